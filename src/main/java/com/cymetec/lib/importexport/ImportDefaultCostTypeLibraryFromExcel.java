/*
 * Once initImportFromExcel returns APPROVE_OPTION, runs importCostTypeLibraryFromExcel on
 * defaultCostTypeLib in a background thread. A PleaseWaitView stands in for the torn-down view
 * until done() opens DefaultCostTypeLibraryView.
 */
package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.gui.DefaultCostTypeLibraryView;
import com.cymetec.gui.PleaseWaitView;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;

public class ImportDefaultCostTypeLibraryFromExcel extends ImportExport {

	public ImportDefaultCostTypeLibraryFromExcel(C estimator) {
		super(estimator);
		
		final int rVal = initImportFromExcel();
        
        if(rVal == JFileChooser.APPROVE_OPTION) {
        	
        	estimator.view.deconstruct();
        	
        	new PleaseWaitView(this.estimator);
        	
        	final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

				@Override
				public Void doInBackground() {

					importCostTypeLibraryFromExcel(defaultCostTypeLib, true);

					// After the import, undo and redo history is cleared, then finalization and
					// garbage collection are requested before the worker returns.
					estimator.view.cleanUndoRedo();
					System.runFinalization();
					Runtime.getRuntime().gc();
					
					return null;
				}
				
				@Override
				public void done() {
					estimator.view.deconstruct();
					new DefaultCostTypeLibraryView(estimator);
				}
        	};
        	
        	worker.execute();        	
        }
	}
}
