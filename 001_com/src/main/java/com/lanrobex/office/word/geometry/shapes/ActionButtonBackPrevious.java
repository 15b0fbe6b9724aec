/*
 * Describes a button: the rectangle from (0, 0) to (w, h) with a left-pointing triangle centred
 * inside it. update derives the triangle's coordinates g9..g12 from w and h, and getPaths reads
 * them, so update must run first; before it runs they are 0. getPaths returns four layers: an
 * unstroked box fill that carries the triangle as a second subpath, a darkened triangle, an
 * unfilled triangle outline and an unfilled box outline.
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

public class ActionButtonBackPrevious extends Geometry {

    /**
     * g9 and g10 are the top and bottom y of the triangle's base; g11 is its tip x and g12 its
     * base x. All four are set only by update.
     */
    private double g9;

    private double g10;

    private double g11;

    private double g12;

    /**
     * The shape has no adjust values, so the list is always empty.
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
            // Triangle subpath with its tip at (g11, h/2) and its base on the vertical segment x =
            // g12, running from g9 to g10.
            path.addCommand(new MoveToCommand(g11, h / 2));
            path.addCommand(new LineToCommand(g12, g9));
            path.addCommand(new LineToCommand(g12, g10));
            path.addCommand(new CloseCommand());
            paths.add(path);
        }

        {
            final CommonPath path = new CommonPath();
            path.setExtrusionOk(false);
            path.setFill(CommonPath.Fill.Darken);
            path.setStroke(false);
            path.addCommand(new MoveToCommand(g11, h / 2));
            path.addCommand(new LineToCommand(g12, g9));
            path.addCommand(new LineToCommand(g12, g10));
            path.addCommand(new CloseCommand());
            paths.add(path);
        }

        {
            final CommonPath path = new CommonPath();
            path.setExtrusionOk(false);
            path.setFill(CommonPath.Fill.None);
            path.addCommand(new MoveToCommand(g11, h / 2));
            path.addCommand(new LineToCommand(g12, g9));
            path.addCommand(new LineToCommand(g12, g10));
            path.addCommand(new CloseCommand());
            paths.add(path);
        }

        {
            // Box outline; unlike the other layers, it leaves extrusionOk at the CommonPath
            // default.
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
        // g1 is half the side of a square centred in the box and sized from the shorter dimension.
        // With w = 200 and h = 100, g1 = 37.5, which gives g9 = 12.5, g10 = 87.5, g11 = 62.5 and
        // g12 = 137.5. The tip is then at x 62.5 and the base 75 units to its right.
        final double g1 = Math.min(w, h) * 3 / 8;
        g9 = h / 2.0 + 0 - g1;
        g10 = h / 2.0 + g1 - 0;
        g11 = w / 2.0 + 0 - g1;
        g12 = w / 2.0 + g1 - 0;

    }

}
