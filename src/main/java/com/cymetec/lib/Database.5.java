package com.cymetec.lib;

import com.cymetec.gui.C;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectLibrary;
import com.cymetec.lib.libraries.RAWSubSpecificationLibrary;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import javax.swing.JOptionPane;

public class Database {
	private C estimator=null;
	private ProjectLibrary plib=null;
	private Object[][] settings=null;
	/**
	 * Static, so every Database instance shares one connection.
	 */
	private static Connection conn=null;
	private Statement dbStatement=null;
	private PreparedStatement psInsert=null;

	private boolean checkIfColumnExists(String str_table, String str_column) {
		ResultSet dbQuery=null;
		try {
			// the condition is never true, only the metadata of the table is needed
			dbQuery=dbStatement.executeQuery("select * from "+ str_table+" where 1 = 3");
			ResultSetMetaData dbMeta=dbQuery.getMetaData();
			int numCol=dbMeta.getColumnCount();
			for (int i = 1; i < numCol+1 ; i++) {
				// The comparison is case-sensitive, so str_column must match the name exactly as
				// the metadata reports it; any error also yields false.
				if (dbMeta.getColumnName(i).equals(str_column)) {	
					dbQuery.close();
					return true;
				}// if colename
			}// for numcol
		} catch ( Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		} finally {
			try {
				if (dbQuery != null) dbQuery.close();
			} catch (Exception e) { 
				Log.logErr(e);
			}
		}
		return false; // column does not exist
	}//checkIfColumnExists
	
	public int readDisclaimer() {
		ResultSet dbQuery=dbQuerySettings((String)settings[18][1]);
		int result=0;
		try {
			// If no settings row is found, next() returns false and getInt throws, so result stays
			// 0 and the disclaimer is reset.
			dbQuery.next();
			result= dbQuery.getInt(3);
		} catch ( Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		} finally {
			if (dbQuery != null) {
				try {
					dbQuery.close();
				} catch (Exception e) {
					Log.logErr(e);
				}
			}
		}
		// 1: accepted for this version, 2: accepted for another version, 0: not accepted
		if (result==1&&estimator.databaseApplicationVersion!=null&&estimator.databaseApplicationVersion.equals(estimator.version)==true) {
			return result;
		} else if (result==1&&estimator.databaseApplicationVersion!=null&&estimator.databaseApplicationVersion.equals(estimator.version)==false) {
			result=2;
		} else {
			result=0;      
			resetDisclaimer();
			// Return no disclaimer.
			return result;
		}
		return result;//result=0/1/2
	}// int readDisclaimer()
	/**
	 * Stores the current application version and marks the disclaimer as accepted.
	 */
	public void setDisclaimer() {
		// The version is written before the flag, so readDisclaimer compares the accepted flag
		// with the version that was current when it was accepted.
		dbUpdateSettingsString((String)settings[16][1], estimator.version);
		
		// updates the disclaimer
		dbUpdateSettingsInt((String)settings[18][1], 1);
		
	}// disclaimer
	private void resetDisclaimer() {
		// updates the disclaimer
		dbUpdateSettingsInt((String)settings[18][1], 0);
	}
	public void saveProject() {
		// Saves the project at the library's active index.
		saveProject(plib.activeIndex);
	}
	/**
	 * The order protects the stored project: a copy goes to the temporary tables before anything
	 * is deleted, and status 0 is set only after every insert has run, so a stop in between leaves
	 * status 1 or 2 behind.
	 */
	public void saveProject(int activeProjectIndex) {
		setDataBaseStatus(1);
		// first, save a temporary copy
		saveTempProject(getP()); 
		editProject(activeProjectIndex);
		setDataBaseStatus(2);
		// delete the old project, child tables first
		deletePROJECT_ID(19,plib.getNumber(activeProjectIndex));
		deletePROJECT_ID(18,plib.getNumber(activeProjectIndex));
		deletePROJECT_ID(17,plib.getNumber(activeProjectIndex));
		deletePROJECT_ID(16,plib.getNumber(activeProjectIndex));
		deletePROJECT_ID(8,plib.getNumber(activeProjectIndex));
		deletePROJECT_ID(7,plib.getNumber(activeProjectIndex));
		
		// insert again
		saveSpecificationLibrary(7,plib,getP(),activeProjectIndex);
		saveSubstantiationLibrary(8,plib,getP(),activeProjectIndex);
		
		// code a
		saveRawLibrary(16,plib,getP(),activeProjectIndex);
		saveRawTextLibrary(17,plib,getP(),activeProjectIndex);
		
		// code b
		saveRawDefiCodeLibrary(18,plib,getP(),activeProjectIndex);
		saveRawDefiCodeTextLibrary(19,plib,getP(),activeProjectIndex);
		
		setDataBaseStatus(0);
	}
	public void saveTempProject(Project pSave) {
		// empty the temporary tables, then save a copy of the project into them
			delete(23);
			delete(22);	 
			delete(21); 
			delete(20); 
			delete(12); 
			delete(11); 
			delete(9); 
			delete(10); 

 			// The temporary tables mirror the project tables (11 for 7, 12 for 8, 20 to 23 for 16
 			// to 19); the cost type and cost group tables 9 and 10 are filled only here.
 			saveSpecificationLibrary(11,plib, pSave, plib.activeIndex);
			saveSubstantiationLibrary(12,plib,pSave,plib.activeIndex);
			saveRawLibrary(20,plib, pSave, plib.activeIndex);
			saveRawTextLibrary(21,plib, pSave, plib.activeIndex); 
			saveRawDefiCodeLibrary(22, plib,pSave, plib.activeIndex);
			saveRawDefiCodeTextLibrary(23,plib,pSave,plib.activeIndex);
			saveProjectCostTypeLibrary(9,plib, pSave, plib.activeIndex);
			saveProjectCostGroupLibrary(10,plib,pSave,plib.activeIndex);
	}
	 
