/*
 * Models the fill of a drawn shape as an abstract FillProperty with one subclass per kind: no
 * fill, group, picture or texture, pattern, solid colour, reference and linear or path gradient.
 * All kinds share an optional fill opacity and rotate flag, which the base equals compares and
 * each subclass extends with its own fields. Fills are duplicated through clone, which rebuilds
 * each sub-property by calling its own clone rather than sharing it. Gradient fills are built
 * through a generic Builder: its createFill step makes the concrete object, and build then copies
 * the collected fields onto it.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import android.util.Log;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.geometry.util.GradientColorType;
import com.lanrobex.office.wio.docmodel.geometry.util.PathShadeType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShaderTileMode;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Each subclass must supply clone and usually overrides equals(Property) and toString, calling the
 * base versions to include fillOpacity and isRotate.
 */
public abstract class FillProperty extends Property implements FollowTextProperty {
	/**
	 * Optional flag shared by all fill kinds; null means unset, and equals treats two nulls as
	 * equal.
	 */
	protected BooleanProperty isRotate;

	public void setRotate(BooleanProperty isRotate) {
		this.isRotate = isRotate;
	}

	public BooleanProperty isRotate() {
		return isRotate;
	}

	private static final long serialVersionUID = 45891089899633244L;
	/**
	 * Shared fill instance whose isFollowText answers true, unlike the base class; its equals
	 * accepts any FillProperty with equal opacity and rotate whose isFollowText also returns true.
	 */
	public static final FillProperty AUTO_FILL = new FillProperty() {
		@Override
		public boolean isFollowText() {
			return true;
		}

		private static final long serialVersionUID = 7064672003430261708L;

		// The base equals checks opacity and rotate, and the extra isFollowText test rejects
		// ordinary fills that would otherwise match on those two fields.
		@Override
		public boolean equals(Property other) {
			return other instanceof FillProperty
					&& super.equals(other)
					&& ((FillProperty) other).isFollowText() == this
							.isFollowText();
		}

		@Override
		public String toString() {
			return "AUTO_FILL: [" + super.toString() + ", isFollowText=true]";
		}

		@Override
		public FillProperty clone() throws CloneNotSupportedException {
			FillProperty fillProperty = AUTO_FILL;
			if (isRotate != null) {
				fillProperty.setRotate(isRotate.clone());
			}
			if (fillOpacity != null) {
				fillProperty.setFillOpacity(fillOpacity.clone());
			}
			return fillProperty;
		}
	};

	/**
	 * Optional opacity shared by all kinds; subclass constructors that take no opacity leave it
	 * null.
	 */
	protected PercentageProperty fillOpacity;

	/**
	 * Used by subclasses that set opacity later, or never, such as NoFill and the gradient fills
	 * whose Builder assigns it directly.
	 */
	protected FillProperty() {

	}

	/**
	 * Compares only the two shared fields, each null-safe, so two different subclasses with equal
	 * opacity and rotate pass this check; subclasses add their own instanceof test.
	 */
	@Override
	public boolean equals(Property other) {
		if (other instanceof FillProperty) {
			FillProperty o = (FillProperty) other;
			return (fillOpacity == null ? o.fillOpacity == null : fillOpacity.equals(o.fillOpacity))
					&& (isRotate == null ? o.isRotate == null : isRotate.equals(o.isRotate));
		} else {

			return false;
		}
	}

	@Override
	public String toString() {
		return "fillOpacity=" + fillOpacity + ", isRotate=" + isRotate;
	}

	/**
	 * Lets a subclass constructor pass its opacity straight through super.
	 */
	protected FillProperty(PercentageProperty fillOpacity) {
		this.fillOpacity = fillOpacity;
	}

	public PercentageProperty getFillOpacity() {
		return fillOpacity;
	}

	public void setFillOpacity(PercentageProperty newFillOpacity) {
		this.fillOpacity = newFillOpacity;
	}

	/**
	 * Only AUTO_FILL overrides this in the shown code, so every other fill reports false.
	 */
	@Override
	public boolean isFollowText() {
		return false;
	}

	/**
	 * Narrowed to return FillProperty and re-declared abstract so each concrete kind must give its
	 * own copy.
	 */
	@Override
	public abstract FillProperty clone() throws CloneNotSupportedException;

	/**
	 * No Fill
	 * 
	 */

	public static class NoFill extends FillProperty {
		private static final long serialVersionUID = -6498522908687478180L;
		/**
		 * The single NoFill object; the private constructor keeps other code from making a second
		 * one.
		 */
		private final static NoFill instance = new NoFill();

		private NoFill() {
		}

		public final static NoFill getInstance() {
			return instance;
		}

		/**
		 * Identity comparison works because getInstance and clone hand out the same single
		 * instance.
		 */
		@Override
		public boolean equals(Property other) {
			return this == other;
		}

		@Override
		public String toString() {
			return "NoFill";
		}

