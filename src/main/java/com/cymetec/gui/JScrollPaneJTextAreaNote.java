/*
 * Wraps a note text area in a scroll pane with an always-visible vertical scroll bar and a titled
 * border whose text depends on GeneralData.language.
 */
package com.cymetec.gui;

import com.cymetec.lib.GeneralData;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

public class JScrollPaneJTextAreaNote extends JScrollPane {
	public JScrollPaneJTextAreaNote(JTextAreaNote ta) {
		super(ta);
		String nameScrollboard = null;
		// Only Dutch and Spanish get their own title; Greek, German and any other value get
		// "note". language must not be null.
		if (GeneralData.language.equals("Dutch")) nameScrollboard = "notitie";
		else if (GeneralData.language.equals("Spanish")) nameScrollboard = "memorando";
		else if (GeneralData.language.equals("Greek")) nameScrollboard = "note";
		else if (GeneralData.language.equals("German")) nameScrollboard = "note";
		else                                          nameScrollboard = "note";
		setBorder(BorderFactory.createTitledBorder(C.loweredetched, nameScrollboard));
		setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	}
}
