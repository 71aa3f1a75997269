/*
 * Creates the cut button with the cut icon and text() as its fourth argument; Dutch, Spanish and
 * German get their own word and every other language value the English one.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

public class JButtonCut extends JButtonNavigation {
	
	public JButtonCut(View view) {
		super(view,Images.cut24ImageIcon,"Cut",text(),"Cut");
	}

	public static String text() {
		if (GeneralData.language.equals("Dutch")) {
			return "Knippen";
		} else if (GeneralData.language.equals("Spanish")) {
			return "Cortar";
		} else if (GeneralData.language.equals("Greek")) {
			return "Cut";
		} else if (GeneralData.language.equals("German")) {
			return "Ausschneiden";
		} else {
			return "Cut";
		}
	}
}
