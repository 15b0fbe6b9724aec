package com.welravio.rcs.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.model.PackageModel;
import com.welravio.rcs.util.CallPayUtil;

import java.util.List;

/** The call-time packages on offer: name and price; the one chosen is checked. */
public class PayListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<PackageModel> mPackages;
    /**
     * -1 means no package is checked. Any position outside the list likewise leaves every radio
     * button unchecked.
     */
    private int mSelectPosition = -1;

    public PayListAdapter(Context context, List<PackageModel> packages) {
        mContext = context;
        mPackages = packages;
    }

    /**
     * This only stores the position. The radio buttons redraw after notifyDataSetChanged.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
    }

    @Override
    public int getCount() {
        return mPackages.size();
    }

    @Override
    public PackageModel getItem(int position) {
        return mPackages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pay_list, parent, false);
        }
        // The radio button is set on every row, unchecked ones too, because a recycled row keeps
        // its last checked state.
        PackageModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_pay_name)).setText(model.getPackageName());
        ((TextView) convertView.findViewById(R.id.tv_pay_fee)).setText(
                mContext.getString(R.string.charge_yuan, CallPayUtil.countPrice(model.getFee())));
        ((RadioButton) convertView.findViewById(R.id.rb_pay_select)).setChecked(position == mSelectPosition);
        return convertView;
    }
}
