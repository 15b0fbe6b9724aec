/*
 * Holds the fields of the ad configuration response: a status code and reason, a list of ad
 * placements each holding ads with display rules, and an activity-center block. The beans are
 * plain public fields with no logic. Their -1 defaults are set at construction, so a value that is
 * never filled in reads as -1.
 */
package com.cmcc.cmrcs.android.ui.bean;

/**
 * Apk使用的广告配置服务的回包格式
 */
public class AdResponseConfig {

    public int statusCode = -1;
    public String reason;
    public AdvertListBean[] advertList;
    public ActcenterBean actcenter;

    public static class AdvertListBean {

        public int status = -1;
        public String adplace;
        public AdvertDataBean[] data;
    }

    public static class AdvertDataBean {

        /**
         * -1 is the starting value, so a reader can tell that no id was set.
         */
        public long advertId = -1;
        public AdvertRuleBean rule;
        public String adPictureUrl;
        public String wtType;
        public String webType;
        public String adShowUrl;
        public String title;
        public int priority;
    }

    public static class AdvertRuleBean {

        /**
         * The times are kept as raw strings; nothing here parses or compares them.
         */
        public String displayBeginTime;
        public String displayEndTime;
        public String effectiveBeginTime;
        public String effectiveEndTime;
    }

    public static class ActcenterBean {

        /**
         * 活动文案
         */
        public String copywriting;
        /**
         * 活动更新标识
         */
        public int updateMark = -1;
    }

}
