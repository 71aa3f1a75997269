/*
 * Drives the running application through the LibraryScreens helpers to create, edit, renumber and
 * delete cost groups and to give cost types a group, then checks the result in the database tables
 * and in the state of the view. Every test shares one application started on a fresh database.
 * Each test therefore keeps to its own number range (below 30, the 40s, 60s, 70s, 80s and 90s, and
 * 4000 to 9999) so that its database checks never see the rows of another test. The expected
 * strings show the form of each db answer: fields joined by | and rows joined by spaces.
 */
package com.cymetec.gui;

import static com.cymetec.gui.LibraryScreens.db;
import static com.cymetec.gui.LibraryScreens.edit;
import static com.cymetec.gui.LibraryScreens.insert;
import static com.cymetec.gui.LibraryScreens.open;
import static com.cymetec.gui.LibraryScreens.row;
import static com.cymetec.gui.LibraryScreens.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cymetec.lib.libraries.CostGroup;

/**
 * J41: cost groups are created through the insert form, edited, renumbered and deleted in the
 * default and project cost group libraries. J42: selected cost types get a cost group through the
 * cost group screen, from the plain cost type screens (boardmodus 2, 3) and from those opened to
 * pick cost types for the estimate (boardmodus 7, 8); a cost group in use is kept. J09: the cost
 * group combo of a cost type screen shows the cost types of the chosen group.
 */
public class CostGroupLibraryTest {

	/**
	 * Shared by every test of the class; it is set once in start and passed to each helper.
	 */
	private static C c;

	@BeforeClass
	public static void start() {
		// The database is reset before the application starts, so the numbers inserted below do
		// not meet rows left by an earlier run.
		App.freshDatabase();
		c = App.start();
	}

	@AfterClass
	public static void exit() {
		App.exit(c);
	}

	@Test
	public void costGroupsAreCreatedEditedRenumberedAndDeleted() {
		open(c, 6);
		insert(c, 10, "Earthworks");
		insert(c, 20, "Concrete");
		// Column 1 is the description, so group 10 keeps its number and only its text changes.
		edit(c, 10, 1, "Earthworks and drainage");
		// Editing column 0 renumbers the group, so 20 becomes 25, which the default table check
		// below expects.
		edit(c, 20, 0, 25);
		// Numbers 10 and 11 are inserted again on this screen, and the check below reads them from
		// PROJECTCOSTGROUPLIBRARY, apart from the default groups of the same numbers.
		open(c, 7);
		insert(c, 10, "Roof");
		insert(c, 11, "Floor");
		edit(c, 11, 0, 12);
		// Deleting project group 10 leaves only 12, the renumbered 11, in the project table.
		select(c, 10);
		App.click(c, "Delete");
		// After the delete, the table shows exactly as many rows as the library holds.
		assertEquals(App.get(() -> c.view.getLib().size()), App.get(() -> c.view.table0.getRowCount()));
		assertEquals("10|Earthworks and drainage 25|Concrete", db("select NUMBER_ID, DESCRIPTION from DEFAULTCOSTGROUPLIBRARY where NUMBER_ID < 30 order by 1"));
		assertEquals("12|Floor", db("select NUMBER_ID, DESCRIPTION from PROJECTCOSTGROUPLIBRARY where NUMBER_ID < 30 order by 1"));
	}

	@Test
	public void selectedCostTypesGetACostGroupAndAGroupInUseIsKept() {
		open(c, 6);
		insert(c, 40, "Walls");
		open(c, 3);
		insert(c, 4001, "Brick", "0.5", "pc");
		insert(c, 4002, "Block", "2", "pc");
		// Both selected cost types go to the group screen together, and boardmodus 2 records the
		// screen they came from.
		select(c, 4001, 4002);
		App.click(c, "Default cost group");
		assertEquals(2, c.boardmodus);
		// Choosing group 40 and pressing Select returns to the default cost type screen, with both
		// types now set to 40.
		select(c, 40);
		App.click(c, "Select");
		assertTrue(c.view instanceof DefaultCostTypeLibraryView);
		assertEquals("4001|40 4002|40", db("select NUMBER_ID, COSTGROUP from DEFAULTCOSTTYPELIBRARY where NUMBER_ID between 4000 and 4999 order by 1"));

		open(c, 7);
		insert(c, 41, "Doors");
		open(c, 4);
		insert(c, 4101, "Door", "250", "pc");
		insert(c, 4102, "Frame", "90", "pc");
		// Project cost type 4101 gets the default group 40, and the project group check below
		// shows that 40 then exists in the project group library too.
		select(c, 4101);
		App.click(c, "Default cost group");
		assertEquals(3, c.boardmodus);
		select(c, 40);
		App.click(c, "Select");
		select(c, 4102);
		App.click(c, "Project cost group");
		select(c, 41);
		App.click(c, "Select");
		assertTrue(c.view instanceof ProjectCostTypeLibraryView);
		assertEquals("4101|40 4102|41", db("select NUMBER_ID, COSTGROUP from PROJECTCOSTTYPELIBRARY where NUMBER_ID between 4000 and 4999 order by 1"));
		// Group 40 arrived through the pick for 4101, next to 41, which was inserted directly.
		assertEquals("40|Walls 41|Doors", db("select NUMBER_ID, DESCRIPTION from PROJECTCOSTGROUPLIBRARY where NUMBER_ID between 40 and 49 order by 1"));

		// Group 40 is used by 4001 and 4002, so Delete leaves its row in the default table.
		open(c, 6);
		select(c, 40);
		App.click(c, "Delete");
		assertEquals("40", db("select NUMBER_ID from DEFAULTCOSTGROUPLIBRARY where NUMBER_ID = 40"));
	}

