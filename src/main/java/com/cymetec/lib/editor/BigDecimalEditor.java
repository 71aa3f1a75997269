package com.cymetec.lib.editor;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Cell editor for decimal numbers typed in the notation of the JVM default locale, which the
 * program sets from the decimal notation setting (US "1234.5", German "1234,5"; no grouping
 * separators). Delivers a BigDecimal, which the models read with new BigDecimal(value.toString()).
 * Text that is no number is refused: stopCellEditing returns false, the field gets a red border and
 * editing goes on.
 */
@SuppressWarnings("serial")
public class BigDecimalEditor extends DefaultCellEditor {

	private Object value = null;

	private Border border = null;

	public BigDecimalEditor() {
		super(new JTextField());
		JTextField textField = (JTextField) getComponent();
		textField.setHorizontalAlignment(JTextField.RIGHT);
		border = textField.getBorder();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column) {
		this.value = null;
		((JTextField) getComponent()).setBorder(border);
		// Numbers are shown exactly, without trailing zeros, with the locale's decimal separator,
		// for example 12.5000000000 from the database as "12,5" in German notation.
		if (value instanceof Number) {
			try {
				BigDecimal number = new BigDecimal(value.toString()).stripTrailingZeros();
				if (number.scale() < 0) {
					number = number.setScale(0);
				}
				char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
				value = number.toPlainString().replace('.', separator);
			} catch (NumberFormatException e) {
				// NaN or Infinity are shown as they are.
			}
		}
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	@Override
	public boolean stopCellEditing() {
		try {
			value = parse(((JTextField) getComponent()).getText().trim());
		} catch (NumberFormatException e) {
			((JTextField) getComponent()).setBorder(new LineBorder(Color.RED));
			return false;
		}
		return super.stopCellEditing();
	}

	@Override
	public Object getCellEditorValue() {
		return value;
	}

	/**
	 * Turns the trimmed text into the value to deliver. The whole text must be a number in the
	 * current default locale; otherwise NumberFormatException is thrown.
	 */
	protected Object parse(String text) throws NumberFormatException {
		// Taken on every call, so a changed decimal notation applies at once.
		DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance();
		format.setParseBigDecimal(true);
		// Without grouping a German "1.5" is refused instead of being read as 15.
		format.setGroupingUsed(false);
		ParsePosition position = new ParsePosition(0);
		Object number = format.parse(text, position);
		// Text left over, or NaN/Infinity (returned as Double), is no valid number.
		if (!(number instanceof BigDecimal) || position.getIndex() != text.length()) {
			throw new NumberFormatException(text);
		}
		return number;
	}
}
