/*
 * Turns a drawing shape's OliveArt property table into a geometry property, either a preset shape
 * with adjust values or a custom freeform path. getGeometryProperty picks the route from
 * shapeType. The preset route gathers eight adjust properties and passes them to ShapeUtils. The
 * custom route reads a coordinate box, evaluates encoded guide formulas into a list of numbers,
 * then walks the segment and vertex byte tables, turning each segment code into move, line, arc,
 * quadratic or cubic commands on a FreeformGeometry builder. The guide list must exist before that
 * walk, because vertex coordinates in a reserved integer range are replaced by guide values.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.common.Freeform;
import com.lanrobex.office.drawing.oliveart.constant.OliveSpt;
import com.lanrobex.office.drawing.oliveart.property.OliveArtProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.docx.PathGenerator;
import com.lanrobex.office.wio.docmodel.geometry.IGeometryPropertyFactory;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.freeform.Expression;
import com.lanrobex.office.word.geometry.freeform.FreeformGeometry;
import com.lanrobex.office.word.geometry.freeform.LiteralValueExpression;
import com.lanrobex.office.word.geometry.property.CustomGeometryProperty;
import com.lanrobex.office.word.geometry.property.GeometryProperty;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Implements IGeometryPropertyFactory so a caller can ask for one GeometryProperty without knowing
 * whether the shape is preset or freeform. The constructors set the fields, and the methods shown
 * only read them. Each getGeometryProperty call builds a new guide list, builder and result, so
 * repeated calls give new objects.
 */
public class GeometryPropertyFactory implements IGeometryPropertyFactory {
    /**
     * Shape property table. It supplies the adjust values, the coordinate box and the master
     * reference, and, when no master is named, the guides, vertices and segments. It may be null:
     * the custom route then returns null, and the preset route receives eight null adjust values.
     */
    OliveArtOPT opt;
    /**
     * Selects the route in getGeometryProperty: 0 and 100 lead to custom geometry, and every other
     * value leads to a preset.
     */
    short shapeType;
    /**
     * Shape width. It is passed to ShapeUtils for the adjust mapping and read by guide parameters
     * 1272, 1276 and 1278, each of which null-checks it first.
     */
    WidthProperty widthProp;
    /**
     * Shape height, the counterpart of widthProp. It is used by guide parameters 1273, 1277 and
     * 1279 and by the preset adjust mapping.
     */
    WidthProperty heightProp;
    /**
     * Read only by guide parameter 1271; a null value makes that parameter fall back to the plain
     * number 1271.
     */
    WidthProperty lineWidthProp;
    /**
     * Needed when the OPT names a master shape through property 769: its oliveArtContent supplies
     * the master container whose tables replace the shape's own.
     */
    DocImporter docImporter;
    /**
     * Name passed to OliveSpt.formatShapeName on the preset route; the custom route never reads
     * it.
     */
    String shapeName;

    /**
     * Constructor for shapes that may take the custom route. It stores the line width and importer
     * that guide resolution and the master lookup need, and leaves shapeName null.
     */
    public GeometryPropertyFactory(OliveArtOPT opt, short shapeType, WidthProperty widthProp,
                                   WidthProperty heightProp, WidthProperty lineWidthProp,
                                   DocImporter docImporter) {
        this.opt = opt;
        this.shapeType = shapeType;
        this.widthProp = widthProp;
        this.heightProp = heightProp;
        this.lineWidthProp = lineWidthProp;
        this.docImporter = docImporter;
    }

    /**
     * Constructor without a line width or importer, so lineWidthProp and docImporter stay null.
     * Custom geometry built from it resolves guide parameter 1271 to 1271, and it relies on the
     * OPT carrying no property 769, because the master lookup reads docImporter.
     */
    public GeometryPropertyFactory(OliveArtOPT opt, short shapeType, String shapeName, WidthProperty widthProp,
                                   WidthProperty heightProp) {
        this.opt = opt;
        this.shapeType = shapeType;
        this.shapeName = shapeName;
        this.widthProp = widthProp;
        this.heightProp = heightProp;
    }

    /**
     * @see com.lanrobex.office.wio.docmodel.geometry.IGeometryPropertyFactory#getGeometryProperty()
     */
    @Override
    public GeometryProperty getGeometryProperty() {
        // The choice rests on shapeType alone. For 0 or 100 the custom route uses the stored OPT,
        // sizes, line width and importer; otherwise the preset route uses shapeName. The custom
        // route returns null when opt is null, so callers must accept a null GeometryProperty.
        return shapeType == 0 || 100 == shapeType
                ? getCustomGeometryProperty(opt, widthProp, heightProp, lineWidthProp, docImporter)
                : getPresetGeometryProperty(shapeName, opt, widthProp, heightProp);
    }

    /**
     * Builds a preset geometry: the formatted shape name picks the preset, and the OPT's adjust
     * properties become a name-to-value map. The parameters shadow the fields of the same names,
     * so a caller may pass values other than the stored ones.
     */
    public PresetGeometryProperty getPresetGeometryProperty(String shapeName, OliveArtOPT opt, WidthProperty widthProp,
                                                            WidthProperty heightProp) {
        // The formatted name serves both as the preset itself and as the key ShapeUtils uses to
        // map adjust values, so the two always agree.
        String clsShapeName = OliveSpt.formatShapeName(shapeName);
        Map<String, Double> adjs = getAdjustValues(opt, clsShapeName, widthProp, heightProp);

        PresetGeometryProperty presetGeometryProperty;
        // A null or empty map means no adjust values apply. The single-argument constructor is
        // used then, instead of passing an empty map.
        if (adjs == null || adjs.isEmpty()) {
            presetGeometryProperty = new PresetGeometryProperty(clsShapeName);
        } else {
            presetGeometryProperty = new PresetGeometryProperty(clsShapeName, adjs);
        }
        return presetGeometryProperty;
    }

    /**
     * Reads adjust properties 327 through 334 in order and hands them, with the shape name and
     * size, to ShapeUtils.getAdjustMapForShape. That call decides which slots the named preset
     * uses and how they become map entries.
     */
    private Map<String, Double> getAdjustValues(OliveArtOPT opt, String clsShapeName, WidthProperty widthProp,
                                                WidthProperty heightProp) {
        // With opt null all eight lookups give null. The list below still receives eight null
        // entries, so ShapeUtils sees the same positions either way.
        OliveArtProperty adjustValue1Prop = opt == null ? null : opt.getOliveArtPropertyById(327);
        OliveArtProperty adjustValue2Prop = opt == null ? null : opt.getOliveArtPropertyById(328);
        OliveArtProperty adjustValue3Prop = opt == null ? null : opt.getOliveArtPropertyById(329);
        OliveArtProperty adjustValue4Prop = opt == null ? null : opt.getOliveArtPropertyById(330);
        OliveArtProperty adjustValue5Prop = opt == null ? null : opt.getOliveArtPropertyById(331);
        OliveArtProperty adjustValue6Prop = opt == null ? null : opt.getOliveArtPropertyById(332);
        OliveArtProperty adjustValue7Prop = opt == null ? null : opt.getOliveArtPropertyById(333);
        OliveArtProperty adjustValue8Prop = opt == null ? null : opt.getOliveArtPropertyById(334);

        // The list always has exactly eight entries in slot order: a missing property leaves null
        // at its position rather than shifting later values. For example, with only 327 and 329
        // present the list is value1, null, value3, null, null, null, null, null.
        List<Double> list = new ArrayList<Double>();
        list.add(adjustValue1Prop == null ? null : (double) adjustValue1Prop.getValue());
        list.add(adjustValue2Prop == null ? null : (double) adjustValue2Prop.getValue());
        list.add(adjustValue3Prop == null ? null : (double) adjustValue3Prop.getValue());
        list.add(adjustValue4Prop == null ? null : (double) adjustValue4Prop.getValue());
        list.add(adjustValue5Prop == null ? null : (double) adjustValue5Prop.getValue());
        list.add(adjustValue6Prop == null ? null : (double) adjustValue6Prop.getValue());
        list.add(adjustValue7Prop == null ? null : (double) adjustValue7Prop.getValue());
        list.add(adjustValue8Prop == null ? null : (double) adjustValue8Prop.getValue());

        // ShapeUtils decides what the map holds and whether it may be null;
        // getPresetGeometryProperty handles both a null and an empty map.
        return ShapeUtils.getAdjustMapForShape(clsShapeName, list, widthProp, heightProp);
    }

    /**
     * Builds custom geometry. It takes the coordinate origin and size from the OPT's geometry box,
     * falls back to a 21600 by 21600 size when both sizes are zero, and wraps the freeform path
     * built by getFreeformGeometry. It returns null only when that method returns null, which
     * happens when opt is null.
     */
    public CustomGeometryProperty getCustomGeometryProperty(OliveArtOPT opt, WidthProperty widthProp,
                                                            WidthProperty heightProp, WidthProperty lineWidthProp,
                                                            DocImporter docImporter) {
        // These zero defaults feed the fallback check below, so a null opt ends with origin 0,0
        // and a 21600 by 21600 size.
        double coordOriginX = 0;
        double coordOriginY = 0;
        double coordSizeWidth = 0;
        double coordSizeHeight = 0;
        if (opt != null) {
            // Properties 320 to 323 are cast to OliveArtSimpleProperty; a property of another
            // class under these ids would fail the cast with ClassCastException.
            OliveArtSimpleProperty geometryLeftProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(320);

            OliveArtSimpleProperty geometryTopProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(321);

            OliveArtSimpleProperty geometryRightProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(322);

            OliveArtSimpleProperty geometryBottomProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(323);

            // An absent side counts as 0, so a box with only right and bottom set has its origin
            // at 0,0.
            double geometryLeft = geometryLeftProp == null ? 0 : geometryLeftProp.
                    getValue();
            double geometryTop = geometryTopProp == null ? 0 : geometryTopProp.
                    getValue();
            double geometryRight = geometryRightProp == null ? 0 : geometryRightProp.
                    getValue();
            double geometryBottom = geometryBottomProp == null ? 0 : geometryBottomProp.
                    getValue();

            // The origin is the left and top values; the size is right minus left and bottom minus
            // top. For left 100, top 200, right 1100 and bottom 700, the origin is 100,200 and the
            // size 1000 by 500. A size can come out negative when right is below left; only zero
            // is replaced below.
            coordOriginX = geometryLeft;
            coordOriginY = geometryTop;
            coordSizeWidth = geometryRight - geometryLeft;
            coordSizeHeight = geometryBottom - geometryTop;
        }
        // The default applies only when both sizes are zero; a box that is zero in one direction
        // only, such as 1000 by 0, is kept as it is. The default leaves the origin unchanged.
        if (coordSizeWidth == 0 && coordSizeHeight == 0) {
            coordSizeWidth = 21600;
            coordSizeHeight = 21600;
        }
        // The origin is passed only for guide parameters 320 and 321; the builder itself receives
        // just the size.
        FreeformGeometry freeGeometry = getFreeformGeometry(opt, coordOriginX, coordOriginY, coordSizeWidth,
                coordSizeHeight, widthProp, heightProp, lineWidthProp, docImporter);
        // A non-null geometry is always wrapped, even one with no paths, as happens when the OPT
        // has no vertices or segments.
        return freeGeometry != null ? new CustomGeometryProperty(freeGeometry) : null;
    }


