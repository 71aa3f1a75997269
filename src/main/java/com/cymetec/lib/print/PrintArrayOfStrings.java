/*
 * Prints tabular string data and HTML documents through java.awt.print, choosing one of three
 * layouts by the name given to a constructor. "RAWProposal" prints a distribution-list first page,
 * then ruled seven-column tables split into body pages and end pages. "Estimation" prints
 * fixed-pitch lines with "page X of N" numbering, plus horizontal rules driven by marker codes.
 * "Proposal" lays an HTMLDocument out in a JEditorPane and paints its view tree one page-sized
 * slice at a time. The constructors set up the page format, show the print dialog and run the job
 * before they return, and PrinterJob then calls print(Graphics, PageFormat, int) for each page
 * index. Page breaks, the body/endpage switch and the HTML page offsets live in fields between
 * those calls; for the array layouts they are computed on the first call that needs them.
 */
package com.cymetec.lib.print;

import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Hashtable;

import javax.print.PrintServiceLookup;
import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import javax.swing.text.View;
import javax.swing.text.html.HTMLDocument;

/**
 * The PrintArrayOfStrings class adds basic
 * printing capabilities to a Java program.
 * Among its methods:
 * <p>
 * print(PlainDocument ) : void    This method allows you to print a PlainDocument.<p>
 * print(HTMLDocument) : void    This method allows you to print an HTMLDocument.<p>
 * print(JEditorPane) : void    This method allows you to print the contents of a JEditorPane<p>
 * setContentType(String) : void    This method sets the content type of the JEditorPane to which all printing output is sent.<p>
 * getScaleWidthToFit() : boolean    This method returns the current setting for how print output is scaled.<p>
 * setScaleWidthToFit(boolean) : void    This method sets whether print output should be scaled to fit the width of the page, or whether the print output width should be the same as the screen width.
 */

@SuppressWarnings("deprecation")
public class PrintArrayOfStrings implements Printable {

	/**
	 * Index of the last page laid out in "Proposal" mode. The value -1 means none yet, so the
	 * first call for page 0 starts a new page. It is reset to -1 when the document runs out or
	 * printing fails.
	 */
	protected int currentPage = -1;

	/**
	 * Holds the document for "Proposal" printing. Each setDocument overload creates a new pane,
	 * and the field stays null until one of them runs.
	 */
	protected JEditorPane jeditorPane;

	/**
	 * Vertical window of the HTML layout for the current page. pageStartY is the document offset
	 * where the page begins and pageEndY the height used on it. printView lowers pageEndY to the
	 * top of a view that would be cut off at the bottom, so the next page begins at that view.
	 */
	protected double pageEndY = 0;
	protected double pageStartY = 0;

	/**
	 * When true, HTML wider than the imageable width is scaled down uniformly in "Proposal" mode;
	 * narrower content keeps scale 1.
	 */
	protected boolean scaleWidthToFit = true;

	/**
	 * Page format handed to the printer job; the array constructors configure it, and pageDialog
	 * can replace it.
	 */
	protected PageFormat pFormat;

	protected PrinterJob pJob;

	public static final char libc7 = 79;

	/**
	 * Every other constructor chains here first, so pFormat and pJob exist before any paper setup
	 * or printing.
	 */
	public PrintArrayOfStrings() {
		pFormat = new PageFormat();
		pJob = PrinterJob.getPrinterJob();
	}

	/**
	 * Returns null until a setDocument overload has created the editor pane.
	 */
	public Document getDocument() {
		if (jeditorPane != null) {
			return jeditorPane.getDocument();
		} else {
			return null;
		}
	}

	public boolean getScaleWidthToFit() {
		return scaleWidthToFit;
	}

	/**
	 * The user's choice replaces pFormat, and a cancelled dialog gives back the format unchanged;
	 * later printDialog jobs use the result.
	 */
	public void pageDialog() {
		pFormat = pJob.pageDialog(pFormat);
	}

	/**
	 * Counter positions where each page after the first of a section begins, or null until print
	 * first computes them. The counter counts the header lines of every page along with the data
	 * rows; in RAWProposal it also counts six fixed table-header lines per page.
	 */
	private int[] pageBreaks = null;
	private int[] pageBreaksEndpage = null;
	/**
	 * Selects the layout print uses: "RAWProposal", "Estimation" or "Proposal". The default
	 * selects the HTML path.
	 */
	private String name = "Proposal";
	private String[] headerLines = new String[0];
	private String[] frontpageLines = new String[0];
	/**
	 * Rows of cells. In RAWProposal, [0] is drawn in the first column and [1] is the wrapped
	 * description. [2] starts after line3, [3] is right-aligned before line5 and [4] is drawn
	 * after line5, where "S" marks a comment row. [5] is right-aligned before line7 and [6] before
	 * the right border. Estimation body rows read [0] as text and [1] as a rule marker; its
	 * endpage rows use only [0].
	 */
	private String[][] bodyLines = new String[0][7];
	private String[][] endpageLines = new String[0][7];
	/**
	 * Image drawn on page 0 of "Proposal" printing at (minxLogo, minyLogo), in the page's
	 * translated and possibly scaled coordinates.
	 */
	private BufferedImage logo = null;
	private int minxLogo;
	private int minyLogo;

	private static final String fontnameArial = "Arial";
	private static final String fontnameConsolas = "Consolas";
	 
	/**
	 * Measured from the Graphics of the current RAWProposal page; used for line heights and for
	 * right-aligning amounts by their string width.
	 */
	private FontMetrics metricsArial5 = null;
	private FontMetrics metricsArial9 = null;

	private static final Font fontArial5 = new Font(fontnameArial, Font.PLAIN, 5);
	private static final Font fontArial9 = new Font(fontnameArial, Font.PLAIN, 9);
	private static final Font fontArial9BOLD = new Font(fontnameArial, Font.BOLD, 9);
	private static final Font fontConsolas8 = new Font(fontnameConsolas, Font.PLAIN, 8);

	/**
	 * Heights of 5-point and 9-point Arial. The 5-point height spaces the table-header block, and
	 * the 9-point height spaces every other row.
	 */
	private int lineHeight5;
	private int lineHeight9;

	/**
	 * Baseline of the row being drawn in RAWProposal mode; each row advances it before drawing.
	 */
	private int y;

	private String pageNumber;

	private LineBreakMeasurer lineMeasurer;

	/**
	 * Default attributes for description text, Arial 9. Row styles add FONT and UNDERLINE
	 * attributes on top of them.
	 */
	private static final Hashtable<TextAttribute, Object> map =
		new Hashtable<TextAttribute, Object>();

	static {
	      // Create a table of attributes and initialize it with the appropriate
	      // key-value pairs.
	     map.put(TextAttribute.FAMILY, fontnameArial);
	     map.put(TextAttribute.SIZE, new Float(9));
	}

