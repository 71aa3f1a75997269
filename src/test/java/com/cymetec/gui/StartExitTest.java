/*
 * Drives the application through full start and exit cycles against a fresh Derby database in the
 * folder DB. The first test answers the start-up prompts, changes one proposal caption and
 * restarts, then checks the language, notation, menu texts and caption. The second test adds two
 * cost groups, two cost types and two substantiation rows, saves them through menu item 16 and
 * exits. It then writes status 2 into SETTINGS2 over JDBC and restarts, and expects the saved
 * project data to be back.
 */
package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import com.cymetec.lib.GeneralData;
import com.cymetec.lib.libraries.CostGroup;
import com.cymetec.lib.libraries.CostType;
import com.cymetec.lib.libraries.NumberLibrary;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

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
		// The answers go to the start-up prompts, notation first and then language; the point
		// notation choice later shows up as decimalNotation true.
		C first = App.start("1,000,000.00 notation (US/English)", "Nederlands");
		// seg0 is the directory Derby creates for its data, so its presence shows the database was
		// created on disk.
		assertTrue(new File("DB/seg0").isDirectory());
		assertTrue(App.dialogs.get(0).contains("Warranty Disclaimer"));
		App.edt(() -> {
			first.experimentalProposalUnit2 = "Eenheid";
			// The change flag is set together with the caption, on the event thread, so that the
			// exit stores the new caption.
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

	@Test
	public void recoveryAfterACrashDuringSaveRestoresTheSavedProject() throws Exception {
		C c = App.start();
		App.edt(() -> {
			c.view.table0.setValueAt("Wall", 0, 1);
			String[] descriptions = {"Concrete", "Brick"};
			// Round i builds group i+1, type 100*(i+1) priced 10 in that group, and substantiation
			// row i pointing at the type, giving groups 1 and 2 and types 100 and 200.
			for (int i = 0; i < 2; i++) {
				CostGroup group = new CostGroup();
				group.setNumber(i + 1);
				group.setDescription("group " + (i + 1));
				c.p.getCostGroupLibrary().insertByOrder(group);
				c.database.insertProjectCostGroup(i + 1);
				CostType costType = new CostType();
				costType.setNumber(100 * (i + 1));
				costType.setDescription(descriptions[i]);
				costType.setPrice(BigDecimal.TEN);
				costType.setCostGroupNumber(i + 1);
				c.p.getCostTypeLibrary().insertByOrder(costType);
				c.database.insertProjectCostType(100 * (i + 1));
				c.p.getSubstantiation(0).insert(i);
				c.p.getSubstantiation(0).setCostTypeNumber(i, 100 * (i + 1));
			}
		});
		App.menu(c, 16);
		App.exit(c);
		// as a crash in the middle of saveProject leaves it: status 2 (the exit shut the engine down)
		Class.forName("org.apache.derby.jdbc.EmbeddedDriver").getDeclaredConstructor().newInstance();
		try (Connection db = DriverManager.getConnection("jdbc:derby:DB", "dbuser", "<DB_PASSWORD>");
				PreparedStatement update = db.prepareStatement("update APP.SETTINGS2 set INTVALUE = ? where NAME = ?")) {
			update.setInt(1, 2);
			update.setString(2, "databaseStatus");
			// Exactly one row must change, which proves the databaseStatus setting already exists.
			assertEquals(1, update.executeUpdate());
		}
		C again = App.start();
		assertEquals("100 200", numbers(again.p.getCostTypeLibrary()));
		assertEquals("1 2", numbers(again.p.getCostGroupLibrary()));
		assertEquals(2, (int) App.get(() -> again.p.getSubstantiation(0).size()));
		App.exit(again);
	}

	/**
	 * Reads the numbers on the event thread and joins them with single spaces, for example "100
	 * 200"; an empty library gives "".
	 */
	private static String numbers(NumberLibrary<?> lib) {
		return App.get(() -> {
			StringBuilder s = new StringBuilder();
			for (int i = 0; i < lib.size(); i++)
				s.append(i > 0 ? " " : "").append(lib.getNumber(i));
			return s.toString();
		});
	}
}
