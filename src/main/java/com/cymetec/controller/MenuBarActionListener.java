/*
 * Routes each menu and toolbar command to an action by comparing its command string against
 * entries of the menu's itemsString array in one else-if chain, where the first match wins. Most
 * branches call deconstruct on the current view and then build a new view, passing in the shared C
 * instance. Others build an import, export or print object from that same instance and leave the
 * current view in place. Several indices act differently depending on the estimator's menuSwitch
 * value, and estimate import and export also depend on which table has focus. Every command first
 * resets boardmodus to 0.
 */
package com.cymetec.controller;

import com.cymetec.gui.AboutView;
import com.cymetec.gui.C;
import com.cymetec.gui.ConsoleView;
import com.cymetec.gui.ContactLibraryFileImportFromCsvView;
import com.cymetec.gui.ContactLibraryView;
import com.cymetec.gui.DefaultCostGroupLibraryFileImportFromCsvView;
import com.cymetec.gui.DefaultCostGroupLibraryView;
import com.cymetec.gui.DefaultCostTypeLibraryFileImportFromCsvView;
import com.cymetec.gui.DefaultCostTypeLibraryView;
import com.cymetec.gui.DefaultProposalView;
import com.cymetec.gui.EstimateView;
import com.cymetec.gui.GenericAView;
import com.cymetec.gui.HelpView;
import com.cymetec.gui.Menu;
import com.cymetec.gui.ProjectCostGroupLibraryFileImportFromCsvView;
import com.cymetec.gui.ProjectCostGroupLibraryView;
import com.cymetec.gui.ProjectCostTypeLibraryFileImportFromCsvView;
import com.cymetec.gui.ProjectCostTypeLibraryView;
import com.cymetec.gui.ProjectDataView;
import com.cymetec.gui.ProjectLibraryView;
import com.cymetec.gui.ProposalLibraryView;
import com.cymetec.gui.RAWFrontpageProposalView;
import com.cymetec.gui.SettingsView;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.InsertContactString;
import com.cymetec.lib.Log;
import com.cymetec.lib.StartBrowser;
import com.cymetec.lib.importexport.ExportContactLibrarytoExcel;
import com.cymetec.lib.importexport.ExportCostTypeLibrary;
import com.cymetec.lib.importexport.ExportDefaultCostGroupLibrarytoExcel;
import com.cymetec.lib.importexport.ExportDefaultCostTypeLibrarytoExcel;
import com.cymetec.lib.importexport.ExportEstimateDimpadToExcel;
import com.cymetec.lib.importexport.ExportEstimateToExcel;
import com.cymetec.lib.importexport.ExportProject;
import com.cymetec.lib.importexport.ExportProjectCostGroupLibrarytoExcel;
import com.cymetec.lib.importexport.ExportProjectCostTypeLibrarytoExcel;
import com.cymetec.lib.importexport.ExportProjectLibraryToExcel;
import com.cymetec.lib.importexport.ImportContactLibraryFromExcel;
import com.cymetec.lib.importexport.ImportCostTypeLibrary;
import com.cymetec.lib.importexport.ImportDefaultCostGroupLibraryFromExcel;
import com.cymetec.lib.importexport.ImportDefaultCostTypeLibraryFromExcel;
import com.cymetec.lib.importexport.ImportEstimateDimpadFromExcel;
import com.cymetec.lib.importexport.ImportEstimateFromExcel;
import com.cymetec.lib.importexport.ImportProject;
import com.cymetec.lib.importexport.ImportProjectCostGroupLibraryFromExcel;
import com.cymetec.lib.importexport.ImportProjectCostTypeLibraryFromExcel;
import com.cymetec.lib.importexport.ImportProjectLibraryFromExcel;
import com.cymetec.lib.importexport.ImportRsu;
import com.cymetec.lib.importexport.ImportRsx;
import com.cymetec.lib.print.PrintEstimationLandscape;
import com.cymetec.lib.print.PrintEstimationPortrait;
import com.cymetec.lib.print.PrintProposal;
import com.cymetec.lib.print.PrintRAWProposal;
import com.cymetec.lib.print.PrintSimpleProposal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JMenuItem;

