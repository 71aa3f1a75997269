/*
 * Prints a list of priced rows as a paginated table through the Java print API. The full
 * constructor sets the paper margins, shows the print dialog and, if it is accepted, hands this
 * object to the printer job, which then calls print once or more for each page index. Each print
 * call draws the header lines with a page number, a three-row caption band, as many body rows as
 * fit, and the column rules. The fields z, zLast and page carry the current row from call to call,
 * so the code relies on pages being requested in ascending order, each possibly more than once.
 */
package com.cymetec.lib.print;

import com.cymetec.gui.C;
import com.cymetec.lib.Log;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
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

public class PrintArrayOfStringsSimple implements Printable {
    private C estimator = null;
    private PageFormat pFormat = null;
    private PrinterJob pJob = null;
    /**
     * Only tested for null: the first print call fills it, so linesPerPage is computed once per
     * object.
     */
    private int[] pageBreaks = null;
    private static final String fontNameArial = "Arial";
    private static final Font fontArial5 = new Font(fontNameArial, Font.PLAIN,
	    5);
    private static final Font fontArial9 = new Font(fontNameArial,
	    Font.PLAIN, 9);
    private static final Font fontArial9BOLD = new Font(fontNameArial,
	    Font.BOLD, 9);
    private static final Hashtable<TextAttribute, Object> map = new Hashtable<TextAttribute, Object>();
    private String[] headerLines = {};
    /**
     * Each row is indexed up to 6; entries 0, 1 and 4 are read for every row, and rows not marked
     * "S" also draw entries 2, 3, 5 and 6.
     */
    private String[][] bodyLines = new String[0][7];
    private int linesPerPage;
    /**
     * X positions of the vertical column rules, in points from the imageable left edge; text
     * starts one point right of a rule or ends one point left of the next.
     */
    private static final int line1 = 0;
    private static final int line2 = 35;
    private static final int line3 = 268;
    private static final int line4 = 299;
    private static final int line6 = 380;
    private static final int line7 = 460;
    private static final int extraLine = 6;

    public PrintArrayOfStringsSimple() {
	super();
	Log.log("PrintArrayOfStringsSimple 3");
	pJob = PrinterJob.getPrinterJob();
	Log.log("PrintArrayOfStringsSimple 4");
	pFormat = pJob.defaultPage();
	Log.log("PrintArrayOfStringsSimple 5");
    }

    private void pageDialog() {
	Log.log("PrintArrayOfStringsSimple 1");
	pFormat = pJob.pageDialog(pFormat);
	Log.log("PrintArrayOfStringsSimple 2");
    }

    static {
	map.put(TextAttribute.FAMILY, fontNameArial);
	map.put(TextAttribute.SIZE, new Float(9.0));
    }
    /**
     * z is the next body row to draw, zLast the first row of the page being drawn, and page the
     * index the next call is expected to carry.
     */
    int z = 0, page = 0, zLast = 0;
    boolean lineFinished = true, lineFinishedLast = true;

