package com.lanrobex.sdk.view.excel.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * A utility class to convert units (pixel, point, twips etc.)
 */
public class UnitsConverter
{

	private DisplayMetrics displayMetrics;
	private float scaleFactor;
	
	public UnitsConverter(Context context)
	{
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);

		// Replaced at once by setZoom(75), so the default scale is three quarters of the scaled
		// density.
		scaleFactor = displayMetrics.scaledDensity;
		setZoom(75);
	}
	
	/**
	 * Despite the parameter name, the value is treated as points, not twips.
	 */
	public int fontHeightFromPoints( int heightTwips )
	{
		return pointsToPixels( heightTwips );
	}

	/**
	 * Converts a pixel value into points.
	 *
	 * @param  pixels  the pixel dimension.
	 *
	 * @return The point dimension.
	 */
	public final int pixelsToPoints( int pixels )		
	{
		// Halves before scaling: at scale 1.5, 30 pixels gives 15 / 1.5 = 10 points. The result is
		// truncated.
		return (int)((pixels >> 1) / scaleFactor);
	}

    public int pixelsToTwips( int rownameHeight )
    {
        return pixelsToPoints( rownameHeight ) * 20;
    }
	
	/**
	 * Converts a point value to pixels.
	 *
	 * @param  pointSize  the value in points.
	 *
	 * @return The equivalent number of pixels.
	 */
	public final int pointsToPixels( int pointSize )
	{
		// Doubles then scales, the inverse of pixelsToPoints: 10 points at scale 1.5 gives 30
		// pixels.
		return (int)( ( pointSize << 1 ) * scaleFactor );
	}

    public int twipsToPixels( int dy )
    {
        // Adding 10 rounds to the nearest point, since 20 twips make one point: 250 twips become
        // 13 points.
        return pointsToPixels( (dy + 10) / 20 );
    }

	public void setZoom(int i) {
		// The zoom is a percentage, so 100 gives scaledDensity itself.
		scaleFactor = displayMetrics.scaledDensity * i / 100.0f;
	}
}
