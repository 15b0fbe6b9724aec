/*
 * Binds search results into selectable contact rows: each Employee row shows an avatar, name,
 * number and department, and the current keyword is highlighted in the name (as literal text,
 * ignoring case, or through a pinyin match) and in the number. Consecutive rows that share a
 * contactId form one group: only the group's first row shows the avatar, and that row also shows a
 * top divider unless it is the first row of the list. Checkbox state comes from two phone lists
 * matched by suffix. Callers set the keyword and checkbox visibility before the list redraws, and
 * updataCheckView toggles an already bound row directly.
 */
package com.welravio.rcs.ui.adapter.enterprise;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.SearchUtility;
import com.welravio.rcs.R;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Employee;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EnterpriseSearchSelectContactAdapter extends BaseAdapter {
	private List<BaseModel> mDataSet = null;

	private Context mContext;

	private String loginUser;
	/**
	 * Phones currently selected; each row's formatted number is compared by suffix against this
	 * list on every bind, so changes the caller makes to the same list appear on the next redraw.
	 */
	private List<String> mCheckedPhoneDataSet;
	// 默认选中且不可勾选的号码
	private List<String> mDefaultCheckedPhoneDataSet;

	private boolean mIsShowCheckBox; // 是否显示Checkbox

	/**
	 * Null or empty turns off all highlighting, so names and numbers are shown as plain text.
	 */
	private String keyWord;

	private final static String TAG = "EnterpriseSearchSelectContactAdapter";

	public EnterpriseSearchSelectContactAdapter(Context context, List<BaseModel> dataSet, List<String> responseMobileList, List<String> phoneList) {
		this.mContext = context;
		this.mDataSet = dataSet;
		this.mCheckedPhoneDataSet = responseMobileList;
		this.mDefaultCheckedPhoneDataSet = phoneList;
		// Rows whose number ends with this value skip the local contact lookup, so the photo
		// loader gets contactId 0 for them.
		loginUser = AccountManager2.getInstance().getLoginUser(this.mContext);
	}

	/** 更新默认选中且不可勾选的号码 */
	public void refreshDefaultCheckedPhoneDataSet(List<String> dataSet) {
		this.mDefaultCheckedPhoneDataSet = dataSet;
	}

	public void setKeyWord(String key) {
		this.keyWord = key;
	}

	/** 是否显示Checkbox */
	public void setIsShowCheckBox(boolean isShow) {
		this.mIsShowCheckBox = isShow;
	}

	@Override
	public int getCount() {
		return mDataSet != null ? mDataSet.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDataSet != null ? mDataSet.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enterprise_contactlist_emplyoee, parent, false);
			holder = new ViewHolder2();
			holder.listTopLine = convertView.findViewById(R.id.line_search_contactlist_top);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox_contactlist);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_icon_contactlist);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_personal_contactlist);
			holder.numberView = (TextView) convertView.findViewById(R.id.tv_number_personal_contactlist);
			holder.positionView = (TextView) convertView.findViewById(R.id.tv_position_personal_contactlist);
			holder.vnetIcon = (ImageView) convertView.findViewById(R.id.img_vnet);
			holder.bottomLine = convertView.findViewById(R.id.line_search_contactlist);
			holder.arrowIcon = convertView.findViewById(R.id.iv_right_personal_contactlist);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		// Both views are hidden on every bind; this adapter never shows them.
		holder.bottomLine.setVisibility(View.GONE);
		holder.arrowIcon.setVisibility(View.GONE);

		// An empty data set returns the inflated row unbound.
		if (mDataSet == null || mDataSet.size() <= 0) {
			LogF.d(TAG, "getView---数据为空！！！");
			return convertView;
		}

		BaseModel model = mDataSet.get(position);
		if (model instanceof Employee) {
			Employee employee = (Employee) model;
			String name = employee.name;
			String number = employee.regMobile;

			long contactId = 0;
			// Reset to GONE first so a recycled row does not keep the icon from an earlier
			// employee.
			holder.vnetIcon.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(employee.vNumber) && TextUtils.equals(employee.sameGroup, "1")) {
				holder.vnetIcon.setVisibility(View.VISIBLE);
			}
			// 判断是否为同一联系人的第一条数据
			boolean isItem1 = false;
			// A row starts a new group unless the previous row is an Employee with an equal
			// contactId; for example, if rows 3 and 4 share a contactId, row 4 hides its avatar
			// and top line.
			if (position != 0 && mDataSet.get(position - 1) != null && (mDataSet.get(position - 1)) instanceof Employee
					&& (((Employee) mDataSet.get(position - 1)).contactId.equals(employee.contactId))) {
				isItem1 = false;
			} else {
				isItem1 = true;
			}
			// 同一联系人的第一条数据(非列表首项)显示顶部分割线
			if (position != 0 && isItem1) {
				holder.listTopLine.setVisibility(View.VISIBLE);
			} else {
				holder.listTopLine.setVisibility(View.GONE);
			}
			// 同一联系人只在第一条数据显示头像
			if (!isItem1) {
				// INVISIBLE rather than GONE keeps the avatar's space, so the text stays in the
				// same column as in rows that show an avatar.
				holder.icon.setVisibility(View.INVISIBLE);
			} else {
				holder.icon.setVisibility(View.VISIBLE);

				if (!TextUtils.isEmpty(number)) {
					if (number.endsWith(loginUser)) {
					} else {
						SimpleContact mContact = ContactsCache.getInstance().searchContactByNumber(number);
						// 本地联系人中有，获取头像
						if (mContact != null) {
							contactId = mContact.getRawId();
						}
					}
					GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.icon, number, contactId);
				} else {
					// Clearing the Glide tag and drawable stops a recycled row from showing an
					// earlier contact's photo when this employee has no number.
					holder.icon.setTag(R.id.glide_image_id, null);
					holder.icon.setImageDrawable(null);
				}
			}
			// 姓名
			if (!TextUtils.isEmpty(name)) {
				holder.nameView.setVisibility(View.VISIBLE);
				holder.nameView.setText(name);

				if (!TextUtils.isEmpty(keyWord)) {

					// Literal match ignoring case: with name "Zhang Wei" and keyword "wei", index
					// is 6, first is "Zhang ", high is "Wei" and end is empty. Each piece is
					// HTML-encoded so characters such as '<' in the name are not read as markup.
					if (name.toUpperCase().contains(keyWord.toUpperCase())) {
						int index = name.toUpperCase().indexOf(keyWord.toUpperCase());
						int keywordLength = keyWord.length();

						String first = null;
						String end = null;
						String high = null;

						first = name.substring(0, index);
						end = name.substring(index + keywordLength, name.length());
						high = name.substring(index, index + keywordLength);

						String strFinal2 = TextUtils.htmlEncode(first) + "<font color=#30c5c3>" + TextUtils.htmlEncode(high) + "</font>" + TextUtils.htmlEncode(end);

						Spanned fromHtml = Html.fromHtml(strFinal2);

						holder.nameView.setText(fromHtml);
					} else {
						// 拼音搜索
						if (!StringUtil.isContainsChinese(keyWord)) {
							SimpleContact c = new SimpleContact();
							c.setName(name);

							c = highLightMatch(mContext, keyWord, c);
							displayHeightLight(mContext, keyWord, c, holder.nameView);
						}
					}
				}
			} else {
				holder.nameView.setVisibility(View.GONE);
			}

			// 号码
			if (TextUtils.isEmpty(number)) {
				holder.numberView.setVisibility(View.GONE);
			} else {
				holder.numberView.setVisibility(View.VISIBLE);
				holder.numberView.setText(number);

				// The number match is a case-sensitive literal substring, using the same
				// three-part HTML highlight as the name.
				if (!TextUtils.isEmpty(keyWord) && number.contains(keyWord)) {
					int index = number.indexOf(keyWord);
					int keywordLength = keyWord.length();

					String first = null;
					String end = null;
					String high = null;

					first = number.substring(0, index);
					end = number.substring(index + keywordLength, number.length());
					high = number.substring(index, index + keywordLength);

					String strFinal2 = TextUtils.htmlEncode(first) + "<font color=#30c5c3>" + TextUtils.htmlEncode(high) + "</font>" + TextUtils.htmlEncode(end);

					Spanned fromHtml = Html.fromHtml(strFinal2);

					holder.numberView.setText(fromHtml);
				}
			}

			// 部门
			String departmentName = "";
			// Only the first department path is used. Its first entry is joined to its last entry
			// with " - ", so ["HQ","Sales","East"] gives "HQ - East", and a one-entry path gives
			// just that name.
			List<List<String>> DepartmentList = employee.departmentRenderNames;
			if (DepartmentList != null && DepartmentList.size() > 0 && DepartmentList.get(0) != null && DepartmentList.get(0).size() > 0) {
				List<String> departmentInfos = DepartmentList.get(0);
				departmentName = departmentInfos.get(0).trim();

				if (departmentInfos.size() != 1) {
					String middleDepartmentName = departmentInfos.get(departmentInfos.size() - 1);
					if (!TextUtils.isEmpty(middleDepartmentName)) {
						departmentName += (" - " + middleDepartmentName);
					}
				}
			}
			if (TextUtils.isEmpty(departmentName)) {
				holder.positionView.setVisibility(View.GONE);
			} else {
				holder.positionView.setVisibility(View.VISIBLE);
				holder.positionView.setText(departmentName);
			}

			// 是否隐藏checkbox
			if (mIsShowCheckBox) {
				holder.checkBox.setVisibility(View.VISIBLE);
				// 号码为空 替换图标
				if (TextUtils.isEmpty(number)) {
					holder.checkBox.setButtonDrawable(R.drawable.asp_checkbox_disabled_nocheck);
				} else {
					holder.checkBox.setButtonDrawable(R.drawable.asp_contact_selection_checkbox_state);
					// The default list is checked first: a match disables the box and leaves its
					// checked state untouched, so the checked list is only consulted for numbers
					// outside the default list.
					if (listContainsPhone(mDefaultCheckedPhoneDataSet, NumberUtils.getformatPhone(number))) {
						holder.checkBox.setEnabled(false);
					} else {
						holder.checkBox.setEnabled(true);
						if (listContainsPhone(mCheckedPhoneDataSet, NumberUtils.getformatPhone(number))) {
							holder.checkBox.setChecked(true);
						} else {
							holder.checkBox.setChecked(false);
						}
					}
				}
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
		} else {
			// 数据类型错误
			LogF.e(TAG, "getView---数据类型出错！！！");
		}

		return convertView;
	}

	/**
	 * Sets the contact's search type by trying three matches in order: the lower-cased key as a
	 * substring of one pinyin-initials string (type 2), then a SearchUtility pinyin match (type
	 * 2), then the key as-is as a substring of the name (type 1). Pinyin is built only if it is
	 * missing. Type 2 leaves weight-light indices that displayHeightLight colours.
	 */
	private static SimpleContact highLightMatch(Context context, String mPatten, SimpleContact simpleContact) {

		if (simpleContact != null) {

			if (simpleContact.getPinyin() == null) {
				simpleContact.setPinyin(PinYin.buildPinYin(simpleContact.getName()));
			}

			simpleContact.resetMatchedIndex();

			int indexName = simpleContact.getName().indexOf(mPatten);

			String key = mPatten.toLowerCase();
			String findList = null;

			List<String> pinyinFirstList = simpleContact.getPinyin().getNormalPinyinFirstList();
			if (pinyinFirstList != null && pinyinFirstList.size() > 0) {
				int i = 0;
				Iterator<String> iterator = pinyinFirstList.iterator();
				while (iterator.hasNext()) {
					String pinyin = iterator.next();
					if (pinyin.contains(key)) {
						findList = pinyin;
						simpleContact.setSimplePinyinMatchIndex(i);
						break;
					}
					i++;
				}
			}

			if (findList != null) {
				// 拼音首字母匹配
				List<Integer> charactorMatchIds = new ArrayList<Integer>();
				List<Integer> firstMatchId = simpleContact.getPinyin().getFirstMatchId();

				if (firstMatchId != null) {
					// Collects one firstMatchId entry per key character, starting where the key
					// sits in the initials; for initials "zw" and key "w", index is 1, so only
					// firstMatchId.get(1) is added.
					int index = findList.indexOf(key);
					simpleContact.setStartIndex(index);
					for (int i = 0; i < key.length(); ++i) {
						charactorMatchIds.add(firstMatchId.get(index));
						simpleContact.firstCharactorCounts++;
						index = index + 1;
					}
				}

				simpleContact.setPinyinMatchId(charactorMatchIds);
				simpleContact.setFirstMatch(true);
				SearchUtility.calWightLight(simpleContact);
				simpleContact.setSearchType(2);
			} else if (SearchUtility.match(simpleContact, key, false)) {

				SearchUtility.calWightLight(simpleContact);
				simpleContact.setSearchType(2);
			} else if (indexName != -1) {
				simpleContact.setNameMatchId(indexName);
				simpleContact.setSearchType(1);
			}
		}
		return simpleContact;

	}

	/**
	 * Acts only on search type 2; type 1 and no match leave the plain name that getView already
	 * set. Each weight index counts non-space characters, so the inner loop adds the spaces
	 * skipped before it. For "Li Ming" with weightIndex 2, the loop passes L, i and one space and
	 * stops at 'M', so the span covers position 3.
	 */
	private void displayHeightLight(Context context, String mPatten, SimpleContact simpleContact, TextView nameText) {
		if (simpleContact.getSearchType() == 2) {

			String str = nameText.getText().toString();
			SpannableString ss = new SpannableString(nameText.getText());

			for (int i = 0; i < simpleContact.getWeightLight().size(); i++) {
				// A pattern containing emoji stops colouring, and the text is then set with
				// whatever spans were already added.
				if (ApplicationUtils.containsEmoji(mPatten)) {
					break;
				}
				int weightIndex = simpleContact.getWeightLight().get(i);

				// An out-of-range index returns before setText, so no colouring from this call is
				// applied at all.
				if (weightIndex + 1 > ss.length()) {
					return;
				}
				int charcount = 0;
				int totalCount = 0;
				for (int j = 0; j < str.length(); j++) {
					if (str.charAt(j) != ' ') {
						charcount++;
						if (charcount == weightIndex + 1) {
							break;
						}
					} else {
						totalCount++;
					}
				}
				try {
					ss.setSpan(new ForegroundColorSpan(Color.parseColor("#30c5c3")), weightIndex + totalCount, weightIndex + totalCount + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			nameText.setText(ss);
		}
	}

	/**
	 * Only enabled boxes change, so numbers from the default list keep their state when the user
	 * taps a row.
	 */
	public void updataCheckView(View convertView, boolean isTrue) {
		if (convertView != null) {
			CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox_contactlist);
			if (checkBox.isEnabled()) {
				checkBox.setChecked(isTrue);
			}
		}
	}

	/**
	 * Returns true if any non-empty entry ends with phone, so "+8613800000000" matches
	 * "13800000000". A null or empty list gives false.
	 */
	private boolean listContainsPhone(List<String> cacheList, String phone) {
		boolean inMobile = false;
		if (cacheList != null && cacheList.size() > 0) {
			for (int i = 0; i < cacheList.size(); i++) {
				if (!TextUtils.isEmpty(cacheList.get(i)) && cacheList.get(i).endsWith(phone)) {
					inMobile = true;
					break;
				}
			}
		}
		return inMobile;
	}

	/**
	 * Holds the row's views, found once at inflation and reused through the view tag.
	 */
	private class ViewHolder2 {
		CheckBox checkBox;
		ImageView icon;
		TextView nameView;
		TextView positionView;
		TextView numberView;

		/** 顶部分割线 */
		View listTopLine;
		ImageView vnetIcon;
		View bottomLine;
		View arrowIcon;
	}
}
