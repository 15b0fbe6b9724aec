/*
 * A draggable floating call window that shows the call type and a running call timer, and reopens
 * the matching call screen when tapped. onTouchEvent tracks each gesture from down to up. It tells
 * a tap apart from a drag using distance and time thresholds. After a drag it picks the nearest
 * screen edge and asks the shared FloatViewManager to snap the view there. The setters update the
 * label and Chronometer as the call moves from ringing to connected.
 */
package com.welravio.rcs.call.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravio.rcs.business.R;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

/**
 * 通话悬浮窗视图，点击返回通话界面，拖动后吸附到最近的屏幕边缘
 *
 */
public class CallFloatView  extends LinearLayout{

    /**
     * Holds one of the FloatViewCallType_* constants; it selects both the label text and the
     * activity opened on tap.
     */
    private int callType = 0;

    public static final int FloatViewCallType_Voice = 0x01;
    public static final int FloatViewCallType_Multi = 0x02;
    public static final int FloatViewCallType_Video = 0x03;
    public static final int FloatViewCallType_Multi_Video = 0x04;

	private TextView callTypeText;
	private Chronometer callDuration;
	private FloatViewManager manager;
	/**
	 * preX/preY are the last touch position, used to turn each move into a relative delta;
	 * firstX/firstY are the position at touch-down, used to measure the total travel of the
	 * gesture.
	 */
	private int preX;
	private int preY;
	private int firstX = 0;
	private int firstY = 0;
	private long downTime = 0;
	private long upTime = 0;
	/**
	 * A gesture counts as a tap only if it moves less than 10 px on each axis and lasts under 150
	 * ms.
	 */
	private final int transSensitivity = 10;
	private final int timeSensitivity = 150;
	private NearSide nearSide = NearSide.NearLeft;
	
	public int mWidth;
	public int mHeight;
	
	public enum NearSide {NearLeft, NearRight, NearTop, NearBottom};
	
	public CallFloatView(Context context) {
		this(context,null);
	}
	
