/*
 * Connects MailDetailActivity's view fields and click handling to a root view, and detaches them
 * again. The constructor looks up each id in source, casts it to the field's type and stores it on
 * the target. For clickable ids it also keeps the view in a private field and attaches a listener
 * that forwards to target.onViewClicked, so all of these clicks reach one method. unbind must be
 * called at most once after construction; it clears the target fields, removes the listeners and
 * drops the kept views.
 */
package com.chinamobile.email.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinamobile.email.widget.MyWebView;
import com.chinamobile.todoview.R;

public class MailDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind sets it to null and uses that as its
   * already-cleared guard.
   */
  private MailDetailActivity target;

  /**
   * The view* fields exist only so unbind can remove each click listener. Only tvShow and
   * itemMoreUnread are also stored on the target; the other clickable views are kept here alone.
   */
  private View viewTvShow;

  private View viewItemMoreUnread;

  private View viewIvBack;

  private View viewTvDismiss;

  private View viewTvRe;

  private View viewTvReall;

  private View viewTvFw;

  private View viewTvMore;

  private View viewItemMoreStar;

  private View viewItemMoreDel;

  private View viewItemMoreCancel;

  /**
   * Every id below must exist in source. A missing view, or one of the wrong class, makes the
   * Utils lookup throw, and the quoted description names the field or method in the message.
   */
  @UiThread
  public MailDetailActivity_ViewBinding(final MailDetailActivity target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener.
    View view;
    // findRequiredViewAsType combines the lookup and the cast for views that are only stored, not
    // clicked.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivButton = Utils.findRequiredViewAsType(source, R.id.iv_button, "field 'ivButton'", ImageView.class);
    target.tvMailTheme = Utils.findRequiredViewAsType(source, R.id.tv_mail_theme, "field 'tvMailTheme'", TextView.class);
    // The lookup and the cast are split here because the same view is needed both as the tvShow
    // field and as the listener owner.
    view = Utils.findRequiredView(source, R.id.tv_show, "field 'tvShow' and method 'onViewClicked'");
    target.tvShow = Utils.castView(view, R.id.tv_show, "field 'tvShow'", TextView.class);
    viewTvShow = view;
    // The library's debouncing listener suppresses rapid repeat clicks before doClick forwards the
    // clicked view to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The plain field bindings from here to mailWebView have no click handling, so unbind only
    // nulls them.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvMailSendPeo = Utils.findRequiredViewAsType(source, R.id.tv_mail_send_peo, "field 'tvMailSendPeo'", TextView.class);
    target.ivAttachment = Utils.findRequiredViewAsType(source, R.id.iv_attachment, "field 'ivAttachment'", ImageView.class);
    target.layoutSmall = Utils.findRequiredViewAsType(source, R.id.layout_small, "field 'layoutSmall'", RelativeLayout.class);
    target.tvFromName = Utils.findRequiredViewAsType(source, R.id.tv_from_name, "field 'tvFromName'", TextView.class);
    target.tvFromEmail = Utils.findRequiredViewAsType(source, R.id.tv_from_email, "field 'tvFromEmail'", TextView.class);
    target.tvToName = Utils.findRequiredViewAsType(source, R.id.tv_to_name, "field 'tvToName'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tvCcName = Utils.findRequiredViewAsType(source, R.id.tv_cc_name, "field 'tvCcName'", TextView.class);
    target.tvEmailTime = Utils.findRequiredViewAsType(source, R.id.tv_email_time, "field 'tvEmailTime'", TextView.class);
    target.layoutDetail = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'layoutDetail'", RelativeLayout.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.listviewAttr = Utils.findRequiredViewAsType(source, R.id.listview_attr, "field 'listviewAttr'", ListView.class);
    // mailWebView is cast to the project's MyWebView, so the layout must declare that class at
    // mail_webView.
    target.mailWebView = Utils.findRequiredViewAsType(source, R.id.mail_webView, "field 'mailWebView'", MyWebView.class);
    // itemMoreUnread is both a target field and a click source, like tvShow, so it uses the same
    // two-step lookup.
    view = Utils.findRequiredView(source, R.id.item_more_unread, "field 'itemMoreUnread' and method 'onViewClicked'");
    target.itemMoreUnread = Utils.castView(view, R.id.item_more_unread, "field 'itemMoreUnread'", LinearLayout.class);
    viewItemMoreUnread = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itemMoreDelText = Utils.findRequiredViewAsType(source, R.id.item_more_del_text, "field 'itemMoreDelText'", TextView.class);
    target.layoutTabMore = Utils.findRequiredViewAsType(source, R.id.layout_tab_more, "field 'layoutTabMore'", LinearLayout.class);
    // iv_back and the views after it are bound for clicks only. Their description names just the
    // method because no target field receives them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dismiss, "method 'onViewClicked'");
    viewTvDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_re, "method 'onViewClicked'");
    viewTvRe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reall, "method 'onViewClicked'");
    viewTvReall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fw, "method 'onViewClicked'");
    viewTvFw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the clickable ids uses the same forwarder, so onViewClicked receives the clicked
    // view and must tell these sources apart itself.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_more_star, "method 'onViewClicked'");
    viewItemMoreStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_more_del, "method 'onViewClicked'");
    viewItemMoreDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_more_cancel, "method 'onViewClicked'");
    viewItemMoreCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MailDetailActivity target = this.target;
    // A second call finds target null and throws, so unbind is not idempotent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared first, so a reentrant call hits the guard above. The
    // local copy is used for the field resets below.
    this.target = null;

    // Resetting the fields stops the activity from holding views after unbind, and code that reads
    // them afterwards sees null.
    target.tvTitle = null;
    target.ivButton = null;
    target.tvMailTheme = null;
    target.tvShow = null;
    target.layout = null;
    target.tvMailSendPeo = null;
    target.ivAttachment = null;
    target.layoutSmall = null;
    target.tvFromName = null;
    target.tvFromEmail = null;
    target.tvToName = null;
    target.tv5 = null;
    target.tvCcName = null;
    target.tvEmailTime = null;
    target.layoutDetail = null;
    target.tv4 = null;
    target.listviewAttr = null;
    target.mailWebView = null;
    target.itemMoreUnread = null;
    target.itemMoreDelText = null;
    target.layoutTabMore = null;

    // Each listener is removed before the view reference is dropped, so the view no longer holds a
    // listener that reaches the activity.
    viewTvShow.setOnClickListener(null);
    viewTvShow = null;
    viewItemMoreUnread.setOnClickListener(null);
    viewItemMoreUnread = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvDismiss.setOnClickListener(null);
    viewTvDismiss = null;
    viewTvRe.setOnClickListener(null);
    viewTvRe = null;
    viewTvReall.setOnClickListener(null);
    viewTvReall = null;
    viewTvFw.setOnClickListener(null);
    viewTvFw = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewItemMoreStar.setOnClickListener(null);
    viewItemMoreStar = null;
    viewItemMoreDel.setOnClickListener(null);
    viewItemMoreDel = null;
    viewItemMoreCancel.setOnClickListener(null);
    viewItemMoreCancel = null;
  }
}
