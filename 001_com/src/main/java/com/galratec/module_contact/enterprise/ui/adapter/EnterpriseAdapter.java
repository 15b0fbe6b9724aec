package com.galratec.module_contact.enterprise.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.interfaces.OnRecyclerItemClickListener;
import com.galratec.module_contact.R;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Enterprise;

import java.util.List;

/**
 * The user's enterprises, each followed by the user's own departments in it: one row a model, with
 * the enterprise or department icon and name; a tap goes to the click listener with the row's
 * model and position. The list is the caller's, shown as it changes.
 */
public class EnterpriseAdapter extends RecyclerView.Adapter<EnterpriseAdapter.Holder> {

    private final Context mContext;
    /**
     * This is the caller's list, not a copy, and null shows no rows. After changing it, the caller
     * must notify this adapter.
     */
    private final List<BaseModel> mDataSet;
    private OnRecyclerItemClickListener mClickListener;

    public EnterpriseAdapter(Context context, List<BaseModel> dataSet) {
        mContext = context;
        mDataSet = dataSet;
    }

    public void setClickListener(OnRecyclerItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_enterprise_fragment, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final Holder holder, int position) {
        final BaseModel model = mDataSet.get(position);
        if (model instanceof Enterprise) {
            // The thick separator goes above every enterprise but the first, marking where each
            // enterprise's block begins.
            holder.bigLine.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.icon.setImageResource(R.drawable.icon_enterprise);
            holder.title.setText(((Enterprise) model).name);
            holder.myDepartment.setVisibility(View.GONE);
        } else if (model instanceof Department) {
            Department department = (Department) model;
            holder.bigLine.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.drawable.icon_enterprise_dept);
            holder.title.setText(department.name);
            // Null or empty childDepts shows as empty text, but the row stays visible.
            holder.myDepartment.setText(TextUtils.isEmpty(department.childDepts) ? "" : department.childDepts);
            holder.myDepartment.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so rows inserted or
                // removed since the bind still hand over the right model. It is NO_POSITION while
                // the row is being removed.
                int at = holder.getAdapterPosition();
                if (mClickListener != null && at != RecyclerView.NO_POSITION) {
                    mClickListener.onItemClick(v, mDataSet.get(at), at);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final View bigLine;
        final View line;
        final ImageView icon;
        final TextView title;
        final TextView myDepartment;

        Holder(View itemView) {
            super(itemView);
            bigLine = itemView.findViewById(R.id.line_big_department);
            line = itemView.findViewById(R.id.line_department);
            icon = (ImageView) itemView.findViewById(R.id.img_icon_department);
            title = (TextView) itemView.findViewById(R.id.tv_title_department);
            myDepartment = (TextView) itemView.findViewById(R.id.tv_my_department);
        }
    }
}
