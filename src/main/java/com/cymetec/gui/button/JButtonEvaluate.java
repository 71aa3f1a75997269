/*
 * Toolbar button that runs the text area's contents as a script through the estimator's
 * interpreter. Any evaluation error is logged instead of propagated. Clicks also reach the view's
 * shared listener, which the base constructor registers.
 */
package com.cymetec.gui.button;

import bsh.EvalError;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Evaluate the text area contents as a script
 */

@SuppressWarnings("serial")
public class JButtonEvaluate extends JButtonNavigation {
    private ActionListener al = null;

    public JButtonEvaluate(final View view) {
        super(view,
                Images.host24ImageIcon,
                "Evaluate",
                text(),
                "Evaluate");
        // This listener is built after super returns, so it is added alongside view.al. Each click
        // evaluates the whole text in one call.
        al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    view.getEstimator().interpreter.eval(view.ta.getText());
                } catch (EvalError e1) {
                    Log.logErr(e1);
                }
            }
        };
        addActionListener(al);
    }

    /**
     * Every language branch yields the same label.
     */
    public static String text() {
        if (GeneralData.language.equals("Dutch")) {
            return "Evaluate";
        } else if (GeneralData.language.equals("Spanish")) {
            return "Evaluate";
        } else if (GeneralData.language.equals("Greek")) {
            return "Evaluate";
        } else if (GeneralData.language.equals("German")) {
            return "Evaluate";
        } else {
            return "Evaluate";
        }
    }

    @Override
    public void update() {
    }
}
