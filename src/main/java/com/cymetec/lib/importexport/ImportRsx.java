/*
 * Imports an RSX file into the open estimate and also turns parts of such a document into indented
 * plain text. The constructor asks for a file and runs the import on a SwingWorker. startImportRsx
 * reads the file with a detected charset and stores the raw text, contract number and description.
 * analyzeString then scans the dl2.compleet section with plain string searches. Each item, section
 * heading and tail entry found there becomes a ProjectSpecification placed into p in file order,
 * and the progress bar moves from 10 towards 100. The static deel methods take a parsed jsoup
 * Document and build text per part, wrapping lines at 80 columns through inspring.
 */
package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.gui.EstimateView;
import com.cymetec.gui.PleaseWaitView;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;
import com.cymetec.lib.libraries.ProjectSpecification;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.LinkedList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.lang3.StringEscapeUtils;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.mozilla.universalchardet.UniversalDetector;

/**
 * Uses the fields jFileChooser, estimator, p, plib and database from ImportExport; the whole
 * import is driven from the constructor.
 */
public class ImportRsx extends ImportExport {
	
	/**
	 * Creating the object starts the import: it sets an rsx-only filter, opens the chooser with a
	 * title picked by GeneralData.language, and on approval parses the file in the background.
	 */
	public ImportRsx(C estimator) {
		super(estimator);

		// Set the filefilter to be used to import text files into the estimator
		final FileNameExtensionFilter filter = new FileNameExtensionFilter("*.rsx", "rsx");
		jFileChooser.setFileFilter(filter);
		jFileChooser.setAcceptAllFileFilterUsed(false);

		String text = null;
		if (GeneralData.language.equals("Dutch")) {
			text = "Importeren rsx";
		} else if (GeneralData.language.equals("Spanish")) {
			text = "Importar rsx";
		} else if (GeneralData.language.equals("Greek")) {
			text = "Import rsx";
		} else if (GeneralData.language.equals("German")) {
			text = "Import rsx";
		} else {	// default: English
			text = "Import rsx";
		}
		int rVal = fileChooser(text);

		// Any other chooser result leaves the current view and project untouched.
		if (rVal == JFileChooser.APPROVE_OPTION) {
			estimator.view.deconstruct();
			final PleaseWaitView pwv = new PleaseWaitView(estimator);

			SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>(){

				@Override
				public Void doInBackground() {
					try {
						pwv.start(100);
						startImportRsx(jFileChooser, pwv);
					} catch (Exception e) {
						Log.logErr(e);
					}
					// These run after a success and after a logged failure alike, so a partly
					// imported project is still marked unsaved and loses its undo history.
					estimator.view.notSaved();
					estimator.view.cleanUndoRedo();
					// Force garbage collection now
					System.runFinalization();
					Runtime.getRuntime().gc();
					return null;
				}

			    @Override
			    public void done() {
			    	// SwingWorker calls done on the event dispatch thread after doInBackground
			    	// returns, so the estimate view is rebuilt there from the imported data.
			    	estimator.view.deconstruct();
			    	new EstimateView(estimator);
			    }};
		   worker.execute();
		}
	}

