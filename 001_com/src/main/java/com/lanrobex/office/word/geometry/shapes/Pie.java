/*
 * Draws an elliptical pie slice filling the w by h box, bounded by a start angle adj1 and an end
 * angle adj2 in 60000ths of a degree. update() clamps both angles and derives the sweep, the two
 * arc end points and an inscribed text box. getPaths, getAdjustHandles and getTextRectangle read
 * those fields, so update() must run first.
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
import com.lanrobex.office.word.geometry.PolarAdjustHandle;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Pie extends Geometry {

    public static final double ADJ1 = 0;

    public static final String NAME_ADJ1 = "adj1";

    /**
     * The default end angle 16200000 is 270 degrees, so with a start of 0 the slice sweeps three
     * quarters of the ellipse.
     */
    public static final double ADJ2 = 16200000;

    public static final String NAME_ADJ2 = "adj2";

    private double adj1 = ADJ1;

    private double adj2 = ADJ2;

    private double x1;

    private double y1;

    private double x2;

    private double y2;

    private double swAng;

    private double stAng;

    private double il;

    private double ir;

    private double it;

    private double ib;

    public Pie(double adj1, double adj2) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
    }

    public Pie() {
        super();
    }

    public Pie(Map<String, Double> adjs) {
        this();
        Double v = adjs.get(NAME_ADJ1);
        if (v != null) {
            this.adj1 = v;
        }
        v = adjs.get(NAME_ADJ2);
        if (v != null) {
            this.adj2 = v;
        }
    }

    /**
     * There is one polar handle per arc end, placed at the points update() computed, and each is
     * limited to 0..21599999.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> handles = new ArrayList<AdjustHandle>();

        PolarAdjustHandle pah = new PolarAdjustHandle(x1, y1);
        pah.setRefAngle(adj1);
        pah.setMinAngle(0);
        pah.setMaxAngle(21600000 - 1);
        handles.add(pah);

        pah = new PolarAdjustHandle(x2, y2);
        pah.setRefAngle(adj2);
        pah.setMinAngle(0);
        pah.setMaxAngle(21600000 - 1);
        handles.add(pah);

        return handles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> sites = new ArrayList<ConnectionSite>();
        sites.add(new ConnectionSite(0, w, h / 2));
        sites.add(new ConnectionSite(5400000, w / 2, h));
        sites.add(new ConnectionSite(10800000, 0, h / 2));
        sites.add(new ConnectionSite(16200000, w / 2, 0));

        return sites;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle((int) (il), (int) (it), (int) (ir), (int) (ib));
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        path.addCommand(new MoveToCommand(x1, y1));
        path.addCommand(new ArcToCommand(w / 2, h / 2, stAng, swAng));
        path.addCommand(new LineToCommand(w / 2, h / 2));
        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }

    @Override
    public void update() {
        // Angles are clamped to 0..21599999, just short of a full turn. The local stAng hides the
        // field, so the field needs the explicit this.stAng store.
        double stAng = adj1 < 0 ? 0 : (adj1 > 21599999 ? 21599999 : adj1);
        double enAng = adj2 < 0 ? 0 : (adj2 > 21599999 ? 21599999 : adj2);
        this.stAng = stAng;
        double sw1 = 0 + enAng - stAng;
        // A non-positive sweep wraps by a full turn. Start 16200000 and end 0 give sw1 = -16200000
        // and swAng = 5400000 (90 degrees), while equal angles give a full 21600000 circle.
        double sw2 = 0 + 21600000 + sw1 - 0;
        swAng = sw1 > 0 ? sw1 : sw2;

        double wt1 = w / 2 * Math.sin(Math.toRadians(stAng / 60000));
        double ht1 = h / 2 * Math.cos(Math.toRadians(stAng / 60000));
        // atan2 turns the visual angle into the ellipse parameter, so the point lies on the ray
        // from the centre at stAng even when w and h differ; when w equals h, the parameter equals
        // stAng. An angle of 0 gives the point (w, h/2).
        double dx1 = w / 2 * Math.cos(Math.atan2(wt1, ht1));
        double dy1 = h / 2 * Math.sin(Math.atan2(wt1, ht1));
        this.x1 = 0 + w / 2 + dx1 - 0;
        this.y1 = 0 + h / 2 + dy1 - 0;

        double wt2 = w / 2 * Math.sin(Math.toRadians(enAng / 60000));
        double ht2 = h / 2 * Math.cos(Math.toRadians(enAng / 60000));
        double dx2 = w / 2 * Math.cos(Math.atan2(wt2, ht2));
        double dy2 = h / 2 * Math.sin(Math.atan2(wt2, ht2));
        this.x2 = 0 + w / 2 + dx2 - 0;
        this.y2 = 0 + h / 2 + dy2 - 0;

        // The text box is inscribed at 45 degrees: w = 200 and h = 100 give il = 29.29, ir =
        // 170.71, it = 14.64 and ib = 85.36.
        double idx = w / 2 * Math.cos(Math.toRadians(45)) / 1;
        double idy = h / 2 * Math.sin(Math.toRadians(45)) / 1;

        this.il = 0 + w / 2 - idx - 0;
        this.ir = 0 + w / 2 + idx - 0;
        this.it = 0 + h / 2 - idy - 0;
        this.ib = 0 + h / 2 + idy - 0;
    }

}
