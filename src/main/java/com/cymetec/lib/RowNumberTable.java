package com.cymetec.lib;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Row header for the scroll pane of a table: one read-only column numbering the rows 1 to n. It
 * shares the main table's model and row selection and follows its row height, so the numbers line
 * up with the rows, follow the row count and mark the selected rows.
 */
@SuppressWarnings("serial")
public class RowNumberTable extends JTable implements PropertyChangeListener {

	private final JTable main;

	public RowNumberTable(JTable table) {
		main = table;
		main.addPropertyChangeListener(this);

		setAutoCreateColumnsFromModel(false);
		setModel(main.getModel());
		setSelectionModel(main.getSelectionModel());
		setRowHeight(main.getRowHeight());
		// Focus stays in the main table; a click here still selects the row there.
		setFocusable(false);

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		renderer.setBackground(UIManager.getColor("TableHeader.background"));

		TableColumn column = new TableColumn(0, 40);
		column.setHeaderValue(" ");
		column.setCellRenderer(renderer);
		addColumn(column);
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setResizingAllowed(false);
		// The viewport of the row header takes its width from here.
		setPreferredScrollableViewportSize(getPreferredSize());
	}

	@Override
	public Object getValueAt(int row, int column) {
		return row + 1;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * Keeps model, selection and row height the same as in the main table.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if ("model".equals(e.getPropertyName())) {
			setModel(main.getModel());
		} else if ("selectionModel".equals(e.getPropertyName())) {
			setSelectionModel(main.getSelectionModel());
		} else if ("rowHeight".equals(e.getPropertyName())) {
			setRowHeight(main.getRowHeight());
		}
	}
}
