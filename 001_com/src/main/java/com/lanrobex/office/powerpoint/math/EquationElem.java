/*
 * Groups MathElem items in insertion order; this is the level below Equation's list of
 * EquationElem.
 */
package com.lanrobex.office.powerpoint.math;

import java.util.ArrayList;
import java.util.List;

public class EquationElem {
    private List<MathElem> mathElemList = new ArrayList<MathElem>();

    public EquationElem() {
        super();
    }

    /**
     * Stores the given list as is, so addMathElem appends to it, and a null list makes that call
     * throw NullPointerException.
     */
    public EquationElem(List<MathElem> mathElemList) {
        this.mathElemList = mathElemList;
    }

    public List<MathElem> getMathElemList() {
        return mathElemList;
    }

    public void setMathElemList(List<MathElem> mathElemList) {
        this.mathElemList = mathElemList;
    }

    public void addMathElem(MathElem mathElem) {
        this.mathElemList.add(mathElem);
    }
}
