/*
 * Collection of SubstantiationElement lines that share one CostTypeLibrary and one
 * ProjectSpecification, which createObject hands to each new line. Indexed accessors delegate to
 * line i; description, price and unit read and write the CostType object that line holds, so edits
 * through them change that cost type. pricePerUnit sums per-unit prices over lines not marked
 * included, and the two insert overloads copy a line's settings into a freshly inserted slot.
 */
package com.cymetec.lib.libraries;

import java.io.Serializable;
import java.math.BigDecimal;

public class Substantiation extends Library <SubstantiationElement> implements Serializable{

	/**
	 * Shared by every line created here; lines resolve cost type numbers against it.
	 */
	private CostTypeLibrary costTypeLibrary = null;
	private ProjectSpecification projectCalculationLine = null;
	
	public Substantiation (CostTypeLibrary costTypeLibrary, ProjectSpecification projectCalculationLine) {
		super(SubstantiationElement.class);
		this.costTypeLibrary = costTypeLibrary;
		this.projectCalculationLine = projectCalculationLine;
	}

	@Override
	public SubstantiationElement createObject() {
		return new SubstantiationElement(costTypeLibrary, projectCalculationLine);
	}

	@Override
	public SubstantiationElement[] createObjectArray(int n) {
		return new SubstantiationElement[n];
	}

	public void setCostTypeNumber(int index, int number) {
		get(index).setCostTypeNumber(number);
	}

	public CostType getCostType(int index) {
		return get(index).getCostType();
	}
	
	/**
	 * Returns 0 when line i has no cost type, the same value SubstantiationElement uses for none.
	 */
	public int getCostTypeNumber(int index) {
		if (getCostType(index) != null) { 
			return getCostType(index).getNumber(); 
		} else { 
			return 0;
		}
	}
	
	public String getDescription(int index) {
		return get(index).getDescription();
	}
	
	public void setDescription(int index, String description) {
		get(index).setDescription(description);
	}
	
	public BigDecimal getPrice(int index) {
		return get(index).getPrice();
	}
	
	public void setPrice(int index, BigDecimal price) {
		get(index).setPrice(price);
	}
	
	public String getUnit(int index) {
		return get(index).getUnit();
	}
	
	public void setUnit(int index, String unit) {
		get(index).setUnit(unit);
	}
	
	public BigDecimal getUnits(int index) {
		return get(index).getUnits();
	}
	
	public void setUnits(int index, BigDecimal units) {
		get(index).setUnits(units);
	}
	
	public BigDecimal getProduction(int index) {
		return get(index).getProduction();
	}

	public void setProduction(int index, BigDecimal production) {
		get(index).setProduction(production);
	}

	/**
	 * Maps to the element's quantity(): units 2, production 4 and project quantity 10 give
	 * 0.5000000000 × 10 = 5.0000000000.
	 */
	public BigDecimal getQuantity(int index) {
		return get(index).quantity();
	}

	public BigDecimal getTotalPriceUnitsProduction(int index) {
		return get(index).totalPriceUnitsProduction();
	}

	
	public BigDecimal getTotal(int index) {
		return get(index).total();
	}
	
	// Sum of the price per unit of all lines that are not marked as included
	public BigDecimal pricePerUnit() {
		// With no eligible lines the result stays BigDecimal.ZERO at scale 0. Example: lines of
		// 1.5 and 2.25 give 3.7500000000. A line whose production is zero adds the
		// 9999999999999999 that its element returns.
		BigDecimal result = BigDecimal.ZERO;

	
		for (int i = 0; i < size(); i++) {
			if (!get(i).isIncluded()) {
				result = result.add(get(i).totalPriceUnitsProduction());
				// Rescaling after each addition keeps the running sum at 10 decimals.
				result = result.setScale(10, BigDecimal.ROUND_HALF_UP);
			}
		}
		return result;
	}
	
	public String getCalculationType(int index) {
		return get(index).getCalculationType();
	}
	
	public void setCalculationType(int index, String calculationType) {
		get(index).setCalculationType(calculationType);
	}
	
	/**
	 * A line counts as active only when it has a cost type.
	 */
	@Override
	public boolean isActive(int index) {
		return get(index).active();
	}

	
	/**
	 * Inserts an empty slot at index, then copies cost type number, units, production, calculation
	 * type, included flag and register from the same index of the other Substantiation, which must
	 * have a line there. Description, price and unit are not copied because they live on the cost
	 * type, which is looked up again by number through the new line's CostTypeLibrary.
	 */
	public void insert(int index, Substantiation substantiationLibrary) {
		super.insert(index);
		setCostTypeNumber(index, substantiationLibrary.getCostTypeNumber(index));
		setUnits(index, substantiationLibrary.getUnits(index));
		setProduction(index, substantiationLibrary.getProduction(index));
		setCalculationType(index, substantiationLibrary.getCalculationType(index));
		setIncluded(index, substantiationLibrary.isIncluded(index));
		setRegister(index, substantiationLibrary.getRegister(index));
	}
	
	/**
	 * Same copy, taken from a single element; a source without a cost type gives number 0, so the
	 * new line gets no cost type unless 0 is a known number.
	 */
	public void insert(int index, SubstantiationElement substantiation) {
		super.insert(index);
		setCostTypeNumber(index, substantiation.getCostTypeNumber());
		setUnits(index, substantiation.getUnits());
		setProduction(index, substantiation.getProduction());
		setCalculationType(index, substantiation.getCalculationType());
		setIncluded(index, substantiation.isIncluded());
		setRegister(index, substantiation.getRegister());
	}
	
	
	/**
	 * Turns each line's cost type number into an index with lookUpIndex and returns true at the
	 * first that equals indexCostType; an empty collection gives false.
	 */
	public boolean existsCostType(int indexCostType) {
		for (int i = 0; i < size(); i++) {
				if (costTypeLibrary.lookUpIndex(get(i).getCostTypeNumber()) == indexCostType) {
					return true;
				}
			}
			return false;
	}
		
	public boolean isIncluded(int index) {
		return get(index).isIncluded();
	}
	
	public void setIncluded(int index, boolean isIncluded) {
		get(index).setIncluded(isIncluded);
	}
		
}
