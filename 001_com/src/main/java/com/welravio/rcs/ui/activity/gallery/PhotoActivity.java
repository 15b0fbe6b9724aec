/*
 * A grid screen lets the user pick photos or videos from a MediaSet passed in by the caller and
 * hands the set back as the activity result. initData reads the intent extras, initView builds the
 * custom action bar view, the buttons and the PhotoAdapter, and onResume attaches that view to the
 * action bar. A handler given to the adapter reacts to WHAT_NOTIFY_UI_UPDATE by enabling the
 * buttons and showing the selection count. Preview opens GalleryActivity under request code 2, and
 * its result either refreshes the grid or returns the set at once.
 */
package com.welravio.rcs.ui.activity.gallery;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.adapter.gallery.PhotoAdapter;
import com.welravio.rcs.ui.adapter.gallery.MediaSet;

public class PhotoActivity extends BaseActivity implements View.OnClickListener {
    private GridView mGridView;
    private Button mBtnSend;
    private View mBtnPreview;
    private Button mBtnSendVideo;

    private PhotoAdapter mAdapter;

    public final static int REQUEST_PREVIEW = 1;
    /**
     * Read from key_media_type with default 0; 0 shows only the image send panel, 1 only the video
     * panel, and any other value leaves both invisible.
     */
    private int mMediaType;
    private Handler handler;
    private MediaSet mMediaSet;

    private int allNum = -1;//选择最大图片数量
    private boolean singleSelect;
    public static final int WHAT_NOTIFY_UI_UPDATE = 1;
    private View customActionWithContact;
    private String mTitle;
    private ActionBar mActionBar;

    @Override
    public int getContentViewId() {
        return R.layout.gallery_activity_photo;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Stays null when the caller sends no key_image_list, and is then passed as null to the
        // adapter.
        mMediaSet = (MediaSet) getIntent().getSerializableExtra("key_image_list");
        allNum = getIntent().getIntExtra("key_max_pic_size",9);
        singleSelect = getIntent().getBooleanExtra("key_single_select",false);
        mMediaType = getIntent().getIntExtra("key_media_type", 0);
    }

    private void initActionBar() {
        mActionBar = getActionBar();
        mTitle= getIntent().getStringExtra("key_title_string");
    }

    /**
     * 设置actionbar左侧position
     */

    private void setCustomActionBar() {
        // The custom view passed to setCustomView below is only displayed once this flag is on.
        mActionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = 8388631;
        mActionBar.setCustomView(customActionWithContact, layoutParams);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so it depends on initView having already set mActionBar and
        // customActionWithContact.
        setCustomActionBar();
        super.onResume();
    }

    @Override
    public void initView() {
        initActionBar();
        // Inflated without a parent because the action bar adds it later with its own layout
        // params.
        customActionWithContact = LayoutInflater.from(this).inflate(R.layout.action_bar_base, null);
        TextView mSendInfo = (TextView) customActionWithContact.findViewById(R.id.textview_action_bar_title);
        mSendInfo.setText(mTitle);
        customActionWithContact.findViewById(R.id.btn_action_bar_base_back).setOnClickListener(this);
        mGridView = (GridView) findViewById(R.id.child_grid);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);
        // The buttons start disabled and are only enabled by the handler or by a cancelled preview
        // once the selection count is above zero.
        mBtnSend.setEnabled(false);
        mBtnPreview = findViewById(R.id.btn_preview);
        mBtnPreview.setOnClickListener(this);
        mBtnPreview.setEnabled(false);

        mBtnSendVideo = (Button) findViewById(R.id.btn_send_video);
        mBtnSendVideo.setOnClickListener(this);
        mBtnSendVideo.setEnabled(false);

        //照片tab不显示发送视频相关控件
        findViewById(R.id.send_image_panel).setVisibility(mMediaType == 0 ? View.VISIBLE : View.INVISIBLE);
        // With mMediaType 1 the image panel is INVISIBLE and keeps its space, while the video
        // panel is shown.
        findViewById(R.id.send_video_panel).setVisibility(mMediaType == 1 ? View.VISIBLE : View.INVISIBLE);

        // new Handler() binds to the looper of the thread running initView, so handleMessage
        // touches the views on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_NOTIFY_UI_UPDATE:
                        if (mAdapter.getSelectCount() > 0) {
                            mBtnPreview.setEnabled(true);
                            mBtnSend.setEnabled(true);
                            mBtnSendVideo.setEnabled(true);
                            // With 3 items selected the send button reads the send string followed
                            // by "(3)"; with none it falls back to the bare string.
                            mBtnSend.setText(getString(R.string.gallery_activity_map_send) + "(" + mAdapter.getSelectCount() + ")");
                        } else {
                            mBtnPreview.setEnabled(false);
                            mBtnSend.setEnabled(false);
                            mBtnSendVideo.setEnabled(false);
                            mBtnSend.setText(getString(R.string.gallery_activity_map_send));
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // The adapter gets the handler to report selection changes and also serves as the grid's
        // scroll listener.
        mAdapter = new PhotoAdapter(this, mMediaSet, mGridView, handler,allNum,singleSelect);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnScrollListener(mAdapter);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, so no menu selection is passed on further.
        return true;
    }

    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int what, Object obj, int arg2) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_preview:
                //预览照片
                if (getSelectList()) {
                    // Opens the preview in multi-select, selectable mode with the current set; its
                    // answer arrives in onActivityResult under request code 2.
                    Intent intent = new Intent(this, GalleryActivity.class);
                    intent.putExtra("key_single_select", false);
                    intent.putExtra("key_selectable", true);
                    intent.putExtra("key_image_list", mMediaSet);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.btn_send:
                // Send and send-video behave the same way: both return the current mMediaSet with
                // RESULT_OK and close the screen.
                Intent intent = new Intent();
                intent.putExtra("key_image_list", mMediaSet);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_send_video:
                Intent videoIntent = new Intent();
                videoIntent.putExtra("key_image_list", mMediaSet);
                setResult(RESULT_OK, videoIntent);
                finish();
                break;
            case R.id.btn_action_bar_base_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the preview is handled; any other result code leaves the grid and
        // the buttons as they were.
        if (requestCode == 2) {
            switch (resultCode) {
                case RESULT_OK:
                    boolean cancel = data.getBooleanExtra("key_cancel", false);
                    // mMediaSet is replaced before the branch, so either the refreshed grid or the
                    // caller receives the set the preview returned.
                    mMediaSet = (MediaSet) data.getSerializableExtra("key_image_list");
                    // key_cancel true means the user left the preview without sending, so the grid
                    // is refreshed and the buttons are updated as the handler would update them,
                    // except that the send-video button is left as it was.
                    if (cancel) {
                        mAdapter.setMediaSet(mMediaSet);
                        mAdapter.notifyDataSetChanged();
                        if (mAdapter.getSelectCount() > 0) {
                            mBtnPreview.setEnabled(true);
                            mBtnSend.setEnabled(true);
                            mBtnSend.setText(getString(R.string.gallery_activity_map_send) + "(" + mAdapter.getSelectCount() + ")");
                        } else {
                            mBtnPreview.setEnabled(false);
                            mBtnSend.setEnabled(false);
                            mBtnSend.setText(getString(R.string.gallery_activity_map_send));
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("key_image_list", mMediaSet);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
    }

    private boolean getSelectList() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // mAdapter is still null if initView never ran, so destroy is only called once the adapter
        // exists.
        if (mAdapter != null) {
            mAdapter.destroy();
        }
        super.onDestroy();
    }
}
