/*
 * Main application frame that owns the state every view shares: the project and library objects,
 * the active project, view-switch and test flags, divider and scrollbar positions, column-width
 * arrays, proposal header texts and the database handle. The constructor sets the title, icon,
 * divider defaults and menu bar and constructs a PleaseWaitView. It then hands startup to a
 * SwingWorker that stamps licenseDate, opens the database, installs the close handler, font maps
 * and keyboard shortcuts, and finally, on the event thread, shows the disclaimer and picks the
 * first view. Views are switched by calling deconstruct on the current view and constructing the
 * next one with this frame, and the shortcut actions branch on menuSwitch, tested through
 * isMenuSwitch, to decide what a key does in the current view. exit runs at most once, closes the
 * database off the event thread, and then either ends the JVM or, when testTesting is set, only
 * flags testExit.
 */
package com.cymetec.gui;

import bsh.Interpreter;

import com.cymetec.controller.MenuBarActionListener;
import com.cymetec.gui.button.JButtonGenerate;
import com.cymetec.gui.button.JButtonRsx;
import com.cymetec.lib.Database;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;
import com.cymetec.lib.SwingConsole;
import com.cymetec.lib.UndoRedoAction;
import com.cymetec.lib.libraries.ContactLibrary;
import com.cymetec.lib.libraries.CostTypeLibrary;
import com.cymetec.lib.libraries.HTMLProposalLibrary;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectLibrary;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.TextAttribute;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.application.Platform;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;

//
// C (Main usage frame for the Application window)
//
public class C extends JFrame
{
  /**
   * Set to true by the first exit call and never reset, so a later call, for example from the
   * window close handler after the disclaimer was declined, skips the whole shutdown sequence.
   */
  private boolean exit = false;
  
  //
  // Beanshell console
  //
  public Interpreter interpreter = null;
  public String consoleText = "";
	
  //
  // Test related
  //
  public boolean testExit = false;
  /**
   * Set true in the startup worker's done(), which runs on the event thread after doInBackground
   * has returned or thrown, so it becomes true even when startup failed; a caller of startTest can
   * poll it to know startup has ended.
   */
  public boolean testEstimateViewOpen = false;
  /**
   * When true, exit skips System.exit and only sets testExit and logs it; nothing in this class
   * sets it.
   */
  public boolean testTesting = false;
  public boolean consoleRunning = false;

  
  //
  // Lengths of database fields
  //
  public static int dbProjectNumberStringLength = 10;
  public static int dbProjectDescriptionLength = 100;
  public static int dbProjectUnitLength = 10;
  public static int dbProjectStatusLength = 10;
  public static int dbCostTypeDescriptionLength = 100;
  public static int dbCostTypeUnitLength = 10;
	

  //
  // License
  //
  public static String serialNumberDisk = "";
  public static String license = ""; // variable for license check
  /**
   * Startup overwrites this with the current local time formatted by DATE_FORMAT_NOW, so it is the
   * empty string until the worker runs and a 19-character timestamp afterwards.
   */
  public static String licenseDate = ""; // variable for license validity date

	
  //
  // Usage related variables
  //
  public int activeComputeProjectIndex = 0;
  public int activeProjectCopyIndex = 0;
  /**
   * Row index of the project selected in plib for proposal navigation; -1 or any value not below
   * plib.size() counts as no selection, and the Alt-[ / Alt-] and Ctrl-Left/Right actions then do
   * nothing or fall back to another view.
   */
  public int s0ProposalLibrary = 0;
  /**
   * Index into plib.getSub(s0ProposalLibrary), valid from 0 to that sub list's size minus one; it
   * is only checked after s0ProposalLibrary has passed its own range check, so getSub is never
   * asked for an out-of-range project.
   */
  public int s1ProposalLibrary = 0;
  /**
   * Pattern for SimpleDateFormat, used here only to stamp licenseDate at startup; HH gives a
   * 24-hour clock.
   */
  public static final String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss"; // standard
																		// date
																		// time
																		// format
  public static final String imagePath = "/com/cymetec/images/";
  private boolean save = true;

  public boolean numberStringActive = false;
  public boolean makeSumSubsEqualToSpecification = false;
  public boolean firstTime = true;

  // divider locations of different frames
  public int estimatorFrameDividerLocation0 = 0;
  public int estimatorFrameDividerLocation1 = 0;
  public int copySubstantiationFrameDividerLocation0 = 0;
  public int copySubstantiationFrameDividerLocation1 = 0;
  public int proposalFrameDividerLocation0 = 0;
  public int proposalFrameDividerLocation1 = 0;

  /**
   * Static, so one value is shared by every frame instance; it is read and written only through
   * getMenubarHeight and setMenubarHeight here.
   */
  private static int menubarHeight = 31;
  /**
   * Field initializers run in textual order, so defaultCostTypeLib, plib, p and
   * htmlProposalLibraryForView must stay declared above columnWidthCollectionArrays, which reads
   * arrays out of them while the frame is being built.
   */
  public CostTypeLibrary defaultCostTypeLib = new CostTypeLibrary(null);
  public ProjectLibrary plib = new ProjectLibrary();

  // p is the active project
  public Project p = new Project(null);
  public Project pcs = new Project(null);

  //
  // Proposal library
  //
  public HTMLProposalLibrary htmlProposalLibraryForView = new HTMLProposalLibrary();

  //
  // Contact library
  //
  public ContactLibrary contactLib = new ContactLibrary();

  
  public final int rowheight = 26;
  public int recoveryCount = 0;
			
  public String applicationName = null;
  public String version = null;
  public String databaseApplicationVersion = null;
  public int countEstimate = 0;
  public int countSubstantiation = 0;
  public String insertStr = null;
  public String deleteStr = null;
  /**
   * The view currently shown. The shortcut actions, the disclaimer step and exit call methods on
   * it without a null check (Ctrl-S is the only handler that checks), so a view must be set before
   * any of them runs.
   */
  public View view = null;

  public boolean buttonStatus = true;
  public boolean decimalNotationChange = false;
  public boolean buttonStatusChange = false;
  public boolean minxLogoChange = false;
  public boolean minyLogoChange = false;
  public boolean languageChange = false;
  public boolean wordWrap = false;
  public boolean wordWrapChange = false;
  /**
   * When true, Ctrl-Up and Ctrl-Down route focus through table3 in the estimate and copy
   * substantiation views; when false that table is skipped and the cycle closes on table0. It can
   * be changed through setDimPad and toggleDimPad or directly, since the field is public.
   */
  public boolean isDimPad = false;
  
  //
  // Scrollbar positions
  //
  public int scrollbarPositionHelp = 0;
  public int scrollbarPositionDefaultProposalUpperPartLast = 0;
  public int scrollbarPositionDefaultProposalUpperPartNew = 0;
  public int scrollbarPositionDefaultProposalLowerPartLast = 0;
  public int scrollbarPositionDefaultProposalLowerPartNew = 0;
  public int scrollbarPositionRawContract = 0;
  public boolean scrollbarPositionHelpChange = false;

  public boolean logoChange = false;
  public boolean activeProjectIndexChange = false;
  public boolean activeComputeProjectIndexChange = false;
  /**
   * Made non-floating by the constructor; Alt-G and Ctrl-G scan its components in order and click
   * the first JButtonGenerate or JButtonRsx they find.
   */
  private JToolBar toolBar = new JToolBar(SwingConstants.HORIZONTAL);
  
  //
  // Menu
  //
  public Menu menu = new Menu(); // initialize menu

  // menu switch constants
  public static final int PROJECT_LIBRARY      = 0;
  /**
   * Values stored in menuSwitch and compared with it by plain int equality in isMenuSwitch.
   */
  public static final int ESTIMATE             = 1;
  public static final int DEFAULT_COST_TYPE_LIBRARY = 2;
  public static final int PROJECT_COST_TYPE_LIBRARY = 3;
  public static final int COPY_COST_TYPE_LIBRARY    = 4;
  public static final int PROJECT_DATA        = 5; 
  public static final int RAW_FRONTPAGE_PROPOSAL   = 6;
  public static final int HELP                = 7;
  public static final int COPY_SUBSTANTIATION = 8;
  public static final int PLEASE_WAIT         = 9;
  public static final int PROPOSAL_UPPER_PART  = 10; 
  public static final int PROPOSAL_LOWER_PART  = 11;  
  public static final int SETTINGS            = 12; 
  public static final int ABOUT               = 13; 
  public static final int INITIALIZE          = 14; 
  public static final int CONTACT_LIBRARY     = 15; 
  public static final int DEFAULT_COST_GROUP_LIBRARY = 16; 
  public static final int PROJECT_COST_GROUP_LIBRARY = 17;
  public static final int DEFAULT_COST_TYPE_LIBRARY_FILE_IMPORT_FROM_CSV = 18; 
  public static final int PROJECT_COST_TYPE_LIBRARY_FILE_IMPORT_FROM_CSV = 19; 
  public static final int DEFAULT_COST_GROUP_LIBRARY_FILE_IMPORT_FROM_CSV = 20;
  public static final int PROJECT_COST_GROUP_LIBRARY_FILE_IMPORT_FROM_CSV = 19; 
  public static final int CONTACT_LIBRARY_FILE_IMPORT_FROM_CSV = 20;   
  public static final int PROPOSAL_LIBRARY    = 21; 
  public static final int RAWCONTRACT         = 22; 
  public static final int LICENSEFIRST        = 23;
  public static final int CONSOLE             = 24;
  public static final int EXIT                = 25;
  /**
   * -1 until something assigns one of the constants; at -1 no isMenuSwitch test succeeds, so the
   * focus shortcuts do nothing and Ctrl-Right/Left leave the view unchanged. The proposal
   * shortcuts assign PROPOSAL_UPPER_PART or PROPOSAL_LOWER_PART themselves before constructing
   * DefaultProposalView.
   */
  public int menuSwitch = -1;
  public int menuswitchLast = -1;
  public int boardmodus = 0;
  /**
   * Shared static borders created once at class load; a single Border instance can be set on many
   * components at the same time.
   */
  public static final Border loweredetched  = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
  public static final Border raisedetched = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
  public static final DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
  /**
   * Filled only by the startup worker, with UNDERLINE mapped to UNDERLINE_ON; until then the map
   * is empty, so a font derived from it earlier gets no underline.
   */
  public static Map<TextAttribute, Integer> fontAttributes = new HashMap<TextAttribute, Integer>();
  /**
   * Receives UNDERLINE mapped to -1, the TextAttribute value for no underline, so deriving a font
   * with this map removes an underline.
   */
  public static Map<TextAttribute, Integer> fontAttributesNoUnderLine = new HashMap<TextAttribute, Integer>();

  
  
