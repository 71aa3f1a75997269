package com.cymetec.lib;

import com.cymetec.gui.C;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * JUnit runs these tests in name order, so the two-digit number after "test" sets the sequence. A
 * three-digit number such as test100 would sort before test20.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TestCymeTec {

	/**
	 * Gates each test by the number in its name. For example, execute[20] controls test20. There
	 * are 32 entries (indices 0 to 31), so a test numbered 32 or higher would throw
	 * ArrayIndexOutOfBoundsException. A false entry makes that test return at once, and JUnit then
	 * reports it as passed.
	 */
	private boolean[] execute = {
			true, true, true, true, 
			true, true, true, true, 
			true, true, true, true,
			true, true, true, true,
			true, true, true, true,
			true, true, true, true,
			true, true, true, true,
			true, true, true, true,
		};

	@Test
	// Copy a substantiation, edit a field of entry 99999 in table1, paste back into 99998 and step through undo and redo
	public void test20EntryCopySubstantiationLibraryEditOtherSpecification() {
		// The body asserts nothing itself. The test fails only if a called helper checks something
		// or throws.
		if (execute[20]) {
			Log.log();
			Log.logM(2);
			C cObject;
			// Each test starts its own application and exits it at the end, so no running instance
			// carries over between tests.
			cObject = startApplication();
			wait(cObject);
			selectProjectClick(cObject, 99998);

			home(cObject);
			// Only the first round calls home before copying. Later rounds copy from whatever
			// state the previous round left.
			copySubstantiation(cObject);

			moveToNumber(cObject, "table0", 99999);
			// The edit starts at column 0 of table1. Each Tab before typing moves one field to the
			// right.
			robotMove(cObject, "table1", 0, 1);
			// With no Tab first, "9999" goes into the first field.
			robotType("9999");
			// The closing Tab leaves the edited cell before anything is pasted.
			robotTabKey();
			// A one-second pause separates the edit from the following moves and paste.
			waitSec(1);
			// Entry 99998 is selected again before every paste, so each paste in this round aims
			// at the same entry whatever undo or redo did.
			moveToNumber(cObject, "table0", 99998);
			copySubstantiationBack(cObject);
			// Each round pastes four times: after the edit, after an undo, after a redo and after
			// a second undo. It ends on an undo.
			undo(cObject);
			moveToNumber(cObject, "table0", 99998);
			copySubstantiationBack(cObject);
			redo(cObject);
			moveToNumber(cObject, "table0", 99998);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99998);
			copySubstantiationBack(cObject);
			
			// This round copies without home or moveToNumber, unlike the first round.
			copySubstantiation(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 1);
			robotTabKey();
			// One Tab first, so "description" lands one field to the right of the "9999" edit.
			robotType("description");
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
			robotTabKey();
			robotTabKey();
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
			robotTabKey();
			robotTabKey();
			robotTabKey();
			// Three Tabs from column 0 put "unit" into the fourth field, counting from 1.
			robotType("unit");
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
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotTabKey();
			// Six Tabs reach the seventh field. Alt+Enter is pressed there before typing "N",
			// unlike the plain typing in the other rounds.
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

			// A two-second pause comes before the application exits.
			waitSec(2);
			exitApplication(cObject);
		}
	}

	@Test
	// Copy a substantiation, edit a field of entry 99998 in table1, paste back into 99999 and step through undo and redo
	public void test21EntryCopySubstantiationLibraryEditThisSpecification() {
		// Gated by execute[21]. This test mirrors test20 with 99998 and 99999 swapped: it edits
		// 99998 and pastes into 99999.
		if (execute[21]) {
			Log.log();
			Log.logM(2);
			C cObject;
			cObject = startApplication();
			wait(cObject);
			selectProjectClick(cObject, 99998);

			home(cObject);
			copySubstantiation(cObject);

			// The edit goes to 99998 here, while pastes go to 99999.
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 1);
			robotType("9999");
			robotTabKey();
			waitSec(1);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);
			redo(cObject);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);
			
			copySubstantiation(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 1);
			robotTabKey();
			robotType("description");
			robotTabKey();
			waitSec(1);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);
			redo(cObject);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);

			copySubstantiation(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 1);
			robotTabKey();
			robotTabKey();
			robotType("9999");
			robotTabKey();
			waitSec(1);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);
			redo(cObject);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);

			copySubstantiation(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 1);
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotType("unit");
			robotTabKey();
			waitSec(1);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);
			redo(cObject);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);

			copySubstantiation(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 1);
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotAltEnter();
			robotType("N");
			robotTabKey();
			waitSec(1);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);
			redo(cObject);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			copySubstantiationBack(cObject);

			waitSec(2);
			exitApplication(cObject);
		}
	}

	@Test
	// Copy a substantiation, edit a substantiation row of entry 99999 in table2, paste back into 99998 and step through undo and redo
	public void test22EntryCopySubstantiationLibraryEditOtherSubstantiation() {
		if (execute[22]) {
			Log.log();
			Log.logM(2);
			C cObject;
			cObject = startApplication();
			wait(cObject);
			selectProjectClick(cObject, 99998);

			home(cObject);
			copySubstantiation(cObject);

			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 1);
			// Unlike test20, the edit goes one level deeper, into table2, after positioning in
			// table1.
			robotMove(cObject, "table2", 0, 1);
			robotTabKey();
			robotType("description");
			robotTabKey();
			waitSec(1);
			moveToNumber(cObject, "table0", 99998);
			// Before every paste, table1 is set to position (0, 2) and table2 to (0, 3). The edit
			// was made at (0, 1) in both tables, so the paste target differs from the edited
			// position.
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			redo(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			
			copySubstantiation(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 1);
			robotMove(cObject, "table2", 0, 1);
			robotTabKey();
			robotTabKey();
			// Two Tabs in table2 reach the third field, counting from 1.
			robotType("9999");
			robotTabKey();
			waitSec(1);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			redo(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);

			copySubstantiation(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 1);
			robotMove(cObject, "table2", 0, 1);
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotType("9999");
			robotTabKey();
			waitSec(1);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			redo(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);

			copySubstantiation(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 1);
			robotMove(cObject, "table2", 0, 1);
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotTabKey();
			// Four Tabs put this "9999" into the fifth field. Together with the rounds before,
			// this gives three numeric fields edited in turn.
			robotType("9999");
			robotTabKey();
			waitSec(1);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			redo(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);

			copySubstantiation(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 1);
			robotMove(cObject, "table2", 0, 1);
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotTabKey();
			// In table2, "unit" needs six Tabs. In table1 of test20 it needed three, so the field
			// layouts of the two tables differ.
			robotType("unit");
			robotTabKey();
			waitSec(1);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			redo(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);

			waitSec(2);
			exitApplication(cObject);
		}
	}

	@Test
	// Copy a substantiation, edit a substantiation row of entry 99998 in table2, paste back into 99999 and step through undo and redo
	public void test23EntryCopySubstantiationLibraryThisOtherSubstantiation() {
		if (execute[23]) {
			Log.log();
			Log.logM(2);
			C cObject;
			cObject = startApplication();
			wait(cObject);
			selectProjectClick(cObject, 99998);

			home(cObject);
			copySubstantiation(cObject);

			// Gated by execute[23]. This test mirrors test22 with the entries swapped: the table2
			// edit goes to 99998 and the pastes go to 99999, at the same table positions as in
			// test22.
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 1);
			robotMove(cObject, "table2", 0, 1);
			robotTabKey();
			robotType("description");
			robotTabKey();
			waitSec(1);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			redo(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			
			copySubstantiation(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 1);
			robotMove(cObject, "table2", 0, 1);
			robotTabKey();
			robotTabKey();
			robotType("9999");
			robotTabKey();
			waitSec(1);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			redo(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);

			copySubstantiation(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 1);
			robotMove(cObject, "table2", 0, 1);
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotType("9999");
			robotTabKey();
			waitSec(1);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			redo(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);

			copySubstantiation(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 1);
			robotMove(cObject, "table2", 0, 1);
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotType("9999");
			robotTabKey();
			waitSec(1);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			redo(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);

			copySubstantiation(cObject);
			moveToNumber(cObject, "table0", 99998);
			robotMove(cObject, "table1", 0, 1);
			robotMove(cObject, "table2", 0, 1);
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotTabKey();
			robotType("unit");
			robotTabKey();
			waitSec(1);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			redo(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);
			undo(cObject);
			moveToNumber(cObject, "table0", 99999);
			robotMove(cObject, "table1", 0, 2);
			robotMove(cObject, "table2", 0, 3);
			copySubstantiationBack(cObject);

			waitSec(2);
			exitApplication(cObject);
		}
	}

}
