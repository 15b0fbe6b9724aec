/*
 * A list of contacts that also builds the data for an alphabet index bar. Contacts are sorted by
 * their pinyin sort key. createCache then walks the list, marks each contact that starts a new
 * section, and records the first position of each section letter. It also builds one small
 * TextView per letter for the bar. The list-taking constructors wrap and cache without sorting,
 * while addAllContacts updates index keys, appends, sorts and rebuilds.
 */
package com.cmcc.cmrcs.android.data.contact.data;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.data.contact.util.ContactUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.common.utils.ApplicationUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContactList extends ArrayList<SimpleContact> {

    private static String TAG = "ContactList";
    /**
     * Static and shared by all instances; each createCache clears and refills it, so it holds the
     * views of the list that was built most recently.
     */
    public static ArrayList<TextView> mValidWordTextView = new ArrayList<>();

    public ContactList() {
        super();
    }

    /**
     * Contacts and highlight lists are paired by position; with 5 contacts and 3 highlight lists
     * only the first 3 contacts are added.
     */
    public ContactList(ArrayList<PureContact> contactsFound, ArrayList<ArrayList<Integer>> nameMatchPinyinHeightlightIndexsList) {
        int contactsFoundSize = contactsFound.size();
        int listSize = nameMatchPinyinHeightlightIndexsList.size();
        for (int i = 0; i < Math.min(contactsFoundSize, listSize); i++) {
            SimpleContact contact = new SimpleContact(contactsFound.get(i));
            contact.addHightLighter(nameMatchPinyinHeightlightIndexsList.get(i));
            add(contact);
        }
        createCache();
    }

    public ContactList(List<PureContact> contacts) {
        super();
        for (int i = 0, listSize = contacts.size(); i < listSize; i++) {
            add(new SimpleContact(contacts.get(i)));
        }
        createCache();
    }

    /**
     * Copies the element references and the letter-to-position map only; mValidWordCache and the
     * shared views are left as they were.
     */
    public void copyFromContactList(ContactList sourceList) {
        clear();
        addAll(sourceList);
        mIndexCache.clear();
        mIndexCache.putAll(sourceList.mIndexCache);
    }

    //可快速定位字母的首个位置缓存，其参照排序后的列表
    public void createCache() {
        // Every contact's show flag is cleared first, so flags left from an earlier order do not
        // mark extra section headers.
        clearContactIndexKey();
        mIndexCache.clear();
        mValidWordCache.clear();
        mValidWordTextView.clear();

        SimpleContact lastContact = null;
        int itemWidth = AndroidUtil.dip2px(MyApplication.getAppContext(), 13);
        int itemHeight = AndroidUtil.dip2px(MyApplication.getAppContext(), 13);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        // Half of 1 dp in pixels, using integer division, so on a 3 px/dp screen this gives 1 px
        // above and below each letter.
        layoutParams.topMargin = AndroidUtil.dip2px(MyApplication.getAppContext(), 1) / 2;
        layoutParams.bottomMargin = layoutParams.topMargin;
        float textSize = measureTextSize();
        int normalTextColor = Color.parseColor("#9a9a9a");
        // Any exception ends the loop quietly, leaving the caches filled only up to the contact
        // that failed.
        try {
            for (int position = 0; position < size(); position++) {

                SimpleContact contact = get(position);
                // Only a type-2 contact met before any letter gets the "☆" entry; because of the
                // continue it is never stored as lastContact, so the next contact starts a
                // section.
                if (contact.getContactType() == 2 && mValidWordCache.size() == 0) {
                    mIndexCache.put("☆", position);
                    mValidWordCache.add("☆");
                    addWordTextView(layoutParams, textSize, normalTextColor, "☆");
                    continue;
                }
                // Called for every contact, so the show flag is set even for types that get no
                // letter below.
                boolean isShowIndexKey = isShowIndexKey(get(position), lastContact);
                if (isShowIndexKey) {
                    //仅对类型0、3的联系人建立字母索引
                    if (contact.getContactType() == 0 || contact.getContactType() == 3) {
                        // The key is upper-cased so that lookups through getIndexPosition use the
                        // same case as the letters on the bar.
                        String key = contact.getPinyin().getIndexKey().toUpperCase();
                        mIndexCache.put(key, position);
                        mValidWordCache.add(key);
                        addWordTextView(layoutParams, textSize, normalTextColor, key);
                    }
                }
                lastContact = contact;
            }
        } catch (Exception ignored) {
        }
    }

    private void addWordTextView(LinearLayout.LayoutParams layoutParams, float textSize, int normalTextColor, String key) {
        TextView textView = new TextView(MyApplication.getAppContext());
        textView.setBackgroundResource(R.drawable.asp_image_shape2);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(normalTextColor);
        textView.setLayoutParams(layoutParams);
        textView.setText(key);
        textView.setTag(key);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        mValidWordTextView.add(textView);
    }

    /**
     * The first resolution that matches wins, and anything else keeps 10 sp; for example, a 320 x
     * 480 display gets 8 sp.
     */
    private float measureTextSize() {
        float textSize = 10;
        if (isFitDisplay(480, 320)) {
            textSize = 8f;
        } else if (isFitDisplay(960, 640)) {
            textSize = 9f;
        } else if (isFitDisplay(800, 480)) {
            textSize = 10f;
        } else if (isFitDisplay(960, 540)) {
            textSize = 10f;
        } else if (isFitDisplay(320, 240)) {
            textSize = 7f;
        } else if (isFitDisplay(1280, 720)) {
            textSize = 10f;
        } else if (isFitDisplay(1184, 720)) {
            textSize = 10f;
        } else if (isFitDisplay(1920, 1080)) {
            textSize = 10f;
        }
        return textSize;
    }

    private boolean isFitDisplay(int height, int width) {
        int[] dis = ApplicationUtils.getDisplayMetrics(MyApplication.getAppContext());
        // dis[0] is compared with the width argument and dis[1] with the height, so a reported
        // {720, 1280} matches isFitDisplay(1280, 720).
        return dis[0] == width && dis[1] == height;
    }

    public ArrayList<String> getValidWordCache() {
        return mValidWordCache;
    }

    //可快速定位字母的首个位置缓存：某一字母对应的首个联系人位置；
    private final Map<String, Integer> mIndexCache = new HashMap<>();
    public boolean showPhone = true;

    /**
     * Resets the section-header flag on every contact before createCache marks headers again.
     */
    public void clearContactIndexKey() {
        // 还原，避免有些重复出现IndexKey；
        for (int i = 0; i < size(); i++) {
            get(i).setShowIndexKey(false);
        }
    }

    private static Comparator<Object> mChineseComparator = Collator.getInstance(Locale.CHINA);
    /**
     * Non-empty keys beginning with "#" sort after other non-empty keys, and the rest are ordered
     * by the Chinese-locale collator; for example, "A" vs "#" gives -1 and "#" vs "A" gives 1.
     */
    public static Comparator<SimpleContact> mAscComparator = new Comparator<SimpleContact>() {
        @Override
        public int compare(SimpleContact lhs, SimpleContact rhs) {
            String leftKey = lhs.getPinyin().getSortKey();
            String rightKey = rhs.getPinyin().getSortKey();
            // Empty keys sort after every non-empty key and compare equal to each other.
            int condition = TextUtils.isEmpty(rightKey) ? 0 : 1;
            if (!TextUtils.isEmpty(leftKey)) {
                if (TextUtils.isEmpty(rightKey)) {
                    condition = -1;
                } else if (leftKey.startsWith("#") && !rightKey.startsWith("#")) {
                    condition = 1;
                } else if (!leftKey.startsWith("#") && rightKey.startsWith("#")) {
                    condition = -1;
                } else {
                    condition = mChineseComparator.compare(leftKey, rightKey);
                }
            }
            return condition;
        }
    };

    private final ArrayList<String> mValidWordCache = new ArrayList<>();

    /**
     * The comparator's size is reset to 0 first; the sort must come before createCache because
     * section letters depend on neighbouring contacts.
     */
    public void sortAndCreateCache() {
        mContactComparator.size = 0;
        sort();
        createCache();
    }

    private ContactUtils.ContactComparator mContactComparator = new ContactUtils.ContactComparator();

    /**
     * 批量添加联系人，并重新排序、建立索引缓存
     */
    public void addAllContacts(List<SimpleContact> contacts) {
        // A null argument leaves the list unchanged; index keys are updated before the contacts
        // are added so the sort and sections use the new keys.
        if (contacts != null) {
            int i = 0;
            for (int size = contacts.size(); i < size; i++) {
                ContactUtils.updateIndexKey(contacts.get(i));
            }
            addAll(contacts);
            sortAndCreateCache();
        }
    }

    public void sort() {
        Collections.sort(this, mAscComparator);
    }

    /**
     * 是否显示indexKey
     */
    private boolean isShowIndexKey(SimpleContact people, SimpleContact lastPeople) {
        // A contact starts a section when it is the first one, its type differs from the previous
        // contact, or its index key differs ignoring case; the flag is stored on the contact as
        // well as returned.
        boolean isShow = true;
        if (lastPeople == null) {
            people.setShowIndexKey(true);
        } else if (people.getContactType() != lastPeople.getContactType()) {
            people.setShowIndexKey(true);
        } else {
            if (!people.getPinyin().getIndexKey().equalsIgnoreCase(lastPeople.getPinyin().getIndexKey())) {
                people.setShowIndexKey(true);
            } else {
                people.setShowIndexKey(false);
                isShow = false;
            }
        }
        return isShow;
    }

    public ArrayList<GroupInfo> groupInfoArrayList = new ArrayList<>();

    public Integer getIndexPosition(String word) {
        // Returns null when the map is empty or the letter is missing, so callers must check
        // before unboxing.
        return !mIndexCache.isEmpty() ? mIndexCache.get(word) : null;
    }
}
