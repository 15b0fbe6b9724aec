/*
 * Shows a full-screen call card for the number and enterprise name passed in the launching Intent,
 * and writes a call log entry for it right away. It also starts downloading assets for that
 * number, and a one-shot Timer fires 3 seconds later. Both background callbacks hand their UI work
 * to EHandler. Message 1 loads the first downloaded file into the photo view, and message 0 opens
 * WebViewActivity with the same enterprise extras and closes this screen. Ending early through the
 * button, or destroying the activity, cancels the timer so the forward to the web view does not
 * run.
 */
package com.welravio.rcs;

import app.common.log.AppLog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.rcsglide.Glide;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.model.MultiCallLog;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.ui.activity.WebViewActivity;
import com.welravio.rcs.util.CallLogUtils;
import com.welravio.rcs.util.EnRichCallDownAssetUtil;
import com.welravio.rcs.util.EnRichCallNumberUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Enriched_call_activity extends Activity implements View.OnClickListener {
    private long sessCallStartTime;
    private int type;
    private String url_receive;
    private String name;
    private String phone_number;
    private String myOldPhone;
    private boolean enriChed;
    private String Enriched_cmcc = "106510086";
    private String Enriched_rcs_phone = "12520";
    private String Enriched_cmcctwo = "10086";
    private String Enriched_fuwu_name = "中国移动网络服务号";

    private TextView Enriched_name;
    private TextView Enriched_phone;
    private Button Call_Enriched_end;
    private ImageView Call_photo;
    private Timer timer;
    private TimerTask timerTask;
    private String enrichedfile;
    /**
     * The Handler is built without a Looper, so it binds to the thread creating the activity. The
     * download listener and the timer thread post to it instead of touching views directly.
     */
    private Handler EHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // enrichedfile is assigned in onSucess before message 1 is sent, so this load
                    // sees the downloaded path.
                    Glide.with(RcsApplication.getApplication()).load(enrichedfile).into(Call_photo);
                    break;
                case 0:
                    // The forwarded extras repeat what onCreate read from its own Intent, with
                    // "enricheda" forced to true.
                    Intent intent = new Intent(Enriched_call_activity.this,WebViewActivity.class);
                    intent.putExtra("enterprisename", name);
                    intent.putExtra("enterprisetype", type);
                    intent.putExtra("url", url_receive);
                    intent.putExtra("PHONE_NUMBER",phone_number);
                    intent.putExtra("enricheda",true);
                    startActivity(intent);
                    // Finishing after startActivity means leaving the web view does not return to
                    // this card.
                    finish();
                    return;
            }

        }
    };
    private int countdown = 3;
    private String enrichedphonehide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RcsApplication.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enriched_call_activity);

        Call_photo = (ImageView) findViewById(R.id.call_photo);
        Enriched_phone = (TextView) findViewById(R.id.enriched_phone);
        Enriched_name = (TextView) findViewById(R.id.enriched_name);
        Call_Enriched_end = (Button) findViewById(R.id.call_Enriched_end);
        Call_Enriched_end.setOnClickListener(this);
        Intent intent = getIntent();
        Bundle extras = getIntent().getExtras();
        type = intent.getIntExtra("enterprisetype", 0);
        url_receive = intent.getStringExtra("url");
        name = intent.getStringExtra("enterprisename");
        phone_number = intent.getStringExtra("PHONE_NUMBER");
        // The user's own number is captured once here and becomes the call log's address field.
        myOldPhone = AccountManager2.getInstance().getCurrentPhone(this);
        // The moment the screen opened is used as the call log date.
        sessCallStartTime = System.currentTimeMillis();
        enriChed = extras.getBoolean("enricheda", false);
        Enriched_phone.setText(phone_number);
        Enriched_name.setText(name);
       // enrichedphonehide is derived from the number and passed to the download as its source
       // argument.
       enrichedphonehide= EnRichCallNumberUtils.getTempUrlByNumber(this,phone_number);
        EnRichCallDownAssetUtil.downLoadFile(this, phone_number,   enrichedphonehide,new EnRichCallDownAssetUtil.DownAssetShopListener() {
            @Override
            public void onFailure(String url) {
                AppLog.log("ENRICHED_NO", "url" + url);
            }

            @Override
            public void onSucess(String url, List<String> filePaths) {
                // The listener is relied on to supply at least one path, since only element 0 is
                // read.
                enrichedfile = filePaths.get(0);  //取下载好的文件的第一个图片
               // This callback may run off the main thread, so the image load goes through
               // EHandler rather than calling Glide here.
               Message message= Message.obtain();
                message.what=1;
                EHandler.sendMessage(message);
                LogF.e("ENRICHED_OK", "url" + url + "filePath" + enrichedfile);

            }
        });
        // The log entry is written as soon as the screen opens, whether or not the user later ends
        // the call early.
        insertNmber(name,phone_number,url_receive,type,myOldPhone,sessCallStartTime);

        startTime();
    }


    /**
     * An existing Timer is reused, and each call schedules one new task on it.
     */
    private void startTime() {
        if (timer == null) {
            timer = new Timer();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                countdown--;
                Message message = Message.obtain();
                message.what = 0;
                message.arg1 = countdown;
                EHandler.sendMessage(message);
            }
        };
        // schedule(task, delay) runs the task once after 3000 ms, so message 0 is sent a single
        // time.
        timer.schedule(timerTask, 3000);//要执行的任务“timerTask”,延时3秒后执行
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // A null token removes every pending message, so neither a queued image load nor the
        // web-view forward runs after destruction.
        EHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_Enriched_end:
                YoushuUtil.onEventVersionNew(Enriched_call_activity.this, "cal", "000158");
                // Cancelling before finish stops the pending 3-second task from opening the web
                // view after the user has ended the call.
                if (timer != null) {
                    timer.cancel();
                }
                this.finish();
                break;
        }
    }

    /**
     * Both callType and type are set to 1 for every entry written here, and sessTime is unboxed
     * into the model's date.
     */
    private void insertNmber(String enrichedName, String enrichedphone, String enrichedurlzz, int type, String myphone, Long sessTime) {

        MultiCallLog multiCallLog = new MultiCallLog();
        multiCallLog.setNumber(enrichedphone);
        multiCallLog.setAddress(myphone);
        multiCallLog.setEnterpriseLink(enrichedurlzz);
        multiCallLog.setEnterpriseType(type);
        multiCallLog.setEnterpriseName(enrichedName);
        multiCallLog.setDate(sessTime);
        multiCallLog.setCallType(1);
        multiCallLog.setType(1);
        CallLogUtils.insertCallLog(Enriched_call_activity.this, multiCallLog);
    }
}
