package com.cymetec.gui;

import com.cymetec.gui.tableeditor.JTableEditor;
import com.cymetec.lib.UndoRedoAction;
import com.cymetec.lib.UndoRedoAction.ActionType;
import com.cymetec.lib.libraries.Library;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectLibrary;
import java.util.ArrayList;
import java.util.Observer;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableRowSorter;
import org.jdesktop.swingx.JXPanel;

/**
 * This class is the common view class for the menu item options. It holds their
 * tables and the undo/redo state of those displays.
 */
public class View extends JXPanel implements Observer
{
	protected C estimator = null;
	protected Project pcs = null;
	protected ProjectLibrary plib = null;
	
	public JTableEditor table0 = null;
	public JTableEditor table1 = null;
	public JTableEditor table2 = null;
	public JTableEditor table3 = null;

	public ArrayList<UndoRedoAction> stackUndo = null;
	public ArrayList<UndoRedoAction> stackRedo = null;
	
	protected String [] columnNames0 = null;
	protected String [] columnNames1 = null;
	protected String [] columnNames2 = null;
	
	public TableRowSorter<?> sorter = null;
		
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
}
