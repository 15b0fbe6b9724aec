/*
 * Binds a list of Employee records to RecyclerView rows for enterprise contact lists and search
 * results. Each row shows a name, a number, an enterprise/department line, optional other-phone
 * and email lines, call and message buttons, and a selection checkbox. The flags set through the
 * setters (keyword, search mode, icons, extra info, dividers, inner search) are read only at bind
 * time, so they affect only rows bound after they change. A name that matches the keyword as a
 * substring is highlighted directly; otherwise a non-Chinese keyword goes through highLightMatch,
 * which fills pinyin match positions, and then displayHeightLight, which turns those positions
 * into spans. Selection state comes from the SelectedContactsData singleton, and an injected
 * ICanSelectCheck can decide which rows are selectable.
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
import android.widget.CheckBox;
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
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ISearchAdapter so a search screen can ask it for a section title, a bottom label and
 * items by position.
 */
public class EmployeeListAdapter extends RecyclerView.Adapter implements ISearchAdapter {
    public static final String TAG = "EmployeeListAdapter";
    /**
     * Held by reference, so addData appends into the caller's own list; null makes the adapter
     * report zero items and getItem return null.
     */
    private List<Employee> mDataSet = null;
    private Context mContext;
    /**
     * When true, the third text line shows only the department, without the enterprise name in
     * front.
     */
    private boolean isInnerSearch = false;
    /**
     * Turns on the call and message buttons, and also hides the top divider on every row.
     */
    private boolean hasIcon = false;
    /**
     * Gates the other-phone and email lines; when false, both stay hidden whatever the employee
     * holds.
     */
    private boolean hasOtherInfo = false;
    private boolean isNoLine = false;
    /**
     * Selects codeMobile instead of regMobile as the row's number, which feeds the avatar, the
     * number text and all selection checks.
     */
    private boolean isSearch = false;
    /**
     * Read once in the constructors and used only to pick the row layout, so a later change needs
     * a new adapter.
     */
    private boolean isSiChuan;
    /**
     * Null or empty disables name highlighting.
     */
    private String keyWord;
    private String listTitle;
    private GroupSearchAdapter.OnItemClickListener clickListener;
    private ICanSelectCheck iCanSelectCheck;

    /**
     * Both constructors read the enterprise flag through ContactProxy, so that proxy must be ready
     * before the adapter is built.
     */
    public EmployeeListAdapter(Context context, List<Employee> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        isSiChuan = ContactProxy.instance.getUiInterface().isSichuanEnterprise();
    }

    public EmployeeListAdapter(Context context, List<Employee> dataSet, boolean hasIcon) {
        mContext = context;
        mDataSet = dataSet;
        this.hasIcon = hasIcon;
        isSiChuan = ContactProxy.instance.getUiInterface().isSichuanEnterprise();
    }

    public void setHasOtherInfo(boolean hasOtherInfo) {
        this.hasOtherInfo = hasOtherInfo;
    }


    public void setNoLine(boolean noLine) {
        isNoLine = noLine;
    }


