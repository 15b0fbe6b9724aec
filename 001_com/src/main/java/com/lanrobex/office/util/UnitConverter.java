package com.lanrobex.office.util;

import android.util.DisplayMetrics;

public class UnitConverter
{
    private static DisplayMetrics _displayMetrics = new DisplayMetrics();
    static {
        _displayMetrics.setToDefaults();
    }

    /**
     * Convert MasterDpi to Points
     *
     * @param masterDpi
     * @return Points (rounded to integer)
     */
    public static int MasterDPIToPoints(int masterDpi)
    {
        // 576 master units make 72 points, so this divides by 8 and truncates toward zero; 100
        // gives 12.
        return (masterDpi * 72 / 576);
    }

    /**
     *
     * @param signedTwips - Signed TWIPS value
     * @return Points - rounded to integer
     */
    public static int SignedTwipsToPoints(int signedTwips)
    {
        // Adding half of 20 before dividing rounds to the nearest point for non-negative input;
        // negative input is still truncated toward zero.
        return (signedTwips + 10) / 20;
    }

    public static int Twips20ToPoints(int twips20)
    {
        // Adding 10 before dividing by 20 rounds halves up, so 30 gives 2.
        return (twips20 + 10)/20;
    }

    public static int Twips20ToFontSize(int twips20)
    {
        // Result is in half-points: 30 twentieths gives 3.
        return (twips20 + 5)/10;
    }

    public static int EightsOfPointsToPoints(int eights_of_points)
    {
        // Don't round ,just  cut
        return eights_of_points/8;
    }

    public static int EMUToPoints(int emu)
    {
        // 12700 EMU make one point; the 6350 offset rounds to nearest, so 19050 gives 2.
        return (emu + 6350)/12700;
    }

    public static int EMUToMaterDpi(int emu)
    {
        // Widened to long so emu*2 cannot overflow int for large EMU values.
        return (int) ((((long) emu)*2)/3175);
    }

    public static int EmusToTwips(int emu)
    {
        // 635 EMU per twip, with 317 added to round to nearest.
        return (emu + 317 ) / 635;
    }

    public static int TwipsToEmus(int twips)
    {
        // Overflows int above roughly 3.38 million twips.
        return twips * 635;
    }

    /**
     * POINTS -> TWIPS
     * @param points - Points value
     * @return Twips
     */
    public static int PointsToTwips(int points)
    {
        return points * 20;
    }

    public static int PixelsToTwips(int pixels, int dpi)
    {
        // Long arithmetic avoids overflow; dpi must not be zero, and dpi/2 rounds to nearest: 96
        // px at 96 dpi gives 1440.
        return (int) ( (pixels * 1440L + dpi/2) /dpi );
    }

    public static DisplayMetrics getDisplayMetrics()
    {
        return _displayMetrics;
    }

    public static String Points8Str(int points8)
    {
        // points8 point eights
        final int DEFINITION = 10;
        // Scales to tenths of a point and rounds away from zero; 12 eighths give 15, printed as
        // 1.5pt.
        int rounded_points8 = (points8 >= 0)? ((points8 * DEFINITION + 4) / 8) : ((points8 * DEFINITION - 4) / 8);
        // For values between -1 and 0 the integer part prints as 0, so the minus sign is lost.
        String result = (rounded_points8/DEFINITION) + "." + (Math.abs(rounded_points8) % DEFINITION) + "pt";
        return result;
    }

    public static String FontSizeToPointsStr(int fontSize)
    {
        // Input is in half-points: 25 gives 12.5pt.
        return (fontSize >> 1) + "." + ((fontSize & 1) * 5) + "pt";
    }

  public static String Twips20ToPointsStr(int twips20)
  {
    // 20 units per point; rounded to tenths of a point

    final int DEFINITION = 10;
    // Halves twentieths into tenths of a point, rounding away from zero; 25 gives 13, printed as
    // 1.3pt.
    int rounded_points = (twips20 >= 0) ?  ((twips20 + 1) / 2) : ((twips20 - 1) / 2);
    String result = (rounded_points/DEFINITION) + "." + (Math.abs(rounded_points) % DEFINITION) + "pt";
    return result;
  }

  public static String strTwipsToPoints(int twip)
  {
    return Twips20ToPointsStr(twip);
  }

  /**
   * Scale a PPTX adjust value to the PPT range.
   * @param adjValue
   * @return
   */
  public static int PptxToPptAdjValue(int adjValue)
  {
    // 27/125 scaling truncates toward zero; 50000 gives 10800.
    return adjValue * 27 / 125;
  }

  /**
   * Percents 1/50ths of a percent.
   */
  public static String Percent50ToPercentStr(int percent50)
  {
        final int DEFINITION = 10;
        // 50 units per percent, kept to tenths; 1234 gives 247, printed as 24.7%.
        int rounded_percent = (percent50 >= 0) ?  ((percent50 * DEFINITION + 25) / 50) : ((percent50 * DEFINITION - 25) / 50);
        String result = (rounded_percent/DEFINITION) + "." + (Math.abs(rounded_percent) % DEFINITION) + "%";
        return result;
  }

  /**
   * @param st_AngelUnit  60000TH of a degree
   * @return degrees in 16.16 fixed point
   */
  public static int ST_AngelToDegrees16_16(int st_AngelUnit)
  {
        // Shifts first, then rounds to the nearest 16.16 unit;
        // 5400000 gives 90<<16.
        return (int) (((((long) st_AngelUnit) << 16) + 30000) / 60000);
  }

  /** Points to master units (576 a inch, 8 a point). */
  public static int PointsToMasterDpi(int points)
  {
    return points * 8;
  }
}
