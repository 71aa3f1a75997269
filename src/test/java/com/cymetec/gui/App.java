package com.cymetec.gui;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.cymetec.lib.libraries.NumberLibrary;

/**
 * Test harness: starts the program as main does, on the Derby database "DB" of the working folder
 * (surefire runs each test class in its own JVM in a scratch folder), and answers its modal dialogs
 * from the test side. Answers are queued before the step that shows the dialog; a dialog that comes
 * without a queued answer is closed with its first button. The text of every dialog is recorded.
 */
public final class App {

	/** Texts of the dialogs seen, in order. */
	public static final List<String> dialogs = Collections.synchronizedList(new ArrayList<String>());
	private static final LinkedList<Object> answers = new LinkedList<Object>();
	private static Thread watcher = null;
	/** Dialogs seen showing at the last look; a dialog is answered only once it was seen before, so its show() has settled. */
	private static final List<Window> seen = new ArrayList<Window>();

	private App() {
	}

	/** Deletes the database folder; call before the first start of a test class. */
	public static void freshDatabase() {
		delete(new File("DB"));
	}

	private static void delete(File f) {
		File[] files = f.listFiles();
		if (files != null)
			for (File child : files)
				delete(child);
		f.delete();
	}

	/**
	 * Starts the program, agrees to the disclaimer and, on a first start, clicks the given choices
	 * of InitializeView and leaves it with Next.
	 */
	public static C start(String... firstStartChoices) {
		watch();
		answer("I agree");
		C c = C.startTest();
		c.testTesting = true;
		waitFor("the start", () -> c.testEstimateViewOpen);
		if (c.view instanceof InitializeView) {
			for (String choice : firstStartChoices)
				click(c, choice);
			click(c, "Next");
		}
		waitFor("the estimate screen", () -> c.view instanceof EstimateView);
		synchronized (answers) {
			answers.remove("I agree");
		}
		edt(() -> { });
		return c;
	}

	/** Exits as System › Exit does (the database is saved and closed) and disposes of the window. */
	public static void exit(C c) {
		edt(() -> c.exit());
		waitFor("the exit", () -> c.testExit);
		edt(() -> c.dispose());
	}

	/** Exits and starts again on the same database. */
	public static C restart(C c) {
		exit(c);
		return start();
	}

	/** Clicks Save, which must grey out, then exits and starts again on the same database. */
	public static C saveAndRestart(C c) {
		assertTrue(get(() -> c.view.saveButton.isEnabled()));
		click(c, "Save");
		assertTrue(get(() -> !c.view.saveButton.isEnabled()));
		return restart(c);
	}

	/** The descriptions of the open project's rows, as "[first, second]". */
	public static String descriptions(C c) {
		return get(() -> {
			StringBuilder s = new StringBuilder("[");
			for (int i = 0; i < c.p.size(); i++)
				s.append(i > 0 ? ", " : "").append(c.p.getDescription(i));
			return s.append("]").toString();
		});
	}

	/** Clicks Insert unless the form is still open from an earlier visit (a second click closes it). */
	public static void openInsertForm(C c) {
		if (!get(() -> c.view.getLib().isInsertFormOpened()))
			click(c, "Insert");
		assertTrue(get(() -> c.view.insertTable.isShowing()));
	}

