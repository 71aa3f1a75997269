package com.cymetec.lib;

import com.cymetec.gui.C;
import com.cymetec.lib.libraries.ContactLibrary;
import com.cymetec.lib.libraries.CostTypeLibrary;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectData;
import com.cymetec.lib.libraries.ProjectLibrary;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

/**
 * Table indexes used with tableCollection and the other collections: 0 column widths, 1 settings,
 * 2 project library, 13 contacts. tableCollection, columnCollection, dataTypeCollection and
 * primaryKeyCollection are parallel, so entry i of each describes the same table.
 */
public class Database {

	// this class gets and stores main data to the Derby database
	private C estimator = null;
	private ProjectLibrary plib = null;
	private Project pcs = null;
	private ContactLibrary contactLib = null;
	private CostTypeLibrary defaultCostTypeLib = null;
	private Object[][] settings = null;
	private static Connection conn = null; // the connection can be reopened
	private Statement dbStatement = null;
	/**
	 * The prepared statements and result sets are fields reused across steps. Each is closed after
	 * the step that uses it.
	 */
	private PreparedStatement psInsertCOLUMNWIDTH = null;
	private PreparedStatement psInsertSETTINGS = null;
	private PreparedStatement psInsertPROJECTLIBRARY = null;
	private ResultSet dbQueryCOLUMNWIDTH = null;
	private ResultSet dbQuerySETTINGS = null;
	private ResultSet dbQueryPROJECTLIBRARY = null;

