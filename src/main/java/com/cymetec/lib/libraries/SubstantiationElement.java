/*
 * One substantiation line: it points to a CostType from the shared CostTypeLibrary and derives
 * per-unit price and totals from that cost type's price, its own units and production, and the
 * project specification's quantity. totalPriceUnitsProduction computes price × units / production,
 * and total multiplies that by the project quantity; both store their latest result in fields.
 * Description, unit and price are read from and written to the cost type, and fall back to "Empty"
 * or zero when it is missing.
 */
package com.cymetec.lib.libraries;

import java.io.Serializable;
import java.math.BigDecimal;

public class SubstantiationElement extends Element implements Serializable {

	/**
	 * Units and production start at 1, so that before anything is set quantity() equals the
	 * project quantity and totalPriceUnitsProduction equals the price.
	 */
	private BigDecimal units = BigDecimal.ONE;
	private BigDecimal production = BigDecimal.ONE;
	private CostTypeLibrary costTypeLibrary = null;
	private ProjectSpecification projectSpecification = null;
	private String calculationType = null;
	private CostType costType = null;
	private boolean included = false;
	/**
	 * Hold the last results of totalPriceUnitsProduction and total; they are null until those
	 * methods first run.
	 */
	private BigDecimal totalPriceUnitsProduction = null;
	private BigDecimal total = null;
	
	public SubstantiationElement (CostTypeLibrary costTypeLibrary, ProjectSpecification projectSpecification) {
		super();
		units = BigDecimal.ONE;
		production = BigDecimal.ONE;
		setCostTypeLibrary(costTypeLibrary);
		setProjectSpecification(projectSpecification);
		COLUMNS = 9;
	}	
		
	
	public BigDecimal getUnits() {
		return units;
	}
	
	/**
	 * An unknown number clears the cost type, which makes the line inactive and its price zero.
	 */
	public void setCostTypeNumber(int number) {
		if (getCostTypeLibrary().numberExists(number)) {
			costType = getCostTypeLibrary().getByNumber(number);
		} else {
			costType = null;
		}
	}
	
	public void setCostType(CostType costType) {
		this.costType = costType;
	}
	
	public CostType getCostType() {
		return costType;
	}
	
	public int getCostTypeNumber() {
		if (costType != null) {
			return costType.getNumber();
		} else {
			return 0;
		}
	}
	
	// Calculation type "t" takes the production from the quantity of the project specification
	public BigDecimal getProduction() {
		// Any other calculation type, or null, uses the stored production. Example: type "t" with
		// project quantity 12 returns 12 whatever production holds.
		if (calculationType != null) {
			if (calculationType.equals("t")) {
				return getProjectSpecification().getQuantity();
			} 
		}
		return production;
	}

	public void setUnits(BigDecimal units) {
		this.units = units;
	}

	public void setProduction(BigDecimal production) {
		this.production = production;
	}

	
	public boolean active() {
		if (costType != null) {
			return true; 
		} else {
			return false; 
		}
	}

	/**
	 * Without a cost type the getters return the literal "Empty" and the matching setters do
	 * nothing.
	 */
	public String getUnit() {
		if (costType != null) {
			return costType.getUnit();
		} else {
			return "Empty";
		}
	}

	public void setUnit(String unit) {
		if (costType != null) {
			costType.setUnit(unit);
		} 
	}

	/**
	 * Zero production returns 9999999999999999 instead of dividing. Otherwise units / production
	 * is rounded half up to 10 decimals before the multiply, e.g. units 1, production 3, quantity
	 * 6: 0.3333333333 × 6 = 1.9999999998.
	 */
	public BigDecimal quantity() {
		if (getProduction().compareTo(BigDecimal.ZERO) == 0) {
			return new BigDecimal("9999999999999999");
		} else {
			return units.divide(getProduction(), 10, BigDecimal.ROUND_HALF_UP).multiply(getProjectSpecification().getQuantity());
		}
	}
	
	
	public String getDescription() {
		if (costType != null) {
			return costType.getDescription();
		} else {
			return "Empty";
		}
	}

	public void setDescription(String description) {
		if (costType != null) {
			costType.setDescription(description);
		} 
	}
	
	public BigDecimal getPrice() {
		if (costType != null) {
			return costType.getPrice();
		} 
		return BigDecimal.ZERO;
	}

	public void setPrice(BigDecimal price) {
		if (costType != null) {
			costType.setPrice(price);
		} 
	}

	/**
	 * Price × units divided by production, half up at 10 decimals, then rounded again to 2
	 * decimals when the project's isMakeSumSubsEqualToSpecification is true. Example: price 10,
	 * units 1, production 3 gives 3.3333333333, or 3.33 with the flag.
	 */
	public BigDecimal totalPriceUnitsProduction() {
		
		if (getProduction().compareTo(BigDecimal.ZERO) == 0) {
			totalPriceUnitsProduction = new BigDecimal("9999999999999999");
		} else  { 
			if (getCostTypeLibrary().getProject().isMakeSumSubsEqualToSpecification()) {
				totalPriceUnitsProduction = getPrice().multiply(units).divide(getProduction(), 10, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
			} else {
				totalPriceUnitsProduction = getPrice().multiply(units).divide(getProduction(), 10, BigDecimal.ROUND_HALF_UP);
			}
		}
		return totalPriceUnitsProduction;
	}
	
	/**
	 * Calls totalPriceUnitsProduction afresh instead of reading its stored field, e.g. project
	 * quantity 6 × 3.33 = 19.98.
	 */
	public BigDecimal total() {
		total = getProjectSpecification().getQuantity().multiply(totalPriceUnitsProduction());
		return total;
	}

	public String getCalculationType() {
		return calculationType;
	}


	public void setCalculationType(String calculationType) {
		this.calculationType = calculationType;
	}


	public boolean isIncluded() {
		return included;
	}

	public void setIncluded(boolean included) {
		this.included = included;
	}

	/**
	 * The library and the specification are set only by the constructor, because both setters are
	 * private.
	 */
	private CostTypeLibrary getCostTypeLibrary() {
		return costTypeLibrary;
	}

	private void setCostTypeLibrary(CostTypeLibrary costTypeLibrary) {
		this.costTypeLibrary = costTypeLibrary;
	}
	
	
	public ProjectSpecification getProjectSpecification() {
		return projectSpecification;
	}

	private void setProjectSpecification(ProjectSpecification projectSpecification) {
		this.projectSpecification = projectSpecification;
	}

}
