/*
 * Holds one multi-party conference status message as plain mutable data. The outer object carries
 * conference-wide values and owns one ConfStatusInfoBean, a list of ParticipantsInfoBean entries
 * and a list of disconnected numbers. Each field is set and read only through its own accessor
 * pair, with no validation or copying, so a list passed to a setter is the same list its getter
 * later returns. Times and status codes are kept as strings, so callers compare and parse them
 * themselves.
 */
package com.ixvono.business.model;

import java.util.List;

/**
 * 模型类，和多方会议类型消息体对应
 */
public class MultiCallStatusModel {

    /**
     * Primitive int, so it reads 0 when the message never set it, and a caller cannot tell an
     * absent duration from one that is really 0.
     */
    private int duration;//会议已进行的时长，单位秒（超级会议状态通知查询中）
    private String sponsor;//会议创建者的媒体服务号码
    private String conferenceId;//会议ID
    /**
     * Kept as text rather than a boolean, so callers must test it by string comparison, and a null
     * or unexpected value falls into the "otherwise none" case.
     */
    private String inviteFlag;//ture表示有被邀请人未接受邀请，否则无
    private String startTime;//会议开始时间
    private ConfStatusInfoBean confStatusInfo;//会议状态
    /**
     * Null until setParticipantsInfo is called, so a null list and an empty list are separate
     * states a caller must handle.
     */
    private List<ParticipantsInfoBean> participantsInfo;//与会人员状态
    /**
     * Unlike the other fields, this list is left out of toString, so its contents never appear in
     * the text that toString builds.
     */
    private List<String> disconnectMobile;//掉线号码

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getInviteFlag() {
        return inviteFlag;
    }

    public void setInviteFlag(String inviteFlag) {
        this.inviteFlag = inviteFlag;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    public ConfStatusInfoBean getConfStatusInfo() {
        return confStatusInfo;
    }

    public void setConfStatusInfo(ConfStatusInfoBean confStatusInfo) {
        this.confStatusInfo = confStatusInfo;
    }

    public List<ParticipantsInfoBean> getParticipantsInfo() {
        return participantsInfo;
    }

    public void setParticipantsInfo(List<ParticipantsInfoBean> participantsInfo) {
        this.participantsInfo = participantsInfo;
    }


    public void setDisconnectMobile(List<String> disconnectMobile) {
        this.disconnectMobile = disconnectMobile;
    }

    public List<String> getDisconnectMobile() {
        return disconnectMobile;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation. The nested bean is rendered by its own toString and
        // the list by the list's toString. The text starts with the label SuperMeetingStatusModel,
        // so search logs for that label.
        return "SuperMeetingStatusModel{" +
                "duration=" + duration +
                ", sponsor='" + sponsor + '\'' +
                ", conferenceId='" + conferenceId + '\'' +
                ", inviteFlag='" + inviteFlag + '\'' +
                ", startTime='" + startTime + '\'' +
                ", confStatusInfo=" + confStatusInfo +
                ", participantsInfo=" + participantsInfo +
                '}';
    }

    /**
     * Carries the conference-level status and its reason as two strings; no set of allowed values
     * is enforced here.
     */
    public static class ConfStatusInfoBean {
        private String confReason;
        private String confStatus;

        public String getConfReason() {
            return confReason;
        }

        public void setConfReason(String confReason) {
            this.confReason = confReason;
        }

        public String getConfStatus() {
            return confStatus;
        }

        public void setConfStatus(String confStatus) {
            this.confStatus = confStatus;
        }

        @Override
        public String toString() {
            return "ConfStatusInfoBean{" +
                    "confReason='" + confReason + '\'' +
                    ", confStatus='" + confStatus + '\'' +
                    '}';
        }
    }

    /**
     * One entry of participantsInfo. The status codes listed in the field comments are stored as
     * strings, so "1" must be compared as text, not as the number 1.
     */
    public static class ParticipantsInfoBean {
        private String phone;//与会人号码
        private String joinTime;//与会者加入会议的时间
        private String speakStatus;//参会者当前讲话状态,1:非讲话状态（超级会议状态通知查询中） 2:讲话状态（超级会议状态通知查询中）
        private String quitTime;//与会者退出会议的时间
        private String participantStatus;//参会者当前状态，1:参与会议（超级会议状态通知查询中），2:等待参会（超级会议状态通知查询中），0:邀请（创建会议，会议状态更新，会议状态查询，会议状态通知）
        /**
         * Primitive boolean, so a participant counts as not chairman unless setChairman(true) was
         * called.
         */
        private boolean chairman;//标识 true 是该会议的主席 false 不是会议的主席

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getJoinTime() {
            return joinTime;
        }

        public void setJoinTime(String joinTime) {
            this.joinTime = joinTime;
        }

        public String getSpeakStatus() {
            return speakStatus;
        }

        public void setSpeakStatus(String speakStatus) {
            this.speakStatus = speakStatus;
        }

        public String getQuitTime() {
            return quitTime;
        }

        public void setQuitTime(String quitTime) {
            this.quitTime = quitTime;
        }

        public String getParticipantStatus() {
            return participantStatus;
        }

        public void setParticipantStatus(String participantStatus) {
            this.participantStatus = participantStatus;
        }

        public boolean isChairman() {
            return chairman;
        }

        public void setChairman(boolean chairman) {
            this.chairman = chairman;
        }

        @Override
        public String toString() {
            return "ParticipantsInfoBean{" +
                    "phone='" + phone + '\'' +
                    ", joinTime='" + joinTime + '\'' +
                    ", speakStatus='" + speakStatus + '\'' +
                    ", quitTime='" + quitTime + '\'' +
                    ", participantStatus='" + participantStatus + '\'' +
                    ", chairman=" + chairman +
                    '}';
        }
    }


}
