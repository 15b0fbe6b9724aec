/*
 * Builds an arc shape from a start angle adj1 and an end angle adj2, both in 1/65536-degree units,
 * as two paths over the same ellipse: an unfilled, stroked arc, and a filled, unstroked wedge that
 * follows the arc and then runs to the centre. update() places both angle points on a unit circle,
 * picks a box around them and the centre, scales it by a radius of 21600, and stores the box size
 * and arc points in public fields that getPaths reads. Every constructor ends with update(), so
 * the fields are ready once construction returns.
 */
package com.lanrobex.office.word.geometry.compat;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.GeometryCompat;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArcCompat extends GeometryCompat {
    public static final double ADJ1 = -5898240;
    public static final double ADJ2 = 0;
    public static final double ADJ3 = 0;
    public static final double ADJ4 = 0x5460;
    public static final double ADJ5 = 0x5460;

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";
    public static final String NAME_ADJ4 = "adj4";
    public static final String NAME_ADJ5 = "adj5";

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;
    private double adj4 = ADJ4;
    private double adj5 = ADJ5;
    /**
     * Results of update(): the coordinate space size, the two identical arcto argument sets for
     * the outline and the wedge, and the centre point the wedge's line goes to.
     */
    public double coordsizeW, coordsizeH, wr1_x1, wr1_x2, wr1_x3, wr1_x4,
            wr1_x5, wr1_x6, wr1_x7, wr1_x8, wr2_x1, wr2_x2, wr2_x3, wr2_x4, wr2_x5, wr2_x6, wr2_x7, wr2_x8, l_x1, l_x2;

    public ArcCompat(double adj1, double adj2, double adj3, double adj4,
            double adj5) {
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
        this.adj5 = adj5;
        update();
    }

    public ArcCompat() {
        update();
    }

    /**
     * Missing keys keep their defaults; update() runs only after all five keys have been read, so
     * the box reflects the final values.
     */
    public ArcCompat(Map<String, Double> adjs) {
        Double adj = adjs.get(NAME_ADJ1);
        if (adj != null) {
            adj1 = adj;
        }
        adj = adjs.get(NAME_ADJ2);
        if (adj != null) {
            adj2 = adj;
        }
        adj = adjs.get(NAME_ADJ3);
        if (adj != null) {
            adj3 = adj;
        }
        adj = adjs.get(NAME_ADJ4);
        if (adj != null) {
            adj4 = adj;
        }
        adj = adjs.get(NAME_ADJ5);
        if (adj != null) {
            adj5 = adj;
        }
        update();
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        {
            CommonPath path = new CommonPath();
            path.setWidth(coordsizeW);
            path.setHeight(coordsizeH);
            path.setExtrusionOk(false);
            path.setFill(CommonPath.Fill.None);
            // The outline is open: it starts at the start-angle point and ends at the end-angle
            // point, with no close.
            path.addCommand(new MoveToCommand(wr1_x5, wr1_x6));
            path.addCommand(arcto(wr1_x1, wr1_x2, wr1_x3, wr1_x4, wr1_x5,
                    wr1_x6, wr1_x7, wr1_x8, true));
            paths.add(path);
        }
        {
            CommonPath path = new CommonPath();
            path.setWidth(coordsizeW);
            path.setHeight(coordsizeH);
            path.setExtrusionOk(false);
            path.setStroke(false);
            path.addCommand(new MoveToCommand(wr2_x5, wr2_x6));
            path.addCommand(arcto(wr2_x1, wr2_x2, wr2_x3, wr2_x4, wr2_x5,
                    wr2_x6, wr2_x7, wr2_x8, true));
            // After the arc the line goes to the centre (wdPlusMinX, htPlusMinY) and the close
            // returns to the start point, giving a pie wedge.
            path.addCommand(new LineToCommand(l_x1, l_x2));
            path.addCommand(new CloseCommand());
            paths.add(path);
        }
        return paths;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Text box is the whole shape from w and h, truncated to int.
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    protected void update() {
        // Dividing by 65536 gives degrees; the defaults -5898240 and 0 give -90 and 0.
        final double stAng = adj1 / 65536;
        double swAng = adj2 / 65536;
        // Worked case: adj1 = adj2 = 0 makes the end 360, whose point is (1, about -2.4e-16); that
        // tiny negative y lands in the 4-3-2-1 branch and gives the full box from -1 to 1 on both
        // axes.
        if (stAng == swAng) {
            // 特别处理一下，否则实际圆弧角度是 0
            swAng = 360.0;
        }

        final double stAngRad = Math.toRadians(stAng);
        final double swAngRad = Math.toRadians(swAng);
        // The start point is (sx1, sy1) and the end point (sx2, sy2) on the unit circle; cos of
        // -90 degrees comes out as about 6.1e-17 rather than 0, so the default start takes the sx1
        // >= 0 side.
        final double sx1 = Math.cos(stAngRad);
        final double sy1 = Math.sin(stAngRad);
        final double sx2 = Math.cos(swAngRad);
        final double sy2 = Math.sin(swAngRad);

        final double minx, maxx, miny, maxy;
        // The branches sort the two points by the signs of their coordinates and by comparing
        // their y values, then set a unit-circle box [minx, maxx] by [miny, maxy]; in every branch
        // both ranges include 0, so the centre lies inside the box.
        if (sx1 >= 0) {
            if (sy1 >= 0) {
                if (sx2 >= 0) {
                    if (sy2 >= sy1) {
                        // 4
                        minx = 0;
                        miny = 0;
                        maxx = sx1;
                        maxy = sy2;
                    } else {
                        // 4-3-2-1
                        minx = -1;
                        miny = -1;
                        if (sy2 >= 0) {
                            maxx = 1;
                        } else {
                            maxx = Math.max(sx1, sx2);
                        }
                        maxy = 1;
                    }
                } else {
                    // 4-3
                    if (sy2 >= 0) {
                        minx = sx2;
                        miny = 0;
                    } else {
                        minx = -1;
                        miny = sy2;
                    }
                    maxx = sx1;
                    maxy = 1;
                }
            } else {
                if (sx2 >= 0) {
                    // Default trace: start (6.1e-17, -1) and end (1, 0) reach this case, giving x
                    // from 0 to 1 and y from -1 to 0.
                    if (sy2 >= sy1) {
                        // 1
                        minx = 0;
                        miny = sy1;
                        if (sy2 >= 0) {
                            maxx = 1;
                            maxy = sy2;
                        } else {
                            maxx = sx2;
                            maxy = 0;
                        }
                    } else {
                        // 5-4-3-2-1-8
                        minx = -1;
                        miny = -1;
                        maxx = 1;
                        maxy = 1;
                    }
                } else {
                    // 2
                    if (sy2 >= 0) {
                        minx = sx2;
                    } else {
                        minx = -1;
                    }
                    miny = Math.min(sy1, sy2);
                    maxx = 1;
                    maxy = 1;
                }
            }
        } else {
            if (sy1 >= 0) {
                if (sx2 >= 0) {
                    // 3-2-1
                    minx = -1;
                    miny = -1;
                    if (sy2 >= 0) {
                        maxx = 1;
                    } else {
                        maxx = sx2;
                    }
                    maxy = Math.max(sy1, sy2);
                } else {
                    if (sy2 <= sy1) {
                        // 3-2
                        if (sy2 >= 0) {
                            minx = sx2;
                            miny = 0;
                        } else {
                            minx = -1;
                            miny = sy2;
                        }
                        maxx = 0;
                        maxy = sy1;
                    } else {
                        // 5-4-3-2-1-8
                        minx = -1;
                        miny = -1;
                        maxx = 1;
                        maxy = 1;
                    }
                }
            } else {
                if (sx2 >= 0) {
                    // 8
                    minx = sx1;
                    miny = -1;
                    if (sy2 >= 0) {
                        maxx = 1;
                        maxy = sy2;
                    } else {
                        maxx = sx2;
                        maxy = 0;
                    }
                } else {
                    if (sy2 >= sy1) {
                        // 7-6-5
                        if (sy2 >= 0) {
                            minx = Math.min(sx1, sx2);
                        } else {
                            minx = -1;
                        }
                        miny = -1;
                        maxx = 1;
                        maxy = 1;
                    } else {
                        // 7-6
                        minx = sx1;
                        miny = sy2;
                        maxx = 0;
                        maxy = 0;
                    }
                }
            }
        }

        final double wd2, hd2, wd, ht;
        final double wdPlusMinX, htPlusMinY;

        // Box size scaled by the radius 21600; for the defaults both are 21600.
        wd2 = (maxx - minx) * 21600;
        hd2 = (maxy - miny) * 21600;

        // The centre's position inside the box, measured from its top-left corner; the defaults
        // give (0, 21600).
        wdPlusMinX = -minx * 21600;
        htPlusMinY = -miny * 21600;

        // Top-left of the full circle's bounding square, one radius left of and above the centre;
        // the defaults give (-21600, 0).
        wd = wdPlusMinX - 21600;
        ht = htPlusMinY - 21600;

        // The square's bottom-right corner, one radius right of and below the centre; the defaults
        // give (21600, 43200).
        final double wdR = wdPlusMinX + 21600;
        final double htB = htPlusMinY + 21600;
        // Angle points scaled by the radius and shifted by the centre; the defaults start at about
        // (0, 0) and end at (21600, 21600).
        final double stAngXR = wdPlusMinX + 21600 * sx1;
        final double stAngYR = htPlusMinY + 21600 * sy1;
        final double swAngXR = wdPlusMinX + 21600 * sx2;
        final double swAngYR = htPlusMinY + 21600 * sy2;

        coordsizeW = wd2;
        coordsizeH = hd2;
        wr1_x1 = wd;
        wr1_x2 = ht;
        wr1_x3 = wdR;
        wr1_x4 = htB;
        wr1_x5 = stAngXR;
        wr1_x6 = stAngYR;
        wr1_x7 = swAngXR;
        wr1_x8 = swAngYR;

        wr2_x1 = wd;
        wr2_x2 = ht;
        wr2_x3 = wdR;
        wr2_x4 = htB;
        wr2_x5 = stAngXR;
        wr2_x6 = stAngYR;
        wr2_x7 = swAngXR;
        wr2_x8 = swAngYR;

        // The wedge's line target is the centre, so for the defaults the wedge closes through (0,
        // 21600).
        l_x1 = wdPlusMinX;
        l_x2 = htPlusMinY;
    }
}
