/*
 * Tab fragment that fills a pull-from-end list with 20 strings built from the title passed in its
 * arguments. newInstance stores the title, onCreate reads it back, and onCreateView builds the
 * rows and the adapter.
 */
package com.obvalin.redpaper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.adapter.CommonAdapter;
import com.obvalin.redpaper.adapter.ViewHolder;
import com.obvalin.redpaper.views.CustomListView;
import com.obvalin.redpaper.views.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends Fragment {

    public static final String TITLE = "title";

    /**
     * Used as the row prefix only when no arguments are set. A null title passed to newInstance
     * replaces it, and the rows then read "null -> 0" and so on.
     */
    private String mTitle = "Defaut Value";

    private CommonAdapter<String> mAdaper;

    private CustomListView mListView;

    private List<String> mDatas = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString(TITLE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rp_fragment_tab_red, container, false);
        mListView = (CustomListView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // Rows are filled on each onCreateView; mDatas is cleared first, so recreating the view
        // keeps the same 20.
        mDatas.clear();
        for (int i = 0; i < 20; i++) {
            // Row text is the title, an arrow and the index; for example, title "Hot" gives "Hot
            // -> 0" through "Hot -> 19".
            mDatas.add(mTitle + " -> " + i);
        }

        mAdaper = new CommonAdapter<String>(getActivity(), mDatas, R.layout.rp_item_main_get_redpaper_listview) {

            @Override
            public void convert(ViewHolder helper, String item) {
            }

        };
        mListView.setAdapter(mAdaper);

        return rootView;
    }

    /**
     * Stores the title under TITLE, which onCreate reads back before onCreateView builds the rows.
     */
    public static TabFragment newInstance(String title) {
        TabFragment fragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

}
