/*
 * Text button labelled " u " that leaves the current view for the default proposal view of the
 * selected proposal. It is enabled at construction only if the estimator's two selection indices
 * are in range. A click checks them again, then reads the project and proposal numbers,
 * deconstructs the current view, sets menuSwitch to 10 and builds a DefaultProposalView.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.DefaultProposalView;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 public class JButtonU extends JButtonNavigation {
	private ActionListener al = null;
 	public JButtonU(View view) {
		super(view,(String)null,"",text()+" Alt-["," u ");
		setMargin(new Insets(7,7,7,7));
		boolean flag = false; 
		if(
			getEstimator().s0ProposalLibrary!=-1 && getEstimator().s0ProposalLibrary<getEstimator().plib.size() &&
			getEstimator().s1ProposalLibrary!=-1 && getEstimator().s1ProposalLibrary<getEstimator().plib.getSub(getEstimator().s0ProposalLibrary).size()
		){
			flag=true;
		}
		setEnabled(flag);
	
		
		al = new ActionListener() {
		     public void actionPerformed(ActionEvent e) {
				// Checked again because the selection fields can change after the enabled state
				// was set in the constructor.
				if(
						getEstimator().s0ProposalLibrary!=-1 && getEstimator().s0ProposalLibrary<getEstimator().plib.size() &&
						getEstimator().s1ProposalLibrary!=-1 && getEstimator().s1ProposalLibrary<getEstimator().plib.getSub(getEstimator().s0ProposalLibrary).size()
					){
					// Both numbers are read from plib before view.deconstruct() runs. They are
					// then passed, with a final 0, to the new view.
					int projectNumber = getEstimator().plib.getNumber(getEstimator().s0ProposalLibrary);
					int proposalNumber = getEstimator().plib.getNumber(getEstimator().s0ProposalLibrary,getEstimator().s1ProposalLibrary);
					getEstimator().view.deconstruct();
					
					getEstimator().menuSwitch = 10;
					new DefaultProposalView(getEstimator(),projectNumber,proposalNumber,0);
				}
		     }
		};	
		addActionListener(al);
	}
	public static String text(){
		if(GeneralData.language.equals("Dutch")){
			return "Selecteer bovenste deel offerte";
		} else
		if(GeneralData.language.equals("Spanish")){
			return "Seleccione la parte superior de la propuesta";
		} else 
		if(GeneralData.language.equals("Greek")){
			return "Select upper part proposal";
		} else {
			return "Select upper part proposal";
		}
	}
 }
