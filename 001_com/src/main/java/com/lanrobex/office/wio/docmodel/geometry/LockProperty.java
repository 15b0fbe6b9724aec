package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;

/**
 * The set of lock flags for a shape. No field has a default: a flag that was never set on the
 * Builder is null.
 */
public class LockProperty extends Property {
	private static final long serialVersionUID = 988814906475413872L;
	/**
	 * the adjust handles of the shape cannot be changed
	 *
	 */
	private BooleanProperty lockAdjustHandles;

	/**
	 * the arrowheads of the shape cannot be changed
	 *
	 */
	private BooleanProperty lockArrowHeads;
	/**
	 * the shape can only be resized keeping its aspect ratio
	 *
	 */
	private BooleanProperty lockAspectRatio;
	/**
	 * cannot be cropped
	 *
	 */
	private BooleanProperty lockCropping;
	/**
	 * the shape cannot be grouped with other shapes
	 *
	 */
	private BooleanProperty lockGrouping;

	/**
	 * the shape cannot be moved
	 *
	 */
	private BooleanProperty lockPosition;
	/**
	 * the width and height cannot be changed
	 *
	 */
	private BooleanProperty lockResize;

	/**
	 * the shape cannot be rotated but can be distorted
	 *
	 */
	private BooleanProperty lockRotation;

	/**
	 * the shape cannot be selected
	 *
	 */
	private BooleanProperty lockSelection;

	/**
	 * this shape cannot have a different shape geometry
	 *
	 */
	private BooleanProperty lockShapeType;
	/**
	 * the text of this shape cannot be edited
	 *
	 */
	private BooleanProperty lockText;

	/**
	 * the shape cannot be ungrouped.
	 *
	 */
	private BooleanProperty lockUnGrouping;
	/**
	 * the vertices properties of the shape cannot be changed.
	 *
	 */
	private BooleanProperty lockVerticies;

	public BooleanProperty getLockAdjustHandles() {
		return lockAdjustHandles;
	}

	public BooleanProperty getLockArrowHeads() {
		return lockArrowHeads;
	}

	public BooleanProperty getLockAspectRatio() {
		return lockAspectRatio;
	}

	public BooleanProperty getLockCropping() {
		return lockCropping;
	}

	public BooleanProperty getLockGrouping() {
		return lockGrouping;
	}

	public BooleanProperty getLockPosition() {
		return lockPosition;
	}

	public BooleanProperty getLockRotation() {
		return lockRotation;
	}

	public BooleanProperty getLockSelection() {
		return lockSelection;
	}

	public BooleanProperty getLockShapeType() {
		return lockShapeType;
	}

	public BooleanProperty getLockText() {
		return lockText;
	}

	public BooleanProperty getLockUnGrouping() {
		return lockUnGrouping;
	}

	public BooleanProperty getLockVerticies() {
		return lockVerticies;
	}

	public BooleanProperty getLockResize() {
		return lockResize;
	}

	/**
	 * Compares all thirteen flags; two unset flags are equal, and an unset flag never equals a set
	 * one. A property that is not a LockProperty gives false.
	 */
	@Override
	public boolean equals(Property property) {
		boolean result = false;
		if (property instanceof LockProperty) {
			LockProperty other = (LockProperty) property;
			// The checking order here differs from the field order but covers the same thirteen
			// flags.
			if (flagEquals(lockAdjustHandles, other.lockAdjustHandles) && flagEquals(lockAspectRatio, other.lockAspectRatio) && flagEquals(lockCropping, other.lockCropping)
					&& flagEquals(lockGrouping, other.lockGrouping) && flagEquals(lockPosition, other.lockPosition) && flagEquals(lockRotation, other.lockRotation)
					&& flagEquals(lockSelection, other.lockSelection) && flagEquals(lockShapeType, other.lockShapeType) && flagEquals(lockText, other.lockText)
					&& flagEquals(lockUnGrouping, other.lockUnGrouping) && flagEquals(lockVerticies, other.lockVerticies) && flagEquals(lockArrowHeads, other.lockArrowHeads)
					&& flagEquals(lockResize, other.lockResize))

				result = true;
		}
		return result;
	}

