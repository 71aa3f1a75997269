package com.cymetec.gui.popupitem;

import com.cymetec.lib.GeneralData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class JMenuItemPopupItemIncluded extends JMenuItemPopupItem {
	public JMenuItemPopupItemIncluded(ActionListener al, JPopupMenu popupMenu) {
		super(al, popupMenu, text());
		initialize();
	}
	
	protected void initialize(){
		setActionCommand("Included");
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.ALT_MASK));
	}
	
	private static String text(){
		// Starts as null, but every branch of the chain assigns it, so a label is always returned.
		String text = null;
		if(GeneralData.language.equals("Dutch")){
			text="Inclusief"; 
		} else if(GeneralData.language.equals("Spanish")){
			text="Incluido"; 
		} else if(GeneralData.language.equals("Greek")){
			text = "Included";
		} else if(GeneralData.language.equals("German")){
			// German gets its own word here, while Greek gets the English label.
			text = "Inbegriffen";
		} else{
			text="Included"; 
		}
		return text;
	}
}
