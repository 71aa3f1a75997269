package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cymetec.lib.StartBrowser;

/**
 * J60: Help › Help and Help › About show their texts; Help › Estimator on the web hands the
 * product's address to the browser. The browser is a stand-in xdg-open that records the address
 * (here java.awt.Desktop does not support BROWSE, so StartBrowser runs xdg-open).
 */
public class HelpTest {

	@BeforeClass
	public static void fresh() {
		App.freshDatabase();
	}

	@Test
	public void helpAndAboutShowTheirTexts() {
		C c = App.start();
		App.menu(c, 76);
		assertTrue(c.view instanceof HelpView);
		String help = App.get(() -> find(c.view, JTextArea.class).getText());
		assertTrue(help.startsWith("Estimator\n=========") && help.contains("Frequently asked question"));
		App.menu(c, 79);
		assertTrue(c.view instanceof AboutView);
		assertEquals("Estimator Application Version 1.99.26.57", App.get(() -> find(c.view, JLabel.class).getText()));
		App.exit(c);
	}

	@Test
	public void webItemHandsTheAddressToTheBrowser() throws Exception {
		File dir = Files.createTempDirectory("browser").toFile();
		File xdgOpen = new File(dir, "xdg-open");
		Files.write(xdgOpen.toPath(), "#!/bin/sh\necho \"$@\" >> address.txt\n".getBytes());
		xdgOpen.setExecutable(true);
		// xdg-open is looked up on the PATH the JVM started with, so the item is clicked in a JVM
		// started with the stand-in first on its PATH (main below), working in the temp folder.
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp,
				HelpTest.class.getName()).directory(dir).redirectErrorStream(true)
				.redirectOutput(new File(dir, "out.txt"));
		pb.environment().put("PATH", dir + File.pathSeparator + System.getenv("PATH"));
		Process program = pb.start();
		assertTrue("the program did not end", program.waitFor(120, TimeUnit.SECONDS));
		String out = new String(Files.readAllBytes(new File(dir, "out.txt").toPath()));
		assertEquals(out, 0, program.exitValue());
		assertEquals(StartBrowser.WEB_ADDRESS + "\n", new String(Files.readAllBytes(new File(dir, "address.txt").toPath())));
	}

	/** The program side of webItemHandsTheAddressToTheBrowser: start, Help › on the web, exit. */
	public static void main(String[] args) {
		int status = 1;
		try {
			C c = App.start();
			App.menu(c, 77);
			App.waitFor("the browser", () -> new File("address.txt").length() > 0);
			App.exit(c);
			status = 0;
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			System.exit(status);
		}
	}

	private static <T> T find(Component comp, Class<T> type) {
		if (type.isInstance(comp))
			return type.cast(comp);
		if (comp instanceof Container)
			for (Component child : ((Container) comp).getComponents()) {
				T t = find(child, type);
				if (t != null)
					return t;
			}
		return null;
	}
}
