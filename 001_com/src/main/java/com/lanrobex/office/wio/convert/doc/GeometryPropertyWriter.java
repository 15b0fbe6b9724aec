/*
 * Converts a Word shape's geometry into property records on an OliveArt OPT record. writeContent
 * sends custom shapes and preset shapes down separate paths. Freeform paths, and presets of shape
 * type 0, are flattened into a vertex array (property 325) and a segment-info array (326), with
 * bounds in properties 320 to 323. Other presets instead emit up to eight adjust values (327 to
 * 334), and shapes of type 19 also get a fixed nine-vertex arc. All output goes to the shared opt
 * record, so the order in which the methods run decides the order of properties in it.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.drawing.common.Freeform;
import com.lanrobex.office.drawing.oliveart.property.OliveArtArrayProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.docmodel.geometry.IGeometryPropertyWriter;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.Command;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.word.geometry.RectArcToCommand;
import com.lanrobex.office.word.geometry.compat.ArcCompat;
import com.lanrobex.office.word.geometry.freeform.FreeformGeometry;
import com.lanrobex.office.word.geometry.property.CustomGeometryProperty;
import com.lanrobex.office.word.geometry.property.GeometryProperty;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Binds one shape to the OPT record that receives its geometry properties; nothing is written
 * until writeContent is called.
 */
public class GeometryPropertyWriter implements IGeometryPropertyWriter {

	/**
	 * Source shape, queried for its kind, type, transform and geometry.
	 */
	Shape shape;
	/**
	 * Target record; every property built in this class is handed to its addOliveArtProperty.
	 */
	OliveArtOPT opt;

	public GeometryPropertyWriter(Shape shape, OliveArtOPT opt) {
		this.shape = shape;
		this.opt = opt;
	}

	@Override
	public void writeContent() throws IOException {

		// Shapes that are not single shapes, or that have no geometry, leave opt untouched.
		if(shape.isSingleShape() && shape.getGeometry() != null) {
			// The custom check runs first, so a shape reporting both kinds takes the custom path,
			// and a shape reporting neither writes nothing.
			if(shape.isCustom())
				writeCustom(shape, opt);
			else if(shape.isPreset())
				writePreset(shape, opt);
		}
	}

	/**
	 * Picks between path conversion (type 0) and adjust-based output (every other type) for preset
	 * shapes.
	 */
	private void writePreset(Shape shape, OliveArtOPT opt) {
		// Presets of type 0 are not written as adjusts but converted into explicit vertex and
		// segment arrays.
		if(0 == shape.ShapeType()) {
			Geometry geometry;
			try {
				// Working on a clone keeps the later geometry.update call from changing the
				// shape's own geometry; if cloning is refused, the original is used and gets
				// updated in place.
				geometry = (Geometry)shape.getGeometry().clone();
			} catch (CloneNotSupportedException e) {
				geometry = shape.getGeometry();
			}

			this.writeNotPrimitivePresetGeometry(geometry, opt);
		}
		else {
			PresetGeometryProperty presetGeometryProperty = (PresetGeometryProperty)shape.getGeometryProperty();

			TransformProperty transfrom = shape.getShapeTransform();
			// Fallback sizes built with WidthProperty.create(2, 0L) are passed to the adjust
			// mapping when the shape has no transform.
			WidthProperty widthProp = WidthProperty.create(2, 0L);
			WidthProperty heightProp = WidthProperty.create(2, 0L);
			if(transfrom != null) {
				widthProp = transfrom.getWidth();
				heightProp = transfrom.getHeight();
			}

			this.writePresetGeometry(presetGeometryProperty, opt, widthProp, heightProp);
			// Type 19 gets arc vertices appended after its adjust properties.
			if(19 == shape.ShapeType() )
				this.writeArcGeometry(presetGeometryProperty, opt);
		}
	}

	/**
	 * Custom shapes of type 20 produce no geometry properties.
	 */
	private void writeCustom(Shape shape, OliveArtOPT opt) {
		if(20 != shape.ShapeType()) {
			// The cast assumes isCustom implies a CustomGeometryProperty; any other property type
			// would throw ClassCastException here.
			CustomGeometryProperty customGeometryProperty = (CustomGeometryProperty)shape.getGeometryProperty();
			FreeformGeometry freeformGeometry = customGeometryProperty.getGeometry();

			this.writeCustomGeometry(freeformGeometry, opt);
		}
	}

