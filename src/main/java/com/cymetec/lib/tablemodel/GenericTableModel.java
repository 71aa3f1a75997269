/*
 * Table model over a library that shows its rows and sends each cell edit to the library, the
 * database and the undo stack, with the behaviour chosen by the estimator's current menu switch.
 * Under switch 15 one blank row follows the library rows, and writing into it appends a new
 * contact. Columns past the library's COLUMNS are not stored: when buttonStatus is set, they show
 * a delete icon and an ok icon computed from the row's state. setValueAt writes the library first,
 * mirrors cost-type edits into copies matched by number, saves to the database by switch and
 * column, and records an undo entry when an action type was chosen.
 */
package com.cymetec.lib.tablemodel;

import com.cymetec.gui.C;
import com.cymetec.gui.Images;
import com.cymetec.lib.UndoRedoAction;
import com.cymetec.lib.libraries.CostTypeLibrary;
import com.cymetec.lib.libraries.Library;
import com.cymetec.lib.libraries.NumberLibrary;

@SuppressWarnings("serial")
public class GenericTableModel extends BaseTableModel {
	
	public GenericTableModel(String[] columnNames, Library<?> lib, C estimator) { 
		super(columnNames, lib, estimator);
	}

	@Override
    public int getRowCount() {
    	// The extra row is the blank entry line; setValueAt inserts a real contact when it is
    	// written.
    	if (isMenuSwitch(15)) {
    		return getLib().size()+1;
    	}
    	return getLib().size();
    }

	@Override
    public Object getValueAt(int row, int col) {
    	if (row < getLib().size()) {
    		// Cells below COLUMNS come from the library; the columns after that are icon columns
    		// computed from state.
    		if (col < getLib().COLUMNS) { 
    			return getLib().getObject(row, col);
    		}
    		if (getEstimator().buttonStatus == true && !isMenuSwitch(15)) {//checks Button with the active delete Button
    			if (col == getLib().COLUMNS) {
    				// The delete icon shows only for an inactive row, and under switch 0 also only
    				// when the row is neither the active compute project nor the active project
    				// copy; otherwise the cell is an empty string.
    				if (getLib().isActive(row) == false && (!isMenuSwitch(0) || (getEstimator().activeComputeProjectIndex != row && getEstimator().activeProjectCopyIndex != row))) {	
    					return Images.delete16ImageIcon;
    				}
    				return "";
    			}
    			if (col > getLib().COLUMNS) {
    				// The ok icon shows under switch 0 or when boardmodus is 1 to 6; in any other
    				// case the method falls through to null.
    				if (isMenuSwitch(0) || getEstimator().boardmodus == 1 || getEstimator().boardmodus == 2 || getEstimator().boardmodus == 3 || getEstimator().boardmodus == 4 || getEstimator().boardmodus == 5 || getEstimator().boardmodus == 6) {
        				return Images.ok16ImageIcon;    					
    				}
    			}
    		}
    	}
    	return null;                 
    }
    
	@Override
    public Class getColumnClass(int col) {
		// Row 0 is missing when the library is empty, and icon columns can be null, so String
		// serves as the fallback class.
		if (getValueAt(0,col) == null) {
			return "".getClass();
		}
		return getValueAt(0,col).getClass(); 
    }
    
