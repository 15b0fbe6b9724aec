/*
 * Ranks contacts for a T9 dial-pad search. Each contact is tried against the typed digits in a
 * fixed order: T9 initials first, then full T9 pinyin, then phone number, and the first kind that
 * matches sets the contact's search type, match offsets and highlight positions. countSearchWeight
 * then scores each match from its type, start position, syllable count, first matched letter and a
 * per-number call-log bonus, and the list is sorted from high to low. The call-log bonus is read
 * from the static map that addWeightByVoiceCallLog fills, so logs only count once they have been
 * fed in. The two highlight methods turn the stored positions into spans for display.
 */
package com.galratec.module_call.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.widget.MediumBoldSpan;
import com.cmic.module_base.R;
import com.ixvono.business.contact.model.CallSearchContact;
import com.ixvono.business.contact.model.SearchedContact;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

public class CallSearchUtil
{
    private static final String TAG = CallSearchUtil.class.getSimpleName();
    /**
     * Exact-match bonuses for initials, full pinyin and number; at 10000 they sit well above the
     * 600-based partial scores, so exact matches rank ahead of partial ones.
     */
    private static final int AllNumberMatch = 10000;
    private static final int AllCharMatch = 10000;
    private static final int AllFirstMatch = 10000;
    /**
     * Each matched initial, or each syllable visited in a full-pinyin match, adds 0.5.
     */
    private static final float FirstCharactorCounts = 0.5f;
    /**
     * Per-character factor for the name-length term in partial full-pinyin matches.
     */
    private static final float NameCounts = 0.05f;
    
    /**
     * Call-log weight per number starts at CalllogNum, grows by CalllogIn or CalllogOut per log
     * and is capped at MaxCallLogNum.
     */
    private static final int MaxCallLogNum = 550;
    private static final int CalllogIn = 10;
    private static final int CalllogOut = 15;
    private static final int CalllogNum = 100;
    private static final int CalllogNumweight = 1;
    private static final int StartIndexweight = 1;

    /**
     * Multiplier for the letter-order term (CharAsciiMax - char value).
     */
    private static final int Charorder = 2;
    /**
     * Position weights for a partial match starting at offset 0, 1 and 2.
     */
    private static final int Fristchar = 'A'; // 65
    private static final int Secondchar = 15;
    private static final int Thirdchar = 30 / 3;//10
    private static final int CharAsciiMax = 127;//属于128中不支持的字符
    /**
     * Base scores per match type: initials 20, full pinyin 15 (charMatch), number 10
     * (numberMatch).
     */
    private static final int FirstMatch = 20;
    private static final int NotAllCharMatchIni = 600;
    private static final int NotAllNumMatchIni = 0;
    private static final int numberMatch = 10;
    private static final int charMatch = 15;
    private static final int ShortNumber = 50000;

    /**
     * Lock taken by addWeightByVoiceCallLog around every write to sWeightHashMap.
     */
    private static final Object weightHashObject = new Object();
    /**
     * Call-log weight per number, keyed by NumberUtils.getMinMatchNumber output and holding values
     * from 100 to 550; entries build up across calls and are never removed here.
     */
    public static HashMap<String, Integer> sWeightHashMap = new HashMap<String, Integer>();

