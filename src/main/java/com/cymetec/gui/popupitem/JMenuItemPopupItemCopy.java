/*
 * Popup item that reuses the copy button's text and icon and reports the action command "Copy".
 */
package com.cymetec.gui.popupitem;

import com.cymetec.gui.Images;
import com.cymetec.gui.button.JButtonCopy;

import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class JMenuItemPopupItemCopy extends JMenuItemPopupItem {
	public JMenuItemPopupItemCopy(ActionListener al, JPopupMenu popupMenu) {
		super(al, popupMenu, JButtonCopy.text(), Images.copy16ImageIcon);
		initialize();
	}
	
	protected void initialize(){
		setActionCommand("Copy");
		// The key code is given as a raw number, with no modifier keys.
		setAccelerator(KeyStroke.getKeyStroke(65485, 0));	
	}
}
