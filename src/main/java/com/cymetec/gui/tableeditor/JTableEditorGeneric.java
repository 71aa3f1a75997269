/*
 * Table editor for library rows with 26-pixel rows: it tints highlighted rows light grey, applies
 * font markup, and paints active rows red. Only columns within columnNames are styled, and while
 * menu switch 0, 8 or 21 is on, the row at activeProjectCopyIndex gets its own colour.
 */
package com.cymetec.gui.tableeditor;

import com.cymetec.lib.tablemodel.BaseTableModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
public class JTableEditorGeneric extends JTableEditor
{
	int buttons = 0;
	String[] columnNames = null;

	public JTableEditorGeneric( BaseTableModel model, String[] columnNames )
	{
		super( model );
		this.columnNames = columnNames;		
		initialize();
	}

	private void initialize()
	{
		setRowHeight( 26 );
	}

	@Override
	public TableCellRenderer getCellRenderer( int row, int column )
	{
		TableCellRenderer c = super.getCellRenderer(row, column);
		// The library is addressed by model row, so sorting does not misplace styles; the view
		// column is used as is, which holds because column reordering is disabled.
		int rowModel = convertRowIndexToModel( row );
		if ( column < columnNames.length )
		{
			if ( getLib().isHighLight( rowModel ) )
			{
				((Component) c).setBackground( Color.LIGHT_GRAY );
			}
			else {
				((Component) c).setBackground( Color.WHITE );
			}
	
			c = markup( c, rowModel, column );
			
			if ( !isMenuSwitch( 0 ) && !isMenuSwitch( 8 ) && 
					!isMenuSwitch( 21 ) )
			{
				if ( !getLib().isActive( rowModel ) )
					((Component) c).setForeground( Color.BLACK );
				else if ( getLib().isActive( rowModel ) )
					((Component) c).setForeground( Color.RED );
			}
			else if ( isMenuSwitch( 0 ) || isMenuSwitch( 8 ) ||
					isMenuSwitch( 21 ) )
			{
				// For an inactive row matching activeProjectCopyIndex, switch 0 or 21 gives
				// magenta and switch 8 gives black; 8 is tested last, so with switches 0 and 8
				// both on the row ends black.
				if ( !getLib().isActive( rowModel ) && rowModel != getEstimator().activeProjectCopyIndex )
				{
					((Component) c).setForeground( Color.BLACK );
				}
				else if ( getLib().isActive( rowModel ) )
				{
					((Component) c).setForeground( Color.RED );
				}
				else if ( !getLib().isActive( rowModel ) && rowModel == getEstimator().activeProjectCopyIndex )
				{
					if ( isMenuSwitch( 0 ) || isMenuSwitch( 21 ) )
					{
						((Component) c).setForeground( Color.MAGENTA );
					}

					if ( isMenuSwitch( 8 ) )
					{
						((Component) c).setForeground( Color.BLACK );
					}
				}
			}
		}		
		return c;
	}
}
