/*
 * A plain View that switches itself to a software layer on Honeycomb (API 11) or later, in
 * whichever constructor is used, so whatever it draws goes through software rendering. On older
 * versions nothing changes.
 */
package com.lanrobex.office.word.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * 当SDK版本不低于Honeycomb的时候 设置LayerType为 LAYER_TYPE_SOFTWARE
 */
@SuppressLint("InlinedApi")
public class SoftLayerView extends View {
	public SoftLayerView(Context context) {
		super(context);

		// The guard keeps setLayerType, which only exists from Honeycomb on, from being called on
		// older devices.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

	}

	public SoftLayerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
	}

	public SoftLayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
	}
	
}
