/*
 * Creates the automatic-substantiate button with the host icon; text() translates for Dutch only.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.Images;
import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;

public class JButtonBuild extends JButtonNavigation {
	
	public JButtonBuild(View view) {
		super(view,Images.host24ImageIcon,"Build",JButtonBuild.text(),"Build");	
	}
	
	public static String text() {
		if (GeneralData.language.equals("Dutch")) {
			return "Automatisch onderbouwen";
		} else if (GeneralData.language.equals("Spanish")) {
			return "Automatic substantiate";
		} else if (GeneralData.language.equals("Greek")) {
			return "Automatic substantiate";
		} else if (GeneralData.language.equals("German")) {
			return "Automatic substantiate";
		} else {
			return "Automatic substantiate";
		}
	}
	
	/**
	 * Compares plib.activeIndex with activeComputeProjectIndex: equal values, such as 3 and 3,
	 * disable the button; any other pair, such as 2 and 5, enables it.
	 */
	public void update() {
		if (view.getEstimator().plib.activeIndex == view.getEstimator().activeComputeProjectIndex) { // if active is a compute project
			setEnabled(false);	
   		} else {
   			setEnabled(true);	 	
		}
	}
}
