/*
 * Wraps a MyProfileModel together with display icons, a phone number, an auth state and an update
 * flag for showing a personal card. The sex, name, email, company and job accessors delegate to
 * the wrapped model. While no model is set, those getters return null and those setters do
 * nothing. Icons, phone number, auth state and update flag are kept on the card itself. Both
 * constructors start with auth state -1 and update true, so a new card is marked as needing server
 * data until setUpdate(false) is called.
 */
package com.galratec.module_aboutme.model;

/**
 * 描    述：个人名片实体
 */

public class MyProfileCard {

    private MyProfileModel myProfileModel;//个人名片实体
    //公司、职位、邮箱的显示图标
    private int mCompanyIcon;
    private int mJopIcon;
    private int mEmailIcon;
    //电话号码
    private String mPhoneNum;

    private int AuthState;// 0：认证中；1:已认证；-1：默认

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    private boolean update;// true 需要请求服务器数据，false 不需要请求服务器数据


    /**
     * Leaves the model null, so every delegating getter returns null and every delegating setter
     * is a no-op until setMyProfileModel is called.
     */
    public MyProfileCard() {
        AuthState = -1;
        update=true;
    }

    /**
     * Applies the same defaults as the no-argument constructor and keeps the given model
     * reference. Later setters on the card therefore change that same model object.
     */
    public MyProfileCard(MyProfileModel model, int companyIcon, int jopIcon, int emailIcon, String phoneNum) {
        AuthState = -1;
        update=true;
        this.myProfileModel = model;
        this.mCompanyIcon = companyIcon;
        this.mJopIcon = jopIcon;
        this.mEmailIcon = emailIcon;
        this.mPhoneNum = phoneNum;
    }

    public int getAuthState() {
        return AuthState;
    }

    public void setAuthState(int authState) {
        this.AuthState = authState;
    }

    public String getSex() {
        return myProfileModel != null ? myProfileModel.getSex() : null;
    }

    public void setSex(String sex) {
        if (myProfileModel != null) {
            myProfileModel.setSex(sex);
        }
    }

    /**
     * Joins the family name and the given name with no separator; for example, family "Li" and
     * given "Ming" give "LiMing".
     */
    public String getName() {
        return myProfileModel != null ? myProfileModel.getFamilyName() + myProfileModel.getGivenName() : null;
    }

    /**
     * Stores the whole input as the given name and sets the family name to null; the input is not
     * split into parts.
     */
    public void setName(String name) {
        if (myProfileModel != null) {
            myProfileModel.setFamilyName(null);
            myProfileModel.setGivenName(name);
        }
    }

    public String getEmail() {
        return myProfileModel != null ? myProfileModel.getEmail() : null;
    }

    public void setEmail(String email) {
        if (myProfileModel != null) {
            myProfileModel.setEmail(email);
        }
    }

    public String getCompany() {
        return myProfileModel != null ? myProfileModel.getCompany() : null;
    }

    public void setCompany(String company) {
        if (myProfileModel != null) {
            myProfileModel.setCompany(company);
        }
    }

    /**
     * The jop accessors map to the model's job field.
     */
    public String getJop() {
        return myProfileModel != null ? myProfileModel.getJob() : null;
    }

    public void setJop(String jop) {
        if (myProfileModel != null) {
            myProfileModel.setJob(jop);
        }
    }

    public int getCompanyIcon() {
        return mCompanyIcon;
    }

    public void setCompanyIcon(int companyIcon) {
        this.mCompanyIcon = companyIcon;
    }

    public int getJopIcon() {
        return mJopIcon;
    }

    public void setJopIcon(int jopIcon) {
        mJopIcon = jopIcon;
    }

    public int getEmailIcon() {
        return mEmailIcon;
    }

    public void setEmailIcon(int emailIcon) {
        mEmailIcon = emailIcon;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        mPhoneNum = phoneNum;
    }

    /**
     * 获取个人名片实体
     * @return  个人名片实体
     */
    public MyProfileModel getMyProfileModel() {
        return myProfileModel;
    }

    /**
     * 设置个人名片实体
     * @param myProfileModel    个人名片实体
     */
    public void setMyProfileModel(MyProfileModel myProfileModel) {
        this.myProfileModel = myProfileModel;
    }

    /**
     * Returns true whenever no model is held yet, even if the argument is also null. Otherwise the
     * result is the negation of the held model's equals with the argument, so it depends on how
     * MyProfileModel defines equals. For example, a held model A compared with A gives false, and
     * compared with null gives true under the standard equals contract.
     */
    public boolean isMyProfileModelChanged(MyProfileModel myProfileModel) {
        if(this.myProfileModel == null) {
            return true;
        } else if(!this.myProfileModel.equals(myProfileModel)) {
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        // The model's part comes from its own toString.
        return "MyProfileCard{" +
                "myProfileModel=" + myProfileModel +
                ", mCompanyIcon=" + mCompanyIcon +
                ", mJopIcon=" + mJopIcon +
                ", mEmailIcon=" + mEmailIcon +
                ", mPhoneNum='" + mPhoneNum + '\'' +
                ", AuthState=" + AuthState +
                ", update=" + update +
                '}';
    }
}
