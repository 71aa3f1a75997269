package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.gui.EstimateView;
import com.cymetec.gui.PleaseWaitView;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;
import com.cymetec.lib.libraries.CostGroupLibrary;
import com.cymetec.lib.libraries.CostTypeLibrary;
import com.cymetec.lib.libraries.Project;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Reads a .ser file written by ExportProject back into the open project, overwriting its rows,
 * substantiations, notes, dimpads and project cost types and groups. The open project keeps its
 * number and project data; the project data in the file is read only to reach the project.
 */
public class ImportProject extends ImportExport {

	public ImportProject(C estimator) {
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

			final Project loaded = readProject(jFileChooser.getSelectedFile());
			
			if (loaded != null) {
				
				estimator.view.deconstruct();
				
				new PleaseWaitView(estimator);
				
				final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
					
					@Override
					public Void doInBackground() {
						try {
							overwriteProject(loaded);
						} catch(Exception e) {
							Log.logErr(e);
						}
						
						estimator.view.cleanUndoRedo();
						System.runFinalization();
						Runtime.getRuntime().gc();
						
						return null;
					}
					
					@Override
					public void done() {
						estimator.view.deconstruct();
						new EstimateView(estimator);
					}
				};
				
				worker.execute();
			}
		}
	}

	/**
	 * Reads the three objects in the order ExportProject wrote them. Returns null, after an error
	 * message, when the file cannot be read.
	 */
	private Project readProject(File file) {
		try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file))) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!isProjectClass(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "Unexpected class in project file");
					}
					return super.resolveClass(desc);
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
					for (String name : interfaces) {
						if (!isProjectClass(name)) {
							throw new InvalidClassException(name, "Unexpected class in project file");
						}
					}
					return super.resolveProxyClass(interfaces);
				}
			}) {
			in.readObject(); // "Version 1.00"
			in.readObject(); // the ProjectData of the exported project; the open project keeps its own
			final Project loaded = (Project) in.readObject();
			loaded.makeWbTransient(); // the workbooks travel as byte arrays
			return loaded;
		} catch (Throwable e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
			return null;
		}
	}

	/**
	 * The library classes, and the Swing text classes of the proposals' HTML documents that the
	 * project data in the file carries.
	 */
	private static boolean isProjectClass(String name) {
		final String n = name.replaceFirst("^\\[+L", ""); // an array's element class
		return ImportCostTypeLibrary.isLibraryClass(name) || n.startsWith("javax.swing.text.") || n.startsWith("javax.swing.event.EventListenerList");
	}

	/**
	 * Replaces the contents of the open project, in the database and in p, by those of loaded. The
	 * project cost groups and cost types are written at once, as saveProject does not write them;
	 * saveProject then writes the rows, substantiations and RAW data.
	 */
	private void overwriteProject(Project loaded) {
		database.deleteProjectContents(plib.activeIndex);
		p.deleteAll();
		
		final CostGroupLibrary costGroupLibrary = loaded.getCostGroupLibrary();
		for (int i = 0; i < costGroupLibrary.size(); i++) {
			final int number = costGroupLibrary.getNumber(i);
			p.copyFromCostGroupLibraryToProjectCostGroupLibrary(costGroupLibrary, number);
			database.insertProjectCostGroup(number);
		}
		final CostTypeLibrary costTypeLibrary = loaded.getCostTypeLibrary();
		for (int i = 0; i < costTypeLibrary.size(); i++) {
			final int number = costTypeLibrary.getNumber(i);
			p.copyFromCostTypeLibraryToProjectCostTypeLibrary(costTypeLibrary, number);
			database.insertProjectCostType(number);
		}
		
		// The rows are bound to p's own cost type library, so the cost types must be there first.
		for (int i = 0; i < loaded.size(); i++) {
			p.insert(i, loaded.get(i));
			p.setImportDataType(i, loaded.getImportDataType(i));
			p.setImportData(i, loaded.getImportData(i));
			for (int j = 0; j < loaded.getSubstantiation(i).size(); j++) {
				p.getSubstantiation(i).insert(j, loaded.getSubstantiation(i));
			}
		}
		p.activeIndex = 0;
		
		database.saveProject();
	}

}
