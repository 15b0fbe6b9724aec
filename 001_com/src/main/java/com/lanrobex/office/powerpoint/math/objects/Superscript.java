package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;

/**
 * <m:sSup>: a base with a superscript.
 */
public class Superscript extends MathElem {

	private MathOperator optr;
	private MathOperand arg;
	private MathOperand sup;

	/**
	 * The base comes before the superscript, unlike SubSuperscriptPre, which takes its scripts
	 * first.
	 */
	public Superscript(MathOperator optr, MathOperand arg, MathOperand sup) {
		this.optr = optr;
		this.arg = arg;
		this.sup = sup;
	}

	public MathOperator getOptr() {
		return optr;
	}

	public MathOperand getArg() {
		return arg;
	}

	public MathOperand getSup() {
		return sup;
	}
}
