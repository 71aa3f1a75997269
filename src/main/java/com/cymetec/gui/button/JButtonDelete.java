/*
 * Creates the delete button with the delete icon and text() as its fourth argument; Dutch, Spanish
 * and German get their own word and any other language value the English one.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

public class JButtonDelete extends JButtonNavigation {
	
	public JButtonDelete(View view) {
		super(view,Images.delete24ImageIcon,"Delete",text(),"Delete");
	}
	
	public static String text() {
		if (GeneralData.language.equals("Dutch")) {
			return "Wissen";
		} else if (GeneralData.language.equals("Spanish")) {
			return "Borrar";
		} else if (GeneralData.language.equals("Greek")) {
			return "Delete";
		} else if (GeneralData.language.equals("German")) {
			return "Löschen";
		} else {
			return "Delete";
		}
	}
}