  //
  // Undo stack
  //
  public final ArrayList<UndoRedoAction> stackUndo = new ArrayList<UndoRedoAction>();
  //
  // Redo stack
  //
  public final ArrayList<UndoRedoAction> stackRedo = new ArrayList<UndoRedoAction>();
  

  //
  // **** MENUBAR ACTION LISTENER ACTIONS ****
  //
  public final ActionListener al = new MenuBarActionListener(this);	
	
  //
  // Experimental proposal
  //
  public String experimentalProposalNumber1 = "";
  /**
   * Header texts kept as three strings per column, suffixes 1 to 3; an empty string leaves that
   * part blank, so the number heading has text only in its second string while the total price
   * heading uses the first two.
   */
  public String experimentalProposalNumber2 = "NUMBER";
  public String experimentalProposalNumber3 = "";
  public String experimentalProposalDescription1 = "";	
  public String experimentalProposalDescription2 = "DESCRIPTION";
  public String experimentalProposalDescription3 = "";
  public String experimentalProposalUnit1 = "";
  public String experimentalProposalUnit2 = "UNIT";
  public String experimentalProposalUnit3 = "";
  public String experimentalProposalQuantity1 = "";
  public String experimentalProposalQuantity2 = "QUANTITY";
  public String experimentalProposalQuantity3 = "";
  public String experimentalProposalPricePerUnit1 = "PRICE";
  public String experimentalProposalPricePerUnit2 = "PER UNIT";
  public String experimentalProposalPricePerUnit3 = "IN EURO";
  public String experimentalProposalTotalPrice1 = "TOTAL PRICE";
  public String experimentalProposalTotalPrice2 = "IN EURO";
  public String experimentalProposalTotalPrice3 = "";
  public String experimentalProposalContractSum = "Contract sum, sales tax not included";
  public String experimentalProposalCurrency = "EUR";
  public String experimentalProposalDoneAt = "Done at";
  /**
   * Each flag pairs with the string of the same name and suffix above; this class only declares
   * them, all false.
   */
  public boolean experimentalProposalNumberChange1 = false;
  public boolean experimentalProposalNumberChange2 = false;
  public boolean experimentalProposalNumberChange3 = false;
  public boolean experimentalProposalDescriptionChange1 = false;	
  public boolean experimentalProposalDescriptionChange2 = false;
  public boolean experimentalProposalDescriptionChange3 = false;
  public boolean experimentalProposalUnitChange1 = false;
  public boolean experimentalProposalUnitChange2 = false;
  public boolean experimentalProposalUnitChange3 = false;
  public boolean experimentalProposalQuantityChange1 = false;
  public boolean experimentalProposalQuantityChange2 = false;
  public boolean experimentalProposalQuantityChange3 = false;
  public boolean experimentalProposalPricePerUnitChange1 = false;
  public boolean experimentalProposalPricePerUnitChange2 = false;
  public boolean experimentalProposalPricePerUnitChange3 = false;
  public boolean experimentalProposalTotalPriceChange1 = false;
  public boolean experimentalProposalTotalPriceChange2 = false;
  public boolean experimentalProposalTotalPriceChange3 = false;
  public boolean experimentalProposalContractSumChange = false;
  public boolean experimentalProposalCurrencyChange = false;
  public boolean experimentalProposalDoneAtChange = false;

  /**
   * Holds 22 references to width arrays in a fixed order: project library, default cost type
   * library, the initial project's cost type library, default cost group library, the initial
   * project's cost group library, then estimate, copy substantiation, contact library, compute and
   * proposal library widths. Storing an int[] stores a reference, so writing a width through an
   * element changes the owner's array; if an owner later replaces its field, or setP swaps the
   * project, this collection still points at the old arrays.
   */
  public final int[][] columnWidthCollectionArrays = { // for the column
                                                  // widths of
                                                  // our frames
    plib.columnWidth0,
    plib.columnWidth1,
    defaultCostTypeLib.columnWidth0,
    defaultCostTypeLib.columnWidth1,
    p.getCostTypeLibrary().columnWidth0,
    p.getCostTypeLibrary().columnWidth1,
    defaultCostTypeLib.getCostGroupLibrary().columnWidth0,
    defaultCostTypeLib.getCostGroupLibrary().columnWidth1,
    p.getCostGroupLibrary().columnWidth0,
    p.getCostGroupLibrary().columnWidth1,
    GeneralData.columnWidthEstimate0,
    GeneralData.columnWidthEstimate1,
    GeneralData.columnWidthCopySubstantiation0,
    GeneralData.columnWidthCopySubstantiation1,
    GeneralData.columnWidthCopySubstantiation2,
    GeneralData.columnWidthContactLibrary0,
    GeneralData.columnWidthCompute0,
    GeneralData.columnWidthCompute1,
    GeneralData.columnWidthCompute2,
    htmlProposalLibraryForView.columnWidth0,
    htmlProposalLibraryForView.columnWidth1,
    htmlProposalLibraryForView.columnWidth2       
  };

   /**
    * Uses the same 22 positions as columnWidthCollectionArrays, so index i here holds the change
    * flags for the width array at index i there; an entry added to one must be added at the same
    * position in the other.
    */
   public final boolean[][] columnWidthCollectionArraysChange = { // for the
                                                               // column widths
                                                               // changes of
                                                               // our frames
    plib.columnWidth0Change,
    plib.columnWidth1Change,
    defaultCostTypeLib.columnWidth0Change,
    defaultCostTypeLib.columnWidth1Change,
    p.getCostTypeLibrary().columnWidth0Change,
    p.getCostTypeLibrary().columnWidth1Change,
    defaultCostTypeLib.getCostGroupLibrary().columnWidth0Change,
    defaultCostTypeLib.getCostGroupLibrary().columnWidth1Change, 
    p.getCostGroupLibrary().columnWidth0Change,
    p.getCostGroupLibrary().columnWidth1Change,
    GeneralData.columnWidthEstimate0Change,
    GeneralData.columnWidthEstimate1Change,
    GeneralData.columnWidthCopySubstantiation0Change,
    GeneralData.columnWidthCopySubstantiation1Change,
    GeneralData.columnWidthCopySubstantiation2Change,
    GeneralData.columnWidthContactLibrary0Change,
    GeneralData.columnWidthCompute0Change,
    GeneralData.columnWidthCompute1Change,
    GeneralData.columnWidthCompute2Change,
    htmlProposalLibraryForView.columnWidth0Change,
    htmlProposalLibraryForView.columnWidth1Change,
    htmlProposalLibraryForView.columnWidth2Change   
  };

