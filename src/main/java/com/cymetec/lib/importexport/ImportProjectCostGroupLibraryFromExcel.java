/*
 * Imports the open project's cost group library from a chosen Excel file. The import runs on a
 * SwingWorker background thread while a wait view is shown. When the import finishes, done tears
 * down that view on the event thread and builds the project cost group view. The current view is
 * removed before the wait view appears.
 */
package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.gui.PleaseWaitView;
import com.cymetec.gui.ProjectCostGroupLibraryView;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;

/**
 * Imports the open project's cost group library from Excel (the counterpart of
 * ExportProjectCostGroupLibrarytoExcel) and returns to the project cost group view.
 */
public class ImportProjectCostGroupLibraryFromExcel extends ImportExport {

	public ImportProjectCostGroupLibraryFromExcel(C estimator) {
		super(estimator);
		
		// Shows the file chooser; nothing happens unless a file is approved.
		final int rVal = initImportFromExcel();
        
        if(rVal == JFileChooser.APPROVE_OPTION) {
        	
        	estimator.view.deconstruct();
        	
        	new PleaseWaitView(this.estimator);
        	
        	final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

				@Override
				public Void doInBackground() {

					importCostGroupLibraryFromExcel(p.getCostGroupLibrary(), false);

					estimator.view.cleanUndoRedo();
					System.runFinalization();
					Runtime.getRuntime().gc();
					
					return null;
				}
				
				@Override
				public void done() {
					estimator.view.deconstruct();
					new ProjectCostGroupLibraryView(estimator);
				}
        	};
        	
        	worker.execute();        	
        }
	}
}
