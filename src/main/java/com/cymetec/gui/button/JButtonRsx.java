/*
 * Text-only toolbar button that regenerates the front page proposal text from the rsx data. A
 * click builds the proposal from the project data and calls the database's editProject(). It then
 * puts the resulting text into the view's text area and moves focus there.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.GenerateRsxFrontpageProposal;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

 public class JButtonRsx extends JButtonNavigation {
	public JButtonRsx(View view) {
		// The cast selects the superclass constructor overload that takes a String image name.
		super(view,(String)null,"Rsx",text()+" Ctrl-G",altText());
		setMargin(new Insets(7,7,7,7));
		addActionListener(al);
	}
	public static String text(){
		if(GeneralData.language.equals("Dutch")){
			return "Genereer nieuw voorblad inschrijfstaat op basis van het rsx bestand";
		} else 
		if(GeneralData.language.equals("Spanish")){
			return "Generar";
		} else
		if(GeneralData.language.equals("Greek")){
			return "Generate";
		} else
		if(GeneralData.language.equals("German")){
			return "Generate";
		} else {
			return "Generate";
		}
	}
	private static String altText(){
		if(GeneralData.language.equals("Dutch")){
			return "rsx";
		} else 
		if(GeneralData.language.equals("Spanish")){
			return "rsx";
		} else
		if(GeneralData.language.equals("Greek")){
			return "rsx";
		} else
		if(GeneralData.language.equals("German")){
			return "rsx";
		} else {
			return "rsx";
		}
	}	
	/**
	 * The GenerateRsxFrontpageProposal object is not kept, so any effect comes from its
	 * constructor, and that effect happens before the text is read back from plib.
	 */
	private ActionListener al = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			new GenerateRsxFrontpageProposal(getEstimator().plib.getProjectData());			
			getEstimator().database.editProject();
			getView().ta.setText(getEstimator().plib.getFrontpageProposalText());
			// Focus is requested later on the event thread, once the current click handling has
			// finished.
			SwingUtilities.invokeLater(new Runnable() {
			    public void run() {
			    	getView().ta.requestFocus();
			    }
			});
		}
	};
 }
