/*
 * Runs the network side of expression packs: recommendations, detail and preview lookup,
 * forwarding permission, authorization, download-URL lookup, installed-list reporting and the
 * download itself. Public entry points store the context, get a token from BaseLogic and call a
 * private overload that builds a GET URL and parses the JSON reply, with results posted through
 * sendHandMessage or, for forwarding, through a Forwardable callback. One singleton holds the
 * shared state: per-pack DownLoadInfoBean records keyed by idname, a per-idname downloaded flag,
 * and one flag limiting invalid-token retries to a single retry. Authorization chains into the
 * download-URL request, which chains into doDownLoadPack, whose BreakPointDownLoad callbacks
 * update the same beans.
 */
package cn.com.fennetec.shop.logic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.fennetec.shop.EmShopApp;
import cn.com.fennetec.shop.bean.DownLoadInfoBean;
import cn.com.fennetec.shop.bean.ExpressionInfoBean;
import cn.com.fennetec.shop.bean.PackAuthBeam;
import cn.com.fennetec.shop.bean.PackMaterialBean;
import cn.com.fennetec.shop.bean.RecommendInfo;
import cn.com.fennetec.shop.bean.RecommendInfoBean;
import cn.com.fennetec.shop.bean.resmodel.PExpressionPackDownLoad;
import cn.com.fennetec.shop.parse.EmPkgsInfo;
import cn.com.fennetec.shop.sdk.EmShopSDK;
import cn.com.fennetec.shop.sdk.FilePathNotFoundException;
import cn.com.fennetec.shop.store.Config;
import cn.com.fennetec.shop.utils.HttpUtils1;
import cn.com.fennetec.shop.utils.Utils;
import cn.com.fennetec.shop.utils.download.BreakPointDownLoad;
import cn.com.fennetec.shop.utils.download.DownLoadEmListener;
import cn.com.fennetec.shop.utils.download.DownLoadEngine;
import cn.com.fennetec.shop.utils.em.AndroidUtil;
import cn.com.fennetec.shop.utils.em.EmShopUtils;

import com.welravio.rcs.util.LogF;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: 表情包详情、鉴权与下载业务层</p>
 */
public class PackDetailLogic extends BaseLogic implements BreakPointDownLoad.DownLoadListener  {
    private static String TAG = "PackDetailLogic";
    /**
     * Lazily created singleton; getInstance also builds the maps, so the private constructor alone
     * leaves them null.
     */
    private static PackDetailLogic sPackDetailLogic;
    /**
     * Shared by every request type: set before the single retry after an invalid-token code and
     * cleared on success or any other code, so a second invalid-token reply is reported instead of
     * retried again.
     */
    private boolean mTokenRetried;
    /**
     * Reassigned from BreakPointDownLoad.getInstence() before each use, so it always refers to
     * that class's shared downloader.
     */
    private BreakPointDownLoad mBreakPointDownLoad;
    /**
     * Per-pack download records keyed by idname (the bean's tag). Entries are added when
     * authorization or a download-URL request starts and removed on most failures and on stop.
     */
    private Map<Object, DownLoadInfoBean> mDownEmMap;
    /**
     * Created empty in getInstance and handed out by getEmInfoMap.
     */
    private Map<Object, ExpressionInfoBean> mEmInfoMap;
    /**
     * True for packs installed locally or finished by onLoadingComplete; false is only put for an
     * idname seen for the first time by getPackDownload or getPackAuth, so an existing true is
     * never overwritten with false here.
     */
    private Map<String, Boolean> isDownloadeds;

    /**
     * 无网络
     */
    public static final int ACTION_NONETWORK = 20012;
    /**
     * 不能转发（付费表情）
     */
    public static final int ACTION_NO = 20010;
    /**
     * 取得token为空
     */
    public static final int ACTION_TOKEN_NULL = 20013;
    /**
     * 可以启动转发界面
     */
    public static final int ACTION_OK = 20011;
    /**
     * 根据表情包获取信息失败
     */
    public static final int ACTION_GET_DATA_FAIL_PACK = 20014;

    /**
     * Private so instances come only from getInstance, which fills the collections after
     * construction.
     */
    private PackDetailLogic() {
    }

    /**
     * First call builds the singleton and its maps and marks each locally installed pack as
     * downloaded; later calls return the same object.
     */
    public static PackDetailLogic getInstance() {
        if (sPackDetailLogic == null) {
            sPackDetailLogic = new PackDetailLogic();
            sPackDetailLogic.mHandlerList = new ArrayList<>();
            sPackDetailLogic.mDownEmMap = new HashMap<Object, DownLoadInfoBean>();
            sPackDetailLogic.mEmInfoMap = new HashMap<Object, ExpressionInfoBean>();
            sPackDetailLogic.isDownloadeds = new HashMap<String, Boolean>();
            // Seeds the downloaded flags from the locally installed packs, keyed by each pack's
            // idname, so those packs count as downloaded before any network call.
            List<ExpressionInfoBean> expressionInfoBeanList = EmPkgMangerLogic.getInstance().getLoaclEmInfoBean();
            for (ExpressionInfoBean expressionInfoBean : expressionInfoBeanList) {
                String idname = expressionInfoBean.getIdname();
                sPackDetailLogic.isDownloadeds.put(idname, true);
            }
        }
        return sPackDetailLogic;
    }

    /**
     * Returns the live map, not a copy, so callers see and can change the same flags this class
     * updates.
     */
    public Map<String, Boolean> getDownloadedsMap() {
        return isDownloadeds;
    }

    /**
     * Returns the live download-record map that the download callbacks read and update.
     */
    public Map<Object, DownLoadInfoBean> getEmMap() {
        return mDownEmMap;
    }

    /**
     * Returns the live map object held by the singleton.
     */
    public Map<Object, ExpressionInfoBean> getEmInfoMap() {
        return mEmInfoMap;
    }

