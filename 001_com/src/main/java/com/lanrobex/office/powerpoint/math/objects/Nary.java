/*
 * Represents an n-ary operator with sub, sup and arg operands, and reads its display settings from
 * optr's property map. Each accessor looks its key up through the inherited getProperty and casts
 * the result. When the key is absent it returns a default: the integral sign for the character,
 * FALSE for the flags, and null for the limit location. optr must be non-null before any accessor
 * is called.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.StringProperty;

/**
 * 
 * 
 * N元运算符
 */
public class Nary extends MathElem {

	private MathOperator optr;

	private MathOperand sub;

	private MathOperand sup;

	private MathOperand arg;

	public Nary() {
	}

	public Nary(MathOperator optr, MathOperand sub, MathOperand sup, MathOperand arg) {
		super();
		this.optr = optr;
		this.sub = sub;
		this.sup = sup;
		this.arg = arg;
	}

	public MathOperator getOptr() {
		return optr;
	}

	public void setOptr(MathOperator optr) {
		this.optr = optr;
	}

	/**
	 * With no chr key the operator defaults to the integral sign, U+222B, so any other operator
	 * character must be stored explicitly.
	 */
	public StringProperty Character() {
		Property prop = getProperty(optr.getOptrs(), "chr");
		if (prop != null) {
			prop = (StringProperty) prop;
		} else {
			prop = StringProperty.create("\u222B");
		}
		return (StringProperty) prop;
	}

	/**
	 * Unlike the other accessors this one has no default: a missing limLoc yields null, and the
	 * else branch only makes that explicit.
	 */
	public EnumProperty LimitLocation() {
		Property prop = getProperty(optr.getOptrs(), "limLoc");
		if (prop != null) {
			prop = (EnumProperty) prop;
		} else {
			prop = null;
		}
		return (EnumProperty) prop;
	}

	/**
	 * This flag and both hide flags return FALSE when their key is missing; a wrong stored type
	 * throws ClassCastException.
	 */
	public BooleanProperty NaryGrow() {
		Property prop = getProperty(optr.getOptrs(), "grow");
		if (prop != null) {
			prop = (BooleanProperty) prop;
		} else {
			prop = BooleanProperty.FALSE;
		}
		return (BooleanProperty) prop;
	}

	public BooleanProperty HideSubscript() {
		Property prop = getProperty(optr.getOptrs(), "subHide");
		if (prop != null) {
			prop = (BooleanProperty) prop;
		} else {
			prop = BooleanProperty.FALSE;
		}
		return (BooleanProperty) prop;
	}

	public BooleanProperty HideSuperscript() {
		Property prop = getProperty(optr.getOptrs(), "supHide");
		if (prop != null) {
			prop = (BooleanProperty) prop;
		} else {
			prop = BooleanProperty.FALSE;
		}
		return (BooleanProperty) prop;
	}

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

	public MathOperand getArg() {
		return arg;
	}

	public void setArg(MathOperand arg) {
		this.arg = arg;
	}

}
