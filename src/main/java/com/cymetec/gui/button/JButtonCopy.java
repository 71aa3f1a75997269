/*
 * Creates the copy button with the copy icon. The one-argument constructor passes the translated
 * text() and "Copy"; the two-argument one passes the caller's tooltip and " c " as the last
 * argument instead.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

public class JButtonCopy extends JButtonNavigation {
	
	public JButtonCopy(View view) {
		super(view,Images.copy24ImageIcon,"Copy",text(),"Copy");
	}
	
	public JButtonCopy(View view, String tooltip) {
		super(view,Images.copy24ImageIcon,"Copy",tooltip, " c ");
	}
	
	public static String text() {
		if (GeneralData.language.equals("Dutch")) {
			return "Kopiëren";
		} else if (GeneralData.language.equals("Spanish")) {
			return "Copiar";
		} else if (GeneralData.language.equals("Greek")) {
			return "Copy";
		} else if (GeneralData.language.equals("German")) {
			return "Kopieren";
		} else {
			return "Copy";
		}
	}

}
