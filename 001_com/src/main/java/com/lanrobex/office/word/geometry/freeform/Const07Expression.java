/*
 * Evaluates a named shape constant: angle names give fixed fractions of a full circle, while size
 * names are derived from the width and height read from the map under "w" and "h".
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

public class Const07Expression extends FunctionExpression {

	private Const07Enum name;

	public Const07Expression(final Const07Enum name) {
		this.name = name;
	}

	@Override
	public double compute(final Map<String, Double> map) {
		double result;
		// Both entries must be present, because unboxing a missing one throws NullPointerException
		// before the switch is reached.
		Double wObj = map.get("w");
		Double hObj = map.get("h");
		double w = wObj;
		double h = hObj;
		
		// angle constants are fractions of a full circle in 60000ths of a degree
		switch (name) {
		case _3cd4:
			// Three quarters of 21,600,000 (360 times 60000) is 16,200,000.
			result = 3d * 360d * 60000d / 4d;
			break;
		case _3cd8:
			result = 3d * 360d * 60000d / 8d;
			break;
		case _5cd8:
			result = 5d * 360d * 60000d / 8d;
			break;
		case _7cd8:
			result = 7d * 360d * 60000d / 8d;
			break;
		// _b and _h both give the height, while _l and _t give zero.
		case _b:
			result = h;
			break;
		case _cd2:
			result = 360d * 60000d / 2d;
			break;
		case _cd4:
			result = 360d * 60000d / 4d;
			break;
		case _cd8:
			result = 360d * 60000d / 8d;
			break;
		case _h:
			result = h;
			break;
		case _hc:
			result = w / 2d;
			break;
		case _hd2:
			result = h / 2d;
			break;
		case _hd4:
			result = h / 4d;
			break;
		case _hd5:
			result = h / 5d;
			break;
		case _hd6:
			result = h / 6d;
			break;
		case _hd8:
			result = h / 8d;
			break;
		case _l:
			result = 0;
			break;
		// With w=200 and h=100, _ls gives 200, _ss gives 100 and _ssd4 gives 25.
		case _ls:
			result = Math.max(w, h);
			break;
		case _r:
			result = w;
			break;
		case _ss:
			result = Math.min(w, h);
			break;
		case _ssd2:
			result = Math.min(w, h) / 2d;
			break;
		case _ssd4:
			result = Math.min(w, h) / 4d;
			break;
		case _ssd6:
			result = Math.min(w, h) / 6d;
			break;
		case _ssd8:
			result = Math.min(w, h) / 8d;
			break;
		case _t:
			result = 0;
			break;
		case _vc:
			result = h / 2d;
			break;
		case _w:
			result = w;
			break;
		case _wd2:
			result = w / 2d;
			break;
		case _wd4:
			result = w / 4d;
			break;
		case _wd5:
			result = w / 5d;
			break;
		case _wd6:
			result = w / 6d;
			break;
		case _wd8:
			result = w / 8d;
			break;
		case _wd10:
			result = w / 10d;
			break;
		// Reached by any enum constant not listed above; a null name throws NullPointerException
		// at the switch instead.
		default:
			throw new IllegalStateException("ERROR : " + name);
		}
		return result;
	}

	@Override
	public String toString() {
		return String.valueOf(name);
	}

	/**
	 * The clone reuses the same enum constant.
	 */
	@Override
	public Const07Expression clone() throws CloneNotSupportedException {
		return new Const07Expression(name);
	}
}
