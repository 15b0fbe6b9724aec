/*
 * Draws a group shape as a tree. The group's own matrix places it, then a child matrix shifts the
 * child coordinate space so each child draws in group space. Each child is built as a single or a
 * nested group drawable. The group is its children's scale provider, so each child multiplies its
 * offsets and sizes by the product of all enclosing group scales. normalDraw, setParentWordView,
 * setParentWordLayout and hit testing are forwarded to the children in list order.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.view.WordViewImplBase;

import java.util.ArrayList;
import java.util.List;

public class GroupGeometryDrawable extends AbstractGeometryDrawable implements
        IGroupScaleProvider {

    private List<AbstractGeometryDrawable> childDrawables;
    private double childXScale;
    private double childYScale;
    private Matrix childMatrix;

    public GroupGeometryDrawable(int shapeId, Shape shape,
            IWordDocument wordDocument, WordImageLoader imgLoader,
            IGroupScaleProvider groupScale, boolean isInGroup) {
        super(shapeId, shape, wordDocument, imgLoader, groupScale,isInGroup);

        // Must run before the children are built: each child's constructor reads getGroupXScale
        // and getGroupYScale from this group, and those use childXScale and childYScale.
        this.computeGroupScale();

        childDrawables = new ArrayList<AbstractGeometryDrawable>();
        this.childMatrix = new Matrix();
        // Children that are neither single nor group shapes are skipped. Each child gets this
        // group's shapeId and isInGroup true, so it is placed by its offset rather than a page
        // position.
        for (Shape childShape : this.shape.getChildren()) {
            if (childShape.isSingleShape()) {
                childDrawables.add(new SingleGeometryDrawable(shapeId,
                        childShape, this.wordDocument, this.imgLoader, this, true));
            } else if (childShape.isGroupShape()) {
                childDrawables.add(new GroupGeometryDrawable(shapeId,
                        childShape, this.wordDocument, this.imgLoader, this, true));
            }
        }

        this.comuteChildMatrix();
    }

    @Override
    public AbstractGeometryDrawable setParentWordLayout(WordLayout ownerLayout) {
        // Each child takes the same layout and, like the group, keeps only the first one it
        // receives.
        super.setParentWordLayout(ownerLayout);
        for (AbstractGeometryDrawable child : childDrawables) {
            child.setParentWordLayout(ownerLayout);
        }
        return this;
    }

    /**
     * Ratio of the group's size to its child coordinate extent. Example: width 2000 over child
     * width 1000 gives childXScale 2, so child sizes double. A zero child extent yields 1 rather
     * than dividing by zero.
     */
    private void computeGroupScale() {
        TransformProperty transform = this.shape.getShapeTransform();

        long width = transform.getWidth().getValue();
        long height = transform.getHeight().getValue();
        long childWidth = transform.getChildWidth().getValue();
        long childHeight = transform.getChildHeight().getValue();

        if (childWidth != 0)
            this.childXScale = width / (double) childWidth;
        else
            this.childXScale = 1.0d;

        if (childHeight != 0)
            this.childYScale = height / (double) childHeight;
        else
            this.childYScale = 1.0d;
    }

    private void comuteChildMatrix() {
        // The child offset is the origin of child space, scaled like child positions, so
        // translating by its negative maps that origin to the group's top-left.
        float childOffX = (float) (shape.ChildOffsetX() * this.getGroupXScale());
        float childOffY = (float) (shape.ChildOffsetY() * this.getGroupYScale());

        childMatrix.setTranslate(-childOffX, -childOffY);
    }

    @Override
    public void normalDraw() {
    	for (AbstractGeometryDrawable geometryDrawable : childDrawables) {
			geometryDrawable.normalDraw();
		}
    }

    @Override
    public void setParentWordView(WordViewImplBase wordView) {
    	for (AbstractGeometryDrawable geometryDrawable : childDrawables) {
			geometryDrawable.setParentWordView(wordView);
		}
    }

    @Override
    public void draw(Canvas canvas) {

        // The outer save and restore undo the group matrix and the inner pair undoes the child
        // matrix. Each child also draws between its own save and restore, so its matrix does not
        // carry over to the next sibling.
        canvas.save();
        super.draw(canvas);

        canvas.save();

        canvas.concat(this.childMatrix);
        for (AbstractGeometryDrawable drawable : childDrawables) {
            canvas.save();
            drawable.draw(canvas);
            canvas.restore();
        }
        canvas.restore();

        canvas.restore();
    }

    @Override
    public double getGroupXScale() {
        // Product of all enclosing scales. Example: a parent scale of 0.5 and childXScale 2 give
        // 1.0.
        return this.getParentGroupXScale() * this.childXScale;
    }

    @Override
    public double getGroupYScale() {
        return this.getParentGroupYScale() * this.childYScale;
    }

    @Override
    public SingleGeometryDrawable getSingleGeometryDrawableForLocation(int x,
            int y) {
        SingleGeometryDrawable retVal = null;
        // Returns the first child hit in list order, or null when no child matches. x and y reach
        // each child unchanged.
        for (AbstractGeometryDrawable geometryDrawable : childDrawables) {
            SingleGeometryDrawable childObj = geometryDrawable
                    .getSingleGeometryDrawableForLocation(x, y);

            if (childObj != null) {
                retVal = childObj;
                break;
            }
        }
        return retVal;
    }

    public List<AbstractGeometryDrawable> getChildDrawables() {
        return childDrawables;
    }

    @Override
    public WordLayout getLayout() {
        // A group has no layout of its own.
        return null;
    }
}
