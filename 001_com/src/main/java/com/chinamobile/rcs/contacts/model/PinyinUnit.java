package com.chinamobile.rcs.contacts.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One piece of a name as PinyinUtils splits it: a hanzi with its readings (one base unit each, the
 * first the one to sort by), or a run of other characters; with its place in the name.
 */
public class PinyinUnit implements Serializable {

    private boolean pinyin;
    /**
     * Index in the whole name of the unit's first character.
     */
    private int startPosition;
    private final List<PinyinBaseUnit> pinyinBaseUnitIndex = new ArrayList<>();

    public boolean isPinyin() {
        return pinyin;
    }

    public void setPinyin(boolean pinyin) {
        this.pinyin = pinyin;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * Returns the live list, not a copy: readings are added through it, and the final field means
     * it is never replaced.
     */
    public List<PinyinBaseUnit> getPinyinBaseUnitIndex() {
        return pinyinBaseUnitIndex;
    }
}
