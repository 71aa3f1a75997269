/*
 * Creates the Underline popup-menu item with JButtonUnderline's label and the underline icon,
 * bound to Alt+U.
 */
package com.cymetec.gui.popupitem;

import com.cymetec.gui.Images;
import com.cymetec.gui.button.JButtonUnderline;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class JMenuItemPopupItemUnderline extends JMenuItemPopupItem
{
	public JMenuItemPopupItemUnderline( ActionListener al, JPopupMenu popupMenu )
	{
		super( al, popupMenu, JButtonUnderline.text(), Images.underline16ImageIcon );

		initialize();
	}

	protected void initialize()
	{
		// This is the same command string that JTableEditor's Alt+U binding sends, so both reach
		// the listener identically.
		this.setActionCommand( "Underline" );
		this.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_U, ActionEvent.ALT_MASK ) );
	}
}
