/*
 * Gives a TextView inside a ContactScrollView button-like press feedback and a click callback. The
 * type chosen at construction picks a pressed and a normal top drawable, and both are loaded once.
 * On touch down, the scroll view is told not to intercept and the pressed drawable shows. Moving
 * outside the view's bounds hands scrolling back and restores the normal drawable, and lifting
 * inside the bounds calls DetailOnClickListener.onClick.
 */
package com.chinamobile.rcs.contacts.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.view.ContactScrollView;
import com.welravio.rcs.business.R;

/**
 * 从外部开放一个监听单击事件的接口
 *
 */

public class DetailTouchListener implements OnTouchListener {

	private String TAG = "DetailTouchListener";
	public static final int TYPE_MESSAGE = 1;
	public static final int TYPE_CALL = 2;
	public static final int TYPE_NET_CALL = 3;
	public static final int TYPE_NET_VIDEO = 4;
	private int type;
	private Context mContext;
	private Drawable drawableTopNormal;
	private Drawable drawableTopPressed;
	private ContactScrollView mContactScrollView;

	public DetailOnClickListener detailOnClickListener;

	public DetailTouchListener(Context context, int type,
			ContactScrollView contactScrollView,
			DetailOnClickListener detailOnClickListener) {
		super();
		this.mContext = context;
		this.type = type;
		this.mContactScrollView = contactScrollView;

		this.detailOnClickListener = detailOnClickListener;
		// mContext and type are assigned above because both drawable getters read them. An unknown
		// type leaves both drawables null, so the view then shows no top image.
		this.drawableTopNormal = getNormalDrawable();
		this.drawableTopPressed = getPressedDrawable();

	}

	/**
	 * 设置被按下图片
	 * 
	 * @return
	 */
	public Drawable getPressedDrawable() {
		Drawable d = null;
		switch (type) {
		case TYPE_MESSAGE:
			d = mContext.getResources().getDrawable(R.drawable.asp_message_p);
			break;
		case TYPE_CALL:
			d = mContext.getResources().getDrawable(R.drawable.asp_call_p);
			break;
		case TYPE_NET_CALL:
			d = mContext.getResources().getDrawable(R.drawable.asp_voice_p);
			break;
		case TYPE_NET_VIDEO:
			d = mContext.getResources().getDrawable(R.drawable.asp_audio_p);
			break;
			
		default:
			break;
		}
		return d;
	}

	/**
	 * 设置未被按下图片
	 * 
	 * @return
	 */
	public Drawable getNormalDrawable() {
		Drawable d = null;
		switch (type) {
		case TYPE_MESSAGE:
			d = mContext.getResources().getDrawable(R.drawable.asp_message_n);
			break;
		case TYPE_CALL:
			d = mContext.getResources().getDrawable(R.drawable.asp_call_n);
			break;
		case TYPE_NET_CALL:
			d = mContext.getResources().getDrawable(R.drawable.asp_voice_n);
			break;
		case TYPE_NET_VIDEO:
			d = mContext.getResources().getDrawable(R.drawable.asp_audio_n);
			break;

		default:
			break;
		}
		return d;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Event x and y are relative to the view, so a point is inside when 0 ≤ x ≤ width and 0 ≤
		// y ≤ height.
		int width = v.getWidth();
		int height = v.getHeight();

		float y = event.getY();
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.e(TAG, "width:" + width + ",height:" + height);
			Log.e(TAG, "ACTION_DOWN x:" + x + ",y:" + y);
			mContactScrollView.requestDisallowInterceptTouchEvent(true);// 在按下事件时父类ScrollView不再拦截子控件事件
			((TextView) v).setCompoundDrawablesWithIntrinsicBounds(null,
					drawableTopPressed, null, null);
			break;
		case MotionEvent.ACTION_MOVE:
			Log.e(TAG, "ACTION_MOVE x:" + x + ",y:" + y);
			// For a 200-pixel-wide view, a move to x = 210 counts as leaving it. Moving back
			// inside does not show the pressed drawable again, yet a release inside still fires
			// the click.
			if (x < 0 || x > width || y < 0 || y > height) {
				mContactScrollView.requestDisallowInterceptTouchEvent(false);// 滑出控件范围时父类ScrollView恢复拦截，可以滚动
				((TextView) v).setCompoundDrawablesWithIntrinsicBounds(null,
						drawableTopNormal, null, null);
			}
			break;
		case MotionEvent.ACTION_UP:
			Log.e(TAG, "ACTION_UP x:" + x + ",y:" + y);
			mContactScrollView.requestDisallowInterceptTouchEvent(false);
			((TextView) v).setCompoundDrawablesWithIntrinsicBounds(null,
					drawableTopNormal, null, null);
			// The click fires only if the finger lifts within the bounds, for example at x = 150
			// of 200. Lifting at x = 210 just restores the normal image.
			if (detailOnClickListener != null && x >= 0 && x <= width
					&& y >= 0 && y <= height)
				detailOnClickListener.onClick(v);
			break;

		default:
			break;

		}

		// Returning true consumes every event, so an OnClickListener set on the same view is never
		// reached, and clicks must go through detailOnClickListener. v must be a TextView, since
		// each branch casts to it.
		return true;
	}

	/**
	 * 点击事件回调接口
	 * 
	 */
	public interface DetailOnClickListener {
		public void onClick(View v);
	}

}