	/**
	 * Description of the row being drawn. It is static, so all instances share and overwrite it.
	 */
	private static AttributedString vanGogh = null;

    private TextLayout layout = null;

    /**
     * RAWProposal section state. It starts as "body" and flips once to "endpage" when the page
     * index passes the body pages. maxPagesBody records the first endpage index, so later endpage
     * indexes are taken relative to it.
     */
    private String pageType = "body";
	/**
	 * Counter positions per RAWProposal page, including the header lines and the six table-header
	 * lines.
	 */
	private int linesPerPage;

	private int maxPagesBody;
	
	// column positions of the proposal table //

	private static final int line1 = 0;
	/**
	 * X positions of the table's vertical rules, in points from the imageable origin. line1 is the
	 * left border and pageWidth closes the table on the right; cell text is placed relative to
	 * these.
	 */
	private static final int line2 = 35;
	private static final int line3 = 268;
	private static final int line4 = 299;
	private static final int line5 = 368;
	private static final int line6 = 380;
	private static final int line7 = 460;
	private static final int extraLine = 6;

	/**
	 * This method is responsible for actually printing. It is called
	 * automatically (by the program) once for each page of the
	 * print job. The argument "pageIndex" identifies which page should be
	 * printed.
	 */

	//process each page for printing

	@Override
    public int print(Graphics g, PageFormat pf, int pageIndex){      
      
		// print raw proposal (first page: distribution list)
		
    	if ( name.equals("RAWProposal") ) {
    		
           	// Fonts are measured and the origin translated again on every call, because they apply
           	// only to the Graphics passed in this call.
           	Graphics2D g2 = (Graphics2D)g;
           	
           	// Imageable size, truncated to whole points; after the translate below, every position
           	// is relative to the imageable corner.
           	int pageWidth = (int) pf.getImageableWidth();
           	int pageHeight = (int) pf.getImageableHeight();


           	// y restarts at 0 on each page. Each row first adds its line height, so the first
           	// baseline sits one line below the top.
           	y = line1;
           		            
            metricsArial5 = g.getFontMetrics(fontArial5);
            metricsArial9 = g.getFontMetrics(fontArial9);

            lineHeight5 = metricsArial5.getHeight();
            lineHeight9 = metricsArial9.getHeight();
            
            g2.setFont(fontArial9);
            
            // After this, x 0 is the left table rule and pageWidth the right one.
            g2.translate(pf.getImageableX(), pf.getImageableY());

            // set color for drawing to black
            
            g2.setPaint(Color.black);
            
            // working variables
            
            int headerline = 0;
                        
            // start and end print line of the current page
            
            int start;
            int end;

           // first execution: show DISTRIBUTION LIST
            
           if ( pageIndex == 0 ) {

                //loop thru header lines

                for (headerline = 0; headerline < headerLines.length; headerline++) {
                	
                	//get current position for new line to be printed
                	
                    y += lineHeight9;
                    
                    //add page number
                    
                    if (headerline==0){
                       
                    	//if there is a textual header line, print it

                    	if (!headerLines[headerline].equals("")) {
                    		// Page 0 is the distribution list: header lines at x 100 with the page
                    		// number right-aligned on the first one, then the front-page lines at
                    		// x 50. No table is drawn on this page.
                    		g.drawString(headerLines[headerline],100,y);
                       }
                       
                       //add page number
                       
                    	pageNumber = "Bladnr. "+(pageIndex+1+"");
                    	       
                    	// On page 0 the page number appears only when the first header line has
                    	// text.
                    	if (!headerLines[headerline].equals("")) { 
                    		g.drawString(pageNumber,pageWidth-metricsArial9.stringWidth(pageNumber),y);
                       }
                       
                    } else {
                       // no page number for the other header lines 

                    	if (!headerLines[headerline].equals("")) {
                    		g.drawString(headerLines[headerline],100,y);
                       }
                    }
                  
                } 

                // header bottom border

                g.drawLine(line1, y, pageWidth, y);

                // print distribution lines, if there are any

                for (int frontpageline = 0; frontpageline < frontpageLines.length; frontpageline++) {
                	
                	//get current position for new line to be printed
                	
                    y += lineHeight9;
                    
                	//if there is a textual header line, print it

                	if (!frontpageLines[frontpageline].equals("")) {
                		g.drawString(frontpageLines[frontpageline],50,y);
                   }

                } 

                // Page 0 returns before the break arrays are built, so they are first computed on
                // page 1.
                return(Printable.PAGE_EXISTS);

            }

            // execute rest of pages

            //split if necessary print document in pages (each body page starts with a print header)

            if (pageBreaks == null)
            {
               // Counts the 9-point rows that fit after reserving six 5-point rows for the table
               // header, then adds those six back, because the counter counts them as lines.
               // Example: height 728, lineHeight5 7, lineHeight9 11 gives (728−42)/11 = 62, plus 6
               // = 68.
               linesPerPage = (pageHeight-6*lineHeight5)/lineHeight9+6;

               // Each page spends headerLines.length + 6 positions on non-data lines, so it holds
               // linesPerPage minus that many rows; (length−1) divided by that gives the extra
               // pages. Example: 68 positions, 4 header lines and 120 rows give 119/58 = 2 breaks.
               int numBreaks = (bodyLines.length-1)/(linesPerPage - (headerLines.length+6));
               
                pageBreaks = new int[numBreaks];
                //calculate points in text to start new page
                for (int b = 0; b < numBreaks; b++) {
                   // Breaks fall on whole multiples of linesPerPage, here [68, 136]. Body pages
                   // are indexes 1 to pageBreaks.length + 1, so this example has body pages 1, 2
                   // and 3.
                   pageBreaks[b] = (b+1)*linesPerPage;
                }
                
            }

            //split if necessary print endpage in pages (each endpage starts with a print header)

            if (pageBreaksEndpage == null)
            {
               linesPerPage = (pageHeight-6*lineHeight5)/lineHeight9+6;

               // Same computation for the endpage rows, whose pages follow the body pages.
               int numBreaksEndpage = (endpageLines.length-1)/(linesPerPage - (headerLines.length+6));
               
                pageBreaksEndpage = new int[numBreaksEndpage];
                //calculate points in text to start new page
                for (int b = 0; b < numBreaksEndpage; b++) {
                   pageBreaksEndpage[b] = (b+1)*linesPerPage;
                }
                
            }

            // determine whether we are going to print a bodypage or an endpage
            
            if( ( ( pageIndex-1 ) > pageBreaks.length ) && pageType.equals("body") ) {
            	
            	// The first index past the body pages, pageBreaks.length + 2, switches to endpages
            	// and is remembered as maxPagesBody; two breaks make index 4 the first endpage.
            	// From then on the job ends at the first index more than pageBreaksEndpage.length
            	// past maxPagesBody, so with no endpage breaks there is exactly one endpage.
            	pageType = "endpage";
            	
            	//puts nr of body pages in memory
            	
            	maxPagesBody = pageIndex;

            }

           // last page has been printed
            
            else if ( ( ( pageIndex-maxPagesBody ) > pageBreaksEndpage.length ) && pageType.equals("endpage") ) {
            	
                //no more page to be printed
                return(Printable.NO_SUCH_PAGE);
            }

            if (pageType.equals("body")) {
            	
                //calculate print area start/end
            	
            	start = ((pageIndex-1)==0)?0:pageBreaks[(pageIndex-1)-1];
                // Body page p spans counter positions from pageBreaks[p−2] (0 for page 1) up to
                // pageBreaks[p−1]. The last body page runs to the total count: rows plus the
                // non-data lines of every body page. Example: page 3 spans 136 to 120 + 10×3 =
                // 150.
                end   = ((pageIndex-1)==pageBreaks.length)?
                   0+(bodyLines.length+(headerLines.length+6)*(pageBreaks.length+1)):pageBreaks[pageIndex-1];            	

            }

            else {
            	
                //calculate print area start/end
            	
            	start = ((pageIndex-maxPagesBody)==0)?0:pageBreaksEndpage[(pageIndex-1)-maxPagesBody];
                // Same bounds for endpages, taken relative to maxPagesBody: the first endpage
                // starts at 0 and ends at pageBreaksEndpage[0], unless it is also the last.
                end   = ((pageIndex-maxPagesBody)==pageBreaksEndpage.length)?
                   0+(endpageLines.length+(headerLines.length+6)*(pageBreaksEndpage.length+1)):pageBreaksEndpage[pageIndex-maxPagesBody];    
            	
            }

            // The counter walks through the header rows, three spacer rows and three caption rows,
            // so data rows begin headerLines.length + 6 positions after start.
            int line = start;

            // loop thru header lines
            
            while ((line < end)&&(headerline<headerLines.length)){

                //get current position for new line to be printed
                
                y += lineHeight9;

                //add page number

                if (headerline==0){


                	//if there is a textual header line, print it

                	if (!headerLines[headerline].equals("")) {
                		// Unlike page 0, table pages draw the page number even when the first
                		// header line is empty.
                		g.drawString(headerLines[headerline],100,y);
                   }
                	
                       pageNumber = "Bladnr. "+(pageIndex+1+"");

                       g.drawString(pageNumber,pageWidth-metricsArial9.stringWidth(pageNumber),y);
                } else {
                    // no page number for the other header lines
                 	
                	//if there is a textual header line, print it

                	if (!headerLines[headerline].equals("")) {
                		g.drawString(headerLines[headerline],100,y);
                   }                        
                }

                line++;
                headerline++;

            } // end header loop

            //header bottom border

            g.drawLine(line1, y, pageWidth, y);

            // skip three small lines before the table header
            
            	y += lineHeight5;
            	
            	(line)++;
    
            	// Three 5-point gaps separate the header rule from the table, and each one counts
            	// as a line.
            	y += lineHeight5;
            	
            	(line)++;

            	y += lineHeight5;
            
            	(line)++;

            //top of horizontal line
            
            g.drawLine(line1, y, pageWidth, y);
            
      		
    		// Kept so the vertical rules start at the table's top border.
    		int topHorizontalLine = y;
    		
            // The three caption rows use 5-point Arial and 5-point spacing, each caption one point
            // right of its rule.
            g2.setFont(fontArial5); //pt 5 Arial
            
            y += lineHeight5;
            g.drawString("BESTEKS-",line1+1,y);
            g.drawString("",line2,y);
            g.drawString("EEN-",line3+1,y);
            g.drawString("HOEVEELHEID",line4+1,y);
            g.drawString("PRIJS",line6+1,y);
            g.drawString("TOTAAL BEDRAG",line7+1,y);
            line++;
            // second header line
            
            y += lineHeight5;
            // The caption drawn two statements below is centred between line2 and line3 using its
            // measured width.
            g.drawString("POST-",line1+1,y);
            // center the header in its cell by calculating its width
            
            g.drawString("OMSCHRIJVING",line2+((line3-line2)-metricsArial5.stringWidth("OMSCHRIJVING"))/2,y);
            g.drawString("HEID",line3+1,y);
            g.drawString("RESULTAATS-",line4+1,y);
            g.drawString("PER EENHEID",line6+1,y);
            g.drawString("IN EURO      ",line7+1,y);
            line++;
            // third header line
            
            y += lineHeight5;
            g.drawString("NUMMER",line1+1,y);
            g.drawString("",line2,y);
            g.drawString("",line3+1,y);
            g.drawString("VERPLICHTING",line4+1,y);
            g.drawString("IN EURO",line6+1,y);
            g.drawString("",line7+1,y);     
            line++;       
            
            // reset font to document default
            
            g2.setFont(fontArial9); 

            // draw underscored separation line
            
            //middle horizontal line cutting the print header
            
            g.drawLine(line1, y+2, pageWidth, y+2);
            
            // Baseline of the last caption row. The rule under it is 2 points lower, and the line5
            // divider starts there so the captions spanning line4 to line6 are not crossed.
            int middleHorizontalLine = y;

 
            // body page
            
            //loop thru all lines for body page
            
            while (line < end){

            	g2.setFont(fontArial9);
            	
            	if (pageType.equals("body")) {

                    // Turns the counter into a row index by removing the non-data lines of this
                    // page and each earlier table page; pageIndex counts them because body pages
                    // start at 1. Example: page 2 starts at 68, its first data row is at 78, and
                    // 78 − 10×2 = 58 follows page 1's last row, 57.
                    int z = (line-((headerLines.length+6)*pageIndex));

                    y += lineHeight9;
                    
                    // The description is trimmed in place, so printing changes bodyLines.
                    bodyLines[z][1] = bodyLines[z][1].trim();
                    
                    if ( bodyLines[z][1].equals("") ) {
                    	
                    	// A blank description becomes one space, because AttributedString rejects
                    	// attributes on zero-length text and the line measurer needs at least one
                    	// character.
                    	bodyLines[z][1] = " ";
                    	
                    }
                    
                    // Row styles are added to this string as attributes; it is laid out and drawn
                    // after the branches.
                    vanGogh = new AttributedString(bodyLines[z][1], map);   
                    
                    // A SUBTOTAAL row shows only its bold description and column 6, right-aligned
                    // one point inside the right border.
                    if( bodyLines[z][1].equals( "SUBTOTAAL" ) ) {
                       //make subtotal items bold
                       vanGogh.addAttribute(TextAttribute.FONT, fontArial9BOLD);

                       g.drawString(bodyLines[z][6],pageWidth-1-metricsArial9.stringWidth(bodyLines[z][6]),y);                	
                    
                    } else if(!bodyLines[z][4].equals("S")) {
                    	
	                     // if item is sum of costs parts before VAT, make it bold

                	if ( bodyLines[z][1].equals("Aannemingssom, de omzetbelasting niet inbegrepen") ) {
                		
                       // This exact description is drawn bold and, like a subtotal, shows only
                       // column 6.
                       vanGogh.addAttribute(TextAttribute.FONT, fontArial9BOLD);

                       g.drawString(bodyLines[z][6],pageWidth-1-metricsArial9.stringWidth(bodyLines[z][6]),y);
                       
                	} else {
                		
                        // draw all gathered texts
                		
                           g.drawString(bodyLines[z][0],line1+1,y);

                           g.drawString(bodyLines[z][2],line3+1,y);

                           // Columns 2 and 4 start one point after their rules. Columns 3, 5 and 6
                           // end one point before line5, line7 and the right border, by
                           // subtracting their measured width.
                           g.drawString(bodyLines[z][3],(line5-1)-metricsArial9.stringWidth(bodyLines[z][3]),y);
                           g.drawString(bodyLines[z][4],line5+1,y);
                           g.drawString(bodyLines[z][5],(line7-1)-metricsArial9.stringWidth(bodyLines[z][5]),y);
                           g.drawString(bodyLines[z][6],pageWidth-1-metricsArial9.stringWidth(bodyLines[z][6]),y);
                           
                	}      	
                    
                    } else {
                     
                    // determine presence of 4-position starting name for comment item
                    // print this comment item in Arial pt 9 normal
                    
                    if ( bodyLines[z][0].length() == 4 ) {

                        // A comment row whose column 0 has exactly four characters gets a plain,
                        // underlined description. Other comment rows get a bold one; in both cases
                        // column 0 is drawn at x 1.
                        vanGogh.addAttribute(TextAttribute.FONT, fontArial9);
                        
                        vanGogh.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
                        
                        g.drawString(bodyLines[z][0],1,y);

                    // print other comment items bold
                    
                    } else {
                    	        	
                       vanGogh.addAttribute(TextAttribute.FONT, fontArial9BOLD);
                       
                       g.drawString(bodyLines[z][0],line1+1,y);
                    
                    }
                       
                    }                               

                } else {
                 	               	
                    // Endpage rows subtract the non-data lines of the endpages so far;
                    // pageIndex+1−maxPagesBody counts them including this one. On the first
                    // endpage, the first data row at counter headerLines.length+6 gives w = 0.
                    int w = (line-((headerLines.length+6)*(pageIndex+1-maxPagesBody)));

                    y += lineHeight9;
                    
                    endpageLines[w][1] = endpageLines[w][1].trim();
                    
                    if ( endpageLines[w][1].equals("") ) {
                    	
                    	endpageLines[w][1] = " ";
                    	
                    }
                    
                    vanGogh = new AttributedString(endpageLines[w][1], map);   
                    
                    // Styled like body rows, with extra cases below for a TRANSPORT SUBTOTAAL line
                    // and for numbered transport rows.
                    if(endpageLines[w][1].equals("SUBTOTAAL")) {
                    	
                       //bold subtotal items
                       vanGogh.addAttribute(TextAttribute.FONT, fontArial9BOLD);

                       g.drawString(endpageLines[w][6],pageWidth-1-metricsArial9.stringWidth(endpageLines[w][6]),y);                	
                    
                    // if item is not a comment item, draw text per column

                    } else if(!endpageLines[w][4].equals("S")) {
                    	
                    	// if item is sum of costs parts before VAT, make it bold
                    	
                    	if(endpageLines[w][1].equals("Aannemingssom, de omzetbelasting niet inbegrepen")) {
                    		
                    		vanGogh.addAttribute(TextAttribute.FONT, fontArial9BOLD);
                    		
                    		g.drawString(endpageLines[w][6],pageWidth-1-metricsArial9.stringWidth(endpageLines[w][6]),y);

                    	} else if(endpageLines[w][1].equals("TRANSPORT SUBTOTAAL")) {
                    		
                    		vanGogh.addAttribute(TextAttribute.FONT, fontArial9BOLD);
                    		
                    		g.drawString(endpageLines[w][6],pageWidth-1-metricsArial9.stringWidth(endpageLines[w][6]),y);
                    		                    		                    	
                    	// draws special handling for transport items
                    	
                    	} else if ( (numberOfString(endpageLines[w][0])>=910000) &&
                    			(numberOfString(endpageLines[w][0])<919990) ) {
                    		
                            // Rows whose column 0 parses to 910000–919989 print the code, a fixed
                            // "EUR" label at x 186, and column 6 right-aligned before line3.
                            // Column 0 of any row reaching these tests must be blank, which gives
                            // 0, or a plain integer. Other text makes numberOfString throw
                            // NumberFormatException out of print.
                            g.drawString(endpageLines[w][0],line1+1,y);
                            
                            g.drawString("EUR",186,y);
                            
                            g.drawString(endpageLines[w][6],(line3-1)-metricsArial9.stringWidth(endpageLines[w][6]),y);                    		
                    		
                    	}else if (numberOfString(endpageLines[w][0])==919990){
                    		
                    		// draw total transport

                    		// draw all gathered texts

                    		g.drawString(endpageLines[w][0],line1+1,y);

                    		// Row 919990 prints as a full row, plus a rule from x 185 to 266
                    		// placed 2 points under the previous row's baseline.
                    		g.drawString(endpageLines[w][2],line3+1,y);

                    		g.drawString(endpageLines[w][3],(line5-1)-metricsArial9.stringWidth(endpageLines[w][3]),y);
                    		g.drawString(endpageLines[w][4],line5+1,y);
                    		g.drawString(endpageLines[w][5],(line7-1)-metricsArial9.stringWidth(endpageLines[w][5]),y);
                    		g.drawString(endpageLines[w][6],pageWidth-1-metricsArial9.stringWidth(endpageLines[w][6]),y);

                    		g.drawLine(185,(y-lineHeight9+2),266,(y-lineHeight9+2));

                    		
                    	} else {
                     
                    		// draw all gathered texts

                    		g.drawString(endpageLines[w][0],line1+1,y);

                    		g.drawString(endpageLines[w][2],line3+1,y);

                    		g.drawString(endpageLines[w][3],(line5-1)-metricsArial9.stringWidth(endpageLines[w][3]),y);
                    		g.drawString(endpageLines[w][4],line5+1,y);
                    		g.drawString(endpageLines[w][5],(line7-1)-metricsArial9.stringWidth(endpageLines[w][5]),y);
                    		g.drawString(endpageLines[w][6],pageWidth-1-metricsArial9.stringWidth(endpageLines[w][6]),y);
                        
                    	}
                       
                // if item is comment item, determine special handling
                    
                } else {
                    	
                  // determine presence of 4-position starting name for comment item
                  // print this comment item in Arial pt 9 normal
                  
                  if ( endpageLines[w][0].length() == 4 ) {

                      vanGogh.addAttribute(TextAttribute.FONT, fontArial9);
                      
                      vanGogh.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
                      
                    g.drawString(endpageLines[w][0],1,y);     
                  
                  // print other comment items bold
                  
                  } else {
                  	 
                      vanGogh.addAttribute(TextAttribute.FONT, fontArial9BOLD);

                      g.drawString(endpageLines[w][0],line1+1,y);
                  	                    	
                   }
                                   	
                }
                    
                }

                // The description is broken at 232 points and drawn from x 36, so its right edge
                // reaches 268, which is line3. nextLayout is called once, so only the part that
                // fits on one line is drawn.
                AttributedCharacterIterator paragraph = vanGogh.getIterator();

                FontRenderContext frc = g2.getFontRenderContext();

                lineMeasurer = new LineBreakMeasurer(paragraph, frc);

                //layout a line of text
                
                    layout = lineMeasurer.nextLayout(232);

                    float x = (float) 36;
                    
                    layout.draw(g2,x,y);

                line++;

            } //end body page print loop
                        
            //bottom line: body pages extend the table to the page bottom

            int lastLine;
            
                     	
            // Body pages carry the rules down to the bottom of the imageable area; endpages close
            // the table 2 points under the last row.
            if (pageType.equals("body")) {
            			
            	lastLine = pageHeight;
            	
            } else {
                
            	lastLine = y + 2;
            	
            }
            
            g.drawLine(0, lastLine, pageWidth, lastLine);            


            //left line
            
            g.drawLine(line1, topHorizontalLine, line1, lastLine);

            //first right line

            g.drawLine(line2, topHorizontalLine, line2, lastLine);

            //second right line

            g.drawLine(line3, topHorizontalLine, line3, lastLine);

            //third right line

            g.drawLine(line4, topHorizontalLine, line4, lastLine);

            //fourth right line

            g.drawLine(line5, middleHorizontalLine + 2, line5, lastLine);
            g.drawLine(line6, topHorizontalLine, line6, lastLine);
            g.drawLine(line7, topHorizontalLine, line7, lastLine);
            
            //draw right border right-most line
             
            g.drawLine(pageWidth, topHorizontalLine, pageWidth, lastLine);

        return (Printable.PAGE_EXISTS);

		}

		// print deelraming

		else if ( name.equals("Estimation") ) {

           	// Estimation uses fixed-pitch Consolas 8, so widths below are measured as counts of
           	// the "0" character.
           	Graphics2D g2 = (Graphics2D)g;
            
        	g2.setFont(fontConsolas8);

           	FontMetrics metrics = g.getFontMetrics(fontConsolas8);

            int pageWidth = (int) pf.getImageableWidth();            
            int lineHeight = metrics.getHeight();

            if (pageBreaks == null)
            {
                // Each page holds linesPerPage counter positions, headerLines.length of them for
                // headers. Example: height 728 and line height 10 give 72 positions; with 3 header
                // lines that leaves 69 rows. Then 200 rows give 199/69 = 2 breaks at [72, 144].
                int linesPerPage = (int)(pf.getImageableHeight()/lineHeight);
                int numBreaks = (bodyLines.length-1)/(linesPerPage - headerLines.length);
                pageBreaks = new int[numBreaks];
                //calculate points in text to start new page
                for (int b = 0; b < numBreaks; b++) {
                    pageBreaks[b] = (b+1)*linesPerPage;
                }
                
            }
            
            //create breaks through different endpage sections
            
            if (pageBreaksEndpage == null)
            {
                int linesPerPage = (int)(pf.getImageableHeight()/lineHeight);
                int numBreaks = (endpageLines.length-1)/(linesPerPage - headerLines.length);
                // Same computation for the endpage rows.
                pageBreaksEndpage = new int[numBreaks];
                //calculate points in text to start new page
                for (int b = 0; b < numBreaks; b++) {
                    pageBreaksEndpage[b] = (b+1)*linesPerPage;
                }
                
            }
            
            // Body pages are indexes 0 to pageBreaks.length.
            if (pageIndex <= pageBreaks.length) {

                g2.translate(pf.getImageableX(), pf.getImageableY());
                int y = 0;
                int start = (pageIndex == 0) ? 0 : pageBreaks[pageIndex-1];
                // The last body page ends at rows plus the headers of all body pages; in the
                // example, 200 + 3×3 = 209.
                int end = (pageIndex == pageBreaks.length)
                        ? 0+(bodyLines.length+headerLines.length*(pageBreaks.length+1))
                        : pageBreaks[pageIndex];

                int line = start;
                int headerline = 0;

                while ((line < end)&&(headerline<headerLines.length)){
                    y += lineHeight;
                    if (headerline==0){
                       if (!headerLines[headerline].equals("")) {
                    	   g.drawString(headerLines[headerline],0,y);
                        }
                        
                        if (GeneralData.language.equals("Dutch")) {
                            // The total page count adds body pages (pageBreaks.length + 1) and
                            // endpages (pageBreaksEndpage.length + 1). GeneralData.language
                            // selects the caption, and any other language takes the last branch.
                            pageNumber = "Bladnr. "+(pageIndex+1+"")+" van "
                            +(pageBreaks.length+pageBreaksEndpage.length + 2);
                        } else if (GeneralData.language.equals("Spanish")) {
                            pageNumber = "Pag. "+(pageIndex+1+"")+" de "
                            +(pageBreaks.length+pageBreaksEndpage.length + 2);
                        } else if (GeneralData.language.equals("Greek")) {
                            pageNumber = "Page "+(pageIndex+1+"")+" of "
                            +(pageBreaks.length+pageBreaksEndpage.length + 2);
                        } else if (GeneralData.language.equals("German")) {
                            pageNumber = "Page "+(pageIndex+1)+" of "
                            +(pageBreaks.length+pageBreaksEndpage.length + 2);
                        } else {
                            pageNumber = "Page "+(pageIndex+1+"")+" of "
                            +(pageBreaks.length+pageBreaksEndpage.length + 2);
                        }
                        
                        g.drawString(pageNumber,pageWidth-metrics.stringWidth(pageNumber),y);
                    } else {
                       // no page number for the other header lines
                       if (!headerLines[headerline].equals("")) {
                          g.drawString(headerLines[headerline],0,y);                          
                       }
                    }
                    line++;
                    headerline++;
                }

                // Row index = line − headerLines.length × (pageIndex + 1), which removes the
                // headers of this page and the earlier ones. Example: page 1 starts at 72, its
                // first data row is at 75, and 75 − 6 = 69.
                while (line < end) {
                    // y advances before the empty-text test, so a row with empty column 0 leaves a
                    // blank line.
                    y += lineHeight;

                    //empty lines are skipped
                    
                    if (!bodyLines[line-headerLines.length*(pageIndex+1)][0].equals("")) {

                        //bottom border line for nationalities etc

                        if (line-headerLines.length*(pageIndex+1) == bodyLines.length - 1) {

                            //from top line to bottom after nationa-
                            //lities

                            if (bodyLines[line-headerLines.length*
                                    (pageIndex+1)][1].equals("V") ||
                                bodyLines[line-headerLines.length*
                                    (pageIndex+1)][1].equals("I") ||
                                bodyLines[line-headerLines.length*
                                    (pageIndex+1)][1].equals("N") ||
                                bodyLines[line-headerLines.length*
                                    (pageIndex+1)][1].equals("O") ||
                                bodyLines[line-headerLines.length*
                                    (pageIndex+1)][1].equals("A")){

                                // The last row has no successor to inspect. A V, I, N, O or A
                                // marker draws a rule from the left edge to 13 digit widths short
                                // of the right edge; SUB draws one from 3 digit widths to the full
                                // width.
                                g.drawLine(0,y+2, (int) pf.getImageableWidth()-metrics.stringWidth("0000000000000"),y+2);

                                //only to point of Nr., nr+description

                                } else if (bodyLines[line-headerLines.length*
                                    (pageIndex+1)][1].equals("SUB")) {
                                    metrics = g.getFontMetrics(fontConsolas8);

                                    g.drawLine(metrics.stringWidth("000"),y+2, (int) pf.getImageableWidth(),y+2);
                                }

                            //maximum length horizontal line for foreigners etc 

                            } else if (((bodyLines[line-headerLines.length*
                                (pageIndex+1)][1].equals("V") ||
                            bodyLines[line-headerLines.length*
                                (pageIndex+1)][1].equals("I") ||
                            bodyLines[line-headerLines.length*
                                (pageIndex+1)][1].equals("N") ||
                            bodyLines[line-headerLines.length*
                                (pageIndex+1)][1].equals("O") ||
                            bodyLines[line-headerLines.length*
                                (pageIndex+1)][1].equals("A"))&&
                            !(bodyLines[line-headerLines.length* //draw end line before "Note..." or "SUB"
                                (pageIndex+1)+1][1].equals("Note")))||
                       ((bodyLines[line-headerLines.length*
                                (pageIndex+1)][1].equals("Note")) &&
                         !(bodyLines[line-headerLines.length*
                                (pageIndex+1)+1][1].equals("Note"))) ) {

                                //from top until "Optimalisering:" bottom

                                g.drawLine(0,y+2,(int) pf.getImageableWidth(),y+2);

                            //for basic alternatives, optimization etc-note 

                            } else if ((bodyLines[line-headerLines.length*
                                (pageIndex+1)][1].equals("SUB")||
                                bodyLines[line-headerLines.length*
                                (pageIndex+1)][1].equals("Note")) &&
                                !(bodyLines[line-headerLines.length*
                                (pageIndex+1)+1][1].equals("Note")) ){ //draw only underline before evt. next "Note..." or "SUB"

                                    // Other rows look at the next row's marker. V/I/N/O/A rows and
                                    // Note rows that are not followed by Note get a full-width
                                    // rule. A SUB row not followed by Note gets a rule from 3 to
                                    // 13 digit widths inside the edges. A Note row never reaches
                                    // this branch, because the one before already takes it.
                                    metrics = g.getFontMetrics(fontConsolas8);

                                    g.drawLine(metrics.stringWidth("000"),y+2,(int) pf.getImageableWidth()-metrics.stringWidth("0000000000000"),y+2);
                             }



                   // The UNDERSCORE96/22 marker adds a short rule from 28 to 14 digit widths left
                   // of the right edge.
                   if (bodyLines[line-headerLines.length*
                        (pageIndex+1)][1].equals("UNDERSCORE96/22"))
                           g.drawLine(pageWidth-28*metrics.stringWidth("0"),y+2, pageWidth-14*metrics.stringWidth("0"),y+2);

                        // Every rule above sits 2 points under the baseline of the row whose
                        // column 0 is drawn here at x 0.
                        g.drawString(bodyLines[line-headerLines.length*
                               (pageIndex+1)][0],0,y);                        
                    }
                    
                    line++;
                }

               return (Printable.PAGE_EXISTS);                
                
            }
            else if (pageIndex <= (pageBreaksEndpage.length+pageBreaks.length+1)) { //print endpage

                // Endpages follow the body pages, at indexes pageBreaks.length + 1 to
                // pageBreaks.length + pageBreaksEndpage.length + 1.
                g2.translate(pf.getImageableX(), pf.getImageableY());
                int y = 0;
                // The first endpage starts at 0; later ones read the break array shifted by
                // pageBreaks.length + 2 for their start and pageBreaks.length + 1 for their end.
                int start = (pageIndex == pageBreaks.length+1) ? 0
                    : pageBreaksEndpage[pageIndex-pageBreaks.length-2];
                int end = (pageIndex == pageBreaksEndpage.length+pageBreaks.length+1)
                        ? 0+(endpageLines.length+headerLines.length*(pageBreaksEndpage.length+1))
                        : pageBreaksEndpage[pageIndex-pageBreaks.length-1];

                int line = start;
                int headerline = 0;

                while ((line < end)&&(headerline<headerLines.length)){
                    y += lineHeight;
                    if (headerline==0){
                    
                        if (!headerLines[headerline].equals("")) {
                        	g.drawString(headerLines[headerline],0,y);
                        }
                        
                        // Numbered the same way as the body pages.
                        if (GeneralData.language.equals("Dutch")) {
                            pageNumber = "Bladnr. "+(pageIndex+1+"")+" van "
                            +(pageBreaks.length+pageBreaksEndpage.length + 2);
                        } else if (GeneralData.language.equals("Spanish")) {
                            pageNumber = "Pag. "+(pageIndex+1+"")+" of "
                            +(pageBreaks.length+pageBreaksEndpage.length + 2);
                        } else if (GeneralData.language.equals("Greek")) {
                            pageNumber = "Page "+(pageIndex+1+"")+" of "
                            +(pageBreaks.length+pageBreaksEndpage.length + 2);
                        } else if (GeneralData.language.equals("German")) {
                            pageNumber = "Page "+(pageIndex+1)+" of "
                            +(pageBreaks.length+pageBreaksEndpage.length + 2);
                        } else {
                            pageNumber = "Page "+(pageIndex+1+"")+" of "
                            +(pageBreaks.length+pageBreaksEndpage.length + 2);
                        }
                        
                        g.drawString(pageNumber,pageWidth-metrics.stringWidth(pageNumber),y);
                    } else {
                       // no page number for the other header lines
                       
                        if (!headerLines[headerline].equals("")) {
                        	g.drawString(headerLines[headerline],0,y);
                        }                          
                    	                        
                    }
                    
                    line++;
                    headerline++;
                }

                // pageIndex − pageBreaks.length counts the endpages up to and including this one,
                // so subtracting that many header blocks gives the row. Endpage rows print column
                // 0 only, with no rules.
                while (line < end) {
                    y += lineHeight;
                    //empty lines are skipped
                    if (!endpageLines[line-headerLines.length*
                            (pageIndex-pageBreaks.length)][0].equals("")) {
                        g.drawString(endpageLines[line-headerLines.length*
                             (pageIndex-pageBreaks.length)][0],0,y);                          
                    }
                	line++;
                }

               return (Printable.PAGE_EXISTS);                

            } else if (pageIndex > pageBreaksEndpage.length) {

            	 // Every index past the last endpage also exceeds pageBreaksEndpage.length, so it
            	 // always ends here.
            	 return Printable.NO_SUCH_PAGE;
            }
            
            // print Proposal

		} else if ( name.equals("Proposal") ) {

			// Lays the HTML out at the imageable width with unbounded height, then paints only the
			// views that fall inside this page's window.
			double scale = 1.0;
			
			Graphics2D graphics2D = (Graphics2D) g;
			// The page number below uses the Graphics' current font.
			Font font = graphics2D.getFont();
			
			FontMetrics metrics = g.getFontMetrics(font);

			jeditorPane.setSize((int) pf.getImageableWidth(), Integer.MAX_VALUE);

			jeditorPane.validate();

			View rootView = jeditorPane.getUI().getRootView(jeditorPane);

			if (scaleWidthToFit && (jeditorPane.getMinimumSize().getWidth() >
				pf.getImageableWidth())) {
				// Example: a minimum width of 600 on an imageable width of 468 gives scale 0.78.
				// The clip below is divided by the scale, so in scaled units it still covers the
				// whole imageable area, about 600 wide.
				scale = pf.getImageableWidth() / jeditorPane.getMinimumSize().getWidth();

				graphics2D.scale(scale, scale);
			}

			// The clip is set in scaled units, and the translate below moves its corner to 0,0,
			// which printView relies on.
			graphics2D.setClip((int) (pf.getImageableX() / scale),
				(int) (pf.getImageableY() / scale),
				(int) (pf.getImageableWidth() / scale),
				(int) (pf.getImageableHeight() / scale));

			// PrinterJob may request the same page more than once. The window advances only on the
			// first call for a new index, so repeat calls draw the same slice. Example: if page 0
			// stops at 690 because a view from 690 to 705 did not fit, page 1 starts at 690.
			if (pageIndex > currentPage) {
				currentPage = pageIndex;

				pageStartY += pageEndY;
				pageEndY = graphics2D.getClipBounds().getHeight();
			}

			graphics2D.translate(graphics2D.getClipBounds().getX(),
				graphics2D.getClipBounds().getY());

			// Shifting the whole document up by pageStartY brings this page's slice to 0 inside
			// the clip.
			Rectangle allocation = new Rectangle(0, (int) -pageStartY,
				(int) jeditorPane.getMinimumSize().getWidth(),
				(int) jeditorPane.getPreferredSize().getHeight());

			if ((logo != null) && (pageIndex == 0)) {
				graphics2D.drawImage(logo, minxLogo, minyLogo, null);
			}

			if (GeneralData.language.equals("Dutch")) {
				pageNumber = "Bladnr. "+(pageIndex+1+"");
			} else if (GeneralData.language.equals("Spanish")) {
				pageNumber = "Pag. "+(pageIndex+1+"");
			} else if (GeneralData.language.equals("Greek")) {
				pageNumber = "Page "+(pageIndex+1+"");
			} else if (GeneralData.language.equals("German")) {
				pageNumber = "Page "+(pageIndex+1+"");
			} else {
				pageNumber = "Page "+(pageIndex+1+"");
			}

            // The page number is right-aligned 5 units above the clip bottom, inside the 16-unit
            // band that printView keeps free of views.
            g.drawString(pageNumber,(int) (pf.getImageableWidth() / scale)-metrics.stringWidth(pageNumber),(int) (pf.getImageableHeight() / scale)-5);			

			// printView reports whether any view lies at or below the page top. When none does,
			// the document is done, and the paging state is reset so a later job starts from page
			// 0.
			if (printView(graphics2D, allocation, rootView)) {
				return Printable.PAGE_EXISTS;
			} else {
				pageStartY = 0;
				pageEndY = 0;
				currentPage = -1;
				
				return Printable.NO_SUCH_PAGE;
			}		
		}
		
		// Reached only when name is none of the three layouts.
		return Printable.PAGE_EXISTS;

	}

