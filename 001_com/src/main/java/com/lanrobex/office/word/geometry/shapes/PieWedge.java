/*
 * Draws a quarter ellipse with radii w and h, centred on the bottom-right corner, that fills the
 * box from (0, h) up to (w, 0). It has no adjustments. update() only places the text box corner
 * (x1, y1), which getTextRectangle reads, so update() must run first.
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

import java.util.ArrayList;
import java.util.List;

public class PieWedge extends Geometry {

    private double x1;

    private double y1;

    public PieWedge() {

    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();
        return handles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        sites.add(new ConnectionSite(0, w, h / 2));
        sites.add(new ConnectionSite(5400000, w / 2, h));
        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle((int) (x1), (int) (y1), (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        path.addCommand(new MoveToCommand(0, h));
        // The arc starts at 180 degrees and sweeps 90 degrees, both in 60000ths of a degree, and
        // ends at (w, 0).
        path.addCommand(new ArcToCommand(w, h, 10800000, 5400000));
        path.addCommand(new LineToCommand(w, h));
        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }

    @Override
    public void update() {
        // This is the point at 225 degrees on that ellipse: w = h = 100 gives x1 = y1 = 29.29, so
        // the text spans (29, 29) to (100, 100) after truncation.
        double dx1 = w * Math.cos(Math.toRadians(225));
        double dy1 = h * Math.sin(Math.toRadians(225));
        x1 = 0 + w + dx1 - 0;
        y1 = 0 + h + dy1 - 0;

    }

}
