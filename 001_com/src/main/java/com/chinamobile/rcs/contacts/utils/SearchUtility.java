/*
 * Searches a contact list for a query by pinyin initials, by full pinyin (letters or T9 digits),
 * by name substring and by phone number, and in two variants also by Android contacts provider
 * data. The hits are then ordered with the comparators defined here. Each search resets a
 * contact's match state, tries the match kinds in a fixed order and stores match positions on the
 * contact through setters. calWightLight turns those pinyin positions into per-token highlight
 * indexes, and compareSearchedContact reads the same positions, counts and flags when sorting.
 * Source SimpleContact objects are changed in place, while most extra numbers of one contact
 * become search-temp copies, which the call searches skip. sT9Map is the one mutable static field,
 * built lazily.
 */
package com.chinamobile.rcs.contacts.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.AdvancedSearchContact;
import com.chinamobile.rcs.contacts.model.SearchedContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class SearchUtility {
    private static final String TAG = "SearchUtility";
    /**
     * Filled on first use by getT9Map from ContactAccessor.initT9Map and kept for the life of the
     * class; null means it has not been built yet.
     */
    private static char[][] sT9Map = null;

    /**
     * <p>根据拼音匹配索引，计算需要高亮的字的位置。
     */
    public static void calWightLight(SimpleContact contact) {
        // Match ids are character offsets into the space-separated normal pinyin. A token whose
        // span [start, start+len) holds at least one id marks that token's ordinal as highlighted.
        // For "zhang san" with ids [0, 6], "zhang" spans 0-4, so index 0 lights up. The next start
        // is then 6, "san" spans 6-8, and index 1 lights up.
        List<Integer> matchIds = contact.getPinyinMatchId();

        int start = 0;
        // StringTokenizer splits on whitespace, so the offsets assume exactly one separator
        // between tokens, which start = end + 1 accounts for.
        StringTokenizer token = new StringTokenizer(contact.getPinyin()
                .getNormalPinyin());

        // 先清除上次的数据
        contact.cleanWeightLight();

        int index = 0;
        while (token.hasMoreTokens()) {
            String temp = token.nextToken();
            int len = temp.length();
            int end = start + len;
            // The test id >= end-len is the same as id >= start. The break makes sure each token
            // is appended at most once, even when several ids fall inside it.
            for (Integer id : matchIds) {
                // 匹配索引落在当前拼音范围内，则该字高亮
                if (id >= end-len && id < end) {
                    contact.appendWeightLight(index);
                    break;
                }
            }

            // Skip the single separator so start lines up with the first character of the next
            // token.
            start = end + 1;
            index++;
        }

    }

    public static boolean match(SearchedContact csrContact, String searchStr,
            boolean t9Flag) {
        // In T9 mode one match attempt starts at each token in turn, so the query may begin at any
        // character's reading. In normal mode tokenNumber is 1, so only the attempt anchored at
        // the first token is made. The loop stops at the first attempt that succeeds, and that
        // attempt's offsets are the ones matchsub stored on the contact.
        StringTokenizer token = null;
        int tokenNumber;
        boolean result = false;
        if (t9Flag) {
            token = new StringTokenizer(csrContact.getPinyin().getT9Pinyin());
            tokenNumber = token.countTokens();
        } else {
            token = new StringTokenizer(csrContact.getPinyin().getNormalPinyin());
            // Normal pinyin gets a single attempt from token 0; matchsub itself can still skip
            // tokens that do not match after that.
            tokenNumber = 1;
        }
        for (int i = 0; i < tokenNumber && !result; i++) {
            result = matchsub(csrContact, searchStr, t9Flag, i);
        }
        return result;
    }

    public static boolean matchPinYinString(SearchedContact csrContact, String searchString,
            boolean t9Flag) {
        // Greedy prefix match over tokens: the query must cover a run of consecutive tokens, each
        // matched wholly from its start except the last, which only has to start with what is left
        // of the query. A token may hold several readings joined by '_', and any one of them may
        // match. On success, the offsets of all matched characters become the contact's pinyin
        // match ids.
        StringTokenizer token = null;
        if (t9Flag) {
            token = new StringTokenizer(csrContact.getPinyin().getT9Pinyin());
        } else {
            token = new StringTokenizer(csrContact.getPinyin().getNormalPinyin());
        }

        // Offsets into the whole pinyin string of every matched character; cleared whenever the
        // run of matching tokens breaks.
        List<Integer> weightMatch = new ArrayList<Integer>();
        String searchStr = searchString;

        // Offset of the current reading's first character within the whole pinyin string, with
        // separators counted.
        int index = 0;
        boolean match = false;

        // 三种情况：1.少 2.多 3.相等
        while (token.hasMoreTokens()) {
            // Set when some reading of this token matched, fully or as a prefix; if it stays false
            // the run restarts.
            boolean breakTokenFor = false;
            String fullPinTemp = token.nextToken();
            String[] instantPinTemp = new String[] {
                fullPinTemp
            };
            // Several readings share one token, so it is split and each reading is tried
            // separately; a token without '_' is tried as its only reading.
            if (fullPinTemp.contains("_")) {
                instantPinTemp = fullPinTemp.split("_");
            }

            for (int i = 0; i < instantPinTemp.length; i++) {
                // Case one: the rest of the query fits inside this reading, e.g. reading "san"
                // against rest "s". Offsets index..index+len-1 are recorded and the whole search
                // ends.
                String item = instantPinTemp[i];
                // 存在
                if (item.startsWith(searchStr)) {
                    match = true;
                    for (int j = 0; j < searchStr.length(); j++) {
                        weightMatch.add(j + index);
                    }
                    index += searchStr.length();
                    // 结束循环
                    breakTokenFor = true;
                    break;
                } else if (searchStr.startsWith(item)) {
                    // 存在
                    // 去掉已经匹配的部分
                    searchStr = searchStr.substring(item.length());
                    // Case two: the reading is a prefix of the rest, e.g. "zhang" against
                    // "zhangs". The reading is consumed, leaving "s", and every one of its
                    // characters is recorded.
                    for (int j = 0; j < item.length(); j++) {
                        weightMatch.add(j + index);
                    }

                    // Moves index past this reading and every later reading of the same token,
                    // plus the '_' between them. After the +1 below, index then points at the next
                    // token. For "le_yue" matched on "le" at offset 0, index gains 2 + 1 + 3, then
                    // 1 for the space, giving 7.
                    for (int j = i; j < instantPinTemp.length; j++) {
                        index += instantPinTemp[j].length();
                        if (j < instantPinTemp.length - 1) {
                            // pinyin string split by _, this is actually length of seperator
                            index += 1;
                        }
                    }

                    breakTokenFor = true;
                    break;
                }

                // 不存在
                index += item.length() + 1;

            }

            // A full match in case one ends the walk at once; later tokens are never looked at.
            if (match) {
                break;
            }

            // 搜索字符串不存在
            if (!breakTokenFor) {
                // 从头开始
                weightMatch.clear();
                // No reading matched, so the partial run is dropped and the whole query restarts
                // at the next token. index has already moved over this token, because each failed
                // reading added its length plus one, which also covers the following space.
                searchStr = searchString;
            } else {
                // Only the token's trailing space is left to skip, since case two already moved
                // index over the rest of the token.
                index += 1;
            }
        }

        // Match ids are only replaced on success; on failure the contact keeps whatever ids it
        // had. Example: "zhang san" with "zhangs" gives offsets 0-4 from case two and offset 6
        // from case one.
        if (match) {
            csrContact.setPinyinMatchId(weightMatch);
        }

        return match;
    }

    private static boolean matchsub(SearchedContact csrContact, String searchStr,
            boolean t9Flag, int currentTokenIndex) {
        // Matches searchStr one character at a time against the pinyin tokens, starting at token
        // currentTokenIndex. Tokens that do not match are skipped, a matching token contributes a
        // prefix of itself, and earlier matched query characters can be moved onto a token when
        // they spell its beginning. Success means every query character got a pinyin offset.
        // firstCharactorCounts is reset here and counts tokens matched from their first letter,
        // which compareSearchedContact ranks by.
        csrContact.firstCharactorCounts = 0;
        StringTokenizer token = null;
        if (t9Flag) {
            token = new StringTokenizer(
                    csrContact.getPinyin().getT9Pinyin());
        } else {
            token = new StringTokenizer(
                    csrContact.getPinyin().getNormalPinyin());
        }
        // Reused for each reading to collect its matched characters; its contents only feed
        // matcherChar.
        StringBuffer stringBuffer = new StringBuffer();

        boolean result = false;
        int searchLen = searchStr.length();
        // 当前字符在（跳过的拼音之后的）拼音串中的位置
        int pinyinIndex = 0;
        // searchIndex is the next query character still to be matched; it runs ahead of backNum
        // while a polyphonic token is being tried.
        int searchIndex = 0;
        // 搜索串中已确认匹配到的位置
        int backNum = 0;
        List<Integer> weightMatch = new ArrayList<Integer>();
        int tokenIndex = 0;
        // 跳过的拼音总长度（含分隔符）
        int tokenStartIndex = 0;
        while (token.hasMoreTokens()) {
            // Skipped tokens are summed with their separators into tokenStartIndex, so offsets
            // measured from the start token can be shifted back to whole-string offsets at the
            // end.
            if (tokenIndex < currentTokenIndex) {
                tokenIndex++;
                tokenStartIndex += token.nextToken().length() + 1;
                continue;
            }
            tokenIndex++;
            int charIndex = 0;
            String temp = token.nextToken();
            // Stops as soon as every query character is matched; remaining tokens are ignored.
            if (searchIndex >= searchLen) {
                // 已经完全匹配
                break;
            }

            // A token with '_' holds several readings. Each reading is matched separately against
            // the query from backNum, and the one matching the most characters wins. This branch
            // is taken only while fewer offsets than query characters are recorded.
            if (temp.contains("_") && weightMatch.size() < searchLen) {
                // 多音字
                String[] instantPinTemp = Pattern.compile("_").split(
                        temp);
                String[] matcherChar = new String[instantPinTemp.length];
                ArrayList<Integer> matchNum = new ArrayList<Integer>(
                        instantPinTemp.length);
                // Per reading, these arrays hold: whether it matched from its first letter, how
                // many earlier query characters it takes back (breakNumber), and its own start
                // offset (breakIndex); matchNum holds its matched count.
                int[] match_length_firstChar = new int[instantPinTemp.length];
                int[] breakNumber = new int[instantPinTemp.length];
                int[] breakIndex = new int[instantPinTemp.length];
                // Offset of the current reading, relative to the start token, moved past each
                // reading and its '_' separator.
                int pinTempIndex = pinyinIndex;
                for (int i = 0; i < instantPinTemp.length; i++) {
                    boolean matchFirstChar = false;
                    String pinTemp = instantPinTemp[i];
                    int breakNum = 0;
                    int count = pinTemp.length();
                    int countTemp = 0;
                    stringBuffer.setLength(0);
                    // 每个读音都从上次确认的位置开始匹配
                    int subSearchIndex = backNum;
                    // Walks reading and query together until either runs out or a character
                    // differs.
                    for (int j = 0; j < count && subSearchIndex < searchLen; j++) {
                        if (pinTemp.charAt(j) == searchStr.charAt(subSearchIndex)) {
                            // 存在
                            if (j == 0) {
                                matchFirstChar = true;
                            }
                            if (!matchFirstChar) {
                                // 一个字符开头都不匹配，则此对都不匹配
                                break;
                            }
                            stringBuffer.append(pinTemp.charAt(j));
                            subSearchIndex++;
                            countTemp++;
                        } else {
                            // 非首字符不匹配，结束
                            if (j != 0) {
                                break;
                            }
                            // The first letter differs, but the query character may sit later in
                            // the reading, at pp. If the pp query characters before it spell the
                            // reading's first pp letters, those were matched by earlier tokens but
                            // really begin this reading. The query cursor then steps back pp
                            // places and the reading is matched again from its first letter.
                            int pp = pinTemp.indexOf(searchStr.charAt(subSearchIndex));
                            if (pp == -1 || pp == 0) {
                                break;
                            }
                            // 部分匹配情况，判断前面是不是一样
                            String p1 = pinTemp.substring(0, pp + 1);
                            // pp > subSearchIndex would reach before the start of the query.
                            // Otherwise the query slice ending at the current character is
                            // compared with the reading's prefix through pp. Example: reading
                            // "ian" after "xi" consumed "xi" of query "xian": pp is 1, the slice
                            // "ia" equals the prefix "ia", and the cursor moves back to the 'i'.
                            if (pp > subSearchIndex
                                    || !searchStr.substring(subSearchIndex - pp,
                                            subSearchIndex + 1).equals(p1)) {
                                break;
                            }
                            // 游标往回走，为交错做准备
                            j--;
                            // j-- cancels the loop's j++ so the reading restarts at its first
                            // letter; breakNum remembers how many earlier offsets must be dropped
                            // if this reading wins.
                            subSearchIndex = subSearchIndex - pp;
                            breakNum = pp;
                        }
                    }
                    // Only readings matched from their first letter count; all others record zero
                    // matched characters.
                    if (matchFirstChar) {
                        match_length_firstChar[i] = 1;
                        breakIndex[i] = pinTempIndex;
                        breakNumber[i] = breakNum;
                        matchNum.add(countTemp);
                    } else {
                        matchNum.add(0);
                        match_length_firstChar[i] = 0;
                    }
                    // 加1，表示分隔符
                    pinTempIndex += instantPinTemp[i].length() + 1;
                    matcherChar[i] = stringBuffer.toString();
                }

                // Picks the earliest reading with the highest count. If none matched, maxValue is
                // 0 and the token only advances the offset.
                CompareMax cm = getMaxIndex(matchNum,
                        match_length_firstChar);
                if (cm.maxValue > 0) {
                    // The winning reading consumed maxValue characters starting breakNumber places
                    // before backNum. Example: backNum 2, maxValue 3 and breakNumber 1 give
                    // searchIndex 4.
                    searchIndex = backNum + cm.maxValue
                            - breakNumber[cm.index];
                    int indexTmp = breakIndex[cm.index];

                    if (indexTmp >= 0) {
                        // Drops the offsets of the characters the reading took back, then records
                        // one offset per matched character, counting up from the reading's start.
                        for (int j = 0; j < breakNumber[cm.index]; j++) {
                            weightMatch.remove(weightMatch.size() - 1);
                        }
                        // 确保都计算在内
                        for (int j = 0; j < cm.maxValue; j++) {
                            weightMatch.add(indexTmp);
                            indexTmp++;
                        }
                    }
                    // backNum follows searchIndex so the next polyphonic token restarts its
                    // readings from here.
                    backNum = searchIndex;

                    if (cm.isFirstCharactor) {
                        csrContact.firstCharactorCounts++;
                    }
                }
                // The token is finished either way, so skip it and its trailing separator.
                pinyinIndex += temp.length() + 1;
                continue;
            }

            // Single-reading token: matched letter by letter, starting from its first letter.
            int len = temp.length();
            boolean match = true;
            boolean matchFirstChar = false;
            while (charIndex < len && searchIndex < searchLen) {
                // match turns false at the first difference and ends this token. A match needs the
                // token's first letter to equal the current query character, or the step-back case
                // below.
                if (temp.charAt(charIndex) == searchStr.charAt(searchIndex) && match) {
                    // 单音字
                    if (charIndex == 0) {
                        csrContact.firstCharactorCounts++;
                        matchFirstChar = true;
                    }
                    if (!matchFirstChar) {
                        // 一个字符开头都不匹配，则此对都不匹配
                        break;
                    }
                    // Records this character's offset and confirms the query up to and including
                    // it.
                    weightMatch.add(pinyinIndex);
                    backNum = searchIndex + 1;
                    searchIndex = backNum;
                } else if (charIndex == 0) {
                    // Same step-back rule as for readings. If the query character occurs at pp > 0
                    // in the token and the previous pp query characters spell the token's start,
                    // those characters are reassigned to this token.
                    int pp = temp.indexOf(searchStr.charAt(searchIndex));
                    // 部分匹配情况
                    if (pp != -1 && pp != 0) {
                        String p1 = temp.substring(0, pp + 1);
                        // 判断前面是不是一样
                        if (pp <= searchIndex
                                && searchStr
                                        .substring(
                                                searchIndex - pp,
                                                searchIndex + 1)
                                        .equals(p1)) {
                            // Removes pp offsets, one per reassigned character. charIndex and
                            // pinyinIndex move back one, so the increments below bring them to the
                            // token's first letter again.
                            for (int j = searchIndex - 1; j >= searchIndex
                                    - pp; j--) {
                                weightMatch.remove(weightMatch.size() - 1);
                            }
                            charIndex--;
                            pinyinIndex--;
                            searchIndex = searchIndex - pp;
                            match = true;
                        } else {
                            match = false;
                        }
                    } else {
                        match = false;
                    }
                } else {
                    match = false;
                }
                // On a mismatch pinyinIndex jumps to the token's end, since charIndex letters were
                // already counted; the increment after the loop then skips the separator.
                if (!match) {
                    // 跳到当前拼音末尾
                    pinyinIndex = temp.length() - charIndex + pinyinIndex;
                    break;
                }
                charIndex++;
                pinyinIndex++;
            }
            // Skip the separator after the token.
            pinyinIndex++;
        }
        // Success only when every query character has an offset; a shorter list means part of the
        // query found no token.
        if (weightMatch.size() == searchLen) {
            result = true;
        }

        if (result) {
            // Shifts relative offsets back into whole-string offsets. Example: with "zhang"
            // skipped, tokenStartIndex is 6, so relative offset 0 becomes 6.
            if (tokenStartIndex > 0) {
                for (int j = 0; j < weightMatch.size(); j++) {
                    weightMatch.set(
                            j,
                            weightMatch.get(j)
                                    + tokenStartIndex);
                }
            }
            csrContact.setPinyinMatchId(weightMatch);
        } else {
            weightMatch.clear();
        }
        return result;
    }

    /**
     * Result of getMaxIndex: which reading won, how many characters it matched, and whether it
     * matched from its first letter.
     */
    public static class CompareMax {
        public int index = 0;
        public int maxValue = 0;
        public boolean isFirstCharactor = false;

        public CompareMax(int inindex, int inmaxValue,
                boolean isFirstCharactor) {
            index = inindex;
            maxValue = inmaxValue;
            this.isFirstCharactor = isFirstCharactor;
        }
    }

    public static CompareMax getMaxIndex(ArrayList<Integer> matchNum,
            int[] match_length_firstChar) {
        // Ties keep the earlier reading, because only a strictly larger count replaces the best.
        // With counts [2, 3, 3] the result is index 1 with value 3. With all zeros it is index 0
        // with value 0, and firstChar stays false.
        int maxIndex = 0;
        int maxValue = 0;
        boolean firstChar = false;
        for (int i = 0; i < matchNum.size(); i++) {
            if (matchNum.get(i) > maxValue) {
                maxValue = matchNum.get(i);
                if (match_length_firstChar[i] == 1) {
                    firstChar = true;
                } else {
                    firstChar = false;
                }
                maxIndex = i;
            }
        }
        return new CompareMax(maxIndex, maxValue, firstChar);
    }

    public static char[][] getT9Map() {
        // Built on first use and cached; later calls return the same array.
        if (sT9Map == null) {
            sT9Map = ContactAccessor.initT9Map();
        }
        return sT9Map;
    }

    public static int compareSearchedContact(SimpleContact arg0, SimpleContact arg1, boolean isOnlyMobile) {
        // Comparator core, where a negative result puts arg0 first. Contacts matched by initials
        // come before all others. Between two such contacts the order is decided by earlier match
        // start, then by having a matched initials string and a sort key, then by number weight
        // and by matched letters. After that, for all contacts, more matched characters and
        // shorter pinyin come first, followed by the tie-breaks further down for contacts without
        // an initials match. isOnlyMobile selects T9 strings and highlight counts instead of
        // normal pinyin.
        int result = 0;
        // 姓拼音首字母匹配状态
        int isFirstFlag1 = 0;
        // isFirstFlag1 is -1 when only arg0 matched by initials and 1 when only arg1 did; in those
        // cases it is the final result.
        if ((arg0.isFirstMatch() == false) && (arg1.isFirstMatch() == true)) {
            isFirstFlag1 = 1;
        } else if ((arg0.isFirstMatch() == true) && (arg1.isFirstMatch() == false)) {
            isFirstFlag1 = -1;
        } else {
            // case 'false false' 'true true' goto next step
        }

        // 优先级状态
        if (isFirstFlag1 == 0) {
            // 比较姓拼音首字母匹配位置
            if (arg0.isFirstMatch() == true &&
                    arg1.isFirstMatch() == true) {
                // A smaller start index means the query hit the initials string earlier. A query
                // "z" at index 0 of "zs" beats the same query at index 1 of "lzs".
                if (arg0.getStartIndex() != arg1.getStartIndex()) {
                    if (arg0.getStartIndex() < arg1.getStartIndex()) {
                        result = -1;
                    } else {
                        result = 1;
                    }
                } else {
                    List<String> first1 = null;
                    if (isOnlyMobile) {
                        first1 = arg0.getPinyin().getT9PinyinFirstList();
                    } else {
                        first1 = arg0.getPinyin().getNormalPinyinFirstList();
                    }

                    // Looks up the initials string that matched, through the index the search
                    // stored. match1 stays null if the list is missing or shorter than that index.
                    int matchIndex1 = arg0.getSimplePinyinMatchIndex();
                    String match1 = null;
                    if (first1 != null && first1.size() > matchIndex1) {
                        match1 = first1.get(matchIndex1);
                    }

                    List<String> first2 = null;
                    if (isOnlyMobile) {
                        first2 = arg1.getPinyin().getT9PinyinFirstList();
                    } else {
                        first2 = arg1.getPinyin().getNormalPinyinFirstList();
                    }

                    String match2 = null;
                    int matchIndex2 = arg1.getSimplePinyinMatchIndex();
                    if (first2 != null && first2.size() > matchIndex2) {
                        match2 = first2.get(matchIndex2);
                    }

                    // A contact with a matched initials string comes first. If both have one,
                    // their sort keys decide, ignoring case, and a null key sorts before a
                    // non-null one.
                    if (match2 == null) {
                        // 1有效 2无效 1优先
                        if (match1 != null) {
                            result = -1;
                        } else {
                            result = 0;
                        }
                    } else {
                        if (match1 != null) {
                            String sort1 = null;
                            String sort2 = null;
                            // 1!=null && 2!=null
                            sort1 = arg0.getPinyin().getSortKey();
                            sort2 = arg1.getPinyin().getSortKey();
                            if (sort1 != null
                                    && sort2 != null) {
                                result = sort1.compareToIgnoreCase(sort2);
                            } else {
                                if (sort1 == null && sort2 != null) {
                                    return -1;
                                } else if (sort1 != null && sort2 == null) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        } else {
                            result = 1;
                        }
                    }
                }
                // result 有可能为0，这种情况则进行下一步判断
                if (result != 0) {
                    return result;
                }

                // 四，权重级别
                result = weightCompare(arg0, arg1);
                if (result != 0) {
                    return result;
                }

                // Last first-match tie-break: the pinyin letters at the matched offsets. If those
                // are still equal, the general rules below run.
                result = matchCharCompare(arg0, arg1);
                if (result != 0) {
                    return result;
                }

            }

            /*************************************** 通用不区分首字母规则 由高到低 **************************/
            // 五，优先匹配字符多的人
            if (arg0.getPinyinMatchId() != null &&
                    arg1.getPinyinMatchId() != null) {
                // More matched characters come first: in T9 mode this counts highlighted tokens,
                // otherwise matched offsets. Counts 3 against 2 give -1.
                int match1, match2;
                if (isOnlyMobile) {
                    match1 = arg0.getWeightLight().size();
                    match2 = arg1.getWeightLight().size();
                    if (match1 == match2) {
                        result = 0;
                    } else if (match1 > match2) {
                        result = -1;
                    } else {
                        result = 1;
                    }
                } else {
                    match1 = arg0.getPinyinMatchId().size();
                    match2 = arg1.getPinyinMatchId().size();
                    if (match1 == match2) {
                        result = 0;
                    } else if (match1 > match2) {
                        result = -1;
                    } else {
                        result = 1;
                    }
                }
                // result 可能为0，这种情况则进行下一步判断
                if (result == 0) {
                    // With equal counts the shorter pinyin string comes first, e.g. length 9
                    // before length 12.
                    int len1, len2;
                    if (isOnlyMobile) {
                        len1 = arg0.getPinyin().getT9Pinyin().length();
                        len2 = arg1.getPinyin().getT9Pinyin().length();
                        if (len1 == len2) {
                            result = 0;
                        } else if (len1 < len2) {
                            result = -1;
                        } else {
                            result = 1;
                        }
                    } else {
                        len1 = arg0.getPinyin().getNormalPinyin().length();
                        len2 = arg1.getPinyin().getNormalPinyin().length();
                        if (len1 == len2) {
                            result = 0;
                        } else if (len1 < len2) {
                            result = -1;
                        } else {
                            result = 1;
                        }
                    }
                }
            } else if (arg0.getPinyinMatchId() != null &&
                    arg1.getPinyinMatchId() == null) {
                // 拼音优先
                result = -1;
            } else if (arg0.getPinyinMatchId() == null &&
                    arg1.getPinyinMatchId() != null) {
                // A contact with pinyin match offsets comes before one without, whichever side it
                // is on.
                result = 1;
            } else {
                // Neither contact has pinyin offsets, so this rule cannot decide.
                result = 0;
            }
        } else {
            // Exactly one contact matched by initials, and that alone decides.
            result = isFirstFlag1;
        }

        // Further tie-breaks for two contacts without an initials match. When neither has a number
        // match, number weight decides first.
        if (result == 0 && (!arg0.isFirstMatch()) && (!arg1.isFirstMatch())) {
            if (arg0.getNumberMatchId() == -1 &&
                    arg1.getNumberMatchId() == -1) {
                result = weightCompare(arg0, arg1);
                if (result != 0) {
                    return result;
                }
            }
            if (arg0.getPinyinMatchId() != null &&
                    arg1.getPinyinMatchId() != null) {
                // Contacts with more tokens matched from their first letter come first, then the
                // shorter display name.
                if (arg0.firstCharactorCounts == arg1.firstCharactorCounts) {
                    result = 0;
                } else if (arg0.firstCharactorCounts > arg1.firstCharactorCounts) {
                    result = -1;
                } else {
                    result = 1;
                }
                if (result == 0) {
                    if (arg0.getName().length() == arg1.getName().length()) {
                        result = 0;
                    } else if (arg0.getName().length() < arg1.getName()
                            .length()) {
                        result = -1;
                    } else {
                        result = 1;
                    }
                }
                if (result == 0 && arg0.getPinyinMatchId() != null &&
                        arg1.getPinyinMatchId() != null) {
                    // Walks arg0's offsets against arg1's in step; the first pair that differs
                    // decides, smaller offset first.
                    for (int i = 0; i < arg0.getPinyinMatchId().size(); i++) {
                        if (arg0.getPinyinMatchId().get(i) == arg1.getPinyinMatchId()
                                .get(i)) {
                            result = 0;
                        } else if (arg0.getPinyinMatchId().get(i) < arg1.getPinyinMatchId()
                                .get(i)) {
                            result = -1;
                        } else {
                            result = 1;
                        }
                        if (result != 0) {
                            break;
                        }
                    }
                }
                if (result == 0) {
                    result = matchCharCompare(arg0, arg1);
                }
            }
        }
        if (result == 0 && (!arg0.isFirstMatch()) && (!arg1.isFirstMatch()) &&
                arg0.getPinyinMatchId() != null &&
                arg1.getPinyinMatchId() != null) {
            // Contacts still tied that both have number matches are ordered by where the query
            // sits in the number, earlier first.
            if (arg0.getNumberMatchId() != -1 && arg1.getNumberMatchId() != -1) {
                if (arg0.getNumberMatchId() == arg1.getNumberMatchId()) {
                    result = 0;
                } else if (arg0.getNumberMatchId() < arg1.getNumberMatchId()) {
                    result = -1;
                } else {
                    result = 1;
                }
            }
        }
        // Contacts matched by neither initials nor pinyin fall back to comparing the strings
        // PinyinUtils returns for their names.
        if ((result == 0) && (!arg0.isFirstMatch()) && (!arg1.isFirstMatch()) &&
                arg0.getPinyinMatchId() == null && arg1.getPinyinMatchId() == null) {
            Log.e("tester", arg0.getName() + "---" + arg1.getName() + "----号码匹配");

            result = PinyinUtils.getInstance().getPinyinsString(arg0.getName())
                    .compareTo(PinyinUtils.getInstance().getPinyinsString(arg1.getName()));
        }
        return result;
    }

    private static int weightCompare(SearchedContact arg0, SearchedContact arg1) {
        // Prefers the major number when both entries come from the same raw contact with an id
        // above 0. Otherwise each number is looked up in ContactAccessor.weightMap. A number with
        // a weight beats one without, and the higher weight comes first: weights 5 and 2 give -1.
        // Two numbers without a weight tie.
        int result;
        if ((arg0.getRawId() > 0) &&
                (arg0.getRawId() == arg1.getRawId())) {
            if (arg0.isMajorNumber()) {
                return -1;
            } else if (arg1.isMajorNumber()) {
                return 1;
            }
        }
        Integer weight1 = ContactAccessor.weightMap.get(arg0.getNumber());
        Integer weight2 = ContactAccessor.weightMap.get(arg1.getNumber());
        if (weight1 == null && weight2 == null) {
            result = 0;
        } else if (weight1 == null && weight2 != null) {
            result = 1;
        } else if (weight1 != null && weight2 == null) {
            result = -1;
        } else {
            if (weight1.intValue() == weight2.intValue()) {
                result = 0;
            } else if (weight1 < weight2) {
                result = 1;
            } else {
                result = -1;
            }
        }
        return result;
    }

    private static int matchCharCompare(SearchedContact arg0, SearchedContact arg1) {
        // Compares the normal pinyin letters at each pair of matched offsets, in order, and stops
        // at the first difference, lower letter first. It only runs when both contacts have
        // offsets, and the loop length comes from arg0's list.
        int result = 0;
        if (arg0.getPinyinMatchId() != null &&
                arg1.getPinyinMatchId() != null) {
            for (int i = 0; i < arg0.getPinyinMatchId().size(); i++) {
                if (arg0.getPinyin().getNormalPinyin().charAt(arg0.getPinyinMatchId().get(i)) == arg1
                        .getPinyin().getNormalPinyin().charAt(arg1.getPinyinMatchId().get(i))) {
                    result = 0;
                } else if (arg0.getPinyin().getNormalPinyin().charAt(arg0.getPinyinMatchId().get(i)) < arg1
                        .getPinyin().getNormalPinyin().charAt(arg1.getPinyinMatchId().get(i))) {
                    result = -1;
                } else {
                    result = 1;
                }
                if (result != 0) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Orders by number type with the higher value first (arg1 minus arg0), then falls back to
     * compareSearchedContact in T9 mode.
     */
    public static class ContacInfoComparator implements
            Comparator<SimpleContact> {
        @Override
        public int compare(SimpleContact arg0, SimpleContact arg1) {
            int result = 0;
            if (arg0.getNumberType() != arg1.getNumberType()) {
                result = arg1.getNumberType() - arg0.getNumberType();
            }

            if (result == 0) {
                return compareSearchedContact(arg0, arg1, true);
            }

            return result;
        }
    }

    /**
     * Normal-pinyin ordering used for name and pinyin search results.
     */
    public static class SearchedContactsComparator implements
            Comparator<SimpleContact> {
        @Override
        public int compare(SimpleContact arg0, SimpleContact arg1) {
            return compareSearchedContact(arg0, arg1, false);
        }
    }

    /**
     * An earlier name match position comes first when both contacts have one, then the shorter
     * name when both names exist; otherwise the two compare equal.
     */
    public static class NameMatchComparator implements
            Comparator<SimpleContact> {
        @Override
        public int compare(SimpleContact arg0, SimpleContact arg1) {
            int result = 0;
            // 比较姓名匹配位置
            if (arg0.getNameMatchId() != -1 && arg1.getNameMatchId() != -1) {
                if (arg0.getNameMatchId() == arg1.getNameMatchId()) {
                    result = 0;
                } else if (arg0.getNameMatchId() < arg1.getNameMatchId()) {
                    result = -1;
                } else {
                    result = 1;
                }
            }
            if (result == 0) {
                if ((arg0.getName() != null && arg1.getName() != null)) {
                    if (arg0.getName().length() == arg1.getName().length()) {
                        result = 0;
                    } else if (arg0.getName().length() < arg1.getName().length()) {
                        result = -1;
                    } else {
                        result = 1;
                    }
                }
            }
            return result;
        }
    }

    /**
     * Ascending sortAdvanced. Collections.sort is stable, so sorting with this after another
     * comparator keeps that earlier order within each sortAdvanced group.
     */
    public static class SearchedContactsAdvancedComparator implements
            Comparator<SimpleContact> {
        @Override
        public int compare(SimpleContact arg0, SimpleContact arg1) {
            return arg0.getSortAdvanced() - arg1.getSortAdvanced();
        }
    }

    public static void addMatchContact(ArrayList<SimpleContact> results,
            SimpleContact contact, boolean breakDownAddress) {

        // Adds one entry per non-null address when the contact has more than one, so each number
        // can be listed and sorted as its own result. Otherwise the contact is added once, and
        // only if it has a primary number.
        String addressValue;
        boolean isMajorNumber;
        PhoneKind addressKind;
        SimpleContact result;

        /*
         * every further address of a contact with more than one address
         * gets its own copy of the contact
         */
        if (contact.getAddressCount() > 1) {
            for (int i = 0; i < contact.getAddressCount(); i++) {
                if (contact.getAddress(i).getValue() == null) {
                    continue;
                }

                addressKind = contact.getAddress(i);
                isMajorNumber = addressKind.isMajor();
                addressValue = addressKind.getValue();

                // The first address reuses the contact itself; later ones get a new SimpleContact
                // filled from it and marked search-temp. Three numbers give the original plus two
                // copies. If address 0 is null, the original is left out and only copies are
                // added.
                if (i > 0) {
                    result = new SimpleContact();
                    result.setSearchTempContact(true);
                    result.fill(contact);
                    // With breakdown, each copy carries just its own address and shows it as its
                    // number; without breakdown the copy keeps the contact's primary number.
                    if (breakDownAddress) {
                        /*
                         * only add the current address if breakdown is on
                         */
                        List<PhoneKind> addressList = new ArrayList<PhoneKind>();
                        addressList.add(contact.getAddress(i));
                        result.setAddressList(addressList);
                        result.setNumber(addressValue);
                    } else {
                        result.setNumber(contact.getNumber());
                    }
                } else {
                    result = contact;
                }

                // Every entry, the original included, records which address it stands for and
                // whether that address is the major one.
                result.setSearchNumber(addressValue);
                result.setMajorNumber(isMajorNumber);
                results.add(result);
            }

        } else {
            // With zero or one address, only the primary number decides whether the contact is
            // added.
            addressValue = contact.getNumber();
            /*
             * only add the contact when it has a number
             */
            if (!TextUtils.isEmpty(addressValue)) {
                results.add(contact);
            }

        }

    }

    /**
     * 搜索（拼音）通讯录联系人信息。
     * 
     * @param srcList
     * @return ContactList 搜索后的结果。
     */
    public static ContactList searchContactListByNormalPinyin(String queryText,
            ContactList srcList, final boolean breakDownAddress, boolean searchInWorkingData) {
    	// Pinyin and number hits collect in one list and plain name hits in another, so name-only
    	// matches always follow the rest.
    	ContactList mNumberResults = new ContactList();
        ContactList mNameResults = new ContactList();
        ContactList mAllResults = new ContactList();
        if (!TextUtils.isEmpty(queryText)) {
            for (int i = 0; i < srcList.size(); i++) {
                SimpleContact contact = srcList.get(i);
                // Clears match state left by an earlier search before this query writes new
                // positions.
                contact.resetMatchedIndex();

                String lowerQueryText = queryText.toLowerCase();
                // 判断是否是简拼匹配，以拼音为单位，匹配上的排在其他匹配结果的前面
                List<String> firstNameList = contact.getPinyin().getNormalPinyinFirstList();
                String firstMatchString = null;
                if (firstNameList != null && firstNameList.size() > 0) {
                    int matchIndex = 0;
                    for (String str : firstNameList) {
                        if (str.contains(lowerQueryText)) {
                            firstMatchString = str;
                            contact.setSimplePinyinMatchIndex(matchIndex);
                            break;
                        }
                        ++matchIndex;
                    }
                }
                if (firstMatchString != null) {
                    int count = 0;
                    // 以ALL为单位的匹配的首字母的匹配List
                    List<Integer> matcherList = new ArrayList<Integer>();

                    // 匹配首字母索引
                    List<Integer> firstMatchIdList = contact.getPinyin()
                            .getFirstMatchId();
                    // The query starts at offset index in the initials string, and each of its
                    // characters maps to one entry of firstMatchId, the pinyin offset of that
                    // initial. Example: initials "zs" for "zhang san" with ids [0, 6] and query
                    // "s" give index 1 and matched offset [6], and calWightLight then lights the
                    // second token.
                    if (firstMatchIdList != null) {
                        // 求出匹配首字母开始的位置
                        int index = firstMatchString.indexOf(lowerQueryText);
                        contact.setStartIndex(index);
                        // 按查询长度逐个添加匹配ID
                        count = lowerQueryText.length();
                        for (int i1 = 0; i1 < count; i1++) {
                            matcherList.add(firstMatchIdList.get(index));
                            contact.firstCharactorCounts++;
                            index++;
                        }
                    }
                    // Set even when firstMatchId was null, in which case the list is empty.
                    contact.setPinyinMatchId(matcherList);
                    contact.setFirstMatch(true);

                    calWightLight(contact);

                    contact.setSearchType(2);
                    // With breakdown, a multi-number contact is spread over several entries by
                    // addMatchContact.
                    if (breakDownAddress) {
                        addMatchContact(mNumberResults, contact, true);
                    } else {
                        mNumberResults.add(contact);
                    }
                } else if (match(contact, lowerQueryText,
                        false)) {
                    // Full-pinyin match: match already stored the offsets, so they only need
                    // turning into highlight indexes.
                    calWightLight(contact);
                    contact.setSearchType(2);
                    if (breakDownAddress) {
                        addMatchContact(mNumberResults, contact, true);
                    } else {
                        mNumberResults.add(contact);
                    }

                } else if (!searchInWorkingData) {
                    // Numbers and names are searched only outside working-data mode, and both use
                    // the query as typed rather than lower-cased.
                    if (contact.getAddressCount() != 0) {
                        int numberCount = 0;
                        for (int j = 0; j < contact.getAddressCount(); j++) {
                            if (contact.getAddress(j).getValue() == null) {
                                continue;
                            }
                            String number = contact.getAddress(j).getValue();
                            if (number.indexOf(queryText) != -1) {
                                numberCount++;
                                SimpleContact result;
                                // The first matching number reuses the contact unless breakdown is
                                // on; each further number, and every number under breakdown, gets
                                // a fresh search-temp copy.
                                if (numberCount > 1 || breakDownAddress) {
                                    result = new SimpleContact();
                                    result.setSearchTempContact(true);
                                    result.fill(contact);
                                } else {
                                    result = contact;
                                }
                                int temp = number.indexOf(queryText);
                                if (breakDownAddress) {
                                    /*
                                     * only add the current address if breakdown is on
                                     */
                                    List<PhoneKind> addressList = new ArrayList<PhoneKind>();
                                    addressList.add(contact.getAddress(j));
                                    result.setAddressList(addressList);
                                }
                                // Offset of the query in the number, used by the comparators to
                                // order number hits.
                                result.setNumberMatchId(temp);

                                result.setNumber(number);
                                result.setSearchNumber(number);

                                result.setSearchType(3);
                                mNumberResults.add(result);
                            }
                        }
                    }

                    // 搜索姓名
                    int temp = contact.getName().indexOf(queryText);
                    // Name substring hits go to the separate name list, so a contact can appear
                    // both as a number hit and as a name hit.
                    if (temp != -1) {
                        contact.setNameMatchId(temp);
                        contact.setSearchType(1);

                        if (breakDownAddress) {
                            addMatchContact(mNameResults, contact, true);
                        } else {
                            mNameResults.add(contact);
                        }
                    }
                }
            }
            // 姓名匹配按姓名长短升序
            Collections.sort(mNameResults, new NameMatchComparator());

            // 拼音匹配和号码匹配按拼音升序
            Collections.sort(mNumberResults, new SearchedContactsComparator());
            // Numbers and pinyin come before names, and createCache runs on the merged list before
            // it is returned.
            mAllResults.addAll(mNumberResults);

            mAllResults.addAll(mNameResults);
            mAllResults.createCache();
            return mAllResults;
        }
        // Empty query: an empty list is returned without building its cache.
        return mAllResults;
    }

    public static ContactList accurateSearchContactListByName(String name) {
    	ContactList allContacts = ContactsCache.getInstance().getContactList();
    	ContactList mNameResults = new ContactList();

        // name为空直接返回null
        if (TextUtils.isEmpty(name)) {
            // Unlike the other searches, an empty name returns null rather than an empty list.
            return null;
        }

        for (int i = 0; i < allContacts.size(); i++) {
            // 名字
            SimpleContact simpleContact = allContacts.get(i);
            // Each cached contact loads its detail record by raw id. The compared name is the
            // family name followed by the given name with no space, so "Li" and "Na" have to be
            // searched as "LiNa".
            RawContact rawContact = ContactAccessor.getInstance().getDetailContact((int) simpleContact.getRawId());
            String contcatName = "";

            if (rawContact.getStructuredName() != null) {
                if (!TextUtils.isEmpty(rawContact.getStructuredName().getFamilyName())) {
                    contcatName = rawContact.getStructuredName().getFamilyName();
                }

                if (!TextUtils.isEmpty(rawContact.getStructuredName().getGivenName())) {
                    contcatName += rawContact.getStructuredName().getGivenName();
                }
            }

            // Both sides are trimmed and must then be exactly equal.
            if (name.trim().equals(contcatName.trim())) {
                // 精确匹配，添加到结果列表中
                mNameResults.add(simpleContact);
            }
        }

        return mNameResults;
    }
    
    
    protected static class ContactsQuery {

        static final Uri FILTER_URI = ContactsContract.Contacts.CONTENT_FILTER_URI;

        /**
         * CONTACT_ID and CONTACT_SNIPPET are the column indexes of "_id" and "snippet" in
         * FILTER_PROJECTION_PRIMARY, so the two must change together.
         */
        public static final int CONTACT_ID = 0;
        public static final int CONTACT_SNIPPET = 1;
        private static final String[] FILTER_PROJECTION_PRIMARY = {
                "_id", // 0
                "snippet"
        };
    }
    

    public static ContactList searchContactAdvanced(Context context, String mSearchQuery, ContactList cacheList, boolean breakDownAddress) {

        // Works in two passes: a provider filter search limited to contacts present in cacheList,
        // then a scan of all cached numbers. idSet holds the raw ids already in mResults, so a
        // second hit for the same contact replaces its entry instead of adding another. The final
        // order comes from ContactsCache.mAscComparator.
        long startTime = System.currentTimeMillis();

        ContactList mResults = new ContactList();
        // Without a cache there is nothing to map provider ids to, so an empty list is returned.
        if (cacheList == null) {
            return mResults;
        }

        // 联系人去重
        Set<Long> idSet = new HashSet<Long>();

        // The query is URI-encoded and appended as the filter path segment of CONTENT_FILTER_URI.
        android.net.Uri contentUri = Uri.withAppendedPath(ContactsQuery.FILTER_URI, Uri.encode(mSearchQuery));

        Log.e(TAG, "searchContactAdvanced for time :" + (System.currentTimeMillis() - startTime) / (double) 1000 + "秒");

        Cursor contactsCursor = null;
        try {
            contactsCursor = context.getContentResolver().query(contentUri, ContactsQuery.FILTER_PROJECTION_PRIMARY, null, null, null);

            Log.e(TAG, "searchContactAdvanced for time :" + (System.currentTimeMillis() - startTime) / (double) 1000 + "秒");
            if (contactsCursor != null && contactsCursor.moveToFirst()) {
                do {
                    // 筛选查询结果中的联系人
                    int id = contactsCursor.getInt(ContactsQuery.CONTACT_ID);
                    // Rows whose contact id is not in cacheList are ignored.
                    SimpleContact contact = cacheList.getById(id);

                    if (contact != null) {
                        String snippet = "";
                        String rawSnippet = contactsCursor.getString(ContactsQuery.CONTACT_SNIPPET);
                        if (rawSnippet != null) {
                            // Keeps the first snippet line that holds both '[' and ']', with the
                            // brackets removed, and ignores the rest.
                            String[] snipStr = rawSnippet.split("\n");
                            for (int i = 0; i < snipStr.length; i++) {
                                if (snipStr[i].contains("[") && snipStr[i].contains("]")) {
                                    snippet = snipStr[i].replace("[", "").replace("]", "");
                                    break;
                                }
                            }
                        }

                        contact.resetMatchedIndex();
                        // indexName uses the query as typed, while the pinyin checks below use it
                        // lower-cased.
                        int indexName = contact.getName().indexOf(mSearchQuery);
                        // 判断是否是简拼匹配，以拼音为单位，匹配上的排在其他匹配结果的前面
                        String temp = mSearchQuery.toLowerCase();

                        // Same match order as the other searches: initials, full pinyin, name
                        // substring, then the provider snippet.
                        List<String> firstNameList = contact.getPinyin().getNormalPinyinFirstList();
                        String firstMatchString = null;
                        if (firstNameList != null && firstNameList.size() > 0) {
                            int matchIndex = 0;
                            for (String str : firstNameList) {
                                if (str.contains(temp)) {
                                    firstMatchString = str;
                                    contact.setSimplePinyinMatchIndex(matchIndex);
                                    break;
                                }
                                ++matchIndex;
                            }
                        }
                        if (firstMatchString != null) {
                            int count = 0;
                            // 以ALL为单位的匹配的首字母的匹配List
                            List<Integer> lists = new ArrayList<Integer>();

                            // 匹配首字母索引
                            List<Integer> firstMatchId = contact.getPinyin().getFirstMatchId();
                            if (firstMatchId != null) {
                                // 求出匹配首字母开始的位置
                                int index = firstMatchString.indexOf(temp);
                                contact.setStartIndex(index);
                                // 按查询长度逐个添加匹配ID
                                count = temp.length();
                                for (int i1 = 0; i1 < count; i1++) {
                                    lists.add(firstMatchId.get(index));
                                    contact.firstCharactorCounts++;
                                    index++;
                                }
                            }
                            contact.setPinyinMatchId(lists);
                            contact.setFirstMatch(true);

                            calWightLight(contact);

                            contact.setSearchType(2);
                            mResults.add(contact);
                            idSet.add(contact.getRawId());
                        } else if (match(contact, temp, false)) {
                            calWightLight(contact);
                            contact.setSearchType(2);
                            mResults.add(contact);

                            idSet.add(contact.getRawId());

                        } else if (indexName != -1) {
                            contact.setNameMatchId(indexName);
                            contact.setSearchType(1);

                            mResults.add(contact);
                            idSet.add(contact.getRawId());
                        } else if (!TextUtils.isEmpty(snippet)) {
                            // 电话要去掉+86
                            if (("86").equals(mSearchQuery)) {
                                // For the exact query "86", a snippet hit counts only if one of
                                // the contact's numbers contains "86", and a leading "86" is
                                // removed from the displayed snippet.
                                if (isPhoneContainKeyword(contact, mSearchQuery)) {
                                    AdvancedSearchContact advancedContact = new AdvancedSearchContact();
                                    advancedContact.fill(contact);
                                    // 去掉+86
                                    if (snippet.startsWith("86")) {
                                        snippet = snippet.replaceFirst("86", "");
                                    }
                                    advancedContact.setSnip(snippet);
                                    advancedContact.setSearchType(4);

                                    mResults.add(advancedContact);
                                    idSet.add(contact.getRawId());
                                }
                            } else {
                                // Snippet-only hits become AdvancedSearchContact entries that
                                // carry the snippet text and search type 4.
                                AdvancedSearchContact advancedContact = new AdvancedSearchContact();
                                advancedContact.fill(contact);
                                advancedContact.setSnip(snippet);
                                advancedContact.setSearchType(4);

                                mResults.add(advancedContact);
                                idSet.add(contact.getRawId());
                            }

                        }

                    }
                } while (contactsCursor.moveToNext());
            }
        } catch (Exception e) {
            // Any exception ends the provider pass early; results found so far are kept, and the
            // number pass still runs.
            LogUtils.e(TAG, "searchContactAdvanced catch:" + e.getMessage());
        } finally {
            ApplicationUtils.closeCursor(contactsCursor);
        }
        Log.e(TAG, "searchContactAdvanced for time :" + (System.currentTimeMillis() - startTime) / (double) 1000 + "秒");

        // addressSet is cleared for each contact, so the same number listed twice on one contact
        // yields only one hit.
        Set<String> addressSet = new HashSet<String>();
        // 继续搜索多联系方式
        for (int i = 0; i < cacheList.size(); i++) {
            SimpleContact contact = cacheList.get(i);

            if (contact.getAddressCount() == 0) {
                continue;
            }

            // 哈希表清空
            addressSet.clear();

            for (int j = 0; j < contact.getAddressCount(); j++) {
                String address = contact.getAddress(j).getValue();
                if (address == null) {
                    continue;
                }

                int temp = address.indexOf(mSearchQuery);
                // Each new matching number becomes a search-temp copy holding only that number,
                // with sortAdvanced 1.
                if (temp != -1 && addressSet.add(address)) {
                    // 克隆对象
                    SimpleContact clone = new SimpleContact();
                    clone.setSearchTempContact(true);
                    clone.fill(contact);

                    clone.setNumberMatchId(temp);
                    clone.setNumber(address);
                    clone.setSearchNumber(address);
                    // 为正确排序设置必要值
                    List<PhoneKind> list = new ArrayList<PhoneKind>();
                    PhoneKind phoneKind = new PhoneKind();
                    phoneKind.setValue(address);
                    list.add(phoneKind);
                    clone.setAddressList(list);

                    clone.setSearchType(3);
                    clone.setSortAdvanced(1);

                    // add returning false means this raw id already has an entry, from the
                    // provider pass or from an earlier number of the same contact. That entry is
                    // swapped for a new one filled from it. The new entry shows the current number
                    // and lists those of the existing entry's numbers that contain the query.
                    if (!idSet.add(clone.getRawId())) {
                        // 找到该联系人
                        SimpleContact results = mResults.getByRawId((int) clone.getRawId());
                        SimpleContact advancedResults = new SimpleContact();

                        List<PhoneKind> advancedlist = new ArrayList<PhoneKind>();
                        for (int k = 0; results != null && k < results.getAddressCount(); k++) {
                            String addresstemp = results.getAddress(k).getValue();
                            if (addresstemp == null) {
                                continue;
                            }
                            int temptemp = addresstemp.indexOf(mSearchQuery);
                            if (temptemp != -1) {
                                PhoneKind advancedphoneKind = new PhoneKind();
                                advancedphoneKind.setValue(addresstemp);
                                advancedlist.add(advancedphoneKind);
                            }
                        }

                        if (results != null) {
                            advancedResults.fill(results);
                        }
                        advancedResults.setNumber(address);
                        advancedResults.setSearchNumber(address);
                        advancedResults.setAddressList(advancedlist);

                        advancedResults.setSearchType(3);
                        
                        // Removing before adding keeps a single entry per raw id in mResults.
                        mResults.remove(results);
                        mResults.add(advancedResults);
                        
                    } else {
                        mResults.add(clone);
                    }

                }
            }
        }

        // 更改排序方式
        Collections.sort(mResults, ContactsCache.mAscComparator);
        Log.e(TAG, "search contacts :" + mResults.toString());

        return mResults;
    }
    

    
    public static ContactList searchContactAdvanced1(Context context, String queryText, ContactList srcList, boolean breakDownAddress) {
        String phoneNumber;
        PhoneKind addressKind;
        SimpleContact result;
        Set<String> rawSet;
        // rawSetNew records raw ids already in the results, so the provider pass below adds no
        // second entry for them.
        Set<Long> rawSetNew = new HashSet<Long>();

        ContactList mNameResults = new ContactList();
        ContactList mNumberResults = new ContactList();
        ContactList mAllResults = new ContactList();

        long startTime = System.currentTimeMillis();
        String namePinyin = "";

        for (int i = 0; i < srcList.size(); i++) {
            SimpleContact contact = srcList.get(i);
            namePinyin = contact.getName();
            contact.resetMatchedIndex();
            // Name substring hits get sortAdvanced 0, so they lead after the final grouping sort.
            int temp = namePinyin.indexOf(queryText);
            if (temp != -1) {
                contact.setNameMatchId(temp);
                contact.setSearchType(1);
                contact.setSortAdvanced(0);
                rawSetNew.add(contact.getRawId());
                mNameResults.add(contact);
            } else if (contact.getAddressCount() != 0) {
                int count = 0;
                // Within one contact, a number listed twice is checked only once.
                rawSet = new HashSet<String>();
                for (int j = 0; j < contact.getAddressCount(); j++) {
                    if (contact.getAddress(j).getValue() == null) {
                        continue;
                    }

                    addressKind = contact.getAddress(j);
                    phoneNumber = addressKind.getValue();
                    // 重复的值不再查找
                    if (!rawSet.add(phoneNumber)) {
                        continue;
                    }

                    temp = phoneNumber.indexOf(queryText);
                    if (temp != -1) {
                        count++;
                        // The first matching number reuses the contact and later ones use
                        // search-temp copies. All of them keep the primary number as their number
                        // and record the matched one as search number.
                        if (count > 1) {
                            // 克隆对象
                            result = new SimpleContact();
                            result.setSearchTempContact(true);
                            result.fill(contact);
                        } else {
                            result = contact;
                        }
                        result.setNumberMatchId(temp);
                        result.setNumber(contact.getNumber());
                        result.setSearchNumber(phoneNumber);

                        result.setSearchNumber(phoneNumber);
                        result.setSearchType(3);
                        result.setSortAdvanced(1);
                        // Without breakdown only the first entry per raw id is kept; with
                        // breakdown every matching number is added.
                        if (breakDownAddress || rawSetNew.add(result.getRawId())) {
                            mNumberResults.add(result);
                        }
                    }
                }
            }
        }

        Log.e("searchpinyin", "searchContactAdvanced for time :" + (System.currentTimeMillis() - startTime) / (double) 1000 + "秒");
        long time2Start = System.currentTimeMillis();

        // Organization.COMPANY and TITLE are the data1 and data4 columns, the two the selection
        // filters on. For email and postal rows the data1 value is read through the COMPANY name.
        String[] projection = new String[] { ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.COMPANY,
                ContactsContract.CommonDataKinds.Organization.TITLE
        };
        Cursor cursor;
        // The query goes through sqliteEscape and the LIKE uses '/' as escape character, so '%'
        // and '_' typed in the query are matched as themselves. Only organization, email and
        // postal-address rows are searched.
        cursor = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                projection,
                "(data1 like '%" + sqliteEscape(queryText) + "%' escape '/' or data4 like '%" + sqliteEscape(queryText)
                        + "%' escape '/') and (" + "mimetype='vnd.android.cursor.item/organization' or "
                        + "mimetype='vnd.android.cursor.item/email_v2' or "
                        + "mimetype='vnd.android.cursor.item/postal-address_v2')", null,
                null);
        while (cursor != null && cursor.moveToNext()) {
            AdvancedSearchContact advancedSearchContact = new AdvancedSearchContact();
            String company = cursor.getString(cursor
                    .getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Organization.COMPANY));
            int rawcontactid = cursor.getInt(cursor
                    .getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID));
            String titile = cursor.getString(cursor
                    .getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Organization.TITLE));
            String mimetype = cursor.getString(cursor
                    .getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Organization.MIMETYPE));
            // Rows whose raw contact is not in srcList are dropped.
            SimpleContact contact1 = srcList.getByRawId(rawcontactid);
            if (contact1 != null) {
                advancedSearchContact.fill(contact1);
                // Organization rows show "company title", with the space present only when there
                // is a company, and get sortAdvanced 4. Email rows get 3 and postal rows get 6.
                if (mimetype.equals("vnd.android.cursor.item/organization")) {
                    String companyJob = "";
                    if (!TextUtils.isEmpty(company)) {
                        companyJob = company + " ";
                    }
                    if (!TextUtils.isEmpty(titile)) {
                        companyJob = companyJob + titile;
                    }
                    advancedSearchContact.setCompanyJob(companyJob);
                    advancedSearchContact.setRawId(rawcontactid);
                    // 给该条属性设置优先级
                    advancedSearchContact.setSortAdvanced(4);
                } else if (mimetype.equals("vnd.android.cursor.item/email_v2")) {
                    advancedSearchContact.setEmail(company);
                    advancedSearchContact.setRawId(rawcontactid);
                    advancedSearchContact.setSortAdvanced(3);

                } else if (mimetype.equals("vnd.android.cursor.item/postal-address_v2")) {
                    advancedSearchContact.setAddress(company);
                    advancedSearchContact.setRawId(rawcontactid);
                    advancedSearchContact.setSortAdvanced(6);
                }
                LogUtils.e(TAG, "rawId:" + rawcontactid);
                LogUtils.e(TAG, "data:" + company);
                LogUtils.e(TAG, "data2:" + titile);
                LogUtils.e(TAG, "type:" + mimetype);

                // Only a raw id with no entry yet is added. A contact found by name or number
                // therefore keeps that entry alone, and for other contacts only the first provider
                // row is used.
                if (rawSetNew.add(advancedSearchContact.getRawId())) {
                    mNumberResults.add(advancedSearchContact);
                }

            }
        }
        if (cursor != null) {

            cursor.close();
        }
        Log.e("searchpinyin", "searchContactAdvanced time2:" + (System.currentTimeMillis() - time2Start) / (double) 1000 + "秒");

        long time3Start = System.currentTimeMillis();
        mAllResults.addAll(mNumberResults);
        mAllResults.addAll(mNameResults);
        // Collections.sort is stable, so sorting by pinyin first and then by sortAdvanced gives
        // groups in ascending sortAdvanced order, with pinyin order inside each group.
        Collections.sort(mAllResults, new SearchedContactsComparator());
        Collections.sort(mAllResults, new SearchedContactsAdvancedComparator());
        mAllResults.createCache();
        Log.e("searchpinyin", "searchContactAdvanced time3:" + (System.currentTimeMillis() - time3Start) / (double) 1000 + "秒");
        return mAllResults;
    }

    /*
     * 按照系统窗口搜索时，使用此方法 根据提供的号码，从已获取的联系人cache中，搜索匹配的联系人
     */
    public static ContactList searchCallContact(String queryString,
    											String preInput, 
    											List<?> searchCache,
    											ArrayList<SimpleContact> contactList, 
                                                Comparator comparator) {
    	// Dialer search over cached contacts, narrowed to the previous results when the input only
    	// grew. Each contact goes through initials, full pinyin, name substring and then number
    	// matching, and the first hit wins. The result is sorted with the given comparator when
    	// one is passed.
    	ContactList mAllResults = new ContactList();
        String temp;
        int index;
        int matchId;
        int matchCount;

        // searchCache and contactList are read for this log before any null check, so both must be
        // non-null.
        Log.e(TAG, "queryString:"+queryString + " preInput:"+preInput + " searchCache size:"+searchCache.size()+" contactList size:"+contactList.size());

        HashSet<Long> rawSetNew = new HashSet<Long>();

        if (!TextUtils.isEmpty(queryString)) {
            /*
             * when trying to increase the performance, we should make sure nothing will be broken:
             * when we search only with the previous search result list, the old search result list must be a complete
             * subset of current search result list. However, this property can only be made sure if
             * queryString.startsWith(preInput). when queryString do not startsWith preInput, the old search result is not
             * guarenteed to be the right source, since it may miss some results in search list
             */
            ArrayList<SimpleContact> oldData = null;
            if ((!TextUtils.isEmpty(preInput)) && (queryString.length() > preInput.length()) &&
                    queryString.startsWith(preInput) &&
                    (searchCache != null) && (!searchCache.isEmpty())) {
                // Copies the list so the loop reads a snapshot; the contacts inside are the same
                // objects and are changed in place.
                oldData = new ArrayList<SimpleContact>((List<SimpleContact>) searchCache);
            } else {
                oldData = new ArrayList<SimpleContact>(contactList);
            }

        Log.e(TAG, " oldData size:"+((oldData == null) ? "空":(oldData.size())));
            if (oldData != null && oldData.size() > 0) {
                String query = queryString;

                for (int i = 0; i < oldData.size(); i++) {
                    SimpleContact contact = oldData.get(i);
                    // Search-temp copies made by an earlier search are skipped, so copies are
                    // never searched again.
                    if ((contact == null) || ((contact != null) && contact.isSearchTempContact())) {
                        // 搜索时生成的数据，需要忽略掉
                        continue;
                    }
                    contact.resetMatchedIndex();

                    String name = contact.getName();
                    // index first holds the name match position. The initials branch reuses it as
                    // a cursor, which leaves the name branch intact, since that branch is only
                    // reached when the initials branch did not run.
                    index = name.indexOf(query);

                    // Pinyin and number matching use the lower-cased query; the name match above
                    // uses it as typed.
                    temp = query.toLowerCase();
                    List<String> firstNameList = contact.getPinyin().getNormalPinyinFirstList();
                    String firstMatchString = null;
                    if (firstNameList != null && firstNameList.size() > 0) {
                        int matchIndex = 0;
                        for (String str : firstNameList) {
                            if (str.contains(temp)) {
                                firstMatchString = str;
                                contact.setSimplePinyinMatchIndex(matchIndex);
                                break;
                            }
                            ++matchIndex;
                        }
                    }
                    if (firstMatchString != null) {
                        matchCount = 0;
                        // 以ALL为单位的匹配的首字母的匹配List
                        List<Integer> lists = new ArrayList<Integer>();

                        // 匹配首字母索引
                        List<Integer> firstMatchId = contact.getPinyin().getFirstMatchId();
                        if (firstMatchId != null) {
                            // 求出匹配首字母开始的位置
                            index = firstMatchString.indexOf(temp);
                            contact.setStartIndex(index);
                            // 按查询长度逐个添加匹配ID
                            matchCount = temp.length();
                            for (matchId = 0; matchId < matchCount; matchId++) {
                                lists.add(firstMatchId.get(index));
                                contact.firstCharactorCounts++;
                                index++;
                            }
                        }
                        contact.setPinyinMatchId(lists);
                        contact.setFirstMatch(true);

                        calWightLight(contact);

                        contact.setSearchType(2);
                        mAllResults.add(contact);

                        rawSetNew.add(contact.getRawId());

                    } else if (match(contact, temp,
                            false)) {
                        calWightLight(contact);
                        contact.setSearchType(2);
                        mAllResults.add(contact);
                        rawSetNew.add(contact.getRawId());
                    } else if (index != -1) {
                        contact.setNameMatchId(index);
                        contact.setSearchType(1);
                        mAllResults.add(contact);
                        rawSetNew.add(contact.getRawId());
                    } else if (contact.getAddressCount() != 0) {
                        // Every address containing the query yields an entry: the first reuses the
                        // contact and later ones are search-temp copies. All keep the primary
                        // number and record the matched address as search number.
                        int numberCount = 0;
                        for (int j = 0; j < contact.getAddressCount(); j++) {
                            if (contact.getAddress(j).getValue() == null) {
                                continue;
                            }

                            String number = contact.getAddress(j).getValue();
                            // 求出搜索内容在数字中位置
                            int tempNumberMatch = number.indexOf(temp);

                            if (tempNumberMatch != -1) {
                                numberCount++;
                                SimpleContact result;
                                if (numberCount > 1) {
                                    // 克隆对象
                                    result = new SimpleContact();
                                    result.setSearchTempContact(true);
                                    result.fill(contact);
                                } else {
                                    result = contact;
                                }

                                result.setNumberMatchId(tempNumberMatch);

                                result.setNumber(contact.getNumber());
                                result.setSearchNumber(number);

                                /** 为了保证排序 ***/
                                result.setSearchType(3);

                                mAllResults.add(result);
                            }
                        }
                    } else {
                        // With no stored addresses, the primary number is searched instead.
                        String number = contact.getNumber();
                        int tempNumberMatch = number.indexOf(temp);
                        if (tempNumberMatch != -1) {
                            contact.setNumberMatchId(tempNumberMatch);
                            contact.setNumber(number);
                            contact.setSearchType(3);
                            mAllResults.add(contact);
                        }
                    }
                }
            }

        }
        Log.e(TAG, "allResults size:"+mAllResults.size());
        // 重新排序
        if (comparator != null) {
            Collections.sort(mAllResults, comparator);
        }  
        
        mAllResults.createCache();
        return mAllResults;
    }
    
    
    /*
     * 按照系统窗口搜索时，使用此方法 根据提供的号码，从已获取的联系人cache中，搜索匹配的联系人
     */
    public static ContactList searchCallContact(String queryString,
    											String preInput, 
    											List<?> searchCache,
    											ArrayList<SimpleContact> contactList) {
    	// Same search as the overload that takes a comparator, with two differences. Number hits
    	// are not given search type 3 here, and the result is always sorted with
    	// ContacInfoComparator: number type first, then the T9-mode rules.
    	ContactList mAllResults = new ContactList();
        String temp;
        int index;
        int matchId;
        int matchCount;

        Log.e(TAG, "queryString:"+queryString + " preInput:"+preInput + " searchCache size:"+searchCache.size()+" contactList size:"+contactList.size());

        HashSet<Long> rawSetNew = new HashSet<Long>();

        if (!TextUtils.isEmpty(queryString)) {
            /*
             * when trying to increase the performance, we should make sure nothing will be broken:
             * when we search only with the previous search result list, the old search result list must be a complete
             * subset of current search result list. However, this property can only be made sure if
             * queryString.startsWith(preInput). when queryString do not startsWith preInput, the old search result is not
             * guarenteed to be the right source, since it may miss some results in search list
             */
            ArrayList<SimpleContact> oldData = null;
            if ((!TextUtils.isEmpty(preInput)) && (queryString.length() > preInput.length()) &&
                    queryString.startsWith(preInput) &&
                    (searchCache != null) && (!searchCache.isEmpty())) {
                oldData = new ArrayList<SimpleContact>((List<SimpleContact>) searchCache);
            } else {
                oldData = new ArrayList<SimpleContact>(contactList);
            }

        Log.e(TAG, " oldData size:"+((oldData == null) ? "空":(oldData.size())));
            if (oldData != null && oldData.size() > 0) {
                String query = queryString;

                for (int i = 0; i < oldData.size(); i++) {
                    SimpleContact contact = oldData.get(i);
                    if ((contact == null) || ((contact != null) && contact.isSearchTempContact())) {
                        // 搜索时生成的数据，需要忽略掉
                        continue;
                    }
                    contact.resetMatchedIndex();

                    String name = contact.getName();
                    index = name.indexOf(query);

                    temp = query.toLowerCase();
                    List<String> firstNameList = contact.getPinyin().getNormalPinyinFirstList();
                    String firstMatchString = null;
                    if (firstNameList != null && firstNameList.size() > 0) {
                        int matchIndex = 0;
                        for (String str : firstNameList) {
                            if (str.contains(temp)) {
                                firstMatchString = str;
                                contact.setSimplePinyinMatchIndex(matchIndex);
                                break;
                            }
                            ++matchIndex;
                        }
                    }
                    if (firstMatchString != null) {
                        matchCount = 0;
                        // 以ALL为单位的匹配的首字母的匹配List
                        List<Integer> lists = new ArrayList<Integer>();

                        // 匹配首字母索引
                        List<Integer> firstMatchId = contact.getPinyin().getFirstMatchId();
                        if (firstMatchId != null) {
                            // 求出匹配首字母开始的位置
                            index = firstMatchString.indexOf(temp);
                            contact.setStartIndex(index);
                            // 按查询长度逐个添加匹配ID
                            matchCount = temp.length();
                            for (matchId = 0; matchId < matchCount; matchId++) {
                                lists.add(firstMatchId.get(index));
                                contact.firstCharactorCounts++;
                                index++;
                            }
                        }
                        contact.setPinyinMatchId(lists);
                        contact.setFirstMatch(true);

                        calWightLight(contact);

                        contact.setSearchType(2);
                        mAllResults.add(contact);

                        rawSetNew.add(contact.getRawId());

                    } else if (match(contact, temp,
                            false)) {
                        calWightLight(contact);
                        contact.setSearchType(2);
                        mAllResults.add(contact);
                        rawSetNew.add(contact.getRawId());
                    } else if (index != -1) {
                        contact.setNameMatchId(index);
                        contact.setSearchType(1);
                        mAllResults.add(contact);
                        rawSetNew.add(contact.getRawId());
                    } else if (contact.getAddressCount() != 0) {
                        int numberCount = 0;
                        for (int j = 0; j < contact.getAddressCount(); j++) {
                            if (contact.getAddress(j).getValue() == null) {
                                continue;
                            }

                            String number = contact.getAddress(j).getValue();
                            // 求出搜索内容在数字中位置
                            int tempNumberMatch = number.indexOf(temp);

                            if (tempNumberMatch != -1) {
                                numberCount++;
                                SimpleContact result;
                                if (numberCount > 1) {
                                    // 克隆对象
                                    result = new SimpleContact();
                                    result.setSearchTempContact(true);
                                    result.fill(contact);
                                } else {
                                    result = contact;
                                }

                                result.setNumberMatchId(tempNumberMatch);

                                result.setNumber(contact.getNumber());
                                result.setSearchNumber(number);

                                mAllResults.add(result);
                            }
                        }
                    } else {
                        String number = contact.getNumber();
                        int tempNumberMatch = number.indexOf(temp);
                        if (tempNumberMatch != -1) {
                            contact.setNumberMatchId(tempNumberMatch);
                            contact.setNumber(number);
                            mAllResults.add(contact);
                        }
                    }
                }
            }

        }
        Log.e(TAG, "allResults size:"+mAllResults.size());
        // 重新排序
        Collections.sort(mAllResults, new ContacInfoComparator());
        mAllResults.createCache();

        return mAllResults;
    }

    private static boolean isPhoneContainKeyword(SimpleContact contact, String keyword) {
        // Returns true as soon as one stored address contains keyword.
        for (PhoneKind phoneKind : contact.getAddressList()) {
            if (phoneKind.getValue().indexOf(keyword) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在已存放的群成员信息中搜索匹配项。
     * 
     * @return ContactList 搜索到的结果匹配集合
     */
    public static ContactList searchGroupMember(String queryText, ContactList srcData) {
        // Group member search with the same match order: initials, full pinyin, name substring,
        // then the primary number. No previous-result shortcut is used, and every srcData entry is
        // searched.
        SimpleContact contact;
        int temp;

        ContactList mAllResults = new ContactList();

        for (int i = 0; i < srcData.size(); i++) {
            contact = srcData.get(i);
            contact.resetMatchedIndex();

            temp = contact.getName().indexOf(queryText);
            String nameTemp = queryText.toLowerCase();
            // 判断是否是简拼匹配，以拼音为单位，匹配上的排在其他匹配结果的前面
            List<String> firstNameList = contact.getPinyin().getNormalPinyinFirstList();
            String firstMatchString = null;
            if (firstNameList != null && firstNameList.size() > 0) {
                int matchIndex = 0;
                for (String str : firstNameList) {
                    if (str.contains(nameTemp)) {
                        firstMatchString = str;
                        contact.setSimplePinyinMatchIndex(matchIndex);
                        break;
                    }
                    ++matchIndex;
                }
            }
            if (firstMatchString != null) {
                int count = 0;
                // 以ALL为单位的匹配的首字母的匹配List
                List<Integer> lists = new ArrayList<Integer>();

                // 匹配首字母索引
                List<Integer> firstMatchId = contact.getPinyin().getFirstMatchId();
                if (firstMatchId != null) {
                    // 求出匹配首字母开始的位置
                    int index = firstMatchString.indexOf(nameTemp);
                    contact.setStartIndex(index);
                    // 按查询长度逐个添加匹配ID
                    count = nameTemp.length();
                    for (int a = 0; a < count; a++) {
                        lists.add(firstMatchId.get(index));
                        contact.firstCharactorCounts++;
                        index++;
                    }
                }
                contact.setPinyinMatchId(lists);
                contact.setFirstMatch(true);

                calWightLight(contact);

                contact.setSearchType(2);

                mAllResults.add(contact);
            } else if (match(contact, nameTemp, false)) {
                calWightLight(contact);
                contact.setSearchType(2);
                mAllResults.add(contact);
            } else if (temp != -1) {
                contact.setNameMatchId(temp);
                contact.setSearchType(1);
                mAllResults.add(contact);
            } else {
                // 求出搜索内容在数字中位置
                int temp1 = contact.getNumber().indexOf(queryText);
                // A number hit marks the contact object itself as search-temp, so the call
                // searches skip that object if it is later handed to them.
                if (temp1 != -1) {
                    contact.setSearchTempContact(true);
                    contact.setNumberMatchId(temp1);
                    contact.setNumber(contact.getNumber());
                    contact.setSearchNumber(contact.getNumber());
                    contact.setSearchType(3);

                    mAllResults.add(contact);
                }
            }
        }
        return mAllResults;
    }

    public static String sqliteEscape(String keyWord) {
        // Escapes text for a LIKE pattern with '/' as escape character and for a single-quoted SQL
        // literal. '/' is doubled first so that escapes added later are not escaped again.
        // Example: "50%_a" becomes "50/%/_a" and "it's" becomes "it''s".
        keyWord = keyWord.replace("/", "//");
        keyWord = keyWord.replace("'", "''");
        keyWord = keyWord.replace("[", "/[");
        keyWord = keyWord.replace("]", "/]");
        keyWord = keyWord.replace("%", "/%");
        keyWord = keyWord.replace("&", "/&");
        keyWord = keyWord.replace("_", "/_");
        keyWord = keyWord.replace("(", "/(");
        keyWord = keyWord.replace(")", "/)");
        return keyWord;
    }
    
    /*
     * 按照系统窗口搜索时，使用此方法 根据提供的号码，从已获取的联系人cache中，搜索匹配的联系人
     */
    public static List<SimpleContact> searchT9StringInContacts(String queryString,
    											String preInput, 
    											List<?> searchCache,
    											ArrayList<SimpleContact> contactList) {
    	// T9 variant: queryString is a digit string matched against the contacts' T9 initials and
    	// T9 pinyin, and against numbers as digits. Initials and full-pinyin hits go before number
    	// hits, and ContacInfoComparator then sorts the combined list. An empty query, or an empty
    	// source, gives an empty list.
    	List<SimpleContact> allResults = new ArrayList<SimpleContact>();
        int temp;
        int index;
        int matchId;
        int matchCount;

        Log.e(TAG, "queryString:"+queryString + " preInput:"+preInput + " searchCache size:"+searchCache.size()+" contactList size:"+contactList.size());

        ArrayList<SimpleContact> mNumberResults = null;
        ArrayList<SimpleContact> mNameResults = null;

        if (!TextUtils.isEmpty(queryString)) {
            /*
             * when trying to increase the performance, we should make sure nothing will be broken:
             * when we search only with the previous search result list, the old search result list must be a complete
             * subset of current search result list. However, this property can only be made sure if
             * queryString.startsWith(preInput). when queryString do not startsWith preInput, the old search result is not
             * guarenteed to be the right source, since it may miss some results in search list
             */
            ArrayList<SimpleContact> oldData = null;
            if ((!TextUtils.isEmpty(preInput)) && (queryString.length() > preInput.length()) &&
                    queryString.startsWith(preInput) &&
                    (searchCache != null) && (!searchCache.isEmpty())) {
                oldData = new ArrayList<SimpleContact>((List<SimpleContact>) searchCache);
            } else {
                oldData = new ArrayList<SimpleContact>(contactList);
            }

        Log.e(TAG, " oldData size:"+((oldData == null) ? "空":(oldData.size())));
            if (oldData != null && oldData.size() > 0) {
                String t9pinyinCode = queryString;
                mNumberResults = new ArrayList<SimpleContact>();
                mNameResults = new ArrayList<SimpleContact>();

                for (int i = 0; i < oldData.size(); i++) {
                    SimpleContact contact = oldData.get(i);
                    if ((contact == null) || ((contact != null) && contact.isSearchTempContact())) {
                        // 搜索时生成的数据，需要忽略掉
                        continue;
                    }

                    // Clears the fields the comparator reads, so state from an earlier query does
                    // not leak into this ranking.
                    contact.setFirstMatch(false);
                    contact.setNumberMatchId(-1);
                    contact.setPinyinMatchId(null);
                    contact.firstCharactorCounts = 0;

                    // 首匹配分类 start
                    /****************************** T9 拼音查询最高级 拼音首字母匹配 ***********************/
                    List<String> firstNameT9List = contact.getPinyin().getT9PinyinFirstList();
                    String firstT9MatchString = null;
                    if (firstNameT9List != null && firstNameT9List.size() > 0) {
                        int matchIndex = 0;
                        for (String str : firstNameT9List) {
                            if (str.contains(t9pinyinCode)) {
                                firstT9MatchString = str;
                                contact.setSimplePinyinMatchIndex(matchIndex);
                                break;
                            }
                            ++matchIndex;
                        }
                    }
                    if (firstT9MatchString != null) {
                        matchCount = 0;
                        // 以ALL为单位的匹配的首字母的匹配List
                        List<Integer> lists = new ArrayList<Integer>();
                        
                        
                        // 匹配首字母索引
                        List<Integer> firstMatchId = contact.getPinyin().getFirstMatchId();
                        // The offsets come from the same firstMatchId list as in normal mode; only
                        // the initials string is the T9 one.
                        if (firstMatchId != null) {
                            // 求出匹配首字母开始的位置
                            index = firstT9MatchString.indexOf(t9pinyinCode);
                            contact.setStartIndex(index);
                            // 按查询长度逐个添加匹配ID
                            matchCount = t9pinyinCode.length();
                            for (matchId = 0; matchId < matchCount; matchId++) {
                                lists.add(firstMatchId.get(index));
                                contact.firstCharactorCounts++;
                                index++;
                            }
                        }
                        
                        
                        contact.setPinyinMatchId(lists);
                        contact.setFirstMatch(true);

                        // addMatchContact without breakdown adds one entry per stored number for a
                        // multi-number contact, each keeping the primary number.
                        addMatchContact(mNameResults, contact, false);

                    } else {
                        // Not an initials match, so the start index is set to 0 and the flag to
                        // false, as the comparator expects for such contacts.
                        contact.setStartIndex(0);
                        contact.setFirstMatch(false);
                        /**************************** 手机拼音查询最低级别 拼音首字母不匹配 ************************/
                        // 匹配常规数组的匹配规则
                        if (matchPinYinString(contact, queryString, true)) {
                            calWightLight(contact);
                            addMatchContact(mNameResults, contact, false);

                        } else if (contact.getAddressCount() != 0) {
                            // 首匹配分类 end
                            int numberCount = 0;
                            for (int j = 0; j < contact.getAddressCount(); j++) {
                                if (contact.getAddress(j).getValue() == null) {
                                    continue;
                                }

                                String number = contact.getAddress(j).getValue();
                                temp = number.indexOf(t9pinyinCode);
                                if (temp != -1) {
                                    numberCount++;

                                    SimpleContact result;
                                    if (numberCount > 1) {
                                        // 克隆对象
                                        result = new SimpleContact();
                                        result.setSearchTempContact(true);
                                        result.fill(contact);
                                    } else {
                                        result = contact;
                                    }

                                    result.setNumberMatchId(temp);
                                    result.setNumber(contact.getNumber());
                                    result.setSearchNumber(number);

                                    mNumberResults.add(result);
                                }
                            }
                        } else {
                            String number = contact.getNumber();
                            temp = number.indexOf(t9pinyinCode);
                            if(temp!=-1){
                                 contact.setNumberMatchId(temp);
                                 contact.setNumber(number);
                                 mNumberResults.add(contact);
                            }
                        }
                    }
                }
                
               
                Log.e(TAG, " mNumberResults size:"+mNumberResults.size());
                // Name-side hits come first, then number hits. The comparator re-orders the list,
                // but the stable sort keeps this order among entries that tie.
                allResults.addAll(mNameResults);
                allResults.addAll(mNumberResults);
                Collections.sort(allResults, new ContacInfoComparator());
            }

        }
        Log.e("rcs", "searchT9StringInContacts:"+allResults.size());
        return allResults;
    }
}
