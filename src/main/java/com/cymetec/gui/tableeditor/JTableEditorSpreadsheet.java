/*
 * Shows one spreadsheet sheet in a table, with expression renderers and editors on the first seven
 * columns, a font-style popup, and the Delete key routed to the view's shared listener. Cell
 * appearance is read during painting from the Apache POI sheet behind the model's P. The cell
 * style's workbook font gives bold, italic and underline, and its fill colour gives the
 * background. setColumnWidthSpreadsheet copies the sheet's column widths into the table, and
 * getColumnWidthSpreadsheet writes the table's widths back into the sheet, converting units each
 * way. Every sheet access first checks P's isValidIndex.
 */
package com.cymetec.gui.tableeditor;

import com.cymetec.gui.C;
import com.cymetec.gui.popupitem.JMenuItemPopupItemBold;
import com.cymetec.gui.popupitem.JMenuItemPopupItemDelete;
import com.cymetec.gui.popupitem.JMenuItemPopupItemHighlight;
import com.cymetec.gui.popupitem.JMenuItemPopupItemItalic;
import com.cymetec.gui.popupitem.JMenuItemPopupItemNormal;
import com.cymetec.gui.popupitem.JMenuItemPopupItemUnderline;
import com.cymetec.lib.editor.ExpressionCellEditor;
import com.cymetec.lib.renderer.ExpressionCellRenderer;
import com.cymetec.lib.tablemodel.SpreadsheetTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;

public class JTableEditorSpreadsheet extends JTableEditor {

