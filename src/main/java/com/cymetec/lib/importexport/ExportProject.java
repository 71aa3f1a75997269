/*
 * Saves the active project to a user-chosen .ser file with Java object serialization. The button
 * label comes from GeneralData.language, and the chosen name gets a .ser suffix when it lacks one.
 * The stream then receives a version string, the active project's data record and the project
 * object, in that order.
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
 * A library of objects to export the project to a file.
 *
 */

public class ExportProject extends ImportExport {
	
	/**
	 * The constructor.
	 * 
	 * @param estimator
	 */
	 public ExportProject(C estimator) {
	    	super(estimator);
	    	String text = null;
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
	    	FileNameExtensionFilter filter = new FileNameExtensionFilter("*.ser", "ser");
	    	jFileChooser.setFileFilter(filter);
	    	int rVal = fileChooser(text);
		    if (rVal == JFileChooser.APPROVE_OPTION) {
		    	  String fileName = jFileChooser.getSelectedFile().getName();
		    	  File file = null;
		    	  // Only the name's last four characters are checked, so plan becomes plan.ser
		    	  // while plan.ser is kept as chosen.
		    	  if (fileName.indexOf(".ser", fileName.length() - 4) == -1) {
		    		  Log.log("no extension");
		    		  file = new File(jFileChooser.getCurrentDirectory().toString() + File.separator + jFileChooser.getSelectedFile().getName() + ".ser");
		    	  } else {
		    		  file = jFileChooser.getSelectedFile();
		    	  }
		    	  String version = new String("Version 1.00"); // Include the version text at the beginning of the file.
		    	  // Has to precede writeObject(p), so the workbook state it changes is in effect
		    	  // when the project is serialized.
		    	  p.makeWbNotTransient(); // Make the workbooks part of the serialized project.
			      ObjectOutputStream out = null;
			      try {
					out = new ObjectOutputStream (new BufferedOutputStream (new FileOutputStream(file)));
			        // A reader has to take the objects back in this order: version text first,
			        // then project data, then the project.
			        out.writeObject(version);
			        out.writeObject(plib.getProjectData(plib.activeIndex));
			        out.writeObject(p);
			      } catch(IOException e) {
			    	  Log.logErr(e);
			    	  JOptionPane.showMessageDialog(estimator, "Error");
			      } finally {
				        try {
				        	if (out != null) {
				        		out.close();
				        	}
						} catch (IOException e) {
							Log.logErr(e);
					    	  JOptionPane.showMessageDialog(estimator, "Error");
						}
			      }
			}
	    }
}
