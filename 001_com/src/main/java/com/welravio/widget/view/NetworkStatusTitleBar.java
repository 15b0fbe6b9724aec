/*
 * Shows a network status strip inside this FrameLayout, with a message line and a left icon,
 * through setters that return this so calls can be chained. Every constructor runs init, which
 * inflates the layout and caches the icon and text views once. The show and hide methods post
 * their visibility change to the view's message queue, so it runs on the UI thread after work
 * already queued. setNetworkStatusTitleBarVisibility applies its change at once.
 */
package com.welravio.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.R;

/**
 * Title bar that shows the network status message.
 */
public class NetworkStatusTitleBar extends FrameLayout implements View.OnClickListener {
	private ImageView leftImageView;
	private TextView mTextViewNetworkStatus;
	private View mViewNetworkStatus;
	
	/**
	 * Set after the first inflate so the layout is added and looked up only once per instance.
	 */
	private boolean init;

    public NetworkStatusTitleBar(Context context) {
        super(context);
        init(context);
    }

    public NetworkStatusTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NetworkStatusTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

	private void init(Context context) {
		if (!init) {
			// Inflating with this as root attaches the layout to this view and returns this view,
			// so mViewNetworkStatus is the bar itself and visibility changes show or hide the
			// whole widget.
			mViewNetworkStatus = LayoutInflater.from(context).inflate(R.layout.dialog_popup_network_status, this);
			leftImageView = (ImageView)mViewNetworkStatus.findViewById(R.id.imageview_tanhao_left);
			mTextViewNetworkStatus = (TextView) mViewNetworkStatus.findViewById(R.id.textview_network_status);
			
			init = true;
		}
	}
	
	public NetworkStatusTitleBar showNetworkStatusTitleBar() {
		post(new Runnable() {
			@Override
			public void run() {
				setNetworkStatusTitleBarVisibility(View.VISIBLE);
			}
		});
		return this;
	}
	public NetworkStatusTitleBar setNetworkStatusTitleBarVisibility(int visibility) {
		mViewNetworkStatus.setVisibility(visibility);
		return this;
	}
	
	public NetworkStatusTitleBar hideNetworkStatusTitleBar() {
		post(new Runnable() {
			@Override
			public void run() {
				setNetworkStatusTitleBarVisibility(View.GONE);
			}
		});
		
		return this;
	}
	public NetworkStatusTitleBar setShowMsg(String errorMsg) {
		// TextUtils.isEmpty is true for null as well as for an empty string, so a null message
		// clears the text.
		errorMsg = TextUtils.isEmpty(errorMsg) ? "" : errorMsg;
		mTextViewNetworkStatus.setText(errorMsg);
		return this;
	}
	
	public NetworkStatusTitleBar setShowMsg(int resid) {
		mTextViewNetworkStatus.setText(resid);
		return this;
	}

	public NetworkStatusTitleBar setImageBitmapByLeftImageView(Bitmap bitmap) {
		leftImageView.setImageBitmap(bitmap);
		return this;
	}

	public View getNetworkStatusTitleBarLayout() {
		return mViewNetworkStatus;
	}

	@Override
	public void onClick(View v) {
	}
}
