/*
 * Shows a four-pane view for copying from another project: a project list on top, that project's
 * specifications and the selected specification's substantiations below, and a spreadsheet pane at
 * the right. Selecting a project loads it into pcs and redraws the lower panes. Selecting a
 * specification sets pcs.activeIndex and redraws the substantiations. The copy actions write
 * substantiations, whole specifications or a dim pad from pcs into the rows of getP(). For
 * substantiations and specifications they first record an undo entry of the overwritten values.
 * They then switch back to EstimateView. Cost types and cost groups the target lacks are copied
 * with them and inserted through database. Static overloads run the same copy steps on two
 * explicit Project objects without touching the view.
 */
package com.cymetec.gui;

import com.cymetec.gui.button.JButtonBack;
import com.cymetec.gui.button.JButtonBold;
import com.cymetec.gui.button.JButtonCopySpreadsheetButton;
import com.cymetec.gui.button.JButtonCopyViewCopySpecification;
import com.cymetec.gui.button.JButtonCopyViewCopySubstantiation;
import com.cymetec.gui.button.JButtonFormula;
import com.cymetec.gui.button.JButtonHighlight;
import com.cymetec.gui.button.JButtonItalic;
import com.cymetec.gui.button.JButtonMemory;
import com.cymetec.gui.button.JButtonNormal;
import com.cymetec.gui.button.JButtonSave;
import com.cymetec.gui.button.JButtonSpreadsheet;
import com.cymetec.gui.button.JButtonUnderline;
import com.cymetec.gui.combobox.JComboBoxStatus;
import com.cymetec.gui.popupitem.JMenuItemPopupItemBold;
import com.cymetec.gui.popupitem.JMenuItemPopupItemHighlight;
import com.cymetec.gui.popupitem.JMenuItemPopupItemItalic;
import com.cymetec.gui.popupitem.JMenuItemPopupItemNormal;
import com.cymetec.gui.popupitem.JMenuItemPopupItemUnderline;
import com.cymetec.gui.tableeditor.JTableEditorGeneric;
import com.cymetec.gui.tableeditor.JTableEditorSpecification;
import com.cymetec.gui.tableeditor.JTableEditorSpreadsheet;
import com.cymetec.gui.tableeditor.JTableEditorSubstantiation;
import com.cymetec.lib.ButtonColumn;
import com.cymetec.lib.Database;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;
import com.cymetec.lib.UndoRedoAction;
import com.cymetec.lib.editor.IntegerEditor;
import com.cymetec.lib.editor.StringEditor;
import com.cymetec.lib.libraries.CostGroupLibrary;
import com.cymetec.lib.libraries.CostType;
import com.cymetec.lib.libraries.CostTypeLibrary;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectSpecification;
import com.cymetec.lib.libraries.Substantiation;
import com.cymetec.lib.renderer.DefaultTableCellRendererFontStyle;
import com.cymetec.lib.tablemodel.GenericTableModel;
import com.cymetec.lib.tablemodel.SpecificationTableModel;
import com.cymetec.lib.tablemodel.SpreadsheetTableModel;
import com.cymetec.lib.tablemodel.SubstantiationTableModel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Extends View; initialize and deconstruct below call the View versions, and the fields used
 * without declaration here (table0–table3, pcs, plib, estimator, al and the buttons) are filled in
 * by this class's code.
 */
public class CopySubstantiationView extends View {

	/**
	 * Status editor for column 6 of the specification table, built from plib and pcs and refreshed
	 * by update() each time the substantiations are redrawn.
	 */
	private JComboBoxStatus comboBoxStatus1 = null;
	
	/* 
	 * Specification table. Uses SpecificationTableModel.
	 * Command:
	 * column 7: COPYSUBSTANTIATION.
	 * column 8: COPYSPECIFICATION.
	 * (Alt-S: COPYSUBSTANTIATATION.)
	 * (Alt-C: COPYSPECIFICATION.)
	 * */
	
