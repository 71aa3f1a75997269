/*
 * Shows the default cost type library in a generic table view, choosing column headers by
 * GeneralData.language and passing defaultCostTypeLib to initializeGenericAFrame with index 3.
 */
package com.cymetec.gui;

import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;

public class DefaultCostTypeLibraryView extends GenericAView {
    
    public DefaultCostTypeLibraryView(C estimator) {
        super(estimator);
        initialize();
    }
    
    protected void initialize()
    {
        Log.log("Menu.itemSystemDefaultCostTypeLibrary");
        this.viewName = Menu.itemsStringEN[3];
        super.initialize();
        estimator.menuSwitch = 2;

        // Only Dutch and Spanish have their own header arrays; Greek, German and every other
        // language get columnNamesCostTypeLibrary.
        if(GeneralData.language.equals("Dutch")) { 
            columnNames0 = GeneralData.columnNamesCostTypeLibraryNL; }
        else
        if(GeneralData.language.equals("Spanish")) { 
            columnNames0 = GeneralData.columnNamesCostTypeLibraryES; }
        else
        if(GeneralData.language.equals("Greek")) { 
            columnNames0 = GeneralData.columnNamesCostTypeLibrary; }
        else
        if(GeneralData.language.equals("German")) { 
            columnNames0 = GeneralData.columnNamesCostTypeLibrary; }
        else
            { columnNames0 = GeneralData.columnNamesCostTypeLibrary; }

        initializeGenericAFrame(3, defaultCostTypeLib);
    }

}
