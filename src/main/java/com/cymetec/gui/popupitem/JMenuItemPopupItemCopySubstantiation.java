/*
 * Popup item with the OK icon, the action command "Copy substantiation" and the Alt+S accelerator.
 * Its label is in Dutch or Spanish, and English covers every other language.
 */
package com.cymetec.gui.popupitem;

import com.cymetec.gui.Images;
import com.cymetec.lib.GeneralData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class JMenuItemPopupItemCopySubstantiation extends JMenuItemPopupItem {
	public JMenuItemPopupItemCopySubstantiation(ActionListener al, JPopupMenu popupMenu) {
		super(al, popupMenu, text(), Images.ok16ImageIcon);
		initialize();
	}
	
	protected void initialize(){
		// Unlike the label from text(), this string does not change with GeneralData.language, so
		// listeners match it the same way in every language.
		setActionCommand("Copy substantiation");
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.ALT_MASK));
	}
	
	private static String text(){
		String text;
		if(GeneralData.language.equals("Dutch")){
			text = "Kopieer onderbouwing"; 
		} else if(GeneralData.language.equals("Spanish")){
			text = "Copia sustanciación"; 
		} else{
			text = "Copy substantiation"; 
		}
		return text;
	}
}
