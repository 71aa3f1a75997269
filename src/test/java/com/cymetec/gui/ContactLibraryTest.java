/*
 * Runs one copy of the program for the whole class on a fresh database and drives System › Contact
 * library through App, which does every step on the event thread. The static program handle is
 * shared by all tests, and JUnit does not fix their order here, so each test first takes size()
 * and then works on the rows from that index on. The helpers type, edit, select and row read and
 * write the contact library through the table and the library directly.
 */
package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cymetec.lib.libraries.NumberLibrary;

/**
 * J56: contacts are created, edited, copied, cut, pasted, inserted and deleted in System › Contact
 * library, typing a new one is undone and redone, all kept over a restart; under Filter highlight,
 * Select hands the selected contact to the proposal. J57: contacts are appended from a CSV file. J58: the library
 * is exported to .xls and read back from it.
 */
public class ContactLibraryTest {

	/**
	 * Reassigned by each restart, so the class's exit step closes the program that is running at
	 * the end.
	 */
	private static C c;

	@BeforeClass
	public static void startProgram() {
		App.freshDatabase();
		c = App.start();
	}

	@AfterClass
	public static void exitProgram() {
		App.exit(c);
	}

	@Test
	public void contactsAreEditedCopiedCutPastedDeletedAndKept() {
		App.menu(c, 11);
		// Contacts left by other tests may come first, so indexes are counted from here.
		int first = size();
		type("Alpha BV", "A. Alpha");
		type("Beta BV", "B. Beta");
		type("Gamma BV", "G. Gamma");
		edit(first + 1, 0, "Beta Bouw BV");

		// The final list follows if Paste inserts above the selection. Copy Alpha and paste at
		// Gamma gives [Alpha, Beta Bouw, Alpha, Gamma]. Cutting Gamma gives [Alpha, Beta Bouw,
		// Alpha]. Pasting it at the first row gives [Gamma, Alpha, Beta Bouw, Alpha].
		select(first);
		App.click(c, "Copy");
		select(first + 2);
		App.click(c, "Paste");
		select(first + 3);
		App.click(c, "Cut");
		select(first);
		App.click(c, "Paste");
		assertEquals(Arrays.asList("Gamma BV", "Alpha BV", "Beta Bouw BV", "Alpha BV"), organisations(first));
		// The pasted copy also carries the contact field, not only the organisation.
		assertEquals("A. Alpha", App.get(() -> c.contactLib.getContact(first + 3)));

		// Deleting the second Alpha and inserting an empty row at first + 1 gives [Gamma, Delta,
		// Alpha, Beta Bouw].
		select(first + 3);
		App.click(c, "Delete");
		select(first + 1);
		App.click(c, "Insert");
		edit(first + 1, 0, "Delta BV");
		List<String> expected = Arrays.asList("Gamma BV", "Delta BV", "Alpha BV", "Beta Bouw BV");
		assertEquals(expected, organisations(first));

		// The same database is reopened, so first still points at the same rows.
		c = App.restart(c);
		assertEquals(expected, organisations(first));
		// This matches only a dialog whose whole recorded text is "Error".
		assertFalse(App.dialogs.contains("Error"));
	}

	@Test
	public void typingANewContactIsUndoneAndRedone() {
		App.menu(c, 11);
		int n = size();
		// The two typed fields are two steps. The first undo clears the contact field, the second
		// undo removes the row, and the two redos bring both back.
		type("Undo BV", "U. Ndo");
		App.menu(c, 29);
		assertEquals("", App.get(() -> c.contactLib.getContact(n)));
		App.menu(c, 29);
		assertEquals(n, size());
		App.menu(c, 30);
		App.menu(c, 30);
		assertEquals(Arrays.asList("Undo BV", "U. Ndo"), row(n).subList(0, 2));

		c = App.restart(c);
		assertEquals(Arrays.asList("Undo BV", "U. Ndo"), row(n).subList(0, 2));
	}

	/** With Filter highlight on, Select and Paste take the selected contact, not the one at its view row. */
	@Test
	public void selectAndPasteUnderTheHighlightFilterTakeTheSelectedContact() {
		// A proposal with an upper part is needed, because Select in the contact library hands the
		// contact to it.
		App.menu(c, 10);
		App.openInsertForm(c);
		App.createProposal(c, 41, "Offer");
		App.edt(() -> c.view.table1.changeSelection(((NumberLibrary<?>) c.plib.getSub(c.s0ProposalLibrary)).lookUpIndex(41), 1,
				false, false));
		App.click(c, "SelectUpperPart");
		App.edt(() -> c.view.textpane.replaceSelection("Dear Sir,"));
		App.menu(c, 72);
		int first = size();
		type("Alpha BV", "A. Alpha");
		type("Beta BV", "B. Beta");
		type("Gamma BV", "G. Gamma");
		// Highlighting Gamma and filtering on it make view row 0 show model row first + 2, not the
		// library's first contact.
		select(first + 2);
		App.click(c, "Highlight");
		App.click(c, "Filter highlight");
		select(0);
		App.click(c, "Copy");
		App.click(c, "Paste");
		// Copy and Paste at view row 0 worked on Gamma, so Gamma is doubled and Alpha is not.
		assertEquals(Arrays.asList("Alpha BV", "Beta BV", "Gamma BV", "Gamma BV"), organisations(first));

		select(0);
		App.click(c, "Select");
		assertTrue(c.view instanceof DefaultProposalView);
		String upper = App.get(() -> c.view.textpane.getDocument().getText(0, c.view.textpane.getDocument().getLength()));
		// The upper part gets Gamma's contact name, proving the view row was mapped to the model
		// row.
		assertTrue(upper, upper.contains("G. Gamma") && !upper.contains("Alpha"));
		App.menu(c, 11);
		// The filter is clicked again, so it is off for the other tests in this shared program.
		App.click(c, "Filter highlight");
	}

