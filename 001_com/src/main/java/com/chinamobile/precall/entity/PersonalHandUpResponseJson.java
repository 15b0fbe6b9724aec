package com.chinamobile.precall.entity;

import com.chinamobile.precall.common.db.annotation.Id;

/** The raw hang-up card answer cached per phone number, so the card can be shown offline. */
public class PersonalHandUpResponseJson {

    @Id
    private String phone;
    private String response;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
