package com.welravio.rcs.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.model.PackageModel;

import java.util.List;

/** The call-time packages on the account: name, minutes left of the total, and until when. */
public class DurationDetailsAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Held, not copied: the caller must call notifyDataSetChanged after changing the list.
     */
    private final List<PackageModel> mPackages;

    public DurationDetailsAdapter(Context context, List<PackageModel> packages) {
        mContext = context;
        mPackages = packages;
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
            // Passing false takes the parent's layout params without attaching the row, as an
            // adapter needs.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_duration_details, parent, false);
        }
        // The charge_duration_left text takes minutes left first, then the total; keep that order.
        PackageModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_pay_name)).setText(model.getPackageName());
        ((TextView) convertView.findViewById(R.id.tv_duration_left)).setText(
                mContext.getString(R.string.charge_duration_left, model.getLeftBalance(), model.getTotalBalance()));
        ((TextView) convertView.findViewById(R.id.tv_duration_expiry)).setText(model.getExpiryDate());
        // The expiry date is shown as stored, without formatting.
        return convertView;
    }
}
