/*
 * Fetches the red-point status and the expression list for a tab from the server, and reports each
 * outcome to registered handlers as a numbered message through sendHandMessage from BaseLogic.
 * Each public method stores the Context and asks getToken for a token. It then runs the private
 * worker, either at once with a returned token or later from the OnTokenReceived callback. The
 * list worker first posts any cached JSON for the tab and then requests fresh data. On a
 * token-invalid reply the workers drop the token with removeToken and restart through the public
 * method once, guarded by the shared mTokenRetried flag.
 */
package cn.com.fennetec.shop.logic;

import android.content.Context;
import android.util.Log;

import cn.com.fennetec.shop.bean.resmodel.PExpressionList;
import cn.com.fennetec.shop.store.Config;
import cn.com.fennetec.shop.utils.HttpUtils1;
import cn.com.fennetec.shop.utils.Utils;
import cn.com.fennetec.shop.utils.em.AndroidUtil;

import com.welravio.rcs.util.LogF;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:表情列表数据获取
 */
public class ExpressionListLogic extends BaseLogic {
    private static String TAG = "ExpressionListLogic";

    private ExpressionListLogic() {
    }

    private static ExpressionListLogic sExpressionListLogic;

    /**
     * Set just before the single token-invalid retry and cleared by any other reply code. A second
     * invalid-token reply in a row therefore ends the loop instead of restarting again. All
     * request kinds of this instance share it.
     */
    private boolean mTokenRetried;

    /**
     * Creates the instance on first call and gives it a fresh handler list for sendHandMessage to
     * post to; later calls return the same object.
     */
    public static ExpressionListLogic getInstance() {
        if (sExpressionListLogic == null) {
            sExpressionListLogic = new ExpressionListLogic();
            sExpressionListLogic.mHandlerList = new ArrayList<>();
        }
        return sExpressionListLogic;
    }


    // tab的红点
    public void isHaveRedPoint(Context context, final String lastmodifytime) {
        // Kept in the BaseLogic field because the worker and the retry path read this.context
        // later to check the network and restart.
        this.context = context;
        // The request runs from whichever path supplies a non-null token: this return value, or
        // received() below. Token failure posts 1034 and no network posts 1000.
        String token = getToken(new OnTokenReceived() {

            @Override
            public void received(String token) {
                if (token != null) {
                    isHaveRedPoint(token, lastmodifytime);
                }
            }

            @Override
            public void failed(int statusCode) {
                sendHandMessage(1034, null);
            }

            @Override
            public void noNet() {
                sendHandMessage(1000, null);
            }
        });
        if (token != null) {
            isHaveRedPoint(token, lastmodifytime);
        }
    }

