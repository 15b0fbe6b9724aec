package com.ixvono.core.juphoonwrapper;

import com.zenrimex.cmcc.app.lemon.MtcString;

/**
 * 多人通信模块接口定义（群呼）
 */
public interface IMultipartyCallWrapper {

    /**
     * puri and pdisp are out-parameters; read them only when the call returns MTC_ERR_CODE_OK.
     */
    int rcsConfGetPeerUri(int conf, MtcString puri, MtcString pdisp) ;

    /*************************************************************************
     * NAME
     * rcsConfCreate
     * SYNOPSIS
     * int rcsConfCreate()
     * DESCRIPTION
     * 本接口用来创建一个会议对象。
     * 在成功返回MTC_ERR_CODE_OK后，应用程序需要等待一个MTC_RCS_CONF_CREATED事件。
     * 若收到事件的信息体中MTC_RCS_EInfoCode为MTC_RCS_STATUS_CODE_OK，
     * 则通过事件的信息体中参数MTC_RCS_EConf得到一个有效的会议对象句柄。
     * 注意：信息体中MTC_RCS_EConf只在MTC_RCS_EInfoCode为MTC_RCS_STATUS_CODE_OK的情况下，才是有效的。
     * 在事件处理完成后，应用程序需要使用rcsRspSeg接口来通知底层应用层已经收到该事件。
     * RETURN VALUE :
     * 若成功返回MTC_ERR_CODE_OK。
     */
    int rcsConfCreate();

    /*************************************************************************
     * NAME
     * rcsConfAcpt
     * SYNOPSIS
     * int rcsConfAcpt(int sess, Object cookie)
     * DESCRIPTION
     * 本接口用来接受一个会议。
     * 在成功返回MTC_ERR_CODE_OK后，应用程序需要等待一个MTC_RCS_CONF_SETUP事件。
     * 在事件处理完成后，应用程序需要使用rcsRspSeg接口来通知底层应用层已经收到该事件。
     * session The session handle to the call, it must be obtained automatically by EVENT MTC_RCS_CONF_CALL_INCOMING
     * RETURN VALUE :
     * 若成功返回MTC_ERR_CODE_OK。
     */
    int rcsConfAcpt(int conf, Object cookie);

    /*************************************************************************
     * NAME
     * rcsConfAlert
     * SYNOPSIS
     * int rcsConfAlert(int sess, Object cookie)
     * DESCRIPTION
     * 本接口用来振铃。
     * 在成功返回MTC_ERR_CODE_OK后，应用程序需要等待一个MTC_RCS_CONF_ALERTING事件。
     * 在事件处理完成后，应用程序需要使用rcsRspSeg接口来通知底层应用层已经收到该事件。
     * RETURN VALUE :
     * 若成功返回MTC_ERR_CODE_OK。
     */
    int rcsConfAlert(int sess, Object cookie);

    /*************************************************************************
     * NAME
     * rcsConfTerm
     * SYNOPSIS
     * int rcsConfTerm(int sess, int code)
     * DESCRIPTION
     * 本接口用来终结会议。
     * 在成功返回MTC_ERR_CODE_OK后，应用程序需要等待一个MTC_RCS_CONF_TERMINATED事件。
     * 在事件处理完成后，应用程序需要使用rcsRspSeg接口来通知底层应用层已经收到该事件。
     * session The session handle to the call, it must be obtained automatically by EVENT MTC_RCS_CONF_CALL_INCOMING
     * sess 会话句柄
     * RETURN VALUE :
     * 若成功返回MTC_ERR_CODE_OK。
     */
    int rcsConfTerm(int sess, int info);

    /*************************************************************************
     * NAME
     * rcsConfHold
     * SYNOPSIS
     * int rcsConfHold(int conf,boolean hold)
     * DESCRIPTION
     * 本接口用来保持或激活会议。
     * 在成功返回MTC_ERR_CODE_OK后，应用程序需要等待一个MTC_RCS_CONF_HOLD事件。
     * 在事件处理完成后，应用程序需要使用rcsRspSeg接口来通知底层应用层已经收到该事件。
     * RETURN VALUE :
     * 若成功返回MTC_ERR_CODE_OK。
     */
    int rcsConfHold(int sess, boolean hold);

