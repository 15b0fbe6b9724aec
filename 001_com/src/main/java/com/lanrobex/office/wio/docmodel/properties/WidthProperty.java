/*
 * Length value tagged with one of six unit types, checked in the constructor to lie between NIL
 * and AUTO. create() hands back shared instances for AUTO widths and for a zero PROMILS width, so
 * those compare by identity with AUTO_WIDTH and DEFAULT_WIDTH. getValue(int) converts between
 * TWIPS, EMUS and POINT.
 */
package com.lanrobex.office.wio.docmodel.properties;

import com.lanrobex.office.wio.docmodel.geometry.FollowTextProperty;

import junit.framework.Assert;

public class WidthProperty extends Property implements FollowTextProperty {
	public final static int NIL = 0;
	public final static int PROMILS = 1;
	public final static int TWIPS = 2;
	public final static int EMUS = 3;
	public final static int POINT = 4;
	public final static int AUTO = 5;

	private static final long serialVersionUID = 1134289799024714919L;

	public static final WidthProperty AUTO_WIDTH = new WidthProperty(AUTO, 0);
	public static final WidthProperty DEFAULT_WIDTH = new WidthProperty(PROMILS, 0);
	public static final WidthProperty NIL_WIDTH = new WidthProperty(NIL, 0);
	public static final WidthProperty ZERO_EMU = new WidthProperty(EMUS, 0);

	public static WidthProperty create(final int type, final long value) {
		// Every AUTO width maps to AUTO_WIDTH, whose value is 0, so create(AUTO, 500) loses the
		// 500.
		return (type == AUTO) ? AUTO_WIDTH : (type == PROMILS && value == 0) ? DEFAULT_WIDTH
				: new WidthProperty(type, value);
	}

	private int type;
	private long value;

	public WidthProperty(int type, long value) {
		Assert.assertTrue(type >= 0);
		Assert.assertTrue(type <= AUTO);
		this.type = type;
		this.value = value;
	}

	public final int getType() {
		return this.type;
	}

	public final long getValue() {
		return this.value;
	}

	/**
	 * Returns the stored value unchanged when the units match or when the pair has no case here,
	 * for example PROMILS asked as TWIPS. 12700 EMUs give 20 twips, and 20 twips give 12700 EMUs.
	 * A POINT value of 100 gives 20 twips or 12700 EMUs.
	 */
	public final double getValue(final int type) {
		if (this.type == type) {
			return (double) this.value;
		}
		if (TWIPS == type) {
			switch (this.type) {
			case EMUS:
				return (this.value / 12700.) * 20;
			case POINT:
				return (this.value) * 20. / 100;
			}
		}
		else if (EMUS == type) {
			switch (this.type) {
			case TWIPS:
				return this.value * 127. * 100. / 20.;
			case POINT:
				return this.value * 127;
			}
		}
		else if (POINT == type) {
			switch (this.type) {
			case TWIPS:
				return this.value / 20.;
			case EMUS:
				return this.value / 127.;
			}
		}
		return this.value;
	}

	@Override
	public boolean equals(final Property obj) {
		boolean eq = false;
		if (obj instanceof WidthProperty) {
			final WidthProperty other = (WidthProperty) obj;
			eq = (this.type == other.type) && (this.value == other.value);
		}
		return eq;
	}

	@Override
	public String toString() {
		switch (this.type) {
		case NIL:
			return "Width: NIL value " + this.value;
		case PROMILS:
			return "Width: PROMILS value " + this.value;
		case TWIPS:
			// The centimetre figure converts twips to EMUs and divides by 360000 EMUs per
			// centimetre, so 567 twips shows about 1.0 cm.
			return "Width: TWIPS value " + this.value + " CM: " + this.value * 127. * 100. / 20. / 360000.;
		case EMUS:
			return "Width: EMUS value " + this.value + "CM: " + this.value / 360000.;
		case POINT:
			return "Width: POINT value " + this.value;
		case AUTO:
			return "Width: AUTO value " + this.value;
		}

		throw new IllegalStateException("Illegal value type " + type);
	}

	@Override
	public boolean isFollowText() {
		return this.type == AUTO;
	}

	@Override
	public WidthProperty clone() throws CloneNotSupportedException {
		WidthProperty widthProperty = WidthProperty.create(type, value);
		return widthProperty;
	}

}
