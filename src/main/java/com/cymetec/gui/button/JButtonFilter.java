/*
 * Toggle button whose selected state mirrors the library's filter flag. It adds no listener of its
 * own, so the view's shared listener handles its clicks, and update realigns the state.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

/**
 * The JToggleButton supports two states: selected and not selected.
 * Filter option
 */

@SuppressWarnings("serial")
public class JButtonFilter extends JToggleButtonNavigation {

    public JButtonFilter(View view) {
        super(view,
                Images.filter24ImageIcon,
                "Filter highlight",
                text() + " Alt-F",
                "Filter highlight");
        // The base constructor has already called update. This second call repeats the sync once
        // construction is complete.
        update();
    }

    public static String text() {
        if (GeneralData.language.equals("Dutch")) {
            return "Filter markering";
        } else if (GeneralData.language.equals("Spanish")) {
            return "Filter resaltart";
        } else if (GeneralData.language.equals("Greek")) {
            return "Filter highlight";
        } else if (GeneralData.language.equals("German")) {
            return "Filter highlight";
        } else {
            return "Filter highlight";
        }
    }

    public void update() {
        if (view.getLib().isFilter()) setSelected(true);
        else setSelected(false);
    }
}
