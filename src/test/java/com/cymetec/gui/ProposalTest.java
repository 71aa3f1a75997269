package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTable;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cymetec.lib.libraries.HTMLProposal;
import com.cymetec.lib.libraries.NumberLibrary;

/**
 * J53: proposals of a project are created through the insert form, renamed, deleted and shown in
 * the proposal library. J54: a proposal's text is copied onto another one. J55: the upper and
 * lower part are edited in DefaultProposalView, opened from the library and from the estimate,
 * with a contact inserted at the caret, saved, and kept over a restart.
 */
public class ProposalTest {

	private static C c;

	@BeforeClass
	public static void startProgram() {
		App.freshDatabase();
		c = App.start();
	}

	@AfterClass
	public static void exitProgram() {
		App.exit(c);
	}

	@Test
	public void proposalsAreCreatedRenamedDeletedAndKept() {
		App.menu(c, 10);
		App.openInsertForm(c);
		App.createProposal(c, 11, "Offer A");
		App.createProposal(c, 12, "Offer B");
		App.createProposal(c, 13, "Offer C");
		assertEquals("Offer B", description(12));
		App.edt(() -> c.view.table1.setValueAt("Offer B, revised", index(12), 1));
		select(13);
		App.click(c, "Delete");
		assertEquals(-1, row(13));

		c = App.restart(c);
		App.menu(c, 10);
		assertEquals("Offer A", description(11));
		assertEquals("Offer B, revised", description(12));
		assertEquals(-1, row(13));
		assertFalse(App.dialogs.contains("Error"));
	}

	@Test
	public void partsAreEditedWithAContactSavedAndKept() throws Exception {
		App.menu(c, 10);
		App.openInsertForm(c);
		App.createProposal(c, 21, "Offer D");
		select(21);
		App.click(c, "SelectUpperPart");
		assertTrue(c.view instanceof DefaultProposalView);
		App.edt(() -> {
			c.view.textpane.setCaretPosition(0);
			c.view.textpane.replaceSelection("Dear Sir,");
		});

		App.menu(c, 72);
		assertTrue(c.view instanceof ContactLibraryView);
		App.edt(() -> {
			JTable table = c.view.table0;
			int last = table.getRowCount() - 1;
			table.setValueAt("ACME BV", last, 0);
			table.setValueAt("J. Jansen", last, 1);
			table.setValueAt("Utrecht", last, 5);
			table.changeSelection(last, 0, false, false);
		});
		App.click(c, "Select");
		assertTrue(c.view instanceof DefaultProposalView);
		String upper = text(c.view.textpane.getDocument());
		assertTrue(upper, upper.matches("(?s)Dear Sir,\\s*ACME BV\\s*J\\. Jansen\\s*Utrecht\\s*"));
		App.menu(c, 16);
		// Read the part back from the database as the program loads it.
		App.edt(() -> c.database.getHTMLProposal(c.plib.getNumber(c.s0ProposalLibrary), 21, 0));
		assertTrue(text(proposal(21).getDocumentUpperPart()).contains("J. Jansen"));

		App.menu(c, 1);
		App.click(c, " l ");
		assertTrue(c.view instanceof DefaultProposalView);
		App.edt(() -> c.view.textpane.replaceSelection("Kind regards"));
		App.menu(c, 10);
		select(21);
		String shown = text(c.view.textpane.getDocument());
		assertTrue(shown, shown.matches("(?s)\\s*Dear Sir,.*Utrecht\\s*Kind regards\\s*"));

		c = App.restart(c);
		App.menu(c, 10);
		select(21);
		assertEquals(shown, text(c.view.textpane.getDocument()));
		assertFalse(App.dialogs.contains("Error"));
	}

	@Test
	public void textIsCopiedOntoAnotherProposalAndUndone() throws Exception {
		App.menu(c, 10);
		App.openInsertForm(c);
		App.createProposal(c, 31, "Source");
		App.createProposal(c, 32, "Target");
		writeUpperPart(31, "Source text");
		writeUpperPart(32, "Old target text");

		copy(31);
		select(32);
		App.click(c, "Paste");
		assertEquals("Source text", text(proposal(32).getDocumentUpperPart()).trim());
		assertEquals("Source text", text(c.view.textpane.getDocument()).trim());

		// Undo gives the target its old text back, also after a redo.
		for (int k = 0; k < 2; k++) {
			App.menu(c, 29);
			assertEquals("Old target text", text(proposal(32).getDocumentUpperPart()).trim());
			App.menu(c, 30);
			assertEquals("Source text", text(proposal(32).getDocumentUpperPart()).trim());
		}

		c = App.restart(c);
		App.menu(c, 10);
		assertEquals("Source text", text(proposal(32).getDocumentUpperPart()).trim());
	}

	@Test
	public void aCopiedProposalThatIsDeletedIsNotPasted() throws Exception {
		App.menu(c, 10);
		App.openInsertForm(c);
		App.createProposal(c, 51, "First");
		App.createProposal(c, 52, "Copied");
		App.createProposal(c, 53, "Target");
		writeUpperPart(51, "First text");
		writeUpperPart(53, "Target text");
		copy(52);
		App.click(c, "Delete");
		select(53);
		App.click(c, "Paste");
		assertEquals("Target text", text(proposal(53).getDocumentUpperPart()).trim());
	}

	/** J06 in the proposal library: after undo and redo of an insert the table shows the proposals as they are. */
	@Test
	public void insertIsUndoneAndRedoneOnScreen() {
		App.menu(c, 10);
		App.openInsertForm(c);
		App.createProposal(c, 9, "Undo test");
		App.click(c, "Undo");
		assertEquals(-1, row(9));
		assertShowsTheProposals();
		App.click(c, "Redo");
		assertEquals("Undo test", description(9));
		assertShowsTheProposals();
	}

	/** The proposal table has a row for each proposal and renders each of them. */
	private static void assertShowsTheProposals() {
		App.edt(() -> {
			JTable t = c.view.table1;
			assertEquals(proposals().size(), t.getRowCount());
			for (int r = 0; r < t.getRowCount(); r++)
				t.prepareRenderer(t.getCellRenderer(r, 1), r, 1);
		});
	}

	/** Opens the proposal's upper part from the library, replaces its text and goes back. */
	private static void writeUpperPart(int number, String text) {
		select(number);
		App.click(c, "SelectUpperPart");
		App.edt(() -> {
			c.view.textpane.selectAll();
			c.view.textpane.replaceSelection(text);
		});
		App.menu(c, 10);
	}

	/** Selects the proposal, puts the focus on the proposal table and clicks Copy. */
	private static void copy(int number) {
		select(number);
		App.edt(() -> c.view.table1.requestFocusInWindow());
		App.waitFor("focus on the proposals", () -> c.view.tableFocusListener.focus == 1);
		App.click(c, "Copy");
	}

	private static void select(int number) {
		App.edt(() -> c.view.table1.changeSelection(index(number), 1, false, false));
	}

	private static NumberLibrary<?> proposals() {
		return (NumberLibrary<?>) c.plib.getSub(c.s0ProposalLibrary);
	}

	private static int row(int number) {
		return App.get(() -> proposals().lookUpIndex(number));
	}

	private static int index(int number) {
		return proposals().lookUpIndex(number);
	}

	private static HTMLProposal proposal(int number) {
		return App.get(() -> (HTMLProposal) proposals().getByNumber(number));
	}

	private static String description(int number) {
		return App.get(() -> (String) c.view.table1.getValueAt(index(number), 1));
	}

	private static String text(Document document) throws BadLocationException {
		return App.get(() -> document.getText(0, document.getLength()));
	}
}
