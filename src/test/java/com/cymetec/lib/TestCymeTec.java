/*
 * Drives the running Estimator through the real keyboard and mouse with java.awt.Robot, in a JUnit
 * class whose tests run in name order and each check their switch in the execute array first. A
 * test starts the program with startApplication, switches views through the System menu helpers,
 * finds table rows by looking numbers up in the program's libraries, and then sends arrow keys,
 * Alt-Enter, typed text and button clicks to whatever holds the keyboard focus. Private view
 * fields such as table0, insertTable and the toolbar buttons are reached by reflection through
 * getField and clickButton. Fixed sleeps and polling loops give the event thread time to act
 * between steps, and each test ends with exitApplication.
 */
package com.cymetec.lib;

import com.cymetec.gui.C;
import com.cymetec.gui.button.JButtonNavigation;
import com.cymetec.gui.button.JToggleButtonNavigation;
import com.cymetec.gui.tableeditor.JTableEditor;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.Assert;
import org.junit.FixMethodOrder;
import org.junit.runners.MethodSorters;
import com.cymetec.gui.View;
import com.cymetec.lib.libraries.Element;
import com.cymetec.lib.libraries.NumberLibrary;
import javax.swing.JComboBox;
import com.cymetec.gui.ContactLibraryView;
import com.cymetec.gui.CopySubstantiationView;
import com.cymetec.gui.DefaultCostGroupLibraryView;
import com.cymetec.gui.DefaultCostTypeLibraryView;
import com.cymetec.gui.EstimateView;
import com.cymetec.gui.Images;
import com.cymetec.gui.Menu;
import com.cymetec.gui.ProjectCostGroupLibraryView;
import com.cymetec.gui.ProjectCostTypeLibraryView;
import com.cymetec.gui.ProjectDataView;
import com.cymetec.gui.ProjectLibraryView;
import com.cymetec.gui.ProposalLibraryView;
import com.cymetec.gui.RAWFrontpageProposalView;
import javax.swing.MenuSelectionManager;
import org.junit.Test;

