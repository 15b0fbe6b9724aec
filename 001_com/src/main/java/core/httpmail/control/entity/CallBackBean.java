/*
 * Serializable pair of a callback address and an int callback type, both given to the only
 * constructor and replaceable later through the setters.
 */
package core.httpmail.control.entity;

import java.io.Serializable;

public class CallBackBean implements Serializable {

    private String address;
    /**
     * Any int is accepted; the class defines no named values for it.
     */
    private int callBackType;

    public CallBackBean(String address, int callBackType) {
        this.address = address;
        this.callBackType = callBackType;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCallBackType() {
        return callBackType;
    }

    public void setCallBackType(int callBackType) {
        this.callBackType = callBackType;
    }
}
