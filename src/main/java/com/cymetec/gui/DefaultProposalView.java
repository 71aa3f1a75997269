package com.cymetec.gui;

import com.cymetec.gui.button.JButtonBold;
import com.cymetec.gui.button.JButtonHome;
import com.cymetec.gui.button.JButtonItalic;
import com.cymetec.gui.button.JButtonL;
import com.cymetec.gui.button.JButtonMemory;
import com.cymetec.gui.button.JButtonNormal;
import com.cymetec.gui.button.JButtonU;
import com.cymetec.gui.button.JButtonUnderline;
import com.cymetec.gui.button.JButtonUndo;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.InsertContactString;
import com.cymetec.lib.Log;
import com.cymetec.lib.Translatrix;
import com.cymetec.lib.libraries.HTMLProposal;
import com.cymetec.ui.htmleditor.HTMLEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * Edits the upper part (part 0, menuSwitch 10) or the lower part (part 1, menuSwitch 11) of a
 * proposal as HTML, with undo and redo, the Color, Font, Format and Align menus and the insertion
 * of a contact chosen in the contact library. The part is written to the database on Save and
 * when the view is left. Per part, the estimator keeps the vertical scroll bar value
 * (scrollbarPositionDefaultProposal...Last) and the caret position (...New) of the last visit, so
 * a contact lands where the caret was when Contact › Insert was chosen.
 */
@SuppressWarnings("serial")
public class DefaultProposalView extends View {

	private int projectNumber;
	private int proposalNumber;
	/**
	 * 0 the upper part, 1 the lower part; also the TYPE_ID the part is stored under.
	 */
	private int part;

	private HTMLEditorKit editorKit = null;
	private HTMLDocument document = null;
	private HTMLEditor htmlEditor = null;

	protected UndoableEditListener undoHandler = new UndoHandler();
	protected UndoManager undo = new UndoManager();
	private UndoAction undoAction = new UndoAction();
	private RedoAction redoAction = new RedoAction();

	/**
	 * The caller sets menuSwitch (10 for part 0, 11 for part 1) before building this view.
	 */
	public DefaultProposalView(C estimator, int projectNumber, int proposalNumber, int part) {
		super(estimator);
		this.projectNumber = projectNumber;
		this.proposalNumber = proposalNumber;
		this.part = part;
		initialize();
	}

