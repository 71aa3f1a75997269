package com.cymetec.gui;

import com.cymetec.gui.tableeditor.JTableEditor;
import com.cymetec.lib.Database;
import com.cymetec.lib.UndoRedoAction;
import com.cymetec.lib.UndoRedoAction.ActionType;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectLibrary;
import java.math.BigDecimal;
import java.util.Observer;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFOptimiser;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.jdesktop.swingx.JXPanel;

/**
 * The view.
 */
@SuppressWarnings("serial")
public class View extends JXPanel implements Observer {
	// references for estimator or project
	protected C estimator = null;
	protected Project pcs = null;
	protected ProjectLibrary plib = null;
	protected Database database = null;

	// table/text components
	public JTableEditor table3 = null;
	public JTextArea ta = null;
	protected JTextPane textpane = null;

	// custom focus listener for tables
	public FocusEventTable tableFocusListener = new FocusEventTable(this);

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
					// The type is set to string before the value, so a cleared number or formula
					// becomes an empty string cell.
					cell.setCellType(Cell.CELL_TYPE_STRING);
					cell.setCellValue("");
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
					getP().setWb(pcs.getWb()); // no db action needed
					getView().notSaved();
				}
				if(getProjectLibrary().getActiveIndex() != getEstimator().activeProjectCopyIndex) { // not active
					int indexSpecification = pcs.getActiveIndex();
					int projectIndex = getEstimator().activeProjectCopyIndex;
					getEstimator().database
							.editSpecification(indexSpecification, getProjectLibrary(), getEstimator().pcs, projectIndex);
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
					getP().setWb(pcs.getWb()); // no db action needed
					getView().notSaved();
				}
				if(estimator.plib.activeIndex != estimator.activeProjectCopyIndex) { // not active
					int indexSpecification = pcs.activeIndex;
					int projectIndex = estimator.activeProjectCopyIndex;
					estimator.database
							.editSpecification(indexSpecification, estimator.plib, estimator.pcs, projectIndex);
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
}
