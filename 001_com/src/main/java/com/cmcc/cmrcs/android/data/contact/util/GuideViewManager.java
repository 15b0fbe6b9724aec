/*
 * Manages a sequence of guide overlays keyed by position and chains them, so tapping one hides it
 * and shows the next. The views live in a TreeMap, so iteration runs in ascending key order, and
 * the default wiring expects keys to run from 0 to size-1. The nested Builder holds one
 * process-wide manager, adds views to it and wires the default click chain on build.
 */
package com.cmcc.cmrcs.android.data.contact.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.cmcc.cmrcs.android.widget.GuideView;
import com.cmic.module_base.R;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class GuideViewManager {

    /**
     * Keyed by location; adding at an existing location replaces the view stored there.
     */
    private Map<Integer, GuideView> mGuideViewMap = new TreeMap<>();

    private static final String TAG = "GuideViewManager";

    public static final int COUNT = 2;
    public static final int A = 0;
    public static final int B = 1;
    public static final int C = 2;

    public void addGuideView(android.content.Context context, int location, View guideIv, View targetView, GuideView.Direction direction, GuideView.Shape shape, int offsetX, int offsetY) {
        GuideView guideView = GuideView.newBuilder(context)
                .newGuideView()
                .setCustomGuideView(guideIv)
                .setTargetView(targetView)
                .setDirection(direction)
                .setShape(shape)
                .setBgColor(context.getResources().getColor(R.color.transparent2))
                .setOffset(offsetX, offsetY)
                .build();
        // After storing, the wiring is rerun one second later on a Handler bound to the calling
        // thread's looper, so this must be called from a thread that has a looper. That rerun also
        // calls show on the view at key 0 again.
        this.mGuideViewMap.put(location, guideView);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initDefaultOnClickEvent();
            }
        },1000);
    }

    public void addCustomGuideView(int location, GuideView guideView) {
        this.mGuideViewMap.put(location, guideView);
    }

    public void initDefaultOnClickEvent() {
        Log.d(TAG,"mGuideViewMap.size: " + mGuideViewMap.size());
        Set<Integer> keySet = mGuideViewMap.keySet();
        Iterator<Integer> iter = keySet.iterator();
        while (iter.hasNext()) {
            final int key = iter.next();
            // Only the view at key 0 is shown here; the rest appear through the click chain.
            if (key == 0)
                mGuideViewMap.get(key).show();
            // The view at key size-1 ends the chain: its click hides it and calls showOnce. For
            // views 0, 1 and 2, tapping 0 shows 1, tapping 1 shows 2, and tapping 2 ends the
            // chain.
            if (key == mGuideViewMap.size() - 1) {
                mGuideViewMap.get(key).setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        GuideView lastGuideView = mGuideViewMap.get(key);
                        lastGuideView.hide();
                        lastGuideView.showOnce();
                    }
                });
            } else {
                mGuideViewMap.get(key).setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        GuideView currentView = mGuideViewMap.get(key);
                        GuideView nextView = mGuideViewMap.get(key + 1);
                        currentView.hide();
                        nextView.show();
                    }
                });
            }
        }
    }

    public void setTagetGuideViewOnClickListener(int index, GuideView.OnClickCallback onClickCallback) {
        // Indices outside 0..size-1 are ignored; a valid index replaces the default chain listener
        // of that view.
        if (index >= 0 && index < this.mGuideViewMap.size())
            this.mGuideViewMap.get(index).setOnclickListener(onClickCallback);
    }

    public void hideAllGuideView() {
        // Hides every view and calls showOnce on each, as the last view does when the chain ends.
        for (GuideView guideView : this.mGuideViewMap.values()) {
            guideView.hide();
            guideView.showOnce();
        }
    }

    public void showGuideViewOneByOne() {
        // Needs a view stored at key 0.
        mGuideViewMap.get(0).show();
    }

    public GuideView getTargetGuideView(int index) {
        // Returns null when nothing is stored at that index.
        return this.mGuideViewMap.get(index);
    }

    public void clearList(){
        mGuideViewMap.clear();
    }

    public static class Builder {
        /**
         * Static, so every Builder call in the process works on the same manager. newInstance
         * creates it only once, and clearList empties its map without replacing it.
         */
        public static GuideViewManager guideViewManager;
        public static com.cmcc.cmrcs.android.data.contact.util.GuideViewManager.Builder builder = new com.cmcc.cmrcs.android.data.contact.util.GuideViewManager.Builder();

        public static synchronized com.cmcc.cmrcs.android.data.contact.util.GuideViewManager.Builder newInstance() {
            if (guideViewManager == null) {
                guideViewManager = new GuideViewManager();
            }
            return builder;
        }

        public com.cmcc.cmrcs.android.data.contact.util.GuideViewManager.Builder addGuideView(android.content.Context context, int location, View guideIv, View targetView, GuideView.Direction direction, GuideView.Shape shape, int offsetX, int offsetY) {
            guideViewManager.addGuideView(context, location, guideIv, targetView, direction, shape, offsetX, offsetY);
            return builder;
        }

        public GuideViewManager build() {
            // Wires the chain at once and shows key 0, on top of the delayed rewiring that each
            // addGuideView schedules.
            guideViewManager.initDefaultOnClickEvent();
            return guideViewManager;
        }

        public com.cmcc.cmrcs.android.data.contact.util.GuideViewManager.Builder clearList(){
            guideViewManager.clearList();
            return builder;
        }
    }

}
