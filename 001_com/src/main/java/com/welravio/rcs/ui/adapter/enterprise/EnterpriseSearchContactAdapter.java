/*
 * Binds enterprise search results to list rows, showing each Employee's name, registered mobile,
 * avatar, vnet icon and a one-line department path. The caller passes the list to the constructor
 * and may call setKeyWord before the list redraws; getView then highlights the keyword in the name
 * and the number. If the name does not contain the keyword (ignoring case) and the keyword has no
 * Chinese, highLightMatch fills a throwaway SimpleContact with pinyin match data.
 * displayHeightLight then colours the matched characters from that data. Rows whose model is not
 * an Employee are only logged, so a recycled row keeps its old content.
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
import com.welravio.rcs.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 查询企业经营：企业组织架构列表内数据
 *
 */
public class EnterpriseSearchContactAdapter extends BaseAdapter {
    /**
     * Reused for log calls.
     */
    private static final String TAG = "EnterpriseSearchContactAdapter";
    private Context mContext;
    /**
     * Held by reference, so changes the caller makes to this list appear on the next redraw; null
     * makes the adapter report zero rows.
     */
    private List<BaseModel> mDataSet = null;
    /**
     * Read once at construction; getView compares each row's number against it to decide whether
     * to look up a cached contact photo.
     */
    private String loginUser;
    /**
     * Null or empty turns off all highlighting in getView.
     */
    private String keyWord;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public EnterpriseSearchContactAdapter(Context context, List<BaseModel> dataSet) {
        this.mContext = context;
        this.mDataSet = dataSet;
        // A later account change is not seen by an adapter that already exists.
        loginUser = AccountManager2.getInstance().getLoginUser(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not asked for any row.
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

    /**
     * Rebuilds every part of the row on each call, because a recycled convertView still shows the
     * previous row's text and visibility.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactItemHolder viewHolder = null;
        // Inflates the layout and caches its child views in a holder only once per row view;
        // recycled views reuse the holder from their tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enterprise_contactlist_emplyoee, parent,
                    false);
            viewHolder = new ContactItemHolder();

            viewHolder.topLine = convertView.findViewById(R.id.line_search_contactlist_top);
            viewHolder.divider = convertView.findViewById(R.id.line_search_contactlist);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.img_icon_contactlist);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name_personal_contactlist);
            viewHolder.numberView = (TextView) convertView.findViewById(R.id.tv_number_personal_contactlist);
            viewHolder.vnetIcon = (ImageView) convertView.findViewById(R.id.img_vnet);
            viewHolder.positionView = (TextView) convertView.findViewById(R.id.tv_position_personal_contactlist);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactItemHolder) convertView.getTag();
        }
        // These two are reset before binding so a recycled row does not keep them visible;
        // numberView is shown again only when the employee has a number.
        viewHolder.divider.setVisibility(View.GONE);
        viewHolder.numberView.setVisibility(View.GONE);

        // The size check also guards against binding when the list has been emptied since getCount
        // was read.
        if (mDataSet != null && mDataSet.size() > 0) {
            BaseModel model = mDataSet.get(position);
            // 联系人列表显示都是员工数据
            if (model instanceof Employee) {
                Employee emp = (Employee) model;

                // The top line separates rows, so it is hidden on the first row only.
                if (position != 0) {
                    viewHolder.topLine.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.topLine.setVisibility(View.GONE);
                }

                String name = emp.name;
                if (!TextUtils.isEmpty(name)) {
                    viewHolder.nameView.setVisibility(View.VISIBLE);
                    viewHolder.nameView.setText(name);

                    // The plain name is set first, so it stays if no highlighting applies.
                    if (!TextUtils.isEmpty(keyWord)) {
                        String n1 = name.toUpperCase();
                        String key1 = keyWord.toUpperCase();
                        // 匹配文字加高亮
                        if (n1.contains(key1)) {
                            // Example: name "Zhang Wei", keyword "wei": the upper-cased strings
                            // match at start 6 and length 3, so only "Wei" is wrapped in the
                            // coloured font tag.
                            int start = n1.indexOf(key1);
                            int length = keyWord.length();
                            // Each piece is HTML-encoded before it is joined with the font tag, so
                            // characters such as < in the name show literally instead of being
                            // read as markup.
                            String string = TextUtils.htmlEncode(name.substring(0, start)) + "<font color=#30c5c3>"
                                    + TextUtils.htmlEncode(name.substring(start, start + length)) + "</font>"
                                    + TextUtils.htmlEncode(name.substring(start + length, name.length()));
                            Spanned spanned = Html.fromHtml(string);
                            viewHolder.nameView.setText(spanned);
                        } else {// 模糊匹配
                            // Only keywords without Chinese reach the pinyin match; for a Chinese
                            // keyword that is not in the name, the name stays plain.
                            if (!StringUtil.isContainsChinese(keyWord)) {
                                SimpleContact sc = new SimpleContact();
                                sc.setName(name);
                                sc = EnterpriseSearchContactAdapter.highLightMatch(mContext, keyWord,
                                        sc);
                                displayHeightLight(mContext, keyWord, sc, viewHolder.nameView);
                            }
                        }
                    }

                } else {
                    viewHolder.nameView.setVisibility(View.GONE);
                }

                String number = emp.regMobile;
                if (!TextUtils.isEmpty(number)) {
                    viewHolder.numberView.setVisibility(View.VISIBLE);
                    viewHolder.numberView.setText(number);
                    if (!TextUtils.isEmpty(keyWord)) {
                        // 匹配文字加高亮
                        if (number.contains(keyWord)) {
                            int start = number.indexOf(keyWord);
                            int length = keyWord.length();
                            String string = number.substring(0, start) + "<font color=#30c5c3>"
                                    + number.substring(start, start + length) + "</font>"
                                    + number.substring(start + length, number.length());

                            Spanned spanned = Html.fromHtml(string);
                            viewHolder.numberView.setText(spanned);
                        }
                    }

                    // 头像
                    long photoId = 0;

                    // A number ending in the login user's value keeps photoId 0, so the loader
                    // gets no contact raw id for it.
                    if (!number.endsWith(loginUser)) {
                        SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(number);
                        if (contact != null) {
                            photoId = contact.getRawId();
                        }
                    }

                    // Runs only for employees with a number, so a row without one keeps whatever
                    // avatar its recycled view last showed.
                    GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, viewHolder.iconView, number, photoId);
                } else {
                    viewHolder.numberView.setVisibility(View.GONE);
                }
                viewHolder.vnetIcon.setVisibility(View.GONE);
                // The icon is hidden first and shown only when the employee has a vNumber and
                // sameGroup is exactly "1".
                if (!TextUtils.isEmpty(emp.vNumber) && TextUtils.equals(emp.sameGroup, "1")) {
                    viewHolder.vnetIcon.setVisibility(View.VISIBLE);
                }

                viewHolder.positionView.setMaxLines(1);
                final List<List<String>> depArrays = emp.departmentRenderNames;
                // showDepartPosition selects which department path to show; an index past the end,
                // or a null list, hides the line.
                if (depArrays != null && depArrays.size() > emp.showDepartPosition) {
                    final List<String> renderNames = depArrays.get(emp.showDepartPosition);

                    // The first and last entries are joined and any middle levels are left out;
                    // for ["Sales ", "East", "Team A"] the line reads "Sales - Team A".
                    if (renderNames != null && !renderNames.isEmpty() && renderNames.get(0) != null) {
                        viewHolder.positionView.setVisibility(View.VISIBLE);
                        String dpt1 = renderNames.get(0).trim();

                        String dpt2 = "";
                        // With a single entry dpt2 stays empty, so only the first level is shown.
                        if (renderNames.size() > 1 && renderNames.get(renderNames.size() - 1) != null) {
                            dpt2 = renderNames.get(renderNames.size() - 1).trim();
                        }

                        String dptName = "";
                        if (!TextUtils.isEmpty(dpt1) && !TextUtils.isEmpty(dpt2)) {
                            dptName = dpt1 + " - " + dpt2;
                        } else if (!TextUtils.isEmpty(dpt1)) {
                            dptName = dpt1;
                        } else if (!TextUtils.isEmpty(dpt2)) {
                            dptName = dpt2;
                        }

                        if (!TextUtils.isEmpty(dptName)) {
                            viewHolder.positionView.setText(dptName);
                        } else {
                            viewHolder.positionView.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.positionView.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.positionView.setVisibility(View.GONE);
                }
            } else {
                LogF.e(TAG, "getView---数据类型出错！！！");
            }
        } else {
            LogF.d(TAG, "getView---数据为空！！！");
        }
        return convertView;
    }

    /**
     * Matches the keyword against the name's pinyin and records the result in the SimpleContact,
     * returning the same object. Search type 2 means a pinyin match whose positions
     * displayHeightLight can colour. Type 1 means the raw keyword was found in the name as typed.
     * Otherwise no search type is set here.
     */
    private static SimpleContact highLightMatch(Context context, String pattern, SimpleContact simpleContact) {
        if (simpleContact != null) {
            // The pinyin is built only when the contact does not have one yet.
            if (simpleContact.getPinyin() == null) {
                com.ixvono.business.contact.model.PinYin pinyin = PinYin.buildPinYin(simpleContact.getName()); // 构建拼音类
                simpleContact.setPinyin(pinyin);
            }
            // Clears any earlier match data before the new match is recorded.
            simpleContact.resetMatchedIndex();

            // 按照名称顺序匹配
            int index = simpleContact.getName().indexOf(pattern);

            // 按照拼音顺序匹配
            String newPattern = pattern.toLowerCase();
            // Finds the first entry of the initials list that contains the lower-cased pattern; j
            // counts the entries skipped before it.
            List<String> list = simpleContact.getPinyin().getNormalPinyinFirstList();
            int j = 0;
            String pname = null;
            if (list != null && list.size() > 0) {
                Iterator<String> i = list.iterator();
                while (i.hasNext()) {
                    String s = i.next();
                    if (s.contains(newPattern)) {
                        pname = s;
                        break;
                    }
                    j++;
                }
            }
            boolean hasAlpla = false;
            if (pname != null) {
                simpleContact.setSimplePinyinMatchIndex(j);
                hasAlpla = true;
                List<Integer> standardMatchList = new ArrayList<Integer>();
                List<Integer> allMatchFirstCharId = simpleContact.getPinyin().getFirstMatchId();
                if (allMatchFirstCharId != null) {
                    // Example: if entry j is "xzw" and the pattern is "zw", standardIndex starts
                    // at 1, and the getFirstMatchId values at 1 and 2 become the match ids.
                    int standardIndex = pname.indexOf(newPattern);
                    simpleContact.setStartIndex(standardIndex);
                    for (int i = 0; i < newPattern.length(); i++) {
                        standardMatchList.add(allMatchFirstCharId.get(standardIndex));
                        simpleContact.firstCharactorCounts++;
                        standardIndex += 1;
                    }
                }

                simpleContact.setPinyinMatchId(standardMatchList);
                simpleContact.setFirstMatch(true);
                SearchUtility.calWightLight(simpleContact);
                simpleContact.setSearchType(2);
            } else {
                // 若首字母不匹配，则按照每个拼音顺序匹配
                if (SearchUtility.match(simpleContact, newPattern, false)) {
                    hasAlpla = true;
                    SearchUtility.calWightLight(simpleContact);
                    simpleContact.setSearchType(2);

                } else {
                    hasAlpla = false;
                }
            }
            // The raw index is used only when neither pinyin path matched.
            if (!hasAlpla) {
                if (index != -1) {
                    simpleContact.setNameMatchId(index);
                    simpleContact.setSearchType(1);
                }
            }
        }
        return simpleContact;
    }

    /**
     * Colours each position from getWeightLight on a copy of the name's current text, skipping
     * spaces, then sets the copy back. Only search type 2 is handled.
     */
    private void displayHeightLight(Context c, String pattern, SimpleContact sc, TextView name) {
        if (sc.getSearchType() == 2) {
            String t = name.getText().toString();
            SpannableString ss = new SpannableString(name.getText());
            for (int i = 0; i < sc.getWeightLight().size(); i++) {
                // A keyword containing emoji ends the loop before any span is set, so the text is
                // set back unchanged.
                if (ApplicationUtils.containsEmoji(pattern)) {
                    break;
                }
                int sitePosition = sc.getWeightLight().get(i);
                // One position past the text's end returns without calling setText, so spans
                // already added in this call are discarded.
                if (sitePosition + 1 > ss.length())
                    return;
                // Turns a position among the non-space characters into a string index. For "Li
                // Ming" and position 2, the scan passes one space, so index 3 ("M") is coloured.
                int characterCount = sitePosition + 1;

                int space = 0;
                int realPosition = 0;

                for (int j = 0; j < t.length(); j++) {
                    char ch = t.charAt(j);
                    if (ch == ' ') {
                        space++;
                    } else {
                        characterCount--;
                    }
                    if (characterCount == 0) {
                        break;
                    }
                }
                realPosition = sitePosition + space;
                // A failing span is printed and skipped, so the other positions are still
                // coloured.
                try {
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#30c5c3")), realPosition, realPosition + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            name.setText(ss);
        }
    }

    /**
     * Cached child views of one row, stored in the row view's tag.
     */
    private class ContactItemHolder {
        View topLine;
        View divider;
        // 头像
        ImageView iconView;
        // 显示名字
        TextView nameView;
        // 显示电话
        TextView numberView;
        // vnet
        ImageView vnetIcon;
        // 显示部门职位
        TextView positionView;
    }
}
