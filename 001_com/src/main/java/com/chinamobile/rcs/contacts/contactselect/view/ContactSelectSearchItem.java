/*
 * Draws one row of a contact-selection search result. `bind` stores the contact, the keyword and
 * the display flags, then `displayData` fills the row in a fixed order: name, a secondary content
 * line, keyword highlighting, photo, checkbox and divider. The content line shows one of three
 * things: the number, a shortened stranger title, or a multi-number tag. Highlighting must run
 * after the name and content line are set, because it builds spans over the text already in
 * `mName` and `mContentView`. The blacklist icon is shown when the displayed number is found in
 * `BlackListCache`.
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
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.welravio.rcs.business.R;

public class ContactSelectSearchItem extends ContactSelectListItem {
	private String TAG = "ContactSelectSearchItem";

	private TextView mContentView;
	private ImageView mBlackIcon;

	private String mKeyword;

	BlackListCache blackListCache = BlackListCache.getInstance();

	public ContactSelectSearchItem(Context context) {
		super(context);
		// Only this constructor looks up the child views at once; the attribute-set constructors
		// get them in `onFinishInflate` once inflation from XML is done.
		initView();
	}

	public ContactSelectSearchItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ContactSelectSearchItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	private void initView() {
		mContentView = (TextView) findViewById(R.id.contact_search_content);
		mBlackIcon = (ImageView) findViewById(R.id.black_list_icon);
	}

	

	public void bind(SimpleContact contact, String keyword, boolean isShowMuchNumber,
			 boolean isShowCheckBox, boolean isFromEnterprise) {
		mContact = contact;
		this.isShowMuchNumber = isShowMuchNumber;
		this.isFromEnterprise = isFromEnterprise;
		mKeyword = keyword;
		this.isShowCheckBox = isShowCheckBox;

		// `bind` overwrites all per-row state before redrawing, so a recycled row shows nothing
		// from its previous contact.
		displayData();
	}
	
	
	@Override
	protected void displayData() {
		displayName();
		displaySearchContent();
		displayHeightLight();
		displayPhoto();
		displayCheckBox();
		displayDividerLine();
	}

	@Override
	protected void displayName() {

		// A contact with id 0 hides its name line; for such a contact with raw id 0 too, the
		// content line carries the stranger title instead.
		if (mContact.getId() == 0) {
			mName.setVisibility(View.GONE);
		} else {
			String name = mContact.getName();
			mName.setVisibility(View.VISIBLE);
			mName.setText(name);
		}
	}
	
	protected void displaySearchContent() {
		StringBuilder contents = new StringBuilder();
		int addressCout = mContact.getAddressCount();

		String number = mContact.getSearchNumber();

		// The number matched by the search is preferred; the contact's main number is the fallback
		// when no search number is set.
		if (TextUtils.isEmpty(number)) {
			number = mContact.getNumber();
		}

		if (addressCout >= 1) {

			if (mContact.getId() == 0 && mContact.getRawId() == 0) {
				if("10658156037".equals(number))
				{
					
					contents.append("OA邮件提醒");
				}
				else
				{
					String name = mContact.getName();
					String stranger = getResources().getString(R.string.contact_selector_stranger_txt);
					// Keeps the part of the name before the last occurrence of the stranger
					// suffix. A prefix longer than 11 characters is cut to its first 11, followed
					// by "..." and the suffix.
					String strangerShowTitle = name.substring(0, name.lastIndexOf(stranger));
					if(strangerShowTitle.length()>11)
					{
						contents.append(strangerShowTitle.substring(0, 11)+"..."+stranger);
					}
					else
					{						
						contents.append(strangerShowTitle+stranger);
					}
				}
			} else if (mContact.getId() != 0) {
				contents.append(number);
			}

		}

		// When the contact has several numbers but they are not listed one by one, the row is
		// tagged as having multiple numbers.
		if (!isShowMuchNumber && addressCout > 1) {
			contents.append("多号码");
		}

		if (addressCout == 1 || !isShowMuchNumber && addressCout > 1) {
			mContentView.setVisibility(View.VISIBLE);
		} else if (isFromEnterprise) {
			mContentView.setVisibility(View.VISIBLE);
			contents.append(number);
		}

		// Entries with raw id 0 and id -1 get a light grey text colour; all others use the normal
		// number colour.
		if(mContact.getRawId() == 0 && mContact.getId() == -1){
			mContentView.setTextColor(Color.parseColor("#dddddd"));
		}else{
			mContentView.setTextColor(getResources().getColor(R.color.contact_select_item_number_textcolor));
		}
		
		StringBuilder newNumber = new StringBuilder(contents);
		mContentView.setText(newNumber.toString());
		
		if (BlackListCache.getInstance().isInBlack(number)) {
			mBlackIcon.setVisibility(View.VISIBLE);
		} else {
			mBlackIcon.setVisibility(View.GONE);
		}
	}
	
	
	protected void displayHeightLight(){

		// An empty bound keyword falls back to the keyword held by the list view, when one is
		// attached.
		String keyword = mKeyword;
		if (TextUtils.isEmpty(keyword) && mContactSelectListView != null) {
			keyword = mContactSelectListView.getKeyWord();
		}
		if(mContact.getSearchType() == 2){
			String sourceStr = this.mName.getText().toString();
			SimpleContact ck = this.mContact;
			SpannableString s = new SpannableString(this.mName.getText());
			// Each weight-light entry is a character index into the name with spaces skipped. The
			// inner loop counts the spaces before the (index+1)th non-space character, so that
			// index can be mapped back into the real name. For example, with "Li Ming" and index
			// 2, one space is counted and pos = 3, which is 'M'. No highlighting is done while the
			// keyword contains an emoji.
			for (int i = 0; i < ck.getWeightLight().size()&& !ApplicationUtils.containsEmoji(keyword); i++) {
				int index = ck.getWeightLight().get(i);
				int emojiNum = 0;
				// An index past the end of the name returns before `setText`, so none of the spans
				// built for this row are applied.
				if(index+1 > s.length()){
					return;
				}
				int num = index + 1;
				// 跳过空格，统计目标字符前的空格数
				for (int j = 0; j < sourceStr.length(); j++) {
					char c = sourceStr.charAt(j);
					 if (!(c == ' ')) {
						 num --;
						 if (num == 0) { 
							 break;
						 }
					}else{
						emojiNum ++;
					}
				}
				int pos = index + emojiNum;
				try {
					s.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.contact_list_search_resutl_high_light)), pos, pos + 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			this.mName.setText(s);
		}else{
			LightResult highResult = findHighLightResult(keyword, mContact);

			// An index of -1 means the keyword was not found in this contact.
			if (highResult.index != -1) {
				lightKeyWords(highResult);
			}
		}
	}
	
	
	private void lightKeyWords(LightResult result){
		int minIndex = 0;
		int maxIndex = 0;

		int startIndex = result.start;
		int endIndex = result.end;
		int type = result.type;

		int color = getResources().getColor(R.color.contact_list_search_resutl_high_light);
		String integralName = mName.getText().toString();

		// For type 0 the match lies in the name. Each character of the matched slice is located
		// again with `indexOf`, starting from the previous hit. When a character lands on the same
		// position as the previous one, the search restarts one character later. For example,
		// "Anna" with start 1 and end 3 gives the slice "nn": the hits are 1, then 2, so the span
		// is [1,3).
		if (type == 0) {

			// Clamps the end so that `substring` cannot run past the name.
			endIndex = endIndex >= integralName.length() ? integralName.length() : endIndex;
			String lightName = integralName.substring(startIndex, endIndex);

			for (int i = 0, temp = -1; i < lightName.length(); i++) {
				
				int num = integralName.indexOf(lightName.charAt(i), startIndex);
				
				if( num == temp && (num+1 <integralName.length()) ){
					num = integralName.indexOf(lightName.charAt(i), num+1);
				}
				temp = num;
				
				if ( i == 0 ) {				    
					minIndex = num;
				}
				
				if( i == lightName.length()-1 ){
					maxIndex = num+1;
				}
				
				startIndex = num;
			}

			SpannableString s = new SpannableString(mName.getText());
			try {
				s.setSpan(new ForegroundColorSpan(color), minIndex, maxIndex,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mName.setText(s);
		} else if (type == 1 || type == 4) {
			int number = mContact.getAddressCount();
			if (number >= 1) {
				SpannableString s = new SpannableString(mContentView.getText());
				try {
					s.setSpan(new ForegroundColorSpan(color), startIndex, endIndex,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mContentView.setText(s);
			}
		}
	}
	
}
