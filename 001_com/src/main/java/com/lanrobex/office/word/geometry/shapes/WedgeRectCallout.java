/*
 * Builds a rectangular callout with one triangular pointer whose tip is set by two adjust values,
 * in parts of 100000 of w and h from the centre. update picks which edge carries the pointer and
 * stores a vertex for every edge. getPaths inserts each vertex between that edge's two base
 * points; on edges not chosen, the vertex coincides with the first base point, so the outline
 * stays straight there. The getters read only what update stored, so update has to run first.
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

public class WedgeRectCallout extends Geometry
{
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";

    /**
     * Defaults in parts of 100000, applied to w and h by update.
     */
    public static final double ADJ1 = -20833d;
    public static final double ADJ2 = 62500d;

    private double xPos, yPos;
    /**
     * x1/x2 and y1/y2 are the pointer base points on horizontal and vertical edges; the xl/yl,
     * xt/yt, xr/yr and xb/yb pairs are the vertices for the x = 0, y = 0, x = w and y = h edges.
     */
    private double x1, y1, x2, y2, xl, yl, xt, yt, xr, yr, xb, yb;

    private double adj1 = ADJ1;

    private double adj2 = ADJ2;

    /**
     * This element specifies the X position of the start of the adjustable
     * callout pointer, specified as a percentage of the shape's width measured
     * from the left edge. Negative values or values larger than 100 percent
     * will cause the rectangle containing the callout to be overlapped.
     */
    public WedgeRectCallout(double adj1, double adj2)
    {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    /**
     * Construct with default values
     */
    public WedgeRectCallout() {}

    /**
     * Construct with the adjust values found in the map, defaults for the rest
     */
    public WedgeRectCallout(Map<String, Double> adjs)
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
    }

    public List<AdjustHandle> getAdjustHandles()
    {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        XYAdjustHandle xyah = new XYAdjustHandle(xPos, yPos);
        xyah.setRefX(adj1);
        // Plus and minus Integer.MAX_VALUE leave the tip free to be dragged anywhere.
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

        // Four edge midpoints followed by the tip; the tip site faces 90 degrees whichever edge
        // the pointer leaves.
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
        // Text uses the whole frame, with w and h truncated to int.
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths()
    {
        List<CommonPath> paths = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        path.addCommand(new MoveToCommand(0, 0));
        path.addCommand(new LineToCommand(x1, 0));
        // Each conditional vertex is added only when it lies on or beyond its edge; an active top
        // tip at yPos 180 fails yt <= 0, so the top stays straight and no pointer is drawn.
        if (yt <= 0)
        {
            path.addCommand(new LineToCommand(xt, yt));
        }
        path.addCommand(new LineToCommand(x2, 0));
        path.addCommand(new LineToCommand(w, 0));
        path.addCommand(new LineToCommand(w, y1));
        if (xr >= w)
        {
            path.addCommand(new LineToCommand(xr, yr));
        }
        path.addCommand(new LineToCommand(w, y2));
        path.addCommand(new LineToCommand(w, h));
        path.addCommand(new LineToCommand(x2, h));
        if (yb >= h)
        {
            path.addCommand(new LineToCommand(xb, yb));
        }
        path.addCommand(new LineToCommand(x1, h));
        path.addCommand(new LineToCommand(0, h));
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
        double dxPos = w * adj1 / 100000;
        double dyPos = h * adj2 / 100000;

        xPos = w / 2 + dxPos - 0;
        yPos = h / 2 + dyPos - 0;

        double dxRel = xPos + 0 - w / 2;
        double dyRel = yPos + 0 - h / 2;

        double dq, dz, xg1, xg2, yg1, yg2, ady, adq;

        // dq rescales dxPos by h/w so it can be compared with dyPos as if the frame were square; a
        // w of 0 makes dq NaN, so every dz > 0 test below is false.
        dq = h * dxPos / w;
        ady = Math.abs(dyPos);
        adq = Math.abs(dq);

        // A dz above 0 means the tip is more vertical than horizontal from the centre, so the y =
        // 0 or y = h edge carries the pointer; a tie or less picks x = 0 or x = w. With w 1200, h
        // 600 and the defaults, dq = -125 and dz = 375 - 125 = 250.
        dz = 0 + ady - adq;

        // Base points are in twelfths, on the half toward the tip: 7/12 to 10/12 for a positive
        // offset, 2/12 to 5/12 otherwise; in the example x1 = 200, x2 = 500, y1 = 350 and y2 =
        // 500.
        xg1 = dxPos > 0 ? 7d : 2d;
        xg2 = dxPos > 0 ? 10d : 5d;

        x1 = w * xg1 / 12;
        x2 = w * xg2 / 12;

        yg1 = dyPos > 0 ? 7d : 2d;
        yg2 = dyPos > 0 ? 10d : 5d;

        y1 = h * yg1 / 12;
        y2 = h * yg2 / 12;

        // Each vertex is chosen in two steps, first by offset sign and then by dz; in the example
        // only the y = h vertex takes the tip (xb 350.004, yb 675), and the rest fall on x1 or y1.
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

    }

}
