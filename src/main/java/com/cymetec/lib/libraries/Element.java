package com.cymetec.lib.libraries;

import com.cymetec.lib.Log;

import java.io.Serializable;
import java.util.Observable;

/**
<p>
The class Element implements the basic data elements for all libraries.
<br>
The application uses a register to store several Boolean properties in a single long value. 
These properties are e.g. if a cell is displayed in bold, in italic and underlined or if a row is highlighted.
</p>

<p>
<br>
Coding principal of the register:
<br>
 	bit 0		<> highlight
 	bit 1 .. COLUMNS		<> bold		
 	next COLUMNS bits	<>	italic
	next COLUMNS bits	<>	underline
	following bits	<>	undefined
 <br>
</p>

*/


public class Element extends Observable implements Serializable {

	/**
	 * Width of the bold, italic and underline blocks in the register. Changing it moves every
	 * italic, underline and undefined bit. With 10: bold uses bits 1–10, italic 11–20, underline
	 * 21–30, undefined from 31.
	 */
	public int COLUMNS = 10; 

	private long register = 0L;
	private Library<?> subLibrary = null;
	
	public Library<?> getSub() {
		return subLibrary;
	}


	public void setSub(Library<?> subLibrary) {
		this.subLibrary = subLibrary;
	}

	
	public boolean isHighLight() {
		return getBit(register,0);
	}
	public void setHighLight(boolean state) {
		register=setBit(register,0,state);
	}
	public void toggleHighLight() {
		register=toggleBit(register,0);
	}

	/**
	 * Sets all three styles to the same state, so true turns bold, italic and underline on
	 * together.
	 */
	public void setNormal(int type, boolean state) {
		setBold(type,state);
		setItalic(type,state);
		setUnderline(type,state);
	}
	
	public boolean isBold(int type) {
		return getBit(register,1+type);
	}
	public void setBold(int type, boolean state) {
		register=setBit(register,1+type,state);
	}
	public void toggleBold(int type) {
			register=toggleBit(register,1+type);
	}	
	
	public boolean isItalic(int type) {
		return getBit(register,1+COLUMNS+type);
	}
	public void setItalic(int type, boolean state) {
		register=setBit(register,1+COLUMNS+type,state);
	}
	public void toggleItalic(int type) {
			register=toggleBit(register,1+COLUMNS+type);
	}	
	
	public boolean isUnderline(int type) {
		return getBit(register,1+COLUMNS+COLUMNS+type);
	}
	public void setUnderline(int type, boolean state) {
		register=setBit(register,1+COLUMNS+COLUMNS+type,state);
	}
	public void toggleUnderline(int type) {
			register=toggleBit(register,1+COLUMNS+COLUMNS+type);
	}	
	
	/**
	 * Java uses only the low 6 bits of a shift count, so any position past 63 wraps around. With
	 * COLUMNS 10, bitnumber 33 reaches position 64 and lands on bit 0, the highlight bit.
	 */
	public void setUndefined(int bitnumber, boolean state) {
		register=setBit(register,1+COLUMNS+COLUMNS+COLUMNS+bitnumber,state);
	}
	public boolean isUndefined(int bitnumber) {
		return getBit(register,1+COLUMNS+COLUMNS+COLUMNS+bitnumber);
	}
	public void toggleUndefined(int bitnumber) {
		register=toggleBit(register,1+COLUMNS+COLUMNS+COLUMNS+bitnumber);
	}	

	public boolean getBit(long number, int bitnumber) {
	    // The & 1 isolates the bit, so bit 63 reads correctly despite the sign-extending shift.
	    if (((number>>bitnumber)&1)==1) return true;
		else return false;
	}

	public long setBit(long number, int bitnumber, boolean state) {
		// 1L keeps the mask 64 bits wide. An int 1 would cover only shift counts up to 31.
		if (state) return number | (1L<<bitnumber);
		else return number & ~(1L<<bitnumber);
	}

	public long toggleBit(long number, int bitnumber) {
		return number ^ (1L<<bitnumber);
	}
	
	public void setRegister(long reg) {
		register=reg;
	}
	public long getRegister() {
		return register;
	}
	/**
	 * Bit 0 is printed first, so the string is reversed against normal binary notation.
	 */
	public void logRegister() {
		String bits = "";
	    for(int i=0;i<64;i++) {
	    	if(getBit(register,i)) bits+="1"; else bits+="0"; 
	    }
		Log.log(bits);
	}
	
	/**
	 * An element shows as empty text unless a subclass overrides this.
	 */
	public String toString() { return ""; }
	
	public void dummy() { Log.log(); }
	

}
