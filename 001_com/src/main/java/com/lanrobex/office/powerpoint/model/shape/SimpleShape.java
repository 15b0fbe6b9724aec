/*
 * Base for shapes drawn from a geometry, adding fill, outline, black-and-white mode,
 * background-fill use and further lock flags to Shape. Each style comes in two layers: a direct
 * value set on the shape and an optional default held as a ReferenceProperty. The getDefault
 * methods resolve that default against a Theme passed by the caller. The nested Builder collects
 * these values with their defaults, and its build copies them onto the shape after
 * Shape.Builder.build has created it. Geometry is optional and is null when no provider was given.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.geometry.IGeometryProvider;
import com.lanrobex.office.powerpoint.geometry.PresetGeometryProvider;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.ext.BlackWhiteMode;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EffectProperties;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.PresetGeometryProperty;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;
import com.lanrobex.office.powerpoint.properties.Scene3DProperties;
import com.lanrobex.office.powerpoint.properties.Shape3DProperties;
import com.lanrobex.office.powerpoint.util.Key;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public abstract class SimpleShape extends Shape {

	/* shape style */
	protected EffectProperties effect;
	protected Shape3DProperties sp3d;
	protected Scene3DProperties scene3d;

	/**
	 * The constructor sets NoFill, but Builder.build then replaces it with the builder's value,
	 * which stays null unless setShapeFill was called.
	 */
	private FillProperty shapeFillStyle;
	private LineProperties outlineStyle;
	/**
	 * guarantees effectReference type is
	 * {@link com.lanrobex.office.powerpoint.properties.EffectProperties
	 * EffectProperties} type.
	 */
	protected ReferenceProperty<ContainerProperty<EffectProperties>> defaultEffect;

	private ReferenceProperty<ContainerProperty<FontProperties>> defualtTypeface;

	private BlackWhiteMode bwMode;
	private boolean useBackgroudFill;

	/* non-visual property */
	private boolean lockRotation;
	private boolean lockEditPoints;
	private boolean lockAdjustHandles;
	private boolean lockShapeType;
	private boolean lockArrowheads;

	/**
	 * Null when no default was set; the getters then return null rather than resolving anything.
	 */
	private ReferenceProperty<FillProperty> defaultFillStyle;
	private ReferenceProperty<ContainerProperty<LineProperties>> defaultOutlineStyle;

	@CheckForNull
	protected IGeometryProvider geometry;

	protected SimpleShape(PPTContext context, Key ID, String name) {
		super(context, ID, name);
		this.shapeFillStyle = FillProperty.NoFill.getInstance();
	}

	/**
	 * Returns the mode itself despite the is prefix; Automatic when the builder was not given
	 * another one.
	 */
	public BlackWhiteMode isBWMode() {
		return bwMode;
	}

	public boolean isUseBackgourdFill() {
		return useBackgroudFill;
	}

	@CheckForNull
	public FillProperty getShapeFillStyle() {
		return shapeFillStyle;
	}

	@CheckForNull
	public FillProperty getDefaultFillStyle(Theme theme) {
		// Resolves the reference against the given theme; the result is the fill itself, with no
		// container to unwrap.
		return defaultFillStyle != null ? defaultFillStyle.getProperty(theme)
				: null;
	}

	public ColorProperty getDefaultFillColor() {
		// Reads the reference's own style color without needing a theme.
		return defaultFillStyle != null ? defaultFillStyle.getStyleColor()
				: null;
	}

	@Nonnull
	public LineProperties getOutlineStyle() {
		// Non-null unless the builder was given null, since the builder starts with a new
		// LineProperties.
		return outlineStyle;
	}

	@CheckForNull
	public LineProperties getDefaultOutlineStyle(Theme theme) {
		// Unlike the fill, the resolved value is a container, so getProperties unwraps the
		// LineProperties inside it.
		return defaultOutlineStyle != null ? defaultOutlineStyle.getProperty(
				theme).getProperties() : null;
	}

	@CheckForNull
	public ColorProperty getDefaultOutlineColor() {
		return defaultOutlineStyle != null ? defaultOutlineStyle
				.getStyleColor() : null;
	}
	
	@CheckForNull
	public FontProperties getDefaultTypeface(Theme theme){
		// Resolves the typeface reference against the theme and unwraps the FontProperties from
		// its container; null when no default typeface was set.
		return defualtTypeface != null ? defualtTypeface.getProperty(theme).getProperties() : null;
	}
	
	@CheckForNull
	public ColorProperty getDefaultTypefaceColor(){
		return defualtTypeface != null ? defualtTypeface.getStyleColor() : null;
	}

	@CheckForNull
	public IGeometryProvider getGeometry() {
		// Set only through the builder's setGeometry or setPresetGeometry; null if neither was
		// called.
		return geometry;
	}

	public boolean isRotatable() {
		return !lockRotation;
	}

	public void lockRotation() {
		this.lockRotation = true;
	}

	public void unlockRotation() {
		this.lockRotation = false;
	}

	public boolean isPointsEditable() {
		return !lockEditPoints;
	}

	public void lockEditPoints() {
		this.lockEditPoints = true;
	}

	public void unlockEditPoints() {
		this.lockEditPoints = false;
	}

	public boolean isAdjustHandlesEnable() {
		return !lockAdjustHandles;
	}

	public void enableAdjustHandles() {
		this.lockAdjustHandles = false;
	}

	public void disableAdjustHandles() {
		this.lockAdjustHandles = true;
	}

	/**
	 * Returns the lock itself, not its inverse as isRotatable and isPointsEditable do.
	 */
	public boolean isLockShapeType() {
		return lockShapeType;
	}

	public void lockShapeType() {
		this.lockShapeType = true;
	}

	public void unlockShapeType() {
		this.lockShapeType = false;
	}

	public boolean isLockArrowheads() {
		return lockArrowheads;
	}
	
	public void lockArrowheads(){
		this.lockArrowheads = true;
	}
	
	public void unlockArrowheads(){
		this.lockArrowheads = false;
	}

	/**
	 * PictureShape.Builder calls this build through super.build to get a shape with both Shape and
	 * SimpleShape properties set, then copies its own fields.
	 */
	public static abstract class Builder<T extends SimpleShape> extends
			Shape.Builder<T> {

		private ReferenceProperty<ContainerProperty<FontProperties>> defaultTypeface;
		/* shape style */

		private ReferenceProperty<FillProperty> defShapeFill; // theme
		private FillProperty shapeFill;
		private LineProperties outlineStyle;

		private BlackWhiteMode bwMode;
		private boolean useBackgroudFill;

		private ReferenceProperty<ContainerProperty<LineProperties>> defOutlineStyle;

		/* non-visual property */
		private boolean lockRoataion;
		private boolean lockEditPoints;
		private boolean lockAdjustHandles;
		private boolean lockShapeType;
		private boolean lockArrowheads;

		/* path */
		private IGeometryProvider geometry;

		public Builder(Key ID, String name) {
			super(ID, name);
			this.lockRoataion = false;
			this.lockEditPoints = false;
			this.lockAdjustHandles = false;
			this.lockShapeType = false;
			this.lockArrowheads = false;
			this.bwMode = BlackWhiteMode.Automatic;
			this.useBackgroudFill = false;

			this.outlineStyle = new LineProperties();
		}

		public Builder<T> noRotation(boolean value) {
			this.lockRoataion = value;
			return this;
		}

		public Builder<T> noEditPoints(boolean value) {
			this.lockEditPoints = value;
			return this;
		}

		public Builder<T> noAdjustHandles(boolean value) {
			this.lockAdjustHandles = value;
			return this;
		}

		public Builder<T> noChangeShapeType(boolean value) {
			this.lockShapeType = value;
			return this;
		}

		public Builder<T> noChangeArrowheads(boolean value) {
			this.lockArrowheads = value;
			return this;
		}
		
		@Deprecated
		public Builder<T> setPresetGeometry(PresetGeometryProperty presetGeometry){
			// Wraps the preset in a PresetGeometryProvider; whichever of this and setGeometry is
			// called last wins.
			this.geometry = new PresetGeometryProvider(presetGeometry);
			return this;
		}

		public Builder<T> setGeometry(IGeometryProvider geometry) {
			this.geometry = geometry;
			return this;
		}

		/* shape style */
		public Builder<T> setShapeFill(FillProperty fill) {
			this.shapeFill = fill;
			return this;
		}

		public Builder<T> setDefaultShapeFill(ReferenceProperty<FillProperty> fill) {
			this.defShapeFill = fill;
			return this;
		}

		public Builder<T> setShapeOutlineStyle(LineProperties ln) {
			this.outlineStyle = ln;
			return this;
		}

		public Builder<T> setDefaultOutlineStyle(ReferenceProperty<ContainerProperty<LineProperties>> ln) {
			this.defOutlineStyle = ln;
			return this;
		}
		
		public Builder<T> setDefaultTypeface(ReferenceProperty<ContainerProperty<FontProperties>> typeface){
			this.defaultTypeface = typeface;
			return this;
		}

		public Builder<T> setUseBackgroudFill(boolean value) {
			this.useBackgroudFill = value;
			return this;
		}

		public Builder<T> setBWMode(BlackWhiteMode mode) {
			this.bwMode = mode;
			return this;
		}

		@Override
		public T build(PPTContext context) {
			// Shape.Builder.build has already called createShape and set the common properties, so
			// only this class's fields remain to copy.
			T shape = super.build(context);

			((SimpleShape) shape).lockRotation = lockRoataion;
			((SimpleShape) shape).lockEditPoints = lockEditPoints;
			((SimpleShape) shape).lockAdjustHandles = lockAdjustHandles;
			((SimpleShape) shape).lockShapeType = lockShapeType;
			((SimpleShape) shape).lockArrowheads = lockArrowheads;

			((SimpleShape) shape).shapeFillStyle = shapeFill;
			((SimpleShape) shape).defaultFillStyle = defShapeFill;
			((SimpleShape) shape).outlineStyle = outlineStyle;
			((SimpleShape) shape).defaultOutlineStyle = defOutlineStyle;
			((SimpleShape) shape).defualtTypeface = defaultTypeface;

			((SimpleShape) shape).bwMode = bwMode;
			// geometry is protected, so it is reachable through T directly, while the private
			// fields above need the cast to SimpleShape.
			shape.geometry = geometry;
			((SimpleShape) shape).useBackgroudFill = useBackgroudFill;
			
			((SimpleShape) shape).bwMode = bwMode;

			return shape;
		}
	}
}
