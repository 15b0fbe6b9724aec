/*
 * Lets the user compose and send a broadcast made of text with emoticons, up to nine images or one
 * recorded video, an optional location, a recipient range and an optional red packet sent or
 * begged for. The draft lives in two parallel lists: mLstAttachments becomes the Broadcast handed
 * to SendBroadcastManager, while mAdapterSource drives the preview grid and may end with an Add
 * tile, so every add or delete path rebuilds both. Child screens for range, video, location, cloud
 * images and red packets are started with request codes, and their results are merged in
 * onActivityResult. mbroadcastSendType decides whether a cancelled child closes this screen. The
 * draft is saved as JSON in onSaveInstanceState and rebuilt in onRestoreInstanceState, which also
 * applies deletions made in the attachment detail screen through two static fields.
 */
package com.obvalin.circles.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.AttachmentDetailManager;
import com.obvalin.circles.manager.AttachmentDetailManager.AttachmentDetailResult;
import com.obvalin.circles.manager.AttachmentDetailManager.OpenAttachmentDetailActivity;
import com.obvalin.circles.manager.SendBroadcastManager;
import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.model.CirclesBroadcastRangeEntity;
import com.obvalin.circles.model.Marker;
import com.obvalin.circles.model.SendPreviewImgEntity;
import com.obvalin.circles.model.SendPreviewImgEntity.ImageType;
import com.obvalin.circles.model.SendRedPacketModel;
import com.obvalin.circles.ui.adapter.SendPreviewPictureAdapter;
import com.obvalin.circles.ui.utils.ImageSingleton;
import com.obvalin.circles.ui.view.CircleAlertDialog;
import com.obvalin.circles.ui.view.MyScrollView;
import com.obvalin.circles.ui.view.TextViewLinearLayout;
import com.obvalin.circles.ui.view.TextViewLinearLayout.TextViewItemOnClickListener;
import com.obvalin.circles.ui.view.expression.EmotionParserV5;
import com.obvalin.circles.ui.view.expression.ExpressionUtils;
import com.obvalin.circles.ui.view.expression.PrinofenEditText;
import com.obvalin.circles.ui.view.expression.PrinofenExpressionViewPager;
import com.obvalin.circles.ui.view.expression.PrinofenExpressionViewPagerAdapter.PrinofenExpressionClickListener;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.BitmapUtils;
import com.obvalin.circles.utils.MediaUtils;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.log.LogF;
import com.obvalin.circles.video.record.VideoRecordUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrelor.video.utils.VideoUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发布广播
 */
