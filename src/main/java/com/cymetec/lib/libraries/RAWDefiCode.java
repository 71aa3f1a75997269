/*
 * Holds one defi code entry as plain mutable fields: the code string, its position string, and
 * four string lists for free text, unit, quantity and nature. Every field starts as null, and each
 * setter stores the passed reference as is, so the caller and this object hold the same list.
 */
package com.cymetec.lib.libraries;

import java.util.LinkedList;

public class RAWDefiCode extends NumberElement {

	/**
	 * List fields stay null until set, and getters hand back null rather than an empty list.
	 */
	private LinkedList <String> text = null;
	private LinkedList <String> mainCodeUnit = null;
	private LinkedList <String> mainCodeQuantity = null;
	private LinkedList <String> mainCodeNature = null;
	private String defiCode = null;
	private String positionDefiCode = null;
	

	
	public String getDefiCode() {
		return defiCode;
	}

	public void setDefiCode(String defiCode) {
		this.defiCode = defiCode;
	}

	public String getPositionDefiCode() {
		return positionDefiCode;
	}

	public void setPositionDefiCode(String positionDefiCode) {
		this.positionDefiCode = positionDefiCode;
	}

	/**
	 * The free-text list lives in the field named text; these two accessors are the only way to
	 * read or replace it.
	 */
	public LinkedList <String> getMainCodeFreeText() {
		return text;
	}

	public void setMainCodeFreeText(LinkedList <String> text) {
		this.text = text;
	}

	public LinkedList <String> getMainCodeUnit() {
		return mainCodeUnit;
	}

	public void setMainCodeUnit(LinkedList <String> mainCodeUnit) {
		this.mainCodeUnit = mainCodeUnit;
	}

	public LinkedList <String> getMainCodeQuantity() {
		return mainCodeQuantity;
	}

	public void setMainCodeQuantity(LinkedList <String> mainCodeQuantity) {
		this.mainCodeQuantity = mainCodeQuantity;
	}
	
	public LinkedList <String> getMainCodeNature() {
		return mainCodeNature;
	}

	public void setMainCodeNature(LinkedList <String> mainCodeNature) {
		this.mainCodeNature = mainCodeNature;
	}

}
