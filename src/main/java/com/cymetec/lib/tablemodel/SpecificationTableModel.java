/*
 * Serves as the table model for a project's list of specifications, and its behaviour depends on
 * the view's menu mode. In mode 1 the table edits the estimate and ends with a blank entry row. In
 * mode 8 each edit to getP() is also copied into the estimator's project or written through the
 * database. getValueAt maps columns 0 to 6 to specification fields and higher columns to action
 * icons, and isCellEditable decides which cells may change. setValueAt stores the value and then
 * records one undo action on the view.
 */
package com.cymetec.lib.tablemodel;

import com.cymetec.gui.C;
import com.cymetec.gui.Images;
import com.cymetec.lib.UndoRedoAction;
import com.cymetec.lib.libraries.Project;

import java.math.BigDecimal;

public class SpecificationTableModel extends BaseTableModel {

	public SpecificationTableModel (String[] cn, Project p, C e) {
		super (cn, p, e);
	}	
	
	
	
	/**
	 * Mode 1 counts one row more than the project holds, so 3 specifications give 4 rows, the last
	 * being the blank entry row; mode 8 shows exactly the specifications, and any other mode shows
	 * none.
	 */
	public int getRowCount() {
		if (isMenuSwitch(1)) {
			// one extra empty row for entering a new specification
			return getP().size()+1;
		} else if (isMenuSwitch(8)) {
			return getP().size();
		}
		return 0;
	}

	/**
	 * Columns 0 to 6 of existing rows read specification fields; every other cell, including each
	 * cell of the entry row, goes to the mode branches below and gets null when none matches.
	 */
	public Object getValueAt (int row, int col) {
		if (col <= 6 && row < getP().size()) {
			if (col == 0)	{
				// Whether column 0 shows the text number or the integer number is decided by the
				// estimator's project setting, not by this model's project.
				if (getEstimator().getP().isNumberStringActive()) {
					return getP().getNumberString(row);
				} else {
					return getP().getNumber(row);
				}
			} else if (col == 1)	{
				return getP().getDescription(row);
			} else if (col == 2)	{
				// Section rows have no quantity, unit, price or total, so those columns show empty
				// text for them.
				if (!getP().isSection(row)) {
					return getP().getQuantity(row);
				} else {
					return "";
				}
			} else if (col == 3)	{
				if (!getP().isSection(row)) {
					return getP().getUnit(row);
				} else {
					return "";
				}
			} else if (col == 4)	{
				if (!getP().isSection(row)) {
					return getP().getPrice(row);
				} else {
					return "";
				}
			} else if (col == 5)	{
				if (!getP().isSection(row)) {
					// An included specification shows the word instead of its computed total.
					if (!getP().isIncluded(row)) {
						return getP().getTotalEqualsQuantityPrice(row);
					} else {
						return "included";
					}
				} else {
					return "";
				}
			} else if (col == 6)	{
				return getP().getStatus(row);
			}
		} else if (isMenuSwitch(1)) {
			if (col == 7) {
				if (row == getP().size()) {
					return "";
				} else {
					return Images.insert16ImageIcon;
				}
			} else if (col == 8) {
				if (row == getP().size()) {
					return "";
				} else if (getP().isDeletable(row)) {
					return Images.delete16ImageIcon;
				} else {
					return "";
				}
			} else if (col == 9) {
				return Images.books16ImageIcon;
			} else if ((col == 0) || (col == 2) || (col == 4) || (col == 5)) {
				return 0;
			} else if ((col == 1) || (col == 3) || (col == 6)) {
				return "";
			}
		} else if (isMenuSwitch(8)) {
			if (col == 7) {
				return Images.ok16ImageIcon;
			} else if (col == 8) {
				// A row that is not a sub always gets the copy icon. A sub row gets it only when
				// the estimator's entry at activeIndex-1 exists and is not a section, and that
				// entry has no subs or is itself a sub. isCellEditable applies the same test to
				// this model's project.
				if (getEstimator().getP().activeIndex > 0 && !getEstimator().getP().isSection(getEstimator().getP().activeIndex-1) && ((getEstimator().getP().getSub(getEstimator().getP().activeIndex-1).size() == 0) || getEstimator().getP().isSub(getEstimator().getP().activeIndex-1)) && getEstimator().pcs.isSub(row)) {
					return Images.copy16ImageIcon;
				} else if (!getEstimator().pcs.isSub(row)) {
					return Images.copy16ImageIcon;
				} else {
					return "";
				}
			}
		}
		return null;
	}