		/**
		 * Returns the shared instance rather than a copy, since NoFill carries no state of its
		 * own.
		 */
		@Override
		public FillProperty clone() throws CloneNotSupportedException {
			return NoFill.getInstance();
		}
	}

	/**
	 * Group Fill
	 * 
	 */

	public static final class GroupFill extends FillProperty {

		private static final long serialVersionUID = -2126305604366046893L;
		/**
		 * Picture part of the group fill, compared and cloned null-safely.
		 */
		private BlipFill blipFill;

		/**
		 * Fill used behind the picture; any FillProperty kind, possibly null.
		 */
		private FillProperty backFill;

		public GroupFill(BlipFill blipFill, FillProperty backFill) {
			this.blipFill = blipFill;
			this.backFill = backFill;

		}

		/**
		 * Leaves both parts null; this is how the shared instance returned by getInstance is made.
		 */
		public GroupFill() {
		}

		public BlipFill getBlipFill() {
			return blipFill;
		}

		public FillProperty getBackFill() {
			return backFill;
		}

		/**
		 * Every caller receives the same object, whose blipFill and backFill are both null.
		 */
		public final static GroupFill getInstance() {
			return instance;
		}

		private final static GroupFill instance = new GroupFill();

		/**
		 * Calls the base equals first for opacity and rotate, then compares both parts
		 * null-safely, so two fills with both parts null are equal.
		 */
		@Override
		public boolean equals(Property other) {

			return other instanceof GroupFill
					&& super.equals((GroupFill) other)
					&& (blipFill == null ? ((GroupFill) other).blipFill == null
							: blipFill.equals(((GroupFill) other).blipFill))
					&& (backFill == null ? ((GroupFill) other).backFill == null
							: backFill.equals(((GroupFill) other).backFill));
		}

		/**
		 * Deep-copies each part by its own clone and passes the copies to the two-part
		 * constructor.
		 */
		@Override
		public GroupFill clone() throws CloneNotSupportedException {
			BlipFill blip = null;
			FillProperty back = null;
			if (blipFill != null) {
				blip = blipFill.clone();
			}
			if (backFill != null) {
				back = backFill.clone();
			}
			GroupFill group = new GroupFill(blip, back);
			return group;
		}

		@Override
		public String toString() {
			String blipStr = "{blipFill=" + blipFill + "}";
			String backStr = "{backFill=" + backFill + "}";
			return "GroupFill: [" + blipStr + backStr + "]";

		}

	}

	/**
	 * Image fill referring to a picture by an integer reference; one constructor sets stretch and
	 * the other sets tile, and that choice decides how toString, equals and clone treat the
	 * object.
	 */
	public static final class BlipFill extends FillProperty {

		private static final long serialVersionUID = 5828275895993875318L;

		private IntProperty ID;

		private PercentageBoundProperty srcRect;

		private PercentageBoundProperty stretch;

		private TileProperty tile;

		/**
		 * Optional colour kept with the picture, compared null-safely.
		 */
		private ColorPropertyExt fillColor;

		/**
		 * Stretched-picture form: stretch is set and tile stays null.
		 */
		public BlipFill(@Nonnull final IntProperty blipRef,
				@Nonnull final PercentageBoundProperty srcRect,
				@Nonnull final PercentageBoundProperty stretch,
				final PercentageProperty fillOpacity,
				final ColorPropertyExt fillColor) {
			super(fillOpacity);
			this.ID = blipRef;
			this.srcRect = srcRect;
			this.stretch = stretch;
			this.fillColor = fillColor;
		}

		/**
		 * Tiled form: tile is set and stretch stays null.
		 */
		public BlipFill(@Nonnull final IntProperty blipRef,
				@Nonnull final PercentageBoundProperty srcRect,
				@Nonnull final TileProperty tile,
				final PercentageProperty fillOpacity,
				final ColorPropertyExt fillColor) {
			super(fillOpacity);
			this.ID = blipRef;
			this.srcRect = srcRect;
			this.tile = tile;
			this.fillColor = fillColor;
		}

