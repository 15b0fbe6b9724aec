/*
 * Keeps the SDK's runtime settings in one static map from string keys to values of mixed types,
 * and defines public key constants for those settings. init fills the map with built-in defaults.
 * It then overlays settings from an encrypted XML file in the app's private files, preferring
 * mcsConfigEx over mcsConfig. Callers read through get, getBoolean or getObject and write through
 * the set methods, which change memory only; save encrypts a given string map into mcsConfigEx for
 * a later load. Storing USER_TOKEN rebuilds USER_AUTHOR_KEY, and the X-UserAgent value is built
 * lazily on first read.
 */
package com.huawei.mcs.base.config;

import android.content.Context;
import android.os.Build;

import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 本类可以保存、读取经过AES加密的配置文件
 * 外部不应该对传入或取出的数据进行加密,本类包含加密逻辑
 */
public final class McsConfig
{
    /**
     * Log tag passed to each Logger call in this class.
     */
    private static final String TAG = "McsConfig";

    /**
     * Prefix shared by COM_CONF_VERSION; no method here selects keys by this prefix.
     */
    public static final String COM_CONF = "ComConf_";

    /**
     * comconf版本
     */
    public static final String COM_CONF_VERSION = "ComConf_Version";

    /**
     * setDynamicConfig prepends this prefix to its key and getServInfo filters on it.
     * INFO_FEEDBACK_URL, INFO_CYTXL_URL and INFO_MARKET_URL start with it, so they appear in
     * getServInfo when they hold non-empty strings.
     */
    public static final String INFO = "Info_";

    public static final String INFO_FEEDBACK_URL = "Info_fburl";

    public static final String INFO_CYTXL_URL = "Info_cytxlurl";

    public static final String INFO_MARKET_URL = "Info_marketurl";

    /**
     * getExtInfo filters on this prefix; USER_EXT_PASSID starts with it and is returned when it
     * holds a non-empty string.
     */
    public static final String USER_EXT = "Userext_";

    public static final String USER_EXT_PASSID = "Userext_passID";

    /**
     * This key begins with lower-case "userext_", and the startsWith test in getExtInfo is
     * case-sensitive, so this entry is not part of that method's result.
     */
    public static final String USER_ACCESS_TOKEN = "userext_accessToken";

    /**
     * Passing this key to setBoolean first resets the per-service HTTPS flags below through
     * setAllHttps, then stores the given value under this key.
     */
    public final static String USER_HTTPS_ALL = "use_https_all";

    public final static String USER_HTTPS_AUTH = "use_https_auth";

    public final static String USER_HTTPS_HICLOUD_FILE = "use_https_hicloud_file";

    public final static String USER_HTTPS_HICLOUD_MSG = "use_https_hicloud_msg";

    public final static String USER_HTTPS_HICLOUD_SHARE = "use_https_hicloud_share";

    public final static String USER_HTTPS_HICLOUD_TRANS = "use_https_hicloud_trans";

    public final static String USER_HTTPS_HICLOUD_CONF = "use_https_hicloud_conf";

    public final static String USER_HTTPS_HICLOUD_CONTACT = "use_https_hicloud_contact";

    /**
     * 是否使用https的CAB
     */
    public static final String CAB_HTTPS_NEED = "cab_https_need";

    /**
     * 是否使用https的OSE TATA
     */
    public static final String OSE_TATA_HTTPS_NEED = "ose_tata_https_need";

    public final static String HICLOUD_USERROOT_ID = "hiCloud_userroot_id";

    public final static String HICLOUD_SERVICE_CHANNEL = "AppChannel";

    public final static String HICLOUD_FOLDER_PRESET_ID = "hiCloud_Folder_Preset_ID";

    public final static String HICLOUD_FILE_EXTINFO = "hiCloud_File_ExtInfo";

    public final static String HICLOUD_FLASHUPLOAD = "hiCloud_flashupload";

    /**
     * Read through get, which builds the value with initUserAgent when it is missing from the map
     * and returns the cached string afterwards.
     */
    public static final String HICLOUD_X_USERAGENT = "hiCloud_X_UserAgent";

    /**
     * 进度通知粒度
     */
    public static final String MCS_PROGRESSINTERVAL = "Mcs_ProgressInterval";

    /**
     * init stores this value under MCS_PROGRESSINTERVAL; the code states no unit for it.
     */
    public static final int HICLOUD_PROGRESSINTERVAL_DEF = 1000;

    /**
     * 数据下载是否使用gzip压缩(返回头是否加"Content-Encoding: gzip", 返回一般都支持，不加也有可能返回gzip数据)
     */
    public static final String HICLOUD_GZIP_DOWNLOAD = "hiCloud_GZip_Download";

    /**
     * 数据上传是否使用gzip压缩(上传头是否加"Content-Encoding: gzip", 服务端还需要支持解压)
     */
    public static final String HICLOUD_GZIP_UPLOAD = "hiCloud_GZip_Upload";

    /**
     * 新版复用连接，请求是否多条消息使用一次gzip压缩
     */
    public static final String MCS_GZIP_REQUEST = "Mcs_GZip_Request";

    /**
     * 新版复用连接，回应是否服务端多条消息使用一次gzip压缩
     */
    public static final String MCS_GZIP_RESPONSE = "Mcs_GZip_Response";

    /**
     * 获取列表数据时，客户端是选择通过根目录同步获取所有数据，还是查询各级目录获取数据 0:自动选择 1:根目录同步 默认为自动
     */
    public static final String HICLOUD_FILEOPRLISTDIRSYNCTYPE = "hiCloud_FileOprListDirSyncType";

    /**
     * 默认为自动选择
     */
    public static final int HICLOUD_FILEOPRLISTDIRSYNCTYPE_DEF = 0;

