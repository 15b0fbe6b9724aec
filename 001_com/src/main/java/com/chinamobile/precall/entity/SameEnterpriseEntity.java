package com.chinamobile.precall.entity;

import java.util.List;

/**
 * The "data" of the same-enterprise answer: the calling and called parties' names and numbers and the
 * enterprises each belongs to (the older caller-show client reads them from the answer's JSON).
 */
public class SameEnterpriseEntity {

    /**
     * The calling fields belong to the party placing the call, the called fields to the party
     * receiving it.
     */
    private String callingName;
    private String callingNumber;
    private String calledName;
    private String calledNumber;
    /**
     * Either list is null when never set. The setters keep the list they are given, not a copy, so
     * later changes to that list show here.
     */
    private List<String> callingList;
    private List<String> calledList;

    public String getCallingName() {
        return callingName;
    }

    public void setCallingName(String callingName) {
        this.callingName = callingName;
    }

    public String getCallingNumber() {
        return callingNumber;
    }

    public void setCallingNumber(String callingNumber) {
        this.callingNumber = callingNumber;
    }

    public String getCalledName() {
        return calledName;
    }

    public void setCalledName(String calledName) {
        this.calledName = calledName;
    }

    public String getCalledNumber() {
        return calledNumber;
    }

    public void setCalledNumber(String calledNumber) {
        this.calledNumber = calledNumber;
    }

    public List<String> getCallingList() {
        return callingList;
    }

    public void setCallingList(List<String> callingList) {
        this.callingList = callingList;
    }

    public List<String> getCalledList() {
        return calledList;
    }

    public void setCalledList(List<String> calledList) {
        this.calledList = calledList;
    }
}
