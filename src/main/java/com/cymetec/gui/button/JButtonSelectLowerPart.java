/*
 * Text-only toolbar button that update() enables only while the estimator holds a valid two-level
 * proposal library selection.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

import java.awt.Insets;

 public class JButtonSelectLowerPart extends JButtonNavigation {
	public JButtonSelectLowerPart(View view) {
		super(view,(String)null,"SelectLowerPart",text(),text());
		setMargin(new Insets(7,7,7,7));
		update();
	}
	public static String text(){
		if(GeneralData.language.equals("Dutch")){
			return "Selecteer onderste deel";
		} else
		if(GeneralData.language.equals("Spanish")){
			return "Seleccione la parte inferior";
		} else 
		if(GeneralData.language.equals("Greek")){
			return "Select lower part";
		} else {
			return "Select lower part";
		}
	}
	public void update(){
		boolean flag = false; 
		// s0 must not be -1 and must be below plib.size(), and s1 is checked the same way against
		// the sub-list at s0. The && stops before getSub when s0 fails. For example, with plib
		// size 3, s0 2 and sub size 4, an s1 of 4 disables the button.
		if(
			getEstimator().s0ProposalLibrary!=-1 && getEstimator().s0ProposalLibrary<getEstimator().plib.size() &&
			getEstimator().s1ProposalLibrary!=-1 && getEstimator().s1ProposalLibrary<getEstimator().plib.getSub(getEstimator().s0ProposalLibrary).size()
		){
			flag=true;
		}
		setEnabled(flag);
	}
 }
