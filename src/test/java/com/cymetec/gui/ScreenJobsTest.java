/*
 * Runs screen switching, undo/redo, search, cell formats and row filters against one program
 * started once on a fresh database. The j04–j09 prefixes fix the run order, and each test appends
 * its own estimate rows, so row indexes come from c.p.size() at that moment. A default
 * uncaught-exception handler collects throwables, and the @After check drains them, so a failure
 * on the event thread is charged to the test that caused it. key and search drive input the way
 * the keyboard does and then let queued event-thread work finish before anything is asserted.
 */
package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.cymetec.lib.libraries.CostType;

/**
 * J04 moving between screens, J06 undo/redo, J07 search, J08 cell formats and J09 row filters, on one
 * running program (mostly its estimate). Keys go through the program's own KeyEventDispatcher, so no
 * test here may restart the program (the old window's dispatcher would stay registered).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScreenJobsTest {

	static C c;
	/**
	 * The list is synchronized because the handler may run on any thread.
	 */
	static final List<Throwable> uncaught = Collections.synchronizedList(new ArrayList<Throwable>());

	@BeforeClass
	public static void startProgram() {
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			uncaught.add(e);
			e.printStackTrace();
		});
		App.freshDatabase();
		c = App.start();
	}

	@AfterClass
	public static void exitProgram() {
		App.exit(c);
	}

	/** Exceptions thrown on the event thread (deferred key actions, listeners) fail the step that caused them. */
	@After
	public void noUncaughtExceptions() {
		// The list is copied and cleared so the next test starts with no exceptions.
		List<Throwable> seen = new ArrayList<Throwable>(uncaught);
		uncaught.clear();
		assertEquals("uncaught: " + seen, 0, seen.size());
	}

	/** Presses the key as the keyboard does: through the focus manager, then waits for the deferred action. */
	private static void key(int code, int modifiers) {
		App.edt(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(
				new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED)));
		// The empty task is queued behind whatever the key event posted, so it returns only after
		// those deferred actions have run.
		App.edt(() -> { });
	}

	/** Opens the estimate and gives it rows with these descriptions, typed into its entry row. */
	private static void estimateRows(String... descriptions) {
		if (!(c.view instanceof EstimateView))
			App.menu(c, 1);
		App.edt(() -> {
			// The entry row sits at index c.p.size(), and typing into it appends a row, so each
			// pass reads the grown size.
			for (String d : descriptions)
				c.view.table0.setValueAt(d, c.p.size(), 1);
		});
	}

	/** Types the text into the toolbar search field; its key listener starts the search. */
	private static void search(String text) {
		App.edt(() -> {
			// setText alone starts no search, so the field's key listener is called with the last
			// character typed.
			c.view.searchBar.setText(text);
			((JXSearchFieldEstimator) c.view.searchBar).klSearchBar.keyTyped(new KeyEvent(c.view.searchBar, KeyEvent.KEY_TYPED,
					System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, text.charAt(text.length() - 1)));
		});
	}

	private static void selectCell(int row, int column) {
		// Row indexes are model indexes, and filtering can make the view order differ, so each one
		// is converted before selecting.
		App.edt(() -> c.view.table0.changeSelection(c.view.table0.convertRowIndexToView(row), column, false, false));
	}

	@Test
	public void j04_menusHomeBackAndCtrlArrowsMoveBetweenScreens() {
		// items[i] must open views[i], and Home must return to the estimate each time.
		int[] items = {0, 3, 4, 6, 7, 8, 9, 10, 11, 12};
		Class<?>[] views = {ProjectLibraryView.class, DefaultCostTypeLibraryView.class, ProjectCostTypeLibraryView.class,
				DefaultCostGroupLibraryView.class, ProjectCostGroupLibraryView.class, ProjectDataView.class,
				RAWFrontpageProposalView.class, ProposalLibraryView.class, ContactLibraryView.class, ConsoleView.class};
		for (int i = 0; i < items.length; i++) {
			App.menu(c, items[i]);
			assertEquals(views[i], c.view.getClass());
			App.click(c, "Home");
			assertEquals(EstimateView.class, c.view.getClass());
		}
		App.menu(c, 0);
		App.menu(c, 1);
		assertEquals(EstimateView.class, c.view.getClass());

		Class<?>[] cycle = {DefaultCostTypeLibraryView.class, ProjectCostTypeLibraryView.class, DefaultCostGroupLibraryView.class,
				ProjectCostGroupLibraryView.class, ProjectDataView.class, RAWFrontpageProposalView.class, ProposalLibraryView.class,
				ContactLibraryView.class, ConsoleView.class, SettingsView.class, HelpView.class, ProjectLibraryView.class, EstimateView.class};
		// Thirteen Ctrl-Right presses pass through every screen and wrap back to the estimate.
		for (Class<?> next : cycle) {
			key(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK);
			assertEquals(next, c.view.getClass());
		}
		// Ctrl-Left walks the cycle backwards: the first press gives cycle[11],
		// ProjectLibraryView, and i = -1 expects the estimate again.
		for (int i = cycle.length - 2; i >= -1; i--) {
			key(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK);
			assertEquals(i >= 0 ? cycle[i] : EstimateView.class, c.view.getClass());
		}
		key(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK);
		key(KeyEvent.VK_E, InputEvent.ALT_DOWN_MASK);
		assertEquals(EstimateView.class, c.view.getClass());

		// from a selected estimate row Alt-D / Alt-P open the cost type libraries for choosing; Back returns
		selectCell(0, 1);
		// A selected row is needed here, and after Alt-D the view is left with Ctrl-Backspace.
		key(KeyEvent.VK_D, InputEvent.ALT_DOWN_MASK);
		assertEquals(DefaultCostTypeLibraryView.class, c.view.getClass());
		key(KeyEvent.VK_BACK_SPACE, InputEvent.CTRL_DOWN_MASK);
		assertEquals(EstimateView.class, c.view.getClass());
		selectCell(0, 1);
		key(KeyEvent.VK_P, InputEvent.ALT_DOWN_MASK);
		assertEquals(ProjectCostTypeLibraryView.class, c.view.getClass());
		App.click(c, "Back");
		assertEquals(EstimateView.class, c.view.getClass());
	}

	@Test
	public void j06_undoRestoresChangedCellAndRedoReappliesIt() {
		estimateRows("wall");
		int row = c.p.size() - 1;
		selectCell(row, 1);
		App.edt(() -> c.view.table0.setValueAt("wall 2", row, 1));
		key(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
		assertEquals("wall", c.p.getDescription(row));
		key(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
		assertEquals("wall 2", c.p.getDescription(row));
		App.click(c, "Undo");
		assertEquals("wall", c.p.getDescription(row));
		// As the asserts show, menu item 30 reapplies the change and 29 undoes it, just like
		// Ctrl-Y and Ctrl-Z.
		App.menu(c, 30);
		assertEquals("wall 2", c.p.getDescription(row));
		App.menu(c, 29);
		assertEquals("wall", c.p.getDescription(row));
		App.click(c, "Redo");
		assertEquals("wall 2", c.p.getDescription(row));
		App.click(c, "Undo");
		App.click(c, "Cut"); // cutting rows cleans the undo history, redo included
		assertTrue(c.view.stackRedo.isEmpty() && !c.view.redoButton.isEnabled());
	}

	@Test
	public void j07_searchSelectsMatchingRowAndUpDownStepThroughHits() {
		estimateRows("alpha", "beam one", "gamma", "beam two");
		// The rows are alpha, beam one, gamma and beam two, so "beam" hits first and first + 2.
		int first = c.p.size() - 3;
		search("beam");
		App.waitFor("the search hit", () -> c.view.table0.getSelectedRow() == first);
		App.click(c, "Down");
		assertEquals(first + 2, c.view.table0.getSelectedRow());
		App.click(c, "Up");
		assertEquals(first, c.view.table0.getSelectedRow());
		// Alt-Down must step like the Down button.
		key(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK);
		assertEquals(first + 2, c.view.table0.getSelectedRow());
	}

	@Test
	public void j07_downAfterANewSearchTextGoesToItsSecondHit() {
		estimateRows("qqo foundation", "qqw qqo walls", "qqo roof", "qqw paint");
		int first = c.p.size() - 4;
		// "qqw" hits first + 1 and first + 3, and "qqo" hits first, first + 1 and first + 2.
		search("qqw");
		App.waitFor("the search hit", () -> c.view.table0.getSelectedRow() == first + 1);
		App.click(c, "Down");
		assertEquals(first + 3, c.view.table0.getSelectedRow());
		search("qqo");
		App.waitFor("the search hit", () -> c.view.table0.getSelectedRow() == first);
		// After a new search text, Down goes to that text's second hit (first + 1), not onward
		// from the old position.
		App.click(c, "Down");
		assertEquals(first + 1, c.view.table0.getSelectedRow());
	}

	/** The contacts search all ten columns; Down must step through the same hits as Up and the field. */
	@Test
	public void j07_inContactsDownStepsToTheNextHitInAnyColumn() {
		App.edt(() -> {
			String[] cities = {"Utrecht", "Delft", "Utrecht"};
			for (int i = 0; i < cities.length; i++) {
				// Contacts 0 and 2 share a city, and the lower-case query must still find them.
				c.contactLib.insert(i);
				c.contactLib.setOrganisation(i, "firm " + i);
				c.contactLib.setCity(i, cities[i]);
			}
		});
		App.menu(c, 11);
		search("utrecht");
		App.waitFor("the search hit", () -> c.view.table0.getSelectedRow() == 0);
		App.click(c, "Down");
		assertEquals(2, c.view.table0.getSelectedRow());
		App.click(c, "Home");
	}

	@Test
	public void j08_formatButtonsKeysAndMenuSetTheCellRegister() {
		estimateRows("floor");
		int row = c.p.size() - 1;
		selectCell(row, 1);
		App.click(c, "Bold");
		key(KeyEvent.VK_R, InputEvent.ALT_DOWN_MASK);
		App.menu(c, 63);
		App.click(c, "Highlight");
		// Together the button, Alt-R, menu item 63 and Highlight must set bold, italic, underline
		// and the row highlight, and only on the selected column.
		assertTrue(c.p.isBold(row, 1) && c.p.isItalic(row, 1) && c.p.isUnderline(row, 1) && c.p.isHighLight(row));
		assertFalse(c.p.isBold(row, 2));
		// A format change leaves the project unsaved.
		assertFalse(c.isSave());
		App.click(c, "Normal");
		assertFalse(c.p.isBold(row, 1) || c.p.isItalic(row, 1) || c.p.isUnderline(row, 1));
		// Normal clears the character formats but keeps the row highlight, which Alt-H then
		// switches off.
		assertTrue(c.p.isHighLight(row));
		key(KeyEvent.VK_H, InputEvent.ALT_DOWN_MASK);
		assertFalse(c.p.isHighLight(row));
	}

	@Test
	public void j09_highlightFilterAndCostTypeComboHideRows() {
		App.edt(() -> {
			CostType costType = new CostType();
			costType.setNumber(10);
			costType.setDescription("bricks");
			costType.setPrice(java.math.BigDecimal.ONE);
			costType.setUnit("pc");
			c.p.getCostTypeLibrary().insertByOrder(costType);
		});
		// Leaving the estimate makes estimateRows reopen it after the cost type has been added.
		App.menu(c, 0);
		estimateRows("roof", "door");
		int roof = c.p.size() - 2;
		// The expected count is every project row plus the entry row.
		int all = c.p.size() + 1;
		selectCell(roof, 1);
		App.click(c, "Highlight");
		App.click(c, "Filter highlight");
		// With the highlight filter on, two rows remain, and Alt-F shows all of them again.
		assertEquals(2, c.view.table0.getRowCount());
		key(KeyEvent.VK_F, InputEvent.ALT_DOWN_MASK);
		assertEquals(all, c.view.table0.getRowCount());

		// Entering cost type 10 in the substantiation table attaches it to the selected roof row.
		App.edt(() -> c.view.table1.setValueAt("10", 0, 0));
		assertEquals(10, (int) c.p.getSubstantiation(roof).getCostTypeNumber(0));
		App.edt(() -> c.view.jcb00.setSelectedIndex(1));
		assertEquals(2, c.view.table0.getRowCount());
		App.menu(c, 0);
		App.menu(c, 1);
		// The combo choice and its filtered rows must survive leaving and reopening the estimate.
		assertEquals(1, c.view.jcb00.getSelectedIndex());
		assertEquals(2, c.view.table0.getRowCount());
		App.edt(() -> c.view.jcb00.setSelectedIndex(0));
		assertEquals(all, c.view.table0.getRowCount());
	}
}
