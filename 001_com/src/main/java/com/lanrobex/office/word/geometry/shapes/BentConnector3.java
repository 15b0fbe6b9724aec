package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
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
 * <p>Bent Connector 3.</p>
 * <p/>
 * <p>This shape type provides the basis for creating a 2 or
 * 3 segment connector between two points. It contains an
 * adjustment value and an adjust geometry as follows:  adj1
 * is an adjustment that specifies the distance between the
 * first and second points at which to place the elbow
 * joining the two points. A default value of .5 generates a
 * horizontal line on the vertical center in a 2 segment
 * elbow case.
 */
public class BentConnector3 extends Geometry {
    /**
     * Default 50000 is half of 100000, so the elbow sits at w/2.
     */
    public static final String NAME_ADJ1 = "adj1";
    public static final double ADJ1 = 50000;

    public BentConnector3() {
    }

    public BentConnector3(Map<String, Double> adjs) {
        this();
        Double adj1 = adjs.get(NAME_ADJ1);
        if (adj1 != null) {
            this.adj1 = adj1;
        }
    }

    public BentConnector3(double adj1) {
        this();
        this.adj1 = adj1;
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjs = new ArrayList<>();
        XYAdjustHandle adj1 = new XYAdjustHandle(x1, h / 2);
        adj1.setRefX(this.adj1);
        // The handle limits are the full int range because adj1 is not clamped. Values below 0 or
        // above 100000 put the vertical segment outside the box, to the left of 0 or to the right
        // of w.
        adj1.setMinX(-2147483647);
        adj1.setMaxX(2147483647);
        adjs.add(adj1);
        return adjs;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> cons = new ArrayList<>();
        return cons;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<>();
        CommonPath p = new CommonPath();
        p.setFill(CommonPath.Fill.None);
        p.addCommand(new MoveToCommand(0, 0));
        // Three segments: across to x1, down the full height, then across to w. Unlike
        // BentConnector2, the endpoints are on opposite edges.
        p.addCommand(new LineToCommand(x1, 0));
        p.addCommand(new LineToCommand(x1, h));
        p.addCommand(new LineToCommand(w, h));
        paths.add(p);
        return paths;
    }

    @Override
    public void update() {
        // Elbow position as a fraction of w in 100000ths: w=400 with adj1=25000 gives x1=100.
        x1 = w * adj1 / 100000;
    }

    private double x1;

    // The adjustable values.
    private double adj1 = ADJ1;
}
