/*
 * Binds a list of contact detail objects to list rows that each carry a checkbox, so the user can
 * choose which details to include. getView reuses rows through a ViewHolder stored as the row's
 * tag. It then restores each checkbox from isCheckMap, keyed by the position as a string, and
 * passes the item to bindView. bindView picks the layout by the item's runtime type: the name
 * layout for a name, or a label-and-content layout for everything else. When mShareType is 2 or 3,
 * the first row's checkbox is hidden, and non-matching phone, title, postal and birthday rows are
 * collapsed and unchecked.
 */
package com.chinamobile.rcs.contacts.view.actionbar;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.StructuredNameKind;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.chinamobile.rcs.contacts.view.MyOrganization;
import com.welravio.rcs.business.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 内容选择页面适配器
 */
public class SelectContactContentAdapter extends BaseAdapter {
	private Context mContext;
	private List<Object> mList;
	private static String department = "";
	private static String job = "";
	// 记录当前被选中的条目。
	private Map<String, Boolean> isCheckMap = new HashMap<String, Boolean>();
	private int rawID = 0;
	// 记录当前分享类型。
	private int mShareType = -1;
	private final List<String> resultList = new ArrayList<String>();

	// 构造方法。
	public SelectContactContentAdapter(Context context, int rawId,
			List<Object> list) {
		mContext = context;
		mList = list;
		rawID = rawId;
	}

	// 构造方法。
	public SelectContactContentAdapter(Context context, int rawId,
			List<Object> list, int shareType) {
		mContext = context;
		mList = list;
		rawID = rawId;
		this.mShareType = shareType;
	}

	public Map<String, Boolean> getIsCheckMap() {
		return isCheckMap;
	}

	/**
	 * Stores the caller's map reference itself, so later changes the caller makes to that map show
	 * on the next redraw.
	 */
	public void setIsCheckMap(Map<String, Boolean> isCheckMap) {
		this.isCheckMap = isCheckMap;
	}
	
	