		public IntProperty getBlipRef() {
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

		public ColorPropertyExt getFillColor() {
			return fillColor;
		}

		/**
		 * Tile is checked first, so an object with a tile prints as "Texture" and one with only a
		 * stretch prints as "Picture"; with neither set the result is an empty string.
		 */
		@Override
		public String toString() {

			StringBuilder all = new StringBuilder();
			if (tile != null) {
				all.append("Texture: [");
				all.append(super.toString() + ", ");

				String id = "ID=" + ID + ", ";
				all.append(id);

				String srcRectStr = "srcRect=" + srcRect + ", ";
				all.append(srcRectStr);

				String tileStr = "tile=" + tile + ", ";
				all.append(tileStr);

				String fillColorStr = "fillColor=" + fillColor;
				all.append(fillColorStr);

				all.append("]");

			} else if (stretch != null) {
				all.append("Picture: [");
				all.append(super.toString() + ", ");

				String id = "ID=" + ID + ", ";
				all.append(id);

				String srcRectStr = "srcRect=" + srcRect + ", ";
				all.append(srcRectStr);

				String stretchStr = "stretch=" + stretch + ", ";
				all.append(stretchStr);

				String fillColorStr = "fillColor=" + fillColor;
				all.append(fillColorStr);

				all.append("]");
			}

			return all.toString();
		}

		/**
		 * The branch is chosen by the other object's mode, tile before stretch; if the other has
		 * neither, the method returns false even when compared with itself.
		 */
		@Override
		public boolean equals(Property other) {
			if (other instanceof BlipFill) {
				BlipFill o = (BlipFill) other;
				// In the tile branch stretch is not compared, and in the stretch branch tile is
				// not; ID and srcRect are compared by calling equals on this object's values.
				if (o.tile != null) {
					return super.equals(other)
							&& this.ID.equals(o.ID)
							&& this.srcRect.equals(o.srcRect)
							&& (this.tile == null ? o.tile == null : this.tile.equals(o.tile))
							&& (this.fillColor == null ? o.fillColor == null : this.fillColor.equals(o.fillColor));
				} else if (o.stretch != null) {
					return super.equals(other)
							&& this.ID.equals(o.ID)
							&& this.srcRect.equals(o.srcRect)
							&& (this.stretch == null ? o.stretch == null : this.stretch.equals(o.stretch))
							&& (this.fillColor == null ? o.fillColor == null : this.fillColor.equals(o.fillColor));
				}
			}
			return false;
		}

		/**
		 * Mirrors the constructors: the tile branch rebuilds a tiled fill and the stretch branch a
		 * stretched one, each part copied by its own clone where non-null, then isRotate copied
		 * onto the result.
		 */
		@Override
		public BlipFill clone() throws CloneNotSupportedException {
			BlipFill blip = null;
			// The tile and stretch values are cloned without a null check because each branch is
			// entered only when that field is non-null.
			if (tile != null) {
				IntProperty id = null;
				if (ID != null) {
					id = ID.clone();
				}
				PercentageBoundProperty sRect = null;
				if (srcRect != null) {
					sRect = srcRect.clone();
				}
				TileProperty tile1 = tile.clone();
				PercentageProperty fillOpa = null;
				if (fillOpacity != null) {
					fillOpa = fillOpacity.clone();
				}
				ColorPropertyExt color = null;
				if (fillColor != null) {
					color = fillColor.clone();
				}
				blip = new BlipFill(id, sRect, tile1, fillOpa, color);
				if (isRotate != null) {
					blip.setRotate(isRotate.clone());
				}
			} else if (stretch != null) {
				IntProperty id = null;
				if (ID != null) {
					id = ID.clone();
				}
				PercentageBoundProperty sRect = null;
				if (srcRect != null) {
					sRect = srcRect.clone();
				}
				PercentageBoundProperty str = stretch.clone();
				PercentageProperty fillOpa = null;
				if (fillOpacity != null) {
					fillOpa = fillOpacity.clone();
				}
				ColorPropertyExt color = null;
				if (fillColor != null) {
					color = fillColor.clone();
				}
				blip = new BlipFill(id, sRect, str, fillOpa, color);
				if (isRotate != null) {
					blip.setRotate(isRotate.clone());
				}
			}
			return blip;
		}
	}

	/**
	 * Pattern fill with a background and a foreground colour; the pattern is named either by an
	 * integer id or by a PresetPattern value, depending on which constructor was used.
	 */
	public static final class PatternFill extends FillProperty {

		private static final long serialVersionUID = -8612423883885976937L;
		private IntProperty patternId;
		private PresetPattern patternEnum;
		private ColorPropertyExt bgColor;
		private ColorPropertyExt fgColor;

		/**
		 * Id-based forms leave patternEnum null; the three-argument versions leave opacity null.
		 */
		public PatternFill(IntProperty patternId, ColorPropertyExt bgColor,
				ColorPropertyExt fgColor) {
			this.patternId = patternId;
			this.bgColor = bgColor;
			this.fgColor = fgColor;
		}

		public PatternFill(IntProperty patternId, ColorPropertyExt bgColor,
				ColorPropertyExt fgColor, PercentageProperty fillOpacity) {
			super(fillOpacity);
			this.patternId = patternId;
			this.bgColor = bgColor;
			this.fgColor = fgColor;
		}

		/**
		 * Preset-based forms leave patternId null.
		 */
		public PatternFill(PresetPattern patternEnum, ColorPropertyExt bgColor,
				ColorPropertyExt fgColor) {
			this.patternEnum = patternEnum;
			this.bgColor = bgColor;
			this.fgColor = fgColor;
		}

		public PatternFill(PresetPattern patternEnum, ColorPropertyExt bgColor,
				ColorPropertyExt fgColor, PercentageProperty fillOpacity) {
			super(fillOpacity);
			this.patternEnum = patternEnum;
			this.bgColor = bgColor;
			this.fgColor = fgColor;
		}

		public IntProperty getPatternId() {
			return patternId;
		}

		public PresetPattern getPatternEnum() {
			return patternEnum;
		}

