/*
 * Holds the line buffers that proposal printers fill: header and front-page text lines, plus body
 * and end-page tables of seven-column rows. Each insert method validates an index and rebuilds its
 * array one entry longer. It copies the earlier entries, places a blank entry at the index and
 * shifts the rest down, so callers insert first and then assign. splitStringIntoMultipleLines
 * wraps long text at spaces, and spaces builds padding.
 */
package com.cymetec.lib.print;

import com.cymetec.lib.Log;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class PrintUtilities {

	/**
	 * Header and front-page lines start as empty arrays, so 0 is the only valid index for their
	 * first insert.
	 */
	public String[] headerLines = new String[0];
	public String[] frontpageLines = new String[0];
	/**
	 * The body stays null until the first insertBody, which then creates a single row whatever
	 * index is passed.
	 */
	public String[][] bodyLines = null;
	public String[][] endpageLines = new String[0][7]; 
	
	/**
	 * Accepts indices from 0 up to the current length; any other index is logged and ignored.
	 * Inserting at 1 into [a, b] gives [a, "", b], and inserting at the length appends.
	 */
	public void insertFrontpage(int lineBeforeInsertionPoint) {
		if ( lineBeforeInsertionPoint<0 || lineBeforeInsertionPoint > this.frontpageLines.length) {
			Log.log("void insertFrontpage(int n): Error");
			return;
		}
		String[] tmp = new String[this.frontpageLines.length + 1];
			for (int i=0; i<lineBeforeInsertionPoint; i++) {
				tmp[i] = this.frontpageLines[i] ;
			}
			tmp[lineBeforeInsertionPoint]  = new String(); // Add empty line
			for (int i=lineBeforeInsertionPoint+1; i<this.frontpageLines.length + 1; i++ ) {
				tmp[i] = this.frontpageLines[i-1];
			}
		this.frontpageLines = tmp;
	}
	
	/**
	 * Same copy-and-shift as insertFrontpage, applied to headerLines.
	 */
	public void insertHeader(int lineBeforeInsertionPoint) {
		if ( lineBeforeInsertionPoint<0 || lineBeforeInsertionPoint > this.headerLines.length) {
			Log.log("void insertHeader(int n): Error");
			return;
		}
		String[] tmp = new String[this.headerLines.length + 1];
			for (int i=0; i<lineBeforeInsertionPoint; i++) {
				tmp[i] = this.headerLines[i] ;
			}
			tmp[lineBeforeInsertionPoint]  = new String(); // Add empty line
			for (int i=lineBeforeInsertionPoint+1; i<this.headerLines.length + 1; i++ ) {
				tmp[i] = this.headerLines[i-1];
			}
		this.headerLines = tmp;
	}
	
	/**
	 * When the body is null, this only allocates one row of seven nulls and returns, so the caller
	 * must fill every cell. Otherwise the valid range is 0 to the row count. The new row holds
	 * seven empty strings, and the other rows are copied cell by cell around it.
	 */
	public void insertBody(int lineBeforeInsertionPoint) {
		if (this.bodyLines == null) {
			this.bodyLines = new String[1][7];
			return;
		}
		if ( lineBeforeInsertionPoint<0 || lineBeforeInsertionPoint > this.bodyLines.length){
			Log.log("void insertBody(int n): Error");
			return;
		}
		String[][] tmp = new String[this.bodyLines.length + 1][7];
			for (int i=0; i<lineBeforeInsertionPoint; i++) {
				tmp[i][0] = this.bodyLines[i][0];
	        	tmp[i][1]=this.bodyLines[i][1];
	        	tmp[i][2]=this.bodyLines[i][2];
	        	tmp[i][3]=this.bodyLines[i][3];
	        	tmp[i][4]=this.bodyLines[i][4];
	        	tmp[i][5]=this.bodyLines[i][5];
	        	tmp[i][6]=this.bodyLines[i][6];
			}
			//Add empty line 
			tmp[lineBeforeInsertionPoint] = new String[7];
			for (int i = 0 ; i<tmp[lineBeforeInsertionPoint].length; i++) {tmp[lineBeforeInsertionPoint][i]="";}
			
			for (int i=lineBeforeInsertionPoint+1; i<this.bodyLines.length + 1; i++ ) {
					tmp[i][0] = this.bodyLines[i-1][0];
	        	tmp[i][1]=this.bodyLines[i-1][1];
	        	tmp[i][2]=this.bodyLines[i-1][2];
	        	tmp[i][3]=this.bodyLines[i-1][3];
	        	tmp[i][4]=this.bodyLines[i-1][4];
	        	tmp[i][5]=this.bodyLines[i-1][5];
	        	tmp[i][6]=this.bodyLines[i-1][6]; 
			}
		this.bodyLines = tmp;
	}
	
	/**
	 * Works like insertBody on endpageLines, but the cells of the inserted row are left null.
	 * Because endpageLines starts as a zero-row array, the null branch applies only if the field
	 * has been set to null.
	 */
	public void insertEndpage(int lineBeforeInsertionPoint) {
		if (this.endpageLines == null) {
			this.endpageLines = new String[1][7];
			return;
		}
		if ( lineBeforeInsertionPoint<0 || lineBeforeInsertionPoint > this.endpageLines.length) {
			Log.log("void insertBody(int n): Error");
			return;
		}
		String[][] tmp = new String[this.endpageLines.length + 1][7];
			for (int i=0; i<lineBeforeInsertionPoint; i++) {
				tmp[i][0] = this.endpageLines[i][0];
	        	tmp[i][1]=this.endpageLines[i][1];
	        	tmp[i][2]=this.endpageLines[i][2];
	        	tmp[i][3]=this.endpageLines[i][3];
	        	tmp[i][4]=this.endpageLines[i][4];
	        	tmp[i][5]=this.endpageLines[i][5];
	        	tmp[i][6]=this.endpageLines[i][6];
			}
			//Add empty line 
			tmp[lineBeforeInsertionPoint] = new String[7];

			for (int i=lineBeforeInsertionPoint+1; i<this.endpageLines.length + 1; i++ ) {
					tmp[i][0] = this.endpageLines[i-1][0];
	        	tmp[i][1]=this.endpageLines[i-1][1];
	        	tmp[i][2]=this.endpageLines[i-1][2];
	        	tmp[i][3]=this.endpageLines[i-1][3];
	        	tmp[i][4]=this.endpageLines[i-1][4];
	        	tmp[i][5]=this.endpageLines[i-1][5];
	        	tmp[i][6]=this.endpageLines[i-1][6]; 
			}
		this.endpageLines = tmp;
	}
	
	
	/**
	 * Splits long string into multiple rows.<br>
	 * @param s <b>String s</b> long string to be divided  
	 * @param maxLengthOfShortString <b>int maxLengthOfShortString</b>
	 * @return ArrayList<String>
	 */
	public static ArrayList<String> splitStringIntoMultipleLines(String s, int maxLengthOfShortString) {
    	// Breaks s into pieces of at most maxLengthOfShortString characters, cutting at a space
    	// where one exists and dropping that space. s must be non-null, since its length is read
    	// immediately.
    	ArrayList<String> r = new ArrayList<String>();
    	

    	int simuOld=0;
    	int simu = maxLengthOfShortString;
    	int lenS = s.length();
        while (simu<lenS) {
        	// Scans back from the cut position to the nearest space after the piece start. For
        	// "hello world foo" with width 8, it stops at the space at index 5, giving hello. From
        	// 13 it stops at the space at 11, giving world, and foo is left as the remainder.
        	while ( (simu)>simuOld && !(s.charAt(simu)==' ') ) {
              simu--; }
        	// No space was found in the span, so the text is cut hard at exactly the width and the
        	// next piece starts right after the cut.
        	if ( simu==simuOld ) { 
            	r.add( s.substring(simuOld, simuOld+maxLengthOfShortString) );
        		simuOld = simuOld + maxLengthOfShortString;
        		simu = simuOld + maxLengthOfShortString;
        	} else {
            	// Add a short string
            	r.add( s.substring(simuOld, simu) );
        		// Starting at simu+1 skips the space. The next limit is measured from the space,
        		// so it lies width-1 characters past the new start.
        		simuOld = simu+1;
        		simu = simu + maxLengthOfShortString;
        	}
        }
    	// Add last short string
        r.add( s.substring(simuOld, s.length()) );
        
        return r;
		
	}


	/**
	 * StringUtils.repeat returns an empty string for a count of zero or less.
	 */
	protected String spaces(int count) {
		return StringUtils.repeat(' ', count);
	}
	
	
	
	
}
