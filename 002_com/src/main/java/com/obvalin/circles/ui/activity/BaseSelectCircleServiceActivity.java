/*
 * Lets the user pick which circles a friend belongs to, and create a new circle along the way,
 * through two chained dialogs. selectCircle loads the circle list (cache first, then server if the
 * cache is empty), marks the friend's current circles from the database, and shows a multi-choice
 * dialog. The shared mChoiceCircles map carries the checked positions between the choice dialog,
 * the create dialog and the reloads in between. Confirming sends the chosen circle ids to the
 * manager and reports the outcome through CallBack4OperSucc. init must run before selectCircle,
 * since every step goes through mCircleManager.
 */
package com.obvalin.circles.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.FriendAndCircleGroup;
import com.obvalin.circles.response.StatusResponse;
import com.obvalin.circles.ui.view.CircleAlertDialog;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.Constant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 通用的选择圈子服务
 */
public class BaseSelectCircleServiceActivity extends BaseActivity {
	/**
	 * Set by init; every load, create and move request goes through it, so it must be non-null
	 * before selectCircle.
	 */
	public CircleManager mCircleManager;
	/**
	 * Cast to Activity before showing the choice dialog, so init must be given an Activity.
	 */
	private Context mContext;
	
	/**
	 * Checked positions in the current circle list, stored as both key and value. It outlives a
	 * single dialog so a selection survives the detour through the create dialog, and is cleared
	 * on cancel, negative button and either move result.
	 */
	private Map<Integer, Integer> mChoiceCircles = new HashMap<Integer, Integer>();
	private Dialog mChoiceCirclesDialog;
	private Dialog mCreateCircleDialog;
	private String mCreateCircleTitleContent;
	private InputMethodManager mInputMethodManager;
	
	private CallBack4OperSucc callBack4OperSucc;
	
