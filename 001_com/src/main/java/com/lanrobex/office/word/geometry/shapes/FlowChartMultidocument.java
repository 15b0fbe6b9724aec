/*
 * Draws three stacked pages, each shifted up and to the right of the one in front. The front page
 * has a wavy bottom edge, and each page behind shows only a strip above and to the right. All path
 * coordinates sit on a 21600-by-21600 grid. update scales the key grid values to w and h, and the
 * connection sites and text box read them, so update must run first. getPaths returns three paths.
 * The first fills all three pages without stroke. The second outlines the front page and the
 * exposed edges of the rear pages without fill. The third traces the outer silhouette.
 */
package com.lanrobex.office.word.geometry.shapes;

import com.lanrobex.office.word.geometry.AdjustHandle;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.ConnectionSite;
import com.lanrobex.office.word.geometry.CubicBezToCommand;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.geometry.LineToCommand;
import com.lanrobex.office.word.geometry.MoveToCommand;
import com.lanrobex.office.word.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

public class FlowChartMultidocument extends Geometry {

  /**
   * Grid values from 21600 scaled to h or w by update; each stays 0 until update runs.
   */
  private double y2, y8;
  private double x3, x4, x5;

  public List<AdjustHandle> getAdjustHandles() {
    List<AdjustHandle> list = new ArrayList<AdjustHandle>();

    return list;
  }

  public List<ConnectionSite> getConnectionSites() {
    List<ConnectionSite> list = new ArrayList<ConnectionSite>();

    // x4 is grid x 12286, midway between 2972 and 21600, so the site sits mid-top of the back
    // page.
    list.add(new ConnectionSite(16200000, x4, 0));
    list.add(new ConnectionSite(10800000, 0, h / 2));
    // Bottom site at grid (9298, 20782), scaled through x3 and y8.
    list.add(new ConnectionSite(5400000, x3, y8));
    list.add(new ConnectionSite(0, w, h / 2));

    return list;
  }

  @Override
  public Rectangle getTextRectangle() {
    // The text covers the front page: from its top y2 down to y8, and from the left edge to its
    // right edge x5.
    return new Rectangle(0, (int) y2, (int) x5, (int) y8);
  }

  @Override
  public List<CommonPath> getPaths() {
    List<CommonPath> paths = new ArrayList<CommonPath>();
    CommonPath path;
    {
      path = new CommonPath();
      path.setExtrusionOk(false);
      path.setWidth(21600d);
      path.setHeight(21600d);
      path.setStroke(false);

      // Front page: it starts at grid y 20782 on the left, and the wavy bottom runs to (18595,
      // 18022) before the path goes up the right side and back across the top at y 3675.
      path.addCommand(new MoveToCommand(0, 20782));
      path.addCommand(new CubicBezToCommand(9298, 23542, 9298, 18022, 18595, 18022));
      path.addCommand(new LineToCommand(18595, 3675));
      path.addCommand(new LineToCommand(0, 3675));
      path.addCommand(new CloseCommand());
      // Middle page: only the strip above and to the right of the front page, closed along the
      // front page's top and right edges.
      path.addCommand(new MoveToCommand(1532, 3675));
      path.addCommand(new LineToCommand(1532, 1815));
      path.addCommand(new LineToCommand(20000, 1815));
      path.addCommand(new LineToCommand(20000, 16252));
      path.addCommand(new CubicBezToCommand(19298, 16252, 18595, 16352, 18595, 16352));
      path.addCommand(new LineToCommand(18595, 3675));
      path.addCommand(new CloseCommand());
      // Back page, offset from the middle one in the same way.
      path.addCommand(new MoveToCommand(2972, 1815));
      path.addCommand(new LineToCommand(2972, 0));
      path.addCommand(new LineToCommand(21600, 0));
      path.addCommand(new LineToCommand(21600, 14392));
      path.addCommand(new CubicBezToCommand(20800, 14392, 20000, 14467, 20000, 14467));
      path.addCommand(new LineToCommand(20000, 1815));
      path.addCommand(new CloseCommand());

      paths.add(path);
    }
    {
      path = new CommonPath();
      path.setExtrusionOk(false);
      path.setFill(CommonPath.Fill.None);
      path.setWidth(21600d);
      path.setHeight(21600d);

      // Here the front page is traced from its top-left corner, and its curve runs reversed to end
      // at (0, 20782).
      path.addCommand(new MoveToCommand(0, 3675));
      path.addCommand(new LineToCommand(18595, 3675));
      path.addCommand(new LineToCommand(18595, 18022));
      path.addCommand(new CubicBezToCommand(9298, 18022, 9298, 23542, 0, 20782));
      path.addCommand(new CloseCommand());
      // The middle and back pages stay open here. Each stops at the end of its short bottom curve,
      // so only their exposed edges are outlined, never the edges hidden behind the page in front.
      path.addCommand(new MoveToCommand(1532, 3675));
      path.addCommand(new LineToCommand(1532, 1815));
      path.addCommand(new LineToCommand(20000, 1815));
      path.addCommand(new LineToCommand(20000, 16252));
      path.addCommand(new CubicBezToCommand(19298, 16252, 18595, 16352, 18595, 16352));
      path.addCommand(new MoveToCommand(2972, 1815));
      path.addCommand(new LineToCommand(2972, 0));
      path.addCommand(new LineToCommand(21600, 0));
      path.addCommand(new LineToCommand(21600, 14392));
      path.addCommand(new CubicBezToCommand(20800, 14392, 20000, 14467, 20000, 14467));

      paths.add(path);
    }
    {
      path = new CommonPath();
      path.setFill(CommonPath.Fill.None);
      path.setWidth(21600d);
      path.setHeight(21600d);
      path.setStroke(false);

      // Traces the outer silhouette of all three pages as one closed loop, stepping up from each
      // page's bottom curve to the next.
      path.addCommand(new MoveToCommand(0, 20782));
      path.addCommand(new CubicBezToCommand(9298, 23542, 9298, 18022, 18595, 18022));
      path.addCommand(new LineToCommand(18595, 16352));
      path.addCommand(new CubicBezToCommand(18595, 16352, 19298, 16252, 20000, 16252));
      path.addCommand(new LineToCommand(20000, 14467));
      path.addCommand(new CubicBezToCommand(20000, 14467, 20800, 14392, 21600, 14392));
      path.addCommand(new LineToCommand(21600, 0));
      path.addCommand(new LineToCommand(2972, 0));
      path.addCommand(new LineToCommand(2972, 1815));
      path.addCommand(new LineToCommand(1532, 1815));
      path.addCommand(new LineToCommand(1532, 3675));
      path.addCommand(new LineToCommand(0, 3675));
      path.addCommand(new CloseCommand());

      paths.add(path);
    }
    return paths;
  }

  @Override
  public void update() {
    // For h = 288, y2 = 288 * 3675 / 21600 = 49.
    y2 = h * 3675 / 21600;
    y8 = h * 20782 / 21600;
    x3 = w * 9298 / 21600;
    x4 = w * 12286 / 21600;
    x5 = w * 18595 / 21600;
  }
}
