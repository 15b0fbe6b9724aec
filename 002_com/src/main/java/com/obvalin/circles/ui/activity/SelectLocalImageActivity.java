package com.obvalin.circles.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.obvalin.circles.R;
import com.obvalin.circles.ui.adapter.SelectImageGridViewAdapter;
import com.obvalin.circles.ui.utils.ImageSingleton;
import com.obvalin.circles.utils.BitmapUtils;
import com.obvalin.circles.utils.FileUtils;
import com.obvalin.circles.utils.cache.ImageCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * The phone's pictures in a grid; up to selected_num of them are chosen (a tap chooses or
 * unchooses one), and Done hands back the chosen pictures (selected_original_imgs) with their
 * smaller copies for sending (selected_mini_imgs) and their thumbnails (selected_micro_imgs).
 * With show_camera the first cell takes a new photo, handed back as camera_result/camera_uri.
 */
public class SelectLocalImageActivity extends BaseActivity {

    private static final int REQUEST_CODE_CAMERA = 2001;

    private ImageSingleton mImages;
    private SelectImageGridViewAdapter mAdapter;
    private Button mDone;
    private Uri mCaptureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCaptureUri = savedInstanceState.getParcelable("capture_uri");
        }
        setContentView(R.layout.activity_select_local_image);
        mImages = ImageSingleton.getInstance();
        mImages.allClear();
        mImages.setMaxChooseNum(getIntent().getIntExtra("selected_num", 9));
        if (getIntent().getBooleanExtra("show_camera", false)) {
            mImages.initImagesAndCamera(this);
        }
        mImages.initImages(this);
        finishActivity(findViewById(R.id.select_local_image_back));
        mDone = (Button) findViewById(R.id.select_local_image_done);
        GridView grid = (GridView) findViewById(R.id.select_local_image_grid);
        mAdapter = new SelectImageGridViewAdapter(this, mImages);
        grid.setAdapter(mAdapter);
        mAdapter.updateImages();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map.Entry<String, Boolean> entry = (Map.Entry<String, Boolean>) mAdapter.getItem(position);
                toggle(entry.getKey(), entry.getValue());
            }
        });
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        showSelectedNum();
    }

    private void toggle(String path, boolean selected) {
        if (ImageSingleton.mImageNameForCameraString.equals(path)) {
            takePhoto();
            return;
        }
        if (selected) {
            mImages.removeSelectedImage(path);
        } else if (mImages.getAvailableSelectedImageNums() > 0) {
            mImages.putSelectedImage(path);
        } else {
            showToast(getString(R.string.circles_select_image_max, mImages.getMaxSelectedImageNums()));
            return;
        }
        mAdapter.updateImages();
        showSelectedNum();
    }

    private void showSelectedNum() {
        mDone.setText(getString(R.string.circles_select_image_done, mImages.getSelectedImageNum(),
                mImages.getMaxSelectedImageNums()));
        mDone.setEnabled(mImages.getSelectedImageNum() > 0);
    }

    private void takePhoto() {
        File dir = ImageCache.getExternalCacheDir(this);
        dir.mkdirs();
        mCaptureUri = Uri.fromFile(new File(dir, System.currentTimeMillis() + ".PNG"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("capture_uri", mCaptureUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK && mCaptureUri != null) {
            Intent result = new Intent();
            result.putExtra("camera_result", true);
            result.putExtra("camera_uri", mCaptureUri.toString());
            result.putExtra("camera_data", data);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /** Makes the smaller copies of the chosen pictures, then hands them back. */
    private void done() {
        final ArrayList<String> originals = new ArrayList<String>(mImages.getSelectedImages().keySet());
        showLoadingDialog(R.string.select_local_image_compress);
        new AsyncTask<Void, Void, Intent>() {
            @Override
            protected Intent doInBackground(Void... params) {
                ArrayList<String> selected = new ArrayList<String>();
                ArrayList<String> minis = new ArrayList<String>();
                ArrayList<String> micros = new ArrayList<String>();
                File dir = ImageCache.getExternalCacheDir(SelectLocalImageActivity.this);
                for (String path : originals) {
                    String micro = FileUtils.createLocalImageCompressFilePath(dir, 1, path);
                    String mini = FileUtils.createLocalImageCompressFilePath(dir, 3, path);
                    boolean[] ok = BitmapUtils.compressImage(path, BitmapUtils.getRotateDegree(path), micro, mini, 0);
                    if (ok[0] && ok[1]) {
                        selected.add(path);
                        minis.add(mini);
                        micros.add(micro);
                    }
                }
                Intent result = new Intent();
                result.putStringArrayListExtra("selected_original_imgs", selected);
                result.putStringArrayListExtra("selected_mini_imgs", minis);
                result.putStringArrayListExtra("selected_micro_imgs", micros);
                return result;
            }

            @Override
            protected void onPostExecute(Intent result) {
                dismissLoadingDialog();
                mImages.allClear();
                setResult(RESULT_OK, result);
                finish();
            }
        }.execute();
    }
}
