/*
 * Creates an icon-less button passing " d " as its last argument and menu entry 3 plus an Alt-D
 * hint as text. Dutch and Spanish read their own tables and other languages the English one;
 * 7-pixel insets pad the single letter.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Menu;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

import java.awt.Insets;

public class JButtonD extends JButtonNavigation {
	
	public JButtonD(View view) {
		super(view,(String) null,Menu.itemsStringEN[3],text()+" Alt-D", " d ");
		this.setMargin(new Insets(7,7,7,7));
	}

	public static String text() {
		if (GeneralData.language.equals("Dutch")) {
			return Menu.itemsStringNL[3];
		} else if (GeneralData.language.equals("Spanish")) {
			return Menu.itemsStringES[3];
		} else if (GeneralData.language.equals("Greek")) {
			return Menu.itemsStringEN[3];
		} else if (GeneralData.language.equals("German")) {
			return Menu.itemsStringEN[3];
		} else {
			return Menu.itemsStringEN[3];
		}
	}
}