    /**
     * Produces the FreeformGeometry for one shape. It picks the tables (the master's when property
     * 769 names one, otherwise the shape's own), computes the guide list, then walks the segment
     * codes from index 0, consuming vertices as each code needs them and adding builder commands.
     * The walk stops when either the segments or the vertices run out, and any trailing path flags
     * are applied first. It returns null only for a null opt; empty or missing tables give a built
     * geometry with the coordinate size and no paths.
     */
    private FreeformGeometry getFreeformGeometry(OliveArtOPT opt, double coordOriginX, double coordOriginY,
                                                 double coordSizeWidth, double coordSizeHeight, WidthProperty widthProp,
                                                 WidthProperty heightProp, WidthProperty lineWidthProp,
                                                 DocImporter docImporter) {
        FreeformGeometry geometry;
        if (opt != null) {
            // A new builder is made for each call. The coordinate size is set first so that the
            // geometry keeps it even on the early returns below.
            FreeformGeometry.Builder builder = new FreeformGeometry.Builder();
            // This is the only place the overall size reaches the builder; the per-path width and
            // height are set separately each time a path opens.
            builder.setCoordSize(coordSizeWidth, coordSizeHeight);

            // These stay null when a master is named but not found, which leads to the early
            // return with an empty geometry.
            List<Double> guideList = null;
            byte[] verticesInfo = null;
            byte[] segmentsInfo = null;

            // Property 769 holds a master shape id. When it is present, the master's guide, vertex
            // and segment tables are used instead of the shape's own.
            OliveArtSimpleProperty shapeMasterProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(769);
            if (shapeMasterProp != null) {
                int masterShapeId = shapeMasterProp.getValue();
                // docImporter is dereferenced here, so a factory that meets a shape with property
                // 769 must have been given an importer. When no container comes back, the tables
                // stay null and the method returns an empty geometry.
                OliveArtContainer masterSpContainer = docImporter.oliveArtContent.getMasterSpContainer(masterShapeId);
                if (masterSpContainer != null) {
                    OliveArtOPT masterOPT = masterSpContainer.getOPTfromSpContainer();
                    // The guide formulas come from the master, but their parameters are resolved
                    // against the shape's own OPT. The shape's adjust values and size therefore
                    // drive the numbers in the master's outline.
                    guideList = getGuideList(masterOPT, opt, coordOriginX, coordOriginY, coordSizeWidth,
                            coordSizeHeight, widthProp, heightProp, lineWidthProp);
                    verticesInfo = masterOPT.getVerticesInfo();
                    segmentsInfo = masterOPT.getSegmentsInfo();
                }
            } else {
                // Without a master, the same OPT serves as both the source of the formulas and the
                // source of their parameters.
                guideList = getGuideList(opt, opt, coordOriginX, coordOriginY, coordSizeWidth,
                        coordSizeHeight, widthProp, heightProp, lineWidthProp);
                verticesInfo = opt.getVerticesInfo();
                segmentsInfo = opt.getSegmentsInfo();
            }

            // An absent or empty vertex table ends the method with a geometry that has no paths,
            // and the segment table is checked the same way below. Both tables must be non-empty
            // before their leading counts are read.
            if (!(verticesInfo != null && verticesInfo.length != 0)) {
                return builder.build();
            }
            if (!(segmentsInfo != null && segmentsInfo.length != 0)) {
                return builder.build();
            }

            // The first short of each table is read as its element count. numPoints bounds
            // pointIndex in the walk, and numSegments bounds i.
            int numPoints = LittleEndian.getShort(verticesInfo, 0);
            int numSegments = LittleEndian.getShort(segmentsInfo, 0);

            // When true, the next segment opens a new path with the default fill and stroke. It
            // starts true so the first segment always has a path, and an END code sets it again so
            // the following segment starts a separate path.
            boolean restart = true;

            // Width of one vertex element: 8 means two 4-byte coordinates and 4 means two 2-byte
            // coordinates. With any other width, every coordinate stays 0.
            int elemSizeInVerticesInfo = Freeform.getActualSizeOfElements(verticesInfo);
            int pointIndex = 0;
            // i indexes segment codes and pointIndex counts vertices consumed. Some branches
            // advance i themselves to read an extra code as a count, so one pass of the loop may
            // use two or three segment elements. The loop stops as soon as pointIndex reaches
            // numPoints.
            for (int i = 0; i < numSegments && pointIndex < numPoints; i++) {

                // Each new path starts with Norm fill and stroke on. NOFILL and NOSTROKE codes
                // change these later, and the next new path sets them back to these defaults.
                if (restart) {
                    builder.addPath();
                    builder.setFill(CommonPath.Fill.Norm);
                    builder.setStroke(true);
                    // The path width and height are set only when both sizes are positive, so a
                    // zero or negative dimension from the geometry box leaves them unset.
                    if (coordSizeWidth > 0 && coordSizeHeight > 0) {
                        builder.setPathWidth(coordSizeWidth);
                        builder.setPathHeight(coordSizeHeight);
                    }
                }


                // Segment codes are compared as whole byte arrays against the Freeform constants.
                // A code that matches none of them consumes no vertex and adds nothing.
                byte[] elem = Freeform.getElement(i, segmentsInfo);
                // Vertex values in this range refer to entries of the guide list
                final int guideStart = Integer.MIN_VALUE;
                final int guideEnd = Integer.MIN_VALUE + 127;
                // MOVETO takes one vertex and adds a move command, which starts a subpath at that
                // point.
                if (Arrays.equals(elem, Freeform.SEGMENTINFO_MOVETO)) {

                    // pointIndex is incremented before the read, so getElement receives pointIndex
                    // - 1, the index of the vertex being consumed. After the branch, pointIndex
                    // already counts that vertex.
                    pointIndex++;
                    byte[] p = Freeform.getElement(pointIndex - 1, verticesInfo);

                    int x = 0;
                    int y = 0;

                    // For 8-byte elements, x and y are read as ints at offsets 0 and 4; for 4-byte
                    // elements they are read as shorts at offsets 0 and 2 and widened to int. For
                    // example, a 4-byte element whose x bytes are 0x10 0x00 gives x = 16.
                    if (8 == elemSizeInVerticesInfo) {
                        x = LittleEndian.getInt(p, 0);
                        y = LittleEndian.getInt(p, 4);

                    } else if (4 == elemSizeInVerticesInfo) {
                        x = LittleEndian.getShort(p, 0);
                        y = LittleEndian.getShort(p, 2);
                    }

                    double px = 0;
                    double py = 0;
                    // A coordinate in the guide range is replaced by guideList entry x -
                    // guideStart, so Integer.MIN_VALUE + 3 selects entry 3. If checkGuildeList
                    // rejects the index, or the list is null or empty, the coordinate stays 0. Any
                    // other value is used as a literal number.
                    if (guideStart <= x && x <= guideEnd) {
                        if (checkGuildeList(guideList, x - guideStart))
                            px = guideList.get(x - guideStart);
                    } else {
                        px = x;
                    }
                    if (guideStart <= y && y <= guideEnd) {
                        if (checkGuildeList(guideList, y - guideStart))
                            py = guideList.get(y - guideStart);
                    } else {
                        py = y;
                    }

                    // The resolved numbers are wrapped as literal expressions, so the geometry
                    // carries fixed values rather than formulas.
                    Expression ex = new LiteralValueExpression(px);
                    Expression ey = new LiteralValueExpression(py);

                    builder.addMoveCommand(ex, ey);
                    // Every drawing or flag code clears restart, so later codes add to the same
                    // path until an END code.
                    restart = false;
                } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_ESCAPE)) {

                    // ESCAPE takes one vertex and adds a straight line to it, like a single
                    // line-to.
                    pointIndex++;
                    byte[] p = Freeform.getElement(pointIndex - 1, verticesInfo);

                    int x = 0;
                    int y = 0;
                    if (8 == elemSizeInVerticesInfo) {
                        x = LittleEndian.getInt(p, 0);
                        y = LittleEndian.getInt(p, 4);

                    } else if (4 == elemSizeInVerticesInfo) {
                        x = LittleEndian.getShort(p, 0);
                        y = LittleEndian.getShort(p, 2);
                    }

                    double px, py;
                    if (guideStart <= x && x <= guideEnd) {
                        px = guideList.get(x - guideStart);
                    } else {
                        px = x;
                    }

                    if (guideStart <= y && y <= guideEnd) {
                        py = guideList.get(y - guideStart);
                    } else {
                        py = y;
                    }

                    Expression ex = new LiteralValueExpression(px);
                    Expression ey = new LiteralValueExpression(py);

                    builder.addLineCommand(ex, ey);
                    restart = false;
                } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_AL)) {

                    // The arc code consumes three vertices: the centre, then the horizontal and
                    // vertical radii, then the start and sweep angles in fixed-point form. Each of
                    // the six components may come from the guide list independently of the others.
                    pointIndex++;
                    byte[] p1 = Freeform.getElement(pointIndex - 1, verticesInfo);
                    pointIndex++;
                    byte[] p2 = Freeform.getElement(pointIndex - 1, verticesInfo);
                    pointIndex++;
                    byte[] p3 = Freeform.getElement(pointIndex - 1, verticesInfo);

                    int x1 = 0;
                    int y1 = 0;
                    int x2 = 0;
                    int y2 = 0;
                    int x3 = 0;
                    int y3 = 0;
                    // All six components are read before any is resolved, using the same element
                    // width for each of the three vertices.
                    if (8 == elemSizeInVerticesInfo) {


                        x1 = LittleEndian.getInt(p1, 0);
                        y1 = LittleEndian.getInt(p1, 4);

                        x2 = LittleEndian.getInt(p2, 0);
                        y2 = LittleEndian.getInt(p2, 4);

                        x3 = LittleEndian.getInt(p3, 0);
                        y3 = LittleEndian.getInt(p3, 4);

                    } else if (4 == elemSizeInVerticesInfo) {
                        x1 = LittleEndian.getShort(p1, 0);
                        y1 = LittleEndian.getShort(p1, 2);

                        x2 = LittleEndian.getShort(p2, 0);
                        y2 = LittleEndian.getShort(p2, 2);

                        x3 = LittleEndian.getShort(p3, 0);
                        y3 = LittleEndian.getShort(p3, 2);
                    }

                    double centerX = 0;
                    double centerY = 0;
                    double width = 0;
                    double height = 0;
                    double startAngle = 0;
                    double sweepAngle = 0;

                    // Each of the six values goes through the same guide-or-literal rule. An
                    // unresolvable guide index gives 0, and a radius of 0 makes w or h below come
                    // out as 0.
                    if (guideStart <= x1 && x1 <= guideEnd) {
                        if (checkGuildeList(guideList, x1 - guideStart))
                            centerX = guideList.get(x1 - guideStart);
                    } else {
                        centerX = x1;
                    }
                    if (guideStart <= y1 && y1 <= guideEnd) {
                        if (checkGuildeList(guideList, y1 - guideStart))
                            centerY = guideList.get(y1 - guideStart);
                    } else {
                        centerY = y1;
                    }
                    if (guideStart <= x2 && x2 <= guideEnd) {
                        if (checkGuildeList(guideList, x2 - guideStart))
                            width = guideList.get(x2 - guideStart);
                    } else {
                        width = x2;
                    }
                    if (guideStart <= y2 && y2 <= guideEnd) {
                        if (checkGuildeList(guideList, y2 - guideStart))
                            height = guideList.get(y2 - guideStart);
                    } else {
                        height = y2;
                    }
                    if (guideStart <= x3 && x3 <= guideEnd) {
                        if (checkGuildeList(guideList, x3 - guideStart))
                            startAngle = guideList.get(x3 - guideStart);
                    } else {
                        startAngle = x3;
                    }
                    if (guideStart <= y3 && y3 <= guideEnd) {
                        if (checkGuildeList(guideList, y3 - guideStart))
                            sweepAngle = guideList.get(y3 - guideStart);
                    } else {
                        sweepAngle = y3;
                    }

                    // Angles are divided by 65536. The start is reduced modulo 360, and the sweep
                    // only when it exceeds a full turn. For example, 5898240 / 65536 = 90 degrees.
                    // Java % keeps the sign, so -90 stays -90.
                    startAngle /= 65536;
                    sweepAngle /= 65536;
                    startAngle %= 360;
                    if (Math.abs(sweepAngle) > 360) sweepAngle %= 360;


                    // The bounding box is built from the centre and the radii. For centre 500,500
                    // and radii 200,100, the box starts at 300,400 and measures 400 by 200.
                    double x = centerX - width;
                    double y = centerY - height;
                    double w = width * 2;
                    double h = height * 2;
                    // The angles are mirrored: the start becomes 360 minus itself, and the sweep
                    // changes sign. Continuing the example, a start of 0 and a raw sweep of
                    // 5898240 become stAng 360 and swAng -90.
                    double stAng = 360 - startAngle;
                    double swAng = -sweepAngle;

                    // A full 360 degree sweep is trimmed just short of a full turn.
                    if (swAng == -360) {
                        swAng = -359.985;
                    } else if (swAng == 360) {
                        swAng = 359.985;
                    }

                    Expression expX = new LiteralValueExpression(x);
                    Expression expY = new LiteralValueExpression(y);
                    Expression expW = new LiteralValueExpression(w);
                    Expression expH = new LiteralValueExpression(h);
                    // Both angles are multiplied by 60000 before being passed on: stAng 360 gives
                    // 21,600,000 and swAng -90 gives -5,400,000.
                    Expression expStart = new LiteralValueExpression(60000 * stAng);
                    Expression expSweep = new LiteralValueExpression(60000 * swAng);
                    builder.addRectArcCommand(expX, expY, expW, expH, expStart, expSweep);
                    restart = false;
                } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_QUADTO)) {

                    // QUADTO consumes two vertices, which are passed in vertex order as the two
                    // points of a quadratic Bezier command.
                    pointIndex++;
                    byte[] p1 = Freeform.getElement(pointIndex - 1, verticesInfo);
                    pointIndex++;
                    byte[] p2 = Freeform.getElement(pointIndex - 1, verticesInfo);

                    int x1 = 0;
                    int y1 = 0;
                    int x2 = 0;
                    int y2 = 0;

                    if (8 == elemSizeInVerticesInfo) {
                        x1 = LittleEndian.getInt(p1, 0);
                        y1 = LittleEndian.getInt(p1, 4);

                        x2 = LittleEndian.getInt(p2, 0);
                        y2 = LittleEndian.getInt(p2, 4);
                    } else if (4 == elemSizeInVerticesInfo) {
                        x1 = LittleEndian.getShort(p1, 0);
                        y1 = LittleEndian.getShort(p1, 2);

                        x2 = LittleEndian.getShort(p2, 0);
                        y2 = LittleEndian.getShort(p2, 2);
                    }

                    double px1 = 0;
                    double py1 = 0;
                    double px2 = 0;
                    double py2 = 0;

                    if (guideStart <= x1 && x1 <= guideEnd) {
                        if (checkGuildeList(guideList, x1 - guideStart))
                            px1 = guideList.get(x1 - guideStart);
                    } else {
                        px1 = x1;
                    }
                    if (guideStart <= y1 && y1 <= guideEnd) {
                        if (checkGuildeList(guideList, y1 - guideStart))
                            py1 = guideList.get(y1 - guideStart);
                    } else {
                        py1 = y1;
                    }
                    if (guideStart <= x2 && x2 <= guideEnd) {
                        if (checkGuildeList(guideList, x2 - guideStart))
                            px2 = guideList.get(x2 - guideStart);
                    } else {
                        px2 = x2;
                    }
                    if (guideStart <= y2 && y2 <= guideEnd) {
                        if (checkGuildeList(guideList, y2 - guideStart))
                            py2 = guideList.get(y2 - guideStart);
                    } else {
                        py2 = y2;
                    }

                    Expression ex1 = new LiteralValueExpression(px1);
                    Expression ey1 = new LiteralValueExpression(py1);
                    Expression ex2 = new LiteralValueExpression(px2);
                    Expression ey2 = new LiteralValueExpression(py2);

                    builder.addQuadBezCommand(ex1, ey1, ex2, ey2);
                    restart = false;
                } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_CUBICTO)) {

                    // CUBICTO carries no count of its own. i is moved to the next segment element,
                    // whose low 13 bits give the number of cubic curves; that element is consumed
                    // here, so the loop's own increment moves past it. For example, a next element
                    // of 0x2002 gives 2 curves and uses 6 vertices.
                    i++;
                    int pathInfo = LittleEndian.getUShort(Freeform.getElement(i, segmentsInfo));
                    int cubicBezNum = pathInfo & 0x1FFF;
                    // A count of 0 draws nothing but still uses both segment elements. Each curve
                    // takes three vertices, which are handed to addCubicBez in vertex order.
                    for (int n = 0; n != cubicBezNum; n++) {

                        // pointIndex grows by three for each curve, so n curves use 3n vertices. A
                        // run that ends exactly at numPoints leads into the trailing-flags step
                        // below.
                        pointIndex++;
                        byte[] p1 = Freeform.getElement(pointIndex - 1, verticesInfo);
                        pointIndex++;
                        byte[] p2 = Freeform.getElement(pointIndex - 1, verticesInfo);
                        pointIndex++;
                        byte[] p3 = Freeform.getElement(pointIndex - 1, verticesInfo);

                        int x1, y1, x2, y2, x3, y3;
                        x1 = y1 = x2 = y2 = x3 = y3 = 0;
                        if (8 == elemSizeInVerticesInfo) {
                            x1 = LittleEndian.getInt(p1, 0);
                            y1 = LittleEndian.getInt(p1, 4);

                            x2 = LittleEndian.getInt(p2, 0);
                            y2 = LittleEndian.getInt(p2, 4);

                            x3 = LittleEndian.getInt(p3, 0);
                            y3 = LittleEndian.getInt(p3, 4);

                        } else if (4 == elemSizeInVerticesInfo) {
                            x1 = LittleEndian.getShort(p1, 0);
                            y1 = LittleEndian.getShort(p1, 2);

                            x2 = LittleEndian.getShort(p2, 0);
                            y2 = LittleEndian.getShort(p2, 2);

                            x3 = LittleEndian.getShort(p3, 0);
                            y3 = LittleEndian.getShort(p3, 2);
                        }

                        double px1 = 0;
                        double py1 = 0;
                        double px2 = 0;
                        double py2 = 0;
                        double px3 = 0;
                        double py3 = 0;

                        // The six coordinates of a curve are resolved independently, so guide
                        // values and literal values may be mixed within one curve.
                        if (guideStart <= x1 && x1 <= guideEnd) {
                            if (checkGuildeList(guideList, x1 - guideStart))
                                px1 = guideList.get(x1 - guideStart);
                        } else {
                            px1 = x1;
                        }
                        if (guideStart <= y1 && y1 <= guideEnd) {
                            if (checkGuildeList(guideList, y1 - guideStart))
                                py1 = guideList.get(y1 - guideStart);
                        } else {
                            py1 = y1;
                        }
                        if (guideStart <= x2 && x2 <= guideEnd) {
                            if (checkGuildeList(guideList, x2 - guideStart))
                                px2 = guideList.get(x2 - guideStart);
                        } else {
                            px2 = x2;
                        }
                        if (guideStart <= y2 && y2 <= guideEnd) {
                            if (checkGuildeList(guideList, y2 - guideStart))
                                py2 = guideList.get(y2 - guideStart);
                        } else {
                            py2 = y2;
                        }
                        if (guideStart <= x3 && x3 <= guideEnd) {
                            if (checkGuildeList(guideList, x3 - guideStart))
                                px3 = guideList.get(x3 - guideStart);
                        } else {
                            px3 = x3;
                        }
                        if (guideStart <= y3 && y3 <= guideEnd) {
                            if (checkGuildeList(guideList, y3 - guideStart))
                                py3 = guideList.get(y3 - guideStart);
                        } else {
                            py3 = y3;
                        }

                        // Literal expressions are made for each curve separately, so every curve
                        // in a counted run has its own fixed points.
                        Expression ex1 = new LiteralValueExpression(px1);
                        Expression ey1 = new LiteralValueExpression(py1);
                        Expression ex2 = new LiteralValueExpression(px2);
                        Expression ey2 = new LiteralValueExpression(py2);
                        Expression ex3 = new LiteralValueExpression(px3);
                        Expression ey3 = new LiteralValueExpression(py3);

                        builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
                    }
                    // restart is cleared once after the whole run, so all its curves belong to the
                    // current path.
                    restart = false;
                } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_ESCAPE2)) {

                    // ESCAPE2 adds one cubic curve from the next three vertices and has no count
                    // element.
                    pointIndex++;
                    byte[] p1 = Freeform.getElement(pointIndex - 1, verticesInfo);
                    pointIndex++;
                    byte[] p2 = Freeform.getElement(pointIndex - 1, verticesInfo);
                    pointIndex++;
                    byte[] p3 = Freeform.getElement(pointIndex - 1, verticesInfo);

                    int x1, y1, x2, y2, x3, y3;
                    x1 = y1 = x2 = y2 = x3 = y3 = 0;
                    if (8 == elemSizeInVerticesInfo) {
                        x1 = LittleEndian.getInt(p1, 0);
                        y1 = LittleEndian.getInt(p1, 4);

                        x2 = LittleEndian.getInt(p2, 0);
                        y2 = LittleEndian.getInt(p2, 4);

                        x3 = LittleEndian.getInt(p3, 0);
                        y3 = LittleEndian.getInt(p3, 4);

                    } else if (4 == elemSizeInVerticesInfo) {
                        x1 = LittleEndian.getShort(p1, 0);
                        y1 = LittleEndian.getShort(p1, 2);

                        x2 = LittleEndian.getShort(p2, 0);
                        y2 = LittleEndian.getShort(p2, 2);

                        x3 = LittleEndian.getShort(p3, 0);
                        y3 = LittleEndian.getShort(p3, 2);
                    }

                    double px1 = 0;
                    double py1 = 0;
                    double px2 = 0;
                    double py2 = 0;
                    double px3 = 0;
                    double py3 = 0;

                    if (guideStart <= x1 && x1 <= guideEnd) {
                        if (checkGuildeList(guideList, x1 - guideStart))
                            px1 = guideList.get(x1 - guideStart);
                    } else {
                        px1 = x1;
                    }
                    if (guideStart <= y1 && y1 <= guideEnd) {
                        if (checkGuildeList(guideList, y1 - guideStart))
                            py1 = guideList.get(y1 - guideStart);
                    } else {
                        py1 = y1;
                    }
                    if (guideStart <= x2 && x2 <= guideEnd) {
                        if (checkGuildeList(guideList, x2 - guideStart))
                            px2 = guideList.get(x2 - guideStart);
                    } else {
                        px2 = x2;
                    }
                    if (guideStart <= y2 && y2 <= guideEnd) {
                        if (checkGuildeList(guideList, y2 - guideStart))
                            py2 = guideList.get(y2 - guideStart);
                    } else {
                        py2 = y2;
                    }
                    if (guideStart <= x3 && x3 <= guideEnd) {
                        if (checkGuildeList(guideList, x3 - guideStart))
                            px3 = guideList.get(x3 - guideStart);
                    } else {
                        px3 = x3;
                    }
                    if (guideStart <= y3 && y3 <= guideEnd) {
                        if (checkGuildeList(guideList, y3 - guideStart))
                            py3 = guideList.get(y3 - guideStart);
                    } else {
                        py3 = y3;
                    }

                    Expression ex1 = new LiteralValueExpression(px1);
                    Expression ey1 = new LiteralValueExpression(py1);
                    Expression ex2 = new LiteralValueExpression(px2);
                    Expression ey2 = new LiteralValueExpression(py2);
                    Expression ex3 = new LiteralValueExpression(px3);
                    Expression ey3 = new LiteralValueExpression(py3);

                    builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
                    restart = false;
                } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_CUBICTO3)) {

                    // CUBICTO3 looks at the following segment element. If that element is ESCAPE2,
                    // a single curve is drawn from three vertices and only that element is
                    // consumed. Otherwise the element is a count, the one after it is consumed
                    // too, and the run spans three segment elements.
                    i++;
                    byte[] pnext = Freeform.getElement(i, segmentsInfo);
                    // Comparing pnext with ESCAPE2 decides between a counted run of curves and the
                    // single curve in the else branch further down.
                    if (!Arrays.equals(pnext, Freeform.SEGMENTINFO_ESCAPE2)) {
                        // pnext2 is read at i + 1 only to choose between the two arms below. Both
                        // arms advance i onto it and take the count from pnext, so the result is
                        // the same either way.
                        byte[] pnext2 = Freeform.getElement(i + 1, segmentsInfo);
                        if (!Arrays.equals(pnext2, Freeform.SEGMENTINFO_CUBICTO3)
                                && !Arrays.equals(pnext2, Freeform.SEGMENTINFO_CUBICTO4)) {
                            i++;
                            // The count comes from pnext, not pnext2: a pnext of 0x0003 gives
                            // three curves and uses nine vertices.
                            int pathInfo = LittleEndian.getUShort(pnext);
                            int cubicBezNum = pathInfo & 0x1FFF;
                            for (int n = 0; n != cubicBezNum; n++) {
                                pointIndex++;
                                byte[] p1 = Freeform.getElement(pointIndex - 1, verticesInfo);
                                pointIndex++;
                                byte[] p2 = Freeform.getElement(pointIndex - 1, verticesInfo);
                                pointIndex++;
                                byte[] p3 = Freeform.getElement(pointIndex - 1, verticesInfo);

                                int x1, y1, x2, y2, x3, y3;
                                x1 = y1 = x2 = y2 = x3 = y3 = 0;
                                if (8 == elemSizeInVerticesInfo) {
                                    x1 = LittleEndian.getInt(p1, 0);
                                    y1 = LittleEndian.getInt(p1, 4);

                                    x2 = LittleEndian.getInt(p2, 0);
                                    y2 = LittleEndian.getInt(p2, 4);

                                    x3 = LittleEndian.getInt(p3, 0);
                                    y3 = LittleEndian.getInt(p3, 4);

                                } else if (4 == elemSizeInVerticesInfo) {
                                    x1 = LittleEndian.getShort(p1, 0);
                                    y1 = LittleEndian.getShort(p1, 2);

                                    x2 = LittleEndian.getShort(p2, 0);
                                    y2 = LittleEndian.getShort(p2, 2);

                                    x3 = LittleEndian.getShort(p3, 0);
                                    y3 = LittleEndian.getShort(p3, 2);
                                }

                                double px1 = 0;
                                double py1 = 0;
                                double px2 = 0;
                                double py2 = 0;
                                double px3 = 0;
                                double py3 = 0;

                                if (guideStart <= x1 && x1 <= guideEnd) {
                                    if (checkGuildeList(guideList, x1 - guideStart))
                                        px1 = guideList.get(x1 - guideStart);
                                } else {
                                    px1 = x1;
                                }
                                if (guideStart <= y1 && y1 <= guideEnd) {
                                    if (checkGuildeList(guideList, y1 - guideStart))
                                        py1 = guideList.get(y1 - guideStart);
                                } else {
                                    py1 = y1;
                                }
                                if (guideStart <= x2 && x2 <= guideEnd) {
                                    if (checkGuildeList(guideList, x2 - guideStart))
                                        px2 = guideList.get(x2 - guideStart);
                                } else {
                                    px2 = x2;
                                }
                                if (guideStart <= y2 && y2 <= guideEnd) {
                                    if (checkGuildeList(guideList, y2 - guideStart))
                                        py2 = guideList.get(y2 - guideStart);
                                } else {
                                    py2 = y2;
                                }
                                if (guideStart <= x3 && x3 <= guideEnd) {
                                    if (checkGuildeList(guideList, x3 - guideStart))
                                        px3 = guideList.get(x3 - guideStart);
                                } else {
                                    px3 = x3;
                                }
                                if (guideStart <= y3 && y3 <= guideEnd) {
                                    if (checkGuildeList(guideList, y3 - guideStart))
                                        py3 = guideList.get(y3 - guideStart);
                                } else {
                                    py3 = y3;
                                }

                                Expression ex1 = new LiteralValueExpression(px1);
                                Expression ey1 = new LiteralValueExpression(py1);
                                Expression ex2 = new LiteralValueExpression(px2);
                                Expression ey2 = new LiteralValueExpression(py2);
                                Expression ex3 = new LiteralValueExpression(px3);
                                Expression ey3 = new LiteralValueExpression(py3);

                                builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
                            }
                        } else {
                            // Taken when pnext2 is CUBICTO3 or CUBICTO4. i still moves onto
                            // pnext2, so the loop's increment passes it and that code is not
                            // handled as a segment of its own.
                            i++;
                            int pathInfo = LittleEndian.getUShort(pnext);
                            int cubicBezNum = pathInfo & 0x1FFF;
                            for (int n = 0; n != cubicBezNum; n++) {
                                pointIndex++;
                                byte[] p1 = Freeform.getElement(pointIndex - 1, verticesInfo);
                                pointIndex++;
                                byte[] p2 = Freeform.getElement(pointIndex - 1, verticesInfo);
                                pointIndex++;
                                byte[] p3 = Freeform.getElement(pointIndex - 1, verticesInfo);

                                int x1, y1, x2, y2, x3, y3;
                                x1 = y1 = x2 = y2 = x3 = y3 = 0;
                                if (8 == elemSizeInVerticesInfo) {
                                    x1 = LittleEndian.getInt(p1, 0);
                                    y1 = LittleEndian.getInt(p1, 4);

                                    x2 = LittleEndian.getInt(p2, 0);
                                    y2 = LittleEndian.getInt(p2, 4);

                                    x3 = LittleEndian.getInt(p3, 0);
                                    y3 = LittleEndian.getInt(p3, 4);

                                } else if (4 == elemSizeInVerticesInfo) {
                                    x1 = LittleEndian.getShort(p1, 0);
                                    y1 = LittleEndian.getShort(p1, 2);

                                    x2 = LittleEndian.getShort(p2, 0);
                                    y2 = LittleEndian.getShort(p2, 2);

                                    x3 = LittleEndian.getShort(p3, 0);
                                    y3 = LittleEndian.getShort(p3, 2);
                                }

                                double px1 = 0;
                                double py1 = 0;
                                double px2 = 0;
                                double py2 = 0;
                                double px3 = 0;
                                double py3 = 0;

                                if (guideStart <= x1 && x1 <= guideEnd) {
                                    if (checkGuildeList(guideList, x1 - guideStart))
                                        px1 = guideList.get(x1 - guideStart);
                                } else {
                                    px1 = x1;
                                }
                                if (guideStart <= y1 && y1 <= guideEnd) {
                                    if (checkGuildeList(guideList, y1 - guideStart))
                                        py1 = guideList.get(y1 - guideStart);
                                } else {
                                    py1 = y1;
                                }
                                if (guideStart <= x2 && x2 <= guideEnd) {
                                    if (checkGuildeList(guideList, x2 - guideStart))
                                        px2 = guideList.get(x2 - guideStart);
                                } else {
                                    px2 = x2;
                                }
                                if (guideStart <= y2 && y2 <= guideEnd) {
                                    if (checkGuildeList(guideList, y2 - guideStart))
                                        py2 = guideList.get(y2 - guideStart);
                                } else {
                                    py2 = y2;
                                }
                                if (guideStart <= x3 && x3 <= guideEnd) {
                                    if (checkGuildeList(guideList, x3 - guideStart))
                                        px3 = guideList.get(x3 - guideStart);
                                } else {
                                    px3 = x3;
                                }
                                if (guideStart <= y3 && y3 <= guideEnd) {
                                    if (checkGuildeList(guideList, y3 - guideStart))
                                        py3 = guideList.get(y3 - guideStart);
                                } else {
                                    py3 = y3;
                                }

                                Expression ex1 = new LiteralValueExpression(px1);
                                Expression ey1 = new LiteralValueExpression(py1);
                                Expression ex2 = new LiteralValueExpression(px2);
                                Expression ey2 = new LiteralValueExpression(py2);
                                Expression ex3 = new LiteralValueExpression(px3);
                                Expression ey3 = new LiteralValueExpression(py3);

                                builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
                            }
                        }
                    } else {
                        // pnext is ESCAPE2 here, so one curve is drawn from the next three
                        // vertices. i stays on pnext, and the loop's increment then moves past it.
                        pointIndex++;
                        byte[] p1 = Freeform.getElement(pointIndex - 1, verticesInfo);
                        pointIndex++;
                        byte[] p2 = Freeform.getElement(pointIndex - 1, verticesInfo);
                        pointIndex++;
                        byte[] p3 = Freeform.getElement(pointIndex - 1, verticesInfo);

                        int x1, y1, x2, y2, x3, y3;
                        x1 = y1 = x2 = y2 = x3 = y3 = 0;
                        if (8 == elemSizeInVerticesInfo) {
                            x1 = LittleEndian.getInt(p1, 0);
                            y1 = LittleEndian.getInt(p1, 4);

                            x2 = LittleEndian.getInt(p2, 0);
                            y2 = LittleEndian.getInt(p2, 4);

                            x3 = LittleEndian.getInt(p3, 0);
                            y3 = LittleEndian.getInt(p3, 4);

                        } else if (4 == elemSizeInVerticesInfo) {
                            x1 = LittleEndian.getShort(p1, 0);
                            y1 = LittleEndian.getShort(p1, 2);

                            x2 = LittleEndian.getShort(p2, 0);
                            y2 = LittleEndian.getShort(p2, 2);

                            x3 = LittleEndian.getShort(p3, 0);
                            y3 = LittleEndian.getShort(p3, 2);
                        }

                        double px1 = 0;
                        double py1 = 0;
                        double px2 = 0;
                        double py2 = 0;
                        double px3 = 0;
                        double py3 = 0;

                        if (guideStart <= x1 && x1 <= guideEnd) {
                            if (checkGuildeList(guideList, x1 - guideStart))
                                px1 = guideList.get(x1 - guideStart);
                        } else {
                            px1 = x1;
                        }
                        if (guideStart <= y1 && y1 <= guideEnd) {
                            if (checkGuildeList(guideList, y1 - guideStart))
                                py1 = guideList.get(y1 - guideStart);
                        } else {
                            py1 = y1;
                        }
                        if (guideStart <= x2 && x2 <= guideEnd) {
                            if (checkGuildeList(guideList, x2 - guideStart))
                                px2 = guideList.get(x2 - guideStart);
                        } else {
                            px2 = x2;
                        }
                        if (guideStart <= y2 && y2 <= guideEnd) {
                            if (checkGuildeList(guideList, y2 - guideStart))
                                py2 = guideList.get(y2 - guideStart);
                        } else {
                            py2 = y2;
                        }
                        if (guideStart <= x3 && x3 <= guideEnd) {
                            if (checkGuildeList(guideList, x3 - guideStart))
                                px3 = guideList.get(x3 - guideStart);
                        } else {
                            px3 = x3;
                        }
                        if (guideStart <= y3 && y3 <= guideEnd) {
                            if (checkGuildeList(guideList, y3 - guideStart))
                                py3 = guideList.get(y3 - guideStart);
                        } else {
                            py3 = y3;
                        }

                        Expression ex1 = new LiteralValueExpression(px1);
                        Expression ey1 = new LiteralValueExpression(py1);
                        Expression ex2 = new LiteralValueExpression(px2);
                        Expression ey2 = new LiteralValueExpression(py2);
                        Expression ex3 = new LiteralValueExpression(px3);
                        Expression ey3 = new LiteralValueExpression(py3);

                        builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
                    }
                    // Cleared for all three outcomes of CUBICTO3, including a count of 0 that drew
                    // nothing.
                    restart = false;
                } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_LINETO)
                        || Arrays.equals(elem, Freeform.SEGMENTINFO_CUBICTO5)
                        || Arrays.equals(elem, Freeform.SEGMENTINFO_CUBICTO2)) {

                    // LINETO, CUBICTO5 and CUBICTO2 share one handling in which the following
                    // segment element decides what happens, so these codes always use two segment
                    // elements. That following element is either a known code applied here or a
                    // count of lines.
                    i++;
                    byte[] pnext = Freeform.getElement(i, segmentsInfo);


                    // A following ESCAPE draws one line to the next vertex, but only while a
                    // vertex remains; if none is left, nothing is drawn and restart is still
                    // cleared.
                    if (Arrays.equals(pnext, Freeform.SEGMENTINFO_ESCAPE)) {
                        if (pointIndex + 1 <= numPoints) {
                            pointIndex++;
                            byte[] p = Freeform.getElement(pointIndex - 1, verticesInfo);

                            int x = 0;
                            int y = 0;
                            if (8 == elemSizeInVerticesInfo) {
                                x = LittleEndian.getInt(p, 0);
                                y = LittleEndian.getInt(p, 4);

                            } else if (4 == elemSizeInVerticesInfo) {
                                x = LittleEndian.getShort(p, 0);
                                y = LittleEndian.getShort(p, 2);
                            }

                            double px = 0;
                            double py = 0;
                            if (guideStart <= x && x <= guideEnd) {
                                if (checkGuildeList(guideList, x - guideStart))
                                    px = guideList.get(x - guideStart);
                            } else {
                                px = x;
                            }
                            if (guideStart <= y && y <= guideEnd) {
                                if (checkGuildeList(guideList, y - guideStart))
                                    py = guideList.get(y - guideStart);
                            } else {
                                py = y;
                            }

                            Expression ex = new LiteralValueExpression(px);
                            Expression ey = new LiteralValueExpression(py);

                            builder.addLineCommand(ex, ey);
                        }

                        restart = false;
                    } else if (Arrays.equals(pnext, Freeform.SEGMENTINFO_CLOSE)) {

                        // A following CLOSE closes the current subpath and consumes no vertex.
                        builder.addCloseCommand();
                        restart = false;
                    } else if (Arrays.equals(pnext, Freeform.SEGMENTINFO_END)) {

                        // A following END makes the next segment open a new path; nothing is drawn
                        // for this pair.
                        restart = true;
                    } else if (Arrays.equals(pnext, Freeform.SEGMENTINFO_NOFILL)) {

                        // A following NOFILL or NOSTROKE switches fill or stroke off for the path
                        // that is open and consumes no vertex.
                        builder.setFill(CommonPath.Fill.None);
                        restart = false;
                    } else if (Arrays.equals(pnext, Freeform.SEGMENTINFO_NOSTROKE)) {
                        builder.setStroke(false);
                        restart = false;
                    } else {

                        // Any other following element counts as a number of lines only when its
                        // second byte is zero; otherwise the pair does nothing except clear
                        // restart. For bytes 5, 0 the unsigned value is 5, the mask leaves 5, and
                        // five line commands follow, each taking one vertex.
                        if (pnext[1] == 0) {
                            int pathInfo = LittleEndian.getUShort(pnext);
                            int lineToNum = pathInfo & 0x1FFF;
                            // With the second byte zero, the count is at most 255, since only the
                            // first byte can be non-zero; a count of 0 draws nothing.
                            for (int n = 0; n != lineToNum; n++) {

                                pointIndex++;
                                byte[] p = Freeform.getElement(pointIndex - 1, verticesInfo);

                                int x = 0;
                                int y = 0;
                                if (8 == elemSizeInVerticesInfo) {
                                    x = LittleEndian.getInt(p, 0);
                                    y = LittleEndian.getInt(p, 4);

                                } else if (4 == elemSizeInVerticesInfo) {
                                    x = LittleEndian.getShort(p, 0);
                                    y = LittleEndian.getShort(p, 2);
                                }

                                double px = 0;
                                double py = 0;
                                if (guideStart <= x && x <= guideEnd) {
                                    if (checkGuildeList(guideList, x - guideStart))
                                        px = guideList.get(x - guideStart);
                                } else {
                                    px = x;
                                }
                                if (guideStart <= y && y <= guideEnd) {
                                    if (checkGuildeList(guideList, y - guideStart))
                                        py = guideList.get(y - guideStart);
                                } else {
                                    py = y;
                                }

                                Expression ex = new LiteralValueExpression(px);
                                Expression ey = new LiteralValueExpression(py);

                                builder.addLineCommand(ex, ey);
                            }
                        }

                        // Cleared even when the element was not a count, so the next segment
                        // continues the same path.
                        restart = false;
                    }
                } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_CLOSE)) {

                    // A CLOSE on its own closes the subpath. Like END, NOFILL and NOSTROKE below,
                    // it uses no vertex.
                    builder.addCloseCommand();
                    restart = false;
                } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_END)) {

                    // An END on its own only sets restart. The new path opens at the top of the
                    // next pass, so an END as the last segment opens nothing.
                    restart = true;
                } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_NOFILL)) {

                    // Fill is switched off through the builder for the path that is currently
                    // open.
                    builder.setFill(CommonPath.Fill.None);
                    restart = false;
                } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_NOSTROKE)) {
                    builder.setStroke(false);
                    restart = false;
                }

                // All points consumed: only apply the remaining path flags
                if (i < numSegments && pointIndex == numPoints) {

                    // i moves past the segment just handled, so the scan below starts at the first
                    // unhandled code. For example, with 5 segments and the last vertex used by
                    // segment 2, codes 3 and 4 are scanned. Drawing codes among them are ignored
                    // because no vertices remain, and the outer loop then ends because pointIndex
                    // equals numPoints.
                    i++;

                    // Only NOFILL, NOSTROKE, CLOSE and END act in this scan, each on the path
                    // still open. Setting restart on END cannot open another path, because the
                    // outer loop's condition is already false.
                    for (int n = i; n < numSegments; n++) {
                        elem = Freeform.getElement(n, segmentsInfo);

                        if (Arrays.equals(elem, Freeform.SEGMENTINFO_NOFILL)) {

                            builder.setFill(CommonPath.Fill.None);
                            restart = false;
                        } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_NOSTROKE)) {

                            builder.setStroke(false);
                            restart = false;
                        } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_CLOSE)) {

                            builder.addCloseCommand();
                            restart = false;
                        } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_END)) {


                            restart = true;
                        }
                    }
                }
            }

            // The builder is built once after the walk, so every path and command added above ends
            // up in one geometry.
            geometry = builder.build();
        } else
            geometry = null;

        return geometry;
    }

    /**
     * Accepts an index only when guideList is non-null and non-empty and the index lies in
     * 0..size-1. For a list of three guides, indices 0 to 2 pass and 3 fails; the callers then
     * leave the coordinate at its default of 0.
     */
    private boolean checkGuildeList(List<Double> guideList, int guideIndex) {
        return guideList != null && !guideList.isEmpty() && guideIndex >= 0 && guideIndex <= guideList.size() - 1;
    }

    /**
     * Calculates the guide (formula) values from the guidesInfo of the master OPT.
     *
     * Each guide element holds a header (function code in the low 13 bits and three
     * "calculated parameter" flags in the high bits) followed by three parameters.
     *
     * @param masterOPT       OliveArtOPT of master object with guidesInfo property
     * @param shapeOPT        OliveArtOPT of shape, which contains properties to fill guidesInfo params
     * @param coordSizeWidth  coordinate size for position of shape (mostly width)
     * @param coordSizeHeight coordinate size for position of shape (mostly height)
     * @return list with the calculated guide values
     */
    private List<Double> getGuideList(OliveArtOPT masterOPT, OliveArtOPT shapeOPT, double coordOriginX,
                                      double coordOriginY, double coordSizeWidth, double coordSizeHeight,
                                      WidthProperty widthProp, WidthProperty heightProp, WidthProperty lineWidthProp) {

        // An empty list, never null, is returned when the master OPT is null or has no guide
        // table; checkGuildeList then rejects every guide index.
        List<Double> guideList = new ArrayList<Double>();
        if (masterOPT != null) {
            byte[] guidesInfo = masterOPT.getGuidesInfo();
            // A null or zero-length guide table skips all parsing, so no adjust properties are
            // read either.
            if (guidesInfo != null && guidesInfo.length > 0) {

                // Adjust properties 327 to 334 of the shape, kept as eight slots in order with
                // nulls for absent ones, so assignValue can index them 0 to 7. The list stays
                // empty when shapeOPT is null.
                List<OliveArtSimpleProperty> adjustPropList = new ArrayList<OliveArtSimpleProperty>();
                if (shapeOPT != null) {
                    OliveArtSimpleProperty adjust1Prop = (OliveArtSimpleProperty) shapeOPT.getOliveArtPropertyById(327);
                    OliveArtSimpleProperty adjust2Prop = (OliveArtSimpleProperty) shapeOPT.getOliveArtPropertyById(328);
                    OliveArtSimpleProperty adjust3Prop = (OliveArtSimpleProperty) shapeOPT.getOliveArtPropertyById(329);
                    OliveArtSimpleProperty adjust4Prop = (OliveArtSimpleProperty) shapeOPT.getOliveArtPropertyById(330);
                    OliveArtSimpleProperty adjust5Prop = (OliveArtSimpleProperty) shapeOPT.getOliveArtPropertyById(331);
                    OliveArtSimpleProperty adjust6Prop = (OliveArtSimpleProperty) shapeOPT.getOliveArtPropertyById(332);
                    OliveArtSimpleProperty adjust7Prop = (OliveArtSimpleProperty) shapeOPT.getOliveArtPropertyById(333);
                    OliveArtSimpleProperty adjust8Prop = (OliveArtSimpleProperty) shapeOPT.getOliveArtPropertyById(334);
                    adjustPropList.add(adjust1Prop);
                    adjustPropList.add(adjust2Prop);
                    adjustPropList.add(adjust3Prop);
                    adjustPropList.add(adjust4Prop);
                    adjustPropList.add(adjust5Prop);
                    adjustPropList.add(adjust6Prop);
                    adjustPropList.add(adjust7Prop);
                    adjustPropList.add(adjust8Prop);
                }

                byte[] eachGuide;

                // The leading short of the guide table gives the number of guides, and each guide
                // is then fetched by index through Freeform.getElement.
                int numGuides = LittleEndian.getShort(guidesInfo, 0);
                int elemSizeInGuidesInfo = Freeform.getActualSizeOfElements(guidesInfo);
                int param1, param2, param3;
                Double guideValue;
                // Guides are evaluated in table order and appended, so a guide may refer to any
                // earlier guide through parameters from 1024 up. A reference to itself or to a
                // later guide finds no entry yet, and guideList.get throws
                // IndexOutOfBoundsException.
                for (int i = 0; i != numGuides; i++) {
                    eachGuide = Freeform.getElement(i, guidesInfo);
                    // Guide elements of any other width add no entry, so the list can end up
                    // shorter than numGuides.
                    if (8 == elemSizeInGuidesInfo) {
                        // Guide element size 8 bytes = header (2 bytes) + 3 params (6 bytes)

                        // Read header information
                        int guide = LittleEndian.getUShort(eachGuide, 0);
                        // Trace for header 0xA003: sgf is 3 and the three flags are 1, 0 and 1, so
                        // the first and third parameters are looked up while the second is taken
                        // as a literal number.
                        short sgf = (short) (guide & 0x1FFF);
                        short fCalculatedParam1 = (short) ((guide & 0x2000) >> 13);
                        short fCalculatedParam2 = (short) ((guide & 0x4000) >> 14);
                        short fCalculatedParam3 = (short) ((guide & 0x8000) >> 15);

                        // Read param(s) information
                        param1 = LittleEndian.getUShort(eachGuide, 2);
                        // The parameters are read unsigned, from 0 to 65535, so a literal
                        // parameter is never negative.
                        param2 = LittleEndian.getUShort(eachGuide, 4);
                        param3 = LittleEndian.getUShort(eachGuide, 6);

                        double param1Value, param2Value, param3Value;
                        // param3Value briefly holds the width and is passed as the width argument
                        // for param1. It equals coordSizeWidth, so all three calls see the same
                        // width before param3Value is overwritten by its own result.
                        param3Value = coordSizeWidth;

                        // Resolve each parameter to its value
                        param1Value = assignValue(fCalculatedParam1, param1, adjustPropList, guideList, shapeOPT,
                                coordOriginX, coordOriginY, param3Value, coordSizeHeight, widthProp, heightProp, lineWidthProp);
                        param2Value = assignValue(fCalculatedParam2, param2, adjustPropList, guideList, shapeOPT,
                                coordOriginX, coordOriginY, coordSizeWidth, coordSizeHeight, widthProp, heightProp, lineWidthProp);
                        param3Value = assignValue(fCalculatedParam3, param3, adjustPropList, guideList, shapeOPT,
                                coordOriginX, coordOriginY, coordSizeWidth, coordSizeHeight, widthProp, heightProp, lineWidthProp);

                        // Calculate value of this path guide
                        guideValue = PathGenerator.getValue(sgf, param1Value, param2Value, param3Value);
                        // Each guide's value is stored at its own index. Vertex coordinates later
                        // reach it through the guide range, and later guides reach it through 1024
                        // plus that index.
                        guideList.add(guideValue);
                    }
                }
                return guideList;
            }
        }

        return guideList;
    }

    /**
     * Resolves one guide parameter to a number. With the calculated flag clear, the raw parameter
     * is the value. With the flag set, the parameter selects a source: an earlier guide, a value
     * derived from the coordinate box, an adjust value, another shape property, or a size from the
     * width properties. Codes with no match, or whose source is absent, fall back to the raw
     * parameter. The coordSizeWidth argument doubles as the result, so code 322 returns it
     * unchanged.
     */
    private double assignValue(int fCalculatedParam, int param, List<OliveArtSimpleProperty> adjustPropList,
                               List<Double> guideList, OliveArtOPT shapeOPT, double coordOriginX, double coordOriginY,
                               double coordSizeWidth, double coordSizeHeight, WidthProperty widthProp,
                               WidthProperty heightProp, WidthProperty lineWidthProp) {
        // A clear flag settles everything at once: even 1024 or 327 is then returned as that plain
        // number.
        if (fCalculatedParam == 0) {
            // Get original value of this parameter
            coordSizeWidth = param;
        } else if (1024 <= param && param <= 1151) {
            // Get value of another guide
            int guideIndex = param - 1024;
            // Codes 1024 to 1151 address guides 0 to 127, so 1026 reads guide 2. The index must
            // already be in guideList, which holds only the guides evaluated before this one.
            coordSizeWidth = guideList.get(guideIndex);
        } else if (320 == param) {
            // Horizontal centre of the coordinate box: origin 100 with width 1000 gives 600.
            coordSizeWidth = coordOriginX + coordSizeWidth / 2;
        } else if (321 == param) {
            // Vertical centre in the same way: origin 200 with height 500 gives 450.
            coordSizeWidth = coordOriginY + coordSizeHeight / 2;
        } else if (322 != param) {
            // This chain is entered for every code except 322; for 322 the width passed in is
            // returned as it is. Code 323 gives the height.
            if (323 == param) {
                coordSizeWidth = coordSizeHeight;
            } else {
                if (327 == param) {
                    // Adjust slots are matched by position: 327 reads index 0, up to 334 at index
                    // 7. When the slot is null the chain falls through to the raw parameter, so an
                    // absent 327 yields 327.
                    OliveArtSimpleProperty adjustValueProp = adjustPropList.get(0);
                    if (adjustValueProp != null) {
                        coordSizeWidth = adjustValueProp.getValue();
                        return coordSizeWidth;
                    }
                } else if (328 == param) {
                    OliveArtSimpleProperty adjust2ValueProp = adjustPropList.get(1);
                    if (adjust2ValueProp != null) {
                        coordSizeWidth = adjust2ValueProp.getValue();
                        return coordSizeWidth;
                    }
                } else if (329 == param) {
                    OliveArtSimpleProperty adjust3ValueProp = adjustPropList.get(2);
                    if (adjust3ValueProp != null) {
                        coordSizeWidth = adjust3ValueProp.getValue();
                        return coordSizeWidth;
                    }
                } else if (330 == param) {
                    OliveArtSimpleProperty adjust4ValueProp = adjustPropList.get(3);
                    if (adjust4ValueProp != null) {
                        coordSizeWidth = adjust4ValueProp.getValue();
                        return coordSizeWidth;
                    }
                } else if (331 == param) {
                    OliveArtSimpleProperty adjust5ValueProp = adjustPropList.get(4);
                    if (adjust5ValueProp != null) {
                        coordSizeWidth = adjust5ValueProp.getValue();
                        return coordSizeWidth;
                    }
                } else if (332 == param) {
                    OliveArtSimpleProperty adjust6ValueProp = adjustPropList.get(5);
                    if (adjust6ValueProp != null) {
                        coordSizeWidth = adjust6ValueProp.getValue();
                        return coordSizeWidth;
                    }
                } else if (333 == param) {
                    OliveArtSimpleProperty adjust7ValueProp = adjustPropList.get(6);
                    if (adjust7ValueProp != null) {
                        coordSizeWidth = adjust7ValueProp.getValue();
                        return coordSizeWidth;
                    }
                } else if (334 == param) {
                    OliveArtSimpleProperty adjust8ValueProp = adjustPropList.get(7);
                    if (adjust8ValueProp != null) {
                        coordSizeWidth = adjust8ValueProp.getValue();
                        return coordSizeWidth;
                    }
                } else if (339 == param) {
                    // Codes 339 and 340 read those same property ids from the shape's own OPT
                    // rather than from adjustPropList; when a property is absent the result is the
                    // raw code.
                    OliveArtSimpleProperty xLimoProp = (OliveArtSimpleProperty) shapeOPT.getOliveArtPropertyById(339);
                    if (xLimoProp != null) {
                        coordSizeWidth = xLimoProp.getValue();
                        return coordSizeWidth;
                    }
                } else if (340 == param) {
                    OliveArtSimpleProperty yLimoProp = (OliveArtSimpleProperty) shapeOPT.getOliveArtPropertyById(340);
                    if (yLimoProp != null) {
                        coordSizeWidth = yLimoProp.getValue();
                        return coordSizeWidth;
                    }
                } else if (508 == param) {
                    // The line style flags are stored under property id 511
                    OliveArtSimpleProperty lineStyleFlagsProp = (OliveArtSimpleProperty) shapeOPT.getOliveArtPropertyById(511);
                    if (lineStyleFlagsProp != null) {
                        // Only bit 0x0008 survives the mask, so the result is either 0 or 8: a
                        // flag value of 0x000C gives 8.
                        coordSizeWidth = lineStyleFlagsProp.getValue() & 0x0008;
                        return coordSizeWidth;
                    }
                } else if (1271 == param) {
                    if (lineWidthProp != null) {
                        // Codes 1271 to 1273 convert the line width, width and height through
                        // UnitUtils.shapeUnitsToPixels; a null property falls back to the raw
                        // code.
                        coordSizeWidth = UnitUtils.shapeUnitsToPixels(lineWidthProp);
                        return coordSizeWidth;
                    }
                } else if (1272 == param) {
                    if (widthProp != null) {
                        coordSizeWidth = UnitUtils.shapeUnitsToPixels(widthProp);
                        return coordSizeWidth;
                    }
                } else if (1273 == param) {
                    if (heightProp != null) {
                        coordSizeWidth = UnitUtils.shapeUnitsToPixels(heightProp);
                        return coordSizeWidth;
                    }
                } else if (1276 == param) {
                    if (widthProp != null) {
                        // Codes 1276 and 1277 take the size through getValue(3), while 1278 and
                        // 1279 take half of that same value. A width whose getValue(3) is 400
                        // gives 400 for 1276 and 200 for 1278.
                        coordSizeWidth = widthProp.getValue(3);
                        return coordSizeWidth;
                    }
                } else if (1277 == param) {
                    if (heightProp != null) {
                        coordSizeWidth = heightProp.getValue(3);
                        return coordSizeWidth;
                    }
                } else if (1278 == param) {
                    if (widthProp != null) {
                        coordSizeWidth = widthProp.getValue(3) / 2.0;
                        return coordSizeWidth;
                    }
                } else if (1279 == param && heightProp != null) {
                    // The heightProp null check is part of the condition here, so a null height
                    // also ends at the raw-code fallback.
                    coordSizeWidth = heightProp.getValue(3) / 2.0;
                    return coordSizeWidth;
                }
                // No value found: use the parameter itself
                coordSizeWidth = param;
            }
        }
        // Single exit for the literal, guide, box-derived and fallback cases; the property lookups
        // above return early with their own values.
        return coordSizeWidth;
    }

    /**
     * Builds a FreeformGeometry along the same lines as getFreeformGeometry: the same choice of
     * tables, guide list, path opening, vertex decoding and arc conversion, but a different
     * dispatch of segment codes. CUBICTO and CUBICTO2 share one counted cubic branch, and LINETO
     * alone uses the next-element handling. CUBICTO5 is not tested by name, so it enters the
     * negated test below and takes an action only if it equals one of the codes checked there.
     */
    @SuppressWarnings("unused")
    private FreeformGeometry backupofgetFreeformGeometry(OliveArtOPT opt, double coordOriginX, double coordOriginY,
                                                         double coordSizeWidth, double coordSizeHeight,
                                                         WidthProperty widthProp, WidthProperty heightProp,
                                                         WidthProperty lineWidthProp, DocImporter docImporter) {
        FreeformGeometry geometry;
        if (opt != null) {
            FreeformGeometry.Builder builder = new FreeformGeometry.Builder();
            // The coordinate size is set before any check, so each of the three build calls below
            // carries it.
            builder.setCoordSize(coordSizeWidth, coordSizeHeight);

            List<Double> guideList = null;
            byte[] verticesInfo = null;
            byte[] segmentsInfo = null;

            // Master lookup as in getFreeformGeometry: property 769 brings in the master's tables,
            // while the guides take their parameters from this shape's OPT.
            OliveArtSimpleProperty shapeMasterProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(769);
            if (shapeMasterProp != null) {
                int masterShapeId = shapeMasterProp.getValue();
                OliveArtContainer masterSpContainer = docImporter.oliveArtContent.getMasterSpContainer(masterShapeId);
                if (masterSpContainer != null) {
                    OliveArtOPT masterOPT = masterSpContainer.getOPTfromSpContainer();
                    guideList = getGuideList(masterOPT, opt, coordOriginX, coordOriginY, coordSizeWidth,
                            coordSizeHeight, widthProp, heightProp, lineWidthProp);
                    verticesInfo = masterOPT.getVerticesInfo();
                    segmentsInfo = masterOPT.getSegmentsInfo();
                }
            } else {
                guideList = getGuideList(opt, opt, coordOriginX, coordOriginY, coordSizeWidth,
                        coordSizeHeight, widthProp, heightProp, lineWidthProp);
                verticesInfo = opt.getVerticesInfo();
                segmentsInfo = opt.getSegmentsInfo();
            }

            // The two emptiness checks are nested here instead of returning early; each failing
            // level builds a geometry with no paths.
            if (verticesInfo != null && verticesInfo.length != 0) {
                if (segmentsInfo != null && segmentsInfo.length != 0) {
                    int numPoints = LittleEndian.getShort(verticesInfo, 0);
                    int numSegments = LittleEndian.getShort(segmentsInfo, 0);

                    boolean restart = true;

                    int elemSizeInVerticesInfo = Freeform.getActualSizeOfElements(verticesInfo);
                    int pointIndex = 0;
                    // Same loop bounds as the main walk: segments by i and vertices by pointIndex,
                    // with some branches advancing i themselves.
                    for (int i = 0; i < numSegments && pointIndex < numPoints; i++) {

                        // Opening a path sets Norm fill and stroke on, so each new path starts
                        // from those defaults.
                        if (restart) {
                            builder.addPath();
                            builder.setFill(CommonPath.Fill.Norm);
                            builder.setStroke(true);

                            if (coordSizeWidth > 0 && coordSizeHeight > 0) {
                                builder.setPathWidth(coordSizeWidth);
                                builder.setPathHeight(coordSizeHeight);
                            }
                        }
                        byte[] elem = Freeform.getElement(i, segmentsInfo);
                        // The guide range bounds are set again on each pass; coordinates from
                        // Integer.MIN_VALUE to Integer.MIN_VALUE + 127 pick guide entries 0 to
                        // 127.
                        final int guideStart = Integer.MIN_VALUE;
                        final int guideEnd = Integer.MIN_VALUE + 127;

                        // MOVETO: one vertex, resolved through the guide-or-literal rule, becomes
                        // a move command.
                        if (Arrays.equals(elem, Freeform.SEGMENTINFO_MOVETO)) {
                            pointIndex++;
                            byte[] p = Freeform.getElement(pointIndex - 1, verticesInfo);

                            int x = 0;
                            int y = 0;

                            if (8 == elemSizeInVerticesInfo) {
                                x = LittleEndian.getInt(p, 0);
                                y = LittleEndian.getInt(p, 4);

                            } else if (4 == elemSizeInVerticesInfo) {
                                x = LittleEndian.getShort(p, 0);
                                y = LittleEndian.getShort(p, 2);
                            }

                            double px = 0;
                            double py = 0;
                            if (guideStart <= x && x <= guideEnd) {
                                if (checkGuildeList(guideList, x - guideStart))
                                    px = guideList.get(x - guideStart);
                            } else {
                                px = x;
                            }
                            if (guideStart <= y && y <= guideEnd) {
                                if (checkGuildeList(guideList, y - guideStart))
                                    py = guideList.get(y - guideStart);
                            } else {
                                py = y;
                            }

                            Expression ex = new LiteralValueExpression(px);
                            Expression ey = new LiteralValueExpression(py);

                            builder.addMoveCommand(ex, ey);
                            restart = false;
                        } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_ESCAPE)) {
                            // ESCAPE: one vertex becomes a line command.
                            pointIndex++;
                            byte[] p = Freeform.getElement(pointIndex - 1, verticesInfo);

                            int x = 0;
                            int y = 0;
                            if (8 == elemSizeInVerticesInfo) {
                                x = LittleEndian.getInt(p, 0);
                                y = LittleEndian.getInt(p, 4);

                            } else if (4 == elemSizeInVerticesInfo) {
                                x = LittleEndian.getShort(p, 0);
                                y = LittleEndian.getShort(p, 2);
                            }

                            double px, py;
                            if (guideStart <= x && x <= guideEnd) {
                                px = guideList.get(x - guideStart);
                            } else {
                                px = x;
                            }

                            if (guideStart <= y && y <= guideEnd) {
                                py = guideList.get(y - guideStart);
                            } else {
                                py = y;
                            }

                            Expression ex = new LiteralValueExpression(px);
                            Expression ey = new LiteralValueExpression(py);

                            builder.addLineCommand(ex, ey);
                            restart = false;
                        } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_AL)) {
                            // Arc: the centre, radii and angle vertices are turned into a box and
                            // mirrored angles, as in the main walk.
                            pointIndex++;
                            byte[] p1 = Freeform.getElement(pointIndex - 1, verticesInfo);
                            pointIndex++;
                            byte[] p2 = Freeform.getElement(pointIndex - 1, verticesInfo);
                            pointIndex++;
                            byte[] p3 = Freeform.getElement(pointIndex - 1, verticesInfo);

                            int x1 = 0;
                            int y1 = 0;
                            int x2 = 0;
                            int y2 = 0;
                            int x3 = 0;
                            int y3 = 0;
                            if (8 == elemSizeInVerticesInfo) {


                                x1 = LittleEndian.getInt(p1, 0);
                                y1 = LittleEndian.getInt(p1, 4);

                                x2 = LittleEndian.getInt(p2, 0);
                                y2 = LittleEndian.getInt(p2, 4);

                                x3 = LittleEndian.getInt(p3, 0);
                                y3 = LittleEndian.getInt(p3, 4);

                            } else if (4 == elemSizeInVerticesInfo) {
                                x1 = LittleEndian.getShort(p1, 0);
                                y1 = LittleEndian.getShort(p1, 2);

                                x2 = LittleEndian.getShort(p2, 0);
                                y2 = LittleEndian.getShort(p2, 2);

                                x3 = LittleEndian.getShort(p3, 0);
                                y3 = LittleEndian.getShort(p3, 2);
                            }

                            double centerX = 0;
                            double centerY = 0;
                            double width = 0;
                            double height = 0;
                            double startAngle = 0;
                            double sweepAngle = 0;

                            if (guideStart <= x1 && x1 <= guideEnd) {
                                if (checkGuildeList(guideList, x1 - guideStart))
                                    centerX = guideList.get(x1 - guideStart);
                            } else {
                                centerX = x1;
                            }
                            if (guideStart <= y1 && y1 <= guideEnd) {
                                if (checkGuildeList(guideList, y1 - guideStart))
                                    centerY = guideList.get(y1 - guideStart);
                            } else {
                                centerY = y1;
                            }
                            if (guideStart <= x2 && x2 <= guideEnd) {
                                if (checkGuildeList(guideList, x2 - guideStart))
                                    width = guideList.get(x2 - guideStart);
                            } else {
                                width = x2;
                            }
                            if (guideStart <= y2 && y2 <= guideEnd) {
                                if (checkGuildeList(guideList, y2 - guideStart))
                                    height = guideList.get(y2 - guideStart);
                            } else {
                                height = y2;
                            }
                            if (guideStart <= x3 && x3 <= guideEnd) {
                                if (checkGuildeList(guideList, x3 - guideStart))
                                    startAngle = guideList.get(x3 - guideStart);
                            } else {
                                startAngle = x3;
                            }
                            if (guideStart <= y3 && y3 <= guideEnd) {
                                if (checkGuildeList(guideList, y3 - guideStart))
                                    sweepAngle = guideList.get(y3 - guideStart);
                            } else {
                                sweepAngle = y3;
                            }

                            // The same angle conversion as the main walk: divide by 65536, reduce
                            // modulo 360 (the sweep only past a full turn), then mirror and scale
                            // by 60000.
                            startAngle /= 65536;
                            sweepAngle /= 65536;
                            startAngle %= 360;
                            if (Math.abs(sweepAngle) > 360) sweepAngle %= 360;


                            // With centre 0,0 and radii 50,50, the box is at -50,-50 and measures
                            // 100 by 100; a negative corner is passed on as it is.
                            double x = centerX - width;
                            double y = centerY - height;
                            double w = width * 2;
                            double h = height * 2;
                            double stAng = 360 - startAngle;
                            double swAng = -sweepAngle;

                            // Only an exact plus or minus 360 is changed. A raw sweep of 23592960
                            // reduces to 360 and is negated to -360, then becomes -359.985, and
                            // 60000 times that is -21,599,100.
                            if (swAng == -360) {
                                swAng = -359.985;
                            } else if (swAng == 360) {
                                swAng = 359.985;
                            }

                            Expression expX = new LiteralValueExpression(x);
                            Expression expY = new LiteralValueExpression(y);
                            Expression expW = new LiteralValueExpression(w);
                            Expression expH = new LiteralValueExpression(h);
                            Expression expStart = new LiteralValueExpression(60000 * stAng);
                            Expression expSweep = new LiteralValueExpression(60000 * swAng);
                            builder.addRectArcCommand(expX, expY, expW, expH, expStart, expSweep);
                            restart = false;
                        } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_QUADTO)) {
                            // QUADTO: two vertices are passed in order to addQuadBezCommand.
                            pointIndex++;
                            byte[] p1 = Freeform.getElement(pointIndex - 1, verticesInfo);
                            pointIndex++;
                            byte[] p2 = Freeform.getElement(pointIndex - 1, verticesInfo);

                            int x1 = 0;
                            int y1 = 0;
                            int x2 = 0;
                            int y2 = 0;

                            if (8 == elemSizeInVerticesInfo) {
                                x1 = LittleEndian.getInt(p1, 0);
                                y1 = LittleEndian.getInt(p1, 4);

                                x2 = LittleEndian.getInt(p2, 0);
                                y2 = LittleEndian.getInt(p2, 4);
                            } else if (4 == elemSizeInVerticesInfo) {
                                x1 = LittleEndian.getShort(p1, 0);
                                y1 = LittleEndian.getShort(p1, 2);

                                x2 = LittleEndian.getShort(p2, 0);
                                y2 = LittleEndian.getShort(p2, 2);
                            }

                            double px1 = 0;
                            double py1 = 0;
                            double px2 = 0;
                            double py2 = 0;

                            if (guideStart <= x1 && x1 <= guideEnd) {
                                if (checkGuildeList(guideList, x1 - guideStart))
                                    px1 = guideList.get(x1 - guideStart);
                            } else {
                                px1 = x1;
                            }
                            if (guideStart <= y1 && y1 <= guideEnd) {
                                if (checkGuildeList(guideList, y1 - guideStart))
                                    py1 = guideList.get(y1 - guideStart);
                            } else {
                                py1 = y1;
                            }
                            if (guideStart <= x2 && x2 <= guideEnd) {
                                if (checkGuildeList(guideList, x2 - guideStart))
                                    px2 = guideList.get(x2 - guideStart);
                            } else {
                                px2 = x2;
                            }
                            if (guideStart <= y2 && y2 <= guideEnd) {
                                if (checkGuildeList(guideList, y2 - guideStart))
                                    py2 = guideList.get(y2 - guideStart);
                            } else {
                                py2 = y2;
                            }

                            Expression ex1 = new LiteralValueExpression(px1);
                            Expression ey1 = new LiteralValueExpression(py1);
                            Expression ex2 = new LiteralValueExpression(px2);
                            Expression ey2 = new LiteralValueExpression(py2);

                            builder.addQuadBezCommand(ex1, ey1, ex2, ey2);
                            restart = false;
                        } else if (!Arrays.equals(elem, Freeform.SEGMENTINFO_CUBICTO)
                                && !Arrays.equals(elem, Freeform.SEGMENTINFO_CUBICTO2)) {
                            // Reached for every code except CUBICTO and CUBICTO2, which take the
                            // else branch at the end. This branch tests ESCAPE2, CUBICTO3, LINETO
                            // and the flag codes in turn, and a code that matches none of them is
                            // skipped.
                            if (Arrays.equals(elem, Freeform.SEGMENTINFO_ESCAPE2)) {
                                pointIndex++;
                                byte[] p1 = Freeform.getElement(pointIndex - 1, verticesInfo);
                                pointIndex++;
                                byte[] p2 = Freeform.getElement(pointIndex - 1, verticesInfo);
                                pointIndex++;
                                byte[] p3 = Freeform.getElement(pointIndex - 1, verticesInfo);

                                int x1, y1, x2, y2, x3, y3;
                                x1 = y1 = x2 = y2 = x3 = y3 = 0;
                                if (8 == elemSizeInVerticesInfo) {
                                    x1 = LittleEndian.getInt(p1, 0);
                                    y1 = LittleEndian.getInt(p1, 4);

                                    x2 = LittleEndian.getInt(p2, 0);
                                    y2 = LittleEndian.getInt(p2, 4);

                                    x3 = LittleEndian.getInt(p3, 0);
                                    y3 = LittleEndian.getInt(p3, 4);

                                } else if (4 == elemSizeInVerticesInfo) {
                                    x1 = LittleEndian.getShort(p1, 0);
                                    y1 = LittleEndian.getShort(p1, 2);

                                    x2 = LittleEndian.getShort(p2, 0);
                                    y2 = LittleEndian.getShort(p2, 2);

                                    x3 = LittleEndian.getShort(p3, 0);
                                    y3 = LittleEndian.getShort(p3, 2);
                                }

                                double px1 = 0;
                                double py1 = 0;
                                double px2 = 0;
                                double py2 = 0;
                                double px3 = 0;
                                double py3 = 0;

                                if (guideStart <= x1 && x1 <= guideEnd) {
                                    if (checkGuildeList(guideList, x1 - guideStart))
                                        px1 = guideList.get(x1 - guideStart);
                                } else {
                                    px1 = x1;
                                }
                                if (guideStart <= y1 && y1 <= guideEnd) {
                                    if (checkGuildeList(guideList, y1 - guideStart))
                                        py1 = guideList.get(y1 - guideStart);
                                } else {
                                    py1 = y1;
                                }
                                if (guideStart <= x2 && x2 <= guideEnd) {
                                    if (checkGuildeList(guideList, x2 - guideStart))
                                        px2 = guideList.get(x2 - guideStart);
                                } else {
                                    px2 = x2;
                                }
                                if (guideStart <= y2 && y2 <= guideEnd) {
                                    if (checkGuildeList(guideList, y2 - guideStart))
                                        py2 = guideList.get(y2 - guideStart);
                                } else {
                                    py2 = y2;
                                }
                                if (guideStart <= x3 && x3 <= guideEnd) {
                                    if (checkGuildeList(guideList, x3 - guideStart))
                                        px3 = guideList.get(x3 - guideStart);
                                } else {
                                    px3 = x3;
                                }
                                if (guideStart <= y3 && y3 <= guideEnd) {
                                    if (checkGuildeList(guideList, y3 - guideStart))
                                        py3 = guideList.get(y3 - guideStart);
                                } else {
                                    py3 = y3;
                                }

                                Expression ex1 = new LiteralValueExpression(px1);
                                Expression ey1 = new LiteralValueExpression(py1);
                                Expression ex2 = new LiteralValueExpression(px2);
                                Expression ey2 = new LiteralValueExpression(py2);
                                Expression ex3 = new LiteralValueExpression(px3);
                                Expression ey3 = new LiteralValueExpression(py3);

                                builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
                                restart = false;
                            } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_CUBICTO3)) {

                                // CUBICTO3 is handled as in the main walk: a following ESCAPE2
                                // gives one curve, and anything else is a count whose run also
                                // passes over the next element.
                                i++;
                                byte[] pnext = Freeform.getElement(i, segmentsInfo);
                                if (!Arrays.equals(pnext, Freeform.SEGMENTINFO_ESCAPE2)) {
                                    byte[] pnext2 = Freeform.getElement(i + 1, segmentsInfo);
                                    if (!Arrays.equals(pnext2, Freeform.SEGMENTINFO_CUBICTO3)
                                            && !Arrays.equals(pnext2, Freeform.SEGMENTINFO_CUBICTO4)) {
                                        // i moves onto pnext2 and the loop's increment moves past
                                        // it, so the counted run spans three segment elements.
                                        i++;
                                        int pathInfo = LittleEndian.getUShort(pnext);
                                        int cubicBezNum = pathInfo & 0x1FFF;
                                        for (int n = 0; n != cubicBezNum; n++) {
                                            pointIndex++;
                                            byte[] p1 = Freeform.getElement(pointIndex - 1, verticesInfo);
                                            pointIndex++;
                                            byte[] p2 = Freeform.getElement(pointIndex - 1, verticesInfo);
                                            pointIndex++;
                                            byte[] p3 = Freeform.getElement(pointIndex - 1, verticesInfo);

                                            int x1 = 0;
                                            int y1 = 0;
                                            int x2 = 0;
                                            int y2 = 0;
                                            int x3 = 0;
                                            int y3 = 0;
                                            if (8 == elemSizeInVerticesInfo) {
                                                x1 = LittleEndian.getInt(p1, 0);
                                                y1 = LittleEndian.getInt(p1, 4);

                                                x2 = LittleEndian.getInt(p2, 0);
                                                y2 = LittleEndian.getInt(p2, 4);

                                                x3 = LittleEndian.getInt(p3, 0);
                                                y3 = LittleEndian.getInt(p3, 4);

                                            } else if (4 == elemSizeInVerticesInfo) {
                                                x1 = LittleEndian.getShort(p1, 0);
                                                y1 = LittleEndian.getShort(p1, 2);

                                                x2 = LittleEndian.getShort(p2, 0);
                                                y2 = LittleEndian.getShort(p2, 2);

                                                x3 = LittleEndian.getShort(p3, 0);
                                                y3 = LittleEndian.getShort(p3, 2);
                                            }

                                            double px1 = 0;
                                            double py1 = 0;
                                            double px2 = 0;
                                            double py2 = 0;
                                            double px3 = 0;
                                            double py3 = 0;

                                            if (guideStart <= x1 && x1 <= guideEnd) {
                                                if (checkGuildeList(guideList, x1 - guideStart))
                                                    px1 = guideList.get(x1 - guideStart);
                                            } else {
                                                px1 = x1;
                                            }
                                            if (guideStart <= y1 && y1 <= guideEnd) {
                                                if (checkGuildeList(guideList, y1 - guideStart))
                                                    py1 = guideList.get(y1 - guideStart);
                                            } else {
                                                py1 = y1;
                                            }
                                            if (guideStart <= x2 && x2 <= guideEnd) {
                                                if (checkGuildeList(guideList, x2 - guideStart))
                                                    px2 = guideList.get(x2 - guideStart);
                                            } else {
                                                px2 = x2;
                                            }
                                            if (guideStart <= y2 && y2 <= guideEnd) {
                                                if (checkGuildeList(guideList, y2 - guideStart))
                                                    py2 = guideList.get(y2 - guideStart);
                                            } else {
                                                py2 = y2;
                                            }
                                            if (guideStart <= x3 && x3 <= guideEnd) {
                                                if (checkGuildeList(guideList, x3 - guideStart))
                                                    px3 = guideList.get(x3 - guideStart);
                                            } else {
                                                px3 = x3;
                                            }
                                            if (guideStart <= y3 && y3 <= guideEnd) {
                                                if (checkGuildeList(guideList, y3 - guideStart))
                                                    py3 = guideList.get(y3 - guideStart);
                                            } else {
                                                py3 = y3;
                                            }

                                            Expression ex1 = new LiteralValueExpression(px1);
                                            Expression ey1 = new LiteralValueExpression(py1);
                                            Expression ex2 = new LiteralValueExpression(px2);
                                            Expression ey2 = new LiteralValueExpression(py2);
                                            Expression ex3 = new LiteralValueExpression(px3);
                                            Expression ey3 = new LiteralValueExpression(py3);

                                            builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
                                        }
                                    } else {
                                        // Same steps as the arm above, taken when pnext2 is
                                        // CUBICTO3 or CUBICTO4.
                                        i++;
                                        int pathInfo = LittleEndian.getUShort(pnext);
                                        int cubicBezNum = pathInfo & 0x1FFF;
                                        for (int n = 0; n != cubicBezNum; n++) {
                                            pointIndex++;
                                            byte[] p1 = Freeform.getElement(pointIndex - 1, verticesInfo);
                                            pointIndex++;
                                            byte[] p2 = Freeform.getElement(pointIndex - 1, verticesInfo);
                                            pointIndex++;
                                            byte[] p3 = Freeform.getElement(pointIndex - 1, verticesInfo);

                                            int x1 = 0;
                                            int y1 = 0;
                                            int x2 = 0;
                                            int y2 = 0;
                                            int x3 = 0;
                                            int y3 = 0;
                                            if (8 == elemSizeInVerticesInfo) {
                                                x1 = LittleEndian.getInt(p1, 0);
                                                y1 = LittleEndian.getInt(p1, 4);

                                                x2 = LittleEndian.getInt(p2, 0);
                                                y2 = LittleEndian.getInt(p2, 4);

                                                x3 = LittleEndian.getInt(p3, 0);
                                                y3 = LittleEndian.getInt(p3, 4);

                                            } else if (4 == elemSizeInVerticesInfo) {
                                                x1 = LittleEndian.getShort(p1, 0);
                                                y1 = LittleEndian.getShort(p1, 2);

                                                x2 = LittleEndian.getShort(p2, 0);
                                                y2 = LittleEndian.getShort(p2, 2);

                                                x3 = LittleEndian.getShort(p3, 0);
                                                y3 = LittleEndian.getShort(p3, 2);
                                            }

                                            double px1 = 0;
                                            double py1 = 0;
                                            double px2 = 0;
                                            double py2 = 0;
                                            double px3 = 0;
                                            double py3 = 0;

                                            if (guideStart <= x1 && x1 <= guideEnd) {
                                                if (checkGuildeList(guideList, x1 - guideStart))
                                                    px1 = guideList.get(x1 - guideStart);
                                            } else {
                                                px1 = x1;
                                            }
                                            if (guideStart <= y1 && y1 <= guideEnd) {
                                                if (checkGuildeList(guideList, y1 - guideStart))
                                                    py1 = guideList.get(y1 - guideStart);
                                            } else {
                                                py1 = y1;
                                            }
                                            if (guideStart <= x2 && x2 <= guideEnd) {
                                                if (checkGuildeList(guideList, x2 - guideStart))
                                                    px2 = guideList.get(x2 - guideStart);
                                            } else {
                                                px2 = x2;
                                            }
                                            if (guideStart <= y2 && y2 <= guideEnd) {
                                                if (checkGuildeList(guideList, y2 - guideStart))
                                                    py2 = guideList.get(y2 - guideStart);
                                            } else {
                                                py2 = y2;
                                            }
                                            if (guideStart <= x3 && x3 <= guideEnd) {
                                                if (checkGuildeList(guideList, x3 - guideStart))
                                                    px3 = guideList.get(x3 - guideStart);
                                            } else {
                                                px3 = x3;
                                            }
                                            if (guideStart <= y3 && y3 <= guideEnd) {
                                                if (checkGuildeList(guideList, y3 - guideStart))
                                                    py3 = guideList.get(y3 - guideStart);
                                            } else {
                                                py3 = y3;
                                            }

                                            Expression ex1 = new LiteralValueExpression(px1);
                                            Expression ey1 = new LiteralValueExpression(py1);
                                            Expression ex2 = new LiteralValueExpression(px2);
                                            Expression ey2 = new LiteralValueExpression(py2);
                                            Expression ex3 = new LiteralValueExpression(px3);
                                            Expression ey3 = new LiteralValueExpression(py3);

                                            builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
                                        }
                                    }
                                } else {
                                    // pnext is ESCAPE2 here: one curve is drawn from three
                                    // vertices, and the loop's increment then moves past pnext.
                                    pointIndex++;
                                    byte[] p1 = Freeform.getElement(pointIndex - 1, verticesInfo);
                                    pointIndex++;
                                    byte[] p2 = Freeform.getElement(pointIndex - 1, verticesInfo);
                                    pointIndex++;
                                    byte[] p3 = Freeform.getElement(pointIndex - 1, verticesInfo);

                                    int x1 = 0;
                                    int y1 = 0;
                                    int x2 = 0;
                                    int y2 = 0;
                                    int x3 = 0;
                                    int y3 = 0;
                                    if (8 == elemSizeInVerticesInfo) {
                                        x1 = LittleEndian.getInt(p1, 0);
                                        y1 = LittleEndian.getInt(p1, 4);

                                        x2 = LittleEndian.getInt(p2, 0);
                                        y2 = LittleEndian.getInt(p2, 4);

                                        x3 = LittleEndian.getInt(p3, 0);
                                        y3 = LittleEndian.getInt(p3, 4);

                                    } else if (4 == elemSizeInVerticesInfo) {
                                        x1 = LittleEndian.getShort(p1, 0);
                                        y1 = LittleEndian.getShort(p1, 2);

                                        x2 = LittleEndian.getShort(p2, 0);
                                        y2 = LittleEndian.getShort(p2, 2);

                                        x3 = LittleEndian.getShort(p3, 0);
                                        y3 = LittleEndian.getShort(p3, 2);
                                    }

                                    double px1 = 0;
                                    double py1 = 0;
                                    double px2 = 0;
                                    double py2 = 0;
                                    double px3 = 0;
                                    double py3 = 0;

                                    if (guideStart <= x1 && x1 <= guideEnd) {
                                        if (checkGuildeList(guideList, x1 - guideStart))
                                            px1 = guideList.get(x1 - guideStart);
                                    } else {
                                        px1 = x1;
                                    }
                                    if (guideStart <= y1 && y1 <= guideEnd) {
                                        if (checkGuildeList(guideList, y1 - guideStart))
                                            py1 = guideList.get(y1 - guideStart);
                                    } else {
                                        py1 = y1;
                                    }
                                    if (guideStart <= x2 && x2 <= guideEnd) {
                                        if (checkGuildeList(guideList, x2 - guideStart))
                                            px2 = guideList.get(x2 - guideStart);
                                    } else {
                                        px2 = x2;
                                    }
                                    if (guideStart <= y2 && y2 <= guideEnd) {
                                        if (checkGuildeList(guideList, y2 - guideStart))
                                            py2 = guideList.get(y2 - guideStart);
                                    } else {
                                        py2 = y2;
                                    }
                                    if (guideStart <= x3 && x3 <= guideEnd) {
                                        if (checkGuildeList(guideList, x3 - guideStart))
                                            px3 = guideList.get(x3 - guideStart);
                                    } else {
                                        px3 = x3;
                                    }
                                    if (guideStart <= y3 && y3 <= guideEnd) {
                                        if (checkGuildeList(guideList, y3 - guideStart))
                                            py3 = guideList.get(y3 - guideStart);
                                    } else {
                                        py3 = y3;
                                    }

                                    Expression ex1 = new LiteralValueExpression(px1);
                                    Expression ey1 = new LiteralValueExpression(py1);
                                    Expression ex2 = new LiteralValueExpression(px2);
                                    Expression ey2 = new LiteralValueExpression(py2);
                                    Expression ex3 = new LiteralValueExpression(px3);
                                    Expression ey3 = new LiteralValueExpression(py3);

                                    builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
                                }
                                restart = false;
                            } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_LINETO)) {
                                // LINETO reads the following element, as the main walk does for
                                // LINETO, CUBICTO5 and CUBICTO2 together.
                                i++;
                                byte[] pnext = Freeform.getElement(i, segmentsInfo);

                                if (Arrays.equals(pnext, Freeform.SEGMENTINFO_ESCAPE)) {
                                    // The line is drawn only if a vertex is left; otherwise the
                                    // pair still clears restart.
                                    if (pointIndex + 1 <= numPoints) {
                                        pointIndex++;
                                        byte[] p = Freeform.getElement(pointIndex - 1, verticesInfo);

                                        int x = 0;
                                        int y = 0;
                                        if (8 == elemSizeInVerticesInfo) {
                                            x = LittleEndian.getInt(p, 0);
                                            y = LittleEndian.getInt(p, 4);

                                        } else if (4 == elemSizeInVerticesInfo) {
                                            x = LittleEndian.getShort(p, 0);
                                            y = LittleEndian.getShort(p, 2);
                                        }

                                        double px = 0;
                                        double py = 0;
                                        if (guideStart <= x && x <= guideEnd) {
                                            if (checkGuildeList(guideList, x - guideStart))
                                                px = guideList.get(x - guideStart);
                                        } else {
                                            px = x;
                                        }
                                        if (guideStart <= y && y <= guideEnd) {
                                            if (checkGuildeList(guideList, y - guideStart))
                                                py = guideList.get(y - guideStart);
                                        } else {
                                            py = y;
                                        }

                                        Expression ex = new LiteralValueExpression(px);
                                        Expression ey = new LiteralValueExpression(py);

                                        builder.addLineCommand(ex, ey);
                                    }

                                    restart = false;
                                } else if (Arrays.equals(pnext, Freeform.SEGMENTINFO_CLOSE)) {

                                    builder.addCloseCommand();
                                    restart = false;
                                } else if (Arrays.equals(pnext, Freeform.SEGMENTINFO_END)) {

                                    restart = true;
                                } else if (Arrays.equals(pnext, Freeform.SEGMENTINFO_NOFILL)) {

                                    builder.setFill(CommonPath.Fill.None);
                                    restart = false;
                                } else if (Arrays.equals(pnext, Freeform.SEGMENTINFO_NOSTROKE)) {
                                    builder.setStroke(false);
                                    restart = false;
                                } else {
                                    // A second byte of zero marks a count of lines; the value
                                    // masked to 13 bits, at most 255 here, sets how many line
                                    // commands follow.
                                    if (pnext[1] == 0) {
                                        int pathInfo = LittleEndian.getUShort(pnext);
                                        int lineToNum = pathInfo & 0x1FFF;
                                        for (int n = 0; n != lineToNum; n++) {
                                            pointIndex++;
                                            byte[] p = Freeform.getElement(pointIndex - 1, verticesInfo);

                                            int x = 0;
                                            int y = 0;
                                            if (8 == elemSizeInVerticesInfo) {
                                                x = LittleEndian.getInt(p, 0);
                                                y = LittleEndian.getInt(p, 4);

                                            } else if (4 == elemSizeInVerticesInfo) {
                                                x = LittleEndian.getShort(p, 0);
                                                y = LittleEndian.getShort(p, 2);
                                            }

                                            double px = 0;
                                            double py = 0;
                                            if (guideStart <= x && x <= guideEnd) {
                                                if (checkGuildeList(guideList, x - guideStart))
                                                    px = guideList.get(x - guideStart);
                                            } else {
                                                px = x;
                                            }
                                            if (guideStart <= y && y <= guideEnd) {
                                                if (checkGuildeList(guideList, y - guideStart))
                                                    py = guideList.get(y - guideStart);
                                            } else {
                                                py = y;
                                            }

                                            Expression ex = new LiteralValueExpression(px);
                                            Expression ey = new LiteralValueExpression(py);

                                            builder.addLineCommand(ex, ey);
                                        }
                                    }

                                    restart = false;
                                }
                            } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_CLOSE)) {

                                builder.addCloseCommand();
                                restart = false;
                            } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_END)) {

                                // END sets restart so the next segment opens a new path.
                                restart = true;
                            } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_NOFILL)) {

                                builder.setFill(CommonPath.Fill.None);
                                restart = false;
                            } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_NOSTROKE)) {
                                builder.setStroke(false);
                                restart = false;
                            }
                        } else {
                            // CUBICTO and CUBICTO2 end up here: pnext is the count and pnext2 is
                            // only compared. Both arms advance i onto pnext2 and draw the same
                            // counted run, so three segment elements are used. A pnext of 0x0001
                            // draws one curve from three vertices.
                            i++;
                            byte[] pnext = Freeform.getElement(i, segmentsInfo);
                            byte[] pnext2 = Freeform.getElement(i + 1, segmentsInfo);
                            if (!Arrays.equals(pnext2, Freeform.SEGMENTINFO_CUBICTO)
                                    && !Arrays.equals(pnext2, Freeform.SEGMENTINFO_CUBICTO2)) {
                                i++;
                                int pathInfo = LittleEndian.getUShort(pnext);
                                int cubicBezNum = pathInfo & 0x1FFF;
                                for (int n = 0; n != cubicBezNum; n++) {
                                    pointIndex++;
                                    byte[] p1 = Freeform.getElement(pointIndex - 1, verticesInfo);
                                    pointIndex++;
                                    byte[] p2 = Freeform.getElement(pointIndex - 1, verticesInfo);
                                    pointIndex++;
                                    byte[] p3 = Freeform.getElement(pointIndex - 1, verticesInfo);

                                    int x1, y1, x2, y2, x3, y3;
                                    x1 = y1 = x2 = y2 = x3 = y3 = 0;
                                    if (8 == elemSizeInVerticesInfo) {
                                        x1 = LittleEndian.getInt(p1, 0);
                                        y1 = LittleEndian.getInt(p1, 4);

                                        x2 = LittleEndian.getInt(p2, 0);
                                        y2 = LittleEndian.getInt(p2, 4);

                                        x3 = LittleEndian.getInt(p3, 0);
                                        y3 = LittleEndian.getInt(p3, 4);

                                    } else if (4 == elemSizeInVerticesInfo) {
                                        x1 = LittleEndian.getShort(p1, 0);
                                        y1 = LittleEndian.getShort(p1, 2);

                                        x2 = LittleEndian.getShort(p2, 0);
                                        y2 = LittleEndian.getShort(p2, 2);

                                        x3 = LittleEndian.getShort(p3, 0);
                                        y3 = LittleEndian.getShort(p3, 2);
                                    }

                                    double px1 = 0;
                                    double py1 = 0;
                                    double px2 = 0;
                                    double py2 = 0;
                                    double px3 = 0;
                                    double py3 = 0;

                                    if (guideStart <= x1 && x1 <= guideEnd) {
                                        if (checkGuildeList(guideList, x1 - guideStart))
                                            px1 = guideList.get(x1 - guideStart);
                                    } else {
                                        px1 = x1;
                                    }
                                    if (guideStart <= y1 && y1 <= guideEnd) {
                                        if (checkGuildeList(guideList, y1 - guideStart))
                                            py1 = guideList.get(y1 - guideStart);
                                    } else {
                                        py1 = y1;
                                    }
                                    if (guideStart <= x2 && x2 <= guideEnd) {
                                        if (checkGuildeList(guideList, x2 - guideStart))
                                            px2 = guideList.get(x2 - guideStart);
                                    } else {
                                        px2 = x2;
                                    }
                                    if (guideStart <= y2 && y2 <= guideEnd) {
                                        if (checkGuildeList(guideList, y2 - guideStart))
                                            py2 = guideList.get(y2 - guideStart);
                                    } else {
                                        py2 = y2;
                                    }
                                    if (guideStart <= x3 && x3 <= guideEnd) {
                                        if (checkGuildeList(guideList, x3 - guideStart))
                                            px3 = guideList.get(x3 - guideStart);
                                    } else {
                                        px3 = x3;
                                    }
                                    if (guideStart <= y3 && y3 <= guideEnd) {
                                        if (checkGuildeList(guideList, y3 - guideStart))
                                            py3 = guideList.get(y3 - guideStart);
                                    } else {
                                        py3 = y3;
                                    }

                                    Expression ex1 = new LiteralValueExpression(px1);
                                    Expression ey1 = new LiteralValueExpression(py1);
                                    Expression ex2 = new LiteralValueExpression(px2);
                                    Expression ey2 = new LiteralValueExpression(py2);
                                    Expression ex3 = new LiteralValueExpression(px3);
                                    Expression ey3 = new LiteralValueExpression(py3);

                                    builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
                                }
                            } else {
                                i++;
                                int pathInfo = LittleEndian.getUShort(pnext);
                                int cubicBezNum = pathInfo & 0x1FFF;
                                for (int n = 0; n != cubicBezNum; n++) {
                                    pointIndex++;
                                    byte[] p1 = Freeform.getElement(pointIndex - 1, verticesInfo);
                                    pointIndex++;
                                    byte[] p2 = Freeform.getElement(pointIndex - 1, verticesInfo);
                                    pointIndex++;
                                    byte[] p3 = Freeform.getElement(pointIndex - 1, verticesInfo);

                                    int x1, y1, x2, y2, x3, y3;
                                    x1 = y1 = x2 = y2 = x3 = y3 = 0;
                                    if (8 == elemSizeInVerticesInfo) {
                                        x1 = LittleEndian.getInt(p1, 0);
                                        y1 = LittleEndian.getInt(p1, 4);

                                        x2 = LittleEndian.getInt(p2, 0);
                                        y2 = LittleEndian.getInt(p2, 4);

                                        x3 = LittleEndian.getInt(p3, 0);
                                        y3 = LittleEndian.getInt(p3, 4);

                                    } else if (4 == elemSizeInVerticesInfo) {
                                        x1 = LittleEndian.getShort(p1, 0);
                                        y1 = LittleEndian.getShort(p1, 2);

                                        x2 = LittleEndian.getShort(p2, 0);
                                        y2 = LittleEndian.getShort(p2, 2);

                                        x3 = LittleEndian.getShort(p3, 0);
                                        y3 = LittleEndian.getShort(p3, 2);
                                    }

                                    double px1 = 0;
                                    double py1 = 0;
                                    double px2 = 0;
                                    double py2 = 0;
                                    double px3 = 0;
                                    double py3 = 0;

                                    if (guideStart <= x1 && x1 <= guideEnd) {
                                        if (checkGuildeList(guideList, x1 - guideStart))
                                            px1 = guideList.get(x1 - guideStart);
                                    } else {
                                        px1 = x1;
                                    }
                                    if (guideStart <= y1 && y1 <= guideEnd) {
                                        if (checkGuildeList(guideList, y1 - guideStart))
                                            py1 = guideList.get(y1 - guideStart);
                                    } else {
                                        py1 = y1;
                                    }
                                    if (guideStart <= x2 && x2 <= guideEnd) {
                                        if (checkGuildeList(guideList, x2 - guideStart))
                                            px2 = guideList.get(x2 - guideStart);
                                    } else {
                                        px2 = x2;
                                    }
                                    if (guideStart <= y2 && y2 <= guideEnd) {
                                        if (checkGuildeList(guideList, y2 - guideStart))
                                            py2 = guideList.get(y2 - guideStart);
                                    } else {
                                        py2 = y2;
                                    }
                                    if (guideStart <= x3 && x3 <= guideEnd) {
                                        if (checkGuildeList(guideList, x3 - guideStart))
                                            px3 = guideList.get(x3 - guideStart);
                                    } else {
                                        px3 = x3;
                                    }
                                    if (guideStart <= y3 && y3 <= guideEnd) {
                                        if (checkGuildeList(guideList, y3 - guideStart))
                                            py3 = guideList.get(y3 - guideStart);
                                    } else {
                                        py3 = y3;
                                    }

                                    Expression ex1 = new LiteralValueExpression(px1);
                                    Expression ey1 = new LiteralValueExpression(py1);
                                    Expression ex2 = new LiteralValueExpression(px2);
                                    Expression ey2 = new LiteralValueExpression(py2);
                                    Expression ex3 = new LiteralValueExpression(px3);
                                    Expression ey3 = new LiteralValueExpression(py3);

                                    builder.addCubicBez(ex1, ey1, ex2, ey2, ex3, ey3);
                                }
                            }
                            // restart is cleared after the counted run, so its curves stay in the
                            // current path.
                            restart = false;
                        }

                        // Trailing-flags step as in the main walk: once the last vertex is used,
                        // the remaining codes after i can only close the path or switch fill and
                        // stroke off.
                        if (i < numSegments && pointIndex == numPoints) {

                            i++;

                            // END among these codes only sets restart, which no later pass acts on
                            // because the loop condition now fails.
                            for (int n = i; n < numSegments; n++) {
                                elem = Freeform.getElement(n, segmentsInfo);

                                if (Arrays.equals(elem, Freeform.SEGMENTINFO_NOFILL)) {

                                    builder.setFill(CommonPath.Fill.None);
                                    restart = false;
                                } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_NOSTROKE)) {

                                    builder.setStroke(false);
                                    restart = false;
                                } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_CLOSE)) {

                                    builder.addCloseCommand();
                                    restart = false;
                                } else if (Arrays.equals(elem, Freeform.SEGMENTINFO_END)) {


                                    restart = true;
                                }
                            }
                        }
                    }

                    // The walk is done, and the build carries every path added.
                    geometry = builder.build();
                } else {
                    // Empty segment table: the result has the coordinate size only.
                    geometry = builder.build();
                }
            } else {
                geometry = builder.build();
            }
        } else
            geometry = null;

        // Null only when opt was null; every other path returns a built geometry.
        return geometry;
    }


}
