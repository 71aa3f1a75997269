/*
 * Toolbar button that saves the estimate through View.save(). It starts enabled only when the
 * estimator reports isSave() as false, and its listener is built in the constructor so it can use
 * the view parameter.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 public class JButtonSave extends JButtonNavigation {
	private ActionListener al = null;
	public JButtonSave(final View view) {
		super(view,Images.save24ImageIcon,"Save",text()+" Ctrl-S","Save");
		setEnabled( 
			!view.getEstimator().isSave()//saved?
		);
		// The anonymous listener captures view directly instead of calling getView(), which is why
		// the parameter is final.
		al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				view.save();
			}
		};
		addActionListener(al);
	}
	public static String text(){
		if(GeneralData.language.equals("Dutch")){
			return "Sla begroting op in de database";
		} else
		if(GeneralData.language.equals("Spanish")){
			return "Guardar la estimación en la base de datos";
		} else
		if(GeneralData.language.equals("Greek")){
			return "Save estimate in the database";
		} else
		if(GeneralData.language.equals("German")){
			return "Speichern Schätzung in der Datenbank";
		} else
		if(GeneralData.language.equals("Romanian")){
			return "Save estimate in the database";
		} else {
			return "Save estimate in the database";
		}
	}
 }
