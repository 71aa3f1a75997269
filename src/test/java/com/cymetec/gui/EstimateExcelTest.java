/*
 * Checks the Excel export and import of the estimate against one application started on a fresh
 * database; the methods run in name order, so b_ builds on the row a_ creates. a_ makes project
 * cost type 101, fills one estimate row that uses it and exports through menu item 22, with the
 * file chooser answered ahead. It then reopens the file with POI, evaluates its formulas and reads
 * values back from each sheet. b_ writes a small workbook by hand, imports it through menu item 21
 * and checks the added rows after a save and a restart.
 */
package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * J27–J28: File › Import from excel appends estimate rows from an .xls file, File › Export to
 * excel writes the estimate with its six sheets; saved, left and reopened.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EstimateExcelTest {

	private static C c;
	/**
	 * Every file goes into this folder under the working directory, which start creates.
	 */
	private static final File dir = new File("estimate-xls");

	@BeforeClass
	public static void start() {
		App.freshDatabase();
		dir.mkdirs();
		c = App.start();
	}

	@AfterClass
	public static void leave() {
		App.exit(c);
	}

	@Test
	public void a_exportWritesSixSheetsWhoseFormulasGiveTheEstimate() throws Exception {
		// Cost type 101 costs 40 per h.
		addProjectCostType(c, "101", "Labour", "40", "h");
		JTable t0 = c.view.table0;
		// Row 0 gets quantity 3, and its first cost line uses 101, so the row total is 3 * 40 =
		// 120.
		App.edt(() -> {
			t0.setValueAt("10", 0, 0);
			t0.setValueAt("Excavate", 0, 1);
			t0.setValueAt("3", 0, 2);
			t0.setValueAt("m3", 0, 3);
			c.view.table1.setValueAt("101", 0, 0);
		});
		assertEquals(0, new BigDecimal("120").compareTo(App.get(() -> c.p.getTotal(0))));

		File out = new File(dir, "estimate.xls");
		App.answer(out.getAbsoluteFile());
		App.menu(c, 22);
		// The export finishes after the menu call returns, so the test waits until the file
		// exists.
		App.waitFor("the export", () -> c.view instanceof EstimateView && out.isFile());
		HSSFWorkbook wb;
		try (FileInputStream in = new FileInputStream(out)) {
			wb = new HSSFWorkbook(in);
		}
		String[] names = { "Specifications0", "Specifications1", "Estimate", "CostTypes", "CostGroups", "RAW" };
		assertEquals(names.length, wb.getNumberOfSheets());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], wb.getSheetName(i));
		// Evaluates the formula cells so that the numeric reads below get computed results rather
		// than cached ones.
		HSSFFormulaEvaluator.evaluateAllFormulaCells(wb);

		Row spec0 = wb.getSheet("Specifications0").getRow(0);
		assertEquals(10.0, spec0.getCell(0).getNumericCellValue(), 0);
		assertEquals("Excavate", spec0.getCell(1).getStringCellValue());
		assertEquals("m3", spec0.getCell(2).getStringCellValue());
		assertEquals(3.0, spec0.getCell(3).getNumericCellValue(), 0);
		assertEquals("V", spec0.getCell(4).getStringCellValue());
		assertEquals(40.0, spec0.getCell(5).getNumericCellValue(), 0);
		assertEquals(120.0, spec0.getCell(6).getNumericCellValue(), 0);
		Row spec1 = wb.getSheet("Specifications1").getRow(0);
		assertEquals("Excavate", spec1.getCell(1).getStringCellValue());
		assertEquals(40.0, spec1.getCell(5).getNumericCellValue(), 0);
		assertEquals(120.0, spec1.getCell(6).getNumericCellValue(), 0);
		Sheet estimate = wb.getSheet("Estimate");
		// The estimate total is in column 9 of the last row of the Estimate sheet.
		assertEquals(120.0, estimate.getRow(estimate.getLastRowNum()).getCell(9).getNumericCellValue(), 0);
		Row costType = wb.getSheet("CostTypes").getRow(0);
		assertEquals("Labour", costType.getCell(1).getStringCellValue());
		assertEquals(3.0, costType.getCell(3).getNumericCellValue(), 0);
		assertEquals(120.0, costType.getCell(5).getNumericCellValue(), 0);
		Sheet raw = wb.getSheet("RAW");
		assertTrue(raw.getRow(raw.getLastRowNum()).getCell(0).getStringCellValue().startsWith("Please check formulas"));
		assertFalse(App.dialogs.toString(), App.dialogs.toString().contains("Error"));
	}

	@Test
	public void b_importAppendsRowsAndKeepsThemAfterRestart() throws Exception {
		// Saving first means the Save button is enabled afterwards only because of the import.
		App.click(c, "Save");
		// Imported rows are added after the existing ones, so the checks index from before.
		int before = App.get(() -> c.p.size());
		File in = new File(dir, "rows.xls");
		try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream o = new FileOutputStream(in)) {
			Sheet s = wb.createSheet("rows");
			Row r = s.createRow(0);
			r.createCell(0).setCellValue(20);
			r.createCell(1).setCellValue("Concrete");
			r.createCell(2).setCellValue("m3");
			r.createCell(3).setCellValue(12.5);
			r.createCell(4).setCellValue("I");
			// Row 1 has no number in column 0, so the import skips it and only two rows are added.
			r = s.createRow(1);
			r.createCell(1).setCellValue("no number: skipped");
			r = s.createRow(2);
			// Number and quantity are given as text, with the status X; they come back as 30, 2
			// and status V.
			r.createCell(0).setCellValue("30");
			r.createCell(1).setCellValue("Finishing");
			r.createCell(3).setCellValue("2");
			r.createCell(4).setCellValue("X");
			wb.write(o);
		}
		App.answer(in.getAbsoluteFile());
		App.menu(c, 21);
		App.waitFor("the import", () -> c.view instanceof EstimateView && c.p.size() == before + 2);
		assertTrue(App.get(() -> c.view.saveButton.isEnabled()));
		App.click(c, "Save");
		c = App.restart(c);
		App.edt(() -> {
			assertEquals(before + 2, c.p.size());
			assertEquals(20, c.p.getNumber(before));
			// The number string is the cell's double, 20.0.
			assertEquals("20.0", c.p.getNumberString(before));
			assertEquals("Concrete", c.p.getDescription(before));
			assertEquals("m3", c.p.getUnit(before));
			assertEquals(0, new BigDecimal("12.5").compareTo(c.p.getQuantity(before)));
			assertEquals("I", c.p.getStatus(before));
			assertEquals("included", c.view.table0.getValueAt(before, 5));
			assertEquals(30, c.p.getNumber(before + 1));
			assertEquals("Finishing", c.p.getDescription(before + 1));
			assertEquals(0, new BigDecimal("2").compareTo(c.p.getQuantity(before + 1)));
			assertEquals("V", c.p.getStatus(before + 1));
		});
	}

	/** Adds a cost type through the insert form of the project cost type library, then goes home. */
	static void addProjectCostType(C c, String number, String description, String price, String unit) {
		App.menu(c, 4);
		App.click(c, "Insert");
		JTable form = c.view.insertTable;
		App.edt(() -> {
			form.setValueAt(number, 0, 0);
			form.setValueAt(description, 0, 1);
			form.setValueAt(price, 0, 2);
			form.setValueAt(unit, 0, 3);
		});
		// Enter on the column before the last commits the form row.
		pressEnter(form, form.getColumnCount() - 2);
		App.click(c, "Home");
		App.waitFor("the estimate", () -> c.view instanceof EstimateView);
	}

	/** Presses Enter on a cell, as the keyboard does (the button columns answer it). */
	static void pressEnter(JTable t, int col) {
		App.edt(() -> {
			t.changeSelection(0, col, false, false);
			// Finds the action Swing binds to Enter for this table and runs it directly, so no
			// real key event or focus is needed.
			Object key = t.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
			t.getActionMap().get(key).actionPerformed(new ActionEvent(t, ActionEvent.ACTION_PERFORMED, null));
		});
	}
}
