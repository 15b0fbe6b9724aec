/*
 * Shows bank cards with their limits. Each YLBankListItemVo becomes one item_yl_card_xe row, and a
 * YLBankListHolder kept in the view tag is reused when rows are recycled. The items are assigned
 * with setRecItems and held by reference.
 */
package com.brinofen.ipos2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinofen.ipos2.adapter.vo.YLBankListItemVo;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

import java.util.ArrayList;

public class YLBankListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<YLBankListItemVo> recItems;
    private BaseActivity context;

    public YLBankListAdapter(BaseActivity context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView index recItems directly, so they
        // rely on the list being set.
        return recItems == null ? 0 : recItems.size();
    }

    @Override
    public Object getItem(int position) {
        return recItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Turns the position into a long through its decimal text, which gives the same value,
        // e.g. 3 becomes 3L.
        return Long.parseLong(position + "");
    }

    public ArrayList<YLBankListItemVo> getRecItems() {
        return recItems;
    }

    public void setRecItems(ArrayList<YLBankListItemVo> recItems) {
        this.recItems = recItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YLBankListHolder holder = null;
        // A holder is only created when a view is inflated. Recycled views keep theirs, and
        // setHolderView rewrites all four fields each time.
        if (convertView == null) {
            convertView = inflater.inflate(Resource.getResourceByName(
                    BaseActivity.mLayoutClass, "item_yl_card_xe"), null);
            holder = new YLBankListHolder(context, convertView);
            convertView.setTag(holder);
        } else {
            holder = (YLBankListHolder) convertView.getTag();
        }
        holder.setHolderView(recItems.get(position));
        return convertView;
    }
}
