/*
 * Holds the outline settings of a shape line: width, border style, compound type, dash, fill, head
 * and tail line-end type, width and length, join, miter limit, cap and stroke alignment. Instances
 * come either from createDefault or from the nested Builder, and both start from the same eleven
 * default values. borderStyle, lineJoin, lineJoinMiterLimit and cap have no default and stay null
 * until a Builder sets them. LineProperty itself has only getters, so all values go in through the
 * Builder. equals and clone both walk all fifteen fields, and clone rebuilds the copy through a
 * fresh Builder.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.convert.doc.drawing.BrcType;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.geometry.util.LineCompoundType;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

/**
 * The collection of properties that specify shape outline. They include main
 * outline line, head and tail, and other specific properties of line.
 */
public class LineProperty extends Property {
	private static final long serialVersionUID = 4193084120729840743L;

	/**
	 * Returns a new instance on each call, holding the eleven defaults from initDefault, with
	 * borderStyle, lineJoin, lineJoinMiterLimit and cap null; it equals new Builder().build() only
	 * while the two initDefault methods hold the same values.
	 */
	public static LineProperty createDefault() {
		return new LineProperty();
	}

	/**
	 * Defaults to the shared WidthProperty.ZERO_EMU object rather than a new one; clone replaces
	 * it with width.clone().
	 */
	private WidthProperty width;

	/**
	 * One of the four fields with no default, so it can be null; equals treats null on both sides
	 * as equal and toString prints it as null.
	 */
	private EnumProperty<BrcType> borderStyle;

	private EnumProperty<LineCompoundType> compoundType;

	private LineDashProperty dash;

	private FillProperty fill;

	private EnumProperty<LineStyle.EndType> headLineEndType;

	private EnumProperty<LineStyle.EndWidth> headLineEndWidth;

	private EnumProperty<LineStyle.EndLength> headLineEndLength;

	private EnumProperty<LineStyle.EndType> tailLineEndType;

	private EnumProperty<LineStyle.EndWidth> tailLineEndWidth;

	private EnumProperty<LineStyle.EndLength> tailLineEndLength;

	private EnumProperty<LineStyle.LineJoin> lineJoin;

	/**
	 * Kept as a PercentageProperty, so its value is in thousandths of a percent (100000 is 100%);
	 * null unless a Builder set it.
	 */
	private PercentageProperty lineJoinMiterLimit;

	private EnumProperty<LineStyle.LineCap> cap;

	private EnumProperty<LineStyle.LineStrokeAlignment> strokeAlignment;

	/**
	 * Protected, so code outside the package and subclasses reaches instances through
	 * createDefault or Builder; Builder.build also calls this and then overwrites every field.
	 */
	protected LineProperty() {
		initDefault();
	}

	/**
	 * Sets eleven of the fifteen fields and must stay in step with Builder.initDefault; a value
	 * changed in only one of them makes createDefault() and new Builder().build() stop being
	 * equal.
	 */
	private void initDefault() {
		width = WidthProperty.ZERO_EMU;
		compoundType = EnumProperty.create(LineCompoundType.SINGLE_LINE);
		dash = LineDashProperty.SOLID;
		fill = new FillProperty.SolidFill(ColorPropertyExt.TRANSPARENT);
		headLineEndType = EnumProperty.create(LineStyle.EndType.NONE);
		headLineEndWidth = EnumProperty.create(LineStyle.EndWidth.Medium);
		headLineEndLength = EnumProperty.create(LineStyle.EndLength.Medium);
		tailLineEndType = EnumProperty.create(LineStyle.EndType.NONE);
		tailLineEndWidth = EnumProperty.create(LineStyle.EndWidth.Medium);
		tailLineEndLength = EnumProperty.create(LineStyle.EndLength.Medium);
		strokeAlignment = EnumProperty.create(LineStyle.LineStrokeAlignment.CENTER);
	}

	public WidthProperty getWidth() {
		return width;
	}

