/*
 * Builds a Swing panel that shows the contact library as a ten-column editable table, adjusts the
 * menu and toolbar for that view, and sends toolbar buttons, popup items and key strokes to the
 * insert, delete, select, copy, cut and paste handlers. Each edit goes to both the library
 * returned by getLib() and the database object, and then the row sorter is told the model changed
 * so it rebuilds its view-to-model mapping. View rows are converted to model indices before use,
 * and a row at or beyond the library size is handled as an extra row outside the library. Copy and
 * cut leave their state in public fields (selection, two toggles, saved contacts) that paste reads
 * back, and paste compares the text it rebuilds with what cb currently holds. Selecting a contact
 * fills InsertContactString, tears this view down with deconstruct and opens a proposal view
 * chosen from the previous menu switch.
 */
package com.cymetec.gui;

import com.cymetec.gui.button.JButtonBold;
import com.cymetec.gui.button.JButtonCopy;
import com.cymetec.gui.button.JButtonCut;
import com.cymetec.gui.button.JButtonDelete;
import com.cymetec.gui.button.JButtonFilter;
import com.cymetec.gui.button.JButtonHighlight;
import com.cymetec.gui.button.JButtonHome;
import com.cymetec.gui.button.JButtonInsert;
import com.cymetec.gui.button.JButtonItalic;
import com.cymetec.gui.button.JButtonMemory;
import com.cymetec.gui.button.JButtonNormal;
import com.cymetec.gui.button.JButtonPaste;
import com.cymetec.gui.button.JButtonSave;
import com.cymetec.gui.button.JButtonSelect;
import com.cymetec.gui.button.JButtonUnderline;
import com.cymetec.gui.popupitem.JMenuItemPopupItemBold;
import com.cymetec.gui.popupitem.JMenuItemPopupItemCopy;
import com.cymetec.gui.popupitem.JMenuItemPopupItemCut;
import com.cymetec.gui.popupitem.JMenuItemPopupItemDelete;
import com.cymetec.gui.popupitem.JMenuItemPopupItemHighlight;
import com.cymetec.gui.popupitem.JMenuItemPopupItemInsert;
import com.cymetec.gui.popupitem.JMenuItemPopupItemItalic;
import com.cymetec.gui.popupitem.JMenuItemPopupItemNormal;
import com.cymetec.gui.popupitem.JMenuItemPopupItemPaste;
import com.cymetec.gui.popupitem.JMenuItemPopupItemSelect;
import com.cymetec.gui.popupitem.JMenuItemPopupItemUnderline;
import com.cymetec.gui.tableeditor.JTableEditor;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.InsertContactString;
import com.cymetec.lib.Log;
import com.cymetec.lib.UndoRedoAction;
import com.cymetec.lib.editor.StringEditor;
import com.cymetec.lib.libraries.Contact;
import com.cymetec.lib.libraries.ContactLibrary;
import com.cymetec.lib.renderer.DefaultTableCellRendererFontStyle;
import com.cymetec.lib.tablemodel.GenericTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.RowFilter;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

/**
 * <code>ContactLibraryView</code> creates the contact library frame and modifies
 * the menu.
 * 
 */
public class ContactLibraryView extends View {
	
	/**
	 * Array of numbers corresponding to row number selected for copy or cut function.
	 */
	public int[] cutSelection = new int[0];
	
	/**
	 * A selected row is cut.
	 */
	public boolean toggleCut = false;
	
	/**
	 * A selected row is copied.
	 */
	public boolean toggleCopy = false;
	
	/**
	 * Copied or cut contact.
	 */
	public Contact[] copyCutContact = null;