	/** Types the number and description into the open insert form and clicks its save button. */
	public static void createProposal(C c, int number, String description) {
		edt(() -> {
			JTable form = c.view.insertTable;
			form.editCellAt(0, 0);
			((JTextComponent) form.getEditorComponent()).setText("" + number);
			form.editCellAt(0, 1);
			((JTextComponent) form.getEditorComponent()).setText(description);
			Rectangle cell = form.getCellRect(0, 2, true);
			int x = cell.x + cell.width / 2;
			int y = cell.y + cell.height / 2;
			long now = System.currentTimeMillis();
			form.dispatchEvent(new MouseEvent(form, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			form.dispatchEvent(new MouseEvent(form, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
		});
		assertTrue("proposal " + number + " not created",
				get(() -> ((NumberLibrary<?>) c.plib.getSub(c.s0ProposalLibrary)).lookUpIndex(number)) >= 0);
	}

	/** Right-clicks a row of the table and chooses the popup item with this command. */
	public static void popup(Supplier<JTable> table, int row, String command) {
		edt(() -> {
			JTable t = table.get();
			Rectangle r = t.getCellRect(row, 1, true);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
					0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON3));
		});
		waitFor("the popup", () -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
		edt(() -> {
			MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
			JPopupMenu menu = (JPopupMenu) path[0];
			MenuSelectionManager.defaultManager().clearSelectedPath();
			for (Component item : menu.getComponents())
				if (item instanceof JMenuItem && command.equals(((JMenuItem) item).getActionCommand())) {
					((JMenuItem) item).doClick();
					return;
				}
			throw new AssertionError("no popup item " + command);
		});
	}

	/** Types text into a cell with the column's editor and commits it. */
	public static void type(Supplier<JTable> table, int row, int col, String text) {
		edt(() -> {
			JTable t = table.get();
			t.changeSelection(row, col, false, false);
			assertTrue("cell not editable", t.editCellAt(row, col));
			Component editor = t.getEditorComponent();
			if (editor instanceof JComboBox)
				((JComboBox<?>) editor).setSelectedItem(text);
			else
				((JTextField) editor).setText(text);
			if (t.isEditing())
				assertTrue("value refused", t.getCellEditor().stopCellEditing());
		});
	}

	/** Presses the key on the table and waits until the event thread has handled it. */
	public static void key(Supplier<JTable> table, int keyCode, int modifiers) {
		edt(() -> {
			JTable t = table.get();
			t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED));
		});
		edt(() -> { });
	}

	/** Queues answers for the next dialogs: a button text, or a File for a file chooser. */
	public static void answer(Object... next) {
		synchronized (answers) {
			Collections.addAll(answers, next);
		}
	}

	/** Clicks the menu item with this index, as the user does. */
	public static void menu(C c, int item) {
		edt(() -> c.menu.items[item].doClick());
	}

	/** Clicks the first visible button of the main window whose action command or text is given. */
	public static void click(C c, String command) {
		edt(() -> {
			AbstractButton b = find(c.getContentPane(), command);
			assertTrue("no button " + command, b != null);
			b.doClick();
		});
	}

	private static AbstractButton find(Component comp, String command) {
		if (comp instanceof AbstractButton && comp.isShowing()) {
			AbstractButton b = (AbstractButton) comp;
			if (command.equals(b.getActionCommand()) || command.equals(b.getText()))
				return b;
		}
		if (comp instanceof Container)
			for (Component child : ((Container) comp).getComponents()) {
				AbstractButton b = find(child, command);
				if (b != null)
					return b;
			}
		return null;
	}

	/** Runs the step on the event thread and waits for it, also while it shows a modal dialog. */
	public static void edt(Runnable r) {
		get(() -> {
			r.run();
			return null;
		});
	}

	public static <T> T get(Callable<T> c) {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Throwable> error = new AtomicReference<Throwable>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(c.call());
				} catch (Throwable t) {
					error.set(t);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (error.get() != null)
			throw new RuntimeException(error.get());
		return result.get();
	}

	/** Waits up to 2 minutes for the condition, then lets the event queue settle. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 120000;
		while (!get(() -> condition.getAsBoolean())) {
			assertTrue("timed out waiting for " + what + "; dialogs: " + dialogs, System.currentTimeMillis() < end);
			sleep(100);
		}
		edt(() -> { });
	}

	public static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static synchronized void watch() {
		if (watcher != null)
			return;
		watcher = new Thread(() -> {
			while (true) {
				sleep(150);
				try {
					SwingUtilities.invokeAndWait(App::answerDialogs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, "dialog answerer");
		watcher.setDaemon(true);
		watcher.start();
	}

	private static void answerDialogs() {
		List<Window> showing = new ArrayList<Window>();
		for (Window w : Window.getWindows()) {
			if (!(w instanceof JDialog) || !w.isShowing() || !((JDialog) w).isModal())
				continue;
			showing.add(w);
			if (!seen.contains(w))
				continue;
			JDialog d = (JDialog) w;
			Object next;
			synchronized (answers) {
				next = answers.poll();
			}
			JFileChooser chooser = findType(d, JFileChooser.class);
			if (chooser != null) {
				dialogs.add("file chooser " + d.getTitle());
				if (next instanceof File) {
					chooser.setSelectedFile((File) next);
					chooser.approveSelection();
				} else {
					chooser.cancelSelection();
				}
				continue;
			}
			StringBuilder text = new StringBuilder();
			texts(d, text);
			dialogs.add(text.toString().trim());
			AbstractButton b = next instanceof String ? find(d, (String) next) : null;
			if (b == null)
				b = findType(d, AbstractButton.class);
			if (b != null)
				b.doClick();
			else
				d.dispose();
		}
		seen.clear();
		seen.addAll(showing);
	}

	private static void texts(Component comp, StringBuilder text) {
		if (comp instanceof JLabel)
			text.append(((JLabel) comp).getText()).append(' ');
		else if (comp instanceof JTextComponent)
			text.append(((JTextComponent) comp).getText()).append(' ');
		else if (comp instanceof JOptionPane && ((JOptionPane) comp).getMessage() instanceof String)
			text.append(((JOptionPane) comp).getMessage()).append(' ');
		if (comp instanceof Container && !(comp instanceof JOptionPane && ((JOptionPane) comp).getMessage() instanceof String))
			for (Component child : ((Container) comp).getComponents())
				texts(child, text);
	}

	private static <T> T findType(Component comp, Class<T> type) {
		if (type.isInstance(comp) && comp.isShowing())
			return type.cast(comp);
		if (comp instanceof Container)
			for (Component child : ((Container) comp).getComponents()) {
				T t = findType(child, type);
				if (t != null)
					return t;
			}
		return null;
	}
}
