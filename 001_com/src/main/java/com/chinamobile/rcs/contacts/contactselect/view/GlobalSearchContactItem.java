/*
 * Fills one search-result row for a contact. bind stores the contact, the keyword and the display
 * flags, then displayData writes the name, a secondary content line, the keyword highlight, the
 * photo and the check box, in that order. The content line shows either the first non-empty
 * advanced-search field, or a number or label built from the contact's address count and ids, and
 * it also toggles a blacklist icon. Highlighting runs after the text is set because it searches
 * the shown name or content text and wraps the match in a colored span.
 */
package com.chinamobile.rcs.contacts.contactselect.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.model.AdvancedSearchContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.welravio.rcs.business.R;

/**
 * 通讯录联系人选择控件：单个联系人列表条目
 * 
 * @note 该条目用于搜索结果的显示
 * 
 */
public class GlobalSearchContactItem extends ContactSelectListItem {

	// 搜索内容
	private TextView mContentView;
	// 黑名单标志
	private ImageView mBlackIcon;
	private String TAG = "ContactSelectSearchItem";
	/**
	 * Keyword from the last bind; when it is empty, highlighting falls back to the owning list
	 * view's keyword.
	 */
	private String mKeyword;
	BlackListCache blackListCache = BlackListCache.getInstance();

