/*
 * Holds the numbered cost types of a general library or of one project, together with its own
 * CostGroupLibrary, created in the constructor and cleared with it. An attached project changes
 * the columns: without one they are number, description, price, unit and group description; with
 * one, column 4 becomes quantity times price and the group description moves to column 5. Cost
 * types and their groups can be copied in from another library by number.
 */
package com.cymetec.lib.libraries;

import com.cymetec.lib.GeneralData;

import java.io.Serializable;
import java.math.BigDecimal;

public class CostTypeLibrary extends NumberLibrary<CostType> implements Serializable {
	
	private CostGroupLibrary costGroupLibrary = null;
	private Project project = null;
	/**
	 * Transient, so it is left out when the library is serialized.
	 */
	transient private int costTypeFilter=-1;
	
	public CostTypeLibrary(Project project) {
		super(CostType.class);
		setProject(project);
		// The project is stored first because the new CostGroupLibrary reads it back through this
		// library to choose its own column count.
		costGroupLibrary = new CostGroupLibrary(this);
		if (project==null)
			COLUMNS = GeneralData.columnNamesCostTypeLibrary.length;
		else
			COLUMNS = GeneralData.columnNamesProjectCostTypeLibrary.length;
		columnWidth0 = new int[COLUMNS];
		columnWidth1 = new int[COLUMNS];
		columnWidth0Change = new boolean[COLUMNS];
		columnWidth1Change = new boolean[COLUMNS];
	}

	
	public CostType createObject() {return new CostType();}
	public CostType[] createObjectArray(int length) {return new CostType[length];}
	
	public Object getObject(int row, int type) {
		switch(type) {
		case 0: return getNumber(row);
		case 1: return getDescription(row);
		case 2: return getPrice(row);
		case 3: return getUnit(row);
		case 4: if (project==null) return costGroupDescription(getCostGroupNumber(row));
				else return project.quantityCostType(row).multiply(getPrice(row)).setScale(2,BigDecimal.ROUND_HALF_UP);
		case 5: if (project!=null) return costGroupDescription(getCostGroupNumber(row)); break;
		} 
		return null;
	}
	
	public boolean setObject(int row, int type, Object object) {
		switch(type) {
		case 0:return changeNumber(row,Integer.parseInt(object.toString()));
		case 1:return setDescription(row,object.toString());
		case 2: BigDecimal price = new BigDecimal(object.toString());return setPrice(row, price);
		case 3:return setUnit(row,object.toString());
		// Editing the group description renames the group itself, so every cost type in that group
		// shows the new text; the project total column is not editable and returns false.
		case 4: if (project==null) return setCostGroupDescription(row,object.toString()); break;
		case 5: if (project!=null) return setCostGroupDescription(row,object.toString()); break;
		}
		return false;
	}
	
	/**
	 * Rejects a number already in the library, then removes the entry and reinserts it through
	 * insertByOrder rather than only renumbering it in place.
	 */
	private boolean changeNumber(int index, int number) {
		if (numberExists(number)) return false;
		CostType costType = get(index);
		costType.setNumber(number);
		delete(index);
		insertByOrder(costType);
		return true;
	}
	
	
	public CostGroupLibrary getCostGroupLibrary() {return costGroupLibrary;}
	public void setCostGroupLibrary(CostGroupLibrary costGroupLibrary) {
		this.costGroupLibrary = costGroupLibrary;
	}


	public String getDescription(int nrc) { return get(nrc).getDescription(); }	
	public BigDecimal getPrice(int index) { return get(index).getPrice(); }
	public String getUnit(int index) { return get(index).getUnit(); }
	
	public int getCostGroupNumber(int index) { return get(index).getCostGroupNumber(); }

	public boolean setCostGroupNumber(int index, int costGroupNumber) {return get(index).setCostGroupNumber(costGroupNumber); }

	public boolean setDescription(int index, String description) { return get(index).setDescription(description); }
	public boolean setPrice(int index, BigDecimal price) { return get(index).setPrice(price); }			
	public boolean setUnit(int index, String unit) { return get(index).setUnit(unit); }

	public boolean setCostGroupDescription(int index, String description) {
		int costGroupNumber = getCostGroupNumber(index);
		// A group number with no matching group makes lookUpIndex return -1, and then nothing is
		// changed and false is returned.
		int costGroupIndex = costGroupLibrary.lookUpIndex(costGroupNumber);
		if (costGroupIndex != -1) return costGroupLibrary.setDescription(costGroupIndex, description); 
		else return false;
	}
	
	public void deleteAll() {
		super.deleteAll();
		costGroupLibrary.deleteAll();
	}

	public int costGroupIndex(int index){return costGroupLibrary.lookUpIndex(getCostGroupNumber(index));}
	public String costGroupDescription(int costGroupNumber){return costGroupLibrary.lookUpDescription(costGroupNumber);}

	/** checks if costType is used in a project */
	public boolean isActive(int index) {
		if (index<size()) {
			// Scans every substantiation row of every project entry; without a project, or for an
			// index past the end, the cost type counts as unused.
			int number = getNumber(index);
			if (getProject()!=null) {
				for (int cx=0; cx<getProject().size(); cx++) {
					for (int dx=0; dx<getProject().getSubstantiation(cx).size(); dx++) {
						if (getProject().getCostTypeNumber(cx,dx)==number) return true;
					}
				}
			}
		}
		return false;
	}

	public void copyFromCostTypeLibrary(CostTypeLibrary costTypeLibEx, int number) {
		// If the number already exists here nothing is copied. A missing group is copied before
		// the cost type so the new entry's group number resolves to a description in this library.
		int index=costTypeLibEx.lookUpIndex(number);
		if (!numberExists(number)) {
			CostGroupLibrary costGroupLibEx = costTypeLibEx.getCostGroupLibrary();
			int costGroupNumber = costTypeLibEx.getCostGroupNumber(index);
			if (!getCostGroupLibrary().numberExists(costGroupNumber)) {
				if (costTypeLibEx.getCostGroupLibrary().numberExists(costGroupNumber)) {
					copyFromCostGroupLibrary(costGroupLibEx, costGroupNumber); 
				}
			}
			CostType costType = new CostType(costTypeLibEx.get(index));
			insertByOrder(costType);
		}
	}

	public void copyFromCostGroupLibrary(CostGroupLibrary costGroupLibraryEx, int number) {
		if (!getCostGroupLibrary().numberExists(number)) {
			if (costGroupLibraryEx.numberExists(number)) {
				// The copy constructor gives this library its own CostGroup object, so later edits
				// here leave the source library's group unchanged.
				CostGroup copy = new CostGroup(costGroupLibraryEx.getByNumber(number));
				getCostGroupLibrary().insertByOrder(copy);
			}
		}
	}

	public int getCostTypeFilter() {
		return costTypeFilter;
	}


	public void setCostTypeFilter(int costTypeFilter) {
		this.costTypeFilter = costTypeFilter;
	}

	public Project getProject() {
		return project;
	}

	private void setProject(Project project) {
		this.project = project;
	}
	
	


}
