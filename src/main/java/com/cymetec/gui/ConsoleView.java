/*
 * Provides a script console made of two stacked panes: an editable text area for script text on
 * top and a BeanShell JConsole below. The console is driven by an Interpreter that runs on its own
 * thread and has the estimator bound under the name "estimator". The console widget, its thread
 * and the interpreter are each created once and reused by later instances, while the text area's
 * contents survive in estimator.consoleText between visits. openDocument, save and saveAs read and
 * write .bsh files through the static currentFile. Undo and redo actions track edits to the text
 * area and drive both the Edit menu items and the toolbar buttons.
 */
package com.cymetec.gui;

import bsh.EvalError;
import bsh.Interpreter;
import bsh.util.JConsole;

import com.cymetec.gui.button.JButtonEvaluate;
import com.cymetec.gui.button.JButtonHome;
import com.cymetec.gui.button.JButtonMemory;
import com.cymetec.gui.button.JButtonUndo;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;
import com.cymetec.lib.Translatrix;
import com.cymetec.lib.importexport.ImportExport;
import com.cymetec.ui.htmleditor.HTMLEditor;
import com.cymetec.ui.htmleditor.util.Local;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.DefaultEditorKit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class ConsoleView extends View {

    /**
     * Static, so one console widget is shared by every ConsoleView; it is created lazily in
     * initialize.
     */
    static JConsole console = null;
    /**
     * Thread running the interpreter; it is started at most once, the first time initialize finds
     * it null.
     */
    static Thread tr = null;

    /**
     * Last file opened or saved, shared across instances; it is null until first use and then "."
     * as the chooser's starting folder. save writes to it directly only when it is not a
     * directory.
     */
    static File currentFile = null;

    /**
     * Field initializers run after View's constructor returns and before this constructor calls
     * initialize(), so for that call these actions and selectAllAction already exist when
     * initialize binds them.
     */
    protected UndoableEditListener undoHandler = new UndoHandler();
    protected UndoManager undo = new UndoManager();
    private UndoAction undoAction = new UndoAction();
    private RedoAction redoAction = new RedoAction();

    public ConsoleView(C e) {
        super(e);
        initialize();
    }

    @Override
    protected void initialize() {
        viewName = "Console";

        super.initialize();

        setLayout(new BorderLayout());

        estimator.menuSwitch = 24;

        getMenu().menus[Menu.menuPrint].setVisible(false);
        getMenu().menus[Menu.menuImport].setVisible(false);
        getMenu().menus[Menu.menuColor].setVisible(false);
        getMenu().menus[Menu.menuFont].setVisible(false);
        getMenu().menus[Menu.menuFormat].setVisible(false);
        getMenu().menus[Menu.menuAlign].setVisible(false);
        getMenu().menus[Menu.menuContact].setVisible(false);

        getMenu().items[12].setEnabled(false);
        getMenu().items[78].setVisible(false);
        getMenu().items[19].setVisible(false);
        getMenu().items[22].setVisible(false);
        getMenu().items[23].setVisible(false);
        getMenu().items[18].setVisible(false);
        getMenu().items[20].setVisible(false);
        getMenu().items[21].setVisible(false);

        // setAction configures the item from the action's properties, so the text, icons and
        // accelerators set below must follow it; set earlier, they would be replaced.
        getMenu().items[29].setAction(undoAction);
        getMenu().items[30].setAction(redoAction);
        // These DefaultEditorKit actions work on the focused text component rather than on ta
        // alone.
        getMenu().items[31]
                .setAction(new DefaultEditorKit.CutAction());
        getMenu().items[32]
                .setAction(new DefaultEditorKit.CopyAction());
        getMenu().items[33]
                .setAction(new DefaultEditorKit.PasteAction());
        getMenu().items[35]
                .setAction(new DefaultEditorKit.InsertBreakAction());
        getMenu().items[34].setAction(selectAllAction);

        // The DefaultEditorKit actions carry internal names rather than menu labels, so each
        // item's text is reset from itemsString.
        getMenu().items[29].setText(getMenu().itemsString[29]);
        getMenu().items[30].setText(getMenu().itemsString[30]);
        getMenu().items[31].setText(getMenu().itemsString[31]);
        getMenu().items[32].setText(getMenu().itemsString[32]);
        getMenu().items[33].setText(getMenu().itemsString[33]);
        getMenu().items[35].setText(getMenu().itemsString[35]);

        getMenu().items[29].setIcon(Images.undo16ImageIcon);
        getMenu().items[30].setIcon(Images.redo16ImageIcon);
        getMenu().items[31].setIcon(Images.cut16ImageIcon);
        getMenu().items[32].setIcon(Images.copy16ImageIcon);
        getMenu().items[33].setIcon(Images.paste16ImageIcon);
        getMenu().items[35].setIcon(new ImageIcon(HTMLEditor.class.getResource("resources/icons/break.png")));
        getMenu().items[34].setIcon(Images.selectAll16ImageIcon);

        getMenu().items[29].setAccelerator(KeyStroke
                .getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK));
        getMenu().items[30].setAccelerator(KeyStroke
                .getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK));
        getMenu().items[31].setAccelerator(KeyStroke
                .getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));
        getMenu().items[32].setAccelerator(KeyStroke
                .getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
        getMenu().items[33].setAccelerator(KeyStroke
                .getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));

        add(toolBar, BorderLayout.PAGE_START);

        homeButton = new JButtonHome(this);

        new JButtonEvaluate(this);

        undoRedoToolBarButtons();

        getMenu().items[29].setEnabled(false);
        getMenu().items[30].setEnabled(false);
        // As with the menu items, setAction overwrites the buttons' text and icon, so the text is
        // cleared and the undo24/redo24 icons are set only afterwards, leaving icon-only buttons
        // with shortcut tooltips.
        undoButton.setAction(undoAction);
        redoButton.setAction(redoAction);
        undoButton.setText(null);
        redoButton.setText(null);
        undoButton.setIcon(Images.undo24ImageIcon);
        redoButton.setIcon(Images.redo24ImageIcon);
        undoButton.setToolTipText(JButtonUndo.text() + " Ctrl-Z");
        redoButton.setToolTipText(Translatrix.getTranslationString("Redo") + " Ctrl-Y");

        getJToolBar().add(Box.createHorizontalGlue());

        memoryButton = new JButtonMemory(this);

        // ta starts with the text deconstruct stored in consoleText, so script text survives
        // leaving and reopening the console.
        ta = new JTextArea();
        ta.setLineWrap(true);
        ta.setWrapStyleWord(true);
        ta.setTabSize(4);
        ta.setMargin(new Insets(5, 5, 5, 5));
        ta.setFont(new Font("Monospaced", Font.PLAIN, 12));
        ta.setText(getEstimator().consoleText);

        setScrollboard(new JScrollPane[2]);
        setScrollboard(0, new JScrollPane(ta));
        getScrollboard()[0].setVerticalScrollBarPolicy(
                                                       JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // Reusing the existing console keeps the one the interpreter was built on; a fresh
        // JConsole would not be connected to that interpreter.
        if (console == null)
            console = new JConsole();

        setScrollboard(1, new JScrollPane(console));
        getScrollboard()[1].setVerticalScrollBarPolicy(
                                                       JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // The interpreter lives on the estimator and is built once on the console. Binding
        // estimator gives scripts access to the application object; if binding fails, the error is
        // only printed and the interpreter runs without that variable.
        if (getEstimator().interpreter == null) {
            getEstimator().interpreter = new Interpreter(console);
            try {
                getEstimator().interpreter.set("estimator", estimator);
            } catch (EvalError e) {
                e.printStackTrace();
            }
        }

        // The interpreter's read loop runs on this thread instead of the event thread; the null
        // check stops a second thread from starting when the view is opened again.
        if (tr == null) {
            tr = new Thread(getEstimator().interpreter);
            tr.start();
        }

        splitboard0 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        add(splitboard0, BorderLayout.CENTER);
        splitboard0.add(getScrollboard()[0]);
        splitboard0.add(getScrollboard()[1]);
        splitboard0.setDividerLocation(estimator.estimatorFrameDividerLocation0);

        // The undo listener is attached only after the setText above, so restoring consoleText is
        // not recorded and the first Ctrl-Z cannot wipe the restored text.
        ta.getDocument().addUndoableEditListener(undoHandler);

        // Focus goes to the console so typed commands reach the interpreter at once.
        console.requestFocus();
    }

    @Override
    public void openDocument() {
        try {
            if (currentFile == null)
                currentFile = new File(".");
            JFileChooser jFileChooser = new JFileChooser(currentFile);
            // Directories can be selected as well; choosing one makes FileReader throw, and the
            // catch logs it without touching the text.
            jFileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            FileNameExtensionFilter filter =
                    new FileNameExtensionFilter("*.bsh", "bsh");
            jFileChooser.setFileFilter(filter);

            int option;
            // For Dutch, the open button's tooltip is swapped in UIManager for this dialog only:
            // put returns the previous value, which is put back right afterwards so later choosers
            // keep the default text.
            if (GeneralData.language.equals("Dutch")) {
                Object obj =
                        UIManager.put("FileChooser.openButtonToolTipText",
                                      "Open geselecteerd bestand");
                option = ImportExport.fileChooser("Open", jFileChooser, estimator);
                UIManager.put("FileChooser.openButtonToolTipText", obj);
                SwingUtilities.updateComponentTreeUI(jFileChooser);
                Log.log("jFileChooser.getName()", jFileChooser.getName());
            } else {
                option = jFileChooser.showOpenDialog(estimator);
            }
            if (option == JFileChooser.APPROVE_OPTION) {
                currentFile = jFileChooser.getSelectedFile();
                FileReader fr = new FileReader(currentFile);
                // The buffer is sized from the file's byte length, and the loop stops at end of
                // file or when the buffer is full; only the first total chars are used. With a
                // UTF-8 default charset, a 10-byte file holding two 2-byte characters and six
                // 1-byte ones gives total 8, and the last two slots are dropped.
                char[] buffer = new char[(int) currentFile.length()];
                int total = 0;
                int n;
                while (total < buffer.length
                        && (n = fr.read(buffer, total, buffer.length - total)) != -1)
                    total += n;
                ta.setText(new String(buffer, 0, total));
                fr.close();
            }
        } catch (Exception ex) {
            Log.logErr(ex);
        }
    }

    @Override
    public void deconstruct() {
        // The text is stored on the estimator before teardown so the next ConsoleView's initialize
        // can put it back.
        getEstimator().consoleText = ta.getText();
        // The Edit items were bound to this view's actions; the menu bar is rebuilt as in RAWFrontpageProposalView.
        getEstimator().menu.initializeMenuBar(getEstimator());
        super.deconstruct();
    }

    @Override
    public void save() {
        // A null currentFile or a directory, such as the "." default, has no file to write to, so
        // save falls back to saveAs, which asks for a name and then calls save again.
        if ((currentFile != null) && (!currentFile.isDirectory())) {
            FileWriter fw = null;
            try {
                fw = new FileWriter(currentFile);
                // FileWriter truncates the file and writes in the platform default charset;
                // closing in finally flushes the text, and any write failure is both logged and
                // shown in a dialog.
                fw.write(ta.getText().toCharArray());
            } catch (Exception ex) {
                Log.logErr(ex);
                JOptionPane.showMessageDialog(estimator, ex.toString(), null,
                                              JOptionPane.ERROR_MESSAGE);
            } finally {
                if (fw != null)
                    try {
                        fw.close();
                    } catch (Exception e1) {
                        Log.logErr(e1);
                    }
                fw = null;
            }
        } else {
            saveAs();
        }
    }

    @Override
    public void saveAs() {
        if (currentFile == null) {
            currentFile = new File(".");
        }
        JFileChooser jFileChooser = new JFileChooser(currentFile);
        FileNameExtensionFilter filter =
                new FileNameExtensionFilter("*.bsh", "bsh");
        jFileChooser.setFileFilter(filter);

        int option;
        if (GeneralData.language.equals("Dutch")) {
            option =
                    ImportExport.fileChooser("Opslaan als", jFileChooser, estimator,
                                             JFileChooser.SAVE_DIALOG);
        } else {
            option = jFileChooser.showSaveDialog(estimator);
        }
        if (option == JFileChooser.APPROVE_OPTION) {
            String name = jFileChooser.getSelectedFile().getName();
            File selectedFileName = jFileChooser.getSelectedFile();
            // Searching from length - 4 tests whether the name ends in ".bsh": "calc.bsh" (8
            // chars) finds it at 4, while "calc" searches from 0, gets -1 and becomes calc.bsh in
            // the chooser's current directory. The test is case-sensitive, so "CALC.BSH" becomes
            // "CALC.BSH.bsh".
            if (name.indexOf(".bsh", name.length() - 4) == -1) {
                Log.log("no extension");
                selectedFileName =
                        new File(jFileChooser.getCurrentDirectory().toString()
                                 + File.separator
                                 + jFileChooser.getSelectedFile().getName() + ".bsh");
            }

            // An existing file is written only after a Yes; No or Cancel leaves currentFile
            // unchanged and writes nothing.
            if (selectedFileName.exists()) {
                String msg = null;
                // Only the Dutch and Spanish messages are translated; the other branches give the
                // English text.
                if (GeneralData.language.equals("Dutch")) {
                    msg =
                            selectedFileName.getAbsolutePath() + " bestaat al. \n"
                                    + "Wil je het vervangen?";
                } else if (GeneralData.language.equals("Spanish")) {
                    msg =
                            selectedFileName.getAbsolutePath() + " ya existen. \n"
                                    + "¿Quieres reemplazarlo?";
                } else if (GeneralData.language.equals("Greek")) {
                    msg =
                            selectedFileName.getAbsolutePath()
                                    + " already exists. \n" + "Do you want to replace it?";
                } else if (GeneralData.language.equals("German")) {
                    msg =
                            selectedFileName.getAbsolutePath()
                                    + " already exists. \n" + "Do you want to replace it?";
                } else {
                    msg =
                            selectedFileName.getAbsolutePath()
                                    + " already exists. \n" + "Do you want to replace it?";
                }
                if (JOptionPane.showConfirmDialog(estimator, msg) == JOptionPane.YES_OPTION) {
                    currentFile = selectedFileName;
                    save();
                }

            } else {
                // currentFile is set before save so that save writes to the chosen file instead of
                // falling back to saveAs.
                currentFile = new File(selectedFileName.getAbsolutePath());
                save();
            }
        }
    }

    @Override
    public void newDocument() {
        // Clearing goes through the document, so it can be undone; currentFile is kept, so a later
        // save writes to the last file used.
        ta.setText("");
    }

    /**
     * Each edit to the text area's document is added to undo, then both actions are refreshed so
     * the menu items and toolbar buttons bound to them enable and disable together.
     */
    class UndoHandler implements UndoableEditListener {

        /**
         * Messaged when the Document has created an edit, the edit is added to
         * <code>undo</code>, an instance of UndoManager.
         */
        @Override
        public void undoableEditHappened(UndoableEditEvent e) {
            undo.addEdit(e.getEdit());
            undoAction.update();
            redoAction.update();
        }
    }

    /**
     * Undoing action
     */
    class UndoAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public UndoAction() {
            super(Translatrix.getTranslationString("Undo"));
            setEnabled(false);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                // A failed undo is logged and ignored; afterwards update re-reads canUndo, and
                // redo is refreshed too because undoing makes a redo available.
                undo.undo();
            } catch (CannotUndoException ex) {
                Log.log("Unable to undo: " + ex);
                ex.printStackTrace();
            }
            update();
            redoAction.update();
        }

        /**
         * The enabled state mirrors undo.canUndo(), and every control bound to this action follows
         * it.
         */
        protected void update() {
            if (undo.canUndo()) {
                setEnabled(true);
            } else {
                setEnabled(false);
            }
        }
    }

    /**
     * Redoing action
     */
    class RedoAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public RedoAction() {
            super(Translatrix.getTranslationString("Redo"));
            setEnabled(false);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                // Redo likewise refreshes undoAction, since redoing makes an undo available again.
                undo.redo();
            } catch (CannotRedoException ex) {
                Log.logErr("Unable to redo: " + ex);
            }
            update();
            undoAction.update();
        }

        protected void update() {
            if (undo.canRedo()) {
                setEnabled(true);
            } else {
                setEnabled(false);
            }
        }
    }

    /** Select all action */
    public Action selectAllAction = new HTMLEditorAction(
                                                         Local.getString("Select all")) {
                                                  @Override
                                                public void actionPerformed(ActionEvent evt) {
                                                    ta.selectAll();
                                                }
                                              };

    /**
     * Action whose name is also used as its short description.
     */
    abstract class HTMLEditorAction extends AbstractAction {
        /**
         * @param s
         *            a {@link java.lang.String} object.
         * @param icon
         *            a {@link javax.swing.ImageIcon} object.
         */
        HTMLEditorAction(String s, ImageIcon icon) {
            // Putting the name into SHORT_DESCRIPTION makes buttons built from this action show it
            // as their tooltip.
            super(s, icon);
            super.putValue(SHORT_DESCRIPTION, s);
        }

        /**
         * @param s
         *            a {@link java.lang.String} object.
         */
        HTMLEditorAction(String s) {
            super(s);
            super.putValue(SHORT_DESCRIPTION, s);
        }
    }

    /**
     * Accepts every directory, so the chooser can still navigate, plus any file whose path ends in
     * a listed extension preceded by a dot.
     */
    public class ExtensionFilter extends FileFilter {
        private String[] extensions;
        private String description;

        /**
         * Create common white list filter
         * 
         * @param description
         *            a description of the filter
         * @param extension
         *            the extension that is accepted by this filter
         */
        public ExtensionFilter(String description, String extension) {
            this(description, new String[] { extension });
        }

        /**
         * Create common white list filter
         * 
         * @param description
         *            a description of the filter
         * @param extensions
         *            the extensions that are accepted by this filter
         */
        public ExtensionFilter(String description, String[] extensions) {
            this.description = description;
            // The array is cloned so later changes to the caller's array do not alter the filter.
            this.extensions = (String[]) extensions.clone();
        }

        @Override
        public boolean accept(File file) {
            if (file.isDirectory())
                return true;

            int count = extensions.length;
            String path = file.getAbsolutePath();
            for (int i = 0; i < count; i++) {
                String ext = extensions[i];
                // Extensions are given without the dot: for "bsh", "run.bsh" passes because the
                // char three from the end is '.', while "runbsh" ends in bsh but fails the dot
                // test. Matching is case-sensitive.
                if (path.endsWith(ext)
                        && (path.charAt(path.length() - ext.length()) == '.')) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String getDescription() {
            // With a null description, the first extension is shown instead.
            return (description == null ? extensions[0] : description);
        }
    }

}
