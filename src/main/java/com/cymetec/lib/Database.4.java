package com.cymetec.lib;

import com.cymetec.gui.C;
import com.cymetec.lib.libraries.ContactLibrary;
import com.cymetec.lib.libraries.CostTypeLibrary;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectLibrary;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import javax.swing.JOptionPane;

/**
 * Keeps the settings table, the project libraries and the embedded database connection in step
 * with the GUI state held by C. Each settings[i][1] holds the NAME of settings row i and is the
 * key every dbUpdateSettings call writes to.
 */
public class Database {
	private C estimator = null;
	
	/** ProjectLibrary. */
	private ProjectLibrary plib = null;
	
	/** Project. */
	private Project pcs = null;
	
	/** ContactLibrary. */
	private ContactLibrary contactLib = null;
	
	private CostTypeLibrary defaultCostTypeLib = null;
	
	/** SettingsArray. */
	private Object[][] settings = null;
	
	/** Connection. */
	private static Connection conn = null;
	
	/** Statement. */
	private Statement dbStatement = null;
	
	/** PreparedStatement. */
	private PreparedStatement psInsertSETTINGS = null;
	
	/** PreparedStatement. */
	private PreparedStatement psInsert = null;
	
	/** ResultSet. */
	private ResultSet dbQuerySETTINGS = null;
	
	/**
	 * Reads the stored status from settings row 19. Returns 2 when the query throws or finds no
	 * row, because next() is not checked and getInt then fails. closeDatabase writes 0 here as its
	 * last settings write.
	 */
	private int getDataBaseStatus(){
		int result = 2;
		try {
			dbQuerySETTINGS = dbQueryNUMBER_ID(1, 19);
			// If there is no row, getInt throws and the default 2 is kept.
			dbQuerySETTINGS.next();
			result = dbQuerySETTINGS.getInt(2);
		} catch (Exception e) {
			Log.logErr(e);
		} finally {
			// The field can still hold an earlier, already closed result set when the query itself
			// threw, so this close may run on a closed set.
			if(dbQuerySETTINGS != null) {
				try {
					dbQuerySETTINGS.close();
				} catch (Exception e) {
					Log.logErr(e);
				}
			}
		}
		return result;
	}
	
	private void setDataBaseStatus(int value){
		// Writes to the same row 19 that getDataBaseStatus reads.
		dbUpdateSettingsInt((String) settings[19][1], value);
	}
	
	/**
	 * Loads plib.activeIndex from settings row 17. On any failure the index keeps its previous
	 * value and a dialog is shown.
	 */
	private void getActiveProjectIndex() {
		try {
			dbQuerySETTINGS = dbQueryNUMBER_ID(1, 17);
			dbQuerySETTINGS.next();
			plib.activeIndex = dbQuerySETTINGS.getInt(2);
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		} finally {
			if(dbQuerySETTINGS != null) {
				try {
					dbQuerySETTINGS.close();
				} catch (Exception e) {
					Log.logErr(e);
				}
			}
		}
		
	}
	
	public void updateLicense() {
		// C.license is stored in settings row 21 as a CLOB.
		dbUpdateSettingsClob((String) settings[21][1], C.license);
	}
	
	public void updateLicenseDate() {
		dbUpdateSettingsClob((String) settings[22][1], C.licenseDate);
	}
	
