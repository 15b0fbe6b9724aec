/*
 * Wraps a single UserInfo record holding the operator type code, operator description, phone
 * number, home province, a welcome text, and the query date and time in two separate strings.
 * userinfo has no initializer, so it is null until set, and toString then prints "userinfo=null".
 * The nested toString puts userName first and otherwise keeps declaration order.
 */
package com.obvalin.onlinehall.http.response.bean;

import java.io.Serializable;

public class UserInfoResponse implements Serializable {

    public UserInfo userinfo;

    /**
     * Non-static inner class; building one by hand needs an enclosing instance, e.g. reply.new
     * UserInfo().
     */
    public class UserInfo implements Serializable {

        /**
         * operamode 用户类型 1 移动 2 联通 3 电信 4 未知
         */
        public String userStatus;
        /**
         * operaname 运营商描述
         */
        public String userBrand;
        /**
         * phoneid 用户手机号
         */
        public String userName;
        /**
         * 归属省份
         */
        public String province;
        /**
         * respDate 查询时间 yyyy-MM-dd
         */
        public String respDate;
        /**
         * respTime 查询时间 HH:mm:ss
         */
        public String respTime;
        /**
         * welcome 欢迎词
         */
        public String welcome;

        @Override
        public String toString() {
            return "UserInfo [userName=" + userName
                    + ", userStatus=" + userStatus
                    + ", userBrand=" + userBrand
                    + ", province=" + province
                    + ", respDate=" + respDate
                    + ", respTime=" + respTime
                    + ", welcome=" + welcome + "]";
        }
    }

    @Override
    public String toString() {
        return "UserInfoResponse [userinfo=" + userinfo + "]";
    }
}
