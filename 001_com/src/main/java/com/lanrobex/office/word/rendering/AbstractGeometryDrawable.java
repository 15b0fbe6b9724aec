/*
 * Holds a document shape and builds an Android Matrix that places it on the canvas. The matrix
 * flips the shape about its own center, moves it to its position and rotates it about its moved
 * center. Inline and top-and-bottom shapes are then recentered inside their shape bounds.
 * comuteMatrix rebuilds the matrix at construction, on update and on editBegin or editEnd. draw
 * only concatenates the matrix, so subclasses draw their content after super.draw. Offsets and
 * sizes are multiplied by the enclosing group's scale, read through the IGroupScaleProvider passed
 * in.
 */
package com.lanrobex.office.word.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.util.Utils;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.view.WordViewImplBase;

import java.util.List;

public abstract class AbstractGeometryDrawable extends WordDrawable {

	protected Shape shape;
	protected IWordDocument wordDocument;
	protected WordImageLoader imgLoader;
	protected IGroupScaleProvider groupScale;
	protected float wordX;
	protected float wordY;
	protected int shapeId = -1;
	protected Matrix matrix;
	/**
	 * While true, flips and rotation are left out of the matrix, so the shape shows upright and
	 * unflipped during editing.
	 */
	private boolean inEditMode = false;
	boolean isInGroup = false;

	public AbstractGeometryDrawable(int shapeId, Shape shape,
			IWordDocument wordDocument, WordImageLoader imgLoader,
			IGroupScaleProvider groupScale, boolean isInGroup) {
		this.shapeId = shapeId;
		this.shape = shape;
		this.wordDocument = wordDocument;
		this.imgLoader = imgLoader;
		this.groupScale = groupScale;
		this.isInGroup = isInGroup;

		// Shapes inside a group take no page position: wordX and wordY stay zero and the group's
		// own matrix places them.
		if (this.isInGroup == false) {
			this.wordX = this.shape.WordX();
			this.wordY = this.shape.WordY();
		}

		this.matrix = new Matrix();
		this.comuteMatrix();
	}

