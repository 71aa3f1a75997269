/*
 * Builds an .xls workbook with Apache POI from data read through p, on a SwingWorker thread while
 * a wait view is shown, saves it with saveExportToExcel and then restores the estimate view.
 * CostGroups and CostTypes hold lookup tables and Specifications0 holds plain values. Estimate
 * holds item, note and substantiation rows with live formulas, and Specifications1 and RAW
 * reference those rows. One pass over the items writes Estimate, Specifications1 and RAW together,
 * so the Estimate row j+n, the Specifications1 row and the RAW cursor iRaw advance in step. RAW is
 * laid out as 65-row printed pages with headings, subtotals and a closing block.
 */
package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.gui.EstimateView;
import com.cymetec.gui.PleaseWaitView;
import com.cymetec.lib.Log;
import com.cymetec.lib.libraries.CostGroupLibrary;
import com.cymetec.lib.libraries.CostTypeLibrary;
import com.cymetec.lib.libraries.ProjectData;
import com.cymetec.lib.libraries.Substantiation;
import com.cymetec.lib.print.PrintRAWProposal;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;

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
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.PrintSetup;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellRangeAddress;

/**
* This class export an estimation to an excel file.
*/
public class ExportEstimateToExcel extends ImportExport{
	/**
	 * Named flag values passed by position to applyCellStyle and createRawRow, so each boolean
	 * argument reads by its role; each constant holds the value its name ends with.
	 */
	private static final boolean wrapperFalse = false; 
	private static final boolean wrapperTrue = true;
	private static final boolean alignRightFalse = false; 
	private static final boolean alignRightTrue = true;
	private static final boolean format2dTrue = true;
	private static final boolean format2dFalse = false;
	private static final boolean borderBottomFalse = false;
	private static final boolean borderBottomTrue = true;
	private static final boolean collapseFalse = false;
	private static final boolean collapseTrue = true;

	private static final int number = 0;
	private static final int description = 1;
	private static final int projectData = 2;
	private static final int unitTail = 3;
	private static final int totalTail = 4;
	private static final int unit = 5;
	private static final int quantity = 6;
	private static final int status = 7;
	private static final int price = 8;
	private static final int total = 9;
	
