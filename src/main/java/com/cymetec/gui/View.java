package com.cymetec.gui;

import com.cymetec.gui.button.JButtonMemory;
import com.cymetec.gui.button.JButtonNavigation;
import com.cymetec.gui.button.JButtonRedo;
import com.cymetec.gui.button.JButtonSearchDown;
import com.cymetec.gui.button.JButtonSearchUp;
import com.cymetec.gui.button.JButtonUndo;
import com.cymetec.gui.button.JToggleButtonNavigation;
import com.cymetec.gui.tableeditor.JTableEditor;
import com.cymetec.lib.ButtonColumn;
import com.cymetec.lib.Database;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.UndoRedoAction;
import com.cymetec.lib.libraries.ContactLibrary;
import com.cymetec.lib.libraries.CostTypeLibrary;
import com.cymetec.lib.libraries.Element;
import com.cymetec.lib.libraries.Library;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectLibrary;
import com.cymetec.lib.tablemodel.GenericTableModel;
import com.cymetec.lib.tablemodel.InsertTableModel;
import com.cymetec.lib.tablemodel.ProposalTableModel;
import com.cymetec.lib.tablemodel.SpecificationTableModel;
import com.cymetec.lib.tablemodel.SubstantiationTableModel;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Observer;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableRowSorter;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXSearchField;
import com.cymetec.lib.UndoRedoAction.ActionType;
import javax.swing.JTable;
import com.cymetec.lib.libraries.CostGroup;
import com.cymetec.lib.libraries.CostType;
import com.cymetec.lib.libraries.HTMLProposalLibrary;
import com.cymetec.lib.libraries.NumberLibrary;
import com.cymetec.lib.libraries.ProjectData;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Observable;
import java.math.BigDecimal;
import org.apache.poi.hssf.usermodel.HSSFOptimiser;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import com.cymetec.lib.Log;
import com.cymetec.lib.libraries.Contact;
import com.cymetec.lib.libraries.CostGroupLibrary;
import com.cymetec.lib.libraries.HTMLProposal;
import com.cymetec.lib.libraries.NumberElement;
import com.cymetec.lib.libraries.ProjectSpecification;
import com.cymetec.lib.libraries.Substantiation;
import com.cymetec.lib.libraries.SubstantiationElement;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import org.apache.poi.ss.usermodel.Workbook;

@SuppressWarnings("serial")
public class View extends JXPanel implements Observer {

	protected C								estimator = null;

	/*
	 * Calculation units
	 */
	protected Project						pcs = null;
	protected ProjectLibrary				plib = null;
	protected CostTypeLibrary				defaultCostTypeLib = null;
	protected ContactLibrary				contactLib = null;

	protected Database						database = null;

	protected Container						contentPane = null;
	protected String						viewName = null;

	/**
	 * Index of the current search hit among all matching cells, kept between Up and Down presses.
	 */
	protected int							searchCount;
	private Library<?>						lib = null;

	/*
	 * JButtons
	 */
	protected JButtonNavigation				homeButton = null;
	protected JButtonNavigation				backButton = null;
	protected JButtonNavigation				saveButton = null;
	protected JButtonNavigation				selectButton = null;
	protected JButtonNavigation				insertButton = null;
	protected JButtonNavigation				deleteButton = null;
	protected JButtonNavigation				copyButton = null;
	protected JButtonNavigation				libraryButton = null;
	protected JButtonNavigation				dButton = null;
	protected JButtonNavigation				pButton = null;
	protected JButtonNavigation				cButton = null;
	protected JButtonNavigation				buildButton = null;
	protected JButtonNavigation				computeButton = null;
	protected JButtonNavigation				pasteButton = null;
	protected JButtonNavigation				cutButton = null;

	protected JButtonNavigation				normalButton = null;
	protected JButtonNavigation				boldButton = null;
	protected JButtonNavigation				italicButton = null;
	protected JButtonNavigation				underlineButton = null;
	protected JButtonNavigation				highlightButton = null;
	protected JButtonNavigation				selectUpperPart = null;
	protected JButtonNavigation				selectLowerPart = null;
	protected JButtonNavigation				copyDimPadButton = null;

	protected JToggleButtonNavigation		highlightFilterButton = null;
	protected JToggleButtonNavigation		spreadsheetButton = null;

	/*
	 * JTables
	 */
	public JTableEditor						table0 = null;
	public JTableEditor						table1 = null;
	public JTableEditor						table2 = null;
	public JTableEditor						table3 = null;
	public JTableEditor						insertTable = null;

	/*
	 * JTableModels
	 */

	protected InsertTableModel				insertModel = null;

	/*
	 * JscrollPanes
	 */
	private JScrollPane[]					scrollboard = null;

	/*
	 * JSplitPanes
	 */
	protected JSplitPane					splitboard0 = null;
	protected JSplitPane					splitboard1 = null;

	/*
	 * arrays for TableSelections
	 */

	protected Object[][]					insertData = null;

	/*
	 * JXSearchFields
	 */
	public JXSearchField					searchBar = null;

	protected JButtonNavigation				searchBarUp = null;
	protected JButtonNavigation				searchBarDown = null;
	protected JButtonNavigation				undoButton = null;
	protected JButtonNavigation				redoButton = null;
	protected JButtonMemory					memoryButton = null;

	public JToggleButtonNavigation			formulaButton = null;

	/*
	 * JComboBox
	 */
	protected JComboBox<Element>			jcb00 = null;

	/*
	 * ButtonColumn
	 */
	protected ButtonColumn					buttonColumn05 = null;
	protected ButtonColumn					buttonColumn06 = null;
	protected ButtonColumn					buttonColumn07 = null;
	protected ButtonColumn					buttonColumn08 = null;
	protected ButtonColumn					buttonColumn09 = null;
	protected ButtonColumn					buttonColumn17 = null;
	protected ButtonColumn					buttonColumn18 = null;
	protected ButtonColumn					buttonColumn19 = null;
	protected ButtonColumn					buttonColumn20 = null;

	/*
	 * Clipboard
	 */

	protected final Clipboard				cb = Toolkit.getDefaultToolkit().getSystemClipboard();

	/*
	 * PopupMenu
	 */
	protected JPopupMenu					popupMenuA = null;
	protected JPopupMenu					popupMenuB = null;
	protected JPopupMenu					popupMenuC = null;
	protected JPopupMenu					popupMenuD = null;

	/*
	 * MenuItems
	 */
	protected JMenuItem						popupItemACopySubstantiation = null;
	protected JMenuItem						popupItemACopySpecification = null;
	protected JMenuItem						popupItemACopyLib = null;
	protected JMenuItem						popupItemASelect = null;

	protected JMenuItem						popupItemAInsert = null;
	protected JMenuItem						popupItemADelete = null;
	protected JMenuItem						popupItemACopy = null;
	protected JMenuItem						popupItemACut = null;
	protected JMenuItem						popupItemAPaste = null;

	protected JMenuItem						popupItemANormal = null;
	protected JMenuItem						popupItemABold = null;
	protected JMenuItem						popupItemAItalic = null;
	protected JMenuItem						popupItemAUnderline = null;
	protected JMenuItem						popupItemAHighlight = null;

	protected JMenuItem						popupItemAD = null;
	protected JMenuItem						popupItemAP = null;
	protected JMenuItem						popupItemAC = null;
	protected JMenuItem						popupItemAProjectCostGroup = null;
	protected JMenuItem						popupItemADefaultCostGroup = null;

	protected JMenuItem						popupItemBCopySubstantiation = null;
	protected JMenuItem						popupItemBCopySpecification = null;

	protected JMenuItem						popupItemBInsert = null;
	protected JMenuItem						popupItemBDelete = null;

	protected JMenuItem						popupItemBNormal = null;
	protected JMenuItem						popupItemBBold = null;
	protected JMenuItem						popupItemBItalic = null;
	protected JMenuItem						popupItemBUnderline = null;
	protected JMenuItem						popupItemBHighlight = null;

	protected JMenuItem						popupItemBD = null;
	protected JMenuItem						popupItemBP = null;
	protected JMenuItem						popupItemBC = null;
	protected JMenuItem						popupItemBIncluded = null;

	/*
	 * stacks
	 */
	public ArrayList<UndoRedoAction>		stackUndo = null;
	public ArrayList<UndoRedoAction>		stackRedo = null;

	/*
	 * JToolBar's
	 */
	protected JToolBar						toolBar = null;

	/*
	 * TableModels
	 */
	protected GenericTableModel				genericModel = null;
	protected GenericTableModel				projectTableModel = null;
	protected SpecificationTableModel		specificationTableModel = null;
	protected SubstantiationTableModel		substantiationTableModel = null;
	protected ProposalTableModel			proposalTableModel = null;

	/*
	 * Strings for Tables
	 */
	protected String[]						columnNames0 = null;
	protected String[]						columnNames1 = null;
	protected String[]						columnNames2 = null;
	protected String[]						columnNames3 = null;

	protected int							rowheight;
	@SuppressWarnings("rawtypes")
	public TableRowSorter				sorter = null;

	/*
	 * JTextArea
	 */
	public JTextArea						ta = null;

	/*
	 * JTextPane
	 */
	protected JTextPane						textpane = null;

	/*
	 * Actionlistener
	 */
	public ActionListener					al = null;

	/**
	 * Registers this panel as the estimator's content pane and current view, then takes over its
	 * shared state. The undo and redo lists are the same list objects the estimator holds, so
	 * clearing or pushing here also changes the estimator's history.
	 */
	public View(C estimator) {
		estimator.setContentPane(this);
		this.estimator = estimator;
		estimator.view = this;
		setP(estimator.p);
		pcs = estimator.pcs;
		plib = estimator.plib;
		defaultCostTypeLib = estimator.defaultCostTypeLib;
		contactLib = estimator.contactLib;
		database = estimator.database;
		stackUndo = estimator.stackUndo;
		stackRedo = estimator.stackRedo;
		toolBar = estimator.getToolBar();

		// Fixed pixel height per table row. finishSearch turns a row index into a scroll offset
		// with it, so it must match the height the tables actually draw.
		rowheight = 26;

		viewName = "";

	}

	/**
	 * Builds a fresh view on the same estimator, which then replaces the given view as content
	 * pane and current view.
	 */
	public View(View view) {
		this(view.estimator);
	}

	protected void initialize() {
		setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
	}

	protected ActionListener al() {
		return al;
	}

	protected void setLib(Library<?> lib) {
		this.lib = lib;
	}

	public boolean isMenuSwitch(int menuItem) {
		if (estimator.menuSwitch == menuItem)
			return true;
		else
			return false;
	}

	protected boolean isBoard(int boardmodus) {
		if (estimator.boardmodus == boardmodus)
			return true;
		else
			return false;
	}

	/**
	 * True if the current board mode equals any argument; with no arguments it is false.
	 */
	protected boolean isBoardOr(int... boardmodus) {
		boolean flag = false;
		for (int i = 0; i < boardmodus.length; i++) {
			flag = flag || estimator.boardmodus == boardmodus[i];
		}
		return flag;
	}

	protected View getView() {
		return estimator.view;
	}

	public Library<?> getLib() {
		return lib;
	}

	public Menu getMenu() {
		return estimator.menu;
	}

	public C getEstimator() {
		return estimator;
	}

	/**
	 * Any language other than Dutch or Spanish gets the English label.
	 */
	protected String substantiationNumberText() {		
		if (GeneralData.language.equals("Dutch")) {
			return "nummer onderbouwing: ";
		} else if (GeneralData.language.equals("Spanish")) {
			return "número sustanciación: ";
		} else if (GeneralData.language.equals("Greek")) {
			return "substantiation number: ";
		} else if (GeneralData.language.equals("German")) {
			return "substantiation number: ";
		} else {
			return "substantiation number: ";
		}
	}

	/**
	 * sets the titled border of scrollboard[2]
	 */
	protected void border2() {
		String titleSubstantiation = substantiationNumberText();
		if (getLib().isValidIndex()) {
			if (((Project) getLib()).isNumberStringActive()) {
				titleSubstantiation += ((Project) getLib()).getNumberString(getLib().activeIndex);
			} else {
				titleSubstantiation += ((Project) getLib()).getNumber();
			}
		} else {
			titleSubstantiation += "-";
		}
		getScrollboard()[2].setBorder(BorderFactory.createTitledBorder(C.loweredetched, titleSubstantiation));
	}

	protected void searchToolBarButtons() {
		searchBar = new JXSearchFieldEstimator(this);
		toolBar.add(searchBar);
		searchBarUp = new JButtonSearchUp(this);
		searchBarDown = new JButtonSearchDown(this);
	}

	protected void undoRedoToolBarButtons() {
		undoButton = new JButtonUndo(this);

		redoButton = new JButtonRedo(this);

		// The two menu items follow whether each stack holds anything, so an empty stack always
		// leaves its item disabled.
		if (stackUndo.size() == 0) {
			getMenu().items[29].setEnabled(false);
		} else {
			getMenu().items[29].setEnabled(true);
		}

		if (stackRedo.size() == 0) {
			getMenu().items[30].setEnabled(false);
		} else {
			getMenu().items[30].setEnabled(true);
		}
	}

	public JToolBar getJToolBar() {
		return toolBar;
	}

