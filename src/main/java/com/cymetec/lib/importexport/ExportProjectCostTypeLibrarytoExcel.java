package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.gui.PleaseWaitView;
import com.cymetec.gui.ProjectCostTypeLibraryView;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;

/**
 * A library of objects to export the Project Cost Type library to Excel.
 *
 */

public class ExportProjectCostTypeLibrarytoExcel extends ImportExport {

	/**
	 * The constructor.
	 * 
	 * @param estimator
	 */
    public ExportProjectCostTypeLibrarytoExcel(final C estimator) {
    	super(estimator);
        int rVal = initExportToExcel();
        if (rVal == JFileChooser.APPROVE_OPTION) {
        	estimator.view.deconstruct();
        	new PleaseWaitView(estimator);
       	
        	SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() { // Move the process of creating the excel file onto a new worker thread so that the constructor can return
        		@Override
                public Void doInBackground() {
                    // The cost type library is taken from p when the worker runs, not when the
                    // constructor runs.
                    exportCostTypeLibraryToExcel(p.getCostTypeLibrary());
                    // Finalization and garbage collection are only hints to the JVM.
                    System.runFinalization();
        	    	Runtime.getRuntime().gc();
    				return null;
    		}
			@Override
            public void done() {
				// done() always returns to the project cost type view, even when the export threw.
				estimator.view.deconstruct();
	    	    new ProjectCostTypeLibraryView(estimator);
    		}
    	};
    	worker.execute();
        }
    }            
}
