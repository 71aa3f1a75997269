package com.cymetec.lib.print;

import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cymetec.gui.App;
import com.cymetec.gui.C;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.libraries.CostTypeLibrary;
import com.cymetec.lib.libraries.HTMLProposal;
import com.cymetec.lib.libraries.HTMLProposalLibrary;

/**
 * J34–J38: each item of the Print menu prints the open project through the print dialog onto
 * pages that hold its rows and totals, and for the proposals their texts.
 */
public class PrintTest {

	private static C c;
	/** The project total as the program formats it. */
	private static String total;

	@BeforeClass
	public static void startProgram() throws Exception {
		App.freshDatabase();
		c = App.start();
		fillProject();
		RecordingPrinterJob.install();
	}

	@AfterClass
	public static void exitProgram() {
		App.exit(c);
	}

	@Test
	public void estimatePortraitHoldsRowsCostLinesAndTotal() {
		String text = print(24);
		assertContains(text, "Excavate", "Digger", "Finishing", "Total", total);
	}

	@Test
	public void estimateLandscapeHoldsRowsCostLinesAndTotal() {
		String text = print(25);
		assertContains(text, "Excavate", "Digger", "Finishing", "Total", total);
	}

	@Test
	public void rawProposalHoldsFrontPageRowsAndTotal() {
		String text = print(26);
		assertContains(text, "Inschrijvingsstaat", "Excavate", "Finishing", "SUBTOTAAL", "De inschrijver(s),", total);
	}

	@Test
	public void proposalHoldsUpperPartRowsAndLowerPart() {
		String text = print(27);
		assertContains(text, "Dear client, we offer:", "Excavate", "Finishing", total, "Kind regards");
		assertTrue(text, text.indexOf("Dear client") < text.indexOf("Excavate") && text.indexOf(total) < text.indexOf("Kind regards"));
	}

	@Test
	public void simpleProposalHoldsRowsAndContractSum() {
		String text = print(28);
		assertContains(text, "Excavate", "Finishing", "Contract sum", total);
	}

	/**
	 * A project cost type; a row with a cost line on it and a section row; a logo; and a proposal
	 * with an upper and a lower part, which is the selected one (project 0, proposal 0).
	 */
	private static void fillProject() {
		App.edt(() -> {
			CostTypeLibrary types = c.p.getCostTypeLibrary();
			types.insert(0);
			types.setNumber(0, 1001);
			types.setDescription(0, "Digger");
			types.setPrice(0, new BigDecimal("85.50"));
			types.setUnit(0, "h");
			c.database.insertProjectCostType(1001);
			c.view.table0.setValueAt("10", 0, 0);
			c.view.table0.setValueAt("Excavate", 0, 1);
			c.view.table0.setValueAt(new BigDecimal("12.5"), 0, 2);
			c.view.table0.setValueAt("m3", 0, 3);
			c.view.table1.setValueAt("1001", 0, 0);
			c.view.table0.setValueAt("20", 1, 0);
			c.view.table0.setValueAt("Finishing", 1, 1);
			c.view.table0.setValueAt("S", 1, 6);
			HTMLProposal proposal = new HTMLProposal();
			proposal.setNumber(1);
			proposal.setDescription("Offer");
			try {
				proposal.getHTMLEditorKitUpperPart().read(new StringReader("<html><body><p>Dear client, we offer:</p></body></html>"), proposal.getDocumentUpperPart(), 0);
				proposal.getHTMLEditorKitLowerPart().read(new StringReader("<html><body><p>Kind regards</p></body></html>"), proposal.getDocumentLowerPart(), 0);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			((HTMLProposalLibrary) c.plib.getSub(c.plib.activeIndex)).insertByOrder(proposal);
			GeneralData.logo = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
			total = String.format("%,.2f", c.p.proposalTotal());
		});
	}

	/** Clicks the menu item and the print dialog's Print button, and returns the text of the printed pages. */
	private static String print(int item) {
		RecordingPrinterJob.pages.clear();
		// The JDK's print dialog speaks the default locale, which InitializeView set.
		App.answer(Locale.getDefault().getLanguage().equals("de") ? "Drucken" : "Print");
		App.menu(c, item);
		assertTrue("nothing printed; dialogs: " + App.dialogs, !RecordingPrinterJob.pages.isEmpty());
		return RecordingPrinterJob.text();
	}

	private static void assertContains(String text, String... parts) {
		for (String part : parts)
			assertTrue(part + " not in:\n" + text, text.contains(part));
	}
}
