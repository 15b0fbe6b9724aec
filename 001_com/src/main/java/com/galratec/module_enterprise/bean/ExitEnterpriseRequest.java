/*
 * Holds contactId, enterpriseId and mobilePhone as public strings named exactly as their keys.
 */
package com.galratec.module_enterprise.bean;

public class ExitEnterpriseRequest {
    public String contactId;
    public String enterpriseId;
    public String mobilePhone;
}
