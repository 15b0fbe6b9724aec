/*
 * Draws four separate quarter-disc tabs, one in each corner of the w by h box. Each tab has radius
 * dx, one twentieth of the box diagonal. update() derives dx and the far tab edges x1 and y1; the
 * path, site and text getters read these fields, so update() must run first.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * Plaque Tabs
 *
 */
public class PlaqueTabs extends Geometry {

    private double dx;

    private double x1;

    private double y1;

    public PlaqueTabs() {

    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        return handles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // There are twelve sites: four down each side edge at 0, dx, y1 and h, and two each on the
        // top and bottom at the tab edges dx and x1.
        sites.add(new ConnectionSite(10800000, 0, 0));
        sites.add(new ConnectionSite(10800000, 0, dx));
        sites.add(new ConnectionSite(10800000, 0, y1));
        sites.add(new ConnectionSite(10800000, 0, h));
        sites.add(new ConnectionSite(16200000, dx, 0));
        sites.add(new ConnectionSite(16200000, x1, 0));
        sites.add(new ConnectionSite(5400000, dx, h));
        sites.add(new ConnectionSite(5400000, x1, h));
        sites.add(new ConnectionSite(0, w, 0));
        sites.add(new ConnectionSite(0, w, dx));
        sites.add(new ConnectionSite(0, w, y1));
        sites.add(new ConnectionSite(0, w, h));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The text fills the space between the tabs, from (dx, dx) to (x1, y1).
        return new Rectangle((int) (dx), (int) (dx), (int) (x1), (int) (y1));
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        // Each tab is its own closed path. This one runs from the corner along the top edge, then
        // arcs 90 degrees around (0, 0) down to (0, dx).
        path.addCommand(new MoveToCommand(0, 0));
        path.addCommand(new LineToCommand(dx, 0));
        path.addCommand(new ArcToCommand(dx, dx, 0, 5400000));
        path.addCommand(new CloseCommand());
        paths.add(path);

        path = new CommonPath();
        path.addCommand(new MoveToCommand(0, y1));
        path.addCommand(new ArcToCommand(dx, dx, 16200000, 5400000));
        path.addCommand(new LineToCommand(0, h));
        path.addCommand(new CloseCommand());
        paths.add(path);

        path = new CommonPath();
        path.addCommand(new MoveToCommand(w, 0));
        path.addCommand(new LineToCommand(w, dx));
        path.addCommand(new ArcToCommand(dx, dx, 5400000, 5400000));
        path.addCommand(new CloseCommand());
        paths.add(path);

        path = new CommonPath();
        path.addCommand(new MoveToCommand(x1, h));
        path.addCommand(new ArcToCommand(dx, dx, 10800000, 5400000));
        path.addCommand(new LineToCommand(w, h));
        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }

    @Override
    public void update() {
        // With w = 300 and h = 400, the diagonal md is 500, so dx = 25, x1 = 275 and y1 = 375. The
        // tabs grow when either side grows.
        double md = Math.sqrt(w * w + h * h + 0);
        dx = 1 * md / 20;
        y1 = 0 + h - dx;
        x1 = 0 + w - dx;

    }

}
