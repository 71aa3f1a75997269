/*
 * Exports the cost group library held by the default cost type library to Excel. After the user
 * approves a target, a wait view replaces the current view while a SwingWorker writes the workbook
 * in the background. done then restores the default cost group library view on the event dispatch
 * thread.
 */
package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.gui.DefaultCostGroupLibraryView;
import com.cymetec.gui.PleaseWaitView;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;

/**
 * Export the default cost group library to Excel.
 *
 */

public class ExportDefaultCostGroupLibrarytoExcel extends ImportExport {
	
	/**
	 * The constructor.
	 * 
	 * @param estimator
	 */
	 public ExportDefaultCostGroupLibrarytoExcel(final C estimator) {
	    	super(estimator);
	        int rVal = initExportToExcel();
	        if (rVal == JFileChooser.APPROVE_OPTION) {
	        	estimator.view.deconstruct();
	        	new PleaseWaitView(estimator);
	       	
	        	SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
	        		@Override
	                public Void doInBackground() {
                    	exportCostGroupLibraryToExcel(defaultCostTypeLib.getCostGroupLibrary());
                        // Requests finalization and garbage collection after the export; the JVM
                        // treats both only as hints.
                        System.runFinalization();
        	    		Runtime.getRuntime().gc();
	    				return null;
	    		}
	        		
	        		@Override
	                public void done() {
	    				estimator.view.deconstruct();
	    				new DefaultCostGroupLibraryView(estimator);
	    			}
	    		};
	    		worker.execute();
	        }
	    }
}
