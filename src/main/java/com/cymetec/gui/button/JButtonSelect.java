/*
 * Toolbar button with the OK icon and action command "Select". Unlike most of these buttons, the
 * text it passes to the superclass carries no shortcut suffix.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

 public class JButtonSelect extends JButtonNavigation {
	public JButtonSelect(View view) {
		super(view,Images.ok24ImageIcon,"Select",text(),"Select");
	}
	/**
	 * Any language that is not listed returns the English word, and Greek also returns it
	 * explicitly.
	 */
	public static String text(){
		if(GeneralData.language.equals("Dutch")){
			return "Selecteren";
		} else
		if(GeneralData.language.equals("Spanish")){
			return "Seleccionar";
		} else 
		if(GeneralData.language.equals("Greek")){
			return "Select";
		} else if(GeneralData.language.equals("German")){
			return "Wählenn";
		} else if(GeneralData.language.equals("Romanian")){
			return "Selectati";
		} else {
			return "Select";
		}
	}
 }
