package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;

/**
 * <m:sSub>: a base with a subscript.
 */
public class Subscript extends MathElem {

	private MathOperator optr;
	private MathOperand arg;
	private MathOperand sub;

	/**
	 * The base comes before the subscript, unlike SubSuperscriptPre, which takes its scripts
	 * first.
	 */
	public Subscript(MathOperator optr, MathOperand arg, MathOperand sub) {
		this.optr = optr;
		this.arg = arg;
		this.sub = sub;
	}

	public MathOperator getOptr() {
		return optr;
	}

	public MathOperand getArg() {
		return arg;
	}

	public MathOperand getSub() {
		return sub;
	}
}
