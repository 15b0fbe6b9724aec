/*
 * Defines the integer error codes and command codes used by the GBA proxy, and turns them into
 * readable text for callback messages. getCallbackDesc joins the command and error descriptions,
 * and getCmdDesc and getErrorCodeDesc map any code they do not know to a fallback string.
 * getNAF_ID_BASE64 builds a NAF identifier by appending a fixed five-byte identifier to the bytes
 * of a fixed host name and Base64-encoding the result. All members are static, and the class keeps
 * no mutable state.
 */
package com.cmcc.proxy;

import com.cmcc.sso.utils.base64.BASE64Encoder;

public class GBAConstants {

    /** 成功*/
    public static final int ERROR_OK = 31;
    /** 入参不合法*/
    public static final int ERROR_PARAMETERS_ERROR = 47;
    /** 网络不通*/
    public static final int ERROR_NETWORK_NOT_AVAILABLE = 63;
    /** 初始化失败*/
    public static final int ERROR_INIT_ERROR = 95;
    /** 没有进行初始化*/
    public static final int ERROR_NOT_INITED = 127;
    /** 本地证书生成失败*/
    public static final int ERROR_LOCAL_CER_ERROR = 191;
    /** 证书不合法*/
    public static final int ERROR_CER_INVALID = 207;
    /** 网络中断*/
    public static final int ERROR_NETWORK_INTERRUPT = 79;
    /** GBA代理正在使用中*/
    public static final int ERROR_PROXY_RUNNING = 159;

    /** 挑战响应不正确*/
    public static final int ERROR_AUTH_ERROR = 111;
    /** Ks生成失败*/
    public static final int ERROR_KS_GEN_ERROR = 175;
    /** 网络环境不匹配*/
    public static final int ERROR_ENV_MISMACH = 143;

    /** 其它*/
    public static final int ERROR_OTHER = 223;

    /** 初始化*/
    public static final int CMD_INT = 1;
    /** 证书鉴权（生成Ks_naf）*/
    public static final int CMD_KS_NAF = 2;
    /** 挑战响应*/
    public static final int CMD_CHALLENGE = 3;

    /**
     * These texts are returned only through the two lookup methods below, so a new code needs both
     * a constant here and a case in the matching switch.
     */
    public static final String STR_ERROR_OK = "success";
    public static final String STR_ERROR_PARAMETERS_ERROR = "parameters error";
    public static final String STR_ERROR_NETWORK_NOT_AVAILABLE =  "network not avaliable";
    public static final String STR_ERROR_INIT_ERROR =  "init error";
    public static final String STR_ERROR_NOT_INITED =  "gba proxy not initialized";
    public static final String STR_ERROR_LOCAL_CER_ERROR = "proxy generate root certificate error";
    public static final String STR_ERROR_CER_INVALID =  "certificate is not valid";
    public static final String STR_ERROR_NETWORK_INTERRUPT =  "network interrupt";
    public static final String STR_ERROR_PROXY_RUNNING =  "gba proxy is processing other request";
    public static final String STR_ERROR_AUTH_ERROR = "challenge response not correct";
    public static final String STR_ERROR_KS_GEN_ERROR =  "generate ks_naf error";
    public static final String STR_ERROR_ENV_MISMACH =  "environment not match";
    public static final String STR_ERROR_OTHER =  "nuknown error";
    public static final String STR_CMD_INT = "GBAInitialize";
    public static final String STR_CMD_KS_NAF = "requestKs_NAF";
    public static final String STR_CMD_CHALLENGE = "respondChall";
    public static final String STR_CMD_OTHER = "unknownCMD";

    /**
     * These bytes go after the host name bytes in getNAF_ID_BASE64, so their order and length
     * become part of the encoded identifier.
     */
    private static final byte[] SEID = new byte[]{0x01, 0x00, 0x00, 0x00, 0x02};
    private static final String FQDN = "idmp.10086.cn";

    public static final String NAF_BTID_SPLIT = ",";

    /**
     * For example, cmd 2 with errorCode 31 gives "CMD: requestKs_NAF, ERRORCODE: success".
     */
    public static String getCallbackDesc(int cmd, int errorCode){
        return "CMD: " + getCmdDesc(cmd) + ", ERRORCODE: " + getErrorCodeDesc(errorCode);
    }

    /**
     * Any value other than 1, 2 or 3, such as 0 or 4, falls to the default and yields
     * "unknownCMD".
     */
    public static String getCmdDesc(int cmd) {
        switch (cmd){
            case CMD_CHALLENGE:
                return STR_CMD_CHALLENGE;
            case CMD_INT:
                return STR_CMD_INT;
            case CMD_KS_NAF:
                return STR_CMD_KS_NAF;
            default:
                return STR_CMD_OTHER;
        }
    }

    /**
     * Unknown codes return the same text as ERROR_OTHER, so the text alone cannot tell 223 apart
     * from a code missing from this switch.
     */
    public static String getErrorCodeDesc(int errorCode) {
        switch (errorCode){
            case ERROR_OK:
                return STR_ERROR_OK;
            case ERROR_OTHER:
                return STR_ERROR_OTHER;
            case ERROR_AUTH_ERROR:
                return STR_ERROR_AUTH_ERROR;
            case ERROR_CER_INVALID:
                return STR_ERROR_CER_INVALID;
            case ERROR_INIT_ERROR:
                return STR_ERROR_INIT_ERROR;
            case ERROR_KS_GEN_ERROR:
                return STR_ERROR_KS_GEN_ERROR;
            case ERROR_PARAMETERS_ERROR:
                return STR_ERROR_PARAMETERS_ERROR;
            case ERROR_ENV_MISMACH:
                return STR_ERROR_ENV_MISMACH;
            case ERROR_LOCAL_CER_ERROR:
                return STR_ERROR_LOCAL_CER_ERROR;
            case ERROR_NETWORK_INTERRUPT:
                return STR_ERROR_NETWORK_INTERRUPT;
            case ERROR_NETWORK_NOT_AVAILABLE:
                return STR_ERROR_NETWORK_NOT_AVAILABLE;
            case ERROR_NOT_INITED:
                return STR_ERROR_NOT_INITED;
            case ERROR_PROXY_RUNNING:
                return STR_ERROR_PROXY_RUNNING;
            default:
                return STR_ERROR_OTHER;
        }
    }

    /**
     * Builds a new array each call, with the host name bytes first and the five SEID bytes after
     * them. A host of n single-byte characters gives an n + 5 byte array before encoding. getBytes
     * uses the platform default charset, which gives one byte per character for an ASCII host
     * name.
     */
    public static String getNAF_ID_BASE64() {
        byte[] tmp = FQDN.getBytes();
        byte[] ret = new byte[tmp.length + SEID.length];
        // The two loops do the work of System.arraycopy: the first fills positions from 0 upward,
        // and the second starts right after the host bytes.
        for (int i = 0; i < tmp.length; i++){
            ret[i] = tmp[i];
        }
        for (int i = 0; i < SEID.length; i++){
            ret[tmp.length + i] = SEID[i];
        }
        BASE64Encoder encoder = new BASE64Encoder();
        String ret_base64 = encoder.encode(ret);
        return ret_base64;
    }
}
