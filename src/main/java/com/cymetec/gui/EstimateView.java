/*
 * Builds and drives the estimate screen, which has four panes: the project's specification rows
 * (table0), a note area for the active row (ta), that row's substantiation lines (table1) and a
 * spreadsheet (table3). initialize() creates the toolbar, table models, key bindings and layout,
 * then calls drawEstimateFrame(), which redraws after every change while the table0 selection
 * listener is detached. The edit operations change the project from getP(), record undo actions or
 * clear the undo history, and then redraw. copy(), cut() and paste() share the cutSelection,
 * toggle and copyCutProject fields. deconstruct() stores selections, widths, scroll and divider
 * positions, and must run before another view is built on the same estimator.
 */
package com.cymetec.gui;

import com.cymetec.gui.button.JButtonBold;
import com.cymetec.gui.button.JButtonCopy;
import com.cymetec.gui.button.JButtonCopySubstantiation;
import com.cymetec.gui.button.JButtonCut;
import com.cymetec.gui.button.JButtonD;
import com.cymetec.gui.button.JButtonDelete;
import com.cymetec.gui.button.JButtonFilter;
import com.cymetec.gui.button.JButtonFormula;
import com.cymetec.gui.button.JButtonHighlight;
import com.cymetec.gui.button.JButtonInsert;
import com.cymetec.gui.button.JButtonItalic;
import com.cymetec.gui.button.JButtonL;
import com.cymetec.gui.button.JButtonMemory;
import com.cymetec.gui.button.JButtonNormal;
import com.cymetec.gui.button.JButtonP;
import com.cymetec.gui.button.JButtonPasteWordTable;
import com.cymetec.gui.button.JButtonSave;
import com.cymetec.gui.button.JButtonSpreadsheet;
import com.cymetec.gui.button.JButtonU;
import com.cymetec.gui.button.JButtonUnderline;
import com.cymetec.gui.combobox.JComboBoxStatus;
import com.cymetec.gui.combobox.JFilterComboBoxEstimateView;
import com.cymetec.gui.tableeditor.JTableEditorSpecification;
import com.cymetec.gui.tableeditor.JTableEditorSpreadsheet;
import com.cymetec.gui.tableeditor.JTableEditorSubstantiation;
import com.cymetec.lib.ButtonColumn;
import com.cymetec.lib.Database;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;
import com.cymetec.lib.UndoRedoAction;
import com.cymetec.lib.UndoRedoAction.ActionType;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectSpecification;
import com.cymetec.lib.libraries.RAWLibrary;
import com.cymetec.lib.libraries.Substantiation;
import com.cymetec.lib.libraries.SubstantiationElement;
import com.cymetec.lib.tablemodel.SpecificationTableModel;
import com.cymetec.lib.tablemodel.SpreadsheetTableModel;
import com.cymetec.lib.tablemodel.SubstantiationTableModel;

import java.awt.BorderLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.RowFilter;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

/**
 * Keeps table0, table1, table3, ta and sorter in fields inherited from View. The shared focus code
 * in tableFocusListener picks which pane a toolbar command acts on: 0 for the specification table,
 * 1 for the substantiation table, 3 for the spreadsheet and 4 for the note area.
 */
public class EstimateView extends View {

	// *** table0
	private int buttons0 = 0;  
	/**
	 * Editor for the status column (column 6) of table0; drawNoteAndSubstantiation() refreshes it
	 * on every redraw.
	 */
	private JComboBoxStatus comboBoxStatus0 = null;
	
	// *** table1
    private int buttons1 = 0;
    
    // *** copy, cut and paste
    public int[] cutSelection0 = new int[0];
    /**
     * Substantiation line indices taken by the last copy or cut in table1; they are used as
     * indices into the substantiation of cutSelection0[0].
     */
    public int[] cutSelection1 = new int[0];
    /**
     * True after a cut; copy() treats a cut as different from a copy, so copying after a cut
     * always fills the clipboard again.
     */
    public boolean toggleCut = false;
    /**
     * True after a copy that filled the clipboard; copying the same selection a second time while
     * this is set clears the clipboard and this flag.
     */
    public boolean toggleCopy = false;
    /**
     * Snapshot made with copyProject() when copying or cutting, so paste() can still read rows and
     * lines that cut() has already deleted from the live project.
     */
    public Project copyCutProject = null;
    /**
     * Pane the last copy or cut came from: 0 for specification rows, 1 for substantiation lines,
     * -1 when nothing is held; paste() only pastes into a matching pane.
     */
    public int copyCutFocus = -1;
	
	/**
	 * Full redraw after any change: title, autosave counter, note, substantiation, selections and
	 * focus listeners. The selection listener is removed first because setSelectedRows() changes
	 * the table0 selection, and sl0EstimateFrame would otherwise react by resetting activeIndex
	 * and redrawing again.
	 */
	public void drawEstimateFrame(boolean modifyTextArea) {
		table0.getSelectionModel().removeListSelectionListener(sl0EstimateFrame);

		adaptProjectSum();
        // Periodic safety save counted per redraw. The post-increment compares the old value, so
        // the save fires when the counter was 101 and then resets it to 0; after a reset, every
        // 102nd redraw saves the project and disables the save button.
        if ( estimator.recoveryCount++ > 100 ) {
        	estimator.recoveryCount=0;
        	database.saveProject();
        	estimator.setSave(true);
        	getView().saveButton.setEnabled(false);
        }

        drawNoteAndSubstantiation(modifyTextArea);
        
		// Restores focus to the pane recorded in the library for these four components before the
		// row selections are set.
		getLib().focus(table0, ta, table1, table3);
		// activeIndex is a model index, but the row filter can hide rows, so it is converted to a
		// view index before it is selected.
		getLib().setSelectedRows(0, table0, table0.convertRowIndexToView(getP().activeIndex));

		// The substantiation and spreadsheet selections are restored only while the active
		// specification row is a valid index, with -1 passed instead of a row.
		if (getLib().isValidIndex()) {
			getLib().setSelectedRows(1, table1, -1);			
			getLib().setSelectedRows(3, table3, -1);
		}
		table0.getSelectionModel().addListSelectionListener(sl0EstimateFrame);	
	
		// Each listener is removed before it is added again, so repeated redraws never leave a
		// component with the same focus listener registered twice.
		table0.removeFocusListener(getLib().fl0);
		ta.removeFocusListener(getLib().fl1);
		table1.removeFocusListener(getLib().fl2);
		table3.removeFocusListener(getLib().fl3);
		table0.addFocusListener(getLib().fl0);
		ta.addFocusListener(getLib().fl1);
		table1.addFocusListener(getLib().fl2);
		table3.addFocusListener(getLib().fl3);
	}
	
	/**
	 * Writes the titled border of the specification pane as number, description and total of the
	 * active project in plib, so the shown total follows every redraw.
	 */
	public void adaptProjectSum() {
		String titleSpecification0 = null;
		String titleSpecification1 = null;
		String titleSpecification2 = null;
	
		// Only Dutch and Spanish get their own labels; Greek, German and every other language fall
		// back to the English text.
		if ( GeneralData.language.equals("Dutch") ) {
			titleSpecification0 = "project nummer: ";
			titleSpecification1 = " omschrijving: ";
			titleSpecification2 = " Project totaal: ";
		} else if ( GeneralData.language.equals("Spanish") ) {
			titleSpecification0 = "proyecto número: ";
			titleSpecification1 = " descripción: ";
			titleSpecification2 = " Total del proyecto: ";
		} else if ( GeneralData.language.equals("Greek") ) {
			titleSpecification0 = "project number: ";
			titleSpecification1 = " description: ";
			titleSpecification2 = " Project total: ";
		} else if ( GeneralData.language.equals("German") ) {
			titleSpecification0 = "project number: ";
			titleSpecification1 = " description: ";
			titleSpecification2 = " Project total: ";
		} else {
			titleSpecification0 = "project number: ";
			titleSpecification1 = " description: ";
			titleSpecification2 = " Project total: ";
		}
			
		getScrollboard()[0].setBorder(BorderFactory.createTitledBorder(C.loweredetched, titleSpecification0
				                                                                       + (Integer.toString(plib.getNumber(plib.activeIndex)))
				                                                                       + titleSpecification1
                                                                                       + plib.getDescription(plib.activeIndex) 
                                                                                       + titleSpecification2 
                                                                                       + getP().totalStr()
                                                                                       ));
	}
	
    /**
     * Refreshes the status combo box and, when modifyTextArea is true, reloads the note of the
     * active row into ta; then redraws the substantiation border and repaints.
     */
    public void drawNoteAndSubstantiation(boolean modifyTextArea) {
		comboBoxStatus0.update();

		if (modifyTextArea) {
        	((JTextAreaNote) ta).getDocument().removeDocumentListener(((JTextAreaNote) ta).dlEstimateFrame);
        	ta.setText(getP().getNote());		
            ((JTextAreaNote) ta).getDocument().addDocumentListener(((JTextAreaNote) ta).dlEstimateFrame);
		}
		
		border2();
		estimator.repaint();
	}
	
