/*
 * Fills the ten view fields of MenuAdapter's mail row holder with views looked up by id in source
 * when constructed, ending with the rlMail container that receives row clicks, and nulls every one
 * of them on unbind so the holder stops referencing the row's views.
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

public class MenuAdapter$DefaultViewHolder_ViewBinding implements Unbinder {
  private MenuAdapter.DefaultViewHolder target;

  @UiThread
  public MenuAdapter$DefaultViewHolder_ViewBinding(MenuAdapter.DefaultViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of a different class, throws with the
    // quoted field name in the message. item_mailtitle_list must therefore contain all ten ids
    // with exactly these types, and each field is non-null once the constructor returns.
    target.contentIcon = Utils.findRequiredViewAsType(source, R.id.content_icon, "field 'contentIcon'", TextView.class);
    target.contentIsunread = Utils.findRequiredViewAsType(source, R.id.content_isunread, "field 'contentIsunread'", ImageView.class);
    target.layout99 = Utils.findRequiredViewAsType(source, R.id.layout99, "field 'layout99'", LinearLayout.class);
    target.contentTheme = Utils.findRequiredViewAsType(source, R.id.content_theme, "field 'contentTheme'", TextView.class);
    target.contentDetail = Utils.findRequiredViewAsType(source, R.id.content_detail, "field 'contentDetail'", TextView.class);
    target.contentTime = Utils.findRequiredViewAsType(source, R.id.content_time, "field 'contentTime'", TextView.class);
    target.contentIsstar = Utils.findRequiredViewAsType(source, R.id.content_isstar, "field 'contentIsstar'", ImageView.class);
    target.contentIsatt = Utils.findRequiredViewAsType(source, R.id.content_isatt, "field 'contentIsatt'", ImageView.class);
    target.contentAdd = Utils.findRequiredViewAsType(source, R.id.content_add, "field 'contentAdd'", TextView.class);
    target.rlMail = Utils.findRequiredViewAsType(source, R.id.rl_mail, "field 'rlMail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuAdapter.DefaultViewHolder target = this.target;
    // The local copy keeps the holder reachable for nulling its fields after target is cleared.
    // Clearing target first makes any second unbind throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentIcon = null;
    target.contentIsunread = null;
    target.layout99 = null;
    target.contentTheme = null;
    target.contentDetail = null;
    target.contentTime = null;
    target.contentIsstar = null;
    target.contentIsatt = null;
    target.contentAdd = null;
    target.rlMail = null;
  }
}
