/*
 * Exports the project library to an Excel workbook in the older binary format, building it on a
 * background thread. The constructor asks the inherited initExportToExcel for approval. Only on
 * JFileChooser.APPROVE_OPTION does it call deconstruct on the estimator's view, show a
 * PleaseWaitView and start a SwingWorker. The worker's doInBackground fills a "Projects" sheet
 * with one row per entry of the inherited plib and passes the workbook to saveExportToExcel. Its
 * done method then replaces the view with a ProjectLibraryView. The static helpers build a
 * 256-entry style table indexed by eight formatting flags, and getBit and setBit convert between
 * those flags and an index.
 */
package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.gui.PleaseWaitView;
import com.cymetec.gui.ProjectLibraryView;
import com.cymetec.lib.Log;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;

/**
 * Holds no fields of its own; the workbook, fonts and styles all live in the anonymous worker
 * built by the constructor.
 */
public class ExportProjectLibraryToExcel extends ImportExport {
	
	/**
	 * Creating an instance starts the whole export, so callers need only construct it. The
	 * constructor returns as soon as the worker is scheduled, not when the file is written.
	 */
	public ExportProjectLibraryToExcel(C estimator) {
		super(estimator);
		
		// Any return value other than APPROVE_OPTION, such as a cancelled dialog, falls into the
		// empty branch, so nothing is torn down or written.
		int rVal = initExportToExcel();
		if (rVal != JFileChooser.APPROVE_OPTION)
		{
		}
		else
		{
			// The current view is cleared before the wait view appears; done clears it again
			// before building the library view.
			estimator.view.deconstruct();
			new PleaseWaitView(estimator);
			
			// Void for both type parameters, so the worker returns no result and publishes no
			// progress chunks.
			SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
				// These fields belong to the worker so its helper methods share one workbook and
				// style set. They stay null until doInBackground assigns them, so createRow and
				// applyCellStyle must only run after that.
				private HSSFWorkbook workbook;
				// Filled with 256 styles whose array index is the bit pattern of the eight flags
				// taken by applyCellStyle.
				private HSSFCellStyle[] allStyles = null;
				private HSSFSheet sheetProjectLibrary;
				// fontBoldArial9 and the two underline fonts set only the weight, underline and
				// size, so they keep the workbook's default font name; only fontArial5 and
				// fontArial9 set "Arial".
				private HSSFFont fontBoldArial9;
				private HSSFFont fontUnderlineArial9;
				private HSSFFont fontBoldUnderlineArial9;
				private HSSFFont fontArial5;
				private HSSFFont fontArial9;
				// Uses a medium bottom border and sets no font. The hand-built styles with Border
				// in their names use the thin border chosen in doInBackground.
				private HSSFCellStyle borderBottom;
				private HSSFCellStyle borderBottom2d;
				private HSSFCellStyle cellStyleArial9;
				private HSSFCellStyle cellStyleAlignRightArial9;
				private HSSFCellStyle cellStyleBorderBottomArial9; 
				private HSSFCellStyle cellStyleBorderLeftRightAlignLeftArial9;
				private HSSFCellStyle cellStyleBorderBottomLeftRightAlignLeftArial9;
				private HSSFCellStyle cellStyleBorderLeftRightArial9;
				private HSSFCellStyle cellStyleBorderLeftRightArial5;
				private HSSFCellStyle cellStyleBorderLeftArial5;
				private HSSFCellStyle cellStyleBorderRightArial5;
				private HSSFCellStyle cellStyleBorderBottomLeftRightArial9;
				private HSSFCellStyle cellStyleBorderBottomLeftRightArial5;
				private HSSFCellStyle cellStyleBorderBottomLeftArial5;
				private HSSFCellStyle cellStyleBorderBottomRightArial5;
				private HSSFCellStyle cellStyleBorderTopLeftArial5;
				private HSSFCellStyle cellStyleBorderTopRightArial5;
				private HSSFCellStyle cellStyleBorderTopLeftRightArial5;
				private HSSFCellStyle cellStyleBorderLeftRightBoldArial9;
				private HSSFCellStyle cellStyleBorderLeftRightArial9Format2d;
				private HSSFCellStyle cellStyleBorderTopLeftRightArial9Format2d;
				private HSSFCellStyle cellStyleBorderBottomLeftRightArial9Format2d;
				private HSSFCellStyle cellStyleBorderTopBottomDoubleLeftRightArial9Format2d;
				private HSSFCellStyle cellStyleBorderBottomLeftArial9;
				private HSSFCellStyle cellStyleBorderBottomRightArial9;
				private HSSFCellStyle cellStyleBorderRightArial9;
				private HSSFCellStyle cellStyleBorderRightArial9Format2d;
				private HSSFCellStyle cellStyleBorderBottomArial5;
				private HSSFCellStyle cellStyleBorderTopArial5;
				private HSSFCellStyle cellStyleBorderBottomRightArial9Format2d;
				private HSSFCellStyle cellStyleBorderLeftArial9;
				private HSSFCellStyle cellStyleBorderLeftUnderlineArial9;
				private HSSFCellStyle cellStyleBorderBottomLeftUnderlineArial9;
				private HSSFCellStyle cellStyleBorderLeftBoldUnderlineArial9;
				private HSSFCellStyle cellStyleBorderBottomLeftBoldUnderlineArial9;
				private HSSFCellStyle cellStyleBorderLeftBoldArial9;
				private HSSFCellStyle cellStyleBorderBottomLeftBoldArial9;
				private HSSFCellStyle cellStyleBorderLeftAlignCenterArial5;
				private HSSFCellStyle cellStyleArial5;

				@Override
				public Void doInBackground() {
					try {
						// A fresh workbook on each run, so nothing carries over between exports.
						workbook = new HSSFWorkbook();
						
						// The style table is built before any sheet exists. It adds 256 styles and
						// 256 fonts to this workbook.
						allStyles = ExportProjectLibraryToExcel.createAllCombinationOfStyles(workbook);
						
						sheetProjectLibrary = workbook.createSheet("Projects");
					
						// POI widths are in 1/256 of a character, so 15360 / 256 makes column 1,
						// the contract number column, 60 characters wide. The other columns keep
						// the default width.
						sheetProjectLibrary.setColumnWidth(1, 15360);
						
						// Mimic predefined styles
						short border = HSSFCellStyle.BORDER_THIN;
												
						fontBoldArial9  = workbook.createFont();
						fontBoldArial9.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
						fontBoldArial9.setFontHeightInPoints((short)9);

						fontUnderlineArial9  = workbook.createFont();
						fontUnderlineArial9.setUnderline(HSSFFont.U_SINGLE);
						fontUnderlineArial9.setFontHeightInPoints((short)9);

						fontBoldUnderlineArial9  = workbook.createFont();
						fontBoldUnderlineArial9.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
						fontBoldUnderlineArial9.setUnderline(HSSFFont.U_SINGLE);
						fontBoldUnderlineArial9.setFontHeightInPoints((short)9);
						
						fontArial5 = workbook.createFont();
						fontArial5.setFontName("Arial");
						fontArial5.setFontHeightInPoints((short) 5);

						fontArial9 = workbook.createFont();
						fontArial9.setFontName("Arial");
						fontArial9.setFontHeightInPoints((short) 9);

						// getFormat returns the index of the "0.00" format, adding it the first
						// time, so the repeated calls below reuse one format entry.
						DataFormat format = workbook.createDataFormat();
						
						HSSFCellStyle format2d = workbook.createCellStyle();
						// "0.00" shows two decimals: a value of 3.14159 displays as 3.14, but the
						// cell still stores the full number.
						format2d.setDataFormat(format.getFormat("0.00"));
						
						borderBottom = workbook.createCellStyle();
						borderBottom.setBorderBottom(HSSFCellStyle.BORDER_MEDIUM);

						borderBottom2d = workbook.createCellStyle();
						borderBottom2d.setBorderBottom(HSSFCellStyle.BORDER_MEDIUM);
						borderBottom2d.setDataFormat(format.getFormat("0.00"));
						
						cellStyleArial5 = workbook.createCellStyle();
						cellStyleArial5.setFont(fontArial5);

						cellStyleArial9 = workbook.createCellStyle();
						cellStyleArial9.setFont(fontArial9);

						cellStyleAlignRightArial9 = workbook.createCellStyle();
						cellStyleAlignRightArial9.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
						cellStyleAlignRightArial9.setFont(fontArial9);

						cellStyleBorderBottomArial9 = workbook.createCellStyle();
						cellStyleBorderBottomArial9.setFont(fontArial9);
						cellStyleBorderBottomArial9.setBorderBottom(border);
						
						cellStyleBorderLeftRightAlignLeftArial9 = workbook.createCellStyle();
						cellStyleBorderLeftRightAlignLeftArial9.setAlignment(HSSFCellStyle.ALIGN_LEFT);
						cellStyleBorderLeftRightAlignLeftArial9.setBorderLeft(border);
						cellStyleBorderLeftRightAlignLeftArial9.setBorderRight(border);
						cellStyleBorderLeftRightAlignLeftArial9.setFont(fontArial9);
						
						cellStyleBorderBottomLeftRightAlignLeftArial9 = workbook.createCellStyle();
						cellStyleBorderBottomLeftRightAlignLeftArial9.setAlignment(HSSFCellStyle.ALIGN_LEFT);
						cellStyleBorderBottomLeftRightAlignLeftArial9.setBorderLeft(border);
						cellStyleBorderBottomLeftRightAlignLeftArial9.setBorderRight(border);
						cellStyleBorderBottomLeftRightAlignLeftArial9.setBorderBottom(border);
						cellStyleBorderBottomLeftRightAlignLeftArial9.setFont(fontArial9);

						cellStyleBorderLeftRightArial9 = workbook.createCellStyle();
						cellStyleBorderLeftRightArial9.setBorderLeft(border);
						cellStyleBorderLeftRightArial9.setBorderRight(border);
						cellStyleBorderLeftRightArial9.setFont(fontArial9);
						
						cellStyleBorderLeftRightArial5 = workbook.createCellStyle();
						cellStyleBorderLeftRightArial5.setBorderLeft(border);
						cellStyleBorderLeftRightArial5.setBorderRight(border);
						cellStyleBorderLeftRightArial5.setFont(fontArial5);
						
						cellStyleBorderLeftArial5 = workbook.createCellStyle();
						cellStyleBorderLeftArial5.setBorderLeft(border);
						cellStyleBorderLeftArial5.setFont(fontArial5);
						
						cellStyleBorderRightArial5 = workbook.createCellStyle();
						cellStyleBorderRightArial5.setBorderRight(border);
						cellStyleBorderRightArial5.setFont(fontArial5);

						cellStyleBorderBottomLeftRightArial9 = workbook.createCellStyle();
						cellStyleBorderBottomLeftRightArial9.setBorderLeft(border);
						cellStyleBorderBottomLeftRightArial9.setBorderRight(border);
						cellStyleBorderBottomLeftRightArial9.setBorderBottom(border);
						cellStyleBorderBottomLeftRightArial9.setFont(fontArial9);

						cellStyleBorderBottomLeftRightArial5 = workbook.createCellStyle();
						cellStyleBorderBottomLeftRightArial5.setBorderLeft(border);
						cellStyleBorderBottomLeftRightArial5.setBorderRight(border);
						cellStyleBorderBottomLeftRightArial5.setBorderBottom(border);
						cellStyleBorderBottomLeftRightArial5.setFont(fontArial5);

						cellStyleBorderBottomLeftArial5 = workbook.createCellStyle();
						cellStyleBorderBottomLeftArial5.setBorderLeft(border);
						cellStyleBorderBottomLeftArial5.setBorderBottom(border);
						cellStyleBorderBottomLeftArial5.setFont(fontArial5);

						cellStyleBorderBottomRightArial5 = workbook.createCellStyle();
						cellStyleBorderBottomRightArial5.setBorderRight(border);
						cellStyleBorderBottomRightArial5.setBorderBottom(border);
						cellStyleBorderBottomRightArial5.setFont(fontArial5);

						cellStyleBorderTopLeftArial5 = workbook.createCellStyle();
						cellStyleBorderTopLeftArial5.setBorderLeft(border);
						cellStyleBorderTopLeftArial5.setBorderTop(border);
						cellStyleBorderTopLeftArial5.setFont(fontArial5);

						cellStyleBorderTopRightArial5 = workbook.createCellStyle();
						cellStyleBorderTopRightArial5.setBorderRight(border);
						cellStyleBorderTopRightArial5.setBorderTop(border);
						cellStyleBorderTopRightArial5.setFont(fontArial5);

						cellStyleBorderTopLeftRightArial5 = workbook.createCellStyle();
						cellStyleBorderTopLeftRightArial5.setBorderLeft(border);
						cellStyleBorderTopLeftRightArial5.setBorderRight(border);
						cellStyleBorderTopLeftRightArial5.setBorderTop(border);
						cellStyleBorderTopLeftRightArial5.setFont(fontArial5);

						cellStyleBorderLeftRightBoldArial9 = workbook.createCellStyle();
						cellStyleBorderLeftRightBoldArial9.setBorderLeft(border);
						cellStyleBorderLeftRightBoldArial9.setBorderRight(border);
						cellStyleBorderLeftRightBoldArial9.setFont(fontBoldArial9);

						cellStyleBorderLeftRightArial9Format2d = workbook.createCellStyle();
						cellStyleBorderLeftRightArial9Format2d.setBorderLeft(border);
						cellStyleBorderLeftRightArial9Format2d.setBorderRight(border);
						cellStyleBorderLeftRightArial9Format2d.setDataFormat(format.getFormat("0.00"));
						cellStyleBorderLeftRightArial9Format2d.setFont(fontArial9);

						cellStyleBorderTopLeftRightArial9Format2d = workbook.createCellStyle();
						cellStyleBorderTopLeftRightArial9Format2d.setBorderLeft(border);
						cellStyleBorderTopLeftRightArial9Format2d.setBorderRight(border);
						cellStyleBorderTopLeftRightArial9Format2d.setBorderTop(border);
						cellStyleBorderTopLeftRightArial9Format2d.setDataFormat(format.getFormat("0.00"));
						cellStyleBorderTopLeftRightArial9Format2d.setFont(fontArial9);

						cellStyleBorderBottomLeftRightArial9Format2d = workbook.createCellStyle();
						cellStyleBorderBottomLeftRightArial9Format2d.setBorderLeft(border);
						cellStyleBorderBottomLeftRightArial9Format2d.setBorderRight(border);
						cellStyleBorderBottomLeftRightArial9Format2d.setBorderBottom(border);
						cellStyleBorderBottomLeftRightArial9Format2d.setDataFormat(format.getFormat("0.00"));
						cellStyleBorderBottomLeftRightArial9Format2d.setFont(fontArial9);

						// The only style with a double bottom border; its other three sides are
						// thin.
						cellStyleBorderTopBottomDoubleLeftRightArial9Format2d = workbook.createCellStyle();
						cellStyleBorderTopBottomDoubleLeftRightArial9Format2d.setBorderLeft(border);
						cellStyleBorderTopBottomDoubleLeftRightArial9Format2d.setBorderRight(border);
						cellStyleBorderTopBottomDoubleLeftRightArial9Format2d.setBorderTop(border);
						cellStyleBorderTopBottomDoubleLeftRightArial9Format2d.setBorderBottom(HSSFCellStyle.BORDER_DOUBLE);
						cellStyleBorderTopBottomDoubleLeftRightArial9Format2d.setDataFormat(format.getFormat("0.00"));
						cellStyleBorderTopBottomDoubleLeftRightArial9Format2d.setFont(fontArial9);

						cellStyleBorderBottomLeftArial9 = workbook.createCellStyle();
						cellStyleBorderBottomLeftArial9.setBorderLeft(border);
						cellStyleBorderBottomLeftArial9.setBorderBottom(border);
						cellStyleBorderBottomLeftArial9.setFont(fontArial9);

						cellStyleBorderBottomRightArial9 = workbook.createCellStyle();
						cellStyleBorderBottomRightArial9.setBorderRight(border);
						cellStyleBorderBottomRightArial9.setBorderBottom(border);
						cellStyleBorderBottomRightArial9.setFont(fontArial9);

						cellStyleBorderRightArial9 = workbook.createCellStyle();
						cellStyleBorderRightArial9.setBorderRight(border);
						cellStyleBorderRightArial9.setFont(fontArial9);

						cellStyleBorderRightArial9Format2d = workbook.createCellStyle();
						cellStyleBorderRightArial9Format2d.setBorderRight(border);
						cellStyleBorderRightArial9Format2d.setDataFormat(format.getFormat("0.00"));
						cellStyleBorderRightArial9Format2d.setFont(fontArial9);

						cellStyleBorderBottomArial5 = workbook.createCellStyle();
						cellStyleBorderBottomArial5.setBorderBottom(border);
						cellStyleBorderBottomArial5.setFont(fontArial5);

						cellStyleBorderTopArial5 = workbook.createCellStyle();
						cellStyleBorderTopArial5.setBorderTop(border);
						cellStyleBorderTopArial5.setFont(fontArial5);

						cellStyleBorderBottomRightArial9Format2d = workbook.createCellStyle();
						cellStyleBorderBottomRightArial9Format2d.setBorderBottom(border);
						cellStyleBorderBottomRightArial9Format2d.setBorderRight(border);
						cellStyleBorderBottomRightArial9Format2d.setDataFormat(format.getFormat("0.00"));
						cellStyleBorderBottomRightArial9Format2d.setFont(fontArial9);

						cellStyleBorderLeftArial9 = workbook.createCellStyle();
						cellStyleBorderLeftArial9.setBorderLeft(border);
						cellStyleBorderLeftArial9.setFont(fontArial9);

						cellStyleBorderLeftUnderlineArial9 = workbook.createCellStyle();
						cellStyleBorderLeftUnderlineArial9.setBorderLeft(border);
						cellStyleBorderLeftUnderlineArial9.setFont(fontUnderlineArial9);

						cellStyleBorderBottomLeftUnderlineArial9 = workbook.createCellStyle();
						cellStyleBorderBottomLeftUnderlineArial9.setBorderBottom(border);
						cellStyleBorderBottomLeftUnderlineArial9.setBorderLeft(border);
						cellStyleBorderBottomLeftUnderlineArial9.setFont(fontUnderlineArial9);

						cellStyleBorderLeftBoldUnderlineArial9 = workbook.createCellStyle();
						cellStyleBorderLeftBoldUnderlineArial9.setBorderLeft(border);
						cellStyleBorderLeftBoldUnderlineArial9.setFont(fontBoldUnderlineArial9);

						cellStyleBorderBottomLeftBoldUnderlineArial9 = workbook.createCellStyle();
						cellStyleBorderBottomLeftBoldUnderlineArial9.setBorderBottom(border);
						cellStyleBorderBottomLeftBoldUnderlineArial9.setBorderLeft(border);
						cellStyleBorderBottomLeftBoldUnderlineArial9.setFont(fontBoldUnderlineArial9);

						cellStyleBorderLeftBoldArial9 = workbook.createCellStyle();
						cellStyleBorderLeftBoldArial9.setBorderLeft(border);
						cellStyleBorderLeftBoldArial9.setFont(fontBoldArial9);

						cellStyleBorderBottomLeftBoldArial9 = workbook.createCellStyle();
						cellStyleBorderBottomLeftBoldArial9.setBorderBottom(border);
						cellStyleBorderBottomLeftBoldArial9.setBorderLeft(border);
						cellStyleBorderBottomLeftBoldArial9.setFont(fontBoldArial9);

						cellStyleBorderLeftAlignCenterArial5 = workbook.createCellStyle();
						cellStyleBorderLeftAlignCenterArial5.setBorderLeft(border);
						cellStyleBorderLeftAlignCenterArial5.setAlignment(HSSFCellStyle.ALIGN_CENTER);
						cellStyleBorderLeftAlignCenterArial5.setFont(fontArial5);
						// end of styles
						
						// Project Library
						
						for (int i = 0; i < plib.size(); i++)
						{
							// The row index equals the library index, so the first project lands
							// in row 0 and the sheet has no header row.
							Row row = sheetProjectLibrary.createRow(i);
							// Eight cells are written, columns 0 to 7, in the same order as the
							// getters below read from plib.
							Cell cellNumber = row.createCell(0);
							Cell cellContractNumber = row.createCell(1);
							Cell cellDescription = row.createCell(2);
							Cell cellClient = row.createCell(3);
							Cell cellStartDate = row.createCell(4);
							Cell cellBidDate = row.createCell(5);
							Cell cellWork = row.createCell(6);
							Cell cellStatus = row.createCell(7);
							
							cellNumber.setCellValue(plib.getNumber(i));
							cellContractNumber.setCellValue(plib.getContractNumber(i));
							cellDescription.setCellValue(plib.getDescription(i));
							cellClient.setCellValue(plib.getClient(i));
							// Dates are written with toString(); a project saved from the insert form
							// without a date has null there and gets an empty cell.
							cellStartDate.setCellValue(plib.getStartDate(i) == null ? "" : plib.getStartDate(i).toString());
							cellBidDate.setCellValue(plib.getBidDate(i) == null ? "" : plib.getBidDate(i).toString());
							// work is read for the same index i as the other getters, so each row
							// describes one project.
							cellWork.setCellValue(plib.work(i));
							cellStatus.setCellValue(plib.getStatus(i));
						}
						
						
						// The workbook is written out only after every row is filled. A failure
						// while saving is caught below like any other.
						saveExportToExcel(workbook);
						
					}
					catch (Exception eExcel)
					{
						// Any exception from building or saving the workbook is logged here and
						// the method returns normally, so done still runs and the library view is
						// rebuilt.
						Log.logErr(eExcel);
						// doInBackground runs off the event dispatch thread, so the dialog is
						// posted to it with invokeLater. The message is "Error: " followed by the
						// exception's toString.
						SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(estimator, "Error: " + eExcel));
					}
					// Runs whether or not the export failed. Both calls are only requests to the
					// JVM to finalize and collect the large workbook objects, not guarantees.
					System.runFinalization();
					Runtime.getRuntime().gc();
					
					return null;
				}
				
				// Creates row number row on the given sheet and returns its cells 0 to 6 in array
				// order. Calling it again for the same row number replaces that row.
				private Cell[] createRow(HSSFSheet sheet, int row) {
					Row rowSheet = sheet.createRow(row);
					Cell[] cell = new Cell[7];
					for (int i = 0; i < 7; i++)
					{
						cell[i] = rowSheet.createCell(i);
					}
					
					return cell;
				}
				
				// Packs the eight flags into an index, bold in bit 0 through borderBottom in bit
				// 7, in the same order createAllCombinationOfStyles decodes them. It then attaches
				// the shared table style rather than creating a new one. For example, bold and
				// format2d set give 1 + 64 = 65, so the cell gets allStyles[65].
				private Cell applyCellStyle(HSSFWorkbook workbook, Cell cell, boolean bold, boolean italic, boolean underline, boolean highlight, boolean wrapper, boolean alignRight, boolean format2d, boolean borderBottom) {
					int styleInt = 0;
					
					styleInt = setBit(styleInt, 0, bold);
					styleInt = setBit(styleInt, 1, italic);
					styleInt = setBit(styleInt, 2, underline);
					styleInt = setBit(styleInt, 3, highlight);
					styleInt = setBit(styleInt, 4, wrapper);
					styleInt = setBit(styleInt, 5, alignRight);
					styleInt = setBit(styleInt, 6, format2d);
					styleInt = setBit(styleInt, 7, borderBottom);
					// Only bits 0 to 7 can be set, so styleInt stays between 0 and 255 and always
					// falls inside the 256-entry table.
					HSSFCellStyle cellStyle = allStyles[styleInt];
					cell.setCellStyle(cellStyle);
					
					// Returns the same cell it was given, with the style applied.
					return cell;
				}
				
				@Override
				public void done() {
					// SwingWorker calls done on the event dispatch thread after doInBackground
					// returns, on success and after a caught error alike.
					estimator.view.deconstruct();
					new ProjectLibraryView(estimator);
				}
				
			};
		worker.execute();
		}
	}
	
	/**
	 * Builds one style from the eight flags. Every call creates a new style and a new font in the
	 * workbook. Flags that are false leave the POI defaults in place, so all flags false gives a
	 * style with a plain default font, no fill, no border and the general format.
	 */
	private static HSSFCellStyle createCellStyle(HSSFWorkbook workbook, boolean bold, boolean italic, boolean underline, boolean highlight, boolean wrapper, boolean alignRight, boolean format2d, boolean borderBottom) {
		HSSFCellStyle cellStyle = workbook.createCellStyle();
		HSSFFont font = workbook.createFont();
		
		if (bold) {
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		}
		
		if (italic) {
			font.setItalic(true);
		}

		if (underline) {
			font.setUnderline(HSSFFont.U_SINGLE);
		}
		
		if (highlight) {
			// Highlight is a solid yellow fill. The fill colour is only shown because the pattern
			// below is set to SOLID_FOREGROUND.
			cellStyle.setFillForegroundColor(IndexedColors.YELLOW.getIndex());
	        cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
		}
		
		if (wrapper) {
			// wrapper is always true inside this branch, so this turns wrapping on.
			cellStyle.setWrapText(wrapper);
		}

		if (alignRight) {
			cellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
		}

		if (format2d) {
			// Asks the workbook for its data format table on each call. getFormat then reuses the
			// same "0.00" index across all 128 styles with bit 6 set.
			DataFormat format = workbook.createDataFormat(); 
			cellStyle.setDataFormat(format.getFormat("0.00"));
		}

		if (borderBottom) {
			// Unlike the thin borders of the hand-built styles, this table uses a medium bottom
			// border.
			cellStyle.setBorderBottom(CellStyle.BORDER_MEDIUM);
		}
		
		// The font is attached even when no font flag is set, so every table entry has its own
		// font object.
		cellStyle.setFont(font);
		return cellStyle;
	}
	
	// One style per combination of the eight flags, indexed by their bit pattern
	private static HSSFCellStyle[] createAllCombinationOfStyles(HSSFWorkbook workbook) {
		// 256 is 2 to the 8th, one slot for every combination of the eight flags.
		HSSFCellStyle[] styles = new HSSFCellStyle[256];
		
		for(int i = 0; i < styles.length; i++)
		{
			// Bit k of i becomes the k-th flag. For example, i = 5 (binary 101) turns on bold and
			// underline and leaves the other six off.
			styles[i] = createCellStyle(workbook, (getBit(i,0) == true), (getBit(i,1) == true), (getBit(i,2) == true), (getBit(i,3) == true), (getBit(i,4) == true), (getBit(i,5) == true), (getBit(i,6) == true), (getBit(i,7) == true));
		}
		
		return styles;
	}
	
	private static boolean getBit(int n, int k) {
	    // Shifts bit k down to position 0 and masks it. For example, getBit(65, 6) gives 65 >> 6 =
	    // 1 and 1 & 1 = 1, so it returns true.
	    if (((n >> k) & 1) ==1)
	    {
	        return true;
	    }
	    
	    return false;
	}
	
	/**
	 * Returns n with bit k set when flag is true and cleared otherwise; n itself is unchanged
	 * since ints are passed by value.
	 */
	private static int setBit(int n, int k, boolean flag) {
		if (flag == true)
		{
			// Sets the bit: setBit(1, 6, true) gives 1 | 64 = 65.
			return n | (1<<k);
		}
		
	    // Clears the bit and keeps all others: setBit(5, 0, false) gives 5 & ~1 = 4. A bit that is
	    // already clear stays clear.
	    return n & ~(1<<k);
	   
	}
	
}