    /**
     * 客户端选择通过根目录同步获取所有数据
     */
    public static final int HICLOUD_FILEOPRLISTDIRSYNCTYPE_ROOT = 1;

    /**
     * 每秒最大同步查询列表次数,如果小于1时，表示服务端不限制
     */
    public static final String HICLOUD_FILEOPRLISTDIRRATE = "hiCloud_FileOprListDirRate";

    /**
     * 默认为200
     */
    public static final int HICLOUD_FILEOPRLISTDIRRATE_DEF = 200;

    /**
     * 云空间备份保留时间(天)
     */
    public static final String HICLOUD_UPLOAD_EXPIRETIME = "hiCloud_Upload_ExpireTime";

    /**
     * 默认为7天
     */
    public static final int HICLOUD_UPLOAD_EXPIRETIME_DEF = 7;

    /**
     * 同步缓存处理方式, 0:只做本地缓存处理, 1:本地缓存及云缓存异步处理, 2:本地缓存及云缓存同步处理
     */
    public static final String HICLOUD_SYNCACHEOPRETION = "hiCloud_SyncCacheOperation";

    /**
     * init stores this value, 0, under HICLOUD_SYNCACHEOPRETION as its starting value.
     */
    public static final int HICLOUD_SYNCACHEOPRETION_LOC = 0;

    public static final int HICLOUD_SYNCACHEOPRETION_DEF = 1;

    public static final int HICLOUD_SYNCACHEOPRETION_SYNC = 2;

    /**
     * 云端缓存过期时间(分钟) 默认为1个小时
     */
    public static final String HICLOUD_SYNCCACHETIMEOUT = "hiCloud_SyncCacheTimeout";

    /**
     * 默认为60分钟
     */
    public static final int HICLOUD_SYNCCACHETIMEOUT_DEF = 60;

    /**
     * 冲突是否汇报服务端给后续判断是否转移到冲突中心展示 0没有通知，1通知
     */
    public static final String MCS_CONFLICTSTATUS_REPORT = "Mcs_ConflictStatus_Report";

    /**
     * init stores HICLOUD_CONFLICTSTATUS_REPORT_YES, 1, under MCS_CONFLICTSTATUS_REPORT; this 0 is
     * the other choice.
     */
    public static final int HICLOUD_CONFLICTSTATUS_REPORT_NO = 0;

    public static final int HICLOUD_CONFLICTSTATUS_REPORT_YES = 1;

    /**
     * 短信备份每次批量批量写入的数量，默认50
     */
    public static final String SMS_BACKUP_BATCH_COUNT = "SmsBackupBatchCount";

    /**
     * 删除单个会话(联系人)内容时，单次删除数量限制，默认400
     */
    public static final String HICLOUD_MSG_DELSESSIONMSGS = "HiCloud_Msg_DelSessionMsgs";

    /**
     * 删除单个会话(联系人)内容时，单个会话(联系人)最大删除数量，默认50
     */
    public static final String HICLOUD_MSG_DELSESSIONMAX = "HiCloud_Msg_DelSessionMax";

    /**
     * 重组delay,单位ms,默认2000
     */
    public final static String NETMONITOR_STABLEDELAY_MOBILE = "NetMonitor_StableDelay_Mobile";

    /**
     * WIFI counterpart of the mobile delay above; init gives both the value 2000.
     */
    public final static String NETMONITOR_STABLEDELAY_WIFI = "NetMonitor_StableDelay_WIFI";

    /**
     * 重组信号差值，默认20
     */
    public final static String NETMONITOR_STABLESIGNAL_MOBILE = "NetMonitor_StableSignal_Mobile";

    /**
     * WIFI counterpart of the mobile signal value; init gives both the value 20.
     */
    public final static String NETMONITOR_STABLESIGNAL_WIFI = "NetMonitor_StableSignal_WIFI";

    /**
     * 传输任务相关参数
     */
    public final static String HICLOUD_TRANSTASK_MAXTOTAL = "HiCloud_TransTask_MaxTotal";

    /**
     * These order flags hold Booleans; init sets the fail flag to true and the pause and start
     * flags to false, and getBoolean reads them.
     */
    public final static String HICLOUD_TRANSTASK_ORDER_FAIL = "HiCloud_TransTask_Order_Fail";

    public final static String HICLOUD_TRANSTASK_ORDER_PAUSE = "HiCloud_TransTask_Order_Pause";

    public final static String HICLOUD_TRANSTASK_ORDER_START = "HiCloud_TransTask_Order_Start";

    public final static String HICLOUD_TRANSTASK_DELTMPFILE = "HiCloud_TransTask_DelTmpFile";

    public final static String HICLOUD_TRANSTASK_PHOTOQUALITY = "HiCloud_TransTask_PhotoQuality";

    /**
     * 文件任务线程数量
     */
    public final static String HICLOUD_FILETASK_THREADS = "HiCloud_FileTask_Threads";

    /**
     * 短信备份多线程数(summary/restore/backup)
     */
    public final static String HICLOUD_MSG_BACKUP_THREADS = "HiCloudMsgBackupThreads";

    /**
     * 网络重试
     */
    public final static String MCS_NETWORK_RETRYCOUNT = "Mcs_Network_RetryCount";

    /**
     * Paired with MCS_NETWORK_RETRYCOUNT; init sets the delay to 15 * 1000 = 15000 and the count
     * to 3.
     */
    public final static String MCS_NETWORK_RETRYDELAY = "Mcs_Network_RetryDelay";

    /**
     * http网络重试
     */
    public final static String MCS_HTTP_RETRYCODE = "Mcs_Http_RetryCode";

