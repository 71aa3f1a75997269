/*
 * Imports cost groups from a user-chosen CSV file into the default cost group library and records
 * each change through the database object. The OK button handler lets the inherited csvToArray
 * read the file with the separator chosen by the radio buttons. It then walks the returned rows,
 * taking column 0 as the group number and column 1 as its description. A number already in the
 * library gets its description replaced and is edited in the database, while a new number is
 * inserted in order and added to the database. On success this view is torn down and
 * DefaultCostGroupLibraryView opens; if any exception is thrown, the view stays and an error
 * dialog is shown.
 */
package com.cymetec.gui;

import com.cymetec.lib.Log;
import com.cymetec.lib.libraries.CostGroup;
import com.cymetec.lib.libraries.CostGroupLibrary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Description: The DefaultCostGroupLibraryFileImportFromCsvView class; 
 * the class that draws the user interface for starting the Default Cost Group Library file import from csv.
 *
 */
public class DefaultCostGroupLibraryFileImportFromCsvView extends FileImportFromCsvView {

    /**
     * Constructor for DefaultCostGroupLibraryFileImportFromCsvView
     *
     * @param estimator C Estimator class
     */
    public DefaultCostGroupLibraryFileImportFromCsvView(C estimator) {
        // FileImportFromCsvView's constructor does not call initialize(), so this constructor
        // calls it after super to create the radio buttons, the OK button and the listener.
        super(estimator);
        initialize();        
    }

    /**
     * Initialize method
     */
    protected void initialize() {

        // viewName is assigned before super.initialize() so that it already holds this view's name
        // while the base initialization runs.
        this.viewName                   = "DefaultCostGroupLibraryFileImportFromCsvView";  
        super.initialize();
        estimator.menuSwitch            = 20;

        //Actionlisteners
        b1.addActionListener(alCostTypeLibraryFileImportFromCsv);

        drawFrame();
    }

    /**
     * Method for importing an amount of cost groups from a comma or semicolon separated file.
     */
    private ActionListener alCostTypeLibraryFileImportFromCsv = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            try {            
                String[][]                  table = null;
                DecimalFormat                   df = (DecimalFormat)NumberFormat.getInstance(Locale.GERMAN);
                df.setParseBigDecimal(true);
                CostGroup                  newCostGroup;
                CostGroupLibrary  costGroupLibrary;
                int lib;

                if (rb1.isSelected()) { table = csvToArray("semicolon"); }
               if (rb2.isSelected()) { table = csvToArray("comma"); } 

                // table is null when the file dialog did not return APPROVE_OPTION; nothing is
                // imported then, but the handler still returns to the library view.
                if (table != null) 
                {
                    costGroupLibrary = defaultCostTypeLib.getCostGroupLibrary();
                    for (int i=0; i < table.length; i++) 
                    {

                        // Rows with a missing or empty first cell are skipped, such as blank
                        // lines, which csvToArray turns into one empty cell.
                        if (table[i] != null && table[i].length > 0 && table[i][0] != null && !table[i][0].isEmpty()) 
                        {
                            newCostGroup = new CostGroup(); 
                            // A first cell that is not an integer, such as a header text, throws
                            // NumberFormatException, so the outer catch ends the import; rows
                            // handled before it stay in the library and the database.
                            newCostGroup.setNumber(new Integer(table[i][0])); 
                            newCostGroup.setDescription(table[i][1]); 

                            if (costGroupLibrary.numberExists(newCostGroup.getNumber()))
                            {
                                lib = costGroupLibrary.lookUpIndex(newCostGroup.getNumber());
                                costGroupLibrary.setDescription(lib, newCostGroup.getDescription());
                                database.editDefaultCostGroup(newCostGroup.getNumber());
                            } 
                            else
                            {                                                                
                                costGroupLibrary.insertByOrder (newCostGroup);
                                database.insertDefaultCostGroup(newCostGroup.getNumber());
                            }

                        }
                    } 
                }
                cleanUndoRedo();
                deconstruct();
                new DefaultCostGroupLibraryView(estimator);
            }
            catch (Exception ex) {
                cleanUndoRedo();
                Log.logErr(ex); 
                JOptionPane.showMessageDialog(estimator, "Error: " + ex);
            }
        }
    };
}
