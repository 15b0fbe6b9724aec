/*
 * Builds each row of an enterprise contact list for a ListView from one mixed list of Department
 * and Employee models, plus, in check mode, a header row for any other model type. One layout is
 * picked when the adapter is created, and every recycled row is reset before its content is set.
 * In check mode, employee rows show the phone number and a selection state. That state comes from
 * the optional ICanSelectCheck and the caller's list of already-checked numbers. Otherwise
 * employee rows show the position text and a greyed style when the number cannot be selected.
 */
package com.galratec.module_contact.enterprise.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.interfaces.ICanSelectCheck;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.galratec.module_contact.R;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Employee;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.List;

public class EnterpriseContactAdapter extends BaseAdapter {

    private static final String TAG = "EnterpriseContactAdapter";
    private Context mContext;
    private List<BaseModel> mDataSet = null;
    private int mCheckedCount = 0;
    private boolean mIsCheckMode;
    private boolean mIsCheckAll;
    private ICanSelectCheck iCanSelectCheck;
    private List<String> mCheckedPhoneDataSet;
    /**
     * Read once in the constructor, so every row this adapter inflates uses the same layout and
     * recycled views never mix the two layouts.
     */
    private boolean isSiChuan = false;

    /**
     * The data list and the checked-number list are kept by reference, so the caller's later
     * changes show up the next time rows are rebound.
     */
    public EnterpriseContactAdapter(Context context, List<BaseModel> dataSet, boolean bIsCheckMode, List<String>
            alCheckedResult){
        mContext = context;
        mDataSet = dataSet;
        mIsCheckMode = bIsCheckMode;
        mCheckedPhoneDataSet = alCheckedResult;
        isSiChuan=ContactProxy.instance.getUiInterface().isSichuanEnterprise();
    }

    /**
     * Flag for the check-all header row. getView reads it when binding, so a change appears only
     * after rows are rebound.
     */
    public boolean isIsCheckAll() {
        return mIsCheckAll;
    }

    public void setIsCheckAll(boolean bIsCheckAll) {
        mIsCheckAll = bIsCheckAll;
    }


