/*
 * Bridges calls from web pages in an embedded WebView to native features: audio recording and
 * playback, contact pickers, file upload, scanning, sharing, dialogs, calls and action-bar
 * changes. Most requests carry a callback function name and an id, and results go back as a JSON
 * string passed to that function through the JsInvoker. UI work is posted to the main looper and
 * skipped once onDestroy has set the destroyed flag, because callbacks can arrive after the page
 * is gone. Results of started activities come back through onActivityResult, which reads the
 * shared JsCallbackItem set earlier by setJsCallbackItem to know where to answer. Page-load
 * listeners installed in the constructor reset share state and replay a callback that was deferred
 * after the activity was recreated.
 */
package com.galratec.module_enterprise.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinamobile.app.utils.StringUtil;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.data.contact.util.BigFileIPCUtil;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.bean.ShareBean;
import com.cmcc.cmrcs.android.ui.contracts.ShareContract;
import com.cmcc.cmrcs.android.ui.dialogs.SlideDateTimeListener;
import com.cmcc.cmrcs.android.ui.dialogs.SlideDateTimePicker;
import com.cmcc.cmrcs.android.ui.interfaces.SendAudioMessageCallBack;
import com.cmcc.cmrcs.android.ui.presenters.SharePresenter;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.EnterpriseShareUtil;
import com.cmcc.cmrcs.android.ui.utils.GsonUtil;
import com.cmcc.cmrcs.android.ui.utils.OkHttpClientManager;
import com.cmcc.cmrcs.android.ui.view.MessageOprationDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.bean.JsCallbackItem;
import com.galratec.module_enterprise.bean.ShareParam;
import com.galratec.module_enterprise.bean.UploadItem;
import com.galratec.module_enterprise.dialog.SingleOrMultCheckDialog;
import com.galratec.module_enterprise.ui.interfaces.IJsBrideFunction;
import com.galratec.module_enterprise.ui.util.AvatarListTask;
import com.galratec.module_enterprise.ui.util.RcsRecorder;
import com.galratec.module_enterprise.ui.util.RcsWorkBranchAudioPlayer;
import com.galratec.module_enterprise.web.DefaultOpenFileChooserHandler;
import com.galratec.module_enterprise.web.JsInvoker;
import com.galratec.module_enterprise.web.RcsWebView;
import com.galratec.module_enterprise.web.Utils;
import com.galratec.module_enterprise.web.WebChromeClientAdapter;
import com.galratec.module_enterprise.web.WebViewClientAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.model.EActionbarRightIconBean;
import com.ixvono.business.model.Employee;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Js调用客户端的内部实现
 */
public class Internal implements IJsBrideFunction {
    private static final String TAG = "InternalIJsBrideFunction";

    /** 正式环境地址 */
    static final String AC_CENTER_URL_OFFICIAL = "https://activity.portal.example/act/actcenter/page";
    /** 测试环境地址 */
    static final String AC_CENTER_URL_TEST = "http://203.0.113.38/act/actcenter/page";

    /**
     * Checked exception thrown by openPage; it carries only the message of whatever exception
     * startActivity raised, not that exception as its cause.
     */
    public static class OnOpenPageErrorException extends Exception {
        OnOpenPageErrorException(String msg) {
            super(msg);
        }
    }

    /**
     * Values of the "status" field in every callback payload; the String.valueOf wrappers used
     * around them below return the same text.
     */
    private static final String SUCCESS = "1";
    private static final String FAILED = "0";

