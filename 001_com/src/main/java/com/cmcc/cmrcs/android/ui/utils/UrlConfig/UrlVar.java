/*
 * Holds the remote URL configuration as one Gson-bound object. Each public field is filled from
 * the JSON key named in its SerializedName, or from the field name itself for
 * rcsVoiceChargeSwitch. Keys missing from the JSON leave their field null, because the implicit
 * no-arg constructor sets nothing. Most fields also carry a UrlAttr with a fallback defaultUrl and
 * an spKeyName, and some add an IsOpenKey naming a second key. These annotations only attach
 * values to the fields and do nothing by themselves. Most entries are Item, but a few use their
 * own bean types, so those JSON entries must match that shape.
 */
package com.cmcc.cmrcs.android.ui.utils.UrlConfig;

import com.cmcc.cmrcs.android.ui.utils.UrlConfig.annotation.IsOpenKey;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.annotation.UrlAttr;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean.ComplaintCenterItem;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean.Item;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean.ItemDayPoint;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean.ScVersionItem;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.bean.WorkBenchAgreeVerItem;
import com.google.gson.annotations.SerializedName;

/**
 * Every JSON key named below must stay unique across the class: Gson rejects a class in which two
 * fields map to the same serialized name, so adding an entry with an existing key breaks parsing
 * of the whole object.
 */
