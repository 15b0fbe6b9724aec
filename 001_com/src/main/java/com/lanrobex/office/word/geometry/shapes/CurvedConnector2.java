/*
 * Draws a fixed curved connector as one unfilled cubic Bézier from (0,0) to (w,h). Nothing is
 * adjustable, so update() computes nothing and getPaths() reads the inherited w and h directly.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class CurvedConnector2 extends Geometry {

    /**
     * Returns a new empty list on every call, because this curve has no adjust values.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjList = new ArrayList<AdjustHandle>();
        return adjList;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        return sites;
    }

    @Override
    public void update() {

    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle(0,0,(int)w,(int)h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        path.setFill(CommonPath.Fill.None);
        path.addCommand(new MoveToCommand(0,0));
        // The control points (w/2,0) and (w,h/2) make the curve leave horizontally and arrive
        // vertically. For example, with w=200 and h=100 they are (100,0) and (200,50).
        path.addCommand(new CubicBezToCommand(w/2, 0,w, h/2, w,h));
        paths.add(path);
        return paths;
    }
}
