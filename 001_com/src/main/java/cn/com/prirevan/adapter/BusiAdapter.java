/*
 * Feeds a sectioned list of subscribed services. Each BusiInfoList becomes a section whose header
 * shows a category icon and title chosen by its type code, and whose rows show that section's
 * BusiInfo entries. Sizes come from the same held list that the view methods index by section and
 * position. A row shows name and fee, an optional fixed label chosen by order type, and up to
 * three date lines (order, valid, expire). Each date line is hidden when its date is empty, and
 * separators appear only where a visible line sits above. Views are reused through a holder kept
 * in each view's tag.
 */
package cn.com.prirevan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prirevan.R;
import cn.com.prirevan.bean.resp.BusiInfo;
import cn.com.prirevan.bean.resp.BusiInfoList;
import cn.com.prirevan.util.CmccNumberChecker;

import com.welravio.rcs.util.LogF;

import java.util.List;

public class BusiAdapter extends SectionedBaseAdapter {
    
    private static final String TAG = "online.BusiAdapter";
    
    /**
     * Held by reference as passed; null yields zero sections.
     */
    private List<BusiInfoList> mInfoList;
    
    private Context mContext;
    
    private LayoutInflater mInflater;
    
    public BusiAdapter(Context context, List<BusiInfoList> infos) {
        mContext = context;
        mInfoList = infos;
        mInflater = LayoutInflater.from(mContext);
    }
    
    @Override
    public Object getItem(int section, int position) {
        return null;
    }
    
    @Override
    public long getItemId(int section, int position) {
        return 0;
    }
    
    @Override
    public int getSectionCount() {
        return mInfoList == null ? 0 : mInfoList.size();
    }
    
