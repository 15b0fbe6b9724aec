/*
 * Holds one equation as an ordered list of EquationElem items plus a justification stored as an
 * EnumProperty. Items are appended one at a time with addEquationElem, or the whole list is
 * swapped through setEquationElemList.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.properties.EnumProperty;

import java.util.ArrayList;
import java.util.List;

public class Equation {
    private EnumProperty jc;
    private List<EquationElem> equationElemList = new ArrayList<EquationElem>();

    public Equation() {
        super();
    }

    /**
     * Keeps the caller's list itself, so later addEquationElem calls write into that list, and a
     * null list makes them throw NullPointerException.
     */
    public Equation(EnumProperty jc, List<EquationElem> equationElemList) {
        this.jc = jc;
        this.equationElemList = equationElemList;
    }

    public EnumProperty Justification() {
        return jc;
    }

    public void Justification(EnumProperty jc) {
        this.jc = jc;
    }

    public List<EquationElem> getEquationElemList() {
        return equationElemList;
    }

    public void setEquationElemList(List<EquationElem> equationElemList) {
        this.equationElemList = equationElemList;
    }

    public void addEquationElem(EquationElem equationElem) {
        this.equationElemList.add(equationElem);
    }
}
