/*
 * Lays out the video tiles of a multi-party call: one selected member fills a big container and
 * the rest appear as small tiles in two rows of four. initViews finds the views and builds nine
 * RenderHolder slots into unUsedRemoteRenders. setVideoView takes a free slot for each member,
 * putting the first into the big container and later ones into the rows. touchRender swaps a
 * tapped small tile with the big one. removeVideoView gives the slot back in targetZindex order
 * and refills the gap. connetedRemoteRenders, positionRenders, selectedRender and
 * unUsedRemoteRenders describe the same tiles and must be changed together, while mFloatViewStatus
 * keeps a per-member connect and talk-type record for the floating window.
 */
package com.prinofen.calllib.manager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridgeminds.blink.engine.view.BlinkVideoView;
import com.obvalin.base.log.LogObvalin;
import com.obvalin.base.xmlobject.MultiCallMember;
import com.prinofen.calllib.bean.RFFloatWindowMemberStatus;
import com.prinofen.calllib.blink.ContainerLayout;
import com.prinofen.calllib.listener.IMultiCallListener;
import com.prinofen.calllib.listener.IPortraitPathListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoViewManager {
    protected final static String TAG = "RF_MultiCall_" + VideoViewManager.class.getSimpleName();
    /**
     * Equals the nine holders built by initRemoteRendersList.
     */
    public final static int maxCount = 9;
    /**
     * The holder shown in the big container; null until the first setVideoView call, and most
     * layout methods assume it is set.
     */
    public RenderHolder selectedRender;
    /**
     * Keyed by mobile; holds every connected holder, including the big one.
     */
    public HashMap<String, RenderHolder> connetedRemoteRenders;
    /**
     * Small tiles only; indexes 0 to 3 are treated as the first row and 4 and up as the second.
     */
    public ArrayList<RenderHolder> positionRenders;
    /**
     * Free slots; a slot is taken from index 0 and returned by removeVideoView.
     */
    public List<RenderHolder> unUsedRemoteRenders = new ArrayList<>();
    public boolean isObserver;
    public Context context;
    /**
     * Built in code by initRemoteRendersList rather than looked up in the activity layout, and
     * given to slot 0.
     */
    public RelativeLayout remoteRenderLayout;
    public RelativeLayout remoteRenderLayout8;
    public RelativeLayout remoteRenderLayout7;
    public RelativeLayout remoteRenderLayout6;
    public RelativeLayout remoteRenderLayout5;
    public RelativeLayout remoteRenderLayout4;
    public RelativeLayout remoteRenderLayout3;
    public RelativeLayout remoteRenderLayout2;
    public RelativeLayout remoteRenderLayout1;

    public LinearLayout holderContainer1;
    public LinearLayout holderContainer2;
    public ContainerLayout holderBigContainer;

    public View.OnClickListener hideListener;

    /**
     * Filled by setDisplayName and read when building member lists and float-window entries; a
     * mobile never named gives null.
     */
    public HashMap<String, String> displayName;//需要记录displayName。

    /**
     * At most one entry per mobile, updated or added by setVideoView and removed by
     * removeVideoView.
     */
    public List<RFFloatWindowMemberStatus> mFloatViewStatus = new ArrayList<>();

    public List<RFFloatWindowMemberStatus> getmFloatViewStatus() {
        return mFloatViewStatus;
    }

    public int screenWidth;

    /**
     * One shared params object for every small tile, so all of them get the same square size and
     * right margin.
     */
    public LinearLayout.LayoutParams remoteLayoutParams;


    public VideoViewManager() {
        connetedRemoteRenders = new HashMap<>();
        positionRenders = new ArrayList<>();
        displayName = new HashMap<>();
    }


    /**
     * The context must be an Activity, since every view is found by casting it. Example width:
     * screenWidth 1080 at density 3 gives dip2px(20) = 60, so (1080 - 60 - 24) / 4 = 249 px, and
     * four tiles with 8 px margins fit one row.
     */
    public void initViews(Context context, boolean isObserver, List<MultiCallMember> chairInfo) {
        this.context = context;
        // getSize reads this.context, so the context must be stored first.
        getSize();
        int width = (screenWidth - dip2px(context, 20) - 3 * 8) / 4;
        remoteLayoutParams = new LinearLayout.LayoutParams(width, width);
        remoteLayoutParams.setMargins(0, 0, 8, 0);

        this.holderContainer1 = ((Activity) context).findViewById(context.getResources().getIdentifier("call_reder_container1", "id", context.getPackageName()));
        this.holderContainer2 = ((Activity) context).findViewById(context.getResources().getIdentifier("call_reder_container2", "id", context.getPackageName()));
        this.holderBigContainer = ((Activity) context).findViewById(context.getResources().getIdentifier("call_render_big_container", "id", context.getPackageName()));
        this.isObserver = isObserver;

        this.remoteRenderLayout1 = ((Activity) context).findViewById(context.getResources().getIdentifier("remote_video_layout", "id", context.getPackageName()));
        this.remoteRenderLayout2 = ((Activity) context).findViewById(context.getResources().getIdentifier("remote_video_layout2", "id", context.getPackageName()));
        this.remoteRenderLayout3 = ((Activity) context).findViewById(context.getResources().getIdentifier("remote_video_layout3", "id", context.getPackageName()));
        this.remoteRenderLayout4 = ((Activity) context).findViewById(context.getResources().getIdentifier("remote_video_layout4", "id", context.getPackageName()));
        this.remoteRenderLayout5 = ((Activity) context).findViewById(context.getResources().getIdentifier("remote_video_layout5", "id", context.getPackageName()));
        this.remoteRenderLayout6 = ((Activity) context).findViewById(context.getResources().getIdentifier("remote_video_layout6", "id", context.getPackageName()));
        this.remoteRenderLayout7 = ((Activity) context).findViewById(context.getResources().getIdentifier("remote_video_layout7", "id", context.getPackageName()));
        this.remoteRenderLayout8 = ((Activity) context).findViewById(context.getResources().getIdentifier("remote_video_layout8", "id", context.getPackageName()));
        // Appends nine holders to unUsedRemoteRenders without clearing the list first.
        this.initRemoteRendersList();
        mFloatViewStatus.clear();
        // Empties the three containers so tiles from an earlier session are not left on screen.
        holderContainer1.removeAllViews();
        holderContainer2.removeAllViews();
        holderBigContainer.removeAllViews();
    }


    public void addChairmanView(List<MultiCallMember> chairInfo) {

    }


    public void setBigContainerListener(View.OnClickListener onClickListener) {
        this.hideListener = onClickListener;
    }


    /**
     * Stores the default display width in pixels; this.context must already be set.
     */
    public void getSize() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
    }


    /**
     * Attached to small tiles only. A tap promotes its holder to the big container and then
     * updates the tap counter.
     */
    public class RemoteRenderClickListener implements View.OnClickListener {
        private RenderHolder renderHolder;

        public RemoteRenderClickListener(RenderHolder renderHolder) {

            this.renderHolder = renderHolder;
        }

        @Override
        public void onClick(View view) {
            touchRender(this.renderHolder);
            doubleClick(true);
        }
    }


    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; for example 20 dp at density 2.75
     * gives 55.5, which becomes 55.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //得到显示的电话号码。
    public List<MultiCallMember> getConnetUserIds() {
        // Builds new member objects from the map keys, with names from displayName. The order
        // follows HashMap iteration, not the order members joined.
        ArrayList<MultiCallMember> ids = new ArrayList<>();
        Set<String> keys = connetedRemoteRenders.keySet();
        for (String key : keys) {
            MultiCallMember multiCallMember = new MultiCallMember();
            multiCallMember.setMobile(key);
            multiCallMember.setName(displayName.get(key));
            ids.add(multiCallMember);
        }
        return ids;
    }


    /**
     * Tap counter state used only by doubleClick.
     */
    int tapStep = 0;
    long lastClickTime = 0;

    public int getConnetUsersize() {
        return connetedRemoteRenders.size();
    }

    //记录300毫秒内的连续点击次数
    public void doubleClick(boolean isMain) {

        // If more than 300 ms have passed since lastClickTime, both counter and time go back to 0.
        // Otherwise the count rises and the time is refreshed; for example, lastClickTime 1000 and
        // a tap at 1200 give 200 ms, so tapStep goes up and lastClickTime becomes 1200.
        long intevalTime = System.currentTimeMillis() - lastClickTime;

        if (intevalTime > 300) {
            tapStep = 0;
            lastClickTime = 0;
        } else {
            tapStep++;
            lastClickTime = System.currentTimeMillis();
        }
    }

    //触摸界面
    public synchronized void touchRender(RenderHolder renderHolder) {
        // Expects selectedRender to be set and the tapped holder to be in positionRenders. The old
        // big holder takes the tapped holder's slot in the list and the same child position in its
        // row, and click listeners are swapped to match.
        if (renderHolder != selectedRender) {
            int index = positionRenders.indexOf(renderHolder);
            RenderHolder temp = selectedRender;
            temp.blinkVideoView.setOnClickListener(new RemoteRenderClickListener(temp));
            positionRenders.set(index, selectedRender);

            // Set new object
            selectedRender = renderHolder;
            selectedRender.blinkVideoView.setOnClickListener(hideListener);
            // The row is chosen from the list index: 0 to 3 is the first row, anything else the
            // second; for example, index 5 is found in holderContainer2.
            if (index < 4) {
                // The child index is read before removal so the old big tile can go back in
                // exactly the same place.
                int old = holderContainer1.indexOfChild(selectedRender.containerLayout);
                holderContainer1.removeView(selectedRender.containerLayout);
                holderBigContainer.removeView(temp.containerLayout);
                holderBigContainer.addView(selectedRender, screenWidth);

                // Across this class the big tile's video view has media overlay off and every
                // small tile's has it on, so the small ones stack above the big one.
                selectedRender.blinkVideoView.setZOrderMediaOverlay(false);
                holderContainer1.addView(temp.containerLayout, old, remoteLayoutParams);
                temp.blinkVideoView.setZOrderMediaOverlay(true);
            } else {
                int old = holderContainer2.indexOfChild(selectedRender.containerLayout);
                holderContainer2.removeView(selectedRender.containerLayout);
                holderBigContainer.removeView(temp.containerLayout);
                holderBigContainer.addView(selectedRender, screenWidth);

                selectedRender.blinkVideoView.setZOrderMediaOverlay(false);
                holderContainer2.addView(temp.containerLayout, old, remoteLayoutParams);
                temp.blinkVideoView.setZOrderMediaOverlay(true);
            }
        }

    }


    /**
     * Builds nine holders with targetZindex 0 to 8 and the same background color resource. Slot 0
     * comes first, so the first member to connect takes it.
     */
    public void initRemoteRendersList() {
        RelativeLayout.LayoutParams remoteParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        remoteRenderLayout = new RelativeLayout(context);
        remoteRenderLayout.setLayoutParams(remoteParams);
        unUsedRemoteRenders.add(new RenderHolder(context, remoteRenderLayout, 0, context.getResources().getIdentifier("rf_call_wait_back",
                "color", context.getPackageName())));
        unUsedRemoteRenders.add(new RenderHolder(context, remoteRenderLayout1, 1, context.getResources().getIdentifier("rf_call_wait_back",
                "color", context.getPackageName())));
        unUsedRemoteRenders.add(new RenderHolder(context, remoteRenderLayout2, 2, context.getResources().getIdentifier("rf_call_wait_back",
                "color", context.getPackageName())));
        unUsedRemoteRenders.add(new RenderHolder(context, remoteRenderLayout3, 3, context.getResources().getIdentifier("rf_call_wait_back",
                "color", context.getPackageName())));
        unUsedRemoteRenders.add(new RenderHolder(context, remoteRenderLayout4, 4, context.getResources().getIdentifier("rf_call_wait_back",
                "color", context.getPackageName())));
        unUsedRemoteRenders.add(new RenderHolder(context, remoteRenderLayout5, 5, context.getResources().getIdentifier("rf_call_wait_back",
                "color", context.getPackageName())));
        unUsedRemoteRenders.add(new RenderHolder(context, remoteRenderLayout6, 6, context.getResources().getIdentifier("rf_call_wait_back",
                "color", context.getPackageName())));
        unUsedRemoteRenders.add(new RenderHolder(context, remoteRenderLayout7, 7, context.getResources().getIdentifier("rf_call_wait_back",
                "color", context.getPackageName())));
        unUsedRemoteRenders.add(new RenderHolder(context, remoteRenderLayout8, 8, context.getResources().getIdentifier("rf_call_wait_back",
                "color", context.getPackageName())));

    }


    /**
     * One tile: its container layout, the video view shown in it, a lazily made cover image, and
     * the optional waiting-card views. targetZindex fixes where the slot goes back in
     * unUsedRemoteRenders.
     */
    public class RenderHolder {
        public View chairView;
        public ImageView coverView;
        public TextView nameView;
        public TextView stutusView;
        public ImageView protraitView;

        public BlinkVideoView blinkVideoView;
        public int targetZindex;
        public int bgColor;
        public RelativeLayout containerLayout;

        public Context context;

        /**
         * A value of 0 makes init show the cover image; any other value removes it.
         */
        public long talkType = 1;

        public RenderHolder(Context context, RelativeLayout containerLayout, int targetZindex, int bgColor) {
            this.context = context;
            this.containerLayout = containerLayout;
            this.targetZindex = targetZindex;
            this.bgColor = bgColor;
        }


        /**
         * The cover is built once and reused. Removing it before adding stops Android from
         * throwing because the view already has a parent.
         */
        public void setCoverView() {
            if (coverView == null) {
                coverView = new ImageView(context);
                coverView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                coverView.setImageResource(context.getResources().getIdentifier("rf_img_member_close_camera", "drawable", context.getPackageName()));
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The camera-off icon sits at the right edge.
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            removeCoverView();
            containerLayout.addView(coverView, lp);
        }

        public void removeCoverView() {
            containerLayout.removeView(coverView);
        }

        /**
         * The video view is added only when the container is empty, so calling init again does not
         * add it twice. blinkVideoView must be set before this runs.
         */
        public void init(long talkType) {
            this.talkType = talkType;
            if (containerLayout.getChildCount() == 0) {
                containerLayout.addView(blinkVideoView);
            }

            if (talkType == 0) {
                setCoverView();
            } else {
                removeCoverView();
            }


        }

        /**
         * Reuses the stored talk type, as the reconnect path in setVideoView does.
         */
        public void init() {
            init(talkType);
        }


        public void initStatus(String status) {
            if (stutusView != null) {
                stutusView.setText(status);
            }
        }


        /**
         * Inflates the waiting card and replaces everything in the container with it, dropping any
         * video view or cover. The portrait comes from photoPath when one is given; otherwise it
         * is fetched through the call listener, and the name falls back to the mobile.
         */
        public void initOutPut(String mobile, String name, String about, String photoPath) {
            chairView = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("rf_call_chair_man_wait_item",
                    "layout", context.getPackageName()), null);
            nameView = chairView.findViewById(context.getResources().getIdentifier("rf_call_wait_name",
                    "id", context.getPackageName()));
            stutusView = chairView.findViewById(context.getResources().getIdentifier("rf_call_wait_status",
                    "id", context.getPackageName()));
            protraitView = chairView.findViewById(context.getResources().getIdentifier("rf_call_wait_protrait",
                    "id", context.getPackageName()));
            if (protraitView != null) {
                LogObvalin.d("cbq", "uri  = " + photoPath);
                protraitView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(photoPath)) {
                    File file = new File(photoPath);
                    if (file != null) {
                        protraitView.setImageURI(Uri.fromFile(file));
                    }
                } else {
                    // With no listener set, the portrait keeps whatever image the layout gives it.
                    IMultiCallListener multiCallListener = RFMultiCallManger.getInstance().getMultiCallListener();
                    if (multiCallListener != null) {
                        // The path arrives through the callback; on failure the portrait is left
                        // as it is.
                        multiCallListener.getPortraitPath(mobile, protraitView, new IPortraitPathListener() {
                            @Override
                            public void getPortraitPathSuccess(String path) {
                                File file = new File(path);
                                if (file != null) {
                                    protraitView.setImageURI(Uri.fromFile(file));
                                }
                            }

                            @Override
                            public void getPortraitPathFailed() {

                            }
                        });
                    }
                }
            }
            if (nameView != null) {
                if (TextUtils.isEmpty(name)) {
                    nameView.setText(mobile);
                } else {
                    nameView.setText(name);
                }
            }
            if (stutusView != null) {
                stutusView.setText(about);
            }
            containerLayout.removeAllViews();
            containerLayout.addView(chairView);
        }


        /**
         * Clears the container but keeps the blinkVideoView reference until a caller replaces it.
         */
        public void release() {
            if (containerLayout != null) {
                containerLayout.removeAllViews();
                containerLayout.requestLayout();
            }
        }
    }


    public void initRenderStatus(String mobile, String free) {

    }


    public void toggleLocalView(boolean display) {
        // GONE counts as not shown, so display true makes it VISIBLE. Hiding uses INVISIBLE, which
        // keeps its layout space.
        boolean originDisplay = (holderBigContainer.getVisibility() == View.VISIBLE);
        if (display != originDisplay) {
            if (display) {
                holderBigContainer.setVisibility(View.VISIBLE);
            } else {
                holderBigContainer.setVisibility(View.INVISIBLE);
            }
        }
    }


    public boolean hasConnectedUser() {
        // The threshold is 1 when not an observer and 0 when observing; for example, two connected
        // entries give true for a non-observer, and one entry gives true only for an observer.
        int user = isObserver ? 0 : 1;
        return connetedRemoteRenders.size() > user;
    }


    public void setVideoView(String mobile, BlinkVideoView videoView, long talktype) {
        // The first member fills the big container and becomes selectedRender. This branch adds no
        // mFloatViewStatus entry, because that update sits in the else branch.
        if (connetedRemoteRenders.size() == 0) {// 当没有用户的时候，将连接初始化到大视图
            RenderHolder renderHolder = unUsedRemoteRenders.get(0);
            renderHolder.blinkVideoView = videoView;
            renderHolder.init(talktype);
            renderHolder.blinkVideoView.setOnClickListener(hideListener);
            connetedRemoteRenders.put(mobile, renderHolder);
            unUsedRemoteRenders.remove(0);
            renderHolder.blinkVideoView.setZOrderMediaOverlay(false);
            selectedRender = renderHolder;
            holderBigContainer.addView(renderHolder, screenWidth);
        } else {
            // A new member with a free slot becomes a small tile. Each one is inserted at child
            // index 0, and the first row is used until it holds four children; for example, a
            // fifth member goes to holderContainer2.
            if (unUsedRemoteRenders.size() != 0 && connetedRemoteRenders != null && !connetedRemoteRenders.containsKey(mobile)) {// 当有用户的时候，将连接初始化到列表
                RenderHolder renderHolder = unUsedRemoteRenders.get(0);
                renderHolder.blinkVideoView = videoView;
                renderHolder.init(talktype);
                renderHolder.blinkVideoView.setOnClickListener(new RemoteRenderClickListener(renderHolder));
                connetedRemoteRenders.put(mobile, renderHolder);
                positionRenders.add(renderHolder);// 放到list中
                unUsedRemoteRenders.remove(0);
                renderHolder.blinkVideoView.setZOrderMediaOverlay(true);
                if (holderContainer1.getChildCount() < 4) {
                    holderContainer1.addView(renderHolder.containerLayout, 0, remoteLayoutParams);
                } else {
                    holderContainer2.addView(renderHolder.containerLayout, 0, remoteLayoutParams);
                }
            } else {
                // 用户已经存在，进行重连
                if (connetedRemoteRenders != null && connetedRemoteRenders.containsKey(mobile)) {
                    // 找到对应的windows
                    RenderHolder renderHolder = connetedRemoteRenders.get(mobile);
                    // Reconnect path: release empties the container so init adds the new video
                    // view. init() keeps the earlier talk type, and the talktype argument only
                    // reaches the float-window status.
                    renderHolder.release();
                    renderHolder.blinkVideoView = videoView;
                    renderHolder.init();
                    // The listener and overlay setting depend on whether this holder is currently
                    // the big tile.
                    if (renderHolder == selectedRender) {
                        renderHolder.blinkVideoView.setOnClickListener(hideListener);
                        renderHolder.blinkVideoView.setZOrderMediaOverlay(false);
                    } else {
                        renderHolder.blinkVideoView.setOnClickListener(new RemoteRenderClickListener(renderHolder));
                        renderHolder.blinkVideoView.setZOrderMediaOverlay(true);
                    }
                }
            }

            // Runs for every call except the very first. A new mobile with no free slot changes no
            // view but still gets a status entry.
            RFFloatWindowMemberStatus status = null;
            for (RFFloatWindowMemberStatus statusItem : mFloatViewStatus) {
                if (statusItem.getMobile().equals(mobile)) {
                    status = statusItem;
                    break;
                }
            }
            if (status != null) {
                status.setConnect(true);
                status.setTalkType(talktype);
            } else {
                status = new RFFloatWindowMemberStatus();
                status.setMobile(mobile);
                status.setConnect(true);
                status.setTalkType(talktype);
                status.setName(displayName.get(mobile));
                mFloatViewStatus.add(status);
            }
        }
    }

    public void setDisplayName(String user, String displayName) {
        this.displayName.put(user, displayName);
    }


    //将当前的decorder小窗位置还原
    public void removeVideoView(String mobile) {
        // Unknown mobiles are ignored.
        if (connetedRemoteRenders.containsKey(mobile)) {
            RenderHolder temp = connetedRemoteRenders.get(mobile);
            temp.release();
            connetedRemoteRenders.remove(mobile);
            // remove it from connected users
            boolean find = false;
            // The slot goes before the first free slot with a larger targetZindex. For example,
            // free slots [2,5,7] and a returned 4 give [2,4,5,7]; returning 8 to [2,5] finds
            // nothing larger and gives [8,2,5].
            int zindex = temp.targetZindex;
            int newIndex = 0;
            // find new index; if none is larger, put it at the front
            for (RenderHolder renderItem : unUsedRemoteRenders) {
                if (zindex < renderItem.targetZindex) {
                    find = true;
                    break;
                }
                newIndex++;
            }
            if (!find) {
                newIndex = 0;
            }
            unUsedRemoteRenders.add(newIndex, temp);
// 寻找应该放置的位置
            int positionIndex = positionRenders.indexOf(temp);
            // If the big tile leaves, the first remaining holder in HashMap iteration order is
            // promoted. It is taken out of its row and out of positionRenders, and a first-row gap
            // is filled with the last child of the second row.
            if (selectedRender == temp) {
                if (connetedRemoteRenders.size() != 0) {
                    for (Map.Entry<String, RenderHolder> item : connetedRemoteRenders.entrySet()) {
                        RenderHolder renderHolder = item.getValue();
                        // An index above 3 means the second row.
                        if (positionRenders.indexOf(renderHolder) > 3) {
                            this.holderContainer2.removeView(renderHolder.containerLayout);
                        } else {
                            //从第一个列表中取出，
                            holderContainer1.removeView(renderHolder.containerLayout);
                            //然后从第二个列表中取数据，
                            int childSize = this.holderContainer2.getChildCount();
                            if (childSize > 0) {
                                View childAt = this.holderContainer2.getChildAt(childSize - 1);
                                this.holderContainer2.removeView(childAt);
                                holderContainer1.addView(childAt, 0);
                            }
                        }
                        holderBigContainer.addView(renderHolder, screenWidth);
                        selectedRender = renderHolder;
                        renderHolder.blinkVideoView.setOnClickListener(hideListener);
                        positionRenders.remove(renderHolder);
                        break;
                    }
                }
                // The departing holder's layout is taken out of the big container only after its
                // replacement has been added.
                holderBigContainer.removeView(temp.containerLayout);
            } else {
                //要移除的窗口不在大窗口位置时，从小窗列表中移除。
                if (positionIndex > 3) {//位于第二个列表中
                    // Leaving the second row needs no refill.
                    this.holderContainer2.removeView(temp.containerLayout);
                } else {
                    //从第一个列表中取出，
                    holderContainer1.removeView(temp.containerLayout);
                    //然后从第二个列表中取数据，
                    int childSize = this.holderContainer2.getChildCount();
                    if (childSize > 0) {
                        View childAt = this.holderContainer2.getChildAt(childSize - 1);
                        this.holderContainer2.removeView(childAt);
                        // The tile moved up goes to the front of the first row.
                        holderContainer1.addView(childAt, 0);
                    }
                }
                positionRenders.remove(temp);
            }
            // Needs selectedRender to be non-null.
            selectedRender.blinkVideoView.setZOrderMediaOverlay(false);
            // Turns media overlay back on for every small tile, after the moves above.
            refreshViews();
            // The member's float-window entry is dropped as well.
            RFFloatWindowMemberStatus floatWindowMemberStatus = null;
            for (RFFloatWindowMemberStatus item : mFloatViewStatus) {
                if (item.getMobile().equals(mobile)) {
                    floatWindowMemberStatus = item;
                    break;
                }
            }
            if (floatWindowMemberStatus != null) {
                mFloatViewStatus.remove(floatWindowMemberStatus);
            }
        }
    }

    /**
     * Applies to each small tile that has a video view; holders without one are skipped.
     */
    public void refreshViews() {
        for (int i = 0; i < positionRenders.size(); i++) {
            RenderHolder temp = positionRenders.get(i);
            if (temp.blinkVideoView != null) {
                temp.blinkVideoView.setZOrderMediaOverlay(true);
                temp.blinkVideoView.requestLayout();
            }
        }
    }

    /**
     * Unknown mobiles are ignored; talk type 0 shows the cover and any other value removes it.
     */
    public void updateTalkType(String mobile, long talkType) {
        if (connetedRemoteRenders.containsKey(mobile)) {
            RenderHolder remoteRender = connetedRemoteRenders.get(mobile);
            remoteRender.init(talkType);
        }

    }

    public void initFloatWindowView(ArrayList<RenderHolder> holders) {
        // Every holder is inserted at index 0, so each row shows them in reverse; for example,
        // holders 0 to 3 appear left to right as 3, 2, 1, 0, and holders from index 4 on go to the
        // second row.
        for (int i = 0; i < holders.size(); i++) {
            if (i < 4) {
                holderContainer1.addView(holders.get(i).containerLayout, 0, remoteLayoutParams);
            } else {
                holderContainer2.addView(holders.get(i).containerLayout, 0, remoteLayoutParams);
            }
        }

    }

    public void resumeFloatView(RFFloatWindowMemberStatus floatWindowMemberStatus) {
    }
}