	public List<String> getResultList() {
		return resultList;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the ID, so IDs shift whenever the backing list changes order.
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view, and its children are looked
		// up once and cached in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.asp_select_contact_content, null);
			holder.layout_name = (RelativeLayout) convertView
					.findViewById(R.id.asp_share_layout_name);
			holder.name = (TextView) convertView
					.findViewById(R.id.asp_vcard_name);
			holder.layout_other = (RelativeLayout) convertView
					.findViewById(R.id.asp_share_layout_other);
			// 复选框实例
			holder.select = (CheckBox) convertView
					.findViewById(R.id.asp_select_checkbox);
			holder.title = (TextView) convertView
					.findViewById(R.id.asp_vcard_label);
			holder.content = (TextView) convertView
					.findViewById(R.id.asp_select_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//设置复选框是否被选中。
		if (isCheckMap != null) {
			Log.e("LOGIN", "进入getview");
			// The checkbox is set before bindView, because bindView may then force it off for a
			// collapsed row.
			if (isCheckMap.get(String.valueOf(position))) {
				holder.select.setChecked(true);
			} else {
				holder.select.setChecked(false);
			}
		}
		bindView(getItem(position), holder);
		//单元素下方的线
		View viewParting = convertView.findViewById(R.id.asp_listview_line);
		if (position != getCount() - 1) {
			viewParting.setVisibility(View.VISIBLE);
		} else {// 列表最后一个不显示分割线
			viewParting.setVisibility(View.GONE);
		}
		/* 去掉选中姓名的复选框 */
		if (position == 0 && (mShareType == 2 || mShareType == 3)
				) {
			holder.select.setVisibility(View.INVISIBLE);
		} else {
			// Reset to VISIBLE on every call, since a recycled view may still be INVISIBLE from
			// having been row 0.
			holder.select.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Maps a phone type code to a string resource ID, e.g. 2 gives asp_mobilePhone. Code 7 and
	 * every unlisted code both give asp_otherPhone.
	 */
	private int getPhoneTypeLabel(int type) {
		int str = 0;
		switch (type) {
		case 3: // 工作电话
			str = R.string.asp_workPhone;
			break;
		case 4: // 工作传真
			str = R.string.asp_workFax;
			break;
		case 1: // 家庭电话
			str = R.string.asp_homePhone;
			break;
		case 2: // 手机
			str = R.string.asp_mobilePhone;
			break;
		case 7: // 其他
			str = R.string.asp_otherPhone;
			break;
		default:
			str = R.string.asp_otherPhone;
			break;
		}
		return str;
	}

	/**
	 * Fills one row for an item. An item matching none of the handled types only gets the layout
	 * switch, so its title and content keep whatever text the recycled row last held.
	 */
	private void bindView(Object object, ViewHolder temp) {
		if (object instanceof StructuredNameKind) {
			temp.layout_name.setVisibility(View.VISIBLE);
			temp.layout_other.setVisibility(View.GONE);
			temp.name.setText(((StructuredNameKind) object).getDisplayName());
		} else {
			// Visibility is restored here because a recycled row may earlier have shown a name or
			// been collapsed.
			if (temp.layout_other.getVisibility() == View.GONE) {
				temp.layout_other.setVisibility(View.VISIBLE);
			}
			if (temp.layout_name.getVisibility() == View.VISIBLE) {
				temp.layout_name.setVisibility(View.GONE);
			}
			if (object instanceof PhoneKind) {
				String typeName = mContext.getResources().getString(
						getPhoneTypeLabel(((PhoneKind) object).getType()));
				// In these share types a phone row is kept only when its resolved label text
				// equals 手机; any other phone collapses its row and clears its checkbox.
				if (mShareType == 2 || mShareType == 3) {
					if ("手机".equals(typeName)) {
						temp.title.setText(typeName + ":");
						temp.content.setText(((PhoneKind) object).getNumber());
					} else {
						temp.layout_other.setVisibility(View.GONE);
						temp.select.setChecked(false);
					}
				} else {
					temp.title.setText(typeName + ":");
					temp.content.setText(((PhoneKind) object).getNumber());
				}

			} else if (object instanceof EmailKind) {
				temp.title.setText("邮箱:");
				temp.content.setText(((EmailKind) object).getAddress());
			} else if (object instanceof MyOrganization.MyCompany) {
				temp.title.setText("公司:");
				temp.content.setText(((MyOrganization.MyCompany) object).getCompany());
			} else if (object instanceof MyOrganization.MyTitle) {
				String st = ((MyOrganization.MyTitle) object).getTitle();
				// 去掉职位复选框
				if (mShareType == 2 || mShareType == 3) {
					// Here the row is kept only when the title value itself equals 职务, and it uses
					// the 职务 label instead of the 职位 label used otherwise.
					if ("职务".equals(st)) {
						temp.title.setText("职务:");
						temp.content.setText(st);
					} else {
						temp.layout_other.setVisibility(View.GONE);
						temp.select.setChecked(false);
					}
				} else {
					temp.title.setText("职位:");
					temp.content.setText(st);
				}
			} else if (object instanceof StructuredPostalKind) {
				StructuredPostalKind temp2 = (StructuredPostalKind) object;
				// 去掉地址复选框
				if (mShareType == 2 || mShareType == 3) {
					// In share types 2 and 3 postal types 1 and 2 are hidden, so the inner
					// branches that set a work or home title cannot run; other types get a
					// plain address title.
					if(temp2.type == 2 || temp2.type == 1){
						temp.layout_other.setVisibility(View.GONE);
						temp.select.setChecked(false);
					} else {
						if(temp2.type == 2){
							temp.title.setText("工作地址:");
							temp.content.setText(((StructuredPostalKind) object)
									.getStreet());
							
						} else if(temp2.type == 1){
							temp.title.setText("家庭地址:");
							temp.content.setText(((StructuredPostalKind) object)
									.getStreet());
						} else {
							temp.title.setText("地址:");
							temp.content.setText(temp2.getStreet());
						}
					}
				} else {
					// Types 2 (work) and 1 (home) get their own titles; any other type gets a
					// plain address title.
					if(temp2.type == 2){
						temp.title.setText("工作地址:");
						temp.content.setText(((StructuredPostalKind) object)
								.getStreet());
						
					} else if(temp2.type == 1){
						temp.title.setText("家庭地址:");
						temp.content.setText(((StructuredPostalKind) object)
								.getStreet());
					} else {
						temp.title.setText("地址:");
						temp.content.setText(temp2.getStreet());
					}
				}
			} else if (object instanceof EventKind) {
				// 这里要去掉生日复选框。
				if (mShareType == 2 || mShareType == 3) {
					// Birthday rows are always collapsed and unchecked in share types 2 and 3,
					// whatever their value.
					temp.layout_other.setVisibility(View.GONE);
					temp.select.setChecked(false);
				} else {
					temp.title.setText("生日:");
					temp.content.setText(((EventKind) object).getValue());
				}
			}
		}
	}

	/**
	 * Caches a row's child views. bindView leaves at most one of layout_name and layout_other
	 * visible at a time.
	 */
	private class ViewHolder {
		RelativeLayout layout_name;
		TextView name;
		RelativeLayout layout_other;
		CheckBox select;
		TextView title;
		TextView content;
	}

}
