/*
 * Supplies rows for a list built from an array of titles, each row inflated from a context-menu
 * item layout and cached with a holder in its tag. The title colour and row background depend on
 * whether the title contains a fixed marker substring. An optional TypedArray supplies
 * per-position icons, and the divider is hidden on the last row. Item ids come from a title-to-id
 * map when one was given, otherwise from the position.
 */
package com.chinamobile.rcs.contacts.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.business.R;

import java.util.Map;

public class SubNumSelectAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mTitles;
    private TypedArray mTypedArrayIcons;
    private Map<String, Integer> mIdsMap;
    /**
     * Read only when a new row is inflated, so a change through setNoIcon affects rows created
     * afterwards, not recycled ones.
     */
    private boolean hasNOIcon = true;

    public SubNumSelectAdapter(Context context, String[] titles) {
        mContext = context;
        mTitles = titles;
    }

    public SubNumSelectAdapter(Context context, String[] titles,
            TypedArray typedArrayIcons) {
        mContext = context;
        this.mTypedArrayIcons = typedArrayIcons;
        mTitles = titles;
    }

    public SubNumSelectAdapter(Context context, String[] titles, Map<String, Integer> idsMap) {
        mContext = context;
        mTitles = titles;
        this.mIdsMap = idsMap;
    }

    public int getCount() {
        return mTitles.length;
    }

    @Override
    public String getItem(int position) {
        return mTitles[position];
    }

    @Override
    public long getItemId(int position) {
        // With a map, every title must be a key: a missing key yields null, and unboxing it to
        // long throws NullPointerException.
        return mIdsMap != null ? mIdsMap.get(mTitles[position]) : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.asp_context_menu_list_item, null);
            if (hasNOIcon) {
                convertView.findViewById(R.id.context_menu_item_layout).setBackgroundResource(
                        R.drawable.asp_context_menu_no_icon_item_bg_state);
                convertView.findViewById(R.id.icon_layout).setVisibility(View.GONE);
            }
            holder.title = (TextView) convertView.findViewById(R.id.context_menu_title);
            holder.icon = (ImageView) convertView.findViewById(R.id.context_menu_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(getItem(position));
        // Both branches set both the text colour and the background, since a recycled row may
        // still carry the other branch's styling.
        if (getItem(position).contains("已关机")) {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.call_sub_title_color));
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else{
            holder.title.setTextColor(mContext.getResources().getColor(R.color.black));
            convertView.setBackgroundResource(R.drawable.asp_common_list_item_bg_state);
        }
       
        // Icons are indexed by position, so the TypedArray needs at least as many entries as there
        // are titles.
        if (mTypedArrayIcons != null) {
            holder.icon.setBackgroundDrawable(mTypedArrayIcons.getDrawable(position));
        }
        // Visibility is set in both branches because recycled rows keep their old state; for
        // example, with 3 titles only position 2 hides the line.
        if (position == mTitles.length - 1) {
            convertView.findViewById(R.id.context_menu_line).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.context_menu_line).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setNoIcon(boolean showIcon) {
        hasNOIcon = showIcon;
    }

    private class ViewHolder {
        ImageView icon;
        TextView title;
    }
}