    // 使用T9进行查询, 并将查找结果的 weight 赋值给 weight 成员变量
    public static List<CallSearchContact> searchT9StringInContacts(String number, List<CallSearchContact> contactList)
    {
        // The returned list is new, but its contacts are the caller's objects with their match
        // fields overwritten; contacts that match nothing, and search-temp entries, are left out.
        List<CallSearchContact> resultDataList = new ArrayList<>();
        if (TextUtils.isEmpty(number) || (contactList == null || contactList.isEmpty()))
        {
            return resultDataList;
        }
        // Only the list is copied; the contact objects are shared with contactList.
        List<CallSearchContact> sourceDataList = new ArrayList<>(contactList);
        String pattern = number;
        ArrayList<CallSearchContact> mNameResults = new ArrayList<>();
        ArrayList<CallSearchContact> mNumberResults = new ArrayList<>();
        for (int i = 0; i < sourceDataList.size(); i++)
        {
            CallSearchContact value = sourceDataList.get(i);
            if (value != null && !value.isSearchTempContact()) //非搜片添加的伪临时联系人，才需要处理t9搜索
            {
                // Resets match state from any earlier search on this object, because every later
                // step and countSearchWeight read these fields.
                value.setNumberMatchId(-1);
                value.setPinyinMatchId(null);
                value.firstCharactorCounts = 0;
                value.setSearchType(-1);

                List<String> simplePinyinList = null;
                if (value.getPinyin() != null)
                {
                    // Each entry is a digit string of the name's initials; the first entry that
                    // contains the key wins, and its index is kept for the exact-match test in
                    // countSearchWeight.
                    simplePinyinList = value.getPinyin().getT9PinyinFirstList();
                }

                //获取名字中空格所在位置
                List<Integer> spaceIndexList = getSpaceIndex(value);
                // Stored for getRealLoc, which shifts highlight positions past spaces in the name.
                value.setSpaceIndexList(spaceIndexList);

                String simplePinyin = null;
                int indexSP = 0;
                if (simplePinyinList != null && !simplePinyinList.isEmpty())
                {
                    for (String strTmp : simplePinyinList)
                    {
                        if (strTmp.contains(pattern))
                        {
                            simplePinyin = strTmp;
                            value.setSimplePinyinMatchIndex(indexSP);
                            break;
                        }
                        indexSP++;
                    }
                }

                if (simplePinyin != null)
                {
                    List<Integer> nameMatchId = new ArrayList<>();
                    List<Integer> first = value.getPinyin().getFirstMatchId();

                    if (first != null)
                    {
                        // Example: key "64" inside initials "264" gives vIndex 1, so first.get(1)
                        // and first.get(2) become match offsets, startIndex becomes 1 and
                        // firstCharactorCounts grows by 2. The lookup needs first to have an entry
                        // for every initials position the key covers.
                        int vIndex = simplePinyin.indexOf(pattern);
                        value.setStartIndex(vIndex);
                        for (int j = 0; j < pattern.length(); j++)
                        {
                            nameMatchId.add(first.get(vIndex));
                            vIndex++;
                        }
                        //设置匹配个数
                        value.firstCharactorCounts += nameMatchId.size();
                    }
                    // If first is null the list stays empty, so the contact is still an initials
                    // match but calWightLight marks nothing.
                    value.setPinyinMatchId(nameMatchId);
                    //计算高亮位置
                    calWightLight(value);
                    value.setSearchType(0);
                    mNameResults.add(value);
                }
                else
                {
                    //名字全拼匹配
                    value.setStartIndex(0);
                    // On success matchPinYinString has already stored the match offsets and the
                    // syllable count on the contact.
                    boolean match = matchPinYinString(value, pattern);
                    if (match)
                    {
                        calWightLight(value);
                        value.setSearchType(1);
                        mNameResults.add(value);
                    }
                    else//名字搜索没有 再进行号码搜索
                    {
                        //号码搜索
                        String phone = value.getNumber();
                        String str1 = NumberUtils.getformatPhoneForsearch(pattern);//去除86，+86，12520，17911等
                        // A plain substring test on the stored number; pos feeds the position
                        // weight, where offset 0 scores highest.
                        int pos = phone.indexOf(str1);
                        if (pos != -1)
                        {
                            CallSearchContact numberConct = value;
                            numberConct.setNumberMatchId(pos);
                            numberConct.setNumber(phone);
                            numberConct.setSearchType(2);
                            mNumberResults.add(numberConct);
                        }
                    }
                }
            }
        }
        // Name matches go before number matches; Collections.sort is stable, so at equal weight
        // this order and the input order remain.
        resultDataList.addAll(mNameResults);
        resultDataList.addAll(mNumberResults);
        countSearchWeight(resultDataList, number); // 计算匹配权重
        Collections.sort(resultDataList, new ContacInfoComparator());
        return resultDataList;
    }

