/*
 * Text-only toolbar shortcut for the menu entry at index 4. Its action command is always the
 * English entry, whatever the language, while the tooltip uses the localized entry.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Menu;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

import java.awt.Insets;

/**
 * Tool bar shortcut for menu item 4
 */

@SuppressWarnings("serial")
public class JButtonP extends JButtonNavigation {

    public JButtonP(View view) {
        super(view,
                (String) null,
                Menu.itemsStringEN[4],
                text() + " Alt-P",
                " p ");
        // The margin pads the " p " text label, which is shown because no image is given.
        setMargin(new Insets(7, 7, 7, 7));
    }

    public static String text() {
        if (GeneralData.language.equals("Dutch")) {
            return Menu.itemsStringNL[4];
        } else if (GeneralData.language.equals("Spanish")) {
            return Menu.itemsStringES[4];
        } else if (GeneralData.language.equals("Greek")) {
            return Menu.itemsStringEN[4];
        } else if (GeneralData.language.equals("German")) {
            return Menu.itemsStringEN[4];
        } else {
            return Menu.itemsStringEN[4];
        }
    }
}
