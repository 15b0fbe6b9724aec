/*
 * Models a picture shape whose image comes from a blip fill, which is required when building. The
 * nested Builder stores the blip and the crop and resize flags. Its build lets createShape check
 * the blip and construct the shape, and then copies the flags. Background fill is not supported:
 * the getter is fixed to false and the builder setter throws.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.util.Key;

import javax.annotation.Nonnull;

public class PictureShape extends SimpleShape {

	/* shape style */
	protected FillProperty.BlipFill blipFill;

	/* non-visual property */
	protected boolean lockCrop;
	protected boolean preferRelativeResize;

	protected PictureShape(PPTContext context, Key ID, String name,
			FillProperty.BlipFill blipFill) {
		super(context, ID, name);
		this.blipFill = blipFill;
	}

	/**
	 * Final, so subclasses such as MovieShape also report no background fill.
	 */
	@Override
	public final boolean isUseBackgourdFill() {
		return false;
	}

	@Nonnull
	public FillProperty.BlipFill getBlipFill() {
		return blipFill;
	}

	public boolean canCrop() {
		return !lockCrop;
	}

	public void enableCrop() {
		lockCrop = false;
	}

	public void disableCrop() {
		lockCrop = true;
	}

	public boolean isPreferRelativeResize() {
		return preferRelativeResize;
	}

	public void setPreferRelativeResize(boolean preferRelativeResize) {
		this.preferRelativeResize = preferRelativeResize;
	}

	public static class Builder extends SimpleShape.Builder<PictureShape> {

		/* shape style */
		private FillProperty.BlipFill blipFill;

		/* non-visual property */
		private boolean lockCrop;
		private boolean preferRelativeResize;

		public Builder(Key ID, String name) {
			super(ID, name);
			/* default values */
			lockCrop = false;
			// The builder default is true, while a shape's own field starts false until build
			// copies this value.
			preferRelativeResize = true;
		}

		@Override
		public PictureShape build(PPTContext context) {
			PictureShape shape = super.build(context);
			shape.lockCrop = lockCrop;
			shape.preferRelativeResize = preferRelativeResize;
			return shape;
		}

		public Builder noCrop(boolean value) {
			this.lockCrop = value;
			return this;
		}

		public Builder preferRelativeResize(boolean value) {
			this.preferRelativeResize = value;
			return this;
		}

		/**
		 * Throws even when called through a SimpleShape.Builder reference, since the override is
		 * chosen at runtime.
		 */
		@Override
		public Builder setUseBackgroudFill(boolean value) {
			throw new UnsupportedOperationException();
		}

		public Builder setBlipFill(FillProperty.BlipFill blipFill) {
			this.blipFill = blipFill;
			return this;
		}

		@Override
		protected PictureShape createShape(PPTContext context, Key ID,
				String name) {
			// Runs inside Shape.Builder.build before any property is copied, so setBlipFill must
			// be called before build or no shape is produced.
			if (blipFill == null)
				throw new RuntimeException("Must have picture blip");
			return new PictureShape(context, ID, name, blipFill);
		}

	}
}