    // 按匹配类型、匹配位置、首字母匹配数量、字母顺序及通话记录计算搜索权重
    private static void countSearchWeight(List<CallSearchContact> mAllResults, String key)
    {
        // Each result gets its total through setSearchWeight; every result from the search has a
        // type from 0 to 2.
        for (CallSearchContact mResult : mAllResults)
        {
            float searchweight = 0;
            int searchType = mResult.getSearchType();
            if (searchType >= 0 && searchType <= 2)
            {
                LogF.i(TAG, mResult.getName() + "+ 匹配类型-" + (searchType == 0 ? "首字母匹配" : searchType == 1 ? "拼音匹配" : "号码匹配"));
                int numberMatchId;
                int notAllCharMatchWeight;
                switch (searchType)
                {
                    case 0:
                        //首字母匹配，权重初始值(20)
                        searchweight += FirstMatch;
                        LogF.d(TAG, mResult.getName() + "+ 首字母匹配初始值-" + FirstMatch);
                        String simplePinYinLhs = null;

                        // Re-reads the initials string that matched. Example: key "264" against
                        // "264" adds 10000, while key "64" against "264" adds 600 plus 15 for
                        // start offset 1.
                        List<String> simplePinYinList = mResult.getPinyin().getT9PinyinFirstList();
                        int spIndex = mResult.getSimplePinyinMatchIndex();
                        if (simplePinYinList != null && simplePinYinList.size() > spIndex)
                        {
                            simplePinYinLhs = simplePinYinList.get(spIndex);
                        }
                        if (simplePinYinLhs != null && simplePinYinLhs.equals(key))
                        {
                            searchweight += AllFirstMatch; //完全匹配权重（10000）
                            LogF.d(TAG, mResult.getName() + "+ 首字母完全匹配-" + AllFirstMatch);
                        } else
                        {
                            searchweight += NotAllCharMatchIni;//非完全匹配初始值(600)
                            LogF.d(TAG, mResult.getName() + "+ 首字母非完全匹配初始值-" + NotAllCharMatchIni);
                            //权重取决于起始位置
                            notAllCharMatchWeight = getNotAllCharMatchByPosition(mResult.getStartIndex());//非完全匹配的位置
                            searchweight += notAllCharMatchWeight;
                            LogF.d(TAG, mResult.getName() + "+ 首字母非完全匹配位置-" + notAllCharMatchWeight);
                        }
                        break;
                    case 1:
                        //全拼匹配，权重初始值(15)
                        searchweight += charMatch; //全拼匹配基值（15）
                        LogF.d(TAG, mResult.getName() + "+ 拼音匹配初始值-" + charMatch);
                        //全拼完全匹配的权重
                        if (matchAllPinyin(mResult, key))
                        {
                            searchweight += AllCharMatch;
                            LogF.d(TAG, mResult.getName() + "+ 拼音完全匹配-" + AllCharMatch);
                        }
                        //全拼非完全匹配的权重
                        else if (mResult.getPinyinMatchId() != null && !mResult.getPinyinMatchId().isEmpty())
                        {
                            //权重初始值600 + 起始位置权重 + （10-名字的长度）*0.05
                            searchweight += NotAllCharMatchIni;
                            LogF.d(TAG, mResult.getName() + "+ 拼音非完全匹配初始值-" + NotAllCharMatchIni);
                            // Position is the first matched pinyin offset, not the syllable index;
                            // offset 4 gives max(10-5,0)=5.
                            notAllCharMatchWeight = getNotAllCharMatchByPosition(mResult.getPinyinMatchId().get(0));
                            searchweight += notAllCharMatchWeight;
                            LogF.d(TAG, mResult.getName() + "+ 拼音非完全匹配位置-" + notAllCharMatchWeight);

                            // Shorter names gain: 3 characters add (10-3)*0.05=0.35, and names
                            // over 10 characters subtract.
                            float notAllCharMatchNameWeight = (10 - mResult.getName().length()) * NameCounts;//名字长度
                            searchweight += notAllCharMatchNameWeight;
                            LogF.d(TAG, mResult.getName() + "+ 拼音非完全匹配名字长度-" + notAllCharMatchNameWeight);
                        }
                        break;
                    case 2:
                        //电话号码匹配，权重初始值(10)
                        searchweight += numberMatch;
                        LogF.d(TAG, mResult.getName() + "+ 号码匹配初始值-" + numberMatch);
                        // 电话完全匹配的情况
                        if (key.equals(mResult.getNumber()))
                        {
                            searchweight += AllNumberMatch; //完全匹配权重（10000）
                            LogF.d(TAG, mResult.getName() + "+ 号码完全匹配-" + AllNumberMatch);
                        } else
                        {
                            // 电话非完全匹配的情况
                            searchweight += NotAllNumMatchIni;
                            //权重取决于起始位置
                            numberMatchId = mResult.getNumberMatchId();
                            // An offset of 0 adds 65, 1 adds 15 and any later offset adds 10.
                            int notAllNumMatchWeight = getNotAllNumMatchByPosition(numberMatchId);//非完全匹配的位置
                            searchweight += notAllNumMatchWeight;
                            LogF.d(TAG, mResult.getName() + "+ 号码非完全匹配位置-" + notAllNumMatchWeight);
                        }
                        break;
                    default:
                        break;
                }

                // Number matches skip the syllable-count and letter-order terms.
                if (searchType != 2)
                {
                    //首字母匹配数量的权重
                    float firstCharMatchCount = mResult.firstCharactorCounts * FirstCharactorCounts;
                    searchweight += firstCharMatchCount;
                    LogF.d(TAG, mResult.getName() + "+ 首字母匹配数量-" + firstCharMatchCount);
                    if (mResult.getPinyin() != null && mResult.getPinyin().getNormalPinyin() != null
                            && mResult.getPinyinMatchId() != null && mResult.getPinyinMatchId().size() > 0)
                    {
                        //首个匹配字母的顺序权重
                        char matchChar = mResult.getPinyin().getNormalPinyin().charAt(mResult.getPinyinMatchId().get(0));
                        // Letter order: the first matched pinyin character adds (127 - value)*2,
                        // so 'a' gives (127-97)*2=60 and 'z' gives 10, ranking matches at earlier
                        // letters higher.
                        int charValue = getCharValue(matchChar);
                        searchweight += (CharAsciiMax - charValue) * Charorder;
                        LogF.d(TAG, mResult.getName() + "+ 字母顺序-" + matchChar);
                        LogF.d(TAG, mResult.getName() + "+ 字母值-" + charValue);
                        LogF.d(TAG, mResult.getName() + "+ 字母顺序-" + (CharAsciiMax - charValue) * Charorder);
                    }
                }

                //计算 通话记录的权重加上
                if (!TextUtils.isEmpty(mResult.getNumber()))
                {//从通话记录加上权重，
                    String number = mResult.getNumber();
                    // Uses the same minimal-match form that addWeightByVoiceCallLog uses for keys,
                    // so lookups find its entries.
                    number = NumberUtils.getMinMatchNumber(number);
                    int callWeight = 0;

                    if (sWeightHashMap.containsKey(number))
                    {
                        callWeight = sWeightHashMap.get(number);
                    }
                    // Any logged number adds between 100 and 550; unlogged numbers add nothing.
                    if (callWeight > 0)
                    {
                        searchweight += callWeight;
                        LogF.d(TAG, mResult.getName() + "+ 通话纪录权重-" + callWeight);
                    }
                }
                LogF.i(TAG, mResult.getName() + "+ 总数-" + searchweight);
                mResult.setSearchWeight(searchweight);
            }
        }
    }

