/*
 * Table editor for the insert table: 26-pixel rows, no formatting shortcuts (JTableEditor skips
 * them for this type), and plain black-on-white cells without markup.
 */
package com.cymetec.gui.tableeditor;

import com.cymetec.lib.tablemodel.BaseTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
public class JTableEditorInsert extends JTableEditor
{
	public JTableEditorInsert( BaseTableModel model )
	{
		super( model );
		setRowHeight( 26 );
	}
	
	@Override
	public TableCellRenderer getCellRenderer( int row, int column )
	{
		TableCellRenderer c = super.getCellRenderer( row, column );
		
		// Only columns before the last two are reset; e.g. with six column names, columns 0 to 3
		// become plain, and columns 4 and 5 keep whatever the renderer last had.
		if ( column < getModel().getColumnNames().length - 2 )
		{
			((Component) c).setForeground( Color.BLACK );
			((Component) c).setBackground( Color.WHITE );

			int fontType = Font.PLAIN;
			// skip markup for this table
			Font font = ((Component) c).getFont();
			font = font.deriveFont( fontType );
			((Component) c).setFont( font );
		}		
		
		return c;
	}
}
