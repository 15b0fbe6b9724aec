/*
 * Defines the status-code extra key and the integer result codes. ShareResultReceiver treats only
 * SHARE_SUCCESS and SHARE_CANCEL specially and folds every other numeric code into SHARE_SUBMIT.
 */
package com.chinamobile.rcs.share.parameter;

/**
 * The minimum and preferred version constants hold the same value, so any version that meets the
 * minimum is also the preferred one. The codes fall into two ranges: 40001 to 40007 cover the
 * outcome and environment checks (app, version, share type, signature, SIM), and 44003 to 44012
 * cover content validation plus the submit and cancel results.
 */
public class StatusCode {
    /**
     * 飞信最佳支持版本的版本号
     */
    public static final int BEST_SUPPORT_VERSION_CODE = 2018061555;


    /**
     * 最小支持第三方飞信分享的版本的版本号
     */
    public static final int SUPPORT_VERSION_CODE = 2018061555;


    /**
     * 分享的状态码
     */
    public static final String SHARE_STATUS_CODE = "status_code";

    /**
     * 分享成功
     */
    public static final int SHARE_SUCCESS = 40001;

    /**
     * 分享取消
     */
    public static final int SHARE_CANCEL = 44012;

    /**
     * 分享失败
     */
    public static final int SHARE_FAILE = 40002;

    /**
     * 手机上未安装飞信
     */
    public static final int APP_NO_INSTALL = 40003;


    /**
     * 版本号不支持
     */
    public static final int VERSION_CODE_ERROR = 40004;

    /**
     * 第三方分享的类型不支持
     */
    public static final int SHARE_TYPE_ERROR = 40005;


    /**
     * 第三方平台不支持
     */
    public static final int SIGNATURE_ERROR = 40006;

    /**
     * 未检测到sim卡
     */
    public static final int SHARE_SIM_ERROR = 40007;


    /**
     * 标题为空
     */
    public static final int TITLE_IS_EMPTY = 44003;

    /**
     * 文本为空
     */
    public static final int TEXT_IS_EMPTY = 44004;


    /**
     * 图片地址为空
     */
    public static final int IMAGE_IS_EMPTY = 44005;

    /**
     * 图片的文件类型不是图片
     */
    public static final int IMAGE_TYPE_ERROR = 44006;


    /**
     * 图片不存在
     */
    public static final int IMAGE_ERROR = 44007;

    /**
     * 图片Url错误
     */
    public static final int URL_IMAGE_ERROR = 44008;


    /**
     * Url为空
     */
    public static final int URL_IS_EMPTY = 44009;

    /**
     * Url错误
     */
    public static final int URL_IS_ERROR = 44010;


    /**
     * 分享的结果是默认的返回的结果，提交
     */
    public static final int SHARE_SUBMIT = 44011;
}
