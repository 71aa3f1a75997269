/*
 * Keeps an ordered array of elements of one runtime class and grows or shrinks it by copying into
 * new arrays built by reflection. Beside the elements it holds view state for up to four table
 * panes: stored row and column selections, scrollbar positions, column widths and which pane last
 * gained focus. storeSelectedRowsAndColumns records a selection and arms initializeFrame, and
 * setSelectedRows replays it once and disarms it. focus also depends on pane 0's flag, so it must
 * run before that flag is cleared. Formatting and register calls are forwarded to the element at
 * the given index.
 */
package com.cymetec.lib.libraries;

import com.cymetec.gui.View;
import com.cymetec.lib.Log;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Observable;

import javax.swing.JComponent;
import javax.swing.JTable;

import org.apache.commons.lang3.ArrayUtils;

public class Library<T extends Element> extends Observable implements Serializable {
    /**
     * Limits which panes focus may choose; the default of 1 leaves only pane 0.
     */
    private int numberOfPanes = 1;
    public int COLUMNS = 0;
    private T[] library = null;
    protected Class<T> libraryClass = null;
    /**
     * Grows on demand in the scrollbar getters and setters, one slot per index asked for.
     */
    private int[] scrollbarPosition = new int[0];
    private boolean scrollbarPositionChange = false;

    private boolean pane0Focus = true;
    private boolean pane1Focus = false;
    private boolean pane2Focus = false;
    private boolean pane3Focus = false;
    /**
     * Each selection array has one slot per table number 0 to 3. View arrays hold indexes as the
     * JTable shows them, and model arrays hold the converted ones. A slot stays null until a
     * selection is stored.
     */
    private int[][] selectedRowsView = new int[4][];
    private int[][] selectedRowsModel = new int[4][];
    private int[][] selectedColumnsView = new int[4][];
    private int[][] selectedColumnsModel = new int[4][];
    /**
     * All four flags start true, so the first setSelectedRows call on a table can apply its
     * default row.
     */
    public boolean[] initializeFrame = new boolean[4];

    /**
     * get() and getSub() use activeIndex without a bounds check, while isValidIndex() tests it.
     */
    public int activeIndex = 0;
    public int activeIndexCol = 0;

    /**
     * These stay null here and are allocated by subclasses that know their column counts.
     */
    public int[] columnWidth0 = null;
    public int[] columnWidth1 = null;
    public int[] columnWidth2 = null;
    public boolean[] columnWidth0Change = null;
    public boolean[] columnWidth1Change = null;
    public boolean[] columnWidth2Change = null;

    private boolean insertFormOpened = false;

    private boolean filter = false;

    public Library(Class<T> libraryClass)
    {
        this.libraryClass = libraryClass;
        // Starts with an empty array of the runtime class, so size() is 0 rather than failing on
        // null.
        library = createObjectArray(0);
        initializeFrame[0] = true;
        initializeFrame[1] = true;
        initializeFrame[2] = true;
        initializeFrame[3] = true;
    }

    protected void finalize() {
    }

    public int size() { return this.library.length; }
    public boolean isActive(int index) { return false; }
    public Library<?> getSub(int index) { return get(index).getSub(); }
    public Library<?> getSub() { return get().getSub(); }

    /**
     * These base versions return placeholder text and false, and subclasses that show table
     * columns override both.
     */
    public Object getObject(int row, int column) { return "class Library: error"; }
    public boolean setObject(int row, int Column, Object obj) { return false; }

    /**
     * column is used as an index into the element's sub-library, not as a table column.
     */
    public Element get(int index, int column) { return getSub(index).get(column); }
    public T get(int index) { return library[index]; }
    public T get() { return library[activeIndex]; }
    public void set(int index, T object) { library[index] = object; }
    /**
     * Reading past the stored positions grows the array to index + 1, copying the old values and
     * leaving the new slots at 0. For example, with two stored positions, getScrollbarPosition(4)
     * leaves length 5 and returns 0.
     */
    public int getScrollbarPosition(int index) {
        if (scrollbarPosition != null) {
            if (index >= scrollbarPosition.length) {
                int[] result = new int[index + 1];
                for (int i = 0; i < scrollbarPosition.length; i++)
                    result[i] = scrollbarPosition[i];
                scrollbarPosition = result;
            }
        } else scrollbarPosition = new int[index + 1];
        return scrollbarPosition[index];
    }
    /**
     * Grows the same way before writing, so any non-negative index can be set.
     */
    public void setScrollbarPosition(int index, int position) {
        if (scrollbarPosition != null) {
            if (index >= scrollbarPosition.length) {
                int[] result = new int[index + 1];
                for (int i = 0; i < scrollbarPosition.length; i++)
                    result[i] = scrollbarPosition[i];
                scrollbarPosition = result;
            }
        } else scrollbarPosition = new int[index + 1];
        scrollbarPosition[index] = position;
    }
    public int[] getScrollbarPosition() { return scrollbarPosition; }

