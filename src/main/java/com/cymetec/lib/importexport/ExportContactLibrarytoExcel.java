/*
 * Exports every entry of the contact library to an Excel workbook with one sheet named Contacts.
 * The constructor asks for a target through initExportToExcel and does nothing more unless the
 * user approves. It then swaps the current view for a wait view and builds and saves the workbook
 * on a SwingWorker background thread. In done, which SwingWorker runs on the event dispatch
 * thread, the wait view is replaced by the contact library view.
 */
package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.gui.ContactLibraryView;
import com.cymetec.gui.PleaseWaitView;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

/**
 * A library of objects to export the Contact library to Excel.
 *
 */

public class ExportContactLibrarytoExcel extends ImportExport {

	/**
	 * The constructor.
	 * 
	 * @param estimator
	 */
    public ExportContactLibrarytoExcel(final C estimator) {
    	super(estimator);
        int rVal = initExportToExcel();
        if (rVal == JFileChooser.APPROVE_OPTION) {
        	estimator.view.deconstruct();
        	new PleaseWaitView(estimator);
       	
        	SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
        		@Override
                public Void doInBackground() {
        			HSSFWorkbook workbook = new HSSFWorkbook();
    				HSSFSheet sheet = workbook.createSheet("Contacts");
    				// One row per contact and no header row, so rowNumber always equals i and
    				// contact 0 lands on sheet row 0.
    				int rowNumber = 0;
    				for (int i = 0; i < contactLib.size(); i++) {
    					Row row = sheet.createRow(rowNumber);
    					Cell cell = row.createCell(0);
    					cell.setCellValue(contactLib.getOrganisation(i).toString());
    					cell = row.createCell(1);
    					cell.setCellValue(contactLib.getContact(i).toString());
    					cell = row.createCell(2);
    					cell.setCellValue(contactLib.getAddress_1(i).toString());
    					cell = row.createCell(3);
    					cell.setCellValue(contactLib.getAddress_2(i).toString());
    					cell = row.createCell(4);
    					cell.setCellValue(contactLib.getPostal_code(i).toString());
    					cell = row.createCell(5);
    					cell.setCellValue(contactLib.getCity(i).toString());
    					cell = row.createCell(6);
    					cell.setCellValue(contactLib.getState_province(i).toString());
    					cell = row.createCell(7);
    					cell.setCellValue(contactLib.getTelephone_number(i).toString());
    					cell = row.createCell(8);
    					cell.setCellValue(contactLib.getFax_number(i).toString());
    					cell = row.createCell(9);
    					cell.setCellValue(contactLib.getE_mail_address(i).toString());
    					rowNumber++;
                    }
    				saveExportToExcel(workbook);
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
