package com.cymetec.gui;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JTable;

import com.cymetec.lib.Database;
import com.cymetec.lib.libraries.NumberLibrary;

/**
 * Steps on the library screens (GenericAView) shared by the library tests: open a screen, fill and
 * save the insert form, find and select rows by number, and read the program's database.
 */
final class LibraryScreens {

	private LibraryScreens() {
	}

	/** Opens the screen of this System menu item, leaving first when it is the current one. */
	static void open(C c, int item) {
		if (!App.get(() -> c.menu.items[item].isEnabled()))
			App.menu(c, 1);
		App.menu(c, item);
	}

	/** Opens the insert form if needed, fills its row and clicks its save button. */
	static void insert(C c, Object... values) {
		View v = c.view;
		if (!App.get(() -> v.getLib().isInsertFormOpened()))
			App.click(c, "Insert");
		App.edt(() -> {
			for (int i = 0; i < values.length; i++)
				v.insertTable.setValueAt(values[i], 0, i);
		});
		click(v.insertTable, 0, v.columnNames0.length);
	}

	/** Presses and releases the left mouse button on a table cell. */
	static void click(JTable table, int row, int column) {
		App.edt(() -> {
			Rectangle r = table.getCellRect(row, column, false);
			int x = r.x + r.width / 2, y = r.y + r.height / 2;
			long now = System.currentTimeMillis();
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
		});
	}

	/** The table row of the entry with this number in the current library screen (on the event thread). */
	static int row(C c, int number) {
		return c.view.table0.convertRowIndexToView(((NumberLibrary<?>) c.view.getLib()).lookUpIndex(number));
	}

	/** Clicks the first of these numbers in the current library screen and Ctrl-clicks the others. */
	static void select(C c, int... numbers) {
		App.edt(() -> {
			for (int i = 0; i < numbers.length; i++)
				c.view.table0.changeSelection(row(c, numbers[i]), 1, i > 0, false);
		});
	}

	/** Types a value into a cell of the entry with this number in the current library screen. */
	static void edit(C c, int number, int column, Object value) {
		App.edt(() -> c.view.table0.setValueAt(value, row(c, number), column));
	}

	/** Rows of a query on the program's own connection, columns joined by '|', rows by ' '. */
	static String db(String sql) {
		StringBuilder s = new StringBuilder();
		try {
			Field f = Database.class.getDeclaredField("conn");
			f.setAccessible(true);
			try (Statement st = ((Connection) f.get(null)).createStatement(); ResultSet r = st.executeQuery(sql)) {
				while (r.next()) {
					if (s.length() > 0)
						s.append(' ');
					for (int i = 1; i <= r.getMetaData().getColumnCount(); i++) {
						Object o = r.getObject(i);
						s.append(i > 1 ? "|" : "").append(o instanceof BigDecimal ? ((BigDecimal) o).stripTrailingZeros().toPlainString() : o);
					}
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return s.toString();
	}
}
