package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J01–J03: the first start creates the database and passes the disclaimer and InitializeView;
 * exit saves the settings and a second start finds them.
 */
public class StartExitTest {

	@BeforeClass
	public static void fresh() {
		App.freshDatabase();
	}

	@Test
	public void firstStartCreatesDatabaseAndExitKeepsSettings() {
		C first = App.start();
		assertTrue(new File("DB/seg0").isDirectory());
		assertTrue(App.dialogs.get(0).contains("Warranty Disclaimer"));
		App.edt(() -> {
			first.experimentalProposalUnit2 = "Eenheid";
			first.experimentalProposalUnitChange2 = true;
		});
		C c = App.restart(first);
		assertEquals("Eenheid", c.experimentalProposalUnit2);
		assertEquals(1, App.dialogs.size());
		App.exit(c);
	}
}
