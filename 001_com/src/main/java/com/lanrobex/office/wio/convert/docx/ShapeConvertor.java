/*
 * Converts VML drawing elements from a DOCX part into the document model's Shape objects: a group
 * becomes a GroupShape holding its converted members, and every other recognised element becomes a
 * SingleShape. convert() starts from the element given to the constructor and dispatches on its
 * runtime class. Each element kind has its own builder routine that fills a ShapeProperty with the
 * same steps: basic identity, fill, outline, lock, transform, geometry and optional text. Geometry
 * is built after the transform because several geometry helpers read the TransformProperty just
 * computed. The shapeTypes map and the docx document are shared by every routine and are used for
 * type lookup, fill data and text import.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.drawing.oliveart.constant.OliveSpt;
import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.vml.CT_Arc;
import com.lanrobex.office.opc.vml.CT_Curve;
import com.lanrobex.office.opc.vml.CT_Group;
import com.lanrobex.office.opc.vml.CT_Image;
import com.lanrobex.office.opc.vml.CT_Line;
import com.lanrobex.office.opc.vml.CT_Oval;
import com.lanrobex.office.opc.vml.CT_PolyLine;
import com.lanrobex.office.opc.vml.CT_Rect;
import com.lanrobex.office.opc.vml.CT_RoundRect;
import com.lanrobex.office.opc.vml.CT_Shape;
import com.lanrobex.office.opc.vml.CT_Textbox;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.IShapeConvertor;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeTextProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.PathShadeType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeGroupingType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.impl.IndexedTextDocument;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.content.GroupShape;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.office.word.geometry.property.GeometryProperty;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ShapeConvertor implements IShapeConvertor {

	/**
	 * Root element to convert; convert() always starts here, and the recursive calls pass member
	 * elements as parameters instead.
	 */
	private OfficeElement elem;
	/**
	 * Maps a type id with its leading "#" removed to a shape type code. When it is null or empty,
	 * getShapeType parses the number out of the id instead.
	 */
	private Map<String, Short> shapeTypes;
	/**
	 * Document the shapes come from. It is handed to every DocxShapeUtils call and cast to
	 * DocxImporter in getShapeText, so text boxes need it to be that class.
	 */
	private IDocxDocument docx;
	
	/**
	 * Stores the arguments only; no conversion happens until convert() is called.
	 */
	public ShapeConvertor(OfficeElement elem, Map<String, Short> shapeTypes, IDocxDocument docx) {
		this.elem = elem;
		this.shapeTypes = shapeTypes;
		this.docx = docx;
	}
	
	/**
	 * Entry point. The root element is treated as top level, so isInGroup starts as false and only
	 * becomes true for members reached through a group.
	 */
	@Override
	public Shape convert() throws IOException {
		return convertShape(elem, false);
	}
	
	/**
	 * Groups go to convertGroupShape and the nine leaf VML classes go to convertSingleShape. Any
	 * other element yields null, and callers must expect that.
	 */
	private Shape convertShape(OfficeElement elem, boolean isInGroup) throws IOException {
		return (CT_Group.class.isInstance(elem)) ? convertGroupShape((CT_Group)elem, isInGroup) :
			(
				(CT_Arc.class.isInstance(elem) ||
				CT_Curve.class.isInstance(elem) ||
				CT_Image.class.isInstance(elem) ||
				CT_Line.class.isInstance(elem) ||
				CT_Oval.class.isInstance(elem) ||
				CT_PolyLine.class.isInstance(elem) ||
				CT_Rect.class.isInstance(elem) ||
				CT_RoundRect.class.isInstance(elem) ||
				CT_Shape.class.isInstance(elem))
				?
				convertSingleShape(elem, isInGroup) : null
			);
	}
	
	/**
	 * The group's own property is built with the caller's isInGroup, so a top-level group is
	 * positioned as top level. Its members are then converted with isInGroup set to true.
	 */
	private GroupShape convertGroupShape(CT_Group group, boolean isInGroup) throws IOException {
		// Group shape property.
		ShapeProperty groupShapeProperty = convertShapeProperty(group, isInGroup);
		GroupShape groupShape = new GroupShape(groupShapeProperty);
		// Process members.
		Iterator<OfficeElement> iter = group.getMembers();
		// Members are added in iterator order, which keeps the source order in the GroupShape. A
		// member whose conversion returns null is skipped rather than stored.
		while (iter.hasNext()) {
			OfficeElement elem = iter.next();
			Shape shape = convertShape(elem, true);	// This will handle any Shape, include group shape.
			if (shape != null) {
				groupShape.addShape(shape);
			}
		}
		return groupShape;
	}
	
	/**
	 * Returns null when convertShapeProperty finds no matching element class, so an unknown
	 * element never produces an empty SingleShape.
	 */
	private SingleShape convertSingleShape(OfficeElement single, boolean isInGroup) throws IOException {
		ShapeProperty singleShapeProperty = convertShapeProperty(single, isInGroup);
		return (singleShapeProperty != null) ? new SingleShape(singleShapeProperty) : null;
	}
	
	/**
	 * Chooses the builder routine by element class, in the same class order as convertShape. The
	 * CT_Group branch is what convertGroupShape relies on to get its own property. The result is
	 * null when no class matches.
	 */
	private ShapeProperty convertShapeProperty(OfficeElement elem, boolean isInGroup) throws IOException {
		return (CT_Arc.class.isInstance(elem)) ? getCT_ArcData((CT_Arc)elem, isInGroup) :
			(CT_Curve.class.isInstance(elem) ? getCT_CurveData((CT_Curve)elem, isInGroup) :
				(CT_Group.class.isInstance(elem) ? getCT_GroupData((CT_Group)elem, isInGroup) :
					(CT_Image.class.isInstance(elem) ? getCT_ImageData((CT_Image)elem, isInGroup) :
						(CT_Line.class.isInstance(elem) ? getCT_LineData((CT_Line)elem, isInGroup) :
							(CT_Oval.class.isInstance(elem) ? getCT_OvalData((CT_Oval)elem, isInGroup) :
								(CT_PolyLine.class.isInstance(elem) ? getCT_PolyLineData((CT_PolyLine)elem, isInGroup) :
									(CT_Rect.class.isInstance(elem) ? getCT_RectData((CT_Rect)elem, isInGroup) :
										(CT_RoundRect.class.isInstance(elem) ? getCT_RoundRectData((CT_RoundRect)elem, isInGroup) :
											(CT_Shape.class.isInstance(elem) ? getCT_ShapeData((CT_Shape)elem, isInGroup) : null
											)))))))));
	}
	
	/**
	 * Builds an arc using the fixed type code 19 for both the name and the basic properties.
	 * Unlike the curve, line and polyline routines, it passes no extra FactoryParameter to the
	 * transform.
	 */
	@SuppressWarnings("unchecked")
	private ShapeProperty getCT_ArcData(CT_Arc arc, boolean isInGroup) throws IOException {
		ShapeProperty.Builder builder = new ShapeProperty.Builder();
		
		builder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocxShape));
		DocxShapeUtils.setBasicProp(builder, docx, arc.id, arc.spid, OliveSpt.typeToName((short)19), (short)19);
		
		ExtractGfxData extractGfxData = DocxShapeUtils.getGfxData(docx, arc.gfxdata, arc.isFromFallback());
		
		FillProperty fillProperty = DocxShapeUtils.getFillProperty(docx, arc.ct_imageData, (short)19, arc.filled, arc.ct_fill, arc.fillcolor, PathShadeType.Shape, extractGfxData);
		if (fillProperty != null) {
			builder.setShapeFill(fillProperty);
		}
		LineProperty lineProperty = DocxShapeUtils.getLineProperty(docx, (short)19,arc.ct_stroke, arc.strokeweight, arc.stroked, arc.strokecolor, null, null, null);
		if (lineProperty != null) {
			builder.setShapeOutline(lineProperty);
		}

		LockProperty lockProperty = DocxShapeUtils.getLockProperty(arc.ct_lock);
		if (lockProperty != null) {
			builder.setShapeProtection(lockProperty);
		}
		
		TransformProperty transformProperty = DocxShapeUtils.getTransformProperty(arc.style, arc.ct_wrap, arc.ct_anchorLock, isInGroup, null);
		if (transformProperty != null) {
			builder.setShapeTransform(transformProperty);
		}		
		
		// This must follow the transform step, because the arc geometry is derived from the
		// TransformProperty, which may be null if none was produced.
		GeometryProperty arcGeometryProperty = DocxShapeUtils.getArcGeometryProperty(arc, transformProperty);
		if (arcGeometryProperty != null) {
			builder.setShapeGeometry(arcGeometryProperty);
		}
		
		if (arc.ct_textbox != null) {
			ShapeTextProperty shapeTextProperty = getShapeText(arc, arc.ct_textbox);
			if (shapeTextProperty != null) {
				builder.setShapeText(shapeTextProperty);
			}
		}
		
		return builder.build();
	}
	
	/**
	 * Builds a curve with type code 0. Its endpoints and control points travel through the
	 * transform factory parameters rather than through the geometry call.
	 */
	@SuppressWarnings("unchecked")
	private ShapeProperty getCT_CurveData(CT_Curve curve, boolean isInGroup) throws IOException {
		ShapeProperty.Builder builder = new ShapeProperty.Builder();
		
		builder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocxShape));
		DocxShapeUtils.setBasicProp(builder, docx, curve.id, curve.spid, OliveSpt.typeToName((short)0), (short)0);
		
		ExtractGfxData extractGfxData = DocxShapeUtils.getGfxData(docx, curve.gfxdata, curve.isFromFallback());
		
		FillProperty fillProperty = DocxShapeUtils.getFillProperty(docx, curve.ct_imageData, (short)0, curve.filled, curve.ct_fill, curve.fillcolor, PathShadeType.Shape, extractGfxData);
		if (fillProperty != null) {
			builder.setShapeFill(fillProperty);
		}
		LineProperty lineProperty = DocxShapeUtils.getLineProperty(docx, (short)0,curve.ct_stroke, curve.strokeweight, curve.stroked, curve.strokecolor, null, null, null);
		if (lineProperty != null) {
			builder.setShapeOutline(lineProperty);
		}

		LockProperty lockProperty = DocxShapeUtils.getLockProperty(curve.ct_lock);
		if (lockProperty != null) {
			builder.setShapeProtection(lockProperty);
		}		
		
		// Values are stored even when null, which HashMap allows. The transform factory receives
		// all five keys, whichever of them the VML set.
		Map<String, Object> ct_curve_param = new HashMap<String, Object>();
		ct_curve_param.put("coordsize", curve.coordsize);
		ct_curve_param.put("from", curve.from);
		ct_curve_param.put("to", curve.to);
		ct_curve_param.put("control1", curve.control1);
		ct_curve_param.put("control2", curve.control2);
		FactoryParameter otherParams = new FactoryParameter(FactoryParameter.VmlType.CT_Curve, ct_curve_param);
		TransformProperty transformProperty = DocxShapeUtils.getTransformProperty(curve.style, curve.ct_wrap, curve.ct_anchorLock, isInGroup, otherParams);
		if (transformProperty != null) {
			builder.setShapeTransform(transformProperty);
		}		
		
		// Uses the transform computed just above, so the two steps cannot be reordered.
		GeometryProperty curveGeometryProperty = DocxShapeUtils.getCurveGeometryProperty(curve, transformProperty);
		if (curveGeometryProperty != null) {
			builder.setShapeGeometry(curveGeometryProperty);
		}
		
		if (curve.ct_textbox != null) {
			ShapeTextProperty shapeTextProperty = getShapeText(curve, curve.ct_textbox);
			if (shapeTextProperty != null) {
				builder.setShapeText(shapeTextProperty);
			}
		}
		
		return builder.build();
	}
	
	/**
	 * Builds the group's own property: identity, grouping type, lock and transform. It has no
	 * fill, outline or text, and its geometry is always the default preset.
	 */
	private ShapeProperty getCT_GroupData(CT_Group group, boolean isInGroup) {
		ShapeProperty.Builder builder = new ShapeProperty.Builder();
		
		builder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocxShape));
		DocxShapeUtils.setBasicProp(builder, docx, group.id, group.spid, OliveSpt.typeToName((short)0), (short)0);
		
		// The grouping type is set only when editas is present; otherwise the builder keeps
		// whatever default it has.
		if (group.editas != null) {
			builder.setShapeGroupingType(EnumProperty.create(ShapeUtils.getShapeGroupingType(group.editas)));
		}
		
		LockProperty lockProperty = DocxShapeUtils.getLockProperty(group.ct_lock);
		if (lockProperty != null) {
			builder.setShapeProtection(lockProperty);
		}
		
		// coordorigin is stored even when null, but coordsize falls back to "0,0". The transform
		// factory therefore always receives a coordsize string.
		Map<String, Object> ct_group_param = new HashMap<String, Object>();
		ct_group_param.put("coordorigin", group.coordorigin);
		if (group.coordsize != null) {
			ct_group_param.put("coordsize", group.coordsize);
		} else {
			ct_group_param.put("coordsize", "0,0");
		}
		FactoryParameter otherParams = new FactoryParameter(FactoryParameter.VmlType.CT_Group, ct_group_param);
		TransformProperty transformProperty = DocxShapeUtils.getTransformProperty(group.style, group.ct_wrap, group.ct_anchorLock, isInGroup, otherParams);
		if (transformProperty != null) {
			builder.setShapeTransform(transformProperty);
		}
		
		// Groups draw nothing themselves, so a default preset is enough to satisfy the geometry
		// slot.
		PresetGeometryProperty geometryProperty = PresetGeometryProperty.createDefault();
		builder.setShapeGeometry(geometryProperty);
		
		return builder.build();
	}
	
	/**
	 * Builds an image with type code 75. The transform comes before the fill here, and the fill
	 * uses a rectangular shade and no gfxdata.
	 */
	private ShapeProperty getCT_ImageData(CT_Image image, boolean isInGroup) throws IOException {
		ShapeProperty.Builder builder = new ShapeProperty.Builder();
		
		builder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocxShape));
		DocxShapeUtils.setBasicProp(builder, docx, image.id, image.spid, OliveSpt.typeToName((short)75), (short)75);
		
		TransformProperty transformProperty = DocxShapeUtils.getTransformProperty(image.style, image.ct_wrap, image.ct_anchorLock, isInGroup, null);
		if (transformProperty != null) {
			builder.setShapeTransform(transformProperty);
		}
		
		FillProperty fillProperty = DocxShapeUtils.getFillProperty(docx, image.ct_imageData, (short)75, image.filled, image.ct_fill, image.fillcolor, PathShadeType.Rectangle, null);
		if (fillProperty != null) {
			builder.setShapeFill(fillProperty);
		}
		boolean isInlineImage = false;
		Map<String, Object> otherParams = null;
		// If any of the eight border colour or border element fields is set, the image is marked
		// InlineImage. This test does not look at the wrap type, unlike the matching check in
		// getCT_ShapeData. For example, with only bordertopcolor set, the map holds just the
		// "bordertopcolor" key and isInlineImage becomes true.
		if ((image.bordertopcolor != null || image.borderleftcolor != null || image.borderbottomcolor != null || image.borderrightcolor != null
				|| image.ct_bordertop != null || image.ct_borderleft != null || image.ct_borderbottom != null || image.ct_borderright != null)) {
			builder.setShapeGroupingType(EnumProperty.create(ShapeGroupingType.InlineImage));
			isInlineImage = true;
			otherParams = new HashMap<String, Object>();
			if (image.bordertopcolor != null) {
				otherParams.put("bordertopcolor", image.bordertopcolor);
			}
			if (image.borderleftcolor != null) {
				otherParams.put("borderleftcolor", image.borderleftcolor);
			}
			if (image.borderbottomcolor != null) {
				otherParams.put("borderbottomcolor", image.borderbottomcolor);
			}
			if (image.borderrightcolor != null) {
				otherParams.put("borderrightcolor", image.borderrightcolor);
			}
			if (image.ct_bordertop != null) {
				otherParams.put("bordertop", image.ct_bordertop);
			}
			if (image.ct_borderleft != null) {
				otherParams.put("borderleft", image.ct_borderleft);
			}
			if (image.ct_borderbottom != null) {
				otherParams.put("borderbottom", image.ct_borderbottom);
			}
			if (image.ct_borderright != null) {
				otherParams.put("borderright", image.ct_borderright);
			}
		}
		// isInlineImage and the border map go into the outline, so borders are drawn from the line
		// settings. When no border is present, false and a null map are passed.
		LineProperty lineProperty = DocxShapeUtils.getLineProperty(docx, (short)75,image.ct_stroke, image.strokeweight, image.stroked, image.strokecolor, null, isInlineImage, otherParams);
		if (lineProperty != null) {
			builder.setShapeOutline(lineProperty);
		}
		
		LockProperty lockProperty = DocxShapeUtils.getLockProperty(image.ct_lock);
		if (lockProperty != null) {
			builder.setShapeProtection(lockProperty);
		}
		
		// An image always gets the default preset geometry, since its picture arrives through the
		// fill.
		PresetGeometryProperty geometryProperty = PresetGeometryProperty.createDefault();
		builder.setShapeGeometry(geometryProperty);
		
		if (image.ct_textbox != null) {
			ShapeTextProperty shapeTextProperty = getShapeText(image, image.ct_textbox);
			if (shapeTextProperty != null) {
				builder.setShapeText(shapeTextProperty);
			}
		}
		
		return builder.build();
	}
	
	/**
	 * Builds a straight line. Its fill is always NoFill, whatever the filled or fillcolor
	 * attributes say.
	 */
	@SuppressWarnings("unchecked")
	private ShapeProperty getCT_LineData(CT_Line line, boolean isInGroup) throws IOException {
		ShapeProperty.Builder builder = new ShapeProperty.Builder();
		
		builder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocxShape));
		DocxShapeUtils.setBasicProp(builder, docx, line.id, line.spid, OliveSpt.typeToName((short)20), (short)20);

		FillProperty fillProperty = FillProperty.NoFill.getInstance();
		builder.setShapeFill(fillProperty);
		
		LineProperty lineProperty = DocxShapeUtils.getLineProperty(docx, (short)20,line.ct_stroke, line.strokeweight, line.stroked, line.strokecolor, null, null, null);
		if (lineProperty != null) {
			builder.setShapeOutline(lineProperty);
		}

		LockProperty lockProperty = DocxShapeUtils.getLockProperty(line.ct_lock);
		if (lockProperty != null) {
			builder.setShapeProtection(lockProperty);
		}		
		
		// from and to are passed to the transform factory, which is where the line's endpoints
		// take effect.
		Map<String, Object> ct_line_param = new HashMap<String, Object>();
		ct_line_param.put("from", line.from);
		ct_line_param.put("to", line.to);
		FactoryParameter otherParams = new FactoryParameter(FactoryParameter.VmlType.CT_Line, ct_line_param);
		TransformProperty transformProperty = DocxShapeUtils.getTransformProperty(line.style, line.ct_wrap, line.ct_anchorLock, isInGroup, otherParams);
		if (transformProperty != null) {
			builder.setShapeTransform(transformProperty);
		}		
		
		// The default name comes from code 20. A non-null spt replaces it, so a line may carry
		// another preset's geometry.
		String shapeName = OliveSpt.formatShapeName(OliveSpt.typeToName((short)20));
		if (line.spt != null) {
			shapeName = OliveSpt.formatShapeName(OliveSpt.typeToName(line.spt.shortValue()));
		}
		PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(shapeName);
		builder.setShapeGeometry(presetGeometryProperty);
		
		if (line.ct_textbox != null) {
			ShapeTextProperty shapeTextProperty = getShapeText(line, line.ct_textbox);
			if (shapeTextProperty != null) {
				builder.setShapeText(shapeTextProperty);
			}
		}
		
		return builder.build();
	}
	
	/**
	 * Builds an oval with code 3. It uses the Circle shade type for its fill, where rectangles and
	 * generic shapes use other shade types.
	 */
	@SuppressWarnings("unchecked")
	private ShapeProperty getCT_OvalData(CT_Oval oval, boolean isInGroup) throws IOException {
		ShapeProperty.Builder builder = new ShapeProperty.Builder();
		
		builder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocxShape));
		DocxShapeUtils.setBasicProp(builder, docx, oval.id, oval.spid, OliveSpt.typeToName((short)3), (short)3);

		ExtractGfxData extractGfxData = DocxShapeUtils.getGfxData(docx, oval.gfxdata, oval.isFromFallback());
		
		FillProperty fillProperty = DocxShapeUtils.getFillProperty(docx, oval.ct_imageData, (short)3, oval.filled, oval.ct_fill, oval.fillcolor, PathShadeType.Circle, extractGfxData);
		if (fillProperty != null) {
			builder.setShapeFill(fillProperty);
		}
		
		LineProperty lineProperty = DocxShapeUtils.getLineProperty(docx, (short)3,oval.ct_stroke, oval.strokeweight, oval.stroked, oval.strokecolor, null, null, null);
		if (lineProperty != null) {
			builder.setShapeOutline(lineProperty);
		}

		LockProperty lockProperty = DocxShapeUtils.getLockProperty(oval.ct_lock);
		if (lockProperty != null) {
			builder.setShapeProtection(lockProperty);
		}
		
		TransformProperty transformProperty = DocxShapeUtils.getTransformProperty(oval.style, oval.ct_wrap, oval.ct_anchorLock, isInGroup, null);
		if (transformProperty != null) {
			builder.setShapeTransform(transformProperty);
		}	
		
		// Like the line and rectangle routines, spt overrides the default preset name. The type
		// code given earlier to setBasicProp stays 3 either way.
		String shapeName = OliveSpt.formatShapeName(OliveSpt.typeToName((short)3));
		if (oval.spt != null) {
			shapeName = OliveSpt.formatShapeName(OliveSpt.typeToName(oval.spt.shortValue()));
		}
		PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(shapeName);
		builder.setShapeGeometry(presetGeometryProperty);
		
		if (oval.ct_textbox != null) {
			ShapeTextProperty shapeTextProperty = getShapeText(oval, oval.ct_textbox);
			if (shapeTextProperty != null) {
				builder.setShapeText(shapeTextProperty);
			}
		}
		
		return builder.build();
	}
	
	/**
	 * Builds a polyline with type code 0. coordsize and points go to the transform factory, and
	 * the geometry helper then builds the path from the element and the transform.
	 */
	@SuppressWarnings("unchecked")
	private ShapeProperty getCT_PolyLineData(CT_PolyLine polyline, boolean isInGroup) throws IOException {
		ShapeProperty.Builder builder = new ShapeProperty.Builder();
		
		builder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocxShape));
		DocxShapeUtils.setBasicProp(builder, docx, polyline.id, polyline.spid, OliveSpt.typeToName((short)0), (short)0);
		
		ExtractGfxData extractGfxData = DocxShapeUtils.getGfxData(docx, polyline.gfxdata, polyline.isFromFallback());
		
		FillProperty fillProperty = DocxShapeUtils.getFillProperty(docx, polyline.ct_imageData, (short)0, polyline.filled, polyline.ct_fill, polyline.fillcolor, PathShadeType.Shape, extractGfxData);
		if (fillProperty != null) {
			builder.setShapeFill(fillProperty);
		}
		
		LineProperty lineProperty = DocxShapeUtils.getLineProperty(docx, (short)0,polyline.ct_stroke, polyline.strokeweight, polyline.stroked, polyline.strokecolor, null, null, null);
		if (lineProperty != null) {
			builder.setShapeOutline(lineProperty);
		}

		LockProperty lockProperty = DocxShapeUtils.getLockProperty(polyline.ct_lock);
		if (lockProperty != null) {
			builder.setShapeProtection(lockProperty);
		}
		
		Map<String, Object> ct_polyline_param = new HashMap<String, Object>();
		ct_polyline_param.put("coordsize", polyline.coordsize);
		ct_polyline_param.put("points", polyline.points);
		FactoryParameter otherParams = new FactoryParameter(FactoryParameter.VmlType.CT_PolyLine, ct_polyline_param);
		TransformProperty transformProperty = DocxShapeUtils.getTransformProperty(polyline.style, polyline.ct_wrap, polyline.ct_anchorLock, isInGroup, otherParams);
		if (transformProperty != null) {
			builder.setShapeTransform(transformProperty);
		}
		
		// Geometry depends on the transform built just above. If the helper returns null, no
		// geometry is set.
		GeometryProperty polylineGeometryProperty = DocxShapeUtils.getPolylineGeometryProperty(polyline, transformProperty);
		if (polylineGeometryProperty != null) {
			builder.setShapeGeometry(polylineGeometryProperty);
		}
		
		if (polyline.ct_textbox != null) {
			ShapeTextProperty shapeTextProperty = getShapeText(polyline, polyline.ct_textbox);
			if (shapeTextProperty != null) {
				builder.setShapeText(shapeTextProperty);
			}
		}
		
		return builder.build();
	}
	
	/**
	 * Builds a rectangle with code 1 and a rectangular fill shade. A non-null spt replaces the
	 * preset name, but not the code used for the basic properties, fill or outline.
	 */
	@SuppressWarnings("unchecked")
	private ShapeProperty getCT_RectData(CT_Rect rect, boolean isInGroup) throws IOException {
		ShapeProperty.Builder builder = new ShapeProperty.Builder();
		
		builder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocxShape));
		DocxShapeUtils.setBasicProp(builder, docx, rect.id, rect.spid, OliveSpt.typeToName((short)1), (short)1);
		
		ExtractGfxData extractGfxData = DocxShapeUtils.getGfxData(docx, rect.gfxdata, rect.isFromFallback());
		
		FillProperty fillProperty = DocxShapeUtils.getFillProperty(docx, rect.ct_imageData, (short)1, rect.filled, rect.ct_fill, rect.fillcolor, PathShadeType.Rectangle, extractGfxData);
		if (fillProperty != null) {
			builder.setShapeFill(fillProperty);
		}
		
		LineProperty lineProperty = DocxShapeUtils.getLineProperty(docx, (short)1,rect.ct_stroke, rect.strokeweight, rect.stroked, rect.strokecolor, null, null, null);
		if (lineProperty != null) {
			builder.setShapeOutline(lineProperty);
		}

		LockProperty lockProperty = DocxShapeUtils.getLockProperty(rect.ct_lock);
		if (lockProperty != null) {
			builder.setShapeProtection(lockProperty);
		}
		
		TransformProperty transformProperty = DocxShapeUtils.getTransformProperty(rect.style, rect.ct_wrap, rect.ct_anchorLock, isInGroup, null);
		if (transformProperty != null) {
			builder.setShapeTransform(transformProperty);
		}
		
		String shapeName = OliveSpt.formatShapeName(OliveSpt.typeToName((short)1));
		if (rect.spt != null) {
			shapeName = OliveSpt.formatShapeName(OliveSpt.typeToName(rect.spt.shortValue()));
		}
		PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(shapeName);
		builder.setShapeGeometry(presetGeometryProperty);
		
		if (rect.ct_textbox != null) {
			ShapeTextProperty shapeTextProperty = getShapeText(rect, rect.ct_textbox);
			if (shapeTextProperty != null) {
				builder.setShapeText(shapeTextProperty);
			}
		}
		
		return builder.build();
	}
	
	/**
	 * Builds a rounded rectangle with code 2. Its corner radius reaches the geometry only through
	 * the arcsize factory parameter.
	 */
	@SuppressWarnings("unchecked")
	private ShapeProperty getCT_RoundRectData(CT_RoundRect roundRect, boolean isInGroup) throws IOException {
		ShapeProperty.Builder builder = new ShapeProperty.Builder();
		
		builder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocxShape));
		DocxShapeUtils.setBasicProp(builder, docx, roundRect.id, roundRect.spid, OliveSpt.typeToName((short)2), (short)2);
		
		ExtractGfxData extractGfxData = DocxShapeUtils.getGfxData(docx, roundRect.gfxdata, roundRect.isFromFallback());
		
		FillProperty fillProperty = DocxShapeUtils.getFillProperty(docx, roundRect.ct_imageData, (short)2, roundRect.filled, roundRect.ct_fill, roundRect.fillcolor, PathShadeType.Rectangle, extractGfxData);
		if (fillProperty != null) {
			builder.setShapeFill(fillProperty);
		}
		
		LineProperty lineProperty = DocxShapeUtils.getLineProperty(docx, (short)2,roundRect.ct_stroke, roundRect.strokeweight, roundRect.stroked, roundRect.strokecolor, null, null, null);
		if (lineProperty != null) {
			builder.setShapeOutline(lineProperty);
		}

		LockProperty lockProperty = DocxShapeUtils.getLockProperty(roundRect.ct_lock);
		if (lockProperty != null) {
			builder.setShapeProtection(lockProperty);
		}
		
		TransformProperty transformProperty = DocxShapeUtils.getTransformProperty(roundRect.style, roundRect.ct_wrap, roundRect.ct_anchorLock, isInGroup, null);
		if (transformProperty != null) {
			builder.setShapeTransform(transformProperty);
		}
		
		// A missing arcsize produces a FactoryParameter with a null map instead of an empty one.
		// GeometryPropertyFactory then has to choose its own corner size.
		FactoryParameter factoryParameter = null;
		if (roundRect.arcsize != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("arcsize", roundRect.arcsize);
			factoryParameter = new FactoryParameter(FactoryParameter.VmlType.CT_RoundRect, params);
		} else {
			factoryParameter = new FactoryParameter(FactoryParameter.VmlType.CT_RoundRect, null);
		}
		// The geometry here comes from GeometryPropertyFactory rather than DocxShapeUtils, and
		// does not depend on the transform.
		GeometryPropertyFactory geometryPropertyFactory = new GeometryPropertyFactory(factoryParameter);
		GeometryProperty roundRectGeometryProperty = geometryPropertyFactory.getGeometryProperty();
		if (roundRectGeometryProperty != null) {
			builder.setShapeGeometry(roundRectGeometryProperty);
		}
		
		if (roundRect.ct_textbox != null) {
			ShapeTextProperty shapeTextProperty = getShapeText(roundRect, roundRect.ct_textbox);
			if (shapeTextProperty != null) {
				builder.setShapeText(shapeTextProperty);
			}
		}
		
		return builder.build();
	}
	
	/**
	 * Get ShapeProperty from CT_Shape.
	 * @param aShape the ct shape.
	 * @return ShapeProperty.
	 * @throws IOException
	 */
	@SuppressWarnings("unchecked")
	private ShapeProperty getCT_ShapeData(CT_Shape aShape, boolean isInGroup) throws IOException {
		// Builds a shape in one of two ways depending on type. Without a type it becomes a custom
		// path shape. With one it becomes a preset shape whose name and code come from spt or from
		// the type id.
		ShapeProperty property = null;
		
		// No type reference means the geometry must come from the shape's own path. The basic
		// properties use code 0 even when spt is set.
		if (aShape.type == null) {			
			ShapeProperty.Builder builder = new ShapeProperty.Builder();

			builder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocxShape));
			DocxShapeUtils.setBasicProp(builder, docx, aShape.id, aShape.spid, OliveSpt.typeToName((short)0), (short)0);
			ExtractGfxData extractGfxData = DocxShapeUtils.getGfxData(docx, aShape.gfxdata, aShape.isFromFallback());
			
			LockProperty lockProperty = DocxShapeUtils.getLockProperty(aShape.ct_lock);
			if (lockProperty != null) {
				builder.setShapeProtection(lockProperty);
			}
			
			// spt, or 0 when absent, is used only for the fill and the outline in this branch.
			short shapeType = 0;
			if (aShape.spt != null) {
				shapeType = aShape.spt.shortValue();
			}
			FillProperty fillProperty = DocxShapeUtils.getFillProperty(docx, aShape.ct_imageData, shapeType, aShape.filled, aShape.ct_fill, aShape.fillcolor, PathShadeType.Shape, extractGfxData);
			if (fillProperty != null) {
				builder.setShapeFill(fillProperty);
			}

			TransformProperty transformProperty = DocxShapeUtils.getTransformProperty(aShape.style, aShape.ct_wrap, aShape.ct_anchorLock, isInGroup, null);
			if (transformProperty != null) {
				builder.setShapeTransform(transformProperty);
			}

			// The transform is computed before the path because getCustomPath reads it. The same
			// path string is then reused for the geometry.
			String path = DocxShapeUtils.getCustomPath(aShape, transformProperty);
			boolean isClose = false;
			// In VML path syntax "x" closes a subpath and "e" ends the path. A path ending in "x"
			// or "xe" is therefore treated as closed and drawn as a closed outline. For example,
			// "m0,0l10,0l10,10xe" gives isClose true, while "m0,0l10,10e" gives false.
			if (path != null && (path.endsWith("xe") || path.endsWith("x"))) {
				isClose = true;
			}
			LineProperty lineProperty = DocxShapeUtils.getLineProperty(docx, shapeType, aShape.ct_stroke, aShape.strokeweight, aShape.stroked, aShape.strokecolor, isClose, null, null);
			if (lineProperty != null) {
				builder.setShapeOutline(lineProperty);
			}

			// Gets the same path and transform used above, so the geometry and the closed-outline
			// decision stay consistent.
			GeometryProperty customGeometryProperty = DocxShapeUtils.getCustomShapeGeometryProperty(aShape, path, transformProperty);
			if (customGeometryProperty != null) {
				builder.setShapeGeometry(customGeometryProperty);
			}

			if (aShape.ct_textbox != null) {
				ShapeTextProperty shapeTextProperty = getShapeText(aShape, aShape.ct_textbox);
				if (shapeTextProperty != null) {
					builder.setShapeText(shapeTextProperty);
				}
			}
			property = builder.build();
		} else {
			ShapeProperty.Builder builder = new ShapeProperty.Builder();
			builder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocxShape));
			
			String shapeName = null;
			Short shapeType = null;
			// check the spt first
			if (aShape.spt != null) {
				shapeName = OliveSpt.formatShapeName(OliveSpt.typeToName(aShape.spt.shortValue()));
				shapeType = aShape.spt.shortValue();
			} else {
				// Without spt, both the name and the code come from the type id. For example,
				// "#_x0000_t202" with an empty shapeTypes map resolves to code 202, and the name
				// is then looked up from that code.
				shapeName = OliveSpt.formatShapeName(getShapeName(aShape.type));
				shapeType = getShapeType(aShape.type);
			}
			DocxShapeUtils.setBasicProp(builder, docx, aShape.id, aShape.spid, shapeName, shapeType);
			ExtractGfxData extractGfxData = DocxShapeUtils.getGfxData(docx, aShape.gfxdata, aShape.isFromFallback());
			
			TransformProperty transformProperty = DocxShapeUtils.getTransformProperty(aShape.style, aShape.ct_wrap, aShape.ct_anchorLock, isInGroup, null);
			if (transformProperty != null) {
				builder.setShapeTransform(transformProperty);
			}
			
			// The fill shade type is chosen from the resolved shape type code, instead of the
			// fixed shade each dedicated routine uses.
			PathShadeType pathShadeType = ShapeUtils.getCenterPathShadeType(shapeType);
			FillProperty fillProperty = DocxShapeUtils.getFillProperty(docx, aShape.ct_imageData, shapeType, aShape.filled, aShape.ct_fill, aShape.fillcolor, pathShadeType, extractGfxData);
			if (fillProperty != null) {
				builder.setShapeFill(fillProperty);
			}
			
			boolean isInlineImage = false;
			Map<String, Object> otherParams = null;
			// check the inline images
			if (75 == shapeType.shortValue()) {
				// Unlike getCT_ImageData, this path needs both a border and an Inline wrap around
				// type before it marks the shape InlineImage. It reads the wrap through
				// transformProperty, so a border on a type-75 shape requires a transform to have
				// been produced.
				if ((aShape.bordertopcolor != null || aShape.borderleftcolor != null || aShape.borderbottomcolor != null || aShape.borderrightcolor != null
						|| aShape.ct_bordertop != null || aShape.ct_borderleft != null || aShape.ct_borderbottom != null || aShape.ct_borderright != null)
						&& ShapeAroundType.Inline == transformProperty.getShapeWrap().getAroundType().getValue()) /*the inline shape wrap type*/ {
					builder.setShapeGroupingType(EnumProperty.create(ShapeGroupingType.InlineImage));
					isInlineImage = true;
					otherParams = new HashMap<String, Object>();
					if (aShape.bordertopcolor != null) {
						otherParams.put("bordertopcolor", aShape.bordertopcolor);
					}
					if (aShape.borderleftcolor != null) {
						otherParams.put("borderleftcolor", aShape.borderleftcolor);
					}
					if (aShape.borderbottomcolor != null) {
						otherParams.put("borderbottomcolor", aShape.borderbottomcolor);
					}
					if (aShape.borderrightcolor != null) {
						otherParams.put("borderrightcolor", aShape.borderrightcolor);
					}
					if (aShape.ct_bordertop != null) {
						otherParams.put("bordertop", aShape.ct_bordertop);
					}
					if (aShape.ct_borderleft != null) {
						otherParams.put("borderleft", aShape.ct_borderleft);
					}
					if (aShape.ct_borderbottom != null) {
						otherParams.put("borderbottom", aShape.ct_borderbottom);
					}
					if (aShape.ct_borderright != null) {
						otherParams.put("borderright", aShape.ct_borderright);
					}
				}
			}
			// isInlineImage is false and otherParams is null unless the check above matched.
			// isClose is always null in this branch.
			LineProperty lineProperty = DocxShapeUtils.getLineProperty(docx, shapeType, aShape.ct_stroke, aShape.strokeweight, aShape.stroked, aShape.strokecolor, null, isInlineImage, otherParams);
			if (lineProperty != null) {
				builder.setShapeOutline(lineProperty);
			}
			
			LockProperty lockProperty = DocxShapeUtils.getLockProperty(aShape.ct_lock);
			if (lockProperty != null) {
				builder.setShapeProtection(lockProperty);
			}
			
			// The preset geometry is built from the resolved name. It comes after the transform
			// because that transform is an input.
			GeometryProperty presetGeometryProperty = DocxShapeUtils.getPresetShapeGeometryProperty(aShape, shapeName, transformProperty);
			if (presetGeometryProperty != null) {
				builder.setShapeGeometry(presetGeometryProperty);
			}
			
			if (aShape.ct_textbox != null) {
				ShapeTextProperty shapeTextProperty = getShapeText(aShape, aShape.ct_textbox);
				if (shapeTextProperty != null) {
					builder.setShapeText(shapeTextProperty);
				}
			}
			property = builder.build();
		}
		return property;
	}
	
	/**
	 * Combines margins parsed from the textbox inset with text content imported from the element.
	 * Margins that are absent are simply left unset on the builder.
	 */
	private ShapeTextProperty getShapeText(OfficeElement elem, CT_Textbox ct_textbox) throws IOException {
		ShapeTextProperty.Builder builder = new ShapeTextProperty.Builder();
		if (ct_textbox.inset != null) {
			// Entries are read in left, top, right, bottom order, and an empty entry is skipped.
			// Java's split drops trailing empty strings, so "1pt,2pt,," yields two entries and
			// sets only left and top. ",2pt" yields an empty first entry, so only top is set. An
			// inset with more than four entries sets no margin.
			String[] margins = ct_textbox.inset.split(",");
			if (margins != null) {
				if (4 == margins.length) {
					if (margins[0].length() > 0) {
						long leftMargin = DocxShapeUtils.getTwipsValue(margins[0]);
						builder.setLeftMargin(WidthProperty.create(2, leftMargin));
					}
					if (margins[1].length() > 0) {
						long topMargin = DocxShapeUtils.getTwipsValue(margins[1]);
						builder.setTopMargin(WidthProperty.create(2, topMargin));
					}
					if (margins[2].length() > 0) {
						long rightMargin = DocxShapeUtils.getTwipsValue(margins[2]);
						builder.setRightMargin(WidthProperty.create(2, rightMargin));
					}
					if (margins[3].length() > 0) {
						long bottomMargin = DocxShapeUtils.getTwipsValue(margins[3]);
						builder.setBottomMargin(WidthProperty.create(2, bottomMargin));
					}
				} else if (3 == margins.length) {
					if (margins[0].length() > 0) {
						long leftMargin = DocxShapeUtils.getTwipsValue(margins[0]);
						builder.setLeftMargin(WidthProperty.create(2, leftMargin));
					}
					if (margins[1].length() > 0) {
						long topMargin = DocxShapeUtils.getTwipsValue(margins[1]);
						builder.setTopMargin(WidthProperty.create(2, topMargin));
					}
					if (margins[2].length() > 0) {
						long rightMargin = DocxShapeUtils.getTwipsValue(margins[2]);
						builder.setRightMargin(WidthProperty.create(2, rightMargin));
					}
				} else if (2 == margins.length) {
					if (margins[0].length() > 0) {
						long leftMargin = DocxShapeUtils.getTwipsValue(margins[0]);
						builder.setLeftMargin(WidthProperty.create(2, leftMargin));
					}
					if (margins[1].length() > 0) {
						long topMargin = DocxShapeUtils.getTwipsValue(margins[1]);
						builder.setTopMargin(WidthProperty.create(2, topMargin));
					}
				} else if (1 == margins.length) {
					if (margins[0].length() > 0) {
						long leftMargin = DocxShapeUtils.getTwipsValue(margins[0]);
						builder.setLeftMargin(WidthProperty.create(2, leftMargin));
					}
				}
			}
		}
		
		// The importer finds the element's text box content in docx. getTxbxContent must run
		// before getShapeText reads the result, and a null result leaves the text content unset.
		ShapeTextImporter shapeTextImporter = new ShapeTextImporter(elem, (DocxImporter) docx);
		shapeTextImporter.getTxbxContent();
		IndexedTextDocument shapeText = shapeTextImporter.getShapeText();
		if (shapeText != null) {
			builder.setTxbxContent(shapeText);
		}
		return builder.build();
	}
	
	/**
	 * Get the name of the shape from the id.
	 * @param typeId The id starting with "#" like "#_x0000_t202".
	 * @return The name of the shape.
	 */
	private String getShapeName(String typeId) {
		// Delegates to getShapeType, so an unknown id gives the name for code 0.
		short shapeType = this.getShapeType(typeId);
		String name = OliveSpt.typeToName(shapeType);
		return name;
	}
	
	/**
	 * Get the shape type from the id. 
	 * 
	 * @param typeId
	 *            The id starting with "#" like "#_x0000_t202".
	 * @return The shape type. like 202.
	 */
	private short getShapeType(String typeId) {
		// Only a leading "#" is removed; trimming happens only in that case. The remaining id is
		// used for the map lookup or the parse.
		if (typeId.startsWith("#")) {
			typeId = typeId.trim().substring(1);
		}
		short shapeType = 0;
		// A non-empty map is authoritative: an id missing from it yields 0 even if it follows the
		// "_x0000_t" pattern.
		if (shapeTypes != null && !shapeTypes.isEmpty()) {
			Short shortObj = shapeTypes.get(typeId);
			if (shortObj != null) {
				shapeType = shortObj;
			}
		} else {
			// Parses the digits after the final "_" and its following letter. For example, in
			// "_x0000_t202" the last "_" is at index 6, so substring(8) is "202" and the result is
			// 202. Ids without this prefix give 0, and non-numeric digits make parseShort throw
			// NumberFormatException.
			if (typeId.startsWith("_x0000_t")) {
				shapeType = Short.parseShort(typeId.substring(typeId.lastIndexOf("_") + 2));
			}
		}
		return shapeType;
	}

}
