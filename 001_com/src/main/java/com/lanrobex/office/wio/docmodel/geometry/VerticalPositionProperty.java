/*
 * Describes a vertical position as an alignment, an offset and the reference that the position is
 * measured from. The class has no explicit constructor and no setters, so its fields are filled
 * only by the nested Builder's build(). Any field the Builder never received stays null. clone()
 * passes a clone of each non-null field through a new Builder, and toString prints all three
 * fields.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.VerticalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalRelativePositioning;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

public class VerticalPositionProperty extends Property {
	private static final long serialVersionUID = 6408450378682594669L;
	/**
	 * All three fields start null, because nothing gives them a default.
	 */
	private EnumProperty<VerticalAlignment> align;
	private WidthProperty posOffset;
	private EnumProperty<VerticalRelativePositioning> relativeFrom;
	
	/**
	 * @return the align
	 */
	public EnumProperty<VerticalAlignment> getAlign() {
		return align;
	}

	/**
	 * @return the posOffset
	 */
	public WidthProperty getPosOffset() {
		return posOffset;
	}

	/**
	 * @return the relativeFrom
	 */
	public EnumProperty<VerticalRelativePositioning> getRelativeFrom() {
		return relativeFrom;
	}

	/**
	 * Overloads rather than overrides Object.equals. Each field is null-guarded: an align,
	 * posOffset or relativeFrom that was never set equals only one that was never set either.
	 */
	@Override
	public boolean equals(Property property) {
		boolean result = false;
		if(property instanceof VerticalPositionProperty) {
			final VerticalPositionProperty other = (VerticalPositionProperty)property;
			if((this.align == null ? other.align == null : this.align.equals(other.align)) 
					&& (this.posOffset == null ? other.posOffset == null : this.posOffset.equals(other.posOffset))
					&& (this.relativeFrom == null ? other.relativeFrom == null : this.relativeFrom.equals(other.relativeFrom)))
				result = true;
		}
		return result;
	}
	
	@Override
	public VerticalPositionProperty clone() throws CloneNotSupportedException {
		// This Builder has no defaults, unlike TransformProperty's, so a null field stays null in
		// the copy.
		final Builder builder = new Builder();
		if(this.align != null) builder.setAlign(this.align.clone());
		if(this.posOffset != null) builder.setPosOffset(this.posOffset.clone());
		if(this.relativeFrom != null) builder.setRelativeFrom(this.relativeFrom.clone());
		final VerticalPositionProperty verticalPositionProperty = builder.build();
		return verticalPositionProperty;
	}

	@Override
	public String toString() {
		return "VerticalPositionProperty: [align=" + align + ", posOffset=" + posOffset + ", relativeFrom="
				+ relativeFrom + "]";
	}

	/**
	 * Setters store the given reference, null included, and return this for chaining.
	 */
	public static class Builder {
		private EnumProperty<VerticalAlignment> align;
		private WidthProperty posOffset;
		private EnumProperty<VerticalRelativePositioning> relativeFrom;

		/**
		 * build() gets its instance from this package-private factory, which a Builder subclass in
		 * the same package can override to return a subclass instance.
		 */
		VerticalPositionProperty createVerticalPositionProperty() {
			return new VerticalPositionProperty();
		}

		/**
		 * @param align
		 *            the align to set
		 */
		public Builder setAlign(EnumProperty<VerticalAlignment> align) {
			this.align = align;
			return this;
		}

		/**
		 * @param posOffset
		 *            the posOffset to set
		 */
		public Builder setPosOffset(WidthProperty posOffset) {
			this.posOffset = posOffset;
			return this;
		}

		/**
		 * @param relativeFrom
		 *            the relativeFrom to set
		 */
		public Builder setRelativeFrom(EnumProperty<VerticalRelativePositioning> relativeFrom) {
			this.relativeFrom = relativeFrom;
			return this;
		}

		/**
		 * Copies the three references into a new instance, so two instances built from the same
		 * Builder share the same field objects.
		 */
		public VerticalPositionProperty build() {
			final VerticalPositionProperty verticalPositionProperty = createVerticalPositionProperty();
			verticalPositionProperty.align = this.align;
			verticalPositionProperty.posOffset = this.posOffset;
			verticalPositionProperty.relativeFrom = this.relativeFrom;
			return verticalPositionProperty;
		}

	}
}
