package com.lanrobex.office.powerpoint.properties.ext;

/**
 * The colour transforms of DrawingML (a:tint, a:shade, a:lumMod ...) that a colour record carries.
 */
public enum ColorTransformEnum {
	/**
	 * Offset values add to a component, Modulation values scale it, and the plain ones set it.
	 */
	Tint, Shade, Complement, Inverse, Gray, Alpha, AlphaOffset, AlphaModulation, Hue, HueOffset, HueModulation,
	Saturation, SaturationOffset, SaturationModulation, Luminance, LuminanceOffset, LuminanceModulation, Red,
	RedOffset, RedModulation, Green, GreenOffset, GreenModulation, Blue, BlueOffset, BlueModulation, Gamma,
	InverseGamma
}
