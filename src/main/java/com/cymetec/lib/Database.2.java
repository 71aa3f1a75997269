package com.cymetec.lib;

import com.cymetec.gui.C;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class Database {

	private C estimator = null;
	

	private static final String[] columnsCOLUMNWIDTH = {"NUMBER_ID", "NAME", "WIDTH"};
	/**
	 * Types match columnsCOLUMNWIDTH by position: NUMBER_ID is INT NOT NULL, NAME is VARCHAR(100),
	 * WIDTH is INT.
	 */
	private static final String[] dataTypesCOLUMNWIDTH = {"INT NOT NULL", "VARCHAR(100)", "INT"};

	private static final String[] columnsSETTINGS = {"NUMBER_ID", "NAME", "INTVALUE", "STRINGVALUE", "DECIMALVALUE", "BLOBVALUE", "CLOBVALUE", "BOOLEANVALUE"};
	/**
	 * DECIMAL(31,10) keeps up to 31 digits, 10 of them after the point, which leaves 21 digits for
	 * the whole part.
	 */
	private static final String[] dataTypesSETTINGS = {"INT NOT NULL", "VARCHAR(100) NOT NULL", "INT", "VARCHAR(100)", "DECIMAL(31,10)", "BLOB", "CLOB", "BOOLEAN"};

	private static final String[] columnsDEFAULTCOSTTYPELIBRARY = {"NUMBER_ID", "DESCRIPTION", "PRICE", "UNIT", "COSTGROUP", "REGISTER0"};  
	private static final String[] dataTypesDEFAULTCOSTTYPELIBRARY = {"INT NOT NULL", "VARCHAR(100)", "DECIMAL(31,10)", "VARCHAR(10)", "INT", "BIGINT"};

	private static final String[] columnsPROJECTCOSTTYPELIBRARY = {"NUMBER_ID", "PROJECT_ID", "DESCRIPTION", "PRICE", "UNIT", "COSTGROUP", "REGISTER0"};

	private static final String[] columnsDEFAULTCOSTGROUPLIBRARY = {"NUMBER_ID", "DESCRIPTION", "REGISTER0"};

	private static final String[] columnsPROJECTCOSTGROUPLIBRARY = {"NUMBER_ID", "PROJECT_ID", "DESCRIPTION", "REGISTER0"};

	private static final String[] columnsPROJECT = {"I_ID", "PROJECT_ID", "NUMBER", "NUMBERSTRING", "DESCRIPTION", "QUANTITY", "UNIT", "STATUS", "NOTE", "REGISTER0", "IMPORTDATATYPE", "SPREADSHEET"};

	private static final String[] columnsSUBSTANTIATION = {"NUMBERP_ID", "NUMBERS_ID", "PROJECT_ID", "COSTTYPE", "UNITS", "PRODUCTION", "CALCULATIONTYPE", "INCLUDED", "REGISTER0"};

	/**
	 * These assignments share the same array object rather than a copy, so editing an entry of the
	 * permanent table's array also changes the temporary table's definition.
	 */
	private static final String[] columnsTEMPPROJECTCOSTTYPELIBRARY = columnsPROJECTCOSTTYPELIBRARY;  //	The temporary tables always have the same structure.

	private static final String[] columnsTEMPPROJECTCOSTGROUPLIBRARY = columnsPROJECTCOSTGROUPLIBRARY;

	private static final String[] columnsTEMPPROJECT = columnsPROJECT;
	private static final String[] dataTypesTEMPPROJECT = Database.dataTypesPROJECT;

	private static final String[] columnsTEMPSUBSTANTIATION = columnsSUBSTANTIATION;

	private static final String[] columnsCONTACTLIBRARY = {"NUMBER_ID", "ORGANIZATION", "CONTACT", "ADDRESS1", "ADDRESS2", "POSTALCODE", "CITY", "STATEPROVINCE", "TELEPHONENUMBER", "FAXNUMBER", "EMAILADDRESS", "REGISTER0"};
	
	private static final String[] columnsHTMLPROPOSALLIBRARY = {"NUMBER_ID", "PROJECT_ID", "DESCRIPTION", "REGISTER0"};
	
	private static final String[] columnsHTMLPROPOSALSUBLIBRARY = {"NUMBER_ID", "PROJECT_ID", "TYPE_ID", "HTMLPROPOSAL"};
	
	private static final String[] columnsRAWLIBRARY = { "NUMBER_ID", "SPECIFICATION_ID", "PROJECT_ID", "POST", "UNIT", "QUANTITY", "MAINCODE_ID", "INFORMATIONTYPE" };
	
	private static final String[] columnsRAWTEXTLIBRARY = { "NUMBER_ID", "RAW_ID", "SPECIFICATION_ID", "PROJECT_ID", "MAINCODE_FREETEXT", "MAINCODE_UNIT", "MAINCODE_QUANTITY", "MAINCODE_NATURE" };
	private static final String[] columnsRAWDEFICODELIBRARY = { "NUMBER_ID", "NUMBER_RAWLIBRARY_ID", "SPECIFICATION_ID", "PROJECT_ID", "DEFICODE", "POSITIONDEFICODE" };
	
	//	The temporary tables always have the same structure.
	private static final String[] columnsTEMPRAWLIBRARY = columnsRAWLIBRARY;
	private static final String[] columnsTEMPRAWTEXTLIBRARY = columnsRAWTEXTLIBRARY;
	private static final String[] columnsTEMPRAWDEFICODELIBRARY = columnsRAWDEFICODELIBRARY;
	private static final String[] columnsTEMPRAWDEFICODETEXTLIBRARY = Database.columnsRAWDEFICODETEXTLIBRARY;
			
	/**
	 * The three collections are read side by side, so entry i of columnCollection,
	 * dataTypeCollection and primaryKeyCollection must describe the same table. Add, remove or
	 * reorder a table in all three at once. Each currently holds 24 entries in the same order.
	 */
	private static final String[][] columnCollection =  {columnsCOLUMNWIDTH, columnsSETTINGS,   						
														Database.columnsPROJECTLIBRARY, columnsDEFAULTCOSTTYPELIBRARY, 
														columnsPROJECTCOSTTYPELIBRARY, columnsDEFAULTCOSTGROUPLIBRARY,
														columnsPROJECTCOSTGROUPLIBRARY, columnsPROJECT, 
														columnsSUBSTANTIATION, 
														columnsTEMPPROJECTCOSTTYPELIBRARY, 
														columnsTEMPPROJECTCOSTGROUPLIBRARY, columnsTEMPPROJECT,
														columnsTEMPSUBSTANTIATION, columnsCONTACTLIBRARY, 
														columnsHTMLPROPOSALLIBRARY, columnsHTMLPROPOSALSUBLIBRARY, 
														columnsRAWLIBRARY, columnsRAWTEXTLIBRARY, 
														columnsRAWDEFICODELIBRARY, Database.columnsRAWDEFICODETEXTLIBRARY,
														columnsTEMPRAWLIBRARY, columnsTEMPRAWTEXTLIBRARY,
														columnsTEMPRAWDEFICODELIBRARY, columnsTEMPRAWDEFICODETEXTLIBRARY};

	/**
	 * Entry i here holds the column types for entry i of columnCollection. Each inner array must
	 * be the same length as its column array, for example 8 types for the 8 SETTINGS columns.
	 */
	private static final String[][] dataTypeCollection = {dataTypesCOLUMNWIDTH, dataTypesSETTINGS,   						
														  Database.dataTypesPROJECTLIBRARY, dataTypesDEFAULTCOSTTYPELIBRARY, 
														  Database.dataTypesPROJECTCOSTTYPELIBRARY, Database.dataTypesDEFAULTCOSTGROUPLIBRARY,
														  Database.dataTypesPROJECTCOSTGROUPLIBRARY, Database.dataTypesPROJECT, 
														  Database.dataTypesSUBSTANTIATION, 
														  Database.dataTypesTEMPPROJECTCOSTTYPELIBRARY, 
														  Database.dataTypesTEMPPROJECTCOSTGROUPLIBRARY, dataTypesTEMPPROJECT,
														  Database.dataTypesTEMPSUBSTANTIATION, Database.dataTypesCONTACTLIBRARY, 
														  Database.dataTypesHTMLPROPOSALLIBRARY, Database.dataTypesHTMLPROPOSALSUBLIBRARY, 
														  Database.dataTypesRAWLIBRARY, Database.dataTypesRAWTEXTLIBRARY, 
														  Database.dataTypesRAWDEFICODELIBRARY, Database.dataTypesRAWDEFICODETEXTLIBRARY,
														  Database.dataTypesTEMPRAWLIBRARY, Database.dataTypesTEMPRAWTEXTLIBRARY,
														  Database.dataTypesTEMPRAWDEFICODELIBRARY, Database.dataTypesTEMPRAWDEFICODETEXTLIBRARY};

	/**
	 * The order must follow the same table order as columnCollection.
	 */
	private static final String[][] primaryKeyCollection = { Database.primaryKeyCOLUMNWIDTH, Database.primaryKeySETTINGS,
															Database.primaryKeyPROJECTLIBRARY, Database.primaryKeyDEFAULTCOSTTYPELIBRARY, 
															Database.primaryKeyPROJECTCOSTTYPELIBRARY, Database.primaryKeyDEFAULTCOSTGROUPLIBRARY,
															Database.primaryKeyPROJECTCOSTGROUPLIBRARY, Database.primaryKeyPROJECT,
															Database.primaryKeySUBSTANTIATION,
															Database.primaryKeyTEMPPROJECTCOSTTYPELIBRARY, Database.primaryKeyTEMPPROJECTCOSTGROUPLIBRARY, 
															Database.primaryKeyTEMPPROJECT, Database.primaryKeyTEMPSUBSTANTIATION, Database.primaryKeyCONTACTLIBRARY,
															Database.primaryKeyHTMLPROPOSALLIBRARY, Database.primaryKeyHTMLPROPOSALSUBLIBRARY,
															Database.primaryKeyRAWLIBRARY, Database.primaryKeyRAWTEXTLIBRARY,
															Database.primaryKeyRAWDEFICODELIBRARY, Database.primaryKeyRAWDEFICODETEXTLIBRARY,
															Database.primaryKeyTEMPRAWLIBRARY, Database.primaryKeyTEMPRAWTEXTLIBRARY, 
															Database.primaryKeyTEMPRAWDEFICODELIBRARY, Database.primaryKeyTEMPRAWDEFICODETEXTLIBRARY
															};	



//	Settings indices.													
	private static final int sdecimalNotation = 0;

	private static final int sLanguage = 1;

	private static final int slogo = 2;

	private static final int sminxLogo = 3;

	private static final int sminyLogo = 4;

	private static final int scrollbarPositionEstimator1 = 5;

	private static final int scrollbarPositionEstimator2 = 6;

	private static final int scrollbarPositionProjectLibrary0 = 7;

	private static final int scrollbarPositionDefaultCostTypeLibrary0 = 8;

	private static final int scrollbarPositionDefaultCostGroupLibrary0 = 9;

	private static final int scrollbarPositionCopySubstantiation0 = 10;

	private static final int scrollbarPositionCopySubstantiation1 = 11;

	private static final int scrollbarPositionCopySubstantiation2 = 12;

	private static final int scrollbarPositionContactLibrary0 = 13;

	private static final int scrollbarPositionHelp = 14;

	private static final int buttonStatus = 15;

	// application version number of database
	private static final int databaseApplicationVersion = 16;

	private static final int plibActiveIndex = 17;

	private static final int disclaimer = 18;

	private static final int databaseStatus = 19;

	private static final int activeBuildProjectIndex = 20;

	private static final int license = 21;

	private static final int licenseDate = 22;

	private static final int estimatorFrameDividerLocation0 = 23;

	private static final int estimatorFrameDividerLocation1 = 24;

	private static final int copySubstantiationFrameDividerLocation0 = 25;

	private static final int copySubstantiationFrameDividerLocation1 = 26;

	private static final int activeProjectCopyIndex = 27;

	private static final int pcsActiveIndex = 28;

	private static final int licenseNumberOfDaysLeft = 29;

	private static final int dbProjectDescriptionLength = 30;

	private static final int experimentalProposalNumber1 = 31;

	private static final int experimentalProposalNumber2 = 32;

	private static final int experimentalProposalNumber3 = 33;

	private static final int experimentalProposalDescription1 = 34;

	private static final int experimentalProposalDescription2 = 35;

	private static final int experimentalProposalDescription3 = 36;

	private static final int experimentalProposalUnit1 = 37;

	private static final int experimentalProposalUnit2 = 38;

	private static final int experimentalProposalUnit3 = 39;

	private static final int experimentalProposalQuantity1 = 40;

	private static final int experimentalProposalQuantity2 = 41;

	private static final int experimentalProposalQuantity3 = 42;

	private static final int experimentalProposalPricePerUnit1 = 43;

	private static final int experimentalProposalPricePerUnit2 = 44;

	private static final int experimentalProposalPricePerUnit3 = 45;

	private static final int experimentalProposalTotalPrice1 = 46;

	private static final int experimentalProposalTotalPrice2 = 47;

	private static final int experimentalProposalTotalPrice3 = 48;

	private static final int experimentalProposalContractSum = 49;

	private static final int experimentalProposalCurrency = 50;

	private static final int experimentalProposalDoneAt = 51;

	private static final int wordWrap = 52;

	private static final int proposalFrameDividerLocation0 = 53;

	private static final int proposalFrameDividerLocation1 = 54;

	private static final int scrollbarPositionProposalLibrary0 = 55;

	private static final int scrollbarPositionProposalLibrary1 = 56;

	private static final int scrollbarPositionProposalLibrary2 = 57;

	private static final int s0ProposalLibrary = 58;

	private static final int s1ProposalLibrary = 59;

	private static final int defaultCostTypeActiveIndex = 60;

	private static final int defaultCostGroupActiveIndex = 61;

	private static final int numberStringActive = 62;
	
	private static final int makeSumSubsEqualToSpecification = 63;
	
	private static final int dimPad = 64;


	/**
	 * The library references are read from the estimator only once, here. If the estimator's
	 * fields are reassigned later, this object keeps the earlier ones. A null estimator fails with
	 * a NullPointerException at the first field read.
	 */
	public Database(C estimator) {

		this.estimator = estimator;

		plib = estimator.plib;

		pcs = estimator.pcs;

		contactLib = estimator.contactLib;

		defaultCostTypeLib = estimator.defaultCostTypeLib;
	}

	
	//	Runs the test statement; returns false when the table does not exist.
	private static boolean chk4Table(Connection conTst, String teststring) throws SQLException {

		try {
			
			Statement s = conTst.createStatement();
			
			// The result of execute is not used. Only whether the statement runs without an
			// exception decides the answer.
			s.execute(teststring);
			
			return true;
			
		} catch (SQLException sqle) {
			
			String theError = (sqle).getSQLState();
			
			// Only this SQL state counts as a missing table. Every other failure leaves the method
			// by an exception rather than by returning false.
			if (theError.equals("42X05")) {
				
				Log.log("Warning: Table does not exist");
				return false;
			}
			else if (theError.equals("42X14") || theError.equals("42821")) {

				// A table that exists but does not fit the test statement cannot be repaired here,
				// so the exception goes on to the caller after logging.
				Log.log("chk4Table: Incorrect table definition. Drop table and rerun this program");
			
				throw sqle;
			} else {

				// Any other SQL state is logged and rethrown unchanged, so the caller still gets
				// the original state and message.
				Log.log("chk4Table: Unhandled SQLException");
				throw sqle;
			}
		}
	}
	
	
    //	Output stream that discards everything written to it.
    public static OutputStream disableDerbyLogFile() {
    	
    	// Only write(int) is overridden, which is enough because the array forms of
    	// OutputStream.write fall back to it, so every byte is dropped. Each call returns a new
    	// stream.
    	return new OutputStream() {public void write( int b ) throws IOException {}};
    	
    }
    
    
}