    /**
     * A section's rows are its BusiInfo list size, or 0 for a null list; the entry itself is read
     * without a null check, so it must be non-null.
     */
    @Override
    public int getCountForSection(int section) {
        return (mInfoList != null && mInfoList.get(section).getBusiInfo() != null) ? 
                mInfoList.get(section).getBusiInfo().size() : 0;
    }
    
    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        
        // A view reaching here must have been inflated from busi_list_item, since header views
        // carry a holder with only titleIcon and headerTitle set.
        BusiViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.busi_list_item, null); 
            holder = new BusiViewHolder();
            holder.nameText = (TextView)convertView.findViewById(R.id.name_text);
            holder.orderTypeText = (TextView)convertView.findViewById(R.id.order_typetxt);
            holder.orderText = (TextView)convertView.findViewById(R.id.order_text);
            holder.validText = (TextView)convertView.findViewById(R.id.valid_text);
            holder.expireText = (TextView)convertView.findViewById(R.id.expire_text);
            holder.orderLayout = (RelativeLayout)convertView.findViewById(R.id.layout_order);
            holder.validLayout = (RelativeLayout)convertView.findViewById(R.id.layout_valid);
            holder.expireLayout = (RelativeLayout)convertView.findViewById(R.id.layout_expire);
            holder.orderLine = convertView.findViewById(R.id.line2);
            holder.expireLine = convertView.findViewById(R.id.line3);
            convertView.setTag(holder);
        } else {
            holder = (BusiViewHolder)convertView.getTag();
        }
        
        // Each missing level (whole list, section entry, service list, single item) is logged and
        // the view is returned without new data.
        if (mInfoList == null) {
            LogF.d(TAG, "mInfoList is null!");
            return convertView;
        }
        
        BusiInfoList infoList = mInfoList.get(section);
        if (infoList == null) {
            LogF.d(TAG, "busiInfoList is null!");
            return convertView;
        }
        
        List<BusiInfo> infos = infoList.getBusiInfo();
        if (infos == null) {
            LogF.d(TAG, "infoList is null!");
            return convertView;
        }
        
        BusiInfo fee = infos.get(position);
        if (fee == null) {
            LogF.d(TAG, "busiInfo is null!");
            return convertView;
        }
        
        // With name "A" and fee "10" the text is "A - 10"; an empty or null fee shows the name
        // alone. END truncation and a 10-em width cap keep long names from widening the row.
        String name =  fee.getBusiName();
        String price =  fee.getBusiFee();
        String orderType = fee.getOrderType();
        if (TextUtils.isEmpty(price)) {
            holder.nameText.setText(name);
        } else {
            holder.nameText.setText(name + " - " + price);
        }
        holder.nameText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        holder.nameText.setMaxEms(10);
        
        String orderTime = fee.getOrderTime();
        String validDate = fee.getValidDate();
        String expireDate = fee.getExpireDate();
        // Each non-empty date is passed through CmccNumberChecker.formatDate before going into its
        // format string.
        if (TextUtils.isEmpty(orderTime)) {
            holder.orderLayout.setVisibility(View.GONE);
            holder.orderLine.setVisibility(View.GONE);
        } else {
            String formatOrderTime = CmccNumberChecker.formatDate(orderTime);
            holder.orderText.setText(mContext.getString(R.string.online_ordertime, formatOrderTime));
            holder.orderLayout.setVisibility(View.VISIBLE);
            holder.orderLine.setVisibility(View.VISIBLE);
        } 
        
        // orderLine separates the order and valid lines, so it is hidden when either is missing.
        // This block must run after the order block because it reads the order layout's
        // visibility.
        if (TextUtils.isEmpty(validDate)) {
            holder.validLayout.setVisibility(View.GONE);
            holder.orderLine.setVisibility(View.GONE);
        } else {
            String formatValidTime = CmccNumberChecker.formatDate(validDate);
            holder.validText.setText(mContext.getString(R.string.online_validtime, formatValidTime));
            holder.validLayout.setVisibility(View.VISIBLE);
            if (holder.orderLayout.getVisibility() == View.VISIBLE) {
                holder.orderLine.setVisibility(View.VISIBLE);
            }
        } 
        
        // expireLine is shown only when a visible line sits above the expire line. Example: no
        // order time, a valid date and an expire date hide the order line and orderLine, show the
        // valid line, and show expireLine because the valid line is visible.
        if (TextUtils.isEmpty(expireDate)) {
            holder.expireLayout.setVisibility(View.GONE);
            holder.expireLine.setVisibility(View.GONE);
        } else {
            String formatExpireTime = CmccNumberChecker.formatDate(expireDate);
            holder.expireText.setText(mContext.getString(R.string.online_expiretime, formatExpireTime));
            holder.expireLayout.setVisibility(View.VISIBLE);
            if (holder.orderLayout.getVisibility() == View.VISIBLE || holder.validLayout.getVisibility() == View.VISIBLE) {
                holder.expireLine.setVisibility(View.VISIBLE);
            }
        }
        
        // Order type "02" or "03" shows one of two fixed labels. Any other value, null included,
        // hides the label, so a reused view drops an earlier one.
        if ("02".equals(orderType)) {
            holder.orderTypeText.setText("待生效");
            holder.orderTypeText.setVisibility(View.VISIBLE);
        } else if ("03".equals(orderType)) {
            holder.orderTypeText.setText("待失效");
            holder.orderTypeText.setVisibility(View.VISIBLE);
        } else {
            holder.orderTypeText.setVisibility(View.GONE);
        }
        
        return convertView;
    }
    
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        BusiViewHolder holder = null;
        if (convertView == null) {
            // The constructor already sets mInflater; this falls back to the system inflater
            // service only if it is null.
            if (mInflater == null) {
                mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            // With a non-null root, inflate attaches the layout to the new FrameLayout and returns
            // that FrameLayout. convertView is therefore the wrapper, and findViewById searches
            // its inflated child.
            convertView = mInflater.inflate(R.layout.busi_header_item, new FrameLayout(mContext));
            holder = new BusiViewHolder();
            holder.titleIcon = (ImageView)convertView.findViewById(R.id.title_icon);
            holder.headerTitle = (TextView)convertView.findViewById(R.id.title_text);
            convertView.setTag(holder);
        } else {
            holder = (BusiViewHolder)convertView.getTag();
        }
        
        // A null list or null section entry leaves the header unfilled.
        if (mInfoList == null) {
            LogF.d(TAG, "mInfoList is null!");
            return convertView;
        }
        
        BusiInfoList infoList = mInfoList.get(section);
        if (infoList == null) {
            LogF.d(TAG, "busiInfoList is null!");
            return convertView;
        }
        
        // "01" pairs online_basebusi with online_package_category, and "02" pairs
        // online_valueaddedservice with online_vas_category. "03" and "04" share the
        // online_otherfunction icon with different titles. Any other code leaves the header as it
        // was built or reused.
        String type = infoList.getBusiType();
        if ("01".equals(type)) {
            holder.titleIcon.setImageResource(R.drawable.online_basebusi);
            holder.headerTitle.setText(mContext.getString(R.string.online_package_category));
        } else if ("02".equals(type)) {
            holder.titleIcon.setImageResource(R.drawable.online_valueaddedservice);
            holder.headerTitle.setText(mContext.getString(R.string.online_vas_category));
        } else if ("03".equals(type)) {
            holder.titleIcon.setImageResource(R.drawable.online_otherfunction);
            holder.headerTitle.setText(mContext.getString(R.string.online_services_category));
        } else if ("04".equals(type)) {
            holder.titleIcon.setImageResource(R.drawable.online_otherfunction);
            holder.headerTitle.setText(mContext.getString(R.string.online_other_category));
        }
        
        return convertView;
    }
    
    /**
     * Shared by header and row views; headers fill titleIcon and headerTitle, rows the remaining
     * fields.
     */
    public class BusiViewHolder {
        ImageView titleIcon;
        
        TextView headerTitle;
        
        TextView nameText;
        
        TextView orderText;
        
        TextView validText;
        
        TextView expireText;
        
        TextView orderTypeText;
        
        RelativeLayout orderLayout;
        
        RelativeLayout validLayout;
        
        RelativeLayout expireLayout;
        
        View orderLine;
        
        View expireLine;
    }

}
