/*
 * Drives the four library screens through the File menu and checks the outcome in the program's
 * own database via LibraryScreens.db, and sometimes in the shown table. All tests share one
 * program, started on a fresh database and never restarted, plus one temporary folder. Each test
 * keeps to its own number range (1000s, 2000s, 5000s, 6000s and so on), so rows left by one test
 * can't match another test's queries. The helpers csv, xls and run write an input file under a
 * fresh nanoTime name and hand it to App.answer before the menu step that asks for a file.
 */
package com.cymetec.gui;

import static com.cymetec.gui.LibraryScreens.db;
import static com.cymetec.gui.LibraryScreens.edit;
import static com.cymetec.gui.LibraryScreens.insert;
import static com.cymetec.gui.LibraryScreens.open;
import static com.cymetec.gui.LibraryScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * J44–J46: cost types and cost groups are imported from semicolon and comma separated files into
 * the four libraries; a line the code can't read stops the import with an error message.
 * J47–J49: the four libraries are imported from and exported to .xls. J50: the default cost type
 * library is exported to a .ser file and imported back, into the database and the open screen.
 */
public class LibraryImportTest {

	/**
	 * One folder for the whole class; JUnit deletes it after the last test, so import files and
	 * exported sheets can stay in it between tests.
	 */
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Never replaced, because no test here restarts the program.
	 */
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

	@Test
	public void defaultCostTypesAreImportedFromCsv() {
		open(c, 3);
		// A semicolon file with decimal commas: "85,50" gives 85.5 and "1.234,5" gives 1234.5,
		// with the dot read as a thousands separator. The quotes keep the semicolon inside the
		// description "Steel; bars".
		csv(false, "1001;Concrete C20/25;85,50;m3", "1002;\"Steel; bars\";1.234,5;kg");
		// A comma file with decimal points. Number 1001 comes again, and the expected rows show it
		// replaces the earlier 1001 (Concrete, 86) instead of adding a second row.
		csv(true, "1003,Sand,20.25,t", "1001,Concrete,86.00,m3");
		// The header line stops the import. The expected rows hold 1004, read before it, but not
		// 1005, read after it.
		csv(false, "1004;Gravel;30;t", "Number;Description;Price;Unit", "1005;Cement;10;bag");
		assertEquals("Error: java.lang.NumberFormatException: For input string: \"Number\"", App.dialogs.get(App.dialogs.size() - 1));
		// Prices lose trailing zeros in db, so 86.00 reads "86". COSTGROUP is 0 because these
		// lines have no group column.
		assertEquals("1001|Concrete|86|m3|0 1002|Steel; bars|1234.5|kg|0 1003|Sand|20.25|t|0 1004|Gravel|30|t|0",
				db("select NUMBER_ID, DESCRIPTION, PRICE, UNIT, COSTGROUP from DEFAULTCOSTTYPELIBRARY where NUMBER_ID < 2000 order by 1"));
	}

	@Test
	public void projectCostTypesAreImportedFromCsv() {
		open(c, 4);
		csv(false, "2001;Formwork;30,5;m2");
		// 2001 is replaced by the new description and price, and the quoted unit "m3, loose" keeps
		// its comma.
		csv(true, "2002,Rebar,1.5,kg", "2001,Formwork board,31,m2", "2003,Lime,2,\"m3, loose\"");
		assertEquals("2001|Formwork board|31|m2 2002|Rebar|1.5|kg 2003|Lime|2|m3, loose",
				db("select NUMBER_ID, DESCRIPTION, PRICE, UNIT from PROJECTCOSTTYPELIBRARY where NUMBER_ID between 2000 and 2999 order by 1"));
	}

	@Test
	public void costGroupsAreImportedFromCsv() {
		// Screen 6 takes a semicolon file and screen 7 a comma file. The two queries show each
		// group lands only in its own library table.
		open(c, 6);
		csv(false, "10;Earthworks", "20;Concrete");
		open(c, 7);
		csv(true, "30,Roof", "31,Floor");
		assertEquals("10|Earthworks 20|Concrete", db("select NUMBER_ID, DESCRIPTION from DEFAULTCOSTGROUPLIBRARY where NUMBER_ID < 40 order by 1"));
		assertEquals("30|Roof 31|Floor", db("select NUMBER_ID, DESCRIPTION from PROJECTCOSTGROUPLIBRARY where NUMBER_ID < 40 order by 1"));
	}

