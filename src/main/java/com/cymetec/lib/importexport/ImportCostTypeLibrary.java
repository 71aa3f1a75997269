/*
 * Replaces the default cost types and cost groups with a library read from a .ser file by Java
 * deserialization. Class resolution is limited by isLibraryClass, and a file that does not hold a
 * cost type library changes nothing. Otherwise the stored rows are deleted from the database, the
 * in-memory library is emptied and refilled from the loaded one, and the new entries are inserted
 * back before the table is refreshed.
 */
package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.gui.GenericAView;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;
import com.cymetec.lib.libraries.CostGroupLibrary;
import com.cymetec.lib.libraries.CostTypeLibrary;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ImportCostTypeLibrary extends ImportExport {

	public ImportCostTypeLibrary(C estimator) {
		super(estimator);
		
		String text = null;
		if(GeneralData.language.equals("Dutch")) {
			text = "Importeren";
		} else if(GeneralData.language.equals("Spanish")) {
			text = "Importar";
		} else if(GeneralData.language.equals("Greek")) {
			text = "Import";
		} else if(GeneralData.language.equals("German")) {
			text = "Import";
		} else {
			text = "Import";
		}

		final FileNameExtensionFilter filter = new FileNameExtensionFilter("*.ser", "ser");
		jFileChooser.setFileFilter(filter);

		int rVal = fileChooser(text);        	
		
		if (rVal == JFileChooser.APPROVE_OPTION) {

            File file = jFileChooser.getSelectedFile();
            
            ObjectInputStream in = null;
            FileInputStream fileIn = null;
            Object loaded = new Object();
            
            try {
				fileIn = new FileInputStream(file);
				in = new ObjectInputStream(new BufferedInputStream(fileIn)) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						// Each class named in the stream is checked before it is loaded; a
						// rejected name throws InvalidClassException inside readObject, which the
						// catch below turns into the error dialog.
						if (!isLibraryClass(desc.getName())) {
							throw new InvalidClassException(desc.getName(), "Unexpected class in library file");
						}
						return super.resolveClass(desc);
					}

					@Override
					protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
						// Proxy descriptors carry interface names instead of one class name, so
						// each of them is checked the same way.
						for (String name : interfaces) {
							if (!isLibraryClass(name)) {
								throw new InvalidClassException(name, "Unexpected class in library file");
							}
						}
						return super.resolveProxyClass(interfaces);
					}
				};
				try {
					loaded = (CostTypeLibrary) in.readObject();
				} catch (Throwable e) {
					// Nothing is replaced unless the file holds a cost type library.
					Log.logErr(e);
		        	JOptionPane.showMessageDialog(estimator, "Error");
		        	return;
				}
				// Replace the stored default cost types and groups with the loaded library
				for (int a = estimator.defaultCostTypeLib.size() - 1; a >= 0; a--){
					final int number = estimator.defaultCostTypeLib.getNumber(a);
					estimator.database.deleteDefaultCostType(number);
				}
				CostGroupLibrary defaultCostGroupLib = estimator.defaultCostTypeLib.getCostGroupLibrary();
				for(int a = defaultCostGroupLib.size() - 1; a >= 0; a--) {
					final int number = defaultCostGroupLib.getNumber(a);
					estimator.database.deleteDefaultCostGroup(number);
				}
				// Filled into the library object that Database, the open view and the column widths share
				estimator.defaultCostTypeLib.deleteAll();
				for (int a = 0; a < ((CostTypeLibrary)loaded).getCostGroupLibrary().size(); a++) defaultCostGroupLib.insertByOrder(((CostTypeLibrary)loaded).getCostGroupLibrary().get(a));
				for (int a = 0; a < ((CostTypeLibrary)loaded).size(); a++) estimator.defaultCostTypeLib.insertByOrder(((CostTypeLibrary)loaded).get(a));
				defaultCostGroupLib = estimator.defaultCostTypeLib.getCostGroupLibrary();
				for(int a = 0; a < defaultCostGroupLib.size(); a++) {
					final int number = defaultCostGroupLib.getNumber(a);
					estimator.database.insertDefaultCostGroup(number);
				}
				for (int a = 0; a < estimator.defaultCostTypeLib.size(); a++){
					final int number = estimator.defaultCostTypeLib.getNumber(a);
					estimator.database.insertDefaultCostType(number);
				}
			} catch (IOException e) {
				Log.logErr(e);
	        	JOptionPane.showMessageDialog(estimator, "Error");
			} finally {
				try {
					// Closing the ObjectInputStream also closes the file stream beneath it; the
					// file stream is closed on its own only when the object stream was never
					// built.
					if (in != null) {
						in.close();
					} else if (fileIn != null) {
						fileIn.close();
					}
				} catch (IOException e) {
					Log.logErr(e);
		        	JOptionPane.showMessageDialog(estimator, "Error");
				}
			}

    		// This refresh runs after a successful import or an IOException, but not after the
    		// early return on a bad file. The cast below requires the current view to be a
    		// GenericAView.
    		estimator.view.cleanUndoRedo();

    		estimator.view.table0.getModel().fireTableDataChanged();
    		((GenericAView)estimator.view).drawGenericAFrame();

		}
	}

	/**
	 * Strips leading array brackets and an L...; wrapper. The name is then accepted if it starts
	 * with com.cymetec. or java., or if it is a single character found in the fixed letter set.
	 * For example, [[Lcom.cymetec.X; becomes com.cymetec.X and passes.
	 */
	static boolean isLibraryClass(String name) {
		String n = name;
		while (n.startsWith("[")) {
			n = n.substring(1);
		}
		if (n.length() == 1) {
			return "ZBCSIJFD".indexOf(n.charAt(0)) != -1;
		}
		if (n.startsWith("L") && n.endsWith(";")) {
			n = n.substring(1, n.length() - 1);
		}
		return n.startsWith("com.cymetec.") || n.startsWith("java.");
	}

}
