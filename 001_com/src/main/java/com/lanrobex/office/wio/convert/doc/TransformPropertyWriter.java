/*
 * Copies a shape's transform (flip flags, rotation, position, size, child coordinate space and
 * grouping type) into the OliveArt drawing records of a Word binary document. The constructor only
 * stores the records, the shape and the character position. writeContent reads the shape's
 * transform and, when it exists, fills those records in place. This class writes nothing to a
 * stream itself, and writeBasic does nothing.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtChildAnchor;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSpgr;
import com.lanrobex.office.drawing.oliveart.record.OliveArtTertiaryOPT;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.doc.drawing.OliveArtClientAnchorWord;
import com.lanrobex.office.wio.docmodel.geometry.DegreeProperty;
import com.lanrobex.office.wio.docmodel.geometry.ITransformPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.Shape;

import java.io.IOException;

public class TransformPropertyWriter implements ITransformPropertyWriter {

	OliveArtSpgr spgr;
	OliveArtSp sp;
	OliveArtOPT opt;
	OliveArtTertiaryOPT tertiaryOPT;
	OliveArtClientAnchorWord clientAnchor;
	OliveArtChildAnchor childAnchor;
	Shape shape;
	int cpIndex;

	/**
	 * Which records must be non-null depends on the shape: sp and opt are always used,
	 * clientAnchor only for shapes with a wrap type, childAnchor only for shapes without one, spgr
	 * only for group shapes, and tertiaryOPT for inline shapes or when a grouping type is set.
	 */
	public TransformPropertyWriter(OliveArtSpgr spgr, OliveArtSp sp,OliveArtOPT opt,
								   OliveArtTertiaryOPT tertiaryOPT,
								   OliveArtClientAnchorWord clientAnchor, OliveArtChildAnchor childAnchor, Shape shape, int cpIndex) {
		this.spgr = spgr;
		this.sp = sp;
		this.opt = opt;
		this.tertiaryOPT = tertiaryOPT;
		this.clientAnchor = clientAnchor;
		this.childAnchor = childAnchor;
		this.shape = shape;
		this.cpIndex = cpIndex;
	}
	
	@Override
	public void writeContent() throws IOException {
		// A shape with no transform leaves every record untouched.
		TransformProperty transformProperty = shape.getShapeTransform();
		if (transformProperty != null)
			writeTransformProperty(transformProperty, spgr, sp, opt, tertiaryOPT, clientAnchor, childAnchor, shape, cpIndex);
	}

	@Override
	public void writeBasic() throws IOException {

	}

	private void writeTransformProperty(TransformProperty transformProperty,
			OliveArtSpgr spgr, OliveArtSp sp, OliveArtOPT opt, OliveArtTertiaryOPT tertiaryOPT, OliveArtClientAnchorWord clientAnchor, OliveArtChildAnchor childAnchor, Shape shape, int cpIndex) {

		// The flip, rotation, offset and size properties are dereferenced without a null check, so
		// the transform must supply all of them.
		BooleanProperty verticalProp = transformProperty.getVerticalFlip();
		BooleanProperty horizontalProp = transformProperty.getHorizontalFlip();
		boolean flipV = verticalProp.getBooleanValue();
		boolean flipH = horizontalProp.getBooleanValue();
		sp.setFlipVertFlag(flipV);
		sp.setFlipHorizFlag(flipH);

		DegreeProperty degreeProp = transformProperty.getRotation();
		// Rotation is stored in 60000ths of a degree, so 5400000 becomes 90.0.
		double firstRotation = degreeProp.getValue() / 60000d;
		// When exactly one axis is flipped, the rotation is mirrored: 90 becomes 270. When both
		// axes or neither are flipped, the angle is unchanged.
		if (flipH && !flipV) {
			// 反转了rotation
			firstRotation = 360d - firstRotation;
		}
		else if (!flipH && flipV) {
			firstRotation = 360d - firstRotation;
		}
		int rotation = DocShapeUtils.formatRotation(firstRotation);
		// Property 4 is added only for a nonzero formatted rotation, so an unrotated shape gets no
		// entry.
		if (rotation != 0)
			opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 4, false, false, rotation));

		WidthProperty offsetXProp = transformProperty.getOffsetX();
		WidthProperty offsetYProp = transformProperty.getOffsetY();
		WidthProperty widthProp = transformProperty.getWidth();
		WidthProperty heightProp = transformProperty.getHeight();
		int offsetX = (int) offsetXProp.getValue();
		int offsetY = (int) offsetYProp.getValue();
		int width = (int) widthProp.getValue();
		int height = (int) heightProp.getValue();
		// The box's width and height are swapped about its centre. For offset (0,0) and size
		// 100x40, the centre is (50,20), the size becomes 40x100 and the offset becomes (30,-30).
		// Odd sizes can shift the box by one unit through integer division.
		if (shape.IsSwapWH()) {
			int centerX = offsetX + width / 2;
			int centerY = offsetY + height / 2;
			// These three XORs swap width and height without a temporary variable.
			width = width ^ height;
			height = width ^ height;
			width = width ^ height;
			offsetX = centerX - width / 2;
			offsetY = centerY - height / 2;
		}

		if (shape.HasAroundType()) {
			// Shapes with a wrap type are positioned through the client anchor at cpIndex, so the
			// offsets and size computed above are not used in this branch.
			clientAnchor.setClientAnchor(cpIndex);
			if (ShapeAroundType.Inline == shape.AroundType()) {
				int diagramFlagsValue = 0x10000 + 0x0001;
				OliveArtSimpleProperty diagramFlagsProp = (OliveArtSimpleProperty) tertiaryOPT
						.getOliveArtPropertyById(0x053f);
				if (diagramFlagsProp != null) {
					// Any flags already stored under this id are ORed in, so bits set earlier are
					// kept alongside the new ones.
					diagramFlagsValue = diagramFlagsValue | diagramFlagsProp.getValue();
				}
				tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 0x053f, false, false, diagramFlagsValue));
			}
			else if (ShapeAroundType.LineInTextBelow == shape.AroundType()) {
				int groupShapeFlagsValue = 0x00200020;
				OliveArtSimpleProperty groupShapeFlagsProp = (OliveArtSimpleProperty) opt
						.getOliveArtPropertyById(0x03bf);
				if (groupShapeFlagsProp != null) {
					// As in the inline case, existing flag bits are merged rather than
					// overwritten.
					groupShapeFlagsValue = groupShapeFlagsValue | groupShapeFlagsProp.getValue();
				}
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 0x03bf, false, false, groupShapeFlagsValue));
			}
		}
		else {
			// The anchor stores edges rather than sizes. Continuing the swap example, it becomes
			// left 30, top -30, right 70, bottom 70.
			childAnchor.setXleft(offsetX);
			childAnchor.setYtop(offsetY);
			childAnchor.setXright(offsetX + width);
			childAnchor.setYbottom(offsetY + height);
		}

		// 子形状
		if (shape.isGroupShape()) {
			// The group's internal coordinate space goes into the spgr rectangle with the same
			// offset-plus-size to edges conversion.
			WidthProperty childOffsetXProp = transformProperty.getChildOffsetX();
			WidthProperty childOffsetYProp = transformProperty.getChildOffsetY();
			WidthProperty childWidthProp = transformProperty.getChildWidth();
			WidthProperty childHeightProp = transformProperty.getChildHeight();
			int childOffsetX = (int) childOffsetXProp.getValue();
			int childOffsetY = (int) childOffsetYProp.getValue();
			int childWidth = (int) childWidthProp.getValue();
			int childHeight = (int) childHeightProp.getValue();
			spgr.setRectX1(childOffsetX);
			spgr.setRectY1(childOffsetY);
			spgr.setRectX2(childOffsetX + childWidth);
			spgr.setRectY2(childOffsetY + childHeight);
		}

		// The grouping type is written to property 0x0500 only when both the shape property and
		// its grouping type are present.
		if (shape.getShapeProperty() != null
				&& shape.getShapeProperty().getShapeGroupingType() != null) {
			int dgmt = ShapeUtils.shapeGroupingTypeInt(shape.getShapeProperty().getShapeGroupingType().getValue());
			tertiaryOPT.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 0x0500, false, false, dgmt));
		}
	}
}