	private void saveSpecificationLibrary(int table, ProjectLibrary plib, Project p, int projectIndex) {
		// prepare & execute sql statement
		psInsert = createInsertPreparedStatement(table);
		try {
			for (int i=0; i < p.size() ; i++) {
				int pssi=1;
				// The specification ID is the list position i, so stored IDs run 0 to size-1 and
				// the edit methods find a row by its current position; reordering specifications
				// needs a full save.
				insert(psInsert, dataTypeCollection[table][0], pssi++, i);// specification ID
				insert(psInsert, dataTypeCollection[table][1], pssi++, plib.getNumber(projectIndex) );// FOREIGN KEY PROJECT_ID
				insert(psInsert, dataTypeCollection[table][2], pssi++, p.getNumber(i));// PROJECTNUMBER_INT
				insert(psInsert, dataTypeCollection[table][3], pssi++, adjustString(p.getNumberString(i),C.dbProjectNumberStringLength));// PROJECTNUMBER_STRING
				insert(psInsert, dataTypeCollection[table][4], pssi++, adjustString(p.getDescription(i),C.dbProjectDescriptionLength));// PROJECTDESCRIPTION
				insert(psInsert, dataTypeCollection[table][5], pssi++, p.getQuantity(i));// quantity
				insert(psInsert, dataTypeCollection[table][6], pssi++, adjustString(p.getUnit(i),10));// PROJECTUNIT
				insert(psInsert, dataTypeCollection[table][7], pssi++, p.getStatus(i));// PROJECTSTATUS
				insert(psInsert, dataTypeCollection[table][8], pssi++, p.getNote(i));// PROJECTNOTE
				insert(psInsert, dataTypeCollection[table][9], pssi++, p.getRegister(i));// register
				insert(psInsert, dataTypeCollection[table][10],pssi++	,adjustString(p.getImportDataType(i),10));
				// Parameter 12 is set directly, not through insert(), because the workbook bytes
				// have no entry in dataTypeCollection.
				psInsert.setObject(pssi++, p.get(i).getWbByteArray());// SPREADSHEET
				psInsert.executeUpdate();
			}// for numberise
		} catch ( Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		} finally {
			if (psInsert != null) {
				try {
					psInsert.close();
				} catch (Exception e) {
					Log.logErr(e);
				}
			}
		}
	}
	public void editSpecification(int indexSpecification, ProjectLibrary plib, Project p, int projectIndex) {
		// prepare & execute sql statement
		PreparedStatement update=null;
		try {
			// text values are passed as parameters so quotes in them cannot break the statement
			update=conn.prepareStatement(
					"update "+tableCollection[7]+" set " +
					"        "+columnCollection[7][2]+" =  "+p.getNumber(indexSpecification)+" ," +
					"      "+columnCollection[7][3]+" = ?," +
					"      "+columnCollection[7][4]+" = ?," +
							"      "+columnCollection[7][5]+" =  "+p.getQuantity(indexSpecification)+" ," +
							"      "+columnCollection[7][6]+" = ?," +
							"      "+columnCollection[7][7]+" = ?," +
							"      "+columnCollection[7][9]+" =  "+p.getRegister(indexSpecification)+" ," +
							"      "+columnCollection[7][10]+" = ?"+
					" where "+columnCollection[7][0]+" =  "+indexSpecification+
					"  and   "+columnCollection[7][1]+" =  "+plib.getNumber(projectIndex)
			);
			update.setString(1, adjustString(p.getNumberString(indexSpecification),C.dbProjectNumberStringLength));
			update.setString(2, adjustString(p.getDescription(indexSpecification),C.dbProjectDescriptionLength));
			update.setString(3, adjustString(p.getUnit(indexSpecification),10));
			// The status is written as text, whatever its type in Project.
			update.setString(4, String.valueOf(p.getStatus(indexSpecification)));
			update.setString(5, adjustString(p.getImportDataType(indexSpecification),10));
			update.executeUpdate();
		} catch ( Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		} finally {
			if (update != null) {
				try {
					update.close();
				} catch (Exception e) {
					Log.logErr(e);
				}
			}
		}
	}
	/**
	 * Stores the workbook of a specification as a byte array.
	 */
	public void editSpecificationSpreadsheet(int indexSpecification, ProjectLibrary plib, Project p, int projectIndex) {
		// prepare & execute sql statement
		PreparedStatement update=null;
		try {
			String s=new String();
			s += "update ";
			s += tableCollection[7]+" set ";
			s += columnCollection[7][11]+" = ? ";
			 
			// The row key is the specification position and the project number, the same pair
			// editSpecification uses.
			s +=" where "+columnCollection[7][0]+" =  "+indexSpecification;
			s +=" and   "+columnCollection[7][1]+" =  "+plib.getNumber(projectIndex);

			update=conn.prepareStatement(s.toString());
			// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
			// whole workbook after close.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			p.get(indexSpecification).getWb().write(baos);
			baos.close();
			byte[] data = baos.toByteArray();
			update.setObject(1, data);
			update.executeUpdate();
		} catch ( Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		} finally {
			if (update != null) {
				try {
					update.close();
				} catch (Exception e) {
					Log.logErr(e);
				}
			}
		}
	}
		
