/*
 * Models how a shape is placed against the text around it. An abstract base holds the around-type
 * tag, and seven final nested subclasses each set a different ShapeAroundType tag and add only the
 * distances and positions that mode uses. Every subclass except WrapInline is filled only through
 * its own nested Builder: build() creates the instance through the tagging constructor and then
 * writes the builder's fields straight into it. clone() goes back through that builder with a
 * clone of each non-null field. equals checks the exact subclass, then the tag via the base, then
 * each field null-safely.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.TextWrappingSide;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

/**
 * Holds only the tag. Distances exist only on some subclasses, so code that needs them must cast
 * to the concrete type. The base exposes positions and the resolved text side.
 */
public abstract class WrapProperty extends Property {
	private static final long serialVersionUID = -4340628924176120026L;

	/**
	 * Set by the tagging constructor and not reassigned anywhere in this file. Base equals
	 * dereferences it, so it must be non-null on the receiver before equals runs.
	 */
	protected EnumProperty<ShapeAroundType> aroundType;
	
	/**
	 * Leaves aroundType null. Every nested subclass here calls the other constructor with its own
	 * tag instead.
	 */
	public WrapProperty() {
	}
	
	public WrapProperty(EnumProperty<ShapeAroundType> wrapType) {
		this.aroundType = wrapType;
	}

	public EnumProperty<ShapeAroundType> getAroundType() {
		return aroundType;
	}

    /**
     * Narrowed return type so callers get a WrapProperty without casting. Each subclass except
     * WrapInline builds its copy through its Builder rather than through Object.clone.
     */
    @Override
    public abstract WrapProperty clone() throws CloneNotSupportedException;
    
    /**
     * May be null when the builder never received a position, and is always null for WrapInline.
     */
    public abstract HorizontalPositionProperty getPositionH();

    public abstract VerticalPositionProperty getPositionV();
    
    /**
     * Returns a resolved value, not the stored property: Square, Tight and Through fall back to
     * Both when unset, and the other four always return Nil.
     */
    public abstract TextWrappingSide getTextWrappingSide();

    /**
     * Compares only the tag; subclasses call it after their own instanceof check and then compare
     * their fields. Because the parameter is Property, this is a separate method from
     * Object.equals(Object), which hash-based collections use.
     */
    @Override
	public boolean equals(Property obj) {
		if (obj instanceof WrapProperty) {
			WrapProperty wrap = (WrapProperty) obj;
			return aroundType.equals(wrap.aroundType);
		}
		return false;
	}
	
	/**
	 * Subclasses embed this text inside their own bracketed output.
	 */
	@Override
	public String toString() {
		return "aroundType=" + aroundType;
	}

	
	/**
	 * The only mode with distances on all four sides. Its tag comes from the constructor;
	 * everything else comes from Builder.
	 */
	public static final class WrapSquare extends WrapProperty {
		private static final long serialVersionUID = -714463132424385384L;

		/**
		 * Null means the side was never given; getTextWrappingSide turns null into Both, but
		 * equals compares this stored field as it is.
		 */
		private EnumProperty<TextWrappingSide> textWrappingSide;
		/**
		 * Each distance stays null unless the builder set it, and the getters return it unchanged,
		 * so callers must handle null.
		 */
		private WidthProperty wrapDistanceTop;
		private WidthProperty wrapDistanceBottom;
		private WidthProperty wrapDistanceLeft;
		private WidthProperty wrapDistanceRight;
		private HorizontalPositionProperty positionH;
		private VerticalPositionProperty positionV;

		public WrapSquare() {
			super(EnumProperty.create(ShapeAroundType.Square));
		}

