/*
 * Popup item with no icon, the action command "Project cost group" and the Alt+P accelerator. Its
 * label is chosen once from GeneralData.language when it is constructed.
 */
package com.cymetec.gui.popupitem;

import com.cymetec.lib.GeneralData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class JMenuItemPopupItemProjectCostGroup extends JMenuItemPopupItem {
	public JMenuItemPopupItemProjectCostGroup(ActionListener al, JPopupMenu popupMenu) {
		super(al, popupMenu, text());
		initialize();
	}

	protected void initialize(){
		setActionCommand("Project cost group");
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.ALT_MASK));
	}

	/**
	 * Static because it runs as an argument to super(...), before the object exists.
	 */
	private static String text(){
		String text;
		if(GeneralData.language.equals("Dutch")){
			text = "Project kosten groep"; 
		} else if(GeneralData.language.equals("Spanish")){
			text = "Grupo de costo proyecto"; 
		} else if(GeneralData.language.equals("Greek")){
			// Greek, German and any unmatched language all get the English label.
			text = "Project cost group";
		} else if(GeneralData.language.equals("German")){
			text = "Project cost group";
		} else{
			text = "Project cost group"; 
		}
		return text;
	}
}
