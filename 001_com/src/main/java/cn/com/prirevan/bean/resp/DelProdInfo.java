package cn.com.prirevan.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Product being withdrawn. Its serialVersionUID is fixed and nonzero, so changing the fields needs
 * care to keep serialized forms compatible.
 */
public class DelProdInfo implements Serializable {

	private static final long	serialVersionUID	= -4736838279810842139L;

	/**
	 * 产品编码(到第三级)
	 */
	private String				prodId;

	/**
	 * 产品名称
	 */
	private String				prodName;

	/**
	 * 产品价格
	 */
	private String				prodPrice;

	/**
	 * 一次性订购标志
	 */
	private String				orderType;

	/**
	 * 产品类型
	 */
	private String				prodType;

	/**
	 * 产品属性
	 */
	private List<ProdAttr>		prodAttr;

	/**
	 * @return the prodId
	 */
	public String getProdId() {
		return prodId;
	}

	/**
	 * @param prodId
	 *            the prodId to set
	 */
	public void setProdId(String prodId) {
		// A null argument leaves the previous value; a non-null one is stored trimmed. The other
		// String setters follow the same rule.
		if (null != prodId) {
			this.prodId = prodId.trim();
		}
	}

	/**
	 * @return the prodName
	 */
	public String getProdName() {
		return prodName;
	}

	/**
	 * @param prodName
	 *            the prodName to set
	 */
	public void setProdName(String prodName) {
		if (null != prodName) {
			this.prodName = prodName.trim();
		}
	}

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
	 * @return the prodType
	 */
	public String getProdType() {
		return prodType;
	}

	/**
	 * @param prodType
	 *            the prodType to set
	 */
	public void setProdType(String prodType) {
		if (null != prodType) {
			this.prodType = prodType.trim();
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
		// Stores the caller's list reference, null included.
		this.prodAttr = prodAttr;
	}

	@Override
	public String toString() {
		return "DelProdInfo [prodId=" + prodId + ", prodName=" + prodName + ", prodPrice=" + prodPrice + ", orderType="
				+ orderType + ", prodType=" + prodType + ", prodAttr=" + prodAttr + "]";
	}

	/**
	 * Each String is trimmed when non-null and otherwise left null; prodAttr is taken by
	 * reference. The argument order differs from the field order only in keeping prodType after
	 * orderType.
	 */
	public DelProdInfo(String prodId, String prodName, String prodPrice, String orderType, String prodType,
			List<ProdAttr> prodAttr) {
		super();
		if (null != prodId) {
			this.prodId = prodId.trim();
		}
		if (null != prodName) {
			this.prodName = prodName.trim();
		}
		if (null != prodPrice) {
			this.prodPrice = prodPrice.trim();
		}
		if (null != orderType) {
			this.orderType = orderType.trim();
		}
		if (null != prodType) {
			this.prodType = prodType.trim();
		}
		this.prodAttr = prodAttr;
	}

	public DelProdInfo() {
		super();
	}

}
