/*
 * Shows a guide overlay inside a caller-supplied parent: it inflates a layout, puts a tip bubble
 * just below an anchor view and dim panels around it, and leaves a clear window over the anchor
 * whose clicks go to the caller's listener. show() stores the parent and the inflated root,
 * computes every position in layoutByAnchor, then replaces the parent's children with the root.
 * onAnchorLocationChange reruns the same layout with the anchor's current screen position, and
 * hide() notifies the dismiss listener before detaching the root. Both onAnchorLocationChange and
 * isShowing read the root that show() sets, so show() has to come first.
 */
package com.galratec.module_aboutme.utils;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.galratec.module_aboutme.R;

public class PointGuidelineHelper {
	private View mRootView;
	private ViewGroup mParent;
	private OnDismissListener mOnDismissListener;

	public interface OnDismissListener {
		void onDismiss();
	}

	public void setOnDismissListener(OnDismissListener onDismissListener) {
		this.mOnDismissListener = onDismissListener;
	}

	public void show(View anchor, ViewGroup parent, View.OnClickListener listener) {
		mParent = parent;
		DisplayMetrics displayMetrics = anchor.getResources().getDisplayMetrics();
		int   location[]= new int[2];
		anchor.getLocationOnScreen(location);
		Context context = anchor.getContext();
		// Inflated with no parent, so the child layout params read in layoutByAnchor come from the
		// layout's own XML.
		mRootView = LayoutInflater.from(context).inflate(R.layout.layout_point_guide_line_pop, null, false);
		View dimAnchorView = mRootView.findViewById(R.id.view_anchor);
		// The clear window over the anchor forwards its clicks to the caller, letting a tap on the
		// highlighted spot act like a tap on the anchor.
		dimAnchorView.setOnClickListener(listener);
		layoutByAnchor(anchor, displayMetrics, location,context);
		// Any earlier overlay or other child of the parent is dropped, so the root is always the
		// parent's only child.
		mParent.removeAllViews();
		mParent.addView(mRootView);
		ViewGroup.LayoutParams rootViewLayoutParams = mRootView.getLayoutParams();
		// In an AbsoluteLayout parent the root is pinned to the parent's origin, which the offsets
		// computed from screen positions assume.
		if ((rootViewLayoutParams instanceof AbsoluteLayout.LayoutParams)) {
			((AbsoluteLayout.LayoutParams)rootViewLayoutParams).x = 0;
			((AbsoluteLayout.LayoutParams)rootViewLayoutParams).y = 0;
		}
	}

