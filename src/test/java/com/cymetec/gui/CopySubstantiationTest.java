/*
 * Runs one program for the class with two projects and tests the copy screen between them.
 * NAME_ASCENDING makes a_ run before b_, and b_ uses the rows that a_ copied into project Target.
 * Each restart reopens the same database and replaces the shared handle. Every opening of the copy
 * screen must start on project 0 with Excavate as its first row.
 */
package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.JTable;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Font;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * J24: in project "Target" the copy screen (CopySubstantiationView) copies the substantiation, the
 * dimpad and the specification of a row of project 0; dimpad edits in the copy screen reach the
 * row shown there, in the database for a project that is not open; saved, left and reopened.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CopySubstantiationTest {

	/**
	 * Replaced by each restart, so the class's exit step closes the program that is running at the
	 * end.
	 */
	private static C c;

	/** Project 0 gets row 10 "Excavate" (3 m3, note, cost line 101, dimpad A1 =2+1); then project 2 "Target" is made and opened. */
	@BeforeClass
	public static void twoProjects() {
		App.freshDatabase();
		c = App.start();
		EstimateExcelTest.addProjectCostType(c, "101", "Labour", "40", "h");
		App.edt(() -> {
			c.view.table0.setValueAt("10", 0, 0);
			c.view.table0.setValueAt("Excavate", 0, 1);
			c.view.table0.setValueAt("3", 0, 2);
			c.view.ta.setText("dig deep");
			c.view.table1.setValueAt("101", 0, 0);
		});
		App.click(c, "Calculator");
		// The dimpad cell A1 of row 0 gets the formula =2+1.
		App.edt(() -> c.view.table3.setValueAt("=2+1", 0, 0));

		App.menu(c, 0);
		App.click(c, "Insert");
		JTable form = c.view.insertTable;
		App.edt(() -> {
			form.setValueAt("2", 0, 0);
			form.setValueAt("Target", 0, 2);
		});
		// Enter on the second-to-last column saves the form row, with number 2 and description
		// "Target".
		EstimateExcelTest.pressEnter(form, form.getColumnCount() - 2);
		assertEquals(2, (int) App.get(() -> c.plib.size()));
		App.edt(() -> c.view.table0.changeSelection(1, 0, false, false));
		App.click(c, "Select");
		// activeIndex 1 is the second project, Target, now open in the estimate.
		App.waitFor("project Target", () -> c.view instanceof EstimateView && c.plib.activeIndex == 1);
		App.edt(() -> c.view.table0.setValueAt("Target", 0, 1));
	}

	@AfterClass
	public static void leave() {
		App.exit(c);
	}

	@Test
	public void a_copySubstantiationDimpadAndSpecificationFromAnotherProject() {
		// Substantiation and dimpad go to estimate row 0, and the specification goes to row 1.
		// After the restart, row 1 holds number 10 and Excavate.
		openCopyScreen(0);
		App.click(c, "Copy substantiation");
		App.waitFor("the estimate", () -> c.view instanceof EstimateView);
		openCopyScreen(0);
		App.click(c, "Copy dim pad");
		App.waitFor("the estimate", () -> c.view instanceof EstimateView);
		openCopyScreen(1);
		App.click(c, "Copy specification");
		App.waitFor("the estimate", () -> c.view instanceof EstimateView);
		// The copies leave the project unsaved, so Save must be enabled.
		assertTrue(App.get(() -> c.view.saveButton.isEnabled()));
		App.click(c, "Save");

		c = App.restart(c);
		App.edt(() -> {
			assertEquals(1, c.plib.activeIndex);
			assertEquals(2, c.p.size());
			assertEquals("Target", c.p.getDescription(0));
			assertEquals("dig deep", c.p.getNote(0));
			assertEquals(101, c.p.getSubstantiation(0).getCostTypeNumber(0));
			// getCellFormula returns the formula without its leading "=".
			assertEquals("2+1", c.p.get(0).getCell(0, 0).getCellFormula());
			assertEquals(10, c.p.getNumber(1));
			assertEquals("Excavate", c.p.getDescription(1));
			assertEquals("dig deep", c.p.getNote(1));
			assertEquals(0, new BigDecimal("120").compareTo(c.p.getTotal(1)));
			assertEquals("2+1", c.p.get(1).getCell(0, 0).getCellFormula());
			assertTrue(c.p.getCostTypeLibrary().numberExists(101));
		});
		// Unlike an exact match, this catches "Error" anywhere in any recorded dialog text.
		assertFalse(App.dialogs.toString(), App.dialogs.toString().contains("Error"));
	}

	@Test
	public void b_clearingAndBoldInTheCopyScreenReachTheShownRow() {
		// project 0 is not open: its dimpad edits, cleared and bold cells and quantity go to the database at once
		openCopyScreen(0);
		App.edt(() -> {
			c.view.table3.setValueAt("5", 0, 1);
			c.view.table3.setValueAt("2", 0, 2);
			// B1 = 5 and C1 = 2, so A1 = SUM(B1:C1) gives quantity 7, checked after reopening the
			// screen.
			c.view.table3.setValueAt("=SUM(B1:C1)", 0, 0);
		});
		App.click(c, "Back");
		openCopyScreen(0);
		assertEquals(0, new BigDecimal("7").compareTo(App.get(() -> c.pcs.getQuantity(0))));
		focusDimpad();
		App.edt(() -> c.view.table3.changeSelection(0, 1, false, false));
		// Clearing B1 leaves SUM = 2, the quantity expected after the restart.
		pressDelete();
		App.edt(() -> c.view.table3.changeSelection(0, 0, false, false));
		// Menu item 62 is clicked with A1 selected, and the bold check after the restart expects
		// A1 bold.
		App.click(c, Menu.itemsStringEN[62]);
		App.click(c, "Back");
		App.waitFor("the estimate", () -> c.view instanceof EstimateView);
		// Nothing was saved, so the restart shows the edits of the unopened project went to the
		// database at once.
		c = App.restart(c);
		openCopyScreen(0);
		App.edt(() -> {
			assertEquals("", c.pcs.get(0).getCell(0, 1).toString());
			assertTrue(bold(c.pcs.get(0).getCell(0, 0)));
			assertEquals(0, new BigDecimal("2").compareTo(c.pcs.getQuantity(0)));
		});
		App.click(c, "Back");

		// the open project: clearing a cell of its row 1 leaves its row 0 (the estimate's active row) alone
		App.waitFor("the estimate", () -> c.view instanceof EstimateView);
		App.edt(() -> c.view.table0.changeSelection(0, 1, false, false));
		// B1 of the open project's row 0 is set to 7 in the estimate's own dimpad.
		App.edt(() -> c.view.table3.setValueAt("7", 0, 1));
		App.click(c, "CopySubstantiationEstimate");
		App.waitFor("the copy screen", () -> c.view instanceof CopySubstantiationView);
		App.edt(() -> {
			// Row 1 of the project table picks Target, and row 1 of the row table picks Target's
			// second row.
			c.view.table0.changeSelection(1, 0, false, false);
			c.view.table1.changeSelection(1, 1, false, false);
		});
		focusDimpad();
		App.edt(() -> c.view.table3.changeSelection(0, 2, false, false));
		pressDelete();
		App.edt(() -> c.view.table3.changeSelection(0, 3, false, false));
		App.click(c, Menu.itemsStringEN[62]);
		App.click(c, "Back");
		App.waitFor("the estimate", () -> c.view instanceof EstimateView);
		// Target is the open project, so unlike project 0 its changes need Save to outlast the
		// restart.
		App.click(c, "Save");
		c = App.restart(c);
		App.edt(() -> {
			// Row 0 keeps its 7 after the edits made on row 1.
			assertEquals(7.0, c.p.get(0).getCell(0, 1).getNumericCellValue(), 0);
			assertEquals("", c.p.get(1).getCell(0, 1).toString());
			assertTrue(bold(c.p.get(1).getCell(0, 3)));
		});
	}

	private static void focusDimpad() {
		App.edt(() -> c.view.table3.requestFocus());
		// requestFocus does not take effect at once, so the test waits until the focus listener
		// reports table 3.
		App.waitFor("the dimpad focus", () -> c.view.tableFocusListener.focus == 3);
	}

	private static boolean bold(Cell cell) {
		// A cell's font is reached through its style's font index in the workbook.
		return cell.getSheet().getWorkbook().getFontAt(cell.getCellStyle().getFontIndex()).getBoldweight() == Font.BOLDWEIGHT_BOLD;
	}

	private static void pressDelete() {
		JTable t3 = c.view.table3;
		// Only KEY_PRESSED is sent, with no typed or released event.
		App.edt(() -> t3.dispatchEvent(new KeyEvent(t3, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
	}

	/** Selects the estimate row, opens the copy screen with its toolbar button and picks row 0 of project 0. */
	private static void openCopyScreen(int estimateRow) {
		App.edt(() -> c.view.table0.changeSelection(estimateRow, 1, false, false));
		App.click(c, "CopySubstantiationEstimate");
		App.waitFor("the copy screen", () -> c.view instanceof CopySubstantiationView);
		// The copy screen must open on project 0 every time.
		assertEquals(0, (int) App.get(() -> c.activeProjectCopyIndex));
		App.edt(() -> {
			c.view.table0.changeSelection(0, 0, false, false);
			c.view.table1.changeSelection(0, 1, false, false);
		});
		// Row 0 of project 0 must be Excavate, the row made in twoProjects.
		assertEquals("Excavate", App.get(() -> c.view.table1.getValueAt(0, 1)));
	}
}
