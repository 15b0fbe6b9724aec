/*
 * Renders a mixed list of employees, departments and a "select all" row for choosing enterprise
 * contacts in a RecyclerView. getItemViewType picks the row kind from each item's runtime class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item and fills
 * the holder. The adapter keeps no selection state of its own: on every bind it asks the
 * ICanSelectCheck about each phone number or department id. Clicks go to onItemClickListener with
 * the position and a tag, 0 for the row itself and 1 for going into a department. setmDataSet must
 * be called before the list is attached, because getItemCount reads the list's size.
 */
package com.galratec.module_contact.enterprise.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.cmrcs.android.glide.GlideApp;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.interfaces.ICanSelectCheck;
import com.galratec.module_contact.R;
import com.galratec.module_contact.enterprise.ui.activity.EnterPriseContactSelectActivity;
import com.galratec.module_contact.enterprise.ui.interfaces.OnItemClickListenerWTag;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Employee;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NEnterpriseSelectAdapter extends RecyclerView.Adapter {

    public static final String TAG = NEnterpriseSelectAdapter.class.getSimpleName();

    /**
     * Holds Employee and Department items, and any other BaseModel, which is bound as the
     * select-all row.
     */
    private List<BaseModel> mDataSet = null;
    private Activity mContext;
    private boolean isMultiSelect = false;
    private OnItemClickListenerWTag onItemClickListener;
    /**
     * Only copied into the select-all checkbox during binding, so callers must refresh the list
     * after changing it.
     */
    private boolean mIsCheckAll;
    //是否可以全选
    private boolean checkAllEnable = true;

    /**
     * May be null, in which case the private helpers below fall back to fixed answers.
     */
    private ICanSelectCheck iCanSelectCheck;
    private final static ExecutorService executorService = Executors.newFixedThreadPool(15);

    public List<BaseModel> getmDataSet() {
        return mDataSet;
    }

    public void setmDataSet(List<BaseModel> mDataSet) {
        this.mDataSet = mDataSet;
    }

    public boolean ismIsCheckAll() {
        return mIsCheckAll;
    }

    public void setmIsCheckAll(boolean mIsCheckAll) {
        this.mIsCheckAll = mIsCheckAll;
    }

    public void setCheckAllEnable(boolean checkAllEnable) {
        this.checkAllEnable = checkAllEnable;
    }

    public void setOnItemClickListener(OnItemClickListenerWTag onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public NEnterpriseSelectAdapter(Activity context, ICanSelectCheck iCanSelectCheck) {
        this.mContext = context;
        this.iCanSelectCheck = iCanSelectCheck;
        // Read once, so later changes to the activity's static flag do not affect an adapter that
        // already exists; a value of 0 means multi-select.
        isMultiSelect = EnterPriseContactSelectActivity.selectNeedSure == 0;
    }


    @NonNull
    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The values 0, 1 and anything else match the codes returned by getItemViewType.
        if (viewType == 0) {
            View convertView;
            int resId;
            // Both employee layouts must contain every id that ContactViewHolder looks up, since
            // the same holder class serves both.
            if (ContactProxy.instance.getUiInterface().isSichuanEnterprise()) {
                resId = R.layout.item_enterprise_contactlist_emplyoee_sichuan;
            } else {
                resId = R.layout.item_enterprise_contactlist_emplyoee;
            }
            convertView = LayoutInflater.from(mContext).inflate(resId, parent, false);
            holder = new ContactViewHolder(convertView);

        } else if (viewType == 1) {

            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enter_depart, parent, false);


            holder = new DepartHolder(convertView);
        } else {
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enter_all, parent, false);
            holder = new AllHolder(convertView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {

        if (getItemViewType(position) == 0) {
            Employee employee = (Employee) mDataSet.get(position);
            ContactViewHolder holder = (ContactViewHolder) h;
            // The lambda captures the position at bind time, and tag 0 marks a click on the whole
            // row.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, position, 0));
            bindContact(employee, holder);
        } else if (getItemViewType(position) == 1) {


            DepartHolder holder = (DepartHolder) h;
            Department department = (Department) mDataSet.get(position);

            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, position, 0));
            // Shows the name with the head count, for example a department "Sales" with 12
            // employees displays "Sales(12)".
            holder.nameView.setText(department.name + "(" + department.totalEmployees + ")");

            if (isMultiSelect) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.multiSelectLl.setVisibility(View.VISIBLE);
                holder.singleSelectIv.setVisibility(View.GONE);
                // Both branches set the listener, colour, icon and checked state, so a recycled
                // holder never keeps the state of a different department. An already selected
                // department gets a grey link with no listener, which blocks going into it.
                if (isDSelect(department.departmentId)) {
                    holder.nextView.setOnClickListener(null);
                    holder.nextView.setTextColor(Color.parseColor("#D9D9D9"));
                    holder.nextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.hfx_contacts_list_ic_subordinate_gray, 0, 0, 0);
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                    holder.nextView.setOnClickListener(v -> onItemClickListener.onItemClick(v, position, 1));
                    holder.nextView.setTextColor(Color.parseColor("#157cf8"));
                    holder.nextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.hfx_contacts_list_ic_subordinate, 0, 0, 0);
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.multiSelectLl.setVisibility(View.GONE);
                holder.singleSelectIv.setVisibility(View.VISIBLE);
                // In single-select mode the arrow icon is the only way into the department, and it
                // sends tag 1.
                holder.singleSelectIv.setOnClickListener(v -> onItemClickListener.onItemClick(v, position, 1));

            }
        } else {
            AllHolder holder = (AllHolder) h;
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, position, 0));
            // Reflects mIsCheckAll as it was at bind time, so a change shows only after this row
            // is rebound.
            holder.contact_check_all.setChecked(mIsCheckAll);
            // Only the background changes here; the click listener is attached in both cases.
            if (this.checkAllEnable) {
                holder.itemView.setBackgroundResource(R.color.color_fcfcfc);
            } else {
                holder.itemView.setBackgroundResource(R.color.color_F5F6F7);
            }

        }
    }

    private static final class DepartHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView nextView;
        LinearLayout multiSelectLl;
        ImageView singleSelectIv;
        CheckBox checkBox;

        public DepartHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_title_department);
            nextView = itemView.findViewById(R.id.next_lv);
            multiSelectLl = itemView.findViewById(R.id.multi_ll);
            singleSelectIv = itemView.findViewById(R.id.single_iv);
            checkBox = itemView.findViewById(R.id.contact_check);
        }
    }

    private static final class AllHolder extends RecyclerView.ViewHolder {


        CheckBox contact_check_all;

        public AllHolder(View itemView) {
            super(itemView);
            contact_check_all = itemView.findViewById(R.id.contact_check_all);
        }
    }

    private static final class ContactViewHolder extends RecyclerView.ViewHolder {
        ImageView img_icon;
        TextView tv_name;
        TextView tv_position;
        CheckBox checkBox;

        public ContactViewHolder(View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_icon_contactlist);
            tv_name = itemView.findViewById(R.id.tv_name_personal_contactlist);
            tv_position = itemView.findViewById(R.id.tv_position_personal_contactlist);
            checkBox = itemView.findViewById(R.id.contact_check);
            // Shows the bottom divider and hides the top one on every employee row this holder
            // inflates.
            itemView.findViewById(R.id.line_search_contactlist).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.line_search_contactlist_top).setVisibility(View.GONE);
        }
    }

    /**
     * Uses regMobile as the key for the subtitle, the selection checks and the photo lookup, so an
     * employee without a mobile number falls into the fallback cases.
     */
    private void bindContact(Employee employee, ContactViewHolder holder) {
        final String item = employee.regMobile;
        holder.tv_name.setText(employee.name == null ? "" : employee.name.trim());
        if (TextUtils.isEmpty(item)) {
            holder.tv_position.setVisibility(View.GONE);
        } else {
            holder.tv_position.setVisibility(View.VISIBLE);
            holder.tv_position.setText(item);
        }
        if (isMultiSelect)
            holder.checkBox.setVisibility(View.VISIBLE);
        else {
            holder.checkBox.setVisibility(View.GONE);
        }

        holder.img_icon.setVisibility(View.VISIBLE);

        // The cases are checked in priority order. A default-selected contact gets the placeholder
        // avatar and the disabled-selected box. A contact that cannot be selected gets a grey row
        // and the disabled box. Only the third case sets the checked state from isSelect. With no
        // checker, an empty number skips the first case, fails canSelect and lands in the second.
        if (isDefault(item)) {
            GlideApp.with(mContext)
                    .load(R.drawable.hfx_avatar_72)
                    .into(holder.img_icon);
            holder.itemView.setBackgroundResource(R.color.color_F5F6F7);
            holder.checkBox.setButtonDrawable(R.drawable.hfx_chat_choice1_selected_disabled);
        } else if (!canSelect(item)) {
            holder.itemView.setBackgroundResource(R.color.color_F5F6F7);
            // The photo load is skipped once the activity is destroyed, so no load starts against
            // a finished activity.
            if (mContext != null && !mContext.isDestroyed()) {
                GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.img_icon, item);
            }
            holder.checkBox.setButtonDrawable(R.drawable.hfx_chat_choice1_disabled);
        } else {
            holder.checkBox.setButtonDrawable(R.drawable.cc_contacts_select_ic);
            holder.checkBox.setChecked(isSelect(item));
            holder.itemView.setBackgroundResource(R.drawable.list_item_selector);
            // The callback only returns 0; the photo itself is placed into img_icon by the loader.
            GlidePhotoLoader.getInstance(mContext).loadPhotoWithTarget(holder.img_icon, item, photo -> {

                return 0;
            });
        }


    }

    @Override
    public long getItemId(int position) {
        // Built from the item's hashCode, so items that compare equal get the same id.
        return mDataSet.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list [Department, Employee, other] yields the types 1, 0 and 2.
        if (mDataSet.get(position) instanceof Employee) {
            return 0;
        } else if (mDataSet.get(position) instanceof Department) {
            return 1;
        } else {
            return 2;
        }
    }

    public void setiCanSelectCheck(ICanSelectCheck iCanSelectCheck) {
        this.iCanSelectCheck = iCanSelectCheck;
    }

    /**
     * Without a checker, any non-empty number can be selected, and an empty or null one cannot.
     */
    private boolean canSelect(String phone) {
        if (iCanSelectCheck != null) {
            return iCanSelectCheck.canSelect(phone);
        } else {
            return !TextUtils.isEmpty(phone);
        }
    }

    /**
     * With no checker, no contact counts as selected by default.
     */
    private boolean isDefault(String phone) {
        if (iCanSelectCheck != null) {
            return iCanSelectCheck.defaultSelect(phone);
        } else {
            return false;
        }
    }

    /**
     * With no checker, every selectable contact binds unchecked.
     */
    private boolean isSelect(String phone) {
        if (iCanSelectCheck != null) {
            return iCanSelectCheck.isSelected(phone);
        } else {
            return false;
        }
    }

    /**
     * Receives a department id from onBindViewHolder, not a phone number, despite the parameter
     * name.
     */
    private boolean isDSelect(String phone) {
        if (iCanSelectCheck != null) {
            return iCanSelectCheck.isDepartmentSelected(phone);
        } else {
            return false;
        }
    }
}
