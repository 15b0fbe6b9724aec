/*
 * Models a root with a degree operand deg and an operand arg, and reads one flag, degHide, from
 * optr's property map through getProperty.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.Property;

/**
 * 
 * 
 * 开方
 */
public class Radical extends MathElem {

	private MathOperator optr;

	private MathOperand deg;

	private MathOperand arg;

	public Radical() {
	}

	public Radical(MathOperator optr, MathOperand deg, MathOperand arg) {
		super();
		this.optr = optr;
		this.deg = deg;
		this.arg = arg;
	}

	public MathOperator getOptr() {
		return optr;
	}

	public void setOptr(MathOperator optr) {
		this.optr = optr;
	}

	/**
	 * A missing degHide yields FALSE, so the degree counts as shown unless the flag is stored;
	 * optr must be non-null here.
	 */
	public BooleanProperty HideDegree() {
		Property prop = getProperty(optr.getOptrs(), "degHide");
		if (prop != null) {
			prop = (BooleanProperty) prop;
		} else {
			prop = BooleanProperty.FALSE;
		}
		return (BooleanProperty) prop;
	}

	/**
	 * deg is stored independently of HideDegree; the getter returns whatever was set, including
	 * null.
	 */
	public MathOperand getDeg() {
		return deg;
	}

	public void setDeg(MathOperand deg) {
		this.deg = deg;
	}

	public MathOperand getArg() {
		return arg;
	}

	public void setArg(MathOperand arg) {
		this.arg = arg;
	}

}
