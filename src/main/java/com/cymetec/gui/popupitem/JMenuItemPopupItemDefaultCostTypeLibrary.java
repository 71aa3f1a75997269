/*
 * Popup item with no icon. Its label is entry 3 of the Dutch, Spanish or English menu string
 * arrays, its action command is always English entry 3, and Alt+D triggers it.
 */
package com.cymetec.gui.popupitem;

import com.cymetec.gui.Menu;
import com.cymetec.lib.GeneralData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class JMenuItemPopupItemDefaultCostTypeLibrary extends JMenuItemPopupItem {
	public JMenuItemPopupItemDefaultCostTypeLibrary(ActionListener al, JPopupMenu popupMenu) {
		super(al, popupMenu, text());
		initialize();
	}
	
	protected void initialize(){
		setActionCommand(Menu.itemsStringEN[3]);
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.ALT_MASK));
	}
	
	/**
	 * Any language other than Dutch or Spanish falls back to the English array.
	 */
	private static String text(){
		String text;
		if(GeneralData.language.equals("Dutch")){
			text = Menu.itemsStringNL[3]; 
		} else if(GeneralData.language.equals("Spanish")){
			text = Menu.itemsStringES[3]; 
		} else{
			text = Menu.itemsStringEN[3]; 
		}
		return text;
	}
}
