/*
 * Shows the user's QR card image and fetches it from the network only when needed. load reuses the
 * image file already on disk if a fetch in this process has succeeded; otherwise it requests an
 * auth token and hands it to execute2DCodeBitmap. That method fetches the base64 code on a worker
 * thread, writes it to the local image path and pushes the bitmap to the view. It then passes an
 * "error" marker back to the main thread, which may call load once more. Other failures end with
 * view.finishUI(null).
 */
package com.galratec.module_aboutme.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.galratec.module_aboutme.contract.QRCodeContract;
import com.galvenor.prinofen.zixing.activity.QueryQRCodeUtil;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.AuthWrapper;

import rx.functions.Func1;

public class QRCodePresenter implements QRCodeContract.Presenter {

    private final static String LOG_TAG = "QRCodePresenter";
    private QRCodeContract.View view;
    private String mToken;
    private Context mContext;
    /**
     * Static, so one successful fetch lets every later presenter in the process skip the token
     * request while the image file still exists.
     */
    private static boolean mHasGetQR = false;
    /**
     * Volatile because it is cleared on the worker thread after a success, and read and set on the
     * main thread when deciding whether to retry.
     */
    private volatile boolean mRetried = false;

    @Override
    public void start() {
        load();
    }

    public QRCodePresenter(QRCodeContract.View view, Context context){
        this.view = view;
        mContext = context;
    }

    private void execute2DCodeBitmap(){
        // The helper waits 600 ms before the worker body runs; the worker's return value, null or
        // "error", is what the main-thread step receives as param.
        new RxAsyncHelper("").debound(600L).runInThread(new Func1() {
            @Override
            public Object call(Object o) {
                String error = null;
                //之前如果没有获取过二维名片码，默认会有一个二维名片码的背景
                if(!QueryQRCodeUtil.isTwodimensionCodeExist(mContext)){
                    view.updateUIBefereQueryQR();
                }
                // The result is null, the literal "error", or base64 image data, and each of the
                // three cases is handled below.
                String base64code = QueryQRCodeUtil.getTwoDimensionCode(mContext, mToken);
                if (base64code != null) {
                    if (base64code.equals("error")) {
                        LogF.d(LOG_TAG, "error, try to reload qr code");
                        LogF.d("lgh--qrcode", "getTwoDimensionCode is error");
                        error = "error";
                    } else {
                        // Decodes into the shared image path, which is the file
                        // getLocal2dCodeNoQuery reads back on the next line and in load.
                        boolean result = QueryQRCodeUtil.base64code2img(mContext, base64code,
                                QueryQRCodeUtil.getTwoDimensionPath());
                        if (result) {
                            view.updateUIAfterQueryQR(QueryQRCodeUtil.getLocal2dCodeNoQuery(mContext));
                            mHasGetQR = true;
                            mRetried = false;
                        } else {
                            LogF.d("lgh--qrcode", "finishUI QueryQRCodeUtil.isTwodimensionCodeExist is false");
                            view.finishUI(null);
                        }
                    }
                } else {
                    LogF.d("lgh--qrcode", "finishUI getTwoDimensionCode code is null");
                    view.finishUI(null);
                }
                // Only the "error" branch returns non-null; the null and decode-failure branches
                // have already closed the UI themselves.
                return error;
            }
        }).runOnMainThread(new Func1<Object,Object>() {
            @Override
            public Object call(Object param) {
                if(param != null && param instanceof String){
                    String result = (String) param;
                    if(result != null && result.equals("error")){
                        // Retries once with a fresh token request and fetch; a further "error"
                        // result shows the error view, whose tap loads again.
                        if (!mRetried) {
                            mRetried = true;
                            Log.d(LOG_TAG,"retry to load");
                            load();
                        } else {
                            view.finishUI(null);
                        }
                    }
                }
                return null;
            }
        }).subscribe();

    }


    @Override
    public void setTwoDimensionCodeBitmap() {
        RxAsyncHelper helper = new RxAsyncHelper("");
        helper.runInThread(new Func1() {
            @Override
            public Object call(Object o) {
                // Shows any image already on disk right away, on a worker thread, before load
                // runs.
                Bitmap qrCodeBMP = QueryQRCodeUtil.getLocal2dCodeNoQuery(mContext);
                if (qrCodeBMP != null) {
                    view.updateUIAfterQueryQR(qrCodeBMP);
                }
                return null;
            }
        }).subscribe();
        // load is called whether or not a local image was found, so a cached picture is either
        // refreshed from the network or shown again from disk.
        load();
    }


    private void load(){
        //加这部分缓存逻辑，是因为后台获取二维码图像，耗时
        //如果内存之前加载过图片，直接显示不做处理，若之前没加载过，再去取token
        if (mHasGetQR && QueryQRCodeUtil.isTwodimensionCodeExist(mContext)) {
            view.updateUIAfterQueryQR(QueryQRCodeUtil.getLocal2dCodeNoQuery(mContext));
        } else {
            // Only the single-argument onSuccess carries the token used here; the two-argument
            // callback does nothing.
            AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {
                @Override
                public void onSuccess(String status, String authtoken) {

                }

                @Override
                public void onSuccess(String ackauth) {
                    // An empty or null token is handled like a failed request and is not used for
                    // a fetch.
                    if (ackauth != null && ackauth.length() > 0) {
                        mToken = ackauth;
                        execute2DCodeBitmap();
                    } else {
                        LogF.e(LOG_TAG, "token is invalid");
                        view.finishUI(null);
                    }
                }

                @Override
                public void onFail(int code) {
                    LogF.e(LOG_TAG, "get token fail " + code);
                    view.finishUI(null);
                }
            });
        }
    }
}
