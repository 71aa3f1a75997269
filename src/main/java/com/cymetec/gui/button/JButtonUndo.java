/*
 * Toolbar button that calls View.undo() on click unless the view is in one of four excluded menu
 * states. It starts enabled only when the view's undo stack is not empty.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 public class JButtonUndo extends JButtonNavigation {
	public JButtonUndo(View view) {
		super(view,Images.undo24ImageIcon,"Undo",text()+" Ctrl-Z","Undo");
		setEnabled(view.stackUndo.size()!=0);
		addActionListener(al);
	}
	public static String text(){
		if(GeneralData.language.equals("Dutch")){
			return "Ongedaan maken";
		} else
		if(GeneralData.language.equals("Spanish")){
			return "Deshacer";
		} else 
		if(GeneralData.language.equals("Greek")){
			return "Undo";
		} else if(GeneralData.language.equals("German")){
			return "Rückgängig";
		} else if(GeneralData.language.equals("Romanian")){
			return "Undo";
		} else {
			return "Undo";
		}
	}
	/**
	 * The listener is initialized as a field, so it is already set when the constructor body
	 * passes it to addActionListener.
	 */
	private ActionListener al = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// undo is ignored in these menu states
			if(!getView().isMenuSwitch(6)
					&& !getView().isMenuSwitch(10)
					&& !getView().isMenuSwitch(11)
				    && !getView().isMenuSwitch(24)
				){
				getView().undo();
			}
		}
	};
 }
