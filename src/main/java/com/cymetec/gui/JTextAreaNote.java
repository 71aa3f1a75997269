/*
 * Keeps a project note in step with a text area: each insert, remove or attribute change in the
 * document copies the text into the note at the project's active index and records an undo action
 * with the view. An active index just past the end first appends an entry; a larger index does
 * nothing.
 */
package com.cymetec.gui;

import com.cymetec.lib.UndoRedoAction;
import com.cymetec.lib.libraries.Project;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

@SuppressWarnings("serial")
public class JTextAreaNote extends JTextArea {

	private C estimator = null;
	private Project project = null;

	
	/*
	 * This is the text-field which contains the long note for an estimate.
	 */
	public JTextAreaNote(C _estimator, Project _project) {
		setEstimator(_estimator);
		setProject(_project);
		setLineWrap(true);
		setWrapStyleWord(true);
		setEditable(true);
		getDocument().addDocumentListener(dlEstimateFrame); 
	}

	public DocumentListener dlEstimateFrame = new DocumentListener(){
        public void insertUpdate(DocumentEvent e) {
        	displayEditInfo(e);
        }
        public void removeUpdate(DocumentEvent e) {
        	displayEditInfo(e);
        }
        public void changedUpdate(DocumentEvent e) {
        	displayEditInfo(e);
        }
        private void displayEditInfo(DocumentEvent e) {
			Object[] objectUndo; UndoRedoAction undoRedoAction;
        	if (getProject().activeIndex < getProject().size()) {
        		// Only a real difference is stored, so an event that leaves the text unchanged
        		// pushes no undo action and does not mark the work unsaved.
        		if (!getProject().getNote(getProject().activeIndex).equals(getText())) {
        			objectUndo = new Object[1]; objectUndo[0] = getProject().getNote();						  
        			getProject().setNote(getProject().activeIndex, getText());
    	    		undoRedoAction = new UndoRedoAction(); 
    	    		undoRedoAction.setActionType(UndoRedoAction.ActionType.ESTIMATORNOTECHANGE); undoRedoAction.setObject(objectUndo);
					getEstimator().view.setUndoRedoValues(undoRedoAction, true);
    	    		// A new action clears the redo history and marks the work unsaved.
    	    		getEstimator().view.pushAction(undoRedoAction); getEstimator().view.cleanRedo(); getEstimator().view.notSaved();						
        		}
        	} else if (getProject().activeIndex == getProject().size()) {
    			// A null undo value records that no note existed before the insert.
    			objectUndo = new Object[1]; objectUndo[0] = null;						  
    			getProject().insert(getProject().size());						
				getProject().setNote(getProject().activeIndex, getText());
    			getEstimator().view.sorter.modelStructureChanged();
	    		undoRedoAction = new UndoRedoAction(); 
	    		undoRedoAction.setActionType(UndoRedoAction.ActionType.ESTIMATORNOTEINSERT); undoRedoAction.setObject(objectUndo);
				getEstimator().view.setUndoRedoValues(undoRedoAction, true);
	    		getEstimator().view.pushAction(undoRedoAction);
	    		getEstimator().view.cleanRedo(); getEstimator().view.notSaved();						
        	} 			
        }
    };

	Project getProject() {
		return project;
	}

	void setProject(Project _project) {
		this.project = _project;
	}

	C getEstimator() {
		return estimator;
	}

	void setEstimator(C _estimator) {
		this.estimator = _estimator;
	}

	/**
	 * Detaches the listener so later edits no longer write into the project or push undo actions.
	 */
	public void deconstruct() {
		getDocument().removeDocumentListener(dlEstimateFrame); 
	}

}
