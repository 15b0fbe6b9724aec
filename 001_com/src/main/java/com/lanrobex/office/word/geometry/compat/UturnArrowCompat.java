/*
 * Builds one closed outline from fixed coordinates on a 21600 by 21600 grid, mixing straight lines
 * with elliptical quadrants produced by GeometryCompat helpers, and returns a fixed-proportion
 * text box. There are no adjustment values, so update() has nothing to derive and both readers
 * always return the same geometry.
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

/**
 * “U形箭头形”预设形状。
 */
public class UturnArrowCompat extends GeometryCompat {

    /**
     * 构造一个“U形箭头形”。
     */
    public UturnArrowCompat() {
    }

    /**
     * 构造一个形状，调整值集合不被使用。
     * 
     * @param adjs
     *            调整值集合。
     */
    public UturnArrowCompat(Map<String, Double> adjs) {
        // The map is never read, so the result matches the no-argument constructor.
        this();
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<CommonPath>();

        CommonPath path = new CommonPath();
        path.setWidth(21600);
        path.setHeight(21600);
        path.addCommand(new MoveToCommand(15662, 14285));
        path.addCommand(new LineToCommand(21600, 8310));
        // Each helper call is passed the point the outline has already reached. Here that is
        // (21600, 8310) with the offset (-2970, 0), and the next arc starts at 18630 = 21600 -
        // 2970.
        path.addCommand(computeRLineTo2LineTo(21600, 8310, -2970, 0));
        path.addCommand(computeEllipicalQaudrant2ArcTo(false, 18630, 8310, 9250, 0));
        // The boolean alternates between the two joined quadrants: false from (18630, 8310) up to
        // (9250, 0), then true from there down to (0, 8485).
        path.addCommand(computeEllipicalQaudrant2ArcTo(true, 9250, 0, 0, 8485));
        path.addCommand(new LineToCommand(0, 21600));
        path.addCommand(computeRLineTo2LineTo(0, 21600, 6110, 0));
        path.addCommand(new LineToCommand(6110, 8310));
        path.addCommand(computeEllipicalQaudrant2ArcTo(false, 6110, 8310, 8907, 5842));
        path.addCommand(new LineToCommand(9725, 5842));
        path.addCommand(computeEllipicalQaudrant2ArcTo(true, 9725, 5842, 12520, 8310));
        path.addCommand(new LineToCommand(9725, 8310));
        path.addCommand(new CloseCommand());
        paths.add(path);

        return paths;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The box takes fixed fractions of w and h: from x 0 to about 28% of w, and from about 38%
        // of h down to the bottom.
        return new Rectangle((int) (0.0 * w), (int) (0.38472222222222224 * h), (int) (0.2828703703703704 * w),
                (int) (1.0 * h));
    }

    /**
     * Left empty because every coordinate is a constant.
     */
    @Override
    protected void update() {
    }
}
