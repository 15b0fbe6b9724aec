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
	public void setRefRadial(Double refRadial) {
		this.refRadial = refRadial;
	}

	/**
	 * @param minRadial the minRadial to set
	 */
	public void setMinRadial(Double minRadial) {
		this.minRadial = minRadial;
	}

	/**
	 * @param maxRadial the maxRadial to set
	 */
	public void setMaxRadial(Double maxRadial) {
		this.maxRadial = maxRadial;
	}

	/**
	 * @param refAngle the refAngle to set
	 */
	public void setRefAngle(Double refAngle) {
		this.refAngle = refAngle;
	}

	/**
	 * @param minAngle the minAngle to set
	 */
	public void setMinAngle(Double minAngle) {
		this.minAngle = minAngle;
	}

	/**
	 * @param maxAngle the maxAngle to set
	 */
	public void setMaxAngle(Double maxAngle) {
		this.maxAngle = maxAngle;
	}
	
	

}
