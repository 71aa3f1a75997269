/*
 * Popup item that reuses the insert button's text and icon and reports the action command
 * "Insert". The Insert key alone triggers it, with no modifier.
 */
package com.cymetec.gui.popupitem;

import com.cymetec.gui.Images;
import com.cymetec.gui.button.JButtonInsert;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class JMenuItemPopupItemInsert extends JMenuItemPopupItem {
	public JMenuItemPopupItemInsert(ActionListener al, JPopupMenu popupMenu) {
		super(al, popupMenu, JButtonInsert.text(), Images.insert16ImageIcon);
		initialize();
	}
	
	protected void initialize(){
		setActionCommand("Insert");
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0));
	}
}
