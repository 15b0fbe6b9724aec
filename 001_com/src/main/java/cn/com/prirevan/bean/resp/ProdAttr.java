/*
 * Carries one product attribute as an id, a name and a value, and can be serialized. Each way of
 * assigning a field skips null input and trims any other input.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;

public class ProdAttr implements Serializable{

	/** 
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = 1L;
	private String prodAttrId; 
	private String prodAttrName; 
	private String prodAttrValue; 
	
	
	public String getProdAttrId() {
		return prodAttrId;
	}
	public void setProdAttrId(String prodAttrId) {
		// With null the current id is kept; "  7 " is stored as "7".
		if(prodAttrId!=null) this.prodAttrId = prodAttrId.trim();
	}
	public String getProdAttrName() {
		return prodAttrName;
	}
	public void setProdAttrName(String prodAttrName) {
		if(prodAttrName!=null) this.prodAttrName = prodAttrName.trim();
	}
	public String getProdAttrValue() {
		return prodAttrValue;
	}
	public void setProdAttrValue(String prodAttrValue) {
		if(prodAttrValue!=null) this.prodAttrValue = prodAttrValue.trim();
	}
	
	@Override
	public String toString() {
		return "ProdAttr [prodAttrId=" + prodAttrId + ", prodAttrName="
				+ prodAttrName + ", prodAttrValue=" + prodAttrValue + "]";
	}
	public ProdAttr(String prodAttrId, String prodAttrName, String prodAttrValue) {
		super();
		// Any null argument leaves that field null. The others are trimmed the same way the
		// setters trim them.
		if(prodAttrId!=null) this.prodAttrId = prodAttrId.trim();
		if(prodAttrName!=null) this.prodAttrName = prodAttrName.trim();
		if(prodAttrValue!=null) this.prodAttrValue = prodAttrValue.trim();
	}
	/**
	 * All three fields start as null.
	 */
	public ProdAttr() {
		super();
	}
	
}
