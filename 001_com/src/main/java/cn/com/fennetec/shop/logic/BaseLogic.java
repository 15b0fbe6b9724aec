/*
 * Shared base for the shop logic singletons. It keeps the Handler list that results are broadcast
 * to, builds per-user storage paths, and supplies the server address and token each request needs.
 * getToken must run before a subclass builds a URL, because it is what fills source. A token is
 * either returned at once from the per-user cache or delivered later through OnTokenReceived after
 * SimInfoManager fetches it.
 */
package cn.com.fennetec.shop.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.com.fennetec.shop.EmShopApp;
import cn.com.fennetec.shop.R;
import cn.com.fennetec.shop.store.Config;
import cn.com.fennetec.shop.utils.em.AndroidUtil;

import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.util.LogF;

import java.io.File;
import java.util.HashSet;
import java.util.List;

public class BaseLogic {
    public static final String TAG = "BaseLogic";
    /**
     * Null until a subclass's getInstance assigns it. The add, remove and clear methods then do
     * nothing, but sendHandMessage needs it to be set.
     */
    protected List<Handler> mHandlerList;
    protected Context context;
    public String mEmShopPath = EmShopApp.getInstace().getEmShopPath();
    protected String source; //商城服务器地址
    private HashSet<Integer> objLock = new HashSet<>();


    /**
     * Returns true only the first time an object with a given hashCode is offered. Nothing in this
     * class removes entries, and distinct objects with equal hash codes share one key.
     */
    public synchronized boolean getLock(Object obj) {
        return objLock.add(obj.hashCode());
    }

    public boolean addHandler(Handler handler) {
        // The contains check stops a handler from being added twice, which would make it receive
        // every message twice.
        if(mHandlerList != null && !mHandlerList.contains(handler)) {
            return mHandlerList.add(handler);
        }
        return false;
    }

    public boolean removeHandler(Handler handler) {
        if(mHandlerList != null) {
            return mHandlerList.remove(handler);
        }
        return false;
    }

    public void clearHandlers() {
        if(mHandlerList != null) {
            mHandlerList.clear();
        }
    }
    public String getUserId() {
        return EmShopApp.getInstace().getmUserId();
    }


    /**
     * Adds a separator only after the user id. For example, a base of ".../emshop/" and user "u1"
     * give ".../emshop/u1/".
     */
    public String getEmShopUserPath() {
        return mEmShopPath + getUserId() + File.separator;
    }


    /**
     * Each handler gets its own Message, since one Message can be queued only once. Delivery runs
     * on that handler's looper thread.
     */
    public void sendHandMessage(int what, Object obj) {
        for (Handler handler : mHandlerList) {
            if(handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = obj;
                handler.sendMessage(msg);
            }
        }
    }

    public static class ErrorResult {
        public int what;
        public String Reason;
        public ErrorResult(int what) {
            this.what = what;
        }
    }


    public static final String CLIERRCODE_SUCCESS = "103002";
    public static final int CLIERRCODE_TV_ERROR_CODE = 103113;
    public static final String CLIERRCODE_TV_KSEXPIR_ECODE = "103114";
    //ks在关键字中不存在
    public static final String CLIERRCODE_KS_NOEXIST_CODE = "103115";
    public static final String CLIERRCODE_MAC_ERROR_CODE = "103117";     //设备没有！
    public static final int CLIERRCODE_BTID_NOEXIST_CODE = 103122;   //bt_id在关键字中不存在

    public static final int TOKEN_REPEAT_CHECK1 = 103226;
    public static final int TOKEN_REPEAT_CHECK2 = 103116;
    public static final int TOKEN_NOT_KNOW2 = 103413;
    public static final int TOKEN_REPEAT_CHECK3 = 104201;
    public static final int TOKEN_NOT_KNOW1 = 103211;


    /**
     * When getToken finds a cached token it returns it and calls none of these. Otherwise a
     * fetched token arrives through received.
     */
    public interface OnTokenReceived {
        public void failed(int code);