		public ColorPropertyExt getBgColor() {
			return bgColor;
		}

		public ColorPropertyExt getFgColor() {
			return fgColor;
		}

		/**
		 * Combines the four pattern fields with the usual multiply-by-31 scheme, using 0 for null;
		 * opacity and rotate take no part.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + (bgColor == null ? 0 : bgColor.hashCode());
			result = prime * result + (fgColor == null ? 0 : fgColor.hashCode());
			result = prime * result + (patternId == null ? 0 : patternId.hashCode());
			result = prime * result + (patternEnum != null ? patternEnum.hashCode() : 0);
			return result;
		}

		/**
		 * The base equals must pass first, so fills differing in opacity or rotate are unequal
		 * before any pattern field is checked.
		 */
		@Override
		public boolean equals(Property other) {
			if (other instanceof PatternFill && super.equals(other)) {
				PatternFill p = (PatternFill) other;
				boolean patternIdEqual;
				boolean bgColorEquals = bgColor == null ? bgColor == p.bgColor : bgColor.equals(p.bgColor);
				boolean caragrEquals = fgColor == null ? fgColor == p.fgColor : fgColor.equals(p.fgColor);
				// The id takes precedence: if this object has an id, only ids are compared;
				// otherwise the preset is compared; if this object has neither, the pattern test
				// passes regardless of the other's values.
				if (patternId != null)
				{
					patternIdEqual = patternId.equals(p.patternId);
				}
				else
				{
					if ( patternEnum != null)
					{
						patternIdEqual = patternEnum.equals(p.patternEnum);
					}
					else
					{
						// For example, this fill with no id and no preset, compared with a fill
						// using preset X, passes this test and is decided by the colours alone.
						patternIdEqual = true;
					}
				}
				return bgColorEquals && caragrEquals && patternIdEqual;
				
			}
			return false;
		}

		@Override
		public String toString() {

			return "PatternFill: [" + super.toString() + ", patternId="
					+ patternId + ", patternEnum=" + patternEnum + ", bgColor="
					+ bgColor + ", fgColor=" + fgColor + "]";
		}

		/**
		 * Copies the id, colours and opacity via their clones; the preset value is carried over as
		 * the same reference rather than cloned.
		 */
		@Override
		public PatternFill clone() throws CloneNotSupportedException {
			PatternFill pattern = null;
			IntProperty id = null;
			PresetPattern preset = null;
			ColorPropertyExt bg = null;
			ColorPropertyExt fg = null;
			PercentageProperty fillOpa = null;
			if (patternId != null) {
				id = patternId.clone();
			}
			if (patternEnum != null) {
				preset = patternEnum;
			}
			if (bgColor != null) {
				bg = bgColor.clone();
			}
			if (fgColor != null) {
				fg = fgColor.clone();
			}
			if (fillOpacity != null) {
				fillOpa = fillOpacity.clone();
			}
			// An id, or the absence of both id and preset, selects the id constructor; only a
			// preset with no id selects the preset constructor. For example, id null and preset P
			// gives new PatternFill(P, bg, fg, opacity).
			if (id != null || preset == null) {
				pattern = new PatternFill(id, bg, fg, fillOpa);
			} else if (preset != null) {
				pattern = new PatternFill(preset, bg, fg, fillOpa);
			}
			if (isRotate != null) {
				pattern.setRotate(isRotate.clone());
			}
			return pattern;
		}
	}

	/**
	 * Single-colour fill; the colour is the only field beyond the shared opacity and rotate.
	 */
	public static final class SolidFill extends FillProperty {

		private static final long serialVersionUID = 7300152194034158537L;
		protected ColorPropertyExt fillColor;

		public SolidFill(final ColorPropertyExt fillColor) {
			this.fillColor = fillColor;
		}

		public SolidFill(final ColorPropertyExt fillColor,
				PercentageProperty fillOpacity) {
			super(fillOpacity);
			this.fillColor = fillColor;
		}

		public ColorPropertyExt getFillColor() {
			return fillColor;
		}

		/**
		 * Calls equals on the other fill's colour, passing this fill's colour as the argument.
		 */
		@Override
		public boolean equals(Property other) {
			return other instanceof SolidFill && super.equals(other)
					&& ((SolidFill) other).fillColor.equals(this.fillColor);
		}

		@Override
		public String toString() {
			return "SolidFill: [" + super.toString() + ", fillColor="
					+ fillColor + "]";
		}

		/**
		 * Builds the copy from a cloned colour and then copies opacity and rotate through the
		 * setters; all of this happens inside the non-null colour check, so a fill without a
		 * colour clones to null.
		 */
		@Override
		public FillProperty clone() throws CloneNotSupportedException {
			SolidFill solidFill = null;
			ColorPropertyExt color = null;
			if (fillColor != null) {
				color = fillColor.clone();
				solidFill = new SolidFill(color);
				if (fillOpacity != null) {
					solidFill.setFillOpacity(fillOpacity.clone());
				}
				if (isRotate != null) {
					solidFill.setRotate(isRotate.clone());
				}
			}
			return solidFill;
		}
	}

