/*
 * Holds one billing cycle of history: cycle start and end as text, the BillMaterial groups of that
 * bill, and the information-fee and total amounts. String setters and the constructor trim values
 * and ignore null. The material list is stored as the reference given, null included.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;
import java.util.List;

public class HistoryBillInfo implements Serializable {

	private static final long	serialVersionUID	= 1L;

	/**
	 * 月底的日期
	 */
	private String				billCycleEndDate;

	/**
	 * 月初的日期
	 */
	private String				billCycleStartDate;

	/**
	 * <BillMaterial> 物料信息节点
	 */
	private List<BillMaterial>	billMaterial;

	/**
	 * 费用(信息费用)（元）节点
	 */
	private String				inBill;

	/**
	 * 费用总额节点
	 */
	private String				totalBill;

	/**
	 * @return the billCycleEndDate
	 */
	public String getBillCycleEndDate() {
		return billCycleEndDate;
	}

	/**
	 * @param billCycleEndDate
	 *            the billCycleEndDate to set
	 */
	public void setBillCycleEndDate(String billCycleEndDate) {
		// No date format is checked; only surrounding spaces are removed.
		if (null != billCycleEndDate) {
			this.billCycleEndDate = billCycleEndDate.trim();
		}
	}

	/**
	 * @return the billCycleStartDate
	 */
	public String getBillCycleStartDate() {
		return billCycleStartDate;
	}

	/**
	 * @param billCycleStartDate
	 *            the billCycleStartDate to set
	 */
	public void setBillCycleStartDate(String billCycleStartDate) {
		if (null != billCycleStartDate) {
			this.billCycleStartDate = billCycleStartDate.trim();
		}
	}

	/**
	 * @return the billMaterial
	 */
	public List<BillMaterial> getBillMaterial() {
		return billMaterial;
	}

	/**
	 * @param billMaterial
	 *            the billMaterial to set
	 */
	public void setBillMaterial(List<BillMaterial> billMaterial) {
		// Stores the given list reference directly, null included, so the caller's later edits to
		// it show here.
		this.billMaterial = billMaterial;
	}

	/**
	 * @return the inBill
	 */
	public String getInBill() {
		return inBill;
	}

	/**
	 * @param inBill
	 *            the inBill to set
	 */
	public void setInBill(String inBill) {
		if (null != inBill) {
			this.inBill = inBill.trim();
		}
	}

	/**
	 * @return the totalBill
	 */
	public String getTotalBill() {
		return totalBill;
	}

	/**
	 * @param totalBill
	 *            the totalBill to set
	 */
	public void setTotalBill(String totalBill) {
		if (null != totalBill) {
			this.totalBill = totalBill.trim();
		}
	}

	@Override
	public String toString() {
		return "HistoryBillInfo [billCycleEndDate=" + billCycleEndDate + ", billCycleStartDate=" + billCycleStartDate
				+ ", billMaterial=" + billMaterial + ", inBill=" + inBill + ", totalBill=" + totalBill + "]";
	}

	/**
	 * The end date comes before the start date in the argument order. Both are strings, so passing
	 * them the other way round compiles and silently swaps the cycle bounds.
	 */
	public HistoryBillInfo(String billCycleEndDate, String billCycleStartDate, List<BillMaterial> billMaterial,
			String inBill, String totalBill) {
		super();
		if (null != billCycleEndDate) {
			this.billCycleEndDate = billCycleEndDate.trim();
		}
		if (null != billCycleStartDate) {
			this.billCycleStartDate = billCycleStartDate.trim();
		}
		this.billMaterial = billMaterial;
		if (null != inBill) {
			this.inBill = inBill.trim();
		}
		if (null != totalBill) {
			this.totalBill = totalBill.trim();
		}
	}

	public HistoryBillInfo() {
		super();
	}

}
