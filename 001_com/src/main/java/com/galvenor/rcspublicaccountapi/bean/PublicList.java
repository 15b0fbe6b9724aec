/*
 * Summary entry for one account in list responses, carrying a subset of the detail fields plus a
 * subscription timestamp. It is Serializable with a fixed version id. Equality and hashing rest on
 * pa_uuid alone, so sets and maps treat entries with the same id as one account regardless of
 * their other fields. toString prints only the id and the name.
 */
package com.galvenor.rcspublicaccountapi.bean;

import java.io.Serializable;

//公众号列表
public class PublicList implements Serializable{
    /**
     * Fixed version id, and changing it makes previously serialized entries fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    String pa_uuid;  //公众号标识
    String name;  //公众号名称
    int recommendlevel = 1;  //公众号推荐等级
    String logo;  //公司logo
    int subscribestatus;  //是否订阅该公众号
    int accounttype;//公众号账号类型
    String intro;  //公众号简介
    int idtype;//认证类型
    String companyId; //公司ID
    String timestamp;//订阅或查询订阅关系的时间戳
    String updatetime;  //该公众号信息的最后更新时间

    public String getPa_uuid() {
        return pa_uuid;
    }

    public void setPa_uuid(String pa_uuid) {
        this.pa_uuid = pa_uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRecommendlevel() {
        return recommendlevel;
    }

    public void setRecommendlevel(int recommendlevel) {
        this.recommendlevel = recommendlevel;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getSubscribestatus() {
        return subscribestatus;
    }

    public void setSubscribestatus(int subscribestatus) {
        this.subscribestatus = subscribestatus;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getIdtype() {
        return idtype;
    }

    public void setIdtype(int idtype) {
        this.idtype = idtype;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(int accounttype) {
        this.accounttype = accounttype;
    }

    @Override
    public int hashCode() {
        // Hashes only pa_uuid, consistent with equals, so pa_uuid must be non-null or this throws.
        return pa_uuid.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Arguments that are not a PublicList, including null, fall through and return false. Two
        // entries with pa_uuid "a" but names "x" and "y" compare true.
        boolean result = false;
        if (obj instanceof PublicList) {
            PublicList pulicList = (PublicList) obj;
            result = this.pa_uuid.equals(pulicList.pa_uuid);
        }
        return result;
    }

    @Override
    public String toString() {
        // Gives, for example, "pa_uuid = a...name = x", leaving out all other fields.
        return "pa_uuid = "+pa_uuid+"...name = "+name;
    }
}
