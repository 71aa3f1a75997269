package com.cymetec.lib;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field document that refuses text past a number of characters, the length of the database column.
 */
@SuppressWarnings("serial")
public class JTextFieldLimit extends PlainDocument {

	private int limit = 0;

	public JTextFieldLimit(int limit) {
		this.limit = limit;
	}

	@Override
	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
		if (str == null || getLength() + str.length() > limit) return;
		super.insertString(offset, str, attr);
	}
}
