/*
 * Draws a button showing a speaker with three sound lines, sized to the inherited w and h. update
 * derives the speaker's points from the smaller side and stores them in fields that getPaths
 * reads. update must therefore run after a size change and before the paths are built; until it
 * does, every point is 0. getPaths stacks four layers: the filled background with the speaker
 * traced as a second subpath, a Darken fill of the speaker, the unfilled speaker outline with its
 * sound lines, and an unfilled frame around the bounds.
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

import java.util.ArrayList;
import java.util.List;

public class ActionButtonSound extends Geometry {
    public ActionButtonSound() {
    }

    /**
     * The list is empty because this shape has no adjustable values.
     */
    public List<AdjustHandle> getAdjustHandles() {
        List<AdjustHandle> adjs = new ArrayList<>();
        return adjs;
    }

    /**
     * One site sits at the midpoint of each side, and the angles step in quarter turns of 5400000.
     */
    public List<ConnectionSite> getConnectionSites() {
        List<ConnectionSite> cons = new ArrayList<>();
        cons.add(new ConnectionSite(0, w, h / 2));
        cons.add(new ConnectionSite(5400000, w / 2, h));
        cons.add(new ConnectionSite(10800000, 0, h / 2));
        cons.add(new ConnectionSite(16200000, w / 2, 0));
        return cons;
    }

    @Override
    public Rectangle getTextRectangle() {
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<>();
        CommonPath backgroundPath = new CommonPath();
        // Stroke is off for the fill layers; the edges come from the later drawing and frame
        // paths.
        backgroundPath.setExtrusionOk(false);
        backgroundPath.setStroke(false);
        backgroundPath.addCommand(new MoveToCommand(0, 0));
        backgroundPath.addCommand(new LineToCommand(w, 0));
        backgroundPath.addCommand(new LineToCommand(w, h));
        backgroundPath.addCommand(new LineToCommand(0, h));
        backgroundPath.addCommand(new CloseCommand());
        // The speaker polygon is a box from left to xA between yB and yC, widening into a cone
        // that spans top to bottom at xB.
        backgroundPath.addCommand(new MoveToCommand(left, yB));
        backgroundPath.addCommand(new LineToCommand(left, yC));
        backgroundPath.addCommand(new LineToCommand(xA, yC));
        backgroundPath.addCommand(new LineToCommand(xB, bottom));
        backgroundPath.addCommand(new LineToCommand(xB, top));
        backgroundPath.addCommand(new LineToCommand(xA, yB));
        backgroundPath.addCommand(new CloseCommand());
        paths.add(backgroundPath);
        CommonPath lathe = new CommonPath();
        lathe.setExtrusionOk(false);
        // Repaints the same speaker polygon with the Darken fill and no stroke.
        lathe.setFill(CommonPath.Fill.Darken);
        lathe.setStroke(false);
        lathe.addCommand(new MoveToCommand(left, yB));
        lathe.addCommand(new LineToCommand(left, yC));
        lathe.addCommand(new LineToCommand(xA, yC));
        lathe.addCommand(new LineToCommand(xB, bottom));
        lathe.addCommand(new LineToCommand(xB, top));
        lathe.addCommand(new LineToCommand(xA, yB));
        lathe.addCommand(new CloseCommand());
        paths.add(lathe);
        CommonPath drawing = new CommonPath();
        drawing.setExtrusionOk(false);
        drawing.setFill(CommonPath.Fill.None);
        // Traces the speaker polygon in reverse order with no fill, so only its outline remains.
        drawing.addCommand(new MoveToCommand(left, yB));
        drawing.addCommand(new LineToCommand(xA, yB));
        drawing.addCommand(new LineToCommand(xB, top));
        drawing.addCommand(new LineToCommand(xB, bottom));
        drawing.addCommand(new LineToCommand(xA, yC));
        drawing.addCommand(new LineToCommand(left, yC));
        drawing.addCommand(new CloseCommand());
        // Sound wave lines
        drawing.addCommand(new MoveToCommand(xC, yB));
        drawing.addCommand(new LineToCommand(right, yA));
        // Each MoveTo starts a separate open line from xC to right: rising to yA, level at h / 2
        // and falling to yD, so the three lines fan out.
        drawing.addCommand(new MoveToCommand(xC, h / 2));
        drawing.addCommand(new LineToCommand(right, h / 2));
        drawing.addCommand(new MoveToCommand(xC, yC));
        drawing.addCommand(new LineToCommand(right, yD));
        paths.add(drawing);
        // Added last, so this unfilled frame over the full bounds sits above the other layers.
        CommonPath textRectangle = new CommonPath();
        textRectangle.setFill(CommonPath.Fill.None);
        textRectangle.addCommand(new MoveToCommand(0, 0));
        textRectangle.addCommand(new LineToCommand(w, 0));
        textRectangle.addCommand(new LineToCommand(w, h));
        textRectangle.addCommand(new LineToCommand(0, h));
        textRectangle.addCommand(new CloseCommand());
        paths.add(textRectangle);
        return paths;
    }

    private double top;
    private double bottom;
    private double left;
    private double right;

    private double xA;
    private double xB;
    private double xC;

    private double yA;
    private double yB;
    private double yC;
    private double yD;

    @Override
    public void update() {

        // The radius is 3/8 of the smaller side, which centres a square of side 3/4 of it. For
        // example, w=200 and h=100 give a radius of 37.5, top 12.5, bottom 87.5, left 62.5 and
        // right 137.5.
        double radius = Math.min(w, h) * 3 / 8 + 0 - 0;

        top = h / 2 + 0 - radius;

        bottom = h / 2 + radius - 0;

        left = w / 2 + 0 - radius;

        right = w / 2 + radius - 0;

        double a = Math.min(w, h) * 3 / 4 + 0 - 0;

        double ss1 = 1 * a / 8;

        double ss2 = 5 * a / 16;

        double ss3 = 5 * a / 8;

        double ss4 = 11 * a / 16;

        double ss5 = 3 * a / 4;

        double ss6 = 7 * a / 8;

        // With a=75 from that example: yA=21.875, yB=35.9375, yC=64.0625, yD=78.125, xA=85.9375,
        // xB=109.375 and xC=118.75. yB/yC and yA/yD are symmetric about h / 2, so the speaker is
        // centred vertically.
        yA = top + ss1 - 0;

        yB = top + ss2 - 0;

        yC = top + ss4 - 0;

        yD = top + ss6 - 0;

        xA = left + ss2 - 0;

        xB = left + ss3 - 0;

        xC = left + ss5 - 0;
    }

}