	/**
	 * Walks every "<dl22." opening tag inside dl2.compleet and builds one ProjectSpecification per
	 * recognised entry. The index i counts the inserted items, starting at 0.
	 */
	private void analyzeString(String text, PleaseWaitView pwv) {
		int beginPosition = 0;
		int endPosition = 0;
		String beginTestString = "";
		String endTestString = "";
		String number;

		int i = 0;
		int startIndex;

		startIndex = 0;
		// Both dl2.compleet tags must be present; a missing one makes indexOf return -1 and
		// substring throw. From here on, all positions are relative to the cut text.
		text = text.substring(text.indexOf("<dl2.compleet>"), 
				text.indexOf("</dl2.compleet>") + "</dl2.compleet>".length());

		// Index of the closing tag within the cut text, used as 100 percent of the scanned range.
		int progressEnd = text.indexOf("</dl2.compleet>");
		
		while(true) {
			
			// Maps the scan position onto 10..100: with startIndex 500 and progressEnd 1000 the
			// bar shows 10 + 45000/1000 = 55.
			pwv.setProgressBar(10 + startIndex*90/progressEnd);

			// Advance to the next "<dl22." tag in the text
			beginTestString = "<dl22.";
			beginPosition = text.indexOf(beginTestString, startIndex);
			startIndex = beginPosition;
			// The normal end: no further opening tag, so the method returns without the dialog at
			// the bottom.
			if (startIndex == -1) {
				// No more tags found: end the string processing
				return;
			}
			endTestString = "</dl22.";
			endPosition = text.indexOf(endTestString, startIndex);
			// An opening tag with no later closing "</dl22." tag ends the loop and shows the error
			// dialog.
			if (endPosition == -1) {
				break;
			}
			// Text from the current opening tag to the next closing tag; only its start is used,
			// for the prefix tests below.
			number = text.substring(startIndex, endPosition);
			Log.log(number);
			// Condition to determine field to read and fill in
			if (startIndex != -1 && text.indexOf("<dl22.resultaatsverpl", startIndex) == startIndex) {
				ProjectSpecification projectSpecification;
				projectSpecification = new ProjectSpecification(p.getCostTypeLibrary());
				
				// Each helper searches forward from this item's opening tag, so it reads the first
				// matching tag at or after it.
				number(projectSpecification, text, startIndex);
				description(projectSpecification, text, startIndex);
				unit(projectSpecification, text, startIndex);
				quantity(projectSpecification, text, startIndex);
				status(projectSpecification, text, startIndex);
				projectSpecification.setImportDataType("rsx");
				if(Integer.toString(projectSpecification.getNumber()).equals("471030")) {
					Log.logErr("number: " + projectSpecification.getNumber() + " -> Set log on");
				} else {
					Log.log("set log off");
				}
				Log.logErr("number: " + projectSpecification.getNumber() + " -> Set log on");

				// Items go to positions 0, 1, 2 ... in the order they are found.
				p.insert(i);
				p.set(i, projectSpecification);

				i++;
				// Jumps to this item's closing tag. Closing tags start with "</", so the next
				// search for "<dl22." moves past the whole item.
				startIndex = text.indexOf("</dl22.resultaatsverpl", startIndex);
				System.runFinalization();
				Runtime.getRuntime().gc();
			} else if(stringEquals(number, "<dl22.bpost.tussenhoofdnr>", 0)) {
				// Section heading
				ProjectSpecification projectSpecification;
				projectSpecification = new ProjectSpecification(p.getCostTypeLibrary());

				numberSection(projectSpecification, text, startIndex);
				description(projectSpecification, text, startIndex);
				projectSpecification.setUnit("");
				projectSpecification.setQuantity(BigDecimal.ZERO);
				projectSpecification.setStatus("S");
				p.insert(i);
				p.set(i, projectSpecification);

				i++;
				startIndex = text.indexOf("</dl22.bpost.tussenhoofd>", startIndex);
			} else if(stringEquals(number, "<dl22.staart.nr6", 0)) {
				ProjectSpecification projectSpecification;
				projectSpecification = new ProjectSpecification(p.getCostTypeLibrary());

				numberTail(projectSpecification, text, startIndex);
				description(projectSpecification, text, startIndex);
				unitTail(projectSpecification, text, startIndex);
				quantityTail(projectSpecification, text, startIndex);
				statusTail(projectSpecification, text, startIndex);
				projectSpecification.setImportDataType("rsx");

				p.insert(i);
				p.set(i, projectSpecification);

				i++;
				startIndex = text.indexOf("</dl22.staart.6cijfer", startIndex);
			} else if(stringEquals(number, "<dl22.staart.nr", 0)) {
				ProjectSpecification projectSpecification;
				projectSpecification = new ProjectSpecification(p.getCostTypeLibrary());

				numberStelpost(projectSpecification, text, startIndex);
				description(projectSpecification, text, startIndex);
				projectSpecification.setUnit("");
				projectSpecification.setQuantity(BigDecimal.ZERO);
				projectSpecification.setStatus("S");

				p.insert(i);
				p.set(i, projectSpecification);

				i++;
				startIndex = text.indexOf("</dl22.staart.", startIndex);
			} else {
				// An unrecognised tag: stepping one character keeps the next indexOf from finding
				// the same tag again.
				startIndex++;
			}
			// An item without its own closing tag ends the import like a missing "</dl22." does.
			if (startIndex == -1) {
				break;
			}
		}
		try {
			// Reached only by a break. rsxImportExceptionDialog always throws, and the throw is
			// caught here, so the method returns normally after the message.
			rsxImportExceptionDialog("Error: no endTestString found");
		} catch (Exception e) {
		}
	}
	/**
	 * Reads the item number between the bpost.nr6.0 tags.
	 */
	private void number(ProjectSpecification projectSpecification, String text, int startIndex) {
		String number = determineString("<dl22.bpost.nr6.0>", "</dl22.bpost.nr6.0>", text, startIndex) ;
		Log.logOn();
		Log.logErr(number);
		// Non-numeric text throws NumberFormatException, and a null from determineString throws on
		// trim. Either one reaches the catch in doInBackground and ends the import with the items
		// inserted so far.
		projectSpecification.setNumber(Integer.valueOf(number.trim()));
	}

	private void description(ProjectSpecification projectSpecification, String text, int startIndex) {
		String description = determineString("<romptekst>", "</romptekst>", text, startIndex);
		projectSpecification.setDescription(description);
	}

	/**
	 * The begin tag has no '>' so the element may carry attributes. For ` a="b">m2`
	 * determineString returns ` a="b">m2`, and cutting after the first '>' leaves "m2".
	 */
	private String unit(ProjectSpecification projectSpecification, String text, int startIndex) {
		String unit = determineString("<dl22.eenheid.res.verpl", "</dl22.eenheid.res.verpl", text, startIndex);
		unit = unit.substring(unit.indexOf(">") + 1, unit.length());
		projectSpecification.setUnit(unit);
		return unit;
	}

