/*
 * Shows a non-cancelable progress dialog that downloads an APK, saves it as ipos.apk in the app
 * cache directory, and then offers to install it. A caller runs this object as a Runnable; run
 * starts a NetworkManager that reports back through the DownloadListener methods (downloadStarted,
 * setMaxDownloadCount, the byte-chunk download, then downloadfinished or downloadError). Those
 * callbacks only update counters and the file stream, then post a message to the handler. The
 * handler refreshes the views or opens the follow-up dialog on the looper of the thread that built
 * the dialog. onCreate must have found the views before the first UPDATE_UI message is handled.
 */
package com.brinofen.ipos2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.activity.FlashActivity;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.NetworkManager;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Update dialog
 */
public class UpdateDialog extends Dialog implements NetworkManager.DownloadListener, Runnable {

    /**
     * Total size reported through setMaxDownloadCount; it is also the progress bar maximum and the
     * bound that downloadedCount is clamped to.
     */
    private int downloadCount;
    private int downloadedCount;
    private int percentageDownload;
    private String urlStr;
    private NetworkManager networkManager;
    String promt;
    /**
     * Both stay null until downloadStarted runs; download, downloadfinished and installIpos all
     * depend on them being set.
     */
    File downLoadFile = null;
    FileOutputStream fileOutputStream = null;

    public static final int UPDATE_UI = 0;
    public static final int DOWNLOAD_SUCCESS = 1;
    public static final int DOWNLOAD_ERROR = 2;

