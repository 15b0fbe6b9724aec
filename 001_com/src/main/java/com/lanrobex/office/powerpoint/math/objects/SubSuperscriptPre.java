package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;

/**
 * <m:sPre>: a base with a subscript and a superscript before it.
 */
public class SubSuperscriptPre extends MathElem {

	private MathOperator optr;
	private MathOperand sub;
	private MathOperand sup;
	private MathOperand arg;

	/**
	 * The order is sub, sup, then the base arg, unlike Subscript and Superscript, which take the
	 * base first.
	 */
	public SubSuperscriptPre(MathOperator optr, MathOperand sub, MathOperand sup, MathOperand arg) {
		this.optr = optr;
		this.sub = sub;
		this.sup = sup;
		this.arg = arg;
	}

	public MathOperator getOptr() {
		return optr;
	}

	public MathOperand getSub() {
		return sub;
	}

	public MathOperand getSup() {
		return sup;
	}

	public MathOperand getArg() {
		return arg;
	}
}
