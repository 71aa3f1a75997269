/*
 * Toolbar button that triggers the view's redo: it starts enabled only when the view's redo stack
 * holds entries, and its click calls View.redo() unless the view is in one of four excluded menu
 * states.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 public class JButtonRedo extends JButtonNavigation {
	public JButtonRedo(View view) {
		super(view,Images.redo24ImageIcon,"Redo",text()+" Ctrl-Y","Redo");
		// The enabled state comes from the stack size at construction, so an empty stackRedo gives
		// a disabled button.
		setEnabled(view.stackRedo.size()!=0);
		addActionListener(al);
	}
	public static String text(){
		if(GeneralData.language.equals("Dutch")){
			return "Opnieuw";
		} else if(GeneralData.language.equals("Spanish")){
			return "Rehacer";
		} else if(GeneralData.language.equals("Greek")){
			return "Redo";
		} else if(GeneralData.language.equals("German")){
			return "Wiederherstellen";
		} else if(GeneralData.language.equals("Romanian")){
			return "Redo";
		} else {
			return "Redo";
		}
	}
	/**
	 * The listener is initialized as a field, so it is already set when the constructor body
	 * passes it to addActionListener.
	 */
	private ActionListener al = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// redo is ignored in these menu states
			if(!getView().isMenuSwitch(6)
				&& !getView().isMenuSwitch(10)
				&& !getView().isMenuSwitch(11)
			    && !getView().isMenuSwitch(24)
			){
				getView().redo();
			}
		}
	};
 }
