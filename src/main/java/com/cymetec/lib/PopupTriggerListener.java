package com.cymetec.lib;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows a popup menu where the mouse is, on the popup trigger of the platform (press or release).
 */
public class PopupTriggerListener extends MouseAdapter {

	private JPopupMenu popupMenu = null;

	public PopupTriggerListener(JPopupMenu popupMenu) {
		this.popupMenu = popupMenu;
	}

	@Override
	public void mousePressed(MouseEvent ev) {
		showPopup(ev);
	}

	@Override
	public void mouseReleased(MouseEvent ev) {
		showPopup(ev);
	}

	private void showPopup(MouseEvent ev) {
		if (ev.isPopupTrigger() && popupMenu != null) {
			popupMenu.show(ev.getComponent(), ev.getX(), ev.getY());
		}
	}
}
