package com.cymetec.lib;

import com.cymetec.gui.C;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectLibrary;
import com.cymetec.lib.libraries.RAWDefiCode;
import com.cymetec.lib.libraries.RAWDefiCodeLibrary;
import com.cymetec.lib.libraries.RAWSubSpecificationLibrary;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

/**
 * Builds SQL from index pairs, where columnCollection[index] lists the columns of
 * tableCollection[index]. Index 1 is the settings table, and its second column is the setting key.
 * Errors are logged and shown as an "Error" dialog over estimator instead of being thrown.
 */
public class Database {
	private C estimator = null;

	/**
	 * Static, so every Database instance shares this one connection.
	 */
	private static Connection conn = null;
	private Statement dbStatement = null;
	private PreparedStatement psInsertSETTINGS = null;

	private PreparedStatement psInsert = null;

	private void saveRawTextLibrary(int index, ProjectLibrary plib, Project p,
			int i) {
		psInsert = createInsertPreparedStatement(index);
		try {
			RAWSubSpecificationLibrary rawSubSpecificationLibrary = null;

			for (int j = 0; j < p.size(); j++) {
				// Only import entries of type "rsx" are saved. j, the entry's position in the
				// project, is written as column 3.
				if ((p.getImportDataType(j) != null)
						&& (p.getImportDataType(j).equals("rsx"))) {
					rawSubSpecificationLibrary = (RAWSubSpecificationLibrary) p
							.getImportData(j);

					if (rawSubSpecificationLibrary != null) {
						for (int k = 0; k < rawSubSpecificationLibrary.size(); ++k) {

							// The free-text list sets the row count. The unit, quantity and nature
							// lists at index k must be at least as long, or the save stops at the
							// first short list.
							for (int l = 0; l < rawSubSpecificationLibrary
									.getMainCodeFreeText(k).size(); ++l) {
								psInsert.setInt(1, l);
								psInsert.setInt(2, rawSubSpecificationLibrary
										.getNumber(k));
								psInsert.setInt(3, j);
								psInsert.setInt(4, plib.getNumber(i));
								String str = (String) rawSubSpecificationLibrary
										.getMainCodeFreeText(k).get(l);
								if (str != null) {
									psInsert.setClob(5,
											new StringReader(str), str.length());
								} else {
									// A null text is bound as a null CLOB of length 0.
									psInsert.setClob(5, null, 0);
								}
								str = (String) rawSubSpecificationLibrary
										.getMainCodeUnit(k).get(l);
								if (str != null) {
									psInsert.setClob(6,
											new StringReader(str), str.length());
								} else {
									psInsert.setClob(6, null, 0);
								}
								str = (String) rawSubSpecificationLibrary
										.getMainCodeQuantity(k).get(l);
								if (str != null) {
									psInsert.setClob(7,
											new StringReader(str), str.length());
								} else {
									psInsert.setClob(7, null, 0);
								}

								str = (String) rawSubSpecificationLibrary
										.getMainCodeNature(k).get(l);
								if (str != null) {
									psInsert.setClob(8,
											new StringReader(str), str.length());
								} else {
									psInsert.setClob(8, null, 0);
								}

								// One row per text line. l, the line position, is the first
								// column.
								psInsert.executeUpdate();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		} finally {
			// The statement is closed after every save, so each call prepares a new one.
			if (psInsert != null) {
				try {
					psInsert.close();
				} catch (Exception e) {
					Log.logErr(e);
				}
			}
		}
	}

	private void saveRawDefiCodeLibrary(int index, ProjectLibrary plib,
			Project p, int i) {
		PreparedStatement psInsert = createInsertPreparedStatement(index);
		try {
			RAWSubSpecificationLibrary rawSubSpecificationLibrary = null;
			RAWDefiCodeLibrary rawDefiCodeLibrary = null;

			for (int j = 0; j < p.size(); j++) {
				if ((p.getImportDataType(j) != null)
						&& (p.getImportDataType(j).equals("rsx"))) {
					rawSubSpecificationLibrary = (RAWSubSpecificationLibrary) p
							.getImportData(j);

					if (rawSubSpecificationLibrary != null) {
						for (int k = 0; k < rawSubSpecificationLibrary.size(); ++k) {
							rawDefiCodeLibrary = rawSubSpecificationLibrary
									.getRawDefiCodeLibrary(k);
							if (rawDefiCodeLibrary != null) {
								for (int l = 0; l < rawDefiCodeLibrary.size(); ++l) {
									psInsert.setInt(1, rawDefiCodeLibrary
											.getNumber(l));
									psInsert.setInt(2,
											rawSubSpecificationLibrary
													.getNumber(k));
									psInsert.setInt(3, j);
									psInsert.setInt(4, plib.getNumber(i));
									// Codes are passed through adjustString with 6 before binding.
									psInsert.setString(
											5,
											adjustString(rawDefiCodeLibrary
													.getDefiCode(l), 6));
									psInsert.setString(6,
											adjustString(rawDefiCodeLibrary
													.getPositionDefiCode(l),
													6));
									psInsert.executeUpdate();
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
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

	private void saveRawDefiCodeTextLibrary(int index, ProjectLibrary plib,
			Project p, int i) {
		PreparedStatement psInsert = createInsertPreparedStatement(index);
		try {
			RAWSubSpecificationLibrary rawSubSpecificationLibrary = null;
			RAWDefiCodeLibrary rawDefiCodeLibrary = null;

			for (int j = 0; j < p.size(); j++) {
				if ((p.getImportDataType(j) != null)
						&& (p.getImportDataType(j).equals("rsx"))) {
					rawSubSpecificationLibrary = (RAWSubSpecificationLibrary) p
							.getImportData(j);

					if (rawSubSpecificationLibrary != null) {
						for (int k = 0; k < rawSubSpecificationLibrary.size(); ++k) {
							rawDefiCodeLibrary = rawSubSpecificationLibrary
									.getRawDefiCodeLibrary(k);
							if (rawDefiCodeLibrary != null) {
								for (int l = 0; l < rawDefiCodeLibrary.size(); ++l) {

									// The loop count comes from the free-text list. The unit,
									// quantity and nature lists must be at least as long, or
									// get(m) throws and the remaining rows of this save are not
									// written.
									for (int m = 0; m < ((RAWDefiCode) rawDefiCodeLibrary
											.get(l)).getMainCodeFreeText().size(); ++m) {
										psInsert.setInt(1, m);
										// Column 2 stores the position l within the defi-code
										// library, while column 3 stores the spec's getNumber(k).
										psInsert.setInt(2, l);
										psInsert.setInt(3,
												rawSubSpecificationLibrary
														.getNumber(k));
										psInsert.setInt(4, j);
										psInsert.setInt(5, plib.getNumber(i));
										String str = (String) ((RAWDefiCode) rawDefiCodeLibrary
												.get(l)).getMainCodeFreeText()
												.get(m);
										if (str != null) {
											psInsert.setClob(6, new StringReader(
															str), str.length());
										} else {
											psInsert.setClob(6, null, 0);
										}
										str = (String) ((RAWDefiCode) rawDefiCodeLibrary.get(l))
												.getMainCodeUnit().get(m);
										if (str != null) {
											psInsert.setClob(7, new StringReader(
													str), str.length());
										} else {
											psInsert.setClob(7, null, 0);
										}
										str = (String) ((RAWDefiCode) rawDefiCodeLibrary.get(l))
												.getMainCodeQuantity().get(m);
										if (str != null) {
											psInsert.setClob(8, new StringReader(
													str), str.length());
										} else {
											psInsert.setClob(8, null, 0);
										}

										str = (String) ((RAWDefiCode) rawDefiCodeLibrary.get(l))
												.getMainCodeNature().get(m);
										if (str != null) {
											psInsert.setClob(9, new StringReader(
															str), str.length());
										} else {
											psInsert.setClob(9, null, 0);
										}
										psInsert.executeUpdate();
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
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

	/**
	 * Builds "insert into T (c1, ..., cn  ) values (?, ..., ?)" with one placeholder per column in
	 * columnCollection[index] order. Callers bind parameters in that same order. For example, {A,
	 * B} on T gives "insert into T (A, B   ) values (?, ?)". Returns null if preparing fails.
	 */
	private PreparedStatement createInsertPreparedStatement(int index) {
		PreparedStatement psInsert = null;
		String[] columns = columnCollection[index];

		StringBuilder insertSQL = new StringBuilder("insert into ");
		insertSQL.append(tableCollection[index]);
		insertSQL.append(" (");
		for (int i = 0; i < columns.length; i++) {
			insertSQL.append(columns[i]);
			if (i != (columns.length - 1)) {
				insertSQL.append(", ");
			} else {
				insertSQL.append("  ");
			}
		}
		insertSQL.append(" ) values (");
		for (int i = 0; i < columns.length; i++) {
			if (i != (columns.length - 1)) {
				insertSQL.append("?, ");
			} else {
				insertSQL.append("?)");
			}
		}
		try {
			psInsert = conn.prepareStatement(insertSQL.toString());
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
			psInsert = null;
		}
		return psInsert;
	}

	private static void insert(PreparedStatement preparedStatement,
			String sType, int index, Object o) throws Exception {
		// Types are matched by prefix, so "INTEGER" binds as int, and "BIGINT" is not caught here
		// because "INT" is not at position 0. Only the exact prefix "DECIMAL(31,10)" binds a
		// BigDecimal. A type matching none of these prefixes leaves the parameter unbound. The
		// object must have the matching Java type, or the cast throws.
		if (sType.indexOf("INT") == 0) {
			preparedStatement.setInt(index, (Integer) o);
		} else if (sType.indexOf("VARCHAR") == 0) {
			preparedStatement.setString(index, (String) o);
		} else if (sType.indexOf("DECIMAL(31,10)") == 0) {
			preparedStatement.setBigDecimal(index, (BigDecimal) o);
		} else if (sType.indexOf("CLOB") == 0) {
			preparedStatement.setClob(index, new StringReader((String) o),
					((String) o).length());
		} else if (sType.indexOf("BOOLEAN") == 0) {
			preparedStatement.setBoolean(index, (Boolean) o);
		} else if (sType.indexOf("BIGINT") == 0) {
			preparedStatement.setLong(index, (Long) o);
		}
	}

	private void dbUpdateSettingsInt(String settingStr, int intValue) {
		StringBuilder updateSQL = new StringBuilder("update ");
		updateSQL.append(tableCollection[1]);
		updateSQL.append(" set ");
		updateSQL.append("INTVALUE");
		updateSQL.append(" = ");
		updateSQL.append(intValue);
		updateSQL.append(" where ");
		updateSQL.append(columnCollection[1][1]);
		updateSQL.append(" = ");
		updateSQL.append("'");
		updateSQL.append(settingStr);
		updateSQL.append("'");
		try {
			dbStatement.executeUpdate(updateSQL.toString());
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}

	private void dbUpdateSettingsString(String settingStr, String stringValue) {
		StringBuilder updateSQL = new StringBuilder("update ");
		updateSQL.append(tableCollection[1]);
		updateSQL.append(" set ");
		updateSQL.append("STRINGVALUE");
		updateSQL.append(" = ?");
		updateSQL.append(" where ");
		updateSQL.append(columnCollection[1][1]);
		updateSQL.append(" = ?");
		try {
			// values are bound as parameters so quotes in them are stored as text
			PreparedStatement psUpdate = conn.prepareStatement(updateSQL.toString());
			// String.valueOf turns a null value into the four-letter text "null", not SQL NULL.
			psUpdate.setString(1, String.valueOf(stringValue));
			psUpdate.setString(2, settingStr);
			psUpdate.executeUpdate();
			psUpdate.close();
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}

	private void dbUpdateSettingsBoolean(String settingStr, boolean booleanValue) {
		StringBuilder updateSQL = new StringBuilder("update ");
		updateSQL.append(tableCollection[1]);
		updateSQL.append(" set ");
		updateSQL.append("BOOLEANVALUE");
		updateSQL.append(" = ");
		updateSQL.append("'");
		// The boolean is written as the quoted text 'true' or 'false', so the column must accept
		// that form.
		updateSQL.append(booleanValue);
		updateSQL.append("'");
		updateSQL.append(" where ");
		updateSQL.append(columnCollection[1][1]);
		updateSQL.append(" = ");
		updateSQL.append("'");
		updateSQL.append(settingStr);
		updateSQL.append("'");
		try {
			dbStatement.executeUpdate(updateSQL.toString());
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}

	private void dbUpdateSettingsBlob(String name, BufferedImage bufferedImage) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// A null image stores an empty byte array, a zero-length value rather than NULL. If
		// writing fails, the update still runs with whatever bytes were produced.
		if (bufferedImage != null) {
			try {
				ImageIO.write(bufferedImage, "png", baos);
			} catch (IOException e) {
				Log.logErr(e);
				JOptionPane.showMessageDialog(estimator, "Error");
			}
		}
		InputStream bais = new ByteArrayInputStream(baos.toByteArray());
		try {
			psInsertSETTINGS = conn
					.prepareStatement("update "
							+ tableCollection[1]
							+ " set BLOBVALUE = ? where NAME = '" + name + "'");
			psInsertSETTINGS.setBlob(1, bais);
			psInsertSETTINGS.executeUpdate();
			psInsertSETTINGS.close();
		} catch (SQLException e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}

	private void dbUpdateSettingsClob(String name, String sClob) {
		try {
			psInsertSETTINGS = conn.prepareStatement("update "
					+ tableCollection[1]
					+ " set CLOBVALUE = ? where NAME = '" + name + "'");
			// sClob must not be null. Only SQLException is caught here, so a NullPointerException
			// from length() reaches the caller.
			psInsertSETTINGS.setCharacterStream(1, new StringReader(sClob),
					sClob.length());
			psInsertSETTINGS.executeUpdate();
			psInsertSETTINGS.close();
		} catch (SQLException e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}

	private ResultSet dbQuerySettings(String settingStr) {
		ResultSet rs = null;
		String[] columns = columnCollection[1];
		StringBuilder sbSQL = new StringBuilder("select ");
		for (int i = 0; i < columns.length; i++) {
			sbSQL.append(columns[i]);
			if (i != (columns.length - 1)) {
				sbSQL.append(", ");
			} else {
				sbSQL.append("  ");
			}
		}
		sbSQL.append(" from ");
		sbSQL.append(tableCollection[1]);
		sbSQL.append(" where ");
		sbSQL.append(columns[1]);
		sbSQL.append(" = ");
		sbSQL.append("'");
		sbSQL.append(settingStr);
		sbSQL.append("'");
		try {
			// Running another query on the shared dbStatement closes the ResultSet returned
			// earlier, so the caller must finish reading it first.
			rs = dbStatement.executeQuery(sbSQL.toString());
		} catch (Exception e) {
		}
		return rs;
	}

	/**
	 * Returns every row of the table in no set order, or null on failure.
	 */
	private ResultSet dbQuery(int index) {
		ResultSet rs = null;
		String[] columns = columnCollection[index];
		StringBuilder sbSQL = new StringBuilder("select ");
		for (int i = 0; i < columns.length; i++) {
			sbSQL.append(columns[i]);
			if (i != (columns.length - 1)) {
				sbSQL.append(", ");
			} else {
				sbSQL.append("  ");
			}
		}
		sbSQL.append(" from ");
		sbSQL.append(tableCollection[index]);
		try {
			rs = dbStatement.executeQuery(sbSQL.toString());
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
			rs = null;
		}
		return rs;
	}

	/**
	 * Same as dbQuery but sorted by NUMBER_ID, so the table must have that column. Any Throwable
	 * is logged and turns into a null result.
	 */
	private ResultSet dbQueryOrderByNUMBER_ID(int index) {
		ResultSet rs = null;
		String[] columns = columnCollection[index];
		String str = "select ";
		for (int i = 0; i < columns.length; i++) {
			str = str + columns[i];
			if (i != (columns.length - 1)) {
				str = str + ", ";
			} else {
				str = str + "  ";
			}
		}
		str = str + " from ";
		str = str + tableCollection[index];
		str = str + " order by NUMBER_ID";
		try {
			rs = dbStatement.executeQuery(str);
		} catch (Throwable e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
			rs = null;
		}
		return rs;
	}

	private ResultSet dbQueryPROJECT_ID(int index, int iValue) {
		ResultSet rs = null;
		String[] columns = columnCollection[index];
		StringBuilder sbSQL = new StringBuilder("select ");
		// the PROJECT_ID column itself is left out of the select list
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].indexOf("PROJECT_ID") != 0) {
				sbSQL.append(columns[i]);
				if (i != (columns.length - 1)) {
					// When PROJECT_ID is the last column, the column before it gets the closing
					// spaces instead of a comma, so no trailing comma is left. For example, {A, B,
					// PROJECT_ID} on table T with iValue 7 gives "select A, B   from T WHERE
					// PROJECT_ID = 7". The result set then has one column fewer than
					// columnCollection[index], so later positions shift left by one.
					if ((i == (columns.length - 2))
							&& (columns[i + 1].indexOf("PROJECT_ID") == 0)) {
						sbSQL.append("  ");
					} else {
						sbSQL.append(", ");
					}
				} else {
					sbSQL.append("  ");
				}
			}
		}
		sbSQL.append(" from ");
		sbSQL.append(tableCollection[index]);
		sbSQL.append(" WHERE PROJECT_ID = ");
		sbSQL.append(iValue);
		try {
			rs = dbStatement.executeQuery(sbSQL.toString());
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
			rs = null;
		}
		return rs;
	}

	private ResultSet dbQueryNUMBER_ID(int index, int iValue) {
		ResultSet rs = null;
		String[] columns = columnCollection[index];
		StringBuilder sbSQL = new StringBuilder("select ");
		// the NUMBER_ID column itself is left out of the select list
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].indexOf("NUMBER_ID") != 0) {
				sbSQL.append(columns[i]);
				if (i != (columns.length - 1)) {
					// When NUMBER_ID is the last column, the column before it gets the closing
					// spaces instead of a comma. Any column whose name starts with NUMBER_ID is
					// left out of the select list, and the result-set positions shift accordingly.
					if ((i == (columns.length - 2))
							&& (columns[i + 1].indexOf("NUMBER_ID") == 0)) {
						sbSQL.append("  ");
					} else {
						sbSQL.append(", ");
					}
				} else {
					sbSQL.append("  ");
				}
			}
		}
		sbSQL.append(" from ");
		sbSQL.append(tableCollection[index]);
		sbSQL.append(" WHERE NUMBER_ID = ");
		sbSQL.append(iValue);
		try {
			rs = dbStatement.executeQuery(sbSQL.toString());
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
			rs = null;
		}
		return rs;
	}

	/**
	 * Removes every row of the table.
	 */
	private void delete(int index) {
		String str = "DELETE FROM ";
		str = str + tableCollection[index];
		try {
			dbStatement.execute(str);
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}

	public void deletePROJECT_ID(int index, int iValue) {
		StringBuilder sbSQL = new StringBuilder("DELETE FROM ");
		sbSQL.append(tableCollection[index]);
		sbSQL.append(" WHERE PROJECT_ID = ");
		sbSQL.append(iValue);
		try {
			dbStatement.executeUpdate(sbSQL.toString());
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}

	private void deleteNUMBER_ID(int index, int iValue) {
		StringBuilder sbSQL = new StringBuilder("DELETE FROM ");
		sbSQL.append(tableCollection[index]);
		sbSQL.append(" WHERE NUMBER_ID = ");
		sbSQL.append(iValue);
		try {
			dbStatement.executeUpdate(sbSQL.toString());
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}
}
