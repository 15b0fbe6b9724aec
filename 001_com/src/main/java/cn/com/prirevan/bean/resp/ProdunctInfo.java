/*
 * Carries the same five product fields with the same trim-and-skip-null rule as ProductInfo in
 * this package: type, id, SP id, biz code and operation code. It is a separate type, so an
 * instance of one class cannot be assigned to a variable of the other.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;

public class ProdunctInfo implements Serializable{
	

	/** 
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = 1L;
	private String ProductType;
	private String ProductId;
	private String SPID;
	private String BizCode;
	private String OprCode;
	
	public String getProductType() {
		return ProductType;
	}
	public void setProductType(String productType) {
		// A null argument is ignored and any other is stored trimmed; " T1 " becomes "T1".
		if(productType!=null)this.ProductType = productType.trim();
	}
	public String getProductId() {
		return ProductId;
	}
	public void setProductId(String productId) {
		if(productId!=null)this.ProductId = productId.trim();
	}
	public String getSPID() {
		return SPID;
	}
	public void setSPID(String sPID) {
		if(sPID!=null)this.SPID = sPID.trim();
		
	}
	public String getBizCode() {
		return BizCode;
	}
	public void setBizCode(String bizCode) {
		if(bizCode!=null)this.BizCode = bizCode.trim();
	}
	public String getOprCode() {
		return OprCode;
	}
	public void setOprCode(String oprCode) {
		if(oprCode!=null)this.OprCode = oprCode.trim();
	}
	@Override
	public String toString() {
		// Lists the five fields in a bracketed form, with "null" for any that are unset.
		return "ProductInfo [ProductType=" + ProductType + ", ProductId="
				+ ProductId + ", SPID=" + SPID + ", BizCode=" + BizCode
				+ ", OprCode=" + OprCode + "]";
	}
	public ProdunctInfo(String productType, String productId, String sPID,
			String bizCode, String oprCode) {
		super();
		// A null argument leaves its field null; the other arguments are trimmed before they are
		// stored.
		if(productType!=null)this.ProductType = productType.trim();
		if(productId!=null)this.ProductId = productId.trim();
		if(sPID!=null)this.SPID = sPID.trim();
		if(bizCode!=null)this.BizCode = bizCode.trim();
		if(oprCode!=null)this.OprCode = oprCode.trim();
	}
	/**
	 * All fields start as null.
	 */
	public ProdunctInfo() {
		super();
	}
	
}
