/*
 * Shows one numbered library in an editable, sortable Swing table, with an insert form that can be
 * opened below it; the menu switch picks the content: switch 0 builds project rows, switches 2, 3
 * and 4 build cost types, and switches 16 and 17 build cost groups. initialize installs the shared
 * command listener, and initializeGenericAFrame then builds the toolbar, both tables, the popup
 * menu and the key bindings around the library it is given. Toolbar commands, popup items, key
 * bindings and button columns all lead to the same methods (insert0, delete0,
 * selectGenericLibrary, copyGenericLibrary and the cost group openers), after view rows have been
 * mapped to model indices. Leaving the screen goes through deconstruct, which writes selection,
 * filter, column widths and scroll position back into the library before the next view is built.
 */
package com.cymetec.gui;

import com.cymetec.gui.button.JButtonBack;
import com.cymetec.gui.button.JButtonBold;
import com.cymetec.gui.button.JButtonCopyUpdateDefaultCostTypesFromProjectCostTypes;
import com.cymetec.gui.button.JButtonCopyUpdateProjectCostTypesFromDefaultCostTypes;
import com.cymetec.gui.button.JButtonDelete;
import com.cymetec.gui.button.JButtonFilter;
import com.cymetec.gui.button.JButtonHighlight;
import com.cymetec.gui.button.JButtonHome;
import com.cymetec.gui.button.JButtonInsert;
import com.cymetec.gui.button.JButtonItalic;
import com.cymetec.gui.button.JButtonMemory;
import com.cymetec.gui.button.JButtonNormal;
import com.cymetec.gui.button.JButtonSave;
import com.cymetec.gui.button.JButtonSelect;
import com.cymetec.gui.button.JButtonSelectDefaultCostGroup;
import com.cymetec.gui.button.JButtonSelectProjectCostGroup;
import com.cymetec.gui.button.JButtonUnderline;
import com.cymetec.gui.combobox.JComboBoxFilter;
import com.cymetec.gui.combobox.JComboBoxProject;
import com.cymetec.gui.popupitem.JMenuItemPopupItemBold;
import com.cymetec.gui.popupitem.JMenuItemPopupItemDefaultCostGroup;
import com.cymetec.gui.popupitem.JMenuItemPopupItemDelete;
import com.cymetec.gui.popupitem.JMenuItemPopupItemHighlight;
import com.cymetec.gui.popupitem.JMenuItemPopupItemInsert;
import com.cymetec.gui.popupitem.JMenuItemPopupItemItalic;
import com.cymetec.gui.popupitem.JMenuItemPopupItemNormal;
import com.cymetec.gui.popupitem.JMenuItemPopupItemProjectCostGroup;
import com.cymetec.gui.popupitem.JMenuItemPopupItemSelect;
import com.cymetec.gui.popupitem.JMenuItemPopupItemUnderline;
import com.cymetec.gui.tableeditor.JTableEditorGeneric;
import com.cymetec.gui.tableeditor.JTableEditorInsert;
import com.cymetec.lib.ButtonColumn;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;
import com.cymetec.lib.UndoRedoAction;
import com.cymetec.lib.editor.BigDecimalEditor;
import com.cymetec.lib.editor.IntegerEditor;
import com.cymetec.lib.editor.StringEditor;
import com.cymetec.lib.libraries.CostGroup;
import com.cymetec.lib.libraries.CostGroupLibrary;
import com.cymetec.lib.libraries.CostType;
import com.cymetec.lib.libraries.CostTypeLibrary;
import com.cymetec.lib.libraries.Element;
import com.cymetec.lib.libraries.NumberElement;
import com.cymetec.lib.libraries.NumberLibrary;
import com.cymetec.lib.libraries.ProjectData;
import com.cymetec.lib.libraries.Substantiation;
import com.cymetec.lib.renderer.BigDecimalRenderer;
import com.cymetec.lib.renderer.BigDecimalRendererFontStyle;
import com.cymetec.lib.renderer.DateRenderer;
import com.cymetec.lib.renderer.DefaultTableCellRendererFontStyle;
import com.cymetec.lib.tablemodel.GenericTableModel;
import com.cymetec.lib.tablemodel.InsertTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.table.DatePickerCellEditor;

/**
 * One screen class serves several libraries; which columns, editors, buttons and actions exist is
 * decided at build time by isMenuSwitch and isBoard, so each mode-dependent branch below must stay
 * consistent with the others.
 */
public class GenericAView extends View {
    public enum Board {DEFAULT,VALIDATE};

    /**
     * Library shown in table0; set by initializeGenericAFrame and also passed to setLib, and the
     * casts to CostTypeLibrary below rely on it being a cost type library in switches 2, 3 and 4.
     */
    private NumberLibrary<? extends NumberElement> lib=null;
    /**
     * Status editor created only in switch 0; the same combo box is used as the column 7 editor of
     * both table0 and insertTable, so it stays null in every other mode.
     */
    protected JComboBox<String> comboBox0=null;
    private JButton defaultCostGroupButton=null;
    private JButton projectCostGroupButton=null;
    /**
     * Becomes true only when insert0 opens the form; deconstruct saves insertTable's column widths
     * only when it is true, so a form reopened at startup from the library flag does not set it.
     */
    protected boolean insertFieldUsed=false;
    /**
     * True for switch 0 and for boards 1 to 8; it adds a Select button, popup item, Alt-S binding
     * and an extra button column, and on non-project screens swaps Home for Back.
     */
    private boolean isSelectButton=false;

    /*--------------------------------------------------
          constructor
      --------------------------------------------------*/
    public GenericAView(C estimator){
        super(estimator);
    }

