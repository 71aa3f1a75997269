/*
 * Appends one entry to p for each column of the loadWork() grid whose first row is filled. Rows
 * give number, description, unit and, when present, quantity and status. Missing optional rows
 * give zero quantity and status V. The view is marked unsaved and done() rebuilds EstimateView.
 */
package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.gui.EstimateView;
import com.cymetec.gui.PleaseWaitView;
import com.cymetec.lib.Database;
import com.cymetec.lib.Log;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;

public class ImportEstimateFromExcel extends ImportExport {
	
	public ImportEstimateFromExcel(C estimator) {
		super(estimator);
		
		final int rVal = initImportFromExcel();        
        
        if(rVal == JFileChooser.APPROVE_OPTION) {
        	
        	estimator.view.deconstruct();
        	
        	new PleaseWaitView(estimator);
        	
        	final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
				
				@Override
				public Void doInBackground() {
					
					Object[][] work = loadWork();
					
					DecimalFormat format = determineFormat();
					
					for(int col = 0; col < work[0].length; col++) {
						if((work[0][col] != null)) {
							p.insert(p.size());
							p.setNumberString(p.size() - 1, Database.adjustString((String)work[0][col], 10));
							try {
								// The number text is parsed as a double and truncated, so 12.7
								// gives 12 and text such as 1a gives 0, while setNumberString
								// above keeps the text itself.
								double doubleNumber = Double.parseDouble((String)work[0][col]);
								p.setNumber(p.size() - 1, (int)doubleNumber);
							} catch (NumberFormatException nfe) {
								p.setNumber(p.size() - 1, 0);
							}

				            // Rows 1 and 2 are read without a length check, so the grid must have
				            // at least three rows.
				            if(work[1][col] == null) {
				            	work[1][col] = "";
				            }
							work[1][col] = Database.adjustString((String)work[1][col], C.dbProjectDescriptionLength);
							p.setDescription(p.size() - 1, (String)work[1][col]);

							if(work[2][col] == null) {
								work[2][col] = "";
							}
							work[2][col] = Database.adjustString((String)work[2][col], C.dbProjectUnitLength);
							p.setUnit(p.size() - 1, (String)work[2][col]);
							
							if (work.length > 3 && work[3][col] != null) {
								try {
									// The cast requires determineFormat to return a format that
									// parses to BigDecimal; unparsable text gives zero and is
									// logged.
									p.setQuantity(p.size() - 1, (BigDecimal)format.parse((String)work[3][col]));
								} catch (ParseException pE) {
									p.setQuantity(p.size() - 1, BigDecimal.ZERO);
									Log.logErr("Error in: " + "public Object[][] read() throws IOException: " + pE);
								}
							} else {
								p.setQuantity(p.size() - 1, BigDecimal.ZERO);
							}
							
							if (work.length > 4) {
								if(work[4][col] == null) {										
									work[4][col] = "V";
								}
								work[4][col] = Database.adjustString((String)work[4][col], C.dbProjectStatusLength);
								String status = (String)work[4][col];
								// Only a single letter from the fixed set or SUB passes.
								// Two-letter text and X fall back to V, and an empty string fails
								// the length test even though indexOf of an empty string returns
								// 0.
								if(!((status.length() == 1 && "VINOAFS".indexOf(status) != -1) || (status.length() == 3 && status.equals("SUB")))) {
									status = "V";
								}										
								p.setStatus(p.size() - 1, status);							
							} else {
								p.setStatus(p.size() - 1, "V");
							}
						}
					}
	
					estimator.view.notSaved();
					estimator.view.cleanUndoRedo();
					System.runFinalization();
					Runtime.getRuntime().gc();
					
					return null;
				}
				
				@Override
				public void done() {
					estimator.view.deconstruct();
					new EstimateView(estimator);
				}
        	};
        	
        	worker.execute();        	
        }
    }
}
