package com.cymetec.lib.importexport;

import com.cymetec.gui.C;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;

import javax.swing.JOptionPane;

/**
 * The Import > Rsu command. The layout of an rsu file is not known to this program, so nothing is
 * read: the user is told that rsu files cannot be imported and the open project stays unchanged.
 * The caller rebuilds the estimate view afterwards.
 */
public class ImportRsu extends ImportExport {

	public ImportRsu(C estimator) {
		super(estimator);

		Log.log("Rsu import is not supported");
		if (GeneralData.language.equals("Dutch")) {
			JOptionPane.showMessageDialog(estimator,
					   "Rsu bestanden kunnen niet worden ingelezen.\nGebruik Importeren > Rsx.\n", 
					   "Rsu importeren", 
					   JOptionPane.PLAIN_MESSAGE);
		} else {	// default: English
			JOptionPane.showMessageDialog(estimator,
					   "Rsu files cannot be read.\nPlease use Import > Rsx.\n", 
					   "Rsu import", 
					   JOptionPane.PLAIN_MESSAGE);
		}
	}
}
