/*
 * Popup item labelled with the highlight button's text and a 16 by 16 pink ColorIcon instead of an
 * image file. It reports the action command "Highlight", and Alt+H triggers it.
 */
package com.cymetec.gui.popupitem;

import com.cymetec.gui.button.JButtonHighlight;
import com.cymetec.lib.ColorIcon;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class JMenuItemPopupItemHighlight extends JMenuItemPopupItem {
	public JMenuItemPopupItemHighlight(ActionListener al, JPopupMenu popupMenu) {
		super(al, popupMenu, JButtonHighlight.text(), icon());
		initialize();
	}
	
	protected void initialize(){
		setActionCommand("Highlight");
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.ALT_MASK));
	}
	
	/**
	 * Static because it is called inside super(...), before the object exists; each item gets its
	 * own new icon.
	 */
	private static ColorIcon icon(){
		ColorIcon colorIcon = new ColorIcon(16, 16);
		colorIcon.setColor(Color.PINK);
		return colorIcon;
	}
}
