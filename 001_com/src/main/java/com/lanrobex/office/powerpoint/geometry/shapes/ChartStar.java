/*
 * Defines a fixed figure whose coordinates never depend on size. getPaths builds two paths in a 10
 * by 10 extent: three unjoined strokes with no fill (both diagonals and a vertical centre line),
 * then a closed square with its stroke turned off. There are no adjust handles, no connection
 * sites and no text rectangle, and update has nothing to compute, so calls may come in any order.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class ChartStar extends Geometry {

    /**
     * A new empty list on each call, because nothing in this figure is adjustable.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
        return adjustHandles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
        return connectionSites;
    }

    @Override
    public Rectangle getTextRectangle() {
        return null;
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<>();
        {
            CommonPath path = new CommonPath();
            path.setExtrusionOk(false);
            path.setFill(CommonPath.Fill.None);
            path.setWidth(10.0);
            path.setHeight(10.0);

            path.addCommand(new MoveToCommand(0.0, 0.0));

            path.addCommand(new LineToCommand(10.0, 10.0));

            path.addCommand(new MoveToCommand(0.0, 10.0));

            path.addCommand(new LineToCommand(10.0, 0.0));

            path.addCommand(new MoveToCommand(5.0, 0.0));

            path.addCommand(new LineToCommand(5.0, 10.0));

            paths.add(path);
        }
        {
            CommonPath path = new CommonPath();
            path.setWidth(10.0);
            path.setHeight(10.0);
            path.setStroke(false);

            path.addCommand(new MoveToCommand(0.0, 0.0));

            path.addCommand(new LineToCommand(0.0, 10.0));

            path.addCommand(new LineToCommand(10.0, 10.0));

            path.addCommand(new LineToCommand(10.0, 0.0));

            path.addCommand(new CloseCommand());

            paths.add(path);
        }
        return paths;
    }

    @Override
    public void update() {

    }

}
