package com.cymetec.lib.editor;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text cell editor that takes at most maxLength characters, the VARCHAR length of the target
 * database column. Typed or pasted text beyond the limit is cut off; a longer value already in the
 * cell is shown cut to maxLength. Delivers the text as a String.
 */
@SuppressWarnings("serial")
public class StringEditor extends DefaultCellEditor {

	public StringEditor(int maxLength) {
		super(new JTextField());
		((JTextField) getComponent()).setDocument(new LimitedDocument(maxLength));
	}

	/**
	 * Document that inserts only as many characters as still fit into maxLength.
	 */
	private static class LimitedDocument extends PlainDocument {

		private int maxLength = 0;

		LimitedDocument(int maxLength) {
			this.maxLength = maxLength;
		}

		@Override
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
			if (str == null) {
				return;
			}
			int free = maxLength - getLength();
			if (free <= 0) {
				return;
			}
			if (str.length() > free) {
				str = str.substring(0, free);
			}
			super.insertString(offs, str, a);
		}
	}
}
