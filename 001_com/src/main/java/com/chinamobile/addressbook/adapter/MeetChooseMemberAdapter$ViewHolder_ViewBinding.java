/*
 * Connects the fields of MeetChooseMemberAdapter.ViewHolder to the views of one inflated row, and
 * releases them later. The constructor looks up each view by id in the given source view and casts
 * it to the field's type. The quoted field name goes into the error ButterKnife raises when a
 * required view is absent. unbind drops every reference so the row views can be collected. It
 * clears the target first, so a second unbind fails.
 */
package com.chinamobile.addressbook.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinamobile.todoview.R;
import com.chinamobile.todoview.view.CircleImageView;

public class MeetChooseMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set from binding until unbind; null afterwards, which is how a repeated unbind is detected.
     */
    private MeetChooseMemberAdapter.ViewHolder target;

    @UiThread
    public MeetChooseMemberAdapter$ViewHolder_ViewBinding(MeetChooseMemberAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // Each of the twelve ids must exist in the inflated layout, so both row layouts the
        // adapter can inflate need all of them.
        target.tvHide = Utils.findRequiredViewAsType(source, R.id.tv_hide, "field 'tvHide'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivMobileCheck = Utils.findRequiredViewAsType(source, R.id.iv_mobile_check, "field 'ivMobileCheck'", ImageView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.rlMobile = Utils.findRequiredViewAsType(source, R.id.rl_mobile, "field 'rlMobile'", RelativeLayout.class);
        target.ivPhoneCheck = Utils.findRequiredViewAsType(source, R.id.iv_phone_check, "field 'ivPhoneCheck'", ImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
        target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
        target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
        target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetChooseMemberAdapter.ViewHolder target = this.target;
        // Calling unbind a second time throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHide = null;
        target.ivHead = null;
        target.tvName = null;
        target.ivMobileCheck = null;
        target.tvMobile = null;
        target.rlMobile = null;
        target.ivPhoneCheck = null;
        target.tvPhone = null;
        target.rlPhone = null;
        target.rlItem = null;
        target.line1 = null;
        target.line2 = null;
    }
}
