/*
 * Table model over a sub-library. getLib is overridden to return the sub-library of the base
 * library at the estimator's s0ProposalLibrary index, so each row count, value and write goes to
 * that sub-library and follows the index when it changes. Edits to any column but 0 are saved to
 * the database by project and proposal number and recorded for undo with the old cell value.
 */
package com.cymetec.lib.tablemodel;

import com.cymetec.gui.C;
import com.cymetec.lib.UndoRedoAction;
import com.cymetec.lib.libraries.Library;
import com.cymetec.lib.libraries.NumberLibrary;

/**
 * 
 * Proposal table model for handling the input for the proposals   
 *
 */
@SuppressWarnings({ "serial", "rawtypes" })
public class ProposalTableModel extends BaseTableModel{
	
	public ProposalTableModel(String[] columnNames, Library<?> lib, C estimator) { 
		super(columnNames,lib,estimator);
	}
	
	@Override
    public int getRowCount() {
    	return getLib().size();
    }

	@Override
    public Object getValueAt(int row, int col) {
    	if (row < getLib().size() && col < getLib().COLUMNS) {
    		return getLib().getObject(row, col);
    	}    	                
    	return null;
    }
    
	@Override
    public Class getColumnClass(int col) {
		if (getValueAt(0,col) == null) {
			return "".getClass();
		}
		return getValueAt(0,col).getClass(); 
    }
    
	@Override
    public void setValueAt(Object value, int row, int col) {
		Object[] oldValue = new Object[1];
		oldValue[0] = null;
        boolean done = false;
        int projectNumber = 0;
        int proposalNumber = 0;
        
        oldValue[0] = getLib().getObject(row, col);
        done = getLib().setObject(row, col, value);
        
        // super.getLib() is the base library, read at s0ProposalLibrary to get the project number,
        // while getLib() gives the number of the edited row in the sub-library.
        projectNumber = (((NumberLibrary)super.getLib()).getNumber(getEstimator().s0ProposalLibrary));
        proposalNumber = (((NumberLibrary)getLib()).getNumber(row));
        
        //Action Type for the UndoRedoActions -> null to skip
        UndoRedoAction.ActionType actionType = null;

    	// Column 0 writes change the library but are neither saved to the database nor recorded
    	// for undo here.
    	if (done == true) {
    		if (col != 0) {
        		getDatabase().editHTMLProposalLibrary(projectNumber, proposalNumber);
            	// undoRedo
                actionType = UndoRedoAction.ActionType.PROPOSALPROPOSALDESCRIPTION;
    		}
        }
        	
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
    
    @Override
	public Library<?> getLib() {
		// Resolved on every call, so the model follows s0ProposalLibrary as soon as it changes.
		return super.getLib().getSub(getEstimator().s0ProposalLibrary);
	}
 

}
