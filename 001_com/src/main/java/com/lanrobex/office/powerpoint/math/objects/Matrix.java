/*
 * Models a matrix math object as an operator holding a property map, a list of column-property
 * entries and a list of rows. Each property accessor looks a key up in optr's properties through
 * the inherited getProperty and casts the result. Most accessors substitute a fixed default when
 * the key is absent, while RowSpacing and ColumnGap return null instead. optr must be set before
 * any accessor runs, since each one dereferences it.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.math.objects.ext.VerticalAlignment;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LongProperty;
import com.lanrobex.office.powerpoint.properties.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * 矩阵
 */
public class Matrix extends MathElem {

	/**
	 * Starts empty so addMc works after the no-argument constructor; the setter and the full
	 * constructor replace the list rather than copy it.
	 */
	private List<MatrixColumn> mcs = new ArrayList<MatrixColumn>();

	private List<MatrixRow> args = new ArrayList<MatrixRow>();

	private MathOperator optr;

	public Matrix() {
	}

	/**
	 * Keeps the caller's lists themselves, so later changes made through either reference are seen
	 * by both.
	 */
	public Matrix(MathOperator optr, List<MatrixColumn> mcs, List<MatrixRow> args) {
		super();
		this.optr = optr;
		this.mcs = mcs;
		this.args = args;
	}

	public MathOperator getOptr() {
		return optr;
	}

	public void setOptr(MathOperator optr) {
		this.optr = optr;
	}

	/**
	 * A stored value of another type makes the cast throw ClassCastException rather than fall back
	 * to the center default.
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

	public BooleanProperty HidePlaceholders() {
		Property prop = getProperty(optr.getOptrs(), "plcHide");
		if (prop != null) {
			prop = (BooleanProperty) prop;
		} else {
			prop = BooleanProperty.FALSE;
		}
		return (BooleanProperty) prop;
	}

	public IntProperty RowSpacingRule() {
		Property prop = getProperty(optr.getOptrs(), "rSpRule");
		if (prop != null) {
			prop = (IntProperty) prop;
		} else {
			prop = IntProperty.ZERO;
		}
		return (IntProperty) prop;
	}

	public IntProperty ColumnGapRule() {
		Property prop = getProperty(optr.getOptrs(), "cGpRule");
		if (prop != null) {
			prop = (IntProperty) prop;
		} else {
			prop = IntProperty.ZERO;
		}
		return (IntProperty) prop;
	}

	/**
	 * No default here: an absent rSp key yields null, so callers must check before using the
	 * result.
	 */
	public LongProperty RowSpacing() {
		return (LongProperty) getProperty(optr.getOptrs(), "rSp");
	}

	public LongProperty ColumnSpacing() {
		Property prop = getProperty(optr.getOptrs(), "cSp");
		if (prop != null) {
			prop = (LongProperty) prop;
		} else {
			prop = LongProperty.ZERO;
		}
		return (LongProperty) prop;
	}

	/**
	 * Like RowSpacing, this returns null when cGp is absent, unlike ColumnSpacing, which falls
	 * back to LongProperty.ZERO.
	 */
	public LongProperty ColumnGap() {
		return (LongProperty) getProperty(optr.getOptrs(), "cGp");
	}

	public List<MatrixColumn> getMcs() {
		return mcs;
	}

	public void setMcs(List<MatrixColumn> mcs) {
		this.mcs = mcs;
	}

	public void addMc(MatrixColumn mc) {
		mcs.add(mc);
	}

	public List<MatrixRow> getArgs() {
		return args;
	}

	public void setArgs(List<MatrixRow> args) {
		this.args = args;
	}

	public void addArg(MatrixRow mr) {
		args.add(mr);
	}
}
