/*
 * Keeps a project's numbered ProjectSpecification rows, inherited from NumberLibrary, together
 * with one CostTypeLibrary that every row and every Substantiation created here shares. A non-sub
 * row followed by a run of sub rows forms a group, and getTotal, getPrice, existsCostType,
 * isDeletable and hasSUB work out that grouping by scanning neighbouring rows. Project totals add
 * up getTotalEqualsQuantityPrice over non-sub rows only, because a main row's value already
 * includes its sub rows. Rows whose number starts with the digit 9 are tail rows for the proposal
 * totals.
 */
package com.cymetec.lib.libraries;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Workbook;

public class Project extends NumberLibrary<ProjectSpecification> implements Serializable {
	
	/**
	 * Passed to createObject and to each Substantiation made in insert, so that every row resolves
	 * cost type numbers against this one library.
	 */
	private CostTypeLibrary costTypeLibrary = new CostTypeLibrary(this);
	private boolean numberStringActive = false;
	private boolean makeSumSubsEqualToSpecification = false;
	/**
	 * Transient fields are skipped by Java serialization, so after deserialization projectData is
	 * null and costTypeFilter is 0 rather than -1 until they are set again.
	 */
	private transient ProjectData projectData = null;
	private transient int costTypeFilter = -1;
	private String rawText = null;
	
	public Project(ProjectData projectData) {
		super(ProjectSpecification.class);
		setProjectData(projectData);
	}
	
	@Override
	public ProjectSpecification createObject() {
		return new ProjectSpecification(costTypeLibrary);
	}
	
	@Override
	public ProjectSpecification[] createObjectArray(int n) {
		return new ProjectSpecification[n];
	}

	/**
	 * Column 0 is the number, 1 the description, 2 the quantity, 3 the unit and 4 the price
	 * derived by getPrice(int); any other column gives null.
	 */
	@Override
	public Object getObject(int row, int col) {
		switch(col) {
			case 0 : {
				return getNumber(row);
			}
			case 1 : {
				return getDescription(row);
			}
			case 2 : {
				return getQuantity(row);
			}
			case 3 : {
				return getUnit(row);
			}
			case 4 : {
				return getPrice(row);
			}
		}
		return null;
	}
	
	/**
	 * Column 4 is not handled because the price is computed, so it returns false like any unknown
	 * column. Input that is not numeric makes parseInt or the BigDecimal constructor throw.
	 */
	@Override
	public boolean setObject(int row, int col, Object obj) {
		switch(col) {
			case 0 : {
				if(isNumberStringActive()) {
					return setNumberString(row, obj.toString());
				} else {
					return setNumber(row,  Integer.parseInt(obj.toString()));
				}
			}
			case 1 : {
				return setDescription(row, obj.toString());
			}
			case 2 : {
				return setQuantity(row, new BigDecimal(obj.toString()));
			}
			case 3 : {
				return setUnit(row, obj.toString());
			}
		}
		return false;
	}

	public String getNumberString(int index) {
		return get(index).getNumberString();
	}
	
	public boolean setNumberString(int index, String newNumberString) {
		return get(index).setNumberString(newNumberString);
	}
	
	public String getDescription(int index) {
		return get(index).getDescription();
	}
	
	public BigDecimal getQuantity() {
		return get().getQuantity();
	}
	
	public BigDecimal getQuantity(int index) {
		return get(index).getQuantity();
	}

	/**
	 * Uses grouping separators and two decimals in the default locale, so 1234.5 becomes
	 * "1,234.50" under an English locale.
	 */
	public String getQuantityStr(int index) {
		return String.format("%,.2f", get(index).getQuantity());
	}
	
	public String getUnit(int index) {
		return get(index).getUnit();
	}
	
	public String getStatus(int index) {
		return get(index).getStatus();
	}
	
	public String getNote() {
		if(isValidIndex()) {
			return get().getNote();
		} else {
			return "";
		}
	}
	
	public String getNote(int index) {
		return get(index).getNote();
	}
	
	public Workbook getWb(int index) {
		return get(index).getWb();
	}
	public Workbook getWb() {
		return get().getWb();
	}
	
	/**
	 * Reads from the active row's specification, and index is passed on to that specification
	 * instead of choosing a row.
	 */
	public Cell getCell(int index, int columnIndex) {
		return get().getCell(index, columnIndex);
	}

	public String getImportDataType(int index) {
		return get(index).getImportDataType();
	}
	public void setImportDataType(int index, String text) {
		get(index).setImportDataType(text);
	}
	
