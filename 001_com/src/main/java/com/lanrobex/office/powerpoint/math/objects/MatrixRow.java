/*
 * Holds one matrix row as an ordered list of operands plus an operator; no properties are read
 * from that operator here.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;

import java.util.ArrayList;
import java.util.List;

/**
 * 矩阵的行
 */
public class MatrixRow extends MathElem {

	/**
	 * Starts empty so addRowArg works after the no-argument constructor; the two-argument
	 * constructor and the setter keep the caller's list rather than a copy.
	 */
	private List<MathOperand> rowArgs = new ArrayList<MathOperand>();

	private MathOperator optr;

	public MatrixRow() {
	}

	public MatrixRow(MathOperator optr, List<MathOperand> rowArgs) {
		super();
		this.optr = optr;
		this.rowArgs = rowArgs;
	}

	public List<MathOperand> getRowArgs() {
		return rowArgs;
	}

	public void setRowArgs(List<MathOperand> rowArgs) {
		this.rowArgs = rowArgs;
	}

	public void addRowArg(MathOperand rowArg) {
		rowArgs.add(rowArg);
	}

	public MathOperator getOptr() {
		return optr;
	}

	public void setOptr(MathOperator optr) {
		this.optr = optr;
	}
}