    /*************************************************************************
     * NAME
     * rcsConfIvtUser
     * SYNOPSIS
     * int rcsConfIvtUser(int sess, String peer)
     * DESCRIPTION
     * 本接口用来向会议当中邀请用户。
     * 在成功返回MTC_ERR_CODE_OK后，应用程序需要等待一个MTC_RCS_CONF_PARTP_IVT事件。
     * 在事件处理完成后，应用程序需要使用rcsRspSeg接口来通知底层应用层已经收到该事件。
     * RETURN VALUE :
     * 若成功返回MTC_ERR_CODE_OK。
     */
    int rcsConfIvtUser(int sess, String peer);

    /*************************************************************************
     * NAME
     * rcsConfIvtUserLst
     * SYNOPSIS
     * int rcsConfIvtUserLst(int conf,int userIdx,int userCount)
     * DESCRIPTION
     * 本接口使用一个User List从循环的方式向会议当中邀请用户。
     * 在成功返回MTC_ERR_CODE_OK后，应用程序需要等待MTC_RCS_CONF_PARTP_IVT事件。
     * 在事件处理完成后，应用程序需要使用rcsRspSeg接口来通知底层应用层已经收到该事件。
     * 第一次调用这个接口时， 会根据提供的User List的索引地址应用User List中的用户。
     * 在初始化请求完成后，下一次调用这个接口时，使用User List的索引由上一次执行的成功或失败决定。
     * 即若上一次执行的结果是成功且索引未到达User List的最后一个元素，那么索引执行下一个地址；
     * 若索引已经到达User List的最后一个元素，就使用User List的第一个元素。
     * 若上一次的执行失败了，则什么都不会做。
     * 会议的状态不会对此接口产生影响，但是在会议终结后，是无法使用此接口的。
     * aPartpBookIdx The partp index in BOOK to invite to conference
     * aPartpBookCount The partp number need to be invite to conference
     * conf 会议句柄
     * userIdx 本次邀请的用户量集合中第一个被请求的用户在函数rcsSessAddUsr中被指定。 索引的前端不包括任何请求，后面可以有所需的请求。 这里的索引实际上是请求的第一个用户的序号。
     * userCount 本次请求用户量集合添加用户的值
     * RETURN VALUE :
     * 若成功返回MTC_ERR_CODE_OK。
     */
    int rcsConfIvtUserLst(int conf, int idx, int count);


    /*************************************************************************
     * NAME
     * rcsConfJoin
     * SYNOPSIS
     * int rcsConfJoin(int sess, Object cookie, String uri)
     * DESCRIPTION
     * 本接口用来加入一个群组会议。
     * 在成功返回MTC_ERR_CODE_OK后，应用程序需要等待一个MTC_RCS_CONF_CALLING事件。
     * 会议被创建，并且通过uri发起SIP MESSAGE，在接受会议请求后，将会触发MTC_RCS_CONF_CONNECTED， 表明成功加入会议。
     * 在事件处理完成后，应用程序需要使用rcsRspSeg接口来通知底层应用层已经收到该事件。
     */
    int rcsConfJoin(int sess, Object cookie, String uri);

    /*************************************************************************
     * NAME
     * rcsConfJoinX
     * SYNOPSIS
     * int rcsConfJoinX(int sess, Object cookie, String uri)
     * DESCRIPTION
     * 本接口用来加入一个群组会议, 尝试使用ReferType=Conference选项发送REFER the URI，失败则降级为rcsConfJoin().
     * 在成功返回MTC_ERR_CODE_OK后，应用程序需要等待一个MTC_RCS_CONF_CALLING事件。
     * 会议被创建，并且通过uri发起SIP MESSAGE，在接受会议请求后，将会触发MTC_RCS_CONF_CONNECTED， 表明成功加入会议。
     * 在事件处理完成后，应用程序需要使用rcsRspSeg接口来通知底层应用层已经收到该事件。
     */
    int rcsConfJoinX(int sess, Object cookie, String uri);

    /*************************************************************************
     * NAME
     * rcsConfSetup
     * SYNOPSIS
     * int rcsConfSetup(int conf, Object cookie)
     * DESCRIPTION
     * 本接口为会议建链。
     * 在成功返回MTC_ERR_CODE_OK后，应用程序需要等待一个MTC_RCS_CONF_SETUP事件。
     * 在事件处理完成后，应用程序需要使用rcsRspSeg接口来通知底层应用层已经收到该事件。
     * 在A方为会议创建自己的session，B方加入A方的会议建立后，A会收到MTC_RCS_CONF_SETUP消息，此时A和B建立好会话后，B会收到A方的MTC_RCS_CONF_SETUP消息
     * 若成功返回MTC_ERR_CODE_OK。
     */
    int rcsConfSetup(int conf, Object cookie);

