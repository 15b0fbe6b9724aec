package com.welravio.rcs.ui.activity.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.ui.adapter.gallery.MediaSet;
import com.welravio.rcs.ui.fragment.message.ImageFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The older client's preview of the pictures (or videos) picked to send: one at a time, a tap on the picture
 * shows the next; each can be chosen or not ("key_selectable"), "send" hands the chosen ones back as a
 * {@link MediaSet} ("key_image_list"), back hands back only the choices, which the caller reads from
 * {@link #mAllMediaItems}. It shows the set it is given ("key_image_list"), else the gallery's current items
 * ({@link ImageFragment#mCurMediaItems}) from "key_start_position".
 */
public class GalleryActivityChanged extends BaseActivity implements View.OnClickListener {

    /** The items this preview shows, in order; their choices stay set after it closes. */
    public static List<MediaItem> mAllMediaItems = new ArrayList<MediaItem>();

    private int mPosition;
    private boolean mSingleSelect;
    private ImageView mPicture;
    private CheckBox mSelect;
    private TextView mIndex;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        MediaSet set = (MediaSet) intent.getSerializableExtra("key_image_list");
        // The list is copied, but the items are shared, so choices made here also show on the
        // given set's or the gallery's items.
        mAllMediaItems = new ArrayList<MediaItem>(set != null ? set.getItems() : ImageFragment.mCurMediaItems);
        mPosition = intent.getIntExtra("key_start_position", 0);
        // An out-of-range start falls back to 0, as does any start on an empty list; show() then
        // checks for emptiness before indexing.
        if (mPosition < 0 || mPosition >= mAllMediaItems.size()) {
            mPosition = 0;
        }
        mSingleSelect = intent.getBooleanExtra("key_single_select", false);
    }

    @Override
    public int getContentViewId() {
        return R.layout.gallery_activity_changed;
    }

    @Override
    public void initView() {
        mPicture = (ImageView) findViewById(R.id.gallery_preview_image);
        mSelect = (CheckBox) findViewById(R.id.gallery_preview_select);
        mIndex = (TextView) findViewById(R.id.gallery_preview_index);
        Button send = (Button) findViewById(R.id.gallery_preview_send);
        // The choose box is shown unless the caller passes false.
        mSelect.setVisibility(getIntent().getBooleanExtra("key_selectable", true) ? View.VISIBLE : View.GONE);
        mPicture.setOnClickListener(this);
        mSelect.setOnClickListener(this);
        send.setOnClickListener(this);
        show();
    }

    @Override
    public void registerObserver() {
    }

    @Override
    public void onReceiverNotify(int eventCode, Object data, int arg) {
    }

    private void show() {
        // With no items only the "0/0" counter is shown, and nothing is indexed.
        if (mAllMediaItems.isEmpty()) {
            mIndex.setText("0/0");
            return;
        }
        MediaItem item = mAllMediaItems.get(mPosition);
        mPicture.setImageURI(Uri.fromFile(new File(item.getPath())));
        mSelect.setChecked(item.isSelected());
        // The counter is 1-based: position 2 of 5 items shows "3/5".
        mIndex.setText((mPosition + 1) + "/" + mAllMediaItems.size());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gallery_preview_image) {
            if (!mAllMediaItems.isEmpty()) {
                // Wraps around: a tap on the last of 5 items (position 4) goes back to position 0.
                mPosition = (mPosition + 1) % mAllMediaItems.size();
                show();
            }
        } else if (id == R.id.gallery_preview_select) {
            if (!mAllMediaItems.isEmpty()) {
                // The CheckBox has already toggled when onClick runs, so isChecked() is the new
                // state. In single-select mode, checking an item clears all the others first so at
                // most one stays chosen; unchecking clears only this item.
                if (mSingleSelect && mSelect.isChecked()) {
                    for (MediaItem item : mAllMediaItems) {
                        item.setSelected(false);
                    }
                }
                mAllMediaItems.get(mPosition).setSelected(mSelect.isChecked());
            }
        } else if (id == R.id.gallery_preview_send) {
            ArrayList<MediaItem> chosen = new ArrayList<MediaItem>();
            for (MediaItem item : mAllMediaItems) {
                if (item.isSelected()) {
                    chosen.add(item);
                }
            }
            // With nothing chosen, the item on screen is sent; an empty list sends an empty set.
            if (chosen.isEmpty() && !mAllMediaItems.isEmpty()) {
                chosen.add(mAllMediaItems.get(mPosition));
            }
            Intent data = new Intent();
            data.putExtra("key_image_list", new MediaSet(chosen));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The result carries no list; the caller reads the choices from mAllMediaItems, which
        // keeps them after this screen closes.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }
}
