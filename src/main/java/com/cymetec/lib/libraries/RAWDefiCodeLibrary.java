/*
 * Typed collection of RAWDefiCode entries whose indexed accessors fetch entry i with get(i) and
 * delegate to that entry's getter or setter, with no checks of their own.
 */
package com.cymetec.lib.libraries;

import java.util.LinkedList;

public class RAWDefiCodeLibrary extends NumberLibrary <RAWDefiCode> {

	public RAWDefiCodeLibrary () {
		super(RAWDefiCode.class);
	}

	public String getDefiCode(int i) {
			return get(i).getDefiCode();	
	}
	
	public void setDefiCode(int i, String defiCode) {
		get(i).setDefiCode(defiCode);
	}
	
	public String getPositionDefiCode(int i) {
			return get(i).getPositionDefiCode();	
	}
	
	public void setPositionDefiCode(int i, String positionDefiCode) {
		get(i).setPositionDefiCode(positionDefiCode);
	}
	
	/**
	 * getText and setText map to the entry's free-text list; the unit, quantity and nature lists
	 * have no indexed accessors here.
	 */
	public  LinkedList <String> getText(int i) {
		return get(i).getMainCodeFreeText();	
	}
	
	public void setText(int i, LinkedList <String> text) {
		get(i).setMainCodeFreeText(text);
	}
	
}
