/*
 * An abstract shape model that wraps a ShapeProperty and reads its type, wrap mode, geometry,
 * fill, outline and text settings, converting stored shape units to pixels. Subclasses supply
 * cloning, the group/single split, children and refresh behaviour. Layout code stores the placed
 * position with updateLeftTop. ShapePoints, mapPoint, preMapPoint and ShapeBounds then combine
 * that position with the stored offset, size, flips and rotation in an android Matrix. The around
 * type chooses the anchor: floating wraps translate to wordX/wordY, while Inline and TopAndBottom
 * are shifted so the rotated bounding box starts there.
 */
package com.lanrobex.office.word.content;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.drawing.util.Rectangle2D;
import com.lanrobex.office.wio.docmodel.geometry.DegreeProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeTextProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeGroupingType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.property.CustomGeometryProperty;
import com.lanrobex.office.word.geometry.property.GeometryProperty;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

import java.io.Serializable;
import java.util.List;

public abstract class Shape implements Serializable,Cloneable{
	private static final long serialVersionUID = -3474018467825835973L;


	/**
	 * Placed position set only through updateLeftTop, in the same pixel space as OffsetX/OffsetY.
	 * The transform methods use it instead of the stored offset for floating wrap types, and as
	 * the bounding-box corner for Inline and TopAndBottom.
	 */
	protected float wordX;
	protected float wordY;

	protected ShapeProperty shapeProperty;
	/**
	 * Starts false and is only read through needRefresh(); nothing in this class sets it.
	 */
	protected	boolean needRefresh = false;




	public Shape(ShapeProperty shapeProperty) {
		this.shapeProperty = shapeProperty;
	}



	public boolean needRefresh() {
		return needRefresh;
	}

	@Override
	abstract public Shape clone() throws CloneNotSupportedException;

	abstract public boolean isGroupShape();

	abstract public boolean isSingleShape();

	abstract public List<Shape> getChildren();

	abstract public void refresh();

	abstract public void unrefresh();

	public ShapePropertyType ShapePropertyType() {
		return shapeProperty.getShapePropertyType().getValue();
	}

	/**
	 * True only for an InlineImage grouping type with zero rotation, no flip, and an outline that
	 * is not pattern, gradient or semi-transparent solid; any of those forces the shape out of the
	 * inline-image path.
	 */
	public boolean isInlineImage() {
		return shapeProperty.getShapeGroupingType() != null&&
				ShapeGroupingType.InlineImage == shapeProperty.getShapeGroupingType().getValue() &&
				!hasTransformAction()
				&&
				!isPatternLine()
				&&
				!isGradientLine()
				&&
				!isAlphaSolidLine();
	}

	private boolean hasTransformAction() {
		return Rotaion() != 0 || VerticalFlip() || HorizontalFlip();
	}

	private boolean isPatternLine() {
		return getShapeOutline() != null && getShapeOutline().getFill() != null && FillProperty.PatternFill.class.isInstance(getShapeOutline().getFill());
	}

	private boolean isGradientLine() {
		return getShapeOutline() != null && getShapeOutline().getFill() != null && FillProperty.GradientFill.class.isInstance(getShapeOutline().getFill());
	}

	/**
	 * A solid outline with no opacity set counts as opaque; any opacity value other than 100000
	 * makes this true.
	 */
	private boolean isAlphaSolidLine() {
		if(getShapeOutline() != null && getShapeOutline().getFill() != null && FillProperty.SolidFill.class.isInstance(getShapeOutline().getFill())){
			FillProperty.SolidFill lineSolidFill = (FillProperty.SolidFill)getShapeOutline().getFill();
			PercentageProperty lineFillOpacity = lineSolidFill.getFillOpacity();
			if(lineFillOpacity != null && lineFillOpacity.getPercentageRepresentValue() != 100000)
				return true;
		}

		return false;
	}

