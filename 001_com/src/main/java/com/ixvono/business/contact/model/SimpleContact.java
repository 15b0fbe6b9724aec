/*
 * Models a contact as shown in lists and search results, adding to SearchedContact a list of
 * PhoneKind numbers, highlight indices, account and SIM slot data and display fields such as item,
 * box, group and contact type. A contact is built empty, from a PureContact, or from JSON through
 * parser. toJsonObject writes the raw id, name, type and numbers that parser reads back. fill
 * copies most state from another contact in place, and resetMatchedIndex clears search state
 * including highlights.
 */
package com.ixvono.business.contact.model;

import android.text.TextUtils;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.StructuredNameKind;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人数据模型
 */
public class SimpleContact extends SearchedContact {

    public static final int SORT_ADVANCED_NAME = 0;
    public static final int SORT_ADVANCED_NUMBER = 1;
    public static final int SORT_ADVANCED_NOTE = 2;
    public static final int SORT_ADVANCED_EMAIL = 3;

    public static final int SORT_ADVANCED_COMPANY = 4;
    public static final int SORT_ADVANCED_NICK_NAME = 5;
    public static final int SORT_ADVANCED_STRUCTUREDPOSTAL = 6;

    public static final int SEARCH_TYPE_NAME = 1;
    public static final int SEARCH_TYPE_PINYIN = 2;
    public static final int SEARCH_TYPE_NUMBER = 3;

    // 联系人所属卡的标志
    public static final String ACCOUNT_MOBILE_CONTACT = "ACCOUNT_MOBILE_CONTACT";
    public static final String ACCOUNT_SIM_CONTACT = "ACCOUNT_SIM_CONTACT";

    // 联系人类别
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_COM = 1;
    public static final int TYPE_STARRED = 2;
    public static final int TYPE_GROUPCHAT = 3;
    public static final int TYPE_GROUPCHAT_ACCESS = 30;

    public static final int TYPE_AT_ALL_VIEW = 31;

    public static final int TYPE_CLICK_VIEW = 40;
    public static final int TYPE_NOCLICK_VIEW = 41;

    public static final int TYPE_CLICK_VIEW_MASK = 0x000000ff;

    public static final String DEFAULT_NAME = "未命名";
    // 联系人所有号码列表
    private List<PhoneKind> mAddressList;

    /**
     * Creates the owned number list; every address method relies on it being non-null, and nothing
     * here replaces it.
     */
    public SimpleContact() {
        super();
        mAddressList = new ArrayList<PhoneKind>();
    }

    /**
     * The PureContact's raw contact id becomes the id and its phone id becomes the raw id. Pinyin
     * is built from the display name, starred becomes 1 or 0, the SIM flag picks the account
     * constant and top-starred picks TYPE_STARRED or TYPE_DEFAULT. A null argument leaves an empty
     * contact. Highlights replace the default list only when present. Field initializers below run
     * before this body, so defaults like groupType -1 are already set.
     */
    public SimpleContact(PureContact pureContact) {
        this();
        if (pureContact != null) {
            setId(pureContact.getRawContactID());
            setRawId(pureContact.getPhoneID());
            setNumber(pureContact.getPhoneNumber());
            setName(pureContact.getDisplayName());
            setPinyin(PinYin.buildPinYin(pureContact.getDisplayName()));
            setStarred(pureContact.isStarred() ? 1 : 0);
            setAccountType(pureContact.isSIMContact() ? ACCOUNT_SIM_CONTACT
                    : ACCOUNT_MOBILE_CONTACT);
            setSimSlot(pureContact.getSIMSlot());
            setContactType(pureContact.isTopStarred() ? TYPE_STARRED
                    : TYPE_DEFAULT);
            if (null != pureContact.getBackValueList()) {
                addHightLighter(pureContact.getBackValueList());
            }
        }
    }

    // 联系人所属卡的标识（SIM or Mobile）
    private String mAccountType;
    // 是否显示索引字母
    private boolean isShowIndexKey = false;

    private int itemType;

    private StructuredNameKind structuredName;

    private int boxType;

