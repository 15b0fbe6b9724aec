package cn.com.prirevan.bean.resp;

import java.io.Serializable;

/**
 * Holds one name and value pair of third-party billing items, and can be serialized. Both
 * constructors and both setters follow the same rule: null input is skipped and any other input is
 * trimmed.
 */
public class ThirdBillMaterialInfo implements Serializable{
	
	/** 
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = 1L;
	private String thirdItemsName;
	private String thirdItemsValue;
	
	public String getThirdItemsName() {
		return thirdItemsName;
	}
	public void setThirdItemsName(String thirdItemsName) {
		// Null keeps the previous name; " Fee " is stored as "Fee".
		if(thirdItemsName!=null)this.thirdItemsName = thirdItemsName.trim();
	}
	public String getThirdItemsValue() {
		return thirdItemsValue;
	}
	public void setThirdItemsValue(String thirdItemsValue) {
		if(thirdItemsValue!=null)this.thirdItemsValue = thirdItemsValue.trim();
	}
	
	@Override
	public String toString() {
		return "ThirdBillMaterialInfo [thirdItemsName=" + thirdItemsName
				+ ", thirdItemsValue=" + thirdItemsValue + "]";
	}
	/**
	 * A null argument leaves its field null, so new ThirdBillMaterialInfo(null, " 5 ") has a null
	 * name and the value "5".
	 */
	public ThirdBillMaterialInfo(String thirdItemsName, String thirdItemsValue) {
		super();
		if(thirdItemsName!=null)this.thirdItemsName = thirdItemsName.trim();
		if(thirdItemsValue!=null)this.thirdItemsValue = thirdItemsValue.trim();
	}
	/**
	 * Both fields start null until the setters fill them.
	 */
	public ThirdBillMaterialInfo() {
		super();
	}
	
	
	
}
