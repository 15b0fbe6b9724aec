package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;

/**
 * <m:func>: a function name applied to its argument.
 */
public class FunctionApply extends MathElem {

	private MathOperator optr;
	private MathOperand fName;
	private MathOperand arg;

	/**
	 * fName holds the function's name and arg what it is applied to; all three are stored as
	 * given, without checks.
	 */
	public FunctionApply(MathOperator optr, MathOperand fName, MathOperand arg) {
		this.optr = optr;
		this.fName = fName;
		this.arg = arg;
	}

	public MathOperator getOptr() {
		return optr;
	}

	public MathOperand getfName() {
		return fName;
	}

	public MathOperand getArg() {
		return arg;
	}
}
