/*
 * Searches the phone contacts by keyword, matching each contact's display name, the pinyin
 * readings of its characters and its phone number, and builds highlighted text for the results.
 * When the contact cache reports a change, a background thread rebuilds one reading list per
 * contact and publishes it with the contact list under mCacheLock, then tells the registered
 * update listeners. Each search runs on its own thread over a copy of that pair and gives every
 * match an integer priority. It sorts the matches by that priority and posts them to the main
 * looper. The heigthlight methods then mark the matched characters with a background colour and a
 * MediumBoldSpan.
 */
package com.cmcc.cmrcs.android.data.contact.util;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.widget.MediumBoldSpan;
import com.cmic.module_base.R;
import com.galvenor.google.rcszxing.common.StringUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Used through getInstance; the contact cache and reading lists are static, while the search state
 * and threads belong to the one instance.
 */
public class PureSearchContactsUtil implements ContactCacheLoader.OnChangePhoneContactListener {
    private static final String TAG = PureSearchContactsUtil.class.getSimpleName();
    private static final Resources mResources = MyApplication.getAppContext().getResources();
    private static final int mHeightlightColor = mResources.getColor(R.color.color_FFE9A6);
    /**
     * Priorities sort ascending: -1 for an exact match, otherwise the match position or a skip
     * count, and Integer.MAX_VALUE when nothing matched.
     */
    private static final int PRIORITY_VALUE_CHARS_FULL_MATCH = -1;
    private static final int PRIORITY_VALUE_CHARS_NOT_MATCH = Integer.MAX_VALUE;
    private static final Object mCacheLock = new Object();
    /**
     * Kept index-aligned with mPureContactsCache: entry i holds the readings of contact i, one
     * string per name character.
     */
    private static List<PureContact> mPureContactsCache = new ArrayList<>();
    private static List<List<String>> mPinyinsListCache = new ArrayList<>();
    /**
     * Guards the listener list so that add, remove and notify, which run on different threads,
     * never iterate and modify it at once.
     */
    private static final Object mOnUpdateSearchListenersLock = new Object();
    private static final List<onUpdateSearchListener> mOnUpdateSearchListeners = new ArrayList<>();
    private static final int TIME_MILLIS_THREAD_STOPPTED_COMPLETELY = 10;
    private static PureSearchContactsUtil mInstance;
    public interface onUpdateSearchListener{
        void onUpdateSearch();
    }

    /**
     * At most one rebuild and one search are started at a time; each new request first passes the
     * previous thread to PureContactUtil.stopThread.
     */
    private Thread mUpdateKeywordCacheThread;
    private Thread mSearchThread;

    @Override
    public void onChangePhoneContact() {
        handleContactsCacheUpdated();
    }

    /**
     * Called on every contact change; a rebuild still running is stopped so that only the newest
     * contact list gets published.
     */
    private void handleContactsCacheUpdated() {
        PureContactUtil.stopThread(mUpdateKeywordCacheThread, TIME_MILLIS_THREAD_STOPPTED_COMPLETELY);
        mUpdateKeywordCacheThread = new Thread(this::updateKeywordCache);
        mUpdateKeywordCacheThread.start();
    }

    /**
     * Runs on mUpdateKeywordCacheThread; if the thread is interrupted mid-loop it returns before
     * publishing, so the previous cache pair stays in use.
     */
    private void updateKeywordCache() {
        LogF.d(TAG, "联系人搜索 更新关键字缓存开始 线程：" + Thread.currentThread().getId());
        long startTime = TimeManager.currentTimeMillis();
        List<PureContact> pureContacts = ContactsCache.getInstance().getPureContacts();
        List<List<String>> pinyinsList = new ArrayList<>();
        for (int i = 0, size = pureContacts.size(); i < size; i++) {
            if(PureContactUtil.checkThreadIsInterrupted()){
                return;
            }
            PureContact pureContact = pureContacts.get(i);
            if(pureContact!=null){
                pinyinsList.add(getPinyinCache(pureContact.getDisplayName()));
            } else {
                // 占位，保持与联系人列表下标一致
                pinyinsList.add(new ArrayList<>());
            }
        }
        // Both lists are swapped together under the lock so a search never copies contacts from
        // one rebuild and readings from another.
        synchronized (mCacheLock) {
            mPureContactsCache = pureContacts;
            mPinyinsListCache = pinyinsList;
        }
        // Listeners are called on this background thread, not on the main thread.
        notifyCacheUpdatedListeners();
        LogF.d(TAG, "联系人搜索 更新关键字缓存结束 线程：" + Thread.currentThread().getId()
                + " 耗时：" + (TimeManager.currentTimeMillis() - startTime));
    }

