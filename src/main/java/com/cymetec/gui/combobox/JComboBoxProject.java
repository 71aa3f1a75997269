/*
 * Builds a combo box of nine project states, with a blank entry first, and takes keyboard focus as
 * soon as it joins a visible component hierarchy. The labels depend on the language held in
 * GeneralData when the box is built.
 */
package com.cymetec.gui.combobox;

import com.cymetec.lib.GeneralData;

import javax.swing.JComboBox;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class JComboBoxProject extends JComboBox<String> {

	public JComboBoxProject() {
		// The language is read only once, so an existing box keeps its labels if the language
		// changes later. Greek, German and any unmatched language all get the same English labels.
		if(GeneralData.language.equals("Dutch")){
			addItem("");
			addItem("niets");
			addItem("onbekend");
			addItem("te doen");
			addItem("loopt");
			addItem("klaar");
			addItem("geen tijd");
			addItem("aangenomen");
			addItem("verloren");
		} else if(GeneralData.language.equals("Spanish")){
			addItem("");
			addItem("nada");
			addItem("desconocido");
			addItem("hacer");
			addItem("en proceso");
			addItem("terminado");
			addItem("no hay tiempo");
			addItem("ganar");
			addItem("perder");
		} else if(GeneralData.language.equals("Greek")){
			addItem("");
			addItem("none");
			addItem("unknown");
			addItem("to do");
			addItem("in progress");
			addItem("done");
			addItem("no time");
			addItem("won");
			addItem("lost");
		} else if(GeneralData.language.equals("German")){
			addItem("");
			addItem("none");
			addItem("unknown");
			addItem("to do");
			addItem("in progress");
			addItem("done");
			addItem("no time");
			addItem("won");
			addItem("lost");
		} else{
			addItem("");
			addItem("none");
			addItem("unknown");
			addItem("to do");
			addItem("in progress");
			addItem("done");
			addItem("no time");
			addItem("won");
			addItem("lost");
		}
		// ancestorAdded fires when the box or one of its ancestors is added or made visible, so
		// focus lands here when the window holding it opens.
		addAncestorListener(new AncestorListener(){
			@Override
			public void ancestorAdded(AncestorEvent event) {
				requestFocusInWindow();				
			}

			@Override
			public void ancestorRemoved(AncestorEvent event) {
			}

			@Override
			public void ancestorMoved(AncestorEvent event) {
			}			
		});
	}
}
