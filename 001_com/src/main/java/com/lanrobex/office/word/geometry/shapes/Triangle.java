/*
 * Builds a triangle with its base along the bottom of the w by h box and its apex on the top edge
 * at x2, which adj moves from the left corner (0) to the right corner (100000). update clamps adj
 * and stores x1, x2 and x3, which the other methods read.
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
import com.lanrobex.office.word.geometry.XYAdjustHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Triangle extends Geometry {
    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 50000;

    private double adj = ADJ;

    public Triangle(double adj) {
        this();
        this.adj = adj;
    }

    public Triangle() {
        super();
    }

    public Triangle(Map<String, Double> adjustValues) {
        this();
        Double adj = adjustValues.get(NAME_ADJ);
        if (adj != null) {
            this.adj = adj;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {

        List<AdjustHandle> ret = new ArrayList<AdjustHandle>();
        XYAdjustHandle adjhdl = new XYAdjustHandle(x2, 0.0D);
        adjhdl.setRefX(this.adj);
        adjhdl.setMinX(0D);
        adjhdl.setMaxX(100000D);
        ret.add(adjhdl);
        return ret;
    }

    /**
     * x1 and x3 are the midpoints of the left and right sides, both at height h/2; the bottom
     * sites are the two corners and the point under the apex.
     */
    public List<ConnectionSite> getConnectionSites() {

        List<ConnectionSite> ret = new ArrayList<ConnectionSite>();
        ret.add(new ConnectionSite(16200000, this.x2, 0.0D));
        ret.add(new ConnectionSite(10800000, this.x1, this.h / 2D));
        ret.add(new ConnectionSite(5400000, 0.0D, this.h));
        ret.add(new ConnectionSite(5400000, this.x2, this.h));
        ret.add(new ConnectionSite(5400000, this.w, this.h));
        ret.add(new ConnectionSite(0.0D, this.x3, this.h / 2D));
        return ret;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The text box is the lower half of the box between the two side midpoints.
        return new Rectangle((int) x1, (int) (this.h / 2D), (int) x3, (int) this.h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        path.addCommand(new MoveToCommand(0.0D, this.h));
        path.addCommand(new LineToCommand(x2, 0.0D));
        path.addCommand(new LineToCommand(this.w, this.h));
        path.addCommand(new CloseCommand());
        paths.add(path);
        return paths;
    }

    private double x1;
    private double x2;
    private double x3;

    /**
     * Example w = 200, h = 100, adj = 50000: x1 = 50, x2 = 100 and x3 = 50 + 100 = 150, giving an
     * isosceles triangle. x3 = x1 + w/2 equals (x2 + w) / 2, the right side's midpoint. adj above
     * 100000 is clamped in a local copy so the apex stays on the box, while the handle still
     * reports the stored field.
     */
    @Override
    public void update() {
        //_gd_a2
        double a2 = this.adj < 0D ? 0D : (this.adj > 100000D ? 100000D : this.adj); //calc:?: adj
        //_gd_x1
        this.x1 = this.w * (a2) / 200000D; //calc: *w a2/200000
        //_gd_x2
        this.x2 = this.w * (a2) / 100000D; //calc: *w a2/100000
        //_gd_x3
        this.x3 = x1 + (this.w / 2D) - (0D); //calc: +x1 w/2-0
    }
}
