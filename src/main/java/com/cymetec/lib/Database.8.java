package com.cymetec.lib;

import com.cymetec.gui.C;
import com.cymetec.lib.libraries.CostGroupLibrary;
import com.cymetec.lib.libraries.CostTypeLibrary;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectData;
import com.cymetec.lib.libraries.ProjectLibrary;
import com.cymetec.lib.libraries.RAWDefiCode;
import com.cymetec.lib.libraries.RAWDefiCodeLibrary;
import com.cymetec.lib.libraries.RAWSubSpecification;
import com.cymetec.lib.libraries.RAWSubSpecificationLibrary;
import java.io.StringReader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;
import javax.swing.JOptionPane;

public class Database

{   private C estimator = null;
    private ProjectLibrary plib = null;
    /**
     * Source of the values written by editDefaultCostType into table 3.
     */
    private CostTypeLibrary defaultCostTypeLib = null;
    /**
     * conn is static, so every Database instance shares one connection, and all statements in this
     * class are built on it.
     */
    private static Connection conn = null;
    private Statement dbStatement = null;
    private PreparedStatement psInsert = null;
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

                    // Only rows whose specification was imported as "rsx" are applied. Rows for
                    // any other or missing import type are skipped without notice. The null test
                    // comes first so that equals is never called on null.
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
                        // This method only adds text. The sub specification and the RAWDefiCode
                        // fetched here must already exist in p from the earlier loads.
                        RAWDefiCode rawDefiCode = rawDefiCodeLibrary.get(defiCodeIndex);
                        // The four lists are created together when the free-text list is missing,
                        // so they stay parallel. Entry k of each list comes from the same database
                        // row, and the four add calls below must keep the same index.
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
                        // LinkedList.add(index, value) inserts at position number and shifts later
                        // entries. It throws IndexOutOfBoundsException when number is larger than
                        // the list's current size. So the rows for one RAWDefiCode must arrive in
                        // an order where each number is at most the count already added, e.g. 0,
                        // 1, 2. A row that breaks this ends the loop, and the rows after it are
                        // not loaded.
                        linkedMainCodeFreeText.add(number, readClob(mainCodeFreeText));
                        linkedMainCodeUnit.add(number, readClob(mainCodeUnit));
                        linkedMainCodeQuantity.add(number, readClob(mainCodeQuantity));
                        linkedMainCodeNature.add(number, readClob(mainCodeNature));
                    }


                }
            }
            catch (Exception e)
            {   Log.logErr(e);
                // Any failure shows one generic dialog and stops reading the remaining rows; the
                // result set is still closed in finally.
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
            // The project is emptied first so the loads below replace its contents instead of
            // adding to them.
            getP().deleteAll();
            loadSpecificationLibrary(                11,                                                getP(), plib.activeIndex);
            loadProjectCostGroupLibrary(             10, getP(), plib.activeIndex);
            loadProjectCostTypeLibrary(               9, getP(), plib.activeIndex);
            loadSubstantiationLibrary(               12, getP(), plib.activeIndex);
            loadProjectCostGroupLibrary(              9, getP(), plib.activeIndex);
            loadProjectCostTypeLibrary(               9, getP(), plib.activeIndex);
            loadRawLibrary(                          20, getP(), plib.activeIndex);
            loadRawTextLibrary(                      21, getP(), plib.activeIndex);
            loadRawDefiCodeLibrary(                  22, getP(), plib.activeIndex);
            // Runs after the raw loads from tables 20 and 22, because it only adds text to sub
            // specifications and RAWDefiCodes that those loads put into p.
            loadRawDefiCodeTextLibrary(              23, getP(), plib.activeIndex);
            getP().setProjectData(plib.getProjectData(plib.activeIndex));
            // The project data is set after all loads, and then the whole reloaded project is
            // written back under the active index.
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
    {   deletePROJECT_ID(20, plib.getNumber(projectIndex));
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

            // Columns 1 to 21 are set and column 0 is matched in the where clause. The project
            // number must therefore be bound last, as parameter 22, which is why withNumber is
            // false below.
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

                                          // The length passed is the string's character count. A
                                          // null text fails here, because both new
                                          // StringReader(null) and length() need a string.
                                          preparedStatement.setCharacterStream
                                                                   (    i++, new StringReader(projectData.getFrontpageProposalText()),
                                                                             projectData.getFrontpageProposalText().length());
                                          preparedStatement.setDate (   i++, projectData.getStartDateDB());
                                          preparedStatement.setDate (   i++, projectData.getBidDateDB());
                                          preparedStatement.setString(  i++, adjustString(projectData.getStatus(), 50));
                                          preparedStatement.setInt (    i++, projectData.getScrollbarPositionSpecification());
                                          preparedStatement.setInt (    i++, projectData.getScrollbarPositionCostTypeLibrary());
                                          // The second index into dataTypeCollection[2] is the
                                          // column number. On insert, column 0 takes parameter 1,
                                          // so column 16 is bound to parameter 17. On update,
                                          // column 16 is bound to parameter 16.
                                          insert                   (    preparedStatement, dataTypeCollection[2][16], i++, projectData.getScrollbarPositionCostGroupLibrary());
                                          insert                   (    preparedStatement, dataTypeCollection[2][17], i++, projectData.getActiveIndexSpecification());
                                          insert                   (    preparedStatement, dataTypeCollection[2][18], i++, projectData.isNumberStringActive());
                                          insert                   (    preparedStatement, dataTypeCollection[2][19], i++, projectData.isMakeSumSubsEqualToSpecification());
                                          insert                   (    preparedStatement, dataTypeCollection[2][20], i++, projectData.getRegister());
                                          // Like the frontpage text, the rsx text must not be null
                                          // for the same reason.
                                          preparedStatement.setCharacterStream
                                                                   (    i++, new StringReader(projectData.getRsx()), projectData.getRsx().length());

            if (!withNumber)              preparedStatement.setInt (    i++, projectData.getNumber());
                                          // One executeUpdate serves both the insert and the
                                          // update; the caller closes the statement.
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
                // Same two-step insert for table 4, with the row keyed by both the cost type
                // number and the stored project number.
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
                // Unlike insertProjectCostType, the values come from the given lib, not from the
                // library chosen by editProjectCostType.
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
                // Same two-step insert for table 6, keyed by number and stored project number.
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
            // Default cost types belong to no project, so the row is found by NUMBER_ID alone.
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
            // Project cost types are matched on both number and project, because the same number
            // can appear in several projects.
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
            // Cost groups are matched on both number and project for the same reason.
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
                // Parameter 1 is the description and parameter 2 the unit, in the order of their
                // placeholders. Price, cost group and register are written into the statement text
                // itself.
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
                // A project not held in memory is loaded into a temporary Project, so the row is
                // written with whatever this load reads from the database.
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
                // Parameter 1 is the description and parameter 2 the unit; the numeric values are
                // already part of the statement text.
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
                // As in editProjectCostType, a project not in memory is loaded so that its cost
                // group library can be read.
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
                // Only the description and register are written; no other cost group value reaches
                // table 6 here.
                preparedStatement.executeUpdate();
            }
            catch (Exception e)
            {   Log.logErr(e);
                JOptionPane.showMessageDialog(estimator, "Error");
            }
        }
}
