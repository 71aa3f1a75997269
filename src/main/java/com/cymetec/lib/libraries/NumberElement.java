package com.cymetec.lib.libraries;

import java.io.Serializable;

/**
 * An element that carries an integer number, used by the {@link NumberLibrary} for lookup and ordering.
 */
public class NumberElement extends Element implements Serializable {

	private int number = 0;

	public NumberElement() {
		super();
	}

	public int getNumber() {
		return number;
	}

	/**
	 * Same rule as other elements: false when unchanged, true when stored.
	 */
	public boolean setNumber(int number) {
		if (this.number == number) return false;
		this.number = number;
		return true;
	}
}
