package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cymetec.lib.libraries.CostGroup;
import com.cymetec.lib.libraries.CostType;
import com.cymetec.lib.libraries.Substantiation;

/**
 * J19–J22: cost lines (substantiation) of the estimate rows are added from the default and project
 * cost type libraries, edited, deleted, marked included, and copied, cut and pasted with their rows;
 * line totals, row prices and the project total follow, and each change is saved and shown again
 * after a restart.
 */
public class CostLinesTest {

	private static C c;

	@BeforeClass
	public static void start() {
		App.freshDatabase();
		c = App.start();
		// the default library as J39/J41 leave it: cost group 1 with cost types 101 and 102
		App.edt(() -> {
			CostGroup group = new CostGroup();
			group.setNumber(1);
			group.setDescription("Labour");
			c.defaultCostTypeLib.getCostGroupLibrary().insertByOrder(group);
			c.database.insertDefaultCostGroup(1);
			defaultCostType(101, "Mason", "40", "h");
			defaultCostType(102, "Bricks", "0.5", "pc");
		});
	}

	private static void defaultCostType(int number, String description, String price, String unit) {
		CostType costType = new CostType();
		costType.setNumber(number);
		costType.setDescription(description);
		costType.setPrice(new BigDecimal(price));
		costType.setUnit(unit);
		costType.setCostGroupNumber(1);
		c.defaultCostTypeLib.insertByOrder(costType);
		c.database.insertDefaultCostType(number);
	}

	@AfterClass
	public static void exit() {
		App.exit(c);
	}

	/**
	 * J19: a number typed in the last line takes the cost type from the default library (copied
	 * into the project and its database) or the project library; the line is edited, inserted and
	 * deleted, and totals follow.
	 */
	@Test
	public void costLinesAreTypedEditedAndDeleted() {
		rows("Masonry");
		type(0, 0, 2, "10");
		select(0, 0);
		type(1, 0, 0, "101");
		type(1, 1, 0, "101");
		type(1, 2, 0, "999");
		assertEquals(2, lines(0).size());
		type(1, 0, 3, "2");
		type(1, 0, 4, "4");
		type(1, 1, 4, "t");
		type(1, 0, 2, "45");
		type(1, 0, 1, "Mason (Jr)");
		type(1, 0, 6, "hr");

		focus(1);
		selectLines(0, 0);
		App.click(c, "Insert");
		assertEquals(3, lines(0).size());
		key(1, KeyEvent.VK_DELETE, 0);

		c = App.saveAndRestart(c);
		Substantiation lines = lines(0);
		assertEquals(2, lines.size());
		assertEquals(101, lines.getCostTypeNumber(1));
		assertEquals("Mason (Jr)", lines.getDescription(1));
		assertEquals("hr", lines.getUnit(1));
		assertEquals(0, new BigDecimal("225").compareTo(lines.getTotal(0)));
		assertEquals(0, new BigDecimal("45").compareTo(lines.getTotal(1)));
		assertEquals(0, new BigDecimal("27").compareTo(c.p.getPrice(0)));
		assertTrue(title().endsWith("Project total: 270,00"));
		assertTrue(c.p.costTypeNumberExists(101));
		assertTrue(c.p.getCostGroupLibrary().numberExists(1));
	}

	/**
	 * J20: cost types picked in the default library go into every selected row (boardmodus 6);
	 * one picked in the project library overwrites the selected line (boardmodus 1).
	 */
	@Test
	public void costTypesArePickedFromTheLibraries() {
		rows("Wall", "Pier");
		focus(0);
		select(0, 1);
		App.click(c, Menu.itemsStringEN[3]);
		pick(DefaultCostTypeLibraryView.class, 0, 1);
		assertEquals(2, lines(0).size());
		assertEquals(102, lines(1).getCostTypeNumber(1));

		select(1, 1);
		focus(1);
		selectLines(0, 0);
		App.click(c, Menu.itemsStringEN[4]);
		pick(ProjectCostTypeLibraryView.class, 1, 1);

		c = App.saveAndRestart(c);
		assertEquals(101, lines(0).getCostTypeNumber(0));
		assertEquals(102, lines(0).getCostTypeNumber(1));
		assertEquals(102, lines(1).getCostTypeNumber(0));
		assertEquals(102, lines(1).getCostTypeNumber(1));
		assertTrue(c.p.costTypeNumberExists(102));
	}

	/** J20: a cost type picked for the estimate's empty last row adds nothing, as for a section row. */
	@Test
	public void pickForTheEmptyRowAddsNothing() {
		rows();
		focus(0);
		select(0, 0);
		App.click(c, Menu.itemsStringEN[3]);
		pick(DefaultCostTypeLibraryView.class, 0, 0);
		assertEquals(0, (int) App.get(() -> c.p.size()));
		App.click(c, "Undo");
		App.click(c, "Redo");
		assertEquals(0, (int) App.get(() -> c.p.size()));
	}

