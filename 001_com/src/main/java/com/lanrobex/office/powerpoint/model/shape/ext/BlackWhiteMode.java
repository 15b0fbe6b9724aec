package com.lanrobex.office.powerpoint.model.shape.ext;

/**
 * How a shape is shown in black and white (bwMode).
 */
public enum BlackWhiteMode {
	/**
	 * Names differ from the file's bwMode values, so valueOf on the attribute text fails.
	 */
	Automatic, Color, Gray, LightGray, InverseGray, GrayAndWhite, BlackAndGray, BlackAndWhite, Black, White, Hidden
}
