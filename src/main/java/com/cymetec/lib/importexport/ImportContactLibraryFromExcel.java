/*
 * Imports contacts from the grid returned by loadWork(10) once initImportFromExcel returns
 * APPROVE_OPTION. Each column is one contact whose rows 0 to 9 fill organisation, contact, two
 * address lines, postal code, city, state or province, telephone, fax and e-mail. The current view
 * is torn down and a PleaseWaitView is created before the worker starts. When the worker finishes,
 * done() replaces that view with ContactLibraryView.
 */
package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.gui.ContactLibraryView;
import com.cymetec.gui.PleaseWaitView;
import com.cymetec.lib.Database;
import com.cymetec.lib.Log;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;

public class ImportContactLibraryFromExcel extends ImportExport {
	
	public ImportContactLibraryFromExcel(C estimator) {
		super(estimator);
		
		final int rVal = initImportFromExcel();        
        
        if(rVal == JFileChooser.APPROVE_OPTION) {
        	
        	estimator.view.deconstruct();
        	
        	new PleaseWaitView(estimator);
        	
        	final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

				@Override
				public Void doInBackground() {
					try {

						final Object[][] oWork = loadWork(10);
						
						for(int col = 0; col < oWork[0].length; col++) {
							
							// A column counts as a contact only when its organisation cell is
							// filled; an empty first row skips the whole column.
							if(!(oWork[0][col] == null)) {
								
								for(int row = 1; row < 10; row++) {
									
									if(oWork[row][col] == null) {
										// Blank cells become empty strings so the String casts and
										// adjustString calls below get a non-null value.
										oWork[row][col] = "";
									}
								}
								
								// Inserting at size() puts the new contact last, and the same
								// index is then passed to the database insert.
								final int newIndex = contactLib.size();
								contactLib.insert(newIndex);
								contactLib.setOrganisation(newIndex, Database.adjustString((String)oWork[0][col], 100));
								contactLib.setContact(newIndex, Database.adjustString((String)oWork[1][col], 100));
								contactLib.setAddress_1(newIndex, Database.adjustString((String)oWork[2][col], 100));
								contactLib.setAddress_2(newIndex, Database.adjustString((String)oWork[3][col], 100));
								contactLib.setPostal_code(newIndex, Database.adjustString((String)oWork[4][col], 100));
								contactLib.setCity(newIndex, Database.adjustString((String)oWork[5][col], 100));
								contactLib.setState_province(newIndex, Database.adjustString((String)oWork[6][col], 100));
								contactLib.setTelephone_number(newIndex, Database.adjustString((String)oWork[7][col], 100));
								contactLib.setFax_number(newIndex, Database.adjustString((String)oWork[8][col], 100));
								contactLib.setE_mail_address(newIndex, Database.adjustString((String)oWork[9][col], 100));
								
								database.insertContact(newIndex);
							}
						}
	
					} catch(Exception e) {
						// A failure stops the remaining columns, but contacts already added stay
						// in the library and the database.
						Log.logErr(e);
					}

					estimator.view.cleanUndoRedo();
					System.runFinalization();
					Runtime.getRuntime().gc();
					
					return null;
				}
				
				@Override
				public void done() {
					estimator.view.deconstruct();
					new ContactLibraryView(estimator);
				}
        	};
        	
        	worker.execute();        	
        }
	}
}
