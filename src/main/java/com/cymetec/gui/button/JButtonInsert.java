/*
 * Toolbar button with the insert image and a localized tooltip that has no shortcut hint. It
 * registers no listener itself, so the view's shared listener handles a click under the Insert
 * command.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

/**
 * Insert mode
 */

@SuppressWarnings("serial")
public class JButtonInsert extends JButtonNavigation {

    public JButtonInsert(View view) {
        super(view,
                Images.insert24ImageIcon,
                "Insert",
                text(),
                "Insert");
    }

    /**
     * Greek and any unlisted language fall back to English.
     */
    public static String text() {
        if (GeneralData.language.equals("Dutch")) {
            return "Invoegen";
        } else if (GeneralData.language.equals("Spanish")) {
            return "Insertar";
        } else if (GeneralData.language.equals("Greek")) {
            return "Insert";
        } else if (GeneralData.language.equals("German")) {
            return "Einfügen";
        } else {
            return "Insert";
        }
    }
}
