/*
 * Shows a placeholder list of 20 text rows labelled with a title. newInstance stores the title in
 * the arguments, onCreate reads it, and onCreateView builds the rows and an adapter whose convert
 * binds nothing.
 */
package com.obvalin.redpaper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvalin.redpaper.R$id;
import com.obvalin.redpaper.R$layout;
import com.obvalin.redpaper.adapter.CommonAdapter;
import com.obvalin.redpaper.adapter.ViewHolder;
import com.obvalin.redpaper.views.CustomListView;
import com.obvalin.redpaper.views.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends Fragment {
	/**
	 * The argument key shared by newInstance and onCreate.
	 */
	public static final String TITLE = "title";
	private String mTitle = "Defaut Value";
	private CustomListView mListView;
	private List<String> mDatas = new ArrayList<String>();
	private CommonAdapter<String> mAdaper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Bundle.getString returns null when the key is absent, so arguments without a title
			// give rows such as "null -> 0".
			mTitle = getArguments().getString(TITLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R$layout.fragment_tab_red, container, false);
		mListView = (CustomListView) view.findViewById(R$id.id_stickynavlayout_innerscrollview);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// Fills 20 placeholder rows on every onCreateView. mDatas is cleared first, so recreating
		// the view keeps the same 20.
		mDatas.clear();
		for (int i = 0; i < 20; i++) {
			// For the title "A" the rows read "A -> 0" through "A -> 19".
			mDatas.add(mTitle + " -> " + i);
		}

		mAdaper = new CommonAdapter<String>(getActivity(), mDatas, R$layout.item_main_get_redpaper_listview) {
			// The item text is never bound, so each row shows only what its layout contains.
			@Override
			public void convert(ViewHolder holder, String item) {

			}
		};
		mListView.setAdapter(mAdaper);
		return view;
	}

	public static TabFragment newInstance(String title) {
		TabFragment fragment = new TabFragment();
		Bundle args = new Bundle();
		args.putString(TITLE, title);
		fragment.setArguments(args);
		return fragment;
	}
}
