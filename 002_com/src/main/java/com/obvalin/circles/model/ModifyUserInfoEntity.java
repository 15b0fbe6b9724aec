package com.obvalin.circles.model;

/**
 * The body of a personal-information update: the user's fields and, if the portrait changes, the
 * new portrait.
 */
public class ModifyUserInfoEntity {

    private String nickname;
    private String sex;
    private String mood;
    private String userregion;
    private String birthday;
    /**
     * Stays null unless setProtraitinfo is called. The other fields likewise stay null until their
     * setters run.
     */
    private ModifyUserAvatarModel protraitinfo;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setUserregion(String userregion) {
        this.userregion = userregion;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setProtraitinfo(ModifyUserAvatarModel protraitinfo) {
        this.protraitinfo = protraitinfo;
    }
}
