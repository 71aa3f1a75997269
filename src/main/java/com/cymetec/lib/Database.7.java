package com.cymetec.lib;

import com.cymetec.gui.C;
import com.cymetec.lib.libraries.CostGroup;
import com.cymetec.lib.libraries.CostType;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectLibrary;
import com.cymetec.lib.libraries.ProjectSpecification;
import com.cymetec.lib.libraries.RAWDefiCode;
import com.cymetec.lib.libraries.RAWDefiCodeLibrary;
import com.cymetec.lib.libraries.RAWSubSpecification;
import com.cymetec.lib.libraries.RAWSubSpecificationLibrary;
import com.cymetec.lib.libraries.Substantiation;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;
import javax.swing.JOptionPane;

/**
 * Loads one project's stored rows into a Project object. Each loader logs a failure, shows a
 * generic error dialog and returns, so a project can end up only partly loaded.
 */
public class Database {

    private C estimator = null;
    private ProjectLibrary plib = null;
    private Statement dbStatement = null;
    
    /**
     * Both values are ints and are appended straight into the SQL text. A failure is logged and
     * shown, but not rethrown, so the caller cannot tell whether any rows were deleted.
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
     * The loaders depend on this order. Specifications must exist first because substantiations
     * and all RAW rows look up a specification by its position. RAW sub specifications must be
     * loaded before their text and defi code rows, which find them by index.
     */
    public void loadProject (Project pLoad, int projectIndex, boolean setLibraryProjectDataTrueFalse) {

        // Clears the project first, so every list is rebuilt from the database and nothing from a
        // previously loaded project remains.
        pLoad.deleteAll();
        loadSpecificationLibrary            (7, pLoad, projectIndex);
        loadProjectCostGroupLibrary         (6, pLoad, projectIndex);
        loadProjectCostTypeLibrary          (4, pLoad, projectIndex);
        loadSubstantiationLibrary           (8, pLoad, projectIndex);
        loadRawLibrary                      (16, pLoad, projectIndex);
        loadRawTextLibrary                  (17, pLoad, projectIndex);
        loadRawDefiCodeLibrary              (18, pLoad, projectIndex);
        loadRawDefiCodeTextLibrary          (19, pLoad, projectIndex);
        
        // These flags come from the project library entry, not from the project's own tables.
        pLoad.setNumberStringActive(plib.isNumberStringActive(projectIndex));
        pLoad.setMakeSumSubsEqualToSpecification(plib.getProjectData(projectIndex).isMakeSumSubsEqualToSpecification());
        pLoad.setFilter(plib.isFilter(projectIndex));
        
        if (setLibraryProjectDataTrueFalse) {
            // Project data is replaced only when the caller asks for it. Otherwise the object
            // keeps whatever project data it already had.
            pLoad.setProjectData(plib.getProjectData(projectIndex));
        }

    }
    
    private void loadSpecificationLibrary (int table, Project project, int projectIndex) {

        // Rows are selected by the library's project number for this index, not by the index
        // itself. Columns are read by position, so the query's column order must match these
        // getters.
        ResultSet dbQuery = dbQueryPROJECT_ID(table, plib.getNumber(projectIndex));
        try {
            while (dbQuery.next()) {
                
                // Every specification is built with the project's cost type library before any
                // cost type rows have been added.
                ProjectSpecification specification = new ProjectSpecification(project.getCostTypeLibrary());

                int specificationIndex = dbQuery.getInt(1);
                specification.setNumber(dbQuery.getInt(2));
                specification.setNumberString(dbQuery.getString(3));
                specification.setDescription(dbQuery.getString(4));         
                specification.setQuantity(dbQuery.getBigDecimal(5));
                specification.setUnit(dbQuery.getString(6));
                specification.setStatus(dbQuery.getString(7));
                specification.setNote(readClob(dbQuery.getClob(8))); 
                specification.setRegister(dbQuery.getLong(9));
                specification.setImportDataType(dbQuery.getString(10));
                specification.setWb(dbQuery.getBytes(11));
                // Import data and substantiation start empty here. The substantiation and RAW
                // loaders that run later fill them in.
                specification.setImportData(new RAWSubSpecificationLibrary());
                specification.setSubstantiation(new Substantiation(project.getCostTypeLibrary(), specification));
                
                // The project grows only when the stored position is at or past its current size.
                // A row with a lower position overwrites the entry that is already there.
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
                // If the query came back null, the resulting NullPointerException in the loop is
                // caught above, and only this close is skipped.
                if (dbQuery != null) {
                    dbQuery.close();
                }
            } catch (Exception ex) {
                Log.logErr(ex);
            }
        }

    }

