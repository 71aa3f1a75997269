/*
 * Configures a table for substantiation rows: renderers for nine columns, editors for six of them,
 * and a popup whose edit and cost-type library entries exist only when menu switch 1 is on. When
 * switch 1 is on and the estimator's buttonStatus is true, buttons1 marks the last four columns as
 * button columns that getCellRenderer never restyles. For the other columns, getCellRenderer reads
 * the active substantiation in P and applies markup. It paints highlighted rows pink and rows for
 * which isIncluded is true in light grey text. It resets to plain black on white for rows past the
 * data or when P has no valid index. Every popup entry reports to the view's shared
 * ActionListener.
 */
package com.cymetec.gui.tableeditor;

import com.cymetec.gui.popupitem.JMenuItemPopupItemBold;
import com.cymetec.gui.popupitem.JMenuItemPopupItemCopy;
import com.cymetec.gui.popupitem.JMenuItemPopupItemCut;
import com.cymetec.gui.popupitem.JMenuItemPopupItemDefaultCostTypeLibrary;
import com.cymetec.gui.popupitem.JMenuItemPopupItemDelete;
import com.cymetec.gui.popupitem.JMenuItemPopupItemHighlight;
import com.cymetec.gui.popupitem.JMenuItemPopupItemIncluded;
import com.cymetec.gui.popupitem.JMenuItemPopupItemInsert;
import com.cymetec.gui.popupitem.JMenuItemPopupItemItalic;
import com.cymetec.gui.popupitem.JMenuItemPopupItemNormal;
import com.cymetec.gui.popupitem.JMenuItemPopupItemPaste;
import com.cymetec.gui.popupitem.JMenuItemPopupItemProjectCostTypeLibrary;
import com.cymetec.gui.popupitem.JMenuItemPopupItemUnderline;
import com.cymetec.lib.ChartColor;
import com.cymetec.lib.editor.BigDecimalEditor;
import com.cymetec.lib.editor.BigDecimalEditorT;
import com.cymetec.lib.editor.IntegerEditor;
import com.cymetec.lib.editor.StringEditor;
import com.cymetec.lib.renderer.BigDecimalRendererFontStyle;
import com.cymetec.lib.renderer.DefaultTableCellRendererFontStyle;
import com.cymetec.lib.tablemodel.SubstantiationTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class JTableEditorSubstantiation extends JTableEditor {
    
	/**
	 * Number of trailing button columns that getCellRenderer skips: 4 only when switch 1 and
	 * buttonStatus are both set, otherwise 0.
	 */
	int buttons1=0;
    
	public JTableEditorSubstantiation (SubstantiationTableModel myTableModel)
	{
		super(myTableModel);

        // Beeinflusst die Größe der Checkbox, bzw. Schriftgröße
        setRowHeight(26);

        // Wenn Markup (Menu Switch 1) aktiviert ist, werden vier Button-Spalten angezeigt, ausser buttonStatus ist false
        if (isMenuSwitch(1)) {
            if (getEstimator().buttonStatus) {
                buttons1=4;
            } else {
                buttons1=0;
            }
        }

        // Column 0
        DefaultTableCellRendererFontStyle myTableCellRenderer = new DefaultTableCellRendererFontStyle();
        myTableCellRenderer.setHorizontalAlignment( SwingConstants.RIGHT );
        getColumnModel().getColumn(0).setCellRenderer(myTableCellRenderer);
        // Column 1
        getColumnModel().getColumn(1).setCellRenderer(new DefaultTableCellRendererFontStyle());
        // Column 2
        getColumnModel().getColumn(2).setCellRenderer(new BigDecimalRendererFontStyle());
        // Column 3
        getColumnModel().getColumn(3).setCellRenderer(new BigDecimalRendererFontStyle());
        // Column 4
        getColumnModel().getColumn(4).setCellRenderer(new BigDecimalRendererFontStyle());
        // Column 5
        getColumnModel().getColumn(5).setCellRenderer(new BigDecimalRendererFontStyle());
        // Column 6
        getColumnModel().getColumn(6).setCellRenderer(new DefaultTableCellRendererFontStyle());
        // Column 7
        getColumnModel().getColumn(7).setCellRenderer(new BigDecimalRendererFontStyle());
        // Column 8
        getColumnModel().getColumn(8).setCellRenderer(new BigDecimalRendererFontStyle());

        // Column 0: posNumber
        // Editor ist IntegerEditor
        getColumnModel().getColumn(0).setCellEditor(new IntegerEditor(0,999999));
        // Column 1: description
        // Editor ist StringEditor
        getColumnModel().getColumn(1).setCellEditor(new StringEditor(100));
        // Column 2
        // Editor ist BigDecimalEditor
        getColumnModel().getColumn(2).setCellEditor(new BigDecimalEditor());
        // Column 3
        // Editor ist BigDecimalEditor
        getColumnModel().getColumn(3).setCellEditor(new BigDecimalEditor());
        // Column 4
        // Editor ist BigDecimalEditorT
        getColumnModel().getColumn(4).setCellEditor(new BigDecimalEditorT());
        // Column 6: unit
        // Editor ist StringEditor
        getColumnModel().getColumn(6).setCellEditor(new StringEditor(10));

		// ActionListener for response actions
		ActionListener al = getModel().getEstimator().view.al;

		// create popup menu
        popupMenu = new JPopupMenu("Popup");

        // create JMenuPopupItemInsert
        if (isMenuSwitch(1)) {
            // The edit entries exist only with switch 1; the font-style, highlight and included
            // entries below are created in every case.
            popupItemAInsert = new JMenuItemPopupItemInsert(al, popupMenu);
            // create JMenuPopupItemDelete
            popupItemADelete = new JMenuItemPopupItemDelete(al, popupMenu);
            // create JMenuPopupItemCopy
            popupItemACopy = new JMenuItemPopupItemCopy(al, popupMenu);
            // create JMenuPopupItemCut
            popupItemACut = new JMenuItemPopupItemCut(al, popupMenu);
            // create JMenuPopupItemPaste
            popupItemAPaste = new JMenuItemPopupItemPaste(al, popupMenu);
        }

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
        
        // create JMenuPopupItemDefaultCostTypeLibrary
        if (isMenuSwitch(1)) {
            popupItemAD = new JMenuItemPopupItemDefaultCostTypeLibrary(al, popupMenu);
            // create JMenuPopupItemProjectCostTypeLibrary
            popupItemAP = new JMenuItemPopupItemProjectCostTypeLibrary(al, popupMenu);
        }

        // create JMenuPopupItemIncluded
        popupItemAIncluded = new JMenuItemPopupItemIncluded(al, popupMenu);

		setPopupMenu(popupMenu);
	}
	
    /**
     * A reused column renderer keeps its last styling, so each data cell is either fully coloured
     * or reset, while button columns are returned as the base class gave them. row is the view
     * index and is used directly to index the substantiation.
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
		TableCellRenderer c = super.getCellRenderer(row, column);

		// Button-Spalten nicht anfassen
		if (column<getModel().getColumnNames().length-buttons1) {
			// isValidIndex is checked first, so getSubstantiation is not reached without an active
			// entry. Example: with 5 substantiation rows, rows 0 to 4 are styled and row 5 falls
			// to the reset branch.
			if (getModel().getP().isValidIndex() && row<getModel().getP().getSubstantiation().size()) {
                // markup may return a different renderer, so the colours below are set on its
                // result.
                c = markup(c, row, column);

                // Hintergrundfarbe
				if (getModel().getP().getSubstantiation().isHighLight (row)) {
					((Component) c).setBackground(Color.PINK);
				} else {
					((Component) c).setBackground(Color.WHITE);
				}
				// Textfarbe
                if (getModel().getP().isIncluded(getModel().getP().activeIndex, row)) {
					((Component) c).setForeground(ChartColor.LIGHT_GRAY);
				} else {
					((Component) c).setForeground (Color.BLACK);
				}
			}
			// Wenn kein validIndex oder Zeile ausserhalb der Daten
			else {
				//Hintergrundfarbe setzen
				((Component) c).setBackground(Color.WHITE);
				((Component) c).setForeground(Color.BLACK);
				// Passing Font.PLAIN as an int selects deriveFont's style overload, clearing bold
				// or italic left by a previously drawn cell.
				int fontType = Font.PLAIN;
				Font font = ((Component) c).getFont();
				font = font.deriveFont(fontType);
				((Component) c).setFont(font);
			}
		}
		return c;	
	}
	
}
