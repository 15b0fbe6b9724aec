/*
 * Fills the four view fields of an AttachmentRvAdapter row holder with views found by id in source
 * when constructed, and nulls them again on unbind.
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

public class AttachmentRvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttachmentRvAdapter.ViewHolder target;

  @UiThread
  public AttachmentRvAdapter$ViewHolder_ViewBinding(AttachmentRvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, throws, and the quoted text names the failing
    // field. The item_approve_attachment row must therefore contain all four.
    target.ivFileImg = Utils.findRequiredViewAsType(source, R.id.iv_file_img, "field 'ivFileImg'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.ivFileDel = Utils.findRequiredViewAsType(source, R.id.iv_file_del, "field 'ivFileDel'", ImageView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachmentRvAdapter.ViewHolder target = this.target;
    // target is cleared first, so only the first unbind succeeds and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFileImg = null;
    target.tvFileName = null;
    target.ivFileDel = null;
    target.tvFileSize = null;
  }
}
