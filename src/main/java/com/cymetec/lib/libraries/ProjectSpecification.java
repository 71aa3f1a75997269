/*
 * Represents one line of a project specification: a number string, description, quantity, unit,
 * status and note, plus a Substantiation sub-object that supplies the price per unit and a
 * spreadsheet workbook for the line. getTotal multiplies quantity by that price. The workbook
 * field is transient, so makeWbNotTransient copies it into wbByteArray for serialisation and
 * makeWbTransient or setWb(byte[]) rebuilds it; getWb creates an empty workbook whenever none is
 * present.
 */
package com.cymetec.lib.libraries;

import com.cymetec.lib.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class ProjectSpecification extends NumberElement implements Serializable{
	
	private String    numberString=new String(); //1.2.3
	private String    description=new String();
	private BigDecimal quantity=BigDecimal.ZERO;
	private String    unit=new String();
	private String    status=new String(); //status of this item(A- alternative)
	private String    note=new String();

	private String    importDataType=new String();
	private Object    importData=null;
	

	private transient Workbook wb=new HSSFWorkbook();
	private byte [] wbByteArray=null;
	
	public boolean isFormula=false; // are we change status of cell or only showed in Spreadsheet formula
	
	/**
	 * New lines start with status "V" and zero quantity; the Substantiation is built from the
	 * given cost-type library and receives this line as its creator.
	 */
	public ProjectSpecification(CostTypeLibrary  projectCostTypeLib){
		super();
		numberString="";
		description="";
		quantity=BigDecimal.ZERO;
		unit="";
		status="V";
		note="";
		COLUMNS=7;
		
		setSub(new Substantiation(projectCostTypeLib, this)/* creator*/);
	}
	
	/**
	 * Copies number, number string, text fields, status and register from b, and the workbook as
	 * an independent copy via cloneWb; the substantiation and import data are not copied.
	 */
	public void clone(ProjectSpecification b){
		setNumber(b.getNumber());
		setNumberString(b.getNumberString());
		setDescription(b.getDescription());
		setQuantity(b.getQuantity());
		setUnit(b.getUnit());
		setStatus(b.getStatus());
		setNote(b.getNote());
		
		setRegister(b.getRegister());
		
		setWb(cloneWb(b.getWb()));
	}
	
	public String    getNumberString() {
		return numberString;
	}
	/**
	 * null is stored as an empty string and always reported as a change.
	 */
	public boolean setNumberString(String b){
		if(b==null){
			numberString="";
			return true;
		} 
		if(getNumberString().equals(b))
			return false;
		else 
			numberString=b; 
		return true;
	}
	public String getDescription(){ 
		return description; 
	}
	public BigDecimal getQuantity(){ 
		return   quantity; 
	}
	public String getUnit(){ 
		return   unit; 
	}
	public String getStatus(){ 
		return   status; 
	}
	public String getNote(){ 
		return note;
	}

	public Substantiation getSubstantiation(){ 
		return   (Substantiation)getSub(); 
	}

	public String getImportDataType() {
		return importDataType;
	}

	public Object getImportData() {
		return importData;
	}
	
	public boolean  setDescription(String b){
		if(getDescription().equals(b)) return false;
		else{
			description=b;
		}
		return true;
	}
	
	public boolean  setQuantity(BigDecimal b){
		// compareTo ignores scale, so 2.0 and 2.00 count as equal and return false.
		if(getQuantity().compareTo(b)==0)
			return false;
		else quantity=b; 
		
		for(int i=0; i<getSubstantiation().size();i++){
		}
		return true;
	}
	public boolean setUnit(String b){
		if(getUnit().equals(b)) return false;
		else unit=b;
		return true;
	}

	public void setStatus(String b){ 
		status=b;
	}
	public void setNote(String b){ 
		note=b;
	}

	public void setSubstantiation(Substantiation b){ 
		setSub(b);
	}

	public void setImportDataType(String importDataType) {
		this.importDataType = importDataType;
	}


	public void setImportData(Object importData) {
		this.importData = importData;
	}

	public BigDecimal getTotal(){
		// The price per unit is rounded half-up to two decimals before multiplying, so quantity 3
		// and price 12.345 give 3 × 12.35 = 37.05; the result carries quantity's scale plus two.
		return quantity.multiply(getSubstantiation().pricePerUnit().setScale(2, BigDecimal.ROUND_HALF_UP));
	}
	
	public boolean isSection(){
		return (getStatus().equals("S"));
	}
	public boolean isSub(){
		return (getStatus().equals("SUB"));
	}
	public boolean isIncluded(){
		return (getStatus().equals("I"));
	}
	public boolean isVINOA(){
		// True when the status occurs anywhere in the joined option string, "VINOAF" by default,
		// so "I" is true while "S" and "SUB" are false; an empty status is found at index 0 and
		// also counts.
		if(ProjectData.getStatusString().indexOf(getStatus())!=-1){
			return true;
		} return false;
	}
	
	
	
	// spread sheet
	public Workbook getWb(){
		// wb is transient and so null after deserialisation; a blank workbook is substituted then.
		if(wb==null){
			wb= new HSSFWorkbook();
		}
		return wb;
	}
	
	public void setWb(Workbook wb){
		if(wb==null){
			this.wb = new HSSFWorkbook();
		}else{
			this.wb = wb;
		}
	}
	
	/**
	 * All cell access goes through one sheet named "0", created on first use.
	 */
	public Sheet getSheet(){
		if(getWb().getSheet("0")==null)
			getWb().createSheet("0");
		
		return getWb().getSheet("0");
	}
	
	/**
	 * Missing rows and cells are created, so this never returns null, and merely reading a cell
	 * adds it to the sheet.
	 */
	public Cell getCell(int r, int c){
		if(getSheet().getRow(r)==null)
			getSheet().createRow(r);
		
		if(getSheet().getRow(r).getCell(c)==null)
			getSheet().getRow(r).createCell(c);
			
		Cell cell=getSheet().getRow(r).getCell(c) ;
		return cell;
	}

	/**
	 * Deep-copies by writing the workbook to bytes and parsing them back as HSSF; on an I/O error
	 * it logs and returns null, which setWb(Workbook) turns into an empty workbook.
	 */
	public static Workbook cloneWb(Workbook wb) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			wb.write(bos);
			bos.close();

			byte[] data = bos.toByteArray();

			Workbook newWb= null;
			if (data == null) {
				return null;
			}
			
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			newWb = new HSSFWorkbook(bais);
			
			return newWb;
		} catch (IOException e) {
			Log.logErr(e);
		}
		return null;
	}
	
	public byte[] getWbByteArray() {
		return convertSpreadsheetIntoByteArray();
	}
	/**
	 * Null bytes leave wb null until getWb recreates an empty one.
	 */
	public void setWb(byte [] b) {
		wbByteArray=b;
		wb=convertByteArrayIntoSpreadsheet();
	}
	public byte[] convertSpreadsheetIntoByteArray(){
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		//write it into a stream
		try {
			getWb().write(bos);
			bos.close();
		}catch (IOException e) {
			e.printStackTrace();
		}
		
		//got the byte array
		byte[] data=null;
		if(bos!=null){
			data = bos.toByteArray();
		}
		
		return data;
	}
	public void makeWbNotTransient(){
		setWbByteArray(getWbByteArray());
	}
	public void makeWbTransient(){
		setWb(convertByteArrayIntoSpreadsheet());
	}
	public void setWbByteArray(byte [] b) {
		wbByteArray=b;
	}
	/**
	 * Returns null if no bytes are stored or parsing fails.
	 */
	public Workbook convertByteArrayIntoSpreadsheet(){
		Workbook wb =null;
		//got the byte array
		try {
			byte[] data = wbByteArray ;
			if(data!=null){
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				wb = new HSSFWorkbook(bais);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wb;
	}
}
