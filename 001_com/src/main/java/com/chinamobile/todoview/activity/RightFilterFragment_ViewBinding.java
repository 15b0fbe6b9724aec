/*
 * Connects RightFilterFragment's annotated view fields to views in the inflated layout and sends
 * taps on the close icon to onViewClicked. The constructor does the lookups and runs on the UI
 * thread. unbind undoes them once, clearing the fields and the click listener.
 */
package com.chinamobile.todoview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinamobile.todoview.R;

public class RightFilterFragment_ViewBinding implements Unbinder {
  private RightFilterFragment target;

  private View ivCloseView;

  @UiThread
  public RightFilterFragment_ViewBinding(final RightFilterFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type, so the layout must contain all four views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // Kept so that unbind can remove the click listener later.
    ivCloseView = view;
    // The debouncing listener filters out rapid repeat clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", RelativeLayout.class);
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'rvFilter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightFilterFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivClose = null;
    target.itemTitle = null;
    target.rvFilter = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
