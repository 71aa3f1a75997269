package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.gui.PleaseWaitView;
import com.cymetec.gui.ProjectCostGroupLibraryView;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;

/**
 * Export Project Cost Group Library to Excel.
 *
 */

public class ExportProjectCostGroupLibrarytoExcel extends ImportExport {

	/**
	 * The constructor.
	 * 
	 * @param estimator
	 */
    public ExportProjectCostGroupLibrarytoExcel(final C estimator) {
    	super(estimator);
        int rVal = initExportToExcel();
        if (rVal == JFileChooser.APPROVE_OPTION) {
        	estimator.view.deconstruct();
        	new PleaseWaitView(estimator);
       	
        	SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() { // Move the process of creating the excel file onto a new worker thread so that the constructor can return
        		@Override
                public Void doInBackground() {
                    // The cost group library is taken from p when the worker runs, not when the
                    // constructor runs.
                    exportCostGroupLibraryToExcel(p.getCostGroupLibrary());
                    // Finalization and garbage collection are only hints to the JVM.
                    System.runFinalization();
        	    	Runtime.getRuntime().gc();
    				return null;
    		}
    		    
    		@Override
            public void done() {
    			// done() always returns to the project cost group view, even when the export
    			// threw.
    			estimator.view.deconstruct();
        	    new ProjectCostGroupLibraryView(estimator);
    		}
    	};
    	worker.execute();
        }            
   	}
}
