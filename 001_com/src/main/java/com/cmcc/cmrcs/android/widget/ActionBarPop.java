/*
 * Shows a popup menu with one row per title, and an icon per row in icon mode. The rows are built
 * once, while the popup is constructed. The popup's width is set to the widest row. A tap on a row
 * closes the popup and passes that row's zero-based index to the listener. The title, icon and
 * flag setters only change fields, because the rows are never rebuilt after construction.
 */
package com.cmcc.cmrcs.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmic.module_base.R;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.SystemUtil;

public class ActionBarPop extends PopupWindow implements View.OnClickListener {

    private Context mContext;

    private int[] icos;
    private String[] titles;

    private LinearLayout itemLayout;

    private OnActionBarPopItemClick onActionBarPopItemClick;

    /**
     * True by default and cleared by the titles-only constructor. While it is true, icos must have
     * at least as many entries as titles, because icos[i] is read for each row.
     */
    private boolean displayIconFlag = true;

    public ActionBarPop(Context mContext) {
        this.mContext = mContext;
        initView();
    }

    /**
     * icos and titles are parallel arrays, so row i shows icos[i] beside titles[i].
     */
    public ActionBarPop(Context mContext, int[] icos, String[] titles) {
        this.mContext = mContext;
        this.icos = icos;
        this.titles = titles;
        initView();
    }

    public ActionBarPop(Context mContext, String[] titles) {
        this.mContext = mContext;
        this.titles = titles;
        this.displayIconFlag = false;
        initView();
    }

    /**
     * The popup is focusable and touchable outside, and has a transparent background drawable.
     * With that setup, a PopupWindow closes on a tap outside it.
     */
    private void initView() {
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = LinearLayout.inflate(mContext, R.layout.actionbar_main_pop, null);
        itemLayout = (LinearLayout) root.findViewById(R.id.itemLayout);
        setContentView(root);
        // This wrap_content width is only provisional: bindItemView replaces it with the measured
        // width of the widest row.
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        bindItemView();
    }

    private void bindItemView() {
        // Removes any rows left from an earlier bind, so that rows are not duplicated.
        if (itemLayout.getChildCount() > 0) {
            itemLayout.removeAllViews();
        }
        if (titles != null && titles.length > 0) {
            for (int i = 0; i < titles.length; i++) {
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.actionbar_main_pop_item, itemLayout, false);
                // The tag stores the row index, which onClick reads back and passes to the
                // listener.
                view.setTag(i);
                view.setOnClickListener(this);
                ImageView icon = (ImageView) view.findViewById(R.id.iconIV);
                TextView value = (TextView) view.findViewById(R.id.pop_navi_text);
                value.setText(titles[i]);
                // 如果是更多中的群发助手，则增加提醒小红点
                boolean isShow = (boolean) SharePreferenceUtils.getDBParam(mContext,
                        "group_mass_first_show", true);
                // The red dot is added only to the row whose title equals the group-mass-assistant
                // string, and only while the stored flag "group_mass_first_show" is still true (it
                // defaults to true).
                if (titles[i].equals(mContext.getString(R.string.group_mass_assistant)) && isShow) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_red_point);
                    value.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    value.setCompoundDrawablePadding(SystemUtil.dip2px(6));
                }

                // Outside icon mode the icon view keeps whatever visibility the item layout gives
                // it.
                if (displayIconFlag) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(icos[i]);
                }
                // Each row fills the width and is 50dp tall.
                itemLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(mContext, 50)));
                //addChild line
                if (i != titles.length - 1) {
                    View line = new View(mContext);
                    itemLayout.addView(line,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,AndroidUtil.dip2px(mContext, 1)));
                }
            }
        }
        //measure width for pop
        int maxWidth = 0;
        // Only RelativeLayout children are measured, so the dividers are skipped. An unspecified
        // measure gives each row its natural width. With no titles, maxWidth stays 0.
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            View view = itemLayout.getChildAt(i);

            if (view instanceof  RelativeLayout) {
                view.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
                int w = view.getMeasuredWidth();
                if (w > maxWidth) {
                    maxWidth = w;
                }
            }
        }
        setWidth(maxWidth);
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the listener runs.
        dismiss();
        int position = (int) v.getTag();
        if (onActionBarPopItemClick != null) {
            onActionBarPopItemClick.onActionBarPopItemClick(position);
        }
    }

    public int[] getIcos() {
        return icos;
    }

    public void setIcos(int[] icos) {
        this.icos = icos;
    }

    public String[] getTitles() {
        return titles;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public OnActionBarPopItemClick getOnActionBarPopItemClick() {
        return onActionBarPopItemClick;
    }

    public void setOnActionBarPopItemClick(OnActionBarPopItemClick onActionBarPopItemClick) {
        this.onActionBarPopItemClick = onActionBarPopItemClick;
    }

    public boolean isDisplayIconFlag() {
        return displayIconFlag;
    }

    public void setDisplayIconFlag(boolean displayIconFlag) {
        this.displayIconFlag = displayIconFlag;
    }

    /**
     * Receives the zero-based index of the tapped title.
     */
    public interface OnActionBarPopItemClick {
        void onActionBarPopItemClick(int position);
    }
}