	/**
	 * Writes freeform paths using their coordinates as given, without scaling, and passes
	 * RectArcTo commands through as arc entries.
	 */
	private void writeCustomGeometry(FreeformGeometry freeformGeometry, OliveArtOPT opt) {

		double coordSizeWidth = freeformGeometry.getCoordSizeWidth();
		double coordSizeHeight = freeformGeometry.getCoordSizeHeight();

		// Properties 320 and 321 are always zero, and 322 and 323 carry the coordinate size
		// rounded to an int, e.g. 21600.4 becomes 21600.
		opt.addOliveArtProperty(new OliveArtSimpleProperty(
				(short) 320,
				false, false, 0x0));

		opt.addOliveArtProperty(new OliveArtSimpleProperty(
				(short) 321,
				false, false, 0x0));

		opt.addOliveArtProperty(new OliveArtSimpleProperty(
				(short) 322,
				false, false, (int)Math.round(coordSizeWidth)));

		opt.addOliveArtProperty(new OliveArtSimpleProperty(
				(short) 323,
				false, false, (int)Math.round(coordSizeHeight)));


		List<CommonPath> commonPathList = freeformGeometry.getPaths();

		// With a null or empty path list, only the four bound properties above are written.
		if(commonPathList != null && commonPathList.size() > 0) {

			// numOfVertices counts x,y pairs, while verticesList stores two ints per vertex, so
			// its size stays at twice numOfVertices. numOfSegmentinfo always equals
			// segmentinfoList.size().
			short numOfVertices = 0;
			short numOfSegmentinfo = 0;

			List<Integer> verticesList = new ArrayList<>();
			List<byte[]> segmentinfoList = new ArrayList<>();

			for(CommonPath commonPath : commonPathList) {
				if(commonPath != null) {

					byte[] elem;

					List<Command> commandList = commonPath.getCommands();
					if(commandList != null && commandList.size() > 0) {

						for(Command command : commandList){
							if(MoveToCommand.class.isInstance(command)){
								numOfVertices++;
								numOfSegmentinfo++;

								MoveToCommand moveToCommand = (MoveToCommand)command;

								// A move adds one vertex and one segment entry.
								elem = Freeform.SEGMENTINFO_MOVETO;
								int x = (int) Math.round(moveToCommand.getX());
								int y = (int) Math.round(moveToCommand.getY());


								verticesList.add(x);
								verticesList.add(y);

								segmentinfoList.add(elem);
							}
							else if(LineToCommand.class.isInstance(command)){
								numOfVertices++;
								numOfSegmentinfo++;

								LineToCommand lineToCommand = (LineToCommand)command;

								// A line uses the SEGMENTINFO_ESCAPE entry with one vertex.
								elem = Freeform.SEGMENTINFO_ESCAPE;
								int x = (int) Math.round(lineToCommand.getX());
								int y = (int) Math.round(lineToCommand.getY());

								verticesList.add(x);
								verticesList.add(y);

								segmentinfoList.add(elem);
							}
							else if(QuadBezToCommand.class.isInstance(command)){
								// A quadratic curve fills a cubic slot by writing its control
								// point twice and then its end point, which gives three vertices
								// and two segment entries (CUBICTO3 then ESCAPE2).
								numOfVertices += 3;
								numOfSegmentinfo++;

								QuadBezToCommand quadBezToCommand = (QuadBezToCommand)command;

								elem = Freeform.SEGMENTINFO_CUBICTO3;
								int x1 = (int) Math.round(quadBezToCommand.getX1());
								int y1 = (int) Math.round(quadBezToCommand.getY1());
								int x2 = (int) Math.round(quadBezToCommand.getX2());
								int y2 = (int) Math.round(quadBezToCommand.getY2());

								verticesList.add(x1);
								verticesList.add(y1);
								verticesList.add(x1);
								verticesList.add(y1);
								verticesList.add(x2);
								verticesList.add(y2);

								segmentinfoList.add(elem);
								numOfSegmentinfo++;
								elem = Freeform.SEGMENTINFO_ESCAPE2;

								segmentinfoList.add(elem);
							}
							else if(CubicBezToCommand.class.isInstance(command)){
								numOfVertices += 3;
								numOfSegmentinfo++;

								CubicBezToCommand cubicBezToCommand = (CubicBezToCommand)command;

								elem = Freeform.SEGMENTINFO_CUBICTO3;
								// Unlike the other commands, these are cast without Math.round, so
								// fractions go toward zero, e.g. 10.9 gives 10 and -10.9 gives
								// -10.
								int x1 = (int) cubicBezToCommand.getX1();
								int y1 = (int) cubicBezToCommand.getY1();
								int x2 = (int) cubicBezToCommand.getX2();
								int y2 = (int) cubicBezToCommand.getY2();
								int x3 = (int) cubicBezToCommand.getX3();
								int y3 = (int) cubicBezToCommand.getY3();

								verticesList.add(x1);
								verticesList.add(y1);
								verticesList.add(x2);
								verticesList.add(y2);
								verticesList.add(x3);
								verticesList.add(y3);

								// Same CUBICTO3 plus ESCAPE2 pair as the quadratic case, keeping
								// segment entries in step with the three vertices.
								segmentinfoList.add(elem);
								numOfSegmentinfo++;
								elem = Freeform.SEGMENTINFO_ESCAPE2;
								segmentinfoList.add(elem);
							}
							else if(RectArcToCommand.class.isInstance(command)) {
								// Three vertices describe the arc: the centre, the half-width and
								// half-height, then the start and sweep angles.
								numOfVertices += 3;
								numOfSegmentinfo++;

								RectArcToCommand rectArc = (RectArcToCommand)command;
								elem = Freeform.SEGMENTINFO_AL;
								double x = rectArc.getxR();
								double y = rectArc.getyR();
								double w = rectArc.getwR();
								double h = rectArc.gethR();

								// Angles are divided by 60000 to get degree values before
								// conversion.
								double startAngle = rectArc.getStAng() / 60000d;
								double sweepAngle = rectArc.getSwAng() / 60000d;

								// Centre and radii come from the bounding rectangle, e.g. x=0,
								// w=200 gives centreX 100 and half-width 100.
								double centerX = x + w / 2;
								double centerY = y + h / 2;
								double width = w / 2;
								double height = h / 2;
								// Angles become 16.16 fixed point with the direction reversed. For
								// example, stAng 5400000 is 90, giving (360-90)*65536 = 17694720,
								// and swAng 5400000 gives -90*65536 = -5898240.
								startAngle = (360 - startAngle ) * 65536;
								sweepAngle = -sweepAngle;
								sweepAngle *= 65536d;

								verticesList.add((int) Math.round(centerX));
								verticesList.add((int) Math.round(centerY));
								verticesList.add((int) Math.round(width));
								verticesList.add((int) Math.round(height));
								verticesList.add((int) Math.round(startAngle));
								verticesList.add((int) Math.round(sweepAngle));


								segmentinfoList.add(elem);
							}
							else if(CloseCommand.class.isInstance(command)) {
								numOfSegmentinfo++;
								elem = Freeform.SEGMENTINFO_CLOSE;
								segmentinfoList.add(elem);
							}
						}

					}

					// Trailing entries follow each non-null path: NOFILL when its fill is None,
					// NOSTROKE when it is not stroked, and END always. This means a path without
					// commands still contributes at least END.
					if(CommonPath.Fill.None == commonPath.getFill()) {
						numOfSegmentinfo++;
						elem = Freeform.SEGMENTINFO_NOFILL;
						segmentinfoList.add(elem);
					}

					if(!commonPath.isStroke()) {
						numOfSegmentinfo++;
						elem = Freeform.SEGMENTINFO_NOSTROKE;
						segmentinfoList.add(elem);
					}

					numOfSegmentinfo++;
					elem = Freeform.SEGMENTINFO_END;
					segmentinfoList.add(elem);
				}
			}

			// The arrays are written only when something was collected; a list holding only null
			// paths leaves just the bound properties.
			if(numOfVertices > 0 && numOfSegmentinfo > 0 && verticesList.size() > 0 && segmentinfoList.size() > 0) {
				// Each 8-byte element holds x then y as little-endian ints, and the element count
				// is the vertex-pair count.
				OliveArtArrayProperty verticesProp = new OliveArtArrayProperty((short) 325, false, 6);
				verticesProp.setNumberOfElementsInArray(numOfVertices);
				verticesProp.setNumberOfElementsInMemory(numOfVertices);
				verticesProp.setSizeOfElements(8);

				int i = 0;
				// Stepping by two works because every command adds ints in pairs, so i+1 always
				// exists and i/2 is the vertex index.
				while(i != verticesList.size()) {
					byte[] vertice = new byte[8];
					LittleEndian.putInt(vertice,0,verticesList.get(i));
					LittleEndian.putInt(vertice,4,verticesList.get(i+1));

					verticesProp.setElement(i/2, vertice);

					i += 2;
				}


				opt.addOliveArtProperty(verticesProp);


				// Segment entries are 2-byte elements copied in collection order from the Freeform
				// constants.
				OliveArtArrayProperty segmentsProp = new OliveArtArrayProperty((short) 326, false, 6);
				segmentsProp.setNumberOfElementsInArray(numOfSegmentinfo);
				segmentsProp.setNumberOfElementsInMemory(numOfSegmentinfo);
				segmentsProp.setSizeOfElements(2);

				i = 0;
				while(i != segmentinfoList.size()) {
					byte[] seg = segmentinfoList.get(i);

					segmentsProp.setElement(i, seg);

					i++;
				}

				opt.addOliveArtProperty(segmentsProp);
			}
		}
	}