public class UrlVar {
    /**
     * Gson matches on the SerializedName string, not on the field name, so renaming a Java field
     * is harmless but editing this string changes which JSON entry fills it; several fields below,
     * such as rcsMultiCallGateWay from mutPhoneGateway, already differ from their keys.
     */
    @SerializedName("rcsAppatch")
    @UrlAttr(defaultUrl = "http://203.0.113.2:8080/feixin_versionManager/app/appPatch", spKeyName = "key_get_appatch_url")
    public Item rcsAppatch;
    @SerializedName("scVersionUpdate")
    @UrlAttr(defaultUrl = "http://203.0.113.2:8080/feixin_versionManager/download/liveupdate", spKeyName = "url_scVersionUpdate")
    public Item scVersionUpdate;
    @SerializedName("rcscommunicationnotice")
    @UrlAttr(defaultUrl = "", spKeyName = "key_rcs_multi_call_notice")
    public Item rcscommunicationnotice;
    @SerializedName("rcsCallPermissionDocuments")
    @UrlAttr(defaultUrl = "", spKeyName = "key_call_permission_documents")
    public Item rcsCallPermissionDocuments;
    /**
     * Has no UrlAttr, so unlike its neighbours it carries no default URL or key name and holds
     * only what the JSON supplies, null when the key is absent.
     */
    @SerializedName("mutPhoneGateway")
    public Item rcsMultiCallGateWay;
    @SerializedName("rcsNTPAddr")
    @UrlAttr(defaultUrl = "http://www.baidu.com", spKeyName = "key_get_timestamp_url")
    public Item rcsNTPAddr;
    @SerializedName("scPrivacyAgreement")
    @UrlAttr(defaultUrl = "https://portal.example/hfxfront/privacy/index.html", spKeyName = "key_privacy_agreement_url")
    public Item scPrivacyAgreement;
    @SerializedName("rcsMoaHome")
    @UrlAttr(defaultUrl = "https://office.example/rcsoa_home_ws", spKeyName = "key_get_moa_home_url")
    public Item rcsMoaHome;
    @SerializedName("rcsTeamManage")
    @UrlAttr(defaultUrl = "https://office.example/rcsoa/view/application/user/user_company_list.jsp", spKeyName = "key_get_team_manager_enter")
    public Item rcsTeamManage;
    /**
     * The default ends in '?', as do those of rcsUploadGroupFile, rcsHwOnlineService and
     * rcsAspireMeetingGroup; the separator is part of the stored value, so keep it when editing.
     */
    @SerializedName("rcsCreateEnterprise")
    @UrlAttr(defaultUrl = "https://office.example/rcsoa/enterprise/registerview.do?", spKeyName = "key_get_create_enterprise_url")
    public Item rcsCreateEnterprise;
    @SerializedName("rcsGlobalUser")
    @UrlAttr(defaultUrl = "http://203.0.113.4:8180/", spKeyName = "key_get_global_user_url")
    public Item rcsGlobalUser;
    @SerializedName("rcsUrlMapping")
    @UrlAttr(defaultUrl = "https://portal.example/urlconversion-server/api/url/mapping", spKeyName = "key_get_url_mapping")
    public Item rcsUrlMapping;
    @SerializedName("rcsMMNews")
    @UrlAttr(defaultUrl = "http://203.0.113.5/p/l/?s=132&p=175&c=9547&j=l&src=5210525795", spKeyName = "key_get_mm_news_url")
    public Item rcsMMNews;
    /**
     * The IsOpenKey value is the spKeyName plus the suffix _open, e.g. url_rcsHelp becomes
     * url_rcsHelp_open; most open keys here follow that pattern, with complaintCenter and
     * rcsVoiceChargeSwitch as the exceptions.
     */
    @IsOpenKey("url_rcsHelp_open")
    @SerializedName("rcsHelp")
    @UrlAttr(defaultUrl = "", spKeyName = "url_rcsHelp")
    public Item rcsHelp;
    @SerializedName("rcsReaded1")
    @UrlAttr(defaultUrl = "http://203.0.113.6", spKeyName = "key_rcs_readed1")
    public Item rcsReaded1;
    @SerializedName("rcsReaded2")
    @UrlAttr(defaultUrl = "http://203.0.113.7", spKeyName = "key_rcs_readed2")
    public Item rcsReaded2;
    /**
     * Field name, JSON key (rcsNewBussinessMsgConfig) and spKeyName (key_oa_general_url_normal)
     * all differ, so search by each of them when tracing this entry.
     */
    @SerializedName("rcsNewBussinessMsgConfig")
    @UrlAttr(defaultUrl = "https://portal.example/v1/origin/corporate/manage/corporateManage/getAppInfo", spKeyName = "key_oa_general_url_normal")
    public Item urlOfGetGeneralOAList;
    /**
     * No UrlAttr, so no fallback default or key name applies to this entry.
     */
    @SerializedName("DMEnverpriseInfo")
    public Item OAGeneralUrlNormal;//DMEnverpriseInfo
    /**
     * Bound as ItemDayPoint rather than Item, so the rcsDayPoints JSON entry is read into that
     * bean's fields.
     */
    @SerializedName("rcsDayPoints")
    @UrlAttr(defaultUrl = "", spKeyName = "key_point_text_hint")
    public ItemDayPoint rcsDayPoints;
    /**
     * Annotation order varies from entry to entry here and below; Java attaches annotations the
     * same way in any order, so the order carries no meaning.
     */
    @SerializedName("scFeedBack")
    @UrlAttr(defaultUrl = "", spKeyName = "url_scFeedBack")
    @IsOpenKey("url_scFeedBack_open")//为feedback 添加open control
    public Item scFeedBack;
    @IsOpenKey("url_scComplete_open")
    @UrlAttr(defaultUrl = "", spKeyName = "url_scComplete")
    @SerializedName("scComplete")
    public Item scComplete;
    @SerializedName("rcsEquityCenter")
    @UrlAttr(defaultUrl = "https://h5.example/feixin/equitycenter/#/", spKeyName = "key_get_equity_center_url")
    public Item rcsEquityCenter;
    @SerializedName("scHKhelpandfeedback")
    @UrlAttr(defaultUrl = "https://h5.example/feixin_new/hongkong/HKhelpandfeedback/index.html", spKeyName = "url_rcsHKHelpAndFeed")
    @IsOpenKey("url_rcsHKHelpAndFeed_open")//为rcsHKHelpAndFeed 添加open control
    public Item scHKhelpandfeedback;
    @SerializedName("scQRCode")
    @UrlAttr(defaultUrl = "http://203.0.113.9:80", spKeyName = "url_scQRCode")
    public Item scQRCode;

    @SerializedName("rcsSendGroupMsg")
    @UrlAttr(defaultUrl = "http://203.0.113.3/meeting-group-file/groupMessage/sendGroupMsg", spKeyName = "key_meeting_record_send_group_msg_url")
    public Item rcsSendGroupMsg;
    @SerializedName("rcsUploadGroupFile")
    @UrlAttr(defaultUrl = "http://203.0.113.3/meeting-group-file/groupMessage/uploadGroupFile?", spKeyName = "key_meeting_record_upload_group_file_url")
    public Item rcsUploadGroupFile;

    @SerializedName("scMultiCallH5")
    @UrlAttr(defaultUrl = "http://203.0.113.2:8080/miyoufm/feixin/introZf/index.html", spKeyName = "url_scMultiCallH5")
    @IsOpenKey("url_scMultiCallH5_open")
    public Item scMultiCallH5;

