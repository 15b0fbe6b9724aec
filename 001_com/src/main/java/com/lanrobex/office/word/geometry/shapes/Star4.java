/*
 * Builds a four-point star whose tips touch the middle of each side of the w-by-h box and whose
 * four inner corners lie on a smaller ellipse scaled by adj. update() clamps adj and derives the
 * inner corners and the handle position from w and h. getPaths(), getTextRectangle() and
 * getAdjustHandles() read those cached values, so update() must run first.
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

/**
 * 4-point star shape.
 */
public class Star4 extends Geometry {
    /**
     * Name of the adjustment named 'adj'
     */
    public static final String NAME_ADJ = "adj";
    /**
     * Default value of the adjustment named 'adj'
     */
    public static final double ADJ = 12500d;
    private double sx1;
    private double sx2;
    private double sy1;
    private double sy2;
    private double yAdj;
    /**
     * Stored unclamped; update() limits it to 0..50000.
     */
    private double adj = ADJ;


    public Star4(double adj) {
        this();
        this.adj = adj;
    }

    /**
     * Initializes the geometry with default values.
     */
    public Star4() {
    }

    public Star4(Map<String, Double> adjs) {
        this();
        Double adjVal;
        adjVal = adjs.get("adj");
        if (adjVal != null) {
            adj = adjVal;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
        // Handle at the horizontal centre at the inner radius above the centre; refY holds the raw
        // adj.
        final XYAdjustHandle xyah1 = new XYAdjustHandle(w / 2, yAdj);
        xyah1.setRefY(this.adj);
        xyah1.setMinY(0);
        xyah1.setMaxY(50000);
        adjustHandles.add(xyah1);
        return adjustHandles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> result = new ArrayList<ConnectionSite>();
        result.add(new ConnectionSite(16200000, w / 2, 0));
        result.add(new ConnectionSite(10800000, 0, h / 2));
        result.add(new ConnectionSite(5400000, w / 2, h));
        result.add(new ConnectionSite(0, w, h / 2));
        return result;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The inner corners bound the text box, and the casts truncate: 82.32, 41.16, 117.68,
        // 58.84 becomes 82, 41, 117, 58.
        return new Rectangle((int) sx1, (int) sy1, (int) sx2, (int) sy2);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath command = new CommonPath();
        // Eight vertices clockwise from the left tip, each inner corner between two tips, closed
        // back to the left tip.
        command.addCommand(new MoveToCommand(0, h / 2));
        command.addCommand(new LineToCommand(sx1, sy1));
        command.addCommand(new LineToCommand(w / 2, 0));
        command.addCommand(new LineToCommand(sx2, sy1));
        command.addCommand(new LineToCommand(w, h / 2));
        command.addCommand(new LineToCommand(sx2, sy2));
        command.addCommand(new LineToCommand(w / 2, h));
        command.addCommand(new LineToCommand(sx1, sy2));
        command.addCommand(new CloseCommand());
        paths.add(command);
        return paths;
    }

    @Override
    public void update() {
        double adjVal;
        // Out-of-range values are pinned to 0 or 50000 for the geometry only.
        if (this.adj < 0) {
            adjVal = 0;
        } else if (this.adj > 50000) {
            adjVal = 50000;
        } else {
            adjVal = this.adj;
        }

        // With w = 200, h = 100 and the default 12500, the inner half axes are 25 and 12.5.
        double iwd2 = w / 2 * adjVal / 50000;
        double ihd2 = h / 2 * adjVal / 50000;

        double sdx2 = iwd2 * Math.cos(Math.toRadians(45.0));
        double sdy2 = ihd2 * Math.sin(Math.toRadians(45.0));

        // The inner corners sit at 45 degrees on the inner ellipse: sdx2 is about 17.68, so sx1 is
        // about 82.32 and sx2 about 117.68.
        sx1 = w / 2 + 0 - sdx2;
        sx2 = w / 2 + sdx2 - 0;
        sy1 = h / 2 + 0 - sdy2;
        sy2 = h / 2 + sdy2 - 0;
        // For the example, yAdj = 50 - 12.5 = 37.5.
        yAdj = h / 2 + 0 - ihd2;
    }
}
