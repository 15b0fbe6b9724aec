/*
 * Lists departments found by a search. Each row shows an organization icon, the department name
 * with the first case-insensitive match of the keyword highlighted, and a path line joining group,
 * enterprise and department path. The class supplies ISearchAdapter's title, footer text and item
 * lookup. Clicks are reported through FunctionSearchAdapter.OnItemClickListener with the holder's
 * current adapter position. Callers set the keyword and replace or extend the list, and none of
 * these setters notifies the RecyclerView.
 */
package com.galratec.module_contact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.utils.SearchUtil;
import com.galratec.module_contact.R;
import com.galratec.module_contact.interfaces.ISearchAdapter;
import com.ixvono.business.model.SearchDepartment;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门搜索适配器
 */
public class DepartmentSearchAdapter extends RecyclerView.Adapter<DepartmentSearchAdapter.ViewHolder> implements ISearchAdapter {

    /**
     * Starts empty so getItemCount works before setList. setList stores the caller's list itself,
     * so a later addList appends into that same list object.
     */
    private List<SearchDepartment> list = new ArrayList<>();//部门搜索结果集合

    private FunctionSearchAdapter.OnItemClickListener mOnItemClickListener;

    private Context mContext;

    private String keyWord;//查询的关键字

    public DepartmentSearchAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_department, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // 加载部门logo
        SearchDepartment department = list.get(position);

        holder.mImgHead.setImageResource(R.drawable.hfx_contacts_organization_classa);
        // 加载部门名称
        String departmentName = department.getDepartmentName();
        String key = keyWord;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(departmentName)) {
            // Both strings are lowercased only to find the match; the index and the key length
            // then mark the span in the original name. Example: name "Sales Dept" with key "dept"
            // gives index 6 and highlights 4 characters.
            int index = departmentName.toLowerCase().indexOf(key.toLowerCase());
            if (index >= 0) {
                holder.mTvConvName.setText(SearchUtil.highlightSearchKeyWord(mContext, index, departmentName, key.length()));
            } else {
                holder.mTvConvName.setText(departmentName);
            }
        } else {
            holder.mTvConvName.setText(departmentName);
        }

        // If the enterprise name or the department path is missing, this text is cleared so a
        // recycled holder does not keep the path of an earlier row.
        if (department.getEnterpriseName() != null && department.getDepartmentNamePath() != null) {
            // 显示集团，企业和部门路径
            holder.mNumTv.setText((TextUtils.isEmpty(department.getGroupName()) ? "" : department.getGroupName() + "-")
                    + department.getEnterpriseName() + "-" + department.getDepartmentNamePath().replaceAll("@", "-"));
        } else {
            holder.mNumTv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mImgHead;
        TextView mTvConvName;
        TextView mNumTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgHead = (ImageView) itemView.findViewById(R.id.iv_head);
            mTvConvName =(TextView) itemView.findViewById(R.id.tv_name);
            mNumTv = (TextView) itemView.findViewById(R.id.tv_number);
            mNumTv.setVisibility(View.VISIBLE);
            // The whole row is clickable, not only the name.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed, and that value is passed on unchanged.
                mOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public void setList(List<SearchDepartment> list) {
        this.list = list;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void addList(List<SearchDepartment> list) {
        this.list.addAll(list);
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.department_real);
    }

    @Override
    public String getBottom() {
        return mContext.getString(R.string.more_department);
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
}
