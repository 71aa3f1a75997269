/*
 * Serves the rows and cells of a substantiation grid from getP().getSubstantiation(), under one of
 * two menu modes, 1 and 8. In both modes it writes cell edits back to the substantiation and
 * records each change as an undo action. Mode 1 persists edits through the project cost-type
 * database calls. Mode 8 works on the project at getEstimator().activeProjectCopyIndex. When that
 * index equals the project library's activeIndex, mode 8 mirrors each edit into getEstimator().p;
 * when it does not, mode 8 saves the row through editSubstantiation. getRowCount, isCellEditable
 * and setValueAt share one convention: an index equal to the substantiation size is a blank
 * trailing row in which a new cost type number is typed.
 */
package com.cymetec.lib.tablemodel;

import com.cymetec.gui.C;
import com.cymetec.gui.Images;
import com.cymetec.lib.Log;
import com.cymetec.lib.UndoRedoAction;
import com.cymetec.lib.UndoRedoAction.ActionType;
import com.cymetec.lib.libraries.CostGroupLibrary;
import com.cymetec.lib.libraries.CostTypeLibrary;
import com.cymetec.lib.libraries.Library;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectLibrary;
import com.cymetec.lib.libraries.Substantiation;

import java.math.BigDecimal;

/**
 * Column layout: 0 cost type number, 1 description, 2 price, 3 units, 4 production or calculation
 * type, 5 quantity, 6 unit, 7 price times units times production, 8 total, and 9 to 12 action
 * cells (insert icon, delete icon, "d", "p").
 */
@SuppressWarnings("serial")
public class SubstantiationTableModel extends BaseTableModel 
{
	/**
	 * Checked after the project's own cost types when a typed number is looked up; on a hit, its
	 * cost type, and if needed its cost group, is copied into the project.
	 */
	private CostTypeLibrary defaultCostTypeLib = null;

	/**
	 * Used in mode 8 to decide whether the copy project being edited is also the open project, by
	 * comparing its activeIndex with activeProjectCopyIndex.
	 */
	private ProjectLibrary plib = null;
	
	public SubstantiationTableModel(String[] columnNames, Project p, C estimator)
	{
		super(columnNames, p, estimator);
		
		// Both references are taken once here, so if the estimator later reassigns these fields,
		// this model keeps the old objects.
		defaultCostTypeLib = estimator.defaultCostTypeLib;
		
		plib = estimator.plib; 
	}
	
	@Override
	public Library<?> getLib()
	{
		return getP().getSub();
	}
	
	public int getRowCount()
	{
		// Stays 0 whenever neither mode applies or no valid item is selected, which leaves the
		// grid empty.
		int j = 0;
		if (isMenuSwitch(1))
		{	
			if (getP().isValidIndex())
			{
				if (!getP().isSection() && !getP().isIncluded())
				{
					// If the next item exists, isVINOA() holds and isSub reports it, no blank row
					// is added. Otherwise, e.g. 3 substantiation rows on a plain item, the grid
					// shows 4 rows, the last one blank for a new number.
					if (getP().activeIndex + 1 < getP().size() && getP().isVINOA() && getP().isSub(getP().activeIndex + 1))
					{
						j = getP().getSubstantiation().size();
					}
					else
					{
						// extra empty row for entering a new cost type number
						j = getP().getSubstantiation().size() + 1;
					}
				}
				else
				{
					// Sections and included items show only their existing rows, so no new number
					// can be typed for them.
					j = getP().getSubstantiation().size();
				}
			}
		}
		else if (isMenuSwitch(8))
		{	
			// Clamps a stale activeIndex to the last item before it is used; with an empty list it
			// becomes -1, and the next check then keeps the count at 0.
			if (getP().activeIndex >= getP().size()) getP().activeIndex = getP().size() - 1;
			
			if (getP().size() > 0 && getP().activeIndex >= 0) j = getP().getSubstantiation().size();
		}
		
		return j;
	}
	