    public int[][] getSelectedRowsView() { return selectedRowsView; }
    public int[] getSelectedRowsView(int tableNumber) { return selectedRowsView[tableNumber]; }

    public int[][] getSelectedRowsModel() { return selectedRowsModel; }
    public int[][] getSelectedColumnsView() { return selectedColumnsView; }
    public int[] getSelectedColumnsView(int tableNumber) { return selectedColumnsView[tableNumber]; }
    public int[][] getSelectedColumnsModel() { return selectedColumnsModel; }

    /**
     * Restores a stored selection once. The first stored row gets every stored column, and later
     * rows get only the first stored column. Rows and columns at or beyond the current count are
     * skipped.
     * With no stored selection, defaultRow is selected if it is not negative.
     */
    public void setSelectedRows(int tableNumber, JTable table, int defaultRow) {
        if (table.getRowCount() > 0) {
            if (selectedRowsView[tableNumber] == null && initializeFrame[tableNumber]) {
                if (defaultRow >= 0)
                    table.changeSelection(defaultRow, 0, true, false);// select the default row if no selection was stored
            } else if (selectedRowsView[tableNumber] != null && initializeFrame[tableNumber]) {
                // The k < 1 bound limits this loop to the first stored row.
                for (int k=0; k < selectedRowsView[tableNumber].length && k < 1; k++)
                    for (int m=0; m < selectedColumnsView[tableNumber].length; m++) {
                        // Skips stored indexes that no longer exist, such as row 7 when the table
                        // now has 5 rows.
                        if (table.getRowCount() > selectedRowsView[tableNumber][k] && table.getColumnCount() > selectedColumnsView[tableNumber][m])
                            table.changeSelection(selectedRowsView[tableNumber][k], selectedColumnsView[tableNumber][m], true, false);
                    }

                for (int k=1; k < selectedRowsView[tableNumber].length && selectedColumnsView[tableNumber].length > 0; k++) {
                    if (table.getRowCount() > selectedRowsView[tableNumber][k] && table.getColumnCount() > selectedColumnsView[tableNumber][0])
                        table.changeSelection(selectedRowsView[tableNumber][k], selectedColumnsView[tableNumber][0], true, false);
                }
            }
        }
        // Cleared even when the table is empty or nothing was restored, so later calls do nothing
        // until a selection is stored again.
        initializeFrame[tableNumber] = false;
    }

    public void storeSelectedRowsAndColumns(int tableNumber, JTable table) {
        // Re-arms the one-time restore, and each call replaces the stored arrays for this table.
        // Model indexes are derived through View from the view indexes just read.
        initializeFrame[tableNumber] = true;
        selectedRowsView[tableNumber] = table.getSelectedRows();
        selectedRowsModel[tableNumber] = View.convertRowModel(table, selectedRowsView[tableNumber]);
        selectedColumnsView[tableNumber] = table.getSelectedColumns();
        selectedColumnsModel[tableNumber] = View.convertColumn(table, selectedColumnsView[tableNumber]);
    }

    public void setPaneFocus0(boolean paneFocus) { pane0Focus = paneFocus; }
    public void setPaneFocus1(boolean paneFocus) { pane1Focus = paneFocus; }
    public void setPaneFocus2(boolean paneFocus) { pane2Focus = paneFocus; }
    public void setPaneFocus3(boolean paneFocus) { pane3Focus = paneFocus; }

