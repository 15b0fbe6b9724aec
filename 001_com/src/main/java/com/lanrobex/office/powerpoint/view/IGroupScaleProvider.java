package com.lanrobex.office.powerpoint.view;

/**
 * The scale that the groups around a shape apply to it, on each axis.
 */
public interface IGroupScaleProvider {

	/**
	 * 1 means the groups leave that axis unscaled.
	 */
	double getGroupXScale();

	double getGroupYScale();
}
