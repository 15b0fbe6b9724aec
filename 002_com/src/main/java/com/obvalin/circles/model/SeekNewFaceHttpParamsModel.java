package com.obvalin.circles.model;

import java.util.List;

/**
 * The body of an add-friend request: the phone numbers and the kind of request.
 */
public class SeekNewFaceHttpParamsModel {

    private List<String> nums;
    /**
     * Left at 0 when setReqtype is never called.
     */
    private int reqtype;

    public void setNums(List<String> nums) {
        this.nums = nums;
    }

    public void setReqtype(int reqtype) {
        this.reqtype = reqtype;
    }
}