	public JTableEditorSpreadsheet (SpreadsheetTableModel mySpreadsheetTableModel)
	{
		super(mySpreadsheetTableModel);
		
		// Renderer
        getColumnModel().getColumn(0).setCellRenderer(new ExpressionCellRenderer());
        getColumnModel().getColumn(1).setCellRenderer(new ExpressionCellRenderer());
        getColumnModel().getColumn(2).setCellRenderer(new ExpressionCellRenderer());
        getColumnModel().getColumn(3).setCellRenderer(new ExpressionCellRenderer());
        getColumnModel().getColumn(4).setCellRenderer(new ExpressionCellRenderer());
        getColumnModel().getColumn(5).setCellRenderer(new ExpressionCellRenderer());
        getColumnModel().getColumn(6).setCellRenderer(new ExpressionCellRenderer());
        // Editor
        getColumnModel().getColumn(0).setCellEditor(new ExpressionCellEditor());
        getColumnModel().getColumn(1).setCellEditor(new ExpressionCellEditor());
        getColumnModel().getColumn(2).setCellEditor(new ExpressionCellEditor());
        getColumnModel().getColumn(3).setCellEditor(new ExpressionCellEditor());
        getColumnModel().getColumn(4).setCellEditor(new ExpressionCellEditor());
        getColumnModel().getColumn(5).setCellEditor(new ExpressionCellEditor());
        getColumnModel().getColumn(6).setCellEditor(new ExpressionCellEditor());
		
		// ActionListener for response actions
		ActionListener al = getModel().getEstimator().view.al;

		// create popup menu
		setPopupMenu(new JPopupMenu());

        // create JMenuPopupItemDelete
        popupItemADelete  = new JMenuItemPopupItemDelete(al,popupMenu);
        // create JMenuPopupItemNormal
        popupItemANormal = new JMenuItemPopupItemNormal(al,popupMenu);
        // create JMenuPopupItemBold
        popupItemABold = new JMenuItemPopupItemBold(al,popupMenu);
        // create JMenuPopupItemItalic
        popupItemAItalic = new JMenuItemPopupItemItalic(al,popupMenu);
        // create JMenuPopupItemUnderline
        popupItemAUnderline = new JMenuItemPopupItemUnderline(al, popupMenu);
        // create JMenuPopupItemHighlight
        popupItemAHighlight = new JMenuItemPopupItemHighlight(al, popupMenu);


        // Create keyBoardListener

		// Get the tables default InputMap
		InputMap inputMap = this.getInputMap( JComponent.WHEN_FOCUSED );
		// The binding sits in the WHEN_FOCUSED map, so the Delete key triggers it only while the
		// table itself holds focus.
		inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_DELETE, 0 ), "Delete" );

		ActionMap actionMap = this.getActionMap();
		// The action does no deleting itself. It forwards a new ActionEvent with command "Delete"
		// to al, the same listener the popup items were given.
		actionMap.put( "Delete", new AbstractAction()
		{
            @Override
			public void actionPerformed(ActionEvent ae) {
			// Inside the anonymous class, this refers to the AbstractAction, so the event's source
			// is the action, not the table.
			al.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"Delete"));
		}} );
	}

    /**
     * The column renderer is shared across all cells of its column, so each of the three branches
     * sets background and font again rather than relying on a previous cell's state.
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        TableCellRenderer c = super.getCellRenderer(row, column);

        // row and column are used directly as the sheet's row and cell indices. POI returns null
        // for rows and cells that were never created. The && short-circuit keeps the sheet from
        // being read when isValidIndex is false.
        if (getModel().getP().isValidIndex() &&getModel().getP().get().getSheet().getRow(row)!=null) {
            if (getModel().getP().get().getSheet().getRow(row).getCell(column) != null) {
                Cell cell = getModel().getP().get().getSheet().getRow(row).getCell(column);
                // Font style constants add up: PLAIN 0, BOLD 1, ITALIC 2. A bold italic workbook
                // font therefore yields 3, which equals BOLD | ITALIC.
                int fontType = Font.PLAIN;
                Font font = ((Component) c).getFont();
                CellStyle cellStyle = cell.getCellStyle();
                // Fontstyle ändern
                short fontIndex = cellStyle.getFontIndex();
                // The cell style stores only an index into the workbook's font table, so the font
                // itself must be looked up from the workbook.
                org.apache.poi.ss.usermodel.Font fontWb = getModel().getP().get().getWb().getFontAt(fontIndex);
                short bold = fontWb.getBoldweight();
                if (HSSFFont.BOLDWEIGHT_BOLD == bold) {
                    fontType++;
                }
                if (fontWb.getItalic()) {
                    fontType = fontType + 2;
                }
                byte underline = fontWb.getUnderline();
                if (HSSFFont.U_SINGLE == underline) {
                    // Underline is applied through an attribute map from C, chosen by whether the
                    // workbook font uses single underline. The style derivation that follows then
                    // sets bold and italic on that result.
                    font = font.deriveFont(C.fontAttributes);
                } else {
                    font = font.deriveFont(C.fontAttributesNoUnderLine);
                }
                // fontType is an int, so this call is the style overload; passing a float would
                // change the size instead.
                font = font.deriveFont(fontType);
                ((Component) c).setFont(font);

                // Hintergrundfarbe setzen (Farbindex 22 = GREY_25_PERCENT)
                if (cellStyle.getFillForegroundColor() == 22) {
                    ((Component) c).setBackground(Color.LIGHT_GRAY);
                } else {
                    ((Component) c).setBackground(Color.WHITE);
                }
            } else {
                //Hintergrundfarbe setzen
                ((Component) c).setBackground(Color.WHITE);
                ((Component) c).setForeground(Color.BLACK);
                // An existing row with no cell at this column is drawn plain, black on white.
                int fontType = Font.PLAIN;
                Font font = ((Component) c).getFont();
                font = font.deriveFont(fontType);
                ((Component) c).setFont(font);
            }
        }
        // Wenn kein Zugriff auf aktuelle Seite möglich
        else {
            ((Component) c).setBackground(Color.WHITE);
            ((Component) c).setForeground(Color.BLACK);
            // Also used when there is no valid sheet or the row does not exist, so nothing is read
            // from P here.
            int fontType = Font.PLAIN;
            Font font = ((Component) c).getFont();
            font = font.deriveFont(fontType);
            ((Component) c).setFont(font);
        }

        return c;
    }

    /**
     * Copies the widths of the first seven sheet columns into the table as preferred widths. This
     * only happens when their sum does not exceed the table's current total width. The sheet keeps
     * widths in 1/256 of a character, taken as 7 pixels. For example, sheet widths summing to 900
     * pixels against a total of 800 leave the table unchanged.
     */
    public void setColumnWidthSpreadsheet()
    {
        // All seven converted widths are summed first, and no column is changed unless the whole
        // set fits in the current total.
        if (getModel().getP().isValidIndex()) {
            int sumS = 0;
            int sumT = 0;
            for (int i = 0; i < 7; i++) {
                // The width is multiplied by 7 before dividing by 256f, and Math.round of a float
                // returns int. Example: 2560 units give 2560 * 7 / 256 = 70 pixels.
                sumS = sumS + Math.round(getModel().getP().get().getSheet().getColumnWidth(i) * 7 / 256f);
            }
            // sumT starts at 0, so it ends equal to the table's current total column width.
            sumT = sumT + getColumnModel().getTotalColumnWidth();
            if (sumS <= sumT) {
                int column0 = Math.round(getModel().getP().get().getSheet().getColumnWidth(0) * 7 / 256f);
                int column1 = Math.round(getModel().getP().get().getSheet().getColumnWidth(1) * 7 / 256f);
                int column2 = Math.round(getModel().getP().get().getSheet().getColumnWidth(2) * 7 / 256f);
                int column3 = Math.round(getModel().getP().get().getSheet().getColumnWidth(3) * 7 / 256f);
                int column4 = Math.round(getModel().getP().get().getSheet().getColumnWidth(4) * 7 / 256f);
                int column5 = Math.round(getModel().getP().get().getSheet().getColumnWidth(5) * 7 / 256f);
                int column6 = Math.round(getModel().getP().get().getSheet().getColumnWidth(6) * 7 / 256f);

                // setPreferredWidth is only a request; unless auto-resize is off, the table can
                // still stretch or shrink the final widths.
                getColumnModel().getColumn(0).setPreferredWidth(column0);
                getColumnModel().getColumn(1).setPreferredWidth(column1);
                getColumnModel().getColumn(2).setPreferredWidth(column2);
                getColumnModel().getColumn(3).setPreferredWidth(column3);
                getColumnModel().getColumn(4).setPreferredWidth(column4);
                getColumnModel().getColumn(5).setPreferredWidth(column5);
                getColumnModel().getColumn(6).setPreferredWidth(column6);
            }
        }
    }

    /**
     * Works in the opposite direction: writes the widths currently shown in the table into the
     * first seven sheet columns, in the sheet's unit. Does nothing without a valid active sheet.
     */
    public void getColumnWidthSpreadsheet()
    {
        // Reads getWidth, the width actually shown, which may differ from the preferred width set
        // by setColumnWidthSpreadsheet.
        if (((SpreadsheetTableModel) getModel()).getP().isValidIndex()) {
            for (int i = 0; i < 7; i++) {
                // Integer division truncates. For example, 71 pixels give 71 * 256 / 7 = 2596
                // units, which setColumnWidthSpreadsheet turns back into round(70.98) = 71 pixels.
                int column = getColumnModel().getColumn(i).getWidth();
                ((SpreadsheetTableModel) getModel()).getP().get().getSheet().setColumnWidth(i,column * 256 / 7);
            }
        }
    }

}