	/**
	 * Column indexes A to G for the Specifications0, Specifications1 and CostGroups sheets, and
	 * for the seven-cell arrays returned by createRow.
	 */
	private static final int number1 = 0;
	private static final int description1 = 1;
	private static final int unit1 = 2;
	private static final int quantity1 = 3;
	private static final int status1 = 4;
	private static final int price1 = 5;
	private static final int total1 = 6;
	
	
	
	
	/**
	 * Constructor
	 * @param estimator the instance of the C class.
	 */
	public ExportEstimateToExcel(final C estimator) {
		super(estimator);
		
		final int rVal = initExportToExcel();
		if (rVal == 0) {
			estimator.view.deconstruct();
			new PleaseWaitView(estimator);
			
			// State kept in the anonymous worker is shared by doInBackground and its helper
			// methods; it is written only on the worker thread, and done() reads none of it.
			final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
				private HSSFWorkbook
				workbook;
				// Filled by createAllCombinationOfStyles with 256 styles indexed by the eight-bit
				// pattern that applyCellStyle builds. Reusing them keeps the workbook's style
				// count fixed however many cells are styled, which matters because the .xls format
				// caps a workbook at about 4000 cell styles.
				private HSSFCellStyle[]
				allStyles = null;
				private HSSFSheet 
				sheetSpecifications0, 
				sheetSpecifications1, 
				sheetEstimate,
				sheetProjectCostTypeLibrary,
				sheetProjectCostGroupLibrary,
				sheetRAW;
				// Fonts shared by the named RAW styles below; they are created once per workbook
				// in doInBackground before any style uses them.
				private HSSFFont
				fontBoldArial9,
				fontUnderlineArial9,
				fontBoldUnderlineArial9,
				fontArial5,
				fontArial9;
				// Fixed styles for the RAW sheet and for the note and total rows. Each name lists
				// its borders, alignment, font and whether it carries the 0.00 number format, and
				// all of them are set up in doInBackground before any row is written.
				private HSSFCellStyle
				borderBottom,
				borderBottom2d,
				cellStyleArial9,
				cellStyleAlignRightArial9,
				cellStyleBorderBottomArial9,
				cellStyleBorderLeftRightAlignLeftArial9,
				cellStyleBorderBottomLeftRightAlignLeftArial9,
				cellStyleBorderLeftRightArial9,
				cellStyleBorderLeftRightArial5,
				cellStyleBorderLeftArial5,
				cellStyleBorderRightArial5,
				cellStyleBorderBottomLeftRightArial9,
				cellStyleBorderBottomLeftRightArial5,
				cellStyleBorderBottomLeftArial5,
				cellStyleBorderBottomRightArial5,
				cellStyleBorderTopLeftArial5,
				cellStyleBorderTopRightArial5,
				cellStyleBorderTopLeftRightArial5,
				cellStyleBorderLeftRightBoldArial9,
				cellStyleBorderLeftRightArial9Format2d,
				cellStyleBorderTopLeftRightArial9Format2d,
				cellStyleBorderBottomLeftRightArial9Format2d,
				cellStyleBorderTopBottomDoubleLeftRightArial9Format2d,
				cellStyleBorderBottomLeftArial9,
				cellStyleBorderBottomRightArial9,
				cellStyleBorderRightArial9,
				cellStyleBorderRightArial9Format2d,
				cellStyleBorderBottomArial5,
				cellStyleBorderTopArial5,
				cellStyleBorderBottomRightArial9Format2d,
				cellStyleBorderLeftArial9,
				cellStyleBorderLeftUnderlineArial9,
				cellStyleBorderBottomLeftUnderlineArial9,
				cellStyleBorderLeftBoldUnderlineArial9,
				cellStyleBorderBottomLeftBoldUnderlineArial9,
				cellStyleBorderLeftBoldArial9,
				cellStyleBorderBottomLeftBoldArial9,
				cellStyleBorderLeftAlignCenterArial5,
				cellStyleArial5;

				// iRaw is the 0-based index of the next RAW row to create; createRawRow advances
				// it by one per row, header() skips one more, and every pagination check reads
				// iRaw % rowsPerPage. iSpecification1 is the next Specifications1 row.
				// iRawSubTotal is set to iRaw right after the TRANSPORT SUBTOTAAL row is written,
				// which makes it that row's 1-based Excel number and the start of later sums.
				private int 
				iRaw =0,
				iSpecification1 =0,
				iRawSubTotal =0;
				// Length of one printed RAW page in rows. Page starts are rows whose 0-based index
				// is a multiple of 65, and the page subtotal formula relies on each page's first
				// data row sitting right after the eight-row heading block.
				private static final int rowsPerPage = 65;

				// Builds the sheets in a fixed order: styles, column widths, fonts, CostGroups,
				// CostTypes, Specifications0, then one combined pass writing Estimate,
				// Specifications1 and RAW, then the grand total, print setup and save. Any
				// exception stops the remaining steps, is logged and is shown in a dialog; null is
				// returned either way, so done() still runs.
				@Override
				public Void doInBackground() {
					try {
						// Becomes true at the first item that opens the closing section of RAW and
						// never resets, sending every later item into the closing branch.
						boolean tail = false;
						
						workbook=new HSSFWorkbook();

						// Styles must exist before the first applyCellStyle call; all 256 are
						// created up front, whether or not a cell ever uses them.
						allStyles = createAllCombinationOfStyles(workbook);

						// Creation order fixes the sheet indexes. Index 5, RAW, is the one passed
						// to setPrintArea at the end, so adding or reordering sheets here changes
						// which sheet gets the print area.
						sheetSpecifications0=workbook.createSheet("Specifications0");
						sheetSpecifications1=workbook.createSheet("Specifications1");
						sheetEstimate=workbook.createSheet("Estimate");
						sheetProjectCostTypeLibrary=workbook.createSheet("CostTypes");
						sheetProjectCostGroupLibrary=workbook.createSheet("CostGroups");
						sheetRAW=workbook.createSheet("RAW");

						// POI column widths are in 1/256 of a character width, so 60*256 makes
						// column B about 60 characters wide.
						sheetSpecifications0.setColumnWidth(description1,60*256);
						sheetSpecifications1.setColumnWidth(description1,60*256);
						sheetEstimate.setColumnWidth(projectData,20*256);
						sheetProjectCostTypeLibrary.setColumnWidth(description1,60*256);
						sheetProjectCostGroupLibrary.setColumnWidth(description1,60*256);

						// RAW widths for columns A to J add up to 94 characters; the merged
						// description area B to E used by most RAW rows is 23+4+4+11 = 42
						// characters wide.
						sheetRAW.setColumnWidth(number,7*256);
						sheetRAW.setColumnWidth(description,23*256);
						sheetRAW.setColumnWidth(projectData,4*256);
						sheetRAW.setColumnWidth(unitTail,4*256);
						sheetRAW.setColumnWidth(totalTail,11*256);
						sheetRAW.setColumnWidth(unit,5*256);
						sheetRAW.setColumnWidth(quantity,12*256);
						sheetRAW.setColumnWidth(status,3*256);
						sheetRAW.setColumnWidth(price,13*256);
						sheetRAW.setColumnWidth(total,12*256);
						
						// Thin border code used by most named styles; only the note rows, the
						// grand total and the double-underlined closing sum use other border
						// kinds.
						short 
						thin = CellStyle.BORDER_THIN;

						// The bold, underline and bold-underline fonts set only weight, underline
						// and a 9-point height, so they keep the workbook's default font name;
						// only fontArial5 and fontArial9 name Arial explicitly.
						fontBoldArial9= workbook.createFont();
						fontBoldArial9.setBoldweight(Font.BOLDWEIGHT_BOLD);
						fontBoldArial9.setFontHeightInPoints((short)9);
						
						fontUnderlineArial9= workbook.createFont();
						fontUnderlineArial9.setUnderline(Font.U_SINGLE);
						fontUnderlineArial9.setFontHeightInPoints((short)9);
						
						fontBoldUnderlineArial9= workbook.createFont();
						fontBoldUnderlineArial9.setBoldweight(Font.BOLDWEIGHT_BOLD);
						fontBoldUnderlineArial9.setUnderline(Font.U_SINGLE);
						fontBoldUnderlineArial9.setFontHeightInPoints((short)9);

						fontArial5= workbook.createFont();
						fontArial5.setFontName("Arial");
						fontArial5.setFontHeightInPoints((short)5);
						
						
						fontArial9= workbook.createFont();
						fontArial9.setFontName("Arial");
						fontArial9.setFontHeightInPoints((short)9);

						// One DataFormat serves every 0.00 format in this method; getFormat
						// returns the index of the pattern and reuses it when the pattern already
						// exists.
						DataFormat format= workbook.createDataFormat();

						// Plain two-decimal style, used only on the CostTypes price, quantity and
						// total cells.
						HSSFCellStyle format2d=workbook.createCellStyle();
						format2d.setDataFormat(format.getFormat("0.00"));



						// A medium bottom border closes off a note row; borderBottom2d adds the
						// 0.00 format for the grand-total cell at the end of Estimate.
						borderBottom=workbook.createCellStyle();
						borderBottom.setBorderBottom(CellStyle.BORDER_MEDIUM);

						borderBottom2d=workbook.createCellStyle();
						borderBottom2d.setBorderBottom(CellStyle.BORDER_MEDIUM);
						borderBottom2d.setDataFormat(format.getFormat("0.00"));

						// Arial 5 styles serve the column-heading rows written by header(); the
						// Arial 9 ones serve page headers and data rows.
						cellStyleArial5 = workbook.createCellStyle();
						
						cellStyleArial5.setFont(fontArial5);
						
						
						cellStyleArial9 = workbook.createCellStyle();
						cellStyleArial9.setFont(fontArial9);

						cellStyleAlignRightArial9 = workbook.createCellStyle();
						cellStyleAlignRightArial9.setAlignment(CellStyle.ALIGN_RIGHT);
						
						cellStyleAlignRightArial9.setFont(fontArial9);



						// Each named style is built with its own createCellStyle call and then
						// given borders, alignment, format and font, so no two names share a style
						// object and changing one leaves the others alone.
						cellStyleBorderBottomArial9 = workbook.createCellStyle();
						cellStyleBorderBottomArial9.setFont(fontArial9);
						cellStyleBorderBottomArial9.setBorderBottom(thin);
						cellStyleBorderLeftRightAlignLeftArial9 = workbook.createCellStyle();
						cellStyleBorderLeftRightAlignLeftArial9.setAlignment(CellStyle.ALIGN_LEFT);
						cellStyleBorderLeftRightAlignLeftArial9.setBorderLeft(thin);
						cellStyleBorderLeftRightAlignLeftArial9.setBorderRight(thin);
						cellStyleBorderLeftRightAlignLeftArial9.setFont(fontArial9);
						cellStyleBorderBottomLeftRightAlignLeftArial9 = workbook.createCellStyle();
						cellStyleBorderBottomLeftRightAlignLeftArial9.setAlignment(CellStyle.ALIGN_LEFT);
						cellStyleBorderBottomLeftRightAlignLeftArial9.setBorderLeft(thin);
						cellStyleBorderBottomLeftRightAlignLeftArial9.setBorderRight(thin);
						cellStyleBorderBottomLeftRightAlignLeftArial9.setBorderBottom(thin);
						cellStyleBorderBottomLeftRightAlignLeftArial9.setFont(fontArial9);
						cellStyleBorderLeftRightArial9 = workbook.createCellStyle();
						cellStyleBorderLeftRightArial9.setBorderLeft(thin);
						cellStyleBorderLeftRightArial9.setBorderRight(thin);
						cellStyleBorderLeftRightArial9.setFont(fontArial9);
						cellStyleBorderLeftRightArial5 = workbook.createCellStyle();
						cellStyleBorderLeftRightArial5.setBorderLeft(thin);
						cellStyleBorderLeftRightArial5.setBorderRight(thin);
						cellStyleBorderLeftRightArial5.setFont(fontArial5);
						
						cellStyleBorderLeftArial5 = workbook.createCellStyle();
						cellStyleBorderLeftArial5.setBorderLeft(thin);
						cellStyleBorderLeftArial5.setFont(fontArial5);

						cellStyleBorderRightArial5 = workbook.createCellStyle();
						cellStyleBorderRightArial5.setBorderRight(thin);
						cellStyleBorderRightArial5.setFont(fontArial5);

						cellStyleBorderBottomLeftRightArial9 = workbook.createCellStyle();
						cellStyleBorderBottomLeftRightArial9.setBorderLeft(thin);
						cellStyleBorderBottomLeftRightArial9.setBorderRight(thin);
						cellStyleBorderBottomLeftRightArial9.setBorderBottom(thin);
						cellStyleBorderBottomLeftRightArial9.setFont(fontArial9);

						
						
						cellStyleBorderBottomLeftRightArial5 = workbook.createCellStyle();
						cellStyleBorderBottomLeftRightArial5.setBorderLeft(thin);
						cellStyleBorderBottomLeftRightArial5.setBorderRight(thin);
						cellStyleBorderBottomLeftRightArial5.setBorderBottom(thin);
						cellStyleBorderBottomLeftRightArial5.setFont(fontArial5);
						cellStyleBorderBottomLeftArial5 = workbook.createCellStyle();
						cellStyleBorderBottomLeftArial5.setBorderLeft(thin);
						cellStyleBorderBottomLeftArial5.setBorderBottom(thin);
						cellStyleBorderBottomLeftArial5.setFont(fontArial5);

						cellStyleBorderBottomRightArial5 = workbook.createCellStyle();
						cellStyleBorderBottomRightArial5.setBorderRight(thin);
						cellStyleBorderBottomRightArial5.setBorderBottom(thin);
						cellStyleBorderBottomRightArial5.setFont(fontArial5);
						
						cellStyleBorderTopLeftArial5=workbook.createCellStyle();
						cellStyleBorderTopLeftArial5.setBorderLeft(thin);
						cellStyleBorderTopLeftArial5.setBorderTop(thin);
						cellStyleBorderTopLeftArial5.setFont(fontArial5);
						cellStyleBorderTopRightArial5=workbook.createCellStyle();
						cellStyleBorderTopRightArial5.setBorderRight(thin);
						cellStyleBorderTopRightArial5.setBorderTop(thin);
						cellStyleBorderTopRightArial5.setFont(fontArial5);
						cellStyleBorderTopLeftRightArial5=workbook.createCellStyle();
						cellStyleBorderTopLeftRightArial5.setBorderLeft(thin);
						cellStyleBorderTopLeftRightArial5.setBorderRight(thin);
						cellStyleBorderTopLeftRightArial5.setBorderTop(thin);
						cellStyleBorderTopLeftRightArial5.setFont(fontArial5);

						cellStyleBorderLeftRightBoldArial9 = workbook.createCellStyle();
						cellStyleBorderLeftRightBoldArial9.setBorderLeft(thin);
						cellStyleBorderLeftRightBoldArial9.setBorderRight(thin);
						cellStyleBorderLeftRightBoldArial9.setFont(fontBoldArial9);
						
						cellStyleBorderLeftRightArial9Format2d = workbook.createCellStyle();
						cellStyleBorderLeftRightArial9Format2d.setBorderLeft(thin);
						cellStyleBorderLeftRightArial9Format2d.setBorderRight(thin);
						cellStyleBorderLeftRightArial9Format2d.setDataFormat(format.getFormat("0.00"));
						cellStyleBorderLeftRightArial9Format2d.setFont(fontArial9);

						cellStyleBorderTopLeftRightArial9Format2d = workbook.createCellStyle();
						cellStyleBorderTopLeftRightArial9Format2d.setBorderLeft(thin);
						cellStyleBorderTopLeftRightArial9Format2d.setBorderRight(thin);
						cellStyleBorderTopLeftRightArial9Format2d.setBorderTop(thin);
						cellStyleBorderTopLeftRightArial9Format2d.setDataFormat(format.getFormat("0.00"));
						cellStyleBorderTopLeftRightArial9Format2d.setFont(fontArial9);

						cellStyleBorderBottomLeftRightArial9Format2d = workbook.createCellStyle();
						cellStyleBorderBottomLeftRightArial9Format2d.setBorderLeft(thin);
						cellStyleBorderBottomLeftRightArial9Format2d.setBorderRight(thin);
						cellStyleBorderBottomLeftRightArial9Format2d.setBorderBottom(thin);
						cellStyleBorderBottomLeftRightArial9Format2d.setDataFormat(format.getFormat("0.00"));
						cellStyleBorderBottomLeftRightArial9Format2d.setFont(fontArial9);

						// Thin top and double bottom border frame the Aannemingssom total in the
						// closing block of RAW.
						cellStyleBorderTopBottomDoubleLeftRightArial9Format2d = workbook.createCellStyle();
						cellStyleBorderTopBottomDoubleLeftRightArial9Format2d.setBorderLeft(thin);
						cellStyleBorderTopBottomDoubleLeftRightArial9Format2d.setBorderRight(thin);
						cellStyleBorderTopBottomDoubleLeftRightArial9Format2d.setBorderTop(thin);
						cellStyleBorderTopBottomDoubleLeftRightArial9Format2d.setBorderBottom(CellStyle.BORDER_DOUBLE);
						cellStyleBorderTopBottomDoubleLeftRightArial9Format2d.setDataFormat(format.getFormat("0.00"));
						cellStyleBorderTopBottomDoubleLeftRightArial9Format2d.setFont(fontArial9);
						cellStyleBorderBottomLeftArial9 = workbook.createCellStyle();
						cellStyleBorderBottomLeftArial9.setBorderLeft(thin);
						cellStyleBorderBottomLeftArial9.setBorderBottom(thin);
						cellStyleBorderBottomLeftArial9.setFont(fontArial9);
						cellStyleBorderBottomRightArial9 = workbook.createCellStyle();
						cellStyleBorderBottomRightArial9.setBorderRight(thin);
						cellStyleBorderBottomRightArial9.setBorderBottom(thin);
						cellStyleBorderBottomRightArial9.setFont(fontArial9);
						cellStyleBorderRightArial9 = workbook.createCellStyle();
						cellStyleBorderRightArial9.setBorderRight(thin);
						cellStyleBorderRightArial9.setFont(fontArial9);

						cellStyleBorderRightArial9Format2d = workbook.createCellStyle();
						cellStyleBorderRightArial9Format2d.setBorderRight(thin);
						cellStyleBorderRightArial9Format2d.setDataFormat(format.getFormat("0.00"));
						cellStyleBorderRightArial9Format2d.setFont(fontArial9);

						cellStyleBorderBottomArial5 = workbook.createCellStyle();
						cellStyleBorderBottomArial5.setBorderBottom(thin);
						cellStyleBorderBottomArial5.setFont(fontArial5);
						
						cellStyleBorderTopArial5 = workbook.createCellStyle();
						cellStyleBorderTopArial5.setBorderTop(thin);
						cellStyleBorderTopArial5.setFont(fontArial5);
						
						
						cellStyleBorderBottomRightArial9Format2d = workbook.createCellStyle();
						cellStyleBorderBottomRightArial9Format2d.setBorderBottom(thin);
						cellStyleBorderBottomRightArial9Format2d.setBorderRight(thin);
						cellStyleBorderBottomRightArial9Format2d.setDataFormat(format.getFormat("0.00"));
						cellStyleBorderBottomRightArial9Format2d.setFont(fontArial9);

						cellStyleBorderLeftArial9 = workbook.createCellStyle();
						cellStyleBorderLeftArial9.setBorderLeft(thin);
						cellStyleBorderLeftArial9.setFont(fontArial9);
						cellStyleBorderLeftUnderlineArial9 = workbook.createCellStyle();
						cellStyleBorderLeftUnderlineArial9.setBorderLeft(thin);
						cellStyleBorderLeftUnderlineArial9.setFont(fontUnderlineArial9);
						cellStyleBorderBottomLeftUnderlineArial9 = workbook.createCellStyle();
						cellStyleBorderBottomLeftUnderlineArial9.setBorderBottom(thin);
						cellStyleBorderBottomLeftUnderlineArial9.setBorderLeft(thin);
						cellStyleBorderBottomLeftUnderlineArial9.setFont(fontUnderlineArial9);
						
						cellStyleBorderLeftBoldUnderlineArial9 = workbook.createCellStyle();
						cellStyleBorderLeftBoldUnderlineArial9.setBorderLeft(thin);
						cellStyleBorderLeftBoldUnderlineArial9.setFont(fontBoldUnderlineArial9);
						cellStyleBorderBottomLeftBoldUnderlineArial9 = workbook.createCellStyle();
						cellStyleBorderBottomLeftBoldUnderlineArial9.setBorderBottom(thin);
						cellStyleBorderBottomLeftBoldUnderlineArial9.setBorderLeft(thin);
						cellStyleBorderBottomLeftBoldUnderlineArial9.setFont(fontBoldUnderlineArial9);

						cellStyleBorderLeftBoldArial9 = workbook.createCellStyle();
						cellStyleBorderLeftBoldArial9.setBorderLeft(thin);
						cellStyleBorderLeftBoldArial9.setFont(fontBoldArial9);
						cellStyleBorderBottomLeftBoldArial9 = workbook.createCellStyle();
						cellStyleBorderBottomLeftBoldArial9.setBorderBottom(thin);
						cellStyleBorderBottomLeftBoldArial9.setBorderLeft(thin);
						cellStyleBorderBottomLeftBoldArial9.setFont(fontBoldArial9);
						// Centred variant, used only for the OMSCHRIJVING heading cell in
						// header().
						cellStyleBorderLeftAlignCenterArial5 = workbook.createCellStyle();
						cellStyleBorderLeftAlignCenterArial5.setBorderLeft(thin);
						cellStyleBorderLeftAlignCenterArial5.setAlignment(CellStyle.ALIGN_CENTER);
						cellStyleBorderLeftAlignCenterArial5.setFont(fontArial5);


						// costGroupLibrary is taken from costTypeLibrary, so both tables written
						// below come from the same library chain.
						final CostTypeLibrary costTypeLibrary=p.getCostTypeLibrary();
						final CostGroupLibrary costGroupLibrary=costTypeLibrary.getCostGroupLibrary();
						// Reused holder for the cell arrays returned by createRow, createRawRow
						// and emptyRawRow throughout the method.
						Cell[] cell = null;
						// CostGroups gets one row per group in library order, number in A and
						// description in B; the LOOKUP formulas on CostTypes read these two
						// columns.
						for(int i=0;i<costGroupLibrary.size();i++){
							final Row row=sheetProjectCostGroupLibrary.createRow(i);
							final Cell cellNumber=row.createCell(number1);
							final Cell cellDescription=row.createCell(description1);		
							cellNumber.setCellValue(costGroupLibrary.getNumber(i));
							cellDescription.setCellValue(costGroupLibrary.getDescription(i));
						}


						// Upper bound on the Estimate rows the item loop can write: two per item
						// (the item row and its blank separator), one per non-empty note and one
						// per substantiation line. It counts every item even when a cost type
						// filter skips some, so the SUMIF ranges cover every item, note and
						// substantiation row. Example: three items, one with a note, and
						// substantiations of 2, 0 and 1 lines give 6 + 1 + 3 = 10.
						int maxRowsEstimate=2*p.size();
						for(int i=0;i<p.size();i++){
							if(p.getNote(i).length()!=0){maxRowsEstimate++;}
							maxRowsEstimate+=p.getSubstantiation(i).size();
						}

						// CostTypes layout for library entry i on row i: A number, B description,
						// C price, D total quantity used across Estimate, E unit, F price times
						// quantity, G cost-group description. Row i is Excel row i+1, which the
						// C*D formula relies on.
						for(int i=0;i<costTypeLibrary.size();i++){
							final Row row=sheetProjectCostTypeLibrary.createRow(i);
							final Cell cellNumber=row.createCell(0);
							final Cell cellDescription=row.createCell(1);
							final Cell cellPrice=row.createCell(2);
							final Cell cellQuantity=row.createCell(3);
							final Cell cellUnit=row.createCell(4);
							final Cell cellPriceTotal=row.createCell(5);
							final Cell cellCostGroup=row.createCell(6);							

							cellNumber.setCellValue(costTypeLibrary.getNumber(i));
							cellDescription.setCellValue(costTypeLibrary.getDescription(i));
							cellPrice.setCellValue(costTypeLibrary.getPrice(i).doubleValue());
							// Column D sums Estimate column G (the substantiation quantity) over
							// every row whose column B equals this cost type number, which are the
							// substantiation rows naming it. With the bound 10 and number 120 the
							// formula is
							// SUMIF(Estimate!B1:Estimate!B10,120,Estimate!G1:Estimate!G10).
							if(maxRowsEstimate>0){
								cellQuantity.setCellFormula(new StringBuilder()
								.append("SUMIF(Estimate!B1:Estimate!B").append(maxRowsEstimate).append(",").append(costTypeLibrary.getNumber(i))
								.append(",Estimate!G1:Estimate!G").append(maxRowsEstimate).append(")").toString());
							}
							else{
								// With no items the bound is 0 and a range ending at row 0 would
								// not parse, so single-cell ranges are used instead.
								cellQuantity.setCellFormula(new StringBuilder()
								.append("SUMIF(Estimate!B1:Estimate!B1,").append(costTypeLibrary.getNumber(i))
								.append(",Estimate!G1:Estimate!G").append(1).append(")").toString());
							}
							cellUnit.setCellValue(costTypeLibrary.getUnit(i));
							// Row i+1 is this row in Excel terms, so entry 0 gets C1*D1.
							cellPriceTotal.setCellFormula(new StringBuilder().append("C").append(i+1).append("*D").append(i+1).toString());
							// Column G looks up the cost group number in CostGroups column A and
							// returns column B; Excel's LOOKUP does an approximate match that
							// expects column A in ascending order. With no groups the ranges
							// shrink to A1:A1 and B1:B1 so the formula still parses against an
							// empty sheet.
							if(costGroupLibrary.size()==0){
								cellCostGroup.setCellFormula(new StringBuilder()
								.append("LOOKUP(").append(costTypeLibrary.getCostGroupNumber(i)).append(",CostGroups!A1:A1 ,CostGroups!B1:B1)").toString());
							}
							else{
								cellCostGroup.setCellFormula(new StringBuilder()
								.append("LOOKUP(").append(costTypeLibrary.getCostGroupNumber(i)).append(",CostGroups!A1:A")
								.append(costGroupLibrary.size()).append(",CostGroups!B1:B").append(costGroupLibrary.size()).append(")").toString());
							}

							// Only price, quantity and total carry the 0.00 format; number,
							// description and unit keep the default.
							cellPrice.setCellStyle(format2d);
							cellQuantity.setCellStyle(format2d);
							cellPriceTotal.setCellStyle(format2d);
						}


						// n counts the extra Estimate rows written so far (notes, substantiation
						// lines, blank separators) and j counts items that pass the filter,
						// starting at -1 so the first item is j = 0. Inside the loop the current
						// item's 0-based Estimate row is j+n and its Excel row j+n+1.
						int n=0;
						int j=-1;
						// Next free Specifications0 row; only the first pass below advances it.
						int iSpecification0=0;

						// First pass: each item that passes the cost type filter (a filter of -1
						// lets every item through) and is not a sub item gets one Specifications0
						// row of plain values rather than formulas, so this sheet does not follow
						// later edits made in Estimate.
						for(int i=0;i<p.size();i++){
							if(p.getCostTypeFilter()==-1 || p.existsCostType(i,p.getCostTypeFilter())){
								if(p.isSub(i)==false){
									cell = createRow(sheetSpecifications0,iSpecification0);
									// When isNumberStringActive is set the number column holds the
									// getNumberString text, otherwise the numeric getNumber; the
									// Estimate pass makes the same choice.
									if(p.isNumberStringActive()){
										cell[number1].setCellValue(p.getNumberString(i));
									}
									else{
										cell[number1].setCellValue(p.getNumber(i));
									}
									cell[description1].setCellValue(p.getDescription(i));
									applyCellStyle(workbook,cell[number1], p.get(i).isBold(number), p.get(i).isItalic(number), p.get(i).isUnderline(number), p.isHighLight(i),
											wrapperFalse, alignRightFalse, format2dFalse, borderBottomFalse);
									// Only the description is written with wrap text on, so long
									// descriptions grow in height inside the 60-character column
									// B.
									applyCellStyle(workbook,cell[description1], p.get(i).isBold(description), p.get(i).isItalic(description), p.get(i).isUnderline(description)
											, p.isHighLight(i), wrapperTrue, alignRightFalse, format2dFalse, borderBottomFalse);
									// Section items stop at number and description; unit,
									// quantity, status, price and total are written only for other
									// items.
									if(!p.isSection(i)){
										cell[unit1].setCellValue(p.getUnit(i));
										cell[quantity1].setCellValue(p.getQuantity(i).doubleValue());
										cell[status1].setCellValue(p.getStatus(i));
										// Price is rounded half-up to two decimals before it is
										// stored, e.g. 12.345 becomes 12.35.
										cell[price1].setCellValue(p.getPrice(i).setScale(2, RoundingMode.HALF_UP).doubleValue());
										// Items whose status equals the statusI option show the
										// word included instead of an amount, right-aligned
										// without the 0.00 format; other items show
										// getTotalEqualsQuantityPrice with it.
										if(p.getStatus(i).equals(ProjectData.getStatusFieldOptionsSpecifications()[ProjectData.statusI])){
											cell[total1].setCellValue("included");
											// Style field indexes match the Estimate pass: unit
											// (5) for the total, unitTail (3) for the unit, 2 for
											// quantity, 6 for status and 4 for price.
											applyCellStyle(workbook,cell[total1], p.get(i).isBold(unit), p.get(i).isItalic(unit), p.get(i).isUnderline(unit), p.isHighLight(i),
													wrapperFalse, alignRightTrue, format2dFalse, borderBottomFalse);
										}
										else{
											cell[total1].setCellValue(p.getTotalEqualsQuantityPrice(i).doubleValue());
											applyCellStyle(workbook,cell[total1], p.get(i).isBold(unit), p.get(i).isItalic(unit), p.get(i).isUnderline(unit), p.isHighLight(i),
													wrapperFalse, alignRightTrue, format2dTrue, borderBottomFalse);
										}
										applyCellStyle(workbook,cell[unit1], p.get(i).isBold(unitTail), p.get(i).isItalic(unitTail), p.get(i).isUnderline(unitTail), p.isHighLight(i),
												wrapperFalse, alignRightFalse, format2dFalse, borderBottomFalse);
										applyCellStyle(workbook,cell[quantity1], p.get(i).isBold(2), p.get(i).isItalic(2), p.get(i).isUnderline(2), p.isHighLight(i),
												wrapperFalse, alignRightFalse, format2dTrue, borderBottomFalse);
										applyCellStyle(workbook,cell[status1], p.get(i).isBold(6), p.get(i).isItalic(6), p.get(i).isUnderline(6), p.isHighLight(i),
												wrapperFalse, alignRightFalse, format2dFalse, borderBottomFalse);
										applyCellStyle(workbook,cell[price1], p.get(i).isBold(4), p.get(i).isItalic(4), p.get(i).isUnderline(4), p.isHighLight(i),
												wrapperFalse, alignRightFalse, format2dTrue, borderBottomFalse);
									}
									iSpecification0++;
								}
							}
						}

						// Collects the Estimate total cells (column I) of items flagged isVINOA
						// and not included; they are summed on the final row after the loop.
						ArrayList<String> 
						listOfTotals=new ArrayList<String>();
						// Second pass with the same filter: every passing item, sub items
						// included, gets its Estimate row here, followed by an optional note row,
						// its substantiation rows and one empty separator row. Non-sub items also
						// get a Specifications1 row, and RAW rows are added according to page
						// position and the tail state.
						for(int i=0;i<p.size();i++){
							if(p.getCostTypeFilter()==-1 || p.existsCostType(i,p.getCostTypeFilter())){
								
								j++;
								// j was just incremented, so j+n is the first unused row; the
								// previous item's separator row sits at the old j+n.
								final Row row=sheetEstimate.createRow(j+n);
								
								// Every formula below addresses these cells by letter: quantity F,
								// unit G, price H, total I, status J; columns C to E stay empty
								// apart from styling.
								final Cell cellNumber=row.createCell(number);
								final Cell cellDescription0=row.createCell(description);
								final Cell cellDescription1=row.createCell(projectData);
								final Cell cellDescription2=row.createCell(unitTail);
								final Cell cellDescription3=row.createCell(totalTail);
								final Cell cellQuantity=row.createCell(unit);
								final Cell cellUnit=row.createCell(quantity);
								final Cell cellPrice=row.createCell(status);
								final Cell cellTotal=row.createCell(price);
								final Cell cellStatus=row.createCell(total);
								
								// Excel row of this item, kept so each of its substantiation rows
								// can scale by the item's quantity in column F.
								final int quantityRow = j+n+1;
								
								if(p.isNumberStringActive()){
									cellNumber.setCellValue(p.getNumberString(i));
								}
								else{
									cellNumber.setCellValue(p.getNumber(i));
								}
								cellDescription0.setCellValue(p.getDescription(i));
								applyCellStyle(workbook,cellNumber, p.get(i).isBold(number), p.get(i).isItalic(number), p.get(i).isUnderline(number), p.isHighLight(i),
										wrapperFalse, alignRightFalse, format2dFalse, borderBottomFalse);
								applyCellStyle(workbook,cellDescription0, p.get(i).isBold(description), p.get(i).isItalic(description), p.get(i).isUnderline(description)
										, p.isHighLight(i), wrapperFalse, alignRightFalse, format2dFalse, borderBottomFalse);
								// Columns C to E take the description's style so bold, underline
								// and highlight span the whole description area.
								applyCellStyle(workbook,cellDescription1, p.get(i).isBold(description), p.get(i).isItalic(description), p.get(i).isUnderline(description)
										, p.isHighLight(i), wrapperFalse, alignRightFalse, format2dFalse, borderBottomFalse);
								applyCellStyle(workbook,cellDescription2, p.get(i).isBold(description), p.get(i).isItalic(description), p.get(i).isUnderline(description)
										, p.isHighLight(i), wrapperFalse, alignRightFalse, format2dFalse, borderBottomFalse);
								applyCellStyle(workbook,cellDescription3, p.get(i).isBold(description), p.get(i).isItalic(description), p.get(i).isUnderline(description)
										, p.isHighLight(i), wrapperFalse, alignRightFalse, format2dFalse, borderBottomFalse);

								// Section items get no quantity, unit, price, total or status;
								// their row carries only number and description.
								if(!p.isSection(i)){
									cellQuantity.setCellValue(p.getQuantity(i).doubleValue());
									cellUnit.setCellValue(p.getUnit(i));
									p.getProjectData();
									// E.g. an item at Excel row 12 adds I12 to listOfTotals.
									if(p.isVINOA(i) && !p.isIncluded(i)){
										listOfTotals.add(new StringBuilder().append("I").append(j+n+1).toString());
									}

									// Stays 0 unless the non-sub branch below replaces it with the
									// raw sum used when isMakeSumSubsEqualToSpecification is set.
									String formulaTotal="0";
									
									if(p.isSub(i) && p.getSubstantiation(i).size()!=0){

										String formulaPrice = "0";
										if(p.getNote(i).length()==0){
											for(int r=0;r<p.getSubstantiation(i).size();r++){
												if(!p.getSubstantiation(i).isIncluded(r)){
													formulaPrice+="+I"+(j+n+2+r);
												}
											}
										}
										else{
											// With a note the inclusion test is p.isIncluded(i,r)
											// instead of the substantiation's own isIncluded(r).
											for(int r=0;r<p.getSubstantiation(i).size();r++){
												if(!p.isIncluded(i,r)){
													formulaPrice+="+I"+(j+n+3+r);
												}
											}
										}
										cellPrice.setCellFormula(formulaPrice);
									}
									else if(p.isSub(i) && p.getSubstantiation(i).size()==0){
										// A sub item without substantiation gets a fixed price of
										// 0, not a formula.
										cellPrice.setCellValue(0);
									}
									else{
										
										// A non-sub item sums the totals (column J) of its own
										// non-included substantiation rows plus the total (column
										// I) of each sub item that directly follows it in the item
										// list. rowSum walks forward from this item's Excel row
										// with the same layout the loop writes: one row per note,
										// one per substantiation line, one separator, then the
										// next item's row.
										int 
										q=1,
										rowSum =j+n+1;
										
										String formulaPrice = "0";
										
										if(p.getSubstantiation(i).size()!=0){
											if(p.getNote(i).length()==0){
												for(int r=0;r<p.getSubstantiation(i).size();r++){
													if(!p.getSubstantiation(i).isIncluded(r)){
														formulaPrice+="+J"+(j+n+2+r);
													}
												}
											}
											else{
												for(int r=0;r<p.getSubstantiation(i).size();r++){
													if(!p.getSubstantiation(i).isIncluded(r)){
														formulaPrice+="+J"+(j+n+3+r);
													}
												}
											}
										}



										// Steps to the first following item. Example: item at row
										// 5 with no note and two lines; the lines sit at 6 and 7,
										// the separator at 8, and the next item at 9 = 5 + 0 + 2 +
										// 1 + 1.
										if(p.getNote(i).length()!=0){
											rowSum++;
										}
										rowSum+=p.getSubstantiation(i).size();
										rowSum++;
										rowSum++;
										// Each following sub item adds its column I, then rowSum
										// steps over that sub item's own note, lines and separator
										// to the next item; the walk stops at the first non-sub
										// item or at the end of the list.
										while(i+q<p.size() && p.isSub(i+q)){
											formulaPrice+="+I"+(rowSum);
											if(p.getNote(i+q).length()!=0){
												rowSum++;
											}
											rowSum+=p.getSubstantiation(i+q).size();
											rowSum++;
											rowSum++;
											q++;
										}
										// The raw sum is kept before wrapping, for the total
										// formula used when sums must equal the specification.
										formulaTotal=formulaPrice;
										// Price per unit is the sum divided by the item's quantity
										// in F, rounded to two decimals, and 0 when the quantity
										// is 0. For item row 5 and sum 0+J6+I9:
										// IF(F5<>0,ROUND((0+J6+I9)/F5, 2),0).
										formulaPrice =  "IF(F"+(j+n+1)+"<>0,ROUND(("+formulaPrice+")/F"+(j+n+1)+", 2),0)";
										// POI parses the formula text here and throws if it
										// cannot; the exception is logged, this price cell gets no
										// formula, and the export goes on.
										try{
											if(p.isMakeSumSubsEqualToSpecification()){
												cellPrice.setCellFormula(formulaPrice);
											}
											else{cellPrice.setCellFormula(formulaPrice);
											}
										}
										catch(Exception ex){
											Log.logErr(ex);
										}
									}
									// Total rules: an included item shows the word included; a
									// non-sub item with sub items under
									// isMakeSumSubsEqualToSpecification gets the rounded raw sum
									// as its total and derives its price back from it as
									// ROUND(I/F, 2); every other item gets ROUND(quantity*price,
									// 2), e.g. ROUND(F5*H5, 2).
									if(p.isIncluded(i)){
										cellTotal.setCellValue("included");
									}
									else if(p.isMakeSumSubsEqualToSpecification()&& p.isSub(i)==false && p.hasSUB(i)){
										cellPrice.setCellFormula("ROUND(I"+(j+n+1)+"/F"+(j+n+1)+", 2)");
										cellTotal.setCellFormula("ROUND("+formulaTotal+", 2)");											
									}
									else{
										cellTotal.setCellFormula("ROUND(F"+(j+n+1)+"*H"+(j+n+1)+", 2)");
									}
									cellStatus.setCellValue(p.getStatus(i));									
									applyCellStyle(workbook,cellUnit, p.get(i).isBold(3), p.get(i).isItalic(3), p.get(i).isUnderline(3), p.isHighLight(i),
											wrapperFalse, alignRightFalse, format2dFalse, borderBottomFalse);
									applyCellStyle(workbook,cellQuantity, p.get(i).isBold(2), p.get(i).isItalic(2), p.get(i).isUnderline(2), p.isHighLight(i),
											wrapperFalse, alignRightFalse, format2dTrue, borderBottomFalse);
									applyCellStyle(workbook,cellStatus, p.get(i).isBold(6), p.get(i).isItalic(6), p.get(i).isUnderline(6), p.isHighLight(i),
											wrapperFalse, alignRightFalse, format2dFalse, borderBottomFalse);
									applyCellStyle(workbook,cellPrice, p.get(i).isBold(4), p.get(i).isItalic(4), p.get(i).isUnderline(4), p.isHighLight(i),
											wrapperFalse, alignRightFalse, format2dTrue, borderBottomFalse);
									// The total is right-aligned in both cases; the statusI
									// status, where the cell may hold text, drops the 0.00 format.
									if(p.getStatus(i).equals(ProjectData.getStatusFieldOptionsSpecifications()[ProjectData.statusI])){
										applyCellStyle(workbook,cellTotal, p.get(i).isBold(5), p.get(i).isItalic(5), p.get(i).isUnderline(5), p.isHighLight(i),
												wrapperFalse, alignRightTrue, format2dFalse, borderBottomFalse);
									}
									else{
										applyCellStyle(workbook,cellTotal, p.get(i).isBold(5), p.get(i).isItalic(5), p.get(i).isUnderline(5), p.isHighLight(i),
												wrapperFalse, alignRightTrue, format2dTrue, borderBottomFalse);
									}
								}
								
								// Non-sub items get a Specifications1 row made of formulas that
								// point at this item's Estimate row, so the sheet tracks edits
								// made there; for Excel row 5 the number becomes Estimate!A5.
								if((p.getCostTypeFilter()==-1 || p.existsCostType(i,p.getCostTypeFilter())) && !p.isSub(i)){
									cell = createRow(sheetSpecifications1,iSpecification1);
									cell[unit1].setCellType(Cell.CELL_TYPE_STRING);
									cell[number1].setCellFormula(new StringBuilder().append("Estimate!A").append(j+n+1).toString());
									cell[description1].setCellFormula(new StringBuilder().append("Estimate!B").append(j+n+1).toString());
									applyCellStyle(workbook,cell[number1], p.get(i).isBold(number), p.get(i).isItalic(number), p.get(i).isUnderline(number), p.isHighLight(i),
											wrapperFalse, alignRightFalse, format2dFalse, borderBottomFalse);
									applyCellStyle(workbook,cell[description1], p.get(i).isBold(description), p.get(i).isItalic(description), p.get(i).isUnderline(description)
											, p.isHighLight(i), wrapperTrue, alignRightFalse, format2dFalse, borderBottomFalse);									
									if(!p.isSection(i)){
										// Specifications1 columns C to G map to Estimate G, F, J,
										// H and I: unit, quantity, status, price and total.
										cell[unit1].setCellFormula(new StringBuilder().append("Estimate!G").append(j+n+1).toString());
										cell[quantity1].setCellFormula(new StringBuilder().append("Estimate!F").append(j+n+1).toString());
										cell[status1].setCellFormula(new StringBuilder().append("Estimate!J").append(j+n+1).toString());
										cell[price1].setCellFormula(new StringBuilder().append("Estimate!H").append(j+n+1).toString());
										cell[total1].setCellFormula(new StringBuilder().append("Estimate!I").append(j+n+1).toString());
										applyCellStyle(workbook,cell[unit1], p.get(i).isBold(unitTail), p.get(i).isItalic(unitTail), p.get(i).isUnderline(unitTail), p.isHighLight(i),
												wrapperFalse, alignRightFalse, format2dFalse, borderBottomFalse);
										applyCellStyle(workbook,cell[quantity1], p.get(i).isBold(2), p.get(i).isItalic(2), p.get(i).isUnderline(2), p.isHighLight(i),
												wrapperFalse, alignRightFalse, format2dTrue, borderBottomFalse);
										applyCellStyle(workbook,cell[status1], p.get(i).isBold(6), p.get(i).isItalic(6), p.get(i).isUnderline(6), p.isHighLight(i),
												wrapperFalse, alignRightFalse, format2dFalse, borderBottomFalse);
										applyCellStyle(workbook,cell[price1], p.get(i).isBold(4), p.get(i).isItalic(4), p.get(i).isUnderline(4), p.isHighLight(i),
												wrapperFalse, alignRightFalse, format2dTrue, borderBottomFalse);
										// Here the total's number format depends on isIncluded,
										// while the Specifications0 pass keys it on the status
										// value.
										if(p.isIncluded(i)){
											applyCellStyle(workbook,cell[total1], p.get(i).isBold(5), p.get(i).isItalic(5), p.get(i).isUnderline(5), p.isHighLight(i),
													wrapperFalse, alignRightTrue, format2dFalse, borderBottomFalse);
										}
										else{
											applyCellStyle(workbook,cell[total1], p.get(i).isBold(5), p.get(i).isItalic(5), p.get(i).isUnderline(5), p.isHighLight(i),
													wrapperFalse, alignRightTrue, format2dTrue, borderBottomFalse);
										}
									} 

									iSpecification1++;
								}
								
								// The first item to reach this point also writes the cover page: a
								// four-row page header, one unmerged row per line of the front
								// page text in column A, then blank rows up to the page boundary.
								// Afterwards iRaw is a multiple of 65, so the next RAW check sees
								// a page start.
								if(iRaw ==0){
									pageHeader();
									
									String frontpageText = p.getProjectData().getFrontpageProposalText();
									// Splitting on \n with an optional preceding \r gives one row
									// per line for either line ending.
									String[] lines = frontpageText.split("\\r?\\n");
									for(int r = 0; r< lines.length; r++){
										cell = createRawRow(sheetRAW, collapseFalse);
										cell[number].setCellValue(lines[r]);
									}									
									
									fillFirstPage();
								}
							
								// Ordinary RAW rows: items that are neither sub items nor tail
								// items, and only until the tail section has begun.
								if((p.isSub(i) || tail==true || p.isTail(i))==false){
									// At a page start the page header and column headings come
									// first, eight rows in all.
									if((iRaw %rowsPerPage)==0){
										header();
									}
									else{
										// A drop from a number above 9999 to one of 9999 or less
										// inserts a blank row; if that blank row is the last on
										// its page, it gets bottom borders and the next page's
										// headings follow.
										if(i>0 && p.getNumber(i)<=9999 && p.getNumber(i-1)>9999){
											cell = emptyRawRow();
											if((iRaw %rowsPerPage)==0){												
												setRawDefaultCellStyleBottom(cell);
												header();
											}
										}
									}

									cell = createRawRow(sheetRAW, true);
									cell[number].setCellFormula(new StringBuilder().append("Estimate!A").append(j+n+1).toString());
									cell[description].setCellFormula(new StringBuilder().append("Estimate!B").append(j+n+1).toString());
									if(!p.isSection(i)){										
										cell[unit].setCellFormula(new StringBuilder().append("Estimate!G").append(j+n+1).toString());
										cell[quantity].setCellFormula(new StringBuilder().append("Estimate!F").append(j+n+1).toString());
										cell[status].setCellFormula(new StringBuilder().append("Estimate!J").append(j+1+n).toString());
										cell[price].setCellFormula(new StringBuilder().append("Estimate!H").append(j+n+1).toString());
										cell[total].setCellFormula(new StringBuilder().append("Estimate!I").append(j+n+1).toString());
									}
									// Styles are chosen after createRawRow has advanced iRaw, so
									// setRawDefaultCellStyle can tell whether this row closes a
									// page.
									setRawDefaultCellStyle(cell,i);

									// If the item row filled the page, the next page's headings
									// are written right away.
									if((iRaw %rowsPerPage)==0){
										header();
									}
									// Items numbered 99 or less are followed by a blank row unless
									// the page has just started; a blank row that ends a page is
									// closed with bottom borders and followed by new headings.
									if(p.getNumber(i)<=99){
										if((iRaw %rowsPerPage)!=0){
											cell = emptyRawRow();
											if((iRaw %rowsPerPage)==0){
												setRawDefaultCellStyleBottom(cell);
												header();
											}
										}
									}										
								}
								else{
									// The first non-sub tail item, while tail is still false,
									// opens the tail section: two blank rows, a SUBTOTAAL row,
									// padding to the end of the page, fresh headings and a
									// TRANSPORT SUBTOTAAL row that carries the subtotal onto the
									// new page. Sub items reaching this branch before that point
									// write nothing to RAW.
									if(p.isSub(i)==false && tail ==false){
										tail=true;
										cell = emptyRawRow();
										cell = emptyRawRow();

										// iRaw / rowsPerPage is integer division, so numberOfPages
										// is the count of complete 65-row pages before the current
										// one, cover included; e.g. iRaw = 150 gives 2.
										int numberOfPages= (int)Math.ceil(iRaw /rowsPerPage);
										
										String formula = "";
										// One SUM per complete page from page 2 on, covering its
										// data rows from Excel row (page-1)*65+9, the first row
										// after the heading block, to page*65. For page 2 that is
										// SUM(RAW!J74:RAW!J130).
										for(int page=2;page<=numberOfPages;page++){
											String firstCell =new StringBuilder().append("RAW!J").append(Integer.toString((page*rowsPerPage)-rowsPerPage+9)).toString();
											String lastCell =new StringBuilder().append("RAW!J").append(Integer.toString((page*rowsPerPage))).toString();
											if(page!=2){
												formula+="+";
											}
											formula+="SUM("+firstCell+":"+lastCell+")";
										}
										if(numberOfPages>=2){
											formula+="+";
										}
										// The last SUM covers the current page from its first data
										// row to the row just above the SUBTOTAAL row. With iRaw =
										// 150: start 65*3-65+9 = 139 and end 149, giving
										// SUM(RAW!J74:RAW!J130)+SUM(RAW!J139:RAW!J149). With one
										// complete page the loop adds nothing and this sum starts
										// at row 74.
										formula+="SUM(RAW!J"+(rowsPerPage*(numberOfPages+1)-rowsPerPage+9)+":RAW!J"+(iRaw-1)+")";

										cell[description1].setCellValue("SUBTOTAAL");
										cell[total].setCellFormula(formula);
										cell[description1].setCellStyle(cellStyleBorderLeftBoldArial9);
										cell[total].setCellStyle(cellStyleBorderTopLeftRightArial9Format2d);
										// iRaw now equals the SUBTOTAAL row's Excel number, so
										// this reference points at its total cell for the
										// TRANSPORT SUBTOTAAL row.
										formula="RAW!J"+(iRaw);
										
										
										fillPage();
										header();
										cell = emptyRawRow();
										cell[description1].setCellValue("TRANSPORT SUBTOTAAL");
										cell[total].setCellFormula(formula);
										
										cell[description1].setCellStyle(cellStyleBorderLeftBoldArial9);
										// From here iRawSubTotal is the Excel row of the TRANSPORT
										// SUBTOTAAL line; the closing sum and the 919990 sum start
										// from it.
										iRawSubTotal=iRaw;
									}
								
									// Once tail is set, every item passing the filter comes here,
									// sub items included.
									if(tail){
										// Headings start a new page at a page boundary, or when
										// iRaw is a multiple of 64 at a drop from a number above
										// 9999 to one of 9999 or less; otherwise such a drop only
										// adds a blank row.
										if((iRaw %rowsPerPage)==0 
												|| (iRaw %(rowsPerPage-1))==0 && i>0 && p.getNumber(i)<=9999 && p.getNumber(i-1)>9999){
											header();
										}
										else if(i>0 && p.getNumber(i)<=9999 && p.getNumber(i-1)>9999){
											emptyRawRow();
										}
										// Numbers from 91000 up to but not including 919990 use an
										// unmerged row, so columns D and E can hold their own
										// values.
										if(p.getNumber(i)>=91000 && p.getNumber(i)<919990){
											cell = createRawRow(sheetRAW, false);
										}
										else{
											cell = createRawRow(sheetRAW, true);
										}										
										cell[number].setCellFormula(new StringBuilder().append("Estimate!A").append(j+n+1).toString());
										cell[description].setCellFormula(new StringBuilder().append("Estimate!B").append(j+n+1).toString());
										
										if(!p.isSection(i)){
											// These rows show EUR in D and the Estimate total in E
											// in place of the unit, quantity, status, price and
											// total columns.
											if(p.getNumber(i)>=91000 && p.getNumber(i)<919990){
												cell[unitTail].setCellValue("EUR");
												cell[totalTail].setCellFormula(new StringBuilder().append("Estimate!I").append(j+n+1).toString());
											}
											else if(p.getNumber(i)==919990){
												cell[unit].setCellFormula(new StringBuilder().append("Estimate!G").append(j+n+1).toString());
												cell[quantity].setCellValue(1);
												cell[status].setCellFormula(new StringBuilder().append("Estimate!J").append(j+n+1).toString());
												cell[price].setCellFormula(new StringBuilder().append("SUM(RAW!E").append(iRawSubTotal +6).append(":RAW!E").append(iRaw-1).append(")").toString());
												cell[total].setCellFormula(new StringBuilder().append("RAW!G").append(iRaw).append("*RAW!I").append(iRaw).toString());
												
											}
											else{
												cell[unit].setCellFormula(new StringBuilder().append("Estimate!G").append(j+n+1).toString());
												cell[quantity].setCellFormula(new StringBuilder().append("Estimate!F").append(j+n+1).toString());
												cell[status].setCellFormula(new StringBuilder().append("Estimate!J").append(j+n+1).toString());
												cell[price].setCellFormula(new StringBuilder().append("Estimate!H").append(j+n+1).toString());
												cell[total].setCellFormula(new StringBuilder().append("Estimate!I").append(j+n+1).toString());
											}
										}
										
										// Default styles first; the checks below then override D
										// and E for the unmerged rows, and 918880, which lies
										// inside that range, gets bottom borders on them.
										setRawDefaultCellStyle(cell,i);
										
										if(p.getNumber(i)>=91000 && p.getNumber(i)<919990){
											cell[unitTail].setCellStyle(cellStyleArial9);
											cell[totalTail].setCellStyle(cellStyleBorderRightArial9Format2d);
										}
										if(p.getNumber(i)==918880){
											cell[unitTail].setCellStyle(cellStyleBorderBottomArial9);
											cell[totalTail].setCellStyle(cellStyleBorderBottomRightArial9Format2d);
										}
										// 919990 is followed by a blank row.
										if(p.getNumber(i)==919990){
											cell = emptyRawRow();
										}
										// Same blank-row rule as for ordinary rows, except that no
										// headings follow a blank row that closes a page.
										if(p.getNumber(i)<=99){
											if((iRaw %rowsPerPage)!=0){
												cell = emptyRawRow();
												if((iRaw %rowsPerPage)==0){
													setRawDefaultCellStyleBottom(cell);
												}
											}
										}										


										// After the item p.lastNotSub reports true for, the
										// closing block is written: a total row, then signing
										// lines each preceded by a blank row, then padding to the
										// end of the page.
										if(p.lastNotSub(i)){
											cell = emptyRawRow();
											// Built after the first blank row, so iRaw is that
											// blank row's Excel number and the sum runs from the
											// TRANSPORT SUBTOTAAL row down to it; e.g.
											// iRawSubTotal = 74 and iRaw = 120 give
											// SUM(RAW!J74:RAW!J120). The next blank row then
											// carries the label and this formula.
											String formula="SUM(RAW!J"+(iRawSubTotal)+":RAW!J"+(iRaw)+")";
											cell = emptyRawRow();
											cell[description].setCellValue("Aannemingssom, de omzetbelasting niet inbegrepen");
											cell[total].setCellFormula(formula);
											cell[description].setCellStyle(cellStyleBorderLeftRightBoldArial9);
											cell[total].setCellStyle(cellStyleBorderTopBottomDoubleLeftRightArial9Format2d);
											
											//BLANKE REGEL
											
											cell = emptyRawRow();
											cell = emptyRawRow();
											cell[description].setCellValue("Gedaan te "+ p.getProjectData().getContractor_city());
											
											//BLANKE REGEL

											cell = emptyRawRow();
											cell = emptyRawRow();
											// The date is the export time, formatted with
											// PrintRAWProposal's day, month and year helpers.
											final Calendar calendar=Calendar.getInstance();											
											cell[description].setCellValue("De "+PrintRAWProposal.day(calendar)+" "+PrintRAWProposal.month(calendar)+" "+PrintRAWProposal.year(calendar)+"");
											
											//BLANKE REGEL

											cell = emptyRawRow();
											cell = emptyRawRow();
											cell[description].setCellValue("De inschrijver(s),");
											
											//BLANKE REGEL
											
											cell = emptyRawRow();
											cell = emptyRawRow();
											cell[description].setCellValue(p.getProjectData().getContractor());
											
											//BLANKE REGEL
											
											cell = emptyRawRow();
											cell = emptyRawRow();
											cell[description].setCellValue(p.getProjectData().getContractor2());
											
											//BLANKE REGEL
											
											cell = emptyRawRow();
											cell = emptyRawRow();
											cell[description].setCellValue(p.getProjectData().getContractor3());
											
											// Pads the closing page with framed blank rows to the
											// 65-row boundary.
											fillPage();
										}
									}
								}
								// A non-empty note takes its own Estimate row below the item, text
								// in column B; for non-section items all ten cells get a medium
								// bottom border, closing the item above its substantiation rows.
								if(p.getNote(i).length()!=0){
									n++;
									final Row row1=sheetEstimate.createRow(j+n);
									final Cell cellNote0=row1.createCell(0);
									final Cell cellNote1=row1.createCell(1);
									final Cell cellNote2=row1.createCell(2);
									final Cell cellNote3=row1.createCell(3);
									final Cell cellNote4=row1.createCell(4);
									final Cell cellNote5=row1.createCell(5);
									final Cell cellNote6=row1.createCell(6);
									final Cell cellNote7=row1.createCell(7);
									final Cell cellNote8=row1.createCell(8);
									final Cell cellNote9=row1.createCell(9);
									cellNote1.setCellValue(p.getNote(i));									
									
									if(!p.isSection(i)){
										cellNote0.setCellStyle(borderBottom);
										cellNote1.setCellStyle(borderBottom);
										cellNote2.setCellStyle(borderBottom);
										cellNote3.setCellStyle(borderBottom);
										cellNote4.setCellStyle(borderBottom);
										cellNote5.setCellStyle(borderBottom);
										cellNote6.setCellStyle(borderBottom);
										cellNote7.setCellStyle(borderBottom);
										cellNote8.setCellStyle(borderBottom);
										cellNote9.setCellStyle(borderBottom);
									}
								}
								else{

									// Without a note, the item row itself takes the medium bottom
									// border: these calls replace every style set earlier on the
									// row, with alignRight off and the 0.00 format only on price
									// and total.
									if(!p.isSection(i)){
										applyCellStyle(workbook,cellNumber, p.get(i).isBold(number), p.get(i).isItalic(number), p.get(i).isUnderline(number), p.get(i).isHighLight(),
												wrapperFalse, alignRightFalse, format2dFalse, borderBottomTrue);
										applyCellStyle(workbook,cellDescription0, p.get(i).isBold(description), p.get(i).isItalic(description), p.get(i).isUnderline(description)
												, p.get(i).isHighLight(), wrapperFalse, alignRightFalse, format2dFalse, borderBottomTrue);
										applyCellStyle(workbook,cellDescription1, p.get(i).isBold(description), p.get(i).isItalic(description), p.get(i).isUnderline(description)
												, p.get(i).isHighLight(), wrapperFalse, alignRightFalse, format2dFalse, borderBottomTrue);
										applyCellStyle(workbook,cellDescription2, p.get(i).isBold(description), p.get(i).isItalic(description), p.get(i).isUnderline(description)
												, p.get(i).isHighLight(), wrapperFalse, alignRightFalse, format2dFalse, borderBottomTrue);
										applyCellStyle(workbook,cellDescription3, p.get(i).isBold(description), p.get(i).isItalic(description), p.get(i).isUnderline(description)
												, p.get(i).isHighLight(), wrapperFalse, alignRightFalse, format2dFalse, borderBottomTrue);
										applyCellStyle(workbook,cellQuantity, p.get(i).isBold(2), p.get(i).isItalic(2), p.get(i).isUnderline(2), p.get(i).isHighLight(),
												wrapperFalse, alignRightFalse, format2dFalse, borderBottomTrue);
										applyCellStyle(workbook,cellUnit, p.get(i).isBold(3), p.get(i).isItalic(3), p.get(i).isUnderline(3), p.get(i).isHighLight(),
												wrapperFalse, alignRightFalse, format2dFalse, borderBottomTrue);
										applyCellStyle(workbook,cellPrice, p.get(i).isBold(4), p.get(i).isItalic(4), p.get(i).isUnderline(4), p.get(i).isHighLight(),
												wrapperFalse, alignRightFalse, format2dTrue, borderBottomTrue);
										applyCellStyle(workbook,cellTotal, p.get(i).isBold(5), p.get(i).isItalic(5), p.get(i).isUnderline(5), p.get(i).isHighLight(),
												wrapperFalse, alignRightFalse, format2dTrue, borderBottomTrue);
										applyCellStyle(workbook,cellStatus, p.get(i).isBold(6), p.get(i).isItalic(6), p.get(i).isUnderline(6), p.get(i).isHighLight(),
												wrapperFalse, alignRightFalse, format2dFalse, borderBottomTrue);
									}
								}
								final Substantiation substantiation = p.getSubstantiation(i);
								for(int k =0;k<substantiation.size();k++){
									n++;	
									final Row row1=sheetEstimate.createRow(j+n);									
									final Cell cellSubstantiationNumber=row1.createCell(description);
									final Cell cellSubstantiationDescription=row1.createCell(projectData);
									final Cell cellSubstantiationPrice=row1.createCell(unitTail);
									final Cell cellSubstantiationUnits=row1.createCell(totalTail);
									final Cell cellSubstantiationProduction=row1.createCell(unit);									
									final Cell cellSubstantiationQuantity=row1.createCell(quantity);
									final Cell cellSubstantiationUnit=row1.createCell(status);
									final Cell cellSubstantiationTotalPriceUnitsProduction=row1.createCell(price);
									final Cell cellSubstantiationTotal=row1.createCell(total);									
									
									cellSubstantiationNumber.setCellValue(substantiation.getCostTypeNumber(k));									
									// LOOKUP matches the line's own column B against CostTypes
									// column A; with an empty library single-cell ranges keep the
									// formula parseable.
									if(costTypeLibrary.size()==0){
										cellSubstantiationDescription.setCellFormula(new StringBuilder()
										.append("LOOKUP(B").append(j+n+1).append(",CostTypes!A1:A1                             ,CostTypes!B1:B1)").toString());																					
										cellSubstantiationPrice.setCellFormula(new StringBuilder()
										.append("LOOKUP(B").append(j+n+1).append(",CostTypes!A1:A1                             ,CostTypes!C1:C1)").toString());										
									}
									else{
										cellSubstantiationDescription.setCellFormula(new StringBuilder()
										.append("LOOKUP(B").append(j+n+1).append(",CostTypes!A1:A").append(costTypeLibrary.size()).append(",CostTypes!B1:B").append(costTypeLibrary.size()).append(")").toString());										
										cellSubstantiationPrice.setCellFormula(new StringBuilder()
										.append("LOOKUP(B").append(j+n+1).append(",CostTypes!A1:A").append(costTypeLibrary.size()).append(",CostTypes!C1:C").append(costTypeLibrary.size()).append(")").toString());										
									}

									cellSubstantiationUnits.setCellValue(substantiation.getUnits(k).doubleValue());
									// With a non-empty calculation type, production follows the
									// item's quantity as ROUND(F<quantityRow>, 2); otherwise it is
									// the stored production value.
									if(substantiation.getCalculationType(k)!=null && substantiation.getCalculationType(k).isEmpty()==false){
										cellSubstantiationProduction.setCellFormula(new StringBuilder()
										.append("ROUND(F").append(quantityRow).append(", 2)").toString());
									}
									else{
										cellSubstantiationProduction.setCellValue(substantiation.getProduction(k).doubleValue());										
									}
									// Quantity is units divided by production times the item
									// quantity; for a line at row 21 under an item at row 20:
									// (E21/F21)*F20.
									cellSubstantiationQuantity.setCellFormula(new StringBuilder().append("(E").append(j+n+1).append("/F").append(j+n+1).append(")*").append("F").append(quantityRow).toString());									
									if(costTypeLibrary.size()==0){
										cellSubstantiationUnit.setCellFormula(new StringBuilder().append("LOOKUP(B").append(j+n+1).append(",CostTypes!A1:A1 ,CostTypes!E1:E1)").toString());										
									}
									else{
										cellSubstantiationUnit.setCellFormula(new StringBuilder().append("LOOKUP(B").append(j+n+1).append(",CostTypes!A1:A").append(costTypeLibrary.size()).append(",CostTypes!E1:E").append(costTypeLibrary.size()).append(")").toString());										
									}
									
									if(p.isMakeSumSubsEqualToSpecification()){
										cellSubstantiationTotalPriceUnitsProduction.setCellFormula(new StringBuilder()
										.append("ROUND(D").append(j+n+1).append("*E").append(j+n+1).append("/F").append(j+n+1).append(", 2)").toString());									
									}
									else{
										cellSubstantiationTotalPriceUnitsProduction.setCellFormula(new StringBuilder()
										.append("D").append(j+n+1).append("*E").append(j+n+1).append("/F").append(j+n+1).toString());
									}

									// Included lines show the text Included in J; other lines
									// total the item quantity times I, e.g. F20*I21, rounded when
									// sums must equal the specification.
									if(substantiation.isIncluded(k)){
										cellSubstantiationTotal.setCellValue("Included");
									}
									else{
										if(p.isMakeSumSubsEqualToSpecification()){
											cellSubstantiationTotal.setCellFormula(new StringBuilder()
											.append("ROUND(F").append(quantityRow).append("*I").append(j+n+1).append(", 2)").toString());
										}
										else{
											cellSubstantiationTotal.setCellFormula(new StringBuilder()
											.append("F").append(quantityRow).append("*I").append(j+n+1).toString());
										}
									}



									// Style field k of the substantiation line maps to the k-th
									// cell from B to J.
									applyCellStyle(workbook,cellSubstantiationNumber, substantiation.get(k).isBold(0), substantiation.get(k).isItalic(0), substantiation.get(k).isUnderline(0), substantiation.get(k).isHighLight(),
											wrapperFalse, alignRightFalse, format2dFalse, borderBottomFalse);
									applyCellStyle(workbook,cellSubstantiationDescription, substantiation.get(k).isBold(1), substantiation.get(k).isItalic(1), substantiation.get(k).isUnderline(1)
											, substantiation.get(k).isHighLight(), wrapperFalse, alignRightFalse, format2dFalse, borderBottomFalse);
									applyCellStyle(workbook,cellSubstantiationPrice, substantiation.get(k).isBold(2), substantiation.get(k).isItalic(2), substantiation.get(k).isUnderline(2), substantiation.get(k).isHighLight(),
											wrapperFalse, alignRightFalse, format2dTrue, borderBottomFalse);
									applyCellStyle(workbook,cellSubstantiationUnits, substantiation.get(k).isBold(3), substantiation.get(k).isItalic(3), substantiation.get(k).isUnderline(3), substantiation.get(k).isHighLight(),
											wrapperFalse, alignRightFalse, format2dTrue, borderBottomFalse);
									applyCellStyle(workbook,cellSubstantiationProduction, substantiation.get(k).isBold(4), substantiation.get(k).isItalic(4), substantiation.get(k).isUnderline(4), substantiation.get(k).isHighLight(),
											wrapperFalse, alignRightFalse, format2dTrue, borderBottomFalse);
									applyCellStyle(workbook,cellSubstantiationQuantity, substantiation.get(k).isBold(5), substantiation.get(k).isItalic(5), substantiation.get(k).isUnderline(5), substantiation.get(k).isHighLight(),
											wrapperFalse, alignRightFalse, format2dTrue, borderBottomFalse);
									applyCellStyle(workbook,cellSubstantiationUnit, substantiation.get(k).isBold(6), substantiation.get(k).isItalic(6), substantiation.get(k).isUnderline(6), substantiation.get(k).isHighLight(),
											wrapperFalse, alignRightFalse, format2dFalse, borderBottomFalse);
									applyCellStyle(workbook,cellSubstantiationTotalPriceUnitsProduction, substantiation.get(k).isBold(7), substantiation.get(k).isItalic(7), substantiation.get(k).isUnderline(7), substantiation.get(k).isHighLight(),
											wrapperFalse, alignRightFalse, format2dTrue, borderBottomFalse);
									applyCellStyle(workbook,cellSubstantiationTotal, substantiation.get(k).isBold(8), substantiation.get(k).isItalic(8), substantiation.get(k).isUnderline(8), substantiation.get(k).isHighLight(),
											wrapperFalse, alignRightFalse, format2dTrue, borderBottomFalse);										
								}

								// One empty separator row closes every item; both the rowSum walk
								// and the maxRowsEstimate bound count it.
								n++;
								sheetEstimate.createRow(j+n);
							}
						}
						// After the loop j+n is the last separator row; incrementing both puts the
						// grand-total row two rows lower, leaving one row between them.
						n++;
						j++;
						final Row row2=sheetEstimate.createRow(j+n);
						String formulaTotal="";						
						// Joining gives e.g. +I5+I12; an empty list gets the value 0 instead of a
						// formula.
						for(String cellString:listOfTotals){
							formulaTotal+="+"+cellString;
						}
						// 6+3 is index 9, column J.
						final Cell cellTotal=row2.createCell(6+3);	
						if(formulaTotal.isEmpty()){
							cellTotal.setCellValue(0);
						}
						else{
							cellTotal.setCellFormula(formulaTotal);
						}
						cellTotal.setCellStyle(borderBottom2d);


						// The print area on sheet index 5, RAW, spans columns A to J and rows 0 to
						// iRaw-1; with no RAW rows it covers only the first row.
						if(iRaw >0){
							workbook.setPrintArea(5, 0, 9, 0, iRaw -1);
						}
						else{
							workbook.setPrintArea(5, 0, 9, 0, 0);
						}
						// A4 paper for RAW, with half-inch page margins and zero header and footer
						// margins.
						final PrintSetup ps = sheetRAW.getPrintSetup();
						ps.setPaperSize(PrintSetup.A4_PAPERSIZE);

						ps.setHeaderMargin(0.0);
						ps.setFooterMargin(0.0);
						sheetRAW.setMargin (HSSFSheet.BottomMargin,0.5);
						sheetRAW.setMargin (HSSFSheet.TopMargin,0.5);
						sheetRAW.setMargin (HSSFSheet.LeftMargin,0.5);
						sheetRAW.setMargin (HSSFSheet.RightMargin,0.5);
						sheetRAW.setMargin (HSSFSheet.HeaderMargin,0.0);
						sheetRAW.setMargin (HSSFSheet.FooterMargin,0.0);

						// The warning row goes to row iRaw, below the print area set above, so it
						// is on the sheet but outside the printed range.
						cell = createRawRow(sheetRAW,collapseFalse);
						cell[number].setCellValue("Please check formulas, because they are automatically generated, they can contain errors!");
						
						saveExportToExcel(workbook);
					}
					catch(final Exception eExcel) {
						Log.logErr(eExcel);
						SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(estimator,"Error: "+ eExcel));
					}
					// Runs after both success and failure, before doInBackground returns.
					System.runFinalization();
					Runtime.getRuntime().gc();
					return null;
				}

				// Writes four RAW rows without the B to E merge: a page number row, a project
				// description row, a contract number row and an empty row with thin bottom
				// borders. Each merge uses iRaw - 1 because createRawRow has already moved iRaw
				// past the row.
				private void pageHeader(){
					Cell[] cell = null;
					cell = createRawRow(sheetRAW,collapseFalse);
					// The first row merges I:J for the page number and C:H.
					sheetRAW.addMergedRegion(new CellRangeAddress(
							iRaw -1, //first row (0-based)
							iRaw -1, //last row  (0-based)
							price, //first column (0-based)
							total //last column  (0-based)
							));

					sheetRAW.addMergedRegion(new CellRangeAddress(
							iRaw -1, //first row (0-based)
							iRaw -1, //last row  (0-based)
							projectData, //first column (0-based)
							status //last column  (0-based)
							));
					cell[number].setCellValue("");
					cell[description].setCellValue("");
					cell[projectData].setCellValue("");
					cell[unitTail].setCellValue("");
					cell[totalTail].setCellValue("");
					cell[unit].setCellValue("");
					cell[quantity].setCellValue("");
					cell[status].setCellValue("");
					// The page number is the page the row lies on, counted from 1: after creating
					// the first row of the third page iRaw is 131, and 131/65 + 1 = 3.
					cell[price].setCellValue("Bladnr. " + ( (int) Math.floor(iRaw /rowsPerPage) + 1) );
					cell[price].setCellStyle(cellStyleAlignRightArial9);

					cell = createRawRow(sheetRAW,collapseFalse);
					// The second and third rows merge C to J to hold the project description and
					// the contract number.
					sheetRAW.addMergedRegion(new CellRangeAddress(
							iRaw -1, 		//first row (0-based)
							iRaw -1, 		//last row  (0-based)
							projectData, 	//first column (0-based)
							total 			//last column  (0-based)
							));
					cell[number].setCellValue("");
					cell[description].setCellValue("");
					cell[projectData].setCellValue(p.getProjectData().getDescription());
					cell[unitTail].setCellValue("");
					cell[totalTail].setCellValue("");
					cell[unit].setCellValue("");
					cell[quantity].setCellValue("");
					cell[status].setCellValue("");
					cell[price].setCellValue("");
					cell[total].setCellValue("");
					cell[number].setCellStyle(cellStyleArial9);
					cell[description].setCellStyle(cellStyleArial9);
					cell[projectData].setCellStyle(cellStyleArial9);
					cell[unitTail].setCellStyle(cellStyleArial9);
					cell[totalTail].setCellStyle(cellStyleArial9);
					cell[unit].setCellStyle(cellStyleArial9);
					cell[quantity].setCellStyle(cellStyleArial9);
					cell[status].setCellStyle(cellStyleArial9);
					cell[price].setCellStyle(cellStyleArial9);
					cell[total].setCellStyle(cellStyleArial9);

					cell = createRawRow(sheetRAW,collapseFalse);
					sheetRAW.addMergedRegion(new CellRangeAddress(
							iRaw -1, 		//first row (0-based)
							iRaw -1, 		//last row  (0-based)
							projectData, 	//first column (0-based)
							total 			//last column  (0-based)
							));

					cell[number].setCellValue("");
					cell[description].setCellValue("");
					cell[projectData].setCellValue(p.getProjectData().getContractNumber());
					cell[unitTail].setCellValue("");
					cell[totalTail].setCellValue("");
					cell[unit].setCellValue("");
					cell[quantity].setCellValue("");
					cell[status].setCellValue("");
					cell[price].setCellValue("");
					cell[total].setCellValue("");
					cell[number].setCellStyle(cellStyleArial9);
					cell[description].setCellStyle(cellStyleArial9);
					cell[projectData].setCellStyle(cellStyleArial9);
					cell[unitTail].setCellStyle(cellStyleArial9);
					cell[totalTail].setCellStyle(cellStyleArial9);
					cell[unit].setCellStyle(cellStyleArial9);
					cell[quantity].setCellStyle(cellStyleArial9);
					cell[status].setCellStyle(cellStyleArial9);
					cell[price].setCellStyle(cellStyleArial9);
					cell[total].setCellStyle(cellStyleArial9);

					cell = createRawRow(sheetRAW,collapseFalse);
					sheetRAW.addMergedRegion(new CellRangeAddress(
							iRaw -1, 		//first row (0-based)
							iRaw -1, 		//last row  (0-based)
							projectData, 	//first column (0-based)
							total 			//last column  (0-based)
							));

					cell[number].setCellValue("");
					cell[description].setCellValue("");
					cell[projectData].setCellValue("");
					cell[unitTail].setCellValue("");
					cell[totalTail].setCellValue("");
					cell[unit].setCellValue("");
					cell[quantity].setCellValue("");
					cell[status].setCellValue("");
					cell[price].setCellValue("");
					cell[total].setCellValue("");
					cell[number].setCellStyle(cellStyleBorderBottomArial9);
					cell[description].setCellStyle(cellStyleBorderBottomArial9);
					cell[projectData].setCellStyle(cellStyleBorderBottomArial9);
					cell[unitTail].setCellStyle(cellStyleBorderBottomArial9);
					cell[totalTail].setCellStyle(cellStyleBorderBottomArial9);
					cell[unit].setCellStyle(cellStyleBorderBottomArial9);
					cell[quantity].setCellStyle(cellStyleBorderBottomArial9);
					cell[status].setCellStyle(cellStyleBorderBottomArial9);
					cell[price].setCellStyle(cellStyleBorderBottomArial9);
					cell[total].setCellStyle(cellStyleBorderBottomArial9);

				}

				// Page header, one skipped row index, then three 10-point column-heading rows:
				// eight rows in all, so data on a page starts at its ninth row.
				private void header() {
					pageHeader();
					Cell[] cell = null;
					// Advancing iRaw without createRawRow leaves a gap row that is never created.
					iRaw ++;
					// Heading rows merge B to E; the Arial 5 styles draw the heading box, with top
					// borders on the first row, side borders in the middle and bottom borders on
					// the last.
					cell = createRawRowHeader(sheetRAW,collapseTrue);
					cell[number].setCellValue("BESTEKS");
					cell[description].setCellValue("");
					cell[projectData].setCellValue("");
					cell[unitTail].setCellValue("");
					cell[totalTail].setCellValue("");
					cell[unit].setCellValue("EEN-");
					cell[quantity].setCellValue("HOEVEELHEID");
					cell[status].setCellValue("");
					cell[price].setCellValue("PRIJS");
					cell[total].setCellValue("TOTAAL BEDRAG");
					cell[number].setCellStyle(cellStyleBorderTopLeftRightArial5);
					cell[description].setCellStyle(cellStyleBorderTopLeftArial5);
					cell[projectData].setCellStyle(cellStyleBorderTopArial5);
					cell[unitTail].setCellStyle(cellStyleBorderTopArial5);
					cell[totalTail].setCellStyle(cellStyleBorderTopRightArial5);
					cell[unit].setCellStyle(cellStyleBorderTopLeftRightArial5);
					cell[quantity].setCellStyle(cellStyleBorderTopLeftArial5);
					cell[status].setCellStyle(cellStyleBorderTopRightArial5);
					cell[price].setCellStyle(cellStyleBorderTopLeftRightArial5);
					cell[total].setCellStyle(cellStyleBorderTopLeftRightArial5);

					cell = createRawRowHeader(sheetRAW,collapseTrue);
					cell[number].setCellValue("POST-");
					cell[description].setCellValue("OMSCHRIJVING");
					cell[projectData].setCellValue("");
					cell[unitTail].setCellValue("");
					cell[totalTail].setCellValue("");
					cell[unit].setCellValue("HEID");
					cell[quantity].setCellValue("RESULTAATS");
					cell[status].setCellValue("");
					cell[price].setCellValue("PER EENHEID");
					cell[total].setCellValue("IN EURO");
					cell[number].setCellStyle(cellStyleBorderLeftRightArial5);
					cell[description].setCellStyle(cellStyleBorderLeftAlignCenterArial5);
					cell[projectData].setCellStyle(cellStyleArial5);
					cell[unitTail].setCellStyle(cellStyleArial5);
					cell[totalTail].setCellStyle(cellStyleBorderRightArial5);
					cell[unit].setCellStyle(cellStyleBorderLeftRightArial5);
					cell[quantity].setCellStyle(cellStyleBorderLeftArial5);
					cell[status].setCellStyle(cellStyleBorderRightArial5);
					cell[price].setCellStyle(cellStyleBorderLeftRightArial5);
					cell[total].setCellStyle(cellStyleBorderLeftRightArial5);

					cell = createRawRowHeader(sheetRAW,collapseTrue);					
					cell[number].setCellValue("NUMMER");
					cell[description].setCellValue("");
					cell[projectData].setCellValue("");
					cell[unitTail].setCellValue("");
					cell[totalTail].setCellValue("");
					cell[unit].setCellValue("");
					cell[quantity].setCellValue("VERPLICHTING");
					cell[status].setCellValue("");
					cell[price].setCellValue("IN EURO");
					cell[total].setCellValue("");
					cell[number].setCellStyle(cellStyleBorderBottomLeftRightArial5);
					cell[description].setCellStyle(cellStyleBorderBottomLeftRightArial5);
					cell[projectData].setCellStyle(cellStyleBorderBottomArial5);
					cell[unitTail].setCellStyle(cellStyleBorderBottomArial5);
					cell[totalTail].setCellStyle(cellStyleBorderBottomArial5);
					cell[unit].setCellStyle(cellStyleBorderBottomLeftRightArial5);
					cell[quantity].setCellStyle(cellStyleBorderBottomLeftArial5);
					cell[status].setCellStyle(cellStyleBorderBottomRightArial5);
					cell[price].setCellStyle(cellStyleBorderBottomLeftRightArial5);
					cell[total].setCellStyle(cellStyleBorderBottomLeftRightArial5);
				}

				// A blank merged data row styled like a normal row, so the vertical lines of the
				// page frame keep running; callers that need it to close a page restyle it with
				// setRawDefaultCellStyleBottom.
				private Cell[] emptyRawRow() {
					final Cell[] cell = createRawRow(sheetRAW,collapseTrue);
					cell[number].setCellStyle(cellStyleBorderLeftRightAlignLeftArial9);

					cell[description].setCellStyle(cellStyleBorderLeftRightArial9);
					cell[projectData].setCellStyle(cellStyleArial9);
					cell[unitTail].setCellStyle(cellStyleArial9);
					cell[totalTail].setCellStyle(cellStyleBorderRightArial9Format2d);
					cell[unit].setCellStyle(cellStyleBorderLeftRightArial9);
					cell[quantity].setCellStyle(cellStyleBorderLeftRightArial9Format2d);
					cell[status].setCellStyle(cellStyleBorderLeftRightArial9);
					cell[price].setCellStyle(cellStyleBorderLeftRightArial9Format2d);
					cell[total].setCellStyle(cellStyleBorderLeftRightArial9Format2d);
					return cell;
				}

				// -1 marks the default row height.
				private Cell[] createRawRow(final HSSFSheet sheetRaw, boolean collapse) {
					return createRawRow(sheetRaw,collapse, (short)-1);
				}
				
				private Cell[] createRawRowHeader(final HSSFSheet sheetRaw, boolean collapse) {
					return createRawRow(sheetRaw,collapse, (short)200);
				}

				// Creates RAW row iRaw with ten cells, A to J, and advances iRaw. Heights are in
				// twentieths of a point, so the default 240 is 12 points and the heading 200 is 10
				// points. collapse merges B to E on the row so the description can span them.
				private Cell[] createRawRow(final HSSFSheet sheetRaw, boolean collapse, final short height) {
					final Row rowSheet = sheetRaw.createRow(iRaw);
					if(height != -1){
						rowSheet.setHeight(height);
					}
					else{
						rowSheet.setHeight((short) 240);
					}
					if(collapse){
						sheetRAW.addMergedRegion(new CellRangeAddress(
								iRaw, 		//first row (0-based)
								iRaw, 		//last row  (0-based)
								description, 	//first column (0-based)
								totalTail 			//last column  (0-based)
								));
					}

					final Cell[] cell = new Cell[10];					
					cell[0] = rowSheet.createCell(0);
					cell[1] = rowSheet.createCell(1);
					cell[2] = rowSheet.createCell(2);
					cell[3] = rowSheet.createCell(3);
					cell[4] = rowSheet.createCell(4);
					cell[5] = rowSheet.createCell(5);
					cell[6] = rowSheet.createCell(6);
					cell[7] = rowSheet.createCell(7);
					cell[8] = rowSheet.createCell(8);
					cell[9] = rowSheet.createCell(9);
					iRaw ++;
					return cell;
				}

				// Creates seven cells, A to G, on the given row of a Specifications sheet, indexed
				// by number1 to total1.
				private Cell[] createRow(final HSSFSheet sheet, final int row) {
					final Row row1=sheet.createRow(row);
					final Cell[] cell = new Cell[7];
					for(int i=0;i<7;i++){
						cell[i] = row1.createCell(i);
					}
					return cell;
				}

				// Picks the description style by item number: 99 or less bold, 100 to 999 bold
				// underlined, 1000 to 9999 underlined, larger plain. It is called after
				// createRawRow, so flag is true when the row just created is the last of its page
				// (row index 129 makes iRaw 130), and then every cell also gets a bottom border.
				private void setRawDefaultCellStyle(final Cell[] cell,
						final int i) {
					final boolean flag=iRaw %rowsPerPage ==0;
					if(p.getNumber(i)<=99){
						if(flag){
							cell[description].setCellStyle(cellStyleBorderBottomLeftBoldArial9);
						}
						else{
							cell[description].setCellStyle(cellStyleBorderLeftBoldArial9);
						}
					}
					else if(p.getNumber(i)>99 && p.getNumber(i)<=999){
						if(flag){
							cell[description].setCellStyle(cellStyleBorderBottomLeftBoldUnderlineArial9);
						}
						else{
							cell[description].setCellStyle(cellStyleBorderLeftBoldUnderlineArial9);
						}
					}
					else if(p.getNumber(i)>999 && p.getNumber(i)<=9999){
						if(flag){
							cell[description].setCellStyle(cellStyleBorderBottomLeftUnderlineArial9);
						}
						else{
							cell[description].setCellStyle(cellStyleBorderLeftUnderlineArial9);
						}
					}
					else{
						if(flag){
							cell[description].setCellStyle(cellStyleBorderBottomLeftArial9);
						}
						else{
							cell[description].setCellStyle(cellStyleBorderLeftArial9);
						}
					}
					if(flag){
						cell[number].setCellStyle(cellStyleBorderBottomLeftRightAlignLeftArial9);
						cell[projectData].setCellStyle(cellStyleBorderBottomArial9);
						cell[unitTail].setCellStyle(cellStyleBorderBottomArial9);
						cell[totalTail].setCellStyle(cellStyleBorderBottomRightArial9);
						cell[unit].setCellStyle(cellStyleBorderBottomLeftRightArial9);
						cell[quantity].setCellStyle(cellStyleBorderBottomLeftRightArial9Format2d);
						cell[status].setCellStyle(cellStyleBorderBottomLeftRightArial9);
						cell[price].setCellStyle(cellStyleBorderBottomLeftRightArial9Format2d);
						cell[total].setCellStyle(cellStyleBorderBottomLeftRightArial9Format2d);
					}
					else{
						cell[number].setCellStyle(cellStyleBorderLeftRightAlignLeftArial9);
						cell[projectData].setCellStyle(cellStyleArial9);
						cell[unitTail].setCellStyle(cellStyleArial9);
						cell[totalTail].setCellStyle(cellStyleBorderRightArial9);
						cell[unit].setCellStyle(cellStyleBorderLeftRightArial9);
						cell[quantity].setCellStyle(cellStyleBorderLeftRightArial9Format2d);
						cell[status].setCellStyle(cellStyleBorderLeftRightArial9);
						cell[price].setCellStyle(cellStyleBorderLeftRightArial9Format2d);
						cell[total].setCellStyle(cellStyleBorderLeftRightArial9Format2d);
					}
				}

				// Same bottom-border set as the page-closing branch of setRawDefaultCellStyle,
				// with a plain left-and-bottom description cell; used on blank rows that end a
				// page.
				private void setRawDefaultCellStyleBottom(final Cell[] cell) {
					cell[number].setCellStyle(cellStyleBorderBottomLeftRightAlignLeftArial9);
					cell[description].setCellStyle(cellStyleBorderBottomLeftArial9);
					cell[projectData].setCellStyle(cellStyleBorderBottomArial9);
					cell[unitTail].setCellStyle(cellStyleBorderBottomArial9);
					cell[totalTail].setCellStyle(cellStyleBorderBottomRightArial9);
					cell[unit].setCellStyle(cellStyleBorderBottomLeftRightArial9);
					cell[quantity].setCellStyle(cellStyleBorderBottomLeftRightArial9Format2d);
					cell[status].setCellStyle(cellStyleBorderBottomLeftRightArial9);
					cell[price].setCellStyle(cellStyleBorderBottomLeftRightArial9Format2d);
					cell[total].setCellStyle(cellStyleBorderBottomLeftRightArial9Format2d);
				}
				
				// Adds framed blank rows until iRaw is a multiple of 65, bottom-bordering the last
				// one; at a page boundary it adds nothing.
				private void fillPage(){
					Cell[] cell = null;
					while((iRaw %rowsPerPage)!=0){
						cell = emptyRawRow();
						if((iRaw %rowsPerPage)==0){
							setRawDefaultCellStyleBottom(cell);
						}
					}
				}
				
				// Pads the cover page up to the page boundary with merged rows that have no
				// borders, so the cover carries no frame.
				private void fillFirstPage(){
					Cell[] cell = null;
					while((iRaw %rowsPerPage)!=0){
						cell = createRawRow(sheetRAW, true);
						cell[number].setCellStyle(cellStyleArial9);
						cell[description].setCellStyle(cellStyleArial9);
						cell[projectData].setCellStyle(cellStyleArial9);
						cell[unitTail].setCellStyle(cellStyleArial9);
						cell[totalTail].setCellStyle(cellStyleArial9);
						cell[unit].setCellStyle(cellStyleArial9);
						cell[quantity].setCellStyle(cellStyleArial9);
						cell[status].setCellStyle(cellStyleArial9);
						cell[price].setCellStyle(cellStyleArial9);
						cell[total].setCellStyle(cellStyleArial9);
					}
				}


				// Packs the eight flags into bits 0 to 7 in the order createAllCombinationOfStyles
				// reads them and assigns the shared style at that index; bold and format2d alone
				// give 1 + 64 = 65.
				private Cell applyCellStyle(final HSSFWorkbook workbook, final Cell cell, boolean bold, boolean italic, boolean underline, boolean highlight,
						boolean wrapper, boolean alignRight, boolean format2d, boolean borderBottom){
					int styleInt = 0;
					styleInt = setBit(styleInt, 0, bold);
					styleInt = setBit(styleInt, 1, italic);
					styleInt = setBit(styleInt, 2, underline);
					styleInt = setBit(styleInt, 3, highlight);
					styleInt = setBit(styleInt, 4, wrapper);
					styleInt = setBit(styleInt, 5, alignRight);
					styleInt = setBit(styleInt, 6, format2d);
					styleInt = setBit(styleInt, 7, borderBottom);

					final HSSFCellStyle cellStyle = allStyles[styleInt];
					cell.setCellStyle(cellStyle);
					return cell;
				}

				// Runs on the event thread after doInBackground returns, whether or not the export
				// failed, and replaces the wait view with a new EstimateView.
				@Override 
				public void done() {
					estimator.view.deconstruct();
					new EstimateView(estimator);
				}
			};
			worker.execute();
		}
	}

	/**
	 * Builds one style with its own new font for a flag combination. Unset flags keep POI
	 * defaults, so the font has no explicit name or size; highlight fills the cell solid yellow,
	 * format2d applies 0.00 and borderBottom draws a medium bottom line.
	 */
	private static HSSFCellStyle createCellStyle(final HSSFWorkbook workbook, boolean bold, boolean italic, boolean underline, boolean highlight,
			boolean wrapper, boolean alignRight, boolean format2d, boolean borderBottom){
		final HSSFCellStyle cellStyle = workbook.createCellStyle();
		
		final HSSFFont font = workbook.createFont();

		if(bold){
			font.setBoldweight(Font.BOLDWEIGHT_BOLD);	
		}
		if(italic){
			font.setItalic(true);
		}
		if(underline){
			font.setUnderline(Font.U_SINGLE);
		}
		
		if(highlight){
			 // Set the foreground color.
			cellStyle.setFillForegroundColor(IndexedColors.YELLOW.getIndex());               
			cellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
		}
		if(wrapper){
			cellStyle.setWrapText(true);
		}
		if(alignRight){
			cellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
		}
		if(format2d){
			final DataFormat format= workbook.createDataFormat();
			cellStyle.setDataFormat(format.getFormat("0.00"));
		}
		if(borderBottom){
			cellStyle.setBorderBottom(CellStyle.BORDER_MEDIUM);
		}
		cellStyle.setFont(font);
		return cellStyle;
	}

	/**
	 * Index i holds the style whose flag k is bit k of i, so each of the 256 combinations of the
	 * eight flags exists once; the order must match the setBit calls in applyCellStyle. The call
	 * adds 256 styles and 256 fonts to the workbook.
	 */
	private static HSSFCellStyle[] createAllCombinationOfStyles(HSSFWorkbook workbook){
		final HSSFCellStyle[] styles = new HSSFCellStyle[256];
		for(int i = 0; i < styles.length; i++){
			styles[i] = createCellStyle(workbook,
					getBit(i,0),
					getBit(i,1),
					getBit(i,2),
					getBit(i,3),
					getBit(i,4),
					getBit(i,5),
					getBit(i,6),
					getBit(i,7));
		}
		return styles;
	}

	/**
	 * True when bit k of n is set; getBit(65, 6) is true and getBit(65, 1) is false.
	 */
	private static boolean getBit(int n, int k) {
		if (((n >> k) & 1) == 1){
			return true;
		}
		return false;
	}

	/**
	 * Returns n with bit k set or cleared; setBit(1, 6, true) is 65 and setBit(65, 0, false) is
	 * 64.
	 */
	private static int setBit(int n, int k,boolean flag) {
		if(flag){
			return n | (1 << k);
		}
		else{
			return n & ~(1 << k);
		}
	}
}
