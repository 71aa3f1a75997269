/*
 * Turns a spreadsheet Cell into editable text before DefaultCellEditor places it in its text
 * field; values that are not Cells pass through untouched.
 */
package com.cymetec.lib.editor;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.poi.ss.usermodel.Cell;

public class ExpressionCellEditor extends DefaultCellEditor {
	//edits a spreadsheet cell as text; formulas are shown with a leading "="
	
	public ExpressionCellEditor() {
		super(new JTextField());
		
	}

	@Override
	public Component getTableCellEditorComponent(
			JTable table,
			Object value,
			boolean isSelected,
			int row,
			int column) {

		// Only Cell values are converted; any other value reaches super unchanged.
		if(value instanceof Cell) {
			Cell c = (Cell) value;
			if(c.getCellType() ==  Cell.CELL_TYPE_NUMERIC) {
				// Double.toString always shows a decimal part, so a cell holding 3 is edited as
				// "3.0".
				value = Double.toString(c.getNumericCellValue());
			}

			if(c.getCellType() ==  Cell.CELL_TYPE_STRING) {
				value = c.getStringCellValue();;
			}

			if(c.getCellType() ==  Cell.CELL_TYPE_BLANK) {
				value = "";
			}

			if(c.getCellType() ==  Cell.CELL_TYPE_BOOLEAN) {
				value = Boolean.toString(c.getBooleanCellValue());
			}

			if(c.getCellType() ==  Cell.CELL_TYPE_ERROR) {
				// Error cells get the fixed text "Error" rather than their error code.
				value = "Error";
			}

			if(c.getCellType() ==  Cell.CELL_TYPE_FORMULA) {
				// A formula such as SUM(A1:A2) is shown as "=SUM(A1:A2)".
				value = "=" + c.getCellFormula();
			}

		}
		// Super sets the text field to value's toString, or empty text for null.
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);	
	}


}