    /**
     * 获取表情包推荐
     */
    public void getPackRecommend(final Context context, final String idname) {
        // Token handling follows the same pattern as every public request method here: a token
        // returned at once is used directly, and the received callback leads to the same private
        // request; each path skips a null token.
        Log.d(TAG, "getPackRecommend:" + idname);
        // Stored in the shared BaseLogic field; the private overload and the retry after an
        // invalid token both read it for network checks.
        this.context = context;
        LogF.d("TEST", "获取推荐的表情包，大家都在用");
        // 读取token，如果token为空重取token
        String token = getToken(new OnTokenReceived() {

            @Override
            public void received(String token) {
                // Token callbacks report token failure as message 1034 and no network as 1000,
                // both carrying the idname.
                if (token != null) {
                    getPackRecommend(idname, token);
                }
            }

            @Override
            public void failed(int errorCode) {
                sendHandMessage(1034, idname);
            }

            @Override
            public void noNet() {
                sendHandMessage(1000, idname);
            }
        });
        // The same private request is reached from here when getToken hands back a token directly.
        if (token != null) {
            getPackRecommend(idname, token);
        }
    }

    /**
     * Sends the recommendation request and posts message 1037 with the parsed list on code 200.
     */
    private void getPackRecommend(final String idname, final String token) {
        if (AndroidUtil.isNetworkConnected(context)) {
            // With idname "abc" and token "t1" the query becomes
            // ?idname=abc&token=t1&cversion=1.2&pversion=4.5 after the source prefix.
            String url = String.format(source + "rcs/android/pack_recommend.action?idname=%1$s&token=%2$s&cversion=1.2&pversion=4.5",
                    idname, token);
            HttpUtils1.getInstence().get(url, new HttpUtils1.TextHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // A reply that is not JSON is treated like a failed request and posts 1038
                    // with no payload.
                    if (Utils.isJson(responseString)) {
                        LogF.d(TAG, "获取推荐内容:" + responseString);
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // Success clears the retry flag so a later invalid token may be
                                // retried once again.
                                mTokenRetried = false;
                                Gson gson = new Gson();
                                RecommendInfo recommendInfo = gson.fromJson(responseString, RecommendInfo.class);
                                List<RecommendInfoBean> mRecommendInfoBeanList = recommendInfo.getList();
                                sendHandMessage(1037, mRecommendInfoBeanList);
                                // 如果token不合法就删除缓存token，重新发请求
                            } else if (BaseLogic.isTokenInvlid(code) && !mTokenRetried) {
                                // Retry path: the cached token is dropped and the public method
                                // runs again, which fetches a new token; the flag set first stops
                                // a second invalid reply from looping.
                                mTokenRetried = true;
                                removeToken();
                                getPackRecommend(context, idname);
                            } else {
                                mTokenRetried = false;
                                // Any other code, including a repeated invalid-token code, is
                                // posted as the message code itself with no payload.
                                sendHandMessage(code, null);
                            }
                            // json解析异常
                        } catch (JSONException e) {
                            // A JSON reply without an integer "code" lands here and posts no
                            // message.
                            e.printStackTrace();
                        }
                    } else {
                        sendHandMessage(1038, null);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Transport failures post the same 1038 as a non-JSON reply.
                    sendHandMessage(1038, null);
                }
            });
        } else {
            // Unlike the token callback, this no-network path posts 1000 with a null payload
            // rather than the idname.
            sendHandMessage(1000, null);
        }
    }

    /**
     * 获取表情的动作
     *
     * @param context
     * @param emid
     */
    public void getPackMaterial(final Context context, final String emid, final Forwardable forwardable) {
        // Decides whether a single expression may be forwarded, answering through the Forwardable:
        // ACTION_OK when the pack's resultCode is 0 and ACTION_NO for any other value.
        LogF.d(TAG, "getPackMaterial:" + emid);
        this.context = context;
        // onStart is always called before any token or network work, so every path below begins
        // after it.
        forwardable.onStart();
        // 读取token，如果token为空重取token
        String token = getToken(new OnTokenReceived() {
            @Override
            public void received(String token) {
                if (token != null) {
                    getPackMaterial(emid, token, forwardable);
                }

            }

            // Token failures end the action with ACTION_TOKEN_NULL, lack of network with
            // ACTION_NONETWORK.
            @Override
            public void failed(int errorCode) {
                //没有获取到token，失败
                forwardable.onActionFinish(ACTION_TOKEN_NULL);
            }

            @Override
            public void noNet() {
                //没有网络
                forwardable.onActionFinish(ACTION_NONETWORK);
            }
        });
        // Same direct-token path as the callback's received branch.
        if (token != null) {
            getPackMaterial(emid, token, forwardable);
        }
    }

    /**
     * Answers from the cached pack_material reply when one exists for this user and emid, and only
     * goes to the network otherwise.
     */
    private void getPackMaterial(final String emid, final String token, final Forwardable forwardable) {
        // Without a user id the cache key cannot be built; this path returns without calling
        // onActionFinish.
        if(getUserId()==null){
            LogF.d(TAG, "用户id为null");
            return;
        }
        // An empty emid or token also returns without a finish call.
        if (TextUtils.isEmpty(emid) || TextUtils.isEmpty(token)) {
            return;
        }
        String url;
        boolean isRequest = false;
        //是否要发新的请求去获取转发需要的信息
        // 如果以前有缓存与flag的值
        String cache = Config.getCacheString(getUserId(), "emid" + emid);
        LogF.d(TAG, "缓存cache = "+cache);
        Gson gson = new Gson();
        // The cached reply counts only if it is JSON, parses to a bean and holds a pack; any
        // missing step sets isRequest so the server is asked instead.
        if (Utils.isJson(cache)) {
            PackMaterialBean packMaterialBean = gson.fromJson(cache, PackMaterialBean.class);
            LogF.d(TAG, "缓存PackMaterialBean = "+packMaterialBean);
            if (packMaterialBean != null) {
                ExpressionInfoBean info = packMaterialBean.getPack();
                LogF.d(TAG, "ExpressionInfoBean = "+info);
                if (info != null) {
                    int resultCode = info.getResultCode();
                    LogF.d(TAG, "resultCode = "+resultCode);
                    // A cached resultCode of 0 allows forwarding; for example a cached 3 yields
                    // ACTION_NO without any network traffic.
                    if (resultCode == 0) {
                        LogF.d(TAG, "resultCode = "+resultCode+",可以转发");
                        forwardable.onActionFinish(ACTION_OK);
                    } else {
                        LogF.d(TAG, "resultCode = "+resultCode+",该表情为付费表情，不能转发");
                        forwardable.onActionFinish(ACTION_NO);
                    }
                }else{
                    isRequest = true;
                }
            }else{
                isRequest = true;
            }
        }else{
            isRequest = true;
        }
        // Reached only when the cache could not answer; with no network the forwardable gets
        // ACTION_NONETWORK.
        if (isRequest) {
            if (AndroidUtil.isNetworkConnected(context)) {
                url = String.format(source + "rcs/android/pack_material.action?token=%1$s&v=0.0.150.0&id=%2$s",
                        token, emid);
                LogF.d(TAG, "根据表情id获取包信息:"+url);
                HttpUtils1.getInstence().get(url, new HttpUtils1.TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        LogF.d(TAG, "根据表情id获取包信息详情:"+responseString);
                        // 返回的是json字符串
                        if (Utils.isJson(responseString)) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                int code = jsonObject.getInt("code");
                                if (code == 200) {
                                    mTokenRetried = false;
                                    // The whole reply is cached under "emid" plus the id before it
                                    // is examined, so the next call for the same emid is answered
                                    // from the cache branch above.
                                    Config.addCacheString(getUserId(), "emid" + emid, responseString);
                                    Gson gson = new Gson();
                                    PackMaterialBean packMaterial = gson.fromJson(responseString, PackMaterialBean.class);
                                    LogF.d(TAG, "PackMaterialBean = "+packMaterial);
                                    if (packMaterial != null) {
                                        ExpressionInfoBean info = packMaterial.getPack();
                                        LogF.d(TAG, "ExpressionInfoBean = "+info);
                                        if (info != null) {
                                            int resultCode = info.getResultCode();
                                            LogF.d(TAG, "resultCode = "+resultCode);
                                            // Same resultCode rule as the cache branch: 0 gives
                                            // ACTION_OK, anything else ACTION_NO.
                                            if (resultCode == 0) {
                                                LogF.d(TAG, "resultCode = "+resultCode+",可以转发");
                                                forwardable.onActionFinish(ACTION_OK);
                                            } else {
                                                LogF.d(TAG, "resultCode = "+resultCode+",该表情为付费表情，不能转发");
                                                forwardable.onActionFinish(ACTION_NO);
                                            }
                                        }
                                    }
                                    // token不合法，移除本地的token，从新获取
                                } else if (BaseLogic.isTokenInvlid(code) && !mTokenRetried) {
                                    // One retry with a fresh token through the public method; that
                                    // call runs onStart again on the same forwardable.
                                    mTokenRetried = true;
                                    removeToken();
                                    getPackMaterial(context, emid, forwardable);
                                } else {
                                    mTokenRetried = false;
                                    LogF.d(TAG, "code!=200");
                                    // Other server codes are passed to onActionFinish unchanged,
                                    // so callers may receive values beside the ACTION constants.
                                    forwardable.onActionFinish(code);
                                }
                            } catch (JSONException e) {
                                LogF.d(TAG, "json解析错误");
                                // Both a missing "code" field and a non-JSON body finish with
                                // ACTION_GET_DATA_FAIL_PACK.
                                forwardable.onActionFinish(ACTION_GET_DATA_FAIL_PACK);
                                e.printStackTrace();
                            }
                        } else {
                            //获取数据不是json串
                            LogF.d(TAG, "不是json串");
                            forwardable.onActionFinish(ACTION_GET_DATA_FAIL_PACK);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // 请求错误
                        LogF.d(TAG, "获取数据失败");
                        // Transport failure also finishes with ACTION_GET_DATA_FAIL_PACK.
                        forwardable.onActionFinish(ACTION_GET_DATA_FAIL_PACK);
                    }
                });
            } else {
                // No network at request time gives ACTION_NONETWORK.
                forwardable.onActionFinish(ACTION_NONETWORK);
            }
        }

    }

    /**
     * 转发表情，如果转发表情时为缓存了token，就重新获取token。
     */
    public interface Forwardable {
        /**
         * 动作开始。
         */
        void onStart();

        /**
         * 动作结束
         *
         * @param action 动作结果码
         */
        void onActionFinish(int action);
    }

    /**
     * Preview lookup by expression id (m_id); a code-200 reply is parsed whole into an
     * ExpressionInfoBean and posted as 1031.
     */
    public void getPackDetailPreview(final Context context, final String emid) {
        Log.d(TAG, "getPackDetailPreview:" + emid);
        this.context = context;
        // 读取token，如果token为空重取token
        String token = getToken(new OnTokenReceived() {
            @Override
            public void received(String token) {
                if (token != null) {
                    getPackDetailPreview(emid, token);
                }
            }

            @Override
            public void failed(int errorCode) {
                // Token failure posts 1034 and no network posts 1000, both with the emid.
                sendHandMessage(1034, emid);
            }

            @Override
            public void noNet() {
                sendHandMessage(1000, emid);
            }
        });
        if (token != null) {
            getPackDetailPreview(emid, token);
        }
    }

    private void getPackDetailPreview(final String emid, final String token) {
        // Empty id or token returns silently with no message.
        if (TextUtils.isEmpty(emid) || TextUtils.isEmpty(token)) {
            return;
        }

        // Without network this posts 1000 with a null payload.
        if (AndroidUtil.isNetworkConnected(context)) {
            String url;
            url = String.format(source + "rcs/android/pack_detail.action?m_id=%1$s&cversion=1.2&pversion=4.5&token=%2$s",
                    emid, token);
            LogF.d(TAG, "获取预览详情:"+url);
            HttpUtils1.getInstence()
                    .get(url,
                            new HttpUtils1.TextHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                    LogF.d(TAG, "获取预览详情:"+responseString);
                                    // 返回的是json字符串
                                    if (Utils.isJson(responseString)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(
                                                    responseString);
                                            int code = jsonObject.getInt("code");
                                            if (code == 200) {
                                                mTokenRetried = false;
                                                Gson gson = new Gson();
                                                // The full response body, code field included, is
                                                // mapped onto ExpressionInfoBean.
                                                ExpressionInfoBean expressionInfoForUserBean = gson
                                                        .fromJson(
                                                                responseString,
                                                                ExpressionInfoBean.class);
                                                sendHandMessage(
                                                        1031,
                                                        expressionInfoForUserBean);
                                                // token不合法，移除本地的token，从新获取
                                            } else if (BaseLogic.isTokenInvlid(code) && !mTokenRetried) {
                                                // Single retry on an invalid token; the flag is set
                                                // before removeToken so the repeat call cannot retry
                                                // again.
                                                mTokenRetried = true;
                                                removeToken();
                                                getPackDetailPreview(context, emid);
                                            } else {
                                                mTokenRetried = false;
                                                // Other codes are posted as the message code with no
                                                // payload.
                                                sendHandMessage(
                                                        code,
                                                        null);
                                            }
                                        } catch (JSONException e) {
                                            // Parse errors, non-JSON bodies and transport failures
                                            // all post 997 with the emid.
                                            sendHandMessage(
                                                    997,
                                                    emid);
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // json解析异常
                                        sendHandMessage(
                                                997,
                                                emid);
                                    }

                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    // 请求错误
                                    sendHandMessage(
                                            997,
                                            emid);
                                }
                            });
        } else {
            sendHandMessage(1000, null);
        }
    }

    /**
     * 根据表情包id获取包详情
     *
     * @param context
     * @param idname
     */
    public void getPackDetail(final Context context, final String idname) {
        // Detail lookup by pack idname; a code-200 reply becomes an ExpressionInfoBean posted as
        // 1001.
        Log.d(TAG, "getPackDetail:" + idname);
        this.context = context;
        // 读取token，如果token为空重取token
        String token = getToken(new OnTokenReceived() {
            @Override
            public void received(String token) {
                if (token != null) {
                    getPackDetail(idname, token);
                }
            }

            @Override
            public void failed(int errorCode) {
                // Token failure posts 1034 and no network posts 1000, both with the idname.
                sendHandMessage(1034, idname);
            }

            @Override
            public void noNet() {
                sendHandMessage(1000, idname);
            }
        });
        if (token != null) {
            getPackDetail(idname, token);
        }
    }

    private void getPackDetail(final String idname, final String token) {
        // Empty idname or token returns without posting anything.
        if (TextUtils.isEmpty(idname) || TextUtils.isEmpty(token)) {
            return;
        }
        if (AndroidUtil.isNetworkConnected(context)) {
            String url;
            // This query sends idname where the preview request sends m_id; the other parameters
            // match.
            url = String.format(source + "rcs/android/pack_detail.action?idname=%1$s&cversion=1.2&pversion=4.5&token=%2$s", idname, token);
            LogF.d(TAG, "获取详情:"+url);
            HttpUtils1.getInstence().get(url, new HttpUtils1.TextHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LogF.d(TAG, "获取详情:"+responseString);
                    // 返回的是json字符串
                    if (Utils.isJson(responseString)) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                mTokenRetried = false;
                                Gson gson = new Gson();
                                ExpressionInfoBean expressionInfoForUserBean = gson.fromJson(responseString, ExpressionInfoBean.class);
                                // The requested idname is written onto the parsed bean before
                                // posting, so the 1001 payload carries the key the caller asked
                                // for.
                                expressionInfoForUserBean.setIdname(idname);
                                sendHandMessage(1001, expressionInfoForUserBean);
                                // token不合法，移除本地的token，从新获取
                            } else {
                                // The code is posted with the idname before the retry check, so an
                                // invalid-token reply both posts its code and, the first time,
                                // starts a retry.
                                sendHandMessage(code, idname);
                                if (BaseLogic.isTokenInvlid(code) && !mTokenRetried) {
                                    mTokenRetried = true;
                                    removeToken();
                                    getPackDetail(context, idname);
                                } else {
                                    // Any non-200 code that is not retried clears the flag here.
                                    mTokenRetried = false;
                                }

                            }
                        } catch (JSONException e) {
                            // json解析异常
                            sendHandMessage(998, idname);
                            // Parse errors, non-JSON bodies and transport failures all post 998
                            // with the idname.
                            e.printStackTrace();
                        }
                    } else {
                        // json解析异常
                        sendHandMessage(998, idname);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // 请求错误
                    sendHandMessage(998, idname);
                }
            });
        } else {
            // No network posts 1000 with a null payload.
            sendHandMessage(1000, null);
        }
    }

    /**
     * 根据表情包id获取下载包URL
     *
     * @param context
     * @param idname
     */
    public void getPackDownload(final Context context, final String idname) {
        // Requests the download URL for a pack; reached directly or chained from authorization,
        // and on Wi-Fi it goes on to start the download.
        Log.d(TAG, "getPackDownload:" + idname);
        this.context = context;
        // 读取token，如果token为空重取token
        String token = getToken(new OnTokenReceived() {
            @Override
            public void received(String token) {
                if (token != null) {
                    getPackDownload(idname, token);
                }
            }

            @Override
            public void failed(int errorCode) {
                // Token failure posts 1034 and no network posts 1000, both with the idname.
                sendHandMessage(1034, idname);
            }

            @Override
            public void noNet() {
                sendHandMessage(1000, idname);
            }
        });
        if (token != null) {
            getPackDownload(idname, token);
        }
    }

    private void getPackDownload(final String idname, final String token) {
        // Empty idname or token returns before the download map is touched.
        if (TextUtils.isEmpty(idname) || TextUtils.isEmpty(token)) {
            return;
        }

        // An existing bean is kept only if it already has auth state 2 and a URL; otherwise a new
        // bean with auth state 1 and this idname as tag replaces it.
        DownLoadInfoBean bean = mDownEmMap.get(idname);
        if (bean == null || bean.getAUCstateCode() != 2 || bean.getUrl() == null) {
            // 创建DownLoadInfoBean对象
            bean = new DownLoadInfoBean();
            // 设置鉴权状态
            bean.setAUCstateCode(1);
            // 标记TAG
            bean.setTag(idname);
            // 添加到下载列表中
            mDownEmMap.put(idname, bean);
        }

        // Marks a never-seen idname as not yet downloaded; an existing entry, true or false, is
        // left unchanged.
        if (isDownloadeds.get(idname) == null) {
            isDownloadeds.put(idname, false);
        }

        if (AndroidUtil.isNetworkConnected(context)) {
            String url;
            // With idname "abc" and token "t1" the query is
            // ?idname=abc&token=t1&cversion=1.2&pversion=4.5.
            url = String.format(source + "rcs/android/pack_download.action?idname=%1$s&token=%2$s&cversion=1.2&pversion=4.5", idname, token);
            LogF.d(TAG, "获取下载信息:"+url);
            HttpUtils1.getInstence()
                    .get(url,
                            new HttpUtils1.TextHttpResponseHandler() {

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                    LogF.d(TAG, "下载信息:"+responseString);
                                    if (Utils.isJson(responseString)) {
                                        Gson gson = new Gson();
                                        // The JSON is mapped straight onto
                                        // PExpressionPackDownLoad; its code, resultCode and url
                                        // drive everything below.
                                        PExpressionPackDownLoad download = gson
                                                .fromJson(
                                                        responseString,
                                                        PExpressionPackDownLoad.class);
                                        if (download.getCode() == 200) {
                                            mTokenRetried = false;
                                            // The bean is read again because the map may have
                                            // changed while the request ran; a new one is made if
                                            // the entry is gone.
                                            DownLoadInfoBean bean = mDownEmMap
                                                    .get(idname);
                                            if (bean == null) {
                                                bean = new DownLoadInfoBean();
                                            }
                                            bean.setTag(idname);
                                            bean.setAUCresultCode(download
                                                    .getResultCode());
                                            // After a 200 reply the bean gets auth state 2 and the
                                            // returned URL, which lets a later call reuse it
                                            // through the check at the top of this method.
                                            bean.setAUCstateCode(2);
                                            bean.setUrl(download.getUrl());
                                            try {
                                                // Reads the package index under the user path; an
                                                // idname already listed gets download state 4,
                                                // otherwise 0. The put back into the map sits inside
                                                // this try.
                                                EmPkgsInfo emPkgsInfo = new EmPkgsInfo(
                                                        getEmShopUserPath());

                                                if (emPkgsInfo.getmPackage()
                                                        .containsKey(idname)) {
                                                    bean.setDownloadState(4);
                                                } else {
                                                    bean.setDownloadState(0);
                                                }
                                                mDownEmMap.put(idname, bean);
                                            } catch (ParserConfigurationException e1) {
                                                e1.printStackTrace();
                                            }

                                            // On mobile data only 1035 is posted with the bean,
                                            // and no download starts from this method.
                                            if (AndroidUtil.isNetwork2G3G4G(context)) { // 提示非wifi下载，是否继续下载
                                                sendHandMessage(
                                                        1035,
                                                        bean);
                                            } else {
                                                // On other networks 1002 is posted first; the
                                                // download starts only when a URL came back,
                                                // otherwise the entry is dropped and 1004 follows.
                                                sendHandMessage(
                                                        1002,
                                                        bean);
                                                // 根据返回的DownLoadBean判断是否应该下载
                                                if (bean != null
                                                        && bean.getUrl() == null) {
                                                    // 获取下载地址失败
                                                    mDownEmMap.remove(idname);
                                                    sendHandMessage(1004, null);
                                                } else {
                                                    // 执行下载
                                                    doDownLoadPack(bean);
                                                }
                                            }

                                        } else if (BaseLogic.isTokenInvlid(download.getCode()) && !mTokenRetried) {
                                            // Invalid token: the token and the bean are dropped
                                            // and the whole request restarts once through the
                                            // public method.
                                            mTokenRetried = true;
                                            removeToken();
                                            mDownEmMap.remove(idname);
                                            getPackDownload(context, idname);
                                        } else {
                                            mTokenRetried = false;
                                            // Other codes drop the bean and are posted as the
                                            // message code with no payload.
                                            mDownEmMap.remove(idname);
                                            sendHandMessage(download.getCode(), null);
                                        }
                                    } else {
                                        // jSon转换出错
                                        mDownEmMap.remove(idname);
                                        // A non-JSON reply drops the bean and posts 1004, the same
                                        // as a transport failure.
                                        sendHandMessage(1004, null);
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode,
                                                      Header[] headers, String responseString,
                                                      Throwable throwable) {
                                    LogF.d(TAG, "下载失败:"+responseString);
                                    // 请求任务失败
                                    mDownEmMap.remove(idname);
                                    // Transport failure: the record is removed so the next call
                                    // starts from a fresh bean.
                                    sendHandMessage(1004, null);
                                }
                            });
        } else {
            // No network removes the record and posts 1000 with the idname.
            mDownEmMap.remove(idname);
            sendHandMessage(1000, idname);
        }
    }

    /**
     * 获取鉴权信息
     *
     * @param context
     * @param idname
     */
    public void getPackAuth(final Context context, final String idname) {
        // Authorization step before download: free packs continue to getPackDownload, paid packs
        // produce payment details as message 1039.
        Log.d(TAG, "getPackAuth:" + idname);
        this.context = context;
        // 读取token，如果token为空重取token
        String token = getToken(new OnTokenReceived() {
            @Override
            public void received(String token) {
                if (token != null) {
                    getPackAuth(idname, token);
                }
            }

            @Override
            public void failed(int errorCode) {
                // Token failure posts 1034 and no network posts 1000, both with the idname.
                sendHandMessage(1034, idname);
            }

            @Override
            public void noNet() {
                sendHandMessage(1000, idname);
            }
        });
        if (token != null) {
            getPackAuth(idname, token);
        }
    }

    private void getPackAuth(final String idname, final String token) {
        LogF.d(TAG, "idname = "+idname);
        // Empty idname or token returns without changing the map.
        if (TextUtils.isEmpty(idname) || TextUtils.isEmpty(token)) {
            return;
        }
        DownLoadInfoBean info = mDownEmMap.get(idname);
        LogF.d(TAG, "info = "+info);
        // A bean already at auth state 2 skips the auth request: its download state is refreshed
        // from the local package index, 1032 is posted and the download-URL request follows.
        if (info != null && info.getAUCstateCode() == 2) {
            try {
                EmPkgsInfo emPkgsInfo = new EmPkgsInfo(
                        getEmShopUserPath());
                LogF.d(TAG, "emPkgsInfo = "+emPkgsInfo);
                if (emPkgsInfo.getmPackage()
                        .containsKey(idname)) {
                    info.setDownloadState(4);
                } else {
                    info.setDownloadState(0);
                }
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            sendHandMessage(
                    1032,
                    info);
            // Chains straight into the download-URL request, which fetches a fresh token.
            getPackDownload(context, idname);
        } else {

            // 创建DownLoadInfoBean对象
            info = new DownLoadInfoBean();
            // 设置鉴权状态
            info.setAUCstateCode(1);
            // 标记TAG
            info.setTag(idname);
            // 添加到下载列表中
            mDownEmMap.put(idname, info);
            // Reached without a state-2 bean: a new bean with auth state 1 replaces any existing
            // entry before the request, and getAuthSuccess later reads this same entry.
            if (isDownloadeds.get(idname) == null) {
                isDownloadeds.put(idname, false);
            }
            // Without network the new bean is removed again and 1000 is posted with the idname.
            if (AndroidUtil.isNetworkConnected(context)) {
                String url;
                url = String.format(source + "rcs/android/pack_auth.action?idname=%1$s&token=%2$s&cversion=1.2&pversion=4.5", idname, token);
                LogF.d(TAG, "获取鉴权信息:"+url);
                HttpUtils1.getInstence().get(url, new HttpUtils1.TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        LogF.d(TAG, "鉴权信息:"+responseString);
                        if (Utils.isJson(responseString)) {
                            try {
                                // Any exception thrown while handling the reply, such as a
                                // JSONException for a missing field, is only printed and no
                                // message is posted.
                                getAuthSuccess(idname, responseString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // jSon转换出错
                            mDownEmMap.remove(idname);
                            // A non-JSON reply removes the bean and posts 1033, the same as a
                            // transport failure.
                            sendHandMessage(1033, null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // 请求错误
                        mDownEmMap.remove(idname);
                        sendHandMessage(1033, null);
                    }
                });
            } else {
                mDownEmMap.remove(idname);
                sendHandMessage(1000, idname);
            }
        }
    }

    /**
     * Starts a resumable download for a bean that has a URL and a tag; progress then arrives
     * through the listener methods at the end of this class.
     */
    public void doDownLoadPack(DownLoadInfoBean info) {
        LogF.d(TAG,"doDownLoadPack 执行下载 ");
        // The bean is added under its tag only when the tag is absent, so an existing record for
        // that tag is kept and updated by the callbacks.
        if (!mDownEmMap.containsKey(info.getTag())) {
            mDownEmMap.put(info.getTag(), info);
        }
        if (info.getUrl() != null && info.getTag() != null) {
            // 获取每个淘表情包所保存的文件名
            LogF.d(TAG, "执行下载 idname:" + info.getTag());
            mBreakPointDownLoad = BreakPointDownLoad.getInstence();
            String path = info.getUrl();
            // 取路径中最后一个/后面的资源名
            String savePath = getEmShopUserPath() + path.substring(path.lastIndexOf("/"));
            String filePath = null;
            // 从保存在本地的路径中取出文件名
            if ((savePath.lastIndexOf("/") + 1) < savePath.lastIndexOf(".")) {
                filePath = savePath.substring((savePath.lastIndexOf("/") + 1), savePath
                        .lastIndexOf("."));
            }
            if (filePath != null) {
                // The bare file name, abc123 in the example, is stored as the bean's md5 and
                // passed to the downloader as well.
                info.setMd5(filePath);
                if (AndroidUtil.isNetworkConnected(context)) {
                    mBreakPointDownLoad.startDown(info.getUrl(), savePath, info.getTag(), filePath);
                    // This object is registered as the shared downloader's listener on each start,
                    // so callbacks come back to the methods below.
                    mBreakPointDownLoad.setDownLoadListener(this);
                } else {
                    // Without network the download is not started and 1000 is posted with the tag.
                    sendHandMessage(1000, info.getTag());
                }
            }
        }
    }

    /**
     * Handles a JSON auth reply; a missing code or resultCode throws JSONException to the caller
     * in getPackAuth.
     */
    private void getAuthSuccess(String idname, String responseString) throws JSONException {
        JSONObject jsonObject = new JSONObject(responseString);
        int code = jsonObject.getInt("code");
        if (code == 200) {
            mTokenRetried = false;
            int resultCode = jsonObject.getInt("resultCode");
            // resultCode 0 and 5 both take the free path; 4 is the paid path; any other value
            // drops the bean and posts 1033.
            switch (resultCode) {
                case 0:// 免费
                case 5:
                    // Uses the bean getPackAuth stored before sending the request and marks it
                    // auth state 2.
                    DownLoadInfoBean bean = mDownEmMap.get(idname);
                    // 标记TAG
                    bean.setTag(idname);
                    bean.setAUCresultCode(jsonObject.getInt("resultCode"));
                    bean.setAUCstateCode(2);
                    try {
                        EmPkgsInfo emPkgsInfo = new EmPkgsInfo(getEmShopUserPath());
                        // Same local index check as elsewhere: download state 4 when the idname is
                        // already listed, otherwise 0.
                        if (emPkgsInfo.getmPackage().containsKey(idname)) {
                            bean.setDownloadState(4);
                        } else {
                            bean.setDownloadState(0);
                        }
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                    }
                    sendHandMessage(
                            1032, bean);
                    // Continues to the download-URL request, which reuses this bean because it now
                    // has auth state 2.
                    getPackDownload(context, idname);
                    break;
                case 4:// 表情包付费
                    // Paid pack: payment details are copied from the reply together with the
                    // current user id; any missing string field throws before 1039 is posted.
                    PackAuthBeam beam = new PackAuthBeam();
                    beam.setIdname(idname);
                    beam.setAccount(EmShopApp.getInstace().getmUserId());
                    beam.setResultCode(jsonObject.getInt("resultCode"));
                    beam.setAppId(jsonObject.getString("appId"));
                    beam.setAppName(jsonObject.getString("appName"));
                    beam.setServiceCode(jsonObject.getString("serviceCode"));
                    beam.setApId(jsonObject.getString("apId"));
                    beam.setNotifyUri(jsonObject.getString("notifyUrl"));
                    // The bean is removed so a later authorization starts over with a new request.
                    mDownEmMap.remove(idname);
                    // 向外抛信息，表情的鉴权
                    sendHandMessage(
                            1039, beam);
                    break;
                default:
                    // Unrecognized resultCode values are logged, the bean is dropped and 1033 is
                    // posted.
                    Log.w(TAG, "getAuthSuccess resultCode:" + resultCode);
                    mDownEmMap.remove(idname);
                    sendHandMessage(
                            1033, null);
                    break;
            }
        } else {
            // Non-200: the bean is dropped and the code posted before the one-time retry, so an
            // invalid token both reports its code and re-runs authorization.
            mDownEmMap.remove(idname);
        	sendHandMessage(code, null);
            if (BaseLogic.isTokenInvlid(code) && !mTokenRetried) {
                mTokenRetried = true;
                removeToken();
                LogF.d(TAG, "token = " + code+", 移除缓存token重新获取");
                getPackAuth(context, idname);
            } else {
                mTokenRetried = false;
            }
        }
    }

    /**
     * Pauses the shared downloader's task for this idname and leaves the download record in the
     * map.
     */
    public void pauseDownLoad(String idname) {
        Log.d(TAG, "pauseDownload:" + idname);
        mBreakPointDownLoad = BreakPointDownLoad.getInstence();
        mBreakPointDownLoad.pauseDown(idname);
    }

    /**
     * Removes the record before stopping, so later callbacks for this idname find no bean and post
     * null payloads.
     */
    public void stopDownLoad(String idname) {
        Log.d(TAG, "stopDownload:" + idname);
        mDownEmMap.remove(idname);
        mBreakPointDownLoad = BreakPointDownLoad.getInstence();
        mBreakPointDownLoad.stopDown(idname);
    }

    /**
     * Same as stopDownLoad, but the downloader also removes the partial file and 1040 is posted
     * with the idname.
     */
    public void stopDownLoadAndCleanFile(String idname) {
        Log.d(TAG, "stopDownLoadAndCleanFile:" + idname);
        mDownEmMap.remove(idname);
        mBreakPointDownLoad = BreakPointDownLoad.getInstence();
        mBreakPointDownLoad.stopAndCleanFile(idname);
        sendHandMessage(1040,
                idname);
    }

    /**
     * 上报已安装的表情包的集合
     *
     * @param installIds
     * @param uninstallids
     */
    public void subMitInstallList(final Context context, final List<String> installIds, final List<String> uninstallids) {
        // Reports installed and uninstalled pack ids to the server; token failure and no network
        // are ignored, and an invalid-token reply is not retried here.
        this.context = context;
        // 读取token，如果token为空重取token
        String token = getToken(new OnTokenReceived() {
            @Override
            public void received(String token) {
                if (token != null) {
                    subMitInstallList(installIds, uninstallids, token);
                }
            }

            @Override
            public void failed(int errorCode) {
            }

            @Override
            public void noNet() {
            }
        });
        if (token != null) {
            subMitInstallList(installIds, uninstallids, token);
        }
    }

    /**
     * An empty token returns at once with no message.
     */
    private void subMitInstallList(List<String> installIds, List<String> uninstallids, String token) {
        LogF.d(TAG, "上报下载接口");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (AndroidUtil.isNetworkConnected(context)) {
            // 封装installIds
            String installStr = "";
            // Joins the installed ids with commas, e.g. ["a","b"] gives "a,b"; installIds must not
            // be null, while an empty list gives "".
            for (String installid : installIds) {
                installStr += installid + ",";
            }
            if (installStr.length() > 0)
                installStr = installStr.substring(0, installStr.length() - 1);
            // Uninstalled ids ride inside the same format argument: ["c"] turns the value into
            // "a,b&uninstallids=c", which becomes its own query parameter.
            if (uninstallids != null && uninstallids.size() > 0) {
                installStr += "&uninstallids=";
                String unStr = "";
                for (String unInstall : uninstallids) {
                    unStr += unInstall + ",";
                }
                if (unStr.length() > 0)
                    unStr = unStr.substring(0, unStr.length() - 1);
                installStr += unStr;
            }
            LogF.d(TAG, "上报下载接口"+installStr);
            // With the example the query ends installids=a,b&uninstallids=c&token=t1.
            String url = String.format(source + "rcs/android/submit_install_list.action?cversion=1.2&pversion=4.5&installids=%1$s&token=%2$s",
                    installStr, token);
            LogF.d(TAG, "上报下载接口"+url);
            HttpUtils1.getInstence().get(url, new HttpUtils1.TextHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LogF.d(TAG, responseString);
                    if (Utils.isJson(responseString)) {
                        // Starts at 0, so a reply whose code cannot be read posts message 0; a
                        // missing lastmodifytime after a readable code leaves that code in place.
                        int code = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            code = jsonObject.getInt("code");
                            jsonObject.getString("lastmodifytime");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 200) {
                            LogF.d(TAG, "上报完成");
                        } else {
                            // Non-200 codes are posted with no payload; a non-JSON success reply
                            // posts nothing, and transport failure posts 999.
                            sendHandMessage(code, null);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // 请求错误
                    sendHandMessage(999, null);
                }
            });
        } else {
            // No network posts 1000 with a null payload.
            sendHandMessage(1000, null);
        }
    }

    /**
     * 加载表情
     */
    public void loadExpression(final String downLoadDir, final Context context, final String cversion, final String emid, final String resolutionIndex, final DownLoadEmListener loadEmInterface) throws FilePathNotFoundException {
        // Hands the actual fetch to a new DownLoadEngine per call, passing the token, the fixed
        // value "1.0" and the caller's listener; token failure and no network are ignored.
        Log.d(TAG, "loadExpression:" + emid);
        this.context = context;
        // 读取token，如果token为空重取token
        String token = getToken(new OnTokenReceived() {
            @Override
            public void received(String token) {
                DownLoadEngine downLoadEngine;
                try {
                    downLoadEngine = new DownLoadEngine();
                    // Any exception from creating or running the engine is only printed, so the
                    // listener may hear nothing on such a failure.
                    downLoadEngine.loadExpression(downLoadDir, context, emid, token, cversion, "1.0", resolutionIndex, loadEmInterface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(int errorCode) {
            }

            @Override
            public void noNet() {
            }
        });
        // Same engine call as in the callback, for a token returned directly.
        if (token != null) {
            DownLoadEngine downLoadEngine;
            try {
                downLoadEngine = new DownLoadEngine();
                downLoadEngine.loadExpression(downLoadDir, context, emid, token, cversion, "1.0", resolutionIndex, loadEmInterface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadingWait(Object idname) {
        LogF.d(TAG, "onLoadingWait idname:" + idname + "等待中");
        // Each downloader callback looks up the bean by the idname object and sets its download
        // state: 1 here, 2 when started, 3 on progress, 4 on completion, 5 on failure. The message
        // is posted even when the bean is null.
        DownLoadInfoBean bean = mDownEmMap.get(idname);
        if (bean != null) {
            bean.setDownloadState(1);
        }
        sendHandMessage(
                1021, bean);
    }

    @Override
    public void onLoadingStarted(Object idname, String path) {
        LogF.d(TAG, "onLoadingStarted idname:" + idname + "开始下载");
        // Marks the record as started (state 2) and posts 1022.
        DownLoadInfoBean bean = mDownEmMap.get(idname);
        if (bean != null) {
            bean.setDownloadState(2);
        }
        sendHandMessage(
                1022, bean);
    }

    @Override
    public void onLoadingFailed(Object idname, String path) {
        LogF.d(TAG, "onLoadingFailed idname:" + idname + "下载失败");
        // Marks the record as failed (state 5) and posts 1025; the record stays in the map.
        DownLoadInfoBean bean = mDownEmMap.get(idname);
        if (bean != null) {
            bean.setDownloadState(5);
        }
        sendHandMessage(
                1025, bean);
    }

    @Override
    public void onLoadingComplete(Object idname, String path, long totalpercent) {
        // Posts 1024 before any processing, then post-processes the file only when a record exists
        // for this idname.
        LogF.d(TAG, "onLoadingComplete idname:" + idname + "下载完成");
        // 在底下处理下载完成的数据，此处只发送状态
        DownLoadInfoBean bean = mDownEmMap.get(idname);
        sendHandMessage(
                1024, bean);
        if (bean != null) {
            // State 4 is set before post-processing, so it stays at 4 even if processing then
            // fails and 1026 is posted.
            bean.setDownloadState(4);
            // 获取数据成功，更新本地表情包状态数据
            if (EmShopUtils.processDownloadAfter(path, getEmShopUserPath(), getEmShopUserPath(), (String) idname)) {

                // The downloaded flag is keyed by the bean's tag, which doDownLoadPack used as the
                // downloader key, so it matches the idname.
                String idnameTemp = bean.getTag();
                isDownloadeds.put(idnameTemp, true);

                // 向外抛信息，表情包处理完成
                sendHandMessage(
                        1027, bean);

                // The package-added listener is optional; it is told only after successful
                // processing and after 1027 is posted.
                if (EmShopSDK.getInstance().getOnEmPackageChangedListener() != null) {
                    EmShopSDK.getInstance().getOnEmPackageChangedListener().onAdd((String) idname);
                }

            } else {
                // 向外抛信息，表情包处理失败
                sendHandMessage(
                        1026, bean);
            }
        }
    }

    @Override
    public void onLoadingProgressChanged(Object idname, int progress) {
        // Records the latest progress value on the bean with state 3 and posts 1023 for each
        // update.
        LogF.d(TAG, "onLoadingProgressChanged idname:" + idname + "  prgoress" + progress);
        DownLoadInfoBean bean = mDownEmMap.get(idname);
        if (bean != null) {
            bean.setDownloadState(3);
            bean.setDownloadprogress(progress);
        }
        sendHandMessage(
                1023, bean);
    }

}