	/**
	 * Returns null for an invalid index. The two-index helpers further down dereference the result
	 * directly and would throw in that case.
	 */
	public Substantiation getSubstantiation(int index) {
		if(isValidIndex(index)) {
			return get(index).getSubstantiation();
		} else {
			return null;
		}
	}
	public Substantiation getSubstantiation() {
		if(isValidIndex()) {
			return get().getSubstantiation();
		} else {
			return null;
		}
	}

	public boolean setDescription(int index, String newDescription) {
		return get(index).setDescription(newDescription);
	}
	
	public boolean setQuantity(BigDecimal newQuantity) {
		return get().setQuantity(newQuantity);
	}
	
	public boolean setQuantity(int index, BigDecimal newQuantity) {
		return get(index).setQuantity(newQuantity);
	}
	
	public boolean setUnit(int index, String newUnit) {
		return get(index).setUnit(newUnit);
	}
	
	public void setStatus(int index, String newStatus) {
		get(index).setStatus(newStatus);
	}
	
	public void setNote(int index, String newNote) {
		get(index).setNote(newNote);
	}
	
	public void setWb(int index, Workbook newWb) {
		get(index).setWb(newWb);
	}
	public void setWb(Workbook newWb) {
		get().setWb(newWb);
	}
	
	public void setSubstantiation(int index, Substantiation newSubstantiation) {
		get(index).setSubstantiation(newSubstantiation);
	}
	
	public Object getImportData(int index) {
		return get(index).getImportData();
	}
	
	public void setImportData(int index, Object newImportData) {
		get(index).setImportData(newImportData);
	}
	
	/**
	 * Derives the unit price from the group total. For total 100 and quantity 3, the result is
	 * 33.33 at scale 2 in sum mode and 33.3333333333 at scale 10 otherwise. A zero quantity gives
	 * 0 when the total is also zero and a fixed large value otherwise, which avoids dividing by
	 * zero.
	 */
	public BigDecimal getPrice(int index) {
		if(isMakeSumSubsEqualToSpecification()) {
			if(getQuantity(index).compareTo(BigDecimal.ZERO)==0 && getTotal(index).compareTo(BigDecimal.ZERO)==0) {
				return BigDecimal.ZERO;
			} else if(getQuantity(index).compareTo(BigDecimal.ZERO)==0 && getTotal(index).compareTo(BigDecimal.ZERO)!=0) {
				return new BigDecimal("9999999999999999");
			} else {
				return getTotal(index).divide(getQuantity(index), 2, BigDecimal.ROUND_HALF_UP);
			}
		} else {
			// Outside sum mode, a sub row takes its price from its own substantiation rather than
			// from a division.
			if(isSub(index)) {
				return getSubstantiation(index).pricePerUnit();
			} else {
				if(getQuantity(index).compareTo(BigDecimal.ZERO)==0 && getTotal(index).compareTo(BigDecimal.ZERO)==0) {
					return BigDecimal.ZERO;
				} else if(getQuantity(index).compareTo(BigDecimal.ZERO)==0 && getTotal(index).compareTo(BigDecimal.ZERO)!=0) {
					return new BigDecimal("9999999999999999");
				} else {
					return getTotal(index).divide(getQuantity(index), 10, BigDecimal.ROUND_HALF_UP);
				}
			}
		}
	}
	
	/**
	 * Outside sum mode, a main row's value is its quantity times the price rounded to two
	 * decimals. For quantity 3 and total 100 that gives 3 × 33.33 = 99.99, which matches the
	 * printed price instead of the raw total. With zero quantity, the large fallback price is
	 * multiplied by zero and gives 0.
	 */
	public BigDecimal getTotalEqualsQuantityPrice(int index) {
		if(isMakeSumSubsEqualToSpecification()) {
			return getTotal(index);
		} else {
			if(isSub(index)) {
				return get(index).getTotal();
			} else {
				return getQuantity(index).multiply(getPrice(index).setScale(2, BigDecimal.ROUND_HALF_UP));
			}
		}
	}
	
	/**
	 * A sub row returns only its own total. A main row adds the totals of the sub rows directly
	 * after it, stopping at the first non-sub row or at the end. For rows main 10, sub 5, sub 7,
	 * main 3, getTotal(0) is 22.
	 */
	public BigDecimal getTotal(int index) {
		if(isSub(index)) {
			return get(index).getTotal();
		} else {
			BigDecimal sum = get(index).getTotal();
			int i = 1;
			while(index + i < size() && isSub(index + i)) {
				sum = sum.add(get(index + i).getTotal());
				i++;
			}
			return sum;
		}
	}
	