    /**
     * init gives the HTTP retry count 3 and the delay 15000, while MCS_HTTP_RETRYCODE starts as an
     * empty string.
     */
    public final static String MCS_HTTP_RETRYCOUNT = "Mcs_Http_RetryCount";

    public final static String MCS_HTTP_RETRYDELAY = "Mcs_Http_RetryDelay";

    /**
     * Token过期时重试
     */
    public final static String MCS_SERVICE_RETRYCODE = "Mcs_Service_RetryCode";

    /**
     * init gives the count 3 and the delay 15000; the matching codes are one comma-separated
     * string stored under MCS_SERVICE_RETRYCODE.
     */
    public final static String MCS_SERVICE_RETRYCOUNT = "Mcs_Service_RetryCount";

    public final static String MCS_SERVICE_RETRYDELAY = "Mcs_Service_RetryDelay";

    /**
     * autofill是否每次比较版本
     */
    public final static String AUTH_AUTOFILL_CHECKVERSION = "autoFillCheckVersion";

    public final static String AUTH_AUTOFILL_ROUTECODE = "autoFillRouteCode";

    /**
     * 云空间时间线创节锁
     */
    public final static String HICLOUD_TIMELINE_BACKUP_PHOTO = "HiCloud_TimeLine_Backup_Photo";

    public final static String HICLOUD_TIMELINE_BACKUP_APP = "HiCloud_TimeLine_Backup_App";

    public final static String HICLOUD_TIMELINE_BACKUP_VIDEO = "HiCloud_TimeLine_Backup_Video";

    public final static String HICLOUD_TIMELINE_RESTORE_PHOTO = "HiCloud_TimeLine_Restore_Photo";

    public final static String HICLOUD_TIMELINE_RESTORE_APP = "HiCloud_TimeLine_Restore_App";

    public final static String HICLOUD_TIMELINE_RESTORE_VIDEO = "HiCloud_TimeLine_Restore_Video";

    // AAS鉴权时缓存Token的有效时长, 单位:秒, 默认为 10分钟
    public final static String AUTH_TOKEN_TIMEOUT = "Auth_Token_Timeout";

    /**
     * init stores this under AUTH_TOKEN_TIMEOUT before any other default.
     */
    public final static int AUTH_TOKEN_TIMEOUT_DEF = 600;

    public final static String MCS_REQUEST_SOCKETBUFFER = "Mcs_Request_SocketBuffer";

    /**
     * 现网开通模块使用的CPID
     */
    public static final String MCLOUD_LOGIN_CPID = "mcloud_login_cpid";

    /**
     * 拼接mcloud平台的key值
     */
    public static final String MCLOUD_LOGIN_KEY = "mcloud_login_key";

    /**
     * 模拟客户端的SDKVersion
     */
    public final static String HICLOUD_SDK_VERSION = "SDKVersion";

    /**
     * init sets this key, the MSG and base SDK versions and MCS_APPLICATION_VERSION all to "2.4".
     */
    public final static String HICLOUD_SDK_VERSION_FILE = "SDKVersionFILE";

    public final static String HICLOUD_SDK_VERSION_MSG = "SDKVersionMSG";

    public final static String MCS_SDK_VERSION_BASE = "SDKVersionBase";

    /**
     * 模拟User-Agent中的版本号
     */
    public final static String MCS_APPLICATION_VERSION = "applicationVersion";

    /**
     * get returns "414" for this key when the map holds no value, so reading it through get never
     * yields null.
     */
    public final static String MCS_APPLICATION_CLIENTTYPE = "applicationClientType";

    // 短信是否备份重复草稿
    public final static String HICLOUD_MSG_IGNORDRAF = "HiCloud_Msg_IgnorDraft";

    // 忽略彩信
    public final static String HICLOUD_MSG_IGNOREMMS = "HiCloud_Msg_IgnorMMS";

    // 云空间是否自动覆盖文件 0:询问 1:覆盖 2:兼容 3:跳过
    public final static String HICLOUD_FILETASK_OVERWRITE = "HiCloud_FileTask_Overwrite";

    // 云空间是否自动覆盖备份任务 0:询问 1:覆盖 2:兼容 3:跳过
    public final static String HICLOUD_BAKTASK_OVERWRITE = "HiCloud_BakTask_Overwrite";

    // 短信备份还原目录ID
    public final static String HICLOUD_MSG_CATALOGID = "hicloud_msg_catalogid";

    /**
     * The catalog ID keys receive fixed strings in init and are stored and returned as given.
     */
    public final static String HICLOUD_MSG_CATALOGID_INBOX = "hicloud_msg_catalogid_inbox";

    public final static String HICLOUD_MSG_CATALOGID_OUTBOX = "hicloud_msg_catalogid_outbox";

    public final static String HICLOUD_MSG_CATALOGID_DRAFT = "hicloud_msg_catalogid_draft";

    public final static String HICLOUD_MSG_CATALOGID_TRASH = "hicloud_msg_catalogid_trash";

    /**
     * 网络探测地址
     */
    public final static String NET_PING_MODEL = "NET_PING_MODEL";

    /**
     * init gives none of the ping, detect or sniffer keys a value except the two MAGIC keys. get
     * returns null for the rest until a loaded file or a setter supplies them.
     */
    public final static String NET_PING_ADDR = "NET_PING_ADDR";

    public final static String NET_PING_PORT = "NET_PING_PORT";

    public final static String NET_DETECT_MODEL = "NET_DETECT_MODEL";

    public final static String NET_DETECT_ADDR = "NET_DETECT_ADDR";

    public final static String NET_DETECT_MAGIC = "NET_DETECT_MAGIC";

    public final static String NET_DETECT_PORT = "NET_DETECT_PORT";

    public final static String NET_DETECT_URL = "NET_DETECT_URL";

