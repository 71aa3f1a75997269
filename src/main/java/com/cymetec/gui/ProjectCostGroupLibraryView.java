/*
 * Opens the project cost group library table. initialize takes the view name from
 * Menu.itemsStringEN[7], hides menu items 18 and 19, and picks the column headers by language. It
 * then passes the same index 7 and the cost group library to initializeGenericAFrame.
 */
package com.cymetec.gui;

import com.cymetec.lib.GeneralData;

/**
 * Project Cost Group Library. <br>
 */
public class ProjectCostGroupLibraryView extends GenericAView {
	public ProjectCostGroupLibraryView(C estimator) {
		super(estimator);
		initialize();
	}
	
	@Override
	protected void initialize() {

		viewName = Menu.itemsStringEN[7];
		
		super.initialize();
		
		estimator.menuSwitch = 17;		
		
		
		getMenu().items[18].setVisible(false);
		getMenu().items[19].setVisible(false);
		
		// Only Dutch and Spanish have their own header arrays; every other language, Greek and
		// German included, gets the default array.
		if (GeneralData.language.equals("Dutch")) {
			columnNames0 = GeneralData.columnNamesProjectCostGroupLibraryNL;
		} else if (GeneralData.language.equals("Spanish")) {
			columnNames0 = GeneralData.columnNamesProjectCostGroupLibraryES;
		} else if (GeneralData.language.equals("Greek")) {
			columnNames0 = GeneralData.columnNamesProjectCostGroupLibrary;
		} else if (GeneralData.language.equals("German")) {
			columnNames0 = GeneralData.columnNamesProjectCostGroupLibrary;
		} else {
			columnNames0 = GeneralData.columnNamesProjectCostGroupLibrary;
		}
		
		initializeGenericAFrame(7, getP().getCostGroupLibrary());
	}
}