	/**
	 * Fill that names another fill by a string id, with an optional colour.
	 */
	public static final class RefferenceFill extends FillProperty {

		private static final long serialVersionUID = -3146501974254264067L;
		private StringProperty ID;

		private ColorPropertyExt color;

		public RefferenceFill(StringProperty refId) {
			this.ID = refId;
		}

		public RefferenceFill(StringProperty refId, ColorPropertyExt color) {
			this.ID = refId;
			this.color = color;
		}

		/**
		 * Unwraps the StringProperty to its plain string value.
		 */
		public String getID() {
			return ID.getValue();
		}

		public ColorPropertyExt getColor() {
			return color;
		}

		@Override
		public String toString() {
			return "RefferenceFill: [" + super.toString() + ", refId=" + ID
					+ ", color=" + color + "]";
		}

		/**
		 * The id is compared by calling equals on this fill's id; the colour is compared
		 * null-safely.
		 */
		@Override
		public boolean equals(Property other) {
			if (other instanceof RefferenceFill) {
				RefferenceFill refFill = (RefferenceFill) other;
				return super.equals(other) && this.ID.equals(refFill.ID)
						&& (this.color == null ? refFill.color == null : this.color.equals(refFill.color));
			}
			return false;
		}

		/**
		 * Copies the id and colour by their clones, passes them to the two-argument constructor,
		 * then sets opacity and rotate on the copy.
		 */
		@Override
		public RefferenceFill clone() throws CloneNotSupportedException {
			RefferenceFill ref = null;
			StringProperty refId = null;
			ColorPropertyExt color1 = null;
			if (ID != null) {
				refId = ID.clone();
			}
			if (color != null) {
				color1 = color.clone();
			}
			ref = new RefferenceFill(refId, color1);
			if (fillOpacity != null) {
				ref.setFillOpacity(fillOpacity.clone());
			}
			if (isRotate != null) {
				ref.setRotate(isRotate.clone());
			}
			return ref;
		}
	}

	/**
	 * Shared base of linear and path gradients, holding parallel lists of stop colours and stop
	 * positions plus tiling data; instances are made only through a concrete Builder, whose build
	 * fills these protected fields.
	 */
	public static abstract class GradientFill extends FillProperty {

		private static final long serialVersionUID = -3007997436041283883L;
		/**
		 * Stop colour at index i goes with the stop position at the same index; build and
		 * Builder.clone only log a message when the two lists differ in length.
		 */
		protected List<ColorPropertyExt> stopColors;

		/**
		 * Positions are boxed Floats; equals treats a null entry as equal only to another null
		 * entry.
		 */
		protected List<Float> stopPositions;

		protected EnumProperty<GradientColorType> gradientColorType;

		protected IntProperty focus;

		protected EnumProperty<ShaderTileMode> tileMode;
		
		protected PercentageProperty leftTile;
		
		protected PercentageProperty topTile;
		
		protected PercentageProperty rightTile;
		
		protected PercentageProperty bottomTile;

		protected GradientFill() {

		}

		public List<ColorPropertyExt> getStopColors() {
			return stopColors;
		}

		public List<Float> getStopPositions() {
			return stopPositions;
		}

		public EnumProperty<GradientColorType> getGradientColorType() {
			return gradientColorType;
		}

		public IntProperty getFocus() {
			return focus;
		}

		public EnumProperty<ShaderTileMode> getTileMode() {
			return tileMode;
		}

		
		/**
		 * Get left tile percentage.
		 * @return left tile percentage property or null
		 */
		public PercentageProperty getLeftTile()
		{
			return leftTile;
		}
		
		/**
		 * Get top tile percentage.
		 * @return top tile percentage property or null
		 */
		public PercentageProperty getTopTile()
		{
			return topTile;
		}
		
		/**
		 * Get right tile percentage.
		 * @return right tile percentage property or null
		 */
		public PercentageProperty getRightTile()
		{
			return rightTile;
		}
		
		/**
		 * Get bottom tile percentage.
		 * @return bottom tile percentage property or null
		 */
		public PercentageProperty getBottomTile()
		{
			return bottomTile;
		}
		
		/**
		 * Prints each list only when it is non-null, separating entries with ", " and ending with
		 * "], "; for stop colours A and B this gives "StopColors: [A, B], ".
		 */
		@Override
		public String toString() {
			StringBuilder all = new StringBuilder();

			if (stopColors != null) {
				all.append("StopColors: [");
				// Uses != against size so the last index, size minus one, is written without a
				// trailing comma.
				for (int i = 0; i != stopColors.size(); i++) {
					all.append(stopColors.get(i).toString());

					if (i != stopColors.size() - 1) {
						all.append(", ");
					}
				}
				all.append("], ");
			}

			if (stopPositions != null) {
				all.append("StopPositions: [");
				for (int i = 0; i != stopPositions.size(); i++) {
					all.append(stopPositions.get(i).toString());

					if (i != stopPositions.size() - 1) {
						all.append(", ");
					}
				}
				all.append("], ");
			}

			all.append("gradientColorType=" + gradientColorType + ", ");
			all.append("focus=" + focus + ", ");
			all.append("tileMode=" + tileMode + ", ");
			all.append("leftTile=" + leftTile + ", ");
			all.append("topTile=" + topTile + ", ");
			all.append("rightTile=" + rightTile + ", ");
			all.append("bottomTile=" + bottomTile + ", ");
			all.append("isRotate=" + isRotate);

			return all.toString();
		}

