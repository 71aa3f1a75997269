package com.cymetec.lib.renderer;

import com.cymetec.gui.C;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Multi-line renderer for the description column of the estimate, used when estimator.wordWrap is
 * set. The text wraps at word boundaries within the column width, and the row grows to the wrapped
 * height, never below estimator.rowheight. Keeps the font set by markup. Colours set by
 * getCellRenderer are kept as the unselected colours, as DefaultTableCellRenderer does.
 */
@SuppressWarnings("serial")
public class LineWrapCellRenderer extends JTextArea implements TableCellRenderer {

	private static final Border noFocusBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);

	private C estimator = null;

	private Color unselectedForeground = null;
	private Color unselectedBackground = null;

	public LineWrapCellRenderer(C estimator) {
		super();
		this.estimator = estimator;
		setLineWrap(true);
		setWrapStyleWord(true);
		setOpaque(true);
		setBorder(noFocusBorder);
	}

	@Override
	public void setForeground(Color c) {
		super.setForeground(c);
		unselectedForeground = c;
	}

	@Override
	public void setBackground(Color c) {
		super.setBackground(c);
		unselectedBackground = c;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// super.set... so the colours from getCellRenderer stay stored for unselected cells.
		if (isSelected) {
			super.setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
		} else {
			super.setForeground(unselectedForeground != null ? unselectedForeground : table.getForeground());
			super.setBackground(unselectedBackground != null ? unselectedBackground : table.getBackground());
		}

		if (hasFocus) {
			Border border = UIManager.getBorder("Table.focusCellHighlightBorder");
			setBorder(border != null ? border : noFocusBorder);
		} else {
			setBorder(noFocusBorder);
		}

		setText(value == null ? "" : value.toString());

		// The preferred height of a wrapping text area depends on its width, so the column width
		// is set first. Only a changed height is set, otherwise painting would loop.
		setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
		int height = Math.max(getPreferredSize().height, estimator.rowheight);
		if (table.getRowHeight(row) != height) {
			table.setRowHeight(row, height);
		}
		return this;
	}
}
