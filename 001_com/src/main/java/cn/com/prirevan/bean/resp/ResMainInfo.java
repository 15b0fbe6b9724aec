/*
 * Summarizes one resource with its code, name, remaining, total and used amounts and unit,
 * together with a list of ResInfo detail lines. A boolean display flag starts false and changes
 * only through changeShow. The string setters trim and skip null; the list setter stores whatever
 * it receives.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;
import java.util.List;

public class ResMainInfo implements Serializable{
	/**
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = 1L;
	private String resourcesCode;
	private String resourcesName;
	private String remainRes;
	private String totalRes;
	private String Unit;
	private String usedRes;
	/**
	 * Starts false. It has no setter and changes only when changeShow flips it.
	 */
	private boolean isShowExtern = false;
	

	/**
	 * Stays null until setResInfos is called, so callers must handle null before iterating it.
	 */
	private List<ResInfo> resInfos;
	
	@Override
	public String toString() {
		// The details list prints through List.toString, which calls each ResInfo's toString. The
		// display flag is not included.
		return "ResMainInfo [resourcesCode=" + resourcesCode
				+ ", resourcesName=" + resourcesName + ", remainRes="
				+ remainRes + ", totalRes=" + totalRes + ", Unit=" + Unit
				+ ", usedRes=" + usedRes + ", resInfos=" + resInfos + "]";
	}
	
	public boolean isShowExtern() {
		return isShowExtern;
	}

	/**
	 * Each call flips the flag: false becomes true after one call and false again after a second.
	 */
	public void changeShow() {
		 isShowExtern = !isShowExtern;
	}
	
	public String getResourcesCode() {
		return resourcesCode;
	}
	public void setResourcesCode(String resourcesCode) {
		if(resourcesCode!=null)this.resourcesCode = resourcesCode.trim();
	}
	public String getResourcesName() {
		return resourcesName;
	}
	public void setResourcesName(String resourcesName) {
		if(resourcesName!=null)this.resourcesName = resourcesName.trim();
	}
	public String getRemainRes() {
		return remainRes;
	}
	public void setRemainRes(String remainRes) {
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
		if(usedRes!=null) this.usedRes = usedRes.trim();
	}

	public List<ResInfo> getResInfos() {
		return resInfos;
	}

	/**
	 * Keeps the given list reference as it is, with no copying or null check, so later changes to
	 * that list show up here.
	 */
	public void setResInfos(List<ResInfo> resInfos) {
		this.resInfos = resInfos;
	}
	
	
}