    //计算高亮位置
    private static void calWightLight(CallSearchContact item)
    {
        // Converts pinyin match offsets into name positions. Each whitespace-separated syllable
        // (index loc) that holds a match offset marks loc, shifted past the name's spaces by
        // getRealLoc. Example: offsets [0,1,2,4] over two 3-character syllables fall in [0,3) and
        // [4,7), which gives highlights 0 and 1. Needs a non-null match list and pinyin.
        List<Integer> nameMatchId = item.getPinyinMatchId();
        StringTokenizer reorder_str = new StringTokenizer(item.getPinyin().getNormalPinyin());
        int live_len = 0;
        int loc = 0;
        // Clears highlights from an earlier search before new ones are appended.
        item.cleanWeightLight();
        while (reorder_str.hasMoreTokens())
        {
            int str_len = reorder_str.nextToken().length();
            live_len += str_len;

            for (int matchid : nameMatchId)
            {
                if (matchid >= live_len - str_len && matchid < live_len)
                {
                    item.appendWeightLight(getRealLoc(item.getSpaceIndexList(), loc));
                    break;
                }
            }
            // Steps over the separator, matching the +1 per space in matchPinYinString's offset
            // count.
            ++live_len;
            ++loc;
        }
    }


    private static boolean matchAllPinyin(SearchedContact item, String pattern)
    {
        // Each syllable in order needs one '_'-separated alternative that is a prefix of what
        // remains of the key, and that alternative is cut off the front. Example: syllables "426
        // 264" and key "426264" use up "426" and then "264". Once the key is used up, a later
        // non-empty syllable cannot match, so the result is false.
        boolean flag;
        StringTokenizer st = new StringTokenizer(item.getPinyin().getT9Pinyin());
        String match_str = pattern;
        while (st.hasMoreTokens())
        {
            flag = false;
            String str = st.nextToken();

            String aa[] = new String[1];
            aa[0] = str;
            if (str.contains("_"))
            {
                aa = str.split("_"); // 正则表达式"\\.","*"等特殊字符需要转义"\\"
            }
            for (int i = 0; i < aa.length; i++)
            {
                String strToken = aa[i];
                if (match_str.startsWith(strToken))
                {
                    match_str = match_str.substring(strToken.length());
                    flag = true;
                    break;
                }
            }
            if (flag == false)
            {
                return false;
            }
        }

        return true;
    }