    public void focus(JComponent comp1, JComponent comp2, JComponent comp3, JComponent comp4) {
        // The first pane in order 0 to 3 whose flag is set and which lies within numberOfPanes
        // gets focus. Every branch also needs initializeFrame[0], so once table 0's selection has
        // been restored nothing is focused.
        if (numberOfPanes > 0 && pane0Focus && initializeFrame[0])
            comp1.requestFocusInWindow();
        else if (numberOfPanes > 1 && pane1Focus && initializeFrame[0])
            comp2.requestFocusInWindow();
        else if (numberOfPanes > 2 && pane2Focus && initializeFrame[0])
            comp3.requestFocusInWindow();
        else if (numberOfPanes > 3 && pane3Focus && initializeFrame[0])
            comp4.requestFocusInWindow();
    }

    /**
     * Each listener marks its own pane as focused and clears the other three, so a later focus
     * call returns to the pane last entered. Being transient, the listeners are not written when
     * the library is serialized.
     */
    public transient FocusListener fl0 = new FocusListener() {
        public void focusGained(FocusEvent event) {
            pane0Focus = true;
            pane1Focus = false;
            pane2Focus = false;
            pane3Focus = false;
        }
        public void focusLost(FocusEvent event) { }
    };
    public transient FocusListener fl1 = new FocusListener() {
        public void focusGained(FocusEvent event) {
            pane0Focus = false;
            pane1Focus = true;
            pane2Focus = false;
            pane3Focus = false;
        }
        public void focusLost(FocusEvent event) { }
    };
    public transient FocusListener fl2 = new FocusListener() {
        public void focusGained(FocusEvent event) {
            pane0Focus = false;
            pane1Focus = false;
            pane2Focus = true;
            pane3Focus = false;
        }
        public void focusLost(FocusEvent event) { }
    };
    public transient FocusListener fl3 = new FocusListener() {
        public void focusGained(FocusEvent event) {
            pane0Focus = false;
            pane1Focus = false;
            pane2Focus = false;
            pane3Focus = true;
        }
        public void focusLost(FocusEvent event) { }
    };

    /**
     * Uses the class's no-argument constructor. If that fails, the error is logged and null is
     * returned, and insert stores that null as an element.
     */
    public T createObject() {
        try {
            return (T) this.libraryClass.newInstance();
        } catch  (InstantiationException e) {
            Log.logErr(e);
        } catch (IllegalAccessException e) {
            Log.logErr(e);
        }
        return null;
    }

    public T[] createObjectArray(int size) {
        // The array's runtime component type is libraryClass, so the unchecked cast to T[] holds
        // for the stored array.
        return (T[]) Array.newInstance(this.libraryClass, size);
    }

    public void deleteAll() {
        library = createObjectArray(0);
    }

    public boolean insert(int selected, int count) {
        // Inserts at selected, selected + 1 and so on, each shifting the rest, which yields count
        // new consecutive elements. For example, selected 2 and count 3 gives new elements at 2, 3
        // and 4. It returns true whenever selected + count > 0, even when count is 0.
        if (selected + count > 0) {
            for (int i=selected; i < selected + count; i++)
                insert(i);
            return true;
        } else return false;
    }

    // a new element is inserted at this index; beyond the end, the array is padded with new elements
    public void insert(int index) {
        // A negative index matches neither branch and leaves the library unchanged.
        if (index >= 0 && index <= size()) {
            Element[] result = createObjectArray(size() + 1);
            for (int i=0; i < index; i++)
                result[i] = library[i];

            result[index] = createObject();

            // Elements from index onward move one place right to make room for the new element.
            for (int i=index + 1; i < size() + 1; i++)
                result[i] = library[i - 1];

            library = (T[]) result;
        } else if (index > size()) {
            // For example, with size 2, insert(5) gives length 6 with new elements at 2 through 5.
            Element[] result = (Element[]) createObjectArray(index + 1);
            for (int i=0; i < size(); i++)
                result[i] = library[i];
            for (int i = size(); i < result.length; i++)
                result[i] = createObject();

            library = (T[]) result;
        }
    }

    public boolean delete(int[] indexes) {
        if (indexes.length > 0) {
            // Walks from last to first so that, for ascending indexes, each removal doesn't shift
            // the ones still to go. With {1, 3}, index 3 is removed before 1. Indexes at or beyond
            // size are skipped, and the result is true for any non-empty array.
            for (int i = indexes.length - 1; i >= 0; i--) {
                if (indexes[i] < size())
                    delete(indexes[i]);
            }
            return true;
        } else return false;
    }

