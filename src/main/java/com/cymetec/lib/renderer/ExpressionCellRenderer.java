package com.cymetec.lib.renderer;

import com.cymetec.lib.libraries.ProjectSpecification;
import com.cymetec.lib.tablemodel.SpreadsheetTableModel;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.FormulaEvaluator;

/**
 * Renders the POI cells of the spreadsheet table, the counterpart of ExpressionCellEditor. Number,
 * string, boolean, blank and error cells show the same text the editor starts with; formula cells
 * show their computed result, or "=" + formula while the specification's isFormula flag (the
 * formula button) is set. Numbers are right-aligned, everything else left-aligned. Font and
 * background are set by JTableEditorSpreadsheet.getCellRenderer and are kept.
 */
@SuppressWarnings("serial")
public class ExpressionCellRenderer extends DefaultTableCellRendererFontStyle {

	public ExpressionCellRenderer() {
		super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		boolean numeric = false;

		// Values that are not Cell objects (the "" of an invalid index) are shown unchanged.
		if (value instanceof Cell) {
			Cell c = (Cell) value;
			int cellType = c.getCellType();

			if (cellType == Cell.CELL_TYPE_FORMULA) {
				if (isFormulaShown(table)) {
					value = "=" + c.getCellFormula();
				} else {
					// The cached result is not kept up to date by the model, so the formula is
					// evaluated on every paint.
					try {
						FormulaEvaluator evaluator = c.getSheet().getWorkbook().getCreationHelper().createFormulaEvaluator();
						CellValue cellValue = evaluator.evaluate(c);
						if (cellValue == null || cellValue.getCellType() == Cell.CELL_TYPE_BLANK) {
							value = "";
						} else if (cellValue.getCellType() == Cell.CELL_TYPE_NUMERIC) {
							value = Double.toString(cellValue.getNumberValue());
							numeric = true;
						} else if (cellValue.getCellType() == Cell.CELL_TYPE_STRING) {
							value = cellValue.getStringValue();
						} else if (cellValue.getCellType() == Cell.CELL_TYPE_BOOLEAN) {
							value = Boolean.toString(cellValue.getBooleanValue());
						} else {
							value = "Error";
						}
					} catch (Exception e) {
						// Not logged: the cell is painted again on every repaint.
						value = "Error";
					}
				}
			} else if (cellType == Cell.CELL_TYPE_NUMERIC) {
				// Same double form as the editor, for example 3 shows as "3.0".
				value = Double.toString(c.getNumericCellValue());
				numeric = true;
			} else if (cellType == Cell.CELL_TYPE_STRING) {
				value = c.getStringCellValue();
			} else if (cellType == Cell.CELL_TYPE_BOOLEAN) {
				value = Boolean.toString(c.getBooleanCellValue());
			} else if (cellType == Cell.CELL_TYPE_ERROR) {
				value = "Error";
			} else {
				// CELL_TYPE_BLANK
				value = "";
			}
		}

		setHorizontalAlignment(numeric ? SwingConstants.RIGHT : SwingConstants.LEFT);
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

	/**
	 * True while the active specification's isFormula flag is set (toggled by JButtonFormula,
	 * which repaints the spreadsheet table); formulas are then shown instead of their results.
	 */
	private boolean isFormulaShown(JTable table) {
		if (table.getModel() instanceof SpreadsheetTableModel) {
			SpreadsheetTableModel model = (SpreadsheetTableModel) table.getModel();
			if (model.getP().isValidIndex()) {
				return ((ProjectSpecification) model.getP().get()).isFormula;
			}
		}
		return false;
	}
}
