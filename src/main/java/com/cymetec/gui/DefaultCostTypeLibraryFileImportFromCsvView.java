/*
 * Imports cost types from a user-chosen CSV file into defaultCostTypeLib and records each change
 * through the database object. The OK button handler reads the file with the inherited csvToArray,
 * using the separator chosen by the radio buttons, and maps columns 0 to 3 of each row to number,
 * description, price and unit. The price is parsed by a rule that depends on that separator, and
 * it falls back to zero when parsing fails. Existing numbers get their description, price and unit
 * overwritten and are edited in the database. New numbers are inserted in order and added to the
 * database, after which DefaultCostTypeLibraryView replaces this view.
 */
package com.cymetec.gui;

import com.cymetec.lib.Log;
import com.cymetec.lib.libraries.CostType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Description: The DefaultCostTypeLibraryFileImportFromCsvView class; 
 * the class that draws the user interface for starting the Default Cost Type Library file import from csv.
 *
 */
public class DefaultCostTypeLibraryFileImportFromCsvView extends FileImportFromCsvView {

    /**
     * Constructor for DefaultCostTypeLibraryFileImportFromCsvView
     *
     * @param estimator C Estimator class
     */
    public DefaultCostTypeLibraryFileImportFromCsvView(C estimator) {
        super(estimator);
        initialize();        
    }

    /**
     * Initialize method
     */
    protected void initialize() {

        this.viewName                   = "DefaultCostTypeLibraryFileImportFromCsvView";     
        super.initialize();
        estimator.menuSwitch            = 18;

        //Actionlisteners
        b1.addActionListener(alDefaultCostTypeLibraryFileImportFromCsv);

        drawFrame();
    }

    /**
     * Method for importing an amount of cost types from a comma or semicolon separated file.
     */
    private ActionListener alDefaultCostTypeLibraryFileImportFromCsv = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            try {            
                String[][]                  table = null;
                BigDecimal                   price = BigDecimal.ZERO;
                // The German format reads a comma as the decimal separator and a dot as grouping.
                // With setParseBigDecimal(true), parse returns a BigDecimal, which the casts below
                // depend on.
                DecimalFormat                   df = (DecimalFormat)NumberFormat.getInstance(Locale.GERMAN);
                df.setParseBigDecimal(true);
                CostType                    newCostType;

                // The ButtonGroup keeps rb1 (semicolon) and rb2 (comma) exclusive, and rb1 starts
                // selected, so at most one of these reads runs.
                if (rb1.isSelected()) { table = csvToArray("semicolon"); }
               if (rb2.isSelected()) { table = csvToArray("comma"); } 

                if (table != null) 
                {
                    for (int i=0; i < table.length; i++) 
                    {

                        // Rows with a missing or empty first cell are skipped. Columns 1 to 3 are
                        // read without a length check, so a table with fewer than four columns
                        // throws, and the outer catch ends the import.
                        if (table[i] != null && table[i].length > 0 && table[i][0] != null && !table[i][0].isEmpty()) 
                        {
                            newCostType = new CostType(); 
                            newCostType.setNumber(new Integer(table[i][0])); 
                            newCostType.setDescription(table[i][1]); 

                            if (rb1.isSelected()) { 
                                try {                            
                                    // Semicolon files use the German format, so "12,50" gives
                                    // 12.50 and "1.234,5" gives 1234.5. Text that does not start
                                    // with a number throws ParseException; the price then becomes
                                    // zero and the row is still imported.
                                    price = (BigDecimal)df.parse(table[i][2]);
                                    newCostType.setPrice(price); 
                                }
                                catch(ParseException pE)  {      
                                    newCostType.setPrice(BigDecimal.ZERO); 
                                    Log.logErr("Error in: private ActionListener alDefaultCostTypeLibraryFileImportFromCsv = new ActionListener(): " + pE);
                                }
                            }

                            if (rb2.isSelected()) { 
                                try {
                                    // Comma files first try plain BigDecimal notation, so "12.50"
                                    // gives 12.50. Text it rejects, such as "12,50", falls through
                                    // to the German parse below and also yields 12.50.
                                    newCostType.setPrice(new BigDecimal(table[i][2])); 
                                }
                                catch(Exception ex) {
                                    try {      
                                        Log.log("var[i][2]",table[i][2]);
                                        price = (BigDecimal)df.parse(table[i][2]);
                                        Log.log("var[i][2]",price.toString());
                                        newCostType.setPrice(price); 
                                    }
                                    catch(ParseException pE) {
                                        newCostType.setPrice(BigDecimal.ZERO);
                                        Log.logErr("Error in: private ActionListener alCostTypeLibraryFileImportFromCsv = new ActionListener(): " + pE);
                                    }
                                }
                            }


                            newCostType.setUnit(table[i][3]); 
                            // Every new cost type gets cost group 0, but the update branch copies
                            // only description, price and unit, so an existing entry keeps its
                            // cost group number.
                            newCostType.setCostGroupNumber(0);

                            if (defaultCostTypeLib.numberExists(newCostType.getNumber()))
                            {
                                int lib = defaultCostTypeLib.lookUpIndex(newCostType.getNumber());
                                defaultCostTypeLib.setDescription(lib, newCostType.getDescription());
                                defaultCostTypeLib.setPrice(      lib, newCostType.getPrice());
                                defaultCostTypeLib.setUnit(       lib, newCostType.getUnit());
                                database.editDefaultCostType(newCostType.getNumber());
                            } 
                            else
                            {                                
                                defaultCostTypeLib.insertByOrder (newCostType);
                                database.insertDefaultCostType(newCostType.getNumber());
                            }

                        }
                    } 
                }
                // cleanUndoRedo runs on both the success and the error path; only on success is
                // this view deconstructed and the library view opened.
                cleanUndoRedo();
                deconstruct();
                new DefaultCostTypeLibraryView(estimator);
            }
            catch (Exception ex) {
                cleanUndoRedo();
                Log.logErr(ex); 
                JOptionPane.showMessageDialog(estimator, "Error: " + ex);
            }
        }
    };
}
