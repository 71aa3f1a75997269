// Stand-in: a small replacement for the text table of an outside editor library that is not in this
// repository and not served by a registry; only what the program calls.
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