    /**
     * A 200 reply posts 1042 with the server's lastmodifytime, and 304 posts 1043. A token error
     * restarts once. A reply that is not JSON, or an HTTP failure, posts 999.
     */
    public void isHaveRedPoint(String token, final String lastmodifytime) {

        if (AndroidUtil.isNetworkConnected(context)) {
            final String urlLastmodifytime = lastmodifytime;
            String url = String.format(source + "rcs/android/redpoint.action?" + "token=%1$s&lastmodifytime=%2$s&cversion=1.2&pversion=4.5", token, urlLastmodifytime);
            Log.d("TAG", "红点 = " + url);
            HttpUtils1.getInstence().get(url, new HttpUtils1.TextHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String result) {
                    Log.d("TAG", "红点 = " + result);
                    if (Utils.isJson(result)) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            // The code is read first, but getString throws if lastmodifytime is
                            // absent, so such a reply lands in the catch below whatever its code.
                            String lastModifyTime = jsonObject.getString("lastmodifytime");
                            if (code == 200) {
                                mTokenRetried = false;
                                sendHandMessage(1042, lastModifyTime);
                            } else if (code == 304) {
                                mTokenRetried = false;
                                sendHandMessage(1043, null);
                            } else if (isTokenInvlid(code) && !mTokenRetried) {
                                mTokenRetried = true;
                                removeToken();
                                // Restarts through the Context overload so a new token is fetched
                                // after removeToken, reusing the caller's original lastmodifytime.
                                isHaveRedPoint(ExpressionListLogic.this.context, lastmodifytime);
                            } else {
                                // Any other code only clears the retry flag and posts no message.
                                mTokenRetried = false;
                            }
                        } catch (JSONException e) {
                            // A malformed body is only printed, and handlers receive nothing for
                            // it.
                            e.printStackTrace();
                        }
                    } else {
                        sendHandMessage(999, null);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String error, Throwable exception) {
                    sendHandMessage(999, null);
                }
            });

        } else {
            sendHandMessage(1000, null);
        }

    }

    /**
     * start and end are sent as the start and offset query values of list.action.
     */
    public void getExpressionList(Context context, final int start, final int end, final String tabId) {
        this.context = context;
        String token = getToken(new OnTokenReceived() {

            @Override
            public void received(String token) {
                if (token != null) {
                    getExpressionList(token, start, end, tabId);
                    LogF.d("TEST", "表情列表received-token");
                }
            }

            @Override
            public void failed(int statusCode) {
                sendHandMessage(1034, null);
            }

            @Override
            public void noNet() {
                sendHandMessage(1000, null);
            }
        });
        if (token != null) {
            getExpressionList(token, start, end, tabId);
        }
    }

    /**
     * Without a user id there is no cache key, so nothing is posted or requested. The cache key is
     * tabId plus "data": tab "5" reads key "5data" under the user id.
     */
    private void getExpressionList(final String token, final int start, final int end, final String tabId) {
        if (getUserId() != null) {

            String list = Config.getCacheString(getUserId(), tabId + "data");
            final Gson gson = new Gson();
            if (Utils.isJson(list)) {
                PExpressionList expressionData = gson.fromJson(list, PExpressionList.class);
                Map<String, PExpressionList> map = new HashMap<String, PExpressionList>();
                map.put(tabId, expressionData);
                // Cached data is posted as 1013 and fresh data as 1014, each in a map keyed by
                // tabId, so a handler can show cached items before the server reply arrives.
                sendHandMessage(1013, map);
            }
            if (AndroidUtil.isNetworkConnected(context)) {

                // For example, start 0, end 20 and tab 5 give start=0&offset=20&tabid=5.
                String url = String.format(source + "rcs/android/list.action?" + "start=%1$s&offset=%2$s&tabid=%3$s&cversion=1.2&pversion=4.5", start, end, tabId);
                Log.d("TAG", "获取表情列表 " + url);
                HttpUtils1.getInstence().get(url, new HttpUtils1.TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String result) {

                        Log.d("TAG", "表情列表 " + result);
                        if (Utils.isJson(result)) {

                            // The raw reply is cached only once its code is 200, so an error body
                            // does not take the place of good cached data.
                            PExpressionList expressionList = gson.fromJson(result, PExpressionList.class);
                            if (expressionList.getCode() == 200) {
                                mTokenRetried = false;
                                Config.addCacheString(getUserId(), tabId + "data", result);

                                Map<String, PExpressionList> map = new HashMap<String, PExpressionList>();
                                map.put(tabId, expressionList);
                                sendHandMessage(1014, map);

                            } else if (isTokenInvlid(expressionList.getCode()) && !mTokenRetried) {
                                mTokenRetried = true;
                                removeToken();
                                getExpressionList(ExpressionListLogic.this.context, start, end, tabId);
                            } else {
                                mTokenRetried = false;
                                // Any other server code is posted as the message number itself,
                                // with null data.
                                sendHandMessage(expressionList.getCode(), null);
                            }

                        } else {
                            sendHandMessage(999, null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String error, Throwable exception) {
                        sendHandMessage(999, null);
                    }
                });
            } else {
                sendHandMessage(1000, null);
            }
        }

    }

    /**
     * Checks the network before storing the context or fetching a token. Offline posts 1000
     * carrying an ErrorResult of 1017, not the null used on the other paths.
     */
    public void getMoreExpressionList(Context context, final int start, final int end, final String mTabId) {
        if (!AndroidUtil.isNetworkConnected(context)) {

            sendHandMessage(1000, new ErrorResult(1017));
        } else {
            this.context = context;
            LogF.d("TEST", "获取表情列表");
            // Unlike the other entry points, the failed and noNet callbacks here post nothing.
            String token = getToken(new OnTokenReceived() {

                @Override
                public void received(String token) {

                    if (token != null) {
                        getMoreExpressionList(token, start, end, mTabId);
                    }

                }

                @Override
                public void failed(int statusCode) {

                }

                @Override
                public void noNet() {

                }
            });
            if (token != null) {
                getMoreExpressionList(token, start, end, mTabId);
            }
        }
    }

    /**
     * Load-more worker. It neither reads nor writes the tab cache. A 200 reply posts 1017 with a
     * map keyed by the tab id.
     */
    private void getMoreExpressionList(final String token, final int start, final int end, final String mTabId) {

        if (getUserId() == null) {
            return;
        }

        final Gson gson = new Gson();

        if (AndroidUtil.isNetworkConnected(context)) {

            String url = String.format(source + "rcs/android/list.action?" + "start=%1$s&offset=%2$s&tabid=%3$s&cversion=1.2&pversion=4.5", start, end, mTabId);
            LogF.d("getmore", "url = " + url);
            HttpUtils1.getInstence().get(url, new HttpUtils1.TextHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String result) {
                    if (Utils.isJson(result)) {

                        // Gson reads the code into the PExpressionList model, which decides
                        // between success, error and retry.
                        PExpressionList expressionList = gson.fromJson(result, PExpressionList.class);

                        if (expressionList.getCode() == 200) {
                            mTokenRetried = false;

                            Map<String, PExpressionList> map = new HashMap<String, PExpressionList>();
                            map.put(mTabId, expressionList);
                            sendHandMessage(1017, map);
                        } else {
                            // The error code is posted before the token check. On an invalid token
                            // the retry goes through getMoreExpressionList, so the reload comes back
                            // as 1017.
                            sendHandMessage(expressionList.getCode(), null);
                            if (isTokenInvlid(expressionList.getCode()) && !mTokenRetried) {
                                mTokenRetried = true;
                                removeToken();
                                getMoreExpressionList(ExpressionListLogic.this.context, start, end, mTabId);
                            } else {
                                mTokenRetried = false;
                            }
                        }

                    } else {
                        // A reply that is not JSON posts 999, the same as a transport failure
                        // below.
                        sendHandMessage(999, null);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String error, Throwable exception) {
                    sendHandMessage(999, null);
                }
            });

        } else {
            // Offline here posts 1000 with a plain Object as data.
            sendHandMessage(1000, new Object());
        }
    }
}
