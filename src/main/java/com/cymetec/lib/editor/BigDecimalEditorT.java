package com.cymetec.lib.editor;

/**
 * BigDecimalEditor for the production column of the substantiation that also lets the text "t"
 * through. SubstantiationTableModel.setValueAt takes the String "t" as the switch to a
 * calculation type; anything else must be a number and is delivered as a BigDecimal.
 */
@SuppressWarnings("serial")
public class BigDecimalEditorT extends BigDecimalEditor {

	public BigDecimalEditorT() {
		super();
	}

	@Override
	protected Object parse(String text) throws NumberFormatException {
		if (text.equals("t")) {
			return "t";
		}
		return super.parse(text);
	}
}
