/*
 * Builds a full-screen payment confirmation dialog entirely in code, with no layout resources. The
 * constructor creates the root RelativeLayout and then calls createTopView, which fills
 * aboveLayout with a header holding a close icon and then calls createPayView to append a logo and
 * a confirm button below it. createBottomView then pins a strip with a divider line to the bottom.
 * aboveLayout must exist before createPayView runs, since that method adds into it, and all
 * building finishes before setContentView. The close area and the confirm button both just dismiss
 * the dialog, and the button drops a click that arrives within 500 ms of its last accepted one.
 */
package com.chinamobile.callview.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chinamobile.precall.utils.UITools;

public class PaymentOrderDialog extends Dialog {
	public String TAG = "PaymentOrderDialog";
	public RelativeLayout parentLayout;
	public LinearLayout aboveLayout;
	public Button confirmBtn;
	/**
	 * Colours are ARGB ints with the alpha byte at 0xff, so they are fully opaque. bgColor paints
	 * both the root layout and the strip behind the confirm button, and lineColor paints the 1dp
	 * divider at the bottom.
	 */
	protected int bgColor = 0xfff3f2f1;
	protected int graytxtColor = Color.GRAY;
	protected int lineColor = 0xffdddddd;
	protected int priceColor = 0xffee6a22;
	protected int btxtColor = 0xff333333;
	/**
	 * Image paths handed to UITools.getDrawable together with a scale argument; the logo and the
	 * confirm button background use the same path.
	 */
	protected String backImage = "image/close.png";
	protected String apluspayLogo = "image/icon.png";
	protected String btnConfirm = "image/icon.png";
	public Context mContext;
	public int dispPosition = 0;
	public String payOrganizationName = "";
	public String payOrganization = "";
	public String paySubtitle = "";
	private Handler reqHandler;

