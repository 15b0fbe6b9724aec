/*
 * Manages emoticon packages for the current user. It fetches the server's install list and
 * broadcasts it to registered handlers, and it reads or deletes packages stored under the user's
 * shop directory. The remote path runs getInstallList(Context, …), then getToken, then
 * getInstallList(String, …), then HTTP GET, then a handler message. It goes at once with a cached
 * token, or later through OnTokenReceived.received. Each local read builds a fresh EmPkgsInfo over
 * getEmShopUserPath(), so no package list is held between calls.
 */
package cn.com.fennetec.shop.logic;

import android.content.Context;
import android.text.TextUtils;

import cn.com.fennetec.shop.bean.ExpressionInfoBean;
import cn.com.fennetec.shop.bean.resmodel.PExpressionInstallList;
import cn.com.fennetec.shop.parse.EmPackagef;
import cn.com.fennetec.shop.parse.EmPkgsInfo;
import cn.com.fennetec.shop.sdk.EmShopSDK;
import cn.com.fennetec.shop.utils.HttpUtils1;
import cn.com.fennetec.shop.utils.LogUtil;
import cn.com.fennetec.shop.utils.Utils;
import cn.com.fennetec.shop.utils.em.AndroidUtil;

import com.welravio.rcs.util.LogF;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;

/**
 * 表情包管理
 */
public class EmPkgMangerLogic extends BaseLogic {

    private static String TAG = "EmPkgMangerLogic";
    private static EmPkgMangerLogic sPackDetailLogic;
    /**
     * Shared by all requests on this singleton. It is set while a token-error retry is in flight,
     * so a second TOKEN_ERROR is not retried again. It is cleared on success or on any other code.
     */
    private boolean mTokenRetried;

    public static EmPkgMangerLogic getInstance() {
        if (sPackDetailLogic == null) {
            sPackDetailLogic = new EmPkgMangerLogic();
            // The handler list is created here, not in the private constructor, so getInstance is
            // the only way to get a usable instance.
            sPackDetailLogic.mHandlerList = new ArrayList<>();

        }
        return sPackDetailLogic;
    }

    private EmPkgMangerLogic() {
    }

    public void getInstallList(Context mContext, final String lastmodifytime) {
        // Kept on the shared instance and used by getToken and the network check, so the latest
        // caller's context is the one in use.
        this.context = mContext;
        LogF.d("TEST", "获取表情包安装列表");
        final String token = getToken(new OnTokenReceived() {

            @Override
            public void received(String token) {
                if (token != null)
                    getInstallList(token, lastmodifytime);

            }

            // noNet and failed post nothing, so handlers get no message when no token can be
            // obtained.
            @Override
            public void noNet() {

            }

            @Override
            public void failed(int code) {

            }

        });
        // A cached token is used at once. On a null return the request continues only from
        // received.
        if (!(token == null)) {
            getInstallList(token, lastmodifytime);
        }
    }

