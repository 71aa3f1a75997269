/*
 * Stores a proposal as a description, a project number and two HTML documents, an upper and a
 * lower part, each paired with its own HTMLEditorKit. The constructor builds each document from
 * its own kit's createDefaultDocument, so a new proposal starts with two fresh, independent
 * documents. The setters replace documents and kits separately, so a document set later need not
 * come from the kit stored beside it.
 */
package com.cymetec.lib.libraries;

import java.io.Serializable;

import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
<p>
The class {@link HTMLProposal} is used to save HTMLProposals.
</p>
 **/

public class HTMLProposal extends NumberElement implements Serializable {

	private final static int CODE=101;
	
	private int projectNumber=0;
	private String description = new String();
	private HTMLDocument htmlDocumentUpperPart = null;
	private HTMLDocument htmlDocumentLowerPart = null;
	private HTMLEditorKit htmlEditorKitUpperPart = new HTMLEditorKit();
	private HTMLEditorKit htmlEditorKitLowerPart = new HTMLEditorKit();

	public HTMLProposal() {
		htmlDocumentUpperPart = (HTMLDocument) htmlEditorKitUpperPart.createDefaultDocument();
		htmlDocumentLowerPart = (HTMLDocument) htmlEditorKitLowerPart.createDefaultDocument();
	}	

	/**
	 * Returns CODE cast to a char; it is static and needs no instance.
	 */
	public static char libc5() {return(char)CODE;}
	
	public String getDescription() {return description;}
	public HTMLDocument getDocumentUpperPart() {return htmlDocumentUpperPart;}
	public HTMLDocument getDocumentLowerPart() {return htmlDocumentLowerPart;}
	public HTMLEditorKit getHTMLEditorKitUpperPart() {return htmlEditorKitUpperPart;}
	public HTMLEditorKit getHTMLEditorKitLowerPart() {return htmlEditorKitLowerPart;}

	/**
	 * Like the project number setter below, it stores only a differing value and returns whether
	 * it did; the project number starts at 0.
	 */
	public boolean setDescription(String description) {
		if (getDescription().equals(description)) return false;
		this.description = description;
		return true;
	}	
	public boolean setProjectNumber(int projectNumber) {
		if (this.projectNumber==projectNumber) return false;
		this.projectNumber = projectNumber;
		return true;
	}
	
	public void setDocumentUpperPart(HTMLDocument htmlDocumentUpperPart) {
		this.htmlDocumentUpperPart=htmlDocumentUpperPart;
	}
	
	public void setDocumentLowerPart(HTMLDocument htmlDocumentLowerPart) {
		this.htmlDocumentLowerPart=htmlDocumentLowerPart;
	}
	
	public void setHTMLEditorKitUpperPart(HTMLEditorKit htmlEditorKitUpperPart) {
		this.htmlEditorKitUpperPart=htmlEditorKitUpperPart;
	}	
	
	public void setHTMLEditorKitLowerPart(HTMLEditorKit htmlEditorKitLowerPart) {
		this.htmlEditorKitLowerPart=htmlEditorKitLowerPart;
	}		

}
