/*
 * Wraps an inflated title bar view and looks up its child widgets by id. Each getter calls
 * findViewById on every call, so it returns null when the layout lacks that id and throws a
 * ClassCastException if the view found there is of another type.
 */
package com.cmcc.cmrcs.android.ui.view.ui_common.titlebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.cmic.module_base.R;

public class TitleBar {
    View rootView;

    public TitleBar(TitleBarBuilder barBuilder) {
        // Only the root view is taken from the builder. All widget state was already applied to
        // the views by the builder's setters.
        rootView = barBuilder.rootView;
    }

    public View getTitleBarV() {
        return rootView;
    }

    public ImageView getBackBt() {
        return (ImageView) rootView.findViewById(R.id.iv_back);
    }

    public MediumTextView getTitleTv() {
        return (MediumTextView) rootView.findViewById(R.id.mtv_title);
    }

    public TextView getRightTopTextBt() {
        return (TextView) rootView.findViewById(R.id.tv_right_top_bt);
    }

    public ImageView getRightTopImgBt1() {
        return (ImageView) rootView.findViewById(R.id.iv_right_top_bt1);
    }

    public ImageView getRightTopImgBt2() {
        return (ImageView) rootView.findViewById(R.id.iv_right_top_bt2);
    }

    public ImageView getTitleIcon() {
        return (ImageView) rootView.findViewById(R.id.iv_title_icon);
    }

}
