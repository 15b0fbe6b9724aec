/*
 * Loads the promotion list for a tab, posting a cached copy first and then the server copy to
 * registered handlers. getPromotionList(Context) obtains a token through getToken and hands it to
 * the private worker. The worker reads the cache stored under the tab id plus "promotion", then
 * requests promotion.action. It caches a 200 reply and posts its list. A token-invalid reply
 * removes the token and restarts once, guarded by mTokenRetried; other codes are posted as their
 * own message numbers.
 */
package cn.com.fennetec.shop.logic;

import android.content.Context;
import android.util.Log;

import cn.com.fennetec.shop.bean.ExpressionInfoBean;
import cn.com.fennetec.shop.bean.resmodel.PPromotion;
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
 * @description:推广位
 */
public class PromotionLogic extends BaseLogic {
    private static String TAG = "PromotionLogic";

    private PromotionLogic() {
    }

    private static PromotionLogic sPromotionLogic;
    /**
     * Set only during the one retry after a token-invalid reply, and cleared by any other reply
     * code.
     */
    private boolean mTokenRetried;

    /**
     * Lazily builds the one instance with an empty handler list; later calls return the same
     * object.
     */
    public static PromotionLogic getInstance() {
        if (sPromotionLogic == null) {
            sPromotionLogic = new PromotionLogic();
            sPromotionLogic.mHandlerList = new ArrayList<>();
        }
        return sPromotionLogic;
    }

    /**
     * 获取推广位列表
     *
     * @param context
     */
    public void getPromotionList(Context context, final String TabId) {
        // Stored for the worker's network check and for the retry restart.
        this.context = context;
        LogF.d("TEST", "获取推广位列表");
        // The worker runs from whichever path supplies a non-null token. Token failure posts 1034
        // and no network posts 1000.
        String token = getToken(new OnTokenReceived() {

            @Override
            public void received(String token) {

                if (token != null) {
                    getPromotionList(token, TabId);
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
            getPromotionList(token, TabId);
        }
    }

    /**
     * Needs a user id for the cache, or nothing happens. Tab "3" reads key "3promotion". Cached
     * items post as 1015, fresh ones as 1016.
     */
    private void getPromotionList(final String token, final String TabId) {

        if (getUserId() != null) {

            String list = Config.getCacheString(getUserId(), TabId + "promotion");
            final Gson gson = new Gson();
            if (Utils.isJson(list)) {
                PPromotion promotion = gson.fromJson(list, PPromotion.class);
                sendHandMessage(1015, promotion.getList());
            }

            if (AndroidUtil.isNetworkConnected(context)) {

                // The URL carries no tab id, so the server reply is cached under whichever tab key
                // the caller gave.
                String url = String.format(source + "rcs/android/promotion.action?token=%1$s&cversion=1.2&pversion=4.5", token);
                Log.d("TAG", "推广位列表 " + url);
                HttpUtils1.getInstence().get(url, new HttpUtils1.TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String result) {
                        Log.d("TAG", "推广位列表 " + result);
                        // A success reply that is not JSON posts no message.
                        if (Utils.isJson(result)) {

                            PPromotion expressionList = gson.fromJson(result, PPromotion.class);
                            if (expressionList.getCode() == 200) {
                                Config.addCacheString(getUserId(), TabId + "promotion", result);
                                mTokenRetried = false;
                                List<ExpressionInfoBean> promotionList = expressionList.getList();
                                sendHandMessage(1016, promotionList);
                            } else if (isTokenInvlid(expressionList.getCode()) && !mTokenRetried) {
                                mTokenRetried = true;
                                removeToken();
                                // Restarts through the Context overload after the token is
                                // removed, once per failed request.
                                getPromotionList(PromotionLogic.this.context, TabId);
                            } else {
                                mTokenRetried = false;
                                // Other server codes are posted as the message number, with null
                                // data.
                                sendHandMessage(expressionList.getCode(), null);
                            }

                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String error, Throwable exception) {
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
