/*
 * Holds the header record of one project: contract number, description, client, up to three
 * contractors with their cities, front-page proposal text, start and bid dates, status, and
 * per-project view state such as scroll positions and flags. Each setter for a text or date field
 * compares the new value with the current one and returns whether it changed, so callers can tell
 * a real edit from a repeat. The constructor fills the text fields with empty strings, sets both
 * dates to the current time, and attaches an HTML proposal library as the sub-library. The status
 * option letters live in one static array shared by every instance.
 */
package com.cymetec.lib.libraries;

import com.cymetec.lib.GenerateFrontpageProposalFrame;

import java.io.Serializable;
import java.util.Date;

public class ProjectData extends NumberElement implements Serializable{
	
	private String   contractNumber=null;
	private String   description=null;
	private String   client=null;
	private String   contractor=null; 		// first contractor
	private String   contractor_city=null; 	
	private String   contractor2=null; 		// second contractor
	private String   contractor2_city=null; 	
	private String   contractor3=null; 		// third contractor
	private String   contractor3_city=null;
	private String   frontpageProposalText=null; // text displayed at front page of html proposal (under contractor3) 
	private Date     startDate=null;
	private Date     bidDate=null;
	private String   status=null;
	
	// scroll bar position, for case we open project again
	private int scrollbarPositionSpecification=0;
	private int scrollbarPositionCostTypeLibrary=0;
	private int scrollbarPositionCostGroupLibrary=0;
	private int activeIndexSpecification=0; 		// for active line
	
	private boolean numberStringActive=false; 	// info about if can,to check conflict in numberString or not
	private boolean makeSumSubsEqualToSpecification=false; // if total of analysis differ as little total in specification then make it same
	private boolean filter=false; 				//filter or no filter
	
	/**
	 * Static and shared by all projects; each constructor call writes "V","I","N","O","A","F" into
	 * indices statusV to statusF, so an array installed through
	 * setStatusFieldOptionsSpecifications needs at least six slots and has those six entries
	 * rewritten by the next new ProjectData.
	 */
	private static String[] statusFieldOptionsSpecifications = new String[6]; // interval in which staus may positionated, example: VIF- may gets only VIF
																//new status must be here too, if you add
	public static int statusV=0;
	public static int statusI=1;
	public static int statusN=2;
	public static int statusO=3;
	public static int statusA=4;
	public static int statusF=5; 
	
	private String rsx=null; 
	
	/**
	 * frontpageProposalText is left null here, which is why its setter has a null branch; the
	 * other text fields start as empty strings so their setters can call equals on the current
	 * value.
	 */
	public ProjectData(){
		super();
		contractNumber  =new String("");
		description  =new String("");
		client       =new String("");
		contractor   =new String("");
		contractor_city   =new String("");
		contractor2   =new String("");
		contractor2_city   =new String("");
		contractor3   =new String("");
		contractor3_city   =new String("");
		startDate    =new Date();
		bidDate      =new Date();
		status       =new String("");
		rsx=new String("");
		
		// Set status field interval
		statusFieldOptionsSpecifications[statusV]="V";
		statusFieldOptionsSpecifications[statusI]="I";
		statusFieldOptionsSpecifications[statusN]="N";
		statusFieldOptionsSpecifications[statusO]="O";
		statusFieldOptionsSpecifications[statusA]="A";
		statusFieldOptionsSpecifications[statusF]="F";
		
		new GenerateFrontpageProposalFrame(this);
		
		setSub(new HTMLProposalLibrary()); //create HTML proposal
	}
	
	public String getContractNumber(){ 
		return contractNumber; 
	}
	public String getDescription(){ 
		return   description; 
	}
	public String getClient(){ 
		return   client; 
	}
	public String getContractor(){ 
		return   contractor; 
	}
	public String getContractor_city(){ 
		return   contractor_city; 
	}
	public String getContractor2(){ 
		return   contractor2; 
	}
	public String getContractor2_city(){ 
		return   contractor2_city; 
	}
	public String getContractor3(){ 
		return   contractor3; 
	}
	public String getContractor3_city(){ 
		return   contractor3_city; 
	}
	public String getFrontpageProposalText(){ 
		return   frontpageProposalText; 
	}
	public Date   getStartDate(){ 
		return   startDate; 
	}
	public java.sql.Date   getStartDateDB(){ 
		return   sqlDate(getStartDate()); 
	}
	public Date   getBidDate(){ 
		return   bidDate; 
	}
	public java.sql.Date   getBidDateDB(){ 
		return   sqlDate(getBidDate()); 
	}
	/**
	 * Shared by getStartDateDB and getBidDateDB; keeps the millisecond value and maps a null date
	 * to null.
	 */
	private static java.sql.Date  sqlDate(Date d){
		if(d != null)
			return new java.sql.Date(d.getTime());
		else 
			return null;
	}
	public String getStatus(){ 
		return   status; 
	}
	