	public EnumProperty<BrcType> getBorderStyle() {
		return borderStyle;
	}

	public EnumProperty<LineCompoundType> getCompoundType() {
		return compoundType;
	}

	public LineDashProperty getDash() {
		return dash;
	}

	public FillProperty getFill() {
		return fill;
	}

	public EnumProperty<LineStyle.EndType> getHeadLineEndType() {
		return headLineEndType;
	}

	public EnumProperty<LineStyle.EndWidth> getHeadLineEndWidth() {
		return headLineEndWidth;
	}

	public EnumProperty<LineStyle.EndLength> getHeadLineEndLength() {
		return headLineEndLength;
	}

	public EnumProperty<LineStyle.EndType> getTailLineEndType() {
		return tailLineEndType;
	}

	public EnumProperty<LineStyle.EndWidth> getTailLineEndWidth() {
		return tailLineEndWidth;
	}

	public EnumProperty<LineStyle.EndLength> getTailLineEndLength() {
		return tailLineEndLength;
	}

	public EnumProperty<LineStyle.LineJoin> getLineJoin() {
		return lineJoin;
	}

	public PercentageProperty getLineJoinMiterLimit() {
		return lineJoinMiterLimit;
	}

	public EnumProperty<LineStyle.LineCap> getCap() {
		return cap;
	}

	public EnumProperty<LineStyle.LineStrokeAlignment> getStrokeAlignment() {
		return strokeAlignment;
	}

	/**
	 * Compares all fifteen fields in order, calling equals on this object's own field each time;
	 * borderStyle, lineJoin, lineJoinMiterLimit and cap may be null on both sides. A property that
	 * is not a LineProperty gives false.
	 */
	@Override
	public boolean equals(Property property) {
		boolean result = false;
		if (property instanceof LineProperty) {
			LineProperty other = (LineProperty) property;
			// The eleven defaulted fields are called without a null check on this side, so equals
			// needs them non-null here; only the four fields without defaults are tested for null
			// first.
			if (width.equals(other.width) && (borderStyle == null ? other.borderStyle == null : borderStyle.equals(other.borderStyle)) && compoundType.equals(other.compoundType) && dash.equals(other.dash)
					&& fill.equals(other.fill) && headLineEndType.equals(other.headLineEndType) && headLineEndWidth.equals(other.headLineEndWidth)
					&& headLineEndLength.equals(other.headLineEndLength) && tailLineEndType.equals(other.tailLineEndType) && tailLineEndWidth.equals(other.tailLineEndWidth)
					&& tailLineEndLength.equals(other.tailLineEndLength) && (lineJoin == null ? other.lineJoin == null : lineJoin.equals(other.lineJoin))
					&& (lineJoinMiterLimit == null ? other.lineJoinMiterLimit == null : lineJoinMiterLimit.equals(other.lineJoinMiterLimit))
					&& (cap == null ? other.cap == null : cap.equals(other.cap)) && strokeAlignment.equals(other.strokeAlignment))
				result = true;
		}
		return result;
	}

