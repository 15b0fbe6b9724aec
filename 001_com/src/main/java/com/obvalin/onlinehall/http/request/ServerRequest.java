/*
 * Builds the JSON envelope for a client request, made of a Request part with business parameters,
 * a server version and a business code, and a PubInfo part with per-request and device fields.
 * Creating a ServerRequest always creates both parts, so a new transaction id and timestamp are
 * taken for each instance.
 */
package com.obvalin.onlinehall.http.request;

import android.os.Build;

import com.obvalin.onlinehall.utils.AppUtils;
import com.obvalin.onlinehall.utils.TimeUtils;
import com.google.gson.Gson;

import java.util.UUID;

/**
 * 类目:客户端服务器请求
 */
public class ServerRequest<BusiParams> {

    public Request<BusiParams> request;
    public PubInfo pubInfo;

    /**
     * 版本号1.0
     */
    public static final String SERVER_VERSION1 = "v1.0";
    /**
     * 版本号2.0
     */
    public static final String SERVER_VERSION2 = "v2.0";
    /**
     * 版本号2.5
     */
    public static final String SERVER_VERSION2_5 = "v2.5";
    /**
     * 版本号3.0
     */
    public static final String SERVER_VERSION3 = "v3.0";

    /**
     * PubInfo is an inner class, so it can only be created through an enclosing instance, as here.
     */
    public ServerRequest() {
        request = new Request<>();
        pubInfo = new PubInfo();
    }

    public String toJsonString() {
        // Gson serialises both public parts and skips the static version constants.
        return new Gson().toJson(this);
    }

    /**
     * 公共参数
     */
    public class PubInfo {
        public String transactionId;
        public String transactionTime;
        public String appId;
        public String clientOs;
        public String clientVer;
        /**
         * client ip
         */
        public String clientIP;
        /**
         * 手机设备型号
         */
        public String phoneModel;
        /**
         * 手机内核版本
         */
        public String phoneVer;
        /**
         * android版本
         */
        public String osversion;

        public PubInfo() {
            // A random UUID makes every instance's transaction id unique, even for identical
            // business content.
            transactionId = UUID.randomUUID().toString();
            transactionTime = TimeUtils.getCurrentTimeInString();
            appId = "YOUR_APP_ID";
            clientOs = "Android";
            clientVer = "201711301844";
            phoneModel = Build.MODEL;
            // clientIP and osversion are not set in this constructor, so they stay null and Gson
            // leaves them out by default.
            phoneVer = AppUtils.getLinuxKernalInfo();
        }
    }

    public class Request<BusiParams> {
        public BusiParams busiParams;
        /**
         * Every request defaults to v3.0; callers may overwrite it with another of the version
         * constants above.
         */
        public String serverVer = SERVER_VERSION3;
        public String busiCode;
    }
}
