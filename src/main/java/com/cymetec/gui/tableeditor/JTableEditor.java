/*
 * A cell-selectable JTable over a BaseTableModel that adds Alt formatting shortcuts, a right-click
 * popup menu, select-all-on-edit, saving and restoring of column widths, and per-cell font markup
 * read from the model's library. Subclasses override getCellRenderer and call markup with model
 * indices to style cells. The shortcuts forward to the action listener reached through
 * getEstimator(), which is read during construction, so the model must already supply it then. The
 * right-click menu appears only after setPopupMenu has been called.
 */
package com.cymetec.gui.tableeditor;

import com.cymetec.gui.C;
import com.cymetec.lib.PopupTriggerListener;
import com.cymetec.lib.libraries.Library;
import com.cymetec.lib.tablemodel.BaseTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

@SuppressWarnings("serial")
public class JTableEditor extends JTable
{
	/**
	 * Set by setPopupMenu; the popupItem fields below are not read anywhere in this class.
	 */
	protected JPopupMenu popupMenu = null;

	protected JMenuItem popupItemACopySubstantiation = null;
	protected JMenuItem popupItemACopySpecification  = null;
	protected JMenuItem popupItemACopyLib            = null;
	protected JMenuItem popupItemASelect             = null;
	protected JMenuItem popupItemAInsert             = null;
	protected JMenuItem popupItemADelete             = null;
	protected JMenuItem popupItemACopy               = null;
	protected JMenuItem popupItemACut                = null;
	protected JMenuItem popupItemAPaste              = null;
	
	protected JMenuItem popupItemANormal        = null;
	protected JMenuItem popupItemABold          = null;
	protected JMenuItem popupItemAItalic        = null;
	protected JMenuItem popupItemAUnderline     = null;
	protected JMenuItem popupItemAHighlight     = null;
	protected JMenuItem popupItemAIncluded      = null;
	protected JMenuItem popupItemAD             = null;
	protected JMenuItem popupItemAP             = null;
	protected JMenuItem popupItemAC             = null;

	protected JMenuItem popupItemAProjectCostGroup = null;
	protected JMenuItem popupItemADefaultCostGroup = null;

	public JTableEditor( BaseTableModel model )
	{
		super( model );
		initialize();
	}
	
