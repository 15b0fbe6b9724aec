/*
 * Defines an ellipse centred at (w/2, h/2) with half-axes w/2 and h/2. getPaths traces it as one
 * closed path of four ArcTo segments. update() caches the four points where the box diagonals
 * cross the curve. Four of the eight connection sites and the text rectangle read those cached
 * points, so update() must run after w or h change and before either getter; until then the points
 * are all 0.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class Ellipse extends Geometry {
    private double left, right, top, bottom;

    /**
     * No adjustment values exist for this shape, so a new empty list is returned on each call.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjustHandles = new ArrayList<>();
        return adjustHandles;
    }

    /**
     * The sites at (w/2,0), (0,h/2), (w/2,h) and (w,h/2) read w and h directly, while the four
     * diagonal sites read the bounds cached by update().
     */
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> connectionSites = new ArrayList<>();
        connectionSites.add(new ConnectionSite(16200000, w / 2, 0));
        connectionSites.add(new ConnectionSite(16200000, left, top));
        connectionSites.add(new ConnectionSite(10800000, 0, h / 2));
        connectionSites.add(new ConnectionSite(5400000, left, bottom));
        connectionSites.add(new ConnectionSite(5400000, w / 2, h));
        connectionSites.add(new ConnectionSite(5400000, right, bottom));
        connectionSites.add(new ConnectionSite(0, w, h / 2));
        connectionSites.add(new ConnectionSite(16200000, right, top));
        return connectionSites;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Each bound is cast to int, which drops the fraction: w=200, h=100 gives 29, 14, 170 and
        // 85 from 29.29, 14.64, 170.71 and 85.36.
        return new Rectangle((int) left, (int) top, (int) right, (int) bottom);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> pathList = new ArrayList<>();
        CommonPath path = new CommonPath();

        path.addCommand(new MoveToCommand(0, h / 2));
        // left=>top
        path.addCommand(new ArcToCommand(w / 2, h / 2, 10800000, 5400000));
        // top=>right
        path.addCommand(new ArcToCommand(w / 2, h / 2, 16200000, 5400000));
        // right=>bottom
        path.addCommand(new ArcToCommand(w / 2, h / 2, 0, 5400000));
        // bottom=>left
        path.addCommand(new ArcToCommand(w / 2, h / 2, 5400000, 5400000));
        path.addCommand(new CloseCommand());

        pathList.add(path);
        return pathList;
    }

    @Override
    public void update() {
        // dx and dy are the half-axes times cos 45° and sin 45° (about 0.7071), so (w/2 ± dx, h/2
        // ± dy) lies on the ellipse; w=200, h=100 gives dx 70.71 and dy 35.36.
        double dx = (w / 2) * Math.cos(Math.toRadians(45));
        double dy = (h / 2) * Math.sin(Math.toRadians(45));
        this.left = 0 + (w / 2) - dx;
        this.right = w - (w / 2) + dx;
        this.top = 0 + (h / 2) - dy;
        this.bottom = h - (h / 2) + dy;
    }
}
