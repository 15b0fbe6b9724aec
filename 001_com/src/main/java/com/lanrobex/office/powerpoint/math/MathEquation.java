package com.lanrobex.office.powerpoint.math;

import java.util.ArrayList;
import java.util.List;

/**
 * The equations of a text shape (one per m:oMathPara), in their order.
 */
public class MathEquation {

    private final List<Equation> equationList = new ArrayList<Equation>();

    public void addEquation(Equation equation) {
        equationList.add(equation);
    }

    public List<Equation> getEquationList() {
        // Returns the live list, so a caller's changes change this equation's list.
        return equationList;
    }
}
