/*
 * Lists the device's image albums and hands the chosen album back to the caller. Images are loaded
 * into the shared ImageSingleton once and grouped into mAlbums by folder, behind a first entry
 * that holds every image. SelectAlbumImageAdapter shows these albums. Picking a row refills the
 * singleton's current image set with that album's paths, keeping earlier selections ticked, then
 * returns the album name as the activity result.
 */
package com.obvalin.circles.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.ui.adapter.SelectAlbumImageAdapter;
import com.obvalin.circles.ui.utils.ImageSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SelectAlbumActivity extends BaseActivity implements OnItemClickListener {

    private ImageSingleton mImageSingleton;
    private ListView mListView;
    /**
     * Keyed by album name in insertion order, so the all-images entry put first stays the first
     * row.
     */
    private LinkedHashMap<String, ArrayList<String>> mAlbums = new LinkedHashMap<String, ArrayList<String>>();
    private SelectAlbumImageAdapter mAdapter;

    private int mAllowSelectedNum;

    private boolean mShowCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        mListView = new ListView(this);
        mListView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setContentView(mListView);
        if (getIntent() != null) {
            // Missing extras leave the limit at 0 and the camera option off.
            mAllowSelectedNum = getIntent().getIntExtra("selected_num", 0);
            mShowCamera = getIntent().getBooleanExtra("show_camera", false);
        }
        mImageSingleton = ImageSingleton.getInstance();
        mImageSingleton.setMaxChooseNum(mAllowSelectedNum);
        // initData must run before initView, whose adapter reads mAlbums.
        initData();
        initView();
    }

    // 初始化数据
    private void initData() {
        // Images are scanned only when the singleton has none yet, so reopening reuses the earlier
        // scan.
        if (!mImageSingleton.isHasDatas()) {
            mImageSingleton.initImages(this);
        }
        // 文件夹初始化

        ArrayList<String> allAlbums = new ArrayList<String>();

        new ArrayList<String>();

        mAlbums.put(getString(R.string.select_local_image_title), allAlbums);


        // getAllFolders maps each image path to its folder name. Every path goes into the
        // all-images list, and each path is also grouped under its folder name unless that name is
        // circles_image_name_for_camera. For example, a and b in folder X and c in Y give {all:
        // [a, b, c], X: [a, b], Y: [c]}.
        for (Object path : mImageSingleton.getAllFolders().keySet()) {
            Object folderName = mImageSingleton.getAllFolders().get(path);
            allAlbums.add(path.toString());
            // Putting the same key again updates the value without moving the entry.
            mAlbums.put(getString(R.string.select_local_image_title), allAlbums);
            if (mImageSingleton.getAllFolders().containsValue(folderName)) {
                if (!folderName.toString().equals("circles_image_name_for_camera")) {
                    ArrayList<String> folderPaths = null;
                    if (mAlbums.containsKey(folderName)) {
                        folderPaths = mAlbums.get(folderName);
                    } else {
                        folderPaths = new ArrayList<String>();
                    }
                    folderPaths.add(path.toString());
                    mAlbums.put(folderName.toString(), folderPaths);
                }

            }
        }
    }

    private void initView() {
        // 设置标题
        setTitle(R.string.select_local_album_title);
        mAdapter = new SelectAlbumImageAdapter(this, mAlbums, mShowCamera);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }


    protected void updateSelectImage(String str) {
        ArrayList<String> paths = mAlbums.get(str);//str 为相册名字
        // The current image set is rebuilt from the chosen album; a path is flagged true only if
        // it is already selected.
        mImageSingleton.getAllImages().clear();
        for (String path : paths) {
            mImageSingleton.getAllImages().put(path, false);
            if(mImageSingleton.getSelectedImages().containsKey(path) && mImageSingleton.getSelectedImages().get(path)){
                mImageSingleton.getAllImages().put(path, true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The album name shown in the row is the key into mAlbums and the value of the result
        // extra.
        TextView txtView = (TextView) view.findViewById(R.id.select_local_album_name);
        updateSelectImage(txtView.getText().toString());
        Intent intent = new Intent();
        intent.putExtra("album_name", txtView.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.destory();
        }
    }
}