    /**
     * Yields one entry per character: a Chinese character becomes its pinyin, a letter becomes
     * upper case, and any other character is kept as is, so entry index equals character index in
     * the name.
     */
    private List<String> getPinyinCache(String name) {
        List<String> pinyins = new ArrayList<>();
        for (char aChar : name.toCharArray()) {
            String charToString = String.valueOf(aChar);
            if (Pinyin.isChinese(aChar)) {
                String pinyin = "";
                // When a character is a key of the family-name table and equals the name's first
                // character, its entry becomes "<surname reading> <ordinary reading>";
                // compareLetter uses that space to try both readings.
                if (PureContactAccessor.mFamilyName_pinyin.keySet().contains(charToString)
                        && name.charAt(0) == aChar) {
                    pinyin = PureContactAccessor.mFamilyName_pinyin.get(charToString) + " ";
                }
                pinyins.add(pinyin.concat(Pinyin.toPinyin(aChar)));
            } else if (Character.isLetter(aChar)) {
                pinyins.add(charToString.toUpperCase());
            } else {
                pinyins.add(charToString);
            }
        }
        return pinyins;
    }

    /**
     * Set when a search is requested, so the closing log of search measures the whole time from
     * request to result.
     */
    private long mStartTime;

    public void searchLocalContacts(String keyword, OnSearchContactsListener listener) {
        mStartTime = TimeManager.currentTimeMillis();
        if (ContactsCache.getInstance().hasReadContactPermission() && !TextUtils.isEmpty(keyword)) {
            // Spaces are removed and letters raised to upper case to fit the upper-case readings
            // and the space-filtered names it is compared against.
            String s = keyword.replace(" ", "").toUpperCase();

            PureContactUtil.stopThread(mSearchThread, TIME_MILLIS_THREAD_STOPPTED_COMPLETELY);
            startNewSearchThread(s, listener);
        }
    }

    private PureSearchContactsUtil() {

    }

    private void startNewSearchThread(String keyword, OnSearchContactsListener listener) {
        mSearchThread = new Thread(() -> search(keyword, listener));
        mSearchThread.start();
    }

    /**
     * Runs on mSearchThread; results are delivered only if matching finished and the thread was
     * not interrupted.
     */
    private void search(String keyword, OnSearchContactsListener listener) {
        LogF.d(TAG, "联系人搜索 开始过滤和排序 线程：" + Thread.currentThread().getId());
        List<PureContact> pureContacts;
        List<List<String>> pinyinsList;
        // Copies are taken so the rebuild thread can swap in new lists while this search iterates.
        synchronized (mCacheLock) {
            pureContacts = new ArrayList<>(mPureContactsCache);
            pinyinsList = new ArrayList<>(mPinyinsListCache);
        }
        List<PureContact> contactsFound = new ArrayList<>();
        if(match(pureContacts, pinyinsList, keyword, contactsFound)){
            // Collections.sort is stable, so contacts with equal priority keep their cache order.
            Collections.sort(contactsFound, mBackupValueComparator);
            if (listener != null && !PureContactUtil.checkThreadIsInterrupted()) {
                // The listener always receives the results on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> listener.onSearchContacts(contactsFound));
            }
            LogF.d(TAG, "联系人搜索 结束过滤和排序 线程：" + Thread.currentThread().getId()
                    + " 耗时：" + (TimeManager.currentTimeMillis() - mStartTime));
        }
    }

