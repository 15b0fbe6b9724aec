/*
 * Returns whatever display unit value it was built with, unchecked; a value of 1000 reports 1000.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisDisplayUnits;

public class ChartAxisCustomDisplayUnit implements IChartAxisDisplayUnits {

	private double displayUnit;

	public ChartAxisCustomDisplayUnit(double value) {
		this.displayUnit = value;
	}

	@Override
	public double getDisplayUnits() {
		return displayUnit;
	}

}
