/*
 * Describes one resource line of a plan: the plan name, the resource name, the remaining, total
 * and used amounts, and a unit. The class can be serialized. No constructor is declared, so values
 * arrive only through setters, which skip null and trim other input.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;

public class ResInfo implements Serializable{

	/** 
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = 1L;
	private String planName;
	private String resName;
	private String remainRes;
	private String totalRes;
	/**
	 * Although this field name begins with a capital, it is read and written through getUnit and
	 * setUnit.
	 */
	private String Unit;
	private String usedRes;
	
	@Override
	public String toString() {
		// Lists all six fields in declaration order and prints "null" for any that are unset.
		return "ResInfo [planName=" + planName + ", resName="
				+ resName + ", remainRes=" + remainRes + ", totalRes="
				+ totalRes  + ", Unit=" + Unit + ", usedRes=" + usedRes
				+ "]";
	}
	public String getPlanName() {
		return planName;
	}
	public void setPlanName(String planName) {
		if(planName!=null)this.planName = planName.trim();
	}
	public String getResName() {
		return resName;
	}
	public void setResName(String resName) {
		if(resName!=null)this.resName = resName.trim();
	}
	public String getRemainRes() {
		return remainRes;
	}
	public void setRemainRes(String remainRes) {
		// Amounts are kept as text, so " 10 " is stored as "10". Nothing checks that the remaining
		// and used amounts add up to totalRes.
		if(remainRes!=null)this.remainRes = remainRes.trim();
	}
	public String getTotalRes() {
		return totalRes;
	}
	public void setTotalRes(String totalRes) {
		if(totalRes!=null)this.totalRes = totalRes.trim();
	}
	public String getUnit() {
		return Unit;
	}
	public void setUnit(String unit) {
		if(unit!=null)this.Unit = unit.trim();
	}
	public String getUsedRes() {
		return usedRes;
	}
	public void setUsedRes(String usedRes) {
		if(usedRes!=null)this.usedRes = usedRes.trim();
	}
	
	
}