	/**
	 * Writes nothing unless the preset's geometry is an ArcCompat. It overrides the size in 322
	 * and 323 and adds nine vertices but no segment array.
	 */
	private void writeArcGeometry(GeometryProperty geometryProperty, OliveArtOPT opt) {
		Geometry arcGeometry = geometryProperty.getGeometry();
		if(ArcCompat.class.isInstance(arcGeometry)){
			ArcCompat arcCompat = (ArcCompat)arcGeometry;

			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 322,
					false, false, (int)Math.round(arcCompat.coordsizeW)));

			opt.addOliveArtProperty(new OliveArtSimpleProperty(
					(short) 323,
					false, false, (int)Math.round(arcCompat.coordsizeH)));


			OliveArtArrayProperty verticesProp = new OliveArtArrayProperty((short) 325, false, 6);
			verticesProp.setNumberOfElementsInArray((short)9);
			verticesProp.setNumberOfElementsInMemory((short)9);
			verticesProp.setSizeOfElements((short)8);

			// One buffer is refilled for each element; the fields are paired in order wr1_x1..x8,
			// wr2_x1..x8, then l_x1 and l_x2.
			byte[] vertice = new byte[8];
			LittleEndian.putInt(vertice,0,(int) Math.round(arcCompat.wr1_x1));
			LittleEndian.putInt(vertice,4,(int) Math.round(arcCompat.wr1_x2));
			verticesProp.setElement(0, vertice);