    /**
     * Starts at -1, so a group type never set differs from a type of 0.
     */
    private int groupType = -1;

    private int contactType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public StructuredNameKind getStructuredNameKind() {
        return structuredName;
    }

    public void setStructuredNameKind(StructuredNameKind str) {
        this.structuredName = str;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    @Override
    public int getContactType() {
        return contactType;
    }

    private int simSlot;

    public int getSimSlot() {
        return simSlot;
    }

    public void setSimSlot(int simSlot){
        this.simSlot = simSlot;
    }

    @Override
    public void setContactType(int type) {
        contactType = type;
    }

    private int counts;

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    // 搜索匹配结果的号码
    private String searchNumber;

    public void setSearchNumber(String str) {
        searchNumber = str;
    }

    public String getSearchNumber() {
        return searchNumber;
    }

    public void setShowIndexKey(boolean isShow) {
        isShowIndexKey = isShow;
    }

    public boolean isShowIndexKey() {
        return isShowIndexKey;
    }

    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    public String getAccountType() {
        return mAccountType;
    }

    public void addAddress(PhoneKind address) {
        // 添加联系人的信息
        mAddressList.add(address);
    }

    public void addAddress(int location, PhoneKind address) {
        mAddressList.add(location, address);
    }

    public void resetAddress(PhoneKind address) {
        mAddressList.clear();
        mAddressList.add(address);
    }

    private String startPhone = "";

    public String getStartPhone() {
        return startPhone;
    }

    public void setStartPhone(String startPhone) {
        this.startPhone = startPhone;
    }

    // 获取联系人名称的哈希码
    public int getNameHahsCode() {
        // Requires a non-null name, since hashCode is called on it directly.
        return getName().hashCode();
    }

    // 获取联系人号码的哈希码
    public int getPhoneHashCode() {
        // Sums the hash codes of every stored number, so order does not matter, an empty list
        // gives 0 and the int sum wraps on overflow; numbers hashing to 10 and 20 give 30 either
        // way.
        int code = 0;
        for (int i = 0; i < mAddressList.size(); i++) {
            PhoneKind phoneKind = mAddressList.get(i);
            code += phoneKind.getNumber().hashCode();
        }
        return code;
    }

    public PhoneKind getMainAddress() {
        // Scans in list order and returns the first major address, or null when the list is empty
        // or none is major.
        for (int i = 0; i < getAddressCount(); i++) {
            if (getAddress(i).isMajor()) {
                return getAddress(i);
            }
        }
        return null;
    }

    public PhoneKind getAddress(int i) {
        // Indexes past the end give null, but a negative index still reaches ArrayList.get and
        // throws IndexOutOfBoundsException.
        if (i < mAddressList.size()) {
            return mAddressList.get(i);
        }
        return null;
    }

    public int getAddressCount() {
        return mAddressList.size();
    }

    public void setAddressList(List<PhoneKind> adressList) {
        // Copies elements into the owned list, so later changes to the caller's list do not reach
        // this contact; a null argument fails in addAll.
        mAddressList.clear();
        mAddressList.addAll(adressList);
    }

    /**
     * Returns the internal list itself, so adding or removing through it changes this contact.
     */
    public List<PhoneKind> getAddressList() {
        return mAddressList;
    }

    // 注意：暫時地址是不區分類型，有一個聯系人就認為是有的
    public boolean isHasAddress() {
        if (getAddressCount() > 0) {
            return true;
        }
        return false;
    }

    private int groupLevel = 1;

    public int getGroupLevel() {
        return groupLevel;
    }

    public void setGroupLevel(int groupLevel) {
        this.groupLevel = groupLevel;
    }

    private boolean isUnknown = false;

    public boolean getIsUnknown() {
        return isUnknown;
    }

    public void setIsUnknown(boolean bool) {
        isUnknown = bool;
    }

    // 用另一个联系人的数据填充当前联系人
    public void fill(SimpleContact contact) {
        // Copies ids, names, pinyin, match positions, SIM slot, account, search type, star data,
        // contact and item type, capability, group level and box type. Numbers and highlights are
        // copied element by element into this contact's current lists, which must be non-null.
        // Counts, search number, start phone, date, number type, space indices, search weight,
        // sort mode, group type, structured name and the top, click and unknown flags keep their
        // values.
        setPinyin(contact.getPinyin());
        setFirstMatch(contact.isFirstMatch());
        setNumberMatchId(contact.getNumberMatchId());
        setSimplePinyinMatchIndex(contact.getSimplePinyinMatchIndex());
        setStartIndex(contact.getStartIndex());
        setId(contact.getId());
        setSimSlot(contact.getSimSlot());
        setRawId(contact.getRawId());
        setName(contact.getName());
        setPinyin(contact.getPinyin());
        setAddressList(contact.getAddressList());
        setShowIndexKey(contact.isShowIndexKey());
        setAccountType(contact.getAccountType());
        setPinyinMatchId(contact.getPinyinMatchId());
        setNumber(contact.getNumber());
        setSearchType(contact.getSearchType());
        hightLighter.clear();
        hightLighter.addAll(contact.getWeightLight());
        setNameMatchId(contact.getNameMatchId());
        this.firstCharactorCounts = contact.firstCharactorCounts;
        setStarred(contact.getStarred());
        setStarredTime(contact.getStarredTime());
        setContactType(contact.getContactType());
        setCapable(contact.isCapable());
        setItemType(contact.getItemType());
        setGroupLevel(contact.getGroupLevel());
        setBoxType(contact.getBoxType());
    }

    private List<Integer> hightLighter = new ArrayList<Integer>();

    /**
     * Appends one index to the current highlight list, which must be non-null.
     */
    public void appendWeightLight(int id) {
        hightLighter.add(Integer.valueOf(id));
    }

    public void addHightLighter(List<Integer> list) {
        // Replaces the list reference instead of appending, so this contact and the caller share
        // one list afterwards.
        hightLighter = list;
    }

    public void cleanWeightLight() {
        // Tolerates the null list that addHightLighter can leave behind.
        if (hightLighter != null) {
            hightLighter.clear();
        }
    }

    public List<Integer> getWeightLight() {
        return hightLighter;
    }

    private int nameMatchId = -1;

    public int getNameMatchId() {
        return nameMatchId;
    }

    public void setNameMatchId(int matchId) {
        nameMatchId = matchId;
    }

    @Override
    public void resetMatchedIndex() {
        // Clears the superclass search state, then the highlights, so a reused contact starts the
        // next search without old highlights.
        super.resetMatchedIndex();
        cleanWeightLight();
    }

    private boolean isShowTop = false;

    public void setShowTop(boolean value){
        isShowTop = value;
    }

    public boolean isShowTop(){
        return isShowTop;
    }

    private int searchType;

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int type) {
        searchType = type;
    }

