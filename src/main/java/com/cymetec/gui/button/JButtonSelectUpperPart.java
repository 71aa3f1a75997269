/*
 * Text-only toolbar button that update() enables only while the estimator holds a valid two-level
 * proposal library selection.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

import java.awt.Insets;

 public class JButtonSelectUpperPart extends JButtonNavigation {
	public JButtonSelectUpperPart(View view) {
		super(view,(String)null,"SelectUpperPart",text(),text());
		setMargin(new Insets(7,7,7,7));
		update();
	}
	public static String text(){
		if(GeneralData.language.equals("Dutch")){
			return "Selecteer bovenste deel";
		} else
		if(GeneralData.language.equals("Spanish")){
			return "Seleccione la parte superior";
		} else 
		if(GeneralData.language.equals("Greek")){
			return "Select upper part";
		} else {
			return "Select upper part";
		}
	}
	public void update(){
		boolean flag = false; 
		// s0 must not be -1 and must be below plib.size(), and s1 is checked the same way against
		// the sub-list at s0. The && stops before getSub when s0 fails. For example, with plib
		// size 3, s0 0 and sub size 2, an s1 of 1 enables the button.
		if(
			getEstimator().s0ProposalLibrary!=-1 && getEstimator().s0ProposalLibrary<getEstimator().plib.size() &&
			getEstimator().s1ProposalLibrary!=-1 && getEstimator().s1ProposalLibrary<getEstimator().plib.getSub(getEstimator().s0ProposalLibrary).size()
		){
			flag=true;
		}
		setEnabled(flag);
	}
 }
