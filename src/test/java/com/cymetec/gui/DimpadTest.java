/*
 * Checks the dimpad table3 of the single estimate row Wall, using one application instance shared
 * by the tests. The methods run in name order because each one builds on the cells the one before
 * leaves: b_ changes B1 while A1 still holds the formula from a_, and c_ replaces that formula.
 * Export and import answer their file chooser ahead through App.answer and use menu items 22 and
 * 21. Each saved change is checked again after App.restart.
 */
package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.cymetec.lib.RowNumberTable;

/**
 * J25–J26: the dimpad of the active estimate row. Values and =formulas typed in table3 (A1 gives
 * the row's quantity), show/hide, formula view, clearing cells (Delete key), bold, row numbers, and
 * .xls export and import; saved, left and reopened.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DimpadTest {

	/**
	 * Replaced by App.restart inside the tests, so helpers read it afresh rather than keeping a
	 * copy.
	 */
	private static C c;

	@BeforeClass
	public static void startWithOneRow() {
		App.freshDatabase();
		c = App.start();
		// Typing a description into the empty last row makes it a real row, and the assertion
		// checks the project then holds exactly one row.
		App.edt(() -> c.view.table0.setValueAt("Wall", 0, 1));
		assertEquals(1, (int) App.get(() -> c.p.size()));
	}

	@AfterClass
	public static void leave() {
		App.exit(c);
	}

	@Test
	public void a_formulaInA1SetsQuantityAndDeleteClearsCells() {
		// Calculator shows the dimpad here; the end of this test hides it and shows it again.
		App.click(c, "Calculator");
		assertTrue(App.get(() -> c.isDimPad && c.view.getScrollboard()[3].isVisible()));
		JTable t3 = c.view.table3;
		App.edt(() -> {
			t3.setValueAt("4", 0, 1);
			t3.setValueAt("1", 0, 2);
			// With B1 = 4 and C1 = 1, A1 computes (4 + 1) * 2 = 10, and that value becomes the
			// row's quantity.
			t3.setValueAt("=SUM(B1:C1)*2", 0, 0);
		});
		assertEquals(0, new BigDecimal("10").compareTo(App.get(() -> c.p.getQuantity(0))));
		// The cell renders the computed double 10.0, not the formula.
		assertEquals("10.0", shown(t3, 0, 0));
		// The row header of the dimpad's scroll pane numbers its rows from 1.
		assertEquals("1", App.get(() -> ((RowNumberTable) c.view.getScrollboard()[3].getRowHeader().getView()).getValueAt(0, 0).toString()));
		// Formula switches the cells to show their formula text, and the second click switches
		// them back.
		App.click(c, "Formula");
		assertEquals("=SUM(B1:C1)*2", shown(t3, 0, 0));
		App.click(c, "Formula");

		// Delete reaches the dimpad only while table3 has focus; clearing C1 gives A1 = (4 + 0) *
		// 2 = 8.
		focusDimpad();
		App.edt(() -> {
			t3.changeSelection(0, 2, false, false);
			t3.dispatchEvent(new KeyEvent(t3, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
		});
		assertEquals("", shown(t3, 0, 2));
		assertEquals("8.0", shown(t3, 0, 0));
		assertEquals(0, new BigDecimal("8").compareTo(App.get(() -> c.p.getQuantity(0))));
		App.edt(() -> t3.changeSelection(0, 0, false, false));
		// Menu item 62 makes the selected cell A1 bold, while B1 stays plain.
		App.click(c, Menu.itemsStringEN[62]);
		assertTrue(App.get(() -> rendered(t3, 0, 0).getFont().isBold() && !rendered(t3, 0, 1).getFont().isBold()));

		// The clear and the bold enabled Save; after the restart the stored POI formula has no
		// leading '='.
		assertTrue(App.get(() -> c.view.saveButton.isEnabled()));
		App.click(c, "Save");
		c = App.restart(c);
		assertTrue(App.get(() -> c.isDimPad && c.view.getScrollboard()[3].isVisible()));
		assertEquals("SUM(B1:C1)*2", App.get(() -> c.p.get(0).getCell(0, 0).getCellFormula()));
		assertEquals(0, new BigDecimal("8").compareTo(App.get(() -> c.p.getQuantity(0))));
		assertEquals("8.0", shown(c.view.table3, 0, 0));
		assertTrue(App.get(() -> rendered(c.view.table3, 0, 0).getFont().isBold()));
		App.click(c, "Calculator");
		// Hiding the dimpad also disables the Formula button; the last click shows the dimpad
		// again for the next tests.
		assertFalse(App.get(() -> c.isDimPad || c.view.getScrollboard()[3].isVisible() || c.view.formulaButton.isEnabled()));
		App.click(c, "Calculator");
	}

	@Test
	public void b_exportAndImportDimpadAsXls() throws Exception {
		// B1 becomes 6, so the exported A1 gives (6 + 0) * 2 = 12.
		App.edt(() -> c.view.table3.setValueAt("6", 0, 1));
		File dir = new File("dimpad-xls");
		dir.mkdirs();
		File out = new File(dir, "pad.xls");
		out.delete();
		focusDimpad();
		// The file chooser is answered before the menu item opens it.
		App.answer(out.getAbsoluteFile());
		App.menu(c, 22);
		App.waitFor("the dimpad export", () -> c.view instanceof EstimateView && out.isFile());
		HSSFWorkbook wb;
		try (FileInputStream in = new FileInputStream(out)) {
			wb = new HSSFWorkbook(in);
		}
		assertEquals("SUM(B1:C1)*2", wb.getSheet("0").getRow(0).getCell(0).getCellFormula());
		assertEquals(6.0, wb.getSheet("0").getRow(0).getCell(1).getNumericCellValue(), 0);
		// POI column widths count 1/256 of a character, at 7 pixels per character: a 75 pixel
		// column gives 75 * 256 / 7 = 2742.
		assertEquals(App.get(() -> c.view.table3.getColumnModel().getColumn(0).getWidth()) * 256 / 7, wb.getSheet("0").getColumnWidth(0));

		// B1 is changed to 8 only in the file, so after the import A1 must read (8 + 0) * 2 = 16.
		wb.getSheet("0").getRow(0).getCell(1).setCellValue(8);
		File in = new File(dir, "pad-in.xls");
		try (FileOutputStream o = new FileOutputStream(in)) {
			wb.write(o);
		}
		// Saving first means the Save button is enabled afterwards only because of the import.
		App.click(c, "Save");
		focusDimpad();
		App.answer(in.getAbsoluteFile());
		App.menu(c, 21);
		// The import finishes after the menu call returns, so the test waits until B1 of row 0
		// reads 8.
		App.waitFor("the dimpad import", () -> c.view instanceof EstimateView
				&& c.p.get(0).getCell(0, 1).getNumericCellValue() == 8.0);
		assertEquals("16.0", shown(c.view.table3, 0, 0));
		assertTrue(App.get(() -> c.view.saveButton.isEnabled()));
		App.click(c, "Save");
		c = App.restart(c);
		assertEquals(8.0, App.get(() -> c.p.get(0).getCell(0, 1).getNumericCellValue()), 0);
		assertEquals("16.0", shown(c.view.table3, 0, 0));
		// No dialog shown during the tests may contain the word Error.
		assertFalse(App.dialogs.toString(), App.dialogs.toString().contains("Error"));
	}

	/**
	 * A cleared cell is blank: a product that uses it gives 0, also when the clearing is redone; undo
	 * leaves a cell that was blank blank, so the formula reads it as 0 again.
	 */
	@Test
	public void c_clearedCellReadsZeroInAFormula() {
		JTable t3 = c.view.table3;
		App.edt(() -> {
			// A2 = 12.5, B2 = 8.5 and an empty C2 give A1 = 12.5 * 8.5 + 0 = 106.25.
			t3.setValueAt("12.5", 1, 0);
			t3.setValueAt("8.5", 1, 1);
			t3.setValueAt("=A2*B2+C2", 0, 0);
		});
		assertEquals(0, new BigDecimal("106.25").compareTo(App.get(() -> c.p.getQuantity(0))));
		focusDimpad();
		App.edt(() -> {
			// Selects B2 to C2 and clears both cells, which gives A1 = 12.5 * 0 + 0 = 0.
			t3.changeSelection(1, 1, false, false);
			t3.changeSelection(1, 2, false, true);
			t3.dispatchEvent(new KeyEvent(t3, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
		});
		assertEquals("0.0", shown(t3, 0, 0));
		assertEquals(0, BigDecimal.ZERO.compareTo(App.get(() -> c.p.getQuantity(0))));
		// Undo puts B2 back and with it 106.25; Redo clears B2 again and brings back 0.
		App.click(c, "Undo");
		assertEquals(0, new BigDecimal("106.25").compareTo(App.get(() -> c.p.getQuantity(0))));
		assertEquals("106.25", shown(c.view.table3, 0, 0));
		App.click(c, "Redo");
		assertEquals("0.0", shown(c.view.table3, 0, 0));
		assertEquals(0, BigDecimal.ZERO.compareTo(App.get(() -> c.p.getQuantity(0))));
	}

	/** Gives table3 the keyboard focus, so the view routes Delete and the Excel menu items to the dimpad. */
	private static void focusDimpad() {
		App.edt(() -> c.view.table3.requestFocus());
		// Requesting focus takes effect later on the event thread, so the test waits for the
		// listener to report table3.
		App.waitFor("the dimpad focus", () -> c.view.tableFocusListener.focus == 3);
	}

	/** The text the table shows in a cell. */
	private static String shown(JTable t, int row, int col) {
		return App.get(() -> rendered(t, row, col).getText());
	}

	/** The label the table paints for a cell; call on the event thread. */
	private static JLabel rendered(JTable t, int row, int col) {
		// Goes through prepareRenderer, so the label carries the text and font the table would
		// paint for this cell.
		return (JLabel) t.prepareRenderer(t.getCellRenderer(row, col), row, col);
	}
}
