/*
 * Lists flow packages from a held list, one row per FlowPackageInfo, showing name and description
 * plus a badge derived from the package's business code. Three code lists passed to the
 * constructor decide the badge, and they are checked in a fixed order so that at most one badge
 * applies. getItem and getItemId expose the entry and its position. getView reuses rows through a
 * holder stored in the view's tag.
 */
package cn.com.prirevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prirevan.R;
import cn.com.prirevan.bean.resp.FlowPackageInfo;

import com.welravio.rcs.util.LogF;

import java.util.List;

public class FlowPackageAdapter extends BaseAdapter {
    
    private static final String TAG = "online.FlowPackageAdapter";
    
    private Context mContext;
    
    private List<FlowPackageInfo> mList;
    
    private List<String> mBizCodes;
    
    private List<String> mToCodes;
    
    private List<String> mExpireCodes;

    /**
     * The three code lists are held as passed; a null or empty list never matches.
     */
    public FlowPackageAdapter(Context context, List<FlowPackageInfo> list, List<String> bizCodes, 
            List<String> toCodes, List<String> expireCodes) {
        mContext = context;
        mList = list;
        mBizCodes = bizCodes;
        mToCodes = toCodes;
        mExpireCodes = expireCodes;
    }
    
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        if (mList != null) {
            return mList.get(position);
        } else {
            LogF.d(TAG, "mList is null!");
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the package.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FlowPackageViewHolder holder = null;
        if (convertView == null) {
            holder = new FlowPackageViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.flow_package_item, null);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.amount = (TextView)convertView.findViewById(R.id.amount);
            holder.handleImage = (ImageView)convertView.findViewById(R.id.img_handle);
            convertView.setTag(holder);
        } else {
            holder = (FlowPackageViewHolder)convertView.getTag();
        }
        
        // The null checks here guard only the two text fields. The code lookups below check
        // mList.get(position) for null on their own, so a null entry shows no badge.
        if (holder != null && holder.name != null && holder.amount != null && mList != null && mList.get(position) != null) {
            holder.name.setText(mList.get(position).getBusiName());
            holder.amount.setText(mList.get(position).getDescp());
        } else {
            LogF.d(TAG, "holder or holder.name or holder.amount or mList or mList.get(position) is null!");
        }
        
        // Match precedence is bizCodes, then toCodes, then expireCodes, because each later check
        // runs only if the earlier ones failed. For example, a code present in both mBizCodes and
        // mToCodes gets only the online_handle badge.
        boolean isApply = false;
        if (mList.get(position) != null && mBizCodes != null && !mBizCodes.isEmpty()) {
            isApply = mBizCodes.contains(mList.get(position).getBunessCode());
        }
        
        boolean isTo = false;
        if (!isApply && mList.get(position) != null && mToCodes != null && !mToCodes.isEmpty()) {
            isTo = mToCodes.contains(mList.get(position).getBunessCode());
        }
        
        boolean isExpire = false;
        if ((!isApply) && (!isTo) && mList.get(position) != null && mExpireCodes != null && !mExpireCodes.isEmpty()) {
            isExpire = mExpireCodes.contains(mList.get(position).getBunessCode());
        }
        
        //取得的相关订购业务关系
        if (holder != null && holder.handleImage != null) {
            if (isApply) {
                holder.handleImage.setBackgroundResource(R.drawable.online_handle);
                holder.handleImage.setVisibility(View.VISIBLE);
            } else if (isTo) {
                holder.handleImage.setBackgroundResource(R.drawable.online_handle_to);
                holder.handleImage.setVisibility(View.VISIBLE);
            } else if (isExpire) {
                holder.handleImage.setBackgroundResource(R.drawable.online_handle_expire);
                holder.handleImage.setVisibility(View.VISIBLE);
            } else {
                // With no match the badge is hidden, so a reused row does not keep an earlier
                // badge.
                holder.handleImage.setVisibility(View.GONE);
            }
        } else {
            LogF.d(TAG, "holder or holder.imgHandle is null!");
        }
        
        return convertView;
    }
    
    /**
     * Caches the row's three child views; a holder is only created together with all three
     * lookups.
     */
    private static class FlowPackageViewHolder {
        public TextView name;

        public TextView amount;
        
        public ImageView handleImage;
    }
    
}
