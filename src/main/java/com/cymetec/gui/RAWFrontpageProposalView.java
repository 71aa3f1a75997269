/*
 * Provides an editable screen for a project's frontpage proposal text. initialize builds the
 * toolbar and menus, loads the text from plib into a wrapped text area, and attaches two document
 * listeners: one writes every change back to plib for the active project, the other feeds edits
 * into a shared UndoManager. One UndoAction and one RedoAction are bound to both the menu items
 * and the toolbar buttons, and each refreshes the other's enabled state after it runs. deconstruct
 * saves the project and rebuilds the menu bar before the parent's teardown.
 */
package com.cymetec.gui;

import com.cymetec.gui.button.JButtonGenerate;
import com.cymetec.gui.button.JButtonHome;
import com.cymetec.gui.button.JButtonMemory;
import com.cymetec.gui.button.JButtonRsx;
import com.cymetec.gui.button.JButtonSave;
import com.cymetec.gui.button.JButtonUndo;
import com.cymetec.lib.Log;
import com.cymetec.lib.Translatrix;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class RAWFrontpageProposalView extends View {	
	
	// edits in text areas
	protected UndoableEditListener undoHandler = new UndoHandler();
    /**
     * Single edit history for the text area; the handler adds to it and both actions read and
     * change it.
     */
    protected UndoManager undo = new UndoManager();
    /**
     * Each action object is shared by a menu item and a toolbar button, so enabling or disabling
     * it updates both at once.
     */
    private UndoAction undoAction = new UndoAction();
    private RedoAction redoAction = new RedoAction();
    
	public RAWFrontpageProposalView(C estimator) {
		super(estimator);
		// By now the field initializers for the handler, the actions and the document listener
		// have run, so initialize can attach them.
		initialize();
	}

	protected void initialize() {

		this.viewName = "RAWFrontpageProposal";
		super.initialize();
		this.estimator.menuSwitch = 6;
		
		al = new ActionListener() {
    		public void actionPerformed(ActionEvent ae) {
    		}
		};		
		this.setLayout(new BorderLayout());
		this.add(toolBar, BorderLayout.PAGE_START);

		// Only the menus not hidden here stay reachable while this view is shown.
		getMenu().menus[Menu.menuFile].setVisible(false);
		getMenu().menus[Menu.menuImport].setVisible(false);
		getMenu().menus[Menu.menuColor].setVisible(false);
		getMenu().menus[Menu.menuFont].setVisible(false);
		getMenu().menus[Menu.menuFormat].setVisible(false);
		getMenu().menus[Menu.menuAlign].setVisible(false);
		getMenu().menus[Menu.menuContact].setVisible(false);

		getMenu().items[9].setEnabled(false);
		getMenu().items[78].setVisible(false);
		// Menu items 29 and 30 take over the undo and redo actions, so they share name, enabled
		// state and handler with the toolbar buttons bound below.
		getMenu().items[29].setAction(undoAction);
		getMenu().items[30].setAction(redoAction);
		getMenu().items[31].setVisible(false);
		getMenu().items[32].setVisible(false);
		getMenu().items[33].setVisible(false);
		getMenu().items[31].setVisible(false);
		getMenu().items[35].setVisible(false);
		getMenu().items[34].setVisible(false);
		// These shortcuts match the "Ctrl-Z" and "Ctrl-Y" hints added to the toolbar tooltips
		// further down.
		getMenu().items[29].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_DOWN_MASK));
		getMenu().items[30].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_DOWN_MASK));
		getMenu().items[32].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK));
		getMenu().items[33].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_DOWN_MASK));
		
		getMenu().items[29].setIcon(Images.undo16ImageIcon);
		getMenu().items[30].setIcon(Images.redo16ImageIcon);
		homeButton = new JButtonHome(this);
		saveButton = new JButtonSave(this);
		new JButtonGenerate(this);
		new JButtonRsx(this);
		undoRedoToolBarButtons();
		// Undo and redo start disabled because no edit has been recorded yet; the actions switch
		// them on once the handler sees an edit.
		getMenu().items[29].setEnabled(false);
		getMenu().items[30].setEnabled(false);
		undoButton.setAction(undoAction);
		redoButton.setAction(redoAction);
		// setAction copies the action name onto the button as text, so the text is cleared
		// afterwards to leave icon-only toolbar buttons.
		undoButton.setText(null);
		redoButton.setText(null);
		undoButton.setIcon(Images.undo24ImageIcon);
		redoButton.setIcon(Images.redo24ImageIcon);
		undoButton.setToolTipText(JButtonUndo.text() + " Ctrl-Z");
		redoButton.setToolTipText(Translatrix.getTranslationString("Redo") + " Ctrl-Y");
		// The glue takes up the free space, pushing the memory button added next to the far end of
		// the toolbar.
		getJToolBar().add(Box.createHorizontalGlue());
		memoryButton = new JButtonMemory(this);

		// =============================================================================================================================================================
		ta = new JTextArea();
		// A one-element scroll pane array holds the text area, titled with the label of menu item
		// 9.
		setScrollboard(new JScrollPane[1]);
		setScrollboard(0,new JScrollPane(ta));
		this.getScrollboard()[0].setBorder(BorderFactory.createTitledBorder(C.loweredetched, getMenu().itemsString[9]));
		getScrollboard()[0].setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		this.add(getScrollboard()[0]);	
		
		// =============================================================================================================================================================
		
		ta.setLineWrap(true);
		ta.setWrapStyleWord(true);
		ta.setEditable(true);
		// The text is loaded before either listener is attached, so loading neither writes back to
		// plib nor becomes an undoable step.
		ta.setText(plib.getFrontpageProposalText()); // set text
		// =============================================================================================================================================================
		ta.getDocument().addDocumentListener(dlFrontpageProposalFrame);
		
		ta.getDocument().addUndoableEditListener(undoHandler); // edits in text area
		
		// =============================================================================================================================================================		
		this.revalidate();
		// Called after revalidate so the repaint and focus request act on the finished layout.
		drawRAWFrontpageProposalFrame();
	}

	private void drawRAWFrontpageProposalFrame() {
		// The focus request goes through invokeLater so it runs after the events already queued,
		// including the pending layout.
		this.repaint();
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    ta.requestFocus();
                }
 		});
	}
	
	// stores the edited text in the active project
	private DocumentListener dlFrontpageProposalFrame = new DocumentListener() {
		public void insertUpdate(DocumentEvent e) {
			Log.log("public void insertUpdate(DocumentEvent e)");
			displayEditInfo(e);
		}

		public void removeUpdate(DocumentEvent e) {
			Log.log("public void removeUpdate(DocumentEvent e)");
			displayEditInfo(e);
		}

		public void changedUpdate(DocumentEvent e) {
			Log.log("public void changedUpdate(DocumentEvent e)");
			displayEditInfo(e);
		}

		// Ignores the event details and copies the whole current text into plib at
		// plib.activeIndex, so every insert or removal replaces the stored text.
		private void displayEditInfo(DocumentEvent e) {
			plib.setFrontpageProposalText(plib.activeIndex, ta.getText());	
		}
	};	

    // This one listens for edits that can be undone.
    class UndoHandler implements UndoableEditListener {
        /**
         * Messaged when the Document has created an edit, the edit is added to
         * <code>undo</code>, an instance of UndoManager.
         */
        public void undoableEditHappened(UndoableEditEvent e) {
            undo.addEdit(e.getEdit());
            // Both actions are refreshed because a new edit makes undo possible and
            // UndoManager.addEdit drops any edits that could still be redone.
            undoAction.update();
            redoAction.update();
        }
    }
    
    // States whether an action should be allowed to undo.
    class UndoAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

		public UndoAction() {
            // The translated name becomes the text of menu item 29 once the item takes this
            // action.
            super(Translatrix.getTranslationString("Undo"));
            setEnabled(false);
        }

        /**
         * This method is invoked when this action is performed.
         * 
         * @param e
         *            the ActionEvent passed to the performed action.
         */
        public void actionPerformed(ActionEvent e) {
            // A failed undo is logged and its stack trace printed; both actions are refreshed
            // either way so their state follows the manager.
            try {
                undo.undo();
            } catch (CannotUndoException ex) {
                Log.log("Unable to undo: " + ex);
                ex.printStackTrace();
            }
            update();
            // An undo makes a redo possible, so the redo action's state must be refreshed as well.
            redoAction.update();
        }

        /**
         * Enables this action when an undo is possible, disables it otherwise.
         */
        protected void update() {
            if (undo.canUndo()) {
                setEnabled(true);
            } else {
                setEnabled(false);
            }
        }
    }
    
    // States whether an action should be allowed to Redo.
    class RedoAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

		public RedoAction() {
            super(Translatrix.getTranslationString("Redo"));
            setEnabled(false);
        }

        /**
         * This method is invoked when this action is performed.
         * 
         * @param e
         *            the ActionEvent passed to the performed action.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                // A failed redo is only logged; the refresh below still runs.
                undo.redo();
            } catch (CannotRedoException ex) {
                Log.logErr("Unable to redo: " + ex);
            }
            update();
            // A redo makes an undo possible again, so the undo action's state is refreshed too.
            undoAction.update();
        }

        /**
         * Enables this action when a redo is possible, disables it otherwise.
         */
        protected void update() {
            if (undo.canRedo()) {
                setEnabled(true);
            } else {
                setEnabled(false);
            }
        }
    }
	
	public void deconstruct() {	
		Log.log("Execute deconstruct "+viewName);	
		// Saves the project through the database before the menu bar is rebuilt and the parent's
		// teardown runs.
		database.editProject();
		getEstimator().menu.initializeMenuBar(getEstimator());
		
		super.deconstruct();
	}
}
