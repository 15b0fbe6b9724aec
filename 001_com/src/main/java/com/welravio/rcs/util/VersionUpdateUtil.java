/*
 * Checks a server for a newer app version, prompts the user, and downloads or installs the new
 * APK. checkVersionUpdate posts an XML description of the client on a background thread, parses
 * the XML reply into instance fields, stores the install address in shared preferences and
 * broadcasts whether an update exists. doVersionUpdate later reads those same fields on the Looper
 * thread to show an optional or a non-cancelable update dialog, and the dialog buttons lead to
 * downLoadNewVersion, apkIsDownLoad and installIntent. The check must have been started once
 * before any dialog can appear, because doVersionUpdateInner only starts a check and returns when
 * none has run yet.
 */
package com.welravio.rcs.util;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.welravio.rcs.R;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.ui.activity.setting.AboutActivity;
import com.welravio.rcs.ui.dialog.RoundAlertDialog;
import com.welravio.rcs.util.download.DownloadUtil;
import com.welravio.rcs.util.download.DownloadUtil.OnDownloadListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class VersionUpdateUtil {
    
    /**
     * Relative download folder; it matches the "RCS/download" directory name that downLoadAPK and
     * apkIsDownLoad pass to DownloadUtil.
     */
    public final static String PORTRAIT_PATH = File.separator
            + "RCS" + File.separator + "download";
    
    /**
     * Multi-process preferences file that holds the install address of a found update under the
     * INSTALL_URL key.
     */
    private SharedPreferences mSp;
    
    /**
     * Starts true so the first automatic call can show the optional dialog; it becomes false once
     * that dialog is answered or dismissed, after which only callers passing showTipDialog see it
     * again.
     */
    private boolean isNoPrompt = true;
    /**
     * Version fields filled by the background parse in checkVersionUpdate and read later by
     * doVersionUpdateInner on the Looper thread; an empty value means the reply lacked that tag.
     */
    private String mHighest = "";
    private String mCompatible = "";
    private String mDesc = "";
    private String mInstallUri = "";
    private String mApkIconUri = "";
    private String mNoticeIconUri = "";
    private String mPakcageSize = "";
    
    /**
     * Static, so it is shared by every instance: once any instance has started a check, all
     * instances skip straight to showing dialogs.
     */
    private static boolean mHasCheckVersion = false;
    /**
     * Created once and then reused, so its buttons keep the listeners of whichever branch, forced
     * or optional, built it first.
     */
    private Dialog mDialogUpdate;
    private DeleteOprationDialog deleteDialog;
    private static String TAG = "VersionUpdateUtil";
    public static final String DOWNLOADID = "DownLoadID";
    public static final String INSTALL_URL = "install-uri";
    public static final String SP_FILE_NAME = "versionUpgrade";
    /**
     * Static receiver of download progress; every callback from downLoadAPK is forwarded here, so
     * it must be set before a download starts.
     */
    private static OnDownloadListener mHandler;

    /**
     * Tag names looked for in the server's XML reply; INSTALL_URL doubles as one of these tags and
     * as the preference key.
     */
    private final static String HIGHEST = "highest";
    private final static String COMPATIBLE = "compatible";
    private final static String MANUALUPDATE = "manualUpdate";
    private final static String DESCRIPTION = "desc";
    private final static String APK_ICON_URL = "apk-icon-uri";
    private final static String NOTICE_ICON_URL = "notice-icon-uri";
    private final static String PACKAGE_SIZE = "packet-size";

    /**
     * Broadcast actions sent when a check ends: the first means no newer version was found or the
     * check failed, the second that the reply named a higher version.
     */
    public static final String ACTION_IS_NEWVERSION = "cn.com.fetionlauncher.ACTION_IS_NEWVERSION";
    public static final String ACTION_HAS_NEWVERSION = "cn.com.fetionlauncher.ACTION_HAS_NEWVERSION";

    private Context mContext;

    public VersionUpdateUtil(Context context) {
        mContext = context;
        // MODE_MULTI_PROCESS lets other processes reading this file see the stored install
        // address.
        mSp = mContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_MULTI_PROCESS);
    }
    
    public static void setProgressBarListener(OnDownloadListener handler) {
        mHandler = handler;
    }

    /**
     * 查检版本更新
     * @param manualUpdate 是否手动升级
     */
    public void checkVersionUpdate(final boolean manualUpdate) {
        // Drops any install address kept from an earlier check first, so a stale address never
        // survives a check that finds nothing newer or fails.
        mSp.edit().remove(INSTALL_URL).commit();
        // Without a SIM the method returns before starting the thread, so no broadcast is sent at
        // all in that case.
        if (!AndroidUtil.isSIMReady(mContext)) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                String url = mContext.getString(R.string.versionupdate_url);
                String versionInfo = AndroidUtil.getVersionName(mContext);
                // Strips every "+86" occurring in the number before it is placed in the request.
                String userMobile = AccountManager2.getInstance().getPhoneNumber(
                        mContext).replace("+86", "");
                String model = Build.MODEL;
                String osVersion = "Android" + android.os.Build.VERSION.RELEASE;

                // Builds a body of the form <config><client type=... version=...
                // [manualUpdate=...] model =.../><user mobile=.../></config>, the manual flag
                // being present only for user-started checks.
                StringBuilder sb = new StringBuilder();
                sb.append("<config>");
                sb.append("<client");
                sb.append(" type=\"").append(osVersion).append("\"");
                sb.append(" version=\"").append(versionInfo).append("\"");
                if (manualUpdate) {
                    sb.append(" manualUpdate=\"manualUpdate\"");
                }
                sb.append(" model =\"").append(model).append("\"");
                sb.append("/>");

                sb.append("<user mobile=\"").append(userMobile).append("\"");
                sb.append("/>");
                sb.append("</config>");

                String action = ACTION_IS_NEWVERSION;
                HttpURLConnection conn = null;
                try {
                    URL mUrl = new URL(url);
                    conn = (HttpURLConnection) mUrl.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setRequestMethod("POST");

                    conn.setRequestProperty("Accept", "*/*");
                    conn.setRequestProperty("Content-Type", "text/xml");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("Accept-Language", "en");
                    conn.setRequestProperty("Content-Length", ""
                            + sb.toString().getBytes().length);
                    OutputStream outStream = conn.getOutputStream();
                    outStream.write(sb.toString().getBytes("UTF-8"));
                    conn.connect();
                    LogF.eSecureLog(TAG, "request url = " + url
                            + "request body = " + sb.toString());
                    // Any status other than 200 only logs the code; action stays
                    // ACTION_IS_NEWVERSION and the fields keep their old values.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        if (is != null) {
                            LogF.d(TAG, "conn.getInputStream() is ok");
                            // Resets the two version fields before parsing so a reply without
                            // those tags leaves them empty, which suppresses both dialog branches;
                            // the other fields keep earlier values.
                            mHighest = mCompatible = "";
                            XmlPullParserFactory fac = XmlPullParserFactory
                                    .newInstance();
                            XmlPullParser parser = fac.newPullParser();
                            parser.setInput(is, "UTF-8");
                            int eventType = parser.getEventType();
                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                // getName returns null for non-tag events, which is harmless
                                // because each check calls equals on a constant.
                                String name = parser.getName();
                                switch (eventType) {

                                case XmlPullParser.START_TAG:
                                    if (HIGHEST.equals(name)) {
                                        // nextText reads the element's text and leaves the parser
                                        // on its end tag, so the following next call continues
                                        // after that element.
                                        mHighest = parser.nextText();
                                        LogF.d(TAG, "mHighest is " + mHighest);
                                    } else if (COMPATIBLE.equals(name)) {
                                        mCompatible = parser.nextText();
                                        LogF.d(TAG, "mCompatible is "
                                                + mCompatible);
                                    } else if (DESCRIPTION.equals(name)) {
                                        mDesc = parser.nextText();
                                        LogF.i(TAG, "mDesc is " + mDesc);
                                    } else if (INSTALL_URL.equals(name)) {
                                        mInstallUri = parser.nextText();
                                        LogF.d(TAG, "mInstallUri is "
                                                + mInstallUri);
                                    } else if (APK_ICON_URL.equals(name)) {
                                        mApkIconUri = parser.nextText();
                                        LogF.d(TAG, "mApkIconUri is "
                                                + mApkIconUri);
                                    } else if (NOTICE_ICON_URL.equals(name)) {
                                        mNoticeIconUri = parser.nextText();
                                        LogF.d(TAG, "mNoticeIconUri is "
                                                + mNoticeIconUri);
                                    } else if (PACKAGE_SIZE.equals(name)) {
                                        mPakcageSize = parser.nextText();
                                        LogF.d(TAG, "mPakcageSize is "
                                                + mPakcageSize);
                                    } else if (MANUALUPDATE.equals(name)) {
                                        // The manualUpdate value is only logged and has no further
                                        // effect.
                                        String mManualUpdate = parser
                                                .nextText();
                                        LogF.d(TAG, "manualUpdate is "
                                                + mManualUpdate);
                                    }
                                    break;

                                default:
                                    break;
                                }

                                eventType = parser.next();
                            }

                            // Only the highest version decides the broadcast; for example current
                            // "2.3.1" against highest "2.4" compares 3 < 4, so the update action
                            // is sent and the install address is stored.
                            if (!TextUtils.isEmpty(versionInfo)
                                    && compareVersion(versionInfo, mHighest) < 0) {
                                LogF.d(TAG, "--------当前不是最新版本");
                                action = ACTION_HAS_NEWVERSION;
                                mSp.edit().putString(INSTALL_URL, mInstallUri)
                                        .commit();
                            }

                        } else {
                            LogF.d(TAG, "conn.getInputStream() = null");
                        }
                    } else {
                        LogF.d(TAG, "conn.getResponseCode() = "
                                + conn.getResponseCode());
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    // Any failure (bad URL, timeout, parse error) is only logged, so the broadcast
                    // below reports no new version.
                    LogF.d(TAG, e.getMessage());
                } finally {
                    // Runs on every path through the try, so listeners always receive exactly one
                    // result per started thread.
                    mContext.sendBroadcast(new Intent(action));
                }
            }
        }.start();
        // Set as soon as the thread starts rather than when it finishes, so a later
        // doVersionUpdateInner works with whatever fields the thread has filled in by then.
        mHasCheckVersion = true;
    }

    /**
     * Defers the work until the calling thread's message queue is idle, so the calling thread must
     * have a Looper; returning false removes the idle handler after one run.
     */
    public void doVersionUpdate(final Context context, final boolean showTipDialog, final boolean manualUpdate) {
    	Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

			@Override
			public boolean queueIdle() {
				doVersionUpdateInner(context, showTipDialog, manualUpdate);
				return false;
			}
		});
    }
    
    /**
     * Checks run in a fixed order: SIM, then whether a check was ever started, then network. A
     * first call therefore only starts a check and shows nothing; the dialog needs a later call.
     */
    private synchronized void doVersionUpdateInner(final Context context, final boolean showTipDialog, boolean manualUpdate) {
        if (!AndroidUtil.isSIMReady(context)) {
            LogF.d(TAG, "doVersionUpdateInner 无sim卡");
            return;
        }
        if (!mHasCheckVersion) {
            LogF.d(TAG, "doVersionUpdateInner 未查询新版本信息");
            checkVersionUpdate(manualUpdate);
            return;
        }
        if (!AndroidUtil.isNetworkConnected(context)) {
            LogF.d(TAG, "doVersionUpdateInner 无网");
            return;
        }
        
        if (!TextUtils.isEmpty(mDesc)) {
            // Turns each literal two-character backslash-n sequence in the server text into a real
            // line break for the dialog body.
            mDesc = mDesc.replaceAll("\\\\n", "\\\n");
        }

        String versionInfo = AndroidUtil.getVersionName(context);
        LogF.d(TAG, "doVersionUpdateInner checked:" + mHasCheckVersion
                + ", mCompatible:" + mCompatible + ", mHighest:" + mHighest);
        // Forced branch: the current version is older than the minimum compatible one, e.g. "1.9"
        // against "2.0".
        if (!TextUtils.isEmpty(mCompatible)
                && compareVersion(versionInfo, mCompatible) < 0) {
            if (mDialogUpdate == null) {
                mDialogUpdate = new RoundAlertDialog(context, "下载新版本？", mDesc);
                mDialogUpdate.findViewById(R.id.btn_ok).setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            	YoushuUtil.onEventVersionNew(context, "pas","000020");
                                // Outside AboutActivity the user is sent there with isForcibly
                                // set; inside it the APK is installed if already complete,
                                // otherwise downloaded.
                                if(!context.getClass().getName().equals("com.welravio.rcs.ui.activity.setting.AboutActivity")){
                                	Intent intent = new Intent(context,AboutActivity.class);
                                	intent.putExtra("isForcibly", true);
                    				intent.putExtra("mInstallUri", mInstallUri);
                    				context.startActivity(intent);
                                }else{
                                	String name = apkIsDownLoad(mInstallUri);
                                    if (StringUtil.isEmpty(name)) {
                                    	downLoadNewVersion(mInstallUri);
                                    } else {
                                    	installIntent(name);
                                    }
                                }
                            }
                        });

                mDialogUpdate.findViewById(R.id.btn_cancel).setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            	YoushuUtil.onEventVersionNew(context, "pas","000019");
                            	//设置桌面为默认
                                clearDefaultLauncher();
                                startLauncherSelector();
                            }
                        });
                // Non-cancelable and never dismissed by its own buttons, so it stays until the
                // user leaves or updates.
                mDialogUpdate.setCancelable(false);
                mDialogUpdate.show();
            } else if (!mDialogUpdate.isShowing()) {
                mDialogUpdate.show();
            }

        } else {
            // Optional branch: needs a known highest version above the current one, and either no
            // earlier answer (isNoPrompt) or an explicit request (showTipDialog).
            if (!TextUtils.isEmpty(mHighest) && (isNoPrompt || showTipDialog)
                    && compareVersion(versionInfo, mHighest) < 0) {
                if (mDialogUpdate == null) {
                    mDialogUpdate = new RoundAlertDialog(context, "下载新版本？", mDesc);
                    mDialogUpdate.findViewById(R.id.btn_ok).setOnClickListener(
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                	YoushuUtil.onEventVersionNew(context, "set","000291");
                                    LogF.d(TAG, "去下载apk");
                                    //点击升级跳转到关于
                                    if(!context.getClass().getName().equals("com.welravio.rcs.ui.activity.setting.AboutActivity")){
                                    	Intent intent = new Intent(context,AboutActivity.class);
                        				intent.putExtra("mInstallUri", mInstallUri);
                        				context.startActivity(intent);
                                    }else{
                                    	String name = apkIsDownLoad(mInstallUri);
                                        if (StringUtil.isEmpty(name)) {
                                        	downLoadNewVersion(mInstallUri);
                                        } else {
                                        	installIntent(name);
                                        }
                                    }
                                    // Both buttons and the dismiss listener clear isNoPrompt, so
                                    // automatic calls stop showing this dialog for the life of
                                    // this instance.
                                    isNoPrompt = false;
                                    mDialogUpdate.dismiss();
                                }
                            });

                    mDialogUpdate.findViewById(R.id.btn_cancel)
                            .setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                	YoushuUtil.onEventVersionNew(context, "set","000292");
                                    isNoPrompt = false;
                                    mDialogUpdate.dismiss();
                                }
                            });

                    mDialogUpdate
                            .setOnDismissListener(new OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                    isNoPrompt = false;
                                }
                            });

                    mDialogUpdate.show();
                } else if (!mDialogUpdate.isShowing()) {
                    mDialogUpdate.show();
                }
            }
        }
    }

    /**
     * 下载新版本
     * 
     * @param mInstallUri
     */
    public void downLoadNewVersion(final String mInstallUri) {
        LogF.d(TAG, "新版本下载地址：" + mInstallUri);
        // On a non-Wi-Fi connection the download starts only after the user confirms the
        // data-usage warning; cancelling that dialog downloads nothing.
        if (!AndroidUtil.isNetworkConnectedByWifi(mContext)) {
            deleteDialog = new DeleteOprationDialog(mContext, "提醒",
                    "你正在使用手机流量，继续下载会消耗较多流量，确定下载？");
            deleteDialog.show();
            deleteDialog
                    .setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                        @Override
                        public void onClick() {
                            downLoadAPK(mInstallUri);
                        }
                    });
        } else {
            downLoadAPK(mInstallUri);
        }
    }

    /**
	 * 新版本下载
	 * 
	 * @param url
	 */
	private void downLoadAPK(String url) {
		// Empty addresses or ones not starting with "http" are silently ignored, so no listener
		// callback fires for them.
		if (mContext != null && !TextUtils.isEmpty(url)
				&& url.startsWith("http")) {
			DownloadUtil.get(mContext).download(url,
					"RCS/download",
					new OnDownloadListener() {

						@Override
						public void onDownloadStart() {
							mHandler.onDownloadStart();
						}

						@Override
						public void onDownloadSuccess(String data) {
							mHandler.onDownloadSuccess(data);
						}

						@Override
						public void onDownloading(int progress) {
							mHandler.onDownloading(progress);
						}

						@Override
						public void onDownloadFailed() {
							mHandler.onDownloadFailed();
						}
					});
		}
	}

    /**
     * 根据下载id查询下载状态
     * 
     * @param activity
     * @param downloadId
     *            下载Id
     * @return
     */
    @SuppressWarnings("deprecation")
    public boolean queryDownLoad(Context activity, long downloadId) {
        // Returns false only when the download with this id is still pending, running or paused
        // for the current mInstallUri; a missing id (zero or negative), an unknown id, a different
        // address or a finished or failed download all return true.
        boolean afresh = true; // 返回值，判断是否需要重新下载,true表示重新下载
        if (downloadId > 0) {
            DownloadManager dm = (DownloadManager) activity
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query mQuery = new DownloadManager.Query();
            mQuery.setFilterById(downloadId);
            Cursor c = dm.query(mQuery);

            if (c != null && c.moveToFirst()) {
                String url = c.getString(c
                        .getColumnIndex(DownloadManager.COLUMN_URI));
                int status = c.getInt(c
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
                LogF.d(TAG, "url=" + url + ",status=" + status);
                if (url.equals(mInstallUri) && (status == DownloadManager.STATUS_RUNNING
                        || status == DownloadManager.STATUS_PAUSED ||
                        status == DownloadManager.STATUS_PENDING)) {
                    afresh = false;
                }
                c.close();
            }
        }
        return afresh;
    }

    /**
     * 打开系统下载页面
     */
    public void openDownloadsPage(Context context) {
        Intent browserIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        // NEW_TASK lets the page be started from a non-Activity context.
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(browserIntent);
    }

    /**
     * 判断apk是否下载过
     * 
     * @return 如果存在返回找到的apk路径，否则返回""
     */
    public String apkIsDownLoad(String apkUri) {
        // Fields start empty so the method falls back to returning "" when anything goes wrong.
        String fileDir = "";
        String apkFileName = "";
        String apkPath = "";
        
        try {
        	fileDir = DownloadUtil.get(mContext).isExistDir("RCS/download");
        	apkFileName = DownloadUtil.get(mContext).getNameFromUrl(apkUri);
		} catch (IOException e) {
			e.printStackTrace();
		}

        // 去下载目录查找更新软件是否存在
        if (FileUtil.fileIsExists(fileDir + File.separator + apkFileName)) {
            String apkFilePath = fileDir + File.separator + apkFileName;
            // 有相同的apk文件，比较大小
            SoftiSharedPreferences sp = new SoftiSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS, mContext);
            // Expected APK size saved elsewhere under "apkFileLength"; -1 means none was recorded.
            long filelength = sp.getLong("apkFileLength", -1);
            File apkFile = new File(apkFilePath);
            long finalLength = 0;
            try {
            	finalLength = FileUtil.getFileSize(apkFile);
            	// A file counts as fully downloaded only if a length was recorded and the file is
            	// at least that big; e.g. recorded 5,000,000 and file 4,200,000 gives "", so the
            	// caller downloads again.
            	apkPath = (finalLength < filelength || filelength == -1) ? "" : apkFilePath;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return apkPath;
    }

    /**
     * 跳转到安装界面，安装新版本
     */
    public void installIntent(String name) {
        // Builds a file Uri with the APK MIME type so the system package installer handles the
        // intent; NEW_TASK is set because mContext may not be an Activity.
        Uri uri = Uri.fromFile(new File(name));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * 清除默认Launcher
     */
    private void clearDefaultLauncher() {
        if (mContext != null) {
            PackageManager pm = mContext.getPackageManager();
            // Clears only the preferred-activity choices that name this app's own package.
            pm.clearPackagePreferredActivities(mContext.getPackageName());
        }
    }

    /**
     * 按段比较版本号，数字段按数值比较
     */
    private static int compareVersion(String a, String b) {
        // Splits on dots and pads the shorter version with "0", so "1.0" equals "1" and "1.2" is
        // below "1.10" because 2 < 10. A segment that is not a number on either side, including an
        // empty string, is compared as text ignoring case.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int r;
            try {
                long la = Long.parseLong(sa);
                long lb = Long.parseLong(sb);
                r = la < lb ? -1 : (la > lb ? 1 : 0);
            } catch (NumberFormatException e) {
                r = sa.compareToIgnoreCase(sb);
            }
            // The first differing segment decides the result; later segments are not examined.
            if (r != 0) {
                return r;
            }
        }
        return 0;
    }

    /**
     * 重新启动，显示Launcherselector
     */
    private void startLauncherSelector() {
        if (mContext != null) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            // A HOME intent started after the default was cleared brings up the system chooser for
            // the home app; the application context needs NEW_TASK to start an activity.
            i.addCategory("android.intent.category.HOME");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.getApplicationContext().startActivity(i);
        }
    }
}
