package cn.com.prirevan.bean.resp;

import java.io.Serializable;

/**
 * Response bean holding fee figures as text. Setters ignore null, so a null argument leaves the
 * earlier value in place rather than clearing it; non-null values are stored trimmed.
 */
public class BalanceInfo implements Serializable {

	private static final long	serialVersionUID	= 1L;

	/**
	 * 当前费用总额
	 */
	private String				curFeeTotal;

	/**
	 * 当前费用
	 */
	private String				curFee;

	/**
	 * 实时费用
	 */
	private String				realFee;

	/**
	 * 欠费
	 */
	private String				oweFee;

	/**
	 * @return the curFeeTotal
	 */
	public String getCurFeeTotal() {
		return curFeeTotal;
	}

	/**
	 * @param curFeeTotal
	 *            the curFeeTotal to set
	 */
	public void setCurFeeTotal(String curFeeTotal) {
		// A null here is a no-op, not a reset: once set, the field can only be replaced, never
		// cleared back to null.
		if (null != curFeeTotal) {
			this.curFeeTotal = curFeeTotal.trim();
		}
	}

	/**
	 * @return the curFee
	 */
	public String getCurFee() {
		return curFee;
	}

	/**
	 * @param curFee
	 *            the curFee to set
	 */
	public void setCurFee(String curFee) {
		if (null != curFee) {
			this.curFee = curFee.trim();
		}
	}

	/**
	 * @return the realFee
	 */
	public String getRealFee() {
		return realFee;
	}

	/**
	 * @param realFee
	 *            the realFee to set
	 */
	public void setRealFee(String realFee) {
		if (null != realFee) {
			this.realFee = realFee.trim();
		}
	}

	/**
	 * @return the oweFee
	 */
	public String getOweFee() {
		return oweFee;
	}

	/**
	 * @param oweFee
	 *            the oweFee to set
	 */
	public void setOweFee(String oweFee) {
		if (null != oweFee) {
			this.oweFee = oweFee.trim();
		}
	}

	@Override
	public String toString() {
		// Prints the trimmed values as stored, so stray whitespace from the source never shows up
		// here.
		return "BalanceInfo [curFeeTotal=" + curFeeTotal + ", curFee=" + curFee + ", realFee=" + realFee + ", oweFee="
				+ oweFee + "]";
	}

}