	private void initialize()
	{
		this.setCellSelectionEnabled( true );
		this.getTableHeader().setReorderingAllowed( false );
		this.setFillsViewportHeight( true );
		this.setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ) );

		// The insert editor gets no formatting shortcuts; the listener is read once here, so these
		// bindings keep that one instance even if the view later holds another.
		if ( !( this instanceof JTableEditorInsert ) ) // not for the InsertTableEditor!
		{
			final ActionListener al = getEstimator().view.al;
			
			InputMap inputMap = this.getInputMap( JComponent.WHEN_FOCUSED );
			ActionMap actionMap = this.getActionMap();

			// Each Alt binding wraps the key in a new ActionEvent carrying a command string, e.g.
			// Alt+U sends "Underline", the same command JMenuItemPopupItemUnderline uses, so the
			// listener treats keys and menu clicks alike.
			inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_N, ActionEvent.ALT_MASK ), "Normal");
			actionMap.put( "Normal", new AbstractAction()
			{	
		        @Override
		        public void actionPerformed( ActionEvent ae )
		        {
					// The event source is this anonymous action, not the table.
					al.actionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "Normal" ) );
		        }
		    });

			inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_B, ActionEvent.ALT_MASK ), "Bold");
			actionMap.put( "Bold", new AbstractAction()
			{	
		        @Override
		        public void actionPerformed( ActionEvent ae )
		        {
					al.actionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "Bold" ) );
		        }
		    });
	
			inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_R, ActionEvent.ALT_MASK ), "Italic");
			actionMap.put( "Italic", new AbstractAction()
			{	
		        @Override
		        public void actionPerformed( ActionEvent ae )
		        {
					al.actionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "Italic" ) );
		        }
		    });
	
			inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_U, ActionEvent.ALT_MASK ), "Underline");
			actionMap.put( "Underline", new AbstractAction()
			{	
		        @Override
		        public void actionPerformed( ActionEvent ae )
		        {
					al.actionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "Underline" ) );
		        }
		    });
	
			inputMap.put( KeyStroke.getKeyStroke( KeyEvent.VK_H, ActionEvent.ALT_MASK ), "Highlight");
			actionMap.put( "Highlight", new AbstractAction()
			{	
		        @Override
		        public void actionPerformed( ActionEvent ae )
		        {
					al.actionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "Highlight" ) );
		        }
		    });
		}	
	}

	/**
	 * Each call adds another mouse listener, so calling it twice adds a second one.
	 */
	public void setPopupMenu( JPopupMenu popupMenu )
	{
		this.popupMenu = popupMenu;
		this.addMouseListener( new PopupTriggerListener( popupMenu )
		{
			@Override
			public void mousePressed( MouseEvent ev )
			{
				// A right-click focuses the table and moves the selection to the clicked cell only
				// if that cell is not already selected, so an existing multi-cell selection
				// survives and the popup acts on it.
				if ( SwingUtilities.isRightMouseButton( ev ) )
				{
					JTableEditor.this.grabFocus();

					Point point = ev.getPoint();
					int rowNumber = JTableEditor.this.rowAtPoint ( point );
					int columnNumber = JTableEditor.this.columnAtPoint ( point );
					boolean isSelected = JTableEditor.this.isCellSelected( rowNumber, columnNumber );
					if ( !isSelected )
					{
						JTableEditor.this.changeSelection( rowNumber, columnNumber, false, false );
					}			
				}
				// Where the press is the popup trigger (Linux, macOS) the popup is shown here.
				super.mousePressed( ev );
			}
		});
	}
	
	/**
	 * Captured when fields are initialised, after JTable's constructor; later setGridColor calls
	 * do not reach the borders.
	 */
	Color red = Color.RED;
	Color gridColor = getGridColor();
	/**
	 * Indexed by a four-bit mask where a red north, east, south or west edge adds 8, 4, 2 or 1;
	 * e.g. index 5 has east and west red, north and south in the grid colour. Each row holds one
	 * border.
	 */
	protected final Border[][] borders = {
			{new ZoneBorder( gridColor, gridColor, gridColor, gridColor )},
			{new ZoneBorder( gridColor, gridColor, gridColor, red )},
			{new ZoneBorder( gridColor, gridColor, red, gridColor  )},
			{new ZoneBorder( gridColor, gridColor, red, red )},
			{new ZoneBorder( gridColor, red, gridColor, gridColor )},
			{new ZoneBorder( gridColor, red, gridColor, red )},
			{new ZoneBorder( gridColor, red, red, gridColor  )},
			{new ZoneBorder( gridColor, red, red, red  )},
			{new ZoneBorder( red, gridColor, gridColor, gridColor )},
			{new ZoneBorder( red, gridColor, gridColor, red )},
			{new ZoneBorder( red, gridColor, red, gridColor )},
			{new ZoneBorder( red, gridColor, red, red )},
			{new ZoneBorder( red, red, gridColor, gridColor )},
			{new ZoneBorder( red, red, gridColor, red )},
			{new ZoneBorder( red, red, red, gridColor )},
			{new ZoneBorder( red, red, red, red )}
		};

	/**
	 * Only key-started edits select all text; these private flags are not changed anywhere in this
	 * class.
	 */
	private boolean isSelectAllForMouseEvent = false;
    private boolean isSelectAllForActionEvent = false;
    private boolean isSelectAllForKeyEvent = true;

    @Override
    public boolean editCellAt( int row, int column, EventObject e )
    {
        // The editor starts first so that getEditorComponent returns it inside selectAll; the
        // super result is returned unchanged.
        boolean result = super.editCellAt( row, column, e );
        
        if ( isSelectAllForMouseEvent || isSelectAllForActionEvent || isSelectAllForKeyEvent )
        {
            selectAll( e );
        }
        
        return result;
    }

    /*
     *  Select the text when editing on a text related cell is started
     */
    private void selectAll( EventObject e )
    {
        // Editors that are not text components are left untouched.
        final Component editor = getEditorComponent();

        if ( editor != null && editor instanceof JTextComponent )
        {
            // JTable's two-argument editCellAt passes a null event, and then the text is selected
            // regardless of the flags.
            if ( e == null )
            {
                ((JTextComponent) editor).selectAll();
                return;
            }
            //  Typing in the cell was used to activate the editor
            if ( e instanceof KeyEvent && isSelectAllForKeyEvent )
            {
                ((JTextComponent) editor).selectAll();
                return;
            }
            //  F2 was used to activate the editor
            if ( e instanceof ActionEvent && isSelectAllForActionEvent )
            {
                ((JTextComponent) editor).selectAll();
                return;
            }
            //  A mouse click was used to activate the editor.
			//  Generally this is a double click and the second mouse click is
			//  passed to the editor which would remove the text selection unless
			//  we use the invokeLater()
            if ( e instanceof MouseEvent && isSelectAllForMouseEvent )
            {
                SwingUtilities.invokeLater( new Runnable()
                {
                    public void run()
                    {
                        ((JTextComponent) editor).selectAll();
                    }
                });
            }
        }
    }

	// get column-widths
	public void getColumnWidth( int[] columnWidth, boolean[] columnWidthChange )
	{
		// Copies each live width into the caller's array and flags only the columns that changed;
		// flags of unchanged columns are not cleared here. The loop is bounded by the array
		// length, not by the column count.
		for (int i = 0; i < columnWidth.length; i++ )
		{
			if ( columnWidth[i] != this.getColumnModel().getColumn( i ).getWidth() )
			{
				columnWidth[i] = this.getColumnModel().getColumn(i).getWidth();
				columnWidthChange[i] = true;
			}
		}
	}
	
	// set column-widths
	public void setColumnWidth( int[] columnWidth )
	{
		// A zero first width is taken to mean no widths were stored, e.g. a freshly allocated
		// array, so the table keeps its own widths. Only preferred widths are set, so the resize
		// mode can still adjust them.
		if ( columnWidth[0] != 0 )
		{
			for ( int i = 0; i < columnWidth.length; i++ )
			{
				this.getColumnModel().getColumn( i ).setPreferredWidth( columnWidth[i] );
			}
		}
	}
	
	// ZoneBorder ------------------------------------------------------------
	
	class ZoneBorder implements Border
	{
		/**
		 * Each edge is one pixel thick, matching the insets reported below.
		 */
		private static final int WIDTH = 1;
	
		/**
		 * A null colour leaves that edge unpainted.
		 */
		private Color colorN, colorE, colorS, colorW;
	
		public ZoneBorder( Color colorN, Color colorE, Color colorS, Color colorW )
		{
			this.colorN = colorN;
			this.colorE = colorE;
			this.colorS = colorS;
			this.colorW = colorW;
		}
	
		@Override
		public boolean isBorderOpaque()
		{
			return false;
		}
	
		@Override
		public Insets getBorderInsets( Component c )
		{
			return new Insets( WIDTH, WIDTH, WIDTH, WIDTH );
		}
	
		@Override
		public void paintBorder( Component c, Graphics g, int x, int y, int width, int height )
		{
			// The caller's colour is restored at the end because the same Graphics goes on to
			// paint the rest of the component.
			Color old = g.getColor();
			if ( colorN != null )
			{
				g.setColor( colorN );
				g.fillRect( x, y, width, WIDTH );
			}
			if ( colorE != null )
			{
				g.setColor(colorE);
				// The east and south edges sit on the last pixel inside the area; e.g. width 80
				// puts the east strip at x + 79.
				g.fillRect( x + width - WIDTH, y, WIDTH, height );
			}
			if ( colorS != null )
			{
				g.setColor(colorS);
				g.fillRect( x, y + height - WIDTH, width, WIDTH );
			}
			if ( colorW != null )
			{
				g.setColor(colorW);
				g.fillRect( x, y, WIDTH, height );
			}
			g.setColor( old );
		}
	}
	
	/**
	 * Applies the library's bold, italic and underline flags for the given model cell to the
	 * renderer's component and returns the same renderer object.
	 */
	public TableCellRenderer markup( TableCellRenderer c, int row, int column )
	{
		// Style flags add up: bold 1 plus italic 2 gives 3, bold italic.
		int fontType = Font.PLAIN;
		Font font = ((Component) c).getFont();
		if ( ((BaseTableModel)getModel()).getLib().isBold( row, column ) )
		{ fontType += Font.BOLD; }
		if ( ((BaseTableModel)getModel()).getLib().isItalic( row, column ) )
		{ fontType += Font.ITALIC; }
		// A font is derived in both cases, so underline left over from a previous cell is removed.
		if ( ((BaseTableModel)getModel()).getLib().isUnderline( row, column ) )
		{ font = font.deriveFont( C.fontAttributes ); }
		else
		{ font = font.deriveFont( C.fontAttributesNoUnderLine ); }
		// The style is derived after the attribute map, so the final font carries the bold and
		// italic from the flags.
		font = font.deriveFont( fontType );
		((Component) c).setFont( font );
		return c;
	}

	@Override
	public BaseTableModel getModel()
	{
		// The constructor accepts only a BaseTableModel, so this cast holds unless setModel is
		// later given another type.
		return (BaseTableModel) super.getModel();
	}

	protected C getEstimator()
	{
		return getModel().getEstimator();
	}
	
	protected boolean isMenuSwitch( int menuItem )
	{
		return getModel().getView().isMenuSwitch( menuItem );
	}
	
	public Library< ? > getLib()
	{
		return getModel().getLib();
	}
}
