/*
 * Creates a copy-icon button whose text describes updating selected cost types from the project
 * cost type library. text() checks only for Dutch and returns English for any other value; the
 * second constructor uses a caller's tooltip instead.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

public class JButtonCopyUpdateDefaultCostTypesFromProjectCostTypes extends JButtonNavigation {
	
	public JButtonCopyUpdateDefaultCostTypesFromProjectCostTypes(View view) {
		super(view,Images.copy24ImageIcon,"Copy",text(),"Copy");
	}
	
	public JButtonCopyUpdateDefaultCostTypesFromProjectCostTypes(View view, String tooltip) {
		super(view,Images.copy24ImageIcon,"Copy",tooltip,"Copy");
	}
	
	public static String text() {
		if (GeneralData.language.equals("Dutch")) {
			return "Vernieuw geselecteerde kosten soorten met de project kosten soorten bibliotheek";
		}
		return "Update selected cost types from project cost type library";
	}
}
