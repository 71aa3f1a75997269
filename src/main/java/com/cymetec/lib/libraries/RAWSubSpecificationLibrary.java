/*
 * Typed collection of RAWSubSpecification records; every indexed method fetches record i with
 * get(i) and forwards to the matching getter or setter without checks of its own. The
 * getSubspecification and setSubspecification names use lower case where the record's accessors
 * use SubSpecification.
 */
package com.cymetec.lib.libraries;

import java.util.LinkedList;

public class RAWSubSpecificationLibrary extends NumberLibrary <RAWSubSpecification> {

	public RAWSubSpecificationLibrary () {
		super(RAWSubSpecification.class);
	}

	public LinkedList <String> getSubspecification(int i) {
		return get(i).getSubSpecification();	
	}
	
	public void setSubspecification(int i, LinkedList <String> subspecification) {
		get(i).setSubSpecification(subspecification);
	}
	
	public String getMainCode(int i) {
		return get(i).getMainCode();	
	}

	public void setMainCode(int i, String mainCode) {
		get(i).setMainCode(mainCode);
	}

	/**
	 * Returns the record's nested library by reference, null unless set, so entries added to it
	 * are seen through the record.
	 */
	public RAWDefiCodeLibrary getRawDefiCodeLibrary(int i) {
		return get(i).getRawDefiCodeLibrary();	
	}

	public void setRawDefiCodeLibrary(int i, RAWDefiCodeLibrary rawDefiCodeLibrary) {
		get(i).setRawDefiCodeLibrary(rawDefiCodeLibrary);
	}

	/**
	 * The four main-code list getters return the record's lists directly, possibly null.
	 */
	public LinkedList <String> getMainCodeFreeText(int i) {
		return get(i).getMainCodeFreeText();	
	}

	public LinkedList <String> getMainCodeUnit(int i) {
		return get(i).getMainCodeUnit();	
	}
	
	public LinkedList <String> getMainCodeQuantity(int i) {
		return get(i).getMainCodeQuantity();	
	}
	
	public LinkedList <String> getMainCodeNature(int i) {
		return get(i).getMainCodeNature();	
	}
	

	/**
	 * The list setters replace the whole list reference on record i rather than adding to the
	 * existing list.
	 */
	public void setMainCodeFreeText(int i, LinkedList <String> mainCodeFreeText) {
		get(i).setMainCodeFreeText(mainCodeFreeText);
	}

	public void setMainCodeUnit(int i, LinkedList <String> mainCodeUnit) {
		get(i).setMainCodeUnit(mainCodeUnit);
	}
	
	public void setMainCodeQuantity(int i, LinkedList <String> mainCodeQuantity) {
		get(i).setMainCodeQuantity(mainCodeQuantity);
	}
	
	public void setMainCodeNature(int i, LinkedList <String> mainCodeNature) {
		get(i).setMainCodeNature(mainCodeNature);
	}
	

	/**
	 * Post, quantity and unit pass through as strings with no conversion.
	 */
	public String getPost(int i) {
		return get(i).getPost();	
	}
	
	public void setPost(int i, String post) {
		get(i).setPost(post);
	}
	
	public String getQuantity(int i) {
		return get(i).getQuantity();	
	}
	
	public void setQuantity(int i, String quantity) {
		get(i).setQuantity(quantity);
	}
	
	public String getUnit(int i) {
		return get(i).getUnit();	
	}
	
	public void setUnit(int i, String unit) {
		get(i).setUnit(unit);
	}
	
	public String getHoeveelheidTerInlichtingKenmerk(int i) {
		return get(i).getHoeveelheidTerInlichtingKenmerk();	
	}
	
	public void setHoeveelheidTerInlichtingKenmerk(int i, String hoeveelheidTerInlichtingKenmerk) {
		get(i).setHoeveelheidTerInlichtingKenmerk(hoeveelheidTerInlichtingKenmerk);
	}
	
}