			LittleEndian.putInt(vertice,0,(int) Math.round(arcCompat.wr1_x3));
			LittleEndian.putInt(vertice,4,(int) Math.round(arcCompat.wr1_x4));
			verticesProp.setElement(1, vertice);

			LittleEndian.putInt(vertice,0,(int) Math.round(arcCompat.wr1_x5));
			LittleEndian.putInt(vertice,4,(int) Math.round(arcCompat.wr1_x6));
			verticesProp.setElement(2, vertice);

			LittleEndian.putInt(vertice,0,(int) Math.round(arcCompat.wr1_x7));
			LittleEndian.putInt(vertice,4,(int) Math.round(arcCompat.wr1_x8));
			verticesProp.setElement(3, vertice);

			LittleEndian.putInt(vertice,0,(int) Math.round(arcCompat.wr2_x1));
			LittleEndian.putInt(vertice,4,(int) Math.round(arcCompat.wr2_x2));
			verticesProp.setElement(4, vertice);

			LittleEndian.putInt(vertice,0,(int) Math.round(arcCompat.wr2_x3));
			LittleEndian.putInt(vertice,4,(int) Math.round(arcCompat.wr2_x4));
			verticesProp.setElement(5, vertice);

			LittleEndian.putInt(vertice,0,(int) Math.round(arcCompat.wr2_x5));
			LittleEndian.putInt(vertice,4,(int) Math.round(arcCompat.wr2_x6));
			verticesProp.setElement(6, vertice);

			LittleEndian.putInt(vertice,0,(int) Math.round(arcCompat.wr2_x7));
			LittleEndian.putInt(vertice,4,(int) Math.round(arcCompat.wr2_x8));
			verticesProp.setElement(7, vertice);

			LittleEndian.putInt(vertice,0,(int) Math.round(arcCompat.l_x1));
			LittleEndian.putInt(vertice,4,(int) Math.round(arcCompat.l_x2));
			verticesProp.setElement(8, vertice);

