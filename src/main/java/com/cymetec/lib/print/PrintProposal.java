/*
 * Builds a printable proposal by joining three HTML pieces into one Swing HTMLDocument and passing
 * it to PrintArrayOfStrings. The upper and lower template parts come from the HTMLProposal
 * selected by the estimator's two library indices. Each part is written out through its own editor
 * kit, normalised with Jsoup and read back into a single document. A generated table of project
 * rows is inserted in the body between the two parts. The constructor runs a fixed order (upper
 * part, row table, lower part, then printing), and each stage catches and logs its own exception
 * so the later stages still run.
 */
package com.cymetec.lib.print;

import com.cymetec.gui.C;
import com.cymetec.lib.Log;
import com.cymetec.lib.libraries.HTMLProposal;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectData;
import com.cymetec.lib.libraries.ProjectLibrary;

import java.awt.image.BufferedImage;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.jsoup.Jsoup;

/**
 * All of the work, including printing, happens in the constructor; headerLines, bodyLines and
 * endpageLines each get only one blank entry, and the proposal content goes to the printer through
 * the HTML document.
 */
public class PrintProposal extends PrintUtilities {
    public static final char libc9 = '0';

    public PrintProposal(C estimator, ProjectData pdata, Project p, BufferedImage logo, int minxLogo, int minyLogo) {
        ProjectLibrary plib = estimator.plib;

        //=== Get upper and lower part of proposal =========================

        HTMLEditorKit upperEditorKit = new HTMLEditorKit();
        // Empty defaults, kept when no valid proposal is selected, so the later write calls still
        // have a kit and document to work with and the printout then holds only the generated
        // table.
        HTMLDocument upperDocument = (HTMLDocument) upperEditorKit.createDefaultDocument();
        HTMLEditorKit lowerEditorKit = new HTMLEditorKit();
        HTMLDocument lowerDocument = (HTMLDocument) lowerEditorKit.createDefaultDocument();

        HTMLEditorKit editorKit = new HTMLEditorKit();
        // The target document; it is replaced by a freshly created one once the upper part has
        // been cleaned, and that one receives all three pieces.
        HTMLDocument document = (HTMLDocument) editorKit.createDefaultDocument();

        // Both estimator indices must select an existing entry in the library and in its sub-list;
        // otherwise the empty defaults above stay in place.
        if (plib.isValidIndex(estimator.s0ProposalLibrary) && plib.getSub(estimator.s0ProposalLibrary).isValidIndex(estimator.s1ProposalLibrary)) {
            if (estimator.s1ProposalLibrary < plib.getSub(estimator.s0ProposalLibrary).size()) {

                //=== Get Proposal Texts
                int projectNumber = plib.getNumber(estimator.s0ProposalLibrary);
                // The positions are turned into stored numbers and the proposal is looked up by
                // those numbers; the cast expects the entry found to be an HTMLProposal.
                int proposalNumber = plib.getNumber(estimator.s0ProposalLibrary, estimator.s1ProposalLibrary);
                HTMLProposal htmlProposal = (HTMLProposal) plib.getByNumber(projectNumber, proposalNumber);
                
                //=== Upper Part ===================================================        
                upperEditorKit = htmlProposal.getHTMLEditorKitUpperPart();
                // Kit and document are taken as a pair so each part is later written with the kit
                // that belongs to it.
                upperDocument = htmlProposal.getDocumentUpperPart();
                //=== Lower Part ===================================================     
                lowerEditorKit = htmlProposal.getHTMLEditorKitLowerPart();
                lowerDocument = htmlProposal.getDocumentLowerPart();
                                
            }
        }
        //==================================================================

        insertHeader(0);
        
        headerLines[0]=" ";

        try {
            //=== UPPER PART ===============================================================================

             StringWriter writer = new StringWriter();
            // Serialises the whole upper part, from offset 0 to its length, to an HTML string.
            upperEditorKit.write(writer, upperDocument, 0, upperDocument.getLength());
            String htmlDocument = writer.toString();            
            // use org.jsoup.Jsoup Jsoup to clean the html
            String xDoc = Jsoup.parse(htmlDocument).toString();
            // Create a new document based on the clean printable proposal
            Reader stringReader = new StringReader(xDoc);
            // Jsoup.parse builds a full html/head/body tree and toString writes it back as
            // complete markup; reading it at offset 0 into a new empty document makes the upper
            // part the start of the printout.
            document = (HTMLDocument) editorKit.createDefaultDocument();
            // upper part of proposal
            editorKit.read(stringReader, document, 0);
           

        } catch (Exception e) {
            Log.logErr("Exception: " + e.getMessage());
        }


        //*******************************************************************************************
        try {

            // Locates the BODY element of the rebuilt document so the row table can be appended at
            // its end, after the upper part's content.
            Element e = document.getElement(document.getDefaultRootElement(), StyleConstants.NameAttribute, HTML.Tag.BODY);

            int j = 0;
            // The table is built as one HTML string in which every cell wraps its text in a size 3
            // font and a paragraph with zero top margin.
            StringBuilder proposalRows = new StringBuilder("<font size=\"3\"><table style=\"margin-top: 0\" align=\"left\">");
            for (j = 0; j < p.size(); j++) {
                // Number text comes from the row's number string when the project data enables it,
                // otherwise from the integer number.
                String number = null;
                if (pdata.isNumberStringActive()) {
                    number = p.getNumberString(j);
                } else {
                    number = Integer.toString(p.getNumber(j));
                }
                // Rows with status "S" get two cells, number and description. Rows with status
                // "SUB" are left out. Every other status gets six cells: number, description,
                // quantity, unit, price and the value of getTotalEqualsQuantityPrice.
                if (p.getStatus(j).equals("S")) {

                    proposalRows.append("<tr><td><font size=\"3\"><p align=\"right\" style=\"margin-top: 0\">"
                            + number + "</p></font></td>");
                    proposalRows.append("<td><font size=\"3\"><p align=\"left\" style=\"margin-top: 0\">"
                            + p.getDescription(j) + "</p></font></td></tr>");

                }
                else if (!p.getStatus(j).equals("SUB")) {
                    proposalRows.append("<tr><td><font size=\"3\"><p align=\"right\" style=\"margin-top: 0\">"
                            + number + "</p></font></td>");
                    proposalRows.append("<td><font size=\"3\"><p align=\"left\"      style=\"margin-top: 0\">"
                            + p.getDescription(j) + "</p></font></td>");
                    proposalRows.append("<td><font size=\"3\"><p align=\"right\"     style=\"margin-top: 0\">"
                            + String.format("%,.2f", p.getQuantity(j)) + "</p></font></td>");
                    proposalRows.append("<td><font size=\"3\"><p align=\"left\"      style=\"margin-top: 0\">"
                            + p.getUnit(j) + "</p></font></td>");
                    proposalRows.append("<td><font size=\"3\"><p align=\"right\"     style=\"margin-top: 0\">"
                            + String.format("%,.2f", p.getPrice(j)) + "</p></font></td>");
                    proposalRows.append("<td><font size=\"3\"><p align=\"right\"     style=\"margin-top: 0\">"
                            + String.format("%,.2f", p.getTotalEqualsQuantityPrice(j)) + "</p></font></td></tr>");
                }
            }
            // The closing row leaves its first five cells empty so proposalTotal sits in the sixth
            // column, under the totals of the six-cell rows.
            proposalRows.append("<tr><td></td><td></td><td></td><td></td><td></td>"
                    + "<td><font size=\"3\"><p align=\"right\" style=\"margin-top: 0\">"
                    + String.format("%,.2f", p.proposalTotal())
                    + "</p></font></td></tr>");

            proposalRows.append("</table></font>");
            // insertBeforeEnd parses the string as HTML and places it as the last content of BODY.
            document.insertBeforeEnd(e, proposalRows.toString());

        } catch (Exception e) {
             Log.logErr("Exception: " + e.getMessage());
        }

        
        //===============================================================

        try {
            //=== LOWER PART ===============================================================================
            StringWriter writer = new StringWriter();
            // The lower part goes through the same write and Jsoup round trip as the upper part.
            lowerEditorKit.write(writer, lowerDocument, 0, lowerDocument.getLength());
            String htmlDocument = writer.toString();
            // use org.jsoup.Jsoup Jsoup to clean the html
            String xDoc = Jsoup.parse(htmlDocument).toString();
            Reader stringReader = new StringReader(xDoc);
            // Insert the lower part at the end of the file
            editorKit.read(stringReader, document, document.getLength());
          
     

        } catch (Exception e) {
            Log.logErr("Exception: " + e.getMessage());
        }
        
        //========================================================================
        int h = 0;
        insertBody(h);
        // Body and endpage each get one placeholder row of single spaces: column 0 for the body,
        // and columns 0 to 6 for the endpage.
        bodyLines[h][0] = " ";
       
        int ep = 0;
        insertEndpage(ep);
        endpageLines[ep][0] = " ";
        endpageLines[ep][1] = " ";
        endpageLines[ep][2] = " ";
        endpageLines[ep][3] = " ";
        endpageLines[ep][4] = " ";
        endpageLines[ep][5] = " ";
        endpageLines[ep][6] = " ";

       try {
 		// Unlike the plain-text print, the assembled document and the logo with its minimum x and
 		// y are passed along with the line arrays; a failure here is only logged.
 		new PrintArrayOfStrings("Proposal", headerLines, frontpageLines, bodyLines, endpageLines, document, logo, minxLogo, minyLogo);
 		} catch (Exception e) {
 	    	Log.logErr(e);
 		}
    }


}
