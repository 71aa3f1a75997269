/*
 * Names a cost group by number and description; the copy constructor duplicates number,
 * description and register, and toString returns the description, so a group displays as its text.
 */
package com.cymetec.lib.libraries;

import java.io.Serializable;

public class CostGroup extends NumberElement implements Serializable {

	private String description = new String();
	
	public CostGroup() {
		super();
	}
	
	public CostGroup(CostGroup copy) {
		super();
		setNumber(copy.getNumber());
		setDescription(copy.getDescription());

		setRegister(copy.getRegister());
	}
	
	public String getDescription() {
		return description;
	}
	
	public boolean setDescription(String description) {
		if (getDescription().equals(description)) return false;
		this.description = description;
		return true;
	}

	public String toString() {
		return getDescription();
	}

}
