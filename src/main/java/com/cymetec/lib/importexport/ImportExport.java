/*
 * Imports and exports cost type and cost group libraries as .xls workbooks through Apache POI, and
 * reads plain text files line by line. Exports build a workbook in memory and pass it to
 * saveExportToExcel, which writes it to the file picked in the shared chooser. Imports read the
 * picked file through loadWork into a column-major array of strings, then merge each row into a
 * library and the database. The init methods must show the chooser first, because saving and
 * loading read its selected file and current directory. Price parsing relies on
 * determineDecimalNotationOS, which writes a probe workbook under DB and reads it back.
 */
package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.lib.Database;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;
import com.cymetec.lib.libraries.ContactLibrary;
import com.cymetec.lib.libraries.CostGroup;
import com.cymetec.lib.libraries.CostGroupLibrary;
import com.cymetec.lib.libraries.CostType;
import com.cymetec.lib.libraries.CostTypeLibrary;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectLibrary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;

/**
 * Keeps references copied from the estimator at construction and one JFileChooser reused by every
 * dialog, so a selection made by an init call is still there for the later load or save.
 */
public class ImportExport {
	/**
	 * Passed as the parent component of every dialog this class shows.
	 */
	protected final C estimator;	
	/**
	 * initExportToExcel and initImportFromExcel set its filter and show it; saveExportToExcel and
	 * the no-path loadWork variants then read getSelectedFile and getCurrentDirectory from it.
	 */
	protected final JFileChooser jFileChooser;
		
	protected ProjectLibrary plib;
	protected Project p;
	protected CostTypeLibrary defaultCostTypeLib;
	protected Database database;
	protected ContactLibrary contactLib;
	
	/**
	 * Copies the references once, so if the estimator later swaps one of these objects, this
	 * instance keeps the one present at construction.
	 */
	public ImportExport(C estimator) {
		this.estimator = estimator;

		plib = estimator.plib;
		p = estimator.p;
		defaultCostTypeLib = estimator.defaultCostTypeLib;
		database = estimator.database;
		jFileChooser = new JFileChooser();
		contactLib = estimator.contactLib;
	}
	
	/********* General stuff **********/
	
	protected int fileChooser(String text) {
		// Uses the instance chooser and estimator with option 0, which shows a dialog whose
		// approve button carries the given text.
		return fileChooser(text, jFileChooser, estimator);
	}
	
	/**
	 * Static entry point so callers without an instance can use the same dialog logic with their
	 * own chooser; option 0 means a custom-text dialog.
	 */
	public static int fileChooser(String text, JFileChooser jFileChooser, C estimator) {
		return fileChooser(text, jFileChooser, estimator, 0);
	}
	
