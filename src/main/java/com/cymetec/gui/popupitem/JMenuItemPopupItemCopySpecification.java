/*
 * Popup item with the copy icon, the action command "Copy specification" and the Alt+C
 * accelerator. Its label is in Dutch or Spanish, and English is the fallback for every other
 * language.
 */
package com.cymetec.gui.popupitem;

import com.cymetec.gui.Images;
import com.cymetec.lib.GeneralData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class JMenuItemPopupItemCopySpecification extends JMenuItemPopupItem {
	public JMenuItemPopupItemCopySpecification(ActionListener al, JPopupMenu popupMenu) {
		super(al, popupMenu, text(), Images.copy16ImageIcon);
		initialize();
	}
	
	protected void initialize(){
		// The action command stays English whatever language the label is in, so a listener can
		// compare it against one fixed string.
		setActionCommand("Copy specification");
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK));
	}
	
	private static String text(){
		String text;
		if(GeneralData.language.equals("Dutch")){
			text = "Kopieer begrotingsregel"; 
		} else if(GeneralData.language.equals("Spanish")){
			text = "Copia especificación"; 
		} else{
			text = "Copy specification"; 
		}
		return text;
	}
}
