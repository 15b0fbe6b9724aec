/*
 * Stores one verification request from another user, with ORMLite columns for the sender and the
 * request state. The nested enum supplies display type codes that are separate from the stored
 * statu value.
 */
package com.obvalin.circles.model;

import com.j256.ormlite.field.DatabaseField;

public class VerifyBeanModel extends BaseModel {
    private static final long serialVersionUID = 1L;
    /**
     * Integer rather than int, so a row or payload without a user id leaves this null instead of
     * 0.
     */
    @DatabaseField
    public Integer userid;
    @DatabaseField
    public String nickname;
    @DatabaseField
    public String localname;
    @DatabaseField
    public String desc;
    @DatabaseField
    public String portrait;
    /**
     * 1初始;0以拒绝 10 成功
     */
    @DatabaseField
    public int statu = 1;

    /**
     * 自定义要显示的类型
     * 
     */
    public enum statu_type {
        /**
         * Codes 10 and 11 are the display types; code 10 is also the statu value that the field
         * comment gives for success.
         */
        statu4Yanzheng_Title(10), statu4DaiYanzheng_Title(11),
        ;

        private int value;

        statu_type(int value) {
            this.value = value;
        }

        /**
         * Returns the code passed to the constructor: 10 for statu4Yanzheng_Title, 11 for
         * statu4DaiYanzheng_Title.
         */
        public int getValue() {
            return value;
        }
    }

    public String mobile;
    public long eventtime;

    @Override
    public String toString() {
        return "VerifyBeanModel [userid=" + userid + ", nickname=" + nickname + ", localname=" + localname + ", desc="
                + desc + ", portrait=" + portrait + ", statu=" + statu + ", mobile=" + mobile + ", eventtime="
                + eventtime + "]";
    }

}
