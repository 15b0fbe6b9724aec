/*
 * Describes a vertical cylinder outline whose coordinates all scale from the shape's width w and
 * height h. update derives the text box's bottom edge y3 from h, and getTextRectangle reads it. So
 * update must run after w or h change and before the text box is asked for; until then y3 keeps
 * Java's default of 0. getPaths builds three paths on a 6-by-6 grid: a body that is filled but not
 * stroked, an unfilled open rim curve, and an unfilled full outline. No adjust handles are
 * offered.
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

public class FlowChartMagneticDisk extends Geometry {

  /**
   * Bottom edge of the text box, five sixths of h; only update sets it.
   */
  private double y3;

  public List<AdjustHandle> getAdjustHandles() {
    List<AdjustHandle> list = new ArrayList<AdjustHandle>();

    return list;
  }

  public List<ConnectionSite> getConnectionSites() {
    List<ConnectionSite> list = new ArrayList<ConnectionSite>();

    // Angles are in 60000ths of a degree, the unit update uses in the tape shape, so 16200000 is
    // 270 degrees. This extra site sits at h/3, the lower edge of the top ellipse (2 of the 6 grid
    // units).
    list.add(new ConnectionSite(16200000, w / 2, h / 3));

    list.add(new ConnectionSite(16200000, w / 2, 0));
    list.add(new ConnectionSite(10800000, 0, h / 2));
    list.add(new ConnectionSite(5400000, w / 2, h));
    list.add(new ConnectionSite(0, w, h / 2));

    return list;
  }

  @Override
  public Rectangle getTextRectangle() {
    // The arguments act as left, top, right and bottom edges. For h = 600 the text spans y 200 to
    // 500, between the top ellipse and the start of the bottom arc.
    return new Rectangle(0, (int) (h / 3), (int) w, (int) y3);
  }

  @Override
  public List<CommonPath> getPaths() {
    List<CommonPath> paths = new ArrayList<CommonPath>();
    CommonPath path;
    {
      path = new CommonPath();
      path.setExtrusionOk(false);
      path.setWidth(6d);
      path.setHeight(6d);
      path.setStroke(false);

      path.addCommand(new MoveToCommand(0d, 1d));
      // Radii 3 by 1, starting at 180 degrees and swinging 180, carry the pen from (0,1) over the
      // top to (6,1), so the next line runs down the right side.
      path.addCommand(new ArcToCommand(3d, 1d, 10800000d, 10800000));
      path.addCommand(new LineToCommand(6d, 5d));
      path.addCommand(new ArcToCommand(3d, 1d, 0, 10800000));

      path.addCommand(new CloseCommand());
      paths.add(path);
    }
    {
      path = new CommonPath();
      path.setExtrusionOk(false);
      path.setFill(CommonPath.Fill.None);
      path.setWidth(6d);
      path.setHeight(6d);

      path.addCommand(new MoveToCommand(6d, 1d));

      // Half-ellipse from the right end of the top rim back to (0,1), left open and unfilled so
      // that only this front rim edge is drawn.
      path.addCommand(new ArcToCommand(3d, 1d, 0, 10800000));
      paths.add(path);
    }
    {
      path = new CommonPath();
      path.setFill(CommonPath.Fill.None);
      path.setWidth(6d);
      path.setHeight(6d);

      path.addCommand(new MoveToCommand(0d, 1d));
      path.addCommand(new ArcToCommand(3d, 1d, 10800000d, 10800000));
      path.addCommand(new LineToCommand(6d, 5d));
      path.addCommand(new ArcToCommand(3d, 1d, 0, 10800000));

      path.addCommand(new CloseCommand());
      paths.add(path);
    }

    return paths;
  }

  @Override
  public void update() {
    // For h = 600, y3 = 500, which matches 5 of the 6 grid units.
    y3 = h * 5 / 6;
  }

}
