/*
 * Lists prepaid duration packages, one row per package, showing its name, total duration,
 * remaining duration and expiry date. Each value is placed into a string resource template with
 * String.format. The list is taken in the constructor and held by reference, and no setter
 * replaces it.
 */
package com.galratec.module_aboutme.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.utils.ResUtil;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.model.PackageModel;

import java.util.List;

public class MultiCallRechargeDurationDetailAdapter extends RecyclerView.Adapter<MultiCallRechargeDurationDetailAdapter.DurationDetailViewHolder>{
    private List<PackageModel> mPackageModels;
    private Context mContext;

    public MultiCallRechargeDurationDetailAdapter(Context context, List<PackageModel> packageModels){
        mContext = context;
        mPackageModels = packageModels;
    }

    @Override
    public DurationDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.multicall_recharge_detail_list_item,parent,false);
        DurationDetailViewHolder holder = new DurationDetailViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(DurationDetailViewHolder holder, int position) {
        // Guards against a null or empty list. getItemCount returns 0 in both of those cases, so
        // in practice this branch always runs when a row is bound.
        if (mPackageModels != null && mPackageModels.size() > 0){
            PackageModel packageModel = mPackageModels.get(position);
            holder.mRechargePackage.setText(packageModel.getName());
            // Each template must hold one format specifier matching the type returned by the
            // getter, or String.format throws at bind time.
            holder.mRechargePackageDuration.setText(String.format(ResUtil.getString(mContext, R.string.totalduraition),
                    packageModel.getTotalDuraition()));
            holder.mRechargePackageAvliable.setText(String.format(ResUtil.getString(mContext, R.string.residueduration),
                    packageModel.getResidueDuration()));
            holder.mRechargeExpiryDate.setText(String.format(ResUtil.getString(mContext, R.string.expirydate),
                    packageModel.getExpiryDate()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mPackageModels != null && mPackageModels.size() > 0 ? mPackageModels.size() : 0;
    }

    /**
     * Static, so the holder keeps no reference to the adapter, and its views are looked up once
     * per inflated row.
     */
    static class DurationDetailViewHolder extends RecyclerView.ViewHolder{
        public TextView mRechargePackage;
        public TextView mRechargePackageDuration;
        public TextView mRechargePackageAvliable;
        public TextView mRechargeExpiryDate;

        public DurationDetailViewHolder(View itemView) {
            super(itemView);
            mRechargePackage = itemView.findViewById(R.id.tv_recharge_package);
            mRechargePackageDuration = itemView.findViewById(R.id.tv_recharge_package_duration);
            mRechargePackageAvliable = itemView.findViewById(R.id.tv_recharge_package_avliable);
            mRechargeExpiryDate = itemView.findViewById(R.id.tv_recharge_package_expiry_date);
        }
    }

}