    /*************************************************************************
     * NAME
     * rcsConfKickUser
     * SYNOPSIS
     * int rcsConfKickUser(int conf, String uri)
     * DESCRIPTION
     * 本接口踢用户出会议。
     * 在成功返回MTC_ERR_CODE_OK后，应用程序需要等待一个MTC_RCS_CONF_PARTP_KICK事件
     * conf 会议句柄
     * uri 需要踢出会议的用户的URI
     */
    int rcsConfKickUser(int conf, String uri);

    /*************************************************************************
     * NAME
     * rcsConfSetMicMute
     * SYNOPSIS
     * int rcsConfSetMicMute(int conf, boolean mute)
     * DESCRIPTION
     * 本接口控制麦克风输入静音
     * conf 会议句柄
     * mute true-静音；false 非静音
     * RETURN VALUE :
     * 若成功返回MTC_ERR_CODE_OK。
     */
    int rcsConfSetMicMute(int conf, boolean mute);

    /*************************************************************************
     * NAME
     * rcsConfSetMuteAll
     * SYNOPSIS
     * int rcsConfSetMuteAll(int conf)
     * DESCRIPTION
     * 本接口以会议创建者身份将所有成员禁止发言（所有与会者并且包括会议创建者将不能在会议中发言）
     * conf 会议句柄
     * RETURN VALUE :
     * 若成功返回MTC_ERR_CODE_OK。
     */
    int rcsConfSetMuteAll(int conf);

    /*************************************************************************
     * NAME
     * rcsConfSetUnmuteAll
     * SYNOPSIS
     * int rcsConfSetUnmuteAll(int conf)
     * DESCRIPTION
     * 本接口以会议创建者身份将所有成员设置成允许发言（所有与会者并且包括会议创建者将自设置后会在会议中发言，若原有某些特定的与会者不允许发言，调用本接口后部分特定与会者的权限可能会修改成允许发言）
     * conf 会议句柄
     * RETURN VALUE :
     * 若成功返回MTC_ERR_CODE_OK。
     */
    int rcsConfSetUnmuteAll(int conf);

    /*************************************************************************
     * NAME
     * rcsConfSetmute
     * SYNOPSIS
     * int rcsConfSetmute(int conf, String uri)
     * DESCRIPTION
     * 本接口以会议创建者身份将特定的成员禁止发言。
     * conf 会议句柄
     * uri 与会人的sip uri地址
     * RETURN VALUE :
     * 若成功返回MTC_ERR_CODE_OK。
     */
    int rcsConfSetmute(int conf, String uri);

    /*************************************************************************
     * NAME
     * rcsConfSetUnmute
     * SYNOPSIS
     * int rcsConfSetUnmute(int conf, String uri)
     * DESCRIPTION
     * 本接口以会议创建者身份将特定的成员设置成允许发言，其它成员不受影响。若该用户是会议创建者时，调用成功不生效。若调用者非会议创建者，该功能不生效。
     * conf 会议句柄
     * uri 与会人的sip uri地址
     * RETURN VALUE :
     * 若成功返回MTC_ERR_CODE_OK。
     */
    int rcsConfSetUnmute(int conf, String uri);

    /*************************************************************************
     * NAME
     * rcsConfSetSpkMute
     * SYNOPSIS
     * int rcsConfSetSpkMute(int conf, boolean mute)
     * DESCRIPTION
     * 本接口控制播放静音
     * conf 会议句柄
     * mute true-静音；false 非静音
     * RETURN VALUE :
     * 若成功返回MTC_ERR_CODE_OK。
     */
    int rcsConfSetSpkMute(int conf, boolean mute);

    /*************************************************************************
     * NAME
     * rcsConfIvtSess
     * SYNOPSIS
     * int rcsConfIvtSess(int conf, int sess)
     * DESCRIPTION
     * This interface is used to invite a session in to a conference.
     * A notification event named as MTC_RCS_CONF_PARTP_IVT use to notify the application layer of the operation result, and the application layer should handle this event.
     * conf conference handle
     * sess session handle
     * RETURN VALUE:
     * Success : MTC_ERR_CODE_OK
     * Fail: Otherwise,if the failure is caused by parameters or other kinds of reasons
     */
    int rcsConfIvtSess(int conf, int sess);

