/*
 * Maps a path's fill mode to a color matrix filter that lightens or darkens what is drawn. Any
 * other mode returns null, meaning no filter. It is used through the INSTANCE singleton.
 */
package com.lanrobex.office.powerpoint.view.shader;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import com.lanrobex.office.powerpoint.geometry.CommonPath.Fill;

import javax.annotation.Nullable;

public final class PathShader {
	public static final PathShader INSTANCE = new PathShader();

	private PathShader() {
	}

	@Nullable
	public ColorFilter getPathFillFilter(Fill pathFill) {
		ColorMatrixColorFilter cm;
		switch (pathFill) {
		case Lighten: {
			// Each RGB row keeps 60% of the channel and adds 102, so black becomes 102 and white
			// stays 255 (0.6 × 255 + 102). The alpha row passes alpha through unchanged.
			ColorMatrix newCM = new ColorMatrix(new float[] { 0.6f, 0, 0, 0,
					102, 0, 0.6f, 0, 0, 102, 0, 0, 0.6f, 0, 102, 0, 0, 0, 1, 0 });
			cm = new ColorMatrixColorFilter(newCM);

		}
			break;
		case LightenLess: {
			// Keeps 80% and adds 51, so black becomes 51 and white still maps to 255.
			ColorMatrix newCM = new ColorMatrix(new float[] { 0.8f, 0, 0, 0,
					51, 0, 0.8f, 0, 0, 51, 0, 0, 0.8f, 0, 51, 0, 0, 0, 1, 0 });
			cm = new ColorMatrixColorFilter(newCM);

		}
			break;
		case Darken: {
			// Scales RGB to 60% with no offset, so white becomes 153 and black stays 0.
			ColorMatrix newCM = new ColorMatrix(new float[] { 0.6f, 0, 0, 0, 0,
					0, 0.6f, 0, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0, 1, 0 });
			cm = new ColorMatrixColorFilter(newCM);

		}
			break;
		case DarkenLess: {
			// Scales RGB to 80%, so white becomes 204.
			ColorMatrix newCM = new ColorMatrix(new float[] { 0.8f, 0, 0, 0, 0,
					0, 0.8f, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0 });
			cm = new ColorMatrixColorFilter(newCM);
		}
			break;
		default:
			cm = null;
		}
		return cm;
	}

}
