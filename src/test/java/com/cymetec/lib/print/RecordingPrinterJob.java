package com.cymetec.lib.print;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for the printer, chosen with the system property java.awt.printerjob: the print
 * dialog is accepted, and print() renders every page the Printable draws onto an image, keeping
 * the text of each page in {@link #pages}.
 */
public class RecordingPrinterJob extends PrinterJob {

	/** Text of each printed page, of all jobs since the last clear. */
	public static final List<String> pages = new ArrayList<String>();

	private Printable printable = null;
	private PageFormat format = new PageFormat();
	private String jobName = "";

	public static void install() {
		System.setProperty("java.awt.printerjob", RecordingPrinterJob.class.getName());
		pages.clear();
	}

	public static String text() {
		return String.join("\f", pages);
	}

	@Override
	public void setPrintable(Printable painter) {
		printable = painter;
	}

	@Override
	public void setPrintable(Printable painter, PageFormat format) {
		printable = painter;
		this.format = format;
	}

	@Override
	public void setPageable(Pageable document) {
		printable = document.getPrintable(0);
		format = document.getPageFormat(0);
	}

	@Override
	public boolean printDialog() {
		return true;
	}

	@Override
	public PageFormat pageDialog(PageFormat page) {
		return page;
	}

	@Override
	public PageFormat defaultPage(PageFormat page) {
		return (PageFormat) page.clone();
	}

	@Override
	public PageFormat validatePage(PageFormat page) {
		return page;
	}

	@Override
	public void print() throws PrinterException {
		for (int i = 0; i < 500; i++) {
			BufferedImage image = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
			StringBuilder text = new StringBuilder();
			Graphics2D g = image.createGraphics();
			int result = printable.print(new TextGraphics(g, text), format, i);
			g.dispose();
			if (result == Printable.NO_SUCH_PAGE)
				return;
			synchronized (pages) {
				pages.add(text.toString());
			}
		}
	}

	@Override
	public void setCopies(int copies) {
	}

	@Override
	public int getCopies() {
		return 1;
	}

	@Override
	public String getUserName() {
		return "test";
	}

	@Override
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	@Override
	public String getJobName() {
		return jobName;
	}

	@Override
	public void cancel() {
	}

	@Override
	public boolean isCancelled() {
		return false;
	}
}
