/*
 * Abstract base for shapes, holding the ID, name, placeholder info, transform and the lock and
 * hidden flags. Instances are made only through a Builder subclass. Its build calls that
 * subclass's createShape to construct the object, then writes the collected common properties into
 * it, and subclass builders call super.build before copying their own fields. The lock flags can
 * later be toggled through paired lock and unlock methods, and the class is marked as not
 * thread-safe.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.model.IShape;
import com.lanrobex.office.powerpoint.properties.HyperlinkProperties;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;
import com.lanrobex.office.powerpoint.properties.getter.PlaceHolderPropertiesGetter;
import com.lanrobex.office.powerpoint.util.Key;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public abstract class Shape implements IShape {

	/* non-visual property */
	private Key ID;
	private String name;

	private HyperlinkProperties clickHyperlink;
	private HyperlinkProperties mouseOverHyperlink;
	private PlaceHolderProperties placeHolder;

	private boolean lockAspectRatio;
	private boolean lockPosition;
	private boolean lockSize;
	private boolean lockSelection;
	private boolean lockGroup;
	private boolean hidden;

	/* visual property */
	private TransformComponent transform;

	protected PPTContext context;

	protected Shape(PPTContext context, Key ID, String name) {
		this.context = context;
		this.ID = ID;
		this.name = name;
		// These defaults are overwritten by Builder.build, which copies every flag from the
		// builder.
		this.lockAspectRatio = false;
		this.lockPosition = false;
		this.lockSize = false;
		this.hidden = false;
	}

	public Key getID() {
		return ID;
	}

	public String getName() {
		return name;
	}

	/**
	 * Subclasses may override this; GroupShape fixes it to false regardless of the field.
	 */
	public boolean isPlaceHolder() {
		return placeHolder != null;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void hide() {
		hidden = true;
	}

	public void show() {
		hidden = false;
	}

	/**
	 * Get Placeholder information; the shape must be a placeholder.
	 **/
	@Nonnull
	public PlaceHolderPropertiesGetter getPlaceHolderInfo() {
		// Guava's checkNotNull throws NullPointerException when the shape has no placeholder, so
		// callers should check isPlaceHolder first.
		return new PlaceHolderPropertiesGetter(
				Preconditions.checkNotNull(placeHolder));
	}

	@Nonnull
	public TransformComponent getTransformProperties() {
		// Non-null as long as setTransform was not given null, since the builder starts with a
		// fresh TransformComponent.
		return this.transform;
	}

	public boolean isLockAspectRatio() {
		return lockAspectRatio;
	}

	public void lockAspectRatio() {
		this.lockAspectRatio = true;
	}

	public void unlockAspectRatio() {
		this.lockAspectRatio = false;
	}

	public boolean isMoveable() {
		return !lockPosition;
	}

	public void lockPosition() {
		this.lockPosition = true;
	}

	public void unlockPosition() {
		this.lockPosition = false;
	}

	public boolean isResizable() {
		return !lockSize;
	}

	public void lockSize() {
		this.lockSize = true;
	}

	public void unlockSize() {
		this.lockSize = false;
	}

	public boolean isSelectable() {
		return !lockSelection;
	}

	public void lockSelection() {
		this.lockSelection = true;
	}

	public void unlockSelection() {
		this.lockSelection = false;
	}

	public boolean canGroup() {
		// A placeholder can never be grouped, whatever the group lock says.
		return !lockGroup && !isPlaceHolder();
	}

	public void lockGroup() {
		this.lockGroup = true;
	}

	public void unlockGroup() {
		this.lockGroup = false;
	}

	@Override
	public String toString() {
		return "Shape [ID=" + ID + ", name=" + name + "]";
	}

	public static abstract class Builder<T extends Shape> {

		/* non-visual property */
		private Key ID;
		private String name;

		private HyperlinkProperties onMouseClick;
		private HyperlinkProperties onMouseOver;
		private PlaceHolderProperties placeHolder;

		private boolean lockAspectRatio;
		private boolean lockPosition;
		private boolean lockSize;
		private boolean lockSelection;
		private boolean lockGroup;
		private boolean hidden;

		/* visual property */
		private TransformComponent xfrm;

		public Builder(Key ID, String name) {
			this.ID = ID;
			this.name = name;
			this.lockAspectRatio = false;
			this.lockPosition = false;
			this.lockSize = false;
			this.lockSelection = false;
			this.lockGroup = false;
			this.hidden = false;

			this.xfrm = new TransformComponent();
		}

		/**
		 * Setters here return Builder<T>, so in a chain the subclass-specific setters must come
		 * before these inherited ones to stay callable without a cast.
		 */
		public Builder<T> setTransform(TransformComponent xfrm) {
			this.xfrm = xfrm;
			return this;
		}

		public Builder<T> setPlaceHolder(PlaceHolderProperties ph) {
			this.placeHolder = ph;
			return this;
		}

		public Builder<T> noChangeAspect(boolean value) {
			this.lockAspectRatio = value;
			return this;
		}

		public Builder<T> noMove(boolean value) {
			this.lockPosition = value;
			return this;
		}

		public Builder<T> noResize(boolean value) {
			this.lockSize = value;
			return this;
		}

		public Builder<T> noSlection(boolean value) {
			this.lockSelection = value;
			return this;
		}

		public Builder<T> noGroup(boolean value) {
			this.lockGroup = value;
			return this;
		}

		public Builder<T> hidden(boolean value) {
			this.hidden = value;
			return this;
		}
		
		/**
		 * <p>
		 * The description is not stored.
		 * </p>
		 * @param desc
		 * 		descr
		 * @return
		 * 		this
		 */
		public Builder<T> description(String desc) {

			return this;
		}

		public T build(PPTContext context) {

			// createShape comes from each concrete builder, which may also check its own required
			// fields, as PictureShape.Builder does for the blip. The casts that follow are needed
			// because private fields of Shape cannot be reached through the type variable T.
			T shape = createShape(context, ID, name);

			((Shape) shape).transform = xfrm;
			((Shape) shape).placeHolder = placeHolder;
			((Shape) shape).lockAspectRatio = lockAspectRatio;
			((Shape) shape).lockPosition = lockPosition;
			((Shape) shape).lockSize = lockSize;
			((Shape) shape).lockSelection = lockSelection;
			((Shape) shape).lockGroup = lockGroup;
			((Shape) shape).hidden = hidden;

			return shape;
		}
		
		protected abstract T createShape(PPTContext context, Key ID, String name);
	}
}