	/**
	 * Steps run in a fixed order: build the default settings, connect, check the stored version,
	 * create missing tables and columns, insert missing default rows, then overwrite the in-memory
	 * state with what the database holds.
	 */
	public void openDatabase() {

		// Builds the settings rows from the current in-memory values before the database is read,
		// so estimator, plib, pcs, contactLib and defaultCostTypeLib must already be set or this
		// throws before any connection is made. Each row's position must equal its NUMBER_ID,
		// because the load code below looks rows up as settings[k][1]. These values are only used
		// as defaults for rows the SETTINGS table lacks.
		settings = new Object[][] {

				// per row: NUMBER_ID, NAME, NUMBER_VALUE, STRING_VALUE, (unset),
				// ICON_VALUE, CLOB_VALUE, BOOLEAN_VALUE
				{ 0, "decimalNotation", 0, null, null, null, null, GeneralData.decimalNotation },
				{ 1, "language", 0, "English", null, null, null, false },
				{ 2, "logo", 0, null, null, null, null, false },
				{ 3, "minxLogo", GeneralData.minxLogo, null, null, null, null, false },
				{ 4, "minyLogo", GeneralData.minyLogo, null, null, null, null, false },
				{ 5, "scrollbarPositionEstimator1", getP().getScrollbarPosition(1), null, null, null, null, false },
				{ 6, "scrollbarPositionEstimator2", getP().getScrollbarPosition(2), null, null, null, null, false },
				{ 7, "scrollbarPositionProjectLibrary0", plib.getScrollbarPosition(0), null, null, null, null, false },
				{ 8, "scrollbarPositionDefaultCostTypeLibrary0", defaultCostTypeLib.getScrollbarPosition(0), null, null,
						null, null, false },
				{ 9, "scrollbarPositionDefaultCostGroupLibrary0",
						defaultCostTypeLib.getCostGroupLibrary().getScrollbarPosition(0), null, null, null, null, false },
				{ 10, "scrollbarPositionCopySubstantiation0", pcs.getScrollbarPosition(0), null, null, null, null, false },
				{ 11, "scrollbarPositionCopySubstantiation1", pcs.getScrollbarPosition(1), null, null, null, null, false },
				{ 12, "scrollbarPositionCopySubstantiation2", pcs.getScrollbarPosition(2), null, null, null, null, false },
				{ 13, "scrollbarPositionContactLibrary0", contactLib.getScrollbarPosition(0), null, null, null, null,
						false },
				{ 14, "scrollbarPositionHelp", estimator.scrollbarPositionHelp, null, null, null, null, false },
				{ 15, "buttonStatus", 0, null, null, null, null, true },
				{ 16, "databaseApplicationVersion", 0, null, null, null, null, false },
				{ 17, "plibActiveIndex", plib.activeIndex, null, null, null, null, false },
				{ 18, "disclaimer", 0, null, null, null, null, false },
				{ 19, "databaseStatus", 0, null, null, null, null, false },
				{ 20, "activeBuildProjectIndex", estimator.activeComputeProjectIndex, null, null, null, null, false },
				{ 21, "license", 0, null, null, null, C.license, false },
				{ 22, "licenseDate", 0, null, null, null, C.licenseDate, false },
				{ 23, "estimatorFrameDividerLocation0", estimator.estimatorFrameDividerLocation0, null, null, null, null,
						false },
				{ 24, "estimatorFrameDividerLocation1", estimator.estimatorFrameDividerLocation1, null, null, null, null,
						false },
				{ 25, "copySubstantiationFrameDividerLocation0", estimator.copySubstantiationFrameDividerLocation0, null,
						null, null, null, false },
				{ 26, "copySubstantiationFrameDividerLocation1", estimator.copySubstantiationFrameDividerLocation1, null,
						null, null, null, false },
				{ 27, "activeProjectCopyIndex", estimator.activeProjectCopyIndex, null, null, null, null, false },
				{ 28, "pcsActiveIndex", pcs.activeIndex, null, null, null, null, false },
				{ 29, "licenseNumberOfDaysLeft", 0, null, null, null, null, false },
				{ 30, "dbProjectDescriptionLength", C.dbProjectDescriptionLength, null, null, null, null, false },
				{ 31, "experimentalProposalNumber1", 0, estimator.experimentalProposalNumber1, null, null, null, false },
				{ 32, "experimentalProposalNumber2", 0, estimator.experimentalProposalNumber2, null, null, null, false },
				{ 33, "experimentalProposalNumber3", 0, estimator.experimentalProposalNumber3, null, null, null, false },
				{ 34, "experimentalProposalDescription1", 0, estimator.experimentalProposalDescription1, null, null,
						null, false },
				{ 35, "experimentalProposalDescription2", 0, estimator.experimentalProposalDescription2, null, null,
						null, false },
				{ 36, "experimentalProposalDescription3", 0, estimator.experimentalProposalDescription3, null, null,
						null, false },
				{ 37, "experimentalProposalUnit1", 0, estimator.experimentalProposalUnit1, null, null, null, false },
				{ 38, "experimentalProposalUnit2", 0, estimator.experimentalProposalUnit2, null, null, null, false },
				{ 39, "experimentalProposalUnit3", 0, estimator.experimentalProposalUnit3, null, null, null, false },
				{ 40, "experimentalProposalQuantity1", 0, estimator.experimentalProposalQuantity1, null, null, null,
						false },
				{ 41, "experimentalProposalQuantity2", 0, estimator.experimentalProposalQuantity2, null, null, null,
						false },
				{ 42, "experimentalProposalQuantity3", 0, estimator.experimentalProposalQuantity3, null, null, null,
						false },
				{ 43, "experimentalProposalPricePerUnit1", 0, estimator.experimentalProposalPricePerUnit1, null, null,
						null, false },
				{ 44, "experimentalProposalPricePerUnit2", 0, estimator.experimentalProposalPricePerUnit2, null, null,
						null, false },
				{ 45, "experimentalProposalPricePerUnit3", 0, estimator.experimentalProposalPricePerUnit3, null, null,
						null, false },
				{ 46, "experimentalProposalTotalPrice1", 0, estimator.experimentalProposalTotalPrice1, null, null,
						null, false },
				{ 47, "experimentalProposalTotalPrice2", 0, estimator.experimentalProposalTotalPrice2, null, null,
						null, false },
				{ 48, "experimentalProposalTotalPrice3", 0, estimator.experimentalProposalTotalPrice3, null, null,
						null, false },
				{ 49, "experimentalProposalContractSum", 0, estimator.experimentalProposalContractSum, null, null,
						null, false },
				{ 50, "experimentalProposalCurrency", 0, estimator.experimentalProposalCurrency, null, null, null,
						false },
				{ 51, "experimentalProposalDoneAt", 0, estimator.experimentalProposalDoneAt, null, null, null, false },
				{ 52, "wordWrap", 0, null, null, null, null, estimator.wordWrap },
				{ 53, "proposalFrameDividerLocation0", estimator.proposalFrameDividerLocation0, null, null, null, null,
						false },
				{ 54, "proposalFrameDividerLocation1", estimator.proposalFrameDividerLocation1, null, null, null, null,
						false },
				{ 55, "scrollbarPositionProposalLibrary0",
						estimator.htmlProposalLibraryForView.getScrollbarPosition(0),
						null, null, null, null, false },
				{ 56, "scrollbarPositionProposalLibrary1",
						estimator.htmlProposalLibraryForView.getScrollbarPosition(1),
						null, null, null, null, false },
				{ 57, "scrollbarPositionProposalLibrary2",
						estimator.htmlProposalLibraryForView.getScrollbarPosition(2),
						null, null, null, null, false },
				{ 58, "s0ProposalLibrary", estimator.s0ProposalLibrary, null, null, null, null, false },
				{ 59, "s1ProposalLibrary", estimator.s1ProposalLibrary, null, null, null, null, false },
				{ 60, "defaultCostTypeActiveIndex", estimator.defaultCostTypeLib.activeIndex, null, null, null, null,
						false },
				{ 61, "defaultCostGroupActiveIndex", estimator.defaultCostTypeLib.getCostGroupLibrary().activeIndex, null,
						null, null, null, false },
				{ 62, "numberStringActive", 0, null, null, null, null, estimator.numberStringActive },
				{ 63, "makeSumSubsEqualToSpecification", 0, null, null, null, null,
						estimator.makeSumSubsEqualToSpecification },
				{ 64, "dimpad", 0, null, null, null, null, estimator.isDimPad } };

		// make a copy of the settings matrix
		Object[][] settings2 = new Object[settings.length][settings[0].length];
		// Each row becomes a new array. The element objects themselves are shared with the
		// original rows.
		for (int i = 0; i < settings.length; i++) {
			for (int k = 0; k < settings[0].length; k++) {
				settings2[i][k] = settings[i][k];
			}
		}
		settings = settings2;

		// turn off the Derby log file
		System.setProperty("derby.stream.error.method", "com.cymetec.lib.Database.disableDerbyLogFile");

		// set the page cache size
		System.setProperty("derby.storage.pageCacheSize", "4M");

		try {
			// conn is static, so a later call finds it already set. That branch loads the embedded
			// driver class explicitly before reconnecting with the same URL. create=true creates
			// the database when absent, and upgrade=true upgrades an older on-disk format.
			if (conn == null) {
				conn = DriverManager.getConnection("jdbc:derby:DB;create=true;upgrade=true", "dbuser",
						"<DB_PASSWORD>");
			} else {
				final String driver = "org.apache.derby.jdbc.EmbeddedDriver";
				Class.forName(driver).newInstance();
				conn = DriverManager.getConnection("jdbc:derby:DB;create=true;upgrade=true", "dbuser",
						"<DB_PASSWORD>");
			}

			// create a Statement instance for processing the commands
			dbStatement = conn.createStatement();

		} catch (Exception e) {
			Log.logErr(e);
			// On a connection failure with an open connection, it is closed and the application
			// exits. The exit in finally happens whether or not the close succeeds.
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception e2) {
					Log.logErr(e2);
				} finally {
					System.exit(0);
				}
			}
		}

		// Check database version
		boolean dataBaseOk = false;
		ResultSet dbQuery = null;
		try {
			// The schema is set first so the unqualified table names used below resolve to APP.
			dbStatement.executeUpdate("set current schema = 'APP'");
			// enable built-in authentication for the database
			dbStatement.executeUpdate(
					"CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.authentication.provider', 'BUILTIN')");
			dbStatement.executeUpdate(
					"CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.connection.requireAuthentication', 'true')");
			dbStatement.executeUpdate(
					"CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.user.dbuser', '<DB_PASSWORD>')");
			dbStatement.executeUpdate(
					"CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.database.fullAccessUsers', 'dbuser')");
			dbStatement.executeUpdate(
					"CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.database.defaultConnectionMode', 'fullAccess')");

			// The version is read from the row named by settings[16][1]; column 4 is STRING_VALUE.
			// Only the first row is examined.
			dbQuery = dbQuerySettings((String) settings[16][1]);
			if (dbQuery != null) {
				while (dbQuery.next()) {
					estimator.databaseApplicationVersion = dbQuery.getString(4);
					// The check fails if the stored version is null or differs from
					// estimator.version.
					if (!(estimator.databaseApplicationVersion == null) && estimator.databaseApplicationVersion.equals(estimator.version)) {
						dataBaseOk = true;
					}
					break;
				}
			} else {
				dataBaseOk = false;
			}

		} catch (Exception e) {
			// new database
			dataBaseOk = false;
		} finally {
			if (dbQuery != null) {
				try {
					dbQuery.close();
				} catch (Exception e) {
				}
			}
		}

		try {

			for (int i = 0; i < tableCollection.length; i++) {

				// The update has the condition 1=3, so it matches no rows and changes nothing; it
				// only succeeds when the table and its first column exist.
				if (chk4Table(conn, "update " + tableCollection[i] + " set " + columnCollection[i][0] + " = 0 where 1=3")) {
					// table does exist, continue
				} else {
					// table does not exist, create table
					Log.log(" . . . . creating table " + tableCollection[i]);
					// Produces, for example with columns A INT, B VARCHAR(10) and key A: "CREATE
					// TABLE T (A INT, B VARCHAR(10),  PRIMARY KEY (A)) ". Each column ends with ",
					// ", which is why PRIMARY KEY can follow it directly.
					StringBuilder create = new StringBuilder(new StringBuilder("CREATE TABLE ").append(tableCollection[i])
							.append(" (").toString());
					for (int m = 0; m < columnCollection[i].length; m++) {
						create.append(new StringBuilder(String.valueOf(columnCollection[i][m])).append(" ")
								.append(dataTypeCollection[i][m]).append(", ").toString());
					}
					create.append(" PRIMARY KEY (");
					for (int m = 0; m < primaryKeyCollection[i].length; m++) {
						create.append(primaryKeyCollection[i][m]);
						if (m < primaryKeyCollection[i].length - 1) {
							create.append(", ");
						}
					}
					create.append(")) ");
					dbStatement.execute(create.toString());

					// table was created, fill with default values
					try {
						// PROJECTLIBRARY
						if (i == 2) {
							// Only the project library table is seeded when it is first created,
							// using whatever projects plib holds in memory at that moment.
							psInsertPROJECTLIBRARY = createInsertPreparedStatement(2);
							for (int m = 0; m < plib.size(); m++) {
								executeSetProjectLibrary(psInsertPROJECTLIBRARY, plib.get(m), true);
							}
						}
					} catch (Exception e) {
						Log.logErr(e);
						JOptionPane.showMessageDialog(estimator, "Error");
					} finally {
						if (psInsertPROJECTLIBRARY != null) {
							try {
								psInsertPROJECTLIBRARY.close();
							} catch (Exception e) {
								Log.logErr(e);
							}
						}
					}
				}
			}

			// Check if all columns of every table exists, if not add them
			// programatically.
			for (int i = 0; i < tableCollection.length; i++) {
				for (int m = 0; m < columnCollection[i].length; m++) {
					// Missing columns are added with their declared type; columns that already
					// exist keep their stored type.
					if (!checkIfColumnExists(tableCollection[i], columnCollection[i][m])) {
						Log.log("Error: in table " + tableCollection[i] + " column " + columnCollection[i][m]
								+ " does not exist");
						dbStatement.executeUpdate("alter table " + tableCollection[i] + " add " + columnCollection[i][m]
								+ " " + dataTypeCollection[i][m]); // add a new
																	// column to
						// a table
					}
				}
			}

			// if there are new frames with a unique name, then they should be
			// added to the columnWidth filed, if this field has no columns
			// within the table COLUMNWIDTH
			int prevCounter = 0;

			// initialise psInsertCOLUMNWIDTH
			psInsertCOLUMNWIDTH = createInsertPreparedStatement(0);

			// prevCounter walks columnWidthCollectionArrays alongside
			// GeneralData.columnWidthCollection. Both must have the same length and order.
			for (String frameTable : GeneralData.columnWidthCollection) {

				int mMax = 0;

				mMax = estimator.columnWidthCollectionArrays[prevCounter].length;

				for (int m = 0; m < mMax; m++) {
					psInsertCOLUMNWIDTH.setInt(1, m);
					psInsertCOLUMNWIDTH.setString(2, frameTable);

					// check in table of width exists the frame name frameTable
					dbQueryCOLUMNWIDTH = dbStatement.executeQuery(
							"select NUMBER_ID, NAME, WIDTH from " + tableCollection[0] + " where NUMBER_ID = " + m + " and NAME = '" + frameTable + "'");
					// A missing (NUMBER_ID, NAME) width row is inserted with the in-memory default
					// width. It is also flagged as changed in columnWidthCollectionArraysChange.
					if (!dbQueryCOLUMNWIDTH.next()) {

						// row not present, add row to table

						psInsertCOLUMNWIDTH.setInt(1, m);
						psInsertCOLUMNWIDTH.setString(2, frameTable);
						psInsertCOLUMNWIDTH.setInt(3, estimator.columnWidthCollectionArrays[prevCounter][m]);
						psInsertCOLUMNWIDTH.executeUpdate();

						Log.log("Row " + frameTable + " added to " + tableCollection[0] + " table");

						// set that there is a change
						estimator.columnWidthCollectionArraysChange[prevCounter][m] = true;
					}

					dbQueryCOLUMNWIDTH.close();
				}
				prevCounter++;
			}
			psInsertCOLUMNWIDTH.close();

			// Check if there are no inconsistent rows within one table, if so
			// then delete
			dbQuerySETTINGS = dbQuery(1);
			// A stored settings row survives only if both its NUMBER_ID and its NAME match a row
			// of settings. For example, a row (5, "language") is deleted because id 5 is
			// scrollbarPositionEstimator1. Ids are only collected here and are deleted after the
			// result set is closed.
			ArrayList<Integer> numberList = new ArrayList<Integer>();
			while (dbQuerySETTINGS.next()) {
				int databaseNumber = dbQuerySETTINGS.getInt(1);
				String databaseName = dbQuerySETTINGS.getString(2);

				boolean flag = false;
				for (int i = 0; i < settings.length; i++) {
					// NUMBER_ID is stored as an Integer in the matrix, so the cast unboxes it for
					// the comparison.
					if ((int) settings[i][0] == databaseNumber && ((String) settings[i][1]).equals(databaseName)) {
						flag = true;
						break;
					}
				}
				if (!flag) {
					numberList.add(databaseNumber);
					Log.log("delete inconsistent row: " + databaseNumber + " name: " + databaseName);
				}
			}
			dbQuerySETTINGS.close();

			// delete rows that are inconsistent
			for (int i = 0; i < numberList.size(); i++) {
				deleteNUMBER_ID(1, numberList.get(i));
			}

			// SETTINGS
			psInsertSETTINGS = createInsertPreparedStatement(1);

			// Only NUMBER_IDs that are absent get inserted. Existing rows are never overwritten,
			// so stored values win over the in-memory defaults.
			for (int i = 0; i < settings.length; i++) {
				// One query per settings row checks whether its NUMBER_ID is already stored.
				dbQuerySETTINGS = dbQueryNUMBER_ID(1, (int) settings[i][0]); // check
																				// if
																				// the
																				// number
																				// id
																				// exists
				if (!dbQuerySETTINGS.next()) {
					psInsertSETTINGS(psInsertSETTINGS, settings[i]);
				}
				dbQuerySETTINGS.close();
			}
			psInsertSETTINGS.close();

			// query the columnWidth table if the entries are the same as the static String[]'s,
			// check to avoid database inconsistencies
			// if so then overwrite
			// since dbQueryCOLUMNWIDTH now is directly 
			// used for loading the estimator.columnWidthCollectionArrays
			// no following load will be necessary
			dbQueryCOLUMNWIDTH = dbQuery(0);
			while (dbQueryCOLUMNWIDTH.next()) {
				String s = dbQueryCOLUMNWIDTH.getString(2);
				for (int i = 0; i < GeneralData.columnWidthCollection.length; i++) {
					// Stored widths whose NUMBER_ID is at or past the array length, or whose name
					// is not in the collection, are ignored.
					if (s.equals(GeneralData.columnWidthCollection[i]) && (dbQueryCOLUMNWIDTH.getInt(1) < estimator.columnWidthCollectionArrays[i].length)) {
						estimator.columnWidthCollectionArrays[i][dbQueryCOLUMNWIDTH.getInt(1)] = dbQueryCOLUMNWIDTH.getInt(3);	
					}
				}
			}
			dbQueryCOLUMNWIDTH.close();
			
									
			// create the default Cost Type Library
			loadDefaultCostTypeLibrary();

			// Rows are dispatched by NAME, not by NUMBER_ID. Columns read: 3 NUMBER_VALUE, 4
			// STRING_VALUE, 6 ICON_VALUE, 7 CLOB_VALUE, 8 BOOLEAN_VALUE. Rows 18, 19 and 29 assign
			// nothing.
			dbQuerySETTINGS = dbQuery(1);
			while (dbQuerySETTINGS.next()) {
				String name = dbQuerySETTINGS.getString(2);
				int number = dbQuerySETTINGS.getInt(3);
				String string = dbQuerySETTINGS.getString(4);
				Blob Blob = dbQuerySETTINGS.getBlob(6);
				Clob Clob = dbQuerySETTINGS.getClob(7);
				boolean boolean_ = dbQuerySETTINGS.getBoolean(8);

				if (name.equals((String) settings[0][1])) {

					GeneralData.decimalNotation = boolean_;

					//// define the decimal notation for numbers
					if (GeneralData.decimalNotation) {
						// Locale.setDefault changes number formatting for the whole JVM. true
						// gives US (decimal point), false gives German (decimal comma).
						Locale.setDefault(Locale.US); // make .
					} else {
						Locale.setDefault(Locale.GERMAN); // make ,
					}

				} else if (name.equals((String) settings[1][1])) {

					// define language
					estimator.setLanguage(string);
					// The menu bar is rebuilt after the language is set, so its labels use the new
					// language.
					estimator.menu.initializeMenuBar(estimator);

				} else if (name.equals((String) settings[2][1])) {

					// define logo
					if (Blob != null) {
						// The logo is replaced only when a blob is stored. ImageIO.read returns
						// null when no reader recognises the bytes, which leaves the logo null.
						GeneralData.logo = ImageIO.read(Blob.getBinaryStream());
					}

				} else if (name.equals((String) settings[3][1])) {
					GeneralData.minxLogo = number; // this is the most left
													// minimum position the
													// logo should be.

				} else if (name.equals((String) settings[4][1])) {
					GeneralData.minyLogo = number; // this is the most low
													// position
					// the logo should be.

				} else if (name.equals((String) settings[5][1])) {

					getP().setScrollbarPosition(1, number);

				} else if (name.equals((String) settings[6][1])) {

					getP().setScrollbarPosition(2, number);

				} else if (name.equals((String) settings[7][1])) {

					plib.setScrollbarPosition(0, number);

				} else if (name.equals((String) settings[8][1])) {

					defaultCostTypeLib.setScrollbarPosition(0, number);

				} else if (name.equals((String) settings[9][1])) {

					defaultCostTypeLib.getCostGroupLibrary().setScrollbarPosition(0, number);

				} else if (name.equals((String) settings[10][1])) {

					pcs.setScrollbarPosition(0, number);

				} else if (name.equals((String) settings[11][1])) {

					pcs.setScrollbarPosition(1, number);

				} else if (name.equals((String) settings[12][1])) {

					pcs.setScrollbarPosition(2, number);
				} else if (name.equals((String) settings[13][1])) {

					contactLib.setScrollbarPosition(0, number);

				} else if (name.equals((String) settings[14][1])) {

					estimator.scrollbarPositionHelp = number;

				} else if (name.equals((String) settings[15][1])) {
					estimator.buttonStatus = boolean_;

				} else if (name.equals((String) settings[16][1])) {

					estimator.databaseApplicationVersion = string;

				} else if (name.equals((String) settings[17][1])) {

					plib.activeIndex = number;

				} else if (name.equals((String) settings[20][1])) {

					estimator.activeComputeProjectIndex = number;

				} else if (name.equals((String) settings[21][1])) {
					C.license = clobToString(Clob);

				} else if (name.equals((String) settings[22][1])) {
					C.licenseDate = clobToString(Clob);

				} else if (name.equals((String) settings[23][1])) {
					// in this case the estimatorFrameDividerLocation could be
					// out of range
					estimator.estimatorFrameDividerLocation0 = number;

				} else if (name.equals((String) settings[24][1])) {
					// in this case the estimatorFrameDividerLocation could be
					// out of range
					estimator.estimatorFrameDividerLocation1 = number;

				} else if (name.equals((String) settings[25][1])) {
					// in this case the copySubstantiationFrameDividerLocation
					// could be out of range
					estimator.copySubstantiationFrameDividerLocation0 = number;

				} else if (name.equals((String) settings[26][1])) {
					// in this case the copySubstantiationFrameDividerLocation
					// could be out of range
					estimator.copySubstantiationFrameDividerLocation1 = number;

				} else if (name.equals((String) settings[27][1])) {
					estimator.activeProjectCopyIndex = number;

				} else if (name.equals((String) settings[28][1])) {
					pcs.activeIndex = number;

				} else if (name.equals((String) settings[29][1])) {
					// licenseNumberOfDaysLeft is not loaded here

				} else if (name.equals((String) settings[30][1])) {
					C.dbProjectDescriptionLength = number;

				} else if (name.equals((String) settings[31][1])) {
					estimator.experimentalProposalNumber1 = string;
				} else if (name.equals((String) settings[32][1])) {
					estimator.experimentalProposalNumber2 = string;
				} else if (name.equals((String) settings[33][1])) {
					estimator.experimentalProposalNumber3 = string;
				} else if (name.equals((String) settings[34][1])) {
					estimator.experimentalProposalDescription1 = string;
				} else if (name.equals((String) settings[35][1])) {
					estimator.experimentalProposalDescription2 = string;
				} else if (name.equals((String) settings[36][1])) {
					estimator.experimentalProposalDescription3 = string;
				} else if (name.equals((String) settings[37][1])) {
					estimator.experimentalProposalUnit1 = string;
				} else if (name.equals((String) settings[38][1])) {
					estimator.experimentalProposalUnit2 = string;
				} else if (name.equals((String) settings[39][1])) {
					estimator.experimentalProposalUnit3 = string;

				} else if (name.equals((String) settings[40][1])) {
					estimator.experimentalProposalQuantity1 = string;
				} else if (name.equals((String) settings[41][1])) {
					estimator.experimentalProposalQuantity2 = string;
				} else if (name.equals((String) settings[42][1])) {
					estimator.experimentalProposalQuantity3 = string;
				} else if (name.equals((String) settings[43][1])) {
					estimator.experimentalProposalPricePerUnit1 = string;
				} else if (name.equals((String) settings[44][1])) {
					estimator.experimentalProposalPricePerUnit2 = string;
				} else if (name.equals((String) settings[45][1])) {
					estimator.experimentalProposalPricePerUnit3 = string;
				} else if (name.equals((String) settings[46][1])) {
					estimator.experimentalProposalTotalPrice1 = string;
				} else if (name.equals((String) settings[47][1])) {
					estimator.experimentalProposalTotalPrice2 = string;
				} else if (name.equals((String) settings[48][1])) {
					estimator.experimentalProposalTotalPrice3 = string;
				} else if (name.equals((String) settings[49][1])) {
					estimator.experimentalProposalContractSum = string;
				} else if (name.equals((String) settings[50][1])) {
					estimator.experimentalProposalCurrency = string;
				} else if (name.equals((String) settings[51][1])) {
					estimator.experimentalProposalDoneAt = string;
				} else if (name.equals((String) settings[52][1])) {
					estimator.wordWrap = boolean_;
				} else if (name.equals((String) settings[53][1])) {
					estimator.proposalFrameDividerLocation0 = number;
				} else if (name.equals((String) settings[54][1])) {
					estimator.proposalFrameDividerLocation1 = number;
				} else if (name.equals((String) settings[55][1])) {
					estimator.htmlProposalLibraryForView.setScrollbarPosition(0, number);
				} else if (name.equals((String) settings[56][1])) {
					estimator.htmlProposalLibraryForView.setScrollbarPosition(1, number);
				} else if (name.equals((String) settings[57][1])) {
					estimator.htmlProposalLibraryForView.setScrollbarPosition(2, number);
				} else if (name.equals((String) settings[58][1])) {
					// in this case s0ProposalLibrary could be out of range
					estimator.s0ProposalLibrary = number;
				} else if (name.equals((String) settings[59][1])) {
					// in this case s1ProposalLibrary could be out of range
					estimator.s1ProposalLibrary = number;
				} else if (name.equals((String) settings[60][1])) {
					// in this case defaultCostTypeActiveIndex could be out of range
					estimator.defaultCostTypeLib.activeIndex = number;
				} else if (name.equals((String) settings[61][1])) {
					// in this case defaultCostGroupActiveIndex could be out of
					// range
					estimator.defaultCostTypeLib.getCostGroupLibrary().activeIndex = number;
					
				} else if (name.equals((String) settings[62][1])) {
					estimator.numberStringActive = boolean_;
				} else if (name.equals((String) settings[63][1])) {
					estimator.makeSumSubsEqualToSpecification = boolean_;
					
				} else if (name.equals((String) settings[64][1])) {
					// setDimPad is used here rather than a direct field assignment.
					estimator.setDimPad(boolean_);
					Log.log("dimpad: " + estimator.isDimPad);

					
				}
			}
			dbQuerySETTINGS.close();

			// now load the project library

			dbQueryPROJECTLIBRARY = dbQuery(2);
			// The library is emptied before loading, so only projects stored in the database
			// remain.
			plib.deleteAll();

			ProjectData p = null;
			while (dbQueryPROJECTLIBRARY.next()) {
				p = new ProjectData();
				p.setNumber(dbQueryPROJECTLIBRARY.getInt(1));
				p.setContractNumber(dbQueryPROJECTLIBRARY.getString(2));
				p.setDescription(dbQueryPROJECTLIBRARY.getString(3));
				p.setClient(dbQueryPROJECTLIBRARY.getString(4));
				p.setContractor(dbQueryPROJECTLIBRARY.getString(5));
				p.setContractor_city(dbQueryPROJECTLIBRARY.getString(6));
				p.setContractor2(dbQueryPROJECTLIBRARY.getString(7));
				p.setContractor2_city(dbQueryPROJECTLIBRARY.getString(8));
				p.setContractor3(dbQueryPROJECTLIBRARY.getString(9));
				p.setContractor3_city(dbQueryPROJECTLIBRARY.getString(10));
				p.setFrontpageProposalText(clobToStringBR(dbQueryPROJECTLIBRARY.getClob(11)));
				p.setStartDate(dbQueryPROJECTLIBRARY.getDate(12));
				p.setBidDate(dbQueryPROJECTLIBRARY.getDate(13));
				p.setStatus(dbQueryPROJECTLIBRARY.getString(14));

				// A missing start or bid date is replaced by the current date.
				if (p.getStartDate() == null) {
					p.setStartDate(new Date());
				}
				if (p.getBidDate() == null) {
					p.setBidDate(new Date());
				}

				p.setScrollbarPositionSpecification(dbQueryPROJECTLIBRARY.getInt(15));
				p.setScrollbarPositionCostTypeLibrary(dbQueryPROJECTLIBRARY.getInt(16));
				p.setScrollbarPositionCostGroupLibrary(dbQueryPROJECTLIBRARY.getInt(17));
				p.setActiveIndexSpecification(dbQueryPROJECTLIBRARY.getInt(18));
				// MAKE SURE THE BOOLEAN CHANGES ARE TAKEN FROM THE DATABASE
				p.setNumberStringActive(dbQueryPROJECTLIBRARY.getBoolean(19));
				// MAKE SURE THE BOOLEAN CHANGES ARE TAKEN FROM THE DATABASE
				p.setMakeSumSubsEqualToSpecification(dbQueryPROJECTLIBRARY.getBoolean(20));
				p.setRegister(dbQueryPROJECTLIBRARY.getLong(21));
				p.setRsx(clobToStringBR(dbQueryPROJECTLIBRARY.getClob(22)));
				plib.insertByOrder(p); // Project Data are inserted in order
			}
			dbQueryPROJECTLIBRARY.close();

			// Clamps activeIndex into 0..size-1. The upper bound is applied first, so an empty
			// library gives -1 and then 0, never -1. Example: size 3, stored 7 gives 2.
			if (plib.activeIndex >= plib.size()) {
				plib.activeIndex = plib.size() - 1;
			}
			if (plib.activeIndex < 0) {
				plib.activeIndex = 0;
			}

			dbQuery = dbQuery(13);
			while (dbQuery.next()) {
				int number = dbQuery.getInt(1);
				// A contact whose NUMBER_ID is at or past the current size causes
				// contactLib.insert(number) before its fields are set. Contacts are addressed by
				// NUMBER_ID, not by read order.
				if (number >= contactLib.size()) {
					contactLib.insert(number);
				}
				contactLib.setOrganisation(number, dbQuery.getString(2));
				contactLib.setContact(number, dbQuery.getString(3));
				contactLib.setAddress_1(number, dbQuery.getString(4));
				contactLib.setAddress_2(number, dbQuery.getString(5));
				contactLib.setPostal_code(number, dbQuery.getString(6));
				contactLib.setCity(number, dbQuery.getString(7));
				contactLib.setState_province(number, dbQuery.getString(8));
				contactLib.setTelephone_number(number, dbQuery.getString(9));
				contactLib.setFax_number(number, dbQuery.getString(10));
				contactLib.setE_mail_address(number, dbQuery.getString(11));
				contactLib.setRegister(number, dbQuery.getLong(12));
			}
			dbQuery.close();
			
			// load the HTML proposal library
			loadHTMLProposalLibrary();

			// now load the active project
			loadProject(getP(), plib.activeIndex, true);

			// assign the scrollbar positions of specification, cost type
			// and cost group to the project
			getP().setScrollbarPosition(0, plib.getScrollbarPositionSpecification(plib.activeIndex));
			getP().getCostTypeLibrary().setScrollbarPosition(0, plib.getScrollbarPositionCostTypeLibrary(plib.activeIndex));
			getP().getCostGroupLibrary().setScrollbarPosition(0, plib.getScrollbarPositionCostGroupLibrary(plib.activeIndex));

			// We assign the project activeIndex from the plib ArrayList
			getP().activeIndex = plib.getActiveIndexSpecification(plib.activeIndex);

			// load the project copy, and recover the project if the database
			// status asks for it
			loadProject(pcs, estimator.activeProjectCopyIndex, false);

			// Recovery runs last, after both the active project and the project copy have been
			// loaded.
			if (getDataBaseStatus() == 2) {
				recoverProject();
			}

		} catch (Exception e) {
			// Any failure while creating, checking or loading tables is logged, and the
			// application exits with status 0.
			Log.logErr(e);
			System.exit(0);
		}
	}

}