	@Test
	public void contactsAreAppendedFromCsv() throws Exception {
		File csv = File.createTempFile("contacts", ".csv");
		csv.deleteOnExit();
		// The first line fills all ten fields, two of them empty. The second line gives only
		// three.
		Files.write(csv.toPath(), ("ACME BV;J. Jansen;Main street 1;;1234 AB;Amsterdam;NH;020-1234567;;info@acme.example\n"
				+ "Bakker & Zn;P. Bakker;Kade 2\n").getBytes(StandardCharsets.UTF_8));
		App.menu(c, 11);
		int first = size();
		App.menu(c, 20);
		assertTrue(c.view instanceof ContactLibraryFileImportFromCsvView);
		App.answer(csv);
		App.click(c, "Ok");
		assertTrue(c.view instanceof ContactLibraryView);
		assertEquals(Arrays.asList("ACME BV", "Bakker & Zn"), organisations(first));
		assertEquals(Arrays.asList("ACME BV", "J. Jansen", "Main street 1", "", "1234 AB", "Amsterdam", "NH", "020-1234567", "",
				"info@acme.example"), row(first));
		// The fields a short line leaves out are empty and can be filled in.
		edit(first + 1, 5, "Rotterdam");
		// The seven fields the short line leaves out come in as empty strings. Column 5 is the one
		// getCity reads back after the restart.
		assertEquals(Arrays.asList("Bakker & Zn", "P. Bakker", "Kade 2", "", "", "Rotterdam", "", "", "", ""), row(first + 1));

		c = App.restart(c);
		assertEquals("Rotterdam", App.get(() -> c.contactLib.getCity(first + 1)));
	}

	@Test
	public void contactsAreExportedToAndImportedFromExcel() throws Exception {
		App.menu(c, 11);
		type("Excel BV", "E. Xcel");
		// n is counted after typing, so the new contact is row n - 1.
		int n = size();
		edit(n - 1, 9, "info@excel.example");
		List<List<String>> before = new ArrayList<List<String>>();
		for (int i = 0; i < n; i++)
			before.add(row(i));

		// The file is named without an extension, and the export adds ".xls".
		File xls = new File(Files.createTempDirectory("contacts").toFile(), "contacts");
		App.answer(xls);
		App.menu(c, 22);
		App.waitFor("the export", () -> c.view instanceof ContactLibraryView);
		File written = new File(xls.getPath() + ".xls");
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(written))) {
			HSSFSheet sheet = workbook.getSheet("Contacts");
			// getLastRowNum is zero-based, so n - 1 means n rows, one per contact with no header
			// row. Row n - 1 is the last contact.
			assertEquals(n - 1, sheet.getLastRowNum());
			assertEquals("info@excel.example", sheet.getRow(n - 1).getCell(9).getStringCellValue());
		}

		App.answer(written);
		App.menu(c, 21);
		App.waitFor("the import", () -> c.view instanceof ContactLibraryView);
		// Importing appends, so the library doubles, and row n + i must equal row i from before.
		assertEquals(2 * n, size());
		for (int i = 0; i < n; i++)
			assertEquals(before.get(i), row(n + i));
	}

	/** Types a new contact into the empty last row of the table. */
	private static void type(String organisation, String contact) {
		// The table keeps one empty row past the contacts, and filling it adds a contact.
		int last = App.get(() -> c.view.table0.getRowCount() - 1);
		edit(last, 0, organisation);
		edit(last, 1, contact);
	}

	/** Clicks the cell and enters the value. */
	private static void edit(int row, int column, String value) {
		// The cell is selected first, as a user's click would do. The value is then set on the
		// table model, not through the column's editor as App.type does.
		App.edt(() -> {
			JTable table = c.view.table0;
			table.changeSelection(row, column, false, false);
			table.setValueAt(value, row, column);
		});
	}

	private static void select(int row) {
		App.edt(() -> c.view.table0.changeSelection(row, 0, false, false));
	}

	private static int size() {
		return App.get(() -> c.contactLib.size());
	}

	private static List<String> organisations(int from) {
		return App.get(() -> {
			List<String> names = new ArrayList<String>();
			for (int i = from; i < c.contactLib.size(); i++)
				names.add(c.contactLib.getOrganisation(i));
			return names;
		});
	}

	private static List<String> row(int index) {
		return App.get(() -> {
			List<String> fields = new ArrayList<String>();
			// Columns 0 to 9 are the ten fields of a CSV line.
			for (int col = 0; col < 10; col++)
				fields.add((String) c.contactLib.getObject(index, col));
			return fields;
		});
	}
}
