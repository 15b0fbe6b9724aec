/*
 * Holds six tile placement settings: alignment, flip mode, horizontal and vertical ratio, and
 * horizontal and vertical offset. They are set once through the constructor and read through
 * getters, with no setters. equals compares all six members, clone builds a new instance from
 * member-wise clones, and toString lists them inside one bracketed line.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.RectangleAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.TileFlipEnum;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

public class TileProperty extends Property {

	private static final long serialVersionUID = -6707801407908061221L;
	private EnumProperty<RectangleAlignment> alignment;
	private EnumProperty<TileFlipEnum> tileFlip;
	private PercentageProperty horizontalRatio;
	private PercentageProperty verticalRatio;
	private WidthProperty horizontalOffset;
	private WidthProperty verticalOffset;

	/**
	 * @param alignment
	 * @param tileFlip
	 * @param horizontalRatio
	 * @param verticalRatio
	 * @param horizontalOffset
	 * @param verticalOffset
	 */
	public TileProperty(EnumProperty<RectangleAlignment> alignment, EnumProperty<TileFlipEnum> tileFlip,
			PercentageProperty horizontalRatio, PercentageProperty verticalRatio, WidthProperty horizontalOffset,
			WidthProperty verticalOffset) {
		// Stores the given objects as they are, without copying or null checks, so this instance
		// shares them with the caller.
		this.alignment = alignment;
		this.tileFlip = tileFlip;
		this.horizontalRatio = horizontalRatio;
		this.verticalRatio = verticalRatio;
		this.horizontalOffset = horizontalOffset;
		this.verticalOffset = verticalOffset;
	}

	@Override
	public boolean equals(Property property) {

		boolean result = false;
		// isInstance returns false for null, so a null argument gives false; instances of
		// subclasses of TileProperty also pass this test.
		if (TileProperty.class.isInstance(property)) {
			TileProperty other = (TileProperty) property;

			// Calls equals directly on this object's members, so each of the six must be non-null
			// here for the comparison to run. The && chain stops at the first unequal pair.
			if (alignment.equals(other.alignment) &&
					tileFlip.equals(other.tileFlip) && horizontalRatio.equals(other.horizontalRatio) &&
					verticalRatio.equals(other.verticalRatio) && horizontalOffset.equals(other.horizontalOffset)
					&& verticalOffset.equals(other.verticalOffset)) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * @return the alignment
	 */
	public EnumProperty<RectangleAlignment> getAlignment() {
		return alignment;
	}

	/**
	 * @return the tileFlip
	 */
	public EnumProperty<TileFlipEnum> getTileFlip() {
		return tileFlip;
	}

	/**
	 * @return the horizontalRatio
	 */
	public PercentageProperty getHorizontalRatio() {
		return horizontalRatio;
	}

	/**
	 * @return the verticalRatio
	 */
	public PercentageProperty getVerticalRatio() {
		return verticalRatio;
	}

	/**
	 * @return the horizontalOffset
	 */
	public WidthProperty getHorizontalOffset() {
		return horizontalOffset;
	}

	/**
	 * @return the verticalOffset
	 */
	public WidthProperty getVerticalOffset() {
		return verticalOffset;
	}

	@Override
	public String toString() {
		return "TileProperty: [alignment=" + alignment
				+ ", tileFlip=" + tileFlip + ", horizontalRatio=" + horizontalRatio
				+ ", verticalRatio=" + verticalRatio + ", horizontalOffset=" + horizontalOffset
				+ ", verticalOffset=" + verticalOffset + "]";
	}

	@Override
	public TileProperty clone() throws CloneNotSupportedException {
		// Each local starts as null, so a null member is carried over as null instead of failing
		// on clone. Non-null members are cloned one by one and passed to the constructor in field
		// order.
		EnumProperty<RectangleAlignment> alignment = null;
		EnumProperty<TileFlipEnum> tileFlip = null;
		PercentageProperty horizontalRatio = null;
		PercentageProperty verticalRatio = null;
		WidthProperty horizontalOffset = null;
		WidthProperty verticalOffset = null;

		if (this.alignment != null) {
			alignment = this.alignment.clone();
		}
		if (this.tileFlip != null) {
			tileFlip = this.tileFlip.clone();
		}
		if (this.horizontalRatio != null) {
			horizontalRatio = this.horizontalRatio.clone();
		}
		if (this.verticalRatio != null) {
			verticalRatio = this.verticalRatio.clone();
		}
		if (this.horizontalOffset != null) {
			horizontalOffset = this.horizontalOffset.clone();
		}
		if (this.verticalOffset != null) {
			verticalOffset = this.verticalOffset.clone();
		}

		return new TileProperty(alignment, tileFlip, horizontalRatio, verticalRatio, horizontalOffset, verticalOffset);
	}

}
