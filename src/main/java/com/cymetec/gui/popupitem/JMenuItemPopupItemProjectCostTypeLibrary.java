/*
 * Creates a popup-menu item labelled in the current GeneralData.language, with Alt+P as its
 * accelerator.
 */
package com.cymetec.gui.popupitem;

import com.cymetec.gui.Menu;
import com.cymetec.lib.GeneralData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class JMenuItemPopupItemProjectCostTypeLibrary extends JMenuItemPopupItem
{
	public JMenuItemPopupItemProjectCostTypeLibrary( ActionListener al, JPopupMenu popupMenu )
	{
		super( al, popupMenu, text() );
		initialize();
	}

	protected void initialize()
	{
		// The action command is always the English entry, so the listener gets the same command
		// whatever label is shown.
		this.setActionCommand( Menu.itemsStringEN[4] );
		this.setAccelerator( KeyStroke.getKeyStroke( KeyEvent.VK_P, ActionEvent.ALT_MASK ) );
	}
	
	/**
	 * Static so its result can be passed to the super call before the instance exists; any
	 * language other than Dutch or Spanish gets English.
	 */
	private static String text()
	{
		if ( GeneralData.language.equals( "Dutch" ) )
		{
			return Menu.itemsStringNL[4];
		}
		else if ( GeneralData.language.equals( "Spanish" ) )
		{
			return Menu.itemsStringES[4];
		} 
		else 
		{
			return Menu.itemsStringEN[4];
		}
	}
}
