/*
 * Extends the NewProd type with a price, an order type and a list of product attributes. Product
 * id, name, type, fee type and effect are handed to the NewProd constructor unchanged. The three
 * added strings are trimmed with nulls ignored, and the attribute list is stored as given.
 */
package cn.com.prirevan.bean.resp;

import cn.com.prirevan.bean.req.NewProd;

import java.util.List;

public class NewProdInfo extends NewProd {

	private static final long	serialVersionUID	= 1L;

	/**
	 * 产品价格
	 */
	private String				prodPrice;

	/**
	 * 订购方式
	 */
	private String				orderType;

	/**
	 * 产品属性
	 */
	private List<ProdAttr>		prodAttr;

	/**
	 * @return the prodPrice
	 */
	public String getProdPrice() {
		return prodPrice;
	}

	/**
	 * @param prodPrice
	 *            the prodPrice to set
	 */
	public void setProdPrice(String prodPrice) {
		if (null != prodPrice) {
			this.prodPrice = prodPrice.trim();
		}
	}

	/**
	 * @return the orderType
	 */
	public String getOrderType() {
		return orderType;
	}

	/**
	 * @param orderType
	 *            the orderType to set
	 */
	public void setOrderType(String orderType) {
		if (null != orderType) {
			this.orderType = orderType.trim();
		}
	}

	/**
	 * @return the prodAttr
	 */
	public List<ProdAttr> getProdAttr() {
		return prodAttr;
	}

	/**
	 * @param prodAttr
	 *            the prodAttr to set
	 */
	public void setProdAttr(List<ProdAttr> prodAttr) {
		this.prodAttr = prodAttr;
	}

	@Override
	public String toString() {
		// Prints only the three fields declared here. Values kept by NewProd are not part of the
		// output.
		return "NewProdInfo [prodPrice=" + prodPrice + ", orderType=" + orderType + ", prodAttr=" + prodAttr + "]";
	}

	/**
	 * The first five arguments go straight to the superclass constructor. prodPrice and orderType
	 * are trimmed when non-null.
	 */
	public NewProdInfo(String prodId, String prodName, String prodType, String feeType, String effect, String prodPrice,
			String orderType, List<ProdAttr> prodAttr) {
		super(prodId, prodName, prodType, feeType, effect);
		if (null != prodPrice) {
			this.prodPrice = prodPrice.trim();
		}
		if (null != orderType) {
			this.orderType = orderType.trim();
		}
		this.prodAttr = prodAttr;
	}

	/**
	 * Leaves prodPrice, orderType and prodAttr null.
	 */
	public NewProdInfo(String prodId, String prodName, String prodType, String feeType, String effect) {
		super(prodId, prodName, prodType, feeType, effect);
	}

	public NewProdInfo() {
		super();
	}

}
