/*
 * Builds a quadrilateral whose top edge slopes up from h/5 at the left to 0 at the right. It is
 * drawn as a single path on a 5-by-5 grid. The connection sites and text box are computed directly
 * from w and h, so update has nothing to store.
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

public class FlowChartManualInput extends Geometry {

  public List<AdjustHandle> getAdjustHandles() {
    List<AdjustHandle> list = new ArrayList<AdjustHandle>();

    return list;
  }

  public List<ConnectionSite> getConnectionSites() {
    List<ConnectionSite> list = new ArrayList<ConnectionSite>();

    // Midway along the slanted top edge, which falls from h/5 at the left to 0 at the right, so
    // the site's y is h/10.
    list.add(new ConnectionSite(16200000, w / 2, h / 10));
    list.add(new ConnectionSite(10800000, 0, h / 2));
    list.add(new ConnectionSite(5400000, w / 2, h));
    list.add(new ConnectionSite(0, w, h / 2));

    return list;
  }

  @Override
  public Rectangle getTextRectangle() {
    // Text starts at h/5, below the low end of the slanted edge, and fills the rest of the box.
    return new Rectangle(0, (int) (h / 5), (int) w, (int) h);
  }

  @Override
  public List<CommonPath> getPaths() {
    List<CommonPath> paths = new ArrayList<CommonPath>();
    CommonPath path;
    {
      path = new CommonPath();

      path.setWidth(5d);
      path.setHeight(5d);

      // Starting at y 1 on the 5-unit grid lowers the top-left corner to h/5, which creates the
      // slant.
      path.addCommand(new MoveToCommand(0d, 1d));
      path.addCommand(new LineToCommand(5d, 0));
      path.addCommand(new LineToCommand(5d, 5d));
      path.addCommand(new LineToCommand(0, 5d));

      path.addCommand(new CloseCommand());
      paths.add(path);
    }

    return paths;
  }

  /**
   * Every value used elsewhere is computed straight from w and h, so no state needs refreshing.
   */
  @Override
  public void update() {
  }
}
