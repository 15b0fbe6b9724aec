/*
 * Builds a smiley face from four paths stacked in order: an unstroked filled ellipse, two small
 * filled eyes, an open mouth curve, and an unfilled outline drawn last. The single adj value sets
 * how the mouth bends. update() clamps it and derives the eye and mouth points and the text box
 * from the inherited w and h. getPaths, getAdjustHandles, getConnectionSites and getTextRectangle
 * only read those stored fields, so update() has to run after the size is set.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.ArcToCommand;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.QuadBezToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmileyFace extends Geometry {

    public static final String NAME_ADJ = "adj";
    public static final double ADJ = 4653;
    /**
     * Kept unclamped; a negative value bends the mouth the other way, as update() shows.
     */
    private double adj = ADJ;

    private double x1;
    private double x2;
    private double x3;
    private double x4;
    private double y1;
    private double y2;
    private double y4;
    private double y5;
    private double hR;
    private double wR;

    private double il;
    private double ir;
    private double it;
    private double ib;

    /**
     * New SmileyFace with a specified adjust value
     * 
     * @param adj
     *            the grin, in 1/1000th of a percent
     */
    public SmileyFace(double adj) {
        this();
        this.adj = adj;
    }

    /**
     * New SmileyFace
     */
    public SmileyFace() {
    }

    /**
     * New SmileyFace with a specified Map of adjust values
     * 
     * @param adjMap
     *            a Map containing the key NAME_ADJ with the grin, in 1/1000th of a percent
     */
    public SmileyFace(Map<String, Double> adjMap) {
        this();
        Double tmp = adjMap.get(NAME_ADJ);
        if (tmp != null) {
            adj = tmp;
        }
    }

    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> ans = new ArrayList<AdjustHandle>();
        XYAdjustHandle xyah;

        // The handle moves vertically on the centre line at y4. The quadratic mouth curve's height
        // halfway along it, (y2 + 2*y5 + y2)/4, works out to exactly y4.
        xyah = new XYAdjustHandle(w / 2, y4);
        xyah.setRefY(adj);
        xyah.setMinY(-4653);
        xyah.setMaxY(4653);
        ans.add(xyah);

        return ans;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> ans = new ArrayList<ConnectionSite>();


        ans.add(new ConnectionSite(1.62E07, w / 2, 0));
        // Besides the four points on the ellipse's axes, four sites sit at the text box corners,
        // which update() places on the ellipse along its diagonals.
        ans.add(new ConnectionSite(1.62E07, il, it));
        ans.add(new ConnectionSite(1.08E07, 0, h / 2));
        ans.add(new ConnectionSite(5.4E06, il, ib));
        ans.add(new ConnectionSite(5.4E06, w / 2, h));
        ans.add(new ConnectionSite(5.4E06, ir, ib));
        ans.add(new ConnectionSite(0, w, h / 2));
        ans.add(new ConnectionSite(1.62E07, ir, it));

        return ans;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> ans = new ArrayList<CommonPath>();
        CommonPath path;

        // face fill
        path = new CommonPath();
        // Stroke is off here, so the outline comes only from the last path, drawn over the eyes
        // and mouth.
        path.setExtrusionOk(false);
        path.setStroke(false);
        path.addCommand(new MoveToCommand(0.0, h / 2));
        // An arc with radii w/2 and h/2, starting at the left edge and sweeping 2.16E07, draws the
        // whole ellipse back to its start.
        path.addCommand(new ArcToCommand(w / 2, h / 2,
                1.08E07, 2.16E07));
        path.addCommand(new CloseCommand());
        ans.add(path);

        // eyes
        path = new CommonPath();
        path.setExtrusionOk(false);
        path.setFill(CommonPath.Fill.DarkenLess);
        // Each eye starts at its leftmost point (x2 or x3, y1) and sweeps a full ellipse of radii
        // wR and hR. The second MoveTo starts a new subpath in the same path, so both eyes share
        // one fill.
        path.addCommand(new MoveToCommand(x2, y1));
        path
                .addCommand(new ArcToCommand(wR, hR, 1.08E07,
                        2.16E07));

        path.addCommand(new MoveToCommand(x3, y1));
        path
                .addCommand(new ArcToCommand(wR, hR, 1.08E07,
                        2.16E07));

        ans.add(path);

        // mouth
        path = new CommonPath();
        path.setExtrusionOk(false);
        path.setFill(CommonPath.Fill.None);

        // The mouth runs from (x1, y2) to (x4, y2) with control point (w/2, y5); its fill is None,
        // so only the curve is drawn.
        path.addCommand(new MoveToCommand(x1, y2));
        path.addCommand(new QuadBezToCommand(w / 2, y5, x4, y2));
        ans.add(path);

        // face outline
        path = new CommonPath();
        path.setFill(CommonPath.Fill.None);
        path.addCommand(new MoveToCommand(0.0, h / 2));
        path.addCommand(new ArcToCommand(w / 2, h / 2,
                1.08E07, 2.16E07));
        path.addCommand(new CloseCommand());
        ans.add(path);
        return ans;
    }

    @Override
    public void update() {
        double adjv;
        // Example with h=21600 and adj=4653: the shift h*adjv/100000 is about 1005, so y2 ≈ 15510
        // and y4 ≈ 17520, and y5 adds twice that shift, giving ≈ 19530. The control point then
        // lies below the ends, so the mouth dips; a negative adj puts y5 above y2 and the curve
        // arches up.
        if (adj < -4653) {
            adjv = -4653;
        } else if (adj > 4653) {
            adjv = 4653;
        } else {
            adjv = adj;
        }

        x1 = w * 4969 / 21699.0;
        x2 = w * 6215 / 21600.0;
        x3 = w * 13135 / 21600.0;
        x4 = w * 16640 / 21600.0;

        y1 = h * 7570 / 21600.0;
        y2 = h * 16515 / 21600.0 + 0.0 - h * adjv / 100000.0;
        y4 = h * 16515 / 21600.0 + h * adjv / 100000.0 - 0.0;
        y5 = y4 + h * adjv / 50000.0 - 0.0;

        // dxa and dya are the offsets of the ellipse point at 45 degrees, so (il, it) and (ir, ib)
        // lie on the outline. For w=h=100 that gives il=it ≈ 14.64 and ir=ib ≈ 85.36.
        double dxa = w / 2 * Math.cos(Math.toRadians(45));
        double dya = h / 2 * Math.sin(Math.toRadians(45));

        // text rectangle inscribed in the face
        il = w / 2 + 0 - dxa;
        ir = w / 2 + dxa - 0;
        it = h / 2 + 0 - dya;
        ib = h / 2 + dya - 0;
        // eye radii
        wR = w * 1125 / 21600;
        hR = h * 1125 / 21600;
    }
}