    @Override
    public int getCount() {
        // A null data set counts as empty, so the list asks for no rows at all.
        return mDataSet!=null?mDataSet.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mDataSet!=null?mDataSet.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Because convertView may come from any earlier row, shared parts are reset first, and each
     * branch then sets its own section visibility and content.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if(convertView == null) {

            // The flag is fixed for the adapter's lifetime, so a recycled view always matches the
            // layout chosen here.
            int layouId = isSiChuan ? R.layout.item_enterprise_contactlist_fragment_sichuan : R.layout
                    .item_enterprise_contactlist_fragment;
            convertView = LayoutInflater.from(mContext).inflate(layouId, parent, false);
            holder = new ViewHolder();
            holder.line_contactlist_top = convertView.findViewById(R.id.line_contactlist_top);
            holder.layout_personal_contactlist = convertView.findViewById(R.id.layout_personal_contactlist);
            holder.line_search_contactlist_top = convertView.findViewById(R.id.line_search_contactlist_top);
            holder.img_icon_contactlist = (ImageView)convertView.findViewById(R.id.img_icon_contactlist);
            holder.tv_name_personal_contactlist = (TextView)convertView.findViewById(R.id.tv_name_personal_contactlist);
            holder.tv_number_personal_contactlist = (TextView)convertView.findViewById(R.id.tv_number_personal_contactlist);
            holder.tv_position_personal_contactlist = (TextView)convertView.findViewById(R.id.tv_position_personal_contactlist);
            holder.img_vnet = (ImageView)convertView.findViewById(R.id.img_vnet);
            holder.line_search_contactlist = convertView.findViewById(R.id.line_search_contactlist);
            holder.line_big_contactlist = convertView.findViewById(R.id.line_big_contactlist);
            holder.layout_department_contactlist = convertView.findViewById(R.id.layout_department_contactlist);
            holder.tv_name_department_contactlist = (TextView)convertView.findViewById(R.id.tv_title_department);
            holder.line_contactlist = convertView.findViewById(R.id.line_contactlist1);
            holder.layout_allcheck_contactlist = (LinearLayout)convertView.findViewById(R.id.layout_allcheck_contactlist);
            holder.contact_check_all = (CheckBox)convertView.findViewById(R.id.contact_check_all);

            // The holder rides on the view's tag so recycled views skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        //还原初始值
        holder.tv_name_personal_contactlist.setPadding(0,0,0,0);
        holder.line_contactlist_top.setVisibility(View.GONE);
        holder.line_search_contactlist_top.setVisibility(View.GONE);
        holder.line_search_contactlist.setVisibility(View.GONE);
        holder.line_big_contactlist.setVisibility(View.GONE);

        // getCount returns 0 for an empty or null list, so this else branch is normally not
        // reached.
        if(mDataSet!=null && mDataSet.size()>0) {
            BaseModel bean = mDataSet.get(position);
            // The previous row is needed to tell whether two neighbouring employee rows share a
            // contactId.
            BaseModel preBean = null;
            if (position > 0) {
                preBean = mDataSet.get(position - 1);
            }
            boolean preIsEmployee = false;
            if (preBean != null) {
                if (preBean instanceof Employee) {
                    preIsEmployee = true;
                } else if (preBean instanceof Department) {
                } else {
                    if(!mIsCheckMode){
                    }
                }
            }

            // Shown by default; the employee and check-all branches hide it again.
            holder.line_contactlist.setVisibility(View.VISIBLE);

            if (bean instanceof Department) {//部门
                final Department department = (Department) bean;
                holder.layout_personal_contactlist.setVisibility(View.GONE);
                holder.layout_allcheck_contactlist.setVisibility(View.GONE);
                holder.layout_department_contactlist.setVisibility(View.VISIBLE);
                holder.tv_name_department_contactlist.setText(department.name + "(" + department.totalEmployees + ")");
                if (preIsEmployee) {//上一个是联系人则隐藏该部门的大分隔线
                    holder.line_big_contactlist.setVisibility(View.GONE);
                }
            } else if (bean instanceof Employee) {//员工
                Employee employee = (Employee) bean;
                boolean isSameToPrebean = false;
               // The cast is safe because preIsEmployee is true only when preBean is an Employee.
               // Example: rows [Dept, Emp contactId 7, Emp contactId 7] give true for the third
               // row, whose avatar is then made invisible in check mode.
               if (preIsEmployee && employee.contactId != null && employee.contactId.equals(((Employee) preBean).contactId)) {//当前联系人和上一个联系人是同一个人
                    isSameToPrebean = true;
                }
                holder.layout_department_contactlist.setVisibility(View.GONE);
                holder.layout_allcheck_contactlist.setVisibility(View.GONE);
                holder.layout_personal_contactlist.setVisibility(View.VISIBLE);
                holder.line_contactlist.setVisibility(View.GONE);
                holder.line_search_contactlist.setVisibility(View.VISIBLE);
                String number = employee.regMobile;
                holder.tv_name_personal_contactlist.setText(employee.name == null ? "" : employee.name.trim());
                // In check mode the number is written into the position TextView, and
                // tv_number_personal_contactlist is left as it is.
                if (mIsCheckMode) {//选择界面，显示电话号码
                    if (TextUtils.isEmpty(number)) {
                        holder.tv_position_personal_contactlist.setVisibility(View.GONE);
                    } else {
                        holder.tv_position_personal_contactlist.setVisibility(View.VISIBLE);
                        holder.tv_position_personal_contactlist.setText(number);
                    }
                } else {//非选择界面，显示职位
                    holder.tv_number_personal_contactlist.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(employee.positions)) {
                        holder.tv_position_personal_contactlist.setVisibility(View.GONE);
                    } else {
                        holder.tv_position_personal_contactlist.setVisibility(View.VISIBLE);
                        holder.tv_position_personal_contactlist.setText(employee.positions);
                    }

                }
                // The badge needs both a non-empty vNumber and sameGroup equal to "1"; otherwise
                // it is hidden so a recycled row does not keep it.
                if (!TextUtils.isEmpty(employee.vNumber) && TextUtils.equals(employee.sameGroup,"1")) {
                    holder.img_vnet.setVisibility(View.VISIBLE);
                } else {
                    holder.img_vnet.setVisibility(View.GONE);
                }
                // INVISIBLE keeps the avatar's space, so the repeated person's second row stays
                // aligned with the first.
                if (mIsCheckMode && isSameToPrebean) {//同一个人的下一行，头像为空
                    holder.img_icon_contactlist.setVisibility(View.INVISIBLE);
                } else if (mIsCheckMode) {
                    holder.img_icon_contactlist.setVisibility(View.VISIBLE);
                    // The checks run in order: default-selected rows get the disabled icon,
                    // non-selectable rows are greyed with a placeholder or photo, and only the
                    // remaining rows can show the selected icon.
                    if(isDefault(number)){//默认添加的
                        holder.img_icon_contactlist.setTag(com.cmic.module_base.R.id.glide_image_id, null);//避免多个view复用问题
                        holder.img_icon_contactlist.setImageResource(R.drawable.enterprise_select_disable);
                        holder.layout_personal_contactlist.setBackgroundColor(mContext.getResources().getColor(R.color.color_F5F6F7));
                        holder.tv_name_personal_contactlist.setTextColor(mContext.getResources().getColor(R.color.color_d5d5d5));
                    }else if(!canSelect(number)){//不支持选择的
                        holder.layout_personal_contactlist.setBackgroundResource(R.color.color_F5F6F7);
                        holder.tv_name_personal_contactlist.setTextColor(mContext.getResources().getColor(R.color.color_d5d5d5));
                        if(TextUtils.isEmpty(number)){
                            holder.img_icon_contactlist.setImageResource(R.drawable.hfx_avatar_72);
                        }else {
                            GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.img_icon_contactlist, number);
                        }
                    }else{//可选择可移除的
                        holder.layout_personal_contactlist.setBackgroundResource(R.drawable.list_item_selector);
                        holder.tv_name_personal_contactlist.setTextColor(mContext.getResources().getColor(R.color.color_2a2a2a));
                        // The lookup uses the number normalized by PhoneUtils.getMinMatchNumber,
                        // so the checked list must hold numbers in that same form.
                        if (mCheckedPhoneDataSet != null && mCheckedPhoneDataSet.contains(PhoneUtils.getMinMatchNumber(number))) {//已经选中
                            holder.img_icon_contactlist.setTag(com.cmic.module_base.R.id.glide_image_id, null);//避免多个view复用问题
                            holder.img_icon_contactlist.setImageResource(R.drawable.groupcall_selected);
                        } else {//未选中
                            // An empty number gets the default avatar instead of a photo load.
                            if(TextUtils.isEmpty(number)){
                                holder.img_icon_contactlist.setImageResource(R.drawable.hfx_avatar_72);
                            }else {
                                GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.img_icon_contactlist, number);
                            }
                        }
                    }
                } else {
                    // Outside check mode every employee shows an avatar, and the rows differ only
                    // in colours, chosen by canSelect.
                    holder.img_icon_contactlist.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(number)) {
                        holder.img_icon_contactlist.setImageResource(R.drawable.hfx_avatar_72);
                    } else {
                        GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.img_icon_contactlist, number);
                    }