	/**
	 * Rebuilds the DESCRIPTION columns of tables 7 and 11 with the current
	 * description length, truncating existing values.
	 */
	public void updateDbProjectDescriptionLength() {
		// The new length is stored before any column is touched, so it stays stored even if a
		// later step throws.
		dbUpdateSettingsInt((String) settings[30][1], C.dbProjectDescriptionLength);
		// Each table goes through DESCRIPTION_EX so DESCRIPTION can be dropped and recreated with
		// the new size without losing its values. Rows are matched on the (i_id, project_id) pair.
		try {
			ResultSet dbQuery = null;
			// 1.
			// add column
			dbStatement.executeUpdate("alter table " + tableCollection[7] + " add " + "DESCRIPTION_EX" + " " + "VARCHAR(" + C.dbProjectDescriptionLength + ")");
			// 2.
			// copy truncated descriptions into DESCRIPTION_EX
			psInsert = conn.prepareStatement("update " + tableCollection[7] + " p1" + " set description_ex = ? " + " where p1.i_id = ? and p1.project_id = ?");
			dbQuery = dbStatement.executeQuery("select i_id, project_id, description from " + tableCollection[7]);
			while (dbQuery.next()) {
				int i_id = dbQuery.getInt(1);
				int project_id = dbQuery.getInt(2);
				String description = dbQuery.getString(3);
				// Null descriptions pass through as null. With a length of 50, a 60-character
				// description keeps its first 50 characters.
				if(description != null && description.length() > C.dbProjectDescriptionLength) {
					description = description.substring(0, C.dbProjectDescriptionLength);
				}
				psInsert.setString(1, description);
				psInsert.setInt(2, i_id);
				psInsert.setInt(3, project_id);
				psInsert.executeUpdate();
			}
			psInsert.close();
			dbQuery.close();
			// 3.
			// drop column
			dbStatement.executeUpdate("alter table " + tableCollection[7] + " drop column " + "DESCRIPTION");
			// 4.
			// add column
			dbStatement.executeUpdate("alter table " + tableCollection[7] + " add " + "DESCRIPTION" + " " + "VARCHAR(" + C.dbProjectDescriptionLength + ")");
			// 5.
			// copy descriptions back into DESCRIPTION
			psInsert = conn.prepareStatement("update " + tableCollection[7] + " p1" + " set description = ? " + " where p1.i_id = ? and p1.project_id = ?");
			dbQuery = dbStatement.executeQuery("select i_id, project_id, description_ex from " + tableCollection[7]);
			while (dbQuery.next()) {
				int i_id = dbQuery.getInt(1);
				int project_id = dbQuery.getInt(2);
				String description = dbQuery.getString(3);
				// DESCRIPTION_EX already has the new size, so this cut only matters if a value is
				// longer than that.
				if(description != null && description.length() > C.dbProjectDescriptionLength) {
					description = description.substring(0, C.dbProjectDescriptionLength);
				}
				psInsert.setString(1, description);
				psInsert.setInt(2, i_id);
				psInsert.setInt(3, project_id);
				psInsert.executeUpdate();
			}
			psInsert.close();
			dbQuery.close();
			// 6.
			// drop column DESCRIPTION_EX
			dbStatement.executeUpdate("alter table " + tableCollection[7] + " drop column " + "DESCRIPTION_EX");
			
			// 7.
			// add column
			dbStatement.executeUpdate("alter table " + tableCollection[11] + " add " + "DESCRIPTION_EX" + " " + "VARCHAR(" + C.dbProjectDescriptionLength + ")");
			// 8.
			// copy truncated descriptions into DESCRIPTION_EX
			psInsert = conn.prepareStatement("update " + tableCollection[11] + " p1" + " set description_ex = ? " + " where p1.i_id = ? and p1.project_id = ?");
			dbQuery = dbStatement.executeQuery("select i_id, project_id, description from " + tableCollection[11]);
			while (dbQuery.next()) {
				int i_id = dbQuery.getInt(1);
				int project_id = dbQuery.getInt(2);
				String description = dbQuery.getString(3);
				if(description != null && description.length() > C.dbProjectDescriptionLength) {
					description = description.substring(0, C.dbProjectDescriptionLength);
				}
				psInsert.setString(1, description);
				psInsert.setInt(2, i_id);
				psInsert.setInt(3, project_id);
				psInsert.executeUpdate();
			}
			psInsert.close();
			dbQuery.close();
			// 9.
			// drop column
			dbStatement.executeUpdate("alter table " + tableCollection[11] + " drop column " + "DESCRIPTION");
			// 10.
			// add column
			dbStatement.executeUpdate("alter table " + tableCollection[11] + " add " + "DESCRIPTION" + " " + "VARCHAR(" + C.dbProjectDescriptionLength + ")");
			// 11.
			// copy descriptions back into DESCRIPTION
			psInsert = conn.prepareStatement("update " + tableCollection[11] + " p1" + " set description = ? " + " where p1.i_id = ? and p1.project_id = ?");
			dbQuery = dbStatement.executeQuery("select i_id, project_id, description_ex from " + tableCollection[11]);
			while (dbQuery.next()) {
				int i_id = dbQuery.getInt(1);
				int project_id = dbQuery.getInt(2);
				String description = dbQuery.getString(3);
				if(description != null && description.length() > C.dbProjectDescriptionLength) {
					description = description.substring(0, C.dbProjectDescriptionLength);
				}
				psInsert.setString(1, description);
				psInsert.setInt(2, i_id);
				psInsert.setInt(3, project_id);
				psInsert.executeUpdate();
			}
			psInsert.close();
			dbQuery.close();
			// 12.
			// drop column DESCRIPTION_EX
			dbStatement.executeUpdate("alter table " + tableCollection[11] + " drop column " + "DESCRIPTION_EX");
			// ------------------------------------------------------
			// adjust the lengths of the Strings
			for (int j = 0; j < getP().size(); j++) {
				getP().setDescription(j, adjustString(getP().getDescription(j), C.dbProjectDescriptionLength));
			}
			// ------------------------------------------------------
		} catch (SQLException e1) {
			Log.logErr(e1);
		}
	}
	
