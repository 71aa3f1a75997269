/*
 * Holds one raw line as three independent code strings, main code, defi code and position defi
 * code, each null until set; RAWLibrary compares all three when checking for duplicates.
 */
package com.cymetec.lib.libraries;

public class RAWLine extends NumberElement{

	private String mainCode = null;
	private String defiCode = null;
	private String positionDefiCode = null;

	public String getMainCode() {
		return mainCode;
	}

	public void setMainCode(String mainCode) {
		this.mainCode = mainCode;
	}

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
	
}