    private static boolean matchPinYinString(SearchedContact item, String pattern)
    {
        if (item.getPinyin() != null)
        {
            // Returns false without touching the contact when it has no pinyin.
            StringTokenizer st = new StringTokenizer(item.getPinyin().getT9Pinyin());
            String match_str = pattern;
            boolean match = false;
            List<Integer> nameMatchId = new ArrayList<>();
            int countMatch = 0;//标记匹配位置 用以计算高亮位置
            int firstCountMatch = 0;//标记匹配名字个数 用以计算权重名字个数

            // Example: syllables "426 264", key "4262". The first syllable is used up whole
            // (offsets 0,1,2, count 3, plus 1 for the space = 4). The leftover "2" is a prefix of
            // "264", which adds offset 4 and ends the match. The result is [0,1,2,4] with a
            // syllable count of 2. A syllable that fails resets the key and clears the offsets, so
            // matching starts again at the next syllable.
            while (st.hasMoreTokens())
            {
                String str = st.nextToken();
                String aa[] = new String[1];
                aa[0] = str;
                if (str.contains("_"))
                {
                    aa = str.split("_"); // 正则表达式"\\.","*"等特殊字符需要转义"\\"
                }
                boolean bmatchTmp = false;
                for (int i = 0; i < aa.length; i++)
                {
                    String strToken = aa[i];//每一个字，即中文字对应的拼音
                    if (strToken.startsWith(match_str))//一次性输入拼音可以完全匹配一个字，那么剩下以后拼音，无论什么情况都可以匹配
                    {
                        for (int j = 0; j < match_str.length(); j++)
                        {
                            nameMatchId.add(j + countMatch);
                        }
                        countMatch += match_str.length();
                        match = true;
                        break;
                    }
                    if (match_str.startsWith(strToken))//多次输入拼音对应一个字，即基本是连续输入完整的多个汉字的拼音
                    {
                        match_str = match_str.substring(strToken.length());
                        for (int j = 0; j < strToken.length(); j++)
                        {
                            nameMatchId.add(j + countMatch);
                        }
                        // Moves countMatch past this alternative and any later ones in the
                        // syllable, plus one per '_', so offsets follow the string's layout.
                        for (int m = i; m < aa.length; m++)
                        {
                            countMatch += aa[m].length();
                            if (m < aa.length - 1)
                            {
                                countMatch += 1;
                            }
                        }
                        bmatchTmp = true;
                        break;
                    }
                    countMatch += strToken.length() + 1;//如果上面两个非，那么等于一个字对应的拼音没有匹配到，继续累加
                }
                // Never reset on a restart, so it counts every syllable visited up to and
                // including the one that completes the match.
                firstCountMatch += 1;//firstCount累加，给搜索权重统计时，用firstCount作为首字母的个数*0.5
                if (match)
                {
                    break;
                }
                else
                {
                    if (!bmatchTmp)
                    {
                        match_str = pattern;//恢复一开始的字符串，此时matchString为原始输入的数字拼音
                        nameMatchId.clear();
                        continue;
                    } else
                    {
                        countMatch += 1;//加一个空格，当作拼音之间的空格
                    }
                }
            }
            if (match)
            {
                item.setPinyinMatchId(nameMatchId);
                item.firstCharactorCounts = firstCountMatch;
                return true;
            }
        }
        return false;
    }

