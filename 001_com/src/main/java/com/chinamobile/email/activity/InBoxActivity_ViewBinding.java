/*
 * Connects 22 fields of an InBoxActivity to views found by id in a given root view, including the
 * title bar, search row, message list, folder list and refresh layout. The constructor must run
 * before the activity touches any of these fields. unbind sets every one of them back to null, so
 * the activity no longer holds the views.
 */
package com.chinamobile.email.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinamobile.todoview.R;
import com.velnonex.recyclerview.swipe.SwipeMenuRecyclerView;

public class InBoxActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private InBoxActivity target;

  @UiThread
  public InBoxActivity_ViewBinding(InBoxActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the given class, throwing if the
    // view is absent or has the wrong type; the quoted name appears in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivAddPic = Utils.findRequiredViewAsType(source, R.id.iv_add_pic, "field 'ivAddPic'", ImageView.class);
    target.ivAddAttachment = Utils.findRequiredViewAsType(source, R.id.iv_add_attachment, "field 'ivAddAttachment'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleNoread = Utils.findRequiredViewAsType(source, R.id.tv_title_noread, "field 'tvTitleNoread'", TextView.class);
    target.ivButton = Utils.findRequiredViewAsType(source, R.id.iv_button, "field 'ivButton'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivIconSearch = Utils.findRequiredViewAsType(source, R.id.iv_icon_search, "field 'ivIconSearch'", ImageView.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", RelativeLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    // The message list is a swipe-menu RecyclerView from a library, not a plain RecyclerView, so
    // the layout must declare that class under this id.
    target.inboxListview = Utils.findRequiredViewAsType(source, R.id.inbox_listview, "field 'inboxListview'", SwipeMenuRecyclerView.class);
    target.btnWriteMail = Utils.findRequiredViewAsType(source, R.id.btn_write_mail, "field 'btnWriteMail'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // The folder list is an ExpandableListView and the refresh wrapper below is a support-library
    // SwipeRefreshLayout; the layout must match these types.
    target.emailFolderList = Utils.findRequiredViewAsType(source, R.id.email_folder_list, "field 'emailFolderList'", ExpandableListView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.ivSettingIcon = Utils.findRequiredViewAsType(source, R.id.iv_setting_icon, "field 'ivSettingIcon'", ImageView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.layoutSetting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'layoutSetting'", RelativeLayout.class);
    target.layout_2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout_2'", RelativeLayout.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'rightMenu'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InBoxActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so adding a binding means adding its
    // null assignment too.
    target.ivBack = null;
    target.ivAddPic = null;
    target.ivAddAttachment = null;
    target.tvTitle = null;
    target.tvTitleNoread = null;
    target.ivButton = null;
    target.rlTitle = null;
    target.ivIconSearch = null;
    target.layoutSearch = null;
    target.line = null;
    target.inboxListview = null;
    target.btnWriteMail = null;
    target.tv = null;
    target.emailFolderList = null;
    target.tv1 = null;
    target.ivSettingIcon = null;
    target.tvSetting = null;
    target.layoutSetting = null;
    target.layout_2 = null;
    target.rightMenu = null;
    target.swipeLayout = null;
    target.rlEmpty = null;
  }
}