    public final static String NET_SNIFFER_MODEL = "NET_SNIFFER_MODEL";

    public final static String NET_SNIFFER_ADDR = "NET_SNIFFER_ADDR";

    public final static String NET_SNIFFER_MAGIC = "NET_SNIFFER_MAGIC";

    public final static String NET_SNIFFER_PORT = "NET_SNIFFER_PORT";

    public final static String NET_SNIFFER_URL = "NET_SNIFFER_URL";

    /**
     * init gives the address keys no default, so get returns null for them until a loaded file or
     * a setter provides a value.
     */
    public final static String ADDR_AAS = "addr_aas";

    public final static String ADDR_TEP = "addr_tep";

    public final static String ADDR_PORTAL = "addr_portal";

    public final static String ADDR_RIF = "addr_rif";

    public final static String ADDR_LIVEUPDATE = "addr_liveupdate";

    public final static String ADDR_INNERIMS = "addr_innerims";

    public final static String ADDR_CABGROUP = "addr_cabgroup";

    public final static String ADDR_BOSH = "addr_bosh";

    public final static String ADDR_XMPP = "addr_xmpp";

    public final static String ADDR_XMPPADAPTOR = "addr_xmppadaptor";

    public final static String ADDR_CHATSIPURI = "addr_chatsipuri";

    public final static String ADDR_IMS = "addr_ims";

    public final static String ADDR_AP = "addr_ap";

    /**
     * 会话组配置
     */
    public final static String ADDR_SVNLIST = "addr_svnlist";

    /**
     * Connector推送\保活心跳地址
     */
    public final static String ADDR_SNSCONNECTOR = "addr_snsconnector";

    /**
     * VOIP STUN地址
     */
    public final static String ADDR_VOIPSTUN = "addr_voipstun";

    public final static String ADDR_CABSYNCML = "addr_cabsyncml";

    public final static String ADDR_AAS_HTTPS = "addr_aas_https";

    public final static String ADDR_RIF_HTTPS = "addr_rif_https";

    public final static String ADDR_CAB_HTTP = "addr_cab_http";

    public final static String ADDR_CAB_HTTPS = "addr_cab_https";

    // DH密钥是否已经上报
    public static final String CONF_PUBKEY = "conf_pubkey";

    // 用户登录用户类型
    public final static String USER_LOGIN_TYPE = "user_logintype";

    // 用户登录用户名
    public final static String USER_LOGIN_NAME = "user_loginname";

    // 用户登录用户密码
    public final static String USER_LOGIN_PASS = "user_loginpass";

    // 用户登录ID
    public final static String USER_LOGIN_ID = "user_loginid";

    // 用户登录来源
    public final static String USER_LOGIN_SOURCE = "user_loginxsource";

    // 用户登录扩展信息
    public final static String USER_LOGIN_EXTINFO = "user_loginextinfo";

    // TokenExpire
    public final static String USER_TOKEN_EXPIRE = "user_token_expire";

    // 用户Token
    public final static String USER_TOKEN = "user_token";

    // 设备id。用户登录认证成功之后，服务端在认证应答中带此参数。
    public final static String USER_DEVICEID = "user_deviceid";

    // 用户账号
    public final static String USER_ACCOUNT = "user_account";

    // 用户登录密码类型
    public final static String USER_PASS_TYPE = "user_passtype";

    // 用户密码SHA
    public final static String USER_PASS_SHA = "user_pass_sha";

    // 待认证标识。若为待认证用户，则取值0；若为免认证用户，则取值1；只针对139邮箱用户按用户账号或设备ID查询时，才可能存在免认证用户，当登录名包含@或@139.com时，都校验。
    public final static String USER_PINTYPE = "user_pintype";

    // 认证异常原因标识。只针对用户账号未注册139邮箱，且直接按设备ID查询的情况下生效。
    public final static String USER_SECURE1 = "user_secure1";

    // 认证异常原因相关信息，同SECURE1
    public final static String USER_SECURE2 = "user_secure2";

    // 设备ID，认证时直接返回，后续每次访问POP传递此参数
    public final static String USER_SYSID = "user_sysid";

    // 登录请求获取的NDUID
    public final static String USER_NDUID = "user_nduid";

    /**
     * Authorization
     */
    public final static String USER_AUTHOR_KEY = "user_author_key";

    /**
     * 服务地址版本号
     */
    public final static String CONF_SERVER_VER = "conf_server_ver";

    /**
     * 登录成功后从服务端业务配置获取到的各服务的开启状态，从low字节始，按PREBIT定义顺序比特位取0/1，有相应服务开启罝1，关闭置0。即可根据位置与数字取值确定服务的开启状态。
     */
    public final static String CONF_ORDERSTAT = "conf_orderstat";

    /**
     * 短信配置广播推送类型
     */
    public final static String CONF_POPUP = "conf_popup";

    /**
     * 邮件发送最大限制(M)
     */
    public final static String CONF_EMAIL_MAXSIZE = "conf_email_maxsize";

    /**
     * 彩信发送最大限制(M)
     */
    public final static String CONF_MMS_MAXSIZE = "conf_mms_maxsize";

    /**
     * 短信发送最大长度，超出此长度即判定是否为彩信
     */
    public final static String CONF_SMS_MAXSIZE = "conf_sms_maxsize";

    /**
     * 定时短信开始时间
     */
    public final static String CONF_SMS_SCHEDULE = "conf_sms_schedule";

    /**
     * 配置文件内容截止日期
     */
    public final static String CONF_ENDDATE = "conf_enddate";

    /**
     * 心跳间隔时间
     */
    public final static String CONF_HBTIME = "conf_hbtime";

    /**
     * SVN密码及用户
     */
    public final static String CONF_SVNPWD = "conf_svnpwd";

