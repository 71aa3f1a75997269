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

/**
 * Embedded database access. Holds the connection settings, table index
 * constants, and the column, data type and primary key definitions used to
 * create and describe the embedded database tables.
 */
public class Database {

    private C estimator = null;

    private ProjectLibrary plib = null;

    private Project pcs = null;

    private ContactLibrary contactLib = null;

    private CostTypeLibrary defaultCostTypeLib = null;

    private Object[][] settings = null;

    /**
     * Embedded Derby driver and connection settings.
     * */
    private static final String driver = "org.apache.derby.jdbc.EmbeddedDriver";

    /**
     * Must match the database name inside connectionURL.
     */
    private static final String dbName = "DB";

    /**
     * create=true makes Derby create the database on first connect instead of failing when it is
     * absent. upgrade=true lets Derby upgrade a database written by an older Derby release when it
     * boots. The database name is written here separately from dbName, so the two must be changed
     * together.
     */
    private static final String connectionURL = "jdbc:derby:DB;create=true;upgrade=true";

    /**
     * databaseResult constants defined
     * */
    private static final int DATABASE_OK = 0;

    private static final int SAVE_TEMP = 1;

    private static final int DATABASE_NOT_OK = 2;

    /**
     * Tables in databases placed in arrays below
     * */
    private static final int columnWidthTable = 0;

    /**
     * Each table index constant is the position of its table's name in tableCollection, so
     * settingsTable = 1 selects "SETTINGS2", not "SETTINGS". The list and these constants have to
     * be reordered together.
     */
    private static final int settingsTable = 1;

    private static final int projectLibraryTable = 2;

    private static final int defaultCostTypeLibraryTable = 3;

    /**
     * Public, unlike the other table indexes, so other classes can pick this table out of
     * tableCollection.
     */
    public static final int projectCostTypeLibraryTable = 4;

    private static final int defaultCostGroupLibraryTable = 5;

    /**
     * Public for the same reason as projectCostTypeLibraryTable.
     */
    public static final int projectCostGroupLibraryTable = 6;

    private static final int projectTable = 7;

    private static final int substantiationTable = 8;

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
     * conn is static and shared by every Database instance, while the statements and result sets
     * below belong to each instance.
     */
    private Statement dbStatement = null;

    private PreparedStatement psInsertCOLUMNWIDTH = null;

    private PreparedStatement psInsertSETTINGS = null;

    /* Insert and update statements and result sets in Database. */
    private PreparedStatement psInsert = null;

    private PreparedStatement psUpdate = null;

    private PreparedStatement psInsertPROJECTLIBRARY = null;

    private ResultSet dbQueryCOLUMNWIDTH = null;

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
     * Entry i is the SQL type of columnsCOLUMNWIDTH[i]; the two arrays must stay the same length
     * and order.
     */
    private static final String[] dataTypesCOLUMNWIDTH = { "INT NOT NULL",
            "VARCHAR(100)", "INT" };

    /**
     * Key entries are taken from the columns array, so renaming a column carries into the key. A
     * NAME may repeat under different NUMBER_ID values.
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
     * DECIMAL(31,10) uses Derby's maximum precision of 31 digits, leaving 21 digits before the
     * decimal point and 10 after. Each kind of setting value has its own typed column.
     */
    private static final String[] dataTypesSETTINGS = { "INT NOT NULL",
            "VARCHAR(100) NOT NULL", "INT", "VARCHAR(100)", "DECIMAL(31,10)",
            "BLOB", "CLOB", "BOOLEAN" };

    /**
     * The key is NUMBER_ID plus NAME, so one NAME can appear once per NUMBER_ID.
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
     * Twenty-two types for the twenty-two columns. STATUS is VARCHAR(50), the three scroll bar
     * positions and ACTIVEINDEXSPECIFICATION are INT, and RSX is a CLOB.
     */
    private static final String[] dataTypesPROJECTLIBRARY = { "INT NOT NULL",
            "VARCHAR(100)", "VARCHAR(100)", "VARCHAR(100)", "VARCHAR(100)",
            "VARCHAR(100)", "VARCHAR(100)", "VARCHAR(100)", "VARCHAR(100)",
            "VARCHAR(100)", "CLOB", "DATE", "DATE", "VARCHAR(50)", "INT",
            "INT", "INT", "INT", "BOOLEAN", "BOOLEAN", "BIGINT", "CLOB" };