    ///////////////以下为权重处理/////////////////////
    //根据评分求出排列权重
    static public class ContacInfoComparator implements Comparator<CallSearchContact>
    {
        // 降序
        @Override
        public int compare(CallSearchContact lhs, CallSearchContact rhs)
        {
            // Returns 1 when rhs weighs more, so heavier contacts come first; weights 635 and
            // 10020 sort as 10020, 635.
            return rhs.getSearchWeight() - lhs.getSearchWeight() > 0 ? 1 : (rhs.getSearchWeight() - lhs.getSearchWeight() == 0 ? 0 : -1);
        }
    }

    //计算权重所用的关键函数
    //用以获得字母的ASCII相应的数字
    private static int getCharValue(char number)
    {
        // Characters from 'a' upward return their own code. Below 'a', digits '2' to '9' map to
        // fixed values from 100 to 123, and any other character maps to 127, which makes its
        // letter-order term zero. Codes above 127 give a negative term.
        if (number - 'a' < 0)
        {
            switch (number)
            {
                case '2':
                    number = 100;
                    break;
                case '3':
                    number = 103;
                    break;
                case '4':
                    number = 106;
                    break;
                case '5':
                    number = 109;
                    break;
                case '6':
                    number = 112;
                    break;
                case '7':
                    number = 116;
                    break;
                case '8':
                    number = 119;
                    break;
                case '9':
                    number = 123;
                    break;
                default:
                    number = (char) CharAsciiMax;
            }
        }
        return number;
    }

    private static int getRealLoc(List<Integer> list, int loc)
    {
        // Each space at or before the running position pushes the index one place to the right, so
        // a syllable index becomes a character index in the spaced name. With spaces [1], loc 1
        // becomes 2 and loc 0 stays 0. This relies on ascending entries, as getSpaceIndex builds
        // them; a null entry counts as 0.
        if (list != null && list.size() > 0)
        {
            int realLoc = loc;
            for (Integer i : list)
            {
                if (i == null)
                {
                    i = 0;
                }
                if (realLoc >= i)
                {
                    realLoc++;
                } else
                {
                    return realLoc;
                }

            }
            return realLoc;
        } else
        {
            return loc;
        }
    }

    private static List<Integer> getSpaceIndex(CallSearchContact contact)
    {
        // Ascending positions of ' ' in the name; empty for a null contact or an empty name.
        List<Integer> list = new ArrayList<>();
        if (contact == null || TextUtils.isEmpty(contact.getName()))
        {
            return list;
        }
        String name = contact.getName();
        int len = name.length();
        for (int i = 0; i < len; i++)
        {
            if (name.charAt(i) == ' ')
            {
                list.add(i);
            }
        }
        return list;
    }


    private static int getNotAllCharMatchByPosition(int index)
    {
        int notAllCharMatchWeight;
        // Offset 0 scores 65, 1 scores 15 and 2 scores 10; from 3 on the score is
        // max(10-(index+1),0), so 3 gives 6 and 9 or more gives 0. A negative offset scores 0.
        if (index < 0) //起始位置为零之前
        {
            notAllCharMatchWeight = 0;
        } else
        {
            switch (index) {
                case 0:
                    notAllCharMatchWeight = Fristchar;
                    break;
                case 1:
                    notAllCharMatchWeight = Secondchar;
                    break;
                case 2:
                    notAllCharMatchWeight = Thirdchar;
                    break;
                default:
                    notAllCharMatchWeight = Math.max(Thirdchar - (index + 1), 0);
                    break;
            }
            // The multiplier is 1, so the value is unchanged.
            notAllCharMatchWeight *= CalllogNumweight;//位置权重
            if (notAllCharMatchWeight < 0) {
                notAllCharMatchWeight = 0;
            }
        }
        return notAllCharMatchWeight;
    }

    private static int getNotAllNumMatchByPosition(int index)
    {
        // Number offsets score 65 at 0, 15 at 1 and 10 anywhere later; -1 scores 0.
        int notAllNumMatchWeight;
        if (index < 0) //起始位置为零之前
        {
            notAllNumMatchWeight = 0;
        } else
        {
            switch (index) {
                case 0:
                    notAllNumMatchWeight = 'A';// Fistchar
                    break;
                case 1:
                    notAllNumMatchWeight = 15;// Secondchar
                    break;
                default:
                    notAllNumMatchWeight = 10;// Thirdchar
                    break;
            }
        }
        return notAllNumMatchWeight;
    }


