/*
 * Fallback detail page for a favorite with no dedicated viewer; it shows only the sender and the
 * collection date from the arguments.
 */
package com.galratec.module_aboutme.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chinamobile.app.utils.TimeUtil;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.galratec.module_aboutme.R;

/**
 * 展示不认识的fragment
 */

public class FavoriteUnknowFileFragment extends BaseFragment {


    private TextView mTvFrom;
    private TextView mTvDate;

    public FavoriteUnknowFileFragment() {
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        mTvFrom = (TextView)view.findViewById(R.id.tv_from);
        mTvDate = (TextView)view.findViewById(R.id.tv_date);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Without arguments, both labels keep their layout defaults.
        if (bundle != null) {
            String person = bundle.getString("person");
            long date = bundle.getLong("date");
            String text = bundle.getString("body");
            mTvFrom.setText(getString(R.string.collect_from, person));
            mTvDate.setText(TimeUtil.getDate(date));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorite_unknow;
    }

}