	@Override
	public LineProperty clone() throws CloneNotSupportedException {
		// Because the copy starts from a fresh Builder, a null field here is simply not set: a
		// defaulted field then comes back with the builder's default (a null width becomes
		// ZERO_EMU), while borderStyle, lineJoin, lineJoinMiterLimit and cap stay null.
		Builder builder = new Builder();
		if (width != null) {
			builder.setWidth(width.clone());
		}
		if (borderStyle != null) {
			builder.setBorderStyle(borderStyle.clone());
		}
		if (compoundType != null) {
			builder.setCompoundType(compoundType.clone());
		}
		if (dash != null) {
			builder.setDash(dash.clone());
		}
		if (fill != null) {
			builder.setFill(fill.clone());
		}
		if (headLineEndType != null) {
			builder.setHeadLineEndType(headLineEndType.clone());
		}
		if (headLineEndWidth != null) {
			builder.setHeadLineEndWidth(headLineEndWidth.clone());
		}
		if (headLineEndLength != null) {
			builder.setHeadLineEndLength(headLineEndLength.clone());
		}
		if (tailLineEndType != null) {
			builder.setTailLineEndType(tailLineEndType.clone());
		}
		if (tailLineEndWidth != null) {
			builder.setTailLineEndWidth(tailLineEndWidth.clone());
		}
		if (tailLineEndLength != null) {
			builder.setTailLineEndLength(tailLineEndLength.clone());
		}
		if (lineJoin != null) {
			builder.setLineJoin(lineJoin.clone());
		}
		if (lineJoinMiterLimit != null) {
			builder.setLineJoinMiterLimit(lineJoinMiterLimit.clone());
		}
		if (cap != null) {
			builder.setCap(cap.clone());
		}
		if (strokeAlignment != null) {
			builder.setStrokeAlignment(strokeAlignment.clone());
		}
		// A base Builder is used here, so its createLineProperty makes the copy and the result is
		// a plain LineProperty holding the cloned field objects.
		LineProperty lineProperty = builder.build();
		return lineProperty;
	}

	@Override
	public String toString() {
		// String concatenation prints unset fields as null; the fields appear in the order they
		// are declared.
		return "LineProperty: [" + "width=" + width + ", borderStyle=" + borderStyle + ", compoundType=" + compoundType + ", dash=" + dash + ", fill=" + fill
				+ ", headLineEndType=" + headLineEndType + ", headLineEndWidth=" + headLineEndWidth + ", headLineEndLength=" + headLineEndLength + ", tailLineEndType="
				+ tailLineEndType + ", tailLineEndWidth=" + tailLineEndWidth + ", tailLineEndLength=" + tailLineEndLength + ", lineJoin=" + lineJoin + ", lineJoinMiterLimit="
				+ lineJoinMiterLimit + ", cap=" + cap + ", strokeAlignment=" + strokeAlignment + "]";
	}

	/**
	 * Setters store the references they are given and return this for chaining; each build call
	 * makes a new LineProperty holding those same field objects, so two builds from one builder
	 * share them.
	 */
	public static class Builder {
		private WidthProperty width;

		private EnumProperty<BrcType> borderStyle;

		private EnumProperty<LineCompoundType> compoundType;

		private LineDashProperty dash;

		private FillProperty fill;

		private EnumProperty<LineStyle.EndType> headLineEndType;

		private EnumProperty<LineStyle.EndWidth> headLineEndWidth;

		private EnumProperty<LineStyle.EndLength> headLineEndLength;

		private EnumProperty<LineStyle.EndType> tailLineEndType;

		private EnumProperty<LineStyle.EndWidth> tailLineEndWidth;

		private EnumProperty<LineStyle.EndLength> tailLineEndLength;

		private EnumProperty<LineStyle.LineJoin> lineJoin;

		private PercentageProperty lineJoinMiterLimit;

		private EnumProperty<LineStyle.LineCap> cap;

		private EnumProperty<LineStyle.LineStrokeAlignment> strokeAlignment;

		public Builder() {
			initDefault();
		}

		/**
		 * Holds the same values as LineProperty.initDefault; a setter called with null replaces a
		 * default with null, and build copies that null unchanged.
		 */
		private void initDefault() {
			width = WidthProperty.ZERO_EMU;
			compoundType = EnumProperty.create(LineCompoundType.SINGLE_LINE);
			dash = LineDashProperty.SOLID;
			fill = new FillProperty.SolidFill(ColorPropertyExt.TRANSPARENT);
			headLineEndType = EnumProperty.create(LineStyle.EndType.NONE);
			headLineEndWidth = EnumProperty.create(LineStyle.EndWidth.Medium);
			headLineEndLength = EnumProperty.create(LineStyle.EndLength.Medium);
			tailLineEndType = EnumProperty.create(LineStyle.EndType.NONE);
			tailLineEndWidth = EnumProperty.create(LineStyle.EndWidth.Medium);
			tailLineEndLength = EnumProperty.create(LineStyle.EndLength.Medium);
			strokeAlignment = EnumProperty.create(LineStyle.LineStrokeAlignment.CENTER);
		}

