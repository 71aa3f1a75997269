/*
 * Toolbar button with the paste image, the Paste command and a localized tooltip that has no
 * shortcut. It shares the Paste command with the proposal and word-table paste buttons, so
 * action("Paste") matches all three.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

/**
 * Paste mode
 */

@SuppressWarnings("serial")
public class JButtonPaste extends JButtonNavigation {

    public JButtonPaste(View view) {
        super(view,
                Images.paste24ImageIcon,
                "Paste",
                text(),
                "Paste");
    }

    /**
     * The German branch returns the same word as the insert button's German label.
     */
    public static String text() {
        if (GeneralData.language.equals("Dutch")) {
            return "Plakken";
        } else if (GeneralData.language.equals("Spanish")) {
            return "Pegar";
        } else if (GeneralData.language.equals("Greek")) {
            return "Paste";
        } else if (GeneralData.language.equals("German")) {
            return "Einfügen";
        } else {
            return "Paste";
        }
    }
}
