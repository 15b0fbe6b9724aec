/*
 * Builds a trapezoid that is full width at the top and narrows to w/5 through 4w/5 at the bottom,
 * drawn on a 5-by-5 grid. update caches x3 for the text box's right edge and x4 for the right
 * connection site, so it must run before those are read.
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

public class FlowChartManualOperation extends Geometry {
  private double x3, x4;

  public List<AdjustHandle> getAdjustHandles() {
    List<AdjustHandle> list = new ArrayList<AdjustHandle>();

    return list;
  }

  public List<ConnectionSite> getConnectionSites() {
    List<ConnectionSite> list = new ArrayList<ConnectionSite>();

    list.add(new ConnectionSite(16200000, w / 2, 0));
    // Midpoint of the left slanted side, which runs from x 0 at the top to w/5 at the bottom; x4
    // mirrors it on the right.
    list.add(new ConnectionSite(10800000, w / 10, h / 2));
    list.add(new ConnectionSite(5400000, w / 2, h));
    list.add(new ConnectionSite(0, x4, h / 2));

    return list;
  }

  @Override
  public Rectangle getTextRectangle() {
    // For w = 500 the text runs from x 100 to x 400, the span of the bottom edge.
    return new Rectangle((int) (w / 5), 0, (int) x3, (int) h);
  }

  @Override
  public List<CommonPath> getPaths() {
    List<CommonPath> paths = new ArrayList<CommonPath>();
    CommonPath path;
    {
      path = new CommonPath();

      path.setWidth(5d);
      path.setHeight(5d);

      path.addCommand(new MoveToCommand(0d, 0d));
      path.addCommand(new LineToCommand(5d, 0));
      // The bottom edge spans grid x 1 to 4, that is w/5 to 4w/5, so the sides narrow downward.
      path.addCommand(new LineToCommand(4d, 5d));
      path.addCommand(new LineToCommand(1d, 5d));

      path.addCommand(new CloseCommand());
      paths.add(path);
    }

    return paths;
  }

  @Override
  public void update() {
    // For w = 500, x3 = 400 and x4 = 450.
    x3 = w * 4 / 5;
    x4 = w * 9 / 10;
  }
}
