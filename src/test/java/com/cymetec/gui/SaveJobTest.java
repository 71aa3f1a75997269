package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cymetec.lib.libraries.CostType;
import com.cymetec.lib.libraries.Project;

/**
 * J05: the Save button, Ctrl-S and File › Save each write the open project to the database and grey
 * out Save; the saved estimate survives a restart. Also J08's formats in a library view, which are
 * written at once, survive it.
 */
public class SaveJobTest {

	@BeforeClass
	public static void fresh() {
		App.freshDatabase();
	}

	/** The active project as the database now holds it. */
	private static Project stored(C c) {
		return App.get(() -> {
			Project saved = new Project(null);
			c.database.loadProject(saved, c.plib.activeIndex, false);
			return saved;
		});
	}

	private static void assertSaved(C c) {
		assertTrue(c.isSave());
		assertFalse(c.view.saveButton.isEnabled());
		assertFalse(c.menu.items[16].isEnabled());
	}

	@Test
	public void buttonCtrlSAndFileSaveStoreTheEstimateAndItSurvivesRestart() {
		C c = App.start();
		App.edt(() -> c.view.table0.setValueAt("one", 0, 1));
		assertTrue(c.view.saveButton.isEnabled());
		App.click(c, "Save");
		assertSaved(c);
		assertEquals("one", stored(c).getDescription(0));

		App.edt(() -> {
			c.view.table0.changeSelection(0, 1, false, false);
			c.view.table0.setValueAt("two", 0, 1);
		});
		App.edt(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(
				new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_S, KeyEvent.CHAR_UNDEFINED)));
		App.edt(() -> { });
		assertSaved(c);
		assertEquals("two", stored(c).getDescription(0));

		App.click(c, "Bold");
		App.menu(c, 16);
		assertSaved(c);
		assertTrue(stored(c).isBold(0, 1));

		// formats in the default cost type library are written to the database at once
		App.edt(() -> {
			CostType costType = new CostType();
			costType.setNumber(10);
			costType.setDescription("bricks");
			costType.setPrice(BigDecimal.ONE);
			costType.setUnit("pc");
			c.defaultCostTypeLib.insertByOrder(costType);
			c.database.insertDefaultCostType(10);
		});
		App.menu(c, 3);
		App.edt(() -> c.view.table0.changeSelection(0, 1, false, false));
		App.click(c, "Italic");
		App.click(c, "Highlight");

		C again = App.restart(c);
		assertEquals("two", again.p.getDescription(0));
		assertTrue(again.p.isBold(0, 1));
		assertTrue(again.defaultCostTypeLib.isItalic(0, 1));
		assertTrue(again.defaultCostTypeLib.isHighLight(0));
		App.exit(again);
	}
}
