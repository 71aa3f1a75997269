package com.cymetec.gui;

import com.cymetec.lib.Log;
import com.cymetec.lib.libraries.CostType;
import com.cymetec.lib.libraries.CostTypeLibrary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Import project cost types from csv file. <br>
 * <br>
 * The order of the columns is: <br>
 * 
 * Number Description Price Unit <br>
 * 
 * <br>
 * The string data is separated by a , or a ; <br>
 * The price is stored as BigDecimal. To accept the decimal symbol "," the
 * string is parsed with the German number format. <br>
 * For semicolon separated files the price is always parsed with the German
 * format. For comma separated files the price is first read with a . (dot)
 * and in case that fails it is parsed with the German format.
 */

public class ProjectCostTypeLibraryFileImportFromCsvView extends FileImportFromCsvView {
	public ProjectCostTypeLibraryFileImportFromCsvView(C estimator) {
		super(estimator);
		initialize();
	}
	
	@Override
	protected void initialize() {
		
		viewName = "ProjectCostTypeLibraryFileImportFromCsvView";
		
		super.initialize();
		
	    estimator.menuSwitch = 19;
		
		b1.addActionListener(alCostTypeLibraryFileImportFromCsv);
		
		drawFrame();
	}
	
	/**
	 * Imports the chosen file, then closes this view and opens the cost type library. Any
	 * exception leaves the view open with an error dialog.
	 */
	private ActionListener alCostTypeLibraryFileImportFromCsv = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
		
			try {
		
				String [][] var = null;
			
				CostType costType;
				BigDecimal price = BigDecimal.ZERO;
				
			    // create Decimal Format for German .
			    DecimalFormat df =
			      (DecimalFormat) NumberFormat.getInstance(Locale.GERMAN);

			    // tell to DecimalFormat to use BigDecimal
			    df.setParseBigDecimal(true);

			    if (rb1.isSelected()) {				
					var = csvToArray("semicolon");
				}
				if (rb2.isSelected()) {
					var = csvToArray("comma");
				}
													
	
				// insert or update
				
				if (var!=null) {

					CostTypeLibrary lib = getP().getCostTypeLibrary();
					int i, j;
					
					for (i=0; i<var.length; i++) {
					
						// Blank rows and rows with an empty first cell are skipped. Other rows
						// need number, description, price and unit cells, or the import stops.
						if (var[i]!=null) {

							if (var[i].length<=0) {
								continue;
							}
							
							if (var[i][0]==null) {
								continue;
							} else if (var[i][0].isEmpty()) {
								continue;
							}
							
							costType = new CostType();
									
							// number
							
							String strInput = var[i][0];
							int x = 0;
							// A number that is not a plain integer ends the import. Earlier rows
							// stay saved.
							x = new Integer(strInput).intValue();
							costType.setNumber(new Integer(x));
							
							// description
							
							costType.setDescription(var[i][1]);								

							// price
							
							if (rb1.isSelected()) {
								// In German format "1.234,50" gives 1234.50, and a dot is a
								// grouping mark, so "12.50" gives 1250. An unreadable price
								// becomes 0 and the row is still imported.
								try {
									price = (BigDecimal) df.parse(var[i][2]);
									costType.setPrice(price);
								} catch (ParseException pE) {
									costType.setPrice(BigDecimal.ZERO);
									Log.logErr(
											"Error in: private ActionListener alCostTypeLibraryFileImportFromCsv = new ActionListener(): " + pE);
								}			
							}
							
							if (rb2.isSelected()) {
								// "12.50" is read here directly. "12,50" fails here, and the
								// German parse below yields 12.50.
								try {
									costType.setPrice(new BigDecimal(var[i][2]));
								} catch (Exception ex) {
									// parse the number
									
									try {
										Log.log("var[i][2]", var[i][2]);
										price = (BigDecimal) df.parse(var[i][2]);
										Log.log("var[i][2]", price.toString());
										costType.setPrice(price);
									} catch (ParseException pE) {
										costType.setPrice(BigDecimal.ZERO);
										Log.logErr(
												"Error in: private ActionListener alCostTypeLibraryFileImportFromCsv = new ActionListener(): " + pE);
									}			
								}																
							}
							
							// Unit
							
							costType.setUnit(var[i][3]);
														
							// An update copies only description, price and unit, so an existing
							// type keeps its cost group number.
							costType.setCostGroupNumber(0); // cost group is not imported
							
							if (lib.numberExists((costType.getNumber()))) {
								j = lib.lookUpIndex(costType.getNumber());
								lib.setDescription(j, costType.getDescription());
								lib.setPrice(j, costType.getPrice());
								lib.setUnit(j, costType.getUnit());
								database.editProjectCostType(costType.getNumber());
							} else {
							
								lib.insertByOrder(costType);
	
								database.insertProjectCostType(costType.getNumber());
							}
						}
					}
					
				}
				
				cleanUndoRedo();
		
				deconstruct();
		
				new ProjectCostTypeLibraryView(estimator);
			} catch (Exception ex) {
				cleanUndoRedo();
				Log.logErr(ex);
				JOptionPane.showMessageDialog(estimator,
						   "Error: "+ex); 							
			}
							
		}
	};
}
