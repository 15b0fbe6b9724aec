/*
 * Describes a callout in a fixed 21600 by 21600 coordinate space as two paths: an unfilled leader
 * line whose endpoints come straight from the four adjust values, and a closed body that starts at
 * the top-left corner and runs along the top edge before closing. Constructors store the adjusts,
 * update() copies them into the line endpoints, and getPaths reads those endpoints, so update()
 * must run after any adjust change for the line to move.
 */
package com.lanrobex.office.word.geometry.compat;

import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.GeometryCompat;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccentBorderCallout90Compat extends GeometryCompat {

    public static final double ADJ1 = -1800;
    public static final double ADJ2 = 24300;
    public static final double ADJ3 = -1800;
    public static final double ADJ4 = 4050;

    public static final String NAME_ADJ1 = "adj1";
    public static final String NAME_ADJ2 = "adj2";
    public static final String NAME_ADJ3 = "adj3";
    public static final String NAME_ADJ4 = "adj4";

    private double adj1 = ADJ1;
    private double adj2 = ADJ2;
    private double adj3 = ADJ3;
    private double adj4 = ADJ4;

    /**
     * No constructor here calls update(), so these stay 0 and the leader runs from the origin to
     * itself until update() has run.
     */
    private double lineStartX, lineStartY, lineEndX, lineEndY;

    public AccentBorderCallout90Compat(double adj1, double adj2,
            double adj3, double adj4) {
        this();
        this.adj1 = adj1;
        this.adj2 = adj2;
        this.adj3 = adj3;
        this.adj4 = adj4;
    }

    public AccentBorderCallout90Compat() {
        super();
    }

    /**
     * Keys missing from the map keep their defaults; a null map throws NullPointerException on the
     * first get.
     */
    public AccentBorderCallout90Compat(Map<String, Double> adjs) {
        this();
        Double adj = adjs.get(NAME_ADJ1);
        if (adj != null) {
            adj1 = adj;
        }
        adj = adjs.get(NAME_ADJ2);
        if (adj != null) {
            adj2 = adj;
        }
        adj = adjs.get(NAME_ADJ3);
        if (adj != null) {
            adj3 = adj;
        }
        adj = adjs.get(NAME_ADJ4);
        if (adj != null) {
            adj4 = adj;
        }
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();
        {
            CommonPath path = new CommonPath();
            path.setWidth(21600);
            path.setHeight(21600);
            // With the defaults the leader runs from (-1800, 24300) to (-1800, 4050), a vertical
            // segment left of the body that starts below its bottom edge at 21600.
            path.addCommand(new MoveToCommand(lineStartX, lineStartY));
            path.addCommand(new LineToCommand(lineEndX, lineEndY));
            path.setFill(CommonPath.Fill.None);
            paths.add(path);
        }
        {
            CommonPath path = new CommonPath();
            path.setWidth(21600);
            path.setHeight(21600);
            path.addCommand(new MoveToCommand(0, 0));
            path.addCommand(new LineToCommand(21600, 0));
            path.addCommand(computeRLineTo2LineTo(21600, 0, 0, 21600));
            path.addCommand(new LineToCommand(0, 21600));
            // Unlike the body of the callout that turns stroke off, this body keeps the path's
            // default stroke.
            path.addCommand(new CloseCommand());
            paths.add(path);
        }
        return paths;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The text area is the whole shape box, taking w and h from the base class and truncating
        // them to int.
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    protected void update() {
        lineStartX = adj1;
        lineStartY = adj2;
        lineEndX = adj3;
        lineEndY = adj4;
    }

}
