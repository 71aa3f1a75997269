/*
 * Backs an editable grid over the workbook of the project's active specification, always showing
 * 100 rows. setValueAt stores a number, formula or text in the cell. In mode 8 the same write goes
 * into the estimator's project when the project library's active index equals the estimator's
 * active project copy index. The specification's quantity is then recalculated from cell A1. An
 * undo action holding the cell's previous text is pushed only when something changed, and the
 * estimator is repainted and the project sum adapted after every call.
 */
package com.cymetec.lib.tablemodel;

import com.cymetec.gui.C;
import com.cymetec.gui.CopySubstantiationView;
import com.cymetec.gui.EstimateView;
import com.cymetec.lib.UndoRedoAction;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectSpecification;

import java.math.BigDecimal;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Workbook;

public class SpreadsheetTableModel extends BaseTableModel {
	
	public int selectedRow = 0;
	public int selectedCol = 0;
	public boolean selectedFormula = false;

	
	public SpreadsheetTableModel (String[] cn, Project p, C e) {
		super (cn, p, e);
	}


	public Workbook getWorkbook () {
		return getP().getWb();		
	}
	
	
	/**
	 * The row count is fixed at 100, whatever the workbook holds.
	 */
	public int getRowCount() {
		return 100;
	}

	/**
	 * Without a valid active specification every cell reads as empty text, and isCellEditable
	 * refuses all edits.
	 */
	public Object getValueAt (int row, int col) {
		if (getP().isValidIndex()) {
			return getP().getCell(row, col);
		} else {
			return "";
		}
	}