    public final static String CONF_SVNUSER = "conf_svnuser";

    /**
     * 办公电话
     */
    public final static String CONF_CTDACCESSCODE = "conf_ctdaccesscode";

    public final static String CONF_IMSDOMAIN = "conf_imsdomain";

    public final static String CONF_IMSPWD = "conf_imspwd";

    public final static String CONF_IMSUSER = "conf_imsuser";

    /**
     * 视屏对讲+上会开关
     */
    public final static String CONF_RVCENABLED = "conf_rvcenabled";

    /**
     * 服务端X509证书内容
     */
    public final static String SERVER_CERT_CONTENT = "server_cert_content";

    /**
     * 服务端X509证书生效时间
     */
    public final static String SERVER_CERT_NOT_BEFORE = "server_cert_not_before";

    /**
     * load looks for this exact name in the context's file list. It reads this file, with
     * getKey(true), only when mcsConfigEx is absent.
     */
    public static final String CONFIG_XML_NAME = "mcsConfig";

    /**
     * save writes to this file and no other. load prefers it over mcsConfig and decrypts it with
     * getKey(false), the same key choice save uses.
     */
    public static final String CONFIG_EX_XML_NAME = "mcsConfigEx";

    /**
     * 模拟网络类型
     */
    public static final String STATUS_NETWORK_ID = "Status_Network_ID";

    /**
     * 当前网络类型(wifi/Mobile)
     */
    public static final String STATUS_NETWORK_TYPE = "Status_Network_Type";

    /**
     * 当前网络状态
     */
    public static final String STATUS_NETWORK_STATE = "Status_Network_State";

    /**
     * 用于NativeOSE的开通模块使用的平台标识用户手机的操作系统，OSE根据此标识生成对应平台的keystecret
     */
    public static final String MCS_APPLICATION_PLATFORM = "mcs_application_platform";

    /**
     * In initUserAgent, a non-empty value under each of these keys replaces the matching part of
     * the user agent. MCS_APPLICATION_RELEASE is appended after a dash.
     */
    public static final String MCS_APPLICATION_OS = "mcs_application_os";

    public static final String MCS_APPLICATION_DEVICE = "mcs_application_device";

    public static final String MCS_APPLICATION_RELEASE = "mcs_application_release";

    /**
     * Single process-wide store behind the static accessors. Values keep their stored types
     * (Integer, Boolean, String), and get turns them into text with String.valueOf; for example,
     * the Integer 1000 becomes "1000".
     */
    private static Map<String, Object> configMap = new HashMap<String, Object>();

    /**
     * Used only by setContext and getContext; load takes its file list from
     * McsRuntime.getContext() instead.
     */
    private static Context mContext;

