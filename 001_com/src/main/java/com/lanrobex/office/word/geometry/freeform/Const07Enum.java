package com.lanrobex.office.word.geometry.freeform;

/**
 * The built-in guide names of DrawingML preset geometry (angles such as 3cd4, the shape's edges,
 * centre, and fractions of its width, height and shorter side), each with a leading underscore.
 */
public enum Const07Enum {
	/**
	 * The underscore makes names that start with a digit, such as 3cd4, valid Java identifiers.
	 */
	_3cd4, _3cd8, _5cd8, _7cd8, _b, _cd2, _cd4, _cd8, _h, _hc, _hd2, _hd4, _hd5, _hd6, _hd8, _l, _ls, _r, _ss,
	_ssd2, _ssd4, _ssd6, _ssd8, _t, _vc, _w, _wd2, _wd4, _wd5, _wd6, _wd8, _wd10
}