    /**
     * Kept as an int; the PureContact constructor stores 1 for starred and 0 otherwise.
     */
    private int isStarred;

    public SimpleContact setStarred(int starred) {
        isStarred = starred;
        return this;
    }

    public int getStarred() {
        return isStarred;
    }

    private float mSearchWeight = 0;

    public float getSearchWeight() {
        return mSearchWeight;
    }

    public void setSearchWeight(float weight) {
        mSearchWeight = weight;
    }

    private int sortAdvanced = 0;

    public void setSortAdvanced(int sortAdvanced) {
        this.sortAdvanced = sortAdvanced;
    }

    public int getSortAdvanced() {
        return sortAdvanced;
    }

    private long starredTime;

    public void setStarredTime(long value) {
        starredTime = value;
    }

    public long getStarredTime() {
        return starredTime;
    }

    private boolean isCapable = false;

    public boolean isCapable(){
        return isCapable;
    }

    public void setCapable(boolean bool) {
        isCapable = bool;
    }

    private boolean isClick = false;

    public boolean isClick(){
        return isClick;
    }

    public void setClick(boolean bool){
        isClick = bool;
    }

    private long date;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Starts null, unlike the highlight list, so callers of getSpaceIndexList must expect null
     * until it is set.
     */
    private List<Integer> spaceIndexList = null;

