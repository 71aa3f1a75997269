/*
 * Keeps the list of projects as a numbered library of ProjectData rows and exposes it as a table:
 * getObject and setObject map column indices to project fields, and changing a project's number
 * reinserts the row. Most other methods forward to one row's ProjectData, either by row index or,
 * in the overloads without an index, through the inherited no-argument get(). Status options are
 * static in ProjectData, so the status methods here ignore their row argument and act on all
 * projects at once.
 */
package com.cymetec.lib.libraries;

import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;

import java.io.Serializable;
import java.util.Date;

public class ProjectLibrary extends NumberLibrary<ProjectData> implements Serializable{
	
	public ProjectLibrary() {
		super(ProjectData.class);
		// The column count comes from the number of project column names, and the four width
		// arrays are sized to match, so adding a column name grows them all.
		COLUMNS=GeneralData.columnNamesProjectLibrary.length;
		columnWidth0=new int[COLUMNS];
		columnWidth1=new int[COLUMNS];
		columnWidth0Change=new boolean[COLUMNS];
		columnWidth1Change=new boolean[COLUMNS];
	}
	
	@Override
	public ProjectData createObject() {
		return new ProjectData();
	}

	@Override
	public ProjectData[] createObjectArray(int size) {
		return new ProjectData[size];
	}

	@Override
	public Object getObject(int r, int c) {
		// Columns 0 to 7 are number, contract number, description, client, start date, bid date,
		// computed days from work and status; any other index yields null.
		switch(c){

			case 0: return getNumber(r);
			case 1: return getContractNumber(r);
			case 2: return getDescription(r);
			case 3: return getClient(r);
			case 4: return getStartDate(r);
			case 5: return getBidDate(r);
			case 6: return work(r);
			case 7: return getStatus(r);
		}
		return null;
	}
	@Override
	public boolean setObject(int r, int c,
			Object b) {
		// Returns true only when the stored value changed. Column 6 is derived from the two dates,
		// so it falls through to false like any unknown column. Columns 1 to 3 call toString on b
		// and so need a non-null value; column 7 returns false for null instead.
		switch(c){
			// b must be an Integer or the cast fails; on success the row may end up at a different
			// index.
			case 0: return changeNumber(r, (Integer)b);
			case 1: return setContractNumber(r, b.toString());
			case 2: return setDescription(r, b.toString());
			case 3: return setClient(r, b.toString());
			// A value that is not a Date makes the cast throw; the error is logged and the edit
			// reported as not applied.
			case 4: try{return  setStartDate(r, (Date)b);}catch(Exception e){Log.logErr(e); return false;}
			case 5: try{return  setBidDate(r, (Date)b);}catch(Exception e){Log.logErr(e); return false;}
			case 7:	
				if(b!=null) return setStatus(r, b.toString());
				else return false;
		}
		return false;
	}
	
	/**
	 * Refuses a number another project already uses. Otherwise the row is renumbered, deleted and
	 * added again through insertByOrder, so a caller holding index r must not assume it still
	 * points at the same project afterwards.
	 */
	private boolean changeNumber(int r, Integer number){
		if(numberExists(number)) return false;
		
		ProjectData t = get(r);
		t.setNumber(number);
		
		delete(r);
		insertByOrder(t);
		
		return true;
	}
	
	public String getContractNumber(){
		return get().getContractNumber();
	}
	
	public String getContractNumber(int i){
		return get(i).getContractNumber();
	}
	public String getDescription(int i){
		return get(i).getDescription();
	}
	public String getClient(int i){
		return get(i).getClient();
	}
	public String getContractor(){
		return get().getContractor();
	}
	public String getContractor(int i){
		return get(i).getContractor();
	}
	public String getContractor_city(){
		return get().getContractor_city();
	}
	public String getContractor_city(int i){
		return get(i).getContractor_city();
	}
	public String getContractor2(){
		return get().getContractor2();
	}
	public String getContractor2(int i){
		return get(i).getContractor2();
	}
	public String getContractor2_city(){
		return get().getContractor2_city();
	}
	public String getContractor2_city(int i){
		return get(i).getContractor2_city();
	}
	public String getContractor3(){
		return get().getContractor3();
	}
	public String getContractor3(int i){
		return get(i).getContractor3();
	}
	public String getContractor3_city(){
		return get().getContractor3_city();
	}
	public String getContractor3_city(int i){
		return get(i).getContractor3_city();
	}
	public String getFrontpageProposalText(){
		return get().getFrontpageProposalText();
	}
	public String getFrontpageProposalText(int i){
		return get(i).getFrontpageProposalText();
	}
	public Date getStartDate(int i){
		return get(i).getStartDate();
	}
	public java.sql.Date getStartDateDB(int i){
		return get(i).getStartDateDB();
	}
	public Date getBidDate(int i){
		return get(i).getBidDate();
	}
	public java.sql.Date getBidDateDB(int i){
		return get(i).getBidDateDB() ;  
	}
	public String getStatus(int i){
		return get(i).getStatus();
	}
	public double work(int i){
		return get(i).work();
	}
	
	public ProjectData getProjectData(){
		return get();
	}
	public ProjectData getProjectData(int i){
		return get(i);
	}
	
