/*
 * Serializable holder for a user's name, status, brand and province strings. Every setter and the
 * four-argument constructor trim non-null input and ignore null, so passing null never clears a
 * field: the field keeps its old value, or stays null on a new object.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userName;

    private String userStatus;

    private String userBrand;

    private String province;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        if (userName != null) {
            this.userName = userName.trim();
        }
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        if (userStatus != null) {
            this.userStatus = userStatus.trim();
        }
    }

    public String getUserBrand() {
        return userBrand;
    }

    public void setUserBrand(String userBrand) {
        if (userBrand != null) {
            this.userBrand = userBrand.trim();
        }
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        if (null != province) {
            this.province = province.trim();
        }
    }

    /**
     * Repeats the setters' null-check-and-trim steps instead of calling them, so a rule change
     * must be made in both places; for example new UserInfo(" A1 ", null, null, null) stores "A1"
     * and leaves the other three fields null.
     */
    public UserInfo(String userName, String userStatus, String userBrand,
            String province) {
        super();
        if (userName != null) {
            this.userName = userName.trim();
        }
        if (userStatus != null) {
            this.userStatus = userStatus.trim();
        }
        if (userBrand != null) {
            this.userBrand = userBrand.trim();
        }
        if (null != province) {
            this.province = province.trim();
        }
    }

    public UserInfo() {
        super();
    }

    @Override
    public String toString() {
        return "UserInfo [userName=" + userName + ", userStatus=" + userStatus
                + ", userBrand=" + userBrand + ", province=" + province + "]";
    }

}
