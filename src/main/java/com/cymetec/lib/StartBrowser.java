/*
 * Opens the program's web page in the system browser as soon as it is constructed; any failure is
 * only logged, so no error reaches the caller.
 */
package com.cymetec.lib;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens the program's web page in the system's browser.
 */
public class StartBrowser {

	public static final String WEB_ADDRESS = "http://www.app-home.example/";

	public StartBrowser() {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(WEB_ADDRESS));
			} else {
				// Fallback for platforms where Desktop cannot browse.
				new ProcessBuilder("xdg-open", WEB_ADDRESS).start();
			}
		} catch (Exception e) {
			Log.logErr(e);
		}
	}
}
