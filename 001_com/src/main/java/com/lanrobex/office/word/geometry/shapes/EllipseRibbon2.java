/*
 * Draws the EllipseRibbon shape mirrored vertically, from the same three adjust values read as
 * fractions of 100000. update() clamps the raw values, computes each y as the unmirrored shape
 * would, and stores h minus it; x values are unchanged. The getters only read these fields, so
 * they reflect the last update() call and return zeros before it. getPaths returns an unstroked
 * fill, a DarkenLess fill over the fold area, and a stroke path that traces the same outline in
 * reverse order before adding four fold lines.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.QuadBezToCommand;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EllipseRibbon2 extends Geometry {

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";

    public static final double ADJ1 = 25000.0;
    public static final double ADJ2 = 50000.0;
    public static final double ADJ3 = 12500.0;

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;

    /**
     * Values are stored unchecked; update() clamps copies, and the adjust handles refer to these
     * raw fields.
     */
    public EllipseRibbon2(double adj1, double adj2, double adj3) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    public EllipseRibbon2() {
    }

    /**
     * Absent or null entries keep the defaults; a null map throws NullPointerException at the
     * first get.
     */
    public EllipseRibbon2(Map<String, Double> adjs) {
        this();
        Double adj1Value = adjs.get(NAME_ADJ1);
        if (adj1Value != null) {
            adj1 = adj1Value;
        }
        Double adj2Value = adjs.get(NAME_ADJ2);
        if (adj2Value != null) {
            adj2 = adj2Value;
        }
        Double adj3Value = adjs.get(NAME_ADJ3);
        if (adj3Value != null) {
            adj3 = adj3Value;
        }
    }

    // Calculated adjustments.
    private double clampedAdj1;
    private double minAdj3;

    // Calculated points, in pixel.
    private double leftEdgeX;
    private double innerLeftX;
    private double innerRightX;
    private double rightEdgeX;
    private double rightConnectorX;
    private double topCurveY;
    private double ribbonMidY;
    private double bottomCurveY;
    private double lowerBandY;
    private double lowerEdgeY;
    private double ribbonBottomY;
    private double innerBottomY;

    // Calculated control points, in pixel.
    private double ctrlX1, ctrlY1, ctrlX2, ctrlY3;
    private double ctrlX4, ctrlY4, ctrlX5, ctrlY6, ctrlY7;
    /**
     * ribbonDepth is the arch depth h * adj3 / 100000; yOffset ends as the thickness h * adj1 /
     * 100000.
     */
    private double ribbonDepth;
    private double yOffset;

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();

        XYAdjustHandle adjustHandle0 = new XYAdjustHandle(w / 2, ribbonBottomY);
        adjustHandle0.setRefY(adj1);
        adjustHandle0.setMinY(0);
        adjustHandle0.setMaxY(100000);
        adjustHandles.add(adjustHandle0);

        XYAdjustHandle adjustHandle1 = new XYAdjustHandle(leftEdgeX, 0);
        adjustHandle1.setRefX(adj2);
        adjustHandle1.setMinX(25000);
        adjustHandle1.setMaxX(100000);

        adjustHandles.add(adjustHandle1);

        // Its limits match the range update() clamps adj3 into, so they follow adj1: adj1 = 80000
        // allows 70000 to 80000.
        XYAdjustHandle adjustHandle2 = new XYAdjustHandle(0, ribbonDepth);
        adjustHandle2.setRefY(adj3);
        adjustHandle2.setMinY(minAdj3);
        adjustHandle2.setMaxY(clampedAdj1);
        adjustHandles.add(adjustHandle2);
        return adjustHandles;
    }

    /**
     * The 270-degree site is at y = 0, where the lower curve's midpoint lands, and the 90-degree
     * site is at ribbonBottomY, the band curve's midpoint; the side sites are the notch tips.
     * Angles are degrees times 60000.
     */
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
        connectionSites.add(new ConnectionSite(270 * 60000, w / 2, 0));
        connectionSites.add(new ConnectionSite(180 * 60000, w / 8, ribbonMidY));
        connectionSites.add(new ConnectionSite(90 * 60000, w / 2, ribbonBottomY));
        connectionSites.add(new ConnectionSite(0, rightConnectorX, ribbonMidY));
        return connectionSites;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Built from the band's x edges and from lowerEdgeY and ribbonBottomY, the mirrored top
        // and bottom of the upward text box; the int casts drop fractions, so 12.5 becomes 12.
        return new Rectangle((int) leftEdgeX, (int) lowerEdgeY, (int) rightEdgeX, (int) ribbonBottomY);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();

        // fill1
        {
            CommonPath shape = new CommonPath();
            shape.setExtrusionOk(false);
            shape.setStroke(false);
            shape.addCommand(new MoveToCommand(0, h));
            shape.addCommand(new QuadBezToCommand(ctrlX1, ctrlY1, innerLeftX, topCurveY));
            shape.addCommand(new LineToCommand(leftEdgeX, bottomCurveY));
            shape.addCommand(new QuadBezToCommand(w / 2, ctrlY3, rightEdgeX, bottomCurveY));
            shape.addCommand(new LineToCommand(innerRightX, topCurveY));
            shape.addCommand(new QuadBezToCommand(ctrlX2, ctrlY1, w, h));
            shape.addCommand(new LineToCommand(rightConnectorX, ribbonMidY));
            shape.addCommand(new LineToCommand(w, yOffset));
            shape.addCommand(new QuadBezToCommand(ctrlX5, ctrlY4, rightEdgeX, lowerBandY));
            shape.addCommand(new LineToCommand(rightEdgeX, lowerEdgeY));
            shape.addCommand(new QuadBezToCommand(w / 2, ctrlY6, leftEdgeX, lowerEdgeY));
            shape.addCommand(new LineToCommand(leftEdgeX, lowerBandY));
            shape.addCommand(new QuadBezToCommand(ctrlX4, ctrlY4, 0, yOffset));
            shape.addCommand(new LineToCommand(w / 8, ribbonMidY));
            shape.addCommand(new CloseCommand());
            paths.add(shape);
        }

        // fill2
        {
            CommonPath shape = new CommonPath();
            shape.setExtrusionOk(false);
            shape.setFill(CommonPath.Fill.DarkenLess);
            shape.setStroke(false);
            shape.addCommand(new MoveToCommand(innerLeftX, innerBottomY));
            shape.addCommand(new LineToCommand(innerLeftX, topCurveY));
            shape.addCommand(new LineToCommand(leftEdgeX, bottomCurveY));
            shape.addCommand(new QuadBezToCommand(w / 2, ctrlY3, rightEdgeX, bottomCurveY));
            shape.addCommand(new LineToCommand(innerRightX, topCurveY));
            shape.addCommand(new LineToCommand(innerRightX, innerBottomY));
            shape.addCommand(new QuadBezToCommand(w / 2, ctrlY7, innerLeftX, innerBottomY));
            shape.addCommand(new CloseCommand());
            paths.add(shape);
        }

        // stroke
        {
            CommonPath shape = new CommonPath();
            shape.setExtrusionOk(false);
            shape.setFill(CommonPath.Fill.None);
            // Traces the same outline as fill1 the other way, through the left notch first and
            // back along the band to (0, h); then it adds four separate fold lines.
            shape.addCommand(new MoveToCommand(0, h));
            shape.addCommand(new LineToCommand(w / 8, ribbonMidY));
            shape.addCommand(new LineToCommand(0, yOffset));
            shape.addCommand(new QuadBezToCommand(ctrlX4, ctrlY4, leftEdgeX, lowerBandY));
            shape.addCommand(new LineToCommand(leftEdgeX, lowerEdgeY));
            shape.addCommand(new QuadBezToCommand(w / 2, ctrlY6, rightEdgeX, lowerEdgeY));
            shape.addCommand(new LineToCommand(rightEdgeX, lowerBandY));
            shape.addCommand(new QuadBezToCommand(ctrlX5, ctrlY4, w, yOffset));
            shape.addCommand(new LineToCommand(rightConnectorX, ribbonMidY));
            shape.addCommand(new LineToCommand(w, h));
            shape.addCommand(new QuadBezToCommand(ctrlX2, ctrlY1, innerRightX, topCurveY));
            shape.addCommand(new LineToCommand(rightEdgeX, bottomCurveY));
            shape.addCommand(new QuadBezToCommand(w / 2, ctrlY3, leftEdgeX, bottomCurveY));
            shape.addCommand(new LineToCommand(innerLeftX, topCurveY));
            shape.addCommand(new QuadBezToCommand(ctrlX1, ctrlY1, 0, h));
            shape.addCommand(new CloseCommand());
            shape.addCommand(new MoveToCommand(leftEdgeX, bottomCurveY));
            shape.addCommand(new LineToCommand(leftEdgeX, lowerBandY));
            shape.addCommand(new MoveToCommand(rightEdgeX, lowerBandY));
            shape.addCommand(new LineToCommand(rightEdgeX, bottomCurveY));
            shape.addCommand(new MoveToCommand(innerLeftX, innerBottomY));
            shape.addCommand(new LineToCommand(innerLeftX, topCurveY));
            shape.addCommand(new MoveToCommand(innerRightX, topCurveY));
            shape.addCommand(new LineToCommand(innerRightX, innerBottomY));
            paths.add(shape);
        }
        return paths;
    }

    @Override
    public void update() {
        // Clamping matches the upward shape: adj1 to 0..100000, adj2 to 25000..75000 and adj3 to
        // minAdj3..clampedAdj1. minAdj3 never exceeds clampedAdj1, so that range is never empty;
        // adj1 = 25000 gives -12500, which is raised to 0.
        clampedAdj1 = adj1 < 0 ? 0 : adj1 > 100000 ? 100000 : adj1;
        double clampedAdj2 = adj2 < 25000 ? 25000 : adj2 > 75000 ? 75000 : adj2;
        // adj3 min = a1 - (100000 - a1) / 2, but not below 0.
        minAdj3 = clampedAdj1 - (100000 - clampedAdj1) / 2;
        minAdj3 = Math.max(0, minAdj3);
        double clampedAdj3 = adj3 < minAdj3 ? minAdj3 : adj3 > clampedAdj1 ? clampedAdj1 : adj3;

        // dx2 = w * adj2/200000
        double dx2 = w * clampedAdj2 / 200000;
        double cx = w / 2;
        // Example with w = 800, h = 400 and default adjusts: leftEdgeX 200, innerLeftX 300,
        // innerRightX 500, rightEdgeX 600.
        leftEdgeX = cx - dx2;
        innerLeftX = leftEdgeX + w / 8;
        innerRightX = w - innerLeftX;
        rightEdgeX = w - leftEdgeX;
        rightConnectorX = w - w / 8;

        // dy1 = h * adj3/100000
        ribbonDepth = h * clampedAdj3 / 100000;
        // a = 4 * dy1 / w
        double a = 4 * ribbonDepth / w;
        // a = 4 * ribbonDepth / w is 0.25 with ribbonDepth = 50; wR is 1 and changes no value.
        double wR = 1;

        // The shape is the upward ribbon mirrored vertically: each y is h minus the upward value.
        yOffset = (innerLeftX * innerLeftX) / w;
        // y1 is the unmirrored arch height at innerLeftX and must read the temporary yOffset
        // before the thickness replaces it: 0.25 * (300 - 112.5) = 46.875, so topCurveY = 353.125.
        double y1 = a * (innerLeftX - yOffset) / wR;
        topCurveY = h - y1;

        ctrlX1 = innerLeftX * wR / 2;
        // As in the upward shape, the control point lies on the end tangent at half of innerLeftX:
        // 37.5, mirrored to 362.5.
        double y12 = ctrlX1 * a / wR;
        ctrlY1 = h - y12;

        ctrlX2 = w - ctrlX1;

        // from here on yOffset is the ribbon thickness h * adj1/100000
        yOffset = h * clampedAdj1 / 100000;

        // y4 is the arch at leftEdgeX (37.5); with dy3 = 100 - 50 the band edge y2 is 87.5,
        // mirrored to bottomCurveY = 312.5.
        double y4 = a * (leftEdgeX - (leftEdgeX * leftEdgeX) / w) / wR;
        double dy3 = yOffset - ribbonDepth;
        double y2 = y4 + dy3;
        bottomCurveY = h - y2;
        // The three steps sum to 2*(dy3 + ribbonDepth) - y2 = 112.5, mirrored to 287.5, so the
        // band curve's midpoint (312.5 + 2*287.5 + 312.5)/4 lands on 300 = ribbonBottomY.
        double ctrlY3z = dy3 + ribbonDepth - y2;
        double ctrlY3y = ctrlY3z + ribbonDepth;
        double ctrlY3x = ctrlY3y + dy3;
        ctrlY3 = h - ctrlY3x;

        // ribbonBottomY keeps the unmirrored h - yOffset: it feeds the unmirrored sums below and
        // is also the y of the adj1 handle and of the 90-degree site.
        ribbonBottomY = h - yOffset;
        double y5 = ribbonBottomY + y4;
        double y14 = 14 * ribbonDepth / 16;
        // The notch tips come from (300 + 43.75)/2 = 171.875, mirrored to ribbonMidY = 228.125.
        double y13 = (ribbonBottomY + y14) / 2;
        ribbonMidY = h - y13;

        // Lower edge values: lowerBandY = 400 - 337.5 = 62.5, and below, lowerEdgeY = 400 - 387.5
        // = 12.5.
        lowerBandY = h - y5;

        double y6 = ribbonBottomY + y2;
        lowerEdgeY = h - y6;

        ctrlX4 = leftEdgeX * wR / 2;
        double cntrlY4y = ctrlX4 * a / wR + ribbonBottomY;
        ctrlY4 = h - cntrlY4y;

        ctrlX5 = w - ctrlX4;

        double cntrlY6y = ribbonBottomY + ctrlY3x;
        // ctrlY6 comes out as -12.5, outside the box, which still puts the lower curve's midpoint
        // at (12.5 + (-12.5))/2 = 0.
        ctrlY6 = h - cntrlY6y;

        double y7 = y1 + dy3;
        innerBottomY = h - y7;

        // innerBottomY = 400 - 96.875 = 303.125, and ctrlY7 mirrors 200 - 96.875 to give 296.875,
        // so the inner curve passes h - yOffset = 300 at w/2.
        ctrlY7 = h - (yOffset + yOffset - y7);
    }

}
