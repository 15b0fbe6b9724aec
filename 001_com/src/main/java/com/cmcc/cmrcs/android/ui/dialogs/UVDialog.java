/*
 * A reusable dialog whose theme and layout are passed in and which sends clicks on a given list of
 * view ids to one listener. The layout is set and the clicks are wired in onCreate, so the views
 * exist only once the dialog is shown.
 */
package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;

import com.cmic.module_base.R;

/**
 * Dialog的布局在layout中自定义
 */
public class UVDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private int mLayoutResID;
	private int[] mListenedItems;//需要监听的控件组
	private OnItemClickListener mOnItemClickListener;

	public UVDialog(@NonNull Context context, @StyleRes int themeResId, int layoutResID, int[] listenedItems){
		super(context, themeResId);
		mContext = context;
		mLayoutResID = layoutResID;
		mListenedItems = listenedItems;
	}

	public UVDialog(@NonNull Context context, @StyleRes int themeResId, int layoutResID){
		// An empty id array means no view is listened to.
		this(context, themeResId, layoutResID, new int[0]);
	}

	public UVDialog(@NonNull Context context, int layoutResID, int[] listenedItems){
		this(context, R.style.dialog_style, layoutResID, listenedItems);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(mLayoutResID);
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		// Each id must exist in the given layout, because the result of findViewById is used
		// directly.
		for (int id : mListenedItems) {
			(findViewById(id)).setOnClickListener(this);
		}
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	@Override
	public void onClick(View v) {
		// A listener must be set before any listened view is clicked, because it is called without
		// a null check.
		mOnItemClickListener.onItemClick(UVDialog.this, v);
	}

	public interface OnItemClickListener {
		void onItemClick(UVDialog dialog, View item);
	}
}