		/**
		 * Lists are compared index by index only when both pairs of sizes match; otherwise both
		 * flags go false and the result is false.
		 */
		@Override
		public boolean equals(Property other) {
			if (other instanceof GradientFill) {
				GradientFill oGrFill = (GradientFill) other;
				boolean equalColors = true;
				boolean equalPositions = true;

				// Calls size on both objects' lists, so both fills need non-null stop lists, as
				// the Builder supplies.
				if (stopColors.size() == oGrFill.stopColors.size()
						&& stopPositions.size() == oGrFill.stopPositions.size()) {
					for (int i = 0; i < stopColors.size(); i++) {
						if (!stopColors.get(i).equals(
								oGrFill.stopColors.get(i))) {
							equalColors = false;
							break;
						}
					}
					for (int i = 0; i < stopPositions.size(); i++) {
						Float position = stopPositions.get(i);
						// For positions [0.0, 1.0] against [0.0, 0.5], index 1 differs, so
						// equalPositions becomes false and the loop stops.
						if (position == null ? oGrFill.stopPositions.get(i) != null
								: !position.equals(oGrFill.stopPositions.get(i))) {
							equalPositions = false;
							break;
						}
					}
				} else {
					equalColors = false;
					equalPositions = false;
				}
				// The base check adds opacity and rotate; the remaining fields are each compared
				// null-safely.
				return super.equals(other) && equalColors && equalPositions
						&& (this.tileMode == null ? oGrFill.tileMode == null : this.tileMode.equals(oGrFill.tileMode))
						&& (this.leftTile == null ? oGrFill.leftTile == null : this.leftTile.equals(oGrFill.leftTile))
						&& (this.gradientColorType == null ? oGrFill.gradientColorType == null
								: this.gradientColorType.equals(oGrFill.gradientColorType))
						&& (this.focus == null ? oGrFill.focus == null : this.focus.equals(oGrFill.focus))
						&& (this.topTile == null ? oGrFill.topTile == null : this.topTile.equals(oGrFill.topTile))
						&& (this.rightTile == null ? oGrFill.rightTile == null : this.rightTile.equals(oGrFill.rightTile))
						&& (this.bottomTile == null ? oGrFill.bottomTile == null : this.bottomTile.equals(oGrFill.bottomTile));
			} else {

				return false;
			}
		}

		/**
		 * Collects gradient settings and then creates the concrete fill through createFill; T
		 * fixes the type that build returns.
		 */
		public static abstract class Builder <T extends GradientFill> {
			/**
			 * Lists start empty rather than null, so a fill made by build has non-null stop lists.
			 */
			protected List<ColorPropertyExt> stopColors = new ArrayList<ColorPropertyExt>();
			protected List<Float> stopPositions = new ArrayList<Float>();
			protected EnumProperty<GradientColorType> gradientColorType;
			protected IntProperty focus;
			protected EnumProperty<ShaderTileMode> tileMode;
			protected PercentageProperty leftTile;
			protected PercentageProperty topTile;
			protected PercentageProperty rightTile;
			protected PercentageProperty bottomTile;
			protected PercentageProperty fillOpacity;
			protected BooleanProperty isRotate;
			
			
			/**
			 * Returns the builder so calls can be chained; stops accumulate in call order, and
			 * that order is the pairing with positions.
			 */
			public Builder<T> addStopColor(ColorPropertyExt color) {
				stopColors.add(color);
				return this;
			}

			public Builder<T> addStopPosition(float position) {
				stopPositions.add(position);
				return this;
			}

			public Builder<T> setGradientColorType(
					EnumProperty<GradientColorType> colorType) {
				gradientColorType = colorType;
				return this;
			}

