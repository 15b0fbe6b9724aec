/*
 * Holds a name and a description, both trimmed on set with null ignored; unlike most classes
 * beside it, it does not implement Serializable.
 */
package cn.com.prirevan.bean.resp;

public class PackageInfo {
	/**
	 * 名称
	 */
	private String name;

	/**
	 * 描述
	 */
	private String description;


	@Override
	public String toString() {
		return "PackageInfo [name=" + name + ", description=" + description
				+ "]";
	}



	public String getName() {
		return name;
	}



	public void setName(String name) {
		if (null != name) {
			this.name = name.trim();
		}
	}



	public String getDescription() {
		return description;
	}



	public void setDescription(String description) {
		if (null != description) {
			this.description = description.trim();
		}
	}

}