	public void setActiveProjectIndex(){
		// closeDatabase writes the same row 17 again, but only when activeProjectIndexChange is
		// set.
		dbUpdateSettingsInt((String) settings[17][1], plib.activeIndex);
	}
	
	/**
	 * Inserts one row of settings with the given statement.
	 */
	private void psInsertSETTINGS(PreparedStatement psInsertSETTINGS, Object[] setting) {
		// Parameter order follows the setting array: 0 and 2 are Integer, 1 and 3 are String, 4 is
		// BigDecimal, 5 is Blob, 6 is String or Clob, and 7 is Boolean. A wrong type or a null
		// Integer or Boolean throws here. The row is then not inserted, and the error is logged
		// and shown.
		try {
			psInsertSETTINGS.setInt(1, (Integer) setting[0]);
			psInsertSETTINGS.setString(2, (String) setting[1]);
			psInsertSETTINGS.setInt(3, (Integer) setting[2]);
			psInsertSETTINGS.setString(4, (String) setting[3]);
			psInsertSETTINGS.setBigDecimal(5, (BigDecimal) setting[4]);
			psInsertSETTINGS.setBlob(6, (Blob) setting[5]);
			// A String value is streamed with its character count. Anything else, including null,
			// is passed as a Clob.
			if (setting[6] instanceof String) {
				psInsertSETTINGS.setCharacterStream(7, new StringReader((String) setting[6]), ((String) setting[6]).length());
			} else {
				psInsertSETTINGS.setClob(7, (Clob) setting[6]);
			}
			psInsertSETTINGS.setBoolean(8, (Boolean) setting[7]);
			//-----------------------------------------------------------------
			psInsertSETTINGS.executeUpdate();
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error: " + e);
		}
	}
	