	@Override
	public void deleteAll() {
		super.deleteAll();
		getCostTypeLibrary().deleteAll();
	}
	
	@Override
	public boolean isDeletable(int index) {
		if(index >= size() || index < 0) {
			return false;
		}	
		if(index < size() - 1) {
			ProjectData pd = getProjectData();
			if(size() > 1 && isVINOA(index) && isSub(index + 1)) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	public void copyFromCostTypeLibraryToProjectCostTypeLibrary(CostTypeLibrary costTypeLibEx, int number) {
		getCostTypeLibrary().copyFromCostTypeLibrary(costTypeLibEx, number);
	}

	public void copyFromCostGroupLibraryToProjectCostGroupLibrary(CostGroupLibrary costGroupLibraryEx, int number) {
		getCostTypeLibrary().copyFromCostGroupLibrary(costGroupLibraryEx, number);
	}
	
	/**
	 * Replaces the note and substantiation lines of row rowEstimate here with those of row sCopy
	 * in pcs. Copying a row onto itself is skipped, because deleteAll on the target would first
	 * empty the source. Before each line is inserted, its cost type is added if it is missing
	 * here, and that type's cost group is added first if the group is also missing, so the
	 * inserted line refers to entries that exist.
	 */
	private void copySubstantiationFromProjectAction(int sCopy, int rowEstimate, Project pcs) {
		if(!(this == pcs && rowEstimate == sCopy)) {
			this.setNote(rowEstimate, pcs.getNote(sCopy));
			Substantiation subOriginal = getSubstantiation(rowEstimate);
			Substantiation subCopy = pcs.getSubstantiation(sCopy);
			subOriginal.deleteAll();
			for(int i = 0; i < subCopy.size(); i++) {
				int costTypeNumber =  (subCopy.getCostTypeNumber(i));
				if(!costTypeLibrary.numberExists(costTypeNumber)) {
					int index = pcs.costTypeLibrary.lookUpIndex(costTypeNumber);
					int costGroupNumber = pcs.costTypeLibrary.getCostGroupNumber(index);
					if(!getCostGroupLibrary().numberExists(costGroupNumber)) {
						this.copyFromCostGroupLibraryToProjectCostGroupLibrary(pcs.getCostGroupLibrary(), costGroupNumber);
					}
					this.copyFromCostTypeLibraryToProjectCostTypeLibrary(pcs.costTypeLibrary, costTypeNumber);
				}
				subOriginal.insert(i, subCopy);
			}
		}
	}
	
	/**
	 * Skips sub rows because each main row's value already includes the sub rows that follow it.
	 */
	public BigDecimal total() {
		BigDecimal sum = BigDecimal.ZERO;
		for(int i = 0; i < size(); i++) {
			if(!isSub(i)) {
				sum = sum.add(getTotalEqualsQuantityPrice(i));
			}
		}
		return sum;
	}
	
	public String totalStr() {
		return String.format("%,.2f", total());
	}
	
	/**
	 * Leaves out rows whose number in decimal starts with "9". For example, 910000 is excluded and
	 * 120000 is included.
	 */
	public BigDecimal proposalSubTotal() {
		BigDecimal sum = BigDecimal.ZERO;
		for(int i = 0; i < size(); i++) {
			if(!isSub(i) && !Integer.toString(getNumber(i)).substring(0, 1).equals("9")) {
				sum = sum.add(getTotalEqualsQuantityPrice(i));
			}
		}
		return sum;
	}

	/**
	 * Counts only non-sub rows numbered from 910000 up to but not including 919990.
	 */
	public BigDecimal proposalOneOffCosts() {
		BigDecimal sum = BigDecimal.ZERO;
		for(int i = 0; i < size(); i++) {
			if(getNumber(i) >= 910000 && getNumber(i) < 919990 && !isSub(i)) {
				sum = sum.add(getTotalEqualsQuantityPrice(i));
			}
		}
		return sum;
	}
	
	/**
	 * Adds the tail rows that proposalSubTotal left out. Because the two sets together are all
	 * non-sub rows, the result equals total() for the same rows.
	 */
	public BigDecimal proposalTotal() {
		BigDecimal sum = this.proposalSubTotal();
		for(int i = 0; i < size(); i++) {
			if(Integer.toString(getNumber(i)).substring(0, 1).equals("9") && !isSub(i)) {
				sum = sum.add(getTotalEqualsQuantityPrice(i));
			}
		}
		return sum;
	}
	
	/**
	 * Repeats s num times, so ("-", 3) gives "---", and num of zero or less gives an empty string.
	 */
	public static String fillString(String s, int num) {
		String stot = "";
		for(int i = 0; i < num; i++) {
			stot = stot + s;
		}
		return stot;
	}

	/**
	 * For these two-index helpers, index selects the project row and i selects a line within that
	 * row's substantiation.
	 */
	public int getCostTypeNumber(int index, int i) {
		return getSubstantiation(index).getCostTypeNumber(i);
	}

	public void setCostTypeNumber(int index, int i, int number) {
		getSubstantiation(index).setCostTypeNumber(i, number);
	}

	public String getDescription(int index, int i) {
		return getSubstantiation(index).getDescription(i);
	}

	public void setDescription(int index, int i, String description) {
		getSubstantiation(index).setDescription(i, description);
	}

	public BigDecimal getPrice(int index, int i) {
		return getSubstantiation(index).getPrice(i);
	}

	public void setPrice(int index, int i, BigDecimal price) {
		getSubstantiation(index).setPrice(i, price);
	}

	public BigDecimal getUnits(int index, int i) {
		return getSubstantiation(index).getUnits(i);
	}

	public void setUnits(int index, int i, BigDecimal units) {
		getSubstantiation(index).setUnits(i, units);
	}

	public BigDecimal getProduction(int index, int i) {
		return getSubstantiation(index).getProduction(i);
	}

	public void setProduction(int index, int i, BigDecimal production) {
		getSubstantiation(index).setProduction(i, production);
	}

	public String getCalculationType(int index, int i) {
		return getSubstantiation(index).getCalculationType(i);
	}

	public void setCalculationType(int index, int i, String calculationType) {
		getSubstantiation(index).setCalculationType(i, calculationType);
	}

	public BigDecimal getQuantity(int index, int i) {
		return getSubstantiation(index).getQuantity(i);
	}

	public String getUnit(int index, int i) {
		return getSubstantiation(index).getUnit(i);
	}

	public void setUnit(int index, int i, String unit) {
		getSubstantiation(index).setUnit(i, unit);
	}

	public BigDecimal getTotalPriceUnitsProduction(int index, int i) {
		return getSubstantiation(index).getTotalPriceUnitsProduction(i);
	}

	public BigDecimal getTotal(int index, int i) {
		return getSubstantiation(index).getTotal(i);
	}
	
	/**
	 * The cost type helpers below take an index into costTypeLibrary, not a row index, except
	 * where a cost type number is named.
	 */
	public boolean costTypeNumberExists(int costTypeNumber) {
		return costTypeLibrary.numberExists(costTypeNumber);
	}

	public CostTypeLibrary getCostTypeLibrary() {
		return costTypeLibrary;
	}

	public int lookUpCostTypeIndex(int costTypeNumber) {
		return costTypeLibrary.lookUpIndex(costTypeNumber);
	}

	public CostType getCostType(int index) {
		return getCostTypeLibrary().get(index);
	}

	public int getCostTypeNumber(int index) {
		return costTypeLibrary.getNumber(index);
	}

	public String getCostTypeDescription(int index) {
		return costTypeLibrary.getDescription(index);
	}

	public void setCostTypeDescription(int index, String description) {
		costTypeLibrary.setDescription(index, description);
	}

	public BigDecimal getCostTypePrice(int index) {
		return costTypeLibrary.getPrice(index);
	}

	public void setCostTypePrice(int index, BigDecimal price) {
		costTypeLibrary.setPrice(index, price);
	}

	public String getCostTypeUnit(int index) {
		return costTypeLibrary.getUnit(index);
	}

	public void setCostTypeUnit(int index, String unit) {
		costTypeLibrary.setUnit(index, unit);
	}

	public int getCostTypeCostGroupNumber(int index) {
		return getCostTypeLibrary().getCostGroupNumber(index);
	}

	public void setCostTypeCostGroupNumber(int index, int number) {
		getCostTypeLibrary().setCostGroupNumber(index, number);
	}

	public CostGroupLibrary getCostGroupLibrary() {
		return getCostTypeLibrary().getCostGroupLibrary();
	}

	public boolean isNumberStringActive() {
		return numberStringActive;
	}

	public void setNumberStringActive(boolean numberStringActive) {
		this.numberStringActive = numberStringActive;
	}

	/**
	 * Creates an empty row at index and then copies fields from ps one by one. The substantiation
	 * is not copied: the new row gets a fresh empty Substantiation bound to this project's cost
	 * types and to the new row.
	 */
	public void insert(int index, ProjectSpecification ps) {
		super.insert(index);
		setNumber(index, ps.getNumber());
		setNumberString(index, ps.getNumberString());
		setDescription(index, ps.getDescription());
		setQuantity(index, ps.getQuantity());
		setUnit(index, ps.getUnit());
		setStatus(index, ps.getStatus());
		setNote(index, ps.getNote());
		setWb(index, ps.getWb());
		setRegister(index, ps.getRegister());
		setSubstantiation(index, new Substantiation(getCostTypeLibrary(), get(index)));
	}

	/**
	 * index is a cost type library position. The result adds up the quantities of all
	 * substantiation lines in all rows that use that cost type's number and are not marked
	 * included. Two matching lines of 4 and 6 give 10.
	 */
	public BigDecimal quantityCostType(int index) {
		BigDecimal quantity = BigDecimal.ZERO;
		for(int j = 0; j < size(); j++) {
			for(int k = 0; k < getSubstantiation(j).size(); k++) {
				if(!getSubstantiation(j).isIncluded(k) && getCostTypeNumber(index) == getCostTypeNumber(j, k)) {
					quantity = quantity.add(getQuantity(j, k));
				}
			}
		}
		return quantity;
	}

	public ProjectData getProjectData() {
		return projectData;
	}

	public void setProjectData(ProjectData newProjectData) {
		this.projectData = newProjectData;
	}

	/**
	 * Returns false at once for a number that is not in the library. Otherwise it converts the
	 * number to a library index and tests each row.
	 */
	public boolean existsCostType(int costTypeNumber) {
		if(!getCostTypeLibrary().exists(costTypeNumber)) return false;
		int costTypeIndex = getCostTypeLibrary().lookUpIndex(costTypeNumber);
		for(int i = 0; i < size(); i++) {
			if(existsCostType(i, costTypeIndex)) return true;
		}
		return false;
	}
	
	/**
	 * Looks for the cost type in a whole group, not just in one row. A VINOA row also searches the
	 * run of sub rows after it. A sub row steps back to the nearest non-sub row and searches from
	 * there. Any other row only checks its own substantiation.
	 */
	public boolean existsCostType(int index, int costTypeIndex) {
		boolean costTypeExists = getSubstantiation(index).existsCostType(costTypeIndex);
		if(costTypeExists) {
			return true;
		} else {
			if(index < size() - 1 && isVINOA(index)) {
				for(int i = 1; index + i < size(); i++) {
					if(!isSub(index + i)) {
						return false;
					} else {
						costTypeExists = getSubstantiation(index + i).existsCostType(costTypeIndex);
						if(costTypeExists) {
							return true;
						}
					}
				}
			} else if(isSub(index)) {
				// walk back to the parent element of this sub element
				int i = -1;
				while(isSub(index + i)) {
					i--;
				}
				return existsCostType(index + i, costTypeIndex);
			} else {
				return false;
			}
		}
		return false;
	}

	public int getCostTypeFilter() {
		return costTypeFilter;
	}

	public void setCostTypeFilter(int costTypeFilter) {
		this.costTypeFilter = costTypeFilter;
	}

	/**
	 * True when the next row is a sub row, and false for the last row. An index past the last row
	 * gives true.
	 */
	public boolean hasSUB(int index) {
		if(index < size() - 1) {
			if(isSub(index + 1)) {
				return true;
			} else {
				return false;
			}
		} else {
			if(index == size() - 1) {
				return false;
			} else {
				return true;
			}
		}
	}

	public boolean isIncluded(int index, int j) {
		return getSubstantiation(index).get(j).isIncluded();
	}

	public void setIncluded(int index, int j, boolean included) {
		getSubstantiation(index).get(j).setIncluded(included);
	}

	public boolean isMakeSumSubsEqualToSpecification() {
		return makeSumSubsEqualToSpecification;
	}

	public void setMakeSumSubsEqualToSpecification(boolean makeSumSubsEqualToSpecification) {
		this.makeSumSubsEqualToSpecification = makeSumSubsEqualToSpecification;
	}

	public boolean isSection(int index) {
		if(isValidIndex(index)) {
			return get(index).isSection();
		} else {
			return false;
		}
	}
	
	public boolean isSection() {
		return get().isSection();
	}
	
	public boolean isSub(int index) {
		return get(index).isSub();
	}
	
	public boolean isIncluded() {
		return get().isIncluded();
	}
	
	public boolean isIncluded(int index) {
		return get(index).isIncluded();
	}
	
	public boolean isVINOA() {
		return get().isVINOA();
	}
	
	public boolean isVINOA(int index) {
		return get(index).isVINOA();
	}
	
	/**
	 * True only for a row that is not a section, not included, and not a main row that already has
	 * sub rows after it.
	 */
	public boolean hasPermissionToHaveSubElements(int index) {
		if(index >= size()) return false;
		boolean isIncluded = isIncluded(index);
		boolean isSection = isSection(index);
		if(!isSection && !isIncluded && !(hasSUB(index) && !isSub(index))) {
			return true;
		} else {
			return false;
		}		
	}
	
	/**
	 * Reduces to: there is more than one row, activeIndex is above 0, and the row before the
	 * active one is either a sub row or a VINOA row that is not included and has an empty
	 * substantiation.
	 */
	public boolean isAllowedToHaveSubs() {
		if(!(size() <= 1 || activeIndex <= 0 || !(isVINOA(activeIndex - 1) && !isIncluded(activeIndex - 1) && getSubstantiation(activeIndex - 1).size() == 0) && !isSub(activeIndex - 1))) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Uses the same leading-"9" test as proposalSubTotal and proposalTotal.
	 */
	public boolean isTail(int index) {
		return Integer.toString(getNumber(index)).substring(0, 1).equals("9");	
	}

	/**
	 * Stops at the first cost type whose group number is not in the group library.
	 */
	public boolean unspecifiedCostGroupExists() {
		boolean unspecifiedCostGroupExists = false;
		for(int i = 0; i < getCostTypeLibrary().size(); i++) {
			if(!getCostGroupLibrary().numberExists(getCostTypeCostGroupNumber(i))) {
				unspecifiedCostGroupExists = true;
				break;
			}
		}
		return unspecifiedCostGroupExists;
	}

	/**
	 * Values each cost type in the group at costGroupIndex as quantityCostType times its library
	 * price. For example, 4 units at 12.50 adds 50.
	 */
	public BigDecimal totalCostTypes(int costGroupIndex) {
		BigDecimal sum = BigDecimal.ZERO;
		for(int i = 0; i < getCostTypeLibrary().size(); i++) {
			if(getCostGroupLibrary().getNumber(costGroupIndex) == getCostTypeCostGroupNumber(i)) {
				sum = sum.add(quantityCostType(i).multiply(getCostTypePrice(i)));
			}
		}
		return sum;
	}

	/**
	 * Covers the cost types that no per-group total includes because their group number is not in
	 * the group library.
	 */
	public BigDecimal totalCostTypesCostGroupNotExists() {
		BigDecimal sum = BigDecimal.ZERO;
		for(int i = 0; i < getCostTypeLibrary().size(); i++) {
			if(!getCostGroupLibrary().numberExists(getCostTypeCostGroupNumber(i))) {
				sum = sum.add(quantityCostType(i).multiply(getCostTypePrice(i)));
			}
		}
		return sum;
	}
	
	/**
	 * Clamps activeIndex to the last row, which makes it -1 when the list is empty.
	 */
	public void makeValidIndex() {
		if(activeIndex >= size()) {
			activeIndex = size() - 1;
		}
	}
	
	/**
	 * Allows activeIndex to equal size, one past the last row.
	 */
	public void makeValidIndexPlus() {
		if(activeIndex > size()) {
			activeIndex = size();
		}
	}

	public String getRawText() {
		return rawText;
	}

	public void setRawText(String rawText) {
		this.rawText = rawText;
	}

	/**
	 * True when every row after index is a sub row or no row follows it. The scan runs backward
	 * from the end and stops at the first non-sub row.
	 */
	public boolean lastNotSub(int index) {
		boolean flag = false;
		int i = size() - 1;
		while(i > index && !flag) {
			flag = !isSub(i);
			i--;
		}
		return !flag;
	}
	
	public void makeWbNotTransient() {
		for(int i = 0; i < size(); i++) {
			get(i).makeWbNotTransient();
		}
	}
	
	public void makeWbTransient() {
		for(int i = 0; i < size(); i++) {
			get(i).makeWbTransient();
		}
	}

}
