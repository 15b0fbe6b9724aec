/*
 * Shows a public account's pictures, videos and files in a swipeable gallery built on the base
 * message gallery. initData reads the account name and icon from the intent. getMediaList fills
 * mMediaSet from the message provider, choosing preview or ordinary messages by the isPre extra,
 * and records the page whose _id matches mMessageId. For each page, setCurPage either hides the
 * loading layout when the content is ready or starts or resumes a download and locks paging. The
 * settings popup routes save, repost and favourite actions back through onClick, and storeUp
 * copies the current item, with the account name and icon, into the favourites store.
 */
package com.welravio.rcs.ui.activity.gallery.platform;

import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.model.Favorite;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.gallery.MessageGalleryActivity;
import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.BitmapUtils;
import com.welravio.rcs.util.FavoriteUtils;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;

import java.io.File;
import java.util.ArrayList;

/**
 * 查看公共账户大图以及预览的画廊功能
 *
 */
public class PublicAccountGalleryActivity extends MessageGalleryActivity implements View.OnClickListener {

    /**
     * Intent extra keys; initData reads both values, and storeUp later copies them into each
     * favourite.
     */
    public static final String PA_NAME = "pa_name";
    public static final String PA_ICON = "pa_icon";

    /**
     * Set from the isPre intent extra in getMediaList; true limits the gallery to preview
     * messages.
     */
    private boolean isPre;

    private String store_name = "";

