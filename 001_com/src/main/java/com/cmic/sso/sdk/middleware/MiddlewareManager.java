/*
 * Keeps the one cached session (KsInfo) for the app and issues tokens from it. init must be called
 * first with the context, SDK version and app id, because the cache checks, the cipher calls and
 * new token info all read those statics. A session is set by saveKsInfo or reloaded by
 * restoreKsInfo from the encrypted store file "ks_info_file". getSecurityPhone needs a loaded
 * session, while generateToken without one gets null and clears. Each issued token bumps sqn and
 * saves it again, and sessions of type "operator" stay in memory and are never written by
 * persistKsInfo.
 */
package com.cmic.sso.sdk.middleware;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.cmic.sso.sdk.AuthParams;
import com.cmic.sso.sdk.auth.AuthManager;
import com.cmic.sso.sdk.utils.KsCipher;
import com.cmic.sso.sdk.utils.Logger;
import com.cmic.sso.sdk.utils.SpStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 介质层管理类
 */
@SuppressLint("StaticFieldLeak")
public class MiddlewareManager implements Middleware {
    private static Context context;
    private static String sdkVersion;
    private static String appId;
    /**
     * In-memory session. It is null until saveKsInfo or a successful restore sets it, and clear
     * resets it to null.
     */
    private KsInfo ksInfo;
    private static MiddlewareManager instance;

    @SuppressWarnings("all")
    public static void init(Context context, String sdkVersion, String appId) {
        MiddlewareManager.sdkVersion = sdkVersion;
        MiddlewareManager.context = context;
        MiddlewareManager.appId = appId;
    }

    private MiddlewareManager() {
    }

    /**
     * Creates the single instance on first use. The null check is repeated inside the lock so two
     * threads that both pass the first check still create only one instance.
     */
    public static MiddlewareManager getInstance() {
        if (instance == null) {
            synchronized (MiddlewareManager.class) {
                if (instance == null) {
                    instance = new MiddlewareManager();
                }
            }
        }
        return instance;
    }

    /**
     * 清空介质层缓存信息
     */
    public void clear() {
        // Removes the whole store file, so the expiry, version, SIM key and encrypted JSON all go
        // at once along with the in-memory copy.
        SpStore.clear("ks_info_file");
        ksInfo = null;
    }