	/**
	 * Each overload builds a new editor pane for the document, then shows the print dialog and
	 * prints; the HTML path is used only if name is "Proposal".
	 */
	public void print(HTMLDocument htmlDocument) {
		setDocument(htmlDocument);

		printDialog();
	}

	public void print(JEditorPane jedPane) {
		setDocument(jedPane);

		printDialog();
	}

	public void print(PlainDocument plainDocument) {
		setDocument(plainDocument);

		printDialog();
	}

	/**
	 * A cancelled dialog prints nothing; a confirmed one prints with the current pFormat.
	 */
	protected void printDialog() {

		if (pJob.printDialog()) {

			//init print job
			pJob.setPrintable(this, pFormat);

			try {

				pJob.print();

			} catch (PrinterException printerException) {

				// A failed job resets the HTML paging state, so the next job starts from page 0 at
				// offset 0.
				pageStartY = 0;
				pageEndY = 0;
				currentPage = -1;

				Log.log("Error Printing Document");

			}

		}

	}

	/**
	 * Walks the view tree. Containers other than td elements are descended into, while leaf views
	 * and whole table cells are placed as one unit, so a cell is never split across pages. Returns
	 * true when some view ends at or below the clip top.
	 */
	protected boolean printView(Graphics2D graphics2D, Shape allocation,
		View view) {

		boolean pageExists = false;

		Rectangle clipRectangle = graphics2D.getClipBounds();

		if ((view.getViewCount() > 0) &&
				!view.getElement().getName().equalsIgnoreCase("td")) {

			for (int i = 0; i < view.getViewCount(); i++) {
				Shape childAllocation = view.getChildAllocation(i, allocation);

				if (childAllocation != null) {
					View childView = view.getView(i);

					if (printView(graphics2D, childAllocation, childView)) {
						pageExists = true;
					}
				}
			}

			return pageExists;
		} else {

			// Views ending above the page top belong to earlier pages and are skipped.
			if (allocation.getBounds().getMaxY() >= clipRectangle.getY()) {
				pageExists = true;

				// A view taller than the page can never fit, so its intersecting part is painted
				// here.
				if ((allocation.getBounds().getHeight() > clipRectangle.getHeight()) &&
						allocation.intersects(clipRectangle)) {
					view.paint(graphics2D, allocation);
				} else {
					if (allocation.getBounds().getY() >= clipRectangle.getY()) {

						// A view is painted only if it ends at least 16 units above the clip
						// bottom. Otherwise its top becomes the page end, taking the smallest such
						// top, so the next page starts at the earliest view that was cut off.
						if (allocation.getBounds().getMaxY() <= (clipRectangle.getMaxY() -
								16)) {
							view.paint(graphics2D, allocation);
						} else {
							if (allocation.getBounds().getY() < pageEndY) {
								pageEndY = allocation.getBounds().getY();
							}
						}
					}
				}
			}

			return pageExists;
		}
	}

