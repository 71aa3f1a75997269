/*
 * Toggle button that shows or hides the spreadsheet panel. A click flips the estimator's dim-pad
 * flag, refreshes the formula button, and sets scroll board 3's visibility to match the flag. When
 * the panel is shown, the spreadsheet columns are sized on a later event-thread turn. update()
 * keeps the selected look equal to the flag.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.gui.tableeditor.JTableEditorSpreadsheet;
import com.cymetec.lib.GeneralData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

 public class JButtonSpreadsheet extends JToggleButtonNavigation {
	private ActionListener al = null;
	public JButtonSpreadsheet(final View view) {
		super(view,Images.calculator24ImageIcon,"Calculator",text()+" Ctrl-D","Calculator");
		update();
		al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getEstimator().toggleDimPad(); //toggle status var 
				if(getView().formulaButton!=null){
					getView().formulaButton.update();
				}
				getView().getScrollboard()[3].setVisible(getEstimator().isDimPad());
				revalidate();
				if(getEstimator().isDimPad()) {
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							((JTableEditorSpreadsheet)getView().table3).setColumnWidthSpreadsheet();
						}
					});
				}
				// JToggleButton flips its own selection on each click, so update() resets it from
				// the estimator to keep the two in step.
				update();
				getView().restoreFocus();
			}
		};
		addActionListener(al);
	}
	public static String text(){
		if(GeneralData.language.equals("Dutch")){
			return "Rekenblad";
		} else
		if(GeneralData.language.equals("Spanish")){
			return "Hoja de cálculo";
		} else
		if(GeneralData.language.equals("Greek")){
			return "Spreadsheet";
		} else if(GeneralData.language.equals("German")){
			return "Kalkulationstabelle";
		} else {
			return "Spreadsheet";
		}
	}
	/**
	 * Also called from the superclass constructor before this class's field initializers run, so
	 * it may only rely on the view.
	 */
	public void update() {
		if(getEstimator().isDimPad) {
			setSelected(true);
		} else {
			setSelected(false);
		}
	}
 }
