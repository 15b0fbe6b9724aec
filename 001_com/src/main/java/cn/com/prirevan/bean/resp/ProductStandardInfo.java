/*
 * Holds one product standard as a standard type, a standard value and a unit, and can be
 * serialized. No constructor is declared, so objects start empty and are filled through setters
 * that skip null and trim other input.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;

public class ProductStandardInfo implements Serializable{
	

	/** 
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = 1L;
	private String standardType;
	private String standard;
	private String unit;
	
	@Override
	public String toString() {
		return "ProductStandardInfo [standardType=" + standardType
				+ ", standard=" + standard + ", unit=" + unit + "]";
	}
	public String getStandardType() {
		return standardType;
	}
	public void setStandardType(String standardType) {
		// A null argument keeps the previous type; " A " is stored as "A".
		if(standardType!=null)this.standardType = standardType.trim();
	}
	public String getStandard() {
		return standard;
	}
	public void setStandard(String standard) {
		if(standard!=null)this.standard = standard.trim();
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		if(unit!=null)this.unit = unit.trim();
	}
	/**
	 * Returns the class's fixed serialization version, which is 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
