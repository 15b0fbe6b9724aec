package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathRun;

/**
 * <m:r>: a run of math text.
 */
public class Run extends MathElem {

	private MathRun run;

	/**
	 * Wraps one math run, stored as given.
	 */
	public Run(MathRun run) {
		this.run = run;
	}

	public MathRun getRun() {
		return run;
	}
}
