/*
 * Shows a two-level proposal library in three stacked panes: table0 lists the top-level entries,
 * table1 lists the proposals under the entry selected in table0, and a read-only HTML pane shows
 * the selected proposal's upper and lower parts joined into one document. Two selection listeners
 * keep estimator.s0ProposalLibrary and estimator.s1ProposalLibrary in step with the table rows and
 * redraw the pane. One shared action listener sends toolbar and popup commands to insert, delete,
 * copy, paste, markup, search, or a switch to DefaultProposalView for one part. Insert, delete and
 * paste change the library and the database together and push an UndoRedoAction. deconstruct
 * copies selections, column widths, scroll positions and divider locations back to the library and
 * estimator before teardown.
 */
package com.cymetec.gui;

import com.cymetec.gui.button.JButtonBold;
import com.cymetec.gui.button.JButtonCopy;
import com.cymetec.gui.button.JButtonDelete;
import com.cymetec.gui.button.JButtonHighlight;
import com.cymetec.gui.button.JButtonHome;
import com.cymetec.gui.button.JButtonInsert;
import com.cymetec.gui.button.JButtonItalic;
import com.cymetec.gui.button.JButtonMemory;
import com.cymetec.gui.button.JButtonNormal;
import com.cymetec.gui.button.JButtonPaste;
import com.cymetec.gui.button.JButtonSave;
import com.cymetec.gui.button.JButtonSelectLowerPart;
import com.cymetec.gui.button.JButtonSelectUpperPart;
import com.cymetec.gui.button.JButtonUnderline;
import com.cymetec.gui.popupitem.JMenuItemPopupItemBold;
import com.cymetec.gui.popupitem.JMenuItemPopupItemDelete;
import com.cymetec.gui.popupitem.JMenuItemPopupItemHighlight;
import com.cymetec.gui.popupitem.JMenuItemPopupItemInsert;
import com.cymetec.gui.popupitem.JMenuItemPopupItemItalic;
import com.cymetec.gui.popupitem.JMenuItemPopupItemNormal;
import com.cymetec.gui.popupitem.JMenuItemPopupItemUnderline;
import com.cymetec.gui.tableeditor.JTableEditor;
import com.cymetec.gui.tableeditor.JTableEditorGeneric;
import com.cymetec.gui.tableeditor.JTableEditorInsert;
import com.cymetec.lib.ButtonColumn;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;
import com.cymetec.lib.UndoRedoAction;
import com.cymetec.lib.editor.IntegerEditor;
import com.cymetec.lib.editor.StringEditor;
import com.cymetec.lib.libraries.HTMLProposal;
import com.cymetec.lib.libraries.HTMLProposalLibrary;
import com.cymetec.lib.libraries.NumberLibrary;
import com.cymetec.lib.renderer.DefaultTableCellRendererFontStyle;
import com.cymetec.lib.tablemodel.GenericTableModel;
import com.cymetec.lib.tablemodel.InsertTableModel;
import com.cymetec.lib.tablemodel.ProposalTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Default Proposal Library view.
 */
public class ProposalLibraryView extends View {

    /**
     * Row of copied CustomerProject, if -1, non copied.
     */
    private int copyProposalRow0 = -1;

    /**
     * Row of copied Proposal, if -1, non copied.
     */
    private int copyProposalRow1 = -1;

    /**
     * Rebuilt on every loadProposal call and then handed to textpane by drawProposal, so the pane
     * always shows a fresh document rather than an edited copy of the last one.
     */
    private HTMLDocument document = null;
    private HTMLEditorKit editorKit = null;

    // Insert field in table view.
    private ButtonColumn buttonColumnInsert00 = null;
    /**
     * The two ButtonColumns place the insertSaveProposalLibrary and insertStopProposalLibrary
     * actions in the last two columns of insertTable; both are created in initialize.
     */
    private ButtonColumn buttonColumnInsert01 = null;

    // Insert field 0 is used.
    private boolean insertFieldUsed = false;

    /**
     * Create and initialize default Proposal Library view.
     *
     * @param estimator Estimator class.
     */
    public ProposalLibraryView(final C estimator) {
        // Java runs this class's field initializers, such as lslProposal0 and
        // insertSaveProposalLibrary, right after super returns, so they exist before initialize
        // wires them into tables and button columns.
        super(estimator);
        initialize();
    }