    /**
     * NUMBER_ID alone is the key, so a given NUMBER_ID occurs only once in the project library.
     */
    private static final String[] primaryKeyPROJECTLIBRARY = { columnsPROJECTLIBRARY[0] };

    /**
     * table DEFAULTCOSTTYPELIBRARY
     * */

    private static final String[] columnsDEFAULTCOSTTYPELIBRARY = {
            "NUMBER_ID", "DESCRIPTION", "PRICE", "UNIT", "COSTGROUP",
            "REGISTER0" };

    /**
     * PRICE uses the same DECIMAL(31,10) as the other money and quantity columns; UNIT is at most
     * 10 characters.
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

    private static final String[] dataTypesPROJECTCOSTTYPELIBRARY = {
            "INT NOT NULL", "INT NOT NULL", "VARCHAR(100)", "DECIMAL(31,10)",
            "VARCHAR(10)", "INT", "BIGINT" };

    /**
     * The key pairs NUMBER_ID with PROJECT_ID, so every project may reuse the same NUMBER_ID
     * values.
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

    /**
     * Keyed per project like PROJECTCOSTTYPELIBRARY.
     */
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
     * PROJECT column positions are 1-based, as JDBC parameter and column indexes are. projectI_ID
     * = 1 names columnsPROJECT[0], and projectSPREADSHEET = 12 names columnsPROJECT[11]. These
     * constants must follow any reordering of columnsPROJECT.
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
     * Twelve types for the twelve PROJECT columns. NUMBERSTRING is limited to 20 characters, and
     * SPREADSHEET is a BLOB.
     */
    private static final String[] dataTypesPROJECT = { "INT NOT NULL",
            "INT NOT NULL", "INT", "VARCHAR(20)", "VARCHAR(100)",
            "DECIMAL(31,10)", "VARCHAR(10)", "VARCHAR(10)", "CLOB", "BIGINT",
            "VARCHAR(50)", "BLOB" };

    /**
     * The key is I_ID plus PROJECT_ID, so I_ID values need only be unique within one project.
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
     * Same 1-based scheme as the PROJECT positions: substantiationNUMBERP_ID = 1 is
     * columnsSUBSTANTIATION[0], and substantiationREGISTER0 = 9 is columnsSUBSTANTIATION[8].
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

    private static final String[] dataTypesSUBSTANTIATION = { "INT NOT NULL",
            "INT NOT NULL", "INT NOT NULL", "INT", "DECIMAL(31,10)",
            "DECIMAL(31,10)", "VARCHAR(10)", "BOOLEAN", "BIGINT" };

    /**
     * The three-part key allows the same NUMBERP_ID and NUMBERS_ID pair once in each project.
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
     * The TEMP arrays refer to the very same array objects as the PROJECTCOSTTYPELIBRARY ones. The
     * temporary table therefore always gets the permanent table's schema, and writing into an
     * element of either array changes both.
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

    /**
     * Shares the PROJECTCOSTGROUPLIBRARY arrays, with the same effect as the other TEMP
     * definitions.
     */
    private static final String[] dataTypesTEMPPROJECTCOSTGROUPLIBRARY = dataTypesPROJECTCOSTGROUPLIBRARY;

    private static final String[] primaryKeyTEMPPROJECTCOSTGROUPLIBRARY = primaryKeyPROJECTCOSTGROUPLIBRARY;

    /**
     * table TEMPPROJECT
     * */
    /**
     * Columns of TEMPPROJECT
     * */

    private static final String[] columnsTEMPPROJECT = columnsPROJECT;

    /**
     * Shares the PROJECT arrays, so the projectXXX column positions hold for TEMPPROJECT as well.
     */
    private static final String[] dataTypesTEMPPROJECT = dataTypesPROJECT;

    private static final String[] primaryKeyTEMPPROJECT = primaryKeyPROJECT;

