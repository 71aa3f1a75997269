/*
 * Toolbar button with the italic image, the Italic command and a localized tooltip that names the
 * Alt-R shortcut. Only the view's shared listener, added in the base constructor, handles its
 * clicks.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

/**
 * Italic mode
 */

@SuppressWarnings("serial")
public class JButtonItalic extends JButtonNavigation {
    public JButtonItalic(View view) {
        super(view,
                Images.italic24ImageIcon,
                "Italic",
                text() + " Alt-R",
                "Italic");
    }

    /**
     * Greek and any unlisted language fall back to English.
     */
    public static String text() {
        if (GeneralData.language.equals("Dutch")) {
            return "Cursief";
        } else if (GeneralData.language.equals("Spanish")) {
            return "Cursiva";
        } else if (GeneralData.language.equals("Greek")) {
            return "Italic";
        } else if (GeneralData.language.equals("German")) {
            return "Kursiv";
        } else {
            return "Italic";
        }
    }
}
