package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J16–J18, J23: specification rows of the estimate are inserted and deleted, edited with the
 * table's editors, given a note, and pasted from a tab-separated table; each change is saved and
 * shown again after a restart.
 */
public class EstimateRowsTest {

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

	/** J16: Insert button, Insert key and popup insert rows; Delete key, Delete button and popup delete them. */
	@Test
	public void rowsAreInsertedAndDeleted() {
		clear();
		type(0, 1, "Foundation");
		type(1, 1, "Walls");
		assertEquals(2, c.p.size());

		focusTable0();
		select(1, 1);
		App.click(c, "Insert");
		key(KeyEvent.VK_INSERT);
		App.popup(() -> view().table0, 0, "Insert");
		assertEquals("[, Foundation, , , Walls]", App.descriptions(c));

		select(0, 0);
		key(KeyEvent.VK_DELETE);
		select(1, 2);
		App.click(c, "Delete");
		App.popup(() -> view().table0, 1, "Delete");
		assertEquals("[Foundation]", App.descriptions(c));

		c = App.saveAndRestart(c);
		assertEquals("[Foundation]", App.descriptions(c));
	}

	/** J17: number, description, quantity, unit and status through the table's own editors. */
	@Test
	public void rowIsEditedWithTheTableEditors() {
		clear();
		type(0, 1, "Brickwork");
		type(0, 0, "12");
		type(0, 2, "2,5");
		type(0, 3, "m2");
		type(0, 6, "N");
		c = App.saveAndRestart(c);
		assertEquals(12, c.p.getNumber(0));
		assertEquals("Brickwork", c.p.getDescription(0));
		assertEquals(0, new BigDecimal("2.5").compareTo(c.p.getQuantity(0)));
		assertEquals("m2", c.p.getUnit(0));
		assertEquals("N", c.p.getStatus(0));
	}

	/** J18: typing a note changes the note of the active row, or appends a row on the empty last row. */
	@Test
	public void noteIsKept() {
		clear();
		type(0, 1, "Roof");
		select(0, 0);
		App.edt(() -> view().ta.setText("tiles on battens"));
		select(1, 1);
		App.edt(() -> view().ta.setText("new row by note"));
		c = App.saveAndRestart(c);
		assertEquals(2, c.p.size());
		assertEquals("tiles on battens", c.p.getNote(0));
		assertEquals("new row by note", c.p.getNote(1));
	}

	/** J23: a tab-separated table on the system clipboard is pasted as rows at the selected row. */
	@Test
	public void tabSeparatedTableIsPastedAsRows() {
		clear();
		type(0, 1, "Last");
		App.edt(() -> Toolkit.getDefaultToolkit().getSystemClipboard()
				.setContents(new StringSelection("10\tExcavation\t12.5\tm3\nx\tLoose text\n"), null));
		focusTable0();
		select(0, 0);
		App.click(c, "Paste");
		c = App.saveAndRestart(c);
		assertEquals("[Excavation, Loose text, Last]", App.descriptions(c));
		assertEquals(10, c.p.getNumber(0));
		assertEquals(0, new BigDecimal("12.5").compareTo(c.p.getQuantity(0)));
		assertEquals("m3", c.p.getUnit(0));
		assertEquals(0, c.p.getNumber(1));
		assertEquals("x", c.p.getNumberString(1));
	}

	// *** steps as the user takes them

	private static EstimateView view() {
		return (EstimateView) c.view;
	}

	/** Deletes all rows with the Delete button, so each test starts on an empty estimate. */
	private static void clear() {
		if (App.get(() -> c.p.size()) > 0) {
			focusTable0();
			App.edt(() -> view().table0.selectAll());
			App.click(c, "Delete");
		}
		assertEquals(0, (int) App.get(() -> c.p.size()));
	}

	private static void focusTable0() {
		App.edt(() -> view().table0.requestFocus());
		App.waitFor("focus on table0", () -> view().table0.isFocusOwner() && view().tableFocusListener.focus == 0);
	}

	/** Selects the view rows from..to of table0 as a mouse drag does. */
	private static void select(int from, int to) {
		App.edt(() -> {
			view().table0.changeSelection(from, 0, false, false);
			view().table0.changeSelection(to, 0, false, true);
		});
	}

	/** Types text into a cell of table0 with the column's editor and commits it. */
	private static void type(int row, int col, String text) {
		App.type(() -> view().table0, row, col, text);
	}

	private static void key(int keyCode) {
		App.key(() -> view().table0, keyCode, 0);
	}

}