    /**
     * 恢复的介质层缓存信息，包括ks信息，有效时间，token签发参数等
     *
     * @param params authParams
     * @return true 缓存有效
     */
    public synchronized boolean restoreKsInfo(AuthParams params) {
        String simKeyValue = params.getString("simKeyValue");
        String simKeyType = params.getString("simKeyType");

        // With nothing in memory, the stored copy is tried. Absent keys read back as "" or 0L, so
        // an empty store fails the checks below and falls through to clear().
        if (ksInfo == null) {
            String sdkVersionCache = SpStore.getString("ks_info_file", "ks_sdk_version", "");
            long expiryTimeCache = SpStore.getLong("ks_info_file", "ks_expire_time", 0L);
            String ksInfoJsonCache = SpStore.getString("ks_info_file", "ks_json", "");
            String simKeyValueCache = SpStore.getString("ks_info_file", "ks_sim_key", "");
            String simKeyTypeCache = SpStore.getString("ks_info_file", "ks_sim_type", "");

            // The stored copy is reused only if it was written for this SDK version and for the
            // same SIM key value and type the caller passes now. An empty simKeyValue from the
            // caller never matches.
            if (sdkVersion.equals(sdkVersionCache)
                    && !TextUtils.isEmpty(ksInfoJsonCache)
                    && !TextUtils.isEmpty(simKeyValue)
                    && simKeyValue.equals(simKeyValueCache)
                    && simKeyType.equals(simKeyTypeCache)
            ) {

                String ksInfoJson = KsCipher.decrypt(context, ksInfoJsonCache);
                Logger.debug("MiddleWareManager", " ksJson empty = " + TextUtils.isEmpty(ksInfoJson));
                if (!TextUtils.isEmpty(ksInfoJson)) {
                    try {
                        JSONObject jsonObject = new JSONObject(ksInfoJson);
                        String ks = jsonObject.optString("ks");
                        Logger.debug("MiddleWareManager", "ks empty = " + TextUtils.isEmpty(ks));
                        // gen_token_cache_info is saved as a JSON string inside the decrypted JSON
                        // (see persistKsInfo), so it has to be parsed a second time.
                        JSONObject tokenInfoJson = new JSONObject(jsonObject.optString("gen_token_cache_info"));
                        GenTokenInfo tokenInfo = TokenUtils.parseCacheInfo(tokenInfoJson);
                        if (tokenInfo != null) {
                            ksInfo = new KsInfo(simKeyValueCache, simKeyTypeCache, expiryTimeCache,
                                    sdkVersionCache, ks, tokenInfo);
                            // The rebuilt session still has to pass the expiry and re-auth check,
                            // which may clear it again.
                            return isValid(params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            // Reached on any mismatch, a decrypt or parse failure, or null token info. The old
            // store is wiped, so later calls start empty.
            clear();
        } else {
            // A session already in memory is dropped if the SDK version or the SIM key value or
            // type has changed since it was saved.
            if (!ksInfo.getSdkVersion().equals(sdkVersion)
                    || TextUtils.isEmpty(simKeyValue)
                    || !simKeyValue.equals(ksInfo.getSimKeyValue())
                    || !simKeyType.equals(ksInfo.getSimKeyType())) {
                clear();
            } else {
                return isValid(params);
            }
        }

        return false;
    }

    /**
     * 判断缓存是否过期
     *
     * @param params authParams
     */
    private boolean isValid(AuthParams params) {
        // Example: an expiry of 0L, the default when the store had none, is always in the past, so
        // the session goes on to re-authentication.
        if (ksInfo.getExpireTime() > System.currentTimeMillis()) {
            return true;
        }

        // An expired operator session is never re-authenticated. Other types get one
        // authenticate() attempt, and if it fails the session is wiped.
        if (ksInfo.getSimKeyType().equals("operator") || !authenticate(params)) {
            clear();
            return false;
        }

        return true;
    }

    /**
     * ks鉴权逻辑
     *
     * @param params 参数
     * @return true 鉴权通过
     */
    private boolean authenticate(AuthParams params) {
        // The session's current btid and sqn are added to the caller's params so AuthManager
        // authenticates this exact session.
        params.putString("btid", ksInfo.getTokenInfo().getBtId());
        params.putInt("sqn", ksInfo.getTokenInfo().getSqn());
        // A one-element array lets the anonymous callback store the result. The value returned is
        // whatever the callback has stored by the time AuthManager.authenticate returns, and it
        // stays false if the callback has not run.
        final boolean[] isSuccess = new boolean[1];
        AuthManager.getInstance(context).authenticate(params, new MiddlewareManager.AuthCallback() {
            @Override
            public void onResult(boolean result) {
                isSuccess[0] = result;
            }
        });
        return isSuccess[0];
    }

    /**
     * 获取脱敏手机号
     *
     * @return 脱敏手机号
     */
    public String getSecurityPhone() {
        // Throws NullPointerException when no session is loaded.
        return ksInfo.getTokenInfo().getSecurityPhone();
    }

    /**
     * 签发token
     */
    public synchronized String generateToken(String header) {
        // TokenUtils returns null when ksInfo is null or any step fails, and that takes the else
        // branch.
        String token = TokenUtils.generateToken(ksInfo, header);
        if (!TextUtils.isEmpty(token)) {
            // 签名成功更新状态
            GenTokenInfo tokenInfo = ksInfo.getTokenInfo();
            int sqn = tokenInfo.getSqn();
            Logger.debug("MiddleWareManager", "签发token成功，当前sqn = " + sqn);
            // Example: a token signed with sqn 5 leaves sqn at 6, so the next token never reuses a
            // number.
            tokenInfo.setSqn(sqn + 1);
            // 持久化介质层缓存信息
            if (!"operator".equals(ksInfo.getSimKeyType())) {
                persistKsInfo();
            }
        } else {
            // token为空，删除中间件
            Logger.error("MiddleWareManager", "签发token为空, 删除中间件");
            // A failed signing drops the session from both memory and the store.
            clear();
        }

        return token;
    }

    /**
     * 缓存介质层信息
     */
    public synchronized void saveKsInfo(String keyPsw, String e0, String simKeyValue, String simKeyType,
                                        long expiryTime, String userName, String passId, String securityPhone,
                                        String openId, String authType, String btId, int sqn, String sourceId,
                                        String mBtEncryptKey, String createType, String operatorType) {
        // 构建ks密钥
        String ks = TokenUtils.buildKsKey(keyPsw, e0);
        // Stores sqn + 1. Given sqn 3 here, the first token issued carries 4.
        GenTokenInfo tokenInfo = new GenTokenInfo(appId, userName, passId, securityPhone, openId, authType,
                btId, sqn + 1, sourceId, createType, operatorType);

        ksInfo = new KsInfo(simKeyValue, simKeyType, expiryTime, sdkVersion, ks, tokenInfo);

        // operator 类型只保存在内存中，不持久化
        if (!"operator".equals(simKeyType)) {
            persistKsInfo();
        }
    }


    /**
     * 缓存介质层信息
     */
    private void persistKsInfo() {
        // Writes the four plain fields, then the encrypted JSON of ks and token info. apply is
        // called only when that JSON builds without error.
        if (ksInfo != null) {
            SpStore.SpEditor editor = SpStore.edit("ks_info_file");
            editor.putString("ks_sdk_version", ksInfo.getSdkVersion());
            editor.putLong("ks_expire_time", ksInfo.getExpireTime());
            editor.putString("ks_sim_key", ksInfo.getSimKeyValue());
            editor.putString("ks_sim_type", ksInfo.getSimKeyType());

            JSONObject ksInfoJson = new JSONObject();
            try {
                ksInfoJson.put("gen_token_cache_info", ksInfo.getTokenInfo().toJson().toString());
                ksInfoJson.put("ks", ksInfo.getKs());
                editor.putString("ks_json", KsCipher.encrypt(context, ksInfoJson.toString()));
                editor.apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新expiryTime
     */
    public void updateExpireTime(long expiryTime) {
        // Needs a loaded session. Updates both memory and the stored expiry, and the store write
        // does not depend on the SIM key type.
        ksInfo.setExpireTime(expiryTime);
        SpStore.SpEditor editor = SpStore.edit("ks_info_file");
        editor.putLong("ks_expire_time", expiryTime);
        editor.apply();
    }

}
