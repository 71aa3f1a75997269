/*
 * Creates a books-icon button whose text, from text(), describes copying a substantiation or
 * estimate line from the library; " c " goes in as the last argument. Dutch and Spanish get their
 * own sentence, and any other language value gets the English one.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

public class JButtonCopySubstantiation extends JButtonNavigation {
	
	public JButtonCopySubstantiation(View view) {
		super(view,Images.books24ImageIcon,"CopySubstantiationEstimate",JButtonCopySubstantiation.text()," c ");	
	}
	
	public static String text() {
		if (GeneralData.language.equals("Dutch")) {
			return "Kopieer onderbouwing of begrotingsregel uit de bibliotheek";
		} else if (GeneralData.language.equals("Spanish")) {
			return "Copia sustanciación o especificación contrato de la biblioteca";
		} else if (GeneralData.language.equals("Greek")) {
			return "Copy substantiation or contract specification from the library";
		} else if (GeneralData.language.equals("German")) {
			return "Copy substantiation or contract specification from the library";
		} else {
			return "Copy substantiation or contract specification from the library";
		}
	}

}
