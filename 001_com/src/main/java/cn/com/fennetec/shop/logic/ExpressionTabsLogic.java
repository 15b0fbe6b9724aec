/*
 * Loads the expression store's tab list, posting the cached copy first and then the server copy to
 * registered handlers. getTabs(Context) obtains a token via getToken and passes it to the private
 * getTabs(token). That method reads the "tabsdata" cache under the user id and requests
 * tabs.action. It caches a 200 reply and posts its tabs as 1012. A token-invalid reply removes the
 * token and restarts once, guarded by mTokenRetried, and other codes are posted as their own
 * message numbers.
 */
package cn.com.fennetec.shop.logic;

import android.content.Context;
import android.util.Log;

import cn.com.fennetec.shop.bean.resmodel.PExpressionTabs;
import cn.com.fennetec.shop.store.Config;
import cn.com.fennetec.shop.utils.HttpUtils1;
import cn.com.fennetec.shop.utils.Utils;
import cn.com.fennetec.shop.utils.em.AndroidUtil;

import com.welravio.rcs.util.LogF;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @description:表情商店tab页数据获取
 */
public class ExpressionTabsLogic extends BaseLogic {
    private static String TAG = "ExpressionTabsLogic";

    private ExpressionTabsLogic() {
    }

    private static ExpressionTabsLogic sExpressionTabsLogic;
    /**
     * Set only while one token-invalid retry is in flight and cleared by any other reply code, so
     * the retry cannot repeat forever.
     */
    private boolean mTokenRetried;

    /**
     * Lazily builds the one instance with an empty handler list; later calls return it unchanged.
     */
    public static ExpressionTabsLogic getInstance() {
        if (sExpressionTabsLogic == null) {
            sExpressionTabsLogic = new ExpressionTabsLogic();
            sExpressionTabsLogic.mHandlerList = new ArrayList<>();
        }
        return sExpressionTabsLogic;
    }


    /**
     * 获取表情商店页签数据
     *
     * @param context
     */
    public void getTabs(Context context) {
        // Stored because the worker checks the network with it and the retry path restarts from
        // it.
        this.context = context;
        // The tabs are requested from whichever path yields a non-null token, the return value or
        // received(). Token failure posts 1034 and no network posts 1000.
        String token = getToken(new OnTokenReceived() {

            @Override
            public void received(String token) {

                if (token != null) {
                    getTabs(token);
                    LogF.d("TEST", "获取表情商店页签-token-received()");
                }
            }

            @Override
            public void failed(int statusCode) {
                LogF.d("TEST", "获取表情商店页签-getToken-获取token失败");
                sendHandMessage(1034, null);
            }

            @Override
            public void noNet() {
                sendHandMessage(1000, null);
            }
        });
        if (token != null) {
            getTabs(token);
            LogF.d("TEST", "表情商店页签-获取缓存token");
        }
        LogF.d("TEST", "获取表情商店页签");
    }

    /**
     * Does nothing without a user id, since the cache is keyed by it.
     */
    private void getTabs(final String token) {

        if (getUserId() != null) {

            String result = Config.getCacheString(getUserId(), "tabsdata");
            LogF.d("TEST", "getTabs-userid:" + getUserId());
            final Gson gson = new Gson();

            if (Utils.isJson(result)) {
                PExpressionTabs expresertabs = gson.fromJson(result, PExpressionTabs.class);
                // Cached and fresh tabs both use message 1012, so a handler may receive it twice:
                // once from the cache, once from the server.
                sendHandMessage(1012, expresertabs.getTabs());
            }

            if (AndroidUtil.isNetworkConnected(context)) {

                String url = String.format(source + "rcs/android/tabs.action?cversion=1.2&pversion=4.5&token=%1$s", token);
                Log.d("TAG", "获取tab页签:" + url);
                HttpUtils1.getInstence().get(url, new HttpUtils1.TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String result) {
                        Log.d("TAG", "获取tab页签:" + result);
                        // A success reply that is not JSON posts no message.
                        if (Utils.isJson(result)) {

                            // The reply is cached only once its code is 200, so a token-error
                            // body does not take the place of the last good tabs.
                            PExpressionTabs expresertabs = new Gson().fromJson(result, PExpressionTabs.class);
                            if (expresertabs.getCode() == 200) {
                                Config.addCacheString(getUserId(), "tabsdata", result);
                                mTokenRetried = false;
                                List expressionTabsBeans = expresertabs.getTabs();

                                if (expressionTabsBeans != null) {
                                    LogF.d("TEST", "tab_list.size:" + expressionTabsBeans.size());
                                }

                                sendHandMessage(1012, expressionTabsBeans);
                            } else if (isTokenInvlid(expresertabs.getCode()) && !mTokenRetried) {
                                mTokenRetried = true;
                                removeToken();
                                // Drops the token and restarts through the Context overload, once
                                // per failed request.
                                getTabs(ExpressionTabsLogic.this.context);
                            } else {
                                mTokenRetried = false;

                                // Other server codes become the message number, with null data.
                                sendHandMessage(expresertabs.getCode(), null);
                            }

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String error, Throwable exception) {

                        LogF.d("TEST", "获取表情商店页签-getTabs(token)-onFailure:获取数据失败");

                        // Transport failures post 999.
                        sendHandMessage(999, null);
                    }
                });
            } else {
                sendHandMessage(1000, null);
            }
        }
    }
}