        @Override
        public TextWrappingSide getTextWrappingSide() {
            // Example: a square built with no side and one built with an explicit Both both return
            // Both here. equals still treats them as different, because one field is null and the
            // other is not.
            return textWrappingSide != null ? textWrappingSide.getValue() : TextWrappingSide.Both;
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

        @Override
        public HorizontalPositionProperty getPositionH() {
			return positionH;
		}

        @Override
        public VerticalPositionProperty getPositionV() {
			return positionV;
		}

        @Override
		public boolean equals(Property obj) {
			// The instanceof test runs first, so the cast below cannot fail and a null argument
			// yields false. super.equals then checks the tag.
			if (obj instanceof WrapSquare && super.equals(obj)) {
				WrapSquare square = (WrapSquare) obj;
				// Each pair is null-safe: two nulls match, a null against a set value does not,
				// and otherwise the field's own equals decides. All seven pairs must match.
				return (textWrappingSide == null ? square.textWrappingSide == null : textWrappingSide.equals(square.textWrappingSide)) &&
						(wrapDistanceTop == null ? square.wrapDistanceTop == null : wrapDistanceTop.equals(square.wrapDistanceTop)) &&
						(wrapDistanceBottom == null ? square.wrapDistanceBottom == null : wrapDistanceBottom.equals(square.wrapDistanceBottom)) &&
						(wrapDistanceLeft == null ? square.wrapDistanceLeft == null : wrapDistanceLeft.equals(square.wrapDistanceLeft)) &&
						(wrapDistanceRight == null ? square.wrapDistanceRight == null : wrapDistanceRight.equals(square.wrapDistanceRight)) &&
						(positionH == null ? square.positionH == null : positionH.equals(square.positionH)) &&
						(positionV == null ? square.positionV == null : positionV.equals(square.positionV));
			}
			return false;
		}

		@Override
		public WrapProperty clone() throws CloneNotSupportedException {
			// A fresh Builder is used, so the copy gets its tag from the WrapSquare constructor
			// rather than from this object's aroundType.
			Builder builder = new Builder();
			// Null fields are skipped so the copy keeps null rather than calling clone on nothing.
			// Set fields are passed as their clone() result instead of the same reference.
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
			// A CloneNotSupportedException from any field clone propagates before build is
			// reached, so no partial copy is returned.
			return builder.build();
		}

		@Override
		public String toString() {
			return "WrapSquare: [" + super.toString() + ", textWrappingSide=" + textWrappingSide + ", wrapDistanceTop=" + wrapDistanceTop + ", wrapDistanceBottom=" + wrapDistanceBottom
					+ ", wrapDistanceLeft=" + wrapDistanceLeft + ", wrapDistanceRight=" + wrapDistanceRight + ", positionH=" + positionH + ", positionV=" + positionV + "]";
		}


		/**
		 * Nothing is validated, and any field may stay null. Building twice from one builder gives
		 * both results the same property objects, because build assigns references.
		 */
		public static class Builder {

			private EnumProperty<TextWrappingSide> textWrappingSide;
			private WidthProperty wrapDistanceTop;
			private WidthProperty wrapDistanceBottom;
			private WidthProperty wrapDistanceLeft;
			private WidthProperty wrapDistanceRight;
			private HorizontalPositionProperty positionH;
			private VerticalPositionProperty positionV;

			/**
			 * Package-private factory that build calls first. Going through the public constructor
			 * sets the Square tag before the fields are copied in.
			 */
			WrapSquare createWrapSquare() {
				return new WrapSquare();
			}

			/**
			 * Each setter returns this for chaining. A later call replaces an earlier value, and
			 * passing null clears it.
			 */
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
			 * Writes directly into the outer class's private fields, which nesting permits. Apart
			 * from the constructor, this is the only place in this file those fields get values.
			 */
			public WrapSquare build() {
				WrapSquare ret = createWrapSquare();
				ret.textWrappingSide = textWrappingSide;
				ret.wrapDistanceTop = wrapDistanceTop;
				ret.wrapDistanceBottom = wrapDistanceBottom;
				ret.wrapDistanceLeft = wrapDistanceLeft;
				ret.wrapDistanceRight = wrapDistanceRight;
				ret.positionH = positionH;
				ret.positionV = positionV;
				return ret;
			}
		}
	}

	/**
	 * Stores left and right distances only; unlike WrapSquare it has no top or bottom.
	 */
	public static final class WrapTight extends WrapProperty {
		private static final long serialVersionUID = 783824454227522508L;

		private EnumProperty<TextWrappingSide> textWrappingSide;
		private WidthProperty wrapDistanceLeft;
		private WidthProperty wrapDistanceRight;
		private HorizontalPositionProperty positionH;
		private VerticalPositionProperty positionV;


		public WrapTight() {
			super(EnumProperty.create(ShapeAroundType.Tight));
		}

