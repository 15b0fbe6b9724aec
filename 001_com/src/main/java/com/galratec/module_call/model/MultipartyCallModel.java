package com.galratec.module_call.model;

/**
 * One participant row of the multi-party call screen: the member's number, display name and call status text.
 */
public class MultipartyCallModel {
    /**
     * Fields start null and are stored as given. Status is shown as it stands, so it must already
     * be display text.
     */
    private String contactNumber;
    private String contactName;
    private String status;

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