	@Override
    public void setValueAt(Object value, int row, int col) {
		//values for the undo/redo functionality
        int oldNumber = 0;
        int oldNumberActiveProject = 0;
        int oldNumberComputeProject = 0;
        int oldNumberProposalProject = 0;
        int oldNumberActiveCopyProject = 0;
        boolean done = false;
        int undoRedoNumber = 0;
        // Under switch 15 the library is not cast to NumberLibrary, so oldNumber stays 0 there.
        if (!isMenuSwitch(15)) {
            oldNumber = ((NumberLibrary)getLib()).getNumber(row);            
        } 
        //get the old row numbers that changed when the the project numbers are edited to change indexes
        if (isMenuSwitch(0) && col == 0) {
        	// These numbers are read before the write because renumbering a project can move rows,
        	// and the saved numbers are used later to find the tracked rows again.
        	oldNumberActiveProject = ((NumberLibrary)getLib()).getNumber(getLib().activeIndex);  
        	oldNumberComputeProject = ((NumberLibrary)getLib()).getNumber(getEstimator().activeComputeProjectIndex); 
        	oldNumberProposalProject = ((NumberLibrary)getLib()).getNumber(getEstimator().s0ProposalLibrary);
        	oldNumberActiveCopyProject = ((NumberLibrary)getLib()).getNumber(getEstimator().activeProjectCopyIndex); 
        }	
        //value for undoRedo
        Object[] oldValue;
        // Slot 0 holds the previous cell value, slot 1 the new cost number and slot 2 the active
        // project copy index; slots 1 and 2 are filled only for the actions that use them.
        oldValue = new Object[3];
        oldValue[0] = getLib().getObject(row, col);
        // done reports whether the library accepted the write; the database saves and undo entries
        // below depend on it, except the two cost-type mirrors and the contact save.
        done = getLib().setObject(row, col, value);
        //sets the same values for the project to a cost type
    	if (isMenuSwitch(4) && getEstimator().plib.activeIndex == getEstimator().activeProjectCopyIndex) {
    		// Under switch 4, with the active project also being the active copy, the same column
    		// of the entry with the old number in p's cost-type library gets the new value.
    		if (getEstimator().p.getCostTypeLibrary().numberExists(oldNumber)) {
    			getEstimator().p.getCostTypeLibrary().setObject(getEstimator().p.getCostTypeLibrary().lookUpIndex(oldNumber), col, value);
    		}
		}
    	// The copy is matched by number: cost types inserted or renumbered since it was made sit at
    	// other rows, or are missing from it.
    	if (isMenuSwitch(3) && getEstimator().plib.activeIndex == getEstimator().activeProjectCopyIndex && getEstimator().pcs.getCostTypeLibrary().numberExists(oldNumber)) {
        	// Lookup uses oldNumber, so a column 0 edit still finds the copy's entry by the number
        	// it had before the change.
        	getEstimator().pcs.getCostTypeLibrary().setObject(getEstimator().pcs.getCostTypeLibrary().lookUpIndex(oldNumber), col, value);
    	}
        //Action Type for the UndoRedoActions -> null to skip
        UndoRedoAction.ActionType actionType = null;
        //edit default/project cost library
        if (isMenuSwitch(2) || isMenuSwitch(3) || isMenuSwitch(4) || isMenuSwitch(16) || isMenuSwitch(17)) {
        	// Only the number column and the cost-group column of the current switch fire a cell
        	// update.
        	if ((col == 0 || (col == 4 && isMenuSwitch(2)) || (col == 5 && isMenuSwitch(3)) || (col == 5 && isMenuSwitch(4))) && done == true) {
        		fireTableCellUpdated(row, col);
        	}
        	if (done == true) {	            
        		if (col == 0) {
        			// A column 0 value must parse as an integer, or parseInt throws
        			// NumberFormatException; for example "120" becomes 120 and goes to
        			// editNumberDatabase together with the old number.
        			undoRedoNumber = Integer.parseInt(value.toString());
        			oldValue[1] = undoRedoNumber;
        			oldValue[2] = getEstimator().activeProjectCopyIndex;
        			getView().editNumberDatabase(oldNumber, undoRedoNumber);
        			//undoredo
        			actionType = UndoRedoAction.ActionType.COSTNUMBER;
        		} else {
        			if (isMenuSwitch(2) || isMenuSwitch(3) || isMenuSwitch(4)) {
        				if (col == 1 || col == 2 || col == 3) {
            				// Columns 1 to 3 are saved through the view by row.
            				getView().editDatabase(row, 0);
            				oldValue[2] = getEstimator().activeProjectCopyIndex;
            				//undoRedo
                            actionType = UndoRedoAction.ActionType.EDIT;
        				} else {
        					if (col == 4 || col ==5) {
                				// The row's cost-group number selects the database group: switch 2
                				// edits the default group on column 4, switch 3 the project group
                				// on column 5, and switch 4 the group of the active project copy
                				// on column 5.
                				int number = ((CostTypeLibrary)getLib()).getCostGroupNumber(row); 	        				
        						if (col ==4 && isMenuSwitch(2)) {
                    				getDatabase().editDefaultCostGroup(number);
        						} else {
                					if (col ==5 && isMenuSwitch(3)) {
                    					getDatabase().editProjectCostGroup(number);
                					} else {
                    					if (col ==5 && isMenuSwitch(4)) {
                        					oldValue[2] = getEstimator().activeProjectCopyIndex;
                        					getDatabase().editProjectCostGroup(number, getEstimator().activeProjectCopyIndex);
                    					}
                					}
        						}
                                //undoRedo
                                actionType = UndoRedoAction.ActionType.COSTTYPECOSTGROUP;
        					}
        				}
        			} else {
            			//save in Database for project changes
            			if (isMenuSwitch(16) || isMenuSwitch(17)) {
            				if (col == 1) {
            					getView().editDatabase(row, 0);//value takes the value at the position 0
            					//undoRedo
            					actionType = UndoRedoAction.ActionType.EDIT;
            				}
            			}
        			}
				}
			}
		} else 
        		//edit contact library
        if (isMenuSwitch(15)) {
        	boolean newRow = false;
        	// The write inserts a contact only when it goes into the blank row past the end; the
        	// library row and the database contact are created before the value is set.
        	if (row == getLib().size()) {                
        		getLib().insert(row);
        		getDatabase().insertContact(row);
        		newRow = true;
        		done = getLib().setObject(row, col, value);
        		if (done == true) {
        			int rows[] = new int[1];
        			rows[0] = row;
        			// The undo entry reads the inserted rows from slot 0.
        			oldValue[0] = rows;
        			//undoRedo
        			actionType = UndoRedoAction.ActionType.CONTACTINSERT;
        			// The whole table is refreshed because the row count grew.
        			fireTableDataChanged();
        		}        		
        	}
        	// Runs for every contact edit, including the newly inserted row, whether or not the
        	// write was accepted.
        	getDatabase().editContact(row); 
        	if (newRow == false && done == true) {
        		//undoRedo
        		actionType = UndoRedoAction.ActionType.EDIT;
        	}
        } else { 
        		//edit project
        		if (isMenuSwitch(0) || isMenuSwitch(21) || isMenuSwitch(8)) {            		
        			if (done == true) {
        				if (col != 0) {
        					getDatabase().editProject(row);
        					if (isMenuSwitch(0)) {
        						//undoRedo
        						actionType = UndoRedoAction.ActionType.EDIT;
        					} else {
        						if (isMenuSwitch(8)) {
        							//undoRedo
        							actionType = UndoRedoAction.ActionType.COPYSUBSTANTIATIONPROJECTEDIT;
        						} else {
        							if (isMenuSwitch(21)) {
        								//undoRedo
        								actionType = UndoRedoAction.ActionType.PROPOSALPROJECTEDIT;
        							}
        						}
        					}
        				}
        				if (col == 0) {
        					//if project number chenge the values change too
        					int newNumber = (Integer)value;
        					// The renumbered project's row is found again by its new number, since
        					// the write may have moved it.
        					int newRow = ((NumberLibrary)getLib()).lookUpIndex(newNumber);
        					int oldRow = row;
        					//if the row number change the activeProjectIndex or the activeCopyIndex to the right one too after this change
        					if (oldRow == getLib().activeIndex) {
        						getLib().activeIndex = newRow;
        						getEstimator().activeProjectIndexChange = true;
        					} else {
        						// Any other tracked row is found again by the number saved before
        						// the write, because the renumbered entry may have shifted the
        						// rows around it.
        						getLib().activeIndex = ((NumberLibrary)getLib()).lookUpIndex(oldNumberActiveProject);
        						getEstimator().activeProjectIndexChange = true;
        					}
        					// row for active computation
        					if (oldRow == getEstimator().activeComputeProjectIndex) {
        						getEstimator().activeComputeProjectIndex = newRow;
        						getEstimator().activeComputeProjectIndexChange = true;
        					} else {
        						getEstimator().activeComputeProjectIndex = ((NumberLibrary)getLib()).lookUpIndex(oldNumberComputeProject);
        						getEstimator().activeComputeProjectIndexChange = true;
        					}
        					//row for active proposal
        					if (oldRow == getEstimator().activeProjectCopyIndex) {
        						getEstimator().activeProjectCopyIndex = newRow;        						
        					} else {
        						getEstimator().activeProjectCopyIndex = ((NumberLibrary)getLib()).lookUpIndex(oldNumberActiveCopyProject);
        					}
        					//row for active proposal (proposal that was active on proposal tab)
        					if (oldRow == getEstimator().s0ProposalLibrary) {
        						getEstimator().s0ProposalLibrary = newRow;
        					} else {
        						getEstimator().s0ProposalLibrary = ((NumberLibrary)getLib()).lookUpIndex(oldNumberProposalProject);
        					}
        					// Clamped to the last index of the proposal project's sub-library: size 3 with
        					// s1ProposalLibrary 5 gives 2, and an empty sub-library gives -1.
        					if (getEstimator().s1ProposalLibrary >= getEstimator().plib.getSub(getEstimator().s0ProposalLibrary).size()) {
        						getEstimator().s1ProposalLibrary = getEstimator().plib.getSub(getEstimator().s0ProposalLibrary).size()-1;
        					}              		
        					// The database is renumbered and the active index saved only after
        					// every in-memory index is corrected; the undo history is then
        					// cleared, and no undo entry is added for a project renumber.
        					getDatabase().editProjectNumber(oldNumber, newNumber);  
        					getDatabase().setActiveProjectIndex();
        					//clean undoredo navigation
                			getView().cleanUndoRedo();
        					fireTableCellUpdated(row, col);
        				} else if (col == 4 || col == 5) {
                    	   fireTableCellUpdated(row, col);
        				}
        			}
        		}           	 
        	}	
        // Edits that chose no action type add no undo entry.
        if (actionType != null) {
            //save values for UndoRedo
            UndoRedoAction undoRedoAction = new UndoRedoAction();
            undoRedoAction.setActionType(actionType);
            undoRedoAction.setObject(oldValue);
            getView().setUndoRedoValues(undoRedoAction, false);
            //set ActionType to undo push Action to undo stack
            getView().pushAction(undoRedoAction);
            //clean up redo because this action has been done
            getView().cleanRedo();
            }
        }
}
