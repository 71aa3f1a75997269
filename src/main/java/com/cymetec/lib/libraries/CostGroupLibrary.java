/*
 * Keeps the numbered cost groups of one CostTypeLibrary and answers questions that need its cost
 * types: whether a group is in use and, with a project attached, the group's total cost.
 * Renumbering a group also rewrites the group number held by each cost type that used it.
 */
package com.cymetec.lib.libraries;

import com.cymetec.lib.GeneralData;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 *  The costGroupLibrary is used to store cost groups. With cost groups costTypes can be grouped.
 */
public class CostGroupLibrary extends NumberLibrary<CostGroup> implements Serializable {

	private CostTypeLibrary costTypeLibrary = null;

	public CostGroupLibrary(CostTypeLibrary costTypeLibrary) {
		super(CostGroup.class);

		this.costTypeLibrary = costTypeLibrary;
		// The project is read through the cost type library, so it must already be set there for
		// the project column count to be picked; the width arrays follow that count.
		if (getProject() == null)
			COLUMNS = GeneralData.columnNamesCostGroupLibrary.length;
		else
			COLUMNS = GeneralData.columnNamesProjectCostGroupLibrary.length;
		columnWidth0 = new int[COLUMNS];
		columnWidth1 = new int[COLUMNS];
		columnWidth0Change = new boolean[COLUMNS];
		columnWidth1Change = new boolean[COLUMNS];
	}	
	
	
	public CostGroup createObject() { 
		return new CostGroup();
	}
	public CostGroup[] createObjectArray(int length) {return new CostGroup[length];}

	
	public Object getObject(int row, int type) {
		switch(type) {
		case 0: return getNumber(row);
		case 1: return getDescription(row);
		// Without a project, column 2 falls out of the switch to null, like unknown columns.
		case 2: if (getProject() != null) return getTotalCostGroup(row);
		
		} 
		return null;
	}
	
	public boolean setObject(int row, int type, Object object) {
		switch(type) {
		case 0: return changeNumber(row,Integer.parseInt(object.toString()));
		case 1: return setDescription(row,object.toString());
		}
		return false;
	}
	
	


	/**
	 * Refuses a number already in the library; otherwise the group is removed, reinserted through
	 * insertByOrder, and cost types are moved along, e.g. renumbering group 3 to 7 sets each cost
	 * type in group 3 to group 7.
	 */
	private boolean changeNumber(int index, int number) {
		if (numberExists(number)) return false;
		CostGroup costGroup = get(index);
		int old = costGroup.getNumber();
		costGroup.setNumber(number);
		delete(index);
		insertByOrder(costGroup);
		for (int cx=0; cx<costTypeLibrary.size(); cx++) {
			if (costTypeLibrary.getCostGroupNumber(cx)==old) costTypeLibrary.setCostGroupNumber(cx, number);
		}
		return true;
	}	
	
	
	
	public String getDescription(int index){return get(index).getDescription();}

	public boolean setDescription(int index, String description) {return get(index).setDescription(description);}

	public String lookUpDescription(int costGroupNumber) {
		int index = lookUpIndex(costGroupNumber);
		if (index!=-1) return get(index).getDescription();
		else return "";
	}

	public boolean isActive(int index) {
		if (index<size()) {
			int costGroupNumber = get(index).getNumber();
			for (int cx=0; cx<costTypeLibrary.size(); cx++) {
				if (costTypeLibrary.getCostGroupNumber(cx)==costGroupNumber) return true;
			}
		}
		return false;
	}	
	
	public CostTypeLibrary getCostTypeLibrary() {
		return costTypeLibrary;
	}


	private Project getProject() {
		if (getCostTypeLibrary()!=null) return getCostTypeLibrary().getProject();
		else return null;
	}
	
	/**
	 * Sums quantity times price over the cost types in this row's group: quantity 2 at 10.00 plus
	 * quantity 1 at 5.00 gives 25.00. It needs a project, which getObject checks first.
	 */
	public BigDecimal getTotalCostGroup(int row) {
		BigDecimal total=new BigDecimal("0");
		for (int cx=0; cx<getCostTypeLibrary().size(); cx++) {
			if (getNumber(row)==getCostTypeLibrary().getCostGroupNumber(cx)) {
				total=total.add(getProject().quantityCostType(cx).multiply(getCostTypeLibrary().getPrice(cx))); 
			}
		}
		return total;
	}
	
}
