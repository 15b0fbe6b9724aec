/*
 * Describes a cylinder lying on its side, the Disk layout turned a quarter turn, with every
 * coordinate scaled from w and h. update derives x2 from w, and both getConnectionSites and
 * getTextRectangle read it, so update must run after w changes and before either is called.
 * getPaths builds three paths on a 6-by-6 grid: a filled body without stroke, an unfilled open rim
 * arc on the right end, and an unfilled full outline. No adjust handles are offered.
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

public class FlowChartMagneticDrum extends Geometry {
  /**
   * Left edge of the inner rim on the right end, two thirds of w. It is used as the text box's
   * right edge and as a connection site, and it stays 0 until update runs.
   */
  private double x2;

  public List<AdjustHandle> getAdjustHandles() {
    List<AdjustHandle> list = new ArrayList<AdjustHandle>();

    return list;
  }

  public List<ConnectionSite> getConnectionSites() {
    List<ConnectionSite> list = new ArrayList<ConnectionSite>();

    list.add(new ConnectionSite(16200000, w / 2, 0));

    list.add(new ConnectionSite(10800000, 0, h / 2));
    list.add(new ConnectionSite(5400000, w / 2, h));
    // Besides the site at the far right edge w, a second rightward site sits on the inner rim at
    // x2.
    list.add(new ConnectionSite(0, x2, h / 2));
    list.add(new ConnectionSite(0, w, h / 2));

    return list;
  }

  @Override
  public Rectangle getTextRectangle() {
    // For w = 600 the text runs from x 100 (w/6, the centre of the left end's ellipse) to x 400
    // (x2), over the full height.
    return new Rectangle((int) (w / 6), 0, (int) x2, (int) h);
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

      path.addCommand(new MoveToCommand(1d, 0));
      path.addCommand(new LineToCommand(5d, 0));
      // Radii 1 by 3, starting at 270 degrees and swinging 180, carry the pen from (5,0) round the
      // right end to (5,6).
      path.addCommand(new ArcToCommand(1d, 3d, 16200000, 10800000));
      path.addCommand(new LineToCommand(1d, 6d));
      // Starting at 90 degrees, the second half-ellipse returns through the left end to (1,0),
      // where the close ends the path.
      path.addCommand(new ArcToCommand(1d, 3d, 5400000, 10800000));

      path.addCommand(new CloseCommand());
      paths.add(path);
    }
    {
      path = new CommonPath();
      path.setExtrusionOk(false);
      path.setFill(CommonPath.Fill.None);
      path.setWidth(6d);
      path.setHeight(6d);

      path.addCommand(new MoveToCommand(5d, 6d));

      // Same 90-degree start, but from (5,6) on the right end: the open arc traces the visible
      // inner rim back up to (5,0).
      path.addCommand(new ArcToCommand(1d, 3d, 5400000, 10800000));
      paths.add(path);
    }
    {
      path = new CommonPath();
      path.setFill(CommonPath.Fill.None);
      path.setWidth(6d);
      path.setHeight(6d);

      path.addCommand(new MoveToCommand(1d, 0));
      path.addCommand(new LineToCommand(5d, 0));
      path.addCommand(new ArcToCommand(1d, 3d, 16200000, 10800000));
      path.addCommand(new LineToCommand(1d, 6d));
      path.addCommand(new ArcToCommand(1d, 3d, 5400000, 10800000));

      path.addCommand(new CloseCommand());
      paths.add(path);
    }

    return paths;
  }

  @Override
  public void update() {
    // w = 600 gives x2 = 400, matching 4 of the 6 grid units.
    x2 = w * 2 / 3;
  }
}
