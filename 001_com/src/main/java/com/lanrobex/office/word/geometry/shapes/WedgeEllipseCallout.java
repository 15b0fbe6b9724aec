/*
 * Builds an elliptical callout whose pointer tip is set by two adjust values, each in parts of
 * 100000 of w or h and measured from the centre. update derives the tip, the wedge's two points on
 * the ellipse, the arc sweep, the inscribed text box, and whether the tip lies on or inside the
 * ellipse. getPaths, getAdjustHandles, getConnectionSites and getTextRectangle read those fields.
 * update must therefore run after w, h or the adjust values change and before any getter; until it
 * runs, they see zeros.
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

public class WedgeEllipseCallout extends Geometry
{

    /**
     * Map keys read by the map constructor; a key absent from the map leaves its default in place.
     */
    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";

    /**
     * update scales adj1 by w and adj2 by h, so with w 1200 and h 600 these defaults put the tip
     * at (350.004, 675), offset (-249.996, +375) from the centre.
     */
    public static final double ADJ1 = -20833d;
    public static final double ADJ2 = 62500d;

    private double xPos;
    private double yPos;
    /**
     * Set true by update when the tip falls on or inside the ellipse; getPaths then draws a plain
     * ellipse with no wedge.
     */
    private boolean posIsOnOrInnerEllipse = false;
    private double x1;
    private double y1;
    /**
     * Parametric angle of the tip from the centre, in 60000ths of a degree like every angle in
     * this class.
     */
    private double pang;
    private double stAng1;
    private double swAng;
    private double il;
    private double ir;
    private double ib;
    private double it;

    private double adj1 = ADJ1;

    private double adj2 = ADJ2;

    /**
     * This element specifies the X position of the adjustment handle on the
     * circular/elliptical callout presented in terms of the width and the left
     * of the shape. The callout pointer extends from the callout box to this
     * location.
     */
    public WedgeEllipseCallout(double adj1, double adj2)
    {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    /**
     * Construct with default values
     */
    public WedgeEllipseCallout() {}

    /**
     * Construct with the adjust values found in the map, defaults for the rest
     */
    public WedgeEllipseCallout(Map<String, Double> adjs)
    {
        this();
        // Missing keys keep the field initialisers, so a partial map is accepted; a null map fails
        // at the first get.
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
        // Limits of plus and minus Integer.MAX_VALUE leave both references effectively unbounded,
        // so the tip can be dragged well outside the ellipse.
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

        // Seven fixed sites at (w/2, 0), the four corners of the il/it/ir/ib box, (w/2, h) and (w,
        // h/2), then one at the tip facing pang.
        sites.add(new ConnectionSite(270d * 60000, w / 2, 0));
        sites.add(new ConnectionSite(270d * 60000, il, it));
        sites.add(new ConnectionSite(90d * 60000, il, ib));
        sites.add(new ConnectionSite(90d * 60000, w / 2, h));
        sites.add(new ConnectionSite(90d * 60000, ir, ib));
        sites.add(new ConnectionSite(0, w, h / 2));
        sites.add(new ConnectionSite(270d * 60000, ir, it));
        sites.add(new ConnectionSite(pang, xPos, yPos));

        return sites;
    }

    @Override
    public Rectangle getTextRectangle()
    {
        // The casts truncate: with w 1200 and h 600, il 175.7, it 87.9, ir 1024.3 and ib 512.1
        // become 175, 87, 1024 and 512.
        return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths()
    {
        List<CommonPath> paths = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        // Tip inside: four quarter arcs starting at stAng1 trace the whole ellipse from the
        // wedge's start point, so no pointer appears.
        if (posIsOnOrInnerEllipse)
        {
            path.addCommand(new MoveToCommand(x1, y1));
            path.addCommand(new ArcToCommand(w / 2, h / 2,
                    stAng1, 90d * 60000));
            path.addCommand(new ArcToCommand(w / 2,
                    h / 2, stAng1 + 90d * 60000, 90d * 60000));
            path.addCommand(new ArcToCommand(w / 2,
                    h / 2, stAng1 + 180d * 60000, 90d * 60000));
            path.addCommand(new ArcToCommand(w / 2,
                    h / 2, stAng1 + 270d * 60000, 90d * 60000));
            path.addCommand(new CloseCommand());
        }
        else
        {
            // Tip outside: the outline runs from the tip to the wedge's start point, sweeps swAng
            // around the ellipse, and closes back to the tip.
            path.addCommand(new MoveToCommand(xPos, yPos));
            path.addCommand(new LineToCommand(x1, y1));
            path.addCommand(new ArcToCommand(w / 2, h / 2,
                    stAng1, swAng));
            path.addCommand(new CloseCommand());
        }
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

        // Multiplying by h and w maps the offset into circle-normalised space, so atan2 yields the
        // ellipse's parametric angle; for dxPos -250, dyPos 375, w 1200 and h 600, atan2(450000,
        // -150000) is about 108.43 degrees, so pang is about 6505980.
        double sdx = h * dxPos / 1;
        double sdy = w * dyPos / 1;
        pang = 60000 * Math.toDegrees(Math.atan2(sdy, sdx));

        double dx1, dx2, dy1, dy2, enAng, stAng, x2, y2, enAng1, swAng1, swAng2;

        // 660000 is 11 degrees, so the wedge base spans 22 parametric degrees centred on pang:
        // about 119.43 and 97.43 degrees in the example.
        stAng = pang + 660000 - 0;
        enAng = pang + 0 - 660000;

        // Point on the ellipse at the parametric start angle; at 119.43 degrees, dx1 ≈ -295.0 and
        // dy1 ≈ 261.2, so x1 ≈ 305 and y1 ≈ 561.2.
        dx1 = w / 2 * Math.cos(Math.toRadians(stAng / 60000));
        dy1 = h / 2 * Math.sin(Math.toRadians(stAng / 60000));

        x1 = w / 2 + dx1 - 0;
        y1 = h / 2 + dy1 - 0;

        dx2 = w / 2 * Math.cos(Math.toRadians(enAng / 60000));
        dy2 = h / 2 * Math.sin(Math.toRadians(enAng / 60000));

        x2 = w / 2 + dx2 - 0;
        y2 = h / 2 + dy2 - 0;

        // Re-measuring both points with atan2 gives their actual angles from the centre, which are
        // the ones passed to the arcs: about 138.48 and 104.62 degrees here.
        stAng1 = 60000 * Math.toDegrees(Math.atan2(dy1, dx1));
        enAng1 = 60000 * Math.toDegrees(Math.atan2(dy2, dx2));

        swAng1 = 0 + enAng1 - stAng1;
        swAng2 = 360d * 60000 + swAng1 - 0;

        // A difference of zero or less wraps by 360 degrees, so the sweep runs the long way round
        // from start to end: 104.62 - 138.48 = -33.86 becomes 326.14 degrees.
        swAng = swAng1 > 0 ? swAng1 : swAng2;
        
        // The text box corners lie on the ellipse at 45 degrees: each side sits w/2 or h/2 times
        // about 0.7071 from the centre.
        double idx = (w / 2) * Math.cos(Math.toRadians(45));
        double idy = (h / 2) * Math.sin(Math.toRadians(45));

        il = (w / 2) + 0 - idx;
        ir = (w / 2) + idx - 0;
        it = (h / 2) + 0 - idy;
        ib = (h / 2) + idy - 0;

        double centerX = (w / 2);
        double centerY = (h / 2);
        double radiusX = (w / 2);
        double radiusY = (h / 2);
       
        // Ellipse test on the tip: in the example, (249.996/600)^2 + (375/300)^2 ≈ 1.74, which is
        // above 1, so the flag is left unchanged and the wedge is drawn.
        if(((xPos - centerX) * (xPos - centerX)/(radiusX * radiusX)) +
           ((yPos - centerY) * (yPos - centerY)/(radiusY * radiusY)) <= 1)          
        {
            posIsOnOrInnerEllipse = true;
        }
       
    }

}
