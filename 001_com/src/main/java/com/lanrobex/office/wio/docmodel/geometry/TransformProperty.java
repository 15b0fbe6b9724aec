/*
 * Holds a shape's geometric transform: rotation, horizontal and vertical flip, offset and size,
 * child offset and size, plus a wrap-around type and a wrap setting. A new instance starts at zero
 * rotation, no flip and ZERO_EMU for all eight offset and size fields, while aroundType and
 * shapeWrap start null. After construction, rotation, the flips, width and height can change
 * through the update methods. Every other field is set only by the nested Builder, whose build()
 * writes its references into a fresh instance. clone() passes a clone of each non-null field
 * through a Builder, and equals compares all thirteen fields.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

public class TransformProperty extends Property {
	private static final long serialVersionUID = -7408531327430995439L;
	private DegreeProperty rotation;
	private BooleanProperty horizontalFlip;
	private BooleanProperty verticalFlip;
	private WidthProperty offsetX;
	private WidthProperty offsetY;
	private WidthProperty width;
	private WidthProperty height;
	private WidthProperty childOffsetX;
	private WidthProperty childOffsetY;
	private WidthProperty childWidth;
	private WidthProperty childHeight;
	/**
	 * aroundType and shapeWrap are the only fields that initDefault leaves null, and only
	 * Builder.build() ever assigns them.
	 */
	private EnumProperty<ShapeAroundType> aroundType;
	private WrapProperty shapeWrap;


	/**
	 * Gives the same result as the protected constructor and is the public way to get a default
	 * transform without a Builder.
	 */
	public static TransformProperty createDefault() {
		return new TransformProperty();
	}

	/**
	 * Outside the package and subclasses, instances come from createDefault or the Builder.
	 * build() also calls this constructor and then overwrites every field, so these defaults do
	 * not survive into a built instance.
	 */
	protected TransformProperty() {
		initDefault();
	}
	
	private void initDefault() {
		rotation = new DegreeProperty(0);
		// The flip and size defaults reuse the BooleanProperty.FALSE and WidthProperty.ZERO_EMU
		// instances rather than new objects, while rotation gets its own DegreeProperty.
		horizontalFlip = BooleanProperty.FALSE;
		verticalFlip = BooleanProperty.FALSE;
		offsetX = WidthProperty.ZERO_EMU;
		offsetY = WidthProperty.ZERO_EMU;
		width = WidthProperty.ZERO_EMU;
		height = WidthProperty.ZERO_EMU;
		childOffsetX = WidthProperty.ZERO_EMU;
		childOffsetY = WidthProperty.ZERO_EMU;
		childWidth = WidthProperty.ZERO_EMU;
		childHeight = WidthProperty.ZERO_EMU;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void updateWidth(WidthProperty width) {
		// Stores the reference as given, with no copy and no null check, and the instance changes
		// in place.
		this.width = width;
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void updateHeight(WidthProperty height) {
		this.height = height;
	}
	
	/**
	 * @param rotation the rotation to set
	 */
	public void updateRotation(DegreeProperty rotation) {
		// Rotation must stay non-null, because hasTransformAction and equals call methods on it
		// directly.
		this.rotation = rotation;
	}

	/**
	 * @param horizontalFlip the horizontalFlip to set
	 */
	public void updateHorizontalFlip(BooleanProperty horizontalFlip) {
		this.horizontalFlip = horizontalFlip;
	}

	/**
	 * @param verticalFlip the verticalFlip to set
	 */
	public void updateVerticalFlip(BooleanProperty verticalFlip) {
		this.verticalFlip = verticalFlip;
	}

	/**
	 * @return the rotation
	 */
	public DegreeProperty getRotation() {
		return rotation;
	}

	/**
	 * @return the horizontalFlip
	 */
	public BooleanProperty getHorizontalFlip() {
		return horizontalFlip;
	}

	/**
	 * @return the verticalFlip
	 */
	public BooleanProperty getVerticalFlip() {
		return verticalFlip;
	}

	/**
	 * @return the offsetX
	 */
	public WidthProperty getOffsetX() {
		return offsetX;
	}

	/**
	 * @return the offsetY
	 */
	public WidthProperty getOffsetY() {
		return offsetY;
	}

	/**
	 * @return the width
	 */
	public WidthProperty getWidth() {
		return width;
	}

	/**
	 * @return the height
	 */
	public WidthProperty getHeight() {
		return height;
	}

	/**
	 * @return the childOffsetX
	 */
	public WidthProperty getChildOffsetX() {
		return childOffsetX;
	}

	/**
	 * @return the childOffsetY
	 */
	public WidthProperty getChildOffsetY() {
		return childOffsetY;
	}

	/**
	 * @return the childWidth
	 */
	public WidthProperty getChildWidth() {
		return childWidth;
	}

	/**
	 * @return the childHeight
	 */
	public WidthProperty getChildHeight() {
		return childHeight;
	}

	/**
	 * @return the aroundType
	 */
	public EnumProperty<ShapeAroundType> getAroundType() {
		return aroundType;
	}

	/**
	 * @return the shapeWrap
	 */
	public WrapProperty getShapeWrap() {
		return shapeWrap;
	}

	public boolean hasTransformAction() {
		// True when the shape is rotated or flipped, with offsets and size ignored. For example,
		// rotation 0 with both flips false gives false, while rotation 0 with verticalFlip true
		// gives true.
		return rotation.getValue() != 0 || horizontalFlip.getBooleanValue()
				|| verticalFlip.getBooleanValue();
	}

	@Override
	public String toString() {
		// String concatenation prints a null aroundType or shapeWrap as "null".
		return "TransformProperty: [rotation=" + rotation + ", horizontalFlip=" + horizontalFlip + ", verticalFlip="
				+ verticalFlip + ", offsetX=" + offsetX + ", offsetY=" + offsetY + ", width=" + width + ", height="
				+ height + ", childOffsetX=" + childOffsetX + ", childOffsetY=" + childOffsetY + ", childWidth="
				+ childWidth + ", childHeight=" + childHeight + ", aroundType=" + aroundType + ", shapeWrap="
				+ shapeWrap + "]";
	}

	/**
	 * Compares values through each field's own equals. The eleven fields that have defaults are
	 * dereferenced directly, so they must be non-null on this side.
	 */
	@Override
	public boolean equals(Property property) {
		boolean result = false;
		// A null argument or any other Property subtype fails instanceof, so the result stays
		// false.
		if(property instanceof TransformProperty) {
			final TransformProperty other = (TransformProperty)property;
			// aroundType and shapeWrap are not set by default and may be null
			if(this.rotation.equals(other.rotation) 
					&& this.horizontalFlip.equals(other.horizontalFlip)
					&& this.verticalFlip.equals(other.verticalFlip)
					&& this.offsetX.equals(other.offsetX)
					&& this.offsetY.equals(other.offsetY)
					&& this.width.equals(other.width)
					&& this.height.equals(other.height)
					&& this.childOffsetX.equals(other.childOffsetX)
					&& this.childOffsetY.equals(other.childOffsetY)
					&& this.childWidth.equals(other.childWidth)
					&& this.childHeight.equals(other.childHeight)
					&& (this.aroundType == null ? other.aroundType == null : this.aroundType.equals(other.aroundType))
					&& (this.shapeWrap == null ? other.shapeWrap == null : this.shapeWrap.equals(other.shapeWrap))
					)
				result = true;
		}
		return result;
	}
	
	@Override
	public TransformProperty clone() throws CloneNotSupportedException {
		// Because the copy starts from a fresh Builder, a field that is null here keeps the
		// Builder default in the copy. A null offsetX becomes ZERO_EMU and a null rotation becomes
		// a zero DegreeProperty, while a null aroundType or shapeWrap stays null because the
		// Builder has no default for them.
		final Builder builder = new Builder();
		if(this.rotation!=null) builder.setRotaion(this.rotation.clone());
		if(this.horizontalFlip != null) builder.setHorizontalFlip(this.horizontalFlip.clone());
		if(this.verticalFlip != null) builder.setVerticalFlip(this.verticalFlip.clone());
		if(this.offsetX != null) builder.setOffsetX(this.offsetX.clone());
		if(this.offsetY != null) builder.setOffsetY(this.offsetY.clone());
		if(this.width != null) builder.setWidth(this.width.clone());
		if(this.height != null) builder.setHeight(this.height.clone());
		if(this.childOffsetX != null) builder.setChildOffsetX(this.childOffsetX.clone());
		if(this.childOffsetY != null) builder.setChildOffsetY(this.childOffsetY.clone());
		if(this.childWidth != null) builder.setChildWidth(this.childWidth.clone());
		if(this.childHeight != null) builder.setChildHeight(this.childHeight.clone());
		if(this.aroundType != null) builder.setAroundType(this.aroundType.clone());
		if(this.shapeWrap != null) builder.setShapeWrap(this.shapeWrap.clone());
		return builder.build();
	}

	/**
	 * A mutable builder that starts from the same defaults as TransformProperty. Its setters
	 * return this for chaining and accept null, which build() passes through unchanged.
	 */
	public static class Builder {
		private DegreeProperty rotation;
		private BooleanProperty horizontalFlip;
		private BooleanProperty verticalFlip;
		private WidthProperty offsetX;
		private WidthProperty offsetY;
		private WidthProperty width;
		private WidthProperty height;
		private WidthProperty childOffsetX;
		private WidthProperty childOffsetY;
		private WidthProperty childWidth;
		private WidthProperty childHeight;
		private EnumProperty<ShapeAroundType> aroundType;
		private WrapProperty shapeWrap;
		
		/**
		 * These values must match TransformProperty.initDefault, because build() overwrites every
		 * field and any field never set on the Builder ends up with them.
		 */
		private void initDefault() {
			rotation = new DegreeProperty(0);
			horizontalFlip = BooleanProperty.FALSE;
			verticalFlip = BooleanProperty.FALSE;
			offsetX = WidthProperty.ZERO_EMU;
			offsetY = WidthProperty.ZERO_EMU;
			width = WidthProperty.ZERO_EMU;
			height = WidthProperty.ZERO_EMU;
			childOffsetX = WidthProperty.ZERO_EMU;
			childOffsetY = WidthProperty.ZERO_EMU;
			childWidth = WidthProperty.ZERO_EMU;
			childHeight = WidthProperty.ZERO_EMU;
		}
		
		public Builder() {
			initDefault();
		}

		/**
		 * build() gets its instance from this protected factory, so a Builder subclass can
		 * override it to supply a TransformProperty subclass, which build() then fills.
		 */
		protected TransformProperty createTransformProperty() {
			return new TransformProperty();
		}

		/**
		 * @param rotaion
		 *            the rotation to set
		 */
		public Builder setRotaion(final DegreeProperty rotaion) {
			this.rotation = rotaion;
			return this;
		}

		/**
		 * @param horizontalFlip
		 *            the horizontalFlip to set
		 */
		public Builder setHorizontalFlip(final BooleanProperty horizontalFlip) {
			this.horizontalFlip = horizontalFlip;
			return this;
		}

		/**
		 * @param verticalFlip
		 *            the verticalFlip to set
		 */
		public Builder setVerticalFlip(final BooleanProperty verticalFlip) {
			this.verticalFlip = verticalFlip;
			return this;
		}

		/**
		 * @param offsetX
		 *            the offsetX to set
		 */
		public Builder setOffsetX(final WidthProperty offsetX) {
			this.offsetX = offsetX;
			return this;
		}

		/**
		 * @param offsetY
		 *            the offsetY to set
		 */
		public Builder setOffsetY(final WidthProperty offsetY) {
			this.offsetY = offsetY;
			return this;
		}

		/**
		 * @param width
		 *            the width to set
		 */
		public Builder setWidth(final WidthProperty width) {
			this.width = width;
			return this;
		}

		/**
		 * @param height
		 *            the height to set
		 */
		public Builder setHeight(final WidthProperty height) {
			this.height = height;
			return this;
		}

		/**
		 * @param childOffsetX
		 *            the childOffsetX to set
		 */
		public Builder setChildOffsetX(final WidthProperty childOffsetX) {
			this.childOffsetX = childOffsetX;
			return this;
		}

		/**
		 * @param childOffsetY
		 *            the childOffsetY to set
		 */
		public Builder setChildOffsetY(final WidthProperty childOffsetY) {
			this.childOffsetY = childOffsetY;
			return this;
		}

		/**
		 * @param childWidth
		 *            the childWidth to set
		 */
		public Builder setChildWidth(final WidthProperty childWidth) {
			this.childWidth = childWidth;
			return this;
		}

		/**
		 * @param childHeight
		 *            the childHeight to set
		 */
		public Builder setChildHeight(final WidthProperty childHeight) {
			this.childHeight = childHeight;
			return this;
		}

		/**
		 * @param aroundType
		 *            the aroundType to set
		 */
		public Builder setAroundType(final EnumProperty<ShapeAroundType> aroundType) {
			this.aroundType = aroundType;
			return this;
		}

		/**
		 * @param shapeWrap
		 *            the shapeWrap to set
		 */
		public Builder setShapeWrap(final WrapProperty shapeWrap) {
			this.shapeWrap = shapeWrap;
			return this;
		}

		/**
		 * Assigns every field, overwriting the constructor defaults, and copies references only.
		 * Calling build() twice yields two instances that share the same field objects, and later
		 * setter calls on this Builder do not affect instances already built.
		 */
		public TransformProperty build() {
			final TransformProperty transformProperty = createTransformProperty();
			transformProperty.rotation = this.rotation;
			transformProperty.horizontalFlip = this.horizontalFlip;
			transformProperty.verticalFlip = this.verticalFlip;
			transformProperty.offsetX = this.offsetX;
			transformProperty.offsetY = this.offsetY;
			transformProperty.width = this.width;
			transformProperty.height = this.height;
			transformProperty.childOffsetX = this.childOffsetX;
			transformProperty.childOffsetY = this.childOffsetY;
			transformProperty.childWidth = this.childWidth;
			transformProperty.childHeight = this.childHeight;
			transformProperty.aroundType = this.aroundType;
			transformProperty.shapeWrap = this.shapeWrap;
			return transformProperty;
		}

	}
}