	@Test
	public void defaultLibrariesAreImportedFromExcel() {
		open(c, 3);
		// 5001 is written as a numeric cell (5001.0) but is stored as the integer 5001. The price
		// "3.25" is a text cell and is still read as a number.
		xls(new Object[] { 5001, "Pipe", 12.5, "m" }, new Object[] { 5002, "Bend", "3.25", "pc" });
		open(c, 6);
		xls(new Object[] { 50, "Drainage" });
		assertEquals("5001|Pipe|12.5|m 5002|Bend|3.25|pc", db("select NUMBER_ID, DESCRIPTION, PRICE, UNIT from DEFAULTCOSTTYPELIBRARY where NUMBER_ID between 5000 and 5999 order by 1"));
		assertEquals("50|Drainage", db("select NUMBER_ID, DESCRIPTION from DEFAULTCOSTGROUPLIBRARY where NUMBER_ID between 50 and 59"));
	}

	@Test
	public void projectLibrariesAreImportedFromExcel() {
		open(c, 4);
		xls(new Object[] { 5101, "Cable", 1.75, "m" });
		open(c, 7);
		xls(new Object[] { 51, "Electrical" });
		assertEquals("5101|Cable|1.75|m", db("select NUMBER_ID, DESCRIPTION, PRICE, UNIT from PROJECTCOSTTYPELIBRARY where NUMBER_ID between 5000 and 5999"));
		assertEquals("51|Electrical", db("select NUMBER_ID, DESCRIPTION from PROJECTCOSTGROUPLIBRARY where NUMBER_ID between 50 and 59"));
	}

	@Test
	public void eachLibraryIsExportedToExcel() throws Exception {
		open(c, 3);
		insert(c, 7001, "Paint", "4.5", "l");
		open(c, 6);
		insert(c, 70, "Finishes");
		open(c, 4);
		insert(c, 7101, "Primer", "3", "l");
		open(c, 7);
		insert(c, 71, "Coatings");
		// Exports each screen to library<item>.xls. The asserts below show that the cost type
		// exports carry a CostTypes sheet and the default one also a CostGroups sheet.
		for (int item : new int[] { 3, 6, 4, 7 }) {
			open(c, item);
			run(22, new File(dir.getRoot(), "library" + item + ".xls"));
		}
		assertTrue(sheet("library3.xls", "CostTypes").contains("7001|Paint|4.5|l"));
		assertTrue(sheet("library3.xls", "CostGroups").contains("70|Finishes"));
		assertTrue(sheet("library6.xls", "CostGroups").contains("70|Finishes"));
		assertTrue(sheet("library4.xls", "CostTypes").contains("7101|Primer|3|l"));
		assertTrue(sheet("library7.xls", "CostGroups").contains("71|Coatings"));
	}

	@Test
	public void defaultCostTypeLibraryIsExportedToSerAndImportedBack() {
		open(c, 3);
		insert(c, 6001, "Tile", "5", "m2");
		File file = new File(dir.getRoot(), "costtypes.ser");
		// Writes the library to costtypes.ser while 6001 still costs 5. The price change and the
		// insert of 6002 that follow must then be undone by reading the file back.
		App.answer(file);
		App.menu(c, 19);
		edit(c, 6001, 2, new BigDecimal("9"));
		insert(c, 6002, "Grout", "2", "kg");
		App.answer(file);
		App.menu(c, 18);
		// 6002 is gone and 6001 is back at 5, so the import replaces the stored library rather
		// than merging into it.
		assertEquals("6001|Tile|5", db("select NUMBER_ID, DESCRIPTION, PRICE from DEFAULTCOSTTYPELIBRARY where NUMBER_ID between 6000 and 6999"));
		// The row count equals the in-memory library size, so the open screen was rebuilt from the
		// imported library.
		assertEquals((Integer) c.defaultCostTypeLib.size(), App.get(() -> c.view.table0.getRowCount()));
		assertEquals(0, new BigDecimal("5").compareTo((BigDecimal) App.get(() -> c.view.table0.getValueAt(row(c, 6001), 2))));
	}

