/*
 * Configures widgets inside an existing title bar view by id, applying each setter to the view
 * immediately instead of storing values, then wraps the same view in a TitleBar. Every setter does
 * nothing when its id is missing from the layout. Calls act in order, so a later back listener
 * replaces the finish-on-back listener installed by the Activity constructor.
 */
package com.cmcc.cmrcs.android.ui.view.ui_common.titlebar;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.cmic.module_base.R;

public class TitleBarBuilder {
    View rootView;

    public TitleBarBuilder(@NonNull View rootView) {
        this.rootView = rootView;
    }

    public TitleBarBuilder(@NonNull Activity context, @NonNull View rootView) {
        this(rootView);
        // The default back behaviour closes the given activity. It is installed only when the
        // layout contains iv_back.
        final ImageView mBackIv = rootView.findViewById(R.id.iv_back);
        if (null != mBackIv){
            mBackIv.setOnClickListener(v -> context.finish());
        }
    }

    public TitleBarBuilder setTitle(String title) {
        final MediumTextView mTitleMtv = rootView.findViewById(R.id.mtv_title);
        if (null != mTitleMtv) {
            // The title goes through MediumTextView.setMediumText rather than setText.
            mTitleMtv.setMediumText(title);
        }

        return this;
    }

    /**
     * Replaces any back listener set before, including the default finish behaviour.
     */
    public TitleBarBuilder setOnBackBtClickListener(View.OnClickListener listener) {
        final ImageView mBackIv = rootView.findViewById(R.id.iv_back);
        if (null != mBackIv) {
            mBackIv.setOnClickListener(listener);
        }

        return this;
    }

    public TitleBarBuilder setRightTopTextBt(String btText, View.OnClickListener listener) {
        final TextView mRightTopBt = rootView.findViewById(R.id.tv_right_top_bt);
        // A null or empty label leaves the button untouched, so it keeps the text, listener and
        // visibility from the layout.
        if (!TextUtils.isEmpty(btText) && null != mRightTopBt) {
            mRightTopBt.setText(btText);
            mRightTopBt.setOnClickListener(listener);
            mRightTopBt.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TitleBarBuilder setRightTopImgBt1(@NonNull Drawable iconDrawable, View.OnClickListener listener) {
        final ImageView mRightTopBt = rootView.findViewById(R.id.iv_right_top_bt1);
        if (null != mRightTopBt) {
            mRightTopBt.setImageDrawable(iconDrawable);
            mRightTopBt.setOnClickListener(listener);
            // Unlike the text button, image buttons have no empty check and become visible
            // whenever the view exists.
            mRightTopBt.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TitleBarBuilder setRightTopImgBt2(@NonNull Drawable iconDrawable, View.OnClickListener listener) {
        final ImageView mRightTopBt = rootView.findViewById(R.id.iv_right_top_bt2);
        if (null != mRightTopBt) {
            mRightTopBt.setImageDrawable(iconDrawable);
            mRightTopBt.setOnClickListener(listener);
            mRightTopBt.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TitleBarBuilder setTitleIcon(@NonNull Drawable iconDrawable, View.OnClickListener listener) {
        final ImageView mTitleIcon = rootView.findViewById(R.id.iv_title_icon);
        if (null != mTitleIcon) {
            mTitleIcon.setImageDrawable(iconDrawable);
            mTitleIcon.setOnClickListener(listener);
            mTitleIcon.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * No further setup happens here: the setters have already changed the views, so build only
     * wraps rootView.
     */
    public TitleBar build() {
        return new TitleBar(this);
    }
}