	/**
	 * Saves the project and all settings, then closes the connection and shuts down embedded
	 * Derby. Any exception in the outer block ends the process with exit code 0.
	 */
	public void closeDatabase(){
		try {

			// Scrollbar positions and the active specification index are copied into plib before
			// saveProject, so they are saved with the active project.
			plib.setScrollbarPositionSpecification(plib.activeIndex, getP().getScrollbarPosition(0));
			plib.setScrollbarPositionCostTypeLibrary(plib.activeIndex, getP().getCostTypeLibrary().getScrollbarPosition(0));
			plib.setScrollbarPositionCostGroupLibrary(plib.activeIndex, getP().getCostGroupLibrary().getScrollbarPosition(0));
			plib.setActiveIndexSpecification(plib.activeIndex, getP().activeIndex);
			
			this.saveProject();
			
			// store changed column widths in the database
			try {
				// The outer bound comes from GeneralData.columnWidthCollection, but the estimator
				// arrays are indexed with the same j. Both must have the same length.
				for (int j = 0; j < GeneralData.columnWidthCollection.length; j++) {
					for (int i = 0; i < estimator.columnWidthCollectionArrays[j].length; i++) {
						// Only widths flagged as changed are written. The row is keyed by column
						// index i and collection name.
						if(estimator.columnWidthCollectionArraysChange[j][i]) {
							StringBuilder updateSql = new StringBuilder("update ");
							updateSql.append(tableCollection[0]);
							updateSql.append(" set WIDTH = ");
							updateSql.append(estimator.columnWidthCollectionArrays[j][i]);
							updateSql.append(" where NUMBER_ID = ");
							updateSql.append(i);
							updateSql.append(" AND NAME = '");
							updateSql.append(GeneralData.columnWidthCollection[j]);
							updateSql.append("'");
							dbStatement.executeUpdate(updateSql.toString());
						}
					}
				}
			} catch (Exception e) {
				Log.logErr(e);
				JOptionPane.showMessageDialog(estimator, "Error");
			}
			if (estimator.decimalNotationChange) {
				dbUpdateSettingsBoolean((String) settings[0][1], GeneralData.decimalNotation);
			}
			if (estimator.languageChange) {
				dbUpdateSettingsString((String) settings[1][1], GeneralData.language);
			}
			if (estimator.logoChange) {
				dbUpdateSettingsBlob((String) settings[2][1], GeneralData.logo);
			}
			if (estimator.minxLogoChange) {
				dbUpdateSettingsInt((String) settings[3][1], GeneralData.minxLogo);
			}
			if (estimator.minyLogoChange) {
				dbUpdateSettingsInt((String) settings[4][1], GeneralData.minyLogo);
			}
			if (getP().isScrollbarPositionChange() ) {
				dbUpdateSettingsInt((String) settings[5][1], getP().getScrollbarPosition(1));
				dbUpdateSettingsInt((String) settings[6][1], getP().getScrollbarPosition(2));
			}
			if (plib.isScrollbarPositionChange()) {
				dbUpdateSettingsInt((String) settings[7][1], plib.getScrollbarPosition(0));
			}
			if (defaultCostTypeLib.isScrollbarPositionChange()) {
				dbUpdateSettingsInt((String) settings[8][1], defaultCostTypeLib.getScrollbarPosition(0));
			}
			if (defaultCostTypeLib.getCostGroupLibrary().isScrollbarPositionChange()) {
				dbUpdateSettingsInt((String) settings[9][1], defaultCostTypeLib.getCostGroupLibrary().getScrollbarPosition(0));
			}
			if (pcs.isScrollbarPositionChange()) {
				dbUpdateSettingsInt((String) settings[10][1], pcs.getScrollbarPosition(0));
				dbUpdateSettingsInt((String) settings[11][1], pcs.getScrollbarPosition(1));
				dbUpdateSettingsInt((String) settings[12][1], pcs.getScrollbarPosition(2));
			}
			if (contactLib.isScrollbarPositionChange()) {
				dbUpdateSettingsInt((String) settings[13][1], contactLib.getScrollbarPosition(0));
			}
			if (estimator.scrollbarPositionHelpChange) {
				dbUpdateSettingsInt((String) settings[14][1], estimator.scrollbarPositionHelp);
			}
			if (estimator.buttonStatusChange) {
				dbUpdateSettingsBoolean((String) settings[15][1], estimator.buttonStatus);
			}
			if (estimator.activeProjectIndexChange) {
				dbUpdateSettingsInt((String) settings[17][1], plib.activeIndex);
			}
			if (estimator.activeComputeProjectIndexChange) {
				dbUpdateSettingsInt((String) settings[20][1], estimator.activeComputeProjectIndex);
			}
			// Divider locations and the active indices are written on every close, without a
			// change flag.
			dbUpdateSettingsInt((String) settings[23][1], estimator.estimatorFrameDividerLocation0);
			dbUpdateSettingsInt((String) settings[24][1], estimator.estimatorFrameDividerLocation1);
			dbUpdateSettingsInt((String) settings[25][1], estimator.copySubstantiationFrameDividerLocation0);
			dbUpdateSettingsInt((String) settings[26][1], estimator.copySubstantiationFrameDividerLocation1);
			dbUpdateSettingsInt((String) settings[27][1], estimator.activeProjectCopyIndex);
			dbUpdateSettingsInt((String) settings[28][1], pcs.activeIndex);
			if (estimator.experimentalProposalNumberChange1) {
				dbUpdateSettingsString((String) settings[31][1], estimator.experimentalProposalNumber1);
			}
			if (estimator.experimentalProposalNumberChange2) {
				dbUpdateSettingsString((String) settings[32][1], estimator.experimentalProposalNumber2);
			}
			if (estimator.experimentalProposalNumberChange3) {
				dbUpdateSettingsString((String) settings[33][1], estimator.experimentalProposalNumber3);
			}
			if (estimator.experimentalProposalDescriptionChange1) {
				dbUpdateSettingsString((String) settings[34][1], estimator.experimentalProposalDescription1);
			}
			if (estimator.experimentalProposalDescriptionChange2) {
				dbUpdateSettingsString((String) settings[35][1], estimator.experimentalProposalDescription2);
			}
			if (estimator.experimentalProposalDescriptionChange3) {
				dbUpdateSettingsString((String) settings[36][1], estimator.experimentalProposalDescription3);
			}
			if (estimator.experimentalProposalUnitChange1) {
				dbUpdateSettingsString((String) settings[37][1], estimator.experimentalProposalUnit1);
			}
			if (estimator.experimentalProposalPricePerUnitChange2) {
				dbUpdateSettingsString((String) settings[38][1], estimator.experimentalProposalUnit2);
			}
			if (estimator.experimentalProposalUnitChange3) {
				dbUpdateSettingsString((String) settings[39][1], estimator.experimentalProposalUnit3);
			}
			if (estimator.experimentalProposalQuantityChange1) {
				dbUpdateSettingsString((String) settings[40][1], estimator.experimentalProposalQuantity1);
			}
			if (estimator.experimentalProposalQuantityChange2) {
				dbUpdateSettingsString((String) settings[41][1], estimator.experimentalProposalQuantity2);
			}
			if (estimator.experimentalProposalQuantityChange3) {
				dbUpdateSettingsString((String) settings[42][1], estimator.experimentalProposalQuantity3);
			}
			if (estimator.experimentalProposalPricePerUnitChange1) {
				dbUpdateSettingsString((String) settings[43][1], estimator.experimentalProposalPricePerUnit1);
			}
			if (estimator.experimentalProposalTotalPriceChange2) {
				dbUpdateSettingsString((String) settings[44][1], estimator.experimentalProposalPricePerUnit2);
			}
			if (estimator.experimentalProposalPricePerUnitChange3) {
				dbUpdateSettingsString((String) settings[45][1], estimator.experimentalProposalPricePerUnit3);
			}
			if (estimator.experimentalProposalTotalPriceChange1) {
				dbUpdateSettingsString((String) settings[46][1], estimator.experimentalProposalTotalPrice1);
			}
			if (estimator.experimentalProposalTotalPriceChange2) {
				dbUpdateSettingsString((String) settings[47][1], estimator.experimentalProposalTotalPrice2);
			}
			if (estimator.experimentalProposalTotalPriceChange3) {
				dbUpdateSettingsString((String) settings[48][1], estimator.experimentalProposalTotalPrice3);
			}
			if (estimator.experimentalProposalContractSumChange) {
				dbUpdateSettingsString((String) settings[49][1], estimator.experimentalProposalContractSum);
			}
			if (estimator.experimentalProposalCurrencyChange) {
				dbUpdateSettingsString((String) settings[50][1], estimator.experimentalProposalCurrency);
			}
			if (estimator.experimentalProposalDoneAtChange) {
				dbUpdateSettingsString((String) settings[51][1], estimator.experimentalProposalDoneAt);
			}
			if (estimator.wordWrapChange) {
				dbUpdateSettingsBoolean((String) settings[52][1], estimator.wordWrap);
			}
			dbUpdateSettingsInt((String) settings[53][1], estimator.proposalFrameDividerLocation0);
			dbUpdateSettingsInt((String) settings[54][1], estimator.proposalFrameDividerLocation1);
			if (estimator.htmlProposalLibraryForView.isScrollbarPositionChange()) {
				dbUpdateSettingsInt((String) settings[55][1], estimator.htmlProposalLibraryForView.getScrollbarPosition(0));
				dbUpdateSettingsInt((String) settings[56][1], estimator.htmlProposalLibraryForView.getScrollbarPosition(1));
				dbUpdateSettingsInt((String) settings[57][1], estimator.htmlProposalLibraryForView.getScrollbarPosition(2));
			}
			dbUpdateSettingsInt((String) settings[58][1], estimator.s0ProposalLibrary);
			dbUpdateSettingsInt((String) settings[59][1], estimator.s1ProposalLibrary);
			dbUpdateSettingsInt((String) settings[60][1], defaultCostTypeLib.activeIndex);
			dbUpdateSettingsInt((String) settings[61][1], defaultCostTypeLib.getCostGroupLibrary().activeIndex);
			dbUpdateSettingsBoolean((String) settings[62][1], estimator.numberStringActive);
			dbUpdateSettingsBoolean((String) settings[63][1], estimator.makeSumSubsEqualToSpecification);
			dbUpdateSettingsBoolean((String) settings[64][1], estimator.isDimPad);
			// Status 0 is written after every other setting, so it is reached only if nothing
			// above threw.
			setDataBaseStatus(0);
			// ------------------------------------------------------------------------
			dbStatement.close();
			// The connection is closed before shutdown, and the static connection is not reopened
			// here.
			conn.close();
			// ------------------------------------------------------------------------
			// shutdown embedded derby; a normal shutdown ends with SQLState XJ015
			// the shutdown=true attribute shuts down Derby
			if ("org.apache.derby.jdbc.EmbeddedDriver".equals("org.apache.derby.jdbc.EmbeddedDriver")) {
				boolean gotSQLExc = false;
				try {
					// On success this call throws instead of returning. Returning normally, or any
					// other SQLState, leaves gotSQLExc false.
					DriverManager.getConnection("jdbc:derby:;shutdown=true");
				} catch (SQLException se) {
					if (se.getSQLState().equals("XJ015")) {
						gotSQLExc = true;
					}
				}
				if (!gotSQLExc)
					Log.log("Database did not shut down normally");
			}
			
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
			// The process exits even though the connection may still be open.
			System.exit(0);
		}
	}
	
}
