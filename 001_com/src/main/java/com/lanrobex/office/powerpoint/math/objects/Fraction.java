/*
 * Fraction object with a numerator and a denominator MathOperand, plus a MathOperator whose "type"
 * entry selects the fraction type.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.math.objects.ext.FractionType;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.Property;

public class Fraction extends MathElem {
    private MathOperator optr;
    private MathOperand num;
    private MathOperand den;

    public Fraction() {
        super();
    }

    /**
     * Stores both operands as given, without null checks.
     */
    public Fraction(MathOperator optr, MathOperand num, MathOperand den) {
        this.optr = optr;
        this.num = num;
        this.den = den;
    }

    public MathOperator getOptr() {
        return optr;
    }

    public void setOptr(MathOperator optr) {
        this.optr = optr;
    }

    /**
     * Returns the "type" EnumProperty or, when the key is absent or the map is null or empty, one
     * created from FractionType.bar. optr must be non-null, and a non-EnumProperty value throws
     * ClassCastException.
     */
    public EnumProperty FractionType() {
        Property prop = getProperty(optr.getOptrs(), "type");
        if (prop != null) {
            prop = (EnumProperty) prop;
        } else {
            prop = EnumProperty.create(FractionType.bar);
        }
        return (EnumProperty) prop;
    }

    public MathOperand getNum() {
        return num;
    }

    public void setNum(MathOperand num) {
        this.num = num;
    }

    public MathOperand getDen() {
        return den;
    }

    public void setDen(MathOperand den) {
        this.den = den;
    }
}
