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
	public TableRowSorter<?>				sorter = null;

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
		int column = 1;
		if (isMenuSwitch(0)) {
			column = 2;
		}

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

}