    private void loadSubstantiationLibrary (int table, Project project, int projectIndex) {

        ResultSet dbQuery = dbQueryPROJECT_ID(table, plib.getNumber(projectIndex)); 
        try {
            while (dbQuery.next()) {

                // The specification at this position must already be loaded. An unknown position
                // throws, and that stops the loop, so every remaining row is skipped.
                int specificationIndex = dbQuery.getInt(1), substantiationIndex = dbQuery.getInt(2);
                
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
                // getBigDecimal gives null for SQL NULL, which is stored as zero here. getInt and
                // getLong give 0 for NULL.
                BigDecimal price = dbQuery.getBigDecimal(3);
                if (price != null) {
                    ct.setPrice(price);
                } else {
                    ct.setPrice(BigDecimal.ZERO);
                }
                ct.setUnit(dbQuery.getString(4));
                ct.setCostGroupNumber(dbQuery.getInt(5));
                ct.setRegister(dbQuery.getLong(6));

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
                
                // Only specifications whose import type is "rsx" take RAW rows. The null check
                // comes first so that equals is never called on null, and rows for any other type
                // are logged and dropped.
                if (project.getImportDataType(specificationIndex) != null && project.getImportDataType(specificationIndex).equals("rsx")) {
                    
                    RAWSubSpecificationLibrary rawSubSpecificationLibrary = (RAWSubSpecificationLibrary) project.getImportData(specificationIndex);
                    
                    // Normally already set to an empty library by the specification loader. This
                    // covers a specification whose import data is null.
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
                    // rawIndex is a position in the sub specification list built by the RAW
                    // loader.
                    RAWSubSpecification rawSubSpecification = rawSubSpecificationLibrary.get(rawIndex);
                    
                    // The four lists are created together and kept in parallel: index n in each
                    // holds the parts of one main code line.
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
                    
                    // LinkedList.add(index, ...) throws when the index is past the current size.
                    // Rows must therefore come in 0, 1, 2, … order for each sub specification. For
                    // example, a row with number 2 arriving when the list holds one entry throws
                    // and ends the whole text load.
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
    
    private void loadRawDefiCodeLibrary (int table, Project project, int projectIndex) {
        
        ResultSet dbQuery = dbQueryPROJECT_ID(table, plib.getNumber(projectIndex));
        try {
            while (dbQuery.next()) {
                
                int defiCodeNumber = dbQuery.getInt(1), rawLibraryNumber = dbQuery.getInt(2);
                int specificationIndex = dbQuery.getInt(3);
                String defiCode = dbQuery.getString(4);
                String positionDefiCode = dbQuery.getString(5);
                
                // Non-"rsx" specifications are skipped here without a log entry.
                if (project.getImportDataType(specificationIndex) != null && project.getImportDataType(specificationIndex).equals("rsx")) {
                    // Unlike the other loaders, a bad row here is logged and skipped, and the
                    // remaining rows still load.
                    try{                      
                        RAWSubSpecificationLibrary rawSubSpecificationLibrary = (RAWSubSpecificationLibrary) project.getImportData(specificationIndex);
                        
                        // A defi code that points past the loaded sub specifications is logged and
                        // skipped instead of raising an index error.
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
    
}