	/**
	 * Converts the anchor's screen position into AbsoluteLayout x/y values for the bubble, the
	 * clear window and the dim panels; a params type that doesn't match is left untouched.
	 */
	private void layoutByAnchor(View anchor, DisplayMetrics displayMetrics, int[] location, Context context) {
		View dimAnchorView = mRootView.findViewById(R.id.view_anchor);

		View bubblePopContent = mRootView.findViewById(R.id.csl_content);
		TextView tvContent = (TextView)mRootView.findViewById(R.id.tv_pop_content);
		tvContent.setText(context.getString(R.string.s_point_guide_tip));

		View viewCorner = mRootView.findViewById(R.id.iv_down);
		ViewGroup.LayoutParams cornerParams = viewCorner.getLayoutParams();
		int anchorWidth = anchor.getMeasuredWidth();
		if ((cornerParams instanceof ConstraintLayout.LayoutParams)) {
			// The corner arrow is taken as 21dp wide; at density 3 its half width is 31 and a
			// 120px anchor gives an end margin of 60 - 31 = 29.
			int cornerHalfWidth =  (int) (21 * displayMetrics.density / 2);
			((ConstraintLayout.LayoutParams)cornerParams).setMarginEnd(anchorWidth/2 - cornerHalfWidth);
		}

		bubblePopContent.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		});

		ViewGroup.LayoutParams bubblePopContentLayoutParams = bubblePopContent.getLayoutParams();
		if ((bubblePopContentLayoutParams instanceof AbsoluteLayout.LayoutParams)) {
			AbsoluteLayout.LayoutParams popContentLayoutParams = (AbsoluteLayout.LayoutParams)bubblePopContentLayoutParams;
			popContentLayoutParams.x = location[0] + anchorWidth / 2;
			// The status bar height is subtracted to turn screen y into the parent's coordinates;
			// with y 400, status bar 72, anchor height 100 and density 3 this gives 400 - 72 + 100
			// + 24 = 452.
			popContentLayoutParams.y = (int) (location[1] - getStatusBarHeight(context) + anchor.getMeasuredHeight() + 8 * displayMetrics.density);
		}

		int margin = (int) (8 * displayMetrics.density);
		ViewGroup.LayoutParams params = dimAnchorView.getLayoutParams();
		// The window extends 8dp left, right and above the anchor but not below; with x 100, y
		// 400, width 120, height 100, density 3 and status bar 72 it is placed at (76, 304), sized
		// 168 by 124.
		int anchorY = location[1] - getStatusBarHeight(context) - margin;
		int anchorX = location[0] - margin;
		if ((params instanceof AbsoluteLayout.LayoutParams)) {
			params.width = anchorWidth + margin * 2;
			params.height = anchor.getMeasuredHeight() + margin;
			((AbsoluteLayout.LayoutParams)params).x = anchorX;
			((AbsoluteLayout.LayoutParams)params).y = anchorY;
		}

		ViewGroup.LayoutParams dimTopLayoutParams = mRootView.findViewById(R.id.dim_top).getLayoutParams();
		if ((dimTopLayoutParams instanceof AbsoluteLayout.LayoutParams)) {
			AbsoluteLayout.LayoutParams topLayoutParams = (AbsoluteLayout.LayoutParams)dimTopLayoutParams;
			topLayoutParams.x = 0;
			topLayoutParams.y = 0;
			// The top panel covers everything above the window, so its height is the window's y.
			topLayoutParams.height = anchorY;
		}

		ViewGroup.LayoutParams dimLeftLayoutParams = mRootView.findViewById(R.id.dim_left).getLayoutParams();
		if ((dimLeftLayoutParams instanceof AbsoluteLayout.LayoutParams)) {
			AbsoluteLayout.LayoutParams leftLayoutParams = (AbsoluteLayout.LayoutParams)dimLeftLayoutParams;
			leftLayoutParams.x = 0;
			leftLayoutParams.y = anchorY;
			leftLayoutParams.width = anchorX;
			// Fills the strip left of the window at the window's height.
			leftLayoutParams.height = params.height;
		}

		ViewGroup.LayoutParams dimBottomLayoutParams = mRootView.findViewById(R.id.dim_bottom).getLayoutParams();
		if ((dimBottomLayoutParams instanceof AbsoluteLayout.LayoutParams)) {
			AbsoluteLayout.LayoutParams bottomLayoutParams = (AbsoluteLayout.LayoutParams)dimBottomLayoutParams;
			bottomLayoutParams.x = 0;
			bottomLayoutParams.y = anchorY + params.height;
			// Runs from the window's bottom to the full screen height; with the example above it
			// starts at 304 + 124 = 428.
			bottomLayoutParams.height = displayMetrics.heightPixels - bottomLayoutParams.y;
		}
	}

	/**
	 * Does nothing before show(); the listener is called before the root is hidden and removed
	 * from its parent.
	 */
	public void hide() {
		if (this.mRootView != null) {
			if (this.mOnDismissListener != null) {
				this.mOnDismissListener.onDismiss();
			}
			this.mRootView.setVisibility(View.GONE);
			if ((this.mRootView.getParent() instanceof ViewGroup)) {
				((ViewGroup)this.mRootView.getParent()).removeView(this.mRootView);
			}
		}
	}

	/**
	 * Looks up the platform's status_bar_height dimension by name and returns 0 when it isn't
	 * found.
	 */
	private static int getStatusBarHeight(Context context) {
		int result = 0;
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) {
			result = context.getResources().getDimensionPixelOffset(resId);
		}
		return result;
	}

	public boolean isShowing() {
		return mRootView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Call after the anchor moves; the root stays attached and only its children's layout params
	 * are rewritten.
	 */
	public void onAnchorLocationChange(View anchor) {
		DisplayMetrics displayMetrics = anchor.getResources().getDisplayMetrics();
		int   location[]= new int[2];
		anchor.getLocationOnScreen(location);
		Context context = anchor.getContext();
		layoutByAnchor(anchor, displayMetrics, location, context);
	}
}
