/*
 * Three strings: the isNeedUpload flag kept as text, uploadUrl and uploaParams.
 */
package com.galratec.module_enterprise.bean;

public class UploadItem {
    public String isNeedUpload;
    public String uploadUrl;
    public String uploaParams;
}