    @SerializedName("rcsHwOnlineService")
    @UrlAttr(defaultUrl = "http://203.0.113.1/masterService/huawei/onlineService?", spKeyName = "key_get_hw_online_service_url")
    public Item rcsHwOnlineService;

    @SerializedName("scPointsMallCheck")
    @IsOpenKey("key_user_total_point_open")
    @UrlAttr(defaultUrl = "http://staging.example/pointsMall/index/check", spKeyName = "key_user_total_point")
    public Item scPointsMallCheck;

    @SerializedName("scTaskCentreGetTasks")
    @UrlAttr(defaultUrl = "http://staging.example/taskCentre/tmission/getTasks", spKeyName = "key_get_point_tasks")
    @IsOpenKey("key_get_point_tasks_open")
    public Item scTaskCentreGetTasks;

    @SerializedName("scPointSystem")
    @UrlAttr(defaultUrl = "https://h5.example/hfx_front/pointSystem/index.html", spKeyName = "key_get_point_task_h5_url")
    @IsOpenKey("key_get_point_task_h5_url_open")
    public Item scPointSystem;

    @SerializedName("scTaskCentreCompleteMission")
    @UrlAttr(defaultUrl = "http://staging.example/taskCentre/tcomplete/completeMission", spKeyName = "key_get_complete_tasks")
    @IsOpenKey("key_get_complete_tasks_open")
    public Item scTaskCentreCompleteMission;

    @SerializedName("hfxOriginPushApi")
    @UrlAttr(defaultUrl = "https://portal.example/origin-push-api", spKeyName = "key_hfx_origin_push_api")
    public Item hfxOriginPushApi;

    @SerializedName("rcsAspireMeetingGroup")
    @UrlAttr(defaultUrl = "http://203.0.113.3/aspire-meeting-group/dist/index.html#/meeting/create?", spKeyName = "key_meeting_record_aspire_meeting_msg_url")
    public Item rcsAspireMeetingGroup;
    @SerializedName("rcsSuperMeetingAuthentication")
    @UrlAttr(defaultUrl = "http://203.0.113.8/rcsoa/view/application/certification_guide/rights_details.jsp", spKeyName = "key_super_meeting_authentication")
    public Item rcsSuperMeetingAuthentication;
    @SerializedName("rcsSuperMeetingHelp")
    @UrlAttr(defaultUrl = "https://h5.example/feixin/meetingctrlhelp/index.html", spKeyName = "key_super_meeting_help")
    public Item rcsSuperMeetingHelp;
    @SerializedName("rcsSuperMeetingRecharge")
    @UrlAttr(defaultUrl = "http://203.0.113.8/rcsoa/serviceProduct/queryHFXServiceProducts.do", spKeyName = "key_super_meeting_recharge")
    public Item rcsSuperMeetingRecharge;
    /**
     * In this entry and the next, the field names scOtherInfoShareList and scInfoCollectionList do
     * not echo their JSON keys rcsSharedlist and rcsShowedList.
     */
    @SerializedName("rcsSharedlist")
    @UrlAttr(defaultUrl = "https://portal.example/feixin/hfxInfoCollection/shareList.html", spKeyName = "key_url_other_info_share")
    public Item scOtherInfoShareList;
    @SerializedName("rcsShowedList")
    @UrlAttr(defaultUrl = "https://portal.example/feixin/hfxInfoCollection/index.html", spKeyName = "key_url_info_collection_list")
    public Item scInfoCollectionList;

    @SerializedName("rcsHelpAndFeed")
    @UrlAttr(defaultUrl = "http://203.0.113.2:8080/feixin_new/helpandfeedback/index.html", spKeyName = "url_rcsHelpAndFeed")
    @IsOpenKey("url_rcsHelpAndFeed_open")
    public Item rcsHelpAndFeed;

    @SerializedName("rcsNewbieGuide")
    @UrlAttr(defaultUrl = "http://203.0.113.2:8080/feixin_new/newer/index.html", spKeyName = "url_rcsNewbieGuide")
    @IsOpenKey("url_rcsNewbieGuide_open")
    public Item rcsNewbieGuide;

    @IsOpenKey("key_get_online_url_open")
    @UrlAttr(defaultUrl = "http://ads.example/cmpp/ft/res/wap/index.html?sspId=35446", spKeyName = "key_get_online_url")
    @SerializedName("rcsOnlineLink")
    public Item rcsOnlineLink;

