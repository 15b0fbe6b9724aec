/*
 * Describes a shape made of a full-height central box with a horizontal arrow pointing out of each
 * side. update() clamps the four adjust values against the current w and h and derives the
 * coordinates x1..x4 and y1..y4. getPaths, getAdjustHandles and getTextRectangle only read those
 * stored fields, so update must run after any change to size or adjust values and before they are
 * called. The adjust values are scaled so that 100000 stands for min(w, h); adj4 is scaled against
 * w instead.
 */
package com.lanrobex.office.powerpoint.geometry.shapes;

import com.lanrobex.office.powerpoint.geometry.AdjustHandle;
import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.ConnectionSite;
import com.lanrobex.office.powerpoint.geometry.Geometry;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.geometry.XYAdjustHandle;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LeftRightArrowCallout extends Geometry {
    /**
     * Raw adjust values as supplied; they are never clamped in place, only copied into clamped
     * locals inside update.
     */
    private double adj1 = 25000.0f;
    private double adj2 = 25000.0f;
    private double adj3 = 25000.0f;
    private double adj4 = 48123.0f;

    /**
     * Outline coordinates written by update; they stay 0.0 until update first runs.
     */
    private double x1;
    private double x2;
    private double x3;
    private double x4;
    private double y1;
    private double y2;
    private double y3;
    private double y4;

    /**
     * Upper limits from the last update, handed to the adjust handles as their maximums.
     */
    private double maxAdj1;
    private double maxAdj2;
    private double maxAdj3;
    private double maxAdj4;

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";
    public static final String NAME_ADJ4 = "adj4";

    public static final double ADJ1 = 25000.0f;
    public static final double ADJ2 = 25000.0f;
    public static final double ADJ3 = 25000.0f;
    public static final double ADJ4 = 48123.0f;

    /**
     * Stores the values unchecked; out-of-range input is only clamped later by update.
     */
    public LeftRightArrowCallout(double adj1, double adj2, double adj3, double adj4) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
    }

    public LeftRightArrowCallout() {
        super();
    }

    /**
     * Keys that are absent or mapped to null keep the defaults.
     */
    public LeftRightArrowCallout(Map<String, Double> values) {
        this();
        Double val = null;
        val = values.get(NAME_ADJ1);
        if (val != null)
            adj1 = val;
        val = values.get(NAME_ADJ2);
        if (val != null)
            adj2 = val;
        val = values.get(NAME_ADJ3);
        if (val != null)
            adj3 = val;
        val = values.get(NAME_ADJ4);
        if (val != null)
            adj4 = val;
    }

    /**
     * Each handle reports the raw adjust value as its reference, so a value above its maximum is
     * shown unclamped. The first two handles move vertically and the last two move horizontally.
     */
    public List<AdjustHandle> getAdjustHandles() {

        List<AdjustHandle> adjustHandles = new ArrayList<AdjustHandle>();
        XYAdjustHandle select = new XYAdjustHandle(this.x1, this.y2);
        select.setRefY(this.adj1);
        select.setMinY(0);
        select.setMaxY(this.maxAdj1);
        adjustHandles.add(select);
        select = new XYAdjustHandle(0, this.y1);
        select.setRefY(this.adj2);
        select.setMinY(0);
        select.setMaxY(this.maxAdj2);
        adjustHandles.add(select);
        select = new XYAdjustHandle(this.x1, 0);
        select.setRefX(this.adj3);
        select.setMinX(0);
        select.setMaxX(this.maxAdj3);
        adjustHandles.add(select);
        select = new XYAdjustHandle(this.x2, this.h);
        select.setRefX(this.adj4);
        select.setMinX(0);
        select.setMaxX(this.maxAdj4);
        adjustHandles.add(select);
        return adjustHandles;
    }

    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> connectionSites = new ArrayList<ConnectionSite>();
        // Four sites, at the midpoints of the top, left, bottom and right edges.
        connectionSites.add(new ConnectionSite(1.62E07, this.w / 2, 0));
        connectionSites.add(new ConnectionSite(1.08E07, 0, this.h / 2));
        connectionSites.add(new ConnectionSite(5.4E06, this.w / 2, this.h));
        connectionSites.add(new ConnectionSite(0, this.w, this.h / 2));
        return connectionSites;
    }

    @Override
    public Rectangle getTextRectangle() {
        // Covers the central box between x2 and x3 over the full height, with coordinates
        // truncated to int.
        return new Rectangle((int) this.x2, 0 + 0, (int) this.x3, (int) (this.h + 0));
    }


    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        CommonPath shapePath = new CommonPath();
        // Starts at the left tip, runs along the upper edge to the right tip, then returns along
        // the lower edge. The lower half mirrors the upper half about h/2.
        shapePath.addCommand(new MoveToCommand(0 + 0, this.h / 2 + 0));
        shapePath.addCommand(new LineToCommand(this.x1, this.y1));
        shapePath.addCommand(new LineToCommand(this.x1, this.y2));
        shapePath.addCommand(new LineToCommand(this.x2, this.y2));
        shapePath.addCommand(new LineToCommand(this.x2, 0 + 0));
        shapePath.addCommand(new LineToCommand(this.x3, 0 + 0));
        shapePath.addCommand(new LineToCommand(this.x3, this.y2));
        shapePath.addCommand(new LineToCommand(this.x4, this.y2));
        shapePath.addCommand(new LineToCommand(this.x4, this.y1));
        shapePath.addCommand(new LineToCommand(this.w + 0, this.h / 2 + 0));
        shapePath.addCommand(new LineToCommand(this.x4, this.y4));
        shapePath.addCommand(new LineToCommand(this.x4, this.y3));
        shapePath.addCommand(new LineToCommand(this.x3, this.y3));
        shapePath.addCommand(new LineToCommand(this.x3, this.h + 0));
        shapePath.addCommand(new LineToCommand(this.x2, this.h + 0));
        shapePath.addCommand(new LineToCommand(this.x2, this.y3));
        shapePath.addCommand(new LineToCommand(this.x1, this.y3));
        shapePath.addCommand(new LineToCommand(this.x1, this.y4));
        shapePath.addCommand(new CloseCommand());
        paths.add(shapePath);
        return paths;
    }

    @Override
    public void update() {

        double a1;
        double a2;
        double dy2;
        double q3;
        double a3;
        double a4;
        double dx2;
        double dy1;


        // clamp each adjust value to its allowed range, then derive the outline points
        this.maxAdj2 = 50000.0 * this.h / Math.min(this.w, this.h);
        // The limit keeps dy1 at or below h/2, so the arrowheads stay inside the height.
        if (this.adj2 < 0) {
            a2 = 0;
        } else if (this.adj2 > this.maxAdj2) {
            a2 = this.maxAdj2;
        } else {
            a2 = this.adj2;
        }
        // Capping adj1 at twice a2 keeps dy2 at or below dy1, so the shaft is never wider than its
        // arrowhead. a2 must be clamped first.
        this.maxAdj1 = 2.0 * a2 / 1.0;
        if (this.adj1 < 0) {
            a1 = 0;
        } else if (this.adj1 > this.maxAdj1) {
            a1 = this.maxAdj1;
        } else {
            a1 = this.adj1;
        }
        // Keeps x1 at or below w/2.
        this.maxAdj3 = 50000.0 * this.w / Math.min(this.w, this.h);
        if (this.adj3 < 0) {
            a3 = 0;
        } else if (this.adj3 > this.maxAdj3) {
            a3 = this.maxAdj3;
        } else {
            a3 = this.adj3;
        }
        // q3 is 2*x1 expressed in units of 100000/w. Subtracting it bounds dx2 by w/2 - x1, so x2
        // never falls left of x1 and the box never overlaps an arrowhead.
        q3 = Math.min(this.w, this.h) * a3 / (this.w / 2.0);
        this.maxAdj4 = 100000.0 - q3;
        if (this.adj4 < 0) {
            a4 = 0;
        } else if (this.adj4 > this.maxAdj4) {
            a4 = this.maxAdj4;
        } else {
            a4 = this.adj4;
        }
        // Example with w=200, h=100 and the defaults: dy1=25 and dy2=12.5, giving y1=25, y2=37.5,
        // y3=62.5 and y4=75.
        dy1 = a2 * Math.min(this.w, this.h) / 100000.0;
        dy2 = a1 * Math.min(this.w, this.h) / 200000.0;
        this.y1 = this.h / 2 + 0 - dy1;
        this.y2 = this.h / 2 + 0 - dy2;
        this.y3 = this.h / 2 + dy2 - 0;
        this.y4 = this.h / 2 + dy1 - 0;

        // With the same example, x1=25 and x4=175. dx2=48.123, so x2=51.877 and x3=148.123.
        this.x1 = a3 * Math.min(this.w, this.h) / 100000.0;
        this.x4 = this.w + 0 - this.x1;
        dx2 = a4 * this.w / 200000.0;
        this.x2 = this.w / 2 + 0 - dx2;
        this.x3 = this.w / 2 + dx2 - 0;
    }
}
