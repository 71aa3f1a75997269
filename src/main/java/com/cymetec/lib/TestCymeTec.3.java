package com.cymetec.lib;

import com.cymetec.gui.C;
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
import com.cymetec.lib.libraries.NumberLibrary;
import javax.swing.MenuSelectionManager;

import org.junit.Assert;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Tests run in name order, so the two-digit prefix in each test name sets the sequence. A new test
 * needs its prefix chosen with that in mind.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TestCymeTec {

    /**
     * One switch per test, indexed by the test's numeric prefix: test00 reads entry 0 and test01
     * reads entry 1. A false entry skips the body, and the test still passes. Entries from 2 on
     * are read by no test shown here.
     */
    private boolean[] execute = {true, //  0
            true, //  1
            true, //  2
            true, //  3
            true, //  4
            true, //  5
            true, //  6
            true, //  7
            true, //  8
            true, //  9
            true, // 10
            true, // 11
            true, // 12
            true, // 13
            true, // 14
            true, // 15
            true, // 16
            true, // 17
            true, // 18
            true, // 19
            true, // 20
            true, // 21
            true, // 22
            true, // 23
            true, // 24
            true, // 25
            true, // 26
            true, // 27
            true, // 28
            true, // 29
            true, // 30
            true  // 31
    };

    //---------------------------------------------------------------------------------------------
    // Project/default cost type/group libraries
    //---------------------------------------------------------------------------------------------

    public void insertProjectCostGroup(
            C cObject,
            String number,
            String description
    ) {
        // Adds a project cost group through the table editor. number must parse as an int,
        // otherwise the final check throws NumberFormatException instead of failing the assertion.
        Log.log();
        Log.logM(2);
        Log.log("insert project cost group", number);
        // open cost group library
        openProjectCostGroupLibrary(cObject);
        // insert
        robotInsertToolbarGenericView(cObject);
        // Each robot step is followed by a pause so the GUI has handled the event before the next
        // one. Shortening these pauses can make typed text land in the wrong cell.
        waitSec(1);
        robotMove(cObject, "insertTable", 0, 0);
        waitSec(1);
        robotType(number);
        waitSec(1);
        // Moves from the number column (0) to the description column (1).
        robotRight(1);
        robotType(description);
        waitSec(1);
        // Two steps right from column 1 reach column 3, the same cell the next robotMove targets.
        robotRight(2);
        waitSec(1);
        robotMove(cObject, "insertTable", 3, 0);
        robotAltEnter();
        waitSec(1);
        // One more step right reaches column 4 for the second Alt+Enter.
        robotRight(1);
        waitSec(1);
        robotMove(cObject, "insertTable", 4, 0);
        robotAltEnter();
        waitSec(2);
        // check if project cost group exists
        Assert.assertEquals("Fail insertProjectCostGroup",
                true, cObject.p.getCostGroupLibrary().exists(Integer.parseInt(number)));
    }

    /**
     * Same pattern as insertProjectCostGroup, but it starts from the insert button and uses no
     * robotMove before the Alt+Enter steps. number must parse as an int for the final check.
     */
    public void insertProposal(
            C cObject,
            String number,
            String description
    ) {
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
        // Every open* helper follows this pattern. It clicks the system menu and an item only when
        // the current view has a different type, so calling it while already there does nothing.
        // Item indexes are tied to the menu layout: 0 project library, 1 estimator, 3 default cost
        // types, 4 project cost types, 6 default cost groups, 7 project cost groups, 8 project
        // data, 9 RAW front page, 10 proposals, 11 contacts. Reordering the menu breaks these
        // helpers.
        Log.log();
        Log.logM(2);
        if (!(cObject.view instanceof ProjectLibraryView)) {
            cObject.view.getMenu().menus[Menu.menuSystem].doClick();
            waitSec(1);
            cObject.view.getMenu().items[0].doClick();
            waitSec(1);
            // clearSelectedPath closes any menu left open by the doClick calls before the next
            // robot action.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            waitSec(1);
        }
        // The assertion checks the resulting view, so it also passes when no click was needed.
        Assert.assertEquals("Fail openProjectLibrary",
                true, cObject.view instanceof ProjectLibraryView);
    }

    //---------------------------------------------------------------------------------------------
    // estimator
    //---------------------------------------------------------------------------------------------

    public void openEstimator(
            C cObject
    ) {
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

    /**
     * Index 2 is skipped; no helper here opens it.
     */
    public void openDefaultCostTypeLibrary(
            C cObject
    ) {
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

    /**
     * Index 5 is skipped; no helper here opens it.
     */
    public void openDefaultCostGroupLibrary(
            C cObject
    ) {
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
        Log.log();
        Log.logM(2);
        Log.log("undo");

        // Undo and redo only click the toolbar button and wait. Nothing checks the result.
        robotMoveMouseClickButton(cObject, "undoButton");
        waitSec(1);
    }

    public void redo(
            C cObject
    ) {
        Log.log();
        Log.logM(2);
        Log.log("redo");

        robotMoveMouseClickButton(cObject, "redoButton");
        waitSec(1);
    }

    public void home(
            C cObject
    ) {
        Log.log();
        Log.logM(2);
        // Clicks home only when EstimateView is not showing. No assertion confirms where the click
        // led.
        if (!(cObject.view instanceof EstimateView)) {
            robotMoveMouseClickButton(cObject, "homeButton");
            waitSec(1);
        }
    }

    public void copySubstantiation(
            C cObject
    ) {
        Log.log();
        Log.logM(2);
        // Opens the copy view only from EstimateView. From any other view this does nothing.
        if (cObject.view instanceof EstimateView) {
            robotMoveMouseClickButton(cObject, "libraryButton");
            waitSec(1);
        }
    }

    public void copySubstantiationBack(
            C cObject
    ) {
        Log.log();
        Log.logM(2);
        // Goes back only while CopySubstantiationView is showing.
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
        // Deletes every default cost type number used by testInsertDefaultCostTypeLibrary, plus
        // 9000 and 9500.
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
        // Deletes the five groups inserted by testInsertDefaultCostGroupLibrary.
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
        // Rates are passed as the strings typed into the table, and every unit is "h".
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
        // These groups must exist before testAttachDefaultCostGroupToDefaultCostType runs.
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
        // Needs both default libraries filled first. Types 1000 to 1070 go to group 20 (WAGES),
        // 2000 to 2030 to group 10 (EQUIPMENT), and 7000 to group 50 (MISCELLANEOUS).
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
        // Project libraries are emptied before the default ones, and cost types before cost
        // groups. This is the reverse of the build order in testCleanUpAndAddCostTypes.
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
        // Groups are inserted before types, and the attach step runs last because it selects
        // existing groups for existing types. The home call after each step returns to
        // EstimateView, so every following open* starts from the same view.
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
        // Blocks until the estimate view reports open. There is no timeout, so a start that never
        // gets there hangs the test run.
        Log.log();
        Log.logM(2);
        Log.log("start testC");

        C cObject = C.startTest();
        // Set as soon as startTest returns, before waiting for the estimate view.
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
        // Requests the exit, then waits without a timeout until testExit is true. dispose runs
        // only after that.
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
        // Unlike exitApplication, this does not request the exit. It only waits, without a
        // timeout, for testExit and then disposes, so the exit must already have been triggered by
        // something else.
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
        // Starts the application, empties the estimate and the project cost libraries of project
        // 99998, then copies all rows of project 99999 into it. Both projects must exist. The
        // application is returned still running, so the caller has to exit it.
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
        // Places the pointer on the first cell of table0 before switching to the copy view.
        robotMove(cObject, "table0", 0, 0);
        // copy estimate
        robotMoveMouseClickButton(cObject, "libraryButton");
        waitSec(2);
        // Finds project 99999 in table0 of the copy view.
        moveToNumber(cObject, "table0", 99999);
        waitSec(2);
        robotCtrlDown(1);
        waitSec(1);
        robotMove(cObject, "table1", 0, 1);
        // Selects everything in table1 so the copy button takes all rows.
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
        // Checks only that the static icons in Images are non-null. The application is not started
        // for this.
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
        // Starts and exits once. exitApplication blocks until the application reports its exit.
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

}