    public static void addWeightByVoiceCallLog(ArrayList<VoiceCallLog> voiceCallLogs)
    {
        // 更新联系人搜索的权重（基于通话记录）
        if (voiceCallLogs != null && !voiceCallLogs.isEmpty())
        {
            Integer weight;
            // Only writes are under this lock; weights persist across calls and build up per
            // number.
            synchronized (weightHashObject)
            {
                for (VoiceCallLog vcl : voiceCallLogs)
                {
                    // 呼叫方式 4 和 2 的记录中可能包含多个以逗号分隔的号码
                    if (vcl.getCallManner() != 4 && vcl.getCallManner() != 2)
                    {
                        String number = vcl.getNumber();
                        if (!TextUtils.isEmpty(number))
                        {
                            // Removes the first six characters, the prefix plus the one after it,
                            // only when something remains after them.
                            if (number.startsWith("12583") && number.length() > 6)
                            {//去掉号码前缀12583*123
                                number = number.substring(6);
                            }
                            final String key = NumberUtils.getMinMatchNumber(number);//数据库最小匹配
                            weight = sWeightHashMap.get(key);
                            if (weight == null || weight <= CalllogNum)//如果为空或者不大于100，那么权重赋值为100；已达到550则不再累加
                            {
                                // A number first seen on an outgoing call gets 100+15=115, and a
                                // later incoming call raises it to 125. A stored value at or under
                                // 100 starts again from 100.
                                weight = CalllogNum;
                            } else if (weight == MaxCallLogNum)
                            {
                                continue;
                            }
                            if (vcl.getCallType() == 2)
                            {//主动呼出
                                weight += CalllogOut;
                            } else
                            {//被动接听
                                weight += CalllogIn;
                            }
                            // Example: 545 plus an outgoing 15 is capped at 550, and every later
                            // log for that number is then skipped by the continue above.
                            if (weight > MaxCallLogNum)
                            {
                                weight = MaxCallLogNum;
                            }
                            sWeightHashMap.put(key, weight);
                        }
                    }
                    else
                    {
                        // These numbers are comma-separated, are not stripped of the prefix, and
                        // are each weighted like a single number, so a number repeated in one log
                        // counts each time.
                        String[] aNumbers = vcl.getNumber().split(",");
                        for (String number : aNumbers)
                        {
                            if (!TextUtils.isEmpty(number))
                            {
                                final String key = NumberUtils.getMinMatchNumber(number);//数据库最小匹配
                                weight = sWeightHashMap.get(key);
                                if (weight == null || weight <= CalllogNum)
                                { //如果为空或者不大于100
                                    weight = CalllogNum;
                                } else if (weight == MaxCallLogNum)
                                {
                                    continue;
                                }
                                if (vcl.getCallType() == 2)
                                {//主动呼出
                                    weight += CalllogOut;
                                } else
                                {//被动接听
                                    weight += CalllogIn;
                                }
                                if (weight > MaxCallLogNum)
                                {
                                    weight = MaxCallLogNum;
                                }
                                sWeightHashMap.put(key, weight);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 高亮显示匹配的关键字
     */
    public static SpannableString highlightSearchKeyWordForName(Context context, String key, String name , List<Integer> lightWeights)
    {
        // Each name index listed in lightWeights gets a background colour span and a bold span on
        // that one character; listed positions outside the name are never reached, because only
        // valid indexes are visited.
        SpannableString spannableString =  new SpannableString(name);
        for (int index = 0; index < name.length(); index++)
        {
            for (Integer weight : lightWeights)
            {
                if (index == weight)
                {
                    spannableString.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.color_FFF3A6)), index, index+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new MediumBoldSpan(), index, index+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    public static SpannableString highlightSearchKeyWordForPhone(Context context, String key, String number, int startIndex)
    {
        // Marks key.length() characters from startIndex; setSpan throws IndexOutOfBoundsException
        // if that range runs past the end of the number.
        SpannableString spannableString =  new SpannableString(number);
        spannableString.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.color_FFF3A6)), startIndex, startIndex + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MediumBoldSpan(), startIndex, startIndex + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
