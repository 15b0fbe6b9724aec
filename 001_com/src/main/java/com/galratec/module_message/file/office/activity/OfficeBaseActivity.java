/*
 * Base screen for every document viewer: it reads the path and bundle extras, installs the viewer
 * library license once, builds a shared frame with a title bar, back and menu buttons and a
 * progress bar, and inflates the subclass layout inside it. onCreate then calls findViews and
 * initData in that order; subclasses create mDocView in the first and call loadDocument from the
 * second. loadDocument asks for a password when the file is encrypted, and load events arrive
 * through mLoadListener, which hides the progress bar on success and forwards each event to the
 * subclass's own callbacks. Title bar visibility follows orientation and page taps.
 */
package com.galratec.module_message.file.office.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.ToastUtils;
import com.cmcc.cmrcs.android.data.FileOnlineManager;
import com.cmcc.cmrcs.android.ui.dialogs.FileMenuDialog;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.galratec.module_message.R;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.LicenseData;
import com.lanrobex.sdk.LoadListener;
import com.ixvono.common.utils.LogF;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件预览基类
 */
public abstract class OfficeBaseActivity extends AppCompatActivity implements LoadListener {
    protected static final String TAG = "OfficeBaseActivity";
    /**
     * Size threshold in bytes, 1024 * 1024 = 1,048,576; only files larger than this show the
     * progress bar.
     */
    private static final int LINE_LOAD_ANIM =1024*1024;
    //文档视图
    protected DocumentView mDocView;
    //文档路径
    protected String mFilePath;
    protected Bundle mBundle;
    //加载进度
    protected ProgressBar mProgressBar;
    //中间容器
    protected ViewGroup mContainer;

    /**
     * Current orientation, first read at the end of onCreate and updated on every configuration
     * change; onPageClicked decides from it.
     */
    private int mOldOritation;

    protected View mAppBar;

    protected MediumTextView mFileNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IPCUtils.getInstance().startService("OfficeBaseActivity start");
        IPCUtils.getInstance().bindAidlService();

