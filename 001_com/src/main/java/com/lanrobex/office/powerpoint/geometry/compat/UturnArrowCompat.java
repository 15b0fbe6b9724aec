/*
 * Builds a fixed U-turn arrow outline in a 21600 by 21600 space from straight lines and arc
 * commands, with no adjust values. Every coordinate in getPaths() and getTextRectangle() is a
 * constant. So update() has nothing to derive, and the map constructor ignores its argument.
 */
package com.lanrobex.office.powerpoint.geometry.compat;

import com.lanrobex.office.powerpoint.geometry.CloseCommand;
import com.lanrobex.office.powerpoint.geometry.CommonPath;
import com.lanrobex.office.powerpoint.geometry.GeometryCompat;
import com.lanrobex.office.powerpoint.geometry.LineToCommand;
import com.lanrobex.office.powerpoint.geometry.MoveToCommand;
import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UturnArrowCompat extends GeometryCompat {

    public UturnArrowCompat() {
        super();
    }

    public UturnArrowCompat(Map<String, Double> dic) {
        this();
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> list = new ArrayList<CommonPath>();
        CommonPath path = new CommonPath();
        path.setWidth(21600);
        path.setHeight(21600);
        path.addCommand(new MoveToCommand(15662, 14285));
        path.addCommand(new LineToCommand(21600, 8310));
        // The inherited helper is given the current point and an offset. From (21600, 8310) an x
        // offset of -2970 lands on 18630, 8310, which is where the next arc call starts.
        path.addCommand(computeRLineTo2LineTo(21600, 8310, -2970, 0));
        path.addCommand(computeEllipicalQaudrant2ArcTo(false, 18630, 8310, 9250,
                0));
        // Arc calls chain, each passing the previous command's end point before its target: 18630,
        // 8310 to 9250, 0, then 9250, 0 to 0, 8485.
        path.addCommand(computeEllipicalQaudrant2ArcTo(true, 9250, 0, 0, 8485));
        path.addCommand(new LineToCommand(0, 21600));
        path.addCommand(computeRLineTo2LineTo(0, 21600, 6110, 0));
        path.addCommand(new LineToCommand(6110, 8310));
        path.addCommand(computeEllipicalQaudrant2ArcTo(false, 6110, 8310, 8907,
                5842));
        path.addCommand(new LineToCommand(9725, 5842));
        path.addCommand(computeEllipicalQaudrant2ArcTo(true, 9725, 5842, 12520,
                8310));
        path.addCommand(new LineToCommand(9725, 8310));
        path.addCommand(new CloseCommand());
        list.add(path);
        return list;
    }

    @Override
    public Rectangle getTextRectangle() {
        // The box is the strip under the arrow's left leg, from y 8310 to the bottom and x 0 to
        // 6110. For w = h = 216 the values are 0, 83, 61 and 216.
        return new Rectangle((int) (0.0 * w), (int) (8310.0 / 21600 * h),
                (int) (6110.0 / 21600 * w), (int) (21600.0 / 21600 * h));
    }

    @Override
    protected void update() {
    }

}
