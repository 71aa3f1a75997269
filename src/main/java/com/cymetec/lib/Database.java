package com.cymetec.lib;

import com.cymetec.gui.C;
import com.cymetec.lib.libraries.ContactLibrary;
import com.cymetec.lib.libraries.CostTypeLibrary;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectLibrary;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;
import com.cymetec.lib.libraries.ProjectData;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import java.io.StringReader;
import java.math.BigDecimal;
import com.cymetec.lib.libraries.RAWSubSpecificationLibrary;
import java.io.ByteArrayOutputStream;
import java.sql.ResultSetMetaData;
import com.cymetec.lib.libraries.RAWDefiCode;
import com.cymetec.lib.libraries.RAWDefiCodeLibrary;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import com.cymetec.lib.libraries.CostGroup;
import com.cymetec.lib.libraries.CostType;
import com.cymetec.lib.libraries.ProjectSpecification;
import com.cymetec.lib.libraries.RAWSubSpecification;
import com.cymetec.lib.libraries.Substantiation;
import java.util.LinkedList;
import com.cymetec.lib.libraries.CostGroupLibrary;
import com.cymetec.lib.libraries.HTMLProposal;
import com.cymetec.lib.libraries.HTMLProposalLibrary;
import java.io.Reader;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import java.io.BufferedReader;
import java.io.StringWriter;

/**
 * Embedded database access. Holds the connection settings, table index
 * constants, and the column, data type and primary key definitions used to
 * create and describe the embedded database tables.
 */
public class Database {

    /**
     * Object given to the constructor; openDatabase and closeDatabase read and write many of its
     * public fields, and it is the parent component of every error dialog shown here.
     */
    private C estimator = null;

    /**
     * Project library cached from the constructor argument. Methods that take a projectIndex
     * translate that list position into the stored PROJECT_ID or NUMBER_ID with
     * plib.getNumber(projectIndex), so index and number must not be confused when calling them.
     */
    private ProjectLibrary plib = null;

    /**
     * Project copy; openDatabase fills it with loadProject using estimator.activeProjectCopyIndex,
     * and editProjectCostType reads its libraries when the edited project is the copy.
     */
    private Project pcs = null;

    /**
     * Contact library whose list positions are the NUMBER_ID values of CONTACTLIBRARY.
     */
    private ContactLibrary contactLib = null;

    /**
     * Default cost type library; its getCostGroupLibrary() supplies the default cost groups stored
     * in DEFAULTCOSTGROUPLIBRARY.
     */
    private CostTypeLibrary defaultCostTypeLib = null;

    /**
     * Settings matrix built by openDatabase. Column 1 of each row is the NAME that every
     * dbUpdateSettings call uses to find its row, so any method that writes a setting needs
     * openDatabase to have run first; otherwise settings is null.
     */
    private Object[][] settings = null;

    /**
     * Embedded Derby driver and connection settings.
     * */
    private static final String driver = "org.apache.derby.jdbc.EmbeddedDriver";

    /**
     * Name of the database directory; the connection URLs used in openDatabase name the same
     * database.
     */
    private static final String dbName = "DB";

    /**
     * With create=true Derby creates the database on first use, and upgrade=true lets it upgrade a
     * database written by an older Derby version.
     */
    private static final String connectionURL = "jdbc:derby:DB;create=true;upgrade=true";

    /**
     * databaseResult constants defined
     * */
    private static final int DATABASE_OK = 0;

    /**
     * Status value stored while saveProject copies the project into the TEMP tables. The literals
     * 0, 1 and 2 passed to setDataBaseStatus equal DATABASE_OK, SAVE_TEMP and DATABASE_NOT_OK.
     */
    private static final int SAVE_TEMP = 1;

    /**
     * Status while the main project tables are being deleted and rewritten; openDatabase reads it
     * through getDataBaseStatus and calls recoverProject when it finds this value.
     */
    private static final int DATABASE_NOT_OK = 2;

    /**
     * Tables in databases placed in arrays below
     * */
    private static final int columnWidthTable = 0;

    /**
     * Each table constant is the position of its table in tableCollection and in the parallel
     * column, type and key arrays. Most methods pass the bare numbers instead of these names, e.g.
     * 7 for PROJECT and 11 for TEMPPROJECT, so these values must stay in step with the array
     * order.
     */
    private static final int settingsTable = 1;

    private static final int projectLibraryTable = 2;

    private static final int defaultCostTypeLibraryTable = 3;

    public static final int projectCostTypeLibraryTable = 4;

    private static final int defaultCostGroupLibraryTable = 5;

    public static final int projectCostGroupLibraryTable = 6;

    private static final int projectTable = 7;

    private static final int substantiationTable = 8;

    /**
     * Indices 9 to 12 and 20 to 23 are the TEMP tables. saveTempProject empties them and refills
     * them with one copy of the active project, and recoverProject reads that copy back.
     */
    private static final int tempProjectCostTypeLibraryTable = 9;

    private static final int tempProjectCostGroupLibraryTable = 10;

    private static final int tempProjectTable = 11;

    private static final int tempSubstantiationTable = 12;

    private static final int contactLibraryTable = 13;

    private static final int htmlProposalLibraryTable = 14;

    private static final int htmlProposalSubLibraryTable = 15;

    private static final int rawLibraryTable = 16;

    private static final int rawTextLibraryTable = 17;

    private static final int rawDefiCodeLibraryTable = 18;

    private static final int rawDefiCodeTextLibraryTable = 19;

    private static final int tempRawLibraryTable = 20;

    private static final int tempRawTextLibraryTable = 21;

    private static final int tempRawDefiCodeLibraryTable = 22;

    private static final int tempRawDefiCodeTextLibraryTable = 23;

    /**
     * Connection and Statements
     * */
    private static Connection conn = null;

    /**
     * Single Statement shared by most queries and updates. JDBC closes a Statement's open
     * ResultSet when the same Statement runs again, so a loop over a result from it must not call
     * a helper that executes on dbStatement until that result has been read completely.
     */
    private Statement dbStatement = null;

    /**
     * Insert statement for COLUMNWIDTH, prepared in openDatabase and closed once the missing
     * default width rows have been added.
     */
    private PreparedStatement psInsertCOLUMNWIDTH = null;

    /**
     * Insert statement for SETTINGS2 in openDatabase; dbUpdateSettingsBlob and
     * dbUpdateSettingsClob reuse this field for their own update statements and close it again.
     */
    private PreparedStatement psInsertSETTINGS = null;

    /* Insert and update statements and result sets in Database. */
    private PreparedStatement psInsert = null;

    /**
     * Shared update statement of the HTML proposal methods; like psInsert above it is prepared,
     * run and closed within one method at a time, so these methods must not be nested while one of
     * them still uses the field.
     */
    private PreparedStatement psUpdate = null;

    /**
     * Used only by openDatabase to copy the in-memory project library into a freshly created
     * PROJECTLIBRARY table.
     */
    private PreparedStatement psInsertPROJECTLIBRARY = null;

    private ResultSet dbQueryCOLUMNWIDTH = null;

    /**
     * Settings result kept in a field; getDataBaseStatus and getActiveProjectIndex reuse it and
     * close it in their finally blocks.
     */
    private ResultSet dbQuerySETTINGS = null;

    private ResultSet dbQueryPROJECTLIBRARY = null;

    /**
     * Table collection, columns and primary keys.
     * */
    private static final String[] tableCollection = { "COLUMNWIDTH",
            "SETTINGS2", "PROJECTLIBRARY", "DEFAULTCOSTTYPELIBRARY",
            "PROJECTCOSTTYPELIBRARY", "DEFAULTCOSTGROUPLIBRARY",
            "PROJECTCOSTGROUPLIBRARY", "PROJECT", "SUBSTANTIATION",
            "TEMPPROJECTCOSTTYPELIBRARY", "TEMPPROJECTCOSTGROUPLIBRARY",
            "TEMPPROJECT", "TEMPSUBSTANTIATION", "CONTACTLIBRARY",
            "HTMLPROPOSALLIBRARY", "HTMLPROPOSALSUBLIBRARY", "RAWLIBRARY",
            "RAWTEXTLIBRARY", "RAWDEFICODELIBRARY", "RAWDEFICODETEXTLIBRARY",
            "TEMPRAWLIBRARY", "TEMPRAWTEXTLIBRARY", "TEMPRAWDEFICODELIBRARY",
            "TEMPRAWDEFICODETEXTLIBRARY" };

    /**
     * table COLUMNWIDTH
     * */

    private static final String[] columnsCOLUMNWIDTH = { "NUMBER_ID", "NAME",
            "WIDTH" };

    /**
     * Paired by position with columnsCOLUMNWIDTH. openDatabase turns both into: CREATE TABLE
     * COLUMNWIDTH (NUMBER_ID INT NOT NULL, NAME VARCHAR(100), WIDTH INT,  PRIMARY KEY (NUMBER_ID,
     * NAME)).
     */
    private static final String[] dataTypesCOLUMNWIDTH = { "INT NOT NULL",
            "VARCHAR(100)", "INT" };

    /**
     * NUMBER_ID is the column position inside a frame's table and NAME the frame name, so each
     * frame keeps one width row per table column.
     */
    private static final String[] primaryKeyCOLUMNWIDTH = {
            columnsCOLUMNWIDTH[0], columnsCOLUMNWIDTH[1] };

    /**
     * table SETTINGS
     * */

    private static final String[] columnsSETTINGS = { "NUMBER_ID", "NAME",
            "INTVALUE", "STRINGVALUE", "DECIMALVALUE", "BLOBVALUE",
            "CLOBVALUE", "BOOLEANVALUE" };

    /**
     * A setting row uses one value column, chosen by its kind: INTVALUE for numbers, STRINGVALUE
     * for short text, BLOBVALUE for the logo image, CLOBVALUE for the license texts and
     * BOOLEANVALUE for flags. DECIMALVALUE is null in every row of the settings matrix.
     */
    private static final String[] dataTypesSETTINGS = { "INT NOT NULL",
            "VARCHAR(100) NOT NULL", "INT", "VARCHAR(100)", "DECIMAL(31,10)",
            "BLOB", "CLOB", "BOOLEAN" };

    /**
     * Because the key is the pair, two rows may share a NUMBER_ID with different names;
     * deleteNUMBER_ID removes all of them at once.
     */
    private static final String[] primaryKeySETTINGS = { columnsSETTINGS[0],
            columnsSETTINGS[1] };

    /**
     * table PROJECTLIBRARY
     * */

    private static final String[] columnsPROJECTLIBRARY = { "NUMBER_ID",
            "CONTRACTNUMBER", "DESCRIPTION", "CLIENT", "CONTRACTOR",
            "CONTRACTOR_CITY", "CONTRACTOR2", "CONTRACTOR2_CITY",
            "CONTRACTOR3", "CONTRACTOR3_CITY", "FRONTPAGEPROPOSALTEXTCLOB",
            "STARTDATE", "BIDDATE", "STATUS", "SCROLLBARPOSITIONSPECIFICATION",
            "SCROLLBARPOSITIONCOSTTYPELIBRARY",
            "SCROLLBARPOSITIONCOSTGROUPLIBRARY", "ACTIVEINDEXSPECIFICATION",
            "NUMBERSTRINGACTIVE", "MAKESUMSUBSEQUALTOSPECIFICATION",
            "REGISTER0", "RSX" };

    /**
     * 22 types for the 22 columns. FRONTPAGEPROPOSALTEXTCLOB and RSX are CLOBs that
     * executeSetProjectLibrary streams in, STARTDATE and BIDDATE are dates, and REGISTER0 is a
     * BIGINT bound from a Long.
     */
    private static final String[] dataTypesPROJECTLIBRARY = { "INT NOT NULL",
            "VARCHAR(100)", "VARCHAR(100)", "VARCHAR(100)", "VARCHAR(100)",
            "VARCHAR(100)", "VARCHAR(100)", "VARCHAR(100)", "VARCHAR(100)",
            "VARCHAR(100)", "CLOB", "DATE", "DATE", "VARCHAR(50)", "INT",
            "INT", "INT", "INT", "BOOLEAN", "BOOLEAN", "BIGINT", "CLOB" };

    /**
     * NUMBER_ID here is the project number; the other project tables hold the same value in
     * PROJECT_ID, and editProjectNumber changes all of them together.
     */
    private static final String[] primaryKeyPROJECTLIBRARY = { columnsPROJECTLIBRARY[0] };

    /**
     * table DEFAULTCOSTTYPELIBRARY
     * */

    private static final String[] columnsDEFAULTCOSTTYPELIBRARY = {
            "NUMBER_ID", "DESCRIPTION", "PRICE", "UNIT", "COSTGROUP",
            "REGISTER0" };

    /**
     * PRICE is DECIMAL(31,10) and is read back with getBigDecimal; COSTGROUP holds the NUMBER_ID
     * of a DEFAULTCOSTGROUPLIBRARY row, which editDefaultCostGroupNumber keeps in step.
     */
    private static final String[] dataTypesDEFAULTCOSTTYPELIBRARY = {
            "INT NOT NULL", "VARCHAR(100)", "DECIMAL(31,10)", "VARCHAR(10)",
            "INT", "BIGINT" };

    private static final String[] primaryKeyDEFAULTCOSTTYPELIBRARY = { columnsDEFAULTCOSTTYPELIBRARY[0] };

    /**
     * table PROJECTCOSTTYPELIBRARY
     * */

    private static final String[] columnsPROJECTCOSTTYPELIBRARY = {
            "NUMBER_ID", "PROJECT_ID", "DESCRIPTION", "PRICE", "UNIT",
            "COSTGROUP", "REGISTER0" };

    /**
     * Same layout as the default cost types plus PROJECT_ID, which holds
     * plib.getNumber(projectIndex) and not the list position.
     */
    private static final String[] dataTypesPROJECTCOSTTYPELIBRARY = {
            "INT NOT NULL", "INT NOT NULL", "VARCHAR(100)", "DECIMAL(31,10)",
            "VARCHAR(10)", "INT", "BIGINT" };

    /**
     * The pair key lets each project hold its own cost type with the same number.
     */
    private static final String[] primaryKeyPROJECTCOSTTYPELIBRARY = {
            columnsPROJECTCOSTTYPELIBRARY[0], columnsPROJECTCOSTTYPELIBRARY[1] };

    /**
     * table DEFAULTCOSTGROUPLIBRARY
     * */

    /**
     * Columns of DEFAULTCOSTGROUPLIBRARY
     * */

    private static final String[] columnsDEFAULTCOSTGROUPLIBRARY = {
            "NUMBER_ID", "DESCRIPTION", "REGISTER0" };

    /**
     * No PROJECT_ID column: the default cost groups are not tied to a project.
     */
    private static final String[] dataTypesDEFAULTCOSTGROUPLIBRARY = {
            "INT NOT NULL", "VARCHAR(100)", "BIGINT" };

    private static final String[] primaryKeyDEFAULTCOSTGROUPLIBRARY = { columnsDEFAULTCOSTGROUPLIBRARY[0] };

    /**
     * table PROJECTCOSTGROUPLIBRARY
     * */

    private static final String[] columnsPROJECTCOSTGROUPLIBRARY = {
            "NUMBER_ID", "PROJECT_ID", "DESCRIPTION", "REGISTER0" };

    private static final String[] dataTypesPROJECTCOSTGROUPLIBRARY = {
            "INT NOT NULL", "INT NOT NULL", "VARCHAR(100)", "BIGINT" };

    private static final String[] primaryKeyPROJECTCOSTGROUPLIBRARY = {
            columnsPROJECTCOSTGROUPLIBRARY[0], columnsPROJECTCOSTGROUPLIBRARY[1] };

    /**
     * table PROJECT
     * */
    /**
     * Columns of PROJECT
     * */

    private static final String[] columnsPROJECT = { "I_ID", "PROJECT_ID",
            "NUMBER", "NUMBERSTRING", "DESCRIPTION", "QUANTITY", "UNIT",
            "STATUS", "NOTE", "REGISTER0", "IMPORTDATATYPE", "SPREADSHEET" };

    /**
     * One-based column positions of PROJECT in columnsPROJECT order, the numbering JDBC uses for
     * parameters of a full-row insert; I_ID is 1 and SPREADSHEET is 12.
     */
    private static final int projectI_ID = 1;

    private static final int projectPROJECT_ID = 2;

    private static final int projectNUMBER = 3;

    private static final int projectNUMBERSTRING = 4;

    private static final int projectDESCRIPTION = 5;

    private static final int projectQUANTITY = 6;

    private static final int projectUNIT = 7;

