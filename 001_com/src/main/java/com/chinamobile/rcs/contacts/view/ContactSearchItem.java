/*
 * Renders one row of the local contact search results. displayData fills in the name, a secondary
 * content line, the RCS and blacklist icons, and then colours the part of the row that matched the
 * search keyword. The content line is set first, from the first non-empty extra field of an
 * AdvancedSearchContact or else from the phone number, because the highlight step searches that
 * displayed text and places its spans against it. Match offsets pass from findHighLightResult to
 * lightKeyWords in a LightResult. Contacts whose search type is 2 instead use precomputed
 * positions from the contact's getWeightLight list.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.model.AdvancedSearchContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.RcsCapQueryUtil;
import com.welravio.rcs.business.R;

import java.lang.ref.Reference;

/**
 * 本地查询数据显示
 */
public class ContactSearchItem extends ContactListItem {
    private TextView mContent;
    private LinearLayout mResultLayout;
    private TextView mResultText;
    private ImageView blackIcon;
    /**
     * Tags stored in LightResult.type that tell lightKeyWords which view to colour. CONTACT_NAME
     * colours the name, while CONTACT_NUMBER and CONTACT_ORTHER both colour the content line.
     */
    protected final static int CONTACT_NAME = 0;
    protected final static int CONTACT_NUMBER = 1;
    protected final static int CONTACT_MULTIPLE_NAME = 3;
    protected final static int CONTACT_ORTHER = 4;

