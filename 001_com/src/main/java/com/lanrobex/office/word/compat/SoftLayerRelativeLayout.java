/*
 * A RelativeLayout that, on Honeycomb (API 11) or later, switches itself to a software layer in
 * each of its three constructors, so its content is drawn with software rendering. On older
 * versions it behaves as a plain RelativeLayout.
 */
package com.lanrobex.office.word.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 当SDK版本不低于Honeycomb的时候 设置LayerType为 LAYER_TYPE_SOFTWARE
 */
@SuppressLint("InlinedApi")
public class SoftLayerRelativeLayout extends RelativeLayout {
	public SoftLayerRelativeLayout(Context context) {
		super(context);

		// setLayerType exists only from Honeycomb on, so the call is guarded; the SuppressLint
		// annotation covers the inlined layer-type constant.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	// A null paint gives the layer no extra paint effects.
        	this.setLayerType(RelativeLayout.LAYER_TYPE_SOFTWARE, null);
        }

	}

	public SoftLayerRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	this.setLayerType(RelativeLayout.LAYER_TYPE_SOFTWARE, null);
        }
	}

	public SoftLayerRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	this.setLayerType(RelativeLayout.LAYER_TYPE_SOFTWARE, null);
        }
	}
	
}
