package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.gui.DefaultCostTypeLibraryView;
import com.cymetec.gui.PleaseWaitView;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;

/**
 * Export the default cost type library to Excel.
 *
 */

public class ExportDefaultCostTypeLibrarytoExcel extends ImportExport {
	
	/**
	 * The constructor.
	 * 
	 * @param estimator
	 */
	 public ExportDefaultCostTypeLibrarytoExcel(final C estimator) {
	    	super(estimator);
	        // Nothing happens unless the chooser is approved. A cancel leaves the current view in
	        // place.
	        int rVal = initExportToExcel();
	        if (rVal == JFileChooser.APPROVE_OPTION) {
	        	estimator.view.deconstruct();
	        	new PleaseWaitView(estimator);
	       	
	        	SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() { // Move the process of creating the excel file onto a new worker thread so that the constructor can return
	        		@Override
	                public Void doInBackground() {
                    	// The whole default cost type library is exported in one call, off the
                    	// event thread.
                    	exportCostTypeLibraryToExcel(defaultCostTypeLib);
                        // Finalization and garbage collection are requested only as hints after
                        // the export.
                        System.runFinalization();
        	    		Runtime.getRuntime().gc();
	    				return null;
	    		}
	        		
	        		@Override
	                public void done() {
	    				// done() returns to the default cost type view whether or not the export
	    				// succeeded.
	    				estimator.view.deconstruct();
	    				new DefaultCostTypeLibraryView(estimator);
	    			}
	    		};
	    		worker.execute();
	        }
	    }
}
