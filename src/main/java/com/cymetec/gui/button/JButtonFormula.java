/*
 * Toggle button that flips the isFormula flag of the currently selected project specification,
 * then realigns its own selected and enabled state and repaints the third table. update keeps the
 * button selected only when a valid entry has isFormula set. It keeps it enabled only when a valid
 * entry exists and the estimator's isDimPad flag is true.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectSpecification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Mathematical formula used or not
 */

@SuppressWarnings("serial")
public class JButtonFormula extends JToggleButtonNavigation {
    private ActionListener al = null;

    public JButtonFormula(final View view) {
        super(view,
                Images.formula24ImageIcon,
                "Formula",
                text() + " Ctrl-Alt-F",
                "Formula");
        update();
        al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Without a valid index there is nothing to toggle, but focus is still restored
                // below.
                if (view.getLib().isValidIndex()) {
                    ((ProjectSpecification) ((Project) view.getLib()).get()).isFormula = !((ProjectSpecification) ((Project) view.getLib()).get()).isFormula;
                    update();
                    view.table3.repaint();
                }
                view.restoreFocus();
            }
        };
        addActionListener(al);
    }

    public static String text() {
        if (GeneralData.language.equals("Dutch")) {
            return "Formule";
        } else if (GeneralData.language.equals("Spanish")) {
            return "Fórmula";
        } else if (GeneralData.language.equals("Greek")) {
            return "Formula";
        } else if (GeneralData.language.equals("German")) {
            return "Formel";
        } else {
            return "Formula";
        }
    }

    public void update() {
        // The index is checked first, so get() is reached only for a valid entry. For example, an
        // invalid index leaves the button unselected and disabled.
        if (((Project) view.getLib()).isValidIndex() && ((ProjectSpecification) ((Project) view.getLib()).get()).isFormula) setSelected(true);
        else setSelected(false);
        if (((Project) view.getLib()).isValidIndex() && view.getEstimator().isDimPad) setEnabled(true);
        else setEnabled(false);
    }
}
