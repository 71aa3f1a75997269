/*
 * Creates a host-icon button whose text, from text(), asks to select an estimation for the RAW
 * automatic build. Only Dutch gets its own sentence; every other language value gets the English
 * one.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

public class JButtonBuildSelectRAW extends JButtonNavigation {
	
	public JButtonBuildSelectRAW(View view) {
		super(view,Images.host24ImageIcon,"Build",JButtonBuildSelectRAW.text(),"Build");	
	}

	public static String text() {
		if (GeneralData.language.equals("Dutch")) {
			return "Selecteren begroting voor RAW automatisch onderbouwen";
		} else if (GeneralData.language.equals("Spanish")) {
			return "Select estimation for RAW automatic build";
		} else if (GeneralData.language.equals("Greek")) {
			return "Select estimation for RAW automatic build";
		} else if (GeneralData.language.equals("German")) {
			return "Select estimation for RAW automatic build";
		} else {
			return "Select estimation for RAW automatic build";
		}
	}
}
