/*
 * Static helpers that turn other path notations into arc and line commands with angles in 60000ths
 * of a degree, plus generateCustom, which sizes a Geometry and prints its paths as a compact
 * string of m, l, x, qb and c commands, each path ending in e. The arc converters derive radii and
 * start and sweep angles from a current point or a bounding box. generateCustom walks each path's
 * commands in order and tracks the current point, because arcs carry only radii and angles and
 * must be placed from where the last command ended.
 */
package com.lanrobex.office.word.geometry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class GeometryCompat extends Geometry {
    /**
     * Builds a quarter-ellipse arc from the last point to the new point, with radii equal to the x
     * and y distances. horizontal picks a start of 270° or 90°, otherwise 180° or 0°, and the
     * move's signs pick the start and the sweep direction. E.g. (0,0) to (10,5) with horizontal
     * gives wR 10, hR 5, stAng 16200000 (270°) and swAng 5400000 (+90°).
     */
    protected static ArcToCommand computeEllipicalQaudrant2ArcTo(boolean horizontal, double lastx, double lasty, double newx, double newy) {
        double wR;
        double hR;
        double stAng;
        double swAng;

        wR = Math.abs(newx - lastx);
        hR = Math.abs(newy - lasty);

        boolean incX = newx > lastx;
        boolean incY = newy > lasty;
        if (horizontal) {
            if (incY) {
                stAng = 270 * 60000;
                swAng = incX ? 90 * 60000 : -90 * 60000;
            } else {
                stAng = 90 * 60000;
                swAng = incX ? -90 * 60000 : 90 * 60000;
            }
        } else {
            if (incX) {
                stAng = 180 * 60000;
                swAng = incY ? -90 * 60000 : 90 * 60000;
            } else {
                stAng = 0;
                swAng = incY ? 90 * 60000 : -90 * 60000;
            }
        }

        return new ArcToCommand(wR, hR, stAng, swAng);
    }

    protected static LineToCommand computeRLineTo2LineTo(double lastx, double lasty, double x, double y) {
        // Converts a relative move to an absolute one: e.g. last point (3,4) with offset (2,-1)
        // gives a line to (5,3).
        x += lastx;
        y += lasty;
        return new LineToCommand(x, y);
    }

    protected static ArcToCommand computeArcTo2ArcTo(boolean clockwise, double left, double top, double right, double bottom, double startX,
            double startY, double endX, double endY) {
        double w = right - left;
        double h = bottom - top;

        // Radii are half the box size; abs lets the corners arrive in either order.
        double wR = Math.abs(w / 2);
        double hR = Math.abs(h / 2);

        double stAng;
        double endAng;
        double swAng;

        // Angles are measured from the centre of the box.
        stAng = Math.toDegrees(Math.atan2(startY - (top + bottom) / 2, startX - (left + right) / 2));
        endAng = Math.toDegrees(Math.atan2(endY - (top + bottom) / 2, endX - (left + right) / 2));

        // Moves atan2's negative results into [0°, 360°), so the sweep arithmetic below works on
        // one range.
        if (stAng < 0.0) {
            stAng += 360.0;
        }

        if (endAng < 0.0) {
            endAng += 360.0;
        }

        // E.g. box (0,0)-(100,100) with start (100,50) at 0° and end (50,100) at 90° gives stAng 0
        // and swAng 5400000 (90°). Equal angles give a zero sweep, not a full turn.
        if (clockwise) {
            if (endAng < stAng) {
                swAng = endAng - stAng + 360.0;
            } else {
                swAng = endAng - stAng;
            }
            // Like the other branch, this returns angles scaled by 60000.
            return new ArcToCommand(wR, hR, stAng * 60000.0, swAng * 60000.0);
        } else {
            // The arc is emitted from the end angle with a positive sweep back to the start; the
            // same points give stAng 5400000 (90°) and swAng 16200000 (270°).
            if (stAng >= endAng) {
                swAng = stAng - endAng;
            } else {
                swAng = stAng - endAng + 360.0;
            }
            return new ArcToCommand(wR, hR, endAng * 60000.0, swAng * 60000.0);
        }
    }

    /**
     * Finds the point on an ellipse with radii wR and hR that lies on the ray at angle degrees
     * from the centre; raa is the ellipse's parameter angle for that point. E.g. wR 2, hR 1, angle
     * 45 gives raa ≈ 63.4° and (dx, dy) ≈ (0.894, 0.894), which lies on the 45° line.
     */
    protected static double[] computeEllipseAngle(double wR, double hR, double angle) {

        double radian = Math.toRadians(angle);
        double raa = Math.atan2(Math.sin(radian) * wR, Math.cos(radian) * hR);

        double dx = wR * Math.cos(raa);
        double dy = hR * Math.sin(raa);

        return new double[] { dx, dy };
    }

    /**
     * Converts an arc given by its box and its start and end points into a RectArcToCommand
     * carrying the box's left, top, width and height, plus start and sweep in 60000ths of a
     * degree.
     */
    protected static RectArcToCommand arcto(double left, double top, double right, double bottom, double ptStartx, double ptStarty, double ptEndx,
            double ptEndy, boolean clockwise) {
        // 圆心
        double ptCenterX = (left + right) / 2;
        double ptCenterY = (top + bottom) / 2;

        // The angles below use -dy, so a point with smaller y than the centre gets 90°.
        double dx = ptStartx - ptCenterX;
        double dy = ptStarty - ptCenterY;
        double dx2 = ptEndx - ptCenterX;
        double dy2 = ptEndy - ptCenterY;
        double startAngle = 0;
        // Each branch yields an angle in [0, 2π): dx > 0 uses atan, dx == 0 picks 90° or 270° by
        // the sign of dy (dy == 0 falls to 90°), and dx < 0 reflects the angle, so e.g. dx -50, dy
        // 0 gives π.
        if (dx > 0) {
            startAngle = Math.atan(-dy / dx);
            if (startAngle < 0)
                startAngle = 2 * Math.PI + startAngle;
        } else if (dx == 0) {
            if (dy > 0)
                startAngle = 3 * Math.PI / 2;
            else
                startAngle = Math.PI / 2;
        } else {
            startAngle = Math.PI - Math.atan(-dy / -dx);
        }
        double endAngle = 0;
        if (dx2 > 0) {
            endAngle = Math.atan(-dy2 / dx2);
            if (endAngle < 0)
                endAngle = 2 * Math.PI + endAngle;
            // An end exactly right of the centre counts as 360°, so with a start there too the
            // sweep is 360° counterclockwise but 0° clockwise.
            if (endAngle == 0) {
                endAngle = 2 * Math.PI;
            }
        } else if (dx2 == 0) {
            if (dy2 > 0)
                endAngle = 3 * Math.PI / 2;
            else
                endAngle = Math.PI / 2;
        } else {
            endAngle = Math.PI - Math.atan(-dy2 / -dx2);
        }
        startAngle = startAngle * (180 / Math.PI);
        endAngle = endAngle * (180 / Math.PI);
        double angleSum = 0;
        if (endAngle > startAngle)
            if (clockwise)
                angleSum = 360 - (endAngle - startAngle);
            else
                angleSum = endAngle - startAngle;
        else
        {
            if (clockwise)
                angleSum = startAngle - endAngle;
            else
                angleSum = 360 - (startAngle - endAngle);
        }
        // Flipping the start to 360 − angle and negating counterclockwise sweeps gives the
        // returned sign convention. E.g. box (0,0)-(100,100), start (100,50), end (50,0): start 0°
        // and end 90°; clockwise gives a sum of 270°, so start 21600000 and sweep 16200000, while
        // counterclockwise gives a sweep of -5400000.
        startAngle = 360 - startAngle;
        if (clockwise == false)
            angleSum = -angleSum;

        return new RectArcToCommand(left, top, right - left, bottom - top, startAngle * 60000, angleSum * 60000);
    }

    /**
     * Takes the start and end points of a unit-circle arc at stAng and endAng and, by the signs of
     * their cos and sin, picks a box arcl..arcr by arct..arcb in unit-circle coordinates, which is
     * then scaled by 21600. E.g. stAng 0 and endAng 90 put the start at (1,0) and the end near
     * (0,1), reaching the first branch: arct 0, arcl 0, arcr 1, arcb 1, so xAxyz and yAxyz are
     * 21600.
     */
    public static Map<String, Double> wr(double stAng, double endAng) {
        Map<String, Double> argMap = new HashMap<String, Double>();
        double stAnglx = Math.toRadians(stAng);
        double endAnglx = Math.toRadians(endAng);
        double startXScale = Math.cos(stAnglx);
        double startYScale = Math.sin(stAnglx);
        double endXScale = Math.cos(endAnglx);
        double endYScale = Math.sin(endAnglx);

        double arct;
        double arcr;
        double arcb;
        double arcl;

        if (startXScale >= 0.0) {
            if (startYScale >= 0.0) {
                if (endXScale >= 0.0) {
                    if (endYScale >= startYScale) {
                        arct = 0.0;
                        arcl = 0.0;
                        arcr = startXScale;
                        arcb = endYScale;
                    } else {
                        arct = -1.0;
                        arcl = -1.0;
                        arcr = (endYScale >= 0.0) ? 1.0 : Math.max(startXScale, endXScale);
                        arcb = 1.0;
                    }
                } else {
                    arcl = (endYScale >= 0) ? arcl = endXScale : -1.0;
                    arct = (endYScale >= 0) ? arct = 0.0 : endYScale;
                    arcr = startXScale;
                    arcb = 1.0;
                }
            } else {
                if (endXScale >= 0.0) {
                    if (endYScale >= startYScale) {
                        arct = startYScale;
                        arcl = 0.0;
                        arcr = (endYScale >= 0.0) ? 1.0 : endXScale;
                        arcb = (endYScale >= 0.0) ? endYScale : 0.0;
                    } else {
                        arct = arcl = -1.0;
                        arcb = 1.0;
                        arcr = 1.0;
                    }
                } else {
                    arct = Math.min(startYScale, endYScale);
                    arcl = (endYScale >= 0) ? endXScale : -1.0;
                    arcr = 1.0;
                    arcb = 1.0;
                }
            }
        } else {
            if (startYScale >= 0.0) {
                if (endXScale >= 0.0) {
                    arct = arcl = -1.0;
                    arcr = (endYScale >= 0.0) ? 1.0 : endXScale;
                    arcb = Math.max(startYScale, endYScale);
                } else {
                    if (endYScale <= startYScale) {
                        arct = (endYScale >= 0.0) ? 0.0 : endYScale;
                        arcl = (endYScale >= 0.0) ? endXScale : -1.0;
                        arcr = 0.0;
                        arcb = startYScale;
                    } else {
                        arcl = arct = -1.0;
                        arcb = 1.0;
                        arcr = 1.0;
                    }
                }
            } else {
                if (endXScale >= 0.0) {
                    arct = -1.0;
                    arcl = startXScale;
                    arcr = (endYScale >= 0.0) ? 1.0 : endXScale;
                    arcb = (endYScale >= 0.0) ? endYScale : 0.0;
                } else {
                    if (endYScale >= startYScale) {
                        arcl = (endYScale >= 0.0) ? Math.min(startXScale, endXScale) : -1.0;
                        arct = -1.0;
                        arcb = 1.0;
                        arcr = 1.0;
                    } else {
                        arct = endYScale;
                        arcl = startXScale;
                        arcb = 0.0;
                        arcr = 0.0;
                    }
                }
            }
        }
        double xAxyz = (arcr - arcl) * 21600.0;
        double yAxyz = (arcb - arct) * 21600.0;
        // The offsets shift the box's left-top corner to the origin; bb* is the full circle's box
        // and hc* are the start and end points after that shift.
        double offsetX = -arcl * 21600.0;
        double offsetY = -arct * 21600.0;

        double bbx1 = offsetX - 21600.0;
        double bby1 = offsetY - 21600.0;
        double bbx2 = offsetX + 21600.0;
        double bby2 = offsetY + 21600.0;
        double hcx1 = offsetX + 21600.0 * startXScale;
        double hcy1 = offsetY + 21600.0 * startYScale;
        double hcx2 = offsetX + 21600.0 * endXScale;
        double hcy2 = offsetY + 21600.0 * endYScale;

        return argMap;
    }

    /**
     * Sizes g to cW by cH, then prints every path to standard output with rounded coordinates,
     * adding ns when a path is not stroked and nf when its fill is not Norm.
     */
    public static void generateCustom(double cW, double cH, Geometry g) throws Exception {
        g.update(cW, cH);
        for (CommonPath cp : g.getPaths()) {
            double curX = 0;
            double curY = 0;
            Double pWidth = cp.getWidth();
            Double pHeight = cp.getHeight();
            // A path's own size sets the scale: e.g. cW 200 over a path width of 100 doubles every
            // x, and a null size leaves the coordinates as given.
            double xFactor = pWidth == null ? 1 : cW / pWidth;
            double yFactor = pHeight == null ? 1 : cH / pHeight;
            for (Command c : cp.getCommands()) {
                if (MoveToCommand.class.isInstance(c)) {
                    MoveToCommand move = (MoveToCommand) c;
                    curX = move.getX() * xFactor;
                    curY = move.getY() * yFactor;
                    System.out.print("m" + Math.round(curX) + "," + Math.round(curY));
                } else if (LineToCommand.class.isInstance(c)) {
                    LineToCommand line = (LineToCommand) c;
                    curX = line.getX() * xFactor;
                    curY = line.getY() * yFactor;
                    System.out.print("l" + Math.round(curX) + "," + Math.round(curY));
                } else if (CloseCommand.class.isInstance(c)) {
                    curX = Double.NaN;
                    curY = Double.NaN;
                    System.out.print("x");
                } else if (QuadBezToCommand.class.isInstance(c)) {
                    QuadBezToCommand quad = (QuadBezToCommand) c;
                    double cx = quad.getX1() * xFactor;
                    double cy = quad.getY1() * yFactor;
                    double ax = quad.getX2() * xFactor;
                    double ay = quad.getY2() * yFactor;
                    curX = ax;
                    curY = ay;
                    System.out.print("qb" + Math.round(cx) + "," + Math.round(cy) + "," + Math.round(ax) + "," + Math.round(ay));
                } else if (CubicBezToCommand.class.isInstance(c)) {
                    CubicBezToCommand cubic = (CubicBezToCommand) c;
                    double cx1 = cubic.getX1() * xFactor;
                    double cy1 = cubic.getY1() * yFactor;
                    double cx2 = cubic.getX2() * xFactor;
                    double cy2 = cubic.getY2() * yFactor;
                    double ax = cubic.getX3() * xFactor;
                    double ay = cubic.getY3() * yFactor;
                    curX = ax;
                    curY = ay;
                    System.out.print("c" + Math.round(cx1) + "," + Math.round(cy1) + "," + Math.round(cx2) + "," + Math.round(cy2) + "," + Math.round(ax) + ","
                            + Math.round(ay));
                } else if (ArcToCommand.class.isInstance(c)) {
                    ArcToCommand arc = (ArcToCommand) c;
                    double rx = arc.getwR() * xFactor;
                    double ry = arc.gethR() * yFactor;
                    // Angles arrive in 60000ths of a degree; a non-negative sweep is treated as
                    // clockwise.
                    double n = arc.getStAng() / 60000;
                    double m = arc.getSwAng() / 60000;
                    boolean clockwise = m >= 0;

                    double kp1 = Math.toRadians(n);
                    double kp2 = Math.toRadians(n + m);

                    double sinStart = Math.sin(kp1);
                    double cosStart = Math.cos(kp1);
                    double sinEnd = Math.sin(kp2);
                    double cosEnd = Math.cos(kp2);

                    // With unequal scales, each angle is remapped so it points at the same spot on
                    // the stretched ellipse; e.g. yFactor twice xFactor turns 45° into atan2(2, 1)
                    // ≈ 63.4°.
                    if (xFactor != yFactor) {
                        kp1 = Math.atan2(yFactor / xFactor * sinStart, cosStart);
                        kp2 = Math.atan2(yFactor / xFactor * sinEnd, cosEnd);

                        sinStart = Math.sin(kp1);
                        cosStart = Math.cos(kp1);
                        sinEnd = Math.sin(kp2);
                        cosEnd = Math.cos(kp2);
                    }

                    // t1 is the start's parameter angle on the scaled ellipse, and (dx, dy) is the
                    // centre, found by stepping back from the current point; every segment point
                    // is later offset by it.
                    double t1 = Math.atan2(rx * sinStart, ry * cosStart);
                    double dx = curX - rx * Math.cos(t1);
                    double dy = curY - ry * Math.sin(t1);

                    kp1 = Math.atan2(rx * sinStart, ry * cosStart);
                    kp2 = Math.atan2(rx * sinEnd, ry * cosEnd);
                    double delta = kp2 - kp1;
                    // Wraps delta to match the sweep sign, so an equal start and end gives 0 when
                    // clockwise but a full turn when counterclockwise.
                    if (clockwise) {
                        if (delta < 0) {
                            delta += 2.0 * Math.PI;
                        }
                    } else {
                        if (delta >= 0) {
                            delta -= 2.0 * Math.PI;
                        }
                    }

                    // split the arc into segments of at most a quarter turn
                    int segCount = (int) (2.0 * Math.abs(delta) / Math.PI) + 1;
                    // E.g. delta π/2 gives 2 segments of π/4, and delta π gives 3 of π/3.
                    double segDelta = delta / (double) segCount;

                    for (int i = 0; i < segCount; ++i) {
                        double kpA = kp1 + i * segDelta;
                        double kpB = kp1 + (i + 1) * segDelta;
                        // Each segment is worked out in a frame turned by ALF, the negated middle
                        // angle, with A, B and M as its start, end and middle points and KA, KB as
                        // its tangents.
                        double kpM = (kpA + kpB) / 2.0;
                        double ALF = -(kpA + kpB) / 2.0;

                        double SNA = Math.sin(kpA);
                        double CSA = Math.cos(kpA);
                        double SNB = Math.sin(kpB);
                        double CSB = Math.cos(kpB);
                        double SNM = Math.sin(kpM);
                        double CSM = Math.cos(kpM);
                        double SNT = Math.sin(ALF);
                        double CST = Math.cos(ALF);

                        double AX = rx * CST * CSA - ry * SNT * SNA;
                        double AY = rx * SNT * CSA + ry * CST * SNA;

                        double BX = rx * CST * CSB - ry * SNT * SNB;
                        double BY = rx * SNT * CSB + ry * CST * SNB;

                        double MX = rx * CST * CSM - ry * SNT * SNM;
                        double MY = rx * SNT * CSM + ry * CST * SNM;

                        double KXA = -rx * CST * SNA - ry * SNT * CSA;
                        double KYA = -rx * SNT * SNA + ry * CST * CSA;
                        double KXB = -rx * CST * SNB - ry * SNT * CSB;
                        double KYB = -rx * SNT * SNB + ry * CST * CSB;

                        // A cubic's midpoint is (A + 3G + 3F + B)/8, so placing it on M requires G
                        // + F = (8M − A − B)/3, which is X.
                        double Xx = (8.0 * MX - AX - BX) / 3;
                        double Xy = (8.0 * MY - AY - BY) / 3;

                        double kDenom = (KYB * KXA - KYA * KXB);

                        // Fx is chosen so that G lies on the tangent at A and F on the tangent at
                        // B; Gy then follows from A's tangent, and Fy from the sum X.
                        double Fx = (Xy - AY - BY) * KXB * KXA + BX * KYB * KXA + (AX - Xx) * KYA * KXB;
                        Fx /= kDenom;

                        double Gx = Xx - Fx;
                        double Gy = (Gx - AX) * KYA / KXA + AY;
                        double Fy = Xy - Gy;

                        double x = AX;
                        double y = AY;
                        // Turns A, G, F and B back out of the segment frame; adding (dx, dy)
                        // places them around the centre.
                        double tx = x * CST + y * SNT;
                        double ty = -x * SNT + y * CST;

                        double x1 = Gx;
                        double y1 = Gy;
                        double tx1 = x1 * CST + y1 * SNT;
                        double ty1 = -x1 * SNT + y1 * CST;

                        double x2 = Fx;
                        double y2 = Fy;
                        double tx2 = x2 * CST + y2 * SNT;
                        double ty2 = -x2 * SNT + y2 * CST;

                        double x3 = BX;
                        double y3 = BY;
                        double tx3 = x3 * CST + y3 * SNT;
                        double ty3 = -x3 * SNT + y3 * CST;

                        // The segment's end becomes the current point for the next segment or
                        // command.
                        curX = tx3 + dx;
                        curY = ty3 + dy;
                        System.out.print("c" + Math.round(tx1 + dx) + "," + Math.round(ty1 + dy) + "," + Math.round(tx2 + dx) + "," + Math.round(ty2 + dy) + ","
                                + Math.round(tx3 + dx) + "," + Math.round(ty3 + dy));
                    }
                } else {
                    throw new IllegalStateException();
                }
            }
            if (!cp.isStroke()) {
                System.out.print("ns");
            }
            if (cp.getFill() != CommonPath.Fill.Norm) {
                System.out.print("nf");
            }
            System.out.print("e");
        }
    }
}