	public boolean isPreset() {
		return PresetGeometryProperty.class.isInstance(shapeProperty.getGeometryProperty());
	}

	public boolean isCustom() {
		return CustomGeometryProperty.class.isInstance(shapeProperty.getGeometryProperty());
	}


	/**
	 * Checks only the around type and dereferences the transform without a null test, unlike
	 * hasShapeWrap. AroundType() and ShapePoints need this to be true, or they throw.
	 */
	public boolean HasAroundType() {
		return shapeProperty.getShapeTransform().getAroundType() != null;
	}

	public String ShapeID() {
		return shapeProperty.getShapeId().getValue();
	}


	public String ShapeName() {
		return shapeProperty.getShapeName();
	}

	public short ShapeType() {
		return shapeProperty.getShapeType();
	}

	public ShapeAroundType AroundType() {
		return shapeProperty.getShapeTransform().getAroundType().getValue();
	}

	public boolean hasShapeWrap(){
		return shapeProperty.getShapeTransform()!= null && shapeProperty.getShapeTransform().getShapeWrap() != null;
	}

    public WrapProperty getShapeWrap(){
        return shapeProperty.getShapeTransform().getShapeWrap();
    }

    /**
     * Each wrap predicate is false when there is no transform or no wrap, so at most one of them
     * holds for a given around type.
     */
    public boolean isWrapInline() {
        return hasShapeWrap()&& ShapeAroundType.Inline == shapeProperty.getShapeTransform().getShapeWrap().getAroundType().getValue();
    }

    public boolean isWrapSquare() {
        return hasShapeWrap()&&ShapeAroundType.Square == shapeProperty.getShapeTransform().getShapeWrap().getAroundType().getValue();
    }

    public boolean isWrapTight() {
        return hasShapeWrap() && ShapeAroundType.Tight == shapeProperty.getShapeTransform().getShapeWrap().getAroundType().getValue();
    }

    public boolean isWrapThrough() {
        return hasShapeWrap() && ShapeAroundType.Through == shapeProperty.getShapeTransform().getShapeWrap().getAroundType().getValue();
    }

    public boolean isWrapTopAndBottom() {
        return hasShapeWrap() && ShapeAroundType.TopAndBottom == shapeProperty.getShapeTransform().getShapeWrap().getAroundType().getValue();
    }

    public boolean isWrapLineInTextBelow() {
        return hasShapeWrap() && ShapeAroundType.LineInTextBelow == shapeProperty.getShapeTransform().getShapeWrap().getAroundType().getValue();
    }

    public boolean isWrapFloatOverText() {
        return hasShapeWrap() && ShapeAroundType.FloatOverText == shapeProperty.getShapeTransform().getShapeWrap().getAroundType().getValue();
    }

	public LockProperty getShapeProtection() {
		return shapeProperty.getShapeProtection();
	}

	public TransformProperty getShapeTransform() {
		return shapeProperty.getShapeTransform();
	}


	public Geometry getGeometry() {
		return shapeProperty.getGeometry();
	}

	public GeometryProperty getGeometryProperty(){
		return shapeProperty.getGeometryProperty();
	}

	public FillProperty getShapeFill() {
		return shapeProperty.getShapeFill();
	}

	public LineProperty getShapeOutline() {
		return shapeProperty.getShapeOutline();
	}

	public ShapeTextProperty getShapeText() {
		return shapeProperty.getShapeText();
	}

	public boolean hasShapeText() {
		return shapeProperty.getShapeText()!=null && shapeProperty.getShapeText().getTxbxContent() != null;
	}
	
	public long LeftMargin() {
		return UnitUtils.shapeUnitsToPixels(getShapeText().getLeftMargin());
	}
	
	public long TopMargin() {
		return UnitUtils.shapeUnitsToPixels(getShapeText().getTopMargin());
	}
	
	public long RightMargin() {
		return UnitUtils.shapeUnitsToPixels(getShapeText().getRightMargin());
	}
	
