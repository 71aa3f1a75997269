/*
 * Exercises the project library screen on one program started on a fresh database. The tests run
 * in name order, j10 to j15, because they share the library. j12 deletes every project it may,
 * including those the earlier tests made, and j13 and j15 build on what is left. Each test opens
 * the screen with library(), adds projects through the insert form by clicking its save cell
 * (model column 8), checks the in-memory ProjectLibrary and the table, and restarts to prove the
 * database writes. Clicks are real mouse events dispatched on the event thread, and rows are found
 * by project number through lookUpIndex and the table's sorter.
 */
package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.cymetec.lib.libraries.ProjectLibrary;

/**
 * J10–J15 in System › Project library: create a project with the insert form, edit and renumber it,
 * delete projects, open one as the active estimate, export the library to Excel and import it back.
 * Each test uses its own project numbers; database writes are checked after a restart.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProjectLibraryTest {

	/**
	 * Replaced on every restart, so tests read c.plib and c.view again after App.restart.
	 */
	private static C c;
	/**
	 * Holds the exported and imported .xls files of j14 and j15.
	 */
	private static File dir;

	@BeforeClass
	public static void fresh() throws Exception {
		App.freshDatabase();
		dir = Files.createTempDirectory("plib").toFile();
		c = App.start();
	}

	@AfterClass
	public static void leave() {
		App.exit(c);
	}

	@Test
	public void j10InsertFormSavesProjectAndRefusesBadNumbers() {
		ProjectLibraryView v = library();
		// The count before the insert, so the later checks work whatever earlier projects exist.
		int rows = App.get(() -> v.table0.getRowCount());
		insert(10, "K-10", "Ten", "Client ten", date(2024, 3, 1), date(2024, 3, 11), "in progress");
		// The value is read as a Number and compared through intValue, so it matches whichever
		// number type the cell holds.
		assertEquals(10, ((Number) App.get(() -> v.insertTable.getValueAt(0, 6))).intValue());
		assertEquals(rows + 1, (int) App.get(() -> v.table0.getRowCount()));
		// a number already used is refused, the form keeps its content
		App.edt(() -> v.insertTable.setValueAt("Again", 0, 2));
		clickCell(v.insertTable, 0, 8);
		assertEquals(rows + 1, (int) App.get(() -> v.table0.getRowCount()));
		// text that is no integer stays in the number editor, and the click on save is cancelled
		App.edt(() -> {
			// The text is put straight into the open number editor. The click on save then has to
			// stop that edit, and "12x" can't be stopped as an integer.
			v.insertTable.editCellAt(0, 0);
			((JTextField) v.insertTable.getEditorComponent()).setText("12x");
		});
		clickCell(v.insertTable, 0, 8);
		assertFalse(c.plib.numberExists(12));
		assertTrue(App.get(() -> v.insertTable.isEditing()));
		// Cancelled so that the open editor doesn't carry over into the restart.
		App.edt(() -> v.insertTable.getCellEditor().cancelCellEditing());

		c = App.restart(c);
		ProjectLibrary plib = c.plib;
		int i = plib.lookUpIndex(10);
		assertEquals("K-10", plib.getContractNumber(i));
		assertEquals("Ten", plib.getDescription(i));
		assertEquals("Client ten", plib.getClient(i));
		// Dates are compared as milliseconds, since the database may return a different Date
		// subclass.
		assertEquals(date(2024, 3, 1).getTime(), plib.getStartDate(i).getTime());
		assertEquals(date(2024, 3, 11).getTime(), plib.getBidDate(i).getTime());
		assertEquals("in progress", plib.getStatus(i));
	}

	@Test
	public void j11EditAndRenumberAreStoredAtOnce() {
		ProjectLibraryView v = library();
		// Empty texts and null dates are accepted by the form.
		insert(20, "", "Twenty", "", null, null, "");
		int row = viewRow(v, 20);
		App.edt(() -> {
			v.table0.setValueAt("Twenty edited", row, 2);
			v.table0.setValueAt(date(2024, 6, 3), row, 4);
			v.table0.setValueAt("won", row, 7);
		});
		// Setting model column 0 renumbers the project, and 20 disappears from the library at
		// once, before any restart.
		App.edt(() -> v.table0.setValueAt(Integer.valueOf(21), viewRow(v, 20), 0));
		assertFalse(c.plib.numberExists(20));

		c = App.restart(c);
		assertFalse(c.plib.numberExists(20));
		int i = c.plib.lookUpIndex(21);
		assertEquals("Twenty edited", c.plib.getDescription(i));
		assertEquals(date(2024, 6, 3).getTime(), c.plib.getStartDate(i).getTime());
		assertEquals("won", c.plib.getStatus(i));
	}

	@Test
	public void j12DeleteSkipsActiveComputeAndCopyProjects() {
		ProjectLibraryView v = library();
		insert(30, "", "Thirty", "", null, null, "");
		insert(31, "", "Thirty-one", "", null, null, "");
		insert(32, "", "Thirty-two", "", null, null, "");
		insert(33, "", "Thirty-three", "", null, null, "");
		int active = c.plib.getNumber(c.plib.activeIndex);
		App.edt(() -> {
			// Marks 31 as the compute project and 33 as the copy project by index. selectAll then
			// selects every row, including the active project.
			c.activeComputeProjectIndex = c.plib.lookUpIndex(31);
			c.activeProjectCopyIndex = c.plib.lookUpIndex(33);
			v.table0.selectAll();
		});
		// Answers the delete confirmation, whose text is checked next.
		App.answer("Yes");
		App.click(c, "Delete");
		assertTrue(App.dialogs.get(App.dialogs.size() - 1).contains("delete this project"));
		ProjectLibrary plib = c.plib;
		// Only the active project, 31 and 33 remain. The three indices still point at the same
		// numbers although deletions shifted the positions.
		assertEquals(3, plib.size());
		assertEquals(active, plib.getNumber(plib.activeIndex));
		assertEquals(31, plib.getNumber(c.activeComputeProjectIndex));
		assertEquals(33, plib.getNumber(c.activeProjectCopyIndex));
		assertEquals(3, (int) App.get(() -> v.table0.getRowCount()));

		c = App.restart(c);
		assertEquals(3, c.plib.size());
		assertTrue(c.plib.numberExists(31) && c.plib.numberExists(33) && c.plib.numberExists(active));
	}

	@Test
	public void j13SelectOpensProjectAsEstimate() {
		String first = "Row of the first project";
		int firstNumber = c.plib.getNumber(c.plib.activeIndex);
		// Writing at row c.p.size(), the empty last row, appends a row each time. The row with
		// text first ends up last, and it is selected as the active row.
		estimate();
		App.edt(() -> c.view.table0.setValueAt("Other row", c.p.size(), 1));
		App.edt(() -> c.view.table0.setValueAt(first, c.p.size(), 1));
		int rows = c.p.size();
		App.edt(() -> c.view.table0.changeSelection(rows - 1, 1, false, false));
		ProjectLibraryView v = library();
		insert(40, "", "Forty", "", null, null, "");
		// Alt-S on the selected row
		App.edt(() -> {
			// Runs the action bound to Alt-S in the table's focused input map, as pressing the
			// keys would.
			int row = viewRow(v, 40);
			v.table0.changeSelection(row, 1, false, false);
			v.table0.getActionMap().get(v.table0.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.ALT_DOWN_MASK)))
					.actionPerformed(null);
		});
		App.waitFor("project 40", () -> c.view instanceof EstimateView && c.plib.getNumber(c.plib.activeIndex) == 40);
		// The newly created project 40 opens with no rows.
		assertEquals(0, c.p.size());
		// the ok cell of the first project opens it again with its row
		ProjectLibraryView w = library();
		// Model column 9 is the cell whose click opens the project.
		clickCell(w.table0, viewRow(w, firstNumber), 9);
		App.waitFor("the first project", () -> c.view instanceof EstimateView && c.plib.getNumber(c.plib.activeIndex) == firstNumber);
		assertEquals(rows, c.p.size());
		assertEquals(first, App.get(() -> c.view.table0.getValueAt(rows - 1, 1)));
		// and with the row that was active when it was left
		assertEquals(rows - 1, c.p.activeIndex);
	}

	@Test
	public void j14ExportWritesProjectsSheetAlsoWithoutDates() throws Exception {
		library();
		insert(50, "K-50", "Fifty", "Client fifty", null, date(2024, 2, 2), "to do");
		File file = new File(dir, "projects");
		App.answer(file);
		// The file name has no extension. The export writes projects.xls, which is why xls is
		// waited for under that name.
		App.menu(c, 22);
		File xls = new File(dir, "projects.xls");
		App.waitFor("the export", () -> xls.exists() && c.view instanceof ProjectLibraryView);
		try (FileInputStream in = new FileInputStream(xls); HSSFWorkbook workbook = new HSSFWorkbook(in)) {
			HSSFSheet sheet = workbook.getSheet("Projects");
			// One sheet row per project; getLastRowNum is zero-based, hence the + 1.
			assertEquals(c.plib.size(), sheet.getLastRowNum() + 1);
			// Sheet rows follow library order, so the library index is the sheet row index.
			Row row = sheet.getRow(c.plib.lookUpIndex(50));
			assertEquals(50, row.getCell(0).getNumericCellValue(), 0);
			assertEquals("K-50", row.getCell(1).getStringCellValue());
			assertEquals("Fifty", row.getCell(2).getStringCellValue());
			assertEquals("Client fifty", row.getCell(3).getStringCellValue());
			// A null start date is exported as an empty text cell, and the bid date as the text of
			// Date.toString.
			assertEquals("", row.getCell(4).getStringCellValue());
			assertEquals(date(2024, 2, 2).toString(), row.getCell(5).getStringCellValue());
			assertEquals("to do", row.getCell(7).getStringCellValue());
		}
	}

	@Test
	public void j15ImportAddsNewProjectsToLibraryAndDatabase() throws Exception {
		library();
		// The third sheet row reuses this number. It must be skipped, which the unchanged
		// description shows after the restart.
		int existing = c.plib.getNumber(0);
		String description = c.plib.getDescription(0);
		File file = new File(dir, "import.xls");
		try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
			HSSFSheet sheet = workbook.createSheet("Projects");
			// The start date is Date.toString text and the bid date is year-month-day text. Both
			// are read back as the same dates.
			row(sheet, 0, 60, "K-60", "Sixty", "Client sixty", date(2024, 4, 1).toString(), "2024-04-15", "done");
			// Empty date cells give a null start date.
			row(sheet, 1, 61, "", "Sixty-one", "", "", "", "");
			row(sheet, 2, existing, "", "Not imported", "", "", "", "");
			workbook.write(out);
		}
		int size = c.plib.size();
		App.answer(file);
		App.menu(c, 21);
		// The import runs through the wait screen, so the test waits for project 61 and the
		// library screen.
		App.waitFor("the import", () -> c.view instanceof ProjectLibraryView && c.plib.numberExists(61));
		// Only 60 and 61 are added, and the table shows them too.
		assertEquals(size + 2, c.plib.size());
		assertEquals(size + 2, (int) App.get(() -> c.view.table0.getRowCount()));
		assertNull(c.plib.getStartDate(c.plib.lookUpIndex(61)));

		c = App.restart(c);
		ProjectLibrary plib = c.plib;
		int i = plib.lookUpIndex(60);
		assertEquals("K-60", plib.getContractNumber(i));
		assertEquals("Sixty", plib.getDescription(i));
		assertEquals("Client sixty", plib.getClient(i));
		assertEquals(date(2024, 4, 1).getTime(), plib.getStartDate(i).getTime());
		assertEquals(date(2024, 4, 15).getTime(), plib.getBidDate(i).getTime());
		assertEquals("done", plib.getStatus(i));
		assertEquals("Sixty-one", plib.getDescription(plib.lookUpIndex(61)));
		assertEquals(description, plib.getDescription(plib.lookUpIndex(existing)));
	}

	/** Opens System › Project library unless it is shown. */
	private static ProjectLibraryView library() {
		if (!(c.view instanceof ProjectLibraryView)) {
			// Menu item 0 opens the project library. The wait covers the screen being built after
			// the menu returns.
			App.menu(c, 0);
			App.waitFor("the project library", () -> c.view instanceof ProjectLibraryView);
		}
		return (ProjectLibraryView) c.view;
	}

	/** Opens System › Estimator unless it is shown. */
	private static void estimate() {
		if (!(c.view instanceof EstimateView)) {
			App.menu(c, 1);
			App.waitFor("the estimate screen", () -> c.view instanceof EstimateView);
		}
	}

	/** Fills the insert form (opened with the Insert button when closed) and clicks its save cell. */
	private static void insert(int number, String contract, String description, String client, Date start, Date bid,
			String status) {
		// Requires the project library screen to be current, which callers ensure with library().
		ProjectLibraryView v = (ProjectLibraryView) c.view;
		if (!c.plib.isInsertFormOpened())
			App.click(c, "Insert");
		App.edt(() -> {
			JTable t = v.insertTable;
			// Model column 6 is left as the form holds it, and column 8 is the save cell that
			// clickCell presses.
			t.setValueAt(number, 0, 0);
			t.setValueAt(contract, 0, 1);
			t.setValueAt(description, 0, 2);
			t.setValueAt(client, 0, 3);
			t.setValueAt(start, 0, 4);
			t.setValueAt(bid, 0, 5);
			t.setValueAt(status, 0, 7);
		});
		clickCell(v.insertTable, 0, 8);
		// The message names the project, so a refused save shows which number failed.
		assertTrue("project " + number, c.plib.numberExists(number));
	}

	/** Presses and releases the left mouse button on the cell of this model column, as a user's click. */
	private static void clickCell(JTable table, int row, int modelColumn) {
		App.edt(() -> {
			// getCellRect takes view indices. The row is already a view row, and the model column
			// is converted in case the columns were moved.
			Rectangle r = table.getCellRect(row, table.convertColumnIndexToView(modelColumn), false);
			// The click lands in the middle of the cell.
			int x = r.x + r.width / 2;
			int y = r.y + r.height / 2;
			long when = System.currentTimeMillis();
			// A press with button 1 held, then a release with no modifiers at the same point and
			// time, each with a click count of 1, as one mouse click sends them.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, when, InputEvent.BUTTON1_DOWN_MASK, x, y, 1,
					false, MouseEvent.BUTTON1));
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, when, 0, x, y, 1, false, MouseEvent.BUTTON1));
		});
	}

	private static int viewRow(ProjectLibraryView v, int number) {
		// lookUpIndex gives the model index, which the sorter converts to the row shown.
		return v.table0.convertRowIndexToView(c.plib.lookUpIndex(number));
	}

	private static Date date(int year, int month, int day) {
		// GregorianCalendar counts months from 0, so month 3 becomes index 2, March. The time is
		// midnight, local time.
		return new GregorianCalendar(year, month - 1, day).getTime();
	}

	private static void row(HSSFSheet sheet, int i, int number, String contract, String description, String client,
			String start, String bid, String status) {
		Row row = sheet.createRow(i);
		// The number is a numeric cell. Dates and the other texts are text cells, and column 6 is
		// set to the number 0.
		row.createCell(0).setCellValue(number);
		row.createCell(1).setCellValue(contract);
		row.createCell(2).setCellValue(description);
		row.createCell(3).setCellValue(client);
		row.createCell(4).setCellValue(start);
		row.createCell(5).setCellValue(bid);
		row.createCell(6).setCellValue(0);
		row.createCell(7).setCellValue(status);
	}
}