	public CopySubstantiationView(C xpcs) {
		// The listener is assigned before initialize() runs because the popup menu items built
		// there receive al as their listener.
		super(xpcs);
		al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String cmd = e.getActionCommand();
				// deconstruct stores selections, widths and divider positions before EstimateView
				// replaces this view.
				if (backButton.getActionCommand().equals(cmd)) {                             // PLACE -> BACK -> PROJECTS
					deconstruct();
					new EstimateView(estimator);
				} else if("Copy substantiation".equals(cmd)) {                               // PLACE -> Copy substantiation
					int row = table1.getSelectedRow();
					copySubstantiationFromProject(row);
				} else if("Copy specification".equals(cmd)) {                                // PLACE -> Copy specification
					int[] rows = table1.getSelectedRows();
					copySpecificationsFromProject(rows);
				} else if("Copy dim pad".equals(cmd)) {	                                     // PLACE -> Copy Dim pad
					copyDimPad();
				} else if ("Delete".equals(cmd)) {                                           // DELETE MARKED ROWS WITHOUT REALLY CUTTING THEM
					// The delete command acts only while tableFocusListener.focus equals 3; from
					// any other pane it is ignored.
					if (tableFocusListener.focus!=0
							&& tableFocusListener.focus!=1
							&& tableFocusListener.focus==3) {
						delete3();
					}
				} else if (!markup(cmd)                                                      // INCLUDED. (Used for substantiations.)
					   && "Included".equals(cmd)
					   && (tableFocusListener.focus!=0 
					   	     && tableFocusListener.focus!=1
					   	     && tableFocusListener.focus==2)) {
					included();
				}
			}
		};
		// All panes, tables and listeners are built here, after al exists.
		initialize();
	}
	
	@Override
	protected void initialize() {
		
		// viewName, setLib(pcs) and the pane count are set before and after super.initialize as
		// the View base expects, with pcs as the library.
		viewName = "CopySubstantiation";
		
		setLib(pcs);
		
		super.initialize();
		
		pcs.setNumberOfPanes(4);
		
		// Keeps the copy-project index inside plib; if plib is empty the index becomes -1.
		if(estimator.activeProjectCopyIndex>=plib.size()) {
			estimator.activeProjectCopyIndex = plib.size() - 1;
		}
		
		// The copy is refreshed: the open project is copied from memory, another one is loaded from
		// the database, so edits made since it was last loaded are shown. The same equality test
		// decides later, in copyDimPad and included(), how the open estimate is touched.
		loadCopyProject(estimator.activeProjectCopyIndex);
		
		estimator.menuSwitch = 8;
		setLayout(new BorderLayout());
		
		// Set menu items. visible/invisible
		getMenu().menus[Menu.menuFile].setVisible(false);
		getMenu().menus[Menu.menuPrint].setVisible(false);
		getMenu().menus[Menu.menuImport].setVisible(false);
		getMenu().menus[Menu.menuColor].setVisible(false);          
		getMenu().menus[Menu.menuFont].setVisible(false);
		getMenu().menus[Menu.menuAlign].setVisible(false);
		getMenu().menus[Menu.menuContact].setVisible(false);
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

		// Toolbar
		add(toolBar,BorderLayout.PAGE_START);    // toolbar is put at top
		// Each button gets this view as its argument; the dim pad button is given the command
		// "Copy dim pad" that al dispatches to copyDimPad.
		backButton = new JButtonBack(this);
		saveButton = new JButtonSave(this);
		selectButton = new JButtonCopyViewCopySubstantiation(this);
		copyButton = new JButtonCopyViewCopySpecification(this);
		copyDimPadButton = new JButtonCopySpreadsheetButton(this,"Copy dim pad");
		spreadsheetButton = new JButtonSpreadsheet(this);
		formulaButton = new JButtonFormula(this);
		
		normalButton = new JButtonNormal(this);
		boldButton = new JButtonBold(this);
		italicButton = new JButtonItalic(this);
		underlineButton = new JButtonUnderline(this);
		highlightButton = new JButtonHighlight(this);

		undoRedoToolBarButtons();
		searchToolBarButtons();

		memoryButton = new JButtonMemory(this);
		
		// Dutch and Spanish get their own project column headers; Greek, German and any other
		// language all use the default array.
		if(GeneralData.language.equals(("Dutch"))){
			columnNames0 = GeneralData.columnNamesCopySubstantiationProjectNL;
		} else if (GeneralData.language.equals("Spanish")) {
			columnNames0 = GeneralData.columnNamesCopySubstantiationProjectES;
		} else if(GeneralData.language.equals(("Greek"))){
			columnNames0 = GeneralData.columnNamesCopySubstantiationProject;
		} else if(GeneralData.language.equals(("German"))){
			columnNames0 = GeneralData.columnNamesCopySubstantiationProject;
		} else {
			columnNames0 = GeneralData.columnNamesCopySubstantiationProject;
		}
		
	    // Only columns 1, 2 and 3 of the project table report themselves editable.
	    projectTableModel = new GenericTableModel(columnNames0, plib, estimator) {
			public boolean isCellEditable(int rowIndex, int colIndex) {
				if (ArrayUtils.contains(new int[]{1,2,3},colIndex)) {
					return true;
				} else {
					return false;
				}
			}
		};
		// Project table.
		table0 = new JTableEditorGeneric(projectTableModel,columnNames0);
		
		// Column 0 is right-aligned; columns 1 to 3 use the font-style renderer with its default
		// alignment.
		DefaultTableCellRendererFontStyle rightRenderer0 = new DefaultTableCellRendererFontStyle();
		rightRenderer0.setHorizontalAlignment(SwingConstants.RIGHT);		
		
		table0.getColumnModel().getColumn(0).setCellEditor(new IntegerEditor(0,999999));
		table0.getColumnModel().getColumn(1).setCellEditor(new StringEditor(100));
		table0.getColumnModel().getColumn(2).setCellEditor(new StringEditor(100));
		table0.getColumnModel().getColumn(3).setCellEditor(new StringEditor(100));
		
		table0.getColumnModel().getColumn(0).setCellRenderer(rightRenderer0);
		table0.getColumnModel().getColumn(1).setCellRenderer(new DefaultTableCellRendererFontStyle());
		table0.getColumnModel().getColumn(2).setCellRenderer(new DefaultTableCellRendererFontStyle());
		table0.getColumnModel().getColumn(3).setCellRenderer(new DefaultTableCellRendererFontStyle());
		
		// With the row sorter on, view rows may differ from model rows, which is why the project
		// selection listener converts the row before loading.
		table0.setAutoCreateRowSorter(true);
		table0.setRowHeight(rowheight);
		
		// Panes.
		setScrollboard(new JScrollPane[4]);
		
		//  PANE 0.*******************************************************************
		setScrollboard(0, new JScrollPane(table0));
		getScrollboard()[0].setBorder(BorderFactory.createTitledBorder(C.loweredetched, getMenu().itemsString[0]));
		getScrollboard()[0].setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		// pop up menu in pane 0
		popupMenuA = new JPopupMenu();
        popupItemANormal = new JMenuItemPopupItemNormal(al,popupMenuA);
        popupItemABold = new JMenuItemPopupItemBold(al,popupMenuA);
        popupItemAItalic = new JMenuItemPopupItemItalic(al,popupMenuA);
        popupItemAUnderline = new JMenuItemPopupItemUnderline(al,popupMenuA);
        popupItemAHighlight = new JMenuItemPopupItemHighlight(al,popupMenuA);
        table0.setPopupMenu(popupMenuA); 
		
		// PANE 1. *******************************************************************
		int buttons = 0;
		// Two extra header entries are added only when button columns are on; the ButtonColumns
		// below address columns 7 and 8.
		if (estimator.buttonStatus) {
			buttons = 2;
		}
		
		if(GeneralData.language.equals(("Dutch"))){
			columnNames1 = GeneralData.columnNamesCopySubstantiationNL;
		} else if (GeneralData.language.equals("Spanish")) {
			columnNames1 = GeneralData.columnNamesCopySubstantiationES;
		} else if(GeneralData.language.equals(("Greek"))){
			columnNames1 = GeneralData.columnNamesCopySubstantiation;
		} else if(GeneralData.language.equals(("German"))){
			columnNames1 = GeneralData.columnNamesCopySubstantiation;
		} else {
			columnNames1 = GeneralData.columnNamesCopySubstantiation;
		}
		
		specificationTableModel = new SpecificationTableModel(addEmptyStringsToArray(columnNames1,buttons), pcs, estimator); 
		table1 = new JTableEditorSpecification(specificationTableModel);
		
		// SHOW STATUS.
		comboBoxStatus1 = new JComboBoxStatus(plib, pcs);
		// Status cells in column 6 are edited through the combo box instead of free text.
		TableColumn statusColumn = table1.getColumnModel().getColumn(6);
		statusColumn.setCellEditor(new DefaultCellEditor(comboBoxStatus1));

		if (estimator.buttonStatus) {
			// Each ButtonColumn sends the clicked row as the action command, which the two actions
			// below parse with Integer.valueOf; Enter is set as mnemonic for both.
			buttonColumn06 = new ButtonColumn(table1, copySubstantiationCopySubstantiation, 7);  // COPY SUBSTANTIATION
			buttonColumn07 = new ButtonColumn(table1, copySpecificationsCopySubstantiation, 8);  // COPY SPECIFICATIONS
			buttonColumn06.setMnemonic(KeyEvent.VK_ENTER);
			buttonColumn07.setMnemonic(KeyEvent.VK_ENTER);
		}
		
		// WHEN_FOCUSED bindings fire only while table1 itself has focus, so Alt-S and Alt-C act on
		// its current selection.
		InputMap im1 = table1.getInputMap(JComponent.WHEN_FOCUSED);
		ActionMap am1 = table1.getActionMap();
		// copying a substantiation
		im1.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.ALT_MASK),
			"CopySubstantiation");
		am1.put("CopySubstantiation", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				int row = table1.getSelectedRow();
				// Alt-S copies only the lead selected row, while Alt-C passes every selected row.
				copySubstantiationFromProject(row);
			}
		});
		// copying all selected specifications
		im1.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK),
			"CopySpecification");
		am1.put("CopySpecification", new AbstractAction() {
				public void actionPerformed(ActionEvent ae) {
					int[] rows = table1.getSelectedRows();
					copySpecificationsFromProject(rows);
				}
			});
		
		// Make pane
		setScrollboard(1, new JScrollPane(table1));
		getScrollboard()[1].setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		
		// PANE 2. *******************************************************************
		
		if(pcs.activeIndex>=pcs.size()) {
			pcs.activeIndex = pcs.size() - 1;
		}
		if(pcs.activeIndex<0) {
			pcs.activeIndex = 0;
		}
		
		if(GeneralData.language.equals(("Dutch"))){
			columnNames2 = GeneralData.columnNamesCopySubstantiationSubstantiationNL;
		} else if (GeneralData.language.equals("Spanish")) {
			columnNames2 = GeneralData.columnNamesCopySubstantiationSubstantiationES;
		} else if(GeneralData.language.equals(("Greek"))){
			columnNames2 = GeneralData.columnNamesCopySubstantiationSubstantiation;
		} else if(GeneralData.language.equals(("German"))){
			columnNames2 = GeneralData.columnNamesCopySubstantiationSubstantiation;
		} else {
			columnNames2 = GeneralData.columnNamesCopySubstantiationSubstantiation;
		}
		
		substantiationTableModel = new SubstantiationTableModel(columnNames2, pcs, estimator);
		table2 = new JTableEditorSubstantiation(substantiationTableModel);

		setScrollboard(2, new JScrollPane(table2));
		getScrollboard()[2].setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		
		// can not mark as CHOSEN. (substantiations can be included.)
		
		im1 = table2.getInputMap(JComponent.WHEN_FOCUSED);
		am1 = table2.getActionMap();

		im1.put(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.ALT_MASK),
				"Included");
		am1.put("Included", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				included();
			}
		});
		
		// PANE 3.
		columnNames3 = new String[] {"A","B","C","D","E","F","G"};
		table3 = new JTableEditorSpreadsheet(new SpreadsheetTableModel(columnNames3, pcs, estimator));
		
		setScrollboard(3, new JScrollPaneSpreadsheet((JTableEditorSpreadsheet) table3));
		
		// COMBINE PANES.
		splitboard0 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitboard1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		
		// Make panes
		add(splitboard0, BorderLayout.CENTER);
		splitboard0.add(getScrollboard()[0]);
		splitboard0.add(splitboard1);
		splitboard1.add(getScrollboard()[1]);
		splitboard1.add(getScrollboard()[2]);
		// Divider positions come from the estimator fields that deconstruct writes, so the layout
		// survives leaving and reopening the view.
		splitboard0.setDividerLocation(estimator.copySubstantiationFrameDividerLocation0); // restore
		splitboard1.setDividerLocation(estimator.copySubstantiationFrameDividerLocation1);
		add(getScrollboard()[3], BorderLayout.EAST);  // put at the right
		
		// Set column widths
		table0.setColumnWidth(GeneralData.columnWidthCopySubstantiation0); 
		table1.setColumnWidth(GeneralData.columnWidthCopySubstantiation1);
		table2.setColumnWidth(GeneralData.columnWidthCopySubstantiation2);
		
		// Set Tool tips
		getScrollboard()[0].setToolTipText("Ctrl-1");
		getScrollboard()[1].setToolTipText("Ctrl-2");
		getScrollboard()[2].setToolTipText("Ctrl-3");
		getScrollboard()[3].setToolTipText("Ctrl-4");
		
		// LISTENERS
		table1.getModel().addTableModelListener(tl1);
		table2.getModel().addTableModelListener(tl2);
		
		revalidate();
		// drawProjects also attaches the selection listeners, so they start working only after
		// every pane exists.
		drawProjects();
		
		//  FOCUS LISTENERS. 
		
		table0.addFocusListener(tableFocusListener);
		table1.addFocusListener(tableFocusListener);
		table2.addFocusListener(tableFocusListener);
		table3.addFocusListener(tableFocusListener);
	}

	/* ---------------------------------------------------------
	 * PUBLIC void drawProjects()
	 * ---------------------------------------------------------
	 * */
	
	public void drawProjects() {

		// The listener is detached while rows are selected by code, so setSelectedRows does not
		// trigger loadCopyProject and another full redraw.
		table0.getSelectionModel().removeListSelectionListener(lslCopySubstantiation0);
		drawSpecifications();
		setScrollBar();

		// focus projects pane
		
		pcs.focus(table0, table1, table2, table3);
		// Reselects the row of the current copy project in the project table.
		pcs.setSelectedRows(0, table0, estimator.activeProjectCopyIndex);
		table0.addFocusListener(pcs.fl0);
		
		// Reattached last so only later user selections load a project.
		table0.getSelectionModel().addListSelectionListener(lslCopySubstantiation0);
	}
	
	/* ---------------------------------------------------------
	 * PUBLIC void drawSpecifications()
	 * ---------------------------------------------------------
	 */
	public void drawSpecifications() {
		
		// Detached for the same reason as in drawProjects: selecting pcs.activeIndex below must
		// not rerun the substantiation redraw through the listener.
		table1.getSelectionModel().removeListSelectionListener(lslCopySubstantiation1);
		// The index is made valid before adaptProjectSum and the model refresh read rows through
		// it.
		pcs.makeValidIndex();
		adaptProjectSum();
		specificationTableModel.fireTableDataChanged();
		drawSubstantiations();

		getLib().setSelectedRows(1,table1,pcs.activeIndex);

		// Only with a valid specification index is the substantiation table's selection set,
		// passing -1 as the row.
		if(getLib().isValidIndex()) {
			getLib().getSub().setSelectedRows(2,table2,-1);
		}

		// Focus listeners are removed before being added because this method runs on every project
		// change and Swing would otherwise register the same listener again each time.
		table1.removeFocusListener(pcs.fl1);
		table2.removeFocusListener(pcs.fl2);
		table3.removeFocusListener(pcs.fl3);
		table1.addFocusListener(pcs.fl1);
		table2.addFocusListener(pcs.fl2);
		table3.addFocusListener(pcs.fl3);
		table1.getSelectionModel().addListSelectionListener(lslCopySubstantiation1);
	}

	/* ---------------------------------------------------------
	 * PRIVATE void drawSubstantiations();
	 * ---------------------------------------------------------
	 * */
	
	private void drawSubstantiations() {
		// The status combo is updated before the title and the table model refresh, so edits in
		// column 6 offer current values.
		comboBoxStatus1.update();
		border2();
		substantiationTableModel.fireTableDataChanged();
	}

	
	/* ---------------------------------------------------------
	 * PRIVATE void border1(String text1, String text2, String text3);
	 * ---------------------------------------------------------
	 * */
	private void border1(String text1, String text2, String text3) {  // to public void adaptProjectSum();
		// Title reads "<text1><number><text2><description><text3><total>" for plib entry
		// activeProjectCopyIndex, with the total from pcs.totalStr().
		getScrollboard()[1].setBorder(BorderFactory.createTitledBorder(
				C.loweredetched,
				text1 + plib.getNumber(estimator.activeProjectCopyIndex) 
				+ text2 + plib.getDescription(estimator.activeProjectCopyIndex) 
				+ text3 + pcs.totalStr()));
	}

	private Action copySubstantiationCopySubstantiation = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			// The action command carries the row as text, for example "4" copies the
			// substantiation of row 4.
			int row = Integer.valueOf(ae.getActionCommand()).intValue();
   		    copySubstantiationFromProject(row);
		}
	};
	
	private Action copySpecificationsCopySubstantiation = new AbstractAction() {
		public void actionPerformed(ActionEvent ae) {
			// Wraps the single clicked row in a one-element array so the multi-row copy can take
			// it.
			int[] row = new int[] {Integer.valueOf(ae.getActionCommand()).intValue()};
   	        copySpecificationsFromProject(row);
		}
	};

    private ListSelectionListener lslCopySubstantiation0 = new ListSelectionListener() {
   	    public void valueChanged(ListSelectionEvent e) {
		    // Rows of -1, sent when the selection is cleared, are ignored.
		    int row = table0.getSelectedRow();
		    if (row != -1) {
		    	// The view row is converted because table0 sorts; for example, with sorting
		    	// reversed over five projects, view row 0 is model row 4.
		    	loadCopyProject(table0.convertRowIndexToModel(row));     
		    	drawSpecifications();
		    	// This selection change reaches lslCopySubstantiation1, reattached at the end of
		    	// drawSpecifications, which redraws the substantiations for that row.
		    	table1.changeSelection(pcs.activeIndex, 0, false, false); 
		    }
   	    }  
    };
	
    private ListSelectionListener lslCopySubstantiation1 = new ListSelectionListener() {
	   public void valueChanged(ListSelectionEvent e) {
		   int row = table1.getSelectedRow();
		   if (row != -1) {
               // The selected row becomes the active specification that the substantiation and
               // spreadsheet panes read from.
               pcs.activeIndex = row;
		       table3.repaint();
		       ((JTableEditorSpreadsheet) table3).setColumnWidthSpreadsheet(); 
		       drawSubstantiations();
		   }
	   }
	};
	

	
	private TableModelListener tl1 = new TableModelListener() {
		public void tableChanged(TableModelEvent e) {
			table1.repaint();
			table2.repaint();    
			adaptProjectSum();
		}
	};
	
	private TableModelListener tl2 = new TableModelListener() {
		public void tableChanged(TableModelEvent e) {
			table1.repaint();
			table2.repaint();    
			adaptProjectSum();
		}
	};

   
   /**
    * Picks the title texts by language; Greek, German and the default share the English texts.
    */
   public void adaptProjectSum() {
		if(GeneralData.language.equals(("Dutch"))){
			border1("specificaties project nummer: "," omschrijving: "," Project totaal: ");
		} else if (GeneralData.language.equals("Spanish")) {
			border1("especificaciones de número de proyecto: "," descripción: "," Proyecto total: ");
		} else if(GeneralData.language.equals(("Greek"))){
			border1("specifications project number: "," description: "," Project total: ");
		} else if(GeneralData.language.equals(("German"))){
			border1("specifications project number: "," description: "," Project total: ");
		} else {
			border1("specifications project number: "," description: "," Project total: ");
		}
	 }

   /* ---------------------------------------------------------
	* private void copySubstantiationFromProject(int row)
	* ---------------------------------------------------------
	* COPY SUBSTANTIATION.
	* Undo object contains the following objects:
	* row number of source
	* selected row numbers of destination
	* arraylist of numbers of cost types that should be deleted at undo
	* arraylist of numbers of cost groups that should be deleted at undo
	* notes of destination
	* cost type arrays of destination    (old substantiation, for undo)
	* units arrays of destination        (old substantiation)
	* production arrays of destination   (old substantiation)
	* calculation type arrays of destination  (old substantiation)
	* register arrays of destination     (old substantiation)
	* index of the copy project
	* whether an extra row was inserted at the end
	* Undo action also contains position of cursor.
	* ActionType.COPYSUBSTANTIATIONUNDO
	* --------------------------------------------------------- */
	private void copySubstantiationFromProject(int row) {
		
		// With no source row selected (-1) nothing is changed and no undo entry is pushed.
		if(row!=-1) {
			
			// Elongate estimate project plib if necessary.
			boolean insertExtraRowAtTheEnd = false; 
			// A destination row selected at or past the end of getP() gets a row inserted there
			// first; the flag lets undo remove it.
			if(getP().getSelectedRowsModel()[0].length!=0) {
				for(int i=0; i<getP().getSelectedRowsModel()[0].length; i++) {
					if(getP().getSelectedRowsModel()[0][i]>=getP().size()) {
						getP().insert(getP().getSelectedRowsModel()[0][i],1);
						insertExtraRowAtTheEnd = true;
					}
				}
			}
	
			// Get undo summary
			ArrayList<Integer> costTypeNumbersUndo = new ArrayList<Integer>();
			ArrayList<Integer> costGroupNumbersUndo = new ArrayList<Integer>();
			// Destination rows are taken as view rows of pane 0, while the extension above used
			// the model rows.
			int[] rowsP = getP().getSelectedRowsView()[0];
			String[] notesUndo = new String[rowsP.length];
			// Every slot starts as an empty array; rows that are not copied keep that and a null
			// note.
			int[][] costTypes = new int[rowsP.length][0];
			BigDecimal[][] unitss = new BigDecimal[rowsP.length][0];
			BigDecimal[][] productions = new BigDecimal[rowsP.length][0];
			String[][] calculationTypes = new String[rowsP.length][0];
			long[][] registers = new long[rowsP.length][0];
			Substantiation subPcs = pcs.getSubstantiation(row);
			
			CostTypeLibrary costTypeLibraryP = getP().getCostTypeLibrary();
			// A cost type of the source substantiation is listed only if getP() lacks it and
			// defaultCostTypeLib has it; the contains test keeps each number once.
			for(int i=0; i<subPcs.size(); i++) {
				int costTypeNumber = subPcs.getCostTypeNumber(i);
				if(!costTypeLibraryP.numberExists(costTypeNumber)) {
	    			if(defaultCostTypeLib.numberExists(costTypeNumber)) {
	    				if(!costTypeNumbersUndo.contains(costTypeNumber)) {
	    					costTypeNumbersUndo.add(costTypeNumber);
	    				}
	    			}
	    		}
			}
			CostTypeLibrary costTypeLibraryPcs = pcs.getCostTypeLibrary();
			CostGroupLibrary costGroupLibraryP = getP().getCostGroupLibrary();
			// For each listed type, its group number is read from pcs's library and listed once if
			// getP()'s group library lacks it.
			for(int i=0; i<costTypeNumbersUndo.size(); i++) {
    			int costTypeNumber = costTypeNumbersUndo.get(i).intValue();
    			CostType costType = costTypeLibraryPcs.getByNumber(costTypeNumber);
            	int costGroupNumber = costType.getCostGroupNumber();
            	if(!costGroupLibraryP.numberExists(costGroupNumber)) {
            		if(!costGroupNumbersUndo.contains(costGroupNumber)) {
            			costGroupNumbersUndo.add(costGroupNumber);
            		}
            	}
        	}
			
			for(int i=0; i<rowsP.length; i++) {
				if(!getP().isSection(rowsP[i])) {
					// Copies when the row is not last and is not a VINOA row followed by a
					// substantiation row; for example, row 3 of 10 that is a VINOA with row 4 a
					// substantiation fails here and, being neither last nor 10, lands in situation
					// 4.
					if(rowsP[i]<getP().size()-1 && (!getP().isVINOA(rowsP[i]) 
													 || !getP().isSub(rowsP[i]+1))) {       //not last, and not a vinoa followed by a substantiation
						// situation 1
						Log.log("situation 1");
						// The old note and every cost type, units, production, calculation type
						// and register value are saved before the copy, because the copy clears
						// this substantiation first.
						notesUndo[i] = getP().getNote(rowsP[i]);
						Substantiation sub = getP().getSubstantiation(rowsP[i]);
						costTypes[i] = new int[sub.size()];
						unitss[i] = new BigDecimal[sub.size()];
						productions[i] = new BigDecimal[sub.size()];
						calculationTypes[i] = new String[sub.size()];
						registers[i] = new long[sub.size()];
						for(int j=0; j<sub.size(); j++) {
							costTypes[i][j] = sub.getCostTypeNumber(j);
							unitss[i][j] = sub.getUnits(j);
							productions[i][j] = sub.getProduction(j);
							calculationTypes[i][j] = sub.getCalculationType(j);
							registers[i][j] = sub.getRegister(j);
						}
						copySubstantiationFromProjectAction(row,rowsP[i]);
					} else {
						// The last row is copied only when it is a VINOA row.
						if(rowsP[i]==getP().size()-1 && getP().isVINOA(rowsP[i])) {
							// situation 2: last, cursor in VINOA row
							Log.log("situation 2");
							notesUndo[i] = getP().getNote(rowsP[i]);
							Substantiation sub = getP().getSubstantiation(rowsP[i]);
							costTypes[i] = new int[sub.size()];
							unitss[i] = new BigDecimal[sub.size()];
							productions[i] = new BigDecimal[sub.size()];
							calculationTypes[i] = new String[sub.size()];
							registers[i] = new long[sub.size()];
							for(int j=0; j<sub.size(); j++) {
								costTypes[i][j] = sub.getCostTypeNumber(j);
								unitss[i][j] = sub.getUnits(j);
								productions[i][j] = sub.getProduction(j);
								calculationTypes[i][j] = sub.getCalculationType(j);
								registers[i][j] = sub.getRegister(j);
							}
							copySubstantiationFromProjectAction(row,rowsP[i]);
						} else if(rowsP[i]==getP().size()){
							// situation 3 last+1
							Log.log("situation 3");
							notesUndo[i] = getP().getNote(rowsP[i]);
							Substantiation sub = getP().getSubstantiation(rowsP[i]);
							costTypes[i] = new int[sub.size()];
							unitss[i] = new BigDecimal[sub.size()];
							productions[i] = new BigDecimal[sub.size()];
							calculationTypes[i] = new String[sub.size()];
							registers[i] = new long[sub.size()];
							for(int j=0; j<sub.size(); j++) {
								costTypes[i][j] = sub.getCostTypeNumber(j);
								unitss[i][j] = sub.getUnits(j);
								productions[i][j] = sub.getProduction(j);
								calculationTypes[i][j] = sub.getCalculationType(j);
								registers[i][j] = sub.getRegister(j);
							}
							copySubstantiationFromProjectAction(row,rowsP[i]);
						} else {
							// situation 4
							Log.log("situation 4");
	
							// A null note marks a destination row that received no copy.
							notesUndo[i] = null;
						}
					}
				} else {
					// situation: section range ->no copy
					notesUndo[i] = null;
				}
			}
			
			// Twelve entries in the order of the header comment; undo reads them by these
			// positions.
			Object[] objectUndo = new Object[12];
			objectUndo[0] = (Object) row;
			objectUndo[1] = (Object) rowsP;
			objectUndo[2] = (Object) costTypeNumbersUndo;   // ArrayList costTypeNumbers
			objectUndo[3] = (Object) costGroupNumbersUndo;  // ArrayList costGroupNumbers
			objectUndo[4] = (Object) notesUndo;
			objectUndo[5] = (Object) costTypes;
			objectUndo[6] = (Object) unitss;
			objectUndo[7] = (Object) productions;
			objectUndo[8] = (Object) calculationTypes;
			objectUndo[9] = (Object) registers;
			objectUndo[10] = (Object) estimator.activeProjectCopyIndex;
			objectUndo[11] = (Object) insertExtraRowAtTheEnd;
			
			// The cursor column is the first selected column of pane 0, or 0 when none is
			// selected.
			int column;
			if(getP().getSelectedColumnsModel()[0].length>0) {
				column = getP().getSelectedColumnsModel()[0][0];
			} else {
				column = 0;
			}
			
			UndoRedoAction.ActionType actionType = UndoRedoAction.ActionType.COPYSUBSTANTIATIONUNDO;
			// The action records the active row, cursor column, the substantiation's active index
			// and the scrollbar position of getP() so undo can restore the cursor.
			UndoRedoAction undoRedoAction = new UndoRedoAction(actionType, objectUndo,
						getP().activeIndex, column, getP().getSubstantiation().activeIndex, 0, getP().getScrollbarPosition(), 1);
				
			// Selections of panes 0 and 1 are stored so undo can reselect them.
			undoRedoAction.setRows0(getP().getSelectedRowsModel()[0]);
			undoRedoAction.setRows1(getP().getSelectedRowsModel()[1]);
			undoRedoAction.setColumns0(getP().getSelectedColumnsModel()[0]);
			undoRedoAction.setColumns1(getP().getSelectedColumnsModel()[1]);
			
			// A new action empties the redo stack and marks the work unsaved.
			pushAction(undoRedoAction);
			cleanRedo();
			notSaved();
			// After a copy the view closes and EstimateView opens with the result.
			deconstruct();
			new EstimateView(this);
			
		} else {
			Log.log("private void copySubstantiationFromProject(int row): no row selected.");
		}
	}
	
	/* ---------------------------------------------------------
	 * private void copySubstantiationFromProjectAction(int rowCopy, int rowEstimate)
	 * ---------------------------------------------------------
	 * */
	private void copySubstantiationFromProjectAction(int rowCopy, int rowEstimate) {
		// Sets pcs.activeIndex to the source row as a side effect, then copies its note and its
		// substantiation into rowEstimate of getP().
		pcs.activeIndex = rowCopy;
		getP().setNote(rowEstimate, pcs.getNote(pcs.activeIndex));
		copySubstantiation(rowEstimate,rowCopy);
	}
	
	/* ---------------------------------------------------------
	 * static void copySubstantiationFromProjectAction(int rowCopy, int rowEstimate, Project pFrom, Project pTo, Database database)
	 * ---------------------------------------------------------
	 * */
	static void copySubstantiationFromProjectAction(int rowCopy, int rowEstimate, Project pFrom, Project pTo, Database database) {
		// Same steps on explicit projects: pFrom is the source and pTo the target, with database
		// receiving any added cost types and groups.
		pFrom.activeIndex = rowCopy;
		pTo.setNote(rowEstimate, pFrom.getNote(pFrom.activeIndex));
		copySubstantiation(rowEstimate,rowCopy, pFrom, pTo, database);
	}
	
	/* ---------------------------------------------------------
	 * private void copySpecificationsFromProject(int[] rows)
	 * ---------------------------------------------------------
	 * COPY SPECIFICATIONS.
	 * Undo object contains the following objects:
	 * row numbers of source
	 * row number of destination
	 * arraylist of numbers of cost types that should be deleted at undo
	 * arraylist of numbers of cost groups that should be deleted at undo
	 * note of destination
	 * cost type array of destination    (old substantiation, for undo)
	 * units array of destination        (old substantiation)
	 * production array of destination   (old substantiation)
	 * calculation type array of destination  (old substantiation)
	 * register array of destination     (old substantiation)
	 * index of the copy project
	 * whether an extra row was inserted at the end
	 * number, number string, description, quantity, unit, status
	 * and register of the destination specification
	 * Undo action also contains position of cursor.
	 * ActionType.COPYSPECIFICATIONUNDO
	 * --------------------------------------------------------- */
	
	private void copySpecificationsFromProject(int[] rows) {
		
		// An empty selection does nothing and pushes no undo entry.
		if(rows.length>0) {
			
			// Get undo summary
			boolean insertExtraRowAtTheEnd = false;
			
			// Elongate estimate project plib if necessary.
			if(getP().activeIndex>=getP().size()) {
				getP().insert(getP().activeIndex,1);
				insertExtraRowAtTheEnd = true;
			}
			
			ArrayList<Integer> costTypeNumbersUndo = new ArrayList<Integer>();
			ArrayList<Integer> costGroupNumbersUndo = new ArrayList<Integer>();
			// Only one destination row is overwritten, so each snapshot array has a single slot.
			String[] specNotes = new String[1];
			int[][] costTypes = new int[1][0];
			BigDecimal[][] unitss = new BigDecimal[1][0];
			BigDecimal[][] productions = new BigDecimal[1][0];
			String[][] calculationTypes = new String[1][0];
			long[][] registers = new long[1][0];
			Substantiation[] subPcs = new Substantiation[rows.length];
			int specNumber=0;
			String specNumberString=new String();
			String specDescription=new String();
			BigDecimal specQuantity=BigDecimal.ZERO;
			String specUnit=new String();
			String specStatus=new String();
			long specRegister=0;

			// Source substantiations of all selected rows are gathered before any copying.
			for(int i=0; i<rows.length; i++) {
				subPcs[i] = pcs.getSubstantiation(rows[i]);
			}
			
			// Unlike the substantiation copy, a cost type is listed whenever getP() lacks it,
			// without checking defaultCostTypeLib.
			CostTypeLibrary costTypeLibraryP = getP().getCostTypeLibrary();
			for(int i=0; i<subPcs.length; i++) {
				for(int j=0; j<subPcs[i].size(); j++) {
					int costTypeNumber = subPcs[i].getCostTypeNumber(j);
					if(!costTypeLibraryP.numberExists(costTypeNumber)) {
						if(!costTypeNumbersUndo.contains(costTypeNumber)) {
							costTypeNumbersUndo.add(costTypeNumber);
						}
					}
				}
				// This group scan sits inside the loop over sources and rereads the whole type
				// list each pass; the contains test keeps each group number once.
				CostTypeLibrary costTypeLibraryPcs = pcs.getCostTypeLibrary();
				CostGroupLibrary costGroupLibraryP = getP().getCostGroupLibrary();
				for(int j=0; j<costTypeNumbersUndo.size(); j++) {
	    			int costTypeNumber = costTypeNumbersUndo.get(j).intValue();
	    			CostType costType = costTypeLibraryPcs.getByNumber(costTypeNumber);
	            	int costGroupNumber = costType.getCostGroupNumber();
	    			if(!costGroupLibraryP.numberExists(costGroupNumber)) {
	            		if(!costGroupNumbersUndo.contains(costGroupNumber)) {
	            			costGroupNumbersUndo.add(costGroupNumber);
	            		}
	            	}
	        	}
			}

			// Every field of the destination specification is saved before the copy overwrites it.
			specNumber = getP().getNumber(getP().activeIndex);
			specNumberString = getP().getNumberString(getP().activeIndex);
			specDescription = getP().getDescription(getP().activeIndex);
			specQuantity = getP().getQuantity(getP().activeIndex);
			specUnit = getP().getUnit(getP().activeIndex);
			specStatus = getP().getStatus(getP().activeIndex);
			specRegister = getP().getRegister(getP().activeIndex);
			specNotes[0] = getP().getNote(getP().activeIndex);
			Substantiation sub = getP().getSubstantiation(getP().activeIndex);
			costTypes[0] = new int[sub.size()];
			unitss[0] = new BigDecimal[sub.size()];
			productions[0] = new BigDecimal[sub.size()];
			calculationTypes[0] = new String[sub.size()];
			registers[0] = new long[sub.size()];
			for(int j=0; j<sub.size(); j++) {
				costTypes[0][j] = sub.getCostTypeNumber(j);
				unitss[0][j] = sub.getUnits(j);
				productions[0][j] = sub.getProduction(j);
				calculationTypes[0][j] = sub.getCalculationType(j);
				registers[0][j] = sub.getRegister(j);
			}
			
			// Copies when the first source row is a substantiation, the cursor is past row 0, the
			// row above is not a section, and that row has an empty substantiation or is itself a
			// substantiation.
			if(getP().activeIndex>0 
					&& !getP().isSection(getP().activeIndex-1) 
					&& (getP().getSub(getP().activeIndex-1).size()==0 
							|| getP().isSub(getP().activeIndex-1)) 
					&& pcs.isSub(rows[0])) {
				// situation 1: previous row is no section, and has no substantiation or is a substantiation
				copySpecificationsFromProjectAction(rows);
				Log.log("situation 1 specification");
			} else if(!pcs.isSub(rows[0])) {
				// situation 2: first copied row is no substantiation
				copySpecificationsFromProjectAction(rows);
				Log.log("situation 2 specification");
			} else {
				// situation 3: no copy
				Log.log("situation 3 specification");
			}
			
			// The undo entry is pushed in all three situations, including situation 3 where
			// nothing was copied.
			Object[] objectUndo = new Object[19];
			objectUndo[0]  = (Object) rows;
			objectUndo[1]  = (Object) getP().activeIndex;
			objectUndo[2]  = (Object) costTypeNumbersUndo;   // ArrayList costTypeNumbers
			objectUndo[3]  = (Object) costGroupNumbersUndo;  // ArrayList costGroupNumbers
			objectUndo[4]  = (Object) specNotes;
			objectUndo[5]  = (Object) costTypes;
			objectUndo[6]  = (Object) unitss;
			objectUndo[7]  = (Object) productions;
			objectUndo[8]  = (Object) calculationTypes;
			objectUndo[9]  = (Object) registers;
			objectUndo[10] = (Object) estimator.activeProjectCopyIndex;
			objectUndo[11] = (Object) insertExtraRowAtTheEnd;
			objectUndo[12] = (Object) specNumber;
			objectUndo[13] = (Object) specNumberString;
			objectUndo[14] = (Object) specDescription;
			objectUndo[15] = (Object) specQuantity;
			objectUndo[16] = (Object) specUnit;
			objectUndo[17] = (Object) specStatus;
			objectUndo[18] = (Object) specRegister;
			
			int column;
			if(getP().getSelectedColumnsModel()[0].length>0) {
				column = getP().getSelectedColumnsModel()[0][0];
			} else {
				column = 0;
			}
			
			UndoRedoAction.ActionType actionType = UndoRedoAction.ActionType.COPYSPECIFICATIONUNDO;
			UndoRedoAction undoRedoAction = new UndoRedoAction(actionType, objectUndo,
						getP().activeIndex, column, getP().getSubstantiation().activeIndex, 0, getP().getScrollbarPosition(), 1);
				
			undoRedoAction.setRows0(getP().getSelectedRowsModel()[0]);
			undoRedoAction.setRows1(getP().getSelectedRowsModel()[1]);
			undoRedoAction.setColumns0(getP().getSelectedColumnsModel()[0]);
			undoRedoAction.setColumns1(getP().getSelectedColumnsModel()[1]);
			
			pushAction(undoRedoAction);
			cleanRedo();
			notSaved();
			deconstruct();
			new EstimateView(this);
		}
	}
	
	/* ---------------------------------------------------------
	 * void copySpecificationsFromProjectAction(int[] rows)
	 * ---------------------------------------------------------
	 * */
	
	void copySpecificationsFromProjectAction(int[] rows) {
		// The first source row overwrites the row at getP().activeIndex; each later one first
		// inserts a row below it, so rows {2,3,4} at active index 5 land at 5, 6 and 7.
		int j=0;
		for(int row:rows) {
			// The test compares values, not positions, so a later entry equal to rows[0]
			// overwrites its slot instead of inserting one.
			if(row!=rows[0]) {
				getP().insert(getP().activeIndex+j);
			}
			// The specification fields are cloned first, then its substantiation is replaced by a
			// copy of the source's.
			getP().get(getP().activeIndex+j).clone(pcs.get(row));
			copySubstantiation(getP().activeIndex+j,row);
			j++;
		}
	}
	
	/* ---------------------------------------------------------
	 * static void copySpecificationsFromProjectAction(int[] rows, Project pFrom, Project pTo, Database database)
	 * ---------------------------------------------------------
	 * */
	static void copySpecificationsFromProjectAction(int[] rows, Project pFrom, Project pTo, Database database) {
		// Same placement as the instance version, on pTo instead of getP().
		int j=0;
		for(int row:rows) {
			if(row!=rows[0]) {
				pTo.insert(pTo.activeIndex+j);
			}
			pTo.get(pTo.activeIndex+j).clone(pFrom.get(row));
			copySubstantiation(pTo.activeIndex+j,row, pFrom, pTo, database);
			j++;
		}
	}
	
	/* ---------------------------------------------------------
	 * private void copySubstantiation(int rowEstimate, int rowCopy)
	 * ---------------------------------------------------------
	 * */
	private void copySubstantiation(int rowEstimate, int rowCopy) {
		// The target substantiation is emptied first, so the copy replaces it instead of adding to
		// it.
		getP().getSubstantiation(rowEstimate).deleteAll();
		for(int i=0; i<pcs.getSubstantiation(rowCopy).size(); i++) {
			// Each entry's cost type, and its group, is made present in the target before the
			// entry is inserted at the same index i.
			copyCostTypeAndCostGroup(rowCopy, i);
			getP().getSubstantiation(rowEstimate).insert(i,pcs.getSubstantiation(rowCopy));
		}
	}
	
	/* ---------------------------------------------------------
	 * static void copySubstantiation(int rowEstimate, int rowCopy, Project pFrom, Project pTo, Database database)
	 * ---------------------------------------------------------
	 * */
	static void copySubstantiation(int rowEstimate, int rowCopy, Project pFrom, Project pTo, Database database) {
		// Static counterpart that empties pTo's substantiation and refills it from pFrom in source
		// order.
		pTo.getSubstantiation(rowEstimate).deleteAll();
		for(int i=0; i<pFrom.getSubstantiation(rowCopy).size(); i++) {
			copyCostTypeAndCostGroup(rowCopy, i, pFrom, pTo, database);
			pTo.getSubstantiation(rowEstimate).insert(i,pFrom.getSubstantiation(rowCopy));
		}
	}
	
	/* ---------------------------------------------------------
	 * private void copyCostTypeAndCostGroup(int row, int i)
	 * ---------------------------------------------------------
	 * */
	private void copyCostTypeAndCostGroup(int row, int i) {
		
		// The cost type of entry i of row is read from pcs.
		int costTypeNumber = pcs.getCostTypeNumber(row, i);

		// Nothing happens if getP() already has the type or pcs does not have it either.
		if(!getP().costTypeNumberExists(costTypeNumber)) {
			if(pcs.costTypeNumberExists(costTypeNumber)) {
				int index = pcs.lookUpCostTypeIndex(costTypeNumber);
				int costGroupNumber = pcs.getCostTypeCostGroupNumber(index);
				// The group is copied before the type, and only if getP() lacks it and pcs has it,
				// so the type never arrives before its group.
				if(!getP().getCostGroupLibrary().numberExists(costGroupNumber)) {
					if(pcs.getCostGroupLibrary().numberExists(costGroupNumber)) {
						getP().copyFromCostGroupLibraryToProjectCostGroupLibrary(pcs.getCostGroupLibrary(),costGroupNumber);
						database.insertProjectCostGroup(costGroupNumber);
					}
				}
				// The type is added to getP()'s library and its number inserted through database.
				getP().copyFromCostTypeLibraryToProjectCostTypeLibrary(pcs.getCostTypeLibrary(),costTypeNumber);
				database.insertProjectCostType(costTypeNumber);
			}
		}
	}
	
	/* ---------------------------------------------------------
	 * public static void copyCostTypeAndCostGroup(int row0, int row1, Project pFrom, Project pTo, Database database)
	 * ---------------------------------------------------------
	 * */
	public static void copyCostTypeAndCostGroup(int row0, int row1, Project pFrom, Project pTo, Database database) {
		
		// row0 selects the source row and row1 the entry within its substantiation.
		int costTypeNumber = pFrom.getCostTypeNumber(row0, row1);
		
		// Same group-before-type rule as the instance version, between pFrom and pTo.
		if(!pTo.costTypeNumberExists(costTypeNumber)) {
			if(pFrom.costTypeNumberExists(costTypeNumber)) {
				int index = pFrom.lookUpCostTypeIndex(costTypeNumber);
				int costGroupNumber = pFrom.getCostTypeCostGroupNumber(index);
				if(!pTo.getCostGroupLibrary().numberExists(costGroupNumber)) {
					if(pFrom.getCostGroupLibrary().numberExists(costGroupNumber)) {
						pTo.copyFromCostGroupLibraryToProjectCostGroupLibrary(pFrom.getCostGroupLibrary(),costGroupNumber);
						database.insertProjectCostGroup(costGroupNumber);
					}
				}
				pTo.copyFromCostTypeLibraryToProjectCostTypeLibrary(pFrom.getCostTypeLibrary(),costTypeNumber);
				database.insertProjectCostType(costTypeNumber);
			}
		}
	}
	
	/* ---------------------------------------------------------
	 * private void copyDimPad()
	 * ---------------------------------------------------------
	 * */
	private void copyDimPad() {
		// Needs a selected specification row and a valid index in getP(); otherwise nothing
		// happens.
		int row = table1.getSelectedRow();
		if(row!=-1) {
			if(getP().isValidIndex()) {
				
				// For another project the source's dim pad object is set directly; for the same
				// project a clone is set, so editing one row does not change the other.
				if(plib.activeIndex!=estimator.activeProjectCopyIndex) {
					getP().get().setWb(pcs.get(row).getWb());
					// Note: Wordbook is not cloned. 
				} else {
					getP().get().setWb(ProjectSpecification.cloneWb(pcs.get(row).getWb()));
				}
					
				// No undo entry is made; the whole undo and redo history is cleared instead.
				cleanUndoRedo();
				notSaved();
				deconstruct();
				new EstimateView(this);
			}
		}
	}
	
	/* ---------------------------------------------------------
	 * private void included()
	 * ---------------------------------------------------------
	 * Toggles the included flag of the selected substantiations.
	 * */
	private void included() {
		
		// Needs a valid active specification in pcs; otherwise nothing is toggled.
		if(pcs.isValidIndex()){
			int[] rowSubstantiations = table2.getSelectedRows();
			
			if(rowSubstantiations.length>0) {

				for(int i=0; i<rowSubstantiations.length; i++) {
					int rowSubstantiation = rowSubstantiations[i];
					// Selected rows outside the substantiation's range are skipped.
					if(pcs.getSub().isValidIndex(rowSubstantiation)) {
						boolean included = pcs.isIncluded(pcs.activeIndex,rowSubstantiation);

						// The flag is inverted, so applying the same rows again restores them;
						// undo stores only the rows.
						pcs.setIncluded(pcs.activeIndex, rowSubstantiation, !(included));
						// When the copy project is the one open in the estimator, estimator.p gets
						// the same toggle so both stay equal.
						if(plib.activeIndex==estimator.activeProjectCopyIndex) {
							estimator.p.setIncluded(
									getView().pcs.activeIndex, 
									rowSubstantiation, 
									!(included));
						}

						// For any other project the change is written to the database at once,
						// since pcs was loaded from it.
						if(estimator.plib.activeIndex!=estimator.activeProjectCopyIndex) {
							database.editSubstantiation(plib,pcs,
									estimator.activeProjectCopyIndex,pcs.activeIndex,rowSubstantiation);
						}
					}
				}

				// Undo entry: copy project index, active specification and the toggled rows.
				Object[] undoObject = new Object[3];
				undoObject[0] = (Object) estimator.activeProjectCopyIndex;
				undoObject[1] = (Object) pcs.activeIndex;
				undoObject[2] = (Object) rowSubstantiations;    // int array.

				UndoRedoAction undoRedoAction = new UndoRedoAction(
						UndoRedoAction.ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONINCLUDE);
				undoRedoAction.setObject(undoObject);
				// setUndoRedoValues is given the action and true before the push.
				setUndoRedoValues(undoRedoAction, true);
				pushAction(undoRedoAction);
				cleanRedo();

				table1.repaint();
				table2.repaint();

				// The title is rebuilt because the included flags can change the project total.
				adaptProjectSum();
			}
		}
	}	

 	/* ---------------------------------------------------------
	 * public void deconstruct()
	 * ---------------------------------------------------------
	 * Stores column widths and divider locations.
	 * Stores scrollbar positions.
	 * */
	@Override
	public void deconstruct() {
		// Finalization and garbage collection are requested before the view's state is stored and
		// its components dropped.
		System.runFinalization();
	    Runtime.getRuntime().gc();                

		// Selections of panes 0 and 1 are stored on pcs, and pane 2's on the active substantiation
		// only when the index is valid.
		pcs.storeSelectedRowsAndColumns(0, table0);
		pcs.storeSelectedRowsAndColumns(1, table1);
		if (pcs.isValidIndex()) {
			pcs.getSubstantiation().storeSelectedRowsAndColumns(2, table2);
		}
		
		// Current widths are written back into the GeneralData arrays that initialize reads, with
		// their change arrays.
		table0.getColumnWidth(GeneralData.columnWidthCopySubstantiation0, GeneralData.columnWidthCopySubstantiation0Change);
		table1.getColumnWidth(GeneralData.columnWidthCopySubstantiation1, GeneralData.columnWidthCopySubstantiation1Change);
		table2.getColumnWidth(GeneralData.columnWidthCopySubstantiation2, GeneralData.columnWidthCopySubstantiation2Change);
	
		// Positions of all four vertical scrollbars are stored and flagged as changed.
		getLib().setScrollbarPosition(0, getScrollboard()[0].getVerticalScrollBar().getValue());
		getLib().setScrollbarPosition(1, getScrollboard()[1].getVerticalScrollBar().getValue());
		getLib().setScrollbarPosition(2, getScrollboard()[2].getVerticalScrollBar().getValue());
		getLib().setScrollbarPosition(3, getScrollboard()[3].getVerticalScrollBar().getValue());
		getLib().setScrollbarPositionChange(true);

		// Divider positions go to the estimator fields that initialize restores.
		estimator.copySubstantiationFrameDividerLocation0 = splitboard0.getDividerLocation();  // Stores dimensions to be remembered across views
		estimator.copySubstantiationFrameDividerLocation1 = splitboard1.getDividerLocation();
		
		// Every selection, model and focus listener added by this view is removed so the discarded
		// tables keep no link to it.
		table0.getSelectionModel().removeListSelectionListener(lslCopySubstantiation0);
		table1.getSelectionModel().removeListSelectionListener(lslCopySubstantiation1);
		
		table1.getModel().removeTableModelListener(tl1);
		table2.getModel().removeTableModelListener(tl2);
		
		table0.removeFocusListener(pcs.fl0);
		table1.removeFocusListener(pcs.fl1);
		table2.removeFocusListener(pcs.fl2);
		table3.removeFocusListener(pcs.fl3);

		table0.removeFocusListener(tableFocusListener);
		table1.removeFocusListener(tableFocusListener);
		table2.removeFocusListener(tableFocusListener);
		table3.removeFocusListener(tableFocusListener);

		
		// Panes are emptied and removed from the split panes and this view before the View base
		// class finishes the teardown.
		getScrollboard()[0].removeAll();
		getScrollboard()[1].removeAll();
		getScrollboard()[2].removeAll();
		getScrollboard()[3].removeAll();
		
		splitboard0.remove(getScrollboard()[0]);
		splitboard1.remove(getScrollboard()[1]);
		splitboard1.remove(getScrollboard()[2]);
		splitboard0.remove(splitboard1);
		remove(splitboard0);                 // removes center view
		remove(getScrollboard()[3]);                 // Spreadsheet (East)
		remove(toolBar);
		super.deconstruct();
	}
}
