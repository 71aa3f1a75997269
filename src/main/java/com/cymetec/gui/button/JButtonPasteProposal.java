/*
 * Toolbar button with the paste image whose localized tooltip describes copying the selected
 * proposal into the active one. Its command is the same Paste string used by the other paste
 * buttons, so a handler that compares commands cannot tell them apart. It adds no listener of its
 * own.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

/**
 * Paste proposal
 */

@SuppressWarnings("serial")
public class JButtonPasteProposal extends JButtonNavigation {

    public JButtonPasteProposal(View view) {
        super(view,
                Images.paste24ImageIcon,
                "Paste",
                text(),
                "Paste");
    }

    public static String text() {
        if (GeneralData.language.equals("Dutch")) {
            return "Kopieer geselecteerde offerte naar de actieve offerte";
        } else if (GeneralData.language.equals("Spanish")) {
            return "Copia de la oferta seleccionada a la oferta activa";
        } else if (GeneralData.language.equals("Greek")) {
            return "Copy selected proposal to the active proposal";
        } else if (GeneralData.language.equals("German")) {
            return "Copy selected proposal to the active proposal";
        } else {
            return "Copy selected proposal to the active proposal";
        }
    }
}
