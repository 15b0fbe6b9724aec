package com.chinamobile.rcs.contacts.view.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravio.rcs.business.R;

/**
 * The title bar of the contact screens (ICloudActivity puts it above the content): from the left a back
 * image or back text, the title with its sub-title and unread count, then a text button, an action
 * (image or text), "more" and, in navigation mode 5 (the edit and selection screens), the list
 * navigation's confirm button. A resource id of -1 (or a null listener where one is needed) hides the
 * button that it would set.
 */
public class IcloudActionBar extends LinearLayout {

	/**
	 * The only mode that shows the list navigation's confirm button.
	 */
	public static final int NAVIGATION_MODE_LIST = 5;

	private final ImageButton mBack;
	private final Button mBackBtn;
	private final TextView mTitle;
	private final TextView mSubTitle;
	private final TextView mUnRead;
	private final Button mTitleBtn;
	private final ImageButton mIBAction;
	private final Button mIBActionTxt;
	private final ImageButton mIBMore;
	private final ImageButton mListNavigationAction;
	private int mNavigationMode;

	public IcloudActionBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		mBack = new ImageButton(context);
		mBackBtn = new Button(context);
		mTitle = new TextView(context);
		mTitle.setSingleLine(true);
		mTitle.setEllipsize(TextUtils.TruncateAt.END);
		mSubTitle = new TextView(context);
		mUnRead = new TextView(context);
		mTitleBtn = new Button(context);
		mIBAction = new ImageButton(context);
		mIBActionTxt = new Button(context);
		mIBMore = new ImageButton(context);
		mListNavigationAction = new ImageButton(context);
		// the screens' click handlers tell the bar's buttons apart by these ids
		mTitleBtn.setId(R.id.iab_btn);
		mBackBtn.setId(R.id.iab_btn_back);
		mIBAction.setId(R.id.iab_ib_action);
		mIBActionTxt.setId(R.id.iab_txt_action);
		mIBMore.setId(R.id.iab_ib_more);
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Default for the back image: it closes the screen when the bar's context is an
				// activity. A listener passed later replaces this.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
		addView(mBack);
		addView(mBackBtn);
		LinearLayout titles = new LinearLayout(context);
		titles.setOrientation(VERTICAL);
		titles.addView(mTitle);
		titles.addView(mSubTitle);
		// Zero width with weight 1 gives the titles all the spare width. A long title is
		// ellipsized and the buttons stay at the right edge.
		addView(titles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		addView(mUnRead);
		addView(mTitleBtn);
		addView(mIBAction);
		addView(mIBActionTxt);
		addView(mIBMore);
		addView(mListNavigationAction);
		// Only the back image and the title start visible. Each of the rest appears when its
		// setter is called.
		for (View v : new View[] { mBackBtn, mSubTitle, mUnRead, mTitleBtn, mIBAction, mIBActionTxt, mIBMore,
				mListNavigationAction }) {
			v.setVisibility(GONE);
		}
	}

	public void setNavigationMode(int mode) {
		mNavigationMode = mode;
		// Every mode but 5 hides the confirm button.
		mListNavigationAction.setVisibility(mode == NAVIGATION_MODE_LIST ? VISIBLE : GONE);
	}

	public int getNavigationMode() {
		return mNavigationMode;
	}

	/** Shows or hides the bar, fading where animate is set. */
	public void setVisibility(int visibility, boolean animate) {
		// Fades only when the visibility really changes, so repeated calls do not restart the 200
		// ms fade.
		if (animate && visibility != getVisibility()) {
			AlphaAnimation fade = visibility == VISIBLE ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			fade.setDuration(200);
			startAnimation(fade);
		}
		setVisibility(visibility);
	}

	private static void setImage(ImageButton button, int resId, OnClickListener listener) {
		// -1 hides the button and leaves its image and listener as they were.
		if (resId == -1) {
			button.setVisibility(GONE);
			return;
		}
		// 0 keeps the current image, as displayImageBack relies on.
		if (resId != 0) {
			button.setImageResource(resId);
		}
		// A null listener keeps the one set before; for the back image that is the one that closes
		// the screen.
		if (listener != null) {
			button.setOnClickListener(listener);
		}
		button.setVisibility(VISIBLE);
	}

