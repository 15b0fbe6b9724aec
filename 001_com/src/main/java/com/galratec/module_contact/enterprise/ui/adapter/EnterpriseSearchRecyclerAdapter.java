/*
 * Shows search results as RecyclerView rows, filling in only the Employee entries. Each row shows
 * a name, a registered mobile number with an avatar loaded by that number, an optional small icon,
 * and a line with department, title or enterprise name. The caller sets the list, the keyword and
 * the enterprise-name flag, and onBindViewHolder reads them each time it binds a row; none of the
 * setters refreshes the list. Name highlighting first tries a case-insensitive substring of the
 * name. Failing that, for a keyword with no Chinese characters, highLightMatch works out pinyin
 * matches on a throwaway SimpleContact and displayHeightLight turns them into spans. A click
 * passes the bound item and its position to the registered listener.
 */
package com.galratec.module_contact.enterprise.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.app.utils.StringUtil;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.util.SearchUtility;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.interfaces.OnRecyclerItemClickListener;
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

public class EnterpriseSearchRecyclerAdapter extends RecyclerView.Adapter<EnterpriseSearchRecyclerAdapter.ViewHolder> {

    public static final String TAG = "EnterpriseSearchRecyclerAdapter";
    private Context mContext;
    /**
     * Holds the caller's list by reference and may be null; getItemCount then reports zero, so
     * onBindViewHolder is never reached.
     */
    private List<BaseModel> mDataSet = null;
    /**
     * A null or empty keyword turns off all highlighting. Names are matched without regard to
     * case, but numbers are matched exactly.
     */
    private String keyWord;
    /**
     * When true, the position line shows employee.enterpriseName, either alone or ahead of the
     * department title.
     */
    private boolean showEnterpriseName = false;

    public void setShowEnterpriseName(boolean isShowEnterpriseName) {
        this.showEnterpriseName = isShowEnterpriseName;
    }

    public EnterpriseSearchRecyclerAdapter(Context mContext, List<BaseModel> mDataSet) {
        this.mContext = mContext;
        this.mDataSet = mDataSet;
    }