	/**
	 * Returns the JFileChooser result code (APPROVE_OPTION, CANCEL_OPTION or ERROR_OPTION). Option
	 * 1 produces a save dialog only in the Dutch branch; the other languages ignore option and
	 * always call showDialog with text as the button label.
	 */
	public static int fileChooser(String text, JFileChooser jFileChooser, C estimator, int option) {		
		int rVal;
		
		//Translate JFileChooser
		if(GeneralData.language.equals("Dutch")) {
			// UIManager.put returns the value it replaces, so each previous label is kept and
			// written back after the dialog closes, leaving other Swing components untranslated.
			Object objSaveIn = UIManager.put("FileChooser.saveInLabelText", "Opslaan in");
			Object objSave = UIManager.put("FileChooser.saveButtonText", "Opslaan");
			Object objSaveToolTip = UIManager.put("FileChooser.saveButtonToolTipText", "Opslaan");
			Object objLookIn = UIManager.put("FileChooser.lookInLabelText", "Zoek in");
			Object objFileName = UIManager.put("FileChooser.fileNameLabelText", "Naam bestand");
			Object objFileTypes = UIManager.put("FileChooser.filesOfTypeLabelText", "Type bestanden");
			Object objCancel = UIManager.put("FileChooser.cancelButtonText", "Annuleren");
			Object objCancelToolTip = UIManager.put("FileChooser.cancelButtonToolTipText", "Annuleren");
			Object objUpFolder = UIManager.put("FileChooser.upFolderToolTipText", "Omhoog \u00c9\u00e9n Niveau");
			Object objDesktop = UIManager.put("FileChooser.homeFolderToolTipText", "Bureaublad");
			Object objNewFolder = UIManager.put("FileChooser.newFolderToolTipText", "Maak Nieuwe Map");
			Object objDetails = UIManager.put("FileChooser.detailsViewButtonToolTipText", "Details");
			Object objList = UIManager.put("FileChooser.listViewButtonToolTipText", "Lijst");
			Object objViewMenu = UIManager.put("FileChooser.viewMenuLabelText", "Weergave");
			Object objRefreshLabel = UIManager.put("FileChooser.refreshActionLabelText", "Ververs");
			Object objNewFolderLabel = UIManager.put("FileChooser.newFolderActionLabelText", "Nieuwe Map");
			Object objListViewLabel = UIManager.put("FileChooser.listViewActionLabelText", "Lijst");
			Object objDetailsViewLabel = UIManager.put("FileChooser.detailsViewActionLabelText", "Details");
	
			// Reinstalls the chooser's UI delegate so the already-built component picks up the new
			// label defaults.
			SwingUtilities.updateComponentTreeUI(jFileChooser);	
			
			// The title set here stays on the shared chooser after this call returns.
			if(option == 1) {
				jFileChooser.setDialogTitle("Opslaan als");
				rVal = jFileChooser.showSaveDialog(estimator);
			} else {
				rVal = jFileChooser.showDialog(estimator, text);
			}
			// The choice is captured before the UI is rebuilt a second time and set back at the
			// end, so callers reading getSelectedFile still see the user's selection.
			File file = jFileChooser.getSelectedFile();
			
			// Writes back every value saved above, including null where a key had no previous
			// value.
			UIManager.put("FileChooser.lookInLabelText", objLookIn);
			UIManager.put("FileChooser.fileNameLabelText", objFileName);
			UIManager.put("FileChooser.filesOfTypeLabelText", objFileTypes);		
			UIManager.put("FileChooser.cancelButtonText", objCancel);
			UIManager.put("FileChooser.cancelButtonToolTipText", objCancelToolTip);
			UIManager.put("FileChooser.upFolderToolTipText", objUpFolder);
			UIManager.put("FileChooser.homeFolderToolTipText", objDesktop);
			UIManager.put("FileChooser.newFolderToolTipText", objNewFolder);
			UIManager.put("FileChooser.detailsViewButtonToolTipText", objDetails);
			UIManager.put("FileChooser.listViewButtonToolTipText", objList);
			UIManager.put("FileChooser.viewMenuLabelText", objViewMenu);
			UIManager.put("FileChooser.refreshActionLabelText", objRefreshLabel);
			UIManager.put("FileChooser.newFolderActionLabelText", objNewFolderLabel);
			UIManager.put("FileChooser.listViewActionLabelText", objListViewLabel);
			UIManager.put("FileChooser.detailsViewActionLabelText", objDetailsViewLabel);
			UIManager.put("FileChooser.saveInLabelText", objSaveIn);
			UIManager.put("FileChooser.saveButtonText", objSave);
			UIManager.put("FileChooser.saveButtonToolTipText", objSaveToolTip);
			
			SwingUtilities.updateComponentTreeUI(jFileChooser);
			
			jFileChooser.setSelectedFile(file);
		
		}  else if (GeneralData.language.equals("Spanish")) {
			rVal = jFileChooser.showDialog(estimator, text);

		}  else if (GeneralData.language.equals("Greek")) {
			rVal = jFileChooser.showDialog(estimator, text);

		}  else if (GeneralData.language.equals("German")) {
			rVal = jFileChooser.showDialog(estimator, text);

		}  else { //English
			rVal = jFileChooser.showDialog(estimator, text);
		}
		
		return rVal;
	}
	
