/*
 * Connects a SearchResultAdapter.ViewHolder to the views of one item_email_list row. The
 * constructor finds each view by its email_ id under the source view and stores it in the holder
 * field of the same name. unbind clears those fields again. The ids match the @BindView
 * annotations on the holder.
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

public class SearchResultAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchResultAdapter.ViewHolder target;

    /**
     * Must run on the UI thread, with source being the inflated search row.
     */
    @UiThread
    public SearchResultAdapter$ViewHolder_ViewBinding(SearchResultAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing under
        // source or the view has another class. The search row layout must therefore hold all
        // eleven views.
        target.line = Utils.findRequiredViewAsType(source, R.id.email_line, "field 'line'", TextView.class);
        target.contentIcon = Utils.findRequiredViewAsType(source, R.id.email_content_icon, "field 'contentIcon'", TextView.class);
        target.contentIsunread = Utils.findRequiredViewAsType(source, R.id.email_content_isunread, "field 'contentIsunread'", ImageView.class);
        target.layout99 = Utils.findRequiredViewAsType(source, R.id.email_layout99, "field 'layout99'", LinearLayout.class);
        target.contentTheme = Utils.findRequiredViewAsType(source, R.id.email_content_theme, "field 'contentTheme'", TextView.class);
        target.contentDetail = Utils.findRequiredViewAsType(source, R.id.email_content_detail, "field 'contentDetail'", TextView.class);
        target.contentTime = Utils.findRequiredViewAsType(source, R.id.email_content_time, "field 'contentTime'", TextView.class);
        target.contentIsstar = Utils.findRequiredViewAsType(source, R.id.email_content_isstar, "field 'contentIsstar'", ImageView.class);
        target.contentIsatt = Utils.findRequiredViewAsType(source, R.id.email_content_isatt, "field 'contentIsatt'", ImageView.class);
        target.contentAdd = Utils.findRequiredViewAsType(source, R.id.email_content_add, "field 'contentAdd'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'layout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultAdapter.ViewHolder target = this.target;
        // Calling unbind twice throws. target is cleared before the fields so the binding works
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the row views be released even while the holder object is still
        // referenced.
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
