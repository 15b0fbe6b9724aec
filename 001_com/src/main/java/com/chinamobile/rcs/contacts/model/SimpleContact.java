/*
 * Models a contact for listing and search, adding phone entries, starred state, a list type and
 * search highlight data to the match state it inherits. Phone entries live in one owned list that
 * setters refill in place, and getMainAddress, the phone hash and the JSON form all read from it.
 * fill copies the display and match fields of another contact into this one. toJsonObject and
 * parser round-trip only the raw id, name, type and phone entries, with parser rebuilding the
 * pinyin and the primary number from those.
 */
package com.chinamobile.rcs.contacts.model;

import com.ixvono.business.contact.model.PinYin;

import android.text.TextUtils;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.StructuredNameKind;
import com.welravio.rcs.business.model.CallRecordModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人对象，简化版
 */
public class SimpleContact extends SearchedContact {

    public static final String ACCOUNT_MOBILE_CONTACT = "ACCOUNT_MOBILE_CONTACT";
    public static final String ACCOUNT_SIM_CONTACT = "ACCOUNT_SIM_CONTACT";
    /**
     * searchType starts at 0, which matches none of these until setSearchType is called.
     */
    public static final int SEARCH_TYPE_NAME = 0x01;
    public static final int SEARCH_TYPE_PINYIN = 0x02;
    public static final int SEARCH_TYPE_NUMBER = 0x03;

    public static final String DEFAULT_NAME = "未命名";

    /**
     * Non-negative values mark ordinary list kinds and negative values mark dialer or
     * public-account entries; contactType starts at 0, which is TYPE_DEFAULT.
     */
    public static final int TYPE_DEFAULT = 0; // 默认
    public static final int TYPE_COM = 1; // 公共
    public static final int TYPE_STARRED = 2; // 收藏
    public static final int TYPE_CALL_FAV = -1; // 拨号盘－收藏联系人
    public static final int TYPE_CALL_LOG = -2; // 拨号盘－历史记录
    public static final int TYPE_ENTERPRISE_PUBLIC_ACCOUNT = -3; // 企业公众号
    public static final int TYPE_CALL_YELLOW = -4; // 拨号盘－黄页

    private int isStarred;// 是否是收藏联系人，0否，1是。

    private long starredTime;// 收藏时间
    private long date;// 创建时间 或 记录通话时间

    private int contactType; // 标记加亮与普通的
    private int simSlot;
    private int numberType;// 搜索匹配的号码类型
    private int counts;

    private StructuredNameKind structuredName;
    private String searchNumber;
    private boolean isShowIndexKey = false;
    /**
     * Indices to highlight in results: appendWeightLight adds to it, cleanWeightLight and
     * resetMatchedIndex empty it, and fill replaces it.
     */
    private List<Integer> hightLighter = new ArrayList<Integer>(); // 高亮
    private int nameMatchId = -1; // 名称匹配的起始下标;
    private boolean isShowTop = false;// 是否显示在置顶区域，通话记录时有效

    private int searchType;
    private String mAccountType;
    private int sortAdvanced = SORT_ADVANCED_NAME;
    public static final int SORT_ADVANCED_NAME = 0; // name sort
    public static final int SORT_ADVANCED_NUMBER = 1; // number sort
    public static final int SORT_ADVANCED_NOTE = 2; // note sort
    public static final int SORT_ADVANCED_EMAIL = 3; // email sort
    public static final int SORT_ADVANCED_COMPANY = 4; // company sort
    public static final int SORT_ADVANCED_NICK_NAME = 5; // nickname sort
    public static final int SORT_ADVANCED_STRUCTUREDPOSTAL = 6; // postcode sort
    /**
     * Final, and every setter clears and refills this same list, so a reference obtained from
     * getAddressList stays valid and sees later changes.
     */
    private final List<PhoneKind> mAddressList = new ArrayList<PhoneKind>();

    public List<CallRecordModel> records;

    public StructuredNameKind getStructuredNameKind() {
        return structuredName;
    }

    public void setStructuredNameKind(StructuredNameKind structuredName) {
        this.structuredName = structuredName;
    }

    @Override
    public int getContactType() {
        return contactType;
    }

    public int getSimSlot() {
        return simSlot;
    }