	/**
	 * Writes the number 1.5 into a numeric cell of DB/decimalNotationOS.xls, reads it back through
	 * loadWork and returns POINT if the text has a point, COMMA if it has a comma, or null if it
	 * has neither. The DB directory must exist for the write to work.
	 */
	protected GeneralData.DecimalNotation determineDecimalNotationOS() {
		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet("test");
		Row row = sheet.createRow(0);
		Cell cell = row.createCell(0);
		
		cell.setCellValue(1.5);
		
		try{
			// Relative to the working directory; each call overwrites the same file.
			String fileName = "DB" + File.separator + "decimalNotationOS" + ".xls";

			FileOutputStream out = null;

			//Write out
			out = new FileOutputStream(fileName);
			try {
				workbook.write(out);
			} finally {
				// The finally block releases the file handle even when the write throws; the
				// workbook is closed only after a successful write.
				out.close();
			}
			workbook.close();

			Log.log("Excel written successfully..");
		} catch (Exception e) {
			// The error is logged and shown but not rethrown, so the read below still runs against
			// whatever file is on disk.
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error: " + e);
		}
		
		
		// oWork[0][0] is column A of the first row; loadWork turns numeric cells into
		// Double.toString text, so 1.5 comes back as "1.5".
		Object[][] oWork = loadWork("DB" + File.separator + "decimalNotationOS.xls");
		
		
		String str = null;
		str = oWork[0][0].toString();
		
		if(str.indexOf(".") != -1) {
			Log.log("point");
			return GeneralData.DecimalNotation.POINT;
		}
		
		if(str.indexOf(",") != -1) {
			Log.log("comma");
			return GeneralData.DecimalNotation.COMMA;
		}
		
		Log.log("Error in: determineDecimalNotationOS(): ");
		
		return null;
	}
	
	/**
	 * Turns the detected notation into a parser: POINT uses English symbols, so "1,234.5" parses
	 * to 1234.5; any other result uses German symbols, so "1.234,5" parses to 1234.5.
	 */
	protected DecimalFormat determineFormat(){
		GeneralData.DecimalNotation decimalNotationOS = determineDecimalNotationOS();
		DecimalFormat format = null;
		
		if(decimalNotationOS.equals(GeneralData.DecimalNotation.POINT)) {	
			format = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);		
			Log.log((Locale.ENGLISH));
		} else {	
			format = (DecimalFormat) NumberFormat.getInstance(Locale.GERMAN);	
			Log.log(Locale.GERMAN);
		}

		// Makes parse return BigDecimal instead of Long or Double, which the (BigDecimal) cast in
		// importCostTypeLibraryFromExcel needs to avoid a ClassCastException.
		format.setParseBigDecimal(true);

