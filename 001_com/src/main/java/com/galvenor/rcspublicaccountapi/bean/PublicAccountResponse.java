/*
 * Result of creating an account: the new pa_uuid and an int result code, which reads 0 until set.
 */
package com.galvenor.rcspublicaccountapi.bean;

//创建公众号响应
public class PublicAccountResponse {
    String pa_uuid;
    int result;  //结果码

    public String getPa_uuid() {
        return pa_uuid;
    }

    public void setPa_uuid(String pa_uuid) {
        this.pa_uuid = pa_uuid;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
