/*
 * Lays out a proposal as plain-text rows for PrintArrayOfStrings: a four-line header, front-page
 * text, a body of priced rows, and an end page that closes with the contract sum, place, date and
 * signers. The Project's rows are walked with one shared index j. The body takes rows up to the
 * first tail row and closes with a subtotal, and the end page starts from that tail row and lists
 * the rest. Each insertX call is made before the matching array slot is written, and every body
 * and endpage row fills seven columns. The static helpers build the Dutch date line.
 */
package com.cymetec.lib.print;

import com.cymetec.lib.Log;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectData;

import java.util.Calendar;

/**
 * All of the printing happens in the constructor; the static date helpers need no instance.
 */
public class PrintRAWProposal extends PrintUtilities {
    public static String year(Calendar c) {
    return Integer.toString(c.get(Calendar.YEAR));
    }

    /**
     * Calendar.MONTH counts from 0, so one is added to reach month numbers 1 to 12: in March it
     * returns 2, which becomes 3 and selects "maart".
     */
    public static String month(Calendar cal){
        String monthString;  switch (cal.get(Calendar.MONTH) + 1) {
            case 1:  monthString = "januari";       break;
            case 2:  monthString = "februari";      break;
            case 3:  monthString = "maart";         break;
            case 4:  monthString = "april";         break;
            case 5:  monthString = "mei";           break;
            case 6:  monthString = "juni";          break;
            case 7:  monthString = "juli";          break;
            case 8:  monthString = "augustus";      break;
            case 9:  monthString = "september";     break;
            case 10: monthString = "oktober";       break;
            case 11: monthString = "november";      break;
            case 12: monthString = "december";      break;
            default: monthString = "Invalid month"; break;
        }
        return monthString;
    }

    /**
     * Only the 1st and 2nd get a Dutch ordinal suffix ("1ste", "2de"); any other day prints as its
     * bare number, so the 15th gives "15".
     */
    public static String day(Calendar c){
        String dayString;
        switch(c.get(Calendar.DAY_OF_MONTH)){
            case 1: dayString = "1ste"; break;
            case 2: dayString = "2de"; break;
            default: dayString = Integer.toString(c.get(Calendar.DAY_OF_MONTH)); break;
        }
        return dayString;
    }

