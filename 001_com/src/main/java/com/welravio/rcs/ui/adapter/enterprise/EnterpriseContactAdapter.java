/*
 * Builds an enterprise contact list that mixes Department rows, Employee rows and, in check mode,
 * a select-all row for any other model type. Each row picks its separator line from the type of
 * the entry before it. Consecutive employees with the same contactId share one visual block. In
 * check mode, the phone number, the preset list and the caller's checked list decide how each
 * employee's checkbox looks. Checked state, select-all state and the checked count are held by the
 * caller and pushed in through setters and shared lists. The adapter reads these values but never
 * changes the lists.
 */
package com.welravio.rcs.ui.adapter.enterprise;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Employee;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;

import java.util.List;

public class EnterpriseContactAdapter extends BaseAdapter {
	private List<BaseModel> mDataSet = null;	//列表数据集合
	private Context mContext;
	/**
	 * Read only when binding the select-all row.
	 */
	private boolean mIsCheckAll;	//是否已全部选中
	/**
	 * Only stored and returned here; getView does not read it.
	 */
	private int mCheckedCount = 0;		//选中的个数
	private boolean mIsCheckMode;	//是否允许多选
	private boolean mIsShowCheckBox;	//项目列表是否显示多选按钮选中框
	private List<String> mDefaultCheckedPhoneDataSet;	//默认选中的联系人，即（在多选时）初始已被选中的，它无法再被改变
	private List<String> mCheckedPhoneDataSet;			//被选中的数据集合

	/**
	 * Compared as a suffix against each employee's number, to skip the contact-cache lookup for
	 * the user's own number.
	 */
	private String loginUser;	//登录人的手机号码
	private static final String TAG = "EnterpriseContactAdapter";
	
    public EnterpriseContactAdapter(Context mContext, List<BaseModel> dataSet,boolean mIsCheckMode,boolean isShow,List<String>checkedPhoneDataSet,List<String>defaultChechedDataSet) {
    	super();
        this.mContext = mContext;
        this.mDataSet = dataSet;
        this.mIsCheckMode = mIsCheckMode;
        this.mIsShowCheckBox = isShow;
        this.mCheckedPhoneDataSet = checkedPhoneDataSet;
        this.mDefaultCheckedPhoneDataSet = defaultChechedDataSet;
        loginUser = AccountManager2.getInstance().getLoginUser(this.mContext);	// 登录用户
    }

	/**
	 * Select-all state set by the caller; calling notifyDataSetChanged afterwards lets the
	 * select-all row show it.
	 */
	public boolean isIsCheckAll() {
		return mIsCheckAll;
	}

	public void setIsCheckAll(boolean isCheckAll) {
		this.mIsCheckAll = isCheckAll;
	}

	public int getCheckedCount() {
		return mCheckedCount;
	}

	/**
	 * The caller keeps this count; the adapter does not update it when checkboxes change.
	 */
	public void setCheckedCount(int checkedCount) {
		this.mCheckedCount = checkedCount;
	}

