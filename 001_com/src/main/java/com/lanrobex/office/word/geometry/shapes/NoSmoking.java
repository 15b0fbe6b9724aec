/*
 * Builds a no-smoking symbol: an ellipse filling the w by h box, with two slot-shaped holes cut
 * inside a ring of thickness dr, leaving a bar through the centre from top left to bottom right.
 * The constructors only store adj. update() clamps it and derives every private coordinate, and
 * the path, handle, site and text-box methods just read those fields. So update() must run after w
 * and h are set and before any getter, or the fields hold Java's default 0.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.ArcToCommand;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.PolarAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoSmoking extends Geometry {

    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 18750;
    /**
     * Ring thickness in units of 1/100000 of the shorter side; update() clamps it to 0..50000, so
     * 18750 on a 1000 by 1000 box gives dr = 187.5.
     */
    private double adj = ADJ;

    public NoSmoking(double adj) {
        this();
        this.adj = adj;
    }

    public NoSmoking() {
    }

    /**
     * A missing "adj" key keeps the default and other keys are ignored; a null map throws from
     * get.
     */
    public NoSmoking(Map<String, Double> adjs) {
        this();
        Double adj = adjs.get(NAME_ADJ);
        if (adj != null) {
            this.adj = adj;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjusts = new ArrayList<AdjustHandle>();

        // The handle sits at (dr, h/2), the left edge of the inner ellipse, and carries the raw
        // adj within 0..50000.
        PolarAdjustHandle pah = new PolarAdjustHandle(dr, h / 2);
        pah.setRefRadial(adj);
        pah.setMinRadial(0);
        pah.setMaxRadial(50000);

        adjusts.add(pah);

        return adjusts;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        // Angles are in 60000ths of a degree: 5.4E6 is 90, 1.08E7 is 180 and 1.62E7 is 270; the
        // points are the ellipse extremes and the 45-degree corners of the text box.
        sites.add(new ConnectionSite(1.62E7, w / 2, 0));
        sites.add(new ConnectionSite(1.62E7, il, it));
        sites.add(new ConnectionSite(1.08E7, 0, h / 2));
        sites.add(new ConnectionSite(5.4E6, il, ib));
        sites.add(new ConnectionSite(5.4E6, w / 2, h));
        sites.add(new ConnectionSite(5.4E6, ir, ib));
        sites.add(new ConnectionSite(0.0, w, h / 2));
        sites.add(new ConnectionSite(1.62E7, ir, it));
        return sites;
    }



    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> result = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        // Four 90-degree arcs of radii w/2 and h/2, starting at 180 degrees from the left point,
        // return the pen to (0, h/2) before the close.
        path.addCommand(new MoveToCommand(0, h / 2));
        path.addCommand(new ArcToCommand(w / 2, h / 2, 1.08E7, 5.4E6));
        path.addCommand(new ArcToCommand(w / 2, h / 2, 1.62E7, 5.4E6));
        path.addCommand(new ArcToCommand(w / 2, h / 2, 0.0, 5.4E6));
        path.addCommand(new ArcToCommand(w / 2, h / 2, 5.4E6, 5.4E6));
        path.addCommand(new CloseCommand());

        // Each slot sweeps swAng, less than half a turn, along the inner ellipse and closes with a
        // straight chord. Slot 2 starts 180 degrees after slot 1, so the two chords lie on
        // opposite sides of the diagonal and the uncut band between them is the bar.
        path.addCommand(new MoveToCommand(x1, y1));
        path.addCommand(new ArcToCommand(iwd2, ihd2, stAng1, swAng));
        path.addCommand(new CloseCommand());

        path.addCommand(new MoveToCommand(x2, y2));
        path.addCommand(new ArcToCommand(iwd2, ihd2, stAng2, swAng));
        path.addCommand(new CloseCommand());

        result.add(path);
        return result;
    }

    private double dr, iwd2, ihd2, swAng, stAng1, stAng2, x1, y1, x2, y2, il, ir, it, ib;

    @Override
    public void update() {
        double adj = this.adj < 0 ? 0 : (this.adj > 50000 ? 50000 : this.adj);
        dr = Math.min(w, h) * adj / 100000;
        iwd2 = w / 2 + 0 - dr;
        ihd2 = h / 2 + 0 - dr;

        // angles are in 60000ths of a degree
        double ang = 60000 * Math.toDegrees(Math.atan2(h, w));
        // ct, st, m and n give the inner ellipse's radius along direction ang, n = a*b /
        // sqrt((b*cos)^2 + (a*sin)^2); on a circle n is just the radius.
        double ct = ihd2 * Math.cos(Math.toRadians(ang / 60000.0));
        double st = iwd2 * Math.sin(Math.toRadians(ang / 60000.0));
        double m = Math.sqrt(ct * ct + st * st + 0);
        double n = iwd2 * ihd2 / m;
        double drd2 = dr * 1 / 2;
        // dang is atan2(dr/2, n), the bar's angular half-width. In the 1000 square example it is
        // atan(0.3), about 16.7 degrees, so swAng is about -146.6 degrees, stAng1 about 28.3 and
        // stAng2 about -151.7.
        double dang = 60000 * Math.toDegrees(Math.atan2(drd2, n));
        double _2dang = 2 * dang / 1;
        swAng = -1.08E7 + _2dang - 0;
        double t3 = 60000 * Math.toDegrees(Math.atan2(h, w));
        stAng1 = 0 + t3 - dang;
        stAng2 = stAng1 + 0 - 1.08E7;

        // The same polar radius taken at stAng1 turns that angle into slot 1's start point; x2,y2
        // mirror it through the centre.
        ct = ihd2 * Math.cos(Math.toRadians(stAng1 / 60000.0));
        st = iwd2 * Math.sin(Math.toRadians(stAng1 / 60000.0));
        m = Math.sqrt(ct * ct + st * st + 0);
        n = iwd2 * ihd2 / m;
        double dx = n * Math.cos(Math.toRadians(stAng1 / 60000.0));
        double dy = n * Math.sin(Math.toRadians(stAng1 / 60000.0));

        x1 = w / 2 + dx - 0;
        y1 = h / 2 + dy - 0;
        x2 = w / 2 + 0 - dx;
        y2 = h / 2 + 0 - dy;

        double ad = 45;
        // The text box corners are the outer ellipse's 45-degree points, about 0.707 of each
        // half-axis from the centre: 146.4 to 853.6 in the 1000 square example.
        double idx = w / 2 * Math.cos(Math.toRadians(ad));
        double idy = h / 2 * Math.sin(Math.toRadians(ad));
        il = w / 2 + 0 - idx;
        ir = w / 2 + idx - 0;
        it = h / 2 + 0 - idy;
        ib = h / 2 + idy - 0;
    }
}
