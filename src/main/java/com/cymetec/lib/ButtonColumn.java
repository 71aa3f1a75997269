package com.cymetec.lib;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Renderer and editor that shows the cells of one table column as buttons holding the cell value
 * (an icon, or text). A left click on a cell of the column, or the mnemonic key while the lead cell
 * is in the column, stops editing and calls the action with the table as source and the model row
 * of the cell as action command text. The click works whether the model lets the column be edited
 * or not.
 */
@SuppressWarnings("serial")
public class ButtonColumn extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

	private final JTable table;
	private final Action action;
	/** Model index of the button column. */
	private final int column;

	private final JButton renderButton = new JButton();
	private final JButton editButton = new JButton();
	private Object editorValue = null;

	/** View row where the left button was pressed in this column, -1 if none. */
	private int pressedRow = -1;

	public ButtonColumn(JTable table, Action action, int column) {
		this.table = table;
		this.action = action;
		this.column = column;

		// Focus stays on the table, so its key bindings keep working while the button is edited.
		editButton.setFocusable(false);

		TableColumn tableColumn = table.getColumnModel().getColumn(table.convertColumnIndexToView(column));
		tableColumn.setCellRenderer(this);
		tableColumn.setCellEditor(this);

		// Added after the table UI's own listener, which has already stopped any other edit and
		// moved the selection to the pressed cell when these run.
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				pressedRow = buttonRowAt(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				int row = pressedRow;
				pressedRow = -1;
				if (row >= 0 && buttonRowAt(e) == row) {
					fire(row);
				}
			}
		});
	}

	/**
	 * Makes the key (without modifiers, for example KeyEvent.VK_ENTER) press the button of the lead
	 * cell when that cell is in this column. In other columns the key keeps its former table
	 * binding, so several button columns can share one key.
	 */
	public void setMnemonic(int mnemonic) {
		InputMap inputMap = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke keyStroke = KeyStroke.getKeyStroke(mnemonic, 0);
		Object oldKey = inputMap.get(keyStroke);
		final Action oldAction = oldKey == null ? null : table.getActionMap().get(oldKey);

		String key = "ButtonColumn" + column + "_" + mnemonic;
		inputMap.put(keyStroke, key);
		table.getActionMap().put(key, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				int row = table.getSelectionModel().getLeadSelectionIndex();
				int col = table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
				if (row >= 0 && row < table.getRowCount() && col >= 0 && col < table.getColumnCount()
						&& table.convertColumnIndexToModel(col) == column) {
					fire(row);
				} else if (oldAction != null) {
					oldAction.actionPerformed(e);
				}
			}
		});
	}

	/**
	 * Returns the view row of a left mouse event on a cell of this column, otherwise -1.
	 */
	private int buttonRowAt(MouseEvent e) {
		int row = table.rowAtPoint(e.getPoint());
		int col = table.columnAtPoint(e.getPoint());
		if (SwingUtilities.isLeftMouseButton(e) && row >= 0 && col >= 0
				&& table.convertColumnIndexToModel(col) == column) {
			return row;
		}
		return -1;
	}

	/**
	 * Ends any edit in the table and calls the action for the view row. The model row is taken
	 * first, because committing an edit can re-sort the table. A cell editor that refuses to stop
	 * (invalid input) cancels the press.
	 */
	private void fire(int viewRow) {
		int modelRow = table.convertRowIndexToModel(viewRow);
		if (table.isEditing() && !table.getCellEditor().stopCellEditing()) {
			return;
		}
		action.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "" + modelRow));
	}

	private static void setButtonValue(JButton button, Object value) {
		if (value instanceof Icon) {
			button.setIcon((Icon) value);
			button.setText("");
		} else {
			button.setIcon(null);
			button.setText(value == null ? "" : value.toString());
		}
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		setButtonValue(renderButton, value);
		return renderButton;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column) {
		editorValue = value;
		setButtonValue(editButton, value);
		return editButton;
	}

	public Object getCellEditorValue() {
		return editorValue;
	}

	/**
	 * The button never changes the cell, so ending the edit cancels it and nothing is written back
	 * to the model.
	 */
	@Override
	public boolean stopCellEditing() {
		cancelCellEditing();
		return true;
	}
}
