package com.cymetec.lib;

import com.cymetec.gui.C;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// UI test scenarios that drive the estimator application through robot input and
// menu actions.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TestCymeTec {
	/**
	 * One flag per test number, read as execute[N] by testN; a false entry makes that test return
	 * at once, and JUnit still reports it as passed. Index 31 is the highest a 32-entry array
	 * allows, so a test32 needs the array extended or it throws ArrayIndexOutOfBoundsException.
	 */
	private boolean execute[] = new boolean[] { 
			true,  true,  true,  true,  true,    true,  true,  true,  true,  true,   //10
			true,  true,  true,  true,  true,    true,  true,  true,  true,  true,   //20
			true,  true,  true,  true,  true,    true,  true,  true,  true,  true,   //30
			true,  true };                                                            //32
	
	/**
	 * Runs under NAME_ASCENDING, so the number after "test" sets execution order; that holds only
	 * while all numbers have the same digit count, since test100 would sort before test24.
	 */
	@Test
	public void test24EntryEstimateSpecification() {
		if (!execute[24]) return; Log.log(); Log.logM(2); //test24EntryEstimateSpecification
		// Each test starts its own application instance and exits it at the end; projects numbered
		// 99998, and in some tests 99999, must exist for the steps below to reach their rows.
		C cObject = startApplication();
		wait(cObject);
		
		selectProjectClick(cObject, 99998);
		home(cObject);
		// Column 0 of row 1; each later block reaches its field by the count of Tab presses from
		// column 0 (one for description, two for the second number, three for unit, six for the
		// field edited after Alt+Enter), so the counts must follow the column order of table0.
		robotMove(cObject, "table0", 0, 1);

		robotType("9999");
		// The Tab moves out of the cell, ending the edit before another row is selected; the
		// one-second pause gives the table time to apply it.
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		
		// Each check runs undo, redo, undo, selecting row 2 between them, so it ends on an undo
		// and the next block edits the same row again.
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, 2);
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 1);
		robotTabKey();
		robotType("description");
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);

		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, 2);
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 1);
		robotTabKey();
		robotTabKey();
		robotType("9999");
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, 2);
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 1);
		robotTabKey();
		robotTabKey();
		robotTabKey();
		robotType("unit");
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, 2);
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 1);
		robotTabKey();
		robotTabKey();
		robotTabKey();
		robotTabKey();
		robotTabKey();
		robotTabKey();
		robotAltEnter();
		robotType("n");
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, 2);
		openProjectLibrary(cObject); undo(cObject);

		waitSec(2);
		exitApplication(cObject);
	}
	
	@Test
	public void test25EntryEstimateSubstantiation() {
		if (!execute[25]) return; Log.log(); Log.logM(2); //test25EntryEstimateSubstantiation
		C cObject = startApplication();
		wait(cObject);
		
		selectProjectClick(cObject, 99998);
		home(cObject);
		robotMove(cObject, "table0", 0, 1);
		// The pause after selecting a table0 row lets table1 refill with that entry's rows before
		// a cell in it is targeted; test27 reads that same list as p.getSub(1).
		waitSec(1);
		robotMove(cObject, "table1", 0, 1);

		robotType("1000");
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 1);
		waitSec(1);
		robotMove(cObject, "table1", 0, 1);
		robotType("1010");
		robotTabKey();

		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);

		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 1);
		waitSec(1);
		robotMove(cObject, "table1", 0, 1);
		// In table1 the description is one Tab from column 0, the numbers two, three and four
		// Tabs, and unit six.
		robotTabKey();
		robotType("description");
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);

		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 1);
		waitSec(1);
		robotMove(cObject, "table1", 0, 1);
		robotTabKey();
		robotTabKey();
		robotType("9999");
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);

		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 1);
		waitSec(1);
		robotMove(cObject, "table1", 0, 1);
		robotTabKey();
		robotTabKey();
		robotTabKey();
		robotType("9999");
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);

		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 1);
		waitSec(1);
		robotMove(cObject, "table1", 0, 1);
		robotTabKey();
		robotTabKey();
		robotTabKey();
		robotTabKey();
		robotType("9999");
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);

		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 1);
		waitSec(1);
		robotMove(cObject, "table1", 0, 1);
		robotTabKey();
		robotTabKey();
		robotTabKey();
		robotTabKey();
		robotTabKey();
		robotTabKey();
		robotType("unit");
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);

		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		openProjectLibrary(cObject); undo(cObject);
		
		waitSec(2);
		exitApplication(cObject);
	}

	@Test
	public void test26EntryEstimateSpecificationLastRow() {
		if (!execute[26]) return; Log.log(); Log.logM(2); //test26EntryEstimateSpecificationLastRow
		C cObject = startApplication();
		wait(cObject);
		
		selectProjectClick(cObject, 99998);
		home(cObject);

		// The edited cell is row p.size() and the parking row is p.size()-2; with 10 entries it
		// edits row 10 and parks on row 8, so the project needs at least two entries to keep that
		// index non-negative.
		int lastRow = cObject.p.size();
		robotMove(cObject, "table0", 0, lastRow);

		robotType("9999");
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, lastRow-2);
		
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, lastRow-2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, lastRow-2);
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, lastRow);
		robotTabKey();
		robotType("description");
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, lastRow-2);

		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, lastRow-2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, lastRow-2);
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, lastRow);
		robotTabKey();
		robotTabKey();
		robotType("9999");
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, lastRow-2);
		
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, lastRow-2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, lastRow-2);
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, lastRow);
		robotTabKey();
		robotTabKey();
		robotTabKey();
		robotType("unit");
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, lastRow-2);
		
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, lastRow-2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, lastRow-2);
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, lastRow);
		robotTabKey();
		robotTabKey();
		robotTabKey();
		robotTabKey();
		robotTabKey();
		robotTabKey();
		robotAltEnter();
		robotType("n");
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, lastRow-2);
		
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, lastRow-2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, lastRow-2);
		openProjectLibrary(cObject); undo(cObject);

		waitSec(2);
		exitApplication(cObject);
	}
	
	@Test
	public void test27EntryEstimateSubstantiationLastRow() {
		if (!execute[27]) return; Log.log(); Log.logM(2); //test27EntryEstimateSubstantiationLastRow
		C cObject = startApplication();
		wait(cObject);
		
		selectProjectClick(cObject, 99998);
		home(cObject);

		// Size of the list under entry 1, which is the table0 row selected next, so lastRow
		// addresses the final row shown in table1; it is read once, before any edit.
		int lastRow = cObject.p.getSub(1).size();
		robotMove(cObject, "table0", 0, 1);
		waitSec(1);
		robotMove(cObject, "table1", 0, lastRow);

		robotType("1000");
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 1);
		waitSec(1);
		robotMove(cObject, "table1", 0, lastRow);
		robotType("1010");
		robotTabKey();

		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);

		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, 2);
		robotMove(cObject, "table1", 0, 2);
		openProjectLibrary(cObject); undo(cObject);
		
		waitSec(2);
		exitApplication(cObject);
	}
	
	@Test
	public void test28EntryEstimateSpecificationSpreadsheet() {
		if (!execute[28]) return; Log.log(); Log.logM(2); //test28EntryEstimateSpecificationSpreadsheet
		C cObject = startApplication();
		wait(cObject);
		
		selectProjectClick(cObject, 99998);
		home(cObject);
		robotMove(cObject, "table0", 0, 1);
		
		waitSec(1);
		// After the spreadsheet button, the edit goes through table3 at column 1, row 1, instead
		// of table0.
		clickButton(cObject, "spreadsheetButton");
		waitSec(1);
		
		robotMove(cObject, "table3", 1, 1);
		
		robotType("9999");
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, 2);
		openProjectLibrary(cObject); undo(cObject);
		
		waitSec(2);
		exitApplication(cObject);
	}

	@Test
	public void test29EntryProposalLibraryProject() {
		if (!execute[29]) return; Log.log(); Log.logM(2); //test29EntryProposalLibraryProject
		C cObject = startApplication();
		wait(cObject);
		selectProjectClick(cObject, 99998);
		openProposalLibrary(cObject);

		// Row of project 99999 in the proposal library, looked up instead of fixed, so the test
		// follows wherever that project sorts; every edit returns to this row.
		int row = cObject.plib.lookUpIndex(99999);
		
		robotMove(cObject, "table0", 0, row);
		waitSec(1);
		robotTabKey(); robotType("contract#"); robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, 2);
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, row);
		waitSec(1);
		robotTabKey(); robotTabKey(); robotType("description"); robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);

		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, 2);
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, row);
		waitSec(1);
		// Shift+Tab leaves the client cell by moving back instead of forward.
		robotTabKey(); robotTabKey(); robotTabKey(); robotType("client"); robotShiftTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		
		openProjectLibrary(cObject); undo(cObject);
		robotMove(cObject, "table0", 0, 2);
		openProjectLibrary(cObject); redo(cObject);
		robotMove(cObject, "table0", 0, 2);
		openProjectLibrary(cObject); undo(cObject);

		waitSec(2);
		exitApplication(cObject);
	}
	
	@Test
	public void test30EntryProposalLibraryProposal() {
		if (!execute[30]) return; Log.log(); Log.logM(2); //test30EntryProposalLibraryProposal
		C cObject = startApplication();
		wait(cObject);
		openProposalLibrary(cObject);
		selectProjectProposal(cObject, 99998);

		int row = cObject.plib.lookUpIndex(99998);
		robotMove(cObject, "table0", 0, row);
		waitSec(1);
		// Any existing proposals are cleared with Ctrl+A and Delete so table1 holds exactly the
		// four inserted below; the later moves to rows 1 and 3 rely on that count.
		if (cObject.plib.getSub(cObject.s0ProposalLibrary).size() != 0) {
			robotMove(cObject, "table1", 0, 0);
			robotCtrlA();
			waitSec(2);
			robotDelete();
			waitSec(2);
		}
		// Inserted out of numeric order; which proposal lands at rows 1 and 3 depends on how
		// table1 orders them.
		insertProposal(cObject, "0", "proposal 0");
		insertProposal(cObject, "3", "proposal 3");
		insertProposal(cObject, "2", "proposal 2");
		insertProposal(cObject, "1", "proposal 1");
		robotMove(cObject, "table1", 0, 1);
		waitSec(1);
		robotTabKey(); robotType("description"); robotShiftTabKey();
		waitSec(1);
		robotMove(cObject, "table1", 0, 3);
		
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		waitSec(1);
		robotMove(cObject, "table1", 0, 0);
		
		waitSec(1);
		openProjectLibrary(cObject); undo(cObject);
		waitSec(1);
		robotMove(cObject, "table1", 0, 3);
		
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		waitSec(1);
		robotMove(cObject, "table1", 0, 0);
		
		waitSec(1);
		openProjectLibrary(cObject); redo(cObject);
		waitSec(1);
		robotMove(cObject, "table1", 0, 3);
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		waitSec(1);
		robotMove(cObject, "table1", 0, 0);
		
		waitSec(1);
		openProjectLibrary(cObject); undo(cObject);
		
		waitSec(2);
		exitApplication(cObject);

	}
	
	@Test
	public void test31EntryCopySubstantiationLibraryEditOtherSpecification() {
		if (!execute[31]) return; Log.log(); Log.logM(2); //test31EntryCopySubstantiationLibraryEditOtherSpecification
		C cObject = startApplication();
		wait(cObject);

		selectProjectClick(cObject, 99998);
		home(cObject);

		// Each block copies a substantiation, edits it under project 99999, returns to 99998 and
		// copies it back before every undo and redo, and once more after the final undo.
		copySubstantiation(cObject);
		moveToNumber(cObject, "table0", 99999);
		robotMove(cObject, "table1", 0, 1);

		robotType("9999");
		robotTabKey();
		waitSec(1);
		moveToNumber(cObject, "table0", 99998);

		copySubstantiationBack(cObject);
		undo(cObject);
		moveToNumber(cObject, "table0", 99998);
		copySubstantiationBack(cObject);
		redo(cObject);
		moveToNumber(cObject, "table0", 99998);
		copySubstantiationBack(cObject);
		undo(cObject);
		moveToNumber(cObject, "table0", 99998);
		copySubstantiationBack(cObject);
		
		copySubstantiation(cObject);
		moveToNumber(cObject, "table0", 99999);
		robotMove(cObject, "table1", 0, 1);
		robotTabKey(); robotType("description"); robotTabKey();
		waitSec(1);
		moveToNumber(cObject, "table0", 99998);

		copySubstantiationBack(cObject);
		undo(cObject);
		moveToNumber(cObject, "table0", 99998);
		copySubstantiationBack(cObject);
		redo(cObject);
		moveToNumber(cObject, "table0", 99998);
		copySubstantiationBack(cObject);
		undo(cObject);
		moveToNumber(cObject, "table0", 99998);
		copySubstantiationBack(cObject);

		copySubstantiation(cObject);
		moveToNumber(cObject, "table0", 99999);
		robotMove(cObject, "table1", 0, 1);
		// Same Tab counts as in table1 of test25: two for the second number, three for unit, six
		// for the field edited after Alt+Enter.
		robotTabKey(); robotTabKey(); robotType("9999"); robotTabKey();
		waitSec(1);
		moveToNumber(cObject, "table0", 99998);

		copySubstantiationBack(cObject);
		undo(cObject);
		moveToNumber(cObject, "table0", 99998);
		copySubstantiationBack(cObject);
		redo(cObject);
		moveToNumber(cObject, "table0", 99998);
		copySubstantiationBack(cObject);
		undo(cObject);
		moveToNumber(cObject, "table0", 99998);
		copySubstantiationBack(cObject);

		copySubstantiation(cObject);
		moveToNumber(cObject, "table0", 99999);
		robotMove(cObject, "table1", 0, 1);
		robotTabKey(); robotTabKey(); robotTabKey(); robotType("unit"); robotTabKey();
		waitSec(1);
		moveToNumber(cObject, "table0", 99998);

		copySubstantiationBack(cObject);
		undo(cObject);
		moveToNumber(cObject, "table0", 99998);
		copySubstantiationBack(cObject);
		redo(cObject);
		moveToNumber(cObject, "table0", 99998);
		copySubstantiationBack(cObject);
		undo(cObject);
		moveToNumber(cObject, "table0", 99998);
		copySubstantiationBack(cObject);

		copySubstantiation(cObject);
		moveToNumber(cObject, "table0", 99999);
		robotMove(cObject, "table1", 0, 1);
		robotTabKey(); robotTabKey(); robotTabKey(); robotTabKey(); robotTabKey();
		robotTabKey();
		robotAltEnter();
		robotType("N");
		robotTabKey();
		waitSec(1);
		moveToNumber(cObject, "table0", 99998);

		copySubstantiationBack(cObject);
		undo(cObject);
		moveToNumber(cObject, "table0", 99998);
		copySubstantiationBack(cObject);
		redo(cObject);
		moveToNumber(cObject, "table0", 99998);
		copySubstantiationBack(cObject);
		undo(cObject);
		moveToNumber(cObject, "table0", 99998);
		copySubstantiationBack(cObject);

		waitSec(2);
		exitApplication(cObject);
	}
}
