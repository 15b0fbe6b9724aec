/*
 * Gathers the business operation codes as public string constants, each value a single camel-case
 * identifier; the class has no methods and holds no state. No two constants share a value, so any
 * code maps back to exactly one constant. Several names do not match their values, for example
 * GET_ICM_BANNERS is getIcmAdPositions, GET_RING_TONE_LIST is selectRingtone and
 * GET_RING_TONE_ACTIVATION is orderDefaultRingtone, so search by value when tracing a code. The
 * values are compile-time constants, which Java inlines into the classes that read them, so
 * changing a value takes effect only where those classes are recompiled.
 */
package com.obvalin.onlinehall;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 业务编码常量
 */
public class BusiCodeConstants {
    /**
     * 获取BOSS地址
     */
    public static final String GET_BOSS_URL = "getBossUrl";
    /**
     * 用户登录接口
     */
    public static final String USER_LOGOIN = "userLoginByToken";
    /**
     *  用户登出
     */
    public static final String USER_LOGOUT = "userLogout";
    /**
     *  免密登录
     */
    public static final String USER_LOGIN_FOR_ME = "userLoginForMe";
    /**
     *  获取流量包开通信息
     */
    public static final String GET_BUSI_INFO_LIST = "getBusiInfoList";
    /**
     *  获取余额流量包的接口
     */
    public static final String GET_BUSI_PLANT_TYPE = "getBusiPlantType";
    /**
     *  获取余额流量包的全量接口
     */
    public static final String GET_ALL_BUSI_PLANT_TYPE = "getAllBusiPlantType";
    /**
     *  获取资费套餐库
     */
    public static final String GET_PLAN_QRY_INFO = "getPlanQryInfo";
    /**
     *  查询套餐余量
     */
    public static final String GET_PLAN_REMAIN = "getPlanRemain";
    /**
     * 获取当前资费变更信息库
     */
    public static final String GET_PLAN_QRY_INFO_CHANGED = "getPlanQryInfoChanged";
    /**
     *  流量剩余明细查询
     */
    public static final String GET_UNI_QRY_REC_LIST = "getUniQryRecList";
    /**
     *  指定资源类型查询余量
     */
    public static final String GET_PLAN_REMAIN_BY_RES = "getPlanRemainByRes";
    /**
     *  查询当前资费产品
     */
    public static final String CHANGE_PLAN_QRY_INFO = "changePlanQryInfo";
    /**
     *  查询账户余额
     */
    public static final String GET_ACCOUNT_BALANCE = "getAccountBalance";
    /**
     *  获取支付余额
     */
    public static final String GET_PAY_BALANCE = "getPayBalance";
    /**
     *  获取可用业务信息列表
     */
    public static final String GET_BUSI_INFO_NOT_FOR = "getBusiInfoNotFor";
    /**
     *  订购请求内容
     */
    public static final String ORDER_BUSI_INFO = "orderBusiInfo";
    /**
     *  记录流量操作的足迹
     */
    public static final String ORDER_UNI_QRY_REC_LIST = "orderUniQryRecList";
    /**
     *  记录流量使用情况
     */
    public static final String RECOMMEND_FLOW_USED = "recommendFlowUsed";
    /**
     *  记录业务默认的订购/退订
     */
    public static final String RECOMMEND_BUSI_INFO = "recommendBusiInfo";
    /**
     *  机卡支付
     */
    public static final String CARD_PAY = "cardPay";
    /**
     *  获取账单
     */
    public static final String GET_BILL_REC = "getBillRec";
    /**
     *  获取 icm-广告位数据详情
     */
    public static final String GET_ICM_BANNERS = "getIcmAdPositions";
    /**
     *  获取 icm-活动数据详情
     */
    public static final String GET_ICM_ACTIVITIES = "getIcmActivities";
    /**
     *  获取 icm-message 数据详情
     */
    public static final String GET_ICM_MESSAGE = "getIcmMessages";
    /**
     *  获取渠道菜单
     */
    public static final String GET_ICM_MENUS = "getIcmMenus";
    /**
     *  获取我的铃音信息
     */
    public static final String GET_MY_RING_TONE_INFO = "getMyRingtoneInfo";
    /**
     * 查询个性化铃音状态及列表
     */
    public static final String GET_RING_TONE_LIST = "selectRingtone";
    /**
     *  个性化铃音订购服务
     */
    public static final String GET_RING_TONE_ORDER = "orderRingtone";
    /**
     *  个性化铃音退订接口
     */
    public static final String GET_RING_TONE_CANCEL = "cancelRingtone";
    /**
     *  个性化铃音赠送服务
     */
    public static final String GET_RING_TONE_GIVE = "giveRingtone";
    /**
     *  个性化铃音开通服务
     */
    public static final String GET_RING_TONE_OPEN = "openRingtone";
    /**
     *  个性化铃音删除服务
     */
    public static final String GET_RING_TONE_REMOVE = "removeRingtone";
    /**
     *  个性化铃音激活服务
     */
    public static final String GET_RING_TONE_ACTIVATION = "orderDefaultRingtone";
    /**
     *  铃音订购状态查询
     */
    public static final String GET_RING_TONE_INFO = "getRingtoneInfo";
    /**
     *  查询用户是否开通铃音开通
     */
    public static final String GET_RING_TONE_USER_INFO = "getRingtoneUserInfo";
    /**
     *  获取用户信息
     */
    public static final String GET_USER_INFO = "getUserInfo";
    /**
     * 掌厅上报使用活跃度
     */
    public static final String PUSH_ACTIVITY_REPORT = "activityReport";
    /**
     * 话费充值提交
     */
    public static final String POST_MOBILE_FEE_RECHARGE = "wapMobileFeeRecharge";
    /**
     * 流量充值提交
     */
    public static final String POST_MOBILE_FLOW_RECHARGE = "wapMobileFlowRecharge";

    /**
     * 支付提交
     */
    public static final String WAP_PAYMENT = "wapPayment";

    /**
     * Unlike its neighbours it carries no doc comment; its value, userLoginByNoIde, sits with the
     * other login codes such as userLoginByToken and userLoginForMe.
     */
    public static final String POST_USER_LOGIN_BY_NOIDE = "userLoginByNoIde";

    /**
     * SOURCE retention means the compiler discards this annotation, so it appears neither in class
     * files nor through reflection. It declares no elements and no target restriction, so it can
     * mark any declaration but checks nothing by itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BusiCode {
    }
}
