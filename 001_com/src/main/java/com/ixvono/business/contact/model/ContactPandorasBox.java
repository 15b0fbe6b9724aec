/*
 * Holds one contact-like record for display, filled from a phone contact (DetailContact), an
 * organization employee (VNetEmplpyee) or a marked unknown number (MarkNumber), with mType telling
 * which source it came from. Each source constructor fills only the fields that source has; the
 * rest stay null or 0. It crosses process and component boundaries as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.ixvono.business.contact.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.zentezo.strangecallssdk.bean.MarkNumber;
import com.ixvono.business.model.VNetEmplpyee;

public class ContactPandorasBox implements Parcelable {
    public final static String TAG = ContactPandorasBox.class.getSimpleName();

    public final static int BOX_TYPE_HOPE = 0;///< 默认
    public final static int BOX_TYPE_PHONE_CONTACT = 1;///< 个人联系人
    public final static int BOX_TYPE_ENTERPRISE_CACHE_CONTACT = 2;///< 企业缓存联系人
    public final static int BOX_TYPE_ENTERPRISE_ONLINE_CONTACT = 3;///< 企业在线【新】联系人
    public final static int BOX_TYPE_VNET_CONTACT = 4;///< V网联系人
    public static final int BOX_TYPE_STRANGER_CALL = 5;///< 陌生电话

    /**
     * Holds one of the BOX_TYPE_ constants; the no-arg constructor or a null source leaves it at
     * 0, which is BOX_TYPE_HOPE.
     */
    private int mType;

    private String mNumber;
    private String mName;
    private String mCompany;
    private String mTitle;
    private String mDepartment;
    private String mEmail;
    /**
     * Filled only by the employee constructor or its setter.
     */
    private String mOtherNumber;

    /**
     * 企业ID
     */
    private String mEnterpriseID;

    /**
     * Only the DetailContact constructor or the setters fill mPhoneID and mRawContactID, so they
     * are 0 for employee and marked-number boxes.
     */
    private int mPhoneID;
    private int mRawContactID;

    /**
     * The mark fields are filled only by the MarkNumber constructor or their setters.
     */
    private String mMarkContent;
    private String mMarkSource;
    private int mMarkTotal;
    private Bitmap mIconBitmap;

    private String mLongMobile;
	/*********************************************************
	 * 部门路径
	 */
    private String departmentPath;

    public ContactPandorasBox() {

    }

    /**
     * Passes "" as the department because a phone contact has none; a null contact leaves every
     * field at its default.
     */
    public ContactPandorasBox(DetailContact contact) {
        if (null != contact) {
            setBaseField(ContactPandorasBox.BOX_TYPE_PHONE_CONTACT, contact.getDisplayName(),
                    contact.getPhoneNumber(), contact.getOrganizationCompany(), "",
                    contact.getOrganizationTitle(), contact.getEmail());
            mRawContactID = contact.getRawContactID();
            mPhoneID = contact.getPhoneID();
        }
    }

    /**
     * The caller picks the type, for example BOX_TYPE_VNET_CONTACT or one of the enterprise types,
     * since employees from several sources share this constructor.
     */
    public ContactPandorasBox(VNetEmplpyee employee, int type) {
        if (null != employee) {
            setBaseField(type, employee.getName(), employee.getMobile(), employee.getEnterpriseName(),
                    employee.getDepartmentName(), employee.getPosition(), employee.getEmail());
            mOtherNumber = employee.getOtherPhone();
            mEnterpriseID = employee.getEnterpriseId();
			/**************************************************************************
			 * 设置longmobile字段
			 */
            mLongMobile = employee.getLongMobile();
            departmentPath = employee.departmentNamePath;
        }
    }

    /**
     * Sets only the number and mark data, so getName, getCompany and the other contact fields
     * return null for this type.
     */
    public ContactPandorasBox(MarkNumber markNumber) {
		if (null != markNumber) {
			mType = ContactPandorasBox.BOX_TYPE_STRANGER_CALL;
			mNumber = markNumber.number;
			mMarkContent = markNumber.markContent;
			mMarkSource = markNumber.markSource;
			mMarkTotal = markNumber.markTotal;
			mIconBitmap = markNumber.iconBitmap;
		}
	}

    /**
     * Parameters run department before title, the reverse of the field order, so callers must
     * follow this signature; the phone constructor passes "" in the department slot.
     */
    private void setBaseField(int type, String name, String number, String company, String department, String title, String email){
        this.mType = type;
        this.mName = name;
        this.mNumber = number;
        this.mCompany = company;
        this.mDepartment = department;
        this.mTitle = title;
        this.mEmail = email;
    }

    public String getCompany() {
        return mCompany;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getEmail() {
        return mEmail;
    }

    public int getRawContactID() {
        return mRawContactID;
    }

    public int getPhoneID() {
        return mPhoneID;
    }

    public String getName() {
        return mName;
    }

    public String getNumber() {
        return mNumber;
    }

    public int getType() {
        return mType;
    }

    public String getDepartment() {
        return mDepartment;
    }

    public String getOtherNumber() {
        return mOtherNumber;
    }

    public String getEnterpriseID() {
        return mEnterpriseID;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setCompany(String company) {
        mCompany = company;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDepartment(String department) {
        mDepartment = department;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setOtherNumber(String otherNumber) {
        mOtherNumber = otherNumber;
    }

    public void setEnterpriseID(String enterpriseID) {
        mEnterpriseID = enterpriseID;
    }

    public void setPhoneID(int phoneID) {
        mPhoneID = phoneID;
    }

    public void setRawContactID(int mRawContactID) {
        this.mRawContactID = mRawContactID;
    }


    public void setMarkContent(String markContent) {
        this.mMarkContent = markContent;
    }

    public void setMarkSource(String markSource) {
        this.mMarkSource = markSource;
    }

    public void setMarkTotal(int markTotal) {
        this.mMarkTotal = markTotal;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.mIconBitmap = iconBitmap;
    }

    public String getMarkContent() {
        return mMarkContent;
    }

    public String getMarkSource() {
        return mMarkSource;
    }

    public int getMarkTotal() {
        return mMarkTotal;
    }

    public Bitmap getIconBitmap() {
        return mIconBitmap;
    }

    public String getLongMobile() {
        return mLongMobile;
    }

    public void setLongMobile(String mLongMobile) {
        this.mLongMobile = mLongMobile;
    }

    /**
     * Prints every field, including the bitmap through its own toString.
     */
    @Override
    public String toString() {
        return "ContactPandorasBox{" + "mType=" + mType + ", mNumber='" + mNumber + '\'' +
                ", mName='" + mName + '\'' + ", mCompany='" + mCompany + '\'' +
                ", mTitle='" + mTitle + '\'' + ", mDepartment='" + mDepartment + '\'' +
                ", mEmail='" + mEmail + '\'' + ", mOtherNumber='" + mOtherNumber + '\'' +
                ", mEnterpriseID='" + mEnterpriseID + '\'' + ", mPhoneID=" + mPhoneID +
                ", mRawContactID=" + mRawContactID + ", mMarkContent='" + mMarkContent + '\'' +
                ", mMarkSource='" + mMarkSource + '\'' + ", mMarkTotal=" + mMarkTotal +
                ", mIconBitmap=" + mIconBitmap + ", mLongMobile='" + mLongMobile + '\'' +
                ", departmentPath='" + departmentPath + '\'' + '}';
    }

    public String getDepartmentPath() {
        return departmentPath;
    }

    public void setDepartmentPath(String departmentPath) {
        this.departmentPath = departmentPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 17 values with title before department. The Parcel constructor must read them in
     * exactly this order, or every later field is misread. writeParcelable also accepts a null
     * bitmap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mType);
        dest.writeString(this.mNumber);
        dest.writeString(this.mName);
        dest.writeString(this.mCompany);
        dest.writeString(this.mTitle);
        dest.writeString(this.mDepartment);
        dest.writeString(this.mEmail);
        dest.writeString(this.mOtherNumber);
        dest.writeString(this.mEnterpriseID);
        dest.writeInt(this.mPhoneID);
        dest.writeInt(this.mRawContactID);
        dest.writeString(this.mMarkContent);
        dest.writeString(this.mMarkSource);
        dest.writeInt(this.mMarkTotal);
        dest.writeParcelable(this.mIconBitmap, flags);
        dest.writeString(this.mLongMobile);
        dest.writeString(this.departmentPath);
    }

    /**
     * Protected, so outside the class and its subclasses CREATOR is the way to rebuild a box from
     * a Parcel. The bitmap is read with Bitmap's class loader.
     */
    protected ContactPandorasBox(Parcel in) {
        this.mType = in.readInt();
        this.mNumber = in.readString();
        this.mName = in.readString();
        this.mCompany = in.readString();
        this.mTitle = in.readString();
        this.mDepartment = in.readString();
        this.mEmail = in.readString();
        this.mOtherNumber = in.readString();
        this.mEnterpriseID = in.readString();
        this.mPhoneID = in.readInt();
        this.mRawContactID = in.readInt();
        this.mMarkContent = in.readString();
        this.mMarkSource = in.readString();
        this.mMarkTotal = in.readInt();
        this.mIconBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.mLongMobile = in.readString();
        this.departmentPath = in.readString();
    }

    /**
     * The static Parcelable.Creator that Android looks up by name to rebuild boxes and to make
     * typed arrays of them.
     */
    public static final Parcelable.Creator<ContactPandorasBox> CREATOR = new Parcelable.Creator<ContactPandorasBox>() {
        @Override
        public ContactPandorasBox createFromParcel(Parcel source) {
            return new ContactPandorasBox(source);
        }

        @Override
        public ContactPandorasBox[] newArray(int size) {
            return new ContactPandorasBox[size];
        }
    };
}
