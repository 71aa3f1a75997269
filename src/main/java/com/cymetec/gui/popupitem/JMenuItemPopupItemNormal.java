/*
 * Popup item that reuses the normal button's text and icon, reports the action command "Normal",
 * and is triggered by Alt+N.
 */
package com.cymetec.gui.popupitem;

import com.cymetec.gui.Images;
import com.cymetec.gui.button.JButtonNormal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class JMenuItemPopupItemNormal extends JMenuItemPopupItem {
	public JMenuItemPopupItemNormal(ActionListener al, JPopupMenu popupMenu) {
		super(al, popupMenu, JButtonNormal.text(), Images.normal16ImageIcon);
		initialize();
	}
	
	/**
	 * Runs after the base constructor has already added the item to the popup, so the command and
	 * key are set on an item that is already listed.
	 */
	protected void initialize(){
		setActionCommand("Normal");
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.ALT_MASK));
	}
}
