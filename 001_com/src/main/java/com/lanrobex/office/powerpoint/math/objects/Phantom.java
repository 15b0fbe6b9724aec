/*
 * Wraps one operand in an operator whose properties control how it is shown, with each accessor
 * reading a key from optr's property map through getProperty. Show is the one flag that defaults
 * to TRUE. zeroWid, zeroAsc, zeroDesc and transp all default to FALSE, so a phantom with no
 * properties reads as shown with none of its dimensions zeroed. optr must be set first because
 * every accessor dereferences it.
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
 * 占位符
 */
public class Phantom extends MathElem {

	private MathOperator optr;

	private MathOperand arg;

	public Phantom() {
	}

	public Phantom(MathOperator optr, MathOperand arg) {
		super();
		this.optr = optr;
		this.arg = arg;
	}

	public MathOperator getOptr() {
		return optr;
	}

	public void setOptr(MathOperator optr) {
		this.optr = optr;
	}

	/**
	 * Defaulting to TRUE keeps an unconfigured phantom shown; an explicitly stored FALSE is
	 * returned as is.
	 */
	public BooleanProperty Show() {
		Property prop = getProperty(optr.getOptrs(), "show");
		if (prop != null) {
			prop = (BooleanProperty) prop;
		} else {
			prop = BooleanProperty.TRUE;
		}
		return (BooleanProperty) prop;
	}

	/**
	 * A value under zeroWid that is not a BooleanProperty throws ClassCastException instead of
	 * falling back to FALSE.
	 */
	public BooleanProperty ZeroWidth() {
		Property prop = getProperty(optr.getOptrs(), "zeroWid");
		if (prop != null) {
			prop = (BooleanProperty) prop;
		} else {
			prop = BooleanProperty.FALSE;
		}
		return (BooleanProperty) prop;
	}

	public BooleanProperty ZeroAscent() {
		Property prop = getProperty(optr.getOptrs(), "zeroAsc");
		if (prop != null) {
			prop = (BooleanProperty) prop;
		} else {
			prop = BooleanProperty.FALSE;
		}
		return (BooleanProperty) prop;
	}

	public BooleanProperty ZeroDescent() {
		Property prop = getProperty(optr.getOptrs(), "zeroDesc");
		if (prop != null) {
			prop = (BooleanProperty) prop;
		} else {
			prop = BooleanProperty.FALSE;
		}
		return (BooleanProperty) prop;
	}

	public BooleanProperty Transparent() {
		Property prop = getProperty(optr.getOptrs(), "transp");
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

}
