/*
 * Popup item with no icon. Its label is entry 5 of the Dutch, Spanish or English menu strings,
 * while its action command is always the English entry.
 */
package com.cymetec.gui.popupitem;

import com.cymetec.gui.Menu;
import com.cymetec.lib.GeneralData;

import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

public class JMenuItemPopupItemCopyCostTypeLibrary extends JMenuItemPopupItem {
	public JMenuItemPopupItemCopyCostTypeLibrary(ActionListener al, JPopupMenu popupMenu) {
		super(al, popupMenu, text());
		initialize();
	}
	
	protected void initialize(){
		setActionCommand(Menu.itemsStringEN[5]);
	}
	
	/**
	 * Static so it can run inside the super(...) call, before the instance exists.
	 */
	private static String text(){
		String text;
		if(GeneralData.language.equals("Dutch")){
			text = Menu.itemsStringNL[5]; 
		} else if(GeneralData.language.equals("Spanish")){
			text = Menu.itemsStringES[5]; 
		} else{
			text = Menu.itemsStringEN[5]; 
		}
		return text;
	}
}