	/** J50: a .ser that holds no cost type library (a project export; a class the reader refuses) changes nothing. */
	@Test
	public void aSerWithoutACostTypeLibraryLeavesTheLibrary() throws Exception {
		open(c, 3);
		insert(c, 8101, "Kerb", "7", "m");
		// Snapshots of the stored numbers and the shown row count, compared after each refused
		// import.
		String stored = db("select NUMBER_ID from DEFAULTCOSTTYPELIBRARY order by 1");
		int shown = App.get(() -> c.view.table0.getRowCount());
		// A String and a Swing component, so the file holds an object but never a cost type
		// library.
		for (Object content : new Object[] { "Version 1.00", new javax.swing.JLabel() }) {
			File file = new File(dir.getRoot(), "other" + System.nanoTime() + ".ser");
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
				out.writeObject(content);
			}
			App.answer(file);
			App.menu(c, 18);
			// Each refused file shows an "Error" dialog and leaves both the database and the table
			// as they were.
			assertEquals("Error", App.dialogs.get(App.dialogs.size() - 1));
			assertEquals(stored, db("select NUMBER_ID from DEFAULTCOSTTYPELIBRARY order by 1"));
			assertEquals(shown, (int) App.get(() -> c.view.table0.getRowCount()));
		}
	}

	/** Imports these lines through File › Import from csv, as a comma separated file or not. */
	private static void csv(boolean comma, String... lines) {
		File file = new File(dir.getRoot(), "import" + System.nanoTime() + ".csv");
		try {
			// Files.write writes the lines as UTF-8, each followed by the platform line separator.
			Files.write(file.toPath(), Arrays.asList(lines));
		} catch (Exception e) {
			// Wrapped so that tests can call csv without declaring checked exceptions.
			throw new RuntimeException(e);
		}
		App.menu(c, 20);
		// Without this click the import reads the file as semicolon separated, which is how the
		// tests pass false.
		if (comma)
			App.click(c, "Comma separated file (US/English)");
		// The file is given after the separator choice and before Ok.
		App.answer(file);
		App.click(c, "Ok");
	}

	/** Imports these rows through File › Import from excel. */
	private static void xls(Object[]... rows) {
		File file = new File(dir.getRoot(), "import" + System.nanoTime() + ".xls");
		try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
			Sheet sheet = workbook.createSheet("Import");
			for (int i = 0; i < rows.length; i++) {
				Row row = sheet.createRow(i);
				for (int j = 0; j < rows[i].length; j++) {
					// Numbers become numeric cells through doubleValue. Any other value must be a
					// String, or the cast throws ClassCastException.
					if (rows[i][j] instanceof Number)
						row.createCell(j).setCellValue(((Number) rows[i][j]).doubleValue());
					else
						row.createCell(j).setCellValue((String) rows[i][j]);
				}
			}
			workbook.write(out);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		run(21, file);
	}

	/** Runs a file menu item that goes through the wait screen and comes back to the library. */
	private static void run(int item, File file) {
		// The screen before the item is remembered. Import and export pass through a wait screen
		// and come back with a new GenericAView, so a check on the type alone would already pass
		// before the item runs.
		View before = App.get(() -> c.view);
		App.answer(file);
		App.menu(c, item);
		App.waitFor("the library screen", () -> c.view instanceof GenericAView && c.view != before);
	}

	/** Columns A–D of each row of an exported sheet, as 'number|description|…' rows. */
	private static String sheet(String fileName, String name) throws Exception {
		// Each row starts with a line break and its cells are joined by '|', so the contains
		// checks match a row's leading cells.
		StringBuilder s = new StringBuilder();
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(new File(dir.getRoot(), fileName)))) {
			for (Row row : workbook.getSheet(name)) {
				// Stops at the first empty cell of a row or after column D, whichever comes first.
				for (int j = 0; j < 4 && row.getCell(j) != null; j++) {
					Cell cell = row.getCell(j);
					// Numeric cells go through BigDecimal and stripTrailingZeros, so 7001.0 reads
					// "7001" and 4.5 reads "4.5", matching the db format.
					s.append(j > 0 ? "|" : "\n").append(cell.getCellType() == Cell.CELL_TYPE_NUMERIC
							? new BigDecimal(cell.getNumericCellValue()).stripTrailingZeros().toPlainString() : cell.getStringCellValue());
				}
			}
		}
		return s.toString();
	}
}
