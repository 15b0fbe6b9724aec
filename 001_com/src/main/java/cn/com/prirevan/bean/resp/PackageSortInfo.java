/*
 * Forms a tree of plan categories. Each node keeps a type id, a name and a summary, trimmed on set
 * with null ignored, plus a list of child nodes of the same class for the second level.
 */
package cn.com.prirevan.bean.resp;

import java.util.List;

public class PackageSortInfo {

	
	/**
	 * 套餐ID
	 */
	private String planttype;
	
	/**
	 * 名称
	 */
	private String name;
	
	/**
	 * 描述
	 */
	private String summary;

	/**
	 * 第二层套餐分类
	 */
	private List<PackageSortInfo> plantTypeSecInfo;

	public List<PackageSortInfo> getPlantTypeSecInfo() {
		return plantTypeSecInfo;
	}

	/**
	 * Stores the list as given with no null check; the children may themselves hold further lists.
	 */
	public void setPlantTypeSecInfo(List<PackageSortInfo> plantTypeSecInfo) {
		this.plantTypeSecInfo = plantTypeSecInfo;
	}

	@Override
	public String toString() {
		// The child list is left out, so printing a node never walks its subtree.
		return "PackageSortInfo [planttype=" + planttype + ", name=" + name
				+ ", summary=" + summary + "]";
	}

	public String getPlanttype() {
		return planttype;
	}

	public void setPlanttype(String planttype) {
		if (null != planttype) {
			this.planttype = planttype.trim();
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		if (null != name) {
			this.name = name.trim();
		}
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		if (null != summary) {
			this.summary = summary.trim();
		}
	}

}