    private static final int projectSTATUS = 8;

    private static final int projectNOTE = 9;

    private static final int projectREGISTER0 = 10;

    private static final int projectIMPORTDATATYPE = 11;

    private static final int projectSPREADSHEET = 12;

    /**
     * DESCRIPTION is created as VARCHAR(100); updateDbProjectDescriptionLength later rebuilds it
     * with C.dbProjectDescriptionLength. SPREADSHEET holds the workbook of a specification as
     * bytes.
     */
    private static final String[] dataTypesPROJECT = { "INT NOT NULL",
            "INT NOT NULL", "INT", "VARCHAR(20)", "VARCHAR(100)",
            "DECIMAL(31,10)", "VARCHAR(10)", "VARCHAR(10)", "CLOB", "BIGINT",
            "VARCHAR(50)", "BLOB" };

    /**
     * I_ID is the position of the specification inside its project, so after
     * saveSpecificationLibrary a project's rows carry I_IDs 0 to size-1.
     */
    private static final String[] primaryKeyPROJECT = { columnsPROJECT[0],
            columnsPROJECT[1] };

    /**
     * table SUBSTANTIATION
     * */

    private static final String[] columnsSUBSTANTIATION = { "NUMBERP_ID",
            "NUMBERS_ID", "PROJECT_ID", "COSTTYPE", "UNITS", "PRODUCTION",
            "CALCULATIONTYPE", "INCLUDED", "REGISTER0" };

    /**
     * One-based positions of the SUBSTANTIATION columns; NUMBERP_ID is the specification position
     * and NUMBERS_ID the position of the line inside that specification's substantiation.
     */
    private static final int substantiationNUMBERP_ID = 1;

    private static final int substantiationNUMBERS_ID = 2;

    private static final int substantiationPROJECT_ID = 3;

    private static final int substantiationCOSTTYPE = 4;

    private static final int substantiationUNITS = 5;

    private static final int substantiationPRODUCTION = 6;

    private static final int substantiationCALCULATIONTYPE = 7;

    private static final int substantiationINCLUDED = 8;

    private static final int substantiationREGISTER0 = 9;

    /**
     * COSTTYPE stores a cost type NUMBER_ID of the same project, which editProjectCostTypeNumber
     * rewrites when that number changes.
     */
    private static final String[] dataTypesSUBSTANTIATION = { "INT NOT NULL",
            "INT NOT NULL", "INT NOT NULL", "INT", "DECIMAL(31,10)",
            "DECIMAL(31,10)", "VARCHAR(10)", "BOOLEAN", "BIGINT" };

    /**
     * Three-part key: one row per specification position, line position and project.
     */
    private static final String[] primaryKeySUBSTANTIATION = {
            columnsSUBSTANTIATION[0], columnsSUBSTANTIATION[1],
            columnsSUBSTANTIATION[2] };

    /**
     * table TEMPPROJECTCOSTTYPELIBRARY
     * */
    /**
     * Columns of TEMPPROJECTCOSTTYPELIBRARY
     * */

    private static final String[] columnsTEMPPROJECTCOSTTYPELIBRARY = columnsPROJECTCOSTTYPELIBRARY;

    /**
     * The TEMP tables reuse the very same arrays as their main tables, so a column added to a main
     * table also appears in its TEMP copy, and openDatabase adds it to both.
     */
    private static final String[] dataTypesTEMPPROJECTCOSTTYPELIBRARY = dataTypesPROJECTCOSTTYPELIBRARY;

    private static final String[] primaryKeyTEMPPROJECTCOSTTYPELIBRARY = primaryKeyPROJECTCOSTTYPELIBRARY;

    /**
     * table TEMPPROJECTCOSTGROUPLIBRARY
     * */
    /**
     * Columns of TEMPPROJECTCOSTGROUPLIBRARY
     * */

    private static final String[] columnsTEMPPROJECTCOSTGROUPLIBRARY = columnsPROJECTCOSTGROUPLIBRARY;

    private static final String[] dataTypesTEMPPROJECTCOSTGROUPLIBRARY = dataTypesPROJECTCOSTGROUPLIBRARY;

    private static final String[] primaryKeyTEMPPROJECTCOSTGROUPLIBRARY = primaryKeyPROJECTCOSTGROUPLIBRARY;

    /**
     * table TEMPPROJECT
     * */
    /**
     * Columns of TEMPPROJECT
     * */

    private static final String[] columnsTEMPPROJECT = columnsPROJECT;

    private static final String[] dataTypesTEMPPROJECT = dataTypesPROJECT;

    private static final String[] primaryKeyTEMPPROJECT = primaryKeyPROJECT;

    /**
     * table TEMPSUBSTANTIATION
     * */
    /**
     * Columns of TEMPSUBSTANTIATION
     * */

    private static final String[] columnsTEMPSUBSTANTIATION = columnsSUBSTANTIATION;

    private static final String[] dataTypesTEMPSUBSTANTIATION = dataTypesSUBSTANTIATION;

    private static final String[] primaryKeyTEMPSUBSTANTIATION = primaryKeySUBSTANTIATION;

    /**
     * table CONTACTLIBRARY
     * */
    /**
     * Columns of CONTACTLIBRARY
     * */

    private static final String[] columnsCONTACTLIBRARY = { "NUMBER_ID",
            "ORGANIZATION", "CONTACT", "ADDRESS1", "ADDRESS2", "POSTALCODE",
            "CITY", "STATEPROVINCE", "TELEPHONENUMBER", "FAXNUMBER",
            "EMAILADDRESS", "REGISTER0" };

    /**
     * Contact texts are VARCHAR(100), the length editContact cuts each value to.
     */
    private static final String[] dataTypesCONTACTLIBRARY = { "INT NOT NULL",
            "VARCHAR(100)", "VARCHAR(100)", "VARCHAR(100)", "VARCHAR(100)",
            "VARCHAR(100)", "VARCHAR(100)", "VARCHAR(100)", "VARCHAR(100)",
            "VARCHAR(100)", "VARCHAR(100)", "BIGINT" };

    /**
     * NUMBER_ID is the contact's position in contactLib; insertContact and deleteContact shift the
     * following rows so positions stay contiguous.
     */
    private static final String[] primaryKeyCONTACTLIBRARY = { columnsCONTACTLIBRARY[0] };

    /**
     * table HTMLPROPOSALLIBRARY
     * */
    /**
     * Columns of HTMLPROPOSALLIBRARY
     * */

    private static final String[] columnsHTMLPROPOSALLIBRARY = { "NUMBER_ID",
            "PROJECT_ID", "DESCRIPTION", "REGISTER0" };

    /**
     * Header row of an HTML proposal: its number within a project, the owning project number, a
     * description and a register value.
     */
    private static final String[] dataTypesHTMLPROPOSALLIBRARY = { "INT NOT NULL",
            "INT NOT NULL", "VARCHAR(100)", "BIGINT" };

    private static final String[] primaryKeyHTMLPROPOSALLIBRARY = {
            columnsHTMLPROPOSALLIBRARY[0], columnsHTMLPROPOSALLIBRARY[1] };

    /**
     * table HTMLPROPOSALSUBLIBRARY
     * */
    /**
     * Columns of HTMLPROPOSALSUBLIBRARY
     * */

    private static final String[] columnsHTMLPROPOSALSUBLIBRARY = { "NUMBER_ID",
            "PROJECT_ID", "TYPE_ID", "HTMLPROPOSAL" };

    private static final String[] dataTypesHTMLPROPOSALSUBLIBRARY = { "INT NOT NULL",
            "INT NOT NULL", "INT NOT NULL", "CLOB" };

    /**
     * TYPE_ID is 0 for the upper and 1 for the lower part of a proposal, so a proposal written by
     * insertHTMLProposalLibrary has two rows here, each with HTML text in a CLOB.
     */
    private static final String[] primaryKeyHTMLPROPOSALSUBLIBRARY = {
            columnsHTMLPROPOSALSUBLIBRARY[0], columnsHTMLPROPOSALSUBLIBRARY[1],
            columnsHTMLPROPOSALSUBLIBRARY[2] };

    /**
     * table RAWLIBRARY
     * */
    /**
     * Columns of RAWLIBRARY
     * */

    private static final String[] columnsRAWLIBRARY = {	"NUMBER_ID",
                                                        "SPECIFICATION_ID",
                                                        "PROJECT_ID",
                                                        "POST",
                                                        "UNIT",
                                                        "QUANTITY",
                                                        "MAINCODE_ID",
                                                        "INFORMATIONTYPE" };

    private static final String[] dataTypesRAWLIBRARY = { "INT NOT NULL",
                                                          "INT NOT NULL",
                                                          "INT NOT NULL",
                                                          "VARCHAR(6)",
                                                          "VARCHAR(6)",
                                                          "VARCHAR(20)",
                                                          "VARCHAR(6) NOT NULL",
                                                          "CLOB",
                                                          "VARCHAR(1)" };

    /**
     * Key of a raw sub-specification: its own number, the specification position and the project
     * number.
     */
    private static final String[] primaryKeyRAWLIBRARY = { columnsRAWLIBRARY[0],
                                                           columnsRAWLIBRARY[1],
                                                           columnsRAWLIBRARY[2] };

    /**
     * table RAWTEXTLIBRARY
     * */
    /**
     * Columns of RAWTEXTLIBRARY
     * */

    private static final String[] columnsRAWTEXTLIBRARY = { "NUMBER_ID",
            "RAW_ID",
            "SPECIFICATION_ID",
            "PROJECT_ID",
            "MAINCODE_FREETEXT",
            "MAINCODE_UNIT",
            "MAINCODE_QUANTITY",
            "MAINCODE_NATURE" };

    /**
     * One row per text line of a sub-specification's main code; the four CLOBs hold the free text,
     * unit, quantity and nature of that line.
     */
    private static final String[] dataTypesRAWTEXTLIBRARY = { "INT NOT NULL",
            "INT NOT NULL",
            "INT NOT NULL",
            "INT NOT NULL",
            "CLOB",
            "CLOB",
            "CLOB",
            "CLOB" };

    /**
     * NUMBER_ID is the line position and RAW_ID the sub-specification number, so a line is unique
     * per sub-specification, specification and project.
     */
    private static final String[] primaryKeyRAWTEXTLIBRARY = { columnsRAWTEXTLIBRARY[0],
            columnsRAWTEXTLIBRARY[1],
            columnsRAWTEXTLIBRARY[2],
            columnsRAWTEXTLIBRARY[3] };

    /**
     * table RAWDEFICODELIBRARY
     * */
    /**
     * Columns of RAWDEFICODELIBRARY
     * */

    private static final String[] columnsRAWDEFICODELIBRARY = { "NUMBER_ID",
            "NUMBER_RAWLIBRARY_ID",
            "SPECIFICATION_ID",
            "PROJECT_ID",
            "DEFICODE",
            "POSITIONDEFICODE" };

    /**
     * DEFICODE and POSITIONDEFICODE hold at most six characters; saveRawDefiCodeLibrary cuts
     * longer values.
     */
    private static final String[] dataTypesRAWDEFICODELIBRARY = { "INT NOT NULL",
            "INT NOT NULL",
            "INT NOT NULL",
            "INT NOT NULL",
            "VARCHAR(6) NOT NULL",
            "VARCHAR(6) NOT NULL" };

    /**
     * NUMBER_RAWLIBRARY_ID names the sub-specification that owns the defi code.
     */
    private static final String[] primaryKeyRAWDEFICODELIBRARY = { columnsRAWDEFICODELIBRARY[0],
                                                                   columnsRAWDEFICODELIBRARY[1],
                                                                   columnsRAWDEFICODELIBRARY[2],
                                                                   columnsRAWDEFICODELIBRARY[3] };

    /**
     * table RAWDEFICODETEXTLIBRARY
     * */
    /**
     * Columns of RAWDEFICODETEXTLIBRARY
     * */

    private static final String[] columnsRAWDEFICODETEXTLIBRARY = { "NUMBER_ID",
            "RAWDEFICODELIBRARY_ID",
            "RAWLIBRARY_ID",
            "SPECIFICATION_ID",
            "PROJECT_ID",
            "MAINCODE_FREETEXT",
            "MAINCODE_UNIT",
            "MAINCODE_QUANTITY",
            "MAINCODE_NATURE" };

    /**
     * Text lines of one defi code, laid out like RAWTEXTLIBRARY with one more key column for the
     * code.
     */
    private static final String[] dataTypesRAWDEFICODETEXTLIBRARY = { "INT NOT NULL",
            "INT NOT NULL",
            "INT NOT NULL",
            "INT NOT NULL",
            "INT NOT NULL",
            "CLOB",
            "CLOB",
            "CLOB",
            "CLOB" };

    /**
     * Five-part key: line, defi code position, sub-specification, specification and project.
     */
    private static final String[] primaryKeyRAWDEFICODETEXTLIBRARY = { columnsRAWDEFICODETEXTLIBRARY[0],
            columnsRAWDEFICODETEXTLIBRARY[1],
            columnsRAWDEFICODETEXTLIBRARY[2],
            columnsRAWDEFICODETEXTLIBRARY[3],
            columnsRAWDEFICODETEXTLIBRARY[4] };

    /**
     * table TEMPRAWLIBRARY
     * */
    /**
     * Columns of TEMPRAWLIBRARY, data types and primary keys
     * */

    private static final String[] columnsTEMPRAWLIBRARY = columnsRAWLIBRARY;

    /**
     * The raw TEMP tables alias the arrays of their main tables in the same way as the other TEMP
     * tables.
     */
    private static final String[] dataTypesTEMPRAWLIBRARY = dataTypesRAWLIBRARY;

    private static final String[] primaryKeyTEMPRAWLIBRARY = primaryKeyRAWLIBRARY;

    /**
     * table TEMPRAWTEXTLIBRARY
     * */
    /**
     * Columns of TEMPRAWTEXTLIBRARY, data types and primary keys
     * */

    private static final String[] columnsTEMPRAWTEXTLIBRARY = columnsRAWTEXTLIBRARY;
    
    private static final String[] dataTypesTEMPRAWTEXTLIBRARY = dataTypesRAWTEXTLIBRARY;
    
    private static final String[] primaryKeyTEMPRAWTEXTLIBRARY = primaryKeyRAWTEXTLIBRARY;

    /**
     * table TEMPRAWDEFICODELIBRARY
     * */
    /**
     * Columns of TEMPRAWDEFICODELIBRARY, data types and primary keys
     * */

    private static final String[] columnsTEMPRAWDEFICODELIBRARY = columnsRAWDEFICODELIBRARY;
    
    private static final String[] dataTypesTEMPRAWDEFICODELIBRARY = dataTypesRAWDEFICODELIBRARY;
    
    private static final String[] primaryKeyTEMPRAWDEFICODELIBRARY = primaryKeyRAWDEFICODELIBRARY;

    /**
     * table TEMPRAWDEFICODETEXTLIBRARY
     * */
    /**
     * Columns of TEMPRAWDEFICODETEXTLIBRARY, data types and primary keys
     * */

    private static final String[] columnsTEMPRAWDEFICODETEXTLIBRARY = columnsRAWDEFICODETEXTLIBRARY;
    
    private static final String[] dataTypesTEMPRAWDEFICODETEXTLIBRARY = dataTypesRAWDEFICODETEXTLIBRARY;
    
    private static final String[] primaryKeyTEMPRAWDEFICODETEXTLIBRARY = primaryKeyRAWDEFICODETEXTLIBRARY;


			
	/**
	 * Parallel to tableCollection: entry i lists the columns of table i, dataTypeCollection[i]
	 * their SQL types at the same positions and primaryKeyCollection[i] the key columns. A new
	 * table needs an entry appended at the same index in all four arrays plus its constant;
	 * inserting one in the middle would shift every literal table number used in this class.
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
	 * openDatabase reads these types by column position both when creating a table and when adding
	 * a missing column, and insert() picks the JDBC setter from the leading word of the type text.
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
	 * Each key list becomes the PRIMARY KEY clause of a new table; the keys of tables that already
	 * exist are not compared or changed.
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

	/**
	 * These settings indices give the row of each setting in the settings matrix, which is also
	 * its NUMBER_ID. Methods use the literal row numbers, e.g. settings[19][1] for the status
	 * name, so a new setting needs a new row at the next free index.
	 */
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

	/**
	 * NUMBER_ID 17. getActiveProjectIndex reads it back directly, and recoverProject relies on it
	 * to know which project the TEMP rows belong to.
	 */
	private static final int plibActiveIndex = 17;

