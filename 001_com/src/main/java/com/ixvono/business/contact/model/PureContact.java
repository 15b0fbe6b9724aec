/*
 * Holds one phone-number row of a contact: raw contact and phone ids, the number, display name,
 * sort key, phonebook label and bucket, star and SIM flags, two spare ints and a list of highlight
 * indices for name and number. Every setter returns the same instance, so values can be set in one
 * chained expression. The copy constructor duplicates another instance field by field.
 * SimpleContact's constructor reads these getters and turns the booleans into its own starred,
 * account and contact-type values.
 */
package com.ixvono.business.contact.model;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;

import java.io.Serializable;
import java.util.List;

public class PureContact implements Serializable {

    /**
     * Resolved once, when the class is first initialized, from a string resource of the
     * application context. That context must therefore exist before any code touches this class,
     * and the value never changes afterwards.
     */
    public static final String DEFAULT_NAME = MyApplication.getAppContext().getString(R.string.unname);

    public static final int SIM_SLOT_ONE = 1; // SIM1卡
    public static final int SIM_SLOT_TWO = 2; // SIM2卡
    /**
     * New instances start with the default name rather than null, so getDisplayName is non-null
     * until setDisplayName is called.
     */
    private String mDisplayName = DEFAULT_NAME;
    private int mRawContactID;
    private int mPhoneID;
    private String mPhoneNumber;
    private String mSortKey;
    private String mPhonebookLabel;
    private int mPhonebookBucket; // 分组
    private boolean mIsStarred; // 是否星标
    private boolean mIsTopStarred; // 星标联系人列表是否置顶
    private boolean mIsSIMContact;
    private int mSIMSlot; // sim卡索引值（卡槽）
    private int mFirstBackupInt;
    private int mSecondBackupInt;
    private List<Integer> mBackValueList = null; // 联系人姓名及号码高亮索引

    public PureContact() {
        super();
    }

    /**
     * Copies every field, including the display name over the default. The highlight list is
     * assigned by reference, so both objects share one list and edits through either are seen by
     * the other. The argument must not be null, since its getters are called directly.
     */
    public PureContact(PureContact phoneContact) {
        mRawContactID = phoneContact.getRawContactID();
        mPhoneID = phoneContact.getPhoneID();
        mPhoneNumber = phoneContact.getPhoneNumber();
        mIsSIMContact=phoneContact.isSIMContact();
        mSIMSlot=phoneContact.getSIMSlot();
        mIsStarred=phoneContact.isStarred();
        mDisplayName=phoneContact.getDisplayName();
        mPhonebookLabel=phoneContact.getPhonebookLabel();
        mPhonebookBucket=phoneContact.getPhonebookBucket();
        mSortKey=phoneContact.getSortKey();
        mIsTopStarred=phoneContact.isTopStarred();
        mFirstBackupInt=phoneContact.getFirstBackupInt();
        mSecondBackupInt=phoneContact.getSecondBackupInt();
        mBackValueList=phoneContact.getBackValueList();
    }

    public int getRawContactID() {
        return mRawContactID;
    }

    /**
     * Like every setter here, stores the value unchecked and returns this, so calls chain, e.g.
     * new PureContact().setRawContactID(5).setPhoneID(9).
     */
    public PureContact setRawContactID(int rawContactID) {
        this.mRawContactID = rawContactID;
        return this;
    }

    public int getPhoneID() {
        return mPhoneID;
    }

    public PureContact setPhoneID(int phoneID) {
        this.mPhoneID = phoneID;
        return this;
    }

    public boolean isStarred() {
        return mIsStarred;
    }

    public PureContact setStarred(boolean flag) {
        this.mIsStarred = flag;
        return this;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public PureContact setDisplayName(String displayName) {
        this.mDisplayName = displayName;
        return this;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public PureContact setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
        return this;
    }

    public String getPhonebookLabel() {
        return mPhonebookLabel;
    }

    public PureContact setPhonebookLabel(String phonebookLabel) {
        this.mPhonebookLabel = phonebookLabel;
        return this;
    }

    public String getSortKey() {
        return mSortKey;
    }

    public PureContact setSortKey(String sortKey) {
        this.mSortKey = sortKey;
        return this;
    }

    public int getSIMSlot() {
        return mSIMSlot;
    }

    /**
     * Any int is accepted; nothing here restricts it to SIM_SLOT_ONE or SIM_SLOT_TWO, and a fresh
     * instance holds 0.
     */
    public PureContact setSIMSlot(int SIMSlot) {
        this.mSIMSlot = SIMSlot;
        return this;
    }

    public boolean isTopStarred() {
        return mIsTopStarred;
    }

    public PureContact setIsTopStarred(boolean mIsTopStarred) {
        this.mIsTopStarred = mIsTopStarred;
        return this;
    }

    public boolean isSIMContact() {
        return mIsSIMContact;
    }

    public PureContact setIsSIMContact(boolean isSIMContact) {
        this.mIsSIMContact = isSIMContact;
        return this;
    }

    public int getFirstBackupInt() {
        return mFirstBackupInt;
    }

    public PureContact setFirstBackupInt(int firstValue) {
        this.mFirstBackupInt = firstValue;
        return this;
    }

    public int getPhonebookBucket() {
        return mPhonebookBucket;
    }

    public PureContact setPhonebookBucket(int mPhonebookBucket) {
        this.mPhonebookBucket = mPhonebookBucket;
        return this;
    }

    public List<Integer> getBackValueList() {
        return mBackValueList;
    }

    /**
     * Keeps the caller's list itself, not a copy; null is allowed and is what a new instance
     * holds.
     */
    public PureContact setBackValueList(List<Integer> list) {
        this.mBackValueList = list;
        return this;
    }

    public int getSecondBackupInt() {
        return mSecondBackupInt;
    }

    public PureContact setSecondBackupInt(int mSecondBackupInt) {
        this.mSecondBackupInt = mSecondBackupInt;
        return this;
    }

}
