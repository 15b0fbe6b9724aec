/*
 * A test and tools screen made of buttons, each starting one action. Most actions run on the
 * shared App.mExecutor: they create a YellowPageApi, call one endpoint (catalog, city, province,
 * service, search, balance, flow or activity list) and, for some, parse or log the reply. The
 * balance and flow requests are signed with an MD5 of a key joined to a phone string. One action
 * exports local catalog data to a text file and downloads every number's logo as a 90x90 PNG on
 * external storage, using zoomBitmap for the resize. The background tasks share the httpUtils and
 * result fields, and each task overwrites them.
 */
package com.zentezo.yellowpage.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zentezo.yellowpage.entity.CatalogEntity;
import com.zentezo.yellowpage.entity.NumberEntity;
import com.zentezo.yellowpage.entity.PhonesEntity;
import com.zentezo.yellowpage.network.YellowPageApi;
import com.zentezo.yellowpage.parser.JsonResponseParser;
import com.zentezo.yellowpage.stat.LogUploader;
import com.zentezo.yellowpage.storage.CatalogDao;
import com.zentezo.yellowpage.storage.FileHelper;
import com.zentezo.yellowpage.storage.NumberDao;
import com.zentezo.yellowpage.utils.ApplicationUtils;
import com.zentezo.yellowpage.utils.TelephonyUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class MoreActivity extends CustomActionBarActivity {

    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;
    private Button button5;
    private Button button6;
    private Button button7;
    private Button button8;
    private Button button9;
    private Button button10;
    private Button button11;
    private Button button12;
    private Button button13;
    private Button button14;
    private Button button15;

    /**
     * Shared by the background tasks; each task assigns a new instance here before its call, so
     * the field holds whichever instance was created last.
     */
    YellowPageApi httpUtils;

    /**
     * Raw reply of the most recent background request; tasks on different executor threads write
     * it with no synchronization, so after overlapping clicks it holds whichever reply was written
     * last.
     */
    String result;
    private LinearLayout backView;
    private LinearLayout layoutBack;
    private Handler handler;

    private void initVar() {
        // The no-argument Handler binds to the looper of the thread that creates it; initVar runs
        // from onCreate, so that is the main thread. handleMessage only defers to the base class.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    private void initView() {
        // Tapping the back layout calls the overridden finish, so leaving this way also plays the
        // finish transition.
        backView = (LinearLayout) findViewById(R.id.layout_back);
        backView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MoreActivity.this.finish();
            }
        });
        button1 = (Button) findViewById(R.id.rukou);
        button1.setText("充流量");
        button2 = (Button) findViewById(R.id.search);
        button3 = (Button) findViewById(R.id.getbyid);
        button4 = (Button) findViewById(R.id.getcity);
        button5 = (Button) findViewById(R.id.getprovince);
        button6 = (Button) findViewById(R.id.getsvc);
        button7 = (Button) findViewById(R.id.searchfromDD);
        button8 = (Button) findViewById(R.id.jsCallBack);
        button9 = (Button) findViewById(R.id.checkmoney);
        button10 = (Button) findViewById(R.id.uploadlogs);
        button11 = (Button) findViewById(R.id.getBalance);
        button12 = (Button) findViewById(R.id.getFlow);
        button13 = (Button) findViewById(R.id.getProvcode);
        button14 = (Button) findViewById(R.id.getnumbers);
        button15 = (Button) findViewById(R.id.getActivities);

        button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent is built and started from an executor thread rather than the click
                // thread. startActivity is the override below, so the start transition is applied.
                App.mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MoreActivity.this, H5Activity.class);

                        intent.putExtra("url", "http://yellowpage.example/wap/plugs/yellow.php?type=1021");
                        // The same H5Activity gets "urltype" 0 here and 1 for button8, with a
                        // different URL.
                        intent.putExtra("urltype", 0);

                        startActivity(intent);
                    }
                });
            }
        });

        button2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                App.mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        httpUtils = new YellowPageApi();
                    }
                });
            }
        });

        button3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                App.mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        httpUtils = new YellowPageApi();
                        // Fetches the service list for catalog id "185" and hands the raw reply to
                        // the parser; the parsed value is not kept.
                        result = httpUtils.getListByCatalog("185");
                        new JsonResponseParser().parseServices(result);
                    }
                });
            }
        });


        button4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                App.mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        httpUtils = new YellowPageApi();
                        result = httpUtils.getCityList("200");
                        new JsonResponseParser().parseCities(result);
                    }
                });
            }
        });


        button5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                App.mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        httpUtils = new YellowPageApi();
                        result = httpUtils.getProvinceList();
                        new JsonResponseParser().parseProvinces(result);
                    }
                });
            }
        });

        button6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                App.mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        httpUtils = new YellowPageApi();
                        result = httpUtils.getServiceInfo("203");
                        new JsonResponseParser().parseService(result);
                    }
                });

            }
        });

        button7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                App.mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        httpUtils = new YellowPageApi();
                        // Search by keyword and city; the reply stays only in result and is not
                        // parsed.
                        result = httpUtils.queryIndex("快递", "广州");
                    }
                });
            }
        });

        button8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike button1, this start runs directly on the click thread.
                Intent intent = new Intent(MoreActivity.this, H5Activity.class);

                intent.putExtra("url", "http://yellowpage.example/wap/plugs/yellow.php?type=1021&nocombo=1&from=www&version=3.6&endpointId=ddedd-ddd-ddd#/chongzhi/list/1021");
                intent.putExtra("urltype", 1);

                startActivity(intent);
            }
        });

        button9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(MoreActivity.this);
                // Confirm and cancel buttons; passing null for cancel means the dialog just
                // dismisses when tapped.
                build.setTitle("提示").setMessage("系统会向运营商发送一条短信查询余额").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }

                }).setNegativeButton("取消", null).show();
            }
        });

        button10.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                App.mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The network check runs on one executor task, and the upload is queued as
                        // a second task only when it passes; with no network nothing is uploaded.
                        if (TelephonyUtils.isNetWorkEnabled()) {
                            App.mExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    LogUploader.getInstance(MoreActivity.this).upload();
                                }
                            });
                        }
                    }
                });
            }
        });

        button11.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone string is captured by the anonymous Runnable below, so it must stay
                // effectively final.
                String phone = "13900000000";
                App.mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        String key = "SIGN_KEY_PLACEHOLDER";
                        String str = phone;
                        // The signature is the MD5 of the key concatenated directly with the
                        // phone, with no separator; the same string goes to getBalance as the
                        // phone argument.
                        String sign = ApplicationUtils.md5(key + str);
                        Log.i("yellowpage", "sign:" + sign);


                        httpUtils = new YellowPageApi();
                        result = httpUtils.getBalance(str, sign);
                        Log.i("yellowpage", "balance :" + result);
                    }
                });
            }
        });

        button12.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = "13900000000";
                App.mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        String key = "SIGN_KEY_PLACEHOLDER";
                        String str = phone;
                        // Same signing scheme as the balance request, used for the flow query.
                        String sign = ApplicationUtils.md5(key + str);
                        Log.i("yellowpage", "sign:" + sign);


                        httpUtils = new YellowPageApi();
                        result = httpUtils.getFlow(str, sign);
                        Log.i("yellowpage", "flow :" + result);
                    }
                });
            }
        });

        button13.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                App.mExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                    }

                });
            }
        });

        button15.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                App.mExecutor.execute(new Runnable() {

                    @Override
                    public void run() {

                        httpUtils = new YellowPageApi();
                        result = httpUtils.getActivityList("2");

                        // The raw activity list is written under the name "activities" through
                        // FileHelper, so a null or error reply is written as-is.
                        FileHelper.getInstance(App.getAppContext()).writeFile("activities", result);
                        Log.i("yellowpage", "activities:" + result);
                    }

                });
            }
        });


        button14.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                App.mExecutor.execute(new Runnable() {

                    // Task-scoped fields so each logo iteration reuses the same references; both
                    // are replaced on every loop pass.
                    private Bitmap bitmap;
                    private Bitmap newBitmap;

                    @Override
                    public void run() {

                        StringBuffer sb = new StringBuffer();

                        // First phase: builds one text line per child catalog, in the form
                        // "CatalogName:" followed by "NumberName-FirstPhone " entries, ending with
                        // a newline.
                        ArrayList<CatalogEntity> mCataLists = CatalogDao.getInstance(MoreActivity.this).getAll();

                        Log.i("yellowpage", "cata list size:" + mCataLists.size());

                        for (int counter = 0; counter < mCataLists.size(); counter++) {
                            CatalogEntity cata = mCataLists.get(counter);

                            // "0".equals is used so a null pid counts as non-zero and that catalog
                            // is included; only catalogs whose pid is exactly "0" are skipped.
                            if (!("0").equals(cata.getPId())) {


                                Log.i("yellowpage", "cata pid" + cata.getPId());

                                sb.append(cata.getName() + ":");

                                // A catalog with no numbers still produces a line holding only
                                // "CatalogName:".
                                ArrayList<NumberEntity> mList = NumberDao.getInstance(MoreActivity.this).getByCatalogId(cata.getCatalogId());
                                Log.i("yellowpage", "list size:" + mList.size());

                                for (int i = 0; i < mList.size(); i++) {

                                    NumberEntity entity = mList.get(i);
                                    // Spaces are removed from the name so they cannot blur the
                                    // space that separates entries. Only the first phone of each
                                    // number is written, so every number needs at least one phone.
                                    sb.append(entity.getName().replace(" ", ""));
                                    sb.append("-");
                                    sb.append((entity.getPhones()).get(0).getPhone());
                                    sb.append(" ");
                                }

                                sb.append("\n");
                            }
                        }

                        // The whole text is written in one call after the loop; with no child
                        // catalogs an empty string is written.
                        FileHelper.getInstance(App.getAppContext()).writeFile("data.txt", sb.toString());

                        Log.i("yellowpage", "save number to SD done");

                        // Second phase: every stored number, not only those in child catalogs, has
                        // its logo fetched.
                        ArrayList<NumberEntity> numberList = NumberDao.getInstance(MoreActivity.this).getAll();

                        // A single try wraps the whole loop, so one bad logo URL or network error
                        // stops all remaining downloads and skips the "done" log.
                        try {
                            for (int index1 = 0; index1 < numberList.size(); index1++) {


                                URL url = new URL(numberList.get(index1).getLogo());
                                // Two separate connections are opened because the bounds pass
                                // reads the stream to its end, and a URL stream cannot be rewound
                                // for the real decode.
                                InputStream is = url.openStream();
                                // second stream is only used to read the image bounds
                                InputStream boundsStream = url.openStream();
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeStream(boundsStream, null, options);
                                options.inJustDecodeBounds = false;
                                // Example: a 360x270 logo gives h = 270/90 = 3 and w = 360/90 = 4,
                                // so scale is 4. The decoder rounds inSampleSize down to a power
                                // of two, here 4, giving a bitmap of about 90x67.
                                int h = (int) (options.outHeight / 90f);
                                int w = (int) (options.outWidth / 90f);
                                int scale = 1;
                                if (h > w) {
                                    scale = h;
                                } else
                                    scale = w;
                                // A logo smaller than 90 pixels on both sides gives 0 for both
                                // ratios, so it is decoded at full size.
                                if (scale <= 0) {
                                    scale = 1;
                                }
                                options.inSampleSize = scale;

                                bitmap = BitmapFactory.decodeStream(is, null, options);

                                // The sampled bitmap rarely comes out at exactly 90x90, so it is
                                // stretched to that size, ignoring aspect ratio.
                                newBitmap = zoomBitmap(bitmap, 90, 90);

                                String path = Environment.getExternalStorageDirectory() + "/logo/";

                                // Files are named after each number's first phone, so two numbers
                                // that share a first phone write to the same file and the later
                                // one wins.
                                File file = new File(path, "asp_public_num_" + numberList.get(index1).getPhones().get(0).getPhone() + ".png");

                                Log.d("yellowpage", file.getAbsolutePath());

                                FileOutputStream fos = null;
                                // Creates the logo directory on the first pass; later calls find
                                // it already there.
                                file.getParentFile().mkdirs();
                                try {
                                    fos = new FileOutputStream(file);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                // If the file cannot be opened, both network streams are closed
                                // and the loop moves on to the next number.
                                if (fos == null) {
                                    boundsStream.close();
                                    is.close();
                                    continue;
                                }

                                // PNG is lossless, so the quality value 90 does not affect the
                                // output.
                                newBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);

                                try {
                                    fos.flush();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    boundsStream.close();
                                    is.close();
                                    fos.close();

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                            Log.i("yellowpage", "save logo to SD done");
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById there looks up
        // views in it.
        setContentView(R.layout.asp_yp_more_layout);

        initVar();
        initView();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every start from this screen, including the two H5 buttons, gets the custom enter/exit
        // animation.
        overridePendingTransition(R.anim.asp_yp_activity_start_in, R.anim.asp_yp_activity_start_out);
    }

    @Override
    public void finish() {
        super.finish();
        // The finish animation runs right after super.finish, so back-navigation through the
        // layout or the system animates the same way.
        overridePendingTransition(R.anim.asp_yp_activity_finish_in, R.anim.asp_yp_activity_finish_out);
    }

    /**
     * 放大缩小图片
     */
    public Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        // Computes separate x and y factors. If w is 0, the width factor falls back to h/height,
        // and if h is 0 the height factor copies the width factor, so passing 0 for one side keeps
        // the aspect ratio. Example: a 180x90 bitmap with w=90 and h=90 gives factors 0.5 and 1.0,
        // producing 90x90; with w=0 and h=45 both factors are 0.5, producing 90x45.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) w / width);
        if (scaleWidht == 0) {
            scaleWidht = ((float) h / height);
        }
        float scaleHeight = 0;
        if (h == 0) {
            scaleHeight = scaleWidht;
        } else {
            scaleHeight = ((float) h / height);
        }
        matrix.postScale(scaleWidht, scaleHeight);
        // Passing true asks for bilinear filtering when scaling; the source bitmap is left as it
        // is.
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        return newbmp;
    }

    public void saveMyBitmap(Bitmap bmp, String bitName) {

        // The ".jpg" extension is added here, so bitName must not include one. The path is a fixed
        // directory that this method does not create.
        String filePath = "/sdcard/Note/" + bitName + ".jpg";
        File file = new File(filePath);
        FileOutputStream fOut = null;

        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // JPEG at quality 100 keeps the most detail but gives the largest file; any alpha in the
        // bitmap is lost.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Bitmap getBitmapFromSdcard(String picPathname, int ImageView_hight) {
        Bitmap displayBmp = null;
        // Returns null for an empty or null path, or when the file does not exist; callers must
        // handle null.
        if (!TextUtils.isEmpty(picPathname)) {
            File file = new File(picPathname);
            if (file.exists()) {
                if (ImageView_hight > 0) {// 对图片进行压缩

                    // 首先 不加载图片，得到原图的高宽
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true; // 不返回bitmap
                    BitmapFactory.decodeFile(picPathname, options);
                    options.inJustDecodeBounds = false;
                    // 原图的高宽和控件的大小相除，看是否需要压缩
                    int hight = (int) ((float) options.outHeight
                            / ImageView_hight);
                    int wight = (int) ((float) options.outWidth
                            / ImageView_hight);

                    // 取较大的比例作为压缩比例
                    int be = (hight >= wight ? hight : wight);

                    if (be <= 0) {
                        be = 1;
                    }
                    options.inSampleSize = be;
                    displayBmp = BitmapFactory.decodeFile(picPathname, options);
                } else {
                    // A target of 0 or less means the file is decoded at full size, which can be
                    // large for big images.
                    displayBmp = BitmapFactory.decodeFile(picPathname);
                }
            }

        }
        return displayBmp;
    }
}