    /**
     * Both constructors build the complete view at once, so creating an EstimateView, as build()
     * does at its end, is enough to show the screen.
     */
    public EstimateView(C estimator) {
        super(estimator);
        initialize();
    }
    
    public EstimateView(View view) {
        super(view);                        
        initialize(); 
    }
    
	/**
	 * Sets up the whole screen; viewName and the project library are assigned before
	 * super.initialize() runs, and the pane count of 4 matches the four scroll panes created
	 * below.
	 */
	@Override
    protected void initialize() {
 	    viewName = "Estimate";
	    setLib(estimator.p);

	    super.initialize();	    
	    
 	    getP().setNumberOfPanes(4);
 	    estimator.menuSwitch = 1;
		setLayout(new BorderLayout());		
		// Hides or disables the menus and menu items that do not apply to this screen; the same
		// list is applied again below on the first showing.
		getMenu().menus[Menu.menuColor].setVisible(false);
		getMenu().menus[Menu.menuFont].setVisible(false);
		getMenu().menus[Menu.menuAlign].setVisible(false);
		getMenu().menus[Menu.menuContact].setVisible(false);
		getMenu().items[1].setEnabled(false);
		getMenu().items[20].setVisible(false);
		getMenu().items[14].setVisible(false);
		getMenu().items[15].setVisible(false);
		getMenu().items[17].setVisible(false);
		getMenu().items[23].setVisible(false);
		getMenu().items[78].setVisible(false);
		getMenu().items[31].setVisible(false);
		getMenu().items[32].setVisible(false);
		getMenu().items[33].setVisible(false);
		getMenu().items[31].setVisible(false);
        getMenu().items[35].setVisible(false);
        getMenu().items[34].setVisible(false);
		getMenu().items[62].setVisible(true);
		getMenu().items[63].setVisible(true);
		getMenu().items[64].setVisible(true);
		getMenu().items[65].setVisible(false);
		getMenu().items[66].setVisible(false);
		getMenu().items[67].setVisible(false);

		updateUndoButton();
		updateRedoButton();
		// The menu item at index 16 is enabled only while there are unsaved changes.
		getMenu().items[16].setEnabled(!estimator.isSave());
		
		// Central toolbar and menu dispatcher. Insert, delete, D and P act on the pane given by
		// the focus code; for the spreadsheet or note area they only hand focus back. markup() and
		// alSearchBar() return true when they handled the command, and their empty branches then
		// stop the chain.
		al = new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                String cmd = ae.getActionCommand();
                if (insertButton.action(cmd)) {
                    if (tableFocusListener.focus == 0) {
                    	insert0();
                    } else if (tableFocusListener.focus == 1) {
                    	insert1();
                    } else if (tableFocusListener.focus == 3) {
                    	table3.requestFocus();
                    } else if (tableFocusListener.focus == 4) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run(){
								ta.requestFocus();         // invoke later because at the moment it is needed, the table has not the focus
							}
						});
                    }
                } else if (deleteButton.action(cmd)) {
                    if (tableFocusListener.focus == 0) {
                    	delete0();
                    } else if (tableFocusListener.focus == 1) {
                    	delete1();
                    } else if (tableFocusListener.focus == 3) {
                    	delete3();
                    } else if (tableFocusListener.focus == 4) {                        
						SwingUtilities.invokeLater(new Runnable() {
							public void run(){
								ta.requestFocus();         // invoke later because at the moment it is needed, the table has not the focus
							}
						});
                    }                    
                } else if (dButton.action(cmd)) {
                    if (tableFocusListener.focus == 0) {
                    	openDefaultCostTypeLibraryEstimate();
                    } else if (tableFocusListener.focus == 1){
                    	openDefaultCostTypeLibrarySubstantiation();
                    } else if (tableFocusListener.focus == 3) {
                    	table3.requestFocus();
                    } else if (tableFocusListener.focus == 4) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run(){
								ta.requestFocus();         // invoke later because at the moment it is needed, the table has not the focus
							}
						});
					}
                } else if (pButton.action(cmd)) {
                    if (tableFocusListener.focus == 0) {
                    	openProjectCostTypeLibraryEstimate();
                    } else if (tableFocusListener.focus == 1){
                    	openProjectCostTypeLibrarySubstantiation();
                    } else if (tableFocusListener.focus == 3) {
                    	table3.requestFocus();
                    } else if (tableFocusListener.focus == 4) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run(){
								ta.requestFocus();         // invoke later because at the moment it is needed, the table has not the focus
							}
						});
					}
                } else if ("CopySubstantiationEstimate".equals(cmd)) {
                	openCopySubstantiationEstimate();
                } else if ("Copy".equals(cmd)) {
                	copy();
                } else if ("Paste".equals(cmd)) {
                	paste();
                } else if ("Cut".equals(cmd)) {
                	cut();
                } else if (markup(cmd)) {
                } else if ("Build".equals(cmd)) {
                    build();
                    restoreFocus();
                } else if (alSearchBar(cmd)) {
                } else if (highlightFilterButton.action(cmd)) {                                        
                	getLib().toggleFilter();
                	highlightFilterButton.update();
                	sorter.modelStructureChanged();
                	restoreFocus();
                } else if ("Included".equals(cmd)) {
                    // The included toggle acts only on substantiation lines, so it runs only when
                    // table1 has focus; focus is restored in every case.
                    if (tableFocusListener.focus == 1) {
                    	included();
                    }
                	restoreFocus();
                }
            }
        };
            
        add(toolBar, BorderLayout.PAGE_START);

        saveButton = new JButtonSave(this);
        insertButton = new JButtonInsert(this);
        deleteButton = new JButtonDelete(this);
        libraryButton = new JButtonCopySubstantiation(this);
        copyButton = new JButtonCopy(this); 
        cutButton = new JButtonCut(this);
       	pasteButton = new JButtonPasteWordTable(this);
        dButton = new JButtonD(this);
        pButton = new JButtonP(this);
        new JButtonU(this);
        new JButtonL(this);
        normalButton = new JButtonNormal(this);
        boldButton = new JButtonBold(this);
        italicButton = new JButtonItalic(this);
        underlineButton = new JButtonUnderline(this);
        highlightButton = new JButtonHighlight(this);
        highlightFilterButton = new JButtonFilter(this);
        jcb00 = new JFilterComboBoxEstimateView(this, getP());
        undoRedoToolBarButtons();
        spreadsheetButton = new JButtonSpreadsheet(this);
        formulaButton = new JButtonFormula(this);
        searchToolBarButtons();
        memoryButton = new JButtonMemory(this);
        
        // Button columns inside the tables exist only when estimator.buttonStatus is set; the same
        // flag decides whether the ButtonColumn objects are created below, so the counts and the
        // columns stay matched.
        if ( estimator.buttonStatus == true ) {
        	buttons0 = 3;         // buttons directly in the table
        } else {
        	buttons0 = 0;
        }

		if ( GeneralData.language.equals("Dutch") ) {
			columnNames0 = GeneralData.columnNamesEstimateNL;            
		} else if ( GeneralData.language.equals("Spanish") ) {
			columnNames0 = GeneralData.columnNamesEstimateES;            
		} else if ( GeneralData.language.equals("Greek") ) {
			columnNames0 = GeneralData.columnNamesEstimate;            
		} else if ( GeneralData.language.equals("German") ) {
			columnNames0 = GeneralData.columnNamesEstimate;            
		} else {
			columnNames0 = GeneralData.columnNamesEstimate;
		}        

		// The header array is padded with buttons0 empty names, so the model has the extra button
		// columns behind the data columns.
		specificationTableModel = new SpecificationTableModel(addEmptyStringsToArray(columnNames0, buttons0), getP(), estimator);
		sorter = new TableRowSorter<>(specificationTableModel); 
        table0 = new JTableEditorSpecification(specificationTableModel);
		
		// The sorter is used only for filtering: every column, including the button columns, is
		// made unsortable, so view order always follows model order.
		table0.setRowSorter(sorter);
		sorter.setRowFilter(startsWithAFilter);
		for (int i = 0; i < columnNames0.length + buttons0; i++) {
			sorter.setSortable(i, false);
		}
	 	
	 	// Any change to the specification model marks the project unsaved, refilters and redraws
	 	// through tlEstimateFrame.
	 	table0.getModel().addTableModelListener(tlEstimateFrame);
        
	 	// Key bindings for table0 apply only while the table itself has focus; Alt+C opens the
	 	// copy-substantiation view rather than doing a clipboard copy.
	 	InputMap inputMap0 = table0.getInputMap(JComponent.WHEN_FOCUSED);
	 	ActionMap actionMap0 = table0.getActionMap();
	    inputMap0.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), "Insert");
	    actionMap0.put("Insert", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				insert0();
			}
	    });
	    inputMap0.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "Delete");
	    actionMap0.put("Delete", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				delete0();
			}
	    });
	    inputMap0.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK), "Copy");
	    actionMap0.put("Copy", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				openCopySubstantiationEstimate();
			}
	    });
	    inputMap0.put(KeyStroke.getKeyStroke(KeyEvent.VK_PASTE, 0), "Paste");
	    actionMap0.put("Paste", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				paste();
			}
	    });	    
	    // The action key names for Alt+D and Alt+P are taken from Menu.itemsStringEN, so the
	    // table's key binding and the menu use the same names.
	    inputMap0.put(KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.ALT_MASK), Menu.itemsStringEN[3]);
	    actionMap0.put(Menu.itemsStringEN[3], new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				openDefaultCostTypeLibraryEstimate();
			}
	    });
	    inputMap0.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.ALT_MASK), Menu.itemsStringEN[4]);
	    actionMap0.put(Menu.itemsStringEN[4], new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				openProjectCostTypeLibraryEstimate();
			}
	    });

	    // *** Status box
	    comboBoxStatus0 = new JComboBoxStatus(plib, getP());
	    // Column 6 of table0 is edited through the status combo box; this index is fixed and must
	    // stay in line with the column names used by SpecificationTableModel.
	    TableColumn statusColumn = table0.getColumnModel().getColumn(6);
	    statusColumn.setCellEditor(new DefaultCellEditor(comboBoxStatus0));

	    // *** The buttons for the table0
        if ( estimator.buttonStatus == true ) {
			// The three button columns come right after the data columns, at columnNames0.length,
			// +1 and +2, which matches buttons0 = 3; Enter presses the button in a focused cell.
			buttonColumn05 = new ButtonColumn(table0, insert0, (columnNames0.length+0));
			buttonColumn06 = new ButtonColumn(table0, delete0, (columnNames0.length+1));
			buttonColumn08 = new ButtonColumn(table0, openCopySubstantiationEstimate, (columnNames0.length+2));
	        buttonColumn05.setMnemonic(KeyEvent.VK_ENTER);
	        buttonColumn06.setMnemonic(KeyEvent.VK_ENTER);
	        buttonColumn08.setMnemonic(KeyEvent.VK_ENTER);
        }
        // The four scroll panes hold, in order, table0, the note area, table1 and the spreadsheet;
        // getScrollboard() indices 0 to 3 are used with this meaning throughout the class.
        setScrollboard(new JScrollPane[4]);
        setScrollboard(0, new JScrollPane(table0));
        getScrollboard()[0].setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        
        // *** ta
        ta = new JTextAreaNote(estimator, getP());
        setScrollboard(1, new JScrollPaneJTextAreaNote((JTextAreaNote) ta));

        // *** table1
        // *** substantiationTableModel
        if ( estimator.buttonStatus == true ) {
        	// Four button columns for insert, delete and the two cost type libraries in the
        	// substantiation table.
        	buttons1 = 4;         // buttons directly in the table
        } else {
        	buttons1 = 0;
        }


        if ( GeneralData.language.equals("Dutch") ) {
			columnNames1 = GeneralData.columnNamesSubstantiationNL;            
        } else if ( GeneralData.language.equals("Spanish") ) {
			columnNames1 = GeneralData.columnNamesSubstantiationES;            
        } else if ( GeneralData.language.equals("Greek") ) {
			columnNames1 = GeneralData.columnNamesSubstantiation;            
		} else if ( GeneralData.language.equals("German") ) {
			columnNames1 = GeneralData.columnNamesSubstantiation;            
		} else {
       	 	columnNames1 = GeneralData.columnNamesSubstantiation;
        }

        // The substantiation model gets columnNames1 padded with buttons1 empty names, just as
        // table0 does.
        substantiationTableModel = new SubstantiationTableModel(addEmptyStringsToArray(columnNames1, buttons1), getP(), estimator);
        table1 = new JTableEditorSubstantiation(substantiationTableModel);
        
        InputMap inputMap1 = table1.getInputMap(JComponent.WHEN_FOCUSED);
	 	ActionMap actionMap1 = table1.getActionMap();
	    inputMap1.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), "Insert");
	    actionMap1.put("Insert", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				insert1();
			}
	    });
	    inputMap1.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "Delete");
	    actionMap1.put("Delete", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				delete1();
			}
	    });
	    inputMap1.put(KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.ALT_MASK), Menu.itemsStringEN[3]);
	    actionMap1.put(Menu.itemsStringEN[3], new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				openDefaultCostTypeLibrarySubstantiation();
			}
	    });
	    inputMap1.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.ALT_MASK), Menu.itemsStringEN[4]);
	    actionMap1.put(Menu.itemsStringEN[4], new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				openProjectCostTypeLibrarySubstantiation();
			}
	    });
        inputMap1.put(KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.ALT_MASK), "Included");
        actionMap1.put("Included", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				included();
			}
	    });

        // Edits in the substantiation model mark the project unsaved and redraw, so totals and the
        // title follow the change.
        table1.getModel().addTableModelListener(tlSubstantiation);        
        if ( estimator.buttonStatus == true) {
        	// Columns 9 to 12 are hard-coded as the four button columns. They are fixed at 50
        	// pixels and must stay equal to the length of columnNames1 plus the four padded
        	// columns.
        	table1.getColumnModel().getColumn(9).setMinWidth(50); 
        	table1.getColumnModel().getColumn(9).setMaxWidth(50);
        	table1.getColumnModel().getColumn(10).setMinWidth(50); 
        	table1.getColumnModel().getColumn(10).setMaxWidth(50);
        	table1.getColumnModel().getColumn(11).setMinWidth(50); 
        	table1.getColumnModel().getColumn(11).setMaxWidth(50);
        	table1.getColumnModel().getColumn(12).setMinWidth(50);
        	table1.getColumnModel().getColumn(12).setMaxWidth(50);
		    buttonColumn17 = new ButtonColumn(table1, insertSubstantiationEstimate, 9);
		    buttonColumn18 = new ButtonColumn(table1, deleteSubstantiationEstimate, 10);
		    buttonColumn19 = new ButtonColumn(table1, openDefaultCostTypeLibrarySubstantiation, 11);
		    buttonColumn20 = new ButtonColumn(table1, openProjectCostTypeLibrarySubstantiation, 12);
		    buttonColumn17.setMnemonic(KeyEvent.VK_ENTER);
		    buttonColumn18.setMnemonic(KeyEvent.VK_ENTER);
		    buttonColumn19.setMnemonic(KeyEvent.VK_ENTER);
		    buttonColumn20.setMnemonic(KeyEvent.VK_ENTER);
        }

        setScrollboard(2, new JScrollPane(table1));
        getScrollboard()[2].setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);


        // *** table3
        columnNames3 = new String[] {"A",
                                     "B",
                                     "C",
                                     "D",
                                     "E",
                                     "F",
                                     "G"};
        

        table3 = new JTableEditorSpreadsheet(new SpreadsheetTableModel(columnNames3, getP(), estimator));
        setScrollboard(3, new JScrollPaneSpreadsheet((JTableEditorSpreadsheet) table3));


        // splitboard0 puts the specification table above splitboard1, which puts the note above
        // the substantiation table; the spreadsheet sits on the east side. Divider positions come
        // from the estimator and are written back in deconstruct().
        splitboard0 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        
        splitboard1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        
        add(splitboard0, BorderLayout.CENTER);
        splitboard0.add(getScrollboard()[0]);                     	
        splitboard0.add(splitboard1);
        splitboard1.add(getScrollboard()[1]);
        splitboard1.add(getScrollboard()[2]); 
        splitboard0.setDividerLocation(estimator.estimatorFrameDividerLocation0);
        splitboard1.setDividerLocation(estimator.estimatorFrameDividerLocation1);
        add(getScrollboard()[3], BorderLayout.EAST);

        // Column widths are read from GeneralData here and stored back into the same arrays by
        // deconstruct(), so they carry over between views.
        table0.setColumnWidth(GeneralData.columnWidthEstimate0);
        table1.setColumnWidth(GeneralData.columnWidthEstimate1);

		getScrollboard()[0].setToolTipText("Ctrl-1");				
		getScrollboard()[1].setToolTipText("Ctrl-2");
		getScrollboard()[2].setToolTipText("Ctrl-3");
		getScrollboard()[3].setToolTipText("Ctrl-4");

        // On the first showing only, the menu visibility settings are applied again after
        // enableMenuBarItems() has run on the event thread, and firstTime is then cleared so this
        // happens once.
        if (estimator.firstTime) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run(){
					estimator.menu.enableMenuBarItems();
					getMenu().menus[Menu.menuColor].setVisible(false);
					getMenu().menus[Menu.menuFont].setVisible(false);
					getMenu().menus[Menu.menuAlign].setVisible(false);
					getMenu().menus[Menu.menuContact].setVisible(false);
					getMenu().items[1].setEnabled(false);
					getMenu().items[20].setVisible(false);
					getMenu().items[14].setVisible(false);
					getMenu().items[15].setVisible(false);
					getMenu().items[17].setVisible(false);
					getMenu().items[23].setVisible(false);
					getMenu().items[78].setVisible(false);
					getMenu().items[31].setVisible(false);
					getMenu().items[32].setVisible(false);
					getMenu().items[33].setVisible(false);
					getMenu().items[31].setVisible(false);
			        getMenu().items[35].setVisible(false);
			        getMenu().items[34].setVisible(false);
					getMenu().items[65].setVisible(false);
					getMenu().items[66].setVisible(false);
					getMenu().items[67].setVisible(false);

					updateUndoButton();
					updateRedoButton();
					getMenu().items[16].setEnabled(!estimator.isSave());
					estimator.revalidate();
					estimator.firstTime = false;
				}
			});
        }

        estimator.revalidate();
                
        // The first redraw passes true so the note of the active row is loaded into ta.
        drawEstimateFrame(true);    

		setScrollBar();

     	// *** tableFocusListener
     	table0.addFocusListener(tableFocusListener);
     	table1.addFocusListener(tableFocusListener);
     	table3.addFocusListener(tableFocusListener);
     	ta.addFocusListener(tableFocusListener);
    }
	
    
    /**
     * Row filter for table0 that combines the cost type combo box with the highlight filter. Combo
     * index 0 means no cost type filter (costType -1); index 3, for example, keeps only rows that
     * have cost type 2. With the highlight filter on, a row must also be highlighted.
     */
    RowFilter<SpecificationTableModel, Object> startsWithAFilter = new RowFilter<SpecificationTableModel, Object>() {		
		public boolean include(Entry<? extends SpecificationTableModel, ? extends Object> entry) {
		      int i = (Integer) entry.getIdentifier();
		      if (i < getP().size()) {
		    	  // The combo box's first entry stands for all cost types, hence the minus one;
		    	  // deconstruct() stores the same value as the project's cost type filter.
		    	  int costType =jcb00.getSelectedIndex()-1;
		    	  boolean flag = true;
		    	  if (costType != -1) {
		    		  flag = getP().existsCostType(i, costType);
		    	  }
		    	  // A row is shown when it passes the cost type test and, while filtering is on,
		    	  // is also highlighted; with filtering off the cost type test alone decides.
		    	  if (getLib().isHighLight(i) && getLib().isFilter() && flag) {
		    		  return true;
		    	  } else 
		    	  if (!getLib().isFilter() && flag) {
		    		  return true;
		    	  } else {
		    		  return false;
		    	  }
		      } else {
		    	  return true;    // *** last row is empty row that has no index 
		      }
		}
	};
    
    // *** table0
    private Action openCopySubstantiationEstimate = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
			openCopySubstantiationEstimate();
        }
    };
    
    
    
	/* *** table1 **/

    private Action deleteSubstantiationEstimate = new AbstractAction()
    {
        public void actionPerformed(ActionEvent e)
        {
			delete1();
        }
    };

    private Action insertSubstantiationEstimate = new AbstractAction()
    {
        public void actionPerformed(ActionEvent ae)
        {
			insert1();
        }
    };
    
    private Action openDefaultCostTypeLibrarySubstantiation = new AbstractAction()
    {
        public void actionPerformed(ActionEvent ae)
        {
			openDefaultCostTypeLibrarySubstantiation();
        }
    };
    
    private Action openProjectCostTypeLibrarySubstantiation = new AbstractAction()
    {
        public void actionPerformed(ActionEvent ae)
        {
        	openProjectCostTypeLibrarySubstantiation();
        }
    };
    
    // *** operation methods
    @Override
    protected void insert0() {
    	int selected = table0.getSelectedRow();
    	int count = table0.getSelectedRowCount();
	    
	    if ( selected != -1 ) {

	    	// The table shows filtered rows, so the view index must be turned into a model index
	    	// before it is used on the project.
	    	selected = table0.convertRowIndexToModel(selected);
	    	
	    	
		    int col0 = table0.getSelectedColumn();		    
		    if ( count > 0 ) {
	
			    int[] row = new int[count];
			    for (int i=0; i<count; i++ ) {
			    	row[i] = selected + i;
			    }
	
			    Object[] objectUndo = new Object[1];  
			    objectUndo[0] = row;
	
			    // The undo record is built before the insert but pushed only after insert()
			    // succeeds, so a refused insert leaves the undo stack unchanged.
			    UndoRedoAction undoRedoAction = new UndoRedoAction(ActionType.ESTIMATORSPECIFICATIONINSERT);
			    undoRedoAction.setObject(objectUndo);
			    setUndoRedoValues(undoRedoAction, true);

			    if (getP().insert(selected, count) ==  false) {// *** Insert project
						
			    } else {
			    	// While the highlight filter is on, the new rows are highlighted so
			    	// startsWithAFilter keeps them visible instead of hiding them right after the
			    	// insert.
			    	if (getP().isFilter()) {
				    	for (int i=selected; i < selected + count; i++) {
				    		getP().setHighLight(i, true);
				    	}
			    	}

			    	pushAction(undoRedoAction);
					cleanRedo();
				    notSaved();
				    drawEstimateFrame(true);// drawEstimateFrame will set correctly the selected rows and columns in the gui table
				    sorter.modelStructureChanged();
				    // After the redraw and refilter, the first inserted row is selected again in
				    // its view position, keeping the column the user had selected.
				    table0.changeSelection(table0.convertRowIndexToView(selected), col0, false, false);
				    table0.requestFocus();
			    }	
		    }
	    }
    }
		
	@Override
    protected void delete0() {
	    int[] row = table0.getSelectedRows();
	    if ( row.length >  0 ) {

	        row = convertRowModel(table0, row);
	        
	        if ( (row.length == 1) && (!getP().isDeletable(row[0])) ) {
	
	        } else {
	        	boolean somethingDeleted = false;
			    ProjectSpecification[] projectSpecification = new ProjectSpecification[row.length]; 
	
			    // Because sorting is off, the converted indices are in ascending order, and
			    // deleting from the end keeps the lower ones valid. Example: rows {2, 5} delete 5
			    // first and then 2; the other way round, the old row 5 would already have moved to
			    // 4.
			    for (int i=row.length-1; i>= 0; i--) { //               *** delete in revers order
			    	// Indices at or beyond size() are the empty trailing row, which is never
			    	// deleted.
			    	if (row[i] < getP().size() && getP().isDeletable(row[i])) {
			    		projectSpecification[i] = getP().get(row[i]);
			    		getP().delete(row[i]);
			    		somethingDeleted = true;
			    	} else {        
			    		projectSpecification[i] = null;
			    	}
			    }
	
			    // An undo record is made only if at least one row was removed; its arrays stay
			    // aligned, so projectSpecification[i] holds the row removed at row[i].
			    if (somethingDeleted) {
			    	Object[] objectUndo = new Object[2];  
				    objectUndo[0] = row;
				    objectUndo[1] = projectSpecification;
	
				    UndoRedoAction undoRedoAction = new UndoRedoAction(ActionType.ESTIMATORSPECIFICATIONDELETE);
				    undoRedoAction.setObject(objectUndo);
				    setUndoRedoValues(undoRedoAction, true);
	
				    pushAction(undoRedoAction);
					cleanRedo();
	
					// The active index may now point past the end or at a removed row, so it is
					// made valid before the substantiation table is told to reload.
					getP().makeValidIndexPlus();
					
					substantiationTableModel.fireTableDataChanged();
				    
					notSaved();
					
				    drawEstimateFrame(true);
				    sorter.modelStructureChanged();
			    }
	        }
	    }
	    table0.requestFocus();
	}
		
	/**
	 * Opens the copy-substantiation view only when table0 has a selection; this view is torn down
	 * first because both draw into the same estimator.
	 */
	private void openCopySubstantiationEstimate() {
		
	    int[] row = table0.getSelectedRows();
	    if ( row.length != 0 ) {
			deconstruct();
			new CopySubstantiationView(estimator);
	    }
	}
		
	/**
	 * Copies the selected specification rows or substantiation lines as text and takes a snapshot
	 * of the project. Copying the same selection twice in a row, with no cut in between, clears
	 * the clipboard and the copy state instead of copying again.
	 */
	private void copy() {
		Log.log("copy action");
		
		if (tableFocusListener.focus == 0) {
			int[] selected = table0.getSelectedRows();
			if (selected.length > 0) {
			    selected = convertRowModel(table0, selected);
				// A new copy is made after a cut, when no copy is held, or when the selection
				// differs from the stored one.
				if (toggleCut || !toggleCopy || !compareArrays(cutSelection0, selected)) {
					cutSelection0 = selected;
					String str = new String();				
					// Each row becomes one line of space-separated fields with amounts scaled to
					// two decimals, half up; a quantity of 1.005 becomes 1.01. paste() rebuilds
					// the same text from the snapshot to recognize its own clipboard contents, so
					// both formats must stay identical.
					for (int i=0; i< cutSelection0.length; i++) {
						if (cutSelection0[i] < getP().size()) {
							str = str + getP().getNumber(cutSelection0[i]) + " "
									  + getP().getDescription(cutSelection0[i]) + " "
									  + getP().getQuantity(cutSelection0[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
									  + getP().getUnit(cutSelection0[i]) + " "
									  + getP().getPrice(cutSelection0[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
									  + getP().getTotal(cutSelection0[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + "\n";
						}
					}
					// The snapshot lets paste() take whole row objects, including substantiations,
					// rather than the flat clipboard text.
					copyCutProject = copyProject(getP());
					cb.setContents(new StringSelection(str), null);
					toggleCut = false;
					toggleCopy = true;
					copyCutFocus = 0;
				} else {
					cutSelection0 = new int[0];
					cb.setContents(new StringSelection(""), null);
					toggleCopy = false;
					toggleCut = false;
					copyCutFocus = -1;
				}
			} else {
				cutSelection0 = new int[0];
				cb.setContents(new StringSelection(""), null);
				toggleCut = false;
				toggleCopy = false;
				copyCutFocus = -1;
			}
			repaint();
		} else if (tableFocusListener.focus == 1) {
			int selected0 = table0.getSelectedRow();
			int[] selected1 = table1.getSelectedRows();
			// Substantiation lines can only be copied from a real specification row; the empty
			// trailing row, at an index equal to size(), is refused.
			if (selected0 != -1 && table0.convertRowIndexToModel(selected0) < getP().size()) {
				if (selected1.length > 0) {
				    selected0 = table0.convertRowIndexToModel(selected0);
					// Both the parent row and the line selection must match the stored ones for a
					// second copy to count as a repeat and clear the clipboard.
					if (toggleCut || !toggleCopy || !compareArrays(cutSelection0, new int[] {selected0}) || !compareArrays(cutSelection1, selected1)) {
						cutSelection0 = new int[] {selected0};
						cutSelection1 = selected1;
						String str = new String();				
						for (int i=0; i< cutSelection1.length; i++) {
							// table1 has no sorter, so its selected view indices are used directly
							// as line indices; the empty trailing line is skipped by the size()
							// check.
							if (cutSelection1[i] < getP().getSubstantiation(selected0).size()) {
								str = str + getP().getSubstantiation(selected0).getCostTypeNumber(cutSelection1[i]) + " "
										  + getP().getSubstantiation(selected0).getDescription(cutSelection1[i]) + " "
										  + getP().getSubstantiation(selected0).getPrice(cutSelection1[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
										  + getP().getSubstantiation(selected0).getUnits(cutSelection1[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
										  + getP().getSubstantiation(selected0).getProduction(cutSelection1[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
										  + getP().getSubstantiation(selected0).getQuantity(cutSelection1[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
										  + getP().getSubstantiation(selected0).getUnit(cutSelection1[i]) + " "
										  + getP().getSubstantiation(selected0).getTotalPriceUnitsProduction(cutSelection1[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
										  + getP().getSubstantiation(selected0).getTotal(cutSelection1[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + "\n";
							}
						}
						copyCutProject = copyProject(getP());
						cb.setContents(new StringSelection(str), null);
						toggleCut = false;
						toggleCopy = true;
						copyCutFocus = 1;
					} else {
						cutSelection0 = new int[0];
						cutSelection1 = new int[0];
						cb.setContents(new StringSelection(""), null);
						toggleCopy = false;
						toggleCut = false;
						copyCutFocus = -1;
					}
				} else {
					cutSelection0 = new int[0];
					cutSelection1 = new int[1];
					cb.setContents(new StringSelection(""), null);
					toggleCut = false;
					toggleCopy = false;
					copyCutFocus = -1;
				}
			} else {
				cutSelection0 = new int[0];
				cutSelection1 = new int[1];
				cb.setContents(new StringSelection(""), null);
				toggleCut = false;
				toggleCopy = false;
				copyCutFocus = -1;
			}
		}
		restoreFocus();
	}

	
	/**
	 * Like copy(), but the rows or lines are deleted after the snapshot is taken, and there is no
	 * repeat toggle. The undo history is cleared instead of an undo record being written, since
	 * the removed rows are only kept in copyCutProject.
	 */
	private void cut() {
		Log.log("cut action");

		if (tableFocusListener.focus == 0) {
			int[] selected = table0.getSelectedRows();
			if (selected.length > 0) {
			    selected = convertRowModel(table0, selected);
				cutSelection0 = selected;
				String str = new String();				
				for (int i=0; i< cutSelection0.length; i++) {
					if (cutSelection0[i] < getP().size()) {
						str = str + getP().getNumber(cutSelection0[i]) + " "
								  + getP().getDescription(cutSelection0[i]) + " "
								  + getP().getQuantity(cutSelection0[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
								  + getP().getUnit(cutSelection0[i]) + " "
								  + getP().getPrice(cutSelection0[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
								  + getP().getTotal(cutSelection0[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + "\n";
					}
				}
				// The snapshot must be taken before the delete loop, so paste() can still find the
				// removed rows at their old indices in copyCutProject.
				copyCutProject = copyProject(getP());
				// The deletes run from the end so earlier indices stay valid; the selection is in
				// ascending order because sorting is disabled.
				for (int i=cutSelection0.length-1; i>= 0; i--) {
					if (cutSelection0[i] < getP().size()) {
						getP().delete(cutSelection0[i]);
					}
				}
				cb.setContents(new StringSelection(str), null);
				toggleCut = true;
				toggleCopy = false;
				copyCutFocus = 0;
				cleanUndoRedo();
				notSaved();
				drawEstimateFrame(true);
				sorter.modelStructureChanged();
			} else {
				cutSelection0 = new int[0];
				cb.setContents(new StringSelection(""), null);
				toggleCut = false;
				toggleCopy = false;
				copyCutFocus = -1;
			}
			repaint();
		} else if (tableFocusListener.focus == 1) {			
			int selected0 = table0.getSelectedRow();
			int[] selected1 = table1.getSelectedRows();
			if (selected0 != -1 && table0.convertRowIndexToModel(selected0) < getP().size()) {
				if (selected1.length > 0) {
				    selected0 = table0.convertRowIndexToModel(selected0);
					cutSelection0 = new int[] {selected0};
					cutSelection1 = selected1;
					String str = new String();				
					for (int i=0; i< cutSelection1.length; i++) {
						if (cutSelection1[i] < getP().getSubstantiation(selected0).size()) {
							str = str + getP().getSubstantiation(selected0).getCostTypeNumber(cutSelection1[i]) + " "
									  + getP().getSubstantiation(selected0).getDescription(cutSelection1[i]) + " "
									  + getP().getSubstantiation(selected0).getPrice(cutSelection1[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
									  + getP().getSubstantiation(selected0).getUnits(cutSelection1[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
									  + getP().getSubstantiation(selected0).getProduction(cutSelection1[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
									  + getP().getSubstantiation(selected0).getQuantity(cutSelection1[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
									  + getP().getSubstantiation(selected0).getUnit(cutSelection1[i]) + " "
									  + getP().getSubstantiation(selected0).getTotalPriceUnitsProduction(cutSelection1[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
									  + getP().getSubstantiation(selected0).getTotal(cutSelection1[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + "\n";
						}
					}
					copyCutProject = copyProject(getP());
					// The same back-to-front deletion applies to the lines of the one parent row.
					for (int i=cutSelection1.length-1; i>= 0; i--) {
						if (cutSelection1[i] < getP().getSubstantiation(selected0).size()) {	
							getP().getSubstantiation(selected0).delete(cutSelection1[i]);
						}
					}
					cb.setContents(new StringSelection(str), null);
					toggleCut = true;
					toggleCopy = false;
					copyCutFocus = 1;
					// As for rows: the undo history no longer fits the lines, and the totals change.
					cleanUndoRedo();
					notSaved();
					drawEstimateFrame(true);
				} else {
					cutSelection0 = new int[0];
					cutSelection1 = new int[1];
					cb.setContents(new StringSelection(""), null);
					toggleCut = false;
					toggleCopy = false;
					copyCutFocus = -1;
				}
			} else {
				cutSelection0 = new int[0];
				cutSelection1 = new int[1];
				cb.setContents(new StringSelection(""), null);
				toggleCut = false;
				toggleCopy = false;
				copyCutFocus = -1;
			}
		}		
		restoreFocus();
	}
	
	/**
	 * Linear search that returns true when targetValue occurs anywhere in arr; an empty array
	 * gives false.
	 */
	public static boolean useLoop(int[] arr, int targetValue) {
	    for (int s : arr) {
	        if (s == targetValue)
	            return true;
	    }
	    return false;
	}

	/**
	 * Equal only with the same length and the same values in the same order: {1, 2} and {2, 1}
	 * differ, and two empty arrays are equal.
	 */
	public static boolean compareArrays(int[] array1, int[] array2) {
		if (array1.length != array2.length) {
			return false;
		} else {			
		    for (int i=0; i < array1.length; i++) {
		        if (array1[i] != array2[i])
		    		return false;
			}
		}
	    return true;
	}
	
	/**
	 * Pastes into the focused pane. If the clipboard text still equals the text rebuilt from the
	 * snapshot, whole rows or lines are copied from copyCutProject; otherwise, for table0 only,
	 * the text is parsed as tab-separated rows. A table0 row must be selected in either case.
	 */
	private void paste() {
		Log.log("paste action");

		Transferable trans = cb.getContents(null);
		boolean flag = false;
		if (tableFocusListener.focus == 0) {
			// Specification rows can be pasted after a specification copy or cut, or when nothing
			// is held, which allows text from outside the program.
			if (copyCutFocus == 0 || copyCutFocus == -1) {
				if (table0.getSelectedRow() != -1) {
					// The text is rebuilt from the snapshot in the same format that copy() and
					// cut() used, so it can be compared with what is on the clipboard.
					if ((toggleCut || toggleCopy) && copyCutProject != null) {
						String str = new String();				
						for (int i=0; i< cutSelection0.length; i++) {
							if (cutSelection0[i] < copyCutProject.size()) {
								str = str + copyCutProject.getNumber(cutSelection0[i]) + " "
										  + copyCutProject.getDescription(cutSelection0[i]) + " "
										  + copyCutProject.getQuantity(cutSelection0[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
										  + copyCutProject.getUnit(cutSelection0[i]) + " "
										  + copyCutProject.getPrice(cutSelection0[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
										  + copyCutProject.getTotal(cutSelection0[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + "\n";
							}
						}
						if (trans != null) {
							if (trans.isDataFlavorSupported(DataFlavor.stringFlavor)) {
								try {
									String s = (String) (trans.getTransferData(DataFlavor.stringFlavor));				
						            // A mismatch means something else has been put on the
						            // clipboard since then, so the internal copy state is dropped
						            // and the text is handled as external input below.
						            if (str.equals(s)) {
										flag = true;
						            } else {
						            	toggleCut = false;
						            	toggleCopy = false;
						            }
								} catch (UnsupportedFlavorException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (flag) {
									for (int i=0; i< cutSelection0.length; i++) {
										if (cutSelection0[i] < copyCutProject.size()) {
											Log.log(copyCutProject.getNumber(cutSelection0[i]));
											// Rows are inserted from the active index downward,
											// with their substantiations and the cost data they
											// need copied from the snapshot through
											// CopySubstantiationView.
											getP().insert(getP().activeIndex+i, copyCutProject.get(cutSelection0[i]));
											CopySubstantiationView.copySubstantiation(getP().activeIndex + i, cutSelection0[i], copyCutProject, getP(), database);
										}
									}
									cleanUndoRedo();
									notSaved();
									drawEstimateFrame(true);
									sorter.modelStructureChanged();
									table0.requestFocus();
								}
							}
			        	}
					}
					// Paths for external text, for example table cells copied from a word
					// processor or spreadsheet, where columns are separated by tabs and rows by
					// newlines.
					if (!flag && trans != null) {
						if (trans.isDataFlavorSupported(DataFlavor.stringFlavor)) {
							toggleCut = false;
							toggleCopy = false;
							try {
								String s = (String) (trans.getTransferData(DataFlavor.stringFlavor));				
								String[] stringArray = s.split("\n");
								ArrayList<String> arrayListStringNumber = new ArrayList<String>();
								ArrayList<String> arrayListStringDescription = new ArrayList<String>();
								ArrayList<String> arrayListStringQuantity = new ArrayList<String>();
								ArrayList<String> arrayListStringUnit = new ArrayList<String>();
								ArrayList<Integer> arrayListStringLength = new ArrayList<Integer>();
								for (int i=0; i< stringArray.length; i++) {
									// *** skip lines that consist of whitespace only
									Pattern whitespace = Pattern.compile("\\s{" + stringArray[i].length() + "}");
									Matcher matcher = whitespace.matcher(stringArray[i]);
									if (!matcher.find()) {
										// Columns are read in the order number, description,
										// quantity, unit; missing columns are stored as null so
										// the four lists stay the same length.
										String[] stringArray2 = stringArray[i].split("\t");
										arrayListStringLength.add(stringArray2.length);
										if (stringArray2.length >= 4) arrayListStringUnit.add(stringArray2[3]);
										else arrayListStringUnit.add(null);
										if (stringArray2.length >= 3) arrayListStringQuantity.add(stringArray2[2]);
										else arrayListStringQuantity.add(null);
										if (stringArray2.length >= 2) arrayListStringDescription.add(stringArray2[1]);
										else arrayListStringDescription.add(null);
										if (stringArray2.length >= 1) arrayListStringNumber.add(stringArray2[0]);
										else arrayListStringNumber.add(null);
										// A line with a single column is taken as a description,
										// although the same text stays in the number list.
										// "Excavation" gives number 0 and description
										// "Excavation".
										if (stringArray2.length == 1) arrayListStringDescription.set(arrayListStringDescription.size() - 1, stringArray2[0]);
									}
								}
								int row = table0.getSelectedRow(); // row in view where to insert
								row = table0.convertRowIndexToModel(row);
	
								if (row == -1) {
									row = getP().size();	
								}
								
								for (int i=0; i< arrayListStringNumber.size(); i++) {
									getP().insert(row+i);
									if (getP().isFilter()) {
										getP().setHighLight(row+i, true);
									}

									// A number column that is not an integer, or is missing,
									// becomes 0; the raw text is still kept as the number string.
									int number;
									try {
										number = Integer.parseInt(arrayListStringNumber.get(i));
									} catch(NumberFormatException nfe) {
										number = 0;
									} catch(NullPointerException npe) {
										number = 0;
									}
									getP().setNumber(row+i, number);

									if (arrayListStringNumber.get(i) != null) {
										// Text values are fitted to the database field lengths in
										// C with Database.adjustString before they are stored.
										getP().setNumberString(row+i, Database.adjustString(arrayListStringNumber.get(i), C.dbProjectNumberStringLength));
									}
									if (arrayListStringDescription.get(i) != null) {
										getP().setDescription(row+i, arrayListStringDescription.get(i));
									}
									// The quantity must be plain BigDecimal syntax: "3.5" is read,
									// "3,5" or a missing column gives zero.
									BigDecimal quantity = null;
									try {
										quantity = new BigDecimal(arrayListStringQuantity.get(i));
									} catch(NumberFormatException nfe) {
										quantity = BigDecimal.ZERO;
									} catch(NullPointerException npe) {
										quantity = BigDecimal.ZERO;
									}							
									getP().setQuantity(row+i, quantity);
									if (arrayListStringUnit.get(i) != null) {
										getP().setUnit(row+i, Database.adjustString(arrayListStringUnit.get(i), C.dbProjectUnitLength));		
									} 
									if (arrayListStringDescription.get(i) != null) {
										getP().setDescription(row+i, Database.adjustString(arrayListStringDescription.get(i), C.dbProjectDescriptionLength));		
									}
								}								
								// The pasted text is put back on the clipboard, with this
								// StringSelection as its owner.
								StringSelection ss = new StringSelection(s);
								cb.setContents(ss, ss);
				            } catch (UnsupportedFlavorException e2) {
				            	e2.printStackTrace();
				            } catch (IOException e2) {
				            	e2.printStackTrace();
				            }
							// Parsed pastes also clear the undo history rather than recording an
							// undo step.
							cleanUndoRedo();
							notSaved();
							drawEstimateFrame(true);
							sorter.modelStructureChanged();
			        	}	
					}
				}
			}
		} else if (tableFocusListener.focus == 1) {
			// Substantiation lines are pasted only when the last copy or cut came from table1, and
			// only into a row that is not a section; unlike table0, there is no path for external
			// text.
			if (copyCutFocus == 1) {
				if (table0.getSelectedRow() != -1) {
					if (table1.getSelectedRow() != -1) {
						if (toggleCut || toggleCopy) {
							if (copyCutProject != null) {
								if (table0.getSelectedRow() < getP().size()) {
									if (getP().isSection() == false) {
										String str = new String();				
										for (int i=0; i< cutSelection1.length; i++) {
											// The rebuilt text uses the lines of the snapshot's
											// row cutSelection0[0], the parent row at the time of
											// the copy or cut.
											if (cutSelection1[i] < copyCutProject.getSubstantiation(cutSelection0[0]).size()) {
												str = str + copyCutProject.getSubstantiation(cutSelection0[0]).getCostTypeNumber(cutSelection1[i]) + " "
														  + copyCutProject.getSubstantiation(cutSelection0[0]).getDescription(cutSelection1[i]) + " "
														  + copyCutProject.getSubstantiation(cutSelection0[0]).getPrice(cutSelection1[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
														  + copyCutProject.getSubstantiation(cutSelection0[0]).getUnits(cutSelection1[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
														  + copyCutProject.getSubstantiation(cutSelection0[0]).getProduction(cutSelection1[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
														  + copyCutProject.getSubstantiation(cutSelection0[0]).getQuantity(cutSelection1[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
														  + copyCutProject.getSubstantiation(cutSelection0[0]).getUnit(cutSelection1[i]) + " "
														  + copyCutProject.getSubstantiation(cutSelection0[0]).getTotalPriceUnitsProduction(cutSelection1[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + " "
														  + copyCutProject.getSubstantiation(cutSelection0[0]).getTotal(cutSelection1[i]).setScale(2, BigDecimal.ROUND_HALF_UP) + "\n";
											}
										}
										if (trans != null) {
											if (trans.isDataFlavorSupported(DataFlavor.stringFlavor)) {
												try {
													String s = (String) (trans.getTransferData(DataFlavor.stringFlavor));				
										            if (str.equals(s)) {
														flag = true;
										            } else {
										            	toggleCut = false;
										            	toggleCopy = false;
										            }
												} catch (UnsupportedFlavorException e) {
													e.printStackTrace();
												} catch (IOException e) {
													e.printStackTrace();
												}
												if (flag) {
													int row0 = table0.getSelectedRow();
													int row1 = table1.getSelectedRow();
																
												    row0 = table0.convertRowIndexToModel(row0);
												    row1 = table1.convertRowIndexToModel(row1);
													for (int i=0; i< cutSelection1.length; i++) {
														if (cutSelection1[i] < copyCutProject.getSubstantiation(cutSelection0[0]).size()) {
															// Lines are inserted at the selected line of the
															// active row, one after another, and the cost type
															// and cost group of each pasted line are copied from
															// the snapshot as well.
															getP().getSubstantiation(row0).insert(row1+i, copyCutProject.getSubstantiation(cutSelection0[0]).get(cutSelection1[i]));
															CopySubstantiationView.copyCostTypeAndCostGroup(cutSelection0[0], cutSelection1[i], copyCutProject, getP(), database);
														}
													}
													cleanUndoRedo();
													notSaved();
													drawEstimateFrame(true);
													sorter.modelStructureChanged();
													table1.requestFocus();
												}
											}
							        	}
									}
								}
							}
						}
					}
				}
			}
		}
	}
		
	private void included() {
		if (getP().isValidIndex()) {
			int[] rowSubstantiations = table1.getSelectedRows();

			if (rowSubstantiations.length>0) {
				boolean included;

				for (int i=0; i<rowSubstantiations.length; i++ ) {

					int rowSubstantiation = rowSubstantiations[i];

					if (getP().getSub().isValidIndex(rowSubstantiation)) {

						included = getP().isIncluded(getP().activeIndex, rowSubstantiation);

					    getP().setIncluded(getP().activeIndex, rowSubstantiation, !included);

					}
				}	
			    UndoRedoAction undoRedoAction = new UndoRedoAction(ActionType.ESTIMATORSUBSTANTIATIONINCLUDE);
			    undoRedoAction.setObject(null);
			    setUndoRedoValues(undoRedoAction, true);
	
			    pushAction(undoRedoAction);
				cleanRedo();
				notSaved();
				drawEstimateFrame(true);
			}
		}
	}
	
	/**
	 * Tears this view down when table0 has a selection; no replacement view is created in this
	 * method.
	 */
	private void openComputeLibrary() {
	    int[] row = table0.getSelectedRows();
	    row = convertRowModel(table0, row);
	    if ( row.length != 0 ) {
			deconstruct();
	    }
	}
	
	@Override
    protected void insert1() {
	    int selected = table1.getSelectedRow();
	    int count = table1.getSelectedRowCount();

	    int[] row = new int[count];
	    for (int i=0; i<count; i++ ) {
	    	row[i] = selected + i;
	    }

	    Object[] objectUndo = new Object[2];  
	    objectUndo[0] = getP().activeIndex;
	    objectUndo[1] = row;

	    UndoRedoAction undoRedoAction = new UndoRedoAction(ActionType.ESTIMATORSUBSTANTIATIONINSERT);
	    undoRedoAction.setObject(objectUndo);
	    setUndoRedoValues(undoRedoAction, true);


	    // Section rows hold no substantiation lines, so nothing is inserted into them; an empty
	    // selection gives an empty row array and also inserts nothing.
	    if (getP().isSection()) {

	    } else if ( row.length > 0 ) { 
	    
		    if (getP().getSubstantiation().insert(selected, count) ==  false) {
						
		    } else {
				pushAction(undoRedoAction);
				cleanRedo();
			    notSaved();
				
			    drawEstimateFrame(true);
			    // Selects the first new line in the first column after the redraw.
			    table1.changeSelection(selected, 0, false, false);
			    table1.requestFocus();
		    }
		}
	}
	
	@Override
    protected void delete1() {
	    int[] row = table1.getSelectedRows();	    
	    if ( row.length > 0 ) {

	    	// *** nothing to delete when only the empty last row is selected
	    	if ( !(row.length == 1 && row[0] == getP().getSubstantiation().size()) ) { 
		
			    SubstantiationElement[] substantiationElement = new SubstantiationElement[row.length];
	
			    // The elements are captured before the delete, and an index past the end, meaning
			    // the empty trailing line, is stored as null so the arrays stay aligned.
			    for (int i=0; i<row.length; i++) {
			    	if (row[i] < getP().getSubstantiation().size()) {
			    		substantiationElement[i] = getP().getSubstantiation().get(row[i]);
			    	} else {        
			    		substantiationElement[i] = null;
			    	}
			    }
	
			    Object[] objectUndo = new Object[6];  
			    objectUndo[0] = getP().activeIndex;
			    objectUndo[1] = row;
			    objectUndo[5] = substantiationElement;
	
			    UndoRedoAction undoRedoAction = new UndoRedoAction(ActionType.ESTIMATORSUBSTANTIATIONDELETE);
			    undoRedoAction.setObject(objectUndo);
			    setUndoRedoValues(undoRedoAction, true);
	
				getP().getSubstantiation().delete(row);
					
				pushAction(undoRedoAction);
				cleanRedo();
			    
				notSaved();
				drawEstimateFrame(true);
				table1.requestFocus();
	    	}
		}
	}		
	

 	
	/**
	 * Code 2 opens the default cost type library and code 3 the project library; any other value
	 * would only tear down this view.
	 */
	private void openDefaultCostTypeLibraryEstimate() {
		openCostTypeLibraryEstimate(2);
	}
	private void openProjectCostTypeLibraryEstimate() {
        openCostTypeLibraryEstimate(3);
	}
	
	/**
	 * Open the default (2) or project (3) cost type library
	 * for the selected row of the specification table
	 * 
	 * @param menuSwitch
	 */
	private void openCostTypeLibraryEstimate(int menuSwitch) {
	    
		// Needs a selected specification row; boardmodus 6 is set before the view is torn down and
		// the library view is created.
		if ( table0.getSelectedRow() != -1 ) {
			estimator.boardmodus = 6;

	        deconstruct();
	     
	        if (menuSwitch == 2) {
				new DefaultCostTypeLibraryView(estimator);
	        } else if (menuSwitch == 3) {
				new ProjectCostTypeLibraryView(estimator);
	        }		    	
	    }
	}	
	
	
	private void openDefaultCostTypeLibrarySubstantiation() {
		openCostTypeLibrarySubstantiation(2);
	}
	private void openProjectCostTypeLibrarySubstantiation() {
		openCostTypeLibrarySubstantiation(3);
	}
	/**
	 * Open the default (2) or project (3) cost type library
	 * for the selected row of the substantiation table
	 * 
	 * @param menuSwitch
	 */
	private void openCostTypeLibrarySubstantiation(int menuSwitch) {

	    int row = table1.getSelectedRow();
		
	    // Needs a selected line in a non-section row; here boardmodus is set to 1 instead of 6.
	    if ( (row != -1) && (!getP().isSection()) ) { 
		    estimator.boardmodus = 1; 
		    deconstruct();

		    if (menuSwitch == 2) {
				new DefaultCostTypeLibraryView(estimator);
		    } else if (menuSwitch == 3) {
				new ProjectCostTypeLibraryView(estimator);
		    }		        	
		}
	}
	
	
	/**
	 * Fills empty rows from the compute project. The view is torn down and a wait view is shown,
	 * the compute project is loaded on a worker thread, and done() runs the copy on the event
	 * thread and then builds a fresh EstimateView.
	 */
	private void build() {
		
        deconstruct();

        new PleaseWaitView(estimator);
		
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {								
			private Project buildProject = null;

			// Only the database load runs off the event thread; the open project is not changed
			// here.
			public Void doInBackground() {
			    // The compute project is loaded from the database into a separate Project.
			    buildProject = new Project(null);
				database.loadProject(buildProject, estimator.activeComputeProjectIndex, false);
				return null;
			}

			// Runs from done() on the event thread, so all changes to the open project happen
			// there.
			private void buildRows() {
					             
			    // The rows of the open project are filled from the loaded compute project.
				
		        for (int i=0; i< getP().size(); i++) {
				
		        	// Only non-section rows with no substantiation lines are filled. When several
		        	// build rows match, each copy first clears the target, so the last matching
		        	// build row wins.
		        	if ( (!getP().isSection(i)) && (getP().getSubstantiation(i).size() == 0) ) {
		                
		        		// The match is made on the import data of each row, cast to RAWLibrary,
		        		// not on row numbers or descriptions.
		        		RAWLibrary rawProject = (RAWLibrary) getP().get(i).getImportData();
	
			        	for (int j=0; j < buildProject.size(); j++) {
			        		
			                RAWLibrary rawBuild = (RAWLibrary) buildProject.get(j).getImportData();
			                
       		                if ( compareRaw(rawProject, rawBuild) == true) {

                  				copySubstantiationFromProjectBuildAction(j, i, buildProject);   // this does not function as an undoRedoAction
                  				
			                }
		                }
		        	}
			    }
				notSaved();
			}

        	// True only when the project row has at least one code and every one of its main,
        	// definition and position code triples exists in the build row. A project row with
        	// codes A and B against a build row with only A gives false; a row with no codes gives
        	// false.
        	private boolean compareRaw(RAWLibrary rawProject, RAWLibrary rawBuild) {
        		
        		boolean[] test = new boolean[rawProject.size()];

        		for (int m=0; m < rawProject.size(); m++) {
	                
	                String defiCode = rawProject.getDefiCode(m);
	                String positionDefiCode = rawProject.getPositionDefiCode(m);
	                String mainCode = rawProject.getMainCode(m); 

					test[m] = rawBuild.codeAlreadyExists(mainCode, defiCode, positionDefiCode);
        		}
        		boolean ok = false;
        		for (int m=0; m < rawProject.size(); m++) {
					if (!test[m]) return false;
					ok = true;
				}
				return ok;
			}

            // get() throws again any exception from the background load, so a failed load is
            // logged and shown and buildRows() is skipped. The undo history is cleared and the
            // view is rebuilt in both cases.
            public void done() {
            	
    			try {
    				get();
    				buildRows();
    			} catch (Exception e) {
    				Log.logErr(e);
    				JOptionPane.showMessageDialog(estimator, "Error: " + e);
    			}
    			getView().cleanUndoRedo();
				getView().notSaved();
				getView().deconstruct();
				new EstimateView(estimator);
            }
		};
		worker.execute();
	}
	
	/**
	 * Replaces the note and substantiation lines of rowEstimate with those of rowBuild in
	 * buildProject. The copy is skipped when the open project is the compute project and both rows
	 * are the same row.
	 */
	private void copySubstantiationFromProjectBuildAction(int rowBuild, int rowEstimate, Project buildProject) {	

		if (!(plib.activeIndex == estimator.activeComputeProjectIndex && rowEstimate == rowBuild)) {

			getP().setNote(rowEstimate, buildProject.getNote(rowBuild));

			Substantiation subOriginal = getP().getSubstantiation(rowEstimate);
			Substantiation subCopy = buildProject.getSubstantiation(rowBuild);

			// The target row's lines are cleared first, so the result holds only the build row's
			// lines and not a merge.
			subOriginal.deleteAll();

			for (int i = 0; i < subCopy.size(); i++) {

				int costTypeNumber = subCopy.getCostTypeNumber(i);

				// A cost type missing from the open project is added both to its library and to
				// the database, with its cost group added first when that group is missing as
				// well.
				if (!getP().costTypeNumberExists(costTypeNumber)) {
					int index = buildProject.lookUpCostTypeIndex(costTypeNumber);
					int costGroupNumber = buildProject.getCostTypeCostGroupNumber(index);
					if (!getP().getCostGroupLibrary().numberExists(costGroupNumber)) {
						getP().copyFromCostGroupLibraryToProjectCostGroupLibrary(buildProject.getCostGroupLibrary(), costGroupNumber);
						database.insertProjectCostGroup(costGroupNumber);
					}
					getP().copyFromCostTypeLibraryToProjectCostTypeLibrary(buildProject.getCostTypeLibrary(), costTypeNumber);	
					database.insertProjectCostType(costTypeNumber);
				}

				// Only the cost type number, units and production are copied; the other fields of
				// each new line keep their values from insert().
				subOriginal.insert(i);
				subOriginal.setCostTypeNumber(i, subCopy.getCostTypeNumber(i));
				subOriginal.setUnits(i, subCopy.getUnits(i));
				subOriginal.setProduction(i, subCopy.getProduction(i));
			}			
			notSaved();
		}
	}
		
    //table0
	private TableModelListener tlEstimateFrame = new TableModelListener() {
        public void tableChanged(TableModelEvent e) {
            notSaved();
            sorter.modelStructureChanged();
            drawEstimateFrame(true);
        }
    };
    
    //table1
 	private TableModelListener tlSubstantiation = new TableModelListener()
     {
    	public void tableChanged(TableModelEvent e) {
            notSaved();
            drawEstimateFrame(true);
 		}
 	};
 	
 	/**
 	 * Makes the selected specification row the active one and redraws its note and substantiation;
 	 * the active model row and column are copied into the project library.
 	 */
 	private ListSelectionListener sl0EstimateFrame = new ListSelectionListener() {
 		public void valueChanged(ListSelectionEvent e) {
 			// A move from row 3 to row 5 reports 3 to 5 and is handled. A change reported as a
 			// single index is handled only while a row stays selected (a row clicked after the
 			// selection was cleared, or one row kept of several); clearing the selection is
 			// ignored, so activeIndex is kept.
 			if ( e.getFirstIndex() != e.getLastIndex() || table0.getSelectedRow() != -1 ) {
				 int row = table0.getSelectedRow();								
				 int col = table0.getSelectedColumn();
					    	
				 
			     if ( row != -1 ) {
				     row = table0.convertRowIndexToModel(row);
			     } else {
			    	 // Reached only when a range of rows is reported but none is selected; the
			    	 // active row then falls back to row 0, column 0.
			    	 row = 0;
			    	 col = 0;
			     }

			     if ( getP().activeIndex != row) {
						((JTableEditorSpreadsheet) table3).setColumnWidthSpreadsheet();
			     }
			     getP().activeIndex = row;
			     getP().activeIndexCol = col;
                 
                 if (getP().isValidIndex()) {
						((JTableEditorSpreadsheet) table3).setColumnWidthSpreadsheet();
                     // The substantiation table's own selection becomes the active line of the new
                     // row's substantiation.
                     getP().getSubstantiation().activeIndex = table1.getSelectedRow();
                 }
                 formulaButton.update();
                           
                 drawNoteAndSubstantiation(true);
             }
 		}
     };
        
	/**
	 * Saves this view's state and removes it from the estimator; it must run before another view
	 * is created. The selection listener is removed before the selections are stored, so tearing
	 * down the tables cannot change activeIndex.
	 */
	@Override
	public void deconstruct() {

		if (getP().isValidIndex()) {
			getP().getSubstantiation().activeIndex = table1.getSelectedRow();
		}

		// Stores the cost type filter with the same minus-one convention that startsWithAFilter
		// uses, so index 0 becomes -1, meaning no filter.
		getP().setCostTypeFilter(jcb00.getSelectedIndex()-1);

		((JTableEditorSpreadsheet) table3).getColumnWidthSpreadsheet();

    	table0.getSelectionModel().removeListSelectionListener(sl0EstimateFrame);
		getLib().storeSelectedRowsAndColumns(0, table0);
		getLib().storeSelectedRowsAndColumns(1, table1);
		getLib().storeSelectedRowsAndColumns(3, table3);
	    // Column widths, scroll positions and divider locations are written back to the same
	    // places initialize() reads them from, so the next view opens with the same layout.
	    table0.getColumnWidth(GeneralData.columnWidthEstimate0, GeneralData.columnWidthEstimate0Change);
	    table1.getColumnWidth(GeneralData.columnWidthEstimate1, GeneralData.columnWidthEstimate1Change);        
	    getLib().setScrollbarPosition(0, getScrollboard()[0].getVerticalScrollBar().getValue());
	    getLib().setScrollbarPosition(1, getScrollboard()[1].getVerticalScrollBar().getValue());
	    getLib().setScrollbarPosition(2, getScrollboard()[2].getVerticalScrollBar().getValue());
	    getLib().setScrollbarPosition(3, getScrollboard()[3].getVerticalScrollBar().getValue());
    	getLib().setScrollbarPositionChange(true);
        estimator.estimatorFrameDividerLocation0 = splitboard0.getDividerLocation();
        estimator.estimatorFrameDividerLocation1 = splitboard1.getDividerLocation();
	    table0.getModel().removeTableModelListener(tlEstimateFrame);
	    table1.getModel().removeTableModelListener(tlSubstantiation);
    	table0.removeFocusListener(getP().fl0);
    	ta.removeFocusListener(getP().fl1);
    	table1.removeFocusListener(getP().fl2);
    	table3.removeFocusListener(getLib().fl3);
    	((JTextAreaNote) ta).deconstruct();
		// The scroll panes and split panes are emptied and removed before super.deconstruct() runs
		// last.
		getScrollboard()[0].removeAll();
		getScrollboard()[1].removeAll();
		getScrollboard()[2].removeAll();
		getScrollboard()[3].removeAll();
		splitboard0.remove(getScrollboard()[0]);
		splitboard1.remove(getScrollboard()[1]);
		splitboard1.remove(getScrollboard()[2]);
		remove(splitboard0);
		remove(splitboard1);
	    remove(toolBar);

	    super.deconstruct();
	}
}
