/*
 * Toolbar button with the normal-mode image, the Normal command and a localized tooltip that names
 * Alt-N. It has no listener of its own, so the view's shared listener handles its clicks.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

/**
 * Normal mode
 */

@SuppressWarnings("serial")
public class JButtonNormal extends JButtonNavigation {

    public JButtonNormal(View view) {
        super(view,
                Images.normal24ImageIcon,
                "Normal",
                text() + " Alt-N",
                "Normal");
    }

    /**
     * Every branch yields the same label.
     */
    public static String text() {
        if (GeneralData.language.equals("Dutch")) {
            return "Normaal";
        } else if (GeneralData.language.equals("Spanish")) {
            return "Normal";
        } else if (GeneralData.language.equals("Greek")) {
            return "Normal";
        } else if (GeneralData.language.equals("German")) {
            return "Normal";
        } else {
            return "Normal";
        }
    }
}
