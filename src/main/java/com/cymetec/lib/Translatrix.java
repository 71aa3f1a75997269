package com.cymetec.lib;

import com.cymetec.gui.Menu;

import java.util.Arrays;

/**
 * Translates the English text of a menu item into the selected language, through the tables of {@link Menu}.
 */
public class Translatrix {

	/**
	 * A text that is no menu item is returned unchanged.
	 */
	public static String getTranslationString(String key) {
		int i = Arrays.asList(Menu.itemsStringEN).indexOf(key);
		if (i < 0) return key;
		if (GeneralData.language.equals("Dutch")) return Menu.itemsStringNL[i];
		if (GeneralData.language.equals("Spanish")) return Menu.itemsStringES[i];
		return Menu.itemsStringEN[i];
	}
}
