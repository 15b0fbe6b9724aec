/*
 * Fills a list of Enterprise and Department rows from one shared layout and switches icons,
 * divider lines and title size by the entry's type. The font scale is read from SharedPreferences
 * once, in the constructor. The hide-icon flag is applied only when a row is inflated. Department
 * rows also show a subtitle taken from childDepts. Entries of any other type are logged, and their
 * view is returned unchanged.
 */
package com.welravio.rcs.ui.adapter.enterprise;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Enterprise;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;

import java.util.List;

public class EnterpriseAdapter extends BaseAdapter {
    private Context mContext;
    private List<BaseModel> dataSet;
    private boolean isHideLeftIcon;
    private SharedPreferences mSp;
    /**
     * Font scale read once at construction; a later change in preferences is not seen until a new
     * adapter is created.
     */
    private float mScale;

    private static final String TAG = "EnterpriseAdapter";

    public EnterpriseAdapter(Context mContext, List<BaseModel> dataSet) {
        this.mContext = mContext;
        this.dataSet = dataSet;
        // MODE_MULTI_PROCESS makes this read go to the stored preferences file instead of a cached
        // copy in another process.
        this.mSp = mContext.getSharedPreferences("RCS_VIEW_SP", Context.MODE_MULTI_PROCESS);
        this.mScale = mSp.getFloat("CURRENT_FONT_SIZE_KEY", 1.0f);
    }

    @Override
    public int getCount() {
        return dataSet != null ? dataSet.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataSet != null ? dataSet.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EnterpriseViewHolder holder;
        // Hide-icon settings are applied only here, at inflation, so setHideLeftIcon must be
        // called before the first rows are built; recycled rows keep the layout they were created
        // with.
        if (convertView == null) {
            holder = new EnterpriseViewHolder();
            convertView = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_enterprise_fragment, parent, false);
            holder.bigDepartmentLine = convertView.findViewById(R.id.line_big_department);
            holder.departmentLine = convertView.findViewById(R.id.line_department);
            holder.departmentIcon = (ImageView) convertView.findViewById(R.id.img_icon_department);
            holder.departmentTitle = (TextView) convertView.findViewById(R.id.tv_title_department);
            holder.myDepartmentText = (TextView) convertView.findViewById(R.id.tv_my_department);

            // 隐藏左边图标时，同时调整左边距
            if (isHideLeftIcon) {
                View llytDepartment = convertView.findViewById(R.id.llyt_department);
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) llytDepartment.getLayoutParams();
                layoutParams.leftMargin = AndroidUtil.dip2px(mContext, 14f);
                llytDepartment.setLayoutParams(layoutParams);

                holder.departmentIcon.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        }
        else {
            holder = (EnterpriseViewHolder) convertView.getTag();
        }

        // With no data, the freshly inflated or recycled view is returned without binding.
        if (dataSet == null || dataSet.size() <= 0) {
            LogF.d(TAG, "getView---数据为空！！！");
            return convertView;
        }

        boolean isBig;
        BaseModel baseModel = dataSet.get(position);
        if (baseModel instanceof Enterprise) {
            Enterprise enterprise = (Enterprise) baseModel;
            // Every enterprise row except the one at position 0 gets the big divider above it.
            if (position != 0) {
                isBig = true;
            } else {
                isBig = false;
            }
            if (isBig) {
                // With the icon hidden, the small divider is shown for both the first and the
                // later enterprise rows; it is not cached in the holder, so it is looked up on
                // each bind.
                if (isHideLeftIcon) {
                    View smallDepartmentLine = convertView.findViewById(R.id.line_small_department);
                    smallDepartmentLine.setVisibility(View.VISIBLE);
                } else {
                    holder.bigDepartmentLine.setVisibility(View.VISIBLE);
                }
            } else {
                if (isHideLeftIcon) {
                    View smallDepartmentLine = convertView.findViewById(R.id.line_small_department);
                    smallDepartmentLine.setVisibility(View.VISIBLE);
                } else {
                    holder.bigDepartmentLine.setVisibility(View.GONE);
                }
            }
            holder.departmentLine.setVisibility(View.GONE);
            holder.departmentIcon.setImageResource(R.drawable.icon_enterprise);

            // Exact float comparison, so only the four stored values 0.9, 1.0, 1.25 and 1.5 change
            // the size; any other scale keeps whatever size the view already had.
            if (mScale == 0.9f) {
                holder.departmentTitle.setTextSize(17f);
            } else if (mScale == 1.0f) {
                holder.departmentTitle.setTextSize(17f);
            } else if (mScale == 1.25f) {
                holder.departmentTitle.setTextSize(11f);
            } else if (mScale == 1.5f) {
                holder.departmentTitle.setTextSize(11f);
            }

            holder.departmentTitle.setText(enterprise.name);
            holder.myDepartmentText.setVisibility(View.GONE);
        }
        else if (baseModel instanceof Department) {
            // Department rows always hide the big divider and show the thin one, because a
            // recycled view may still have lines set by an enterprise row.
            Department department = (Department) baseModel;
            holder.bigDepartmentLine.setVisibility(View.GONE);
            holder.departmentLine.setVisibility(View.VISIBLE);
            holder.departmentIcon.setImageResource(R.drawable.icon_enterprise_dept);

            // Department titles use 14 for scales 0.9 and 1.0, 11 for 1.25 and 10 for 1.5, again
            // matched exactly.
            if (mScale == 0.9f) {
                holder.departmentTitle.setTextSize(14f);
            } else if (mScale == 1.0f) {
                holder.departmentTitle.setTextSize(14f);
            } else if (mScale == 1.25f) {
                holder.departmentTitle.setTextSize(11f);
            } else if (mScale == 1.5f) {
                holder.departmentTitle.setTextSize(10f);
            }

            holder.departmentTitle.setText(department.name);
            // The subtitle is cleared when childDepts is empty, so a recycled view does not show
            // another department's text.
            if (!TextUtils.isEmpty(department.childDepts)) {
                holder.myDepartmentText.setText(department.childDepts);
            } else {
                holder.myDepartmentText.setText("");
            }
            holder.myDepartmentText.setVisibility(View.VISIBLE);
        }
        else {
            // Unknown model types are logged, and the view is returned without further binding.
            LogF.e(TAG, "getView---数据类型出错！！！");
            return convertView;
        }
        return convertView;
    }

    /**
     * Caches the views of each row that every bind needs; the small divider is looked up
     * separately.
     */
    private class EnterpriseViewHolder {
        private View bigDepartmentLine;
        private View departmentLine;
        private ImageView departmentIcon;
        private TextView departmentTitle;
        private TextView myDepartmentText;
    }

    /**
     * Affects only rows inflated after the call.
     */
    public void setHideLeftIcon(boolean isHideLeftIcon) {
        this.isHideLeftIcon = isHideLeftIcon;
    }
}
