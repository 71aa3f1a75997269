/*
 * Text-only toolbar button that switches to a DefaultProposalView for the proposal selected in the
 * estimator's proposal library. It is enabled only when both selection indices point at an
 * existing proposal. The enabled state is set only once, at construction, so each click repeats
 * the same check before acting.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.DefaultProposalView;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switch to default proposal text partition
 */

@SuppressWarnings("serial")
public class JButtonL extends JButtonNavigation {
    private ActionListener al = null;

    public JButtonL(View view) {
        super(view,
                (String) null,
                "",
                text() + " Alt-]",
                " l ");
        setMargin(new Insets(7, 7, 7, 7));

        // Short-circuit order matters here, because getSub is reached only once s0 is known to be
        // in range. For example, s0 = 2 with 3 projects and s1 = 0 with 5 proposals enables the
        // button, while s0 = -1 stops at the first test.
        boolean flag = false;
        if (getEstimator().s0ProposalLibrary != -1 && getEstimator().s0ProposalLibrary < getEstimator().plib.size()
                && getEstimator().s1ProposalLibrary != -1 && getEstimator().s1ProposalLibrary < getEstimator().plib.getSub(getEstimator().s0ProposalLibrary).size()) {
            flag = true;
        }
        setEnabled(flag);

        al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getEstimator().s0ProposalLibrary != -1 && getEstimator().s0ProposalLibrary < getEstimator().plib.size()
                        && getEstimator().s1ProposalLibrary != -1 && getEstimator().s1ProposalLibrary < getEstimator().plib.getSub(getEstimator().s0ProposalLibrary).size()) {
                    // Both numbers are read from the library before the current view is
                    // deconstructed, and they are then passed to the new view.
                    int projectNumber = getEstimator().plib.getNumber(getEstimator().s0ProposalLibrary);
                    int proposalNumber = getEstimator().plib.getNumber(getEstimator().s0ProposalLibrary, getEstimator().s1ProposalLibrary);
                    getEstimator().view.deconstruct();

                    getEstimator().menuSwitch = 11;
                    new DefaultProposalView(getEstimator(), projectNumber, proposalNumber, 1);
                }
            }
        };
        addActionListener(al);
    }

    public static String text() {
        if (GeneralData.language.equals("Dutch")) {
            return "Selecteer onderste deel offerte";
        } else if (GeneralData.language.equals("Spanish")) {
            return "Seleccione la parte inferior de la propuesta";
        } else if (GeneralData.language.equals("Greek")) {
            return "Select lower part proposal";
        } else {
            return "Select lower part proposal";
        }
    }
}