	/**
	 * Same attribute handling as unit. new BigDecimal throws NumberFormatException unless the
	 * remaining text is a plain decimal with no spaces.
	 */
	private void quantity(ProjectSpecification projectSpecification, String text, int startIndex) {
		String quantity = determineString("<dl22.hoev.res.verpl", "</dl22.hoev.res.verpl", text, startIndex);
		quantity = quantity.substring(quantity.indexOf(">") + 1, quantity.length());
		projectSpecification.setQuantity(new BigDecimal(quantity));
	}

	/**
	 * Takes the kenmerk attribute of the quantity tag; with no quantity tag after startIndex the
	 * status stays "".
	 */
	private void status(ProjectSpecification projectSpecification, String text, int startIndex) {
		String status = "";
		if (text.indexOf("<dl22.hoev.res.verpl", startIndex) != -1) {
			int i = text.indexOf("<dl22.hoev.res.verpl", startIndex);
			// Searches from the quantity tag itself. For `kenmerk="V">12</dl22.hoev.res.verpl`
			// this yields `V">12`, which the next step cuts to "V".
			status = determineString("kenmerk=\"", "</dl22.hoev.res.verpl", text, i);
			// Keep only the attribute value up to the closing quote
			status = status.substring(0, status.toLowerCase().indexOf("\""));
		}
		projectSpecification.setStatus(status);
	}

	/**
	 * Section number: the trimmed text between the tussenhoofdnr tags, parsed as an int.
	 */
	private void numberSection(ProjectSpecification projectSpecification, String text, int startIndex) {
		String number = determineString("<dl22.bpost.tussenhoofdnr>", "</dl22.bpost.tussenhoofdnr>", text, startIndex) ;
		projectSpecification.setNumber(Integer.valueOf(number.trim()));
	}
	/**
	 * Same as number but for tail entries; the opening tag may carry attributes, so the number
	 * starts after the first '>'.
	 */
	private void numberTail(ProjectSpecification projectSpecification, String text, int startIndex) {
		String number = determineString("<dl22.staart.nr6", "</dl22.staart.nr6", text, startIndex);
		number = number.substring(number.indexOf(">") + 1, number.length());
		projectSpecification.setNumber(Integer.valueOf(number.trim()));
	}
	/**
	 * Unit of a tail entry, taken after the first '>' just as in unit.
	 */
	private void unitTail(ProjectSpecification projectSpecification, String text, int startIndex) {
		String unit = determineString("<dl22.staart.eenheid", "</dl22.staart.eenheid", text, startIndex);
		unit = unit.substring(unit.toLowerCase().indexOf(">") + 1, unit.length());
		projectSpecification.setUnit(unit);
	}
	/**
	 * Quantity of a tail entry. It trims the value and also handles an empty self-closing element,
	 * which the non-tail quantity method does not.
	 */
	private void quantityTail(ProjectSpecification projectSpecification, String text, int startIndex) {
		String beginTestString = "<dl22.staart.hoev.res.verpl";
		String endTestString = "</dl22.staart.hoev.res.verpl";
		int beginPosition = text.indexOf(beginTestString, startIndex);
		if (beginPosition != -1) {
			String quantity = text.substring(beginPosition, text.length());
			// Sometimes no quantity
			if (quantity.indexOf(">") < quantity.indexOf("/>") || quantity.indexOf("/>") == -1) {
				int endPosition = quantity.indexOf(endTestString);
				if (endPosition != -1) {
					// Drops the tag name, then anything up to the '>' that closes the opening tag,
					// leaving only the element text.
					quantity = quantity.substring(beginTestString.length(), endPosition);
					quantity = quantity.substring(quantity.indexOf(">") + 1, quantity.length());
					quantity = quantity.trim();
					projectSpecification.setQuantity(new BigDecimal(quantity));
				} else {
					projectSpecification.setQuantity(BigDecimal.ZERO);
					try {
						rsxImportExceptionDialog("Error: no endTestString found: " + endTestString);
					} catch (Exception e) {
					}
				}

			} else {
				projectSpecification.setQuantity(BigDecimal.ZERO);
			}
		} else {
			// With no quantity tag at all, the quantity keeps whatever value the
			// ProjectSpecification constructor gave it.
			try {
				rsxImportExceptionDialog("Error: no beginTestString found 13");
			} catch (Exception e) {
			}
		}	
	}

	private void statusTail(ProjectSpecification projectSpecification, String text, int startIndex) {
		// If the tag is absent, i is -1; String.indexOf treats a negative start as 0, so the
		// kenmerk search then starts at the beginning of the text.
		int i = text.indexOf("<dl22.staart.hoev.res.verpl", startIndex);
		String status = determineString("kenmerk=\"", "</", text, i);
		// Keep only the attribute value up to the closing quote
		status = status.substring(0, status.toLowerCase().indexOf("\""));
		projectSpecification.setStatus(status);
	}
	
	/**
	 * Number for staart.nr entries that are not nr6 entries; the tag may carry attributes, so the
	 * number starts after the first '>'.
	 */
	private void numberStelpost(ProjectSpecification projectSpecification, String text, int startIndex) {
		String number = determineString("<dl22.staart.nr", "</dl22.staart.nr", text, startIndex);
		number = number.substring(number.indexOf(">") + 1, number.length());
		projectSpecification.setNumber(Integer.valueOf(number.trim()));
	}

