/*
 * Text-only toolbar button with action command "Default cost group". text() gives a long localized
 * phrase and altText() a shorter one, and both choose by GeneralData.language with English as the
 * fallback.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

import java.awt.Insets;

 public class JButtonSelectDefaultCostGroup extends JButtonNavigation {
	public JButtonSelectDefaultCostGroup(View view) {
		// The cast picks the superclass overload that takes a String image name, and null supplies
		// no name.
		super(view,(String)null,"Default cost group",text(),altText());
		// Adds seven pixels of padding on each side of the label.
		setMargin(new Insets(7,7,7,7));
	}
	public static String text(){
		if(GeneralData.language.equals("Dutch")){
			return "Selecteer standaard kosten groep";
		} else
		if(GeneralData.language.equals("Spanish")){
			return "Seleccione grupo estándar";
		} else 
		if(GeneralData.language.equals("Greek")){
			return "Select default cost group";
		} else if(GeneralData.language.equals("German")){
			return "Select default cost group";
		} else {
			return "Select default cost group";
		}
	}
	private static String altText(){
		if(GeneralData.language.equals("Dutch")){
			return "standaard kosten groep";
		} else 
		if(GeneralData.language.equals("Spanish")){
			return "grupo estándar";
		} else
		if(GeneralData.language.equals("Greek")){
			return "default cost group";
		} else
		if(GeneralData.language.equals("German")){
			return "default cost group";
	   } else {
			return "default cost group";
		}
	}
 }
