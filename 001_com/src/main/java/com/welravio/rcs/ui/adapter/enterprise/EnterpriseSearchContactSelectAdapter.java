/*
 * Binds a list of employees to selectable search-result rows: name, mobile, avatar, vnet icon,
 * one-line department path, an optional checkbox and a title line. The rows are placed after
 * mLocalCount rows that come before them, so each position is offset by mLocalCount. The title
 * line appears on the first employee row. The data can be given at construction or later with
 * setDataSet, and setKeyWord turns on highlighting. A name that does not contain the keyword
 * (ignoring case) is matched through pinyin in highLightMatch, and the matched characters are then
 * coloured in displayHeightLight.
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
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.SearchUtility;
import com.welravio.rcs.R;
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
public class EnterpriseSearchContactSelectAdapter extends BaseAdapter {
    /**
     * Reused for log calls.
     */
    private static final String TAG = "EnterpriseSearchContactAdapter";
    private Context mContext;
    /**
     * Held by reference; null makes the adapter report zero rows.
     */
    private List<Employee> mDataSet = null;
    // 判断是否多选
    private boolean isShowCheckbox = false;
    /**
     * Read once at construction; getView compares each row's number with it to decide whether to
     * look up a cached contact photo.
     */
    private String loginUser;

    /**
     * Null or empty disables all highlighting.
     */
    private String keyWord;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Leaves the list null until setDataSet is called.
     */
    public EnterpriseSearchContactSelectAdapter(Context c) {
        this.mContext = c;
        loginUser = AccountManager2.getInstance().getLoginUser(mContext);
    }

    public EnterpriseSearchContactSelectAdapter(Context context, List<Employee> dataSet) {
        this.mContext = context;
        this.mDataSet = dataSet;
        loginUser = AccountManager2.getInstance().getLoginUser(mContext);
    }

    /**
     * The list view only redraws when the caller notifies it.
     */
    public void setDataSet(List<Employee> dataSet) {
        this.mDataSet = dataSet;
    }

    /**
     * Count of rows that come before these employees. getItem and getView subtract it from
     * position; for example, with 3, position 3 maps to the first employee and shows the title
     * line.
     */
    private int mLocalCount;

    /**
     * Needs to match the caller's layout of local rows, because the offset is applied to every
     * lookup.
     */
    public void setLocalCount(int c) {
        this.mLocalCount = c;
    }

    @Override
    public int getCount() {
        // This is the employee count only; mLocalCount is not added.
        return mDataSet != null ? mDataSet.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataSet != null ? mDataSet.get(position - mLocalCount) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Sets every part of the row on each call, because a recycled convertView still carries the
     * previous row's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectContactItemHolder viewHolder = null;
        // Inflates the layout and fills a holder only for new row views; recycled ones return
        // their holder from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_enterprise_select_contactlist_emplyoee, parent, false);
            viewHolder = new SelectContactItemHolder();
            viewHolder.titleLine = convertView.findViewById(R.id.erp_srch_title);
            viewHolder.checkBox = (CheckBox)
                    convertView.findViewById(R.id.checkBox_contactlist);
            // 头像
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.img_icon_contactlist);
            // 显示名字
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name_personal_contactlist);
            // 显示电话
            viewHolder.numberView = (TextView) convertView.findViewById(R.id.tv_number_personal_contactlist);
            // vnet
            viewHolder.vnetIcon = (ImageView) convertView.findViewById(R.id.img_vnet);
            // 显示部门职位
            viewHolder.positionView = (TextView) convertView.findViewById(R.id.tv_position_personal_contactlist);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SelectContactItemHolder) convertView.getTag();
        }

        // The checkbox is only ever made visible here, never hidden.
        if (isShowCheckbox) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        }

        // Reset before binding so a recycled row does not keep them; each is shown again only when
        // this row needs it.
        viewHolder.numberView.setVisibility(View.GONE);
        viewHolder.titleLine.setVisibility(View.GONE);

        // The title line marks where the employee rows begin, after the local rows.
        if (position == mLocalCount) {
            viewHolder.titleLine.setVisibility(View.VISIBLE);
        }

        // The size check also covers a list emptied since getCount was last read.
        if (mDataSet != null && mDataSet.size() > 0) {
            Employee emp = mDataSet.get(position - mLocalCount);
            // Because of the List<Employee> type, this is false only for a null entry, which is
            // then logged.
            if (emp instanceof Employee) {
                String name = emp.name;
                if (!TextUtils.isEmpty(name)) {
                    viewHolder.nameView.setVisibility(View.VISIBLE);
                    viewHolder.nameView.setText(name);
                    // The plain name is set first and stays when nothing matches.
                    if (!TextUtils.isEmpty(keyWord)) {
                        String n1 = name.toUpperCase();
                        String key1 = keyWord.toUpperCase();
                        // 匹配文字加高亮
                        if (n1.contains(key1)) {
                            // Example: name "Li Ming", keyword "ming": the upper-cased strings
                            // match at 3, so the three name characters "Min" are wrapped; the
                            // slice uses keyWord.length().
                            int start = n1.indexOf(key1);
                            int length = keyWord.length();
                            // Each slice is HTML-encoded before the font tag is added, so markup
                            // characters in the name are shown as text.
                            String string = TextUtils.htmlEncode(name.substring(0, start)) + "<font color=#30c5c3>"
                                    + TextUtils.htmlEncode(name.substring(start, start + length)) + "</font>"
                                    + TextUtils.htmlEncode(name.substring(start + length, name.length()));
                            Spanned spanned = Html.fromHtml(string);
                            viewHolder.nameView.setText(spanned);
                        } else {// 模糊匹配
                            // Keywords containing Chinese skip the pinyin path; the name then
                            // stays plain.
                            if (!StringUtil.isContainsChinese(keyWord)) {
                                SimpleContact sc = new SimpleContact();
                                sc.setName(name);
                                sc = EnterpriseSearchContactSelectAdapter.highLightMatch(mContext,
                                        keyWord, sc);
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

                    long photoId = 0;
                    // The comparison goes through PhoneNumUtilsEx.getMinMatchNumber on both sides.
                    // When the number matches the login user's, photoId stays 0 and no contact raw
                    // id is looked up.
                    if (!PhoneNumUtilsEx.getMinMatchNumber(number)
                            .equals(PhoneNumUtilsEx.getMinMatchNumber(loginUser))) {
                        SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(number);
                        if (contact != null) {
                            photoId = contact.getRawId();
                        }
                    }

                    // Runs only when the employee has a number; otherwise the recycled avatar is
                    // left as it was.
                    GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, viewHolder.iconView, number, photoId);
                } else {
                    viewHolder.numberView.setVisibility(View.GONE);
                }
                viewHolder.vnetIcon.setVisibility(View.GONE);
                // The icon shows only when vNumber is non-empty and sameGroup equals "1"; it is
                // hidden first for recycled rows.
                if (!TextUtils.isEmpty(emp.vNumber) && TextUtils.equals(emp.sameGroup, "1")) {
                    viewHolder.vnetIcon.setVisibility(View.VISIBLE);
                }

                // 显示部门职位
                viewHolder.positionView.setMaxLines(1);

                final List<List<String>> depArrays = emp.departmentRenderNames;
                // A null path list, or a showDepartPosition past its end, hides the department
                // line.
                if (depArrays != null && depArrays.size() > emp.showDepartPosition) {
                    final List<String> renderNames = depArrays.get(emp.showDepartPosition);

                    // Only the first and last levels are joined; for ["HQ", "R&D"] the line reads
                    // "HQ - R&D".
                    if (renderNames != null && !renderNames.isEmpty() && renderNames.get(0) != null) {
                        viewHolder.positionView.setVisibility(View.VISIBLE);
                        // 对首末两级部门做trim处理
                        String dpt1 = renderNames.get(0).trim();

                        String dpt2 = "";
                        // With one entry dpt2 stays empty and the line shows dpt1 alone.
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

                        // If both levels trim to empty, the line is hidden again even though it
                        // was made visible above.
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
     * Records in the SimpleContact how the pattern matches the name and returns the same object.
     * Search type 2 is a match on pinyin initials or full pinyin, with its positions left for
     * displayHeightLight. Type 1 is a raw match in the name, used only when pinyin fails. If
     * neither matches, no type is set.
     */
    private static SimpleContact highLightMatch(Context context, String pattern, SimpleContact simpleContact) {
        if (simpleContact != null) {
            if (simpleContact.getPinyin() == null) {
                com.ixvono.business.contact.model.PinYin pinyin = PinYin.buildPinYin(simpleContact.getName()); // 构建拼音类
                simpleContact.setPinyin(pinyin);
            }
            // Clears any earlier match data before this match is recorded.
            simpleContact.resetMatchedIndex();

            // 按照名称顺序匹配
            int index = simpleContact.getName().indexOf(pattern);

            // 按照拼音顺序匹配
            String newPattern = pattern.toLowerCase();
            // Scans the initials list for the first entry that contains the lower-cased pattern,
            // counting the skipped entries in j.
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
                    // Example: for pattern "lm" and entry "alm", the values of getFirstMatchId at
                    // 1 and 2 are collected, and firstCharactorCounts goes up by 2.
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
            // The raw index from the name is used only when neither pinyin path matched.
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
     * Adds a colour span for each position in getWeightLight, mapping positions among non-space
     * characters onto the displayed text. Only search type 2 is handled.
     */
    private void displayHeightLight(Context c, String pattern, SimpleContact sc, TextView name) {
        if (sc.getSearchType() == 2) {
            String t = name.getText().toString();
            SpannableString ss = new SpannableString(name.getText());
            for (int i = 0; i < sc.getWeightLight().size(); i++) {
                // Any emoji in the pattern stops the loop at once, so the name is set back with no
                // spans.
                if (ApplicationUtils.containsEmoji(pattern)) {
                    break;
                }
                int sitePosition = sc.getWeightLight().get(i);
                // A position past the end returns before setText, so every span from this call is
                // dropped.
                if (sitePosition + 1 > ss.length())
                    return;
                // The scan counts spaces until the given number of non-space characters has been
                // passed. For "Li Ming" and position 2 it passes one space, so the span lands on
                // index 3.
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
                // A failed span is printed and the loop goes on to the next position.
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
    private class SelectContactItemHolder {
        View titleLine;
        // 多选时
        CheckBox checkBox;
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
