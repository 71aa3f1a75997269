/*
 * A cell editor built on a formatted text field that reads the cell table3 is currently editing
 * from the estimator's project sheet. When that sheet cell holds a formula, it loads the formula
 * text into the field. The same lookup runs at construction and on every getCellEditorValue call,
 * so for a formula cell the returned value is the formula text.
 */
package com.cymetec.lib.editor;

import com.cymetec.gui.C;
import com.cymetec.gui.tableeditor.JTableEditor;
import com.cymetec.lib.libraries.Project;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

import org.apache.poi.ss.usermodel.Cell;

public class DimPadCellEditor extends DefaultCellEditor {
	//cell editor for using Dimpad in tables
	protected JComponent editorComponent;
	protected EditorDelegate delegate;
	protected int clickCountToStart = 1;
	private JFormattedTextField ftf = null;
	private C estimator = null;
	
	public DimPadCellEditor(C estimator) {
		super(new JFormattedTextField());
		this.estimator = estimator;

		// The field handed to super is fetched back so the lookups below can set its value.
		this.ftf = (JFormattedTextField)getComponent();

		Project p = estimator.p;
		JTableEditor table = estimator.view.table3;
		int row = table.getEditingRow();
		int col = table.getEditingColumn();
		// An editing row or column of -1 means no edit is in progress. A missing sheet row or cell
		// means there is nothing to load, and the field keeps no value.
		if (col != -1 && row != -1 && p.get().getSheet().getRow(row) != null && p.get().getSheet().getRow(row).getCell(col) != null) {
			Cell cell = p.get().getSheet().getRow(row).getCell(col);
			if (cell.getCellType() == Cell.CELL_TYPE_FORMULA) {
				ftf.setValue(cell.getCellFormula());
			}
			else
				return ;
		}
	}

	public Object getCellEditorValue() {
		Project p = estimator.p;
		JTableEditor table = estimator.view.table3;
		int row = table.getEditingRow();
		int col = table.getEditingColumn();
		if (col != -1 && row != -1 && p.get().getSheet().getRow(row) != null && p.get().getSheet().getRow(row).getCell(col) != null) {
			Cell cell = p.get().getSheet().getRow(row).getCell(col);
			if (cell.getCellType() == Cell.CELL_TYPE_FORMULA)
				ftf.setValue(cell.getCellFormula());
		}
		// For non-formula or missing cells this is whatever the field holds.
		return ftf.getValue();
	}
}