	public long BottomMargin() {
		return UnitUtils.shapeUnitsToPixels(getShapeText().getBottomMargin());
	}

	public ShapeProperty getShapeProperty() {
		return shapeProperty;
	}

	public void updateShapeId(StringProperty shapeId){
		shapeProperty.updateShapeId(shapeId);
	}

	public void updateWidth(WidthProperty width){
		shapeProperty.updateWidth(width);
	}

	public void updateHeight(WidthProperty height){
		shapeProperty.updateHeight(height);
	}

	public void updateRotation(DegreeProperty rotation){
		shapeProperty.updateRotation(rotation);
	}

	public void updateHorizontalFlip(BooleanProperty horizontalFlip){
		shapeProperty.updateHorizontalFlip(horizontalFlip);
	}

	public void updateVerticalFlip(BooleanProperty verticalFlip){
		shapeProperty.updateVerticalFlip(verticalFlip);
	}


	public void updateLeftTop(float x, float y) {
		this.wordX  = x;
		this.wordY = y;
	}

	public float WordX() {
		return this.wordX;
	}

	public float WordY() {
		return this.wordY;
	}





	/**
	 * Returns ten floats, as x,y pairs in page space. This method calls AroundType()
	 * unconditionally, so the shape must have an around type.
	 */
	public float[] ShapePoints() {
		
		Matrix matrix = new Matrix();
		float x = OffsetX();
		float y = OffsetY();
		float w = Width();
		float h = Height();

		float r = Rotaion();
		matrix.reset();

		// Flips are mirrored about the local centre line before any translation; a zero or
		// negative size skips the flip.
		if (HorizontalFlip() && w > 0) {
			matrix.postScale(-1,1,w/2,0) ;
		}
		if (VerticalFlip() && h > 0) {
			matrix.postScale(1,-1, 0 ,h/2);
		}

		ShapeAroundType aroundType = AroundType();

		// Floating wraps are drawn where layout placed them; the other around types start from the
		// stored offset.
		if (ShapeAroundType.LineInTextBelow == aroundType ||
				ShapeAroundType.FloatOverText == aroundType ||
				ShapeAroundType.Square == aroundType ||
				ShapeAroundType.Tight == aroundType ||
				ShapeAroundType.Through == aroundType) {
			matrix.postTranslate(wordX, wordY);
		} else {
			matrix.postTranslate(x, y);
		}


		// The pivot is always the centre of the stored-offset rectangle, even when the floating
		// branch translated to wordX/wordY instead.
		matrix.postRotate(r, x + w/2, y + h/2);


        // ShapeBounds keeps the same centre as the offset rectangle, so this shift puts the
        // rotated box's top-left at wordX,wordY. Example: w=100, h=50 at 90 degrees gives bounds
        // 50 by 100, so the centre moves to (wordX+25, wordY+50).
        if (ShapeAroundType.Inline == aroundType || ShapeAroundType.TopAndBottom == aroundType) {
            Rectangle shapeBounds = ShapeBounds();
            float dx = wordX + shapeBounds.width/2 - (x + w/2);
            float dy = wordY + shapeBounds.height/2 - (y + h/2);
            matrix.postTranslate(dx, dy);
        }


		// four corners, then a point 50 pixels above the top centre
		float[] src =new float[]{
                0, 0,
                w, 0,
                0, h,
                w, h,

                (w / 2), 0 - 50
        };

		// mapPoints overwrites src in place, so the same array is returned with mapped
		// coordinates.
		matrix.mapPoints(src);

		return src;
	}

