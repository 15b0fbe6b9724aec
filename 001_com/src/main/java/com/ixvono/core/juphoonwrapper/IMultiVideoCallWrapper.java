/*
 * Declares the multi-party video conference operations. These cover creating, accepting and ending
 * a conference, inviting users, and joining a session to a video meeting. They also cover
 * attaching and detaching cameras, walking the video streams by count and index, naming a stream,
 * and muting a session's microphone. Every method except rcsGetStreamName returns an int.
 */
package com.ixvono.core.juphoonwrapper;

import com.zenrimex.cmcc.app.lemon.MtcString;

/**
 * 多人视频通信模块接口定义（群呼）
 */
public interface IMultiVideoCallWrapper {

    int rcsConfGetPeerUri(int conf, MtcString puri, MtcString pdisp);

    /**
     * 创建音视频混合会议
     * @param confType 会议类型
     */
    int rcsConfCreate(int confType);

    int rcsConfAcpt(int conf, Object cookie);
    /**
     * 终结会议
     */
    int rcsConfTerm(int conf, int code, boolean same);

    int rcsGetConfType(int conf);

    int rcsConfIvtUserLst(int conf, int puri, int pdisp, boolean ext);

    int rcsSessVideoMeetingJoin(int sess, Object cookie, String video, boolean offer);

    int rcsConfCameraAttach(int conf, int setting, String remote);

    int rcsConfCameraDetach(int conf, int setting);

    int rcsConfGetVideoStrmCount(int conf);

    int rcsConfGetVideoStrmIdByIndex(int conf, int index);

    int rcsConfEnableAdaptiveAspect(int conf, boolean f, float aspectRatio);

    int rcsSessAddPerson(int sess, String arg2);


    String rcsGetStreamName(int strmid, int type);

    int rcsSessSetMicMute(int sess, boolean mute);
}
