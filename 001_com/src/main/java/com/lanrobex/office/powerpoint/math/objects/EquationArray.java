/*
 * Equation array object made of a MathOperator of named properties plus an ordered list of
 * MathOperand arguments. Its getters read the base justification, two distribution flags, a row
 * spacing rule and a row spacing value from the operator's map. Each of them except RowSpacing
 * supplies a default when its key is absent.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.math.objects.ext.VerticalAlignment;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LongProperty;
import com.lanrobex.office.powerpoint.properties.Property;

import java.util.ArrayList;
import java.util.List;

public class EquationArray extends MathElem {
    private MathOperator optr;
    private List<MathOperand> args = new ArrayList<MathOperand>();

    public EquationArray() {
        super();
    }

    public EquationArray(MathOperator optr, List<MathOperand> args) {
        this.optr = optr;
        this.args = args;
    }

    public MathOperator getOptr() {
        return optr;
    }

    public void setOptr(MathOperator optr) {
        this.optr = optr;
    }

    /**
     * Defaults to an EnumProperty created from VerticalAlignment.center when "baseJc" is absent.
     */
    public EnumProperty BaseJc() {
        Property prop = getProperty(optr.getOptrs(), "baseJc");
        if (prop != null) {
            prop = (EnumProperty) prop;
        } else {
            prop = EnumProperty.create(VerticalAlignment.center);
        }
        return (EnumProperty) prop;
    }

    /**
     * Both distribution flags default to FALSE, so an empty map gives FALSE for both maxDist and
     * objDist.
     */
    public BooleanProperty MaxDistribution() {
        Property prop = getProperty(optr.getOptrs(), "maxDist");
        if (prop != null) {
            prop = (BooleanProperty) prop;
        } else {
            prop = BooleanProperty.FALSE;
        }
        return (BooleanProperty) prop;
    }

    public BooleanProperty ObjDistribution() {
        Property prop = getProperty(optr.getOptrs(), "objDist");
        if (prop != null) {
            prop = (BooleanProperty) prop;
        } else {
            prop = BooleanProperty.FALSE;
        }
        return (BooleanProperty) prop;
    }

    /**
     * Falls back to IntProperty.create(0) when "rSpRule" is absent; a value of another type under
     * that key throws ClassCastException.
     */
    public IntProperty RowSpacingRule() {
        Property prop = getProperty(optr.getOptrs(), "rSpRule");
        if (prop != null) {
            prop = (IntProperty) prop;
        } else {
            prop = IntProperty.create(0);
        }
        return (IntProperty) prop;
    }

    /**
     * Has no fallback: it returns null when "rSp" is absent, so a caller using it alongside
     * RowSpacingRule must handle null.
     */
    public LongProperty RowSpacing() {
        LongProperty prop = (LongProperty) getProperty(optr.getOptrs(), "rSp");
        return prop;
    }

    public List<MathOperand> getArgs() {
        return args;
    }

    public void setArgs(List<MathOperand> args) {
        this.args = args;
    }

    /**
     * Appends to whatever list the constructor or setArgs supplied.
     */
    public void addArg(MathOperand arg) {
        this.args.add(arg);
    }
}
