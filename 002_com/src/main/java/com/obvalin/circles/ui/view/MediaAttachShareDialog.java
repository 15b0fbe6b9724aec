package com.obvalin.circles.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.utils.cache.ImageFetcher;

/**
 * Asks before a broadcast is shared to one's own circle: shows what is shared (its text, and the
 * picture of its attachment, getShowInfo) and a box for a few words; OK or cancel goes to the
 * listener with those words.
 */
public abstract class MediaAttachShareDialog extends Dialog implements View.OnClickListener {

    /** What kind of broadcast is shared, with its picture's address and its text. */
    public enum AttachType {
        /**
         * Each constant is one shared instance, so the info set on it stays for the next dialog of
         * that type until it is set again.
         */
        Text, Pic, Video, Audio;

        private String mMediaInfo;
        private String mTextInfo;

        /**
         * The picture, video and audio setters all write the same field, so the last call wins.
         */
        public void setPicInfo(String url) {
            mMediaInfo = url;
        }

        public void setVideoInfo(String url) {
            mMediaInfo = url;
        }

        public void setAudioInfo(String url) {
            mMediaInfo = url;
        }

        public void setTextInfo(String text) {
            mTextInfo = text;
        }

        public String getMediaInfo() {
            return mMediaInfo;
        }

        public String getTextInfo() {
            return mTextInfo;
        }
    }

    public interface AttachShareDialogListener {
        /**
         * id is the clicked view's id, share_ok or share_cancle. content is the typed words,
         * possibly empty.
         */
        void shareOrNotOnClick(int id, String content);
    }

    private AttachShareDialogListener mListener;
    private EditText mContentEdit;

    public MediaAttachShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public abstract AttachType getShowInfo();

    public void setAttachShareDialogListener(AttachShareDialogListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_media_attach_share);
        // Called once, when the dialog is first created. It must not return null, since its text
        // is read right away.
        AttachType info = getShowInfo();
        ImageView image = (ImageView) findViewById(R.id.share_attach_image);
        TextView text = (TextView) findViewById(R.id.share_attach_text);
        mContentEdit = (EditText) findViewById(R.id.share_content_edit);
        text.setText(info.getTextInfo());
        // For Text, or for any type with no address, the picture is hidden. Otherwise the loader
        // gets the address and circle_default_share.
        if (info != AttachType.Text && !TextUtils.isEmpty(info.getMediaInfo())) {
            ImageFetcher.getFetcherInstance(getContext()).loadImage(info.getMediaInfo(), image,
                    R.drawable.circle_default_share);
        } else {
            image.setVisibility(View.GONE);
        }
        findViewById(R.id.share_ok).setOnClickListener(this);
        findViewById(R.id.share_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog doesn't close itself; closing is left to the listener.
        if (mListener != null) {
            mListener.shareOrNotOnClick(v.getId(), mContentEdit.getText().toString());
        }
    }
}
