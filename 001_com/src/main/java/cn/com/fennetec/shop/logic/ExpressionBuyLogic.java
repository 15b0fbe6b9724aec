/*
 * Fetches the user's download history, caches the raw JSON per user and posts the records to
 * registered handlers. Control runs getBuyRecord(Context), then getToken, then
 * getBuyRecord(String), then HTTP GET. It then posts ACTION_GETBUYRECORD, or, for a token-invalid
 * code, clears the token and starts over once. getBuyRecordCache reparses the cached JSON for use
 * without a request. Missing network and token failures are also reported to handlers.
 */
package cn.com.fennetec.shop.logic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.fennetec.shop.bean.ExpressionBuyRecordBean;
import cn.com.fennetec.shop.bean.resmodel.PExpressionBuyRecord;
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
 * 表情购买
 */
public class ExpressionBuyLogic extends BaseLogic {

    private static String TAG = "ExpressionBuyLogic";

    private static ExpressionBuyLogic sExpressionBuyLogic;
    /**
     * Limits token-invalid retries to one per failed request. It is reset on success and whenever
     * an error code is posted.
     */
    private boolean mTokenRetried;

    public static ExpressionBuyLogic getInstance() {
        if (sExpressionBuyLogic == null) {
            sExpressionBuyLogic = new ExpressionBuyLogic();
            sExpressionBuyLogic.mHandlerList = new ArrayList<>();

        }
        return sExpressionBuyLogic;
    }

    private ExpressionBuyLogic() {
    }

    public void getBuyRecord(Context mContext) {
        this.context = mContext;
        LogF.d("TEST", "获取表情包下载记录信息");
        String token = getToken(new OnTokenReceived() {

            @Override
            public void received(String token) {
                if (!TextUtils.isEmpty(token)) {
                    getBuyRecord(token);
                }
            }

            @Override
            public void noNet() {
                // Handlers learn of a missing network or a failed token through ACTION_NONETWORK
                // or ACTION_TOKEN_NULL.
                sendHandMessage(Actions.ACTION_NONETWORK, null);
            }

            @Override
            public void failed(int code) {
                sendHandMessage(Actions.ACTION_TOKEN_NULL, null);
            }

        });
        if(!TextUtils.isEmpty(token))
            getBuyRecord(token);
    }

    private void getBuyRecord(String token) {
        if (AndroidUtil.isNetworkConnected(context)) {
            // The base URL comes from source, which getToken sets, so this must run after it.
            String req = String.format(source + "rcs/android/history.action?cversion=1.2&pversion=4.5&token=%1$s", token);
            Log.d("TAG", "下载记录 req= " + req.replace(token, "***"));
            HttpUtils1.getInstence().get(req, new HttpUtils1.TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.d("TAG", "下载记录 resp= " + responseString);
                    if (Utils.isJson(responseString)) {
                        PExpressionBuyRecord record = new Gson().fromJson(responseString,PExpressionBuyRecord.class);
                        if (record.getCode() == Actions.SUCCESS) {
                            mTokenRetried = false;
                            // Only a successful response is cached, keyed by user. It is stored
                            // raw, so getBuyRecordCache parses the same JSON again.
                            Config.addCacheString(getUserId(), "buyRecord",responseString);
                            List<ExpressionBuyRecordBean> list = record.getRecords();
                            sendHandMessage(Actions.ACTION_GETBUYRECORD, list);
                        } else {
                            // All token-invalid codes trigger a fresh token and one retry per
                            // failed request; other codes, and a second token error, are posted.
                            if (isTokenInvlid(record.getCode()) && !mTokenRetried) {
                                mTokenRetried = true;
                                removeToken();
                                // Goes back through the Context overload, so getToken finds no
                                // cache and requests a new token. The error is posted only if the
                                // retry also fails.
                                getBuyRecord(context);
                            } else {
                                mTokenRetried = false;
                                sendHandMessage(record.getCode(), null);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // An HTTP failure posts GET_DATA_FAIL and leaves mTokenRetried as it is.
                    sendHandMessage(Actions.GET_DATA_FAIL, null);
                }
            });
        } else {
            sendHandMessage(Actions.ACTION_NONETWORK, null);
        }
    }

    public List<ExpressionBuyRecordBean> getBuyRecordCache() {
        // Returns null when there is no user id or the stored value fails Utils.isJson. The parsed
        // records may also be null.
        if(!TextUtils.isEmpty(getUserId())){
            String resp = Config.getCacheString(getUserId(),"buyRecord");
            Log.d("TAG", "获取下载记录缓存= " + resp);
            Gson gson = new Gson();
            if(Utils.isJson(resp)){
                PExpressionBuyRecord record = gson.fromJson(resp,PExpressionBuyRecord.class);
                return record.getRecords();
            }
        }
        return null;
    }

}