	public void setValueAt (Object value, int row, int col) {
		if (getP().isValidIndex()) {		
			Cell cell = getP().getCell(row, col);
			Cell cellOrg = null;
			if (isMenuSwitch(8)) {
				if (getProjectLibrary().activeIndex == getEstimator().activeProjectCopyIndex) {
					cellOrg = getEstimator().getP().get(getP().activeIndex).getCell(row, col);				
				}
			}
			
			boolean undoRedoFlag = true;
			// The old cell text is taken before any write, so undo can restore it.
			Object[] objectUndo = new Object[1]; objectUndo[0] = cell.toString();
			// The value is cast to String and numbers are parsed from that text, e.g. "12.5" is
			// stored as the double 12.5 with any formula removed.
			String str = (String) value;
			if (C.isNumericalBigDecimal(str)) {
				// Rewriting the same number, formula or text clears undoRedoFlag, so neither an
				// undo action nor a save is recorded.
				if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC && cell.getNumericCellValue() == Double.parseDouble(str)) undoRedoFlag = false;
				cell.setCellFormula(null);
				cell.setCellValue(Double.parseDouble(str));
				if (isMenuSwitch(8)) {
					if (getProjectLibrary().activeIndex == getEstimator().activeProjectCopyIndex) {
						cellOrg.setCellFormula(null);
						cellOrg.setCellValue(Double.parseDouble(str));
					}			
				}
			} else if (value instanceof String) {
				if (str.length() > 0 && str.charAt(0) == '=') {
					if (cell.getCellType() == Cell.CELL_TYPE_FORMULA && (new StringBuilder("=").append(cell.getCellFormula()).toString()).equals(str)) {
						undoRedoFlag = false;
					} else {
						try {
							// The leading equals sign is stripped before the formula is set; a
							// formula the workbook rejects is stored as plain text, equals sign
							// included.
							cell.setCellFormula(str.substring(1, str.length()));
							if (isMenuSwitch(8)) {
								if (getProjectLibrary().activeIndex == getEstimator().activeProjectCopyIndex) {
									cellOrg.setCellFormula(str.substring(1, str.length()));
								}				
							}
						} catch (Exception e) {
							cell.setCellFormula(null);
							cell.setCellValue(str);
							if (isMenuSwitch(8)) {
								if (getProjectLibrary().activeIndex == getEstimator().activeProjectCopyIndex) {
									cellOrg.setCellFormula(null);						
									cellOrg.setCellValue(str);
								}				
							}
						}
					}
				} else {
					if (cell.getCellType() == Cell.CELL_TYPE_STRING && cell.getStringCellValue().equals(str)) undoRedoFlag = false;
					if (cell.getCellType() == Cell.CELL_TYPE_BLANK && str.isEmpty()) undoRedoFlag = false;
					cell.setCellFormula(null);
					cell.setCellValue(str);
					if (isMenuSwitch(8)) {
						if (getProjectLibrary().activeIndex == getEstimator().activeProjectCopyIndex) {
							cellOrg.setCellFormula(null);
							cellOrg.setCellValue(str);
						}				
					}
				}
			}			
			// the first cell holds the specification's quantity
			Cell cellQuantity = getP().getCell(0,0);
			// A numeric A1 becomes the quantity directly; any failure during that conversion is
			// ignored and the old quantity stays.
			if (cellQuantity.getCellType() == Cell.CELL_TYPE_NUMERIC) {
				try {
					getP().setQuantity(new BigDecimal(cellQuantity.getNumericCellValue()));
					if (isMenuSwitch(8)) {
						if (getProjectLibrary().activeIndex == getEstimator().activeProjectCopyIndex) {
							getEstimator().getP().get(getP().activeIndex).setQuantity(new BigDecimal(cellQuantity.getNumericCellValue()));
						}				
					}
				} catch (Exception e) {
					
				}
			} else if (cellQuantity.getCellType() == Cell.CELL_TYPE_FORMULA) {
				// A formula in A1 is evaluated only when the specification is not flagged
				// isFormula, and only a numeric result is used; a changed quantity turns
				// undoRedoFlag back on, even if the cell itself was rewritten unchanged.
				if (!((ProjectSpecification)getP().get()).isFormula) {
					FormulaEvaluator evaluator = getP().getWb().getCreationHelper().createFormulaEvaluator();
					CellValue cellValue = evaluator.evaluate(cellQuantity);
					FormulaEvaluator evaluatorOrg = null;
					CellValue cellValueOrg = null;
					if (isMenuSwitch(8)) {
						if (getProjectLibrary().activeIndex == getEstimator().activeProjectCopyIndex) {
							evaluatorOrg = getEstimator().getP().get(getP().activeIndex).getWb().getCreationHelper().createFormulaEvaluator();
							cellValueOrg = evaluatorOrg.evaluate(getEstimator().getP().get(getP().activeIndex).getCell(0,0));				
						}
					}			
					switch (cellValue.getCellType()) {
					case Cell.CELL_TYPE_NUMERIC:
						try {
							if (getP().getQuantity().compareTo(new BigDecimal(cellValue.getNumberValue())) != 0) undoRedoFlag = true;
							getP().setQuantity(new BigDecimal(cellValue.getNumberValue()));
							if (isMenuSwitch(8)) {
								if (getProjectLibrary().activeIndex == getEstimator().activeProjectCopyIndex) {
									// The copied quantity comes from evaluating the estimator
									// project's own A1, not from this workbook's result.
									getEstimator().getP().setQuantity(getP().activeIndex, new BigDecimal(cellValueOrg.getNumberValue()));
								}				
							}
						} catch (Exception e) {
							
						}
						break;
					}
				}
			}
			if (undoRedoFlag) {
				// Mode 1 only marks the view unsaved, while mode 8 writes the spreadsheet through
				// the database on every recorded change.
				if (isMenuSwitch(1)) getView().notSaved();	
				if (isMenuSwitch(8)) getDatabase().editSpecificationSpreadsheet(getP().activeIndex, getProjectLibrary(), getEstimator().pcs, getEstimator().activeProjectCopyIndex);			
				// the quantity read from A1 is stored with the row of a project that is not open
				if (isMenuSwitch(8) && getProjectLibrary().activeIndex != getEstimator().activeProjectCopyIndex) getDatabase().editSpecification(getP().activeIndex, getProjectLibrary(), getEstimator().pcs, getEstimator().activeProjectCopyIndex);
				UndoRedoAction.ActionType actionType = UndoRedoAction.ActionType.SPREADSHEETEDIT;
				UndoRedoAction undoRedoAction = new UndoRedoAction();
				undoRedoAction.setActionType(actionType); undoRedoAction.setObject(objectUndo);
				if (isMenuSwitch(1)) getView().setUndoRedoValues(undoRedoAction, true);
				if (isMenuSwitch(8)) getView().setUndoRedoValues(undoRedoAction, false);
				getView().pushAction(undoRedoAction);
				getView().cleanRedo();
			}
		}
		// These calls run even when the index is invalid or nothing changed; the view is cast to
		// EstimateView in mode 1 and to CopySubstantiationView in mode 8.
		getEstimator().repaint();
		if (getView().isMenuSwitch(1)) ((EstimateView) getView()).adaptProjectSum();
		if (getView().isMenuSwitch(8)) ((CopySubstantiationView)getView()).adaptProjectSum();
	}
	
	@Override
	public boolean isCellEditable (int rowIndex, int colIndex) {
		if (getP().isValidIndex()) return true;
		return false;
	}	
}
