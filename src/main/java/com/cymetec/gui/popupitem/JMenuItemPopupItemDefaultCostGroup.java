/*
 * Popup item with no icon, the action command "Default cost group" and the Alt+D accelerator. Its
 * label is chosen once from GeneralData.language when it is constructed.
 */
package com.cymetec.gui.popupitem;

import com.cymetec.lib.GeneralData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class JMenuItemPopupItemDefaultCostGroup extends JMenuItemPopupItem {
	public JMenuItemPopupItemDefaultCostGroup(ActionListener al, JPopupMenu popupMenu) {
		super(al, popupMenu, text());
		initialize();
	}
	
	protected void initialize(){
		setActionCommand("Default cost group");
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.ALT_MASK));
	}
	
	/**
	 * Static because it runs as an argument to super(...), before the object exists.
	 */
	private static String text(){
		String text;
		if(GeneralData.language.equals("Dutch")){
			text = "Standaard kosten groep"; 
		} else if(GeneralData.language.equals("Spanish")){
			text = "Grupo de costo estándar"; 
		} else if(GeneralData.language.equals("Greek")){
			text = "Default cost group";
		} else if(GeneralData.language.equals("German")){
			text = "Default cost group";
		} else{
			text = "Default cost group"; 
		}
		return text;
	}
}
