/*
 * Reads the chosen file as an HSSFWorkbook through Apache POI and sets it on p.get(), marking the
 * view unsaved. The work runs on a background thread behind a PleaseWaitView. Failures in opening
 * or parsing the file only set failed, and done() shows the error dialog after rebuilding
 * EstimateView.
 */
package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.gui.EstimateView;
import com.cymetec.gui.PleaseWaitView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ImportEstimateDimpadFromExcel extends ImportExport {

	public ImportEstimateDimpadFromExcel(C estimator) {
		super(estimator);
		
		final int rVal = initImportFromExcel();        
        
        if (rVal == JFileChooser.APPROVE_OPTION) {

        	estimator.view.deconstruct();
        	
        	new PleaseWaitView(estimator);
        	
        	final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

				private boolean failed = false;

				@Override
				public Void doInBackground() {

					// Nothing is read unless p has a valid index and p.get() already holds a
					// workbook; otherwise the view is rebuilt with no error shown.
					if(p.isValidIndex() && p.get() != null && p.get().getWb() != null) {

						// The path is built from the chooser's current directory and the selected
						// file's name.
						final String fileName = jFileChooser.getCurrentDirectory().toString() + File.separator + jFileChooser.getSelectedFile().getName();

						FileInputStream fileStream = null;
						try {
							fileStream = new FileInputStream(new File(fileName));
						} catch (FileNotFoundException e) {
							failed = true;
							e.printStackTrace();
						}

						HSSFWorkbook workbook = null;
						if(fileStream != null) {
							try {
								workbook = new HSSFWorkbook(fileStream);
							} catch (IOException e) {
								failed = true;
								e.printStackTrace();
							}
						}
						
						// When either step failed, the existing workbook is kept and the view is
						// not marked unsaved.
						if(workbook != null) {

							p.get().setWb(workbook);

							estimator.view.notSaved();
						}
					}
					
					estimator.view.cleanUndoRedo();
					System.runFinalization();
					Runtime.getRuntime().gc();
					
					return null;
				}
				
				@Override
				public void done() {
					estimator.view.deconstruct();
					new EstimateView(estimator);
					if(failed) {
						JOptionPane.showMessageDialog(estimator, "Error");
					}
				}
        	};
        	
        	worker.execute();        	
        }
	}
}
