/*
 * Inserts buffered contact lines into an HTML editor document. Callers fill the shared static
 * insertContactString array, and insertContact turns its non-empty entries into zero-top-margin
 * paragraphs that are read in at the caret.
 */
package com.cymetec.lib;

import com.cymetec.ui.htmleditor.HTMLEditor;

import java.io.StringReader;

import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class InsertContactString {

    public static String[] insertContactString = new String[10];

    private static boolean isInsertContactStringNull() {
        for (int i = 0; i < insertContactString.length; i++) {
            if (insertContactString[i] != null) {
                return false;
            }
        }
        return true;
    }

    public static void resetContactString() {
        for (int i = 0; i < insertContactString.length; i++) {
            insertContactString[i] = null;
        }
    }

    public static void insertContact(int caretPosition, HTMLEditorKit editorKit, HTMLDocument document, HTMLEditor htmlEditor) throws Exception {
        // A caret at 0 or an all-null buffer inserts nothing. Used entries are set to "" rather
        // than null, so after one insert the buffer no longer counts as all-null until
        // resetContactString runs.
        if (caretPosition > 0) {
            if (!isInsertContactStringNull()) {
                String str = "";
                for (int i = 0; i < insertContactString.length; i++) {
                    if (insertContactString[i].length() != 0) {
                        str += "<p style=\"margin-top: 0\">" + insertContactString[i] + "</p>";
                        insertContactString[i] = "";
                    }
                }
                // insert the contact info
                HTMLDocument htmlDoc = document;
                editorKit.read(new StringReader(str), htmlDoc, caretPosition);
            }
        }
    }

}
