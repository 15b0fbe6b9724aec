/*
 * Builds a rounded rectangle callout: a single triangular pointer placed like the rectangular
 * callout's, plus quarter-arc corners of radius u1 taken from adj3 and an inset text box. update
 * derives the tip, base points, per-edge vertices, corner radius and inset from w, h and the three
 * adjust values, all in parts of 100000. getPaths and the other getters only read those fields, so
 * they see zeros until update has run.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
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

public class WedgeRoundRectCallout extends Geometry
{
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";

    public static final double ADJ1 = -20833d;
    public static final double ADJ2 = 62500d;
    /**
     * This default gives u1 = 600 * 16667 / 100000 ≈ 100 when the smaller of w and h is 600.
     */
    public static final double ADJ3 = 16667d;

    private double xPos, yPos;
    /**
     * u1 is the corner radius; u2 and v2 are where the right-hand and lower corner arcs begin; il,
     * ir and ib are the text inset edges; the rest are the pointer fields set by update.
     */
    private double x1, y1, x2, y2, xl, yl, xt, yt, xr, yr, xb, yb, il, ir, ib, u1, u2, v2;

    private double adj1 = ADJ1;

    private double adj2 = ADJ2;

    private double adj3 = ADJ3;

    /**
     * This element specifies the X position of the start of the adjustable
     * callout pointer, specified as a percentage of the shape's width measured
     * from the left edge. Negative values or values larger than 100 percent
     * will cause the rectangle containing the callout to be overlapped.
     */
    public WedgeRoundRectCallout(double adj1, double adj2, double adj3)
    {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
    }

    /**
     * Construct with default values
     */
    public WedgeRoundRectCallout() {}

    /**
     * Construct with the adjust values found in the map, defaults for the rest
     */
    public WedgeRoundRectCallout(Map<String, Double> adjs)
    {
        this();
        Double value = adjs.get(NAME_ADJ1);
        if (value != null)
        {
            adj1 = value;
        }
        Double value1 = adjs.get(NAME_ADJ2);
        if (value1 != null)
        {
            adj2 = value1;
        }
        Double value2 = adjs.get(NAME_ADJ3);
        if (value2 != null)
        {
            adj3 = value2;
        }
    }

    public List<AdjustHandle> getAdjustHandles()
    {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        XYAdjustHandle xyah = new XYAdjustHandle(xPos, yPos);
        xyah.setRefX(adj1);
        // Only the tip gets a handle; adj3 has none, and the tip limits are effectively unbounded.
        xyah.setMinX(-Integer.MAX_VALUE);
        xyah.setMaxX(Integer.MAX_VALUE);
        xyah.setRefY(adj2);
        xyah.setMinY(-Integer.MAX_VALUE);
        xyah.setMaxY(Integer.MAX_VALUE);
        handles.add(xyah);
        return handles;
    }

    public List<ConnectionSite> getConnectionSites()
    {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();

        // Four edge midpoints and the tip, whose site faces 90 degrees regardless of edge.
        sites.add(new ConnectionSite(270d * 60000, w / 2, 0));
        sites.add(new ConnectionSite(180d * 60000, 0, h / 2));
        sites.add(new ConnectionSite(90d * 60000, w / 2, h));
        sites.add(new ConnectionSite(0, w, h / 2));
        sites.add(new ConnectionSite(90d * 60000, xPos, yPos));

        return sites;
    }

    @Override
    public Rectangle getTextRectangle()
    {
        // il depends only on u1, so one value serves as both leading insets; the truncating casts
        // turn 29.29 into 29.
        return new Rectangle((int) il, (int) il, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths()
    {
        List<CommonPath> paths = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        // The outline starts at (0, u1) and arcs 90 degrees from 180 to meet y = 0, so each
        // straight run begins where a corner arc ends.
        path.addCommand(new MoveToCommand(0, u1));
        path.addCommand(new ArcToCommand(u1, u1,
                180d * 60000, 90d * 60000));
        path.addCommand(new LineToCommand(x1, 0));
        // Pointer vertices are added only on or beyond their edge; edges not chosen get a point
        // equal to their first base point, which keeps them straight.
        if (yt <= 0)
        {
            path.addCommand(new LineToCommand(xt, yt));
        }
        path.addCommand(new LineToCommand(x2, 0));
        path.addCommand(new LineToCommand(u2, 0));
        path.addCommand(new ArcToCommand(u1, u1,
                270d * 60000, 90d * 60000));
        path.addCommand(new LineToCommand(w, y1));
        if (xr >= w)
        {
            path.addCommand(new LineToCommand(xr, yr));
        }
        path.addCommand(new LineToCommand(w, y2));
        // v2 = h - u1 stops the x = w edge where the lower-right arc, starting at 0 degrees,
        // begins.
        path.addCommand(new LineToCommand(w, v2));
        path.addCommand(new ArcToCommand(u1, u1, 0,
                90d * 60000));
        path.addCommand(new LineToCommand(x2, h));
        if (yb >= h)
        {
            path.addCommand(new LineToCommand(xb, yb));
        }
        path.addCommand(new LineToCommand(x1, h));
        path.addCommand(new LineToCommand(u1, h));
        path.addCommand(new ArcToCommand(u1, u1,
                90d * 60000, 90d * 60000));
        path.addCommand(new LineToCommand(0, y2));
        if (xl <= 0)
        {
            path.addCommand(new LineToCommand(xl, yl));
        }
        path.addCommand(new LineToCommand(0, y1));
        path.addCommand(new CloseCommand());

        paths.add(path);
        return paths;
    }

    @Override
    public void update()
    {
        // With w 1200 and h 600, the defaults give dxPos -249.996 and dyPos 375, putting the tip
        // at (350.004, 675).
        double dxPos = w * adj1 / 100000;
        double dyPos = h * adj2 / 100000;

        xPos = w / 2 + dxPos - 0;
        yPos = h / 2 + dyPos - 0;

        double dq, dz, xg1, xg2, yg1, yg2, ady, adq;

        dq = h * dxPos / w;
        ady = Math.abs(dyPos);
        adq = Math.abs(dq);

        // dz above 0 puts the pointer on y = 0 or y = h, otherwise on x = 0 or x = w; here dq =
        // -125 and dz = 250, so y = h carries it, at xb 350.004 and yb 675.
        dz = 0 + ady - adq;

        // Base points in twelfths toward the tip's side give x1 200, x2 500, y1 350 and y2 500 in
        // the example.
        xg1 = dxPos > 0 ? 7d : 2d;
        xg2 = dxPos > 0 ? 10d : 5d;

        x1 = w * xg1 / 12;
        x2 = w * xg2 / 12;

        yg1 = dyPos > 0 ? 7d : 2d;
        yg2 = dyPos > 0 ? 10d : 5d;

        y1 = h * yg1 / 12;
        y2 = h * yg2 / 12;

        xl = dxPos > 0 ? 0 : xPos;
        xl = dz > 0 ? 0 : xl;

        xt = dyPos > 0 ? x1 : xPos;
        xt = dz > 0 ? xt : x1;
        
        xr = dxPos > 0 ? xPos : w;
        xr = dz > 0 ? w : xr;

        xb = dyPos > 0 ? xPos : x1;
        xb = dz > 0 ? xb : x1;

        yl = dxPos > 0 ? y1 : yPos;
        yl = dz > 0 ? y1 : yl;

        yt = dyPos > 0 ? 0 : yPos;
        yt = dz > 0 ? yt : 0;
        
        yr = dxPos > 0 ? yPos : y1;
        yr = dz > 0 ? y1 : yr;
        
        yb = dyPos > 0 ? yPos : h;
        yb = dz > 0 ? yb : h;
        
        // The radius comes from the smaller side, so adj3 at 50000 makes opposite arcs meet along
        // the shorter side; in the example u1 is 100.002, u2 is 1099.998 and v2 is 499.998.
        u1 = Math.min(w, h) * adj3 / 100000;
        u2 = w + 0 - u1;
        v2 = h + 0 - u1;
        
        // Inset scaled from u1 alone: 100.002 * 29289 / 100000 ≈ 29.29, giving ir ≈ 1170.71 and ib
        // ≈ 570.71.
        il = u1 * 29289 / 100000;
        ir = w + 0 - il;
        ib = h + 0 - il;
    }

}