    @Override
    public int print(Graphics g, PageFormat pf, int pageIndex) {
	Graphics2D g2 = (Graphics2D) g;
	int pageWidth = (int) pf.getImageableWidth();
	int pageHeight = (int) pf.getImageableHeight();
	FontMetrics metricsArial5 = g.getFontMetrics(fontArial5), metricsArial9 = g
		.getFontMetrics(fontArial9);
	int lineHeight5 = metricsArial5.getHeight(), lineHeight9 = metricsArial9
		.getHeight(), y = 0;
	g2.translate(pf.getImageableX(), pf.getImageableY());
	g2.setPaint(Color.black);
	g2.setFont(fontArial9);
	// A page may be rendered more than once; on a new page restart from
	// the position saved when the previous page began
	if (page != pageIndex) {
	    z = zLast;
	    page = pageIndex;
	    lineFinished = lineFinishedLast;
	} else {
	    // Because page is incremented at the end of each call, an equal index means this page is
	    // being drawn for the first time, so its starting row is recorded; e.g. after page 0 ends
	    // at row 20, the call for index 1 saves zLast = 20, and a repeat of index 0 (page is then
	    // 1) takes the branch above and rewinds.
	    zLast = z;
	    lineFinishedLast = lineFinished;
	}
	if (pageBreaks == null) {
	    // With pageHeight 728, lineHeight5 6 and lineHeight9 11: (728 - 36) / 11 + 6 = 62 + 6 =
	    // 68.
	    linesPerPage = (pageHeight - extraLine * lineHeight5)
		    / lineHeight9 + extraLine;
	    int numBreaks = (bodyLines.length - 1)
		    / (linesPerPage - (headerLines.length + extraLine));
	    pageBreaks = new int[numBreaks];
	    for (int b = 0; b < numBreaks; b++)
		pageBreaks[b] = (b + 1) * linesPerPage;
	}
	// With no rows left (or none at all), no further page is printed.
	if (z >= bodyLines.length)
	    return Printable.NO_SUCH_PAGE;
	for (int headerline = 0; headerline < headerLines.length; headerline++) {
	    y += lineHeight9;
	    if (headerline == 0) {
		if (!headerLines[headerline].equals(""))
		    g.drawString(headerLines[headerline], 100, y);
		// The page number is right-aligned on the first header line, whether or not that line's
		// own text is empty.
		String pageNumber = new StringBuilder("Pagenr. ").append(
			pageIndex + 1).toString();
		g.drawString(pageNumber, pageWidth - metricsArial9
			.stringWidth(pageNumber), y);
	    } else if (!headerLines[headerline].equals(""))
		g.drawString(headerLines[headerline], 100, y);
	}
	// Two rules enclose three blank 5-point lines.
	g.drawLine(0, y, pageWidth, y);
	y += lineHeight5;
	y += lineHeight5;
	y += lineHeight5;
	g.drawLine(0, y, pageWidth, y);
	int topHorizontalLine = y;
	g2.setFont(fontArial5);
	y += lineHeight5;
	g.drawString(estimator.experimentalProposalNumber1, 1, y);
	g.drawString(estimator.experimentalProposalDescription1, line2,
		y);
	g.drawString(estimator.experimentalProposalUnit1, line3 + 1, y);
	g.drawString(estimator.experimentalProposalQuantity1, line4 + 1, y);
	g.drawString(estimator.experimentalProposalPricePerUnit1,
		line6 + 1, y);
	g.drawString(estimator.experimentalProposalTotalPrice1, line7 + 1,
		y);
	y += lineHeight5;
	g.drawString(estimator.experimentalProposalNumber2, 1, y);
	// The second caption row is centred in the description column using the width of the word
	// DESCRIPTION, not that of the drawn string.
	g.drawString(estimator.experimentalProposalDescription2,
		(line3 - line2 - (metricsArial5.stringWidth("DESCRIPTION"))) / 2
			+ line2, y);
	g.drawString(estimator.experimentalProposalUnit2, line3 + 1, y);
	g.drawString(estimator.experimentalProposalQuantity2, line4 + 1, y);
	g.drawString(estimator.experimentalProposalPricePerUnit2,
		line6 + 1, y);
	g.drawString(estimator.experimentalProposalTotalPrice2, line7 + 1,
		y);
	y += lineHeight5;
	g.drawString(estimator.experimentalProposalNumber3, 1, y);
	g.drawString(estimator.experimentalProposalDescription3, line2,
		y);
	g.drawString(estimator.experimentalProposalUnit3, line3 + 1, y);
	g.drawString(estimator.experimentalProposalQuantity3, line4 + 1, y);
	g.drawString(estimator.experimentalProposalPricePerUnit3,
		line6 + 1, y);
	g.drawString(estimator.experimentalProposalTotalPrice3, line7 + 1,
		y);
	g2.setFont(fontArial9);
	g.drawLine(0, y + 2, pageWidth, y + 2);
	y += lineHeight9;
	while ((y < pageHeight) && (z < bodyLines.length)) {
	    // The trimmed text is written back into the caller's array; an empty description becomes a
	    // space because AttributedString refuses attributes on zero-length text.
	    bodyLines[z][1] = bodyLines[z][1].trim();
	    if (bodyLines[z][1].equals(""))
		bodyLines[z][1] = " ";
	    AttributedString vanGogh = new AttributedString(bodyLines[z][1],
		    map);
	    // Rows marked "S" draw only number and description, underlined when the number has four
	    // characters and bold otherwise.
	    if (bodyLines[z][4].equals("S")) {
		if (bodyLines[z][0].length() == 4) {
		    vanGogh.addAttribute(TextAttribute.FONT, fontArial9);
		    vanGogh.addAttribute(TextAttribute.UNDERLINE,
			    TextAttribute.UNDERLINE_ON);
		} else
		    vanGogh.addAttribute(TextAttribute.FONT, fontArial9BOLD);
	    } else {
		if (bodyLines[z][1].equals(estimator
			.experimentalProposalContractSum))
		    vanGogh.addAttribute(TextAttribute.FONT, fontArial9BOLD);
	    }
	    AttributedCharacterIterator paragraph = vanGogh.getIterator();
	    FontRenderContext frc = g2.getFontRenderContext();
	    LineBreakMeasurer lineMeasurer = new LineBreakMeasurer(paragraph,
		    frc);
	    // Measure first whether the whole description still fits on this page
	    int counter0;
	    // Trace: pageHeight 728, lineHeight9 11, y 700 and a three-line description end with
	    // counter0 = 733 < 739, so the row fits with baselines 700, 711 and 722; a fourth line
	    // would push counter0 to 744.
	    for (counter0 = y; (lineMeasurer.getPosition() < bodyLines[z][1]
		    .length())
		    && (counter0 < (pageHeight + lineHeight9)); counter0 += lineHeight9)
		lineMeasurer.nextLayout(line3 - line2 - 1);
	    // A row is never split across pages. If it does not fit and is not the first row on this
	    // page, y is pushed past pageHeight, which ends the loop, and the row starts the next page.
	    // A first row that does not fit is drawn as far as the page allows.
	    if ((counter0 < (pageHeight + lineHeight9)) || (z == zLast)) {
		if (!bodyLines[z][4].equals("S")) {
		    if (!(bodyLines[z][1]).equals(estimator
			    .experimentalProposalContractSum)) {
			g.drawString(bodyLines[z][0], line1 + 1, y);
			g.drawString(bodyLines[z][2], line3 + 1, y);
			g.drawString(bodyLines[z][3], line6 - 1
				- metricsArial9.stringWidth(bodyLines[z][3]), y);
			g.drawString(bodyLines[z][5], line7 - 1
				- metricsArial9.stringWidth(bodyLines[z][5]), y);
		    }
		    // The x value reduces to pageWidth - 1 - width, right-aligning the entry against the
		    // page's right edge.
		    g.drawString(bodyLines[z][6], (pageWidth - line7 - 1)
			    - metricsArial9.stringWidth(bodyLines[z][6]) + line7,
			    y);
		} else
		    g.drawString(bodyLines[z][0], line1 + 1, y);
		// The measurer used for the fit test has already consumed the text, so a fresh one is
		// needed for drawing.
		paragraph = vanGogh.getIterator();
		frc = g2.getFontRenderContext();
		lineMeasurer = new LineBreakMeasurer(paragraph, frc);
		// For an oversized first row, lines below pageHeight are not drawn, and since z still
		// advances their text does not continue on the next page.
		while ((lineMeasurer.getPosition() < bodyLines[z][1].length())
			&& (y < pageHeight)) {
		    TextLayout layout = lineMeasurer.nextLayout(line3 - line2
			    - 1);
		    layout.draw(g2, line2 + 1, y);
		    y += lineHeight9;
		}
		z++;
	    } else
		y = counter0;
	}
	g.drawLine(0, pageHeight, pageWidth, pageHeight);
	// Vertical rules run from the top of the caption band to the bottom rule.
	g.drawLine(line1, topHorizontalLine, line1, pageHeight);
	g.drawLine(line2, topHorizontalLine, line2, pageHeight);
	g.drawLine(line3, topHorizontalLine, line3, pageHeight);
	g.drawLine(line4, topHorizontalLine, line4, pageHeight);
	g.drawLine(line6, topHorizontalLine, line6, pageHeight);
	g.drawLine(line7, topHorizontalLine, line7, pageHeight);
	g.drawLine(pageWidth, topHorizontalLine, pageWidth, pageHeight);
	// Advancing page here is what lets a repeated request for this index be recognised and
	// rewound.
	page++;
	return Printable.PAGE_EXISTS;
    }

