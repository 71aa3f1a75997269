/*
 * Shows the default cost group library in a generic table view. It hides menu items 18 and 19,
 * picks column headers by GeneralData.language and passes the library returned by
 * defaultCostTypeLib.getCostGroupLibrary() to initializeGenericAFrame with index 6.
 */
package com.cymetec.gui;

import com.cymetec.lib.GeneralData;

public class DefaultCostGroupLibraryView extends GenericAView {
    
    public DefaultCostGroupLibraryView(C estimator) {
        super(estimator);
        initialize();
    }

    protected void initialize()
    {
        this.viewName = Menu.itemsStringEN[6];
        super.initialize();
        estimator.menuSwitch = 16;

        getMenu().items[18].setVisible(false);
        getMenu().items[19].setVisible(false);

        // Only Dutch and Spanish have their own header arrays; Greek, German and every other
        // language fall back to columnNamesCostGroupLibrary.
        if(GeneralData.language.equals("Dutch")) { 
            columnNames0 = GeneralData.columnNamesCostGroupLibraryNL; }
        else
        if(GeneralData.language.equals("Spanish")) { 
            columnNames0 = GeneralData.columnNamesCostGroupLibraryES; }
        else
        if(GeneralData.language.equals("Greek")) { 
            columnNames0 = GeneralData.columnNamesCostGroupLibrary; }
        else
        if(GeneralData.language.equals("German")) { 
            columnNames0 = GeneralData.columnNamesCostGroupLibrary; }
        else
            { columnNames0 = GeneralData.columnNamesCostGroupLibrary; }

        initializeGenericAFrame(6, defaultCostTypeLib.getCostGroupLibrary());
    }

}
