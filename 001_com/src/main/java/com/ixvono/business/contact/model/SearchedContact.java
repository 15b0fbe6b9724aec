package com.ixvono.business.contact.model;

import java.util.List;

/** A contact with the indices where a search (pinyin, initials, number) matched it. */
public class SearchedContact extends PinyinContact {

    /**
     * Indices of pinyin characters (full or initials) that matched; null after a reset.
     */
    public List<Integer> pinyinMatchId; // 拼音（全拼、简拼）匹配的下标
    /**
     * Public, and reset to 0 with the other match fields; searchTempContact and isMajorNumber are
     * not reset.
     */
    public int firstCharactorCounts = 0;// 首字符数

    private boolean isFirstMatch = false;// 是否是首字符匹配
    /**
     * -1 means no number match; resetMatchedIndex restores this value.
     */
    private int numberMatchId = -1;// 号码匹配的起始下标
    /**
     * Resets to 0, not -1, so 0 alone does not tell a match at the start from no match.
     */
    private int simplePinyinIndex = 0;// 简拼起始下标
    /**
     * -1 means no match start has been recorded.
     */
    private int startIndex = -1;// 匹配起始下标

    private boolean searchTempContact;
    private boolean isMajorNumber;

    public SearchedContact() {
        super();
    }

    public List<Integer> getPinyinMatchId() {
        return pinyinMatchId;
    }

    public void setPinyinMatchId(List<Integer> pinyinMatchId) {
        this.pinyinMatchId = pinyinMatchId;
    }

    public boolean isFirstMatch() {
        return isFirstMatch;
    }

    public void setFirstMatch(boolean isFirstMatch) {
        this.isFirstMatch = isFirstMatch;
    }

    public int getNumberMatchId() {
        return numberMatchId;
    }

    public void setNumberMatchId(int numberMatchId) {
        this.numberMatchId = numberMatchId;
    }

    public int getSimplePinyinMatchIndex() {
        return simplePinyinIndex;
    }

    public void setSimplePinyinMatchIndex(int simplePinyinIndex) {
        this.simplePinyinIndex = simplePinyinIndex;
    }

    /**
     * 设置匹配起始下标
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * 获取匹配起始下标
     */
    public int getStartIndex() {
        return startIndex;
    }

    public boolean isSearchTempContact() {
        return searchTempContact;
    }

    public void setSearchTempContact(boolean searchTempContact) {
        this.searchTempContact = searchTempContact;
    }

    public boolean isMajorNumber() {
        return isMajorNumber;
    }

    public void setMajorNumber(boolean isMajorNumber) {
        this.isMajorNumber = isMajorNumber;
    }

    /**
     * 重置匹配下标
     */
    public void resetMatchedIndex() {
        // Returns every match field to its starting value, so a contact reused for the next query
        // keeps no indices from the last one.
        this.numberMatchId = -1;
        this.pinyinMatchId = null;
        this.startIndex = -1;
        this.simplePinyinIndex = 0;
        this.isFirstMatch = false;
        this.firstCharactorCounts = 0;
    }
}