    /**
     * Initialize default Proposal Library view.
     */
    @Override
    protected void initialize() {

        // The view name and the library are assigned before super.initialize, so the base setup
        // runs after both are in place.
        viewName = "ProposalView";

        // Global libraries.
        setLib(estimator.htmlProposalLibraryForView);

        super.initialize();

        // Initialize number of panes.
        estimator.htmlProposalLibraryForView.setNumberOfPanes(3);

        // Menu switch.
        estimator.menuSwitch = 21;

        // Action Listener.
        al = new ActionListener() {
            // Checks run in a fixed order: the two part-select commands, insert, delete, markup,
            // paste, copy, and finally the search bar. A command matched earlier never reaches a
            // later branch.
            public void actionPerformed(final ActionEvent ae) {
                String cmd = ae.getActionCommand();
                if ("SelectUpperPart".equals(cmd)) {
                    selectUpperPartProposal();
                } else if ("SelectLowerPart".equals(cmd)) {
                    selectLowerPartProposal();
                } else if (insertButton.getActionCommand().equals(cmd)) {
                    // Insert and delete act on table1 whether the focus code is 0 or 1. For focus
                    // code 5 they only hand focus back to the text pane, and any other code does
                    // nothing.
                    if (tableFocusListener.focus == 0) {
                        insert1();
                    } else if (tableFocusListener.focus == 1) {
                        insert1();
                    } else if (tableFocusListener.focus == 5
                            && textpane != null) {
                        // The focus request is queued on the event thread, so it runs after the
                        // current action event has finished.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                textpane.requestFocus();
                            }
                        });
                    }
                } else if (deleteButton.getActionCommand().equals(cmd)) {
                    if (tableFocusListener.focus == 0) {
                        delete1();
                    } else if (tableFocusListener.focus == 1) {
                        delete1();
                    } else if (tableFocusListener.focus == 5
                            && textpane != null) {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                textpane.requestFocus();
                            }
                        });
                    }
                }
                else if (markup(cmd)) {
                    // Markup command already handled.
                } else if (pasteButton.getActionCommand().equals(cmd)) {
                    // Paste and copy are reached only when markup(cmd) returned false, so a markup
                    // command never triggers a paste or a copy selection.
                    pasteProposal();
                } else if (copyButton.getActionCommand().equals(cmd)) {
                    selectProposal();
                }
                else {
                    // Any command not handled above, including every one markup declined, is
                    // passed to the search bar handler.
                    alSearchBar(cmd);
                }
            }
        };

        // Set layout.
        setLayout(new BorderLayout());

        // Menu.
        getMenu().menus[Menu.menuPrint].setVisible(false);
        // Whole menus are hidden by their named indexes. The item calls below hide or disable
        // single items by their fixed index in the shared menu.
        getMenu().menus[Menu.menuImport].setVisible(false);
        getMenu().menus[Menu.menuColor].setVisible(false);
        getMenu().menus[Menu.menuFont].setVisible(false);
        getMenu().menus[Menu.menuAlign].setVisible(false);
        getMenu().menus[Menu.menuContact].setVisible(false);
        getMenu().items[10].setEnabled(false);
        getMenu().items[20].setVisible(false);
        getMenu().items[14].setVisible(false);
        getMenu().items[15].setVisible(false);
        getMenu().items[17].setVisible(false);
        getMenu().items[17].setVisible(false);
        getMenu().items[19].setVisible(false);
        getMenu().items[22].setVisible(false);
        getMenu().items[20].setVisible(false);
        getMenu().items[18].setVisible(false);
        getMenu().items[21].setVisible(false);
        getMenu().items[17].setVisible(false);
        getMenu().items[23].setVisible(false);
        getMenu().items[78].setVisible(false);
        getMenu().items[31].setVisible(false);
        getMenu().items[32].setVisible(false);
        getMenu().items[33].setVisible(false);
        getMenu().items[31].setVisible(false);
        getMenu().items[35].setVisible(false);
        getMenu().items[34].setVisible(false);
        getMenu().items[65].setVisible(false);
        getMenu().items[66].setVisible(false);
        getMenu().items[67].setVisible(false);
        // This item is enabled only while estimator.isSave() returns false.
        getMenu().items[16].setEnabled(!estimator.isSave());

        // Screen width.
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension dim = toolkit.getScreenSize();
        // The screen width is used later as the preferred width of the insert pane.
        int dimWidth = dim.width;

        // ToolBar.
        add(toolBar, BorderLayout.PAGE_START);

        // Home Button.
        homeButton = new JButtonHome(this);

        // Save Button.
        saveButton = new JButtonSave(this);

        // SelectUpperPart Button.
        selectUpperPart = new JButtonSelectUpperPart(this);

        // SelectLowerPart Button.
        selectLowerPart = new JButtonSelectLowerPart(this);

        // Insert Button.
        insertButton = new JButtonInsert(this);

        // Delete Button.
        deleteButton = new JButtonDelete(this);

        // Copy Button.
        copyButton = new JButtonCopy(this);

        // Paste Button.
        pasteButton = new JButtonPaste(this);

        // Normal Button.
        normalButton = new JButtonNormal(this);

        // Bold Button.
        boldButton = new JButtonBold(this);

        // Italic Button.
        italicButton = new JButtonItalic(this);

        // Underline Button.
        underlineButton = new JButtonUnderline(this);

        // Highlight Button.
        highlightButton = new JButtonHighlight(this);

        // Add undo and redo button to toolbar.
        undoRedoToolBarButtons();

        // Add Find text and Find next to toolbar.
        searchToolBarButtons();

        // Memory Button.
        memoryButton = new JButtonMemory(this);

        // Create table 0.
        if (GeneralData.language.equals("Dutch")) {
            // Column headers are chosen by GeneralData.language: Dutch, Spanish, or the default
            // set for any other value.
            columnNames0 = GeneralData.columnNamesCopySubstantiationProjectNL;
        } else if (GeneralData.language.equals("Spanish")) {
            columnNames0 = GeneralData.columnNamesCopySubstantiationProjectES;
        } else {
            columnNames0 = GeneralData.columnNamesCopySubstantiationProject;
        }
        // The model for table0 covers the top-level entries of plib, and its override decides
        // which cells the user can edit.
        projectTableModel =
                new GenericTableModel(columnNames0, plib, estimator) {

                    // Only columns 1, 2 and 3 can be edited, so column 0 stays read-only in the
                    // grid. For example, colIndex 0 returns false and colIndex 2 returns true.
                    public boolean isCellEditable(final int rowIndex,
                                                  final int colIndex) {
                        // Columns 1 to 3 edit.
                        if (ArrayUtils.contains(new int[]{1, 2, 3}, colIndex)) {
                            return true;
                        }
                        return false;
                    }
                };

        // prepareRenderer is overridden so the entry marked by a copy gets a border drawn around
        // its cells.
        table0 = new JTableEditorGeneric(projectTableModel, columnNames0) {

            @Override
            public Component prepareRenderer(
                    final TableCellRenderer renderer, final int row,
                    final int column) {
                // Paint CustomerProject Borders.
                Component result = super.prepareRenderer(renderer, row, column);
                // Set Border.
                if (result instanceof JComponent
                        && row == copyProposalRow0) {
                    // row is a view index, the same kind of index getSelectedRow returns in
                    // selectProposal, so the marker is matched in view order. Column 0, columns 1
                    // and 2, and column 3 each take a different entry from borders.
                    if (column == 0) {
                        ((JComponent) result).setBorder(borders[11][0]);
                    } else if (column == 1) {
                        ((JComponent) result).setBorder(borders[10][0]);
                    } else if (column == 2) {
                        ((JComponent) result).setBorder(borders[10][0]);
                    } else if (column == 3) {
                        ((JComponent) result).setBorder(borders[14][0]);
                    }
                }
                // Rows that are not marked keep the border the renderer produced.
                return result;
            }
        };
        // Column 0 gets its own renderer instance so that setting right alignment does not change
        // the renderers used by other columns.
        DefaultTableCellRendererFontStyle rightRenderer0 =
                new DefaultTableCellRendererFontStyle();
        rightRenderer0.setHorizontalAlignment(SwingConstants.RIGHT);
        table0.getColumnModel().getColumn(0).setCellRenderer(rightRenderer0);
        // Column 0 edits go through IntegerEditor with the range 0 to 999999.
        table0.getColumnModel().getColumn(0)
                .setCellEditor(new IntegerEditor(0, 999999));
        table0.getColumnModel().getColumn(1)
                .setCellRenderer(new DefaultTableCellRendererFontStyle());
        table0.getColumnModel().getColumn(1)
                .setCellEditor(new StringEditor(100));
        // With a row sorter, the rows the user sees can be in a different order from the model
        // rows.
        table0.setAutoCreateRowSorter(true);
        table0.getColumnModel().getColumn(2)
                .setCellEditor(new StringEditor(100));
        table0.getColumnModel().getColumn(3)
                .setCellEditor(new StringEditor(100));
        table0.getColumnModel().getColumn(2)
                .setCellRenderer(new DefaultTableCellRendererFontStyle());
        table0.getColumnModel().getColumn(3)
                .setCellRenderer(new DefaultTableCellRendererFontStyle());
        // Set Row Height
        table0.setRowHeight(rowheight);

        // Create ScrollBoard 0.
        setScrollboard(new JScrollPane[4]);
        // ScrollBoard table 0.
        setScrollboard(0, new JScrollPane(table0));
        // Pane 0 is titled with menu string 0. The titled panes are also used by setScrollBar and
        // deconstruct through their index in the scrollboard array.
        getScrollboard()[0].setBorder(BorderFactory.createTitledBorder(
                C.loweredetched, getMenu().itemsString[0]));
        // The vertical scrollbar is always shown, so the pane width does not change when rows are
        // added or removed.
        getScrollboard()[0].setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // PopupMenu.
        popupMenuA = new JPopupMenu();

        // Popup A for table0 holds only markup items. Each item is given al, so choosing it goes
        // through the same dispatch as the toolbar buttons.
        popupItemANormal = new JMenuItemPopupItemNormal(al, popupMenuA);
        popupItemABold = new JMenuItemPopupItemBold(al, popupMenuA);
        popupItemAItalic = new JMenuItemPopupItemItalic(al, popupMenuA);
        popupItemAUnderline = new JMenuItemPopupItemUnderline(al, popupMenuA);
        popupItemAHighlight = new JMenuItemPopupItemHighlight(al, popupMenuA);
        table0.setPopupMenu(popupMenuA);

        // Create table 1.
        if (GeneralData.language.equals("Dutch")) {
            // Headers for table1 are chosen by language the same way as for table0.
            columnNames1 = GeneralData.columnNamesProposalLibraryNL;
        } else if (GeneralData.language.equals("Spanish")) {
            columnNames1 = GeneralData.columnNamesProposalLibraryES;
        } else {
            columnNames1 = GeneralData.columnNamesProposalLibrary;
        }
        // The model for table1 shows the proposals of the sub-library that
        // estimator.s0ProposalLibrary selects.
        proposalTableModel =
                new ProposalTableModel(columnNames1, plib, estimator) {

                    // Only the description column, index 1, can be edited. The number column stays
                    // read-only in the grid.
                    public boolean isCellEditable(final int rowIndex,
                                                  final int colIndex) {
                        // Description edit.
                        if (colIndex == 1) {
                            return true;
                        }
                        return false;
                    }
                };

        // getCellRenderer is overridden so the highlight, markup and copy marker are applied every
        // time a cell is painted.
        table1 = new JTableEditor(proposalTableModel) {

            @Override
            public TableCellRenderer getCellRenderer(final int row,
                                                     final int column) {
                // Swing reuses one renderer component for many cells, so both colors are set on
                // every call. Setting only the highlighted case would leave grey or red on cells
                // painted after it.
                TableCellRenderer c = super.getCellRenderer(row, column);
                if (column < columnNames1.length) {
                    // Highlighting is looked up by row in the sub-library of the entry currently
                    // selected in table0.
                    if (plib.getSub(estimator.s0ProposalLibrary)
                            .isHighLight(row)) {
                        ((Component) c).setBackground(Color.LIGHT_GRAY);
                    } else {
                        ((Component) c).setBackground(Color.WHITE);
                    }
                    // Markup styling is applied after the background and before the foreground, so
                    // the copy marker's red overrides any text color the markup sets.
                    c = markup(c, row, column);
                    // Red text needs both indexes to match. For example, with a marker of (2, 5),
                    // row 5 is red while table0 selection 2 is current; after selecting table0 row
                    // 3, no row is red.
                    if (estimator.s0ProposalLibrary == copyProposalRow0
                            && row == copyProposalRow1) {
                        ((Component) c).setForeground(Color.RED);
                    } else {
                        ((Component) c).setForeground(Color.BLACK);
                    }
                }
                // Cells at column indexes past columnNames1.length are returned unchanged.
                return c;
            }

            // The marked proposal row also gets a border: column 0 takes borders[11][0] and column
            // 1 takes borders[14][0], the same end pieces used for table0's marked row.
            @Override
            public Component prepareRenderer(
                    final TableCellRenderer renderer, final int row,
                    final int column) {
                // Paint copied Proposal Borders.
                Component result = super.prepareRenderer(renderer, row, column);
                // Set Border.
                if (result instanceof JComponent
                        && (estimator.s0ProposalLibrary
                        == copyProposalRow0 && row == copyProposalRow1)) {
                    if (column == 0) {
                        ((JComponent) result).setBorder(borders[11][0]);
                    } else if (column == 1) {
                        ((JComponent) result).setBorder(borders[14][0]);
                    }
                }
                return result;
            }
        };
        // This renderer instance is separate from rightRenderer0, so each table keeps its own
        // right-aligned number column.
        DefaultTableCellRendererFontStyle rightRenderer1 =
                new DefaultTableCellRendererFontStyle();
        rightRenderer1.setHorizontalAlignment(SwingConstants.RIGHT);
        table1.getColumnModel().getColumn(0).setCellRenderer(rightRenderer1);
        // Number edits in table1 use the same 0 to 999999 integer range as table0.
        table1.getColumnModel().getColumn(0)
                .setCellEditor(new IntegerEditor(0, 999999));
        table1.getColumnModel().getColumn(1)
                .setCellRenderer(new DefaultTableCellRendererFontStyle());
        table1.getColumnModel().getColumn(1)
                .setCellEditor(new StringEditor(100));
        // The sorter is set on table1 after its column renderers and editors are in place.
        table1.setAutoCreateRowSorter(true);

        // Set Row Height
        table1.setRowHeight(rowheight);

        // ScrollBoard table 1.
        setScrollboard(1, new JScrollPane(table1));
        // Pane 1 takes its title from menu string 10.
        getScrollboard()[1].setBorder(BorderFactory.createTitledBorder(
                C.loweredetched, getMenu().itemsString[10]));
        getScrollboard()[1].setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // PopupMenu.
        popupMenuB = new JPopupMenu("Popup");

        // Popup B for table1 adds insert and delete items to the markup items. All of them go
        // through al, where insert and delete act on table1 when the focus code is 0 or 1.
        popupItemBInsert = new JMenuItemPopupItemInsert(al, popupMenuB);
        popupItemBDelete = new JMenuItemPopupItemDelete(al, popupMenuB);
        popupItemBNormal = new JMenuItemPopupItemNormal(al, popupMenuB);
        popupItemBBold = new JMenuItemPopupItemBold(al, popupMenuB);
        popupItemBItalic = new JMenuItemPopupItemItalic(al, popupMenuB);
        popupItemBUnderline = new JMenuItemPopupItemUnderline(al, popupMenuB);
        popupItemBHighlight = new JMenuItemPopupItemHighlight(al, popupMenuB);
        table1.setPopupMenu(popupMenuB);

        // Set key strokes for table 1.
        InputMap inputMap1 = table1.getInputMap(JComponent.WHEN_FOCUSED);
        ActionMap actionMap1 = table1.getActionMap();
        // The Insert key is bound in the WHEN_FOCUSED map, so it works only while table1 itself
        // has keyboard focus.
        inputMap1.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), "Insert");
        actionMap1.put("Insert", new AbstractAction() {
            public void actionPerformed(final ActionEvent ae) {
                // The Insert key toggles the insert form, the same as the toolbar button, because
                // insert1 closes the form when it is already open.
                insert1();
            }
        });
        // The Delete key removes every selected row of table1 through delete1, which also records
        // one undo action.
        inputMap1.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "Delete");
        actionMap1.put("Delete", new AbstractAction() {
            public void actionPerformed(final ActionEvent ae) {
                delete1();
            }
        });

        // Create lower right JTextPane.
        textpane = new JTextPane();
        // The HTML content type makes the pane use an HTML editor kit, which matches the
        // HTMLDocument that drawProposal sets on it.
        textpane.setContentType("text/html");
        // The pane only displays the combined proposal. Editing a part happens after switching
        // views with the part-select commands.
        textpane.setEditable(false);

        // Pane 2 holds the text pane, and its title is localised directly here rather than taken
        // from the menu strings.
        setScrollboard(2, new JScrollPane(textpane));
        if (GeneralData.language.equals("Dutch")) {
            getScrollboard()[2].setBorder(
                    BorderFactory.createTitledBorder(C.loweredetched, "Offerte"));
        } else if (GeneralData.language.equals("Spanish")) {
            getScrollboard()[2]
                    .setBorder(BorderFactory
                            .createTitledBorder(C.loweredetched, "Oferta"));
        } else {
            getScrollboard()[2]
                    .setBorder(BorderFactory
                            .createTitledBorder(C.loweredetched, "Proposal"));
        }
        getScrollboard()[2].setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // Add ScrollBoards to panes.
        splitboard0 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // splitboard0 puts table0 above splitboard1, and splitboard1 puts table1 above the text
        // pane.
        splitboard1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        add(splitboard0, BorderLayout.CENTER);
        splitboard0.add(getScrollboard()[0]);
        splitboard0.add(splitboard1);

        splitboard1.add(getScrollboard()[1]);
        splitboard1.add(getScrollboard()[2]);

        // Set Divider Locations.
        splitboard0.setDividerLocation(estimator.proposalFrameDividerLocation0);
        // Both divider positions are read from estimator, where deconstruct stored them when the
        // last view of this kind was closed.
        splitboard1.setDividerLocation(estimator.proposalFrameDividerLocation1);

        // Insert panel.
        insertData = new Object[1][GeneralData.columnNamesProposalLibrary.length
                + 2];
        // Add empty columns to receive insert and stop buttons.
        insertModel =
                new InsertTableModel(insertData,
                        addEmptyStringsToArray(
                                GeneralData.columnNamesProposalLibrary, 2),
                        estimator) {

                    // Columns 0 to 3 can be edited and every higher index cannot. For example,
                    // colIndex 3 returns true and colIndex 4 returns false.
                    public boolean isCellEditable(final int rowIndex,
                                                  final int colIndex) {
                        // Columns 0 to 3 edit.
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
                        return false;
                    }
                };

        // The insert model has one row and columnNamesProposalLibrary.length + 2 columns: the data
        // columns followed by two empty-titled columns for the save and stop buttons.
        insertTable = new JTableEditorInsert(insertModel);
        // The shared rightRenderer is set to right alignment before it is assigned to the number
        // column.
        C.rightRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
        insertTable.getColumnModel().getColumn(0).setCellRenderer(C.rightRenderer);
        insertTable.getColumnModel().getColumn(0)
                .setCellEditor(new IntegerEditor(0, 999999));

        // Set Row Height
        insertTable.setRowHeight(rowheight);

        // Set Insert ColumnWidths.
        for (int i = GeneralData.columnNamesProposalLibrary.length;
             i < GeneralData.columnNamesProposalLibrary.length + 2; i++) {
            // Minimum and maximum widths are both 50, which fixes each button column at 50 pixels.
            // With N data columns, these are columns N and N + 1.
            insertTable.getColumnModel().getColumn(i).setMinWidth(50);
            insertTable.getColumnModel().getColumn(i).setMaxWidth(50);
        }

        // Add Insert and Stop button to insert table.
        buttonColumnInsert00 =
                new ButtonColumn(insertTable, insertSaveProposalLibrary,
                        GeneralData.columnNamesProposalLibrary.length + 0);
        // Column N gets the save action and column N + 1 the stop action.
        // insertSaveProposalLibrary casts the event source to JTable and its model to
        // InsertTableModel, so it must be fired from insertTable.
        buttonColumnInsert01 =
                new ButtonColumn(insertTable, insertStopProposalLibrary,
                        GeneralData.columnNamesProposalLibrary.length + 1);
        // Both button columns are given Enter as their mnemonic.
        buttonColumnInsert00.setMnemonic(KeyEvent.VK_ENTER);
        buttonColumnInsert01.setMnemonic(KeyEvent.VK_ENTER);

        // Pane 3 is built here but not added to the layout. drawInsertForm adds it at PAGE_END and
        // the stop action removes it.
        setScrollboard(3, new JScrollPane(insertTable));
        getScrollboard()[3].setBorder(BorderFactory.createTitledBorder(
                C.loweredetched, JButtonInsert.text()));
        getScrollboard()[3].setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // The preferred height of 72 pixels with the full screen width keeps the insert strip at
        // one row's height below the split panes.
        getScrollboard()[3].setPreferredSize(new Dimension(dimWidth, 72));

        // Draw insert form.
        if (getLib().isInsertFormOpened()) {
            // The form's open flag lives in the library, not in this view, so a newly built view
            // shows the form again while the flag is still set.
            drawInsertForm();
        }

        // Set Column Widths.
        table0.setColumnWidth(
                estimator.htmlProposalLibraryForView.columnWidth0);
        // Column widths come from arrays held by the library. deconstruct writes the current
        // widths back into them.
        table1.setColumnWidth(
                estimator.htmlProposalLibraryForView.columnWidth1);
        insertTable.setColumnWidth(
                estimator.htmlProposalLibraryForView.columnWidth2);

        // Tooltips.
        getScrollboard()[0].setToolTipText("Ctrl-1");
        // Each pane's tooltip shows a key label, Ctrl-1 through Ctrl-4 in pane order.
        getScrollboard()[1].setToolTipText("Ctrl-2");
        getScrollboard()[2].setToolTipText("Ctrl-3");
        getScrollboard()[3].setToolTipText("Ctrl-4");

        // Update estimator.
        estimator.revalidate();
        // The frame is revalidated and repainted after the toolbar, split panes and possibly the
        // insert pane have been added.
        estimator.repaint();

        // Draw table views.
        drawProposalView();

        // Set scrollboard position.
        setScrollBar();

        // Add focus listeners.
        // Table 0 focus listener.
        table0.addFocusListener(tableFocusListener);

        // Table 1 focus listener.
        table1.addFocusListener(tableFocusListener);

        // Text pane focus listener.
        textpane.addFocusListener(tableFocusListener);

        // Insert table focus listener.
        insertTable.addFocusListener(tableFocusListener);

        // New focus listener.
        table0.addFocusListener(estimator.htmlProposalLibraryForView.fl0);
        // Besides tableFocusListener, these library listeners are attached to table0, table1 and
        // the text pane. deconstruct removes these three, and insertTable gets only
        // tableFocusListener.
        table1.addFocusListener(estimator.htmlProposalLibraryForView.fl1);
        textpane.addFocusListener(estimator.htmlProposalLibraryForView.fl2);
    }

    /**
     * Draw default Proposal Library view.
     */
    private void drawProposalView() {

        // Remove listSelectionListener.
        table0.getSelectionModel().removeListSelectionListener(lslProposal0);
        // Both selection listeners are detached while the model is refreshed and rows are selected
        // in code. Otherwise lslProposal0 and lslProposal1 would rewrite the stored indexes and
        // redraw the pane on each of those changes.
        table1.getSelectionModel().removeListSelectionListener(lslProposal1);

        // Notify the table to refresh model changes.
        proposalTableModel.fireTableDataChanged();

        // Draw proposal text pane.
        drawProposal();

        // Refresh.
        repaint();

        // Set focus.
        estimator.htmlProposalLibraryForView.focus(table0, table1, textpane,
                null);

        // Set selected rows & columns.
        estimator.htmlProposalLibraryForView.setSelectedRows(0, table0,
                estimator.s0ProposalLibrary);
        // If the stored index is past the end, row 0 is selected instead. For example, with s0 at
        // 5 and 3 entries, table0 selects row 0. Because the listeners are detached,
        // estimator.s0ProposalLibrary itself stays 5.
        if (estimator.s0ProposalLibrary >= plib.size()) {
            estimator.htmlProposalLibraryForView.setSelectedRows(0, table0, 0);
        }
        estimator.htmlProposalLibraryForView.setSelectedRows(1, table1,
                estimator.s1ProposalLibrary);
        // The same fallback is used for table1, measured against the sub-library of the stored s0
        // index.
        if (estimator.s1ProposalLibrary
                >= plib.getSub(estimator.s0ProposalLibrary).size()) {
            estimator.htmlProposalLibraryForView.setSelectedRows(1, table1, 0);
        }

        // Are there selected rows in table1 where previously the focus was?
        int rowIndex = table1.getSelectedRow();

        // If rowIndex is less than zero, there are no selected rows.
        if (rowIndex < 0 && table1.getRowCount() > 0) {
            // If table1 has rows but nothing is selected, its first row and column are selected.
            int columnIndex = 0;
            table1.changeSelection(0, columnIndex, false, false);
        }

        // Add listSelectionListener.
        table0.getSelectionModel().addListSelectionListener(lslProposal0);
        // The listeners are attached again only after every selection made in code, so only user
        // changes from here on update the stored indexes.
        table1.getSelectionModel().addListSelectionListener(lslProposal1);
    }

    /**
     * Draw Proposal lower right table.
     */
    protected void drawProposal() {

        // Load proposal in document.
        loadProposal();

        // Set document.
        textpane.setDocument(document);
    }

    /**
     * Load proposal in document.
     */
    private void loadProposal() {

        // The project number is read first because proposals are looked up by number pair, not by
        // index.
        int projectNumber = plib.getNumber(estimator.s0ProposalLibrary);

        editorKit = new HTMLEditorKit();
        // A new kit and an empty document are created on every call, so content from an earlier
        // proposal never builds up.
        document = (HTMLDocument) editorKit.createDefaultDocument();

        // estimator.s1ProposalLibrary is a valid index in proposal library
        // ito project estimator.s0ProposalLibrary.
        if (estimator.s1ProposalLibrary
                < plib.getSub(estimator.s0ProposalLibrary).size()
                && estimator.s1ProposalLibrary >= 0) {

            // The proposal number is taken from the sub-library at index s1, and the pair of
            // numbers is then resolved with getByNumber.
            int proposalNumber = plib
                    .getNumber(estimator.s0ProposalLibrary,
                            estimator.s1ProposalLibrary);
            HTMLProposal htmlProposal = (HTMLProposal) plib
                    .getByNumber(projectNumber, proposalNumber);

            // If no proposal matches the numbers, the document stays empty and the pane shows
            // nothing.
            if (htmlProposal != null) {

                // Get upperpart.
                HTMLDocument documentUpperPart =
                        htmlProposal.getDocumentUpperPart();
                HTMLEditorKit editorKitUpperPart =
                        htmlProposal.getHTMLEditorKitUpperPart();

                // Get lowerpart.
                HTMLDocument documentLowerPart =
                        htmlProposal.getDocumentLowerPart();
                HTMLEditorKit editorKitLowerPart =
                        htmlProposal.getHTMLEditorKitLowerPart();

                // Each part is written to an HTML string through its own kit and read back into
                // the combined document at its current end, so the combined document shares no
                // element structure with the proposal's part documents.
                try {

                    StringWriter writer = null;
                    String htmlDocument = null;
                    Reader stringReader = null;

                    // Get upperpart.
                    writer = new StringWriter();
                    // Writing from offset 0 to getLength() copies the whole part.
                    editorKitUpperPart.write(
                            writer, documentUpperPart, 0,
                            documentUpperPart.getLength());

                    htmlDocument = writer.toString();

                    stringReader = new StringReader(htmlDocument);

                    editorKit.read(stringReader, document, document.getLength());

                    // Get lowerpart.
                    writer = new StringWriter();
                    editorKitLowerPart.write(
                            writer, documentLowerPart, 0,
                            documentLowerPart.getLength());

                    htmlDocument = writer.toString();

                    stringReader = new StringReader(htmlDocument);

                    // This read inserts at the length the upper part left, so the lower part
                    // always follows the upper part in the pane.
                    editorKit.read(stringReader, document, document.getLength());

                } catch (BadLocationException ble) {
                    // Failures are only logged. The document keeps whatever was read before the
                    // error, so the pane may show only the upper part.
                    Log.logErr(ble);
                } catch (IOException ioe) {
                    Log.logErr(ioe);
                }
            }

        } else {

            // This branch runs when s1 is out of range, for example -1 for an empty sub-library.
            // Two empty part documents go through the same write and read path as a real proposal.
            HTMLEditorKit editorKitUpperPart = new HTMLEditorKit();
            HTMLEditorKit editorKitLowerPart = new HTMLEditorKit();

            HTMLDocument documentUpperPart =
                    (HTMLDocument) editorKitUpperPart.createDefaultDocument();
            HTMLDocument documentLowerPart =
                    (HTMLDocument) editorKitLowerPart.createDefaultDocument();

            try {

                StringWriter writer = null;
                String htmlDocument = null;
                Reader stringReader = null;

                // Get upperpart.
                writer = new StringWriter();
                editorKitUpperPart
                        .write(writer, documentUpperPart, 0,
                                documentUpperPart.getLength());

                htmlDocument = writer.toString();

                stringReader = new StringReader(htmlDocument);

                // Send Upper part to document.
                editorKit.read(stringReader, document, document.getLength());

                // Get lowerpart.
                writer = new StringWriter();
                editorKitLowerPart
                        .write(writer, documentLowerPart, 0,
                                documentLowerPart.getLength());

                htmlDocument = writer.toString();

                stringReader = new StringReader(htmlDocument);

                // Send lowerpart to document.
                editorKit.read(stringReader, document, document.getLength());

            } catch (BadLocationException ble) {
                // Errors are only logged, as in the branch above.
                Log.logErr(ble);
            } catch (IOException ioe) {
                Log.logErr(ioe);
            }
        }
    }

    /**
     * Select Upper part of proposal.
     */
    void selectUpperPartProposal() {

        // Save current selections for later use.
        int row0 = table0.getSelectedRow();
        // Row indexes are read here only to check that both tables have a selection. The numbers
        // passed on come from the stored indexes.
        int row1 = table1.getSelectedRow();
        int count1 = table1.getRowCount();

        // Create current proposal view.
        // Check valid selections.
        if (row0 != -1 && row1 != -1 && count1 != 0
                && estimator.s0ProposalLibrary != -1
                && estimator.s0ProposalLibrary < plib.size()
                && estimator.s1ProposalLibrary != -1
                && estimator.s1ProposalLibrary
                < plib.getSub(estimator.s0ProposalLibrary).size()) {

            // This runs only when both tables have a selection, table1 is not empty, and both
            // stored indexes lie inside the library and its sub-library. Otherwise the command
            // does nothing.
            int projectNumber = plib.getNumber(estimator.s0ProposalLibrary);
            int proposalNumber = plib
                    .getNumber(estimator.s0ProposalLibrary,
                            estimator.s1ProposalLibrary);

            // Deconstruct this view and remove from estimator frame.
            deconstruct();

            // Switch to defaultproposalview in estimator and
            // with default proposal of type 0.
            estimator.menuSwitch = 10;
            // The numbers are read before deconstruct, which saves this view's state to estimator
            // and tears it down. The new view gets menuSwitch 10 and part argument 0, while the
            // lower-part command uses 11 and 1.
            new DefaultProposalView(estimator, projectNumber, proposalNumber,
                    0);
        }
    }

    /**
     * Select Lower part of proposal.
     */
    private void selectLowerPartProposal() {

        // Save current selections for later use.
        int row0 = table0.getSelectedRow();
        int row1 = table1.getSelectedRow();
        int count1 = table1.getRowCount();

        // Create current proposal view.

        // Check valid selections.
        if (row0 != -1 && row1 != -1 && count1 != 0
                && estimator.s0ProposalLibrary != -1
                && estimator.s0ProposalLibrary < plib.size()
                && estimator.s1ProposalLibrary != -1
                && estimator.s1ProposalLibrary
                < plib.getSub(estimator.s0ProposalLibrary).size()) {

            // The checks and number lookup match selectUpperPartProposal. Only the menu switch
            // value and the part argument differ.
            int projectNumber = plib.getNumber(estimator.s0ProposalLibrary);
            int proposalNumber = plib
                    .getNumber(estimator.s0ProposalLibrary,
                            estimator.s1ProposalLibrary);

            // Deconstruct this view and remove from estimator frame.
            deconstruct();

            // Switch to defaultproposalview in estimator and
            // with default proposal of type 1.
            estimator.menuSwitch = 11;
            // Part argument 1 opens the lower part, against 0 for the upper part.
            new DefaultProposalView(estimator, projectNumber, proposalNumber,
                    1);
        }
    }

    /**
     * Insert row in table1 or show insert form.
     */
    @Override
    protected void insert1() {

        // Already open? Then close.
        if (getLib().isInsertFormOpened()) {
            // When the form is already open, the stop action is run with a synthetic event of id
            // 1001, ActionEvent.ACTION_PERFORMED. That action clears the flag and removes the
            // pane, so insert1 acts as a toggle.
            insertStopProposalLibrary
                    .actionPerformed(new ActionEvent(this, 1001, null));
            table1.requestFocus();
            return;
        }

        // The form is reset and added to the layout before the frame is revalidated, so the new
        // pane is laid out before focus moves into it.
        drawInsertForm();

        // Update estimator.
        revalidate();
        repaint();

        // Position curser in first field of insert form.
        insertTable.requestFocus();
        // Editing starts at cell (0, 0), so the user can type the proposal number at once.
        insertTable.editCellAt(0, 0);

        // The flag goes from false to true here and is flipped back by the stop action. Both sides
        // invert the flag rather than setting a fixed value.
        getLib().setInsertFormOpened(!getLib().isInsertFormOpened());

        // insertFieldUsed is set only on this path. deconstruct uses it to decide whether to store
        // the insert table's column widths.
        insertFieldUsed = true;
    }

    /**
     * Draw insert form.
     */
    protected void drawInsertForm() {

        // Set values in the insert form.
        insertModel.setValueAtX(0, 0, 0);
        // Row 0 is reset to number 0 and an empty description, and the two icons are placed in the
        // button columns at N and N + 1.
        insertModel.setValueAtX("", 0, 1);
        insertModel.setValueAtX(Images.insert16ImageIcon, 0,
                GeneralData.columnNamesProposalLibrary.length + 0);
        insertModel.setValueAtX(Images.stop16ImageIcon, 0,
                GeneralData.columnNamesProposalLibrary.length + 1);

        // This runs both from initialize, when the library flag is already set, and from insert1.
        add(getScrollboard()[3], BorderLayout.PAGE_END);
    }

    /**
     * Validation runs in order: the number cell must not be empty, must be an integer, and must
     * not already exist in the current sub-library. Each failure logs two lines and changes
     * nothing.
     */
    private Action insertSaveProposalLibrary = new AbstractAction() {
        public void actionPerformed(final ActionEvent e) {

            // The event source must be insertTable, because its model is cast to InsertTableModel.
            JTable table = (JTable) e.getSource();
            InsertTableModel model = (InsertTableModel) table.getModel();

            Object[] rowData = new Object[table1.getColumnCount()];

            // Insert value not empty?
            if (model.getValueAt(0, 0).toString().length() != 0) {

                if (C.isNumericalInteger(model.getValueAt(0, 0).toString())) {

                    // Is a number not already exists?
                    int[] proposalNumber = new int[1];
                    // The number is held in a one-element int array. That array, not a boxed
                    // Integer, is what goes into the undo payload below. For example, input "42"
                    // gives proposalNumber[0] = 42.
                    proposalNumber[0] =
                            Integer.valueOf(model.getValueAt(0, 0).toString());
                    // The duplicate check runs against the sub-library of the entry selected in
                    // table0, so the same number can exist under a different entry.
                    boolean proposalExists =
                            ((NumberLibrary) plib
                                    .getSub(estimator.s0ProposalLibrary))
                                    .numberExists(proposalNumber[0]);

                    if (!proposalExists) {

                        // Create a new proposal.
                        HTMLProposal row = new HTMLProposal();
                        // The new proposal is tied to the number of the entry selected in table0
                        // and takes its description from column 1 of the insert form.
                        int projectNumber =
                                plib.getNumber(estimator.s0ProposalLibrary);

                        row.setNumber(proposalNumber[0]);
                        row.setProjectNumber(projectNumber);
                        row.setDescription(
                                model.getValueAt(0, 1).toString());

                        rowData[0] = row.getNumber();
                        rowData[1] = row.getDescription();

                        ((HTMLProposalLibrary) plib
                                .getSub(estimator.s0ProposalLibrary))
                                .insertByOrder(row);

                        // Insert to Database.
                        database.insertHTMLProposalLibrary(row,
                                plib.getNumber(estimator.s0ProposalLibrary));

                        // Set object for undo or redo.
                        Object[] objectUndo = new Object[1];
                        // The undo payload holds only the new proposal's number, wrapped in its
                        // array.
                        objectUndo[0] = proposalNumber;

                        // Store Action in Undo LinkedList.
                        UndoRedoAction undoRedoAction =
                                new UndoRedoAction(
                                        UndoRedoAction.ActionType
                                                .PROPOSALPROPOSALINSERT);
                        undoRedoAction.setObject(objectUndo);
                        // The action is recorded, pushed, and followed by cleanRedo, in the same
                        // order used by delete1 and pasteProposal.
                        setUndoRedoValues(undoRedoAction, false);
                        pushAction(undoRedoAction);
                        cleanRedo();

                        // table1 is refreshed so the proposal inserted in order appears in its
                        // place.
                        table1.getModel().fireTableDataChanged();

                        // Refresh.
                        estimator.repaint();

                        // Draw Proposal view.
                        drawProposal();

                        // Both part-select buttons are updated after every change to table1's rows
                        // or selection, as in delete1 and lslProposal1.
                        selectUpperPart.update();
                        selectLowerPart.update();

                        // Position curser in first field of insert form.
                        insertTable.requestFocus();
                        // The form stays open and editing goes back to the number cell, so further
                        // proposals can be entered one after another.
                        insertTable.editCellAt(0, 0);

                    } else {
                        // Duplicate numbers are only logged. The form and the library are left as
                        // they were.
                        Log.log("Error in InsertSave ProposalView");
                        Log.log("Number already exists");
                    }
                } else {
                    Log.log("Error in InsertSave ProposalView");
                    Log.log("Number is no numerical value");
                }
            } else {
                Log.log("Error in InsertSave ProposalView");
                Log.log("No number entry");
            }
        }
    };

    /**
     * Flips the library's open flag, removes the insert pane and lays the view out again. It is
     * fired by the stop button column and by insert1 when closing.
     */
    private Action insertStopProposalLibrary = new AbstractAction() {
        public void actionPerformed(final ActionEvent ae) {
            getLib()
                    .setInsertFormOpened(!getLib().isInsertFormOpened());
            remove(getScrollboard()[3]);
            revalidate();
            repaint();
        }
    };

    /**
     * Delete row from table1.
     */
    @Override
    protected void delete1() {

        // Delete rows1 in table1 and insert rows1 for undo or redo.
        int row0 = estimator.s0ProposalLibrary;
        // getSelectedRows returns ascending view indexes, and col1 is kept so the selection can be
        // placed back in the same column.
        int[] rows1 = table1.getSelectedRows();
        int col1 = table1.getSelectedColumn();

        // Check deleted rows.
        if (rows1.length > 0) {

            // The array runs parallel to rows1. Entries for rows that fail the index checks stay
            // null in the undo payload.
            HTMLProposal[] proposal = new HTMLProposal[rows1.length];
            int projectNumber;
            int proposalNumber;

            // Rows are deleted from last to first so each removal leaves the lower indexes still
            // to be processed unchanged. For example, with {1, 3}, row 3 goes first; going forward
            // would remove row 1 and then hit the wrong proposal at index 3.
            for (int j = rows1.length - 1; j >= 0; j--) {

                int row1 = rows1[j];

                // Store row in table1.
                if (plib.isValidIndex(row0)) {
                    if (plib.getSub(row0).isValidIndex(row1)) {

                        // Both numbers are read before the delete because the database call after
                        // it needs them.
                        projectNumber = plib.getNumber(row0);
                        proposalNumber = plib.getNumber(row0, row1);

                        // The proposal object is kept so the undo payload can restore it.
                        proposal[j] =
                                (HTMLProposal) plib.get(row0, row1);

                        // Delete.
                        if (plib.getSub(row0).delete(row1)) {

                            // Rows after the deleted one move up by one, so the copy marker moves
                            // with them. Example: marker 4, deleting row 2 makes it 3.
                            // Deleting the marked proposal itself clears the marker.
                            if (row0 == copyProposalRow0
                                    && copyProposalRow1 == row1) {
                                copyProposalRow0 = -1;
                                copyProposalRow1 = -1;
                            } else if (row0 == copyProposalRow0
                                    && copyProposalRow1 > row1) {
                                copyProposalRow1--;
                            }

                            // The database row is removed only when the library delete returned
                            // true.
                            database.deleteHTMLProposalLibrary(
                                    projectNumber, proposalNumber);
                        }
                    }
                }
            }

            // Set object for undo or redo.
            UndoRedoAction.ActionType actionType = UndoRedoAction.ActionType
                    .PROPOSALPROPOSALDELETE;
            // One undo action covers the whole batch, including any rows that were skipped.
            UndoRedoAction undoRedoAction = new UndoRedoAction(actionType);

            Object[] objectUndo = new Object[1];
            objectUndo[0] = proposal;

            // Store Action in Undo LinkedList.
            undoRedoAction.setObject(objectUndo);
            setUndoRedoValues(undoRedoAction, false);
            pushAction(undoRedoAction);
            cleanRedo();

            // After the refresh, changeSelection below fires lslProposal1, which updates the
            // stored s1 index when the row differs.
            table1.getModel().fireTableDataChanged();

            // Reposition highlighted row.
            if (rows1[0] >= 0 && table1.getRowCount() > 0
                    && rows1[0] < table1.getRowCount()) {
                // The selection stays at the first deleted index, which now holds the next row.
                // For example, deleting row 2 of 6 selects the new row 2.
                table1.changeSelection(rows1[0], col1, false, false);

            } else if (rows1[0] >= 0 && table1.getRowCount() > 0
                    && rows1[0] >= table1.getRowCount()) {
                // If the first deleted index is now past the end, the last row is selected. For
                // example, deleting row 4 of 5 selects row 3.
                table1.changeSelection(table1.getRowCount() - 1, col1,
                        false, false);

            } else if (rows1[0] < 0 && table1.getRowCount() > 0) {
                // With no valid first index, the first row and column are selected.
                int columnIndex = 0;
                table1.changeSelection(0, columnIndex, false, false);
            }

            // Draw Proposal view.
            drawProposal();

            // drawProposal above runs explicitly because lslProposal1 returns without redrawing
            // when the newly selected row equals the stored s1.
            selectUpperPart.update();
            selectLowerPart.update();
        }
        // Focus goes back to table1 even when nothing was selected for deletion.
        table1.requestFocus();
    }

    /**
     * Paste proposal.
     */
    private void pasteProposal() {

        // Save current selections for later use.
        int row0 = table0.getSelectedRow();
        int[] rows1 = table1.getSelectedRows();

        // Check valid copy Project and copy Proposal.
        if (row0 == -1 || rows1.length == 0 || copyProposalRow0 == -1
                || copyProposalRow1 == -1
                || copyProposalRow0 >= plib.size()
                || copyProposalRow1 >= plib
                .getSub(copyProposalRow0).size()) {
            // Nothing is pasted unless both tables have a selection and the copy marker still
            // points inside the library and its sub-library.
            return;
        }

        // For each target row, [i][0] keeps the old upper HTML and [i][1] the old lower HTML for
        // undo. Skipped targets leave both null.
        String[][] htmlDocument = new String[rows1.length][2];

        for (int i = 0; i < rows1.length; i++) {

            // Check valid paste project and paste proposal.
            if (estimator.s0ProposalLibrary == -1
                    || estimator.s0ProposalLibrary >= plib.size()
                    || rows1[i] >= plib
                    .getSub(estimator.s0ProposalLibrary).size()) {
                // A target outside the current sub-library is skipped, and the other selected rows
                // are still pasted.
                continue;
            }

            int projectNumberTo =
                    plib.getNumber(estimator.s0ProposalLibrary);
            int proposalNumberTo =
                    plib.getNumber(estimator.s0ProposalLibrary, rows1[i]);

            // New kits and documents are built for each target, so the target ends up with its own
            // part documents, never the source's objects.
            HTMLEditorKit editorKitUpperPartTo = new HTMLEditorKit();
            HTMLDocument documentUpperPartTo =
                    (HTMLDocument) editorKitUpperPartTo.createDefaultDocument();

            HTMLEditorKit editorKitLowerPartTo = new HTMLEditorKit();
            HTMLDocument documentLowerPartTo =
                    (HTMLDocument) editorKitLowerPartTo.createDefaultDocument();

            // The source is read fresh for each target from the marker's indexes.
            HTMLProposal htmlProposalFrom =
                    (HTMLProposal) plib.get(copyProposalRow0, copyProposalRow1);

            HTMLProposal htmlProposalTo = (HTMLProposal) plib
                    .get(estimator.s0ProposalLibrary, rows1[i]);

            // Get upperpart.
            HTMLDocument documentUpperPartFrom =
                    htmlProposalFrom.getDocumentUpperPart();
            // Get lowerpart.
            HTMLDocument documentLowerPartFrom =
                    htmlProposalFrom.getDocumentLowerPart();

            // Get upperpart.
            HTMLEditorKit editorKitUpperPartFrom =
                    htmlProposalFrom.getHTMLEditorKitUpperPart();
            // Get lowerpart.
            HTMLEditorKit editorKitLowerPartFrom =
                    htmlProposalFrom.getHTMLEditorKitLowerPart();

            // Set undo.
            if (htmlProposalTo != null) {
                // The target's current parts are saved as HTML strings before they are
                // overwritten, so undo can restore them.
                try {

                    StringWriter writer = null;

                    // Set upperpart.
                    writer = new StringWriter();
                    HTMLEditorKit editorKit = new HTMLEditorKit();
                    editorKit.write(
                            writer, htmlProposalTo.getDocumentUpperPart(), 0,
                            htmlProposalTo.getDocumentUpperPart().getLength());
                    htmlDocument[i][0] = writer.toString();

                    // Set lowerpart.
                    writer = new StringWriter();
                    editorKit = new HTMLEditorKit();
                    editorKit.write(
                            writer, htmlProposalTo.getDocumentLowerPart(), 0,
                            htmlProposalTo.getDocumentLowerPart().getLength());
                    htmlDocument[i][1] = writer.toString();

                } catch (BadLocationException ble) {
                    Log.logErr(ble);
                } catch (IOException ioe) {
                    Log.logErr(ioe);
                }
            }


            // Redo step.
            if (htmlProposalFrom != null) {
                // The source parts are copied into the new target documents by writing to a string
                // and reading it back. When a proposal is pasted onto itself, the source is fully
                // read before the target is replaced.
                try {

                    StringWriter writer = null;
                    Reader stringReader = null;
                    String htmlDocumentFrom = null;

                    // Handle upperpart.
                    writer = new StringWriter();

                    editorKitUpperPartFrom.write(
                            writer, documentUpperPartFrom, 0,
                            documentUpperPartFrom.getLength());

                    htmlDocumentFrom = writer.toString();

                    stringReader = new StringReader(htmlDocumentFrom);

                    editorKitUpperPartTo.read(stringReader,
                            documentUpperPartTo,
                            documentUpperPartTo.getLength());

                    // Handle lowerpart.
                    writer = new StringWriter();

                    editorKitLowerPartFrom.write(
                            writer, documentLowerPartFrom, 0,
                            documentLowerPartFrom.getLength());

                    htmlDocumentFrom = writer.toString();

                    stringReader = new StringReader(htmlDocumentFrom);

                    editorKitLowerPartTo.read(stringReader,
                            documentLowerPartTo,
                            documentLowerPartTo.getLength());

                } catch (BadLocationException ble) {
                    Log.logErr(ble);
                } catch (IOException ioe) {
                    Log.logErr(ioe);
                }


                // Set proposal.
                htmlProposalTo.setDocumentUpperPart(documentUpperPartTo);
                // The target takes the new documents and their kits as a pair, which keeps each
                // part's kit matched to the document it produced.
                htmlProposalTo.setDocumentLowerPart(documentLowerPartTo);
                htmlProposalTo
                        .setHTMLEditorKitUpperPart(editorKitUpperPartTo);
                htmlProposalTo
                        .setHTMLEditorKitLowerPart(editorKitLowerPartTo);

                // Update proposal in database.
                database.updateHTMLProposalLibrary(proposalNumberTo,
                        projectNumberTo, 0, documentUpperPartTo);
                // The database is updated once per part. The third argument is 0 with the upper
                // document and 1 with the lower one.
                database.updateHTMLProposalLibrary(proposalNumberTo,
                        projectNumberTo, 1, documentLowerPartTo);
            }
        }

        // Set object for undo or redo.
        UndoRedoAction.ActionType actionType = UndoRedoAction.ActionType
                .PROPOSALPASTEUNDO;
        // One undo action covers all pasted targets.
        UndoRedoAction undoRedoAction = new UndoRedoAction(actionType);

        Object[] objectUndo = new Object[3];
        // The payload holds the saved old HTML and the marker's two indexes, which together
        // identify what was pasted and what to restore.
        objectUndo[0] = htmlDocument;
        objectUndo[1] = copyProposalRow0;
        objectUndo[2] = copyProposalRow1;

        // Store Action in Undo LinkedList.
        undoRedoAction.setObject(objectUndo);
        setUndoRedoValues(undoRedoAction, false);
        pushAction(undoRedoAction);
        cleanRedo();

        // Update table and refresh.
        drawProposal();

        // Restore focus.
        restoreFocus();
    }

    /**
     * Select CustomerProject and CustomerProposal.
     */
    private void selectProposal() {

        // Copy acts only when the focus code is 1. For any other code it just restores focus.
        if (tableFocusListener.focus == 1) {

            // Copying the same pair again clears the marker. For example, with marker (2, 5) and
            // table0 row 2, table1 row 5 selected, copying gives (-1, -1); with table1 row 6
            // selected it gives (2, 6).
            if (copyProposalRow0 == table0.getSelectedRow()
                    && copyProposalRow1 == table1.getSelectedRow()) {

                // Subsequent hit of copy menu item, no selection.
                copyProposalRow0 = -1;
                copyProposalRow1 = -1;

            } else {

                // Save copy selection.
                copyProposalRow0 = table0.getSelectedRow();
                // The marker stores view indexes from getSelectedRow, which both renderers compare
                // against.
                copyProposalRow1 = table1.getSelectedRow();
            }

            // Show copy selection.
            repaint();
        }
        // repaint above makes both renderers redraw the marker's borders and red text, and focus
        // is restored afterwards.
        restoreFocus();
    }

    /**
     * Handle selection table0.
     */
    private ListSelectionListener lslProposal0 = new ListSelectionListener() {
        // Updates the stored top-level index from table0, fits the stored proposal index to the
        // new sub-library, and moves table1's selection to match.
        public void valueChanged(final ListSelectionEvent e) {

            int row = table0.getSelectedRow();

            // A cleared selection, or a row past the library's end, is ignored.
            if (row < 0 || row >= plib.size()) {
                return;
            }

            // Select only for a different row.
            if (row == estimator.s0ProposalLibrary) {
                // Reselecting the same entry only redraws the pane. The stored s1 index and
                // table1's selection are left alone.
                drawProposal();
                return;
            }

            estimator.s0ProposalLibrary = row;

            // Adjust estimator.s1ProposalLibrary.
            if (estimator.s1ProposalLibrary
                    >= plib.getSub(estimator.s0ProposalLibrary).size()) {
                // A proposal index past the new sub-library's end is clamped to its last row. For
                // example, s1 at 7 with 3 proposals becomes 2; an empty sub-library gives -1.
                estimator.s1ProposalLibrary =
                        plib.getSub(estimator.s0ProposalLibrary).size()
                                - 1;
                selectUpperPart.update();
                selectLowerPart.update();
            }

            // Sub-library has records and no row is selected.
            if (plib.getSub(estimator.s0ProposalLibrary).size() != 0) {
                // A non-empty sub-library never keeps a negative proposal index; it falls back to
                // row 0.
                if (estimator.s1ProposalLibrary < 0) {
                    estimator.s1ProposalLibrary = 0;
                    selectUpperPart.update();
                    selectLowerPart.update();
                }
            }

            // The table1 model is refreshed so it shows the proposals of the newly selected entry.
            proposalTableModel.fireTableDataChanged();
            drawProposal();

            // table1's selection is moved to the stored index and keeps the current column when a
            // row was selected. An empty sub-library, with s1 at -1, skips this step.
            if (estimator.s1ProposalLibrary != -1) {
                int columnIndex = 0;
                if (table1.getSelectedRow() != -1) {
                    columnIndex = table1.getSelectedColumn();
                }
                // This fires lslProposal1, which finds the row equal to the stored s1 and returns
                // without redrawing again.
                table1.changeSelection(estimator.s1ProposalLibrary,
                        columnIndex, false, false);
            }
        }
    };

    /**
     * Handle selection table1.
     */
    private ListSelectionListener lslProposal1 = new ListSelectionListener() {
        public void valueChanged(final ListSelectionEvent e) {

            int row = table1.getSelectedRow();


            // A cleared selection, or a row past the current sub-library's size, is ignored.
            if (row < 0 || row > plib
                    .getSub(estimator.s0ProposalLibrary)
                    .size()) {
                return;
            }

            // Select only for a different row.
            if (row == estimator.s1ProposalLibrary) {
                // A repeated event for the same row does nothing, which avoids redrawing the pane
                // again.
                return;
            }

            // The new index is stored before the buttons are updated and the pane is redrawn, so
            // both read the new proposal.
            estimator.s1ProposalLibrary = row;
            selectUpperPart.update();
            selectLowerPart.update();

            drawProposal();
        }
    };

    /**
     * Deconstruct Default Proposal Library view.
     */
    @Override
    public void deconstruct() {

        // Save selected rows in table0.
        estimator.htmlProposalLibraryForView.storeSelectedRowsAndColumns(0,
                table0);

        // Save selected rows in table1.
        estimator.htmlProposalLibraryForView.storeSelectedRowsAndColumns(1,
                table1);

        // Handle Column Widths.
        table0.getColumnWidth(estimator.htmlProposalLibraryForView.columnWidth0,
                estimator.htmlProposalLibraryForView.columnWidth0Change);
        // Current column widths are copied into the library's arrays, along with their change
        // flags, so the next view can restore them.
        table1.getColumnWidth(estimator.htmlProposalLibraryForView.columnWidth1,
                estimator.htmlProposalLibraryForView.columnWidth1Change);

        // Insert table widths are saved only if insert1 opened the form during this view's life.
        // Restoring the open form in initialize alone does not set insertFieldUsed.
        if (insertFieldUsed) {
            insertTable.getColumnWidth(estimator.htmlProposalLibraryForView.columnWidth2,
                estimator.htmlProposalLibraryForView.columnWidth2Change);
        }

        // Handle Scrollbar Position.
        estimator.htmlProposalLibraryForView.
                setScrollbarPosition(0,
                        getScrollboard()[0].getVerticalScrollBar()
                                .getValue());
        // Vertical scroll positions are saved for panes 0 to 2. The insert pane's position is not
        // stored.
        estimator.htmlProposalLibraryForView.
                setScrollbarPosition(1,
                        getScrollboard()[1].getVerticalScrollBar()
                                .getValue());
        estimator.htmlProposalLibraryForView.
                setScrollbarPosition(2,
                        getScrollboard()[2].getVerticalScrollBar()
                                .getValue());
        // The change flag marks the saved scroll positions as updated.
        estimator.htmlProposalLibraryForView.setScrollbarPositionChange(true);

        // Save Divider Locations.
        estimator.proposalFrameDividerLocation0 =
                splitboard0.getDividerLocation();
        // Divider locations go back to estimator, where initialize reads them for the next view.
        estimator.proposalFrameDividerLocation1 =
                splitboard1.getDividerLocation();

        // Remove focus listeners.
        table0.removeFocusListener(estimator.htmlProposalLibraryForView.fl0);
        table1.removeFocusListener(estimator.htmlProposalLibraryForView.fl1);
        // super.deconstruct runs last, after this view's state has been copied out and its library
        // focus listeners and toolbar have been removed.
        textpane.removeFocusListener(estimator.htmlProposalLibraryForView.fl2);

        // Remove toolbar from screen.
        remove(toolBar);

        // Call super class clean up routine.
        super.deconstruct();
    }
}
