/*
 * Merges rows of a CSV file into the project's cost group library when button b1 is pressed. Radio
 * buttons rb1/rb2 choose semicolon or comma splitting. Each usable row updates an existing entry
 * or inserts a new one, and every change is mirrored to the database. Success closes this view and
 * opens ProjectCostGroupLibraryView; any exception logs the error, shows a dialog and leaves this
 * view open.
 */
package com.cymetec.gui;

import com.cymetec.lib.Log;
import com.cymetec.lib.libraries.CostGroup;
import com.cymetec.lib.libraries.CostGroupLibrary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Import project cost groups from csv file. <br>
 * <br>
 * The order of the columns is: <br>
 * 
 * Cost Group and Description
 * 
 * <br>
 * The string data is separated by a , or a ; <br>
 * 
 */

public class ProjectCostGroupLibraryFileImportFromCsvView extends FileImportFromCsvView {
	public ProjectCostGroupLibraryFileImportFromCsvView(C estimator) {
		super(estimator);
		initialize();
	}
	
	@Override
	protected void initialize() {
		
		viewName = "ProjectCostGroupLibraryFileImportFromCsvView";
		
		super.initialize();
		
	    estimator.menuSwitch = 19;
		
		b1.addActionListener(alCostTypeLibraryFileImportFromCsv);
		
		drawFrame();
	}
	
	private ActionListener alCostTypeLibraryFileImportFromCsv = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
		
			try {
		
				String [][] var = null;
			
				CostGroup costGroup;
				
			    // create Decimal Format for German .
			    DecimalFormat df =
			      (DecimalFormat) NumberFormat.getInstance(Locale.GERMAN);

			    // tell to DecimalFormat to use BigDecimal
			    df.setParseBigDecimal(true);

			    // If both buttons are selected, the comma result overwrites the semicolon one. If
			    // neither is selected, var stays null and nothing is imported, but the view still
			    // closes and the library view opens.
			    if (rb1.isSelected()) {				
					var = csvToArray("semicolon");
				}
				if (rb2.isSelected()) {
					var = csvToArray("comma");
				}
													
	
				// insert or update
				
				if (var!=null) {

					CostGroupLibrary lib = getP().getCostGroupLibrary();
					int i, j;
					
					for (i=0; i<var.length; i++) {
					
						// Rows that are null, have no cells, or start with a null or empty cell
						// are skipped without error.
						if (var[i]!=null) {

							if (var[i].length<=0) {
								continue;
							}
							
							if (var[i][0]==null) {
								continue;
							} else if (var[i][0].isEmpty()) {
								continue;
							}
							
							costGroup = new CostGroup();
									
							// number
							
							String strInput = var[i][0];
							int x = 0;
							// new Integer throws NumberFormatException on text such as "12a" or "
							// 12". The outer catch then ends the loop, so rows already merged stay
							// in both the library and the database.
							x = new Integer(strInput).intValue();
							costGroup.setNumber(new Integer(x));
							
							// description
							
							costGroup.setDescription(var[i][1]);		
	
							
							// Example: for row {"12", "Concrete"}, if number 12 already exists,
							// its entry's description is replaced and editProjectCostGroup(12) is
							// called. An unknown 12 is instead inserted in number order and
							// written with insertProjectCostGroup.
							if (lib.numberExists((costGroup.getNumber()))) {
								j = lib.lookUpIndex(costGroup.getNumber());
								lib.setDescription(j, costGroup.getDescription());							
								database.editProjectCostGroup(costGroup.getNumber());
							} else {
							
								lib.insertByOrder(costGroup);
								database.insertProjectCostGroup(costGroup.getNumber());
							}
						}
					}
					
				}
				
				cleanUndoRedo();
		
				deconstruct();
		
			
				new ProjectCostGroupLibraryView(estimator);
			} catch (Exception ex) {
				cleanUndoRedo();
				Log.logErr(ex);
				JOptionPane.showMessageDialog(estimator,
						   "Error: "+ex); 							
			}
							
		}
	};
}
