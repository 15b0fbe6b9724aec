/*
 * Draws the scanning overlay above a camera preview: a dimmed mask around CameraManager's framing
 * rectangle and four corner images. Inside the frame it shows either a frame image that redraws
 * every 80 ms or a semi-transparent still of a decoded barcode. drawResultBitmap switches to the
 * still, and drawViewfinder switches back and recycles it. setScanbgLayout renders a supplied
 * layout off-screen and reads its alpha channel to find the transparent window. It first finds the
 * window's top and bottom rows, then the left and right edge on every fifth row, stored in two
 * maps keyed by row.
 */
package com.galvenor.prinofen.zixing.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.zxing.ResultPoint;
import cn.com.prinofen.zxing.camera.CameraManager;

import com.cmic.module_base.R;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it.
 *
 */
public final class ViewfinderView extends View {

    /**
     * 刷新界面的时间
     */
    private static final long ANIMATION_DELAY = 80L;
    private static final int CURRENT_POINT_OPACITY = 0x7F;
    /**
     * Passing this cap trims the list to half of it.
     */
    private static final int MAX_RESULT_POINTS = 20;
    public static final int SPEEN_DISTANCE = 5;

    /**
     * One entry is used per redraw; the values rise to full opacity and fall back, wrapping after
     * eight.
     */
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192,
            128, 64};

    private Paint paint;
    private Bitmap resultBitmap;
    private int maskColor;
    private int resultColor;
    @SuppressWarnings("unused")
    private int laserColor;
    private int resultPointColor;
    private int scannerAlpha;
    private List<ResultPoint> possibleResultPoints;
    private List<ResultPoint> lastPossibleResultPoints;
    private long startTime;
    private int slideTop;
    private long endTime;
    private boolean isSaving;
    private int MIDDLE_LINE_PADDING = 6;
    private int greenColor;
    private Rect mRect;

	private Drawable frameDrawable;
    private Drawable frameCornerDrawable1;
    private Drawable frameCornerDrawable2;
    private Drawable frameCornerDrawable3;
    private Drawable frameCornerDrawable4;

	private Context mContext;
    public ViewfinderView(Context context) {
        super(context);
        init(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Colors are ARGB; for example, 0x7F000000 is black at alpha 127.
     */
    private void init(Context context) {
        mContext = context;
        paint = new Paint();
        maskColor = 0x7F000000;
        resultColor = 0xB0000000;
        laserColor = 0xFFFF0000;
        resultPointColor = 0xC0FFFF00;
        greenColor = 0xFF95BE27;
        scannerAlpha = 0;
        possibleResultPoints = new ArrayList<ResultPoint>(5);
        lastPossibleResultPoints = null;
        startTime = TimeManager.currentTimeMillis();
        mRect = new Rect();
        
        frameDrawable = getResources().getDrawable(R.drawable.scan_qrcode_rect_full_alpha_bg);
        
		frameCornerDrawable1 = getResources().getDrawable(R.drawable.cc_me_qrcode_leftup_white);
		frameCornerDrawable2 = getResources().getDrawable(R.drawable.cc_me_qrcode_rightup_white);
		frameCornerDrawable3 = getResources().getDrawable(R.drawable.cc_me_qrcode_leftdown_white);
		frameCornerDrawable4 = getResources().getDrawable(R.drawable.cc_me_qrcode_rightdown_white);

    }
    
    private LinearLayout scanBG;

    /**
     * These hold the scan window's rows found by getTargetAreaParamsY. They stay 0 if no window is
     * found, so getTargetAreaParamsAllX then scans nothing.
     */
    private int top;
    private int bottom;
    private int left;
    private int right;
    
    /**
     * The vertical scan must run first, because the horizontal scans iterate over the
     * top-to-bottom range it sets.
     */
    public void setScanbgLayout(LinearLayout scanBG){
    	this.scanBG = scanBG;
    	getTargetAreaParamsY();
    	getTargetAreaParamsAllX();
    }
    
    public void setTargetAreaParamsAllX(int heightLine, int left, int right){
    	leftHashMap.put(heightLine, left);
    	rightHashMap.put(heightLine, right);
    }
    
    /**
     * 获取每个高度对应的左右padding
     */
    private void getTargetAreaParamsAllX(){
    	// This samples every fifth row: with top 300 and bottom 900 it scans rows 300, 305, …,
    	// 895.
    	for(int i = 0; i < bottom - top; i+= 5){
    		getTargetAreaParamsX(top+i);
    	}
    }
    
    /**
     * 获取扫描框上下位置
     */
    private void getTargetAreaParamsY(){
    	// Measuring UNSPECIFIED and laying out at the measured size gives the layout pixels in its
    	// drawing cache. A null cache leaves top and bottom unchanged.
    	scanBG.measure(MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));
    	
    	scanBG.layout(0, 0, scanBG.getMeasuredWidth(), scanBG.getMeasuredHeight());
    	scanBG.setDrawingCacheEnabled(true);
    	scanBG.buildDrawingCache();
    	Bitmap bitmap = scanBG.getDrawingCache();
    	
    	if(null == bitmap){
    		return;
    	}
    	
    	int heightLine1 = -1, heightLine2 = -1;
    	
    	int middle = getWidth(mContext)/2;
    	
    	// Walks down column 540, reading each pixel's alpha (bits 24–31). Example: rows 0–299
    	// opaque, 300–899 transparent, then opaque. At i = 299 heightLine1 becomes 300; at i = 899
    	// heightLine2 becomes 899 and the loop stops. A column that starts transparent breaks at
    	// its first edge with heightLine1 still -1, so nothing is stored.
    	for(int i=0; i<bitmap.getHeight()-1; i++){
            int alpha_pre = 0XFF & (bitmap.getPixel(middle, i) >> 24);
            int alpha_post = 0XFF & (bitmap.getPixel(middle, i+1) >> 24);
            if(alpha_pre != 0 && alpha_post == 0){
            	heightLine1 = i + 1;
            }
            else if(alpha_pre == 0 && alpha_post != 0){
            	heightLine2 = i;
            	break;
            }
        }
    	
    	if(heightLine1 != -1 && heightLine2 != -1){
    		top = heightLine1;
    		bottom = heightLine2;
    	}
    }
    
	/**
	 * This returns a fixed 1080 whatever the context.
	 */
	public static int getWidth(Context context) {
		return 1080;
	}
    
    /**
     * 获取每个高度对应的左右padding
     * @param heightLine 第几行
     */
    private void getTargetAreaParamsX(int heightLine){
    	scanBG.measure(MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED));
    	
    	scanBG.layout(0, 0, scanBG.getMeasuredWidth(), scanBG.getMeasuredHeight());
    	scanBG.setDrawingCacheEnabled(true);
    	scanBG.buildDrawingCache();
    	Bitmap bitmap = scanBG.getDrawingCache();
    	if(null == bitmap){
    		return;
    	}
    	
    	int heightLine1 = -1,heightLine2 = -1;
    	// This is the same edge search along row heightLine. The first transparent column becomes
    	// the left edge and the last becomes the right edge; they are stored only when both are
    	// found.
    	for(int i=0; i<getWidth(mContext)-1; i++){
            int alpha_pre = 0XFF & (bitmap.getPixel(i, heightLine) >> 24);
            int alpha_post = 0XFF & (bitmap.getPixel(i+1, heightLine) >> 24);
            if(alpha_pre != 0 && alpha_post == 0){
            	heightLine1 = i + 1;
            }
            else if(alpha_pre == 0 && alpha_post != 0){
            	heightLine2 = i;
            	break;
            }
        }
    	
    	if(heightLine1 != -1 && heightLine2 != -1){
    		leftHashMap.put(heightLine, heightLine1);
        	rightHashMap.put(heightLine, heightLine2);
    	}
    }

    public void setSaving(boolean isSaving) {
        this.isSaving = isSaving;
    }

    private int i = 0;
    private boolean isFirst = false;
    private boolean isFirst2 = true;
    private HashMap<Integer, Integer> leftHashMap = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> rightHashMap = new HashMap<Integer, Integer>();

    @Override
    public void onDraw(Canvas canvas) {
        // Without a framing rect there is nothing to align the overlay with, and this path
        // schedules no further redraw.
        if(CameraManager.get() == null){
        	return;
        }
        Rect frame = CameraManager.get().getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Bands above and below span the full width; the side bands span only the frame's height,
        // so no area is painted twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // Each corner image is a CornerWidth square pushed outward by CornerLineWidth. Example:
        // with 12 and 54 px and a top-left of (100, 200), the first corner's bounds are (88, 188,
        // 142, 242).
        int CornerLineWidth = SystemUtil.dip2px(4f);
        int CornerWidth = SystemUtil.dip2px(18f);
        // 画四角框框
	    frameCornerDrawable1.setBounds(frame.left - CornerLineWidth,
	        frame.top - CornerLineWidth, frame.left - CornerLineWidth + CornerWidth, frame.top - CornerLineWidth + CornerWidth);  
	    frameCornerDrawable1.draw(canvas); 
	    
	    frameCornerDrawable2.setBounds(frame.right + CornerLineWidth - CornerWidth,
	        frame.top - CornerLineWidth, frame.right + CornerLineWidth, frame.top - CornerLineWidth + CornerWidth);  
	    frameCornerDrawable2.draw(canvas); 
	    
	    frameCornerDrawable3.setBounds(frame.left - CornerLineWidth,
	        frame.bottom + CornerLineWidth - CornerWidth, frame.left - CornerLineWidth + CornerWidth, frame.bottom + CornerLineWidth);  
	    frameCornerDrawable3.draw(canvas); 
	    
	    frameCornerDrawable4.setBounds(frame.right + CornerLineWidth - CornerWidth,
	        frame.bottom + CornerLineWidth - CornerWidth, frame.right + CornerLineWidth, frame.bottom + CornerLineWidth);  
	    frameCornerDrawable4.draw(canvas); 

        if (resultBitmap != null) {
            // Draw the semi-transparent result bitmap over the scanning rectangle
            paint.setAlpha(CURRENT_POINT_OPACITY);
            // The bitmap is scaled into the frame at alpha 127. No redraw is scheduled here, so
            // the animation pauses while a result is shown.
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {


            frameDrawable.setBounds(frame);  
            frameDrawable.draw(canvas); 
            
            paint.setColor(getResources().getColor(R.color.qr_scan_frame));
            paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
            scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
            // Invalidating only the frame area after 80 ms keeps the loop going while no result
            // bitmap is set.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top,
                    frame.right, frame.bottom);
        }
    }

    public void drawViewfinder() {
        // The bitmap is detached before it is recycled, so the next onDraw draws the live frame
        // instead and restarts the animation.
        Bitmap resultBitmap = this.resultBitmap;
        this.resultBitmap = null;
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        invalidate();
    }

    /**
     * Draw a bitmap with the result points highlighted instead of the live
     * scanning display.
     * 
     * @param barcode
     *            An image of the decoded barcode.
     */
    public void drawResultBitmap(Bitmap barcode) {
        // The view keeps this bitmap until drawViewfinder recycles it.
        resultBitmap = barcode;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {

        List<ResultPoint> points = possibleResultPoints;
        synchronized (point) {
            points.add(point);
            int size = points.size();
            // Past 20 points, the oldest size − 10 are dropped; at 21 points the first 11 go,
            // leaving the newest 10.
            if (size > MAX_RESULT_POINTS) {
                // trim it
                points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
            }
        }
    }

}
