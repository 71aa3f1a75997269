/*
 * Creates a copy button with the dim pad icon. Both constructors pass the same icon and names and
 * differ only in whether the fourth argument is the translated text() or a tooltip from the
 * caller.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

public class JButtonCopySpreadsheetButton extends JButtonNavigation {
	
	public JButtonCopySpreadsheetButton(View view) {
		super(view,Images.copyDimPadImageIcon,"Copy dim pad",text(),"Copy dim pad");
	}
	
	public JButtonCopySpreadsheetButton(View view, String tooltip) {
		super(view,Images.copyDimPadImageIcon,"Copy dim pad",tooltip,"Copy dim pad");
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