    /**
     * 初始化配置，预置默认值
     */
    public static void init(Context context)
    {
        // TOKEN过期时长
        configMap.put(AUTH_TOKEN_TIMEOUT, AUTH_TOKEN_TIMEOUT_DEF);

        // 是否使用HTTPS
        setAllHttps();
        configMap.put(HICLOUD_FLASHUPLOAD, true);
        configMap.put(MCS_PROGRESSINTERVAL, HICLOUD_PROGRESSINTERVAL_DEF);
        configMap.put(HICLOUD_GZIP_DOWNLOAD, false);
        configMap.put(HICLOUD_GZIP_UPLOAD, true);
        configMap.put(MCS_GZIP_REQUEST, true);
        configMap.put(MCS_GZIP_RESPONSE, true);

        // Integers stored here come back from get as decimal text, e.g. HICLOUD_FILEOPRLISTDIRRATE
        // reads as "200", and from getObject as Integer objects.
        configMap.put(HICLOUD_FILEOPRLISTDIRSYNCTYPE, HICLOUD_FILEOPRLISTDIRSYNCTYPE_DEF);
        configMap.put(HICLOUD_FILEOPRLISTDIRRATE, HICLOUD_FILEOPRLISTDIRRATE_DEF);
        configMap.put(HICLOUD_UPLOAD_EXPIRETIME, HICLOUD_UPLOAD_EXPIRETIME_DEF);
        configMap.put(HICLOUD_SYNCACHEOPRETION, HICLOUD_SYNCACHEOPRETION_LOC);
        configMap.put(HICLOUD_SYNCCACHETIMEOUT, HICLOUD_SYNCCACHETIMEOUT_DEF);
        configMap.put(MCS_CONFLICTSTATUS_REPORT, HICLOUD_CONFLICTSTATUS_REPORT_YES);
        configMap.put(SMS_BACKUP_BATCH_COUNT, 50);
        configMap.put(HICLOUD_MSG_DELSESSIONMSGS, 400);
        configMap.put(HICLOUD_MSG_DELSESSIONMAX, 50);

        configMap.put(NETMONITOR_STABLEDELAY_MOBILE, 2000);
        configMap.put(NETMONITOR_STABLEDELAY_WIFI, 2000);
        configMap.put(NETMONITOR_STABLESIGNAL_MOBILE, 20);
        configMap.put(NETMONITOR_STABLESIGNAL_WIFI, 20);

        configMap.put(HICLOUD_TRANSTASK_MAXTOTAL, 10);
        configMap.put(HICLOUD_TRANSTASK_ORDER_FAIL, true);
        configMap.put(HICLOUD_TRANSTASK_ORDER_PAUSE, false);
        configMap.put(HICLOUD_TRANSTASK_ORDER_START, false);
        configMap.put(HICLOUD_FILETASK_THREADS, 1);
        configMap.put(HICLOUD_TRANSTASK_DELTMPFILE, true);

        // 配置文件读取失败，需添加重试次数和重试时间的默认值，防止程序不进行重试
        configMap.put(MCS_NETWORK_RETRYCOUNT, 3);
        configMap.put(MCS_NETWORK_RETRYDELAY, 15 * 1000);
        configMap.put(MCS_HTTP_RETRYCODE, "");
        configMap.put(MCS_HTTP_RETRYCOUNT, 3);
        configMap.put(MCS_HTTP_RETRYDELAY, 15 * 1000);
        // The service retry codes are kept as one comma-separated string; this class never splits
        // it.
        configMap.put(MCS_SERVICE_RETRYCODE, "9400,9402,9404,9406,9138,204029400,204029402,204029404,204029406,204029138");
        configMap.put(MCS_SERVICE_RETRYCOUNT, 3);
        configMap.put(MCS_SERVICE_RETRYDELAY, 15 * 1000);
        configMap.put(AUTH_AUTOFILL_CHECKVERSION, true);
        configMap.put(AUTH_AUTOFILL_ROUTECODE, true);
        configMap.put(HICLOUD_TIMELINE_BACKUP_PHOTO, true);
        configMap.put(HICLOUD_TIMELINE_BACKUP_APP, true);
        configMap.put(HICLOUD_TIMELINE_BACKUP_VIDEO, true);
        configMap.put(HICLOUD_TIMELINE_RESTORE_PHOTO, true);
        configMap.put(HICLOUD_TIMELINE_RESTORE_APP, true);
        configMap.put(HICLOUD_TIMELINE_RESTORE_VIDEO, true);
        // 64 * 1024 = 65536 bytes.
        configMap.put(MCS_REQUEST_SOCKETBUFFER, 64 * 1024); // 64KB
        configMap.put(MCLOUD_LOGIN_CPID, 58);
        configMap.put(HICLOUD_SDK_VERSION, "2.4");
        configMap.put(HICLOUD_SDK_VERSION_FILE, "2.4");
        configMap.put(HICLOUD_SDK_VERSION_MSG, "2.4");
        configMap.put(MCS_SDK_VERSION_BASE, "2.4");
        configMap.put(MCS_APPLICATION_VERSION, "2.4");
        configMap.put(MCS_APPLICATION_CLIENTTYPE, "414"); // 终端类型
        configMap.put(HICLOUD_MSG_IGNORDRAF, true);
        configMap.put(HICLOUD_MSG_IGNOREMMS, false);
        configMap.put(HICLOUD_FILETASK_OVERWRITE, 0);
        configMap.put(HICLOUD_BAKTASK_OVERWRITE, 0);
        configMap.put(HICLOUD_MSG_CATALOGID, "00019700101000000004");
        configMap.put(HICLOUD_MSG_CATALOGID_INBOX, "00019700101000000009");
        configMap.put(HICLOUD_MSG_CATALOGID_OUTBOX, "00019700101000000014");
        configMap.put(HICLOUD_MSG_CATALOGID_DRAFT, "00019700101000000033");
        configMap.put(HICLOUD_MSG_CATALOGID_TRASH, "00019700101000000034");
        
        // 底座探测字符串
        configMap.put(NET_DETECT_MAGIC, "Mcloud-Mcs");
        configMap.put(NET_SNIFFER_MAGIC, "Mcloud-Mcs");

        // load runs last, after all defaults are in the map, so if no config file exists or
        // reading fails, get still returns these defaults. load lists files through
        // McsRuntime.getContext(), so McsRuntime must already hold a context when init runs.
        load();
    }

    /**
     * 根据key获取值
     */
    public static String get(String key)
    {
        // The result takes one of three paths. The user-agent key is built on demand, and the
        // client-type key falls back to "414". Any other key yields null when absent or mapped to
        // null, and otherwise its String.valueOf text.
        String value = null;
        if (StringUtil.equals(key, HICLOUD_X_USERAGENT))
        {
            // The built user agent is cached. Later changes to the version, device or platform
            // keys do not reach it until initUserAgent runs again or the key is removed.
            if (configMap.get(HICLOUD_X_USERAGENT) == null)
            {
                initUserAgent();
            }
            value = String.valueOf(configMap.get(key));
        }
        else if (StringUtil.equals(key, MCS_APPLICATION_CLIENTTYPE))
        {
            value = (configMap.get(key) == null) ? "414" : String.valueOf(configMap.get(key));
        }
        else
        {
            // Checking for null here keeps a stored null from coming back as the four-letter text
            // "null".
            if (configMap.containsKey(key) && configMap.get(key) != null)
            {
                value = String.valueOf(configMap.get(key));
            }
        }

        return value;
    }

    /**
     * 根据key获取boolean值
     */
    public static boolean getBoolean(String key, boolean defValue)
    {
        // Boolean.valueOf is true only for "true" in any letter case, so a stored Integer 1 reads
        // as false. defValue is used only when get returns null, and get runs twice, so the first
        // call may build the user agent.
        return (get(key) == null) ? defValue : Boolean.valueOf(get(key));
    }

    /**
     * 根据key获取值
     */
    public static Object getObject(String key)
    {
        Object value = null;
        // Returns the stored object with no conversion or fallback, so the user-agent key is not
        // built here and the client-type key can come back null.
        if (configMap.containsKey(key))
        {
            value = configMap.get(key);
        }
        return value;
    }

    /**
     * 设置key值的具体内容
     */
    public static void set(String key, Object data)
    {
        // Accepts any object type and replaces any earlier value; only USER_TOKEN triggers extra
        // work below.
        configMap.put(key, data);

        // The token and account are both read back from the map with get, so USER_ACCOUNT must
        // already be stored for the rebuild to see the current account.
        if (USER_TOKEN.equals(key))
        {
            // 根据Token生成Basic鉴权信息
            String base64Token = CommonUtil.getBase64Token(get(USER_TOKEN), get(USER_ACCOUNT));
            // When CommonUtil returns null, the previous USER_AUTHOR_KEY stays in the map
            // unchanged.
            if (base64Token != null)
            {
                configMap.put(USER_AUTHOR_KEY, "Basic " + base64Token);
                Logger.d(TAG, "USER_AUTHOR_KEY updated");
            }
        }
    }

