/*
 * Drives the Import › Rsx and Import › Rsu menu items of one program started on a fresh database,
 * then checks the open project's rows, its project data, the Save button and the last dialog. All
 * tests share that program and run in name order, so each one records the project size before
 * importing and asserts on the difference. importRsx writes the file text in a given charset to a
 * new temporary file and hands it to App.answer. It then chooses the menu item and waits until a
 * new EstimateView replaces the old one, and only then do the assertions run.
 */
package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.cymetec.lib.libraries.Project;

/**
 * J31: Import › Rsx puts the sections and items of a RAW .rsx file before the open project's rows
 * and its contract number and description into the project data; a file without the
 * dl2.compleet block adds no rows. J32: Import › Rsu tells the user that .rsu files cannot be read.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RawImportTest {

	private static C c;

	@BeforeClass
	public static void startProgram() {
		App.freshDatabase();
		c = App.start();
		// Row 0 gets a known description so that rsxSectionsAndItemsComeBeforeTheRows can find it
		// at row 3 once three imported rows sit in front of it.
		App.edt(() -> c.view.table0.setValueAt("Existing", 0, 1));
	}

	@AfterClass
	public static void exitProgram() {
		App.exit(c);
	}

	@Test
	public void rsxSectionsAndItemsComeBeforeTheRows() throws Exception {
		int size = c.p.size();
		// Saving first greys out Save, so the isEnabled check at the end proves the import itself
		// marked the project as changed.
		App.click(c, "Save");
		importRsx("<raw><raw.bestek.nr>B-1</raw.bestek.nr><raw.bestek.omschrijving>Road works</raw.bestek.omschrijving>\n"
				+ "<dl2.compleet><dl22.bpost.tussenhoofd><dl22.bpost.tussenhoofdnr>10</dl22.bpost.tussenhoofdnr>"
				+ "<romptekst>Earthworks</romptekst></dl22.bpost.tussenhoofd>\n"
				+ "<dl22.resultaatsverpl><dl22.bpost.nr6.0>100010</dl22.bpost.nr6.0><romptekst>Excavate &amp; remove</romptekst>"
				+ "<dl22.eenheid.res.verpl>m3</dl22.eenheid.res.verpl><dl22.hoev.res.verpl kenmerk=\"V\">125.5</dl22.hoev.res.verpl>"
				+ "</dl22.resultaatsverpl>\n"
				+ "<dl22.resultaatsverpl><dl22.bpost.nr6.0>100020</dl22.bpost.nr6.0><romptekst>Fill</romptekst>"
				+ "<dl22.eenheid.res.verpl>m3</dl22.eenheid.res.verpl><dl22.hoev.res.verpl kenmerk=\"N\">40</dl22.hoev.res.verpl>"
				+ "</dl22.resultaatsverpl></dl2.compleet></raw>\n");
		App.edt(() -> {
			Project p = c.p;
			assertEquals(size + 3, p.size());
			// A section heading becomes a row with its number and text, no unit, quantity 0 and
			// status "S".
			assertRow(p, 0, 10, "Earthworks", "", "0", "S");
			// The escaped ampersand in the file must arrive as a plain "&" in the description.
			assertRow(p, 1, 100010, "Excavate & remove", "m3", "125.5", "V");
			assertRow(p, 2, 100020, "Fill", "m3", "40", "N");
			assertEquals("Existing", p.getDescription(3));
			// The contract number and description go to the active project in plib, not to the
			// estimate rows.
			assertEquals("B-1", c.plib.get().getContractNumber());
			assertEquals("Road works", c.plib.get().getDescription());
			assertTrue(c.view.saveButton.isEnabled());
		});
	}

	@Test
	public void rsxWithoutCompleteBlockAddsNoRows() throws Exception {
		int size = c.p.size();
		// The item lies outside any dl2.compleet block, so the row count must stay the same.
		importRsx("<raw><raw.bestek.nr>B-2</raw.bestek.nr><dl22.resultaatsverpl><dl22.bpost.nr6.0>100010</dl22.bpost.nr6.0>"
				+ "</dl22.resultaatsverpl></raw>");
		assertEquals(size, (int) App.get(() -> c.p.size()));
	}

	/** A windows-1252 file keeps its accents, and a tail item its quantity. */
	@Test
	public void rsxTailItemInWindows1252() throws Exception {
		// The bytes are written in windows-1252, and the accented description must come back
		// unchanged. The second item uses the tail tags and must still yield its number, unit,
		// quantity and status.
		importRsx("<raw><dl2.compleet><dl22.resultaatsverpl><dl22.bpost.nr6.0>100030</dl22.bpost.nr6.0><romptekst>Façade isolée, réparée à neuf</romptekst>"
				+ "<dl22.eenheid.res.verpl>m2</dl22.eenheid.res.verpl><dl22.hoev.res.verpl kenmerk=\"V\">12</dl22.hoev.res.verpl></dl22.resultaatsverpl>\n"
				+ "<dl22.staart.6cijfer><dl22.staart.nr6>900010</dl22.staart.nr6><romptekst>Stelpost</romptekst><dl22.staart.eenheid>st</dl22.staart.eenheid>"
				+ "<dl22.staart.hoev.res.verpl kenmerk=\"V\">7</dl22.staart.hoev.res.verpl></dl22.staart.6cijfer></dl2.compleet></raw>", Charset.forName("windows-1252"));
		App.edt(() -> {
			assertRow(c.p, 0, 100030, "Façade isolée, réparée à neuf", "m2", "12", "V");
			assertRow(c.p, 1, 900010, "Stelpost", "st", "7", "V");
		});
	}

	/** An item without its closing tag ends the import with the exception message; the rows read stay. */
	@Test
	public void rsxUnclosedItemEndsTheImport() throws Exception {
		int size = c.p.size();
		importRsx("<raw><dl2.compleet><dl22.resultaatsverpl><dl22.bpost.nr6.0>100040</dl22.bpost.nr6.0><romptekst>Open</romptekst>"
				+ "<dl22.eenheid.res.verpl>m</dl22.eenheid.res.verpl><dl22.hoev.res.verpl kenmerk=\"V\">3</dl22.hoev.res.verpl></dl2.compleet></raw>");
		// The item read before the missing closing tag stays as one new row.
		assertEquals(size + 1, (int) App.get(() -> c.p.size()));
		assertTrue(App.dialogs.toString(), App.dialogs.get(App.dialogs.size() - 1).contains("Rsx import exception"));
	}

	@Test
	public void rsuIsRefusedWithAMessage() {
		int size = c.p.size();
		View before = c.view;
		App.menu(c, 73); // Import › Rsu
		assertTrue(App.dialogs.toString(), App.dialogs.get(App.dialogs.size() - 1).contains("Rsu files cannot be read."));
		// Rsu also ends on a fresh EstimateView, yet adds no rows.
		assertTrue(c.view instanceof EstimateView && c.view != before);
		assertEquals(size, c.p.size());
	}

	private static void importRsx(String text) throws Exception {
		importRsx(text, StandardCharsets.UTF_8);
	}

	private static void importRsx(String text, Charset charset) throws Exception {
		// A new temporary directory per call keeps each import's file apart.
		File file = new File(Files.createTempDirectory("rsx").toFile(), "bestek.rsx");
		Files.write(file.toPath(), text.getBytes(charset));
		View before = c.view;
		App.answer(file);
		App.menu(c, 74); // Import › Rsx
		// Waiting for an instance other than the previous view keeps the assertions off the screen
		// that was shown before the import.
		App.waitFor("the rsx import", () -> c.view instanceof EstimateView && c.view != before);
	}

	private static void assertRow(Project p, int row, int number, String description, String unit, String quantity, String status) {
		assertEquals(number, p.getNumber(row));
		assertEquals(description, p.getDescription(row));
		assertEquals(unit, p.getUnit(row));
		// compareTo ignores scale, so an expected "40" matches a stored 40.00.
		assertEquals(0, new BigDecimal(quantity).compareTo(p.getQuantity(row)));
		assertEquals(status, p.getStatus(row));
	}
}