        public void noNet();

        public void received(String token);
    }

    /**
     * 获取Token
     *
     * @return 是否需要异步获取 null 异步获取 ,其他 已获取到
     */
    public String getToken(OnTokenReceived onTokenReceived) {
        if (!AndroidUtil.isNetworkConnected(context)) {
            Log.d(TAG, "无网络");
            onTokenReceived.noNet();
            return null;
        }
        // MODE_MULTI_PROCESS re-reads the file, so an address written by another process is seen.
        // An empty stored value falls back to the url_emshop resource.
        SharedPreferences sp3 = context.getSharedPreferences("urlConfig", Context.MODE_MULTI_PROCESS);
        source = sp3.getString("emshop", "");
        if (source.isEmpty()) {
            source = context.getString(R.string.url_emshop);
        }
        LogF.d(TAG, "  emshop:" + source);
        String token = getTokenCache();
        if (!TextUtils.isEmpty(token)) {
            Log.d(TAG, "获取本地token");
        } else {

            // Looper.prepare throws if the thread already has a looper, hence the check.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            try {
                SimInfoManager.getInstance(context).requestToken(new SimInfoManager.TokenCallback() {
                    @Override
                    public void onSuccess(String btIMSI, String iccid) {

                    }

                    @Override
                    public void onSuccess(String token) {
                        // Stores the token with its save time in milliseconds, which getTokenCache
                        // uses to expire it.
                        Config.addCacheString(getUserId(), "token", token);
                        Config.addCacheString(getUserId(), "token_time", String.valueOf(System.currentTimeMillis()));
                        if (onTokenReceived != null) {
                            onTokenReceived.received(token);
                            LogF.d(TAG, "从网络获取到token调用onTokenReceived.received");
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                        Log.d(TAG, "获取token...onFail ");
                        onTokenReceived.failed(errorCode);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // This is the cached token when one was found. Otherwise it is the null or empty cache
        // result, and the caller must wait for OnTokenReceived.
        return token;
    }


    /**
     * 清理Token
     */
    public void removeToken() {
        Config.removeCacheString(getUserId(), "token");
        Config.removeCacheString(getUserId(), "token_time");
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        Log.d(TAG, "清理token完成 ");
    }


    /**
     * 判断返回码是否是tocken错误
     */
    public static boolean isTokenInvlid(int code) {
        // Covers the server's TOKEN_ERROR and the 103xxx and 104201 client codes declared above.
        // Adding a code here changes which failures ExpressionBuyLogic retries with a fresh token.
        if (code == Actions.TOKEN_ERROR
                || code == CLIERRCODE_TV_ERROR_CODE
                || code == TOKEN_REPEAT_CHECK2
                || code == TOKEN_NOT_KNOW1
                || code == TOKEN_REPEAT_CHECK1
                || code == TOKEN_NOT_KNOW2
                || code == TOKEN_REPEAT_CHECK3
                || code == CLIERRCODE_BTID_NOEXIST_CODE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取缓存token
     */
    private String getTokenCache() {
        if (getUserId() != null) {
            String time = Config.getCacheString(getUserId(), "token_time");
            if (time != null) {
                long l = System.currentTimeMillis();
                long t = Long.parseLong(time);
                LogF.d(TAG, "token缓存储存时间 " + ((l - t) / 1000) + "s");
                // Integer division gives whole hours. 5400 s gives 1, so the token is kept; 7200 s
                // gives 2, so it is removed and null is returned. A cached token therefore lasts
                // about two hours.
                if (((l - t) / 1000) / 3600 > 1) {
                    removeToken();
                } else {
                    String token = Config.getCacheString(getUserId(), "token");
                    // The ternary logs the token only when it is empty and masks any real value as
                    // ***.
                    LogF.d(TAG, "获取token缓存 = " + (TextUtils.isEmpty(token) ? token : "***"));
                    return token;
                }
            }
        }
        return null;
    }

}
