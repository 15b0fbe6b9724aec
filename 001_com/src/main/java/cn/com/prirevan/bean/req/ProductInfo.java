/*
 * Describes one product by type, id, spID, bizCode, oprCode and effective type, all strings, and
 * is what OrderBusiParam holds. Each setter and the six-argument constructor trims non-null values
 * and ignores nulls.
 */
package cn.com.prirevan.bean.req;

import java.io.Serializable;

//让子类继承
public class ProductInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String productType;//产品类型
	private String productId;//产品id
	private String spID;//spID
	private String bizCode;//bizCode
	private String oprCode;//oprCode
	/**
	 * Stored as whatever text the caller supplies; no set of allowed values is checked here.
	 */
	private String effectiveType;//生效类型
	//GET/SET方法
	public String getProductType() {
		return productType;
	}
	public void setProductType(String productType) {
		// Null is skipped rather than stored, so a value once set can only be replaced, never
		// cleared, through a setter.
		if(productType != null){
			this.productType = productType.trim();
		}
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		if(productId != null){
			this.productId = productId.trim();
		}
	}
	public String getSpID() {
		return spID;
	}
	public void setSpID(String spID) {
		if(spID != null){
			this.spID = spID.trim();
		}
	}
	public String getBizCode() {
		return bizCode;
	}
	public void setBizCode(String bizCode) {
		if(bizCode != null){
			this.bizCode = bizCode.trim();
		}
	}
	public String getOprCode() {
		return oprCode;
	}
	public void setOprCode(String oprCode) {
		if(oprCode != null){
			this.oprCode = oprCode.trim();
		}
	}
	public String getEffectiveType() {
		return effectiveType;
	}
	public void setEffectiveType(String effectiveType) {
		if(effectiveType != null){
			this.effectiveType = effectiveType.trim();
		}
	}
	@Override
	public String toString() {
		return "ProductInfo [productType=" + productType + ", productId="
				+ productId + ", spID=" + spID + ", bizCode=" + bizCode
				+ ", oprCode=" + oprCode + ", effectiveType=" + effectiveType
				+ "]";
	}
	//有参构造函数
	public ProductInfo(String productType, String productId, String spID,
			String bizCode, String oprCode, String effectiveType) {
		super();
		// Fields are filled one by one; for example, productId " 88 " becomes "88", while a null
		// spID stays null.
		if(productType != null){
			this.productType = productType.trim();
		}
		if(productId != null){
			this.productId = productId.trim();
		}
		if(spID != null){
			this.spID = spID.trim();
		}
		if(bizCode != null){
			this.bizCode = bizCode.trim();
		}
		if(oprCode != null){
			this.oprCode = oprCode.trim();
		}
		if(effectiveType != null){
			this.effectiveType = effectiveType.trim();
		}
	}
	//继承类不用写&不用调用
	public ProductInfo() {
		// Leaves every field null; fill them through the setters.
		super();
	}

	
}
