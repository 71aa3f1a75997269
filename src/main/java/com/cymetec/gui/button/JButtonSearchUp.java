/*
 * Toolbar button with the up icon and action command "Up". Its label from text() is chosen by
 * comparing GeneralData.language, falls back to English, and has Ctrl-UP appended.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

 public class JButtonSearchUp extends JButtonNavigation {
	public JButtonSearchUp(View view) {
		super(view,Images.up24ImageIcon,"Up",text()+" Ctrl-UP","Up");
	}
	public static String text(){
		if(GeneralData.language.equals("Dutch")){
			return "Omhoog";
		} else
		if(GeneralData.language.equals("Spanish")){
			return "Arriba";
		} else 
		if(GeneralData.language.equals("Greek")){
			return "Up";
		} else if(GeneralData.language.equals("German")){
			return "Nach oben";
		} else {
			return "Up";
		}
	}
 }
