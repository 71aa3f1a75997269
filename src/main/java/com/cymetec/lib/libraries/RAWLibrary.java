/*
 * Typed collection of RAWLine entries with indexed pass-through accessors for the three codes,
 * plus a linear duplicate check that compares all three.
 */
package com.cymetec.lib.libraries;

public class RAWLibrary extends NumberLibrary <RAWLine> {

	public RAWLibrary () {
		super(RAWLine.class);
	}

	public String getMainCode(int i) {
			return get(i).getMainCode();	
	}
	
	public void setMainCode(int i, String mainCode) {
		get(i).setMainCode(mainCode);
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
	 * Scans lines in order and returns true at the first whose main, defi and position codes all
	 * equal the arguments; an empty library gives false. Each line's codes must be set, since
	 * equals is called on them, while a null argument simply never matches.
	 */
	public boolean codeAlreadyExists(String mainCode, String defiCode, String positionDefiCode) {
		for (int i = 0; i < size(); i++) {
			if (get(i).getMainCode().equals(mainCode) &&
				get(i).getDefiCode().equals(defiCode) &&
				get(i).getPositionDefiCode().equals(positionDefiCode)) {
				return true;
			}
		}
		return false;
	}
	
}
