package com.chinamobile.imageselector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens the picture picker (ImageSelectorActivity) for a result: the paths chosen, as the string list
 * "select_result".
 */
public class ImageSelector {
    public static final String SELECT_RESULT = "select_result";

    private boolean showCamera;
    private int maxCount = 1;
    private boolean multi;
    private ArrayList<String> selected = new ArrayList<>();

    public static ImageSelector create() {
        return new ImageSelector();
    }

    public ImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public ImageSelector maxCount(int count) {
        maxCount = count;
        return this;
    }

    public ImageSelector multiSelect() {
        multi = true;
        return this;
    }

    public ImageSelector selectedPaths(ArrayList<String> paths) {
        // Pictures in this list that the phone no longer has can't be ticked, so they drop out of
        // the result.
        selected = paths;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        // Without multiSelect the picker gets 1 whatever maxCount says: maxCount(9).multiSelect()
        // allows nine pictures, maxCount(9) alone allows one.
        intent.putExtra("max_count", multi ? maxCount : 1);
        intent.putStringArrayListExtra("selected", selected);
        activity.startActivityForResult(intent, requestCode);
    }
}
