/*
 * Holds the device density read from Android DisplayMetrics and a zoom scale, and converts EMU,
 * points and pixels through Units at either the scaled (display) or unscaled (screen) density. The
 * real densities are fixed at construction, and setScale recomputes the display densities from
 * them. Subclasses supply loadTypeface(String) and getFont. The InternalTypeface overload resolves
 * through the same loadTypeface(String) by name.
 */
package com.lanrobex.office.powerpoint.view.context;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.lanrobex.office.InternalTypefaceProvider;
import com.lanrobex.office.Units;

import javax.annotation.Nonnull;

public abstract class AbstractGraphicsContext implements GraphicsContext {

	/**
	 * Last value given to setScale; starts at 1, so display and screen densities are equal until
	 * it is called.
	 */
	private float scale;
	
	/**
	 * Display densities are the real densities times scale, and they drive the zoom-dependent
	 * conversions.
	 */
	private float displayDpi;
	private float displayXdpi;
	private float displayYdpi;
	
	/**
	 * Unscaled device densities captured once from DisplayMetrics and used as the base for every
	 * rescale.
	 */
	private final float realDpi;
	private final float realXdpi;
	private final float realYdpi;
	
	private boolean systemFontSizeEnabled;
	
	public AbstractGraphicsContext(@Nonnull Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		scale = 1.f;
		realDpi = displayDpi = dm.densityDpi;
		realXdpi = displayXdpi = dm.xdpi;
		realYdpi = displayYdpi = dm.ydpi;
	}

	@Override
	public void setScale(float scale) {
		// Deriving from the real values rather than the current display values keeps scales from
		// compounding: at 160 dpi, setScale(2) then setScale(1.5) gives 240, not 480.
		this.scale = scale;
		displayDpi = realDpi * scale;
		displayXdpi = realXdpi * scale;
		displayYdpi = realYdpi * scale;
	}

	@Override
	public float getScale() {
		return scale;
	}

	@Override
	public float getDisplayDPI() {
		return displayDpi;
	}
	
	@Override
	public float getDisplayXDPI() {
		return displayXdpi;
	}
	
	@Override
	public float getDisplayYDPI() {
		return displayYdpi;
	}
	
	@Override
	public float getScreenDPI() {
		return realDpi;
	}
	
	@Override
	public float getScreenXDPI() {
		return realXdpi;
	}
	
	@Override
	public float getScreenYDPI() {
		return realYdpi;
	}

	@Override
	public float getPixelInEMUS(int emus) {
		return Units.emusToPx(emus, displayDpi);
	}

	@Override
	public float getPixelInEMUS(long emus) {
		return Units.emusToPx(emus, displayDpi);
	}

	/**
	 * Uses the unscaled density, so the result does not change with zoom.
	 */
	@Override
	public float getScreenPixelInEMUS(int emus) {
		return Units.emusToPx(emus, realDpi);
	}

	@Override
	public float getScreenPixelInEMUS(long emus) {
		return Units.emusToPx(emus, realDpi);
	}

	@Override
	public float getPixelInPoint(int point) {
		// When systemFontSizeEnabled is set, points convert at the horizontal dpi; otherwise they
		// convert at the density-bucket dpi.
		return systemFontSizeEnabled ? Units.pointToPx(point, displayXdpi) : Units.pointToPx(point, displayDpi);
	}

	/**
	 * Inverse direction of getPixelInEMUS, at the same scaled density.
	 */
	@Override
	public int getEMUSInPixel(float px) {
		return Units.pxToEmus(px, displayDpi);
	}
	
	@Deprecated
	@Override
	public float getPixelInEMUSExtract(int emus) {
		return Units.emusToPx(emus, displayDpi);
	}
	
	@Override
	public Typeface loadTypeface(InternalTypefaceProvider.InternalTypeface typeface) {
		return loadTypeface(typeface.getTypefaceName());
	}

}
