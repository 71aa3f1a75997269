/*
 * Popup item that reuses the delete button's text and icon and reports the action command
 * "Delete". The Delete key alone triggers it, with no modifier.
 */
package com.cymetec.gui.popupitem;

import com.cymetec.gui.Images;
import com.cymetec.gui.button.JButtonDelete;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class JMenuItemPopupItemDelete extends JMenuItemPopupItem {
	public JMenuItemPopupItemDelete(ActionListener al, JPopupMenu popupMenu) {
		super(al, popupMenu, JButtonDelete.text(), Images.delete16ImageIcon);
		initialize();
	}
	
	protected void initialize(){
		setActionCommand("Delete");
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
	}
}