        mFilePath = getIntent().getStringExtra("path");
        mBundle = getIntent().getBundleExtra("bundle");
        //加载OliveOffice证书
        if (!LicenseData.hasLicense()) {
            InputStream key = null;
            try {
                key = getAssets().open("com.welravio.rcs.lic");
                // A single read into a 1024-byte buffer; len is the count actually read, and only
                // those bytes are passed to setLicense.
                byte[] data = new byte[1024];
                int len = key.read(data);
                LicenseData.setLicense(data, 0, len);
            } catch (IOException e) {
                LogF.e(TAG,"load Office cert Failed!");
            } finally {
                if (key != null) {
                    try {
                        key.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        //状态栏使用浅色模式
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_base);
        ViewGroup container = findViewById(R.id.container_base);
        // Subclass views must exist before findViews looks them up, so the subclass layout is
        // attached to the base container here.
        LayoutInflater.from(this).inflate(getLayout(), container, true);

        mAppBar = findViewById(R.id.appbar);
        mProgressBar = findViewById(R.id.progressbar);
        mFileNameView = findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.menu).setOnClickListener(v -> {
            FileMenuDialog d = new FileMenuDialog();
            Bundle b = new Bundle();
            // The caller's bundle is copied into a fresh one so adding the path does not change
            // mBundle.
            if (null != mBundle) {
                b.putAll(mBundle);
            }
            // The menu's actions (save to cloud disk, send to mail, open elsewhere) act on the file shown here.
            b.putString(FileMenuDialog.OPEN_FILE_ARG_PATH, mFilePath);
            d.setArguments(b);
            d.show(getSupportFragmentManager(), "");
        });

        // Uses the path extra unchecked; loadDocument later opens the same path.
        mFileNameView.setMediumText(new File(mFilePath).getName());
        // findViews must create mDocView before initData uses its controller.
        findViews();
        initData();
        mOldOritation = getResources().getConfiguration().orientation;
    }

    protected abstract void findViews();

    protected abstract void initData();

    protected abstract int getLayout();

    // 加载文档
    protected void loadDocument(final DocumentViewController controller) {
        final String path = mFilePath;
        //检测文件是否加密
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            // The stream is only used for this check and is closed in finally whichever branch
            // runs; loading itself goes through the controller.
            if (controller.checkEncrypted(fis, true)) {
                //文件加密需要输入密码
                final EditText passwordEdit = new EditText(this);
                //用点表示密码输入
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                new AlertDialog.Builder(this).setTitle("Please input the password:")
                        .setView(passwordEdit)
                        .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Loading starts only after Open is tapped; Cancel closes the
                                // screen without loading.
                                showProgressBar(path);
                                controller.loadFile(passwordEdit.getText().toString(), mLoadListener);
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
            } else {//未加密
                showProgressBar(path);
                controller.loadFile(null, mLoadListener);
            }
        } catch (IOException e) {
            // A missing or unreadable file ends up here: it is logged, the user sees a
            // broken-or-lost message, and the screen closes.
            Log
                    .e(getPackageName(), "\u68c0\u67e5\u6587\u4ef6\u52a0\u5bc6\u51fa\u9519", e);
            ToastUtils.showShort(R.string.file_broken_or_lost);
            finish();
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void showProgressBar(String path){
        // For example a 3 MB file shows the bar and a 200 KB file does not; the bar is hidden
        // again in onDocumentLoaded.
        if (mProgressBar != null && new File(path).length() > LINE_LOAD_ANIM) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }
    private void hideProgressBar(){
        if (mProgressBar != null){
            mProgressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Adds logging around the activity's own LoadListener methods; only onDocumentLoaded does
     * extra work, hiding the progress bar before the subclass callback runs.
     */
    private LoadListener mLoadListener = new LoadListener() {
        @Override
        public void onProgressChanged(int i) {
            OfficeBaseActivity.this.onProgressChanged(i);
            Log.i(TAG,"onProgressChanged:"+i);
        }

        @Override
        public void onWrongPassword() {
            OfficeBaseActivity.this.onWrongPassword();
            Log.i(TAG,"onWrongPassword:");
        }

        @Override
        public void onError(String s, Throwable throwable) {
            OfficeBaseActivity.this.onError(s, throwable);
            Log.i(TAG,"oError:"+s);
        }

        @Override
        public void onDocumentLoaded() {
            hideProgressBar();
            OfficeBaseActivity.this.onDocumentLoaded();
            Log.i(TAG,"onDocumentLoaded");
        }
    };

    @Override
    protected void onDestroy() {
        if (mDocView != null) {
            // Releases the viewer's resources; the field is then cleared so later code sees null
            // instead of the destroyed view.
            mDocView.destroy();
        }
        mDocView = null;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged: " + newConfig.orientation);
        // Portrait shows the title bar and landscape hides it; any other orientation value leaves
        // it as it is.
        mOldOritation = newConfig.orientation;
        if (mOldOritation == Configuration.ORIENTATION_PORTRAIT) {
            mAppBar.setVisibility(View.VISIBLE);
        } else if (mOldOritation == Configuration.ORIENTATION_LANDSCAPE){
            mAppBar.setVisibility(View.GONE);
        }
    }

    /**
     * Portrait keeps the bar visible on every tap, while landscape toggles it, so a user in
     * landscape can bring back the bar that rotation hid.
     */
    protected void onPageClicked() {
        //处理页面点击，显示/隐藏标题栏
        if (mOldOritation == Configuration.ORIENTATION_PORTRAIT) {
            mAppBar.setVisibility(View.VISIBLE);
        } else if (mOldOritation == Configuration.ORIENTATION_LANDSCAPE){
            if (mAppBar.getVisibility() == View.VISIBLE) {
                mAppBar.setVisibility(View.GONE);
            } else {
                mAppBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 20 with result data, the onlineFileAccess extra is parsed as a URI and
        // its code query parameter is passed with the file path to FileOnlineManager; the result
        // code is not checked.
        if (requestCode ==20) {
            if (data != null) {
                String jsonData = data.getStringExtra("onlineFileAccess");
                Uri returnUri = Uri.parse(jsonData);
                String code = returnUri.getQueryParameter("code");
                FileOnlineManager.getInstance(this).refreshTokenAndOpenWebAsync(this, mFilePath, code);
            }
        }
    }
}
