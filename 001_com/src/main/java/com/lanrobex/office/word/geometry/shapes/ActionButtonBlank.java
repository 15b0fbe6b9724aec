/*
 * Describes the plain button: one path tracing the rectangle from (0, 0) to (w, h), with no icon,
 * no adjust handles and nothing to derive.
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

public class ActionButtonBlank extends Geometry {

    /**
     * Always empty, because this shape has no adjust values.
     */
    public List<AdjustHandle> getAdjustHandles() {
        final List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        return handles;
    }

    /**
     * Sites at the midpoints of the right, bottom, left and top edges.
     */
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
            // Unlike the layered buttons, this single path keeps the CommonPath defaults for fill,
            // stroke and extrusionOk.
            final CommonPath path = new CommonPath();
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

    }

}