	/**
	 * Disclaimer state in INTVALUE: setDisclaimer stores 1, and readDisclaimer writes 0 back
	 * whenever it finds anything other than 1.
	 */
	private static final int disclaimer = 18;

	/**
	 * NUMBER_ID 19, holding 1 or 2 while saveProject runs and 0 after it; it is read only through
	 * getDataBaseStatus and has no branch in the settings loop of openDatabase.
	 */
	private static final int databaseStatus = 19;

	private static final int activeBuildProjectIndex = 20;

	/**
	 * The license texts are kept in CLOBVALUE and read with clobToString, which joins lines
	 * without separators.
	 */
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

	/**
	 * The experimental proposal fields are all text in STRINGVALUE; closeDatabase writes each one
	 * back only when its change flag is set.
	 */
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
	
	/**
	 * Its row name in the settings matrix is "dimpad", all lower case, and rows are matched by
	 * exact name.
	 */
	private static final int dimPad = 64;


	/**
	 * Caches the libraries of the given object once; if that object later replaces one of them,
	 * this instance keeps the old reference. The current project is not cached: getP reads it on
	 * every call.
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

		// The caller passes a statement that changes no data, such as an update whose condition is
		// never true; success proves the table exists, while Derby reports a missing table with
		// SQLState 42X05 and this method then returns false.
		try {
			
			Statement s = conTst.createStatement();
			
			try {
				s.execute(teststring);
			} finally {
				s.close();
			}
			
			return true;
			
		} catch (SQLException sqle) {
			
			String theError = (sqle).getSQLState();
			
			if (theError.equals("42X05")) {
				
				Log.log("Warning: Table does not exist");
				return false;
			}
			else if (theError.equals("42X14") || theError.equals("42821")) {

				// 42X14 and 42821 are treated as a table whose columns do not fit the test
				// statement; the exception goes on to openDatabase, whose outer catch logs it and
				// ends the application.
				Log.log("chk4Table: Incorrect table definition. Drop table and rerun this program");
			
				throw sqle;
			} else {

				Log.log("chk4Table: Unhandled SQLException");
				throw sqle;
			}
		}
	}
	
	
    //	Output stream that discards everything written to it.
    public static OutputStream disableDerbyLogFile() {
    	
    	// Derby calls the static method named in the derby.stream.error.method property, set in
    	// openDatabase, and writes its error log to the returned stream; this stream drops each
    	// byte written to it.
    	return new OutputStream() {public void write( int b ) throws IOException {}};
    	
    }



	/**
	 * Runs once at start-up in a fixed order: build the default settings matrix, connect, turn on
	 * authentication, read the stored version, create missing tables and columns, add missing
	 * width and settings rows, remove stale settings rows, then load column widths, default cost
	 * types, settings, the project library, contacts, HTML proposals, the active project and the
	 * project copy, and finally recover an interrupted save. Any exception in the main part is
	 * logged and ends the application with System.exit(0).
	 */
	public void openDatabase() {

		// Row i must have NUMBER_ID i, because the rest of the class addresses a setting as
		// settings[i]. The defaults come from the current in-memory state, so a setting missing
		// from the database is inserted with the value the program holds at this moment.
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
		// Copies the reference in each cell into a fresh array of the same size; the boxed values
		// themselves are shared, not duplicated.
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

		// conn is static, so all Database instances share one connection and a later openDatabase
		// replaces it.
		try {
			if (conn == null) {
				conn = DriverManager.getConnection("jdbc:derby:DB;create=true;upgrade=true", "dbuser",
						"<DB_PASSWORD>");
			} else {
				// conn is non-null here when a connection was opened earlier; closeDatabase closes
				// it and shuts Derby down but leaves the field set. Loading the embedded driver
				// class again lets it register with DriverManager before reconnecting, which a
				// full Derby shutdown requires.
				final String driver = "org.apache.derby.jdbc.EmbeddedDriver";
				Class.forName(driver).newInstance();
				conn = DriverManager.getConnection("jdbc:derby:DB;create=true;upgrade=true", "dbuser",
						"<DB_PASSWORD>");
			}

			// create a Statement instance for processing the commands
			dbStatement = conn.createStatement();

		} catch (Exception e) {
			// On failure an existing connection is closed and the application exits in the finally
			// block, whether or not the close works. When conn is still null, execution continues,
			// the version check below fails quietly and the table loop then fails and exits
			// through the outer catch.
			Log.logErr(e);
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
			// APP is Derby's default schema; without this, unqualified table names would resolve
			// in the schema named after the connecting user.
			dbStatement.executeUpdate("set current schema = 'APP'");
			// enable built-in authentication for the database
			dbStatement.executeUpdate(
					"CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.authentication.provider', 'BUILTIN')");
			// These database properties are stored inside the database, so setting them on each
			// open keeps built-in authentication on, with dbuser registered as a full-access user.
			dbStatement.executeUpdate(
					"CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.connection.requireAuthentication', 'true')");
			dbStatement.executeUpdate(
					"CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.user.dbuser', '<DB_PASSWORD>')");
			dbStatement.executeUpdate(
					"CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.database.fullAccessUsers', 'dbuser')");
			dbStatement.executeUpdate(
					"CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.database.defaultConnectionMode', 'fullAccess')");

			// Reads the stored application version first. On a new database SETTINGS2 does not
			// exist yet, dbQuerySettings swallows the error and returns null, and dataBaseOk stays
			// false.
			dbQuery = dbQuerySettings((String) settings[16][1]);
			if (dbQuery != null) {
				while (dbQuery.next()) {
					// Storing the version in estimator.databaseApplicationVersion here is what
					// readDisclaimer later compares with the running version.
					estimator.databaseApplicationVersion = dbQuery.getString(4);
					// A null stored version counts as a mismatch, just like a different one.
					if (!(estimator.databaseApplicationVersion == null) && estimator.databaseApplicationVersion.equals(estimator.version)) {
						dataBaseOk = true;
					}
					// Only the first row with that name is used.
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

			// Tests each table with a statement that changes nothing and creates the missing ones
			// from their column, type and key arrays.
			for (int i = 0; i < tableCollection.length; i++) {

				// The condition 1=3 is never true, so no row is touched; the statement fails when
				// the table does not exist. For index 0 it runs: update COLUMNWIDTH set NUMBER_ID
				// = 0 where 1=3.
				if (chk4Table(conn, "update " + tableCollection[i] + " set " + columnCollection[i][0] + " = 0 where 1=3")) {
					// table does exist, continue
				} else {
					// table does not exist, create table
					Log.log(" . . . . creating table " + tableCollection[i]);
					// The comma after the last column is followed by the PRIMARY KEY clause, so
					// the finished text is a complete CREATE TABLE statement; the loop runs over
					// the column names and takes the type at the same position for each.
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
							// A newly created PROJECTLIBRARY is filled from the project library
							// already in memory, one insert per project with the number bound
							// first.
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
				// Second pass, after all tables exist: every column named in the arrays but
				// missing from its table is added with its declared type, so new columns in the
				// arrays reach older databases. Columns the table has but the arrays do not list
				// are left alone.
				for (int m = 0; m < columnCollection[i].length; m++) {
					if (!checkIfColumnExists(tableCollection[i], columnCollection[i][m])) {
						Log.log("Error: in table " + tableCollection[i] + " column " + columnCollection[i][m]
								+ " does not exist");
						// Existing rows get NULL in the new column; getInt then reads 0,
						// getBoolean false and getString or getDate null for them.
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

			// GeneralData.columnWidthCollection and estimator.columnWidthCollectionArrays are
			// parallel: frame name k owns width array k, tracked here by prevCounter.
			for (String frameTable : GeneralData.columnWidthCollection) {

				int mMax = 0;

				mMax = estimator.columnWidthCollectionArrays[prevCounter].length;

				for (int m = 0; m < mMax; m++) {
					psInsertCOLUMNWIDTH.setInt(1, m);
					psInsertCOLUMNWIDTH.setString(2, frameTable);

					// check in table of width exists the frame name frameTable
					dbQueryCOLUMNWIDTH = dbStatement.executeQuery(
							"select NUMBER_ID, NAME, WIDTH from " + tableCollection[0] + " where NUMBER_ID = " + m + " and NAME = '" + frameTable + "'");
					// Only missing rows are inserted, with the current width as default, so stored
					// widths are kept. Example: a frame with 5 columns and 3 stored rows gets new
					// rows for columns 3 and 4.
					if (!dbQueryCOLUMNWIDTH.next()) {

						// row not present, add row to table

						psInsertCOLUMNWIDTH.setInt(1, m);
						psInsertCOLUMNWIDTH.setString(2, frameTable);
						psInsertCOLUMNWIDTH.setInt(3, estimator.columnWidthCollectionArrays[prevCounter][m]);
						psInsertCOLUMNWIDTH.executeUpdate();

						// The change flag set next makes closeDatabase write this width with an
						// update, the same path used for widths the user changes.
						Log.log("Row " + frameTable + " added to " + tableCollection[0] + " table");

						// set that there is a change
						estimator.columnWidthCollectionArraysChange[prevCounter][m] = true;
					}

					// Each result is closed before the next select runs on dbStatement.
					dbQueryCOLUMNWIDTH.close();
				}
				prevCounter++;
			}
			psInsertCOLUMNWIDTH.close();

			// Check if there are no inconsistent rows within one table, if so
			// then delete
			dbQuerySETTINGS = dbQuery(1);
			// Stale rows are only collected here and deleted after this result is closed, because
			// deleteNUMBER_ID executes on dbStatement and would close the open result.
			ArrayList<Integer> numberList = new ArrayList<Integer>();
			while (dbQuerySETTINGS.next()) {
				int databaseNumber = dbQuerySETTINGS.getInt(1);
				String databaseName = dbQuerySETTINGS.getString(2);

				boolean flag = false;
				for (int i = 0; i < settings.length; i++) {
					// A stored row is kept only when both its NUMBER_ID and its NAME match one row
					// of the matrix. Example: a stored row (64, dimPad) differs from (64, dimpad)
					// by case and is collected.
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
				// Deleting by NUMBER_ID also removes any correct row that shares the number, so
				// the next loop re-inserts that setting with its current default.
				deleteNUMBER_ID(1, numberList.get(i));
			}

			// SETTINGS
			psInsertSETTINGS = createInsertPreparedStatement(1);

			// Inserts the default row of every setting whose NUMBER_ID is absent; rows already
			// stored are left unchanged, so saved settings survive a restart.
			for (int i = 0; i < settings.length; i++) {
				// Only the number is checked; after the stale rows are gone, any row left with
				// that number has the matching name.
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
			// Loads stored widths into the width arrays; rows whose NUMBER_ID is beyond the
			// frame's current column count are skipped, so a frame with fewer columns than stored
			// rows still loads.
			while (dbQueryCOLUMNWIDTH.next()) {
				String s = dbQueryCOLUMNWIDTH.getString(2);
				for (int i = 0; i < GeneralData.columnWidthCollection.length; i++) {
					if (s.equals(GeneralData.columnWidthCollection[i]) && (dbQueryCOLUMNWIDTH.getInt(1) < estimator.columnWidthCollectionArrays[i].length)) {
						estimator.columnWidthCollectionArrays[i][dbQueryCOLUMNWIDTH.getInt(1)] = dbQueryCOLUMNWIDTH.getInt(3);	
					}
				}
			}
			// The default cost types and groups are loaded before the settings loop, which then
			// sets their scrollbar positions and active indices.
			dbQueryCOLUMNWIDTH.close();
			
									
			// create the default Cost Type Library
			loadDefaultCostTypeLibrary();

			// Each stored setting is matched to its matrix row by NAME and applied; which value
			// column is used depends on the setting, e.g. the logo uses the BLOB, the license the
			// CLOB and wordWrap the boolean. Settings 18 and 19 have no branch and 29 an empty
			// one.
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
						// The default Locale set here decides the decimal separator of later
						// formatting that uses the default Locale: US gives a point, GERMAN a
						// comma.
						Locale.setDefault(Locale.US); // make .
					} else {
						Locale.setDefault(Locale.GERMAN); // make ,
					}

				} else if (name.equals((String) settings[1][1])) {

					// define language
					estimator.setLanguage(string);
					estimator.menu.initializeMenuBar(estimator);

				} else if (name.equals((String) settings[2][1])) {

					// define logo
					if (Blob != null) {
						// The logo BLOB holds PNG bytes written by dbUpdateSettingsBlob; an empty
						// value, stored when no logo was set, makes ImageIO.read return null
						// because no image reader recognises it.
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

					// The stored index may be out of range for the project library; it is clamped
					// after the library is loaded below.
					plib.activeIndex = number;

				} else if (name.equals((String) settings[20][1])) {

					estimator.activeComputeProjectIndex = number;

				} else if (name.equals((String) settings[21][1])) {
					// A NULL CLOB gives a null license through clobToString.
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
					// Restored before any project is saved, so saveSpecificationLibrary cuts
					// descriptions to the length the column was last rebuilt with.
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
					estimator.setDimPad(boolean_);
					Log.log("dimpad: " + estimator.isDimPad);

					
				}
			}
			dbQuerySETTINGS.close();

			// now load the project library

			dbQueryPROJECTLIBRARY = dbQuery(2);
			// The project library is cleared and rebuilt from the table; insertByOrder decides
			// each project's position, so it can differ from the row order of this query, which
			// has no ORDER BY.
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
				// clobToStringBR keeps the line breaks of the front page text as newline
				// characters.
				p.setFrontpageProposalText(clobToStringBR(dbQueryPROJECTLIBRARY.getClob(11)));
				p.setStartDate(dbQueryPROJECTLIBRARY.getDate(12));
				p.setBidDate(dbQueryPROJECTLIBRARY.getDate(13));
				p.setStatus(dbQueryPROJECTLIBRARY.getString(14));

				// Rows with NULL dates get the current date in memory; it reaches the table at the
				// next editProject of that project.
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
				// getLong returns 0 for a NULL REGISTER0.
				p.setRegister(dbQueryPROJECTLIBRARY.getLong(21));
				p.setRsx(clobToStringBR(dbQueryPROJECTLIBRARY.getClob(22)));
				plib.insertByOrder(p); // Project Data are inserted in order
			}
			dbQueryPROJECTLIBRARY.close();

			// Clamps the restored active index into range. Example: a stored index 5 with 3
			// projects becomes 2; with no projects it becomes -1 and the next check turns it into
			// 0.
			if (plib.activeIndex >= plib.size()) {
				plib.activeIndex = plib.size() - 1;
			}
			if (plib.activeIndex < 0) {
				plib.activeIndex = 0;
			}

			// Contacts are placed by NUMBER_ID; a number at or beyond the current size first
			// inserts a slot at that position, then each field is set.
			dbQuery = dbQuery(13);
			while (dbQuery.next()) {
				int number = dbQuery.getInt(1);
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
			// HTML proposals are attached to their projects through plib, so they are loaded only
			// after the project library.
			dbQuery.close();
			
			// load the HTML proposal library
			loadHTMLProposalLibrary();

			// now load the active project
			loadProject(getP(), plib.activeIndex, true);

			// assign the scrollbar positions of specification, cost type
			// and cost group to the project
			getP().setScrollbarPosition(0, plib.getScrollbarPositionSpecification(plib.activeIndex));
			// The per-project view state that closeDatabase saved in the project library entry is
			// copied back onto the loaded project.
			getP().getCostTypeLibrary().setScrollbarPosition(0, plib.getScrollbarPositionCostTypeLibrary(plib.activeIndex));
			getP().getCostGroupLibrary().setScrollbarPosition(0, plib.getScrollbarPositionCostGroupLibrary(plib.activeIndex));

			// We assign the project activeIndex from the plib ArrayList
			getP().activeIndex = plib.getActiveIndexSpecification(plib.activeIndex);

			// load the project copy, and recover the project if the database
			// status asks for it
			loadProject(pcs, estimator.activeProjectCopyIndex, false);

			// Status 2 means saveProject stopped after the TEMP copy was complete but before the
			// main tables were fully rewritten, so recoverProject restores the project from the
			// TEMP tables. With status 1 the main tables were not yet touched and no recovery
			// runs.
			if (getDataBaseStatus() == 2) {
				recoverProject();
			}

		} catch (Exception e) {
			Log.logErr(e);
			System.exit(0);
		}
	}


	
	/**
	 * Reads INTVALUE of NUMBER_ID 19; dbQueryNUMBER_ID leaves NUMBER_ID out of the select list, so
	 * NAME is column 1 and INTVALUE column 2.
	 */
	private int getDataBaseStatus(){
		// Defaults to 2, so a failed read counts as an interrupted save and makes openDatabase run
		// recoverProject.
		int result = 2;
		try {
			dbQuerySETTINGS = dbQueryNUMBER_ID(1, 19);
			dbQuerySETTINGS.next();
			result = dbQuerySETTINGS.getInt(2);
		} catch (Exception e) {
			Log.logErr(e);
		} finally {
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
	
	/**
	 * Updates the databaseStatus row by its name; saveProject calls this with 1, 2 and 0 around
	 * its steps, and closeDatabase with 0.
	 */
	private void setDataBaseStatus(int value){
		dbUpdateSettingsInt((String) settings[19][1], value);
	}
	
	/**
	 * Restores plib.activeIndex from setting 17 with the same column layout as getDataBaseStatus;
	 * recoverProject calls it so the TEMP rows are read for the project that was active when they
	 * were written.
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
	
	/**
	 * C.license must be non-null, because dbUpdateSettingsClob takes its length.
	 */
	public void updateLicense() {
		dbUpdateSettingsClob((String) settings[21][1], C.license);
	}
	
	/**
	 * C.licenseDate must likewise be non-null.
	 */
	public void updateLicenseDate() {
		dbUpdateSettingsClob((String) settings[22][1], C.licenseDate);
	}
	
	/**
	 * Rebuilds the DESCRIPTION columns of tables 7 and 11 with the current
	 * description length, truncating existing values.
	 */
	public void updateDbProjectDescriptionLength() {
		// Stores the new length, then rebuilds DESCRIPTION in PROJECT and in TEMPPROJECT so its
		// declared size equals C.dbProjectDescriptionLength: add DESCRIPTION_EX, copy truncated
		// values into it, drop DESCRIPTION, add it again with the new size, copy the values back,
		// drop DESCRIPTION_EX. Example: with length 40, a 60-character description keeps its first
		// 40 characters.
		dbUpdateSettingsInt((String) settings[30][1], C.dbProjectDescriptionLength);
		try {
			// Each statement takes effect on its own; on a SQLException the remaining steps are
			// skipped and only a log entry is written.
			ResultSet dbQuery = null;
			// 1.
			// add column
			dbStatement.executeUpdate("alter table " + tableCollection[7] + " add " + "DESCRIPTION_EX" + " " + "VARCHAR(" + C.dbProjectDescriptionLength + ")");
			// 2.
			// copy truncated descriptions into DESCRIPTION_EX
			psInsert = conn.prepareStatement("update " + tableCollection[7] + " p1" + " set description_ex = ? " + " where p1.i_id = ? and p1.project_id = ?");
			// Rows are matched by the PROJECT key (I_ID, PROJECT_ID), so every description returns
			// to its own row.
			dbQuery = dbStatement.executeQuery("select i_id, project_id, description from " + tableCollection[7]);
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
			// The update and the result are both closed before the next ALTER TABLE runs on
			// dbStatement.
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
			// The re-added DESCRIPTION becomes the last column of the table; the selects in this
			// class name their columns, so its new position does not change any read.
			dbQuery = dbStatement.executeQuery("select i_id, project_id, description_ex from " + tableCollection[7]);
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
			// 6.
			// drop column DESCRIPTION_EX
			dbStatement.executeUpdate("alter table " + tableCollection[7] + " drop column " + "DESCRIPTION_EX");
			
			// 7.
			// add column
			dbStatement.executeUpdate("alter table " + tableCollection[11] + " add " + "DESCRIPTION_EX" + " " + "VARCHAR(" + C.dbProjectDescriptionLength + ")");
			// 8.
			// copy truncated descriptions into DESCRIPTION_EX
			psInsert = conn.prepareStatement("update " + tableCollection[11] + " p1" + " set description_ex = ? " + " where p1.i_id = ? and p1.project_id = ?");
			// The same six steps for TEMPPROJECT, whose layout is the same columnsPROJECT array.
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
				// The project in memory is cut to the new length too, so it matches what the table
				// now holds.
				getP().setDescription(j, adjustString(getP().getDescription(j), C.dbProjectDescriptionLength));
			}
			// ------------------------------------------------------
		} catch (SQLException e1) {
			Log.logErr(e1);
		}
	}
	
	/**
	 * Writes plib.activeIndex to setting 17 at once, without waiting for closeDatabase.
	 */
	public void setActiveProjectIndex(){
		dbUpdateSettingsInt((String) settings[17][1], plib.activeIndex);
	}
	
	/**
	 * Inserts one row of settings with the given statement.
	 */
	private void psInsertSETTINGS(PreparedStatement psInsertSETTINGS, Object[] setting) {
		// setting is one row of the settings matrix; the casts need Integer in slots 0 and 2,
		// String in 1 and 3, BigDecimal or null in 4, Blob or null in 5 and Boolean in 7. A
		// ClassCastException or NullPointerException, e.g. from a null Integer, is reported by the
		// catch and the row is not inserted.
		try {
			psInsertSETTINGS.setInt(1, (Integer) setting[0]);
			psInsertSETTINGS.setString(2, (String) setting[1]);
			psInsertSETTINGS.setInt(3, (Integer) setting[2]);
			psInsertSETTINGS.setString(4, (String) setting[3]);
			psInsertSETTINGS.setBigDecimal(5, (BigDecimal) setting[4]);
			psInsertSETTINGS.setBlob(6, (Blob) setting[5]);
			// A String value, as in the license rows, is streamed as characters; any other value,
			// including null, goes through setClob with a cast.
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
	 * Order matters: the active project's view state is copied into its library entry first, so
	 * saveProject's editProject stores it in PROJECTLIBRARY; then the project, changed column
	 * widths and settings are written, the status is set to 0, the connection is closed and Derby
	 * is shut down. Any exception ends the application.
	 */
	public void closeDatabase(){
		try {

			plib.setScrollbarPositionSpecification(plib.activeIndex, getP().getScrollbarPosition(0));
			plib.setScrollbarPositionCostTypeLibrary(plib.activeIndex, getP().getCostTypeLibrary().getScrollbarPosition(0));
			plib.setScrollbarPositionCostGroupLibrary(plib.activeIndex, getP().getCostGroupLibrary().getScrollbarPosition(0));
			// These four values are the per-project view state that openDatabase copies back onto
			// the project after loading it.
			plib.setActiveIndexSpecification(plib.activeIndex, getP().activeIndex);
			
			this.saveProject();
			
			// store changed column widths in the database
			try {
				for (int j = 0; j < GeneralData.columnWidthCollection.length; j++) {
					for (int i = 0; i < estimator.columnWidthCollectionArrays[j].length; i++) {
						// Only widths flagged as changed are written, which includes the default
						// rows inserted at start-up; each update is matched by column position and
						// frame name.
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
			// Most settings are written only when their change flag is set; the frame dividers,
			// the project copy and pcs indices, the proposal library values, the default cost type
			// and group indices and the last three flags are written on every close.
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
			if (estimator.experimentalProposalUnitChange2) {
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
			if (estimator.experimentalProposalPricePerUnitChange2) {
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
			// Marks the database as consistent before closing, so the next openDatabase does not
			// run recovery.
			setDataBaseStatus(0);
			// ------------------------------------------------------------------------
			dbStatement.close();
			conn.close();
			// ------------------------------------------------------------------------
			// shutdown embedded derby; a normal shutdown ends with SQLState XJ015
			// the shutdown=true attribute shuts down Derby
			if ("org.apache.derby.jdbc.EmbeddedDriver".equals("org.apache.derby.jdbc.EmbeddedDriver")) {
				boolean gotSQLExc = false;
				try {
					// A URL without a database name stops the whole embedded Derby system, not
					// only DB; any other outcome, including no exception at all, is logged as an
					// abnormal shutdown.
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
			System.exit(0);
		}
	}



	/**
	 * Runs a select that returns no rows only to read the table's column names from its metadata
	 * and compares them exactly; Derby stores unquoted names in upper case, matching the
	 * upper-case names in the arrays. Any error gives false, so openDatabase then tries to add the
	 * column.
	 */
	private boolean checkIfColumnExists(String str_table, String str_column) {
		ResultSet dbQuery=null;
		try {
			// the condition is never true, only the metadata of the table is needed
			dbQuery=dbStatement.executeQuery("select * from "+ str_table+" where 1 = 3");
			ResultSetMetaData dbMeta=dbQuery.getMetaData();
			int numCol=dbMeta.getColumnCount();
			for (int i = 1; i < numCol+1 ; i++) {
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
	
	/**
	 * Returns 1 when the disclaimer was accepted under the running version, 2 when accepted under
	 * a different stored version, and 0 otherwise. dbQuerySettings selects all columns, so column
	 * 3 is INTVALUE. Example: flag 1 with a stored version different from the running one gives 2;
	 * flag 1 with a null stored version gives 0.
	 */
	public int readDisclaimer() {
		ResultSet dbQuery=dbQuerySettings((String)settings[18][1]);
		int result=0;
		try {
			// dbQuerySettings may return null; the NullPointerException from next() is then
			// handled by the catch, which leaves result at 0.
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
			// Any stored value other than 1 is written back as 0.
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
		// readDisclaimer compares the in-memory estimator.databaseApplicationVersion, which this
		// method does not change, so within the same run it returns 1 only if that field already
		// holds the running version.
		dbUpdateSettingsString((String)settings[16][1], estimator.version);
		
		// updates the disclaimer
		dbUpdateSettingsInt((String)settings[18][1], 1);
		
	}// disclaimer
	private void resetDisclaimer() {
		// updates the disclaimer
		dbUpdateSettingsInt((String)settings[18][1], 0);
	}
	/**
	 * Saves the project at plib.activeIndex, which is the one getP() holds.
	 */
	public void saveProject() {
		saveProject(plib.activeIndex);
	}
	/**
	 * The data always comes from getP(): saveTempProject writes it under the project number of
	 * plib.activeIndex, and the main tables are rewritten under the number of activeProjectIndex,
	 * so the caller must pass the index of the project getP() holds.
	 */
	public void saveProject(int activeProjectIndex) {
		// Status 1: only the TEMP copy is being written and the main tables are still intact.
		setDataBaseStatus(1);
		// first, save a temporary copy
		saveTempProject(getP()); 
		// The PROJECTLIBRARY row is updated before status 2 is set, so a recovery finds the
		// current project data.
		editProject(activeProjectIndex);
		// Status 2: the TEMP copy and the PROJECTLIBRARY row are complete, and the main tables are
		// about to be deleted and rewritten.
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
	/**
	 * The TEMP tables hold one project at a time: all their rows are deleted, then pSave is
	 * written under the number of plib.activeIndex, whichever project pSave is. Unlike
	 * saveProject, this also writes the cost types and cost groups, so recoverProject can restore
	 * them.
	 */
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

 			saveSpecificationLibrary(11,plib, pSave, plib.activeIndex);
			saveSubstantiationLibrary(12,plib,pSave,plib.activeIndex);
			saveRawLibrary(20,plib, pSave, plib.activeIndex);
			saveRawTextLibrary(21,plib, pSave, plib.activeIndex); 
			saveRawDefiCodeLibrary(22, plib,pSave, plib.activeIndex);
			saveRawDefiCodeTextLibrary(23,plib,pSave,plib.activeIndex);
			saveProjectCostTypeLibrary(9,plib, pSave, plib.activeIndex);
			saveProjectCostGroupLibrary(10,plib,pSave,plib.activeIndex);
	}
	 
	/**
	 * Writes one PROJECT row per specification. Values go through insert(), which picks the setter
	 * from the column's declared type, so each value must have the matching Java type: Integer for
	 * INT, String for VARCHAR and CLOB, BigDecimal for DECIMAL, Boolean for BOOLEAN and Long for
	 * BIGINT.
	 */
	private void saveSpecificationLibrary(int table, ProjectLibrary plib, Project p, int projectIndex) {
		// prepare & execute sql statement
		psInsert = createInsertPreparedStatement(table);
		try {
			for (int i=0; i < p.size() ; i++) {
				// pssi is the parameter position; incrementing it with each call keeps parameter n
				// bound to column n, and the type looked up uses the matching array index.
				int pssi=1;
				// The specification's list position becomes I_ID, which loadSpecificationLibrary
				// uses to put it back in the same place.
				insert(psInsert, dataTypeCollection[table][0], pssi++, i);// specification ID
				insert(psInsert, dataTypeCollection[table][1], pssi++, plib.getNumber(projectIndex) );// FOREIGN KEY PROJECT_ID
				insert(psInsert, dataTypeCollection[table][2], pssi++, p.getNumber(i));// PROJECTNUMBER_INT
				// Texts are cut to their column sizes before binding; e.g. a 120-character
				// description with a length setting of 100 is stored as its first 100 characters.
				insert(psInsert, dataTypeCollection[table][3], pssi++, adjustString(p.getNumberString(i),C.dbProjectNumberStringLength));// PROJECTNUMBER_STRING
				insert(psInsert, dataTypeCollection[table][4], pssi++, adjustString(p.getDescription(i),C.dbProjectDescriptionLength));// PROJECTDESCRIPTION
				insert(psInsert, dataTypeCollection[table][5], pssi++, p.getQuantity(i));// quantity
				insert(psInsert, dataTypeCollection[table][6], pssi++, adjustString(p.getUnit(i),10));// PROJECTUNIT
				insert(psInsert, dataTypeCollection[table][7], pssi++, p.getStatus(i));// PROJECTSTATUS
				// NOTE is a CLOB, so the note must be non-null: insert() takes its length.
				insert(psInsert, dataTypeCollection[table][8], pssi++, p.getNote(i));// PROJECTNOTE
				insert(psInsert, dataTypeCollection[table][9], pssi++, p.getRegister(i));// register
				insert(psInsert, dataTypeCollection[table][10],pssi++	,adjustString(p.getImportDataType(i),10));
				// SPREADSHEET is a BLOB, a type insert() does not bind, so the workbook bytes are
				// set directly.
				psInsert.setObject(pssi++, p.get(i).getWbByteArray());// SPREADSHEET
				// A failure ends the whole loop: rows already inserted stay, later specifications
				// are not written, and an error dialog is shown.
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
	/**
	 * Updates one specification row in place, matched by its position I_ID and the project number.
	 * NUMBER, QUANTITY and REGISTER0 are written as literals from their string forms; NOTE and
	 * SPREADSHEET are not touched here.
	 */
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
			// The texts are bound in the order of the markers: number string, description, unit,
			// status and import type.
			update.setString(1, adjustString(p.getNumberString(indexSpecification),C.dbProjectNumberStringLength));
			update.setString(2, adjustString(p.getDescription(indexSpecification),C.dbProjectDescriptionLength));
			update.setString(3, adjustString(p.getUnit(indexSpecification),10));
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
			 
			s +=" where "+columnCollection[7][0]+" =  "+indexSpecification;
			s +=" and   "+columnCollection[7][1]+" =  "+plib.getNumber(projectIndex);

			update=conn.prepareStatement(s.toString());
			// The workbook's write method serializes it into memory, and the resulting bytes
			// replace SPREADSHEET of that one row.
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
		
	/**
	 * Updates one substantiation line, found by specification position, line position and project
	 * number; the log calls record its units and production before the update. The included flag
	 * is written as the literal true or false.
	 */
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
	/**
	 * Inserts every cost type of the project's cost type library under the project number;
	 * saveTempProject uses it for the TEMP table 9. Errors are only logged, and the statement is
	 * closed only when the loop finishes.
	 */
	public void saveProjectCostTypeLibrary(int table, ProjectLibrary plib, Project p, int projectIndex) {
		// prepare & execute sql statement
		psInsert = createInsertPreparedStatement(table);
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
	/**
	 * Same pattern for the project's cost groups, used for the TEMP table 10.
	 */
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
	/**
	 * Writes one row per substantiation line: the outer index is the specification position and
	 * the inner one the line position inside it.
	 */
	private void saveSubstantiationLibrary(int table, ProjectLibrary plib, Project p, int projectIndex) {
		// prepare & execute sql statement
		psInsert = createInsertPreparedStatement(table);
		try {
			for (int i=0; i < p.size() ; i++) {
				for(int m=0; m < p.getSubstantiation(i).size(); m++) {
				int pssi=1;
					// pssi-1 selects the type of the column being bound: the first call uses type
					// 0 at parameter 1, the second type 1 at parameter 2, and so on up to
					// parameter 9.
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
	/**
	 * Raw data exists only for specifications whose import type is rsx; each sub-specification of
	 * those becomes one row keyed by its own number, the specification position and the project
	 * number.
	 */
	private void saveRawLibrary(int table, ProjectLibrary plib, Project p, int projectIndex) {
		// prepare & execute sql statement
		psInsert = createInsertPreparedStatement(table);
		try {
			for (int i=0; i < p.size() ; i++) {
				// only specifications imported from an rsx file carry raw data
				if ((p.getImportDataType(i)!=null)&&p.getImportDataType(i).equals("rsx")){
					// The cast expects every rsx specification to carry a
					// RAWSubSpecificationLibrary as its import data.
					RAWSubSpecificationLibrary rawSubSpecificationLibrary= (RAWSubSpecificationLibrary)p.getImportData(i);
					if (rawSubSpecificationLibrary!=null) {
						for (int m=0; m < rawSubSpecificationLibrary.size(); m++) {
							psInsert.setInt(1,rawSubSpecificationLibrary.getNumber(m));// SpecificationCouple ID (or unique number)
							psInsert.setInt(2,i);// SPECIFICATION_ID
							psInsert.setInt(3,plib.getNumber(projectIndex));// FOREIGN KEY PROJECT_ID
							psInsert.setString(4,adjustString(rawSubSpecificationLibrary.getPost(m),6));// POST
							psInsert.setString(5,adjustString(rawSubSpecificationLibrary.getUnit(m),6));// unit
							psInsert.setString(6,adjustString(rawSubSpecificationLibrary.getQuantity(m),20));// quantity
							psInsert.setString(7,adjustString(rawSubSpecificationLibrary.getMainCode(m),6));// MainCode
							// Fields are cut to their sizes: post, unit and main code to 6
							// characters, quantity to 20 and the HoeveelheidTerInlichtingKenmerk
							// value to 1.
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



	/**
	 * index is the table (17, or 21 for TEMP) and i the project index. Each text line becomes one
	 * row: NUMBER_ID is the line position, RAW_ID the sub-specification number, then the
	 * specification position and the project number.
	 */
	private void saveRawTextLibrary(int index, ProjectLibrary plib, Project p,
			int i) {
		psInsert = createInsertPreparedStatement(index);
		try {
			RAWSubSpecificationLibrary rawSubSpecificationLibrary = null;

			for (int j = 0; j < p.size(); j++) {
				if ((p.getImportDataType(j) != null)
						&& (p.getImportDataType(j).equals("rsx"))) {
					rawSubSpecificationLibrary = (RAWSubSpecificationLibrary) p
							.getImportData(j);

					if (rawSubSpecificationLibrary != null) {
						for (int k = 0; k < rawSubSpecificationLibrary.size(); ++k) {

							// The free-text list sets the line count; the unit, quantity and
							// nature lists are read at the same positions, so each must be at
							// least as long.
							for (int l = 0; l < rawSubSpecificationLibrary
									.getMainCodeFreeText(k).size(); ++l) {
								// The line position stored here is the insert index
								// loadRawTextLibrary uses when rebuilding the lists.
								psInsert.setInt(1, l);
								psInsert.setInt(2, rawSubSpecificationLibrary
										.getNumber(k));
								psInsert.setInt(3, j);
								psInsert.setInt(4, plib.getNumber(i));
								String str = (String) rawSubSpecificationLibrary
										.getMainCodeFreeText(k).get(l);
								// Non-null text is streamed as a CLOB; null is bound with a null
								// reader and length 0.
								if (str != null) {
									psInsert.setClob(5,
											new StringReader(str), str.length());
								} else {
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
	 * This local psInsert hides the shared field, so the field is left untouched. One row per defi
	 * code: its own number, the owning sub-specification's number, the specification position and
	 * the project number, plus the two codes cut to 6 characters.
	 */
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

	/**
	 * Deepest level of the raw data: one row per text line of each defi code. NUMBER_ID is the
	 * line position m, RAWDEFICODELIBRARY_ID is the defi code's position l in its library, not its
	 * number, and RAWLIBRARY_ID is the sub-specification number.
	 */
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

									// As for sub-specification text, the defi code's free-text
									// list sets the line count for all four lists.
									for (int m = 0; m < ((RAWDefiCode) rawDefiCodeLibrary
											.get(l)).getMainCodeFreeText().size(); ++m) {
										psInsert.setInt(1, m);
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
	 * Builds an insert over all columns with one marker each, e.g. insert into COLUMNWIDTH
	 * (NUMBER_ID, NAME, WIDTH   ) values (?, ?, ?), so parameters are numbered in column order. If
	 * preparing fails it shows an error and returns null; the caller then fails on first use and
	 * reports it in its own catch.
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

	/**
	 * Binds o with the setter that matches the leading word of the column type. BIGINT does not
	 * start with INT, so it reaches its own branch, while INT NOT NULL takes the INT one. Other
	 * types, such as DATE or BLOB, leave the parameter unbound. A null value works for VARCHAR and
	 * DECIMAL but throws NullPointerException for INT, BOOLEAN, BIGINT and CLOB.
	 */
	private static void insert(PreparedStatement preparedStatement,
			String sType, int index, Object o) throws Exception {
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

	/**
	 * Sets INTVALUE of every row with that NAME, e.g. update SETTINGS2 set INTVALUE = 350 where
	 * NAME = 'proposalFrameDividerLocation0'; the names come from the settings matrix.
	 */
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

	/**
	 * A null value is stored as the four-letter text null, because String.valueOf(Object) returns
	 * that for null; a later load then reads that text rather than SQL NULL.
	 */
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
			psUpdate.setString(1, String.valueOf(stringValue));
			psUpdate.setString(2, settingStr);
			psUpdate.executeUpdate();
			psUpdate.close();
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}

	/**
	 * The boolean is written into the SQL text in quotes, e.g. update SETTINGS2 set BOOLEANVALUE =
	 * 'true' where NAME = 'wordWrap'.
	 */
	private void dbUpdateSettingsBoolean(String settingStr, boolean booleanValue) {
		StringBuilder updateSQL = new StringBuilder("update ");
		updateSQL.append(tableCollection[1]);
		updateSQL.append(" set ");
		updateSQL.append("BOOLEANVALUE");
		updateSQL.append(" = ");
		updateSQL.append("'");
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

	/**
	 * Encodes the image as PNG; for a null image or an encoding error the byte array stays empty
	 * and an empty BLOB is stored, which openDatabase reads back as no logo.
	 */
	private void dbUpdateSettingsBlob(String name, BufferedImage bufferedImage) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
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

	/**
	 * Streams the text into CLOBVALUE of the named row; sClob must be non-null, since its length
	 * is taken and only SQLException is caught here.
	 */
	private void dbUpdateSettingsClob(String name, String sClob) {
		try {
			psInsertSETTINGS = conn.prepareStatement("update "
					+ tableCollection[1]
					+ " set CLOBVALUE = ? where NAME = '" + name + "'");
			psInsertSETTINGS.setCharacterStream(1, new StringReader(sClob),
					sClob.length());
			psInsertSETTINGS.executeUpdate();
			psInsertSETTINGS.close();
		} catch (SQLException e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}

	/**
	 * Selects all eight columns of the rows with the given NAME, so callers read INTVALUE as
	 * column 3 and STRINGVALUE as column 4. Errors are swallowed and give null, which openDatabase
	 * uses to recognise a database without the settings table.
	 */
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
			rs = dbStatement.executeQuery(sbSQL.toString());
		} catch (Exception e) {
		}
		return rs;
	}

	/**
	 * Selects each listed column of a table in array order, with no WHERE or ORDER BY, so result
	 * column k is columnCollection[index][k-1].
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
	 * Like dbQuery but sorted by NUMBER_ID, so it works only on tables with that column.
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

	/**
	 * Because PROJECT_ID is missing from the result, every column after it moves one position
	 * left. Example for PROJECT: I_ID is column 1, NUMBER column 2 and SPREADSHEET column 11. The
	 * load methods read by these shifted positions.
	 */
	private ResultSet dbQueryPROJECT_ID(int index, int iValue) {
		ResultSet rs = null;
		String[] columns = columnCollection[index];
		StringBuilder sbSQL = new StringBuilder("select ");
		// the PROJECT_ID column itself is left out of the select list
		for (int i = 0; i < columns.length; i++) {
			// Only a name starting with PROJECT_ID is dropped; in the tables defined here that is
			// the PROJECT_ID column alone.
			if (columns[i].indexOf("PROJECT_ID") != 0) {
				sbSQL.append(columns[i]);
				if (i != (columns.length - 1)) {
					// When the dropped column comes last, the column before it must not end with a
					// comma; this check gives it spaces instead.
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

	/**
	 * Example for SETTINGS2 and value 19: select NAME, INTVALUE, STRINGVALUE, DECIMALVALUE,
	 * BLOBVALUE, CLOBVALUE, BOOLEANVALUE from SETTINGS2 WHERE NUMBER_ID = 19, so INTVALUE is
	 * column 2.
	 */
	private ResultSet dbQueryNUMBER_ID(int index, int iValue) {
		ResultSet rs = null;
		String[] columns = columnCollection[index];
		StringBuilder sbSQL = new StringBuilder("select ");
		// the NUMBER_ID column itself is left out of the select list
		for (int i = 0; i < columns.length; i++) {
			// indexOf(..) != 0 tests the name's prefix; NUMBERP_ID and NUMBER_RAWLIBRARY_ID do not
			// start with NUMBER_ID and stay in the list.
			if (columns[i].indexOf("NUMBER_ID") != 0) {
				sbSQL.append(columns[i]);
				if (i != (columns.length - 1)) {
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
	 * Empties the whole table; saveTempProject uses it to clear the TEMP tables.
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

	/**
	 * iValue is a project number from plib.getNumber, not a list position.
	 */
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

	/**
	 * Deletes every row with that NUMBER_ID; in SETTINGS2 that can be more than one row.
	 */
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


    
    /**
     * Callers pass the project number from plib.getNumber as projectIndex.
     */
    private void deleteNUMBER_ID_PROJECT_ID(int tableCollectionIndex, int number, int projectIndex) {
        
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM ");
        sql.append(tableCollection[tableCollectionIndex]);
        sql.append(" WHERE NUMBER_ID = ");
        sql.append(number);
        sql.append(" AND PROJECT_ID = ");
        sql.append(projectIndex);
            
        try {
            dbStatement.executeUpdate(sql.toString());
        } catch (Exception e) {
            Log.logErr(e);
            JOptionPane.showMessageDialog(estimator, "Error");
        }
    }
    
    /**
     * Fills pLoad from the main tables in dependency order: specifications first, since they
     * create the substantiation and raw containers, then cost groups, cost types, substantiation
     * lines, raw sub-specifications, their text, defi codes and defi code text. The project data
     * itself is attached only when asked, which openDatabase does for the active project but not
     * for the copy.
     */
    public void loadProject (Project pLoad, int projectIndex, boolean setLibraryProjectDataTrueFalse) {

        // Clearing first means nothing of the previously held project remains.
        pLoad.deleteAll();
        loadSpecificationLibrary            (7, pLoad, projectIndex);
        loadProjectCostGroupLibrary         (6, pLoad, projectIndex);
        loadProjectCostTypeLibrary          (4, pLoad, projectIndex);
        loadSubstantiationLibrary           (8, pLoad, projectIndex);
        loadRawLibrary                      (16, pLoad, projectIndex);
        loadRawTextLibrary                  (17, pLoad, projectIndex);
        loadRawDefiCodeLibrary              (18, pLoad, projectIndex);
        loadRawDefiCodeTextLibrary          (19, pLoad, projectIndex);
        
        // These flags come from the project library entry, not from the project tables.
        pLoad.setNumberStringActive(plib.isNumberStringActive(projectIndex));
        pLoad.setMakeSumSubsEqualToSpecification(plib.getProjectData(projectIndex).isMakeSumSubsEqualToSpecification());
        pLoad.setFilter(plib.isFilter(projectIndex));
        
        if (setLibraryProjectDataTrueFalse) {
            pLoad.setProjectData(plib.getProjectData(projectIndex));
        }

    }
    
    /**
     * Each row becomes a new specification at position I_ID, growing the project when that
     * position is beyond its size. Each specification gets an empty raw library and substantiation
     * here, which the later loaders fill.
     */
    private void loadSpecificationLibrary (int table, Project project, int projectIndex) {

        ResultSet dbQuery = dbQueryPROJECT_ID(table, plib.getNumber(projectIndex));
        try {
            while (dbQuery.next()) {
                
                ProjectSpecification specification = new ProjectSpecification(project.getCostTypeLibrary());

                // Columns are shifted by dbQueryPROJECT_ID: 1 is I_ID, 2 NUMBER and so on up to 11
                // SPREADSHEET.
                int specificationIndex = dbQuery.getInt(1);
                specification.setNumber(dbQuery.getInt(2));
                specification.setNumberString(dbQuery.getString(3));
                specification.setDescription(dbQuery.getString(4));         
                specification.setQuantity(dbQuery.getBigDecimal(5));
                specification.setUnit(dbQuery.getString(6));
                specification.setStatus(dbQuery.getString(7));
                // readClob gives an empty string for a null note.
                specification.setNote(readClob(dbQuery.getClob(8))); 
                specification.setRegister(dbQuery.getLong(9));
                specification.setImportDataType(dbQuery.getString(10));
                // getBytes returns null when no workbook was stored.
                specification.setWb(dbQuery.getBytes(11));
                specification.setImportData(new RAWSubSpecificationLibrary());
                specification.setSubstantiation(new Substantiation(project.getCostTypeLibrary(), specification));
                
                if (specificationIndex >= project.size()) {
                    project.insert(specificationIndex);        
                }
                project.set(specificationIndex, specification);
                
            }
        } catch (Exception e) {         
               Log.logErr(e);
               JOptionPane.showMessageDialog(estimator, "Error");              
        } finally {
            try {
                if (dbQuery != null) {
                    dbQuery.close();
                }
            } catch (Exception ex) {
                Log.logErr(ex);
            }
        }

    }

    /**
     * Relies on loadSpecificationLibrary having created each specification and its substantiation,
     * since lines are looked up by specification position.
     */
    private void loadSubstantiationLibrary (int table, Project project, int projectIndex) {

        ResultSet dbQuery = dbQueryPROJECT_ID(table, plib.getNumber(projectIndex)); 
        try {
            while (dbQuery.next()) {

                int specificationIndex = dbQuery.getInt(1), substantiationIndex = dbQuery.getInt(2);
                
                // A stored line position at or beyond the current size first makes room at that
                // position.
                if (substantiationIndex >= project.getSubstantiation(specificationIndex).size()) {
                    project.getSubstantiation(specificationIndex).insert(substantiationIndex);
                }

                project.getSubstantiation(specificationIndex).setCostTypeNumber(substantiationIndex, dbQuery.getInt(3));
                project.getSubstantiation(specificationIndex).setUnits(substantiationIndex, dbQuery.getBigDecimal(4));
                project.getSubstantiation(specificationIndex).setProduction(substantiationIndex, dbQuery.getBigDecimal(5));
                project.getSubstantiation(specificationIndex).setCalculationType(substantiationIndex, dbQuery.getString(6));
                project.getSubstantiation(specificationIndex).setIncluded(substantiationIndex, dbQuery.getBoolean(7));
                project.getSubstantiation(specificationIndex).setRegister(substantiationIndex, dbQuery.getLong(8));
                
            }
        } catch (Exception e) {
               Log.logErr(e);
               JOptionPane.showMessageDialog(estimator, "Error");
        } finally {
            try {
                if (dbQuery != null) {
                    dbQuery.close();
                }
            } catch (Exception ex) {
                Log.logErr(ex);
            }
        }
              
    }
    
    private void loadProjectCostTypeLibrary (int table, Project project, int projectIndex) {

        ResultSet dbQuery = dbQueryPROJECT_ID(table, plib.getNumber(projectIndex));
        try {  
            while (dbQuery.next()) {

                CostType ct = new CostType();

                ct.setNumber(dbQuery.getInt(1));
                ct.setDescription(dbQuery.getString(2));
                BigDecimal price = dbQuery.getBigDecimal(3);
                // A NULL price, as in a bare row whose edit did not run, becomes zero.
                if (price != null) {
                    ct.setPrice(price);
                } else {
                    ct.setPrice(BigDecimal.ZERO);
                }
                ct.setUnit(dbQuery.getString(4));
                ct.setCostGroupNumber(dbQuery.getInt(5));
                ct.setRegister(dbQuery.getLong(6));

                // insertByOrder decides the position, so the library order can differ from the row
                // order.
                project.getCostTypeLibrary().insertByOrder(ct);
                
            }
        } catch (Exception e) {
               Log.logErr(e);
               JOptionPane.showMessageDialog(estimator, "Error");
        } finally {
            try {
                if (dbQuery != null) {
                    dbQuery.close();
                }
            } catch (Exception ex) {
                Log.logErr(ex);
            }
        }
    }
    
    private void loadProjectCostGroupLibrary (int table, Project project, int projectIndex) {
        
        ResultSet dbQuery = dbQueryPROJECT_ID(table, plib.getNumber(projectIndex));
        try{
            while (dbQuery.next()) {
                
                CostGroup cg = new CostGroup();
                
                cg.setNumber(dbQuery.getInt(1));
                cg.setDescription(dbQuery.getString(2));
                cg.setRegister(dbQuery.getLong(3));
              
                project.getCostGroupLibrary().insertByOrder(cg);
                
            }
        } catch (Exception e) {
               Log.logErr(e);
               JOptionPane.showMessageDialog(estimator, "Error");
        } finally {
            try {
                if (dbQuery != null) {
                    dbQuery.close();
                }
            } catch (Exception ex) {
                Log.logErr(ex);
            }
        }
    }

    /**
     * Creates one sub-specification per row, each with an empty defi code library for
     * loadRawDefiCodeLibrary to fill; rows of specifications whose import type is not rsx are only
     * logged.
     */
    private void loadRawLibrary (int table, Project project, int projectIndex) {

        ResultSet dbQuery = dbQueryPROJECT_ID(table, plib.getNumber(projectIndex));
        try {
            while (dbQuery.next()) {
                
                int number = dbQuery.getInt(1), specificationIndex = dbQuery.getInt(2);
                String post = dbQuery.getString(3);
                String unit = dbQuery.getString(4);
                String quantity = dbQuery.getString(5);
                String mainCode = dbQuery.getString(6);
                String informationType = dbQuery.getString(7);
                
                if (project.getImportDataType(specificationIndex) != null && project.getImportDataType(specificationIndex).equals("rsx")) {
                    
                    RAWSubSpecificationLibrary rawSubSpecificationLibrary = (RAWSubSpecificationLibrary) project.getImportData(specificationIndex);
                    
                    if (rawSubSpecificationLibrary == null) {
                        rawSubSpecificationLibrary = new RAWSubSpecificationLibrary();
                        project.setImportData(specificationIndex, rawSubSpecificationLibrary);
                    }
                    RAWSubSpecification rawSubSpecification = new RAWSubSpecification();
                    rawSubSpecification.setNumber(number);
                    rawSubSpecification.setPost(post);
                    rawSubSpecification.setUnit(unit);
                    rawSubSpecification.setQuantity(quantity);
                    rawSubSpecification.setMainCode(mainCode);
                    rawSubSpecification.setRawDefiCodeLibrary(new RAWDefiCodeLibrary());
                    rawSubSpecification.setHoeveelheidTerInlichtingKenmerk(informationType);
                    rawSubSpecificationLibrary.insertByOrder(rawSubSpecification);
                } else {
                    Log.log("Error: loadRawLibrary");
                }
                
            }
        } catch (Exception e) {
               Log.logErr(e);
               JOptionPane.showMessageDialog(estimator, "Error");
        } finally {
            try {
                if (dbQuery != null) {
                    dbQuery.close();
                }
            } catch (Exception ex) {
                Log.logErr(ex);
            }
        }
        
    }
    
    /**
     * Appends each text line to the four lists of its sub-specification, which is looked up by
     * position: RAW_ID, saved as the sub-specification number, is used as an index, so this
     * matches only while each number equals its position.
     */
    private void loadRawTextLibrary (int table, Project project, int projectIndex) {
        
        ResultSet dbQuery = dbQueryPROJECT_ID(table, plib.getNumber(projectIndex));
        try {
            while (dbQuery.next()) {
                
                int number = dbQuery.getInt(1), rawIndex = dbQuery.getInt(2);
                int specificationIndex = dbQuery.getInt(3);
                Clob mainCodeFreeText = dbQuery.getClob(4);
                Clob mainCodeUnit = dbQuery.getClob(5);
                Clob mainCodeQuantity = dbQuery.getClob(6);
                Clob mainCodeNature = dbQuery.getClob(7);
                
                if (project.getImportDataType(specificationIndex) != null && project.getImportDataType(specificationIndex).equals("rsx")) {
                   
                    RAWSubSpecificationLibrary rawSubSpecificationLibrary = (RAWSubSpecificationLibrary) project.getImportData(specificationIndex);
                    
                    if (rawSubSpecificationLibrary == null) {
                        rawSubSpecificationLibrary = new RAWSubSpecificationLibrary();
                        project.setImportData(specificationIndex, rawSubSpecificationLibrary);
                    }
                    RAWSubSpecification rawSubSpecification = rawSubSpecificationLibrary.get(rawIndex);
                    
                    // The four lists are created together on the first line, so they grow in step.
                    if (rawSubSpecification.getMainCodeFreeText() == null) {
                        rawSubSpecification.setMainCodeFreeText(new LinkedList<String>());
                        rawSubSpecification.setMainCodeUnit(new LinkedList<String>());            
                        rawSubSpecification.setMainCodeQuantity(new LinkedList<String>());
                        rawSubSpecification.setMainCodeNature(new LinkedList<String>());
                    }
                    LinkedList<String> linkedMainCodeFreeText = rawSubSpecification.getMainCodeFreeText();
                    LinkedList<String> linkedMainCodeUnit = rawSubSpecification.getMainCodeUnit(); 
                    LinkedList<String> linkedMainCodeQuantity = rawSubSpecification.getMainCodeQuantity();
                    LinkedList<String> linkedMainCodeNature = rawSubSpecification.getMainCodeNature();
                    
                    // LinkedList.add(index, value) needs index no greater than the current size,
                    // so the lines of one sub-specification must arrive in ascending NUMBER_ID
                    // order from 0; otherwise an IndexOutOfBoundsException ends this load in the
                    // catch below.
                    linkedMainCodeFreeText.add(number, readClob(mainCodeFreeText));
                    linkedMainCodeUnit.add(number, readClob(mainCodeUnit));
                    linkedMainCodeQuantity.add(number, readClob(mainCodeQuantity));
                    linkedMainCodeNature.add(number, readClob(mainCodeNature));
                } else {
                    Log.log("Error: loadRawLibrary");
                }
                
            }
        } catch (Exception e) {
               Log.logErr(e);
               JOptionPane.showMessageDialog(estimator, "Error");
        } finally {
            try {
                if (dbQuery != null) {
                    dbQuery.close();
                }
            } catch (Exception ex) {
                Log.logErr(ex);
            }
        }
    }
    
    /**
     * Adds defi codes to their sub-specification's library, with NUMBER_RAWLIBRARY_ID used as a
     * position; rows whose position lies beyond the library are logged and skipped, and a failure
     * in one row is logged while the loop continues with the next.
     */
    private void loadRawDefiCodeLibrary (int table, Project project, int projectIndex) {
        
        ResultSet dbQuery = dbQueryPROJECT_ID(table, plib.getNumber(projectIndex));
        try {
            while (dbQuery.next()) {
                
                int defiCodeNumber = dbQuery.getInt(1), rawLibraryNumber = dbQuery.getInt(2);
                int specificationIndex = dbQuery.getInt(3);
                String defiCode = dbQuery.getString(4);
                String positionDefiCode = dbQuery.getString(5);
                
                if (project.getImportDataType(specificationIndex) != null && project.getImportDataType(specificationIndex).equals("rsx")) {
                    try{                      
                        RAWSubSpecificationLibrary rawSubSpecificationLibrary = (RAWSubSpecificationLibrary) project.getImportData(specificationIndex);
                        
                        if (rawLibraryNumber >= rawSubSpecificationLibrary.size()) {
                            Log.log("--- Read error ---");
                            Log.log("specificationIndex: " + specificationIndex);
                            Log.log("rawLibraryNumber  : " + rawLibraryNumber);
                            Log.log("defiCodeNumber    : " + defiCodeNumber);
                            continue;
                        }
                        RAWDefiCodeLibrary rawDefiCodeLibrary = rawSubSpecificationLibrary.getRawDefiCodeLibrary(rawLibraryNumber);
                        RAWDefiCode rawDefiCode = new RAWDefiCode();

                        rawDefiCode.setNumber(defiCodeNumber);
                        rawDefiCode.setDefiCode(defiCode);
                        rawDefiCode.setPositionDefiCode(positionDefiCode);
                      
                        rawDefiCodeLibrary.insertByOrder(rawDefiCode);
                    
                    } catch (Exception f){
                           Log.logErr(f);
                    }
                }
                
            }
        } catch (Exception e) {
               Log.logErr(e);
               JOptionPane.showMessageDialog(estimator, "Error");
        } finally {
            try {
                if (dbQuery != null) {
                    dbQuery.close();
                }
            } catch (Exception ex) {
                Log.logErr(ex);
            }
        }
        
    }


    /************************************************************** private void loadRawDefiCodeTextLibrary(int table, Project p, int projectIndex) {
    *
    * Reads all the RawDefiCodeText entries which match a certain projectIndex from the database
    * and stores the data to the RawDefiCodes of Project p.
    *
    * @param int table, integer path to table in the database
    * @param Project p, the project that gets the data
    * @param int projectIndex, read entries from the database with this project id.
    *
    **/  private void loadRawDefiCodeTextLibrary(int table, Project p, int projectIndex)
        {   ResultSet dbQuery = dbQueryPROJECT_ID(table, plib.getNumber(projectIndex));
            // Same as loadRawTextLibrary one level deeper: RAWLIBRARY_ID and RAWDEFICODELIBRARY_ID
            // are used as positions to find the sub-specification and the defi code, whose four
            // text lists receive the line at position NUMBER_ID.
            try // Loop over the table RawDefiCodeText which contains the text in RawDefiCodes
            {   while (dbQuery.next())
                {   int number                        = dbQuery.getInt(1);
                    int defiCodeIndex                 = dbQuery.getInt(2);
                    int rawIndex                      = dbQuery.getInt(3);
                    int specificationIndex            = dbQuery.getInt(4);
                    Clob       mainCodeFreeText       = dbQuery.getClob(5);
                    Clob       mainCodeUnit           = dbQuery.getClob(6);
                    Clob       mainCodeQuantity       = dbQuery.getClob(7);
                    Clob       mainCodeNature         = dbQuery.getClob(8);

                    if  (   p.getImportDataType(specificationIndex) != null
                         && p.getImportDataType(specificationIndex).equals("rsx")
                        )
                    {   RAWSubSpecificationLibrary rawSubSpecificationLibrary = (RAWSubSpecificationLibrary) p.getImportData(specificationIndex);
                        RAWSubSpecification rawSubSpecification = rawSubSpecificationLibrary.get(rawIndex);
                        RAWDefiCodeLibrary rawDefiCodeLibrary = rawSubSpecification.getRawDefiCodeLibrary();
                        if (rawDefiCodeLibrary == null)
                        {   rawDefiCodeLibrary = new RAWDefiCodeLibrary();
                            rawSubSpecification.setRawDefiCodeLibrary(rawDefiCodeLibrary);
                        }
                        // The defi code at this position comes from loadRawDefiCodeLibrary, which
                        // must have run first.
                        RAWDefiCode rawDefiCode = rawDefiCodeLibrary.get(defiCodeIndex);
                        if (rawDefiCode.getMainCodeFreeText() == null)
                        { rawDefiCode.setMainCodeFreeText(new LinkedList<String>());
                          rawDefiCode.setMainCodeUnit(new LinkedList<String>());
                          rawDefiCode.setMainCodeQuantity(new LinkedList<String>());
                          rawDefiCode.setMainCodeNature(new LinkedList<String>());
                        }
                        LinkedList<String> linkedMainCodeFreeText = rawDefiCode.getMainCodeFreeText();
                        LinkedList<String> linkedMainCodeUnit = rawDefiCode.getMainCodeUnit();
                        LinkedList<String> linkedMainCodeQuantity = rawDefiCode.getMainCodeQuantity();
                        LinkedList<String> linkedMainCodeNature = rawDefiCode.getMainCodeNature();
                        linkedMainCodeFreeText.add(number, readClob(mainCodeFreeText));
                        linkedMainCodeUnit.add(number, readClob(mainCodeUnit));
                        linkedMainCodeQuantity.add(number, readClob(mainCodeQuantity));
                        linkedMainCodeNature.add(number, readClob(mainCodeNature));
                    }


                }
            }
            catch (Exception e)
            {   Log.logErr(e);
                JOptionPane.showMessageDialog(estimator, "Error");
            }
            finally
            {   if (dbQuery != null)
                    try {
                        dbQuery.close();
                    }
                    catch (Exception e)
                    {   Log.logErr(e);
                    }
            }
        }
     /************************************************************** private void recoverProject() {
    *
    * Loads the complete active project again from the database and then saves this project to the database.
    *
    * void
    *
    **/   private void recoverProject()

        {   getActiveProjectIndex();
            // Restores the active project from the TEMP tables (11, 10, 9, 12 and 20 to 23) into
            // getP(), attaches its project data and then runs a full saveProject, which rewrites
            // the TEMP and main tables and ends with status 0.
            getP().deleteAll();
            loadSpecificationLibrary(                11,                                                getP(), plib.activeIndex);
            loadProjectCostGroupLibrary(             10, getP(), plib.activeIndex);
            loadProjectCostTypeLibrary(               9, getP(), plib.activeIndex);
            loadSubstantiationLibrary(               12, getP(), plib.activeIndex);
            loadRawLibrary(                          20, getP(), plib.activeIndex);
            loadRawTextLibrary(                      21, getP(), plib.activeIndex);
            loadRawDefiCodeLibrary(                  22, getP(), plib.activeIndex);
            loadRawDefiCodeTextLibrary(              23, getP(), plib.activeIndex);
            getP().setProjectData(plib.getProjectData(plib.activeIndex));
            saveProject(plib.activeIndex);
        }
 /**************************************************************public void insertProject(ProjectData projectData) {
 *
 * Stores a new project as a new entry in the project table (table number 2) of the database.
 *
 * @param projectData
 *
 **/  public void insertProject(ProjectData projectData)
    {   try
        {   psInsert = createInsertPreparedStatement(2);
            // Inserts the PROJECTLIBRARY row of a new project; the number is bound first to match
            // the insert's column order.
            executeSetProjectLibrary(psInsert, projectData, true);
        }
        catch (Exception e)
        {   Log.logErr(e);
            JOptionPane.showMessageDialog(estimator, "Error");
        }
        finally
        {   if (psInsert != null)
                try {
                    psInsert.close();
                }
                catch (Exception e)
                {   Log.logErr(e);
                }
        }
    }
 /**************************************************************public void deleteProject(int projectIndex) {
 *
 * Deletes the project with the given index and all the entries to the database which represents the project.
 *
 * @param int projectIndex, the index of the project to delete
 *
 **/  public void deleteProject(int projectIndex)
    {   deletePROJECT_ID(23, plib.getNumber(projectIndex));
        // Removes the project's rows from all project, TEMP and HTML proposal tables, then its
        // PROJECTLIBRARY row, whose key NUMBER_ID is the project number.
        deletePROJECT_ID(21, plib.getNumber(projectIndex));
        deletePROJECT_ID(19, plib.getNumber(projectIndex));
        deletePROJECT_ID(17, plib.getNumber(projectIndex));
        deletePROJECT_ID(20, plib.getNumber(projectIndex));
        deletePROJECT_ID(22, plib.getNumber(projectIndex));
        deletePROJECT_ID(12, plib.getNumber(projectIndex));
        deletePROJECT_ID(10, plib.getNumber(projectIndex));
        deletePROJECT_ID( 9, plib.getNumber(projectIndex));
        deletePROJECT_ID(11, plib.getNumber(projectIndex));
        deletePROJECT_ID(14, plib.getNumber(projectIndex));
        deletePROJECT_ID(15, plib.getNumber(projectIndex));
        deletePROJECT_ID(16, plib.getNumber(projectIndex));
        deletePROJECT_ID(18, plib.getNumber(projectIndex));
        deletePROJECT_ID( 8, plib.getNumber(projectIndex));
        deletePROJECT_ID( 4, plib.getNumber(projectIndex));
        deletePROJECT_ID( 6, plib.getNumber(projectIndex));
        deletePROJECT_ID( 7, plib.getNumber(projectIndex));
        deleteNUMBER_ID(  2, plib.getNumber(projectIndex));
    }
 /**************************************************************public void deleteProjectContents(int projectIndex) {
 *
 * Deletes the contents of a project in the database without deleting the ProjectData.
 *
 * @param int projectIndex
 *
 **/  public void deleteProjectContents(int projectIndex)
    {   deletePROJECT_ID(20, plib.getNumber(projectIndex));
        // Keeps the PROJECTLIBRARY row and the HTML proposal rows of the project.
        deletePROJECT_ID(22, plib.getNumber(projectIndex));
        deletePROJECT_ID(12, plib.getNumber(projectIndex));
        deletePROJECT_ID(10, plib.getNumber(projectIndex));
        deletePROJECT_ID( 9, plib.getNumber(projectIndex));
        deletePROJECT_ID(11, plib.getNumber(projectIndex));
        deletePROJECT_ID(16, plib.getNumber(projectIndex));
        deletePROJECT_ID(18, plib.getNumber(projectIndex));
        deletePROJECT_ID( 8, plib.getNumber(projectIndex));
        deletePROJECT_ID( 4, plib.getNumber(projectIndex));
        deletePROJECT_ID( 6, plib.getNumber(projectIndex));
        deletePROJECT_ID( 7, plib.getNumber(projectIndex));
    }
 /**************************************************************public void editProject() {
 *
 * Modifies an already existing project stored in the database by overwriting its entry.
 *
 * void
 *
 **/  public void editProject()
    {   editProject(plib.activeIndex);
    }
 /**************************************************************public void editProject(int projectIndex) {
 *
 * Edits a single project with the given index.
 *
 * @param int projectIndex
 *
 **/  public void editProject(int projectIndex)
    {   try
        {    if (plib.getFrontpageProposalText(projectIndex) == null)
                 plib.setFrontpageProposalText(projectIndex,"");

            // Parameters 1 to 21 are the columns after NUMBER_ID in order and parameter 22 is the
            // WHERE value, which executeSetProjectLibrary binds that way when withNumber is false.
            // The null front page text was replaced by an empty string above because that method
            // takes its length.
            psInsert =
            conn.prepareStatement  ("update "          + tableCollection[2]
                                    + " set "          + "  " + columnsPROJECTLIBRARY [1] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY [2] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY [3] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY [4] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY [5] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY [6] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY [7] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY [8] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY [9] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY[10] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY[11] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY[12] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY[13] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY[14] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY[15] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY[16] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY[17] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY[18] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY[19] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY[20] + " = ?,"
                                    + " "              +        columnsPROJECTLIBRARY[21] + " = ?"
                                    + " where "        +        columnsPROJECTLIBRARY [0] + " = ?" );
            // plib.get(projectIndex) supplies all values, including the number used in the WHERE
            // clause.
            executeSetProjectLibrary(psInsert, plib.get(projectIndex), false);

        }
        catch (Exception e)
        {   Log.logErr(e);
            JOptionPane.showMessageDialog(estimator, "Error");
        }
        finally
        {   if (psInsert != null)
                try {
                    psInsert.close();
                }
                catch (Exception e)
                {   Log.logErr(e);
                }
        }
    }
 /**************************************************************private static void executeSetProjectLibrary(PreparedStatement preparedStatement, ProjectData projectData, boolean withNumber) throws Exception {
 * Saves/updates the whole ProjectLibrary entry. Called from the methods insertProject(projectData) and editProject(projectIndex).
 *
 * @param PreparedStatement preparedStatement, refering to the table to be accessed
 * @param ProjectData projectData, the data that is to be saved
 * @param boolean withNumber, TRUE to set the number as the first parameter (insert), FALSE to set it as the last parameter (update)
 **/  private static void executeSetProjectLibrary(PreparedStatement preparedStatement, ProjectData projectData, boolean withNumber) throws Exception

        {                                 int i = 1;
            // With withNumber true, column k of PROJECTLIBRARY is bound at parameter k+1, matching
            // createInsertPreparedStatement(2); with false each column moves one parameter down
            // and the number is bound last for the WHERE clause.
            if (withNumber)               preparedStatement.setInt (    i++, projectData.getNumber());
                                          preparedStatement.setString(  i++, adjustString(projectData.getContractNumber(),    100));
                                          preparedStatement.setString(  i++, adjustString(projectData.getDescription(),       100));
                                          preparedStatement.setString(  i++, adjustString(projectData.getClient(),            100));
                                          preparedStatement.setString(  i++, adjustString(projectData.getContractor(),        100));
                                          preparedStatement.setString(  i++, adjustString(projectData.getContractor_city(),   100));
                                          preparedStatement.setString(  i++, adjustString(projectData.getContractor2(),       100));
                                          preparedStatement.setString(  i++, adjustString(projectData.getContractor2_city(),  100));
                                          preparedStatement.setString(  i++, adjustString(projectData.getContractor3(),       100));
                                          preparedStatement.setString(  i++, adjustString(projectData.getContractor3_city(),  100));

                                          // Both CLOBs are streamed with their length, so the
                                          // front page text and the rsx text must be non-null.
                                          preparedStatement.setCharacterStream
                                                                   (    i++, new StringReader(projectData.getFrontpageProposalText()),
                                                                             projectData.getFrontpageProposalText().length());
                                          // setDate takes java.sql.Date, so these getters return
                                          // the dates in that form.
                                          preparedStatement.setDate (   i++, projectData.getStartDateDB());
                                          preparedStatement.setDate (   i++, projectData.getBidDateDB());
                                          preparedStatement.setString(  i++, adjustString(projectData.getStatus(), 50));
                                          preparedStatement.setInt (    i++, projectData.getScrollbarPositionSpecification());
                                          preparedStatement.setInt (    i++, projectData.getScrollbarPositionCostTypeLibrary());
                                          // From here insert() binds by declared type: INT, INT,
                                          // BOOLEAN, BOOLEAN and BIGINT for
                                          // dataTypeCollection[2][16] to [20].
                                          insert                   (    preparedStatement, dataTypeCollection[2][16], i++, projectData.getScrollbarPositionCostGroupLibrary());
                                          insert                   (    preparedStatement, dataTypeCollection[2][17], i++, projectData.getActiveIndexSpecification());
                                          insert                   (    preparedStatement, dataTypeCollection[2][18], i++, projectData.isNumberStringActive());
                                          insert                   (    preparedStatement, dataTypeCollection[2][19], i++, projectData.isMakeSumSubsEqualToSpecification());
                                          insert                   (    preparedStatement, dataTypeCollection[2][20], i++, projectData.getRegister());
                                          preparedStatement.setCharacterStream
                                                                   (    i++, new StringReader(projectData.getRsx()), projectData.getRsx().length());

            if (!withNumber)              preparedStatement.setInt (    i++, projectData.getNumber());
                                          preparedStatement.executeUpdate();
        }
     /**************************************************************public void insertDefaultCostType(int number) {
    *
    * Inserts a new row with the given NUMBER_ID into the default cost type table
    * and fills it with the data of the default cost type library.
    *
    * @param int number, the number of the new row.
    *
    **/  public void insertDefaultCostType(int number)
        {   try
            {   dbStatement.executeUpdate("insert into " + tableCollection[3] + " (NUMBER_ID) VALUES(" +  number + ")");
                // The row is inserted with its key only and then filled from defaultCostTypeLib by
                // editDefaultCostType, so the cost type must already be in that library.
                editDefaultCostType(number);
            }
            catch (Exception e)
            {   Log.logErr(e);
                JOptionPane.showMessageDialog(estimator, "Error");
            }
        }
    // **************************************************************
    public void insertProjectCostType(int number)

        {   insertProjectCostType(number, plib.activeIndex);
        }
    // **************************************************************
    public void insertProjectCostType(int number, int projectIndex)

        {   try
            {   dbStatement.executeUpdate("insert into " + tableCollection[4] +
                                          " (NUMBER_ID, PROJECT_ID) " +
                                          "VALUES(" +  number + ", " + plib.getNumber(projectIndex) + ")");
                // The row is keyed by the project number, and editProjectCostType then copies the
                // values from whichever library holds that project.
                editProjectCostType(number, projectIndex);
            }
            catch (Exception e)
            {   Log.logErr(e);
                JOptionPane.showMessageDialog(estimator, "Error");
            }
        }
    // **************************************************************
        public void insertCostType(int number, int projectIndex, CostTypeLibrary lib)
        {   try
            {   dbStatement.executeUpdate("insert into " + tableCollection[4] +
                                          " (NUMBER_ID, PROJECT_ID) " +
                                          "VALUES(" +  number + ", " + plib.getNumber(projectIndex) + ")");
                // Same as insertProjectCostType, but the values come from the given library.
                editCostType(number, projectIndex, lib);
            }
            catch (Exception e)
            {   Log.logErr(e);
                JOptionPane.showMessageDialog(estimator, "Error");
            }
        }
    // **************************************************************
    public void insertProjectCostGroup(int number)

        {   insertProjectCostGroup(number, plib.activeIndex);
        }
    // **************************************************************
    public void insertProjectCostGroup(int number, int projectIndex)

        {   try
            {   dbStatement.executeUpdate("insert into " + tableCollection[6] +
                                          " (NUMBER_ID, PROJECT_ID) " +
                                          "VALUES(" +  number + ", " + plib.getNumber(projectIndex) + ")");
                // Bare row keyed by number and project number, then filled by
                // editProjectCostGroup.
                editProjectCostGroup(number, projectIndex);
            }
            catch (Exception e)
            {   Log.logErr(e);
                JOptionPane.showMessageDialog(estimator, "Error");
            }
        }
    // **************************************************************
    public void deleteDefaultCostType(int number)
        {
            deleteNUMBER_ID(3, number);
        }
    // **************************************************************
    public void deleteProjectCostType(int number)
        {
            deleteProjectCostType(number, plib.activeIndex);
        }
    // **************************************************************
    public void deleteProjectCostType(int number, int projectIndex)
        {
            // Translates the list index into the project number before deleting.
            deleteNUMBER_ID_PROJECT_ID(4, number, plib.getNumber(projectIndex));
        }
    // **************************************************************
    public void deleteProjectCostGroup(int number)
        {
            deleteProjectCostGroup(number, plib.activeIndex);
        }
    // **************************************************************
    public void deleteProjectCostGroup(int number, int projectIndex)
        {
            deleteNUMBER_ID_PROJECT_ID(6, number, plib.getNumber(projectIndex));
        }
    // **************************************************************
    public void editDefaultCostType(int number)
        {   int i = defaultCostTypeLib.lookUpIndex(number);
            // text values are bound as parameters so that quotes in them cannot break the statement
            try (PreparedStatement preparedStatement = conn.prepareStatement("update " + tableCollection[3] +
                    " set    DESCRIPTION   = ?" +
                    ", PRICE         =  "          + defaultCostTypeLib.getPrice(i) +
                                                    " , UNIT          = ?" +
                    ", COSTGROUP     =  " + defaultCostTypeLib.getCostGroupNumber(i) + "," +
                    "  REGISTER0     =  "             + defaultCostTypeLib.getRegister(i) +
                    " where NUMBER_ID =  " + number ))
            {   preparedStatement.setString(1, adjustString(defaultCostTypeLib.getDescription(i), 100));
                // lookUpIndex maps the number to its position in the library; PRICE, COSTGROUP and
                // REGISTER0 are written as literals, while description and unit are parameters cut
                // to 100 and 10 characters.
                preparedStatement.setString(2, adjustString(defaultCostTypeLib.getUnit(i), 10));
                preparedStatement.executeUpdate();
            }
            catch (Exception e)
            {   Log.logErr(e);
                JOptionPane.showMessageDialog(estimator, "Error");
            }
        }

    // **************************************************************
    public void editProjectCostType(int number)
        {
            editProjectCostType(number, plib.activeIndex);
        }
    // **************************************************************
    public void editProjectCostType(int number, int projectIndex)
        {   if (projectIndex == plib.activeIndex )
                editCostType(number, projectIndex, getP().getCostTypeLibrary());
            else
            if (projectIndex == estimator.activeProjectCopyIndex)
                editCostType(number, projectIndex, estimator.pcs.getCostTypeLibrary());
            else
            {   Project pLoad = new Project(new ProjectData());
                // For a project that is neither active nor the project copy, the whole project is
                // loaded into a throwaway Project just to read this cost type.
                loadProject(pLoad, projectIndex, false);
                editCostType(number, projectIndex, pLoad.getCostTypeLibrary());
            }
        }
    // **************************************************************
    public void editCostType(int number, int projectIndex, CostTypeLibrary lib)
        {   int i = lib.lookUpIndex(number);
            // text values are bound as parameters so that quotes in them cannot break the statement
            try (PreparedStatement preparedStatement = conn.prepareStatement("update " + tableCollection[4] +
                    " set    DESCRIPTION    = ?" +
                                         ", PRICE          =  "          + lib.getPrice(i)                  +
                                                            " , UNIT           = ?" +
                                         ", COSTGROUP      =  " + lib.getCostGroupNumber(i)               +
                                                            " , REGISTER0      =  "             + lib.getRegister(i) +
                    " where NUMBER_ID  =  "     + number               +
                    " and   PROJECT_ID =  "     + plib.getNumber(projectIndex) ))
            {   preparedStatement.setString(1, adjustString(lib.getDescription(i), 100));
                preparedStatement.setString(2, adjustString(lib.getUnit(i), 10));
                preparedStatement.executeUpdate();
            }
            catch (Exception e)
            {   Log.logErr(e);
                JOptionPane.showMessageDialog(estimator, "Error");
            }
        }
    // **************************************************************
    public void editProjectCostGroup(int number)

        {   editProjectCostGroup(number, plib.activeIndex);
        }
    // **************************************************************
    public void editProjectCostGroup(int number, int projectIndex)
        {   if (projectIndex == plib.activeIndex )
                editCostGroup(number, projectIndex, getP().getCostGroupLibrary());
            else
            if (projectIndex == estimator.activeProjectCopyIndex)
                editCostGroup(number, projectIndex, estimator.pcs.getCostGroupLibrary());
            else
            {   Project pLoad = new Project(new ProjectData());
                // Same three-way choice of library as in editProjectCostType.
                loadProject(pLoad, projectIndex, false);
                editCostGroup(number, projectIndex, pLoad.getCostGroupLibrary());
            }
        }
    // **************************************************************
    public void editCostGroup(int number, int projectIndex, CostGroupLibrary lib)
        {   int i = lib.lookUpIndex(number);
            // the description is bound as a parameter so that quotes in it cannot break the statement
            try (PreparedStatement preparedStatement = conn.prepareStatement("update " + tableCollection[6] +
                    " set    DESCRIPTION     = ?" +
                                          ", REGISTER0       =  "   + lib.getRegister(i)   +
                    "  where NUMBER_ID  =  "     + number               +
                    "  and   PROJECT_ID =  "     + plib.getNumber(projectIndex) ))
            {   preparedStatement.setString(1, adjustString(lib.getDescription(i), 100));
                preparedStatement.executeUpdate();
            }
            catch (Exception e)
            {   Log.logErr(e);
                JOptionPane.showMessageDialog(estimator, "Error");
            }
        }



	/**
	 * Renumbers a project in PROJECTLIBRARY and in every table with a PROJECT_ID column, main and
	 * TEMP. Each update takes effect on its own, so if one fails the tables before it already
	 * carry the new number while the rest keep the old one. The new number must not already be in
	 * use, or a primary key check can fail.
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
			dbStatement.executeUpdate("update " + tableCollection[17] + " set "
					+ " PROJECT_ID             =  " + numberNew
					+ " where PROJECT_ID       =  " + numberOld);
			dbStatement.executeUpdate("update " + tableCollection[19] + " set "
					+ " PROJECT_ID             =  " + numberNew
					+ " where PROJECT_ID       =  " + numberOld);
			dbStatement.executeUpdate("update " + tableCollection[21] + " set "
					+ " PROJECT_ID             =  " + numberNew
					+ " where PROJECT_ID       =  " + numberOld);
			dbStatement.executeUpdate("update " + tableCollection[23] + " set "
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

	/**
	 * Changes only the key of the default cost type row.
	 */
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
			// Changes the key of the cost type in the project's cost type table and in every
			// substantiation line of that project that uses the old number; the TEMP tables are
			// rewritten at the next save.
			dbStatement.executeUpdate("update " + tableCollection[4] + " set "
					+ " NUMBER_ID             = " + costTypeNumberNew
					+ " where NUMBER_ID       = " + costTypeNumberOld
					+ " and   PROJECT_ID      = "
					+ plib.getNumber(number));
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
			// Changes the key of the project's cost group and moves that project's cost types from
			// the old group number to the new one.
			dbStatement.executeUpdate("update " + tableCollection[6] + " set "
					+ " NUMBER_ID             = " + costGroupNumberNew
					+ " where NUMBER_ID       = " + costGroupNumberOld
					+ " and   PROJECT_ID      = "
					+ plib.getNumber(number));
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

	/**
	 * Inserts a bare default cost group row and fills it from the in-memory default cost group
	 * library.
	 */
	public void insertDefaultCostGroup(int number) {
		try {
			dbStatement.executeUpdate("insert into " + tableCollection[5]
					+ " (NUMBER_ID) VALUES(" + number + ")");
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
		int index = defaultCostTypeLib.getCostGroupLibrary()
				.lookUpIndex(number);
		PreparedStatement ps = null;
		try {
			// Uses the connection behind the shared statement; the description is bound as a
			// parameter cut to 100 characters.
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
	 * Closes a statement when one was created, logging instead of throwing so it can run in
	 * finally blocks.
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
		// Renumbers the default cost group and moves each default cost type that pointed to the
		// old number.
		try {
			dbStatement.executeUpdate("update " + tableCollection[5] + " set "
					+ " NUMBER_ID             =  " + numberNew
					+ " where NUMBER_ID       =  " + numberOld);
			dbStatement.executeUpdate("update " + tableCollection[3] + " set "
					+ " COSTGROUP             =  " + numberNew
					+ " where COSTGROUP       =  " + numberOld);
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}
	}

	/**
	 * Keeps contact rows at positions 0 to n-1. Example: with rows 0, 1 and 2 and contactLib
	 * larger than 1, inserting at 1 first moves rows 1 and 2 to 2 and 3, then adds row 1 and fills
	 * it from contactLib position 1. Inserting at number == size shifts nothing.
	 */
	public void insertContact(int number) {
		try {
			if (number < contactLib.size()) {
				// shift the following contacts up to make room for the new one
				dbStatement.executeUpdate("update " + tableCollection[13]
						+ " set " + " NUMBER_ID             =  NUMBER_ID + 1 "
						+ "where NUMBER_ID >= " + number);
			}
			// The new row holds only NUMBER_ID until editContact fills it.
			dbStatement.executeUpdate("insert into " + tableCollection[13]
					+ " (NUMBER_ID) VALUES(" + number + ")");
			editContact(number);
		} catch (Exception e) {
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator, "Error");
		}

	}

	/**
	 * Reverse of insertContact: the row is removed and each later row moves down by one, e.g.
	 * deleting 1 of rows 0 to 3 turns rows 2 and 3 into 1 and 2.
	 */
	public void deleteContact(int number) {
		try {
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
	 * number is the contact's position, used both to read contactLib and as NUMBER_ID; every text
	 * is cut to the 100 characters of its column.
	 */
	public void editContact(int number) {
		PreparedStatement ps = null;
		try {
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

	/**
	 * Rebuilds the default cost types from the table, loading the default cost groups first; each
	 * row is placed by insertByOrder.
	 */
	private void loadDefaultCostTypeLibrary() {
		// Clearing first means the library afterwards holds exactly the stored rows.
		defaultCostTypeLib.deleteAll();
		loadDefaultCostGroupLibrary();
		ResultSet result = null;
		try {
			result = dbQuery(3);
			while (result.next()) {
				CostType ct = new CostType();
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

	/**
	 * Rebuilds the default cost groups from the table, placing each by insertByOrder.
	 */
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
		// Replaces the upper (type 0) or lower (type 1) part of an existing proposal with a new
		// editor kit and document parsed from the stored HTML.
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
			// The proposal is found by project number and proposal number, so it must already be
			// in the project library.
			HTMLProposal p = (HTMLProposal) plib.getByNumber(projectNumber,
					proposalNumber);
			while (result.next()) {
				if (typeId == 0) {
					Clob clob = result.getClob(4);
					clobString = clobToString(clob);
					Reader reader = new StringReader(clobString);
					HTMLEditorKit kit = new HTMLEditorKit();
					HTMLDocument doc = (HTMLDocument) kit.createDefaultDocument();
					// HTMLEditorKit.read parses the HTML text into the new, empty document,
					// starting at its end offset 0.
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

	/**
	 * Rebuilds each project's proposal list from the header table, sorted by project and proposal
	 * number, then loads the HTML parts into those proposals.
	 */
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
				// The proposal list belongs to the project with that number, which must already be
				// loaded; openDatabase ensures this by loading the project library first.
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
		// The HTML parts are loaded after all headers, since they are read into proposals that
		// must already exist.
		loadHTMLProposalSubLibrary();
	}


	
	
	/***************************
	 * HTMLProposalLibrary table
	 ***************************/

	public void loadHTMLProposalSubLibrary(){
		ResultSet dbQuery = null;            				
		try{
			String rec_data=null;
			// Loads each stored part into the kit and document the proposal already holds; read
			// inserts at the document's current end, so content already there stays in front of
			// the stored HTML.
			dbQuery = dbStatement.executeQuery("select NUMBER_ID, PROJECT_ID, TYPE_ID, HTMLPROPOSAL from "+tableCollection[15]+" order by PROJECT_ID, NUMBER_ID, TYPE_ID");
			while(dbQuery.next()){
				int propNumber = dbQuery.getInt(1);
				int projNumber = dbQuery.getInt(2);
				// A part row without a matching proposal fails here, and the catch abandons the
				// rest of the load with an error dialog.
				HTMLProposal hp = (HTMLProposal)plib.getSubByNumber(projNumber).getByNumber(propNumber);
				int typeid = dbQuery.getInt(3);
				if (typeid==0){
					Clob clob = dbQuery.getClob(4);
					rec_data = clobToString(clob);
					Reader reader = new StringReader(rec_data);
					HTMLEditorKit editorKitHP = hp.getHTMLEditorKitUpperPart();
					HTMLDocument document = hp.getDocumentUpperPart();
		            editorKitHP.read(reader, document, document.getLength());
		            hp.setDocumentUpperPart(document);
		            hp.setHTMLEditorKitUpperPart(editorKitHP);
				} else if (typeid==1){
					Clob clob = dbQuery.getClob(4);
					rec_data = clobToString(clob);
					Reader reader = new StringReader(rec_data);
					HTMLEditorKit editorKitHP = hp.getHTMLEditorKitLowerPart();
					HTMLDocument document = hp.getDocumentLowerPart();
		            editorKitHP.read(reader, document, document.getLength());
		            hp.setDocumentLowerPart(document);
		            hp.setHTMLEditorKitLowerPart(editorKitHP);
				}
            }     
		} catch(Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator,"Error");
		} finally{
			try{
				if (dbQuery!=null) dbQuery.close();
			} catch (Exception e){
				Log.logErr(e);
			}
		}		
	}
	
	
	/**
	 * Writes the header row, then the upper part as TYPE_ID 0 and the lower part as TYPE_ID 1;
	 * HTMLEditorKit.write turns each document back into HTML text, and the second part reuses the
	 * prepared statement with new parameters.
	 */
	public void insertHTMLProposalLibrary(HTMLProposal hp, int projNumber){		
		try {    
			psInsert = this.createInsertPreparedStatement(14);
			psInsert.setInt(1, hp.getNumber());
			psInsert.setInt(2, projNumber);
			psInsert.setString(3, Database.adjustString(hp.getDescription(), 100));
			psInsert.setLong(4, hp.getRegister());
			psInsert.executeUpdate();
			
            HTMLEditorKit editorKitHP = new HTMLEditorKit();
            java.io.Writer writer = new StringWriter();
            editorKitHP.write(writer, hp.getDocumentUpperPart(), 0, hp.getDocumentUpperPart().getLength());
            String rec_data = writer.toString();
            int typeid = 0;

            // The header statement is closed before the same field is prepared for the parts
            // table.
            psInsert.close();
            psInsert = this.createInsertPreparedStatement(15);
            psInsert.setInt(1, hp.getNumber());
            psInsert.setInt(2, projNumber);
            psInsert.setInt(3, typeid);
            psInsert.setCharacterStream(4, new StringReader(rec_data), rec_data.length());
            psInsert.executeUpdate();
            
            writer = new StringWriter();
            editorKitHP.write(writer, hp.getDocumentLowerPart(), 0, hp.getDocumentLowerPart().getLength());
            rec_data = writer.toString();
            
            typeid = 1;
            psInsert.setInt(1, hp.getNumber());
            psInsert.setInt(2, projNumber);
            psInsert.setInt(3, typeid);
            psInsert.setCharacterStream(4, new StringReader(rec_data), rec_data.length());
            psInsert.executeUpdate();
            
		} catch(Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator,"Error");
		} finally{
			try{
				if (psInsert!=null) psInsert.close();
			} catch (Exception e){
				Log.logErr(e);
			}
		}
	}
	
	/**
	 * Copies description and register of the proposal in memory into its header row.
	 */
	public void editHTMLProposalLibrary(int proj, int number){
		try{
			HTMLProposal hp = (HTMLProposal)plib.getSubByNumber(proj).getByNumber(number);			
			psUpdate = conn.prepareStatement("update "+tableCollection[14]+" " +
			"set DESCRIPTION = ?, REGISTER0 = ? where NUMBER_ID = ? and PROJECT_ID = ?");			
			psUpdate.setString(1, Database.adjustString(hp.getDescription(),100));
			psUpdate.setLong(2, hp.getRegister());
			psUpdate.setInt(3, number);
			psUpdate.setInt(4, proj);
			psUpdate.executeUpdate();						
		} catch(Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator,"Error");
		} finally{
			try{
				if (psUpdate!=null) psUpdate.close();
			} catch (Exception e){
				Log.logErr(e);
			}
		}
	}
	
	/**
	 * Removes the header row, then both HTML parts; the second step has its own try, so the parts
	 * are still removed when the first delete fails.
	 */
	public void deleteHTMLProposalLibrary(int proj, int number){
		try{   
			psUpdate = conn.prepareStatement("delete from "+tableCollection[14] + 
					" where NUMBER_ID = ? and PROJECT_ID = ?");		    
			psUpdate.setInt(1, number);
			psUpdate.setInt(2, proj);
			psUpdate.executeUpdate();
		} catch(Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator,"Error");
		} finally{
			try{
				if (psUpdate!=null) psUpdate.close();
			} catch (Exception e){
				Log.logErr(e);
			}
		}
		try {
			int type = 0;
        	psUpdate = conn.prepareStatement("delete from "+tableCollection[15] + 
			" where NUMBER_ID = ? and PROJECT_ID = ? and TYPE_ID = ?");		    
        	psUpdate.setInt(1, number);
        	psUpdate.setInt(2, proj);
        	psUpdate.setInt(3, type);
        	psUpdate.executeUpdate();
        	type = 1;
	    	psUpdate.setInt(1, number);
	    	psUpdate.setInt(2, proj);
	    	psUpdate.setInt(3, type);
	    	psUpdate.executeUpdate();
		} catch(Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator,"Error");
		} finally{
			try{
				if (psUpdate!=null) psUpdate.close();
			} catch (Exception e){
				Log.logErr(e);
			}
		}
	}
	
	/**
	 * Removes all proposals of a project, headers first, then all their parts.
	 */
	public void deleteHTMLProposalLibrary(int proj){
		try{		
			psUpdate = conn.prepareStatement("delete from "+tableCollection[14]+
					" where PROJECT_ID = ?");		    
			psUpdate.setInt(1, proj);
			psUpdate.executeUpdate();
			
			psUpdate.close();
			psUpdate = conn.prepareStatement("delete from "+tableCollection[15]+
			" where PROJECT_ID = ?");		    
			psUpdate.setInt(1, proj);
			psUpdate.executeUpdate();
		} catch(Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator,"Error");
		} finally{
			try{
				if (psUpdate!=null) psUpdate.close();
			} catch (Exception e){
				Log.logErr(e);
			}
		}
	}
	
	
	/**
	 * Saves one part of a proposal: the header is updated first, then the HTML of the given
	 * TYPE_ID (0 upper, 1 lower) is replaced with the document serialized by HTMLEditorKit.write.
	 */
	public void updateHTMLProposalLibrary(int hpnumber, int proj, int type_id, HTMLDocument doc){
		
		// editHTMLProposalLibrary reads the header from plib, so the proposal must be present
		// there.
		this.editHTMLProposalLibrary(proj, hpnumber);
		
		try{
            HTMLEditorKit editorKitHP = new HTMLEditorKit();
            java.io.Writer writer = new StringWriter();
            editorKitHP.write(writer, doc, 0, doc.getLength());
            String rec_data = writer.toString();
            psUpdate = conn.prepareStatement("update "+tableCollection[15]+" " +
                    	"set HTMLPROPOSAL = ? where NUMBER_ID = ? and PROJECT_ID = ? and TYPE_ID = ?");
            psUpdate.setCharacterStream(1, new StringReader(rec_data), rec_data.length());
            psUpdate.setInt(2, hpnumber);
            psUpdate.setInt(3, proj);
            psUpdate.setInt(4, type_id);
            psUpdate.executeUpdate();            
		} catch(Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator,"Error");
		} finally{
			try{
				if (psUpdate!=null) psUpdate.close();
			} catch (Exception e){
				Log.logErr(e);
			}
		}
	}
	

	/**
	 * Reads the CLOB line by line and joins the lines with no separator, e.g. the lines a and b
	 * become ab. Returns null for a null CLOB, and what was read so far after an error.
	 */
	private String clobToString(Clob data){
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        String line;
        if (data != null){
        	try{
        		Reader reader = data.getCharacterStream();
        		br = new BufferedReader(reader);
        		while((line = br.readLine()) != null){
        			sb.append(line);
        		}
        		br.close();
        	} catch(Exception e){
        		Log.logErr(e);
        		JOptionPane.showMessageDialog(estimator,"Error");
        	} finally{
        		if (br != null){
        			try{
        				br.close();
        			} catch(Exception e0){
        				Log.logErr(e0);            			}
        		}
        	}            
         	return sb.toString();
        } else {
       		return null;
         }
	}
	
	/**
	 * Reads the whole CLOB into a string with a buffer sized to its length; null CLOBs, empty ones
	 * and read errors all give an empty string, and only a failure before reading also shows an
	 * error dialog.
	 */
	private String readClob(Clob clob) {
		Reader characterStream = null;
		try{
			if(clob != null){
				characterStream = clob.getCharacterStream();
				StringBuffer buffer = new StringBuffer();
				int length = (int)clob.length();			
				if(length > 0){
					char[] charBuffer = new char[length];
					try{
						int n;
						// read may return fewer characters than the buffer holds, so each pass
						// appends only n characters, and the loop stops at -1.
						while ((n = characterStream.read(charBuffer)) != -1) {
							buffer.append(charBuffer, 0, n);
						}
						return new String(buffer);
					} catch(Exception e){
						Log.logErr(e);
						return new String("");
					}
				}else{
					return new String("");
				}
			}
		} catch(Exception e){
			Log.logErr(e);
			JOptionPane.showMessageDialog(estimator,"Error");
		} finally{
			if (characterStream!=null){
				try{
					characterStream.close();
				} catch(Exception e){
					Log.logErr(e);
				}
			}
		}
		return new String("");
	}	
	
	
	/**
	 * Like clobToString, but puts a newline between lines and none after the last. Example: the
	 * lines a and b followed by a line end give a, newline, b. readLine treats a carriage-return
	 * line-feed pair as one line end, so those pairs become single newline characters.
	 */
	@SuppressWarnings("unused")
	private String clobToStringBR(Clob data){
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        String line;
        if (data != null){
        	try{
        		Reader reader = data.getCharacterStream();
        		br = new BufferedReader(reader);
        		line = br.readLine();
        		while(line != null){
        			sb.append(line);
        			
            		line = br.readLine();
            		if (line!=null)
            			sb.append("\n");
        		}
        		br.close();
        	} catch(Exception e){
        		Log.logErr(e);
        		JOptionPane.showMessageDialog(estimator,"Error");
        	} finally{
        		if (br != null){
        			try{
        				br.close();
        			} catch(Exception e0){
        				Log.logErr(e0);
        			}
        		}
        	}            
         	return sb.toString();
        } else {
       		return null;
         }
	}
	
	
	/**
	 * Cuts text to at most len characters, e.g. adjustString("ABCDEFGH", 6) gives "ABCDEF";
	 * shorter text and null are returned unchanged.
	 */
	public static String adjustString(String str, int len){
		if (str!=null){
			if (str.length()>len){
				return str.substring(0,len);
			} else {
				return str;
			}
		} else {
			return str;
		}
	}
	
	/**
	 * Reads estimator.p on each call, so once the estimator holds another project object the next
	 * call already sees it.
	 */
	private Project getP() {
		return estimator.p;
	}
}
