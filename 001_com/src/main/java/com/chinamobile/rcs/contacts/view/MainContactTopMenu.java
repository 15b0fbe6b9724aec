/*
 * A RelativeLayout that inflates its own child layout and wires up three MyGroupLayout entries.
 * Every constructor runs inflateView, which attaches the layout to this view and then calls
 * initView, so the children exist before initView looks them up.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.business.R;

public class MainContactTopMenu extends RelativeLayout {
	private Context mContext;
	private MyGroupLayout groupLayout;
	private MyGroupLayout localGroupLayout;
	private MyGroupLayout publicAccountLayout;

	public MainContactTopMenu(Context context) {
		super(context);
		inflateView(context);
	}

	public MainContactTopMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateView(context);
	}

	public MainContactTopMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView(context);
	}

	/**
	 * This override, like the two touch methods below, only delegates to the superclass.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * Each entry gets a distinct type, 1, 2 or 3, and its first child as its TextView; the cast
	 * fails during construction if that child is not a TextView.
	 */
	private void initView() {
		groupLayout = (MyGroupLayout) findViewById(R.id.group_layout);
		groupLayout.setType(1);
		groupLayout.setTextView((TextView) groupLayout.getChildAt(0));

		localGroupLayout = (MyGroupLayout) findViewById(R.id.local_group_layout);
		localGroupLayout.setType(2);
		localGroupLayout.setTextView((TextView) localGroupLayout.getChildAt(0));

		publicAccountLayout = (MyGroupLayout) findViewById(R.id.rcs_public_layout);
		publicAccountLayout.setType(3);
		publicAccountLayout.setTextView((TextView) publicAccountLayout
				.getChildAt(0));
	}

	private void inflateView(Context context) {
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.asp_main_contact_top_menu, this);
		initView();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

}