    public static void setContext(Context context)
    {
        mContext = context;
    }

    public static Context getContext()
    {
        return mContext;
    }

    /**
     * 设置String类型key值的具体内容
     */
    public static void setString(String key, String data)
    {
        // Token handling matches set; the value is restricted to a String, so get later returns it
        // as is.
        configMap.put(key, data);

        if (USER_TOKEN.equals(key))
        {
            // 根据Token生成Basic鉴权信息
            String base64Token = CommonUtil.getBase64Token(get(USER_TOKEN), get(USER_ACCOUNT));
            if (base64Token != null)
            {
                configMap.put(USER_AUTHOR_KEY, "Basic " + base64Token);
                Logger.d(TAG, "USER_AUTHOR_KEY updated");
            }
        }
    }

    /**
     * 设置boolean类型key值的具体内容
     */
    public static void setBoolean(String key, boolean data)
    {
        // setAllHttps restores the default per-service flags whatever data is. For example,
        // setBoolean(USER_HTTPS_ALL, false) still sets USER_HTTPS_AUTH back to true before storing
        // false under USER_HTTPS_ALL.
        if (USER_HTTPS_ALL.equals(key))
        {
            setAllHttps();
        }
        configMap.put(key, data);
    }

    /**
     * 设置int类型key值的具体内容
     */
    public static void setInt(String key, int data)
    {
        // Stored as an Integer, so get returns its decimal text and getBoolean reads it as false.
        configMap.put(key, data);
    }

    /**
     * 实际上设置到INFO中
     */
    public static void setDynamicConfig(String key, String data)
    {
        // For example, key "fburl" becomes "Info_fburl", the same key as INFO_FEEDBACK_URL, and a
        // non-empty value then appears in getServInfo.
        String temp = INFO + key;
        configMap.put(temp, data);
    }

    /**
     * UserAgent = 末梢|设备|操作系统版本|协议版本号-SDK版本号
     * 整包版本号优先: UserAgent = 末梢|设备|操作系统版本|协议版本号-整包版本号
     * 各个版本号的项如果为没有设置则表示用""代替,但是"|"不能少
     */
    @SuppressWarnings("StringBufferMayBeStringBuilder")
    public static void initUserAgent()
    {
        // Each part starts from device data and is replaced only by a non-empty override key.
        // Worked example: MODEL "X1", RELEASE "9", init defaults, no overrides gives
        // "android|X1|android 9|2.4".
        String deviceModel = Build.MODEL == null ? "" : Build.MODEL;
        // If Build.VERSION.RELEASE is null, the OS part is empty but its "|" separators stay in
        // the result.
        String deviceOS = (Build.VERSION.RELEASE == null) ? "" : new StringBuffer("android ").append(Build.VERSION.RELEASE).toString();
        String deviceOSVersion = deviceOS;
        String applicationVersion = get(MCS_SDK_VERSION_BASE);
        // A non-empty MCS_APPLICATION_VERSION wins over MCS_SDK_VERSION_BASE; init sets both to
        // "2.4".
        String temp = get(MCS_APPLICATION_VERSION);
        if (!StringUtil.isNullOrEmpty(temp))
        {
            applicationVersion = temp;
        }

        String deviceRelease = get(MCS_APPLICATION_RELEASE);

        temp = get(MCS_APPLICATION_OS);
        if (!StringUtil.isNullOrEmpty(temp))
        {
            deviceOSVersion = temp;
        }

        String deviceDevice = deviceModel;

        temp = get(MCS_APPLICATION_DEVICE);
        if (!StringUtil.isNullOrEmpty(temp))
        {
            deviceDevice = temp;
        }

        String devicePlatform = "android";
        temp = get(MCS_APPLICATION_PLATFORM);
        if (!StringUtil.isNullOrEmpty(temp))
        {
            devicePlatform = temp;
        }

        StringBuffer buf = new StringBuffer(devicePlatform);
        buf.append("|").append(deviceDevice).append("|").append(deviceOSVersion).append("|").append(applicationVersion);
        // With MCS_APPLICATION_RELEASE set to "7", the example becomes "android|X1|android
        // 9|2.4-7"; no dash is added when it is empty or absent.
        if (!StringUtil.isNullOrEmpty(deviceRelease))
        {
            buf.append("-").append(deviceRelease);
        }

        // Written straight into the map, so get returns this string without rebuilding until the
        // key is removed.
        configMap.put(HICLOUD_X_USERAGENT, buf.toString());
    }

    private static void setAllHttps()
    {
        // 默认仅鉴权、配置和联系人使用https
        configMap.put(USER_HTTPS_AUTH, true);
        // Called from init and from setBoolean with USER_HTTPS_ALL, so either path overwrites any
        // per-service HTTPS values set earlier.
        configMap.put(USER_HTTPS_HICLOUD_FILE, false);
        configMap.put(USER_HTTPS_HICLOUD_MSG, false);
        configMap.put(USER_HTTPS_HICLOUD_SHARE, false);
        configMap.put(USER_HTTPS_HICLOUD_TRANS, false);
        configMap.put(USER_HTTPS_HICLOUD_CONF, true);
        configMap.put(USER_HTTPS_HICLOUD_CONTACT, true);
        // CAB默认使用非加密
        configMap.put(CAB_HTTPS_NEED, false);
        // OSE TATA默认使用非加密
        configMap.put(OSE_TATA_HTTPS_NEED, false);
    }

