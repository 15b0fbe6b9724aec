package com.lanrobex.office.word.rendering;

/**
 * The scale a group gives the shapes in it, along x and y.
 */
public interface IGroupScaleProvider {

	/**
	 * Factors applied to the shapes in the group; 1 leaves them unscaled.
	 */
	double getGroupXScale();

	double getGroupYScale();
}