	/**
	 * Editing the entry row in columns 0, 1, 2, 3 or 6 first appends a specification, so with 3
	 * specifications a value typed in row 3 fills the new fourth one, and the edit is recorded as
	 * an insert, not as a field change.
	 */
	public void setValueAt (Object value, int row, int col) {
		boolean newRow = false;
		if ((row == getP().size()) && (col == 0 || col == 1 || col == 2 || col == 3 || col == 6)) {
			getP().insert(getP().size());
			if (getP().isFilter()) getP().setHighLight(row, true);
			newRow = true;
		}
		
		if (row < getP().size()) {
			UndoRedoAction.ActionType actionType = null;
			Object[] objectUndo = null;
			if (col == 0) {
				// Undo data is taken only for an existing row whose value really changes, and
				// before the setter runs, so it holds the old value; mode 8 also stores the active
				// project copy index.
				if (!newRow) {
					// With number strings off, Integer.valueOf throws NumberFormatException for
					// text that is not an integer.
					if ((getEstimator().getP().isNumberStringActive() && !getP().getNumberString(row).equals(value.toString())) || (!getEstimator().getP().isNumberStringActive() && (getP().getNumber(row) != Integer.valueOf(value.toString())))) {
						if (isMenuSwitch(1)) {
							objectUndo = new Object[2]; objectUndo[0] = getP().getNumber(row); objectUndo[1] = getP().getNumberString(row); actionType = UndoRedoAction.ActionType.ESTIMATORSPECIFICATIONNUMBER;
						} else if (isMenuSwitch(8)) {
							objectUndo = new Object[3]; objectUndo[0] = getEstimator().pcs.getNumber(row); objectUndo[1] = getEstimator().pcs.getNumberString(row); objectUndo[2] = getEstimator().activeProjectCopyIndex; actionType = UndoRedoAction.ActionType.COPYSUBSTANTIATIONSPECIFICATIONNUMBER;
						}					
					}
				}
				if (getEstimator().getP().isNumberStringActive()) {
					getP().setNumberString(row, value.toString());
				} else {
					getP().setNumber(row, Integer.valueOf(value.toString()));
				}				
				// In mode 8, if the project library's active index equals the estimator's active
				// project copy index, the estimator's project gets the same value and the view is
				// marked unsaved. Otherwise the row is written through the database. Columns 1, 2,
				// 3 and 6 follow the same rule.
				if (isMenuSwitch(8)) {
					if (getProjectLibrary().activeIndex == getEstimator().activeProjectCopyIndex) {
						if (getEstimator().getP().isNumberStringActive()) {
							getEstimator().getP().setNumberString(row, value.toString());
						} else {
							getEstimator().getP().setNumber(row, Integer.valueOf(value.toString()));
						}						
						getView().notSaved();						
					}
					if (getProjectLibrary().activeIndex != getEstimator().activeProjectCopyIndex) {
						getDatabase().editSpecification(row, getProjectLibrary(), getEstimator().pcs, getEstimator().activeProjectCopyIndex);
					}
				}
				fireTableCellUpdated(row, col);	
			} else if (col == 1) {
				if (!newRow) {
					if (!getP().getDescription(row).equals(value.toString())) {
						if (isMenuSwitch(1)) {
							objectUndo = new Object[1]; objectUndo[0] = getP().getDescription(row); actionType = UndoRedoAction.ActionType.EDIT;
						} else if (isMenuSwitch(8)) {
							objectUndo = new Object[2]; objectUndo[0] = getEstimator().pcs.getDescription(row); objectUndo[1] = getEstimator().activeProjectCopyIndex; actionType = UndoRedoAction.ActionType.COPYSUBSTANTIATIONSPECIFICATIONDESCRIPTION;
						}
					}
				}
				getP().setDescription(row, value.toString());				
				if (isMenuSwitch(8)) {
					if (getProjectLibrary().activeIndex == getEstimator().activeProjectCopyIndex) {
						getEstimator().getP().setDescription(row, value.toString());
						getView().notSaved();
					}
					if (getProjectLibrary().activeIndex != getEstimator().activeProjectCopyIndex) {
						getDatabase().editSpecification(row, getEstimator().plib, getEstimator().pcs, getEstimator().activeProjectCopyIndex);
					}
				}
				fireTableCellUpdated(row, col);	
			} else if (col ==2) {
				if (!newRow) {
					// compareTo treats 2 and 2.00 as equal, so that edit records no undo; new
					// BigDecimal throws NumberFormatException on non-numeric text.
					if (getP().getQuantity(row).compareTo(new BigDecimal(value.toString())) != 0) {
						if (isMenuSwitch(1)) {
							objectUndo = new Object[1]; objectUndo[0] = getP().getQuantity(row); actionType = UndoRedoAction.ActionType.ESTIMATORSPECIFICATIONQUANTITY;
						} else if (isMenuSwitch(8)) {
							objectUndo = new Object[2]; objectUndo[0] = getEstimator().pcs.getQuantity(row); objectUndo[1] = getEstimator().activeProjectCopyIndex; actionType = UndoRedoAction.ActionType.COPYSUBSTANTIATIONSPECIFICATIONQUANTITY;
						}
					}					
				}				
				getP().setQuantity(row, new BigDecimal(value.toString()));
				if (isMenuSwitch(8)) {
					if (getProjectLibrary().activeIndex == getEstimator().activeProjectCopyIndex) {
						getEstimator().getP().setQuantity(row, new BigDecimal(value.toString()));
						getView().notSaved();
					}
					if (getProjectLibrary().activeIndex != getEstimator().activeProjectCopyIndex) {
						getDatabase().editSpecification(row, getEstimator().plib, getEstimator().pcs, getEstimator().activeProjectCopyIndex);
					}
				}
				fireTableCellUpdated(row, col);	
			} else if (col ==3) {
				if (!newRow) {
					if (!getP().getUnit(row).equals(value.toString())) {
						if (isMenuSwitch(1)) {
							objectUndo = new Object[1]; objectUndo[0] = getP().getUnit(row); actionType = UndoRedoAction.ActionType.EDIT;
						} else if (isMenuSwitch(8)) {
							objectUndo = new Object[2]; objectUndo[0] = getEstimator().pcs.getUnit(row); objectUndo[1] = getEstimator().activeProjectCopyIndex; actionType = UndoRedoAction.ActionType.COPYSUBSTANTIATIONSPECIFICATIONUNIT;
						}						
					}
				}				
				getP().setUnit(row, value.toString());
				if (isMenuSwitch(8)) {
					if (getProjectLibrary().activeIndex == getEstimator().activeProjectCopyIndex) {
						getEstimator().getP().setUnit(row, value.toString());
						getView().notSaved();
					}
					if (getProjectLibrary().activeIndex != getEstimator().activeProjectCopyIndex) {
						getDatabase().editSpecification(row, getEstimator().plib, getEstimator().pcs, getEstimator().activeProjectCopyIndex);
					}
				}
				fireTableCellUpdated(row, col);	
			} else if (col == 6) {
				// A null status stores, fires and records nothing, apart from the insert undo if
				// the entry row was just appended.
				if (value != null) {
					if (!newRow) {
						if (!getP().getStatus(row).equals(value.toString())) {
							if (isMenuSwitch(1)) {
								objectUndo = new Object[1]; objectUndo[0] = getP().getStatus(row); actionType = UndoRedoAction.ActionType.ESTIMATORSPECIFICATIONSTATUS;
							} else if (isMenuSwitch(8)) {
								objectUndo = new Object[2]; objectUndo[0] = getP().getStatus(row); objectUndo[1] = getEstimator().activeProjectCopyIndex; actionType = UndoRedoAction.ActionType.COPYSUBSTANTIATIONSPECIFICATIONSTATUS;
							}							
						}
					}
					getP().setStatus(row, value.toString());
					if (isMenuSwitch(8)) {
						if (getProjectLibrary().activeIndex == getEstimator().activeProjectCopyIndex) {
							getEstimator().getP().setStatus(row, value.toString());
							getView().notSaved();
						}
						if (getProjectLibrary().activeIndex != getEstimator().activeProjectCopyIndex) {
							getDatabase().editSpecification(row, getProjectLibrary(), getEstimator().pcs, getEstimator().activeProjectCopyIndex);
						}
					}		
					fireTableCellUpdated(row, col);
				}
			}
			// Appending changes the row count, so the whole table is refreshed, and the undo entry
			// names the new index, e.g. 3 after growing from 3 to 4 specifications.
			if (newRow) {
				fireTableDataChanged();
				int[] rows = {getP().size()-1};
				objectUndo = new Object[1]; objectUndo[0] = rows; actionType = UndoRedoAction.ActionType.ESTIMATORSPECIFICATIONINSERT;
			}
			// An unchanged value records nothing. Otherwise the undo state is set with true in
			// mode 1 and false in mode 8, the action is pushed and the redo history is cleared.
			if (actionType != null) {
				UndoRedoAction undoRedoAction = new UndoRedoAction();
				undoRedoAction.setActionType(actionType); undoRedoAction.setObject(objectUndo);
				if (isMenuSwitch(1)) getView().setUndoRedoValues(undoRedoAction, true);
				if (isMenuSwitch(8)) getView().setUndoRedoValues(undoRedoAction, false);
				getView().pushAction(undoRedoAction);
				getView().cleanRedo();
			}
		}
	}