    private String iconPath;
    /**
     * Image file that setCurPage resolves for type 17 or 25 pages; as a field it keeps the last
     * value assigned across page changes.
     */
    private File mImgFile = null;
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getStringExtra gives null when the caller did not supply the extra, so either value may
        // be null.
        store_name = getIntent().getStringExtra(PA_NAME);
        iconPath = getIntent().getStringExtra(PA_ICON);
    }

    @Override
    protected void getMediaList(String address) {
        // Read each time the list is loaded, because the query below is chosen by it.
        isPre=getIntent().getBooleanExtra("isPre",false);
        Cursor cursor= null;
        // Preview mode takes only types 17 and 18 with pre_message '1', oldest first. Otherwise it
        // takes types 17, 18 and 22 with pre_message 0 or null, in the provider's default order.
        // The address is wrapped in %, so "123" matches any address containing 123.
        if (isPre) {
            cursor = getContentResolver().query(Conversations.Message.CONTENT_URI, new String[]{"_id", "ext_file_name", "ext_file_path", "ext_thumb_path", "thread_id", "type", "ext_down_size", "ext_file_size", "ext_short_url", "ext_url", "pre_message", "locked", "msg_id"}, "address like ?" + " and(type =17 or type = 18 ) and " + String.format("pre_message = '%s'", "1"), new String[]{"%" + address + "%"}, "date ASC");
        }else{
            cursor = getContentResolver().query(Conversations.Message.CONTENT_URI, new String[]{"_id", "ext_file_name", "ext_file_path", "ext_thumb_path", "thread_id", "type", "ext_down_size", "ext_file_size", "ext_url", "ext_short_url", "pre_message", "locked", "msg_id"}, "address like ?" + " and(type =17 or type = 18 or type = 22) and (pre_message = 0 OR pre_message is null)" , new String[]{"%" + address + "%"}, null);
        }
        // Counts the rows added by this loop in cursor order, which gives the page number of the
        // message whose _id equals mMessageId.
        int index = 0;
        while (cursor.moveToNext()) {
            MediaItem item = new MediaItem(cursor.getString(cursor.getColumnIndex("ext_file_path")), 0);

            item.setThumbPath(cursor.getString(cursor.getColumnIndex("ext_thumb_path")));
            item.setThreadId(cursor.getString(cursor.getColumnIndex("thread_id")));
            item.setDownSize(cursor.getLong(cursor.getColumnIndex("ext_down_size")));
            item.setFileSize(cursor.getLong(cursor.getColumnIndex("ext_file_size")));
            item.setFileName(cursor.getString(cursor.getColumnIndex("ext_file_name")));
            item.setType(cursor.getInt(cursor.getColumnIndex("type")));
            item.setFromMessage(true);
            item.setShortUrl(cursor.getString(cursor.getColumnIndex("ext_short_url")));
            // Each item takes the gallery's own mAddress, because the query does not select the
            // row's address.
            item.setAddress(mAddress);
            item.setUrl(cursor.getString(cursor.getColumnIndex("ext_url")));
            int msg_id = cursor.getInt(cursor.getColumnIndex("_id"));
            LogF.d("devlog", "pre===" + cursor.getInt(cursor.getColumnIndex("pre_message")));
            // Box type is fixed at 32 for every item, and storeUp copies it into the favourite.
            item.setBoxType(32);
            item.setId(msg_id);
            item.setLocked(cursor.getInt(cursor.getColumnIndex("locked")));
            item.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
            mMediaSet.add(item);
            // If no row matches, mCurPosition keeps its earlier value.
            if (item.getId() == mMessageId)
                mCurPosition = index;

            index++;
        }
        cursor.close();
    }

    @Override
    public void setCurPage(int pageCode) {
        // mCurPosition is updated before the empty check, so it changes even when there are no
        // items.
        mCurPosition = pageCode;
        ArrayList<MediaItem> mediaItems = mMediaSet.getItems();
        if(mediaItems.size()==0)
        {
            return;
        }
        MediaItem mediaItem = mediaItems.get(pageCode);
        long size = mediaItem.getFileSize();
        int type = mediaItem.getType();
        // Types 17 and 25 are images. A non-empty file name maps to that name under the download
        // directory. Otherwise the disk cache is tried with the file path, then with the thumbnail
        // path if it contains http:, and loading is hidden only when a cached file exists.
        if(type==17||type==25){
            String bitmapName = mediaItem.getFileName();
            if(!TextUtils.isEmpty(bitmapName)){
                mImgFile = new File(FileUtil.getDownloadDir() + "/" + bitmapName);
            }else{
                String picPath = mediaItem.getFilePath();
                if(!TextUtils.isEmpty(picPath)){
                    mImgFile = BitmapUtils.getInstance().getBitmapFileFromDiskCache(picPath);
                }
                if(mImgFile!=null&&mImgFile.exists()){
                    findViewById(R.id.layout_loading).setVisibility(View.INVISIBLE);
                    mViewPager.setScrollable(true);
                }else{
                    String thumbPicPath = mediaItem.getThumbPath();
                    if (thumbPicPath != null && mediaItem.getThumbPath().contains("http:")) {
                        mImgFile = BitmapUtils.getInstance().getBitmapFileFromDiskCache(thumbPicPath);
                    }
                    if(mImgFile!=null&&mImgFile.exists()){
                        findViewById(R.id.layout_loading).setVisibility(View.INVISIBLE);
                        mViewPager.setScrollable(true);
                    }

                }
            }
        }else if(type==18||type==26){
            // Types 18 and 26 wait for no download here, so loading is hidden and paging enabled
            // at once.
            findViewById(R.id.layout_loading).setVisibility(View.INVISIBLE);
            mViewPager.setScrollable(true);
        }else{
            String f = mediaItem.getFilePath();
            File file = new File(f);
            // Other types count as complete only when the local file exists and its length equals
            // a non-zero recorded size. For example, a recorded size of 1000 with a 1000-byte file
            // passes, while a 600-byte partial file does not.
            if (file.exists() && size != 0 && size == file.length()) {
                findViewById(R.id.layout_loading).setVisibility(View.INVISIBLE);
                mViewPager.setScrollable(true);
            } else {
                // When not logged in, no download is attempted, and the page is left scrollable
                // without a progress display.
                if(!UILoginLogic.isLogined()){
                    loading_layout.setVisibility(View.INVISIBLE);
                    mViewPager.setScrollable(true);
                    return;
                }
                long curSize = mediaItem.getDownSize();
                String mFrom = mediaItem.getAddress();
                String url = mediaItem.getUrl();
                int imid = mediaItem.getId();
                loading_layout.setVisibility(View.VISIBLE);
                // Paging stays disabled while the download runs, which keeps the user on this
                // page.
                mViewPager.setScrollable(false);
                // Items with direction 1 get no download request, although the loading layout and
                // progress bar are still shown.
                if (mediaItem.getDirection() != 1) {
                    // With part of the file already received, the download resumes at the next
                    // byte, so 250 bytes held gives a start of 251. Type 21 uses the file resume
                    // call and other types the video one; both take ints, so the long sizes are
                    // cast.
                    if (curSize > 0) {
                        if (type == 21)
                            MessageSender.resumeFileDownload(
                                    imid, mFrom, url, file.getAbsolutePath(), (int) curSize + 1,
                                    (int) size);
                        else
                            MessageSender.resumeVideoDownload(
                                    imid, mFrom, url, file.getAbsolutePath(), (int) curSize + 1,
                                    (int) size);
                    } else
                        MessageSender.startDownload(imid, mFrom, url, file.getAbsolutePath());
                }
                // Percent done, for example 250 of 1000 bytes gives 25. An unknown (zero) size
                // shows no progress.
                mProgressBar.setProgress(size == 0 ? 0 : (int)(curSize * 100 /size));

            }
        }

    }

    @Override
    public void onClick(View v) {
        // Each popup entry acts on mViewPager's current item and then dismisses the popup if it
        // exists.
        switch (v.getId()) {

            case R.id.imagebutton_message_gallery_actionbar_setting:
                showPopupWidow(v);
                break;
            case R.id.textview_message_gallery_setting_save:
                save(mViewPager.getCurrentItem());
                if (mPopupWindowSetting != null) {
                    mPopupWindowSetting.dismiss();
                }
                break;
            case R.id.textview_message_gallery_setting_repost:
                repost(mViewPager.getCurrentItem(), 0);
                if (mPopupWindowSetting != null) {
                    mPopupWindowSetting.dismiss();
                }
                break;
            case R.id.textview_message_gallery_setting_repost_group:
                repost(mViewPager.getCurrentItem(), 1);
                if (mPopupWindowSetting != null) {
                    mPopupWindowSetting.dismiss();
                }
                break;
            case R.id.textview_message_gallery_setting_store_up:
                int item = mViewPager.getCurrentItem();
                if(mMediaSet!=null){
                    MediaItem mItem=mMediaSet.getItems().get(item);
                    if(mItem!=null){
                        // locked above 0 marks an item already stored, so the entry removes it;
                        // otherwise it stores it.
                        if(mItem.getLocked()>0){
                            storeCancle(item);
                        }else{
                            storeUp(item);
                        }
                    }
                }
                if (mPopupWindowSetting != null) {
                    mPopupWindowSetting.dismiss();
                }
                break;
            case R.id.btn_back:
                AndroidUtil.onTitleBackPressed(mActivity);
                break;
            default:
                break;
        }
    }

    /**
     * 显示画廊设置弹出菜单
     */
    private void showPopupWidow(View anchor) {
        // A new popup is built on each call and assigned to mPopupWindowSetting, which onClick
        // dismisses.
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_message_gallery_setting, null);
        popupView.findViewById(R.id.textview_message_gallery_setting_save).setOnClickListener(this);
        popupView.findViewById(R.id.textview_message_gallery_setting_repost).setOnClickListener(this);
        popupView.findViewById(R.id.textview_message_gallery_setting_repost_group).setOnClickListener(this);
        TextView store_up=(TextView) popupView.findViewById(R.id.textview_message_gallery_setting_store_up);
        store_up.setOnClickListener(this);

        mPopupWindowSetting = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置窗口弹出时的动画效果
        mPopupWindowSetting.setAnimationStyle(R.style.asp_popupAnimation);

        // Focusable, so the popup takes input focus while it is shown.
        mPopupWindowSetting.setFocusable(true);
        // The favourite entry's label follows the current item's locked flag, matching the toggle
        // in onClick.
        if(mMediaSet!=null) {
            ArrayList<MediaItem> items=mMediaSet.getItems();
            if(items!=null&&items.size()!=0){
                MediaItem mItem=items.get(mViewPager.getCurrentItem());
                if(mItem!=null){
                    if(mItem.getLocked()>0){
                        store_up.setText(getString(R.string.gallery_store_cancel));
                    }else{
                        store_up.setText(getString(R.string.gallery_store_up));
                    }
                }
            }
        }
        // Touches that reach the popup container itself dismiss it; returning false leaves the
        // event unconsumed.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                mPopupWindowSetting.dismiss();

                return false;

            }
        });

        // Anchored to the window's top right and offset down by the anchor's height plus 8dp, so
        // with the anchor at the top edge the popup opens just below it.
        mPopupWindowSetting.showAtLocation(anchor, Gravity.TOP|Gravity.RIGHT, 0, anchor.getHeight() + getResources().getDimensionPixelOffset(R.dimen.dip_8));
    }

    /**
     * The top of the visible display frame, which equals the status bar height when the decor view
     * starts at the screen's top edge.
     */
    private int getStatusBarHeight() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    @Override
    protected void storeUp(int curpage) {
        //添加数据到收藏库
        MediaItem mediaItem=mMediaSet.getItems().get(curpage);
        // The favourite takes the public account's name as person and its icon path, both read in
        // initData; every other field comes from the media item.
        Favorite favorite=new Favorite();
        favorite.setAddress(mediaItem.getAddress());
        favorite.setPerson(store_name);
        favorite.setSendAddress(mediaItem.getSendAddress());
        favorite.setIconPath(iconPath);
        favorite.setDate(mediaItem.getDate());
        favorite.setExtFilePath(mediaItem.getFilePath());
        favorite.setExtFileName(mediaItem.getFileName());
        favorite.setExtThumbPath(mediaItem.getThumbPath());
        favorite.setExtFileSize(mediaItem.getFileSize());
        favorite.setType(mediaItem.getType());
        favorite.setBoxType(mediaItem.getBoxType());
        favorite.setId(mediaItem.getId());
        favorite.setMsgId(mediaItem.getMsgId());
        FavoriteUtils.insert(mContext, favorite);
        // Locked is set on the in-memory item, so the popup label and the onClick toggle treat it
        // as stored at once.
        mediaItem.setLocked(1);
        ToastHelper.show(PublicAccountGalleryActivity.this, getString(R.string.favorite_success));

    }

}