	/**
	 * Returns false and leaves the field alone when b equals the current value, true after storing
	 * a different one; every plain text setter below follows this pattern and needs a non-null
	 * current value, since equals is called on it.
	 */
	public boolean setContractNumber(String b){
		if(getContractNumber().equals(b))
			return false;
		else contractNumber=b;
		return true;
	}
	public boolean setDescription(String b){
		if(getDescription().equals(b))
			return false;
		else description=b; 	
		return true;
	}
	public boolean setClient(String b){
		if(getClient().equals(b))
			return false;
		else client=b; 
		return true;
	}
	public boolean setContractor(String b){
		if(getContractor().equals(b))
			return false;
		else contractor=b; 
		return true;
	}
	public boolean setContractor_city(String b){
		if(getContractor_city().equals(b))
			return false;
		else contractor_city=b; 
		return true;
	}
	public boolean setContractor2(String b){
		if(getContractor2().equals(b))
			return false;
		else contractor2=b; 
		return true;
	}
	public boolean setContractor2_city(String b){
		if(getContractor2_city().equals(b))
			return false;
		else contractor2_city=b; 
		return true;
	}
	public boolean setContractor3(String b){
		if(getContractor3().equals(b))
			return false;
		else contractor3=b; 
		return true;
	}
	public boolean setContractor3_city(String b){
		if(getContractor3_city().equals(b))
			return false;
		else contractor3_city=b; 
		return true;
	}
	/**
	 * First checks for a null current value, since the constructor never initialises this field;
	 * that first call stores b and returns true, even when b is null.
	 */
	public  boolean setFrontpageProposalText(String b){
		if(getFrontpageProposalText()==null){
			frontpageProposalText=b; 
			return true;
		}
		if(getFrontpageProposalText().equals(b))
			return false;
		else frontpageProposalText=b; 
		return true;
	}
	/**
	 * Dates compare by millisecond value through Date.equals, so setting the same instant again
	 * returns false.
	 */
	public  boolean setStartDate(Date b){
		if(getStartDate()==null){
			startDate=b; 
			return true;
		}
		if(getStartDate().equals(b))
			return false;
		else startDate=b; 
		return true;
	}
	public  boolean setBidDate(Date b){
		if(getBidDate()==null){
			bidDate=b; 
			return true;
		}
		if(getBidDate ().equals(b))
			return false;
		else bidDate    =b; 
		return true;
	}
	public  boolean setStatus(String b){
		if(getStatus().equals(b)) 
			return false;
		else status  =b; 
		return true;
	}

	/**
	 * Returns the days from start date to bid date with two decimals, or 0 if either date is null.
	 * The millisecond gap times 100 is integer-divided by a day's milliseconds, truncating to
	 * whole hundredths before the final division by 100: a 36-hour gap gives 12,960,000,000 /
	 * 86,400,000 = 150, so 1.5; a one-hour gap gives 4, so 0.04. A bid date before the start date
	 * gives a negative result.
	 */
	public double work(){
		if(getBidDate()!=null&&getStartDate()!=null){	
			return  (double)Math.round(100*(bidDate.getTime()-startDate.getTime())/(24*60*60*1000))/100 ;
		}else return 0d;
	}
	
	// row position in scrollbar for different tabs
	public int getScrollbarPositionSpecification() {
		return scrollbarPositionSpecification;
	}
	public void setScrollbarPositionSpecification(int scrollbarPositionSpecification) {
		this.scrollbarPositionSpecification = scrollbarPositionSpecification;
	}
	public int getScrollbarPositionCostTypeLibrary() {
		return scrollbarPositionCostTypeLibrary;
	}
	public void setScrollbarPositionCostTypeLibrary(int scrollbarPositionCostTypeLibrary) {
		this.scrollbarPositionCostTypeLibrary = scrollbarPositionCostTypeLibrary;
	}
	public int getScrollbarPositionCostGroupLibrary() {
		return scrollbarPositionCostGroupLibrary;
	}
	public void setScrollbarPositionCostGroupLibrary(int scrollbarPositionCostGroupLibrary) {
		this.scrollbarPositionCostGroupLibrary = scrollbarPositionCostGroupLibrary;
	}
	
	public int getActiveIndexSpecification(){
		return activeIndexSpecification;
	}
	public void setActiveIndexSpecification(int i){
		activeIndexSpecification=i;
	}
	public boolean isNumberStringActive() {
		return numberStringActive;
	}
	public void setNumberStringActive(boolean numberStringActive) {
		this.numberStringActive = numberStringActive;
	}
	public boolean isFilter() {
		return filter;
	}
	public void setFilter(boolean filter) {
		this.filter = filter;
	}

	/**
	 * Returns the shared array itself, so writes through it change the options seen by every
	 * project.
	 */
	public static String[] getStatusFieldOptionsSpecifications() {
		return statusFieldOptionsSpecifications;
	}
	public static void setStatusFieldOptionsSpecifications(
			String[] statusFieldOptionsSpecifications) {
		ProjectData.statusFieldOptionsSpecifications = statusFieldOptionsSpecifications;
	}
	/**
	 * Joins the option letters in index order; once a constructor has run this is "VINOAF".
	 * ProjectSpecification.isVINOA tests a line status against this string.
	 */
	public static String getStatusString(){
		String []status= getStatusFieldOptionsSpecifications();
		String statusString="";
		for(int i=0; i<status.length;i++){
			statusString+=status[i];
		}
		return statusString;
	}
	public boolean isMakeSumSubsEqualToSpecification() {
		return makeSumSubsEqualToSpecification;
	}
	public void setMakeSumSubsEqualToSpecification(
			boolean makeSumSubsEqualToSpecification) {
		this.makeSumSubsEqualToSpecification = makeSumSubsEqualToSpecification;
	}

	/**
	 * Replaces a null value with an empty string on read, so callers get "" rather than null even
	 * after setRsx(null).
	 */
	public String getRsx() {
		if(rsx==null){
			rsx=new String("");
		}
		return rsx;
	}

	public void setRsx(String rsx) {
		this.rsx = rsx;
	}
}