	/**
	 * Must run before analyzeString: it stores the raw text, contract number and description on
	 * the project and calls database.editProject. Progress moves 5, 7, 10 between the steps.
	 */
	private void startImportRsx(JFileChooser jfc, PleaseWaitView pwv) throws Exception {
		File file = jfc.getSelectedFile();
		String text = readTextFile(file);
		pwv.setProgressBar(5);
		plib.get().setRsx(text);
		// Passing 1 takes the first occurrence. A missing tag yields searchString's error text,
		// which is then stored as the value.
		plib.get().setContractNumber(searchString("<raw.bestek.nr>", "</raw.bestek.nr>", text, 1));
		plib.get().setDescription(searchString("<raw.bestek.omschrijving>", "</raw.bestek.omschrijving>", text, 1));
		pwv.setProgressBar(7);
		database.editProject();
		pwv.setProgressBar(10);
		analyzeString(text, pwv);
	}

	/**
	 * Holder pairing a text with an index.
	 */
	class Item {
		String text = null;
		int index = 0;

		Item(String text, int index) {
			this.text = text;
			this.index = index;
		}
	}
	/**
	 * Holder for the text, unit, quantity and status lists of one line, plus its index; the short
	 * constructor leaves the last three lists null.
	 */
	class LinkedItem {
		LinkedList<String> strTekst = null;	// Line caption text
		LinkedList<String> strEenheid = null;	// Unit ("Eenheid" in Dutch)
		LinkedList<String> strHoeveelheid = null;	// Quantity ("Hoeveelheid" in Dutch)
		LinkedList<String> strAard = null;			// Status	
		int index = 0;

		LinkedItem(LinkedList<String> strTekst, int index) {
			this.strTekst = strTekst;
			this.index = index;
		}
		LinkedItem(LinkedList<String> strTekst, LinkedList<String> strEenheid, LinkedList<String> strHoeveelheid, LinkedList<String> strAard, int index) {
			this(strTekst, index);
			this.strEenheid = strEenheid;
			this.strHoeveelheid = strHoeveelheid;
			this.strAard = strAard;
		}
	}
	/**
	 * Returns the text between the first beginTestString at or after startIndex and the next
	 * endTestString after it. If either is missing, it shows the error dialog and returns null.
	 */
	private  String determineString (String beginTestString, String endTestString, String text, int startIndex) {
		int beginPosition = text.indexOf(beginTestString, startIndex);
		if (beginPosition != -1) {
			int endPosition = text.indexOf(endTestString, beginPosition);
			if (endPosition != -1) {
				// Decode the XML escaping in the text
				return noWhiteSpaces(removeTab(decodeRsxImportDescriptionFromXml(text.substring(beginPosition + beginTestString.length(), endPosition))));
			} else {
				try {
					rsxImportExceptionDialog("Error: no endTestString found");
				} catch (Exception e) {
				}
				return null;
			}
		} else {
			try {
				rsxImportExceptionDialog("Error: no beginTestString found 16");
			} catch (Exception e) {
			}
		}	
		return null;
	}
	
