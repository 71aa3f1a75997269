/*
 * Toolbar button that leaves the current screen for the estimates view. On click it tears down the
 * current view and constructs a new EstimateView, passing the old view in.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.EstimateView;
import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Home (estimates) screen
 */

@SuppressWarnings("serial")
public class JButtonHome extends JButtonNavigation {
    private ActionListener al = null;

    public JButtonHome(final View view) {
        super(view,
                Images.home24ImageIcon,
                "Home",
                text() + " Alt-2 or Alt-E",
                "Home");
        al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Teardown runs before the new view is built, so the new view's constructor
                // receives a view that has already been deconstructed.
                view.deconstruct();
                new EstimateView(view);
            }
        };
        addActionListener(al);
    }

    /**
     * All branches return the same label.
     */
    public static String text() {
        if (GeneralData.language.equals("Dutch")) {
            return "Home";
        } else if (GeneralData.language.equals("Spanish")) {
            return "Home";
        } else if (GeneralData.language.equals("Greek")) {
            return "Home";
        } else if (GeneralData.language.equals("German")) {
            return "Home";
        } else if (GeneralData.language.equals("Romanian")) {
            return "Home";
        } else {
            return "Home";
        }
    }
}
