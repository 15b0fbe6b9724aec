/*
 * Drives a two-level expandable list of package categories. Each group is a PackageSortInfo, and
 * the list from its getPlantTypeSecInfo() supplies the group's children. A group row shows an icon
 * chosen by the group's position, the name, the summary, and an arrow that follows the expanded
 * state. A child row shows only the child's name. Both row kinds share one holder class and fill
 * only the fields their layout has. A missing list, group or child list counts as empty, so
 * nothing is drawn for it.
 */
package cn.com.prirevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prirevan.R;
import cn.com.prirevan.bean.resp.PackageSortInfo;

import com.welravio.rcs.util.LogF;

import java.util.List;

public class PtransactionAdapter extends BaseExpandableListAdapter{
    private static final String TAG = "online.PtransactionAdapter";
    /**
     * Six icons, one for each group position 0 to 5. getGroupView picks them by position, not by
     * any field of the group.
     */
    private int[] mIcon = {R.drawable.online_img_4g,R.drawable.online_img_flow,R.drawable.online_img_red,
            R.drawable.online_img_ronghe,R.drawable.online_ic_launcher,R.drawable.online_ic_launcher};

    private Context mContext;
    private List<PackageSortInfo> mList;
    /**
     * Created in the constructor. The view methods recreate it only if it is null and a context is
     * present.
     */
    private LayoutInflater inflater;
    public PtransactionAdapter(Context context, List<PackageSortInfo> list){
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getGroupCount() {
        if (mList != null){
            return mList.size();
        }
        LogF.d(TAG,"mList is null!");
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no child list reports no children, as getChild also checks it.
        if (mList == null || mList.get(groupPosition) == null || mList.get(groupPosition).getPlantTypeSecInfo() == null){
            LogF.d(TAG,"mList or mList.get(groupPosition) is null!");
            return 0;
        }
        return mList.get(groupPosition).getPlantTypeSecInfo().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (mList != null){
            return mList.get(groupPosition);
        }
        LogF.d(TAG,"mList is null!");
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (mList == null || mList.get(groupPosition) == null || mList.get(groupPosition).getPlantTypeSecInfo() == null){
            LogF.d(TAG,"nList or get() or getPlantTypeSecInfo() is null!");
            return null;
        }
        return mList.get(groupPosition).getPlantTypeSecInfo().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the plain positions. hasStableIds() reports true.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is its position inside its group, so children in different groups can share
        // an id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PackageViewHolder holder = null;

        if (convertView == null){
            // The inflater is rebuilt lazily when needed. When it already exists, the else branch
            // still logs.
            if(inflater == null && mContext != null) {
                inflater = LayoutInflater.from(mContext);
            } else {
                LogF.d(TAG, "mContext == null !!!");
            }
            holder = new PackageViewHolder();

            // Group rows use package_item, and child rows use package_secinfo_item. A convertView
            // passed to each method is therefore a row of that method's own layout.
            convertView = inflater.inflate(R.layout.package_item,null);

            holder.iconView = (ImageView) convertView.findViewById(R.id.package_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_package_name);
            holder.summaryText = (TextView) convertView.findViewById(R.id.tv_package_summary);
            holder.showArrow = (ImageView) convertView.findViewById(R.id.package_show);

            convertView.setTag(holder);
        }else{
            holder = (PackageViewHolder) convertView.getTag();
        }
        // The icon depends only on groupPosition, so the group list's order decides which icon
        // each category gets.
        holder.iconView.setImageResource(mIcon[groupPosition]);
        holder.summaryText.setText(mList.get(groupPosition).getSummary());
        holder.nameText.setText(mList.get(groupPosition).getName());

        // isExpanded comes from the ExpandableListView, so the arrow is redrawn from it on every
        // bind.
        if (isExpanded){
            holder.showArrow.setImageResource(R.drawable.online_top);
        }else {
            holder.showArrow.setImageResource(R.drawable.online_right);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PackageViewHolder holder = null;
        if (convertView == null){
            if(inflater == null && mContext != null) {
                inflater = LayoutInflater.from(mContext);
            } else {
                LogF.d(TAG, "mContext == null !!!");
            }
            convertView = inflater.inflate(R.layout.package_secinfo_item,null);
            holder = new PackageViewHolder();

            holder.secNameText = (TextView) convertView.findViewById(R.id.tv_package_secname);
            convertView.setTag(holder);
        }else {
            holder = (PackageViewHolder) convertView.getTag();
        }
        // A null group makes the method return the row without setting its text.
        if (mList == null || mList.get(groupPosition) == null ){
            LogF.d(TAG,"mList or mList.get(groupPosition) is null!");
            return convertView;
        }

        List<PackageSortInfo> infoList = mList.get(groupPosition).getPlantTypeSecInfo();

        // Text is set only when the child index exists in the list. Otherwise the recycled row
        // keeps its previous text.
        if (infoList != null && infoList.size() > childPosition){
            PackageSortInfo packageInfo = infoList.get(childPosition);
            holder.secNameText.setText(packageInfo.getName());
        }else {
            LogF.d(TAG,"infoList is null or size <= position:"+childPosition);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true makes child taps reach the list's child click listener.
        return true;
    }
    /**
     * Group rows fill the icon, name, summary and arrow fields; child rows fill only secNameText.
     */
    private static class PackageViewHolder{
        public ImageView iconView;
        public TextView nameText,summaryText,secNameText;
        private ImageView showArrow;
    }
}