    public void setSimSlot(int sim) {
        this.simSlot = sim;
    }

    @Override
    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setSearchNumber(String searchNumber) {
        this.searchNumber = searchNumber;
    }

    public String getSearchNumber() {
        return searchNumber;
    }

    public void setShowIndexKey(boolean show) {
        this.isShowIndexKey = show;
    }

    public boolean isShowIndexKey() {
        return isShowIndexKey;
    }

    public void setAccountType(String type) {
        this.mAccountType = type;
    }

    public String getAccountType() {
        return mAccountType;
    }

    public void addAddress(PhoneKind address) {
        mAddressList.add(address);
    }

    public void addAddress(int location, PhoneKind address) {
        mAddressList.add(location, address);
    }

    /**
     * Leaves exactly one entry, whatever the list held before.
     */
    public void resetAddress(PhoneKind address) {
        mAddressList.clear();
        mAddressList.add(address);
    }

    public int getNameHahsCode() {
        return getName().hashCode();
    }

    /**
     * Sums the number hashes, so entry order does not matter and the total wraps on int overflow;
     * entries A,B and B,A give the same value, and an empty list gives 0.
     */
    public int getPhoneHashCode() {
        int hashcode = 0;
        for (int i = 0; i < mAddressList.size(); i++) {
            hashcode += mAddressList.get(i).getNumber().hashCode();
        }
        return hashcode;
    }

    /**
     * Returns the first entry flagged major in list order, or null when none is, including for an
     * empty list.
     */
    public PhoneKind getMainAddress() {
        for (int i = 0; i < getAddressCount(); i++) {
            if (getAddress(i).isMajor())
                return getAddress(i);
        }
        return null;
    }

    public PhoneKind getAddress(int number) {
        // An index at or past the end yields null, but a negative index still reaches
        // ArrayList.get and throws.
        return number < mAddressList.size() ? mAddressList.get(number) : null;
    }

    public int getAddressCount() {
        return mAddressList.size();
    }

    /**
     * @param addressList the addressList to set
     */
    public void setAddressList(List<PhoneKind> addressList) {
        // Copies the element references into the owned list, so later changes to the caller's list
        // do not show here, though the PhoneKind objects themselves are shared.
        mAddressList.clear();
        mAddressList.addAll(addressList);
    }

    /**
     * @return the addressList
     */
    public List<PhoneKind> getAddressList() {
        // Returns the live owned list, not a copy; changing it changes this contact.
        return mAddressList;
    }

    public boolean isHasAddress() {
        return getAddressCount() > 0;
    }

    /**
     * copy to fill local contacts' message including number、name、pinyin... sth
     */
    public void fill(
            SimpleContact contact) {
        // Only the fields set below are copied; simSlot, counts, searchNumber, date, numberType,
        // structuredName, sortAdvanced, isShowTop, records, searchTempContact and isMajorNumber
        // keep this object's values.
        this.setPinyin(contact.getPinyin());
        this.setFirstMatch(contact.isFirstMatch());
        this.setNumberMatchId(contact.getNumberMatchId());
        this.setSimplePinyinMatchIndex(contact.getSimplePinyinMatchIndex());
        this.setStartIndex(contact.getStartIndex());
        this.setId(contact.getId());
        this.setRawId(contact.getRawId());
        this.setName(contact.getName());
        this.setPinyin(contact.getPinyin());
        this.setAddressList(contact.getAddressList());
        this.setShowIndexKey(contact.isShowIndexKey());
        this.setAccountType(contact.getAccountType());
        this.setPinyinMatchId(contact.getPinyinMatchId());
        this.setNumber(contact.getNumber());
        this.setSearchType(contact.getSearchType());
        // Cleared first so the result holds exactly the source's highlight indices instead of
        // appending them to this object's own.
        hightLighter.clear();
        hightLighter.addAll(contact.getWeightLight());
        this.setNameMatchId(contact.getNameMatchId());
        this.firstCharactorCounts = contact.firstCharactorCounts;
        this.setStarred(contact.getStarred());
        this.setStarredTime(contact.getStarredTime());
        this.setContactType(contact.getContactType());
    }

    public void appendWeightLight(int index) {
        hightLighter.add(new Integer(index));
    }

