/*
 * Builds new SingleShape objects for insertion: a preset drawing shape named by its preset
 * geometry, or an inline picture that refers to an image by id. Each method fills a
 * ShapeProperty.Builder with type, name, geometry, fill and outline. It also adds a transform
 * whose size is converted from pixels back into shape units, with an Inline around type and an
 * inline wrap. No offset, rotation or flip is set here, so these are left to the builders' own
 * defaults.
 */
package com.lanrobex.office.word.content;

import android.graphics.Color;
import android.graphics.Rect;

import com.lanrobex.office.drawing.oliveart.constant.OliveSpt;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeGroupingType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

public class ShapeFactory {

    public static final int DEFAULT_SHAPE_FILL_COLOR = Color.rgb(0x3f, 0xb9, 0xff);

    /**
     * The shape name serves as both the stored name and the preset geometry key. The size comes
     * only from geo's width and height.
     */
    public static Shape createSingleShape(String shapeName, Geometry geo) {
        ShapeProperty.Builder shapeResultBuilder = new ShapeProperty.Builder();
        shapeResultBuilder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocxShape));
        shapeResultBuilder.setShapeName(new StringProperty(shapeName));
        // The name is reverted and looked up as a shape type id; an unknown name gives a null id,
        // which is stored as type 0.
        Short shapeTypeId = OliveSpt.nameToType(OliveSpt.revertShapeName(shapeName));
        if (shapeTypeId != null) {
            shapeResultBuilder.setShapeType(IntProperty.create(shapeTypeId.shortValue()));
        } else {
            shapeResultBuilder.setShapeType(IntProperty.create(0));
        }

        shapeResultBuilder.setShapeGeometry(new PresetGeometryProperty(shapeName));
        // The pixel size is converted to shape units and narrowed to int, so any fraction or
        // out-of-range value is lost in the cast.
        TransformProperty transformProperty = new TransformProperty.Builder()
                .setWidth(new WidthProperty(2, (int) UnitUtils.shapePixelsToUnits(2, geo.getWidth())))
                .setHeight(new WidthProperty(2, (int) UnitUtils.shapePixelsToUnits(2, geo.getHeight())))
                .setAroundType(new EnumProperty<ShapeAroundType>(ShapeAroundType.Inline))
                .setShapeWrap(new WrapProperty.WrapInline())
                .build();
        shapeResultBuilder.setShapeTransform(transformProperty);
        // New shapes get a dark solid outline of fixed width and a solid fill in
        // DEFAULT_SHAPE_FILL_COLOR.
        LineProperty lineProperty = new LineProperty.Builder()
                .setWidth(WidthProperty.create(3, 9525L))
                .setFill(new FillProperty.SolidFill(ColorPropertyExt.DARK))
                .build();

        shapeResultBuilder.setShapeOutline(lineProperty);
        FillProperty shapeFillAttr = new FillProperty.SolidFill(
                ColorPropertyExt.formRGBBase(DEFAULT_SHAPE_FILL_COLOR));

        shapeResultBuilder.setShapeFill(shapeFillAttr);

        ShapeProperty shapeStyle = shapeResultBuilder.build();

        Shape textBoxShape = new SingleShape(shapeStyle);
        return textBoxShape;
    }

    /**
     * Makes a picture shape sized to shapeRect's width and height; shapeRect's position is not
     * used. The image is referenced only by imageId, and the picture data itself is not touched
     * here.
     */
    public static Shape createSingleImage(int imageId, Rect shapeRect) {
        ShapeProperty.Builder shapeResultBuilder = new ShapeProperty.Builder();
        shapeResultBuilder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocxShape));
        // draw by blip
        shapeResultBuilder.setShapeType(IntProperty.create(75));
        shapeResultBuilder.setShapeName(StringProperty.create(OliveSpt.typeToName((short) 75)));
        //shape grouping type is InlineImage
        shapeResultBuilder.setShapeGroupingType(EnumProperty.create(ShapeGroupingType.InlineImage));
        //fill datas
        FillProperty.BlipFill blipFillAttr = new FillProperty.BlipFill(IntProperty.create(imageId),
                new PercentageBoundProperty(0, 0, 0, 0),
                new PercentageBoundProperty(0, 0, 0, 0),
                null, null);
        // The group fill pairs the picture fill with NoFill.
        FillProperty.GroupFill groupFillAttr = new FillProperty.GroupFill(blipFillAttr, FillProperty.NoFill.getInstance());

        shapeResultBuilder.setShapeFill(groupFillAttr);
        // Unlike createSingleShape, the geometry is the default preset rather than one chosen by
        // name.
        shapeResultBuilder.setShapeGeometry(PresetGeometryProperty.createDefault());

        //line
        LineProperty lineProperty = new LineProperty.Builder()
                .setFill(FillProperty.NoFill.getInstance())
                .build();

        // With a NoFill outline, none of the outline tests in Shape.isInlineImage reject this
        // shape, which also carries the InlineImage grouping type.
        shapeResultBuilder.setShapeOutline(lineProperty);
        // size
        TransformProperty transformProperty = new TransformProperty.Builder()
                .setWidth(new WidthProperty(2, (int)UnitUtils.shapePixelsToUnits(2, shapeRect.width())))
                .setHeight(new WidthProperty(2, (int)UnitUtils.shapePixelsToUnits(2, shapeRect.height())))
                .setAroundType(new EnumProperty<ShapeAroundType>(ShapeAroundType.Inline))
                .setShapeWrap(new WrapProperty.WrapInline())
                .build();
        // Width and height follow the same pixel-to-unit conversion and int cast as in
        // createSingleShape.
        shapeResultBuilder.setShapeTransform(transformProperty);

        ShapeProperty shapeStyle = shapeResultBuilder.build();
        Shape grouShape = new SingleShape(shapeStyle);
        return grouShape;
    }

}
