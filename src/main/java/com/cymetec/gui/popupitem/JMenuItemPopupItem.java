/*
 * Base popup menu item that registers the given ActionListener and adds itself to the given popup
 * menu when it is constructed. Subclasses then set the action command and accelerator in their own
 * initialize().
 */
package com.cymetec.gui.popupitem;

import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class JMenuItemPopupItem extends JMenuItem {
	private JPopupMenu popupMenu = null;
	private ActionListener al = null;

	public JMenuItemPopupItem(ActionListener al, JPopupMenu popupMenu, String text, Icon icon) {
		super(text, icon);
		this.al = al;
		this.popupMenu = popupMenu;
		initializeThis();
	}

	public JMenuItemPopupItem(ActionListener al, JPopupMenu popupMenu, String text) {
		super(text);
		this.al = al;
		this.popupMenu = popupMenu;
		initializeThis();
	}
	
	/**
	 * Runs only after both fields are assigned, because it reads al and popupMenu.
	 */
	protected void initializeThis(){
		addActionListener(al);
		popupMenu.add(this);
	}
}