	/**
	 * Returns true only for "Up" or "Down", so callers know the command was handled here.
	 */
	protected boolean alSearchBar(String cmd) {
		if ("Up".equals(cmd)) {
			up(lib);
			return true;
		} else if ("Down".equals(cmd)) {
			down(lib);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Highest column index searched, inclusive: 2 for menu switch 0, 9 for menu switch 15,
	 * otherwise 1.
	 */
	private int columnMax() {
		int columnMax = 1;
		if (isMenuSwitch(0)) {
			columnMax = 2;
		} else if (isMenuSwitch(15)) {
			columnMax = 9;
		}
		return columnMax;
	}

	/**
	 * Steps back one hit, never below the first. Every matching cell counts as a hit, so a row
	 * matching in two columns takes two counts and is selected twice in a row. An empty search
	 * text matches every cell, and a null cell value throws.
	 */
	protected void up(Library<?> lib) {
		searchCount--;
		int count = 0;
		String searchStr = searchBar.getText().toLowerCase();

		// Clamped after the decrement, so Up on the first hit reselects it.
		if (searchCount < 0)
			searchCount = 0;

		int columnMax = columnMax();
		boolean finish = false;

		// select the searchCount-th match, counting every matching cell
		for (int i = 0; i < lib.size() && !finish; i++) {
			for (int j = 0; j <= columnMax && !finish; j++) {
				if (lib.getObject(i, j).toString().toLowerCase().indexOf(searchStr) != -1) {
					if (count == searchCount) {
						finishSearch(i, lib);
						finish = true;
					}
					count++;
				}
			}
		}
	}

	/**
	 * Steps forward one hit. All matches are counted without stopping, because the total is needed
	 * to clamp searchCount afterwards.
	 */
	protected void down(Library<?> lib) {
		searchCount++;
		int count = 0;
		String searchStr = searchBar.getText().toLowerCase();
		int column = columnMax();

		for (int i = 0; i < lib.size(); i++) {
			for (int j = 0; j <= column; j++) {
				if (lib.getObject(i, j).toString().toLowerCase().indexOf(searchStr) != -1) {
					if (count == searchCount) {
						finishSearch(i, lib);
					}
					count++;
				}
			}
		}

		// Keeps repeated Down on the last hit. With no hits at all, searchCount becomes -1, so the
		// next Down goes to hit 0.
		if (searchCount > count - 1) {
			searchCount = count - 1;
		}
	}

	/**
	 * Selects the row in table0 and scrolls only if the row is not fully visible. position is the
	 * row's bottom edge, e.g. row 9 gives (9 + 1) * 26 = 260.
	 */
	public void finishSearch(int row, Library<?> lib) {
		row = table0.convertRowIndexToView(row);
		if (row == -1)
			return;
		table0.setRowSelectionInterval(row, row);

		final int heightTable0 = getScrollboard()[0].getVerticalScrollBar().getHeight();
		final int position = (row + 1) * rowheight;
		final int scrollbarPosition = getScrollboard()[0].getVerticalScrollBar().getValue();

		// situation 1: position is not visible (position above or below screen)
		if ((position < (scrollbarPosition + rowheight)) || (position > (scrollbarPosition + heightTable0))) {
			// situation 2: position is below screen
			if (position > (scrollbarPosition + heightTable0)) {
				// Below the view: the offset puts the row's bottom on the view's bottom edge.
				lib.setScrollbarPosition(0, position - heightTable0);
			}
			// situation 3: position is above screen
			else {
				// Above the view: the offset is the row's top edge, which puts the row at the top.
				lib.setScrollbarPosition(0, position - rowheight);
			}
			// The offset is stored in lib first and applied after the current event finishes,
			// since setScrollBar reads it from there.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					setScrollBar(0);
				}
			});
		}
	}

	/**
	 * n must not be negative. For example ["a","b"] with n = 2 gives ["a","b","",""].
	 */
	protected String[] addEmptyStringsToArray(String[] sOld, int n) {
		String[] sNew = new String[sOld.length + n];
		for (int i = 0; i < sOld.length; i++) {
			sNew[i] = sOld[i];
		}
		for (int i = sOld.length; i < sNew.length; i++) {
			sNew[i] = new String("");
		}
		return sNew;
	}

	/**
	 * Key binding wrapper. The work is done by the overridable delete0(), which does nothing here.
	 */
	protected Action delete0 = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			delete0();
		}
	};

	protected void delete0() {
	}

	protected Action insert0 = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			insert0();
		}
	};

	protected void insert0() {
	}

	protected void delete1() {
	}

	protected void insert1() {
	}

	protected void delete2() {
	}

	protected void insert2() {
	}

	protected void insert3() {
	}

	public JScrollPane[] getScrollboard() {
		return scrollboard;
	}

	protected void setScrollboard(JScrollPane[] scrollboard) {
		this.scrollboard = scrollboard;
	}

	protected void setScrollboard(int n, JScrollPane scrollboard) {
		this.scrollboard[n] = scrollboard;
	}

	/**
	 * One vertical offset per scroll pane, in the order of getScrollboard().
	 */
	public int[] getScrollbarPosition() {
		int[] scrollbarPosition = new int[getScrollboard().length];
		for (int i = 0; i < scrollbarPosition.length; i++) {
			scrollbarPosition[i] = getScrollboard()[i].getVerticalScrollBar().getValue();
		}
		return scrollbarPosition;
	}

	/**
	 * The array must be at least as long as the scroll board. Values are applied later, on the
	 * event queue.
	 */
	protected void setScrollbarPosition(final int[] scrollbarPosition) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (int i = 0; i < getScrollboard().length; i++) {
					getScrollboard()[i].getVerticalScrollBar().setValue(scrollbarPosition[i]);
				}
			}
		});
	}

	/**
	 * A stored offset beyond the bar's maximum is clamped, and the clamped value is written back
	 * to lib as well.
	 */
	public void setScrollBar(int n) {
		if (lib.getScrollbarPosition(n) > getScrollboard()[n].getVerticalScrollBar().getMaximum()) {
			lib.setScrollbarPosition(n, getScrollboard()[n].getVerticalScrollBar().getMaximum());
		}
		getScrollboard()[n].getVerticalScrollBar().setValue(lib.getScrollbarPosition(n));
	}

	/**
	 * Deferred to the event queue, so it runs after the current event's work is done.
	 */
	public void setScrollBar() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (int i = 0; i < getScrollboard().length; i++) {
					setScrollBar(i);
				}
			}
		});
	}

	/**
	 * procesAction returns the inverse action, which goes onto the redo stack unless it is null.
	 * The buttons are refreshed on the estimator's current view, which may not be this one.
	 */
	public void undo() {
		UndoRedoAction actionUndo = pop(stackUndo);
		UndoRedoAction redoAction = procesAction(actionUndo);
		if (redoAction != null) {
			push(stackRedo, redoAction);
		}
		getView().updateUndoButton();
		getView().updateRedoButton();
	}

	public void cleanUndoRedo() {
		stackUndo.clear();
		stackRedo.clear();
		updateUndoButton();
		updateRedoButton();
	}

	public void cleanRedo() {
		stackRedo.clear();
		updateRedoButton();
	}

	/**
	 * The popped action's inverse goes back onto the undo stack; a null inverse is dropped.
	 */
	public void redo() {
		UndoRedoAction actionRedo = pop(stackRedo);
		updateRedoButton();
		UndoRedoAction actionUndo = procesAction(actionRedo);
		if (actionUndo != null) {
			push(stackUndo, actionUndo);
		}
		updateUndoButton();
	}


		
	public FocusEventTable tableFocusListener = new FocusEventTable(this);

	/**
	 * this function adapts the view of the table, so it looks the same as it looked before the last action.
	 */
	private void adaptView(UndoRedoAction undoRedo)
	{
		int row0 = undoRedo.getRow0();
		int col0 = undoRedo.getColumn0();
		
		int row1 = undoRedo.getRow1();
		int col1 = undoRedo.getColumn1();
		
		int row2 = undoRedo.getRow2();
		int col2 = undoRedo.getColumn2();
		
		int row3 = undoRedo.getRow3();
		int col3 = undoRedo.getColumn3();
		
		int [] rows0 = undoRedo.getRows0();
		int [] cols0 = undoRedo.getColumns0();
		
		int [] rows1 = undoRedo.getRows1();
		int [] cols1 = undoRedo.getColumns1();
		
		int [] rows2 = undoRedo.getRows2();
		int [] cols2 = undoRedo.getColumns2();
		
		int [] rows3 = undoRedo.getRows3();
		int [] cols3 = undoRedo.getColumns3();
		
		int [] scrollbarPositionUndo = undoRedo.getScrollbarPosition();
	
		// Refreshes the sorter first, so the model rows stored below are converted against the
		// current view.
		if(getView().sorter != null)
			getView().sorter.modelStructureChanged();
		
		//update table0
		if(rows0 != null && cols0 != null)
		{
			// The first (row, col) pair replaces the selection (toggle false). Every later pair is
			// toggled into it, so the cells are added one at a time.
			for(int row:rows0)
				for(int col:cols0)
				{
					// A -1 marks a row that was outside the model when it was recorded, so it is
					// skipped.
					if(row != -1)
					{
						if(row == rows0[0] && col == cols0[0])
						{
							if(col >= 0)
							{
								// If the stored row no longer exists, the anchor falls back to the
								// last view row. Later cells in that state are simply dropped.
								if(row < getView().table0.getModel().getRowCount() && getView().table0.convertRowIndexToView(row) != -1)
									getView().table0.changeSelection(getView().table0.convertRowIndexToView(row), col, false, false);
								else
									getView().table0.changeSelection(table0.getRowCount() - 1 , col, false, false);
							}
							else
								getView().table0.changeSelection(getView().table0.convertRowIndexToView(row), 0, false, false);
						}
						else
						{
							if(row < getView().table0.getModel().getRowCount())
							{
								int rowView = getView().table0.convertRowIndexToView(row);
								
								if(col >= 0)
									getView().table0.changeSelection(rowView, col, false, true);
								else
									getView().table0.changeSelection(rowView, 0, false, true);
							}
						}
					}
				}
		}
		else
			getView().table0.changeSelection(getView().table0.convertRowIndexToView(row0), col0, false, false);
	
		if(getView().table1 != null)
		{
			if(rows1 != null && cols1 != null)
			{
				// Rows for tables 1 to 3 are recorded as view indices, not model indices, so they
				// are applied unconverted.
				for(int row:rows1)
					for(int col:cols1)
					{
						if(row == rows1[0] && col == cols1[0])
							getView().table1.changeSelection(row, col, false, false);
						else
							getView().table1.changeSelection(row, col, false, true);
					}
			}
			else
				getView().table1.changeSelection(row1, col1, false, false);
		}
		
		if(getView().table2 != null)
		{
			if(rows2 != null && cols2 != null)
			{
				for(int row:rows2)
					for(int col:cols2)
					{
						if(row == rows2[0] && col == cols2[0])
							getView().table2.changeSelection(row, col, false, false);
						else
							getView().table2.changeSelection(row, col, false, true);
					}
			}
			else
				getView().table2.changeSelection(row2, col2, false, false);
		}
		
		if(getView().table3 != null)
		{
			if(rows3 != null && cols3 != null)
			{
				for(int row:rows3)
					for(int col:cols3)
					{
						if(row == rows3[0] && col == cols3[0])
							getView().table3.changeSelection(row, col, false, false);
						else
							getView().table3.changeSelection(row, col, false, true);
					}
			}
			else
				getView().table3.changeSelection(row3, col3, false, false);
		}
		
		getView().setScrollbarPosition(scrollbarPositionUndo);
	}
	
	/**
	 * Records the current selection and scroll state so that adaptView can restore it. When index
	 * is true, row 0 comes from the library's active index instead of the table selection.
	 */
	public void setUndoRedoValues(UndoRedoAction undoRedoAction, boolean index)
	{
		undoRedoAction.setScrollbarPosition(getScrollbarPosition());
		undoRedoAction.setMenuswitch(estimator.menuSwitch);
		
		if(table0 != null)
		{
			if(index)
				undoRedoAction.setRow0(getLib().activeIndex);
			else if(table0.getSelectedRow() != -1)
				undoRedoAction.setRow0(table0.convertRowIndexToModel(table0.getSelectedRow()));
			else if(isMenuSwitch(21))
				undoRedoAction.setRow0(estimator.s0ProposalLibrary);
			else
				undoRedoAction.setRow0(-1);
			
			undoRedoAction.setColumn0(table0.getSelectedColumn());
			
			int [] rows0 = convertRowModel(table0, table0.getSelectedRows());
			int [] cols0 = table0.getSelectedColumns();
			
			undoRedoAction.setRows0(rows0);
			undoRedoAction.setColumns0(cols0);
		}
		
		if(table1 != null)
		{	
			if(isMenuSwitch(8))
			{
				if(index && getLib().isValidIndex() && getLib().getSub() != null)
					undoRedoAction.setRow1(getLib().getSub().activeIndex);
				else
					undoRedoAction.setRow1(table1.getSelectedRow());
			}
			else if(isMenuSwitch(1))
				undoRedoAction.setRow1(table1.getSelectedRow());	
			else if(isMenuSwitch(21))
				undoRedoAction.setRow1(table1.getSelectedRow());	
			
			undoRedoAction.setColumn1(table1.getSelectedColumn());

			int [] rows1 = table1.getSelectedRows();
			int [] cols1 = table1.getSelectedColumns();
						
			undoRedoAction.setRows1(rows1);
			undoRedoAction.setColumns1(cols1);
		}
		
		if(table2 != null)
		{
			undoRedoAction.setRow2(table2.getSelectedRow());
			undoRedoAction.setColumn2(table2.getSelectedColumn());

			int [] rows2 = table2.getSelectedRows();
			int [] cols2 = table2.getSelectedColumns();
			
			undoRedoAction.setRows2(rows2);
			undoRedoAction.setColumns2(cols2);
			
			// Under this menu the saved selection is pinned to the active project copy, and to
			// pcs.activeIndex when the focus is on table 1. This lets undo return to the rows that
			// were edited.
			if(isMenuSwitch(8))
			{
				if(tableFocusListener.focus == 1)
				{	
					if(table0.getSelectedRow() != estimator.activeProjectCopyIndex)
					{
						undoRedoAction.setRow0(estimator.activeProjectCopyIndex);
						undoRedoAction.setRows0(new int[]{estimator.activeProjectCopyIndex});
					}
					
					if(table0.getSelectedColumn() == -1)
					{
						undoRedoAction.setColumn0(0);
						// new int[1] is {0}, so it matches the column 0 set just above.
						undoRedoAction.setColumns0(new int[1]);
					}
				}
				else if(tableFocusListener.focus == 2)
				{
					if(table0.getSelectedRow() != estimator.activeProjectCopyIndex)
					{
						undoRedoAction.setRow0(estimator.activeProjectCopyIndex);
						undoRedoAction.setRows0(new int[]{estimator.activeProjectCopyIndex});
					}
					
					if(table1.getSelectedRow() != pcs.activeIndex)
					{
						undoRedoAction.setRow1(pcs.activeIndex);
						undoRedoAction.setRows1(new int[]{pcs.activeIndex});
					}
					
					if(table0.getSelectedColumn() == -1)
					{
						undoRedoAction.setColumn0(0);
						undoRedoAction.setColumns0(new int[1]);
					}
					
					if(table1.getSelectedColumn() == -1)
					{
						undoRedoAction.setColumn1(0);
						undoRedoAction.setColumns1(new int[1]);
					}
				}
				
			}
		}
		
		if(table3 != null)
		{
			undoRedoAction.setRow3(table3.getSelectedRow());
			undoRedoAction.setColumn3(table3.getSelectedColumn());

			int [] rows3 = table3.getSelectedRows();
			int [] cols3 = table3.getSelectedColumns();
			
			undoRedoAction.setRows3(rows3);
			undoRedoAction.setColumns3(cols3);
		}
	}
	
	public void updateUndoButton()
	{
		if(getView().undoButton != null)
		   getView().undoButton.setEnabled(stackUndo.size() != 0);
		
		// The menu entry follows the same rule as the button: enabled only while the stack is
		// non-empty.
		if(stackUndo.size() == 0)
			getMenu().items[29].setEnabled(false);
		else
			getMenu().items[29].setEnabled(true);
	}
	
	public void updateRedoButton()
	{
		if(getView().redoButton != null)
		   getView().redoButton.setEnabled(stackRedo.size() != 0);
		
		if(stackRedo.size() == 0)
			getMenu().items[30].setEnabled(false);
		else
			getMenu().items[30].setEnabled(true);
	}
		
	/**
	 * Both buttons are refreshed, but the redo stack is left as it is. Callers clear it
	 * themselves, as markup does with cleanRedo.
	 */
	public void pushAction(UndoRedoAction undoRedoAction)
	{
		push(stackUndo, undoRedoAction);
		updateUndoButton();
		updateRedoButton();
	}

	/**
	 * Appends to the top of the stack and caps it at 100 entries by dropping the oldest one: the
	 * 101st push removes index 0, so the size stays 100.
	 */
	public static void push(ArrayList<UndoRedoAction> stack, UndoRedoAction copy)
	{
		stack.add(copy);
		
		if(stack.size() > 100)
			stack.remove(0);
	}

	public static UndoRedoAction pop(ArrayList<UndoRedoAction> stack)
	{
		// Returns the newest entry and removes it, or null when the stack is empty.
		int size = stack.size() - 1;
		
		if(size >= 0)
		{
			UndoRedoAction undoRedo = stack.get(stack.size() - 1);
			stack.remove(size);
			
			return undoRedo;
		}
		
		return null;
	}

	/**
	 * Maps view row indices to model indices and keeps the input order. A row outside the model
	 * becomes -1. If the model has no rows, the result is an empty array even when rows is not.
	 * Example: with 3 model rows, {0, 5} gives {m(0), -1}.
	 */
	public static int[] convertRowModel(JTable table, int[] rows)
	{
		int[] convertedRows = new int[rows.length];

		if(table.getModel().getRowCount() == 0)
			return new int[0];

		for(int i = 0; i < rows.length; i++)
		{
			if(rows[i] < table.getModel().getRowCount() && table.convertRowIndexToModel(rows[i]) != -1)
				convertedRows[i] = table.convertRowIndexToModel(rows[i]);
			else
				convertedRows[i] = -1;
		}

		return convertedRows;
	}

	public static int[] convertColumn(JTable table, int[] columns)
	{
		int[] convertedColumns = new int[columns.length];

		for(int i = 0; i < columns.length; i++)
			convertedColumns[i] = table.convertColumnIndexToModel(columns[i]);

		return convertedColumns;
	}
	
	protected void setBorder(String title)
	{
		setBorder(BorderFactory.createTitledBorder(C.loweredetched,title));
	}

	/**
	 * Applies a formatting action to the selected cells of one panel, records it for undo and
	 * marks the data unsaved. Panel numbers other than 0 to 2 are ignored.
	 */
	protected void markup(UndoRedoAction.ActionType actionType, int panelNumber)
	{
		JTableEditor table = null;
		Library<?> lib = null;
		Library<?> libCopy = null;
		int columnNumber = 0;
		
		if(panelNumber == 0)
		{
			table = table0;
			columnNumber = columnNames0.length;
			
			if(isMenuSwitch(8) || isMenuSwitch(21))
				lib = plib;
			else
				lib = getLib();
		}
		else if(panelNumber == 1)
		{
			table = table1;
			columnNumber = columnNames1.length;
			
			if(isMenuSwitch(21))
				lib = plib.getSub(estimator.s0ProposalLibrary);
			else if(isMenuSwitch(8))
			{
				lib = pcs;
				
				// libCopy is set only when the active project is the working copy. The same
				// condition guards every use of libCopy below.
				if(plib.activeIndex == estimator.activeProjectCopyIndex)
					libCopy = estimator.p;
			}
			else if(getLib().isValidIndex())
				lib = getLib().getSub();
			else
				return;
		}
		else if(panelNumber == 2)
		{
			table = table2;
			columnNumber = columnNames2.length;
			
			if(getLib().isValidIndex())
			{
				lib = getLib().getSub();
				
				if(isMenuSwitch(8) && plib.activeIndex == estimator.activeProjectCopyIndex)
					libCopy = estimator.p.getSub(pcs.activeIndex);
			}
			else
				return;
		}
		else
			return;
		
		int[] rows = table.getSelectedRows(); 
		int[] columns = table.getSelectedColumns();
		
		// With nothing selected, no change is made and no undo entry is recorded.
		if(rows.length == 0 || columns.length == 0)
		{
			table.requestFocus();
			return;
		}
		
		// Sized rows × columns × 3 (bold, italic, underline). It is filled only for NORMAL, and
		// entries for unselected cells stay false.
		boolean[][][] boldItalicUnderline = new boolean[rows.length][columnNumber][3];
		
		int[] rowsModel = convertRowModel(table, rows);

		for(int i = 0; i < rowsModel.length; i++)
		{
			if(rowsModel[i] < lib.size())
			{
				if(actionType != ActionType.HIGHLIGHT)
				{
					for(int j = 0; j < columnNumber; j++)
					{
						if(table.isCellSelected(rows[i], j))
						{
							if(actionType == ActionType.BOLD)
							{
								lib.toggleBold(rowsModel[i], j);
								
								if(isMenuSwitch(8) && plib.activeIndex == estimator.activeProjectCopyIndex)
									libCopy.toggleBold(rowsModel[i], j);
							}
							else if(actionType == ActionType.ITALIC)
							{
								lib.toggleItalic(rowsModel[i], j);
								
								if(isMenuSwitch(8) && plib.activeIndex == estimator.activeProjectCopyIndex)
									libCopy.toggleItalic(rowsModel[i], j);
							}
							else if(actionType == ActionType.UNDERLINE)
							{
								lib.toggleUnderline(rowsModel[i], j);
								
								if(isMenuSwitch(8) && plib.activeIndex == estimator.activeProjectCopyIndex)
									libCopy.toggleUnderline(rowsModel[i], j);
							}
							else if(actionType == ActionType.NORMAL)
							{
								// The old flags are captured before setNormal clears them, so undo
								// can restore them.
								boldItalicUnderline[i][j][0] = lib.isBold(rowsModel[i] , j);
								boldItalicUnderline[i][j][1] = lib.isItalic(rowsModel[i] , j);
								boldItalicUnderline[i][j][2] = lib.isUnderline(rowsModel[i] , j);
								
								lib.setNormal(rowsModel[i] , j, false);
								
								if(isMenuSwitch(8) && plib.activeIndex == estimator.activeProjectCopyIndex)	
									libCopy.setNormal(rowsModel[i] , j, false);
							}
						}
					}
				}
				else
				{
					lib.toggleHighLight(rowsModel[i]);
					
					if(isMenuSwitch(8) && plib.activeIndex == estimator.activeProjectCopyIndex)
						libCopy.toggleHighLight(rowsModel[i]);
				}
				
				editDatabase(rowsModel[i], panelNumber);
			}
		}
		
		UndoRedoAction undoRedoAction = new UndoRedoAction(actionType);
		// The payload elements go in this fixed order. The columns are the view indices as they
		// were selected.
		undoRedoAction.setObject(new Object[]{rowsModel, columns, boldItalicUnderline, panelNumber, estimator.activeProjectCopyIndex});
		
		setUndoRedoValues(undoRedoAction, false);

		boolean push = true;
		
		if(isMenuSwitch(1))
		{
			if(rowsModel.length == 0)
				push = false;
			else if(rowsModel.length == 1 && rowsModel[0] == lib.size())
				push = false;
		}

		if(push)
		{
			pushAction(undoRedoAction);
			cleanRedo();
		}

		// The data is marked unsaved only when an undo entry was actually pushed.
		if(((isMenuSwitch(1)) || (isMenuSwitch(8) && plib.activeIndex == estimator.activeProjectCopyIndex)) && push)
			notSaved();

		if(actionType == ActionType.HIGHLIGHT && panelNumber == 0)
		{/*when an action changes a highlight state of a table item the panel should be updated*/
			// While a filter is active, a highlight change can change which rows pass it, so the
			// sorter is rebuilt instead of only repainting.
			if(lib.isFilter() && sorter != null)
				sorter.modelStructureChanged();
			else
				table.repaint();
		}
		else
			table.repaint();

		table.requestFocus();
	}

   

  protected void copyActiveProject(){
    //delete all of pcs
    estimator.pcs.deleteAll();
    //copy cost groups
    CostGroup cg;
    // Cost groups are copied before cost types, and both before the specifications, so the cleared
    // copy is rebuilt in the same order copyProject uses.
    for (int i=0;i<getP().getCostGroupLibrary().size();i++){
      cg=new CostGroup(getP().getCostGroupLibrary().get(i));
      estimator.pcs.getCostGroupLibrary().insertByOrder(cg);
    }
    //copy cost types
    CostType ct;
    for (int i=0;i<getP().getCostTypeLibrary().size();i++){
      ct=new CostType(getP().getCostType(i));
      estimator.pcs.getCostTypeLibrary().insertByOrder(ct);
    }
    // Specification i is inserted at index i, so after the loop the copy has the same
    // specification order as the active project.
    for (int i=0;i<getP().size();i++){
      estimator.pcs.insert(i, getP().get(i));
      for (int j=0;j<getP().getSubstantiation(i).size();j++){
        // A substantiation is added only when the copy has fewer than j+1 entries, so entries
        // already present after the insert are kept rather than duplicated.
        if (j>=estimator.pcs.getSubstantiation(i).size()){
          estimator.pcs.getSubstantiation(i).insert(j,getP().getSubstantiation(i));
        }
      }
    }   
  }
  
  /** Creates an independent copy of copyFromProject
   **/
  public static Project copyProject(Project copyFromProject){
    // The copy starts from empty ProjectData; every group, cost type and specification is added by
    // the loops below.
    Project copyToProject=new Project(new ProjectData());
    //copy cost groups
    CostGroup cg;
    for (int i=0;i<copyFromProject.getCostGroupLibrary().size();i++){
      cg=new CostGroup(copyFromProject.getCostGroupLibrary().get(i));
      copyToProject.getCostGroupLibrary().insertByOrder(cg);
    }
    //copy cost types
    CostType ct;
    for (int i=0;i<copyFromProject.getCostTypeLibrary().size();i++){
      ct=new CostType(copyFromProject.getCostType(i));
      copyToProject.getCostTypeLibrary().insertByOrder(ct);
    }
    for (int i=0;i<copyFromProject.size();i++){
      copyToProject.insert(i);
      // The new specification is inserted empty and then filled from the source with clone.
      copyToProject.get(i).clone(copyFromProject.get(i));
      for (int j=0;j<copyFromProject.getSubstantiation(i).size();j++){
        // Only missing positions are filled, so substantiations the insert or clone already
        // created are not added twice.
        if (j>=copyToProject.getSubstantiation(i).size()){
          copyToProject.getSubstantiation(i).insert(j,copyFromProject.getSubstantiation(i));
        }
      }
    }        
    return copyToProject;
  }  
  
  /**
   * The active menu switch picks which table is edited; n is a row index, and for switches 2, 16,
   * 3, 17 and 4 it is mapped to the record number through the view's NumberLibrary.
   */
  public void editDatabase(int n, int panel) {      
    if (isMenuSwitch(0)){
      database.editProject(n);
    } else if (isMenuSwitch(2)){
      database.editDefaultCostType(((NumberLibrary)((View)getView()).lib).getNumber(n));
    } else if (isMenuSwitch(16)){
      database.editDefaultCostGroup(((NumberLibrary)((View)getView()).lib).getNumber(n));         
    } else if (isMenuSwitch(3)){
      database.editProjectCostType(((NumberLibrary)((View)getView()).lib).getNumber(n));
    } else if (isMenuSwitch(17)){
      database.editProjectCostGroup(((NumberLibrary)((View)getView()).lib).getNumber(n));        
    } else if (isMenuSwitch(4)){
      database.editCostType(((NumberLibrary)((View)getView()).lib).getNumber(n),estimator.activeProjectCopyIndex,estimator.pcs.getCostTypeLibrary());        
    } else if (isMenuSwitch(15)){
      database.editContact(n);              
    } else if (isMenuSwitch(8)){
      if (panel==0){
        database.editProject(n);     
      } else if (panel==1){
        int indexSpecification=n;
        int projectIndex=estimator.activeProjectCopyIndex;
        database.editSpecification(indexSpecification, plib, estimator.pcs, projectIndex);
      } else if (panel==2){
        int projectIndex=estimator.activeProjectCopyIndex;
        // The specification index comes from the active row of pcs, not from n, because n here is
        // the substantiation row.
        int indexSpecification=estimator.pcs.activeIndex;
        int indexSubstantiation = n;
        database.editSubstantiation(plib, estimator.pcs, projectIndex, indexSpecification, indexSubstantiation);
      }
    } else if (isMenuSwitch(21)){
      if (panel==0){
        database.editProject(n);     
      } else if (panel==1){
        // The project and proposal are addressed by their numbers, looked up from the two proposal
        // selection indexes.
        int projectNumber=plib.getNumber(estimator.s0ProposalLibrary);
        int proposalIndex=estimator.s1ProposalLibrary;
        int proposalNumber=((NumberLibrary)plib.getSub(estimator.s0ProposalLibrary)).getNumber(proposalIndex);
        database.editHTMLProposalLibrary(projectNumber, proposalNumber);
      }
    }
  }
      
  
  public void editNumberDatabase(int oldNumber, int newNumber) {          
    if (isMenuSwitch(2)){
      database.editDefaultCostTypeNumber(oldNumber, newNumber);
    } else if (isMenuSwitch(3)){
      database.editProjectCostTypeNumber(oldNumber, newNumber);
      //mark as modified if the active project has a cost type with the new number
      if (getP().existsCostType(newNumber)){
        notSaved();
      }
    } else if (isMenuSwitch(16)){
      database.editDefaultCostGroupNumber(oldNumber, newNumber);      
    } else if (isMenuSwitch(17)){
      database.editProjectCostGroupNumber(oldNumber, newNumber);      
    } else if (isMenuSwitch(4)){
      database.editProjectCostTypeNumber(oldNumber, newNumber,estimator.activeProjectCopyIndex);      
    } 
  }

  public void insertDatabase(int n) {      
    if (isMenuSwitch(2)){
      database.insertDefaultCostType(defaultCostTypeLib.getNumber(n));
    } else if (isMenuSwitch(16)){
      database.insertDefaultCostGroup(defaultCostTypeLib.getCostGroupLibrary().getNumber(n));
    } else if (isMenuSwitch(3)){
        database.insertProjectCostType(getP().getCostTypeLibrary().getNumber(n));      
    } else if (isMenuSwitch(17)){
      database.insertProjectCostGroup(getP().getCostGroupLibrary().getNumber(n));
    } else if (isMenuSwitch(4)){
      // Switch 4 takes the number from pcs rather than from the view's library.
      database.insertCostType(pcs.getCostTypeLibrary().getNumber(n),estimator.activeProjectCopyIndex,pcs.getCostTypeLibrary());        
    } else if (isMenuSwitch(15)){
      database.insertContact(n);               
    }
  }
  
  public void insertDatabase(int n, int m) {
            
  }

  
  protected void deleteDatabase(int n) {
      if (isMenuSwitch(0)){
        database.deleteProject(n);
      } else if (isMenuSwitch(2)){
        database.deleteDefaultCostType(((NumberLibrary)getView().getLib()).getNumber(n));
      } else if (isMenuSwitch(16)){
        database.deleteDefaultCostGroup(((NumberLibrary)getView().getLib()).getNumber(n));
      } else if (isMenuSwitch(3)){
        database.deleteProjectCostType(((NumberLibrary)getView().getLib()).getNumber(n));
      } else if (isMenuSwitch(17)){
        database.deleteProjectCostGroup(((NumberLibrary)getView().getLib()).getNumber(n));
      } else if (isMenuSwitch(4)){
        // As in insertDatabase, switch 4 reads the number from pcs and also passes the active
        // project copy index.
        database.deleteProjectCostType(pcs.getCostTypeLibrary().getNumber(n),estimator.activeProjectCopyIndex);  
      } else if (isMenuSwitch(15)){
        database.deleteContact(n);             
      }
  }

  public void notSaved() {
    estimator.setSave(false);
    // Menu item 16 is enabled only when a save button exists, so both stay in step.
    if (getView().saveButton!=null){
      getView().saveButton.setEnabled(true);
      getMenu().items[16].setEnabled(true);
    }
  }
  public void save() {
    // The recovery counter is reset first; the saved flag and disabled controls are set only after
    // saveProject returns.
    estimator.recoveryCount=0;
    database.saveProject();                
    estimator.setSave(true);
    getView().saveButton.setEnabled(false);
    getMenu().items[16].setEnabled(false);
    restoreFocus();
  }
  public void saveAs() {
    
  }
  public void newDocument(){
    
  }
  public void openDocument(){
    
  }
  
  /**
   * The focus code maps 0 to 3 to the four tables, 4 to the text area and 5 to the text pane; a
   * missing component leaves focus where it is.
   */
  public void restoreFocus(){
    if (getView().tableFocusListener.focus==0){
      if (getView().table0!=null){
        getView().table0.requestFocus();  
      }
    }
    else if (getView().tableFocusListener.focus==1){
      if (getView().table1!=null){
        getView().table1.requestFocus();
      }
    }    
    else if (getView().tableFocusListener.focus==2){
      if (getView().table2!=null){
        getView().table2.requestFocus();
      }
    }
    else if (getView().tableFocusListener.focus==3){
      if (getView().table3!=null){
        getView().table3.requestFocus();
      }
    }
    else if (getView().tableFocusListener.focus==4){
      if (((View)getView()).ta!=null){
        // The text area and text pane request focus only after pending events on the event thread
        // have run.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            ((View)getView()).ta.requestFocus();  
          }
        });        
      }
    }
    else if (getView().tableFocusListener.focus==5){
      if (getView().textpane!=null){
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            getView().textpane.requestFocus();  
          }
        });         
      }
    }    
  }
  
  protected KeyListener klHelp=new KeyListener(){
    public void keyPressed(KeyEvent ke) {
      if (ke.getKeyCode()==KeyEvent.VK_DOWN){
        // The event is consumed so the key scrolls only by the fixed step below.
        ke.consume();
        // One press moves 10 units; with value 95 and maximum 100, y is 105, so the bar is set to
        // 100 instead.
        final int y=getScrollboard()[0].getVerticalScrollBar().getValue()+10;
        if (y>=getScrollboard()[0].getVerticalScrollBar().getMaximum()){
          SwingUtilities.invokeLater(new Runnable(){
            public void run(){
              getScrollboard()[0].getVerticalScrollBar().setValue(getScrollboard()[0].getVerticalScrollBar().getMaximum()); 
            }
          });
        } else {
          SwingUtilities.invokeLater(new Runnable(){
            public void run(){
              getScrollboard()[0].getVerticalScrollBar().setValue(y);
            }
          });
        }
      }
      if (ke.getKeyCode()==KeyEvent.VK_UP){
        ke.consume();
        // With value 5 and minimum 0, y is -5, so the bar is set to 0 instead.
        final int y=getScrollboard()[0].getVerticalScrollBar().getValue()-10;
        if (y<getScrollboard()[0].getVerticalScrollBar().getMinimum()){
          SwingUtilities.invokeLater(new Runnable(){
            public void run(){
              getScrollboard()[0].getVerticalScrollBar().setValue(getScrollboard()[0].getVerticalScrollBar().getMinimum()); 
            }
          });
        } else {
          SwingUtilities.invokeLater(new Runnable(){
            public void run(){
              getScrollboard()[0].getVerticalScrollBar().setValue(y);
            }
          });
        }
      }
    }
    public void keyReleased(KeyEvent ke){}
    public void keyTyped(KeyEvent ke){}   
  };
  
  public void deconstruct() {
  	toolBar.removeAll();
    removeAll();
    // This re-enables the menu bar items; deconstructNoMenu leaves them unchanged.
    getMenu().enableMenuBarItems();
  }
  public void deconstructNoMenu() {
  	toolBar.removeAll();
    removeAll();
  }  
  
  public void update(Observable o, Object s) {
  
  }
  
  /**
   * The active project lives on the estimator, so getP and setP read and replace the shared value
   * rather than a field of this view.
   */
  public Project getP(){
    return estimator.p;
  }
  public void setP(Project p){
    estimator.p=p;
  }
  public HTMLProposalLibrary getPropLib(){
    return getEstimator().getPropLib();
  }
  public ProjectLibrary getProjectLibrary(){
    return getEstimator().getProjectLibrary();
  }



	/**
	 * Deletes the contents of the cells.
	 * Undo-able.
	 */
	protected void delete3() {
		// Picks the copy (pcs) when menu switch 8 is set and getP() when menu switch 1 is set.
		// With neither switch set, project stays null.
		Project project = null;
		if(isMenuSwitch(8))
			project = pcs;
		else if(isMenuSwitch(1))
			project = getP();

		if(project.isValidIndex()) {
			int[] rows = table3.getSelectedRows();
			int[] cols = table3.getSelectedColumns();
			// These arrays are indexed by position in the selection, not by table row and column.
			// For example, a selection of rows 4 and 7 fills [0] and [1].
			Object[][] oldCellValue = new Object[rows.length][cols.length];
			Object[][] oldCellType = new Object[rows.length][cols.length];
			Object[][] oldCellStyle = new Object[rows.length][cols.length];
			int rowPos = 0;
			for(int r : rows) {
				int colPos = 0;
				for(int c : cols) {
					Cell cell = project.get().getCell(r, c);
					// The old text, type and style are captured before the cell is changed, so
					// undo can restore each one.
					oldCellValue[rowPos][colPos] = cell.toString();
					oldCellType[rowPos][colPos] = cell.getCellType();
					oldCellStyle[rowPos][colPos] = cell.getCellStyle();
					// A cleared cell is blank, so formulas that use it read 0.
					cell.setCellType(Cell.CELL_TYPE_BLANK);
					colPos++;
				}
				rowPos++;
			}
			// quantity check and update if formula based
			Cell cellQuantity = project.get().getCell(0, 0);
			if(cellQuantity.getCellType() == Cell.CELL_TYPE_NUMERIC) {
				try {
					// new BigDecimal(double) throws on NaN or infinity. The exception is
					// swallowed, and the previous quantity stays.
					project.get().setQuantity(new BigDecimal(cellQuantity.getNumericCellValue()));
				} catch(Exception e1) {}
			} else if(cellQuantity.getCellType() == Cell.CELL_TYPE_FORMULA) {
				// The formula is evaluated now because its cached result may still reflect cells
				// that were just cleared.
				FormulaEvaluator evaluator = project.get().getWb().getCreationHelper().createFormulaEvaluator();
				CellValue cellValue = evaluator.evaluate(cellQuantity);
				switch(cellValue.getCellType()) {
					case Cell.CELL_TYPE_NUMERIC:  // Returns a numeric value.
						try {
							project.get().setQuantity(new BigDecimal(cellValue.getNumberValue()));
						} catch(Exception e1) {}
						break;
					default:  // other types are ignored
						break;
				}
			}
			// Merges duplicate cell styles in the workbook after the edit.
			HSSFOptimiser.optimiseCellStyles((HSSFWorkbook)project.get().getWb());

			if(isMenuSwitch(8)) {
				// If the shown copy is the active project, its workbook is handed to the parent
				// project. Otherwise the change is written through the database.
				if(getProjectLibrary().getActiveIndex() == getEstimator().activeProjectCopyIndex) { //is active project, then set this project to parents
					getP().setWb(pcs.getActiveIndex(), pcs.getWb()); // no db action needed
					getView().notSaved();
				}
				if(getProjectLibrary().getActiveIndex() != getEstimator().activeProjectCopyIndex) { // not active
					int indexSpecification = pcs.getActiveIndex();
					int projectIndex = getEstimator().activeProjectCopyIndex;
					getEstimator().database
							.editSpecification(indexSpecification, getProjectLibrary(), getEstimator().pcs, projectIndex);
					getEstimator().database
							.editSpecificationSpreadsheet(indexSpecification, getProjectLibrary(), getEstimator().pcs, projectIndex);
					notSaved(); // mark copy substantiation as changed
				}
			}

			// draw
			if(isMenuSwitch(1))
				((EstimateView) this).drawEstimateFrame(false);
			else if(isMenuSwitch(8))
				((CopySubstantiationView) this).drawSpecifications();

			// -- undo remedy --
			Object[] objectUndo = new Object[4];
			objectUndo[0] = oldCellValue;
			objectUndo[1] = oldCellType;
			objectUndo[2] = getEstimator().activeProjectCopyIndex;
			objectUndo[3] = oldCellStyle;
			ActionType actionType = ActionType.SPREADSHEETDELETEUNDO;
			UndoRedoAction undoRedoAction = new UndoRedoAction();
			undoRedoAction.setActionType(actionType);
			undoRedoAction.setObject(objectUndo);
			setUndoRedoValues(undoRedoAction, false);
			pushAction(undoRedoAction);
			// A new action makes the redo history invalid, so it is cleared after the push.
			cleanRedo();
			// -- undo remedy end --
			if(isMenuSwitch(1))
				notSaved(); // quantity maybe changed
			table3.repaint();
		}
		// Focus returns to the table even when nothing was deleted.
		table3.requestFocus();
	}

	/**
	 * Markup with the input text format in Excel.
	 *
	 * @param actionType
	 * 		the action type
	 */
	protected void markupSpreadSheet(ActionType actionType) {
		Project project = null;
		if(estimator.menuSwitch == 8)
			project = pcs;
		else if(estimator.menuSwitch == 1)
			project = getP();

		if(project.isValidIndex()) {
			int[] rows = table3.getSelectedRows();
			int[] cols = table3.getSelectedColumns();
			// Per cell: [0] bold, [1] italic, [2] underline. Only NORMAL records these, and for
			// every other action they stay false.
			boolean[][][] checked = new boolean[rows.length][cols.length][3];
			int rowPos = 0;
			for(int r : rows) {
				int colPos = 0;
				for(int c : cols) {
					Cell cell = project.get().getCell(r, c);
					CellStyle cellStyle = cell.getCellStyle();
					// Each cell gets a fresh font and style, so other cells that share its old
					// style are not changed. The optimiser below merges the duplicates again.
					Font newFont = project.get().getWb().createFont();
					CellStyle newCellStyle = project.get().getWb().createCellStyle();
					short fontIndex = cellStyle.getFontIndex();
					Font fontWb = project.get().getWb().getFontAt(fontIndex);
					short bold = fontWb.getBoldweight();
					if(actionType == ActionType.NORMAL) {
						// The new style carries only the bold, italic and underline flags and the
						// fill colour set in these branches.
						if(Font.BOLDWEIGHT_BOLD == bold)
							checked[rowPos][colPos][0] = true;
						else
							checked[rowPos][colPos][0] = false;
						// for undo:
						checked[rowPos][colPos][1] = fontWb.getItalic();
						byte underline = fontWb.getUnderline();
						// Any underline kind other than none counts as underlined.
						if(underline == Font.U_NONE)
							checked[rowPos][colPos][2] = false;
						else
							checked[rowPos][colPos][2] = true;
						// bold :
						newFont.setBoldweight(Font.BOLDWEIGHT_NORMAL);
						// italic :
						newFont.setItalic(false);
						// highlight :
						if(cellStyle.getFillForegroundColor() != 22)
							newCellStyle.setFillForegroundColor((short) 9);
						else
							newCellStyle.setFillForegroundColor((short) 22);
					} else if(actionType == ActionType.BOLD) {
						// bold :
						if(Font.BOLDWEIGHT_BOLD == bold)
							newFont.setBoldweight(Font.BOLDWEIGHT_NORMAL);
						else
							newFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
						// italic :
						boolean isItalic = fontWb.getItalic();
						newFont.setItalic(isItalic);
						// underline :
						byte underline = fontWb.getUnderline();
						// Every underline kind other than none is reduced to a single underline.
						if(underline == Font.U_NONE)
							newFont.setUnderline(Font.U_NONE);
						else
							newFont.setUnderline(Font.U_SINGLE);
						// highlight :
						if(cellStyle.getFillForegroundColor() != 22)
							newCellStyle.setFillForegroundColor((short) 9);
						else
							newCellStyle.setFillForegroundColor((short) 22);
					} else if(actionType == ActionType.ITALIC) {
						// bold :
						if(Font.BOLDWEIGHT_BOLD == bold)
							newFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
						else
							newFont.setBoldweight(Font.BOLDWEIGHT_NORMAL);
						// italic :
						boolean isItalic = fontWb.getItalic();
						// ITALIC flips italic and keeps bold, underline and highlight. BOLD and
						// UNDERLINE follow the same pattern for their own flag.
						newFont.setItalic(!isItalic);
						// underline :
						byte underline = fontWb.getUnderline();
						if(underline == Font.U_NONE)
							newFont.setUnderline(Font.U_NONE);
						else
							newFont.setUnderline(Font.U_SINGLE);
						// highlight :
						if(cellStyle.getFillForegroundColor() != 22)
							newCellStyle.setFillForegroundColor((short) 9);
						else
							newCellStyle.setFillForegroundColor((short) 22);
					} else if(actionType == ActionType.UNDERLINE) {
						// bold :
						if(Font.BOLDWEIGHT_BOLD == bold)
							newFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
						else
							newFont.setBoldweight(Font.BOLDWEIGHT_NORMAL);
						// italic :
						boolean isItalic = fontWb.getItalic();
						newFont.setItalic(isItalic);
						// underline :
						byte underline = fontWb.getUnderline();
						if(underline == Font.U_NONE)
							newFont.setUnderline(Font.U_SINGLE);
						else
							newFont.setUnderline(Font.U_NONE);
						// highlight :
						if(cellStyle.getFillForegroundColor() != 22)
							newCellStyle.setFillForegroundColor((short) 9);
						else
							newCellStyle.setFillForegroundColor((short) 22);
					} else if(actionType == ActionType.HIGHLIGHT) {
						// bold :
						if(Font.BOLDWEIGHT_BOLD == bold)
							newFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
						else
							newFont.setBoldweight(Font.BOLDWEIGHT_NORMAL);
						// italic :
						boolean isItalic = fontWb.getItalic();
						newFont.setItalic(isItalic);
						// underline
						byte underline = fontWb.getUnderline();
						if(underline == Font.U_NONE)
							newFont.setUnderline(Font.U_NONE);
						else
							newFont.setUnderline(Font.U_SINGLE);
						// highlight :
						if(cellStyle.getFillForegroundColor() == 22)
							newCellStyle.setFillForegroundColor((short) 9);
						else
							newCellStyle.setFillForegroundColor((short) 22);
					}
					newCellStyle.setFont(newFont);
					cell.setCellStyle(newCellStyle);
					colPos++;
				}
				rowPos++;
			}
			// -- undo remedy --
			Object[] objectUndo = null;
			int[] rowModel = rows;
			int[] col = cols;
			// 3 is the spreadsheet panel, the same value as focus 3 in normal() and the other
			// markup entry points.
			int panel = 3;
			// Only the copy view (switch 8) adds a fifth entry, [4], holding the copy index.
			if(getEstimator().menuSwitch == 8)
				objectUndo = new Object[5];
			else
				objectUndo = new Object[4];
			objectUndo[0] = rowModel;
			objectUndo[1] = col;
			objectUndo[2] = checked;
			objectUndo[3] = panel;
			if(getEstimator().menuSwitch == 8)
				objectUndo[4] = getEstimator().activeProjectCopyIndex;
			UndoRedoAction undoRedoAction = new UndoRedoAction();
			undoRedoAction.setActionType(actionType);
			undoRedoAction.setObject(objectUndo);
			setUndoRedoValues(undoRedoAction, false);
			pushAction(undoRedoAction);
			cleanRedo();
			// -- undo remedy end --
			if(isMenuSwitch(1))
				getView().notSaved();
			// This runs after the loop, so every per-cell style created above is merged in one
			// pass.
			HSSFOptimiser.optimiseCellStyles((HSSFWorkbook)project.get().getWb()); // reduces the number of CellStyle
			// and Fonts
			if(estimator.menuSwitch == 8) { // copy spec changed
				if(estimator.plib.activeIndex == estimator.activeProjectCopyIndex) { //is active project, then set this project to parents
					getP().setWb(pcs.getActiveIndex(), pcs.getWb()); // no db action needed
					getView().notSaved();
				}
				if(estimator.plib.activeIndex != estimator.activeProjectCopyIndex) { // not active
					int indexSpecification = pcs.activeIndex;
					int projectIndex = estimator.activeProjectCopyIndex;
					estimator.database
							.editSpecificationSpreadsheet(indexSpecification, estimator.plib, estimator.pcs, projectIndex);
					getView().notSaved(); // mark copy substantiation as changed
				}
			}
			table3.repaint();
		}
		table3.requestFocus();
	}

	/**
	 * Removes the bold, italic and underline format of the selected cell text.<br>
	 * Triggers <code>markup</code> with <code>ActionType.NORMAL</code> for the focused panel.
	 *
	 * @see #markup(UndoRedoAction.ActionType, int)
	 * @see #markupSpreadSheet(UndoRedoAction.ActionType)
	 */
	protected void normal() {
		// Focus 0 to 2 are the tables handled by markup, 3 is the spreadsheet, and 4 and 5 are
		// text components that only get their focus back.
		if(tableFocusListener.focus == 0)
			markup(ActionType.NORMAL, 0);
		else if(tableFocusListener.focus == 1)
			markup(ActionType.NORMAL, 1);
		if(tableFocusListener.focus == 2)
			markup(ActionType.NORMAL, 2);
		else if(tableFocusListener.focus == 3)
			markupSpreadSheet(ActionType.NORMAL);
		else if(tableFocusListener.focus == 4) {
			// The focus request is deferred with invokeLater, so it runs after the current event
			// has been handled.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ta.requestFocus();
				}
			});
		} else if(tableFocusListener.focus == 5 && textpane != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					textpane.requestFocus();
				}
			});
		}
	}

	/**
	 * Markup with the format "bold" in the focused panel.<br>
	 * Triggers <code>markup</code> with <code>ActionType.BOLD</code> for the focused panel.
	 *
	 * @see #markup(UndoRedoAction.ActionType, int)
	 * @see #markupSpreadSheet(UndoRedoAction.ActionType)
	 */
	protected void bold() {
		if(tableFocusListener.focus == 0)
			markup(ActionType.BOLD, 0);
		else if(tableFocusListener.focus == 1)
			markup(ActionType.BOLD, 1);
		else if(tableFocusListener.focus == 2)
			markup(ActionType.BOLD, 2);
		else if(tableFocusListener.focus == 3)
			markupSpreadSheet(ActionType.BOLD);
		else if(tableFocusListener.focus == 4) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ta.requestFocus();
				}
			});
		} else if(tableFocusListener.focus == 5 && textpane != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					textpane.requestFocus();
				}
			});
		}
	}

	/**
	 * Markup with the format "italic" in the focused panel.
	 * Triggers <code>markup</code> with <code>ActionType.ITALIC</code> for the focused panel.
	 *
	 * @see #markup(UndoRedoAction.ActionType, int)
	 * @see #markupSpreadSheet(UndoRedoAction.ActionType)
	 */
	protected void italic() {
		if(tableFocusListener.focus == 0)
			markup(ActionType.ITALIC, 0);
		else if(tableFocusListener.focus == 1)
			markup(ActionType.ITALIC, 1);
		else if(tableFocusListener.focus == 2)
			markup(ActionType.ITALIC, 2);
		else if(tableFocusListener.focus == 3)
			markupSpreadSheet(ActionType.ITALIC);
		else if(tableFocusListener.focus == 4) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ta.requestFocus();
				}
			});
		} else if(tableFocusListener.focus == 5 && textpane != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					textpane.requestFocus();
				}
			});
		}
	}

	/**
	 * Markup with the format "underline" in the focused panel.
	 * Triggers <code>markup</code> with <code>ActionType.UNDERLINE</code> for the focused panel.
	 *
	 * @see #markup(UndoRedoAction.ActionType, int)
	 * @see #markupSpreadSheet(UndoRedoAction.ActionType)
	 */
	protected void underline() {
		if(tableFocusListener.focus == 0)
			markup(ActionType.UNDERLINE, 0);
		else if(tableFocusListener.focus == 1)
			markup(ActionType.UNDERLINE, 1);
		else if(tableFocusListener.focus == 2)
			markup(ActionType.UNDERLINE, 2);
		else if(tableFocusListener.focus == 3)
			markupSpreadSheet(ActionType.UNDERLINE);
		else if(tableFocusListener.focus == 4) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ta.requestFocus();
				}
			});
		} else if(tableFocusListener.focus == 5 && textpane != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					textpane.requestFocus();
				}
			});
		}
	}

	/**
	 * Toggles the highlight format in the focused panel.
	 * Triggers <code>markup</code> with <code>ActionType.HIGHLIGHT</code> for the focused panel.
	 *
	 * @see #markup(UndoRedoAction.ActionType, int)
	 * @see #markupSpreadSheet(UndoRedoAction.ActionType)
	 */
	protected void highlight() {
		if(tableFocusListener.focus == 0)
			markup(ActionType.HIGHLIGHT, 0);
		else if(tableFocusListener.focus == 1)
			markup(ActionType.HIGHLIGHT, 1);
		else if(tableFocusListener.focus == 2)
			markup(ActionType.HIGHLIGHT, 2);
		if(tableFocusListener.focus == 3)
			markupSpreadSheet(ActionType.HIGHLIGHT);
		else if(tableFocusListener.focus == 4) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ta.requestFocus();
				}
			});
		} else if(tableFocusListener.focus == 5 && textpane != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					textpane.requestFocus();
				}
			});
		}
	}

	/**
	 * This is called from the keyboard to process the appropriate "markup" operation.
	 *
	 * @param cmd the markup.
	 * @return true, if cmd is a markup command
	 * @see #normal()
	 * @see #bold()
	 * @see #italic()
	 * @see #underline()
	 * @see #highlight()
	 */
	public boolean markup(String cmd) {
		// "Normal" and "Highlight" are matched literally. The other commands must equal the
		// English menu texts.
		if("Normal".equals(cmd)) {
			normal();
			return true;
		}
		if(Menu.itemsStringEN[62].equals(cmd)) {
			bold();
			return true;
		}
		// Entry 64 is italic and entry 63 is underline, so these indices follow the menu array,
		// not the call order.
		if(Menu.itemsStringEN[64].equals(cmd)) {
			italic();
			return true;
		}
		if(Menu.itemsStringEN[63].equals(cmd)) {
			underline();
			return true;
		}
		if("Highlight".equals(cmd)) {
			highlight();
			return true;
		}
		// Returning false lets the caller treat cmd as some other command.
		return false;
	}

	/**
	 * Loads the project with the given index into the view's copy of the project.
	 * If the index is the active project's index, the active project gets copied instead.
	 *
	 * @param activeProjectCopyIndex
	 * 		the index of the project in the {@link com.cymetec.lib.libraries.ProjectLibrary}
	 */
	protected void loadCopyProject(int activeProjectCopyIndex) {
		// The index is stored before the branch, because both the comparison and the load read it
		// from estimator.
		estimator.activeProjectCopyIndex = activeProjectCopyIndex;
		// For the active project the copy comes from memory rather than from the database.
		if(plib.activeIndex == estimator.activeProjectCopyIndex) // is active project, then copy it
			copyActiveProject();
		else
			database.loadProject(getView().pcs, estimator.activeProjectCopyIndex, false);
		// The index is made valid in both branches after the copy is filled.
		getView().pcs.makeValidIndex();
	}





	/**
	 * Reverses a recorded undo or redo action in the view and returns the action that reverses it again.
	 * When the action was recorded in another view, that view is opened first.
	 * Returns null when the action is null or could not be processed.
	 */
	public UndoRedoAction procesAction(UndoRedoAction action){
		if(action==null){
			return null;
		}
		// stap 1 get the correct information, panel, library, object and columns and so on
		// this is used for returnin the correct undo/redo action
		int row0=action.getRow0();
		int column0=action.getColumn0();
		int row1=action.getRow1();
		int column1=action.getColumn1();
		int row2=action.getRow2();
		int column2=action.getColumn2();
		int row3=action.getRow3();
		int column3=action.getColumn3();
		int[] rows0=action.getRows0();
		int[] columns0=action.getColumns0();
		int[] rows1=action.getRows1();
		int[] columns1=action.getColumns1();
		int[] rows2=action.getRows2();
		int[] columns2=action.getColumns2();
		int[] rows3=action.getRows3();
		int[] columns3=action.getColumns3();
		Object[] objectUndo=action.getObject();
		Object[] objectRedo=null;
		ActionType actionType=action.getActionType();
		// backup the scrollbar position
		int[] scrollbarPosition=action.getScrollbarPosition();
		// backup the menuswitch from which this action was called.
		int oldMenuSwitch=action.getMenuswitch();
		// create the new undoredoaction redo action
		UndoRedoAction newAction = new UndoRedoAction();
		// settings of the redo action such that it is equal copy of the undo action
		newAction.setActionType(actionType);
		// Every coordinate is copied so the returned action points at the same cells, and the
		// reverse edit lands where this one did.
		newAction.setRow0(row0);
		newAction.setColumn0(column0);
		newAction.setRow1(row1);
		newAction.setColumn1(column1);
		newAction.setRow2(row2);
		newAction.setColumn2(column2);
		newAction.setRow3(row3);
		newAction.setColumn3(column3);
		newAction.setRows0(rows0);
		newAction.setColumns0(columns0);
		newAction.setRows1(rows1);
		newAction.setColumns1(columns1);
		newAction.setRows2(rows2);
		newAction.setColumns2(columns2);
		newAction.setRows3(rows3);
		newAction.setColumns3(columns3);
		newAction.setScrollbarPosition(scrollbarPosition);
		// save the menuswitch of the action in the redo event.
		newAction.setMenuswitch(oldMenuSwitch);
		
		// stap 2 a new view needs to be created when the action is not from this view.
		if(!isMenuSwitch(action.getMenuswitch())){
			// delete the current view
			deconstruct();
			// undo an action that is not from this form must be opened in its own form and the correct library
			if(action.isMenuSwitch(0)){
				// The new view is not stored. The branches below reach it through getView(), while
				// plib, database and the library fields are read from this object.
				new ProjectLibraryView(estimator);
			} else
			if(action.isMenuSwitch(1)){
				new EstimateView(estimator);
			} else
			if(action.isMenuSwitch(2)){
				new DefaultCostTypeLibraryView(estimator);
			} else
			if(action.isMenuSwitch(16)){
				new DefaultCostGroupLibraryView(estimator);
			} else
			if(action.isMenuSwitch(3)){
				new ProjectCostTypeLibraryView(estimator);
			} else
			if(action.isMenuSwitch(17)){
				new ProjectCostGroupLibraryView(estimator);
			} else
			if(action.isMenuSwitch(15)){
				new ContactLibraryView(estimator);
			} else
			if(action.isMenuSwitch(8)){
				new CopySubstantiationView(estimator);
			} else
			if(action.isMenuSwitch(21)){
				new ProposalLibraryView(estimator);
			}
		}
		
		// stap 3 select the correct action and do the undo/redo. also request the focus of the panel.
		if(actionType==ActionType.PROJECTNUMBER){
			objectRedo=new Object[1];
			// The current number is kept before it is overwritten. editProjectNumber then receives
			// the replaced number first and the restored one second.
			objectRedo[0]=plib.getNumber(row0);
			plib.setNumber(row0, (Integer)objectUndo[0]);
			// update database
			database.editProjectNumber((Integer)objectRedo[0],(Integer)objectUndo[0]);
			// repaint the view
			getView().table0.repaint();
			getView().adaptView(action);
			// put the new undo action in the stack
			newAction.setObject(objectRedo);
			return newAction;			
		}
		if(actionType==ActionType.ESTIMATORSPECIFICATIONNUMBER){
			objectRedo=new Object[2];
			objectRedo[0]=getP().getNumber(row0);
			objectRedo[1]=getP().getNumberString(row0);
			getView().getP().setNumber(action.getRow0(), (Integer)objectUndo[0]);
			getView().getP().setNumberString(action.getRow0(), (String)objectUndo[1]);
			getView().table0.repaint();
			getView().adaptView(action);
			getView().table0.requestFocus();
			getView().notSaved();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSPECIFICATIONQUANTITY){
			objectRedo=new Object[1];
			objectRedo[0]=getP().getQuantity(row0);
			getView().getP().setQuantity(row0, (BigDecimal)objectUndo[0]);
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table0.requestFocus();
			getView().notSaved();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSPECIFICATIONSTATUS){
			objectRedo=new Object[1];
			objectRedo[0]=getP().getStatus(row0);
			getView().getP().setStatus(row0, (String)objectUndo[0]);
			getView().table0.repaint();
			getView().table1.repaint();
			getView().adaptView(action);
			getView().table0.requestFocus();
			getView().notSaved();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSPECIFICATIONINSERT){
			// 0 contains the rows that where inserted
			int[] row=(int[])objectUndo[0];
			// keep backup of the items deleted so they can be re-insert
			ProjectSpecification[] projectSpecification=new ProjectSpecification[row.length];
			for(int i=0;i<row.length;i++){
				// Rows past the end leave a null entry, and the delete branch skips nulls when
				// re-inserting.
				if(row[i]<getView().getP().size()){
					projectSpecification[i]=getView().getP().get(row[i]);
				}
			}
			objectRedo=new Object[2];
			objectRedo[0]=row;
			objectRedo[1]=projectSpecification;
			// delete the inserted rows
			getView().getP().delete(row);
			// after deleting elements it's possible that the projects activeindex is greater then the size
			if(getView().getP().activeIndex>getView().getP().size()){
				getView().getP().activeIndex=getView().getP().size();
			}
			// update the table model
			((SpecificationTableModel)getView().table0.getModel()).fireTableDataChanged();
			// repaint the tables
			getView().table0.repaint();
			getView().table1.repaint();
			// go the right cell
			getView().adaptView(action);
			// focus the correct table
			getView().table0.requestFocus();
			getView().notSaved();
			// new action is a delete operation (inverse of insert).
			newAction.setObject(objectRedo);
			newAction.setActionType(ActionType.ESTIMATORSPECIFICATIONDELETE);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSPECIFICATIONDELETE){
			objectRedo=new Object[1];
			// Only the rows are passed on; the insert branch reads the elements again before
			// deleting them.
			objectRedo[0]=objectUndo[0];
			// re-insert the deleted items
			// 0 contains the rows that where deleted
			int[] row=(int[])objectUndo[0];
			// backup of the deleted items
			ProjectSpecification[] projectSpecification=(ProjectSpecification[])objectUndo[1];
			// re-insert the deleted rows
			for(int i=0;i<row.length;i++){
				// Inserting in array order puts each row back at its recorded index when the rows
				// are ascending.
				if(projectSpecification[i]!=null){
					getView().getP().insert(row[i]);
					getView().getP().set(row[i], projectSpecification[i]);
				}
			}
			// update the table model
			((SpecificationTableModel)getView().table0.getModel()).fireTableDataChanged();
			((EstimateView)getView()).drawEstimateFrame(true);
			// go the right cell
			getView().adaptView(action);
			// focus the correct table
			getView().table0.requestFocus();
			getView().notSaved();
			// new action is an insert operation (inverse of delete).
			newAction.setObject(objectRedo);
			newAction.setActionType(ActionType.ESTIMATORSPECIFICATIONINSERT);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORNOTECHANGE){
			objectRedo=new Object[1];
			objectRedo[0]=getView().getP().getNote(row0);
			// The note area's listener is removed around setText below, so the restored text does
			// not fire dlEstimateFrame.
			getView().getP().setNote(row0, (String)objectUndo[0]);
			((EstimateView)getView()).ta.getDocument().removeDocumentListener(((JTextAreaNote)((EstimateView)getView()).ta).dlEstimateFrame);
			((EstimateView)getView()).ta.setText(getView().getP().getNote(row0));
			((EstimateView)getView()).ta.getDocument().addDocumentListener(((JTextAreaNote)((EstimateView)getView()).ta).dlEstimateFrame);
			getView().adaptView(action);
			((EstimateView)getView()).ta.requestFocus();
			getView().notSaved();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORNOTEINSERT){
			objectRedo=new Object[1];
			// The note is saved before its row is deleted so the delete action can insert it
			// again.
			objectRedo[0]=getView().getP().getNote(row0);
			// delete the inserted row
			getView().getP().delete(row0);
			// update the table model
			((SpecificationTableModel)getView().table0.getModel()).fireTableDataChanged();
			// repaint the tables
			getView().table0.repaint();
			getView().table1.repaint();
			((EstimateView)getView()).ta.getDocument().removeDocumentListener(((JTextAreaNote)((EstimateView)getView()).ta).dlEstimateFrame);
			((EstimateView)getView()).ta.setText("");
			((EstimateView)getView()).ta.getDocument().addDocumentListener(((JTextAreaNote)((EstimateView)getView()).ta).dlEstimateFrame);
			getView().adaptView(action);
			((EstimateView)getView()).ta.requestFocus();
			getView().notSaved();
			newAction.setActionType(ActionType.ESTIMATORNOTEDELETE);
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORNOTEDELETE){
			objectRedo=new Object[1];
			// The insert branch reads the note back from the project, so no object is needed.
			objectRedo[0]=null;
			getP().insert(row0);
			getP().setNote(row0, (String)objectUndo[0]);
			// update the table model
			((SpecificationTableModel)getView().table0.getModel()).fireTableDataChanged();
			// repaint the tables
			getView().table0.repaint();
			getView().table1.repaint();
			getView().adaptView(action);
			((EstimateView)getView()).ta.requestFocus();
			getView().notSaved();
			newAction.setObject(objectRedo);
			newAction.setActionType(ActionType.ESTIMATORNOTEINSERT);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONPROJECTCOSTTYPENUMBER){
			objectRedo=new Object[1];
			objectRedo[0]=getP().getCostTypeNumber(row0,row1);
			getView().getP().setCostTypeNumber(row0, row1, (Integer)objectUndo[0]);
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			getView().notSaved();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONDEFAULTCOSTTYPENUMBERUNDO){
			// set the project activeindex to row0
			// important for displaying so do before doign actions
			getView().getP().activeIndex=row0;
			// objectUndo[0] is the number the row had before, and objectUndo[2] says whether its
			// cost group already existed in the project. Slot 1 is not used.
			int costTypeNumberUndo=(Integer)objectUndo[0];
			boolean costGroupExists=(Boolean)objectUndo[2];
			// get the project number of the costtype that doe's not need to be included anymore
			int costTypeNumberRedo=getP().getCostTypeNumber(row0, row1);
			// restore the previous costtype number
			getP().setCostTypeNumber(row0, row1, costTypeNumberUndo);
			// get the index of the costtype
			int index=getP().getCostTypeLibrary().lookUpIndex(costTypeNumberRedo);
			// get the costgroupnumber from the costtype
			int costGroupNumber=getP().getCostTypeLibrary().getCostGroupNumber(index);
			// delete costtype
			getP().getCostTypeLibrary().delete(index);
			// delete costtype from database
			database.deleteProjectCostType(costTypeNumberRedo);
			// if costgroup can also deleted...
			if(!costGroupExists){
				// get the index of the costgroup
				int indexCostGroup=getP().getCostGroupLibrary().lookUpIndex(costGroupNumber);
				// costGroupNumber was read from the cost type before that cost type was deleted,
				// since it cannot be looked up afterwards. The group is only removed when the
				// action recorded it as new.
				getP().getCostGroupLibrary().delete(indexCostGroup);
				database.deleteProjectCostGroup(costGroupNumber);
			}
			objectRedo=new Object[3];
			objectRedo[0]=costTypeNumberRedo;
			// The cost group flag passes through unchanged, so alternating undo and redo keep the
			// same decision.
			objectRedo[2]=objectUndo[2];
			// draw the new view
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			getView().notSaved();
			newAction.setObject(objectRedo);
			newAction.setActionType(ActionType.ESTIMATORSUBSTANTIATIONDEFAULTCOSTTYPENUMBERREDO);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONDEFAULTCOSTTYPENUMBERREDO){
			// set the project activeindex to row0
			// important for displaying so do before doign actions
			getView().getP().activeIndex=row0;
			// the default costtype number to set again
			int costTypeNumberUndo=(Integer)objectUndo[0];
			// find the costtype in the default library
			int row=defaultCostTypeLib.lookUpIndex(costTypeNumberUndo);
			// find the costgroup number
			int costGroupNumber=defaultCostTypeLib.getCostGroupNumber(row);
			// check if this costgroup exists in the current project.
			boolean projectCostGroupExists=getView().getP().getCostGroupLibrary().numberExists(costGroupNumber);
			// does the costgroup exists in the default costgroup library?
			boolean defaultCostGroupExists=defaultCostTypeLib.getCostGroupLibrary().numberExists(costGroupNumber);
			// get the costtypenumber we need to store
			int defaultCostTypeNumber=defaultCostTypeLib.getNumber(row);
			// copy costgroup from library to library when necessary
			if(!projectCostGroupExists && defaultCostGroupExists){
				// The group is copied before the cost type, and each copy is also inserted in the
				// database. Neither is copied when it is already in the project.
				getP().copyFromCostGroupLibraryToProjectCostGroupLibrary(defaultCostTypeLib.getCostGroupLibrary(), costGroupNumber);
				// insert costgroup into database
				database.insertProjectCostGroup(costGroupNumber);
			}
			// copy costtype from library to library when necessary
			if(!getView().getP().costTypeNumberExists(defaultCostTypeNumber)){
				// The project keeps the default library number, which is the number the undo
				// branch later looks up and deletes.
				getP().copyFromCostTypeLibraryToProjectCostTypeLibrary(defaultCostTypeLib, defaultCostTypeNumber);
				// insert costtype into database
				database.insertProjectCostType(defaultCostTypeNumber);
			}
			// get the costtypenumber from the row that will be replaced
			int costTypeNumberRedo=getP().getCostTypeNumber(row0, row1);
			// link the costtypenumber to the item
			getP().setCostTypeNumber(row0, row1, costTypeNumberUndo);
			// Slot 0 holds the number being replaced, and slot 2 carries the cost group flag
			// through.
			objectRedo=new Object[3];
			objectRedo[0]=costTypeNumberRedo;
			objectRedo[2]=objectUndo[2];
			// draw the new view
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			getView().notSaved();
			newAction.setActionType(ActionType.ESTIMATORSUBSTANTIATIONDEFAULTCOSTTYPENUMBERUNDO);
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONPROJECTCOSTTYPENUMBERLASTROWUNDO){
			// set the project activeindex to row0
			// important for displaying so do before doign actions
			getP().activeIndex=row0;
			// delete the last row and keep its costtype number
			int size=getP().getSub().size();
			// row1 is expected to be the last substantiation row, since that row's cost type is
			// kept while the row at size-1 is deleted.
			int costTypeNumber=getP().getSubstantiation().get(row1).getCostTypeNumber();
			getP().getSub().delete(size-1);
			objectRedo=new Object[1];
			objectRedo[0]=costTypeNumber;
			// draw the new view
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			getView().notSaved();
			newAction.setActionType(ActionType.ESTIMATORSUBSTANTIATIONPROJECTCOSTTYPENUMBERLASTROWREDO);
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONPROJECTCOSTTYPENUMBERLASTROWREDO){
			// set the project activeindex to row0
			// important for displaying so do before doign actions
			getP().activeIndex=row0;
			// re-create the row with the objectUndo[0] costtypenumber
			int size=getP().getSub().size();
			int costTypeNumber=(Integer)objectUndo[0];
			// Appends at the end. row1 is expected to equal the old size, so the new row is the
			// one updated below.
			getP().getSubstantiation().insert(size);
			((SubstantiationElement)getP().get(row0, row1)).setCostTypeNumber(costTypeNumber);
			// draw the new view
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			getView().notSaved();
			newAction.setActionType(ActionType.ESTIMATORSUBSTANTIATIONPROJECTCOSTTYPENUMBERLASTROWUNDO);
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONDEFAULTCOSTTYPENUMBERLASTROWUNDO){
			// set the project activeindex to row0
			// important for displaying so do before doign actions
			getP().activeIndex=row0;
			boolean costGroupExists=(Boolean)objectUndo[2];
			// delete the last row and keep its costtype number
			int size=getP().getSub().size();
			// Reads the last row directly, since that is the row being removed.
			int costTypeNumberRedo=getP().getCostTypeNumber(row0, size-1);
			getP().getSub().delete(size-1);
			// get the index of the costtype in the current project
			int index=getP().getCostTypeLibrary().lookUpIndex(costTypeNumberRedo);
			// get the costgroupnumber from the costtype
			int costGroupNumber=getP().getCostTypeLibrary().getCostGroupNumber(index);
			// delete costtype
			getP().getCostTypeLibrary().delete(index);
			// delete costtype from database
			database.deleteProjectCostType(costTypeNumberRedo);
			// if costgroup can also deleted...
			if(!costGroupExists){
				// get the index of the costgroup
				int indexCostGroup=getView().getP().getCostGroupLibrary().lookUpIndex(costGroupNumber);
				getView().getP().getCostGroupLibrary().delete(indexCostGroup);
				database.deleteProjectCostGroup(costGroupNumber);
			}
			objectRedo=new Object[3];
			objectRedo[0]=costTypeNumberRedo;
			objectRedo[2]=objectUndo[2];
			// draw the new view
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			getView().notSaved();
			newAction.setActionType(ActionType.ESTIMATORSUBSTANTIATIONDEFAULTCOSTTYPENUMBERLASTROWREDO);
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONDEFAULTCOSTTYPENUMBERLASTROWREDO){
			// set the project activeindex to row0
			// important for displaying so do before doign actions
			getP().activeIndex=row0;
			// re-create the row with the objectUndo[0] costtypenumber
			int costTypeNumberUndo=(Integer)objectUndo[0];
			// find the costtype in the default library
			int row=defaultCostTypeLib.lookUpIndex(costTypeNumberUndo);
			// find the costgroup number
			int costGroupNumber=defaultCostTypeLib.getCostGroupNumber(row);
			// check if this costgroup exists in the current project.
			boolean projectCostGroupExists=getP().getCostGroupLibrary().numberExists(costGroupNumber);
			// does the costgroup exists in the default costgroup library?
			boolean defaultCostGroupExists=defaultCostTypeLib.getCostGroupLibrary().numberExists(costGroupNumber);
			// get the costtypenumber we need to store
			int defaultCostTypeNumber=defaultCostTypeLib.getNumber(row);
			// copy costgroup from library to library when necessary
			if(!projectCostGroupExists && defaultCostGroupExists){
				getP().copyFromCostGroupLibraryToProjectCostGroupLibrary(defaultCostTypeLib.getCostGroupLibrary(), costGroupNumber);
				// insert costgroup into database
				database.insertProjectCostGroup(costGroupNumber);
			}
			// copy costtype from library to library when necessary
			if(!getP().costTypeNumberExists(defaultCostTypeNumber)){
				getP().copyFromCostTypeLibraryToProjectCostTypeLibrary(defaultCostTypeLib, defaultCostTypeNumber);
				// insert costtype into database
				database.insertProjectCostType(defaultCostTypeNumber);
			}
			int size=getP().getSub().size();
			getP().getSubstantiation().insert(size);
			((SubstantiationElement)getP().get(row0, size)).setCostTypeNumber(costTypeNumberUndo);
			// The same object array is reused because it still holds the number and the cost group
			// flag the undo branch needs.
			objectRedo=objectUndo;
			// draw the new view
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			getView().notSaved();
			newAction.setActionType(ActionType.ESTIMATORSUBSTANTIATIONDEFAULTCOSTTYPENUMBERLASTROWUNDO);
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONDESCRIPTION){
			objectRedo=new Object[1];
			objectRedo[0]=getView().getP().getDescription(row0,row1);
			getView().getP().setDescription(row0, row1, (String)objectUndo[0]);
			// link to projectlibrary number
			int costTypeNumber=getView().getP().getCostTypeNumber(row0, row1);
			// link project costtype number for saving item into database
			database.editProjectCostType(costTypeNumber);
			// Description, price and unit are saved through the project cost type record in the
			// database. Unlike the other edits here, these branches do not call notSaved().
			getView().table1.repaint();
			getView().adaptView(action);
			getView().table1.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONPRICE){
			objectRedo=new Object[1];
			objectRedo[0]=getView().getP().getPrice(row0,row1);
			getView().getP().setPrice(row0,row1, (BigDecimal)objectUndo[0]);
			// link to projectlibrary number
			int costTypeNumber=getView().getP().getCostTypeNumber(row0, row1);
			// link project costtype number for saving item into database
			database.editProjectCostType(costTypeNumber);
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONUNITS){
			objectRedo=new Object[1];
			objectRedo[0]=getView().getP().getUnits(row0,row1);
			getView().getP().setUnits(row0,row1, (BigDecimal)objectUndo[0]);
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			getView().notSaved();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONPRODUCTION){
			objectRedo=new Object[2];
			objectRedo[0]=getView().getP().getProduction(row0,row1);
			objectRedo[1]=getView().getP().getCalculationType(row0,row1);
			// Production and calculation type are restored as a pair, since both are recorded
			// together.
			getView().getP().setProduction(row0,row1, (BigDecimal)objectUndo[0]);
			getView().getP().setCalculationType(row0, row1, (String)objectUndo[1]);
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			getView().notSaved();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONUNIT){
			objectRedo=new Object[1];
			objectRedo[0]=getView().getP().getUnit(row0,row1);
			getView().getP().setUnit(row0,row1, (String)objectUndo[0]);
			// link to projectlibrary number
			int costTypeNumber=getView().getP().getCostTypeNumber(row0, row1);
			// link project costtype number for saving item into database
			database.editProjectCostType(costTypeNumber);
			getView().repaint();
			getView().adaptView(action);
			getView().table1.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONINCLUDE){
			// set the project activeindex to row0
			// important for displaying so do before doign actions
			getView().getP().activeIndex=row0;
			// check if the project index is in bounds
			if(getView().getP().isValidIndex()){
				// check if there is an element selected
				if(rows1.length>0){
					// Rows that are not valid in the substantiation are skipped silently.
					for(int i=0;i<rows1.length;i++){
						// check if the selected row is valid in the substantiation object
						if(getView().getP().getSub().isValidIndex(rows1[i])){
							// get the state of the 'included' boolean in substantiation.
							boolean included=getView().getP().isIncluded(getView().getP().activeIndex, rows1[i]);
							// toggle the 'included' boolean in substantiation
							getView().getP().setIncluded(getView().getP().activeIndex, rows1[i], !included);
						}
					}
				}
			}
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			getView().notSaved();
			// The toggle is its own inverse, so replaying it on the same rows restores them. The
			// branch only reads row0 and rows1, so no object is attached.
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONINSERT){
			// objectUndo[0]=activeindexspec
			// objectUndo[1]=rowSubstantiations
			int specificationIndex=(Integer)objectUndo[0];
			int[] row=(int[])objectUndo[1];
			SubstantiationElement[] substantiationElement=new SubstantiationElement[row.length];
			for(int i=0;i<row.length;i++){
				if(i<getView().getP().getSubstantiation(specificationIndex).size()){
					substantiationElement[i]=getView().getP().getSubstantiation(specificationIndex).get(row[i]);
				}
			}
			// setting up the new row object
			objectRedo=new Object[6];
			// Slots 2 to 4 stay null; the delete branch reads only 0, 1 and 5.
			objectRedo[0]=specificationIndex;
			objectRedo[1]=row;
			objectRedo[2]=null;
			objectRedo[3]=null;
			objectRedo[4]=null;
			objectRedo[5]=substantiationElement;
			// delete the rows
			getView().getP().getSubstantiation(specificationIndex).delete(row);
			// drawing view
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			getView().notSaved();
			newAction.setObject(objectRedo);
			newAction.setActionType(ActionType.ESTIMATORSUBSTANTIATIONDELETE);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONDELETE){
			// objectUndo[0]=activeindexspec
			// objectUndo[1]=rowSubstantiations
			// objectUndo[5]=substantiationElement[]
			int specificationIndex=(Integer)objectUndo[0];
			int[] row=(int[])objectUndo[1];
			SubstantiationElement[] substantiationElement=(SubstantiationElement[])objectUndo[5];
			// setting up the new row object
			objectRedo=new Object[2];
			// The insert branch only needs the specification and the rows; it reads the elements
			// again before deleting them.
			objectRedo[0]=specificationIndex;
			objectRedo[1]=row;
			for(int i=0;i<row.length;i++){
				if(substantiationElement[i]!=null){
					getView().getP().getSubstantiation(specificationIndex).insert(row[i]);
					getView().getP().getSubstantiation(specificationIndex).set(row[i], substantiationElement[i]);
				}
			}
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			getView().notSaved();
			newAction.setObject(objectRedo);
			newAction.setActionType(ActionType.ESTIMATORSUBSTANTIATIONINSERT);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONINSERTDEFAULTCOSTTYPE){
			// objectUndo
			// 0 int[][] inserted rows
			// 1 int rowLength
			// 2 boolean[] costtypes that must stay in the library
			// 3 int[] costtype numbers
			// 4 ArrayList<Integer> costgroup numbers to remove
			// 5 int[] active sub index per specification

			// preparation for making the snapshot of the library
			int rowLength=(Integer)objectUndo[1];
			// One row of positions and cost types per affected specification, each rowLength long.
			int[][] costTypeRows=new int[((int[][])objectUndo[0]).length][rowLength];
			int[][] rowsDelete=new int[((int[][])objectUndo[0]).length][rowLength];
			int[] rows=(int[])objectUndo[3];
			boolean[] deleteSwitch=(boolean[])objectUndo[2];
			ArrayList<Integer> costGroupListUndo=(ArrayList<Integer>)objectUndo[4];
			if(rows0.length!=0){
				for(int i=0;i<((int[][])objectUndo[0]).length;i++){
					Substantiation sub=getView().getP().getSubstantiation(rows0[i]);
					// find out if the selected item may have sub items
					if(getView().getP().hasPermissionToHaveSubElements(rows0[i])){
						sub.activeIndex=((int[])objectUndo[5])[i];
						// loop through all the items backwards
						for(int j=rowLength-1;j>=0;j--){
							// Rows are visited from the last back to the first, so deleting
							// sub.activeIndex+j does not shift the rows still to be read. Each
							// row's cost type is saved before the row goes, for the redo branch.
							costTypeRows[i][j]=sub.get(sub.activeIndex+j).getCostTypeNumber();
							// This parses as (marker==-1 && j==0) || j!=0. Every row after the
							// first is removed. The first is removed only when its marker is -1,
							// meaning it was inserted; otherwise it existed before and only its
							// cost type changed.
							if(((int[][])objectUndo[0])[i][j]==-1 && j==0 || j!=0){
								// delete the sub item
								sub.delete(sub.activeIndex+j);
							}
						}
						// A marker other than -1 is the cost type the first row held before the
						// insert. The row is kept and that number is written back.
						if(((int[][])objectUndo[0])[i][0]!=-1){
							// restore the costtype of the first row
							getView().getP().setCostTypeNumber(rows0[i], sub.activeIndex, ((int[][])objectUndo[0])[i][0]);
						}
						// store the inserted rows for reinserting them
						for(int j=0;j<rowLength;j++){
							// Absolute positions are stored so the redo branch can insert at the
							// same places. With activeIndex 3 and rowLength 2, they are 3 and 4.
							rowsDelete[i][j]=sub.activeIndex+j;
						}
					}
				}
			} else {
				// With no specification selected, only row0 is handled, using the first entry of
				// each array.
				Substantiation sub=getView().getP().getSubstantiation(row0);
				// find out if the selected item may have sub items
				if(getView().getP().hasPermissionToHaveSubElements(row0)){
					sub.activeIndex=((int[])objectUndo[5])[0];
					// loop through all the items backwards
					for(int j=rowLength-1;j>=0;j--){
						costTypeRows[0][j]=sub.get(sub.activeIndex+j).getCostTypeNumber();
						if(((int[][])objectUndo[0])[0][j]==-1 && j==0 || j!=0){
							// delete the sub item
							sub.delete(sub.activeIndex+j);
						}
					}
					if(((int[][])objectUndo[0])[0][0]!=-1){
						// restore the costtype of the first row
						getView().getP().setCostTypeNumber(getView().getP().activeIndex, sub.activeIndex, ((int[][])objectUndo[0])[0][0]);
					}
					// store the inserted rows for reinserting them
					for(int j=0;j<rowLength;j++){
						rowsDelete[0][j]=sub.activeIndex+j;
					}
				}
			}
			// delete the inserted costtypenumbers
			for(int i=0;i<deleteSwitch.length;i++){
				// A false entry marks a cost type the insert added to the project. True entries
				// existed before and stay in the library and the database.
				if(deleteSwitch[i]==!true){
					int index=getView().getP().getCostTypeLibrary().lookUpIndex(rows[i]);
					getView().getP().getCostTypeLibrary().delete(index);
					database.deleteProjectCostType(rows[i]);
				}
			}
			// delete the inserted costgroupnumbers
			for(int i=0;i<costGroupListUndo.size();i++){
				int number=costGroupListUndo.get(i);
				int index=getView().getP().getCostGroupLibrary().lookUpIndex(number);
				getView().getP().getCostGroupLibrary().delete(index);
				database.deleteProjectCostGroup(number);
			}
			// preparation for restoring the snapshot of the library
			objectRedo=new Object[7];
			// Slot 1 changes meaning here. The undo object holds rowLength, while the returned
			// delete action holds the int[][] of row positions, and slot 6 gains the saved cost
			// types. The delete branch relies on this layout.
			objectRedo[0]=objectUndo[0];
			objectRedo[1]=rowsDelete;
			objectRedo[2]=objectUndo[2];
			objectRedo[3]=rows;
			objectRedo[4]=costGroupListUndo;
			objectRedo[5]=objectUndo[5];
			objectRedo[6]=costTypeRows;
			// redraw the table because an item has been deleted.
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			getView().notSaved();
			newAction.setObject(objectRedo);
			newAction.setActionType(ActionType.ESTIMATORSUBSTANTIATIONDELETEDEFAULTCOSTTYPE);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONDELETEDEFAULTCOSTTYPE){
			// set the project activeindex to row0
			// important for displaying so do before doign actions
			getView().getP().activeIndex=row0;
			// preparation of restoring the library
			int[][] rowsDelete=(int[][])objectUndo[1];
			int[][] costTypeRows=(int[][])objectUndo[6];
			// setup actionredo
			objectRedo=new Object[7];
			objectRedo[0]=objectUndo[0];
			// Converted back to a row count, because the insert branch reads slot 1 as rowLength.
			objectRedo[1]=rowsDelete[0].length;
			objectRedo[2]=objectUndo[2];
			objectRedo[3]=objectUndo[3];
			objectRedo[4]=objectUndo[4];
			objectRedo[5]=objectUndo[5];
			objectRedo[6]=objectUndo[6];
			// insert the costtypes again into the project library
			for(int i=0;i<((int[])objectUndo[3]).length;i++){
				// find the costtype in the defaultCostType lib
				int row=defaultCostTypeLib.lookUpIndex(((int[])objectUndo[3])[i]);
				// find the costgroup number
				int costGroupNumber=defaultCostTypeLib.getCostGroupNumber(row);
				// check if this costgroup exists in the current project.
				boolean projectCostGroupExists=getView().getP().getCostGroupLibrary().numberExists(costGroupNumber);
				// does the costgroup exists in the default costgroup library?
				boolean defaultCostGroupExists=defaultCostTypeLib.getCostGroupLibrary().numberExists(costGroupNumber);
				// get the costtypenumber we need to store
				int defaultCostTypeNumber=defaultCostTypeLib.getNumber(row);
				// copy costtype from library to library when necessary
				if(!getView().getP().costTypeNumberExists(defaultCostTypeNumber)){
					getView().getP().copyFromCostTypeLibraryToProjectCostTypeLibrary(defaultCostTypeLib, defaultCostTypeNumber);
					// insert costtype into database
					database.insertProjectCostType(defaultCostTypeNumber);
				}
				if(!projectCostGroupExists && defaultCostGroupExists){
					getView().getP().copyFromCostGroupLibraryToProjectCostGroupLibrary(defaultCostTypeLib.getCostGroupLibrary(), costGroupNumber);
					// insert costgroup into database
					database.insertProjectCostGroup(costGroupNumber);
				}
			}
			// check if there is an object selected in the specification list
			if(rows0.length==0){
				Substantiation sub=getView().getP().getSubstantiation(row0);
				// loop through all the inserted items
				for(int j=0;j<rowsDelete[0].length;j++){
					// find out if the selected item may have sub items
					if(getP().hasPermissionToHaveSubElements(row0)){
						sub.activeIndex=((int[])objectUndo[5])[0];
						// Rows are inserted in ascending order so each lands on its recorded
						// position. The first row is only inserted again when its marker is -1;
						// otherwise it still exists and just gets its cost type back.
						if(((int[][])objectUndo[0])[0][0]==-1 && j==0 || j!=0){
							// insert the sub items
							sub.insert(rowsDelete[0][j]);
						}
						// insert the costtypenumber
						sub.get(rowsDelete[0][j]).setCostTypeNumber(costTypeRows[0][j]);
					}
				}
			} else {
				for(int i=0;i<((int[][])objectUndo[0]).length;i++){
					Substantiation sub=getView().getP().getSubstantiation(rows0[i]);
					// loop through all the inserted items
					for(int j=0;j<rowsDelete[i].length;j++){
						// find out if the selected item may have sub items
						if(getP().hasPermissionToHaveSubElements(rows0[i])){
							sub.activeIndex=((int[])objectUndo[5])[i];
							// Same rule as above, applied per selected specification.
							if(((int[][])objectUndo[0])[i][0]==-1 && j==0 || j!=0){
								// insert the sub items
								sub.insert(rowsDelete[i][j]);
							}
							// insert the costtypenumber
							sub.get(rowsDelete[i][j]).setCostTypeNumber(costTypeRows[i][j]);
						}
					}
				}
			}
			// draw the new view
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			getView().notSaved();
			newAction.setActionType(ActionType.ESTIMATORSUBSTANTIATIONINSERTDEFAULTCOSTTYPE);
			newAction.setObject(objectRedo);
			return newAction;
		}
		// Same shape as the default cost type insert, but the cost types came from the project
		// library, so no cost type or group is deleted.
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONINSERTPROJECTCOSTTYPE){
			// preparation for making the snapshot of the library
			int rowLength=(Integer)objectUndo[1];
			int[][] costTypeRows=new int[((int[][])objectUndo[0]).length][rowLength];
			int[][] rowsDelete=new int[((int[][])objectUndo[0]).length][rowLength];
			if(rows0.length!=0){
				for(int i=0;i<((int[][])objectUndo[0]).length;i++){
					Substantiation sub=getView().getP().getSubstantiation(rows0[i]);
					// find out if the selected item may have sub items
					if(getView().getP().hasPermissionToHaveSubElements(rows0[i])){
						sub.activeIndex=((int[])objectUndo[5])[i];
						// loop through all the items backwards
						for(int j=rowLength-1;j>=0;j--){
							costTypeRows[i][j]=sub.get(sub.activeIndex+j).getCostTypeNumber();
							if(((int[][])objectUndo[0])[i][j]==-1 && j==0 || j!=0){
								// delete the sub item
								sub.delete(sub.activeIndex+j);
							}
						}
						if(((int[][])objectUndo[0])[i][0]!=-1){
							// restore the costtype of the first row
							getView().getP().setCostTypeNumber(getView().getP().activeIndex, sub.activeIndex, ((int[][])objectUndo[0])[0][0]);
						}
						// store the inserted rows for reinserting them
						for(int j=0;j<rowLength;j++){
							rowsDelete[i][j]=sub.activeIndex+j;
						}
					}
				}
			} else {
				Substantiation sub=getView().getP().getSubstantiation(row0);
				// find out if the selected item may have sub items
				if(getView().getP().hasPermissionToHaveSubElements(row0)){
					sub.activeIndex=((int[])objectUndo[5])[0];
					// loop through all the items backwards
					for(int j=rowLength-1;j>=0;j--){
						costTypeRows[0][j]=sub.get(sub.activeIndex+j).getCostTypeNumber();
						if(((int[][])objectUndo[0])[0][j]==-1 && j==0 || j!=0){
							// delete the sub item
							sub.delete(sub.activeIndex+j);
						}
					}
					if(((int[][])objectUndo[0])[0][0]!=-1){
						// restore the costtype of the first row
						getView().getP().setCostTypeNumber(getView().getP().activeIndex, sub.activeIndex, ((int[][])objectUndo[0])[0][0]);
					}
					// store the inserted rows for reinserting them
					for(int j=0;j<rowLength;j++){
						rowsDelete[0][j]=sub.activeIndex+j;
					}
				}
			}
			// preparation for restoring the snapshot of the library
			objectRedo=new Object[7];
			// Slots 3 and 4 stay null because this pair never touches the libraries.
			objectRedo[0]=objectUndo[0];
			objectRedo[1]=rowsDelete;
			objectRedo[2]=objectUndo[2];
			objectRedo[5]=objectUndo[5];
			objectRedo[6]=costTypeRows;
			// redraw the table because an item has been deleted.
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			getView().notSaved();
			newAction.setActionType(ActionType.ESTIMATORSUBSTANTIATIONDELETEPROJECTCOSTTYPE);
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONDELETEPROJECTCOSTTYPE){
			// set the project activeindex to row0
			// important for displaying so do before doign actions
			getView().getP().activeIndex=row0;
			// preparation of restoring the library
			int[][] rowsDelete=(int[][])objectUndo[1];
			int[][] costTypeRows=(int[][])objectUndo[6];
			// setup actionredo
			objectRedo=new Object[7];
			objectRedo[0]=objectUndo[0];
			objectRedo[1]=rowsDelete[0].length;
			objectRedo[2]=objectUndo[2];
			objectRedo[5]=objectUndo[5];
			objectRedo[6]=objectUndo[6];
			// check if there is an object selected in the specification list
			if(rows0.length==0){
				Substantiation sub=getView().getP().getSubstantiation(row0);
				// loop through all the inserted items
				for(int j=0;j<rowsDelete[0].length;j++){
					// find out if the selected item may have sub items
					if(getP().hasPermissionToHaveSubElements(row0)){
						sub.activeIndex=((int[])objectUndo[5])[0];
						// Same rule as the default cost type delete: the first row is only
						// re-inserted when its marker is -1.
						if(((int[][])objectUndo[0])[0][0]==-1 && j==0 || j!=0){
							// insert the sub items
							sub.insert(rowsDelete[0][j]);
						}
						// insert the costtypenumber
						sub.get(rowsDelete[0][j]).setCostTypeNumber(costTypeRows[0][j]);
					}
				}
			} else {
				for(int i=0;i<((int[][])objectUndo[0]).length;i++){
					Substantiation sub=getView().getP().getSubstantiation(rows0[i]);
					// loop through all the inserted items
					for(int j=0;j<rowsDelete[i].length;j++){
						// find out if the selected item may have sub items
						if(getP().hasPermissionToHaveSubElements(rows0[i])){
							sub.activeIndex=((int[])objectUndo[5])[i];
							if(((int[][])objectUndo[0])[i][0]==-1 && j==0 || j!=0){
								// insert the sub items
								sub.insert(rowsDelete[i][j]);
							}
							// insert the costtypenumber
							sub.get(rowsDelete[i][j]).setCostTypeNumber(costTypeRows[i][j]);
						}
					}
				}
			}
			// draw the new view
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			getView().notSaved();
			newAction.setActionType(ActionType.ESTIMATORSUBSTANTIATIONINSERTPROJECTCOSTTYPE);
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONINSERTCOPYCOSTTYPE){
			// preparation for making the snapshot of the library
			int rowLength=(Integer)objectUndo[1];
			int[][] costTypeRows=new int[((int[][])objectUndo[0]).length][rowLength];
			int[][] rowsDelete=new int[((int[][])objectUndo[0]).length][rowLength];
			int[] rows=(int[])objectUndo[3];
			boolean[] deleteSwitch=(boolean[])objectUndo[2];
			ArrayList<Integer> costGroupListUndo=(ArrayList<Integer>)objectUndo[4];
			objectRedo=new Object[7];
			// In menu switch 4, the copy project recorded in objectUndo[6] is loaded first so the
			// rows refer to it.
			if(isMenuSwitch(4)){
				// check if we need to switch to another copy
				int activeProjectCopyIndex=(Integer)objectUndo[6];
				// switch to the active project if it's not the right one
				if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
					loadCopyProject(activeProjectCopyIndex);
				}
				objectRedo[6]=activeProjectCopyIndex;
			}
			if(rows0.length!=0){
				for(int i=0;i<((int[][])objectUndo[0]).length;i++){
					Substantiation sub=getView().getP().getSubstantiation(rows0[i]);
					// find out if the selected item may have sub items
					if(getView().getP().hasPermissionToHaveSubElements(rows0[i])){
						sub.activeIndex=((int[])objectUndo[5])[i];
						// loop through all the items backwards
						for(int j=rowLength-1;j>=0;j--){
							costTypeRows[i][j]=sub.get(sub.activeIndex+j).getCostTypeNumber();
							if(((int[][])objectUndo[0])[i][j]==-1 && j==0 || j!=0){
								// delete the sub item
								sub.delete(sub.activeIndex+j);
							}
						}
						if(((int[][])objectUndo[0])[i][0]!=-1){
							// restore the costtype of the first row
							getView().getP().setCostTypeNumber(getView().getP().activeIndex, sub.activeIndex, ((int[][])objectUndo[0])[0][0]);
						}
						// store the inserted rows for reinserting them
						for(int j=0;j<rowLength;j++){
							rowsDelete[i][j]=sub.activeIndex+j;
						}
					}
				}
			} else {
				Substantiation sub=getView().getP().getSubstantiation(row0);
				// find out if the selected item may have sub items
				if(getView().getP().hasPermissionToHaveSubElements(row0)){
					sub.activeIndex=((int[])objectUndo[5])[0];
					// loop through all the items backwards
					for(int j=rowLength-1;j>=0;j--){
						costTypeRows[0][j]=sub.get(sub.activeIndex+j).getCostTypeNumber();
						if(((int[][])objectUndo[0])[0][j]==-1 && j==0 || j!=0){
							// delete the sub item
							sub.delete(sub.activeIndex+j);
						}
					}
					if(((int[][])objectUndo[0])[0][0]!=-1){
						// restore the costtype of the first row
						getView().getP().setCostTypeNumber(getView().getP().activeIndex, sub.activeIndex, ((int[][])objectUndo[0])[0][0]);
					}
					// store the inserted rows for reinserting them
					for(int j=0;j<rowLength;j++){
						rowsDelete[0][j]=sub.activeIndex+j;
					}
				}
			}
			// delete the inserted costtypenumbers
			for(int i=0;i<deleteSwitch.length;i++){
				if(deleteSwitch[i]==!true){
					int index=getView().getP().getCostTypeLibrary().lookUpIndex(rows[i]);
					getView().getP().getCostTypeLibrary().delete(index);
					database.deleteProjectCostType(rows[i]);
				}
			}
			// delete the inserted costgroupnumbers
			for(int i=0;i<costGroupListUndo.size();i++){
				int number=costGroupListUndo.get(i);
				int index=getView().getP().getCostGroupLibrary().lookUpIndex(number);
				getView().getP().getCostGroupLibrary().delete(index);
				database.deleteProjectCostGroup(number);
			}
			// preparation for restoring the snapshot of the library
			objectRedo[0]=objectUndo[0];
			objectRedo[1]=rowsDelete;
			objectRedo[2]=objectUndo[2];
			objectRedo[3]=rows;
			objectRedo[4]=costGroupListUndo;
			objectRedo[5]=objectUndo[5];
			objectRedo[6]=costTypeRows;
			// redraw the table because an item has been deleted.
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			getView().notSaved();
			newAction.setObject(objectRedo);
			newAction.setActionType(ActionType.ESTIMATORSUBSTANTIATIONDELETECOPYCOSTTYPE);
			return newAction;
		}
		if(actionType==ActionType.ESTIMATORSUBSTANTIATIONDELETECOPYCOSTTYPE){
			// set the project activeindex to row0
			// important for displaying so do before doign actions
			getView().getP().activeIndex=row0;
			// preparation of restoring the library
			int[][] rowsDelete=(int[][])objectUndo[1];
			int[][] costTypeRows=(int[][])objectUndo[6];
			// setup actionredo
			objectRedo=new Object[7];
			objectRedo[0]=objectUndo[0];
			objectRedo[1]=rowsDelete[0].length;
			objectRedo[2]=objectUndo[2];
			objectRedo[3]=objectUndo[3];
			objectRedo[4]=objectUndo[4];
			objectRedo[5]=objectUndo[5];
			if(isMenuSwitch(4)){
				// check if we need to switch to another copy
				int activeProjectCopyIndex=(Integer)objectUndo[6];
				// switch to the active project if it's not the right one
				if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
					loadCopyProject(activeProjectCopyIndex);
				}
				objectRedo[6]=activeProjectCopyIndex;
			}
			// insert the costtypes again into the project library
			for(int i=0;i<((int[])objectUndo[3]).length;i++){
				// find the costtype in the defaultCostType lib
				int row=defaultCostTypeLib.lookUpIndex(((int[])objectUndo[3])[i]);
				// find the costgroup number
				int costGroupNumber=defaultCostTypeLib.getCostGroupNumber(row);
				// check if this costgroup exists in the current project.
				boolean projectCostGroupExists=getView().getP().getCostGroupLibrary().numberExists(costGroupNumber);
				// does the costgroup exists in the default costgroup library?
				boolean defaultCostGroupExists=defaultCostTypeLib.getCostGroupLibrary().numberExists(costGroupNumber);
				// get the costtypenumber we need to store
				int defaultCostTypeNumber=defaultCostTypeLib.getNumber(row);
				// copy costtype from library to library when necessary
				if(!getView().getP().costTypeNumberExists(defaultCostTypeNumber)){
					getView().getP().copyFromCostTypeLibraryToProjectCostTypeLibrary(defaultCostTypeLib, defaultCostTypeNumber);
					// insert costtype into database
					database.insertProjectCostType(defaultCostTypeNumber);
				}
				if(!projectCostGroupExists && defaultCostGroupExists){
					// insert costgroup into database
					database.insertProjectCostGroup(costGroupNumber);
				}
			}
			// check if there is an object selected in the specification list
			if(rows0.length==0){
				Substantiation sub=getView().getP().getSubstantiation(row0);
				// loop through all the inserted items
				for(int j=0;j<rowsDelete[0].length;j++){
					// find out if the selected item may have sub items
					if(getP().hasPermissionToHaveSubElements(row0)){
						sub.activeIndex=((int[])objectUndo[5])[0];
						if(((int[][])objectUndo[0])[0][0]==-1 && j==0 || j!=0){
							// insert the sub items
							sub.insert(rowsDelete[0][j]);
						}
						// insert the costtypenumber
						sub.get(rowsDelete[0][j]).setCostTypeNumber(costTypeRows[0][j]);
					}
				}
			} else {
				for(int i=0;i<((int[][])objectUndo[0]).length;i++){
					Substantiation sub=getView().getP().getSubstantiation(rows0[i]);
					// loop through all the inserted items
					for(int j=0;j<rowsDelete[i].length;j++){
						// find out if the selected item may have sub items
						if(getP().hasPermissionToHaveSubElements(rows0[i])){
							sub.activeIndex=((int[])objectUndo[5])[i];
							if(((int[][])objectUndo[0])[i][0]==-1 && j==0 || j!=0){
								// insert the sub items
								sub.insert(rowsDelete[i][j]);
							}
							// insert the costtypenumber
							sub.get(rowsDelete[i][j]).setCostTypeNumber(costTypeRows[i][j]);
						}
					}
				}
			}
			// draw the new view
			((EstimateView)getView()).drawEstimateFrame(true);
			getView().adaptView(action);
			getView().table1.requestFocus();
			getView().notSaved();
			newAction.setActionType(ActionType.ESTIMATORSUBSTANTIATIONINSERTDEFAULTCOSTTYPE);
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.SPREADSHEETEDIT){
			// In menu switch 8, row0 is the copy project index and row1 the specification in that
			// copy.
			if(getView().isMenuSwitch(8) && estimator.activeProjectCopyIndex!=row0){
				loadCopyProject(row0);
			}
			// project stays null unless menu switch 1 or 8 is active, so this branch only works
			// from those two views.
			Project project=null;
			if(getView().isMenuSwitch(1)){
				project=getView().getP();
				project.activeIndex=row0;
			} else if(getView().isMenuSwitch(8)){
				project=getView().pcs;
				project.activeIndex=row1;
			}
			// gets old value in table
			Cell cell=project.get().getSheet().getRow(row3).getCell(column3);
			// cellOrg is the same cell in the project open in the estimator. It is only set when
			// the copy shown is that project, and every write below is repeated on it under the
			// same condition.
			Cell cellOrg=null;
			if(getView().isMenuSwitch(8) && getEstimator().plib.activeIndex==getEstimator().activeProjectCopyIndex){
				cellOrg=getEstimator().p.get(row1).getSheet().getRow(row3).getCell(column3);
			}
			objectRedo=new Object[1];
			// The current content is kept as text. The returned action feeds it through the same
			// parsing, so numbers, formulas and text come back as the same kind.
			objectRedo[0]=cell.toString();
			Object value=objectUndo[0];
			// Numeric text is written as a number. Clearing the formula first turns a formula cell
			// into a plain value cell.
			if(C.isNumericalBigDecimal((String)value)){ // numeric value
				cell.setCellFormula(null);
				cell.setCellValue(Double.parseDouble((String)value));
				if(getView().isMenuSwitch(8) && getEstimator().getProjectLibrary().activeIndex==getEstimator().activeProjectCopyIndex){
					cellOrg.setCellFormula(null);
					cellOrg.setCellValue(Double.parseDouble((String)value));
				}
			} else if(value instanceof String){ // formula or text
				String str=(String)value;
				// A leading '=' marks a formula and is stripped before the text goes to POI, so
				// "=A1*2" becomes the formula A1*2. If POI rejects it, the whole string, '='
				// included, is stored as text.
				if(str.length()>0 && str.charAt(0)=='='){ // formula
					try { // try formula
						cell.setCellFormula(str.substring(1, str.length()));
						if(getView().isMenuSwitch(8) && getEstimator().plib.activeIndex==getEstimator().activeProjectCopyIndex){
							// remove = from str
							cellOrg.setCellFormula(str.substring(1, str.length()));
						}
					} catch (Exception e){ // if not a formula it must be a text with a leading equals sign
						cell.setCellFormula(null);
						cell.setCellValue((String)value);
						if(getView().isMenuSwitch(8) && getEstimator().plib.getActiveIndex()==getEstimator().activeProjectCopyIndex){
							cellOrg.setCellFormula(null);
							cellOrg.setCellValue((String)value);
						}
					}	
				} else { // text
					cell.setCellFormula(null);
					cell.setCellValue((String)value);
					if(getView().isMenuSwitch(8) && getEstimator().plib.getActiveIndex()==getEstimator().activeProjectCopyIndex){
						cellOrg.setCellFormula(null);
						cellOrg.setCellValue((String)value);
					}
				}
			}
			// sets quantity value
			if(project.get().getSheet().getRow(0)!=null && project.get().getSheet().getRow(0).getCell(0)!=null){
				Cell cellQuantity=project.get().getSheet().getRow(0).getCell(0);
				if(cellQuantity.getCellType()==Cell.CELL_TYPE_NUMERIC){
					// new BigDecimal(double) throws on NaN or infinity, so such a value leaves the
					// quantity as it was.
					try {
						project.get().setQuantity(new BigDecimal(cellQuantity.getNumericCellValue()));
						if(getView().isMenuSwitch(8) && getEstimator().plib.getActiveIndex()==getEstimator().activeProjectCopyIndex){
							getEstimator().getP().get(row1).setQuantity(new BigDecimal(cellQuantity.getNumericCellValue()));
						}
					} catch (Exception e) {
					}
				} else if(cellQuantity.getCellType()==Cell.CELL_TYPE_FORMULA){
					if(!((ProjectSpecification)project.get()).isFormula){
						FormulaEvaluator evaluator=project.get().getWb().getCreationHelper().createFormulaEvaluator();
						CellValue cellValue=evaluator.evaluate(cellQuantity);
						FormulaEvaluator evaluatorOrg=null;
						CellValue cellValueOrg=null;
						if(getView().isMenuSwitch(8) && getEstimator().plib.getActiveIndex()==getEstimator().activeProjectCopyIndex){
							evaluatorOrg=getEstimator().getP().get(row1).getWb().getCreationHelper().createFormulaEvaluator();
							cellValueOrg=evaluatorOrg.evaluate(cellQuantity);
						}
						switch(cellValue.getCellType()){
							case Cell.CELL_TYPE_NUMERIC:
								try {
									project.get().setQuantity(new BigDecimal(cellValue.getNumberValue()));
									if(getView().isMenuSwitch(8) && getEstimator().plib.getActiveIndex()==getEstimator().activeProjectCopyIndex){
										getEstimator().getP().get(project.getActiveIndex()).setQuantity(new BigDecimal(cellValueOrg.getNumberValue()));
									}
								} catch (Exception e) {
								}
								break;
						}					
					}
				}
			}
			if(isMenuSwitch(8)){
				// In the copy view the edited spreadsheet is written to the database directly.
				database.editSpecificationSpreadsheet(getView().pcs.activeIndex, plib, getView().pcs, estimator.activeProjectCopyIndex);
				((CopySubstantiationView)getView()).drawProjects();
			}
			if(isMenuSwitch(1)){
				((EstimateView)getView()).drawEstimateFrame(true);
			}
			getView().adaptView(action);
			getView().table3.requestFocus();
			getView().notSaved();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(
				actionType==ActionType.COPYSUBSTANTIATIONPROJECTEDIT
		){
			// When another copy project is loaded, the whole view is redrawn; otherwise repainting
			// the tables is enough.
			boolean redrawScreen=false;
			if(estimator.activeProjectCopyIndex!=row0){
				redrawScreen=true;
				loadCopyProject(row0);
			}
			objectRedo=new Object[1];
			objectRedo[0]=plib.getObject(row0, column0);
			// setObject is chosen by the runtime type. Any other type is only logged, the value
			// stays, and an action is still returned.
			if(objectUndo[0] instanceof java.lang.String){
				plib.setObject(row0, column0, (String)objectUndo[0]);
			} else
			if(objectUndo[0] instanceof java.math.BigDecimal){
				plib.setObject(row0, column0, (BigDecimal)objectUndo[0]);
			} else
			if(objectUndo[0] instanceof java.util.Date){
				plib.setObject(row0, column0, (Date)objectUndo[0]);
			} else {
				Log.log("undo error");
			}
			editDatabase(row0,0);
			if(redrawScreen){
				((CopySubstantiationView)getView()).drawProjects();
			} else {
				getView().table0.repaint();
				getView().table1.repaint();
				getView().table2.repaint();
			}
			getView().adaptView(action);
			getView().table0.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.COPYSUBSTANTIATIONSPECIFICATIONNUMBER){
			// For the number, the copy project index is in slot 2, after the number and its text.
			// The other copy-specification edits keep it in slot 1.
			int activeProjectCopyIndex=(Integer)objectUndo[2];
			boolean redrawScreen=false;
			if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
				redrawScreen=true;
				loadCopyProject(activeProjectCopyIndex);
			}
			objectRedo=new Object[3];
			objectRedo[0]=getView().pcs.getNumber(row1);
			objectRedo[1]=getView().pcs.getNumberString(row1);
			objectRedo[2]=objectUndo[2];
			getView().pcs.setNumber(action.getRow1(), (Integer)objectUndo[0]);
			getView().pcs.setNumberString(action.getRow1(), (String)objectUndo[1]);
			// When the copy shown is the project open in the estimator, the change is mirrored
			// there and marked unsaved. Otherwise the copy is written to the database.
			if(plib.activeIndex==estimator.activeProjectCopyIndex){
				getView().getP().setNumber(action.getRow1(), (Integer)objectUndo[0]);
				getView().getP().setNumberString(action.getRow1(), (String)objectUndo[1]);
				getView().notSaved();
			}
			if(plib.activeIndex!=estimator.activeProjectCopyIndex){
				int indexSpecification=row1;
				int projectIndex=estimator.activeProjectCopyIndex;
				database.editSpecification(indexSpecification, plib, getView().pcs, projectIndex);
			}
			if(redrawScreen){
				((CopySubstantiationView)getView()).drawProjects();
			} else {
				getView().table1.repaint();
				getView().table2.repaint();
			}
			getView().adaptView(action);
			getView().table1.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.COPYSUBSTANTIATIONSPECIFICATIONDESCRIPTION){
			int activeProjectCopyIndex=(Integer)objectUndo[1];
			boolean redrawScreen=false;
			if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
				redrawScreen=true;
				loadCopyProject(activeProjectCopyIndex);
			}
			objectRedo=new Object[2];
			objectRedo[0]=getView().pcs.getDescription(row1);
			objectRedo[1]=objectUndo[1];
			getView().pcs.setDescription(action.getRow1(), (String)objectUndo[0]);
			if(plib.activeIndex==estimator.activeProjectCopyIndex){
				getView().getP().setDescription(action.getRow1(), (String)objectUndo[0]);
				getView().notSaved();
			}
			if(estimator.plib.activeIndex!=estimator.activeProjectCopyIndex){
				int indexSpecification=row1;
				int projectIndex=estimator.activeProjectCopyIndex;
				database.editSpecification(indexSpecification, plib, getView().pcs, projectIndex);
			}
			if(redrawScreen){
				((CopySubstantiationView)getView()).drawProjects();
			} else {
				getView().table1.repaint();
				getView().table2.repaint();
			}
			getView().adaptView(action);
			getView().table1.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.COPYSUBSTANTIATIONSPECIFICATIONQUANTITY){
			int activeProjectCopyIndex=(Integer)objectUndo[1];
			if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
				loadCopyProject(activeProjectCopyIndex);
			}
			objectRedo=new Object[2];
			objectRedo[0]=getView().pcs.getQuantity(row1);
			objectRedo[1]=objectUndo[1];
			getView().pcs.setQuantity(row1, (BigDecimal)objectUndo[0]);
			if(plib.activeIndex==estimator.activeProjectCopyIndex){
				getView().getP().setQuantity(row1, (BigDecimal)objectUndo[0]);
				getView().notSaved();
			}
			if(estimator.plib.activeIndex!=estimator.activeProjectCopyIndex){
				int indexSpecification=row1;
				int projectIndex=estimator.activeProjectCopyIndex;
				database.editSpecification(indexSpecification, plib, getView().pcs, projectIndex);
			}
			((CopySubstantiationView)getView()).drawProjects();
			getView().adaptView(action);
			getView().table1.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.COPYSUBSTANTIATIONSPECIFICATIONUNIT){
			int activeProjectCopyIndex=(Integer)objectUndo[1];
			boolean redrawScreen=false;
			if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
				redrawScreen=true;
				loadCopyProject(activeProjectCopyIndex);
			}
			objectRedo=new Object[2];
			objectRedo[0]=getView().pcs.getUnit(row1);
			objectRedo[1]=objectUndo[1];
			getView().pcs.setUnit(action.getRow1(), (String)objectUndo[0]);
			if(plib.activeIndex==estimator.activeProjectCopyIndex){
				getView().getP().setUnit(action.getRow1(), ((String)objectUndo[0]));
				getView().notSaved();
			}
			if(plib.activeIndex!=estimator.activeProjectCopyIndex){
				int indexSpecification=row1;
				int projectIndex=estimator.activeProjectCopyIndex;
				database.editSpecification(indexSpecification, plib, getView().pcs, projectIndex);
			}
			if(redrawScreen){
				((CopySubstantiationView)getView()).drawProjects();
			} else {
				getView().table1.repaint();
				getView().table2.repaint();
			}
			getView().adaptView(action);
			getView().table1.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.COPYSUBSTANTIATIONSPECIFICATIONSTATUS){
			int activeProjectCopyIndex=(Integer)objectUndo[1];
			boolean redrawScreen=false;
			if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
				redrawScreen=true;
				loadCopyProject(activeProjectCopyIndex);
				((CopySubstantiationView)getView()).drawProjects();
			}
			objectRedo=new Object[2];
			objectRedo[0]=getView().pcs.getStatus(row1);
			objectRedo[1]=objectUndo[1];
			getView().pcs.setStatus(row1, (String)objectUndo[0]);
			if(plib.activeIndex==estimator.activeProjectCopyIndex){
				getView().getP().setStatus(row1, (String)objectUndo[0]);
				getView().notSaved();
			}
			if(estimator.plib.activeIndex!=estimator.activeProjectCopyIndex){
				int indexSpecification=row1;
				int projectIndex=estimator.activeProjectCopyIndex;
				database.editSpecification(indexSpecification, plib, getView().pcs, projectIndex);
			}
			if(redrawScreen){
				((CopySubstantiationView)getView()).drawProjects();
			} else {
				getView().table1.repaint();
				getView().table2.repaint();
			}
			getView().table1.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONPROJECTCOSTTYPENUMBER){
			int activeProjectCopyIndex=(Integer)objectUndo[1];
			if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
				loadCopyProject(activeProjectCopyIndex);
				((CopySubstantiationView)getView()).drawProjects();
			}
			objectRedo=new Object[2];
			objectRedo[0]=getView().pcs.getCostTypeNumber(row1, row2);
			objectRedo[1]=objectUndo[1];
			getView().pcs.setCostTypeNumber(row1, row2, (Integer)objectUndo[0]);
			if(plib.activeIndex==estimator.activeProjectCopyIndex){
				getView().getP().setCostTypeNumber(row1, row2, (Integer)objectUndo[0]);
				getView().notSaved();
			}
			if(estimator.plib.activeIndex!=estimator.activeProjectCopyIndex){
				int projectIndex=estimator.activeProjectCopyIndex;
				int indexSpecification=row1;
				int indexSubstantiation=row2;
				database.editSubstantiation(plib, getView().pcs, projectIndex, indexSpecification, indexSubstantiation);
			}
			((CopySubstantiationView)getView()).drawProjects();
			getView().adaptView(action);
			getView().table2.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONDEFAULTCOSTTYPENUMBERUNDO){
			int activeProjectCopyIndex=(Integer)objectUndo[1];
			if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
				loadCopyProject(activeProjectCopyIndex);
				((CopySubstantiationView)getView()).drawProjects();
			}
			// The copy's active specification is set before the cost type is changed.
			getView().pcs.activeIndex=row1;
			int costTypeNumberUndo=(Integer)objectUndo[0];
			boolean costGroupExists=(Boolean)objectUndo[2];
			// get the project number of the costtype that doe's not need to be included anymore
			int costTypeNumberRedo=getView().pcs.getCostTypeNumber(row1, row2);
			// restore the previous costtype number
			getView().pcs.setCostTypeNumber(row1, row2, costTypeNumberUndo);
			if(plib.activeIndex==estimator.activeProjectCopyIndex){
				getView().getP().setCostTypeNumber(row1, row2, costTypeNumberUndo);
				getView().notSaved();
			}
			// get the index of the costtype
			int index=getView().pcs.getCostTypeLibrary().lookUpIndex(costTypeNumberRedo);
			// get the costgroupnumber from the costtype
			int costGroupNumber=getView().pcs.getCostTypeLibrary().getCostGroupNumber(index);
			// delete costtype
			getView().pcs.getCostTypeLibrary().delete(index);
			if(plib.activeIndex==estimator.activeProjectCopyIndex){
				// The index comes from the copy's library, so the open project's library is
				// expected to hold the cost types in the same order.
				getView().getP().getCostTypeLibrary().delete(index);
			}
			// delete costtype from database
			database.deleteProjectCostType(costTypeNumberRedo, activeProjectCopyIndex);
			// if costgroup can also deleted...
			if(!costGroupExists){
				// get the index of the costgroup
				int indexCostGroup=getView().pcs.getCostGroupLibrary().lookUpIndex(costGroupNumber);
				getView().pcs.getCostGroupLibrary().delete(indexCostGroup);
				database.deleteProjectCostGroup(costGroupNumber, activeProjectCopyIndex);
				if(plib.activeIndex==estimator.activeProjectCopyIndex){
					getView().getP().getCostGroupLibrary().delete(indexCostGroup);
				}
			}
			objectRedo=new Object[3];
			objectRedo[0]=costTypeNumberRedo;
			objectRedo[1]=objectUndo[1];
			objectRedo[2]=objectUndo[2];
			// draw the new view
			((CopySubstantiationView)getView()).drawProjects();
			getView().adaptView(action);
			getView().table2.requestFocus();
			newAction.setObject(objectRedo);
			newAction.setActionType(ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONDEFAULTCOSTTYPENUMBERREDO);
			return newAction;
		}
		if(actionType==ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONDEFAULTCOSTTYPENUMBERREDO){
			int activeProjectCopyIndex=(Integer)objectUndo[1];
			if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
				loadCopyProject(activeProjectCopyIndex);
				((CopySubstantiationView)getView()).drawProjects();
			}
			// set the copy project activeindex to row1
			// important for displaying so do before doign actions
			getView().pcs.activeIndex=row1;
			// the default costtype number to set again
			int costTypeNumberUndo=(Integer)objectUndo[0];
			// find the costtype in the default library
			int row=defaultCostTypeLib.lookUpIndex(costTypeNumberUndo);
			// find the costgroup number
			int costGroupNumber=defaultCostTypeLib.getCostGroupNumber(row);
			// check if this costgroup exists in the current project.
			boolean projectCostGroupExists=getView().pcs.getCostGroupLibrary().numberExists(costGroupNumber);
			// does the costgroup exists in the default costgroup library?
			boolean defaultCostGroupExists=defaultCostTypeLib.getCostGroupLibrary().numberExists(costGroupNumber);
			// get the costtypenumber we need to store
			int defaultCostTypeNumber=defaultCostTypeLib.getNumber(row);
			// copy costgroup from library to library when necessary
			if(!projectCostGroupExists && defaultCostGroupExists){
				getView().pcs.copyFromCostGroupLibraryToProjectCostGroupLibrary(defaultCostTypeLib.getCostGroupLibrary(), costGroupNumber);
				if(plib.activeIndex==estimator.activeProjectCopyIndex){
					getView().getP().copyFromCostGroupLibraryToProjectCostGroupLibrary(defaultCostTypeLib.getCostGroupLibrary(), costGroupNumber);
				}
				// insert costgroup into database
				database.insertProjectCostGroup(costGroupNumber, activeProjectCopyIndex);
			}
			// copy costtype from library to library when necessary
			if(!getView().pcs.costTypeNumberExists(defaultCostTypeNumber)){
				getView().pcs.copyFromCostTypeLibraryToProjectCostTypeLibrary(defaultCostTypeLib, defaultCostTypeNumber);
				if(plib.activeIndex==estimator.activeProjectCopyIndex){
					getView().getP().copyFromCostTypeLibraryToProjectCostTypeLibrary(defaultCostTypeLib, defaultCostTypeNumber);
				}
				// insert costtype into database
				database.insertProjectCostType(defaultCostTypeNumber, activeProjectCopyIndex);
			}
			// get the costtypenumber from the row that will be replaced
			int costTypeNumberRedo=getView().pcs.getCostTypeNumber(row1, row2);
			// link the costtypenumber to the item
			getView().pcs.setCostTypeNumber(row1, row2, costTypeNumberUndo);
			if(plib.activeIndex==estimator.activeProjectCopyIndex){
				getView().getP().setCostTypeNumber(row1, row2, costTypeNumberUndo);
				getView().notSaved();
			}
			objectRedo=new Object[3];
			objectRedo[0]=costTypeNumberRedo;
			objectRedo[1]=objectUndo[1];
			objectRedo[2]=objectUndo[2];
			// draw the new view
			((CopySubstantiationView)getView()).drawProjects();
			getView().adaptView(action);
			getView().table2.requestFocus();
			newAction.setActionType(ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONDEFAULTCOSTTYPENUMBERUNDO);
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONDESCRIPTION){
			// For substantiation edits in the copy view, the copy project index is row0.
			int activeProjectCopyIndex=row0;
			if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
				loadCopyProject(activeProjectCopyIndex);
				((CopySubstantiationView)getView()).drawProjects();
			}
			objectRedo=new Object[2];
			objectRedo[0]=getView().pcs.getDescription(row1, row2);
			getView().pcs.setDescription(row1, row2, (String)objectUndo[0]);
			if(plib.activeIndex==estimator.activeProjectCopyIndex){
				getView().getP().setDescription(row1, row2, (String)objectUndo[0]);
			}
			// link to projectlibrary number
			int costTypeNumber=estimator.pcs.getCostTypeNumber(row1, row2);
			int projectIndex=estimator.activeProjectCopyIndex;
			// link project costtype number for saving item into database
			database.editProjectCostType(costTypeNumber, projectIndex);
			getView().table2.repaint();
			getView().adaptView(action);
			getView().table2.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONPRICE){
			int activeProjectCopyIndex=row0;
			if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
				loadCopyProject(activeProjectCopyIndex);
				((CopySubstantiationView)getView()).drawProjects();
			}
			objectRedo=new Object[1];
			objectRedo[0]=getView().pcs.getPrice(row1, row2);
			getView().pcs.setPrice(row1, row2, (BigDecimal)objectUndo[0]);
			if(plib.activeIndex==estimator.activeProjectCopyIndex){
				getView().getP().setPrice(row1, row2, (BigDecimal)objectUndo[0]);
			}
			// link to projectlibrary number
			int costTypeNumber=getView().pcs.getCostTypeNumber(row1, row2);
			int projectIndex=row0;
			// link project costtype number for saving item into database
			database.editProjectCostType(costTypeNumber, projectIndex);
			((CopySubstantiationView)getView()).drawProjects();
			getView().adaptView(action);
			getView().table2.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONUNITS){
			int activeProjectCopyIndex=row0;
			if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
				loadCopyProject(activeProjectCopyIndex);
				((CopySubstantiationView)getView()).drawProjects();
			}
			objectRedo=new Object[1];
			objectRedo[0]=getView().pcs.getUnits(row1, row2);
			getView().pcs.setUnits(row1, row2, (BigDecimal)objectUndo[0]);
			if(plib.activeIndex==estimator.activeProjectCopyIndex){
				getView().getP().setUnits(row1, row2, (BigDecimal)objectUndo[0]);
				getView().notSaved();
			}
			if(estimator.plib.activeIndex!=estimator.activeProjectCopyIndex){
				int projectIndex=row0;
				int indexSpecification=row1;
				int indexSubstantiation=row2;
				database.editSubstantiation(plib, getView().pcs, projectIndex, indexSpecification, indexSubstantiation);
			}
			((CopySubstantiationView)getView()).drawProjects();
			getView().adaptView(action);
			getView().table2.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONINCLUDE){
			// objectUndo holds the project index, the specification index and the substantiation
			// rows. The toggle is its own inverse, so the same object is returned.
			int projectIndex=(Integer)objectUndo[0];
			int indexSpecification=(Integer)objectUndo[1];
			int[] rowSubstantiations=(int[])objectUndo[2];
			int activeProjectCopyIndex=projectIndex;
			if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
				loadCopyProject(activeProjectCopyIndex);
				((CopySubstantiationView)getView()).drawProjects();
			}
			// set the copy project activeindex
			// important for displaying so do before doign actions
			getView().pcs.activeIndex=indexSpecification;
			// check if the project index is in bounds
			if(getView().pcs.isValidIndex()){
				// check if there is an element selected
				if(rowSubstantiations.length>0){
					for(int i=0;i<rowSubstantiations.length;i++){
						int rowSubstantiation=rowSubstantiations[i];
						// check if the selected row is valid in the substantiation object
						if(getView().pcs.getSub().isValidIndex(rowSubstantiation)){
							// get the state of the 'included' boolean in substantiation.
							boolean included=getView().pcs.isIncluded(getView().pcs.activeIndex, rowSubstantiation);
							// toggle the 'included' boolean in substantiation
							getView().pcs.setIncluded(getView().pcs.activeIndex, rowSubstantiation, !included);
							if(plib.activeIndex==estimator.activeProjectCopyIndex){
								getView().getP().setIncluded(getView().pcs.activeIndex, rowSubstantiation, !included);
								getView().notSaved();
							}
							if(estimator.plib.activeIndex!=estimator.activeProjectCopyIndex){
								int indexSubstantiation=rowSubstantiation;
								database.editSubstantiation(plib, getView().pcs, projectIndex, indexSpecification, indexSubstantiation);
							}
						}
					}
				}
			}
			((CopySubstantiationView)getView()).drawProjects();
			getView().adaptView(action);
			getView().table2.requestFocus();
			objectRedo=objectUndo;
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONPRODUCTION){
			int activeProjectCopyIndex=row0;
			if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
				loadCopyProject(activeProjectCopyIndex);
				((CopySubstantiationView)getView()).drawProjects();
			}
			objectRedo=new Object[2];
			objectRedo[0]=getView().pcs.getProduction(row1, row2);
			objectRedo[1]=getView().pcs.getCalculationType(row1, row2);
			getView().pcs.setProduction(row1, row2, (BigDecimal)objectUndo[0]);
			getView().pcs.setCalculationType(row1, row2, (String)objectUndo[1]);
			if(plib.activeIndex==estimator.activeProjectCopyIndex){
				getView().getP().setProduction(row1, row2, (BigDecimal)objectUndo[0]);
				getView().getP().setCalculationType(row1, row2, (String)objectUndo[1]);
				getView().notSaved();
			}
			if(estimator.plib.activeIndex!=estimator.activeProjectCopyIndex){
				int projectIndex=row0;
				int indexSpecification=row1;
				int indexSubstantiation=row2;
				database.editSubstantiation(plib, getView().pcs, projectIndex, indexSpecification, indexSubstantiation);
			}
			((CopySubstantiationView)getView()).drawProjects();
			getView().adaptView(action);
			getView().table2.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.COPYSUBSTANTIATIONSUBSTANTIATIONUNIT){
			int activeProjectCopyIndex=row0;
			if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
				loadCopyProject(activeProjectCopyIndex);
				((CopySubstantiationView)getView()).drawProjects();
			}
			objectRedo=new Object[1];
			objectRedo[0]=getView().pcs.getUnit(row1, row2);
			getView().pcs.setUnit(row1, row2, (String)objectUndo[0]);
			if(plib.activeIndex==estimator.activeProjectCopyIndex){
				getView().getP().setUnit(row1, row2, (String)objectUndo[0]);
			}
			// link to projectlibrary number
			int costTypeNumber=getView().pcs.getCostTypeNumber(row1, row2);
			int projectIndex=row0;
			// link project costtype number for saving item into database
			database.editProjectCostType(costTypeNumber, projectIndex);
			getView().repaint();
			getView().adaptView(action);
			getView().table2.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.PROPOSALPROJECTEDIT){
			objectRedo=new Object[1];
			objectRedo[0]=estimator.plib.getObject(row0, column0);
			if(objectUndo[0] instanceof java.lang.String){
				plib.setObject(row0, column0, (String)objectUndo[0]);
			} else
			if(objectUndo[0] instanceof java.math.BigDecimal){
				plib.setObject(row0, column0, (BigDecimal)objectUndo[0]);
			} else
			if(objectUndo[0] instanceof java.util.Date){
				plib.setObject(row0, column0, (Date)objectUndo[0]);
			} else {
				Log.log("undo error");
			}
			editDatabase(row0,0);
			getView().table0.repaint();
			getView().adaptView(action);
			getView().table0.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.PROPOSALPROPOSALDESCRIPTION){
			objectRedo=new Object[1];
			// The project and proposal numbers key the database record.
			int projectNumber=plib.getNumber(row0);
			int proposalNumber=plib.getNumber(row0,row1);
			objectRedo[0]=((HTMLProposalLibrary)plib.getSub(row0)).getDescription(row1);
			((HTMLProposalLibrary)plib.getSub(row0)).setDescription(row1, (String)objectUndo[0]);
			database.editHTMLProposalLibrary(projectNumber, proposalNumber);
			getView().table1.repaint();
			getView().adaptView(action);
			getView().table1.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.PROPOSALPROPOSALINSERT){
			int projectNumber=plib.getNumber(row0);
			int[] proposalNumber=(int[])objectUndo[0];
			HTMLProposal[] numberElement=new HTMLProposal[proposalNumber.length];
			for(int j=0;j<proposalNumber.length;j++){
				// Proposals are found by number. The index is looked up again for each one,
				// because every delete shifts the indexes after it.
				int proposalIndex= ((HTMLProposalLibrary)plib.getSub(row0)).lookUpIndex(proposalNumber[j]);
				numberElement[j]=((HTMLProposalLibrary)plib.getSub(row0)).getByNumber(proposalNumber[j]);
				database.deleteHTMLProposalLibrary(projectNumber, (proposalNumber[j]));
				plib.getSub(row0).delete(proposalIndex);
			}
			objectRedo=new Object[1];
			objectRedo[0]=numberElement;
			getView().table1.getModel().fireTableDataChanged();
			getView().adaptView(action);
			getView().table1.requestFocus();
			newAction.setActionType(ActionType.PROPOSALPROPOSALDELETE);
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.PROPOSALPROPOSALDELETE){
			objectRedo=new Object[1];
			// the sub library is cast to NumberLibrary before calling insertByOrder.
			HTMLProposal[] htmlProposal=(HTMLProposal[])objectUndo[0];
			// array with the numbers of the proposals
			int[] proposalNumber=new int[htmlProposal.length];
			// add the htmlProposals to the library in the right order
			for(int j=0;j<htmlProposal.length;j++){
				// The numbers are kept so the insert branch can find and delete the same proposals
				// again.
				proposalNumber[j]=htmlProposal[j].getNumber();
				((NumberLibrary)plib.getSub(row0)).insertByOrder(htmlProposal[j]);
				database.insertHTMLProposalLibrary(htmlProposal[j], plib.getNumber(row0));
			}
			objectRedo[0]=proposalNumber; // save the numbers for redoing this action
			getView().table1.getModel().fireTableDataChanged();
			getView().adaptView(action);
			getView().table1.requestFocus();
			newAction.setActionType(ActionType.PROPOSALPROPOSALINSERT);
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.PROPOSALPASTEUNDO){
			int i=0;
			String[][] htmlDocument=(String[][])objectUndo[0];
			// restores the old html in the rows that were pasted into
			estimator.s0ProposalLibrary=row0;
			estimator.s1ProposalLibrary=row1;
			StringReader stringReader=null;
			HTMLEditorKit editorKit=new HTMLEditorKit();
			// htmlDocument[i] belongs to target row rows1[i]; slot 0 is the upper part and slot 1
			// the lower part.
			while(i<htmlDocument.length){ // 0 is upperpart 1 is lower part
			
				// the target htmlproposal
				HTMLProposal htmlProposalTo= (HTMLProposal)plib.get(row0,rows1[i]);
				
				// new empty upper part
				HTMLEditorKit editorKitUpperPartTo=new HTMLEditorKit();
				HTMLDocument documentUpperPartTo=(HTMLDocument)editorKit.createDefaultDocument();

				// new empty lower part
				HTMLEditorKit editorKitLowerPartTo=new HTMLEditorKit();
				HTMLDocument documentLowerPartTo=(HTMLDocument)editorKit.createDefaultDocument();
				
				// add the html from the string[][] to a string reader
				stringReader=new StringReader(htmlDocument[i][0]);
				try {
					// insert the stringreader containing the htmlcode into the document
					editorKit.read(stringReader, documentUpperPartTo, documentUpperPartTo.getLength());
					
					// add the html from the string[][] to a string reader
					stringReader=new StringReader(htmlDocument[i][1]);
					// insert the stringreader containing the htmlcode into the document
					editorKit.read(stringReader, documentLowerPartTo, documentLowerPartTo.getLength());
	
					// store the contents of the modified documents in the htmlproposal object
					htmlProposalTo.setDocumentUpperPart(documentUpperPartTo);
					htmlProposalTo.setDocumentLowerPart(documentLowerPartTo);

					// store the new htmleditorkits in the htmlproposal object
					htmlProposalTo.setHTMLEditorKitUpperPart(editorKitUpperPartTo);
					htmlProposalTo.setHTMLEditorKitLowerPart(editorKitLowerPartTo);
	
					// store the htmlproposal in the database
					int projectNumberTo=plib.getNumber(row0); // number of the project to store
					int proposalNumberTo=((NumberLibrary)plib.getSub(row0)).getNumber(rows1[i]); // number of the proposal to store
					database.updateHTMLProposalLibrary(proposalNumberTo, projectNumberTo, 0, documentUpperPartTo);
					database.updateHTMLProposalLibrary(proposalNumberTo, projectNumberTo, 1, documentLowerPartTo);
				} catch (Exception e) {
					Log.logErr(e);
					e.printStackTrace();
					cleanUndoRedo();
					// Rows restored before the failure keep their restored content. The undo and
					// redo history is cleared through cleanUndoRedo() and null is returned.
					return null;
				}
				i++;
			}
			
			// The same object is reused: the redo branch reads the copied proposal's position from
			// slots 1 and 2, which pass through unchanged.
			objectRedo=objectUndo;
			getView().table1.repaint();
			getView().adaptView(action);
			((ProposalLibraryView)getView()).drawProposal();
			getView().table1.requestFocus();
			newAction.setActionType(ActionType.PROPOSALPASTEREDO);
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.PROPOSALPASTEREDO){

			// pastes the copied proposal again into the selected rows
			estimator.s0ProposalLibrary=row0;
			estimator.s1ProposalLibrary=row1;
			int copyProposalRow0=(Integer)objectUndo[1];
			int copyProposalRow1=(Integer)objectUndo[2];

			// snapshot of the target documents, 0 is upperpart 1 is lower part
			String[][] htmlDocument=new String[rows1.length][2];

			// repeat for every htmlproposal to paste the html
			for(int i=0;i<rows1.length;i++){ // 0 is upperpart 1 is lower part
				// check if the selections exist
				if(estimator.s0ProposalLibrary!=-1){
					if(estimator.s0ProposalLibrary<plib.size()){
						if(rows1[i]<plib.getSub(estimator.s0ProposalLibrary).size()){
							int projectNumberTo=plib.getNumber(estimator.s0ProposalLibrary);
							int proposalNumberTo=plib.getNumber(estimator.s0ProposalLibrary, rows1[i]);
							// new empty upper part
							HTMLEditorKit editorKitUpperPartTo=new HTMLEditorKit();
							HTMLDocument documentUpperPartTo=(HTMLDocument)editorKitUpperPartTo.createDefaultDocument();

							// new empty lower part
							HTMLEditorKit editorKitLowerPartTo=new HTMLEditorKit();
							HTMLDocument documentLowerPartTo=(HTMLDocument)editorKitLowerPartTo.createDefaultDocument();

							// the copied and the target htmlproposal
							HTMLProposal htmlProposalFrom= (HTMLProposal)plib.get(copyProposalRow0,copyProposalRow1); // copied proposal
							HTMLProposal htmlProposalTo= (HTMLProposal)plib.get(row0,rows1[i]); // pasted proposal

							// the documents and editorkits of the copied proposal
							HTMLDocument documentUpperPartFrom=htmlProposalFrom.getDocumentUpperPart();
							HTMLDocument documentLowerPartFrom=htmlProposalFrom.getDocumentLowerPart();
							HTMLEditorKit editorKitUpperPartFrom=htmlProposalFrom.getHTMLEditorKitUpperPart();
							HTMLEditorKit editorKitLowerPartFrom=htmlProposalFrom.getHTMLEditorKitLowerPart();
							
							if(htmlProposalTo!=null){
								StringWriter writer=null;
								try {
									// convert the documents to a string snapshot
									writer = new StringWriter();
									HTMLEditorKit editorKit = new HTMLEditorKit();
									editorKit.write(writer, htmlProposalTo.getDocumentUpperPart(), 0, htmlProposalTo.getDocumentUpperPart().getLength());
									htmlDocument[i][0] = writer.toString();
									writer = new StringWriter();
									editorKit = new HTMLEditorKit();
									editorKit.write(writer, htmlProposalTo.getDocumentLowerPart(), 0, htmlProposalTo.getDocumentLowerPart().getLength());
									htmlDocument[i][1] = writer.toString();
								} catch (BadLocationException ble) {
									Log.logErr(ble);
								} catch (IOException ioe) {
									Log.logErr(ioe);
								}
							}
							
							// The source documents are written out as HTML and read into the fresh
							// target documents. The target thus gets its own content rather than
							// sharing the source's document objects.
							if(htmlProposalFrom!=null){
								StringWriter writer=null;
								Reader stringReader=null;
								try {
									// convert the upper part document to htmlcode
									writer = new StringWriter();
									editorKitUpperPartFrom.write(writer, documentUpperPartFrom, 0, documentUpperPartFrom.getLength());
									String htmlDocumentFrom = writer.toString();
		
									stringReader=new StringReader(htmlDocumentFrom);
									// insert the stringreader containing the htmlcode into the document
									editorKitUpperPartTo.read(stringReader, documentUpperPartTo, documentUpperPartTo.getLength());
		
									// convert the lower part document to htmlcode
									writer = new StringWriter();
									editorKitLowerPartFrom.write(writer, documentLowerPartFrom, 0, documentLowerPartFrom.getLength());
									htmlDocumentFrom = writer.toString();
		
									stringReader=new StringReader(htmlDocumentFrom);
									// insert the stringreader containing the htmlcode into the document
									editorKitLowerPartTo.read(stringReader, documentLowerPartTo, documentLowerPartTo.getLength());
		
								} catch (BadLocationException ble) {
									Log.logErr(ble);
								} catch (IOException ioe) {
									Log.logErr(ioe);
								}

								// store the contents of the modified documents in the htmlproposal object
								htmlProposalTo.setDocumentUpperPart(documentUpperPartTo);
								htmlProposalTo.setDocumentLowerPart(documentLowerPartTo);

								// store the new htmleditorkits in the htmlproposal object
								htmlProposalTo.setHTMLEditorKitUpperPart(editorKitUpperPartTo);
								htmlProposalTo.setHTMLEditorKitLowerPart(editorKitLowerPartTo);

								// store the htmlproposal in the database
								database.updateHTMLProposalLibrary(proposalNumberTo, projectNumberTo, 0, documentUpperPartTo);
								database.updateHTMLProposalLibrary(proposalNumberTo, projectNumberTo, 1, documentLowerPartTo);
								
							}
						}
					}
				}
			}
			// The undo entry holds the targets' text from before this paste.
			objectRedo=new Object[]{htmlDocument, objectUndo[1], objectUndo[2]};
			getView().table1.repaint();
			getView().adaptView(action);
			((ProposalLibraryView)getView()).drawProposal();
			getView().table1.requestFocus();
			newAction.setActionType(ActionType.PROPOSALPASTEUNDO);
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.EDIT){
			objectRedo=new Object[3];
			// In menu switch 4, slot 2 holds the copy project index; it is loaded first and passed
			// on.
			if(getView().isMenuSwitch(4)){
				int activeProjectCopyIndex=(Integer)objectUndo[2];
				if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
					loadCopyProject(activeProjectCopyIndex);
				}
				objectRedo[2]=activeProjectCopyIndex;
			}
			objectRedo[0]=getView().getLib().getObject(row0,column0);
			if(objectUndo[0] instanceof java.lang.String){
				getView().getLib().setObject(row0, column0, (String)objectUndo[0]);
			} else
			if(objectUndo[0] instanceof java.math.BigDecimal){
				getView().getLib().setObject(row0, column0, (BigDecimal)objectUndo[0]);
			} else
			if(objectUndo[0] instanceof java.util.Date){
				getView().getLib().setObject(row0, column0, (Date)objectUndo[0]);
			} else {
				Log.log("undo error");
			}
			// When the copy is the project open in the estimator, the cost type edit is repeated
			// in its library.
			if(isMenuSwitch(4) && estimator.plib.activeIndex==estimator.activeProjectCopyIndex){
				estimator.p.getCostTypeLibrary().setObject(row0, column0, objectUndo[0]);
			}
			if(isMenuSwitch(3) && estimator.plib.activeIndex==estimator.activeProjectCopyIndex){
				estimator.pcs.getCostTypeLibrary().setObject(row0, column0, objectUndo[0]);
			}
			if(isMenuSwitch(1)){
				notSaved();
			}
			getView().editDatabase(row0,0);
			getView().table0.repaint();
			getView().adaptView(action);
			getView().table0.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.COSTNUMBER){
			objectRedo=new Object[3];
			int oldNumber=(Integer)objectUndo[0];
			int newNumber=(Integer)objectUndo[1];
			objectRedo[0]=newNumber;
			objectRedo[1]=oldNumber;
			if(isMenuSwitch(4)){
				int activeProjectCopyIndex=(Integer)objectUndo[2];
				if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
					loadCopyProject(activeProjectCopyIndex);
				}
				objectRedo[2]=activeProjectCopyIndex;
			}
			// The row is found by the new number because the edit may have moved it. An undo of
			// {5, 7} finds the row numbered 7, sets it back to 5, and returns a redo of {7, 5}.
			int row=((NumberLibrary)getView().getLib()).lookUpIndex(newNumber);
			((NumberLibrary)getView().getLib()).setObject(row, 0, oldNumber);
			editNumberDatabase(newNumber,oldNumber);
			getView().table0.repaint();
			getView().adaptView(action);
			getView().table0.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.COSTTYPECOSTGROUP){
			if(isMenuSwitch(4)){
				int activeProjectCopyIndex=(Integer)objectUndo[2];
				if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
					loadCopyProject(activeProjectCopyIndex);
				}
			}
			int number=((CostTypeLibrary)getView().getLib()).getCostGroupNumber(row0);
			int i=((CostTypeLibrary)getView().getLib()).getCostGroupLibrary().lookUpIndex(number);
			objectRedo=new Object[3];
			objectRedo[0]=((CostTypeLibrary)getView().getLib()).getCostGroupLibrary().get(i).getDescription();
			((CostTypeLibrary)getView().getLib()).getCostGroupLibrary().setDescription(i, (String)objectUndo[0]);
			if(isMenuSwitch(2)){
				database.editDefaultCostGroup(number);
			} else if(isMenuSwitch(3)){
				database.editProjectCostGroup(number);
			} else if(isMenuSwitch(4)){
				int activeProjectCopyIndex=(Integer)objectUndo[2];
				objectRedo[2]=activeProjectCopyIndex;
				database.editCostGroup(number, estimator.activeProjectCopyIndex, getView().pcs.getCostGroupLibrary());
			}
			getView().table0.repaint();
			getView().adaptView(action);
			getView().table0.requestFocus();
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.COSTINSERT){
			objectRedo=new Object[3];
			if(isMenuSwitch(4)){
				int activeProjectCopyIndex=(Integer)objectUndo[2];
				if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
					loadCopyProject(activeProjectCopyIndex);
				}
				objectRedo[2]=activeProjectCopyIndex;
			}
			// the following rows must be deleted from the library
			int[] row=(int[])objectUndo[0];
			// get a backup of the items that are inserted so we can reinsert them with the same value.
			NumberElement[] numberElement=new NumberElement[row.length];
			for(int i=0;i<row.length;i++){
				numberElement[i]=(NumberElement)getView().getLib().get(row[i]);
			}
			// Elements are saved before any deletion. The loop below runs from the last row back,
			// so each deletion leaves the lower rows still to be deleted in place; this assumes
			// the rows are ascending.
			objectRedo[0]=numberElement;
			// undo the insert items action.
			for(int i=row.length-1;i>=0;i--){
				// Active cost types and groups are skipped but stay in the saved elements. The
				// delete branch only re-inserts numbers that are missing, so they are not
				// duplicated.
				if(getView().getLib() instanceof CostTypeLibrary){
					// an active costtype can not be deleted
					if(!((CostTypeLibrary)getView().getLib()).isActive(row[i])) {
						getView().deleteDatabase(row[i]);
						getView().getLib().delete(row[i]);
					}
				} else
				if(getView().getLib() instanceof CostGroupLibrary){
					// an active costgroup can not be deleted
					if(!((CostGroupLibrary)getView().getLib()).isActive(row[i])){
						getView().deleteDatabase(row[i]);
						getView().getLib().delete(row[i]);
					}
				}
			}
			getView().table0.repaint();
			getView().adaptView(action);
			getView().table0.requestFocus();
			// the reverse action will insert the items back in the library
			newAction.setActionType(ActionType.COSTDELETE);
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.COSTDELETE){
			objectRedo=new Object[3];
			// the following items must be inserted into the library
			NumberElement[] numberElement=(NumberElement[])objectUndo[0];
			// the rows where the items end up
			int[] row=new int[numberElement.length];
			objectRedo[0]=row;
			if(isMenuSwitch(4)){
				// check if we need to switch to another copy
				int activeProjectCopyIndex=(Integer)objectUndo[2];
				// switch to the active project if it's not the right one
				if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
					loadCopyProject(activeProjectCopyIndex);
				}
				objectRedo[2]=activeProjectCopyIndex;
			}
			// re-insert previous deleted items.
			for(int i=0;i<row.length;i++){
				// get the number
				int number=numberElement[i].getNumber();
				// check if number exists. if the object does not exist insert it into the library.
				if(!((NumberLibrary)getView().getLib()).numberExists(number)){
					((NumberLibrary)getView().getLib()).insertByOrder((NumberElement)numberElement[i]);
					// ensure we've got correct index to store the item in the database
					int index=((NumberLibrary)getView().getLib()).lookUpIndex(number);
					// The index is looked up after insertByOrder, because that call decides where
					// the element goes.
					getView().insertDatabase(index);
				}
				// research the index. this may be change when inserting this series of items.
				int index=((NumberLibrary)getView().getLib()).lookUpIndex(number);
				row[i]=index;
			}
			getView().table0.repaint();
			getView().adaptView(action);
			getView().table0.requestFocus();
			// the reverse action will delete the items from the library again
			newAction.setActionType(ActionType.COSTINSERT);
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.COSTGROUPSELECT){
			// Slot 0 holds the cost type rows, slot 1 the cost group numbers to restore, and slots
			// 2 and 3 the insert flags and switches. The current numbers are saved first, so the
			// returned action of the same type swaps them back.
			objectRedo=new Object[4];
			int[] costTypeRows=(int[])objectUndo[0];
			ArrayList<Integer> costGroupListUndo=(ArrayList<Integer>)objectUndo[1];
			boolean[] insert=(boolean[])objectUndo[2];
			boolean[] insertSwitch=(boolean[])objectUndo[3];
			ArrayList<Integer> costGroupListRedo=new ArrayList<Integer>();
			// create a backup
			for(int i=0;i<costTypeRows.length;i++){
				if(action.isMenuSwitch(2)){
					costGroupListRedo.add(defaultCostTypeLib.getCostGroupNumber(costTypeRows[i]));
				} else {
					costGroupListRedo.add(getView().getP().getCostTypeLibrary().getCostGroupNumber(costTypeRows[i]));
				}
			}
			// restore the backup
			for(int i=0;i<costTypeRows.length;i++){
				int numberDefault=costGroupListUndo.get(i);
				if(action.isMenuSwitch(2)){
					defaultCostTypeLib.setCostGroupNumber(costTypeRows[i], numberDefault);
					database.editDefaultCostType(defaultCostTypeLib.getNumber(costTypeRows[i]));
				}
				else if(action.isMenuSwitch(3)){
					// -1 means no cost group, and nothing is copied for it.
					if(numberDefault!=-1){
						// copy the costgroup into the project library when it doesn't exist there yet
						if(!getView().getP().getCostGroupLibrary().numberExists(numberDefault)){
							getP().copyFromCostGroupLibraryToProjectCostGroupLibrary(defaultCostTypeLib.getCostGroupLibrary(), numberDefault);
							database.insertProjectCostGroup(numberDefault);
						}
					}
					getView().getP().setCostTypeCostGroupNumber(costTypeRows[i], numberDefault);
					database.editProjectCostType(getView().getP().getCostTypeNumber(costTypeRows[i]));
				}
			}
			// delete the costgroups that were inserted with the selection and toggle their insert switch
			for(int i=0;i<costTypeRows.length;i++){
				if(insert[i] && insertSwitch[i]){
					// get the number of the costgroupnumber that needs to be removed.
					int numberDefault=costGroupListRedo.get(i);
					int index=getView().getP().getCostGroupLibrary().lookUpIndex(numberDefault);
					database.deleteProjectCostGroup(numberDefault);
					getView().getP().getCostGroupLibrary().delete(index);
					// The switch flips so that replaying the returned action does not delete this
					// group again. On that replay, the copy at the top of the restore loop adds it
					// back, since its number is then missing from the project.
					insertSwitch[i]=!insertSwitch[i];
				}
			}
			objectRedo[0]=costTypeRows;
			objectRedo[1]=costGroupListRedo;
			objectRedo[2]=insert;
			objectRedo[3]=insertSwitch;
			getView().table0.repaint();
			getView().adaptView(action);
			getView().table0.requestFocus();
			newAction.setActionType(ActionType.COSTGROUPSELECT);
			newAction.setObject(objectRedo);
			return newAction;
		}
		if(actionType==ActionType.CONTACTINSERT){
			// the following rows must be deleted from the library
			int[] row=(int[])objectUndo[0];
			// get a backup of the items that are inserted so we can reinsert them with the same value.
			Contact[] contact=new Contact[row.length];
			// Contacts are saved before deletion. The loop below deletes from the last row back,
			// so earlier rows keep their index.
			for(int i=0;i<row.length;i++){
				contact[i]=(Contact)contactLib.get(row[i]);
			}
			// create a new action object that contains the values at that time
			objectRedo=new Object[2];
			objectRedo[0]=row;
			objectRedo[1]=contact;
			// undo the insert items action.
			for(int i=row.length-1;i>=0;i--){
				getView().deleteDatabase(row[i]);
				getView().getLib().delete(row[i]);
			}
			getView().table0.repaint();
			getView().adaptView(action);
			getView().getView().table0.requestFocus();
			newAction.setObject(objectRedo);
			newAction.setActionType(ActionType.CONTACTDELETE);
			return newAction;
		}
		if(actionType==ActionType.CONTACTDELETE){
			objectRedo=new Object[1];
			// The insert branch reads the contacts again, so only the rows are passed on.
			objectRedo[0]=objectUndo[0];
			// the following rows must be inserted into the library
			int[] row=(int[])objectUndo[0];
			Contact[] contact=(Contact[])objectUndo[1];
			// undo the delete items action.
			for(int i=0;i<row.length;i++){
				if(contact[i]!=null){
					getView().getLib().insert(row[i]);
					((ContactLibrary)getView().getLib()).set(row[i], contact[i]);
					getView().insertDatabase(row[i]);
				}
			}
			getView().table0.repaint();
			getView().adaptView(action);
			getView().table0.requestFocus();
			newAction.setObject(objectRedo);
			newAction.setActionType(ActionType.CONTACTINSERT);
			return newAction;
		}
		if(actionType==ActionType.COPYSUBSTANTIATIONUNDO){
			// 0 row
			// 1 rowsP
			// 2 costTypeNumbersUndo
			// 3 costGroupNumbersUndo
			// 4 notesUndo
			// 5 costTypes
			// 6 units
			// 7 productions
			// 8 calculationtypes
			// 9 registers
			// 10 activeProjectCopyIndex
			// 11 insertExtraRowAtTheEnd
			int[] rowsP=(int[])objectUndo[1];
			ArrayList<Integer> costTypeNumbersUndo=(ArrayList<Integer>)objectUndo[2];
			ArrayList<Integer> costGroupNumbersUndo=(ArrayList<Integer>)objectUndo[3];
			String[] notesUndo=(String[])objectUndo[4];
			int[][] costTypes=(int[][])objectUndo[5];
			BigDecimal[][] unitss=(BigDecimal[][])objectUndo[6];
			BigDecimal[][] productions=(BigDecimal[][])objectUndo[7];
			String[][] calculationTypes=(String[][])objectUndo[8];
			long[][] registers=(long[][])objectUndo[9];
			int activeProjectCopyIndex=(Integer)objectUndo[10];
			boolean insertExtraRowAtTheEnd=(Boolean)objectUndo[11];
			// switch to the copy project of the action
			if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
				loadCopyProject(activeProjectCopyIndex);
			}
			// delete the substantiation of the requested specifications
			for(int i=0;i<rowsP.length;i++){
				// The order is: substantiation rows are cleared, copied cost types and groups are
				// removed, the extra end row is dropped, and only then are the saved rows put
				// back.
				getView().getP().get(rowsP[i]).getSubstantiation().deleteAll();
			}
			// delete the costtypes that were copied
			for(int costTypeNumber:costTypeNumbersUndo){
				getView().getP().getCostTypeLibrary().deleteByNumber(costTypeNumber);
				database.deleteProjectCostType(costTypeNumber);
			}
			// delete the costgroups that were copied
			for(int costGroupNumber:costGroupNumbersUndo){
				getView().getP().getCostGroupLibrary().deleteByNumber(costGroupNumber);
				database.deleteProjectCostGroup(costGroupNumber);
			}
			// remove the extra row from the project at the end if such row was inserted.
			if(insertExtraRowAtTheEnd){
				getP().delete(getP().size()-1);
			}
			// repopulate the substantiation of the specifications
			for(int i=0;i<rowsP.length;i++){
				// This check skips a row that was the extra end row removed above.
				if(rowsP[i]<getP().size()){
					// re insert the notes
					getView().getP().get(rowsP[i]).setNote(notesUndo[i]);
					for(int j=0;j<costTypes[i].length;j++){
						getView().getP().getSubstantiation(rowsP[i]).insert(j);
						// gets the inserted row object
						SubstantiationElement subElement=getView().getP().getSubstantiation(rowsP[i]).get(j);
						// restore the values
						subElement.setCostTypeNumber(costTypes[i][j]);
						subElement.setUnits(unitss[i][j]);
						subElement.setProduction(productions[i][j]);
						subElement.setCalculationType(calculationTypes[i][j]);
						subElement.setRegister(registers[i][j]);
					}
				}
			}
			// Redo only reads slots 0, 1 and 10; the rest of the snapshot stays for the next undo.
			objectRedo=objectUndo;
			getView().repaint();
			getView().adaptView(action);
			getView().table0.requestFocus();
			newAction.setObject(objectRedo);
			newAction.setActionType(ActionType.COPYSUBSTANTIATIONREDO);
			return newAction;
		}
		if(actionType==ActionType.COPYSUBSTANTIATIONREDO){
			//  0 row
			//  1 rowsP
			// 10 activeProjectCopyIndex
			int row=(Integer)objectUndo[0];
			int[] rowsP=(int[])objectUndo[1];
			int activeProjectCopyIndex=(Integer)objectUndo[10];
			// switch to the copy project of the action
			if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
				loadCopyProject(activeProjectCopyIndex);
			}
			// add rows at the end of the project when pasting past the end
			if(rowsP.length!=0){
				for(int i=0;i<rowsP.length;i++){
					if(rowsP[i]>=getP().size()){
						// Rows past the end of the project get a new row first so the paste has a
						// target.
						getView().getP().insert(rowsP[i], 1);
					}
				}
			}
			for(int i=0;i<rowsP.length;i++){
				// don't paste in a section
				if(!getView().getP().isSection(rowsP[i])){
					if(
							rowsP[i]<getView().getP().size()-1
							&& (!getView().getP().isVINOA(rowsP[i]) || !getView().getP().isSub(rowsP[i]+1))
						){
						CopySubstantiationView.copySubstantiationFromProjectAction(row,rowsP[i],getView().pcs,getView().getP(),estimator.database);
					} else if(
							// the last specification item is used for pasting
							rowsP[i]==getView().getP().size()-1 &&
							getView().getP().isVINOA(rowsP[i])
						){
						CopySubstantiationView.copySubstantiationFromProjectAction(row,rowsP[i],getView().pcs,getView().getP(),estimator.database);
					} else if(
							rowsP[i]==getP().size()
						){
						CopySubstantiationView.copySubstantiationFromProjectAction(row,rowsP[i],getView().pcs,getView().getP(),estimator.database);
					}
				}
			}
			objectRedo=objectUndo;
			getView().repaint();
			getView().adaptView(action);
			getView().table0.requestFocus();
			newAction.setObject(objectRedo);
			newAction.setActionType(ActionType.COPYSUBSTANTIATIONUNDO);
			return newAction;
		}
		if(actionType==ActionType.COPYSPECIFICATIONUNDO){
			// 0 rows
			// 1 active index
			// 2 costTypeNumbersUndo
			// 3 costGroupNumbersUndo
			// 4 NotesUndo
			// 5 costTypes 2dim row 0 is where changes happen
			// 6 units 2dim row 0 is where changes happen
			// 7 productions 2dim row 0 is where changes happen
			// 8 calculationtypes 2dim row 0 is where changes happen
			// 9 registers 2dim row 0 is where changes happen
			// 10 activeProjectCopyIndex
			// 11 insertExtraRowAtTheEnd
			// 12 specNumber
			// 13 specNumberString
			// 14 specDescription
			// 15 specQuantity
			// 16 specUnit
			// 17 specStatus
			// 18 specRegister
			int[] rows=(int[])objectUndo[0];
			getView().getP().activeIndex=(Integer)objectUndo[1];
			ArrayList<Integer> costTypeNumbersUndo=(ArrayList<Integer>)objectUndo[2];
			ArrayList<Integer> costGroupNumbersUndo=(ArrayList<Integer>)objectUndo[3];
			String[] notesUndo=(String[])objectUndo[4];
			int[][] costTypes=(int[][])objectUndo[5];
			BigDecimal[][] unitss=(BigDecimal[][])objectUndo[6];
			BigDecimal[][] productions=(BigDecimal[][])objectUndo[7];
			String[][] calculationTypes=(String[][])objectUndo[8];
			long[][] registers=(long[][])objectUndo[9];
			int activeProjectCopyIndex=(Integer)objectUndo[10];
			boolean insertExtraRowAtTheEnd=(Boolean)objectUndo[11];
			int specNumber=(Integer)objectUndo[12];
			String specNumberString=(String)objectUndo[13];
			String specDescription=(String)objectUndo[14];
			BigDecimal specQuantity=(BigDecimal)objectUndo[15];
			String specUnit=(String)objectUndo[16];
			String specStatus=(String)objectUndo[17];
			long specRegister=(Long)objectUndo[18];			
			// switch to the copy project of the action
			if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
				loadCopyProject(activeProjectCopyIndex);
			}
			// restore the active specification
			getView().getP().getSubstantiation().deleteAll();
			// The active specification keeps its place and gets its fields and substantiation back
			// from the snapshot, rather than being deleted and re-inserted.
			getView().getP().get(getView().getP().activeIndex).setNumber(specNumber);
			getView().getP().get(getView().getP().activeIndex).setNumberString(specNumberString);
			getView().getP().get(getView().getP().activeIndex).setDescription(specDescription);
			getView().getP().get(getView().getP().activeIndex).setQuantity(specQuantity);
			getView().getP().get(getView().getP().activeIndex).setUnit(specUnit);
			getView().getP().get(getView().getP().activeIndex).setStatus(specStatus);
			getView().getP().get(getView().getP().activeIndex).setRegister(specRegister);
			getView().getP().get(getView().getP().activeIndex).setNote(notesUndo[0]);
			// repopulate the substantiation with row 0, that's where the changes happen.
			for(int j=0;j<costTypes[0].length;j++){
				getView().getP().getSubstantiation(getView().getP().activeIndex).insert(j);
				// gets the inserted row object
				SubstantiationElement subElement=getView().getP().getSubstantiation(getView().getP().activeIndex).get(j);
				// restore the values
				subElement.setCostTypeNumber(costTypes[0][j]);
				subElement.setUnits(unitss[0][j]);
				subElement.setProduction(productions[0][j]);
				subElement.setCalculationType(calculationTypes[0][j]);
				subElement.setRegister(registers[0][j]);
			}
			// delete the pasted rows after the active specification
			for(int i = getP().activeIndex + rows.length - 1; i > getP().activeIndex; i--){
				getView().getP().delete(i);
			}
			// remove the extra row from the project at the end if such row was inserted.
			if(insertExtraRowAtTheEnd){
				getP().delete(getP().size()-1);
			}
			// delete the costtypes that were copied
			for(int costTypeNumber:costTypeNumbersUndo){
				getView().getP().getCostTypeLibrary().deleteByNumber(costTypeNumber);
				database.deleteProjectCostType(costTypeNumber);
			}
			// delete the costgroups that were copied
			for(int costGroupNumber:costGroupNumbersUndo){
				getView().getP().getCostGroupLibrary().deleteByNumber(costGroupNumber);
				database.deleteProjectCostGroup(costGroupNumber);
			}
			// Redo reads only slots 0, 1 and 10; the snapshot is kept for the next undo.
			objectRedo=objectUndo;
			getView().repaint();
			getView().adaptView(action);
			getView().table0.requestFocus();
			newAction.setObject(objectRedo);
			newAction.setActionType(ActionType.COPYSPECIFICATIONREDO);
			return newAction;
		}
		if(actionType==ActionType.COPYSPECIFICATIONREDO){
			// 0 rows
			// 1 active index
			// 10 activeProjectCopyIndex 
			int[] rows=(int[])objectUndo[0];
			getView().getP().activeIndex=(Integer)objectUndo[1];
			int activeProjectCopyIndex=(Integer)objectUndo[10];
			// switch to the copy project of the action
			if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
				loadCopyProject(activeProjectCopyIndex);
			}
			// add a row when pasting past the end of the project
			if(getP().activeIndex>=getP().size()){
				// Pasting past the end first adds a row at activeIndex.
				getP().insert(getP().activeIndex, 1);
			}
			// A copied sub row is only pasted after a row that is not a section and that either
			// has no substantiation or is itself a sub. Rows that are not subs are always pasted.
			if(getP().activeIndex>0
					&& !getP().isSection(getP().activeIndex-1)
					&& (getP().getSub(getP().activeIndex-1).size()==0 || getP().isSub(getP().activeIndex-1))
					&& pcs.isSub(rows[0])
				){
					CopySubstantiationView.copySpecificationsFromProjectAction(rows, estimator.pcs,getView().getP(), database);
			} else if(!pcs.isSub(rows[0])){
				CopySubstantiationView.copySpecificationsFromProjectAction(rows, estimator.pcs,getView().getP(), database);
			}
			objectRedo=objectUndo;
			getView().repaint();
			getView().adaptView(action);
			getView().table0.requestFocus();
			newAction.setObject(objectRedo);
			newAction.setActionType(ActionType.COPYSPECIFICATIONUNDO);
			return newAction;
		}
		if(
				
				actionType==ActionType.BOLD
			||	actionType==ActionType.ITALIC
			||	actionType==ActionType.UNDERLINE
			||	actionType==ActionType.NORMAL
			||	actionType==ActionType.HIGHLIGHT
		){
			int rows[]=(int[])objectUndo[0];
			int columns[]=(int[])objectUndo[1];
			boolean checked[][][]=(boolean[][][])objectUndo[2];
			int panel=(Integer)objectUndo[3];
			int columnNames=0;
			objectRedo=new Object[5];
			// In menu switches 8 and 4, slot 4 holds the copy project index, which is loaded first
			// so the rows refer to it.
			if(getView().isMenuSwitch(8)
				|| getView().isMenuSwitch(4)){
				int activeProjectCopyIndex=(Integer)objectUndo[4];
				if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
					loadCopyProject(activeProjectCopyIndex);
					((CopySubstantiationView)getView()).drawProjects();
				}
				objectRedo[4]=activeProjectCopyIndex;
			}
			// select the correct library and table for changing the cell attributes
			JTableEditor table=null;
			Library<?> library=null;
			Library<?> libraryOriginal=null;
			if(panel==0){
				table=getView().table0;
				columnNames=getView().columnNames0.length;
				if(
						isMenuSwitch(8)
					|| isMenuSwitch(21)
					){
					library=plib;
				} else {
					library=getView().getLib();
				}
			}
			if(panel==1){
				table=getView().table1;
				columnNames=getView().columnNames1.length;
				if(getView().isMenuSwitch(21)){
					library=plib.getSub(row0);
				} else if(getView().isMenuSwitch(8)){
					library=getView().getLib();
					if(plib.activeIndex==estimator.activeProjectCopyIndex){
						libraryOriginal=estimator.p;
					}
				} else {
					library=getView().getLib().getSub(row0);
				}
			}
			if(panel==2){
				table=getView().table2;
				columnNames=getView().columnNames2.length;
				if(getView().isMenuSwitch(8)){
					library=getView().getLib().getSub(row1);
					if(plib.activeIndex==estimator.activeProjectCopyIndex){
						libraryOriginal=estimator.p.getSub(row1);
					}
				}
			}
			if(panel==3){
				table=getView().table3;
				Workbook wb=null;
				ProjectSpecification projectSpecification=null;
				if(getView().isMenuSwitch(1)){
					wb=((ProjectSpecification)getView().getLib().get(row0)).getWb();
					projectSpecification=getView().getP().get(row0);
				}
				if(getView().isMenuSwitch(8)){
					wb=((ProjectSpecification)getView().getLib().get(row1)).getWb();
					projectSpecification=getView().pcs.get(row1);
				}
				// With no rows on panel 3, neither this block nor the library block below runs,
				// and the method ends by returning null.
				if(rows.length!=0){
					for(int i=0;i<rows.length;i++){
						for(int j=0;j<columns.length;j++){
							Cell cell=projectSpecification.getCell(rows[i], columns[j]);
							CellStyle cellStyle=cell.getCellStyle();
							short fontIndex=cellStyle.getFontIndex();
							Font fontWb=wb.getFontAt(fontIndex);
							Font newFont = wb.createFont();
							CellStyle newCellStyle = wb.createCellStyle();
							short bold=fontWb.getBoldweight();
							boolean isItalic=fontWb.getItalic();
							byte underline=fontWb.getUnderline();
							if(actionType==ActionType.HIGHLIGHT){
								if(Font.BOLDWEIGHT_BOLD==bold){
									newFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
								} else {
									newFont.setBoldweight(Font.BOLDWEIGHT_NORMAL);
								}
								newFont.setItalic(isItalic);
								// Any underline other than none comes back as a single underline.
								if(underline==Font.U_NONE){
									newFont.setUnderline(Font.U_NONE);
								} else {
									newFont.setUnderline(Font.U_SINGLE);
								}
								// HIGHLIGHT swaps the fill between indexes 22 and 9. The other
								// actions below keep 22 and set any other fill to 9.
								if(cellStyle.getFillForegroundColor()==22){
									newCellStyle.setFillForegroundColor((short)9);
								} else {
									newCellStyle.setFillForegroundColor((short)22);
								}
							} else if(actionType==ActionType.BOLD){
								if(Font.BOLDWEIGHT_BOLD==bold){
									newFont.setBoldweight(Font.BOLDWEIGHT_NORMAL);
								} else {
									newFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
								}
								newFont.setItalic(isItalic);
								if(underline==Font.U_NONE){
									newFont.setUnderline(Font.U_NONE);
								} else {
									newFont.setUnderline(Font.U_SINGLE);
								}
								if(cellStyle.getFillForegroundColor()!=22){
									newCellStyle.setFillForegroundColor((short)9);
								} else {
									newCellStyle.setFillForegroundColor((short)22);
								}
							} else if(actionType==ActionType.ITALIC){
								if(Font.BOLDWEIGHT_BOLD==bold){
									newFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
								} else {
									newFont.setBoldweight(Font.BOLDWEIGHT_NORMAL);
								}
								newFont.setItalic(!isItalic);
								if(underline==Font.U_NONE){
									newFont.setUnderline(Font.U_NONE);
								} else {
									newFont.setUnderline(Font.U_SINGLE);
								}
								if(cellStyle.getFillForegroundColor()!=22){
									newCellStyle.setFillForegroundColor((short)9);
								} else {
									newCellStyle.setFillForegroundColor((short)22);
								}
							} else if(actionType==ActionType.UNDERLINE){
								if(Font.BOLDWEIGHT_BOLD==bold){
									newFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
								} else {
									newFont.setBoldweight(Font.BOLDWEIGHT_NORMAL);
								}
								newFont.setItalic(isItalic);
								if(underline==Font.U_NONE){
									newFont.setUnderline(Font.U_SINGLE);
								} else {
									newFont.setUnderline(Font.U_NONE);
								}
								if(cellStyle.getFillForegroundColor()!=22){
									newCellStyle.setFillForegroundColor((short)9);
								} else {
									newCellStyle.setFillForegroundColor((short)22);
								}
							} else if(actionType==ActionType.NORMAL){
								// In the spreadsheet the flags are indexed by position in rows and
								// columns. Only the attributes flagged for this cell are toggled.
								if(checked[i][j][0]){
									if(Font.BOLDWEIGHT_BOLD==bold){
										newFont.setBoldweight(Font.BOLDWEIGHT_NORMAL);
									} else {
										newFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
									}
								}
								if(checked[i][j][1]){
									newFont.setItalic(!isItalic);
								}
								if(checked[i][j][2]){
									if(underline==Font.U_NONE){
										newFont.setUnderline(Font.U_SINGLE);
									} else {
										newFont.setUnderline(Font.U_NONE);
									}
								}
								if(cellStyle.getFillForegroundColor()!=22){
									newCellStyle.setFillForegroundColor((short)9);
								} else {
									newCellStyle.setFillForegroundColor((short)22);
								}
							}
							newCellStyle.setFont(newFont);
							cell.setCellStyle(newCellStyle);
						}
					}
					// Every edited cell gets a new font and a new style. optimiseCellStyles then
					// merges identical styles and drops unused ones, so the style table does not
					// keep growing with each toggle.
					HSSFOptimiser.optimiseCellStyles((HSSFWorkbook) wb);
					// update database
					if(getView().isMenuSwitch(1)){
						getView().editDatabase(row0, 0);
						notSaved();
					}
					if(getView().isMenuSwitch(8)){
							if(plib.activeIndex==estimator.activeProjectCopyIndex){
								getView().getP().setWb(row1, wb);
								getView().notSaved();
							}
							if(plib.activeIndex!=estimator.activeProjectCopyIndex){
								int indexSpecification=row1;
								int projectIndex=estimator.activeProjectCopyIndex;
								database.editSpecification(indexSpecification, plib, getView().pcs, projectIndex);							
							}
					}
					getView().adaptView(action);
					if(panel==3){
						getView().table3.repaint();
						getView().table3.requestFocus();
					}
					objectRedo[0]=rows;
					objectRedo[1]=columns;
					objectRedo[2]=checked;
					objectRedo[3]=panel;
					newAction.setObject(objectRedo);
					return newAction;
				}
			}
			// toggle the attributes of the selected library rows
			if(rows.length!=0 && panel!=3){
				for(int i=0;i<rows.length;i++){
					// check if the row exists in the library
					if(rows[i]<library.size()){
						for(int j=0;j<columns.length;j++){
							if(columns[j]<columnNames){
								if(actionType==ActionType.HIGHLIGHT){
									library.toggleHighLight(rows[i]);
									if(getView().isMenuSwitch(8) 
											&& plib.activeIndex==estimator.activeProjectCopyIndex){
										libraryOriginal.toggleHighLight(rows[i]);
									}
								} else if(actionType==ActionType.BOLD){
									library.toggleBold(rows[i],columns[j]);
									if(getView().isMenuSwitch(8)
											&& plib.activeIndex==estimator.activeProjectCopyIndex){
										libraryOriginal.toggleBold(rows[i],columns[j]);
									}
								} else if(actionType==ActionType.ITALIC){
									library.toggleItalic(rows[i],columns[j]);
									if(getView().isMenuSwitch(8)
											&& plib.activeIndex==estimator.activeProjectCopyIndex){
										libraryOriginal.toggleItalic(rows[i],columns[j]);
									}
								} else if(actionType==ActionType.UNDERLINE){
									library.toggleUnderline(rows[i],columns[j]);
									if(getView().isMenuSwitch(8)
											&& plib.activeIndex==estimator.activeProjectCopyIndex){
										libraryOriginal.toggleUnderline(rows[i],columns[j]);
									}
								} else if(actionType==ActionType.NORMAL){
									// For library rows the flags are indexed by the column number
									// itself, not by its position in columns.
									if(checked[i][columns[j]][0]){
										library.toggleBold(rows[i],columns[j]);
										if(getView().isMenuSwitch(8)
												&& plib.activeIndex==estimator.activeProjectCopyIndex){
											libraryOriginal.toggleBold(rows[i],columns[j]);
										}
									}
									if(checked[i][columns[j]][1]){
										library.toggleItalic(rows[i],columns[j]);
										if(getView().isMenuSwitch(8)
												&& plib.activeIndex==estimator.activeProjectCopyIndex){
											libraryOriginal.toggleItalic(rows[i],columns[j]);
										}
									}
									if(checked[i][columns[j]][2]){
										library.toggleUnderline(rows[i],columns[j]);
										if(getView().isMenuSwitch(8)
												&& plib.activeIndex==estimator.activeProjectCopyIndex){
											libraryOriginal.toggleUnderline(rows[i],columns[j]);
										}
									}
								}
							}
						}
						// update database
						if(
								!(getView().isMenuSwitch(8)
								&& plib.activeIndex==estimator.activeProjectCopyIndex)){
							// When the copy shown is the project open in the estimator, the change
							// lives in memory and is marked unsaved instead of being written here.
							getView().editDatabase(rows[i], 0);
						}
					}
				}
				// ensure changes in estimator are stored, notsaved.
				if(getView().isMenuSwitch(1)){
					getView().notSaved();
				}
				// ensure that changes are stored in the copy project in memory.
				if(getView().isMenuSwitch(8)
						&& plib.activeIndex==estimator.activeProjectCopyIndex){
					getView().notSaved();
				}
				// ensure that the table is redrawn
				if(library.isFilter() && getView().sorter!=null){ // if there is a filter set then update the table using the sorter
					getView().sorter.modelStructureChanged();
				} else {
					table.repaint();
				}
				getView().adaptView(action);
				// set the focus to the table of the panel
				if(panel==0){
					getView().table0.requestFocus();
				} else if(panel==1){
					getView().table1.requestFocus();
				} else if(panel==2){
					getView().table2.requestFocus();
				} else if(panel==3){
					getView().table3.requestFocus();
				}
				// Toggles are their own inverse, so the returned action keeps the same type and
				// data.
				objectRedo[0]=rows;
				objectRedo[1]=columns;
				objectRedo[2]=checked;
				objectRedo[3]=panel;
				newAction.setObject(objectRedo);
				return newAction;
			}
		}	
		if( 
					actionType==ActionType.SPREADSHEETDELETEUNDO){
			// 0 array[][] with items to restore
			// 2 int activeProjectCopyIndex
			if(isMenuSwitch(8)){
				int activeProjectCopyIndex=(Integer)objectUndo[2];
				if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
					loadCopyProject(activeProjectCopyIndex);
				}
			}
			Project project=null;
			if(estimator.menuSwitch==1){
				project=getView().getP();
				project.activeIndex=row0;
			}
			if(estimator.menuSwitch==8){
				project=getView().pcs;
				project.activeIndex=row1;
			}
			// make shure we only read valid items.
			for(int i=0;i<rows3.length;i++){
				for(int j=0;j<columns3.length;j++){
					if(project.isValidIndex()){
						// gets old value in table
						Cell cell=project.get().getCell(rows3[i],columns3[j]);
						// objectUndo[0] holds the old cell text for each position in rows3 and
						// columns3, and it goes through the same parsing as a spreadsheet edit.
						// A cell whose old type (objectUndo[1]) was blank is blank again.
						Object value=((Object[][])objectUndo[0])[i][j];
						if((Integer)((Object[][])objectUndo[1])[i][j]==Cell.CELL_TYPE_BLANK){
							cell.setCellType(Cell.CELL_TYPE_BLANK);
						} else if(C.isNumericalBigDecimal((String)value)){ // numeric value
							cell.setCellFormula(null);
							cell.setCellValue(Double.parseDouble((String)value));
						} else if(value instanceof String){ // formula or text
							String str=(String)value;
							if(str.length()>0 && str.charAt(0)=='='){ // formula
								try { // try formula
									cell.setCellFormula(str.substring(1, str.length()));
								} catch (Exception e) { // if not a formula it must be a text with a leading equals sign
									cell.setCellFormula(null);
									cell.setCellValue((String)value);
								}	
							} else { // text
								cell.setCellFormula(null);
								cell.setCellValue((String)value);
							}
						}
						// sets quantity value
						Cell cellQuantity=project.get().getCell(0, 0);
						if(cellQuantity.getCellType()==Cell.CELL_TYPE_NUMERIC){
							try {
								project.get().setQuantity(new BigDecimal(cellQuantity.getNumericCellValue()));
							} catch (Exception e) {
							}
						} else if(cellQuantity.getCellType()==Cell.CELL_TYPE_FORMULA){
							if(!((ProjectSpecification)project.get()).isFormula){
								FormulaEvaluator evaluator=project.get().getWb().getCreationHelper().createFormulaEvaluator();
								CellValue cellValue=evaluator.evaluate(cellQuantity);
								switch(cellValue.getCellType()){
									case Cell.CELL_TYPE_NUMERIC:
										try {
											project.get().setQuantity(new BigDecimal(cellValue.getNumberValue()));
										} catch (Exception e) {
										}
										break;
								}					
							}
						}
						if(estimator.menuSwitch==1){
							estimator.view.notSaved();
						}
						if(estimator.menuSwitch==8){
							int indexSpecification=project.activeIndex;
							int projectIndex=estimator.activeProjectCopyIndex;
							database.editSpecificationSpreadsheet(indexSpecification, estimator.plib, estimator.pcs, projectIndex);
						}
					}
				}
			}
			if(isMenuSwitch(1)){
				((EstimateView)getView()).drawEstimateFrame(true);
			}
			if(isMenuSwitch(8)){
				((CopySubstantiationView)getView()).drawSpecifications();
			}
			
			// Redo clears the same cells from rows3 and columns3; the saved texts stay for the
			// next undo.
			objectRedo=objectUndo;
			getView().repaint();
			getView().adaptView(action);
			getView().table3.requestFocus();
			newAction.setObject(objectRedo);
			newAction.setActionType(ActionType.SPREADSHEETDELETEREDO);
			return newAction;
		}
		if( actionType==ActionType.SPREADSHEETDELETEREDO){
			// 0 array[][] with items to restore
			// 2 int activeProjectCopyIndex
			// reload copy project if required
			if(isMenuSwitch(8)){
				int activeProjectCopyIndex=(Integer)objectUndo[2];			
				if(estimator.activeProjectCopyIndex!=activeProjectCopyIndex){
					// The copy is loaded here directly. It comes from memory when it is the
					// project open in the estimator, otherwise from the database, and then its
					// index is made valid.
					estimator.activeProjectCopyIndex=activeProjectCopyIndex;
					if(plib.activeIndex==estimator.activeProjectCopyIndex){
						copyActiveProject();
					} else {
						database.loadProject(getView().pcs, estimator.activeProjectCopyIndex, false);
					}
					getView().pcs.makeValidIndex();
				}
			}
			Project project=null;
			if(isMenuSwitch(8)){
				project=getView().pcs;
				project.activeIndex=row1;
			} else
			if(isMenuSwitch(1)){
				project=getView().getP();
				project.activeIndex=row0;
			}
			if(project.isValidIndex()){
				for(int row:rows3){
					for(int column:columns3){
						Cell cell=project.get().getCell(row,column);
						// delete the value from the cells
						cell.setCellType(Cell.CELL_TYPE_BLANK);
					}
				}
				// sets quantity value
				Cell cellQuantity=project.get().getCell(0, 0);
				if(cellQuantity.getCellType()==Cell.CELL_TYPE_NUMERIC){
					try {
						project.get().setQuantity(new BigDecimal(cellQuantity.getNumericCellValue()));
					} catch (Exception e) {
					}
				} else if(cellQuantity.getCellType()==Cell.CELL_TYPE_FORMULA){
					if(!((ProjectSpecification)project.get()).isFormula){
						FormulaEvaluator evaluator=project.get().getWb().getCreationHelper().createFormulaEvaluator();
						CellValue cellValue=evaluator.evaluate(cellQuantity);
						switch(cellValue.getCellType()){
							case Cell.CELL_TYPE_NUMERIC:
								try {
									project.get().setQuantity(new BigDecimal(cellValue.getNumberValue()));
								} catch (Exception e) {
								}
								break;
						}					
					}
				}
				HSSFOptimiser.optimiseCellStyles((HSSFWorkbook) project.get().getWb());
				// save the spreadsheet to the project in memory or to the database
				if(isMenuSwitch(8)){
					if(estimator.plib.activeIndex==estimator.activeProjectCopyIndex){
						getView().getP().setWb(getView().pcs.getWb());
						getView().notSaved();
					}
					if(estimator.plib.activeIndex!=estimator.activeProjectCopyIndex){
						int indexSpecification=getView().pcs.activeIndex;
						int projectIndex=estimator.activeProjectCopyIndex;
						estimator.database.editSpecification(indexSpecification, plib, getView().pcs, projectIndex);
						getView().notSaved();
					}
				}
			}
			if(isMenuSwitch(1)){
				((EstimateView)getView()).drawEstimateFrame(true);
			}
			if(isMenuSwitch(8)){
				((CopySubstantiationView)getView()).drawSpecifications();
			}
			getView().adaptView(action);
			getView().table3.repaint();
			getView().table3.requestFocus();

			objectRedo=objectUndo;
			newAction.setActionType(ActionType.SPREADSHEETDELETEUNDO);
			newAction.setObject(objectUndo);
			return newAction;
		}	
		// Unknown types, and a style action on panel 3 with no rows, end here with null.
		return null;
	}
}