	/**
	 * Applies the same forward transform as ShapePoints to one local point. With no flip and zero
	 * rotation, the point comes back unchanged, without any offset added, and AroundType is never
	 * queried.
	 */
	public float[] mapPoint(float x, float y){
		Matrix matrix = new Matrix();
		float ox = OffsetX();
		float oy = OffsetY();
		float w = Width();
		float h = Height();

		float r = Rotaion();


		float[] src;

		if (HorizontalFlip() || VerticalFlip() || Rotaion() != 0) {
			matrix.reset();
			if (HorizontalFlip() && w > 0) {
				matrix.postScale(-1,1,w/2,0) ;
			}
			if (VerticalFlip() && h > 0) {
				matrix.postScale(1,-1, 0 ,h/2);
			}

			ShapeAroundType aroundType = AroundType();

			if (ShapeAroundType.LineInTextBelow == aroundType ||
					ShapeAroundType.FloatOverText == aroundType ||
					ShapeAroundType.Square == aroundType ||
					ShapeAroundType.Tight == aroundType ||
					ShapeAroundType.Through == aroundType) {
				matrix.postTranslate(wordX, wordY);
			} else {
				matrix.postTranslate(ox, oy);
			}

			matrix.postRotate(r, ox + w/2, oy + h/2);

            if (ShapeAroundType.Inline == aroundType || ShapeAroundType.TopAndBottom == aroundType) {
                Rectangle shapeBounds = ShapeBounds();
                float dx = wordX + shapeBounds.width/2 - (ox + w/2);
                float dy = wordY + shapeBounds.height/2 - (oy + h/2);
                matrix.postTranslate(dx, dy);

            }



            src = new float[]{x, y};

			matrix.mapPoints(src);
		}
		else{
			src = new float[]{x, y};
		}

		return src;
	}

	/**
	 * Inverts mapPoint, turning a page point back into local coordinates. It runs the same steps
	 * in reverse order with negated shifts and angle; a -1 scale is its own inverse. It shares the
	 * untransformed shortcut of mapPoint.
	 */
	public float[] preMapPoint(float x, float y){
		Matrix matrix = new Matrix();
		float ox = OffsetX();
		float oy = OffsetY();
		float w = Width();
		float h = Height();

		float r = Rotaion();


		float[] src;

		if (HorizontalFlip() || VerticalFlip() || Rotaion() != 0) {
			matrix.reset();

			ShapeAroundType aroundType = AroundType();


            // The centring shift was applied last going forward, so it is undone first.
            if (ShapeAroundType.Inline == aroundType || ShapeAroundType.TopAndBottom == aroundType) {
                Rectangle shapeBounds = ShapeBounds();
                float dx = wordX + shapeBounds.width/2 - (ox + w/2);
                float dy = wordY + shapeBounds.height/2 - (oy + h/2);
                matrix.postTranslate(-dx, -dy);
            }


            matrix.postRotate(-r, ox + w/2, oy + h/2);

                if (ShapeAroundType.LineInTextBelow == aroundType ||
                    ShapeAroundType.FloatOverText == aroundType ||
                    ShapeAroundType.Square == aroundType ||
                    ShapeAroundType.Tight == aroundType ||
                    ShapeAroundType.Through == aroundType) {
                matrix.postTranslate(-wordX, -wordY);
            } else{
                matrix.postTranslate(-ox, -oy);
            }

			// The two flips scale different axes and commute, so their order here does not matter.
			if (VerticalFlip() && h > 0) {
				matrix.postScale(1,-1, 0 ,h/2);
			}
			if (HorizontalFlip() && w > 0) {
				matrix.postScale(-1,1,w/2,0) ;
			}



            src = new float[]{x, y};

			matrix.mapPoints(src);
		}
		else{
			src = new float[]{x, y};
		}

		return src;
	}




	