    /*************************************************************************
     * NAME
     * rcsConfIvtSessLst
     * SYNOPSIS
     * int rcsConfIvtSessLst(int conf, int sessListIndex, int sessCount)
     * DESCRIPTION
     * This interface is used to invite a session in to a conference.
     * A notification event named as MTC_RCS_CONF_PARTP_IVT use to notify the application layer of the operation result, and the application layer should handle this event.
     * conf conference handle
     * sessListIndex index of session list
     * sessCount count of sessions
     * RETURN VALUE:
     * Success : MTC_ERR_CODE_OK
     * Fail: Otherwise,if the failure is caused by parameters or other kinds of reasons
     */
    int rcsConfIvtSessLst(int conf, int sessListIndex, int sessCount);

    /*************************************************************************
     * NAME
     * rcsConfGetMicMute
     * SYNOPSIS
     * boolean rcsConfGetMicMute(int conf)
     * DESCRIPTION
     * This interface is used to get the status of Mic mute.
     * conf conference handle
     * RETURN VALUE:
     * true/false
     */
    boolean rcsConfGetMicMute(int conf);


    /*************************************************************************
     * NAME
     * rcsConfGetSpkMute
     * SYNOPSIS
     * boolean rcsConfGetSpkMute(int conf)
     * DESCRIPTION
     * This interface is used to get the status of Spk mute.
     * conf conference handle
     * RETURN VALUE:
     * true/false
     */
    boolean rcsConfGetSpkMute(int conf);

    /*************************************************************************
     * NAME
     * rcsConfGetPartpUri
     * SYNOPSIS
     * int rcsConfGetPartpUri(int conf, int idx, MtcString uri, MtcString disp)
     * DESCRIPTION
     * This interface is used to get the display name and the uri of the user given by the Index.
     * conf conference handle
     * idx index of the user for which get the details of.
     * uri user's uri
     * disp user's display name
     * RETURN VALUE:
     * Success : MTC_ERR_CODE_OK
     * Fail: Otherwise,if the failure caused by parameters or other kinds of reasons.
     */
    int rcsConfGetPartpUri(int conf, int idx, MtcString uri, MtcString disp);

    /*************************************************************************
     * NAME
     * rcsConfGetConfUri
     * SYNOPSIS
     * int rcsConfGetConfUri(int conf, MtcString uri, MtcString disp)
     * DESCRIPTION
     * This interface is used to get the display name and the uri of the conference.
     * conf conference handle
     * uri conference uri
     * disp conference display name
     * RETURN VALUE:
     * Success : MTC_ERR_CODE_OK
     * Fail: Otherwise,if the failure caused by parameters or other kinds of reasons.
     */
    int rcsConfGetConfUri(int conf, MtcString uri, MtcString disp);

    /*************************************************************************
     * NAME
     * rcsConfGetInitiatorUri
     * SYNOPSIS
     * int rcsConfGetInitiatorUri(int conf, MtcString uri, MtcString disp)
     * DESCRIPTION
     * This interface is used to get the display name and the uri of the user initiated the CONF call.
     * conf conference handle
     * uri user's uri
     * disp user's display name
     * RETURN VALUE:
     * Success : MTC_ERR_CODE_OK
     * Fail: Otherwise,if the failure caused by parameters or other kinds of reasons.
     */
    int rcsConfGetInitiatorUri(int conf, MtcString uri, MtcString disp);

    /*************************************************************************
     * NAME
     * rcsConfGetPartpSize
     * SYNOPSIS
     * int rcsConfGetPartpSize(int conf)
     * DESCRIPTION
     * This interface is used to get the size of the participant.
     * conf conference handle
     * RETURN VALUE:
     * Success : The size of participants in conference.
     * Fail: Otherwise,if the failure caused by parameters or other kinds of reasons.
     */
    int rcsConfGetPartpSize(int conf);

    /*************************************************************************
     * NAME
     * rcsConfGetPartpStat
     * SYNOPSIS
     * int rcsConfGetPartpStat(int conf, int idx)
     * DESCRIPTION
     * This interface is used to get the status of the user given by the Index.
     * For 0,"pending";
     * For 1,"dialing-out";
     * For 2,"alerting";
     * For 3,"pending";
     * For 4,"dialing-in" ;
     * For 5,"alerting" ;
     * For 6,"connected";
     * For 7,"disconnected";
     * conf conference handle
     * idx index of the user for which get the details of.
     * RETURN VALUE:
     * Success : status of the user given by the Index.
     * Fail: Otherwise,if the failure caused by parameters or other kinds of reasons.
     */
    int rcsConfGetPartpStat(int conf, int idx);

    /**
     * Returns the object passed as cookie to rcsConfAcpt or rcsConfSetup for this conference, so
     * event handlers can find the caller's state.
     */
    Object rcsConfGetCookie(int conf);

}
