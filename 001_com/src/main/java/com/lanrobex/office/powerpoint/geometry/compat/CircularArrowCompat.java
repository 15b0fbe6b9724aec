/*
 * Builds a circular-arrow outline in a fixed 21600-by-21600 path space centred on (10800, 10800),
 * driven by three adjustment values. update() turns those values into the angles, the radius and
 * the arrowhead points held in the pre-calc fields, and getPaths() and getTextRectangle() only
 * read those fields, so update() must have run first. The outline is a single closed path: an arc
 * of radius adj3, a line out to the 10800-radius circle, a reverse arc back, and then straight
 * segments forming the head.
 */
package com.lanrobex.office.powerpoint.geometry.compat;

import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.GeometryCompat;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CircularArrowCompat extends GeometryCompat {
    /**
     * Defaults come from the ADJ constants and hold until a constructor overrides them; nothing
     * here recomputes the pre-calc fields when these change.
     */
    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;

    public static final String NAME_ADJ1 = "adj1";
    public static final double ADJ1 = -11796480;
    public static final String NAME_ADJ2 = "adj2";
    public static final double ADJ2 = 0;
    public static final String NAME_ADJ3 = "adj3";
    public static final double ADJ3 = 5400;

    // pre-calc for generating paths
    private double innerX;
    /**
     * Written only by update() and read by getPaths(), so they are all zero until update() has
     * run.
     */
    private double innerY;
    private double outerX;
    private double outerY;
    private double tipX;
    private double tipY;
    private double midX;
    private double midY;
    private double edgeX;
    private double edgeY;
    private double startAngle;
    private double sweepAngle;
    private double negSweepAngle;
    private double arcRadius;
    private double secondStartAngle;

    public CircularArrowCompat() {
    }

    /**
     * Takes the values as given, with no range check.
     */
    public CircularArrowCompat(double adj1, double adj2, double adj3) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    /**
     * A key that is absent or maps to null keeps its default, and other keys are ignored; a null
     * map throws NullPointerException on the first get.
     */
    public CircularArrowCompat(Map<String, Double> adjustmentValues) {
        this();
        Double value = adjustmentValues.get(NAME_ADJ1);
        if (value != null) {
            this.adj1 = value;
        }
        value = adjustmentValues.get(NAME_ADJ2);
        if (value != null) {
            this.adj2 = value;
        }
        value = adjustmentValues.get(NAME_ADJ3);
        if (value != null) {
            this.adj3 = value;
        }
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        path.setWidth(21600);
        path.setHeight(21600);

        // Dividing the stored angle by -65536 gives the value passed on as the angle, and the
        // returned offsets are added to the centre 10800 to place the start point on the inner
        // arc.
        double[] xy = computeEllipseAngle(arcRadius, arcRadius, startAngle / -65536d );
        double x = 10800+xy[0];
        double y = 10800+xy[1];
        path.addCommand(new MoveToCommand(x, y));

        // Both angles are divided by -65536 and then scaled by 60000 for ArcToCommand, matching
        // the conversion used for the move-to point.
        path
                .addCommand(new ArcToCommand(arcRadius, arcRadius, startAngle
                        / -65536d * 60000, sweepAngle / -65536d * 60000));

        // The second arc is on the 10800-radius circle, so the line joins the end of the inner arc
        // to that circle at secondStartAngle.
        xy = computeEllipseAngle(10800, 10800, secondStartAngle / -65536d );
        x = 10800 + xy[0];
        y = 10800 + xy[1];
        path.addCommand(new LineToCommand(x, y));

        // negSweepAngle runs this arc the opposite way, so the outline comes back toward the
        // arrowhead.
        path
                .addCommand(new ArcToCommand(10800, 10800, secondStartAngle
                        / -65536d * 60000, negSweepAngle / -65536d * 60000 ));
        // These five points, all worked out in update() from the single angle adj2, close the
        // shape through the arrowhead, with tipX/tipY as the point between outer and inner.
        path.addCommand(new LineToCommand(midX, midY));
        path.addCommand(new LineToCommand(outerX, outerY));

        path.addCommand(new LineToCommand(tipX, tipY));

        path.addCommand(new LineToCommand(innerX, innerY));
        path.addCommand(new LineToCommand(edgeX, edgeY));

        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The box is fixed fractions of w and h; the int cast truncates, so each edge rounds
        // toward zero.
        return new Rectangle((int)(0.1464351851851852d * w),
                (int)(0.1464351851851852d * h),
                (int)(0.8535648148148148d * w),
                (int)(0.8535648148148148d * h));
    }

    @Override
    protected void update() {
        // Angles are negated here and again divided by -65536 in getPaths(), so the two sign flips
        // cancel.
        this.startAngle = 0 - this.adj2;
        this.secondStartAngle = 0 - adj1;
        this.sweepAngle = adj2 - adj1;
        // A sweep of zero or less gets 23592960 (360 × 65536) added. With the defaults, adj2 -
        // adj1 = 0 - (-11796480) = 11796480, so no wrap happens.
        if (this.sweepAngle <= 0) {
            this.sweepAngle += 23592960;
        }

        this.negSweepAngle = 0 - this.sweepAngle;

        this.arcRadius = this.adj3;
        // Each point uses the angle adj2 / 65535 in degrees. With defaults (adj2 = 0, adj3 =
        // 5400): inner (13500, 10800), outer (24300, 10800), mid (21600, 10800), edge (16200,
        // 10800).
        innerX = 10800 + (adj3 - 2700)
                * Math.cos(Math.toRadians(adj2 / 65535d));
        innerY = 10800 + (adj3 - 2700)
                * Math.sin(Math.toRadians(adj2 / 65535d));
        outerX = 10800 + 13500 * Math.cos(Math.toRadians(adj2 / 65535d));
        outerY = 10800 + 13500 * Math.sin(Math.toRadians(adj2 / 65535d));
        // The tip mixes cos and sin of the same angle; with the defaults it lands at (10800 +
        // 8100, 10800 + 8100 - 2700) = (18900, 16200).
        tipX = 10800
                + (adj3 * 1.0 / 2d + 5400)
                * Math.cos(Math.toRadians(adj2 / 65535d))
                - (adj3 * 1.0 / 2d + 5400)
                * Math.sin(Math.toRadians(adj2 / 65535d)) + (adj3 - 2700)
                * Math.sin(Math.toRadians(adj2 / 65535d));
        tipY = 10800
                + (adj3 * 1.0 / 2d + 5400)
                * Math.sin(Math.toRadians(adj2 / 65535d))
                + (adj3 * 1.0 / 2d + 5400)
                * Math.cos(Math.toRadians(adj2 / 65535d)) - (adj3 - 2700)
                * Math.cos(Math.toRadians(adj2 / 65535d));
        midX = 10800 + 10800 * Math.cos(Math.toRadians(adj2 / 65535d));
        midY = 10800 + 10800 * Math.sin(Math.toRadians(adj2 / 65535d));
        edgeX = 10800 + adj3 * Math.cos(Math.toRadians(adj2 / 65535d));
        edgeY = 10800 + adj3 * Math.sin(Math.toRadians(adj2 / 65535d));
    }
}