    /**
     * This method's own T shadows the class parameter. The result takes its component type from
     * first's runtime class.
     */
    public <T> T[] concatenate(T[] first, T[] second) {
        int firstLength = first.length;
        int secondLength = second.length;

        @SuppressWarnings("unchecked")
        T[] result = (T[]) Array.newInstance(first.getClass().getComponentType(), firstLength + secondLength);

        System.arraycopy(first, 0, result, 0, firstLength);
        System.arraycopy(second, 0, result, firstLength, secondLength);

        return result;
    }

    public static <T> T[] concatAll(T[] first, T[]... rest) {
        int totalLength = first.length;
        for (T[] array : rest) {
            totalLength += array.length;
        }
        // Copies first padded with nulls to the total length, then fills the tail with each later
        // array in order.
        T[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (T[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    public boolean delete(int index) {
        // ArrayUtils.remove returns a new array one shorter. isDeletable is a hook that subclasses
        // can use to refuse, and here it always allows the removal.
        if (isDeletable(index)) {
            library = (T[]) ArrayUtils.remove(library, index);
            return true;
        } else return false;

    }

    public boolean isDeletable(int index) {
        return true;
    }

    public boolean isScrollbarPositionChange() {
        return scrollbarPositionChange;
    }

    public void setScrollbarPositionChange(boolean scrollbarPositionChange) {
        this.scrollbarPositionChange = scrollbarPositionChange;
    }

    public int getNumberOfPanes() {
        return numberOfPanes;
    }

    public void setNumberOfPanes(int numberOfPanes) {
        this.numberOfPanes = numberOfPanes;
    }

    public boolean isInsertFormOpened() {
        return insertFormOpened;
    }

    public void setInsertFormOpened(boolean insertFormOpened) {
        this.insertFormOpened = insertFormOpened;
    }

    /**
     * These formatting and register calls need a valid index and forward to that element.
     */
    public boolean isHighLight(int index) {
        return get(index).isHighLight();
    }

    public void setHighLight(int index, boolean highLight) {
        get(index).setHighLight(highLight);
    }

    public void toggleHighLight(int index) {
        get(index).toggleHighLight();
    }

    public void setNormal(int index, int column, boolean normal) {
        get(index).setNormal(column, normal);
    }

    public boolean isBold(int index, int column) {
        return get(index).isBold(column);
    }

    public void setBold(int index, int column, boolean bold) {
        get(index).setBold(column, bold);
    }

    public void toggleBold(int index, int column) { get(index).toggleBold(column);        }

    public boolean isItalic(int index, int column) {
        return get(index).isItalic(column);
    }

    public void setItalic(int index, int column, boolean italic) {
        get(index).setItalic(column, italic);
    }

    public void toggleItalic(int index, int column) {
        get(index).toggleItalic(column);
    }

    public boolean isUnderline(int index, int column) {
        return get(index).isUnderline(column);
    }

    public void setUnderline(int index, int column, boolean underline) {
        get(index).setUnderline(column, underline);
    }

    public void toggleUnderline(int index, int column) {
        get(index).toggleUnderline(column);
    }

    public boolean isUndefined(int index, int column) {
        return get(index).isUndefined(column);
    }

    public void setUndefined(int index, int column, boolean flag) {
        get(index).setUndefined(column, flag);
    }

    public void toggleUndefined(int index, int column) { get(index).toggleUndefined(column); }

    public long getRegister(int index) {
        return get(index).getRegister();
    }

    public void setRegister(int index, long register) {
        get(index).setRegister(register);
    }

    public boolean isValidIndex(int index) {
        if (index < size() && index >= 0)
            return true;
        else return false;
    }
    /**
     * Checks activeIndex against the current size, which insert and delete change without updating
     * activeIndex.
     */
    public boolean isValidIndex() {
        if (activeIndex < size() && activeIndex >= 0)
            return true;
        else return false;
    }

    public boolean isFilter() {
        return filter;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }
    public void toggleFilter() { filter = !filter; }

    public int getActiveIndex() { return activeIndex;  }

    public void setActiveIndex(int activeIndex) { this.activeIndex = activeIndex; }
}