    /**
     * Single-permission set requested by rcsStartRecord together with the R.array.audio_record_1
     * resource.
     */
    private static final String[] RECORD_AUDIO_PERMISSION = new String[] {
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Owner of the activity and of the action-bar widgets; every visual change in this class goes
     * through it.
     */
    private final IEnterpriseView mIEnterpriseView;
    /**
     * Bound to the main looper so runnables posted from any thread touch views on the UI thread.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());    // UiHandler
    private final Context mAppContext;                                                            // app context
    private final JsInvoker mJsInvoker;                                                        // js invoker
    /**
     * Single record of the latest pending callback: setJsCallbackItem overwrites it and
     * onActivityResult reads backFunc, backId and tag from it, so only the most recent request can
     * be answered.
     */
    private final JsCallbackItem mJsCallbackItem = new JsCallbackItem();
    /**
     * onRequestPermissionsResult forwards every permission result here, which is how requests made
     * by rcsStartRecord and requestPermissions reach their listeners.
     */
    private final EnterprisePermissionUtils mEnterprisePermissionUtils = new EnterprisePermissionUtils();
    //加载本地数据的实体类
    private List<EActionbarRightIconBean> mEnterpriseIconDataSet = new ArrayList<>();
    /**
     * One instance serves all three icon slots, so its function name is whichever "302" icon was
     * configured last; its select mode is reset at each page start.
     */
    private final SelectClickListener mSelectClickListener; // select click listener
    private final DefaultOpenFileChooserHandler mFileChooserHandler; // 文件选择的回调的处理者
    private final SharePresenter mSharePresenter;

    /**
     * Page title stored by cacheTitle; used as the third fallback for the share title in
     * showShareDialog.
     */
    private String mTitle;
    /**
     * Share fields the page supplied through setShareParam; reset at every page start and
     * preferred over presenter-generated values when a share is composed.
     */
    private ShareParam mShareParam = new ShareParam();
    /**
     * Numbers to leave out of general contact picker results in handleGeneralContactSelect.
     */
    private ArrayList<String> mPhones = new ArrayList<>();                   // set 联系人的电话

    /**
     * When true, handleGeneralContactSelect parks its payload for the next onPageFinished instead
     * of calling the page at once.
     */
    private boolean mIsRecoveryFromProcess; // 判断界面是否已经重建
    /**
     * Only onDestroy sets it, and nothing in this class clears it.
     */
    private boolean mDestroyed; // 当关闭了界面就设置为true，后面如果需要js的调用就不再去调用view的界面显示

    /*audio record*/
    private String mPauseBackFunc;        // pause record callback function
    private String mPauseBackId;            // pause record  callback function id
    /**
     * Changed through setIsDirectReturn; consulted only after the file chooser handler declines a
     * back press.
     */
    private boolean mIsDirectReturn; // 返回键点击，直接退出界面，不从本地intercept
    /**
     * Filled together with mPendingJsFunction; onPageFinished clears both before posting, so a
     * deferred callback runs only once.
     */
    private String mPendingJavascript;    // 延时的Javascript的参数
    private String mPendingJsFunction;    // 延时的Javascript的回调方法名
    /**
     * Page configuration; a non-null mShareItem marks the page as shareable and supplies the share
     * type passed to the share panel.
     */
    private final WebConfig mConfig;
    /**
     * Decides whether the more button shows at page start and is passed to the share panel;
     * derived from the config at construction and page finish, forced true by JS share calls, and
     * set by rcsShowRightMoreButton.
     */
    private boolean mIsEnterpriseShared;

    /**
     * Wires the bridge to the view and its WebView: the shared flag starts from the config, a
     * page-load listener manages the more button and deferred callbacks, and a chrome listener
     * routes file choosing to mFileChooserHandler. The view must already have its activity, since
     * its application context is read here.
     */
    public Internal(IEnterpriseView view, JsInvoker jsInvoker, SharePresenter sharePresenter, WebConfig config) {
        mIEnterpriseView = view;
        // Application context kept for the process-name check in handleGeneralContactSelect.
        mAppContext = view.getBaseActivity().getApplicationContext();
        mJsInvoker = jsInvoker;
        mConfig = config;
        mSelectClickListener = new SelectClickListener(mJsInvoker);
        RcsWebView webView = mJsInvoker.getWebView();
        mFileChooserHandler = new DefaultOpenFileChooserHandler(view.getBaseActivity(), webView);
        mSharePresenter = sharePresenter;
        // Same rule as in onPageFinished: sharing is enabled exactly when the config carries a
        // share item.
        if (mConfig.mShareItem != null) {
            mIsEnterpriseShared = true;
        } else {
            mIsEnterpriseShared = false;
        }

        webView.addWebViewClient(new WebViewClientAdapter() {

            @Override
            public void onPageStarted(WebView view1, String url, Bitmap favicon) {
                // Each new page starts with empty share fields, so values a previous page supplied
                // are never reused.
                mShareParam.resetParam();

                // Example: with a share item in the config and a URL outside both activity-center
                // prefixes the button shows; the enterprise registration path or an
                // activity-center page hides it.
                if (mIsEnterpriseShared && interceptShared(url) && !isAcCenterPage(url)) {
                    // No click listener yet; onPageFinished attaches the share handler once the
                    // page has loaded.
                    mIEnterpriseView.setMoreButtonVisibility(View.VISIBLE, null);

                } else {
                    mIEnterpriseView.setMoreButtonVisibility(View.GONE, null);
                }
            }

            @Override
            public void onPageFinished(WebView view1, String url) {
                // Recomputes the shared flag from the config, overwriting any change made earlier
                // by JS calls such as showSharedButton or showShareDialogFromJS.
                if (mConfig != null){
                    WebConfig webConfig = mConfig;
                    if (webConfig.mShareItem != null) {
                        mIsEnterpriseShared = true;
                    } else {
                        mIsEnterpriseShared = false;
                    }
                }

                // After 300 ms, if the button is still visible, gives it a click handler that
                // builds share data from the WebView's current URL; a button hidden in the
                // meantime gets none.
                mUiHandler.postDelayed(new Runnable() {
                    @Override public void run() {
                        if (mIEnterpriseView.getMoreButtonVisibility() == View.VISIBLE) {
                            mIEnterpriseView.setMoreButtonVisibility(View.VISIBLE, new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    onClickShareBtn(mJsInvoker.getWebView(), mJsInvoker.getWebView().getUrl(), null);
                                }
                            });
                        }
                    }
                }, 300);

                // Replays the callback handleGeneralContactSelect deferred after recreation; it
                // runs 2000 ms after the page finishes loading.
                if (!TextUtils.isEmpty(mPendingJavascript)) {
                    LogF.d(TAG, "mPendingJavascript: " + mPendingJavascript);
                    final String jsFunction = mPendingJsFunction;
                    final String jsArgs = mPendingJavascript;
                    // Cleared before posting so a later page finish does not send the same result
                    // a second time.
                    mPendingJavascript = null;
                    mPendingJsFunction = null;
                    mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mJsInvoker.invokeJs(jsFunction, jsArgs);
                        }
                    }, 2000);
                }
            }
        });

        // Both the legacy openFileChooser path and onShowFileChooser go to the same handler, which
        // later also receives every activity result from onActivityResult.
        jsInvoker.getWebView().addWebChromeClient(new WebChromeClientAdapter() {
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mFileChooserHandler.openFileChooser(uploadMsg, acceptType, capture);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                mFileChooserHandler.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                // Returning true tells the WebView this side owns the chooser, so the handler must
                // eventually answer filePathCallback.
                return true;
            }
        });
        mShareParam.resetParam();
    }

    /**
     * Restores the callback name saved by onSaveInstanceState and marks the instance as recreated,
     * which changes how handleGeneralContactSelect delivers its result.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String backFunc = savedInstanceState.getString("EnterpriseH5Activity.back_function", null);
            mJsCallbackItem.backFunc = backFunc;
            mIsRecoveryFromProcess = true; // 表示页面重建
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Only a non-empty backFunc is saved; backId and tag are not persisted across recreation.
        if (outState != null && !TextUtils.isEmpty(mJsCallbackItem.backFunc)) {
            outState.putString("EnterpriseH5Activity.back_function", mJsCallbackItem.backFunc);
        }
    }

    /**
     * The page's own share data is used unchanged (isJs true) and sharing is forced on whatever
     * the config says; ignored after destroy.
     */
    @Override public void showShareDialogFromJS(String url, String title, String content, String imageUrl,
            String autor) {
        if (!isDestroyed()) {
            mIsEnterpriseShared = true;
            showShareDialog(new ShareBean(title, content, url, imageUrl, autor), true);
        }
    }

    /** 直接把网页内容分享给联系人 */
    @Override public boolean directlyShareWebContent(String type) {
        // Builds share XML from the fields last set through setShareParam and opens the contact
        // selector with it; returns false only when the context or the share param is null, not
        // when its fields are empty.
        Context context = getContext();
        if (mShareParam == null || context == null) {
            return false;
        }
        String xml = EnterpriseShareUtil.createEnterpriseShareXML(context, mShareParam.mShareTitle,
                mShareParam.mShareContent, mShareParam.mShareUrl, mShareParam.mShareImageUrl, 1);
        Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(context, 2, 1);
        Bundle bundle = new Bundle();
        // Type "1" selects one numeric message type for the selector; any other value, null
        // included, selects the other.
        if ("1".equals(type)) {
            bundle.putInt("MESSAGE_TYPE", 370);
        } else {
            bundle.putInt("MESSAGE_TYPE", 178);
        }
        bundle.putString("MESSAGE_XML_CONTENT", xml);
        // Required because getContext returns the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
        return true;
    }

    /** switch the {@link JsInvoker#cacheBackResult(JsCallbackItem)} }*/
    @Override public void setJsCallbackItem(JsCallbackItem t) {
        // Fields are copied into the single held item rather than keeping t itself, so later
        // changes to t do not affect pending results.
        mJsCallbackItem.backFunc = t.backFunc;
        mJsCallbackItem.backId = t.backId;
        mJsCallbackItem.tag = t.tag;
    }

    /** 缓存 EnterpriseH5Activity的标题 */
    @Override public void cacheTitle(String title) {
        if (!isDestroyed()) {
            mTitle = title;
        }
    }

    @Override public boolean onBackPressed() {
        // The file chooser handler gets first claim on a back press; only if it declines and
        // direct return is on does the activity finish here. Returning false lets the caller
        // handle back normally.
        boolean flag = mFileChooserHandler.onBackPressed();
        if (!flag) {
            if (mIsDirectReturn) {
                getActivity().finish();
                flag = true;
            }
        }
        return flag;
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Forwarding here completes permission requests made through mEnterprisePermissionUtils.
        mEnterprisePermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override public String getWebTitle() {
        return mTitle;
    }

    /**
     * 显示或者隐藏分享的按钮
     * @param visible the visible of the share button
     * @param onClickListener the listener to click the share button
     */
    @Override public void showSharedButton(final int visible, final View.OnClickListener onClickListener) {
        // Marks the page shareable whatever visibility value is passed; unlike most UI methods
        // here it does not check the destroyed flag.
        postUIThread(new Runnable() {
            @Override public void run() {
                mIsEnterpriseShared = true;
                mIEnterpriseView.setMoreButtonVisibility(visible, onClickListener);
            }
        });
    }

    /**
     * Reports the cancel result through callbackJs and clears keep-screen-on at once without
     * waiting for the recorder's answer; the cached pause callback fields are left as they are.
     */
    @Override public void rcsCancelRecord(final String backId, final String backFunc) {
        RcsRecorder.getInstance().cancelRecord(new RcsRecorder.OnRecorderActionListener() {
            @Override
            public void onActionSuccess() {
                callbackJs(backFunc, backId, String.valueOf(SUCCESS));
            }

            @Override
            public void onActionFailed() {
                callbackJs(backFunc, backId, String.valueOf(FAILED));
            }
        });
        disableOnScreen();
    }

    @Override public void rcsFinishRecord(final String backId, final String backFunc) {
        // Clearing the pause callback first keeps onStop from pausing a recording that is being
        // finished.
        mPauseBackFunc = null;
        mPauseBackId = null;
        RcsRecorder.getInstance().finishRecord(new RcsRecorder.OnRecorderDoneListener() {
            @Override
            public void onDone(String filePath, long duration) {
                GsonUtil gsonUtil = GsonUtil.getInstance();
                Map<String, String> map = new HashMap<String, String>();
                map.put("backId", backId);
                map.put("filePath", filePath);
                // The duration is divided by 1000 with integer truncation, so 4500 becomes "4";
                // the success payload carries backId, filePath, duration and status.
                map.put("duration", String.valueOf(duration / 1000));
                map.put("status", String.valueOf(SUCCESS));
                mJsInvoker.invokeJs(backFunc, gsonUtil.toJson(map));
            }

            @Override
            public void onFailed() {
                callbackJs(backFunc, backId, String.valueOf(FAILED));
            }
        });
        disableOnScreen();
    }

    /**
     * Pausing leaves the screen flag untouched, so the screen stays on while recording is paused.
     */
    @Override public void rcsPauseRecord(final String backId, final String backFunc) {
        RcsRecorder.getInstance().pauseRecord(new RcsRecorder.OnRecorderActionListener() {
            @Override
            public void onActionSuccess() {
                callbackJs(backFunc, backId, String.valueOf(SUCCESS));
            }

            @Override
            public void onActionFailed() {
                callbackJs(backFunc, backId, String.valueOf(FAILED));
            }
        });
    }

    @Override
    public void rcsStartRecord(final String backId, final String backFunc, final String finishBackFunc,
            String pauseBackFunc) {
        // The pause callback is cached before permission is asked, so onStop can pause a recording
        // started later by the grant branch.
        if (!isDestroyed()) {
            // cache pause callback function
            mPauseBackId = backId;
            mPauseBackFunc = pauseBackFunc;

            // 不检查自身权限，直接申请录音权限
            mEnterprisePermissionUtils.requestPermissionWithoutCheckSelf(getActivity(), new BaseActivity.OnPermissionResultListener() {

                @Override
                public void onAllGranted() {
                    RcsRecorder.getInstance().startRecord(new RcsRecorder.OnRecorderStartedActionListener() {
                        @Override
                        public void onActionSuccess(String path) {
                            GsonUtil gsonUtil = GsonUtil.getInstance();
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("backId", backId);
                            map.put("status", String.valueOf(SUCCESS));
                            map.put("filePath", path);
                            mJsInvoker.invokeJs(backFunc, gsonUtil.toJson(map));
                        }

                        @Override
                        public void onActionFailed() {
                            callbackJs(backFunc, backId, String.valueOf(FAILED));
                        }
                    });
                    // Keep-screen-on is set right after startRecord is called, not when it reports
                    // success; rcsCancelRecord and rcsFinishRecord clear it.
                    keepOnScreen();
                }

                @Override
                public void onAnyDenied(String[] permissions) {
                    // A denial reports FAILED and shows a toast; a permanent denial reports FAILED
                    // without one.
                    callbackJs(backFunc, backId, String.valueOf(FAILED));
                    BaseToast.show(getActivity(), getActivity().getString(R.string.need_voice_permission));
                }

                @Override
                public void onAlwaysDenied(String[] permissions) {
                    callbackJs(backFunc, backId, String.valueOf(FAILED));
                }
            }, RECORD_AUDIO_PERMISSION, R.array.audio_record_1 );
        }
    }

    @Override public void rcsResumeRecord(final String backId, final String backFunc) {
        RcsRecorder.getInstance().resumeRecord(new RcsRecorder.OnRecorderActionListener() {
            @Override public void onActionSuccess() {
                callbackJs(backFunc, backId, SUCCESS);
            }

            @Override public void onActionFailed() {
                callbackJs(backFunc, backId, FAILED);
            }
        });
    }

    @Override public void rcsPlayAudio(@NonNull WebContainer.AudioParam audioParam) {
        String audioUrl = audioParam.audioUrl;
        // A value without ':' has no scheme and is treated as a file path made absolute, so
        // "rec/a.amr" is resolved against the process working directory; strings such as
        // "content:..." pass to Uri.parse unchanged.
        if (audioUrl.indexOf(':') < 0) {
            audioUrl = new File(audioUrl).getAbsolutePath();
        }
        Uri audioPath = Uri.parse(audioUrl);
        final String backId = audioParam.backId;
        final String backFunc = audioParam.backFunc;
        final String progressChangedFunc = audioParam.progressChangedFunc;
        final String finishBackFunc = audioParam.finishBackFunc;
        // Up to three callbacks follow one play request, all tagged with the same backId: backFunc
        // with the start result, progressChangedFunc repeatedly with position data, and
        // finishBackFunc with SUCCESS on completion.
        RcsWorkBranchAudioPlayer.getInstance().play(audioPath, new RcsWorkBranchAudioPlayer.OnActionListener() {
            @Override public void onActionSuccess() {
                callbackJs(backFunc, backId, String.valueOf(SUCCESS));
            }

            @Override public void onActionFailed() {
                callbackJs(backFunc, backId, String.valueOf(FAILED));
            }
        }, new RcsWorkBranchAudioPlayer.OnProgressChangedListener() {
            @Override public void onChanged(long currentPosition, long duration) {
                GsonUtil gsonUtil = GsonUtil.getInstance();
                Map<String, String> map = new HashMap<String, String>();
                map.put("backId", backId);
                map.put("currentPosition", String.valueOf(currentPosition));
                // The position is sent under two key spellings with equal values, so a page
                // reading either name receives it.
                map.put("CurrentPosition", String.valueOf(currentPosition));
                map.put("duration", String.valueOf(duration));
                mJsInvoker.invokeJs(progressChangedFunc, gsonUtil.toJson(map));
            }

            @Override public void onFinished() {
                callbackJs(finishBackFunc, backId, String.valueOf(SUCCESS));
            }
        });
    }

    @Override public void rcsPauseAudio(@NonNull final WebContainer.JsInvokerParam jsInvokerParam) {
        RcsWorkBranchAudioPlayer.getInstance().pause(new RcsWorkBranchAudioPlayer.OnActionListener() {
            @Override public void onActionSuccess() {
                callbackJs(jsInvokerParam.backFunc, jsInvokerParam.backId, String.valueOf(SUCCESS));
            }

            @Override public void onActionFailed() {
                callbackJs(jsInvokerParam.backFunc, jsInvokerParam.backId, String.valueOf(FAILED));
            }
        });
    }

    @Override public void rcsResumeAudio(@NonNull final WebContainer.JsInvokerParam jsInvokerParam) {
        RcsWorkBranchAudioPlayer.getInstance().resume(new RcsWorkBranchAudioPlayer.OnActionListener() {

            @Override public void onActionSuccess() {
                callbackJs(jsInvokerParam.backFunc, jsInvokerParam.backId, String.valueOf(SUCCESS));
            }

            @Override public void onActionFailed() {
                callbackJs(jsInvokerParam.backFunc, jsInvokerParam.backId, String.valueOf(FAILED));
            }
        });
    }

    @Override public void rcsPlayAudioByPosition(@NonNull final WebContainer.JsInvokerParam param, String position) {
        // position must parse as an int; a non-numeric string makes Integer.valueOf throw
        // NumberFormatException before the player is reached.
        RcsWorkBranchAudioPlayer.getInstance().seekTo(Integer.valueOf(position), new RcsWorkBranchAudioPlayer.OnActionListener() {
            @Override public void onActionSuccess() {
                callbackJs(param.backFunc, param.backId, String.valueOf(SUCCESS));
            }

            @Override public void onActionFailed() {
                callbackJs(param.backFunc, param.backId, String.valueOf(FAILED));
            }
        });
    }

    @Override public void rcsStopAudio(@NonNull final WebContainer.JsInvokerParam jsInvokerParam) {
        RcsWorkBranchAudioPlayer.getInstance().stop(new RcsWorkBranchAudioPlayer.OnActionListener() {
            @Override public void onActionSuccess() {
                callbackJs(jsInvokerParam.backFunc, jsInvokerParam.backId, String.valueOf(SUCCESS));
            }

            @Override public void onActionFailed() {
                callbackJs(jsInvokerParam.backFunc, jsInvokerParam.backId, String.valueOf(FAILED));
            }
        });
    }

    @Override public void backToHomePage() {
        // Starts the home activity without finishing this one and without the destroyed check the
        // other UI methods use.
        postUIThread(new Runnable() {
            @Override public void run() {
                BaseActivity activity = getActivity();
                if (activity != null) {
                    activity.startActivity(MainProxy.instance.getUiInterface().getHomeActivityIntent(activity));
                }
            }
        });

    }

    /**
     * 分享到社交平台
     * @param shareType the share type
     * @param shareParam the share param
     */
    @Override public void shareToSocialPlatform(String shareType, ShareParam shareParam) {
        // Copies the four share fields into a new ShareBean and routes by exact type name; unknown
        // names do nothing, and a null type throws because a switch on a null String does. Nothing
        // happens without an activity.
        BaseActivity activity = getActivity();
        if (activity != null) {
            ShareBean shareBean = new ShareBean();
            shareBean.title = shareParam.mShareTitle;
            shareBean.description = shareParam.mShareContent;
            shareBean.url = shareParam.mShareUrl;
            shareBean.imageUrl = shareParam.mShareImageUrl;
            switch (shareType) {
                case "QQ":
                    mSharePresenter.share2QQ(activity, shareBean);
                    break;
                case "SMS":
                    mSharePresenter.share2SMS(activity, shareBean);
                    break;
                case "WECHAT":
                    // The numeric argument is passed unchanged; share(ShareBean, ...) passes the
                    // same value for its case "2".
                    mSharePresenter.share2WX(shareBean, 17);
                    break;
                case "HEFEIXIN":
                    mSharePresenter.shareToAndfection(activity, shareBean);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 隐藏返回按钮
     */
    @Override public void hideBackButton() {
        postUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    mIEnterpriseView.hideBackButton();
                }
            }
        });
    }

    @Override public void setGeneralSelectorPhones(ArrayList<String> phones) {
        // Replaces rather than merges the exclusion list; a null argument makes addAll throw after
        // the old entries are already cleared.
        mPhones.clear();
        mPhones.addAll(phones);
    }

    /**
     * If a recording is cached as pausable, pauses it and reports to the saved pause callback.
     * Audio playback is always stopped and the player destroyed, so playback does not continue
     * after leaving the screen.
     */
    @Override public void onStop() {
        // pause record if it was recording
        if (mPauseBackFunc != null && mPauseBackId != null) {
            RcsRecorder.getInstance().pauseRecord(new RcsRecorder.OnRecorderActionListener() {
                @Override
                public void onActionSuccess() {
                    callbackJs(mPauseBackFunc, mPauseBackId, String.valueOf(SUCCESS));
                }

                @Override
                public void onActionFailed() {
                    callbackJs(mPauseBackFunc, mPauseBackId, String.valueOf(FAILED));
                }
            });
        }
        RcsWorkBranchAudioPlayer.getInstance().stop(null);
        RcsWorkBranchAudioPlayer.getInstance().destroy();
    }

    /**
     * Posts to the main looper so recorder callbacks and bridge calls on any thread can use it;
     * does nothing once the activity is gone.
     */
    private void keepOnScreen() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }


    private void disableOnScreen() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    /**
     * Common result shape for actions that only report success or failure: a JSON object with
     * backId and status, passed as the single argument to backFunc.
     */
    private void callbackJs(String backFunc, String backId, String status) {
        GsonUtil gsonUtil = GsonUtil.getInstance();
        Map<String, String> map = new HashMap<String, String>();
        map.put("backId", backId);
        map.put("status", status);
        mJsInvoker.invokeJs(backFunc, gsonUtil.toJson(map));
    }

    /**
     * Marks the bridge as destroyed before releasing the recorder singleton; UI runnables already
     * queued check the flag and return without touching the view.
     */
    @Override public void onDestroy() {
        mDestroyed = true;
        RcsRecorder.getInstance().destroy();
    }

    @Override public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override public void closeAudioPanel() {
        // Delegates to the view on the UI thread; like the other panel and spinner methods it
        // skips the call once destroyed.
        postUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    mIEnterpriseView.closeAudioPanel();
                }
            }
        });
    }

    @Override public void openAudioPanel(final long recordingMaxDuration, final SendAudioMessageCallBack callBack) {
        postUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    mIEnterpriseView.openAudioPanel(recordingMaxDuration, callBack);
                }
            }
        });
    }

    /**
     * Returns the application-wide context, so activities started from it need
     * FLAG_ACTIVITY_NEW_TASK, which openPage and directlyShareWebContent add.
     */
    @Override public Context getContext() {
        return App.getAppContext();
    }

    @Override public BaseActivity getActivity() {
        return mIEnterpriseView.getBaseActivity();
    }

    @Override public void openPage(Intent intent) throws OnOpenPageErrorException {
        // Any failure to start, for example ActivityNotFoundException when nothing handles the
        // intent, is rethrown as OnOpenPageErrorException with the original message.
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            throw new OnOpenPageErrorException(e.getMessage());
        }
    }

    @Override public void showSpinner() {
        postUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    mIEnterpriseView.showSpinner();
                }
            }
        });
    }

    @Override public void hideSpinner() {
        postUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    mIEnterpriseView.hideSpinner();
                }
            }
        });
    }

    @Override public void setAppBarTitle(final CharSequence title) {

        postUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    mIEnterpriseView.setAppBarTitle(title);
                }
            }
        });
    }

    @Override public void closePage() {

        postUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    mIEnterpriseView.closePage();
                }
            }
        });
    }

    @Override public void closePageAndSetResult(final int resultCode, final Intent data) {

        postUIThread(new Runnable() {
            @Override public void run() {
                // The result is set before finish so the activity that started this one receives
                // it.
                if (!isDestroyed()) {
                    BaseActivity activity = getActivity();
                    activity.setResult(resultCode, data);
                    activity.finish();
                }
            }
        });
    }

    /**
     * Always posts, even when called on the main thread, so the runnable runs after the current
     * message and never inline.
     */
    @Override public void postUIThread(Runnable runnable) {
        mUiHandler.post(runnable);
    }

    @Override public void openPageForResult(final Intent intent, final int requestCode) {
        // Results return through onActivityResult, which handles request codes such as 1536 sent
        // by passDateContent.
        postUIThread(new Runnable() {
            @Override public void run() {
                if (!isDestroyed()) {
                    BaseActivity activity = getActivity();
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        });
    }

    @Override public void onChangeEnterprise(final String jsonArr, final String backId, final String backFunc) {
        // The raw JSON and callback ids are handed to the view unparsed; oaChangeApp below does
        // the same.
        postUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    mIEnterpriseView.onChangeEnterprise(jsonArr, backId, backFunc);
                }
            }
        });
    }

    @Override public void oaChangeApp(final String jsonArr, final String backId, final String backFunc) {
        postUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    mIEnterpriseView.oaChangeApp(jsonArr, backId, backFunc);
                }
            }
        });
    }

    @Override
    public void showUpRightButtons(final String jsonArr) {
        postUIThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showUpRightButtons---" + jsonArr);
                if (!isDestroyed()) {
                    BaseActivity baseActivity = getActivity();

                    List<EActionbarRightIconBean> enterpriseBeanList = mEnterpriseIconDataSet;
                    final JsInvoker jsinvoker = mJsInvoker;

                    // Cleared before parsing so a bad or empty array leaves no entries and all
                    // three icons are hidden.
                    enterpriseBeanList.clear();
                    try {
                        Gson gson = new Gson();
                        // If parsing throws, the catch below logs it and the list stays empty.
                        ArrayList<EActionbarRightIconBean> temp = gson.fromJson(jsonArr, new TypeToken<ArrayList<EActionbarRightIconBean>>() {
                        }.getType());
                        enterpriseBeanList.addAll(temp);
                    } catch (Exception e) {
                        Log.d(TAG, "showUpRightButtons:" + e.getMessage());
                        e.printStackTrace();
                    }

                    int beanListSize = enterpriseBeanList.size();
                    if (beanListSize > 0) {
                        // Each entry's sort "1", "2" or "3" picks the slot and its id picks
                        // drawable and click behavior; entries with other sort values are skipped.
                        // Example: [{sort:"1",id:"301"},{sort:"2",id:"302"}] gives search in slot
                        // 1 and the select toggle in slot 2. An unknown id calls
                        // setRightIconsVisible with GONE for all three slots.
                        for (int i = 0; i < beanListSize; i++) {
                            EActionbarRightIconBean eicon = enterpriseBeanList.get(i);
                            if ("1".equals(eicon.sort)) {
                                if ("301".equals(eicon.id)) {
                                    // The 301 and 303 icons each get a fresh SearchClickListener
                                    // that calls the named function with no arguments.
                                    mIEnterpriseView.setDrawableAndClick1(R.drawable.action_bar_main_search_selector,
                                            new SearchClickListener(eicon.functionName, jsinvoker));
                                } else if ("302".equals(eicon.id)) {
                                    // The select listener is shared across slots, so its function
                                    // name is whichever "302" entry came last.
                                    mSelectClickListener.setFunctionName(eicon.functionName);
                                    mIEnterpriseView.setDrawableAndClick1(R.drawable.btn_select_selector, mSelectClickListener);
                                } else if ("303".equals(eicon.id)) {
                                    mIEnterpriseView.setDrawableAndClick1(R.drawable.cc_call_groupcall_profile_ic_question,
                                            new SearchClickListener(eicon.functionName, jsinvoker));
                                } else {
                                    mIEnterpriseView.setRightIconsVisible(View.GONE, View.GONE, View.GONE);
                                }
                            } else if ("2".equals(eicon.sort)) {
                                if ("301".equals(eicon.id)) {
                                    mIEnterpriseView.setDrawableAndClick2(R.drawable.action_bar_main_search_selector,
                                            new SearchClickListener(eicon.functionName, jsinvoker));
                                } else if ("302".equals(eicon.id)) {
                                    mSelectClickListener.setFunctionName(eicon.functionName);
                                    mIEnterpriseView.setDrawableAndClick2(R.drawable.btn_select_selector, mSelectClickListener);
                                } else if ("303".equals(eicon.id)) {
                                    mIEnterpriseView.setDrawableAndClick2(R.drawable.cc_call_groupcall_profile_ic_question,
                                            new SearchClickListener(eicon.functionName, jsinvoker));
                                } else {
                                    mIEnterpriseView.setRightIconsVisible(View.GONE, View.GONE, View.GONE);
                                }
                            } else if ("3".equals(eicon.sort)) {
                                if ("301".equals(eicon.id)) {
                                    mIEnterpriseView.setDrawableAndClick3(R.drawable.action_bar_main_search_selector,
                                            new SearchClickListener(eicon.functionName, jsinvoker));
                                } else if ("302".equals(eicon.id)) {
                                    mSelectClickListener.setFunctionName(eicon.functionName);
                                    mIEnterpriseView.setDrawableAndClick3(R.drawable.btn_select_selector, mSelectClickListener);
                                } else if ("303".equals(eicon.id)) {
                                    mIEnterpriseView.setDrawableAndClick3(R.drawable.cc_call_groupcall_profile_ic_question,
                                            new SearchClickListener(eicon.functionName, jsinvoker));
                                } else {
                                    mIEnterpriseView.setRightIconsVisible(View.GONE, View.GONE, View.GONE);
                                }
                            }
                        }
                    } else {
                        mIEnterpriseView.setRightIconsVisible(View.GONE, View.GONE, View.GONE);
                    }
                }
            }
        });
    }

    @Override public void requestPermissions(
            BaseActivity.OnPermissionResultListener onPermissionResultListener, String permission, int tipArrayKey) {
        // Wraps the single permission in an array; after destroy the request is skipped and the
        // listener is never called.
        if (!isDestroyed()) {
            mEnterprisePermissionUtils.requestPermissionWithoutCheckSelf(getActivity(), onPermissionResultListener,
                    new String[]{ permission }, tipArrayKey);
        }
    }

    /**
     * Resets the select toggle so the first click on a new page sends "1".
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // 当被选中了，但是又来了一个新的纯净界面，这时候，重置一下
        mSelectClickListener.setSelectMode(false);
    }

    /**
     * 多个复选框
     * @param checkArray
     * @param backId
     * @param backFunc
     */
    @Override
    public void forCheckMulti(final String checkArray, final String backId, final String backFunc, final boolean b) {
        // Opens the checkbox dialog on the UI thread; the chosen items return through the static
        // showCheckDialog.
        postUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    BaseActivity baseActivity = getActivity();
                    Internal.showCheckDialog(baseActivity, mJsInvoker, checkArray, backId, backFunc, false);
                }
            }
        });
    }

    /**
     * 时间选择器
     * @param type      date-- time--dateTime
     * @param backId    js方法回掉的id
     * @param backFunc  js方法回掉的方法名
     */
    @Override
    public void forSetTime(final String type, final String backId, final String backFunc) {
        // Formatting depends only on whether type equals "date"; every other value gets date plus
        // time.
        postUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    BaseActivity baseActivity = getActivity();
                    Internal.showTimeDialog(baseActivity, mJsInvoker, type, backId, backFunc);
                }
            }
        });
    }

    /**
     * 通过Dialog的方式来显示原生的等值选择的ActionBar菜单。
     */
    @Override
    public void showCheckDialog(final String checkArray, final String backId, final String backFunc, final boolean isSingleCheck) {
        postUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    BaseActivity baseActivity = getActivity();
                    Internal.showCheckDialog(baseActivity, mJsInvoker, checkArray, backId, backFunc, true);
                }
            }
        });
    }

    @Override
    public void multiVideoCallWithoutCheckLoginState(ArrayList<String> list, int isHide) {
        if (!isDestroyed()) {
            CallRecordsUtils.multiVideoCallWithoutCheckLoginState(getActivity(), list, 0);
        }
    }

    @Override public boolean voiceCallWithoutCheckLoginState(String dialNum, boolean isVideo, String name) {
        // Returns false after destroy; otherwise whatever CallRecordsUtils reports.
        if (isDestroyed()) {
            return false;
        } else {
            BaseActivity baseActivity = getActivity();
            return CallRecordsUtils.voiceCallWithoutCheckLoginState(baseActivity, dialNum, isVideo, name);
        }
    }

    /**
     * false uses GONE, so the hidden bar takes no layout space.
     */
    @Override public void setAppTitleBarVisibility(final boolean visible) {
        postUIThread(new Runnable() {
            @Override public void run() {
                if (!isDestroyed()) {
                    mIEnterpriseView.setActionBarVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Asks the presenter to build share data from the WebView, then composes and shows the panel
     * with isJs false, so page-supplied share fields override the generated ones.
     */
    private void onClickShareBtn(final WebView webView, final String url, final String tempTitle) {
        mSharePresenter.generateShareParam(webView, url, tempTitle, new ShareContract.Consumer() {
            @Override
            public void accept(ShareBean param) {
                showShareDialog(param, false);
            }
        });
    }
    @Override
    public void setIsDirectReturn(boolean isDirectReturn) {
        if (!isDestroyed()) {
            mIsDirectReturn = isDirectReturn;
        }
    }

    @Override
    public void rcsShowRightMoreButton(final String jsonObj) {
        // The destroyed flag is checked both before posting and inside the runnable, since the
        // page can close in between. An empty argument or "show" equal to "0" hides the button and
        // turns sharing off; any other value shows it with the share click handler.
        if (!isDestroyed()) {
            postUIThread(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed()) {
                        if (TextUtils.isEmpty(jsonObj)) {
                            mIsEnterpriseShared = false;
                            mIEnterpriseView.hideMoreButton();
                        } else {
                            // 显示
                            GsonUtil gsonUtil = GsonUtil.getInstance();
                            String show = gsonUtil.getValue(jsonObj, "show");
                            if ("0".equals(show)) {
                                mIsEnterpriseShared = false;
                                mIEnterpriseView.hideMoreButton();
                            } else {
                                mIsEnterpriseShared = true;
                                mIEnterpriseView.setMoreButtonVisibility(View.VISIBLE, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LogF.d(TAG, "moreButton: Url = " + mJsInvoker.getWebView().getUrl());
                                        onClickShareBtn(mJsInvoker.getWebView(), mJsInvoker.getWebView().getUrl(), null);
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 分享H5页面到好友/朋友圈/短信.
     */
    @Override
    public void share(String url, final String shareType) {
        // Matches fixed platform labels; the two QQ labels share one branch, and the two share2WX
        // calls differ only in their numeric value. Unknown labels do nothing.
        if (!isDestroyed()) {
            BaseActivity activity = getActivity();
            switch (shareType) {
                case "短信":
                    mSharePresenter.share2SMS(activity, url);
                    break;
                case "QQ空间":
                case "QQ":
                    mSharePresenter.share2QQ(activity, url);
                    break;
                case "朋友圈":
                    mSharePresenter.share2WX(activity, url, 18);
                    break;
                case "微信":
                    mSharePresenter.share2WX(activity, url, 17);
                    break;
                case "密友圈":
                    mSharePresenter.share2MeetYou(activity, url);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 分享H5页面到好友/朋友圈/短信.
     */
    @Override
    public void share(final ShareBean shareBean, final String shareType) {
        // Codes "1" to "4": the contact selector for sharing the app, share2WX with two different
        // numeric values, then share2QQ. The share2WX calls are posted to the UI thread while the
        // others run on the calling thread; unknown codes do nothing.
        if (!isDestroyed()) {
            BaseActivity activity = getActivity();
            switch (shareType) {
                case "1":
                    // Opens the app-sharing contact selector directly; no field of shareBean is
                    // used here.
                    Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntentForShareApp(activity);
                    activity.startActivity(intent);
                    break;
                case "2":
                    postUIThread(new Runnable() {
                        @Override
                        public void run() {
                            mSharePresenter.share2WX(shareBean, 17);
                        }
                    });
                    break;
                case "3":
                    postUIThread(new Runnable() {
                        @Override
                        public void run() {
                            mSharePresenter.share2WX(shareBean, 34);
                        }
                    });
                    break;
                case "4":
                    mSharePresenter.share2QQ(activity, shareBean);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (!isDestroyed()) {
            Activity activity = getActivity();
            final JsInvoker jsInvoker = mJsInvoker;
            // Every result, whatever its request code or resultCode, reaches the file chooser
            // handler before the branches below.
            mFileChooserHandler.onActivityResult(requestCode, resultCode, data);

            // Only successful results reach the request-specific branches; a cancelled pick sends
            // no callback to the page.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 768:
                    case 512: { // 获取通用企业联系人
                        // For enterprise pickers the callback name and id come from the result
                        // Intent, not from mJsCallbackItem.
                        final String backFunc = data.getStringExtra("INTENT_RESULE_TEMP");
                        final String backId = data.getStringExtra("INTEN_BACK_ID");

                        // Inside the browser process the selection arrives in the Intent bundle
                        // through BigFileIPCUtil; elsewhere it is read from the contact service's
                        // shared selection. If parsing throws, the initial empty list is kept and
                        // the page still gets an empty result.
                        if ("com.welravio.rcs:browser".equals(SystemUtil.getProcessName(activity))) {
                            ArrayList<Employee> list = new ArrayList<>();
                            try {
                                list = (ArrayList<Employee>) BigFileIPCUtil.parseBundle(data.getBundleExtra("big_file_list"));
                                if (list == null) {
                                    list = new ArrayList<>(); // 空list
                                }
                            } catch (IOException | ClassNotFoundException | RemoteException e) {
                                LogF.d(TAG, "onActivityResult: " + e.toString());
                            }
                            backEnterpriseContact(list, backId, backFunc, jsInvoker);
                            return;
                        }

                        // When the service holds no selection, only a log line is written and the
                        // page gets no callback.
                        if (ContactProxy.instance.getServiceInterface().getEnterPriseContactSelected() != null) {
                            final ArrayList<Employee> employees = ContactProxy.instance.getServiceInterface().getEnterPriseContactSelected();
                            backEnterpriseContact(employees, backId, backFunc, jsInvoker);
                        } else {
                            LogF.d(TAG, "onActivityResult---checkedList:" +
                                    (ContactProxy.instance.getServiceInterface().getEnterPriseContactSelected() == null ? "null" :
                                            ContactProxy.instance.getServiceInterface().getEnterPriseContactSelected().size() + ""));
                        }
                    }
                    break;
                    // General contacts are always answered through mJsCallbackItem rather than
                    // Intent extras.
                    case 100: // 获取通用联系人
                        handleGeneralContactSelect(data);
                        break;
                    case 2048: { // 获取相关的人(企业联系人)
                        final String backFunc = data.getStringExtra("INTENT_RESULE_TEMP");
                        final String backId = data.getStringExtra("INTEN_BACK_ID");
                        if ("com.welravio.rcs:browser".equals(SystemUtil.getProcessName(activity))) {
                            // Case 2048 takes the list from the "list" extra on both paths;
                            // outside the browser process the service's selection only decides
                            // whether it is sent.
                            backEnterpriseContactInfo((ArrayList<Employee>) data.getSerializableExtra("list"), backId, backFunc, jsInvoker);
                            return;
                        }

                        if (ContactProxy.instance.getServiceInterface().getEnterPriseContactSelected() != null) {
                            final ArrayList<Employee> members = (ArrayList<Employee>) data
                                    .getSerializableExtra("list");
                            backEnterpriseContactInfo(members, backId, backFunc, jsInvoker);
                        } else {
                            LogF.d(TAG, "onActivityResult---checkedList:" +
                                    (ContactProxy.instance.getServiceInterface().getEnterPriseContactSelected() == null ? "null" :
                                            ContactProxy.instance.getServiceInterface().getEnterPriseContactSelected().size() + ""));
                        }
                    }
                    break;
                    case 8: {// 选择本地文件的回调接口
                        GsonUtil gsonUtil = GsonUtil.getInstance();
                        Map<String, Object> map = new HashMap<>();
                        String status = FAILED;
                        final Uri uri = data.getData();
                        // The picked Uri is resolved to a filesystem path and URL-decoded; a null
                        // Uri or empty path counts as failure, which shows a toast and sends no
                        // callback.
                        final String path = Uri.decode(FileUtil.getMediaRealPath(activity, uri));
                        if (uri != null && !StringUtil.isEmpty(path)) {
                            status = SUCCESS;
                        }

                        if (status.equals(SUCCESS)) {
                            // backId comes from mJsCallbackItem, and a callback follows only when
                            // its tag is an UploadItem; with any other tag a successful pick is
                            // not reported.
                            map.put("backId", mJsCallbackItem.backId);

                            // 上传
                            if (mJsCallbackItem.tag instanceof UploadItem) {

                                UploadItem uploadItem = (UploadItem) mJsCallbackItem.tag;
                                // isNeedUpload "1" uploads the file first; otherwise the page gets
                                // status "2" with the local path and no result field.
                                if ("1".equals(uploadItem.isNeedUpload)) { // 是否需要上传
                                    final OkHttpClientManager okHttpClientManager = OkHttpClientManager.getInstance(activity);
                                    okHttpClientManager.uploadFile(uploadItem.uploadUrl, path, uploadItem.uploaParams,
                                            new OkHttpClientManager.UploadFileCallback() {

                                                @Override
                                                public void onResponse(String req) {
                                                    // If the server reply cannot be parsed or
                                                    // serialized, json stays empty and the page is
                                                    // called with an empty argument.
                                                    String json = "";
                                                    try {
                                                        Gson gson = new Gson();
                                                        // The reply is parsed into generic maps and lists so
                                                        // it nests as real JSON rather than a quoted string.
                                                        // Success payload: backId, result, filePaths holding
                                                        // the one path, and status "1".
                                                        Object object = gson.fromJson(req, Object.class);
                                                        map.put("result", object);
                                                        ArrayList<String> list = new ArrayList<>();
                                                        list.add(path);
                                                        map.put("filePaths", list);
                                                        map.put("status", SUCCESS);
                                                        json = gsonUtil.mapToJson(map);
                                                    } catch (Exception e) {
                                                        LogF.e(TAG, "json exception");
                                                    }
                                                    // "('jsonString')"
                                                    jsInvoker.invokeJs(mJsCallbackItem.backFunc, json);
                                                }

                                                @Override
                                                public void onFailure(String req) {
                                                    // On failure the raw reply string is stored as
                                                    // result, next to filePaths and status "0".
                                                    map.put("result", req);

                                                    com.alibaba.fastjson.JSONArray jArray = new
                                                            com.alibaba.fastjson.JSONArray();
                                                    jArray.add(path);
                                                    map.put("filePaths", jArray);
                                                    map.put("status", FAILED);
                                                    String json = gsonUtil.mapToJson(map);
                                                    // "('jsonString')"
                                                    jsInvoker.invokeJs(mJsCallbackItem.backFunc, json);
                                                }
                                            });
                                } else {
                                    com.alibaba.fastjson.JSONArray jArray = new com.alibaba.fastjson.JSONArray();
                                    jArray.add(path);
                                    map.put("status", "2");
                                    map.put("filePaths", jArray);
                                    String json = gsonUtil.mapToJson(map);
                                    jsInvoker.invokeJs(mJsCallbackItem.backFunc, json);
                                }
                            }
                        }else {
                            BaseToast.makeText(activity, activity.getString(R.string.read_file_fail),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                    case 1500: { // 扫描
                        GsonUtil gsonUtil = GsonUtil.getInstance();
                        // An empty or missing scan result still calls back, with status "0" and
                        // the content as received.
                        String scansResult = data.getStringExtra("scansResult");
                        String status = FAILED;
                        if (!StringUtil.isEmpty(scansResult)) {
                            status = SUCCESS;
                        }

                        Map<String, Object> map = new HashMap<>();
                        map.put("backId", mJsCallbackItem.backId);
                        map.put("content", scansResult);
                        map.put("status", status);
                        String jsonString = gsonUtil.mapToJson(map);
                        jsInvoker.invokeJs(mJsCallbackItem.backFunc, jsonString);
                    }
                    break;
                    case 1536: {
                        // 保存日程
                        jsInvoker.invokeJs("backFunc");
                    }
                    break;

                    case 256: { // 群组选择,创群第一步,选人创群
                        // Calls the stored function without arguments, then finishes with
                        // RESULT_OK so the activity that opened this one also sees success.
                        LogF.e(TAG, "一键创群回调！！！");
                        jsInvoker.invokeJs(mJsCallbackItem.backFunc);
                        activity.setResult(Activity.RESULT_OK); // 切记，必须要设置
                        activity.finish();
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }

    // 返回IPC读到的通用企业联系人
    private void backEnterpriseContact(final ArrayList<Employee> list, final String backId, final String backFunc, final JsInvoker jsInvoker) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONArray jsonArray = new JSONArray();
                List<Employee> myList = (ArrayList<Employee>) list.clone();

                if (myList != null && !myList.isEmpty()) {
                    for (Employee employee : myList) {
                        if (employee != null) {
                            JSONObject contactInfo = Utils.toJson(employee);
                            jsonArray.add(contactInfo);
                        }
                    }
                }
                jsInvoker.invokeJs(backFunc, backId, jsonArray.isEmpty() ? "" : jsonArray.toJSONString());
                // The selection is cleared even when nothing was sent.
                ContactProxy.instance.getServiceInterface().clearEnterPriseSelected();
            }
        }).start();
    }

    // 返回IPC读到的企业联系人，附带头像
    private void backEnterpriseContactInfo(final ArrayList<Employee> list, final String backId, final String backFunc, final JsInvoker jsInvoker) {

        // Runs on a new thread, where AvatarListTask.getAvatars is called synchronously; each
        // employee's JSON gains an avatar field looked up by regMobile.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AvatarListTask avatarListTask = new AvatarListTask(list);
                Map<String, String> avatars = avatarListTask.getAvatars();
                StringBuilder sb = new StringBuilder();
                sb.append("[");
                if (list != null && !list.isEmpty()) {
                    for (Employee employee : list) {
                        if (employee != null) {
                            JSONObject contactInfo = Utils.toJson(employee);
                            String josnString = contactInfo.toJSONString();
                            // The avatar is spliced in by dropping the closing brace and appending
                            // a field: {"name":"A"} with avatar X becomes
                            // {"name":"A","avatar":"X"}, and a missing map entry writes the text
                            // null inside the quotes.
                            josnString = josnString.substring(0, josnString.length() - 1);
                            josnString += ",\"avatar\":\"" + avatars.get(employee.regMobile) + "\"}";

                            sb.append(josnString);
                            sb.append(",");
                        }
                    }
                }

                // Removes the trailing comma; with no entries the builder holds only "[" and the
                // result is "[]".
                if (sb.length() > 1) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                sb.append("]");

                jsInvoker.invokeJs(backFunc, backId, sb.toString());
                ContactProxy.instance.getServiceInterface().clearEnterPriseSelected();
            }
        }).start();
    }

    private void handleGeneralContactSelect(Intent data) {
        GsonUtil gsonUtil = GsonUtil.getInstance();
        List<BaseContact> lists = new ArrayList<>();
        // Same process split as the enterprise pickers: the browser process reads the list from
        // the Intent bundle, any other process from the SelectedContactsData singleton; a failed
        // or null parse gives an empty list.
        if ("com.welravio.rcs:browser".equals(SystemUtil.getProcessName(mAppContext))) {
            try {
                lists = (ArrayList<BaseContact>) BigFileIPCUtil.parseBundle(data.getBundleExtra("big_file_list"));
            } catch (IOException | ClassNotFoundException | RemoteException e) {
                LogF.d(TAG, "onActivityResult: " + e.toString());
            }
            if (lists == null) {
                lists = new ArrayList<>(); // 空list
            }
        } else {
            lists = SelectedContactsData.getInstance().getSelectContacts();
        }
        JSONArray jArray = new JSONArray();
        if (lists.size() > 0) {
            for (int pos = 0; pos < lists.size(); pos++) {
                String phone = lists.get(pos).getNumber();
                // Numbers already in mPhones are skipped. Only phone, countryCode, name and
                // eUserId carry data; the remaining fields are sent as empty strings so every
                // entry has the same shape.
                if (!mPhones.contains(phone)) { // 判断是否需要移除掉自己已经在群组内的成员
                    JSONObject json = new JSONObject();
                    json.put("id", "");
                    json.put("countryCode", Utils.getCountryCode(phone));
                    json.put("phone", phone);
                    String name = lists.get(pos).getName();
                    json.put("name", name);
                    String email = "";
                    json.put("email", email);
                    String company = "";
                    String enterpriseId = "";
                    String department = "";
                    String address = "";
                    String birthday = "";
                    String eUserId = lists.get(pos).geteUserId();
                    json.put("company", company);
                    json.put("enterpriseId", enterpriseId);
                    json.put("department", department);
                    json.put("address", address);
                    json.put("birthday", birthday);
                    json.put("headColor", "");
                    json.put("headImg", "");
                    json.put("eUserId", eUserId);
                    jArray.add(json);

                }
            }
        }
        // Payload example: {"backId": ..., "contactInfo": [...]}, with an empty array when every
        // contact was filtered out.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("backId", mJsCallbackItem.backId);
        map.put("contactInfo", jArray);
        String json = gsonUtil.mapToJson(map);
        // After recreation the payload is parked and replayed by onPageFinished; the flag is never
        // reset, so every later general selection on this instance is deferred the same way.
        if (!mIsRecoveryFromProcess) { // 如果没有发生页面重建，安心的回调吧
            mJsInvoker.invokeJs(mJsCallbackItem.backFunc, json);
        } else {
            mPendingJsFunction = mJsCallbackItem.backFunc;
            mPendingJavascript = json; // 页面加载完成后再执行
        }

    }

    /**
     * 显示日程分享入口
     * @param json
     */
    @Override
    public void passDateContent(final String json) {
        // Turns the more button into a menu whose first item opens the contact selector with XML
        // built from json, expecting request code 1536 back in onActivityResult. This replaces any
        // share handler on the button.
        postUIThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    final BaseActivity activity = getActivity();
                    mIEnterpriseView.setMoreButtonVisibility(View.VISIBLE, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String[] array = activity.getResources().getStringArray(R.array.array_msg_yue_long_click);
                            MessageOprationDialog dialogOpration = new MessageOprationDialog(activity, null,
                                    array, null);
                            dialogOpration
                                    .setOnMessageItemClickListener(new MessageOprationDialog.OnOprationItemClickListener() {
                                        @Override
                                        public void onClick(String selectItem, int pos, String text) {
                                            switch (pos) {
                                                case 0:
                                                    Intent i = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(activity, 2, 1);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("MESSAGE_TYPE", 274);
                                                    String xmlContent = EnterpriseShareUtil.createDateActivityXML(activity, json);
                                                    bundle.putString("MESSAGE_XML_CONTENT", xmlContent);
                                                    i.putExtras(bundle);

                                                    openPageForResult(i, 1536);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });
                            dialogOpration.show();
                        }
                    });
                }
            }
        });
    }

    @Override public void multipartyCallWithoutCheckLoginState(String names, ArrayList<String> list, int i) {
        if (!isDestroyed()) {
            CallRecordsUtils.multipartyCallWithoutCheckLoginState(getActivity(), null, list, 0);
        }
    }

    @Override
    public void setShareParam(ShareParam param) {
        // Replaces the held object itself; the next page start calls resetParam on this
        // replacement.
        if (!isDestroyed()) {
            mShareParam = param;
        }
    }

    private static void showCheckDialog(Activity enterpriseH5Activity, final JsInvoker jsInvoker, String checkArray,
            final String backId, final String backFunc, boolean isSingle) {

        // Choices are the semicolon-separated parts of checkArray in order; the dialog reports the
        // indexes of the selected ones.
        final String[] checkItem = checkArray.split(";");
        SingleOrMultCheckDialog checkDialog = new SingleOrMultCheckDialog(enterpriseH5Activity, ""
                , checkItem, new ArrayList<Integer>(), isSingle);
        checkDialog.setOnBtnClickListener(new SingleOrMultCheckDialog.OnBtnClickListener() {
            @Override
            public void onOkClickListener(ArrayList<Integer> lists) {
                if (lists != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Walks the items in order and joins the selected ones with ";", leaving it
                    // out after the item whose index equals the last entry of lists. Example:
                    // "a;b;c" with lists [0,2] gives "a;c". A cancel or a null list sends nothing.
                    for (int i = 0; i < checkItem.length; i++) {
                        if (lists.contains(i)) {
                            stringBuilder.append(checkItem[i].toString());
                            // 如果是最后一个,就不用添加分号";"
                            if (i != lists.get(lists.size() - 1)) {
                                stringBuilder.append(";");
                            }
                        }
                    }
                    jsInvoker.invokeJs(backFunc, backId, stringBuilder.toString());
                }
            }

            @Override
            public void onCancleClickListener() {

            }
        });
        checkDialog.show();

    }

    /**
     * Toggle behind the 302 icon: each click flips select mode and passes "1" or "0" to the
     * configured function; with no function name a click does nothing and the mode stays.
     */
    private static class SelectClickListener implements View.OnClickListener {
        private final JsInvoker jsInvoker;
        private String functionName;
        private boolean selectMode; // select mode

        SelectClickListener(JsInvoker jsInvoker) {
            this.jsInvoker = jsInvoker;
        }

        public void setFunctionName(String functionName) {
            this.functionName = functionName;
        }

        @Override public void onClick(View v) {
            if (!TextUtils.isEmpty(functionName)) {
                selectMode = !selectMode; // switch
                jsInvoker.invokeJs(functionName, selectMode ? "1" : "0");
            }
        }

        public void setSelectMode(boolean selectMode) {
            this.selectMode = selectMode;
        }
    }

    /**
     * Calls the configured function with no arguments on each click; used for the 301 and 303
     * icons.
     */
    private static class SearchClickListener implements View.OnClickListener {
        private final String functionName;
        private final JsInvoker jsInvoker;

        SearchClickListener(String functionName, JsInvoker jsInvoker) {
            this.functionName = functionName;
            this.jsInvoker = jsInvoker;
        }

        @Override public void onClick(View v) {
            jsInvoker.invokeJs(functionName);
        }
    }

    // 弹出时间选择器

    private static void showTimeDialog(FragmentActivity baseActivity, final JsInvoker jsInvoker, final String type,
            final String backId, final String backFunc) {

        // Upper bound two 365-day years ahead: 2*365*24*60*60 is the int 63,072,000, and the final
        // 1000L makes the last multiplication long, giving 63,072,000,000 ms.
        final long maxTime = TimeManager.currentTimeMillis() + 2 * 365 * 24 * 60 * 60 * 1000L;
        new SlideDateTimePicker.Builder(baseActivity.getSupportFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public boolean onDateTimeSet(Date date) {
                        // Type "date" gives "yyyy-MM-dd"; every other type adds " HH:mm" in
                        // 24-hour form. A cancel sends an empty string to the same function.
                        String datatimeString = "";
                        if ("date".equals(type)) {
                            datatimeString = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
                        } else {
                            datatimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
                        }
                        jsInvoker.invokeJs(backFunc, backId, datatimeString);
                        return true;
                    }

                    @Override
                    public void onDateTimeCancel() {
                        jsInvoker.invokeJs(backFunc, backId, "");
                    }
                })
                .setInitialDate(new Date(TimeManager.currentTimeMillis()))
                .setIs24HourTime(true)
                .setMinDate(new Date())
                .setMaxDate(new Date(maxTime))
                .setIndicatorColor(baseActivity.getResources().getColor(R.color.green))
                .build()
                .show();
    }

    private void showShareDialog(ShareBean bean, boolean isJs) {
        ShareBean shareBean = new ShareBean();
        // Page-initiated shares use the bean unchanged; button shares merge it with mShareParam
        // and the cached title.
        if (isJs) {
            shareBean = bean;
        } else {
            String shareUrl = bean.url;
            WebConfig config = mConfig;
            String originUri = config.mUrl;
            // For config URLs containing a fixed marker, the share URL is the config URL cut
            // before the character preceding "token=", so "x?token=1" gives "x"; otherwise a
            // page-supplied URL replaces the generated one.
            if (originUri.contains("mail139CloudWallet")) {
                shareUrl = originUri.substring(0, originUri.indexOf("token=") - 1);
            } else {
                if (!TextUtils.isEmpty(mShareParam.mShareUrl)) {
                    shareUrl = mShareParam.mShareUrl;
                }
            }

            // Title precedence: page-supplied title, then generated title, then the cached page
            // title, then a fixed default label.
            String shareTitle = "和飞信";
            if (!TextUtils.isEmpty(mShareParam.mShareTitle)) {
                shareTitle = mShareParam.mShareTitle;
            } else if (!TextUtils.isEmpty(bean.title)) {
                shareTitle = bean.title;
            } else if (!TextUtils.isEmpty(mTitle)) {
                shareTitle = mTitle;
            }

            String shareContent;
            // Content falls back to the generated title when neither the page nor the generator
            // supplies a description.
            if (!TextUtils.isEmpty(mShareParam.mShareContent)) {
                shareContent = mShareParam.mShareContent;
            } else if (!TextUtils.isEmpty(bean.description)) {
                shareContent = bean.description;
            } else {
                shareContent = bean.title;
            }

            String shareImageUrl = "";
            if (!TextUtils.isEmpty(mShareParam.mShareImageUrl)) {
                shareImageUrl = mShareParam.mShareImageUrl;
            } else if (!StringUtil.isEmpty(bean.imageUrl)) {
                shareImageUrl = bean.imageUrl;
            }
            // Double quotes are stripped from the image URL, so a value wrapped in quotes becomes
            // the bare address.
            if(shareImageUrl.contains("\"")){
                shareImageUrl = shareImageUrl.replace("\"","");
            }
            shareBean.title = shareTitle;
            shareBean.description = shareContent;
            shareBean.url = shareUrl;
            shareBean.imageUrl = shareImageUrl;
            LogF.d(TAG, "showShareDialog: " + bean);
        }

        // -1 is passed when the config carries no share item; otherwise the item's share type is
        // forwarded with the shared flag.
        int shareItem = -1;
        if (mConfig != null && mConfig.mShareItem != null) {
            shareItem = mConfig.mShareItem.getShareType();
        }
        mSharePresenter.displaySharePanel(getActivity(), shareBean, shareItem, 5, mIsEnterpriseShared);
    }

    /**
     * Prefix match against the two activity-center base addresses; such pages never show the more
     * button at page start.
     */
    private boolean isAcCenterPage(String url) {
        return url.startsWith(AC_CENTER_URL_TEST) || url.startsWith(AC_CENTER_URL_OFFICIAL);
    }

    /**
     * True when the config has no share item, or when the URL is non-null and not the enterprise
     * registration path; with a share item present, a null URL gives false.
     */
    private boolean interceptShared(String url) {
        WebConfig webConfig = mConfig;
        return webConfig.mShareItem == null || url != null
                && !url.contains("rcsoa/register/enterpriseregister.do");
    }
}
