/*
 * Maps a built-in display unit choice to its power-of-ten value.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisDisplayUnits;

public class ChartAxisBuiltInDisplayUnit implements IChartAxisDisplayUnits {

	public static enum BuiltType {
		Hundreds, Thousands, TenThousands, HundredThousands, Millions, TenMillions, HundredMillions, Billions, Trillions
	}

	private BuiltType builtType;

	public ChartAxisBuiltInDisplayUnit(BuiltType builtType) {
		this.builtType = builtType;
	}

	@Override
	public double getDisplayUnits() {

		// Starts at 1E3, which Thousands keeps through the default branch because it has no case
		// of its own.
		double d = 1E3;

		// A null builtType makes the switch throw NullPointerException.
		switch (builtType) {

		case Hundreds:
			d = 1E2;
			break;

		case TenThousands:
			d = 1E4;
			break;

		case HundredThousands:
			d = 1E5;
			break;

		case Millions:
			d = 1E6;
			break;

		case TenMillions:
			d = 1E7;
			break;

		case HundredMillions:
			d = 1E8;
			break;

		case Billions:
			d = 1E9;
			break;

		case Trillions:
			// Trillions jumps from 1E9 straight to 1E12.
			d = 1E12;
			break;

		default:
			break;

		}

		return d;

	}

}
