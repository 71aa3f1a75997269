/*
 * Creates the copy-specification button with the copy icon. The first constructor uses the
 * translated text(), the second a tooltip from the caller; both pass "Copy specification" as the
 * third and fifth arguments, and text() falls back to English.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

public class JButtonCopyViewCopySpecification extends JButtonNavigation {
	
	public JButtonCopyViewCopySpecification(View view) {
		super(view,Images.copy24ImageIcon,"Copy specification",text(),"Copy specification");
	}
	
	public JButtonCopyViewCopySpecification(View view, String tooltip) {
		super(view,Images.copy24ImageIcon,"Copy specification",tooltip,"Copy specification");
	}

	public static String text() {
		if (GeneralData.language.equals("Dutch")) {
			return "Kopieer specificatie";
		} else if (GeneralData.language.equals("Spanish")) {
			return "Copia especificación";
		} else if (GeneralData.language.equals("Greek")) {
			return "Copy specification";
		} else if (GeneralData.language.equals("German")) {
			return "Copy specification";
		} else {
			return "Copy specification";
		}
	}
}
