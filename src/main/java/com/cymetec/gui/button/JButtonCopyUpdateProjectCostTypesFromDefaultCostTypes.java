/*
 * Creates a copy-icon button whose text says selected cost types are updated from the default cost
 * type library and copied into it when missing there. text() checks only for Dutch and returns
 * English otherwise; the second constructor takes the caller's tooltip instead.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

public class JButtonCopyUpdateProjectCostTypesFromDefaultCostTypes extends JButtonNavigation {
	
	public JButtonCopyUpdateProjectCostTypesFromDefaultCostTypes(View view) {
		super(view,Images.copy24ImageIcon,"Copy",text(),"Copy");
	}
	
	public JButtonCopyUpdateProjectCostTypesFromDefaultCostTypes(View view, String tooltip) {
		super(view,Images.copy24ImageIcon,"Copy",tooltip,"Copy");
	}
	
	public static String text() {
		if (GeneralData.language.equals("Dutch")) {
			return "Vernieuw geselecteerde kosten soorten met de standaard kosten soorten bibliotheek. Als niet bestaat in de standaard kosten soort bibliotheek, kopieer dan naar de standaard kosten soort bibliotheek";
		}
		return "Update selected cost types from default cost type library. If not exist in default cost type library, then copy to default cost type library";
	}
}
