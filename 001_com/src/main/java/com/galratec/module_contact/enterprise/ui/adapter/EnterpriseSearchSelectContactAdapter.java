/*
 * Renders the rows of an enterprise-contact search result list in which contacts can be picked.
 * getView turns each Employee row into a name, number, department line, avatar and check box. It
 * highlights the search keyword in the name, either directly or through pinyin matching via
 * highLightMatch and displayHeightLight. It shows the phone field that contains the keyword. The
 * optional ICanSelectCheck decides whether each row is checked, preselected, disabled or
 * selectable.
 */
package com.galratec.module_contact.enterprise.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.app.utils.StringUtil;
import com.cmcc.cmrcs.android.data.contact.util.SearchUtility;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.interfaces.ICanSelectCheck;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.SearchUtil;
import com.galratec.module_contact.R;
import com.galratec.module_contact.enterprise.ui.activity.EnterPriseContactSelectActivity;
import com.ixvono.business.contact.model.PinYin;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Employee;
import com.ixvono.common.utils.ApplicationUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseSearchSelectContactAdapter extends BaseAdapter {
	private static final String TAG = "EnterpriseSearchSelectContactAdapter";
	private Context mContext = null;
	/**
	 * The caller's list is stored by reference, so changes to it show up on the next
	 * notifyDataSetChanged.
	 */
	private List<BaseModel> mDataSet = null;
	/**
	 * Set through setKeyWord; it is read for name, pinyin and phone highlighting on every getView.
	 */
	private String keyWord;
	/**
	 * When true, the third line shows only the department path, without the enterprise name.
	 */
	private boolean isInnerSearch = false;

	public EnterpriseSearchSelectContactAdapter(Context mContext, List<BaseModel> datas) {
		this.mContext = mContext;
		this.mDataSet = datas;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public int getCount() {
		// A null data set counts as empty rather than failing.
		return mDataSet != null ? mDataSet.size() : 0;
	}

	public Object getItem(int position) {
		return mDataSet != null ? mDataSet.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Keeps the BaseAdapter default, so all rows share one view type and any recycled row can
		// be rebound.
		return super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			int layoutId = 0;
			// The layout is chosen once per inflated view, from the flag the contact UI proxy
			// reports.
			if (ContactProxy.instance.getUiInterface().isSichuanEnterprise()) {
				layoutId = R.layout.item_enterprise_contactlist_emplyoee_sichuan;
			} else {
				layoutId = R.layout.item_enterprise_contactlist_emplyoee;
			}
			convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
			holder = new ViewHolder();
			holder.line_search_contactlist_top = convertView.findViewById(R.id.line_search_contactlist_top);
			holder.img_icon_contactlist = (ImageView)convertView.findViewById(R.id.img_icon_contactlist);
			holder.tv_name_personal_contactlist = (TextView) convertView.findViewById(R.id.tv_name_personal_contactlist);
			holder.tv_number_personal_contactlist = (TextView) convertView.findViewById(R.id.tv_number_personal_contactlist);
			holder.tv_position_personal_contactlist = (TextView) convertView.findViewById(R.id.tv_position_personal_contactlist);
			holder.img_vnet = (ImageView) convertView.findViewById(R.id.img_vnet);
			holder.line_search_contactlist = convertView.findViewById(R.id.line_search_contactlist);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.contact_check);
			holder.itemView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Recycled rows may carry earlier state, so both divider lines are reset on every bind.
		holder.line_search_contactlist_top.setVisibility(View.GONE);
		holder.line_search_contactlist.setVisibility(View.VISIBLE);

		if (mDataSet != null && mDataSet.size() > 0) {
			BaseModel bean = mDataSet.get(position);
			//判断内容的类型
			if (bean instanceof Employee) {
				Employee employee = (Employee)bean;
				// Hidden first so a recycled row never keeps the badge; it is shown only with a
				// vNumber and sameGroup equal to "1".
				holder.img_vnet.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(employee.vNumber) && TextUtils.equals(employee.sameGroup, "1")) {
					holder.img_vnet.setVisibility(View.VISIBLE);
				}
				if (position != 0 && mDataSet.get(position - 1 ) != null && mDataSet.get(position - 1 ) instanceof Employee) {
					Employee tempEmp = (Employee) mDataSet.get(position - 1);
					if (tempEmp.contactId.equals(employee.contactId)) {
					}
				}
				String number = employee.regMobile;
				String name = employee.name;
				if (!TextUtils.isEmpty(name)) {
					holder.tv_name_personal_contactlist.setVisibility(View.VISIBLE);
					holder.tv_name_personal_contactlist.setText(name);
					if (!TextUtils.isEmpty(keyWord)) {
						// Matching ignores case. For example, name "Alice" and keyword "li" give
						// "ALICE" and "LI", so index 1 and length 2 highlight "li".
						String nameUpperCase = name.toUpperCase();
						String keyWordUpperCase = keyWord.toUpperCase();
						if (nameUpperCase.contains(keyWordUpperCase)) {
							int index = nameUpperCase.indexOf(keyWordUpperCase);
							int keyWordLength = keyWord.length();
							TextView tv_number = holder.tv_number_personal_contactlist;
							Context context = tv_number.getContext();
							SpannableString sp = SearchUtil.highlightSearchKeyWord(mContext, index, name + " ", keyWord.length());
							holder.tv_name_personal_contactlist.setText(sp);
						} else if (!StringUtil.isContainsChinese(keyWord)) {
							SimpleContact contact = new SimpleContact();
							contact.setName(name);
							contact = highLightMatch(mContext, keyWord, contact);
							displayHeightLight(mContext, keyWord, contact, holder.tv_name_personal_contactlist);
						}
					}
				} else {
					holder.tv_name_personal_contactlist.setVisibility(View.GONE);
				}

				// keyWord is used unguarded here, so it must be non-null once a row is drawn;
				// setKeyWord must be called before the list shows Employee rows.
				if (number != null && number.contains(keyWord)) {
					SpannableString sp = SearchUtil.highlightSearchKeyWord(mContext, number, keyWord);
					holder.tv_number_personal_contactlist.setText(sp);

				} else {
					boolean isMatch = false;
					if (!isMatch) {
						if (employee.tels != null) {
							String[] tel = employee.tels.split(",");
							for (String s : tel) {
								if (s.contains(keyWord)) {
									SpannableString sp = SearchUtil.highlightSearchKeyWord(mContext, s, keyWord);
									holder.tv_number_personal_contactlist.setText(sp);
									isMatch = true;
									break;
								}
							}
						}
					}
					if (!isMatch) {
						if (employee.otherPhones != null) {
							String[] otherPhoneParts = employee.otherPhones.split(",");
							for (String s : otherPhoneParts) {
								if (s.contains(keyWord)) {
									SpannableString sp = SearchUtil.highlightSearchKeyWord(mContext, s, keyWord);
									holder.tv_number_personal_contactlist.setText(sp);
									isMatch = true;
									break;
								}
							}
						}
					}
					if (!isMatch) {
						holder.tv_number_personal_contactlist.setText(number);
					}
				}

				//--------------组装数据------------
				List<List<String>> departmentRenderNames = employee.departmentRenderNames;
				String departName = "";
				// Only the first department path is used. ["Sales","East","Team A"] gives "Sales -
				// Team A", and a single entry gives just that name.
				if (departmentRenderNames != null && departmentRenderNames.size() > 0
						&& departmentRenderNames.get(0) != null
						&& departmentRenderNames.get(0).size() > 0) {
					List<String> departmentItem = departmentRenderNames.get(0);
					String maxDdepartName = departmentItem.get(0).trim();
					if (departmentItem.size() == 1) {
						departName = maxDdepartName;
					} else {
						String minDepartName = departmentItem.get(departmentItem.size() - 1);
						if (!TextUtils.isEmpty(minDepartName)) {
							departName = maxDdepartName + " - " + minDepartName;
						} else {
							departName = maxDdepartName;
						}
					}
				}
				// For example, enterprise "Corp" with that path gives "Corp - Sales - Team A".
				// With an empty path it gives just "Corp".
				String text = employee.enterpriseName + (TextUtils.isEmpty(departName)
						? "" : " - " + departName);
				//部内搜索中展示部门的名称即可
				if(isInnerSearch){
					if (TextUtils.isEmpty(departName)) {
						text = "";
					} else {
						text = departName;
					}
				}
				holder.tv_position_personal_contactlist.setText(text);
				//文件加载头像-图片加载
				GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.img_icon_contactlist, number);
				// The check box appears only when the activity's static selectNeedSure is 0. Its
				// checked state comes from isSelected on every bind.
				if(EnterPriseContactSelectActivity.selectNeedSure==0){
					holder.checkBox.setVisibility(View.VISIBLE);
					holder.checkBox.setChecked(isSelected(number));
				}else{
					holder.checkBox.setVisibility(View.GONE);
				}
				// The checks run in this order: preselected, then not selectable, then selectable.
				// Each branch sets the drawable, the background and the name colour, so recycled
				// rows are fully restyled.
				if (isDefault(number)) {
					holder.checkBox.setButtonDrawable(R.drawable.hfx_chat_choice1_selected_disabled);
					holder.itemView.setBackgroundResource(R.color.color_F5F6F7);
					holder.tv_name_personal_contactlist.setTextColor(mContext.getResources().getColor(R.color.color_d5d5d5));
				} else if (!canSelect(number)) {
					holder.checkBox.setButtonDrawable(R.drawable.hfx_chat_choice1_disabled);
					GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.img_icon_contactlist, number);
					holder.itemView.setBackgroundResource(R.color.color_F5F6F7);
					holder.tv_name_personal_contactlist.setTextColor(mContext.getResources().getColor(R.color.color_d5d5d5));
				} else {
					//可选择
					holder.checkBox.setButtonDrawable(R.drawable.cc_contacts_select_ic);
					holder.itemView.setBackgroundResource(R.drawable.list_item_selector);
					holder.tv_name_personal_contactlist.setTextColor(mContext.getResources().getColor(R.color.color_2a2a2a));
				}
			} else {
				// For a non-Employee item, only the divider lines are reset and the rest of the
				// row is left as it was.
				LogF.e(TAG, "getView---数据类型出错！！！");
			}
		} else {
			LogF.d(TAG, "getView---数据为空！！！");
		}
		return convertView;
	}

	/**
	 * 设置高亮的字段 pinyin
	 */
	private static SimpleContact highLightMatch(Context context, String keyWord, SimpleContact contact) {
		if (contact != null) {
			if (contact.getPinyin() == null) {
				// Pinyin is built only when missing, and resetMatchedIndex clears earlier results
				// before new matching.
				contact.setPinyin(PinYin.buildPinYin(contact.getName()));
			}
			contact.resetMatchedIndex();
			int nameMatchIndex = contact.getName().indexOf(keyWord);
			String pattern = keyWord.toLowerCase();
			List<String> normalPinyinFirstList = contact.getPinyin().getNormalPinyinFirstList();
			String normalPinyin = null;
			if (normalPinyinFirstList != null && normalPinyinFirstList.size() > 0) {
				int indexSP = 0;
				for (String strTmp : normalPinyinFirstList) {
					if (strTmp.contains(pattern)) {
						normalPinyin = strTmp;
						contact.setSimplePinyinMatchIndex(indexSP);
						break;
					}
					indexSP++;
				}
			}
			if (normalPinyin != null) {
				List<Integer> nameMatchId = new ArrayList<Integer>();
				List<Integer> first = contact.getPinyin().getFirstMatchId();
				if (first != null) {
					// vIndex moves one step per keyword character, so a keyword of length 2 found
					// at offset 1 reads first.get(1) and first.get(2).
					int vIndex = normalPinyin.indexOf(pattern);
					contact.setStartIndex(vIndex);
					for (int j = 0; j < pattern.length(); j++) {
						nameMatchId.add(first.get(vIndex));
						contact.firstCharactorCounts++;
						vIndex++;
					}
				}
				contact.setPinyinMatchId(nameMatchId);
				contact.setFirstMatch(true);
				SearchUtility.calWightLight(contact);
				contact.setSearchType(2);

			} else if (SearchUtility.match(contact, pattern, false)) {
				SearchUtility.calWightLight(contact);
				contact.setSearchType(2);
			} else if (nameMatchIndex != -1) {
				contact.setNameMatchId(nameMatchIndex);
				contact.setSearchType(1);
			}
		}
		return contact;
	}

	/**
	 * Affects the department line on the next bind only.
	 */
	public void setInnerSearch(boolean innerSearch) {
		isInnerSearch = innerSearch;
	}

	/**
	 * 多个地方高亮
	 */
	private void displayHeightLight(Context context, String keyWords,
									SimpleContact mContact, TextView mTextName) {

		if (mContact.getSearchType() == 2) {
			String name = mTextName.getText().toString();
			SpannableString sp = new SpannableString(mTextName.getText());
			for (int i = 0; i < mContact.getWeightLight().size(); i++) {
				// An emoji in the keyword stops the loop, and the name is set again with only the
				// highlights made so far.
				if (ApplicationUtils.containsEmoji(keyWords)) {
					break;
				}
				int value = mContact.getWeightLight().get(i);
				// If a position lies past the text, the method returns before setText, so no
				// highlight from this call is shown.
				if (value + 1 > sp.length()) {
					return;
				}
				int spanCount = 0;
				int charCount = value + 1;
				int zm = 0;
				for (int j = 0; j < name.length(); j++) {
					if (name.charAt(j) != ' ') {
						zm++;
						if (zm == charCount) {
							break;
						}
					} else {
						spanCount++;
					}
				}
				int startIndex = spanCount + value;
				int endIndex = spanCount + value + 1;
				// A failure to set one span is only printed, and the other positions are still
				// applied.
				try {
					SearchUtil.sethighlightSearchKeyWord(context, sp, startIndex, endIndex);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mTextName.setText(sp);
		}
	}

	/**
	 * Optional. When it is null, every non-empty number counts as selectable, not preselected and
	 * unchecked.
	 */
	private ICanSelectCheck iCanSelectCheck;

	public void setiCanSelectCheck(ICanSelectCheck iCanSelectCheck) {
		this.iCanSelectCheck = iCanSelectCheck;
	}

	private boolean canSelect(String number) {
		// An empty number is never selectable. Otherwise the checker is asked with the min-match
		// form of the number.
		return TextUtils.isEmpty(number) ? false : iCanSelectCheck != null ? iCanSelectCheck.canSelect(PhoneUtils.getMinMatchNumber(number)) : true;
	}

	private boolean isDefault(String number) {
		// Like canSelect, this passes the min-match form, while isSelected passes the raw number.
		return iCanSelectCheck != null ? iCanSelectCheck.defaultSelect(PhoneUtils.getMinMatchNumber(number)) : false;
	}

	private boolean isSelected(String number) {
		return iCanSelectCheck != null ? iCanSelectCheck.isSelected(number) : false;
	}

	/**
	 * Holds the row's views so a recycled row is rebound without repeated findViewById calls.
	 * itemView is the row root that gets restyled.
	 */
	private class ViewHolder {
		View line_search_contactlist_top;
		ImageView img_icon_contactlist;
		TextView tv_name_personal_contactlist;
		TextView tv_number_personal_contactlist;
		TextView tv_position_personal_contactlist;
		ImageView img_vnet;
		View line_search_contactlist;
		CheckBox checkBox;
		View itemView;
	}
}
