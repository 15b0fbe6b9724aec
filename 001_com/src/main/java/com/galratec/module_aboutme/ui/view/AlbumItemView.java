/*
 * Shows one square cell of a photo-picker grid, as either a camera tile or a photo with a
 * checkbox, and keeps only one photo selected at a time. The hosting list calls setShowCamera,
 * setImageDrawable and setOnclickListener when it binds a position. Touches on the image are
 * handled by onTouch: a press greys the image and a release runs doClick. doClick reads and
 * updates the photo list, view list and selected index kept by the PhotoUntils singleton, then
 * reports the position to the listener. Clicks on the cell itself reach the listener only while
 * the camera layout is visible.
 */
package com.galratec.module_aboutme.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.glide.GlideApp;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.utils.PhotoUntils;
import com.ixvono.business.contact.photoselector.AlbumPicture;
import com.ixvono.common.utils.LogF;

import java.util.List;
import java.util.Random;

/**
 * 单张图片UI<br>
 * 1、图片，图标控件<br>
 * 2、图片选择框以及，选择事件<br>
 */
public class AlbumItemView extends LinearLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener
        , View.OnTouchListener {


    /**
     * 单张图片
     */
    private AlbumPicture photo;

    /**
     * 控件位置
     */
    private int position;

    /**
     * 监听事件
     */
    private onItemClickListener l;

    /**
     * TAG
     */
    private static final String TAG = AlbumItemView.class.getSimpleName();

    /**
     * 选择框
     */
    private CheckBox cb;

    /**
     * 是否全选
     */
    private boolean isCheckAll;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 图片控件
     */
    private ImageView ivPhoto;

    /**
     * 显示相机低背景layout
     */
    private RelativeLayout cameraLayout;

    /**
     * 显示图片低背景layout
     */
    private RelativeLayout pictrueLayout;

    public AlbumItemView(Context context) {
        super(context);
        initData(context);
    }

    /**
     * 初始化UI
     * @param context 上下文
     */
    private void initData(Context context) {
        this.mContext = context;
        this.setOnClickListener(this);
        // The context is cast to Activity to read the display width, so this view can only be
        // built with an Activity context.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width=metric.widthPixels;
        int padding = AndroidUtil.dip2px(context, 16);
        // Three square cells fill the screen width less 16 dp. For example, on a 1080-pixel-wide
        // screen where 16 dp is 48 px, each cell is (1080 - 48) / 3 = 344 px square.
        AbsListView.LayoutParams mParams = new AbsListView.LayoutParams((width - padding) / 3,
                (width - padding) / 3);
        // Inflating with attachToRoot true adds the layout's views as children of this view, so
        // the findViewById calls below search this cell.
        View mainView = LayoutInflater.from(context).inflate(R.layout.asp_select_album_picture_item, this, true);
        mainView.setLayoutParams(mParams);
        cameraLayout = (RelativeLayout) findViewById(R.id.camera_layout);
        pictrueLayout = (RelativeLayout) findViewById(R.id.picture_layout);
        ivPhoto = (ImageView) findViewById(R.id.album_picture);
        // Photo touches go through onTouch rather than onClick, which gives press feedback and the
        // selection logic in doClick.
        ivPhoto.setOnTouchListener(this);
        cb = (CheckBox) findViewById(R.id.album_checkbox);
        cb.setOnCheckedChangeListener(this);
    }

    /**
     * 获取cb控件
     * @return cb
     */
    public View getCheckBox() {
        return cb;
    }

    /**
     * 修改选框值
     * @param isChecked 是否选择
     */
    public void setChecked(boolean isChecked){
        cb.setChecked(isChecked);
    }
    /**
     * 获取值
     * @return
     */
    public boolean getChecked() {
        return cb.isChecked();
    }

    /**
     * 设置预览照片
     * @param b true 显示相机背景，false 显示照片背景
     */
    public void setShowCamera(boolean b) {
        // INVISIBLE rather than GONE keeps both layouts taking up space. onClick and doClick both
        // check the camera layout's visibility to tell a camera tile from a photo tile.
        cameraLayout.setVisibility(b?VISIBLE:INVISIBLE);
        pictrueLayout.setVisibility(b?INVISIBLE:VISIBLE);
    }

    /**
     * 设置图片
     * @param photo 图片
     */
    public void setImageDrawable(final AlbumPicture photo) {
        this.photo = photo;
        // The default picture is shown at once, so a recycled cell never briefly shows the
        // previous photo while the new one loads.
        ivPhoto.setImageResource(R.drawable.asp_photo_item_default_picture);
        // The Glide load is posted to this thread's looper after a random delay of 0 to 9 ms.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                // If the cell was rebound to another photo before this runnable ran, the old load
                // is dropped so it cannot replace the newer image.
                if (AlbumItemView.this.photo != photo) {
                    return;
                }
                try{
                    GlideApp.with(mContext).load("file://"+photo.getOriginalPath()).into(ivPhoto);
                }catch(Exception e){
                    e.printStackTrace();
                    LogF.e(TAG, "setImageDrawable fail :"+e.getMessage());
                }
            }
        }, new Random().nextInt(10));
    }

    /**
     * 接入监听时间
     * @param l
     * @param position
     */
    public void setOnclickListener(onItemClickListener l,int position){
        // position is used in doClick as an index into PhotoUntils' cached photo list and as the
        // stored selection index.
        this.l = l;
        this.position = position;
    }

    /**
     * 定义回调接口
     */
    public interface onItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Only camera tiles pass cell clicks to the listener; photo tiles report through doClick.
        if(cameraLayout.getVisibility() == VISIBLE) {
            if(l != null){
                l.onItemClick(position);
            }
        }
    }

    /**
     * Runs on the release of a touch on the image. An early return, for an out-of-range position
     * or a null photo, skips both clearing the grey filter and calling the listener.
     */
    private void doClick(View view){
        /**非照相**/
        if(cameraLayout.getVisibility() != VISIBLE) {
            List<AlbumPicture> tempList = PhotoUntils.getInstance().getCachePhotoList();
            List<AlbumItemView> piontList = PhotoUntils.getInstance().getPotoList();
            if (tempList == null || position >= tempList.size()) {
                return;
            }
            AlbumPicture p = tempList.get(position);
            if(p == null) {
                return;
            }
            /**当前CheckBox选中时，再次点击时取消CheckBox选中** */
            if(cb.isChecked()){
                // Tapping a checked photo clears both the checkbox and the model flag, leaving
                // nothing selected.
                cb.setChecked(false);
                p.setChecked(false);
            }else {
                /**
                 * 先将所有的图片都设置成未选取状态，
                 * 防止还有多个其它图片显示为选中状态
                 */
                for (int i = 0; i < piontList.size(); i++) {
                    // Every registered cell's checkbox is cleared first, so at most one cell
                    // appears checked after this tap.
                    piontList.get(i).setChecked(false);
                }
                /***当前CheckBox未选中时判断是否是第一次选择图片***/
                if (PhotoUntils.getInstance().getIndex() == -1) {
                    /** 第一次选择 ***/
                    PhotoUntils.getInstance().setIndex(position);
                } else {
                    // An index of -1 means no photo has been picked yet. Otherwise the model of
                    // the previously picked position is unchecked before this position becomes the
                    // stored index.
                    if (PhotoUntils.getInstance().getIndex() != position) {
                        int index = PhotoUntils.getInstance().getIndex();
                        if (index >= tempList.size()) {
                            return;
                        }
                        if (tempList.get(index).isChecked()) {
                            tempList.get(index).setChecked(false);
                        }
                        /** 修改当前选择图片位置 **/
                        PhotoUntils.getInstance().setIndex(position);
                    }
                }
                /** 更新照片选中状态 ***/
                p.setChecked(true);
                // The model flag and the checkbox are set together, so the cached list and the UI
                // agree on the selection.
                cb.setChecked(true);
            }
        }
        // Removes the grey press filter that onTouch applied on ACTION_DOWN.
        ivPhoto.clearColorFilter();
        if(l != null){
            l.onItemClick(position);
        }
    }

    /**
     * 按钮选中事件
     * @param buttonView 按钮
     * @param isChecked 是否选中
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * 捕获控件上得触摸事件
     * @param v 触摸的控件
     * @param event 触摸动作
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // MULTIPLY with gray darkens the photo while it is pressed. A cancel clears it without
        // selecting anything.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            ivPhoto.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            doClick(v);
        }else if(event.getAction() == MotionEvent.ACTION_CANCEL){
            ivPhoto.clearColorFilter();
        }
        // Returning true consumes the whole gesture, so ACTION_UP reaches this listener. The image
        // therefore never fires its own click.
        return true;
    }

    /**
     * 偏移高度<br>
     * 适配手机
     * @param set 偏移方式
     */
    public void updatePaddingTop(boolean set) {
        setPaddingTop(pictrueLayout, set);
    }

    /**
     * 设置UI上下偏移<br>
     * @param v UI控件
     * @param set true偏移4dp， false偏移0dp
     */
    private void setPaddingTop(View v ,boolean set) {
        // Padding changes only while the photo layout is visible: 4 dp at the top when set is
        // true, 0 when it is false. Left, right and bottom padding are kept.
        if(v != null && v.getVisibility() == VISIBLE){
            if(set) {
                v.setPadding(v.getPaddingLeft(), AndroidUtil.dip2px(getContext(), 4), v.getPaddingRight(), v.getPaddingBottom());
            }else{
                v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), v.getPaddingBottom());
            }
        }
    }
}
