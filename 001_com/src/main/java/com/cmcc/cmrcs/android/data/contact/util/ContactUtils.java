/*
 * Classifies characters and strings for contact indexing. It also orders contacts for alphabetical
 * lists and group-chat member lists, and moves contact data between the cache, the detail accessor
 * and the system address book. The two comparators read the index key, first-word type and name
 * array stored in each contact's PinYin, so that PinYin must be built before sorting. Duplicate
 * detection sums String hash codes of several RawContact fields and compares those sums with the
 * detail of each cached contact in turn. The write paths insert a contact and then trigger a
 * reload, either through the content observer on the main thread or by restarting the cache load.
 */
package com.cmcc.cmrcs.android.data.contact.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.platform.ContactOperations;
import com.chinamobile.icloud.im.vcard.ReadVCardAndAddContacts;
import com.cmcc.cmrcs.android.data.contact.data.ContactAccessor;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.cmcc.cmrcs.android.data.contact.observer.ContactsObserver;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.DetailContact;
import com.ixvono.business.contact.model.PinYin;
import com.ixvono.business.contact.model.SearchedContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactUtils {
    public static final boolean DEBUG = false;
    /**
     * The numeric order of these codes matters to ContactComparator when index keys tie: English
     * (0) sorts before Chinese (1), which sorts before other (2).
     */
    public static final int FIRST_WORD_IS_CHINESE = 1;
    public static final int FIRST_WORD_IS_ENGLISH = 0;
    public static final int FIRST_WORD_IS_OTHER = 2;
    /**
     * Index key for contacts whose name does not start with an ASCII letter or a Chinese
     * character; both comparators place this key after every other key.
     */
    public static final String INDEX_OTHER_KEY_WORD = "#";
    private static String TAG = ContactUtils.class.getSimpleName();
    /**
     * Compiled once and shared; priority creates a fresh Matcher for each call, since a Pattern
     * can be shared across threads but a Matcher cannot.
     */
    public static final Pattern PATTERN_DIGIT = Pattern
            .compile("\\d+");
    /**
     * 判断首字母是中文、英文、数字、其他
     * <p/>
     * return 0为英文，1代表中文，2代表其他
     */
    public static int getFirstWordType(char word) {
        int typeCode;
        // Chinese is tested before English; digits, punctuation and letters outside A-Z/a-z (for
        // example accented Latin letters) all fall through to FIRST_WORD_IS_OTHER.
        if (isChinese(word)) {
            typeCode = FIRST_WORD_IS_CHINESE;
        } else if (isEnglish(word)) {
            typeCode = FIRST_WORD_IS_ENGLISH;
        } else {
            typeCode = FIRST_WORD_IS_OTHER;
        }
        return typeCode;
    }

    public static boolean isEnglish(char c) {
        // ASCII letters only; for example 'é' returns false.
        return ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'));
    }

    public static boolean isChinese(char c) {
        // Only the basic CJK block, the compatibility block and Extension A count; a single char
        // cannot hold ideographs from later extensions, which need surrogate pairs.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A;

    }

    /**
     *
     * @param words
     * @return 全为数字：0，含有数字：1，不含数字：2
     */
    public static int priority(String words) {
        final Matcher isNum = PATTERN_DIGIT.matcher(words);
        // matches() needs the whole string to be digits, so "138" gives 0. Otherwise find() looks
        // for any digit run, so "abc1" gives 1 and "abc" gives 2. An empty string contains no
        // digit and gives 2.
        if (isNum.matches()) {
            return 0;
        } else if (!isNum.find()) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 判断是否全都是英文字母
     * @param str
     * @return
     */
    public static boolean isAllCharacter(String str) {
        // Letters and spaces only; because of the *, the empty string and a string of only spaces
        // also return true.
        return str.matches("^[A-Za-z ]*$");
    }

    /**
     * 首字类型为其他时，索引设为#
     * @param contact
     */
    @Deprecated
    public static void updateIndexKey(SearchedContact contact) {
        // Only overwrites the key for FIRST_WORD_IS_OTHER; every other index key is left
        // untouched.
        if (contact.getPinyin().getFirstWordType() == FIRST_WORD_IS_OTHER) {
            contact.getPinyin().setIndexKey(ContactUtils.INDEX_OTHER_KEY_WORD);
        }
    }

    /**
     * Sorts SearchedContact lists with "#" keys last, then by index key string, first-word type,
     * first pinyin syllable, first name character, syllable count and finally the full name. Each
     * contact needs a PinYin with a non-null index key and name array, plus a non-null name, since
     * all of these are dereferenced without checks.
     */
    public static final class ContactComparator implements Comparator<SearchedContact>, Serializable {
        private static final long serialVersionUID = 1L;

        public int size = 0;
        private static final int SMALLER = -1;

        private static final int EQUALS = 0;

        private static final int BIGGER = 1;

        @Override
        public int compare(SearchedContact c1, SearchedContact c2) {
            /* 两个都是#的时候按照id顺序显示 */
            if(c1.getPinyin().getIndexKey().equals(ContactUtils.INDEX_OTHER_KEY_WORD)&&
                    c2.getPinyin().getIndexKey().equals(ContactUtils.INDEX_OTHER_KEY_WORD)){
                // Two "#" contacts are ordered by ascending id; this branch always returns, so it
                // never reaches the generic comparison below.
                if (c1.getId() > c2.getId()) {
                    return BIGGER;
                } else if (c1.getId() < c2.getId()) {
                    return SMALLER;
                } else if (c1.getId() == c2.getId()) {
                    return EQUALS;
                }
            }else if(c1.getPinyin().getIndexKey().equals(ContactUtils.INDEX_OTHER_KEY_WORD)&&
                    !c2.getPinyin().getIndexKey().equals(ContactUtils.INDEX_OTHER_KEY_WORD)){
                // A "#" contact goes after any contact with a lettered key, which puts the "#"
                // group at the end of the list.
                return BIGGER;
            }else if(!c1.getPinyin().getIndexKey().equals(ContactUtils.INDEX_OTHER_KEY_WORD)&&
                    c2.getPinyin().getIndexKey().equals(ContactUtils.INDEX_OTHER_KEY_WORD)){
                return SMALLER;
            }
            int res = 0;
            // Plain String compareTo, so "A" sorts before "B" and uppercase keys sort before
            // lowercase ones.
            res = c1.getPinyin().getIndexKey()
                    .compareTo(c2.getPinyin().getIndexKey());
            if (res == 0) {
                // With equal keys, a larger first-word type sorts later, and the final else
                // returns -1 when c1's type is smaller. The result is English, then Chinese, then
                // other.
                if (c1.getPinyin().getFirstWordType() > c2.getPinyin()
                        .getFirstWordType()) {
                    return BIGGER;
                } else if (c1.getPinyin().getFirstWordType() == c2.getPinyin()
                        .getFirstWordType()) {
                    int len1 = c1.getPinyin().getNameArray().length;
                    int len2 = c2.getPinyin().getNameArray().length;
                    int len = 0;
                    // A contact with no pinyin syllables sorts before one that has some; when both
                    // have syllables, their first syllables are compared as strings.
                    if (len1 == 0 && len2 > 0) {
                        len = -1;
                    } else if (len1 > 0 && len2 == 0) {
                        len = 1;
                    } else if (len1 > 0 && len2 > 0) {
                        len = c1.getPinyin().getNameArray()[0]
                                .compareTo(c2.getPinyin().getNameArray()[0]);
                    }
                    if (len == 0) {
                        len = 0;
                        // A tie on the first syllable falls back to the first character of the
                        // display name, compared by UTF-16 code difference, with an empty name
                        // first.
                        len1 = c1.getName().length();
                        len2 = c2.getName().length();
                        if (len1 == 0 && len2 > 0) {
                            len = -1;
                        } else if (len1 > 0 && len2 == 0) {
                            len = 1;
                        } else if (len1 > 0 && len2 > 0) {
                            len = c1.getName().charAt(0) - c2.getName().charAt(0);
                        }
                        if (len == 0) {
                            // Worked case: "李" (one syllable) and "李明" (two syllables) share key,
                            // type, first syllable and first character. c1 has fewer than 2
                            // syllables and c2 has 2, so -1 puts "李" first. Two single-syllable
                            // names compare as equal here; the full name is compared only when
                            // both have two or more.
                            if (c1.getPinyin().getNameArray().length < 2
                                    && c2.getPinyin().getNameArray().length >= 2) {
                                return -1;
                            } else if (c1.getPinyin().getNameArray().length >= 2
                                    && c2.getPinyin().getNameArray().length < 2) {
                                return 1;
                            } else if (c1.getPinyin().getNameArray().length < 2
                                    && c2.getPinyin().getNameArray().length < 2) {
                                return 0;
                            }
                            return c1.getName().compareTo(c2.getName());
                        } else {
                            return len;
                        }
                    } else {
                        return len;
                    }
                } else {
                    return -1;
                }
            } else {
                return res;
            }
        }

    }

    /**
     * Sorts SimpleContact group members with "#" keys last, otherwise by index key, and within the
     * same key by date, descending, so the latest entry comes first.
     */
    public static final class GroupChatComparator implements Comparator<SimpleContact>, Serializable {

        private static final long serialVersionUID = 1L;

        private static final  int SMALLER = -1;

        private static final  int EQUALS = 0;

        private static final  int BIGGER = 1;

        @Override
        public int compare(SimpleContact c1, SimpleContact c2) {
            int res = 0;
            String indexKey1 = c1.getPinyin().getIndexKey();
            String indexKey2 = c2.getPinyin().getIndexKey();
            if (indexKey1.equals(ContactUtils.INDEX_OTHER_KEY_WORD)&&
                    indexKey2.equals(ContactUtils.INDEX_OTHER_KEY_WORD)){
                // A larger date means an earlier position: dates 200 and 100 give SMALLER, which
                // places the contact dated 200 first.
                if (c1.getDate() > c2.getDate()) {
                    return SMALLER;
                } else if (c1.getDate() < c2.getDate()) {
                    return BIGGER;
                } else {
                    return EQUALS;
                }
            }else if (indexKey1.equals(ContactUtils.INDEX_OTHER_KEY_WORD)&&
                    !indexKey2.equals(ContactUtils.INDEX_OTHER_KEY_WORD)){
                return BIGGER;
            }else if (!indexKey1.equals(ContactUtils.INDEX_OTHER_KEY_WORD)&&
                    indexKey2.equals(ContactUtils.INDEX_OTHER_KEY_WORD)){
                return SMALLER;
            }

            res = c1.getPinyin().getIndexKey()
                    .compareTo(c2.getPinyin().getIndexKey());
            if (res == EQUALS) {
                if (c1.getDate() > c2.getDate()) {
                    return SMALLER;
                } else if (c1.getDate() < c2.getDate()) {
                    return BIGGER;
                } else {
                    return EQUALS;
                }
            } else {
                return res;
            }

        }
    }

    /**
     * 从SimpleContact中构建BaseContact
     * @param sc
     * @return
     */
    public static BaseContact buildBaseContactFromSimpleContact(SimpleContact sc){
        // Copies only id, name, raw id and number; all other BaseContact fields keep their
        // defaults.
        BaseContact bc = new BaseContact();
        bc.setId(sc.getId());
        bc.setName(sc.getName());
        bc.setRawId(sc.getRawId());
        bc.setNumber(sc.getNumber());
        return bc;
    }

    /**
     * Looks up the cached contact by rawId through searchContactByPhoneId and flips its starred
     * flag. A star of 0 marks it starred with the current TimeManager time; any other value clears
     * it and resets the time to 0. An unknown rawId changes nothing, and any exception thrown
     * along the way is caught and ignored.
     */
    public static void saveStarred(int rawId, int star) {

        try {
            SimpleContact contact = ContactsCache.getInstance()
                    .searchContactByPhoneId(rawId);
            if (contact != null) {
                // toggle starred
                contact.setStarred(star == 0 ? 1 : 0);
                if (contact.getStarred() == 1) {
                    contact.setStarredTime(TimeManager.currentTimeMillis());
                } else {
                    contact.setStarredTime(0);
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * Returns the raw id of the first cached contact whose name, email, address, event and
     * organization hashes all equal noContact's, or 0 if none match. A cached contact whose detail
     * cannot be loaded (null) is skipped. Phone numbers are not compared.
     */
    public static int equalsRawContact(com.chinamobile.icloud.im.sync.model.RawContact noContact) {
        int rawID = 0;
        ContactList contacts = ContactsCache.getInstance().getContactList();
        LogF.e("LOGIN","比对前时间：" + new Date().getTime() +";;contacts.size()="+contacts.size());
        if (contacts.size()!=0) {
            // Fetches the full detail of each cached contact through ContactAccessor until one
            // matches, so the cost grows with the cache size. An early return means the second
            // pair of log lines appears only when nothing matched.
            for(SimpleContact contact:contacts) {
                if (noContact.getPhones()!= null &&contact.getAddressList()!=null) {
                }
                // The cached raw id is narrowed to int before the detail lookup.
                com.chinamobile.icloud.im.sync.model.RawContact rawContact = ContactAccessor.getInstance().getDetailContact((int) contact.getRawId());
                if (rawContact != null
                        && ((getNameHahsCode(noContact) == getNameHahsCode(rawContact))&&
                    (getEmailHashCode(noContact) == getEmailHashCode(rawContact)) &&
                    (getStructuredPostalHashCode(noContact) == getStructuredPostalHashCode(rawContact)) &&
                    (getEventHashCode(noContact) == getEventHashCode(rawContact)) &&
                    (getOrganizationHashCode(noContact) == getOrganizationHashCode(rawContact))
                    ))  {
                    rawID = (int) contact.getRawId();
                    return rawID;
                }
            }
            LogF.e("LOGIN","比对后时间：" + new Date().getTime());
            LogF.e("LOGIN", "equalsRawContact rawId==>>" + rawID);
        }
        return rawID;

    }
    // 计算RawContact电话号码的HashCode
    public static int getPhoneHashCode(com.chinamobile.icloud.im.sync.model.RawContact contact){
        // Sums the hash codes of all non-empty numbers, so phone order does not matter and
        // overflow wraps as int arithmetic. A contact with no numbers gives 0. getPhones() must be
        // non-null.
        int code = 0;
        for(int i = 0;i < contact.getPhones().size();i++){
            if (!TextUtils.isEmpty(contact.getPhones().get(i).getNumber())) {
                code = code + contact.getPhones().get(i).getNumber().hashCode();
            }
        }
        return code;
    }
    // 计算RawContact名字的HashCode
    public static int getNameHahsCode(com.chinamobile.icloud.im.sync.model.RawContact contact){
        // Family, middle and given names are joined without separators before hashing, so family
        // "Li" plus given "Ming" hashes the same as a given name of "LiMing" alone. No structured
        // name gives 0, and so do all-empty parts, since "".hashCode() is 0.
        int code = 0;
        if (contact.getStructuredName()!=null) {
            String name = "";
            String familyName = contact.getStructuredName().getFamilyName();
            String middleName = contact.getStructuredName().getMiddleName();
            String givenName = contact.getStructuredName().getGivenName();
            if (!TextUtils.isEmpty(familyName)) {
                name = familyName;
            }
            if (!TextUtils.isEmpty(middleName)) {
                name = name + middleName;
            }
            if (!TextUtils.isEmpty(givenName)) {
                name = name + givenName;
            }
            LogF.e("jjw","name==>>"+name);
            code = name.hashCode();
        }

        return code;
    }

    //计算RawContact邮箱的HashCode
    public static int getEmailHashCode(com.chinamobile.icloud.im.sync.model.RawContact contact){
        // Additive like the phone hash: emails "a" and "b" give 97 + 98 = 195 in either order.
        // Empty values are skipped.
        int code = 0;
        for(int i = 0;i < contact.getEmails().size();i++){
            if (! TextUtils.isEmpty(contact.getEmails().get(i).getValue())) {
                code = code + contact.getEmails().get(i).getValue().hashCode();
            }
        }
        return code;
    }
    //计算RawContact地址的HashCode
    public static int getStructuredPostalHashCode(com.chinamobile.icloud.im.sync.model.RawContact contact){
        // Only the country and street of each postal address feed the sum; other address parts do
        // not affect it.
        int code = 0;
        for(int i = 0;i < contact.getStructuredPostals().size();i++){
            if (!TextUtils.isEmpty(contact.getStructuredPostals().get(i).getCountry())) {
                code = code + contact.getStructuredPostals().get(i).getCountry().hashCode();
            }if (!TextUtils.isEmpty(contact.getStructuredPostals().get(i).getStreet())) {
                code = code + contact.getStructuredPostals().get(i).getStreet().hashCode();
            }
        }
        return code;
    }
    //计算RawContact事件的HashCode
    public static int getEventHashCode(com.chinamobile.icloud.im.sync.model.RawContact contact){
        // Each non-empty event value is added in, using the same order-independent sum.
        int code = 0;
        for(int i = 0;i < contact.getEvents().size();i++){
            if (!TextUtils.isEmpty(contact.getEvents().get(i).getValue())) {
                code = code + contact.getEvents().get(i).getValue().hashCode();
            }
        }
        return code;
    }
    //计算RawContact组织的HashCode
    public static int getOrganizationHashCode(com.chinamobile.icloud.im.sync.model.RawContact contact){
        // Company and title of each organization are both added, so moving a title from one
        // organization to another of the same contact leaves the code unchanged.
        int code = 0;
        for(int i = 0;i < contact.getOrganizations().size();i++){
            if (!TextUtils.isEmpty(contact.getOrganizations().get(i).getCompany())) {
                code = code + contact.getOrganizations().get(i).getCompany().hashCode();
            }
            if (!TextUtils.isEmpty(contact.getOrganizations().get(i).getTitle())) {
                code = code + contact.getOrganizations().get(i).getTitle().hashCode();
            }
        }
        return code;
    }


    // 由扫描到的vCard创建联系人
    public static SimpleContact newAndGetContact(android.content.Context context,
                                                 String vcardString) {

        // Parsing is delegated to ReadVCardAndAddContacts; a null result is returned as null
        // before anything is written.
        com.chinamobile.icloud.im.sync.model.RawContact scanContact = ReadVCardAndAddContacts
                .createdVcardStringToContact(context, vcardString);

        if (scanContact == null) {
            return null;
        }

        // When only a display name is present, it is split so the local entry gets structured
        // parts. "张三" becomes family "张" and given "三", and a one-character name becomes the
        // family name alone. getStructuredName() must be non-null here.
        if(TextUtils.isEmpty( scanContact.getStructuredName().getFamilyName())
                && TextUtils.isEmpty( scanContact.getStructuredName().getGivenName())
                && !TextUtils.isEmpty( scanContact.getStructuredName().getDisplayName())){
            int nameLength = scanContact.getStructuredName().getDisplayName().length();
            String dispName = scanContact.getStructuredName().getDisplayName();
            if(nameLength == 1){
                scanContact.getStructuredName().setFamilyName(dispName);
            }else if(nameLength > 1){
                scanContact.getStructuredName().setGivenName(dispName.substring(1, nameLength));
                scanContact.getStructuredName().setFamilyName(dispName.substring(0,1));
            }

        }

        // 保存到本地电话簿的备注始终保存为空
        scanContact.setNotes(new ArrayList<>());
        // Delegates to the RawContact overload, which performs the insert.
        return newAndGetContact(context,scanContact);
    }

    // 将扫描到的联系人写入本地通讯录
    public static SimpleContact newAndGetContact(android.content.Context context,
                                                 com.chinamobile.icloud.im.sync.model.RawContact scanContact) {
        // Only the display name, the first phone, the first email address and the first
        // organization's company and title are copied into the DetailContact; further phones or
        // emails are not inserted.
        DetailContact detailContact = new DetailContact();
        if (scanContact.getPhones() != null && scanContact.getPhones().size() > 0
                && scanContact.getPhones().get(0) != null
                && !TextUtils.isEmpty(scanContact.getPhones().get(0).getNumber())) {
            detailContact.setPhoneNumber(scanContact.getPhones().get(0).getNumber());
        } else {
            LogF.d(TAG, "newAndGetContact phone is null");
        }
        if (scanContact.getStructuredName() != null
                && !TextUtils.isEmpty(scanContact.getStructuredName().getDisplayName())) {
            detailContact.setDisplayName(scanContact.getStructuredName().getDisplayName());
        } else {
            LogF.d(TAG, "newAndGetContact name is null");
        }
        if (scanContact.getOrganizations() != null && scanContact.getOrganizations().size() > 0) {
            if (scanContact.getOrganizations().get(0) != null) {
                if (!TextUtils.isEmpty(scanContact.getOrganizations().get(0).getCompany())) {
                    detailContact.setOrganizationCompany(scanContact.getOrganizations().get(0).getCompany());
                } else {
                    LogF.d(TAG, "newAndGetContact Company is null");
                }
                if (!TextUtils.isEmpty(scanContact.getOrganizations().get(0).getTitle())) {
                    detailContact.setOrganizationTitle(scanContact.getOrganizations().get(0).getTitle());
                } else {
                    LogF.d(TAG, "newAndGetContact Title is null");
                }
            } else {
                LogF.d(TAG, "newAndGetContact Organizations is null");
            }
        }
        if (scanContact.getEmails() != null && scanContact.getEmails().size() > 0
                && scanContact.getEmails().get(0) != null
                && !TextUtils.isEmpty(scanContact.getEmails().get(0).getAddress())) {
            detailContact.setEmail(scanContact.getEmails().get(0).getAddress());
        } else {
            LogF.d(TAG, "newAndGetContact emails is null");
        }
        // A failed insert returns null and skips both the refresh and the construction of the
        // SimpleContact.
        if (!PureContactAccessor.getInstance().insert(detailContact)) {
            return null;
        } else {
            try {
                // The change notification is posted to the main looper, so observers reload on the
                // UI thread whichever thread called this method. The post returns at once and the
                // reload runs later.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 加载数据
                        ContactsObserver.getObserver().notifyContentChange();
                    }
                });

                // The returned SimpleContact is built from the scanned data, not read back from
                // the provider. Its id is the scanned contact id and its name is family plus
                // given, with null parts treated as empty.
                SimpleContact contact = new SimpleContact();
                contact.setId(scanContact.getContactId());
                contact.setName((scanContact.getStructuredName().getFamilyName() == null ? ""
                        : scanContact.getStructuredName().getFamilyName())
                        + (scanContact.getStructuredName()
                        .getGivenName() == null ? ""
                        : scanContact.getStructuredName().getGivenName()));
                PinYin pinYin = PinYin.buildPinYin(contact.getName());
                contact.setPinyin(pinYin);
                contact.setAddressList(scanContact.getPhones());
                // When no number is set, the number of the first scanned phone becomes the primary
                // number.
                if (TextUtils.isEmpty( contact.getNumber())
                        && contact.getAddressCount() > 0) {
                    contact.setNumber(contact.getAddress(0).getNumber());
                }
                contact.setAccountType("ACCOUNT_MOBILE_CONTACT");
                return contact;
            } catch (Exception e) {
                e.printStackTrace(System.err);
                LogF.d(TAG, "Exception  2 e = " + e.getMessage());
                return null;
            }

        }
    }
   public static SimpleContact turnToSimpleContact(BaseContact mBaseContact){
       ContactList contacts = new ContactList();
       // Both ids are narrowed to int by the casts. The pinyin is rebuilt from the name so the
       // result can be sorted by the comparators above.
       int id = (int) mBaseContact.getId();
       int rawId = (int) mBaseContact.getRawId();
       String number = mBaseContact.getNumber();
       String name = mBaseContact.getName();
       SimpleContact contact = new SimpleContact();
       contact.setNumber(number);
       contact.setName(name);
       PinYin pinYin = PinYin.buildPinYin(contact.getName());
       contact.setPinyin(pinYin);
       contact.setId(id);
       contact.setRawId(rawId);

       return contact;
   }
    /**
     * 把查询到的非本地的联系人保存到本地
     * @param mContext
     * @param mBaseContact
     */
    public static void saveToLocalContact(Context mContext,BaseContact mBaseContact){
        LogF.d(TAG, "saveToLocalContact");
        if(mBaseContact != null){
            // The value from signString() is used both for the duplicate check and as the phone
            // entry. Nothing is written when it is null or already found in ContactsCache.
            String phone = mBaseContact.signString();
            String name = mBaseContact.getName();
            LogF.d(TAG, "saveToLocalContact,phone=" + phone + ",name=" + name);

            //判断电话号码是否在本地通讯录中
            if (phone != null && ContactsCache.getInstance().
                    searchContactByNumber(phone) == null) {

                com.chinamobile.icloud.im.sync.model.RawContact rawContact = new com.chinamobile.icloud.im.sync.model.RawContact();
                // The whole name goes into both the given and display name; no family name is
                // split off.
                rawContact.getStructuredName().setGivenName(name);
                rawContact.getStructuredName().setDisplayName(name);
                List<PhoneKind> phoneKinds = new ArrayList();
                PhoneKind phoneKind = new PhoneKind();
                phoneKind.setNumber(phone);
                phoneKind.setValue(phone);
                phoneKinds.add(phoneKind);
                rawContact.setPhones(phoneKinds);

                if(!TextUtils.isEmpty(mBaseContact.getEmail())){
                    EmailKind emailKind = new EmailKind();
                    emailKind.setValue(mBaseContact.getEmail());
                    rawContact.getEmails().add(emailKind);
                }else{
                    LogF.e(TAG, "邮箱为空,添加到本地通讯录数据库无效!");
                }

                // An OrganizationKind is always added, even when both company and position are
                // empty.
                OrganizationKind kind = new OrganizationKind();
                if(!TextUtils.isEmpty(mBaseContact.getEnterpriseName())){
                    kind.setCompany(mBaseContact.getEnterpriseName());
                }else{
                    LogF.e(TAG, "employeeEnterpriseName is null");
                }
                if(!TextUtils.isEmpty(mBaseContact.getPosition())){
                    kind.setTitle(mBaseContact.getPosition());
                }
                rawContact.getOrganizations().add(kind);

                if(rawContact != null){
                    // The contact is added through a batch that is executed immediately. The cache
                    // is then reloaded so the new entry shows up in later searchContactByNumber
                    // lookups.
                    com.chinamobile.icloud.im.sync.platform.BatchOperation batchOperation = new com.chinamobile.icloud.im.sync.platform.BatchOperation(mContext, mContext.getContentResolver());
                    ContactOperations.addContact(mContext,rawContact,batchOperation);
                    batchOperation.execute();
                        //添加通讯录后重新加载本地通讯录
                    ContactsCache.getInstance().startLoading();
                }

            }
        }
    }

}
