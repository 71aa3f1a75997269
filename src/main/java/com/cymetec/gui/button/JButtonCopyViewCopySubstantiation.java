/*
 * Creates the copy-substantiation button with the ok icon. The first constructor uses the
 * translated text(), the second a tooltip from the caller; both pass "Copy substantiation" as the
 * third and fifth arguments, and text() falls back to English.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

public class JButtonCopyViewCopySubstantiation extends JButtonNavigation {
	
	public JButtonCopyViewCopySubstantiation(View view) {
		super(view,Images.ok24ImageIcon,"Copy substantiation",text(),"Copy substantiation");
	}
	
	public JButtonCopyViewCopySubstantiation(View view, String tooltip) {
		super(view,Images.ok24ImageIcon,"Copy substantiation",tooltip,"Copy substantiation");
	}

	public static String text() {
		if (GeneralData.language.equals("Dutch")) {
			return "Kopieer onderbouwing";
		} else if (GeneralData.language.equals("Spanish")) {
			return "Copia sustanciación";
		} else if (GeneralData.language.equals("Greek")) {
			return "Copy substantiation";
		} else if (GeneralData.language.equals("German")) {
			return "Copy substantiation";
		} else {
			return "Copy substantiation";
		}
	}
}
