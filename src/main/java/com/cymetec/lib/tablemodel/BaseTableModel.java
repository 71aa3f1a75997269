/*
 * Abstract Swing table model base that holds the column headers plus the project, library,
 * estimator, view and database that the concrete models read from. The three-argument constructors
 * take the view and database from the estimator's public fields, so they need a non-null
 * estimator. Column count and names come straight from the header array, and the column class
 * comes from the value in row 0. The menu-switch and project-index checks compare against public
 * fields of the estimator.
 */
package com.cymetec.lib.tablemodel;

import com.cymetec.gui.C;
import com.cymetec.gui.View;
import com.cymetec.lib.Database;
import com.cymetec.lib.libraries.Library;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectLibrary;

import javax.swing.table.AbstractTableModel;

/**
 * Table model is a data model for JTable.
 * Methods that implement the TableModel interface
 *
 */
@SuppressWarnings("serial")
public abstract class BaseTableModel extends AbstractTableModel { 

    /**
     * Column names. Table column headers.
     */
    private String[] columnNames = null;
	
	/**
	 * Current project.
	 */
	private Project project = null;
	
	private C estimator = null;
	
	private View view = null;
	
    private Database database = null;
    
    private Library<?> lib = null;
    
    /**
     * Sets only the headers, leaving estimator, view, database and library null, so isMenuSwitch,
     * bothProjectsEqual and getProjectLibrary throw a NullPointerException on a model built this
     * way.
     */
    public BaseTableModel(String[] columnNames) {
		this.columnNames = columnNames;
    }
    
	public BaseTableModel(String[] columnNames, Project project, C estimator) {
		setColumnNames(columnNames);
		setProject(project);
		// The project is also stored as the library, so getLib and getP return the same object for
		// models built with this constructor.
		setLib(project);
		setEstimator(estimator);
		setView(estimator.view);
		setDatabase(estimator.database);
	}
	
	public BaseTableModel(String[] columnNames, Library<?> lib, C estimator) {
		setColumnNames(columnNames);
		setLib(lib);
		setEstimator(estimator);
		setView(estimator.view);
		setDatabase(estimator.database);
	}
    
    @Override
    public int getColumnCount() {
	return getColumnNames().length;
    }
    
    @Override
    public String getColumnName(int col) {
	return getColumnNames()[col];
    }
    
    @Override
    public Class getColumnClass(int col) {
	// Needs a non-null value in row 0; the subclasses override this with a String fallback for
	// empty tables and null cells.
	return getValueAt(0,col).getClass(); 
    }    
    
	public C getEstimator() {
		return estimator;
	}

	private void setEstimator(C estimator) {
		this.estimator = estimator;
	}
	
    public String[] getColumnNames() {
		return columnNames;
	}

	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}

	public View getView() {
		return view;
	}
	
	protected ProjectLibrary getProjectLibrary() {
		return getEstimator().getProjectLibrary();
	}

	public void setView(View view) {
		this.view = view;
	}
	
    public Project getP() {
		return project;
	}
	
	private void setProject(Project project) {
		this.project = project;
	}
	
	public Database getDatabase() {
		return database;
	}
	
	public void setDatabase(Database database) {
		this.database = database;
	}
	
	public Library<?> getLib() {
		return lib;
	}
	
	public void setLib(Library<?> lib) {
		this.lib = lib;
	}
	
	/**
	 * True when the estimator's current menu switch equals the given number.
	 */
	public boolean isMenuSwitch(int menuItem) { 
		if (getEstimator().menuSwitch == menuItem) {
			return true;
		}
		return false;
	}
	
	/**
	 * True when the project library's active row is the same row as the estimator's
	 * activeProjectCopyIndex.
	 */
	protected boolean bothProjectsEqual() {
		if (getProjectLibrary().getActiveIndex() == getEstimator().activeProjectCopyIndex) {
			return true;
		}
		return false;         
	}

}