		return format;
	}
	
	/********* Excel IO stuff **********/
	
	protected int initExportToExcel() {
		// Limits the chooser to .xls files and removes the All Files entry; both settings stay on
		// the shared chooser for later dialogs.
		FileNameExtensionFilter filter = new FileNameExtensionFilter("*.xls", "xls");
		jFileChooser.setFileFilter(filter);
		jFileChooser.setAcceptAllFileFilterUsed(false);
		
		String text = null;
		
		// Only Dutch and Spanish get translated button text; Greek, German and English share the
		// English text.
		if(GeneralData.language.equals("Dutch")) {
			text ="Exporteren naar excel";

		} else if (GeneralData.language.equals("Spanish")) {
			text ="Exportar a excel";

		} else if (GeneralData.language.equals("Greek")) {
			text ="Export to excel";

		} else if (GeneralData.language.equals("German")) {
			text ="Export to excel";

		} else { //English
			text ="Export to excel";

		}
		
		// The result code is passed back unchecked; callers decide from it whether to build and
		// save.
		return fileChooser(text);
	}
	
	protected int initImportFromExcel() {
		// Same filter setup as the export dialog, with import wording on the button.
		FileNameExtensionFilter filter = new FileNameExtensionFilter("*.xls", "xls");
		jFileChooser.setFileFilter(filter);
		jFileChooser.setAcceptAllFileFilterUsed(false);
		
		String text = null;
		
		if(GeneralData.language.equals("Dutch")) {
			text ="Importeren van excel";

		} else if (GeneralData.language.equals("Spanish")) {
			text ="Importar de excel";

		} else if (GeneralData.language.equals("Greek")) {
			text ="Import from excel";

		} else if (GeneralData.language.equals("German")) {
			text ="Import from excel";

		} else { //English
			text ="Import from excel";
		}
		
		return fileChooser(text);
	}
	
	/**
	 * Writes into the chooser's current directory under the selected name, adding .xls when the
	 * name does not already end with it: "costs" becomes "costs.xls", while "costs.xls" is kept as
	 * is.
	 */
	protected void saveExportToExcel(HSSFWorkbook workbook) {
		try {
			String fileName = jFileChooser.getSelectedFile().getName();
			
			FileOutputStream out = null;
			// Searching from length-4 finds ".xls" only as the last four characters; the match is
			// case-sensitive, so "COSTS.XLS" becomes "COSTS.XLS.xls".
			if(fileName.indexOf(".xls", fileName.length()-4) == -1) {
				out = new FileOutputStream(new File(jFileChooser.getCurrentDirectory().toString() + 
					File.separator + jFileChooser.getSelectedFile().getName()  + ".xls"));
			} else { 
				out = new FileOutputStream(new File(jFileChooser.getCurrentDirectory().toString() + 
					File.separator + jFileChooser.getSelectedFile().getName()));
			}

			//Write out
			try {
				workbook.write(out);
			} finally {
				out.close();
			}

			Log.log("Excel written successfully..");
		} catch (Exception e) {
			// Failures to open or write the file are logged, then reported without being rethrown.
			Log.logErr(e);
			// The estimate exports save from a worker thread; the dialog is shown on the event thread.
			SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(estimator, "Error: " + e));
		}

	}
	
	/**
	 * Builds the path from the chooser's directory and selected name, so a selection must exist;
	 * reads up to five columns.
	 */
	protected Object[][] loadWork() {
		String fileName = jFileChooser.getCurrentDirectory().toString() + 
				File.separator + jFileChooser.getSelectedFile().getName();
		
		return loadWork(fileName);
	}
	
	/**
	 * Same path as above with a caller-chosen column count.
	 */
	protected Object[][] loadWork(int maxCol) {
		String fileName = jFileChooser.getCurrentDirectory().toString() + 
				File.separator + jFileChooser.getSelectedFile().getName();
		
		return loadWork(fileName, maxCol);
	}
	
	protected Object[][] loadWork(String fileName) {
		// Five columns match the CostTypes sheet layout: number, description, price, unit and cost
		// group.
		return loadWork(fileName, 5); //5 means max 5 columns	
	}
	
	/**
	 * Reads only the first sheet into oWork[column][row - firstRow]. Missing cells, blank cells
	 * and other cell types stay null. Numeric cells become Double.toString text, so 12 is read as
	 * "12.0", and formula cells are evaluated first.
	 */
	protected Object[][] loadWork(String fileName, int maxCol) {
		Object[][] oWork = null;
		FileInputStream file = null;
		
		try {
			file = new FileInputStream(new File(fileName));

			//Get the workbook instance for XLS file 
			HSSFWorkbook workbook = new HSSFWorkbook(file);
			HSSFSheet sheet = workbook.getSheetAt(0);
			int start = sheet.getFirstRowNum();
			int end = sheet.getLastRowNum();

			// One entry per row number from first to last inclusive: rows 2 to 6 give five
			// entries, with row 2 at index 0.
			oWork = new Object[maxCol][end - start + 1]; 

			//Iterate through each rows from first sheet
			for(int i = start; i <= end; i++) {
				//Loop through each column
				for(int j = 0; j < maxCol; j++) {
					// getRow returns null for rows that were never written, so every column of
					// such a row stays null.
					Row row = sheet.getRow(i);
					if(row != null) {
						Cell cell = row.getCell(j);
						if(cell != null) {
							switch(cell.getCellType()) {
							case Cell.CELL_TYPE_NUMERIC:
								oWork[j][i - start] = Double.toString(cell.getNumericCellValue());
								break;
							case Cell.CELL_TYPE_STRING:
								oWork[j][i - start] = cell.getStringCellValue();
								break;
							case Cell.CELL_TYPE_BOOLEAN:
								oWork[j][i - start] = Boolean.toString(cell.getBooleanCellValue());
								break;
							case Cell.CELL_TYPE_FORMULA:
								// Evaluating here means a LOOKUP cell from an export yields the
								// looked-up description text, not the formula.
								FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator(); 
								CellValue cellValue = evaluator.evaluate(cell);
								
								switch (cellValue.getCellType()) {
					            case Cell.CELL_TYPE_BOOLEAN:
					            	// Formula booleans are stored as Boolean objects, while plain
					            	// boolean cells are stored as "true" or "false" strings.
					            	oWork[j][i - start] = cellValue.getBooleanValue();
					                break;
					            case Cell.CELL_TYPE_NUMERIC:
					            	oWork[j][i - start] = Double.toString(cellValue.getNumberValue());
					                break;
					            case Cell.CELL_TYPE_STRING:
					            	oWork[j][i - start] = cellValue.getStringValue();
					                break;
					            case Cell.CELL_TYPE_BLANK:
					            case Cell.CELL_TYPE_ERROR:
					            	// Blank or error formula results become the literal text
					            	// "Error".
					            	oWork[j][i - start] = "Error";
					                break;
					            }
								
								break;
							default:
								break;
							}
						}
					}
				}
			}

			// The finally block below also closes the stream on the failure path.
			file.close();
			workbook.close();
		} catch (Exception e) {
			// If the failure comes after the array is allocated, the partly filled array is still
			// returned; if it comes before, null is returned.
			Log.logErr("Error in: importFromExcel(): " + e);
			JOptionPane.showMessageDialog(estimator, "Error: " + e);
		} finally {
			if(file != null) {
				try {
					file.close();
				} catch(IOException ex) {
					Log.logErr(ex);
				}
			}
		}	
		
		return oWork;
	}
	
	/**
	 * Merges the selected sheet into the library and the database: column A is the number, B the
	 * description, C the price text and D the unit. Column E is ignored, and each imported row
	 * gets cost group 0. Existing numbers are updated in place; new ones are inserted in order.
	 */
	protected void importCostTypeLibraryFromExcel(CostTypeLibrary costTypeLibrary, boolean isDefault) {
		CostType row;
		DecimalFormat format = determineFormat();

		Object[][] oWork = loadWork();

		//Add work to database
		for(int j = 0; j < oWork[0].length; j++) {
			if(oWork[0][j] != null) {
				row = new CostType();

				//Set original number
				row.setNumber((int) Double.parseDouble((String) oWork[0][j]));

				if(oWork[1][j] == null) oWork[1][j] = ""; 
				oWork[1][j] = Database.adjustString((String) oWork[1][j], 
						C.dbCostTypeDescriptionLength); //Check if not too many characters
				row.setDescription((String) oWork[1][j]);

				if(oWork[2][j] != null) {
					try {
						// Parsed with the determineFormat locale: with English symbols "1.5" gives
						// 1.5, while with German ones the point is a grouping mark and "1.5" gives
						// 15. A ParseException sets the price to zero and the loop goes on.
						row.setPrice((BigDecimal) format.parse((String) oWork[2][j]));
					} catch(ParseException pE) {
						row.setPrice(BigDecimal.ZERO);
						Log.logErr("Error in: public Object[][] read() throws IOException: " + pE);
					}
				} else {
					row.setPrice(BigDecimal.ZERO);
				}

				if(oWork[3][j] == null) oWork[3][j] = ""; 
				oWork[3][j] = Database.adjustString((String) oWork[3][j], 
						C.dbCostTypeUnitLength); //Check if not too many characters
				row.setUnit((String) oWork[3][j]);

				// No cost group link survives the import, whatever column E holds.
				row.setCostGroupNumber(0);

				//Then add it to the table
				if(costTypeLibrary.numberExists(row.getNumber())) {
					int k = costTypeLibrary.lookUpIndex(row.getNumber());

					costTypeLibrary.setDescription(k, row.getDescription());
					costTypeLibrary.setPrice(k, row.getPrice());
					costTypeLibrary.setUnit(k, row.getUnit());
					
					// isDefault chooses between the default and project database tables for the
					// same change.
					if(isDefault) database.editDefaultCostType(row.getNumber());
					else database.editProjectCostType(row.getNumber());
				} else {
					costTypeLibrary.insertByOrder(row);
					
					if(isDefault) database.insertDefaultCostType(row.getNumber());
					else database.insertProjectCostType(row.getNumber());
				}		
			}
		}
	}
	
	/**
	 * Builds CostTypes and CostGroups sheets with one row per library entry, starting at row 0
	 * with no header, then saves to the chooser selection. The cost group column holds a formula
	 * that shows the group's description rather than its number.
	 */
	protected void exportCostTypeLibraryToExcel(CostTypeLibrary costTypeLibrary) {
		//Then the Excel stuff
		HSSFWorkbook workbook = new HSSFWorkbook();
		
		try {
			//Create two sheets
			HSSFSheet sheetProjectCostTypeLibrary = workbook.createSheet("CostTypes");
			HSSFSheet sheetProjectCostGroupLibrary = workbook.createSheet("CostGroups");

			//Set the column width of the description column (in 1/256 of a character)
			sheetProjectCostTypeLibrary.setColumnWidth(1, 15*1024); 
			sheetProjectCostGroupLibrary.setColumnWidth(1, 15*1024); 

			DataFormat format = workbook.createDataFormat();
			HSSFCellStyle format2d = workbook.createCellStyle();
			format2d.setDataFormat(format.getFormat("0.00"));

			HSSFCellStyle borderBottom = workbook.createCellStyle();
			borderBottom.setBorderBottom(HSSFCellStyle.BORDER_MEDIUM);

			HSSFCellStyle borderBottom2d = workbook.createCellStyle();
			borderBottom2d.setBorderBottom(HSSFCellStyle.BORDER_MEDIUM);
			borderBottom2d.setDataFormat(format.getFormat("0.00"));

			CostGroupLibrary costGroupLibrary = costTypeLibrary.getCostGroupLibrary();

			//Insert the cost groups as rows of the CostGroups sheet
			for(int i = 0; i < costGroupLibrary.size(); i++) {
				Row row = sheetProjectCostGroupLibrary.createRow(i);

				Cell cellNumber = row.createCell(0);
				Cell cellDescription = row.createCell(1);

				cellNumber.setCellValue(costGroupLibrary.getNumber(i));
				cellDescription.setCellValue(costGroupLibrary.getDescription(i));
			}


			//Insert the cost types as rows of the CostTypes sheet
			for(int i = 0; i < costTypeLibrary.size(); i++) {
				Row row = sheetProjectCostTypeLibrary.createRow(i);

				Cell cellNumber = row.createCell(0);
				Cell cellDescription = row.createCell(1);

				Cell cellPrice = row.createCell(2);
				Cell cellUnit = row.createCell(3);

				Cell cellCostGroup = row.createCell(4);

				//Insert values

				cellNumber.setCellValue(costTypeLibrary.getNumber(i));
				cellDescription.setCellValue(costTypeLibrary.getDescription(i));

				cellPrice.setCellValue(costTypeLibrary.getPrice(i).doubleValue());

				cellUnit.setCellValue(costTypeLibrary.getUnit(i));

				//Look up the cost group description on the CostGroups sheet
				if(costGroupLibrary.size() > 0) cellCostGroup.setCellFormula("LOOKUP(" + costTypeLibrary.getCostGroupNumber(i) + ",CostGroups!A1:A" 
						+ costGroupLibrary.size() + ",CostGroups!B1:B" + costGroupLibrary.size() + ")");
			}
		} catch (Exception e) {
			// A failure while filling is reported, but the partly filled workbook is still saved
			// below.
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error: " + e);
		}

		saveExportToExcel(workbook);
	}	
	
	/**
	 * Same merge as the cost type import, using only columns A and B; descriptions use the cost
	 * type description length.
	 */
	protected void importCostGroupLibraryFromExcel(CostGroupLibrary costGroupLibrary, boolean isDefault) {
		CostGroup row;

		Object[][] oWork = loadWork();

		//Add work to database
		for(int j = 0; j < oWork[0].length; j++) {
			if(oWork[0][j] != null) {
				row = new CostGroup();

				//Set original number
				row.setNumber((int) Double.parseDouble((String) oWork[0][j]));

				if(oWork[1][j] == null) oWork[1][j] = ""; 
				oWork[1][j] = Database.adjustString((String) oWork[1][j], 
						C.dbCostTypeDescriptionLength); //Check if not too many characters
				row.setDescription((String) oWork[1][j]);

				//Then add it to the table
				if(costGroupLibrary.numberExists(row.getNumber())) {
					int k = costGroupLibrary.lookUpIndex(row.getNumber());

					costGroupLibrary.setDescription(k, row.getDescription());

					if(isDefault) database.editDefaultCostGroup(row.getNumber());
					else database.editProjectCostGroup(row.getNumber());
				} else {
					costGroupLibrary.insertByOrder(row);
					
					if(isDefault) database.insertDefaultCostGroup(row.getNumber());
					else database.insertProjectCostGroup(row.getNumber());
				}		
			}
		}
	}
	
	/**
	 * Writes one row per group, number in column A and description in column B, starting at row 0.
	 * The workbook is saved to the chooser selection even if filling failed.
	 */
	protected void exportCostGroupLibraryToExcel(CostGroupLibrary costGroupLibrary) {
		//Then the Excel stuff
		HSSFWorkbook workbook = new HSSFWorkbook();

		try {
			//Create a sheet
			HSSFSheet sheetCostGroupLibrary = workbook.createSheet("CostGroups");

			//Set the column width of the description column (in 1/256 of a character)
			sheetCostGroupLibrary.setColumnWidth(1, 15*1024); 

			DataFormat format = workbook.createDataFormat();
			HSSFCellStyle format2d = workbook.createCellStyle();
			format2d.setDataFormat(format.getFormat("0.00"));

			HSSFCellStyle borderBottom = workbook.createCellStyle();
			borderBottom.setBorderBottom(HSSFCellStyle.BORDER_MEDIUM);

			HSSFCellStyle borderBottom2d = workbook.createCellStyle();
			borderBottom2d.setBorderBottom(HSSFCellStyle.BORDER_MEDIUM);
			borderBottom2d.setDataFormat(format.getFormat("0.00"));


			//Insert the cost groups as rows of the sheet
			for(int i = 0; i < costGroupLibrary.size(); i++) {
				Row row = sheetCostGroupLibrary.createRow(i);

				Cell cellNumber = row.createCell(0);
				Cell cellDescription = row.createCell(1);

				//Insert values

				cellNumber.setCellValue(costGroupLibrary.getNumber(i));
				cellDescription.setCellValue(costGroupLibrary.getDescription(i));
			}
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error: " + e);
		}

		saveExportToExcel(workbook);
	}

	/********* CSV IO stuff **********/
	public static ArrayList<String> readFile(File f) {
		ArrayList<String> textlines = new ArrayList<String>();
        FileReader fr = null;
        BufferedReader br = null; 
        try { 
            fr = new FileReader(f); 
            br = new BufferedReader(fr); 
            String strLine = null; 

            while((strLine = br.readLine()) != null) {
                textlines.add(strLine); 
            }
            // The finally block still closes both readers before this return completes.
            return textlines;
        } catch(IOException e) { 
        	Log.logErr(e); 
        } finally { 
            // Closing the BufferedReader also closes the FileReader; the separate close covers the
            // case where only the FileReader was created.
            if (br != null) { 
                try {
                    br.close();
                } catch(Exception ex) { 
                	Log.logErr(ex); 
                } 
            } 
            br = null;
            if(fr != null) { 
                try {
                    fr.close();
                } catch(Exception ex) { 
                	Log.logErr(ex); 
                }
            }
            fr = null; 
        } 

        return textlines;
    }
	
		
}