	public CallFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mWidth and mHeight come from the inflated root's layout params, so they hold the XML
        // size or a MATCH_PARENT/WRAP_CONTENT constant, not a measured size.
        LayoutInflater.from(context).inflate(R.layout.call_float_view, this);
        callTypeText = (TextView) findViewById(R.id.call_type);
        callDuration = (Chronometer) findViewById(R.id.call_duration);
        manager = FloatViewManager.getInstance(context);
        View view = findViewById(R.id.float_root);
        mWidth = view.getLayoutParams().width;
        mHeight = view.getLayoutParams().height;
	}
	
	/**
	 * A base of 0 means the call is not connected yet, so a status text is shown and the timer is
	 * not started.
	 */
	public void setBase(long time){
		if(null != callDuration){
			callDuration.setBase(time);
			if (0 == time) {
				callDuration.setText("呼叫中");
			} else {
				callDuration.start();
			}
		}
	}
	
	/**
	 * Relies on a base of 0 set by setBase(0) to mean "not connected"; any other base resumes
	 * counting from that base.
	 */
	public void setIncomingStatus(){
		if(null != callDuration){
			if (0 == callDuration.getBase()) {
				callDuration.setText("待接听");
			} else {
				callDuration.start();
			}
		}
	}
	
	public void setAnsweringStatus(){
		if(null != callDuration){
			if (0 == callDuration.getBase()) {
				callDuration.setText("接通中");
			} else {
				callDuration.start();
			}
		}
	}
	
	/**
	 * Starts counting from zero by setting the base to the current elapsedRealtime, which is the
	 * clock Chronometer measures against.
	 */
	public void startChronometer(){
		if(null != callDuration){
			callDuration.setBase(android.os.SystemClock.elapsedRealtime());
			callDuration.start();
		}
	}
	
	public void stopChronometer(){
		if(null != callDuration){
			callDuration.stop();
		}
	}
	
	/**
	 * Unknown values fall back to the voice label, but callType still stores the raw value.
	 */
	public void setCallType(int type){
        callType = type;
		if(null != callTypeText){

            if (FloatViewCallType_Voice == type) {
                callTypeText.setText("语音通话");
            } else if(FloatViewCallType_Multi == type) {
                callTypeText.setText("多方电话");
            } else if(FloatViewCallType_Video == type){
                callTypeText.setText("视频通话");
            } else if(FloatViewCallType_Multi_Video == type){
                callTypeText.setText("多方视频");
            } else {
                callTypeText.setText("语音通话");
            }
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downTime = System.currentTimeMillis();
			firstX = rawX;
			firstY = rawY;
			preX = rawX;
			preY = rawY;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves the view by the offset since the previous event, not since touch-down, so no
			// motion is accumulated twice.
			manager.moveBy(this, rawX - preX, rawY - preY);
			preX = rawX;
			preY = rawY;
			break;
		case MotionEvent.ACTION_UP: {
			upTime = System.currentTimeMillis();
			long duration = upTime - downTime;
			int translateX = rawX - firstX;
			int translateY = rawY - firstY;
			// Both axes must stay under the threshold and the press must be short; for example,
			// moving 5 px in 100 ms opens the call screen, while 5 px in 200 ms is handled as a
			// drag and snaps to an edge.
			if(Math.abs(translateX) < transSensitivity && Math.abs(translateY) < transSensitivity && duration < timeSensitivity){
				turnToCallActivity(getContext());
			}else{
				int halfWindowWidth = FloatViewManager.getScreenWidth() / 2;
				int halfWindowHeight = FloatViewManager.getScreenHeight() / 2;
				// preX/preY were last updated on the final MOVE, so the trend is the last small
				// step of the finger, passed on as the fling direction.
				int trendX = rawX - preX;
				int trendY = rawY - preY;
				// Within the release point's screen quadrant, the two nearest edges are compared.
				// For example, on a 1080x1920 screen, release at (200,1500) is in the bottom-left
				// quadrant; the distance to the left edge is 200 and to the bottom edge is 420, so
				// NearLeft is chosen.
				if(rawX < halfWindowWidth){
					if(rawY < halfWindowHeight){
						if(rawX < rawY){
							nearSide = NearSide.NearLeft;
						}else{
							nearSide = NearSide.NearTop;
						}
					}else{
						if(rawX < FloatViewManager.getScreenHeight() - rawY){
							nearSide = NearSide.NearLeft;
						}else{
							nearSide = NearSide.NearBottom;
						}
					}
				}else{
					if(rawY < halfWindowHeight){
						if(FloatViewManager.getScreenWidth() - rawX < rawY){
							nearSide = NearSide.NearRight;
						}else{
							nearSide = NearSide.NearTop;
						}
					}else{
						if(FloatViewManager.getScreenWidth() - rawX < FloatViewManager.getScreenHeight() - rawY){
							nearSide = NearSide.NearRight;
						}else{
							nearSide = NearSide.NearBottom;
						}
					}
				}
				manager.moveToSide(this, nearSide, trendX, trendY);
			}
		}
			break;
		default:
			break;
		}
		// Touch state is handled above regardless of action; the return value is left to
		// LinearLayout's default handling.
		return super.onTouchEvent(event);
	}
	
	private void turnToCallActivity(Context context){
		LogF.d("CallFloatView", "turnToCallActivity callType:" + callType);
        // Sends a call-type-specific analytics event before navigating; FloatViewCallType_Voice
        // and unknown types differ here, since unknown types send no event.
        if(callType == FloatViewCallType_Multi) { //多方电话
            YoushuUtil.onEventVersionNew(context, "cal", "000155");
        } else if(callType == FloatViewCallType_Video) { //视频通话
            YoushuUtil.onEventVersionNew(context, "cal", "000127");
        } else if(callType == FloatViewCallType_Voice) { //语音通话
            YoushuUtil.onEventVersionNew(context, "cal", "000112");
        } else if (callType == FloatViewCallType_Multi_Video) { //多方视频
            YoushuUtil.onEventVersionNew(context, "cal", "000241");
        }

        Class <?> activity = null;
        String key = null;
        // Voice, video and any unknown type all open CallActivity; only the two multi-party types
        // have their own screens and intent extra keys.
        if (callType == FloatViewCallType_Multi) {
            activity = MultiConfCallActivity.class;
            key = "multicall_notification_intent";
        } else if (callType == FloatViewCallType_Multi_Video) {
            activity = MultiVideoCallActivity.class;
            key = "multivideocall_notification_intent";
        } else {
            activity = CallActivity.class;
            key = "notification_intent";
        }

        Intent intent = new Intent(context, activity);
        intent.putExtra(key, true);
        // Needed because the context may not be an Activity when the floating view launches a
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
