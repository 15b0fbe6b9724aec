package com.chinamobile.todoview.bean;

/**
 * A person of the company address book (an entry of kind "2"; the server's entries of both kinds
 * share these fields): numbers, e-mail, photo path, position, department, the initial that the
 * list sorts by, and the choice state of the pickers (which number, for what, already chosen).
 */
public class UserInfo extends DeptInfo {

    /**
     * id, name and type come from DeptInfo; a person's type is "2" where a department's is "1".
     */
    private String mobile;
    private String phone;
    private String email;
    private String photo;
    /**
     * position and deptId have no setters, so no code here changes them once the object exists.
     */
    private String position;
    private String deptId;
    private String sex;
    private String initial;
    private String nagda;
    private String headchar;
    /**
     * _id, user_id and user_type can be set but have no getter to read them back.
     */
    private String _id;
    private String user_id;
    private String user_type;
    private String vitual_userId;
    private String meetNum;
    private String sourceType;
    /**
     * An entry no picker has touched reads 0 for numType and chooseType and false for exist.
     */
    private int numType;
    private int chooseType;
    private boolean exist;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPosition() {
        return position;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getNagda() {
        return nagda;
    }

    public void setNagda(String nagda) {
        this.nagda = nagda;
    }

    public String getHeadchar() {
        return headchar;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    /** The person's id as a registered user (empty for one who isn't). */
    public String getVitual_userId() {
        return vitual_userId;
    }

    public String getMeetNum() {
        return meetNum;
    }

    public void setMeetNum(String meetNum) {
        this.meetNum = meetNum;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getNumType() {
        return numType;
    }

    public void setNumType(int numType) {
        this.numType = numType;
    }

    public int getChooseType() {
        return chooseType;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
