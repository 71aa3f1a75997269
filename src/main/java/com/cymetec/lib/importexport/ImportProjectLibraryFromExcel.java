package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.gui.PleaseWaitView;
import com.cymetec.gui.ProjectLibraryView;
import com.cymetec.lib.Log;
import com.cymetec.lib.libraries.ProjectData;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;

/**
 * Imports projects into the project library from the first sheet of an Excel file laid out as
 * ExportProjectLibraryToExcel writes it: number, contract number, description, client, start date,
 * bid date, work (computed, not read) and status. Each project is inserted as the insert form of
 * the project library inserts it; a number that is no integer or already exists is skipped.
 */
public class ImportProjectLibraryFromExcel extends ImportExport {
	
	public ImportProjectLibraryFromExcel(C estimator) {
		super(estimator);
		
		final int rVal = initImportFromExcel();        
        
        if(rVal == JFileChooser.APPROVE_OPTION) {
        	
        	estimator.view.deconstruct();
        	
        	new PleaseWaitView(estimator);
        	
        	final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

				@Override
				public Void doInBackground() {
					try {

						final Object[][] oWork = loadWork(8);
						
						for(int row = 0; row < oWork[0].length; row++) {
							
							if(oWork[0][row] != null) {
								
								// A numeric cell arrives as "12.0"
								int number;
								try {
									number = new BigDecimal(((String)oWork[0][row]).trim()).intValueExact();
								} catch(Exception e) {
									Log.log("Not an integer: " + oWork[0][row]);
									continue;
								}
								if(number < 0 || plib.numberExists(number)) {
									Log.log("Not imported: " + oWork[0][row]);
									continue;
								}
								
								for(int col = 1; col < 8; col++) {
									if(oWork[col][row] == null) {
										oWork[col][row] = "";
									}
								}
								
								ProjectData projectData = new ProjectData();
								projectData.setNumber(number);
								projectData.setContractNumber((String)oWork[1][row]);
								projectData.setDescription((String)oWork[2][row]);
								projectData.setClient((String)oWork[3][row]);
								projectData.setStartDate(readDate((String)oWork[4][row]));
								projectData.setBidDate(readDate((String)oWork[5][row]));
								projectData.setStatus((String)oWork[7][row]);
								
								projectData.setNumberStringActive(estimator.numberStringActive);
								projectData.setMakeSumSubsEqualToSpecification(estimator.makeSumSubsEqualToSpecification);
								
								plib.insertByOrder(projectData);
								
								database.insertProject(projectData);
								
								// Stored project indexes at or after the new position shift up by one.
								int projectIndex = plib.lookUpIndex(projectData.getNumber());
								if(projectIndex <= plib.activeIndex) {
									plib.activeIndex++;
									estimator.activeProjectIndexChange = true;
									database.setActiveProjectIndex();
								}
								if(projectIndex <= estimator.activeComputeProjectIndex) {
									estimator.activeComputeProjectIndex++;
									estimator.activeComputeProjectIndexChange = true;
								}
								if(projectIndex <= estimator.activeProjectCopyIndex) estimator.activeProjectCopyIndex++;
								if(projectIndex <= estimator.s0ProposalLibrary) estimator.s0ProposalLibrary++;
							}
						}
	
					} catch(Exception e) {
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
					new ProjectLibraryView(estimator);
				}
        	};
        	
        	worker.execute();        	
        }
	}
	
	/**
	 * Reads a date written with Date.toString(): "Mon Jan 05 00:00:00 CET 2015" for a date set in
	 * the program, "2015-01-05" for one loaded from the database. Empty or unreadable text gives no
	 * date.
	 */
	private static Date readDate(String text) {
		if(text.trim().length() == 0) {
			return null;
		}
		try {
			return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(text.trim());
		} catch(ParseException e) {
			try {
				return new SimpleDateFormat("yyyy-MM-dd").parse(text.trim());
			} catch(ParseException e2) {
				Log.logErr("Not a date: " + text);
				return null;
			}
		}
	}
}
