/*
 * Border box object with eight edge and strike flags, each read from the MathOperator's property
 * map under its own key. Each flag defaults to BooleanProperty.FALSE when its key is absent, and
 * the single MathOperand argument is stored alongside. Every flag getter dereferences optr, so a
 * box built with the no-argument constructor needs setOptr before any flag is read.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.Property;

public class BorderBox extends MathElem {
    private MathOperator optr;
    private MathOperand arg;

    public BorderBox() {
        super();
    }

    public BorderBox(MathOperator optr, MathOperand arg) {
        this.optr = optr;
        this.arg = arg;
    }

    public MathOperator getOptr() {
        return optr;
    }

    /**
     * Example: a map holding only "hideBot" yields FALSE here, since the lookup uses the exact key
     * "hideTop". A value stored under "hideTop" that is not a BooleanProperty throws
     * ClassCastException at the final cast.
     */
    public BooleanProperty HideTopEdge() {
        Property prop = getProperty(optr.getOptrs(), "hideTop");
        if (prop != null) {
            prop = (BooleanProperty) prop;
        } else {
            prop = BooleanProperty.FALSE;
        }
        return (BooleanProperty) prop;
    }

    public BooleanProperty HideBottomEdge() {
        Property prop = getProperty(optr.getOptrs(), "hideBot");
        if (prop != null) {
            prop = (BooleanProperty) prop;
        } else {
            prop = BooleanProperty.FALSE;
        }
        return (BooleanProperty) prop;
    }

    /**
     * Same lookup pattern with key "hideLeft". With the default HashMap, keys match exactly, so an
     * entry under "hideleft" would not be found and FALSE is returned.
     */
    public BooleanProperty HideLeftEdge() {
        Property prop = getProperty(optr.getOptrs(), "hideLeft");
        if (prop != null) {
            prop = (BooleanProperty) prop;
        } else {
            prop = BooleanProperty.FALSE;
        }
        return (BooleanProperty) prop;
    }

    public BooleanProperty HideRightEdge() {
        Property prop = getProperty(optr.getOptrs(), "hideRight");
        if (prop != null) {
            prop = (BooleanProperty) prop;
        } else {
            prop = BooleanProperty.FALSE;
        }
        return (BooleanProperty) prop;
    }

    /**
     * Horizontal strike flag under "strikeH". Null or empty maps also fall through to FALSE,
     * because getProperty returns null for them.
     */
    public BooleanProperty StrikeHorz() {
        Property prop = getProperty(optr.getOptrs(), "strikeH");
        if (prop != null) {
            prop = (BooleanProperty) prop;
        } else {
            prop = BooleanProperty.FALSE;
        }
        return (BooleanProperty) prop;
    }

    public BooleanProperty StrikeVert() {
        Property prop = getProperty(optr.getOptrs(), "strikeV");
        if (prop != null) {
            prop = (BooleanProperty) prop;
        } else {
            prop = BooleanProperty.FALSE;
        }
        return (BooleanProperty) prop;
    }

    /**
     * The two diagonal strikes use separate keys, "strikeBLTR" here and "strikeTLBR" below, and
     * each defaults to FALSE independently of the other.
     */
    public BooleanProperty StrikeBLTR() {
        Property prop = getProperty(optr.getOptrs(), "strikeBLTR");
        if (prop != null) {
            prop = (BooleanProperty) prop;
        } else {
            prop = BooleanProperty.FALSE;
        }
        return (BooleanProperty) prop;
    }

    public BooleanProperty StrikeTLBR() {
        Property prop = getProperty(optr.getOptrs(), "strikeTLBR");
        if (prop != null) {
            prop = (BooleanProperty) prop;
        } else {
            prop = BooleanProperty.FALSE;
        }
        return (BooleanProperty) prop;
    }

    public void setOptr(MathOperator optr) {
        this.optr = optr;
    }

    public MathOperand getArg() {
        return arg;
    }

    public void setArg(MathOperand arg) {
        this.arg = arg;
    }
}