	@Test
	public void costTypesPickedForTheEstimateGetACostGroup() {
		open(c, 6);
		insert(c, 60, "Tiling");
		open(c, 7);
		insert(c, 61, "Sanitary");
		open(c, 3);
		insert(c, 6001, "Tile", "5", "m2");
		open(c, 4);
		insert(c, 6101, "Basin", "120", "pc");
		App.edt(() -> c.p.insert(0)); // the estimate has a row
		// Here the cost type screens are reached from screen 1, and boardmodus 7 and 8 tell this
		// path apart from the plain one; in both cases Select ends with boardmodus 6.
		open(c, 1);
		App.click(c, "Default cost type library");
		select(c, 6001);
		App.click(c, "Default cost group");
		assertEquals(7, c.boardmodus);
		select(c, 60);
		App.click(c, "Select");
		assertEquals(6, c.boardmodus);

		open(c, 1);
		App.click(c, "Project cost type library");
		select(c, 6101);
		App.click(c, "Project cost group");
		assertEquals(8, c.boardmodus);
		select(c, 61);
		App.click(c, "Select");
		assertEquals(6, c.boardmodus);
		assertEquals("6001|60", db("select NUMBER_ID, COSTGROUP from DEFAULTCOSTTYPELIBRARY where NUMBER_ID between 6000 and 6999"));
		assertEquals("6101|61", db("select NUMBER_ID, COSTGROUP from PROJECTCOSTTYPELIBRARY where NUMBER_ID between 6000 and 6999"));
	}

	@Test
	public void afterAPickWithItsSelectCellTheGroupScreenIsLeft() {
		open(c, 6);
		insert(c, 70, "Paint");
		open(c, 3);
		insert(c, 7001, "Primer", "8", "l");
		select(c, 7001);
		App.click(c, "Default cost group");
		// Instead of pressing the Select button, this clicks group 70's row in the column at index
		// columnNames0.length + 1, past the data columns.
		LibraryScreens.click(c.view.table0, App.get(() -> row(c, 70)), App.get(() -> c.view.columnNames0.length + 1));
		assertTrue(c.view instanceof DefaultCostTypeLibraryView);
		// Opening the group screen again and then menu item 1 must reach the estimate.
		open(c, 6);
		App.menu(c, 1);
		assertTrue(c.view instanceof EstimateView);
		assertEquals("7001|70", db("select NUMBER_ID, COSTGROUP from DEFAULTCOSTTYPELIBRARY where NUMBER_ID = 7001"));
	}

	@Test
	public void theCostGroupComboShowsTheCostTypesOfTheChosenGroup() {
		open(c, 6);
		insert(c, 90, "Labour");
		insert(c, 91, "Materials and plant");
		insert(c, 92, "Formwork (timber)");
		open(c, 3);
		insert(c, 9001, "Mason", "40", "h");
		insert(c, 9002, "Concrete Labour incl.", "80", "m3");
		insert(c, 9003, "Shuttering", "25", "m2");
		// Sets the groups straight in the library, not through the screen: as i runs from 0 to 2,
		// 9001 gets 90, 9002 gets 91 and 9003 gets 92.
		App.edt(() -> {
			for (int i = 0; i < 3; i++)
				c.defaultCostTypeLib.setCostGroupNumber(c.defaultCostTypeLib.lookUpIndex(9001 + i), 90 + i);
		});
		assertEquals("9003", shownFor(92));
		assertEquals("9001", shownFor(90));
		// Returns the combo to item 0, which shownFor never chooses, because later tests share
		// this screen.
		App.edt(() -> c.view.jcb00.setSelectedIndex(0));
	}

	/** Chooses the cost group in the combo of the cost type screen and gives the numbers it shows. */
	private static String shownFor(int costGroup) {
		return App.get(() -> {
			// Starts at 1, so item 0 is never cast to CostGroup; if no item has the number, the
			// selection stays as it was.
			for (int i = 1; i < c.view.jcb00.getItemCount(); i++)
				if (((CostGroup) c.view.jcb00.getItemAt(i)).getNumber() == costGroup)
					c.view.jcb00.setSelectedIndex(i);
			// Joins column 0 of every shown row with spaces, for example 9003 for group 92.
			StringBuilder s = new StringBuilder();
			for (int r = 0; r < c.view.table0.getRowCount(); r++)
				s.append(r > 0 ? " " : "").append(c.view.table0.getValueAt(r, 0));
			return s.toString();
		});
	}

	@Test
	public void aSortedCostTypeScreenGivesTheGroupToTheSelectedCostTypes() {
		open(c, 6);
		insert(c, 80, "Glazing");
		open(c, 3);
		insert(c, 8001, "Window", "300", "pc");
		insert(c, 8002, "Glass", "40", "m2");
		App.edt(() -> c.view.table0.getRowSorter().toggleSortOrder(1)); // a click on the description header
		select(c, 8002);
		App.click(c, "Default cost group");
		select(c, 80);
		App.click(c, "Select");
		// Only 8002 gets 80, although the sort moved the view row it sits on; 8001 keeps the -1 it
		// had after its insert.
		assertEquals("8001|-1 8002|80", db("select NUMBER_ID, COSTGROUP from DEFAULTCOSTTYPELIBRARY where NUMBER_ID between 8000 and 8999 order by 1"));
	}
}
