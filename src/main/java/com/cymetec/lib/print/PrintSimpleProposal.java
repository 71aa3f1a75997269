/*
 * Builds a printable cost proposal from a project and hands it to PrintArrayOfStringsSimple.
 * Everything is done in the constructor. It fills the inherited header and body buffers from
 * PrintUtilities, growing them one row at a time with insertHeader and insertBody before writing
 * each row. Each body row has seven columns. The project's non-sub rows come first, with blank
 * spacer rows around rows whose status is S. A closing block follows with the total, place,
 * today's date and contractor names, and then the three buffers go to the printer.
 */
package com.cymetec.lib.print;

import com.cymetec.gui.C;
import com.cymetec.lib.Log;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectData;

import java.util.Calendar;

public class PrintSimpleProposal     extends PrintUtilities {
	
public PrintSimpleProposal(	C estimator, ProjectData pdata, Project jTabbedPaneProject) {

    	// Each insertHeader call is given the current array length, so it appends a slot. The slot
    	// must exist before the assignment that follows, or that index would be out of range. The
    	// three data lines are pushed right by 25 spaces and the fourth is left blank.
    	insertHeader(0);
    	this.headerLines[0]=  "                         " + pdata.getClient();
    	insertHeader(1);
    	this.headerLines[1]= "                         " + pdata.getDescription();
    	insertHeader(2);
    	this.headerLines[2]= "                         " + pdata.getContractNumber();
    	insertHeader(3);
    	this.headerLines[3]= "";

    	
    	//BODY
        int line = 0;
        // Walks every project row by index. Rows for which isSub is true add nothing. Before each
        // insertBody, line always equals the current number of body rows, so every insert is an
        // append.
        for(int i=0; i<jTabbedPaneProject.size(); i++) {
    		if (jTabbedPaneProject.isSub(i)) {
    		} else {
        		// A blank spacer row goes before a status-S row when the previous index is not S,
        		// but never for indices 0 and 1. With statuses N, N, S the spacer lands before
        		// index 2; with S at index 1, none is added. The previous index is compared even
        		// when it is a sub row.
        		if ( i>1 && ((jTabbedPaneProject.getStatus(i).equals("S")) && (jTabbedPaneProject.getStatus(i-1).equals("S")==false) )  ) {
        			insertBody(line);
        			this.bodyLines[line][0]=" ";
                	this.bodyLines[line][0+1]=" ";
                	this.bodyLines[line][2]=" ";
                	this.bodyLines[line][3]=" ";
                	this.bodyLines[line][4]=" ";
                	this.bodyLines[line][5]=" ";
                	this.bodyLines[line][6]=" ";
                	line++;
        		}
        		// On a null body the first insertBody creates a one-row table; later calls append
        		// a row of seven empty strings. The columns are number, description, unit,
        		// quantity, status, price and total.
        		insertBody(line);
        		
        		// The number column shows either the row's number string or its integer number,
        		// depending on what isNumberStringActive returns for the estimator's active index.
        		if (estimator.plib.isNumberStringActive(estimator.plib.activeIndex)) {
    				this.bodyLines[line][0] = jTabbedPaneProject.getNumberString(i);
    			} else {
    				 this.bodyLines[line][0] = Integer.toString(jTabbedPaneProject.getNumber(i));
    			}
        		
        		
        	this.bodyLines[line][0+1]=jTabbedPaneProject.getDescription(i);
        	this.bodyLines[line][2]=jTabbedPaneProject.getUnit( i); 
        	// %,.2f gives two decimals and grouping separators from the default locale, so 1234.5
        	// prints as 1,234.50 in an English locale.
        	this.bodyLines[line][3] = String.format("%,.2f", jTabbedPaneProject.getQuantity( i));
        	this.bodyLines[line][4]=jTabbedPaneProject.getStatus(i); 
        	this.bodyLines[line][5] = String.format("%,.2f", jTabbedPaneProject.getPrice( i));
        	this.bodyLines[line][6] = String.format("%,.2f", jTabbedPaneProject.getTotalEqualsQuantityPrice(i));
        	line++;
        	
            // After an S row whose number is below 100, another blank spacer row is appended.
            if ((jTabbedPaneProject.getStatus(i).equals("S")) && (jTabbedPaneProject.getNumber( i)<100)) {
            	insertBody(line);
            	this.bodyLines[line][0]=" ";
            	this.bodyLines[line][0+1]=" ";
            	this.bodyLines[line][2]=" ";
            	this.bodyLines[line][3]=" ";
            	this.bodyLines[line][4]=" ";
            	this.bodyLines[line][5]=" ";
            	this.bodyLines[line][6]=" ";
            	line++;
            }
    		}
    	} 
        // The closing block starts here. It has a rule in the total column, then the contract-sum
        // label with currency and the proposal total, then a double rule, the place line, and the
        // date and signature lines.
        insertBody(line);
    	this.bodyLines[line][0]=" ";
    	this.bodyLines[line][0+1]=" ";
    	this.bodyLines[line][2]=" ";
    	this.bodyLines[line][3]=" ";
    	this.bodyLines[line][4]=" ";
    	this.bodyLines[line][5]=" ";
    	this.bodyLines[line][6]="--------------------------";
    	line++;
        insertBody(line);
    	this.bodyLines[line][0]=" ";
    	this.bodyLines[line][0+1]= estimator.experimentalProposalContractSum;
    	this.bodyLines[line][2]= estimator.experimentalProposalCurrency;
    	this.bodyLines[line][3]=" ";
    	this.bodyLines[line][4]=" ";
    	this.bodyLines[line][5]=" ";
    	this.bodyLines[line][6] =String.format("%,.2f",jTabbedPaneProject.proposalTotal());
    	line++;
        insertBody(line);
    	this.bodyLines[line][0]=" ";
    	this.bodyLines[line][0+1]=" ";
    	this.bodyLines[line][2]=" ";
    	this.bodyLines[line][3]=" ";
    	this.bodyLines[line][4]=" ";
    	this.bodyLines[line][5]=" ";
    	this.bodyLines[line][6]="===============";
    	line++;
        insertBody(line);
    	this.bodyLines[line][0]=" ";
    	this.bodyLines[line][0+1]=""+estimator.experimentalProposalDoneAt+" "+pdata.getContractor_city();
    	this.bodyLines[line][2]=" ";
    	this.bodyLines[line][3]=" ";
    	this.bodyLines[line][4]=" ";
    	this.bodyLines[line][5]=" ";
    	this.bodyLines[line][6]=" ";
    	line++;
        insertBody(line);
    	this.bodyLines[line][0]=" ";
    	this.bodyLines[line][0+1]=" ";
    	this.bodyLines[line][2]=" ";
    	this.bodyLines[line][3]=" ";
    	this.bodyLines[line][4]=" ";
    	this.bodyLines[line][5]=" ";
    	this.bodyLines[line][6]=" ";
    	line++;
        // The date comes from the system clock in the default time zone at the moment the proposal
        // is built.
        Calendar cal = Calendar.getInstance();
        
        String month="";
        // Calendar.MONTH counts from 0, so 1 is added to map January to case 1.
        switch ( cal.get( Calendar.MONTH ) + 1 ) {
	      case 1: month="January"; break;
	      case 2: month="February"; break;
	      case 3: month="March"; break;
	      case 4: month="April"; break;
	      case 5: month="May"; break;
	      case 6: month="June"; break;
	      case 7: month="July"; break;
	      case 8: month="August"; break;
	      case 9: month="September"; break;
	      case 10: month="October"; break;
	      case 11: month="November"; break;
	      case 12: month="December"; break;
	      default: month = "Invalid month"; break;
        }

        String day = "";
        // Only days 1, 2, 3, 21, 22, 23 and 31 get special suffixes, and every other day gets th.
        // So 11, 12 and 13 print as 11th, 12th and 13th, and 22 prints as 22nd.
        switch (cal.get( Calendar.DAY_OF_MONTH)) {
	      case 1: day="1st"; break;
	      case 2: day="2nd"; break;
	      case 3: day="3rd"; break;
	      case 21: day="21st"; break;
	      case 22: day="22nd"; break;
	      case 23: day="23rd"; break;
	      case 31: day="31st"; break;
	      default: day=cal.get( Calendar.DAY_OF_MONTH) + "th"; break;
          }
        
        
        insertBody(line);
    	this.bodyLines[line][0]=" ";
    	this.bodyLines[line][0+1]="The "+day+" "+month+" "+cal.get( Calendar.YEAR );
    	this.bodyLines[line][2]=" ";
    	this.bodyLines[line][3]=" ";
    	this.bodyLines[line][4]=" ";
    	this.bodyLines[line][5]=" ";
    	this.bodyLines[line][6]=" ";
    	line++;
        insertBody(line);
    	this.bodyLines[line][0]=" ";
    	this.bodyLines[line][0+1]=" ";
    	this.bodyLines[line][2]=" ";
    	this.bodyLines[line][3]=" ";
    	this.bodyLines[line][4]=" ";
    	this.bodyLines[line][5]=" ";
    	this.bodyLines[line][6]=" ";
    	line++;
        insertBody(line);
    	this.bodyLines[line][0]=" ";
    	this.bodyLines[line][0+1]="The contractor(s),";
    	this.bodyLines[line][2]=" ";
    	this.bodyLines[line][3]=" ";
    	this.bodyLines[line][4]=" ";
    	this.bodyLines[line][5]=" ";
    	this.bodyLines[line][6]=" ";
    	line++;
        // When no contractor name is set, this blank row stays as the last body line. Each
        // non-null contractor advances line first and then appends its own row after it.
        insertBody(line);
    	this.bodyLines[line][0]=" ";
    	this.bodyLines[line][0+1]=" ";
    	this.bodyLines[line][2]=" ";
    	this.bodyLines[line][3]=" ";
    	this.bodyLines[line][4]=" ";
    	this.bodyLines[line][5]=" ";
    	this.bodyLines[line][6]=" ";
    	if (pdata.getContractor()!=null) {
    		line++;
            insertBody(line);
    		this.bodyLines[line][0]=" ";
    		this.bodyLines[line][0+1]=pdata.getContractor();
    		this.bodyLines[line][2]=" ";
    		this.bodyLines[line][3]=" ";
    		this.bodyLines[line][4]=" ";
    		this.bodyLines[line][5]=" ";
    		this.bodyLines[line][6]=" ";
    	} 
    	if (pdata.getContractor2()!=null) {
    		line++;
            insertBody(line);
    		this.bodyLines[line][0]=" ";
    		this.bodyLines[line][0+1]=pdata.getContractor2();
    		this.bodyLines[line][2]=" ";
    		this.bodyLines[line][3]=" ";
    		this.bodyLines[line][4]=" ";
    		this.bodyLines[line][5]=" ";
    		this.bodyLines[line][6]=" ";
    	} 
    	if (pdata.getContractor3()!=null) {
    		line++;
            insertBody(line);
    		this.bodyLines[line][0]=" ";
    		this.bodyLines[line][0+1]=pdata.getContractor3();
    		this.bodyLines[line][2]=" ";
    		this.bodyLines[line][3]=" ";
    		this.bodyLines[line][4]=" ";
    		this.bodyLines[line][5]=" ";
    		this.bodyLines[line][6]=" ";
    	}
        
	      // The filled header, front-page and body arrays are passed to PrintArrayOfStringsSimple.
	      // frontpageLines is still the empty array from PrintUtilities at this point. Any
	      // exception is logged and not rethrown, so the constructor returns normally.
	      try {
		    	new PrintArrayOfStringsSimple(estimator, headerLines, this.frontpageLines, this.bodyLines);	
	    	} catch (Exception e) {Log.logErr(e);}
	    	
}

}
