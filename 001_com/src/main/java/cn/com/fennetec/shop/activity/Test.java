/*
 * Runs a demo screen that tries out the EmShopSDK singleton: reading stored expressions and
 * packages, fetching one expression, building and parsing expression XML, opening the SDK's store
 * screens, and downloading an expression to show it in a GIF view or an image view. Button labels
 * carry ids between handlers. The button2 handler writes the first package id into mButton1's
 * label. The mButton1 handler uses that label as the package id and writes the first expression id
 * into button3's label, which the button3 handler then fetches. Pressing them in that order feeds
 * each step real ids. A package-changed listener set in onCreate toasts added and deleted ids.
 */
package cn.com.fennetec.shop.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fennetec.shop.R;
import cn.com.fennetec.shop.parse.Em;
import cn.com.fennetec.shop.parse.EmPackagef;
import cn.com.fennetec.shop.sdk.EmShopSDK;
import cn.com.fennetec.shop.sdk.EmSimple;
import cn.com.fennetec.shop.sdk.OnEmPackageChangedListener;
import com.welravio.rcs.util.LogF;
import cn.com.fennetec.shop.utils.download.DownLoadEmListener;

import com.welravio.rcs.core.toast.ToastHelper;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.NativeGifImageView;

/**
 * 表情商城通用调用
 * 
 */
public class Test extends Activity {
    /**表情ID 或 表情包ID*/
    private Button mButton1;

    /**
     * Lists the stored packages and copies the first package id into mButton1's label.
     */
    private Button button2;

    /**获得表情或表情包*/
    private Button button3;

    /**
     * This button and button3_2 both start the same download-and-display flow through testEmLoad.
     */
    private Button button3_1;

    private Button button3_2;

    /** 解析表情xml*/
    private Button button4;

    private Button button4_1;

    /**表情商城*/
    private Button button5;

    /**
     * Opens the SDK's manager screen with the same "1234" argument the other SDK calls pass.
     */
    private Button button6;

    /**
     * Opens the SDK's detail screen for that same argument.
     */
    private Button button7;

    private BroadcastReceiver receiver;

    private ImageView imageView;
    
    private ImageView imageView2;

    private NativeGifImageView gif;

    private TextView textView1;

    private TextView textView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        mButton1 = (Button) findViewById(R.id.button1);
        button2 = (Button) findViewById(R.id.button2);
        button3 = (Button) findViewById(R.id.button3);
        button3_1 = (Button) findViewById(R.id.button3_1);
        button3_2 = (Button) findViewById(R.id.button3_2);
        button4 = (Button) findViewById(R.id.button4);
        button4_1 = (Button) findViewById(R.id.button4_1);
        button5 = (Button) findViewById(R.id.button5);
        button6 = (Button) findViewById(R.id.button6);
        button7 = (Button) findViewById(R.id.button7);
        imageView = (ImageView) findViewById(R.id.pop_img);
        gif = (NativeGifImageView) findViewById(R.id.pop_gif_img);
        textView1 = (TextView) findViewById(R.id.tv1);
        textView2 = (TextView) findViewById(R.id.tv2);

