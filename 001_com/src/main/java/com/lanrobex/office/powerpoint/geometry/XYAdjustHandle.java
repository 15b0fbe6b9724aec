package com.lanrobex.office.powerpoint.geometry;

/**
 * An adjust handle that moves along x and y: the adjust values it sets and their ranges.
 */
public class XYAdjustHandle extends AdjustHandle {

	/**
	 * Boxed so that null can mean not given; each is set only by its own setter and never cleared.
	 */
	private Double refX;
	private Double minX;
	private Double maxX;
	private Double refY;
	private Double minY;
	private Double maxY;

	public XYAdjustHandle(double x, double y) {
		super(x, y);
	}

	public void setRefX(double refX) {
		this.refX = refX;
	}

	public void setMinX(double minX) {
		this.minX = minX;
	}

	public void setMaxX(double maxX) {
		this.maxX = maxX;
	}

	public void setRefY(double refY) {
		this.refY = refY;
	}

	public void setMinY(double minY) {
		this.minY = minY;
	}

	public void setMaxY(double maxY) {
		this.maxY = maxY;
	}
}
