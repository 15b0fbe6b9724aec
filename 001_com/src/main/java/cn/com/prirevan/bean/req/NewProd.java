/*
 * Describes one product entry by id, name, type and two dates, all kept as plain strings and
 * outside the token and phone chain; each constructor argument and setter trims non-null input and
 * skips null.
 */
package cn.com.prirevan.bean.req;

import java.io.Serializable;

public class NewProd implements Serializable {
	private String prodId;//要变更的sp产品Id
	private String prodName;//要变更的sp产品名称
	private String prodType;//要变更的sp产品类型
	/**
	 * Dates stay as trimmed text; nothing here parses them or checks that validDate comes before
	 * expireDate.
	 */
	private String validDate;//要变更的sp产品生效时间
	private String expireDate;//要变更的sp产品失效时间
	
	//GET/SET方法
	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		// For example, setProdId(" 1001 ") stores "1001", while setProdId(null) keeps whatever id
		// was there.
		if(prodId != null){
			this.prodId = prodId.trim();
		}
	}

	public String getProdName() {
		return prodName;
	}

	public void setProdName(String prodName) {
		if(prodName != null){
			this.prodName = prodName.trim();
		}
	}

	public String getProdType() {
		return prodType;
	}

	public void setProdType(String prodType) {
		if(prodType != null){
			this.prodType = prodType.trim();
		}
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		if(validDate != null){
			this.validDate = validDate.trim();
		}
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		if(expireDate != null){
			this.expireDate = expireDate.trim();
		}
	}

	@Override
	public String toString() {
		return "NewProd [prodId=" + prodId + ", prodName=" + prodName
				+ ", prodType=" + prodType + ", validDate=" + validDate
				+ ", expireDate=" + expireDate + "]";
	}
	//有参构造函数
	public NewProd(String prodId, String prodName, String prodType,
			String validDate, String expireDate) {
		super();
		// Each field is checked on its own, so null arguments leave only those fields null.
		if(prodId != null){
			this.prodId = prodId.trim();
		}
		if(prodName != null){
			this.prodName = prodName.trim();
		}
		if(prodType != null){
			this.prodType = prodType.trim();
		}
		if(validDate != null){
			this.validDate = validDate.trim();
		}
		if(expireDate != null){
			this.expireDate = expireDate.trim();
		}
	}
	//继承类不用写&不用调用
	public NewProd() {
		super();
	}
	
}