    private int numberType;

    public int getNumberType() {
        return numberType;
    }

    public void setNumberType(int numberType) {
        this.numberType = numberType;
    }

    public List<Integer> getSpaceIndexList() {
        return spaceIndexList;
    }

    public void setSpaceIndexList(List<Integer> spaceIndexList) {
        this.spaceIndexList = spaceIndexList;
    }

    public JSONObject toJsonObject() {
        // Writes rawid, name, type and an address array of type and value pairs, the keys parser
        // reads back. A JSONException is printed and the object built so far is returned.
        JSONObject str = new JSONObject();
        try {
            str.put("rawid", getRawId());
            str.put("name", getName());
            str.put("type", getContactType());
            JSONArray addresslist = new JSONArray();
            for (int i = 0; i < getAddressCount(); i++) {
                JSONObject addressObj = new JSONObject();
                addressObj.put("type", getAddress(i).getType());
                addressObj.put("value", getAddress(i).getValue());
                addresslist.put(addressObj);
            }
            str.put("address", addresslist);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static SimpleContact parser(JSONObject object) {
        SimpleContact sContact = new SimpleContact();
        try {
            // Walks keys in whatever order the object yields and ignores unknown ones; any
            // exception stops parsing and returns the contact filled so far.
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (key.equals("rawid")) {
                    sContact.setRawId(object.optInt(key));
                } else if (key.equals("name")) {
                    sContact.setName(object.optString(key));
                    // Pinyin is rebuilt from the name, since toJsonObject does not store it.
                    sContact.setPinyin(PinYin.buildPinYin(sContact.getName()));
                } else if (key.equals("type")) {
                    sContact.setContactType(object.optInt(key));
                } else if (key.equals("address")) {
                    List<PhoneKind> temp = new ArrayList<PhoneKind>();
                    // The value is read as its string form and reparsed, so a non-array value
                    // throws here and ends parsing.
                    JSONArray addressArray = new JSONArray(object.optString(key));
                    for (int i = 0; i < addressArray.length(); i++) {
                        PhoneKind addressType = new PhoneKind();
                        // Null entries are skipped; other entries are kept even with an empty
                        // value.
                        if (!addressArray.isNull(i)) {
                            JSONObject addressJsonObject = addressArray
                                    .getJSONObject(i);
                            addressType.setType(addressJsonObject
                                    .optInt("type"));
                            addressType.setValue(addressJsonObject
                                    .optString("value"));
                            temp.add(addressType);
                            // Only the first non-empty value becomes the number, and only while
                            // none is set; values "", "123", "456" leave "123".
                            if (!TextUtils.isEmpty(addressType.getValue())) {
                                if (TextUtils.isEmpty(sContact.getNumber())) {
                                    sContact.setNumber(addressType.getValue());
                                }
                            }
                        }
                    }
                    sContact.setAddressList(temp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sContact;
    }

    /**
     * Prints only fields declared in this class, so the name, number and other inherited data do
     * not appear.
     */
    @Override
    public String toString() {
        return "SimpleContact{" +
                "structuredName=" + structuredName +
                ", mAccountType='" + mAccountType + '\'' +
                ", mAddressList=" + mAddressList +
                ", isShowIndexKey=" + isShowIndexKey +
                ", counts=" + counts +
                ", hightLighter=" + hightLighter +
                ", nameMatchId=" + nameMatchId +
                ", isShowTop=" + isShowTop +
                ", searchType=" + searchType +
                ", isStarred=" + isStarred +
                ", contactType=" + contactType +
                ", starredTime=" + starredTime +
                ", searchNumber='" + searchNumber + '\'' +
                ", simSlot=" + simSlot +
                ", isCapable=" + isCapable +
                ", isClick=" + isClick +
                ", sortAdvanced=" + sortAdvanced +
                ", startPhone='" + startPhone + '\'' +
                ", groupType=" + groupType +
                ", itemType=" + itemType +
                ", date=" + date +
                ", numberType=" + numberType +
                ", boxType=" + boxType +
                '}';
    }
}