	public void editSubstantiation(ProjectLibrary plib, Project p, int projectIndex, int indexSpecification, int indexSubstantiation) {
		// prepare & execute sql statement
		Log.logM();
		Log.log("p.getSubstantiation(indexSpecification).getUnits          (indexSubstantiation)",p.getSubstantiation(indexSpecification).getUnits          (indexSubstantiation));
		Log.log("p.getSubstantiation(indexSpecification).getProduction     (indexSubstantiation)",p.getSubstantiation(indexSpecification).getProduction     (indexSubstantiation));
		Log.log("columnCollection[substantiationTable][substantiationPRODUCTION      - 1]", columnCollection[8][5]);
		PreparedStatement update=null;
		try {
			// the calculation type is passed as a parameter so quotes in it cannot break the statement
			update=conn.prepareStatement(
					"update "+tableCollection[8]+" set " +
					"        "+columnCollection[8][3]+" =  "+p.getSubstantiation(indexSpecification).getCostTypeNumber (indexSubstantiation)+" ," +
					"      "+columnCollection[8][4]+" =  "+p.getSubstantiation(indexSpecification).getUnits          (indexSubstantiation)+" ," +
					"      "+columnCollection[8][5]+" =  "+p.getSubstantiation(indexSpecification).getProduction     (indexSubstantiation)+" ," +
					"      "+columnCollection[8][6]+" = ?," +
					"      "+columnCollection[8][7]+" =  "+p.getSubstantiation(indexSpecification).isIncluded           (indexSubstantiation)+" ," +
					"      "+columnCollection[8][8]+" =  "+p.getSubstantiation(indexSpecification).getRegister          (indexSubstantiation)+
					"  where "+columnCollection[8][0]+" =  "+indexSpecification+
					"  and   "+columnCollection[8][1]+" =  "+indexSubstantiation+
					"  and   "+columnCollection[8][2]+" =  "+plib.getNumber(projectIndex)
			);
			update.setString(1, adjustString(p.getSubstantiation(indexSpecification).getCalculationType  (indexSubstantiation),10));
			update.executeUpdate();
		} catch ( Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		} finally {
			if (update != null) {
				try {
					update.close();
				} catch (Exception e) {
					Log.logErr(e);
				}
			}
		}
	}
	public void saveProjectCostTypeLibrary(int table, ProjectLibrary plib, Project p, int projectIndex) {
		// prepare & execute sql statement
		psInsert = createInsertPreparedStatement(table);
		// Unlike the other save methods, a failure here is only logged: no dialog is shown, and
		// the rows inserted before the failure stay in the table.
		try {int i=0;
		for (i=0; i < p.getCostTypeLibrary().size() ; i++) {
			psInsert.setInt(1, p.getCostTypeLibrary().getNumber(i));
			psInsert.setInt(2, plib.getNumber(projectIndex));
			psInsert.setString(3,  adjustString(p.getCostTypeLibrary().getDescription(i),100));
			psInsert.setBigDecimal(4, p.getCostTypeLibrary().getPrice(i));
			psInsert.setString(5, adjustString(p.getCostTypeLibrary().getUnit(i),10));
			psInsert.setInt(6, p.getCostTypeLibrary().getCostGroupNumber(i));
			psInsert.setLong(7, p.getCostTypeLibrary().getRegister(i));
			psInsert.executeUpdate();
		}// for numberise
		psInsert.close();
		} catch (Throwable e) {
			Log.logErr(e);
		}// try
	}
	public void saveProjectCostGroupLibrary(int table, ProjectLibrary plib, Project p, int projectIndex) {
		psInsert = createInsertPreparedStatement(table);
		try {int i=0;
		for (i=0; i < p.getCostGroupLibrary().size(); i++) {
			psInsert.setInt(1, p.getCostGroupLibrary().getNumber(i));
			psInsert.setInt(2, plib.getNumber(projectIndex));
			psInsert.setString(3,  adjustString(p.getCostGroupLibrary().getDescription(i),100));
			psInsert.setLong(4, p.getCostGroupLibrary().getRegister(i));
			psInsert.executeUpdate();
		}// for numberise
		psInsert.close();
		} catch (Throwable e) {
			Log.logErr(e);
		}// try
	}
	private void saveSubstantiationLibrary(int table, ProjectLibrary plib, Project p, int projectIndex) {
		// prepare & execute sql statement
		psInsert = createInsertPreparedStatement(table);
		try {
			for (int i=0; i < p.size() ; i++) {
				for(int m=0; m < p.getSubstantiation(i).size(); m++) {
				int pssi=1;
					// JDBC parameters start at 1 while dataTypeCollection starts at 0, hence
					// pssi-1; for example parameter 4 takes the type in column 3.
					insert(psInsert, dataTypeCollection[table][pssi-1], pssi++, i);// specification index
					insert(psInsert, dataTypeCollection[table][pssi-1], pssi++, m);// substantiation index
					insert(psInsert, dataTypeCollection[table][pssi-1], pssi++, plib.getNumber(projectIndex));// FOREIGN KEY PROJECT_ID
					insert(psInsert, dataTypeCollection[table][pssi-1], pssi++, p.getSubstantiation(i).getCostTypeNumber (m));// CostTypeNumber
					insert(psInsert, dataTypeCollection[table][pssi-1], pssi++, p.getSubstantiation(i).getUnits          (m));// Units
					insert(psInsert, dataTypeCollection[table][pssi-1], pssi++, p.getSubstantiation(i).getProduction     (m));// Production
					insert(psInsert, dataTypeCollection[table][pssi-1], pssi++, adjustString(p.getSubstantiation(i).getCalculationType  (m),10));// CalculationType
					insert(psInsert, dataTypeCollection[table][pssi-1], pssi++, p.getSubstantiation(i).isIncluded           (m));// isIncluded
					insert(psInsert, dataTypeCollection[table][pssi-1], pssi++, p.getSubstantiation(i).getRegister          (m));// Register
					psInsert.executeUpdate();
				}// for m subst lib
			}// for numberise
		} catch ( Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		} finally {
			if (psInsert != null) {
				try {
					psInsert.close();
				} catch (Exception e) {
					Log.logErr(e);
				}
			}
		}
	}
	private void saveRawLibrary(int table, ProjectLibrary plib, Project p, int projectIndex) {
		// prepare & execute sql statement
		psInsert = createInsertPreparedStatement(table);
		try {
			for (int i=0; i < p.size() ; i++) {
				// only specifications imported from an rsx file carry raw data
				if ((p.getImportDataType(i)!=null)&&p.getImportDataType(i).equals("rsx")){
					RAWSubSpecificationLibrary rawSubSpecificationLibrary= (RAWSubSpecificationLibrary)p.getImportData(i);
					if (rawSubSpecificationLibrary!=null) {
						for (int m=0; m < rawSubSpecificationLibrary.size(); m++) {
							psInsert.setInt(1,rawSubSpecificationLibrary.getNumber(m));// SpecificationCouple ID (or unique number)
							// Raw rows are linked to their specification by its list position, the
							// same ID that saveSpecificationLibrary writes.
							psInsert.setInt(2,i);// SPECIFICATION_ID
							psInsert.setInt(3,plib.getNumber(projectIndex));// FOREIGN KEY PROJECT_ID
							psInsert.setString(4,adjustString(rawSubSpecificationLibrary.getPost(m),6));// POST
							psInsert.setString(5,adjustString(rawSubSpecificationLibrary.getUnit(m),6));// unit
							psInsert.setString(6,adjustString(rawSubSpecificationLibrary.getQuantity(m),20));// quantity
							psInsert.setString(7,adjustString(rawSubSpecificationLibrary.getMainCode(m),6));// MainCode
							psInsert.setString(8,adjustString(rawSubSpecificationLibrary.getHoeveelheidTerInlichtingKenmerk(m),1));// HoeveelheidTerInlichtingKenmerk
							psInsert.executeUpdate();
						}// for
					}// if not null
				}// if rsx
			}// for numberise
		} catch ( Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		} finally {
			if (psInsert != null) {
				try {
					psInsert.close();
				} catch (Exception e) {
					Log.logErr(e);
				}
			}
		}
	}

}// Database
