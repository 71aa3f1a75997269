/*
 * Configures a table for specification rows: a renderer and editor for each column, fixed widths
 * for trailing button columns, a right-click menu whose entries depend on menu switches 1 and 8,
 * and styling for each cell. The constructor reads the switches and the estimator's buttonStatus
 * to set buttons0, the number of trailing columns that getCellRenderer leaves unstyled. During
 * painting, getCellRenderer maps the view row to the model row and applies markup. It then sets
 * the highlight and sub colours from the model's P, or resets colours and font for rows past the
 * data. Every popup entry gets the view's shared ActionListener, which handles the actual actions.
 */
package com.cymetec.gui.tableeditor;

import com.cymetec.gui.C;
import com.cymetec.gui.Images;
import com.cymetec.gui.popupitem.JMenuItemPopupItemBold;
import com.cymetec.gui.popupitem.JMenuItemPopupItemCopy;
import com.cymetec.gui.popupitem.JMenuItemPopupItemCopySpecification;
import com.cymetec.gui.popupitem.JMenuItemPopupItemCopySubstantiation;
import com.cymetec.gui.popupitem.JMenuItemPopupItemCut;
import com.cymetec.gui.popupitem.JMenuItemPopupItemDefaultCostTypeLibrary;
import com.cymetec.gui.popupitem.JMenuItemPopupItemDelete;
import com.cymetec.gui.popupitem.JMenuItemPopupItemHighlight;
import com.cymetec.gui.popupitem.JMenuItemPopupItemInsert;
import com.cymetec.gui.popupitem.JMenuItemPopupItemItalic;
import com.cymetec.gui.popupitem.JMenuItemPopupItemNormal;
import com.cymetec.gui.popupitem.JMenuItemPopupItemPaste;
import com.cymetec.gui.popupitem.JMenuItemPopupItemProjectCostTypeLibrary;
import com.cymetec.gui.popupitem.JMenuItemPopupItemUnderline;
import com.cymetec.lib.ChartColor;
import com.cymetec.lib.editor.BigDecimalEditor;
import com.cymetec.lib.editor.IntegerEditor;
import com.cymetec.lib.editor.StringEditor;
import com.cymetec.lib.renderer.BigDecimalRendererFontStyle;
import com.cymetec.lib.renderer.DefaultTableCellRendererFontStyle;
import com.cymetec.lib.renderer.LineWrapCellRenderer;
import com.cymetec.lib.tablemodel.SpecificationTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class JTableEditorSpecification extends JTableEditor {
    
    /**
     * Number of trailing columns reserved for buttons; getCellRenderer styles only columns below
     * columnNames.length - buttons0. It stays 0 when neither switch is on or buttonStatus is
     * false.
     */
    int buttons0=0;
	
	public JTableEditorSpecification(SpecificationTableModel mySpecificationTableModel)
	{
		super(mySpecificationTableModel);

        // Wenn Markup (Menu Switch 1) aktiviert ist, werden drei Button-Spalten angezeigt, ausser buttonStatus ist false
        if (isMenuSwitch(1)) {
            if (getEstimator().buttonStatus) {
                buttons0=3;
            } else {
                buttons0=0;
            }
        } // Ende Markup

        // Wenn Substantiation (Menu Switch 8) aktiviert ist, werden zwei Button-Spalten angezeigt, ausser buttonStatus ist false
        if (isMenuSwitch(8)) {
            // This block runs after the markup block. So when switches 1 and 8 are both on and
            // buttonStatus is true, the value ends as 2, not 3. With buttonStatus false, this
            // block leaves the earlier value as it was.
            if (getEstimator().buttonStatus) {
                buttons0 = 2;
            }
        }

        // Column 0: posNumberString
        DefaultTableCellRendererFontStyle myTableCellRenderer = new DefaultTableCellRendererFontStyle();
        myTableCellRenderer.setHorizontalAlignment( SwingConstants.RIGHT );
        getColumnModel().getColumn(0).setCellRenderer(myTableCellRenderer);

        // Column 1: description
        if (getModel().getEstimator().wordWrap) {
            // The renderer for the description column is chosen once, at construction, from the
            // estimator's wordWrap flag; only the wrapping renderer is given the estimator.
            getColumnModel().getColumn(1).setCellRenderer(new LineWrapCellRenderer(getEstimator()));
        } else {
            getColumnModel().getColumn(1).setCellRenderer(new DefaultTableCellRendererFontStyle());
        }

        // Column 2: quantity
        getColumnModel().getColumn(2).setCellRenderer(new BigDecimalRendererFontStyle());
        // Column 3: unit
        getColumnModel().getColumn(3).setCellRenderer(new DefaultTableCellRendererFontStyle());
        // Column 4
        getColumnModel().getColumn(4).setCellRenderer(new BigDecimalRendererFontStyle(2));
        // Column 5
        getColumnModel().getColumn(5).setCellRenderer(new BigDecimalRendererFontStyle(2));
        // Column 6
        getColumnModel().getColumn(6).setCellRenderer(new DefaultTableCellRendererFontStyle());

        // With number strings active, column 0 accepts text up to C.dbProjectNumberStringLength;
        // otherwise it accepts only integers from 0 to 999999. Columns 4 to 6 get no editor in
        // this constructor.
        if (getEstimator().getP().isNumberStringActive()) {
            // Column 0: posNumberString
            getColumnModel().getColumn(0).setCellEditor(new StringEditor(C.dbProjectNumberStringLength));
        } else {
            // Column 0: posNumberString
            getColumnModel().getColumn(0).setCellEditor(new IntegerEditor(0, 999999));
        }
        // Column 1: description
        getColumnModel().getColumn(1).setCellEditor(new StringEditor(C.dbProjectDescriptionLength));
        // Column 2: quantity
        getColumnModel().getColumn(2).setCellEditor(new BigDecimalEditor());
        // Column 3: unit
        getColumnModel().getColumn(3).setCellEditor(new StringEditor(C.dbProjectUnitLength));

        // Spaltenbreite Column 6
        getColumnModel().getColumn(6).setMinWidth(50);
        // Setting min and max to the same value pins the column at 50 pixels, so neither the user
        // nor auto-resize can change its width.
        getColumnModel().getColumn(6).setMaxWidth(50);

        // Spaltenbreite für die drei Button Spalten, ausser buttonStatus ist false
        if (isMenuSwitch(1) && getModel().getEstimator().buttonStatus) {
            // drittletzte Spalte
            getColumnModel().getColumn(getModel().getColumnNames().length-3).setMinWidth(50);
            // The indices count back from the column-name array, so the three markup button
            // columns are always the last three, however many data columns come before them.
            getColumnModel().getColumn(getModel().getColumnNames().length-3).setMaxWidth(50);
            // vorletzte Spalte
            getColumnModel().getColumn(getModel().getColumnNames().length-2).setMinWidth(50);
            getColumnModel().getColumn(getModel().getColumnNames().length-2).setMaxWidth(50);
            // letzte Spalte
            getColumnModel().getColumn(getModel().getColumnNames().length-1).setMinWidth(50);
            getColumnModel().getColumn(getModel().getColumnNames().length-1).setMaxWidth(50);
        } // Ende Markup

        // Spaltenbreite für die zwei Buttons Spalten, ausser buttonStatus ist false
        if (isMenuSwitch(8) && getModel().getEstimator().buttonStatus) {
            // Spaltenbreite Column 7
            getColumnModel().getColumn(7).setMinWidth(50);
            // Substantiation buttons use the fixed indices 7 and 8 instead of counting from the
            // end. The guard is the same switch and buttonStatus test that set buttons0 to 2.
            getColumnModel().getColumn(7).setMaxWidth(50);
            // Spaltenbreite Column 8
            getColumnModel().getColumn(8).setMinWidth(50);
            getColumnModel().getColumn(8).setMaxWidth(50);
        } // Ende Substantiation

		// Beeinflusst die Grösse der Checkbox, bzw. Schriftgröße
        setRowHeight(26);

		// ActionListener for response actions
		ActionListener al = getEstimator().view.al;

		// create popup menu
        popupMenu = new JPopupMenu();

        // create JMenuPopupItemCopyLib, Insert, Delete, Copy, Cut, Paste
        if (isMenuSwitch(1)) {
            // This is the same item class as the plain copy item below, but its icon, action
            // command and Alt+C accelerator are replaced. The shared listener al therefore
            // receives "CopySubstantiationEstimate" instead of the plain copy command.
            popupItemACopyLib = new JMenuItemPopupItemCopy(al, popupMenu);
            popupItemACopyLib.setIcon(Images.books16ImageIcon);
            popupItemACopyLib.setActionCommand("CopySubstantiationEstimate");
            popupItemACopyLib.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK));
            popupItemAInsert = new JMenuItemPopupItemInsert(al, popupMenu);
            popupItemADelete = new JMenuItemPopupItemDelete(al, popupMenu);
            popupItemACopy = new JMenuItemPopupItemCopy(al, popupMenu);
            popupItemACut = new JMenuItemPopupItemCut(al, popupMenu);
            popupItemAPaste = new JMenuItemPopupItemPaste(al, popupMenu);
        }

        // create JMenuPopupItemCopySubstantiation
        if (isMenuSwitch(8)) {
            popupItemACopySubstantiation = new JMenuItemPopupItemCopySubstantiation(al, popupMenu);
            popupItemACopySpecification = new JMenuItemPopupItemCopySpecification(al, popupMenu);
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
            // The cost-type library entries are created only with switch 1, whereas the font-style
            // and highlight entries above are created in every case.
            popupItemAD = new JMenuItemPopupItemDefaultCostTypeLibrary(al,popupMenu);
            // create JMenuPopupItemProjectCostTypeLibrary
            popupItemAP = new JMenuItemPopupItemProjectCostTypeLibrary(al,popupMenu);
        }

		setPopupMenu(popupMenu);
	}

    /**
     * Swing reuses one renderer per column, so a colour or font set for one cell stays on that
     * renderer for the next cell drawn with it. For that reason every styled branch sets both
     * colours, and the fallback branch also resets the font. The renderer is cast to Component, so
     * each renderer used here must be one.
     */
    @Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		TableCellRenderer c = super.getCellRenderer(row, column);
        // Sorting or filtering can reorder the view, but P is indexed by model row. Example: if
        // the view is sorted so that view row 0 shows model row 5, the highlight and sub flags are
        // read for row 5.
        int rowModel = convertRowIndexToModel(row);

        // Markup oder Substantiation aktiv
        if (isMenuSwitch(1) || isMenuSwitch(8)) {
            // Skips rows past P's data and the trailing buttons0 button columns. With, say, 10
            // column names and buttons0 = 3, columns 0 to 6 are styled and columns 7 to 9 are
            // returned as the base class gave them.
            if (rowModel< getModel().getP().size() && column < getModel().getColumnNames().length - buttons0) {
                // markup may return a different renderer, so its result replaces c before the
                // colours below are applied to it.
                c = markup(c, rowModel, column);
                // Markup fill color
                if (getModel().getP().isHighLight(rowModel)) {
                    ((Component) c).setBackground(Color.PINK);
                } else {
                    ((Component) c).setBackground(Color.WHITE);
                }
                // Markup font color
                if (getModel().getP().isSub(rowModel)) {
                    ((Component) c).setForeground(ChartColor.DARK_GREEN);
                } else {
                    ((Component) c).setForeground(Color.BLACK);
                }
            } // Zeile ausserhalb der Daten
            else {
                // Rows at or beyond P's size get black on white in the data columns; button
                // columns are again left alone.
                if (column<getModel().getColumnNames().length-buttons0) {
                    ((Component) c).setForeground(Color.BLACK);
                    ((Component) c).setBackground(Color.WHITE);
                    // Font.PLAIN is 0, and passing an int selects deriveFont's style overload.
                    // This clears any bold or italic left by an earlier cell while keeping family
                    // and size.
                    int fontType = Font.PLAIN;
                    Font font = ((Component) c).getFont();
                    font = font.deriveFont(fontType);
                    ((Component) c).setFont(font);
                }
            }
        } // Ende Markup

        return c;
    }

    /**
     * Linear search that returns true at the first element equal to targetValue. An empty array
     * yields false, and a null array throws NullPointerException in the enhanced for loop.
     */
    public static boolean useLoop(int[] arr, int targetValue) {
        for(int s: arr){
            if(s==targetValue)
                return true;
        }
        return false;
    }
	
}
