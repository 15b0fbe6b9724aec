/*
 * Serializable holder for multi-party call and conference state. The outer object wraps one
 * ConferenceInfoBean. That bean holds the sponsor, start time, duration in seconds, status, a list
 * of ParticipantsInfoBean entries and a list of disconnect numbers. Every field starts as null, or
 * 0 for duration. The toString methods nest, so printing the outer object prints the whole tree.
 */
package com.ixvono.business.model;

import java.io.Serializable;
import java.util.List;

/**
 * 多方通话和超级会议信息
 */
public class MultiCallConferenceInfo implements Serializable {


    /**
     * 会议室信息
     */
    private ConferenceInfoBean conferenceInfo;

    /**
     * Returns the stored bean reference itself, so changes made through it change this object's
     * state.
     */
    public ConferenceInfoBean getConferenceInfo() {
        return conferenceInfo;
    }

    public void setConferenceInfo(ConferenceInfoBean conferenceInfo) {
        this.conferenceInfo = conferenceInfo;
    }

    /**
     * The printed prefix is "SuperMeetingConferenceInfo{", not the class name, and a missing bean
     * prints as "conferenceInfo=null".
     */
    @Override
    public String toString() {
        return "SuperMeetingConferenceInfo{" +
                "conferenceInfo=" + conferenceInfo +
                '}';
    }

    /**
     * Static nested class, so it can be built and serialized without an outer instance.
     */
    public static class ConferenceInfoBean implements Serializable {

        /**
         * 发起者号码
         */
        private String sponsor;
        /**
         * 会议室的开始时间
         */
        private String startTime;
        /**
         * 会议室的持续时长（单位为秒）。
         */
        private int duration;
        /**
         * 会议的状态信息（使活动status为间接通知）
         */
        private String confStatus;
        /**
         * 与会者信息
         */
        private List<ParticipantsInfoBean> participantsInfo;
        /**
         * 广播断开原因的号码 超级会议断开要播放
         */
        private List<String> disconnectList;

        public String getSponsor() {
            return sponsor;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        /**
         * The start time is kept as a String and is not parsed here.
         */
        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * A duration of 90 means one minute and thirty seconds; it stays 0 until set.
         */
        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getConfStatus() {
            return confStatus;
        }

        public void setConfStatus(String confStatus) {
            this.confStatus = confStatus;
        }

        /**
         * Returns the stored list itself, not a copy, so callers that add or remove entries change
         * this bean.
         */
        public List<ParticipantsInfoBean> getParticipantsInfo() {
            return participantsInfo;
        }

        public void setParticipantsInfo(List<ParticipantsInfoBean> participantsInfo) {
            this.participantsInfo = participantsInfo;
        }

        /**
         * Stores the caller's list by reference; later changes the caller makes to that list show
         * through getDisconnectList.
         */
        public void setDisconnectList(List<String> disconnectList) {
            this.disconnectList = disconnectList;
        }

        public List<String> getDisconnectList() {
            return disconnectList;
        }

        /**
         * Lists print through their own toString, which calls each ParticipantsInfoBean.toString,
         * and a null list prints as "null".
         */
        @Override
        public String toString() {
            return "ConferenceInfoBean{" +
                    "sponsor='" + sponsor + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", duration=" + duration +
                    ", confStatus='" + confStatus + '\'' +
                    ", participantsInfo=" + participantsInfo +
                    ", disconnectList=" + disconnectList +
                    '}';
        }

        /**
         * Nested inside ConferenceInfoBean, so outside code names it as
         * MultiCallConferenceInfo.ConferenceInfoBean.ParticipantsInfoBean.
         */
        public static class ParticipantsInfoBean implements Serializable {
            /**
             * 参会者号码
             */
            private String phone;
            /**
             * 参会者的会议状体信息(超级会议)/2 状态，正在来电
             */
            private String participantStatus;
            /**
             * 发言状态
             */
            private String speakStatus;
            /**
             * 参会者入会的时间
             */
            private String joinTime;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            /**
             * The status is a String, so callers compare text values and not numbers.
             */
            public String getParticipantStatus() {
                return participantStatus;
            }

            public void setParticipantStatus(String participantStatus) {
                this.participantStatus = participantStatus;
            }

            public String getSpeakStatus() {
                return speakStatus;
            }

            public void setSpeakStatus(String speakStatus) {
                this.speakStatus = speakStatus;
            }

            public String getJoinTime() {
                return joinTime;
            }

            public void setJoinTime(String joinTime) {
                this.joinTime = joinTime;
            }

            /**
             * Quotes each of the four string fields; any field never set prints as 'null'.
             */
            @Override
            public String toString() {
                return "ParticipantsInfoBean{" +
                        "phone='" + phone + '\'' +
                        ", participantStatus='" + participantStatus + '\'' +
                        ", speakStatus='" + speakStatus + '\'' +
                        ", joinTime='" + joinTime + '\'' +
                        '}';
            }
        }
    }
}
