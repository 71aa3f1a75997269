package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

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
		popup(0, "Insert");
		assertEquals("[, Foundation, , , Walls]", App.descriptions(c));

		select(0, 0);
		key(KeyEvent.VK_DELETE);
		select(1, 2);
		App.click(c, "Delete");
		popup(1, "Delete");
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

	/** Types text into a cell of table0 with the column's editor and commits it with Enter. */
	private static void type(int row, int col, String text) {
		App.edt(() -> {
			JTable t = view().table0;
			t.changeSelection(row, col, false, false);
			assertTrue("cell not editable", t.editCellAt(row, col));
			Component editor = t.getEditorComponent();
			if (editor instanceof JComboBox)
				((JComboBox<?>) editor).setSelectedItem(text);
			else
				((JTextField) editor).setText(text);
			if (t.isEditing())
				assertTrue("value refused", t.getCellEditor().stopCellEditing());
		});
	}

	private static void key(int keyCode) {
		App.edt(() -> {
			JComponent t = view().table0;
			t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
		});
		App.edt(() -> { });
	}

	/** Right-clicks the row of table0 and chooses the popup item with this command. */
	private static void popup(int row, String command) {
		App.edt(() -> {
			JTable t = view().table0;
			Rectangle r = t.getCellRect(row, 1, true);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
					0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON3));
		});
		App.waitFor("the popup", () -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
		App.edt(() -> {
			MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
			JPopupMenu menu = (JPopupMenu) path[0];
			MenuSelectionManager.defaultManager().clearSelectedPath();
			for (Component item : menu.getComponents())
				if (item instanceof JMenuItem && command.equals(((JMenuItem) item).getActionCommand())) {
					((JMenuItem) item).doClick();
					return;
				}
			throw new AssertionError("no popup item " + command);
		});
	}
}
