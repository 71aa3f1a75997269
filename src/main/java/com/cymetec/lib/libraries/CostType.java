/*
 * Describes one numbered cost type: description, price, unit and the number of its cost group,
 * which is -1 until a group is assigned. Each setter stores a value only when it differs from the
 * current one and reports whether it did.
 */
package com.cymetec.lib.libraries;

import java.io.Serializable;
import java.math.BigDecimal;

public class CostType extends NumberElement implements Serializable {
	private String description = new String();
	private BigDecimal price = BigDecimal.ZERO;
	private String unit = new String();
	private int costGroupNumber = -1;

	
	public CostType() {
		super();
		description="";
		price=BigDecimal.ZERO;
		unit="";
	}
	
	public CostType(CostType costType) 
	{
		super();
		setNumber(costType.getNumber());
		setDescription(costType.getDescription());
		setPrice(costType.getPrice());
		setUnit(costType.getUnit());
		setCostGroupNumber(costType.getCostGroupNumber());
		setRegister(costType.getRegister());
	}
	
	protected void finalize() {
		try {
			super.finalize();
		} catch(Throwable t) {
			t.printStackTrace();
		}
	}

	
	 public String getDescription() {
		return description;
	}

	 public BigDecimal getPrice() {
		return price;
	}

	 public String getUnit() {
		return unit;
	}

	 /**
	  * The int field is boxed into an Integer here; CostTypeLibrary unboxes it again.
	  */
	 public Integer getCostGroupNumber() {
			return costGroupNumber;
		}

	 public boolean setDescription(String description) {
			if (getDescription().equals(description)) return false;
			this.description = description;
			return true;
		}

	 public boolean setPrice(BigDecimal price) {
			// Prices are compared with compareTo, so 1.0 and 1.00 count as equal: the call returns
			// false and the old scale is kept.
			if (getPrice().compareTo(price) == 0) return false;
			else {
				this.price = price;
				return true;
			}
		}

	 public boolean setUnit(String unit) {
			if (getUnit().equals(unit)) return false;
			this.unit = unit;
			return true;
		 }
	 
	 public boolean setCostGroupNumber(int costGroupNumber) {
			if (this.costGroupNumber == costGroupNumber) return false;
			this.costGroupNumber = costGroupNumber;
			return true;
		 }

	
	 public String toString() {return getDescription();}
	
}