    /**
     * Returns false when interrupted, and contactsFound is then left incomplete; each matched
     * contact carries its priority and its highlighted entry indexes.
     */
    private boolean match(List<PureContact> pureContacts, List<List<String>> pinyinsList, String keyword, List<PureContact> contactsFound){
        // Reading matching is tried only for a keyword made purely of letters, since digits or
        // Chinese characters never match a reading letter by letter.
        boolean isLetters = keyword.matches("^[A-Z]+$");
        for (int i = 0, size = pureContacts.size(); i < size; i++) {
            if(PureContactUtil.checkThreadIsInterrupted()){
                return false;
            }
            PureContact pureContact = pureContacts.get(i);
            if(pureContact!=null){
                // A fresh list per contact, because compareLetter writes into this field and the
                // list is then attached to that contact.
                mNameMatchPinyinHeightlightIndexs = new ArrayList<>();
                int priority = Integer.MAX_VALUE;
                // The best of the three priorities wins: for number "13800" and keyword "138" the
                // number gives 0, while "8613800" would give 2.
                priority = Math.min(priority, getNamePriority(StringUtils.toUpperCase(pureContact.getDisplayName()), keyword));
                if (isLetters) {
                    priority = Math.min(priority, getPinyinPriority(pinyinsList.get(i), keyword));
                }
                priority = Math.min(priority, getCharsPriority(pureContact.getPhoneNumber(), keyword));

                if (priority != PRIORITY_VALUE_CHARS_NOT_MATCH) {
                    contactsFound.add(pureContacts.get(i)
                            .setSecondBackupInt(priority)
                            .setBackValueList(mNameMatchPinyinHeightlightIndexs));
                }
            }
        }
        return true;
    }

    /**
     * Sets the instance fields that the recursive compareLetter reads, so it may only run on one
     * thread at a time.
     */
    private int getPinyinPriority(List<String> pinyins, String keyword) {
        mPinyins = pinyins;
        mKeyword = keyword;
        mPriority = 0;
        // Only the first entry's space position is stored; it is -1 when the first character has
        // no surname reading.
        mSpaceIndex = pinyins.size() > 0 ? pinyins.get(0).indexOf(" ") : -1;
        compareLetter(0, 0, 0);
        return mPriority;
    }

    private int getNamePriority(String name, String keyword) {
        String nameSpaceFilter = PureContactUtil.filterSpace(name);
        return getCharsPriority(nameSpaceFilter, keyword);
    }

    /**
     * Returns the keyword's first position in chars, turned into -1 when the two strings are
     * equal, or Integer.MAX_VALUE when absent.
     */
    private int getCharsPriority(String chars, String keyword) {
        int index = chars.indexOf(keyword);
        if (index == -1) {
            index = PRIORITY_VALUE_CHARS_NOT_MATCH;
        }else if(index==0 && chars.length()==keyword.length()){
            index = PRIORITY_VALUE_CHARS_FULL_MATCH;
        }
        return index;
    }

    private List<String> mPinyins;
    private int mPriority;
    private String mKeyword;
    private int mSpaceIndex;