  /**
   * Declared after the other fields but still initialized before the constructor body runs, so the
   * startup worker and exit can use it; it receives this frame while that frame is only partly
   * constructed.
   */
  public final Database database = new Database(this);

  
  
  
  //
  //
  // *****************
  // CONSTRUCTOR
  // *****************
  //
  //
  public C() 
  {
	  setLayout(new BorderLayout());
      this.revalidate();
  	  this.repaint();
    
	  this.plib.insert(0);
	   
	  Log.logOff();
  	  
	  this.version    = "1.99.26.57";
	  this.applicationName = "Estimator Application";
	  // The title joins applicationName and version, both set just above, with a space and then
	  // appends fixed text.
	  setTitle(this.applicationName + " "  + this.version + " http://www.app-home.example/");

	  URL imageURL;
	  // The icon is loaded from the classpath under imagePath; getResource returns null when the
	  // file is not packaged beside the class.
	  imageURL = C.class.getResource(imagePath + "dialog-ok-2-24.png");

	  Image icon = Toolkit.getDefaultToolkit().getImage(imageURL);
	  setIconImage(icon);
    
	  // Keeps the tool bar fixed in the frame, so it cannot be dragged off into a window of its
	  // own.
	  this.getToolBar().setFloatable(false);
	  // Full screen size, not the usable window area that main passes to SwingConsole.run, so the
	  // divider defaults below assume the whole screen height.
	  Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    
	  this.revalidate();
	  this.repaint();
    
	  //
	  // initial dividerLocations
	  //
	  int noteHeight = 80; // height widget
	  int dimHeight = dim.height;
	  // Example for a 1080-pixel-high screen: maxHeight = 1080 - 83 - 40 = 957, formHeight = (957
	  // - 80) / 2 = 438 after integer division, and the copy substantiation and proposal dividers
	  // all become 957 / 3 = 319.
	  int maxHeight = dimHeight - 83 - 40;
	  int formHeight = (maxHeight - noteHeight) / 2;
    
	  // The estimate frame's first divider gets half of the height left after the note widget, and
	  // its second divider gets the note height itself, 80.
	  this.estimatorFrameDividerLocation0 = formHeight;
	  this.estimatorFrameDividerLocation1 = noteHeight;
    
	  this.copySubstantiationFrameDividerLocation0 = maxHeight / 3;
	  this.copySubstantiationFrameDividerLocation1 = maxHeight / 3;

	  this.proposalFrameDividerLocation0 = maxHeight / 3;
	  this.proposalFrameDividerLocation1 = maxHeight / 3;

	  this.menu.initializeMenuBar(this);

	  // Twelve menus are hidden here while startup runs; nothing in this class makes them visible
	  // again.
	  this.menu.menus[Menu.menuSystem].setVisible(false);
	  this.menu.menus[Menu.menuFile].setVisible(false);
	  this.menu.menus[Menu.menuImport].setVisible(false);
	  this.menu.menus[Menu.menuPrint].setVisible(false);
	  this.menu.menus[Menu.menuSettings].setVisible(false);
	  this.menu.menus[Menu.menuHelp].setVisible(false);
	  this.menu.menus[Menu.menuEdit].setVisible(false);
	  this.menu.menus[Menu.menuColor].setVisible(false);
	  this.menu.menus[Menu.menuFont].setVisible(false);
	  this.menu.menus[Menu.menuFormat].setVisible(false);
	  this.menu.menus[Menu.menuAlign].setVisible(false);
	  this.menu.menus[Menu.menuContact].setVisible(false); 
    
	  this.setJMenuBar(this.menu.mb); // sets the JMenuBar to this.menu.mb in
                                     // the JFrame
    
	  new PleaseWaitView(this);
    
	  // Startup runs off the event thread: it stamps licenseDate, opens the database, installs the
	  // close handler, font maps and shortcuts, then has the event thread show the disclaimer and
	  // choose the first real view. PleaseWaitView is shown in the meantime.
	  SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() 
	  {
		@Override
		public Void doInBackground() throws Exception 
		{
			// A new SimpleDateFormat local to this call on the worker thread; the stamp uses the
			// JVM's default time zone.
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
			C.licenseDate = sdf.format(cal.getTime());
	
			// Opening the database here keeps the event thread free while the connection is set
			// up. readDisclaimer and the rest depend on it; if it throws, doInBackground ends at
			// once and the close handler, shortcuts and disclaimer are skipped, though done()
			// still runs.
			C.this.database.openDatabase();

			// Installed only after the database is open, so the close button reaches exit, which
			// closes it, once there is something to close; exit's own flag makes a second close
			// request have no effect.
			C.this.addWindowListener(new WindowAdapter() 
			{
				public void windowClosing(WindowEvent evt) 
				{
					exit();
				}
			});
			
			// These maps are static, so filling them here affects every frame; constructing
			// another frame repeats the put with the same values.
			C.fontAttributes.put(TextAttribute.UNDERLINE,
					TextAttribute.UNDERLINE_ON);
			C.fontAttributesNoUnderLine.put(TextAttribute.UNDERLINE, -1);

			// Registers every shortcut and the global key dispatcher before the disclaimer is
			// shown, so the shortcuts are already live while that dialog is open.
			setup();
			
			// 1 means the disclaimer was already accepted and goes straight to the estimate view;
			// 0 leads, after acceptance, to the initialization view; any other value leads, after
			// acceptance, to the estimate view. It is read on the worker thread and kept final so
			// the Runnable below can capture it.
			final int readDisclaimer = C.this.database.readDisclaimer();
			// Dialogs and views are built on the event thread; invokeAndWait also blocks the
			// worker until the first view is chosen, so done() fires only after that. An
			// InterruptedException or InvocationTargetException leaves doInBackground through its
			// throws clause.
			SwingUtilities.invokeAndWait(new Runnable() 
			{
			public void run() 
			{
			if (readDisclaimer != 1) 
			{
				Object[] options = { "I agree", "Cancel" };
				int n = JOptionPane.showOptionDialog(C.this,
						"Warranty Disclaimer and Liability Limitation .  THE SOFTWARE IS LICENSED \"AS IS\" WITHOUT ANY \nWARRANTY OF MERCHANTABILITY OR FITNESS FOR A PARTICULAR PURPOSE, PERFORMANCE, OR OTHERWISE. \nIN NO EVENT WILL THE MAKER OF THIS PRODUCT NOR ANY OFFICERS, DIRECTORS, MEMBERS, EMPLOYEES, \nSHAREHOLDERS, AFFILIATES, OWNERS, OR OTHER RELATED PARTIES BE LIABLE TO YOU OR ANY THIRD \nPARTY FOR ANY INDIRECT, SPECIAL, INCIDENTAL, ECONOMIC, COVER, CONSEQUENTIAL, OR SIMILAR \nDAMAGES, ARISING OUT OF THE PERFORMANCE, USE OR INABILITY TO USE THE SOFTWARE OR ANY DATA OR \nTECHNICAL SUPPORT SUPPLIED THEREWITH, INCLUDING, WITHOUT LIMITATION, LOST PROFITS OR DATA, \nEVEN IF THE MAKER OR ANYONE ELSE HAS BEEN ADVISED OF THE POSSIBILITY OF SUCH DAMAGES.  IN NO \nEVENT SHALL THE MAKERS's LIABILITY EXCEED THE PRICE YOU PAID FOR THE SOFTWARE.",
						"Disclaimer", JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE, null, options,
						options[1]);
				if (n == 0) 
				{
					C.this.database.setDisclaimer();
					// After acceptance, a stored value of 0 leads to the initialization view
					// instead of the estimate view.
					if (readDisclaimer == 0) 
					{
						// initialize
						C.this.view.deconstructNoMenu();
						new InitializeView(C.this);
					}
					else 
					{
						// Both calls are only requests that the JVM may skip; they run on the
						// event thread just before the estimate view is built.
						System.runFinalization();
						Runtime.getRuntime().gc();

						C.this.view.deconstructNoMenu();
						new EstimateView(C.this);
					}
				} 
				else 
				{
					// Declining or closing the dialog shuts the application down before any
					// working view is created; exit runs here on the event thread.
					exit();
				}
			} 
			else 
			{
				// Same steps as accepting with a stored value other than 0, without showing the
				// dialog.
				System.runFinalization();
				Runtime.getRuntime().gc();

				C.this.view.deconstructNoMenu();
				new EstimateView(C.this);
			}
			}
			});
			return null;
		}

		@Override
		public void done() {
			C.this.testEstimateViewOpen = true;
		}
	  };
	  // Starts the worker and returns, so the constructor finishes while the database is still
	  // opening; code that needs the first view must wait, for instance on testEstimateViewOpen.
	  worker.execute();
  }
  
  
  /**
   * Accepts strings made only of ASCII digits, including the empty string: "042" and "" give true,
   * while "-5", "1.0" and " 7" give false. A null argument makes Pattern.matcher throw
   * NullPointerException, and the pattern is compiled anew on every call.
   */
  public static boolean isNumericalInteger(String s) 
  {
    Pattern p = Pattern.compile("\\d*"); // zero or more digits in a row
    Matcher m = p.matcher(s);
    return m.matches();
  }

  
  /**
   * matches() requires the whole string to fit and the group may repeat, so "12.50", "-3" and "+7"
   * pass and "1.5-2" passes as two numbers back to back, while "", ".5", "1." and "1e3" fail. Null
   * throws NullPointerException as in isNumericalInteger.
   */
  public static boolean isNumericalBigDecimal(String s) 
  {
    Pattern p = Pattern.compile("((-|\\+)?[0-9]+(\\.[0-9]+)?)+"); // one
                                                                  // or
                                                                  // more
                                                                  // optionally
                                                                  // signed
                                                                  // numbers,
                                                                  // each
                                                                  // with
                                                                  // an
                                                                  // optional
                                                                  // decimal
                                                                  // part
    Matcher m = p.matcher(s);
    return m.matches();
  }
  
  
  /**
   * Stores the choice in GeneralData.language and changes only JOptionPane's default locale, which
   * affects option panes created afterwards; a null argument throws NullPointerException at the
   * first equals.
   */
  public void setLanguage(String newLanguage) //used when
                                              // select language
  {
    GeneralData.language = newLanguage;

    // "Dutch" leaves the JOptionPane locale as it was; "Spanish" switches to Spanish for Spain,
    // and "Greek", "German" and every other name fall back to Locale.US.
    if (!GeneralData.language.equals("Dutch")) 
    {
      if (GeneralData.language.equals("Spanish")) 
      {
        JOptionPane.setDefaultLocale(new Locale("es", "ES"));
      }
      else if (GeneralData.language.equals("Greek")) {
        JOptionPane.setDefaultLocale(Locale.US);
      }
      else if (GeneralData.language.equals("German")) {
        JOptionPane.setDefaultLocale(Locale.US);
      }
      else {
        JOptionPane.setDefaultLocale(Locale.US);
      }
    }
  }

  
  /**
   * Shutdown sequence, run at most once per frame because of the exit flag: deconstructs the
   * current view, constructs a PleaseWaitView, closes the database on a worker thread and then,
   * back on the event thread, ends the JVM with status 0 or, with testTesting set, only sets
   * testExit. Called on the event thread from the close handler and when the disclaimer is
   * declined.
   */
  public void exit() 
  {
	  if (!exit) 
	  {
		  this.exit = true;
		  	
		  // The view is taken down on the calling thread before the worker touches the database.
		  this.view.deconstruct();
		    
		  new PleaseWaitView(this);
		    
		  SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() 
		  {
			public Void doInBackground() 
			{
				// Runs off the event thread; if closing throws, the exception stays inside the
				// worker and done() still runs.
				C.this.database.closeDatabase();
				return null;
			}
			// Runs on the event thread after doInBackground has returned or thrown, so
			// System.exit(0) happens even if closing the database failed.
			public void done() {
				try 
				{
					if (!testTesting) 
					{
						System.exit(0);
					}
					else 
					{
						testExit = true;
						Log.log("testExit", Boolean.toString(testExit));
					}
				}
				catch (Exception e) {
					Log.logErr(e);
				}
			}
		  };
		  worker.execute();
	  }
  }
  
	
  public static int getMenubarHeight() {
    return menubarHeight;
  }

