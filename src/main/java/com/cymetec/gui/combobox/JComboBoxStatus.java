/*
 * Offers status choices for the active row of a Project. update() clears the list, loads the
 * status options the ProjectLibrary gives for its own active index, then appends "S" and "SUB"
 * depending on the row's state. The constructor only stores the library and project and sets up
 * focus on display, so the list stays empty until update() is called.
 */
package com.cymetec.gui.combobox;

import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectLibrary;

import javax.swing.JComboBox;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class JComboBoxStatus extends JComboBox<String> {
	private ProjectLibrary plib = null;

	public JComboBoxStatus(ProjectLibrary plib, Project p) {
		setPlib(plib);
		setP(p);
		addAncestorListener(new AncestorListener(){
			@Override
			public void ancestorAdded(AncestorEvent event) {
				requestFocusInWindow();				
			}

			@Override
			public void ancestorRemoved(AncestorEvent event) {
			}

			@Override
			public void ancestorMoved(AncestorEvent event) {
			}			
		});
	}

	public void update(){
		removeAllItems();
		String[] status = getPlib().getStatusFieldOptionsSpecifications(getPlib().activeIndex);
		for(int i = 0; i < status.length; i++){
			addItem(status[i]);	
		}
		//"S" alleen indien regel geen onderbouwing heeft en volgende regel geen sub is
		if(getP().isValidIndex()){
			if(getP().getSubstantiation().size() == 0){
				// Example: with 3 rows and activeIndex 2, the next index 3 is not below the size,
				// so the else branch adds "S" for the last row.
				if(getP().activeIndex + 1 < getP().size()){
					if(!getP().isSub(getP().activeIndex + 1)){
						addItem("S");
					}
				} else {
					addItem("S");
				}
			}
		} else{
			addItem("S");
		}
		if(getP().isAllowedToHaveSubs()){
			addItem("SUB");
		}	
	}

	private Project getP() {
		return p;
	}

	private void setP(Project p) {
		this.p = p;
	}

	private Project p = null;

	private ProjectLibrary getPlib() {
		return plib;
	}

	private void setPlib(ProjectLibrary plib) {
		this.plib = plib;
	}
}
