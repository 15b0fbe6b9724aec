/*
 * Runs a two-person messaging load test from one screen: the user picks a message type, a
 * recipient, a send count and an interval, then the start button schedules a repeating task on the
 * main-thread handler. Each tick of that task posts a PERFORMANCE message, and the handler sends
 * one message of the chosen type through MessageSender. Two broadcasts report client-side send
 * results and server responses back to the inner receiver. The receiver updates shared counters,
 * pairs each send with its response by id to compute delay, writes a log entry and refreshes the
 * statistics views. Stopping, or leaving the screen, cancels pending sends and resets every
 * counter.
 */
package com.welravio.rcs.performance.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fennetec.shop.sdk.EmShopSDK;
import cn.com.fennetec.shop.sdk.EmSimple;

import com.chinamobile.rcs.contacts.contactselect.BaseContactSelectActivity;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.welravio.rcs.R;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RcsTwoPersonMessageActivity extends Activity implements OnClickListener {

    /**
     * Name of the private SharedPreferences file that the image, audio, video and file senders
     * read their stored paths and sizes from.
     */
    public static final String PERDATESPNAME = "perDateName";

    /**
     * SharedPreferences keys for the stored media; a sender with an empty stored path shows a
     * toast instead of sending.
     */
    public static final String IMAGELOCALPATH = "imageLocalPath";
    public static final String IMAGEMICROTHUMBPATH = "imageMicroThumbPath";
    public static final String IMAGENAME = "imageName";
    public static final String IMAGESIZE = "imageSize";

    public static final String AUDIOLOCALPATH = "audioLocalPath";
    public static final String AUDIOMICROTHUMBPATH = "audioMicroThumbPath";
    public static final String AUDIONAME = "audioName";
    public static final String AUDIOSIZE = "audioSize";
    public static final String VIDEOLOCALPATH = "videoLocalPath";
    public static final String VIDEOMICROTHUMBPATH = "videoMicroThumbPath";
    public static final String VIDEONAME = "videoName";
    public static final String VIDEOSIZE = "videoSize";
    public static final String FILELOCALPATH = "fileLocalPath";
    public static final String FILENAME = "fileName";
    public static final String FILESIZE = "fileSize";

    private ImageView backIv;

    private static final int REQUEST_CODE_FOR_ADD_CONTACT = 1;

    /**
     * Button labels double as the run state: onClick compares the button text against these two
     * strings to decide whether to start or stop.
     */
    private static String STARTMONITOR = "开始测试";

    private static String STOPMONITOR = "停止测试";

    /**
     * The order matters: the handler picks the sender by comparing the selected label with
     * items[0] through items[9], so reordering or inserting entries must be matched there.
     */
    private static String[] items = new String[] { "文本消息", "图片消息", "语音消息", "视频消息", "位置消息", "名片消息", "表情消息",
        "文件消息", "阅后即焚（文本）", "阅后即焚（图片）" };

    private TextView msgTestCountTv;

    private TextView msgTestIntervalTv;

    private TextView msgTypeCotentTv;

    private TextView friendRcsAccountTv;

    private TextView msgSendedCountTv;

    private TextView msgClientSuccSendedCount;

    private TextView msgClientSuccSendedRate;

    private TextView msgClientFailSendedCount;

    private TextView msgServerSuccReturnCount;

    private TextView msgServerFailReturnCount;

    private TextView msgServerSuccReturnRate;

    private TextView textViewAverageDelay;

    private Button monitorButton;

    /**
     * Index of the last chosen message type, passed to the type dialog so the adapter can
     * highlight it.
     */
    private int mCurrentPosition = 0;

    /**
     * Client-side results counted by the receiver from the client-send broadcast; reset by
     * initDate.
     */
    private int clientSendedSuccCount = 0;

    private int clientSendedFailCount;

    private int clientSendedCount = 0;

    /**
     * Server-side results counted from the server-return broadcast; success and fail are only
     * counted when the broadcast carries a positive id.
     */
    private int serverReturnCount = 0;

    private int serverReturnSuccCount = 0;

    private int serverReturnFailCount;

    private RelativeLayout msgTypeRelativeLayout;

    private RelativeLayout rcsAccountRelativeLayout;

    private RelativeLayout msgTestCountRelativeLayout;

    private RelativeLayout msgTestIntervalRelativeLayout;

    /**
     * Seconds between sends, parsed from the interval field when a run starts; multiplied by 1000
     * for the handler delays.
     */
    private int msgPerformanceInterval = 0;

    private int msgperformanceCount = 0;

    /**
     * Number of sends triggered so far in the current run; it is the denominator for both success
     * rates and also numbers the text and image sends.
     */
    private int msgExecuteCount = 0;

    private BroadcastReceiver receiver;

    /**
     * Recipient captured from the account field at start, so editing the field mid-run does not
     * change the target.
     */
    private String msgRcsAccount = "";

    private long currentTime;

    /**
     * Static and created in onCreate; the handler uses it to timestamp text messages, so it must
     * exist before the first PERFORMANCE message.
     */
    private static SimpleDateFormat format;

    private String TAG = RcsTwoPersonMessageActivity.class.getSimpleName();

    /**
     * Holds the last body sent: set by the text sender and overwritten by each client-send
     * broadcast, then copied into the log headers.
     */
    private String msgCurrentSendedContentTv;

    private static final int UPDATEUI = 104;

    private static final int PERFORMANCE = 105;

    private SharedPreferences performanceDateSp;

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout must be set before initView, which looks up every view by id.
        super.onCreate(bundle);
        setContentView(R.layout.rcs_two_person_msg_main);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        initView();

        performanceDateSp = getSharedPreferences(PERDATESPNAME, Context.MODE_PRIVATE);

        // Registered here and unregistered in onDestroy; a receiver registered without a handler
        // receives on the main thread, so it shares counters with the handler without locking.
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("performanceTestForClientSendAction");
        filter.addAction("performanceTestForServerReturnAction");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YoushuUtil.onResumeVersionNew(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YoushuUtil.onPauseVersionNew(this);
    };

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the receiver from touching views of a
        // destroyed activity.
        unregisterReceiver(receiver);
        receiver = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact picker result is handled; a null intent, as on cancel, leaves the
        // account field unchanged.
        if (requestCode == REQUEST_CODE_FOR_ADD_CONTACT && data != null) {
            ArrayList<BaseContact> contactlist = (ArrayList<BaseContact>) data
                .getSerializableExtra("BASECONTACT_LIST_KEY");
            String number = "";
            if (contactlist != null) {
                // Only the first selected contact is used; its number goes through
                // RcsBaseInfoActivity.formatUserName before being shown, and a missing list leaves
                // the field blank.
                number = contactlist.get(0).getNumber();
                LogF.d(TAG, "contactlist.size: " + contactlist.size() + " number:  " + number);
                number = RcsBaseInfoActivity.formatUserName(number);
            }
            friendRcsAccountTv.setText(number);
        }
    }

    /**
     * Looks up the input and statistics views and routes clicks on the four setting rows, the
     * start button and the back icon to onClick.
     */
    private void initView() {
        backIv = (ImageView) findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        msgTestCountTv = (TextView) findViewById(R.id.msg_test_count_content_tv);
        msgTestIntervalTv = (TextView) findViewById(R.id.msg_test_interval_content_tv);
        msgTypeCotentTv = (TextView) findViewById(R.id.msg_type_content_tv);
        friendRcsAccountTv = (TextView) findViewById(R.id.rcs_account_content_tv);

        msgSendedCountTv = (TextView) findViewById(R.id.msg_sended_count_content_tv);
        msgClientSuccSendedCount = (TextView) findViewById(R.id.client_send_successful_count_content_tv);
        msgClientSuccSendedRate = (TextView) findViewById(R.id.client_send_successful_rate_content_tv);
        msgClientFailSendedCount = (TextView) findViewById(R.id.client_send_fail_count_content_tv);
        msgServerSuccReturnCount = (TextView) findViewById(R.id.server_respond_successful_count_content_tv);
        msgServerFailReturnCount = (TextView) findViewById(R.id.server_respond_fail_count_content_tv);
        msgServerSuccReturnRate = (TextView) findViewById(R.id.server_respond_successful_rate_content_tv);
        textViewAverageDelay = (TextView) findViewById(R.id.textview_message_send_average_delay);

        monitorButton = (Button) findViewById(R.id.monitor_button);
        monitorButton.setOnClickListener(this);

        msgTypeRelativeLayout = (RelativeLayout) findViewById(R.id.msg_type_layout);
        msgTypeRelativeLayout.setOnClickListener(this);

        rcsAccountRelativeLayout = (RelativeLayout) findViewById(R.id.rcs_account_layout);
        rcsAccountRelativeLayout.setOnClickListener(this);

        msgTestCountRelativeLayout = (RelativeLayout) findViewById(R.id.msg_test_count_layout);
        msgTestCountRelativeLayout.setOnClickListener(this);

        msgTestIntervalRelativeLayout = (RelativeLayout) findViewById(R.id.msg_test_interval_layout);
        msgTestIntervalRelativeLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.msg_type_layout) {
            createMsgTypeDialog();

        } else if (v.getId() == R.id.rcs_account_layout) {
            // 跳转到选择联系人界面
            Intent intent = BaseContactSelectActivity.createIntentForMessageForward(RcsTwoPersonMessageActivity.this,
                true, true);
            startActivityForResult(intent, REQUEST_CODE_FOR_ADD_CONTACT);

        } else if (v.getId() == R.id.msg_test_count_layout) {
            createEditorDialog(false);

        } else if (v.getId() == R.id.msg_test_interval_layout) {
            createEditorDialog(true);

        } else if (v.getId() == R.id.monitor_button) {

            if (monitorButton.getText().equals(STARTMONITOR)) {
                setStartMonitor();
            } else if (monitorButton.getText().equals(STOPMONITOR)) {
                setStopMonitor();
            }

        } else if (v.getId() == R.id.back_iv) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        // 页面关闭时停止测试
        setStopMonitor();
        super.onStop();
    }

    /**
     * initDate cancels the runnable and zeroes counters; removeCallbacksAndMessages(null) then
     * also drops any PERFORMANCE messages already queued, so no send fires after stopping.
     */
    private void setStopMonitor() {
        initDate();

        handler.removeCallbacksAndMessages(null);

        monitorButton.setText(STARTMONITOR);
    }

    /**
     * Reads the settings, checks login, and schedules the first tick; the button switches to the
     * stop label only when a run was actually scheduled.
     */
    private void setStartMonitor() {

        String typeText = msgTypeCotentTv.getText().toString();

        msgRcsAccount = friendRcsAccountTv.getText().toString();

        try {
            // Both fields must parse as integers; any non-numeric text, including an empty field,
            // shows a toast and aborts before anything is scheduled.
            msgPerformanceInterval = Integer.valueOf(msgTestIntervalTv.getText().toString().trim());

            msgperformanceCount = Integer.valueOf(msgTestCountTv.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(RcsTwoPersonMessageActivity.this, "请输入数字", Toast.LENGTH_SHORT).show();
            return;
        }

        if (UILoginLogic.isLogined()) {

            // The first send waits one full interval. An interval of 0 sends at once and then back
            // to back.
            handler.postDelayed(runnable, msgPerformanceInterval * 1000);

            monitorButton.setText(STOPMONITOR);

        } else {
            Toast.makeText(RcsTwoPersonMessageActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 信息类型对话框
     */
    private void createMsgTypeDialog() {

        // A dialog listing the message types as a single-choice list; choosing one stores its
        // index, shows its label and closes the dialog.
        final Dialog dialog = new Dialog(this, R.style.NoneTitleDialogFORSELF);
        dialog.setContentView(R.layout.rcs_msg_type_dialog);
        dialog.setCanceledOnTouchOutside(false);

        // Back without key repeat closes the dialog and is consumed; every other key returns false
        // so default handling still applies.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean isProcess = true;
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                    dialog.dismiss();
                } else {
                    isProcess = false;
                }
                return isProcess;
            }

        });

        ListView listView = (ListView) dialog.findViewById(R.id.dialog_listview_content);

        final MySingleAdapter adapter = new MySingleAdapter(RcsTwoPersonMessageActivity.this, items, mCurrentPosition);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter's private field is reachable here because both classes are nested in
                // the same top-level class; the dialog is dismissed right after, so the refresh
                // matters only for the brief redraw.
                adapter.mCurrentIndex = position;

                adapter.notifyDataSetChanged();

                mCurrentPosition = position;

                msgTypeCotentTv.setText(items[position]);

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Single-choice list adapter: each row shows one label and a selected or normal box image
     * depending on whether its position equals mCurrentIndex.
     */
    public class MySingleAdapter extends BaseAdapter {

        private Context context;

        public CharSequence[] mItems;

        private int mCurrentIndex;

        public MySingleAdapter(Context context, CharSequence[] keywords, int mCurrentPosition) {
            this.context = context;
            this.mItems = keywords;
            this.mCurrentIndex = mCurrentPosition;
        }

        public int getCount() {
            return mItems.length;
        }

        /**
         * Returns the position itself rather than the label; callers here index items directly and
         * do not use it.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // Standard view-holder reuse: a new row is inflated only when no recycled view is
            // supplied, and the holder cached in the tag avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.rcs_msg_type_item, null);
                holder = new ItemViewHolder();
                holder.titleTv = (TextView) convertView.findViewById(R.id.msg_type_title_tv);
                holder.imageIv = (ImageView) convertView.findViewById(R.id.msg_type_image);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            holder.titleTv.setText(mItems[position]);
            holder.imageIv.setBackgroundResource(position == mCurrentIndex ? R.drawable.dialog_single_boxl_hover
                : R.drawable.dialog_single_boxl_normal);

            return convertView;
        }

        class ItemViewHolder {
            TextView titleTv;
            ImageView imageIv;
        }
    }

    /**
     * Shared editor for the count and interval fields, chosen by isInterval; no numeric check is
     * done here, since parsing happens when the run starts.
     */
    private void createEditorDialog(final boolean isInterval) {
        final Dialog dialog = new Dialog(this, R.style.NoneTitleDialogFORSELF);
        dialog.setContentView(R.layout.rcs_msg_editor_common);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean isProcess = true;
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                    dialog.dismiss();
                } else {
                    isProcess = false;
                }
                return isProcess;
            }
        });

        final EditText editText = (EditText) dialog.findViewById(R.id.editor_tv);

        TextView cancelTv = (TextView) dialog.findViewById(R.id.dialog_button_cancel);
        cancelTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel does not keep the old value; it resets the edited field to "0".
                if (isInterval) {
                    msgTestIntervalTv.setText("0");
                } else {
                    msgTestCountTv.setText("0");
                }
                dialog.dismiss();
            }
        });

        TextView okTv = (TextView) dialog.findViewById(R.id.dialog_button_ok);
        okTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isInterval) {
                    // An empty entry leaves the current value unchanged instead of clearing it.
                    if (TextUtils.isEmpty(editText.getText()) == false) {
                        msgTestIntervalTv.setText(editText.getText().toString());
                    }

                } else {
                    if (TextUtils.isEmpty(editText.getText()) == false) {
                        msgTestCountTv.setText(editText.getText().toString());
                    }
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sends the stored image as is; the indexed overload below is the one the handler uses for the
     * image type.
     */
    private void performanceSendImage() {

        String imageLocalPath = performanceDateSp.getString(IMAGELOCALPATH, "");
        String imageMicroThumbPath = performanceDateSp.getString(IMAGEMICROTHUMBPATH, "");
        long imageSize = performanceDateSp.getLong(IMAGESIZE, 0);

        if (TextUtils.isEmpty(imageLocalPath) == false) {
            MessageSender.sendImage(msgRcsAccount, imageLocalPath, imageMicroThumbPath, imageSize);

        } else {
            Toast.makeText(this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends a differently named image per tick: the stored path's file name is replaced by the
     * tick number. For a stored path "/sdcard/pic/a.jpg" and i = 3, the sent path is
     * "/sdcard/pic/3" followed by what FileUtil.getFilePostfix returns for the original path.
     */
    private void performanceSendImage(int i) {

        String imageLocalPath = performanceDateSp.getString(IMAGELOCALPATH, "");
        String twoImageLocalPath = "";
        if (TextUtils.isEmpty(imageLocalPath) == false) {
            // 以序号替换原图片文件名，保留目录和后缀
            String back = FileUtil.getFilePostfix(imageLocalPath);
            // Requires the stored path to contain a separator; lastIndexOf returning -1 would make
            // substring throw.
            String absoluteName = imageLocalPath.substring(0, imageLocalPath.lastIndexOf(File.separator));
            twoImageLocalPath = absoluteName + File.separator + String.valueOf(i) + back;
        }

        // The thumbnail and size are still those of the stored image, shared by every indexed
        // copy.
        String imageMicroThumbPath = performanceDateSp.getString(IMAGEMICROTHUMBPATH, "");
        long imageSize = performanceDateSp.getLong(IMAGESIZE, 0);

        if (TextUtils.isEmpty(twoImageLocalPath) == false) {
            MessageSender.sendImage(msgRcsAccount, twoImageLocalPath, imageMicroThumbPath, imageSize);

        } else {
            Toast.makeText(this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Burn-after-reading image send; uses the same stored image path and size as the normal image
     * send but no thumbnail.
     */
    private void performanceBurnAfterReadingOfImage() {
        String imageLocalPath = performanceDateSp.getString(IMAGELOCALPATH, "");

        long imageSize = performanceDateSp.getLong(IMAGESIZE, 0);

        if (TextUtils.isEmpty(imageLocalPath) == false) {
            MessageSender.sendBurnAfterReadingImage(msgRcsAccount, imageLocalPath, imageSize);

        } else {
            Toast.makeText(this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends a fixed location with fixed coordinates; the recipient account is passed in the
     * parameter named terminalCountry.
     */
    private void performanceSendLoc() {

        String address = "北京市海淀区中关村南三街";
        double latitude = 39.98931884765625;
        double longitude = 116.33330535888672;
        float start = 60.34351F;
        String terminalCountry = msgRcsAccount;

        MessageSender.sendLocation(address, latitude, longitude, start, terminalCountry, null);

    }

    protected void performanceSendVcard() {

        // The vCard file lives at a fixed name in external storage and is rewritten on every send,
        // so concurrent ticks always share one file.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "uuid" + ".vcf");

        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream stream = new FileOutputStream(file);
            stream.write("BEGIN:VCARD\r\nVERSION:3.0\r\nN:1234;;;;\r\nFN:1234\r\nTEL;CELL:13800001234\r\nORG:\r\nEND:VCARD\r\n"
                .getBytes());
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Sending continues even if writing failed, since the exception is only printed; the same
        // vCard text is passed as the name argument.
        String path = file.getAbsolutePath();
        String vcardName = "BEGIN:VCARD\r\nVERSION:3.0\r\nN:1234;;;;\r\nFN:1234\r\nTEL;CELL:13800001234\r\nORG:\r\nEND:VCARD\r\n";
        long vcardSize = FileUtil.getDuring(path);

        MessageSender.sendVcard(msgRcsAccount, vcardName, path, vcardSize);

    }

    protected void performanceSendAudio() {

        // Audio and the other file-based senders below follow one pattern: read path and size from
        // SharedPreferences, send if the path is non-empty, otherwise toast.
        String audioLocalPath = performanceDateSp.getString(AUDIOLOCALPATH, "");

        long audioSize = performanceDateSp.getLong(AUDIOSIZE, 0);

        if (TextUtils.isEmpty(audioLocalPath) == false) {
            MessageSender.sendAudio(msgRcsAccount, audioLocalPath, audioSize);

        } else {
            Toast.makeText(this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
        }

    }

    protected void performanceSendVideo() {
        String videoLocalPath = performanceDateSp.getString(VIDEOLOCALPATH, "");
        String videoThumbPath = performanceDateSp.getString(VIDEOMICROTHUMBPATH, "");

        long videoSize = performanceDateSp.getLong(VIDEOSIZE, 0);

        if (TextUtils.isEmpty(videoLocalPath) == false) {
            MessageSender.sendVideo(msgRcsAccount, videoLocalPath, videoThumbPath, videoSize);

        } else {
            Toast.makeText(this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
        }

    }

    protected void performanceSendFile() {
        String fileLocalPath = performanceDateSp.getString(FILELOCALPATH, "");

        long fileSize = performanceDateSp.getLong(FILESIZE, 0);

        if (TextUtils.isEmpty(fileLocalPath) == false) {
            MessageSender.sendFile(msgRcsAccount, fileLocalPath, fileSize);

        } else {
            Toast.makeText(this, "请确定文件是否正确和完整", Toast.LENGTH_SHORT).show();
        }

    }

    protected void performanceSendEm() {
        // Builds the emoji message body as XML from a fixed item through EmShopSDK and sends it as
        // the message content.
        EmSimple item = new EmSimple("[表情]欠揍", "881D9BFC7FD0EEA89EEAA42F78697670");

        String contentXmlString = EmShopSDK.getInstance().createEmXml(item);

        LogF.d(TAG, " contentXmlString:  " + contentXmlString);

        MessageSender.sendEmoji(msgRcsAccount, contentXmlString);

    }

    /**
     * One tick of a run: checks login, counts the tick, asks the handler to send, then reposts
     * itself until the count is reached. With count 3 and interval 2, the first tick fires 2 s
     * after start and the count goes 1, 2, 3; the third tick matches the count and stops
     * reposting.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Losing login ends the run without resetting counters or the button label.
            if (UILoginLogic.isLogined() == false) {
                handler.removeCallbacks(runnable);
                return;
            }

            msgExecuteCount++;
            // Sending is deferred through a message rather than done here, so the send always runs
            // in handleMessage after the count has been incremented.
            Message msg = handler.obtainMessage();
            msg.what = PERFORMANCE;
            handler.sendMessage(msg);

            if (msgExecuteCount != 0 && msgExecuteCount < msgperformanceCount) {
                handler.postDelayed(this, msgPerformanceInterval * 1000);

            } else if (msgExecuteCount == msgperformanceCount) {
                handler.removeCallbacks(runnable);

            }
        }
    };

    /**
     * Created as a field, so it binds to the main thread's looper; both the runnable and the sends
     * it triggers run on the UI thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case PERFORMANCE:

                    // Timestamp taken when the message is processed; only the text sender uses it,
                    // appending it to the body.
                    currentTime = System.currentTimeMillis();
                    String formatData = format.format(currentTime);

                    if (UILoginLogic.isLogined()) {

                        // The displayed sent count is updated even if the label matches no type
                        // and nothing is sent.
                        msgSendedCountTv.setText(msgExecuteCount + "");

                        // The type is chosen by comparing the label shown in the field with the
                        // items array, not by mCurrentPosition.
                        if (msgTypeCotentTv.getText().toString().equals(items[0])) {

                            // Text bodies are unique per tick, combining the tick number and the
                            // formatted time.
                            msgCurrentSendedContentTv = "二人消息测试: " + msgExecuteCount + " >>" + formatData;

                            MessageSender.sendText(msgRcsAccount, msgCurrentSendedContentTv);

                        } else if (msgTypeCotentTv.getText().toString().equals(items[1])) {
                            // 图片消息二人测试
                            performanceSendImage(msgExecuteCount);

                        } else if (msgTypeCotentTv.getText().toString().equals(items[2])) {
                            // 语音消息二人测试
                            performanceSendAudio();

                        } else if (msgTypeCotentTv.getText().toString().equals(items[3])) {
                            // 视频消息二人测试
                            performanceSendVideo();

                        } else if (msgTypeCotentTv.getText().toString().equals(items[4])) {
                            // 位置消息二人测试
                            performanceSendLoc();

                        } else if (msgTypeCotentTv.getText().toString().equals(items[5])) {
                            // 名片消息二人测试
                            performanceSendVcard();
                        } else if (msgTypeCotentTv.getText().toString().equals(items[6])) {
                            // 表情消息二人测试
                            performanceSendEm();

                        } else if (msgTypeCotentTv.getText().toString().equals(items[7])) {
                            // 文件消息二人测试
                            performanceSendFile();

                        } else if (msgTypeCotentTv.getText().toString().equals(items[8])) {
                            // 阅后即焚 文本消息
                            MessageSender.sendBurnAfterReadingText(msgRcsAccount, "阅后即焚文本信息发送测试");

                        } else if (msgTypeCotentTv.getText().toString().equals(items[9])) {
                            // 阅后即焚 图片消息
                            performanceBurnAfterReadingOfImage();
                        }

                    } else {
                        Toast.makeText(RcsTwoPersonMessageActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Handles the two test broadcasts: client-send results record send time by id, server-return
     * results look that time up to compute delay, and both append a log entry before the shared
     * statistics views are refreshed.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String content = "";

            if (intent.getAction().equals("performanceTestForServerReturnAction")) {

                // Counted for every server broadcast, before the id check, unlike the success and
                // fail counters.
                serverReturnCount++;

                // A missing id reads as 0, and ids of 0 or below skip timing, the success and fail
                // counters, and logging.
                int performanceId = intent.getIntExtra("performanceId", 0);

                long serverReturnTime = intent.getLongExtra("serverReturnTime", 0);

                boolean currentIsSuccessful = intent.getBooleanExtra("currentIsSuccessful", false);

                String imdnMsgId = intent.getStringExtra("imdnMsgId") == null ? "" : intent
                    .getStringExtra("imdnMsgId");

                long delay = 0;
                if (performanceId > 0) {
                    // Delay is only measured when the matching client-send broadcast arrived
                    // first; otherwise delay stays 0 and the average is left unchanged. remove()
                    // keeps the map from holding ids already answered.
                    if (msgIdToSendTime.containsKey(performanceId)) {
                        long clientSendTime = msgIdToSendTime.remove(performanceId);
                        delay = serverReturnTime - clientSendTime;
                        // Running mean over the server results counted so far: with an average of
                        // 100 ms over 3 results and a new delay of 200 ms, it becomes (100*3 +
                        // 200) / 4 = 125 ms.
                        averageDelayTime = (averageDelayTime * (serverReturnSuccCount + serverReturnFailCount) + delay)
                            / (serverReturnSuccCount + serverReturnFailCount + 1);
                    }

                    if (currentIsSuccessful) {
                        serverReturnSuccCount++;

                        content = "客户端发送消息：发送成功------服务器返回成功次数: " + serverReturnSuccCount + "------服务器返回失败次数: "
                            + serverReturnFailCount + "\n------服务端响应时的时间点: " + formatData(serverReturnTime);

                    } else {
                        serverReturnFailCount++;

                        content = "客户端发送消息：发送失败------服务器返回失败次数: " + serverReturnFailCount + "\n------服务端响应时的时间点: "
                            + formatData(serverReturnTime);

                    }

                    // Each log entry starts with type, id, delay, average, message id, last body
                    // and total count, followed by the success or fail details.
                    String header = "返回消息,类型: " + msgTypeCotentTv.getText().toString() + "\n(入库id)>>>"
                        + performanceId + "\n消息延迟时间为:" + delay + "ms,平均延时为:" + averageDelayTime + "ms\n--消息唯一标示id:"
                        + imdnMsgId + "\n消息内容: " + msgCurrentSendedContentTv + "\n总次数: " + msgperformanceCount
                        + "\n";
                    content = header + content + "\n\n";
                    FileWriterUtil.write(content);
                }

            } else if (intent.getAction().equals("performanceTestForClientSendAction")) {
                clientSendedCount++;

                // Replaces the stored body with the one reported for this send, so later
                // server-return entries log the most recently sent body.
                msgCurrentSendedContentTv = intent.getStringExtra("currentPerMsgBody");

                int performanceId = intent.getIntExtra("performanceId", 0);

                String inedMsgId = intent.getStringExtra("imdnMsgId") == null ? "" : intent
                    .getStringExtra("imdnMsgId");

                long clientSendBeforeTime = intent.getLongExtra("clientSendBeforeTime", 0);

                long clientSendAfterTime = intent.getLongExtra("clientSendAfterTime", 0);

                boolean currentIsSuccessful = intent.getBooleanExtra("currentIsSuccessful", false);

                // Both branches log the same fields; only which counter is incremented differs.
                // The duration is the after time minus the before time.
                if (currentIsSuccessful) {
                    clientSendedSuccCount++;

                    content = "客户端开始发送消息：客户端发送成功次数: " + clientSendedSuccCount + ">>>>>>客户端发送失败次数: " + clientSendedFailCount
                        + "\n" + ">>>>>>客户端发送前时间点: " + formatData(clientSendBeforeTime) + ">>>>>>客户端发送后时间点: "
                        + formatData(clientSendAfterTime) + "\n>>>>>>客户端发送耗时: "
                        + (clientSendAfterTime - clientSendBeforeTime) + "ms";
                } else {

                    clientSendedFailCount++;

                    content = "客户端开始发送消息：客户端发送成功次数: " + clientSendedSuccCount + ">>>>>>客户端发送失败次数: " + clientSendedFailCount
                        + "\n" + ">>>>>>客户端发送前时间点: " + formatData(clientSendBeforeTime) + ">>>>>>客户端发送后时间点: "
                        + formatData(clientSendAfterTime) + "\n>>>>>>客户端发送耗时: "
                        + (clientSendAfterTime - clientSendBeforeTime) + "ms";
                }
                if (performanceId > 0) {
                    // The time before sending is stored as the start point for the delay measured
                    // when the server response with this id arrives.
                    msgIdToSendTime.put(performanceId, clientSendBeforeTime);

                    String header = "发送消息,类型: " + msgTypeCotentTv.getText().toString() + "\n(入库id)>>>" + performanceId
                        + "--消息唯一标示id>>>" + inedMsgId + "\n>>>>>>内容: " + msgCurrentSendedContentTv
                        + "\n总次数: " + msgperformanceCount + "\n";
                    content = header + content + "\n\n";
                    FileWriterUtil.write(content);
                }

            }
            // Both rates use the number of triggered sends as denominator, with integer division:
            // 7 successes out of 9 sends shows 77%. The guard avoids division by zero before the
            // first tick.
            if (msgExecuteCount != 0) {
                int sendSucc = ((clientSendedSuccCount * 100) / msgExecuteCount);
                msgClientSuccSendedRate.setText(sendSucc + "%");
            }

            msgClientSuccSendedCount.setText(clientSendedSuccCount + "");
            msgClientFailSendedCount.setText(clientSendedFailCount + "");

            if (msgExecuteCount != 0) {
                int returnSucc = ((serverReturnSuccCount * 100) / msgExecuteCount);
                msgServerSuccReturnRate.setText(returnSucc + "%");
            }

            msgServerSuccReturnCount.setText(serverReturnSuccCount + "");
            msgServerFailReturnCount.setText(serverReturnFailCount + "");
            textViewAverageDelay.setText(averageDelayTime + "ms");
        }

    }

    /**
     * Resets all counters and the average, cancels the runnable, and writes "0" into every
     * statistics view; the send-time map is left as is.
     */
    private void initDate() {

        handler.removeCallbacks(runnable);

        clientSendedCount = 0;

        clientSendedSuccCount = 0;

        clientSendedFailCount = 0;

        serverReturnCount = 0;

        serverReturnSuccCount = 0;

        serverReturnFailCount = 0;

        msgExecuteCount = 0;
        averageDelayTime = 0;

        msgSendedCountTv.setText("0");

        msgClientSuccSendedCount.setText("0");

        msgClientFailSendedCount.setText("0");

        msgClientSuccSendedRate.setText("0");

        msgServerFailReturnCount.setText("0");

        msgServerSuccReturnCount.setText("0");

        msgServerSuccReturnRate.setText("0");

        textViewAverageDelay.setText("0");

    }

    /**
     * A time of 0, the default when a broadcast lacks the extra, gives an empty string instead of
     * the epoch date; a new formatter is built per call.
     */
    private String formatData(long dateTaken) {
        if (dateTaken == 0)
            return "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        return dateFormat.format(dateTaken);
    }

    /**
     * Send start times keyed by id, filled by client-send broadcasts and drained by the matching
     * server-return broadcasts.
     */
    private Map<Integer, Long> msgIdToSendTime = new HashMap<Integer, Long>();

    /**
     * Mean server delay in milliseconds, updated incrementally in the receiver and reset to 0 by
     * initDate.
     */
    private float averageDelayTime = 0;

}
