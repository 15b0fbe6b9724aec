/*
 * Gives a two-segment elbow connector. One open, unfilled path runs from the top-left corner along
 * the top edge to (w, 0), then down to (w, h). It has no adjust handles or connection sites, and
 * update does nothing because getPaths reads w and h directly.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class BentConnector2 extends Geometry {
    public List<AdjustHandle> getAdjustHandles() {
        return new ArrayList<>();
    }

    public List<ConnectionSite> getConnectionSites() {
        return new ArrayList<>();
    }

    @Override
    public Rectangle getTextRectangle() {
        // The text bounds are the whole shape, with w and h truncated to int.
        return new Rectangle(0, 0, (int) w, (int) h);
    }

    @Override
    public List<CommonPath> getPaths() {
        List<CommonPath> paths = new ArrayList<>();
        CommonPath cPath = new CommonPath();
        cPath.setFill(CommonPath.Fill.None);
        cPath.addCommand(new MoveToCommand(0, 0));
        cPath.addCommand(new LineToCommand(w, 0));
        cPath.addCommand(new LineToCommand(w, h));
        paths.add(cPath);
        return paths;
    }

    @Override
    public void update() {

    }
}
