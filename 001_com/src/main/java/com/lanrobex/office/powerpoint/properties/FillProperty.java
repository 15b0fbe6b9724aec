/*
 * Models each kind of fill as a subclass of one abstract Property: shared singletons for
 * automatic, no and group fill, plus solid, pattern, image-key (BlipFill), reference and gradient
 * fills. Singletons compare by identity, the other fills compare their fields in equals, and both
 * concrete gradient fills return false from equals for every argument. Gradient fills come from a
 * generic Builder. Its build first creates the subclass instance through createFill, copies the
 * shared stop and tile fields, and logs a warning for mismatched or short stop lists. Each
 * subclass builder then adds its own fields.
 */
package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.powerpoint.properties.ext.PathShadeType;
import com.lanrobex.office.powerpoint.properties.ext.RectangleAlignment;
import com.lanrobex.office.powerpoint.properties.ext.ShaderTileMode;
import com.lanrobex.office.powerpoint.properties.ext.TileFlipEnum;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class FillProperty implements Property, FollowTextProperty {
	private static final long serialVersionUID = 1999922639769596346L;

	/**
	 * The only fill that reports isFollowText true; it is an anonymous subclass, so only this
	 * exact instance equals it.
	 */
	public static final FillProperty AUTO_FILL = new FillProperty() {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isFollowText() {
			return true;
		}

		@Override
		public boolean equals(Property p) {
			return p == this;
		}
	};

	/**
	 * Default for the fills defined here other than AUTO_FILL: they do not follow the text.
	 */
	@Override
	public boolean isFollowText() {
		return false;
	}

	/**
	 * The private constructor means getInstance always returns the one shared instance, which
	 * equals compares by identity.
	 */
	public static class NoFill extends FillProperty {
		private static final long serialVersionUID = -8991612450331158339L;
		private static final NoFill instance = new NoFill();

		private NoFill() {
		}

		public static final NoFill getInstance() {
			return instance;
		}

		@Override
		public boolean equals(Property p) {
			return this == p;
		}

	}

	/**
	 * With no explicit constructor, this class gets a public implicit one, so further instances
	 * can be made, and they do not equal the shared one.
	 */
	public static final class GroupFill extends FillProperty {

		private static final long serialVersionUID = 512821416470143049L;
		private static final GroupFill instance = new GroupFill();

		public static final GroupFill getInstance() {
			return instance;
		}

		@Override
		public boolean equals(Property p) {
			return this == p;
		}
	}

	public static final class SolidFill extends FillProperty {
		private static final long serialVersionUID = 6597187571073587178L;
		private ColorProperty fillColor;

		public SolidFill(ColorProperty fillColor) {
			super();
			this.fillColor = fillColor;
		}

		public ColorProperty getFillColor() {
			return fillColor;
		}

		@Override
		public boolean equals(Property p) {
			// The argument's color is the receiver of equals, so a SolidFill argument built with a
			// null color throws NullPointerException here.
			return p instanceof FillProperty.SolidFill
					&& ((FillProperty.SolidFill) p).fillColor
							.equals(fillColor);
		}
	}

	public static final class PatternFill extends FillProperty {
		private static final long serialVersionUID = 1L;
		private PresetPattern patternEnum;
		private ColorProperty bgColor;
		private ColorProperty fgColor;

		public PatternFill(PresetPattern patternEnum, ColorProperty bgColor,
				ColorProperty fgColor) {
			super();
			this.patternEnum = patternEnum;
			this.bgColor = bgColor;
			this.fgColor = fgColor;
		}

		// The fill opacity is accepted but not stored.
		public PatternFill(PresetPattern patternEnum, ColorProperty bgColor,
				ColorProperty fgColor, PercentageProperty opt_fillOpacity) {
			super();
			this.patternEnum = patternEnum;
			this.bgColor = bgColor;
			this.fgColor = fgColor;
		}

		public PresetPattern getPatternEnum() {
			return patternEnum;
		}

		public ColorProperty getBgColor() {
			return bgColor;
		}

		public ColorProperty getFgColor() {
			return fgColor;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// Builds the hash as 31*(31*(31+h(bgColor))+h(fgColor))+h(patternEnum), with a null
			// field counting as 0.
			result = prime * result
					+ ((bgColor == null) ? 0 : bgColor.hashCode());
			result = prime * result
					+ ((fgColor == null) ? 0 : fgColor.hashCode());
			result = prime * result
					+ ((patternEnum != null) ? patternEnum.hashCode() : 0);
			return result;
		}

		public boolean equals(Property p) {
			if (!(p instanceof PatternFill))
				return false;
			PatternFill that = (PatternFill) p;
			// Colors are compared with null checks, and the pattern enum constants by identity,
			// which is enough for enum values.
			return (bgColor == null ? that.bgColor == null : bgColor.equals(that.bgColor))
					&&  (fgColor == null ? that.fgColor == null : fgColor.equals(that.fgColor) )
					&& (patternEnum == that.patternEnum)  ;
		}
	}

	public static final class BlipFill extends FillProperty {
		private static final long serialVersionUID = -3259568313407555210L;
		private Key ID;
		/**
		 * Only the five-argument constructor sets this flag; every other constructor leaves it
		 * false.
		 */
		private boolean isTexture = false;
		private PercentageBoundProperty srcRect;
		private PercentageBoundProperty stretch;
		private TileProperty tile;

		/**
		 * Stretch form: stores the image key, source rectangle and stretch, and leaves tile null.
		 */
		public BlipFill(@Nonnull Key blipRef,
				@Nonnull PercentageBoundProperty srcRect,
				@Nonnull PercentageBoundProperty stretch) {
			super();
			ID = blipRef;
			this.srcRect = srcRect;
			this.stretch = stretch;
		}

		// The fill opacity is accepted but not stored.
		public BlipFill(@Nonnull Key blipRef,
				@Nonnull PercentageBoundProperty srcRect,
				@Nonnull PercentageBoundProperty stretch,
				PercentageProperty opt_fillOpacity) {
			super();
			ID = blipRef;
			this.srcRect = srcRect;
			this.stretch = stretch;
		}

		public BlipFill(@Nonnull Key blipRef,
				@Nonnull PercentageBoundProperty srcRect,
				@Nonnull PercentageBoundProperty stretch,
				PercentageProperty opt_fillOpacity, boolean isTexture) {
			// Texture form: keeps the stretch and also builds a default tile, so both tile and
			// stretch end up set.
			super();
			ID = blipRef;
			this.srcRect = srcRect;
			this.stretch = stretch;
			this.isTexture = isTexture;

			// Default tiling: top-left aligned, unflipped, 100% scale, no offset
			EnumProperty<RectangleAlignment> alignment = EnumProperty.create(RectangleAlignment.TopLeft);
			EnumProperty<TileFlipEnum> tileFlip = EnumProperty.create(TileFlipEnum.None);
			PercentageProperty horizontalRatio = PercentageProperty.create(100000);
			PercentageProperty v = PercentageProperty
					.create(100000);
			WidthProperty horizontalOffset = WidthProperty.create(2, 0);
			WidthProperty verticalOffset = WidthProperty.create(2, 0);

			TileProperty tile = new TileProperty(alignment, tileFlip,
					horizontalRatio, v, horizontalOffset, verticalOffset);
			this.tile = tile;
		}

		public BlipFill(@Nonnull Key blipRef,
				@Nonnull PercentageBoundProperty srcRect,
				@Nonnull TileProperty tile) {
			// Tile form: stretch stays null and isTexture stays false.
			super();
			ID = blipRef;
			this.srcRect = srcRect;
			this.tile = tile;
		}

		public Key getBlipRef() {
			return ID;
		}

		public PercentageBoundProperty getSrcRect() {
			return srcRect;
		}

		public PercentageBoundProperty getStrech() {
			return stretch;
		}

		public TileProperty getTile() {
			return tile;
		}

		public boolean isTexture() {
			return this.isTexture;
		}

		public boolean equals(Property p) {
			if (p instanceof FillProperty.BlipFill) {
				FillProperty.BlipFill bf = (FillProperty.BlipFill) p;
				// The branch depends on the other fill: if it has a tile, the tiles are compared,
				// otherwise the stretches; a null one on this side equals only a null one.
				if (bf.tile != null) {
					// ID and srcRect are dereferenced without null checks. Example: a texture fill
					// (tile and stretch set) as argument takes this branch, so a stretch-only
					// receiver gives false; swapped, the stretch branch runs and can give true.
					return ID.equals(bf.ID) && (srcRect.equals(bf.srcRect))
							&& (tile == null ? bf.tile == null : tile.equals(bf.tile));
				} else if (bf.stretch != null) {
					return ID.equals(bf.ID) && (srcRect.equals(bf.srcRect))
							&& (stretch == null ? bf.stretch == null : stretch.equals(bf.stretch));
				} else
					return false;
			} else
				return false;

		}

	}

	/**
	 * Points to another fill by key, optionally with a color; equals needs equal keys and colors
	 * that match with null checks.
	 */
	public static final class RefferenceFill extends FillProperty {
		private static final long serialVersionUID = 1955104315336091737L;
		private Key ID;
		private ColorProperty colorProperty;

		public RefferenceFill(Key refId) {
			super();
			ID = refId;
		}

		public RefferenceFill(Key refId, ColorProperty colorProperty) {
			super();
			ID = refId;
			this.colorProperty = colorProperty;
		}

		public Key getID() {
			return ID;
		}

		public ColorProperty getColorProperty() {
			return colorProperty;
		}

		public boolean equals(Property p) {
			boolean equals = false;
			if (p instanceof FillProperty.RefferenceFill) {
				FillProperty.RefferenceFill that = (FillProperty.RefferenceFill) p;
				// ID is dereferenced without a null check, so comparing from a fill built with a
				// null key throws NullPointerException.
				equals = ID.equals(that.ID)
						&& (colorProperty == null ? that.colorProperty == null
								: colorProperty.equals(that.colorProperty));
			} else
				equals = false;
			return equals;
		}

	}

	/**
	 * Holds the state shared by gradient fills; the protected constructor leaves it to a Builder
	 * to fill in. stopColors and stopPositions are parallel lists: the i-th color belongs at the
	 * i-th position.
	 */
	public static abstract class GradientFill extends FillProperty {

		private static final long serialVersionUID = 1L;
		protected List<ColorProperty> stopColors;
		protected List<Integer> stopPositions;
		protected EnumProperty<ShaderTileMode> tileMode;

		protected PercentageProperty leftTile;
		protected PercentageProperty topTile;
		protected PercentageProperty rightTile;
		protected PercentageProperty bottomTile;

		public List<ColorProperty> getStopColors() {
			return stopColors;
		}

		public List<Integer> getStopPositions() {
			return stopPositions;
		}

		public EnumProperty<ShaderTileMode> getTileMode() {
			return tileMode;
		}

		public PercentageProperty getLeftTile() {
			return leftTile;
		}

		public PercentageProperty getTopTile() {
			return topTile;
		}

		public PercentageProperty getRightTile() {
			return rightTile;
		}

		public PercentageProperty getBottomTile() {
			return bottomTile;
		}
		
		
		protected GradientFill(){
		}

		/**
		 * Each setter returns this for chaining, but the base setters are typed as Builder<T>, so
		 * subclass setters such as setDegree have to be called before them or on a reference kept
		 * at the subclass type.
		 */
		public static abstract class Builder<T extends GradientFill> {

			protected List<ColorProperty> stopColors = new ArrayList<ColorProperty>();
			protected List<Integer> stopPositions = new ArrayList<Integer>();
			protected EnumProperty<ShaderTileMode> tileMode;

			protected PercentageProperty leftTile;
			protected PercentageProperty topTile;
			protected PercentageProperty rightTile;
			protected PercentageProperty bottomTile;

			public Builder<T> addStopColor(ColorProperty stopColor) {
				this.stopColors.add(stopColor);
				return this;
			}

			public Builder<T> addStopPosition(int stopPosition) {
				this.stopPositions.add(stopPosition);
				return this;
			}

			public Builder<T> setTileMode(EnumProperty<ShaderTileMode> tileMode) {
				this.tileMode = tileMode;
				return this;
			}

			public Builder<T> setLeftTile(PercentageProperty leftTile) {
				this.leftTile = leftTile;
				return this;
			}

			public Builder<T> setTopTile(PercentageProperty topTile) {
				this.topTile = topTile;
				return this;
			}

			public Builder<T> setRightTile(PercentageProperty rightTile) {
				this.rightTile = rightTile;
				return this;
			}

			public Builder<T> setBottomTile(PercentageProperty bottomTile) {
				this.bottomTile = bottomTile;
				return this;
			}

			protected abstract T createFill();

			public T build() {
				T t = createFill();
				// The builder's lists are handed over by reference, not copied, so adding stops
				// after build, or reusing the builder, changes the lists of fills already built.
				t.stopColors = stopColors;
				t.stopPositions = stopPositions;
				t.tileMode = tileMode;
				t.leftTile = leftTile;
				t.topTile = topTile;
				t.rightTile = rightTile;
				t.bottomTile = bottomTile;

				// Mismatched sizes only log a warning, and the fill is still returned; for
				// example, 3 colors with 2 positions logs "C 3 P 2". The fewer-than-2 warning
				// fires only when the sizes match, for 0 or 1 stops.
				if (t.stopColors.size() != t.stopPositions.size()) {
					DebugConfig.w("Gradient Different Size : C "
							+ t.stopColors.size() + " P "
							+ t.stopPositions.size());
				} else if (t.stopColors.size() < 2) {
					DebugConfig
							.w("Gradient entry size : " + t.stopColors.size());
				}
				return t;
			}

		}
	}

	public static final class LinearGradientFill extends GradientFill {
		private static final long serialVersionUID = 1L;
		private DegreeProperty degree;
		private BooleanProperty scaled;

		protected LinearGradientFill() {
			super();
		}

		public static class Builder extends GradientFill.Builder<LinearGradientFill> {

			private DegreeProperty degree;
			private BooleanProperty scaled;

			@Override
			protected LinearGradientFill createFill() {
				return new LinearGradientFill();
			}

			public Builder setDegree(DegreeProperty degree) {
				this.degree = degree;
				return this;
			}

			public Builder setScaled(BooleanProperty scaled) {
				this.scaled = scaled;
				return this;
			}

			/**
			 * Runs the base build, which creates the fill and copies the shared fields, then adds
			 * the angle and scaled flag kept in this builder.
			 */
			public LinearGradientFill build() {
				LinearGradientFill t = super.build();
				t.degree = degree;
				t.scaled = scaled;
				return t;
			}

		}

		@Override
		public boolean equals(Property p) {
			// Returns false even for the same instance, so two linear gradients never compare
			// equal through this method.
			return false;
		}

		public DegreeProperty getDegree() {
			return degree;
		}

		public BooleanProperty isScaled() {
			return scaled;
		}

	}

	public static final class PathGradientFill extends GradientFill {
		private static final long serialVersionUID = 1L;

		private EnumProperty<PathShadeType> shadeType;
		private PercentageProperty leftOffset;
		private PercentageProperty rightOffset;
		private PercentageProperty topOffset;
		private PercentageProperty bottomOffset;

		protected PathGradientFill() {
			super();
		}

		/**
		 * Returns whatever setShadeType supplied, since build does not check it.
		 */
		@Nonnull
		public EnumProperty<PathShadeType> getShadeType() {
			return shadeType;
		}

		/**
		 * Each offset is null when the matching builder setter was never called.
		 */
		@Nullable
		public PercentageProperty getLeftOffset() {
			return leftOffset;
		}

		@Nullable
		public PercentageProperty getTopOffset() {
			return topOffset;
		}

		@Nullable
		public PercentageProperty getRightOffset() {
			return rightOffset;
		}

		@Nullable
		public PercentageProperty getBottomOffset() {
			return bottomOffset;
		}

		public static class Builder extends GradientFill.Builder<PathGradientFill> {

			private EnumProperty<PathShadeType> shadeType;
			private PercentageProperty leftOffset;
			private PercentageProperty rightOffset;
			private PercentageProperty topOffset;
			private PercentageProperty bottomOffset;

			public Builder setShadeType(EnumProperty<PathShadeType> shadeType) {
				this.shadeType = shadeType;
				return this;
			}

			public Builder setLeftOffset(PercentageProperty leftOffset) {
				this.leftOffset = leftOffset;
				return this;
			}

			public Builder setRightOffset(PercentageProperty rightOffset) {
				this.rightOffset = rightOffset;
				return this;
			}

			public Builder setTopOffset(PercentageProperty topOffset) {
				this.topOffset = topOffset;
				return this;
			}

			public Builder setBottomOffset(PercentageProperty bottomOffset) {
				this.bottomOffset = bottomOffset;
				return this;
			}

			@Override
			protected PathGradientFill createFill() {
				return new PathGradientFill();
			}

			@Override
			public PathGradientFill build() {
				PathGradientFill t = super.build();
				t.shadeType = shadeType;
				t.leftOffset = leftOffset;
				t.rightOffset = rightOffset;
				t.topOffset = topOffset;
				t.bottomOffset = bottomOffset;
				return t;
			}

		}

		public boolean equals(Property p) {
			// Like the linear form, returns false for every argument, including this instance.
			return false;
		}
	}

}
