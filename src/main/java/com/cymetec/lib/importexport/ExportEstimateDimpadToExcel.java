package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.gui.EstimateView;
import com.cymetec.gui.PleaseWaitView;
import com.cymetec.lib.Log;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * A library of objects to export the Estimate to Excel.
 *
 */

public class ExportEstimateDimpadToExcel extends ImportExport {

	/**
	 * The constructor.
	 * 
	 * @param estimator
	 */
    public ExportEstimateDimpadToExcel(final C estimator) {
    	super(estimator);
        int rVal = initExportToExcel();
        if (rVal == JFileChooser.APPROVE_OPTION) {
        	estimator.view.deconstruct();
        	new PleaseWaitView(estimator);
       	
        	SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() { // Move the process of creating the excel file onto a new worker thread so that the constructor can return
        		private HSSFWorkbook workbook;
        		private Exception error;
        		@Override
                public Void doInBackground() {
        			try {
						// A workbook is saved only for a valid index whose workbook is non-null.
						// Otherwise nothing is written and no message shows, yet done() still
						// returns to the estimate view.
						if (p.isValidIndex()) {
							if (p.get().getWb() != null) {
								// The cast expects an HSSFWorkbook. Any other type throws
								// ClassCastException, which the catch below logs and reports.
								workbook = (HSSFWorkbook) p.get().getWb();
	    					    saveExportToExcel(workbook);
							}
						}
					} catch (Exception eExcel) {
				    	  Log.logErr(eExcel);
				    	  error = eExcel;
					} 
    				System.runFinalization();
        	    	Runtime.getRuntime().gc();
    				return null;
    			}
    		    @Override
                public void done() {
    		    	if (error != null) {
    		    		JOptionPane.showMessageDialog(estimator, "Error: " + error);
    		    	}
    		    	estimator.view.deconstruct();
    				new EstimateView(estimator);
    		    }
    		};
    		worker.execute();
        }
    }
}
