package com.cymetec.lib;

import com.cymetec.gui.C;
import com.cymetec.lib.libraries.ContactLibrary;
import com.cymetec.lib.libraries.CostGroup;
import com.cymetec.lib.libraries.CostType;
import com.cymetec.lib.libraries.CostTypeLibrary;
import com.cymetec.lib.libraries.HTMLProposal;
import com.cymetec.lib.libraries.HTMLProposalLibrary;
import com.cymetec.lib.libraries.ProjectLibrary;
import java.io.Reader;
import java.io.StringReader;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JOptionPane;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Database access of the estimator. Rewrites project, cost type, cost group
 * and contact numbers in the database, inserts or removes rows, and loads
 * cost and proposal data into the libraries.
 */
public class Database {

	private C estimator = null;
	private ProjectLibrary plib = null;
	private ContactLibrary contactLib = null;
	private CostTypeLibrary defaultCostTypeLib = null;
	private Statement dbStatement = null;

	/**
	 * Each statement runs on its own, so a failure skips the remaining updates while the earlier
	 * ones stay applied. The error is logged and shown in a dialog, not passed to the caller, as
	 * in every method here.
	 */
	public void editProjectNumber(int numberOld, int numberNew) {
		try {
			dbStatement.executeUpdate("update " + tableCollection[2] + " set "
					+ " NUMBER_ID             =  " + numberNew
					+ " where NUMBER_ID       =  " + numberOld);
			dbStatement.executeUpdate("update " + tableCollection[7] + " set "
					+ " PROJECT_ID             =  " + numberNew
					+ " where PROJECT_ID       =  " + numberOld);
			dbStatement.executeUpdate("update " + tableCollection[8] + " set "
					+ " PROJECT_ID             =  " + numberNew
					+ " where PROJECT_ID       =  " + numberOld);
			dbStatement.executeUpdate("update " + tableCollection[16] + " set "
					+ " PROJECT_ID             =  " + numberNew
					+ " where PROJECT_ID       =  " + numberOld);
			dbStatement.executeUpdate("update " + tableCollection[18] + " set "
					+ " PROJECT_ID             =  " + numberNew
					+ " where PROJECT_ID       =  " + numberOld);
			dbStatement.executeUpdate("update " + tableCollection[14] + " set "
					+ " PROJECT_ID             =  " + numberNew
					+ " where PROJECT_ID       =  " + numberOld);
			dbStatement.executeUpdate("update " + tableCollection[15] + " set "
					+ " PROJECT_ID             =  " + numberNew
					+ " where PROJECT_ID       =  " + numberOld);
			dbStatement.executeUpdate("update " + tableCollection[4] + " set "
					+ " PROJECT_ID             =  " + numberNew
					+ " where PROJECT_ID       =  " + numberOld);
			dbStatement.executeUpdate("update " + tableCollection[6] + " set "
					+ " PROJECT_ID             =  " + numberNew
					+ " where PROJECT_ID       =  " + numberOld);
			dbStatement.executeUpdate("update " + tableCollection[11] + " set "
					+ " PROJECT_ID             =  " + numberNew
					+ " where PROJECT_ID       =  " + numberOld);
			dbStatement.executeUpdate("update " + tableCollection[12] + " set "
					+ " PROJECT_ID             =  " + numberNew
					+ " where PROJECT_ID       =  " + numberOld);
			dbStatement.executeUpdate("update " + tableCollection[20] + " set "
					+ " PROJECT_ID             =  " + numberNew
					+ " where PROJECT_ID       =  " + numberOld);
			dbStatement.executeUpdate("update " + tableCollection[22] + " set "
					+ " PROJECT_ID             =  " + numberNew
					+ " where PROJECT_ID       =  " + numberOld);
			dbStatement.executeUpdate("update " + tableCollection[9] + " set "
					+ " PROJECT_ID             =  " + numberNew
					+ " where PROJECT_ID       =  " + numberOld);
			dbStatement.executeUpdate("update " + tableCollection[10] + " set "
					+ " PROJECT_ID             =  " + numberNew
					+ " where PROJECT_ID       =  " + numberOld);
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}

	public void editDefaultCostTypeNumber(int numberOld, int numberNew) {
		try {
			dbStatement.executeUpdate("update " + tableCollection[3] + " set "
					+ " NUMBER_ID             =  " + numberNew
					+ " where NUMBER_ID       =  " + numberOld);
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}

	/**
	 * Changes a cost type number of the active project, also in the rows of
	 * that project that refer to the cost type.
	 */
	public void editProjectCostTypeNumber(int costTypeNumberOld,
			int costTypeNumberNew) {
		editProjectCostTypeNumber(costTypeNumberOld, costTypeNumberNew,
				plib.activeIndex);
	}

	/**
	 * Changes a cost type number of the project at the given index, also in
	 * the rows of that project that refer to the cost type.
	 */
	public void editProjectCostTypeNumber(int costTypeNumberOld,
			int costTypeNumberNew, int number) {
		try {
			dbStatement.executeUpdate("update " + tableCollection[4] + " set "
					+ " NUMBER_ID             = " + costTypeNumberNew
					+ " where NUMBER_ID       = " + costTypeNumberOld
					+ " and   PROJECT_ID      = "
					+ plib.getNumber(number));
			// Only rows of the same project that refer to the old cost type are renumbered.
			dbStatement.executeUpdate("update " + tableCollection[8] + " set "
					+ " COSTTYPE               =  " + costTypeNumberNew
					+ " where PROJECT_ID       =  " + plib.getNumber(number)
					+ " and   COSTTYPE         =  " + costTypeNumberOld);
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}

	/**
	 * Changes a cost group number of the active project, also in the cost
	 * types of that project that refer to the cost group.
	 */
	public void editProjectCostGroupNumber(int costGroupNumberOld,
			int costGroupNumberNew) {
		editProjectCostGroupNumber(costGroupNumberOld, costGroupNumberNew,
				plib.activeIndex);
	}

	/**
	 * Changes a cost group number of the project at the given index, also in
	 * the cost types of that project that refer to the cost group.
	 */
	public void editProjectCostGroupNumber(int costGroupNumberOld,
			int costGroupNumberNew, int number) {
		try {
			dbStatement.executeUpdate("update " + tableCollection[6] + " set "
					+ " NUMBER_ID             = " + costGroupNumberNew
					+ " where NUMBER_ID       = " + costGroupNumberOld
					+ " and   PROJECT_ID      = "
					+ plib.getNumber(number));
			// Cost types of the same project that refer to the old group move to the new number.
			dbStatement.executeUpdate("update " + tableCollection[4] + " set "
					+ " COSTGROUP             =  " + costGroupNumberNew
					+ " where COSTGROUP       =  " + costGroupNumberOld
					+ " and   PROJECT_ID      = "
					+ plib.getNumber(number));
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}

	public void insertDefaultCostGroup(int number) {
		try {
			dbStatement.executeUpdate("insert into " + tableCollection[5]
					+ " (NUMBER_ID) VALUES(" + number + ")");
			// The insert stores only the number. The description and register come from the
			// default cost group library, which must already hold a group with this number.
			editDefaultCostGroup(number);
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}

	public void deleteDefaultCostGroup(int number) {
		deleteNUMBER_ID(5, number);
	}

	public void editDefaultCostGroup(int number) {
		// The group is looked up by number, and its index is used for the getters below.
		int index = defaultCostTypeLib.getCostGroupLibrary()
				.lookUpIndex(number);
		PreparedStatement ps = null;
		try {
			ps = dbStatement.getConnection().prepareStatement("update "
					+ tableCollection[5] + " set "
					+ "   DESCRIPTION     = ?"
					+ ", REGISTER0       =  "
					+ defaultCostTypeLib.getCostGroupLibrary()
							.getRegister(index)
					+ " where NUMBER_ID = " + number);
			ps.setString(1, adjustString(
					defaultCostTypeLib.getCostGroupLibrary()
							.getDescription(index), 100));
			ps.executeUpdate();
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		} finally {
			closeStatement(ps);
		}
	}

	/**
	 * A null statement is ignored. A close error is only logged.
	 */
	private void closeStatement(PreparedStatement ps) {
		if (ps != null) {
			try {
				ps.close();
			} catch (Exception e) {
				Log.logErr(e);
			}
		}
	}

	private void unusedEditDefaultCostGroupTail() {
		try {
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}

	/**
	 * Changes numberOld of a default cost group to numberNew, also in the
	 * default cost types that refer to it.
	 */
	public void editDefaultCostGroupNumber(int numberOld, int numberNew) {
		try {
			dbStatement.executeUpdate("update " + tableCollection[5] + " set "
					+ " NUMBER_ID             =  " + numberNew
					+ " where NUMBER_ID       =  " + numberOld);
			// Default cost types that refer to the old group move to the new number.
			dbStatement.executeUpdate("update " + tableCollection[3] + " set "
					+ " COSTGROUP             =  " + numberNew
					+ " where COSTGROUP       =  " + numberOld);
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}

	public void insertContact(int number) {
		// Contacts are numbered by their position. For contacts 0, 1, 2 and a new one at 1, rows 1
		// and 2 become 2 and 3, so number 1 is free for the insert. When number equals the size,
		// the new contact is appended and nothing is shifted.
		try {
			if (number < contactLib.size()) {
				// shift the following contacts up to make room for the new one
				dbStatement.executeUpdate("update " + tableCollection[13]
						+ " set " + " NUMBER_ID             =  NUMBER_ID + 1 "
						+ "where NUMBER_ID >= " + number);
			}
			dbStatement.executeUpdate("insert into " + tableCollection[13]
					+ " (NUMBER_ID) VALUES(" + number + ")");
			// The row holds only its number until this call copies the fields from contactLib, so
			// the library must already hold the new contact at this index.
			editContact(number);
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}

	}

	public void deleteContact(int number) {
		try {
			// Deleting first frees the number before the later rows move down to close the gap.
			// For contacts 0 to 3, deleting 1 turns rows 2 and 3 into 1 and 2.
			deleteNUMBER_ID(13, number);
			dbStatement.executeUpdate("update " + tableCollection[13] + " set "
					+ " NUMBER_ID             =  NUMBER_ID - 1 "
					+ "where NUMBER_ID > " + number);
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}

	/**
	 * Here number is both the index in contactLib and the NUMBER_ID of the row.
	 */
	public void editContact(int number) {
		PreparedStatement ps = null;
		try {
			// Text fields are bound as parameters, each passed through adjustString with a limit
			// of 100. The register is written into the SQL as a number.
			ps = dbStatement.getConnection().prepareStatement("update "
					+ tableCollection[13] + " set "
					+ "   ORGANIZATION    = ?"
					+ ", CONTACT         = ?"
					+ ", ADDRESS1        = ?"
					+ ", ADDRESS2        = ?"
					+ ", POSTALCODE      = ?"
					+ ", CITY            = ?"
					+ ", STATEPROVINCE   = ?"
					+ ", TELEPHONENUMBER = ?"
					+ ", FAXNUMBER       = ?"
					+ ", EMAILADDRESS    = ?"
					+ ", REGISTER0       =  "
					+ contactLib.getRegister(number) + "   where NUMBER_ID = "
					+ number);
			ps.setString(1, adjustString(
					contactLib.getOrganisation(number), 100));
			ps.setString(2, adjustString(contactLib.getContact(number),
					100));
			ps.setString(3, adjustString(contactLib.getAddress_1(number),
					100));
			ps.setString(4, adjustString(contactLib.getAddress_2(number),
					100));
			ps.setString(5, adjustString(
					contactLib.getPostal_code(number), 100));
			ps.setString(6, adjustString(contactLib.getCity(number),
					100));
			ps.setString(7, adjustString(
					contactLib.getState_province(number), 100));
			ps.setString(8, adjustString(
					contactLib.getTelephone_number(number), 100));
			ps.setString(9, adjustString(contactLib.getFax_number(number),
					100));
			ps.setString(10, adjustString(
					contactLib.getE_mail_address(number), 100));
			ps.executeUpdate();
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		} finally {
			closeStatement(ps);
		}
	}

	private void loadDefaultCostTypeLibrary() {
		// Both libraries are cleared and filled again, groups before cost types.
		defaultCostTypeLib.deleteAll();
		loadDefaultCostGroupLibrary();
		ResultSet result = null;
		try {
			result = dbQuery(3);
			while (result.next()) {
				CostType ct = new CostType();
				// Columns are read by position, so this order must match the result of dbQuery(3).
				ct.setNumber(result.getInt(1));
				ct.setDescription(result.getString(2));
				ct.setPrice(result.getBigDecimal(3));
				ct.setUnit(result.getString(4));
				ct.setCostGroupNumber(result.getInt(5));
				ct.setRegister(result.getLong(6));
				defaultCostTypeLib.insertByOrder(ct);
			}
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		} finally {
			if (result != null) {
				try {
					result.close();
				} catch (Exception e) {
					Log.logErr(e);
				}
			}
		}
	}

	private void loadDefaultCostGroupLibrary() {
		defaultCostTypeLib.getCostGroupLibrary().deleteAll();
		ResultSet result = null;
		try {
			result = dbQuery(5);
			while (result.next()) {
				CostGroup cg = new CostGroup();
				cg.setNumber(result.getInt(1));
				cg.setDescription(result.getString(2));
				cg.setRegister(result.getLong(3));
				defaultCostTypeLib.getCostGroupLibrary().insertByOrder(cg);
			}
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		} finally {
			if (result != null) {
				try {
					result.close();
				} catch (Exception e) {
					Log.logErr(e);
				}
			}
		}
	}

	/**
	 * Loads the HTML of the upper part (type 0) or the lower part (type 1) of
	 * a proposal from the database into the proposal of the given project.
	 */
	public void getHTMLProposal(int projectNumber, int proposalNumber,
			int typeId) {
		ResultSet result = null;
		try {
			String clobString = null;
			result = dbStatement
					.executeQuery("select NUMBER_ID, PROJECT_ID, TYPE_ID, "
							+ "HTMLPROPOSAL from " + tableCollection[15]
							+ " where NUMBER_ID  = " + proposalNumber
							+ " and   PROJECT_ID = " + projectNumber
							+ " and   TYPE_ID    = " + typeId
							+ " order by PROJECT_ID, NUMBER_ID, TYPE_ID");
			// The proposal must already be in the project library, so loadHTMLProposalLibrary has
			// to run first.
			HTMLProposal p = (HTMLProposal) plib.getByNumber(projectNumber,
					proposalNumber);
			// Rows with a typeId other than 0 or 1 are ignored. If several rows match, the last
			// one read replaces the earlier documents.
			while (result.next()) {
				if (typeId == 0) {
					Clob clob = result.getClob(4);
					clobString = clobToString(clob);
					Reader reader = new StringReader(clobString);
					HTMLEditorKit kit = new HTMLEditorKit();
					HTMLDocument doc = (HTMLDocument) kit.createDefaultDocument();
					// The document is new and empty, so the HTML is read in at position 0.
					kit.read(reader, doc, doc.getLength());
					p.setHTMLEditorKitUpperPart(kit);
					p.setDocumentUpperPart(doc);
				} else if (typeId == 1) {
					Clob clob = result.getClob(4);
					clobString = clobToString(clob);
					Reader reader = new StringReader(clobString);
					HTMLEditorKit kit = new HTMLEditorKit();
					HTMLDocument doc = (HTMLDocument) kit.createDefaultDocument();
					kit.read(reader, doc, doc.getLength());
					p.setHTMLEditorKitLowerPart(kit);
					p.setDocumentLowerPart(doc);
				}
			}
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		} finally {
			if (result != null) {
				try {
					result.close();
				} catch (Exception e) {
					Log.logErr(e);
				}
			}
		}
	}

	public void loadHTMLProposalLibrary() {
		ResultSet result = null;
		try {
			HTMLProposal p = null;
			result = dbStatement
					.executeQuery("select NUMBER_ID, PROJECT_ID, "
							+ "DESCRIPTION, REGISTER0 from "
							+ tableCollection[14]
							+ " order by PROJECT_ID, NUMBER_ID");
			while (result.next()) {
				p = new HTMLProposal();
				p.setNumber(result.getInt(1));
				p.setProjectNumber(result.getInt(2));
				p.setDescription(result.getString(3));
				p.setRegister(result.getLong(4));
				HTMLProposalLibrary pl = (HTMLProposalLibrary) plib
						.getSubByNumber(result.getInt(2));
				pl.insertByOrder(p);
			}
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		} finally {
			if (result != null) {
				try {
					result.close();
				} catch (Exception e) {
					Log.logErr(e);
				}
			}
		}
		// This runs after the result set is closed, even when loading the proposals failed.
		loadHTMLProposalSubLibrary();
	}

}