	public boolean setContractNumber(int i,String b){
		return get(i).setContractNumber(b);
	}
	public boolean setDescription(int i, String b){
		return get(i).setDescription(b);
	}
	public boolean setClient(int i, String b){
		return get(i).setClient(b);
	}
	public boolean setContractor(int i, String b){
		return get(i).setContractor(b);
	}
	public boolean setContractor_city(int i, String b){
		return get(i).setContractor_city(b);
	}
	public boolean setContractor2(int i, String b){
		return get(i).setContractor2(b);
	}
	public boolean setContractor2_city(int i, String b){
		return get(i).setContractor2_city(b);
	}
	public boolean setContractor3(int i, String b){
		return get(i).setContractor3(b);
	}
	public boolean setContractor3_city(int i, String b){
		return get(i).setContractor3_city(b);
	}
	
	public boolean setFrontpageProposalText(int i,String b){
		return get(i).setFrontpageProposalText(b);
	}
	public boolean setStartDate(int i,Date b){
		return get(i).setStartDate(b);
	}
	public boolean setBidDate(int i, Date b){
		return get(i).setBidDate(b);
	}
	public boolean setStatus(int i, String b){
		return get(i).setStatus(b);
	}
	
	/**
	 * Replaces the whole ProjectData at row i through the inherited set.
	 */
	public void setProjectData(int i, ProjectData b){
		set(i, b);
	}
	
	// scroll bar position, for case we open project again
	public int getScrollbarPositionSpecification() {
		return get().getScrollbarPositionSpecification();
	}
	public int getScrollbarPositionSpecification(int i) {
		return get(i).getScrollbarPositionSpecification();
	}
	public void setScrollbarPositionSpecification(int scrollbarPositionSpecification) {
		get().setScrollbarPositionSpecification(scrollbarPositionSpecification);
	}
	public void setScrollbarPositionSpecification(int i, int scrollbarPositionSpecification) {
		get(i).setScrollbarPositionSpecification(scrollbarPositionSpecification);
	}
	
	public int getScrollbarPositionCostTypeLibrary() {
		return get().getScrollbarPositionCostTypeLibrary();
	}
	public int getScrollbarPositionCostTypeLibrary(int i) {
		return get(i).getScrollbarPositionCostTypeLibrary();
	}
	public void setScrollbarPositionCostTypeLibrary(int scrollbar) {
		get().setScrollbarPositionCostTypeLibrary(scrollbar);
	}
	public void setScrollbarPositionCostTypeLibrary(int i, int scrollbar) {
		get(i).setScrollbarPositionCostTypeLibrary(scrollbar);
	}
	
	public int getScrollbarPositionCostGroupLibrary() {
		return get().getScrollbarPositionCostGroupLibrary();
	}
	public int getScrollbarPositionCostGroupLibrary(int i) {
		return get(i).getScrollbarPositionCostGroupLibrary();
	}
	public void setScrollbarPositionCostGroupLibrary(int scrollbar) {
		get().setScrollbarPositionCostGroupLibrary(scrollbar);
	}
	public void setScrollbarPositionCostGroupLibrary(int i, int scrollbar) {
		get(i).setScrollbarPositionCostGroupLibrary(scrollbar);
	}
	
	public int getActiveIndexSpecification(int i){
		return get(i).getActiveIndexSpecification();
	}
	public void setActiveIndexSpecification(int i, int index){
		get(i).setActiveIndexSpecification(index);
	}
	
	public boolean isNumberStringActive() {
		return get().isNumberStringActive();
	}
	public boolean isNumberStringActive(int i) {
		return get(i).isNumberStringActive();
	}
	public void setNumberStringActive(int i, boolean numberStringActive) {
		get(i).setNumberStringActive(numberStringActive);
	}
	
	public boolean isFilter(int i) {
		return get(i).isFilter();
	}
	public void setFilter(int i,boolean filter) {
		get(i).setFilter(filter);
	}
	
	/**
	 * j is not used: every row shares ProjectData's static array, so this returns the same array
	 * for any j.
	 */
	public String[] getStatusFieldOptionsSpecifications(int j){
		return ProjectData.getStatusFieldOptionsSpecifications();
	}
	/**
	 * Likewise ignores j and replaces the options for all projects; the next new ProjectData
	 * writes its six letters back into whatever array is installed.
	 */
	public void setStatusFieldOptionsSpecifications(int j, String  statusFieldOptionsSpecifications[]){
		ProjectData.setStatusFieldOptionsSpecifications(statusFieldOptionsSpecifications);
	}
	/**
	 * Builds the same concatenation as ProjectData.getStatusString, e.g. "VINOAF" with the default
	 * letters.
	 */
	public String getStatusString(int j){
		String []status= getStatusFieldOptionsSpecifications(j);
		String statusString="";
		for(int i=0; i<status.length;i++){
			statusString+=status[i];
		}
		return statusString;
	}
	/**
	 * A row is active only when its index equals the library's activeIndex field.
	 */
	@Override
	public boolean isActive(int i){
		if(activeIndex==i){
			return true;
		}
		return false;
	}
	/**
	 * Reads the flag of the project returned by get(); there is no per-row overload for it here.
	 */
	public boolean isMakeSumSubsEqualToSpecification() {
		return get().isMakeSumSubsEqualToSpecification();
	}
}
