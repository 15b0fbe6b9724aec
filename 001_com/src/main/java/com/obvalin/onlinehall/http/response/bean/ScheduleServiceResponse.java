package com.obvalin.onlinehall.http.response.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 已订购业务查询
 */

public class ScheduleServiceResponse implements Serializable {

    /**
     * Ordered services grouped by business type. The list starts empty. code is an int, so it is 0
     * when not set.
     */
    public List<BusicInfos> busiinfolist = new ArrayList<BusicInfos>();
    /** 返回码 **/
    public int code;

    /**
     * busiCount is private with no accessor here. This class does not keep it in step with
     * busiInfo.size().
     */
    public class BusicInfos implements Serializable {
        public List<BusiInfo> busiInfo = new ArrayList<BusiInfo>();
        /** 业务类别 0 SP业务 **/
        public String busiType;
        /** busicount 业务总数 **/
        private String busiCount;

        /**
         * validDate and expireDate are 8-digit yyyyMMdd strings, and orderTime is a 14-digit
         * yyyyMMddHHmmss string. Parse them before comparing or doing date arithmetic.
         */
        public class BusiInfo implements Serializable {
            /** Bizcode 业务代码 **/
            public String bizCode;
            /** spcode Sp业务代码 **/
            public String spCode;
            /** busiName 业务名称 **/
            public String busiName;
            /** busiFee 业务单价 **/
            public String busiFee;
            /** feeType 计费类型 包月/包日 **/
            public String feeType;
            /** ordertype 订购类型 这个业务按照计费类型进行计算 **/
            public String orderType;
            /** validdate 生效时间 yyyyMMdd **/
            public String validDate;
            /** expiredate 失效时间 yyyyMMdd **/
            public String expireDate;
            /** busstype 业务类别 流量/短信 **/
            public String bunessType;
            /** busscode 业务代码 **/
            public String bunessCode;
            /** ordertime 订购时间 yyyyMMddHHmmss **/
            public String orderTime;
        }
    }
}