    @Override
    protected void initialize(){
        super.initialize();

        // A single listener dispatches on the action command; the delete and insert buttons are
        // asked first whether a command is theirs, and the first matching branch wins, so order
        // decides which handler sees a shared command.
        al=new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                String cmd = ae.getActionCommand();

                if (deleteButton.action(cmd))
                    delete0();
                else if (insertButton.action(cmd)) insert0();
                else if ("Select".equals(cmd)) {
                    // Selected rows are view indices; they are mapped to model indices because
                    // sorting and the row filter reorder and hide rows, while every library method
                    // below expects model indices.
                    int[] row = table0.getSelectedRows();
                    row = GenericAView.convertRowModel(table0, row);
                    selectGenericLibrary(row);
                }
                else if ("Copy".equals(cmd)) {
                    int[] row = table0.getSelectedRows();
                    row = GenericAView.convertRowModel(table0, row);
                    copyGenericLibrary(row);
                }
                else if ((isMenuSwitch(2) || isMenuSwitch(3)) &
                        "Default cost group".equals(cmd)) {
                    int[] row = table0.getSelectedRows();
                    row = GenericAView.convertRowModel(table0, row);
                    openDefaultCostGroupLibrary(row);
                }
                else if ((isMenuSwitch(2) || isMenuSwitch(3)) &
                        "Project cost group".equals(cmd)) {
                    int[] row = table0.getSelectedRows();
                    row= GenericAView.convertRowModel(table0, row);
                    openProjectCostGroupLibrary(row);
                }
                else if(alSearchBar(cmd)) {
                }
                else if("Build".equals(cmd)){
                    int[] row= table0.getSelectedRows();
                    row= GenericAView.convertRowModel(table0, row);
                    selectComputeLibrary(row);
                }
                else if("Back".equals(cmd)) back();
                else if(markup(cmd)) {}
                else if(highlightFilterButton.action(cmd)){
                    // Toggling the highlight filter flips the library flag, updates the button,
                    // rebuilds the row filter, then tells the sorter the model changed so the view
                    // is refiltered before focus is restored.
                    getLib().toggleFilter();
                    highlightFilterButton.update();
                    newFilter();
                    sorter.modelStructureChanged();
                    restoreFocus();
                }
            }}
        ;

        // Toolbar goes to PAGE_START, the main table to CENTER and the insert form, when shown, to
        // PAGE_END.
        setLayout(new BorderLayout());

        // menu
        getMenu().menus[Menu.menuPrint].setVisible(false);
        getMenu().menus[Menu.menuImport].setVisible(false);
        getMenu().menus[Menu.menuColor].setVisible(false);
        getMenu().menus[Menu.menuFont].setVisible(false);
        getMenu().menus[Menu.menuAlign].setVisible(false);
        getMenu().menus[Menu.menuContact].setVisible(false);

        // menu
        getMenu().items[14].setVisible(false);
        getMenu().items[15].setVisible(false);
        getMenu().items[17].setVisible(false);
        getMenu().items[23].setVisible(false);
        getMenu().items[78].setVisible(false);
        getMenu().items[31].setVisible(false);

        // menu library
        getMenu().items[32].setVisible(false);
        getMenu().items[33].setVisible(false);
        getMenu().items[31].setVisible(false);
        getMenu().items[35].setVisible(false);
        getMenu().items[34].setVisible(false);

        // menu library
        getMenu().items[62].setVisible(true);
        getMenu().items[63].setVisible(true);
        getMenu().items[64].setVisible(true);
        getMenu().items[65].setVisible(false);
        getMenu().items[66].setVisible(false);
        getMenu().items[67].setVisible(false);

        // menu
        getMenu().items[16].setEnabled(!estimator.isSave());

    }

    /**
     * Builds the whole screen for the given library; item is this screen's menu index, which is
     * disabled while the screen is shown and whose label becomes the title of the main table's
     * border.
     */
    public void initializeGenericAFrame(int item, NumberLibrary<? extends NumberElement> lib) {

        this.lib = lib;
        setLib(lib);

        // Disabling the screen's own menu item keeps it from being opened again while it is
        // already showing.
        getMenu().items[item].setEnabled(false);

        // Get the toolkit
        Toolkit toolkit = Toolkit.getDefaultToolkit();

        // Get the current screen size
        Dimension dim = toolkit.getScreenSize();
        // The screen width is used only as the preferred width of the insert form's scroll pane.
        int dimWidth = dim.width;

        add(toolBar, BorderLayout.PAGE_START);

        // In switch 4 the copy index is clamped to the last project; for example with three
        // projects and activeProjectCopyIndex 5 it becomes 2, and if that is the active project
        // its data is copied first.
        if(isMenuSwitch(4)) {
            if(estimator.activeProjectCopyIndex>=plib.size()) estimator.activeProjectCopyIndex=plib.size()-1;
            if(plib.activeIndex==estimator.activeProjectCopyIndex) copyActiveProject();
        }

        // A Select action is offered when projects are listed or when the screen was opened from
        // another screen, which the boards 1 to 8 record.
        if(isMenuSwitch(0)||isBoard(1)||isBoard(2)||isBoard(3)||isBoard(4)||isBoard(5)||isBoard(6)||isBoard(7)||isBoard(8)) isSelectButton=true;

        // Project lists always get Home; other select screens get Back, which returns through
        // back() to the screen that opened them.
        if(isSelectButton&&!isMenuSwitch(0)) backButton=new JButtonBack(this);
        else homeButton=new JButtonHome(this);
        saveButton=new JButtonSave(this);
        if(isSelectButton) selectButton=new JButtonSelect(this);
        insertButton=new JButtonInsert(this);
        deleteButton=new JButtonDelete(this);

        normalButton=new JButtonNormal(this);
        boldButton=new JButtonBold(this);
        italicButton=new JButtonItalic(this);
        underlineButton=new JButtonUnderline(this);
        highlightButton=new JButtonHighlight(this);
        highlightFilterButton=new JButtonFilter(this);
        // Cost group buttons match the popup items and key bindings added further down: default
        // cost group in switches 2 and 3, project cost group in switch 3 only.
        if(isMenuSwitch(2)||isMenuSwitch(3)) defaultCostGroupButton =new JButtonSelectDefaultCostGroup(this);
        if(isMenuSwitch(3)) projectCostGroupButton =new JButtonSelectProjectCostGroup(this);
        // Switch 3 creates its update-from-default button without keeping a reference, while
        // switch 2's counterpart is stored in copyButton; both send the Copy command handled by
        // copyGenericLibrary.
        if(isMenuSwitch(3)) new JButtonCopyUpdateProjectCostTypesFromDefaultCostTypes(this);
        if(isMenuSwitch(2)) copyButton=new JButtonCopyUpdateDefaultCostTypesFromProjectCostTypes(this);

        if(isMenuSwitch(0)) {};

        undoRedoToolBarButtons();

        // Cost type screens get a cost group filter combo built from the cost type library's cost
        // group library.
        if(isMenuSwitch(2)||isMenuSwitch(3)||isMenuSwitch(4)){
            jcb00=new JComboBoxFilter(((CostTypeLibrary)lib).getCostGroupLibrary());
            toolBar.add(jcb00);
            // The stored filter is one below the combo index, since deconstruct writes back
            // getSelectedIndex()-1, so a stored -1 selects entry 0; the action listener is
            // attached only after the sorter exists, so this selection does not filter yet.
            jcb00.setSelectedIndex(((CostTypeLibrary)lib).getCostTypeFilter()+1);
        }

        searchToolBarButtons();

        memoryButton=new JButtonMemory(this);

        // buttons counts the trailing button columns of the main table: none without buttonStatus,
        // one for delete, two when a select column is added; buttonsExt counts the insert form's
        // save and stop columns.
        int buttons=0;
        int buttonsExt=2;

        if(estimator.buttonStatus&&isSelectButton) buttons=2;
        else if(estimator.buttonStatus) buttons=1;

        // Column names are padded with empty names so the model has room for the button columns;
        // editability below is checked against model column indices.
        genericModel=new GenericTableModel(addEmptyStringsToArray(columnNames0,buttons), lib, estimator){
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex){
                // The cost group column (4 in switch 2, 5 in switch 3) is editable only when the
                // row's cost group number exists in the cost group library, so rows with an
                // unknown group cannot be edited there.
                if(isMenuSwitch(2)&&colIndex==4||isMenuSwitch(3)&&colIndex==5){
                    CostTypeLibrary costTypeLibrary=(CostTypeLibrary) getLib();
                    int costGroupNumber=costTypeLibrary.getCostGroupNumber(rowIndex);
                    CostGroupLibrary costGroupLibrary=costTypeLibrary.getCostGroupLibrary();
                    return costGroupLibrary.numberExists(costGroupNumber);
                }
                else if(isMenuSwitch(3)&&colIndex==4){
                    return false;
                }
                else if(isMenuSwitch(17)&&colIndex==2) {
                    return false;
                }
                else if(isMenuSwitch(0)&&colIndex==6) {
                    return false;
                }
                else return true;
            }
        };

        // This sorter is installed on table0 only in switches 0, 2, 3 and 4; other modes keep the
        // sorter created by setAutoCreateRowSorter, which is why delete0 asks the table for its
        // own sorter.
        sorter = new TableRowSorter<>(genericModel);

        table0=new JTableEditorGeneric(genericModel,columnNames0);

        DefaultTableCellRendererFontStyle genericRightRenderer=new DefaultTableCellRendererFontStyle();
        genericRightRenderer.setHorizontalAlignment(SwingConstants.RIGHT);

        // Columns 0 and 1 are set up the same in every mode; the insert form mirrors them, and its
        // column 0 is parsed as the element number on save.
        table0.getColumnModel().getColumn(0).setCellRenderer(genericRightRenderer);
        table0.getColumnModel().getColumn(0).setCellEditor(new IntegerEditor(0, 999999));
        table0.getColumnModel().getColumn(1).setCellRenderer(new DefaultTableCellRendererFontStyle());
        table0.getColumnModel().getColumn(1).setCellEditor(new StringEditor(100));
        table0.setAutoCreateRowSorter(true);

        // Project columns: 2 and 3 are text, 4 and 5 are dates edited with a date picker, 6 shows
        // a decimal with two places, and 7 uses the status combo.
        if(isMenuSwitch(0)){
            table0.getColumnModel().getColumn(2).setCellEditor(new StringEditor(100));
            table0.getColumnModel().getColumn(3).setCellEditor(new StringEditor(100));
            table0.getColumnModel().getColumn(4).setCellEditor(new DatePickerCellEditor());
            table0.getColumnModel().getColumn(5).setCellEditor(new DatePickerCellEditor());
            table0.getColumnModel().getColumn(2).setCellRenderer(new DefaultTableCellRendererFontStyle());
            table0.getColumnModel().getColumn(3).setCellRenderer(new DefaultTableCellRendererFontStyle());
            table0.getColumnModel().getColumn(4).setCellRenderer(new DateRenderer());
            table0.getColumnModel().getColumn(5).setCellRenderer(new DateRenderer());
            table0.getColumnModel().getColumn(6).setCellRenderer(new BigDecimalRendererFontStyle(2));
            table0.getColumnModel().getColumn(7).setCellRenderer(new DefaultTableCellRendererFontStyle());
            comboBox0=new JComboBoxProject();
            table0.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(comboBox0));
        }
        else if(isMenuSwitch(2)||isMenuSwitch(3)||isMenuSwitch(4)){
            table0.getColumnModel().getColumn(2).setCellRenderer(new BigDecimalRendererFontStyle());
            table0.getColumnModel().getColumn(3).setCellRenderer(new DefaultTableCellRendererFontStyle());
            table0.getColumnModel().getColumn(4).setCellRenderer(new DefaultTableCellRendererFontStyle());
            table0.getColumnModel().getColumn(2).setCellEditor(new BigDecimalEditor());
            table0.getColumnModel().getColumn(3).setCellEditor(new StringEditor(10));
            if(isMenuSwitch(2)) table0.getColumnModel().getColumn(4).setCellEditor(new StringEditor(100));
            if(isMenuSwitch(3)||isMenuSwitch(4)) {
                table0.getColumnModel().getColumn(4).setCellRenderer(new BigDecimalRendererFontStyle(2));
                table0.getColumnModel().getColumn(5).setCellRenderer(new DefaultTableCellRendererFontStyle());
                table0.getColumnModel().getColumn(5).setCellEditor(new StringEditor(100));
            }

            table0.setRowSorter((RowSorter<? extends TableModel>) sorter);
            // Each combo selection rebuilds the row filter, and the direct newFilter call applies
            // the selection restored above right away.
            jcb00.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    newFilter();
                }
            });
            newFilter();

        }

        // Switch 17 shows column 2 as a two-place decimal; isCellEditable keeps it read-only.
        if(isMenuSwitch(17)){
            table0.getColumnModel().getColumn(2).setCellRenderer(new BigDecimalRendererFontStyle(2));
        }

        // For project lists the sorter is installed and newFilter applies the highlight filter if
        // its flag is set; no cost group combo is created in this mode.
        if(isMenuSwitch(0)){
            table0.setRowSorter((RowSorter<? extends TableModel>) sorter);
            newFilter();
        }

        // The popup menu offers the same commands as the toolbar and sends them to the shared
        // listener, with select and cost group items only in the modes that support them.
        popupMenuA=new JPopupMenu("Popup");
        if(isSelectButton) popupItemASelect=new JMenuItemPopupItemSelect(al,popupMenuA);
        popupItemAInsert=new JMenuItemPopupItemInsert(al,popupMenuA);
        popupItemADelete=new JMenuItemPopupItemDelete(al,popupMenuA);

        if(isMenuSwitch(2)||isMenuSwitch(3)) popupItemADefaultCostGroup=new JMenuItemPopupItemDefaultCostGroup(al,popupMenuA);
        if(isMenuSwitch(3)) popupItemAProjectCostGroup=new JMenuItemPopupItemProjectCostGroup(al,popupMenuA);

        popupItemANormal=new JMenuItemPopupItemNormal(al,popupMenuA);
        popupItemABold=new JMenuItemPopupItemBold(al,popupMenuA);
        popupItemAItalic=new JMenuItemPopupItemItalic(al,popupMenuA);
        popupItemAUnderline=new JMenuItemPopupItemUnderline(al,popupMenuA);
        popupItemAHighlight=new JMenuItemPopupItemHighlight(al,popupMenuA);

        table0.setPopupMenu(popupMenuA);

        // key bindings of the table
        InputMap inputMap=table0.getInputMap(JComponent.WHEN_FOCUSED);
        ActionMap actionMap=table0.getActionMap();

        if(isSelectButton){
            // Alt-S selects the highlighted rows, mapped to model indices first just like the
            // toolbar Select command.
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_S,ActionEvent.ALT_MASK),"Select");
            actionMap.put("Select",
                    new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent ae) {
                            int[] row= table0.getSelectedRows();
                            row= GenericAView.convertRowModel(table0, row);
                            selectGenericLibrary(row);
                        }
                    }
            );
        }

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,0),"Insert");
        actionMap.put("Insert",
                new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        insert0();
                    }
                }
        );

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0),"Delete");
        actionMap.put("Delete",
                new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        delete0();
                    }
                }
        );

        if(isMenuSwitch(2)||isMenuSwitch(3)){
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_D,ActionEvent.ALT_MASK),"Default cost group");
            actionMap.put("Default cost group",
                    new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent ae) {
                            int[] row= table0.getSelectedRows();
                            row= GenericAView.convertRowModel(table0, row);
                            openDefaultCostGroupLibrary(row);
                        }
                    }
            );
        }

        if(isMenuSwitch(3)){
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_P,ActionEvent.ALT_MASK),"Project cost group");
            actionMap.put("Project cost group",
                    new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent ae) {
                            int[] row= table0.getSelectedRows();
                            row= GenericAView.convertRowModel(table0, row);
                            openProjectCostGroupLibrary(row);
                        }
                    }
            );
        }

        // The model listener only repaints the table on cell updates; deconstruct removes it
        // again.
        table0.getModel().addTableModelListener(genericTableListener);

        // Button columns sit right after the data columns at columnNames0.length and
        // columnNames0.length+1 and are pinned to 50 pixels; for example with eight data columns
        // they are columns 8 and 9.
        if(estimator.buttonStatus&&isSelectButton){
            table0.getColumnModel().getColumn(columnNames0.length+0).setMinWidth(50);
            table0.getColumnModel().getColumn(columnNames0.length+0).setMaxWidth(50);
            table0.getColumnModel().getColumn(columnNames0.length+1).setMinWidth(50);
            table0.getColumnModel().getColumn(columnNames0.length+1).setMaxWidth(50);
        }
        else if(estimator.buttonStatus){
            table0.getColumnModel().getColumn(columnNames0.length+0).setMinWidth(50);
            table0.getColumnModel().getColumn(columnNames0.length+0).setMaxWidth(50);
        }

        // The delete column always comes first; the select column is added only with
        // isSelectButton, matching the column count reserved in buttons.
        if(estimator.buttonStatus) {
            buttonColumn05 = new ButtonColumn(table0, delete0, columnNames0.length);
            buttonColumn05.setMnemonic(KeyEvent.VK_ENTER);
            if (isSelectButton) {
                buttonColumn06 = new ButtonColumn(table0, selectGenericLibrary, columnNames0.length + 1);
                buttonColumn06.setMnemonic(KeyEvent.VK_ENTER);
            }
        }

        // Slot 0 holds the main table and slot 1 the insert form, which is added to the layout
        // only when drawInsertForm runs.
        setScrollboard(new JScrollPane[2]);

        setScrollboard(0,new JScrollPane(table0));
        getScrollboard()[0].setBorder(BorderFactory.createTitledBorder(C.loweredetched, getMenu().itemsString[item]));
        getScrollboard()[0].setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        add(getScrollboard()[0], BorderLayout.CENTER);

        // The insert form is a single row, always with two button columns after the data columns.
        insertData=new Object[1][columnNames0.length+buttonsExt];
        // In switch 0 the computed column 6 is the only data column the user cannot edit, because
        // insertTableListener fills it from the two dates.
        insertModel=new InsertTableModel(insertData,addEmptyStringsToArray(columnNames0,buttonsExt), estimator){
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex){
                if(isMenuSwitch(0)) {
                    if(colIndex==0) return true;
                    else if(colIndex==1) return true;
                    else if(colIndex==2) return true;
                    else if(colIndex==3) return true;
                    else if(colIndex==4) return true;
                    else if(colIndex==5) return true;
                    else if(colIndex==7) return true;
                    else if(colIndex==8) return true;
                    else if(colIndex==9) return true;
                    else return false;
                }
                else if(isMenuSwitch(2)||isMenuSwitch(3)||isMenuSwitch(4)){
                    // For cost types, columns 0 to 3 are always editable, column 4 never, and the
                    // remaining columns depend on whether switch 2 or switches 3 and 4 are active.
                    if(colIndex==0) return true;
                    else if(colIndex==1) return true;
                    else if(colIndex==2) return true;
                    else if(colIndex==3) return true;
                    else if(colIndex==4) return false;
                    else if(colIndex==5&&isMenuSwitch(2)) return true;
                    else if(colIndex==5&&(isMenuSwitch(3)||isMenuSwitch(4))) return false;
                    else if(colIndex==6) return true;
                    else if(colIndex==7&&(isMenuSwitch(3)||isMenuSwitch(4))) return true;
                    else return false;
                }
                else if(isMenuSwitch(16)||isMenuSwitch(17)) return true;
                else return false;
            }
        };

        insertTable=new JTableEditorInsert(insertModel);

        DefaultTableCellRendererFontStyle insertRightRenderer=new DefaultTableCellRendererFontStyle();
        insertRightRenderer.setHorizontalAlignment(SwingConstants.RIGHT);

        insertTable.getColumnModel().getColumn(0).setCellRenderer(insertRightRenderer);
        insertTable.getColumnModel().getColumn(1).setCellRenderer(new DefaultTableCellRenderer());
        insertTable.getColumnModel().getColumn(0).setCellEditor(new IntegerEditor(0,999999));
        insertTable.getColumnModel().getColumn(1).setCellEditor(new StringEditor(100));

        // Project form editors mirror the main table, sharing comboBox0 for status; column 6 only
        // gets a renderer because it is computed.
        if(isMenuSwitch(0)){
            insertTable.getColumnModel().getColumn(2).setCellEditor(new StringEditor(100));
            insertTable.getColumnModel().getColumn(3).setCellEditor(new StringEditor(100));
            insertTable.getColumnModel().getColumn(4).setCellEditor(new DatePickerCellEditor());
            insertTable.getColumnModel().getColumn(5).setCellEditor(new DatePickerCellEditor());
            insertTable.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(comboBox0));
            insertTable.getColumnModel().getColumn(4).setCellRenderer(new DateRenderer());
            insertTable.getColumnModel().getColumn(5).setCellRenderer(new DateRenderer());
            insertTable.getColumnModel().getColumn(6).setCellRenderer(new BigDecimalRenderer(2));
        }
        else if(isMenuSwitch(2)||isMenuSwitch(3)||isMenuSwitch(4)){
            insertTable.getColumnModel().getColumn(2).setCellRenderer(new BigDecimalRenderer());
            insertTable.getColumnModel().getColumn(2).setCellEditor(new BigDecimalEditor());
            insertTable.getColumnModel().getColumn(3).setCellEditor(new StringEditor(10));
        }

        // The save and stop columns of the form are pinned to 50 pixels, matching the main table's
        // button columns.
        for(int i=columnNames0.length;i<columnNames0.length+buttonsExt;i++){
            insertTable.getColumnModel().getColumn(i).setMinWidth(50);
            insertTable.getColumnModel().getColumn(i).setMaxWidth(50);
        }

        // Save sits in the first button column and stop in the second; both also fire on Enter.
        buttonColumn08=new ButtonColumn(insertTable,insertSaveGenericLibrary,columnNames0.length+0);
        buttonColumn09=new ButtonColumn(insertTable,insertStopGenericLibrary,columnNames0.length+1);
        buttonColumn08.setMnemonic(KeyEvent.VK_ENTER);
        buttonColumn09.setMnemonic(KeyEvent.VK_ENTER);
        insertTable.getModel().addTableModelListener(insertTableListener);

        // The form's pane is given a fixed 72-pixel height so it shows one row under the main
        // table.
        setScrollboard(1,new JScrollPane(insertTable));
        getScrollboard()[1].setBorder(BorderFactory.createTitledBorder(C.loweredetched, JButtonInsert.text()));
        getScrollboard()[1].setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        getScrollboard()[1].setPreferredSize(new Dimension(dimWidth,72));

        // Column widths are restored from the library, where deconstruct stored them when the
        // screen was last left.
        table0.setColumnWidth(lib.columnWidth0);
        insertTable.setColumnWidth(lib.columnWidth1);

        // If the form was open when the screen was last left, it is drawn again without toggling
        // the library flag.
        if(getLib().isInsertFormOpened()) drawInsertForm();

        getScrollboard()[0].setToolTipText("Ctrl-1");
        getScrollboard()[1].setToolTipText("Ctrl-2");

        revalidate();

        // Drawing and selecting happen once now and again on the event thread after layout, so the
        // active row is selected and focused once the table is actually showing.
        drawGenericAFrame();
        setScrollBar();

        getLib().setSelectedRows(0,table0,getLib().activeIndex);

        table0.addFocusListener(tableFocusListener);
        insertTable.addFocusListener(tableFocusListener);

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getLib().setSelectedRows(0,table0,getLib().activeIndex);
                table0.requestFocusInWindow();
                table0.requestFocus();
            }
        });
    }

    /**
     * Rebuilds the row filter. A non-empty combo entry passes the cost types of that cost group;
     * otherwise the highlight filter applies when switched on, or no filter.
     */
    private void newFilter() {
        // The cost group filter takes precedence: with a non-empty combo entry the highlight
        // filter is ignored even when switched on.
        RowFilter<GenericTableModel, Object> rf = null;
        if(jcb00!=null&&!((Element)jcb00.getSelectedItem()).toString().equals("")){
            // Each entry's identifier is its model row index, used to look up that row's cost
            // group; for example with group 20 selected only rows whose cost group number is 20
            // stay visible.
            final int costGroupNumber=((NumberElement)jcb00.getSelectedItem()).getNumber();
            rf = new RowFilter<GenericTableModel, Object>() {
                public boolean include(RowFilter.Entry<? extends GenericTableModel, ? extends Object> entry) {
                    return ((CostTypeLibrary)lib).getCostGroupNumber((Integer)entry.getIdentifier())==costGroupNumber;
                }
            };
        }
        else{
            if(getLib().isFilter()) rf=startsWithAFilter;
            else rf=null;
        }
        sorter.setRowFilter(rf);
    }

    /**
     * Passes every row while the filter is off, and only highlighted rows while it is on.
     */
    RowFilter<GenericTableModel, Object> startsWithAFilter=new RowFilter<GenericTableModel, Object>() {
        public boolean include(RowFilter.Entry<? extends GenericTableModel, ? extends Object> entry) {

            int i=(Integer) entry.getIdentifier();
            if(getLib().isHighLight(i)&&getLib().isFilter()) return true;
            else return !getLib().isFilter();
        }
    };

    /**
     * Repaints the whole estimator window and lets the library put focus and selection back on
     * table0.
     */
    public void drawGenericAFrame(){
        estimator.repaint();
        getLib().focus(table0,null,null,null);
    }

    /*-----------------------------------------------------------------------------------------------------------------
           actions insert form
      ------------------------------------------------------------------------------------------------------------------*/
    private Action insertSaveGenericLibrary=new AbstractAction(){
        public void actionPerformed(ActionEvent e){
            // The event source is the insert table whose button column was pressed, so values are
            // read from its model, row 0.
            JTable table=(JTable)e.getSource();
            InsertTableModel model=(InsertTableModel)table.getModel();

            if(model.getValueAt(0,0).toString().length()!=0){
                if(C.isNumericalInteger(model.getValueAt(0,0).toString())){

                    int number=Integer.valueOf(model.getValueAt(0,0).toString());

                    if(!lib.numberExists(number)){

                        // Project fields come from form columns 1 to 5 and 7; the computed column
                        // 6 is not stored, and two settings are copied from the estimator.
                        if(isMenuSwitch(0)){
                            ProjectData projectData=new ProjectData();
                            projectData.setNumber(number);
                            projectData.setContractNumber(model.getValueAt(0,1).toString());
                            projectData.setDescription(model.getValueAt(0,2).toString());
                            projectData.setClient(model.getValueAt(0,3).toString());
                            projectData.setStartDate((Date) model.getValueAt(0,4));
                            projectData.setBidDate((Date) model.getValueAt(0,5));
                            projectData.setStatus(model.getValueAt(0,7).toString());

                            projectData.setNumberStringActive(estimator.numberStringActive);
                            projectData.setMakeSumSubsEqualToSpecification(estimator.makeSumSubsEqualToSpecification);

                            // The project is inserted in number order, so its index can land
                            // before the active, compute, copy or proposal indexes.
                            lib.insertByOrder(projectData);

                            database.insertProject(projectData);

                            // Project inserts have no undo entry, so the undo history is cleared
                            // instead.
                            cleanUndoRedo();

                            int projectIndex= lib.lookUpIndex(projectData.getNumber());
                            // Every stored project index at or after the new one moves up by one
                            // to keep pointing at the same project; for example active index 2 and
                            // a new project at index 1 make the active index 3.
                            if(projectIndex<=lib.activeIndex){
                                lib.activeIndex++;
                                estimator.activeProjectIndexChange=true;
                                database.setActiveProjectIndex();
                            }
                            if(projectIndex<=estimator.activeComputeProjectIndex) {
                                estimator.activeComputeProjectIndex++;
                                estimator.activeComputeProjectIndexChange = true;
                            }
                            if(projectIndex<=estimator.activeProjectCopyIndex) estimator.activeProjectCopyIndex++;
                            if(projectIndex<=estimator.s0ProposalLibrary) estimator.s0ProposalLibrary++;
                        }
                        else if(isMenuSwitch(2)||isMenuSwitch(3)||isMenuSwitch(4)||isMenuSwitch(16)||isMenuSwitch(17)) {
                            Object[] objectUndo = new Object[3];
                            int[] row = new int[1];
                            // Cost types take number, description, price and unit from columns 0
                            // to 3; the price text is parsed with new BigDecimal.
                            if (isMenuSwitch(2) || isMenuSwitch(3) || isMenuSwitch(4)) {
                                CostType costType = new CostType();
                                costType.setNumber(number);
                                costType.setDescription(model.getValueAt(0, 1).toString());
                                costType.setPrice(new BigDecimal(model.getValueAt(0, 2).toString()));
                                costType.setUnit(model.getValueAt(0, 3).toString());

                                lib.insertByOrder(costType);
                            } else if (isMenuSwitch(16) || isMenuSwitch(17)) {
                                CostGroup costGroup = new CostGroup();
                                costGroup.setNumber(number);
                                costGroup.setDescription(model.getValueAt(0, 1).toString());

                                lib.insertByOrder(costGroup);
                            }
                            // The index is looked up after ordered insertion, so the database
                            // insert and the undo entry get the element's final position.
                            int index = ((NumberLibrary<?>) getLib()).lookUpIndex(number);
                            insertDatabase(index);
                            row[0] = index;
                            // Undo data holds the inserted row in slot 0 and the copy project
                            // index in slot 2; pushing a new action clears the redo stack.
                            objectUndo[0] = row;
                            objectUndo[2] = estimator.activeProjectCopyIndex;
                            UndoRedoAction undoRedoAction = new UndoRedoAction(UndoRedoAction.ActionType.COSTINSERT);
                            undoRedoAction.setObject(objectUndo);
                            setUndoRedoValues(undoRedoAction, false);
                            pushAction(undoRedoAction);
                            cleanRedo();
                        }

                        // The table is refreshed and focus returns to the form later on the event
                        // thread, so the next entry can be typed without clicking; the form cells
                        // keep their values.
                        table0.getModel().fireTableDataChanged();
                        drawGenericAFrame();

                        SwingUtilities.invokeLater(new Runnable() {
                            public void run(){
                                insertTable.requestFocus();
                            }
                        });
                    }else{
                        Log.log("Error in InsertSave GenericLibraryFrame");
                        Log.log("Number already exists");
                    }
                }else{
                    Log.log("Error in InsertSave GenericLibraryFrame");
                    Log.log("Number is no numerical value");
                }
            }else{
                Log.log("Error in InsertSave GenericLibraryFrame");
                Log.log("No number entry");
            }
        }
    };

    /**
     * Flips the library's form flag rather than clearing it, so it must be called only while the
     * form is open, as insert0 does, and then removes the form's pane.
     */
    private Action insertStopGenericLibrary=new AbstractAction(){
        public void actionPerformed(ActionEvent ae){
            lib.setInsertFormOpened(!lib.isInsertFormOpened());
            remove(getScrollboard()[1]);
            revalidate();
            repaint();
            table0.requestFocus();
        }
    };

    private Action selectGenericLibrary=new AbstractAction(){
        public void actionPerformed(ActionEvent ae){
            // The button column passes the row as its action command, which is used as is without
            // convertRowModel.
            int[] row={Integer.valueOf(ae.getActionCommand())};
            selectGenericLibrary(row);
        }
    };

    @Override
    protected void insert0(){
        if(getLib().isInsertFormOpened()) {
            insertStopGenericLibrary.actionPerformed(new ActionEvent(this,1001,null));
            table0.requestFocus();
        }
        else {
            drawInsertForm();
            revalidate();
            repaint();
            insertTable.changeSelection(0, 0, false, false);
            insertTable.requestFocus();
            getLib().setInsertFormOpened(!getLib().isInsertFormOpened());
            insertFieldUsed=true;
        }
    }

    /**
     * Resets the form cells to defaults for the current mode, puts the save and stop icons in the
     * two button columns and adds the form's pane to the layout.
     */
    protected void drawInsertForm(){
        if(isMenuSwitch(0)){
            insertModel.setValueAtX(0, 0, 0);
            insertModel.setValueAtX("",0,1);
            insertModel.setValueAtX("",0,2);
            insertModel.setValueAtX("",0,3);
            // Dates start out null, so the column 6 computation in insertTableListener runs only
            // after both dates are picked.
            insertModel.setValueAtX(null, 0, 4);
            insertModel.setValueAtX(null, 0,5);
            insertModel.setValueAtX(0, 0, 6);
            insertModel.setValueAtX("",0,7);
        }
        else if (isMenuSwitch(2)||isMenuSwitch(3)||isMenuSwitch(4)) {
            insertModel.setValueAtX(0, 0, 0);
            insertModel.setValueAtX("",0,1);
            insertModel.setValueAtX(0,0,2);
            insertModel.setValueAtX("",0,3);
            insertModel.setValueAtX("",0,4);
        }
        else if (isMenuSwitch(16)||isMenuSwitch(17)) {
            insertModel.setValueAtX(0, 0, 0);
            insertModel.setValueAtX("",0,1);
        }
        insertModel.setValueAtX(Images.insert16ImageIcon, 0, columnNames0.length + 0);
        insertModel.setValueAtX(Images.stop16ImageIcon, 0, columnNames0.length + 1);
        add(getScrollboard()[1], BorderLayout.PAGE_END);
    }

    @Override
    protected void delete0(){
        // Selected rows are mapped to model indices before any check or deletion.
        int[] row=table0.getSelectedRows();
        row=GenericAView.convertRowModel(table0, row);
        boolean ok=true;

        if(row.length>0){
            if(isMenuSwitch(0)){
                int value;
                // Project deletion asks for confirmation in the configured language; any answer
                // other than Yes, including closing the dialog, cancels.
                if(GeneralData.language.equals("Dutch")){
                    JOptionPane.setDefaultLocale(Locale.US);
                    // The Dutch dialog swaps in Dutch Yes and No texts through UIManager and puts
                    // the previous values back after the dialog closes.
                    Object objYes=UIManager.put("OptionPane.yesButtonText","Ja");
                    Object objNo=UIManager.put("OptionPane.noButtonText","Nee");
                    value=JOptionPane.showConfirmDialog(this,"Weet je zeker dat je dit project wilt wissen?","Wissen project",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
                    UIManager.put("OptionPane.yesButtonText",objYes);
                    UIManager.put("OptionPane.noButtonText",objNo);
                }else if(GeneralData.language.equals("Spanish")){
                    JOptionPane.setDefaultLocale(new Locale("es","ES"));
                    value=JOptionPane.showConfirmDialog(this,"¿Estás seguro que deseas eliminar este proyecto?","Borrar proyecto",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
                }else{
                    JOptionPane.setDefaultLocale(Locale.US);
                    value=JOptionPane.showConfirmDialog(this,"Are you sure you want to delete this project?","Delete project",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
                }
                if(value!=JOptionPane.YES_OPTION) ok=false;
            }
            if(ok){
                UndoRedoAction undoRedoAction=null;

                // Non-project deletes store the selected elements for undo before anything is
                // removed, and the first selected row becomes the active index.
                if(!isMenuSwitch(0)){
                    NumberElement[] numberElement=new NumberElement[row.length];
                    for(int i=0;i<row.length;i++) numberElement[i]=(NumberElement)getLib().get(row[i]);
                    undoRedoAction=new UndoRedoAction(UndoRedoAction.ActionType.COSTDELETE);
                    Object[] objectUndo=new Object[3];
                    objectUndo[0]=numberElement;
                    objectUndo[2]=estimator.activeProjectCopyIndex;
                    getLib().activeIndex=row[0];
                    undoRedoAction.setObject(objectUndo);
                    setUndoRedoValues(undoRedoAction, false);
                    pushAction(undoRedoAction);
                    cleanRedo();
                }

                // Rows are removed from the last array entry to the first; when the indices
                // ascend, removing a later row leaves earlier ones valid, e.g. for {2,5} index 5
                // goes first and 2 still names the same element.
                for(int i=row.length-1;i>=0;i--){
                    // Projects that are active, being computed or being copied are skipped and
                    // kept.
                    if(isMenuSwitch(0)&&row[i]!=getLib().activeIndex&&row[i]!=estimator.activeComputeProjectIndex&&row[i]!=estimator.activeProjectCopyIndex){
                        database.deleteProject(row[i]);
                        getLib().delete(row[i]);

                        // Each stored project index past the deleted row moves down by one and is
                        // then clamped to 0..plib.size()-1; for example copy index 4 after
                        // deleting row 1 becomes 3.
                        if(getLib().activeIndex>row[i]){
                            getLib().activeIndex--;
                            estimator.activeProjectIndexChange=true;
                            database.setActiveProjectIndex();
                        }
                        if(estimator.activeComputeProjectIndex>row[i]) {
                            estimator.activeComputeProjectIndex--;
                            estimator.activeComputeProjectIndexChange=true;
                        }
                        if(estimator.activeComputeProjectIndex>=plib.size()) estimator.activeComputeProjectIndex=plib.size()-1;
                        if(estimator.activeComputeProjectIndex<0) estimator.activeComputeProjectIndex=0;
                        if(estimator.activeProjectCopyIndex>row[i]) estimator.activeProjectCopyIndex--;
                        if(estimator.activeProjectCopyIndex>=plib.size()) estimator.activeProjectCopyIndex=plib.size()-1;
                        if(estimator.activeProjectCopyIndex<0) estimator.activeProjectCopyIndex=0;
                        if(estimator.s0ProposalLibrary>row[i]) estimator.s0ProposalLibrary--;
                        if(estimator.s0ProposalLibrary>=plib.size()) estimator.s0ProposalLibrary=plib.size()-1;
                        if(estimator.s0ProposalLibrary<0) estimator.s0ProposalLibrary=0;

                    }else if((isMenuSwitch(2)||isMenuSwitch(3)||isMenuSwitch(4)||isMenuSwitch(16)||isMenuSwitch(17))&&!lib.isActive(row[i])){
                        deleteDatabase(row[i]);
                        getLib().delete(row[i]);
                    }
                }

                int rowViewIndex=table0.getSelectedRow();
                int colIndex=table0.getSelectedColumn();

                // modelStructureChanged rebuilds the view after deletion; the old view row is kept
                // and clamped to the new last row, and with no rows left nothing is selected. The
                // table's own sorter is told, since the cost group screens do not use sorter.
                table0.getRowSorter().modelStructureChanged();

                // For example, if view row 4 of five rows was selected and one row is deleted,
                // only four rows remain, so the selection moves to row 3.
                int rowCountNew=table0.getRowCount();
                if(rowViewIndex>=rowCountNew) rowViewIndex=rowCountNew-1;
                if(rowViewIndex>=0) table0.changeSelection(rowViewIndex,colIndex,false,false);

                // On non-project screens the active index follows the row that is now selected,
                // converted back to a model index.
                if(!isMenuSwitch(0)&&table0.getSelectedRow()>=0&&table0.getSelectedRow()<table0.getRowCount()) getLib().activeIndex=table0.convertRowIndexToModel(table0.getSelectedRow());
                // Project deletions have no undo entry, so the undo history is cleared.
                if(isMenuSwitch(0)) cleanUndoRedo();

                drawGenericAFrame();
            }
        }
        table0.requestFocus();
    }

    /**
     * Select means something different in each mode: open a project, put cost types into the
     * estimate, or assign a cost group to cost types.
     */
    private void selectGenericLibrary(int[] row){
        if(isMenuSwitch(0)) selectProjectLibrary(row);
        else if(isMenuSwitch(2)||isMenuSwitch(3)||isMenuSwitch(4)) selectCostTypeLibrary(row);
        else if(isMenuSwitch(16)||isMenuSwitch(17)) selectCostGroupLibrary(row);
    }

    /**
     * Copy is handled only in switches 3 and 2; the other modes do nothing.
     */
    private void copyGenericLibrary(int[] row){
        if(isMenuSwitch(0)) ;
        else if(isMenuSwitch(3)) copyProjectCostTypeLibrary(row);
        else if(isMenuSwitch(2)) copyDefaultCostTypeLibrary(row);
        else if(isMenuSwitch(4)) ;
        else if(isMenuSwitch(16)) ;
        else if(isMenuSwitch(17)) ;
    }
    /*-----------------------------------------------------------------------------------------------------------------
           methods select/focus
      ------------------------------------------------------------------------------------------------------------------*/
    private void selectProjectLibrary(int[] row) {
        // Only the first selected row is used; choosing the project that is already active just
        // returns to the estimate view.
        if (row.length>0) {
            if (plib.activeIndex != row[0]) {

                // This screen is torn down first and a wait screen shown, while saving and loading
                // run in a SwingWorker.
                deconstruct();

                new PleaseWaitView(estimator);

                SwingWorker<Void, Void> worker1 = new SwingWorker<Void, Void>() {

                    public Void doInBackground() {

                        try {

                            // Before switching, the current project's scroll positions and its
                            // specification active index are stored in the project library, keyed
                            // by the old active index.
                            plib.setScrollbarPositionSpecification(getP().getScrollbarPosition(0));
                            plib.setScrollbarPositionCostTypeLibrary(getP().getCostTypeLibrary().getScrollbarPosition(0));
                            plib.setScrollbarPositionCostGroupLibrary(getP().getCostGroupLibrary().getScrollbarPosition(0));

                            plib.setActiveIndexSpecification(plib.activeIndex, getP().activeIndex);

                            // The current project is saved before activeIndex changes, so the save
                            // still refers to the old project; loadProject then fills the object
                            // returned by getP() with the selected one.
                            database.saveProject();
                            plib.activeIndex = row[0];
                            estimator.activeProjectIndexChange = true;
                            database.loadProject(getP(), plib.activeIndex, true);

                            // The new project's stored scroll positions and specification index
                            // are restored; panes 1 and 2 start at the top and pane 0 receives
                            // focus.
                            getP().setScrollbarPosition(0, plib.getScrollbarPositionSpecification());
                            getP().getCostTypeLibrary().setScrollbarPosition(0, plib.getScrollbarPositionCostTypeLibrary());
                            getP().getCostGroupLibrary().setScrollbarPosition(0, plib.getScrollbarPositionCostGroupLibrary());
                            getP().activeIndex = plib.getActiveIndexSpecification(plib.activeIndex);

                            getP().setScrollbarPosition(1, 0);
                            getP().setScrollbarPosition(2, 0);

                            getP().initializeFrame[0] = true;
                            getP().initializeFrame[1] = true;

                            getP().setPaneFocus0(true);
                            getP().setPaneFocus1(false);
                            getP().setPaneFocus2(false);

                            database.setActiveProjectIndex();

                            // Undo history belongs to the old project, so it is cleared, and the
                            // freshly loaded project is marked as saved.
                            cleanUndoRedo();

                            estimator.setSave(true);

                            System.runFinalization();
                            Runtime.getRuntime().gc();

                        } catch (Exception exception) {
                            Log.logErr(exception);
                        }
                        return null;
                    }

                    // done runs on the event thread after the background work, closing the wait
                    // screen and opening the estimate view.
                    public void done() {
                        getView().deconstruct();
                        new EstimateView(estimator);
                    }
                };
                worker1.execute();
            }else{
                deconstruct();
                new EstimateView(this);
            }
        }
    }

    /**
     * Puts the selected cost types into the substantiation of the active specification row, or of
     * every selected specification row on board 6, recording enough to undo it.
     */
    private void selectCostTypeLibrary(int[] row) {
        if (row.length>0) {

            // Undo layout: 0 previous cost type numbers per target and row (-1 if none), 1 row
            // count, 2 whether the project already had each cost type, 3 their numbers, 4 cost
            // groups added to the project, 5 insertion index per target, 6 copy project index.
            Object[] objectUndo = new Object[7];

            objectUndo[6] = estimator.activeProjectCopyIndex;

            // Normally the single target is the active specification row; board 6 targets every
            // selected specification row instead.
            int[] rowSpecification = {getP().activeIndex};
            int max = 1;
            if (isBoard(6)) {
                rowSpecification = getP().getSelectedRowsModel()[0];
                max=rowSpecification.length;
            }

            ArrayList<Integer> costGroupListUndo = new ArrayList<Integer>();

            if (isMenuSwitch(2) || isMenuSwitch(4)) {
                objectUndo[2] = new boolean[row.length];
                objectUndo[3] = new int[row.length];
                objectUndo[4] = costGroupListUndo;
            }

            objectUndo[0] = new int[max][row.length];
            objectUndo[1] = row.length;
            objectUndo[5] = new int[max];

            // Default and copy cost types (switches 2 and 4) are first copied into the project's
            // cost types when missing, and their cost group is inserted into the project database
            // when only the default library has it.
            if (isMenuSwitch(2) || isMenuSwitch(4)) {

                for (int i = 0; i < row.length; i++) {

                    int costGroupNumber = ((CostTypeLibrary) lib).getCostGroupNumber(row[i]);
                    boolean projectCostGroupExists = getP().getCostGroupLibrary().numberExists(costGroupNumber);
                    boolean defaultCostGroupExists = ((CostTypeLibrary) lib).getCostGroupLibrary().numberExists(costGroupNumber);
                    int defaultCostTypeNumber = lib.getNumber(row[i]);
                    ((int[]) objectUndo[3])[i] = lib.getNumber(row[i]);

                    if (!getP().costTypeNumberExists(defaultCostTypeNumber)) {

                        getP().copyFromCostTypeLibraryToProjectCostTypeLibrary((CostTypeLibrary) lib, defaultCostTypeNumber);
                        database.insertProjectCostType(defaultCostTypeNumber);

                        ((boolean[]) objectUndo[2])[i] = false;
                    }else ((boolean[]) objectUndo[2])[i] = true;

                    if (!projectCostGroupExists && defaultCostGroupExists) {
                        database.insertProjectCostGroup(costGroupNumber);
                        costGroupListUndo.add(costGroupNumber);
                    }
                }
            }

            for (int i = 0; i < max; i++) {

                // check if row can have subrows
                if(isBoard(6)&&!getP().hasPermissionToHaveSubElements(rowSpecification[i])) {
                    for (int j = 0; j < row.length; j++) ((int[][])objectUndo[0])[i][j]=-1;
                }
                else {
                    Log.log("board modus",estimator.boardmodus);
                    Substantiation sub=null;
                    if(isBoard(6)) sub=getP().getSubstantiation(rowSpecification[i]);
                    else sub=getP().getSubstantiation();

                    // The substantiation's active index is clamped to 0..size, where size itself
                    // means appending after the last line.
                    if(sub.activeIndex>sub.size()) sub.activeIndex=sub.size();
                    if(sub.activeIndex<0) sub.activeIndex=0;

                    // Board 6 always appends; otherwise insertion starts at the active line.
                    int insertionIndex= isBoard(6)?sub.size():sub.activeIndex;
                    sub.activeIndex=insertionIndex;

                    ((int[])objectUndo[5])[i]=sub.activeIndex;

                    for(int j=0;j<row.length;j++){

                        if(sub.activeIndex<sub.size()&&sub.size()!=0&&sub.activeIndex>=0)((int[][])objectUndo[0])[i][j]= getP().getCostTypeNumber(getP().activeIndex, sub.activeIndex);
                        else ((int[][]) objectUndo[0])[i][j]=-1;

                        if(row.length>1&&j!=0||insertionIndex+j>=sub.size()) sub.insert(insertionIndex+j);

                        sub.setCostTypeNumber(insertionIndex+j,lib.getNumber(row[j]));
                    }
                }
            }

            // The undo action type records which library the cost types came from.
            UndoRedoAction.ActionType actionType = null;
            if (isMenuSwitch(2))
                actionType = UndoRedoAction.ActionType.ESTIMATORSUBSTANTIATIONINSERTDEFAULTCOSTTYPE;
            else if (isMenuSwitch(3))
                actionType = UndoRedoAction.ActionType.ESTIMATORSUBSTANTIATIONINSERTPROJECTCOSTTYPE;
            else if (isMenuSwitch(4))
                actionType = UndoRedoAction.ActionType.ESTIMATORSUBSTANTIATIONINSERTCOPYCOSTTYPE;

            // Selection, column and scroll state are stored with the undo action so undo can
            // restore the view. The estimate's empty last row has no substantiation.
            int column=0;
            if(getP().getSelectedColumnsModel()[0].length>0) column= getP().getSelectedColumnsModel()[0][0];
            int subActiveIndex=getP().isValidIndex()?getP().getSubstantiation().activeIndex:0;
            UndoRedoAction undoRedoAction = new UndoRedoAction(actionType, objectUndo, getP().activeIndex, column,subActiveIndex,0, getP().getScrollbarPosition(),1);

            undoRedoAction.setRows0(getP().getSelectedRowsModel()[0]);
            undoRedoAction.setRows1(getP().getSelectedRowsModel()[1]);
            undoRedoAction.setColumns0(getP().getSelectedColumnsModel()[0]);
            undoRedoAction.setColumns1(getP().getSelectedColumnsModel()[1]);

            pushAction(undoRedoAction);
            cleanRedo();
            // The project is marked as changed and the estimate view is opened again.
            notSaved();

            deconstruct();
            new EstimateView(this);
        }
    }

    /**
     * Assigns the first selected cost group to every cost type selected on the cost type screen
     * that opened this one, then goes back to it.
     */
    private void selectCostGroupLibrary(int[] row){
        if(row.length>0){

            Object[] objectUndo=new Object[4];

            ArrayList<Integer> costGroupListUndo=new ArrayList<Integer>();
            int menuSwitch;
            int[] scrollbarPosition;
            int activeIndex;
            int[] costTypeRows;

            // Boards 2, 4 and 7 come from the default cost type library, the others from the
            // project's; menuSwitch in the undo entry records which one to restore.
            if(isBoardOr(2,4,7)){
                menuSwitch=2;
                scrollbarPosition=defaultCostTypeLib.getScrollbarPosition();
                activeIndex=defaultCostTypeLib.activeIndex;
                costTypeRows=defaultCostTypeLib.getSelectedRowsModel()[0];
            }
            else{
                menuSwitch=3;
                scrollbarPosition=getP().getCostTypeLibrary().getScrollbarPosition();
                activeIndex=getP().getCostTypeLibrary().activeIndex;
                costTypeRows=getP().getCostTypeLibrary().getSelectedRowsModel()[0];
            }

            boolean[]  insert=new boolean[costTypeRows.length];
            boolean[]  insertSwitch=new boolean[costTypeRows.length];

            // Old cost group numbers are recorded before anything changes so undo can put them
            // back.
            for(int i=0;i<costTypeRows.length;i++){
                if(isBoardOr(2,4,7)) costGroupListUndo.add(defaultCostTypeLib.getCostGroupNumber(costTypeRows[i]));
                else costGroupListUndo.add(getP().getCostTypeLibrary().getCostGroupNumber(costTypeRows[i]));
            }

            // The number of cost types to change depends on which library is listed and which
            // screen opened it; any other combination leaves max at 0 and changes nothing.
            int max=0;
            if(isMenuSwitch(16)&&isBoardOr(2,4,7)) max=defaultCostTypeLib.getSelectedRowsModel()[0].length;
            else if(isMenuSwitch(16)&&isBoardOr(3,5,8)) max=getP().getCostTypeLibrary().getSelectedRowsModel()[0].length;
            else if(isMenuSwitch(17)&&isBoardOr(3,5,8)) max=getP().getCostTypeLibrary().getSelectedRowsModel()[0].length;

            for(int i=0;i<max;i++){

                if(isMenuSwitch(16)&&isBoardOr(2,4,7)){

                    defaultCostTypeLib.setCostGroupNumber(defaultCostTypeLib.getSelectedRowsModel()[0][i],lib.getNumber(row[0]));

                    database.editDefaultCostType(defaultCostTypeLib.getNumber(defaultCostTypeLib.getSelectedRowsModel()[0][i]));
                }
                else if(isMenuSwitch(16)&&isBoardOr(3,5,8)) {

                    int numberDefault=lib.getNumber(row[0]);

                    // A default cost group given to project cost types is first copied into the
                    // project's cost group library when missing; insert and insertSwitch mark
                    // those rows for undo.
                    if(!getP().getCostGroupLibrary().numberExists(numberDefault)){
                        getP().copyFromCostGroupLibraryToProjectCostGroupLibrary((CostGroupLibrary)lib,numberDefault);
                        database.insertProjectCostGroup(numberDefault);

                        insert[i]=true;
                        insertSwitch[i]=true;
                    }

                    getP().setCostTypeCostGroupNumber(getP().getCostTypeLibrary().getSelectedRowsModel()[0][i],numberDefault);

                    database.editProjectCostType(getP().getCostTypeNumber(getP().getCostTypeLibrary().getSelectedRowsModel()[0][i]));
                }
                else if(isMenuSwitch(17)&&isBoardOr(3,5,8)) {

                    getP().setCostTypeCostGroupNumber(getP().getCostTypeLibrary().getSelectedRowsModel()[0][i],getP().getCostGroupLibrary().getNumber(row[0]));

                    database.editProjectCostType(getP().getCostTypeNumber(getP().getCostTypeLibrary().getSelectedRowsModel()[0][i]));
                }
            }

            objectUndo[0]=costTypeRows;
            objectUndo[1]=costGroupListUndo;
            objectUndo[2]=insert;
            objectUndo[3]=insertSwitch;

            // The undo entry stores the cost type screen's active index and scroll position so
            // undo can return it to the same place.
            UndoRedoAction undoRedoAction=new UndoRedoAction(UndoRedoAction.ActionType.COSTGROUPSELECT,objectUndo,activeIndex,0,scrollbarPosition,menuSwitch);

            pushAction(undoRedoAction);
            cleanRedo();
            back();
        }
    }

    /**
     * Returns to the screen that opened this one and restores its board: boards 2 and 3 map back
     * to 0, 4 and 5 to 1, and 7 and 8 to 6, undoing the mapping made in
     * openDefaultCostGroupLibrary.
     */
    private void back(){

        deconstruct();

        // Cost type screens always return to the estimate with board 0; boards 2, 4 and 7 return
        // to the default cost type library, the others to the project's.
        if(isMenuSwitch(2)||isMenuSwitch(3)||isMenuSwitch(4)) {estimator.boardmodus=0; new EstimateView(this);}
        else if(isMenuSwitch(16)&&isBoard(2)) {estimator.boardmodus=0; new DefaultCostTypeLibraryView(estimator);}
        else if(isMenuSwitch(16)&&isBoard(3)) {estimator.boardmodus=0; new ProjectCostTypeLibraryView(estimator);}
        else if(isMenuSwitch(16)&&isBoard(4)) {estimator.boardmodus=1; new DefaultCostTypeLibraryView(estimator);}
        else if(isMenuSwitch(16)&&isBoard(5)) {estimator.boardmodus=1; new ProjectCostTypeLibraryView(estimator);}
        else if(isMenuSwitch(17)&&isBoard(3)) {estimator.boardmodus=0; new ProjectCostTypeLibraryView(estimator);}
        else if(isMenuSwitch(17)&&isBoard(5)) {estimator.boardmodus=1; new ProjectCostTypeLibraryView(estimator);}
        else if(isMenuSwitch(16)&&isBoard(7)) {estimator.boardmodus=6; new DefaultCostTypeLibraryView(estimator);}
        else if(isMenuSwitch(16)&&isBoard(8)) {estimator.boardmodus=6; new ProjectCostTypeLibraryView(estimator);}
        else if(isMenuSwitch(17)&&isBoard(8)) {estimator.boardmodus=6; new ProjectCostTypeLibraryView(estimator);}
    }

    /**
     * For each selected project cost type: when the default library has the same number, the
     * project's price and description are overwritten from it; otherwise a new default cost type
     * is built from the project's values.
     */
    private void copyProjectCostTypeLibrary(int[] row){
        if(row.length>0){
            for(int i=0;i<row.length;i++){

                int iProject=row[i];
                int numberProject=getP().getCostTypeNumber(iProject);

                if(defaultCostTypeLib.numberExists(numberProject)) {
                    int iDefault=defaultCostTypeLib.lookUpIndex(numberProject);

                    BigDecimal defaultPrice=defaultCostTypeLib.getPrice(iDefault);
                    getP().setCostTypePrice(iProject,defaultPrice);

                    String defaultDescription=defaultCostTypeLib.getDescription(iDefault);
                    getP().setCostTypeDescription(iProject,defaultDescription);

                    database.editProjectCostType(numberProject);
                }
                else{
                    CostType costType=new CostType();
                    costType.setNumber(numberProject);
                    String descriptionProject=getP().getCostTypeDescription(iProject);
                    costType.setDescription(descriptionProject);
                    BigDecimal projectPrice=getP().getCostTypePrice(iProject);
                    costType.setPrice(projectPrice);
                    costType.setUnit(getP().getCostTypeUnit(iProject));
                    int projectCostGroup=getP().getCostTypeCostGroupNumber(iProject);
                    costType.setCostGroupNumber(projectCostGroup);

                    // The project's cost group is copied into the default cost group library only
                    // when the default library lacks it and the project has it, so the new default
                    // cost type does not point to an unknown group.
                    if(!defaultCostTypeLib.getCostGroupLibrary().numberExists(projectCostGroup)&&getP().getCostGroupLibrary().numberExists(projectCostGroup)){
                        int iCostGroup=getP().getCostGroupLibrary().lookUpIndex(projectCostGroup);
                        CostGroup costGroup=new CostGroup();
                        costGroup.setNumber(projectCostGroup);
                        String descriptionCostGroup=getP().getCostGroupLibrary().getDescription(iCostGroup);
                        costGroup.setDescription(descriptionCostGroup);

                        CostGroupLibrary defaultCostGroupLibrary=defaultCostTypeLib.getCostGroupLibrary();
                        defaultCostGroupLibrary.insertByOrder(costGroup);
                        database.insertDefaultCostGroup(costGroup.getNumber());
                    }
                    defaultCostTypeLib.insertByOrder(costType);
                    database.insertDefaultCostType(costType.getNumber());
                }
            }

            // These copies have no undo entry, so the undo history is cleared.
            cleanUndoRedo();
            drawGenericAFrame();
        }
    }

    /**
     * For each selected default cost type that the project also has, the default's price and
     * description are overwritten with the project's; default cost types the project lacks are
     * left alone.
     */
    private void copyDefaultCostTypeLibrary(int[] row){
        if(row.length>0){
            for(int i=0;i<row.length;i++){

                int iDefault=row[i];
                int numberDefault=defaultCostTypeLib.getNumber(iDefault);

                if(getP().costTypeNumberExists(numberDefault)) {
                    int iProject=getP().lookUpCostTypeIndex(numberDefault);

                    BigDecimal projectPrice=getP().getCostTypePrice(iProject);
                    defaultCostTypeLib.setPrice(iDefault,projectPrice);

                    String projectDescription=getP().getCostTypeDescription(iProject);
                    defaultCostTypeLib.setDescription(iDefault,projectDescription);

                    database.editDefaultCostType(numberDefault);
                }
            }

            cleanUndoRedo();
            drawGenericAFrame();
        }
    }

    /**
     * Only the first selected row becomes the compute project; the change flag is set and the
     * screen repainted.
     */
    private void selectComputeLibrary(int[] row) {
        if (row.length>0) {
            estimator.activeComputeProjectIndex=row[0];
            estimator.activeComputeProjectIndexChange=true;
            repaint();
        }
    }
    /*-----------------------------------------------------------------------------------------------------------------
          table model listeners
     ------------------------------------------------------------------------------------------------------------------*/
    private TableModelListener genericTableListener=new TableModelListener(){

        public void tableChanged(TableModelEvent tme){
            int type=tme.getType();

            if(type==TableModelEvent.UPDATE){
                table0.repaint();
            }
        }
    };

    private TableModelListener insertTableListener=new TableModelListener(){

        // In switch 0, picking either date in the form recomputes column 6 as the number of whole
        // days from start date to bid date.
        public void tableChanged(TableModelEvent tme){

            int col=tme.getColumn();

            if(isMenuSwitch(0)&&(col==4||col==5)){
                InsertTableModel model=(InsertTableModel) tme.getSource();

                Date startDate=null;
                Date bidDate=null;

                // A cell that does not hold a Date is read as null and no value is computed.
                try{
                    startDate=(Date) model.getValueAt(0, 4);
                }catch(Exception e){}

                try{
                    bidDate=(Date) model.getValueAt(0, 5);
                }catch(Exception e){}

                if(startDate!=null&&bidDate!=null){
                    // The millisecond difference is scaled to hundredths of a day, widened to
                    // float for Math.round, then cut to whole days; e.g. 3.5 days gives 350 and
                    // then 3, and a bid date 1.5 days before the start gives -150 and then -1.
                    int work=Math.round((bidDate.getTime()-startDate.getTime())*100/86400000);
                    work=work/100;

                    model.setValueAtX(work,0,6);
                    model.fireTableCellUpdated(0,6);
                }
            }
        }
    };
    /*-----------------------------------------------------------------------------------------------------------------
           Library buttons
      ------------------------------------------------------------------------------------------------------------------*/
    private void openDefaultCostGroupLibrary(int[] row){
        if(row.length>0){
            // The current screen is deconstructed before boardmodus changes, so its state is saved
            // before the next view is built.
            deconstruct();

            if(isMenuSwitch(2)&&isBoard(0)) estimator.boardmodus=2;
            else if(isMenuSwitch(3)&&isBoard(0)) estimator.boardmodus=3;
            else if(isMenuSwitch(2)&&isBoard(1)) estimator.boardmodus=4;
            else if(isMenuSwitch(3)&&isBoard(1)) estimator.boardmodus=5;
            else if(isMenuSwitch(2)&&isBoard(6)) estimator.boardmodus=7;
            else if(isMenuSwitch(3)&&isBoard(6)) estimator.boardmodus=8;

            new DefaultCostGroupLibraryView(estimator);
        }
    }

    /**
     * Same as for the default cost groups, but only from switch 3, and opens the project's cost
     * group library.
     */
    private void openProjectCostGroupLibrary(int[] row){
        if(row.length>0) {
            deconstruct();

            if(isMenuSwitch(3)&&isBoard(0)) estimator.boardmodus=3;
            else if(isMenuSwitch(3)&&isBoard(1)) estimator.boardmodus=5;
            else if(isMenuSwitch(3)&&isBoard(6)) estimator.boardmodus=8;

            new ProjectCostGroupLibraryView(estimator);
        }
    }

    @Override
    public void deconstruct(){

        lib.storeSelectedRowsAndColumns(0,table0);

        // Only switches 2 and 3 store the filter selection, one below the combo index, matching
        // the +1 used when the combo is restored.
        if(isMenuSwitch(2)||isMenuSwitch(3)) {
            ((CostTypeLibrary)lib).setCostTypeFilter(jcb00.getSelectedIndex()-1);
        }

        table0.getColumnWidth(getLib().columnWidth0,getLib().columnWidth0Change);
        // Insert form widths are saved only when the form was opened with insert0 on this screen.
        if(insertFieldUsed) insertTable.getColumnWidth(getLib().columnWidth1,getLib().columnWidth1Change);

        getLib().setScrollbarPosition(0,getScrollboard()[0].getVerticalScrollBar().getValue());
        getLib().setScrollbarPositionChange(true);

        // Both model listeners are removed so the old tables no longer call back into this screen.
        table0.getModel().removeTableModelListener(genericTableListener);
        insertTable.getModel().removeTableModelListener(insertTableListener);

        getScrollboard()[0].removeAll();

        remove(getScrollboard()[0]);
        remove(toolBar);

        super.deconstruct();
    }
}
