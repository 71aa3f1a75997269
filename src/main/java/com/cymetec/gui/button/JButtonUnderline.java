/*
 * Toolbar button with the underline icon and action command "Underline". text() returns a label
 * for Dutch, Spanish, German or Romanian and English otherwise, with Alt-U appended.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

 public class JButtonUnderline extends JButtonNavigation {
	public JButtonUnderline(View view) {
		super(view,Images.underline24ImageIcon,"Underline",text()+" Alt-U","Underline");
	}
	public static String text(){
		if(GeneralData.language.equals("Dutch")){
			return "Onderstrepen";
		} else
		if(GeneralData.language.equals("Spanish")){
			return "Subrayado";
		} else 
		if(GeneralData.language.equals("Greek")){
			return "Underline";
		} else if(GeneralData.language.equals("German")){
			return "Unterstreichen";
		} else if(GeneralData.language.equals("Romanian")){
			return "Sublinia";
		} else {
			return "Underline";
		}
	}
 }
