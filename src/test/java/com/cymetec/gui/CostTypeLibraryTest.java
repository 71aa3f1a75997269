package com.cymetec.gui;

import static com.cymetec.gui.LibraryScreens.db;
import static com.cymetec.gui.LibraryScreens.edit;
import static com.cymetec.gui.LibraryScreens.insert;
import static com.cymetec.gui.LibraryScreens.open;
import static com.cymetec.gui.LibraryScreens.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.math.BigDecimal;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J39, J40: cost types are created through the insert form and its save button, edited,
 * renumbered and deleted in the default and project cost type libraries, and the database follows;
 * project cost types the estimate uses are kept. J43: selected cost types are updated from the
 * other library.
 */
public class CostTypeLibraryTest {

	private static C c;

	@BeforeClass
	public static void start() {
		App.freshDatabase();
		c = App.start();
	}

	@AfterClass
	public static void exit() {
		App.exit(c);
	}

	@Test
	public void defaultCostTypesAreCreatedEditedRenumberedAndDeleted() {
		open(c, 3);
		insert(c, 1001, "Concrete", "85.50", "m3");
		insert(c, 1002, "Steel", "2.10", "kg");
		insert(c, 1003, "Sand", "20", "t");
		edit(c, 1001, 1, "Concrete C20/25");
		edit(c, 1001, 2, new BigDecimal("90.00"));
		edit(c, 1002, 0, 1005);
		select(c, 1005);
		App.click(c, "Delete");
		assertEquals("1001|Concrete C20/25|90|m3|-1 1003|Sand|20|t|-1",
				db("select NUMBER_ID, DESCRIPTION, PRICE, UNIT, COSTGROUP from DEFAULTCOSTTYPELIBRARY where NUMBER_ID < 2000 order by 1"));
	}

	@Test
	public void projectCostTypesInUseAreKeptAndTheirRenumberMarksTheProjectUnsaved() {
		open(c, 4);
		insert(c, 2001, "Formwork", "30", "m2");
		insert(c, 2002, "Rebar", "1.5", "kg");
		App.edt(() -> {
			// the estimate uses 2001
			c.p.insert(0);
			c.p.getSubstantiation(0).insert(0);
			c.p.getSubstantiation(0).setCostTypeNumber(0, 2001);
			c.setSave(true);
		});
		edit(c, 2002, 1, "Rebar B500");
		edit(c, 2001, 0, 2010);
		assertFalse(c.isSave());
		select(c, 2002, 2010);
		App.click(c, "Delete");
		assertEquals("2010|Formwork|30|m2",
				db("select NUMBER_ID, DESCRIPTION, PRICE, UNIT from PROJECTCOSTTYPELIBRARY where NUMBER_ID between 2000 and 2999"));
	}

	@Test
	public void selectedCostTypesAreUpdatedFromTheOtherLibrary() {
		open(c, 3);
		insert(c, 3001, "Brick", "0.5", "pc");
		open(c, 4);
		insert(c, 3001, "Brick red", "0.6", "pc");
		insert(c, 3002, "Mortar", "12", "m3");
		select(c, 3001, 3002);
		App.click(c, "Copy");
		String sql = " where NUMBER_ID between 3000 and 3999 order by 1";
		assertEquals("3001|Brick|0.5 3002|Mortar|12", db("select NUMBER_ID, DESCRIPTION, PRICE from PROJECTCOSTTYPELIBRARY" + sql));
		// 3002, new to the default library, is added to it with its unit
		assertEquals("3001|Brick|0.5|pc 3002|Mortar|12|m3", db("select NUMBER_ID, DESCRIPTION, PRICE, UNIT from DEFAULTCOSTTYPELIBRARY" + sql));

		edit(c, 3001, 2, new BigDecimal("0.7"));
		open(c, 3);
		select(c, 3001);
		App.click(c, "Copy");
		assertEquals("3001|Brick|0.7 3002|Mortar|12", db("select NUMBER_ID, DESCRIPTION, PRICE from DEFAULTCOSTTYPELIBRARY" + sql));
	}
}