	public void setDisplayAsUpBack(int resId) {
		setDisplayAsUpBack(resId, null);
	}

	public void setDisplayAsUpBack(int resId, OnClickListener listener) {
		// The image and text back buttons are never both shown.
		mBackBtn.setVisibility(GONE);
		setImage(mBack, resId, listener);
	}

	/** The image back button with the given listener. */
	public void displayImageBack(OnClickListener listener) {
		setDisplayAsUpBack(0, listener);
	}

	/** A text back button in place of the image. */
	public void setDisplayAsUpBackBtn(String text, OnClickListener listener) {
		mBack.setVisibility(GONE);
		mBackBtn.setText(text);
		mBackBtn.setOnClickListener(listener);
		mBackBtn.setVisibility(VISIBLE);
	}

	public void setDisplayAsUpTitle(String title) {
		mTitle.setText(title);
	}

	public TextView getDisplayAsUpTitleView() {
		return mTitle;
	}

	public void setDisplayAsUpSubTitleVisibility(int visibility) {
		mSubTitle.setVisibility(visibility);
	}

	/** The unread count beside the title; 0 hides it. */
	public void updateUnReadText(int count) {
		// Counts above 99 show as "99+", e.g. 150 gives "99+".
		mUnRead.setText(count > 99 ? "99+" : String.valueOf(count));
		// 0 or a negative count hides the badge.
		mUnRead.setVisibility(count > 0 ? VISIBLE : GONE);
	}

	public void setDisplayAsUpTitleBtn(String text) {
		mTitleBtn.setText(text);
		// Null or empty text hides the button.
		mTitleBtn.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}

	public void setDisplayAsUpTitleBtn(String text, OnClickListener listener) {
		mTitleBtn.setOnClickListener(listener);
		setDisplayAsUpTitleBtn(text);
	}

	public void setDisplayAsUpTitleBtnTextColor(String text, ColorStateList color) {
		setDisplayAsUpTitleBtn(text);
		// A null color keeps the current text color.
		if (color != null) {
			mTitleBtn.setTextColor(color);
		}
	}

	public void setDisplayAsUpTitleBtnVisibility(int visibility) {
		mTitleBtn.setVisibility(visibility);
	}

	public Button getDisplayAsUpTitleBtn() {
		return mTitleBtn;
	}

	public void setDisplayAsUpTitleIBAction(int resId, OnClickListener listener) {
		// The image and text actions are never both shown.
		mIBActionTxt.setVisibility(GONE);
		setImage(mIBAction, resId, listener);
	}

	public ImageButton getDisplayAsUpTitleIBAction() {
		return mIBAction;
	}

	/** A text action in place of the image one. */
	public void setDisplayAsUpTitleIBActionTxt(String text) {
		mIBAction.setVisibility(GONE);
		mIBActionTxt.setText(text);
		// Null or empty text hides both forms of the action.
		mIBActionTxt.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}

	public void setDisplayAsUpTitleIBActionTxt(String text, OnClickListener listener) {
		mIBActionTxt.setOnClickListener(listener);
		setDisplayAsUpTitleIBActionTxt(text);
	}

	public void setDisplayAsUpTitleIBActionVisibility(int visibility) {
		mIBAction.setVisibility(visibility);
		// Whatever the visibility, the text action is hidden here.
		mIBActionTxt.setVisibility(GONE);
	}

	public void setIBActionPaddingRight(int px) {
		// Sets only the right padding, on both action forms so either lines up the same.
		mIBAction.setPadding(mIBAction.getPaddingLeft(), mIBAction.getPaddingTop(), px, mIBAction.getPaddingBottom());
		mIBActionTxt.setPadding(mIBActionTxt.getPaddingLeft(), mIBActionTxt.getPaddingTop(), px,
				mIBActionTxt.getPaddingBottom());
	}

	public void setDisplayAsUpTitleIBMore(int resId, OnClickListener listener) {
		setImage(mIBMore, resId, listener);
	}

	public ImageButton getDisplayAsUpTitleIBMore() {
		return mIBMore;
	}

	public void setDisplayAsUpTitleIBMoreVisibility(int visibility) {
		mIBMore.setVisibility(visibility);
	}

	public ImageButton getListNavigationActionBtn() {
		return mListNavigationAction;
	}
}
