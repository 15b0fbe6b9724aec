package com.galratec.module_enterprise.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratec.module_enterprise.R;
import com.ixvono.business.model.EDropListDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Enterprises (teams) of the workbench drop-down list: each row shows the name and, for the
 * selected one, a mark. A tap reports the item and the group it was listed in; a long tap asks to
 * leave the enterprise.
 */
public class MyPopuListAdapter extends RecyclerView.Adapter<MyPopuListAdapter.Holder> {

    public interface MyItemClickListener {
        enum GroupType {
            /** listed under all teams (or in the flat list) */
            ALL,
            /** listed under the common teams */
            FREQUENTLY,
            /** the "frequently used apps" entry */
            FREQUENTLY_APP
        }

        void onItemClick(EDropListDataBean item, GroupType groupType);
    }

    public interface OnEnterpriseLongClickListener {
        void onEnterpriseLongClick(EDropListDataBean bean);
    }

    /**
     * Can be null through either constructor or setDataList; getItemCount treats null as empty.
     */
    private List<EDropListDataBean> mDataList;
    private MyItemClickListener mItemClickListener;
    private OnEnterpriseLongClickListener mLongClickListener;

    public MyPopuListAdapter() {
        this(new ArrayList<EDropListDataBean>());
    }

    public MyPopuListAdapter(List<EDropListDataBean> dataList) {
        mDataList = dataList;
    }

    public void setDataList(List<EDropListDataBean> dataList) {
        // Replaces the list and rebinds every row.
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnEnterpriseLongClickListener listener) {
        mLongClickListener = listener;
    }

    /**
     * Only a groupType equal to COMMON_TEAM_ID counts as common. Anything else, null included, is
     * ALL. FREQUENTLY_APP is never produced here.
     */
    static MyItemClickListener.GroupType groupTypeOf(EDropListDataBean bean) {
        return EDropListDataBean.COMMON_TEAM_ID.equals(bean.groupType)
                ? MyItemClickListener.GroupType.FREQUENTLY : MyItemClickListener.GroupType.ALL;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.enterprise_popup_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Captured per bind, so both listeners below report the bean this row was bound to.
        final EDropListDataBean bean = mDataList.get(position);
        holder.name.setText(bean.name);
        // Only the string "1" marks a row as selected. INVISIBLE keeps the mark's space, so names
        // line up on every row.
        holder.selected.setVisibility("1".equals(bean.selected) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(bean, groupTypeOf(bean));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long press is not consumed.
                if (mLongClickListener == null) {
                    return false;
                }
                mLongClickListener.onEnterpriseLongClick(bean);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView selected;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_enterprise_name);
            selected = (ImageView) itemView.findViewById(R.id.iv_enterprise_selected);
        }
    }
}
