/*
 * Describes a button whose icon is a left-pointing triangle preceded by a narrow vertical bar,
 * both inside a square centred in the box. update computes the square's edges g9..g12 and the bar
 * and tip offsets g16 and g17; getPaths only reads them, so update has to run after w and h are
 * set. getPaths returns four layers: an unstroked box fill that carries the icon as extra
 * subpaths, a darkened icon, an unfilled icon outline and an unfilled box outline.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class ActionButtonBeginning extends Geometry {

    private double g9;

    private double g10;

    private double g11;

    private double g12;

    /**
     * g16 is the right edge of the bar and g17 the x of the triangle's tip, both measured from
     * g11; the gap between them separates the bar from the triangle.
     */
    private double g16;

    private double g17;

    /**
     * The shape has no adjust values, so it has no handles.
     */
    public List<AdjustHandle> getAdjustHandles() {
        final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        return handles;
    }

    public List<ConnectionSite> getConnectionSites() {
        final List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        sites.add(new ConnectionSite(0, w, h / 2.0));
        sites.add(new ConnectionSite(5400000, w / 2.0, h));
        sites.add(new ConnectionSite(10800000, 0.0, h / 2.0));
        sites.add(new ConnectionSite(16200000, w / 2.0, 0.0));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        final List<CommonPath> paths = new ArrayList<CommonPath>();

        {
            final CommonPath path = new CommonPath();
            path.setExtrusionOk(false);
            path.setStroke(false);
            path.addCommand(new MoveToCommand(0, 0));
            path.addCommand(new LineToCommand(w, 0));
            path.addCommand(new LineToCommand(w, h));
            path.addCommand(new LineToCommand(0, h));
            path.addCommand(new CloseCommand());
            // Triangle from the tip at (g17, h/2) back to its base at x = g12, spanning g9 to g10.
            path.addCommand(new MoveToCommand(g17, h / 2));
            path.addCommand(new LineToCommand(g12, g9));
            path.addCommand(new LineToCommand(g12, g10));
            path.addCommand(new CloseCommand());
            // Bar rectangle between x = g11 and x = g16, over the full icon height from g9 to g10.
            path.addCommand(new MoveToCommand(g16, g9));
            path.addCommand(new LineToCommand(g11, g9));
            path.addCommand(new LineToCommand(g11, g10));
            path.addCommand(new LineToCommand(g16, g10));
            path.addCommand(new CloseCommand());
            paths.add(path);
        }

        {
            final CommonPath path = new CommonPath();
            path.setExtrusionOk(false);
            path.setFill(CommonPath.Fill.Darken);
            path.setStroke(false);
            path.addCommand(new MoveToCommand(g17, h / 2));
            path.addCommand(new LineToCommand(g12, g9));
            path.addCommand(new LineToCommand(g12, g10));
            path.addCommand(new CloseCommand());
            path.addCommand(new MoveToCommand(g16, g9));
            path.addCommand(new LineToCommand(g11, g9));
            path.addCommand(new LineToCommand(g11, g10));
            path.addCommand(new LineToCommand(g16, g10));
            path.addCommand(new CloseCommand());
            paths.add(path);
        }

        {
            final CommonPath path = new CommonPath();
            path.setExtrusionOk(false);
            path.setFill(CommonPath.Fill.None);
            path.addCommand(new MoveToCommand(g17, h / 2));
            path.addCommand(new LineToCommand(g12, g9));
            path.addCommand(new LineToCommand(g12, g10));
            path.addCommand(new CloseCommand());
            // Traces the same bar as the fill layers, visiting its corners in the opposite order.
            path.addCommand(new MoveToCommand(g16, g9));
            path.addCommand(new LineToCommand(g16, g10));
            path.addCommand(new LineToCommand(g11, g10));
            path.addCommand(new LineToCommand(g11, g9));
            path.addCommand(new CloseCommand());
            paths.add(path);
        }

        {
            // Box outline, with extrusionOk left at its default.
            final CommonPath path = new CommonPath();
            path.setFill(CommonPath.Fill.None);
            path.addCommand(new MoveToCommand(0, 0));
            path.addCommand(new LineToCommand(w, 0));
            path.addCommand(new LineToCommand(w, h));
            path.addCommand(new LineToCommand(0, h));
            path.addCommand(new CloseCommand());
            paths.add(path);
        }

        return paths;
    }

    @Override
    public void update() {
        // The icon square has half-side g1, taken from the shorter dimension; g9..g12 are its
        // edges.
        final double g1 = Math.min(w, h) * 3 / 8;
        g9 = h / 2.0 + 0 - g1;
        g10 = h / 2.0 + g1 - 0;
        g11 = w / 2.0 + 0 - g1;
        g12 = w / 2.0 + g1 - 0;
        // g2 equals the square's full side, 2 * g1. The bar is g2/8 wide, and the tip sits g2/4
        // right of the square's left edge. With w = 200 and h = 100: g11 = 62.5, g12 = 137.5 and
        // g2 = 75, so g16 = 71.875 and g17 = 81.25, leaving a gap of 9.375 between bar and tip.
        final double g2 = Math.min(w, h) * 3 / 4;
        final double g3 = 1 * g2 / 8;
        final double g4 = 1 * g2 / 4;
        g16 = g11 + g3 - 0;
        g17 = g11 + g4 - 0;

    }

}
