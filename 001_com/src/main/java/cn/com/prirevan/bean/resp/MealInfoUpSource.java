package cn.com.prirevan.bean.resp;

import java.io.Serializable;

/**
 * Usage line item with a category, an amount, a unit and a charge. It has only a default
 * constructor and no toString.
 */
public class MealInfoUpSource implements Serializable {

	private static final long	serialVersionUID	= 1L;

	/**
	 * 费用划分
	 */
	private String				classify;

	/**
	 * 使用量
	 */
	private String				usageAmount;

	/**
	 * 单位
	 */
	private String				unit;

	/**
	 * 计费
	 */
	private String				charging;

	/**
	 * @return the classify
	 */
	public String getClassify() {
		return classify;
	}

	/**
	 * @param classify
	 *            the classify to set
	 */
	public void setClassify(String classify) {
		// A null argument leaves the previous value; a non-null one is stored trimmed.
		if (null != classify) {
			this.classify = classify.trim();
		}
	}

	/**
	 * @return the usageAmount
	 */
	public String getUsageAmount() {
		return usageAmount;
	}

	/**
	 * @param usageAmount
	 *            the usageAmount to set
	 */
	public void setUsageAmount(String usageAmount) {
		if (null != usageAmount) {
			this.usageAmount = usageAmount.trim();
		}
	}

	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @param unit
	 *            the unit to set
	 */
	public void setUnit(String unit) {
		if (null != unit) {
			this.unit = unit.trim();
		}
	}

	/**
	 * @return the charging
	 */
	public String getCharging() {
		return charging;
	}

	/**
	 * @param charging
	 *            the charging to set
	 */
	public void setCharging(String charging) {
		if (null != charging) {
			this.charging = charging.trim();
		}
	}

}