	/**
	 * Needs jeditorPane to exist; it is called only from setDocument after the pane is created.
	 */
	protected void setContentType(String type) {

		jeditorPane.setContentType(type);
	}

	public void setDocument(HTMLDocument htmlDocument) {
		jeditorPane = new JEditorPane();
		setDocument("text/html", htmlDocument);
	}

	public void setDocument(JEditorPane jedPane) {
		jeditorPane = new JEditorPane();
		// The new pane takes the given pane's content type and shares its Document.
		setDocument(jedPane.getContentType(), jedPane.getDocument());
	}

	public void setDocument(PlainDocument plainDocument) {
		jeditorPane = new JEditorPane();
		setDocument("text/plain", plainDocument);
	}

	protected void setDocument(String type, Document document) {
		// The content type is set first, because JEditorPane installs a new editor kit and a fresh
		// default document when the type changes, which would replace a document set earlier.
		setContentType(type);
		jeditorPane.setDocument(document);
	}

	public void setScaleWidthToFit(boolean scaleWidth) {
		scaleWidthToFit = scaleWidth;
	}

	//convert strings to NUMBER; if an empty string is passed, an object 0 is returned

	public Integer numberOfString(String s){

		// A blank string gives 0. Other text is parsed untrimmed, so surrounding spaces or
		// non-digits raise NumberFormatException.
		if (!s.trim().equals("")) {

		   return Integer.valueOf(s);

		} else {

			return new Integer(0);
		}

	}