			opt.addOliveArtProperty(verticesProp);
		}
	}

	/**
	 * Writes adjust values; a null adjust map writes nothing.
	 */
	private void writePresetGeometry(PresetGeometryProperty geometryProperty, OliveArtOPT opt, WidthProperty widthProp, WidthProperty heightProp) {
		Map<String, Double> adjustMap = geometryProperty.getAdjusts();

		if(adjustMap != null) {
			String clsShapeName = geometryProperty.getName();
			// The values written are those returned by the ShapeUtils mapping for this shape name
			// and size, not the raw adjusts.
			adjustMap = ShapeUtils.getAdjustMapFromShape(clsShapeName, adjustMap, widthProp, heightProp);

			Double adjust1 = adjustMap.get("adj1");
			Double adjust2 = adjustMap.get("adj2");
			Double adjust3 = adjustMap.get("adj3");
			Double adjust4 = adjustMap.get("adj4");
			Double adjust5 = adjustMap.get("adj5");
			Double adjust6 = adjustMap.get("adj6");
			Double adjust7 = adjustMap.get("adj7");
			Double adjust8 = adjustMap.get("adj8");

			// Each of adj1 to adj8 maps to one of 327 to 334 and is skipped when absent, e.g. adj1
			// 10800.4 is written to 327 as 10800.
			if(adjust1 != null)
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 327,
						false, false, (int)Math.round(adjust1)));

			if(adjust2 != null)
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 328,
						false, false, (int)Math.round(adjust2)));

			if(adjust3 != null)
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 329,
						false, false, (int)Math.round(adjust3)));

			if(adjust4 != null)
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 330,
						false, false, (int)Math.round(adjust4)));

			if(adjust5 != null)
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 331,
						false, false, (int)Math.round(adjust5)));

			if(adjust6 != null)
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 332,
						false, false, (int)Math.round(adjust6)));

			if(adjust7 != null)
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 333,
						false, false, (int)Math.round(adjust7)));

			if(adjust8 != null)
				opt.addOliveArtProperty(new OliveArtSimpleProperty(
						(short) 334,
						false, false, (int)Math.round(adjust8)));
		}

	}

	/**
	 * Like writeCustomGeometry, but it scales every path into the coordinate size, converts ArcTo
	 * commands into cubic Bezier segments, and drops RectArcTo commands.
	 */
	private void writeNotPrimitivePresetGeometry(Geometry geometry, OliveArtOPT opt) {
		// The coordinate size comes from the geometry's pixel size via UnitUtils with unit code 3.
		double coordSizeWidth = UnitUtils.shapePixelsToUnits(3, geometry.getWidth());
		double coordSizeHeight = UnitUtils.shapePixelsToUnits(3, geometry.getHeight());
		// The geometry is updated to the new coordinate size before its paths are read below.
		geometry.update(coordSizeWidth, coordSizeHeight);

		opt.addOliveArtProperty(new OliveArtSimpleProperty(
				(short) 320,
				false, false, 0x0));

		opt.addOliveArtProperty(new OliveArtSimpleProperty(
				(short) 321,
				false, false, 0x0));

		opt.addOliveArtProperty(new OliveArtSimpleProperty(
				(short) 322,
				false, false, (int)Math.round(coordSizeWidth)));

		opt.addOliveArtProperty(new OliveArtSimpleProperty(
				(short) 323,
				false, false, (int)Math.round(coordSizeHeight)));


		List<CommonPath> commonPathList = geometry.getPaths();

		if(commonPathList != null && commonPathList.size() > 0) {

			short numOfVertices = 0;
			short numOfSegmentinfo = 0;

			List<Integer> verticesList = new ArrayList<>();
			List<byte[]> segmentinfoList = new ArrayList<>();

			for(CommonPath commonPath : commonPathList) {
				if(commonPath != null) {

					Double width =  commonPath.getWidth();
					Double height =  commonPath.getHeight();
					// Paths with their own width or height are stretched to the coordinate size,
					// e.g. coord 21600 over path width 100 gives scale 216, so x=50 becomes 10800;
					// otherwise the scale is 1.
					double scaleX = (width == null) ? 1d : coordSizeWidth/width;
					double scaleY = (height == null) ? 1d : coordSizeHeight/height;

					// The pen position is tracked because ArcTo is placed relative to the current
					// point rather than given absolute coordinates.
					double currentX =0d, currentY =0d;
					byte[] elem;

					List<Command> commandList = commonPath.getCommands();
					if(commandList != null && commandList.size() > 0) {

						double x, y;
						for(Command command : commandList){
							if(MoveToCommand.class.isInstance(command)) {
								numOfVertices++;
								numOfSegmentinfo++;


								MoveToCommand moveToCommand = (MoveToCommand)command;

								elem = Freeform.SEGMENTINFO_MOVETO;
								currentX = x = moveToCommand.getX() * scaleX;
								currentY = y = moveToCommand.getY() * scaleY;

								verticesList.add((int) Math.round(x));
								verticesList.add((int) Math.round(y));

								segmentinfoList.add(elem);

							}
							else if(LineToCommand.class.isInstance(command)) {
								numOfVertices++;
								numOfSegmentinfo++;

								LineToCommand lineToCommand = (LineToCommand)command;

								elem = Freeform.SEGMENTINFO_ESCAPE;
								currentX = x = lineToCommand.getX() * scaleX;
								currentY = y = lineToCommand.getY() * scaleY;

								verticesList.add((int) Math.round(x));
								verticesList.add((int) Math.round(y));

								segmentinfoList.add(elem);
							}
							else if(QuadBezToCommand.class.isInstance(command)){
								numOfVertices += 3;
								numOfSegmentinfo++;

								QuadBezToCommand quadBezToCommand = (QuadBezToCommand)command;

								elem = Freeform.SEGMENTINFO_CUBICTO3;
								double x1 = quadBezToCommand.getX1() * scaleX;
								double y1 = quadBezToCommand.getY1() * scaleY;
								double x2 = quadBezToCommand.getX2() * scaleX;
								double y2 = quadBezToCommand.getY2() * scaleY;
								currentX = x2;
								currentY = y2;


								verticesList.add((int) Math.round(x1));
								verticesList.add((int) Math.round(y1));
								verticesList.add((int) Math.round(x1));
								verticesList.add((int) Math.round(y1));
								verticesList.add((int) Math.round(x2));
								verticesList.add((int) Math.round(y2));

								segmentinfoList.add(elem);
								numOfSegmentinfo++;
								elem = Freeform.SEGMENTINFO_ESCAPE2;
								segmentinfoList.add(elem);

							}
							else if(CubicBezToCommand.class.isInstance(command)){
								numOfVertices += 3;
								numOfSegmentinfo++;

								CubicBezToCommand cubicBezToCommand = (CubicBezToCommand)command;

								elem = Freeform.SEGMENTINFO_CUBICTO3;
								double  x1 = cubicBezToCommand.getX1() * scaleX;
								double  y1 = cubicBezToCommand.getY1() * scaleY;
								double  x2 = cubicBezToCommand.getX2() * scaleX;
								double  y2 = cubicBezToCommand.getY2() * scaleY;
								double  x3 = cubicBezToCommand.getX3() * scaleX;
								double  y3 = cubicBezToCommand.getY3() * scaleY;
								currentX = x3;
								currentY = y3;


								verticesList.add((int) Math.round(x1));
								verticesList.add((int) Math.round(y1));
								verticesList.add((int) Math.round(x2));
								verticesList.add((int) Math.round(y2));
								verticesList.add((int) Math.round(x3));
								verticesList.add((int) Math.round(y3));

								segmentinfoList.add(elem);
								numOfSegmentinfo++;
								elem = Freeform.SEGMENTINFO_ESCAPE2;
								segmentinfoList.add(elem);
							}
							else if(!RectArcToCommand.class.isInstance(command)){
								if(ArcToCommand.class.isInstance(command)) {
									ArcToCommand arc = (ArcToCommand)command;
									// An arc with both radii zero adds no vertex and no segment
									// entry.
									if(arc.getwR() == 0 && arc.gethR() == 0) continue;

									double wr = arc.getwR() * scaleX;
									double hr = arc.gethR() * scaleY;
									double _stAng = arc.getStAng() / 60000d;
									double _swAng = arc.getSwAng() / 60000d;

									// The sign of the sweep sets the direction, and a zero sweep
									// counts as clockwise.
									boolean clockwise = (_swAng >= 0);
									double startRadians = Math.toRadians(_stAng);
									double endRadians = Math.toRadians(_stAng + _swAng);

									double sinStart = Math.sin(startRadians);
									double cosStart = Math.cos(startRadians);

									double sinEnd = Math.sin(endRadians);
									double cosEnd = Math.cos(endRadians);

									// Under uneven scaling the angles are remapped by scaling
									// their sine by scaleY/scaleX, so they land on the same point
									// of the stretched ellipse.
									if(scaleX != scaleY){
										startRadians = Math.atan2((scaleY/scaleX) * sinStart, cosStart);
										endRadians = Math.atan2((scaleY/scaleX) * sinEnd, cosEnd);

										sinStart = Math.sin(startRadians);
										cosStart = Math.cos(startRadians);

										sinEnd = Math.sin(endRadians);
										cosEnd = Math.cos(endRadians);
									}

									// beta is the ellipse parameter of the start point.
									// Subtracting that point from the pen gives the ellipse
									// offset, so the arc starts exactly at the current position.
									double beta =  Math.atan2(wr * sinStart, hr * cosStart);
									double translateX =  currentX - Math.cos(beta) * wr;
									double translateY =  currentY - Math.sin(beta) * hr;


									// Sweep is measured in the same parametric angles as beta,
									// from the start point to the end point.
									double startLambda =  Math.atan2 ((wr * sinStart), (hr * cosStart));
									double sweepLambda = Math.atan2 ((wr * sinEnd), (hr * cosEnd)) - startLambda;


									// The sweep is forced to match the direction: [0, 2π) when
									// clockwise and [-2π, 0) otherwise. For example, a raw -π/2
									// while clockwise becomes 3π/2.
									if(clockwise) {
										if(sweepLambda < 0d)
											sweepLambda += 2 * Math.PI;
									}
									else {
										if(sweepLambda >= 0d)
											sweepLambda -= 2 * Math.PI;
									}
									// Segment count is floor(2|sweep|/π)+1, e.g. a sweep of π/2
									// gives 2 segments, π gives 3 and 0.3 gives 1.
									int segsCount = (int)(2 * Math.abs(sweepLambda) / Math.PI) + 1;


									// Splits the arc into cubic bezier segments of at most a quarter turn each
									double segLambda = sweepLambda / segsCount;
									for(int seg = 0; seg < segsCount; seg++){
										// Lambda segment start and end and middle angles

										double Rs = startLambda + seg * segLambda;
										double Re = startLambda + (seg + 1) * segLambda;
										double Rm = (Rs + Re) / 2;
										// Rotating by Rt puts the segment's middle on the x axis,
										// making each segment symmetric for the control-point
										// solve.
										double Rt = -(Rs + Re) / 2;

										// Precalc some
										double SRs = Math.sin(Rs);
										double CRs = Math.cos(Rs);
										double SRe = Math.sin(Re);
										double CRe = Math.cos(Re);
										double SRm = Math.sin(Rm);
										double CRm = Math.cos(Rm);
										double SRt = Math.sin(Rt);
										double CRt = Math.cos(Rt);

										// Current arc parameters
										double Sx =  wr * CRt * CRs - hr * SRt * SRs;
										// S, E and M are the start, end and middle points in the
										// rotated frame, and KXs/KYs and KXe/KYe are the tangent
										// directions at start and end.
										double Sy =  wr * SRt * CRs + hr * CRt * SRs;
										double Ex =  wr * CRt * CRe - hr * SRt * SRe;
										double Ey =  wr * SRt * CRe + hr * CRt * SRe;
										double Mx =  wr * CRt * CRm - hr * SRt * SRm;
										double My =  wr * SRt * CRm + hr * CRt * SRm;
										double KXs = -wr * CRt * SRs - hr * SRt * CRs;
										double KYs = -wr * SRt * SRs + hr * CRt * CRs;
										double KXe = -wr * CRt * SRe - hr * SRt * CRe;
										double KYe = -wr * SRt * SRe + hr * CRt * CRe;


										// From the Bezier midpoint B(1/2) = (S + 3P1 + 3P2 + E)/8,
										// C is P1+P2. x3 is then solved so that P1 (x2,y2) lies on
										// the start tangent and P2 (x3,y3) lies on the end
										// tangent.
										double Cx =  (8d * Mx - Sx - Ex) / 3d;
										double Cy =  (8d * My - Sy - Ey) / 3d;
										double x3 =  ((Cy - Sy - Ey) * KXe * KXs + Ex * KYe * KXs + (Sx - Cx) * KYs * KXe) / (KYe * KXs - KYs * KXe);
										double x2 =  Cx - x3;
										double y2 =  (x2 - Sx) * KYs / KXs + Sy;
										double  y3 =  Cy - y2;

										double tmp = Sx;
										// These rotations undo Rt, returning the start, both
										// control points and the end to the ellipse frame.
										Sx =  Sx * CRt + Sy * SRt;
										Sy =  -tmp * SRt + Sy * CRt;

										tmp = x2;
										x2 =  x2 * CRt + y2 * SRt;
										y2 =  -tmp * SRt + y2 * CRt;

										tmp = x3;
										x3 =  x3 * CRt + y3 * SRt;
										y3 =  -tmp * SRt + y3 * CRt;

										tmp = Ex;
										Ex =  Ex * CRt + Ey * SRt;
										Ey =  -tmp * SRt + Ey * CRt;

										// The pen moves to the segment's end, so the next segment
										// and any following command continue from it.
										currentX = Ex + translateX;
										currentY = Ey + translateY;

										numOfVertices += 3;
										numOfSegmentinfo++;
										elem = Freeform.SEGMENTINFO_CUBICTO3;

										// Each segment writes three vertices and a CUBICTO3 plus
										// ESCAPE2 pair, matching plain cubic commands.
										verticesList.add((int) Math.round(x2 + translateX));
										verticesList.add((int) Math.round(y2 + translateY));
										verticesList.add((int) Math.round(x3 + translateX));
										verticesList.add((int) Math.round(y3 + translateY));
										verticesList.add((int) Math.round(currentX));
										verticesList.add((int) Math.round(currentY));
										segmentinfoList.add(elem);

										numOfSegmentinfo++;
										elem = Freeform.SEGMENTINFO_ESCAPE2;
										segmentinfoList.add(elem);

									}

								}
								else if(CloseCommand.class.isInstance(command)) {
									// A close clears the pen to NaN; an arc placed before the pen
									// is set again would compute NaN, which Math.round turns into
									// 0.
									currentX = currentY = Double.NaN;
									numOfSegmentinfo++;
									elem = Freeform.SEGMENTINFO_CLOSE;
									segmentinfoList.add(elem);
								}
							}
						}

					}

					// Same per-path trailers as the custom writer: NOFILL, NOSTROKE, then END.
					if(CommonPath.Fill.None == commonPath.getFill()) {
						numOfSegmentinfo++;
						elem = Freeform.SEGMENTINFO_NOFILL;
						segmentinfoList.add(elem);
					}

					if(!commonPath.isStroke()) {
						numOfSegmentinfo++;
						elem = Freeform.SEGMENTINFO_NOSTROKE;
						segmentinfoList.add(elem);
					}

					numOfSegmentinfo++;
					elem = Freeform.SEGMENTINFO_END;
					segmentinfoList.add(elem);
				}
			}

			// Packing is identical to the custom writer, with 8-byte x,y vertex pairs and 2-byte
			// segment entries.
			if(numOfVertices > 0 && numOfSegmentinfo > 0 && verticesList.size() > 0 && segmentinfoList.size() > 0) {
				OliveArtArrayProperty verticesProp = new OliveArtArrayProperty((short) 325, false, 6);
				verticesProp.setNumberOfElementsInArray(numOfVertices);
				verticesProp.setNumberOfElementsInMemory(numOfVertices);
				verticesProp.setSizeOfElements(8);

				int i = 0;
				while(i != verticesList.size()) {
					byte[] vertice = new byte[8];
					LittleEndian.putInt(vertice,0, verticesList.get(i));
					LittleEndian.putInt(vertice,4, verticesList.get(i+1));

					verticesProp.setElement(i/2, vertice);

					i += 2;
				}

				opt.addOliveArtProperty(verticesProp);


				OliveArtArrayProperty segmentsProp = new OliveArtArrayProperty((short) 326, false, 6);
				segmentsProp.setNumberOfElementsInArray(numOfSegmentinfo);
				segmentsProp.setNumberOfElementsInMemory(numOfSegmentinfo);
				segmentsProp.setSizeOfElements(2);

				i=0;
				while(i != segmentinfoList.size()) {
					byte[] seg = segmentinfoList.get(i);

					segmentsProp.setElement(i, seg);

					i++;
				}

				opt.addOliveArtProperty(segmentsProp);
			}
		}

	}

}
