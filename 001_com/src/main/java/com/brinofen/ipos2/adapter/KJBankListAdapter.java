/*
 * Adapts a list of quick-pay banks, set through setRecItems, into rows showing the bank name and a
 * bind marker. Each row keeps a GWBankViewHolder in its tag, so recycled views skip the view
 * lookups. setRecItems does not call notifyDataSetChanged, so the caller has to refresh the list
 * view after changing the data.
 */
package com.brinofen.ipos2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinofen.ipos2.beans.GateKJBankInfo;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

import java.util.ArrayList;

public class KJBankListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<KJRecItem> recItems;

    public KJBankListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data is set.
        return recItems == null ? 0 : recItems.size();
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return recItems.get(position);
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The id is the position itself, parsed back from its decimal string.
        return Long.parseLong("" + position);
    }

    public ArrayList<KJRecItem> getRecItems() {
        return recItems;
    }

    public void setRecItems(ArrayList<KJRecItem> recItems) {
        this.recItems = recItems;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GWBankViewHolder holder = null;
        // A row is inflated only when no recycled view is given, and the holder is stored in the
        // tag so later calls reuse its two views.
        if (convertView == null) {

            convertView = inflater.inflate(Resource.getResourceByName(BaseActivity.mLayoutClass, "list_kj_bank"), null);

            holder = new GWBankViewHolder();
            convertView.setTag(holder);

            holder.bankName = (TextView) convertView.findViewById(Resource.getResourceByName(BaseActivity.mIdClass,
                "list_kj_bankName"));
            holder.bindFlag = (TextView) convertView.findViewById(Resource.getResourceByName(BaseActivity.mIdClass,
                "list_kj_bankBlind"));

        } else {
            holder = (GWBankViewHolder) convertView.getTag();
        }

        // A BINDFLAG of "0" shows the list_kj_bankBlind label, and any other value hides it; a
        // null BINDFLAG throws. The name is concatenated onto "", so a null BANKNAME prints as
        // "null".
        if (recItems.get(position).BINDFLAG.equals("0")) {
            holder.bindFlag.setVisibility(View.VISIBLE);
            holder.bankName.setText("" + recItems.get(position).BANKNAME);
        } else {
            holder.bindFlag.setVisibility(View.GONE);
            holder.bankName.setText("" + recItems.get(position).BANKNAME);
        }

        return convertView;
    }

    class GWBankViewHolder {
        TextView bankName;
        TextView bindFlag;
        GateKJBankInfo gateKJBankInfo;
    }

}
