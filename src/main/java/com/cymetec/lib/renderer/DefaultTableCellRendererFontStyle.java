package com.cymetec.lib.renderer;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that keeps the font set on it before painting. The tables' getCellRenderer
 * and markup set bold, italic and underline on the renderer; DefaultTableCellRenderer would reset
 * the font to table.getFont(), so the font is put back after the superclass has run. Colours
 * survive anyway, because setBackground/setForeground store them as the unselected colours.
 */
@SuppressWarnings("serial")
public class DefaultTableCellRendererFontStyle extends DefaultTableCellRenderer {

	public DefaultTableCellRendererFontStyle() {
		super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// The font chosen by getCellRenderer/markup, read before the superclass replaces it.
		Font font = getFont();
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setFont(font);
		return this;
	}
}