	public PaymentOrderDialog(Context context) {
		super(context, android.R.style.Theme);
		this.mContext = context;
		// Title removal has to be requested before setContentView, which is why it comes ahead of
		// building the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// With cancelling off, the back key does not close the dialog; only the close area or the
		// confirm button calls dismiss.
		setCancelable(false);
		parentLayout = UITools.getRelativeLayout(mContext,
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		parentLayout.setBackgroundColor(bgColor);
		parentLayout.setPadding(0, 0, 0, 0);
		// 标题栏
		createTopView();
		// Both blocks are children of parentLayout, anchored by ALIGN_PARENT_TOP and
		// ALIGN_PARENT_BOTTOM respectively, so their placement does not depend on the order of
		// these two calls.
		createBottomView();
		setContentView(parentLayout);
	}

	/**
	 * Adds an 80dp vertical strip at the bottom: a 1dp divider in lineColor, then an empty
	 * vertical container with 8dp top and bottom margins.
	 */
	private void createBottomView() {
		RelativeLayout.LayoutParams paramsm3 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramsm3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		LinearLayout rlCouponLL = UITools.getLinearLayout(mContext,
				LinearLayout.VERTICAL, LinearLayout.LayoutParams.MATCH_PARENT,
				UITools.dip2px(mContext, 80));
		rlCouponLL.setPadding(0, 0, 0, 0);
		rlCouponLL.addView(UITools.getLineLL(mContext,
				UITools.dip2px(mContext, 1), lineColor));
		LinearLayout skipTXTFrameLayout = UITools.getLinearLayout(mContext,
				LinearLayout.VERTICAL, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		final LinearLayout.LayoutParams paramsGravity_center_vertical = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsGravity_center_vertical.gravity = Gravity.CENTER_HORIZONTAL;
		LinearLayout.LayoutParams parmsNoneWeightFillHorizontal = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		parmsNoneWeightFillHorizontal.gravity = Gravity.CENTER;
		parmsNoneWeightFillHorizontal.topMargin = UITools.dip2px(mContext, 8);
		parmsNoneWeightFillHorizontal.bottomMargin = UITools.dip2px(mContext,
				8);
		rlCouponLL.addView(skipTXTFrameLayout, parmsNoneWeightFillHorizontal);
		parentLayout.addView(rlCouponLL, paramsm3);
	}

	@SuppressLint("NewApi")
	private void createTopView() {
		aboveLayout = UITools.getLinearLayout(mContext,
				LinearLayout.VERTICAL, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		aboveLayout.setPadding(0, 0, 0, 0);
		RelativeLayout headerLayout = UITools.getRelativeLayout(mContext,
				LayoutParams.MATCH_PARENT,
				UITools.dip2px(mContext, 50));
		headerLayout.setBackgroundColor(0xffffffff);
		// Right padding of 15dp keeps the close area off the screen edge; the header itself is a
		// fixed 50dp tall.
		headerLayout.setPadding(0, UITools.dip2px(mContext, 5), UITools.dip2px(mContext, 15), UITools.dip2px(mContext, 5));
		LinearLayout backImageL = UITools.getLinearLayout(mContext,
				LinearLayout.HORIZONTAL,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		backImageL.setPadding(0, 0, 0, 0);
		RelativeLayout.LayoutParams LayoutlImages = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The wrapper is forced to 40dp wide, which gives a tap target wider than the icon, and
		// sits at the right, vertically centred.
		LayoutlImages.width = UITools.dip2px(mContext, 40);
		LayoutlImages.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		LayoutlImages.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		ImageView mImagesExit = UITools.getImageView(
				mContext,
				UITools.getDrawable(mContext, backImage, UITools.dip2px(
						mContext, .7f), UITools.dip2px(mContext, .7f)), null);
		mImagesExit.setPadding(UITools.dip2px(mContext, 4),
				UITools.dip2px(mContext, 4), UITools.dip2px(mContext, 4),
				UITools.dip2px(mContext, 4));
		final LinearLayout.LayoutParams paramsGravity_center_vertical = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsGravity_center_vertical.width = LayoutParams.WRAP_CONTENT;
		paramsGravity_center_vertical.gravity = Gravity.CENTER_VERTICAL;
		backImageL.addView(mImagesExit, paramsGravity_center_vertical);
		// The listener sits on the wrapper, not the image, so a tap anywhere in the 40dp area
		// closes the dialog.
		backImageL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		headerLayout.addView(backImageL, LayoutlImages);
		aboveLayout.addView(headerLayout);
		// Runs after the header is added so that the logo and button stack beneath it in the
		// vertical aboveLayout.
		createPayView();

		RelativeLayout.LayoutParams paramsm1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		paramsm1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		parentLayout.addView(aboveLayout, paramsm1);
	}

	/**
	 * Appends a white row with the centred logo and, below it, the confirm button inside a bgColor
	 * strip with a 20dp top margin and 10dp side margins.
	 */
	@SuppressLint("NewApi")
	private void createPayView() {
		RelativeLayout payParent = UITools.getRelativeLayout(
				mContext, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		payParent.setBackgroundColor(Color.WHITE);
		payParent.setPadding(0, 0, 0, 0);
		ImageView paylogoImage = UITools.getImageView(
				mContext,
				UITools.getDrawable(mContext, apluspayLogo, UITools.dip2px(
						mContext, .5f), UITools.dip2px(mContext, .5f)),
				null);
		paylogoImage.setPadding(UITools.dip2px(mContext, 10),
				UITools.dip2px(mContext, 10), UITools.dip2px(mContext, 10),
				UITools.dip2px(mContext, 10));
		LinearLayout paylogoLL = UITools.getLinearLayout(mContext,
				LinearLayout.HORIZONTAL,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		paylogoLL.setGravity(Gravity.CENTER);
		paylogoLL.addView(paylogoImage);
		payParent.addView(paylogoLL);
		aboveLayout.addView(payParent);

		confirmBtn = UITools.getButton(mContext, "确认支付 ¥");
		confirmBtn.setBackgroundDrawable(UITools.getDrawable(mContext,
				btnConfirm, UITools.dip2px(mContext, .5f),
				UITools.dip2px(mContext, .5f)));
		confirmBtn.setTextSize(17);
		confirmBtn.setTextColor(Color.WHITE);
		confirmBtn.setHeight(LayoutParams.WRAP_CONTENT);
		confirmBtn.setPadding(UITools.dip2px(mContext, 5), 0,
				UITools.dip2px(mContext, 5), 0);
		confirmBtn.setGravity(Gravity.CENTER);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Debounce: lastClickTime starts at 0, so the first click always passes. After a
				// click accepted at 1000 ms, a click at 1300 ms is dropped (300 < 500) and one at
				// 1600 ms is accepted.
				long currentTime = System.currentTimeMillis();
				if ((currentTime - lastClickTime) < 500) {
					return;
				}
				lastClickTime = currentTime;
				dismiss();
			}
		});
		LinearLayout.LayoutParams confirmBtn_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The params are built with WRAP_CONTENT and then overwritten: the button fills its row in
		// width and is a fixed 36dp tall.
		confirmBtn_params.width = LayoutParams.MATCH_PARENT;
		confirmBtn_params.height = UITools.dip2px(mContext, 36);
		LinearLayout confirmBtnLL = UITools.getLinearLayout(
				mContext,
				LinearLayout.HORIZONTAL,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		confirmBtnLL.setBackgroundColor(bgColor);
		confirmBtnLL.addView(confirmBtn, confirmBtn_params);
		LinearLayout.LayoutParams confirmBtnLL_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		confirmBtnLL_params.gravity = Gravity.CENTER_HORIZONTAL;
		confirmBtnLL_params.topMargin = UITools.dip2px(mContext, 20);
		confirmBtnLL_params.leftMargin = UITools.dip2px(mContext, 10);
		confirmBtnLL_params.rightMargin = UITools.dip2px(mContext, 10);
		aboveLayout.addView(confirmBtnLL, confirmBtnLL_params);
	}

	public View.OnClickListener mListener;
	/**
	 * Time in milliseconds of the last confirm click that got through; only the confirm listener
	 * reads and writes it.
	 */
	private long lastClickTime;

}