    private void compareLetter(int pinyinIndex, int letterIndex, int keywordIndex) {
        //1. keyword全部匹配成功
        if (keywordIndex == mKeyword.length()) {
            // An exact match needs no skipped entry and a keyword that reaches the last entry, so
            // with ["LI","MING"] a keyword of "LIM" also gives -1.
            if (mPriority == 0 && pinyinIndex >= mPinyins.size() - 1) {
                mPriority = PRIORITY_VALUE_CHARS_FULL_MATCH;
            }
            return;
        }

        //2. pinyins已遍历完但keyword未匹配完，匹配失败
        if (pinyinIndex == mPinyins.size()) {
            // A failed match leaves no highlights for this contact.
            mNameMatchPinyinHeightlightIndexs.clear();
            mPriority = PRIORITY_VALUE_CHARS_NOT_MATCH;
            return;
        }

        String pinyin = mPinyins.get(pinyinIndex);
        int pinyinLength = pinyin.length();

        //3. 当前字符集匹配成功
        if (letterIndex == pinyinLength) {
            compareLetter(pinyinIndex + 1, 0, keywordIndex);
            return;
        }

        char charInPinyin = pinyin.charAt(letterIndex);

        //4. 空字符集直接跳过
        if (TextUtils.isEmpty(pinyin)) {
            compareLetter(pinyinIndex + 1, 0, keywordIndex);
            return;
        }

        //5. 字符匹配成功
        if (charInPinyin == mKeyword.charAt(keywordIndex)) {
            // Only matches at the start of a reading are recorded, so highlights hold character
            // positions and not letter positions.
            addHeightlightIndex(pinyinIndex, letterIndex);
            compareLetter(pinyinIndex, letterIndex + 1, keywordIndex + 1);
            return;
        }

        //6. 字符匹配失败
        removeLastHeightlightIndex(letterIndex);
        if (pinyinIndex == 0 && mSpaceIndex > -1) {
            if (letterIndex < mSpaceIndex) {
                //6.1 姓氏读音不匹配，改用空格后的读音重新匹配，优先级最高
                mPriority = 0;
                // The surname reading failed, so the same entry is retried from its ordinary
                // reading with the keyword restarted from its first letter.
                compareLetter(pinyinIndex, mSpaceIndex + 1, 0);
            } else {
                //6.2 名字匹配优先级第二
                mPriority = 1;
                // With a first entry "XX YYY" (space at 2), a failure at letter 5 gives offset 2,
                // so the keyword goes back two letters; at letter 4 the offset is 1 and it is not
                // rewound. A keyword that matches the whole surname reading fails at the space and
                // continues in the next entry with priority 1.
                int offset = letterIndex - mSpaceIndex - 1;
                compareLetter(pinyinIndex + 1, 0, offset > 1 ? keywordIndex - offset : keywordIndex);
            }
        } else {
            //6.3 匹配优先级第三
            if (letterIndex == 0) {
                //6.3.1 首字母与keyword无关联，直接换一个拼音 这种算一次逆序
                mPriority += 1;
                compareLetter(pinyinIndex + 1, 0, keywordIndex);
            } else if (letterIndex == 1) {
                //6.3.2 首字母与keyword有关联但第二个字母无关联，跳过首字母换一个拼音
                compareLetter(pinyinIndex + 1, 0, keywordIndex);
            } else {
                //6.3.3 至少前两个字母有关联，换一个拼音把下一个字母与keyword重新关联
                compareLetter(pinyinIndex + 1, 0, keywordIndex - letterIndex);
            }
        }
    }

    /**
     * Indexes of name characters whose reading matched from its start; heigthlightContactName uses
     * them when the keyword is not in the name itself.
     */
    private List<Integer> mNameMatchPinyinHeightlightIndexs;

    private void addHeightlightIndex(int pinyinIndex, int letterIndex) {
        if (letterIndex == 0 || letterIndex == mSpaceIndex + 1) {
            mNameMatchPinyinHeightlightIndexs.add(pinyinIndex);
        }
    }

    private void removeLastHeightlightIndex(int letterIndex) {
        if (letterIndex > 1) {
            int lastIndex = mNameMatchPinyinHeightlightIndexs.size() - 1;
            if (lastIndex >= 0) {
                mNameMatchPinyinHeightlightIndexs.remove(lastIndex);
            }
        }
    }

    /**
     * Ascending on the priority stored by match, so exact matches (-1) come first and unmatched
     * values never reach it.
     */
    private static Comparator<PureContact> mBackupValueComparator = (left, right) -> {
        int leftBackupInt = left.getSecondBackupInt();
        int rightBackupInt = right.getSecondBackupInt();
        return Integer.compare(leftBackupInt, rightBackupInt);
    };

