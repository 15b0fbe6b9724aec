package com.galratec.module_call.model;

/**
 * Colleague card shown when a call from the same enterprise ends: number, name, department, company and duty.
 */
public class CallCardInfoEntity {
    /**
     * Plain holder with no checks. Every field is null until set, and getters return it as given.
     */
    private String phone;
    private String callName;
    private String department;
    private String company;
    private String duty;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCallName() {
        return callName;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }
}
