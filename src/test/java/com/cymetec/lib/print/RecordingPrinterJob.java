/*
 * A PrinterJob that paints each page of a Printable onto an image and keeps, in the static pages
 * list, the text drawn on it, collected through a TextGraphics wrapped around the image's
 * graphics. install() must run before any printing: it sets the printerjob property and registers
 * a Lookup whose default service is Service. When the program's job prints to that service,
 * Service's DocPrintJob builds a fresh RecordingPrinterJob for the document and calls print(). All
 * jobs append to the same pages list, which install(), or the caller, clears between prints, and
 * text() then joins the collected pages.
 */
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

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/**
 * Test stand-in for the printer: print() renders every page the Printable draws onto an image,
 * keeping the text of each page in {@link #pages}. Since Java 9 PrinterJob.getPrinterJob ignores
 * the system property java.awt.printerjob, so install() also registers a default print service:
 * the program's own PrinterJob shows its print dialog for it and hands it the pages, which this
 * job renders.
 */
public class RecordingPrinterJob extends PrinterJob {

	/** Text of each printed page, of all jobs since the last clear. */
	public static final List<String> pages = new ArrayList<String>();

	/**
	 * Stays null until setPrintable or setPageable is called, so one of them must run before
	 * print().
	 */
	private Printable printable = null;
	/**
	 * Gives the image size when the caller supplies no format; a default PageFormat is a portrait
	 * US Letter page of 612 by 792 points.
	 */
	private PageFormat format = new PageFormat();
	private String jobName = "";

	/**
	 * Keeps the Lookup from being registered twice; if registration returns false, the flag stays
	 * false and the next install() tries again.
	 */
	private static boolean registered = false;

	public static void install() {
		// Where PrinterJob.getPrinterJob still reads this property, it returns this class
		// directly.
		System.setProperty("java.awt.printerjob", RecordingPrinterJob.class.getName());
		if (!registered)
			registered = PrintServiceLookup.registerServiceProvider(new Lookup());
		// Starts from an empty list, so pages from earlier prints do not mix with the next one.
		pages.clear();
	}

	/**
	 * Joins the pages with form feeds, for example pages "A\n" and "B\n" give "A\n\fB\n"; an empty
	 * list gives an empty string.
	 */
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
		// Every page index is rendered with page 0's Printable and PageFormat; print() asks that
		// Printable for pages 0, 1, 2 and so on until it answers NO_SUCH_PAGE.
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
		// Returns a copy, so changes the caller makes to the result leave the argument as it was.
		return (PageFormat) page.clone();
	}

	@Override
	public PageFormat validatePage(PageFormat page) {
		return page;
	}

	@Override
	public void print() throws PrinterException {
		// Stops at the first NO_SUCH_PAGE, or after 500 pages if the Printable never returns it.
		for (int i = 0; i < 500; i++) {
			// Page sizes in points are truncated to whole pixels, for example 595.27 by 841.89
			// gives a 595 by 841 image.
			BufferedImage image = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
			StringBuilder text = new StringBuilder();
			Graphics2D g = image.createGraphics();
			// The same StringBuilder collects every string the Printable draws on this page index.
			int result = printable.print(new TextGraphics(g, text), format, i);
			g.dispose();
			// The final probe that returns NO_SUCH_PAGE adds nothing, so a Printable with no pages
			// leaves the list unchanged.
			if (result == Printable.NO_SUCH_PAGE)
				return;
			// The add is made while holding the list's lock.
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
		// Always one copy; setCopies discards the value it is given.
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

	/** Offers the one recording service, as the default one too. */
	private static class Lookup extends PrintServiceLookup {
		/**
		 * The same instance is answered by getDefaultPrintService and by both getPrintServices
		 * methods, whatever flavor or attributes are asked for.
		 */
		private final PrintService service = new Service();

		@Override
		public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
			return new PrintService[] { service };
		}

		@Override
		public PrintService[] getPrintServices() {
			return new PrintService[] { service };
		}

		@Override
		public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
			// Offers no multi-document services.
			return new MultiDocPrintService[0];
		}

		@Override
		public PrintService getDefaultPrintService() {
			return service;
		}
	}

	/** A print service that takes the pages of a PrinterJob (flavor PAGEABLE) and renders them with a RecordingPrinterJob. */
	private static class Service implements PrintService {
		/**
		 * Index 0 is PAGEABLE and index 1 is PRINTABLE; isDocFlavorSupported compares against
		 * exactly these two.
		 */
		private static final DocFlavor[] flavors = { DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE };

		@Override
		public String getName() {
			return "Recording printer";
		}

		@Override
		public DocPrintJob createPrintJob() {
			// Captures the service so the anonymous job can return it from getPrintService.
			PrintService service = this;
			return new DocPrintJob() {
				@Override
				public PrintService getPrintService() {
					return service;
				}

				@Override
				public PrintJobAttributeSet getAttributes() {
					return new HashPrintJobAttributeSet();
				}

				@Override
				public void addPrintJobListener(PrintJobListener listener) {
				}

				@Override
				public void removePrintJobListener(PrintJobListener listener) {
				}

				@Override
				public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
				}

				@Override
				public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
				}

				@Override
				public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
					try {
						// A new job per document; its pages still land in the shared static list.
						RecordingPrinterJob job = new RecordingPrinterJob();
						// Pageable data keeps its own page format; any other data is cast to
						// Printable, and data of neither type fails that cast.
						if (doc.getPrintData() instanceof Pageable)
							job.setPageable((Pageable) doc.getPrintData());
						else
							job.setPrintable((Printable) doc.getPrintData());
						job.print();
					} catch (Exception e) {
						// Any failure, including a PrinterException from print() or a failed cast,
						// reaches the caller as a PrintException.
						throw new PrintException(e);
					}
				}
			};
		}

		@Override
		public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
		}

		@Override
		public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
		}

		@Override
		public PrintServiceAttributeSet getAttributes() {
			return new HashPrintServiceAttributeSet();
		}

		@Override
		public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
			return null;
		}

		@Override
		public DocFlavor[] getSupportedDocFlavors() {
			return flavors.clone();
		}

		@Override
		public boolean isDocFlavorSupported(DocFlavor flavor) {
			// Only the two flavors in the array are accepted.
			return flavors[0].equals(flavor) || flavors[1].equals(flavor);
		}

		@Override
		public Class<?>[] getSupportedAttributeCategories() {
			return new Class<?>[0];
		}

		@Override
		public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
			return false;
		}

		@Override
		public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
			return null;
		}

		@Override
		public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
			return null;
		}

		@Override
		public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
			return false;
		}

		@Override
		public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
			return null;
		}

		@Override
		public ServiceUIFactory getServiceUIFactory() {
			return null;
		}
	}
}
