/*
 * Connects a MenuAdapterbak.DefaultViewHolder to the views in its row. The constructor looks up
 * each view by id under the source view and stores it in the holder's field of the same name.
 * unbind clears those fields again. The ids and field names match the @BindView annotations
 * declared on the holder.
 */
package com.chinamobile.email.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinamobile.todoview.R;

public class MenuAdapterbak$DefaultViewHolder_ViewBinding implements Unbinder {
    private MenuAdapterbak.DefaultViewHolder target;

    /**
     * Must run on the UI thread, with source being the inflated item_mailtitle_list row.
     */
    @UiThread
    public MenuAdapterbak$DefaultViewHolder_ViewBinding(MenuAdapterbak.DefaultViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing under
        // source or the view is of another class. The row layout must therefore contain all eleven
        // views.
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
        target.contentIcon = Utils.findRequiredViewAsType(source, R.id.content_icon, "field 'contentIcon'", TextView.class);
        target.contentIsunread = Utils.findRequiredViewAsType(source, R.id.content_isunread, "field 'contentIsunread'", ImageView.class);
        target.layout99 = Utils.findRequiredViewAsType(source, R.id.layout99, "field 'layout99'", LinearLayout.class);
        target.contentTheme = Utils.findRequiredViewAsType(source, R.id.content_theme, "field 'contentTheme'", TextView.class);
        target.contentDetail = Utils.findRequiredViewAsType(source, R.id.content_detail, "field 'contentDetail'", TextView.class);
        target.contentTime = Utils.findRequiredViewAsType(source, R.id.content_time, "field 'contentTime'", TextView.class);
        target.contentIsstar = Utils.findRequiredViewAsType(source, R.id.content_isstar, "field 'contentIsstar'", ImageView.class);
        target.contentIsatt = Utils.findRequiredViewAsType(source, R.id.content_isatt, "field 'contentIsatt'", ImageView.class);
        target.contentAdd = Utils.findRequiredViewAsType(source, R.id.content_add, "field 'contentAdd'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuAdapterbak.DefaultViewHolder target = this.target;
        // A second unbind is rejected. Clearing target before the fields makes each binding usable
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the row views.
        target.line = null;
        target.contentIcon = null;
        target.contentIsunread = null;
        target.layout99 = null;
        target.contentTheme = null;
        target.contentDetail = null;
        target.contentTime = null;
        target.contentIsstar = null;
        target.contentIsatt = null;
        target.contentAdd = null;
        target.layout = null;
    }
}
