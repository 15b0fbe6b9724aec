package com.oblenix.api.bean;

//公众号详情
public class PublicDetail {
    /**
     * Full account record. String fields start null and int status fields start 0 unless set.
     */
    String pa_uuid;  //公众号标识
    String name;  //公众号名称
    String company;  //公司名字
    String companyId; //公司ID
    String intro;  //公众号简介
    String type;  //公众号类型
    /**
     * Defaults to 1, not 0, matching the same default in PublicList; a record that never sets it
     * reads as level 1.
     */
    int recommendlevel = 1;  //公众号推荐等级
    String updatetime;  //该公众号信息的最后更新时间
    int menutype;  //菜单类型
    String menutimestamp;  //最后更新菜单的时间戳
    /**
     * Like the other int statuses, reads 0 when never set, so 0 also means "not reported".
     */
    int subscribestatus;  //是否订阅该公众号
    int activestatus;  //公众号状态

    int acceptstatus;  //接收公众号消息推送的方式

    String tel;  //电话
    String email;  //邮箱
    String addr;  //地址
    String zip; //邮政编码
    String field;  //经营范围
    String logo;  //公司logo
    String qrcode; //二维码
    String account; //联系人

    /**
     * Both default explicitly to 0, the same as Java's implicit default.
     */
    int idtype = 0; //身份类型
    int accounttype = 0; //公众号账号类型

    String bigimage;
    String servicetel;
    String website;
    String applogo;
    String appurl;
    String appname;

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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRecommendlevel() {
        return recommendlevel;
    }

    public void setRecommendlevel(int recommendlevel) {
        this.recommendlevel = recommendlevel;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getMenutype() {
        return menutype;
    }

    public void setMenutype(int menutype) {
        this.menutype = menutype;
    }

    public String getMenutimestamp() {
        return menutimestamp;
    }

    public void setMenutimestamp(String menutimestamp) {
        this.menutimestamp = menutimestamp;
    }

    public int getSubscribestatus() {
        return subscribestatus;
    }

    public void setSubscribestatus(int subscribestatus) {
        this.subscribestatus = subscribestatus;
    }


    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }


    /**
     * The camel-case and the lower-case accessor pairs both read and write the same activestatus
     * field; a write through either one is seen by the other.
     */
    public int getActiveStatus() {
        return activestatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activestatus = activeStatus;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public int getActivestatus() {
        return activestatus;
    }

    public void setActivestatus(int activestatus) {
        this.activestatus = activestatus;
    }

    public int getAcceptstatus() {
        return acceptstatus;
    }

    public void setAcceptstatus(int acceptstatus) {
        this.acceptstatus = acceptstatus;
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

    public String getBigimage() {
        return bigimage;
    }

    public void setBigimage(String bigimage) {
        this.bigimage = bigimage;
    }

    public String getServicetel() {
        return servicetel;
    }

    public void setServicetel(String servicetel) {
        this.servicetel = servicetel;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getApplogo() {
        return applogo;
    }

    public void setApplogo(String applogo) {
        this.applogo = applogo;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public int getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(int accounttype) {
        this.accounttype = accounttype;
    }

    /**
     * Lists the fields by hand; tel, email and the rest are included but zip and qrcode are not,
     * so a new field must be added here to appear in logs.
     */
    @Override
    public String toString() {
        return "PublicDetail{" +
                "pa_uuid='" + pa_uuid + '\'' +
                ", name='" + name + '\'' +
                ", company='" + company + '\'' +
                ", companyId='" + companyId + '\'' +
                ", intro='" + intro + '\'' +
                ", type='" + type + '\'' +
                ", recommendlevel=" + recommendlevel +
                ", updatetime='" + updatetime + '\'' +
                ", menutype=" + menutype +
                ", menutimestamp='" + menutimestamp + '\'' +
                ", subscribestatus=" + subscribestatus +
                ", activestatus=" + activestatus +
                ", acceptstatus=" + acceptstatus +
                ", tel='" + tel + '\'' +
                ", email='" + email + '\'' +
                ", addr='" + addr + '\'' +
                ", field='" + field + '\'' +
                ", logo='" + logo + '\'' +
                ", account='" + account + '\'' +
                ", idtype=" + idtype +
                ", accounttype=" + accounttype +
                ", bigimage='" + bigimage + '\'' +
                ", servicetel='" + servicetel + '\'' +
                ", website='" + website + '\'' +
                ", applogo='" + applogo + '\'' +
                ", appurl='" + appurl + '\'' +
                ", appname='" + appname + '\'' +
                '}';
    }
}