public class CirclesSendBroadcastActivity extends BaseChooseImageActivity implements
        OnClickListener, PrinofenExpressionClickListener {

    /**
     * Bundle keys for the JSON of the attachment list, the preview grid entries and the chosen
     * range; onRestoreInstanceState reads the same keys back.
     */
    private static final String STORE_ATTACHMENT_FLAG = "STORE_ATTACHMENT_FLAG";
    private static final String STORE_GRIDVIEW_FLAG = "STORE_GRIDVIEW_FLAG";
    private static final String STORE_RANGE_FLAG = "STORE_RANGE_FLAG";

    private String TAG = CirclesSendBroadcastActivity.class.getSimpleName();

    /**
     * Enforced in three places: BroadcastTextWatcher truncates to it, whetherCanSendBroadcast
     * rejects longer text, and ExpressionUtils receives it when an emoticon is inserted.
     */
    protected final static int SEND_BROADCAST_WORD_NUMBER = 4000; // 发送信息字数限制
    /**
     * Milliseconds to wait after hiding the soft keyboard before a panel is shown or a child
     * screen is started.
     */
    private static final int DELAY = 120;

    /**
     * Cap on preview grid entries. calculateLeftSelectPic subtracts the image count from it, so 7
     * images leave 2, and whetherAppendImageAdd appends the Add tile only while the grid holds
     * fewer than this many entries.
     */
    private int MAX_SELECT_PIC_NUM = 9;
    /**
     * Request codes given to startActivityForResult and switched on in onActivityResult; the
     * cancel branch there also compares the request code with 2, the video code.
     */
    private final int REQUEST_CODE_ADD_RANGE = 1;
    private static final int REQUEST_CODE_RECORD_VIDEO = 2;
    private static final int REQUEST_CODE_RECORD_AUDIO = 3;
    private static final int REQUEST_CODE_GET_LOCATION = 4;
    private static final int REQUEST_CODE_CLOUD_IMAGE = 5;
    private static final int REQUEST_CODE_SEND_RED_PACKET = 6;

    /**
     * refreshRangeData puts a title placeholder with circlesid -1 at index 0 of its mDataSource,
     * ahead of the real ranges; the send path removes that entry before reading ids.
     */
    private TextViewLinearLayout layoutRange; // 选择好的发送范围狂
    private RelativeLayout layoutBorder; // 选择发送范围边框

    protected PrinofenEditText editTextContent; // 输入编辑框

    private PrinofenExpressionViewPager mEmotionViewPager; // 下方弹出的表情页

    private TextView tvSendBc; // 发布按钮
    private TextView tvLocation; // 位置TextView
    private View layoutAllBorder; // 所有可点击部分的边框框

    /**
     * Taken from mCircleContext in onCreate; does the actual send and supplies the red packet
     * preview image paths.
     */
    protected SendBroadcastManager mSendManager;
    private AttachmentDetailManager mDetailManager;

    /**
     * Shown with a processing text while the preview adapter works on a recorded video; the
     * adapter's back() callback switches it to the processed text.
     */
    private TextView mVideoProcessText;

    /**
     * Starts as UIUtils.SCREENWIDTH and is reduced in onCreate by the range border padding, so
     * 1080 with 24 px on each side becomes 1032; refreshRangeData lays range items out within this
     * width.
     */
    private int mScreenWidth;

    /**
     * 底部图片、视频按钮块
     */
    private FrameLayout mLayoutPreviewImages; // 图片预览边框块
    private GridView mGridView; // 图片预览
    private SendPreviewPictureAdapter mPreviewPictureAdapter; // 图片预览适配器
    /**
     * Grid rows: category 1 marks an image and category 2 a video; type Image marks a real entry
     * and type Add the trailing add tile. A category 2 entry at index 0 is how the abandon dialog
     * detects a video draft.
     */
    private List<SendPreviewImgEntity> mAdapterSource; // 图片预览需要数据源
    /**
     * The type of the first element decides where the list goes on send: 1 or 4 (GIF) to images, 2
     * to videos, 3 to voices. Images and a video never mix, because adding a video clears both
     * lists.
     */
    private List<Attachment> mLstAttachments; // 发送广播中所有附件

    /**
     * 底部编辑按钮
     */
    private ImageView imgEmotion; // 表情按钮
    private ImageView imgPicture; // 图片按钮
    private ImageView imgCamera; // 相机拍摄图片
    private ImageView imgVideo; // 视频按钮
    private ImageView imgAudio; // 音频按钮
    private ImageView imgExtendedAdd;// 扩展按钮,移入扩展块中心
    // 扩展块总布局 = 扩展按钮 + 发送红包按钮 + 求红包按钮
    private LinearLayout mExtendedLL; // 扩展块总布局
    private TextView mSendRedpacket; // 发红包按钮
    private TextView mBegRedpacket; // 求红包按钮

    /**
     * 发送红包的相关参数
     */
    private String mTempContent = "";
    private TextView mRedpacketExplain;

    /**
     * Range list decoded in onRestoreInstanceState; it stays null when nothing was saved, and
     * refreshRangeData then returns without changing the layout.
     */
    private List<CirclesBroadcastRangeEntity> tempStoreDatas;


    /**
     * Inner scroll area for the edit box; onCreate gives it a reference to the outer ScrollView.
     */
    private MyScrollView myEditAreaScrollView;
    private ScrollView parentScrollView;

    public CirclesSendBroadcastActivity() {
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wires every view, loads the initial range from the intent with a public default,
        // installs the custom send button in the action bar, and may jump straight into the image
        // picker or the video recorder.
        super.onCreate(savedInstanceState);

        ActionBar bar = getActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.layout_send_broadcast_activity);
        // mContext must be set before the first BehaviorUtils report or dialog uses it.
        mContext = this;
        mLstAttachments = new ArrayList<Attachment>();
        // Default marker with uid "-1"; it is sent as markerid unless the location screen returns
        // a Marker.
        mSelectedMarker = new Marker();
        mSelectedMarker.uid = "-1";
        mScreenWidth = UIUtils.SCREENWIDTH;

        // 视图查找
        layoutAllBorder = findViewById(R.id.layout_send_broadcast_border_id);
        layoutAllBorder.setOnClickListener(this);
        layoutBorder = (RelativeLayout) findViewById(R.id.layout_item_range_border_id);
        layoutBorder.setOnClickListener(this);
        layoutRange = (TextViewLinearLayout) findViewById(R.id.layout_item_selected_range_id);


        parentScrollView = (ScrollView) findViewById(R.id.sv_parent);
        myEditAreaScrollView = (MyScrollView) findViewById(R.id.sv_myarea);
        // Gives the inner scroll view the outer one it works with.
        myEditAreaScrollView.parentScrollView = parentScrollView;

        // Tapping any range item except the title placeholder opens the range picker; tapping the
        // title does nothing.
        layoutRange.setTextViewItemOnClickListener(new TextViewItemOnClickListener() {

            @Override
            public void itemOnClick(CirclesBroadcastRangeEntity obj) {
                LogF.i(TAG, String.format("--->> layoutRange.itemclick groupid=%s, groupname=%s",
                        obj.circlesid, obj.circlesname));
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_WRITE_SET_RANGE");

                if (!obj.circlesname
                        .equals(getBaseContext().getString(R.string.circles_send_broadcast_range))) {
                    onClick4SelectRange();
                }

            }
        });

        editTextContent = (PrinofenEditText) findViewById(R.id.txt_content_id);
        editTextContent.setOnClickListener(this);
        editTextContent.addTextChangedListener(new BroadcastTextWatcher());
        // A long press closes the emotion panel and the extension block. Returning false leaves
        // the event unconsumed, so the edit box still runs its own long-press handling.
        editTextContent.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                if (mEmotionViewPager.getVisibility() == View.VISIBLE) {
                    mEmotionViewPager.setVisibility(View.GONE);
                    imgEmotion.setImageResource(R.drawable.circles_send_broadcast_emotion_selector);
                }
                hideExtendedAddBtn();
                return false;
            }
        });

        imgEmotion = (ImageView) findViewById(R.id.imageview_add_emotion_id);
        imgEmotion.setOnClickListener(this);
        imgPicture = (ImageView) findViewById(R.id.imageview_add_pic_id);
        imgPicture.setOnClickListener(this);

        imgCamera = (ImageView) findViewById(R.id.imageview_add_camera_id);
        imgCamera.setOnClickListener(this);
        imgVideo = (ImageView) findViewById(R.id.imageview_add_video_id);
        imgVideo.setOnClickListener(this);
        imgAudio = (ImageView) findViewById(R.id.imageview_add_audio_id);
        imgAudio.setOnClickListener(this);
        imgExtendedAdd = (ImageView) findViewById(R.id.imageview_add_id);
        imgExtendedAdd.setOnClickListener(this);

        mSendRedpacket = (TextView) findViewById(R.id.send_red_packet);
        mSendRedpacket.setOnClickListener(this);
        mBegRedpacket = (TextView) findViewById(R.id.send_beg_red_packet);
        mBegRedpacket.setOnClickListener(this);
        mExtendedLL = (LinearLayout) findViewById(R.id.add_extended_LL);

        mRedpacketExplain = (TextView) findViewById(R.id.red_packet_assign_title);
        mRedpacketExplain.setOnClickListener(this);

        mEmotionViewPager = (PrinofenExpressionViewPager) findViewById(R.id.sendbroadcast_layout_expression_view_pager);
        mEmotionViewPager.setOnPrinofenExpressionClickListener(this);

        mLayoutPreviewImages = (FrameLayout) findViewById(R.id.layout_images_preview_border_id);
        mGridView = (GridView) findViewById(R.id.gridview_image_preview_id);
        mVideoProcessText = (TextView) findViewById(R.id.send_video_processing_title);
        mGridView.setOnItemClickListener(new GridViewItemClickListener());
        mAdapterSource = new ArrayList<SendPreviewImgEntity>();
        // The adapter is given the mAdapterSource list itself, so editing that list and calling
        // notifyDataSetChanged is how the grid is refreshed everywhere.
        mPreviewPictureAdapter = new SendPreviewPictureAdapter(this, mAdapterSource);
        mGridView.setAdapter(mPreviewPictureAdapter);

        int paddingLeft = layoutBorder.getPaddingLeft();
        int paddingRight = layoutBorder.getPaddingRight();
        // Range items are laid out inside the border, so its horizontal padding is taken off the
        // screen width.
        mScreenWidth = mScreenWidth - (paddingLeft + paddingRight);
        LogF.i(TAG, String.format("-->> onCreate mScreenWidth=%s", mScreenWidth));

        // 设置发送范围区域数据
        Serializable result = getIntent()
                .getSerializableExtra(CirclesSelectRangeActivity.RESULT_ADD_RANGE);
        // A missing extra becomes an empty list, which the next check turns into the public
        // default.
        List<CirclesBroadcastRangeEntity> selectedGroup = null;
        if (result == null) {
            selectedGroup = new ArrayList<CirclesBroadcastRangeEntity>();
        } else {
            selectedGroup = (List<CirclesBroadcastRangeEntity>) result;
        }
        // The public default uses circlesid 1 and the public name string. The send path recognises
        // it by that name and then sends with bdrange 0.
        if (selectedGroup.size() == 0) { // 没有选择范围时默认公开
            CirclesBroadcastRangeEntity defaultRange = new CirclesBroadcastRangeEntity();
            defaultRange.circlesid = 1;
            defaultRange.circlesname = getResources()
                    .getString(R.string.circles_send_broadcast_range_pubilc);
            selectedGroup.add(defaultRange);
        }
        refreshRangeData(selectedGroup);

        mSendManager = mCircleContext.getManager(SendBroadcastManager.class);
        mDetailManager = mCircleContext
                .getManager(AttachmentDetailManager.class);

        // 添加自定义的TitleBar
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        getActionBar().setTitle(getResources().getString(R.string.circles_send_broadcast_title));

        getActionBar().setDisplayShowCustomEnabled(true);
        View view = getLayoutInflater().inflate(R.layout.cirlces_send_broadcast_titlebar_layout,
                null);
        getActionBar().setCustomView(view, params);
        tvSendBc = (TextView) view.findViewById(R.id.textview_send_broadcast_id);
        // The send button starts disabled; text changes and attachment changes enable it through
        // whetherCanSendBroadcast.
        tvSendBc.setEnabled(false);
        tvSendBc.setOnClickListener(this);

        tvLocation = (TextView) findViewById(R.id.textview_send_location_id);
        tvLocation.setOnClickListener(this);

        if (getIntent() != null) {

            // 10001 opens the image picker at once and 10002 opens the video recorder. The same
            // value later tells onActivityResult whether cancelling that child should close this
            // screen.
            mbroadcastSendType = getIntent().getIntExtra("broadcast_send_type", 0);

            if (mbroadcastSendType == 10001) {

                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_WRITE_CLICK_PICTURE");

                hideSoftKeyBoard(editTextContent);
                // The grid is still empty here, so this yields the full 9.
                int left = calculateLeftSelectPic();
                LogF.i(TAG, String.format("--->> add picture left.count=%s", left));
                if (left != 0)
                    gotoSelectImageActivityShowCamera(left);

            } else if (mbroadcastSendType == 10002) {

                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_WRITE_CLICK_VIDEO");

                goVideoCaptureActivity();
            }
        }

    }

    // 图片预览控件可用
    private void setPictureEnabled() {
        imgPicture.setEnabled(true);
        imgCamera.setEnabled(true);
        imgVideo.setEnabled(false);
        imgAudio.setEnabled(false);
    }

    // 视频预览控件可用
    private void setVideoEnabled() {
        imgPicture.setEnabled(false);
        imgCamera.setEnabled(false);
        imgVideo.setEnabled(true);
        imgAudio.setEnabled(false);
    }

    // 音频预览控制可用
    private void setAudioEnabled() {
        imgPicture.setEnabled(false);
        imgCamera.setEnabled(false);
        imgVideo.setEnabled(false);
        imgAudio.setEnabled(true);
    }

    // 所有预览控件可见
    private void resetAllEnabled() {
        // Used whenever the draft loses all attachments, so any media kind can be chosen again.
        imgPicture.setEnabled(true);
        imgCamera.setEnabled(true);
        imgVideo.setEnabled(true);
        imgAudio.setEnabled(true);
    }

    @Override
    protected void onResume() {
        // Clears the static detail-deletion flags. onRestoreInstanceState runs before onResume, so
        // a deletion kept across recreation is applied there first and only then discarded here.
        isFlag = false;
        resultList4Temp.clear();
        // If the emotion panel is showing when the screen comes back, the keyboard is hidden after
        // DELAY so the two do not show together.
        if (mEmotionViewPager != null && mEmotionViewPager.getVisibility() == View.VISIBLE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSoftKeyBoard(mEmotionViewPager);
                }
            }, DELAY);
        }
        super.onResume();
    }

    // 点击手机上的返回按钮
    @Override
    public void onBackPressed() {

        // The keyboard is hidden first, and the layered back handling runs 400 ms later.
        hideSoftKeyBoard(tvSendBc);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showDialog4BackAbandonContent();
            }
        }, 400);
    }

    /**
     * Offers the local album or cloud images, each limited to maxNum picks; item 0 is the album
     * and item 1 the cloud.
     */
    public void showChooseImageDialog(final int maxNum) {

        CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(R.string.select_choose_title);
        builder.setItems(new String[] {
                getString(R.string.select_choose_album), getString(R.string.select_choose_cloud)
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        BehaviorUtils.reportWrapper(mContext,
                                "CIRCLE_BROADCAST_WRITE_CLICK_PICTURE");

                        // goto local album.
                        gotoSelectImageActivityShowCamera(maxNum);
                        dialog.dismiss();
                        break;
                    case 1:
                        // goto cloud image activity.
                        gotoSelectCloudImageActivity(maxNum, 0);
                        dialog.dismiss();
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Back is layered: first the emotion panel closes (after DELAY), otherwise an open extension
     * block closes, otherwise an empty draft finishes at once, otherwise a confirm dialog asks
     * before discarding. For example, empty text with one image leads to the dialog.
     */
    private void showDialog4BackAbandonContent() {
        // 如果表情布局展开时，返回先关闭表情布局
        if (mEmotionViewPager != null && mEmotionViewPager.getVisibility() == View.VISIBLE) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    mEmotionViewPager.setVisibility(View.GONE);
                    imgEmotion.setImageResource(R.drawable.circles_send_broadcast_emotion_selector);
                }
            }, DELAY);
        } else if (mExtendedLL.getVisibility() == View.VISIBLE) {
            hideExtendedAddBtn();
        }
        // 当正准备编辑未成形的广播时（编辑框没有内容没有图片视频音频），点击返回按钮直接取消广播
        else if (TextUtils.isEmpty(editTextContent.getText())
                && (mLstAttachments == null || mLstAttachments.isEmpty()))
            finish();
        else {

            BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_WRITE_CANCLE");
            CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(this);
            builder.setTitle(R.string.circles_send_broadcast_title);
            builder.setMessage(R.string.circles_send_broadcast_abandon);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    // 只有在有视频的情况下，放弃广播才需要删除视频
                    if (mAdapterSource.size() > 0 && mAdapterSource.get(0).category == 2) {
                        // 暂停编码
                        deleteVideo();
                        VideoUtils.pauseMovieEncoding(mContext);

                    }
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            Dialog dialog = builder.create();
            // Because the dialog is not cancelable, the back key cannot dismiss it, but touching
            // outside still closes it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    // 隐藏扩展按钮的模块
    private void hideExtendedAddBtn() {
        // Hides the extension block if it is visible; it does not touch the keyboard.
        if (mExtendedLL.getVisibility() == View.VISIBLE) {
            mExtendedLL.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the range strip as a title placeholder followed by the given entries, lays it out
     * in mScreenWidth, then restyles the title item. A null or empty list leaves the strip as it
     * was.
     */
    private void refreshRangeData(List<CirclesBroadcastRangeEntity> dataSource) {
        if (dataSource == null || dataSource.isEmpty())
            return;

        // The list object is reused and cleared rather than replaced; it is created only when
        // missing.
        if (layoutRange.mDataSource != null && !layoutRange.mDataSource.isEmpty())
            layoutRange.mDataSource.clear();
        if (layoutRange.mDataSource == null)
            layoutRange.mDataSource = new ArrayList<CirclesBroadcastRangeEntity>();

        CirclesBroadcastRangeEntity defaultRange = new CirclesBroadcastRangeEntity();
        defaultRange.circlesid = -1;
        defaultRange.circlesname = getResources().getString(R.string.circles_send_broadcast_range);
        layoutRange.mDataSource.add(defaultRange);

        layoutRange.mDataSource.addAll(dataSource);

        layoutRange.refreshItemLayout(mScreenWidth);

        // 设置范围标题条目的样式
        LinearLayout linearlayout = (LinearLayout) layoutRange.getChildAt(0);

        LinearLayout harzLinearlayout = (LinearLayout) linearlayout.getChildAt(0);

        TextView testTextView = (TextView) harzLinearlayout.findViewById(R.id.tv_custom_text_id);

        // Only the title placeholder is restyled as plain text, with a transparent background, 15
        // sp size and the content colour; range chips keep their own style.
        if (testTextView != null
                && testTextView.getText().equals(
                        getResources().getString(R.string.circles_send_broadcast_range))) {
            testTextView.setBackgroundColor(0x0000000);
            testTextView.setPadding(0, 11, 3, 5);
            testTextView.setGravity(Gravity.CENTER_VERTICAL);
            testTextView.setTextSize(15);
            testTextView.setTextColor(getResources().getColor(R.color.broadcast_content_color));
        }
    }


    /**
     * mOriginalVideoPath is the first raw recording and mFilterVideoPath the processed file the
     * recorder returns; deleteVideo removes both files and resets these to empty.
     */
    private String mOriginalVideoPath = "";
    private String mFilterVideoPath = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Merges each child screen's result into the draft. Any cancel or missing data goes to the
        // else branch, where the entry mode decides whether this screen closes.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_RANGE:
                    // An empty range result means public, so the public default is added.
                    // Otherwise the first entry's memberCount only picks which analytics event is
                    // reported.
                    List<CirclesBroadcastRangeEntity> selectedGroup = (List<CirclesBroadcastRangeEntity>) data
                            .getSerializableExtra(CirclesSelectRangeActivity.RESULT_ADD_RANGE);

                    if (selectedGroup != null && selectedGroup.isEmpty()) {

                        BehaviorUtils.reportWrapper(mContext,
                                "CIRCLE_BROADCAST_WRITE_SET_RANGE_PUBLIC");

                        CirclesBroadcastRangeEntity defaultRange = new CirclesBroadcastRangeEntity();
                        defaultRange.circlesid = 1;
                        defaultRange.circlesname = getResources().getString(
                                R.string.circles_send_broadcast_range_pubilc);
                        selectedGroup.add(defaultRange);
                    } else if (selectedGroup.get(0).memberCount > 0) {
                        BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_WRITE_SET_RANGE_CIRCLES");
                    } else {
                        BehaviorUtils.reportWrapper(mContext,
                                "CIRCLE_BROADCAST_WRITE_SET_RANGE_FRIENDS");
                    }

                    // The picker's create-circle flag; the send path uses it to choose between
                    // friendgroups with bdrange 1 and circlemems with bdrange 3.
                    isCreateCircle = data
                            .getStringExtra(CirclesSelectRangeActivity.RESULT_IS_CREATE_CIRCLE);

                    refreshRangeData(selectedGroup);
                    break;
                case REQUEST_CODE_RECORD_VIDEO:
                    mFilterVideoPath = data
                            .getStringExtra("extra_result_current_path");
                    String filename = data.getStringExtra("extra_result_file_name");
                    String videoEffectMaterialDir = data
                            .getStringExtra("extra_result_video_effect_material_dir");
                    String videoEffectXMLTemplate = data
                            .getStringExtra("extra_result_video_effect_xml_template");
                    String[] videos = data
                            .getStringArrayExtra("extra_result_video_videos");
                    // The thumbnail comes from the first raw video. createVideoThumbImage returns
                    // the video path itself when it runs out of memory.
                    String videoFrameImagePath = createVideoThumbImage(videos[0]);
                    // These defaults apply when the recorder leaves the extras out.
                    int duration = data.getIntExtra("extra_result_video_duration",
                            41400);
                    int width = data.getIntExtra("extra_result_video_width",
                            480);
                    int height = data.getIntExtra("extra_result_video_height",
                            480);

                    mOriginalVideoPath = videos[0];
                    // Hands the processing job to the preview adapter. While getProrgessing is
                    // true, sending and preview taps are blocked until back() is called.
                    mPreviewPictureAdapter.setProgress(mFilterVideoPath, filename,
                            videoEffectMaterialDir, videoEffectXMLTemplate, videos, duration, width,
                            height);

                    if (LogF.DEBUG) {
                        LogF.d("hdhd", "mFilterVideoPath = " + mFilterVideoPath);
                        LogF.d("hdhd", "filename = " + filename);
                        LogF.d("hdhd", "videoEffectMaterialDir = " + videoEffectMaterialDir);
                        LogF.d("hdhd", "videoEffectXMLTemplate = " + videoEffectXMLTemplate);
                        LogF.d("hdhd", "videos = " + videos[0]);
                        LogF.d("hdhd", "duration = " + duration);
                        LogF.d("hdhd", "width = " + width);
                        LogF.d("hdhd", "height = " + height);
                    }

                    // Runs when processing ends: re-enables send and the video button, switches
                    // the label, and regenerates attachment 0's thumbnail from the processed file.
                    mPreviewPictureAdapter
                            .setProgressBackListener(new SendPreviewPictureAdapter.VideoBackListener() {

                                @Override
                                public void back() {
                                    tvSendBc.setEnabled(true);
                                    imgVideo.setEnabled(true);
                                    mVideoProcessText.setText(R.string.send_video_processed_title);
                                    mLstAttachments.get(0).localThumbUri = createVideoThumbImage(mFilterVideoPath);
                                }
                            });
                    mVideoProcessText.setText(R.string.send_video_processing_title);
                    mVideoProcessText.setVisibility(View.VISIBLE);

                    // Without a video path or thumbnail the result is dropped: the lists are not
                    // touched and all buttons are re-enabled.
                    if (TextUtils.isEmpty(mFilterVideoPath)
                            || TextUtils.isEmpty(videoFrameImagePath)) {
                        resetAllEnabled();
                        return;
                    }
                    // A video replaces the whole draft. No Add tile is appended, so the grid shows
                    // only the video.
                    mLstAttachments.clear();// 包括视频
                    mAdapterSource.clear();// 包括相机按钮

                    // Type 2 marks a video; both the local URI and datauri point at the processed
                    // file.
                    Attachment vedioAttachment = new Attachment();
                    vedioAttachment.localThumbUri = videoFrameImagePath;
                    vedioAttachment.type = 2;
                    vedioAttachment.localAttachmentUri = mFilterVideoPath;
                    vedioAttachment.datauri = mFilterVideoPath;
                    vedioAttachment.height = height;
                    vedioAttachment.width = width;
                    mLstAttachments.add(vedioAttachment);

                    SendPreviewImgEntity entity = new SendPreviewImgEntity();
                    entity.category = 2;
                    entity.thumbPath = videoFrameImagePath;
                    entity.type = ImageType.Image;
                    mAdapterSource.add(entity);

                    mLayoutPreviewImages.setVisibility(View.VISIBLE);
                    mPreviewPictureAdapter.notifyDataSetChanged();

                    // Sending stays off until back() fires. 10003 keeps a later cancelled child
                    // from closing this screen.
                    tvSendBc.setEnabled(false);
                    mbroadcastSendType = 10003;

                    // setVideoEnabled leaves only video on, and the next line turns that off too,
                    // so all four buttons are disabled until back() re-enables video.
                    setVideoEnabled();
                    imgVideo.setEnabled(false);
                    break;
                // A returned Marker replaces the location and its name is shown; anything else is
                // only reported and the previous marker stays.
                case REQUEST_CODE_GET_LOCATION:
                    Serializable seriResult = data
                            .getSerializableExtra(CirclesGetLocationActivity.RESULT_GET_LOCATION);
                    if (seriResult != null && seriResult instanceof Marker) {
                        mSelectedMarker = (Marker) seriResult;
                        tvLocation.setText(mSelectedMarker.name);
                    } else {

                        BehaviorUtils.reportWrapper(mContext,
                                "CIRCLE_BROADCAST_WRITE_LOCATION_CANCLE");
                    }
                    break;
                // The original, micro and mini lists are passed as processImage's pathList,
                // localUri and tempFile, so mini images become thumbnails and micro images become
                // the attachment files.
                case REQUEST_CODE_CLOUD_IMAGE:
                    ArrayList<String> tempList = data
                            .getStringArrayListExtra("extra_original_image");
                    ArrayList<String> tempList2 = data
                            .getStringArrayListExtra("extra_micro_image");
                    ArrayList<String> tempList1 = data
                            .getStringArrayListExtra("extra_mini_image");
                    processImage(tempList, tempList1, tempList2);
                    break;

                // The preview image is added only while no model exists yet, which is why this
                // check runs before mSRPM is assigned; editing an existing packet therefore does
                // not add a second preview.
                case REQUEST_CODE_SEND_RED_PACKET:
                    String sendPath = mSendManager.getRedPacketPreviewPath(mContext, "red_packet_preview.png");
                    if (!TextUtils.isEmpty(sendPath) && mSRPM == null) {
                        ArrayList<String> tList = new ArrayList<String>();
                        tList.add(sendPath);
                        processImage(tList, tList, tList);
                    }
                    String temp = getString(R.string.red_packet_edit_default);
                    editTextContent.setText(temp);
                    editTextContent.setSelection(temp.length());
                    mSRPM = (SendRedPacketModel) data
                            .getSerializableExtra("extra_srp_model");
                    setRedpacketExprain();
                    break;
                default:
                    break;
            }

        } else {

            // Entered from the picker (10001): leave only if still no attachment was added.
            // Entered from the recorder (10002): leave. In any other mode a cancelled recording
            // just re-enables all media buttons.
            if (mbroadcastSendType == 10001) { // 添加图片，返回上个界面
                if (mLstAttachments.isEmpty()) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            } else if (mbroadcastSendType == 10002) { // 录制视频取消，返回上个界面
                setResult(Activity.RESULT_CANCELED);
                finish();
            } else if (requestCode == 2) { // 返回到广播发送页面
                resetAllEnabled();
            }
        }
    }

    // 设置红包说明，mSRPM为空显示求红包
    private void setRedpacketExprain() {

        int totalRedPacketSize = 0;

        if (mSRPM != null) {

            if (mSRPM.assigntype == 2) {
                totalRedPacketSize = mSRPM.flownum;

            } else if (mSRPM.assigntype == 1) {
                totalRedPacketSize = mSRPM.flownum * mSRPM.packetnum;

            }
            mRedpacketExplain.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.send_red_packet_icon_btn_selector, 0, 0, 0);
            mRedpacketExplain.setTextColor(0xFFFA3137);
            mRedpacketExplain.setText(totalRedPacketSize + "/" + mSRPM.packetnum);
            mRedpacketExplain.setVisibility(View.VISIBLE);
        } else {
            mRedpacketExplain.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.beg_red_packet_icon_btn_selector, 0, 0, 0);
            mRedpacketExplain.setText(getString(R.string.red_packet_beg_title));
            mRedpacketExplain.setTextColor(0xFFBCBCBC);
            mRedpacketExplain.setVisibility(View.VISIBLE);
        }
    }

    // 设置添加照片图标
    private void whetherAppendImageAdd() {
        SendPreviewImgEntity model = null;
        for (SendPreviewImgEntity temp : mAdapterSource) {
            if (temp.type == ImageType.Add) {
                model = temp;
                break;
            }
        }
        if (model != null)
            mAdapterSource.remove(model);
        if (mAdapterSource.size() < MAX_SELECT_PIC_NUM) { // 添加"照相机图标"
            model = new SendPreviewImgEntity();
            model.category = 1;
            model.type = ImageType.Add;
            mAdapterSource.add(model);
        }
    }

    // 计算还剩多少张图片可选
    private int calculateLeftSelectPic() {
        int left = MAX_SELECT_PIC_NUM;

        if (mAdapterSource == null || mAdapterSource.isEmpty())
            return left;

        int picCount = 0;
        for (SendPreviewImgEntity temp : mAdapterSource) {
            if (temp.type == ImageType.Image) {
                picCount = picCount + 1;
            }

        }
        left = MAX_SELECT_PIC_NUM - picCount;
        return left;
    }

    /**
     * Blocked while a video is processing. Because && binds tighter than ||, the result is
     * (trimmed text non-empty and at most 4000 chars) or any grid entry; whitespace-only text with
     * an empty grid gives false.
     */
    private boolean whetherCanSendBroadcast() {
        boolean canSendBroadcast = false;

        if (mPreviewPictureAdapter.getProrgessing())
            return canSendBroadcast;

        String contentString = editTextContent.getText().toString().trim();
        if (!TextUtils.isEmpty(contentString) && contentString.length() <= SEND_BROADCAST_WORD_NUMBER
                || !mAdapterSource.isEmpty()) {
            canSendBroadcast = true;
        }
        return canSendBroadcast;
    }

    /**
     * Dispatches every registered click by view id.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Toggles between emotion panel and keyboard, swapping the icon. Opening the panel hides
        // the keyboard and the extension block first and shows the panel after DELAY.
        if (R.id.imageview_add_emotion_id == viewId) {
            if (mEmotionViewPager.getVisibility() == View.VISIBLE) {
                imgEmotion.setImageResource(R.drawable.circles_send_broadcast_emotion_selector); // 切换到表情图标
                mEmotionViewPager.setVisibility(View.GONE);
                showSoftKeyBoard();
            } else {

                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_WRITE_EXPRESSION");

                hideExtendedAddBtn();
                // 切换到键盘图标
                imgEmotion
                        .setImageResource(R.drawable.circles_send_broadcast_keyboard_selector);

                hideSoftKeyBoard(editTextContent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mEmotionViewPager.setVisibility(View.VISIBLE);

                    }
                }, DELAY);
            }
        } else if (R.id.txt_content_id == viewId) {
            // Tapping the edit box closes the emotion panel and extension block so the keyboard
            // can take their place.
            if (mEmotionViewPager.getVisibility() == View.VISIBLE) {
                mEmotionViewPager.setVisibility(View.GONE);
                imgEmotion.setImageResource(R.drawable.circles_send_broadcast_emotion_selector);
            }
            hideExtendedAddBtn();
        } else if (R.id.layout_send_broadcast_border_id == viewId) {
            if (mEmotionViewPager.getVisibility() == View.VISIBLE) {
                mEmotionViewPager.setVisibility(View.GONE);
                imgEmotion.setImageResource(R.drawable.circles_send_broadcast_emotion_selector);
            }
            hideExtendedAddBtn();
        } else if (R.id.layout_item_range_border_id == viewId) {
            onClick4SelectRange();
        } else if (R.id.imageview_add_pic_id == viewId) {
            hideSoftKeyBoard(editTextContent);
            // A full grid (0 left) ignores the tap.
            int left = calculateLeftSelectPic();
            if (left != 0)
                gotoSelectImageActivityShowCamera(left);
        } else if (R.id.imageview_add_camera_id == viewId) {

            BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_WRITE_TAKEPHOTO");

            hideSoftKeyBoard(editTextContent);
            // Camera capture is allowed only while the grid has room; handleCaptureImage receives
            // the result.
            int left = calculateLeftSelectPic();

            if (left != 0)
                gotoCaptureImage();
        } else if (R.id.imageview_add_video_id == viewId) {
            BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_WRITE_CLICK_VIDEO");
            hideSoftKeyBoard(editTextContent);

            // Existing previews must be confirmed away before recording; with none, the recorder
            // opens after the keyboard has had DELAY to hide.
            if (mAdapterSource != null && !mAdapterSource.isEmpty()) {
                showDeleteUserRecordVedio();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // 调用视频录制界面
                        goVideoCaptureActivity();
                    }
                }, DELAY);
            }
        } else if (R.id.imageview_add_audio_id == viewId) {
            // 音频按钮暂不处理
        } else if (R.id.imageview_add_id == viewId) {// 点击"+"按钮
            // The "+" button opens the extension block after closing the emotion panel and
            // keyboard; a second tap closes it and brings the keyboard back.
            if (mExtendedLL.getVisibility() == View.GONE) {
                // 如果表情布局展开时
                mEmotionViewPager.setVisibility(View.GONE);

                // 隐藏键盘
                hideSoftKeyBoard(editTextContent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mExtendedLL.setVisibility(View.VISIBLE);
                    }
                }, DELAY);

            }
            // 点击方法消失扩展块
            else {
                hideExtendedAddBtn();
                showSoftKeyBoard();
            }
        } else if (R.id.textview_send_broadcast_id == viewId) {

            // Builds a Broadcast from the draft, sends it and closes the screen; when the draft
            // does not qualify, only a toast is shown.
            BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_WRITE_SEND");

            hideSoftKeyBoard(tvSendBc);

            if (!whetherCanSendBroadcast()) {
                Toast.makeText(this, getResources().getString(R.string.circles_send_broadcast_no_send),
                        Toast.LENGTH_SHORT).show();
            } else {
                Broadcast broadcast = new Broadcast();
                broadcast.markerid = mSelectedMarker.uid;
                broadcast.markername = mSelectedMarker.name;
                // bdrange stays 0 when there is no range or the public entry is among them.
                broadcast.bdrange = 0;
                broadcast.broadtype = 0;
                broadcast.content = editTextContent.getText().toString();

                if (layoutRange.mDataSource == null || layoutRange.mDataSource.isEmpty())
                    broadcast.bdrange = 0;
                else {

                    // Drops the title placeholder from the strip's own list; the screen finishes
                    // right after sending.
                    layoutRange.mDataSource.remove(0); // 移除默认的范围标题项


                    CirclesBroadcastRangeEntity isPublicModel = null;
                    for (CirclesBroadcastRangeEntity model : layoutRange.mDataSource) {
                        if (model.circlesname.equals(getBaseContext().getResources().getString(
                                R.string.circles_send_broadcast_range_pubilc))) {
                            isPublicModel = model;
                            break;
                        }
                    }

                    // Without the public entry, every remaining circlesid is sent. A null create
                    // flag sends them as friendgroups with bdrange 1; otherwise they go as
                    // circlemems with bdrange 3, and createcircle is true only for "true" in any
                    // case.
                    if (isPublicModel == null && !layoutRange.mDataSource.isEmpty()) {
                        long[] circlesids = new long[layoutRange.mDataSource.size()];

                        for (int i = 0; i < layoutRange.mDataSource.size(); i++) {
                            circlesids[i] = layoutRange.mDataSource.get(i).circlesid;
                            LogF.i(TAG, String.format("--->> sendbroadcast circles.id=%s",
                                    circlesids[i]));
                        }

                        if (isCreateCircle == null) {

                            broadcast.friendgroups = circlesids;
                            broadcast.bdrange = 1;

                        } else {
                            broadcast.circlemems = circlesids;
                            broadcast.bdrange = 3;
                            broadcast.createcircle = isCreateCircle.equalsIgnoreCase("true");
                        }
                    }
                }

                if (mLstAttachments != null && !mLstAttachments.isEmpty()) {

                    // The list is attached under the kind given by its first element, and
                    // broadtype copies that type. The cast holds because onCreate creates the
                    // field as an ArrayList.
                    switch (mLstAttachments.get(0).type) {
                        case 1:
                        case 4:
                            broadcast.images = (ArrayList<Attachment>) mLstAttachments;
                            break;
                        case 2:
                            broadcast.videos = (ArrayList<Attachment>) mLstAttachments;
                            break;
                        case 3:
                            broadcast.voices = (ArrayList<Attachment>) mLstAttachments;
                            break;

                        default:
                            break;
                    }
                    broadcast.broadtype = mLstAttachments.get(0).type;
                }

                // A red packet overrides broadtype with 6 and prefixes the content with
                // total/count: type 1 with flownum 10, packetnum 5 and text "hi" becomes "50M/5
                // hi", and type 2 becomes "10M/5 hi". Begging without a model sets 7.
                if (mSRPM != null) {
                    broadcast.packetnum = mSRPM.packetnum;
                    broadcast.flownum = mSRPM.flownum;
                    broadcast.assigntype = mSRPM.assigntype;
                    broadcast.broadtype = 6;
                    if (mSRPM.assigntype == 2) {
                        broadcast.content = mSRPM.flownum + "M/" + mSRPM.packetnum + " "
                                + broadcast.content;
                    } else {
                        broadcast.content = (mSRPM.flownum * mSRPM.packetnum) + "M/"
                                + mSRPM.packetnum + " " + broadcast.content;
                    }
                } else {
                    if (isBegRedpacket) {
                        broadcast.broadtype = 7;
                    }
                }

                // 真正的发送
                mSendManager.send(broadcast);

                finish();
            }

        } else if (R.id.textview_send_location_id == viewId) {
            BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_WRITE_CLICK_LOCATION");

            // Keeps a recorded video in saved state while the location screen is in front; 10003
            // stops a cancel there from closing this screen.
            isDeleteVideo = false;
            Intent intent = new Intent(this, CirclesGetLocationActivity.class);
            intent.putExtra(CirclesGetLocationActivity.EXTRA_LOCATION_INFO, mSelectedMarker);
            mbroadcastSendType = 10003;
            startActivityForResult(intent, REQUEST_CODE_GET_LOCATION);
        } else if (R.id.send_red_packet == viewId) {
            goSendRedpacketActivity();
        } else if (R.id.send_beg_red_packet == viewId) {
            // While a packet is being sent, the beg button first asks to cancel it; otherwise it
            // switches straight to begging.
            if (mSRPM != null)
                showCancleSendRedpacketDialog();
            else
                begRedPacket();
        } else if (R.id.red_packet_assign_title == viewId) {
            // The label reopens the send screen for an existing packet, or offers to cancel
            // begging.
            if (mSRPM != null)
                goSendRedpacketActivity();
            else
                showCancleBegRedpacketDialog(true);
        }

    }

    /**
     * mSRPM non-null means send mode and isBegRedpacket means beg mode; the dialogs below switch
     * between the two modes and clear the previous one's preview.
     */
    private SendRedPacketModel mSRPM = null;
    private boolean isBegRedpacket;

    // 确认取消求红包，stayHere为false时随后进入发红包界面
    private void showCancleBegRedpacketDialog(final boolean stayHere) {
        CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(this);
        builder.setMessage(R.string.red_packet_cancle_beg);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                cancleBeg();
                if (!stayHere)
                    goSendRedpacketActivity();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    // 确认取消发红包，随后改为求红包
    private void showCancleSendRedpacketDialog() {
        CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(this);
        builder.setMessage(R.string.red_packet_cancle_send);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                cancleSendPacket();
                begRedPacket();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    // 主界面 取消为求红包发送数据
    private void cancleBeg() {
        isBegRedpacket = false;
        editTextContent.setText("");
        mRedpacketExplain.setVisibility(View.GONE);
        cleanAllImage();
    }

    // 主界面 取消发送数据
    private void cancleSendPacket() {
        mSRPM = null;
        cleanAllImage();
    }

    /**
     * Empties both lists and re-enables all media buttons; send then depends on the text alone.
     */
    private void cleanAllImage() {
        mLstAttachments.clear();
        mAdapterSource.clear();
        resetAllEnabled();
        tvSendBc.setEnabled(whetherCanSendBroadcast());
        mPreviewPictureAdapter.notifyDataSetChanged();
    }

    // 发送红包界面之外:点击求红包
    private void begRedPacket() {
        if (!isBegRedpacket) {
            isBegRedpacket = true;
            // 构建求红包的图片预览
            String sendPath = mSendManager.getRedPacketPreviewPath(mContext, "beg_red_packet_preview.png");
            if (!TextUtils.isEmpty(sendPath)) {
                ArrayList<String> tList = new ArrayList<String>();
                tList.add(sendPath);
                processImage(tList, tList, tList);
            }
            String temp = getString(R.string.red_packet_edit_beg_default);
            editTextContent.setText(temp);
            editTextContent.setSelection(temp.length());
            setRedpacketExprain();
        }
    }

    private String createVideoThumbImage(String path) {
        String filePath = path;
        try {
            // The default drawable is decoded and handed to getVideoFrame together with the path;
            // the frame is saved under the name "thumb".
            Bitmap videoThumb = MediaUtils.getVideoFrame(path, BitmapFactory.decodeStream(
                    getResources().openRawResource(R.drawable.beside_send_vedio_default_icon)));
            filePath = BitmapUtils.saveImage(videoThumb, "thumb", mContext);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return filePath;
    }

    private void deleteVideo() {
        if (!TextUtils.isEmpty(mFilterVideoPath)) {
            VideoRecordUtil.deleteFileThreadStart(mFilterVideoPath);
        }
        if (!TextUtils.isEmpty(mOriginalVideoPath)) {
            VideoRecordUtil.deleteFileThreadStart(mOriginalVideoPath);
        }
        mFilterVideoPath = "";
        mOriginalVideoPath = "";
    }

    /**
     * 去发送红包页面
     */
    protected void goSendRedpacketActivity() {
        // In beg mode the user must first confirm cancelling the beg; that dialog calls back here
        // with beg mode already off.
        if (isBegRedpacket)
            showCancleBegRedpacketDialog(false);
        else {
            Intent intent = new Intent(this, SendRedpacketActivity.class);
            intent.putExtra("extra_finish_type", true);
            // An existing model is passed along so the send screen can edit it.
            if (mSRPM != null)
                intent.putExtra("extra_srp_model", mSRPM);
            startActivityForResult(intent, REQUEST_CODE_SEND_RED_PACKET);
        }
    }

    /**
     * 进入视频录制界面
     */
    protected void goVideoCaptureActivity() {
        // Any previous recording's files are deleted before a new one starts.
        deleteVideo();
        startActivityForResult(
                new Intent(mContext, VideoRecordActivity.class),
                REQUEST_CODE_RECORD_VIDEO);
    }

    @Override
    public void clickPrinofenExpression(int position) {
        // Inserts the emoticon at the given pager position into the edit box, bounded by the
        // character limit.
        ExpressionUtils.clickPrinofenExpression(this, position, editTextContent, SEND_BROADCAST_WORD_NUMBER);
    }

    @Override
    public void clickDeleteButton() {
        ExpressionUtils.clickDeleteButton(editTextContent);
    }

    @Override
    public void handleCaptureImage(String[] path) {
        // Index 1 is the full image and index 2 the thumbnail, so the array needs at least three
        // entries; index 0 is not read.
        if (path == null || path.length == 0)
            return;
        LogF.i(TAG, String.format("--->> images.path=%s", path[1]));
        Attachment attachment = new Attachment();
        attachment.type = 1;
        attachment.localThumbUri = path[2];
        attachment.localAttachmentUri = path[1];
        mLstAttachments.add(attachment);

        // 同时构造adapter数据
        SendPreviewImgEntity model = new SendPreviewImgEntity();
        model.category = 1;
        model.thumbPath = path[2];
        model.type = ImageType.Image;
        mAdapterSource.add(model);

        // setPictureEnabled runs before weatherEnableAddImageFunction, so at 9 images the limit
        // turns picture and camera back off.
        setPictureEnabled();
        whetherAppendImageAdd();
        mLayoutPreviewImages.setVisibility(View.VISIBLE);
        mPreviewPictureAdapter.notifyDataSetChanged();

        tvSendBc.setEnabled(whetherCanSendBroadcast());

        weatherEnableAddImageFunction();
    }

    @Override
    public void handleLocalImage(ArrayList<String> pathList, ArrayList<String> filePaths,
            ArrayList<String> localPath) {
        processImage(pathList, filePaths, localPath);
    }

    /**
     * Adds one attachment (type 4 when BitmapUtils detects a GIF, otherwise 1) and one grid image
     * per thumbnail path; localUri is read at the same index, so it must be at least as long as
     * tempFile. A null or empty tempFile adds nothing.
     */
    protected void processImage(ArrayList<String> pathList, ArrayList<String> tempFile,
            ArrayList<String> localUri) {
        if (tempFile == null || tempFile.size() == 0)
            return;

        for (int i = 0; i < tempFile.size(); i++) {
            LogF.i(TAG, String.format("--->> images.path=%s", tempFile.get(i)));
            Attachment attachment = new Attachment();
            attachment.type = BitmapUtils.isGIF(tempFile.get(i)) ? 4
                    : 1;
            attachment.localAttachmentUri = localUri.get(i);
            attachment.localThumbUri = tempFile.get(i);
            mLstAttachments.add(attachment);

            // 同时构造adapter数据
            SendPreviewImgEntity model = new SendPreviewImgEntity();
            model.category = 1;
            model.thumbPath = tempFile.get(i);
            model.type = ImageType.Image;
            mAdapterSource.add(model);
            tvSendBc.setEnabled(whetherCanSendBroadcast());
        }

        // The Add tile is appended after the images and the limit check runs last: with 9 images
        // there is no tile and picture and camera are disabled.
        setPictureEnabled();
        whetherAppendImageAdd();
        weatherEnableAddImageFunction();
        mLayoutPreviewImages.setVisibility(View.VISIBLE);
        mPreviewPictureAdapter.notifyDataSetChanged();
    }


    // 如果发视频时候已经存在预览图片，提示是否删除所有预览图片
    public void showDeleteUserRecordVedio() {
        CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(this);
        builder.setTitle(getString(R.string.send_broadcast_tip_video_del_title));
        builder.setMessage(getString(R.string.send_broadcast_tip_video_del_content));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.send_broadcast_tip_video_del_go_on,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Both the preview list and the attachment list are cleared here.
                        mLstAttachments.clear();
                        mAdapterSource.clear();
                        mPreviewPictureAdapter.notifyDataSetChanged();
                        mVideoProcessText.setVisibility(View.GONE);
                        dialog.dismiss();
                        // A cancelled recording must not close this screen.
                        mbroadcastSendType = 10003;
                        // 调用视频录制界面
                        goVideoCaptureActivity();
                    }
                });
        builder.setNegativeButton(R.string.vedio_record_activity_btn_cancle,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Picture and camera are usable only while calculateLeftSelectPic reports room; at 9 images
     * both are disabled.
     */
    public void weatherEnableAddImageFunction() {
        if (calculateLeftSelectPic() == 0) {
            imgPicture.setEnabled(false);
            imgCamera.setEnabled(false);
        } else {
            imgPicture.setEnabled(true);
            imgCamera.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void onClick4SelectRange() {
        // The current selection passed to the picker excludes the title placeholder and the public
        // default, both matched by their name strings, so a public draft sends an empty list.
        List<CirclesBroadcastRangeEntity> groups = new ArrayList<CirclesBroadcastRangeEntity>();
        for (CirclesBroadcastRangeEntity model : layoutRange.mDataSource) {
            if (model.circlesname.equals(getBaseContext().getResources().getString(
                    R.string.circles_send_broadcast_range))
                    || model.circlesname.equals(getBaseContext().getResources().getString(
                            R.string.circles_send_broadcast_range_pubilc)))
                continue;
            groups.add(model);
        }
        hideSoftKeyBoard(editTextContent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Keeps a recorded video in saved state while the picker is in front; 10003 stops
                // a cancel from closing this screen.
                isDeleteVideo = false;
                Intent intent = new Intent(CirclesSendBroadcastActivity.this,
                        CirclesSelectRangeActivity.class);
                if (isCreateCircle != null)
                    intent.putExtra(CirclesSelectRangeActivity.RESULT_IS_CREATE_CIRCLE,
                            isCreateCircle);
                intent.putExtra(CirclesSelectRangeActivity.EXTRA_SELECT_GROUP,
                        (Serializable) groups);
                mbroadcastSendType = 10003;
                startActivityForResult(intent, REQUEST_CODE_ADD_RANGE);
            }
        }, DELAY);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Gson gson = Util4Broadcast.getGsonInstance();

        String arrayStr = gson.toJson(mLstAttachments);
        String gridViewArrayStr = gson.toJson(mAdapterSource);

        // 需要删除视频时，不保存视频附件
        if (isDeleteVideo) {
            if (mLstAttachments.size() > 0 && mLstAttachments.get(0).type == 2) {
                arrayStr = "";
                gridViewArrayStr = "";
            }
        }

        String rangeArrayStr = "";

        if (layoutRange.mDataSource != null && layoutRange.mDataSource.size() > 0) {
            // 默认范围标题条目不能保存， 需要过滤掉
            List<CirclesBroadcastRangeEntity> rangeCopy = new ArrayList<CirclesBroadcastRangeEntity>(
                    layoutRange.mDataSource);
            Iterator<CirclesBroadcastRangeEntity> it = rangeCopy.iterator();
            String rangeTitle = getResources().getString(R.string.circles_send_broadcast_range);
            while (it.hasNext()) {
                CirclesBroadcastRangeEntity rangeEntity = it.next();
                if (rangeTitle.equals(rangeEntity.circlesname))
                    it.remove();
            }
            rangeArrayStr = gson.toJson(rangeCopy);
        }

        outState.putString(STORE_ATTACHMENT_FLAG, arrayStr);
        outState.putString(STORE_GRIDVIEW_FLAG, gridViewArrayStr);
        outState.putString(STORE_RANGE_FLAG, rangeArrayStr);
        if (isDeleteVideo && !TextUtils.isEmpty(mOriginalVideoPath)) {

            // 暂停编码
            VideoUtils.pauseMovieEncoding(mContext);

            mLstAttachments.clear();// 包括视频
            mAdapterSource.clear();// 包括相机按钮
            resetAllEnabled();
            tvSendBc.setEnabled(whetherCanSendBroadcast());
            mPreviewPictureAdapter.notifyDataSetChanged();
            if (mVideoProcessText.getVisibility() == View.VISIBLE)
                mVideoProcessText.setVisibility(View.GONE);
            if (isDeleteVideo)
                deleteVideo();
            LogF.d("hdhd", "onSaveInstanceState onSaveInstanceState onSaveInstanceState");
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // 当从附件预览界面删除附件后重新打开广播发送界面，需要更新上次保存的Broadcast中的attachments
        Gson gson = Util4Broadcast.getGsonInstance();
        String arrayStr1 = savedInstanceState.getString(STORE_ATTACHMENT_FLAG);
        String gridArrayStr = savedInstanceState.getString(STORE_GRIDVIEW_FLAG);
        String rangeArrayStr = savedInstanceState.getString(STORE_RANGE_FLAG);

        // 首先恢复数据List<Attachment>和List<SendPreviewImgEntity>
        if (!TextUtils.isEmpty(arrayStr1)) {
            Type type = new TypeToken<List<Attachment>>() {
            }.getType();
            List<Attachment> temp = gson.fromJson(arrayStr1, type);
            mLstAttachments.addAll(temp);
            System.out.println(mLstAttachments.size());
        }

        if (!TextUtils.isEmpty(gridArrayStr)) {
            Type type = new TypeToken<List<SendPreviewImgEntity>>() {
            }.getType();
            List<SendPreviewImgEntity> temp = gson.fromJson(gridArrayStr, type);
            mAdapterSource.addAll(temp);
            System.out.println(mAdapterSource.size());
        }

        // 应用预览界面中删除后的结果
        if (isFlag) {
            updateDeleteFromPreview(resultList4Temp);
            isFlag = false;
            resultList4Temp.clear();
        }

        if (!TextUtils.isEmpty(rangeArrayStr)) {
            Type type = new TypeToken<List<CirclesBroadcastRangeEntity>>() {
            }.getType();
            tempStoreDatas = gson.fromJson(rangeArrayStr, type);
            System.out.println(layoutRange.mDataSource.size());
        }

        // refreshRangeData is given null when no range was saved and then keeps the strip onCreate
        // built.
        updateCurrentData();
        refreshRangeData(tempStoreDatas);

        if (mLstAttachments != null && mLstAttachments.size() > 0) {

            // Type 1 gives picture mode and type 2 video mode; every other value, 4 for GIF
            // included, goes to setAudioEnabled.
            int attachType = mLstAttachments.get(0).type;

            if (1 == attachType) {
                setPictureEnabled();
            } else if (2 == attachType) {
                setVideoEnabled();
            } else {
                setAudioEnabled();
            }
        }

        tvSendBc.setEnabled(whetherCanSendBroadcast());

        System.out.println("onRestoreInstanceState ###");
    }

    private void updateCurrentData() {
        if (mAdapterSource != null && mAdapterSource.size() > 0) {
            mLayoutPreviewImages.setVisibility(View.VISIBLE);
            mPreviewPictureAdapter.notifyDataSetChanged();
        }
    }


    private Context mContext;

    private Marker mSelectedMarker; // 选择好的位置信息

    /**
     * Starts true; it is set false before screens that should keep a recorded video in saved
     * state.
     */
    private boolean isDeleteVideo = true; // 从地图界面和用户录制视频返回时候，控制是否显示上次已录制视频
    // 10001 从图片进入发送广播界面，10002 从视频进入，10003 已打开其他界面
    private int mbroadcastSendType = 0;
    // 取值"true", "false"， 当为true时，表示创建新的群 ，false或null表示在已有范围中选择
    String isCreateCircle = null;

    /**
     * 图片预览被删除
     * 
     * @param resultList
     */
    private void updateDeleteFromPreview(List<String> resultList) {

        if (resultList == null || resultList.isEmpty()) {
            mLstAttachments.clear();
            mAdapterSource.clear();
            resetAllEnabled();

            BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_WRITE_PRIVIEW_DELETE");
        } else {

            if (mLstAttachments.size() != resultList.size())
                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_WRITE_PRIVIEW_DELETE");

            List<Attachment> list = new ArrayList<Attachment>();
            for (Attachment model : mLstAttachments) {
                for (String path : resultList) {
                    if (model.localAttachmentUri.equals(path)) {
                        list.add(model);
                        if (model.type == 4) {

                            ImageSingleton.getInstance().mGifNum++;
                        }
                        break;
                    }
                }
            }
            mLstAttachments.clear();
            mLstAttachments.addAll(list);
            mAdapterSource.clear();
            for (Attachment model : mLstAttachments) {
                SendPreviewImgEntity model1 = new SendPreviewImgEntity();
                model1.category = 1;
                model1.thumbPath = model.localThumbUri;
                model1.type = ImageType.Image;
                mAdapterSource.add(model1);
            }
            if (mLstAttachments.isEmpty()) {
                mLstAttachments.clear();
                mAdapterSource.clear();
                resetAllEnabled();

            } else {
                whetherAppendImageAdd();
            }

        }
    }

    // 限制文本输入字数
    class BroadcastTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Reads the edit box directly rather than s, so it sees the full current text.
            String content = editTextContent.getText().toString();
            int length = content.length();
            // 计算表情数量
            int emoCount = 0;
            // Counts bracketed tokens of one to three characters as emoticons: "[ab]" counts and
            // "[abcd]" does not.
            Pattern pattern = Pattern
                    .compile("\\[.{1,3}+\\]");
            Matcher matcher = pattern.matcher(content);

            while (matcher.find()) {
                emoCount++;
            }

            // At 100 emoticons or more the last accepted text is restored with smiley spans; that
            // setText runs this watcher again on the restored text.
            if (emoCount >= 100) {
                Toast.makeText(CirclesSendBroadcastActivity.this,
                        R.string.activity_conversation_max_express_num, Toast.LENGTH_SHORT).show();
                SpannableString spannableString = new SpannableString(mTempContent);
                EmotionParserV5
                        .getInstance(getApplicationContext()).addSmiley(spannableString,
                                editTextContent, 2);
                editTextContent.setText(spannableString);
            }
            // 如果超出字数限制的话截取前面限制数量的字
            else if (length > SEND_BROADCAST_WORD_NUMBER) {
                String temp = content.substring(0, SEND_BROADCAST_WORD_NUMBER);
                if (mTempContent.length() == SEND_BROADCAST_WORD_NUMBER)
                    temp = mTempContent;
                else
                    mTempContent = temp;
                SpannableString spannableString = new SpannableString(temp);
                EmotionParserV5
                        .getInstance(getApplicationContext()).addSmiley(spannableString,
                                editTextContent, 2);
                editTextContent.setText(spannableString);
                editTextContent.setSelection(SEND_BROADCAST_WORD_NUMBER);// 光标移动到最后
                Toast.makeText(CirclesSendBroadcastActivity.this,
                        R.string.toast_input_word_number_outof_limit, Toast.LENGTH_SHORT).show();
            } else if (length < SEND_BROADCAST_WORD_NUMBER) {
                mTempContent = content;
            } else {
                editTextContent.setSelection(SEND_BROADCAST_WORD_NUMBER);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change, including the setText calls above, so the send button
            // follows the final text.
            tvSendBc.setEnabled(whetherCanSendBroadcast());
        }

    }

    /**
     * 图片预览条目，点击监听
     */
    class GridViewItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long arg3) {
            SendPreviewImgEntity model = mAdapterSource.get(index);
            // 如果是添加按钮，则去选择图片
            if (model != null && model.type == ImageType.Add) {
                int left = calculateLeftSelectPic();
                LogF.i(TAG, String.format("--->> onItemClick left.count=%s", left));
                if (left != 0)
                    gotoSelectImageActivityShowCamera(left);
            } else {

                BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_WRITE_PRIVIEW");

                if (mPreviewPictureAdapter.getProrgessing()) {

                    return;
                }

                hideSoftKeyBoard(editTextContent);

                // 如果删除图片预览中，需要传入图片的集合到图片详情界面
                List<String> attachmentLocalPaths = new ArrayList<String>();
                // Images pass every attachment path. A video passes its file and thumbnail and
                // sets isDeleteVideo false, so saving state while the viewer is open keeps the
                // video.
                if (mLstAttachments.get(0).type == 1 || mLstAttachments.get(0).type == 4) {
                    for (Attachment temp : mLstAttachments) {
                        attachmentLocalPaths.add(temp.localAttachmentUri);
                    }
                } else {
                    attachmentLocalPaths.add(mLstAttachments.get(0).localAttachmentUri);
                    attachmentLocalPaths.add(mLstAttachments.get(0).localThumbUri);
                    isDeleteVideo = false;
                }

                mDetailManager.startAttachmentDetailWithLocalFileForResult(attachmentLocalPaths,
                        index, new AttachmentDetailResult() {

                            @Override
                            public void onAttachmentDetailResult(List<String> resultList,
                                    boolean deleted) {
                                // The result is copied into the static fields before being
                                // applied, so onRestoreInstanceState can apply it again if this
                                // activity is recreated meanwhile. The GIF count is cleared first
                                // because applying the result recounts kept GIFs.
                                if (deleted) {
                                    tvSendBc.setEnabled(false);
                                    ImageSingleton.getInstance().clearGifNum();
                                    isFlag = true;
                                    resultList4Temp.clear();
                                    resultList4Temp.addAll(resultList);
                                    updateDeleteFromPreview(resultList);
                                    // 删除图片后判断,缩略图列表是否为空,以此判断条件更新选择图片的选择状态
                                    if (resultList == null || resultList.isEmpty()) {
                                        mLstAttachments.clear();
                                        mAdapterSource.clear();
                                        if (mVideoProcessText.getVisibility() == View.VISIBLE)
                                            mVideoProcessText.setVisibility(View.GONE);
                                        resetAllEnabled();
                                        mbroadcastSendType = 10003;

                                        BehaviorUtils.reportWrapper(mContext,
                                                "CIRCLE_BROADCAST_WRITE_PRIVIEW_DELETE");

                                    } else {

                                        if (mLstAttachments.size() != resultList.size())
                                            BehaviorUtils.reportWrapper(mContext,
                                                    "CIRCLE_BROADCAST_WRITE_PRIVIEW_DELETE");

                                        // Unlike updateDeleteFromPreview, this rebuild follows
                                        // resultList order, so the viewer's order decides the
                                        // final order of attachments.
                                        List<Attachment> list = new ArrayList<Attachment>();
                                        for (String path : resultList) {
                                            for (Attachment model : mLstAttachments) {
                                                if (model.localAttachmentUri.equals(path)) {
                                                    list.add(model);
                                                    if (model.type == 4) {

                                                        ImageSingleton.getInstance().mGifNum++;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                        mLstAttachments.clear();
                                        mLstAttachments.addAll(list);
                                        mAdapterSource.clear();
                                        for (Attachment model : mLstAttachments) {
                                            SendPreviewImgEntity model1 = new SendPreviewImgEntity();
                                            model1.category = 1;
                                            model1.thumbPath = model.localThumbUri;
                                            model1.type = ImageType.Image;
                                            mAdapterSource.add(model1);
                                        }
                                        if (mLstAttachments.isEmpty()) {
                                            mLstAttachments.clear();
                                            mAdapterSource.clear();
                                            resetAllEnabled();

                                        } else {
                                            whetherAppendImageAdd();
                                        }
                                    }
                                    // After rebuilding, send, grid and picture or camera
                                    // availability are refreshed from the new lists.
                                    tvSendBc.setEnabled(whetherCanSendBroadcast());
                                    mPreviewPictureAdapter.notifyDataSetChanged();
                                    weatherEnableAddImageFunction();

                                } else {
                                    LogF.i(TAG, "--->> onAttachmentDetailResult No delete.");
                                }
                            }
                        }, new OpenAttachmentDetailActivity() {

                            @Override
                            public void openAttachmentDetail(int showIndex) {
                                // Started with FLAG_ACTIVITY_NEW_TASK and the show index. The
                                // outcome comes back through the AttachmentDetailResult callback,
                                // not onActivityResult.
                                Intent intent = new Intent(CirclesSendBroadcastActivity.this,
                                        AttachmentDetailActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra(
                                        "attachment_detail_show_index",
                                        showIndex);
                                intent.putExtra("attachment_detail_for_result", true);
                                startActivity(intent);
                            }
                        });
            }
        }
    }

    /**
     * Static, so a pending deletion result survives recreation of this activity within the
     * process; onResume clears both.
     */
    private static List<String> resultList4Temp = new ArrayList<String>();
    private static boolean isFlag = false;

}
