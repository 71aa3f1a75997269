package com.cymetec.lib.editor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Cell editor for whole numbers from min to max (inclusive). Delivers an Integer, which the models
 * read with Integer.parseInt(value.toString()) or cast to Integer (project numbers). Text that is
 * not an integer or lies outside the range is refused like JTable's number editor does it:
 * stopCellEditing returns false, the field gets a red border and editing goes on.
 */
@SuppressWarnings("serial")
public class IntegerEditor extends DefaultCellEditor {

	private int min = 0;
	private int max = 0;

	private Integer value = null;

	private Border border = null;

	public IntegerEditor(int min, int max) {
		super(new JTextField());
		this.min = min;
		this.max = max;
		JTextField textField = (JTextField) getComponent();
		textField.setHorizontalAlignment(JTextField.RIGHT);
		border = textField.getBorder();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column) {
		this.value = null;
		((JTextField) getComponent()).setBorder(border);
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	@Override
	public boolean stopCellEditing() {
		String text = ((JTextField) getComponent()).getText().trim();
		try {
			int number = Integer.parseInt(text);
			if (number < min || number > max) {
				return refuse();
			}
			value = Integer.valueOf(number);
		} catch (NumberFormatException e) {
			return refuse();
		}
		return super.stopCellEditing();
	}

	@Override
	public Object getCellEditorValue() {
		return value;
	}

	/**
	 * Marks the field and keeps the editor open.
	 */
	private boolean refuse() {
		((JTextField) getComponent()).setBorder(new LineBorder(Color.RED));
		return false;
	}
}
