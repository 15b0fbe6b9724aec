/*
 * Holds the four inner margins and the text box content of a shape's text, made through the nested
 * Builder. The protected constructor and the Builder set the same default margins:
 * WidthProperty.create(2, 144) for left and right and WidthProperty.create(2, 72) for top and
 * bottom. build then overwrites every field with the builder's values, and the content stays null
 * unless setTxbxContent was called.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.impl.IndexedTextDocument;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

public class ShapeTextProperty extends Property {
	private static final long serialVersionUID = -8067128906083384165L;
	private WidthProperty topMargin;
	private WidthProperty bottomMargin;
	private WidthProperty leftMargin;
	private WidthProperty rightMargin;
	private IndexedTextDocument txbxContent;

	/**
	 * Protected, so code outside this package and its subclasses gets instances only from
	 * Builder.build, which replaces all of these defaults anyway.
	 */
	protected ShapeTextProperty() {
		topMargin = WidthProperty.create(2, 72);
		bottomMargin = WidthProperty.create(2, 72);
		leftMargin = WidthProperty.create(2, 144);
		rightMargin = WidthProperty.create(2, 144);
	}

	/**
	 * @return the topMargin
	 */
	public WidthProperty getTopMargin() {
		return topMargin;
	}

	/**
	 * @return the bottomMargin
	 */
	public WidthProperty getBottomMargin() {
		return bottomMargin;
	}

	/**
	 * @return the leftMargin
	 */
	public WidthProperty getLeftMargin() {
		return leftMargin;
	}

	/**
	 * @return the rightMargin
	 */
	public WidthProperty getRightMargin() {
		return rightMargin;
	}

	/**
	 * @return the txbxContent
	 */
	public IndexedTextDocument getTxbxContent() {
		return txbxContent;
	}

	@Override
	public boolean equals(Property property) {
		return false;
	}

	@Override
	public String toString() {
		return "ShapeTextProperty";
	}

	@Override
	public ShapeTextProperty clone() throws CloneNotSupportedException {
		return this;
	}

	public static class Builder {
		private WidthProperty topMargin;
		private WidthProperty bottomMargin;
		private WidthProperty leftMargin;
		private WidthProperty rightMargin;
		private IndexedTextDocument txbxContent;

		/**
		 * The same defaults as the constructor, so a margin whose setter is never called ends up
		 * equal to a bare instance's margin.
		 */
		public Builder() {
			topMargin = WidthProperty.create(2, 72);
			bottomMargin = WidthProperty.create(2, 72);
			leftMargin = WidthProperty.create(2, 144);
			rightMargin = WidthProperty.create(2, 144);
		}

		private ShapeTextProperty createShapeTextProperty() {
			return new ShapeTextProperty();
		}

		public Builder setTopMargin(WidthProperty topMargin) {
			this.topMargin = topMargin;
			return this;
		}

		public Builder setBottomMargin(WidthProperty bottomMargin) {
			this.bottomMargin = bottomMargin;
			return this;
		}

		public Builder setLeftMargin(WidthProperty leftMargin) {
			this.leftMargin = leftMargin;
			return this;
		}

		public Builder setRightMargin(WidthProperty rightMargin) {
			this.rightMargin = rightMargin;
			return this;
		}

		public Builder setTxbxContent(IndexedTextDocument txbxContent) {
			this.txbxContent = txbxContent;
			return this;
		}

		/**
		 * All five fields are overwritten, including with null: a margin set to null on the
		 * builder stays null instead of falling back to a default.
		 */
		public ShapeTextProperty build() {
			ShapeTextProperty shapeTextProperty = createShapeTextProperty();

			shapeTextProperty.topMargin = topMargin;
			shapeTextProperty.bottomMargin = bottomMargin;
			shapeTextProperty.leftMargin = leftMargin;
			shapeTextProperty.rightMargin = rightMargin;
			shapeTextProperty.txbxContent = txbxContent;

			return shapeTextProperty;
		}

	}
}
