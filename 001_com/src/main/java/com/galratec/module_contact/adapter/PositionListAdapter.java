/*
 * Binds a list of Employee records to RecyclerView rows for contact picking and search results.
 * For each row it shows an avatar, the name, a number, optional other phones and emails, and an
 * enterprise/department line. It highlights the search keyword either as a direct substring or,
 * for non-Chinese keywords, through pinyin initials. Its look depends on flags and a keyword set
 * through setters before binding, and on shared selection state kept in SelectedContactsData. None
 * of the setters refresh the list, so the caller must notify the adapter after changing data or
 * flags.
 */
package com.galratec.module_contact.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.data.contact.util.SearchUtility;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.interfaces.ICanSelectCheck;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.SearchUtil;
import com.galratec.module_contact.R;
import com.galratec.module_contact.interfaces.ISearchAdapter;
import com.ixvono.business.contact.model.PinYin;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Employee;
import com.ixvono.common.utils.ApplicationUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as an ISearchAdapter, which supplies a section title, a bottom label and item lookup
 * for a search page.
 */
public class PositionListAdapter extends RecyclerView.Adapter implements ISearchAdapter {

    /**
     * Tag used for the error and debug log lines written in onBindViewHolder.
     */
    public static final String TAG = "EmployeeListAdapter";
    private Context mContext;
    /**
     * Holds the list object handed in by the caller, so addData appends into that same list.
     */
    private List<Employee> mDataSet = null;
    /**
     * When true, the position line shows only the department path, without the enterprise name.
     */
    private boolean isInnerSearch = false;
    /**
     * When true, the call and message buttons may show and the top divider line is never drawn.
     */
    private boolean hasIcon = false;
    /**
     * Search text to highlight; null or empty turns off name highlighting, and null turns off
     * number highlighting.
     */
    private String keyWord;
    /**
     * Enables the extra lines for other phones, landlines and emails that match the keyword.
     */
    private boolean hasOtherInfo = false;
    private boolean isNoLine = false;
    /**
     * Search mode shows codeMobile instead of regMobile, and that number also drives avatar,
     * selection and button checks.
     */
    private boolean isSearch = false;

    public PositionListAdapter(Context context, List<Employee> dataSet) {
        mContext = context;
        this.mDataSet = dataSet;
    }

    public PositionListAdapter(Context context, List<Employee> dataSet, boolean hasIcon) {
        mContext = context;
        this.mDataSet = dataSet;
        this.hasIcon = hasIcon;
    }

    public void setHasOtherInfo(boolean hasOtherInfo) {
        this.hasOtherInfo = hasOtherInfo;
    }

