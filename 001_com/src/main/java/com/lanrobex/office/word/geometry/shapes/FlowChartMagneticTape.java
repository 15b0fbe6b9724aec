/*
 * Builds a tape-reel outline: an ellipse filling the box, plus a tail running out to the
 * bottom-right corner. The path is given directly in shape units rather than on a scaled grid.
 * update must run before the other methods, because it computes the tail's sweep ang1 and the four
 * text box edges from w and h.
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

public class FlowChartMagneticTape extends Geometry {

  private double ang1;
  /**
   * Text box edges, taken from the points at 45 degrees on the ellipse with radii w/2 and h/2; set
   * by update.
   */
  private double il, ir, it, ib;

  public List<AdjustHandle> getAdjustHandles() {
    List<AdjustHandle> list = new ArrayList<AdjustHandle>();

    return list;
  }

  public List<ConnectionSite> getConnectionSites() {
    List<ConnectionSite> list = new ArrayList<ConnectionSite>();

    list.add(new ConnectionSite(16200000, w / 2, 0));
    list.add(new ConnectionSite(10800000, 0, h / 2));
    list.add(new ConnectionSite(5400000, w / 2, h));
    list.add(new ConnectionSite(0, w, h / 2));

    return list;
  }

  @Override
  public Rectangle getTextRectangle() {
    return new Rectangle((int) il, (int) it, (int) ir, (int) ib);
  }

  @Override
  public List<CommonPath> getPaths() {
    List<CommonPath> paths = new ArrayList<CommonPath>();
    CommonPath path;
    {
      path = new CommonPath();
      path.addCommand(new MoveToCommand(w / 2, h));
      // Three quarter-arcs with radii w/2 and h/2 go from the bottom centre round the left side
      // and the top to the right-most point (w, h/2).
      path.addCommand(new ArcToCommand(w / 2, h / 2, 5400000, 5400000));
      path.addCommand(new ArcToCommand(w / 2, h / 2, 10800000, 5400000));
      path.addCommand(new ArcToCommand(w / 2, h / 2, 16200000, 5400000));
      // The last arc swings a further ang1. Straight lines to (w, ib) and then down to the corner
      // (w, h) form the tail, and the close returns to (w/2, h).
      path.addCommand(new ArcToCommand(w / 2, h / 2, 0, ang1));
      path.addCommand(new LineToCommand(w, ib));

      path.addCommand(new LineToCommand(w, h));

      path.addCommand(new CloseCommand());
      paths.add(path);
    }

    return paths;
  }

  @Override
  public void update() {

    // For w = 200 and h = 100, idx ≈ 70.71 and idy ≈ 35.36. That gives il ≈ 29.29, ir ≈ 170.71, it
    // ≈ 14.64 and ib ≈ 85.36, which getTextRectangle truncates to 29, 170, 14 and 85.
    double idx = w / 2 * Math.cos(Math.toRadians(45));
    double idy = h / 2 * Math.sin(Math.toRadians(45));

    il = w / 2 + 0 - idx;
    ir = w / 2 + idx - 0;
    it = h / 2 + 0 - idy;
    ib = h / 2 + idy - 0;

    // Converts atan2(h, w) into 60000ths of a degree. A square shape gives 45 degrees, so ang1 =
    // 2700000.
    ang1 = 60000 * Math.toDegrees(Math.atan2(h, w) - 0);
  }
}
