/*
 * Holds one sub-specification record: a list of sub-specification text lines, post, unit and
 * quantity strings, a main code with four lists for its free text, unit, quantity and nature, a
 * string named hoeveelheidTerInlichtingKenmerk, and a nested RAWDefiCodeLibrary. Nothing is
 * computed here; every accessor reads or replaces a field reference, so lists and the nested
 * library are shared with whoever passed them in. Each field stays null until its setter runs.
 */
package com.cymetec.lib.libraries;

import java.util.LinkedList;

public class RAWSubSpecification extends NumberElement {

	private LinkedList <String> subSpecification = null;
	private String post = null;
	private String unit = null;
	/**
	 * Quantity and unit are kept as strings, so no parsing or validation happens here.
	 */
	private String quantity = null;
	private String mainCode = null;
	/**
	 * These lists are stored apart from the same-named lists on each RAWDefiCode; setting one here
	 * changes no entry of rawDefiCodeLibrary.
	 */
	private LinkedList <String> mainCodeFreeText = null;
	private LinkedList <String> mainCodeUnit = null;
	private LinkedList <String> mainCodeQuantity = null;
	private LinkedList <String> mainCodeNature = null;
	private String hoeveelheidTerInlichtingKenmerk = null;
	/**
	 * getRawDefiCodeLibrary never creates a library, so it returns null until
	 * setRawDefiCodeLibrary has run.
	 */
	private RAWDefiCodeLibrary rawDefiCodeLibrary = null;

	
	public LinkedList <String> getSubSpecification() {
		return subSpecification;
	}

	public void setSubSpecification(LinkedList <String> subspecification) {
		subSpecification = subspecification;
	}

	public String getMainCode() {
		return mainCode;
	}

	public void setMainCode(String mainCode) {
		this.mainCode = mainCode;
	}

	public RAWDefiCodeLibrary getRawDefiCodeLibrary() {
		return rawDefiCodeLibrary;
	}

	public void setRawDefiCodeLibrary(RAWDefiCodeLibrary rawDefiCodeLibrary) {
		this.rawDefiCodeLibrary = rawDefiCodeLibrary;
	}

	public LinkedList <String> getMainCodeFreeText() {
		return mainCodeFreeText;
	}

	public LinkedList <String> getMainCodeUnit() {
		return mainCodeUnit;
	}

	public LinkedList <String> getMainCodeQuantity() {
		return mainCodeQuantity;
	}
	
	public LinkedList <String> getMainCodeNature() {
		return mainCodeNature;
	}

	
	public void setMainCodeFreeText(LinkedList <String> mainCodeFreeText) {
		this.mainCodeFreeText = mainCodeFreeText;
	}

	public void setMainCodeUnit(LinkedList <String> mainCodeUnit) {
		this.mainCodeUnit = mainCodeUnit;
	}

	public void setMainCodeQuantity(LinkedList <String> mainCodeQuantity) {
		this.mainCodeQuantity = mainCodeQuantity;
	}

	public void setMainCodeNature(LinkedList <String> mainCodeNature) {
		this.mainCodeNature = mainCodeNature;
	}
	
	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getHoeveelheidTerInlichtingKenmerk() {
		return hoeveelheidTerInlichtingKenmerk;
	}

	public void setHoeveelheidTerInlichtingKenmerk(
			String hoeveelheidTerInlichtingKenmerk) {
		this.hoeveelheidTerInlichtingKenmerk = hoeveelheidTerInlichtingKenmerk;
	}

}
