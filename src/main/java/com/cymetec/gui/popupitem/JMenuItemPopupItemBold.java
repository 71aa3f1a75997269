/*
 * Popup item that reuses the bold button's text and icon. The listener receives "Bold" as the
 * command of each ActionEvent this item fires, and Alt+B triggers it.
 */
package com.cymetec.gui.popupitem;

import com.cymetec.gui.Images;
import com.cymetec.gui.button.JButtonBold;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class JMenuItemPopupItemBold extends JMenuItemPopupItem {
	public JMenuItemPopupItemBold(ActionListener al, JPopupMenu popupMenu) {
		super(al, popupMenu, JButtonBold.text(), Images.bold16ImageIcon);
		initialize();
	}
	
	protected void initialize(){
		setActionCommand("Bold");
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.ALT_MASK));
	}
}