    private void getInstallList(String token, final String lastmodifytime) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (AndroidUtil.isNetworkConnected(context)) {
            // source is the base URL that getToken read. For example, token abc and time 0 give
            // ...install_list.action?token=abc&cversion=1.2&pversion=4.5&lastmodifytime=0.
            String req = String.format(source + "rcs/android/install_list.action?token=%1$s&cversion=1.2&pversion=4.5&lastmodifytime=%2$s", token, lastmodifytime);
            HttpUtils1.getInstence()
                    .get(req, new HttpUtils1.TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            LogF.d(TAG, responseString);
                            // A body that is not JSON is dropped without any handler message.
                            if (Utils.isJson(responseString)) {
                                Gson gson;
                                PExpressionInstallList pEI;
                                gson = new Gson();
                                pEI = gson.fromJson(responseString, PExpressionInstallList.class);
                                if (pEI.getCode() == Actions.SUCCESS) {
                                    mTokenRetried = false;
                                    List<ExpressionInfoBean> install = pEI.getRecords();
                                    sendHandMessage(Actions.ACTION_PKG_INSTALL_LIST, install);
                                } else {
                                    // Every failure code is posted first, TOKEN_ERROR included, so
                                    // handlers see the error even when a retry follows.
                                    sendHandMessage(pEI.getCode(), null);
                                    // Only TOKEN_ERROR triggers the retry here. The retry drops
                                    // the token and requests a new one, once per failed request.
                                    if (Actions.TOKEN_ERROR == pEI.getCode() && !mTokenRetried) {
                                        mTokenRetried = true;
                                        removeToken();
                                        // Re-enters through the Context overload, so getToken
                                        // fetches a new token now that the cache is empty.
                                        getInstallList(context, lastmodifytime);
                                    } else {
                                        mTokenRetried = false;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            // A transport failure posts GET_DATA_FAIL and leaves mTokenRetried
                            // unchanged.
                            sendHandMessage(Actions.GET_DATA_FAIL, null);
                        }
                    });
        } else {
            sendHandMessage(Actions.ACTION_NONETWORK, null);
        }
    }


    public List<ExpressionInfoBean> getLoaclEmInfoBean() {
        List<ExpressionInfoBean> list = new ArrayList<>();
        List<EmPackagef> emPackage = getLocalEmPkgs();
        // A null list from getLocalEmPkgs counts as zero packages, so the result is empty, not
        // null.
        for (int i = 0; i < (emPackage != null ? emPackage.size() : 0); i++) {
            EmPackagef emPackagef = emPackage.get(i);
            ExpressionInfoBean info = new ExpressionInfoBean();
            info.setTitle(emPackagef.getmName());
            info.setInstall(true);
            info.setSubtitle(emPackagef.mCorpName);
            info.setCornerid(emPackagef.getCurrentType());
            info.setIdname(emPackagef.getmId());
            // 类型 "3" 为动态表情包
            if ("3".equals(emPackagef.mType)) {
                info.setBundletype(1);
            }
            info.setIcon(emPackagef.getmIconColor());
            // Every entry gets the per-user root, not its own folder. A package's files sit under
            // that root plus its id, as removeLocalEmPkgs shows.
            info.setSdPath(getEmShopUserPath());
            list.add(info);
        }
        return list;
    }

    /**
     * 获取本地所有表情包信息
     */
    public List<EmPackagef> getLocalEmPkgs() {
        // Returns null, not an empty list, when EmPkgsInfo cannot set up its XML parser.
        List<EmPackagef> list = null;
        try {
            EmPkgsInfo pkgsInfo = new EmPkgsInfo(getEmShopUserPath());
            list = pkgsInfo.getLocalEmPkgs();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取本地表情包信息
     */
    public EmPackagef getPkgInfo(String id) {
        EmPackagef ret = null;
        try {
            EmPkgsInfo pkgsInfo = new EmPkgsInfo(getEmShopUserPath());
            ret = pkgsInfo.getPkgInfo(id);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 删除本地表情包
     */
    public boolean removeLocalEmPkgs(String id) {
        boolean ret = false;
        try {
            EmPkgsInfo pkgsInfo = new EmPkgsInfo(getEmShopUserPath());
            // The map entry, the folder and onDelete are all handled before the index removal. The
            // returned value reflects only that last step, so they happen even when it returns
            // false.
            PackDetailLogic.getInstance().getEmMap().remove(id);
            Utils.delFolder(getEmShopUserPath() + id);
            if (EmShopSDK.getInstance().getOnEmPackageChangedListener() != null) {
                EmShopSDK.getInstance().getOnEmPackageChangedListener().onDelete(id);
            }
            ret = pkgsInfo.removeLocalEmPkgs(id);
        } catch (ParserConfigurationException e) {
            LogUtil.e(TAG, "删除表情包失败:Exception=" + e.getMessage());
        }
        return ret;
    }
}
