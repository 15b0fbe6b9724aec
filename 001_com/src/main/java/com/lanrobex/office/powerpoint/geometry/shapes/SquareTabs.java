/*
 * Builds four equal squares, one in each corner of the w by h box, as four separate closed paths.
 * The side dx is one twentieth of the box diagonal. The shape has no adjust values and no handles.
 * update() derives dx, x1 and y1 from w and h, and every other method only reads those fields, so
 * update() must run first or every square collapses to zero size.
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

public class SquareTabs extends Geometry {
    /**
     * x1 = w - dx and y1 = h - dx mark where the right tabs and the bottom tabs begin.
     */
    private double x1;
    private double y1;
    private double dx;

    /**
     * Returns a new, empty list on every call, since this shape has nothing to drag.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> retVal = new ArrayList<AdjustHandle>();

        return retVal;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> retVal = new ArrayList<ConnectionSite>();

        // Sixteen sites: the six with angle 10800000 lie on the left edge and at the inner corners
        // of the left tabs, the six with angle 0 lie on the right edge and at the inner corners of
        // the right tabs, and two each on the top and bottom edges at dx and x1 use 16200000 and
        // 5400000.
        retVal.add(new ConnectionSite(10800000.0, 0.0, 0.0));
        retVal.add(new ConnectionSite(10800000.0, 0.0, this.dx));
        retVal.add(new ConnectionSite(10800000.0, 0.0, this.y1));
        retVal.add(new ConnectionSite(10800000.0, 0.0, this.h));
        retVal.add(new ConnectionSite(10800000.0, this.dx, this.dx));
        retVal.add(new ConnectionSite(10800000.0, this.dx, this.y1));
        retVal.add(new ConnectionSite(16200000.0, this.dx, 0.0));
        retVal.add(new ConnectionSite(16200000.0, this.x1, 0.0));
        retVal.add(new ConnectionSite(5400000.0, this.dx, this.h));
        retVal.add(new ConnectionSite(5400000.0, this.x1, this.h));
        retVal.add(new ConnectionSite(0.0, this.w, 0.0));
        retVal.add(new ConnectionSite(0.0, this.w, this.dx));
        retVal.add(new ConnectionSite(0.0, this.w, this.y1));
        retVal.add(new ConnectionSite(0.0, this.w, this.h));
        retVal.add(new ConnectionSite(0.0, this.x1, this.dx));
        retVal.add(new ConnectionSite(0.0, this.x1, this.y1));

        return retVal;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The text box is the area between the tabs, from (dx, dx) to (x1, y1).
        return new Rectangle((int) this.dx, (int) this.dx, (int) this.x1, (int) this.y1);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> retVal = new ArrayList<CommonPath>();
        CommonPath path;

        // The four paths come in this order: top-left, bottom-left, top-right and bottom-right
        // tab.
        path = new CommonPath();
        path.addCommand(new MoveToCommand(0.0, 0.0));
        path.addCommand(new LineToCommand(this.dx, 0.0));
        path.addCommand(new LineToCommand(this.dx, this.dx));
        path.addCommand(new LineToCommand(0.0, this.dx));
        path.addCommand(new CloseCommand());
        retVal.add(path);

        path = new CommonPath();
        path.addCommand(new MoveToCommand(0.0, this.y1));
        path.addCommand(new LineToCommand(this.dx, this.y1));
        path.addCommand(new LineToCommand(this.dx, this.h));
        path.addCommand(new LineToCommand(0.0, this.h));
        path.addCommand(new CloseCommand());
        retVal.add(path);

        path = new CommonPath();
        path.addCommand(new MoveToCommand(x1, 0.0));
        path.addCommand(new LineToCommand(this.w, 0.0));
        path.addCommand(new LineToCommand(this.w, this.dx));
        path.addCommand(new LineToCommand(x1, this.dx));
        path.addCommand(new CloseCommand());
        retVal.add(path);

        path = new CommonPath();
        path.addCommand(new MoveToCommand(x1, this.y1));
        path.addCommand(new LineToCommand(this.w, this.y1));
        path.addCommand(new LineToCommand(this.w, this.h));
        path.addCommand(new LineToCommand(x1, this.h));
        path.addCommand(new CloseCommand());
        retVal.add(path);

        return retVal;
    }

    @Override
    public void update() {
        // Worked example, w=300, h=400: md=500, dx=25, y1=375 and x1=275, so each tab is a 25-unit
        // square and the text rectangle is 25, 25, 275, 375.
        double md = Math.sqrt(this.w * this.w + this.h * this.h + 0);

        this.dx = 1 * md / 20.0d;
        this.y1 = this.h + 0 - this.dx;
        this.x1 = this.w + 0 - this.dx;
    }
}