			public Builder<T> setFocus(IntProperty focus) {
				this.focus = focus;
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

			public Builder<T> setFillOpacity(PercentageProperty fillOpa) {
				this.fillOpacity = fillOpa;
				return this;
			}
			
			public Builder<T> setIsRotate(BooleanProperty isRotate) {
				this.isRotate = isRotate;
				return this;
			}
			
			/**
			 * Assigns the builder's own list objects to the fill, not copies, so adding stops to
			 * this builder after build also changes the lists of the fill already returned.
			 */
			public T build() {
				T gradient = createFill();
				gradient.stopColors = stopColors;
				gradient.stopPositions = stopPositions;
				gradient.focus = focus;
				gradient.tileMode = tileMode;
				gradient.leftTile = leftTile;
				gradient.topTile = topTile;
				gradient.rightTile = rightTile;
				gradient.bottomTile = bottomTile;
				gradient.fillOpacity = fillOpacity;
				gradient.isRotate = isRotate;
				gradient.gradientColorType = gradientColorType;
				// Mismatched lengths or fewer than two stops only produce a warning through
				// DebugConfig.w; the fill is still returned. For example, three colours and two
				// positions warn about different sizes, one colour and one position warn about the
				// entry count, and two of each produce no warning.
				if (gradient.stopColors.size() !=  gradient.stopPositions.size())
				{
					DebugConfig.w("Olive Word: Gradient Different Size : Colors "+gradient.stopColors.size()+" Positions "+  gradient.stopPositions.size());
					

				}else if ( gradient.stopColors.size() < 2 ||  gradient.stopPositions.size() < 2)
				{
					DebugConfig.w("Olive Word: Gradient entry size : "+gradient.stopColors.size());
					
				}
				return gradient;
			}


			/**
			 * Subclasses return a fresh empty instance here; build then fills in the common fields
			 * and a subclass build adds its own.
			 */
			protected abstract T createFill();
			
			/**
			 * Loads this builder from an existing fill, cloning each non-null sub-property; a null
			 * argument leaves the builder unchanged. Call it on a fresh builder, since stops are
			 * appended to whatever lists the builder already holds.
			 */
			protected void clone( GradientFill gradientFill) throws CloneNotSupportedException
			{
				if (gradientFill == null)
				{
					return;
				}
				
				if (gradientFill.stopColors != null)
				{
					for (ColorPropertyExt clr : gradientFill.stopColors)
					{
						// Each colour is cloned, so the copy does not share colour objects with
						// the source fill.
						addStopColor(clr.clone());
					}
				}
				if (gradientFill.stopPositions != null)
				{
					for (Float pos : gradientFill.stopPositions)
					{
						// The Float is unboxed by addStopPosition, which takes a primitive float,
						// and boxed again when added to the list.
						addStopPosition(pos);
					}
				}
				if (gradientFill.focus != null)
				{
					setFocus(gradientFill.focus.clone());
				}
				if (gradientFill.tileMode != null)
				{
					setTileMode(gradientFill.tileMode.clone());
				}
				if (gradientFill.leftTile != null)
				{
					setLeftTile(gradientFill.leftTile.clone());
				}
				if (gradientFill.topTile != null)
				{
					setTopTile(gradientFill.topTile.clone());
				}
				if (gradientFill.rightTile != null)
				{
					setRightTile(gradientFill.rightTile.clone());
				}
				if (gradientFill.bottomTile != null)
				{
					setBottomTile(gradientFill.bottomTile.clone());
				}
				if (gradientFill.fillOpacity != null)
				{
					setFillOpacity(gradientFill.fillOpacity.clone());
				}
				if (gradientFill.isRotate != null)
				{
					setIsRotate(gradientFill.isRotate.clone());
				}
				if (gradientFill.gradientColorType != null)
				{
					setGradientColorType(gradientFill.gradientColorType.clone());
				}
			
				
				// Same size checks as build, but logged through Log.i with the tag "Olive Word";
				// the Throwable is created only to print the current call stack, and nothing is
				// thrown.
				if (stopColors.size() !=  stopPositions.size())
				{
					Log.i("Olive Word", "Gradient Different Size : Colors "+stopColors.size()+" Positions "+  stopPositions.size());
					Throwable throwable = new Throwable();
					throwable.printStackTrace();
				}else if ( stopColors.size() < 2 ||  stopPositions.size() < 2)
				{
					Log.i(
							"Olive Word","Gradient color size : "+stopColors.size()+
							"Gradient position size : "+stopPositions.size()
							);
					Throwable throwable = new Throwable();
					throwable.printStackTrace();
				}
			}
		}
	}

	/**
	 * Gradient along a line, adding an angle and a scaled flag to the shared gradient fields.
	 */
	public static final class LinearGradientFill extends GradientFill {
		private static final long serialVersionUID = 6136043482362752733L;
		private DegreeProperty degree;
		private BooleanProperty scaled;

		protected LinearGradientFill() {

		}
		
		/**
		 * Calls equals on this fill's degree and scaled values directly after the shared gradient
		 * comparison.
		 */
		@Override
		public boolean equals(Property other) {
			if (other instanceof LinearGradientFill) {
				return super.equals(other)
						&& this.degree.equals(((LinearGradientFill) other).degree)
						&& this.scaled.equals(((LinearGradientFill) other).scaled);
			} else {

				return false;
			}
		}
		
		public DegreeProperty getDegree() {
			return degree;
		}

		public BooleanProperty isScaled() {
			return scaled;
		}
		
		/**
		 * Copies through a fresh builder: builder.clone copies the shared fields, the degree and
		 * scaled values are cloned onto it, and build produces a new fill holding the builder's
		 * lists.
		 */
		@Override
		public LinearGradientFill clone() throws CloneNotSupportedException
		{
			LinearGradientFill.Builder builder = new LinearGradientFill.Builder();
			builder.clone(this);
			if (this.degree != null)
			{
				builder.setDegree(degree.clone());
			}
			if (this.scaled != null)
			{
				builder.setScaled(scaled.clone());
			}
			return builder.build();
		}
		
