/*
 * Groups eight optional layout parts: how text goes around a shape and on which side, four
 * per-side wrap distances, and nested horizontal and vertical position properties. The private
 * fields are set only by the nested Builder's build, which copies its staged references. clone
 * deep-builds a copy through a fresh Builder by cloning each non-null part. equals checks every
 * part through the null-aware equalParts helper.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.TextWrappingSide;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

public class LayoutProperty extends Property {

	private static final long serialVersionUID = -8143806386360231512L;

	/**
	 * A part is null whenever the builder was not given it, so callers of the getters must allow
	 * null.
	 */
	private EnumProperty<ShapeAroundType> aroundType;
	private EnumProperty<TextWrappingSide> textWrappingSide;
	/**
	 * There is one distance per side, each an independent WidthProperty that can be set or left
	 * null on its own.
	 */
	private WidthProperty wrapDistanceTop;
	private WidthProperty wrapDistanceBottom;
	private WidthProperty wrapDistanceLeft;
	private WidthProperty wrapDistanceRight;
	/**
	 * The nested position properties are cloned through their own clone methods when this layout
	 * is cloned.
	 */
	private HorizontalPositionProperty positionH;
	private VerticalPositionProperty positionV;

	public EnumProperty<ShapeAroundType> getAroundType() {
		return aroundType;
	}

	public EnumProperty<TextWrappingSide> getTextWrappingSide() {
		return textWrappingSide;
	}

	public WidthProperty getWrapDistanceTop() {
		return wrapDistanceTop;
	}

	public WidthProperty getWrapDistanceBottom() {
		return wrapDistanceBottom;
	}

	public WidthProperty getWrapDistanceLeft() {
		return wrapDistanceLeft;
	}

	public WidthProperty getWrapDistanceRight() {
		return wrapDistanceRight;
	}

	public HorizontalPositionProperty getPositionH() {
		return positionH;
	}

	public VerticalPositionProperty getPositionV() {
		return positionV;
	}

	@Override
	public boolean equals(Property property) {
		if (property instanceof LayoutProperty) {
			LayoutProperty lp = (LayoutProperty) property;

			// All eight fields are compared with equals on this instance's side. A null field here
			// matches only a null field on the other side.
			return equalParts(aroundType, lp.aroundType)
					&& equalParts(textWrappingSide, lp.textWrappingSide)
					&& equalParts(wrapDistanceTop, lp.wrapDistanceTop)
					&& equalParts(wrapDistanceBottom, lp.wrapDistanceBottom)
					&& equalParts(wrapDistanceLeft, lp.wrapDistanceLeft)
					&& equalParts(wrapDistanceRight, lp.wrapDistanceRight)
					&& equalParts(positionH, lp.positionH)
					&& equalParts(positionV, lp.positionV);
		}
		return false;
	}

	/**
	 * Null matches only null. Because both parameters are typed Property, a.equals(b) binds to the
	 * equals(Property) overload rather than Object.equals.
	 */
	private static boolean equalParts(Property a, Property b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public LayoutProperty clone() throws CloneNotSupportedException {
		// A fresh builder starts with every part null, so any part this layout lacks is also
		// missing from the copy.
		Builder builder = new Builder();
		
		if (aroundType != null) {
			builder.setAroundType(aroundType.clone());
		}
		if (textWrappingSide != null) {
			builder.setTextWrappingSide(textWrappingSide.clone());			
		}
		if (wrapDistanceTop != null) {
			builder.setWrapDistanceTop(wrapDistanceTop.clone());
		}
		if (wrapDistanceBottom != null) {
			builder.setWrapDistanceBottom(wrapDistanceBottom.clone());
		}
		if (wrapDistanceLeft != null) {
			builder.setWrapDistanceLeft(wrapDistanceLeft.clone());
		}
		if (wrapDistanceRight != null) {
			builder.setWrapDistanceRight(wrapDistanceRight.clone());
		}
		if (positionH != null) {
			builder.setPositionH(positionH.clone());
		}
		if (positionV != null) {
			builder.setPositionV(positionV.clone());
		}
		// build assigns all eight staged parts, nulls included, so the copy matches this layout
		// part for part.
		LayoutProperty property = builder.build();
		return property;
	}

	@Override
	public String toString() {
		// Each part prints through its own toString, and string concatenation prints null parts as
		// null.
		return "LayoutProperty: [" + "aroundType=" + aroundType
				+ ", textWrappingSide=" + textWrappingSide
				+ ", wrapDistanceTop=" + wrapDistanceTop
				+ ", wrapDistanceBottom=" + wrapDistanceBottom
				+ ", wrapDistanceLeft=" + wrapDistanceLeft
				+ ", wrapDistanceRight=" + wrapDistanceRight + ", positionH="
				+ positionH + ", positionV=" + positionV + "]";
	}

	/**
	 * Staging object for LayoutProperty. Setters store the reference and return the builder, and a
	 * setter called twice keeps the last value.
	 */
	public static class Builder {
		private EnumProperty<ShapeAroundType> aroundType;
		private EnumProperty<TextWrappingSide> textWrappingSide;
		private WidthProperty wrapDistanceTop;
		private WidthProperty wrapDistanceBottom;
		private WidthProperty wrapDistanceLeft;
		private WidthProperty wrapDistanceRight;
		private HorizontalPositionProperty positionH;
		private VerticalPositionProperty positionV;

		/**
		 * Supplies the empty instance that build fills in.
		 */
		LayoutProperty createLayoutProperty() {
			return new LayoutProperty();
		}

		public Builder setAroundType(EnumProperty<ShapeAroundType> aroundType) {
			this.aroundType = aroundType;
			return this;
		}
		
		public Builder setTextWrappingSide(EnumProperty<TextWrappingSide> textWrappingSide) {
			this.textWrappingSide = textWrappingSide;
			return this;
		}
		
		public Builder setWrapDistanceTop(WidthProperty wrapDistanceTop) {
			this.wrapDistanceTop = wrapDistanceTop;
			return this;
		}
		
		public Builder setWrapDistanceBottom(WidthProperty wrapDistanceBottom) {
			this.wrapDistanceBottom = wrapDistanceBottom;
			return this;
		}
		
		public Builder setWrapDistanceLeft(WidthProperty wrapDistanceLeft) {
			this.wrapDistanceLeft = wrapDistanceLeft;
			return this;
		}
		
		public Builder setWrapDistanceRight(WidthProperty wrapDistanceRight) {
			this.wrapDistanceRight = wrapDistanceRight;
			return this;
		}
		
		public Builder setPositionH(HorizontalPositionProperty positionH) {
			this.positionH = positionH;
			return this;
		}
		
		public Builder setPositionV(VerticalPositionProperty positionV) {
			this.positionV = positionV;
			return this;
		}

		/**
		 * References are copied, not values, so each part object is shared by the builder and by
		 * every layout built from it.
		 */
		public LayoutProperty build() {
			LayoutProperty layout = createLayoutProperty();
			layout.aroundType = aroundType;
			layout.textWrappingSide = textWrappingSide;
			layout.wrapDistanceTop = wrapDistanceTop;
			layout.wrapDistanceBottom = wrapDistanceBottom;
			layout.wrapDistanceLeft = wrapDistanceLeft;
			layout.wrapDistanceRight = wrapDistanceRight;
			layout.positionH = positionH;
			layout.positionV = positionV;

			return layout;
		}
	}
}
