/*
 * Serializes the whole default cost type library into one file chosen by the user. A file chooser
 * filtered to .ser files is opened with a button label picked from GeneralData.language. Only on
 * approval is the library written, with Java object serialization through a buffered stream.
 */
package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A library of objects to export the default cost type library to a single file.
 *
 */

public class ExportCostTypeLibrary extends ImportExport {

	/**
	 * The constructor.
	 * 
	 * @param estimator
	 */

    public ExportCostTypeLibrary(C estimator) {
    	super(estimator);
    	String text = null;
    	// Dutch and Spanish get a translated label; Greek, German and any other language end up
    	// with Export.
    	if (GeneralData.language.equals("Dutch")) {
        	text = "Exporteren";
        } else if (GeneralData.language.equals("Spanish")) {
        	text = "Exportar";
        } else if (GeneralData.language.equals("Greek")) {
        	text = "Export";
        } else if (GeneralData.language.equals("German")) {
        	text = "Export";
        } else {
        	text = "Export";
        }
    	FileNameExtensionFilter filter = new FileNameExtensionFilter("*.ser",
    			"ser");
    	jFileChooser.setFileFilter(filter);
    	int rVal = fileChooser(text);
    	if (rVal == JFileChooser.APPROVE_OPTION) {
             ObjectOutputStream out = null;
             String fileName = jFileChooser.getSelectedFile().getName();
             FileOutputStream fileOut = null;
             try {
            	 // Appends .ser when the chosen name does not end in it, because the search starts
            	 // four characters from the end: lib (start -1, treated as 0) becomes lib.ser,
            	 // while costs.ser (length 9, match at 5) is used as chosen.
            	 if (fileName.indexOf(".ser", fileName.length() - 4) == -1) {
            		 fileOut = new FileOutputStream(new File(jFileChooser
            				 .getCurrentDirectory().toString()
            				 + File.separator
            				 + jFileChooser.getSelectedFile().getName() + ".ser"));
            	 } else {
            		 fileOut = new FileOutputStream(jFileChooser
            				 .getSelectedFile());
            	 }
                 out = new ObjectOutputStream(
                           new BufferedOutputStream(fileOut));
                 out.writeObject(this.estimator.defaultCostTypeLib);
           } catch (IOException e) {
        	   Log.logErr(e);
                 JOptionPane.showMessageDialog(this.estimator, "Error");
           } finally {
           	try {
           		// out stays null if opening the stream failed, so close is skipped then; closing
           		// the object stream also flushes the buffered bytes to the file.
           		if (out != null) {
           			out.close();
           		}
			} catch (IOException e) {
				Log.logErr(e);
				JOptionPane.showMessageDialog(this.estimator, "Error");
			}
           }
        }    	
    }
}
