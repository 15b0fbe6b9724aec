/*
 * Collects settings for a CommonFloatMenu through chained setters, and each build overload passes
 * the whole builder to the CommonFloatMenu constructor before loading items from strings, a list
 * or a menu resource. The constructor picks the anchor: an Activity's content view or an explicit
 * root view. setContentMenuLayoutRes inflates at once, so it needs the context set by either
 * constructor, and the resulting view instances stay in this builder for every later build.
 */
package com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * Fields are package-private and have no getters, so only code in this package can read them.
 */
public class FloatMenuBuilder {
    Context context;
    View parentView;


    /**
     * -1 stands for "no item layout set yet".
     */
    int itemLayoutId = -1;
    RecyclerView.ItemDecoration itemDecoration;
    View menuV;
    RecyclerView menuRv;
    OnConstructorInitCallback onConstructorInitCallback;
    RecyclerView.Adapter customAdapter;
    RecyclerView.LayoutManager listLayoutManager;

    CommonFloatMenu.OnItemClickListener onItemClickListener;
    int iconDirection = Gravity.START;
    int itemTvGravity = Gravity.START;
    /**
     * Defaults to 10 unless setVerticalOffset changes it.
     */
    float verticalOffset = 10;

    List<MenuItem> menuItemList;
    boolean canCancelTouchOutside = true;


    public FloatMenuBuilder(@NonNull Activity activity) {
        this.context = activity;
        this.parentView = activity.findViewById(android.R.id.content);
    }

    public FloatMenuBuilder(@NonNull Context context, @NonNull View rootView){
        this.context = context;
        this.parentView = rootView;
    }

    public FloatMenuBuilder initInConstructor(OnConstructorInitCallback onConstructorInitCallback) {
        this.onConstructorInitCallback = onConstructorInitCallback;
        return this;
    }

    public FloatMenuBuilder setContentMenuLayoutRes(@LayoutRes int menuVId, @IdRes int menuRvId) {
        if (null != context) {
            // Inflating with a null root attaches the menu view to no parent. Calling this again
            // replaces both menuV and menuRv with fresh instances.
            this.menuV = LayoutInflater.from(context).inflate(menuVId, null);
            if (null != this.menuV) {
                // menuRv stays null if menuRvId is not found in the inflated layout.
                this.menuRv = this.menuV.findViewById(menuRvId);
            }
        }
        return this;
    }

    public FloatMenuBuilder setItemLayoutRes(@LayoutRes int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
        return this;
    }

    public FloatMenuBuilder setCanceledOnTouchOutside(boolean canceled) {
        this.canCancelTouchOutside = canceled;
        return this;
    }

    public FloatMenuBuilder setOnItemClickListener(CommonFloatMenu.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public FloatMenuBuilder setIconDirection(int drawGravity) {
        this.iconDirection = drawGravity;
        return this;
    }

    public FloatMenuBuilder setItemTvGravity(int itemTvGravity){
        this.itemTvGravity = itemTvGravity;
        return this;
    }

    public FloatMenuBuilder setVerticalOffset(float verticalOffset) {
        this.verticalOffset = verticalOffset;
        return this;
    }

    public FloatMenuBuilder setCustomAdapter(RecyclerView.Adapter adapter) {
        this.customAdapter = adapter;
        return this;
    }

    public FloatMenuBuilder setListLayoutManager(RecyclerView.LayoutManager listLayoutManager) {
        this.listLayoutManager = listLayoutManager;
        return this;
    }

    public FloatMenuBuilder setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
        return this;
    }

    /**
     * Each build creates a new menu but reuses this builder's state, including the already
     * inflated menuV and menuRv.
     */
    public CommonFloatMenu build(String... items) {
        final CommonFloatMenu commonFloatMenu = new CommonFloatMenu(this);
        commonFloatMenu.setItems(items);
        return commonFloatMenu;
    }

    public CommonFloatMenu build(@MenuRes int menuResId) {
        final CommonFloatMenu commonFloatMenu = new CommonFloatMenu(this);
        // Items come from a menu resource here instead of strings, via the menu's inflateMenuRes.
        commonFloatMenu.inflateMenuRes(menuResId);
        return commonFloatMenu;
    }

    public CommonFloatMenu build(List<String> items) {
        final CommonFloatMenu commonFloatMenu = new CommonFloatMenu(this);
        commonFloatMenu.setListItems(items);
        return commonFloatMenu;
    }

    /**
     * Callback stored by initInConstructor. It receives the menu and a root view so callers can
     * adjust the popup, for example its width.
     */
    public interface OnConstructorInitCallback {
        void onConstructorInit(CommonFloatMenu floatMenu, View rootView);
    }
}
