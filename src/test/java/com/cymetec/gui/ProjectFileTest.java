package com.cymetec.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cymetec.lib.libraries.CostTypeLibrary;
import com.cymetec.lib.libraries.HTMLProposal;
import com.cymetec.lib.libraries.HTMLProposalLibrary;
import com.cymetec.lib.libraries.Project;

/**
 * J29/J30: File › Export writes the open project to a .ser file, and File › Import reads it back
 * into the open project: rows, cost lines, notes, dimpads and project cost types, also after a
 * restart. The project has a proposal, so its project data in the file carries HTML documents.
 */
public class ProjectFileTest {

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
	public void exportedProjectIsImportedBackAndKeptAfterRestart() throws Exception {
		fillProject();
		File dir = Files.createTempDirectory("ser").toFile();
		App.answer(new File(dir, "job"));
		App.menu(c, 19); // File › Export
		File file = new File(dir, "job.ser");
		assertTrue(file.isFile());

		App.edt(() -> {
			c.view.table0.setValueAt("Changed", 0, 1);
			c.view.table0.setValueAt("30", c.p.size(), 0);
			c.view.ta.setText("Other note");
		});
		importFile(file);
		assertProject();
		c = App.restart(c);
		assertProject();
	}

	/**
	 * One project cost type (in a project cost group), two rows, a cost line, a note and a dimpad
	 * cell on the first, and a proposal stored as ProposalLibraryView stores it.
	 */
	private static void fillProject() {
		App.edt(() -> {
			CostTypeLibrary types = c.p.getCostTypeLibrary();
			types.getCostGroupLibrary().insert(0);
			types.getCostGroupLibrary().setNumber(0, 10);
			types.getCostGroupLibrary().setDescription(0, "Earthworks");
			c.database.insertProjectCostGroup(10);
			types.insert(0);
			types.setNumber(0, 1001);
			types.setDescription(0, "Digger");
			types.setPrice(0, new BigDecimal("85.50"));
			types.setUnit(0, "h");
			types.setCostGroupNumber(0, 10);
			c.database.insertProjectCostType(1001);
			c.view.table0.setValueAt("10", 0, 0);
			c.view.table0.setValueAt("Excavate", 0, 1);
			c.view.table0.setValueAt(new BigDecimal("12.5"), 0, 2);
			c.view.table0.setValueAt("m3", 0, 3);
			c.view.table1.setValueAt("1001", 0, 0);
			c.view.ta.setText("Dig carefully");
			c.view.table3.setValueAt("7", 1, 1);
			c.view.table0.setValueAt("20", 1, 0);
			c.view.table0.setValueAt("Backfill", 1, 1);
			HTMLProposal proposal = new HTMLProposal();
			proposal.setNumber(1);
			proposal.setProjectNumber(c.plib.getNumber(c.plib.activeIndex));
			proposal.setDescription("Offer");
			((HTMLProposalLibrary) c.plib.getSub(c.plib.activeIndex)).insertByOrder(proposal);
			c.database.insertHTMLProposalLibrary(proposal, c.plib.getNumber(c.plib.activeIndex));
		});
	}

	private static void importFile(File file) {
		View before = c.view;
		App.answer(file);
		App.menu(c, 18); // File › Import
		App.waitFor("the import", () -> c.view instanceof EstimateView && c.view != before);
	}

	private static void assertProject() {
		App.edt(() -> {
			Project p = c.p;
			assertEquals(2, p.size());
			assertEquals(10, p.getNumber(0));
			assertEquals("Excavate", p.getDescription(0));
			assertEquals(0, new BigDecimal("12.5").compareTo(p.getQuantity(0)));
			assertEquals("m3", p.getUnit(0));
			assertEquals("Dig carefully", p.getNote(0));
			assertEquals(7.0, p.get(0).getCell(1, 1).getNumericCellValue(), 0);
			assertEquals(1, p.getSubstantiation(0).size());
			assertEquals(1001, p.getCostTypeNumber(0, 0));
			assertEquals(0, new BigDecimal("1068.75").compareTo(p.getTotal(0)));
			assertEquals("Backfill", p.getDescription(1));
			assertEquals(1, p.getCostTypeLibrary().size());
			assertEquals("Digger", p.getCostTypeLibrary().getDescription(0));
			assertEquals(10, p.getCostTypeLibrary().getCostGroupNumber(0));
			assertEquals("Earthworks", p.getCostGroupLibrary().getDescription(0));
		});
	}
}