    @UrlAttr(defaultUrl = "https://portal.example/feixin/userAgreement/familiarStyle/index.html", spKeyName = "key_service_agreement_url")
    @SerializedName("scServiceAgreement")
    public Item scServiceAgreement;

    @SerializedName("scCircleIdent")
    @UrlAttr(defaultUrl = "", spKeyName = "url_scCircleIdent")
    public Item scCircleIdent;
    @IsOpenKey("url_scNLUpload_open")
    @SerializedName("scNLUpload")
    @UrlAttr(defaultUrl = "https://h5.example/rcsapp_log/log/logupload/pushLogs", spKeyName = "url_scNLUpload")
    public Item scNLUpload;

    @SerializedName("rcsNewHelpAndFeedback")
    @UrlAttr(defaultUrl = "http://203.0.113.2:8080/feixin_new/helpandfeedback/index.html#/problemDetail/50", spKeyName = "key_get_new_help_feedback_url")
    public Item rcsNewHelpAndFeedback;
    @SerializedName("scWifiCallProblemDetail")
    @UrlAttr(defaultUrl = "https://h5.example/feixin_new/helpandfeedback/index.html#/problemDetail/44", spKeyName = "key_get_no_sign_wifi_call_help_url")
    public Item scWifiCallProblemDetail;

    /**
     * The open key key_complaint_center_is_open does not follow the spKeyName-plus-_open pattern,
     * so it must be looked up by this exact string; the entry binds to ComplaintCenterItem instead
     * of Item.
     */
    @IsOpenKey("key_complaint_center_is_open")
    @UrlAttr(defaultUrl = "", spKeyName = "key_complaint_center_url")
    @SerializedName("rcsComplaintCenter")
    public ComplaintCenterItem complaintCenter;

    /**
     * Uses its own bean type, as does scVersion below, and both have an empty default.
     */
    @SerializedName("rcsWorkBenchAgreeVer")
    @UrlAttr(defaultUrl = "", spKeyName = "key_work_bench_agreement_remote_version")
    public WorkBenchAgreeVerItem workBenchAgreeVer;

    @SerializedName("scVersion")
    @UrlAttr(defaultUrl = "", spKeyName = "key_agreement_remote_version")
    public ScVersionItem scVersion;

    @SerializedName("scLoginAgreement")
    @UrlAttr(defaultUrl = "https://auth.example/umc/reg/serviceitem/", spKeyName = "key_auth_service_agreement_url")
    public Item scAuthServiceAgreement;

    @SerializedName("rcsLoginHelp")
    @UrlAttr(defaultUrl = "https://h5.example/feixin/loginHelp/index.html", spKeyName = "key_get_login_help_url")
    public Item rcsLoginHelp;

    /**
     * The Java names OAApproval and OALog do not match their JSON keys rcsHeApproveH5 and
     * rcsHeReport.
     */
    @SerializedName("rcsHeApproveH5")
    @UrlAttr(defaultUrl = "https://203.0.113.1/app.heApproveH5/index.html", spKeyName = "key_oa_approval_url")
    public Item OAApproval;

    @SerializedName("rcsHeReport")
    @UrlAttr(defaultUrl = "https://203.0.113.1/heReport/views/formList.html", spKeyName = "key_oa_log_url")
    public Item OALog;
    /**
     * Another entry without UrlAttr, read only from the rcsNewLogRecord key.
     */
    @SerializedName("rcsNewLogRecord")
    public Item rcsLogRecord;

    /**
     * The only field without SerializedName: under Gson's default naming it is read from a JSON
     * key equal to the field name, so renaming this field, unlike the others, changes which entry
     * fills it. Its open key swaps _url for _open rather than appending _open.
     */
    @IsOpenKey("key_get_voice_charge_switch_open")
    @UrlAttr(defaultUrl = "", spKeyName = "key_get_voice_charge_switch_url")
    public Item rcsVoiceChargeSwitch;

    /**
     * A new entry needs its own unique SerializedName and, if it should have a fallback, a UrlAttr
     * like this one.
     */
    @SerializedName("scMultiCallUseGuide")
    @UrlAttr(defaultUrl = "https://portal.example/feixin_h5/mulitPhoneRule/index.html", spKeyName = "url_scMultiCallUseGuide")
    public Item scMultiCallUseGuide;

}
