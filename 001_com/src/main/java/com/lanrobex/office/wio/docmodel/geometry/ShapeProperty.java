/*
 * Holds the settings of one drawing shape (kind, id, numeric type, name, grouping, lock, outline,
 * fill, transform, geometry and text), each as its own property object. Instances come from the
 * nested Builder, which starts outline, fill and transform at defaults and copies its fields into
 * a new object on build. The update methods change size, rotation and flips by passing the new
 * values to the held transform, so they need that transform to be non-null. clone rebuilds through
 * a fresh Builder from per-member clones, and equals compares members pairwise, counting two nulls
 * as a match.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.ShapeGroupingType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.property.GeometryProperty;

public class ShapeProperty extends Property {

	private static final long serialVersionUID = 9203284291158726758L;
	private EnumProperty<ShapePropertyType> shapePropertyType;
	private StringProperty shapeId;
	private IntProperty shapeType;
	private StringProperty shapeName;
	private EnumProperty<ShapeGroupingType> shapeGroupingType;
	private LockProperty shapeProtection;
	private LineProperty shapeOutline;
	private FillProperty shapeFill;
	private TransformProperty shapeTransform;
	private GeometryProperty shapeGeometry;
	private ShapeTextProperty shapeText;

	/**
	 * @return the shapePropertyType
	 */
	public EnumProperty<ShapePropertyType> getShapePropertyType() {
		return shapePropertyType;
	}

	/**
	 * @return the shapeId
	 */
	public StringProperty getShapeId() {
		return shapeId;
	}

	/**
	 * @return the shapeType
	 */
	public short getShapeType() {
		// Casts the held value to short, so a value outside the short range does not come back
		// unchanged. A shape type must have been set, because the builder gives it no default.
		return (short) this.shapeType.getValue();
	}

	/**
	 * @return the shapeName
	 */
	public String getShapeName() {
		// Unwraps the name's value, so a name must have been set; the builder leaves it null
		// unless setShapeName is called.
		return shapeName.getValue();
	}

	/**
	 * @return the shapeGroupingType
	 */
	public EnumProperty<ShapeGroupingType> getShapeGroupingType() {
		return shapeGroupingType;
	}

	/**
	 * @return the shapeProtection
	 */
	public LockProperty getShapeProtection() {
		return shapeProtection;
	}

	/**
	 * @return the shapeOutline
	 */
	public LineProperty getShapeOutline() {
		return shapeOutline;
	}

	/**
	 * @return the shapeFill
	 */
	public FillProperty getShapeFill() {
		return shapeFill;
	}

	/**
	 * @return the shapeTransform
	 */
	public TransformProperty getShapeTransform() {
		return shapeTransform;
	}

	/**
	 * @return the shapeGeometry
	 */
	public GeometryProperty getGeometryProperty() {
		return shapeGeometry;
	}

	/**
	 * Reaches through the geometry property to its geometry, so a geometry property must have been
	 * set; the builder has no default for it.
	 */
	public Geometry getGeometry() {
		return shapeGeometry.getGeometry();
	}

	public ShapeTextProperty getShapeText() {
		return shapeText;
	}

	/**
	 * Replaces the held reference instead of changing the existing id object, so a caller still
	 * holding the old id from getShapeId keeps the old value.
	 */
	public void updateShapeId(StringProperty shapeId) {
		this.shapeId = shapeId;
	}

	/**
	 * Passes the width to the held transform, the same object getShapeTransform hands out. This
	 * and the other update methods need the transform to be non-null, which holds unless a caller
	 * set it to null on the builder.
	 */
	public void updateWidth(WidthProperty width) {
		shapeTransform.updateWidth(width);
	}

	public void updateHeight(WidthProperty height) {
		shapeTransform.updateHeight(height);
	}

	public void updateRotation(DegreeProperty rotation) {
		shapeTransform.updateRotation(rotation);
	}

	public void updateHorizontalFlip(BooleanProperty horizontalFlip) {
		shapeTransform.updateHorizontalFlip(horizontalFlip);
	}

	public void updateVerticalFlip(BooleanProperty verticalFlip) {
		shapeTransform.updateVerticalFlip(verticalFlip);
	}

	@Override
	public String toString() {
		return "shapePropertyType=" + shapePropertyType + ", shapeId= " + shapeId + ", shapeType="
				+ shapeType + ", shapeName=" + shapeName +
				", shapeGroupingType=" + shapeGroupingType + ", shapeProtection=" + shapeProtection
				+ ", shapeOutline=" + shapeOutline + ", shapeFill="
				+ shapeFill + ", shapeTransform=" + shapeTransform + ", shapeGeometry=" + shapeGeometry;
	}

	@Override
	public boolean equals(Property property) {
		boolean result = false;

		if (property instanceof ShapeProperty) {
			ShapeProperty other = (ShapeProperty) property;
			// Each member is compared null-safely: both null counts as equal, one null does not,
			// and otherwise the member's own equals decides. The && chain stops at the first
			// mismatch.
			if ((shapePropertyType == null ? other.shapePropertyType == null : shapePropertyType.equals(other.shapePropertyType))
					&& (shapeId == null ? other.shapeId == null : shapeId.equals(other.shapeId))
					&& (shapeType == null ? other.shapeType == null : shapeType.equals(other.shapeType))
					&& (shapeName == null ? other.shapeName == null : shapeName.equals(other.shapeName))
					&& (shapeGroupingType == null ? other.shapeGroupingType == null : shapeGroupingType.equals(other.shapeGroupingType))
					&& (shapeProtection == null ? other.shapeProtection == null : shapeProtection.equals(other.shapeProtection))
					&& (shapeOutline == null ? other.shapeOutline == null : shapeOutline.equals(other.shapeOutline))
					&& (shapeFill == null ? other.shapeFill == null : shapeFill.equals(other.shapeFill))
					&& (shapeTransform == null ? other.shapeTransform == null : shapeTransform.equals(other.shapeTransform))
					&& (shapeGeometry == null ? other.shapeGeometry == null : shapeGeometry.equals(other.shapeGeometry))) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public ShapeProperty clone() throws CloneNotSupportedException {
		// A fresh builder already holds a default outline, fill and transform, so when one of
		// those is null here the clone gets the default instead of null. Any other member that is
		// null here stays null in the clone.
		ShapeProperty.Builder builder = new ShapeProperty.Builder();

		if (shapePropertyType != null)
			builder.setShapePropertyType(shapePropertyType.clone());
		if (shapeId != null)
			builder.setShapeId(shapeId.clone());
		if (shapeType != null)
			builder.setShapeType(shapeType.clone());
		if (shapeName != null)
			builder.setShapeName(shapeName.clone());
		if (shapeGroupingType != null)
			builder.setShapeGroupingType(shapeGroupingType.clone());
		if (shapeProtection != null)
			builder.setShapeProtection(shapeProtection.clone());
		if (shapeOutline != null)
			builder.setShapeOutline(shapeOutline.clone());
		if (shapeFill != null)
			builder.setShapeFill(shapeFill.clone());
		if (shapeTransform != null)
			builder.setShapeTransform(shapeTransform.clone());
		if (shapeGeometry != null)
			builder.setShapeGeometry(shapeGeometry.clone());
		if (shapeText != null)
			builder.setShapeText(shapeText.clone());

		return builder.build();
	}

	/**
	 * Collects members before build. A builder can be reused, and each build gives the new shape
	 * property the same member objects, because build copies references, not values.
	 */
	public static class Builder {
		private EnumProperty<ShapePropertyType> shapePropertyType;
		private StringProperty shapeId;
		private IntProperty shapeType;
		private StringProperty shapeName;
		private EnumProperty<ShapeGroupingType> shapeGroupingType;
		private LockProperty shapeProtection;
		private LineProperty shapeOutline;
		private FillProperty shapeFill;
		private TransformProperty shapeTransform;
		private GeometryProperty shapeGeometry;
		private ShapeTextProperty shapeText;

		public Builder() {
			initDefault();
		}

		/**
		 * Outline, fill and transform start filled in, so a shape built without setting them still
		 * has them; the fill default is taken from FillProperty.NoFill.getInstance.
		 */
		private void initDefault() {
			shapeOutline = LineProperty.createDefault();
			shapeFill = FillProperty.NoFill.getInstance();
			shapeTransform = TransformProperty.createDefault();
		}

		private ShapeProperty createShapeProperty() {

			return new ShapeProperty();

		}

		public Builder setShapePropertyType(EnumProperty<ShapePropertyType> shapePropertyType) {
			this.shapePropertyType = shapePropertyType;
			return this;
		}

		public Builder setShapeId(StringProperty shapeId) {
			this.shapeId = shapeId;
			return this;
		}

		public Builder setShapeType(IntProperty shapeType) {
			this.shapeType = shapeType;
			return this;
		}

		public Builder setShapeGroupingType(EnumProperty<ShapeGroupingType> shapeGroupingType) {
			this.shapeGroupingType = shapeGroupingType;
			return this;
		}

		public Builder setShapeName(StringProperty shapeName) {
			this.shapeName = shapeName;
			return this;
		}

		public Builder setShapeProtection(LockProperty shapeProtection) {
			this.shapeProtection = shapeProtection;
			return this;
		}

		public Builder setShapeOutline(LineProperty shapeOutline) {
			this.shapeOutline = shapeOutline;
			return this;
		}

		public Builder setShapeFill(FillProperty shapeFill) {
			this.shapeFill = shapeFill;
			return this;
		}

		public Builder setShapeTransform(TransformProperty shapeTransform) {
			this.shapeTransform = shapeTransform;
			return this;
		}

		public Builder setShapeGeometry(GeometryProperty shapeGeometry) {
			this.shapeGeometry = shapeGeometry;
			return this;
		}

		public Builder setShapeText(ShapeTextProperty shapeText) {
			this.shapeText = shapeText;
			return this;
		}

		/**
		 * Assigns the builder's references straight onto a new instance. A setter called after
		 * build reassigns only the builder's field, so the already built object is not affected.
		 */
		public ShapeProperty build() {
			ShapeProperty shapeProperty = createShapeProperty();

			shapeProperty.shapePropertyType = shapePropertyType;
			shapeProperty.shapeId = shapeId;
			shapeProperty.shapeType = shapeType;
			shapeProperty.shapeName = shapeName;
			shapeProperty.shapeGroupingType = shapeGroupingType;
			shapeProperty.shapeProtection = shapeProtection;
			shapeProperty.shapeOutline = shapeOutline;
			shapeProperty.shapeFill = shapeFill;
			shapeProperty.shapeTransform = shapeTransform;
			shapeProperty.shapeGeometry = shapeGeometry;
			shapeProperty.shapeText = shapeText;

			return shapeProperty;
		}

	}

}
