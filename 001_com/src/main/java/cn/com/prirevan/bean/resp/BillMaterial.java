/*
 * Holds one group of detailed-bill entries: the group node name, the value read from that group,
 * and a list of third-type entries. The setters and the full constructor skip null strings, so a
 * null argument never overwrites a value already set. Only the value is trimmed; the group name is
 * kept exactly as passed.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;
import java.util.List;

public class BillMaterial implements Serializable {

	private static final long	serialVersionUID	= 1L;

	/**
	 * 详单组节点
	 */
	private String				billEntries;

	/**
	 * 详单组(节点)中的值
	 */
	private String				billEntriesValue;

	/**
	 * 短信节点信息(第三种类型详单)
	 */
	private List<ThirdBillMaterialInfo>	thirdBillMaterialInfo;

	/**
	 * @return the billEntries
	 */
	public String getBillEntries() {
		return billEntries;
	}

	/**
	 * @param billEntries
	 *            the billEntries to set
	 */
	public void setBillEntries(String billEntries) {
		// Unlike billEntriesValue, the name is stored untrimmed, so surrounding spaces survive. A
		// null argument is ignored and leaves the current value.
		if (null != billEntries) {
			this.billEntries = billEntries;
		}
	}

	/**
	 * @return the billEntriesValue
	 */
	public String getBillEntriesValue() {
		return billEntriesValue;
	}

	/**
	 * @param billEntriesValue
	 *            the billEntriesValue to set
	 */
	public void setBillEntriesValue(String billEntriesValue) {
		if (null != billEntriesValue) {
			this.billEntriesValue = billEntriesValue.trim();
		}
	}

	/**
	 * @return the thirdBillMaterialInfo
	 */
	public List<ThirdBillMaterialInfo> getThirdBillMaterialInfo() {
		return thirdBillMaterialInfo;
	}

	/**
	 * @param billMaterial3List
	 *            the thirdBillMaterialInfo to set
	 */
	public void setThirdBillMaterialInfo(List<ThirdBillMaterialInfo> billMaterial3List) {
		// There is no null check here, so the reference is stored as given, null included. Later
		// changes the caller makes to that list show through this object.
		this.thirdBillMaterialInfo = billMaterial3List;
	}

	@Override
	public String toString() {
		return "BillMaterial [billEntries=" + billEntries + ", billEntriesValue=" + billEntriesValue
				+ ", thirdBillMaterialInfo=" + thirdBillMaterialInfo + "]";
	}

	public BillMaterial(String billEntries, String billEntriesValue, List<ThirdBillMaterialInfo> thirdBillMaterialInfo) {
		super();
		// The same rules as the setters apply, so new BillMaterial(" a ", " b ", null) holds " a "
		// and "b".
		if (null != billEntries) {
			this.billEntries = billEntries;
		}
		if (null != billEntriesValue) {
			this.billEntriesValue = billEntriesValue.trim();
		}
		this.thirdBillMaterialInfo = thirdBillMaterialInfo;
	}

	public BillMaterial() {
		super();
	}

}
