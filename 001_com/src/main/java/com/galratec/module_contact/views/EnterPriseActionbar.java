/*
 * Builds a custom action bar by inflating a layout into this RelativeLayout that holds a title row
 * (back, close, title and a hidden "more" text button) and a search row. The constructors call
 * initView, which looks up every child view once and then calls initEvent to wire the search row.
 * In that row, its back button hides the row, its clear button empties the field and hides the
 * keyboard, and a text watcher shows the clear button only while the field holds text. Callers
 * pick a title-row layout with updataView, toggle the search row with showSearchLayout and
 * hideSearchLayout, and use the getters to configure child views further.
 */
package com.galratec.module_contact.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.RestrictTo;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.widget.emoji.EmojiEditText;
import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.galratec.module_contact.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EnterPriseActionbar extends RelativeLayout implements View.OnClickListener
{
	private static final String TAG = "EnterPriseActionbar";
	/**
	 * State values accepted by updataView; both hide the search row and show the back button, and
	 * they differ only in whether the close button is shown.
	 */
	public static final int EACTIONBAR_BACK_CLOSE_TITLE = 0;
	public static final int EACTIONBAR_BACK_TITLE = 1;
	private Context mContext;
	private LayoutInflater mInflater;

	private View mSearchLayout;
	private ImageButton mIBsearchBack;
	private ImageView mIVsearchIcon;
	private EmojiEditText mETsearchEdit;
	private ImageButton mIBsearchClear;
	private ImageButton mIBback;
	private MediumTextView mTVtitle;
	private ImageButton mIBclose;
	private TextView mTvMore;

	private View mFloatLayer;

	public ImageButton getmIBsearchBack() {
		return mIBsearchBack;
	}

	public ImageView getmIVsearchIcon() {
		return mIVsearchIcon;
	}

	public EmojiEditText getmETsearchEdit() {
		return mETsearchEdit;
	}

	public ImageButton getmIBsearchClear() {
		return mIBsearchClear;
	}

	public ImageButton getmIBback() {
		return mIBback;
	}

	public ImageButton getmIBclose() {
		return mIBclose;
	}

	public TextView getmTVtitle() {
		return mTVtitle;
	}

	public void setSearchFloatLayerView(View v)
	{
		mFloatLayer = v;
	}

	public EnterPriseActionbar(Context context)
	{
		super(context);
		initView(context);
	}

	public EnterPriseActionbar(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public EnterPriseActionbar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context)
	{
		mContext = context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the layout's children directly to this view, so the
		// findViewById lookups below search inside this action bar.
		View view = mInflater.inflate(R.layout.actionbar_enterprise_list, this);
		
		mSearchLayout = view.findViewById(R.id.actionbar_search_layout);
		mIBsearchBack = (ImageButton)view.findViewById(R.id.btn_back);
		mIVsearchIcon = (ImageView)view.findViewById(R.id.search_icon);
		mETsearchEdit = (EmojiEditText)view.findViewById(R.id.et_search_view);
		mIBsearchClear = (ImageButton)view.findViewById(R.id.btn_search_clear);
		
		mIBback = (ImageButton)view.findViewById(R.id.btn_back_actionbar);
		mIBclose = (ImageButton)view.findViewById(R.id.btn_close_actionbar);
		mTVtitle = (MediumTextView)view.findViewById(R.id.tv_title_actionbar);
		mTvMore = (TextView) view.findViewById(R.id.btn_more);
		// The "more" button starts removed from layout until a caller turns it on through
		// showMoreBtton.
		mTvMore.setVisibility(View.GONE);
		
		initEvent();
	}

	private void initEvent()
	{
		// In the layout editor preview no listeners are attached, so only real runs get the
		// search-row click and text behaviour.
		if (!isInEditMode()) {
			mIBsearchBack.setOnClickListener(this);
			mIBsearchClear.setOnClickListener(this);
			mETsearchEdit.addTextChangedListener(new TextWatcher()
			{

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{

				}

				@Override
				public void afterTextChanged(Editable s)
				{
					// For example, typing one character gives length 1 and shows the clear button,
					// and deleting back to an empty field gives 0 and sets it to GONE, so it also
					// stops taking space.
					int length = s.toString().length();
					if (length > 0) {
						//显示
						mIBsearchClear.setVisibility(View.VISIBLE);
					} else {
						mIBsearchClear.setVisibility(View.GONE);
					}
				}
			});

		}
	}

	public void updataView(int state)
	{

		Log.d(TAG, "updataView:" + state);
		// Any value other than the two constants is only logged and leaves all visibilities
		// unchanged.
		switch (state) {
		case EACTIONBAR_BACK_CLOSE_TITLE:
			mSearchLayout.setVisibility(View.GONE);
			mIBback.setVisibility(View.VISIBLE);
			mIBclose.setVisibility(View.VISIBLE);
			break;
		case EACTIONBAR_BACK_TITLE:
			mSearchLayout.setVisibility(View.GONE);
			mIBback.setVisibility(View.VISIBLE);
			mIBclose.setVisibility(View.GONE);
			break;
		}
	}
	
	public View getSearchLayout() {
		return mSearchLayout;
	}
	
	public void showSearchLayout() {
		mSearchLayout.setVisibility(View.VISIBLE);
	}

	public void hideSearchLayout() {
		mSearchLayout.setVisibility(View.GONE);
	}
	
	public void setTitle(String txt)
	{
		mTVtitle.setMediumText(txt);
	}

	/**
	 * The visibility argument is one of the View visibility constants, and a null listener keeps
	 * whatever click listener was set before.
	 */
	public void showMoreBtton(int visibility,final OnClickListener listener){
		mTvMore.setVisibility(visibility);
		if(listener!=null){
			mTvMore.setOnClickListener(listener);
		}
	}

	public void setMoreBtnBg(int resId){
		// The resource goes in the left drawable slot, and the zeros leave the top, right and
		// bottom slots without a drawable.
		mTvMore.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}
	
	public TextView getMore(){
		return mTvMore;
	}
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		// Only the search row's back button and clear button are registered with this listener, so
		// the title-row back and close buttons need listeners from the caller.
		if (id == R.id.btn_back) {
			hideSearchLayout();
		} else if (id == R.id.btn_search_clear) {
			mETsearchEdit.setText("");
			// Hiding the keyboard needs an Activity, so when the view was built with some other
			// context the field is cleared but the keyboard stays open.
			if (mContext instanceof Activity ) {
				//隐藏输入法
				AndroidUtil.hideSoftInput((Activity)mContext, mETsearchEdit);
			}
		}
	}
}