		/**
		 * A subclass of Builder can override this to return a subclass of LineProperty; build then
		 * fills in the private fields of that object in the same way.
		 */
		protected LineProperty createLineProperty() {
			return new LineProperty();
		}

		public Builder setWidth(WidthProperty width) {
			this.width = width;
			return this;
		}

		public Builder setBorderStyle(EnumProperty<BrcType> borderStyle) {
			this.borderStyle = borderStyle;
			return this;
		}

		public Builder setCompoundType(EnumProperty<LineCompoundType> compoundType) {
			this.compoundType = compoundType;
			return this;
		}

		public Builder setDash(LineDashProperty dash) {
			this.dash = dash;
			return this;
		}

		public Builder setFill(FillProperty fill) {
			this.fill = fill;
			return this;
		}

		public Builder setHeadLineEndType(EnumProperty<LineStyle.EndType> headLineEndType) {
			this.headLineEndType = headLineEndType;
			return this;
		}

		public Builder setHeadLineEndWidth(EnumProperty<LineStyle.EndWidth> headLineEndWidth) {
			this.headLineEndWidth = headLineEndWidth;
			return this;
		}

		public Builder setHeadLineEndLength(EnumProperty<LineStyle.EndLength> headLineEndLength) {
			this.headLineEndLength = headLineEndLength;
			return this;
		}

		public Builder setTailLineEndType(EnumProperty<LineStyle.EndType> tailLineEndType) {
			this.tailLineEndType = tailLineEndType;
			return this;
		}

		public Builder setTailLineEndWidth(EnumProperty<LineStyle.EndWidth> tailLineEndWidth) {
			this.tailLineEndWidth = tailLineEndWidth;
			return this;
		}

		public Builder setTailLineEndLength(EnumProperty<LineStyle.EndLength> tailLineEndLength) {
			this.tailLineEndLength = tailLineEndLength;
			return this;
		}

		public Builder setLineJoin(EnumProperty<LineStyle.LineJoin> lineJoin) {
			this.lineJoin = lineJoin;
			return this;
		}

		public Builder setLineJoinMiterLimit(PercentageProperty lineJoinMiterLimit) {
			this.lineJoinMiterLimit = lineJoinMiterLimit;
			return this;
		}

		public Builder setCap(EnumProperty<LineStyle.LineCap> cap) {
			this.cap = cap;
			return this;
		}

		public Builder setStrokeAlignment(EnumProperty<LineStyle.LineStrokeAlignment> strokeAlignment) {
			this.strokeAlignment = strokeAlignment;
			return this;
		}

		/**
		 * Builds a {@link LineProperty} from the values set on this builder.
		 */
		public LineProperty build() {
			// The new instance already holds the class defaults from its constructor; the fifteen
			// assignments below overwrite every one of them, so the builder's values, nulls
			// included, take their place.
			final LineProperty lineProperty = createLineProperty();
			lineProperty.width = width;
			lineProperty.borderStyle = borderStyle;
			lineProperty.compoundType = compoundType;
			lineProperty.dash = dash;
			lineProperty.fill = fill;
			lineProperty.headLineEndType = headLineEndType;
			lineProperty.headLineEndWidth = headLineEndWidth;
			lineProperty.headLineEndLength = headLineEndLength;
			lineProperty.tailLineEndType = tailLineEndType;
			lineProperty.tailLineEndWidth = tailLineEndWidth;
			lineProperty.tailLineEndLength = tailLineEndLength;
			lineProperty.lineJoin = lineJoin;
			lineProperty.lineJoinMiterLimit = lineJoinMiterLimit;
			lineProperty.cap = cap;
			lineProperty.strokeAlignment = strokeAlignment;

			return lineProperty;
		}
	}
}
