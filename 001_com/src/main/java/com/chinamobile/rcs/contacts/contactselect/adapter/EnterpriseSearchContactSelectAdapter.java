/*
 * Renders each enterprise contact search result as a row with a selection checkbox, a highlighted
 * name and number, a photo, a virtual-network icon and a department line. Callers supply the
 * results through the constructor or setDataSet, and the search text through setKeyWord. getView
 * reads both, along with the optional locked numbers from setNoChangeNumbers and the shared
 * selection held by SelectedContactsData. Name highlighting first tries a case-insensitive
 * substring. Failing that, for search text without Chinese, highLightMatch scores a pinyin match
 * and displayHeightLight colours the matched characters of the name already set in the view.
 */
package com.chinamobile.rcs.contacts.contactselect.adapter;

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

import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.EnterpriseContact;
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.SearchUtility;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseSearchContactSelectAdapter extends BaseAdapter{
	private final static String TAG = "EnterpriseSearchContactAdapter";
	private Context mContext;
	/**
	 * getView uppercases this for every row that has a name, so it must be set to a non-null value
	 * before such rows are drawn.
	 */
	private String keyWord;
	/**
	 * Formatted numbers whose checkbox is shown ticked and disabled, so the user cannot deselect
	 * them; null means no number is locked.
	 */
	private List<String> mNoChangeNumbers;
	private List<EnterpriseContact> mDataSet = null;
	
	public EnterpriseSearchContactSelectAdapter(Context context){
		this.mContext = context;
	}
	private boolean isShowCheckbox = true;

	public EnterpriseSearchContactSelectAdapter(Context context,List<EnterpriseContact> dataSet) {
		this.mContext = context;
		this.mDataSet = dataSet;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public void setDataSet(List<EnterpriseContact> dataSet) {
		this.mDataSet = dataSet;
	}

	@Override
	public int getCount() {
		return mDataSet != null ? mDataSet.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return mDataSet != null ? mDataSet.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	public void setNoChangeNumbers(List<String> noChangeNumbers) {
		this.mNoChangeNumbers = noChangeNumbers;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.asp_item_enterprise_select_contactlist_emplyoee,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.cb_contact_item_choolse = (CheckBox) view.findViewById(R.id.checkBox_contactlist);
			viewHolder.img_icon_contactlist = (ImageView) view.findViewById(R.id.img_icon_contactlist);
			viewHolder.tv_name_personal_contactlist = (TextView) view.findViewById(R.id.tv_name_personal_contactlist);
			viewHolder.tv_number_personal_contactlist = (TextView) view.findViewById(R.id.tv_number_personal_contactlist);
			viewHolder.img_vnet = (ImageView) view.findViewById(R.id.img_vnet);
			viewHolder.tv_position_personal_contactlist = (TextView) view.findViewById(R.id.tv_position_personal_contactlist);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Recycled views still hold the previous row's state, so visibility, enabled and checked
		// are reset before this row is bound.
		viewHolder.tv_number_personal_contactlist.setVisibility(View.GONE);
		viewHolder.cb_contact_item_choolse.setVisibility(View.VISIBLE);
		viewHolder.cb_contact_item_choolse.setEnabled(true);
		viewHolder.cb_contact_item_choolse.setChecked(false);
		if(mDataSet!=null && mDataSet.size()>0){
			EnterpriseContact map = mDataSet.get(position);
			if (isShowCheckbox) {
				viewHolder.cb_contact_item_choolse.setVisibility(View.VISIBLE);
				String number = map.getNumber();
				// Both lookups below use the formatted number, so entries in the locked list and
				// the selection map only match if they are stored in that same form.
				number = NumberUtils.getformatPhone(number);
				// Locked numbers are checked before the shared selection, so a number in both is
				// shown ticked and disabled.
				if (mNoChangeNumbers != null && mNoChangeNumbers.contains(number)) {
					viewHolder.cb_contact_item_choolse.setChecked(true);
					viewHolder.cb_contact_item_choolse.setEnabled(false);
				} else if (SelectedContactsData.getInstance()
						.getChoosedContacts().containsKey(number)) {
					viewHolder.cb_contact_item_choolse.setChecked(true);
				} else {
					viewHolder.cb_contact_item_choolse.setChecked(false);
				}
			}
			String itemName = map.getName();
			if (!TextUtils.isEmpty(itemName)) {
				viewHolder.tv_name_personal_contactlist.setVisibility(View.VISIBLE);
				viewHolder.tv_name_personal_contactlist.setText(itemName);
				// The match is found on uppercased copies but cut from the original name, e.g.
				// name "Zhang" and key "an" give i=2, len=2, so "Zh" + coloured "an" + "g".
				String name = itemName.toUpperCase();
				String key = keyWord.toUpperCase();
				if (!TextUtils.isEmpty(keyWord) && name.contains(key)) {
					int i = name.indexOf(key);
					int len = keyWord.length();
					Spanned spannable = Html.fromHtml(itemName.substring(0, i)
							+ "<font color=#30c5c3>"
							+ itemName.substring(i, i + len)
							+ "</font>" + itemName.substring(i + len, itemName
									.length()));
					viewHolder.tv_name_personal_contactlist.setText(spannable);
				} else {
					// Search text containing Chinese skips pinyin matching, so such rows keep the
					// plain name set above.
					if (!StringUtil.isContainsChinese(keyWord)) {
						SimpleContact contact = new SimpleContact();
						contact.setName(itemName);
						// The name must already be set on the view, because displayHeightLight
						// reads the text back from it to place the spans.
						contact = highLightMatch(mContext, keyWord, contact);
						displayHeightLight(mContext, keyWord, contact,
								viewHolder.tv_name_personal_contactlist);
					}
				}
			} else {
				viewHolder.tv_name_personal_contactlist.setVisibility(View.GONE);
			}
			String phoneNumber = map.getNumber();
			if (!TextUtils.isEmpty(phoneNumber)) {
				viewHolder.tv_number_personal_contactlist.setVisibility(View.VISIBLE);
				viewHolder.tv_number_personal_contactlist.setText(phoneNumber);
				String number = phoneNumber;
				// Unlike the name, the number match is case-sensitive, and only its first
				// occurrence is coloured.
				if (!TextUtils.isEmpty(keyWord) && number.contains(keyWord)) {
					int i = number.indexOf(keyWord);
					int len = keyWord.length();
					Spanned spannable = Html.fromHtml(number.substring(0, i)
							+ "<font color=#30c5c3>"
							+ number.substring(i, i + len)
							+ "</font>" + number.substring(i
									+ len, number.length()));
					viewHolder.tv_number_personal_contactlist.setText(spannable);
				}
				SimpleContact c = ContactsCache.getInstance().searchContactByNumber(phoneNumber);
				// Stays 0 when the number is not found in the local contacts cache; the photo
				// loader gets the number as well as this id.
				long contactId = 0;
				if(c != null) {
					contactId = c.getRawId();
				}
				
				GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, viewHolder.img_icon_contactlist, phoneNumber, contactId);
			} else {
				viewHolder.tv_number_personal_contactlist.setVisibility(View.GONE);
			}
			viewHolder.img_vnet.setVisibility(View.GONE);
			// The virtual-network icon shows only when the contact has a virtual number and
			// sameGroup is exactly "1".
			if(!TextUtils.isEmpty(map.vNumber) && TextUtils.equals(map.sameGroup, "1")){
				viewHolder.img_vnet.setVisibility(View.VISIBLE);
			}
			viewHolder.tv_position_personal_contactlist.setMaxLines(1);
			List<List<String>> renderNames = map.departmentRenderNames;
			// 显示部门名称与职位，格式为"部门 - 职位"
			if (renderNames != null && renderNames.size() > map.showDepartPosition) {
				List<String> oneRenderNames = renderNames.get(map.showDepartPosition);
				if (oneRenderNames!=null && !oneRenderNames.isEmpty() && oneRenderNames.get(0)!=null) { 
					viewHolder.tv_position_personal_contactlist.setVisibility(View.VISIBLE);
					String text = oneRenderNames.get(0).trim();
					String positionText = "";
					if (oneRenderNames.size() > 1 && oneRenderNames.get(oneRenderNames.size() - 1)!=null) {
						positionText = oneRenderNames.get(oneRenderNames.size() - 1).trim();
					}
					if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(positionText)) {
						positionText = text + " - " + positionText;
					} else if (!TextUtils.isEmpty(text)) {
						positionText = text;
					}
					if (!TextUtils.isEmpty(positionText)) {
						viewHolder.tv_position_personal_contactlist.setText(positionText);
					}else{
						viewHolder.tv_position_personal_contactlist.setVisibility(View.GONE);
					}
				}else{
					viewHolder.tv_position_personal_contactlist.setVisibility(View.GONE);
				}
			}else{
				viewHolder.tv_position_personal_contactlist.setVisibility(View.GONE);
			}
		}else{
			LogF.d(TAG, "getView---数据为空！！！");
		}
		return view;
	}
	private class ViewHolder {
		CheckBox cb_contact_item_choolse;
		ImageView img_icon_contactlist;
		TextView tv_name_personal_contactlist;
		TextView tv_number_personal_contactlist;
		ImageView img_vnet;
		TextView tv_position_personal_contactlist;
	}
	/**
	 * Fills the contact's match fields and search type for searchStr, building pinyin on demand.
	 * Matches are tried in a fixed priority: first-letter pinyin, then full pinyin (both type 2,
	 * with highlight positions computed by SearchUtility.calWightLight), then a plain substring of
	 * the name (type 1). A contact that matches none keeps the state left by resetMatchedIndex.
	 */
	private static SimpleContact highLightMatch(Context context, String searchStr, SimpleContact simpleContact) {
		if(simpleContact != null){
			
			if(simpleContact.getPinyin() == null){
				simpleContact.setPinyin(PinYin.buildPinYin(simpleContact.getName()));
			}
			
			simpleContact.resetMatchedIndex();
			
			// The name match uses the original case of both strings, while pinyin matching uses
			// the lowercased input.
			int idx = simpleContact.getName().indexOf(searchStr);
			String inputStr = searchStr.toLowerCase(); 
			String patternStr = null;
			List<String> simplePinyinFirstList = simpleContact.getPinyin().getNormalPinyinFirstList();

			if(simplePinyinFirstList != null && simplePinyinFirstList.size() > 0) {
				int count = 0;
				// The first first-letter variant that contains the input wins; its index in the
				// list is stored so the matched variant can be identified later.
				for(String simplePinyinFirst : simplePinyinFirstList) {
					if(simplePinyinFirst.contains(inputStr)) {
						simpleContact.setSimplePinyinMatchIndex(count);
						patternStr = simplePinyinFirst;
						break;
					}
					count++;
				}
				
				
			}
			
			
			
			if(patternStr != null) {//首字母拼音匹配
				List<Integer> lPinyinMatchId = new ArrayList<Integer>();
				List<Integer> pinyinIdList = simpleContact.getPinyin().getFirstMatchId();
				
				if(pinyinIdList != null) {
					
					// Maps each matched first letter to its entry in pinyinIdList, e.g. pattern
					// "zsf" with input "sf" gives startIndex 1 and adds the entries at 1 and 2.
					int startIndex = patternStr.indexOf(inputStr);
					simpleContact.setStartIndex(startIndex);
					for(int i = 0; i < inputStr.length(); i++) {
						lPinyinMatchId.add(pinyinIdList.get(startIndex));
						simpleContact.firstCharactorCounts++;
						
						startIndex++;
					}
				}
					
				
				simpleContact.setPinyinMatchId(lPinyinMatchId);
				simpleContact.setFirstMatch(true);
				SearchUtility.calWightLight(simpleContact);
				simpleContact.setSearchType(2);
				
			} else if(SearchUtility.match(simpleContact, inputStr, false)) {//全拼匹配
				
				SearchUtility.calWightLight(simpleContact);
				simpleContact.setSearchType(2);
				
			} else if(idx != -1) {//中文名匹配
				simpleContact.setNameMatchId(idx);
				simpleContact.setSearchType(1);
			}
		}
		
		return simpleContact;
	}
	
	/**
	 * Colours single characters of the name for type 2 matches only. Each weight-light value is
	 * taken as an index among non-space characters and converted to a position in the full text,
	 * which still contains spaces.
	 */
	private void displayHeightLight(Context context, String searchStr, SimpleContact contact, TextView txt){
		if(contact.getSearchType() == 2){
			 	String htmlText = txt.getText().toString();
		        SpannableString spannableString = new SpannableString(txt.getText());
		        for (int i = 0; i < contact.getWeightLight().size(); i++) {
		        	// Search text containing emoji applies no spans but still sets the unmodified
		        	// text.
		        	if(ApplicationUtils.containsEmoji(searchStr)) {
		        		break;
		        	}
		        	int beginIndex = contact.getWeightLight().get(i);
		        	// Returns before setText, so spans already added in this call are discarded
		        	// and the name stays plain.
		        	if(beginIndex + 1 > spannableString.length()) {
		        		return;
		        	}
		            
		        	int realBegin = 0;
		            int count = 0;
		            beginIndex = ++beginIndex;
		            
		            // 跳过空格，找到第beginIndex个非空格字符前的空格数
		            for(int j=0; j<htmlText.length(); j++) {
		            	if(htmlText.charAt(j) == ' ') {
		            		realBegin++;
		        			continue;
		            	}
		            	
		            	count++;
		            	if(count == beginIndex) {
		            		break;
		            	}
		            }
		            
		            realBegin = realBegin + beginIndex - 1;
		            // A failure here only skips this one character; the loop continues with the
		            // next index.
		            try {
			            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#30c5c3")), realBegin, realBegin + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} catch (Exception e) {
						e.printStackTrace();
					}
		        }
		        
			txt.setText(spannableString);
		}
	}
}
