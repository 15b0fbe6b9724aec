/*
 * Carries one call participant's name, number, status and stream fields across Android process or
 * component boundaries through Parcelable. writeToParcel and the CREATOR's readBean must use the
 * same field order, because a Parcel is read back purely by position. statusCode starts at -1, so
 * a bean that is never assigned a status can be told apart from one set to 0.
 */
package com.welravio.rcs.call.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactBean implements Parcelable {

	String partName;
      String contactName;
      String contactNumber;
      /**
       * Defaults to -1 rather than the int default of 0; readBean overwrites it with whatever
       * value was parceled.
       */
      int statusCode = -1;
      int unVioced;
      int partStrmId;
      String contactId;
      int partStrmState;

      public String getContactId() {
          return contactId;
      }

      public void setContactId(String contactId) {
          this.contactId = contactId;
      }

      
	
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getContactNumber() {
		return contactNumber;
	}
	public int getUnVioced() {
		return unVioced;
	}
	public void setUnVioced(int unVioced) {
		this.unVioced = unVioced;
	}
	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}
	public int getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

    public void setPartStrmId(int partStrmId) {
        this.partStrmId = partStrmId;
    }

    @Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes three strings and then four ints; readBean reads them in this exact sequence, so
		// adding or reordering a field here needs the same change there.
		dest.writeString(contactName);
		dest.writeString(contactNumber);
        dest.writeString(partName);
		dest.writeInt(statusCode);
		dest.writeInt(unVioced);
		dest.writeInt(partStrmId);
        dest.writeInt(partStrmState);
	}

	/**
	 * A raw Creator is used, so createFromParcel and newArray return Object and Object[]; the work
	 * is delegated to the typed helpers readBean and newBeanArray.
	 */
	public static final Parcelable.Creator<ContactBean> CREATOR = new Parcelable.Creator() {

		@Override
		public Object createFromParcel(Parcel source) {
			return readBean(source);
		}

		@Override
		public Object[] newArray(int size) {
			return newBeanArray(size);
		}
		
		public ContactBean readBean(Parcel source){
			ContactBean bean = new ContactBean();
			bean.setContactName(source.readString());
			bean.setContactNumber(source.readString());
            // partName and partStrmState have no setters, so they are assigned directly at their
            // position in the write order.
            bean.partName = source.readString();
			bean.setStatusCode(source.readInt());
			bean.setUnVioced(source.readInt());
			bean.setPartStrmId(source.readInt());
            bean.partStrmState = source.readInt();
			return bean;
		}
		
		public ContactBean[] newBeanArray(int size){
			return new ContactBean[size];
		}
	};

	@Override
	public String toString() {
		return "ContactBean: " + "contactName=" + contactName + ";contactNumber=" + contactNumber + ";statusCode=" + statusCode + ";isUnVioced=" + unVioced + ";partStrmId=" + partStrmId + ";partName=" + partName + ";partStrmState=" + partStrmState;
	}
}
