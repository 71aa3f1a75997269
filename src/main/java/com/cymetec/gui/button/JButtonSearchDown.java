/*
 * Toolbar button with the down icon and action command "Down". Its text() picks a label by
 * GeneralData.language, falls back to English for any unmatched language, and has the Ctrl-DOWN
 * shortcut appended.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

 public class JButtonSearchDown extends JButtonNavigation {
	public JButtonSearchDown(View view) {
		super(view,Images.down24ImageIcon,"Down",text()+" Ctrl-DOWN","Down");
	}
	public static String text(){
		if(GeneralData.language.equals("Dutch")){
			return "Omlaag";
		} else
		if(GeneralData.language.equals("Spanish")){
			return "Abajo";
		} else 
		if(GeneralData.language.equals("Greek")){
			return "Down";
		} else if(GeneralData.language.equals("German")){
			return "Nach unten";
		} else {
			return "Down";
		}
	}
 }