	/**
	 * Logs errString and shows a generic message; only Dutch has its own text, every other
	 * language gets English.
	 */
	private void rsxImportExceptionDialog(String errString) throws Exception {
		// Log the string in parameter errString
		Log.log(errString);
		if (GeneralData.language.equals("Dutch")) {
			JOptionPane.showMessageDialog(estimator,
					   "Rsx importeren uitzondering.\nRapporteer dit a.u.b. aan helpdesk@mail.example.\n", 
					   "Rsx importeren uitzondering", 
					   JOptionPane.PLAIN_MESSAGE);
		} else if (GeneralData.language.equals("Spanish")) {
			JOptionPane.showMessageDialog(estimator,
					   "Rsx import exception.\nPlease report this to helpdesk@mail.example.\n", 
					   "Rsx import exception", 
					   JOptionPane.PLAIN_MESSAGE);
		} else if (GeneralData.language.equals("Greek")) {
			JOptionPane.showMessageDialog(estimator,
					   "Rsx import exception.\nPlease report this to helpdesk@mail.example.\n", 
					   "Rsx import exception", 
					   JOptionPane.PLAIN_MESSAGE);
		} else if (GeneralData.language.equals("German")) {
			JOptionPane.showMessageDialog(estimator,
					   "Rsx import exception.\nPlease report this to helpdesk@mail.example.\n", 
					   "Rsx import exception", 
					   JOptionPane.PLAIN_MESSAGE);
		} else {	// default: English
			JOptionPane.showMessageDialog(estimator,
					   "Rsx import exception.\nPlease report this to helpdesk@mail.example.\n", 
					   "Rsx import exception", 
					   JOptionPane.PLAIN_MESSAGE);
		}
		// Always throws once the dialog is closed, which is why every caller wraps the call in a
		// try with an empty catch.
		throw new Exception("Something went wrong");
	}
	/**
	 * Turns XML entities back into characters, for example "&amp;" into "&" and "&lt;" into "<".
	 */
	private static String decodeRsxImportDescriptionFromXml(String description) {
		return StringEscapeUtils.unescapeXml(description);
	}
	/**
	 * Skips number-1 occurrences of beginTestString and returns the text between the number-th one
	 * and the next endTestString. Instead of null, it returns an error text.
	 */
	private static String searchString(String beginTestString, String endTestString, String line,
			int number) {
		int beginPosition = 0;
		int endPosition = 0;
		int count = 0;
		String str = line;

		/*
		 * See if beginTestString found. If next also beginTestString begin again
		 * with only interested in last beginTextString
		 */
		while (count != number) {
			/*
			 * If not found, return error string
			 */
			if (!str.matches("(?i).*" + beginTestString + ".*")) {
				return new String("Error: no beginTestString found");
			}

			count++;
			if (count == number) {
				// The presence test ignores case, but indexOf searches the lowercased text with
				// the tag as given, so the tags passed in must be lowercase.
				beginPosition = str.toLowerCase().indexOf(beginTestString);
				str = str.substring(beginPosition + beginTestString.length(), str.length());

				/*
				 * If endTestString not found, return error string
				 */
				if (!(str.matches("(?i).*" + endTestString + ".*"))) {
					return new String("Error: no endTestString found");
				}

				endPosition = str.toLowerCase().indexOf(endTestString);
				// Return the last string found
				return str.substring(0, endPosition);
			}

			beginPosition = str.toLowerCase().indexOf(beginTestString);
			str = str.substring(beginPosition + beginTestString.length(), str.length());
		}

		return new String("String searchString(String beginTestString, String endTestString, String line, int number): Error: unknown");
	}
	/**
	 * With startIndex 0, as at every call here, this is a prefix test: true when str1 starts with
	 * str2, false when str1 is shorter.
	 */
	private static boolean stringEquals(String str1, String str2, int startIndex) {
		if (str1.length() >= str2.length()) {	
			if (str1.substring(startIndex, str2.length()).equals(str2)) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
	/**
	 * Returns the whole file as one string decoded with the detected charset, or "" after an
	 * IOException, which is only logged.
	 */
	private static String readTextFile(File file) {
		String text = "";
			try {
				byte[] buf = new byte[4096];
				FileInputStream fis = new FileInputStream(file);
				UniversalDetector detector = new UniversalDetector(null);
				int nread;
				// Reading stops at end of file or once the detector is done; FileReader decodes
				// with the detected charset, or with the platform default when none is detected
				// or Java does not know it.
				while ((nread = fis.read(buf)) > 0 && !detector.isDone()) {
					detector.handleData(buf, 0, nread);
				}
				detector.dataEnd();
				String encoding = detector.getDetectedCharset();
				if (encoding != null) {
					Log.log("Detected encoding = " + encoding);
				} else {
					Log.log("No encoding detected.");
				}
				detector.reset();
				fis.close();
				FileReader fr = new FileReader(file, encoding != null && Charset.isSupported(encoding) ? Charset.forName(encoding) : Charset.defaultCharset());
				BufferedReader br = new BufferedReader(fr);
				String s = null;
				StringBuilder sb = null;
				sb = new StringBuilder();
				// readLine drops line terminators, so all lines are joined into one line and the
				// text holds no line breaks.
				while ((s = br.readLine()) != null) {
					sb.append(s);
				}
				fr.close();
				text = sb.toString();
				// UTF-16LE text decoded with another charset would give each ASCII character a
				// following '\0' char; dropping those chars leaves the ASCII text.
				if ("UTF-16LE".equals(encoding)) {
					// Remove the null characters left over from the UTF-16 encoding
					sb = new StringBuilder(text.length());
			        for (int j = 0; j < text.length(); j++) {
			            char ch = text.charAt(j);
			            if (ch != 0) sb.append(ch);
			        } 
			        text = sb.toString();
				} 
			} catch (IOException e) {
				Log.logErr(e);
			}
			return text;
	}

	/**
	 * Builds an indented text outline of dl3.compleet, followed by the inschrijvingsbiljet form
	 * lines.
	 */
	public static String deel3(Document doc) {
		String strDeel3 = "\n";
		Elements elements = doc.getElementsByTag("dl3.compleet");
		Element deel3 = elements.get(0);
		// Chapters of the first group hold paragraphs directly; chapters of the second group hold
		// sub-chapters that hold the paragraphs.
		String[] hfst = {"0109", "1099"};
		for(String hfstStr: hfst) {
			Elements hoofdstukken = deel3.getElementsByTag("bpl.hoofdstuk" + hfstStr);		
			for(Element hoofdstuk: hoofdstukken) {
				// Each get(0) throws IndexOutOfBoundsException when the tag is missing, so every
				// listed child tag is required.
				Element hoofdstukNummer = hoofdstuk.getElementsByTag("hoofdstuk.nr" + hfstStr).get(0);
				Element hoofdstukNaam = hoofdstuk.getElementsByTag("hoofdstuk.naam").get(0);
				Log.log();
				strDeel3 += "\n";
				Log.log(hoofdstukNummer.ownText() + "             " + hoofdstukNaam.ownText());
				if(hfstStr.equals(hfst[0])) {
					Elements paragrafen = hoofdstuk.getElementsByTag("bpl.paragraaf.hfd" + hfstStr);
					for(Element paragraaf: paragrafen) {
						Element paragraafNummer = paragraaf.getElementsByTag("paragraaf.nr2").get(0);
						Element paragraafNaam = paragraaf.getElementsByTag("paragraaf.naam").get(0);
						Log.log();
						strDeel3 += "\n";
						Log.log(hoofdstukNummer.ownText() + "  " + paragraafNummer.ownText() + "         " + paragraafNaam.ownText());
						strDeel3 += (hoofdstukNummer.ownText() + "  " + paragraafNummer.ownText() + "         " + paragraafNaam.ownText() + "\n");
						Elements artikels = paragraaf.getElementsByTag("bpl.artikel");
						for(Element artikel: artikels) {
							Element artikelNummer = artikel.getElementsByTag("artikel.nr").get(0);
							Element artikelNaam = artikel.getElementsByTag("artikel.hoofd").get(0);
							Log.log();
							strDeel3 += "\n";
							Log.log(hoofdstukNummer.ownText() + "  " + paragraafNummer.ownText() + "  " + artikelNummer.ownText() + "     " + artikelNaam.ownText());
							strDeel3 += (hoofdstukNummer.ownText() + "  " + paragraafNummer.ownText() + "  " + artikelNummer.ownText() + "     " + artikelNaam.ownText() + "\n");
							Elements leden = artikel.getElementsByTag("bpl.lid");
							for(Element lid: leden) {
								Element lidNummer = lid.getElementsByTag("lid.nr").get(0);
								Elements alineas = lid.getElementsByTag("alinea.paragraaf");
								// The first alinea of a lid starts with the lid number; the
								// following alineas are aligned under it with spaces only.
								boolean first = false;
								for(Element alinea: alineas) {
									if(first == false) {
										first = true;
										Log.log("            " + lidNummer.ownText()  + " " + inspring(alinea.ownText(), 15));
										strDeel3 += ("            " + lidNummer.ownText()  + " " + inspring(alinea.ownText(), 15) + "\n");
									} else {
										Log.log("               " + inspring(alinea.ownText(), 15));
										strDeel3 += ("               " + inspring(alinea.ownText(), 15) + "\n");
									}
								}
							}
						}
					}
				}
				if(hfstStr.equals(hfst[1])) {
					Elements deelHoofdstukken = hoofdstuk.getElementsByTag("bpl.deelhoofdstuk");
					for(Element deelHoofdstuk: deelHoofdstukken) {
						Element deelHoofdstukNummer = deelHoofdstuk.getElementsByTag("deelhoofdstuk.nr").get(0);
							// Paragraph numbers here come from paragraaf.nr1 and are printed right
							// after the sub-chapter number.
							Elements paragrafen = deelHoofdstuk.getElementsByTag("bpl.paragraaf.hfd" + hfstStr);
							for(Element paragraaf: paragrafen) {
							Element paragraafNummer = paragraaf.getElementsByTag("paragraaf.nr1").get(0);
							Element paragraafNaam = paragraaf.getElementsByTag("paragraaf.naam").get(0);
							Log.log();
							strDeel3 += "\n";
							Log.log(hoofdstukNummer.ownText() + "  " + deelHoofdstukNummer.ownText() + paragraafNummer.ownText() + "         " + paragraafNaam.ownText());
							strDeel3 += (hoofdstukNummer.ownText() + "  " + deelHoofdstukNummer.ownText() + paragraafNummer.ownText() + "         " + paragraafNaam.ownText() + "\n");
							Elements artikels = paragraaf.getElementsByTag("bpl.artikel");
							for(Element artikel: artikels) {
								Element artikelNummer = artikel.getElementsByTag("artikel.nr").get(0);
								Element artikelNaam = artikel.getElementsByTag("artikel.hoofd").get(0);
								Log.log();
								strDeel3 += "\n";
								Log.log(hoofdstukNummer.ownText() + "  " + deelHoofdstukNummer.ownText() + paragraafNummer.ownText() + "  " + artikelNummer.ownText() + "     " + inspring(artikelNaam.ownText(), 15));
								strDeel3 += (hoofdstukNummer.ownText() + "  " + deelHoofdstukNummer.ownText() + paragraafNummer.ownText() + "  " + artikelNummer.ownText() + "     " + artikelNaam.ownText() + "\n");
							
								Elements leden = artikel.getElementsByTag("bpl.lid");
								boolean firstLid = false;
								for(Element lid: leden) {
									if(firstLid == false) {
										firstLid = true;
									} else {
										Log.log();
										strDeel3 += "\n";
									}
									Element lidNummer = lid.getElementsByTag("lid.nr").get(0);
									Elements alineas = lid.getElementsByTag("alinea.paragraaf");
									boolean first = false;
									for(Element alinea: alineas) {
										if(first == false) {
											first = true;
											Log.log("            " + lidNummer.ownText()  + " " + inspring(alinea.ownText(), 15));
											strDeel3 += ("            " + lidNummer.ownText()  + " " + inspring(alinea.ownText(), 15) + "\n");
										} else {
											Log.log("               " + inspring(alinea.ownText(), 15));
											strDeel3 += ("               " + inspring(alinea.ownText(), 15) + "\n");
										}
									}
								}
							}
						}
					}
				}
			}
		}
			// Form section: each alinea becomes one line, built from fixed texts and fill-in
			// fields in child order.
			Element inschr = doc.getElementsByTag("inschrijvingsbiljet").get(0);
			Elements alineas = inschr.getElementsByTag("alinea.inschrijvingsdocument");
			for(Element alinea: alineas) {
				String inspring = "";
				// Indentation attribute is given in tenths
				Attributes attrAlinea = alinea.attributes();
				if(attrAlinea.size() > 0) {
					if (attrAlinea.hasKey("inspring")) {
						String inspringStr = attrAlinea.get("inspring");
						// The attribute is in tenths: "50" gives 50/10 = 5 leading spaces. A
						// non-numeric value throws NumberFormatException.
						int inspringInt = new Integer(inspringStr);
						inspringInt /= 10;
						inspring = new String(new char[inspringInt]).replace('\0', ' ');					
					}
				}

				Elements allElements = alinea.children();
				int max = allElements.size();

				String lineText = "";
				for(int i = 0; i < max; i++) {
					// jsoup getElementsByTag also matches the element itself, so this is true when
					// the child is, or contains, a fill-in element.
					if (allElements.get(i).getElementsByTag("hoofdcode.invultekst").size() != 0) {
						Element invulTekst = allElements.get(i);
						Attributes att = invulTekst.attributes();
						String addStr = "";
						if(att.size() > 0) {
							if (att.hasKey("invultype")) {
								// Appends a fixed text chosen by the invultype value; an unlisted
								// value adds nothing.
								if (att.get("invultype").equals("inschrijverbedrijfa")) {
									addStr += " Metselaar bv";
								}
								if (att.get("invultype").equals("inschrijverbedrijfb")) {
									addStr += " Timmer bv";
								}
								if (att.get("invultype").equals("inschrijverbedrijfc")) {
									addStr += " Van der Steen bv";
								}
								if (att.get("invultype").equals("inschrijverplaatsa")) {
									addStr += " Groningen";
								}
								if (att.get("invultype").equals("inschrijverplaatsb")) {
									addStr += " Amsterdam";
								}
								if (att.get("invultype").equals("inschrijverplaatsc")) {
									addStr += " Nijmegen";
								}
							}
						}
						lineText += invulTekst.text() + addStr;
					} else if (allElements.get(i).getElementsByTag("hoofdcode.vastetekst").size() != 0) {
						lineText += allElements.get(i).text();
					}
								
				}
				Log.log(inspring(inspring + lineText, 0));
				strDeel3 += inspring + lineText + "\n";
			}
							
			return strDeel3;
	}
	/**
	 * Wraps text so that each line fits in 80 columns after an indent of inspringInt. Continuation
	 * lines get that many spaces; the first line gets none, as callers add its prefix. inspringInt
	 * must stay below 80.
	 */
	private static String inspring(String inspringStr, int inspringInt) {
		String dummy = new String(inspringStr);
		String returnString = "";
		
		// Text that already fits is returned unchanged and the loop is skipped.
		if(dummy.length() + inspringInt <= 80) {
			returnString = dummy;
			dummy = "";
		}
		
		boolean first = true;
		
		// Wrap the text at the last space before column 80
		while(dummy.length() + inspringInt > 80) {
			// With indent 15 the width is 65. If the last space in the first 65 chars is at 60,
			// part becomes those 60 chars, point becomes 5, and dummy continues from that space at
			// 65-5 = 60.
			String part = dummy.substring(0, 80-inspringInt);
			int point = part.lastIndexOf(" ");
			// No space, or a space only at position 0: the line is cut hard at the full width,
			// splitting a word.
			if(point <= 0) {
				point = 0;
			} else {
				int remember = part.length() - point;
				part = part.substring(0, point);
				point = remember;
			}
			dummy = dummy.substring(80-inspringInt-point);
			if(first == false) {
				returnString += "\n" + spaces(inspringInt);
			} else first = false;
			returnString += part.trim();
		}
		// The rest left after the loop fits on one more indented line.
		if(dummy.length() > 0) {
			returnString += "\n" + spaces(inspringInt) + dummy.trim(); 
		}
				
		return returnString;
	}
	
	/**
	 * Builds the text of dl0.compleet: header, part name, then each non-empty alinea indented by 3
	 * and followed by a blank line.
	 */
	public static String deel0(Document doc) {
		String strDeel0 = "\n";
		Elements elements = doc.getElementsByTag("dl0.compleet");
		Element deel0 = elements.get(0);
		Element kopTekst = deel0.getElementsByTag("dlx.koptekst").get(0);
		Log.log(kopTekst.text());
		strDeel0 += kopTekst.text() + "\n";
		Log.log();
		strDeel0 += "\n";
		Element deelNaam = deel0.getElementsByTag("dlx.deel.naam").get(0);
		Log.log(deelNaam.text());
		strDeel0 += deelNaam.text() + "\n";
		Log.log();
		strDeel0 += "\n";
		Elements paragrafen = deel0.getElementsByTag("dlx.paragraaf");
		for(Element paragraaf: paragrafen) {
			// Paragraph numbers and names only go to the log; the returned text holds just the
			// alineas.
			String nummer = paragraaf.getElementsByTag("dlx.paragraafnummer").get(0).text();
			String naam = paragraaf.getElementsByTag("dlx.paragraafnaam").get(0).text();
			Log.log(nummer + " " + naam);
			Elements alineas = paragraaf.getElementsByTag("alinea.paragraaf");
			for(Element alinea: alineas) {
				if(!alinea.text().isEmpty()) {
					Log.log("   " + inspring(alinea.text(), 3));
					strDeel0 +=  "   " + inspring(alinea.text(), 3) + "\n";
					Log.log();
					strDeel0 += "\n";
				}
			}
		}
		return strDeel0;
	}
	
	/**
	 * Like deel0 for dl1.compleet, with indent 5. Paragraph headings go into the text, prefixed by
	 * the part-wide paragraafvoorloopnr.
	 */
	public static String deel1(Document doc) {
		String strDeel1 = "\n";
		Elements elements = doc.getElementsByTag("dl1.compleet");
		Element deel1 = elements.get(0);
		Element kopTekst = deel1.getElementsByTag("dlx.koptekst").get(0);
		Log.log(kopTekst.text());
		strDeel1 += kopTekst.text() + "\n";
		Log.log();
		strDeel1 += "\n";
		String paragraafvoorloopnr = deel1.getElementsByTag("dlx.paragraafvoorloopnr").get(0).text();
		Element deelNaam = deel1.getElementsByTag("dlx.deel.naam").get(0);
		Log.log(deelNaam.text());
		strDeel1 += deelNaam.text() + "\n";
		Log.log();
		strDeel1 += "\n";
		Elements paragrafen = deel1.getElementsByTag("dlx.paragraaf");
		for(Element paragraaf: paragrafen) {
			String nummer = paragraaf.getElementsByTag("dlx.paragraafnummer").get(0).text();
			String naam = paragraaf.getElementsByTag("dlx.paragraafnaam").get(0).text();
			Log.log(paragraafvoorloopnr + "." + nummer + " " + naam);
			// The heading starts at column 0, but wrapped continuation lines are indented by 5.
			strDeel1 += inspring(paragraafvoorloopnr + "." + nummer + " " + naam, 5) + "\n"; 
			Elements alineas = paragraaf.getElementsByTag("alinea.paragraaf");
			for(Element alinea: alineas) {
				if(!alinea.text().isEmpty()) {
					Log.log("     " + inspring(alinea.text(), 5));
					strDeel1 +=  "     " + inspring(alinea.text(), 5) + "\n";
					Log.log();
					strDeel1 += "\n";
				}
			}
		}
		return strDeel1;
	}
	/**
	 * Like deel0 for dl2.compleet, with paragraph number and name also written into the text.
	 */
	public static String deel2_1(Document doc) {
		String strDeel2 = "\n";
		Elements elements = doc.getElementsByTag("dl2.compleet");
		Element deel1 = elements.get(0);
		Element kopTekst = deel1.getElementsByTag("dlx.koptekst").get(0);
		Log.log(kopTekst.text());
		strDeel2 += kopTekst.text() + "\n";
		Log.log();
		strDeel2 += "\n";
		Element deelNaam = deel1.getElementsByTag("dlx.deel.naam").get(0);
		Log.log(deelNaam.text());
		strDeel2 += deelNaam.text() + "\n";
		Log.log();
		strDeel2 += "\n";
		Elements paragrafen = deel1.getElementsByTag("dlx.paragraaf");
		for(Element paragraaf: paragrafen) {
			String nummer = paragraaf.getElementsByTag("dlx.paragraafnummer").get(0).text();
			String naam = paragraaf.getElementsByTag("dlx.paragraafnaam").get(0).text();
			Log.log(nummer + " " + naam);
			strDeel2 += nummer + " " + naam + "\n"; 
			Elements alineas = paragraaf.getElementsByTag("alinea.paragraaf");
			for(Element alinea: alineas) {
				if(!alinea.text().isEmpty()) {
					Log.log("   " + inspring(alinea.text(), 3));
					strDeel2 +=  "   " + inspring(alinea.text(), 3) + "\n";
					Log.log();
					strDeel2 += "\n";
				}
			}
		}
		return strDeel2;
	}
	/**
	 * Returns numberOfSpaces spaces, or "" for zero or a negative count.
	 */
	private static String spaces(int numberOfSpaces) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < numberOfSpaces; i++) {
			sb.append(" ");
		}
		return sb.toString();
	}
	/**
	 * Used as a regex pattern by replaceAll; its characters have no special regex meaning, so it
	 * matches literally.
	 */
	private static String tabTag = "<tab />";
	private static String tab = "  ";
	private String removeTab(String text) {
		// Replace tab tags by spaces
		return text.replaceAll(tabTag, tab);
	}
	/**
	 * Non-blank text is returned untouched, leading and trailing whitespace included.
	 */
	private String noWhiteSpaces(String text) {
		// Take care of line without descriptions (=text strings)
		if (text.trim().length() > 0) {
			return text;
		} else {
			return "";
		}
	}
}
