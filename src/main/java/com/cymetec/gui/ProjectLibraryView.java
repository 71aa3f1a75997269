/*
 * Sets up the project library screen: it names the view after the first English menu entry, lets
 * the parent build the shared view, then hides the import menu and three menu items before
 * building the table.
 */
package com.cymetec.gui;

import com.cymetec.lib.GeneralData;

public class ProjectLibraryView extends GenericAView {

	public ProjectLibraryView(C estimator) {
		super(estimator);
		initialize();
	}

	protected void initialize() {			
		this.viewName = Menu.itemsStringEN[0];
		super.initialize();
		this.estimator.menuSwitch = 0;
		getMenu().menus[Menu.menuImport].setVisible(false);
		
		getMenu().items[19].setVisible(false);
		getMenu().items[18].setVisible(false);
		
		getMenu().items[20].setVisible(false);

		// Only Dutch and Spanish get their own column headings; any other language value uses the
		// default set.
		if (GeneralData.language.equals("Dutch")) {
			this.columnNames0 = GeneralData.columnNamesProjectLibraryNL;
		} else if (GeneralData.language.equals("Spanish")) {
			this.columnNames0 = GeneralData.columnNamesProjectLibraryES;
		} else if (GeneralData.language.equals("Greek")) {
			this.columnNames0 = GeneralData.columnNamesProjectLibrary;
		} else if (GeneralData.language.equals("German")) {
			this.columnNames0 = GeneralData.columnNamesProjectLibrary;
		} else {
			this.columnNames0 = GeneralData.columnNamesProjectLibrary;
		}
		
		// Runs last, so the table frame is built with columnNames0 already chosen for the
		// language.
		initializeGenericAFrame(0, plib);			
	}
}