	/**
	 * Columns 4, 5 and any above 9 are never editable; 0, 1, 6 and 9 always are, and 2 and 3 are
	 * locked only on section rows.
	 */
	public boolean isCellEditable (int rowIndex, int colIndex) {
		if (colIndex == 0) {
			return true;
		} else if (colIndex == 1) {
			return true;
		} else if (colIndex == 2) {
			if (rowIndex < getP().size()) {
				if (!getP().isSection(rowIndex)) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		} else if (colIndex == 3) {
			if (rowIndex < getP().size()) {
				if (!getP().isSection(rowIndex)) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		} else if (colIndex == 6) {
			return true;
		} else if (colIndex == 7) {
			if (isMenuSwitch(1)) {
				if (rowIndex < getP().size()) {
					return true;
				} else {
					return false;
				}
			} else if (isMenuSwitch(8)) {
				// In mode 8 this column follows the project's active specification, not the row:
				// it is editable when activeIndex equals the list size or the active specification
				// is not a section.
				if (getP().activeIndex != getP().size()) {
					if (!getP().isSection()) {
						return true;
					} else {
						return false;
					}
				} else {
					return true;
				}
			}
			return false;
		} else if (colIndex == 8) {
			// Deleting is allowed only on existing rows the project marks deletable, the same rows
			// on which getValueAt shows the delete icon.
			if (isMenuSwitch(1)) {
				if (rowIndex < getP().size()) {
					if (getP().isDeletable(rowIndex)) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else if (isMenuSwitch(8)) {
				if (getP().activeIndex > 0 && !getP().isSection(getP().activeIndex-1) && ((getP().getSub(getP().activeIndex-1).size() == 0) || getP().isSub(getP().activeIndex-1)) && getP().isSub(rowIndex)) {
					return true;
				} else if (!getP().isSub(rowIndex)) {
					return true;
				} else {
					return false;
				}
			}
			return false;
		} else if (colIndex == 9) {
			return true;
		}
		return false;
	}
}