    public void cleanWeightLight() {
        hightLighter.clear();
    }

    public List<Integer> getWeightLight() {
        return hightLighter;
    }

    /**
     * @return the nameMatchId
     */
    public int getNameMatchId() {
        return nameMatchId;
    }

    /**
     * @param nameMatchId the nameMatchId to set
     */
    public void setNameMatchId(int nameMatchId) {
        this.nameMatchId = nameMatchId;
    }

    @Override
    public void resetMatchedIndex() {
        // Also empties the highlight list, but nameMatchId keeps its value.
        super.resetMatchedIndex();
        cleanWeightLight();
    }

    public void setStarred(int isStarred) {
        this.isStarred = isStarred;
    }

    public int getStarred() {
        return isStarred;
    }

    public void setStarredTime(long time) {
        this.starredTime = time;
    }

    public long getStarredTime() {
        return starredTime;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getNumberType() {
        return numberType;
    }

    public void setNumberType(int numberType) {
        this.numberType = numberType;
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        // Only the raw id, name, type and each entry's type and value are written, which is all
        // that parser reads back.
        try {
            json.put("rawid", this.getRawId());
            json.put("name", this.getName());
            json.put("type", this.getContactType());
            JSONArray array = new JSONArray();
            for (int i = 0; i < getAddressCount(); i++) {
                JSONObject object = new JSONObject();
                object.put("type", getAddress(i).getType());
                object.put("value", getAddress(i).getValue());
                array.put(object);
            }
            json.put("address", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static SimpleContact parser(JSONObject json) {
        SimpleContact contact = new SimpleContact();
        try {
            // Keys arrive in whatever order the JSON gives; the branches do not depend on each
            // other, so the order does not change the result, and unknown keys are ignored.
            Iterator<String> iterat = json.keys();
            while (iterat.hasNext()) {
                String key = iterat.next();
                if (key.equals("rawid")) {
                    // optInt yields 0 when the value cannot be read as a number.
                    contact.setRawId(json.optInt(key));
                } else if (key.equals("name")) {
                    contact.setName(json.optString(key));
                    // Pinyin is not stored in the JSON, so it is rebuilt from the name here.
                    contact.setPinyin(PinYin.buildPinYin(contact.getName()));
                } else if (key.equals("type")) {
                    contact.setContactType(json.optInt(key));
                } else if (key.equals("address")) {
                    List<PhoneKind> list = new ArrayList<PhoneKind>();
                    // The value is read back as text and parsed again, which accepts both a nested
                    // JSON array and a string holding one.
                    JSONArray array = new JSONArray(json.optString(key));
                    for (int i = 0; i < array.length(); i++) {
                        PhoneKind kind = new PhoneKind();
                        // Null slots are skipped, so they leave no empty PhoneKind in the list.
                        if (array.isNull(i)) {
                            continue;
                        } else {
                            JSONObject object = array.getJSONObject(i);
                            kind.setType(object.optInt("type"));
                            kind.setValue(object.optString("value"));
                            list.add(kind);
                            // Sets the contact number only while it is still empty, so the first
                            // non-empty value wins: with values "", "123" and "456" the number
                            // becomes "123".
                            if (!TextUtils.isEmpty(kind.getValue()) && TextUtils.isEmpty(contact.getNumber())) {
                                contact.setNumber(kind.getValue());
                            }
                        }
                    }
                    // The list is attached only after the loop, so an exception inside the array
                    // drops every entry parsed from it, though a number already taken from them
                    // stays.
                    contact.setAddressList(list);
                }

            }
        } catch (Exception e) {
            // Any failure, including a malformed address array, is swallowed and the contact built
            // so far is returned.
            e.printStackTrace();
        }

        return contact;
    }

    public void setSearchType(int type) {
        this.searchType = type;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setShowTop(boolean isShowTop) {
        this.isShowTop = isShowTop;
    }

    public boolean isShowTop() {
        return isShowTop;
    }

    public void setSortAdvanced(int advanced) {
        this.sortAdvanced = advanced;
    }

    public int getSortAdvanced() {
        return sortAdvanced;
    }

    @Override
    public String toString() {
        // Returns only the name, so string conversion shows neither number nor type.
        return this.getName();
    }

}