    /**
     * Only the reference swap is synchronized, and nothing is notified here, so rows change only
     * after the caller notifies the adapter.
     */
    public synchronized void setData(List<BaseModel> list) {
        mDataSet = list;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Typed on BaseModel, while the setter below accepts a raw listener.
     */
    private OnRecyclerItemClickListener<BaseModel> onRecyclerItemClickListener;

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        onRecyclerItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen once per created holder, and ViewHolder looks up the same view ids
        // in whichever layout is used.
        int layoutId = R.layout.item_enterprise_contactlist_emplyoee;
        //四川企业使用单独的布局
        if(ContactProxy.instance.getUiInterface().isSichuanEnterprise()) {
            layoutId = R.layout.item_enterprise_contactlist_emplyoee_sichuan;
        }
        View convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A new listener replaces the old one on every bind. It captures the position being bound
        // and reads mDataSet again at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRecyclerItemClickListener != null)
                    onRecyclerItemClickListener.onItemClick(view, mDataSet.get(position), position);
            }
        });

        // Holders are recycled, so both views are hidden first. The number view is made visible
        // again further down when regMobile is not empty.
        holder.line_search_contactlist.setVisibility(View.GONE);
        holder.tv_number_personal_contactlist.setVisibility(View.GONE);

        if (mDataSet != null && mDataSet.size() > 0) {
            BaseModel bean = mDataSet.get(position);
            // 数据源为Employee的实例时才进行数据填充
            if (bean instanceof Employee) {
                Employee employee = (Employee) bean;
                // The first row gets no top divider; every other row shows one.
                if (position != 0) {
                    holder.line_search_contactlist_top.setVisibility(View.VISIBLE);
                } else {
                    holder.line_search_contactlist_top.setVisibility(View.GONE);
                }
                //数据填充
                String name = employee.name;
                if (!TextUtils.isEmpty(name)) {
                    holder.tv_name_personal_contactlist.setVisibility(View.VISIBLE);
                    holder.tv_name_personal_contactlist
                            .setText(name);
                    //关键字高亮
                    if (!TextUtils.isEmpty(keyWord)) {
                        // The match runs on uppercased copies. For example, name "Zhang Wei" and
                        // keyword "wei" give "ZHANG WEI" containing "WEI" at 6, so three
                        // characters from index 6 are highlighted in the original name.
                        String nameUpperCase = name.toUpperCase();
                        String keyWordUpperCase = keyWord.toUpperCase();
                        if (nameUpperCase.contains(keyWordUpperCase)) {
                            int start = nameUpperCase.indexOf(keyWordUpperCase);
                            int end = start + keyWord.length();
                            // Any failure while highlighting is swallowed, and the plain name set
                            // just above stays in place.
                            try {
                                Context context = holder.tv_name_personal_contactlist.getContext();
                                SpannableString sp = SearchUtil.highlightSearchKeyWord(mContext, start, name + " ", keyWord.length());
                                holder.tv_name_personal_contactlist.setText(sp);
                            } catch (Exception e) {
                            }
                        } else {
                            // The pinyin fallback runs only for keywords without Chinese
                            // characters. A Chinese keyword that is not a literal substring leaves
                            // the name unhighlighted.
                            if (!StringUtil.isContainsChinese(keyWord)) {
                                // The temporary contact carries only the name, so that PinYin data
                                // can be built from it and the match indices stored on it.
                                SimpleContact mContact = new SimpleContact();
                                mContact.setName(name);
                                mContact = highLightMatch(mContext, keyWord, mContact);
                                displayHeightLight(mContext, keyWord, mContact, holder.tv_name_personal_contactlist);
                            }
                        }
                    }
                } else {
                    holder.tv_name_personal_contactlist.setVisibility(View.GONE);
                }

                // The avatar is reset to the default before any photo loads, so a recycled row
                // never shows the previous person. Without a number, the default stays.
                holder.img_icon_contactlist.setImageResource(R.drawable.hfx_avatar_72);
                String number = employee.regMobile;
                if (!TextUtils.isEmpty(number)) {
                    //显示手机号，如果手机号包含keyWord，则需高亮处理
                    if (!TextUtils.isEmpty(keyWord) && number.contains(keyWord)) {
                        int start = number.indexOf(keyWord);
                        int end = start + keyWord.length();
                        Context context = holder.tv_number_personal_contactlist.getContext();
                        SpannableString sp = SearchUtil.highlightSearchKeyWord(mContext, start, number + " ", keyWord.length());
                        holder.tv_number_personal_contactlist.setText(sp);
                    } else {
                        holder.tv_number_personal_contactlist.setText(number);
                    }
                    holder.tv_number_personal_contactlist.setVisibility(View.VISIBLE);
                    //加载头像
                    SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(number);
                    int rawId = -1;
                    if (contact != null) {
                        rawId = (int) contact.getRawId();
                    }
                    GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.img_icon_contactlist, number);
                } else {
                    holder.tv_number_personal_contactlist.setVisibility(View.GONE);
                }

                holder.img_vnet.setVisibility(View.GONE);
                // The icon appears only when vNumber is non-empty and sameGroup equals exactly
                // "1".
                if (!TextUtils.isEmpty(employee.vNumber) && TextUtils.equals(employee.sameGroup, "1")) {
                    // 添加小图标
                    holder.img_vnet.setVisibility(View.VISIBLE);
                }

                holder.tv_position_personal_contactlist.setMaxLines(1);
                List<List<String>> departmentRenderNameList = employee.departmentRenderNames;
                //显示部门和职位信息
                if (departmentRenderNameList != null && departmentRenderNameList.size() > employee.showDepartPosition) {
                    List<String> departmentRnderNames = departmentRenderNameList.get(employee.showDepartPosition);
                    if (departmentRnderNames != null && !departmentRnderNames.isEmpty() && departmentRnderNames.get(0) != null) {
                        holder.tv_position_personal_contactlist.setVisibility(View.VISIBLE);
                        // Only the first and last entries are used. For example, ["Sales", "East",
                        // "Manager"] gives "Sales - Manager", while ["Sales"] leaves third empty
                        // and gives "Sales".
                        String first = departmentRnderNames.get(0).trim();
                        String third = "";
                        if (departmentRnderNames.size() > 1 && departmentRnderNames.get(departmentRnderNames.size() - 1) != null) {
                            third = departmentRnderNames.get(departmentRnderNames.size() - 1).trim();
                        }
                        String title;
                        // The two parts are joined with " - " only when both are non-empty;
                        // otherwise whichever one is present is used, possibly an empty string.
                        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(third)) {
                            title = first + " - " + third;
                        } else {
                            if (TextUtils.isEmpty(first)) {
                                title = third;
                            } else {
                                title = first;
                            }
                        }

                        if (!showEnterpriseName) {
                            if (!TextUtils.isEmpty(title)) {
                                holder.tv_position_personal_contactlist.setText(title);
                            } else {
                                holder.tv_position_personal_contactlist.setVisibility(View.GONE);
                            }
                        } else { //切换为企业名称+角色
                            // For example, enterprise "E" with title "Sales" shows "E - Sales",
                            // and an empty title shows just "E".
                            String showTitle = employee.enterpriseName + (TextUtils.isEmpty(title) ? "" : " - " + title);
                            holder.tv_position_personal_contactlist.setText(showTitle);
                        }

                    } else { //没有标题时则不显示这个字段
                        if (!showEnterpriseName) { //企业名称不显示
                            holder.tv_position_personal_contactlist.setVisibility(View.GONE);
                        } else { //切换为企业名称+角色
                            // Set explicitly because the view may have been hidden while bound to
                            // an earlier row.
                            holder.tv_position_personal_contactlist.setVisibility(View.VISIBLE);
                            holder.tv_position_personal_contactlist.setText(employee.enterpriseName);
                        }
                    }
                } else {
                    if (!showEnterpriseName) { //企业名称不显示
                        holder.tv_position_personal_contactlist.setVisibility(View.GONE);
                    } else { //切换为企业名称+角色
                        holder.tv_position_personal_contactlist.setText(employee.enterpriseName);
                    }
                }
            } else {
                // Other BaseModel types are only logged, and none of the row's views are filled
                // in.
                LogF.e(TAG, "getView---数据类型出错！！！");
            }
        } else {
            LogF.d(TAG, "getView---数据为空！！！");
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet != null ? mDataSet.size() : 0;
    }

    /**
     * Returns null when no list is set. A position outside the list still reaches List.get.
     */
    public Object getItem(int position) {
        return mDataSet != null ? (mDataSet.get(position)) : null;
    }

    /**
     * 关键字高亮显示
     */
    private static SimpleContact highLightMatch(Context context, String keyWord, SimpleContact mContact) {
        if (mContact != null) {
            if (mContact.getPinyin() == null) {
                mContact.setPinyin(PinYin.buildPinYin(mContact.getName()));
            }
            mContact.resetMatchedIndex();

            int nameMatchIndex = mContact.getName().indexOf(keyWord);

            String pattern = keyWord.toLowerCase();
            // 拼音首字母关键字高亮
            String np = null;
            // Each entry is a candidate initials string. The first one containing the lowercased
            // keyword wins, and its index is recorded as the simple-pinyin match index.
            List<String> slist = mContact.getPinyin().getNormalPinyinFirstList();
            if (slist != null && slist.size() > 0) {
                int indexSP = 0;
                for (String strTmp : slist) {
                    if (strTmp.contains(pattern)) {
                        np = strTmp;
                        mContact.setSimplePinyinMatchIndex(indexSP);
                        break;
                    }
                    indexSP++;
                }
            }
            if (np != null) {
                List<Integer> reList = new ArrayList<>();
                List<Integer> flist = mContact.getPinyin().getFirstMatchId();
                if (flist != null) {
                    // vIndex is the keyword's offset inside the winning initials string, and
                    // getFirstMatchId maps each initial to a character index. For example,
                    // initials "zw" with keyword "w" give vIndex 1, so reList receives
                    // flist.get(1).
                    int vIndex = np.indexOf(pattern);
                    mContact.setStartIndex(vIndex);
                    for (int j = 0; j < pattern.length(); j++) {
                        reList.add(flist.get(vIndex));
                        mContact.firstCharactorCounts++;
                        vIndex++;
                    }
                }
                mContact.setPinyinMatchId(reList);
                mContact.setFirstMatch(true);
                // Fills the contact's weight-light list of character indexes, which
                // displayHeightLight later reads.
                SearchUtility.calWightLight(mContact);
                mContact.setSearchType(2);// 为拼音匹配
            } else if (SearchUtility.match(mContact, pattern, false)) {// pinyin匹配
                SearchUtility.calWightLight(mContact);
                mContact.setSearchType(2);// 为拼音匹配
            } else if (nameMatchIndex != -1) {// name匹配
                mContact.setNameMatchId(nameMatchIndex);
                mContact.setSearchType(1);// 为直接匹配
            }
        }
        return mContact;
    }

    //姓名高亮处理
    private void displayHeightLight(Context context, String keyWords, SimpleContact mContact, TextView textView) {
        // Only pinyin matches (type 2) get spans here; a literal name match (type 1) leaves the
        // text as set by the caller.
        if (mContact.getSearchType() == 2) {
            String originalStr = textView.getText().toString();
            SpannableString sp = new SpannableString(textView.getText());
            for (int i = 0; i < mContact.getWeightLight().size(); i++) {
                // An emoji in the keyword stops the loop, but the spannable is still applied
                // below.
                if (ApplicationUtils.containsEmoji(keyWords)) {
                    break;
                }
                int index = mContact.getWeightLight().get(i);
                // An index past the text returns without calling setText, so spans added in
                // earlier iterations are dropped as well.
                if (index + 1 > sp.length()) {
                    return;
                }
                int position = 0;
                int realPosition = index;
                // The index counts non-space characters only. For example, "Li Ming" with index 2
                // gives counts 3: 'L' and 'i' make position 2, the space raises realPosition to 3,
                // and 'M' reaches position 3, so index 3 is highlighted.
                int counts = index + 1;// 真实需要的长度
                int j;
                // 跳过空格，计算字符在原文中的实际位置
                for (j = 0; j < originalStr.length(); j++) {
                    if (originalStr.charAt(j) != ' ') {
                        position++;
                        if (position == counts) {
                            break;
                        }
                    } else {
                        realPosition++;
                    }
                }
                int start = realPosition;
                // Each matched index highlights exactly one character.
                int end = realPosition + 1;
                try {
                    SearchUtil.sethighlightSearchKeyWord(context, sp, start, end);
                } catch (Exception ex) {
                    LogF.e(TAG, ex.getMessage());
                }
            }
            textView.setText(sp);
        }
    }

    /**
     * Looks up each row view once from either layout and keeps it for later binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View line_search_contactlist_top;
        View line_search_contactlist;
        ImageView img_icon_contactlist;
        TextView tv_name_personal_contactlist;
        TextView tv_number_personal_contactlist;
        ImageView img_vnet;
        TextView tv_position_personal_contactlist;


        public ViewHolder(View itemView) {
            super(itemView);
            line_search_contactlist_top = itemView.findViewById(R.id.line_search_contactlist_top);
            line_search_contactlist = itemView.findViewById(R.id.line_search_contactlist);
            img_icon_contactlist = (ImageView) itemView.findViewById(R.id.img_icon_contactlist);
            tv_name_personal_contactlist = (TextView) itemView.findViewById(R.id.tv_name_personal_contactlist);
            tv_number_personal_contactlist = (TextView) itemView.findViewById(R.id.tv_number_personal_contactlist);
            img_vnet = (ImageView) itemView.findViewById(R.id.img_vnet);
            tv_position_personal_contactlist = (TextView) itemView.findViewById(R.id.tv_position_personal_contactlist);
        }
    }

}