	/**
	 * Bounding rectangle of the shape after flipping and rotation.
	 */
	public Rectangle ShapeBounds() {
		Matrix matrix = new Matrix();
		float x = OffsetX();
		float y = OffsetY();
		float w = Width();
		float h = Height();



		float r = Rotaion();

		Rectangle bounds;

		// The local rectangle is flipped, moved and rotated about its centre, and mapRect takes
		// the axis-aligned box around the result. Example: x=0, y=0, w=100, h=50, r=90 pivots at
		// (50,25), giving left 25, top -25, width 50, height 100.
		if (HorizontalFlip() || VerticalFlip() || Rotaion() != 0) {
			matrix.reset();
			if (HorizontalFlip() && w > 0) {
				matrix.postScale(-1,1,w/2,0) ;
			}
			if (VerticalFlip() && h > 0) {
				matrix.postScale(1,-1, 0 ,h/2);
			}

			matrix.postTranslate(x, y);

			matrix.postRotate(r, x + w/2, y + h/2);


				// The rectangle starts at the local origin; the translation by x,y places it, as in
				// the unrotated branch.
				RectF rect = new RectF(0, 0, w, h);
				RectF rect1 = new RectF();
				matrix.mapRect(rect1,rect);

				float left   = rect1.left;
				float top    = rect1.top;
				float width  = rect1.width();
				float height = rect1.height();

				bounds = new Rectangle2D.Double(left, top ,width ,height).getBounds();
		}
		else{
			bounds = new Rectangle2D.Double(x, y, w, h).getBounds();
		}

		return bounds;
	}




	/**
	 * Size and offset getters convert the transform's shape-unit values to pixels with UnitUtils
	 * and return long.
	 */
	public long Width(){
		return UnitUtils.shapeUnitsToPixels(getShapeTransform().getWidth());
	}

	public long Height(){
		return UnitUtils.shapeUnitsToPixels(getShapeTransform().getHeight());
	}

	public long OffsetX(){
		return UnitUtils.shapeUnitsToPixels(getShapeTransform().getOffsetX());
	}

	public long OffsetY(){
		return UnitUtils.shapeUnitsToPixels(getShapeTransform().getOffsetY());
	}

	/**
	 * Child extents and offsets use the same pixel conversion.
	 */
	public long ChildWidth(){
		return UnitUtils.shapeUnitsToPixels(getShapeTransform().getChildWidth());
	}

	public long ChildHeight(){
		return UnitUtils.shapeUnitsToPixels(getShapeTransform().getChildHeight());
	}

	public long ChildOffsetX(){
		return UnitUtils.shapeUnitsToPixels(getShapeTransform().getChildOffsetX());
	}

	public long ChildOffsetY(){
		return UnitUtils.shapeUnitsToPixels(getShapeTransform().getChildOffsetY());
	}



	/**
	 * Divides the stored rotation by 60000 to get degrees, so 5400000 gives 90.
	 */
	public float Rotaion(){
		return getShapeTransform().getRotation().getValue() / 60000;
	}


	public boolean HorizontalFlip(){
		return getShapeTransform().getHorizontalFlip().getBooleanValue();
	}


	public boolean VerticalFlip(){
		return getShapeTransform().getVerticalFlip().getBooleanValue();
	}


	/**
	 * True inside the open ranges 45–135 and 225–315. At exactly 45 or 225 it is true when both or
	 * neither flip is set; at 135 or 315 it is true when exactly one flip is set. Example: 45 with
	 * only a horizontal flip gives false. Angles outside 0–360 are not normalised, so they fall
	 * through to false.
	 */
	public boolean IsSwapWH() {
		float rotaion = Rotaion();
		boolean hFlip = HorizontalFlip();
		boolean vFlip = VerticalFlip();

		return (45.0 < rotaion   && rotaion < 135.0) ||
				(225.0 < rotaion && rotaion < 315.0) ||
				( hFlip && vFlip && (rotaion == 45.0f || rotaion == 225.0f)) ||
				(!hFlip && !vFlip && (rotaion == 45.0f || rotaion == 225.0f)) ||
				( hFlip && !vFlip && (rotaion == 135.0f || rotaion == 315.0f)) ||
				(!hFlip && vFlip && (rotaion == 135.0f || rotaion == 315.0f));
	}

}