    public static void remove(String key)
    {
        // Removing HICLOUD_X_USERAGENT makes the next get rebuild it, and removing
        // MCS_APPLICATION_CLIENTTYPE makes get fall back to "414".
        configMap.remove(key);
    }

    /**
     * 保存配置到文件中
     */
    public static void save(Map<String, String> data)
    {
        Logger.d(TAG, "BEGIN save");
        // Only the given map is written; configMap is not changed here, so saved values reach
        // memory only through a later load.
        String xml = ConfigUtil.map2Xml(data);
        if (StringUtil.isNullOrEmpty(xml))
        {
            // With nothing to write, the existing file on disk is left as it was.
            Logger.w(TAG, "data is null or empty.");
            return;
        }
        
        // 获取key
        byte[] key = null;
        try
        {
            // getKey(false) matches the key that loadConfigByType(false) uses for mcsConfigEx, the
            // file written here.
            key = ConfigUtil.getKey(false);
        }
        catch (Exception e)
        {
            Logger.w(TAG, "get encrypt key failed.");
            return;
        }

        // 加密
        byte[] encXml = null;
        try
        {
            // getBytes uses the platform default charset, and loadConfigByType decodes with new
            // String, which also uses the default charset.
            encXml = ConfigUtil.aes128encrypt(xml.getBytes(), key);
        }
        catch (Exception e)
        {
            Logger.w(TAG, "encryptAES failed.", e);
            return;
        }

        // 写文件
        try
        {
            ConfigUtil.write2File(encXml, CONFIG_EX_XML_NAME);
        }
        catch (Exception e)
        {
            // A write failure is only logged. The key and encryption failures above also just log
            // and return, so save gives the caller no result either way.
            Logger.w(TAG, "write file failed.", e);
        }
        Logger.d(TAG, "end save");
    }

    /**
     * 从文件加载配置到内存
     */
    private static void load()
    {
        Logger.d(TAG, "BEGIN load");

        boolean exist1 = false;
        boolean exist2 = false;
        // Checking the list of the app's private file names means a missing file is no error; the
        // loop just leaves both flags false.
        String[] list = McsRuntime.getContext().fileList();
        for (String file : list)
        {
            if (CONFIG_XML_NAME.equals(file))
            {
                exist1 = true;
            }
            else if (CONFIG_EX_XML_NAME.equals(file))
            {
                exist2 = true;
            }
        }

        // When both files exist, only mcsConfigEx is read; when neither exists, the map keeps only
        // the defaults from init.
        if (exist2)
        {
            Logger.d(TAG, "start load mcsconfigEx");
            loadConfigByType(false);
            Logger.d(TAG, "end load mcsconfigEx");
        }
        else if (exist1)
        {
            Logger.d(TAG, "start load mcsconfig");
            loadConfigByType(true);
            Logger.d(TAG, "end load mcsconfig");
        }

        Logger.d(TAG, "end load");
    }

    /**
     * load config file to local
     */
    private static void loadConfigByType(boolean isConfig)
    {
        try
        {
            // 读文件
            byte[] fileData = null;
            // isConfig picks both the file and the key: true reads mcsConfig with getKey(true),
            // and false reads mcsConfigEx with getKey(false).
            if (isConfig)
            {
                fileData = ConfigUtil.readFromFile(CONFIG_XML_NAME);
            }
            else
            {
                fileData = ConfigUtil.readFromFile(CONFIG_EX_XML_NAME);
            }

            // 获取key
            byte[] key = null;
            try
            {
                key = ConfigUtil.getKey(isConfig);
            }
            catch (Exception e)
            {
                Logger.w(TAG, "get encrypt key failed.", e);
                return;
            }

            // 解密
            byte[] encXml = null;
            try
            {
                // If decryption fails, the method returns with configMap untouched.
                encXml = ConfigUtil.aes128decrypt(fileData, key);
            }
            catch (Exception e)
            {
                Logger.w(TAG, "encryptAES failed.", e);
                return;
            }

            // 写内存
            try
            {
                // The decrypted bytes become a string and go to ConfigUtil with the live map and
                // the isConfig flag, so the parsed entries land directly in the shared store.
                ConfigUtil.writeXml2Map(configMap, new String(encXml), isConfig);
            }
            catch (Exception e)
            {
                Logger.w(TAG, "write to map failed.", e);
            }
        }
        catch (Exception e)
        {
            // Catches failures from reading the file, which happens outside the inner try blocks.
            Logger.w(TAG, "get configfailed", e);
        }
    }

    public static Map<String, String> getServInfo()
    {
        // Builds a new map on each call, so a caller's changes to it do not reach configMap.
        Map<String, String> ret = new HashMap<String, String>();
        for (Map.Entry<String, Object> elem : configMap.entrySet())
        {
            // Keeps only keys starting with "Info_" whose values are non-empty Strings; Integer or
            // Boolean values under such keys are skipped.
            if (elem.getKey().startsWith(INFO) && elem.getValue() != null && elem.getValue() instanceof String && !StringUtil.isNullOrEmpty((String) elem.getValue()))
            {
                ret.put(elem.getKey(), (String) elem.getValue());
            }
        }
        return ret;
    }

    public static Map<String, String> getExtInfo()
    {
        // Same filter as getServInfo but on the "Userext_" prefix, returned in a new map on each
        // call.
        Map<String, String> ret = new HashMap<String, String>();
        for (Map.Entry<String, Object> elem : configMap.entrySet())
        {
            if (elem.getKey().startsWith(USER_EXT) && elem.getValue() != null && elem.getValue() instanceof String && !StringUtil.isNullOrEmpty((String) elem.getValue()))
            {
                ret.put(elem.getKey(), (String) elem.getValue());
            }
        }
        return ret;
    }
}