	public Object getValueAt(int row, int col)
	{
		// Rows at or past the substantiation size are the blank entry row and get the placeholder
		// values in the else branch below.
		if (row < getP().getSubstantiation().size())
		{
			Substantiation sub = getP().getSubstantiation();
			
			if (col == 0) return sub.getCostTypeNumber(row);
			else if (col == 1) return sub.getDescription(row);
			else if (col == 2) return sub.getPrice(row);
			else if (col == 3) return sub.getUnits(row);
			else if (col == 4) 
			{
				// A non-empty calculation type takes precedence over the numeric production in
				// column 4; for example, after "t" is entered the cell shows "t", not the number.
				if (sub.getCalculationType(row) != null && !sub.getCalculationType(row).isEmpty() )
				{
					return sub.getCalculationType(row);
				}
				else
				{
					return sub.getProduction(row);
				}
			}
			else if (col == 5) return sub.getQuantity(row);
			else if (col == 6) return sub.getUnit(row);
			else if (col == 7) return sub.getTotalPriceUnitsProduction(row);
			else if (col == 8) 
			{
				// Included rows show the text "included" in place of a total.
				if (sub.isIncluded(row))
				{
					return "included";
				}
				else
				{
					return sub.getTotal(row);
				}			
			}
			else if (col == 9) return !getP().isSection() ?  Images.insert16ImageIcon : "";
			else if (col == 10) return Images.delete16ImageIcon;
			else if (col == 11) return !getP().isSection() ?  "d" : "";
			else if (col == 12) return !getP().isSection() ?  "p" : "";
		}
		else
		{
			// Numeric columns of the blank row show 0 and text columns show "". Columns 11 and 12
			// keep their markers, since isCellEditable allows them on every row.
			if (col == 0 || col == 2 || col == 3 || col == 4 || col == 5 || col == 7 || col == 8)
			{
				return 0;
			}
			else if (col == 1 || col == 6 || col == 9 || col == 10)
			{
				return "";
			}
			else if (col == 11)
			{
				return "d";
			}
			else if (col == 12)
			{
				return "p";
			}
		}
		
		// Reached for any column above 12.
		return null;
	}
	
