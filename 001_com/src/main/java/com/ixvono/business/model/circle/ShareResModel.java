/*
 * Response holder carrying an integer status (0 by default), an error message (null by default)
 * and a list of string maps that starts empty. getState and setState read and write the status
 * field.
 */
package com.ixvono.business.model.circle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareResModel {
    private List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    private int status = 0;
    private String errormsg = null;

    public ShareResModel() {
    }

    public ShareResModel(int resultState, String errormsg) {
        this.status = resultState;
        this.errormsg = errormsg;
    }

    public int getState() {
        return status;
    }

    public void setState(int status) {
        this.status = status;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }
}
