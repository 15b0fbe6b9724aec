/*
 * Holds a horizontal placement as three optional parts: an alignment, an offset width, and the
 * reference the position is measured from. Only the nested Builder's build sets these private
 * fields, by copying its staged references into a new instance. clone rebuilds through a fresh
 * Builder from each non-null part's own clone. equals compares the parts pairwise, with null
 * matching only null.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalRelativePositioning;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

public class HorizontalPositionProperty extends Property {

	private static final long serialVersionUID = -679925455462068488L;

	/**
	 * Any of the three parts may be null, and the getters return them as stored, with no default.
	 */
	private EnumProperty<HorizontalAlignment> align;
	private WidthProperty posOffset;
	private EnumProperty<HorizontalRelativePositioning> relativeFrom;

	public EnumProperty<HorizontalAlignment> getAlign() {
		return align;
	}

	public WidthProperty getPosOffset() {
		return posOffset;
	}
	
	public EnumProperty<HorizontalRelativePositioning> getRelativeFrom() {
		return relativeFrom;
	}

	@Override
	public boolean equals(Property property) {
		if (property instanceof HorizontalPositionProperty) {
			HorizontalPositionProperty p = (HorizontalPositionProperty) property;
			// A null field equals only a null field, since clone and build allow nulls.
			return (align == null ? p.align == null : align.equals(p.align))
					&& (posOffset == null ? p.posOffset == null : posOffset.equals(p.posOffset))
					&& (relativeFrom == null ? p.relativeFrom == null : relativeFrom.equals(p.relativeFrom));
		}
		return false;
	}
	
	@Override
	public HorizontalPositionProperty clone() throws CloneNotSupportedException {
		// Non-null parts are cloned one by one. Null parts stay unset in the new builder and
		// therefore come out null in the copy.
		Builder builder = new Builder();
		if (align != null) {
			builder.setAlign(align.clone());
		}
		if (posOffset != null) {
			builder.setPosOffset(posOffset.clone());
		}
		if (relativeFrom != null) {
			builder.setRelativeFrom(relativeFrom.clone());			
		}
		HorizontalPositionProperty property = builder.build();
		return property;
	}
	
	@Override
	public String toString() {
		return "HorizontalPositionProperty: [align=" + align + ", posOffset=" + posOffset + ", relativeFrom=" + relativeFrom + "]";
	}

	/**
	 * Setters only store a reference and return the builder, so calls can be chained in any order.
	 * Each build call yields a new property that shares the same part objects as earlier builds.
	 */
	public static class Builder {
		private EnumProperty<HorizontalAlignment> align;
		private WidthProperty posOffset;
		private EnumProperty<HorizontalRelativePositioning> relativeFrom;

		/**
		 * Supplies the empty instance that build fills in.
		 */
		HorizontalPositionProperty createHorizontalPositionProperty() {
			return new HorizontalPositionProperty();
		}

		public Builder setAlign(EnumProperty<HorizontalAlignment> align) {
			this.align = align;
			return this;
		}

		public Builder setPosOffset(WidthProperty posOffset) {
			this.posOffset = posOffset;
			return this;
		}

		public Builder setRelativeFrom(EnumProperty<HorizontalRelativePositioning> relativeFrom) {
			this.relativeFrom = relativeFrom;
			return this;
		}

		/**
		 * Assigns the staged parts directly, with no copy and no null check, so an object passed
		 * to a setter becomes part of the built property.
		 */
		public HorizontalPositionProperty build() {
			HorizontalPositionProperty posProp = createHorizontalPositionProperty();
			posProp.align = align;
			posProp.posOffset = posOffset;
			posProp.relativeFrom = relativeFrom;
			return posProp;
		}
	}
}