		@Override
        public TextWrappingSide getTextWrappingSide() {
            // Same fallback as WrapSquare: a null side resolves to Both.
            return textWrappingSide != null ? textWrappingSide.getValue() : TextWrappingSide.Both;
        }

        public WidthProperty getWrapDistanceLeft() {
			return wrapDistanceLeft;
		}

        public WidthProperty getWrapDistanceRight() {
			return wrapDistanceRight;
		}

        @Override
        public HorizontalPositionProperty getPositionH() {
			return positionH;
		}

        @Override
        public VerticalPositionProperty getPositionV() {
			return positionV;
		}

        @Override
		public boolean equals(Property obj) {
			// The exact-type check keeps a WrapTight from matching a WrapThrough even when every
			// field agrees, since each carries a different tag and class.
			if (obj instanceof WrapTight && super.equals(obj)) {
				WrapTight tight = (WrapTight) obj;
				// Compares five fields null-safely, with two nulls counting as equal.
				return (textWrappingSide == null ? tight.textWrappingSide == null : textWrappingSide.equals(tight.textWrappingSide)) &&
						(wrapDistanceLeft == null ? tight.wrapDistanceLeft == null : wrapDistanceLeft.equals(tight.wrapDistanceLeft)) &&
						(wrapDistanceRight == null ? tight.wrapDistanceRight == null : wrapDistanceRight.equals(tight.wrapDistanceRight)) &&
						(positionH == null ? tight.positionH == null : positionH.equals(tight.positionH)) &&
						(positionV == null ? tight.positionV == null : positionV.equals(tight.positionV));
			}
			return false;
		}

