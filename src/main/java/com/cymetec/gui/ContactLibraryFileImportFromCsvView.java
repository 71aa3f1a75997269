/*
 * Imports contacts from a CSV file into the estimator's contact library. The listener attached in
 * initialize turns the file into rows with the inherited csvToArray and builds one Contact per row
 * from fixed column positions. Each Contact is appended to the end of contactLib and passed to
 * database at the same index. Afterwards, even when no rows were read, undo and redo are cleared,
 * this view is torn down and a ContactLibraryView replaces it. On an exception the view stays
 * open, and the error is logged and shown.
 */
package com.cymetec.gui;

import com.cymetec.lib.Log;
import com.cymetec.lib.libraries.Contact;
import com.cymetec.lib.libraries.ContactLibrary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JOptionPane;

public class ContactLibraryFileImportFromCsvView extends
                                                FileImportFromCsvView {

    public ContactLibraryFileImportFromCsvView(C e) {
        super(e);
        initialize();
    }

    @Override
    protected void initialize() {
        // viewName is set before super.initialize(), and drawFrame runs last, after the listener
        // has been attached.
        viewName = "ContactLibraryFileImportFromCsvView";

        super.initialize();

        estimator.menuSwitch = 20;

        // Actions fired by b1 start the import below; the listener field is already set here,
        // because field initializers run before this constructor calls initialize().
        b1.addActionListener(alCostTypeLibraryFileImportFromCsv);

        drawFrame();
    }

    private ActionListener alCostTypeLibraryFileImportFromCsv = new ActionListener() {
                                                                  @Override
                                                              public void actionPerformed(
                                                                                              ActionEvent e) {
                                                                      try {
                                                                          // rows stays null when neither rb1 nor rb2 is
                                                                          // selected; then nothing is imported, but the view
                                                                          // still closes and opens the contact library.
                                                                          String[][] rows = null;
                                                                          DecimalFormat dflocal =
                                                                                  (DecimalFormat) NumberFormat
                                                                                          .getInstance(Locale.GERMAN);
                                                                          dflocal.setParseBigDecimal(true);
                                                                          // rb1 picks semicolon-separated parsing and rb2
                                                                          // comma-separated; the checks are independent, so if
                                                                          // both were selected the comma result would replace
                                                                          // the semicolon one.
                                                                          if (rb1.isSelected()) {
                                                                              rows =
                                                                                      csvToArray("semicolon");
                                                                          }
                                                                          if (rb2.isSelected()) {
                                                                              rows = csvToArray("comma");
                                                                          }
                                                                          if (rows != null) {
                                                                              ContactLibrary cde = estimator.contactLib;
                                                                              // Each row becomes one contact; a row of only empty
                                                                              // cells still adds a contact with empty fields.
                                                                              for (int i = 0; i < rows.length; i++) {
                                                                                  Contact ContactObject =
                                                                                          new Contact();
                                                                                  // csvToArray pads short rows with null cells; they
                                                                                  // become empty fields, as in the Excel import.
                                                                                  for (int j = 0; j < rows[i].length; j++) {
                                                                                      if (rows[i][j] == null) {
                                                                                          rows[i][j] = "";
                                                                                      }
                                                                                  }
                                                                                  // Columns map by position: 0 organisation, 1
                                                                                  // contact, 2 and 3 address lines, 4 postal code, 5
                                                                                  // city, 6 state or province, 7 telephone, 8 fax, 9
                                                                                  // e-mail. A short row leaves the missing fields
                                                                                  // empty, and columns past index 9 are ignored.
                                                                                  if (rows[i].length > 0) {
                                                                                      ContactObject
                                                                                              .setOrganisation(rows[i][0]);
                                                                                  }
                                                                                  if (rows[i].length > 1) {
                                                                                      ContactObject
                                                                                              .setContact(rows[i][1]);
                                                                                  }
                                                                                  if (rows[i].length > 2) {
                                                                                      ContactObject
                                                                                              .setAddress_1(rows[i][2]);
                                                                                  }
                                                                                  if (rows[i].length > 3) {
                                                                                      ContactObject
                                                                                              .setAddress_2(rows[i][3]);
                                                                                  }
                                                                                  if (rows[i].length > 4) {
                                                                                      ContactObject
                                                                                              .setPostal_code(rows[i][4]);
                                                                                  }
                                                                                  if (rows[i].length > 5) {
                                                                                      ContactObject
                                                                                              .setCity(rows[i][5]);
                                                                                  }
                                                                                  if (rows[i].length > 6) {
                                                                                      ContactObject.setState_province(rows[i][6]);
                                                                                  }
                                                                                  if (rows[i].length > 7) {
                                                                                      ContactObject
                                                                                              .setTelephone_number(rows[i][7]);
                                                                                  }
                                                                                  if (rows[i].length > 8) {
                                                                                      ContactObject
                                                                                              .setFax_number(rows[i][8]);
                                                                                  }
                                                                                  if (rows[i].length > 9) {
                                                                                      ContactObject
                                                                                              .setE_mail_address(rows[i][9]);
                                                                                  }
                                                                                  // index is the library size before the row is added,
                                                                                  // so with 12 contacts the row goes to index 12;
                                                                                  // insert, set and insertContact all use that same
                                                                                  // index, in that order.
                                                                                  int index =
                                                                                          cde.size();
                                                                                  cde.insert(index);
                                                                                  cde.set(index,
                                                                                          ContactObject);
                                                                                  // Each row is passed to database as it is added
                                                                                  // rather than in one batch at the end, so a failure
                                                                                  // part way through keeps the rows already processed.
                                                                                  database.insertContact(index);
                                                                              }
                                                                          }
                                                                          // Undo and redo are cleared before leaving, and
                                                                          // deconstruct tears this view down before the new
                                                                          // ContactLibraryView is created to show the result.
                                                                          cleanUndoRedo();
                                                                          deconstruct();
                                                                          new ContactLibraryView(
                                                                                                 estimator);
                                                                      } catch (Exception ex) {
                                                                          // On failure the history is cleared too, but this
                                                                          // view stays open; the dialog shows "Error: "
                                                                          // followed by the exception's toString.
                                                                          cleanUndoRedo();
                                                                          Log.logErr(ex);
                                                                          JOptionPane.showMessageDialog(
                                                                                                        estimator,
                                                                                                        "Error: "
                                                                                                                + ex);
                                                                      }
                                                                  }
                                                              };

}
