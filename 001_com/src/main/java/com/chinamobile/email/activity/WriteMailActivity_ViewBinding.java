package com.chinamobile.email.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinamobile.email.emailtext.QCEmailTextArea;
import com.chinamobile.todoview.R;

/**
 * Butter Knife binding for WriteMailActivity (what its annotation processor writes from the @BindView and @OnClick
 * of the screen): the views by id into the fields, the clicks of the eight buttons to onClick.
 */
public class WriteMailActivity_ViewBinding implements Unbinder {
  /**
   * The activity this binding fills. It is set to null by the first unbind, and that null is how a
   * second unbind is caught.
   */
  private WriteMailActivity target;
  /**
   * These are the clickable views, kept so unbind can take their listeners off after the
   * activity's fields are nulled.
   */
  private View viewIvButton;
  private View viewBtnAddress;
  private View viewBtnCc;
  private View viewBtnBcc;
  private View viewIvBack;
  private View viewIvAddPic;
  private View viewIvAddAttachment;
  private View viewTvSendPeople;

  /**
   * Every id must be in the layout. findRequiredView throws, naming the field, so a layout without
   * e.g. iv_back fails here at binding rather than later on first use.
   */
  @UiThread
  public WriteMailActivity_ViewBinding(final WriteMailActivity target, View source) {
    this.target = target;

    View view;
    target.layout_2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout_2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_button, "field 'ivButton' and method 'onClick'");
    target.ivButton = Utils.castView(view, R.id.iv_button, "field 'ivButton'", ImageView.class);
    viewIvButton = view;
    // With Butter Knife's debouncing, a second tap posted before the first is handled is dropped,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight views share one onClick, which must tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_address, "field 'btnAddress' and method 'onClick'");
    target.btnAddress = Utils.castView(view, R.id.btn_address, "field 'btnAddress'", Button.class);
    viewBtnAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cc, "field 'btnCc' and method 'onClick'");
    target.btnCc = Utils.castView(view, R.id.btn_cc, "field 'btnCc'", Button.class);
    viewBtnCc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bcc, "field 'btnBCc' and method 'onClick'");
    target.btnBCc = Utils.castView(view, R.id.btn_bcc, "field 'btnBCc'", Button.class);
    viewBtnBcc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvTitle and the views below have no click handler, so no view is kept for them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_people, "field 'tv_send_people' and method 'onClick'");
    target.tv_send_people = Utils.castView(view, R.id.tv_send_people, "field 'tv_send_people'", TextView.class);
    viewTvSendPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", QCEmailTextArea.class);
    target.etCC = Utils.findRequiredViewAsType(source, R.id.et_cc, "field 'etCC'", QCEmailTextArea.class);
    target.etBCC = Utils.findRequiredViewAsType(source, R.id.et_bcc, "field 'etBCC'", QCEmailTextArea.class);
    target.etTheme = Utils.findRequiredViewAsType(source, R.id.et_theme, "field 'etTheme'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", WebView.class);
    target.et_new_content = Utils.findRequiredViewAsType(source, R.id.et_new_content, "field 'et_new_content'", EditText.class);
    target.rvAttachment = Utils.findRequiredViewAsType(source, R.id.rv_attachment, "field 'rvAttachment'", RecyclerView.class);
    target.textview2 = Utils.findRequiredViewAsType(source, R.id.textview2, "field 'textview2'", TextView.class);
    target.textview3 = Utils.findRequiredViewAsType(source, R.id.textview3, "field 'textview3'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'ivAddPic' and method 'onClick'");
    target.ivAddPic = Utils.castView(view, R.id.iv_add_pic, "field 'ivAddPic'", ImageView.class);
    viewIvAddPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_attachment, "field 'ivAddAttachment' and method 'onClick'");
    target.ivAddAttachment = Utils.castView(view, R.id.iv_add_attachment, "field 'ivAddAttachment'", ImageView.class);
    viewIvAddAttachment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteMailActivity target = this.target;
    // A second unbind throws. The target is taken and cleared first so that check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch these fields. They are null until bound again.
    target.layout_2 = null;
    target.ivButton = null;
    target.btnAddress = null;
    target.btnCc = null;
    target.btnBCc = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tv_send_people = null;
    target.etAddress = null;
    target.etCC = null;
    target.etBCC = null;
    target.etTheme = null;
    target.etContent = null;
    target.et_new_content = null;
    target.rvAttachment = null;
    target.textview2 = null;
    target.textview3 = null;
    target.line = null;
    target.ivAddPic = null;
    target.ivAddAttachment = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    viewIvButton.setOnClickListener(null);
    viewIvButton = null;
    viewBtnAddress.setOnClickListener(null);
    viewBtnAddress = null;
    viewBtnCc.setOnClickListener(null);
    viewBtnCc = null;
    viewBtnBcc.setOnClickListener(null);
    viewBtnBcc = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvAddPic.setOnClickListener(null);
    viewIvAddPic = null;
    viewIvAddAttachment.setOnClickListener(null);
    viewIvAddAttachment = null;
    viewTvSendPeople.setOnClickListener(null);
    viewTvSendPeople = null;
  }
}
