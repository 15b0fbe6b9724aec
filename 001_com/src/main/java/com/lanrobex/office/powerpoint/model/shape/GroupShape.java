/*
 * Models a container shape that holds an ordered list of child shapes plus a group fill and
 * black-and-white mode, built through its nested Builder. Builder.build first lets Shape.Builder
 * construct the instance via createShape and copy the common properties, then copies the rotation
 * and ungroup locks, fill, mode and the collected children. A group is never a placeholder:
 * isPlaceHolder is fixed to false and setPlaceHolder throws. addChild rejects placeholder children
 * unless a subclass builder overrides the rejection hook.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.shape.ext.BlackWhiteMode;
import com.lanrobex.office.powerpoint.properties.EffectProperties;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;
import com.lanrobex.office.powerpoint.properties.Scene3DProperties;
import com.lanrobex.office.powerpoint.properties.Shape3DProperties;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class GroupShape extends Shape {

	/* shape tree */
	@Nonnull
	protected List<Shape> children;

	/* shape style */
	@Nullable
	protected FillProperty fill;
	protected EffectProperties effect;
	protected Shape3DProperties sp3d;
	protected Scene3DProperties scene3d;

	protected BlackWhiteMode bwMode;

	/* non-visual property */
	private boolean lockRotation;
	private boolean lockUngroup;

	protected GroupShape(PPTContext context, Key ID, String name) {
		super(context, ID, name);
		children = new ArrayList<>();
	}

	/**
	 * Final, so a group and its subclasses never report being a placeholder, and Shape.canGroup
	 * then depends only on the group lock.
	 */
	@Override
	public final boolean isPlaceHolder() {
		return false;
	}

	public int getChildCount() {
		return children.size();
	}

	/**
	 * Returns the list's own iterator, so its add, remove and set calls change this group's
	 * children directly.
	 */
	public ListIterator<Shape> getChildIterator() {
		return children.listIterator();
	}

	/**
	 * location must lie from 0 to getChildCount(); outside that range List.listIterator throws
	 * IndexOutOfBoundsException.
	 */
	public ListIterator<Shape> getChildIterator(int location) {
		return children.listIterator(location);
	}

	public boolean isRotatable() {
		return !lockRotation;
	}

	public void lockRotation() {
		lockRotation = true;
	}

	public void unlockRotation() {
		lockRotation = false;
	}

	public boolean canUngroup() {
		return !lockUngroup;
	}

	public void enableUngroup() {
		lockUngroup = false;
	}

	public void disableUngroup() {
		lockUngroup = true;
	}

	public static class Builder extends Shape.Builder<GroupShape> {

		/* shape style */
		private FillProperty fill;

		private BlackWhiteMode bwMode;

		/* non-visual property */
		private boolean lockRoataion = false;
		private boolean lockUngroup = false;

		/* shape tree */
		private List<Shape> children;

		public Builder(Key ID, String name) {
			super(ID, name);
			children = new ArrayList<>();
		}

		@Override
		public GroupShape build(PPTContext context) {
			GroupShape shape = super.build(context);
			shape.lockRotation = lockRoataion;
			shape.lockUngroup = lockUngroup;
			// addAll copies the references into the shape's own list, so children added to this
			// builder after build do not reach an already built shape, while several groups built
			// from one builder share the same child objects.
			shape.children.addAll(children);
			shape.fill = fill;
			shape.bwMode = bwMode;
			return shape;
		}

		public Builder noRotation(boolean value) {
			this.lockRoataion = value;
			return this;
		}

		public Builder noUngroup(boolean value) {
			this.lockUngroup = value;
			return this;
		}

		/* shape tree */
		public Builder addChild(Shape shape) {
			// The hook runs before the add, so a throwing hook keeps the placeholder child out of
			// the list; the check reads the child's own placeholder state.
			if (shape.isPlaceHolder())
				throwIfDisallowChildIsPlaceHolder();
			children.add(shape);
			return this;
		}

		/**
		 * Called when a placeholder child is added; builders that allow
		 * placeholder children override this.
		 */
		protected void throwIfDisallowChildIsPlaceHolder() {
			throw new IllegalStateException();
		}

		/* shape style */
		public Builder setFill(FillProperty fill) {
			this.fill = fill;
			return this;
		}

		public Builder setBWMode(BlackWhiteMode bwMode) {
			this.bwMode = bwMode;
			return this;
		}

		@Override
		protected GroupShape createShape(PPTContext context, Key ID, String name) {
			return new GroupShape(context, ID, name);
		}

		@Override
		public Builder setPlaceHolder(PlaceHolderProperties ph) {
			// Throwing here keeps the inherited placeholder field null on every group.
			throw new IllegalStateException("GroupShape is a placeHolder??");
		}
	}
}
