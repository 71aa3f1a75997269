/*
 * Toolbar button with the paste image and a tooltip about pasting from a word table or
 * specifications. It carries the shared Paste command and relies on the view's shared listener, so
 * the command alone does not set it apart from the other paste buttons.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

/**
 * Paste Word or Specifications Table
 */

@SuppressWarnings("serial")
public class JButtonPasteWordTable extends JButtonNavigation {
    public JButtonPasteWordTable(View view) {
        super(view,
                Images.paste24ImageIcon,
                "Paste",
                text(),
                "Paste");
    }

    public static String text() {
        if (GeneralData.language.equals("Dutch")) {
            return "Plakken van een word tabel of specificaties";
        } else if (GeneralData.language.equals("Spanish")) {
            return "Paste from a word table or specifications";
        } else if (GeneralData.language.equals("Greek")) {
            return "Paste from a word table or specifications";
        } else if (GeneralData.language.equals("German")) {
            return "Einfügen";
        } else {
            return "Paste from a word table or specifications";
        }
    }
}