	private void comuteMatrix() {

		// Example: with a parent x scale of 0.5, an offset of 200 and a width of 100 become x =
		// 100 and w = 50.
		float x = (float) (this.shape.OffsetX() * this.getParentGroupXScale());
		float y = (float) (this.shape.OffsetY() * this.getParentGroupYScale());
		float w = (float) (this.shape.Width() * this.getParentGroupXScale());
		float h = (float) (this.shape.Height() * this.getParentGroupYScale());
		float r = this.shape.Rotaion();

		// Clears the previous transform so that rebuilding after update or an edit toggle does not
		// stack transforms.
		this.matrix.reset();

		// 水平翻转
		if (this.shape.HorizontalFlip() && w > 0 && inEditMode == false)
			this.matrix.postScale(-1, 1, w / 2f, 0);

		// 垂直翻转
		if (this.shape.VerticalFlip() && h > 0 && inEditMode == false)
			this.matrix.postScale(1, -1, 0, h / 2f);

		// Top-level wrapping or floating shapes are placed at their page position and rotated
		// about their center there. All other shapes use their own scaled offset. Each translate
		// follows the flips, so the flips act about the shape's local center before it moves.
		if (!isInGroup) {
			ShapeAroundType aroundType = this.shape.AroundType();
			if (aroundType == ShapeAroundType.LineInTextBelow
					|| aroundType == ShapeAroundType.FloatOverText
					|| aroundType == ShapeAroundType.Square
					|| aroundType == ShapeAroundType.Tight
					|| aroundType == ShapeAroundType.Through) {
				this.matrix.postTranslate(wordX, wordY);

				// 旋转
				if (inEditMode == false)
					this.matrix.postRotate(r, wordX + w / 2f, wordY + h / 2f);
			} else {
				// 移动                        
				this.matrix.postTranslate(x, y);

				// 旋转
				if (inEditMode == false)
					this.matrix.postRotate(r, x + w / 2f, y + h / 2f);
			}
		} else {
			// 移动		                
			this.matrix.postTranslate(x, y);

			// 旋转
			if (inEditMode == false)
				this.matrix.postRotate(r, x + w / 2f, y + h / 2f);

		}

		// Moves the center of the scaled box (x + w/2, y + h/2) onto the center of the shape
		// bounds placed at wordX, wordY. Example: wordX 10, bounds width 200, x 0 and w 100 give
		// dx = 10 + 100 - 50 = 60.
		if (!isInGroup) {
			ShapeAroundType aroundType = this.shape.AroundType();
			if (aroundType == ShapeAroundType.Inline
					|| aroundType == ShapeAroundType.TopAndBottom) {
				// 中心对齐                        	
				Rectangle shapeBounds = shape.ShapeBounds();
				float dx = wordX + shapeBounds.width / 2L - (x + w / 2f);
				float dy = wordY + shapeBounds.height / 2L - (y + h / 2f);
				this.matrix.postTranslate(dx, dy);
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// The transform stays on the canvas until the caller restores it, so callers save before
		// drawing and restore after.
		canvas.concat(this.matrix);
	}

	protected double getParentGroupXScale() {
		return this.groupScale.getGroupXScale();
	}

	// parent group scale

	protected double getParentGroupYScale() {
		return this.groupScale.getGroupYScale();
	}

	/**
	 * Scale provider for a top-level shape: it returns 1 on both axes, so offsets and sizes are
	 * used unscaled.
	 */
	public static IGroupScaleProvider createScaleProvider() {
		return new IGroupScaleProvider() {
			@Override
			public double getGroupYScale() {
				return 1.0d;
			}

			@Override
			public double getGroupXScale() {
				return 1.0d;
			}
		};
	}

	// 获取RedrawRect(Parameter:EMU Size，);
	public long[] getSize() {
		// Width and height of the shape bounds, not scaled by any group.
		return new long[] { this.shape.ShapeBounds().width,
				this.shape.ShapeBounds().height };
	}

	/**
	 * Shapes in a group ignore the new position and only rebuild the matrix. Top-level shapes also
	 * write the new top-left back into the shape.
	 */
	public void update(int wordX, int wordY) {

		if (!this.isInGroup) {
			this.wordX = wordX;
			this.wordY = wordY;
			this.shape.updateLeftTop(wordX, wordY);
		}

		this.comuteMatrix();

	}

	public ShapeAroundType getShapeAroundType() {
		return this.shape.getShapeTransform().getAroundType().getValue();
	}

	public abstract void normalDraw();

	@Override
	public int getLayerLevel() {
		// The layer level depends only on the wrap type.
		return this.getShapeAroundType().layerLevel();
	}

	public abstract void setParentWordView(WordViewImplBase view);

	@Override
	public String toString() {
		String shapeAroundType = getShapeAroundType().toString();
		return String
				.format("AbstractGeometryDrawable ShapeAroundType[%s],WordX[%f],WordY[%f]",
						shapeAroundType, this.wordX, this.wordY);
	}

	public abstract SingleGeometryDrawable getSingleGeometryDrawableForLocation(
			int x, int y);

	public Shape getShape() {
		return this.shape;
	}

	public Drawable createDrawableFromShape(Context context) {
		return Utils.createDrawableFromShape(this.shapeId, this.shape, context,
				this.wordDocument, this.imgLoader);

	}

	// 设置parentWordLayout。
	private WordLayout parentWordLayout = null;

	/**
	 * Takes the layout only once: later calls, and calls with null, keep the first layout. The
	 * view is read from that layout and handed to the subclass.
	 */
	public AbstractGeometryDrawable setParentWordLayout(WordLayout ownerLayout) {
		if (parentWordLayout == null && ownerLayout!=null) {
			parentWordLayout = ownerLayout;
			this.setParentWordView(ownerLayout.getWordView());
		}
		return this;
	}

	public WordLayout getParentWordLayout() {
		return parentWordLayout;
	}

	public int getShapeId() {
		return this.shapeId;
	}

	/**
	 * Rebuilds the matrix without flips or rotation; editEnd rebuilds it with them again.
	 */
	public void editBegin() {
		this.inEditMode = true;
		this.comuteMatrix();
	}

	public void editEnd() {
		this.inEditMode = false;
		this.comuteMatrix();
	}

	public abstract List<AbstractGeometryDrawable> getChildDrawables();

	public abstract WordLayout getLayout();

}