	private static boolean flagEquals(BooleanProperty a, BooleanProperty b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Each set flag is cloned into a new Builder. An unset flag stays null in the copy, because
	 * this Builder sets no defaults.
	 */
	@Override
	public LockProperty clone() throws CloneNotSupportedException {
		Builder builder = new Builder();
		if (lockAdjustHandles != null) {
			builder.setLockAdjustHandles(lockAdjustHandles.clone());
		}
		if (lockAspectRatio != null) {
			builder.setLockAspectRatio(lockAspectRatio.clone());
		}
		if (lockCropping != null) {
			builder.setLockCropping(lockCropping.clone());
		}
		if (lockGrouping != null) {
			builder.setLockGrouping(lockGrouping.clone());
		}
		if (lockPosition != null) {
			builder.setLockPosition(lockPosition.clone());
		}
		if (lockRotation != null) {
			builder.setLockRotation(lockRotation.clone());
		}
		if (lockSelection != null) {
			builder.setLockSelection(lockSelection.clone());
		}
		if (lockShapeType != null) {
			builder.setLockShapeType(lockShapeType.clone());
		}
		if (lockText != null) {
			builder.setLockText(lockText.clone());
		}
		if (lockUnGrouping != null) {
			builder.setLockUnGrouping(lockUnGrouping.clone());
		}
		if (lockVerticies != null) {
			builder.setLockVerticies(lockVerticies.clone());
		}
		if (lockArrowHeads != null) {
			builder.setLockArrowHeads(lockArrowHeads.clone());
		}
		if (lockResize != null) {
			builder.setLockResize(lockResize.clone());
		}
		LockProperty lockProperty = builder.build();
		return lockProperty;
	}

	@Override
	public String toString() {
		return "LockProperty: [" + "lockAdjustHandles=" + lockAdjustHandles + ", lockAspectRatio=" + lockAspectRatio + ", lockCropping=" + lockCropping
				+ ", lockGrouping=" + lockGrouping + ", lockPosition=" + lockPosition + ", lockRotation=" + lockRotation + ", lockSelection=" + lockSelection
				+ ", lockShapeType=" + lockShapeType + ", lockText=" + lockText + ", lockUnGrouping=" + lockUnGrouping + ", lockVerticies=" + lockVerticies
				+ ", lockArrowHeads=" + lockArrowHeads + ", lockResize=" + lockResize + "]";
	}

	/**
	 * Fluent builder for LockProperty. Setters store the given reference without copying it and
	 * return this so calls can be chained.
	 */
	public static class Builder {
		/**
		 * the adjust handles of the shape cannot be changed
		 *
		 */
		private BooleanProperty lockAdjustHandles;

		/**
		 * the arrowheads of the shape cannot be changed
		 *
		 */
		private BooleanProperty lockArrowHeads;
		/**
		 * the shape can only be resized keeping its aspect ratio
		 *
		 */
		private BooleanProperty lockAspectRatio;
		/**
		 * cannot be cropped
		 *
		 */
		private BooleanProperty lockCropping;
		/**
		 * the shape cannot be grouped with other shapes
		 *
		 */
		private BooleanProperty lockGrouping;

		/**
		 * the shape cannot be moved
		 *
		 */
		private BooleanProperty lockPosition;
		/**
		 * the width and height cannot be changed
		 *
		 */
		private BooleanProperty lockResize;

		/**
		 * the shape cannot be rotated but can be distorted
		 *
		 */
		private BooleanProperty lockRotation;

		/**
		 * the shape cannot be selected
		 *
		 */
		private BooleanProperty lockSelection;

		/**
		 * this shape cannot have a different shape geometry
		 *
		 */
		private BooleanProperty lockShapeType;
		/**
		 * the text of this shape cannot be edited
		 *
		 */
		private BooleanProperty lockText;

		/**
		 * the shape cannot be ungrouped.
		 *
		 */
		private BooleanProperty lockUnGrouping;
		/**
		 * the vertices properties of the shape cannot be changed.
		 *
		 */
		private BooleanProperty lockVerticies;

		/**
		 * Factory hook called by build; a subclass can override it to return a LockProperty
		 * subtype.
		 */
		protected LockProperty createLockProperty() {
			return new LockProperty();
		}

		public Builder setLockAdjustHandles(BooleanProperty lockAdjustHandles) {
			this.lockAdjustHandles = lockAdjustHandles;
			return this;
		}

		public Builder setLockAspectRatio(BooleanProperty lockAspectRatio) {
			this.lockAspectRatio = lockAspectRatio;
			return this;
		}

		public Builder setLockCropping(BooleanProperty lockCropping) {
			this.lockCropping = lockCropping;
			return this;
		}

		public Builder setLockGrouping(BooleanProperty lockGrouping) {
			this.lockGrouping = lockGrouping;
			return this;
		}

		public Builder setLockPosition(BooleanProperty lockPosition) {
			this.lockPosition = lockPosition;
			return this;
		}

		public Builder setLockRotation(BooleanProperty lockRotation) {
			this.lockRotation = lockRotation;
			return this;
		}

		public Builder setLockSelection(BooleanProperty lockSelection) {
			this.lockSelection = lockSelection;
			return this;
		}

		public Builder setLockShapeType(BooleanProperty lockShapeType) {
			this.lockShapeType = lockShapeType;
			return this;
		}

		public Builder setLockText(BooleanProperty lockText) {
			this.lockText = lockText;
			return this;
		}

		public Builder setLockUnGrouping(BooleanProperty lockUnGrouping) {
			this.lockUnGrouping = lockUnGrouping;
			return this;
		}

		public Builder setLockVerticies(BooleanProperty lockVerticies) {
			this.lockVerticies = lockVerticies;
			return this;
		}

		public Builder setLockArrowHeads(BooleanProperty lockArrowHeads) {
			this.lockArrowHeads = lockArrowHeads;
			return this;
		}

		public Builder setLockResize(BooleanProperty lockResize) {
			this.lockResize = lockResize;
			return this;
		}

		/**
		 * Builds a {@link LockProperty} from the values set on this builder.
		 */
		public LockProperty build() {
			// Every field is assigned from the builder, including nulls for flags that were never
			// set.
			final LockProperty lockProperty = createLockProperty();
			lockProperty.lockAdjustHandles = lockAdjustHandles;
			lockProperty.lockAspectRatio = lockAspectRatio;
			lockProperty.lockCropping = lockCropping;
			lockProperty.lockGrouping = lockGrouping;
			lockProperty.lockPosition = lockPosition;
			lockProperty.lockRotation = lockRotation;
			lockProperty.lockSelection = lockSelection;
			lockProperty.lockShapeType = lockShapeType;
			lockProperty.lockText = lockText;
			lockProperty.lockUnGrouping = lockUnGrouping;
			lockProperty.lockVerticies = lockVerticies;
			lockProperty.lockArrowHeads = lockArrowHeads;
			lockProperty.lockResize = lockResize;
			return lockProperty;
		}

	}
}
