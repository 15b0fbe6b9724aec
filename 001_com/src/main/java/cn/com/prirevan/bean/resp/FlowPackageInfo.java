/*
 * Describes one data-package offer as sixteen text fields plus a list of ProductStandardInfo
 * entries. Each string setter trims its value and ignores null, so a field once set cannot be
 * cleared, while the list setter stores whatever it gets. No constructor is declared, so objects
 * start empty from the implicit no-argument constructor and are filled only through the setters.
 * Values such as busiFee and amount stay text; no parsing or format check is done.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;
import java.util.List;

public class FlowPackageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 业务类型
	 */
	private String bunessType;

	/**
	 * 业务代码
	 */
	private String bunessCode;

	/**
	 * SP企业代码
	 */
	private String sPCode;

	/**
	 * 业务代码
	 */
	private String bizCode;

	/**
	 * 业务名称
	 */
	private String busiName;

	/**
	 * 价格
	 */
	private String busiFee;

	/**
	 * 生效方式
	 */
	private String effect;

	/**
	 * Prodid
	 */
	private String prodid;

	/**
	 * 费用类型
	 */
	private String feeType;

	/**
	 * 描述
	 */

	private String descp;
	/**
	 * 流量
	 */
	private String amount;

	/**
	 * 优惠
	 */
	private String preferential;

	/**
	 * 费用摘要
	 */
	private String summary;

	/**
	 * 流量包编码
	 */
	private String pitemshowcode;

	/**
	 * 主品种编码
	 */
	private String planttype;

	/**
	 * 是否主资费
	 */
	private String ismainplan;

	/**
	 * ProductStandard
	 */
	private List<ProductStandardInfo> productStandard;

	/**
	 * Lists all seventeen fields, the productStandard list through its own toString, so unset ones
	 * appear as "null".
	 */
	@Override
	public String toString() {
		return "FlowPackageInfo [bunessType=" + bunessType + ", bunessCode=" + bunessCode + ", sPCode=" + sPCode
				+ ", bizCode=" + bizCode + ", busiName=" + busiName + ", busiFee=" + busiFee + ", effect=" + effect
				+ ", prodid=" + prodid + ", feeType=" + feeType + ", descp=" + descp + ", amount=" + amount
				+ ", preferential=" + preferential + ", summary=" + summary + ", pitemshowcode=" + pitemshowcode
				+ ", planttype=" + planttype + ", ismainplan=" + ismainplan + ", productStandard=" + productStandard
				+ "]";
	}

	public String getBunessType() {
		return bunessType;
	}

	public void setBunessType(String bunessType) {
		if (null != bunessType) {
			this.bunessType = bunessType.trim();
		}
	}

	public String getBunessCode() {
		return bunessCode;
	}

	public void setBunessCode(String bunessCode) {
		if (null != bunessCode) {
			this.bunessCode = bunessCode.trim();
		}
	}

	/**
	 * The lowercase s after get and set keeps the JavaBeans property name equal to the field name
	 * sPCode. A method named getSPCode would make the property SPCode instead, so any mapping by
	 * name would no longer match.
	 */
	public String getsPCode() {
		return sPCode;
	}

	public void setsPCode(String sPCode) {
		if (null != sPCode) {
			this.sPCode = sPCode.trim();
		}
	}

	public String getBizCode() {
		return bizCode;
	}

	public void setBizCode(String bizCode) {
		if (null != bizCode) {
			this.bizCode = bizCode.trim();
		}
	}

	public String getBusiName() {
		return busiName;
	}

	public void setBusiName(String busiName) {
		if (null != busiName) {
			this.busiName = busiName.trim();
		}
	}

	public String getBusiFee() {
		return busiFee;
	}

	public void setBusiFee(String busiFee) {
		if (null != busiFee) {
			this.busiFee = busiFee.trim();
		}
	}

	public String getEffect() {
		return effect;
	}

	public void setEffect(String effect) {
		if (null != effect) {
			this.effect = effect.trim();
		}
	}

	public String getProdid() {
		return prodid;
	}

	public void setProdid(String prodid) {
		if (null != prodid) {
			this.prodid = prodid.trim();
		}
	}

	public String getFeeType() {
		return feeType;
	}

	public void setFeeType(String feeType) {
		if (null != feeType) {
			this.feeType = feeType.trim();
		}
	}

	public String getDescp() {
		return descp;
	}

	public void setDescp(String descp) {
		if (null != descp) {
			this.descp = descp.trim();
		}
	}

	public String getAmount() {
		return amount;
	}

	/**
	 * Only surrounding spaces are removed; whatever unit or number format the text uses is left to
	 * the caller.
	 */
	public void setAmount(String amount) {
		if (null != amount) {
			this.amount = amount.trim();
		}
	}

	public String getPreferential() {
		return preferential;
	}

	public void setPreferential(String preferential) {
		if (null != preferential) {
			this.preferential = preferential.trim();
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

	public String getPitemshowcode() {
		return pitemshowcode;
	}

	public void setPitemshowcode(String pitemshowcode) {
		if (null != pitemshowcode) {
			this.pitemshowcode = pitemshowcode.trim();
		}
	}

	public String getPlanttype() {
		return planttype;
	}

	public void setPlanttype(String planttype) {
		if (null != planttype) {
			this.planttype = planttype.trim();
		}
	}

	public String getIsmainplan() {
		return ismainplan;
	}

	public void setIsmainplan(String ismainplan) {
		if (null != ismainplan) {
			this.ismainplan = ismainplan.trim();
		}
	}

	public List<ProductStandardInfo> getProductStandard() {
		return productStandard;
	}

	/**
	 * Unlike the string setters, there is no null check, so null clears the list, and the caller's
	 * list reference is kept as is.
	 */
	public void setProductStandard(List<ProductStandardInfo> productStandard) {
		this.productStandard = productStandard;
	}

}
