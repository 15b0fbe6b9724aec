/*
 * Wraps a PureContact as a search result carrying the match kind, the highlighted positions and a
 * numeric search weight. The constructor copies the contact's fields through the inherited setters
 * and takes the contact's back-value list as the first highlight list.
 */
package com.ixvono.business.contact.model;

import java.util.ArrayList;
import java.util.List;

public class CallSearchContact extends SearchedContact {

    public static final int SEARCH_TYPE_FIRST = 0;
    public static final int SEARCH_TYPE_PINYIN = 1;
    public static final int SEARCH_TYPE_NUMBER = 2;

    private int searchType;

    private List<Integer> hightLighter = new ArrayList<Integer>();

    private float mSearchWeight = 0;

    private List<Integer> spaceIndexList;

    /**
     * A null contact leaves every field at its default. The raw contact ID becomes the id and the
     * phone ID becomes the raw id. A top-starred contact gets contact type 2; others get 0.
     */
    public CallSearchContact(PureContact _contact) {
        if (_contact == null) {
            return;
        }
        setId(_contact.getRawContactID());
        setRawId(_contact.getPhoneID());
        setNumber(_contact.getPhoneNumber());
        setName(_contact.getDisplayName());
        setPinyin(PinYin.buildPinYin(_contact.getDisplayName()));
        setContactType(_contact.isTopStarred() ?
                2 : 0);
        if(_contact.getBackValueList() != null) {
            addHightLighter(_contact.getBackValueList());
        }

    }

    public void appendWeightLight(int index) {
        hightLighter.add(index);
    }

    /**
     * Stores the given list itself, not a copy, so appendWeightLight and cleanWeightLight then
     * change the caller's list. cleanWeightLight allows the stored list to be null.
     */
    public void addHightLighter(List<Integer> hightLighter) {
        this.hightLighter = hightLighter;
    }

    public void cleanWeightLight() {
        if (null != hightLighter) {
            hightLighter.clear();
        }
    }

    public List<Integer> getWeightLight() {
        return hightLighter;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public int getSearchType() {
        return searchType;
    }

    public List<Integer> getSpaceIndexList() {
        return spaceIndexList;
    }

    public void setSpaceIndexList(List<Integer> spaceIndexList) {
        this.spaceIndexList = spaceIndexList;
    }

    public float getSearchWeight() {
        return mSearchWeight;
    }

    public void setSearchWeight(float searchWeight) {
        this.mSearchWeight = searchWeight;
    }

}
