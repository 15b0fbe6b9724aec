package com.lanrobex.office.wio.util;

import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

/**
 * Utility class to deal with types and units.
 *
 */
public class UnitUtils
{
    /**
     * Half-points per pixel at scale 1.
     */
    private static float sDefaultPointsPerPixel = 72f / 48f;

    /**
     * Twips per pixel at scale 1.
     */
    private static float sDefaultTwipsPerPixel = 1440f / 96f;

    /**
     * EMUs per pixel at scale 1.
     */
    private static float sDefaultEmusPerPixel = 914400f / 96f;

    private static float sScale = 1.0f;

    public static void setScale(float scale, DisplayMetrics metric)
    {
        sScale = scale;
        // density * 160 is the device pixels per inch, so at density 1 a pixel is 144/160
        // half-points and 1440/160 twips, replacing the 96-dpi start values.
        sDefaultPointsPerPixel = (float) (72 * 2) / (metric.density * 160);
        sDefaultTwipsPerPixel = (float) (720 * 2) / (metric.density * 160);
        sDefaultEmusPerPixel = (float) (914400) / (metric.density * 160);
    }

    public static float getScale()
    {
        return sScale;
    }

    private static float pointsPerPixel()
    {
        // A larger scale gives fewer units per pixel, so the same size takes more pixels when
        // zoomed in.
        return sDefaultPointsPerPixel / sScale;
    }

    private static float emusPerPixel()
    {
        return sDefaultEmusPerPixel / sScale;
    }

    private static float twipsPerPixel()
    {
        return sDefaultTwipsPerPixel / sScale;
    }

    private static int twipsToPixels(final int twips)
    {
        // Rounded to the nearest pixel. For example at 96 dpi and scale 1, 1440 twips gives 96 px.
        return Math.round(twips / twipsPerPixel());
    }

    private static int pixelToTwips(final int pixels)
    {
        return Math.round(pixels * twipsPerPixel());
    }

    //==================================================================
    // Helper methods for unit conversion
    //==================================================================
    /**
     * Convert units measured in half-points to pixel units scaled for normal resolution.
     * @param rawValue (in half-points)
     * @return <code>rawValue</code> converted to pixels
     */
    public static int defaultTextSizeToPixels(final int rawValue)
    {
        // Uses the unzoomed ratio, so the result does not follow setScale's scale, only the
        // density.
        return Math.round(rawValue / sDefaultPointsPerPixel);
        
    }

    /**
     * Convert units measured in half-points to pixel units
     * scaled for current zoom level.
     * @param rawValue (in half-points) 
     * @return <code>rawValue</code> converted to pixels
     */
    public static int textSizeToPixels(final int rawValue)
    {
        return Math.round(rawValue / pointsPerPixel());
    }

    /**
     * @param pixels (in default units)
     * @return <code>pixels</code> converted to half-points
     */
    public static int defaultPixelsToTextSize(final int pixels)
    {
        return Math.round(pixels * sDefaultPointsPerPixel);
    }

    /**
     * @param rawValue (in EMU) 
     * @return <code>rawValue</code> converted to pixels at default scale
     */
    public static int defaultImageSizeToPixels(final int rawValue)
    {
        return Math.round(rawValue / sDefaultEmusPerPixel);
        
    }
    
    /**
     * @param rawValue (in EMU)
     * @return <code>rawValue</code> converted to pixels
     */
    public static int imageSizeToPixels(final int rawValue)
    {
        return Math.round(rawValue / emusPerPixel());
    }

    
    /**
     * @param rawValue (in absolute twips)
     * @return <code>rawValue</code> converted to pixels
     */
    public static int drawingSizeToPixels(final int rawValue)
    {
        return Math.round(rawValue / twipsPerPixel());
    }

    /**
     * @param pixels (in defalt units)
     * @return <code>pixels</code> converted to imageSize Units
     */
    public static int defaultPixelsToImageSize(final int pixels)
    {
        return Math.round(pixels * sDefaultEmusPerPixel);
    }

    /**
     * @param pixels
     * @return imageSizeUnits
     */
    public static int pixelsToimageSize(final int pixels)
    {
        return Math.round(pixels * emusPerPixel());
    }

    /**
     * @param rawValue (in 240ths of a line)
     * @return multiplier for font metrics ascent/descent
     */
    public static float multiLineSpacingToMultiplier(final int rawValue)
    {
        // 240 is single spacing, so 360 gives 1.5.
        return rawValue / 240f;
    }

    /**
     * @param rawValue (in twips)
     * @return <code>rawValue</code> converted to pixels
     */
    public static int indentToPixels(final int rawValue)
    {
        return twipsToPixels(rawValue);
    }

    
    /**
     * @param pixels
     * @return width(in twips)
     */
    public static int pixelsToIndent(final int pixels)
    {
        return pixelToTwips(pixels);
    }

    /**
     * @param rawValue (in twips units)
     * @return <code>rawValue</code> converted to pixels
     */
    public static int fixedLineSpacingToPixels(final int rawValue)
    {
        return twipsToPixels(rawValue);
    }

    /**
     * @param rawValue (in twips units)
     * @return <code>rawValue</code> converted to pixels
     */
    public static int paraSpacingBeforeAfterToPixels(final int rawValue)
    {
        return twipsToPixels(rawValue);
    }

    /**
     * @param rawValue (in twips units)
     * @return <code>rawValue</code> converted to pixels
     */
    public static int cellWidthToPixels(final int rawValue)
    {
        return twipsToPixels(rawValue);
    }

    // These would prob. be better as int[].
    public static void cellPaddingsToPixels(final Rect rawValue, final Rect destValue)
    {
        destValue.set(
                      twipsToPixels(rawValue.left),
                      twipsToPixels(rawValue.top),
                      twipsToPixels(rawValue.right),
                      twipsToPixels(rawValue.bottom));
    }

    /**
     * @param rawValue (in twips units)
     * @return <code>rawValue</code> converted to pixels
     */
    public static int tabWidthToPixels(final int rawValue)
    {
        return twipsToPixels(rawValue);
    }

    /**
     * @param rawValue (in twips units)
     * @return <code>rawValue</code> converted to pixels
     */
    public static int rowHeightToPixels(final int rawValue)
    {
        return twipsToPixels(rawValue);
    }

    public static long shapeUnitsToPixels(WidthProperty size) {
        long value = size.getValue();
        switch (size.getType()) {
        case 2: // twips
            value = Math.round(value / twipsPerPixel());
            break;
        case 3: // EMU
            value = Math.round(value / emusPerPixel());
             break;
        case 4: // points
            // Point values are stored multiplied by 100000, so the pixel count is divided back
            // down. The integer division truncates toward zero.
            value = (Math.round(value / pointsPerPixel()) / 100000);
            break;
        default:
            break;
        }
        return value;
    }

    public static long shapePixelsToUnits(int type, double pixels) {
        long result;
        switch (type) {
        case 2: // twips
            result = Math.round(pixels * twipsPerPixel());
            break;
        case 3: // EMU
            result = Math.round(pixels * emusPerPixel());
            break;
        case 4: // points
            // The inverse of the points case above, scaling by 100000 back into stored units.
            result = Math.round(100000 * pixels * pointsPerPixel());
            break;
        case 5: // pixels
            // A fractional pixel value is truncated, not rounded.
            result = (long) pixels;
            break;
        default:
            result = (long) pixels;
            break;
        }
        return result;
    }

}
