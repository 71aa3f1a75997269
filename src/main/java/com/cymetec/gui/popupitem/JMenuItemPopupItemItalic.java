/*
 * Popup item that reuses the italic button's text and icon and reports the action command
 * "Italic".
 */
package com.cymetec.gui.popupitem;

import com.cymetec.gui.Images;
import com.cymetec.gui.button.JButtonItalic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class JMenuItemPopupItemItalic extends JMenuItemPopupItem {
	public JMenuItemPopupItemItalic(ActionListener al, JPopupMenu popupMenu) {
		super(al, popupMenu, JButtonItalic.text(), Images.italic16ImageIcon);
		initialize();
	}
	
	protected void initialize(){
		setActionCommand("Italic");
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.ALT_MASK));
	}
}
