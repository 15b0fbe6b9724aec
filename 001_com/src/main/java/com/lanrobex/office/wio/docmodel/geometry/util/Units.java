/*
 * Static conversions between EMUs, pixels, hundredths of a point and density-independent pixels,
 * plus shared unit constants.
 */
package com.lanrobex.office.wio.docmodel.geometry.util;

public final class Units
{
  public static final int ONE_POINT = 100;
  public static final int ONE_DEGREE = 60000;
  public static final int ONE_PERCENT = 1000;
  public static final int HUNDRED_PERCENT = 100000;
  public static final int ALPHA = 255;
  public static final float ONE_POINT_F = 100.0F;
  public static final float ONE_DEGREE_F = 60000.0F;
  public static final float ONE_PERCENT_F = 1000.0F;
  public static final float HUNDRED_PERCENT_F = 100000.0F;
  public static final int EMUS_PER_INCH = 914400;
  public static final int EMUS_PER_CM = 360000;
  public static final int EMUS_PER_PT = 127;
  public static final int TWIPS_PER_PT = 20;
  public static final int POINT_DPI = 96;
  public static final int PC_DPI = 96;
  public static final int MASTER_DPI = 576;
  public static final int PT_PER_INCH = 7200;
  
  /**
   * Divides by EMUS_PER_INCH, so emusToPx(914400, 96) gives 96 pixels; the long overload converts
   * to float first, which loses precision for very large values.
   */
  public static final float emusToPx(int emus, float dpi)
  {
    return emus * dpi / 914400.0F;
  }

  public static final float emusToPx(long emus, float dpi)
  {
    return (float)emus * dpi / 914400.0F;
  }

  public static final int pxToEmus(float px, float dpi)
  {
    return (int)(px * 914400.0F / dpi);
  }

  /**
   * A point here is a hundredth of a point, 127 EMUs each; integer division truncates, so
   * emusToPoint(200) is 1.
   */
  public static final int emusToPoint(int emus)
  {
    return emus / 127;
  }

  public static final int pointToEmus(int point)
  {
    return point * 127;
  }

  /**
   * Divides by PT_PER_INCH, so 7200 units make one inch: pointToPx(7200, 96) gives 96.
   */
  public static final float pointToPx(int point, float xdpi)
  {
    return point * xdpi / 7200.0F;
  }

  public static final int pxToPoint(float px, float xdpi)
  {
    return (int)(px * 7200.0F / xdpi);
  }

  public static final float dipToPx(int dip, float dpi)
  {
    return dip * dpi / 160.0F;
  }

  /**
   * The cast truncates, so alpha(0.5f) gives 127 rather than 128.
   */
  public static final int alpha(float alpha)
  {
    return (int)(alpha * 255.0F);
  }

  private Units()
  {
  }
}
