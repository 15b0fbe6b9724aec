/*
 * Shows how many duplicate contacts and how many incomplete contacts the address book has, behind
 * a waiting animation while they are counted. MergerContactsUtil.processRepeat runs on a worker
 * thread and reports back through onPostExecute, with this activity as the callback. After three
 * such reports, a message to mHandler hides the animation and fills the counts. The public static
 * flags ischange and isInit are only ever cleared here; when set, they trigger a rescan or a reset
 * of the shown counts during lifecycle callbacks. Tapping a row opens a detail screen, chosen by
 * reading MergerContactsUtil's static maps directly.
 */
package com.chinamobile.rcs.contacts.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.interfaces.HandleDuplicateContacts;
import com.chinamobile.rcs.contacts.pub.model.CapacityContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.MergerContactsUtil;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.widget.AspScrollFade;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class RepeatMainActivity extends ICloudActivity implements
		View.OnClickListener,HandleDuplicateContacts {


	private RelativeLayout repeat_same_layout, repeat_miss_layout;
	private IcloudActionBar mIcloudActionBar;
	private ImageView repeat_arrange;
	private ImageView waitimageView;
	private RelativeLayout waitlayout;
    private Context ctx;
    private AnimationDrawable arrange_animation;
    private TextView repeatnumber, missscontactnum;
    private TextView repeat_same, repeat_miss;
    /**
     * Keys are compared with both mobile numbers and display names in getRepeatAll. mData, mData2
     * and mData3 are copied from MergerContactsUtil only in onPostExecute, so they stay null until
     * the first report arrives.
     */
    private HashMap<String, List<CapacityContact>> mData;
    private HashMap<String, CapacityContact> mData2;
	/**
	 * completedTasks counts onPostExecute reports. Each rescan in onStart, onResume or onPause
	 * sets it to 0, while the scan in onCreate relies on the field's initial 0.
	 */
	private  int repeatCount = 0,completedTasks=0;
	private Button repeat_quit;
	private ImageView arrow1,arrow2;
	private static final String TAG="RepeatMainActivity";
	private Animation animation;
	/**
	 * Whichever of onStart, onResume or onPause first sees ischange set clears it before starting
	 * the scan, so one setting of the flag starts one rescan.
	 */
	public static boolean ischange=false;
	public static boolean isInit=false;
	private HashMap<String, List<Long>> mData3;
	/**
	 * Both are in milliseconds, but onPostExecute compares them only as whole seconds.
	 */
	private long startTime=0,endTime=0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  ctx = this;
		  setContentView(R.layout.asp_setting_repeat_main);
		  initTitleBar();
		  initView();
		  // The first scan is skipped while the contacts cache reports itself unloaded.
		  if(!ContactsCache.getInstance().isUnLoaded()){
			  new Thread(new Runnable(){
					@Override
					public void run() {
						 startTime =System.currentTimeMillis();
						try {
							LogUtils.i("=====RepeatMainActivity  onCreate====", "MergerContactsUtil.processRepeat");
							// Passing this as the HandleDuplicateContacts callback routes results
							// to onPostExecute; any exception is only logged, and the waiting
							// animation then stays up.
							MergerContactsUtil.processRepeat(RepeatMainActivity.this.ctx, ctx.getContentResolver(), RepeatMainActivity.this);
						} catch (Exception e) {
							LogUtils.e("=====RepeatMainActivity==processRepeat==", "Exception:" + e);
						} 
						
					}
			  }).start();
		  }
	}
	private void initTitleBar()
	{
		mIcloudActionBar = getIcloudActionBar();
		mIcloudActionBar.setNavigationMode(3);
		mIcloudActionBar.setDisplayAsUpTitle("整理联系人");
		mIcloudActionBar.setDisplayAsUpTitleIBActionVisibility(View.GONE);
		mIcloudActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light, this);
		setHasOptionsMenu(false);
	}
	private void initView() {
		repeat_same_layout = (RelativeLayout) findViewById(R.id.repeat_same_layout);
		repeat_same_layout.setClickable(true);
		repeat_same_layout.setOnClickListener(this);
		repeat_miss_layout = (RelativeLayout) findViewById(R.id.repeat_miss_layout);
		repeat_miss_layout.setClickable(true);
		repeat_miss_layout.setOnClickListener(this);
		repeatnumber = (TextView) findViewById(R.id.repeatnumber);
		missscontactnum = (TextView) findViewById(R.id.missscontactnum);
		repeat_same = (TextView) findViewById(R.id.repeatsametxt);
		repeat_miss = (TextView) findViewById(R.id.repeatmisstxt);
		repeat_arrange = (ImageView) findViewById(R.id.repeat_arrange);
		waitlayout = (RelativeLayout)findViewById(R.id.setting_waiting);
		waitimageView = (ImageView) findViewById(R.id.img_wait);
		animation = AnimationUtils.loadAnimation(this,R.anim.asp_rotate_left);
		repeat_arrange.setBackgroundResource(R.anim.asp_repeat_text_load);
		arrange_animation = (AnimationDrawable) repeat_arrange.getBackground();
		arrange_animation.start();
		waitimageView.startAnimation(animation);
		repeat_quit = (Button) findViewById(R.id.repeat_quit);
		repeat_quit.setOnClickListener(this);
		arrow1=(ImageView)findViewById(R.id.asp_arrow_right1);
		arrow2=(ImageView)findViewById(R.id.asp_arrow_right2);
	}


	/**
	 * The count is the number of keys in mData plus each distinct-named contact of mData2 that
	 * does not overlap mData. Example: mData has keys "138…" and "Li" (a group of 2). Contact "Li"
	 * with mobile "139…" overlaps by name, since the group has fewer than 3, so it is not counted.
	 * Contact "Wang" with mobile "137…" is counted, giving a total of 3.
	 */
	private int getRepeatAll() {
		int count = 0;
		if(!mData.isEmpty()){
             count += mData.size();
		}
		
		if(!mData2.isEmpty()&&!mData3.isEmpty()){
			try {
				HashMap<String, CapacityContact> mName=new HashMap<String, CapacityContact>();
		          for(String s : mData2.keySet()){
		        	  CapacityContact contact=mData2.get(s);
		        	  // Only the first contact met for each display name is checked, in HashMap
		        	  // key order. Later contacts with the same name are skipped even if their
		        	  // mobiles differ.
		        	  if(contact!=null&&!mName.containsKey(contact.getDisplayName())){
		        		  mName.put(contact.getDisplayName(), contact);
		        		  boolean isdiffence = true ;
		        		 
		                 HashSet<String> mobiles = contact.getMobile();
		                  // Contacts with no mobiles, or met while mData is empty, keep isdiffence
		                  // true and are counted.
		                  if(mobiles!=null){
		                	  for(String mobile:mobiles){
		                	      if(!mData.isEmpty()&&!TextUtils.isEmpty(mobile)){
		                		   if(mData.containsKey(mobile)){
		                			  isdiffence = false ;
		                			   break;
		                		   }else if(mData.containsKey(contact.getDisplayName())&&mData.get(contact.getDisplayName()).size()<3){
		                			   isdiffence=false;
		                			   break;
		                		   }
		                	    }
		                	 }
		                 }
		                  if(isdiffence){
		                	  count++;
		                  }
		        	  }
		          }
		         
		    } catch (Exception e) {
		            e.printStackTrace();
		    }
			
		}
		return count;
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.iab_back) {
			YoushuUtil.onEventVersionNew(RepeatMainActivity.this,"set","000213");
			finish();
		} else if (id == R.id.repeat_same_layout) {
			YoushuUtil.onEventVersionNew(RepeatMainActivity.this,"set","000196");
		    // onClick already runs on the UI thread, so runOnUiThread executes this Runnable at
		    // once.
		    this.runOnUiThread(new Runnable(){
		    	 public void run(){	  
					// The screen based on mData2 and mData3 wins when both are non-empty.
					// Otherwise the manual screen opens if mData has entries. Otherwise nothing
					// opens.
					if(!MergerContactsUtil.mData2.isEmpty()&&!MergerContactsUtil.mData3.isEmpty()){
						Intent intent = RepeatCapacityContactsActivity.createIntent(ctx);
						intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,ACTIVITY_ANIMATION_LEFT_RIGHT);
						RepeatMainActivity.this.startActivity(intent);
					}else if(!MergerContactsUtil.mData.isEmpty()){
						Intent intent = RepeatContactsManualActivity.createIntent(ctx);
						intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,ACTIVITY_ANIMATION_LEFT_RIGHT);
						RepeatMainActivity.this.startActivity(intent);
					}
		    	   } 
		      });   
		} else if (id == R.id.repeat_miss_layout) {
			YoushuUtil.onEventVersionNew(RepeatMainActivity.this,"set","000197");
			LogUtils.e(TAG, "contacts_arrange_incomplete_layout");
			// The incomplete-contacts screen opens only when there is at least one raw contact id,
			// with request code 1.
			if(MergerContactsUtil.rawContactIds.size()>0){
				Intent intent = new Intent(ctx, RepeatMissActivity.class);
				intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,
						ACTIVITY_ANIMATION_LEFT_RIGHT);
				startActivityForResult(intent, 1);
			}
		} else if (id == R.id.repeat_quit) {
			YoushuUtil.onEventVersionNew(RepeatMainActivity.this,"set","000195");
			// Quitting works only while the waiting layout is showing.
			if(waitlayout.getVisibility()==View.VISIBLE){
			      finish();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// This repeats the rescan done in onStart. completedTasks is reset so that three fresh
		// reports are needed before the counts refresh. Exceptions here are dropped silently.
		if(ischange){
			ischange=false;
			waitlayout.setVisibility(View.VISIBLE);
			waitimageView.startAnimation(animation);
			arrange_animation.start();
			 new Thread(new Runnable(){
				@Override
				public void run() {
					 startTime =System.currentTimeMillis();
					 LogUtils.e("====onStart======", "onStart");
		            try {
		            	  completedTasks=0;
		            	  MergerContactsUtil.processRepeat(RepeatMainActivity.this.ctx, RepeatMainActivity.this.ctx.getContentResolver(),RepeatMainActivity.this);
					} catch (Exception e) {
					}
				}
             }).start();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(ischange){
			ischange=false;
			waitlayout.setVisibility(View.VISIBLE);
			waitimageView.startAnimation(animation);
			arrange_animation.start();
			 new Thread(new Runnable(){
				@Override
				public void run() {
					 startTime =System.currentTimeMillis();
					 LogUtils.e("====onStart======", "onStart");
		            try {
		            	  completedTasks=0;
		            	  MergerContactsUtil.processRepeat(RepeatMainActivity.this.ctx, RepeatMainActivity.this.ctx.getContentResolver(),RepeatMainActivity.this);
					} catch (Exception e) {
					}
				}
             }).start();
		}else{
			// The fade animation is attempted, and any failure, such as a missing or differently
			// typed view, is ignored.
			try{
				AspScrollFade scrollFade =(AspScrollFade)findViewById(R.id.scrollview);
				scrollFade.animation();
			}catch(Exception e){
				
			}
			
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static flags are cleared so that a later instance does not act on this one's state.
		ischange=false;
		isInit=false;
	}
	
	/**
	 * Every report refreshes the three instance maps. Only reports carrying 1, 2 or 3 arguments
	 * advance completedTasks; 0 or more than 3 do not.
	 */
	@Override
	public void onPostExecute(Object... params) {
		mData2=MergerContactsUtil.mData2;
		mData3=MergerContactsUtil.mData3;
		mData=MergerContactsUtil.mData;
		LogUtils.e("=======", "onPostExecute1");
		if (params.length==1) {
			LogUtils.e("=======", "onPostExecute2");
		     completedTasks++;
		}
		if (params.length==2) {
			LogUtils.e("=======", "onPostExecute3");
		     completedTasks++;
		}
		if (params.length==3) {
			LogUtils.e("=======", "onPostExecute3");
		     completedTasks++;
		}
		LogUtils.e("=========a====", "onPostExecute========"+completedTasks);
		// Because the check uses equality, only the third report posts the message. A fourth would
		// push the count past 3 and post nothing.
		if (completedTasks == 3) {
			endTime=System.currentTimeMillis();
			// Seconds are truncated before subtracting. Example: a start at 10,999 ms and an end
			// at 11,001 ms give 11 − 10 = 1, so the thread sleeps 1200 ms even though only 2 ms
			// passed. Differences of 3 or more skip the sleep. The sleep blocks whichever thread
			// delivered the report.
			int d=(int) (endTime/1000 - startTime/1000);
			// keep the waiting animation visible for a minimum time
			switch (d) {
			case 0:
				try {
				   Thread.sleep(2000);
				} catch (InterruptedException e) {
					  e.printStackTrace();
				}
				break;
			case 1:
				try {
				   Thread.sleep(1200);
				} catch (InterruptedException e) {
					  e.printStackTrace();
				}
				break;
			case 2:
				try {
				   Thread.sleep(600);
				} catch (InterruptedException e) {
					  e.printStackTrace();
				}
				break;
			default:
				break;
			}
			LogUtils.e("======onPostExecute ====", "onPostExecute=====Message===");
			// The message carries no data, because handleMessage ignores its contents.
			Message message = new Message();
			mHandler.sendMessage(message);
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread constructing the activity, the
	 * main thread, so view updates in handleMessage are safe there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			 Log.e("handleMessage========", "GONE");
			  waitlayout.setVisibility(View.GONE);
		      waitimageView.clearAnimation();
		      arrange_animation.stop();
		      // getRepeatAll depends on the maps that onPostExecute copied just before sending the
		      // message.
		      repeatCount = getRepeatAll();
		      repeatnumber.setText("" + repeatCount);
		      missscontactnum.setText("" + MergerContactsUtil.rawContactIds.size());
		      // A zero count blanks the number and hides the arrow, replacing it with the "none"
		      // text.
		      if (repeatCount == 0) {
			      repeatnumber.setText("");
			      repeat_same.setText(R.string.repeat_same_zero);
			      arrow1.setVisibility(View.GONE);
		      } else {
			      repeat_same.setText(R.string.repeat_same);
			      arrow1.setVisibility(View.VISIBLE);
		     }
		     if (MergerContactsUtil.rawContactIds.size()==0) {
			       missscontactnum.setText("");
			       repeat_miss.setText(R.string.repeat_miss_zero);
			       arrow2.setVisibility(View.GONE);
		     } else {
			       repeat_miss.setText(R.string.repeat_miss);
			       arrow2.setVisibility(View.VISIBLE);
		    }
		    ChinasoftInterface.getInstance().onPerformanceLog(TAG, 1);
		}

	};
	@Override
	protected void onStart() {
		super.onStart();
		// Performance log code 0 marks the start and code 1, sent from handleMessage, marks the
		// end.
		ChinasoftInterface.getInstance().onPerformanceLog(TAG, 0);
		// When isInit is set, the duplicate count is shown as none without computing it, and only
		// the incomplete count comes from the current raw ids.
		if(isInit){
			repeatnumber.setText("");
			repeat_same.setText(R.string.repeat_same_zero);
			if (MergerContactsUtil.rawContactIds.size()==0) {
				missscontactnum.setText("");
				repeat_miss.setText(R.string.repeat_miss_zero);
			} else {
				 missscontactnum.setText("" + MergerContactsUtil.rawContactIds.size());
			     repeat_miss.setText(R.string.repeat_miss);
			     arrow2.setVisibility(View.VISIBLE);
			}
			isInit=false;
		}
	   LogUtils.e("===RepeatMainActivity====", "RepeatMainActivity.ischange=="+ischange);
	   if(ischange){
			ischange=false;
			waitlayout.setVisibility(View.VISIBLE);
			waitimageView.startAnimation(animation);
			arrange_animation.start();
			// While the cache is unloaded, the UI thread is blocked for 1 second before the scan
			// thread starts.
			if(ContactsCache.getInstance().isUnLoaded()){
				   try {
					   Thread.sleep(1000);
				   } catch (InterruptedException e) {
					   e.printStackTrace();
				   }
			}
			 new Thread(new Runnable(){
				 @Override
				 public void run() {
					  startTime =System.currentTimeMillis();
					  LogUtils.e("====onStart======", "onStart");
			          try {
			        	  completedTasks=0;
			        	  MergerContactsUtil.processRepeat(RepeatMainActivity.this.ctx, RepeatMainActivity.this.ctx.getContentResolver(),RepeatMainActivity.this);
					} catch (Exception e) {
					}
				}
             }).start();
		}
	}
	
	public static Intent createIntent(Context context) {
		// The intent carries the left-right animation extra, so callers get the same transition as
		// the inner screens.
		Intent londIntent = new Intent(context, RepeatMainActivity.class);
		londIntent.putExtra(ICloudActivity.ACTIVITY_ANIMATION_TYPE_TAG,
				ICloudActivity.ACTIVITY_ANIMATION_LEFT_RIGHT);
		return londIntent;
	}
}