    public PrintArrayOfStringsSimple(C estimator, String[] headerLines,
	    String[] frontpageLines, String[][] bodyLines) {
	// Runs the no-argument constructor first so pJob and pFormat exist before the paper is set.
	this();
	this.estimator = estimator;
	this.headerLines = headerLines;
	this.bodyLines = bodyLines;
	double margin = 32;
	Log.log("Print Experimental Proposal");
	Paper paper = new Paper();
	// The default Paper is US Letter (612 by 792 points), giving an imageable area of 543 by 728
	// with 32-point margins and 5 extra points on the right.
	paper.setImageableArea(margin, margin, paper.getWidth() - margin * 2
		- 5, paper.getHeight() - margin * 2);
	pFormat.setPaper(paper);
	try {
	    pJob.setPrintService(PrintServiceLookup.lookupDefaultPrintService());
	    // Printing happens only if the user confirms the dialog; cancelling returns without
	    // printing.
	    if (pJob.printDialog()) {
		pJob.setJobName("Experiment");
		pJob.setPrintable(this, pFormat);

		try {
		    // An aborted job is ignored silently, while any other PrinterException from the
		    // lookup, dialog or print is logged.
		    pJob.print();
		} catch (PrinterAbortException e) {
		    // print aborted; nothing more to do
		}
	    }
	} catch (PrinterException pe) {
	    Log.logErr(pe);
	}
    }

}