    @Override
    public int getCount() {
        return mDataSet != null? mDataSet.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataSet != null ? mDataSet.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds by entry type, using the previous entry to decide which separator line to show.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ContactViewHolder holder;
    	
    	if (convertView == null)
    	{
    		 convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enterprise_contactlist_fragment, parent, false);
    		 holder = new ContactViewHolder();
    		 
    		 holder.topLine = convertView.findViewById(R.id.line_contactlist_top);
    		 holder.personalLayout = convertView.findViewById(R.id.layout_personal_contactlist);
    		 holder.searchTopLine = convertView.findViewById(R.id.line_search_contactlist_top);
    		 holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox_contactlist);
    		 holder.iconView = (ImageView) convertView.findViewById(R.id.img_icon_contactlist);
    		 holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_personal_contactlist); 
    		 holder.numberView = (TextView) convertView.findViewById(R.id.tv_number_personal_contactlist);
    		 holder.positionView = (TextView) convertView.findViewById(R.id.tv_position_personal_contactlist);
    		 holder.vnetIcon = (ImageView) convertView.findViewById(R.id.img_vnet);

    		 holder.searchLine = convertView.findViewById(R.id.line_search_contactlist);
    		 holder.rightArrow = convertView.findViewById(R.id.iv_right_personal_contactlist);
    		 holder.bigLine = convertView.findViewById(R.id.line_big_contactlist);
    		 holder.departmentLayout = convertView.findViewById(R.id.layout_department_contactlist);
    		 holder.departmentNameView = (TextView) convertView.findViewById(R.id.tv_name_department_contactlist);
    		 holder.line = convertView.findViewById(R.id.line_contactlist);
    		 convertView.setTag(holder);
    	}
    	else
    	{
    		holder = (ContactViewHolder) convertView.getTag();
    	}

    	// Resets padding, lines and arrow on every bind, because a recycled row may carry settings
    	// from the select-all row or another type.
    	holder.nameView.setPadding(0, 0, 0, 0);
    	holder.topLine.setVisibility(View.GONE);
    	holder.searchTopLine.setVisibility(View.GONE);
    	holder.searchLine.setVisibility(View.GONE);
    	holder.bigLine.setVisibility(View.GONE);
    	holder.line.setVisibility(View.GONE);
    	holder.rightArrow.setVisibility(View.GONE);

		if (mDataSet == null || mDataSet.size() <= 0) {
			LogF.d(TAG, "getView---数据为空！！！");
			return convertView;
		}

		// The four flags describe how this row relates to the previous one; the first row has no
		// predecessor, so all of them stay false.
		boolean isSamePhoneNumber = false;
		boolean isLastIsPerson = false;
		boolean isLastIsDepartment = false;
		boolean isLastIsAll = false;
		BaseModel baseModel = mDataSet.get(position);
		BaseModel baseModelPre = null;
		if (position > 0) {
			baseModelPre = mDataSet.get(position - 1);
		}
		if (baseModelPre != null) {
			if (baseModelPre instanceof Employee) {
				isLastIsPerson = true;
			}
			else if (baseModelPre instanceof Department) {
				isLastIsDepartment = true;
			}
			else {
				// A predecessor that is neither an Employee nor a Department counts as the
				// select-all row only in check mode.
				if (mIsCheckMode) {
					isLastIsAll = true;
				}
			}
		}
		if (baseModel instanceof Department) {
			final Department department = (Department) baseModel;
			holder.personalLayout.setVisibility(View.GONE);
			holder.departmentLayout.setVisibility(View.VISIBLE);
			holder.departmentNameView.setText(department.name);
			// A department after the select-all row or another department gets the thin top line;
			// after an employee it gets the big line.
			if (isLastIsAll || isLastIsDepartment) {
				holder.topLine.setVisibility(View.VISIBLE);
			} else if (isLastIsPerson) {
				holder.bigLine.setVisibility(View.VISIBLE);
			}
		}
		else if (baseModel instanceof Employee) {
			Employee employee = (Employee) baseModel;
			// Two neighbouring employees with the same non-null contactId are treated as one
			// contact shown on several rows.
			if (isLastIsPerson && employee.contactId != null) {
				Employee employeePre = (Employee) baseModelPre;
				if (employee.contactId.equals(employeePre.contactId)) {
					isSamePhoneNumber = true;
				}
			}

			// A new contact after the select-all row or after a different employee gets the top
			// line, and one after a department gets the big line; a repeated contact gets no line.
			if (isLastIsAll || (isLastIsPerson && !isSamePhoneNumber)) {
				holder.topLine.setVisibility(View.VISIBLE);
			} else if (isLastIsDepartment) {
				holder.bigLine.setVisibility(View.VISIBLE);
			}

			holder.departmentLayout.setVisibility(View.GONE);
			holder.personalLayout.setVisibility(View.VISIBLE);

			String number = employee.regMobile;
			//编辑模式判断该手机号是否重复
			if (mIsCheckMode && isSamePhoneNumber) {
				holder.iconView.setVisibility(View.INVISIBLE);
			}
			else {
				holder.iconView.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(number)) {
					long rawId = 0;
					// For numbers not ending in the login number, looks the number up in
					// ContactsCache and passes its raw id to the photo loader when found;
					// otherwise rawId stays 0.
					if (!number.endsWith(loginUser)) {
						SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(number);
						if (simpleContact != null) {
							rawId = simpleContact.getRawId();
						}
					}
					GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.iconView, number, rawId);
				}
			}
			holder.nameView.setText(employee.name == null ? "" : employee.name.trim());

			// In check mode numberView shows the job title and positionView shows the phone
			// number; outside check mode only the job title is shown, in positionView.
			if (mIsCheckMode) {
				if (TextUtils.isEmpty(employee.positions)) {
					holder.numberView.setVisibility(View.GONE);
				} else {
					holder.numberView.setVisibility(View.VISIBLE);
					holder.numberView.setText(employee.positions);
				}
				// Employees without a number are greyed out on a plain white background, and their
				// checkbox gets the disabled drawable.
				if (TextUtils.isEmpty(number)) {
					holder.positionView.setVisibility(View.GONE);
					holder.personalLayout.setBackgroundResource(android.R.color.white);
					holder.nameView.setTextColor(Color.parseColor("#7b7b7b"));
				} else {
					holder.positionView.setVisibility(View.VISIBLE);
					holder.positionView.setText(number);
					holder.personalLayout.setBackgroundResource(R.drawable.list_item_selector);
					holder.nameView.setTextColor(Color.parseColor("#000000"));
				}
			} else {
				holder.numberView.setVisibility(View.GONE);
				if (TextUtils.isEmpty(employee.positions)) {
					holder.positionView.setVisibility(View.GONE);
				} else {
					holder.positionView.setVisibility(View.VISIBLE);
					holder.positionView.setText(employee.positions);
				}
			}
			// The extra icon needs both a non-empty vNumber and a sameGroup value of exactly "1".
			if (!TextUtils.isEmpty(employee.vNumber)
					&& TextUtils.equals(employee.sameGroup, "1")) {
				holder.vnetIcon.setVisibility(View.VISIBLE);
			} else {
				holder.vnetIcon.setVisibility(View.GONE);
			}
			//是否为多选状态
			if (mIsCheckMode && mIsShowCheckBox) {
				// Numbers are formatted with NumberUtils before they are compared with both lists.
				holder.checkBox.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(number)) {
					holder.checkBox.setButtonDrawable(R.drawable.asp_checkbox_disabled_nocheck);
				} else {
					holder.checkBox.setButtonDrawable(R.drawable.asp_contact_selection_checkbox_state);
					boolean defaultChecked = listContainsPhone(mDefaultCheckedPhoneDataSet, NumberUtils.getformatPhone(number));
					// Preset contacts get a disabled checkbox, so the user cannot uncheck them;
					// their checked state is not set here.
					if (defaultChecked) {
						holder.checkBox.setEnabled(false);
					} else {
						holder.checkBox.setEnabled(true);
						boolean checked = listContainsPhone(mCheckedPhoneDataSet, NumberUtils.getformatPhone(number));
						if (checked) {
							holder.checkBox.setChecked(true);
						} else {
							holder.checkBox.setChecked(false);
						}
					}

				}
			}
		}
		else {
			// Any other model type becomes the select-all row in check mode: no photo, an indented
			// label, and a checkbox that mirrors mIsCheckAll.
			if (mIsCheckMode) {
				holder.departmentLayout.setVisibility(View.GONE);
				holder.personalLayout.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.checkBox.setButtonDrawable(R.drawable.asp_contact_selection_checkbox_state);
				holder.checkBox.setEnabled(true);
				holder.checkBox.setChecked(mIsCheckAll);
				holder.iconView.setVisibility(View.GONE);
				holder.nameView.setText("全选");
				holder.nameView.setPadding(AndroidUtil.dip2px(mContext, 14), 0, 0, 0);
				holder.numberView.setVisibility(View.GONE);
				holder.positionView.setVisibility(View.GONE);
			}
			else {
				LogF.d(TAG, "getView---数据类型出错！！！");
				return convertView;
			}
		}
    	
        return convertView;
    }
    
    /**
     * Caches every view of the shared row layout; each bind chooses between the personal and the
     * department part.
     */
    private class ContactViewHolder
    {
    	View topLine ;
    	View personalLayout ;
    	View searchTopLine ;
    	CheckBox checkBox ;
    	ImageView iconView ;
    	TextView nameView  ; 
    	TextView numberView ;
    	TextView positionView ;
    	ImageView vnetIcon;
    	View searchLine;
    	View rightArrow;
    	View bigLine;
    	View departmentLayout;
    	TextView departmentNameView;
    	View line;
    }
    
    /** 更新选项框状态 */
	public void updataCheckView(View view, boolean isChecked) {
		// Changes only enabled checkboxes, so preset contacts stay as they are even when the user
		// selects all.
		if (view != null) {
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox_contactlist);
			if (checkBox.isEnabled()) {
				checkBox.setChecked(isChecked);
			}
		}
	}

	/**
	 * 判断list中是否包含该phone
	 * @param list
	 * @param phone
	 * @return
	 */
	private boolean listContainsPhone(List<String>list,String phone)
	{
		boolean result = false;
		// A null or empty list never matches.
		if (list == null || list.size() <= 0)
		{
			return false;
		}
		
		for (int i = 0; i < list.size(); i++)
		{
			String string = list.get(i);
			// Suffix match: an entry "0012345" matches the phone "12345", so numbers stored with a
			// prefix still count as the same number.
			if (string.endsWith(phone))
			{
				return true;
			}
		}
		
		return result;
	}
}