	/**
	 * Constructor for the contact library view.
	 * 
	 * @param frame
	 *          The main frame of the application.
	 */
	public ContactLibraryView(C frame) {
		super(frame);
		// al must be assigned before initialize() runs, because initialize passes it to each popup
		// menu item it creates.
		al = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Commands are matched in order and only the first matching branch runs;
				// alSearchBar and markup return true when they have handled the command
				// themselves, which stops the chain.
				String cmd = ae.getActionCommand();
				if ("Insert".equals(cmd)) {
					insert0();
				} else if ("Delete".equals(cmd)) {
					delete0();
				} else if ("Select".equals(cmd)) {
					// The view row may be -1 when nothing is selected; selectContactLibrary checks
					// for that and converts the row to a model index itself.
					int row = table0.getSelectedRow();
					selectContactLibrary(row);
				// check if alSearchBar
				} else if (alSearchBar(cmd)) {
				} else if (markup(cmd)) {
				// check if is filter highlight
				} else if ("Filter highlight".equals(cmd)) {
					// The library toggles its own filter flag, and modelStructureChanged makes the
					// sorter re-run startsWithAFilter, so with the filter on only highlighted rows
					// stay visible.
					getLib().toggleFilter();
					highlightFilterButton.update();
					sorter.modelStructureChanged();
					table0.requestFocus();
				} else if ("Copy".equals(cmd)) {
					copy();
				} else if ("Cut".equals(cmd)) {
					cut();
				} else if ("Paste".equals(cmd)) {
					paste();
				}
			}
		};
		// Runs last so that al is already in place when the popup items are built.
		initialize();
	}
		
	/**
	 * Initializes the contact library view.
	 */
	@Override
	protected void initialize() {
		// Assigned before super.initialize() so it is already set when that call runs.
		viewName = "ContactLibrary";
		super.initialize();

		// From here on the model, renderer, row filter and handlers all read the library through
		// getLib().
		setLib(estimator.contactLib);

		// The previous menuSwitch is kept in menuswitchLast; selectContactLibrary reads it later
		// to decide which proposal view to reopen.
		estimator.menuswitchLast = estimator.menuSwitch;
		estimator.menuSwitch = 15;

		// set main layout (BorderLayout)
		setLayout(new BorderLayout());

		/* menu */
		getMenu().menus[Menu.menuPrint].setVisible(false);
		getMenu().menus[Menu.menuImport].setVisible(false);
		getMenu().menus[Menu.menuColor].setVisible(false);
		getMenu().menus[Menu.menuFont].setVisible(false);
		getMenu().menus[Menu.menuAlign].setVisible(false);
		getMenu().menus[Menu.menuContact].setVisible(false);

		// Menu items are adjusted by fixed index positions in getMenu().items.
		getMenu().items[11].setEnabled(false);
		getMenu().items[19].setVisible(false);
		getMenu().items[23].setVisible(false);
		getMenu().items[14].setVisible(false);
		getMenu().items[15].setVisible(false);
		getMenu().items[17].setVisible(false);
		getMenu().items[18].setVisible(false);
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
		
		// Item 16 is enabled only while estimator.isSave() returns false.
		if (!estimator.isSave()) {
			getMenu().items[16].setEnabled(true);
		} else {
			getMenu().items[16].setEnabled(false);
		}

		/* toolBar */
		add(toolBar, BorderLayout.PAGE_START);
		homeButton = new JButtonHome(this);
		saveButton = new JButtonSave(this);
		// The Select button exists only in boardmodus 1; the same test guards the popup Select
		// item and the Alt+S binding below.
		if (estimator.boardmodus == 1) {
			selectButton = new JButtonSelect(this);
		}
		insertButton = new JButtonInsert(this);
		deleteButton = new JButtonDelete(this);
		copyButton = new JButtonCopy(this);
		cutButton = new JButtonCut(this);
		pasteButton = new JButtonPaste(this);
		normalButton = new JButtonNormal(this);
		boldButton = new JButtonBold(this);
		italicButton = new JButtonItalic(this);
		underlineButton = new JButtonUnderline(this);
		highlightButton = new JButtonHighlight(this);
		highlightFilterButton = new JButtonFilter(this);
		undoRedoToolBarButtons();
		searchToolBarButtons();
		memoryButton = new JButtonMemory(this);

		/* main board (here: contact library) */
		if (GeneralData.language.equals("Dutch")) {
			// Dutch and Spanish get their own column name arrays; every other language, Greek and
			// German included, gets the default array.
			columnNames0 = GeneralData.columnNamesContactLibraryNL;
		} else if (GeneralData.language.equals("Spanish")) {
			columnNames0 = GeneralData.columnNamesContactLibraryES;
		} else if (GeneralData.language.equals("Greek")) {
			columnNames0 = GeneralData.columnNamesContactLibrary;
		} else if (GeneralData.language.equals("German")) {
			columnNames0 = GeneralData.columnNamesContactLibrary;
		} else {
			columnNames0 = GeneralData.columnNamesContactLibrary;
		}
		// The anonymous model makes columns 0 to 9 editable and any other column index read-only.
		genericModel = new GenericTableModel(columnNames0, getLib(), estimator) {
			public boolean isCellEditable(int rowIndex, int colIndex) {
				if (colIndex == 0) {
					return true;
				}
				if (colIndex == 1) {
					return true;
				}
				if (colIndex == 2) {
					return true;
				}
				if (colIndex == 3) {
					return true;
				}
				if (colIndex == 4) {
					return true;
				}
				if (colIndex == 5) {
					return true;
				}
				if (colIndex == 6) {
					return true;
				}
				if (colIndex == 7) {
					return true;
				}
				if (colIndex == 8) {
					return true;
				}
				if (colIndex == 9) {
					return true;
				}
				return false;
			}
		} ;

		// The sorter's row filter and per-column sortable flags are set once the table exists.
		sorter = new TableRowSorter<GenericTableModel>(genericModel);

		table0 = new JTableEditor(genericModel) {
			/**
			 * Returns the renderer for the cell specified by this row and column,
			 * styled after the highlight, bold, italic and underline settings of
			 * the contact.
			 * 
			 * @return the styled renderer.
			 */
			public TableCellRenderer getCellRenderer(int row, int column) {
				// The renderer component is styled per row, and the row is first turned into a
				// model index because filtering makes view positions differ from library
				// positions.
				TableCellRenderer c = super.getCellRenderer(row, column);
				int rowModel = convertRowIndexToModel(row);
				if (rowModel < getLib().size()) {
					((Component) c).setForeground(Color.BLACK);
					if (getLib().isHighLight(rowModel)) {
						((Component) c).setBackground(Color.LIGHT_GRAY);
					} else {
						((Component) c).setBackground(Color.WHITE);
					}
					// Styles are added as flags: PLAIN is 0, BOLD 1 and ITALIC 2, so a bold italic
					// cell gets 3, which deriveFont(int) reads as BOLD and ITALIC together.
					int fontType = Font.PLAIN;
					Font font = ((Component) c).getFont();
					if (getLib().isBold(rowModel, column)) {
						fontType += Font.BOLD;
					}
					if (getLib().isItalic(rowModel, column)) {
						fontType += Font.ITALIC;
					}
					if (getLib().isUnderline(rowModel, column)) {
						// The underline choice is applied through an attribute map first; the
						// later deriveFont(int) keeps those attributes and only changes the style.
						font = font.deriveFont(C.fontAttributes);
					} else {
						font = font.deriveFont(C.fontAttributesNoUnderLine);
					}
					font = font.deriveFont(fontType);
					((Component) c).setFont(font);
				} else {
					((Component) c).setForeground(Color.BLACK);
					((Component) c).setBackground(Color.WHITE);
					// The renderer component is reused for many cells, so rows outside the library
					// are reset to plain black on white; otherwise the styling of the last library
					// cell drawn would carry over.
					int fontType = Font.PLAIN;
					Font font = ((Component) c).getFont();
					font = font.deriveFont(fontType);
					((Component) c).setFont(font);
				}
				return c;
			}
		};

		// renderers and editors for all columns of the contact library
		table0.getColumnModel().getColumn(0).setCellRenderer(new DefaultTableCellRendererFontStyle());
		// Every one of the ten columns gets its own DefaultTableCellRendererFontStyle, which
		// getCellRenderer above then styles.
		table0.getColumnModel().getColumn(1).setCellRenderer(new DefaultTableCellRendererFontStyle());
		table0.getColumnModel().getColumn(2).setCellRenderer(new DefaultTableCellRendererFontStyle());
		table0.getColumnModel().getColumn(3).setCellRenderer(new DefaultTableCellRendererFontStyle());
		table0.getColumnModel().getColumn(4).setCellRenderer(new DefaultTableCellRendererFontStyle());
		table0.getColumnModel().getColumn(5).setCellRenderer(new DefaultTableCellRendererFontStyle());
		table0.getColumnModel().getColumn(6).setCellRenderer(new DefaultTableCellRendererFontStyle());
		table0.getColumnModel().getColumn(7).setCellRenderer(new DefaultTableCellRendererFontStyle());
		table0.getColumnModel().getColumn(8).setCellRenderer(new DefaultTableCellRendererFontStyle());
		table0.getColumnModel().getColumn(9).setCellRenderer(new DefaultTableCellRendererFontStyle());
		
	    // Every column is edited through its own StringEditor instance.
	    table0.getColumnModel().getColumn(0).setCellEditor(new StringEditor(100));
	    table0.getColumnModel().getColumn(1).setCellEditor(new StringEditor(100));
	    table0.getColumnModel().getColumn(2).setCellEditor(new StringEditor(100));
	    table0.getColumnModel().getColumn(3).setCellEditor(new StringEditor(100));
	    table0.getColumnModel().getColumn(4).setCellEditor(new StringEditor(100));
	    table0.getColumnModel().getColumn(5).setCellEditor(new StringEditor(100));
	    table0.getColumnModel().getColumn(6).setCellEditor(new StringEditor(100));
	    table0.getColumnModel().getColumn(7).setCellEditor(new StringEditor(100));
	    table0.getColumnModel().getColumn(8).setCellEditor(new StringEditor(100));
	    table0.getColumnModel().getColumn(9).setCellEditor(new StringEditor(100));

	    // rowheight is taken from the superclass fields.
	    table0.setRowHeight(rowheight);

	    table0.setRowSorter(sorter);
	    // The filter decides which rows show; turning sorting off for every column keeps view
	    // order equal to library order, so insert and paste positions computed as selected + i
	    // land next to each other.
	    sorter.setRowFilter(startsWithAFilter);
	    for (int i = 0; i < columnNames0.length; i++) {
	    	sorter.setSortable(i, false);
	    }

		// Any change to the model data clears the redo history through tlContactLibraryFrame.
		table0.getModel().addTableModelListener(tlContactLibraryFrame);

		// A single scroll pane holds the table; its titled border uses the text of menu item 11.
		setScrollboard(new JScrollPane[1]);
		setScrollboard(0, new JScrollPane(table0));
		getScrollboard()[0].setBorder(BorderFactory.createTitledBorder(C.loweredetched, getMenu().itemsString[11]));

		/* popup menu */
		popupMenuA = new JPopupMenu("Popup");
		// The Select popup item is created only in boardmodus 1, matching the toolbar button.
		if (estimator.boardmodus == 1) {
			popupItemASelect = new JMenuItemPopupItemSelect(al, popupMenuA);
		}
		popupItemAInsert = new JMenuItemPopupItemInsert(al, popupMenuA);
		popupItemADelete = new JMenuItemPopupItemDelete(al, popupMenuA);
		popupItemACopy = new JMenuItemPopupItemCopy(al, popupMenuA);
		popupItemACut = new JMenuItemPopupItemCut(al, popupMenuA);
		popupItemAPaste = new JMenuItemPopupItemPaste(al, popupMenuA);
		popupItemANormal = new JMenuItemPopupItemNormal(al, popupMenuA);
		popupItemABold = new JMenuItemPopupItemBold(al, popupMenuA);
		popupItemAItalic = new JMenuItemPopupItemItalic(al, popupMenuA);
		popupItemAUnderline = new JMenuItemPopupItemUnderline(al, popupMenuA);
		popupItemAHighlight = new JMenuItemPopupItemHighlight(al, popupMenuA);

		// The table shows popupMenuA on its popup trigger.
		table0.setPopupMenu(popupMenuA);

		/* keybindings popup menu */
		InputMap inputMap0 = table0.getInputMap(JComponent.WHEN_FOCUSED);
		ActionMap actionMap0 = table0.getActionMap();

		// key strokes
		if (estimator.boardmodus == 1) {
			// Bindings go into the WHEN_FOCUSED input map, so Alt+S, Insert and Delete act only
			// while the table itself has focus.
			inputMap0.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK), "Select");
			actionMap0.put("Select", new AbstractAction() {
				public void actionPerformed(ActionEvent ae) {
					int row = table0.getSelectedRow();
					selectContactLibrary(row);
				}
			});
		}
		inputMap0.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), "Insert");
		actionMap0.put("Insert", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				insert0();
			}
		});
		// The Delete key runs the same delete0 as the Delete button and popup item.
		inputMap0.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "Delete");
		actionMap0.put("Delete", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				delete0();
			}
		});

		// The vertical scroll bar is always shown, so the table width does not shift as rows are
		// added or filtered out.
		getScrollboard()[0].setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		add(getScrollboard()[0], BorderLayout.CENTER);
		// Column widths are loaded from GeneralData; deconstruct writes the current widths back to
		// the same array.
		table0.setColumnWidth(GeneralData.columnWidthContactLibrary0);

		// keystroke
		getScrollboard()[0].setToolTipText("Ctrl-1");

		revalidate();
		drawContactLibraryFrame();
		setScrollBar();
		
		// focus listener
		table0.addFocusListener(tableFocusListener);

		// The rows stored for activeIndex are selected at once, and again later from the event
		// queue, where the table also asks for focus.
		getLib().setSelectedRows(0, table0, getLib().activeIndex);
		// set the selection again once the pending events are processed
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getLib().setSelectedRows(0, table0, getLib().activeIndex);
				table0.requestFocusInWindow();
				table0.requestFocus();
			}
		});

	}

	/**
	 * A named repaint step used after inserts and deletes.
	 */
	private void drawContactLibraryFrame() {
		repaint();
	}
	
	/**
	 * While the filter is activated only highlighted rows are included.
	 * All rows outside the scope of the contact library are always included in the table.
	 */
	RowFilter<GenericTableModel, Object> startsWithAFilter = new RowFilter<GenericTableModel, Object>() {
		// include or not
		public boolean include(RowFilter.Entry<? extends GenericTableModel, ? extends Object> entry) {
			// A TableRowSorter passes the model row index as the identifier. Rows at or beyond the
			// library size always pass; with the filter off every row passes; with it on only
			// highlighted rows pass. Example: size 5, filter on, row 2 not highlighted gives
			// false, row 5 gives true.
			int i = (Integer) entry.getIdentifier();
			if (i < getLib().size()) {
				if (getLib().isHighLight(i) && getLib().isFilter()) {
					return true;
				} else {
					if (getLib().isFilter()) {
						return false;
					} else {
						return true;
					}
				}
			} else {
				return true;
			}
		}
	};

	/**
	 * tlcontactLibraryFrame is a <code>TableModelListener</code> on the contact library.
	 */
	private TableModelListener tlContactLibraryFrame = new TableModelListener() {
		// Any model change clears the redo stack and repaints the table.
		public void tableChanged(TableModelEvent tme) {
			cleanRedo();
			table0.repaint();
		}
	};

	/**
	 * Selects a specific contact out of the contact library and copies this contact to the contact string
	 * array.
	 * 
	 * @param row
	 *          Selected row of the view.
	 */
	private void selectContactLibrary(int row) {
		// The assignment inside the test runs only when row is not -1, thanks to short-circuit
		// evaluation; a model row at or beyond the library size, such as the extra row, is
		// ignored.
		if (row != -1 && (row = table0.convertRowIndexToModel(row)) < getLib().size()) {
			// Leaves select mode before the chosen contact's ten fields are copied into
			// InsertContactString in column order.
			estimator.boardmodus = 0;
			InsertContactString.insertContactString[0] = contactLib.getOrganisation(row);
			InsertContactString.insertContactString[1] = contactLib.getContact(row);
			InsertContactString.insertContactString[2] = contactLib.getAddress_1(row);
			InsertContactString.insertContactString[3] = contactLib.getAddress_2(row);
			InsertContactString.insertContactString[4] = contactLib.getPostal_code(row);
			InsertContactString.insertContactString[5] = contactLib.getCity(row);
			InsertContactString.insertContactString[6] = contactLib.getState_province(row);
			InsertContactString.insertContactString[7] = contactLib.getTelephone_number(row);
			InsertContactString.insertContactString[8] = contactLib.getFax_number(row);
			InsertContactString.insertContactString[9] = contactLib.getE_mail_address(row);
			// deconstruct stores the selection, column widths and scroll position and removes the
			// toolbar before the proposal view is built.
			deconstruct();
			// Project and proposal numbers are looked up through plib from
			// estimator.s0ProposalLibrary and s1ProposalLibrary.
			int projectNumber = plib.getNumber(estimator.s0ProposalLibrary);
			int proposalNumber = plib.getNumber(estimator.s0ProposalLibrary, estimator.s1ProposalLibrary);
			// Only a previous menu switch of 10 or 11 opens a proposal view, with last argument 0
			// or 1; for any other value this view is torn down and nothing new opens.
			if (estimator.menuswitchLast == 10) {
				estimator.menuSwitch = 10;
				new DefaultProposalView(estimator, projectNumber, proposalNumber, 0);
			} else if (estimator.menuswitchLast == 11) {
				estimator.menuSwitch = 11;
				new DefaultProposalView(estimator, projectNumber, proposalNumber, 1);
			}
		}
	}

	/**
	 * Inserts a contact, necessary with separated, but the same tablemodel.
	 */
	@Override
	protected void insert0() {
		// getSelectedRow returns the first selected view row, which is where insertion starts.
		int selected = table0.getSelectedRow();
		if (selected != -1) {
			// Example: view rows 3 to 5 selected with no filtering gives count 3, library rows
			// inserted at 3, 4 and 5, database.insertContact called for 3, 4 and 5, and an undo
			// record of [3, 4, 5].
			int count = table0.getSelectedRowCount();// whether to insert a single or multiple rows
			selected = table0.convertRowIndexToModel(selected);
			// The database and undo history change only when the library accepts the insert.
			if (getLib().insert(selected, count)) {
				for (int i = 0; i < count; i++) {
					database.insertContact(selected + i);
				}
				int[] row = new int[count];
				for (int i = 0; i < count; i++) {
					row[i] = selected + i;
				}
				// push undo / redo
				Object[] objectUndo = new Object[1];
				// The undo payload is a one-element array holding the inserted model rows.
				objectUndo[0] = row;
				getLib().activeIndex = row[0];
				UndoRedoAction undoRedoAction = new UndoRedoAction(UndoRedoAction.ActionType.CONTACTINSERT);
				undoRedoAction.setObject(objectUndo);
				setUndoRedoValues(undoRedoAction, false);
				pushAction(undoRedoAction);
				cleanRedo();
				// modelStructureChanged makes the sorter rebuild its mapping for the new row count
				// before the table repaints and takes focus.
				sorter.modelStructureChanged();
				drawContactLibraryFrame();
				table0.requestFocus();
			}
		}
	}
	
	/**
	 * Deletes contacts out of the contact table, necessary with separated, but the same tablemodel.
	 */
	@Override
	protected void delete0() {
		// convert row model
		int[] row = table0.getSelectedRows();
		// From here on row holds model indices, not view indices.
		row = convertRowModel(table0, row);
		if (row.length == 0) {
			return;
		}
		// Contacts are captured before deletion for undo; an entry for a row at or beyond the
		// library size stays null.
		Contact[] contact = new Contact[row.length];
		for (int i = 0; i < row.length; i++) {
			if (row[i] < getLib().size()) {
				contact[i] = (Contact) getLib().get(row[i]);
			}
		}
		// undo
		Object[] objectUndo = new Object[2];
		objectUndo[0] = row;
		objectUndo[1] = contact;
		// activeIndex points at the first deleted row for the next selection restore.
		getLib().activeIndex = row[0];
		UndoRedoAction undoRedoAction = new UndoRedoAction(UndoRedoAction.ActionType.CONTACTDELETE);
		undoRedoAction.setObject(objectUndo);
		setUndoRedoValues(undoRedoAction, false);
		// The undo action is pushed only when the library delete succeeds. Database rows are
		// removed from last to first so earlier removals do not shift later indices; for rows [2,
		// 5], 5 goes first, then 2.
		if (contactLib.delete(row)) {
			for (int i = row.length - 1; i >= 0; i--) {
				deleteDatabase(row[i]);
			}
			pushAction(undoRedoAction);
			cleanRedo();
			sorter.modelStructureChanged();
			drawContactLibraryFrame();
			table0.requestFocus();
		}
	}

	/**
	 * Copies a contact.
	 */
	private void copy() {
		Log.log("copy action");
		// Copy acts only when tableFocusListener.focus is 0, but restoreFocus runs in every case.
		if (tableFocusListener.focus == 0) {
			int[] selected = table0.getSelectedRows();
			if (selected.length > 0) {
						
				// convert row model
				int[] selectedModel = convertRowModel(table0, selected);
								
				// The test is false only when the last action was a copy of exactly the same rows,
				// so copying the same selection twice clears it. Example: copy [1, 2], then copy
				// [1, 2] again, and the else branch empties the selection and cb.
				if (toggleCut || !toggleCopy || !compareArrays(cutSelection, selectedModel)) {
					cutSelection = selectedModel;
					String str = new String();
					for (int i = 0; i < cutSelection.length; i++) {
						if (cutSelection[i] < getLib().size()) {
							// Each library row becomes its ten column values joined by single
							// spaces and ended by a newline; rows outside the library add no text.
							str =
								str + getLib().getObject(cutSelection[i], 0) + " " + getLib().getObject(cutSelection[i], 1) + " " +
								getLib().getObject(cutSelection[i], 2) + " " + getLib().getObject(cutSelection[i], 3) + " " +
								getLib().getObject(cutSelection[i], 4) + " " + getLib().getObject(cutSelection[i], 5) + " " +
								getLib().getObject(cutSelection[i], 6) + " " + getLib().getObject(cutSelection[i], 7) + " " +
								getLib().getObject(cutSelection[i], 8) + " " + getLib().getObject(cutSelection[i], 9) + "\n";
						}
					}

					// save contact for paste (except last row, which is not in the list)
					if (selectedModel[selectedModel.length - 1] < getLib().size()) {
						// Only the last selected index is checked, since the extra row sorts last
						// in a selection. Example: library size 7, selection [4, 7] gives one
						// saved contact, read from selectedModel[0].
						copyCutContact = new Contact[selectedModel.length];
					} else {
						copyCutContact = new Contact[selectedModel.length - 1];
					}
					for (int i = 0; i < copyCutContact.length; i++) {
						copyCutContact[i] = (Contact) getLib().get(selectedModel[i]);
					}
					// The same text is rebuilt by paste and compared with the contents of cb to
					// decide whether a paste may go ahead.
					cb.setContents(new StringSelection(str), null);
					toggleCut = false;
					toggleCopy = true;
				} else {// deselect copy items if already copied
					// toggleCut is already false here, so only toggleCopy needs clearing.
					cutSelection = new int[0];
					cb.setContents(new StringSelection(""), null);
					toggleCopy = false;
				}
			} else {
				// With no selection both toggles are cleared, which also disables paste.
				cutSelection = new int[0];
				cb.setContents(new StringSelection(""), null);
				toggleCut = false;
				toggleCopy = false;
			}
			repaint();
		}
		restoreFocus();
	}

	/**
	 * Cuts a contact.
	 */
	private void cut() {
		Log.log("cut action");
		if (tableFocusListener.focus == 0) {
			int[] selected = table0.getSelectedRows();
			if (selected.length > 0) {
				// convert row model
				int[] selectedModel = convertRowModel(table0, selected);
				// Rows, text and saved contacts are gathered exactly as in copy, before any row is
				// removed.
				cutSelection = selectedModel;
				String str = new String();
				for (int i = 0; i < cutSelection.length; i++) {
					if (cutSelection[i] < getLib().size()) {
						str =
							str + getLib().getObject(cutSelection[i], 0) + " " + getLib().getObject(cutSelection[i], 1) + " " +
							getLib().getObject(cutSelection[i], 2) + " " + getLib().getObject(cutSelection[i], 3) + " " +
							getLib().getObject(cutSelection[i], 4) + " " + getLib().getObject(cutSelection[i], 5) + " " +
							getLib().getObject(cutSelection[i], 6) + " " + getLib().getObject(cutSelection[i], 7) + " " +
							getLib().getObject(cutSelection[i], 8) + " " + getLib().getObject(cutSelection[i], 9) + "\n";
					}
				}
		
				// save contact for paste (except last row, which is not in the list)
				if (selectedModel[selectedModel.length - 1] < getLib().size()) {
					copyCutContact = new Contact[selectedModel.length];
				} else {
					copyCutContact = new Contact[selectedModel.length - 1];
				}
				for (int i = 0; i < copyCutContact.length; i++) {
					copyCutContact[i] = (Contact) getLib().get(selectedModel[i]);
				}
		
				// Removal runs from the highest index down so each remaining index still points at
				// its row; both the library and the database lose each row.
				for (int i = cutSelection.length - 1; i >= 0; i--) {
					if (cutSelection[i] < getLib().size()) {
						getLib().delete(cutSelection[i]);
						database.deleteContact(cutSelection[i]);
					}
				}
				cb.setContents(new StringSelection(str), null);
				// The cut is not recorded for undo; cleanUndoRedo discards the whole undo and redo
				// history instead.
				toggleCut = true;
				toggleCopy = false;
				cleanUndoRedo();
				sorter.modelStructureChanged();
			} else {
				cutSelection = new int[0];
				cb.setContents(new StringSelection(""), null);
				toggleCut = false;
				toggleCopy = false;
			}
			repaint();
		}
		restoreFocus();
	}

	/**
	 * Returns <code>true</code> if the value is found.
	 * 
	 * @return <code>true</code> if the value is found.
	 */
	public static boolean useLoop(int[] arr, int targetValue) {
		// A linear scan; an empty array gives false.
		for (int s : arr) {
			if (s == targetValue) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns <code>true</code> if both arrays have the same length and the same elements.
	 */
	public static boolean compareArrays(int[] array1, int[] array2) {
		// Check for sizes
		if (array1.length != array2.length) {
			// Arrays of different length are never equal.
			return false;
		}
		for (int i = 0; i < array1.length; i++) {
			// Order matters: [1, 2] and [2, 1] differ at index 0 and give false.
			if (array1[i] != array2[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Pastes a contact.
	 */
	private void paste() {
		Log.log("paste action");
		int selected = table0.getSelectedRow();
		// A selected row is required as the insertion point; its model index is used.
		if (selected != -1) {
			// Pasted contacts go in at the model index of the first selected row.
			selected = table0.convertRowIndexToModel(selected);
			Transferable trans = cb.getContents(null);
			boolean flag = false;
			// Paste does something only after a copy or cut in this view has left a toggle set and
			// saved contacts.
			if (toggleCut || toggleCopy) {
				if (copyCutContact != null) {
					// The text is rebuilt in the same ten-field format that copy and cut put into
					// cb.
					String str = new String();
					for (int i = 0; i < copyCutContact.length; i++) {
						str =
							str + copyCutContact[i].getOrganisation() + " " + copyCutContact[i].getContact() + " " +
							copyCutContact[i].getAddress_1() + " " + copyCutContact[i].getAddress_2() + " " +
							copyCutContact[i].getPostal_code() + " " + copyCutContact[i].getCity() + " " +
							copyCutContact[i].getState_province() + " " + copyCutContact[i].getTelephone_number() + " " +
							copyCutContact[i].getFax_number() + " " + copyCutContact[i].getE_mail_address() + "\n";
					}
					Log.log(Integer.valueOf(1));

					// Check for an internal paste first
					if (trans != null && trans.isDataFlavorSupported(DataFlavor.stringFlavor)) {
						Log.log("try internal paste first");
						try {
							String s = (String) trans.getTransferData(DataFlavor.stringFlavor);
							// A different string in cb means something else was copied in the
							// meantime, so both toggles are cleared and nothing is pasted.
							if (str.equals(s)) {
								flag = true;
							} else {
								toggleCut = false;
								toggleCopy = false;
							}
						} catch (UnsupportedFlavorException ufe) {
							ufe.printStackTrace();
						} catch (IOException ioe) {
							ioe.printStackTrace();
						}
					}
					// Paste internally if ok
					if (flag) {
						// Each saved contact is inserted and set at selected + i; with selected 2
						// and two contacts they land at rows 2 and 3, and each gets a database
						// insert followed by an edit.
						for (int i = 0; i < copyCutContact.length; i++) {
							Log.log(copyCutContact[i].getOrganisation());
							getLib().insert(selected + i);
							((ContactLibrary) getLib()).set(selected + i, copyCutContact[i]);
							database.insertContact(selected + i);
							database.editContact(selected + i);
						}
						// As with cut, the paste is not recorded; the undo and redo history is
						// cleared instead.
						cleanUndoRedo();
						sorter.modelStructureChanged();
						table0.requestFocus();
					}
				}
			}
		}
	}

	/**
	 * Removes all unnecessary rows and frames and destroys the tool bar.
	 */
	public void deconstruct() {
		// Selection, column widths and scroll position are stored so the next contact library view
		// can restore them.
		getLib().storeSelectedRowsAndColumns(0, table0);
		// store column widths
		table0.getColumnWidth(GeneralData.columnWidthContactLibrary0, GeneralData.columnWidthContactLibrary0Change);
		// The scroll position is saved and flagged as changed for the next view to pick up.
		getLib().setScrollbarPosition(0, getScrollboard()[0].getVerticalScrollBar().getValue());
		getLib().setScrollbarPositionChange(true);
		// Select mode ends whenever the view is torn down, and the toolbar is removed before the
		// superclass teardown.
		estimator.boardmodus = 0;
		remove(toolBar);
		super.deconstruct();
	}

}