    /**
     * Highlights the name using the keyword itself when it appears in the space-filtered name, and
     * otherwise the stored reading indexes.
     */
    public SpannableString heigthlightContactName(String name, String keyword, List<Integer> heightlightIndexs) {
        SpannableString sp;
        if (TextUtils.isEmpty(name)) {
            sp = new SpannableString("");
        } else if (TextUtils.isEmpty(keyword)) {
            sp = new SpannableString(name);
        } else {
            String s = PureContactUtil.filterSpace(keyword);
            sp = new SpannableString(name);
            String nameSpaceFiltered = PureContactUtil.filterSpace(name);
            int start = nameSpaceFiltered.indexOf(s);
            if (start == -1) {
                // Each index is a character position, since readings were built one per character;
                // indexes outside the name are skipped.
                for (int i = 0, length = sp.length(); i < heightlightIndexs.size(); i++) {
                    Integer index = heightlightIndexs.get(i);
                    if (index >= 0 && index < length ) {
                        sp.setSpan(new BackgroundColorSpan(mHeightlightColor), index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        sp.setSpan(new MediumBoldSpan(), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else {
                // Starting at the found position, it advances through the keyword only on equal
                // non-space characters, so spaces in the name are skipped and left unmarked.
                int charIndexInKeyword = 0;
                for (int i = start, keywordLenght = s.length(), nameLength = name.length(); i < nameLength; i++) {
                    char charInName = name.charAt(i);
                    char charInKeyword = s.charAt(charIndexInKeyword);
                    if (!Character.isSpaceChar(charInName)) {
                        if (charInName == charInKeyword) {
                            sp.setSpan(new BackgroundColorSpan(mHeightlightColor), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            sp.setSpan(new MediumBoldSpan(), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            charIndexInKeyword++;
                            if (charIndexInKeyword == keywordLenght) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        return sp;
    }

    /**
     * Only the first occurrence of the space-filtered keyword in the raw number is marked; a
     * number with spaces inside the keyword's span gets no mark.
     */
    public SpannableString heightlightContactNumber(String number, String keyword) {
        SpannableString sp;
        if (TextUtils.isEmpty(number)) {
            sp = new SpannableString("");
        } else if (TextUtils.isEmpty(keyword)) {
            sp = new SpannableString(number);
        } else {
            String s = PureContactUtil.filterSpace(keyword);
            sp = new SpannableString(number);
            int start = number.indexOf(s);
            if (start >= 0) {
                sp.setSpan(new BackgroundColorSpan(mHeightlightColor), start, s.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new MediumBoldSpan(), start, s.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }


    /**
     * Adding the same listener twice keeps only one entry, so it is notified once per rebuild.
     */
    public void addOnUpdateCacheListener(onUpdateSearchListener listener) {
        synchronized (mOnUpdateSearchListenersLock) {
            if (!mOnUpdateSearchListeners.contains(listener)) {
                mOnUpdateSearchListeners.add(listener);
            }
        }
    }

    public void removeOnUpdateCacheListener(onUpdateSearchListener listener) {
        synchronized (mOnUpdateSearchListenersLock) {
            mOnUpdateSearchListeners.remove(listener);
        }
    }

    private void notifyCacheUpdatedListeners() {
        synchronized (mOnUpdateSearchListenersLock) {
            for (onUpdateSearchListener listener : mOnUpdateSearchListeners) {
                if (listener != null) {
                    listener.onUpdateSearch();
                }
            }
        }
    }

    public interface OnSearchContactsListener {
        void onSearchContacts(List<PureContact> pureContacts);
    }

    /**
     * Lazily creates the single instance with double-checked locking on the class.
     */
    public static PureSearchContactsUtil getInstance(){
        if(mInstance == null){
            synchronized (PureSearchContactsUtil.class){
                if(mInstance == null){
                    mInstance = new PureSearchContactsUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * After this, searches find nothing until the next contact change triggers a rebuild.
     */
    public static void clearCache() {
        synchronized (mCacheLock) {
            mPureContactsCache = new ArrayList<>();
            mPinyinsListCache = new ArrayList<>();
        }
    }
}
