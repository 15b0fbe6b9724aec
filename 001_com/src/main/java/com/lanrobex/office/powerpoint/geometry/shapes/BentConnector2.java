/*
 * Describes an unfilled right-angle line that runs from the top-left corner along the top edge to
 * the top-right corner and then down the right edge. It has no adjust values, handles or
 * connection sites, and all three points come straight from w and h.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * 直角箭头连接符
 */
public class BentConnector2 extends Geometry {

    public BentConnector2() {
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

        return handles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        return sites;
    }

    @Override
    public com.lanrobex.office.powerpoint.model.Rectangle getTextRectangle() {
        return new com.lanrobex.office.powerpoint.model.Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path;
        path = new CommonPath();
        // No CloseCommand follows, so the path stays an open three-point line.
        path.setFill(CommonPath.Fill.None);
        path.addCommand(new MoveToCommand(0, 0));
        path.addCommand(new LineToCommand(w, 0));
        path.addCommand(new LineToCommand(w, h));
        paths.add(path);
        return paths;
    }

    /**
     * Nothing is cached, because getPaths reads w and h directly each time.
     */
    public void update() {
    }
}
