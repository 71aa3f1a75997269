/*
 * Checks that the settings screen saves what it changes. One visit to the screen changes the
 * settings through private components, which are read by reflection, and through labelled buttons.
 * It then types a long estimate description and exits. The test resets the static copies and
 * starts a second instance, which must bring every value back. The checks cover the settings, the
 * 140-character description and its wrapped row.
 */
package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cymetec.lib.GeneralData;
import com.cymetec.lib.renderer.LineWrapCellRenderer;

/**
 * J59: Settings › Settings. Language, notation, logo and its position, column buttons, word wrap,
 * two proposal captions and the length of the estimate's description field are changed in one
 * visit, and each is there again after a restart (the static values are reset in between, so
 * they must come from the database).
 */
public class SettingsTest {

	@BeforeClass
	public static void fresh() {
		App.freshDatabase();
	}

	@Test
	public void settingsAreAppliedAndKeptOverRestart() throws Exception {
		File logo = new File(Files.createTempDirectory("logo").toFile(), "logo.png");
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", logo);
		// Each of the 14 NUL characters becomes "wwwwwwwww ", giving 140 characters, which is over
		// the old limit of 100 and within the new 150.
		String longText = new String(new char[14]).replace("\0", "wwwwwwwww ");
		C c = App.start();
		App.menu(c, 75);
		App.edt(() -> ((AbstractButton) field(c.view, "dutchRadio")).doClick());
		// An empty task sent after the click, so work the click queued on the event thread has run
		// before the menu text is read.
		App.edt(() -> { });
		assertEquals("Instellingen", c.menu.items[75].getText());
		View v = c.view;
		assertTrue(v instanceof SettingsView);
		App.edt(() -> ((AbstractButton) field(v, "decimalCommaRadio")).doClick());
		App.answer(logo);
		App.click(c, "Insert logo");
		App.edt(() -> {
			((AbstractButton) field(v, "columnButtonsCheck")).doClick();
			((AbstractButton) field(v, "wordWrapCheck")).doClick();
			((JTextComponent) field(v, "minXField")).setText("30");
			((JTextComponent) field(v, "unitField2")).setText("Unit 2");
			((JTextComponent) field(v, "pricePerUnitField2")).setText("Price per unit 2");
			((JTextComponent) field(v, "descriptionLengthField")).setText("150");
		});
		App.click(c, "Update estimate description field");
		// Updating the field length rebuilds the screen, so the wait asks for a SettingsView that
		// is not the old instance v.
		App.waitFor("the settings screen again", () -> c.view instanceof SettingsView && c.view != v);
		App.menu(c, 1);
		App.edt(() -> ((EstimateView) c.view).table0.setValueAt(longText, 0, 1));

		App.exit(c);
		// Each static is set opposite to the value chosen above: English against Dutch, point
		// notation against comma, no logo, offset 0 and length 100.
		GeneralData.language = "English";
		GeneralData.decimalNotation = true;
		GeneralData.logo = null;
		GeneralData.minxLogo = 0;
		C.dbProjectDescriptionLength = 100;
		C d = App.start();
		assertEquals("Instellingen", d.menu.items[75].getText());
		assertFalse(GeneralData.decimalNotation);
		assertEquals(20, GeneralData.logo.getWidth());
		assertEquals(30, GeneralData.minxLogo);
		// The column-buttons box was clicked once, so the restored status is off.
		assertFalse(d.buttonStatus);
		assertEquals("Unit 2", d.experimentalProposalUnit2);
		assertEquals("Price per unit 2", d.experimentalProposalPricePerUnit2);
		assertEquals(150, C.dbProjectDescriptionLength);
		assertEquals(longText, d.p.getDescription(0));
		JTable t = ((EstimateView) d.view).table0;
		assertTrue(d.wordWrap);
		assertTrue(App.get(() -> t.getCellRenderer(0, 1)) instanceof LineWrapCellRenderer);
		// A row taller than the default height means the 140-character description wrapped onto
		// more than one line.
		App.waitFor("the wrapped description row", () -> t.getRowHeight(0) > d.rowheight);
		// On failure, the message lists every dialog the run recorded.
		assertFalse(App.dialogs.toString(), App.dialogs.contains("Error"));
		App.exit(d);
	}

	/** Reads a private component of the settings screen. */
	private static Object field(Object view, String name) {
		try {
			// getDeclaredField searches only the view's own class, so a component declared in a
			// superclass ends in a RuntimeException.
			Field f = view.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(view);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