    public ContactSearchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Child views are looked up only after inflation from XML has finished and the parent class
     * has done its own setup, so these fields stay null until then.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        initMyView();
    }

    private void initMyView() {
        mContent = (TextView) findViewById(R.id.contact_search_content);
        mResultLayout = (LinearLayout) findViewById(R.id.asp_search_count_layout);
        mResultText = (TextView) findViewById(R.id.asp_search_count_text);
        blackIcon = (ImageView) findViewById(R.id.black_list_icon);
    }

    /**
     * Order matters here: the name and content text must be set before displayHeightLight, because
     * it reads the current text of both views to place its spans.
     */
    @Override
    public void displayData() {
        displayName();
        displaySearchContent();
        displayHeightLight();
        displayPhoto();
        displayCheckBox();
        displayTopTitle();
        displayBlack();
    }
    
    /**
     * The icon is shown only when the contact has a number in the blacklist; with an empty number
     * it is hidden.
     */
    private void displayBlack() {
        String imsi = mContact.getNumber();
        if (!TextUtils.isEmpty(imsi)) {
            if (BlackListCache.getInstance().isInBlack(imsi)) {
                blackIcon.setVisibility(View.VISIBLE);
            } else {
                blackIcon.setVisibility(View.GONE);
            }
        } else {
            blackIcon.setVisibility(View.GONE);
        }
    }

    protected void displayTopTitle() {
        super.displayTopTitle();
    }

    /**
     * Shows the matched search number, or the contact's primary number when there is none,
     * truncated when it is longer than 23 characters. For example, a 30-character number becomes
     * its first 22 characters plus "...", while a number of exactly 23 stays whole. A " 多号码"
     * suffix marks a contact with more than one address, and "无号码" is shown when there is no first
     * address.
     */
    protected void displayPhones() {
        StringBuilder stringBuilder = null;
        if (mContact.getAddress(0) != null) {
            int phoneCount = mContact.getAddressCount();
            String numberText = mContact.getSearchNumber();
            numberText = TextUtils.isEmpty(numberText) ? mContact.getNumber() : numberText;
            stringBuilder = new StringBuilder();
            if (numberText.length() > 23) {
                stringBuilder.append(numberText.substring(0, 22) + "...");
            } else {
                stringBuilder.append(numberText);
            }
            if(phoneCount > 1){
                stringBuilder.append(" 多号码");
            }
        }
        if (stringBuilder != null) {
            mContent.setText(stringBuilder.toString());
        } else {
            mContent.setText("无号码");
        }
        displayBlack();
    }

    /**
     * 显示RCS图标及搜索匹配的内容
     */
    private void displaySearchContent() {
        // The RCS icon starts hidden and becomes visible once any address has a non-empty
        // capability string from RcsCapQueryUtil. The loop stops at that address, so a later
        // address without capability cannot hide the icon again.
        mRcsIcon.setVisibility(GONE);
        if (mContact.getAddress(0) != null) {
            int phoneCount = mContact.getAddressCount();
            for (int i = 0; i < phoneCount; i++) {
                String number = mContact.getAddress(i).getNumber();
                String status = RcsCapQueryUtil.getInstance().getRcsCap(number);
                mRcsIcon.setVisibility(TextUtils.isEmpty(status) ? GONE : VISIBLE);
                if (!TextUtils.isEmpty(status)) {
                    break;
                }
            }
        }
        // For advanced results the content line shows the first non-empty field in the order note,
        // company job, nickname, email, address, snip. When all of them are empty, the view keeps
        // whatever text it already had.
        if(mContact instanceof AdvancedSearchContact){
            AdvancedSearchContact advanced=((AdvancedSearchContact) mContact);
            if(!TextUtils.isEmpty(advanced.getNote())){
                mContent.setText(((AdvancedSearchContact) mContact).getNote());
            }else if((!TextUtils.isEmpty(advanced.getCompanyJob()))){
                mContent.setText(((AdvancedSearchContact) mContact).getCompanyJob());
            }else if((!TextUtils.isEmpty(advanced.getNickName()))){
                mContent.setText(((AdvancedSearchContact) mContact).getNickName());
            }else if((!TextUtils.isEmpty(advanced.getEmail()))){
                mContent.setText(((AdvancedSearchContact) mContact).getEmail());
            }else if((!TextUtils.isEmpty(advanced.getAddress()))){
                mContent.setText(((AdvancedSearchContact) mContact).getAddress());
            }else if((!TextUtils.isEmpty(advanced.getSnip()))){
                mContent.setText(((AdvancedSearchContact) mContact).getSnip());
            }
        }else{
            displayPhones();
        }
    }

    /**
     * 高亮显示关键字
     */
    protected void displayHeightLight() {
        String keyWords = mContactListView.getKeyWords();

        // Search type 2 colours single characters at the positions in getWeightLight instead of
        // searching for the keyword. A keyword containing emoji skips this colouring. A position
        // past the end of the name returns before the name text is reset.
        if (mContact.getSearchType() == 2) {
            String mSearchName = mTextName.getText().toString();
            SimpleContact data = mContact;
            SpannableString span = new SpannableString(mTextName.getText());
            for (int i = 0; i < data.getWeightLight().size(); i++) {
            	if(ApplicationUtils.containsEmoji(keyWords)){
            		break;
            	}
                int weight = data.getWeightLight().get(i);
                if (weight + 1 > span.length()) {
                    return;
                }
                // Positions count only non-space characters, so the loop counts the spaces up to
                // the target character in emojiCount and shifts the span by that many. Example:
                // with the name "A B C" and position 1, hight starts at 2, the loop passes 'A',
                // counts one space, stops at 'B', and index 2 is coloured.
                int hight = weight + 1;
                int index = -1;
                int emojiCount = 0;
                for (int j = 0; j < mSearchName.length(); j++) {
                    index++;
                    if (mSearchName.charAt(j) == ' ') {
                        emojiCount++;
                        continue;
                    }
                    hight--;
                    if (hight == 0) {
                        break;
                    }
                }

                // A span outside the text throws here; the exception is caught so the remaining
                // positions are still coloured.
                try {
                    int id_color = getResources().getColor(R.color.contact_list_search_resutl_high_light);
                    span.setSpan(new ForegroundColorSpan(id_color), weight + emojiCount, weight + emojiCount + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mTextName.setText(span);
        } else {
            // Other search types locate the keyword as a substring. An index of -1 means no match
            // and leaves both views untouched.
            LightResult result = findHighLightResult(keyWords);
            if (result.index != -1) {
                lightKeyWords(result);
            }
        }
    }

    /**
     * 找到高亮对象
     * 
     * @param keyWords
     * @return
     */
    private LightResult findHighLightResult(String keyWords) {
        // Starts as the no-match result with every field at -1, which is also what an empty
        // keyword returns.
        LightResult resultGet = new LightResult();
        if (!TextUtils.isEmpty(keyWords)) {
        	 // Advanced results are matched case-insensitively against note, company job,
        	 // nickname, email, address and snip, in that order. The first hit returns at once,
        	 // with start and end as offsets into that field's lower-cased text and type
        	 // CONTACT_ORTHER.
        	 if (mContact instanceof AdvancedSearchContact) {
     	        AdvancedSearchContact asc=(AdvancedSearchContact)mContact;
     	        String key=keyWords.toLowerCase();
     	       String str="";
     	       int j=-1;
     	       if(!TextUtils.isEmpty(asc.getNote())){
     	    	  str=asc.getNote().toLowerCase();
     	          j=str.indexOf(key);
     	            if(j!=-1){
     	            	resultGet=new LightResult();
     	            	resultGet.end=key.length()+j;
     	            	resultGet.start=j;
     	            	resultGet.index=j;
     	            	resultGet.type=CONTACT_ORTHER;
     	            	return resultGet;
     	            }
     	        }
     	        if(!TextUtils.isEmpty(asc.getCompanyJob())){
     	        	str=asc.getCompanyJob().toLowerCase();
     	        	j=str.indexOf(key);
     	        	if(j!=-1){
     	        		resultGet=new LightResult();
     	              	resultGet.end=key.length()+j;
     	              	resultGet.start=j;
     	              	resultGet.index=j;
     	              	resultGet.type=CONTACT_ORTHER;
     	              	return resultGet;
     	          	}
     	        }
     	        if(!TextUtils.isEmpty(asc.getNickName())){
     	        	str=asc.getNickName().toLowerCase();
     	        	j=str.indexOf(key);
     	        	if(j!=-1){
     	        		resultGet=new LightResult();
     	              	resultGet.end=key.length()+j;
     	              	resultGet.start=j;
     	              	resultGet.index=j;
     	              	resultGet.type=CONTACT_ORTHER;
     	              	return resultGet;
     	          	}
     	        }
     	        if(!TextUtils.isEmpty(asc.getEmail())){
     	        	str=asc.getEmail().toLowerCase();
     	        	j=str.indexOf(key);
     	        	if(j!=-1){
     	        		resultGet=new LightResult();
     	              	resultGet.end=key.length()+j;
     	              	resultGet.start=j;
     	              	resultGet.index=j;
     	              	resultGet.type=CONTACT_ORTHER;
     	              	return resultGet;
     	          	}
     	        }
     	       if(!TextUtils.isEmpty(asc.getAddress())){
  	        	  str=asc.getAddress().toLowerCase();
	              j=str.indexOf(key);
	           	if(j!=-1){
	           		resultGet=new LightResult();
	             	resultGet.end=key.length()+j;
	             	resultGet.start=j;
	             	resultGet.index=j;
	             	resultGet.type=CONTACT_ORTHER;
	             	return resultGet;
	         	}
            }
         	if(!TextUtils.isEmpty(asc.getSnip())){
         		str=asc.getSnip().toLowerCase();
	        	j=str.indexOf(key);
	        	if(j!=-1){
	        		resultGet=new LightResult();
	              	resultGet.end=key.length()+j;
	              	resultGet.start=j;
	              	resultGet.index=j;
	              	resultGet.type=CONTACT_ORTHER;
	              	return resultGet;
	          	}
         	}
     	  }
        	
            // 名字
            int index = mContact.getName().indexOf(keyWords);
            // The name match is case-sensitive, unlike the advanced fields. Its offsets are into
            // getName(), and lightKeyWords maps them onto the displayed name.
            if (index != -1) {
                resultGet = new LightResult();
                resultGet.end = keyWords.length() + index;
                resultGet.start = index;
                resultGet.index = index;
                resultGet.type = CONTACT_NAME;
            } else {
                // Numbers are matched against the text already placed in mContent, so
                // displaySearchContent must run first. For example, keyword "138" in "13800001111
                // 多号码" gives start 0 and end 3.
                if (mContact.getAddressCount() != 0) {
                    // 号码
                    index = mContent.getText().toString().indexOf(keyWords);
                    if (index != -1) {
                        resultGet = new LightResult();
                        resultGet.end = keyWords.length() + index;
                        resultGet.start = index;
                        resultGet.index = index;
                        resultGet.type = CONTACT_NUMBER;
                    }
                }
            }
        }
        return resultGet;
    }

    /**
     * 高亮显示查询结果
     */
    private void lightKeyWords(LightResult result) {
        int start = result.start;
        int end = result.end;
        int type = result.type;

        int id_color = getResources().getColor(R.color.contact_list_search_resutl_high_light);
        switch (type) {
        case CONTACT_NAME:
        	int startResult = 0 ;
        	int endResult = 0 ;
        	
        	
        	String nameResult = mTextName.getText().toString();
        	String nameResult2 = nameResult.replace("", "");
        	// The end offset is clamped to the displayed name length so that substring cannot run
        	// past it.
        	if(end >= nameResult2.length()){
        		end = nameResult2.length();
        	}
			String nameResult3 = nameResult2.substring(start, end);
        	int preIndex2 = -1;
    		// Each matched character is located in the displayed name at or after the previous
    		// one, which maps offsets from getName() onto displayed text that may contain extra
    		// characters. When indexOf returns the previous position again because of a repeated
    		// letter, the search restarts one place further on. For "book" with the match "oo" at
    		// 1, the second 'o' moves from 1 to 2, giving a span from 1 to 3.
    		for(int i = 0 ; i < nameResult3.length () ; i++){
    			
    			int index = nameResult.indexOf(nameResult3.charAt(i), start);
    			if(index == preIndex2 && index+1 < nameResult.length()){
    				index = nameResult.indexOf(nameResult3.charAt(i), index+1);
    			}
    			preIndex2 = index;
    			if(i == 0){
    				startResult = index;
    			}
    			if(i == nameResult3.length() -1){
    				endResult = index+1;
    			}
    			start = index;
    		}
    		nameResult.substring(startResult, endResult);
    		
    		SpannableString span = new SpannableString(mTextName.getText());
    		// A bad range from the mapping is caught and logged, and the name is then reset to the
    		// span without any colour.
    		try {
    		    span.setSpan(new ForegroundColorSpan(id_color), startResult, endResult, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		} catch (Exception e) {
    		    e.printStackTrace();
    		}
    		mTextName.setText(span);
        	
            break;
        // Number and other-field matches apply start and end directly to the content line's
        // current text.
        case CONTACT_NUMBER:
        case CONTACT_ORTHER:
            SpannableString span1 = new SpannableString(mContent.getText());
            try {
                span1.setSpan(new ForegroundColorSpan(id_color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mContent.setText(span1);
            break;
        }
    }

    /**
     * 高亮显示对象
     * 
     */
    class LightResult {
        /**
         * Holds one highlight match. start and end form the half-open range to colour, index
         * equals start and is -1 when nothing matched, and type is one of the CONTACT_ constants.
         */
        protected int index;
        protected int end;
        protected int start;
        protected int type;
        /**
         * Optional reference to a contact; clear() clears its referent and then drops the
         * reference.
         */
        protected Reference<SimpleContact> simpleContact;

        public LightResult() {
            index = -1;
            end = -1;
            start = -1;
            type = -1;
        }

        public void setSimpleContact(Reference<SimpleContact> simpleContact) {
            this.simpleContact = simpleContact;
        }

        public Reference<SimpleContact> getSimpleContact() {
            return simpleContact;
        }

        public void clear() {
            simpleContact.clear();
            simpleContact = null;
        }
    }
}
