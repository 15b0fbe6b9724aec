/*
 * Holds a base operand with a sub and a sup operand, plus an operator whose property map supplies
 * the alnScr flag. Both constructors call super. The four-argument constructor takes arg first,
 * then sub, then sup, which differs from Nary's order of sub, sup, arg.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.Property;

/**
 * <a:math> 数据元素-上下标对象
 */
public class SubSuperscript extends MathElem {

	private MathOperator optr;

	private MathOperand arg;

	private MathOperand sub;

	private MathOperand sup;

	public SubSuperscript() {
		super();
	}

	public SubSuperscript(MathOperator optr, MathOperand arg, MathOperand sub, MathOperand sup) {
		super();
		this.optr = optr;
		this.arg = arg;
		this.sub = sub;
		this.sup = sup;
	}

	public MathOperator getOptr() {
		return optr;
	}

	public void setOptr(MathOperator optr) {
		this.optr = optr;
	}

	/**
	 * 表示与基本字符对齐
	 */
	public BooleanProperty AlignScripts() {
		// An absent alnScr gives FALSE; optr must be set before this call because it is
		// dereferenced directly.
		Property prop = getProperty(optr.getOptrs(), "alnScr");
		if (prop != null) {
			prop = (BooleanProperty) prop;
		} else {
			prop = BooleanProperty.FALSE;
		}
		return (BooleanProperty) prop;
	}

	public MathOperand getArg() {
		return arg;
	}

	public void setArg(MathOperand arg) {
		this.arg = arg;
	}

	/**
	 * The setters only store references, and nothing checks that sub or sup is non-null.
	 */
	public MathOperand getSub() {
		return sub;
	}

	public void setSub(MathOperand sub) {
		this.sub = sub;
	}

	public MathOperand getSup() {
		return sup;
	}

	public void setSup(MathOperand sup) {
		this.sup = sup;
	}
}