		@Override
		public String toString()  {
			return "LinearGradientFill: [" + super.toString() +
					", degree=" + degree + ", scaled=" + scaled + "]";
					}
		
		/**
		 * Adds degree and scaled to the generic builder; they are applied after the base build has
		 * set the shared fields.
		 */
		public static class Builder extends GradientFill.Builder<LinearGradientFill>{
			private DegreeProperty degree;
			private BooleanProperty scaled;

			public Builder setDegree(DegreeProperty degree)
			{
				this.degree = degree;
				return this;
			}

			public Builder setScaled(BooleanProperty scaled)
			{
				this.scaled = scaled;
				return this;
			}
			
			/**
			 * The base build returns the fill created by createFill, and the two linear-only
			 * fields are set on it afterwards.
			 */
			@Override
			public LinearGradientFill build()
			{
				LinearGradientFill linear = super.build();
				linear.degree = degree;
				linear.scaled = scaled;
				return linear;
			}
			
			@Override
			protected LinearGradientFill createFill() {
				return new LinearGradientFill();
			}
			
			
		}
	}

	/**
	 * Gradient that follows a path, adding a shade type and four edge offsets to the shared
	 * gradient fields.
	 */
	public static final class PathGradientFill extends GradientFill {
		private static final long serialVersionUID = -4245690048907258520L;

		protected PathGradientFill() {

		}
		
		/**
		 * The shade type is compared by calling equals on this fill's value directly, while the
		 * four offsets are compared null-safely.
		 */
		@Override
		public boolean equals(Property other) {
			if (other instanceof PathGradientFill) {
				PathGradientFill p = (PathGradientFill) other;
				return super.equals(other) &&
						shadeType.equals(p.shadeType) &&
						(leftOffset == null ? p.leftOffset == null : leftOffset.equals(p.leftOffset)) &&
						(topOffset == null ? p.topOffset == null : topOffset.equals(p.topOffset)) &&
						(rightOffset == null ? p.rightOffset == null : rightOffset.equals(p.rightOffset)) &&
						(bottomOffset == null ? p.bottomOffset == null : bottomOffset.equals(p.bottomOffset));
			} else {

				return false;
			}
		}

		private EnumProperty<PathShadeType> shadeType;

		private PercentageProperty leftOffset;

		private PercentageProperty topOffset;

		private PercentageProperty rightOffset;

		private PercentageProperty bottomOffset;

		@Nonnull
		public EnumProperty<PathShadeType> getShadeType() {
			return shadeType;
		}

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
		
		@Override
		public String toString()  {
			return "PathGradientFill: ["
					+ super.toString()
					+ ", shadeType="
					+ shadeType
					+ ", leftOffset="
					+ leftOffset
					+ ", topOffset=" + topOffset + ", rightOffset="
					+ rightOffset + ", bottomOffset" + bottomOffset + "]";
		}

		/**
		 * Same copying pattern as the linear fill: shared fields through builder.clone, then each
		 * non-null path field cloned onto the builder before build.
		 */
		@Override
		public PathGradientFill clone() throws CloneNotSupportedException
		{
			PathGradientFill.Builder builder = new PathGradientFill.Builder();
			builder.clone(this);
			
			if (this.shadeType != null)
			{
				builder.setShadeType(shadeType.clone());
			}
			if (this.leftOffset != null)
			{
				builder.setLeftOffset(leftOffset.clone());
			}
			if (this.topOffset != null)
			{
				builder.setTopOffset(topOffset.clone());
			}
			if (this.rightOffset != null)
			{
				builder.setRightOffset(rightOffset.clone());
			}
			if (this.bottomOffset != null)
			{
				builder.setBottomOffset(bottomOffset.clone());
			}
			return builder.build();
		}
		
		
		/**
		 * Holds the five path-specific fields until build copies them onto the fill made by
		 * createFill.
		 */
		public static class Builder extends GradientFill.Builder<PathGradientFill>{
			private EnumProperty<PathShadeType> shadeType;
			private PercentageProperty leftOffset;
			private PercentageProperty topOffset;
			private PercentageProperty rightOffset;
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
			
			/**
			 * The base build sets the shared gradient fields first; the shade type and offsets are
			 * then set on the same object.
			 */
			@Override
			public PathGradientFill build() {
				PathGradientFill pathGradientFill = super.build();
				pathGradientFill.shadeType = shadeType;
				pathGradientFill.leftOffset = leftOffset;
				pathGradientFill.rightOffset = rightOffset;
				pathGradientFill.topOffset = topOffset;
				pathGradientFill.bottomOffset = bottomOffset;
				return pathGradientFill;
			}
			@Override
			protected PathGradientFill createFill() {
				return new PathGradientFill();
			}

			
		}
	}

}
