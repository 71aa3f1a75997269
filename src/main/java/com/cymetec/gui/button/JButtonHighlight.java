/*
 * Toolbar button shown as a 24 by 24 pink colour swatch with a localized tooltip. It has no
 * listener of its own, so the view's shared listener handles its Highlight command.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.View;
import com.cymetec.lib.ColorIcon;
import com.cymetec.lib.GeneralData;

import java.awt.Color;

/**
 * Set highlight
 */

@SuppressWarnings("serial")
public class JButtonHighlight extends JButtonNavigation {

    public JButtonHighlight(View view) {
        super(view,
                icon(),
                "Highlight",
                text() + " Alt-H",
                "Highlight");
    }

    private static ColorIcon icon() {
        // A new icon is built for each button instance and coloured before it is handed to the
        // base constructor.
        ColorIcon colorIcon = new ColorIcon(24, 24);
        colorIcon.setColor(Color.PINK);
        return colorIcon;
    }

    public static String text() {
        if (GeneralData.language.equals("Dutch")) {
            return "Markeren";
        } else if (GeneralData.language.equals("Spanish")) {
            return "Resaltar";
        } else if (GeneralData.language.equals("Greek")) {
            return "Highlight";
        } else if (GeneralData.language.equals("German")) {
            return "Markieren";
        } else if (GeneralData.language.equals("Romanian")) {
            return "Evidentia";
        } else {
            return "Highlight";
        }
    }
}
