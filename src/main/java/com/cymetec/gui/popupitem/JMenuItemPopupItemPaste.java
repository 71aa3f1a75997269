/*
 * Popup item that reuses the paste button's text and icon and reports the action command "Paste".
 */
package com.cymetec.gui.popupitem;

import com.cymetec.gui.Images;
import com.cymetec.gui.button.JButtonPaste;

import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class JMenuItemPopupItemPaste extends JMenuItemPopupItem {
	public JMenuItemPopupItemPaste(ActionListener al, JPopupMenu popupMenu) {
		super(al, popupMenu, JButtonPaste.text(), Images.paste16ImageIcon);
		initialize();
	}
	
	protected void initialize(){
		setActionCommand("Paste");
		// The key code is given as a raw number, with no modifier keys.
		setAccelerator(KeyStroke.getKeyStroke(65487, 0));
	}
}
