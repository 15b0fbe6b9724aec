/*
 * Shows a draggable overlay with a running call timer while a multi-party call goes on, and keeps
 * a member list in step with engine callbacks and EventBus events. showFloatWindow reads the room,
 * user and member list from the intent, registers for events, installs the engine handler,
 * inflates the view and starts a one-second timer. A tap puts the members and elapsed seconds back
 * into the intent, starts that activity and tears the overlay down. A engine disconnect, a
 * multiDisconnect event or an emptied member list ends the call and tears it down too. All state
 * lives in the singleton built by createInstance, which must run before getInstance.
 */
package com.prinofen.calllib.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.bridgeminds.blink.BlinkEngine;
import com.bridgeminds.blink.BlinkEngineEventHandler;
import com.bridgeminds.blink.engine.binstack.util.FinLog;
import com.obvalin.base.log.RFAssert;
import com.obvalin.event.RFEBMultiCallEvent;
import com.prinofen.calllib.bean.RFFloatWindowMemberStatus;
import com.prinofen.calllib.bean.RFMultiCallStatusType;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RFFloatWindowMgr extends RFBaseManager implements OnTouchListener{

	private static final String TAG = "RF_" + RFFloatWindowMgr.class.getSimpleName();
	/**
	 * Single shared instance, set once by createInstance.
	 */
	private static RFFloatWindowMgr sMgr;
	private Context mCtx;
	
	private WindowManager mWM;
	private LayoutParams mWMPara;
	private int mScreenWidth;
	
	private Timer timer;
	
	private TextView timeView;
	/**
	 * Elapsed call seconds: seeded by showFloatWindow, raised by each timer tick, sent back in the
	 * intent and reset to 0 by removeFloatWindow.
	 */
	private int mTime;
	
	private float mLastY;
	private float mLastX;
	/**
	 * Number of ACTION_MOVE events since the last ACTION_DOWN; onTouch uses it to tell a drag from
	 * a tap.
	 */
	private int mMoveTimes;
	
	private View mFloatView;
	
	private String channelID;
	private String uid;
	private String startName;
	
	private Intent mIntent;
	
	/**
	 * Current call members, matched by mobile; edited by engine callbacks and bus events.
	 */
	List<RFFloatWindowMemberStatus> mFloatMemberStatus = new ArrayList<RFFloatWindowMemberStatus>();
	
	/**
	 * Only the first call builds and initialises the instance; later calls ignore their context
	 * and return the existing one.
	 */
	public static RFFloatWindowMgr createInstance(Context ctx) {
		if (null == sMgr) {
			sMgr = new RFFloatWindowMgr(ctx);
			sMgr.init();
			sMgr.mCtx = ctx;
		}
		return sMgr;
	}
	
	public static RFFloatWindowMgr getInstance() {
		RFAssert.rfAssert(null != sMgr);
		return sMgr;
	}
	
	private RFFloatWindowMgr(Context ctx) {	
		this.mCtx = ctx;
	}
	
	@Override
	public void init() {
		
		// Screen width is read once here and later used as the overlay's starting x.
		mWM = (WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE);  
	    Display disp = mWM.getDefaultDisplay();  
	    DisplayMetrics dm = new DisplayMetrics();  
	    disp.getMetrics(dm);  
	    mScreenWidth = dm.widthPixels;
	    
		// showFloatWindow later replaces type, flags, format and size. The START|TOP gravity set
		// here is kept, so x and y count from the top-left corner.
		mWMPara = new LayoutParams();  
        // 设置悬浮窗类型  
        mWMPara.type = LayoutParams.TYPE_PHONE;  
        // 设置图片格式  
        mWMPara.format = PixelFormat.RGBA_8888;  
        mWMPara.gravity = Gravity.START | Gravity.TOP;  
        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）  
        mWMPara.flags = 
        		LayoutParams.FLAG_TURN_SCREEN_ON | 
        		LayoutParams.FLAG_SHOW_WHEN_LOCKED |
        		LayoutParams.FLAG_KEEP_SCREEN_ON |
        		LayoutParams.FLAG_NOT_FOCUSABLE; 
        mWMPara.width = LayoutParams.WRAP_CONTENT;  
        mWMPara.height = LayoutParams.WRAP_CONTENT;  
	}

	@Override
	public void clear() {

	}
	
	private void quitServer() {
		RFMultiCallManger.getInstance().quitConference(channelID, uid, startName);
	}
	
	/**
	 * Formats seconds as mm:ss with zero padding: 5 gives "00:05", 42 gives "00:42", 125 gives
	 * "02:05", 754 gives "12:34". Minutes are not capped, so 3600 gives "60:00".
	 */
	private String getFormatTime(int time) {
		return time < 10 ? "00:0" + time : (time < 60 ? "00:" + time : (time %60 < 10 ? (time/60 < 10 ? "0" +time/60+ ":0" + time%60 :time/60+ ":0" + time%60) : (
				time/60 < 10 ? "0" +time/60+ ":" + time%60 : time/60+ ":" + time%60
				)));
	}
	
	@SuppressWarnings("unchecked")
	public void showFloatWindow(Intent intent, int time) {
		mIntent = intent;
		mTime = time;
		channelID = intent.getStringExtra("blinktalk.io.ROOMID");
		uid = intent.getStringExtra("blinktalk.io.UID");
		startName = intent.getStringExtra("blinktalk.io.start.name");
		
		mFloatMemberStatus.clear();
		// The intent must carry a member list under this key, because addAll on null throws
		// NullPointerException.
		List<RFFloatWindowMemberStatus> memberList = (List<RFFloatWindowMemberStatus>)mIntent.getSerializableExtra("blinktalk.io.users");
		
		mFloatMemberStatus.addAll(memberList);
		
		// The check makes repeated calls register this instance only once.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		setCallbacks();

    	// API 19 and above use a toast-type window, older releases a phone-type one.
    	// FLAG_NOT_TOUCH_MODAL lets touches outside the overlay reach the windows behind it.
    	int type = (Build.VERSION.SDK_INT >= 19 ? LayoutParams.TYPE_TOAST : LayoutParams.TYPE_PHONE);
    	mWMPara.type = type;
    	mWMPara.flags =
    			LayoutParams.FLAG_ALT_FOCUSABLE_IM | 
    			LayoutParams.FLAG_NOT_TOUCH_MODAL | 
    			LayoutParams.FLAG_NOT_FOCUSABLE;
    	
    	mWMPara.format = PixelFormat.TRANSLUCENT;
        // 设置窗口初始停靠位置  
    	mWMPara.width = LayoutParams.WRAP_CONTENT;  
        mWMPara.height = LayoutParams.WRAP_CONTENT;
        // Starts at the right edge of the screen, measured from the left by the START gravity.
        mWMPara.x = mScreenWidth;  
        mWMPara.y = 0;  
        
        // 设置悬浮窗view控件图像  
        mFloatView = LayoutInflater.from(mCtx).inflate(
        		mCtx.getResources().getIdentifier("rf_call_float_view", "layout", mCtx.getPackageName()),
                null);
        // Layout and view ids are looked up by name in the host package at runtime, not through a
        // generated R class.
        timeView = (TextView)mFloatView.findViewById(mCtx.getResources()
												.getIdentifier("call_time", "id", mCtx.getPackageName()));
        // The timer counts on from the seconds passed in, so the display continues the call's
        // existing duration.
        setupTime(timeView);
        // 添加悬浮窗  
        mWM.addView(mFloatView, mWMPara);  
        // 设置该浮动窗口可拖动  
        mFloatView.setOnTouchListener(this);
	}

	/**
	 * Each step is guarded, so calling this twice is harmless. It also zeroes mTime, so callers
	 * must read the time before calling it.
	 */
	private void removeFloatWindow() {
		if (null != mFloatView) {
			// 移除悬浮窗(被点击后隐藏)  
			mWM.removeView(mFloatView);
			mFloatView = null;
		}
    	mTime = 0;

		if (null != timer) {
			timer.cancel();
			timer = null;
		}

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {  
			mMoveTimes = 0;
      	  	// 获取相对屏幕的坐标，即以屏幕左上角为原点  
      	  	mLastX = event.getRawX();
      	  	mLastY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
          	//开启并进入VoWifi activity
         	if (mMoveTimes < 15) {
        		// Fewer than 15 move events since touch-down counts as a tap and opens the call
        		// screen.
        		showVoWifiActivity();
        	}
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
      	  	mMoveTimes ++;
      	  	// The first five moves are ignored as jitter. mLastX is not updated during them, so
      	  	// the sixth move jumps by the whole offset: down at x=100 and sixth move at 112 shifts
      	  	// the window by 12.
      	  	if (mMoveTimes > 5) {
      	  		// 获取相对屏幕的坐标，即以屏幕左上角为原点  
          	  	float x = event.getRawX();
          	  	float y = event.getRawY();  
	      	  	// 更新浮动窗口位置参数  
	      	  	mWMPara.x += (int) (x - mLastX);
	      	  	mLastX = x;
	      	  	mWMPara.y += (int) (y - mLastY);
	      	  	mLastY = y;
	      	  	// 手指移动后更新view布局 
	      	  	mWM.updateViewLayout(mFloatView, mWMPara);
      	  	}
        }  
		
		// Returning false lets the view's own onTouchEvent handle the event as well.
		return false;
	}
	
	private void showVoWifiActivity() {
		if (null != mIntent) {
    		// Current members and time are written before startActivity, because removeFloatWindow
    		// afterwards resets mTime.
    		mIntent.putExtra("blinktalk.io.users", (Serializable)mFloatMemberStatus);
    		mIntent.putExtra("blinktalk.io.time", mTime);

    		mCtx.startActivity(mIntent);
    	}
		removeFloatWindow();
	}
	
	private void setCallbacks() {
        // Replaces the engine's event handler. Join, leave and whiteboard callbacks only log; the
        // others edit the member list or end the call.
        BlinkEngine.getInstance().setBlinkEngineEventHandler(new BlinkEngineEventHandler() {
			@Override
			public void onJoinComplete(final boolean success) {
				Log.e(TAG, "onJoinComplete success = " + success);
			}

			@Override
			public void onLeaveComplete(final boolean success) {
				Log.e(TAG, "onLeaveComplete success = " + success);
			}

			@Override
			public void onUserJoined(final String userId, final BlinkEngine.UserType usertype, final long talktype) {
				Log.e(TAG, "onUserJoined userId = " + userId);
				Log.e(TAG, "onUserJoined type = " + usertype);
				Log.e(TAG, "onUserJoined talkType = " + talktype);
				// Observers join the channel but are not listed as call members.
				if (usertype != BlinkEngine.UserType.Blink_User_Observer) {
					addMemberByBlinkEngine(userId, talktype);
				}
			}

			@Override
			public void onUserLeft(final String userId) {
				Log.e(TAG, "onUserLeft userId = " + userId);
				removMemberFormList(userId);
			}
			
			@Override
            public void onConnectionStateChanged(final BlinkEngine.ConnectionState state) {
                // Only DISCONNECTED ends the call; other connection states are ignored.
                if (state == BlinkEngine.ConnectionState.DISCONNECTED){
                    disconnect();
                }
            }
			
			@Override
            public void onWhiteBoardURL(String url){
                FinLog.i(TAG, url);
            }
			
			@Override
			public void updateUserTalkType(String userId, long talkType) {
				updateMemberStatus(userId, talkType);
			}
        });
    }
	
	/**
	 * Leaves the engine channel, shuts audio and the multi-call manager, tells the server to quit
	 * the conference with the ids taken from the intent, clears the joined flag, shows a toast and
	 * removes the overlay. Removing the overlay also unregisters from EventBus.
	 */
	private void disconnect(){
		BlinkEngine.getInstance().leaveChannel();
		RFMultiCallManger.getInstance().closeAudioManager();
		RFMultiCallManger.getInstance().clear();
		quitServer();
		SDKManager.getInstance().setJoided(false);
        Toast.makeText(mCtx, mCtx.getResources().getText(mCtx.getResources()
					.getIdentifier("rf_call_close_toast", "string", mCtx.getPackageName())), Toast.LENGTH_LONG).show();
        removeFloatWindow();
    }

	@SuppressLint("ShowToast")
	public void onEventMainThread(RFEBMultiCallEvent event){
		Log.e("wxm", "event.getEvent() = " + event.getEvent());
		switch (event.getEvent()) {
		case updateStatus:
			//移除相应的用户
			if (event.getMultiCallStatus().equals("decline")) {
				removMemberFormList(event.getUserId());
				
			} else if (event.getMultiCallStatus().equals("unreachable")) {
				removMemberFormList(event.getUserId());
				

			} else if (event.getMultiCallStatus().equals("busy")) {
				removMemberFormList(event.getUserId());

			} else if (event.getMultiCallStatus().equals("notfound")) {
				removMemberFormList(event.getUserId());

			}
			break;
		case multiDisconnect:
			Log.e("wxm", "multiDisconnect = " + event.getEvent());
			// Records the elapsed time before disconnect, since disconnect zeroes mTime through
			// removeFloatWindow.
			RFMultiCallManger.getInstance().buildMultiCallInfo(RFMultiCallStatusType.Connected, mTime);
			disconnect();
			break;
		default:
			break;
		}
    }
	
	/**
	 * Removes only the first entry with this mobile. The break is needed because removing inside a
	 * for-each loop would throw ConcurrentModificationException on the next step. If the list is
	 * then empty, the call ends even when no entry matched; for example, the last remaining member
	 * leaving gives size 0 and disconnect.
	 */
	private void removMemberFormList(String mobile) {
		for (RFFloatWindowMemberStatus item : mFloatMemberStatus) {
			if (item.getMobile().equals(mobile)) {
				mFloatMemberStatus.remove(item);
				break;
			}
		}
		
		if (mFloatMemberStatus.size() < 1) {
			disconnect();
		}
	}
	
	/**
	 * Marks a known member connected with the new talk type, or appends a new connected entry when
	 * the mobile is not listed yet.
	 */
	private void addMemberByBlinkEngine(String mobile, long talkType) {
		RFFloatWindowMemberStatus tmpMember = null;
		for (RFFloatWindowMemberStatus item : mFloatMemberStatus) {
			if (item.getMobile().equals(mobile)) {
				tmpMember = item;
				break;
			}
		}
		
		if(null != tmpMember) {
			tmpMember.setConnect(true);
			tmpMember.setTalkType(talkType);
		} else {
			tmpMember = new RFFloatWindowMemberStatus();
			tmpMember.setMobile(mobile);
			tmpMember.setConnect(true);
			tmpMember.setTalkType(talkType);
			mFloatMemberStatus.add(tmpMember);
		}
	}
	
	/**
	 * An unknown mobile is ignored, not added.
	 */
	private void updateMemberStatus(String mobile, long talkType) {
		for (RFFloatWindowMemberStatus item : mFloatMemberStatus) {
			if (item.getMobile().equals(mobile)) {
				item.setTalkType(talkType);
				break;
			}
		}
	}
	
	/**
	 * Cancels any earlier timer before starting a new one. Ticks run on the Timer thread and post
	 * to the main looper, because the TextView may only change on the UI thread.
	 */
	private void setupTime(final TextView timeView) {

		if (null != timer) {
			timer.cancel();
			timer = null;
		}

		final Handler handler = new Handler(Looper.getMainLooper());
		TimerTask task = new TimerTask() {
			@Override
            public void run() {
                // 每秒在主线程更新通话时长
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						mTime ++;
						timeView.setText(getFormatTime(mTime));
					}
				});
            }
    	};
    	if (null == timer) {
    		 timer = new Timer();
    	}
    	// The first tick fires at once, so a call started at 59 shows "01:00" right away and then
    	// adds one each second.
    	timer.schedule(task, 0, 1000);
	}
}
