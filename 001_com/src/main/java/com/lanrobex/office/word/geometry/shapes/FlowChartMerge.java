/*
 * Builds a downward-pointing triangle on a 2-by-2 grid, with the apex at the bottom centre. update
 * caches x2, the right side's midpoint, which both the right connection site and the text box's
 * right edge read. It must therefore run after w changes.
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

public class FlowChartMerge extends Geometry {

  private double x2;

  public List<AdjustHandle> getAdjustHandles() {
    List<AdjustHandle> list = new ArrayList<AdjustHandle>();

    return list;
  }

  public List<ConnectionSite> getConnectionSites() {
    List<ConnectionSite> list = new ArrayList<ConnectionSite>();

    list.add(new ConnectionSite(16200000, w / 2, 0));

    // Midpoint of the left side, which runs from (0,0) to (w/2, h); x2 is the matching point on
    // the right side.
    list.add(new ConnectionSite(10800000, w / 4, h / 2));
    list.add(new ConnectionSite(5400000, w / 2, h));
    list.add(new ConnectionSite(0, x2, h / 2));

    return list;
  }

  @Override
  public Rectangle getTextRectangle() {
    // Only the top half is used: at h/2 the triangle spans w/4 to 3w/4. For w = 400 and h = 200
    // the text box is x 100 to 300 and y 0 to 100.
    return new Rectangle((int) (w / 4), 0, (int) x2, (int) (h / 2));
  }

  @Override
  public List<CommonPath> getPaths() {
    List<CommonPath> paths = new ArrayList<CommonPath>();
    CommonPath path;
    {
      path = new CommonPath();

      path.setWidth(2d);
      path.setHeight(2d);

      path.addCommand(new MoveToCommand(0d, 0d));
      path.addCommand(new LineToCommand(2d, 0));
      // Apex at grid (1,2), the bottom centre of the box.
      path.addCommand(new LineToCommand(1d, 2d));
      path.addCommand(new CloseCommand());
      paths.add(path);
    }
    return paths;
  }

  @Override
  public void update() {
    // For w = 400, x2 = 300.
    x2 = w * 3 / 4;
  }

}