    public PrintRAWProposal(ProjectData pdata, Project p) {

        // h counts the body rows written so far and is the next index to fill; it carries over to
        // the fallback subtotal after the loop.
        int h = 0;

        insertHeader(0);
        // Header values are indented by a fixed run of spaces, and the fourth header line is left
        // empty.
        headerLines[0] = "                         " + pdata.getClient();
        insertHeader(1);
        headerLines[1] = "                         " + pdata.getDescription();
        insertHeader(2);
        headerLines[2] = "                         " + pdata.getContractNumber();
        insertHeader(3);
        headerLines[3] = "";
        
        //----- Frontpage ---------------------------------------------------

        int fp=0;
        String textFromFile = pdata.getFrontpageProposalText();
        // Splits on LF or CRLF, one front-page row per line, so "a\r\nb" yields two rows.
        // String.split drops trailing empty lines, and the text must not be null.
        String[] lines = textFromFile.split("\\r?\\n");
        for (int i = 0; i < lines.length; i++) {
             insertFrontpage(fp);
             frontpageLines[fp] = lines[i];
             fp++;
        }

        // j is declared outside the loop because its final value steers the rest: it holds the
        // index of the first tail row when the loop breaks, or p.size() when there is no tail row.
        int j;
        for (j = 0; j < p.size(); j++) {
            // Rows for which isSub is true are never printed, neither in the body nor in the
            // end-page loop.
            if (!p.isSub(j)) {
                // The first tail row ends the body with a dashed rule and a SUBTOTAAL row holding
                // proposalSubTotal. The break leaves j on that tail row, which the end page then
                // prints first.
                if (p.isTail(j)) {
                    Log.log("break: "+j);
                    insertBody(h);
                    bodyLines[h][0] = " ";
                    bodyLines[h][1] = " ";
                    bodyLines[h][2] = " ";
                    bodyLines[h][3] = " ";
                    bodyLines[h][4] = " ";
                    bodyLines[h][5] = " ";
                    bodyLines[h][6] = "--------------------------";
                    h++;
                    insertBody(h);
                    bodyLines[h][0] = " ";
                    bodyLines[h][1] = "SUBTOTAAL";
                    bodyLines[h][2] = " ";
                    bodyLines[h][3] = " ";
                    bodyLines[h][4] = " ";
                    bodyLines[h][5] = " ";
                    bodyLines[h][6] = String.format("%,.2f", p.proposalSubTotal());
                    h++;

                    break;
                } else {
                    // A blank row goes before a section row that follows a non-section row.
                    // Because of the j>1 test, rows 0 and 1 never get one, even when row 1 is a
                    // section after a plain row.
                    if((j>1) && p.isSection(j) && !p.isSection(j-1)){
                        insertBody(h);
                        bodyLines[h][0] = " ";
                        bodyLines[h][1] = " ";
                        bodyLines[h][2] = " ";
                        bodyLines[h][3] = " ";
                        bodyLines[h][4] = " ";
                        bodyLines[h][5] = " ";
                        bodyLines[h][6] = " ";
                        h++;
                    }
                    insertBody(h);
                    bodyLines[h][0] = Integer.toString(p.getNumber(j));
                    bodyLines[h][1] = p.getDescription(j);
                    bodyLines[h][2] = p.getUnit(j);
                    // Amounts use "%,.2f" in the default locale, so a quantity of 2.5 prints as
                    // 2.50 with two decimals.
                    bodyLines[h][3] = String.format("%,.2f", p.getQuantity(j));
                    bodyLines[h][4] = p.getStatus(j);
                    bodyLines[h][5] = String.format("%,.2f", p.getPrice(j));
                    bodyLines[h][6] = String.format("%,.2f", p.getTotalEqualsQuantityPrice(j));
                    h++;
                    // Section rows numbered below 100 are followed by a blank row; a section
                    // numbered 100 or more gets none.
                    if(p.isSection(j) && p.getNumber(j)<100){
                        insertBody(h);
                        bodyLines[h][0] = " ";
                        bodyLines[h][1] = " ";
                        bodyLines[h][2] = " ";
                        bodyLines[h][3] = " ";
                        bodyLines[h][4] = " ";
                        bodyLines[h][5] = " ";
                        bodyLines[h][6] = " ";
                        h++;
                    }
                }
            }
        }
        // True only when no tail row was found, since break leaves j below p.size(). The same rule
        // and SUBTOTAAL rows are then written here, so the body ends with one subtotal either way.
        if (j >= p.size()) {
            insertBody(h);
            bodyLines[h][0] = " ";
            bodyLines[h][1] = " ";
            bodyLines[h][2] = " ";
            bodyLines[h][3] = " ";
            bodyLines[h][4] = " ";
            bodyLines[h][5] = " ";
            bodyLines[h][6] = "--------------------------";
            h++;
            insertBody(h);
            bodyLines[h][0] = " ";
            bodyLines[h][1] = "SUBTOTAAL";
            bodyLines[h][2] = " ";
            bodyLines[h][3] = " ";
            bodyLines[h][4] = " ";
            bodyLines[h][5] = " ";
            bodyLines[h][6] = String.format("%,.2f", p.proposalSubTotal());
            h++;
        }
        
        //-------------------------------------------------------------------------------------------------
        int ep = 0;
        // subtotal from transport sub list
        insertEndpage(ep);
        // The end page opens by carrying proposalSubTotal forward, the same value the body ended
        // with.
        endpageLines[ep][0] = " ";
        endpageLines[ep][1] = "TRANSPORT SUBTOTAAL";
        endpageLines[ep][2] = " ";
        endpageLines[ep][3] = " ";
        endpageLines[ep][4] = " ";
        endpageLines[ep][5] = " ";
        endpageLines[ep][6] = String.format("%,.2f", p.proposalSubTotal());
        ep++;
        
        // Resumes at j, so the tail row that stopped the body is the first row listed here; when
        // no tail row existed, j already equals p.size() and the loop does nothing.
        for (; j < p.size(); j++) {
            if (!p.isSub(j)) {
                // Same spacing rules as in the body: a blank row before a section that follows a
                // non-section row, and one after a section numbered below 100.
                if((j>1) && p.isSection(j) && !p.isSection(j-1)){
                    insertEndpage(ep);
                    endpageLines[ep][0] = " ";
                    endpageLines[ep][1] = " ";
                    endpageLines[ep][2] = " ";
                    endpageLines[ep][3] = " ";
                    endpageLines[ep][4] = " ";
                    endpageLines[ep][5] = " ";
                    endpageLines[ep][6] = " ";
                     ep++;
                }
                
                // The row numbered 919990 is printed with quantity fixed at 1.00, and with price
                // and total both taken from proposalOneOffCosts rather than from the row's own
                // values. It is then followed by a blank row.
                if (p.getNumber(j) == 919990) {
                    insertEndpage(ep);
                    endpageLines[ep][0] = Integer.toString(p.getNumber(j));
                    endpageLines[ep][1] = p.getDescription(j);
                    endpageLines[ep][2] = p.getUnit(j);
                    endpageLines[ep][3] = String.format("%,.2f", 1.0);
                    endpageLines[ep][4] = p.getStatus(j);
                    endpageLines[ep][5] = String.format("%,.2f", p.proposalOneOffCosts());
                    endpageLines[ep][6] = String.format("%,.2f", p.proposalOneOffCosts());
                     ep++;
                    insertEndpage(ep);
                    endpageLines[ep][0] = " ";
                    endpageLines[ep][1] = " ";
                    endpageLines[ep][2] = " ";
                    endpageLines[ep][3] = " ";
                    endpageLines[ep][4] = " ";
                    endpageLines[ep][5] = " ";
                    endpageLines[ep][6] = " ";
                     ep++;
                } else {
                    insertEndpage(ep);
                    endpageLines[ep][0] = Integer.toString(p.getNumber(j));
                    endpageLines[ep][1] = p.getDescription(j);
                    endpageLines[ep][2] = p.getUnit(j);
                    endpageLines[ep][3] = String.format("%,.2f", p.getQuantity(j));
                    endpageLines[ep][4] = p.getStatus(j);
                    endpageLines[ep][5] = String.format("%,.2f", p.getPrice(j));
                    endpageLines[ep][6] = String.format("%,.2f", p.getTotalEqualsQuantityPrice(j));
                    ep++;
                }
                if(p.isSection(j) && p.getNumber(j)<100){
                    insertEndpage(ep);
                    endpageLines[ep][0] = " ";
                    endpageLines[ep][1] = " ";
                    endpageLines[ep][2] = " ";
                    endpageLines[ep][3] = " ";
                    endpageLines[ep][4] = " ";
                    endpageLines[ep][5] = " ";
                    endpageLines[ep][6] = " ";
                    ep++;
                }
            }
        }

        // The closing block is a dashed rule, the contract sum with proposalTotal in the total
        // column, a double rule, the place, the date and the three contractor lines, with blank
        // rows between them.
        insertEndpage(ep);
        endpageLines[ep][0] = " ";
        endpageLines[ep][1] = " ";
        endpageLines[ep][2] = " ";
        endpageLines[ep][3] = " ";
        endpageLines[ep][4] = " ";
        endpageLines[ep][5] = " ";
        endpageLines[ep][6] = "--------------------------";
        ep++;
        insertEndpage(ep);
        endpageLines[ep][0] = " ";
        endpageLines[ep][1] = "Aannemingssom, de omzetbelasting niet inbegrepen";
        endpageLines[ep][2] = "EUR";
        endpageLines[ep][3] = " ";
        endpageLines[ep][4] = " ";
        endpageLines[ep][5] = " ";
        endpageLines[ep][6] = String.format("%,.2f", p.proposalTotal());
        ep++;
        insertEndpage(ep);
        endpageLines[ep][0] = " ";
        endpageLines[ep][1] = " ";
        endpageLines[ep][2] = " ";
        endpageLines[ep][3] = " ";
        endpageLines[ep][4] = " ";
        endpageLines[ep][5] = " ";
        endpageLines[ep][6] = "===============";
        ep++;
        insertEndpage(ep);
        endpageLines[ep][0] = " ";
        endpageLines[ep][1] = "Gedaan te " + pdata.getContractor_city();
        endpageLines[ep][2] = " ";
        endpageLines[ep][3] = " ";
        endpageLines[ep][4] = " ";
        endpageLines[ep][5] = " ";
        endpageLines[ep][6] = " ";
        ep++;
        insertEndpage(ep);
        endpageLines[ep][0] = " ";
        endpageLines[ep][1] = " ";
        endpageLines[ep][2] = " ";
        endpageLines[ep][3] = " ";
        endpageLines[ep][4] = " ";
        endpageLines[ep][5] = " ";
        endpageLines[ep][6] = " ";
        ep++;
        Calendar now = Calendar.getInstance();
        insertEndpage(ep);
        endpageLines[ep][0] = " ";
        // day, month and year all read the same Calendar instance, so the three parts come from
        // one moment; on the 2nd of a month the line starts "De 2de" and then gives the month and
        // year.
        endpageLines[ep][1] = "De " + day(now) + " " + month(now) + " " + year(now);
        endpageLines[ep][2] = " ";
        endpageLines[ep][3] = " ";
        endpageLines[ep][4] = " ";
        endpageLines[ep][5] = " ";
        endpageLines[ep][6] = " ";
        ep++;
        insertEndpage(ep);
        endpageLines[ep][0] = " ";
        endpageLines[ep][1] = " ";
        endpageLines[ep][2] = " ";
        endpageLines[ep][3] = " ";
        endpageLines[ep][4] = " ";
        endpageLines[ep][5] = " ";
        endpageLines[ep][6] = " ";
        ep++;
        insertEndpage(ep);
        endpageLines[ep][0] = " ";
        endpageLines[ep][1] = "De inschrijver(s),";
        endpageLines[ep][2] = " ";
        endpageLines[ep][3] = " ";
        endpageLines[ep][4] = " ";
        endpageLines[ep][5] = " ";
        endpageLines[ep][6] = " ";
        ep++;
        insertEndpage(ep);
        endpageLines[ep][0] = " ";
        endpageLines[ep][1] = " ";
        endpageLines[ep][2] = " ";
        endpageLines[ep][3] = " ";
        endpageLines[ep][4] = " ";
        endpageLines[ep][5] = " ";
        endpageLines[ep][6] = " ";
        ep++;
        insertEndpage(ep);
        endpageLines[ep][0] = " ";
        endpageLines[ep][1] = pdata.getContractor();
        endpageLines[ep][2] = " ";
        endpageLines[ep][3] = " ";
        endpageLines[ep][4] = " ";
        endpageLines[ep][5] = " ";
        endpageLines[ep][6] = " ";
        ep++;
        insertEndpage(ep);
        endpageLines[ep][0] = " ";
        endpageLines[ep][1] = pdata.getContractor2();
        endpageLines[ep][2] = " ";
        endpageLines[ep][3] = " ";
        endpageLines[ep][4] = " ";
        endpageLines[ep][5] = " ";
        endpageLines[ep][6] = " ";
        ep++;
        insertEndpage(ep);
        endpageLines[ep][0] = " ";
        endpageLines[ep][1] = pdata.getContractor3();
        endpageLines[ep][2] = " ";
        endpageLines[ep][3] = " ";
        endpageLines[ep][4] = " ";
        endpageLines[ep][5] = " ";
        endpageLines[ep][6] = " ";
        ep++;
        // Three trailing blank rows end the end page.
        for(int i=0; i<3; i++){
            insertEndpage(ep);
            endpageLines[ep][0] = " ";
            endpageLines[ep][1] = " ";
            endpageLines[ep][2] = " ";
            endpageLines[ep][3] = " ";
            endpageLines[ep][4] = " ";
            endpageLines[ep][5] = " ";
            endpageLines[ep][6] = " ";
            ep++;
        }
        try {
     		// Only the line arrays are passed, with no HTML document or logo.
     		new PrintArrayOfStrings("RAWProposal", headerLines, frontpageLines, bodyLines, endpageLines);
     		} catch (Exception e) {
     	    	Log.logErr(e);
     		}

    }

}
