/*
 * Opens the project cost type library table. initialize takes the view name from
 * Menu.itemsStringEN[4], hides menu items 18 and 19, and chooses column headers by language. It
 * then passes the same index 4 and the cost type library to initializeGenericAFrame.
 */
package com.cymetec.gui;

import com.cymetec.lib.GeneralData;

/**
 * Project Cost Type Library. <br>
 * A frame to show the Project Cost Type Library content.
 */
public class ProjectCostTypeLibraryView extends GenericAView {
	public ProjectCostTypeLibraryView(C estimator) {
		super(estimator);
		initialize();
	}

	@Override
	protected void initialize() {
		
		viewName = Menu.itemsStringEN[4];
		
		super.initialize();

		estimator.menuSwitch = 3;	
		
		
		getMenu().items[18].setVisible(false);
		getMenu().items[19].setVisible(false);
		
		// Dutch and Spanish get their own header arrays; Greek, German and any other language fall
		// back to the default array.
		if (GeneralData.language.equals("Dutch")) {
			columnNames0 = GeneralData.columnNamesProjectCostTypeLibraryNL;
		} else if (GeneralData.language.equals("Spanish")) {
			columnNames0 = GeneralData.columnNamesProjectCostTypeLibraryES;
		} else if (GeneralData.language.equals("Greek")) {
			columnNames0 = GeneralData.columnNamesProjectCostTypeLibrary;
		} else if (GeneralData.language.equals("German")) {
			columnNames0 = GeneralData.columnNamesProjectCostTypeLibrary;
		} else {
			columnNames0 = GeneralData.columnNamesProjectCostTypeLibrary;
		}
		
		initializeGenericAFrame(4, getP().getCostTypeLibrary());
	}


}