	protected void initialize() {
		this.viewName = "DefaultProposal";
		super.initialize();
		this.setLayout(new BorderLayout());
		this.add(toolBar, BorderLayout.PAGE_START);

		// The proposal's own document is edited, so the proposal library and its printout see
		// every change at once.
		HTMLProposal htmlProposal = (HTMLProposal) plib.getByNumber(projectNumber, proposalNumber);
		if (part == 0) {
			editorKit = htmlProposal.getHTMLEditorKitUpperPart();
			document = htmlProposal.getDocumentUpperPart();
		} else {
			editorKit = htmlProposal.getHTMLEditorKitLowerPart();
			document = htmlProposal.getDocumentLowerPart();
		}
		htmlEditor = new HTMLEditor(editorKit, document);
		textpane = htmlEditor;

		// Alt-N, Alt-B, Alt-R and Alt-U reach the view only through al, with the command of the
		// matching format button; they run the action bound to the Format menu item.
		al = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				String cmd = ae.getActionCommand();
				if ("Normal".equals(cmd)) {
					getMenu().items[Menu.itemFormatNormal].getAction().actionPerformed(ae);
				} else if ("Bold".equals(cmd)) {
					getMenu().items[Menu.itemFormatBold].getAction().actionPerformed(ae);
				} else if ("Underline".equals(cmd)) {
					getMenu().items[Menu.itemFormatUnderline].getAction().actionPerformed(ae);
				} else if ("Italic".equals(cmd)) {
					getMenu().items[Menu.itemFormatItalic].getAction().actionPerformed(ae);
				}
			}
		};

		getMenu().menus[Menu.menuPrint].setVisible(false);
		getMenu().menus[Menu.menuImport].setVisible(false);
		getMenu().items[14].setVisible(false);
		getMenu().items[15].setVisible(false);
		for (int i = 17; i <= 23; i++) {
			getMenu().items[i].setVisible(false);
		}

		// Edit items
		bind(29, undoAction);
		bind(30, redoAction);
		bind(31, new DefaultEditorKit.CutAction());
		bind(32, new DefaultEditorKit.CopyAction());
		bind(33, new DefaultEditorKit.PasteAction());
		bind(34, htmlEditor.getActionMap().get(DefaultEditorKit.selectAllAction));
		bind(35, new DefaultEditorKit.InsertBreakAction());
		getMenu().items[31].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));
		getMenu().items[32].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
		getMenu().items[33].setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));
		getMenu().items[35].setIcon(new ImageIcon(HTMLEditor.class.getResource("resources/icons/break.png")));

		// Color, Font type and Size items; their English texts name the colour, family and size.
		Color[] colors = {Color.RED, Color.ORANGE, Color.YELLOW, Color.GREEN, Color.BLUE, Color.CYAN, Color.MAGENTA, Color.BLACK};
		for (int i = 0; i < colors.length; i++) {
			bind(Menu.itemColorRed + i, new StyledEditorKit.ForegroundAction(Menu.itemsStringEN[Menu.itemColorRed + i], colors[i]));
		}
		for (int i = Menu.itemFontFontTypeSansSerif; i <= Menu.itemFontFontTypeDialogInput; i++) {
			bind(i, new StyledEditorKit.FontFamilyAction(Menu.itemsStringEN[i], Menu.itemsStringEN[i]));
		}
		for (int i = Menu.itemFontSize6; i <= Menu.itemFontSize72; i++) {
			bind(i, new StyledEditorKit.FontSizeAction(Menu.itemsStringEN[i], Integer.parseInt(Menu.itemsStringEN[i])));
		}

		// Format and Align items
		bind(Menu.itemFormatNormal, new NormalAction());
		bind(Menu.itemFormatBold, new StyledEditorKit.BoldAction());
		bind(Menu.itemFormatUnderline, new StyledEditorKit.UnderlineAction());
		bind(Menu.itemFormatItalic, new StyledEditorKit.ItalicAction());
		bind(Menu.itemFormatSubscript, new ToggleAction("subscript", StyleConstants.Subscript));
		bind(Menu.itemFormatSuperscript, new ToggleAction("superscript", StyleConstants.Superscript));
		bind(Menu.itemFormatStrikeThrough, new ToggleAction("strike-through", StyleConstants.StrikeThrough));
		bind(Menu.itemAlignAlignLeft, new StyledEditorKit.AlignmentAction("left", StyleConstants.ALIGN_LEFT));
		bind(Menu.itemAlignAlignCenter, new StyledEditorKit.AlignmentAction("center", StyleConstants.ALIGN_CENTER));
		bind(Menu.itemAlignAlignRight, new StyledEditorKit.AlignmentAction("right", StyleConstants.ALIGN_RIGHT));
		bind(Menu.itemAlignAlignJustified, new StyledEditorKit.AlignmentAction("justified", StyleConstants.ALIGN_JUSTIFIED));

		homeButton = new JButtonHome(this);
		undoRedoToolBarButtons();
		// Both start disabled because the history is empty until the first edit.
		getMenu().items[29].setEnabled(false);
		getMenu().items[30].setEnabled(false);
		undoButton.setAction(undoAction);
		redoButton.setAction(redoAction);
		undoButton.setText(null);
		redoButton.setText(null);
		undoButton.setIcon(Images.undo24ImageIcon);
		redoButton.setIcon(Images.redo24ImageIcon);
		undoButton.setToolTipText(JButtonUndo.text() + " Ctrl-Z");
		redoButton.setToolTipText(Translatrix.getTranslationString("Redo") + " Ctrl-Y");
		normalButton = new JButtonNormal(this);
		boldButton = new JButtonBold(this);
		italicButton = new JButtonItalic(this);
		underlineButton = new JButtonUnderline(this);
		getJToolBar().add(Box.createHorizontalGlue());
		memoryButton = new JButtonMemory(this);

		// =============================================================================================================================================================
		setScrollboard(new JScrollPane[1]);
		setScrollboard(0, new JScrollPane(htmlEditor));
		getScrollboard()[0].setBorder(BorderFactory.createTitledBorder(C.loweredetched, htmlProposal.getDescription() + " - " + partText()));
		getScrollboard()[0].setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		this.add(getScrollboard()[0], BorderLayout.CENTER);

		// =============================================================================================================================================================
		// Registered before the contact is inserted, so the insertion can be undone.
		document.addUndoableEditListener(undoHandler);

		final int scrollbarPosition;
		int caretPosition;
		if (part == 0) {
			scrollbarPosition = estimator.scrollbarPositionDefaultProposalUpperPartLast;
			caretPosition = estimator.scrollbarPositionDefaultProposalUpperPartNew;
		} else {
			scrollbarPosition = estimator.scrollbarPositionDefaultProposalLowerPartLast;
			caretPosition = estimator.scrollbarPositionDefaultProposalLowerPartNew;
		}
		htmlEditor.setCaretPosition(Math.min(caretPosition, document.getLength()));

		// Back from the contact library with a selected contact: it goes in at the caret. The
		// slots are cleared afterwards, because an insert from emptied slots would still split
		// the paragraph at the caret on every later visit.
		try {
			InsertContactString.insertContact(htmlEditor.getCaretPosition(), editorKit, document, htmlEditor);
		} catch (Exception e) {
			Log.logErr(e);
		}
		InsertContactString.resetContactString();

		this.revalidate();
		this.repaint();
		// Runs after the layout, so the scroll bar has its full range.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getScrollboard()[0].getVerticalScrollBar().setValue(scrollbarPosition);
				htmlEditor.requestFocus();
			}
		});
	}

	/**
	 * Binds a menu item to an action. setAction copies the action's name, icon and accelerator
	 * into the item, so the item's own text, icon and accelerator are put back afterwards.
	 */
	private void bind(int item, Action action) {
		JMenuItem menuItem = getMenu().items[item];
		Icon icon = menuItem.getIcon();
		KeyStroke accelerator = menuItem.getAccelerator();
		menuItem.setAction(action);
		menuItem.setText(getMenu().itemsString[item]);
		menuItem.setIcon(icon);
		menuItem.setAccelerator(accelerator);
	}

	/**
	 * Name of the edited part, for the border title.
	 */
	private String partText() {
		if (GeneralData.language.equals("Dutch")) {
			return part == 0 ? "Bovenste deel offerte" : "Onderste deel offerte";
		} else if (GeneralData.language.equals("Spanish")) {
			return part == 0 ? "Parte superior de la propuesta" : "Parte inferior de la propuesta";
		} else {
			return part == 0 ? "Upper part proposal" : "Lower part proposal";
		}
	}

	/**
	 * Writes the edited part to the database.
	 */
	public void save() {
		database.updateHTMLProposalLibrary(proposalNumber, projectNumber, part, document);
	}

	/**
	 * Shows the keyboard shortcuts of this view, named by the menu texts of the current language.
	 */
	public void showShortcuts() {
		Menu menu = getMenu();
		String text = "Ctrl-S   " + menu.itemsString[Menu.itemFileSave] + "\n"
				+ "Ctrl-Z   " + menu.itemsString[Menu.itemEditUndo] + "\n"
				+ "Ctrl-Y   " + menu.itemsString[Menu.itemEditRedo] + "\n"
				+ "Ctrl-X   " + menu.itemsString[Menu.itemEditCut] + "\n"
				+ "Ctrl-C   " + menu.itemsString[Menu.itemEditCopy] + "\n"
				+ "Ctrl-V   " + menu.itemsString[Menu.itemEditPaste] + "\n"
				+ "Ctrl-A   " + menu.itemsString[Menu.itemEditSelectAll] + "\n"
				+ "Alt-N   " + menu.itemsString[Menu.itemFormatNormal] + "\n"
				+ "Alt-B   " + menu.itemsString[Menu.itemFormatBold] + "\n"
				+ "Alt-U   " + menu.itemsString[Menu.itemFormatUnderline] + "\n"
				+ "Alt-R   " + menu.itemsString[Menu.itemFormatItalic] + "\n"
				+ "Ctrl-Alt-1 ... Ctrl-Alt-=   " + menu.menusString[Menu.menuFontSize] + " 6 ... 72\n"
				+ "Alt-[   " + JButtonU.text() + "\n"
				+ "Alt-]   " + JButtonL.text() + "\n"
				+ "Ctrl-H   " + menu.itemsString[Menu.itemHelpHelp] + "\n"
				+ "Ctrl-Alt-S   " + menu.itemsString[Menu.itemHelpKeyboardShortcuts];
		JOptionPane.showMessageDialog(estimator, text, menu.itemsString[Menu.itemHelpKeyboardShortcuts], JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Sets the selected text (or the typing attributes) back to plain: not bold, italic,
	 * underlined, struck through, subscript or superscript. Colour, family and size stay.
	 */
	class NormalAction extends StyledEditorKit.StyledTextAction {
		public NormalAction() {
			super("normal");
		}

		public void actionPerformed(ActionEvent e) {
			JEditorPane editor = getEditor(e);
			if (editor != null) {
				SimpleAttributeSet attr = new SimpleAttributeSet();
				StyleConstants.setBold(attr, false);
				StyleConstants.setItalic(attr, false);
				StyleConstants.setUnderline(attr, false);
				StyleConstants.setStrikeThrough(attr, false);
				StyleConstants.setSubscript(attr, false);
				StyleConstants.setSuperscript(attr, false);
				setCharacterAttributes(editor, attr, false);
			}
		}
	}

	/**
	 * Switches a boolean character attribute (subscript, superscript, strike-through) on or off,
	 * the way the bold action does: off when it is set at the caret, on otherwise.
	 */
	class ToggleAction extends StyledEditorKit.StyledTextAction {
		private final Object attribute;

		public ToggleAction(String name, Object attribute) {
			super(name);
			this.attribute = attribute;
		}

		public void actionPerformed(ActionEvent e) {
			JEditorPane editor = getEditor(e);
			if (editor != null) {
				boolean on = Boolean.TRUE.equals(getStyledEditorKit(editor).getInputAttributes().getAttribute(attribute));
				SimpleAttributeSet attr = new SimpleAttributeSet();
				attr.addAttribute(attribute, Boolean.valueOf(!on));
				setCharacterAttributes(editor, attr, false);
			}
		}
	}

	// This one listens for edits that can be undone.
	class UndoHandler implements UndoableEditListener {
		/**
		 * Messaged when the Document has created an edit, the edit is added to
		 * <code>undo</code>, an instance of UndoManager.
		 */
		public void undoableEditHappened(UndoableEditEvent e) {
			undo.addEdit(e.getEdit());
			undoAction.update();
			redoAction.update();
		}
	}

	// States whether an action should be allowed to undo.
	class UndoAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public UndoAction() {
			super(Translatrix.getTranslationString("Undo"));
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				undo.undo();
			} catch (CannotUndoException ex) {
				Log.log("Unable to undo: " + ex);
			}
			update();
			redoAction.update();
		}

		/**
		 * Enables this action when an undo is possible, disables it otherwise.
		 */
		protected void update() {
			setEnabled(undo.canUndo());
		}
	}

	// States whether an action should be allowed to Redo.
	class RedoAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public RedoAction() {
			super(Translatrix.getTranslationString("Redo"));
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				undo.redo();
			} catch (CannotRedoException ex) {
				Log.logErr("Unable to redo: " + ex);
			}
			update();
			undoAction.update();
		}

		/**
		 * Enables this action when a redo is possible, disables it otherwise.
		 */
		protected void update() {
			setEnabled(undo.canRedo());
		}
	}

	/**
	 * Stores the part and the scroll and caret positions, and re-initializes the menu bar, because
	 * initialize rebound the Edit, Color, Font, Format and Align items to this view's actions.
	 * The undo listener is taken off the proposal's document, which outlives this view.
	 */
	public void deconstruct() {
		Log.log("Execute deconstruct " + viewName);
		if (part == 0) {
			estimator.scrollbarPositionDefaultProposalUpperPartLast = getScrollboard()[0].getVerticalScrollBar().getValue();
			estimator.scrollbarPositionDefaultProposalUpperPartNew = htmlEditor.getCaretPosition();
		} else {
			estimator.scrollbarPositionDefaultProposalLowerPartLast = getScrollboard()[0].getVerticalScrollBar().getValue();
			estimator.scrollbarPositionDefaultProposalLowerPartNew = htmlEditor.getCaretPosition();
		}
		document.removeUndoableEditListener(undoHandler);
		save();
		getEstimator().menu.initializeMenuBar(getEstimator());

		super.deconstruct();
	}
}
