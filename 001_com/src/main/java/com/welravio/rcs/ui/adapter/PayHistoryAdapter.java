package com.welravio.rcs.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.model.PackageModel;
import com.welravio.rcs.util.CallPayUtil;

import java.util.List;

/** The rows of the payment history: package, time paid and amount. */
public class PayHistoryAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The list is kept, not copied, and must not be null because getCount calls size on it.
     * Changes made to it show after notifyDataSetChanged.
     */
    private final List<PackageModel> mHistorys;

    public PayHistoryAdapter(Context context, List<PackageModel> historys) {
        mContext = context;
        mHistorys = historys;
    }

    @Override
    public int getCount() {
        return mHistorys.size();
    }

    @Override
    public PackageModel getItem(int position) {
        return mHistorys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pay_history, parent, false);
        }
        // Every field is set on each bind, so a recycled row never keeps another payment's text.
        // The fee goes through CallPayUtil.countPrice before it fills the charge_yuan string.
        PackageModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_pay_name)).setText(model.getPackageName());
        ((TextView) convertView.findViewById(R.id.tv_pay_time)).setText(model.getPayTime());
        ((TextView) convertView.findViewById(R.id.tv_pay_fee)).setText(
                mContext.getString(R.string.charge_yuan, CallPayUtil.countPrice(model.getFee())));
        return convertView;
    }
}
