/*
 * Delimiter object holding a MathOperator of named properties and an ordered list of MathOperand
 * arguments. Its begin, separator and end characters, grow flag and shape are each read from the
 * operator's map, with a fixed fallback when the key is absent. Arguments are appended with
 * addArg, or the whole list is replaced by setArgs.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.math.objects.ext.ShapeDelimiters;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.StringProperty;

import java.util.ArrayList;
import java.util.List;

public class Delimiter extends MathElem {
    private MathOperator optr;
    private List<MathOperand> args = new ArrayList<MathOperand>();

    public Delimiter() {
        super();
    }

    /**
     * Keeps the caller's list, so addArg appends to it, and a null list makes addArg throw
     * NullPointerException.
     */
    public Delimiter(MathOperator optr, List<MathOperand> args) {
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
     * Falls back to "(" when "begChr" is absent. Together with the defaults below, an empty map
     * gives begin "(", separator "|" and end ")".
     */
    public StringProperty BeginCharacter() {
        Property prop = getProperty(optr.getOptrs(), "begChr");
        if (prop != null) {
            prop = (StringProperty) prop;
        } else {
            prop = StringProperty.create("(");
        }
        return (StringProperty) prop;
    }

    public StringProperty SeparatorCharacter() {
        Property prop = getProperty(optr.getOptrs(), "sepChr");
        if (prop != null) {
            prop = (StringProperty) prop;
        } else {
            prop = StringProperty.create("|");
        }
        return (StringProperty) prop;
    }

    public StringProperty EndCharacter() {
        Property prop = getProperty(optr.getOptrs(), "endChr");
        if (prop != null) {
            prop = (StringProperty) prop;
        } else {
            prop = StringProperty.create(")");
        }
        return (StringProperty) prop;
    }

    /**
     * Reads "grow", defaulting to FALSE; like every property getter here, it requires optr to be
     * set.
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

    /**
     * Returns the "shp" EnumProperty, or one created from ShapeDelimiters.centered. A
     * non-EnumProperty value under "shp" fails the cast.
     */
    public EnumProperty ShapeDelimiters() {
        Property prop = getProperty(optr.getOptrs(), "shp");
        if (prop != null) {
            prop = (EnumProperty) prop;
        } else {
            prop = EnumProperty.create(ShapeDelimiters.centered);
        }
        return (EnumProperty) prop;
    }

    public List<MathOperand> getArgs() {
        return args;
    }

    public void setArgs(List<MathOperand> args) {
        this.args = args;
    }

    public void addArg(MathOperand arg) {
        this.args.add(arg);
    }
}