public class MenuBarActionListener implements ActionListener {
    /**
     * Shared application object, fixed for the listener's lifetime; every branch reads the current
     * view, the menu, the mode flags and the project library from it.
     */
    private final C estimator;
    /**
     * Copy of estimator.view, taken at the start of each event. A branch that builds a new view
     * does not update this field, so later statements in the same call that use view still act on
     * the view that was current when the event arrived.
     */
    private View view;
    /**
     * Copy of estimator.menu, refreshed per event alongside view; its itemsString entries are the
     * command strings the chain compares against.
     */
    private Menu menu;

    /**
     * Stores the estimator only; view and menu stay null until the first event arrives and
     * actionPerformed fills them.
     */
    public MenuBarActionListener(C estimator) {
        this.estimator = estimator;
    }

    /**
     * The event source is expected to be a JMenuItem or JButton, whose action command is matched
     * against menu labels by plain String.equals. Because the chain is ordered and several
     * branches share one index, a branch guarded by menuSwitch only runs if no earlier branch for
     * the same string matched first.
     */
    public void actionPerformed(ActionEvent e) {

        // The view and menu are read from the estimator on every event rather than once in the
        // constructor, so the listener follows whatever the estimator holds at that moment.
        this.view = estimator.view;
        this.menu = estimator.menu;
        String cmd = null;

        if (e.getSource() instanceof JMenuItem) {
            cmd = ((JMenuItem) e.getSource()).getActionCommand();
        }
        // JMenuItem and JButton are sibling subclasses of AbstractButton, so at most one of these
        // two checks assigns cmd.
        if (e.getSource() instanceof JButton) {
            cmd = ((JButton) e.getSource()).getActionCommand();
        }

        // Cleared on every command so that the contact-string mode set by the index 72 branch
        // lasts only until the next menu or button action.
        estimator.boardmodus = 0;

        // Each label is compared at its fixed index in itemsString, so the menu must keep the same
        // order of entries for these branches to keep their meaning.
        if (cmd.equals(menu.itemsString[0])) { // ProjectLibrary
            // View-switching branches tear down the current view before constructing the next one,
            // which receives the shared estimator.
            view.deconstruct();
            new ProjectLibraryView(estimator);
        } else if (cmd.equals(menu.itemsString[1])) { // Generic Estimation
            view.deconstruct();
            new EstimateView(estimator);
        } else if (cmd.equals(menu.itemsString[3])) { // Default Cost-Type Library
            view.deconstruct();
            new DefaultCostTypeLibraryView(estimator);
        } else if (cmd.equals(menu.itemsString[4])) { // Project Cost-Type Library
            view.deconstruct();
            new ProjectCostTypeLibraryView(estimator);
        } else if (cmd.equals(menu.itemsString[6])) { // Default Cost-Group Library
            view.deconstruct();
            new DefaultCostGroupLibraryView(estimator);
        } else if (cmd.equals(menu.itemsString[7])) { // Project Cost-Group Library
            view.deconstruct();
            new ProjectCostGroupLibraryView(estimator);
        } else if (cmd.equals(menu.itemsString[8])) { // ProjectData
            view.deconstruct();
            new ProjectDataView(estimator);
        } else if (cmd.equals(menu.itemsString[9])) { // RAW Frontpage Proposal
            view.deconstruct();
            new RAWFrontpageProposalView(estimator);
        } else if (cmd.equals(menu.itemsString[10])) { // Proposal Library
            view.deconstruct();
            new ProposalLibraryView(estimator);
        } else if (cmd.equals(menu.itemsString[11])) { // ContactLibraryView
            view.deconstruct();
            new ContactLibraryView(estimator);
        } else if (cmd.equals(menu.itemsString[12])) { // ConsoleView
            view.deconstruct();
            new ConsoleView(estimator);
        } else if (cmd.equals(getMenu().itemsString[13])) { // Exit
            getEstimator().exit();
        } else if (cmd.equals(menu.itemsString[18]) && isMenuSwitch(1)) { // Import Project
            new ImportProject(estimator);
        } else if (cmd.equals(menu.itemsString[19]) && isMenuSwitch(1)) { // Export Project
            new ExportProject(estimator);
        } else if (cmd.equals(menu.itemsString[18]) && isMenuSwitch(2)) { // ImportCostTypeView
            new ImportCostTypeLibrary(estimator);
        } else if (cmd.equals(menu.itemsString[19]) && isMenuSwitch(2)) { // ExportCostTypeView
            new ExportCostTypeLibrary(estimator);
        } else if (cmd.equals(menu.itemsString[20]) && isMenuSwitch(2)) { // Default Cost-Type Library Import from CSV
            view.deconstruct();
            new DefaultCostTypeLibraryFileImportFromCsvView(estimator);
        } else if (cmd.equals(menu.itemsString[20]) && isMenuSwitch(3)) { // Project Cost-Type Library Import from CSV
            view.deconstruct();
            new ProjectCostTypeLibraryFileImportFromCsvView(estimator);
        } else if (cmd.equals(menu.itemsString[20]) && isMenuSwitch(16)) { // Default Cost-Group Library Import from CSV
            view.deconstruct();
            new DefaultCostGroupLibraryFileImportFromCsvView(estimator);
        } else if (cmd.equals(menu.itemsString[20]) && isMenuSwitch(17)) { // Project Cost-Group Library Import from CSV
            view.deconstruct();
            new ProjectCostGroupLibraryFileImportFromCsvView(estimator);
        } else if (cmd.equals(menu.itemsString[20]) && isMenuSwitch(15)) { // Contact Library Import from CSV
            view.deconstruct();
            new ContactLibraryFileImportFromCsvView(estimator);
        } else if (cmd.equals(menu.itemsString[21]) && estimator.menuSwitch == 1 && ((EstimateView) estimator.view).tableFocusListener.focus != 3) { //EstimateView Import
            new ImportEstimateFromExcel(estimator);
        } else if (cmd.equals(menu.itemsString[21]) && isMenuSwitch(1) && ((EstimateView) estimator.view).tableFocusListener.focus == 3) { // EstimationDimpad
            new ImportEstimateDimpadFromExcel(estimator);
        } else if (cmd.equals(menu.itemsString[21]) && isMenuSwitch(0)) { // ProjectLibrary
            new ImportProjectLibraryFromExcel(estimator);
        } else if (cmd.equals(menu.itemsString[21]) && isMenuSwitch(2)) { // Default Cost-Type Library
            new ImportDefaultCostTypeLibraryFromExcel(estimator);
        } else if (cmd.equals(menu.itemsString[21]) && isMenuSwitch(3)) { // Project Cost-Type Library
            new ImportProjectCostTypeLibraryFromExcel(estimator);
        } else if (cmd.equals(menu.itemsString[21]) && isMenuSwitch(16)) { // Default CostGroup Library
            new ImportDefaultCostGroupLibraryFromExcel(estimator);
        } else if (cmd.equals(menu.itemsString[21]) && isMenuSwitch(17)) { // Project CostGroup Library
            new ImportProjectCostGroupLibraryFromExcel(estimator);
        } else if (cmd.equals(menu.itemsString[21]) && isMenuSwitch(15)) { // Contacts Library
            new ImportContactLibraryFromExcel(estimator);
        } else if (cmd.equals(menu.itemsString[22]) && isMenuSwitch(0)) { // ProjectLibraryExp
            new ExportProjectLibraryToExcel(estimator);
        } else if (cmd.equals(menu.itemsString[22]) && isMenuSwitch(1) && ((EstimateView) estimator.view).tableFocusListener.focus != 3) { // EstimationExp
            new ExportEstimateToExcel(estimator);
        } else if (cmd.equals(menu.itemsString[22]) && isMenuSwitch(1) && ((EstimateView) estimator.view).tableFocusListener.focus == 3) { // EstimationDimpadExp
            new ExportEstimateDimpadToExcel(estimator);
        } else if (cmd.equals(menu.itemsString[22]) && isMenuSwitch(2)) { // CostTypeLibraryExp
            new ExportDefaultCostTypeLibrarytoExcel(estimator);
        } else if (cmd.equals(estimator.menu.itemsString[22]) && isMenuSwitch(3)) { // ProjectCostTypeLibraryExp
            new ExportProjectCostTypeLibrarytoExcel(estimator);
        } else if (cmd.equals(menu.itemsString[22]) && isMenuSwitch(16)) { // CostGroupLibraryExp
            new ExportDefaultCostGroupLibrarytoExcel(estimator);
        } else if (cmd.equals(estimator.menu.itemsString[22]) && isMenuSwitch(17)) { // ProjectCostGroupLibraryExp
            new ExportProjectCostGroupLibrarytoExcel(estimator);
        } else if (cmd.equals(estimator.menu.itemsString[22]) && isMenuSwitch(15)) { // ContactLibraryExp
            new ExportContactLibrarytoExcel(estimator);
        } else if (cmd.equals(estimator.menu.itemsString[24])) {
            // Print commands 24 to 28 leave the view alone. Portrait and landscape estimation call
            // getProjectData() with no index, while the three proposal prints pass
            // plib.activeIndex. Every print gets estimator.p, and PrintProposal also receives the
            // logo and its minimum x and y from GeneralData.
            new PrintEstimationPortrait(estimator.plib.getProjectData(), estimator.p);
        } else if (cmd.equals(estimator.menu.itemsString[25])) {
            new PrintEstimationLandscape(estimator.plib.getProjectData(), estimator.p);
        } else if (cmd.equals(estimator.menu.itemsString[26])) {
            new PrintRAWProposal(estimator.plib.getProjectData(estimator.plib.activeIndex), estimator.p);
        } else if (cmd.equals(estimator.menu.itemsString[27])) {
            new PrintProposal(estimator, estimator.plib.getProjectData(estimator.plib.activeIndex), estimator.p, GeneralData.logo, GeneralData.minxLogo, GeneralData.minyLogo);
        } else if (cmd.equals(estimator.menu.itemsString[28])) {
            new PrintSimpleProposal(estimator, estimator.plib.getProjectData(estimator.plib.activeIndex), estimator.p);
        } else if (cmd.equals(estimator.menu.itemsString[14])) { //New Project
            // Indices 14 to 17 are delegated to the current view's own document methods, so what
            // New, Open, Save and Save As do depends on which view class is active.
            view.newDocument();
        } else if (cmd.equals(estimator.menu.itemsString[15])) { // Open Project
            view.openDocument();
        } else if (cmd.equals(estimator.menu.itemsString[16])) { // Save Project
            view.save();
        } else if (cmd.equals(estimator.menu.itemsString[17])) { // Save Project As
            view.saveAs();
        } else if (cmd.equals(estimator.menu.itemsString[29])) { // Undo
            // Undo is forwarded only for menuSwitch 1 or 8, or when the view is a GenericAView,
            // ContactLibraryView or ProposalLibraryView. In any other case the command does
            // nothing.
            if (isMenuSwitch(1) || isMenuSwitch(8) || estimator.view instanceof GenericAView || estimator.view instanceof ContactLibraryView || estimator.view instanceof ProposalLibraryView) {
                estimator.view.undo();
            }
        } else if (cmd.equals(estimator.menu.itemsString[30])) { // Redo
            // Redo uses the same set of accepting screens as undo, so the two commands are always
            // available together.
            if (isMenuSwitch(1) || isMenuSwitch(8) || estimator.view instanceof GenericAView || estimator.view instanceof ContactLibraryView || estimator.view instanceof ProposalLibraryView) {
                estimator.view.redo();
            }
        } else if (cmd.equals(estimator.menu.itemsString[31])) { // pressed Cut
        } else if (cmd.equals(estimator.menu.itemsString[32])) { // pressed Copy
        } else if (cmd.equals(estimator.menu.itemsString[33])) { // pressed Paste
        } else if (cmd.equals(estimator.menu.itemsString[34])) { // pressedDelete
        } else if (cmd.equals(estimator.menu.itemsString[35])) { // FindReplace
        } else if (cmd.equals(estimator.menu.itemsString[36])) { // Insert
        } else if (cmd.equals(estimator.menu.itemsString[37])) { // margin
        } else if (cmd.equals(estimator.menu.itemsString[38])) { //ProjectIn
        } else if (cmd.equals(estimator.menu.itemsString[39])) { //ProjectOut
        } else if (cmd.equals(estimator.menu.itemsString[40])) { //nextPage
        } else if (cmd.equals(estimator.menu.itemsString[41])) { //previous page
        } else if (cmd.equals(estimator.menu.itemsString[42])) { //new element
        } else if (cmd.equals(estimator.menu.itemsString[43])) { // up
        } else if (cmd.equals(estimator.menu.itemsString[44])) { // down
        } else if (cmd.equals(estimator.menu.itemsString[45])) { // indent
        } else if (cmd.equals(estimator.menu.itemsString[46])) { // undent
        } else if (cmd.equals(estimator.menu.itemsString[47])) { // fold
        } else if (cmd.equals(estimator.menu.itemsString[48])) { // create new element
        } else if (cmd.equals(estimator.menu.itemsString[49])) { // caret to item
        } else if (cmd.equals(estimator.menu.itemsString[50])) { // caret to text
        } else if (cmd.equals(estimator.menu.itemsString[51])) { // edit shortcuts
        } else if (cmd.equals(estimator.menu.itemsString[52])) { // insert short text
        } else if (cmd.equals(estimator.menu.itemsString[53])) { // insert long text
        } else if (cmd.equals(estimator.menu.itemsString[54])) { // comment
        } else if (cmd.equals(estimator.menu.itemsString[55])) { // customizeShortcuts
        } else if (cmd.equals(estimator.menu.itemsString[56])) { //words characters
        } else if (cmd.equals(estimator.menu.itemsString[57])) { // Insert
        } else if (cmd.equals(estimator.menu.itemsString[58])) { // Comment
        } else if (cmd.equals(estimator.menu.itemsString[59])) { // HYPERLINK
        } else if (cmd.equals(estimator.menu.itemsString[60])) { // update TOC
        } else if (cmd.equals(estimator.menu.itemsString[61])) { // bold
            // The bold command is logged before the screen check. markup receives the label at the
            // same index of Menu.itemsStringEN, not cmd, so the view gets the same key whatever
            // text itemsString holds at that index.
            Log.log(cmd);
            // This check calls isMenuSwitch on the view rather than on the estimator, but it
            // accepts the same screens and view types as the undo and redo branches.
            if (estimator.view.isMenuSwitch(1) || estimator.view.isMenuSwitch(8) || estimator.view instanceof GenericAView || estimator.view instanceof ContactLibraryView || estimator.view instanceof ProposalLibraryView) {
                estimator.view.markup(Menu.itemsStringEN[61]);
            }
        } else if (cmd.equals(estimator.menu.itemsString[62])) { // italic
            // Italic follows the bold pattern, logging cmd and then passing the itemsStringEN
            // entry at index 62 to markup.
            Log.log(cmd);
            if (estimator.view.isMenuSwitch(1) || estimator.view.isMenuSwitch(8) || estimator.view instanceof GenericAView || estimator.view instanceof ContactLibraryView || estimator.view instanceof ProposalLibraryView) {
                estimator.view.markup(Menu.itemsStringEN[62]);
            }
        } else if (cmd.equals(estimator.menu.itemsString[64])) { // strike
            // Strike at index 64 is tested before underline at 63. Since each compares a different
            // label, this order does not change which branch runs. Neither of these two branches
            // logs cmd.
            if (estimator.view.isMenuSwitch(1) || estimator.view.isMenuSwitch(8) || estimator.view instanceof GenericAView || estimator.view instanceof ContactLibraryView || estimator.view instanceof ProposalLibraryView) {
                estimator.view.markup(Menu.itemsStringEN[64]);
            }
        } else if (cmd.equals(estimator.menu.itemsString[63])) { // underline
            // Underline passes itemsStringEN[63] to markup under the same screen check as the
            // other markup branches.
            if (estimator.view.isMenuSwitch(1) || estimator.view.isMenuSwitch(8) || estimator.view instanceof GenericAView || estimator.view instanceof ContactLibraryView || estimator.view instanceof ProposalLibraryView) {
                estimator.view.markup(Menu.itemsStringEN[63]);
            }
        } else if (cmd.equals(estimator.menu.itemsString[65])) { //linesingle
        } else if (cmd.equals(estimator.menu.itemsString[66])) { // 1,5 lines
        } else if (cmd.equals(estimator.menu.itemsString[67])) { // 2 lines
        } else if (cmd.equals(estimator.menu.itemsString[68])) { // title 1
        } else if (cmd.equals(estimator.menu.itemsString[69])) { // title 2
        } else if (cmd.equals(estimator.menu.itemsString[70])) { // title 3
        } else if (cmd.equals(estimator.menu.itemsString[71])) { // list
        } else if (cmd.equals(estimator.menu.itemsString[72])) { // insert contact string tool
            // Open ContactView
            estimator.boardmodus = 1;
            // boardmodus was just set to 1, overriding the reset at the top, and the stored
            // contact string is cleared before the ContactLibraryView is constructed in that mode.
            InsertContactString.resetContactString();
            estimator.view.deconstruct();
            new ContactLibraryView(estimator);
        } else if (cmd.equals(menu.itemsString[73])) { // generate EstimationView from RSU File
            // The RSU import runs to completion first. Then the cached view's undo and redo
            // history is cleared and that view is deconstructed, so the EstimateView built
            // afterwards is created only once the imported data is in place.
            new ImportRsu(estimator);
            view.cleanUndoRedo();
            view.deconstruct();
            new EstimateView(estimator);
        } else if (cmd.equals(estimator.menu.itemsString[74])) { // import RSX File
            // RSX import runs against the estimator without deconstructing or replacing the
            // current view.
            new ImportRsx(estimator);
        } else if (cmd.equals(estimator.menu.itemsString[75])) { // set Settings
            // Settings opens as a full view, so the current view is deconstructed first, as in the
            // other view switches.
            view.deconstruct();
            new SettingsView(estimator);
        } else if (cmd.equals(estimator.menu.itemsString[76])) { // openHelpView
            // Help also replaces the current view with a new one.
            view.deconstruct();
            new HelpView(estimator);
        } else if (cmd.equals(estimator.menu.itemsString[77])) { // Online Help
            // Online help is handed to StartBrowser and the application's current view is left as
            // it is.
            new StartBrowser();
        } else if (cmd.equals(estimator.menu.itemsString[78])) { // show shortcuts
            ((DefaultProposalView) estimator.view).showShortcuts();
        } else if (cmd.equals(estimator.menu.itemsString[79])) { //aboutView
            // The about view replaces the current view through estimator.view, which at this point
            // refers to the same object as the cached field.
            estimator.view.deconstruct();
            new AboutView(estimator);
        } else if (cmd.equals("Exit")) {
            // The literal "Exit" is tested only after every itemsString comparison has failed, and
            // it leads to the same estimator.exit() as the index 13 branch.
            estimator.exit();
        }
    }

    /**
     * Delegates to the estimator, so the branch conditions test the estimator's current menuSwitch
     * state at the moment of the event.
     */
    public boolean isMenuSwitch(int menuItem) {
        return getEstimator().isMenuSwitch(menuItem);
    }

    /**
     * Reads estimator.menu each time it is called, unlike the menu field, which is refreshed only
     * at the start of each event.
     */
    public Menu getMenu() {
        return getEstimator().menu;
    }

    /**
     * Returns the same C instance passed to the constructor; it never changes because the field is
     * final.
     */
    public C getEstimator() {
        return estimator;
    }

}