    boolean portrait = true;
    
	/**
	 * Delegates with portrait orientation.
	 */
	public PrintArrayOfStrings(String name, String[] headerLines, String[] frontpageLines,
			String[][] bodyLines, String[][] endpageLines) {
		
		//default is portrait
		
		this(name, headerLines, frontpageLines, bodyLines, endpageLines, true);
		
	}
	
	//constructor for deelramingsprint
	
	public PrintArrayOfStrings(String name, String[] headerLines, String[] frontpageLines,
		String[][] bodyLines, String[][] endpageLines, boolean portrait) {
		
		// Creates pFormat and pJob; the paper setup below modifies pFormat.
		this();

		this.headerLines = headerLines;
		this.frontpageLines = frontpageLines;
		this.bodyLines = bodyLines;
		this.endpageLines = endpageLines;
		this.name = name;
        
		
		// A new Paper is US Letter, 612 × 792 points, and the imageable area is set inside it from
		// a uniform margin. Example: the Estimation margin of 32 gives 548 × 728.
		Paper paper = new java.awt.print.Paper();

		//set deelramingsprint printable area
		
		if (name.equals("Estimation")) {

			double margin = 32.0;

			if (portrait) {
				paper.setImageableArea(margin, margin, paper.getWidth() - margin * (double) 2, paper.getHeight() - margin * (double) 2);
			} else {
				paper.setImageableArea(margin, margin, paper.getWidth() - margin * (double) 2, paper.getHeight() - margin * (double) 2);
			}
					
			//set raw proposal printable area

		} else if ( name.equals("RAWProposal") ) {
			
			double margin = 32.0;
						
			// RAWProposal takes 5 more points off the width, leaving 543, so the right border lies
			// 83 points past line7 at 460.
			paper.setImageableArea(margin, margin, paper.getWidth() - margin*2-5.0, paper.getHeight() - margin*2);
			
			//set printable area for proposal
			
		} else {
			
			// Any other name uses a margin of 25, giving 562 × 742.
			double margin = 25.0;
			
				paper.setImageableArea(margin, margin, paper.getWidth() - margin*(double) 2, paper.getHeight() - margin*(double) 2);
		}

		pFormat.setPaper(paper);

		// In landscape, PageFormat reports the imageable width and height swapped, and the
		// page-break arithmetic uses those swapped values.
		if (portrait) {
			pFormat.setOrientation(PageFormat.PORTRAIT);
		} else {
			pFormat.setOrientation(PageFormat.LANDSCAPE);
		}

		pFormat.setPaper(paper);
		
		// Selects the default print service before the dialog. The whole job runs inside this
		// constructor, so when it returns the printing is finished or was cancelled.
		try {

			// force print service to system default
			
			pJob.setPrintService(javax.print.PrintServiceLookup.lookupDefaultPrintService());

			// show print dialog for estimation, distribution list and deelraming
						
			if (pJob.printDialog()) {

				pJob.setJobName(name);

				// single pages come in batches from page 1
				pJob.setPrintable(PrintArrayOfStrings.this, pFormat);

				try {
					pJob.print();
				} catch(PrinterAbortException pae) {
					// An aborted job is ignored. Any other PrinterException, from setting the
					// service or from printing, reaches the outer catch and is logged.
					;
				}
				
			}
		} catch(PrinterException pe) {
			Log.logErr(pe);
		}
		System.runFinalization();
		Runtime.getRuntime().gc();
	}

	//constructor for proposal print

	public PrintArrayOfStrings(String name, String[] headerLines, String[] frontpageLines, String[][] bodyLines, String[][] endpageLines, HTMLDocument htmlDocument, BufferedImage logo, int minxLogo, int minyLogo)
					throws PrinterException {
		this();

		this.headerLines = headerLines;
		this.frontpageLines = frontpageLines;
		this.bodyLines = bodyLines;
		this.endpageLines = endpageLines;

		this.name = name;

		//logo drawn on the first page

		this.logo = logo;
		this.minxLogo = minxLogo;
		this.minyLogo = minyLogo;

		// Prints with the default PageFormat from the no-argument constructor, since no paper is
		// set up here; the HTML is rendered only when name is "Proposal".
		print(htmlDocument);
	}

}
