/*
 * Fills the five view fields of an AttachmentAdapter row holder with views found by id in the
 * row's root view as soon as it is constructed, and nulls those fields again when unbind is
 * called.
 */
package com.chinamobile.email.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinamobile.todoview.R;

public class AttachmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttachmentAdapter.ViewHolder target;

  @UiThread
  public AttachmentAdapter$ViewHolder_ViewBinding(AttachmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, throws, and the quoted
    // text names the field in that error. The item_attachment row must therefore hold all five ids
    // with these view types.
    target.tvFileImg = Utils.findRequiredViewAsType(source, R.id.tv_file_img, "field 'tvFileImg'", TextView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.ivFileImg = Utils.findRequiredViewAsType(source, R.id.iv_file_img, "field 'ivFileImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachmentAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw rather than quietly
    // repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFileImg = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.ivArrow = null;
    target.ivFileImg = null;
  }
}