    public BaseActivity baseActivity;
    /**
     * Built without a Looper argument, so it binds to the creating thread's looper; msg.what picks
     * a refresh, the success prompt or the error prompt.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_UI) {
                updateUI();
            } else if (msg.what == DOWNLOAD_SUCCESS) {
                showSuccessDialog();
            } else if (msg.what == DOWNLOAD_ERROR) {
                showErrorDialog();
            }
        }
    };
    // progress bar
    private ProgressBar progressBar;
    // percentage text
    private TextView percentageTextView;
    // download count
    private TextView downloadCountTextView;

    public UpdateDialog(Context context, String urlStr) {
        // The dialog style is looked up by name at runtime rather than through a compiled resource
        // id.
        super(context, Resource.getStyleByName(context, "dialog"));
        this.urlStr = urlStr;
        // The context must be a BaseActivity or this cast throws; the reference is kept so the
        // success path can close that activity.
        baseActivity = (BaseActivity) context;
        setCancelable(false);
    }

    public UpdateDialog setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
        return this;
    }

    /**
     * Clamps to the total and derives an integer percentage. For example, a total of 2000 and 500
     * received gives 500*100/2000 = 25. While the total is still 0, the percentage stays 0 instead
     * of dividing by zero.
     */
    public void setDownloadedCount(int downloadedCount) {
        this.downloadedCount = downloadedCount;
        if (this.downloadedCount > this.downloadCount) {
            this.downloadedCount = this.downloadCount;
        }
        if (this.downloadCount != 0) {
            this.percentageDownload = downloadedCount * 100 / this.downloadCount;

            // The cap is needed because the percentage uses the raw argument, not the clamped
            // field.
            if (this.percentageDownload > 100) {
                this.percentageDownload = 100;
            }
        } else {
            this.percentageDownload = 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Layout and view ids are resolved by name through the classes held on BaseActivity.
        setContentView(Resource.getResourceByName(BaseActivity.mLayoutClass, "dialog_update"));
        findViews();
        updateUI();
    }

    /**
     * To find all object
     */
    public void findViews() {
        this.progressBar = (ProgressBar) findViewById(Resource
                .getResourceByName(BaseActivity.mIdClass, "dialog_update_progress"));
        this.percentageTextView = (TextView) findViewById(Resource
                .getResourceByName(BaseActivity.mIdClass, "dialog_update_percentage"));
        this.downloadCountTextView = (TextView) findViewById(Resource
                .getResourceByName(BaseActivity.mIdClass, "dialog_update_downcount"));
    }

    /**
     * Runs from onCreate and from the handler, reading whatever counters the download callbacks
     * last set.
     */
    public void updateUI() {
        progressBar.setMax(downloadCount);
        progressBar.setProgress(downloadedCount);

        percentageTextView.setText("更新中...已完成" + percentageDownload + " %");
        downloadCountTextView.setText(downloadedCount + " / " + downloadCount);
    }


    @Override
    public void download(int progress) {

    }

    @Override
    public void download(byte[] buffer, int start, int length) {
        // The counter advances before the write, so a chunk whose write fails is still counted in
        // the progress.
        setDownloadedCount(downloadedCount + length);
        try {
            fileOutputStream.write(buffer, start, length);
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        handler.sendEmptyMessage(UPDATE_UI);
    }

    @Override
    public void downloadError(Exception exception) {
        handler.sendEmptyMessage(DOWNLOAD_ERROR);
    }

    @Override
    public void downloadStarted() {
        // The path is fixed, so each download overwrites the previous file.
        String filePa = getContext().getCacheDir().getAbsolutePath() + "/ipos.apk";
        downLoadFile = new File(filePa);
        try {
            fileOutputStream = new FileOutputStream(downLoadFile);

        } catch (FileNotFoundException e) {
        }
    }

    @Override
    public void downloadfinished() {
        try {
            // DOWNLOAD_SUCCESS is posted only after flush and close both complete; an IOException
            // skips the message and the dialogs.
            fileOutputStream.flush();
            fileOutputStream.close();
            handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMaxDownloadCount(int count) {
        setDownloadCount(count);
        handler.sendEmptyMessage(UPDATE_UI);
    }

    private void chmod(String absolutePath) {
        try {
            String command = "chmod 644 " + absolutePath;
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void installIpos() {
        chmod(downLoadFile.getAbsolutePath());
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //granting permissions, android 7.0 later
            Uri uriForFile = FileProvider.getUriForFile(Global.context, getContext().getPackageName() + ".fileProvider", downLoadFile);
            installIntent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(Uri.parse("file://" + downLoadFile.getAbsolutePath()), "application/vnd.android.package-archive");
        }
        getContext().startActivity(installIntent);
        // The process is killed right after the installer is launched, so nothing after this call
        // runs.
        Process.killProcess(Process.myPid());

    }

    /**
     * The wording of the prompt depends on whether NEW_VER_FLAG equals "2"; confirming stores the
     * result, closes the activity and starts installIpos.
     */
    public void showSuccessDialog() {
        this.dismiss();//close update dialog
        if (IPOSApplication.STORE_BEAN.NEW_VER_FLAG != null && IPOSApplication.STORE_BEAN.NEW_VER_FLAG.equals("2")) {
            promt = "安装包已经下载，点击确认安装，点击取消退出支付插件";
        } else {
            promt = "安装包已经下载，点击确认安装，点击取消下次安装更新";
        }
        // success dialog (clickcable)
        final View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultManager.getInstance().setResult(new ResultBean("3001"));
                baseActivity.close();
                installIpos();
            }
        };
        View.OnClickListener negativeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With flag "2", declining ends the process. Otherwise startup continues through
                // FlashActivity's noNeedUpdateMethod.
                if (IPOSApplication.STORE_BEAN.NEW_VER_FLAG != null && IPOSApplication.STORE_BEAN.NEW_VER_FLAG.equals("2")) {
                    // if uuse force update and user do not want to update, so the application close
                    ResultManager.getInstance().setResult(new ResultBean("3001"));
                    Process.killProcess(Process.myPid());
                } else {
                    FlashActivity.getInstance().noNeedUpdateMethod();
                }

            }
        };
        new ConfirmDialog(getContext(), "安装提示", promt, positiveListener, negativeListener).show();

    }

    public void showErrorDialog() {
        // Only flag "2" makes the acknowledge button store the result and kill the process; for
        // any other flag, the listener does nothing more.
        this.dismiss();
        //the positive button was clicked
        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (IPOSApplication.STORE_BEAN.NEW_VER_FLAG != null && IPOSApplication.STORE_BEAN.NEW_VER_FLAG.equals("2")) {
                    // if uuse force update and user do not want to update, so the application close
                    ResultManager.getInstance().setResult(new ResultBean("3001"));
                    Process.killProcess(Process.myPid());
                }

            }
        };
        new MessageDialog(getContext(), "升级失败", "升级失败", positiveListener, null).show();
    }

    @Override
    public void run() {
        // The download runs in whichever thread calls run, and every progress and result callback
        // comes back to this dialog.
        networkManager = new NetworkManager(getContext(), this);
        networkManager.downloadFiles(getContext(), urlStr);
    }
}
