/*
 * Holds the tiling settings of a fill: alignment, flip mode, horizontal and vertical ratios, and
 * horizontal and vertical offsets, each as its own Property object. Values are set once in the
 * constructor and exposed only through getters, with no setters.
 */
package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.properties.ext.RectangleAlignment;
import com.lanrobex.office.powerpoint.properties.ext.TileFlipEnum;

public class TileProperty implements Property {

	public TileProperty(
			EnumProperty<RectangleAlignment> alignment,
			EnumProperty<TileFlipEnum> tileFlip,
			PercentageProperty horizontalRatio,
			PercentageProperty verticalRatio,
			WidthProperty horizontalOffset, WidthProperty verticalOffset) {
		super();
		this.alignment = alignment;
		this.tileFlip = tileFlip;
		this.horizontalRatio = horizontalRatio;
		this.verticalRatio = verticalRatio;
		this.horizontalOffset = horizontalOffset;
		this.verticalOffset = verticalOffset;
	}

	private static final long serialVersionUID = -4692937602969183538L;

	private EnumProperty<RectangleAlignment> alignment;
	
	private EnumProperty<TileFlipEnum> tileFlip;
	
	private PercentageProperty horizontalRatio;
	
	private PercentageProperty verticalRatio;
	
	private WidthProperty horizontalOffset;
	
	private WidthProperty verticalOffset;
	
	
	
	@Override
	public boolean equals(Property property) {
		boolean result = false; 
		// isInstance rejects null and any other Property class, leaving result false.
		if (TileProperty.class.isInstance(property)) {
			TileProperty other = (TileProperty)(property);
			// Each component is compared with ==, not with equals(Property), so two tiles match
			// only when they share the very same component objects. A tile built from freshly
			// created but equal percentages or widths does not match, and a null component matches
			// only null.
			if (alignment == other.alignment &&
					tileFlip == other.tileFlip &&
					horizontalRatio == other.horizontalRatio &&
					verticalRatio == other.verticalRatio &&
					horizontalOffset == other.horizontalOffset &&
					verticalOffset == other.verticalOffset) {
				result = true;
			}
		}
		return result;
	}

	public EnumProperty<RectangleAlignment> getAlignment() {
		return alignment;
	}

	public EnumProperty<TileFlipEnum> getTileFlip() {
		return tileFlip;
	}

	public PercentageProperty getHorizontalRatio() {
		return horizontalRatio;
	}

	public PercentageProperty getVerticalRatio() {
		return verticalRatio;
	}

	public WidthProperty getHorizontalOffset() {
		return horizontalOffset;
	}

	public WidthProperty getVerticalOffset() {
		return verticalOffset;
	}

}
