/*
 * Builds a portrait estimation report for a project and sends it to PrintArrayOfStrings under the
 * title "Estimation". The constructor fills the inherited header, body and endpage line arrays.
 * The body walks the project rows in order: a section becomes one line, and any other row gets
 * wrapped description lines, note lines, substantiation rows and a unit-price line, plus a parent
 * total where an item group ends. A grand total closes the body, and printAllCostTypes then lists
 * cost types grouped by cost group into the endpage. Each line is written only after the matching
 * insert call at a running index, and the private helpers take that index and return it advanced.
 */
package com.cymetec.lib.print;

import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectData;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PrintEstimationPortrait extends PrintUtilities {
	
	public static final char libc8 = '5';
	
	/**
	 * The project whose rows are printed; it is stored before any line is built so that
	 * printAllCostTypes and its helpers can read it.
	 */
	private Project		p = null;
	
	public PrintEstimationPortrait (ProjectData pdata, Project p) {
		
		  this.p = p;
		  // h is the next free body row; every body line is inserted at h and then h is
		  // incremented, so rows keep their append order.
		  int  h = 0;
		  String hstr = "";
		
		  insertHeader(0);
		  // Only Dutch and Spanish get translated labels; Greek, German and any other language
		  // fall back to the English text.
		  if ( GeneralData.language.equals("Dutch") ) {
			  headerLines[0] = "Project               : " + pdata.getNumber() + " " + pdata.getDescription();
		  } else if ( GeneralData.language.equals("Spanish") ) {
			  headerLines[0] = "Proyecto              : " + pdata.getNumber() + " " + pdata.getDescription();	  
		  } else if ( GeneralData.language.equals("Greek") ) {
			  headerLines[0] = "Project               : " + pdata.getNumber() + " " + pdata.getDescription();
		  } else if ( GeneralData.language.equals("German") ) {
			  headerLines[0] = "Project               : " + pdata.getNumber() + " " + pdata.getDescription();
		  } else {
			  headerLines[0] = "Project               : " + pdata.getNumber() + " " + pdata.getDescription();
		  }
		  insertHeader(1);
		  if ( GeneralData.language.equals("Dutch") ) {
			  headerLines[1] = "Besteknummer          : " + pdata.getContractNumber();
		  } else if ( GeneralData.language.equals("Spanish") ) {
			  headerLines[1] = "Número de contrato    : " + pdata.getContractNumber();	  
		  } else if ( GeneralData.language.equals("Greek") ) {
			  headerLines[1] = "Contractnumber        : " + pdata.getContractNumber();
		  } else if ( GeneralData.language.equals("German") ) {
			  headerLines[1] = "Contractnumber        : " + pdata.getContractNumber();
		  } else {
			  headerLines[1] = "Contractnumber        : " + pdata.getContractNumber();
		  }
		  insertHeader(2);
		  if ( GeneralData.language.equals("Dutch") ) {
			  headerLines[2] = "Opdrachtgever         : " + pdata.getClient();
		  } else if ( GeneralData.language.equals("Spanish") ) {
			  headerLines[2] = "Cliente               : " + pdata.getClient();	  
		  } else if ( GeneralData.language.equals("Greek") ) {
			  headerLines[2] = "Client                : " + pdata.getClient();
		  } else if ( GeneralData.language.equals("German") ) {
			  headerLines[2] = "Client                : " + pdata.getClient();
		  } else {
			  headerLines[2] = "Client                : " + pdata.getClient();
		  }
		  insertHeader(3);
		  // Header row 3 is left empty as a spacer below the client line.
		  headerLines[3] = "";
		  for ( int i = 0; i < p.size(); i++ ) {
			  
			  if ( !p.isSection(i) ) {
				  ArrayList<String> descriptionList = null;
				  // Both wrap widths give a 70-character number-plus-description block: a 10-wide
				  // number column plus a space plus 59, or a 6-wide column plus a space plus 63.
				  // The width is chosen from pdata, while the format below is chosen from p.
				  if ( pdata.isNumberStringActive() ) { 
					  descriptionList = splitStringIntoMultipleLines(p.getDescription(i), 59);
				  } else {
					  descriptionList = splitStringIntoMultipleLines(p.getDescription(i), 63);
				  }
				  for ( int j = 0; j < descriptionList.size(); j++ ) {
					  insertBody(h);
					  bodyLines[h][0] = "";
					  // Sub rows are indented three spaces, so their lines start 3 columns to the
					  // right.
					  if ( p.isSub(i) ) bodyLines[h][0] = bodyLines[h][0] + "   ";
					  String number = "";
					  // Only the first wrapped line shows the number; continuation lines get a
					  // blank number column.
					  if ( j == 0 ) {
						  if ( p.isNumberStringActive() ) {
							  number = p.getNumberString(i);
						  } else {
							  number = Integer.toString(p.getNumber(i));
						  }
				      }
					  String description = descriptionList.get(j);
					  if ( p.isNumberStringActive() ) {
						  bodyLines[h][0] = bodyLines[h][0] + String.format("%10.10s %-59.59s", number, description);
					  } else {
						  bodyLines[h][0] = bodyLines[h][0] + String.format("%6.6s %-63.63s", number, description);
					  }
					  // On the first line, quantity, unit and status are padded to end at a fixed
					  // column. With unit "m2" and status "A", hstr is 10+1+2+1+1=15 characters,
					  // so a top-level line gets 41-15=26 spaces and totals 70+26+15=111, and a
					  // sub line gets 3+70+23+15=111. If hstr is longer than the pad width, no
					  // padding is added.
					  if ( j == 0 ) {
						  hstr = String.format("%10.2f", p.getQuantity(i)) + " " + p.getUnit(i) + " " + p.getStatus(i);
						  if ( p.isSub(i) ) {
							  for ( int k = 0; k < 38 - hstr.length(); k++ ) {
						    	bodyLines[h][0] = bodyLines[h][0] + ' ';
						      }
						  } else {
							  for ( int k = 0; k < 41 - hstr.length(); k++ ) {
								 bodyLines[h][0] = bodyLines[h][0] + ' ';
							  }
						  }
						  bodyLines[h][0] = bodyLines[h][0] + hstr;
						  // The second column is a tag string per line: the row status on the
						  // first line and "Note" on continuation lines.
						  bodyLines[h][1] = p.getStatus(i); 
					  } else {
						  bodyLines[h][1] = "Note";
					  }
					  h++;
				  }
				  // The note is split on LF or CRLF, and an empty note prints nothing. A line of
				  // 108 or more characters is cut to its first 107, so a 150-character line loses
				  // its last 43.
				  String str = p.getNote(i);
				  if ( !str.equals("") ) {
					  String[] lines = str.split("\\r?\\n");
					  for ( int j = 0; j < lines.length; j++ ) {
						  if ( lines[j].length() < 108 ) {
							  insertBody(h);
							  if ( p.isSub(i) ) {
								  bodyLines[h][0] = "   ";
							  } else {
								  bodyLines[h][0] = "";
							  }
							  bodyLines[h][0] = bodyLines[h][0] + lines[j];
							  bodyLines[h][1] = "Note"; 
							  h++;
						  } else {
							  insertBody(h);
							  if ( p.isSub(i) ) {
								  bodyLines[h][0] = "   ";
							  } else {
								  bodyLines[h][0] = "";
							  }
							  bodyLines[h][0] = bodyLines[h][0] + lines[j].substring(0, 107);
							  bodyLines[h][1] = "Note"; 
							  h++;
						  }
					  }
				  }
				  // Each substantiation entry gets one row indented three spaces. An included
				  // entry shows the word "included" in the last 12-wide column instead of its
				  // total.
				  for ( int j = 0; j < p.getSubstantiation(i).size(); j++ ) {
					  insertBody(h);
					  if ( p.isIncluded(i, j) ) {
						  bodyLines[h][0] = "   " + String.format("%6.6s %-23.23s %,10.2f %,10.2f %1.1s %,10.2f %,11.2f %-6.6s %,10.2f %12.12s",  
							                                        p.getSubstantiation(i).getCostTypeNumber(j), 
							                                        p.getSubstantiation(i).getDescription(j), 
							                                        p.getSubstantiation(i).getPrice(j), 
							                                        p.getSubstantiation(i).getUnits(j), 
							                                        "/", 
							                                        p.getSubstantiation(i).getProduction(j), 
							                                        p.getSubstantiation(i).getQuantity(j),
							                                        p.getSubstantiation(i).getUnit(j), 
							                                        p.getSubstantiation(i).getTotalPriceUnitsProduction(j), 
							                                        "included" );
					  } else {
						  bodyLines[h][0] = "   " + String.format("%6.6s %-23.23s %,10.2f %,10.2f %1.1s %,10.2f %,11.2f %-6.6s %,10.2f %,12.2f", 
							                                        p.getSubstantiation(i).getCostTypeNumber(j), 
							                                        p.getSubstantiation(i).getDescription(j), 
							                                        p.getSubstantiation(i).getPrice(j), 
							                                        p.getSubstantiation(i).getUnits(j), 
							                                        "/", 
							                                        p.getSubstantiation(i).getProduction(j), 
							                                        p.getSubstantiation(i).getQuantity(j),
							                                        p.getSubstantiation(i).getUnit(j), 
							                                        p.getSubstantiation(i).getTotalPriceUnitsProduction(j), 
							                                        p.getSubstantiation(i).getTotal(j) );
					  }
					  // Only the last substantiation row is tagged "UNDERSCORE96/22"; the others
					  // get an empty tag.
					  if ( j == p.getSubstantiation(i).size() - 1 ) {
						  bodyLines[h][1] = "UNDERSCORE96/22"; 
					  } else {
						  bodyLines[h][1] = ""; 
					  }
					  h++;
				  }
				  // The unit-price line starts after 48 spaces and shows the label, a 14-wide
				  // price and a 6-wide unit. After 10 more spaces it shows the row total, or
				  // "included".
				  insertBody(h);
				  bodyLines[h][0] = "   ";
				  for ( int k = 0; k < 45; k++ ) bodyLines[h][0] = bodyLines[h][0] + ' ';
				  if ( GeneralData.language.equals("Dutch") ) {
					  bodyLines[h][0] = bodyLines[h][0] + "Prijs per eenheid " + String.format("%,14.2f %-6.6s", p.getPrice(i), p.getUnit(i));
  				  } else if ( GeneralData.language.equals("Spanish") ) {
  					  bodyLines[h][0] = bodyLines[h][0] + "Precio por unidad " + String.format("%,14.2f %-6.6s", p.getPrice(i), p.getUnit(i));	  
  				  } else if ( GeneralData.language.equals("Greek") ) {
  					  bodyLines[h][0] = bodyLines[h][0] + "Price per unit    " + String.format("%,14.2f %-6.6s", p.getPrice(i), p.getUnit(i));
  				  } else if ( GeneralData.language.equals("German") ) {
  					  bodyLines[h][0] = bodyLines[h][0] + "Price per unit    " + String.format("%,14.2f %-6.6s", p.getPrice(i), p.getUnit(i));
  				  } else {
  					  bodyLines[h][0] = bodyLines[h][0] + "Price per unit    " + String.format("%,14.2f %-6.6s", p.getPrice(i), p.getUnit(i));
  				  }
				  for ( int k = 0; k < 10; k++ ) bodyLines[h][0] = bodyLines[h][0] + ' ';
				  if ( p.isIncluded(i) ) { 
					  bodyLines[h][0] = bodyLines[h][0] + String.format("%14.14s", "included");
				  } else {
					  bodyLines[h][0] = bodyLines[h][0] + String.format("%,14.2f", p.getTotalEqualsQuantityPrice(i));
				  }
				  bodyLines[h][1] = "";
				  h++;
			  } else {
				  insertBody(h);
				  if ( p.isNumberStringActive() ) {
					  bodyLines[h][0] = String.format("%10.10s %-56.56s", p.getNumberString(i), p.getDescription(i));
				  } else {	  
				      bodyLines[h][0] = String.format("%6.6s %-60.60s", p.getNumber(i), p.getDescription(i));
				  }
				  bodyLines[h][1] = p.getStatus(i);
				  h++;
		      }
			  // A parent total is printed when a non-section row is followed by a row that is not
			  // a sub row. i0 walks back to the nearest non-sub row. For example, with rows 4
			  // (item), 5 (sub), 6 (sub) and 7 (item), at i=6 the walk goes 6, 5, 4 and prints row
			  // 4's total. If the walk reaches row 0 and row 0 is a sub row, nothing is printed.
			  if ( i < p.size()-1 && !p.isSub(i+1) && !p.isSection(i) ) {
				  int  i0 = i;
				  while ( i0 > 0 && p.isSub(i0) ) i0--;
				  if ( !p.isSub(i0) ) {
					  insertBody(h);
					  bodyLines[h][0] = "";
					  // The 109 spaces put the 14-wide total in columns 110 to 123, the same
					  // columns as the grand total below.
					  for ( int k = 0; k < 109; k++ ) bodyLines[h][0] = bodyLines[h][0] + ' ';
					  if ( p.isIncluded(i0) ) { 
						  bodyLines[h][0] = bodyLines[h][0] + String.format("%14.14s", "included");
					  } else {
						  bodyLines[h][0] = bodyLines[h][0] + String.format("%,14.2f", p.getTotalEqualsQuantityPrice(i0));
					  }
					  bodyLines[h][1] = "";
					  h++;
				  }
			  } else if ( i == p.size()-1 && !p.isSection(i) ) {
				  int  i0 = i;
				  while ( i0 > 0 && p.isSub(i0) ) i0--;
				  if ( !p.isSub(i0) ) {
					  insertBody(h);
					  bodyLines[h][0] = "";
					  for ( int k = 0; k < 109; k++ ) bodyLines[h][0] = bodyLines[h][0] + ' ';
					  if ( p.isIncluded(i0) ) { 
						  bodyLines[h][0] = bodyLines[h][0] + String.format("%14.14s", "included");
					  } else {
						  bodyLines[h][0] = bodyLines[h][0] + String.format("%,14.2f", p.getTotalEqualsQuantityPrice(i0));
					  }
					  bodyLines[h][1] = "";
					  h++;
				  }
			  }
			  // A single-space separator line follows every row, sections included.
			  insertBody(h);
			  bodyLines[h][0] = " ";
			  bodyLines[h][1] = "";
			  h++;
		  }
		  // The footer is a dash rule, the localized "Total" with p.total(), and an equals rule.
		  // 109 spaces, or 102 plus the 7-character label, align each with the parent totals.
		  insertBody(h);
		  bodyLines[h][0] = "      ";
		  for ( int k = 0; k < 103; k++ ) bodyLines[h][0] = bodyLines[h][0] + ' ';
		  for ( int k = 0; k < 14; k++ ) bodyLines[h][0] = bodyLines[h][0] + '-';
		  bodyLines[h][1] = "";
		  h++;
		  insertBody(h);
		  bodyLines[h][0] = "      ";
		  for ( int k = 0; k < 96; k++ ) bodyLines[h][0] = bodyLines[h][0] + ' ';
		  if ( GeneralData.language.equals("Dutch") ) {
			  bodyLines[h][0] = bodyLines[h][0] + "Totaal " + String.format("%,14.2f", p.total());
		  } else if ( GeneralData.language.equals("Spanish") ) {
			  bodyLines[h][0] = bodyLines[h][0] + "Total  " + String.format("%,14.2f", p.total());
		  } else if ( GeneralData.language.equals("Greek") ) {
			  bodyLines[h][0] = bodyLines[h][0] + "Total  " + String.format("%,14.2f", p.total());
		  } else if ( GeneralData.language.equals("German") ) {
			  bodyLines[h][0] = bodyLines[h][0] + "Total  " + String.format("%,14.2f", p.total());
		  } else {
			  bodyLines[h][0] = bodyLines[h][0] + "Total  " + String.format("%,14.2f", p.total());
		  }
		  bodyLines[h][1] = "";
		  h++;
		  insertBody(h);
		  bodyLines[h][0] = "      ";
		  for ( int k = 0; k < 103; k++ ) bodyLines[h][0] = bodyLines[h][0] + ' ';
		  for ( int k = 0; k < 14; k++ ) bodyLines[h][0] = bodyLines[h][0] + '=';
		  bodyLines[h][1] = "";
		  h++;
		              
		  // The endpage must be filled before the arrays are passed to the printer.
		  printAllCostTypes();
		  
		  // Any exception from printing is logged and not rethrown, so the constructor still
		  // returns normally.
		  try {
			  new PrintArrayOfStrings("Estimation", headerLines, frontpageLines, bodyLines, endpageLines);
			} catch (Exception e) {
				Log.logErr(e);
			}
		}
		
		/* print all costtypes */
		private void printAllCostTypes () {
		   // ep is the next free endpage row and is threaded through the helpers, each of which
		   // returns the advanced index.
		   int     ep = 0;
		   
		   for ( int m = 0; m < p.getCostGroupLibrary().size(); m++ ) {
			   if ( p.getCostGroupLibrary().isActive(m) ) {
				   // The blank separator is skipped only for group index 0, so if group 0 is
				   // inactive, the first printed group is still preceded by a blank line.
				   if ( m != 0 ) {
					   insertEndpage(ep);
					   endpageLines[ep][0] = "";
					   ep++;
				   }
				   insertEndpage(ep);
				   endpageLines[ep][0] = String.format("%-108.108s", p.getCostGroupLibrary().getDescription(m));
				   ep++;
				   for ( int i = 0; i < p.getCostTypeLibrary().size(); i++ ) {
					   // A cost type is listed under every active group whose number equals its
					   // cost-group number, followed by that group's total.
					   if ( p.getCostGroupLibrary().getNumber(m) == p.getCostTypeCostGroupNumber(i) ) {
						 ep = printCostType(i, ep);
					   }
				   }
				   ep = printEndCostType(p.totalCostTypes(m), ep);
			   }
		   }
		   // Cost types whose group number does not exist in the library are listed under a fixed
		   // heading, with their own total.
		   if ( p.unspecifiedCostGroupExists() ) {
			   insertEndpage(ep);
			   endpageLines[ep][0] = "";
			   ep++;
			   insertEndpage(ep);
			   endpageLines[ep][0] = String.format("%-108.108s", "GENERIC COST GROUP / UNSPECIFIED");
			   ep++;			   
			   for ( int i = 0; i < p.getCostTypeLibrary().size(); i++ ) {
				   if ( !p.getCostGroupLibrary().numberExists(p.getCostTypeCostGroupNumber(i)) ) {
					   ep = printCostType(i, ep);
				   }
			   }
			   ep = printEndCostType(p.totalCostTypesCostGroupNotExists(), ep);
		   }		   
	   }

	/* print costtype */
	private int printCostType(int i, int ep) {
       insertEndpage(ep);
       endpageLines[ep][0] = String.format("%6.6s %-23.23s %,10.2f %,16.2f %-6.6s %,16.2f", 
    		                               p.getCostTypeNumber(i), p.getCostTypeDescription(i), 
    		                               p.getCostTypePrice(i), p.quantityCostType(i), p.getCostTypeUnit(i), 
    		                               p.quantityCostType(i).multiply(p.getCostTypePrice(i)));
       ep++;
       
	   return ep;
	}
	
	/* print end-costtype */
	private int printEndCostType(BigDecimal totalCostTypes, int ep) {
		insertEndpage(ep);
       	endpageLines[ep][0] = String.format("%82.82s", "----------------");
       	ep++;
       	insertEndpage(ep);
        endpageLines[ep][0] = String.format("%65.65s %,16.2f", "", totalCostTypes);
        ep++;
        
        return ep;
	}
}
