package com.welravio.rcs.business.model;

/**
 * Plain holder for a group name and its checked state; not mapped to any table.
 */
public class ContactGroupModel {
	
	private String mGroupName;
	private boolean mIsCheck;
	/**
	 * @return the mGroupName
	 */
	public String getmGroupName() {
		return mGroupName;
	}
	/**
	 * @param mGroupName the mGroupName to set
	 */
	public void setmGroupName(String mGroupName) {
		this.mGroupName = mGroupName;
	}
	/**
	 * @return the mIsCheck
	 */
	public boolean ismIsCheck() {
		return mIsCheck;
	}
	/**
	 * @param mIsCheck the mIsCheck to set
	 */
	public void setmIsCheck(boolean mIsCheck) {
		this.mIsCheck = mIsCheck;
	}
	

}