	/**
	 * Fetches the input method service here, so the activity must already be attached when init is
	 * called.
	 */
	public void init(Context context, CircleManager circleManager){
		mContext = context;
		mCircleManager = circleManager;
		mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	/**
	 * 选择圈子接口
	 * @param friend
	 */
	public void selectCircle(Friend friend){
		// isFirst true makes the friend's stored memberships replace any leftover selection.
		showChoiceCircle(friend.userid, true, false);
	}
	
	/**
	 * Reads the cached circle list and falls back to the server only when the cache returns null
	 * or an empty list. Either way the list then goes to getSelectedPositionAndShowDialog. The
	 * first dismissLoadingDialog also closes a loading dialog left open by
	 * CreateCircleGroupLoadDataListener.
	 */
	private void showChoiceCircle(final long userId, final boolean isFirst, final boolean mSetSelection){
		mCircleManager.loadFromCache(new BaseManager.LoadDataListener<CircleGroup>() {
			
			@Override
			public void onFinish(List<CircleGroup> list, BaseManager.LoadFrom from) {
				dismissLoadingDialog();
				if(list == null || list.size() <= 0){			        	
					showLoadingDialog(R.string.circle_progress_message);
					mCircleManager.getCricleGroupFromServer(new BaseManager.LoadDataListener<CircleGroup>() {

						@Override
						public void onFinish(List<CircleGroup> list, BaseManager.LoadFrom from) {
							dismissLoadingDialog();
							getSelectedPositionAndShowDialog(isFirst, userId, list, mSetSelection);
						}

						@Override
						public void onFailed(String error) {
							dismissLoadingDialog();
							// An empty error string gives no toast; otherwise the error is mapped
							// through checkErrorCode to a circle-list message.
							if(!TextUtils.isEmpty(error)){
								showToast(Constant.getStrByStatusCodeCircleGroups(mContext, checkErrorCode(error)));
							}			
						}
					});
			    }else{
			    	getSelectedPositionAndShowDialog(isFirst, userId, list, mSetSelection);
		        }
			}
			
			@Override
			public void onFailed(String error) {
			}
		});	
	}
	/**
	 * 显示选择圈子的对话框
	 */
	private void showChoiceCircleDialog(final long userId, final List<CircleGroup> circles, boolean mSetSelection){
		// Returns early if a choice dialog is already open, so repeated reloads don't stack
		// dialogs.
		if(mChoiceCirclesDialog != null && mChoiceCirclesDialog.isShowing()){
			return;
		}
		CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(this);
		
		builder.setTitle(R.string.circle_choice_title);
		builder.setCancelable(true);
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mChoiceCircles.clear();
			}
		});
	     
		builder.setClickText(R.string.circle_create_btn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_ONE_CIRCLE_SELECT_CREATE");//点击新建按钮
				showCreateCircleDialog(userId);
			}
		});
		
		// Dialog rows follow the list order, so a row index is also a position in circles and a
		// key in mChoiceCircles.
		CharSequence circlesName[] = new CharSequence[circles.size()];
		for(int i = 0; i < circles.size(); ++i){
			circlesName[i] = circles.get(i).circlesname;
		}
		
		boolean[] booleanChoiceCircles = new boolean[circles.size()];
		Iterator iterator = mChoiceCircles.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry entry = (Map.Entry)iterator.next();
			// Positions saved against an earlier, longer list are dropped instead of overflowing
			// the array; e.g. a stale index 5 with only 4 circles stays unchecked.
			if(booleanChoiceCircles.length > (Integer)entry.getValue()){//忽略超出当前圈子列表的位置
				booleanChoiceCircles[(Integer)entry.getValue()] = true;
			}else{
				iterator.remove();
			}
		}		
		
		// The last flag is true only when the dialog is reopened after creating a circle or
		// cancelling the create dialog.
		builder.setMultiChoiceItems(circlesName, booleanChoiceCircles, mSetSelection, new DialogInterface.OnMultiChoiceClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				if(isChecked){
					mChoiceCircles.put(which, which);
				}else{
					mChoiceCircles.remove(which);
				}
				
			}
		});
		
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mChoiceCirclesDialog.dismiss();
				showLoadingDialog(R.string.circle_progress_message);
			    // Turns checked positions into circle ids in the map's iteration order, which need
			    // not match the row order.
			    final long[] retChoiceGroupsArr = new long[mChoiceCircles.size()];
				Iterator iterator = mChoiceCircles.entrySet().iterator();
				int j = 0;
				while(iterator.hasNext()){
					Map.Entry entry = (Map.Entry)iterator.next();
					retChoiceGroupsArr[j++] = circles.get((Integer)entry.getValue()).circlesid;
				}		
				long[] choiceGroupIds = retChoiceGroupsArr;
				if(choiceGroupIds == null || choiceGroupIds.length == 0){
					choiceGroupIds = new long[0];
				}
				
			    // Names are matched to ids by searching circles, so selectGroupNames[i] is the
			    // name for retChoiceGroupsArr[i]. An empty selection gives two empty arrays and
			    // still sends the move request.
			    final String[] selectGroupNames = new String[retChoiceGroupsArr.length];
			    if(choiceGroupIds.length > 0){
			    	for(int i = 0; i < choiceGroupIds.length; ++i){
			    		for(int j1 = 0; j1 < circles.size(); ++j1){
			    			CircleGroup group = circles.get(j1);
			    			if(choiceGroupIds[i] == group.circlesid){
			    				selectGroupNames[i] = group.circlesname;
			    				break;
			    			}
			    		}
			    	}
			    }
			    
				mCircleManager.moveOneFriendToMultiGroups(userId, choiceGroupIds, new BaseManager.StatusListener() {

					@Override
					public void onFinish(StatusResponse response, Object args) {
						if(callBack4OperSucc != null){
							callBack4OperSucc.onFinish4MovePer2CircleSucc(userId, retChoiceGroupsArr, selectGroupNames);
						}
						BehaviorUtils.reportWrapper(mContext, "CIRCLE_PERSONALPAGE_EDIT_CIRCLE_OK");
						mChoiceCircles.clear();
						dismissLoadingDialog();
					}

					@Override
					public void onFailed(int requestCode, String error, Object args) {
						mChoiceCircles.clear();
						dismissLoadingDialog();
						if(callBack4OperSucc != null){
							callBack4OperSucc.onFailed4MovePer2Circle(error);
						}
					}
				});
			}
		});
		
		builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mChoiceCircles.clear();
				mChoiceCirclesDialog.dismiss();
			}
		});
		mChoiceCirclesDialog = builder.create();
		// Skips showing if the hosting activity is finishing, which can happen because this runs
		// after asynchronous loads.
		if(!((Activity)mContext).isFinishing()){
			mChoiceCirclesDialog.show();
		}
	}
	/**
	 * 获取当前选择的的上一次选中的圈子位置
	 * 此目的是设置列表框中的选中状态
	 */
	private void getSelectedPositionAndShowDialog(final boolean isFirst, final long userId, final List<CircleGroup> circleGroups, final boolean mSetSelection){
		mCircleManager.getFriendAndCircleGroupsByKeyFromDB("userid", userId, new BaseManager.LoadDataListener<FriendAndCircleGroup>() {
			
			@Override
			public void onFinish(List<FriendAndCircleGroup> list, BaseManager.LoadFrom from) {
				if(isFirst){
					mChoiceCircles.clear();
					for(int i = 0; i < circleGroups.size(); ++i){
						for(FriendAndCircleGroup friendAndCircleGroup : list){
							if(circleGroups.get(i).circlesid == friendAndCircleGroup.groupid){
								mChoiceCircles.put(i, i);
							}
						}
					}
				}
				showChoiceCircleDialog(userId, circleGroups, mSetSelection);
			}
			
			@Override
			public void onFailed(String error) {
				showChoiceCircleDialog(userId, circleGroups, mSetSelection);
			}
		});

	}
	
	
	/**
	 * 显示创建圈子的对话框
	 * @param userId
	 */
	private void showCreateCircleDialog(final long userId){
		// Resets the typed name so text from an earlier create dialog can't be submitted.
		mCreateCircleDialog = null;
		mCreateCircleTitleContent = "";
		
		CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(this);
		
		builder.setTitle(R.string.circle_create_title);
		builder.setCancelable(false);
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				hideSoftKeyBoard(mCreateCircleDialog.findViewById(R.id.dialog_small_number_limit_edittext));//隐藏软键盘
				// Cancelling reopens the choice dialog with isFirst false, keeping checked
				// circles. The cancel listener only runs if the dialog is cancelled in code,
				// because setCancelable is false.
				showChoiceCircle(userId, false, true);
			}
		});
		
		// Starts the edit box empty with the rename hint and a limit of 24. Each change is copied
		// into mCreateCircleTitleContent, which the OK button reads.
		builder.setSmallNumberLimitEditText("", getString(R.string.circle_rename_hint), 24, new CircleAlertDialog.TextChangeListener() {
			
			@Override
			public void onTextChangeListener(String text) {
				mCreateCircleTitleContent = text.toString();
			}
		});
		
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hideSoftKeyBoard(mCreateCircleDialog.findViewById(R.id.dialog_small_number_limit_edittext));
				// An empty name keeps the dialog open and shows a toast. Otherwise the loading
				// dialog stays up until the list reload in showChoiceCircle dismisses it.
				if(!TextUtils.isEmpty(mCreateCircleTitleContent)){
					showLoadingDialog(R.string.circle_progress_message);
					BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_ONE_CIRCLE_SELECT_CREATE_OK");
					mCircleManager.createCircleGroup(mCreateCircleTitleContent, new CreateCircleGroupLoadDataListener(userId, mCreateCircleTitleContent));
					mCreateCircleDialog.dismiss();
				}else{
					showToast(R.string.circle_create_name_not_null);
				}
			}
		});
		
		builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hideSoftKeyBoard(mCreateCircleDialog.findViewById(R.id.dialog_small_number_limit_edittext));
				mCreateCircleDialog.dismiss();
				BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_ONE_CIRCLE_SELECT_CREATE_CANCLE");
				showChoiceCircle(userId, false, false);
			}
		});
		
		mCreateCircleDialog = builder.create();
		mCreateCircleDialog.show();
		showSoftKeyBoard();//显示软键盘
	}
	
	
	/**
	 * 创建了圈子之后还需要显示选择圈子的UI
	 * 此目的是选中新创建的圈子
	 */
	protected class CreateCircleGroupLoadDataListener implements BaseManager.LoadDataListener<CircleGroup>{
		private long userId;
		private String createCircleName;
		
		public CreateCircleGroupLoadDataListener(long userId, String createCircleName){
			this.userId = userId;
			this.createCircleName = createCircleName;
		}
		
		@Override
		public void onFinish(List<CircleGroup> list, BaseManager.LoadFrom from) {
			  for(int i = 0; i < list.size(); ++i){
				  // Stops at the first name match, so with duplicate names only the earliest one
				  // is checked.
				  if(list.get(i).circlesname.equals(createCircleName)){
					 mChoiceCircles.put(i, i);//选中新创建的 
					 break;
				  }
			   }
		      showChoiceCircle(userId, false, true);
		}
		
		@Override
		public void onFailed(String error) {
			// On failure the choice dialog reopens without the selection flag, keeping earlier
			// checks. The mapped error toast is shown only for a non-empty error.
			dismissLoadingDialog();
			showChoiceCircle(userId, false, false);
			if(!TextUtils.isEmpty(error)){
				showToast(Constant.getStrByStatusCodeCreateCircle(mContext, checkErrorCode(error)));
			}
		}
	}
	
	/**
	 * Optional; when null, move results only clear state and dismiss the loading dialog.
	 */
	public void setCallBack4OperSucc(CallBack4OperSucc callBack4OperSucc){
		this.callBack4OperSucc = callBack4OperSucc;
	}
	
	/**
	 * Receives the move outcome. On success, the ids and names arrays are parallel and may be
	 * empty.
	 */
	public interface CallBack4OperSucc{
		public void onFinish4MovePer2CircleSucc(long userId, long[] groupIds, String[] groupNames);
		public void onFailed4MovePer2Circle(String error);
	}
	

	
}
