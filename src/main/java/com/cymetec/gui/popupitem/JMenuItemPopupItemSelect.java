/*
 * Creates the Select popup-menu item with JButtonSelect's label and the ok icon, firing the fixed
 * command "Select" and bound to Alt+S.
 */
package com.cymetec.gui.popupitem;

import com.cymetec.gui.Images;
import com.cymetec.gui.button.JButtonSelect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class JMenuItemPopupItemSelect extends JMenuItemPopupItem
{
	public JMenuItemPopupItemSelect( ActionListener al, JPopupMenu popupMenu )
	{
		super( al, popupMenu, JButtonSelect.text(), Images.ok16ImageIcon);
		initialize();
	}

	protected void initialize()
	{
		// The listener receives this fixed English string whatever label is displayed.
		this.setActionCommand( "Select" );
		this.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_S, ActionEvent.ALT_MASK ) );		
	}
}