	public void setValueAt(Object value, int row, int col)
	{
		// Set only when typing a number into the blank row has just appended a substantiation row;
		// the column-0 code then records the undo action for a new row and skips the old-value
		// checks.
		boolean newRow = false;
		
		// Edits are ignored while activeIndex points past the item list.
		if (getP().activeIndex < getP().size())
		{
			Object[] objectUndo = null;
			
			Substantiation sub = getP().getSubstantiation();
			
			// Example: with 3 rows, typing 120 into row 3 calls insert(3) if 120 is a known
			// project or default cost type number. The size becomes 4, so the block below fills in
			// row 3. If the number is unknown, only a cell refresh fires, and row 3 stays outside
			// the size check.
			if (row == sub.size() && col == 0)
			{
				// The value must parse as an integer; otherwise Integer.parseInt throws
				// NumberFormatException, which this method does not catch.
				int number = Integer.parseInt(value.toString());

				if (getP().costTypeNumberExists(number) || defaultCostTypeLib.numberExists(number))
				{
					sub.insert(sub.size());
					
					newRow = true;
				}
				else
				{
					fireTableCellUpdated(row, col);
				}
			}

			if (row < sub.size())
			{
				ActionType actionType = null;
				
				if (col == 0)
				{
					int number = Integer.parseInt(value.toString());
					
					// The project's own cost types are checked first; the default library is
					// consulted only when the number is not found there.
					if (getP().costTypeNumberExists(number))
					{
						// Undo data is recorded only for a real change on an existing row. Mode 8
						// also stores the copy project index, so the undo targets the right
						// project.
						if (!newRow && sub.getCostTypeNumber(row) != number) 
						{
							if (isMenuSwitch(1))
							{
								objectUndo = new Object [1];
								objectUndo[0] =  sub.getCostTypeNumber(row);
								actionType = ActionType.ESTIMATORSUBSTANTIATIONPROJECTCOSTTYPENUMBER;
							}
							else if (isMenuSwitch(8))
							{
								objectUndo = new Object [2];
								objectUndo[0] =  sub.getCostTypeNumber(row);
								objectUndo[1] =  getEstimator().activeProjectCopyIndex;
								actionType = ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONPROJECTCOSTTYPENUMBER;
							}
						}
						
						if (newRow)
						{
							actionType = ActionType.ESTIMATORSUBSTANTIATIONPROJECTCOSTTYPENUMBERLASTROWUNDO;
						}
						
						sub.setCostTypeNumber(row, number);
						
						// Mode 8 keeps the open project in step when it is the same project as the
						// copy. Otherwise it writes the row to the database for the copy project
						// through editSubstantiation.
						if (isMenuSwitch(8))
						{
							if (getEstimator().plib.activeIndex == getEstimator().activeProjectCopyIndex)
							{
								getEstimator().p.setCostTypeNumber(getP().activeIndex, row, number);
								getView().notSaved();
							}
							if (getEstimator().plib.activeIndex != getEstimator().activeProjectCopyIndex)
							{
								int projectIndex = getEstimator().activeProjectCopyIndex;
								int indexSpecification = getEstimator().pcs.activeIndex;
								int indexSubstantiation = row;
								
								getDatabase().editSubstantiation(getEstimator().plib, getEstimator().pcs, projectIndex, indexSpecification, indexSubstantiation);
							}
						}
					}
					else if (defaultCostTypeLib.numberExists(number))
					{
						// The number exists only in the default library, so its cost type, and its
						// cost group if the project lacks it, must be copied into the project
						// before the row can reference it.
						int iDefault = defaultCostTypeLib.lookUpIndex(number);
						
						int costGroupNumber = defaultCostTypeLib.getCostGroupNumber(iDefault);
						
						// Ends up false only when a cost group was copied in here (in mode 8, only
						// when the copy is also the open project), and is stored in the undo data
						// alongside the old number.
						boolean costGroupExists = true;
						
						if (isMenuSwitch(1))
						{
							// The group is copied only if the default cost group library actually
							// has it; if the number is missing from both libraries, nothing is
							// copied.
							if (!getP().getCostGroupLibrary().numberExists(costGroupNumber))
							{
								CostGroupLibrary costGroupLibrary = defaultCostTypeLib.getCostGroupLibrary();
								
								if (costGroupLibrary.numberExists(costGroupNumber))
								{
									getP().copyFromCostGroupLibraryToProjectCostGroupLibrary(costGroupLibrary, costGroupNumber);
								
									getDatabase().insertProjectCostGroup(costGroupNumber);
									
									costGroupExists = false;
								}
							}
							
							getP().copyFromCostTypeLibraryToProjectCostTypeLibrary(defaultCostTypeLib, number);
							
							getDatabase().insertProjectCostType(number);
							
							if (!newRow && sub.getCostTypeNumber(row) != number) 
							{
								objectUndo = new Object [3];
								objectUndo[0] =  sub.getCostTypeNumber(row);
								objectUndo[1] =  getEstimator().activeProjectCopyIndex;
								objectUndo[2] =  costGroupExists;
								actionType = ActionType.ESTIMATORSUBSTANTIATIONDEFAULTCOSTTYPENUMBERUNDO;
							}
							// For a new row, slot 0 of the undo data stays unset because the row
							// had no previous number; slots 1 and 2 are still filled.
							if (newRow)
							{
								objectUndo = new Object [3];
								objectUndo[1] =  getEstimator().activeProjectCopyIndex;
								objectUndo[2] =  costGroupExists;
								actionType = ActionType.ESTIMATORSUBSTANTIATIONDEFAULTCOSTTYPENUMBERLASTROWUNDO;
							}
						}
						else if (isMenuSwitch(8))
						{
							// Same copying as in mode 1, but the database inserts target the copy
							// project index, and the open project gets the copy as well when it is
							// that same project.
							if (!getP().getCostGroupLibrary().numberExists(costGroupNumber))
							{
								CostGroupLibrary costGroupLibrary = defaultCostTypeLib.getCostGroupLibrary();
								
								if (costGroupLibrary.numberExists(costGroupNumber))
								{
									getP().copyFromCostGroupLibraryToProjectCostGroupLibrary(costGroupLibrary, costGroupNumber);
								
									getDatabase().insertProjectCostGroup(costGroupNumber, getEstimator().activeProjectCopyIndex);
									
									if (plib.activeIndex == getEstimator().activeProjectCopyIndex)
									{
										getEstimator().p.copyFromCostGroupLibraryToProjectCostGroupLibrary(costGroupLibrary, costGroupNumber);
										
										costGroupExists = false;
									}
								}
							}
							
							getP().copyFromCostTypeLibraryToProjectCostTypeLibrary(defaultCostTypeLib, number);
							
							if (plib.activeIndex == getEstimator().activeProjectCopyIndex)
							{
								getEstimator().p.copyFromCostTypeLibraryToProjectCostTypeLibrary(defaultCostTypeLib, number);
							}
							
							getDatabase().insertProjectCostType(number, getEstimator().activeProjectCopyIndex);

							if (!newRow && sub.getCostTypeNumber(row) != number) 
							{
								objectUndo = new Object [3];
								objectUndo[0] =  sub.getCostTypeNumber(row);
								objectUndo[1] =  getEstimator().activeProjectCopyIndex;
								objectUndo[2] =  costGroupExists;
								actionType = ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONDEFAULTCOSTTYPENUMBERUNDO;
							}
						}
						
						// The number is set only after the cost type has been copied, so the row
						// never refers to a number that is missing from the project.
						sub.setCostTypeNumber(row, number);
						
						// ########################################## COPYVERSION ##########################################
						
						if (isMenuSwitch(8))
						{
							if (getEstimator().plib.activeIndex == getEstimator().activeProjectCopyIndex)
							{
								getEstimator().p.setCostTypeNumber(getP().activeIndex, row, number);
								getView().notSaved();
							}
				
							int indexSpecification = getEstimator().pcs.activeIndex;
							int indexSubstantiation = row;
							int projectIndex = getEstimator().activeProjectCopyIndex;
											
							if (getEstimator().plib.activeIndex != getEstimator().activeProjectCopyIndex)
							{
								getDatabase().editSubstantiation(getEstimator().plib, getEstimator().pcs,projectIndex, indexSpecification, indexSubstantiation);
							}	
						}		
					}
					
					// Fires for both the project and the default branch, and also when the number
					// is in neither library, so the cell repaints to the stored value.
					fireTableCellUpdated(row, col);
				}
				else if (col == 1)
				{
					// The new text is compared with the current description before the setter
					// runs, so the undo entry holds the old text.
					if (!newRow && !sub.getDescription(row).equals(value.toString()))
					{
						if (getEstimator().menuSwitch == 1)
						{
							objectUndo = new Object [1];
							objectUndo[0] =  sub.getDescription(row);
							actionType = ActionType.ESTIMATORSUBSTANTIATIONDESCRIPTION;
						}
						else if (getEstimator().menuSwitch == 8)
						{
							objectUndo = new Object [2];
							objectUndo[0] =  sub.getDescription(row);
							objectUndo[1] =  getEstimator().activeProjectCopyIndex;
							actionType = ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONDESCRIPTION;
						}
					}
					
					sub.setDescription(row, value.toString());
					
					// Description, price and unit belong to the cost type rather than the row, so
					// both modes save the cost type record, not the substantiation row.
					if (getEstimator().menuSwitch == 1)
					{
						getDatabase().editProjectCostType(sub.getCostTypeNumber(row));
					}
					else if (getEstimator().menuSwitch == 8)
					{	
						if (getEstimator().plib.activeIndex == getEstimator().activeProjectCopyIndex)
						{
							getEstimator().p.setDescription(getP().activeIndex, row, value.toString());
						}
						
						getDatabase().editCostType(sub.getCostTypeNumber(row), getEstimator().activeProjectCopyIndex,getEstimator().pcs.getCostTypeLibrary());
					}
				}
				else if (col == 2)
				{
					// compareTo is used instead of equals so that values with different scales,
					// such as 2.5 and 2.50, do not count as a change. A non-numeric value makes
					// the BigDecimal constructor throw here.
					if (!newRow && sub.getPrice(row).compareTo(new BigDecimal(value.toString())) != 0)
					{
						if (getEstimator().menuSwitch == 1)
						{
							objectUndo = new Object [1];
							objectUndo[0] =  sub.getPrice(row);
							actionType = ActionType.ESTIMATORSUBSTANTIATIONPRICE;
						}
						else if (getEstimator().menuSwitch == 8)
						{
							objectUndo = new Object [2];
							objectUndo[0] =  sub.getPrice(row);
							objectUndo[1] =  getEstimator().activeProjectCopyIndex;
							actionType = ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONPRICE;
						}
					}
					
					sub.setPrice(row, new BigDecimal(value.toString()));
					
					if (getEstimator().menuSwitch == 1)
					{
						getDatabase().editProjectCostType(sub.getCostTypeNumber(row));
					}
					else if (getEstimator().menuSwitch == 8)
					{
						if (getEstimator().plib.activeIndex == getEstimator().activeProjectCopyIndex)
						{
							getEstimator().p.setPrice(getP().activeIndex, row, new BigDecimal(value.toString()));
						}
						
						getDatabase().editCostType(sub.getCostTypeNumber(row), getEstimator().activeProjectCopyIndex,getEstimator().pcs.getCostTypeLibrary());
					}
					
					fireTableCellUpdated(row, col);
				}
				else if (col == 3)
				{
					// Unlike the other columns, units are written only when the value actually
					// changes, and the cell refresh happens only then.
					if (sub.getUnits(row).compareTo(new BigDecimal(value.toString())) != 0)
					{
						if (!newRow)
						{
							if (getEstimator().menuSwitch == 1)
							{
								objectUndo = new Object [1];
								objectUndo[0] =  sub.getUnits(row);
								actionType = ActionType.ESTIMATORSUBSTANTIATIONUNITS;
							}
							else if (getEstimator().menuSwitch == 8)
							{
								objectUndo = new Object [2];
								objectUndo[0] =  sub.getUnits(row);
								objectUndo[1] =  getEstimator().activeProjectCopyIndex;
								actionType = ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONUNITS;
							}
						}
						
						sub.setUnits(row, new BigDecimal(value.toString()));
						
						if (getEstimator().menuSwitch == 8)
						{	
							if (getEstimator().plib.activeIndex == getEstimator().activeProjectCopyIndex)
							{
								getEstimator().p.setUnits(getP().activeIndex, row, new BigDecimal(value.toString()));
								getView().notSaved();
							}
							if (getEstimator().plib.activeIndex != getEstimator().activeProjectCopyIndex)
							{
								int indexSpecification = getEstimator().pcs.activeIndex;
								int indexSubstantiation = row;
								int projectIndex = getEstimator().activeProjectCopyIndex;
								
								getDatabase().editSubstantiation(getEstimator().plib, getEstimator().pcs, projectIndex, indexSpecification, indexSubstantiation);
							}
						}
						
						fireTableCellUpdated(row, col);
					}
				}
				else if (col == 4)
				{	
					// "t" switches the row to calculation type "t" only when the row has none yet.
					// If "t" is entered while a type is already set, the else branch tries to
					// parse "t", fails, logs it, and leaves the row unchanged.
					if (value != null && value instanceof String && value.toString().equals("t") && (sub.getCalculationType(row) == null || (sub.getCalculationType(row) != null && sub.getCalculationType(row).isEmpty())))
					{
						// The undo entry keeps both the production and the calculation type, so
						// undo can bring back either form of the cell.
						if (!newRow)
						{
							if (getEstimator().menuSwitch == 1)
							{
								objectUndo = new Object [2];
								objectUndo[0] =  sub.getProduction(row);
								objectUndo[1] =  sub.getCalculationType(row);
								actionType = ActionType.ESTIMATORSUBSTANTIATIONPRODUCTION;
							}
							else if (getEstimator().menuSwitch == 8)
							{
								objectUndo = new Object [3];
								objectUndo[0] =  sub.getProduction(row);
								objectUndo[1] =  sub.getCalculationType(row);
								objectUndo[2] =  getEstimator().activeProjectCopyIndex;
								actionType = ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONPRODUCTION;
							}
						}
						
						sub.setCalculationType(row, "t");
						
						if (getEstimator().menuSwitch == 8)
						{
							if (getEstimator().plib.activeIndex == getEstimator().activeProjectCopyIndex)
							{
								getEstimator().p.setCalculationType(getP().activeIndex, row, "t");
								getView().notSaved();
							}
							if (getEstimator().plib.activeIndex != getEstimator().activeProjectCopyIndex)
							{
								int indexSpecification = getEstimator().pcs.activeIndex;
								int indexSubstantiation = row;
								int projectIndex = getEstimator().activeProjectCopyIndex;
								
								getDatabase().editSubstantiation(getEstimator().plib, getEstimator().pcs, projectIndex, indexSpecification, indexSubstantiation);
							}
						}
					}
					else if (value != null)
					{
						boolean success = true;
						
						try
						{
							// Commas are stripped first, so "1,250.5" is accepted as 1250.5. The
							// parse here only validates the text, and input that fails it is
							// logged and ignored.
							new BigDecimal(value.toString().replace(",", ""));
						}
						catch(Exception ex)
						{
							Log.log(ex);
							success = false;
						}
						
						if (success)
						{	
							if (!newRow && sub.getProduction(row).compareTo(new BigDecimal(value.toString().replace(",", ""))) != 0)
							{										
								if (getEstimator().menuSwitch == 1)
								{
									objectUndo = new Object [2];
									objectUndo[0] =  sub.getProduction(row);
									objectUndo[1] =  sub.getCalculationType(row);
									actionType = ActionType.ESTIMATORSUBSTANTIATIONPRODUCTION;
								}
								else if (getEstimator().menuSwitch == 8)
								{
									objectUndo = new Object [3];
									objectUndo[0] =  sub.getProduction(row);
									objectUndo[1] =  sub.getCalculationType(row);
									objectUndo[2] =  getEstimator().activeProjectCopyIndex;
									actionType = ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONPRODUCTION;
								}
							}
				
							// Clearing the calculation type makes getValueAt show the numeric
							// production again.
							sub.setCalculationType(row, "");
							sub.setProduction(row, new BigDecimal(value.toString().replace(",", "")));
							
							if (getEstimator().menuSwitch == 8)
							{
								if (getEstimator().plib.activeIndex == getEstimator().activeProjectCopyIndex)
								{
									getEstimator().p.setCalculationType(getP().activeIndex, row, "");
									getEstimator().p.setProduction(getP().activeIndex, row, new BigDecimal(value.toString().replace(",", "")));
									getView().notSaved();
								}
								if (getEstimator().plib.activeIndex != getEstimator().activeProjectCopyIndex)
								{
									int indexSpecification = getEstimator().pcs.activeIndex;
									int indexSubstantiation = row;
									int projectIndex = getEstimator().activeProjectCopyIndex;
									
									getDatabase().editSubstantiation(getEstimator().plib, getEstimator().pcs, projectIndex, indexSpecification, indexSubstantiation);
								}
							}
						}
					}
					
					fireTableCellUpdated(row, col);
				}
				else if (col == 6)
				{
					if (!newRow && !sub.getUnit(row).equals(value.toString()))
					{						
						if (getEstimator().menuSwitch == 1)
						{
							objectUndo = new Object [1];
							objectUndo[0] =  sub.getUnit(row);
							actionType = ActionType.ESTIMATORSUBSTANTIATIONUNIT;
						}
						else if (getEstimator().menuSwitch == 8)
						{
							objectUndo = new Object [2];
							objectUndo[0] =  sub.getUnit(row);
							objectUndo[1] =  getEstimator().activeProjectCopyIndex;
							actionType = ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONUNIT;
						}
					}
					
					sub.setUnit(row, value.toString());
					
					if (getEstimator().menuSwitch == 1)
					{
						getDatabase().editProjectCostType(sub.getCostTypeNumber(row));
					}
					else if (getEstimator().menuSwitch == 8)
					{
						if (getEstimator().plib.activeIndex == getEstimator().activeProjectCopyIndex)
						{
							getEstimator().p.setUnit(getP().activeIndex, row, value.toString());
						}
						
						int number = sub.getCostTypeNumber(row);
						int projectIndex = getEstimator().activeProjectCopyIndex;
						CostTypeLibrary lib = getEstimator().pcs.getCostTypeLibrary();
						
						getDatabase().editCostType(number, projectIndex,lib );
					}	
				}
				
				// Columns 0 to 6 are the only ones that can set an action type; edits to other
				// columns never add undo entries.
				if (col >= 0 && col <= 6)
				{
					if (actionType != null)
					{
						UndoRedoAction undoRedoAction = new UndoRedoAction();
						undoRedoAction.setActionType(actionType);
						undoRedoAction.setObject(objectUndo);
						
						if (getEstimator().menuSwitch == 1)
						{
							// The boolean passed to setUndoRedoValues is true for mode 1 and false
							// for mode 8.
							getView().setUndoRedoValues(undoRedoAction, true);
						}
						if (getEstimator().menuSwitch == 8)
						{
							getView().setUndoRedoValues(undoRedoAction, false);
						}
						// A new action clears the redo stack, so redo only covers undos made since
						// the last edit.
						getView().pushAction(undoRedoAction);
						getView().cleanRedo();
					}
				}		
			}
		}
	}
	
	public boolean isCellEditable(int rowIndex, int colIndex)
	{
		// Column 0 is editable on every row, including the blank row, because typing a number
		// there is how new rows are created.
		if (colIndex == 0)
			return true;
		else if (colIndex == 1 && rowIndex != getLib().size())
			return getP().getSubstantiation().isActive(rowIndex);
		else if (colIndex == 2 && rowIndex != getLib().size())
			return getP().getSubstantiation().isActive(rowIndex);
		else if (colIndex == 3 && rowIndex != getLib().size())
			return getP().getSubstantiation().isActive(rowIndex);
		else if (colIndex == 4 && rowIndex != getLib().size())
			return getP().getSubstantiation().isActive(rowIndex);
		else if (colIndex == 6 && rowIndex != getLib().size())
			return getP().getSubstantiation().isActive(rowIndex);
		else if (colIndex == 9 && rowIndex != getLib().size())
			return true;
		else if (colIndex == 10 && rowIndex != getLib().size())
			return true;
		else if (colIndex == 11)
			return true;
		else if (colIndex == 12)
			return true;
		else
			return false;
	}
}
