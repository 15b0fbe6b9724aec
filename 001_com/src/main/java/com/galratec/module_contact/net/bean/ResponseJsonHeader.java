/*
 * Status header of a response: return code, system time and return message. returnCode is an int,
 * matching the int RESULT_CODE_OK in TopContactConstant, while that class declares its other
 * result codes as strings.
 */
package com.galratec.module_contact.net.bean;

public class ResponseJsonHeader {
    private int returnCode; //应答码
    private String systemTime;//请求时间
    private String returnMessage;//请求应答码说明

    public ResponseJsonHeader() {
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }
}
