package com.lanrobex.sdk.view.poi.hssf.usermodel;

/** A shape of one kind: 1 line, 2 oval, 3 rectangle, 5 chart, 8 picture, ... */
public class HSSFSimpleShape extends HSSFShape {

	public static final int OBJECT_TYPE_LINE = 1;
	public static final int OBJECT_TYPE_OVAL = 2;
	public static final int OBJECT_TYPE_RECTANGLE = 3;
	public static final int OBJECT_TYPE_CHART = 5;
	public static final int OBJECT_TYPE_PICTURE = 8;

	/**
	 * Stays 0 until setShapeType is called, and 0 is none of the OBJECT_TYPE constants above.
	 */
	private int shapeType;

	public HSSFSimpleShape(HSSFShape parent, HSSFAnchor anchor) {
		super(parent, anchor);
	}

	public int getShapeType() {
		return shapeType;
	}

	public void setShapeType(int shapeType) {
		this.shapeType = shapeType;
	}
}