        // Sort events are ignored. Add and delete events only show the affected id as a toast.
        EmShopSDK.getInstance().setOnEmPackageChangedListener(new OnEmPackageChangedListener() {
            
            @Override
            public void onSort() {
            }
            
            @Override
            public void onDelete(String id) {
                ToastHelper.makeText(Test.this, id + "", Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void onAdd(String id) {
                ToastHelper.makeText(Test.this, id + "", Toast.LENGTH_SHORT).show();
            }
        });

        mButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EmShopSDK emSDK = EmShopSDK.getInstance();
                // The label text is used as the package id, so it holds a real id only after
                // button2 has copied one in.
                List<Em> ems = emSDK.getLocalEms("1234", mButton1.getText().toString());
                if (ems != null && ems.size() > 0) {
                	// The first expression's id goes into button3's label, where the button3
                	// handler reads it.
                	button3.setText(ems.get(0).mId);
                }
                // A null list is shown as a count of 0, the same as an empty one.
                ToastHelper.makeText(Test.this, ems == null ? 0 + "" : ems.size() + "", Toast.LENGTH_SHORT).show();

            }
        });

        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EmShopSDK emSDK = EmShopSDK.getInstance();
                List<EmPackagef> packs = emSDK.getLocalEmPackage("1234");
                ToastHelper.makeText(Test.this, packs == null ? 0 + "" : packs.size() + "", Toast.LENGTH_SHORT).show();
                if (packs != null && packs.size() > 0) {
                	mButton1.setText(packs.get(0).getmId());
                }
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EmShopSDK emSDK = EmShopSDK.getInstance();
                // Requests the expression whose id the mButton1 handler left in button3's label.
                emSDK.getEm("1234", button3.getText().toString());
            }
        });

        button3_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                testEmLoad("");
            }
        });

        button3_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                testEmLoad("");

            }
        });

        button4_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EmSimple simple = new EmSimple("", "");
                EmShopSDK emSDK = EmShopSDK.getInstance();
                // Builds an expression XML string from the EmSimple and shows it in a toast.
                String createEmXml = emSDK.createEmXml(simple);
                ToastHelper.makeText(Test.this, "" + createEmXml, Toast.LENGTH_LONG).show();
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EmSimple emSimple = EmShopSDK.getInstance().parseEmXml("");
                // Shows the parsed content and id joined into one toast.
                ToastHelper.makeText(Test.this, "" + emSimple.getContent() + "" + emSimple.getId(), Toast.LENGTH_LONG).show();
            }
        });

        button5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EmShopSDK.getInstance().startMain(Test.this, "1234");
            }
        });

        button7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EmShopSDK.getInstance().startDetail(Test.this, "1234", "");
            }
        });

        button6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EmShopSDK.getInstance().startManager(Test.this, "1234");
            }
        });
    }

    /**
     * 用于缓存下载的文件
     * 
     * @param context
     *            上下文
     * @return 路径
     */
    public static String getEmDownLoadDirPath(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and then this
        // method returns null.
        File androidStorageDir = context.getExternalFilesDir(null);
        String folderPath = null;
        if (androidStorageDir != null) {
            folderPath = androidStorageDir.getAbsolutePath() + "";
            File file = new File(folderPath);
            // Creates the whole directory tree if it is missing, so the download has a folder to
            // write into.
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return folderPath;
    }

    private void testEmLoad(String codeFlag) {
        // Captured as final so the download callback can report elapsed milliseconds.
        final long starttime = System.currentTimeMillis();
        final String saveFolderPath = getEmDownLoadDirPath(Test.this) + "";

        try {
            // The result comes back through the listener. Exceptions thrown during the call itself
            // are caught below and only printed.
            EmShopSDK.getInstance().loadExpression(saveFolderPath, this, "", codeFlag, "", new DownLoadEmListener() {

                @Override
                public void loadFailure(int errorCode) {
                    ToastHelper.makeText(Test.this, errorCode + "", Toast.LENGTH_LONG).show();
                }

                @Override
                public void loadComplete(String remoteFilePath) {
                    long endtime = System.currentTimeMillis();
                    // Elapsed time is end minus start. For example, start 1000 and end 1350 logs
                    // 350.
                    LogF.e("", endtime - starttime + "");
                    ToastHelper.makeText(Test.this, "" + remoteFilePath + "" + (endtime - starttime) + "", Toast.LENGTH_LONG).show();
                    // The tail of the path after the last marker picks the view below. Each branch
                    // shows its own view and hides the other, so at most one of them is visible.
                    String suff = remoteFilePath.substring(remoteFilePath.lastIndexOf(""));
                    if ("".equalsIgnoreCase(suff) || "".equalsIgnoreCase(suff)) {
                        // getGifDrawable returns null if the file can't be decoded as a GIF.
                        GifDrawable drawable = getGifDrawable(remoteFilePath);
                        gif.setGifImageDrawable(drawable);
                        gif.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                    }

                    if ("".equalsIgnoreCase(suff) || "".equalsIgnoreCase(suff)) {
                        // Decodes the whole file into a bitmap at full size.
                        imageView.setImageBitmap(BitmapFactory.decodeFile(remoteFilePath));
                        imageView.setVisibility(View.VISIBLE);
                        gif.setVisibility(View.GONE);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the absolute path only when the file exists, and null otherwise.
     */
    private static String getGifPath(String remoteFilePath) {
        File filegif = new File(remoteFilePath + "");

        if (filegif != null && !filegif.exists()) {
            filegif = new File(remoteFilePath + "");
        }

        if (filegif != null && filegif.exists()) {
            return filegif.getAbsolutePath();
        } else {
            return null;
        }

    }

    /**
     * Any exception while decoding is swallowed, and the caller gets null.
     */
    private static GifDrawable getGifDrawable(String remoteFilePath) {
        GifDrawable drawable = null;
        try {
            drawable = new GifDrawable(remoteFilePath);
        } catch (Exception e) {
        }
        return drawable;
    }

}
