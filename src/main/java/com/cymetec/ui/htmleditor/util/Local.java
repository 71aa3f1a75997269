package com.cymetec.ui.htmleditor.util;

import com.cymetec.lib.Translatrix;

/**
 * Texts of the named editor actions in the selected language.
 */
public class Local {

	public static String getString(String key) {
		return Translatrix.getTranslationString(key);
	}
}