  /**
   * The field is static, so this changes the value for every frame.
   */
  public static void setMenubarHeight(int menubarHeight) 
  {
    C.menubarHeight = menubarHeight;
  }
  
  
  /**
   * Maps each shortcut to its action; filled only by setup and read by the key dispatcher. Lookups
   * rely on KeyStroke equality, which compares key code, modifiers and whether the stroke is a
   * press or a release.
   */
  private HashMap<KeyStroke, Action> actionMap = new HashMap<KeyStroke, Action>();
	  
  /**
   * Builds every shortcut action into actionMap, then adds one KeyEventDispatcher to the current
   * keyboard focus manager to route matching key presses to those actions. It is called once, from
   * the startup worker; each further call would add another dispatcher, and a keystroke put twice
   * keeps only its last action.
   */
  private void setup()
  {

	  // Alt-E leaves whatever view is up for an estimate view; this one is constructed from the
	  // current view object instead of from this frame. The old ALT_MASK is mapped by KeyStroke to
	  // its extended form, so it matches the same key press as ALT_DOWN_MASK.
	  KeyStroke key2 = KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.ALT_MASK);
	  this.actionMap.put(key2, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Alt-E pressed: " + ae);
			  view.deconstruct();
			  new EstimateView(view);
		  }
	  } );

	  // Ctrl-F moves focus to the current view's search bar when it has one; otherwise the
	  // dispatcher still consumes the key and nothing happens.
	  KeyStroke key3 = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key3, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-F pressed: " + ae);
			  
			  if (view.searchBar != null)
				  view.searchBar.requestFocus();
		  }
	  } );
	  
	  // Ctrl-1 focuses table0 in the library, estimate and copy substantiation views, and the text
	  // area ta in the raw front page and raw contract views; in any other view, or when the
	  // target is null, nothing happens.
	  KeyStroke key5 = KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key5, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-1 pressed: " + ae);
					
			  if (((isMenuSwitch(C.ESTIMATE) 
					  || isMenuSwitch(C.PROJECT_LIBRARY)
					  || isMenuSwitch(C.DEFAULT_COST_TYPE_LIBRARY) 
					  || isMenuSwitch(C.PROJECT_COST_TYPE_LIBRARY)
					  || isMenuSwitch(C.DEFAULT_COST_GROUP_LIBRARY) 
					  || isMenuSwitch(C.PROJECT_COST_GROUP_LIBRARY)
					  || isMenuSwitch(C.CONTACT_LIBRARY)
					  || isMenuSwitch(C.PROPOSAL_LIBRARY)
					  || isMenuSwitch(C.COPY_SUBSTANTIATION)) 
					  && (view.table0 != null))) 
			  {
				  view.table0.requestFocus();
			  }
			  else if ((isMenuSwitch(C.RAW_FRONTPAGE_PROPOSAL))
					  && ((View) view).ta != null) 
			  {
					((View) view).ta.requestFocus();
			  }
			  else if ((isMenuSwitch(C.RAWCONTRACT))
					  && ((View) view).ta != null) 
			  {
					((View) view).ta.requestFocus();
			  }				    
		  }
	  } );
	  
	  // Ctrl-2 focuses ta in the estimate view, table1 in the proposal library and copy
	  // substantiation views, and the insert table in the project, cost type and cost group
	  // library views.
	  KeyStroke key6 = KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key6, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-2 pressed: " + ae);

			  if ((isMenuSwitch(C.ESTIMATE))
					  && ((View) view).ta != null) 
			  {
					((View) view).ta.requestFocus();
			  }
			  else if ((isMenuSwitch(C.PROPOSAL_LIBRARY) 
					  || isMenuSwitch(C.COPY_SUBSTANTIATION)) 
					  && (view.table1 != null)) 
			  {
					view.table1.requestFocus();
			  }
			  else if ((isMenuSwitch(C.PROJECT_LIBRARY) 
					  || isMenuSwitch(C.DEFAULT_COST_TYPE_LIBRARY)
					  || isMenuSwitch(C.DEFAULT_COST_GROUP_LIBRARY) 
					  || isMenuSwitch(C.PROJECT_COST_GROUP_LIBRARY)
					  || isMenuSwitch(C.PROJECT_COST_TYPE_LIBRARY)) 
					  && (view.insertTable != null)) 
			  {
					view.insertTable.requestFocus();
			  }
		  }
	  });
	  
	  
	  // Ctrl-3 targets table1 in the estimate view, table2 in copy substantiation and the text
	  // pane in the proposal library.
	  KeyStroke key7 = KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key7, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-3 pressed: " + ae);

			  if ((isMenuSwitch(C.ESTIMATE)) 
					  && (view.table1 != null)) 
			  {
				  view.table1.requestFocus();
			  }
			  else if ((isMenuSwitch(C.COPY_SUBSTANTIATION)) 
					  && (view.table2 != null)) 
			  {
				  view.table2.requestFocus();
			  }
			  else if ((isMenuSwitch(C.PROPOSAL_LIBRARY)) 
					  && (view.textpane != null)) 
			  {
				  view.textpane.requestFocus();
			  }
		  }
	  });
	  
	  // Ctrl-4 targets table3 in the estimate and copy substantiation views and the insert table
	  // in the proposal library.
	  KeyStroke key8 = KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key8, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-4 pressed: " + ae);

			  if ((isMenuSwitch(C.ESTIMATE)) 
					  && (view.table3 != null)) 
			  {
				  view.table3.requestFocus();
			  }
			  else if ((isMenuSwitch(C.COPY_SUBSTANTIATION)) 
					  &&  (view.table3 != null)) 
			  {
				  view.table3.requestFocus();
			  }
			  else if ((isMenuSwitch(C.PROPOSAL_LIBRARY)) 
					  && (view.insertTable != null)) 
			  {
					view.insertTable.requestFocus();
			  }
		  }
	  });
	  
	  // Ctrl-D clicks the spreadsheet button only in the estimate and copy substantiation views,
	  // and only when table3 also exists.
	  KeyStroke key9 = KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key9, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-D pressed: " + ae);

			  if (((isMenuSwitch(C.ESTIMATE)) 
					  || (isMenuSwitch(C.COPY_SUBSTANTIATION))) 
					  && (view.table3 != null) 
					  && (view.spreadsheetButton !=  null)) 
			  {
				  view.spreadsheetButton.doClick();
			  }
		  }
	  });

	  // Alt-Down acts only in the estimate view when searchBarDown exists, calling down on the
	  // view with the view's own library.
	  KeyStroke key10 = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK);
	  this.actionMap.put(key10, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-DOWN pressed: " + ae);

			  if ((isMenuSwitch(C.ESTIMATE)) 
					  && (view.searchBarDown != null)) 
			  {
				  view.down(view.getLib());
					
			  }
		  }
	  });

	  // Counterpart of Alt-Down, calling up and gated on searchBarUp.
	  KeyStroke key11 = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_DOWN_MASK);
	  this.actionMap.put(key11, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-UP pressed: " + ae);

			  if ((isMenuSwitch(C.ESTIMATE)) 
					  && (view.searchBarUp != null)) 
			  {
				  view.up(view.getLib());
			  }
		  }
	  });

	  // Ctrl-B focuses jcb00 in the estimate view and in both cost type library views, when the
	  // view has it.
	  KeyStroke key12 = KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key12, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-B pressed: " + ae);

			  if ((isMenuSwitch(C.ESTIMATE)
					  || isMenuSwitch(C.DEFAULT_COST_TYPE_LIBRARY) 
					  || isMenuSwitch(C.PROJECT_COST_TYPE_LIBRARY)) 
					  && (view.jcb00 != null)) 
			  {
				  view.jcb00.requestFocus();
			  }
		  }
	  });

	  // Alt-H, Alt-N, Alt-B, Alt-R and Alt-U each send a command string to the view's own listener
	  // al instead of clicking a button; "Highlight", "Normal", "Bold", "Italic" and "Underline"
	  // must match what that listener compares against, and each key requires its matching button
	  // to exist. Alt-R is the key for "Italic".
	  KeyStroke key13 = KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.ALT_DOWN_MASK);
	  this.actionMap.put(key13, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Alt-H pressed: " + ae);

			  if ((view.highlightButton != null) && (view.al != null)) 
			  {
				  view.al.actionPerformed( new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Highlight"));
			  }
		  }
	  });

	  KeyStroke key14 = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.ALT_DOWN_MASK);
	  this.actionMap.put(key14, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Alt-N pressed: " + ae);

			  if ((view.normalButton != null) && (view.al != null)) 
			  {
				  view.al.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Normal"));
			  }
		  }
	  });

	  KeyStroke key15 = KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.ALT_DOWN_MASK);
	  this.actionMap.put(key15, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Alt-B pressed: " + ae);

			  if ((view.boldButton != null) && (view.al != null)) 
			  {
				  view.al.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Bold"));
			  }
		  }
	  });

	  KeyStroke key16 = KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_DOWN_MASK);
	  this.actionMap.put(key16, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Alt-R pressed: " + ae);

			  if ((view.italicButton != null) && (view.al != null)) 
			  {
					view.al.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Italic"));
			  }
		  }
	  });

	  KeyStroke key17 = KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.ALT_DOWN_MASK);
	  this.actionMap.put(key17, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Alt-U pressed: " + ae);

			  if ((view.underlineButton != null) && (view.al != null)) 
			  {
				  view.al.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Underline"));
			  }
		  }
	  });

	  // Alt-I sends "Included" to the view listener only in the estimate and copy substantiation
	  // views; unlike the formatting keys it checks for no button.
	  KeyStroke key18 = KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.ALT_DOWN_MASK);
	  this.actionMap.put(key18, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Alt-I pressed: " + ae);

			  if (((isMenuSwitch(C.ESTIMATE)) 
					  || (isMenuSwitch(C.COPY_SUBSTANTIATION))) 
					  && (view.al != null)) 
			  {
				  view.al.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Included"));
			  }
		  }
	  });

	  // Ctrl-S always goes through menu item 16: DefaultProposalView and ConsoleView click it
	  // unconditionally, any other view only when it has a save button, so other views without one
	  // ignore the key. Menu positions here and below are fixed indices into menu.items and shift
	  // if the menu order changes.
	  KeyStroke key19 = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key19, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-S pressed: " + ae);

			  if (view != null) 
			  {
				  Log.log("Ctrl-S pressed: test 1");
						
				  if ((view instanceof DefaultProposalView) 
						  || (view instanceof ConsoleView)) 
				  {
					  Log.log(menu.itemsString[16]);

					  menu.items[16].doClick();
				  }
				  else 
				  {
					  Log.log("view.saveButton", view.saveButton);

					  if (view.saveButton != null) 
					  {
			  		    Log.log(menu.itemsString[16]);
			  		    menu.items[16].doClick();
					  }
				  }
			  }
		  }
	  });

	  // Ctrl-H and Ctrl-W click menu items 76 and 77 in every view, with no state check.
	  KeyStroke key20 = KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key20, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-H pressed: " + ae);
					
			  menu.items[76].doClick();
		  }
	  });

	  // Ctrl-P clicks menu item 28 only while an EstimateView whose listener is set is showing.
	  KeyStroke key21 = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key21, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-P pressed: " + ae);

			  if ((view.al != null) && (view instanceof EstimateView)) 
			  {
				  menu.items[28].doClick();
			  }
		  }
	  });

	  KeyStroke key22 = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key22, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-W pressed: " + ae);
					
			  menu.items[77].doClick();
		  }
	  });

	  // Ctrl-Z in table-based views clicks the view's undo button, but while any of table0 to
	  // table3 is editing a cell it does nothing at all, since the dispatcher has already consumed
	  // the key. In the proposal parts, raw front page and console it clicks menu item 29 instead.
	  // Other views without an undo button get nothing.
	  KeyStroke key23 = KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key23, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-Z pressed: " + ae);

			  if ((!isMenuSwitch(C.PROPOSAL_LOWER_PART)
					  && !isMenuSwitch(C.PROPOSAL_UPPER_PART) 
					  && !isMenuSwitch(C.RAW_FRONTPAGE_PROPOSAL)
					  && !isMenuSwitch(C.CONSOLE)) 
					  && (view.undoButton != null)) 
			  {
				  if (view.table0 != null) 
				  {
					  if (view.table0.isEditing())
						  return;
				  }
				  if (view.table1 != null) 
				  {
					  if (view.table1.isEditing())
						  return;
				  }
				  if (view.table2 != null) 
				  {
					  if (view.table2.isEditing())
						  return;
				  }
				  if (view.table3 != null) 
				  {
					  if (view.table3.isEditing())
						  return;
				  }
				  view.undoButton.doClick();
			  }
			  else if (isMenuSwitch(C.PROPOSAL_LOWER_PART)
					  || isMenuSwitch(C.PROPOSAL_UPPER_PART) 
					  || isMenuSwitch(C.RAW_FRONTPAGE_PROPOSAL)
					  || isMenuSwitch(C.CONSOLE)) 
			  {
				  menu.items[29].doClick();
			  }
		  }
	  });

	  // Ctrl-Y mirrors Ctrl-Z with the redo button and menu item 30, under the same cell-editing
	  // check.
	  KeyStroke key24 = KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key24, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-Y pressed: " + ae);

			  if ((!isMenuSwitch(C.PROPOSAL_LOWER_PART) 
					  && !isMenuSwitch(C.PROPOSAL_UPPER_PART) 
					  && !isMenuSwitch(C.RAW_FRONTPAGE_PROPOSAL)
					  && !isMenuSwitch(C.CONSOLE)) 
					  && (view.redoButton != null)) 
			  {
				  if (view.table0 != null) 
				  {
					  if (view.table0.isEditing())
						  return;
				  }
				  if (view.table1 != null) 
				  {
					  if (view.table1.isEditing())
						  return;
				  }
				  if (view.table2 != null) 
				  {
					  if (view.table2.isEditing())
						  return;
				  }
				  if (view.table3 != null) 
				  {
					  if (view.table3.isEditing())
						  return;
				  }
				  view.redoButton.doClick();
			  }
			  else if (isMenuSwitch(C.PROPOSAL_LOWER_PART) 
					  || isMenuSwitch(C.PROPOSAL_UPPER_PART) 
					  || isMenuSwitch(C.RAW_FRONTPAGE_PROPOSAL) 
					  || isMenuSwitch(C.CONSOLE)) 
			  {
				  menu.items[30].doClick();
			  }
		  }
	  });

	  // Alt-[ opens section 0 of the proposal selected by s0ProposalLibrary and s1ProposalLibrary;
	  // for example, with plib.size() equal to 3, s0ProposalLibrary = 3 fails the first check and
	  // the key does nothing. menuSwitch is set before the view is built, so isMenuSwitch already
	  // reports PROPOSAL_UPPER_PART while DefaultProposalView is constructed.
	  KeyStroke key25 = KeyStroke.getKeyStroke(KeyEvent.VK_OPEN_BRACKET, InputEvent.ALT_DOWN_MASK);
	  this.actionMap.put(key25, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Alt-OPEN_BRACKET pressed: " + ae);

			  if (s0ProposalLibrary == -1 
					  || s0ProposalLibrary >= plib.size()) {
				  return;
			  }
			  if (s1ProposalLibrary == -1 
					  || s1ProposalLibrary >= plib.getSub(s0ProposalLibrary).size()) {
				  return;
			  }
			  else 
			  {
				  int projectNumber = plib.getNumber(s0ProposalLibrary);
				  int proposalNumber = plib.getNumber(s0ProposalLibrary, s1ProposalLibrary);
						
				  view.deconstruct();

				  menuSwitch = C.PROPOSAL_UPPER_PART;
				  new DefaultProposalView(C.this, projectNumber, proposalNumber, 0);
			  }
		  }
	  });

	  // Alt-] does the same with section 1 and PROPOSAL_LOWER_PART.
	  KeyStroke key26 = KeyStroke.getKeyStroke(KeyEvent.VK_CLOSE_BRACKET, InputEvent.ALT_DOWN_MASK);
	  this.actionMap.put(key26, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Alt-CLOSE_BRACKET pressed: " + ae);

			  if (s0ProposalLibrary == -1 
					  || s0ProposalLibrary >= plib.size()) 
			  {
				  return;
			  }
			  if (s1ProposalLibrary == -1 
					  || s1ProposalLibrary >= plib.getSub(s0ProposalLibrary).size()) 
			  {
				  return;
			  }
			  else 
			  {
				  int projectNumber = plib.getNumber(s0ProposalLibrary);
				  int proposalNumber = plib.getNumber(s0ProposalLibrary, s1ProposalLibrary);
						
				  view.deconstruct();

				  menuSwitch = C.PROPOSAL_LOWER_PART;
				  new DefaultProposalView(C.this, projectNumber, proposalNumber, 1);
			  }
		  }
	  });

	  // The stroke is Meta+Enter; it sends "Select" to the view listener in any view that has one.
	  KeyStroke key27 = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.META_DOWN_MASK);
	  this.actionMap.put(key27, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Alt-ENTER pressed: " + ae);

			  if (view.al != null) 
			  {
				  view.al.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Select"));
			  }
		  }
	  });

	  // Alt-P sends the English menu text Menu.itemsStringEN[4] to the view listener in the
	  // estimate view and "Project cost group" in the project cost type library; from any other
	  // view it switches to the project cost type library view.
	  KeyStroke key28 = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.ALT_DOWN_MASK);
	  this.actionMap.put(key28, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Alt-P pressed: " + ae);

			  if (isMenuSwitch(C.ESTIMATE)) 
			  {
				  if (view.al != null) 
				  {
					  view.al.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, Menu.itemsStringEN[4]));
				  }
			  }
			  else if (isMenuSwitch(C.PROJECT_COST_TYPE_LIBRARY)) 
			  {
				  if (view.al != null) 
				  {
					  view.al.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Project cost group"));
				  }
			  }
			  else
			  {
				  view.deconstruct();
				  new ProjectCostTypeLibraryView(C.this);
			  }
		  }
	  });

	  // Alt-D follows the same pattern for the default library: Menu.itemsStringEN[3] in the
	  // estimate view, "Default cost group" in both cost type library views, and otherwise a
	  // switch to the default cost type library view.
	  KeyStroke key29 = KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.ALT_DOWN_MASK);
	  this.actionMap.put(key29, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Alt-D pressed: " + ae);

			  if (isMenuSwitch(C.ESTIMATE)) 
			  {
				  if (view.al != null) 
				  {
					  view.al.actionPerformed(new ActionEvent(
							  this, 
							  ActionEvent.ACTION_PERFORMED, 
							  Menu.itemsStringEN[3]));
				  }
			  }
			  else if (isMenuSwitch(C.DEFAULT_COST_TYPE_LIBRARY)) 
			  {
				  if (view.al != null) 
				  {
					  view.al.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Default cost group"));
				  }
			  }
			  else if (isMenuSwitch(C.PROJECT_COST_TYPE_LIBRARY)) 
			  {
				  if (view.al != null) 
				  {
					  view.al.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Default cost group"));
				  }
			  }
			  else 
			  {
				  view.deconstruct();
				  new DefaultCostTypeLibraryView(C.this);
			  }
		  }
	  });

	  // Ctrl-Backspace sends "Back" to the view listener of any view that has one.
	  KeyStroke key30 = KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key30, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-BACK pressed: " + ae);

			  if (view.al != null) 
			  {
				  view.al.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Back"));
			  }
		  }
	  });
	  	  
	  // Ctrl-Down moves focus forward between the areas of the current view. Estimate: table0, ta,
	  // table1, then table3 with dim pad on or back to table0, and table3 back to table0. Copy
	  // substantiation: table0, table1, table2, then table3 or table0. The cost type, cost group
	  // and copy cost type libraries swap table0 and the insert table, entering the insert table
	  // only while its form is open. The chains test the focused area with else-if, so with focus
	  // in table0 and ta null nothing happens rather than trying a later target.
	  KeyStroke key31 = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key31, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-DOWN pressed: " + ae);

			  if (isMenuSwitch(C.ESTIMATE)) 
			  {
				  // from table0 down key moves to ta if it exists

				  if ((view.table0 != null) 
						  && (view.table0.hasFocus())) 
				  {
					if (((View) view).ta != null) 
					{
						((View) view).ta.requestFocus();
						return;
					}
				  }
					
				  // from ta down key moves to table1 if it exists

				  else if ((((View) view).ta != null) 
						  && (((View) view).ta.hasFocus())) 
				  {
					  if (view.table1 != null) 
					  {
						  view.table1.requestFocus();
						  return;
					  }
				  }

				  // from table1 down key moves to table3 if dimpad is on, if
				  // not, it moves to table0

				  else if ((view.table1 != null) 
						  && (view.table1.hasFocus())) 
				  {
					  if ((view.table3 != null) 
							  && (isDimPad)) 
					  {
						  view.table3.requestFocus();
						  return;
					  }
					  else if ((view.table0 != null) 
							  && (!isDimPad)) 
					  {
						  view.table0.requestFocus();
						  return;
					  }
				  }

				  // from table3 down key moves to table0

				  else if ((view.table3 != null) 
						  && (view.table3.hasFocus())) 
				  {
					  if (view.table0 != null) 
					  {
						  view.table0.requestFocus();
						  return;
					  }
				  }
			  }
			  else if (isMenuSwitch(C.COPY_SUBSTANTIATION)) 
			  {
				  if ((view.table0 != null) 
						  && (view.table0.hasFocus())) 
				  {
					  if (view.table1 != null) 
					  {
						  view.table1.requestFocus();
						  return;
					  }
				  }
				  else if ((view.table1 != null) 
						  && (view.table1.hasFocus())) 
				  {
					  if (view.table2 != null) 
					  {
						  view.table2.requestFocus();
						  return;
					  }
				  }
				  else if ((view.table2 != null) 
						  && (view.table2.hasFocus())) 
				  {
					  if ((view.table3 != null) 
							  && (isDimPad)) 
					  {
						  view.table3.requestFocus();
						  return;
					  }
					  else if ((view.table0 != null) 
							  && (!isDimPad)) 
					  {
						  view.table0.requestFocus();
						  return;
					  }
				  }
				  else if ((view.table3 != null) 
						  && (view.table3.hasFocus())) 
				  {
					  if (view.table0 != null) 
					   {
						  view.table0.requestFocus();
						  return;
					  }
				  }
			  }
			  else if (isMenuSwitch(C.PROJECT_COST_TYPE_LIBRARY)) 
			  {
				  // from table0 down key moves to insertTable if the insert form is opened

				  if ((view.table0 != null) 
						  && (view.table0.hasFocus())) 
				  {
					  if (view.insertTable != null)
					  {
						  if (view.getLib().isInsertFormOpened()) 
						  {
							  view.insertTable.requestFocus();
						  }
					  }
				  }
				  else if ((view.insertTable != null) 
						  && (view.insertTable.hasFocus())) 
				  {
					  if (view.table0 != null)
					  {
						  view.table0.requestFocus();
					  }
				  }
			  }
			  else if (isMenuSwitch(C.DEFAULT_COST_TYPE_LIBRARY)) 
			  {
				  // from table0 down key moves to insertTable if the insert form is opened

				  if ((view.table0 != null) 
						  && (view.table0.hasFocus())) 
				  {
					  if (view.insertTable != null)
					  {
						  if (view.getLib().isInsertFormOpened()) 
						  {
							  view.insertTable.requestFocus();
						  }
					  }
				  }
				  else if ((view.insertTable != null) 
						  && (view.insertTable.hasFocus())) 
				  {
					  if (view.table0 != null) 
					  {
						  view.table0.requestFocus();
					  }
				  }
			  }
			  else if (isMenuSwitch(C.DEFAULT_COST_GROUP_LIBRARY)) 
			  {
				  // from table0 down key moves to insertTable if the insert form is opened

				  if ((view.table0 != null) 
						  && (view.table0.hasFocus())) 
				  {
					  if (view.insertTable != null)
					  {
						  if (view.getLib().isInsertFormOpened()) 
						  {
							  view.insertTable.requestFocus();
						  }
					  }
				  }
				  else if ((view.insertTable != null) 
						  && (view.insertTable.hasFocus())) 
				  {
					  if (view.table0 != null)
					  {
						  view.table0.requestFocus();
					  }
				  }
			  }
			  else if (isMenuSwitch(C.PROJECT_COST_GROUP_LIBRARY)) 
			  {
				  // from table0 down key moves to insertTable if the insert form is opened

				  if ((view.table0 != null) 
						  && (view.table0.hasFocus())) 
				  {
					  if (view.insertTable != null)
					  {
						  if (view.getLib().isInsertFormOpened()) 
						  {
							  view.insertTable.requestFocus();
						  }
					  }
				  }
				  else if ((view.insertTable != null) 
						  && (view.insertTable.hasFocus())) 
				  {
					  if (view.table0 != null)
					  {
						  view.table0.requestFocus();
					  }
				  }
			  }
			  else if (isMenuSwitch(C.COPY_COST_TYPE_LIBRARY)) 
			  {
				  // from table0 down key moves to insertTable if the insert form is opened

				  if ((view.table0 != null) 
						  && (view.table0.hasFocus())) 
				  {
					  if (view.insertTable != null)
					  {
						  if (view.getLib().isInsertFormOpened()) 
						  {
							  view.insertTable.requestFocus();
						  }
					  }
				  }
				  else if ((view.insertTable != null) 
						  && (view.insertTable.hasFocus())) 
				  {
					  if (view.table0 != null) 
					  {
						  view.table0.requestFocus();
					  }
				  }
			  }
			  else if (isMenuSwitch(C.PROPOSAL_LIBRARY)) 
			  {
				  // cycles table0 -> table1 -> textpane -> insertTable -> table0

				  if ((view.table0 != null) 
						  && (view.table0.hasFocus())) 
				  {
					  if (view.table1 != null)
					  {
						  view.table1.requestFocus();
					  }
				  }
				  else if ((view.table1 != null) 
						  && (view.table1.hasFocus())) 
				  {
					  if (view.textpane != null) 
					  {
						  view.textpane.requestFocus();
					  }
				  }
				  else if ((view.textpane != null) 
						  && (view.textpane.hasFocus())) 
				  {
					  if ((view.insertTable != null) 
							  && (view.getLib().isInsertFormOpened())) 
					  {
						  view.insertTable.requestFocus();
					  }
					  else if (view.table0 != null) 
					  {
						  view.table0.requestFocus();
					  }
						
				  }
				  else if ((view.insertTable != null) 
						  && (view.insertTable.hasFocus())) 
				  {
					  if (view.table0 != null) 
					  {
						  view.table0.requestFocus();
					  }
				  }

			  }
		  }
	  } );

	  // Ctrl-Up walks the same cycles backwards. Estimate: table0 to table3 with dim pad or table1
	  // without, ta to table0, table1 to ta, table3 to table1. Copy substantiation: table1 to
	  // table0, table2 to table1, table3 to table2, and table0 to table3 or table2 depending on
	  // dim pad. The default and project cost type and cost group libraries swap table0 and the
	  // insert table under the same open-form check.
	  KeyStroke key32 = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key32, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-UP pressed: " + ae);

			  if (isMenuSwitch(C.ESTIMATE)) 
			  {
				  // from table0 up key moves to table3 if dimpad = on, if not,
				  // it moves to table 1

				  if ((view.table0 != null) 
						  && (view.table0.hasFocus())) 
				  {
					  if ((view.table3 != null) 
							  && (isDimPad)) 
					  {
						  view.table3.requestFocus();
						  return;
					  }
					  else if ((view.table1 != null) 
							  && (!isDimPad)) 
					  {
						  view.table1.requestFocus();
						  return;
					  }
				  }

				  // from ta up key moves to table0 if it exists
				  else if ((((View) view).ta != null) 
						  && (((View) view).ta.hasFocus())) 
				  {
					  if (view.table0 != null) 
					  {
						  view.table0.requestFocus();
						  return;
					  }
				  }

				  // from table1 up key moves to ta if it exists

				  else if ((view.table1 != null) 
						  && (view.table1.hasFocus())) 
				  {
					  if (((View) view).ta != null) 
					  {
						  ((View) view).ta.requestFocus();
						  return;
					  }
				  }

				  // from table3 up key moves to table1 if it exists

				  if ((view.table3 != null) 
						  && (view.table3.hasFocus())) 
				  {
					  if (view.table1 != null) 
					  {
						  view.table1.requestFocus();
						  return;
					  }
				  }

			  }
			  else if (isMenuSwitch(C.COPY_SUBSTANTIATION)) 
			  {
				  if ((view.table0 != null) 
						  && (view.table0.hasFocus())) 
				  {
					  if (((view.table3 != null) 
							  && (isDimPad))) 
					  {
						  view.table3.requestFocus();
						  return;
					  }
					  else if ((view.table2 != null) 
							  && (!isDimPad)) {
						  view.table2.requestFocus();
						  return;
					  }
				  }
				  else if ((view.table1 != null) 
						  && (view.table1.hasFocus())) 
				  {
					  if (view.table0 != null) 
					  {
						  view.table0.requestFocus();
						  return;
					  }
				  }
				  else if ((view.table2 != null) 
						  && (view.table2.hasFocus())) 
				  {
					  if (view.table1 != null) 
					  {
						  view.table1.requestFocus();
						  return;
					  }
				  }
				  if ((view.table3 != null) 
						  && (view.table3.hasFocus())) 
				  {
					  if (view.table2 != null) 
					  {
						  view.table2.requestFocus();
						  return;
					  }
				  }
			  }
			  else if (isMenuSwitch(C.PROJECT_COST_TYPE_LIBRARY)) 
			  {
				  // from table0 up key moves to insertTable if the insert form is opened

				  if ((view.table0 != null) 
						  && (view.table0.hasFocus())) 
				  {
					  if (view.insertTable != null)
					  {
						  if (view.getLib().isInsertFormOpened()) 
						  {
							  view.insertTable.requestFocus();
						  }
					  }
				  }
				  else if ((view.insertTable != null) 
						  && (view.insertTable.hasFocus())) 
				  {
					  if (view.table0 != null) 
					  {
						view.table0.requestFocus();
					  }
				  }
			  }
			  else if (isMenuSwitch(C.DEFAULT_COST_TYPE_LIBRARY)) 
			  {
				  // from table0 up key moves to insertTable if the insert form is opened

				  if ((view.table0 != null) 
						  && (view.table0.hasFocus())) 
				  {
					  if (view.insertTable != null)
					  {
						  if (view.getLib().isInsertFormOpened()) 
						  {
							  view.insertTable.requestFocus();
						  }
					  }
				  }
				  else if ((view.insertTable != null) 
						  && (view.insertTable.hasFocus())) 
				  {
					  if (view.table0 != null) 
					  {
						view.table0.requestFocus();
					  }
				  }
			  }
			  else if (isMenuSwitch(C.DEFAULT_COST_GROUP_LIBRARY)) 
			  {
				  // from table0 up key moves to insertTable if the insert form is opened

				  if ((view.table0 != null) 
						  && (view.table0.hasFocus())) 
				  {
					  if (view.insertTable != null)
					  {
						  if (view.getLib().isInsertFormOpened())
						  {
							  view.insertTable.requestFocus();
						  }
					  }
				  }
				  else if ((view.insertTable != null) 
						  && (view.insertTable.hasFocus())) 
				  {
					  if (view.table0 != null) 
					  {
						  view.table0.requestFocus();
					  }
				  }
			  }
			  else if (isMenuSwitch(C.PROJECT_COST_GROUP_LIBRARY)) 
			  {
				  // from table0 up key moves to insertTable if the insert form is opened

				  if ((view.table0 != null) 
						  && (view.table0.hasFocus())) 
				  {
					  if (view.insertTable != null)
					  {
						  if (view.getLib().isInsertFormOpened()) 
						  {
							  view.insertTable.requestFocus();
						  }
					  }
				  }
				  else if ((view.insertTable != null) 
						  && (view.insertTable.hasFocus())) 
				  {
					  if (view.table0 != null) 
					  {
						  view.table0.requestFocus();
					  }
				  }
			  }
			  else if (isMenuSwitch(C.PROPOSAL_LIBRARY)) 
			  {
				  // cycles table0 -> insertTable or textpane -> table1 -> table0

				  if ((view.table0 != null) 
						  && (view.table0.hasFocus())) 
				  {
					  if ((view.insertTable != null) 
							  && (view.getLib().isInsertFormOpened())) 
					  {
						  view.insertTable.requestFocus();
					  }
					  else if (view.textpane != null) 
					  {
						  view.textpane.requestFocus();
					  }
				  }
				  else if ((view.table1 != null) 
						  && (view.table1.hasFocus())) 
				  {
					  if (view.table0 != null) 
					  {
						  view.table0.requestFocus();
					  }
				  }
				  else if ((view.textpane != null) 
						  && (view.textpane.hasFocus())) 
				  {
					  if (view.table1 != null) 
					  {
						  view.table1.requestFocus();
					  }
				  }
				  else if ((view.insertTable != null) 
						  && (view.insertTable.hasFocus())) 
				  {
					  if (view.textpane != null) 
					  {
						  view.textpane.requestFocus();
					  }
				  }
			  }
		  }
	  });

	  // Ctrl-Right steps through the views in a fixed ring: project library, estimate, default and
	  // project cost type libraries, default and project cost group libraries, project data, raw
	  // front page, proposal library, contact library, console, settings, help, proposal upper
	  // part, lower part, then back to the project library. Each step deconstructs the current
	  // view before building the next one.
	  KeyStroke key33 = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key33, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-RIGHT pressed: " + ae);

			  if (isMenuSwitch(C.PROJECT_LIBRARY)) 
			  {
				  view.deconstruct();
				  new EstimateView(C.this);
			  }
			  else if (isMenuSwitch(C.ESTIMATE)) 
			  {
				  view.deconstruct();
				  new DefaultCostTypeLibraryView(C.this);
			  }
			  else if (isMenuSwitch(C.DEFAULT_COST_TYPE_LIBRARY)) 
			  {
				  view.deconstruct();
				  new ProjectCostTypeLibraryView(C.this);
			  }
			  else if (isMenuSwitch(C.PROJECT_COST_TYPE_LIBRARY)) 
			  {
				  view.deconstruct();
				  new DefaultCostGroupLibraryView(C.this);
			  }
			  else if (isMenuSwitch(C.DEFAULT_COST_GROUP_LIBRARY)) 
			  {
				  view.deconstruct();
				  new ProjectCostGroupLibraryView(C.this);
			  }
			  else if (isMenuSwitch(C.PROJECT_COST_GROUP_LIBRARY)) 
			  {
				  view.deconstruct();
				  new ProjectDataView(C.this);
			  } 
			  else if (isMenuSwitch(C.PROJECT_DATA)) 
			  {

				  view.deconstruct();
				  new RAWFrontpageProposalView(C.this);
			  } 
			  else if (isMenuSwitch(C.RAW_FRONTPAGE_PROPOSAL)) 
			  {
				  view.deconstruct();
				  new ProposalLibraryView(C.this);
			  } 
			  else if (isMenuSwitch(C.PROPOSAL_LIBRARY)) 
			  {
				  view.deconstruct();
				  new ContactLibraryView(C.this);
			  } 
			  else if (isMenuSwitch(C.CONTACT_LIBRARY)) 
			  {
				  view.deconstruct();
				  new ConsoleView(C.this);
			  } 
			  else if (isMenuSwitch(C.CONSOLE)) 
			  {
				  view.deconstruct();
				  new SettingsView(C.this);
			  } 
			  else if (isMenuSwitch(C.SETTINGS)) 
			  {
				  view.deconstruct();
				  new HelpView(C.this);
			  }
			  else if (isMenuSwitch(C.HELP)) 
			  {
				  view.deconstruct();
				  
				  // From help, an invalid proposal selection skips both proposal parts and goes
				  // straight to the project library.
				  if ((s0ProposalLibrary == -1 
						  || s0ProposalLibrary >= plib.size()) 
						  ||
						  (s1ProposalLibrary == -1 
						  || s1ProposalLibrary >= plib.getSub(s0ProposalLibrary).size()))
				  {
					  new ProjectLibraryView(C.this);
				  }
				  else 
				  {
					  int projectNumber = plib.getNumber(s0ProposalLibrary);
					  int proposalNumber = plib.getNumber(s0ProposalLibrary, s1ProposalLibrary);
						
					  menuSwitch = C.PROPOSAL_UPPER_PART;
					  new DefaultProposalView(C.this, projectNumber, proposalNumber, 0);
					  // The return keeps the separate PROPOSAL_UPPER_PART check below, which would
					  // see the value just assigned, from advancing to the lower part in the same
					  // key press.
					  return;
				  }
			  }
				
			  // Checked outside the chain above, so it also runs after a branch of that chain has
			  // built a new view; it acts only if menuSwitch at that point equals
			  // PROPOSAL_UPPER_PART.
			  if (isMenuSwitch(C.PROPOSAL_UPPER_PART)) 
			  {
				  view.deconstruct();
				  
				  if ((s0ProposalLibrary == -1 
						  || s0ProposalLibrary >= plib.size())
						  ||
						  (s1ProposalLibrary == -1 
						  || s1ProposalLibrary >= plib.getSub(s0ProposalLibrary).size())) 
				  {
					  new ProjectLibraryView(C.this);
				  }
				  else 
				  {
					  int projectNumber = plib.getNumber(s0ProposalLibrary);
					  int proposalNumber = plib.getNumber(s0ProposalLibrary, s1ProposalLibrary);
						
					  menuSwitch = C.PROPOSAL_LOWER_PART;
					  new DefaultProposalView(C.this, projectNumber, proposalNumber, 1);
				  }
			  }
			  else if (isMenuSwitch(C.PROPOSAL_LOWER_PART)) 
			  {
				  view.deconstruct();
				  new ProjectLibraryView(C.this);
			  }

		  }
	  } );
	  
	  // Ctrl-Left walks the same ring backwards: the project library goes to the proposal lower
	  // part, or to help when the selection is invalid, the estimate view to the project library,
	  // and so on down to help going to settings; the upper part goes to help and the lower part
	  // back to the upper part.
	  KeyStroke key34 = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key34, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-RIGHT pressed: " + ae);

			  if (isMenuSwitch(C.PROJECT_LIBRARY)) 
			  {
				  view.deconstruct();
				  if ((s0ProposalLibrary == -1 
						  || s0ProposalLibrary >= plib.size())
						  ||
						  (s1ProposalLibrary == -1 
						  || s1ProposalLibrary >= plib.getSub(s0ProposalLibrary).size())) 
				  {
					  new HelpView(C.this);
				  }
				  else 
				  {
					  int projectNumber = plib.getNumber(s0ProposalLibrary);
					  int proposalNumber = plib.getNumber(s0ProposalLibrary, s1ProposalLibrary);
						
					  menuSwitch = C.PROPOSAL_LOWER_PART;
					  new DefaultProposalView(C.this, projectNumber, proposalNumber, 1);
					  // The return stops the following PROPOSAL_LOWER_PART check, which would see
					  // the value just set, from stepping straight back to the upper part.
					  return;
				  }
			  }
			  else if (isMenuSwitch(C.ESTIMATE)) 
			  {
				  view.deconstruct();
				  new ProjectLibraryView(C.this);
			  }
			  else if (isMenuSwitch(C.DEFAULT_COST_TYPE_LIBRARY)) 
			  {
				  view.deconstruct();
				  new EstimateView(C.this);
			  }
			  else if (isMenuSwitch(C.PROJECT_COST_TYPE_LIBRARY)) 
			  {
				  view.deconstruct();
				  new DefaultCostTypeLibraryView(C.this);
			  }
			  else if (isMenuSwitch(C.DEFAULT_COST_GROUP_LIBRARY)) 
			  {
				  view.deconstruct();
				  new ProjectCostTypeLibraryView(C.this);
			  }
			  else if (isMenuSwitch(C.PROJECT_COST_GROUP_LIBRARY)) 
			  {
				  view.deconstruct();
				  new DefaultCostGroupLibraryView(C.this);
			  }
			  else if (isMenuSwitch(C.PROJECT_DATA)) 
			  {
				  view.deconstruct();
				  new ProjectCostGroupLibraryView(C.this);
			  } 
			  else if (isMenuSwitch(C.RAW_FRONTPAGE_PROPOSAL)) 
			  {
				  view.deconstruct();
				  new ProjectDataView(C.this);
			  } 
			  else if (isMenuSwitch(C.PROPOSAL_LIBRARY)) 
			  {
				  view.deconstruct();
				  new RAWFrontpageProposalView(C.this);
			  } 
			  else if (isMenuSwitch(C.CONTACT_LIBRARY)) 
			  {
				  view.deconstruct();
				  new ProposalLibraryView(C.this);
			  } 
			  else if (isMenuSwitch(C.CONSOLE)) 
			  {
				  view.deconstruct();
				  new ContactLibraryView(C.this);
			  } 
			  else if (isMenuSwitch(C.SETTINGS)) 
			  {
				  view.deconstruct();
				  new ConsoleView(C.this);
			  } 
			  else if (isMenuSwitch(C.HELP)) 
			  {
				  view.deconstruct();
				  new SettingsView(C.this);
			  }

			  // Like the matching check in Ctrl-Right, this sits outside the chain above and acts
			  // on whatever menuSwitch holds once that chain has run.
			  if (isMenuSwitch(C.PROPOSAL_UPPER_PART)) 
			  {
				  view.deconstruct();
				  new HelpView(C.this);
			  }
			  else if (isMenuSwitch(C.PROPOSAL_LOWER_PART)) 
			  {
				  view.deconstruct();

				  if ((s0ProposalLibrary == -1 
						  || s0ProposalLibrary >= plib.size())
						  ||
						  (s1ProposalLibrary == -1 
						  || s1ProposalLibrary >= plib.getSub(s0ProposalLibrary).size()))
				  {
					  new HelpView(C.this);
				  }
				  else 
				  {
					  int projectNumber = plib.getNumber(s0ProposalLibrary);
					  int proposalNumber = plib.getNumber(s0ProposalLibrary, s1ProposalLibrary);
						
					  menuSwitch = C.PROPOSAL_UPPER_PART;
					  new DefaultProposalView(C.this, projectNumber, proposalNumber, 0);
				  }
			  }

		  }
	  } );
	  
	  // Ctrl+Alt+F, Ctrl+F and Alt+F are three different keystrokes, because KeyStroke equality
	  // compares the full modifier set, so this one clicks the formula button without triggering
	  // the search or filter shortcut.
	  KeyStroke key37 = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK);
	  this.actionMap.put(key37, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Alt-Ctrl-F pressed: " + ae);
					
			  if ((view.formulaButton != null)) 
			  {
				  view.formulaButton.doClick();
			  }
		  }
	  });

	  // Alt-F clicks the highlight filter button where the view has one.
	  KeyStroke key38 = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.ALT_DOWN_MASK);
	  this.actionMap.put(key38, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Alt-F pressed: " + ae);
					
			  if ((view.highlightFilterButton != null)) 
			  {
				  view.highlightFilterButton.doClick();
			  }
		  }
	  });

	  // Alt-M calls doCleanUp on the view's memory button rather than clicking it.
	  KeyStroke key39 = KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.ALT_DOWN_MASK);
	  this.actionMap.put(key39, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Alt-M pressed: " + ae);
					
			  if ((view.memoryButton != null)) 
			  {
				  view.memoryButton.doCleanUp();
			  }
		  }
	  });


	  // Alt-G clicks the first JButtonGenerate on the tool bar in component order; Ctrl-G below
	  // does the same for JButtonRsx. With no such button the key does nothing.
	  KeyStroke key40 = KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.ALT_DOWN_MASK);
	  this.actionMap.put(key40, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Alt-G pressed: " + ae);

			  Component[] cList = getToolBar().getComponents();
			  for (Component c : cList) 
			  {
				  if (c instanceof JButtonGenerate) 
				  {
					  ((JButtonGenerate) c).doClick();
					  break;
				  }
			  }
		  }
	  });
	  
	  KeyStroke key41 = KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_DOWN_MASK);
	  this.actionMap.put(key41, new AbstractAction() 
	  {
		  public void actionPerformed(ActionEvent ae) 
		  {
			  Log.log("Ctrl-G pressed: " + ae);

			  Component[] cList = getToolBar().getComponents();
			  for (Component c : cList) 
			  {
				  if (c instanceof JButtonRsx) 
				  {
					  ((JButtonRsx) c).doClick();
					  break;
				  }
			  }
		  }
	  });
	  	
	  // The dispatcher sees key events before the focused component does. For a mapped keystroke
	  // it returns true, so the event is not delivered further and a focused table or text field
	  // never receives it, and it runs the action later on the event thread through invokeLater.
	  // The ActionEvent reuses the key event's source and id and carries a null command.
	  KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
	  kfm.addKeyEventDispatcher(new KeyEventDispatcher() 
	  {
		  public boolean dispatchKeyEvent(final KeyEvent e) 
		  {
			  // For key-pressed events this gives the key code with its modifiers; key-typed
			  // events give a character stroke and key-released events a release stroke, neither
			  // of which is in the map, so each action fires once per press event.
			  KeyStroke keyStroke = KeyStroke.getKeyStrokeForEvent(e);
			  if (actionMap.containsKey(keyStroke))
			  {
				  final Action action = (Action) actionMap.get(keyStroke);
				  final ActionEvent ae = new ActionEvent(e.getSource(), e.getID(), null);
				  SwingUtilities.invokeLater(new Runnable() 
				  {
					  public void run() 
					  {
						  action.actionPerformed(ae);
					  }
				  });
				  return true;
			  }
			  else 
			  {
				  return false;
			  }
		  }
	  });
  }
 

  public boolean isSave() {
    return save;
  }

  public void setSave(boolean save) {
    this.save = save;
  }

  public void setDimPad(boolean isDimPad) {
    this.isDimPad = isDimPad;
  }

  public boolean isDimPad() {
    return isDimPad;
  }

  public void toggleDimPad() {
    isDimPad = !isDimPad;
  }

  /**
   * True only when menuSwitch equals the given constant exactly; while menuSwitch is -1 it is
   * false for every constant.
   */
  public boolean isMenuSwitch(int menu) {
    if (menuSwitch == menu)
      return true;
    else
      return false;
  }


  //
  // *** MAIN
  //
  public static void main(String[] args) throws IOException, Exception 
  {
  	// getMaximumWindowBounds is the screen area minus system bars and is passed with the frame to
  	// SwingConsole.run; the constructor runs here on the main thread, not on the event thread.
  	Rectangle dim = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
  
  	C eb1 = new C();      
    SwingConsole.run(eb1, dim.width, dim.height);
  }


  public JToolBar getToolBar() {
    return toolBar;
  }

  public HTMLProposalLibrary getPropLib() {
    return htmlProposalLibraryForView;
  }

  public Project getP() {
    return p;
  }

  /**
   * Replacing p does not update columnWidthCollectionArrays or its change array, which keep the
   * arrays of the project set at construction.
   */
  public void setP(Project p) {
    this.p = p;
  }

  public ProjectLibrary getProjectLibrary() {
    return plib;
  }
  
  /**
   * Builds and launches the frame the same way main does, but first tells JavaFX not to shut its
   * runtime down when its last window closes, then returns the frame at once; startup is still
   * running at that point, and testEstimateViewOpen becomes true once it ends.
   */
  public static C startTest() 
  {
	  Platform.setImplicitExit(false);    	
	  Rectangle dim = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
	  
	  C mainFrame = new C();   
	  SwingConsole.run(mainFrame, dim.width, dim.height);
	  
	  return mainFrame;
  }
  
}
