/*
 * Builds a closed outline whose two long edges follow parabolic arcs, with an inward notch at each
 * side. Three adjustment values are clamped in update() and turned into cached coordinates.
 * getPaths, getAdjustHandles, getConnectionSites and getTextRectangle only read those fields, so
 * update() must run after w, h or an adjustment changes and before any getter; until the first
 * update() every derived field is 0. getPaths returns three paths in this order: an unstroked fill
 * of the outline, a DarkenLess fill of the inner band, and an unfilled copy of the outline with
 * four extra separate segments.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.QuadBezToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EllipseRibbon extends Geometry {

    public static final String NAME_ADJ1 = "adj1";
    public static final double ADJ1 = 25000;
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ2 = 50000;
    public static final String NAME_ADJ3 = "adj3";
    public static final double ADJ3 = 12500;
    /**
     * Raw adjustments are not range-checked when set; update() clamps working copies, so
     * out-of-range input is kept here and only pinned in the derived geometry.
     */
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;

    /**
     * The x/y pairs here are the first coordinate pair handed to each QuadBezToCommand; pinnedAdj1
     * is adj1 clamped to 0..100000.
     */
    private double pinnedAdj1, x1, x2, x4, x5, y1, y3, y4, y6, y7, bottomInsetY;

    private double leftX, rightX, topY, lowerY, tipRightX, arcTopY, midY, innerArcY, sideY, bottomArcY, innerLeftX, innerRightX, innerBottomY;
    /**
     * minAdj3 is stored because getAdjustHandles uses it as the third handle's lower bound.
     */
    private double minAdj3;

    public EllipseRibbon() {
        super();
    }

    public EllipseRibbon(double adj1, double adj2, double adj3) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    /**
     * Keys absent from the map keep their defaults; a null map throws NullPointerException at the
     * first get.
     */
    public EllipseRibbon(Map<String, Double> map) {
        this();
        Double adj1 = map.get(NAME_ADJ1);
        if (adj1 != null) {
            this.adj1 = adj1;
        }
        Double adj2 = map.get(NAME_ADJ2);
        if (adj2 != null) {
            this.adj2 = adj2;
        }
        Double adj3 = map.get(NAME_ADJ3);
        if (adj3 != null) {
            this.adj3 = adj3;
        }
    }


    /**
     * The handles report the raw adj values, but their positions and the third handle's range
     * minAdj3..pinnedAdj1 come from the last update(), e.g. 0..25000 with the defaults.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjustHandles = new ArrayList<>();

        XYAdjustHandle x = new XYAdjustHandle(w / 2 + 0, topY);
        x.setRefY(adj1);
        x.setMinY(0);
        x.setMaxY(100000);
        adjustHandles.add(x);

        // The x range 25000..75000 matches the clamp update() applies to adj2.
        XYAdjustHandle arc = new XYAdjustHandle(leftX + 0, h);
        arc.setRefX(adj2);
        arc.setMinX(ADJ2 / 2);
        arc.setMaxX(ADJ2 / 2 + 50000);
        adjustHandles.add(arc);

        XYAdjustHandle height = new XYAdjustHandle(0 + 0, bottomInsetY);
        height.setRefY(adj3);
        height.setMinY(minAdj3);
        height.setMaxY(pinnedAdj1);
        adjustHandles.add(height);

        return adjustHandles;
    }

    /**
     * With w=800, h=400 and the defaults, the sites are (400,100), (100,171.875), (400,400) and
     * (700,171.875).
     */
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> connectionSites = new ArrayList<>();
        connectionSites.add(new ConnectionSite(16200000, w / 2, topY));
        connectionSites.add(new ConnectionSite(10800000, w / 8, midY));
        connectionSites.add(new ConnectionSite(5400000, w / 2, h));
        connectionSites.add(new ConnectionSite(0, tipRightX, midY));
        return connectionSites;
    }

    @Override
    public Rectangle getTextRectangle() {
        // With w=800, h=400 and the defaults, the values are 200, 100, 600 and 387, since the cast
        // truncates 387.5.
        return new Rectangle((int) leftX, (int) topY, (int) rightX, (int) bottomArcY);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> pathList = new ArrayList<>();
        CommonPath path = new CommonPath();
        path.setExtrusionOk(false);
        path.setStroke(false);
        path.addCommand(new MoveToCommand(0, 0));
        path.addCommand(new QuadBezToCommand(x1, y1, innerLeftX, arcTopY));
        path.addCommand(new LineToCommand(leftX, innerArcY));
        path.addCommand(new QuadBezToCommand(w / 2 + 0, y3, rightX, innerArcY));
        path.addCommand(new LineToCommand(innerRightX, arcTopY));
        path.addCommand(new QuadBezToCommand(x2, y1, w, 0));
        // The outline turns in to (tipRightX, midY) and back out to (w, lowerY) to cut the right
        // notch; the line to (w/8, midY) just before closing cuts the left one.
        path.addCommand(new LineToCommand(tipRightX, midY));
        path.addCommand(new LineToCommand(w, lowerY));
        path.addCommand(new QuadBezToCommand(x5, y4, rightX, sideY));
        path.addCommand(new LineToCommand(rightX, bottomArcY));
        path.addCommand(new QuadBezToCommand(w / 2 + 0, y6, leftX, bottomArcY));
        path.addCommand(new LineToCommand(leftX, sideY));
        path.addCommand(new QuadBezToCommand(x4, y4, 0, lowerY));
        path.addCommand(new LineToCommand(w / 8, midY));
        path.addCommand(new CloseCommand());
        pathList.add(path);

        // This path fills only the band between innerLeftX and innerRightX that lies between the
        // middle arc and the arc ending at innerBottomY, with no stroke.
        CommonPath path2 = new CommonPath();
        path2.setExtrusionOk(false);
        path2.setFill(CommonPath.Fill.DarkenLess);
        path2.setStroke(false);
        path2.addCommand(new MoveToCommand(innerLeftX, innerBottomY));
        path2.addCommand(new LineToCommand(innerLeftX, arcTopY));
        path2.addCommand(new LineToCommand(leftX, innerArcY));
        path2.addCommand(new QuadBezToCommand(w / 2 + 0, y3, rightX, innerArcY));
        path2.addCommand(new LineToCommand(innerRightX, arcTopY));
        path2.addCommand(new LineToCommand(innerRightX, innerBottomY));
        path2.addCommand(new QuadBezToCommand(w / 2 + 0, y7, innerLeftX, innerBottomY));
        path2.addCommand(new CloseCommand());
        pathList.add(path2);

        CommonPath path3 = new CommonPath();
        path3.setExtrusionOk(false);
        path3.setFill(CommonPath.Fill.None);
        path3.addCommand(new MoveToCommand(0, 0));
        path3.addCommand(new QuadBezToCommand(x1, y1, innerLeftX, arcTopY));
        path3.addCommand(new LineToCommand(leftX, innerArcY));
        path3.addCommand(new QuadBezToCommand(w / 2 + 0, y3, rightX, innerArcY));
        path3.addCommand(new LineToCommand(innerRightX, arcTopY));
        path3.addCommand(new QuadBezToCommand(x2, y1, w, 0));
        path3.addCommand(new LineToCommand(tipRightX, midY));
        path3.addCommand(new LineToCommand(w, lowerY));
        path3.addCommand(new QuadBezToCommand(x5, y4, rightX, sideY));
        path3.addCommand(new LineToCommand(rightX, bottomArcY));
        path3.addCommand(new QuadBezToCommand(w / 2 + 0, y6, leftX, bottomArcY));
        path3.addCommand(new LineToCommand(leftX, sideY));
        path3.addCommand(new QuadBezToCommand(x4, y4, 0, lowerY));
        path3.addCommand(new LineToCommand(w / 8, midY));
        path3.addCommand(new CloseCommand());
        // After CloseCommand, each MoveTo begins a separate open segment at leftX, rightX,
        // innerLeftX or innerRightX, so these lines are not part of the closed outline.
        path3.addCommand(new MoveToCommand(leftX, sideY));
        path3.addCommand(new LineToCommand(leftX, innerArcY));
        path3.addCommand(new MoveToCommand(rightX, innerArcY));
        path3.addCommand(new LineToCommand(rightX, sideY));
        path3.addCommand(new MoveToCommand(innerLeftX, arcTopY));
        path3.addCommand(new LineToCommand(innerLeftX, innerBottomY));
        path3.addCommand(new MoveToCommand(innerRightX, innerBottomY));
        path3.addCommand(new LineToCommand(innerRightX, arcTopY));
        pathList.add(path3);

        return pathList;
    }

    @Override
    public void update() {
        // adj1 is pinned to 0..100000; for example, 120000 becomes 100000.
        pinnedAdj1 = adj1 < 0 ? 0 : (adj1 > 100000 ? 100000 : adj1);
        double _adj2;
        if (adj2 < ADJ2 / 2) {
            _adj2 = ADJ2 / 2;
        } else if (adj2 > ADJ2 / 2 + 50000) {
            _adj2 = ADJ2 / 2 + 50000;
        } else {
            _adj2 = adj2;
        }
        // adj3's range depends on adj1. Its upper bound is pinnedAdj1, and its lower bound is
        // pinnedAdj1 minus half of 100000 - pinnedAdj1, floored at 0. With the defaults that range
        // is 0..25000; adj1=80000 gives 70000..80000, and adj1=100000 forces adj3 to 100000.
        double maxAdj3 = (100000 - pinnedAdj1) * 1;
        minAdj3 = Math.max(0, pinnedAdj1 - maxAdj3 / 2);
        double _adj3;
        if (adj3 < minAdj3) {
            _adj3 = minAdj3;
        } else if (adj3 > pinnedAdj1) {
            _adj3 = pinnedAdj1;
        } else {
            _adj3 = adj3;
        }
        // For w=800, h=400 and the defaults: leftX = 400 - 200 = 200, innerLeftX = 300,
        // innerRightX = 500, rightX = 600 and tipRightX = 700.
        leftX = w / 2 + 0 - (w * _adj2 / 200000);
        innerLeftX = leftX + (w / 8) - 0;
        innerRightX = w + 0 - innerLeftX;
        rightX = w + 0 - leftX;
        tipRightX = w + 0 - w / 8;
        // slope = 4*dy1/w makes slope*(x - x*x/w) a parabola that is 0 at x=0 and x=w and equals
        // dy1 at x=w/2; in the sample, dy1 = 50 and slope = 0.25.
        double dy1 = h * _adj3 / 100000;
        double slope = 4 * dy1 / w;
        // topY briefly holds innerLeftX²/w (112.5) only to evaluate the parabola at innerLeftX,
        // giving arcTopY = 0.25*(300-112.5) = 46.875. It must be used before topY is reassigned
        // below.
        topY = (innerLeftX * innerLeftX) / w;
        arcTopY = slope * (innerLeftX + 0 - topY) / 1;
        // The control point is placed at half the end x, on the tangent y = slope*x at x=0, so the
        // quadratic Bézier traces the parabola exactly: x1 = 150 and y1 = 37.5.
        x1 = innerLeftX * 1 / 2;
        y1 = slope * x1 / 1;
        x2 = w + 0 - x1;
        // topY now gets its real value, 400*25000/100000 = 100, and dy3 = 50 offsets the inner
        // arcs from the outer ones.
        topY = h * pinnedAdj1 / 100000;
        double dy3 = topY + 0 - dy1;
        // depth of the arc at leftX
        double arcSag = slope * (leftX + 0 - ((leftX * leftX) / w)) / 1;
        innerArcY = arcSag + dy3 - 0;
        // y3 is twice the apex height dy1+dy3 minus the end height: 200 - 87.5 = 112.5. This puts
        // the symmetric curve's midpoint, (87.5 + 225 + 87.5)/4, at 100.
        y3 = dy1 + dy3 - innerArcY + dy1 - 0 + dy3 - 0;
        // lowerY = 300. The lower edge reuses the same construction offset by lowerY: sideY 337.5,
        // bottomArcY 387.5, y4 325 and y6 412.5, so the bottom curve's midpoint is (387.5 + 825 +
        // 387.5)/4 = 400 = h. midY = (300 + 43.75)/2 = 171.875.
        lowerY = h + 0 - topY;
        midY = (lowerY + (14 * dy1 / 16)) / 2;
        sideY = lowerY + arcSag - 0;
        bottomArcY = innerArcY + lowerY - 0;
        x4 = leftX * 1 / 2;
        y4 = lowerY + slope * x4 / 1 - 0;
        x5 = w + 0 - x4;
        y6 = y3 + lowerY - 0;
        // innerBottomY = 96.875 and y7 = 200 - 96.875 = 103.125, so the band's closing curve peaks
        // at topY = 100 at x = w/2.
        innerBottomY = arcTopY + dy3 - 0;
        y7 = topY + topY - innerBottomY;
        // bottomInsetY = 350 in the sample and is read only by the third adjust handle.
        bottomInsetY = h + 0 - dy1;
    }
}
