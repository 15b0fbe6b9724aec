/*
 * Builds a right triangle with the right angle at the bottom-left corner and no adjust values.
 * update() fixes the text box as twelfths of the width and height, and getTextRectangle reads
 * those fields. The path and connection sites are computed straight from w and h on each call.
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

public class RtTriangle extends Geometry {

    private double it;
    private double ir;
    private double ib;

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> ans = new ArrayList<AdjustHandle>();

        // no adjustment handles on this shape

        return ans;
    }

    /**
     * Six sites are added: the top vertex, the middle of the left leg, both bottom vertices with
     * the bottom midpoint between them, and the middle of the hypotenuse at (w/2, h/2).
     */
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> ans = new ArrayList<ConnectionSite>();
        double swcx, swcy, secx, secy;

        ans.add(new ConnectionSite(1.62E07, 0, 0));

        // compute swcx & swcy
        swcx = 0;
        swcy = h / 2;
        ans.add(new ConnectionSite(1.08E07, swcx, swcy));

        // compute lower right
        secx = w;
        secy = h;
        ans.add(new ConnectionSite(5.4E06, 0.0, h));
        ans.add(new ConnectionSite(5.4E06, secx / 2, secy));
        ans.add(new ConnectionSite(5.4E06, w, h));

        // final connector
        ans.add(new ConnectionSite(0, swcx + secx / 2, swcy));

        return ans;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Example: w=h=120 gives left 10, top 70, right 70 and bottom 110. The box's top-right
        // corner (70, 70) lies exactly on the hypotenuse, so the text stays in the wide lower-left
        // part of the triangle.
        return new Rectangle((int) (w / 12.0),
                (int) it, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> ans = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();

        path.addCommand(new MoveToCommand(0, h));
        path.addCommand(new LineToCommand(0, 0));
        path.addCommand(new LineToCommand(w, h));
        path.addCommand(new CloseCommand());

        ans.add(path);
        return ans;
    }

    @Override
    public void update() {
        it = h * 7.0 / 12.0;
        ir = w * 7.0 / 12.0;
        ib = h * 11.0 / 12.0;
    }
}
