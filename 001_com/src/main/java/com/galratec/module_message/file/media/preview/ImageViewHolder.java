/*
 * Shows one image message in the media preview and routes user gestures to the presenter. A tap or
 * a tap on the failure layer calls onBackPressed on the activity; a long press builds a bottom
 * menu whose items depend on the message and the login number, and dispatches the chosen item by
 * comparing its text with string resources. bindView chooses between the full image and the
 * thumbnail from the file on disk, the recorded download size and the message status, and shows
 * the failure layer only once the presenter reports loading finished. release frees the image
 * view's resources.
 */
package com.galratec.module_message.file.media.preview;

import android.os.Build;
import android.view.View;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu.CommonFloatMenuUtil;
import com.galratec.module_message.R;
import com.galratec.module_message.file.image.HDImageView;
import com.galratec.module_message.ui.activity.PreviewMediaActivity;
import com.ixvono.business.model.Message;
import com.ixvono.common.utils.LogF;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片显示holder
 */
public class ImageViewHolder extends MediaViewHolder {

    private static final String TAG = "ImageViewHolder";
    /**
     * Renders the image and handles tap and long-press gestures.
     */
    private HDImageView mHDImageView;
    /**
     * Overlay shown when only the thumbnail is available and loading has ended.
     */
    private View mFailedView;
    public ImageViewHolder(PreviewMediaActivity activity, PreviewMediaPresenter presenter, View itemView){
        super(itemView);
        mActivity = activity;
        mPresenter = presenter;
        mHDImageView = itemView.findViewById(R.id.hdview);
        mFailedView = itemView.findViewById(R.id.fail_layer);
        mHDImageView.setOnClickListener(new HDImageView.OnClickListener(){
            @Override
            public void onClick() {
                mActivity.onBackPressed();
            }

            @Override
            public void onLongClick() {
                // Forward and save-to-local always appear; QR recognition and edit appear only
                // when the presenter accepts the current message.
                List<String> items = new ArrayList<>();
                items.add(mActivity.getString(R.string.forwarld));
                if (mPresenter.isQRCode(mMessage)){
                    items.add(mActivity.getString(R.string.discriminate_QRcode));
                }
                if (mPresenter.isEditable(mMessage)) {
                    items.add(mActivity.getString(R.string.image_edit));
                }
                items.add(mActivity.getString(R.string.save_to_local));

                // Cloud-disk and email entries are left out when NumberUtils.isHKLoginNum returns
                // true, matching the GIF menu.
                if (!NumberUtils.isHKLoginNum(mActivity)){
                    items.add(mActivity.getString(R.string.save_file_to_cloud_disk));
                    items.add(mActivity.getString(R.string.send_to_139mail));
                }

                // Skips showing the menu when the activity is finishing, since a menu attached to
                // it could not be displayed.
                if (mActivity != null && !mActivity.isFinishing()) {
                    // Items are matched by their displayed text, so each label must stay distinct
                    // from the others and identical to its resource string.
                    CommonFloatMenuUtil.showBottomTxtMenuDef(mActivity, (view, item, position) -> {
                        if (item.getItemText().equals(mActivity.getString(R.string.forwarld))) {
                            mPresenter.sendMedia(mMessage);
                        } else if (item.getItemText().equals(mActivity.getString(R.string.collect))) {
                            mPresenter.addToFavorite(mMessage);
                        } else if (item.getItemText().equals(mActivity.getString(R.string.save_to_local))) {
                            mPresenter.saveImage(mMessage);
                        } else if (item.getItemText().equals(mActivity.getString(R.string.discriminate_QRcode))) {
                            mPresenter.handleTwoDimensionScan(mMessage);
                        } else if (item.getItemText().equals(mActivity.getString(R.string.image_edit))) {
                            mPresenter.editImage(mMessage);
                        } else if (item.getItemText().equals(mActivity.getString(R.string.save_file_to_cloud_disk))){
                            mPresenter.saveFileToCloudDisk(mMessage);
                        } else if (item.getItemText().equals(mActivity.getString(R.string.send_to_139mail))){
                            mPresenter.sendFileTo139Mail(mMessage);
                        }
                    },items);
                }
            }
        });

        // A tap on the failure layer leaves the preview like a tap on the image does.
        mFailedView.setOnClickListener(v -> {
            mActivity.onBackPressed();
        });
    }

    @Override
    public void bindView(Message message, int position) {
                // Transition names exist only from Lollipop on; the name is built from the message
                // id so the shared-element transition can find this view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mHDImageView.setTransitionName("msg_"+message.getId());
        }
        mMessage = message;
        LogF.d("ImageViewHolder", "bindView: Image:" + message.getExtFilePath() + "," + message.getStatus() + "," +
                message.getExtDownSize() + "/" + message.getExtFileSize()+",id="+ mMessage.getId());
        // The file is taken from the local path even if no download has happened; existence and
        // length are checked below.
        String path = message.getExtFilePath();
        File file = new File(path);
        // Type 18 messages skip the download-size check and rely only on the file on disk.
        if(message.getType() == 18){
            // The full image is shown only when the file exists and its length reaches the
            // expected size, for example a 2048-byte file for an expected size of 2048; a shorter
            // file falls back to the thumbnail.
            if (file.exists() && file.length() >= message.getExtFileSize()) {
                mHDImageView.setImagePathX(message.getExtFilePath(), message.getExtThumbPath());
                mFailedView.setVisibility(View.GONE);
            }  else {
                mHDImageView.setImagePathX(message.getExtThumbPath(), null);
                // Until the presenter reports loading finished, the failure layer stays hidden so
                // an image still arriving does not look failed.
                if(mPresenter.isLoadFinish()){
                    mFailedView.setVisibility(View.VISIBLE);
                }else{
                    mFailedView.setVisibility(View.GONE);
                }
            }
        }
        else{
            // When the recorded download size has reached the file size, the disk file is checked
            // before trusting it; with 1024 of 2048 bytes downloaded the code goes to the branch
            // below.
            if (message.getExtDownSize() >= message.getExtFileSize()) {
                if (file.exists() && file.length() >= message.getExtFileSize()) {
                    mHDImageView.setImagePathX(message.getExtFilePath(), message.getExtThumbPath());
                    mFailedView.setVisibility(View.GONE);
                }  else {
                    mHDImageView.setImagePathX(message.getExtThumbPath(), null);
                    if(mPresenter.isLoadFinish()){
                        mFailedView.setVisibility(View.VISIBLE);
                    }else{
                        mFailedView.setVisibility(View.GONE);
                    }
                }
            } else {
                // An incomplete download whose status equals 0xff shows the thumbnail and can show
                // the failure layer; any other status shows the thumbnail with no failure layer.
                if (message.getStatus() == 0xff) {
                    mHDImageView.setImagePathX(message.getExtThumbPath(), null);
                    if(mPresenter.isLoadFinish()){
                        mFailedView.setVisibility(View.VISIBLE);
                    }else{
                        mFailedView.setVisibility(View.GONE);
                    }
                }else{
                    mHDImageView.setImagePathX(message.getExtThumbPath(), null);
                    mFailedView.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void init() {

    }

    @Override
    public void release() {
        // Samsung devices also get an invalidate after release so the view is redrawn.
        mHDImageView.release();
        if(Build.MANUFACTURER.equals("samsung")){
            mHDImageView.invalidate();
        }
        LogF.d("ImageViewHolder", "release:"+mMessage.getId());
    }

    @Override
    public void startPlay() {

    }

    @Override
    public View getTransitionView(){
        return mHDImageView;
    }
}
