/*
 * Creates the back navigation button; the constructor appends a Ctrl-BACK hint to text(), which
 * translates only for Dutch and Spanish and returns the English word for any other language.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

public class JButtonBack extends JButtonNavigation {
	
	public JButtonBack(View view) {
		super(view,Images.back24ImageIcon,"Back",text()+" Ctrl-BACK","Back");
	}

	public static String text() {
		if (GeneralData.language.equals("Dutch")) {
			return "Terug";
		} else if (GeneralData.language.equals("Spanish")) {
			return "Atrás";
		} else if (GeneralData.language.equals("Greek")) {
			return "Back";
		} else if (GeneralData.language.equals("German")) {
			return "Back";
		} else {
			return "Back";
		}
	}
}
