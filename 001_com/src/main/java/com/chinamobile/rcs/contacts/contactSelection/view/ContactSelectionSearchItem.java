/*
 * Renders one contact search result: the name, a content row (a number, or for advanced-search
 * contacts a note, job, nickname or address), photo, checkbox and title, then colors the
 * characters that matched the search. displayData fixes the order. The content row is filled
 * before highlighting because the non-name highlight looks for the keyword in the content row's
 * current text. For search type 2, name characters are colored at positions taken from the
 * contact's highlight list. Otherwise findHighLightResult picks a row and range, and lightKeyWords
 * applies the span. mContact, mTextName and isShowMuchNumber come from the parent item.
 */
package com.chinamobile.rcs.contacts.contactSelection.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.model.AdvancedSearchContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.welravio.rcs.R;

/**
 * List item for contact search results. Similar to ContactSelectionListItem
 * but shows a search content row and highlights the matched key words.
 */
public class ContactSelectionSearchItem extends ContactSelectionListItem {
    /**
     * Bound only in onFinishInflate, so it is null until inflation finishes and no display method
     * may run before then.
     */
    private TextView mContent;

    public ContactSelectionSearchItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initMyView();
    }

    private void initMyView() {
        mContent = (TextView) this.findViewById(R.id.contact_search_content);
    }

    @Override
    public void displayData() {
        // Highlighting must come after displayName and displaySearchContent, since it wraps the
        // text those calls just set on mTextName and mContent.
        displayName();
        displaySearchContent();
        displayPhoto();
        displayHeightLight();
        displayCheckBox();
        displayTopTitle();
    }

    /**
     * Numbers longer than 23 characters are cut to their first 22 plus "...", so a 24-character
     * number shows 22 characters and an ellipsis, while a 23-character number is shown whole.
     */
    protected void displayPhone() {
        StringBuilder allNumberHtml = new StringBuilder();
        int number_count = mContact.getAddressCount();
        
        if (number_count == 0) {
            allNumberHtml.append("无号码");
        }
        if (number_count >= 1) {
            if(mContact.getNumber().length() > 23)
            {
                allNumberHtml.append(mContact.getNumber().substring(0, 22) + "...");
            }
            else
            {
                allNumberHtml.append(mContact.getNumber());
            } 
        }
        
        // With multi-number display on and more than one number, this row is hidden and
        // displayPhones shows the numbers; with it off, a multi-number marker is appended instead.
        if (isShowMuchNumber && number_count > 1){
            mContent.setVisibility(View.GONE);
            displayPhones();
        } else if (!isShowMuchNumber && number_count > 1) {
            allNumberHtml.append(" 多号码");
        }
        
        // For zero numbers visibility is left as it was, and only the "无号码" text is set.
        if(number_count == 1 || (!isShowMuchNumber && number_count > 1)){
            mContent.setVisibility(View.VISIBLE);
        }
        mContent.setText(allNumberHtml.toString());
    }

    private void displaySearchContent() {
        mRcsView.setVisibility(GONE);
        // display first number.
        StringBuilder allNumberHtml = new StringBuilder();
        int number_count = this.mContact.getAddressCount();
        if (number_count == 0) {
            allNumberHtml.append("无号码");
        }

        // Prefers the number that matched the search and falls back to the primary number when
        // none is recorded.
        String searchNumber = mContact.getSearchNumber();
        if (TextUtils.isEmpty(searchNumber)) {
            searchNumber = mContact.getNumber();
        }

        if (number_count >= 1) {
            if (searchNumber.length() > 23) {
                allNumberHtml.append(searchNumber.substring(0, 22) + "...");
            } else {
                allNumberHtml.append(searchNumber);
            }
        }

        if (isShowMuchNumber && number_count > 1){
            mContent.setVisibility(View.GONE);
            displayPhones();
        } else if (!isShowMuchNumber && number_count > 1) {
            allNumberHtml.append(" 多号码");
        }
        
        if(number_count == 1 || (!isShowMuchNumber && number_count > 1)){
            mContent.setVisibility(View.VISIBLE);
        }
        // A raw id of 0 gets lighter gray text than every other contact.
        if(mContact.getRawId() == 0){
            mContent.setTextColor(Color.parseColor("#dddddd"));
        }else{
            mContent.setTextColor(Color.parseColor("#4d4d4d"));
        }
        
        // The number text is set first. For an AdvancedSearchContact it is then replaced by the
        // first non-empty of note, company job, nickname and address, in that priority; if all
        // four are empty the number stays.
        mContent.setText(allNumberHtml.toString());
        if(mContact instanceof AdvancedSearchContact){
            AdvancedSearchContact realContact = (AdvancedSearchContact)mContact;
            if(!TextUtils.isEmpty(realContact.getNote())){
                mContent.setText(realContact.getNote());
            }else if(!TextUtils.isEmpty(realContact.getCompanyJob())){
                mContent.setText(realContact.getCompanyJob());
            }else if(!TextUtils.isEmpty(realContact.getNickName())){
                mContent.setText(realContact.getNickName());
            }else if(!TextUtils.isEmpty(realContact.getAddress())){
                mContent.setText(realContact.getAddress());
            }
        }else{
            displayPhones();
        }
    }

    @Override
    protected void displayHeightLight() {
        String mKeyWords = mContactListView.getKeyWords();
        // Each position in getWeightLight counts only non-space characters of the name, so each
        // one is shifted by the number of spaces before it. If the keywords contain an emoji the
        // loop does not run, and the name is set back without color.
        if (mContact.getSearchType() == 2) {
            String tmpString = mTextName.getText().toString();
            SimpleContact contact = mContact;

            SpannableString p = new SpannableString(mTextName.getText());
            for (int keyWordIndex = 0; keyWordIndex < contact.getWeightLight()
                    .size() && !ApplicationUtils.containsEmoji(mKeyWords); keyWordIndex++) {
                int tmpKeyWordPosition = contact.getWeightLight().get(keyWordIndex);
                // Returning here skips setText, so spans already built in this pass are dropped.
                if ((tmpKeyWordPosition + 1) > p.length()) {
                    return;
                }
                int targetCount = tmpKeyWordPosition + 1;
                int count = 0;
                // number of blanks before the highlighted character
                int originalKeyWordLength = 0;
                // Example: name "A B C" with position 2 gives targetCount 3. The scan passes two
                // spaces before reaching 'C', so the span covers 4 to 5, which is 'C'.
                for (int i = 0; i < tmpString.length(); i++) {
                    if (tmpString.charAt(i) != ' ') {
                        count += 1;
                        if (count == targetCount) {
                            break;
                        }
                    } else {
                        originalKeyWordLength++;
                    }
                }
                // A range that setSpan rejects is caught, so only that character stays uncolored.
                try {
                    p.setSpan(new ForegroundColorSpan(getResources().getColor(
                            R.color.contact_list_search_resutl_high_light)),
                            (originalKeyWordLength + tmpKeyWordPosition),
                            (originalKeyWordLength + tmpKeyWordPosition + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mTextName.setText(p);
        } else {
            LightResult lightResult = findHighLightResult(mKeyWords, mContent.getText().toString());
            // An index of -1 means no match, and both rows keep plain text.
            if(lightResult.index!=-1){
                lightKeyWords(lightResult);
            }
        }
    }

    private void lightKeyWords(LightResult lightResult) {
        // type means which row content contains the search key words.
        // 0 means the mTextName row, 1 and 4 mean the content row.
        int start = lightResult.start;
        int end = lightResult.end ;
        int type = lightResult.type;
        int color = getResources().getColor(R.color.contact_list_search_resutl_high_light);
        String tmpString = mTextName.getText().toString();
        int startPosition = 0;
        int endPosition = 0;
        if (type == 0) {
            // For the name row, start and end index into the name with spaces removed; end is
            // clamped to that length.
            String allText = tmpString.replace(" ", "");
            if(end >= allText.length()){
                end = allText.length();
            }
            String lightString = allText.substring(start, end);
            char tmpChar;
            int tmpPosition = start;
            int lastPosition = -1;
            int currentPosition = 0;
            // Each matched character is found again in the spaced name, searching from the
            // previous hit. Because the search restarts at that hit rather than after it, a
            // repeated character would land on the same spot, and the check below searches past
            // it. Example: "A A" with range 0 to 2 maps to 0, then to 2, giving a span of 0 to 3.
            for (int i = 0; i < lightString.length(); i++) {
                tmpChar = lightString.charAt(i);
                // In order to deal with the situation that two same keyword.
                currentPosition = tmpString.indexOf(tmpChar, tmpPosition);
                if (currentPosition == lastPosition && currentPosition + 1 < tmpString.length()) {
                    char cc = lightString.charAt(i);
                    currentPosition = tmpString.indexOf(cc, currentPosition + 1);
                }
                lastPosition = currentPosition;
                if (i == 0) {
                    startPosition = currentPosition;
                }
                if (i == lightString.length() - 1) {
                    endPosition = lastPosition + 1;
                }
                tmpPosition = currentPosition;
            }
            tmpString = tmpString.substring(startPosition, endPosition);

            SpannableString p = new SpannableString(mTextName.getText());
            try {
                p.setSpan(new ForegroundColorSpan(color), startPosition, endPosition,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTextName.setText(p);
        }else if (type == 1 || type == 4) {
            // The content row is colored only when the contact has at least one address, and start
            // and end are used directly as indices into its text.
            if (mContact.getAddressCount() >= 1) {
                SpannableString p = new SpannableString(mContent.getText());
                try {
                    p.setSpan(new ForegroundColorSpan(color), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mContent.setText(p);
            }
        }
    }

}
