/*
 * Tests System › Project data and the RAW front page screen on one program started on a fresh
 * database; c is replaced whenever a test restarts. The first test types into the fields, toggles
 * every check box and leaves the screen, which stores the values, then restarts and reads them
 * back from the screen and the project. The second test imports a small .rsx, fills the front page
 * from it, edits the text, steps undo and redo, and restarts. Fields and boxes are found by
 * walking the component tree.
 */
package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J51: the contractor and city fields (at most 100 characters) and the two options of System ›
 * Project data are stored when the screen is left and are there again after a restart.
 * J52: the RAW front page is typed, generated from the project data or from the imported .rsx,
 * undone and redone, and kept over a restart.
 */
public class ProjectDataTest {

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
	public void fieldsAndOptionsAreStoredWhenLeftAndKeptOverRestart() {
		App.menu(c, 8);
		assertTrue(c.view instanceof ProjectDataView);
		App.edt(() -> {
			List<JTextField> fields = all(c.view, JTextField.class);
			// The fields come in component-tree order, so the indices 2 to 4 rely on that order
			// staying the same.
			assertEquals(6, fields.size());
			type(fields.get(2), "ACME Bouw BV");
			type(fields.get(3), "Utrecht");
			// 105 characters are typed, and after the restart the field holds 100, so the last 5
			// were refused.
			type(fields.get(4), repeat('x', 105));
			// doClick flips each box. All of them are selected after the restart, so each one
			// starts unselected on a fresh database.
			for (JCheckBox box : all(c.view, JCheckBox.class))
				box.doClick();
		});
		// Leaving the screen is the step that stores the fields, and the contractor is checked at
		// once, before any restart.
		App.menu(c, 1);
		assertEquals("ACME Bouw BV", c.plib.getContractor2());

		c = App.restart(c);
		App.menu(c, 8);
		App.edt(() -> {
			List<JTextField> fields = all(c.view, JTextField.class);
			assertEquals("ACME Bouw BV", fields.get(2).getText());
			assertEquals("Utrecht", fields.get(3).getText());
			assertEquals(repeat('x', 100), fields.get(4).getText());
			for (JCheckBox box : all(c.view, JCheckBox.class))
				assertTrue(box.getText(), box.isSelected());
		});
		// The two toggled boxes show up as these two project options.
		assertTrue(c.p.isNumberStringActive());
		assertTrue(c.p.isMakeSumSubsEqualToSpecification());
		assertFalse(App.dialogs.contains("Error"));
		App.menu(c, 1);
	}

	@Test
	public void frontPageIsGeneratedTypedUndoneAndKept() throws Exception {
		// This contractor is what both Generate and the rsx fill-in field write into the text.
		App.edt(() -> c.plib.setContractor(c.plib.activeIndex, "Bouwbedrijf Jansen"));
		File rsx = File.createTempFile("front", ".rsx");
		rsx.deleteOnExit();
		// A minimal .rsx: a number and a description, which Generate prints after "Behoort bij:",
		// a front-page paragraph with a fixed text and a fill-in field, and one item.
		Files.write(rsx.toPath(), ("<raw><raw.bestek.nr>B-1</raw.bestek.nr><raw.bestek.omschrijving>Test</raw.bestek.omschrijving>"
				+ "<dlx.voorblad.inschrijvingsstaat><alinea.inschrijvingsdocument inspring=\"36\">"
				+ "<hoofdcode.vastetekst>Naam inschrijver:</hoofdcode.vastetekst>"
				+ "<hoofdcode.invultekst invultype=\"inschrijverbedrijfa\"></hoofdcode.invultekst>"
				+ "</alinea.inschrijvingsdocument></dlx.voorblad.inschrijvingsstaat>"
				+ "<dl2.compleet><dl22.resultaatsverpl><dl22.bpost.nr6.0>100010</dl22.bpost.nr6.0><romptekst>Excavate</romptekst>"
				+ "<dl22.eenheid.res.verpl>m3</dl22.eenheid.res.verpl><dl22.hoev.res.verpl kenmerk=\"V\">125.5</dl22.hoev.res.verpl>"
				+ "</dl22.resultaatsverpl></dl2.compleet></raw>").getBytes(StandardCharsets.UTF_8));
		App.answer(rsx);
		App.menu(c, 74);
		App.waitFor("the rsx import", () -> c.view instanceof EstimateView);

		App.menu(c, 9);
		assertTrue(c.view instanceof RAWFrontpageProposalView);
		App.click(c, "Generate");
		assertTrue(c.view.ta.getText(), c.view.ta.getText().contains("Behoort bij: B-1\nTest\n"));
		assertTrue(c.view.ta.getText().contains("Bouwbedrijf Jansen  1)"));
		// Rsx replaces the whole text with the imported paragraph, its fill-in field filled with
		// the contractor.
		App.click(c, "Rsx");
		String fromRsx = "      Naam inschrijver: Bouwbedrijf Jansen\n";
		assertEquals(fromRsx, c.view.ta.getText());
		App.edt(() -> {
			// An insertion at the caret, as typing does. The stored text changes at once, without
			// leaving the screen.
			c.view.ta.setCaretPosition(0);
			c.view.ta.replaceSelection("Concept");
		});
		assertEquals("Concept" + fromRsx, c.plib.getFrontpageProposalText());
		// Item 29 returns both the screen and the stored text to the state before the insertion,
		// and item 30 brings the insertion back.
		App.menu(c, 29);
		assertEquals(fromRsx, c.view.ta.getText());
		assertEquals(fromRsx, c.plib.getFrontpageProposalText());
		App.menu(c, 30);
		assertEquals("Concept" + fromRsx, c.view.ta.getText());

		c = App.restart(c);
		App.menu(c, 9);
		// The text is read back line by line, without the final line break.
		assertEquals("Concept" + fromRsx.replace("\n", ""), c.view.ta.getText());
		App.menu(c, 1);
	}

	/** Types the text character by character at the end of the field, as the keyboard does. */
	private static void type(JTextField field, String text) {
		// The caret is moved to the end before each character, so every character is inserted the
		// way a keystroke would be.
		for (char ch : text.toCharArray()) {
			field.setCaretPosition(field.getDocument().getLength());
			field.replaceSelection(String.valueOf(ch));
		}
	}

	private static String repeat(char ch, int n) {
		// new char[n] holds n '\0' characters, each replaced by ch, so repeat('x', 3) gives "xxx".
		return new String(new char[n]).replace('\0', ch);
	}

	/**
	 * Collects depth-first in component order, parent before children; that is the order the index
	 * lookups in the tests use.
	 */
	private static <T> List<T> all(Component comp, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(comp))
			found.add(type.cast(comp));
		if (comp instanceof Container)
			for (Component child : ((Container) comp).getComponents())
				found.addAll(all(child, type));
		return found;
	}
}
