/*
 * Builds the info-window view for a marker: a LinearLayout with a nine-patch background loaded
 * from the app's assets, holding either a title and snippet taken from a KMarker or a view
 * supplied by the caller. Both constructors go through initView, which does nothing unless
 * GlobalSettings already holds a Context. The text views are created with that Context rather than
 * the one passed to the constructor.
 */
package com.obnofen.internal.maps.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnofen.internal.driver.base.GlobalSettings;

import java.io.IOException;

/**
 * 默认信息窗口
 * 
 */
public class KDefaultInfoWindowView extends LinearLayout {
	private KMarker marker;

	private Drawable bkDrawable = null;
	private TextView titleTextView = null;
	private TextView snipetTextView = null;
	
	/**
	 * 内容下填充
	 */
	private static final int PAD_BOTTOM = 10;
	
	/**
	 * 文字左右边距的两倍
	 */
	private static final int BACKGROUND_PAD = 20;


	/**
	 * Passes false, so the default title and snippet view is built here.
	 */
	public KDefaultInfoWindowView(Context context,KMarker marker) {
		super(context);
        this.marker = marker;
        initView(false);
	}

	/**
	 * On the custom-content path the marker stays null, because initView(true) only loads the
	 * background and never reads it. The padding (left 5, top 10, right 5, bottom 20) insets the
	 * supplied view inside the background.
	 */
	public KDefaultInfoWindowView(Context context,View view) {
		super(context);
		initView(true);
        view.setPadding(5,10,5,20);
        this.addView(view);
	}

	private void initView(boolean zidingyi){
		Context context = GlobalSettings.getInstance().getContext();
		if (null != context) {

			this.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			if(zidingyi)
				initBackground();
			else
				initdefView();
		}	
	}
	
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	private void initBackground(){
		// A missing or unreadable asset is only logged, and the view is then left without a
		// background.
		try {
			bkDrawable = NinePatchDrawable.createFromStream(this
					.getResources().getAssets()
					.open("obnofen/mapres/infowindow_bg.9.png"), null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (null != bkDrawable) {
			// setBackground exists only from API 16, so older devices fall back to
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= 16) {
				this.setBackground(bkDrawable);
			} else {
				this.setBackgroundDrawable(bkDrawable);
			}

		}
	
	}
	
	private void initdefView(){
		initBackground();
		
		this.setOrientation(VERTICAL);
		titleTextView = new TextView(
				GlobalSettings.getInstance().getContext());
		LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// BACKGROUND_PAD / 2 gives 10 pixels of left and right margin, half of the doubled value
		// the constant stores.
		params1.setMargins(BACKGROUND_PAD / 2, 0, BACKGROUND_PAD / 2,
				0);
		titleTextView.setTextSize(16);
		titleTextView.setText(marker.getTitle());
		titleTextView.setSingleLine();
		titleTextView.setEllipsize(TextUtils.TruncateAt.END);
		titleTextView.setLayoutParams(params1);
		// The ids are derived from the overlay id so each marker's views differ: overlay 7 gives
		// 73 for the title and 74 for the snippet.
		titleTextView.setId(marker.getOverlayId() * 10 + 3);
		this.addView(titleTextView);

		snipetTextView = new TextView(
				GlobalSettings.getInstance().getContext());
		LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.setMargins(BACKGROUND_PAD / 2, 0, BACKGROUND_PAD / 2,
				PAD_BOTTOM * 2);
		snipetTextView.setTextSize(14);
		snipetTextView.setSingleLine();
		snipetTextView.setEllipsize(TextUtils.TruncateAt.END);
		snipetTextView.setText(marker.getSnippet());
		snipetTextView.setLayoutParams(params2);
		snipetTextView.setId(marker.getOverlayId() * 10 + 4);
		this.addView(snipetTextView);
	}
	
	
}