		@Override
		public WrapProperty clone() throws CloneNotSupportedException {
			// Mirrors WrapSquare.clone over this class's five fields, cloning only those that are
			// set.
			Builder builder = new Builder();
			if (textWrappingSide != null) {
				builder.setTextWrappingSide(textWrappingSide.clone());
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
			return builder.build();
		}

		@Override
		public String toString() {
			return "WrapTight: [" + super.toString() + ", textWrappingSide=" + textWrappingSide + ", wrapDistanceLeft=" + wrapDistanceLeft + ", wrapDistanceRight=" + wrapDistanceRight
					+ ", positionH=" + positionH + ", positionV=" + positionV + "]";
		}


		/**
		 * Same contract as the WrapSquare builder: no validation, and build hands over references
		 * rather than copies.
		 */
		public static class Builder {

			private EnumProperty<TextWrappingSide> textWrappingSide;
			private WidthProperty wrapDistanceLeft;
			private WidthProperty wrapDistanceRight;
			private HorizontalPositionProperty positionH;
			private VerticalPositionProperty positionV;

			WrapTight createWrapTight() {
				return new WrapTight();
			}

			public Builder setTextWrappingSide(EnumProperty<TextWrappingSide> textWrappingSide) {
				this.textWrappingSide = textWrappingSide;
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
			 * Copies all five fields into a freshly tagged WrapTight.
			 */
			public WrapTight build() {
				WrapTight ret = createWrapTight();
				ret.textWrappingSide = textWrappingSide;
				ret.wrapDistanceLeft = wrapDistanceLeft;
				ret.wrapDistanceRight = wrapDistanceRight;
				ret.positionH = positionH;
				ret.positionV = positionV;
				return ret;
			}
		}
	}

	/**
	 * Same fields and behaviour as WrapTight; only the class and the Through tag differ.
	 */
	public static final class WrapThrough extends WrapProperty {
		private static final long serialVersionUID = -893552332134729301L;

		private EnumProperty<TextWrappingSide> textWrappingSide;
		private WidthProperty wrapDistanceLeft;
		private WidthProperty wrapDistanceRight;
		private HorizontalPositionProperty positionH;
		private VerticalPositionProperty positionV;
		
		public WrapThrough() {
			super(EnumProperty.create(ShapeAroundType.Through));
		}

		@Override
        public TextWrappingSide getTextWrappingSide() {
            // A null side resolves to Both, as in WrapSquare and WrapTight.
            return textWrappingSide != null ? textWrappingSide.getValue() : TextWrappingSide.Both;
        }

        public WidthProperty getWrapDistanceLeft() {
			return wrapDistanceLeft;
		}

        public WidthProperty getWrapDistanceRight() {
			return wrapDistanceRight;
		}

        @Override
        public HorizontalPositionProperty getPositionH() {
			return positionH;
		}

        @Override
        public VerticalPositionProperty getPositionV() {
			return positionV;
		}


        @Override
		public boolean equals(Property obj) {
			// instanceof first, then the tag via the base, so a WrapTight with matching fields is
			// still unequal.
			if (obj instanceof WrapThrough && super.equals(obj)) {
				WrapThrough through = (WrapThrough) obj;
				// Five null-safe comparisons; all must hold.
				return (textWrappingSide == null ? through.textWrappingSide == null : textWrappingSide.equals(through.textWrappingSide)) &&
						(wrapDistanceLeft == null ? through.wrapDistanceLeft == null : wrapDistanceLeft.equals(through.wrapDistanceLeft)) &&
						(wrapDistanceRight == null ? through.wrapDistanceRight == null : wrapDistanceRight.equals(through.wrapDistanceRight)) &&
						(positionH == null ? through.positionH == null : positionH.equals(through.positionH)) &&
						(positionV == null ? through.positionV == null : positionV.equals(through.positionV));
			}
			return false;
		}

		@Override
		public WrapProperty clone() throws CloneNotSupportedException {
			// Rebuilds through Builder, passing a clone of each non-null field and leaving unset
			// fields null.
			Builder builder = new Builder();
			if (textWrappingSide != null) {
				builder.setTextWrappingSide(textWrappingSide.clone());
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
			return builder.build();
		}

		@Override
		public String toString() {
			return "WrapThrough: [" + super.toString() + ", textWrappingSide=" + textWrappingSide + ", wrapDistanceLeft=" + wrapDistanceLeft + ", wrapDistanceRight=" + wrapDistanceRight
					+ ", positionH=" + positionH + ", positionV=" + positionV + "]";
		}


		/**
		 * Same contract as the other builders: optional fields and reference assignment in build.
		 */
		public static class Builder {

			private EnumProperty<TextWrappingSide> textWrappingSide;
			private WidthProperty wrapDistanceLeft;
			private WidthProperty wrapDistanceRight;
			private HorizontalPositionProperty positionH;
			private VerticalPositionProperty positionV;

			WrapThrough createWrapThrough() {
				return new WrapThrough();
			}

			public Builder setTextWrappingSide(EnumProperty<TextWrappingSide> textWrappingSide) {
				this.textWrappingSide = textWrappingSide;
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
			 * The constructor sets the Through tag before the fields are copied in.
			 */
			public WrapThrough build() {
				WrapThrough ret = createWrapThrough();
				ret.textWrappingSide = textWrappingSide;
				ret.wrapDistanceLeft = wrapDistanceLeft;
				ret.wrapDistanceRight = wrapDistanceRight;
				ret.positionH = positionH;
				ret.positionV = positionV;
				return ret;
			}

		}
	}

	/**
	 * Keeps only top and bottom distances plus positions, and stores no side property.
	 */
	public static final class WrapTopAndBottom extends WrapProperty {
		private static final long serialVersionUID = 4897150745675365244L;

		private WidthProperty wrapDistanceTop;
		private WidthProperty wrapDistanceBottom;
		private HorizontalPositionProperty positionH;
		private VerticalPositionProperty positionV;
		
		
		public WrapTopAndBottom() {
			super(EnumProperty.create(ShapeAroundType.TopAndBottom));
		}

        @Override
        public TextWrappingSide getTextWrappingSide() {
            // Always Nil, because this mode has no side field to resolve.
            return TextWrappingSide.Nil;
        }

        public WidthProperty getWrapDistanceTop() {
			return wrapDistanceTop;
		}

        public WidthProperty getWrapDistanceBottom() {
			return wrapDistanceBottom;
		}

        @Override
        public HorizontalPositionProperty getPositionH() {
			return positionH;
		}

        @Override
        public VerticalPositionProperty getPositionV() {
			return positionV;
		}

        @Override
		public boolean equals(Property obj) {
			// An exact-type check followed by the tag check in the base.
			if (obj instanceof WrapTopAndBottom && super.equals(obj)) {
				WrapTopAndBottom topotom = (WrapTopAndBottom) obj;
				// Four null-safe comparisons covering both distances and both positions.
				return (wrapDistanceTop == null ? topotom.wrapDistanceTop == null : wrapDistanceTop.equals(topotom.wrapDistanceTop)) &&
						(wrapDistanceBottom == null ? topotom.wrapDistanceBottom == null : wrapDistanceBottom.equals(topotom.wrapDistanceBottom)) &&
						(positionH == null ? topotom.positionH == null : positionH.equals(topotom.positionH)) &&
						(positionV == null ? topotom.positionV == null : positionV.equals(topotom.positionV));
			}
			return false;
		}

		@Override
		public WrapProperty clone() throws CloneNotSupportedException {
			// Clones the set distances and positions into a new builder, leaving unset ones null.
			Builder builder = new Builder();
			if (wrapDistanceTop != null) {
				builder.setWrapDistanceTop(wrapDistanceTop.clone());
			}
			if (wrapDistanceBottom != null) {
				builder.setWrapDistanceBottom(wrapDistanceBottom.clone());
			}
			if (positionH != null) {
				builder.setPositionH(positionH.clone());
			}
			if (positionV != null) {
				builder.setPositionV(positionV.clone());
			}
			return builder.build();
		}

		@Override
		public String toString() {
			return "WrapTopAndBottom: [" + super.toString() + ", wrapDistanceTop=" + wrapDistanceTop + ", wrapDistanceBottom=" + wrapDistanceBottom + ", positionH=" + positionH
					+ ", positionV=" + positionV + "]";
		}

		/**
		 * No validation; any of the four fields may be left null.
		 */
		public static class Builder {

			private WidthProperty wrapDistanceTop;
			private WidthProperty wrapDistanceBottom;
			private HorizontalPositionProperty positionH;
			private VerticalPositionProperty positionV;

			WrapTopAndBottom createWrapTopAndBottom() {
				return new WrapTopAndBottom();
			}

			public Builder setWrapDistanceTop(WidthProperty wrapDistanceTop) {
				this.wrapDistanceTop = wrapDistanceTop;
				return this;
			}

			public Builder setWrapDistanceBottom(WidthProperty wrapDistanceBottom) {
				this.wrapDistanceBottom = wrapDistanceBottom;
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
			 * Copies all four fields into a freshly tagged instance.
			 */
			public WrapTopAndBottom build() {
				WrapTopAndBottom ret = createWrapTopAndBottom();
				ret.wrapDistanceTop = wrapDistanceTop;
				ret.wrapDistanceBottom = wrapDistanceBottom;
				ret.positionH = positionH;
				ret.positionV = positionV;
				return ret;
			}

		}
	}

	/**
	 * Carries only positions: no distances and no side.
	 */
	public static final class WrapLineInTextBelow extends WrapProperty {
		private static final long serialVersionUID = -5634964678037356464L;

		private HorizontalPositionProperty positionH;
		private VerticalPositionProperty positionV;
		
		
		public WrapLineInTextBelow() {
			super(EnumProperty.create(ShapeAroundType.LineInTextBelow));
		}

        @Override
        public TextWrappingSide getTextWrappingSide() {
            // Always Nil, because no side is stored.
            return TextWrappingSide.Nil;
        }

        @Override
        public HorizontalPositionProperty getPositionH() {
			return positionH;
		}

        @Override
        public VerticalPositionProperty getPositionV() {
			return positionV;
		}

        @Override
		public boolean equals(Property obj) {
			// Equal only when both are this exact type with the same tag and null-safe equal
			// positions.
			if (obj instanceof WrapLineInTextBelow && super.equals(obj)) {
				WrapLineInTextBelow rectangle = (WrapLineInTextBelow) obj;
				return (positionH == null ? rectangle.positionH == null : positionH.equals(rectangle.positionH)) &&
						(positionV == null ? rectangle.positionV == null : positionV.equals(rectangle.positionV));
			}
			return false;
		}

		@Override
		public WrapProperty clone() throws CloneNotSupportedException {
			// Only the two positions exist, each cloned if set.
			Builder builder = new Builder();
			if (positionH != null) {
				builder.setPositionH(positionH.clone());
			}
			if (positionV != null) {
				builder.setPositionV(positionV.clone());
			}
			return builder.build();
		}

		@Override
		public String toString() {
			return "WrapLineInTextBelow: [" + super.toString() + "positionH=" + positionH + "positionV=" + positionV + "]";
		}


		/**
		 * A two-field builder with the same contract as the others.
		 */
		public static class Builder {

			private HorizontalPositionProperty positionH;
			private VerticalPositionProperty positionV;

			WrapLineInTextBelow createWrapLineInTextBelow() {
				return new WrapLineInTextBelow();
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
			 * The constructor sets the LineInTextBelow tag before the positions are copied in.
			 */
			public WrapLineInTextBelow build() {
				WrapLineInTextBelow ret = createWrapLineInTextBelow();
				ret.positionH = positionH;
				ret.positionV = positionV;
				return ret;
			}
		}
	}

	/**
	 * Also positions only, but tagged FloatOverText; the instanceof check keeps it from matching
	 * WrapLineInTextBelow.
	 */
	public static final class WrapFloatOverText extends WrapProperty {
		private static final long serialVersionUID = -102371539324779184L;

		private HorizontalPositionProperty positionH;
		private VerticalPositionProperty positionV;
		
		
		public WrapFloatOverText() {
			super(EnumProperty.create(ShapeAroundType.FloatOverText));
		}

        @Override
        public TextWrappingSide getTextWrappingSide() {
            // Always Nil, because no side is stored.
            return TextWrappingSide.Nil;
        }

        @Override
        public HorizontalPositionProperty getPositionH() {
			return positionH;
		}

        @Override
        public VerticalPositionProperty getPositionV() {
			return positionV;
		}

        @Override
		public boolean equals(Property obj) {
			// The type and tag are checked first, then both positions null-safely.
			if (obj instanceof WrapFloatOverText && super.equals(obj)) {
				WrapFloatOverText flaut = (WrapFloatOverText) obj;
				return (positionH == null ? flaut.positionH == null : positionH.equals(flaut.positionH)) &&
						(positionV == null ? flaut.positionV == null : positionV.equals(flaut.positionV));
			}
			return false;
		}

		@Override
		public WrapProperty clone() throws CloneNotSupportedException {
			// Clones whichever positions are set and leaves the others null.
			Builder builder = new Builder();
			if (positionH != null) {
				builder.setPositionH(positionH.clone());
			}
			if (positionV != null) {
				builder.setPositionV(positionV.clone());
			}
			return builder.build();
		}

		@Override
		public String toString() {
			return "WrapFloatOverText: [" + super.toString() + ", positionH=" + positionH + ", positionV=" + positionV + "]";
		}


		/**
		 * Holds the two optional positions until build.
		 */
		public static class Builder {

			private HorizontalPositionProperty positionH;
			private VerticalPositionProperty positionV;

			WrapFloatOverText createWrapFloatOverText() {
				return new WrapFloatOverText();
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
			 * The constructor sets the FloatOverText tag, then the positions are copied in.
			 */
			public WrapFloatOverText build() {
				WrapFloatOverText ret = createWrapFloatOverText();
				ret.positionH = positionH;
				ret.positionV = positionV;
				return ret;
			}
		}
	}

	/**
	 * Carries no state beyond its tag, so it has no Builder and is created with the public
	 * constructor.
	 */
	public static final class WrapInline extends WrapProperty {
		private static final long serialVersionUID = 8264401146593836288L;

		public WrapInline() {
			super(EnumProperty.create(ShapeAroundType.Inline));
		}

        @Override
		public boolean equals(Property obj) {
			// With no fields to compare, any two WrapInline instances are equal once the base tag
			// check passes.
			if (obj instanceof WrapInline && super.equals(obj)) {
				return true;
			}
			return false;
		}

        @Override
        public TextWrappingSide getTextWrappingSide() {
            // Always Nil, because no side is stored.
            return TextWrappingSide.Nil;
        }

		@Override
		public WrapProperty clone() throws CloneNotSupportedException {
			// A new instance is a complete copy, because there is nothing else to carry over.
			return new WrapInline();
		}

		@Override
		public String toString() {
			return "WrapInline: [" + super.toString() + "]";
		}

        /**
         * Always null, so code reading positions through the base type must handle null for inline
         * shapes.
         */
        @Override
        public HorizontalPositionProperty getPositionH() {
            return null;
        }

        /**
         * Always null, for the same reason as getPositionH.
         */
        @Override
        public VerticalPositionProperty getPositionV() {
            return null;
        }
	
	}
}