/**
 * NAME_ASCENDING makes JUnit run the tests in method-name order, and later tests depend on earlier
 * ones: test03 creates projects 99999 and 99998, test04 to test06 fill the cost libraries and the
 * estimate of 99999, and test07 onward copy from or edit those two projects. The two-digit numbers
 * keep name order equal to numeric order, so test08 runs before test20 and test29 before test30.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TestCymeTec {

	/**
	 * One switch per test, indexed by the number in the test's name; a test whose entry is false
	 * returns at once and passes without doing anything. Being an instance field, it is built anew
	 * for each test, since JUnit 4 creates a new instance of the class for every test method.
	 */
	private boolean execute[] = {
	true,	//0
	true,	//1
	true,	//2
	true,	//3
	true,	//4
	true,	//5
	true,	//6
	true,	//7
	true,	//8
	true,	//9
	true,	//10
	true,	//11
	true,	//12
	true,	//13
	true,	//14
	true,	//15
	true,	//16
	true,	//17
	true,	//18
	true,	//19
	true,	//20
	true, 	//21
	true,	//22
	true,	//23
	true,	//24
	true,	//25
	true,	//26
	true,	//27
	true,	//28
	true,	//29
	true,	//30
	true,	//31
	};
	

	/**
	 * Sleeps about s seconds in one-second steps; s of zero or less returns at once. An interrupt
	 * is caught and the thread's interrupted flag set again, so every later Thread.sleep in the
	 * loop throws immediately and the remaining seconds pass without waiting.
	 */
	private static void waitSec(int s) {
		for (int i = 0; i < s; i++) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Sleeps s times for one millisecond rather than once for s milliseconds; each Thread.sleep
	 * can last longer than asked, depending on the platform's timer, so waitMilliSec(10) may take
	 * noticeably more than 10 ms. Interrupts are handled as in waitSec.
	 */
	private static void waitMilliSec(int s) {
		for (int i = 0; i < s; i++) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Pauses a test until someone closes a modal message box: showMessageDialog blocks the calling
	 * test thread until the dialog is dismissed, with two seconds of sleep on either side. It
	 * overloads Object.wait rather than overriding it, since Object's forms take no argument or
	 * only timeouts. With nobody at the screen the test stays blocked at this call.
	 */
	public void wait(C cObject) {
		waitSec(2);
		JOptionPane.showMessageDialog(cObject, "Eggs are not supposed to be green.");
		waitSec(2);
	}

	/**
	 * A TimerTask whose run only logs and sleeps 20 seconds; startTime schedules a fresh instance
	 * of it. As a non-static inner class every instance needs an enclosing TestCymeTec, which new
	 * MyTimerTask() inside startTime takes from the instance the current task belongs to.
	 */
	public class MyTimerTask extends TimerTask {

		/**
		 * Runs a new task on a daemon Timer at a fixed rate of once per 10 seconds, starting at
		 * once, blocks the caller for two minutes and then cancels the timer. java.util.Timer has
		 * one thread, so each 20-second run delays the next and fixed-rate scheduling runs the
		 * late ones back to back until cancel. Afterwards it builds an option pane with no option
		 * buttons and a dialog for it.
		 */
		public void startTime(C cObject) {
			TimerTask timerTask = new MyTimerTask();
			// true makes the timer thread a daemon, so it cannot keep the JVM alive if the caller
			// ends before cancel.
			Timer timer = new Timer(true);
			timer.scheduleAtFixedRate(timerTask, 0, 10000);
			System.out.println("TimerTask started");
			try {
				Thread.sleep(120000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// cancel stops future runs; a run already inside its 20-second sleep finishes on the
			// timer thread.
			timer.cancel();
			System.out.println("TimerTask cancelled");
			try {
				// the dialog is created but never made visible; its value is read after a fixed delay
				JOptionPane opt = new JOptionPane("Application already running", JOptionPane.INFORMATION_MESSAGE,
						JOptionPane.YES_NO_CANCEL_OPTION, null, new Object[0]);
				JDialog dialog = opt.createDialog(cObject, "Title");
				Thread.sleep(30000);
				String myString = "";
				// Only a String value is logged; any other kind of value leaves myString empty and
				// is not logged.
				if (opt.getValue() instanceof String) {
					myString = (String) opt.getValue();
					Log.log(myString);
				}
				dialog.dispose();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Logs start and end around a 20-second sleep; the whole run happens on the Timer's single
		 * thread, so later runs of the same timer wait meanwhile.
		 */
		@Override
		public void run() {
			System.out.println("Timer task started at:" + new Date());
			completeTask();
			System.out.println("Timer task finished at:" + new Date());
		}

		private void completeTask() {
			try {
				// An interrupt here is only printed; the interrupted flag is not restored, unlike
				// in waitSec.
				Thread.sleep(20000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Clicks a toolbar button named by its field, looked up first in the view class's superclass
	 * and then in the one above it; the view class itself is not searched, unlike in getField.
	 * doClick fires the button's action on the calling thread without moving the mouse. Only
	 * JButtonNavigation and JToggleButtonNavigation fields are clicked; a field of any other type
	 * is read and left alone, and reflection errors are printed, not rethrown.
	 */
	public void clickButton(C cObject, String field) {
		Field f = null;
		try {
			f = cObject.view.getClass().getSuperclass().getDeclaredField(field);
		} catch (Exception e0) {
			try {
				f = cObject.view.getClass().getSuperclass().getSuperclass().getDeclaredField(field);
			} catch (Exception e) {
			}
		}
		f.setAccessible(true);
		try {
			if (f.get(cObject.view) instanceof JButtonNavigation) {
				JButtonNavigation insertButton = (JButtonNavigation) f.get(cObject.view);
				insertButton.doClick();
			} else if (f.get(cObject.view) instanceof JToggleButtonNavigation) {
				JToggleButtonNavigation insertButton = (JToggleButtonNavigation) f.get(cObject.view);
				insertButton.doClick();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads a private field of the current view by reflection. The first class that declares the
	 * name wins, so a field in the view class hides one of the same name in its superclasses.
	 * setAccessible lifts the private access check before the read. A failed read is printed and
	 * null is returned. Every call logs the field name, which ties later log lines to the
	 * component asked for.
	 */
	private Object getField(C cObject, String field) {
		Log.log();
		Log.logM(2);
	
		Log.log("field: ", field);
		Field f = null;
		Object object = null;
		
		// look the field up in the view class and then in its two superclasses
		try {
			f = cObject.view.getClass().getDeclaredField(field);
		} catch (Exception e) {
			Log.log("err0");
			try {
				f = cObject.view.getClass().getSuperclass().getDeclaredField(field);
			} catch (Exception e1) {
				Log.log("err1");
				try {
					f = cObject.view.getClass().getSuperclass().getSuperclass().getDeclaredField(field);
					// When the field is found only in the second superclass, the two earlier
					// lookup failures are still printed.
					e.printStackTrace();
					e1.printStackTrace();
				} catch (Exception e2) {
					Log.log("err2");
					e.printStackTrace();
					e1.printStackTrace();
					e2.printStackTrace();
				}
			}
		}
		f.setAccessible(true);
		
		try {
			object = f.get(cObject.view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}


	/**
	 * Presses and releases the Down arrow n times through a new Robot; waitForIdle before each
	 * press lets the event queue drain, so the previous key has been handled before the next is
	 * sent. The keys go to whichever component has the system keyboard focus, not to a chosen
	 * table. Creating a Robot throws in a headless environment; that is caught and printed, and no
	 * key is sent.
	 */
	public void robotDown(int n) {
		Log.log();
		Log.logM(2);
		
		try {
			Robot robot = new Robot();
			for (int i = 0; i < n; i++) {
				robot.waitForIdle();
				robot.delay(2);
				robot.keyPress(KeyEvent.VK_DOWN);
				robot.delay(1);
				robot.keyRelease(KeyEvent.VK_DOWN);
				robot.delay(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as robotDown with the Up arrow; the four-argument robotMove uses the pair to close a
	 * row difference.
	 */
	public void robotUp(int n) {
		Log.log();
		Log.logM(2);
		
		try {
			Robot robot = new Robot();
			for (int i = 0; i < n; i++) {
				robot.waitForIdle();
				robot.delay(2);
				robot.keyPress(KeyEvent.VK_UP);
				robot.delay(1);
				robot.keyRelease(KeyEvent.VK_UP);
				robot.delay(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Right arrow n times; the insert helpers press it after typing each value to move on to the
	 * next column, and robotMove uses it to close a column difference.
	 */
	public void robotRight(int n) {
		Log.log();
		Log.logM(2);
		
		try {
			Robot robot = new Robot();
			for (int i = 0; i < n; i++) {
				robot.waitForIdle();
				robot.delay(2);
				robot.keyPress(KeyEvent.VK_RIGHT);
				robot.delay(1);
				robot.keyRelease(KeyEvent.VK_RIGHT);
				robot.delay(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Left arrow n times; robotSelect pairs one Right with one Left so that the selection rests on
	 * the start cell before Shift extends it.
	 */
	public void robotLeft(int n) {
		Log.log();
		Log.logM(2);
		
		try {
			Robot robot = new Robot();
			for (int i = 0; i < n; i++) {
				robot.waitForIdle();
				robot.delay(2);
				robot.keyPress(KeyEvent.VK_LEFT);
				robot.delay(1);
				robot.keyRelease(KeyEvent.VK_LEFT);
				robot.delay(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Presses Home once. In a JTable the standard Swing binding for Home moves the selection to
	 * the first column of the current row, so robotMove presses it while regaining focus and then
	 * reads where the selection really is.
	 */
	public void robotHome() {
		Log.log();
		Log.logM(2);
		
		try {
			Robot robot = new Robot();
			robot.waitForIdle();
			robot.delay(2);
			robot.keyPress(KeyEvent.VK_HOME);
			robot.delay(1);
			robot.keyRelease(KeyEvent.VK_HOME);
			robot.delay(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ctrl-Down n times, with Control held around the arrow and a one-second pause after each
	 * chord, longer than after the plain arrows. The tests send it after placing the selection in
	 * table0 and before they move in table1 or table2, and Ctrl-Up to come back.
	 */
	public void robotCtrlDown(int n) {
		Log.log();
		Log.logM(2);
		
		try {
			Robot robot = new Robot();
			for (int i = 0; i < n; i++) {
				robot.waitForIdle();
				robot.delay(1);
				robot.keyPress(KeyEvent.VK_CONTROL); 
				robot.delay(1);
				robot.keyPress(KeyEvent.VK_DOWN);
				robot.delay(1);
				robot.keyRelease(KeyEvent.VK_DOWN);
				robot.delay(1);
				robot.keyRelease(KeyEvent.VK_CONTROL); 
				robot.delay(1);
				waitSec(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ctrl-Up n times with Control held around the arrow; unlike robotCtrlDown there is no
	 * one-second pause after each chord.
	 */
	public void robotCtrlUp(int n) {
		Log.log();
		Log.logM(2);
		
		try {
			Robot robot = new Robot();
			for (int i = 0; i < n; i++) {
				robot.waitForIdle();
				robot.delay(1);
				robot.keyPress(KeyEvent.VK_CONTROL); 
				robot.delay(1);
				robot.keyPress(KeyEvent.VK_UP);
				robot.delay(1);
				robot.keyRelease(KeyEvent.VK_UP);
				robot.delay(1);
				robot.keyRelease(KeyEvent.VK_CONTROL); 
				robot.delay(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the arrow keys that take a selection from (col0,row0) to (col1,row1), rows first, then
	 * columns; for example from column 2, row 5 to column 0, row 3 it presses Up twice and Left
	 * twice. Equal coordinates send nothing. It does not check where the selection lands; the
	 * table version below rereads and repeats.
	 */
	public void robotMove(int col0, int row0, int col1, int row1) {
		Log.log();
		Log.logM(2);
		
		if (row1 > row0) {
			robotDown(row1 - row0);
		} else if (row0 > row1) {
			robotUp(row0 - row1);
		}
		if (col1 > col0) {
			robotRight(col1 - col0);
		} else if (col0 > col1) {
			robotLeft(col0 - col1);
		}
	}

	/**
	 * Gives the keyboard focus to a named table of the current view; requestFocus is only a
	 * request, so the next keys can still go elsewhere if the window is not active.
	 */
	public void robotSelectTable(C cObject, String tableStr) {
		Log.log();
		Log.logM(2);

		waitMilliSec(10);
		JTableEditor table = (JTableEditor) getField(cObject, tableStr);
		table.requestFocus();	
	}
	
	/**
	 * Resolves the table field by name on the current view and moves its selection; the short wait
	 * comes before the field is read from whatever view is current at that moment.
	 */
	public void robotMove(C cObject, String tableStr, int col1, int row1) {
		Log.log();
		Log.logM(2);

		waitMilliSec(10);
		JTableEditor table = (JTableEditor) getField(cObject, tableStr);
		robotMove(table, col1, row1);
	}

	
	/**
	 * Moves a table's selection to column col1, row1 with real key presses and does not return
	 * until the selection matches. It first brings the window forward and the table into focus,
	 * pressing Home on each focus attempt, then creates a selection if none exists. Each round
	 * reads the current cell, sends the arrow difference through the four-argument robotMove and
	 * rereads; focus is checked and taken back before and after each round.
	 */
	public void robotMove(JTableEditor table, int col1, int row1) {
		Log.log();
		Log.logM(2);
	
		try {
			waitMilliSec(1);
			JFrame frame = (JFrame) SwingUtilities.getRoot(table);
			if (frame != null) {
				// The frame is asked for focus only when it lacks it; when getRoot finds no frame
				// this step is skipped.
				if (!frame.hasFocus()) {
					frame.requestFocus();
					waitMilliSec(10);
				}
			}
			// A null table shows a blocking message and then calls System.exit(0), which ends the
			// JVM and with it every remaining test of the run.
			if (table == null) {
				Log.logErr("table equals null");
				Log.logErr(table);
				JOptionPane.showMessageDialog(frame, "System halt...");
				System.exit(0);
			}

			waitMilliSec(10);
			// Requests focus and presses Home until the table reports focus; there is no attempt
			// limit, so the call waits as long as focus never arrives.
			while (!table.hasFocus()) {
				table.requestFocus();
				robotHome();
				waitMilliSec(5);
			}
		
			int col;
			int row;
	
			col = table.getSelectedColumn();
			row = table.getSelectedRow();
			// getSelectedColumn and getSelectedRow return -1 when nothing is selected; one Right
			// press is sent so that a cell gets selected before the loop measures the distance to
			// the target.
			if (col == -1 || row == -1) {	
				robotRight(1);
				waitMilliSec(10);
				col = table.getSelectedColumn();
				row = table.getSelectedRow();
			}
			
			int i = 0;
			// col1 and row1 must lie inside the table, since this loop ends only when both
			// selected coordinates match the target exactly.
			while ((col != col1 || row != row1)) {	
				waitMilliSec(10);
				while (!table.hasFocus()) {
					table.requestFocus();
					waitMilliSec(5);
					robotHome();		
					waitMilliSec(5);
				}
				int curCol = table.getSelectedColumn();
				int curRow = table.getSelectedRow();
				robotMove(curCol, curRow, col1, row1);
				waitMilliSec(5);
				col = table.getSelectedColumn();
				row = table.getSelectedRow();
				i++;
				// i passes 10 on the eleventh round without reaching the cell; Alt is then tapped,
				// the counter starts again from 0 and the loop carries on.
				if (i > 10) {
					// tap Alt after repeated failed moves
					try {
						Robot robot = new Robot();
						robot.waitForIdle();
						robot.delay(1);
						robot.keyPress(KeyEvent.VK_ALT); 
						robot.delay(1);
						robot.keyRelease(KeyEvent.VK_ALT); 
						robot.delay(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					i = 0;
				}
				while (!table.hasFocus()) {
					table.requestFocus();
					waitMilliSec(5);
					robotHome();		
					waitMilliSec(5);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Selects a block of cells with the keyboard: moves to column x1, row y1, then holds Shift
	 * while pressing Right or Left |deltaX| times and Down or Up |deltaY| times, so the selection
	 * grows from the start cell. For example robotSelect(cObject, "table0", 0, 6, 0, 1) selects
	 * rows 6 and 7 in column 0. Shift is pressed and released even when both deltas are zero.
	 */
	public void robotSelect(C cObject, String tableStr, int x1, int y1, int deltaX, int deltaY) {
		Log.log();
		Log.logM(2);
	
		waitMilliSec(10);
		JTableEditor table = (JTableEditor) getField(cObject, tableStr);

		robotMove(table, x1, y1);
		// One step right and one back leave the selection on the start cell, set by a plain arrow
		// key, which the following Shift presses extend from.
		robotRight(1);
		robotLeft(1);
		
		try {
			Robot robot = new Robot();
			robot.waitForIdle();
			robot.delay(1);
			robot.keyPress(KeyEvent.VK_SHIFT); 
	
			if (deltaX > 0) {
				for (int i = 0; i < deltaX; i++) {
					robot.delay(1);
					robot.keyPress(KeyEvent.VK_RIGHT);
					robot.delay(1);
					robot.keyRelease(KeyEvent.VK_RIGHT);
					robot.delay(1);
				}
			}

			if (deltaX < 0) {
				for (int i = 0; i < Math.abs(deltaX); i++) {
					robot.delay(1);
					robot.keyPress(KeyEvent.VK_LEFT);
					robot.delay(1);
					robot.keyRelease(KeyEvent.VK_LEFT);
					robot.delay(1);
				}
			}

			if (deltaY > 0) {
				for (int i = 0; i < deltaY; i++) {
					robot.delay(1);
					robot.keyPress(KeyEvent.VK_DOWN);
					robot.delay(1);
					robot.keyRelease(KeyEvent.VK_DOWN);
					robot.delay(1);
				}
			}

			if (deltaY < 0) {
				for (int i = 0; i < Math.abs(deltaY); i++) {
					robot.delay(1);
					robot.keyPress(KeyEvent.VK_UP);
					robot.delay(1);
					robot.keyRelease(KeyEvent.VK_UP);
					robot.delay(1);
				}
			}

			robot.delay(1);
			robot.keyRelease(KeyEvent.VK_SHIFT); 
			robot.delay(1);
			waitSec(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Presses Delete once and waits a second; the clean and delete helpers send it after Ctrl-A or
	 * after moving to a row, and the key acts on whatever the focused table has selected.
	 */
	public void robotDelete() {
		Log.log();
		Log.logM(2);
	
		try {
			Robot robot = new Robot();
			robot.waitForIdle();
			robot.delay(1);
			robot.keyPress(KeyEvent.VK_DELETE);
			robot.delay(1);
			robot.keyRelease(KeyEvent.VK_DELETE);
			robot.delay(1);
			waitSec(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ctrl-A with Control held around A, then a one-second pause; in a focused JTable the standard
	 * binding selects all cells, which cleanProjectCostTypeLibrary, cleanEstimate and test30
	 * follow with Delete.
	 */
	public void robotCtrlA() {
		Log.log();
		Log.logM(2);
	
		try {
			Robot robot = new Robot();
			robot.waitForIdle();
			robot.delay(1);
			robot.keyPress(KeyEvent.VK_CONTROL); 
			robot.delay(1);
			robot.keyPress(KeyEvent.VK_A);
			robot.delay(1);
			robot.keyRelease(KeyEvent.VK_A);
			robot.delay(1);
			robot.keyRelease(KeyEvent.VK_CONTROL); 
			robot.delay(1);
			waitSec(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Alt-Enter with Alt held around Enter and a second's pause before and after. Unlike the other
	 * key helpers it turns on auto wait-for-idle, so the Robot waits for the event queue to drain
	 * after each of its actions. The tests press it on a cell before typing into it, and on
	 * particular insert form and library columns before checking that a row appeared, vanished or
	 * the view changed.
	 */
	public void robotAltEnter() {
		Log.log();
		Log.logM(2);
		
		Log.log("Alt-ENTER");
		try {
			waitSec(1);
			Robot robot = new Robot();
			robot.setAutoWaitForIdle(true);
			robot.delay(1);
			robot.keyPress(KeyEvent.VK_ALT);
			robot.delay(1);
			robot.keyPress(KeyEvent.VK_ENTER);
			robot.delay(1);
			robot.keyRelease(KeyEvent.VK_ENTER);
			robot.delay(1);
			robot.keyRelease(KeyEvent.VK_ALT);
			robot.delay(1);
			waitSec(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Enter once, then a second's pause; used to confirm the highlighted entry of an open combo
	 * box list and after stepping down the choices in insertSpecification.
	 */
	public void robotEnter() {
		Log.log();
		Log.logM(2);
		
		try {
			Robot robot = new Robot();
			robot.waitForIdle();
			robot.delay(1);
			robot.keyPress(KeyEvent.VK_ENTER);
			robot.delay(1);
			robot.keyRelease(KeyEvent.VK_ENTER);
			robot.delay(1);
			waitSec(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Types a string by mapping each character to a key code: digits and lower-case letters are
	 * pressed alone, upper-case letters with Shift through robotShiftKey, and space, '.', '+', '-'
	 * and '/' to their own keys. Any other character is skipped without notice, so "contract#"
	 * comes out as "contract". The result also depends on the keyboard layout in use, since Robot
	 * sends key codes, not characters.
	 */
	public void robotType(String str) {
		Log.log();
		Log.logM(2);
		
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
			case '0':
				robotKey(KeyEvent.VK_0);
				break;
			case '1':
				robotKey(KeyEvent.VK_1);
				break;
			case '2':
				robotKey(KeyEvent.VK_2);
				break;
			case '3':
				robotKey(KeyEvent.VK_3);
				break;
			case '4':
				robotKey(KeyEvent.VK_4);
				break;
			case '5':
				robotKey(KeyEvent.VK_5);
				break;
			case '6':
				robotKey(KeyEvent.VK_6);
				break;
			case '7':
				robotKey(KeyEvent.VK_7);
				break;
			case '8':
				robotKey(KeyEvent.VK_8);
				break;
			case '9':
				robotKey(KeyEvent.VK_9);
				break;

			case 'a':
				robotKey(KeyEvent.VK_A);
				break;
			case 'b':
				robotKey(KeyEvent.VK_B);
				break;
			case 'c':
				robotKey(KeyEvent.VK_C);
				break;
			case 'd':
				robotKey(KeyEvent.VK_D);
				break;
			case 'e':
				robotKey(KeyEvent.VK_E);
				break;
			case 'f':
				robotKey(KeyEvent.VK_F);
				break;
			case 'g':
				robotKey(KeyEvent.VK_G);
				break;
			case 'h':
				robotKey(KeyEvent.VK_H);
				break;
			case 'i':
				robotKey(KeyEvent.VK_I);
				break;
			case 'j':
				robotKey(KeyEvent.VK_J);
				break;
			case 'k':
				robotKey(KeyEvent.VK_K);
				break;
			case 'l':
				robotKey(KeyEvent.VK_L);
				break;
			case 'm':
				robotKey(KeyEvent.VK_M);
				break;
			case 'n':
				robotKey(KeyEvent.VK_N);
				break;
			case 'o':
				robotKey(KeyEvent.VK_O);
				break;
			case 'p':
				robotKey(KeyEvent.VK_P);
				break;
			case 'q':
				robotKey(KeyEvent.VK_Q);
				break;
			case 'r':
				robotKey(KeyEvent.VK_R);
				break;
			case 's':
				robotKey(KeyEvent.VK_S);
				break;
			case 't':
				robotKey(KeyEvent.VK_T);
				break;
			case 'u':
				robotKey(KeyEvent.VK_U);
				break;
			case 'v':
				robotKey(KeyEvent.VK_V);
				break;
			case 'w':
				robotKey(KeyEvent.VK_W);
				break;
			case 'x':
				robotKey(KeyEvent.VK_X);
				break;
			case 'y':
				robotKey(KeyEvent.VK_Y);
				break;
			case 'z':
				robotKey(KeyEvent.VK_Z);
				break;
			case 'A':
				robotShiftKey(KeyEvent.VK_A);
				break;
			case 'B':
				robotShiftKey(KeyEvent.VK_B);
				break;
			case 'C':
				robotShiftKey(KeyEvent.VK_C);
				break;
			case 'D':
				robotShiftKey(KeyEvent.VK_D);
				break;
			case 'E':
				robotShiftKey(KeyEvent.VK_E);
				break;
			case 'F':
				robotShiftKey(KeyEvent.VK_F);
				break;
			case 'G':
				robotShiftKey(KeyEvent.VK_G);
				break;
			case 'H':
				robotShiftKey(KeyEvent.VK_H);
				break;
			case 'I':
				robotShiftKey(KeyEvent.VK_I);
				break;
			case 'J':
				robotShiftKey(KeyEvent.VK_J);
				break;
			case 'K':
				robotShiftKey(KeyEvent.VK_K);
				break;
			case 'L':
				robotShiftKey(KeyEvent.VK_L);
				break;
			case 'M':
				robotShiftKey(KeyEvent.VK_M);
				break;
			case 'N':
				robotShiftKey(KeyEvent.VK_N);
				break;
			case 'O':
				robotShiftKey(KeyEvent.VK_O);
				break;
			case 'P':
				robotShiftKey(KeyEvent.VK_P);
				break;
			case 'Q':
				robotShiftKey(KeyEvent.VK_Q);
				break;
			case 'R':
				robotShiftKey(KeyEvent.VK_R);
				break;
			case 'S':
				robotShiftKey(KeyEvent.VK_S);
				break;
			case 'T':
				robotShiftKey(KeyEvent.VK_T);
				break;
			case 'U':
				robotShiftKey(KeyEvent.VK_U);
				break;
			case 'V':
				robotShiftKey(KeyEvent.VK_V);
				break;
			case 'W':
				robotShiftKey(KeyEvent.VK_W);
				break;
			case 'X':
				robotShiftKey(KeyEvent.VK_X);
				break;
			case 'Y':
				robotShiftKey(KeyEvent.VK_Y);
				break;
			case 'Z':
				robotShiftKey(KeyEvent.VK_Z);
				break;

			case ' ':
				robotKey(KeyEvent.VK_SPACE);
				break;
				
			// '.' is sent as the keypad decimal key, not the period key, so values such as "0.5"
			// and "650414.10" rely on how the focused field takes that key.
			case '.':
				robotKey(KeyEvent.VK_DECIMAL);
				break;
				
			// Robot.keyPress throws IllegalArgumentException for a key code the keyboard has no
			// key for; robotKey catches and prints it, and the '+' is then missing from the typed
			// text.
			case '+':
				robotKey(KeyEvent.VK_PLUS);
				break;
				
			case '-':
				robotKey(KeyEvent.VK_MINUS);
				break;

			case '/':
				robotKey(KeyEvent.VK_SLASH);
				break;
			}
		}
	}

	
	/**
	 * Presses and releases one key with a fresh Robot after waiting for idle; every character
	 * robotType sends goes through here or robotShiftKey, and any exception, including an invalid
	 * key code, is printed and the key skipped.
	 */
	public void robotKey(int vkKeyEvent) {
		Log.log();
		Log.logM(2);
		
		try {
			Robot robot = new Robot();
			robot.waitForIdle();
			robot.delay(1);
			robot.keyPress(vkKeyEvent);
			robot.delay(1);
			robot.keyRelease(vkKeyEvent);
			robot.delay(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Holds Shift around one key, giving upper-case letters, Shift-3 in robotNumberSignKey and
	 * Shift-Tab for moving back one cell.
	 */
	public void robotShiftKey(int vkKeyEvent) {
		Log.log();
		Log.logM(2);
		
		try {
			Robot robot = new Robot();
			robot.waitForIdle();
			robot.delay(1);
			robot.keyPress(KeyEvent.VK_SHIFT);
			robot.delay(1);
			robot.keyPress(vkKeyEvent);
			robot.delay(1);
			robot.keyRelease(vkKeyEvent);
			robot.delay(1);
			robot.keyRelease(KeyEvent.VK_SHIFT);
			robot.delay(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Types the number sign as Shift-3, which gives '#' on a US layout; other layouts put another
	 * character on that key.
	 */
	public void robotNumberSignKey() {
		Log.log();
		Log.logM(2);
		
		robotShiftKey(KeyEvent.VK_3);
	}

	/**
	 * Sends F2; in a JTable the standard Swing binding for F2 starts editing the selected cell.
	 */
	public void robotF2Key() {
		Log.log();
		Log.logM(2);
		
		robotKey(KeyEvent.VK_F2); 
	}

	/**
	 * Tab once; in a JTable the standard binding stops any edit in progress and moves to the next
	 * cell, wrapping to the next row at the end of a row. The entry tests press it after typing to
	 * commit the value, and several times in a row to reach a column.
	 */
	public void robotTabKey() {
		Log.log();
		Log.logM(2);
		
		try {
			Robot robot = new Robot();
			robot.waitForIdle();
			robot.delay(1);
			robot.keyPress(KeyEvent.VK_TAB);
			robot.delay(1);
			robot.keyRelease(KeyEvent.VK_TAB);
			robot.delay(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shift-Tab, moving one cell back; test29 and test30 use it to leave a cell they typed into.
	 */
	public void robotShiftTabKey() {
		Log.log();
		Log.logM(2);
		
		robotShiftKey(KeyEvent.VK_TAB);
	}
	
	/**
	 * Clicks a view's component with the real mouse: reads the named field, moves the pointer 10
	 * pixels right of and below its top-left corner on screen, waits a second and presses and
	 * releases the left button. The point must land on the component, so it has to be showing, at
	 * least 10 by 10 pixels and not covered; getLocationOnScreen throws
	 * IllegalComponentStateException for a component not showing, and that is not caught here.
	 */
	public void robotMoveMouseClickButton(C cObject, String field) {
		Log.log();
		Log.logM(2);
		Log.log("click button", field);
		
		JComponent button = (JComponent) getField(cObject, field);
		if (button != null) {
			Point pLoc = button.getLocationOnScreen(); 
			try {
				Robot robot = new Robot();
				robot.waitForIdle();
				robot.delay(1);
				robot.mouseMove(pLoc.x + 10, pLoc.y + 10);
				waitSec(1);
				int buttons = InputEvent.BUTTON1_MASK;
				robot.delay(1);
				robot.mousePress(buttons);
				robot.delay(1);
				robot.mouseRelease(buttons);
				robot.delay(1);
				waitSec(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// With the button null the compared value is always false, so this assertion fails the
			// test with the field's name in its message.
			Assert.assertEquals("Fail button " + field + " does not exist", true, (button != null));
			Log.log("button does not exists", field);
		}
	}

	/**
	 * Toggles the insert form of the current library view by clicking insertButton until
	 * isInsertFormOpened differs from its value before the first click, with at most 20 tries a
	 * second apart. The XOR assertion passes only when the state flipped: closed (false) before
	 * and open (true) after gives true. Called with the form already open it therefore closes it.
	 */
	public void robotInsertToolbarGenericView(C cObject) {
		Log.log();
		Log.logM(2);
		Log.log(1);
		boolean isInsertForm = cObject.view.getLib().isInsertFormOpened();
		int i = 0;
		while (isInsertForm == cObject.view.getLib().isInsertFormOpened() && i < 20) {
			Log.log(2);
			robotMoveMouseClickButton(cObject, "insertButton");
			waitSec(1);
			i++;
		}
		Assert.assertEquals("Insert button failed", true, isInsertForm ^ cObject.view.getLib().isInsertFormOpened());
	}
	
	/**
	 * Empties the active project's cost type library through its view: only when the library holds
	 * entries does it open the view, move to the first cell, select all with Ctrl-A and press
	 * Delete. The assertion reads the library object, not the table, so the deletion must have
	 * reached the model within robotDelete's one-second wait.
	 */
	public void cleanProjectCostTypeLibrary(C cObject) {
		Log.log();
		Log.logM(2);
		Log.log("cleanProjectCostTypeLibrary");

		if (cObject.p.getCostTypeLibrary().size() > 0) {
			openProjectCostTypeLibrary(cObject);
			robotMove(cObject, "table0", 0, 0);
			robotCtrlA();
			robotDelete();
		}
		Log.log("cObject.p.getCostTypeLibrary().size()", cObject.p.getCostTypeLibrary().size());
		Assert.assertEquals("Fail cost type library not empty", true, (cObject.p.getCostTypeLibrary().size() == 0));
	}



	//*******************************************************************************
	//* Clean Methods
	//*******************************************************************************
	
	public void cleanProjectCostGroupLibrary(C cObject){
		// Same steps as cleanProjectCostTypeLibrary for the project's cost group library; an
		// already empty library is only asserted, and a non-empty one leaves the cost group view
		// open.
		Log.log();
		Log.logM(2);
		
		if(cObject.p.getCostGroupLibrary().size()>0){
			openProjectCostGroupLibrary(cObject);
			robotMove(cObject,"table0",0,0);
			robotCtrlA();
			robotDelete();	
		}
		
		Log.log("cObject.p.getCostGroupLibrary().size()",cObject.p.getCostGroupLibrary().size());
		Assert.assertEquals("Fail cost group library not empty", true, cObject.p.getCostGroupLibrary().size()==0);
	}

	/**
	 * Clears the active project's estimate: goes back to the estimate view, moves to the first
	 * cell of table0, selects all and deletes. Nothing is asserted afterwards, and the estimate
	 * cleared is that of whichever project is active, so callers select the project first.
	 */
	public void cleanEstimate(C cObject){
		Log.log();
		Log.logM(2);
		home(cObject);
		robotMove(cObject,"table0",0,0);
		robotCtrlA();
		robotDelete();	
	}
	
	/**
	 * Chooses an entry of the view's jcb00 combo box by its text: field is compared with each
	 * element's toString, and the last match gives the target index j, which stays 0 when nothing
	 * matches. The box is clicked open with the mouse, Down or Up is pressed for the distance from
	 * the selected index to j, and Enter confirms. With entry 1 selected and the match at 4, Down
	 * is pressed three times.
	 */
	public void robotClickComboBox(C cObject, String field){
		Log.log();
		Log.logM(2);
		JComboBox<Element> comboBox=(JComboBox) getField(cObject, "jcb00");
		comboBox.getLocationOnScreen();
		if(comboBox!=null){
			int size=comboBox.getModel().getSize();
			int active=comboBox.getSelectedIndex();
			int j=0;
			for(int i=0; i<size; i++){
				Element element=(Element) comboBox.getModel().getElementAt(i);
				if(element.toString().equals(field)){
					j=i;
				}
			}
			Point point=comboBox.getLocationOnScreen();
			try{
				Robot robot=new Robot();
				robot.waitForIdle();
				robot.delay(1);
				robot.mouseMove(point.x+10,point.y+10);
				waitSec(1);
				//left mouse button
				int mask=16;
				robot.delay(1);
				robot.mousePress(mask);
				robot.delay(1);
				robot.mouseRelease(mask);
				robot.delay(1);
				waitSec(1);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			//move from the active entry to the matching entry
			if(active<j){
				robotDown(j-active);
			}
			else if(j<active){
				robotUp(active-j);
			}
			robotEnter();
		}
		Assert.assertEquals("Fail comboBox does not exist", true, comboBox!=null);
	}

	//****************************************************************************
	//* Delete
	//****************************************************************************

	
	public void deleteDefaultCostTypeAltEnter(C cObject, int costTypeNumber){
		// Deletes a default cost type from its library view: while the number still exists, for at
		// most 20 rounds, it finds the row with lookUpIndex, moves table0 to column 5 of that row
		// and presses Alt-Enter. The index is looked up afresh in every round. A number absent at
		// the start does nothing and asserts nothing. The final check reads the library of the
		// view now shown, so that view must still be the default cost type library.
		Log.log();
		Log.logM(2);
		Log.log("delete default cost type", costTypeNumber);
		if(cObject.defaultCostTypeLib.exists(costTypeNumber)){
			openDefaultCostTypeLibrary(cObject);
			for(int j=0; cObject.defaultCostTypeLib.exists(costTypeNumber) && j<20; j++){
				Log.log(costTypeNumber+" exists");
				int i=cObject.defaultCostTypeLib.lookUpIndex(costTypeNumber);
				robotMove(cObject,"table0",5,i);
				robotAltEnter();
				waitSec(1);
			}
			Assert.assertEquals("Fail deleteDefaultCostGroup", false, ((NumberLibrary)cObject.view.getLib()).exists(costTypeNumber));
		}
	}

	/**
	 * Same loop for the active project's cost type library, pressing Alt-Enter in column 6 and
	 * asserting on the project's library itself rather than on the shown view's.
	 */
	public void deleteProjectCostTypeAltEnter(C cObject, int costTypeNumber){
		Log.log();
		Log.logM(2);
		if(cObject.p.getCostTypeLibrary().exists(costTypeNumber)){
			openProjectCostTypeLibrary(cObject);
			for(int j=0; cObject.p.getCostTypeLibrary().exists(costTypeNumber) && j<20; j++){
				Log.log(costTypeNumber+" exists");
				int i=cObject.p.getCostTypeLibrary().lookUpIndex(costTypeNumber);
				robotMove(cObject,"table0",6,i);
				waitMilliSec(10);
				robotAltEnter();
				waitSec(1);
			}
			Assert.assertEquals("Fail deleteProjectCostType", false, cObject.p.getCostTypeLibrary().exists(costTypeNumber));
		}
	}

	/**
	 * Same loop for the default cost group library, pressing Alt-Enter in column 2 and asserting
	 * on the shown view's library.
	 */
	public void deleteDefaultCostGroupAltEnter(C cObject, int costGroupNumber){
		Log.log();
		Log.logM(2);
		if(cObject.defaultCostTypeLib.getCostGroupLibrary().exists(costGroupNumber)){
			openDefaultCostGroupLibrary(cObject);
			for(int j=0; cObject.defaultCostTypeLib.getCostGroupLibrary().exists(costGroupNumber) && j<20; j++){
				Log.log(costGroupNumber+" exists");
				int i=cObject.defaultCostTypeLib.getCostGroupLibrary().lookUpIndex(costGroupNumber);
				robotMove(cObject,"table0",2,i);
				waitMilliSec(10);
				robotAltEnter();
				waitSec(1);
			}
			Assert.assertEquals("Fail deleteDefaultCostGroup", false, ((NumberLibrary)cObject.view.getLib()).exists(costGroupNumber));
		}
	}

	/**
	 * Same loop for the project cost group library, pressing Alt-Enter in column 3 and asserting
	 * on the project's own library.
	 */
	public void deleteProjectCostGroupAltEnter(C cObject, int costGroupNumber){
		Log.log();
		Log.logM(2);
		Log.log("delete project cost group", costGroupNumber);
		if(cObject.p.getCostGroupLibrary().exists(costGroupNumber)){
			openProjectCostGroupLibrary(cObject);
			Log.log(costGroupNumber+" exists");
			for(int j=0; cObject.p.getCostGroupLibrary().exists(costGroupNumber) && j<20; j++){
				int i=cObject.p.getCostGroupLibrary().lookUpIndex(costGroupNumber);
				robotMove(cObject,"table0",3,i);
				waitMilliSec(10);
				robotAltEnter();
				waitSec(1);
			}
			Assert.assertEquals("Fail deleteDefaultCostGroup", false, cObject.p.getCostGroupLibrary().exists(costGroupNumber));
		}
	}

	/**
	 * Deletes a proposal in a single attempt: the first test makes sure s0ProposalLibrary is a
	 * valid index into plib before getSub reads it, and the proposal must exist. Its row is then
	 * selected in table1, column 0, and Delete pressed; the assertion checks that sublibrary
	 * directly.
	 */
	public void deleteProposal(C cObject, int number){
		Log.log();
		Log.logM(2);
		Log.log("delete proposal", number);
		if(cObject.s0ProposalLibrary<cObject.plib.size()&&((NumberLibrary)cObject.plib.getSub(cObject.s0ProposalLibrary)).exists(number)){
			openProposalLibrary(cObject);
			Log.log(number+" exists");
			int i=((NumberLibrary)cObject.plib.getSub(cObject.s0ProposalLibrary)).lookUpIndex(number);
			robotMove(cObject,"table1",0,i);
			waitMilliSec(10);
			robotDelete();
			waitSec(1);
			Assert.assertEquals("Fail delete proposal", false, ((NumberLibrary)cObject.plib.getSub(cObject.s0ProposalLibrary)).exists(number));
		}
	}

	/**
	 * Removes the fifteen cost type numbers the tests use, 1000 to 1070, 2000 to 2030, 7000, 9000
	 * and 9500, each through deleteProjectCostTypeAltEnter, so numbers already missing are
	 * skipped.
	 */
	public void testDeleteProjectCostTypeLibrary(C cObject){
		Log.log();
		Log.logM(2);
		
	openProjectCostTypeLibrary(cObject);
		
	deleteProjectCostTypeAltEnter(cObject, 1000);
	deleteProjectCostTypeAltEnter(cObject, 1010);
	deleteProjectCostTypeAltEnter(cObject, 1020);
	deleteProjectCostTypeAltEnter(cObject, 1030);
	deleteProjectCostTypeAltEnter(cObject, 1040);
	deleteProjectCostTypeAltEnter(cObject, 1050);
	deleteProjectCostTypeAltEnter(cObject, 1060);
	deleteProjectCostTypeAltEnter(cObject, 1070);
	deleteProjectCostTypeAltEnter(cObject, 2000);
	deleteProjectCostTypeAltEnter(cObject, 2010);
	deleteProjectCostTypeAltEnter(cObject, 2020);
	deleteProjectCostTypeAltEnter(cObject, 2030);
	deleteProjectCostTypeAltEnter(cObject, 7000);
	deleteProjectCostTypeAltEnter(cObject, 9000);
    deleteProjectCostTypeAltEnter(cObject, 9500);
	
	}

	/**
	 * Deletes project cost groups 10 to 50 in steps of ten and then asserts each is gone; the
	 * assertion inside deleteProjectCostGroupAltEnter runs only for numbers that existed, while
	 * these five run every time.
	 */
	public void testDeleteProjectCostGroupLibrary(C cObject){
		Log.log();
		Log.logM(2);
		
		openProjectCostGroupLibrary(cObject);

	deleteProjectCostGroupAltEnter(cObject, 10);
	deleteProjectCostGroupAltEnter(cObject, 20);
	deleteProjectCostGroupAltEnter(cObject, 30);
	deleteProjectCostGroupAltEnter(cObject, 40);
	deleteProjectCostGroupAltEnter(cObject, 50);
	
		Assert.assertEquals("Fail delete cost group", false, cObject.p.getCostGroupLibrary().exists(10));
		Assert.assertEquals("Fail delete cost group", false, cObject.p.getCostGroupLibrary().exists(20));
		Assert.assertEquals("Fail delete cost group", false, cObject.p.getCostGroupLibrary().exists(30));
		Assert.assertEquals("Fail delete cost group", false, cObject.p.getCostGroupLibrary().exists(40));
		Assert.assertEquals("Fail delete cost group", false, cObject.p.getCostGroupLibrary().exists(50));
	}

	

	//****************************************************************************
	//* Insert and Moves Methods
	//****************************************************************************

	public void robotMoveToNumberAndSelectDefaultCostType(C cObject,int number){
		// Picks a cost type in the library view the estimate has just switched to: looks the
		// number up in the shown view's library, moves table0 to column 6 of that row and presses
		// Alt-Enter. test06 first presses Alt-Enter in column 11 of table1 so that this view is
		// showing; an absent number sends nothing, and nothing is asserted.
		Log.log();
		Log.logM(2);
		
		waitSec(1);
		//move to number with click and select
		Log.log("move to number ",number);
		if(((NumberLibrary)cObject.view.getLib()).exists(number)){
			Log.log(number+" exists");
			int i=((NumberLibrary)cObject.view.getLib()).lookUpIndex(number);
			waitSec(1);
			robotMove(cObject,"table0",6,i);
			waitSec(1);
			robotAltEnter();
			waitSec(1);
		}
	}
		

	/**
	 * Project cost type version: instead of one move it repeats robotMove until table0's selection
	 * is exactly row i, column 7, then presses Alt-Enter every two seconds until cObject.view
	 * refers to a different view. Both loops have no limit, so an unreachable row or an Alt-Enter
	 * that never changes the view keeps the test waiting.
	 */
	public void robotMoveToNumberAndSelectProjectCostType(C cObject, int number){
		Log.log();
		Log.logM(2);
		
		waitSec(1);
		//move to number with click and select
		Log.log("move to number ",number);
		if(((NumberLibrary)cObject.view.getLib()).exists(number)){
			Log.log(number+" exists");
			int i=((NumberLibrary)cObject.view.getLib()).lookUpIndex(number);
			waitSec(1);
			while(cObject.view.table0.getSelectedRow()!=i||cObject.view.table0.getSelectedColumn()!=7){
				robotMove(cObject,"table0",7,i);
				waitSec(1);
				Log.log("getField(cObject, \"table0\"): ",getField(cObject, "table0"));
			}
			View view=cObject.view;
			while(view==cObject.view){
				robotAltEnter();
				waitSec(2);
			}	
			waitSec(1);
		}
	}
		
	/**
	 * Moves a named table's selection to column 0 of the row holding a number, found through the
	 * library behind that table's model, without pressing Enter or clicking. The copy
	 * substantiation tests use it on table0 to pick the project to copy from or back into.
	 */
	public void moveToNumber(C cObject, String tableStr, int number){
		Log.log();
		Log.logM(2);
		
		waitMilliSec(10);
		//move to number without click
		Log.log("move to number", number);
		JTableEditor table0=(JTableEditor) getField(cObject, tableStr);
		if(((NumberLibrary)table0.getModel().getLib()).exists(number)){
			Log.log(number+" exists");
			int i=((NumberLibrary)table0.getModel().getLib()).lookUpIndex(number);
			robotMove(table0,0,i);
			waitSec(1);
		}
	}
	
	
	//******************************************************************************************
	//* Look Up
	//******************************************************************************************
			
	public void lookUpProject(C cObject, int number){
		// Moves table0 to column 0 of the project's row by its index in plib; nothing happens for
		// an unknown number. The view shown must list the projects in plib order, as the project
		// library does.
		Log.log();
		Log.logM(2);
		if(cObject.plib.exists(number)){
			Log.log(number+" exists");
			int i=cObject.plib.lookUpIndex(number);
			robotMove(cObject,"table0",0,i);
			waitSec(1);
		}
	}
	
	/**
	 * Same move as lookUpProject with a chosen column instead of column 0.
	 */
	public void lookUpProject(C cObject, int number, int field){
		Log.log();
		Log.logM(2);
		if(cObject.plib.exists(number)){
			Log.log(number+" exists");
			int i=cObject.plib.lookUpIndex(number);
			robotMove(cObject,"table0",field,i);
			waitSec(1);
		}
	}
	
	/**
	 * Moves table0 to column 0 of a default cost type's row, by its index in the default library;
	 * the view shown must list that library.
	 */
	public void lookUpDefaultCostType(C cObject, int costTypeNumber){
		Log.log();
		Log.logM(2);
		if(cObject.defaultCostTypeLib.exists(costTypeNumber)){
			Log.log(costTypeNumber+" exists");
			int i=cObject.defaultCostTypeLib.lookUpIndex(costTypeNumber);
			robotMove(cObject,"table0",0,i);
			waitSec(1);
		}
	}

	/**
	 * Same as lookUpDefaultCostType for the active project's cost type library.
	 */
	public void lookUpProjectCostType(C cObject, int costTypeNumber){
		Log.log();
		Log.logM(2);
		if(cObject.p.getCostTypeLibrary().exists(costTypeNumber)){
			Log.log(costTypeNumber+" exists");
			int i=cObject.p.getCostTypeLibrary().lookUpIndex(costTypeNumber);
			robotMove(cObject,"table0",0,i);
			waitSec(1);
		}
	}
	
	/**
	 * Same for the default cost group library; after defaultCostGroupButton the callers rely on
	 * table0 of the new view listing those groups.
	 */
	public void lookUpDefaultCostGroup(C cObject, int costGroupNumber){
		Log.log();
		Log.logM(2);
		if(cObject.defaultCostTypeLib.getCostGroupLibrary().exists(costGroupNumber)){
			Log.log(costGroupNumber+" exists");
			int i=cObject.defaultCostTypeLib.getCostGroupLibrary().lookUpIndex(costGroupNumber);
			robotMove(cObject,"table0",0,i);
			waitSec(1);
		}
	}
	
	/**
	 * Same for the active project's cost group library.
	 */
	public void lookUpProjectCostGroup(C cObject, int costGroupNumber){
		Log.log();
		Log.logM(2);
		if(cObject.p.getCostGroupLibrary().exists(costGroupNumber)){
			Log.log(costGroupNumber+" exists");
			int i=cObject.p.getCostGroupLibrary().lookUpIndex(costGroupNumber);
			robotMove(cObject,"table0",0,i);
			waitSec(1);
		}
	}
	
	/**
	 * Looks the number up in the project library plib and moves table0 of the current view to that
	 * row; unlike the other look-ups it logs an absent number. selectProjectProposal calls it
	 * right after opening the proposal library, whose table0 must then list projects in plib
	 * order.
	 */
	public void lookUpProjectProposal(C cObject, int number){
		Log.log();
		Log.logM(2);
		if(cObject.plib.exists(number)){
			Log.log(number+" exists");
			int i=cObject.plib.lookUpIndex(number);
			robotMove(cObject,"table0",0,i);
			waitSec(1);
		}
		else{
			Log.log(number+" does not exist");
		}
	}
	
	
	//******************************************************************************************
	//* Selections
	//******************************************************************************************
			
	public void selectProjectClick(C cObject, int number){
		// Makes a project the active one through the project library: only when the number exists
		// and is not already at plib.activeIndex does it open the library, move to the row, click
		// selectButton and wait five seconds. An unknown or already active number leaves the
		// current view as it is.
		Log.log();
		Log.logM(2);
		if(cObject.plib.exists(number)){
			int i=cObject.plib.lookUpIndex(number);
			if(i!=cObject.plib.activeIndex){
				openProjectLibrary(cObject);
				lookUpProject(cObject, number);
				robotMoveMouseClickButton(cObject,"selectButton");
				waitSec(5);
			}
		}
	}
	
	/**
	 * Same navigation as selectProjectClick without clicking selectButton: the project library
	 * stays open with the row selected, and the active project does not change.
	 */
	public void selectProjectNoClick(C cObject, int number){
		Log.log();
		Log.logM(2);
		if(cObject.plib.exists(number)){
			int i=cObject.plib.lookUpIndex(number);
			if(i!=cObject.plib.activeIndex){
				openProjectLibrary(cObject);
				lookUpProject(cObject, number);
				waitSec(5);
			}
		}
	}
	
	/**
	 * Links a default cost type to a default cost group: with both numbers present it selects the
	 * type's row, clicks defaultCostGroupButton, selects the group's row in the view that follows
	 * and clicks selectButton. Nothing is asserted, and a missing number on either side skips the
	 * whole step.
	 */
	public void selectDefaultCostGroupForDefaultCostType(C cObject, int costTypeNumber, int costGroupNumber){
		Log.log();
		Log.logM(2);
		if(cObject.defaultCostTypeLib.exists(costTypeNumber)&&cObject.defaultCostTypeLib.getCostGroupLibrary().exists(costGroupNumber)){
			openDefaultCostTypeLibrary(cObject);
			lookUpDefaultCostType(cObject, costTypeNumber);
			robotMoveMouseClickButton(cObject,"defaultCostGroupButton");
			waitSec(1);
			lookUpDefaultCostGroup(cObject, costGroupNumber);
			robotMoveMouseClickButton(cObject,"selectButton");
			waitSec(1);
		}
	}
	
	/**
	 * Project cost type version with no existence checks and no view opening: the project cost
	 * type library must already be shown, as in test05, and a missing type or group leaves the
	 * selection where it is while both buttons are still clicked.
	 */
	public void selectDefaultCostGroupForProjectCostType(C cObject, int costTypeNumber, int costGroupNumber){
		Log.log();
		Log.logM(2);
		lookUpProjectCostType(cObject, costTypeNumber);
		robotMoveMouseClickButton(cObject,"defaultCostGroupButton");
		waitSec(1);
		lookUpDefaultCostGroup(cObject, costGroupNumber);
		robotMoveMouseClickButton(cObject,"selectButton");
		waitSec(1);
	}
	
	/**
	 * Opens the proposal library and moves table0 to the project's row when the number is in plib,
	 * then waits five seconds; it only selects the row, no button is clicked.
	 */
	public void selectProjectProposal(C cObject, int number){
		Log.log();
		Log.logM(2);
		if(cObject.plib.exists(number)){
			Log.log(number+" exists");
			openProposalLibrary(cObject);
			lookUpProjectProposal(cObject, number);
			waitSec(5);
			}
		else{
			Log.log(number+" does not exist");
		}
	}
	
	
	//*******************************************************************************
	//* Insert Methods
	//*******************************************************************************
	
	public void insertDefaultCostType(C cObject, String number, String description, String price, String unit){
		// Adds a default cost type through the insert form unless the number is present: clicks
		// insertButton once, moves to the first insert cell, types number, description, price and
		// unit with one Right between, then presses Alt-Enter in columns 5 and 6 of the insert
		// row. number must parse as an int, or Integer.parseInt throws NumberFormatException
		// before anything is typed. The assertion runs whether or not the insert was needed.
		Log.log();
		Log.logM(2);
		if(!cObject.defaultCostTypeLib.exists(Integer.parseInt(number))){
			openDefaultCostTypeLibrary(cObject);
			Log.log("insert default cost type", number);
			waitSec(1);
			robotMoveMouseClickButton(cObject,"insertButton");
			waitSec(1);
			robotMove(cObject,"insertTable",0,0);
			waitSec(1);
			robotType(number);
			robotRight(1);
			robotType(description);
			robotRight(1);
			robotType(price);
			robotRight(1);
			robotType(unit);
			robotRight(2);
			waitSec(1);
			robotMove(cObject,"insertTable",5,0);
			robotAltEnter();
			waitSec(1);
			robotRight(1);
			waitSec(1);
			robotMove(cObject,"insertTable",6,0);
			waitSec(1);
			robotAltEnter();
			waitSec(3);	
		}
		Assert.assertEquals("Fail insertDefaultCostType", true, cObject.defaultCostTypeLib.exists(Integer.parseInt(number)));
	}
	
	/**
	 * Same entry for the active project's cost type library, but the form is opened through
	 * robotInsertToolbarGenericView, which asserts that its state changed, Right is pressed three
	 * times after the unit, and the two Alt-Enter presses go to columns 6 and 7.
	 */
	public void insertProjectCostType(C cObject, String number, String description, String price, String unit){
		Log.log();
		Log.logM(2);
		if(!cObject.p.getCostTypeLibrary().exists(Integer.parseInt(number))){
			openProjectCostTypeLibrary(cObject);
			Log.log("insert project cost type",number);
			robotInsertToolbarGenericView(cObject);
			waitSec(1);
			robotMove(cObject,"insertTable",0,0);
			waitSec(1);
			robotType(number);
			robotRight(1);
			robotType(description);
			robotRight(1);
			robotType(price);
			robotRight(1);
			robotType(unit);
			robotRight(3);
			waitSec(1);
			robotMove(cObject,"insertTable",6,0);
			waitSec(1);
			robotAltEnter();
			waitSec(1);
			robotRight(1);
			waitSec(1);
			robotMove(cObject,"insertTable",7,0);
			waitSec(1);
			robotAltEnter();
			waitSec(2);
		}
		Assert.assertEquals("Fail insertProjectCostType", true, cObject.p.getCostTypeLibrary().exists(Integer.parseInt(number)));
	}
	
	/**
	 * Fills a section row of the estimate from the selected cell: Alt-Enter and the number, Right,
	 * Alt-Enter and the description, five Right presses, then Alt-Enter with "S" typed in that
	 * column. The caller must first put the selection on column 0 of the target row, as test06
	 * does with robotMove before each call.
	 */
	public void insertSection(C cObject, String number, String description){
		Log.log();
		Log.logM(2);
		Log.log("insert specification", number);
		waitSec(1);
		robotAltEnter();
		robotType(number);
		waitSec(1);
		robotRight(1);
		robotAltEnter();
		robotType(description);
		robotRight(1);
		robotRight(1);
		robotRight(1);
		robotRight(1);
		robotRight(1);
		robotAltEnter();
		robotType("S");
		robotRight(1);
	}	
	
	/**
	 * Fills a specification row from column 0: number, description, quantity and unit, each after
	 * Alt-Enter with a Right between, then Right three times. Only status "SUB" changes anything:
	 * it opens the cell reached with Alt-Enter, steps down eight entries and confirms with Enter;
	 * any other status, "V" in test06, leaves that cell untouched. An empty unit, as for Overhead,
	 * types nothing but still opens the cell.
	 */
	public void insertSpecification(C cObject, String number, String description, String quantity, String unit, String status){
		Log.log();
		Log.logM(2);
		Log.log("insert specification", number);
		waitSec(1);
		robotAltEnter();
		robotType(number);
		robotRight(1);
		robotAltEnter();
		robotType(description);
		robotRight(1);
		robotAltEnter();
		robotType(quantity);
		robotRight(1);
		robotAltEnter();
		robotType(unit);
		robotRight(1);
		robotRight(1);
		robotRight(1);
		if(status.equals("SUB")){
			robotAltEnter();
			robotDown(8);
			robotEnter();
		}
		robotRight(1);

		
	}	
	
	/**
	 * Adds a default cost group through the insert form of the view already shown, which must be
	 * the default cost group library: one click on insertButton, number and description typed,
	 * Alt-Enter in column 2 right after the description, then Alt-Enter in column 3. Unlike
	 * insertDefaultCostType it does not skip an existing number, and it asserts on the shown
	 * view's library.
	 */
	public void insertDefaultCostGroup(C cObject, String number, String description){
		Log.log();
		Log.logM(2);
		
		Log.log("insert default cost group",number);
		
		robotMoveMouseClickButton(cObject,"insertButton");
		waitSec(1);
		robotMove(cObject,"insertTable",0,0);
		robotType(number);
		robotRight(1);
		robotType(description);
		robotRight(1);
		robotAltEnter();
		waitSec(1);
		robotRight(1);
		robotMove(cObject,"insertTable",3,0);
		robotAltEnter();
		waitSec(2);
		
		Assert.assertEquals("Fail insertDefaultCostGroup", true, ((NumberLibrary)cObject.view.getLib()).exists(Integer.parseInt(number)));
	}



    //---------------------------------------------------------------------------------------------
    // Project/default cost type/group libraries
    //---------------------------------------------------------------------------------------------

    public void insertProjectCostGroup(
            C cObject,
            String number,
            String description
    ) {
        // Opens the project cost group library and inserts through a form opened by
        // robotInsertToolbarGenericView: number and description, two Right presses, then Alt-Enter
        // in columns 3 and 4. The check reads the project's own cost group library.
        Log.log();
        Log.logM(2);
        Log.log("insert project cost group", number);
        // open cost group library
        openProjectCostGroupLibrary(cObject);
        // insert
        robotInsertToolbarGenericView(cObject);
        waitSec(1);
        robotMove(cObject, "insertTable", 0, 0);
        waitSec(1);
        robotType(number);
        waitSec(1);
        robotRight(1);
        robotType(description);
        waitSec(1);
        robotRight(2);
        waitSec(1);
        robotMove(cObject, "insertTable", 3, 0);
        robotAltEnter();
        waitSec(1);
        robotRight(1);
        waitSec(1);
        robotMove(cObject, "insertTable", 4, 0);
        robotAltEnter();
        waitSec(2);
        // check if project cost group exists
        Assert.assertEquals("Fail insertProjectCostGroup",
                true, cObject.p.getCostGroupLibrary().exists(Integer.parseInt(number)));
    }

    public void insertProposal(
            C cObject,
            String number,
            String description
    ) {
        // Opens the proposal library, clicks insertButton once, types number and description, then
        // presses Alt-Enter in the cell after the description and again one cell further. The
        // assertion looks the number up in the sublibrary plib keeps at index s0ProposalLibrary,
        // so an unparsable number throws before that.
        Log.log();
        Log.logM(2);
        Log.log("insert proposal", number);
        // open proposal library
        openProposalLibrary(cObject);
        // insert
        robotMoveMouseClickButton(cObject, "insertButton");
        waitSec(1);
        robotMove(cObject, "insertTable", 0, 0);
        waitSec(1);
        robotType(number);
        waitSec(1);
        robotRight(1);
        robotType(description);
        waitSec(1);
        robotRight(1);
        robotAltEnter();
        waitSec(1);
        robotRight(1);
        waitSec(1);
        robotAltEnter();
        waitSec(2);
        // check if proposal exists
        Assert.assertEquals("Fail insertProposal",
                true, ((NumberLibrary) cObject.plib.getSub(cObject.s0ProposalLibrary))
                        .exists(Integer.parseInt(number)));
    }

    //---------------------------------------------------------------------------------------------
    // open library
    //---------------------------------------------------------------------------------------------

    public void openProjectLibrary(
            C cObject
    ) {
        // Switches to the project library through the System menu: doClick on the menu opens it,
        // doClick on item 0 runs the item, and clearSelectedPath closes any menu left open so no
        // open menu takes later key presses. Each step waits a second. When the project library is
        // already shown nothing is clicked; the assertion runs either way.
        Log.log();
        Log.logM(2);
        if (!(cObject.view instanceof ProjectLibraryView)) {
            cObject.view.getMenu().menus[Menu.menuSystem].doClick();
            waitSec(1);
            cObject.view.getMenu().items[0].doClick();
            waitSec(1);
            MenuSelectionManager.defaultManager().clearSelectedPath();
            waitSec(1);
        }
        Assert.assertEquals("Fail openProjectLibrary",
                true, cObject.view instanceof ProjectLibraryView);
    }

    //---------------------------------------------------------------------------------------------
    // estimator
    //---------------------------------------------------------------------------------------------

    public void openEstimator(
            C cObject
    ) {
        // Same menu path with item 1, which the check expects to show EstimateView.
        Log.log();
        Log.logM(2);
        if (!(cObject.view instanceof EstimateView)) {
            cObject.view.getMenu().menus[Menu.menuSystem].doClick();
            waitSec(1);
            cObject.view.getMenu().items[1].doClick();
            waitSec(1);
            MenuSelectionManager.defaultManager().clearSelectedPath();
            waitSec(1);
        }
        Assert.assertEquals("Fail openEstimator",
                true, cObject.view instanceof EstimateView);
    }

    public void openDefaultCostTypeLibrary(
            C cObject
    ) {
        // Same menu path with item 3, expected to show the default cost type library.
        Log.log();
        Log.logM(2);
        if (!(cObject.view instanceof DefaultCostTypeLibraryView)) {
            cObject.view.getMenu().menus[Menu.menuSystem].doClick();
            waitSec(1);
            cObject.view.getMenu().items[3].doClick();
            waitSec(1);
            MenuSelectionManager.defaultManager().clearSelectedPath();
            waitSec(1);
        }
        Assert.assertEquals("Fail openDefaultCostTypeLibrary",
                true, cObject.view instanceof DefaultCostTypeLibraryView);
    }

    public void openProjectCostTypeLibrary(
            C cObject
    ) {
        // Same menu path with item 4, expected to show the project cost type library.
        Log.log();
        Log.logM(2);
        if (!(cObject.view instanceof ProjectCostTypeLibraryView)) {
            cObject.view.getMenu().menus[Menu.menuSystem].doClick();
            waitSec(1);
            cObject.view.getMenu().items[4].doClick();
            waitSec(1);
            MenuSelectionManager.defaultManager().clearSelectedPath();
            waitSec(1);
        }
        Assert.assertEquals("Fail openProjectCostTypeLibrary",
                true, cObject.view instanceof ProjectCostTypeLibraryView);
    }

    public void openDefaultCostGroupLibrary(
            C cObject
    ) {
        // Same menu path with item 6, expected to show the default cost group library.
        Log.log();
        Log.logM(2);
        if (!(cObject.view instanceof DefaultCostGroupLibraryView)) {
            cObject.view.getMenu().menus[Menu.menuSystem].doClick();
            waitSec(1);
            cObject.view.getMenu().items[6].doClick();
            waitSec(1);
            MenuSelectionManager.defaultManager().clearSelectedPath();
            waitSec(1);
        }
        Assert.assertEquals("Fail openDefaultCostGroupLibrary",
                true, cObject.view instanceof DefaultCostGroupLibraryView);
    }

    public void openProjectCostGroupLibrary(
            C cObject
    ) {
        // Same menu path with item 7, expected to show the project cost group library.
        Log.log();
        Log.logM(2);
        if (!(cObject.view instanceof ProjectCostGroupLibraryView)) {
            cObject.view.getMenu().menus[Menu.menuSystem].doClick();
            waitSec(1);
            cObject.view.getMenu().items[7].doClick();
            waitSec(1);
            MenuSelectionManager.defaultManager().clearSelectedPath();
            waitSec(1);
        }
        Assert.assertEquals("Fail openProjectCostGroupLibrary",
                true, cObject.view instanceof ProjectCostGroupLibraryView);
    }

    public void openProjectData(
            C cObject
    ) {
        // Same menu path with item 8, expected to show the project data view.
        Log.log();
        Log.logM(2);
        if (!(cObject.view instanceof ProjectDataView)) {
            cObject.view.getMenu().menus[Menu.menuSystem].doClick();
            waitSec(1);
            cObject.view.getMenu().items[8].doClick();
            waitSec(1);
            MenuSelectionManager.defaultManager().clearSelectedPath();
            waitSec(1);
        }
        Assert.assertEquals("Fail openProjectData",
                true, cObject.view instanceof ProjectDataView);
    }

    public void openRAWFrontpageProposal(
            C cObject
    ) {
        // Same menu path with item 9, expected to show RAWFrontpageProposalView.
        Log.log();
        Log.logM(2);
        if (!(cObject.view instanceof RAWFrontpageProposalView)) {
            cObject.view.getMenu().menus[Menu.menuSystem].doClick();
            waitSec(1);
            cObject.view.getMenu().items[9].doClick();
            waitSec(1);
            MenuSelectionManager.defaultManager().clearSelectedPath();
            waitSec(1);
        }
        Assert.assertEquals("Fail openRAWFrontpageProposal",
                true, cObject.view instanceof RAWFrontpageProposalView);
    }

    public void openProposalLibrary(
            C cObject
    ) {
        // Same menu path with item 10, expected to show the proposal library.
        Log.log();
        Log.logM(2);
        if (!(cObject.view instanceof ProposalLibraryView)) {
            cObject.view.getMenu().menus[Menu.menuSystem].doClick();
            waitSec(1);
            cObject.view.getMenu().items[10].doClick();
            waitSec(1);
            MenuSelectionManager.defaultManager().clearSelectedPath();
            waitSec(1);
        }
        Assert.assertEquals("Fail openProposalLibrary",
                true, cObject.view instanceof ProposalLibraryView);
    }

    public void openContactLibrary(
            C cObject
    ) {
        // Same menu path with item 11, expected to show the contact library.
        Log.log();
        Log.logM(2);
        if (!(cObject.view instanceof ContactLibraryView)) {
            cObject.view.getMenu().menus[Menu.menuSystem].doClick();
            waitSec(1);
            cObject.view.getMenu().items[11].doClick();
            waitSec(1);
            MenuSelectionManager.defaultManager().clearSelectedPath();
            waitSec(1);
        }
        Assert.assertEquals("Fail openContactLibrary",
                true, cObject.view instanceof ContactLibraryView);
    }

    //---------------------------------------------------------------------------------------------
    // estimator
    //---------------------------------------------------------------------------------------------

    public void undo(
            C cObject
    ) {
        // Clicks the current view's undoButton with the real mouse and waits a second; no check
        // follows, so the effect only shows on screen and in later steps.
        Log.log();
        Log.logM(2);
        Log.log("undo");

        robotMoveMouseClickButton(cObject, "undoButton");
        waitSec(1);
    }

    public void redo(
            C cObject
    ) {
        // Same click on the current view's redoButton.
        Log.log();
        Log.logM(2);
        Log.log("redo");

        robotMoveMouseClickButton(cObject, "redoButton");
        waitSec(1);
    }

    public void home(
            C cObject
    ) {
        // Clicks homeButton only when the view shown is not the estimate; no check follows that
        // the view changed.
        Log.log();
        Log.logM(2);
        if (!(cObject.view instanceof EstimateView)) {
            robotMoveMouseClickButton(cObject, "homeButton");
            waitSec(1);
        }
    }

    public void copySubstantiation(
            C cObject
    ) {
        // From the estimate only, clicks libraryButton, after which the tests treat the view as
        // the copy view with the project list in table0; from any other view it does nothing.
        Log.log();
        Log.logM(2);
        if (cObject.view instanceof EstimateView) {
            robotMoveMouseClickButton(cObject, "libraryButton");
            waitSec(1);
        }
    }

    public void copySubstantiationBack(
            C cObject
    ) {
        // Clicks backButton only while CopySubstantiationView is shown; the tests call it after
        // choosing the target project in the copy view.
        Log.log();
        Log.logM(2);
        if (cObject.view instanceof CopySubstantiationView) {
            robotMoveMouseClickButton(cObject, "backButton");
            waitSec(1);
        }
    }

    //---------------------------------------------------------------------------------------------
    // deleting
    //---------------------------------------------------------------------------------------------

    public void testDeleteDefaultCostTypeLibrary(
            C cObject
    ) {
        // Opens the default cost type library and deletes the same fifteen numbers as the project
        // version, each skipped when absent.
        Log.log();
        Log.logM(2);
        // open default cost type library
        openDefaultCostTypeLibrary(cObject);
        // delete default cost types
        deleteDefaultCostTypeAltEnter(cObject, 1000);
        deleteDefaultCostTypeAltEnter(cObject, 1010);
        deleteDefaultCostTypeAltEnter(cObject, 1020);
        deleteDefaultCostTypeAltEnter(cObject, 1030);
        deleteDefaultCostTypeAltEnter(cObject, 1040);
        deleteDefaultCostTypeAltEnter(cObject, 1050);
        deleteDefaultCostTypeAltEnter(cObject, 1060);
        deleteDefaultCostTypeAltEnter(cObject, 1070);
        deleteDefaultCostTypeAltEnter(cObject, 2000);
        deleteDefaultCostTypeAltEnter(cObject, 2010);
        deleteDefaultCostTypeAltEnter(cObject, 2020);
        deleteDefaultCostTypeAltEnter(cObject, 2030);
        deleteDefaultCostTypeAltEnter(cObject, 7000);
        deleteDefaultCostTypeAltEnter(cObject, 9000);
        deleteDefaultCostTypeAltEnter(cObject, 9500);
    }

    public void testDeleteDefaultCostGroupLibrary(
            C cObject
    ) {
        // Deletes default cost groups 10 to 50, without the closing per-number assertions of the
        // project version.
        Log.log();
        Log.logM(2);
        // open default cost group library
        openDefaultCostGroupLibrary(cObject);
        // delete default cost groups
        deleteDefaultCostGroupAltEnter(cObject, 10);
        deleteDefaultCostGroupAltEnter(cObject, 20);
        deleteDefaultCostGroupAltEnter(cObject, 30);
        deleteDefaultCostGroupAltEnter(cObject, 40);
        deleteDefaultCostGroupAltEnter(cObject, 50);
    }

    //---------------------------------------------------------------------------------------------
    // insert default cost type
    //---------------------------------------------------------------------------------------------

    public void testInsertDefaultCostTypeLibrary(
            C cObject
    ) {
        // Inserts thirteen default cost types with description, price and unit; 9000 and 9500 are
        // left to test06. Each insert is skipped when the number exists, so the step can be
        // repeated.
        Log.log();
        Log.logM(2);
        // open default cost type library
        openDefaultCostTypeLibrary(cObject);
        waitSec(1);
        // insert default cost types
        insertDefaultCostType(cObject, "1000", "laborer", "26.5", "h");
        insertDefaultCostType(cObject, "1010", "skilled laborer", "28.5", "h");
        insertDefaultCostType(cObject, "1020", "operator", "32.5", "h");
        insertDefaultCostType(cObject, "1030", "foreman", "37.5", "h");
        insertDefaultCostType(cObject, "1040", "flagger", "16", "h");
        insertDefaultCostType(cObject, "1050", "track hoe operator", "28", "h");
        insertDefaultCostType(cObject, "1060", "dozer operator", "28", "h");
        insertDefaultCostType(cObject, "1070", "roller operator", "27", "h");
        insertDefaultCostType(cObject, "2000", "wheel truck", "70", "h");
        insertDefaultCostType(cObject, "2010", "dozer", "35.28", "h");
        insertDefaultCostType(cObject, "2020", "roller", "45.83", "h");
        insertDefaultCostType(cObject, "2030", "track hoe", "76.48", "h");
        insertDefaultCostType(cObject, "7000", "dump fee", "1.75", "h");
    }

    public void testInsertDefaultCostGroupLibrary(
            C cObject
    ) {
        // Inserts default cost groups 10, 20, 30, 40 and 50; insertDefaultCostGroup does not skip
        // existing numbers, so its callers delete the groups first, as test04 and
        // testCleanUpAndAddCostTypes do.
        Log.log();
        Log.logM(2);
        // open default cost group library
        openDefaultCostGroupLibrary(cObject);
        // insert default cost groups
        insertDefaultCostGroup(cObject, "10", "EQUIPMENT");
        insertDefaultCostGroup(cObject, "20", "WAGES");
        insertDefaultCostGroup(cObject, "30", "MATERIALS");
        insertDefaultCostGroup(cObject, "40", "SUBCONTRACTING");
        insertDefaultCostGroup(cObject, "50", "MISCELLANEOUS");
    }

    //---------------------------------------------------------------------------------------------
    // default cost group per default cost type
    //---------------------------------------------------------------------------------------------

    public void testAttachDefaultCostGroupToDefaultCostType(
            C cObject
    ) {
        // Gives each of the thirteen default cost types a cost group: 1000 to 1070 get group 20,
        // 2000 to 2030 group 10 and 7000 group 50.
        Log.log();
        Log.logM(2);
        openDefaultCostTypeLibrary(cObject);
        selectDefaultCostGroupForDefaultCostType(cObject, 1000, 20);
        selectDefaultCostGroupForDefaultCostType(cObject, 1010, 20);
        selectDefaultCostGroupForDefaultCostType(cObject, 1020, 20);
        selectDefaultCostGroupForDefaultCostType(cObject, 1030, 20);
        selectDefaultCostGroupForDefaultCostType(cObject, 1040, 20);
        selectDefaultCostGroupForDefaultCostType(cObject, 1050, 20);
        selectDefaultCostGroupForDefaultCostType(cObject, 1060, 20);
        selectDefaultCostGroupForDefaultCostType(cObject, 1070, 20);
        selectDefaultCostGroupForDefaultCostType(cObject, 2000, 10);
        selectDefaultCostGroupForDefaultCostType(cObject, 2010, 10);
        selectDefaultCostGroupForDefaultCostType(cObject, 2020, 10);
        selectDefaultCostGroupForDefaultCostType(cObject, 2030, 10);
        selectDefaultCostGroupForDefaultCostType(cObject, 7000, 50);
    }

    //---------------------------------------------------------------------------------------------
    // cost types
    //---------------------------------------------------------------------------------------------

    public void testCleanUpCostTypes(
            C cObject
    ) {
        // Deletes in the order project cost types, project cost groups, default cost types,
        // default cost groups, so in each library the types go before the groups, and ends on the
        // estimate. The project libraries cleaned are those of the active project.
        Log.log();
        Log.logM(2);
        testDeleteProjectCostTypeLibrary(cObject);
        testDeleteProjectCostGroupLibrary(cObject);
        testDeleteDefaultCostTypeLibrary(cObject);
        testDeleteDefaultCostGroupLibrary(cObject);
        home(cObject);
    }

    public void testCleanUpAndAddCostTypes(
            C cObject
    ) {
        // Rebuilds the default libraries from nothing: cleans all four, inserts the groups, then
        // the types, then links each type to its group, going home between steps. The linking step
        // needs both groups and types to exist, which the order before it provides.
        Log.log();
        Log.logM(2);
        testCleanUpCostTypes(cObject);
        testInsertDefaultCostGroupLibrary(cObject);
        home(cObject);
        testInsertDefaultCostTypeLibrary(cObject);
        home(cObject);
        testAttachDefaultCostGroupToDefaultCostType(cObject);
        home(cObject);
    }

    //---------------------------------------------------------------------------------------------
    // start and exit application
    //---------------------------------------------------------------------------------------------

    public C startApplication(
    ) {
        // Starts the program in test mode and blocks until it reports its estimate view open:
        // C.startTest creates it, testTesting is set on the returned object, and after five
        // seconds the flag testEstimateViewOpen is polled every second without a time limit.
        Log.log();
        Log.logM(2);
        Log.log("start testC");

        C cObject = C.startTest();
        cObject.testTesting = true;
        waitSec(5);
        while ((cObject == null) || (cObject.testEstimateViewOpen == false)) {
            waitSec(1);
        }
        waitSec(1);
        return cObject;
    }

    public void exitApplication(
            C cObject
    ) {
        // Asks the program to exit, polls testExit once a second until it is set, then disposes
        // the frame and waits five seconds before the next test starts another instance. The wait
        // has no limit, so a program that never sets testExit holds the test here.
        Log.log();
        Log.logM(2);
        waitSec(2);
        waitSec(2);
        cObject.exit();
        waitSec(1);
        while (cObject.testExit == false) {
            waitSec(1);
        }
        cObject.dispose();
        waitSec(5);
    }

    public void exitWaitApplication(
            C cObject
    ) {
        // Like exitApplication without calling exit: it only waits for testExit to become true by
        // other means, then disposes, with a one-second pause at the end instead of five.
        Log.log();
        Log.logM(2);
        waitSec(2);
        waitSec(2);
        waitSec(1);
        while (cObject.testExit == false) {
            waitSec(1);
        }
        cObject.dispose();
        waitSec(1);
    }
    
    //--------------------------------------------------------------------------------------------------
    // copy estimate
    //--------------------------------------------------------------------------------------------------

    public C copyEstimateFrom99999(
    ) {
        // Starts the program and copies project 99999's estimate into project 99998: selects
        // 99998, clears its estimate and project cost libraries, opens the copy view from the
        // first estimate cell, moves to 99999, presses Ctrl-Down, selects all of table1 from row 1
        // with Ctrl-A and clicks copyButton. It returns the running instance for the caller to
        // continue and exit.
        Log.log();
        Log.logM(2);
        // startup
        C cObject = startApplication();
        // select project
        selectProjectClick(cObject, 99998);
        cleanEstimate(cObject);
        cleanProjectCostTypeLibrary(cObject);
        cleanProjectCostGroupLibrary(cObject);
        // copy modus
        home(cObject);
        robotMove(cObject, "table0", 0, 0);
        // copy estimate
        robotMoveMouseClickButton(cObject, "libraryButton");
        waitSec(2);
        moveToNumber(cObject, "table0", 99999);
        waitSec(2);
        robotCtrlDown(1);
        waitSec(1);
        robotMove(cObject, "table1", 0, 1);
        robotCtrlA();
        waitSec(2);
        robotMoveMouseClickButton(cObject, "copyButton");
        waitSec(2);
        return cObject;
    }

    //----------------------------------------------------------------------------------------------
    // image icon
    //----------------------------------------------------------------------------------------------

    @Test
    public void test00ImageIcon() {
        // Checks that each listed Images icon is non-null, without starting the program.
        if (execute[0]) {
            Log.log();
            Log.logM(2);
            Assert.assertNotEquals("Fail load insert16ImageIcon", null, Images.insert16ImageIcon);
            Assert.assertNotEquals("Fail load strike16ImageIcon", null, Images.strike16ImageIcon);
            Assert.assertNotEquals("Fail load alignLeft16ImageIcon", null, Images.alignLeft16ImageIcon);
            Assert.assertNotEquals("Fail load alignLeft24ImageIcon", null, Images.alignLeft24ImageIcon);
            Assert.assertNotEquals("Fail load alignCenter16ImageIcon", null, Images.alignCenter16ImageIcon);
            Assert.assertNotEquals("Fail load alignCenter24ImageIcon", null, Images.alignCenter24ImageIcon);
            Assert.assertNotEquals("Fail load alignRight16ImageIcon", null, Images.alignRight16ImageIcon);
            Assert.assertNotEquals("Fail load alignRight24ImageIcon", null, Images.alignRight24ImageIcon);
            Assert.assertNotEquals("Fail load alignJustified16ImageIcon", null, Images.alignJustified16ImageIcon);
            Assert.assertNotEquals("Fail load alignJustified24ImageIcon", null, Images.alignJustified24ImageIcon);
            Assert.assertNotEquals("Fail load selectAll16ImageIcon", null, Images.selectAll16ImageIcon);
            Assert.assertNotEquals("Fail load up24ImageIcon", null, Images.up24ImageIcon);
            Assert.assertNotEquals("Fail load down24ImageIcon", null, Images.down24ImageIcon);
            Assert.assertNotEquals("Fail load host24ImageIcon", null, Images.host24ImageIcon);
            Assert.assertNotEquals("Fail load back24ImageIcon", null, Images.back24ImageIcon);
            Assert.assertNotEquals("Fail load filter24ImageIcon", null, Images.filter24ImageIcon);
            Assert.assertNotEquals("Fail load normal16ImageIcon", null, Images.normal16ImageIcon);
            Assert.assertNotEquals("Fail load normal24ImageIcon", null, Images.normal24ImageIcon);
            Assert.assertNotEquals("Fail load italic24ImageIcon", null, Images.italic24ImageIcon);
            Assert.assertNotEquals("Fail load underline24ImageIcon", null, Images.underline24ImageIcon);
            Assert.assertNotEquals("Fail load calculator24ImageIcon", null, Images.calculator24ImageIcon);
            Assert.assertNotEquals("Fail load formula24ImageIcon", null, Images.formula24ImageIcon);
            Assert.assertNotEquals("Fail load copyDimPadImageIcon", null, Images.copyDimPadImageIcon);
            Assert.assertNotEquals("Fail load home16ImageIcon", null, Images.home16ImageIcon);
            Assert.assertNotEquals("Fail load home24ImageIcon", null, Images.home24ImageIcon);
            Assert.assertNotEquals("Fail load import16ImageIcon", null, Images.import16ImageIcon);
            Assert.assertNotEquals("Fail load export16ImageIcon", null, Images.export16ImageIcon);
            Assert.assertNotEquals("Fail load lineBreak16ImageIcon", null, Images.lineBreak16ImageIcon);
            Assert.assertNotEquals("Fail load lineBreak24ImageIcon", null, Images.lineBreak24ImageIcon);
            Assert.assertNotEquals("Fail load return24ImageIcon", null, Images.return24ImageIcon);
            Assert.assertNotEquals("Fail load preferences16ImageIcon", null, Images.preferences16ImageIcon);
            Assert.assertNotEquals("Fail load help16ImageIcon", null, Images.help16ImageIcon);
            Assert.assertNotEquals("Fail load information16ImageIcon", null, Images.information16ImageIcon);
            Assert.assertNotEquals("Fail load about16ImageIcon", null, Images.about16ImageIcon);
            Assert.assertNotEquals("Fail load symbol24ImageIcon", null, Images.symbol24ImageIcon);
            Assert.assertNotEquals("Fail load image24ImageIcon", null, Images.image24ImageIcon);
            Assert.assertNotEquals("Fail load books16ImageIcon", null, Images.books16ImageIcon);
            Assert.assertNotEquals("Fail load books24ImageIcon", null, Images.books24ImageIcon);
        }
    }

    //----------------------------------------------------------------------------------------------
    // start application
    //----------------------------------------------------------------------------------------------

    @Test
    public void test01StartAndExit() {
        // Starts the program, pauses on the message box from wait until it is closed, and exits.
        if (execute[1]) {
            Log.log();
            Log.logM(2);
            // startup
            C cObject = startApplication();
            wait(cObject);
            // exit
            exitApplication(cObject);
        }
    }






@Test
public void test02StartAndExit()
{
	// Same start and exit as test01 without the pause.
	if ( execute[2] == true )
	{//1
	Log.log();
	Log.logM(2);
	C cObject = startApplication();

	exitApplication(cObject);
	}//1
}







@Test
public void test03InsertProjectLibrary()
{
	// Creates projects 99999 and 99998 through the project library's insert form, each only when
	// missing, and asserts both exist. Later tests select and copy between these two numbers, so
	// this test must have run on the database before them.
	if ( execute[3] == true )
	{//1
		Log.log();
		Log.logM(2);
		C cObject = startApplication();
		wait(cObject);

		int number = 99999;

		openProjectLibrary(cObject);
		waitSec(1);
		if ( cObject.plib.exists(number) == false )
		{//2

			// clickButton fires insertButton with doClick, without the mouse; robotMove then puts
			// the selection on the first insert cell.
			clickButton(cObject, "insertButton");
			waitSec(1);
			robotMove(cObject, "insertTable", 0, 0);

			robotAltEnter();
			robotType(Integer.toString(number));  // 1: project number
			robotRight(1);
			waitSec(1);

			robotAltEnter();
			robotType("001-2012");  // 2: reg number
			robotRight(1);
			waitSec(1);

			robotAltEnter();
			robotType("Road construction");  // 3: project description
			robotRight(1);
			waitSec(1);

			robotAltEnter();
			robotType("New York City");  // 4: location
			// Five Right presses take the selection from column 3 to column 8; robotMove then
			// confirms that cell before Alt-Enter there and again in column 9.
			robotRight(5);

			waitSec(1);
			robotMove(cObject, "insertTable", 8, 0);
		    robotAltEnter();
		    waitSec(2);

		    robotMove(cObject, "insertTable", 9, 0);
		    robotAltEnter();
		    waitSec(2);
		}//2

		Assert.assertEquals("Fail project does not exist " + number, true, cObject.plib.exists(number));



		waitSec(1);
		// The second project repeats the same entry with its own registration number, description
		// and location.
		number = 99998;

		if ( cObject.plib.exists(number) == false )
		{//2

			clickButton(cObject, "insertButton");
			waitSec(1);
			robotMove(cObject, "insertTable", 0, 0);

			robotAltEnter();
			robotType(Integer.toString(number));  // 1: project number
			robotRight(1);
			waitSec(1);

			robotAltEnter();
			robotType("002-2012");  // 2: reg number
			robotRight(1);
			waitSec(1);

			robotAltEnter();
			robotType("Demolition building");  // 3: project description
			robotRight(1);
			waitSec(1);

			robotAltEnter();
			robotType("Atlanta");  // 4: location
			robotRight(5);

			waitSec(1);
			robotMove(cObject, "insertTable", 8, 0);
		    robotAltEnter();
		    waitSec(2);

		    robotMove(cObject, "insertTable", 9, 0);
		    robotAltEnter();
		    waitSec(2);
		}//2

		Assert.assertEquals("Fail project does not exist " + number, true, cObject.plib.exists(number));


		waitSec(1);
		home(cObject);
		waitSec(2);

		exitApplication(cObject);
	}//1
}





@Test
public void test04DefaultCostTypeLibrary()
{//1
	// Exercises the default libraries: deletes all default types and groups, inserts groups and
	// types, links them, deletes everything again, then steps the undo history from the estimate
	// with 49 undos, 49 redos and 18 more undos. If each redo matches its undo, the first two
	// loops cancel out and the last 18 undos decide the end state. Every wait call blocks until
	// its message box is closed.
	if ( execute[4] == true )
	{//1

		Log.log();
		Log.logM(2);
		C cObject = startApplication();
		wait(cObject);

		testDeleteDefaultCostTypeLibrary(cObject);
		wait(cObject);
		testDeleteDefaultCostGroupLibrary(cObject);
		wait(cObject);

		testInsertDefaultCostGroupLibrary(cObject);
		wait(cObject);
		testInsertDefaultCostTypeLibrary(cObject);
		wait(cObject);


		selectDefaultCostGroupForDefaultCostType(cObject, 1000, 20); // labor
		selectDefaultCostGroupForDefaultCostType(cObject, 1010, 20);
		selectDefaultCostGroupForDefaultCostType(cObject, 1020, 20);
		selectDefaultCostGroupForDefaultCostType(cObject, 1030, 20);
		selectDefaultCostGroupForDefaultCostType(cObject, 1040, 20);
		selectDefaultCostGroupForDefaultCostType(cObject, 1050, 20);
		selectDefaultCostGroupForDefaultCostType(cObject, 1060, 20);
		selectDefaultCostGroupForDefaultCostType(cObject, 1070, 20);
		selectDefaultCostGroupForDefaultCostType(cObject, 2000, 10); // equipment
		selectDefaultCostGroupForDefaultCostType(cObject, 2010, 10);
		selectDefaultCostGroupForDefaultCostType(cObject, 2020, 10);
		selectDefaultCostGroupForDefaultCostType(cObject, 2030, 10);
		selectDefaultCostGroupForDefaultCostType(cObject, 7000, 50); // miscellaneous

		wait(cObject);


		testDeleteDefaultCostTypeLibrary(cObject);
		wait(cObject);
		testDeleteDefaultCostGroupLibrary(cObject);
		wait(cObject);



		openDefaultCostTypeLibrary(cObject);
	    for ( int i = 0; i < 49; i++ )
	    {//1
	    	home(cObject);
			undo(cObject);
	    }//2
	    for ( int i = 0; i < 49; i++ )
	    {//1
	    	home(cObject);
			redo(cObject);
	    }//2


	    // These 18 undos leave part of the history undone when the program exits at the end of the
	    // test.
	    for ( int i = 0; i < 18; i++ )
	    {//1
	    	home(cObject);
			undo(cObject);
	    }//2


		home(cObject);

		exitApplication(cObject);
	}//1



}












@Test
public void test05ProjectCostTypeLibrary()
{//1
	if ( execute[5] == true )
	{//1

		Log.log();
		Log.logM(2);
		// Same round trip for the project cost libraries of project 99999: cleans the estimate,
		// rebuilds the default libraries, inserts five project cost groups and thirteen project
		// cost types, links them to default groups, deletes them again, then runs 49 undos and 18
		// redos.
		C cObject = startApplication();


		// The catch takes Exception only; an AssertionError from a helper is an Error and passes
		// through, skipping exitApplication, while other exceptions are logged and the program is
		// still exited.
		try
		{//2

			wait(cObject);

			selectProjectClick(cObject, 99999);
			home(cObject);

		    cleanEstimate(cObject);
			testCleanUpAndAddCostTypes(cObject);
			home(cObject);




		    Log.log("start inserting project cost groups");
			openProjectCostGroupLibrary(cObject);
			wait(cObject);
			insertProjectCostGroup(cObject, "10", "EQUIPMENT");
			insertProjectCostGroup(cObject, "20", "WAGES");
			insertProjectCostGroup(cObject, "30", "MATERIALS");
			insertProjectCostGroup(cObject, "40", "SUBCONTRACTING");
			insertProjectCostGroup(cObject, "50", "MISCELLANEOUS");


		    Log.log("start inserting project cost types");
			openProjectCostTypeLibrary(cObject);
			wait(cObject);

			insertProjectCostType(cObject, "1000", "laborer", "26.5", "h"); // labor
			insertProjectCostType(cObject, "1010", "skilled laborer", "28.5", "h");
			insertProjectCostType(cObject, "1020", "operator", "32.5", "h");
			insertProjectCostType(cObject, "1030", "foreman", "37.5", "h");
			insertProjectCostType(cObject, "1040", "flagger", "16", "h");
			insertProjectCostType(cObject, "1050", "track hoe operator", "28", "h");
			insertProjectCostType(cObject, "1060", "dozer operator", "28", "h");
			insertProjectCostType(cObject, "1070", "roller operator", "27", "h");
			insertProjectCostType(cObject, "2000", "wheel truck", "70", "h"); // equipment
			insertProjectCostType(cObject, "2010", "dozer", "35.28", "h");
			insertProjectCostType(cObject, "2020", "roller", "45.83", "h");
			insertProjectCostType(cObject, "2030", "track hoe", "76.48", "h");
			insertProjectCostType(cObject, "7000", "dump fee", "1.75", "h");  // miscellaneous

			wait(cObject);

			// Each link goes through selectDefaultCostGroupForProjectCostType, which opens nothing
			// itself and relies on the project cost type library being shown when the previous
			// link ends.
			selectDefaultCostGroupForProjectCostType(cObject, 1000, 20); // labor
			selectDefaultCostGroupForProjectCostType(cObject, 1010, 20);
			selectDefaultCostGroupForProjectCostType(cObject, 1020, 20);
			selectDefaultCostGroupForProjectCostType(cObject, 1030, 20);
			selectDefaultCostGroupForProjectCostType(cObject, 1040, 20);
			selectDefaultCostGroupForProjectCostType(cObject, 1050, 20);
			selectDefaultCostGroupForProjectCostType(cObject, 1060, 20);
			selectDefaultCostGroupForProjectCostType(cObject, 1070, 20);
			selectDefaultCostGroupForProjectCostType(cObject, 2000, 10); // equipment
			selectDefaultCostGroupForProjectCostType(cObject, 2010, 10);
			selectDefaultCostGroupForProjectCostType(cObject, 2020, 10);
			selectDefaultCostGroupForProjectCostType(cObject, 2030, 10);
			selectDefaultCostGroupForProjectCostType(cObject, 7000, 50); // miscellaneous

			wait(cObject);


			testDeleteProjectCostTypeLibrary(cObject);
			wait(cObject);
			testDeleteProjectCostGroupLibrary(cObject);
			wait(cObject);


		    // Forty-nine undos and then eighteen redos leave thirty-one steps undone when the test
		    // exits.
		    for ( int i = 0; i < 49; i++ )
		    {//1
		    	Log.log("undo", i);
		    	home(cObject);
		    	undo(cObject);
		    }//2

		    wait(cObject);

		    for ( int i = 0; i < 18; i++ )
		    {//1
		    	home(cObject);
		    	redo(cObject);
		    }//2


			wait(cObject);



			home(cObject);



		}//2

		catch ( Exception e )
		{
			Log.logErr(e);
		}


		exitApplication(cObject);
	}//1



}





@Test
public void test06CreateEstimate()
{//1
		if ( execute[6] == true )
		{//1

			Log.log();
			Log.logM(2);
			// Builds the estimate of project 99999 by keyboard: two sections with specifications,
			// cost lines in table1 picked from the default and project cost type libraries, values
			// typed line by line, substantiations taken over from other rows of 99999, and
			// overhead and profit rows with cost types 9000 and 9500 created on the way. Every
			// position is reached with robotMove, so the row and column numbers assume all rows
			// created earlier in the test are present.
			C cObject = startApplication();
			wait(cObject);



			Assert.assertNotEquals("Fail load C", null, cObject);
			Assert.assertNotEquals("Fail load database", null, cObject.database);




            // These two indexes are only logged, as a record of the program state at the start of
            // the test.
            Log.log("cObject.activeComputeProjectIndex", cObject.activeComputeProjectIndex);
            Log.log("cObject.activeProjectCopyIndex", cObject.activeProjectCopyIndex);



            selectProjectClick(cObject, 99999);




		    cleanEstimate(cObject);

			testCleanUpAndAddCostTypes(cObject);
			home(cObject);



			wait(cObject);
			// Section 1 goes in row 0, its three specifications in rows 1 to 3, section 9 in row 4
			// and its two specifications in rows 5 and 6; each insert starts from column 0 of its
			// row.
			robotMove(cObject, "table0", 0, 0);


	    	insertSection(cObject, "1", "EARTH WORK");  // section 01

	    	robotMove(cObject, "table0", 0, 1);
		    insertSpecification(cObject, "10", "Excavation 1", "1000", "m3", "V"); // estimated specification 01

		    robotMove(cObject, "table0", 0, 2);
		    insertSpecification(cObject, "20", "Excavation 2", "2000", "m3", "V"); // estimated specification 02

		    robotMove(cObject, "table0", 0, 3);
		    insertSpecification(cObject, "30", "Excavation 3", "10000", "m3", "V"); // estimated specification 03




		    robotMove(cObject, "table0", 0, 4);
	    	insertSection(cObject, "9", "OVERHEAD AND PROFIT");

	    	robotMove(cObject, "table0", 0, 5);
        	insertSpecification(cObject, "10", "Overhead", "1", "", "V"); // estimated specification 01

		    robotMove(cObject, "table0", 0, 6);
		    insertSpecification(cObject, "20", "Profit", "1", "", "V"); // estimated specification 02


		    robotMove(cObject, "table0", 0, 7);



            waitSec(1);
            // From specification row 1, Ctrl-Down twice and one Right lead into table1, whose
            // lines are then filled: Alt-Enter in column 11 of a line precedes a pick from the
            // default cost type library, in column 12 a pick from the project one, each made in
            // the view shown next.
            robotMove(cObject, "table0", 0, 1);
		    robotCtrlDown(2);
		    waitSec(1);
		    robotRight(1);
		    robotMove(cObject, "table1", 0, 0);

            robotRight(1);
		    robotMove(cObject, "table1", 11, 0);

		    waitSec(1);
		    robotAltEnter();
		    waitSec(1);
		    robotMoveToNumberAndSelectDefaultCostType(cObject, 2030);

		    robotRight(1);
		    robotMove(cObject, "table1", 0, 0);

            robotRight(1);
		    robotMove(cObject, "table1", 11, 1);

		    waitSec(1);
		    robotAltEnter();
		    waitSec(1);
		    robotMoveToNumberAndSelectDefaultCostType(cObject, 1050);  // labor

		    waitSec(1);
		    robotMove(cObject, "table1", 11, 2);

		    waitSec(1);
		    robotAltEnter();
		    waitSec(1);
		    robotMoveToNumberAndSelectDefaultCostType(cObject, 2010);

		    waitSec(1);
		    robotMove(cObject, "table1", 11, 3);

		    waitSec(1);
		    robotAltEnter();
		    waitSec(1);
		    robotMoveToNumberAndSelectDefaultCostType(cObject, 1060);  // labor

		    waitSec(2);
		    robotMove(cObject, "table1", 11, 4);

		    waitSec(1);
		    robotAltEnter();
		    waitSec(1);
		    robotMoveToNumberAndSelectDefaultCostType(cObject, 2000);

		    waitSec(2);
		    robotMove(cObject, "table1", 12, 5);


		    waitSec(1);
		    robotAltEnter();
		    waitSec(2);
		    robotMoveToNumberAndSelectProjectCostType(cObject, 2000);

		    waitSec(2);
		    robotMove(cObject, "table1", 12, 6);


		    waitSec(1);
		    robotAltEnter();
		    waitSec(2);
		    robotMoveToNumberAndSelectProjectCostType(cObject, 2000);

		    waitSec(2);
		    robotMove(cObject, "table1", 11, 7);

		    waitSec(1);
		    robotAltEnter();
		    waitSec(1);

				robotMoveToNumberAndSelectDefaultCostType(cObject, 7000); // miscellaneous

		    waitSec(1);



		    robotCtrlUp(1);
		    waitSec(1);

		    waitSec(1);



		    robotCtrlDown(1);
		    waitSec(1);

		    robotRight(1);
		    robotMove(cObject, "table1", 3, 0);

		    robotRight(1);
		    robotMove(cObject, "table1", 3, 0);
		    robotAltEnter();
		    robotType("8");

		    robotDown(1);
		    robotType("8");

		    robotDown(1);
		    robotType("8");

		    robotDown(1);
		    robotType("8");

		    robotDown(1);
		    robotType("1");

		    robotDown(1);
		    robotType("0.5");

		    robotDown(1);
		    robotType("1");

		    robotDown(1);
		    robotType("1");

		    robotUp(7);
		    robotRight(1);

		    robotType("1000");

		    robotDown(1);
		    robotType("1000");

		    robotDown(1);
		    robotType("1000");

		    robotDown(1);
		    robotType("1000");

		    robotDown(1);
		    robotType("10");

		    robotDown(1);
		    robotType("10");

		    robotDown(1);
		    robotType("10");

		    robotDown(1);
		    robotType("1");

		    robotRight(1);

		    waitSec(1);
   		    robotCtrlUp(2);

   		    waitSec(1);
   		    // Row 2 is given a substantiation from 99999 through the copy view: libraryButton
   		    // opens it, moveToNumber selects 99999, Ctrl-Down leads into table1, row 1 is chosen
   		    // and selectButton clicked.
   		    robotMove(cObject, "table0", 0, 2);

   		    robotMoveMouseClickButton(cObject, "libraryButton");
   		    waitSec(2);
   		    moveToNumber(cObject, "table0", 99999);

   		    waitSec(1);
		    robotCtrlDown(1);
		    waitSec(1);
		    robotMove(cObject, "table1", 0, 1);
   		    waitSec(2);
		    robotMoveMouseClickButton(cObject, "selectButton");
   		    waitSec(2);




		    waitSec(1);
		    // Row 2's lines get the second set of values: 8 five times, 0.25, 2 and 1 in column 3,
		    // then 1200 five times, 10, 10 and 1 in column 4.
		    robotCtrlDown(2);
		    waitSec(1);

		    robotRight(1);
		    robotMove(cObject, "table1", 3, 0);

		    robotRight(1);
		    robotMove(cObject, "table1", 3, 0);
		    robotAltEnter();
		    robotType("8");

		    robotDown(1);
		    robotType("8");

		    robotDown(1);
		    robotType("8");

		    robotDown(1);
		    robotType("8");

		    robotDown(1);
		    robotType("8");

		    robotDown(1);
		    robotType("0.25");

		    robotDown(1);
		    robotType("2");

		    robotDown(1);
		    robotType("1");

		    robotUp(7);
		    robotRight(1);

		    robotType("1200");

		    robotDown(1);
		    robotType("1200");

		    robotDown(1);
		    robotType("1200");

		    robotDown(1);
		    robotType("1200");

		    robotDown(1);
		    robotType("1200");

		    robotDown(1);
		    robotType("10");

		    robotDown(1);
		    robotType("10");

		    robotDown(1);
		    robotType("1");

		    robotRight(1);

		    waitSec(1);
   		    robotCtrlUp(2);

   		    waitSec(1);
   		    // Row 3 is handled the same way, with selectButton on row 2 of the copy view's table1.
   		    robotMove(cObject, "table0", 0, 3);

   		    robotMoveMouseClickButton(cObject, "libraryButton");
   		    waitSec(2);
   		    moveToNumber(cObject, "table0", 99999);

   		    waitSec(1);
		    robotCtrlDown(1);
		    waitSec(1);
		    robotMove(cObject, "table1", 0, 2);
   		    waitSec(2);
		    robotMoveMouseClickButton(cObject, "selectButton");
   		    waitSec(2);




           // At row 4 insertButton is clicked, the copy view opened and copyButton used on row 3;
           // the row is then given code 40, a description and a quantity.
           robotMove(cObject, "table0", 0, 4);
		   robotMoveMouseClickButton(cObject, "insertButton");
	  	   waitSec(2);

	  	   robotMoveMouseClickButton(cObject, "libraryButton");
	   	   waitSec(2);
	       moveToNumber(cObject, "table0", 99999);
	       waitSec(1);

		   robotCtrlDown(1);
		   waitSec(1);
		   robotMove(cObject, "table1", 0, 3);
	       waitSec(2);

		   robotMoveMouseClickButton(cObject, "copyButton");
	   	   waitSec(2);


	   	   robotMove(cObject, "table0", 0, 4);
		   robotAltEnter();
		   robotType("40");  // code

		   waitSec(1);
		   robotMove(cObject, "table0", 1, 4);
		   robotAltEnter();
		   robotType("Excavation 4");  // description

		   waitSec(1);
		   robotMove(cObject, "table0", 2, 4);
		   // The quantity is typed without Alt-Enter first, unlike the code and the description.
		   robotType("20000");  // quantity

		   waitSec(1);
		   robotMove(cObject, "table0", 0, 6);


           waitSec(1);
 		   robotCtrlDown(2);
 		   waitSec(1);

 		   waitSec(2);
 		   robotMove(cObject, "table1", 11, 0);

 		   waitSec(1);
 		   robotAltEnter();
 		   waitSec(1);

 		   // Cost type 9000 is created in the default library in the middle of picking a cost
 		   // line, linked to group 50 and then picked; the line gets 631470 in column 2 and 0.3 in
 		   // column 3.
 		   insertDefaultCostType(cObject, "9000", "overhead", "1", "dollar");
 		   selectDefaultCostGroupForDefaultCostType(cObject, 9000, 50); // miscellaneous
 		   robotMoveToNumberAndSelectDefaultCostType(cObject, 9000);

 		   waitSec(1);
 		   robotMove(cObject, "table1", 2, 0);
 		   robotType("631470");

 		   robotMove(cObject, "table1", 3, 0);
 		   robotType("0.3");

 		   robotMove(cObject, "table1", 0, 0);
           waitSec(1);

 		   robotCtrlUp(2);

 		   waitSec(1);
		   robotMove(cObject, "table0", 0, 7);




           waitSec(1);
 		   robotCtrlDown(2);
 		   waitSec(1);

 		   waitSec(2);
 		   robotMove(cObject, "table1", 11, 0);

 		   waitSec(1);
 		   robotAltEnter();
 		   waitSec(1);

 		   // Row 7 repeats this with cost type 9500 and the values 650414.10 and 0.5.
 		   insertDefaultCostType(cObject, "9500", "profit", "1", "dollar");
 		   selectDefaultCostGroupForDefaultCostType(cObject, 9500, 50); // miscellaneous
 		   robotMoveToNumberAndSelectDefaultCostType(cObject, 9500);

 		   waitSec(1);
 		   robotMove(cObject, "table1", 2, 0);
 		   robotType("650414.10");

 		   robotMove(cObject, "table1", 3, 0);
 		   robotType("0.5");

 		   robotMove(cObject, "table1", 0, 0);
           waitSec(1);

 		   robotCtrlUp(2);

 		   waitSec(1);
		   robotMove(cObject, "table0", 0, 5);

		   // Three clicks on insertButton at row 5 come before three more specifications in rows 5
		   // to 7, two of them with status SUB.
		   robotMoveMouseClickButton(cObject, "insertButton");
		   robotMoveMouseClickButton(cObject, "insertButton");
		   robotMoveMouseClickButton(cObject, "insertButton");

		   insertSpecification(cObject, "50", "Excavation 5", "20000", "m3", "V");

		   robotMove(cObject, "table0", 0, 6);
		   insertSpecification(cObject, "1", "excavation", "20000", "m3", "SUB");

		   robotMove(cObject, "table0", 0, 7);
		   insertSpecification(cObject, "1", "transportation and dump", "10000", "m3", "SUB");


		   // Rows 6 and 7 of column 0 are selected together and then given row 3 of the copy
		   // view's table1 through selectButton.
		   robotSelect(cObject, "table0", 0, 6, 0, 1);

   		   robotMoveMouseClickButton(cObject, "libraryButton");
   		   waitSec(2);
           moveToNumber(cObject, "table0", 99999);

           waitSec(1);
		   robotCtrlDown(1);
		   waitSec(1);
		   robotMove(cObject, "table1", 0, 3);
	       waitSec(2);

		   robotMoveMouseClickButton(cObject, "selectButton");
	   	   waitSec(2);

		    exitApplication(cObject);
	}//1
}






@Test
public void test07copyEstimateFromDifferentProject()
{//1
		if ( execute[7] == true )
		{//1

			// Same copy of 99999's estimate into 99998 as copyEstimateFrom99999, followed by one
			// undo and one redo clicked on the toolbar, so the test ends on the redo.
			Log.log();
			Log.logM(2);
			C cObject = startApplication();
			wait(cObject);

            selectProjectClick(cObject, 99998);
			cleanEstimate(cObject);
			cleanProjectCostTypeLibrary(cObject);
			cleanProjectCostGroupLibrary(cObject);

	    	home(cObject);

	    	robotMove(cObject, "table0", 0, 0);

	    	robotMoveMouseClickButton(cObject, "libraryButton");
	    	waitSec(2);

	    	moveToNumber(cObject, "table0", 99999);
            waitSec(2);

		    robotCtrlDown(1);
   		    waitSec(1);

   		    robotMove(cObject, "table1", 0, 1);

   		    robotCtrlA();
            waitSec(2);

   		    robotMoveMouseClickButton(cObject, "copyButton");
	   	    waitSec(2);


   	        robotMoveMouseClickButton(cObject, "undoButton");
	   	    waitSec(2);

   	        robotMoveMouseClickButton(cObject, "redoButton");
	   	    waitSec(2);

	   	    waitSec(2);


	    	exitApplication(cObject);

	    }//1
}


@Test
public void test08OpenDifferentViews()
{//1
		if ( execute[8] == true )
		{//1

			// Opens ten views one after another through the System menu and returns to the
			// estimate; each open helper asserts its view type, so a change in the menu order
			// fails here first.
			Log.log();
			Log.logM(2);
			C cObject = startApplication();
			wait(cObject);



	    	openProjectLibrary(cObject);

	    	openEstimator(cObject);

	    	openDefaultCostTypeLibrary(cObject);

	    	openProjectCostTypeLibrary(cObject);

	    	openDefaultCostGroupLibrary(cObject);

	    	openProjectCostGroupLibrary(cObject);

	    	openProjectData(cObject);

	    	openRAWFrontpageProposal(cObject);

	    	openProposalLibrary(cObject);

	    	openContactLibrary(cObject);

	    	openEstimator(cObject);
	    	waitSec(2);



			exitApplication(cObject);


	    }//1
}



	@Test
	// Copy a substantiation, edit a field of entry 99999 in table1, paste back into 99998 and step through undo and redo
	public void test20EntryCopySubstantiationLibraryEditOtherSpecification() {
		// Five rounds on the copy view: from 99998's estimate, open the copy view, pick 99999,
		// edit one field of table1 row 1, pick 99998 and go back; then undo, redo and undo,
		// returning through the copy view after each. The field is reached with Tab: none for the
		// first value, one for the description, two and three for the next columns, six plus
		// Alt-Enter for the one that takes "N".
		if (execute[20]) {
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

	@Test
	// Copy a substantiation, edit a field of entry 99998 in table1, paste back into 99999 and step through undo and redo
	public void test21EntryCopySubstantiationLibraryEditThisSpecification() {
		// Mirror of test20 with the projects swapped: the field is edited under 99998 and the copy
		// view left from 99999.
		if (execute[21]) {
			Log.log();
			Log.logM(2);
			C cObject;
			cObject = startApplication();
			wait(cObject);
			selectProjectClick(cObject, 99998);

			home(cObject);
			copySubstantiation(cObject);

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
		// Like test20 but edits a row of table2 for 99999, reached with Tab from column 0 of
		// table2 row 1, and before going back selects table1 row 2 and table2 row 3 under 99998.
		// The Tab counts per round are one, two, three, four and six.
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
			robotMove(cObject, "table2", 0, 1);
			robotTabKey();
			robotType("description");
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
		// Mirror of test22: edits under 99998 and goes back from 99999.
		if (execute[23]) {
			Log.log();
			Log.logM(2);
			C cObject;
			cObject = startApplication();
			wait(cObject);
			selectProjectClick(cObject, 99998);

			home(cObject);
			copySubstantiation(cObject);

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

                                                            //32
	
	@Test
	public void test24EntryEstimateSpecification() {
		// Edits the estimate of 99998 directly: five fields of row 1, reached with none, 1, 2, 3
		// and 6 Tabs, the last after Alt-Enter with "n". After each edit it moves to row 2 and
		// runs undo, redo and undo, each with the project library opened first.
		if (!execute[24]) return; Log.log(); Log.logM(2); //test24EntryEstimateSpecification
		C cObject = startApplication();
		wait(cObject);
		
		selectProjectClick(cObject, 99998);
		home(cObject);
		robotMove(cObject, "table0", 0, 1);

		robotType("9999");
		robotTabKey();
		waitSec(1);
		robotMove(cObject, "table0", 0, 2);
		
		// openProjectLibrary switches views before each click, so undo and redo are clicked on the
		// project library's toolbar; the robotMove between them acts on table0 of whichever view
		// is current at that moment.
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
		// Same pattern on table1 of row 1: column 0 gets cost type numbers 1000 and then 1010,
		// then a description and three more fields at 1, 2, 3, 4 and 6 Tabs; each edit is followed
		// by undo, redo and undo with table0 and table1 moved to row 2.
		if (!execute[25]) return; Log.log(); Log.logM(2); //test25EntryEstimateSubstantiation
		C cObject = startApplication();
		wait(cObject);
		
		selectProjectClick(cObject, 99998);
		home(cObject);
		robotMove(cObject, "table0", 0, 1);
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
		// Same edits as test24 on table0's row p.size(), one past the project's last entry, with
		// undo and redo run after moving to lastRow-2. For a project of 5 entries that is row 5
		// edited and row 3 visited; with fewer than two entries lastRow-2 is negative and is not a
		// table row.
		if (!execute[26]) return; Log.log(); Log.logM(2); //test26EntryEstimateSpecificationLastRow
		C cObject = startApplication();
		wait(cObject);
		
		selectProjectClick(cObject, 99998);
		home(cObject);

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
		// Edits the row past the last line of p.getSub(1): lastRow is that size, read once before
		// any edit, and column 0 gets 1000 and then 1010, each followed by undo, redo and undo.
		if (!execute[27]) return; Log.log(); Log.logM(2); //test27EntryEstimateSubstantiationLastRow
		C cObject = startApplication();
		wait(cObject);
		
		selectProjectClick(cObject, 99998);
		home(cObject);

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
		// Opens the spreadsheet of row 1 with clickButton, types 9999 into cell (1,1) of table3,
		// the cell ProjectFileTest fills as a dimpad value, and runs undo, redo and undo from the
		// project library.
		if (!execute[28]) return; Log.log(); Log.logM(2); //test28EntryEstimateSpecificationSpreadsheet
		C cObject = startApplication();
		wait(cObject);
		
		selectProjectClick(cObject, 99998);
		home(cObject);
		robotMove(cObject, "table0", 0, 1);
		
		waitSec(1);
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
		// Edits project 99999's row in the proposal library's table0: plib.lookUpIndex gives the
		// row, and Tab reaches fields one, two and three cells to the right. robotType drops the
		// '#' of "contract#", so "contract" is what arrives. Each edit is followed by undo, redo
		// and undo with row 2 visited.
		if (!execute[29]) return; Log.log(); Log.logM(2); //test29EntryProposalLibraryProject
		C cObject = startApplication();
		wait(cObject);
		selectProjectClick(cObject, 99998);
		openProposalLibrary(cObject);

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
		// Rebuilds the proposals of 99998: after selecting its row, all proposals in table1 are
		// removed with Ctrl-A and Delete, four are inserted in the order 0, 3, 2, 1, and the
		// description at table1 row 1 is edited before undo, redo and undo.
		if (!execute[30]) return; Log.log(); Log.logM(2); //test30EntryProposalLibraryProposal
		C cObject = startApplication();
		wait(cObject);
		openProposalLibrary(cObject);
		selectProjectProposal(cObject, 99998);

		int row = cObject.plib.lookUpIndex(99998);
		robotMove(cObject, "table0", 0, row);
		waitSec(1);
		// Ctrl-A and Delete run only when the proposal sublibrary is non-empty; the delete is not
		// asserted, but insertProposal asserts that each new number exists.
		if (cObject.plib.getSub(cObject.s0ProposalLibrary).size() != 0) {
			robotMove(cObject, "table1", 0, 0);
			robotCtrlA();
			waitSec(2);
			robotDelete();
			waitSec(2);
		}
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
	
	/**
	 * Repeats the five edit rounds of test20 on the copy view, with the Tab presses of each round
	 * on one line.
	 */
	@Test
	public void test31EntryCopySubstantiationLibraryEditOtherSpecification() {
		if (!execute[31]) return; Log.log(); Log.logM(2); //test31EntryCopySubstantiationLibraryEditOtherSpecification
		C cObject = startApplication();
		wait(cObject);

		selectProjectClick(cObject, 99998);
		home(cObject);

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