                    if (!canSelect(number)) {
                        holder.layout_personal_contactlist.setBackgroundResource(R.color.color_F5F6F7);
                        holder.tv_name_personal_contactlist.setTextColor(mContext.getResources().getColor(R.color.color_d5d5d5));
                        holder.tv_position_personal_contactlist.setTextColor(mContext.getResources().getColor(R.color.color_d5d5d5));
                    } else {
                        // Both style branches set the background and text colours, so a recycled
                        // greyed row is restored here.
                        holder.layout_personal_contactlist.setBackgroundDrawable(null);
                        holder.tv_name_personal_contactlist.setTextColor(mContext.getResources().getColor(R.color.color_2a2a2a));
                        holder.tv_position_personal_contactlist.setTextColor(mContext.getResources().getColor(R.color.color_6f6f6f));
                    }
                }
            } else {//全选
                if (mIsCheckMode) {
                    holder.layout_department_contactlist.setVisibility(View.GONE);
                    holder.layout_personal_contactlist.setVisibility(View.GONE);
                    holder.layout_allcheck_contactlist.setVisibility(View.VISIBLE);
                    holder.contact_check_all.setChecked(mIsCheckAll);
                    holder.line_contactlist.setVisibility(View.GONE);
                } else {
                    LogF.d(TAG,"getView---数据类型出错！！！");
                }
            }
        }else{
            LogF.d(TAG,"getView---数据为空！！！");
        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated row; some fields exist only in certain layouts'
     * sections but are toggled for every row.
     */
    private class ViewHolder{
        View line_contactlist_top;
        View layout_personal_contactlist;
        //上下分组
        View line_search_contactlist_top;
        ImageView img_icon_contactlist;
        TextView tv_name_personal_contactlist;
        TextView tv_number_personal_contactlist;
        TextView tv_position_personal_contactlist;
        ImageView img_vnet;
        View line_search_contactlist;
        View line_big_contactlist;
        View line_contactlist;

        View layout_department_contactlist;
        TextView tv_name_department_contactlist;
        LinearLayout layout_allcheck_contactlist;
        CheckBox contact_check_all;


    }

    /**
     * When no checker is set, canSelect and isDefault fall back to plain rules based on the number
     * alone.
     */
    public void setiCanSelectCheck(ICanSelectCheck iCanSelectCheck) {
        this.iCanSelectCheck = iCanSelectCheck;
    }

    /**
     * With a checker, it decides using the min-match form of the number. Without one, any
     * non-empty number is selectable: null or "" gives false.
     */
    private boolean canSelect(String phoneNum){
        return iCanSelectCheck!=null?iCanSelectCheck.canSelect(PhoneUtils.getMinMatchNumber(phoneNum)):!TextUtils.isEmpty(phoneNum);
    }

    /**
     * Without a checker no row is default-selected.
     */
    private boolean isDefault(String number){
        return iCanSelectCheck!=null?iCanSelectCheck.defaultSelect(PhoneUtils.getMinMatchNumber(number)):false;
    }
}
