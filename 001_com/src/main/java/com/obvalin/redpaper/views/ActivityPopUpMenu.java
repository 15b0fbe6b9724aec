/*
 * Shows a focusable popup menu whose ListView rows come from the items array and the optional
 * icons array. Callers set the entries with one of the chained setItems overloads, can add a
 * dismiss listener, and then call a show method. Each show method installs a fresh PopAdapter, so
 * the rows match the arrays at that moment. Tapping a row dismisses the window and then passes the
 * click to the registered OnMenuItemClickListener. Placement uses the screen width captured in the
 * constructor, dimension resources for margins and, for top placement, the status bar height.
 */
package com.obvalin.redpaper.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.utils.LogF;

import java.lang.reflect.Field;

public class ActivityPopUpMenu {

    private final String TAG = "RP_SDK_ActivityPopUpMenu";
    private OnMenuItemClickListener itemClickListener;
    private PopupWindow popupWindow;
    private Context context;
    private Resources resources;

    private int windowWidth;

    private PopupWindow.OnDismissListener mDismissListener;
    String[] items;
    int[] icons;
    private Activity activity;
    private ListView listView;
    private int screenWidth;

    /**
     * The base context supplies the inflater and resources. The Activity itself is kept for its
     * window manager and content root, which the show methods attach the window to.
     */
    public ActivityPopUpMenu(Activity activity) {
        this.activity=activity;
        this.context = activity.getBaseContext();
        this.resources = this.context.getResources();

        View view = LayoutInflater.from(context).inflate(R.layout.rp_layout_popup_menu, null);
        listView = (ListView) view.findViewById(R.id.pop_up_window_activity_menu_listView);
        windowWidth = resources.getDimensionPixelSize(R.dimen.pop_up_window_activity_menu_width);

        popupWindow = new PopupWindow(view, windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // set animation
        popupWindow.setAnimationStyle(R.style.pop_menu_animation);
        // set background
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //set it can be dismissed outside popupwindow
        popupWindow.setOutsideTouchable(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // The window is dismissed before the callback runs, so a listener that opens
                 // another window does so after this one is gone.
                 if (popupWindow.isShowing()) {
                     popupWindow.dismiss();
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });

        // Empty arrays let show run before setItems and produce an empty list instead of failing.
        items = new String[0];
        icons = new int[0];

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    /**
     * This overload leaves icons unchanged, so icons from an earlier three-argument call still
     * apply to these items.
     */
    public ActivityPopUpMenu setItems(String[] items, OnMenuItemClickListener onItemClickListener) {
        this.items = items;
        itemClickListener = onItemClickListener;
        return this;
    }

    /**
     * When icons is non-empty, it needs an entry for every index of items, because each row reads
     * its icon at the same position.
     */
    public ActivityPopUpMenu setItems(String[] items, int[] icons, OnMenuItemClickListener onItemClickListener) {
        this.items = items;
        this.icons = icons;
        itemClickListener = onItemClickListener;
        return this;
    }

    /**
     * set PopupWindow dismissListener
     *
     * @param onDismissListener dismiss listener
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // The listener is applied to the window at once, so it covers every later dismissal,
        // including a row tap or a touch outside.
        mDismissListener = onDismissListener;
        popupWindow.setOnDismissListener(mDismissListener);
    }


    public ActivityPopUpMenu create() {
        return this;
    }

    /**
     * show PopupWindow
     */
    public void show() {
        listView.setAdapter(new PopAdapter(context));
        // Worked example: screen 1080 px, window 400 px and right margin 20 px give (1080 - 400) /
        // 2 - 20 = 320 px. The vertical offset places the window the top margin below the status
        // bar.
        int popwindoXOff = (screenWidth - windowWidth) / 2 - resources.getDimensionPixelSize(R.dimen.activity_menu_margin_right);
        int popwindoYOff = getStatusBarHeight() +resources.getDimensionPixelSize(R.dimen.activity_menu_margin_top);

        popupWindow.showAtLocation(getRootView(activity), Gravity.TOP, popwindoXOff, popwindoYOff);
    }


    public void showInCenter() {
        listView.setAdapter(new PopAdapter(context));
        popupWindow.showAtLocation(getRootView(activity), Gravity.CENTER, 0, 0);
    }

    /**
     * show PopupWindow
     */
    private void showAtLocation(View anchor,int screenWidth) {
        listView.setAdapter(new PopAdapter(context));

        int popwindoXOff = (screenWidth - windowWidth) / 2 - resources.getDimensionPixelSize(R.dimen.activity_menu_margin_right);
        int popwindoYOff = getStatusBarHeight() +resources.getDimensionPixelSize(R.dimen.activity_menu_margin_top);

        popupWindow.showAtLocation(anchor, Gravity.TOP, popwindoXOff, popwindoYOff);
    }



    /**
     * show PopupWindow
     */
    private void showAsDropDown(View anchor) {

        int popwindoXOff = windowWidth * -1 + anchor.getMeasuredWidth()-resources.getDimensionPixelSize(R.dimen.activity_menu_margin_right);
        int popwindoYOff = anchor.getMeasuredHeight() * -1 + resources.getDimensionPixelSize(R.dimen.activity_menu_margin_top);

        showAsDropDown(anchor, popwindoXOff, popwindoYOff);

    }


    private void showAsDropDown(View anchor , int xoff, int yoff) {
        listView.setAdapter(new PopAdapter(context));

        popupWindow.showAsDropDown(anchor, xoff, yoff);

    }

    /**
     * show PopupWindow
     */
    public void showTitleDown(View anchor) {
        // Example: window 400 px, anchor 100 px wide and margin 10 px give -310. The popup then
        // starts 310 px left of the anchor's left edge and ends 10 px inside its right edge. The
        // anchor must already be measured, or its width counts as zero.
        int popwindoXOff = windowWidth * -1 + anchor.getMeasuredWidth()-resources.getDimensionPixelSize(R.dimen.activity_menu_margin_right);
        showAsDropDown(anchor, popwindoXOff, 0);
    }


    /**
     * is show PopupWindow
     */
    public boolean isShowing() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    /**
     * dismiss PopupWindow
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // 获得状态栏高度
        try {
            // Reads the platform's internal status_bar_height resource id by reflection and
            // converts it to pixels with the current resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return resources.getDimensionPixelSize(x);
        } catch (Exception e) {
            LogF.e(TAG, "getStatusBarHeight Exception", e);
        }
        // Any failure in the reflective lookup is logged, and this fixed height is used instead.
        return 75;
    }


    /**
     * return activity root View
     *
     * @param activity activity
     * @return activity root View
     */
    private static View getRootView(Activity activity) {
        // The first child of the content frame is the view passed to setContentView. It is null if
        // no content view has been set yet.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * ActivityPopUpMenu Adapter
     */
    private class PopAdapter extends BaseAdapter {

        private Context mContext;

        public PopAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // A new row is inflated on every call and convertView is not reused.
            View view = LayoutInflater.from(mContext).inflate(R.layout.rp_popwindow_list_item_layout, null);
            TextView name = (TextView) view.findViewById(R.id.pop_window_list_item_name);
            ImageView image = (ImageView) view.findViewById(R.id.pop_window_list_item_icon);

            name.setText(items[position]);
            // A null or empty icons array hides the icon view in every row. Otherwise each row
            // shows icons[position].
            if (icons != null && icons.length > 0) {
                image.setVisibility(View.VISIBLE);
                image.setImageResource(icons[position]);

            } else {
                image.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * item click listener
     */
    public interface OnMenuItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
