package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import com.cymetec.lib.GeneralData;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J01–J03: the first start creates the database and passes the disclaimer and InitializeView,
 * where language and number notation are chosen; exit saves the settings and a second start
 * finds them.
 */
public class StartExitTest {

	@BeforeClass
	public static void fresh() {
		App.freshDatabase();
	}

	@Test
	public void firstStartCreatesDatabaseAndExitKeepsSettings() {
		C first = App.start("1,000,000.00 notation (US/English)", "Nederlands");
		assertTrue(new File("DB/seg0").isDirectory());
		assertTrue(App.dialogs.get(0).contains("Warranty Disclaimer"));
		App.edt(() -> {
			first.experimentalProposalUnit2 = "Eenheid";
			first.experimentalProposalUnitChange2 = true;
		});
		App.exit(first);
		GeneralData.language = "English";
		GeneralData.decimalNotation = false;
		C c = App.start();
		assertEquals("Eenheid", c.experimentalProposalUnit2);
		assertEquals("Dutch", GeneralData.language);
		assertTrue(GeneralData.decimalNotation);
		assertEquals(Menu.itemsStringNL[13], c.menu.items[13].getText());
		assertEquals(1, App.dialogs.size());
		App.exit(c);
	}
}
