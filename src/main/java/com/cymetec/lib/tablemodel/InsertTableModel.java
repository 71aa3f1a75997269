/*
 * Table model over an Object array held in this class rather than in a library; the superclass
 * gets a null project and library. Rows are added or removed by building a new array one row
 * longer or shorter, and adjustTableSize grows or shrinks the table to a given row count at the
 * top, firing one insert or delete event.
 */
package com.cymetec.lib.tablemodel;

import com.cymetec.gui.C;
import com.cymetec.lib.Log;

@SuppressWarnings("serial")
public class InsertTableModel extends BaseTableModel {
	
	private String[] columnNames = null;

	private Object[][] data = null;	
	
    public static final char libc6 = 'n';
    	
    public InsertTableModel(Object[][] data, String[] columnNames, C estimator) {
    	super(columnNames, null, estimator);
	    this.data     = data;
	    this.columnNames = columnNames;
    }
    
	@Override
    public int getRowCount() {
	return data.length;
    }
    
	@Override
	public Class getColumnClass(int col) {
		if (getValueAt(0,col) == null) {
			return "".getClass();
		}
		return getValueAt(0,col).getClass(); 
	}
	
	@Override
    public Object getValueAt(int row, int col) {
    	// The row checks come first, so data[0] is never read when the array is empty; any
    	// out-of-range index gives null.
    	if ((row < 0) || (col < 0) || (row >= data.length) || (col >= data[0].length)) {
    		return null; 
    	}
    	return data[row][col];                  	
    }
    
	@Override
    public void setValueAt(Object value, int row, int col) {
		// Unlike getValueAt, the indexes are not checked here, so an index out of range throws
		// ArrayIndexOutOfBoundsException.
		data[row][col] = value;
        fireTableCellUpdated(row, col);
    }
	
	/**
	 * Writes the cell without firing an event, so the table shows the value only after a later
	 * event.
	 */
	public void setValueAtX(Object value, int row, int col) {		      
		data[row][col] = value;
    }

	/**
	 * Copies every cell except the chosen row into an array one row shorter, sized by the header
	 * count, and fires no event.
	 */
	public void removeRow(int row) {
        if ((row < 0) || (row >= data.length)) {
        	Log.log("Error");
        	return;
        }
        int m = columnNames.length;
        Object[][] result = new Object[data.length-1][m];
        for (int i = 0; i < row; i++) {
    		for (int j = 0; j < columnNames.length; j++) {
    			result[i][j] = data[i][j];
    		}
    	}
    	for (int i = row + 1; i < data.length; i++) {
    		for (int j = 0; j < columnNames.length; j++) {
    			result[i-1][j] = data[i][j];
    		}
    	}
    	data = result;
	}
    	
	public void insertRow(int row, Object[] rowData) { 
		if ((row < 0) || (row > data.length)) {
			Log.log("Error"); 
			return;                  
		}
		int m = columnNames.length;
		Object[][] result = new Object[data.length+1][m];
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < columnNames.length; j++) {
				// Rows other than the new one are carried over as the same row arrays, not as
				// copies of their cells.
				result[i] = data[i];
			} 
		} 
		for (int j = 0; j < columnNames.length; j++) {	 
			result[row][j] = rowData[j];
		}
		for (int i = row + 1; i < data.length+1; i++) {
			for (int j = 0; j < columnNames.length; j++) { 
				result[i] = data[i-1];
			}
		}
		data = result;
	}
	
	/**
	 * With 5 rows and size 3, row 0 is removed twice and rows 0 to 1 are reported deleted; with 3
	 * rows and size 5, two empty rows are inserted at the top and rows 0 to 1 are reported
	 * inserted.
	 */
	public void adjustTableSize(int size) {
		int m = getRowCount();
		if (m > size) {
			for (int k = 0; k < m-size; k++) {		
				removeRow(0);
			}
			fireTableRowsDeleted(0, m-size-1);	 
		}

        if (size > m) {
        	for (int k = 0; k < size-m; k++) {
        		Object[] rowData = new Object[getColumnCount()];
        		insertRow(0, rowData);
        	}
        	fireTableRowsInserted(0, size-m-1);
        } 
	}
    
	@Override
    public int getColumnCount() {
	return columnNames.length;
    }
}
