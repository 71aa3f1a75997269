/*
 * Text-only toolbar button that opens a frame built from the current project data and asks the
 * database to edit the project. It then loads the generated front-page proposal text into the
 * view's text area and focuses it.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.GenerateFrontpageProposalFrame;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Generate Proposal Letter for a project
 */

@SuppressWarnings("serial")
public class JButtonGenerate extends JButtonNavigation {

    public JButtonGenerate(View view) {
        super(view,
                (String) null,
                "Generate",
                text(),
                altText());
        // With a null image string the base constructor shows altText as the label, so this margin
        // pads that text.
        setMargin(new Insets(7, 7, 7, 7));
        // The al field initializer has already run by the time super returns, so this registers a
        // non-null listener.
        addActionListener(al);
    }

    public static String text() {
        if (GeneralData.language.equals("Dutch")) {
            return "Genereer nieuw voorblad inschrijfstaat";
        } else if (GeneralData.language.equals("Spanish")) {
            return "Generar";
        } else if (GeneralData.language.equals("Greek")) {
            return "Generate";
        } else if (GeneralData.language.equals("German")) {
            return "Generate";
        } else {
            return "Generate";
        }
    }

    private static String altText() {
        if (GeneralData.language.equals("Dutch")) {
            return "genereer";
        } else if (GeneralData.language.equals("Spanish")) {
            return "generar";
        } else if (GeneralData.language.equals("Greek")) {
            return "generate";
        } else if (GeneralData.language.equals("German")) {
            return "generate";
        } else {
            return "generate";
        }
    }

    private ActionListener al = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            new GenerateFrontpageProposalFrame(getEstimator().plib.getProjectData());
            getEstimator().database.editProject();
            getView().ta.setText(getEstimator().plib.getFrontpageProposalText());
            // Focus is requested on a later turn of the event queue, after the text update and any
            // pending events have been processed.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    getView().ta.requestFocus();
                }
            });
        }
    };
}
