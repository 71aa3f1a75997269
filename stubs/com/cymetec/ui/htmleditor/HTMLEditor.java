// Stand-in: a small replacement for the HTML editor component of an outside editor library that is
// not in this repository and not served by a registry; only what the program calls.
package com.cymetec.ui.htmleditor;

import javax.swing.JTextPane;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Editor component for one HTML text: a text pane that edits the given HTMLDocument through the
 * given HTMLEditorKit. The document is edited in place, so every change is at once visible to
 * whoever else holds it. The icons of the editor actions are kept in resources/icons beside this
 * class.
 */
@SuppressWarnings("serial")
public class HTMLEditor extends JTextPane {

	/**
	 * The kit is installed first, because installing a kit replaces the document with a new empty
	 * one made by that kit.
	 */
	public HTMLEditor(HTMLEditorKit editorKit, HTMLDocument document) {
		setEditorKit(editorKit);
		setDocument(document);
	}
}
