/*
 * Lists quick-pay cards for a password-reset screen, one row per KJRecItem showing the bank name
 * and a "(尾号…)" card-tail label. refulshData swaps in a new list and asks the list view to redraw.
 */
package com.brinofen.ipos2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.util.Resource;

import java.util.ArrayList;

public class HBResetPwdKJCardListAdapter extends BaseAdapter {

    private Context context;// 运行上下文
    /**
     * getCount reads this list directly, so it must not be null while the adapter is attached.
     */
    private ArrayList<KJRecItem> kjlist;// 信息集合
    private LayoutInflater layoutInflater;

    /**
     * 构造器
     * 
     * @param context
     */
    public HBResetPwdKJCardListAdapter(Context context, ArrayList<KJRecItem> kjlist) {
        this.context = context;
        this.kjlist = kjlist;
        layoutInflater = LayoutInflater.from(this.context);
    }

    /**
     * 获取页面的行数
     */
    @Override
    public int getCount() {
        return kjlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so the list view asks again for
     * the count and rebuilds its rows.
     */
    public void refulshData(ArrayList<KJRecItem> kjlist) {
        this.kjlist = kjlist;
        notifyDataSetChanged();
    }

    /**
     * 填充银行卡信息行
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call, and convertView is not reused.
        convertView = layoutInflater.inflate(Resource.getLayoutByName(this.context.getApplicationContext(),
            "item_bankcard_list_2"), null);
        TextView bankName = (TextView) convertView.findViewById(Resource.getIdByName(
            this.context.getApplicationContext(), "bank_name"));
        TextView bankNum = (TextView) convertView.findViewById(Resource.getIdByName(this.context.getApplicationContext(),
            "bank_num"));

        // A null entry leaves the row with the layout's default texts.
        if(kjlist.get(position) != null){
        	bankName.setText(kjlist.get(position).getBANKNAME());
        	bankNum.setText("(尾号" +kjlist.get(position).BNKNOLAST +")");
        }

        return convertView;
    }

}