    /**
     * The name match ignores case, but numbers, other phones and emails are matched with
     * String.contains, so case matters for those.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    @Override
    public String getTitle() {
        // Falls back to the enterprise_contact string when no title was set or the title was set
        // to an empty string.
        return TextUtils.isEmpty(listTitle) ? mContext.getString(R.string.enterprise_contact) : listTitle;
    }

    @Override
    public String getBottom() {
        // A fixed label taken from resources, independent of the data.
        return mContext.getString(R.string.more_team);
    }


    @Override
    public Object getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException; only a null list gives
        // null.
        return mDataSet != null ? mDataSet.get(position) : null;
    }

    /**
     * Appends in place and makes no notify call, so the RecyclerView shows the new rows only after
     * a refresh elsewhere.
     */
    public void addData(List<Employee> list) {
        if (mDataSet != null) {
            mDataSet.addAll(list);
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return mDataSet != null ? mDataSet.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts must define every id that ViewHolder looks up, because binding uses each
        // view without null checks.
        int layoutId = R.layout.item_enterprise_contactlist_emplyoee;
        if (isSiChuan) {
            layoutId = R.layout.item_enterprise_contactlist_emplyoee_sichuan;
        }
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The bottom divider is always shown, even for the early return on empty data just below.
        viewHolder.line_search_contactlist.setVisibility(View.VISIBLE);
        if (mDataSet == null || mDataSet.size() <= 0) {
            LogF.d(TAG, "getView---数据为空！！！");
            return;
        }
        BaseModel bean = mDataSet.get(position);
        // One listener is shared by the row, the call button and the message button, so the
        // callback tells them apart by the view it receives. The listener field is re-read on each
        // click, so clearing it later stops callbacks even on rows bound earlier.
        if (clickListener != null) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onItemClick(v, position);
                }
            };
            viewHolder.itemView.setOnClickListener(listener);
            viewHolder.call_phone.setOnClickListener(listener);
            viewHolder.send_msg.setOnClickListener(listener);

        }

        if (bean instanceof Employee) {
            final Employee employee = (Employee) bean;
            // Reset to GONE first because rows are recycled; the icon shows only when the employee
            // has a vNumber and sameGroup is "1".
            viewHolder.img_vnet.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(employee.vNumber)
                    && TextUtils.equals(employee.sameGroup, "1")) {
                viewHolder.img_vnet.setVisibility(View.VISIBLE);
            }
            // loadPhoto becomes false when the row above holds an employee with the same
            // contactId, so consecutive entries for one contact show a single avatar and no
            // divider between them.
            boolean loadPhoto = true;
            if(position ==0){
                loadPhoto = true;
            }else if(mDataSet.get(position -1) !=null && mDataSet.get(position -1) instanceof Employee){
                Employee tempEmp = mDataSet.get(position -1);
                if(tempEmp.contactId.equals(employee.contactId)){
                    loadPhoto =false;
                }
            }
            // The top divider is hidden for the first row, a repeated contact, icon mode, or when
            // dividers are switched off.
            if (position == 0 || !loadPhoto || hasIcon || isNoLine) {
                viewHolder.line_search_contactlist_top.setVisibility(View.GONE);
            } else {
                viewHolder.line_search_contactlist_top.setVisibility(View.VISIBLE);
            }
            // The default avatar is set before any load, so a recycled row never briefly shows the
            // previous employee's photo.
            viewHolder.img_icon_contactlist.setImageResource(R.drawable.hfx_avatar_72);

            String number = employee.regMobile; //号码
            if (isSearch) {
                number = employee.codeMobile; //号码
            }

            if(!loadPhoto){
                // INVISIBLE rather than GONE keeps the avatar's space, so the text stays aligned
                // with the row above.
                viewHolder.img_icon_contactlist.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.img_icon_contactlist.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(number)) {
                    SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(number);
                    if (contact != null) {
                        contact.getRawId();
                    }
                    // The photo is looked up by phone number; with an empty number the row keeps
                    // the default avatar.
                    GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, viewHolder.img_icon_contactlist, number);
                }
            }

            String name = employee.name;//姓名
            if (!TextUtils.isEmpty(name)) {
                viewHolder.tv_name_personal_contactlist.setVisibility(View.VISIBLE);
                viewHolder.tv_name_personal_contactlist.setText(name);
                // The match is case-insensitive, and the index found in the upper-cased name is
                // applied to the original. For example, name "Li Ming" with keyword "min" gives
                // index 3, and length 3 spans "Min".
                if (!TextUtils.isEmpty(keyWord)) {
                    String nameUpperCase = name.toUpperCase();
                    String keyWordUpperCase = keyWord.toUpperCase();
                    if (nameUpperCase.contains(keyWordUpperCase)) {
                        int index = nameUpperCase.indexOf(keyWordUpperCase);
                        SpannableString sp = SearchUtil.highlightSearchKeyWord(mContext, index, name, keyWord.length());
                        viewHolder.tv_name_personal_contactlist.setText(sp);
                    } else {
                        // Pinyin matching runs only for keywords without Chinese characters, such
                        // as initials; a Chinese keyword that is not a substring leaves the name
                        // plain.
                        if (!StringUtil.isContainsChinese(keyWord)) {
                            // A throwaway SimpleContact that carries only the name through pinyin
                            // matching; the highlight is then applied to the text already set on
                            // the TextView above.
                            SimpleContact contact = new SimpleContact();
                            contact.setName(name);
                            contact = highLightMatch(mContext, keyWord, contact);
                            displayHeightLight(mContext, keyWord, contact, viewHolder.tv_name_personal_contactlist);
                        }

                    }
                }

            } else {
                viewHolder.tv_name_personal_contactlist.setVisibility(View.GONE);
            }
            viewHolder.tv_number_personal_contactlist.setVisibility(View.VISIBLE);
            // keyWord is never defaulted, so String.contains throws on a null keyword in the
            // other-phone and email loops below; here a null keyword or number skips the
            // highlight, number being null whenever regMobile or codeMobile is missing.
            if (number != null && keyWord != null && number.contains(keyWord)) {
                SpannableString sp = SearchUtil.highlightSearchKeyWord(mContext, number, keyWord);
                viewHolder.tv_number_personal_contactlist.setText(sp);
            } else {
                viewHolder.tv_number_personal_contactlist.setText(number);
            }

            if (hasOtherInfo && (employee.otherPhones != null || employee.tels != null)) {
                //显示其他号码信息
                SpannableStringBuilder otherBuilder = new SpannableStringBuilder();

                // From otherPhones and from tels, only the first comma-separated entry containing
                // the keyword is kept. The first kept entry is highlighted, and a tels hit after
                // an otherPhones hit is appended plain with no separator. For example, otherPhones
                // "111,222", tels "5222" and keyword "22" give a highlighted "222" followed by
                // "5222".
                if (employee.otherPhones != null) {
                    for (String s : employee.otherPhones.split(",")) {
                        if (s.contains(keyWord)) {
                            if (otherBuilder.length() == 0) {
                                SpannableString sp = SearchUtil.highlightSearchKeyWord(mContext, s, keyWord);
                                otherBuilder.append(sp);
                                break;
                            }
                            otherBuilder.append(s);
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
                                break;
                            }
                            otherBuilder.append(s);
                            break;
                        }
                    }
                }

                // other_info is hidden outside this block, so a recycled row never keeps the
                // text it had for its previous employee.
                if(otherBuilder.length() >0){
                    viewHolder.other_info.setText(otherBuilder);
                    viewHolder.other_info.setVisibility(View.VISIBLE);
                }else if(otherBuilder.length() >0 && employee.otherPhones.length() >0){
                    viewHolder.other_info.setText(employee.otherPhones);
                    viewHolder.other_info.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.other_info.setVisibility(View.GONE);
                }
            } else {
                viewHolder.other_info.setVisibility(View.GONE);
            }



            // Unlike the phone loops, every matching email is kept: the first is highlighted and
            // later ones are appended plain after a comma. For example, "a@x,b@x,c@y" with keyword
            // "@x" shows "a@x,b@x".
            if (hasOtherInfo && employee.emails != null) {
                //显示邮箱信息
                SpannableStringBuilder emailBuilder = new SpannableStringBuilder();
                for (String s : employee.emails.split(",")) {
                    if (s.contains(keyWord)) {
                        if (emailBuilder.length() == 0) {
                            SpannableString sp = SearchUtil.highlightSearchKeyWord(mContext, s, keyWord);
                            emailBuilder.append(sp);
                            continue;
                        }
                        emailBuilder.append(",");
                        emailBuilder.append(s);

                    }
                }
                // The email line is visible only when at least one address matched; an employee
                // with emails but no match gets the line hidden.
                if(emailBuilder.length()>0){
                    viewHolder.email_info.setText(emailBuilder);
                    viewHolder.email_info.setVisibility(View.VISIBLE);
                }else if(emailBuilder.length()>0 && employee.emails.length() >0){
                    viewHolder.email_info.setText(employee.emails);
                    viewHolder.email_info.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.email_info.setVisibility(View.GONE);
                }

            } else {
                viewHolder.email_info.setVisibility(View.GONE);
            }
            // Only the first department path is used. A single element shows alone; a longer path
            // shows its first and last elements, so [HQ, Sales, East] gives "HQ - East". An empty
            // last element falls back to the first, and only the first element is trimmed.
            String departName = "";
            List<List<String>> departmentRenderNames = employee.departmentRenderNames;
            if (departmentRenderNames != null && departmentRenderNames.size() > 0
                    && departmentRenderNames.get(0) != null && departmentRenderNames.get(0).size() > 0) {

                List<String> departmentItem = departmentRenderNames.get(0);
                String maxDdepartName = departmentItem.get(0).trim();
                if (departmentItem.size() == 1) {
                    departName = maxDdepartName;
                } else {
                    String minDepartName = departmentItem.get(departmentItem.size() - 1);
                    if (!TextUtils.isEmpty(minDepartName)) {
                        //最小部门名称不为空的时候应用：十大部门 - 工程部门
                        departName = maxDdepartName + " - " + minDepartName;
                    } else {
                        departName = maxDdepartName;
                    }
                }
            }

            // For example, enterprise "Acme" with department "HQ - East" gives "Acme - HQ - East";
            // with no department, only the enterprise name is shown.
            String text = employee.enterpriseName + (TextUtils.isEmpty(departName) ? "" : " - " + departName);
            // In inner search, the line holds just the department, or stays empty when there is
            // none.
            if (isInnerSearch) {
                text = TextUtils.isEmpty(departName) ? "" : departName;
            }
            viewHolder.tv_position_personal_contactlist.setText(text);
            // The checkbox appears only in multi-select mode, checked when this row's number is
            // already in the selected set.
            if (SelectedContactsData.getInstance().isMulti()) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setChecked(isSelected(number));
            }else{
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            // There are three looks: selectable rows use the normal selector and dark text.
            // Read-only rows (already default members) get a grey background and the
            // disabled-checked icon. Other unselectable rows get grey and the disabled empty icon.
            if (canSelect(number) && !isOnlyRead(number)) {
                viewHolder.itemView.setBackgroundResource(R.drawable.list_item_selector);
                viewHolder.tv_name_personal_contactlist.setTextColor(mContext.getResources().getColor(R.color.color_2a2a2a));
                viewHolder.checkBox.setButtonDrawable(R.drawable.cc_contacts_select_ic);
            } else {
                viewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_F5F6F7));
                viewHolder.tv_name_personal_contactlist.setTextColor(mContext.getResources().getColor(R.color.color_d5d5d5));
                if (isOnlyRead(number)) {
                    viewHolder.checkBox.setButtonDrawable(R.drawable.hfx_chat_choice1_selected_disabled);
                } else {
                    viewHolder.checkBox.setButtonDrawable(R.drawable.hfx_chat_choice1_disabled);
                }
            }
            String userName = MainProxy.instance.getServiceInterface().getLoginUserName();
            // Call and message buttons appear only in icon mode, for a non-empty number that
            // differs from the logged-in user's after formatting. The message button is further
            // hidden when the user's own number is a mainland China or Hong Kong fixed line.
            if (hasIcon && !TextUtils.isEmpty(number) && !NumberUtils.getformatPhone(number).equals(NumberUtils.getformatPhone(userName))) {
                if (NumberUtils.isChinaFixedPhoneNumber(userName) || NumberUtils.isHongKongFixedPhoneNumber(userName)) {
                    viewHolder.send_msg.setVisibility(View.GONE);
                } else {
                    viewHolder.send_msg.setVisibility(View.VISIBLE);
                }
                viewHolder.call_phone.setVisibility(View.VISIBLE);
            } else {
                viewHolder.send_msg.setVisibility(View.GONE);
                viewHolder.call_phone.setVisibility(View.GONE);
            }

        } else {
            // Reached for null list entries, since null fails the instanceof check.
            LogF.e(TAG, "getView---数据类型出错！！！");
        }
    }

    /**
     * Replaces the list reference without notifying, so callers refresh the view themselves.
     */
    public void setData(List<Employee> mDataSet) {
        this.mDataSet = mDataSet;
    }

    public void setClickListener(GroupSearchAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Caches the row's child views once per inflated row, so binding avoids repeated findViewById
     * calls.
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
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            line_search_contactlist_top = itemView.findViewById(R.id.line_search_contactlist_top);
            img_icon_contactlist = itemView.findViewById(R.id.img_icon_contactlist);
            tv_name_personal_contactlist = itemView.findViewById(R.id.tv_name_personal_contactlist);
            tv_number_personal_contactlist = itemView.findViewById(R.id.tv_number_personal_contactlist);
            tv_position_personal_contactlist = itemView.findViewById(R.id.tv_position_personal_contactlist);
            img_vnet = itemView.findViewById(R.id.img_vnet);
            line_search_contactlist = itemView.findViewById(R.id.line_search_contactlist);
            call_phone = itemView.findViewById(R.id.call_phone);
            send_msg = itemView.findViewById(R.id.send_msg);
            other_info = itemView.findViewById(R.id.other_info);
            email_info = itemView.findViewById(R.id.email_info);
            checkBox = itemView.findViewById(R.id.contact_check);
        }
    }

    /**
     * For a latin keyword, first looks for the lower-cased keyword inside one of the name's
     * pinyin-initial strings. On a hit it records which string matched, the start index, and one
     * getFirstMatchId entry per keyword character, then sets search type 2 with
     * SearchUtility.calWightLight. Otherwise it tries SearchUtility.match on full pinyin (also
     * type 2), then a plain name substring (type 1).
     */
    private static SimpleContact highLightMatch(Context context, String keyWord, SimpleContact contact) {
        if (contact != null) {
            // Pinyin is built lazily from the name only when the contact has none yet.
            if (contact.getPinyin() == null) {
                contact.setPinyin(PinYin.buildPinYin(contact.getName()));
            }
            // reset matched index
            contact.resetMatchedIndex();

            int nameMatchIndex = contact.getName().indexOf(keyWord);
            String pattern = keyWord.toLowerCase();
            String normalPinyin = null;
            List<String> normalPinyinFirstList = contact.getPinyin().getNormalPinyinFirstList();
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
                    // For example, initials "lm" with keyword "m" give vIndex 1, so the loop adds
                    // first.get(1) once, one entry per keyword character.
                    int vIndex = normalPinyin.indexOf(pattern); // 匹配字符串在拼音首字母中位置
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

            } else {
                if (SearchUtility.match(contact, pattern, false)) {
                    SearchUtility.calWightLight(contact);
                    contact.setSearchType(2);
                } else if (nameMatchIndex != -1) {
                    contact.setNameMatchId(nameMatchIndex);
                    contact.setSearchType(1);
                }
            }
        }

        return contact;
    }

    /**
     * Acts only on search type 2, so type 1 or no match leaves the TextView untouched. Each
     * weightLight value is treated as an index that counts non-space characters, and the scan
     * below adds the spaces skipped to get the real index. For example, in "A B C" value 1 passes
     * one space and spans index 2, "B".
     */
    private void displayHeightLight(Context context, String keyWords, SimpleContact mContact, TextView mTextName) {
        if (mContact.getSearchType() == 2) {
            int value;
            String name = mTextName.getText().toString();
            SpannableString sp = new SpannableString(mTextName.getText());
            for (int i = 0; i < mContact.getWeightLight().size(); i++) {
                // An emoji in the keyword stops all highlighting, but the unchanged text is still
                // set back after the loop.
                if (ApplicationUtils.containsEmoji(keyWords)) {
                    break;
                }
                value = mContact.getWeightLight().get(i);
                // A position past the text ends the method without setText, so spans added earlier
                // in this call are not shown.
                if (value + 1 > sp.length()) {
                    return;
                }

                int spanCount = 0;// 空格的个数

                int charCount = value + 1;
                int zm = 0;
                for (int j = 0; j < name.length(); j++) {
                    if (name.charAt(j) == ' ') {
                        spanCount++;
                    } else {
                        zm++;
                        if (zm == charCount) {
                            break;
                        }
                    }
                }

                // A failure on one position is printed and skipped, so the remaining positions
                // still get highlighted.
                try {
                    SearchUtil.sethighlightSearchKeyWord(context, sp, value + spanCount, value + spanCount + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            mTextName.setText(sp);
        }
    }

    public void setiCanSelectCheck(ICanSelectCheck iCanSelectCheck) {
        this.iCanSelectCheck = iCanSelectCheck;
    }

    private boolean canSelect(String number) {
        // With a checker, the number is normalized by getMinMatchNumber before asking it; without
        // one, any non-empty number is selectable.
        return iCanSelectCheck != null ? iCanSelectCheck.canSelect(PhoneUtils.getMinMatchNumber(number)) : !TextUtils.isEmpty(number);
    }

    private boolean isSelected(String num) {
        // The number is wrapped in a SimpleContact because the selection store's isContain takes a
        // contact.
        SimpleContact simpleContact = new SimpleContact();
        simpleContact.setNumber(num);
        return SelectedContactsData.getInstance().isContain(simpleContact);
    }

    /**
     * 已有的成员不可更改
     */
    private boolean isOnlyRead(String number) {
        // Checks the raw number, unlike canSelect, which normalizes it first.
        return SelectedContactsData.getInstance().isDefaultContain(number);
    }

    /**
     * Takes effect only on rows bound afterwards, like the other view flags.
     */
    public void setInnerSearch(boolean innerSearch) {
        isInnerSearch = innerSearch;
    }
}