    /**
     * table TEMPSUBSTANTIATION
     * */
    /**
     * Columns of TEMPSUBSTANTIATION
     * */

    private static final String[] columnsTEMPSUBSTANTIATION = columnsSUBSTANTIATION;

    /**
     * Shares the SUBSTANTIATION arrays, so the substantiationXXX column positions hold for
     * TEMPSUBSTANTIATION as well.
     */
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

    private static final String[] dataTypesCONTACTLIBRARY = { "INT NOT NULL",
            "VARCHAR(100)", "VARCHAR(100)", "VARCHAR(100)", "VARCHAR(100)",
            "VARCHAR(100)", "VARCHAR(100)", "VARCHAR(100)", "VARCHAR(100)",
            "VARCHAR(100)", "VARCHAR(100)", "BIGINT" };

    /**
     * NUMBER_ID alone is the key; contacts are not separated by project.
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

    private static final String[] dataTypesHTMLPROPOSALLIBRARY = { "INT NOT NULL",
            "INT NOT NULL", "VARCHAR(100)", "BIGINT" };

    /**
     * The key is NUMBER_ID plus PROJECT_ID, giving each project its own numbering.
     */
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
     * TYPE_ID is part of the key, so one NUMBER_ID within a project can hold one CLOB per TYPE_ID.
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
     * The key is NUMBER_ID, SPECIFICATION_ID and PROJECT_ID, so numbering restarts for each
     * specification of each project.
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

    private static final String[] dataTypesRAWTEXTLIBRARY = { "INT NOT NULL",
            "INT NOT NULL",
            "INT NOT NULL",
            "INT NOT NULL",
            "CLOB",
            "CLOB",
            "CLOB",
            "CLOB" };

    /**
     * A four-part key, adding RAW_ID to the RAWLIBRARY key columns.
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

    private static final String[] dataTypesRAWDEFICODELIBRARY = { "INT NOT NULL",
            "INT NOT NULL",
            "INT NOT NULL",
            "INT NOT NULL",
            "VARCHAR(6) NOT NULL",
            "VARCHAR(6) NOT NULL" };

    /**
     * A four-part key, adding NUMBER_RAWLIBRARY_ID to the RAWLIBRARY key columns.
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
     * A five-part key covering every INT column of the table.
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
     * Shares the RAWLIBRARY arrays; a schema edit there also changes TEMPRAWLIBRARY.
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
    
    /**
     * Shares the RAWTEXTLIBRARY arrays.
     */
    private static final String[] dataTypesTEMPRAWTEXTLIBRARY = dataTypesRAWTEXTLIBRARY;
    
    private static final String[] primaryKeyTEMPRAWTEXTLIBRARY = primaryKeyRAWTEXTLIBRARY;

    /**
     * table TEMPRAWDEFICODELIBRARY
     * */
    /**
     * Columns of TEMPRAWDEFICODELIBRARY, data types and primary keys
     * */

    private static final String[] columnsTEMPRAWDEFICODELIBRARY = columnsRAWDEFICODELIBRARY;
    
    /**
     * Shares the RAWDEFICODELIBRARY arrays.
     */
    private static final String[] dataTypesTEMPRAWDEFICODELIBRARY = dataTypesRAWDEFICODELIBRARY;
    
    private static final String[] primaryKeyTEMPRAWDEFICODELIBRARY = primaryKeyRAWDEFICODELIBRARY;

    /**
     * table TEMPRAWDEFICODETEXTLIBRARY
     * */
    /**
     * Columns of TEMPRAWDEFICODETEXTLIBRARY, data types and primary keys
     * */

    private static final String[] columnsTEMPRAWDEFICODETEXTLIBRARY = columnsRAWDEFICODETEXTLIBRARY;
    
    /**
     * Shares the RAWDEFICODETEXTLIBRARY arrays.
     */
    private static final String[] dataTypesTEMPRAWDEFICODETEXTLIBRARY = dataTypesRAWDEFICODETEXTLIBRARY;
    
    private static final String[] primaryKeyTEMPRAWDEFICODETEXTLIBRARY = primaryKeyRAWDEFICODETEXTLIBRARY;

}
