/*
 * Renders enterprise contact search results in a list view, one row per Employee, with name,
 * mobile number, avatar, a vnet badge and a department or enterprise line. The data list and
 * search keyword are set from outside through setData and setKeyWord, and getView reads both each
 * time it binds a row. The keyword is highlighted in the name either as a case-insensitive
 * substring or, for keywords without Chinese characters, through a pinyin match computed by
 * highLightMatch and painted by displayHeightLight. The row layout variant is fixed once at
 * construction from the ContactProxy UI interface.
 */
package com.galratec.module_contact.enterprise.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.app.utils.StringUtil;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.util.SearchUtility;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.utils.SearchUtil;
import com.galratec.module_contact.R;
import com.ixvono.business.contact.model.PinYin;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Employee;
import com.ixvono.common.utils.ApplicationUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseSearchContactAdapter extends BaseAdapter {

    private static final String TAG = "EnterpriseSearchContactAdapter" ;
	private Context mContext = null;
	private List<BaseModel> mDataSet = null;
	private String keyWord;
	/**
	 * When true, the position line is prefixed with employee.enterpriseName and can show even when
	 * no department name exists.
	 */
	private boolean showEnterpriseName = false;
	/**
	 * Set once in the constructor and used by getView to pick which row layout to inflate, so
	 * every row of one adapter uses the same layout.
	 */
	private boolean isSiChuan;

	public EnterpriseSearchContactAdapter(Context context, List<BaseModel> dataSet) {
		super();
		mContext = context;
		mDataSet = dataSet;
		isSiChuan = ContactProxy.instance.getUiInterface().isSichuanEnterprise();
	}

	/**
	 * 是否显示企业名称
	 */
	public void setShowEnterpriseName(boolean showEnterpriseName)
	{
		this.showEnterpriseName = showEnterpriseName;
	}

	/**
	 * Replaces the backing list reference only; it does not call notifyDataSetChanged, so the list
	 * redraws only when the caller triggers it.
	 */
	public synchronized void setData(List<BaseModel> list)
	{
		mDataSet = list;
	}

	/**
	 * Read in getView on each bind; a null or empty keyword turns off all highlighting.
	 */
	public void setKeyWord(String keyWord)
	{
		this.keyWord = keyWord;
	}

	@Override
	public int getCount() {
		return (mDataSet != null) ? mDataSet.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (mDataSet != null) ? mDataSet.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id follows the position, not the employee,
		// when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
		    int layoutId = R.layout.item_enterprise_contactlist_emplyoee;
			if(isSiChuan){
				layoutId = R.layout.item_enterprise_contactlist_emplyoee_sichuan;
			}
			convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
			holder = new ViewHolder();
			holder.line_search_contactlist_top = convertView.findViewById(R.id.line_search_contactlist_top);
			holder.line_search_contactlist = convertView.findViewById(R.id.line_search_contactlist);//分割线
			holder.img_icon_contactlist = (ImageView)convertView.findViewById(R.id.img_icon_contactlist);//人物头像
			holder.tv_name_personal_contactlist = (TextView)convertView.findViewById(R.id.tv_name_personal_contactlist);//姓名
			holder.tv_number_personal_contactlist = (TextView)convertView.findViewById(R.id.tv_number_personal_contactlist);//手机号码
			holder.img_vnet = (ImageView)convertView.findViewById(R.id.img_vnet);//vnet图标
			holder.tv_position_personal_contactlist = (TextView)convertView.findViewById(R.id.tv_position_personal_contactlist);//部门职位
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows may carry state from an earlier binding, so the divider and number are
		// hidden first and shown again only when this row needs them.
		holder.line_search_contactlist.setVisibility(View.GONE);
		holder.tv_number_personal_contactlist.setVisibility(View.GONE);

		if(mDataSet != null && mDataSet.size()>0){
			BaseModel	bean = mDataSet.get(position);
			if(bean instanceof Employee){
				final Employee employee = (Employee)bean;
				// The top separator is hidden on the first row only.
				if(position != 0){
					holder.line_search_contactlist_top.setVisibility(View.VISIBLE);
				}else{
					holder.line_search_contactlist_top.setVisibility(View.GONE);
				}
				//1、姓名
				String name = employee.name;
				if (!TextUtils.isEmpty(name)) {
					holder.tv_name_personal_contactlist.setVisibility(View.VISIBLE);
					// Plain text is set first; the highlighting below replaces it, and if nothing
					// matches or highlighting throws, the plain name remains.
					holder.tv_name_personal_contactlist.setText(name);
					if (!(TextUtils.isEmpty(keyWord))) {// 针对serch查询的情况，高亮显示关键字

						// Matching is case-insensitive: for name "Alice" and keyword "li", "ALICE"
						// contains "LI" at index 1, so index 1 and length 2 are passed to
						// SearchUtil.highlightSearchKeyWord.
						String upName = name.toUpperCase();
						String upkeyword = keyWord.toUpperCase();
						if(upName.contains(upkeyword)){
							int index = upName.indexOf(upkeyword);
							int len = keyWord.length();//匹配的长度
							SpannableString sp;
							try {
								sp = SearchUtil.highlightSearchKeyWord(mContext, index, name+" ", keyWord.length());
								holder.tv_name_personal_contactlist.setText(sp);
							} catch (Exception e) {
							}
						}else{
							// Keywords containing Chinese that are not a substring get no
							// highlight; other keywords are tried as pinyin initials or full
							// pinyin against a temporary SimpleContact built from the name.
							if(!StringUtil.isContainsChinese(keyWord)){
								SimpleContact contact = new SimpleContact();
								contact.setName(name);
								contact = highLightMatch(mContext,keyWord, contact);
								displayHeightLight(mContext,keyWord,contact,holder.tv_name_personal_contactlist);
							}
						}
					}
				}else{
					holder.tv_name_personal_contactlist.setVisibility(View.GONE);
				}

				//2、头像，直接设置个人头像
				holder.img_icon_contactlist.setImageResource(R.drawable.hfx_avatar_72);

				//3、手机号
				String number =  employee.regMobile;
				if (!TextUtils.isEmpty(number)) {
				    //高亮
				    if(!TextUtils.isEmpty(keyWord) && number.contains(keyWord)) {
                        int index = number.indexOf(keyWord);
                        int len = keyWord.length();//匹配的长度
                        SpannableString sp = SearchUtil.highlightSearchKeyWord(mContext, index, number + " ", keyWord.length());
                        holder.tv_number_personal_contactlist.setText(sp);
                    }else{
                        holder.tv_number_personal_contactlist.setText(number);
                    }

					holder.tv_number_personal_contactlist.setVisibility(View.VISIBLE);
					SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(number);
					if(contact != null){
						contact.getRawId();
					}
					// Rows without a number keep the default avatar set above; otherwise a photo
					// is loaded by number into the same ImageView.
					GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.img_icon_contactlist, number);
				}else{
					holder.tv_number_personal_contactlist.setVisibility(View.GONE);
				}

				//4、是否是vnet图片
				holder.img_vnet.setVisibility(View.GONE);
				// The badge needs both a non-empty vNumber and sameGroup equal to "1".
				if (!TextUtils.isEmpty(employee.vNumber) && TextUtils.equals(employee.sameGroup, "1")) {
					holder.img_vnet.setVisibility(View.VISIBLE);
				}

				//5、部门 职位
				holder.tv_position_personal_contactlist.setMaxLines(1);
				List<List<String>> departmentRenderNames = employee.departmentRenderNames;
				// showDepartPosition selects which department path to show; the path's first entry
				// is treated as the top-level department and its last as the lowest.
				if(departmentRenderNames != null && departmentRenderNames.size() > employee.showDepartPosition){
					List<String> departmentItem = departmentRenderNames.get(employee.showDepartPosition);
					if(departmentItem != null && !departmentItem.isEmpty() && departmentItem.get(0) != null){
						holder.tv_position_personal_contactlist.setVisibility(View.VISIBLE);
						String maxDdepartName = departmentItem.get(0).trim();
						String minDepartName = "";
						if(departmentItem.size()>1 && departmentItem.get(departmentItem.size()-1) != null){
							minDepartName = departmentItem.get(departmentItem.size()-1).trim();
						}

						// Example: ["Sales", "East", "Team A"] gives "Sales - Team A"; a one-entry
						// path ["Sales"] leaves minDepartName empty and gives "Sales"; if the
						// first entry trims to empty, only the last entry is used.
						String departName = "";
						if(!TextUtils.isEmpty(maxDdepartName) && !TextUtils.isEmpty(minDepartName)){
							departName = maxDdepartName+" - "+minDepartName;
						}else if(TextUtils.isEmpty(maxDdepartName)){
							departName = minDepartName;
						}else{
							departName = maxDdepartName;
						}

						if(!showEnterpriseName){
							if(!TextUtils.isEmpty(departName)){
								holder.tv_position_personal_contactlist.setText(departName);
							}else{
								holder.tv_position_personal_contactlist.setVisibility(View.GONE);
							}
						}else{
							// In enterprise-name mode the line reads e.g. "Corp - Sales - Team A",
							// or just the enterprise name when departName is empty.
							holder.tv_position_personal_contactlist.setText(employee.enterpriseName+(TextUtils.isEmpty(departName) ? "" : " - "+ departName));
						}
					}else{
						// When the department entry is empty or its head is null, the line is kept
						// visible only in enterprise-name mode. In that case it shows only the
						// enterprise name.
						holder.tv_position_personal_contactlist.setVisibility(showEnterpriseName ? View.VISIBLE : View.GONE);
						if(showEnterpriseName){
							holder.tv_position_personal_contactlist.setText(employee.enterpriseName);
						}
					}
				}else{
					if(!showEnterpriseName){
						holder.tv_position_personal_contactlist.setVisibility(View.GONE);
					}else{
						holder.tv_position_personal_contactlist.setText(employee.enterpriseName);
					}
				}
			} else {
				// Non-Employee items are only logged; none of the row's views are set for them.
				LogF.e(TAG, "getView---数据类型出错！！！");
			}
		}else{
			LogF.d(TAG, "getView---数据为空！！！");
		}

		return convertView;
	}


	/**
	 * Caches the row's child views in the row's tag so recycled rows skip the findViewById
	 * lookups.
	 */
	private class ViewHolder {
		View line_search_contactlist, line_search_contactlist_top;//分割线
		ImageView img_icon_contactlist, img_vnet;//人物头像
		TextView tv_name_personal_contactlist, tv_number_personal_contactlist, tv_position_personal_contactlist;//姓名
	}

	/**
	 * Fills the contact's match state for keyWord and returns the same object. Search type 2 marks
	 * a pinyin match, by initials or full pinyin, with weight-light indexes computed by
	 * SearchUtility.calWightLight; type 1 marks a direct substring match in the name. The pinyin
	 * is built from the name only when not already present.
	 */
	private static SimpleContact highLightMatch(Context context,String keyWord, SimpleContact simpleContact) {
		if (simpleContact != null) {
			if (simpleContact.getPinyin() == null) {
				simpleContact.setPinyin(PinYin.buildPinYin(simpleContact.getName()));
			}
			simpleContact.resetMatchedIndex();
			// Computed before any pinyin matching and with the keyword's original case, so the
			// direct name match used as the last fallback is case-sensitive.
			int nameMatchIndex = simpleContact.getName().indexOf(keyWord);
			String pattern = keyWord.toLowerCase();
			// 拼音首字母匹配高亮
			List<String> normalPinyinFirstList = simpleContact.getPinyin().getNormalPinyinFirstList();
			String normalPinyin = null;
			if (normalPinyinFirstList != null && normalPinyinFirstList.size() > 0) {
				int indexSP = 0;
				// Only the first initials string that contains the pattern is used, and its
				// position in the list is stored as the simple-pinyin match index.
				for (String strTmp : normalPinyinFirstList) {
					if (strTmp.contains(pattern)) {
						normalPinyin = strTmp;
						simpleContact.setSimplePinyinMatchIndex(indexSP);
						break;
					}
					indexSP++;
				}
			}
			if (normalPinyin != null) {//拼音首字母匹配
				List<Integer> nameMatchId = new ArrayList<>();
				List<Integer> first = simpleContact.getPinyin().getFirstMatchId();
				if (first != null) {
					// Each matched initial maps through getFirstMatchId to a name character index.
					// Example: initials "zsf" and pattern "sf" give vIndex 1, then first.get(1)
					// and first.get(2) are collected and firstCharactorCounts grows by 2.
					int vIndex = normalPinyin.indexOf(pattern);
					simpleContact.setStartIndex(vIndex);
					for (int j = 0; j < pattern.length(); j++) {
						nameMatchId.add(first.get(vIndex));
						simpleContact.firstCharactorCounts++;
						vIndex++;
					}
				}
				simpleContact.setPinyinMatchId(nameMatchId);
				simpleContact.setFirstMatch(true);
				SearchUtility.calWightLight(simpleContact);
				simpleContact.setSearchType(2);
			} else {
				if (SearchUtility.match(simpleContact, pattern, false)) { //全拼匹配
					SearchUtility.calWightLight(simpleContact);
					simpleContact.setSearchType(2);
				} else { //名字匹配
					if (nameMatchIndex != -1) {
						simpleContact.setNameMatchId(nameMatchIndex);
						simpleContact.setSearchType(1);
					}
				}
			}
		}
		return simpleContact;
	}

	/**
	 * 写入查询关键字高亮
	 *
	 * @param context
	 * @param keyWords
	 */
	private void displayHeightLight(Context context, String keyWords, SimpleContact mContact, TextView mTextName) {
		// Only pinyin matches (type 2) are painted here; a direct name match of type 1 leaves the
		// name unhighlighted.
		if (mContact.getSearchType() == 2) {
			String name = mTextName.getText().toString();
			SpannableString sp = new SpannableString(mTextName.getText());
			for (int i = 0; i < mContact.getWeightLight().size(); i++) {
				// An emoji in the keyword ends the loop, so later indexes are skipped but spans
				// already added are still applied by the setText below.
				if (!ApplicationUtils.containsEmoji(keyWords)) {
					int value = mContact.getWeightLight().get(i);
					// An out-of-range index returns before setText, so none of the spans added in
					// this call reach the TextView.
					if (value + 1 > sp.length()) {//越界处理
						return;
					}
					int spanCount = 0;
					int charCount = value + 1;
					int zm = 0;
					// Weight-light values count only non-space characters, so spaces before the
					// target are counted and added to get the text offset. Example: name "Li Ming"
					// with value 2: L and i count 1 and 2, the space adds 1 to spanCount, M counts
					// 3 and stops the scan, so [3, 4) covers "M".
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
					int i1 = spanCount + value;
					int i2 = spanCount + value + 1;
					try {
						// A failure is logged and the loop moves on to the next index.
						SearchUtil.sethighlightSearchKeyWord(context, sp, i1, i2);
					}catch (Exception e){
						LogF.e(TAG, e.getMessage());
					}
					
				} else {
					break;
				}
			}
			mTextName.setText(sp);
		}
	}

}
