/*
 * Binds the back button, title text and action button of an AttachMentActivity to views found by
 * id in a given root view, and clears those fields again in unbind.
 */
package com.chinamobile.email.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinamobile.todoview.R;

public class AttachMentActivity_ViewBinding implements Unbinder {
  private AttachMentActivity target;

  @UiThread
  public AttachMentActivity_ViewBinding(AttachMentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivButton = Utils.findRequiredViewAsType(source, R.id.iv_button, "field 'ivButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachMentActivity target = this.target;
    // A second unbind call fails here, since target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivButton = null;
  }
}