	/** J21: the popup item and Alt-I mark lines "Included"; included lines leave the row price. */
	@Test
	public void linesAreMarkedIncluded() {
		rows("Roof");
		type(0, 0, 2, "1");
		select(0, 0);
		type(1, 0, 0, "101");
		type(1, 1, 0, "102");
		type(1, 2, 0, "101");
		focus(1);
		App.popup(() -> table(1), 0, "Included");
		selectLines(1, 1);
		key(1, KeyEvent.VK_I, InputEvent.ALT_DOWN_MASK);
		c = App.saveAndRestart(c);
		assertTrue(lines(0).isIncluded(0));
		assertTrue(lines(0).isIncluded(1));
		assertEquals(0, new BigDecimal("40").compareTo(c.p.getPrice(0)));
	}

	/** J22: rows with their lines, and lines alone, are copied or cut and pasted in the estimate. */
	@Test
	public void rowsAndLinesAreCopiedCutAndPasted() {
		rows("Source", "Target", "Moved");
		type(0, 0, 2, "1");
		select(0, 0);
		type(1, 0, 0, "101");
		type(1, 1, 0, "102");

		focus(0);
		select(0, 0);
		App.click(c, "Copy");
		assertTrue(clipboard().startsWith("0 Source 1.00"));
		select(2, 2);
		App.click(c, "Paste");
		assertEquals("[Source, Target, Source, Moved]", App.descriptions(c));
		assertEquals(2, lines(2).size());

		select(3, 3);
		App.click(c, "Cut");
		select(0, 0);
		App.click(c, "Paste");
		assertEquals("[Moved, Source, Target, Source]", App.descriptions(c));

		select(1, 1);
		focus(1);
		selectLines(0, 1);
		App.click(c, "Copy");
		focus(0);
		select(2, 2);
		focus(1);
		selectLines(0, 0);
		App.click(c, "Paste");

		c = App.saveAndRestart(c);
		assertEquals("[Moved, Source, Target, Source]", App.descriptions(c));
		assertEquals(2, lines(2).size());
		assertEquals(102, lines(2).getCostTypeNumber(1));
		assertEquals(2, lines(3).size());
	}

	/**
	 * J22, cut of lines: the cut lines leave the totals and the undo history as rows do, so Undo
	 * cannot reach for the lines that are gone, and the change can be saved.
	 */
	@Test
	public void cutLinesLeaveNoStaleUndoOrTotal() {
		rows("Roof");
		type(0, 0, 2, "1");
		select(0, 0);
		type(1, 0, 0, "101");
		type(1, 1, 0, "102");
		App.click(c, "Save");
		focus(1);
		selectLines(0, 1);
		App.click(c, "Cut");
		assertEquals(0, lines(0).size());
		assertTrue(title().endsWith("Project total: 0,00"));
		assertTrue(App.get(() -> view().saveButton.isEnabled() && !view().undoButton.isEnabled()));
	}

	// *** steps as the user takes them

	/** The title of the estimate table, which shows the project total. */
	private static String title() {
		return App.get(() -> ((TitledBorder) view().getScrollboard()[0].getBorder()).getTitle());
	}

	private static EstimateView view() {
		return (EstimateView) c.view;
	}

	private static JTable table(int n) {
		return n == 0 ? c.view.table0 : c.view.table1;
	}

	private static Substantiation lines(int row) {
		return App.get(() -> c.p.getSubstantiation(row));
	}

	/** Deletes all rows with the Delete button, then types the descriptions into the empty last row. */
	private static void rows(String... descriptions) {
		if (App.get(() -> c.p.size()) > 0) {
			focus(0);
			App.edt(() -> table(0).selectAll());
			App.click(c, "Delete");
		}
		assertEquals(0, (int) App.get(() -> c.p.size()));
		for (int i = 0; i < descriptions.length; i++)
			type(0, i, 1, descriptions[i]);
	}

	private static String clipboard() {
		return App.get(() -> (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	private static void focus(int n) {
		App.edt(() -> table(n).requestFocus());
		App.waitFor("focus on table" + n, () -> table(n).isFocusOwner() && view().tableFocusListener.focus == n);
	}

	/** Selects the rows from..to of table0 as a click and a shift-click do. */
	private static void select(int from, int to) {
		App.edt(() -> {
			table(0).changeSelection(from, 0, false, false);
			table(0).changeSelection(to, 0, false, true);
		});
	}

	private static void selectLines(int from, int to) {
		App.edt(() -> {
			table(1).changeSelection(from, 0, false, false);
			table(1).changeSelection(to, 0, false, true);
		});
	}

	/** Types text into a cell with the column's editor and commits it. */
	private static void type(int n, int row, int col, String text) {
		App.type(() -> table(n), row, col, text);
	}

	private static void key(int n, int keyCode, int modifiers) {
		App.key(() -> table(n), keyCode, modifiers);
	}

	/** In the cost type library opened for picking, selects the rows from..to and presses Select. */
	private static void pick(Class<? extends View> library, int from, int to) {
		App.waitFor("the cost type library", () -> library.isInstance(c.view));
		App.edt(() -> {
			table(0).changeSelection(from, 0, false, false);
			table(0).changeSelection(to, 0, false, true);
		});
		App.click(c, "Select");
		App.waitFor("the estimate", () -> c.view instanceof EstimateView);
	}
}
