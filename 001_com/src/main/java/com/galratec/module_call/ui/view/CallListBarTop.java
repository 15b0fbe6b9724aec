/*
 * Builds a drop-down popup menu with one tappable row per title and reports the tapped row's index
 * to a registered listener. Construction inflates the container, and bindItemView then fills it
 * from the titles array and sizes the popup. Two specific titles get a red dot beside their text
 * while a stored preference flag is true. The listener may be set after construction, because each
 * row's click handler reads the field only when tapped.
 */
package com.galratec.module_call.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.galratec.module_call.R;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.SystemUtil;

/**
 * 自定义顶部上拉菜单
 */

public class CallListBarTop extends PopupWindow {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 菜单标题
     */
    private String[] titles;

    /**
     * Row height in dp, converted to pixels when each row is added.
     */
    private static final int ITEM_HEIGHT = 56;

    /**
     * 布局
     */
    private LinearLayout itemLayout;

    /**
     * 菜单条目点击监听
     */
    private OnBarPopItemClick mOnBarPopItemClick;

    public CallListBarTop(Context context) {
        this.mContext = context;
        initView();
    }

    public CallListBarTop(Context context, String[] titles) {
        this.mContext = context;
        this.titles = titles;
        initView();
    }

    private void initView() {
        // Focusable and outside-touchable together let a tap outside the popup or the back key
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        View layout = LinearLayout.inflate(mContext,
                R.layout.call_list_bar_pop, null);
        itemLayout = (LinearLayout) layout.findViewById(R.id.itemLayout);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent non-null background is set so that outside touches can dismiss the popup
        // on older Android releases.
        setBackgroundDrawable(new ColorDrawable(0));
        // The rows are built only here, so titles must be supplied through the constructor to
        // appear in the menu.
        bindItemView();
    }

    private void bindItemView() {
        // Clears rows from any earlier bind so that rebinding does not duplicate them.
        if (itemLayout.getChildCount() > 0) {
            itemLayout.removeAllViews();
        }

        if ((titles != null) && (titles.length > 0)) {
            for (int i = 0; i < titles.length; i++) {
                // Copies the loop index into a final local so each anonymous click handler reports
                // its own row index.
                final int pos = i;
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_call_record_bar_pop, itemLayout, false);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnBarPopItemClick != null) {
                            mOnBarPopItemClick.itemClick(pos);
                        }
                    }
                });
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_bar_pop_item);
                tvTitle.setText(titles[i]);
                String title = titles[i];
                if (title.equals("充值中心")) {
                    // The flag defaults to true, so the dot shows until the flag is stored as
                    // false.
                    boolean showPoint = (boolean) SharePreferenceUtils.getDBParam(mContext, "key_get_show_voice_charge_switch_reddot", true);
                    if (showPoint) {
                        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shape_red_point, 0);
                        tvTitle.setCompoundDrawablePadding(SystemUtil.dip2px(6));
                    }
                } else if (mContext.getString(R.string.call_settings).equals(title)) {
                    // This flag is read through getParam with the application context, unlike the
                    // flag read through getDBParam above.
                    boolean showSettingRedPoint = (boolean) SharePreferenceUtils.getParam(
                            MyApplication.getAppContext(), "sp_show_call_account_red_point_guide", true);
                    if (showSettingRedPoint) {
                        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shape_red_point, 0);
                        tvTitle.setCompoundDrawablePadding(SystemUtil.dip2px(6));
                    }
                }


                itemLayout.addView(view, new LinearLayout.LayoutParams(
                        AndroidUtil.dip2px(mContext, 156), AndroidUtil.dip2px(mContext, ITEM_HEIGHT)));
            }
        }

        // Popup width becomes the widest row measured with unspecified constraints. With no titles
        // no rows exist, so the width stays 0.
        int maxWidth = 0;
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            View v = itemLayout.getChildAt(i);

            if (v instanceof RelativeLayout) {
                v.measure(0, 0);
                int w = v.getMeasuredWidth();
                int h = v.getMeasuredHeight();
                if (w > maxWidth) {
                    maxWidth = w;
                }
            }

        }

        setWidth(maxWidth);
    }

    public String[] getTitles() {
        return titles;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setOnActionBarPopItemClick(OnBarPopItemClick barPopItemClick) {
        mOnBarPopItemClick = barPopItemClick;
    }

    public interface OnBarPopItemClick {
        void itemClick(int position);
    }

}
