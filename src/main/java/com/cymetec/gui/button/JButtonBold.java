/*
 * Creates the bold button from menu entry 62, adding an Alt-B hint to text(). text() reads that
 * entry from the Dutch or Spanish table, returns a fixed word for Greek and German, and uses
 * English otherwise.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.Menu;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

public class JButtonBold extends JButtonNavigation {
	
	public JButtonBold(View view) {
		super(view,Images.bold24ImageIcon,Menu.itemsStringEN[62],text()+" Alt-B",Menu.itemsStringEN[62]);
	}
	
	public static String text() {
		if (GeneralData.language.equals("Dutch")) {
			return Menu.itemsStringNL[62];
		} else if (GeneralData.language.equals("Spanish")) {
			return Menu.itemsStringES[62];
		} else if (GeneralData.language.equals("Greek")) {
			return "Bold";
		} else if (GeneralData.language.equals("German")) {
			return "Fett";
		} else {
			return Menu.itemsStringEN[62];
		}
	}

}
