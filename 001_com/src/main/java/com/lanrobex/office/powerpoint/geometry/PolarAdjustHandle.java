package com.lanrobex.office.powerpoint.geometry;

/**
 * Polar adjustHandle.
 *
 */
public class PolarAdjustHandle extends AdjustHandle {

	/**
	 * Every limit is a boxed Double, so null stands for "not set" and no default value applies.
	 */
	private Double refRadial;
	private Double minRadial;
	private Double maxRadial;
	private Double refAngle;
	private Double minAngle;
	private Double maxAngle;

	public PolarAdjustHandle(double x, double y) {
		super(x, y);
		
		
	}

	/**
	 * @param refRadial the refRadial to set
	 */
	public void setRefRadial(double refRadial) {
		this.refRadial = refRadial;
	}

	/**
	 * @param minRadial the minRadial to set
	 */
	public void setMinRadial(double minRadial) {
		this.minRadial = minRadial;
	}

	/**
	 * @param maxRadial the maxRadial to set
	 */
	public void setMaxRadial(double maxRadial) {
		this.maxRadial = maxRadial;
	}

	/**
	 * @param refAngle the refAngle to set
	 */
	public void setRefAngle(double refAngle) {
		this.refAngle = refAngle;
	}

	/**
	 * @param minAngle the minAngle to set
	 */
	public void setMinAngle(double minAngle) {
		this.minAngle = minAngle;
	}

	/**
	 * @param maxAngle the maxAngle to set
	 */
	public void setMaxAngle(double maxAngle) {
		this.maxAngle = maxAngle;
	}
	
	

}
