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

/**
 * Test methods run in ascending name order, so renaming a test can change which state it starts
 * from.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TestCymeTec {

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
	 * After an interrupt the flag is set again. Every later sleep in the loop then throws at once,
	 * so the rest of the wait is skipped.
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
	 * Sleeps s times for 1 ms. The real wait is at least s ms and can be longer, depending on the
	 * timer resolution.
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
	 * Does not override Object.wait, because the parameter list differs. showMessageDialog blocks
	 * until the dialog is closed.
	 */
	public void wait(C cObject) {
		waitSec(2);
		JOptionPane.showMessageDialog(cObject, "Eggs are not supposed to be green.");
		waitSec(2);
	}

	public class MyTimerTask extends TimerTask {

		public void startTime(C cObject) {
			TimerTask timerTask = new MyTimerTask();
			// Daemon timer, so it does not keep the JVM alive.
			Timer timer = new Timer(true);
			// A run takes 20 s while the period is 10 s. At a fixed rate, late runs follow each
			// other with no gap on the single timer thread.
			timer.scheduleAtFixedRate(timerTask, 0, 10000);
			System.out.println("TimerTask started");
			try {
				Thread.sleep(120000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// cancel stops further runs but does not interrupt a run that is already sleeping.
			timer.cancel();
			System.out.println("TimerTask cancelled");
			try {
				// the dialog is created but never made visible; its value is read after a fixed delay
				JOptionPane opt = new JOptionPane("Application already running", JOptionPane.INFORMATION_MESSAGE,
						JOptionPane.YES_NO_CANCEL_OPTION, null, new Object[0]);
				JDialog dialog = opt.createDialog(cObject, "Title");
				Thread.sleep(30000);
				String myString = "";
				if (opt.getValue() instanceof String) {
					myString = (String) opt.getValue();
					Log.log(myString);
				}
				dialog.dispose();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void run() {
			System.out.println("Timer task started at:" + new Date());
			completeTask();
			System.out.println("Timer task finished at:" + new Date());
		}

		private void completeTask() {
			try {
				Thread.sleep(20000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void clickButton(C cObject, String field) {
		Field f = null;
		try {
			// Only the superclass and the class above it are searched, not the view's own class.
			// If neither declares the field, f.setAccessible throws NullPointerException.
			f = cObject.view.getClass().getSuperclass().getDeclaredField(field);
		} catch (Exception e0) {
			try {
				f = cObject.view.getClass().getSuperclass().getSuperclass().getDeclaredField(field);
			} catch (Exception e) {
			}
		}
		f.setAccessible(true);
		try {
			// Fields of any other type are not clicked and give no message.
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
	
	private Object getField(C cObject, String field) {
		Log.log();
		Log.logM(2);
	
		Log.log("field: ", field);
		Field f = null;
		Object object = null;
		
		// look the field up in the view class and then in its two superclasses
		try {
			// The field is searched in the view's class and then in its two superclasses. If none
			// declares it, f stays null and f.setAccessible throws NullPointerException to the
			// caller.
			f = cObject.view.getClass().getDeclaredField(field);
		} catch (Exception e) {
			Log.log("err0");
			try {
				f = cObject.view.getClass().getSuperclass().getDeclaredField(field);
			} catch (Exception e1) {
				Log.log("err1");
				try {
					f = cObject.view.getClass().getSuperclass().getSuperclass().getDeclaredField(field);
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


	public void robotDown(int n) {
		Log.log();
		Log.logM(2);
		
		try {
			// In a headless environment new Robot() throws. The exception is only printed and no
			// key is sent. The same holds for every robot method here.
			Robot robot = new Robot();
			for (int i = 0; i < n; i++) {
				// Waits for the event queue to drain before each press, so earlier presses are
				// handled before the next one.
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

	public void robotCtrlDown(int n) {
		Log.log();
		Log.logM(2);
		
		try {
			Robot robot = new Robot();
			for (int i = 0; i < n; i++) {
				robot.waitForIdle();
				robot.delay(1);
				// Control is released after the arrow key, so the arrow press is seen with Control
				// held.
				robot.keyPress(KeyEvent.VK_CONTROL); 
				robot.delay(1);
				robot.keyPress(KeyEvent.VK_DOWN);
				robot.delay(1);
				robot.keyRelease(KeyEvent.VK_DOWN);
				robot.delay(1);
				robot.keyRelease(KeyEvent.VK_CONTROL); 
				robot.delay(1);
				// Each Ctrl+Down step takes at least one second. Ctrl+Up has no such wait.
				waitSec(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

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

	public void robotMove(int col0, int row0, int col1, int row1) {
		Log.log();
		Log.logM(2);
		
		// Rows are moved first, then columns. Example: from col 2, row 5 to col 0, row 1 sends 4
		// Up then 2 Left. Equal coordinates send nothing.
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

	public void robotSelectTable(C cObject, String tableStr) {
		Log.log();
		Log.logM(2);

		waitMilliSec(10);
		// The field must hold a JTableEditor; otherwise the cast throws ClassCastException.
		JTableEditor table = (JTableEditor) getField(cObject, tableStr);
		table.requestFocus();	
	}
	
	public void robotMove(C cObject, String tableStr, int col1, int row1) {
		Log.log();
		Log.logM(2);

		waitMilliSec(10);
		JTableEditor table = (JTableEditor) getField(cObject, tableStr);
		// The column comes before the row in this call, as in robotMove.
		robotMove(table, col1, row1);
	}

	
	public void robotMove(JTableEditor table, int col1, int row1) {
		Log.log();
		Log.logM(2);
	
		try {
			waitMilliSec(1);
			// If the root is not a JFrame, the cast throws ClassCastException. The outer catch
			// only prints it, and the method returns without moving.
			JFrame frame = (JFrame) SwingUtilities.getRoot(table);
			if (frame != null) {
				if (!frame.hasFocus()) {
					frame.requestFocus();
					waitMilliSec(10);
				}
			}
			if (table == null) {
				Log.logErr("table equals null");
				Log.logErr(table);
				// The dialog blocks until it is closed, then System.exit(0) ends the whole JVM
				// with status 0.
				JOptionPane.showMessageDialog(frame, "System halt...");
				System.exit(0);
			}

			waitMilliSec(10);
			// Home is pressed each time focus is requested, so the caret and cell may change
			// before the move starts.
			while (!table.hasFocus()) {
				table.requestFocus();
				robotHome();
				waitMilliSec(5);
			}
		
			int col;
			int row;
	
			col = table.getSelectedColumn();
			row = table.getSelectedRow();
			// With no selected cell, getSelectedRow/Column return -1. One Right press makes a cell
			// selected so that the move can start from real coordinates.
			if (col == -1 || row == -1) {	
				robotRight(1);
				waitMilliSec(10);
				col = table.getSelectedColumn();
				row = table.getSelectedRow();
			}
			
			int i = 0;
			// The loop ends only when the selection equals (col1, row1). Each pass re-reads the
			// selection and sends the remaining arrow presses, so keys that were lost are sent
			// again on the next pass.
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
				// After 11 passes without reaching the target, Alt is tapped and the counter
				// restarts. This happens once per 11 passes, with no limit on the number of
				// passes.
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
		
	public void robotSelect(C cObject, String tableStr, int x1, int y1, int deltaX, int deltaY) {
		Log.log();
		Log.logM(2);
	
		waitMilliSec(10);
		JTableEditor table = (JTableEditor) getField(cObject, tableStr);

		robotMove(table, x1, y1);
		// On a cell away from the edges, Right then Left is a net move of zero. It makes the table
		// receive key events before Shift is pressed.
		robotRight(1);
		robotLeft(1);
		
		try {
			Robot robot = new Robot();
			robot.waitForIdle();
			robot.delay(1);
			// Shift stays pressed across all the arrow presses, so the selection grows from the
			// start cell. X is extended before Y. Example: deltaX -2, deltaY 3 sends 2 Left then 3
			// Down.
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
	
	public void robotAltEnter() {
		Log.log();
		Log.logM(2);
		
		Log.log("Alt-ENTER");
		try {
			waitSec(1);
			Robot robot = new Robot();
			// Every event call waits for idle, in addition to the one-second waits around the
			// keys.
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
			// Upper-case letters are sent as Shift plus the letter key.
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
				
			case '.':
				// '.' is sent as the keypad decimal key. Characters without a case, such as ',' or
				// '_', are skipped without any message.
				robotKey(KeyEvent.VK_DECIMAL);
				break;
				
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
	
	public void robotNumberSignKey() {
		Log.log();
		Log.logM(2);
		
		// Shift+3 gives '#' only on layouts that put it there.
		robotShiftKey(KeyEvent.VK_3);
	}

	public void robotF2Key() {
		Log.log();
		Log.logM(2);
		
		robotKey(KeyEvent.VK_F2); 
	}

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
	
	public void robotShiftTabKey() {
		Log.log();
		Log.logM(2);
		
		robotShiftKey(KeyEvent.VK_TAB);
	}
	
	public void robotMoveMouseClickButton(C cObject, String field) {
		Log.log();
		Log.logM(2);
		Log.log("click button", field);
		
		JComponent button = (JComponent) getField(cObject, field);
		if (button != null) {
			// getLocationOnScreen throws if the component is not showing. The click lands 10 px
			// right of and below the component's top-left corner.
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
			// Reached only when the field value is null, so this assertion always fails the test.
			Assert.assertEquals("Fail button " + field + " does not exist", true, (button != null));
			Log.log("button does not exists", field);
		}
	}

	public void robotInsertToolbarGenericView(C cObject) {
		Log.log();
		Log.logM(2);
		Log.log(1);
		boolean isInsertForm = cObject.view.getLib().isInsertFormOpened();
		int i = 0;
		// Clicking stops as soon as the form state changes, so one successful click does not
		// toggle the form back.
		while (isInsertForm == cObject.view.getLib().isInsertFormOpened() && i < 20) {
			Log.log(2);
			robotMoveMouseClickButton(cObject, "insertButton");
			waitSec(1);
			i++;
		}
		// The XOR is true only if the insert-form state differs from the state read before the
		// clicks. The assertion fails after 20 clicks of about 2 s or more each without a change.
		Assert.assertEquals("Insert button failed", true, isInsertForm ^ cObject.view.getLib().isInsertFormOpened());
	}
	
	public void cleanProjectCostTypeLibrary(C cObject) {
		Log.log();
		Log.logM(2);
		Log.log("cleanProjectCostTypeLibrary");

		// Selecting everything and deleting is done only when the library is not empty. The
		// assertion then requires that it is empty in either case.
		if (cObject.p.getCostTypeLibrary().size() > 0) {
			openProjectCostTypeLibrary(cObject);
			robotMove(cObject, "table0", 0, 0);
			robotCtrlA();
			robotDelete();
		}
		Log.log("cObject.p.getCostTypeLibrary().size()", cObject.p.getCostTypeLibrary().size());
		Assert.assertEquals("Fail cost type library not empty", true, (cObject.p.getCostTypeLibrary().size() == 0));
	}
}
