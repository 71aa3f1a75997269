/*
 * Popup item that reuses the cut button's text and icon and reports the action command "Cut".
 */
package com.cymetec.gui.popupitem;

import com.cymetec.gui.Images;
import com.cymetec.gui.button.JButtonCut;

import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class JMenuItemPopupItemCut extends JMenuItemPopupItem {
	public JMenuItemPopupItemCut(ActionListener al, JPopupMenu popupMenu) {
		super(al, popupMenu, JButtonCut.text(), Images.cut16ImageIcon);
		initialize();
	}
	
	protected void initialize(){
		setActionCommand("Cut");
		// The key code is given as a raw number, with no modifier keys.
		setAccelerator(KeyStroke.getKeyStroke(65489, 0));
	}
}
