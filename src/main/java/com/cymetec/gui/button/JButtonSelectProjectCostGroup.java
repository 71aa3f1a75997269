/*
 * Text-only toolbar button with action command "Project cost group". text() gives a long localized
 * phrase and altText() a shorter one, and both choose by GeneralData.language with English as the
 * fallback.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

import java.awt.Insets;

 public class JButtonSelectProjectCostGroup extends JButtonNavigation {
	public JButtonSelectProjectCostGroup(View view) {
		// The cast picks the superclass overload that takes a String image name, and null supplies
		// no name.
		super(view,(String)null,"Project cost group",text(),altText());
		// Adds seven pixels of padding on each side of the label.
		setMargin(new Insets(7,7,7,7));
	}
	public static String text(){
		if(GeneralData.language.equals("Dutch")){
			return "Selecteer project kosten groep";
		} else
		if(GeneralData.language.equals("Spanish")){
			return "Seleccione grupo proyecto";
		} else 
		if(GeneralData.language.equals("Greek")){
			return "Select project cost group";
		} else if(GeneralData.language.equals("German")){
			return "Select project cost group";
		} else {
			return "Select project cost group";
		}
	}
	private static String altText(){
		if(GeneralData.language.equals("Dutch")){
			return "project kosten groep";
		} else 
		if(GeneralData.language.equals("Spanish")){
			return "grupo proyecto";
		} else
		if(GeneralData.language.equals("Greek")){
			return "project cost group";
		} else
		if(GeneralData.language.equals("German")){
			return "project cost group";
	   } else {
			return "project cost group";
		}
	}
 }
