/*
 * Creates an icon-less button passing " c " as its last argument and menu entry 5 as text. The
 * (String) null cast picks the String-typed constructor overload, and 7-pixel insets on every side
 * pad the single letter.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Menu;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

import java.awt.Insets;

public class JButtonC extends JButtonNavigation {
	
	public JButtonC(View view) {
		super(view,(String) null,Menu.itemsStringEN[5],text(), " c ");
		this.setMargin(new Insets(7,7,7,7));
	}

	public static String text() {
		if (GeneralData.language.equals("Dutch")) {
			return Menu.itemsStringNL[5];
		} else if (GeneralData.language.equals("Spanish")) {
			return Menu.itemsStringES[5];
		} else if (GeneralData.language.equals("Greek")) {
			return Menu.itemsStringEN[5];
		} else if (GeneralData.language.equals("German")) {
			return Menu.itemsStringEN[5];
		} else {
			return Menu.itemsStringEN[5];
		}
	}
}