	public GlobalSearchContactItem(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public GlobalSearchContactItem(Context context, AttributeSet attrs) {
		// Inflated instances look up their child views in onFinishInflate, not here.
		super(context, attrs);
	}

	public GlobalSearchContactItem(Context context) {
		super(context);
		// A row built in code gets no inflation callback, so its child views are looked up at
		// once.
		initView();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	private void initView(){
		mContentView = (TextView) findViewById(R.id.contact_search_content);
		mBlackIcon=(ImageView)findViewById(R.id.black_list_icon);
	}
	
	/**
	 * Call only after the child views are found; every field set here is read by the display
	 * methods, so all are stored before displayData runs.
	 */
	public void bind(SimpleContact item,String keyword,boolean showCallCount,boolean isShowCheckBox, boolean isFromEnterPrise) {
		mContact = item;
		isShowMuchNumber = showCallCount;
		isFromEnterprise = isFromEnterPrise;
		mKeyword = keyword;
		this.isShowCheckBox = isShowCheckBox;
		displayData();
	}
	

	@Override
	protected void displayData() {
		displayName();
		displaySearchContent();
		displayHeightLight();
		displayPhoto();
		displayCheckBox();
	}


	/**
	 * 显示头像;
	 */
	
	protected void displayPhoto() {
		// The tag key joins number, raw id and a trailing "0": number "123" with rawId 45 gives
		// "123450". It is set before the base implementation runs.
		mPhoto.setTag(R.id.glide_image_id, mContact.getNumber()+mContact.getRawId()+"0");
		super.displayPhoto();
	}
	
	/**
	 * 显示名字
	 */
	protected void displayName() {
		// Rows with id 0 hide the name row; when rawId is also 0, displaySearchContent puts the
		// name on the content line instead.
		if (mContact.getId() == 0) {
			mName.setVisibility(View.GONE);
		} else {
			String name = mContact.getName();
			mName.setVisibility(View.VISIBLE);
			mName.setText(name);
		}
	}

	/**
	 * 显示搜索内容;
	 */
	protected void displaySearchContent() {
		//高级搜索
		if(mContact instanceof AdvancedSearchContact){
			// Only the first non-empty field is shown, checked in the same order
			// findHighLightResult uses; if all are empty, the view keeps its earlier text.
			AdvancedSearchContact advancedContact = (AdvancedSearchContact) mContact;
			if(!TextUtils.isEmpty(advancedContact.getNote())){
				mContentView.setText(advancedContact.getNote());
			}else if(!TextUtils.isEmpty(advancedContact.getCompanyJob())){
				mContentView.setText(advancedContact.getCompanyJob());
			}else if(!TextUtils.isEmpty(advancedContact.getNickName())){
				mContentView.setText(advancedContact.getNickName());
			}else if(!TextUtils.isEmpty(advancedContact.getEmail())){
				mContentView.setText(advancedContact.getEmail());
			}else if(!TextUtils.isEmpty(advancedContact.getAddress())){
				mContentView.setText(advancedContact.getAddress());
			}else if(!TextUtils.isEmpty(advancedContact.getSnip())){
				mContentView.setText(advancedContact.getSnip());
			}
		}else{
			StringBuilder builder = new StringBuilder();
			int addressCount = mContact.getAddressCount();
			// The matched search number wins over the primary number, and the resolved value also
			// drives the blacklist check below.
			String number = mContact.getSearchNumber();
			if(TextUtils.isEmpty(number)){
				number = mContact.getNumber();
			}
			if(addressCount >= 1){
				// Rows whose ids are both 0 show a label on this line instead of a number.
				if(mContact.getId() == 0 && mContact.getRawId() == 0){
					//判断是否是OA邮件提醒
					if("10658156037".equals(number)){
						builder.append("OA邮件提醒");
					}else{
						String showName = mContact.getName();
						// The name is cut at the last "(未知号码)" and kept to 11 characters: a
						// 15-character prefix "123456789012345" becomes "12345678901...(未知号码)".
						String originName = showName.substring(0, showName.lastIndexOf("(未知号码)"));
						String newName = originName.length() > 11 ? originName.substring(0, 11)+"...(未知号码)" : originName+"(未知号码)";  
						builder.append(newName);
					}
				}else if(mContact.getId() != 0){
					builder.append(number);
				}
			}

			// With showCallCount off, several numbers collapse into a suffix: a contact with id 5,
			// 3 numbers and number "123" reads "123多号码".
			if (isShowMuchNumber && addressCount > 1) {
			} else if (!isShowMuchNumber && addressCount > 1) {
				builder.append("多号码");
			}

			// The line becomes visible for a single number or the collapsed multi-number case;
			// otherwise only enterprise rows become visible and get the number appended, and other
			// rows keep the visibility left from earlier binds.
			if (addressCount == 1 || (!isShowMuchNumber && addressCount > 1)) {
				mContentView.setVisibility(VISIBLE);
			} else {
				if (isFromEnterprise) {
					mContentView.setVisibility(VISIBLE);
					builder.append(number);
				}
			}
			//rawId 为 0 且 id 为 -1 时使用浅色字体
			if((mContact.getRawId() == 0 && mContact.getId() == -1)){
				mContentView.setTextColor(Color.parseColor("#dddddd"));
			}else{ //其它情况使用默认号码颜色
				mContentView.setTextColor(getResources().getColor(R.color.contact_select_item_number_textcolor));
			}
			mContentView.setText(builder.toString());
			
			// The check uses the resolved number; the advanced branch never changes the icon.
			if (BlackListCache.getInstance().isInBlack(number)) {
				mBlackIcon.setVisibility(View.VISIBLE);
			} else {
				mBlackIcon.setVisibility(View.GONE);
			}
		}
		
		
	}

	/**
	 * 显示高亮
	 */
	protected void displayHeightLight() {
    	String keyword = mKeyword;// 关键字
    	// An empty bound keyword defers to the list view's current keyword, if a list view is
    	// attached.
    	if (TextUtils.isEmpty(keyword)&&mContactSelectListView!=null) {
    		keyword = mContactSelectListView.getKeyWord();
    	}
    	
    	//高级搜索拼音高亮
    	if(mContact.getSearchType() == 2){
    		// Type 2 indices in getWeightLight count only non-space characters, so each one is
    		// mapped onto the displayed name, which may contain spaces.
    		String name = mName.getText().toString();// 拼音
    		
    		SimpleContact item = mContact;
    		SpannableString ss = new SpannableString(mName.getText());
    		for (int i = 0; i < item.getWeightLight().size(); i++) {
				int light = item.getWeightLight().get(i);
    			// A keyword containing emoji ends the loop before any span is added, and the name
    			// is then set back as plain text.
    			if (ApplicationUtils.containsEmoji(keyword))
					break;
    			int position = light + 1;

				// An index past the end returns before setText, so no highlight from this pass is
				// shown.
				if (position > ss.length()) {
					return;
				}

				// 跳过空格，计算高亮字符在显示文本中的实际位置
				int j = 0;
				int k = 0;
				for (int temp = 0; temp < name.length(); temp++) {
					if (name.charAt(temp) != ' ') {
						j++;
						if (j == position) {
							break;
						}
					} else {
						k++;
					}
				}
				light += k;
    			// setSpan throws for a range outside the text; the catch lets the loop go on with
    			// the next index.
    			try {
				ss.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.global_search_key_highlight)), light,
								light + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {
				e.printStackTrace();
				}
			}
    		mName.setText(ss);
    	} else{
    		// Other search types use substring matching; an index of -1 means nothing is
    		// highlighted.
    		LightResult result = findHighLightResult(keyword);
    		if (result.index != -1) {
    			lightKeyWords(result);
    		}
    	}
    	
	}

	/**
	 * 查找关键字关键词
	 * @param keyword
	 * @return
	 */
	private LightResult findHighLightResult(String keyword) {
		// Returns the first match in priority order: the advanced fields (ignoring case, type 4,
		// offsets within that field), then the name (case-sensitive, type 0), then the content
		// line's current text (type 1). An empty keyword returns the fresh result unchanged.
		com.chinamobile.rcs.contacts.contactselect.view.ContactSelectListItem.LightResult result = new LightResult();
		if (!TextUtils.isEmpty(keyword)) {
			//高级搜索
			if(mContact instanceof AdvancedSearchContact){
				AdvancedSearchContact advancedContact = (AdvancedSearchContact) mContact;
				// The keyword and each field are lowercased so the match ignores case; the offsets
				// are then applied to the content view's text.
				String highLightKeyword = keyword.toLowerCase();
				if(!TextUtils.isEmpty(advancedContact.getNote())){
					int note_index = advancedContact.getNote().toLowerCase().indexOf(highLightKeyword);
					if(note_index != -1){
						result = new LightResult();
						result.end = note_index + highLightKeyword.length();
						result.start = note_index;
						result.index = note_index;
						result.type = 4;
						return result;
					}
				}
				
				if(!TextUtils.isEmpty(advancedContact.getCompanyJob())){
					int job_index = advancedContact.getCompanyJob().toLowerCase().indexOf(highLightKeyword);
					if(job_index != -1){
						result = new LightResult();
						result.end = job_index + highLightKeyword.length();
						result.start = job_index;
						result.index = job_index;
						result.type = 4;
						return result;
					}
				}
				
				if(!TextUtils.isEmpty(advancedContact.getNickName())){
					int nickName_index = advancedContact.getNickName().toLowerCase().indexOf(highLightKeyword);
					if(nickName_index != -1){
						result = new LightResult();
						result.end = nickName_index + highLightKeyword.length();
						result.start = nickName_index;
						result.index = nickName_index;
						result.type = 4;
						return result;
					}
				}
				
				if(!TextUtils.isEmpty(advancedContact.getEmail())){
					int email_index = advancedContact.getEmail().toLowerCase().indexOf(highLightKeyword);
					if(email_index != -1){
						result = new LightResult();
						result.end = email_index + highLightKeyword.length();
						result.start = email_index;
						result.index = email_index;
						result.type = 4;
						return result;
					}
				}
				
				if(!TextUtils.isEmpty(advancedContact.getAddress())){
					int address_index = advancedContact.getAddress().toLowerCase().indexOf(highLightKeyword);
					if(address_index != -1){
						result = new LightResult();
						result.end = address_index + highLightKeyword.length();
						result.start = address_index;
						result.index = address_index;
						result.type = 4;
						return result;
					}
				}
				
				if(!TextUtils.isEmpty(advancedContact.getSnip())){
					int snip_index = advancedContact.getSnip().toLowerCase().indexOf(highLightKeyword);
					if(snip_index != -1){
						result = new LightResult();
						result.end = snip_index + highLightKeyword.length();
						result.start = snip_index;
						result.index = snip_index;
						result.type = 4;
						return result;
					}
				}
				
			}
			
			
			// 1 按姓名搜索
			int name_index = mContact.getName().indexOf(keyword);
			if (name_index != -1) {
				result = new LightResult();
				result.end = name_index + keyword.length();
				result.start = name_index;
				result.index = name_index;
				result.type = 0;
			} else {// 2 搜索号码
				if (mContact.getAddressCount() != 0) {
					// 根据输入关键字展示索引到的号码
					int number_index = mContentView.getText().toString()
							.indexOf(keyword);
					if (number_index != -1) {
						result = new LightResult();
						result.end = number_index + keyword.length();
						result.start = number_index;
						result.index = number_index;
						result.type = 1;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 高亮关键词
	 * @param result
	 */
	private void lightKeyWords(LightResult result) {
		int start = result.start;
		int end = result.end;
		int type = result.type;

		int lightTextColor = getResources().getColor(
				R.color.global_search_key_highlight);
    	String name = mName.getText().toString();
    	// Type 0 finds each keyword character again in the name instead of spanning start..end
    	// directly.
    	if (type == 0) {
			String subKeyword;
			int startPosition = 0;
			int endPosition = 0;
			int position = -1;
			// Clamps end to the name length so substring cannot overrun.
			if (end >= name.length()) {
				subKeyword = name.substring(start, name.length());
			} else {
				subKeyword = name.substring(start, end);
			}
			for (int i = 0; i < subKeyword.length(); i++) {
				// Each character is searched from the previous hit; a repeat of the same index
				// moves one step on. In "Anna" with keyword "nn" (start 1), the first 'n' hits 1
				// and the second also hits 1, so it is searched again from 2, giving the span
				// 1..3.
				int found = name.indexOf(subKeyword.charAt(i), start);
				// 与上一个字符位置相同时向后查找
				if ((found == position)
						&& (found + 1 < name.length())) {
					position = name.indexOf(subKeyword.charAt(i), found + 1);
				} else {
					position = found;
				}
				if (i == 0) {
					startPosition = position;
				}
				if (i == subKeyword.length() - 1) {
					endPosition = position + 1;
				}
				start = position;
			}
			SpannableString ss = new SpannableString(mName.getText());
			// 截取文本中对应位置的文本进行变色
			try {
			// An invalid range, such as a character not found (-1), throws here; the name is still
			// set without the span.
			ss.setSpan(new ForegroundColorSpan(lightTextColor),
					startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
			e.printStackTrace();
			}
			mName.setText(ss);
    	} else if (type == 1||type == 4) { // 按号码搜索
    		// Type 1 and type 4 ranges are offsets into the content line's text; rows with no
    		// address are left plain.
    		if (mContact.getAddressCount() >= 1) {
    			SpannableString ss = new SpannableString(mContentView.getText());
    			// 截取文本中对应位置的文本进行变色
    			try {
    			ss.setSpan(new ForegroundColorSpan(lightTextColor),
    					start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    			} catch (Exception e) {
    			e.printStackTrace();
    			}
    			mContentView.setText(ss);
    		}
    	} 
   }
}
