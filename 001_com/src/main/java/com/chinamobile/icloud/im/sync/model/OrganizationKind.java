package com.chinamobile.icloud.im.sync.model;

/** A company of a contact; the company name is the row's value. */
public class OrganizationKind extends DataKind {
	private static final long serialVersionUID = 1L;

	/**
	 * Only the company name lives in value. Title, department and the rest are separate fields,
	 * null until set.
	 */
	private String title;
	private String department;
	private String jobDescription;
	private String symbol;
	private String phoneticName;
	private String officeLocation;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getJobDescription() {
		return jobDescription;
	}

	public void setJobDescription(String jobDescription) {
		this.jobDescription = jobDescription;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getPhoneticName() {
		return phoneticName;
	}

	public void setPhoneticName(String phoneticName) {
		this.phoneticName = phoneticName;
	}

	public String getOfficeLocation() {
		return officeLocation;
	}

	public void setOfficeLocation(String officeLocation) {
		this.officeLocation = officeLocation;
	}

	/**
	 * Company aliases DataKind.value, so setValue and setCompany overwrite each other.
	 */
	public String getCompany() {
		return value;
	}

	public void setCompany(String company) {
		this.value = company;
	}
}