    public void setNoLine(boolean noLine) {
        isNoLine = noLine;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    /**
     * Optional custom section title; getTitle falls back to a string resource when this is null or
     * empty.
     */
    private String listTitle;

    public void setSearch(boolean search) {
        isSearch = search;
    }

    @Override
    public String getTitle() {
        return TextUtils.isEmpty(listTitle) ? mContext.getString(R.string.enterprise_position) : listTitle;
    }

    @Override
    public String getBottom() {
        return mContext.getString(R.string.more_team);
    }

    @Override
    public Object getItem(int position) {
        // Defers to List.get, so an out-of-range position throws when the list is present.
        return mDataSet != null ? mDataSet.get(position) : null;
    }

    /**
     * Silently ignores the new items when no list has been set yet.
     */
    public void addData(List<Employee> list) {
        if (mDataSet != null) {
            mDataSet.addAll(list);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return mDataSet != null ? mDataSet.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_enterprise_contactlist_emplyoee, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder holder1 = (ViewHolder) holder;
        // The bottom separator is always hidden; only the top divider varies per row.
        holder1.line_search_contactlist.setVisibility(View.GONE);
        if (mDataSet != null && mDataSet.size() > 0) {
            BaseModel bean = mDataSet.get(position);
            // One listener is shared by the row, the call button and the message button, so all
            // three report the same position to the item listener.
            if (clickListener != null) {
                View.OnClickListener clickListener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(v, position);
                        }
                    }
                };
                holder1.itemView.setOnClickListener(clickListener1);
                holder1.call_phone.setOnClickListener(clickListener1);
                holder1.send_msg.setOnClickListener(clickListener1);
            }
            if (bean instanceof Employee) {
                Employee employee = (Employee) bean;
                holder1.img_vnet.setVisibility(View.GONE);
                // The network badge shows only when the employee has a vNumber and sameGroup is
                // exactly "1".
                if (!TextUtils.isEmpty(employee.vNumber)
                        && TextUtils.equals(employee.sameGroup, "1")
                        ) {
                    holder1.img_vnet.setVisibility(View.VISIBLE);
                }
                boolean isShowIcon = true;
                // A row whose contactId equals the previous row's is treated as a continuation,
                // for example a second number of the same person. It hides the avatar with
                // INVISIBLE to keep the alignment, and it skips the top divider.
                if(position != 0 && mDataSet.get(position - 1) != null && mDataSet.get(position - 1) instanceof Employee){
                    Employee tempEmp = mDataSet.get(position - 1);
                    if(tempEmp.contactId.equals(employee.contactId)){
                        isShowIcon = false;
                    }
                }

                // A divider appears only between rows, only on a new person, and only when neither
                // icon mode nor no-line mode is on.
                if (position != 0 && isShowIcon && !hasIcon && !isNoLine) {
                    holder1.line_search_contactlist_top.setVisibility(View.VISIBLE);
                } else {
                    holder1.line_search_contactlist_top.setVisibility(View.GONE);
                }
                // The placeholder avatar is set first so a recycled row never keeps the previous
                // person's photo while the new one loads.
                holder1.img_icon_contactlist.setImageResource(R.drawable.hfx_avatar_72);
                String number = employee.regMobile;
                if (isSearch) {
                    number = employee.codeMobile;
                }
                if (!isShowIcon) {
                    holder1.img_icon_contactlist.setVisibility(View.INVISIBLE);
                } else {
                    holder1.img_icon_contactlist.setVisibility(View.VISIBLE);
                    //头像匹配
                    if (!TextUtils.isEmpty(number)) {
                        SimpleContact src = ContactsCache.getInstance().searchContactByNumber(number);
                        if (null != src) {
                            src.getRawId();
                        }
                        // The photo is fetched by phone number into the avatar view, and only when
                        // there is a number to look up.
                        GlidePhotoLoader.getInstance(mContext)
                                .loadPhoto(mContext, holder1.img_icon_contactlist, number);
                    }
                }
                String name = employee.name;
                //联系人名称
                if (!TextUtils.isEmpty(name)) {
                    holder1.tv_name_personal_contactlist.setVisibility(View.VISIBLE);
                    holder1.tv_name_personal_contactlist.setText(name);
                    // The match is case-insensitive and uses the first hit. For name "Zhang Wei"
                    // and keyword "wei", "ZHANG WEI" contains "WEI" at index 6, so characters 6 to
                    // 8 are highlighted.
                    if (!TextUtils.isEmpty(keyWord)) {
                        String nameUpperCase = name.toUpperCase();
                        String keyWordUpperCase = keyWord.toUpperCase();
                        if (nameUpperCase.contains(keyWordUpperCase)) {
                            int index = nameUpperCase.indexOf(keyWordUpperCase);
                            SpannableString sp = SearchUtil.highlightSearchKeyWord(mContext, index, name, keyWord.length());
                            holder1.tv_name_personal_contactlist.setText(sp);
                        } else {
                            // A keyword with Chinese characters that is not a substring of the
                            // name gets no highlight at all.
                            if (!StringUtil.isContainsChinese(keyWord)) {
                                //关键字不含中文时按拼音匹配高亮
                                SimpleContact contact = new SimpleContact();
                                contact.setName(name);
                                // Works on a throwaway SimpleContact holding only the name, so
                                // match results never touch cached contacts.
                                contact = highLightMatch(mContext, keyWord, contact);
                                // Must run after the name text is set, because it reads the
                                // displayed text back from the view to place its spans.
                                displayHeightLight(mContext, keyWord, contact, holder1.tv_name_personal_contactlist);
                            }
                        }
                    }
                } else {
                    holder1.tv_name_personal_contactlist.setVisibility(View.GONE);
                }
                holder1.tv_number_personal_contactlist.setVisibility(View.VISIBLE);
                // The number and keyWord are null-checked before the match.
                if (number != null && keyWord != null && number.contains(keyWord)) {
                    SpannableString sp = SearchUtil.highlightSearchKeyWord(mContext, number, keyWord);
                    holder1.tv_number_personal_contactlist.setText(sp);
                } else {
                    holder1.tv_number_personal_contactlist.setText(number);
                }

                // Each of the two comma lists contributes at most its first matching entry. Only
                // the first entry added is highlighted, and a second is appended plainly with no
                // separator. Example: otherPhones "111,222", tels "2223", keyword "222" gives a
                // highlighted "222" followed by "2223".
                if (hasOtherInfo && (employee.otherPhones != null || employee.tels != null)) {
                    SpannableStringBuilder otherBuilder = new SpannableStringBuilder();
                    if (employee.otherPhones != null) {
                        for (String s : employee.otherPhones.split(",")) {
                            if (s.contains(keyWord)) {
                                if (otherBuilder.length() == 0) {
                                    SpannableString sp = SearchUtil.highlightSearchKeyWord(mContext, s, keyWord);
                                    otherBuilder.append(sp);
                                } else {
                                    otherBuilder.append(s);
                                }
                                break;
                            }
                        }
                    }

                    if (employee.tels != null) {
                        for (String s : employee.tels.split(",")) {
                            if (s.contains(keyWord)) {
                                if (otherBuilder.length() == 0) {
                                    SpannableString sp = SearchUtil.highlightSearchKeyWord(mContext, s, keyWord);
                                    otherBuilder.append(sp);
                                } else {
                                    otherBuilder.append(s);
                                }
                                break;
                            }
                        }
                    }
                    // The line shows only when at least one entry matched the keyword; a list with
                    // no matching entry leaves the line hidden.
                    if (otherBuilder.length() > 0) {
                        // Visibility is set here when hasOtherInfo is true and a phone field
                        // exists. Otherwise the view is hidden.
                        holder1.other_info.setText(otherBuilder);
                        holder1.other_info.setVisibility(View.VISIBLE);
                    }else if(otherBuilder.length() > 0 && employee.otherPhones.length() > 0){
                        holder1.other_info.setText(employee.otherPhones);
                        holder1.other_info.setVisibility(View.VISIBLE);
                    }else {
                        holder1.other_info.setVisibility(View.GONE);
                    }
                } else {
                    holder1.other_info.setVisibility(View.GONE);
                }

                // Unlike the phone lists, every matching email is kept. The first is highlighted
                // and later ones follow after a comma, so "a@x,b@x,c@y" with keyword "@x" shows
                // "a@x,b@x".
                if (hasOtherInfo && employee.emails != null) {
                    SpannableStringBuilder emailBuilder = new SpannableStringBuilder();
                    for (String s : employee.emails.split(",")){
                        if (s.contains(keyWord)) {
                            if(emailBuilder.length() == 0){
                                SpannableString sp = SearchUtil.highlightSearchKeyWord(mContext, s, keyWord);
                                emailBuilder.append(sp);
                            } else {
                                emailBuilder.append(",");
                                emailBuilder.append(s);
                            }
                        }
                    }
                    if(emailBuilder.length() > 0){
                        holder1.email_info.setText(emailBuilder);
                        holder1.email_info.setVisibility(View.VISIBLE);
                    }else if(emailBuilder.length() > 0 && employee.emails.length() > 0){
                        holder1.email_info.setText(employee.emails);
                        holder1.email_info.setVisibility(View.VISIBLE);
                    }else {
                        holder1.email_info.setVisibility(View.GONE);
                    }
                } else {
                    holder1.email_info.setVisibility(View.GONE);
                }

                //联系人职位
                List<List<String>> departmentRenderNames = employee.departmentRenderNames;
                // Only the first department path is used. Its first element, trimmed, is the top
                // level and its last element is the bottom level. For example,
                // ["Sales","East","Team 3"] gives "Sales - Team 3", ["Sales"] gives "Sales", and
                // an empty last element also gives just "Sales".
                String departName = "";
                if (departmentRenderNames != null && departmentRenderNames.size() > 0) {


                    if (departmentRenderNames.get(0) != null && departmentRenderNames.get(0).size() > 0) {
                        List<String> departmentItem = departmentRenderNames.get(0);
                        String maxDdepartName = departmentItem.get(0).trim();
                        if(departmentItem.size() == 1){
                            departName = maxDdepartName;
                        }else{
                            String minDepartName = departmentItem.get(departmentItem.size() - 1);
                            if (!TextUtils.isEmpty(minDepartName)){
                                departName = maxDdepartName + " - " + minDepartName;
                            }else{
                                departName = maxDdepartName;
                            }
                        }
                    }
                }

                // Produces "enterprise - department", or just the enterprise name when no
                // department was found.
                String text = employee.enterpriseName + ((TextUtils.isEmpty(departName)) ? ""
                        : (" - " + departName));

                if (isInnerSearch) {
                    text = TextUtils.isEmpty(departName) ? "" : departName;
                }

                holder1.tv_position_personal_contactlist.setText(text);
                //能否选中  置灰处理
                if (!canSelect(number)) {
                    holder1.itemView.setBackgroundResource(R.color.color_F5F6F7);
                    holder1.tv_name_personal_contactlist.setTextColor(mContext.getResources().getColor(R.color.color_d5d5d5));
                    holder1.img_icon_contactlist.setTag(com.cmic.module_base.R.id.glide_image_id, null);
                    holder1.img_icon_contactlist.setImageResource(R.drawable.enterprise_select_disable);
                } else {
                    // Background and text colour are reset on every selectable bind so that grey
                    // styling from a recycled disabled row does not carry over.
                    holder1.itemView.setBackgroundResource(R.drawable.list_item_selector);
                    holder1.tv_name_personal_contactlist.setTextColor(mContext.getResources().getColor(R.color.color_2a2a2a));
                    //只读处理
                    boolean isDefault = false;
                    // A number held as a default member counts as read-only, and that check wins
                    // over the selected state: such rows get the disabled icon and grey background
                    // even though they are selectable.
                    if (isOnlyRead(number)) {
                        isDefault = true;
                    }
                    if (isDefault) {
                        holder1.img_icon_contactlist.setTag(com.cmic.module_base.R.id.glide_image_id, null);
                        holder1.img_icon_contactlist.setImageResource(R.drawable.enterprise_select_disable);
                        holder1.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_F5F6F7));
                    } else if (isSelected(number)) {
                        holder1.img_icon_contactlist.setTag(com.cmic.module_base.R.id.glide_image_id, null);
                        holder1.img_icon_contactlist.setImageResource(R.drawable.groupcall_selected);
                    }
                }
                // Both sides are formatted before comparing, so the signed-in user's own row never
                // offers call or message buttons.
                String userName = MainProxy.instance.getServiceInterface().getLoginUserName();
                if (!hasIcon || TextUtils.isEmpty(number) || NumberUtils.getformatPhone(number).equals(NumberUtils.getformatPhone(userName))) {
                    holder1.send_msg.setVisibility(View.GONE);
                    holder1.call_phone.setVisibility(View.GONE);
                } else {
                    // The message button is hidden whenever the signed-in user's number is a
                    // mainland China or Hong Kong fixed-line number; calling stays available.
                    if (!NumberUtils.isChinaFixedPhoneNumber(userName) && !NumberUtils.isHongKongFixedPhoneNumber(userName)) {
                        holder1.send_msg.setVisibility(View.VISIBLE);
                    } else {
                        holder1.send_msg.setVisibility(View.GONE);
                    }
                    holder1.call_phone.setVisibility(View.VISIBLE);
                }
            } else {
                LogF.e(TAG, "getView---数据类型出错！！！");
            }
        } else {
            LogF.d(TAG, "getView---数据为空！！！");
        }
    }

    /**
     * Replaces the list reference; the caller must notify the adapter afterwards.
     */
    public void setData(List<Employee> mDataSet) {
        this.mDataSet = mDataSet;
    }

    /**
     * Listener type shared with GroupSearchAdapter; it receives the view that was tapped (row,
     * call or message) along with the position.
     */
    private GroupSearchAdapter.OnItemClickListener clickListener;

    public void setClickListener(GroupSearchAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks up every row view once at creation so binding only reads these fields.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        View line_search_contactlist_top;
        ImageView img_icon_contactlist;
        TextView tv_name_personal_contactlist;
        TextView tv_number_personal_contactlist;
        TextView tv_position_personal_contactlist;
        ImageView img_vnet;
        View line_search_contactlist;
        ImageView call_phone;
        ImageView send_msg;
        TextView other_info;
        TextView email_info;

        public ViewHolder(View itemView) {
            super(itemView);
            this.line_search_contactlist_top = itemView.findViewById(R.id.line_search_contactlist_top);
            this.img_icon_contactlist = (ImageView) itemView.findViewById(R.id.img_icon_contactlist);
            this.tv_name_personal_contactlist = (TextView) itemView.findViewById(R.id.tv_name_personal_contactlist);
            this.tv_number_personal_contactlist = (TextView) itemView.findViewById(R.id.tv_number_personal_contactlist);
            this.tv_position_personal_contactlist = (TextView) itemView.findViewById(R.id.tv_position_personal_contactlist);
            img_vnet = itemView.findViewById(R.id.img_vnet);
            line_search_contactlist = itemView.findViewById(R.id.line_search_contactlist);
            call_phone = itemView.findViewById(R.id.call_phone);
            send_msg = itemView.findViewById(R.id.send_msg);
            this.other_info = itemView.findViewById(R.id.other_info);
            this.email_info = itemView.findViewById(R.id.email_info);
        }
    }

    /**
     * Fills the contact's match fields for a pinyin-style keyword. It builds the pinyin lazily and
     * resets earlier match indexes. It then tries the initials lists first, next the full pinyin
     * matcher, and last a plain substring of the name. Search type 2 marks a pinyin match whose
     * highlight positions are computed into the weight-light list; type 1 marks a direct name
     * match at nameMatchId.
     */
    private static SimpleContact highLightMatch(Context mContext, String theKey, SimpleContact item) {
        if (item != null) {
            if (item.getPinyin() == null) {
                item.setPinyin(PinYin.buildPinYin(item.getName()));
            }
            item.resetMatchedIndex();
            {
                /**
                 * 是否首字匹配
                 */
                int nameMatchIndex = item.getName().indexOf(theKey);
                String pattern = theKey.toLowerCase();
                String normalPinyin = null;
                List<String> normalPinyinFirstList = item.getPinyin().getNormalPinyinFirstList();
                if (normalPinyinFirstList != null && normalPinyinFirstList.size() > 0) {
                    int indexSP = 0;
                    // The first initials string containing the pattern wins, and its position in
                    // the list is recorded.
                    for (String strTmp : normalPinyinFirstList) {
                        if (strTmp.contains(pattern)) {
                            normalPinyin = strTmp;
                            item.setSimplePinyinMatchIndex(indexSP);
                            break;
                        }
                        indexSP++;
                    }
                }
                if (normalPinyin != null) {
                    List<Integer> nameMatchId = new ArrayList<Integer>();
                    List<Integer> first = item.getPinyin().getFirstMatchId();
                    if (first != null) {
                        // Maps each matched initial back to a name position through firstMatchId.
                        // For initials "zw" and key "W", the pattern "w" sits at index 1, so the
                        // single id first.get(1) is stored and firstCharactorCounts grows by 1.
                        int vIndex = normalPinyin.indexOf(pattern);
                        item.setStartIndex(vIndex);
                        for (int j = 0; j < pattern.length(); j++) {
                            nameMatchId.add(first.get(vIndex));
                            item.firstCharactorCounts++;
                            vIndex++;
                        }
                    }
                    item.setPinyinMatchId(nameMatchId);
                    item.setFirstMatch(true);
                    SearchUtility.calWightLight(item);
                    item.setSearchType(2);
                } else {
                    if (SearchUtility.match(item, pattern, false)) {
                        SearchUtility.calWightLight(item);
                        item.setSearchType(2);
                    } else if (nameMatchIndex != -1) {
                        item.setNameMatchId(nameMatchIndex);
                        item.setSearchType(1);
                    }
                }
            }
        }
        return item;
    }

    /**
     * Highlights name characters only for search type 2. Each weight-light value is the index of a
     * non-space character, and this method converts it to a text index by adding the spaces that
     * come before it. Example: in "Li Ming", value 2 means the third non-space character; one
     * space is passed on the way, so characters 3 to 4 ("M") are highlighted.
     */
    private void displayHeightLight(Context mContext, String theKey, SimpleContact mContact, TextView mTextName) {
        if (mContact.getSearchType() == 2) {
            String name = mTextName.getText().toString();
            int i = 0;
            SpannableString sp = new SpannableString(mTextName.getText());
            for (; i < mContact.getWeightLight().size(); i++) {
                // A keyword containing emoji skips every index, so the name is set back unchanged.
                if (ApplicationUtils.containsEmoji(theKey)){
                    continue;
                }
                int value = (int) mContact.getWeightLight().get(i);
                // An index past the end of the text stops the whole method before setText, leaving
                // the plain name shown.
                if (value + 1 > sp.length() ) {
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
                // Exceptions from a single span are caught so the remaining characters are still
                // highlighted.
                try {
                    SearchUtil.sethighlightSearchKeyWord(mContext, sp, startIndex, endIndex);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            mTextName.setText(sp);
        }
    }

    /**
     * Optional outside rule for which numbers may be picked; without it, selectability depends
     * only on having a number.
     */
    private ICanSelectCheck iCanSelectCheck;

    public void setiCanSelectCheck(ICanSelectCheck iCanSelectCheck) {
        this.iCanSelectCheck = iCanSelectCheck;
    }

    private boolean canSelect(String number) {
        if (iCanSelectCheck != null) {
            // The checker receives the number in the reduced form from getMinMatchNumber, not the
            // raw stored number.
            return iCanSelectCheck.canSelect(PhoneUtils.getMinMatchNumber(number));
        }
        return !TextUtils.isEmpty(number);
    }

    /**
     * Wraps the number in a temporary SimpleContact because the shared selection store compares
     * contacts, not strings.
     */
    private boolean isSelected(String num) {
        SimpleContact simpleContact = new SimpleContact();
        simpleContact.setNumber(num);
        return SelectedContactsData.getInstance().isContain(simpleContact);
    }

    /**
     * Asks the shared selection store whether the number is one of its default members; bind shows
     * those rows as disabled.
     */
    private boolean isOnlyRead(String number) {
        return SelectedContactsData.getInstance().isDefaultContain(number);
    }

    /**
     * Takes effect for rows bound after the caller refreshes the list.
     */
    public void setInnerSearch(boolean innerSearch) {
        isInnerSearch = innerSearch;
    }
}
