package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J61: System › Console. A script evaluated with the Evaluate button changes the program through
 * the bound `estimator` and prints to the console; File › Save as (adds .bsh), Save, New and Open
 * work on .bsh files through the file chooser.
 */
public class ConsoleTest {

	@BeforeClass
	public static void fresh() {
		App.freshDatabase();
	}

	@Test
	public void scriptRunsAgainstTheProgramAndIsSavedAndOpened() throws Exception {
		File dir = Files.createTempDirectory("bsh").toFile();
		String script = "estimator.experimentalProposalCurrency = \"EUR\";\nprint(\"version \" + estimator.version);\n";
		C c = App.start();
		App.menu(c, 12);
		assertTrue(c.view instanceof ConsoleView);
		App.edt(() -> c.view.ta.setText(script));
		App.click(c, "Evaluate");
		assertEquals("EUR", c.experimentalProposalCurrency);
		JTextComponent console = (JTextComponent) ConsoleView.console.getViewport().getView();
		App.waitFor("the printed line", () -> console.getText().contains("version 1.99.26.57"));

		File saved = new File(dir, "calc.bsh");
		App.answer(new File(dir, "calc"));
		App.menu(c, 17);
		assertEquals(script, new String(Files.readAllBytes(saved.toPath())));
		App.edt(() -> c.view.ta.append("// more\n"));
		App.menu(c, 16);
		assertEquals(script + "// more\n", new String(Files.readAllBytes(saved.toPath())));
		App.menu(c, 14);
		assertEquals("", App.get(() -> c.view.ta.getText()));
		App.answer(saved);
		App.menu(c, 15);
		assertEquals(script + "// more\n", App.get(() -> c.view.ta.getText()));
		App.menu(c, 1);
		assertTrue(c.view instanceof EstimateView && c.menu.items[29].getAction() == null);
		App.exit(c);
	}
}
