package com.chinamobile.todoview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chinamobile.todoview.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TodoListActivity_ViewBinding implements Unbinder {
  private TodoListActivity target;

  @UiThread
  public TodoListActivity_ViewBinding(TodoListActivity target, View source) {
    // Kept so that unbind knows which activity's fields to clear.
    this.target = target;

    // Each findRequiredViewAsType call throws an exception naming the field if the id is missing
    // from the layout or the view has another type. activity_todo_list must therefore hold every
    // one of these ids, including drawer_layout and ptr_todo, before the activity uses them.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    target.ivDividerline = Utils.findRequiredViewAsType(source, R.id.iv_dividerline, "field 'ivDividerline'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvCloseFilter = Utils.findRequiredViewAsType(source, R.id.tv_close_filter, "field 'tvCloseFilter'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llTodoList = Utils.findRequiredViewAsType(source, R.id.ll_todo_list, "field 'llTodoList'", LinearLayout.class);
    target.rvTodo = Utils.findRequiredViewAsType(source, R.id.rv_todo, "field 'rvTodo'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.ptrTodo = Utils.findRequiredViewAsType(source, R.id.ptr_todo, "field 'ptrTodo'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoListActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any use of these fields by the activity, for example in a late network
    // response handler, finds null.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRefresh = null;
    target.ivFilter = null;
    target.ivDividerline = null;
    target.tvEmpty = null;
    target.tvCloseFilter = null;
    target.llEmpty = null;
    target.llTodoList = null;
    target.rvTodo = null;
    target.drawerLayout = null;
    target.ptrTodo = null;
  }
}
