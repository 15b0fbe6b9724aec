package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;

/**
 * <m:limLow>: a base with a limit below it.
 */
public class LimitLower extends MathElem {

	private MathOperator optr;
	private MathOperand arg;
	private MathOperand lim;

	/**
	 * arg is the base and lim the limit drawn below it; the values are stored without null checks.
	 */
	public LimitLower(MathOperator optr, MathOperand arg, MathOperand lim) {
		this.optr = optr;
		this.arg = arg;
		this.lim = lim;
	}

	public MathOperator getOptr() {
		return optr;
	}

	public MathOperand getArg() {
		return arg;
	}

	public MathOperand getLim() {
		return lim;
	}
}
