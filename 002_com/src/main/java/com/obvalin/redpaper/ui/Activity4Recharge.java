/*
 * When the intent flag SUPPORT_CHARGE_FLAG is true, shows a grid of fixed data amounts read from a
 * string array such as "100M", greys out those above the balance passed in CURRENT_FLOW_FLAG, and
 * lets the user send the chosen amount to their phone. A tapped option sets flowSize4Charge, the
 * charge button opens a confirmation dialog, and confirming sends the request through DataManager
 * with succListener and errorListener. Both listeners only post a Message to mHandler, which
 * dismisses the loading dialog and then acts on the server's code, finishing with RESULT_OK on the
 * success codes. Without the flag, only a separate layout is shown and none of this setup runs.
 */
package com.obvalin.redpaper.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.bean.Response4GetTakenList;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.obvalin.redpaper.views.ConfirmChargeDialog;
import com.obvalin.redpaper.views.SureToChargeDialog;
import com.obvalin.redpaper.views.flowlayout.FlowLayout;
import com.obvalin.redpaper.views.flowlayout.TagAdapter;
import com.obvalin.redpaper.views.flowlayout.TagFlowLayout;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import org.json.JSONObject;

/**
 * 
 * 充值到手机界面有上行流量的前提下
 *
 */
public class Activity4Recharge extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = Activity4Recharge.class.getSimpleName();
	
	/**
	 * 当前手机剩余的流量 额
	 */
	public static final String CURRENT_FLOW_FLAG = "CURRENT_FLOW_FLAG";
	
	/**
	 * 是否能充值标志
	 */
	public static final String SUPPORT_CHARGE_FLAG = "support_charge_flag";
	
	/**
	 * 能点的相关标志
	 */
	private int disableInde = 6;

	/**
	 * 具体流量的大小（文本方式展示）
	 */
	private String[] mVals ;
	
	/**
	 * 流线流量
	 */
	private TagFlowLayout mFlowLayout;
	
	/**
	 * 流线流量对应的Adapter
	 */
	private TagAdapter mAdatper4Tag;
	
	/**
	 * 充值到手机按钮
	 */
	private Button tvBtnCharge;
	
	/**
	 * 当前总的流量大小
	 */
	private TextView tvTotalFlow;
	
	/**
	 * 当前用户的手机号码值
	 */
	private TextView tvUserPhone;
	
	/**
	 * 请求队列
	 */
	private RequestQueue mRequestQueue;
	
	/**
	 * Reused for both the not-enough-balance dialog and the success dialog; each use replaces the
	 * previous instance.
	 */
	private ConfirmChargeDialog mConfirmDlg; 
	
	/**
	 * 当前的总流量的大小值
	 */
	private int totalFlowNum;
	
	/**
	 * 上一次选中的流量大小（主要用于充值到手机的操作）
	 */
	private int flowSize4Charge;
	
	/**
	 * 弹出的确定充值到手机的弹框 
	 */
	private SureToChargeDialog mSureDlg;
	
	/**
	 * 请求服务端充值成功的返回标志 
	 */
	private static final int CHARGE_SUCC = 0;
	
	/**
	 * 请求服务端充值失败的返回标志 
	 */
	private static final int CHARGE_FAIL = 1;
	
	/**
	 * 请求服务端充值成功 弹层展示
	 */
	private static final int CHARGE_success = 3;
	
	/**
	 * The Volley listeners hand results here so all UI work runs on the main thread, where this
	 * Handler is created during activity construction; every message first closes the loading
	 * dialog opened by goToRechargePhone.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			dismissLoadingDialog();
			if (msg.what == CHARGE_SUCC)
			{
				JSONObject jsonObject = (JSONObject)msg.obj;
				if(jsonObject==null){
					UIUtils.showToast(Activity4Recharge.this, Activity4Recharge.this.getClass().getName(), R.string.system_busi_now);
				}else{
					// The JSON is parsed again from its text into Response4GetTakenList so its
					// code and message fields can be read.
					Response4GetTakenList response = new Gson().fromJson(jsonObject.toString(), Response4GetTakenList.class);
					if(response==null){
						UIUtils.showToast(Activity4Recharge.this, Activity4Recharge.this.getClass().getName(), R.string.system_busi_now);
					}
					// Code 10002 waits for the user to press the success dialog's button before
					// returning RESULT_OK and closing, while 10000 does the same at once with a
					// toast.
					if(response.code==10002){
						mConfirmDlg = new ConfirmChargeDialog(Activity4Recharge.this, ConfirmChargeDialog.DIALOG_TYPE.CHARGE_SUCCESS,false);
						mConfirmDlg.setCancelable(true);
						mConfirmDlg.setListener(new ConfirmChargeDialog.onClickSureBtnListener() {
							
							@Override
							public void OnClickListener() {
								Activity4Recharge.this.setResult(RESULT_OK);
								Activity4Recharge.this.finish();
							}
						});
						mConfirmDlg.show();
					}else if(response.code==10000){
						Activity4Recharge.this.setResult(RESULT_OK);
						UIUtils.showToast(mContext, mContext.getClass().getName(), "充值成功");
						Activity4Recharge.this.finish();
					}else if(response.code==40002||response.code==30007||response.code==40004||
							response.code==40005||response.code==40007||response.code==40008||response.code==40006||response.code==40014){
						// These codes are only logged, so the user sees no message for them.
						LogF.d(TAG, "统一认证相关"+response.toString());
					}else{
						// Any other code shows the message text supplied by the server.
						UIUtils.showToast(mContext, mContext.getClass().getName(), response.message);
					}
				}
			}else if(msg.what==CHARGE_FAIL){
				showToast("网络不给力,请重试");
			}else if(msg.what==CHARGE_success){
				
			}
		}
	};
	
	/**
	 * Called by Volley with the parsed JSON body, which is posted as CHARGE_SUCC so mHandler makes
	 * every decision.
	 */
	private Response.Listener<JSONObject> succListener = new Response.Listener<JSONObject>()
	{
		@Override
		public void onResponse(JSONObject response)
		{
			LogF.d(TAG, response.toString());
			Message message = Message.obtain();
			message.what = CHARGE_SUCC;
			message.obj = response;
			mHandler.sendMessage(message);
		}
	};
	
	/**
	 * Every Volley failure, timeouts and HTTP errors included, becomes a bare CHARGE_FAIL with no
	 * detail passed on.
	 */
	private Response.ErrorListener errorListener = new Response.ErrorListener()
	{
		@Override
		public void onErrorResponse(VolleyError error)
		{
			LogF.d(TAG, "error ");
			System.out.println("error ");
			mHandler.sendEmptyMessage(CHARGE_FAIL);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to false, in which case only the not-supported layout is shown and the charge
		// button never gets a click listener.
		boolean isYidongUser = getIntent().getBooleanExtra(SUPPORT_CHARGE_FLAG, false);
		// actionBarTitle is already set here because super.onCreate inflated the base layout.
		actionBarTitle.setText("充到手机");
		if(isYidongUser){//是否为移动用户 -- 是否支持充值到手机
			setContentView(R.layout.activity_pay_paper);
			
			mVals = getResources().getStringArray(R.array.liuliang_item);
			int[] arrNums = new int[mVals.length];
			for(int i = 0;i<mVals.length;i++){
				// Each option must be a number followed by "M"; any other text makes parseInt
				// throw and onCreate fail.
				int num = Integer.parseInt(mVals[i].replace("M",""));
				arrNums[i] = num;
			}
			totalFlowNum = getIntent().getIntExtra(CURRENT_FLOW_FLAG, 0);
			// Arrays.binarySearch needs arrNums in ascending order, so the string array must list
			// amounts from smallest to largest. An exact match becomes the last selectable index;
			// otherwise the insertion point minus one is used. With 100M, 200M, 500M, a balance of
			// 300 returns -3, so disableInde = 3 - 2 = 1 and 200M is the highest enabled option; a
			// balance of 50 returns -1, giving disableInde = -1 and nothing enabled.
			int populate = Arrays.binarySearch(arrNums, totalFlowNum);
			if (populate >= 0) {
				System.out.println("position is:" + populate);
				disableInde = populate;
			} else {
				System.out.println("position is:" + (-populate - 1));
				disableInde = -populate-2;
			}
			// Must follow the disableInde assignment, because the tag adapter and setDisabledIndex
			// read it.
			findViewAndListener();
			// Below 100 the not-enough dialog opens at once and neither the request queue nor a
			// starting amount is set; onClick shows the same dialog again in this case.
			if(totalFlowNum<100){
				mConfirmDlg = new ConfirmChargeDialog(Activity4Recharge.this, ConfirmChargeDialog.DIALOG_TYPE.CHARGE_NOT_ENOUGH_FLOW,false);
				mConfirmDlg.setCancelable(true);
				mConfirmDlg.show();
			}else{
				mRequestQueue = UIUtils.getRequestQueue(getApplicationContext());
				
				if(totalFlowNum>=100){//少于100M不可以拆红包
					// Starting amount used if the user confirms without touching the tags, while
					// the first tag is shown preselected.
					flowSize4Charge = 100;
				}
			}
			
		}else{
			setContentView(R.layout.activity_user_not_yidong_user_red);
		}
	}
	
	/**
	 * 
	 *此方法用来初始化一些控件以及控件的状态改变
	 */
	private void findViewAndListener(){
		mFlowLayout = (TagFlowLayout) this.findViewById(R.id.id_flowlayout);
		tvBtnCharge = (Button)findViewById(R.id.id_btn_charge_paper);
		tvBtnCharge.setOnClickListener(this);
		tvTotalFlow = (TextView)findViewById(R.id.tv_total_flow_sum);
		tvUserPhone = (TextView)findViewById(R.id.tv_user_phone_num);
		// Shows the phone number held by UrlParamsUtils, the number the recharge goes to.
		tvUserPhone.setText(UrlParamsUtils.getMsisdn());
		
		mAdatper4Tag= new TagAdapter<String>(mVals)
		{

			@Override
			public View getView(FlowLayout parent, int position, String s)
			{
				TextView tv = (TextView) LayoutInflater.from(Activity4Recharge.this).inflate(R.layout.item_tag_tv_red,
						mFlowLayout, false);
				tv.setText(s);
				// Options past disableInde get the disabled look, and the layout is given the same
				// bound through setDisabledIndex.
				if(position>disableInde){
					tv.setTextColor(Color.parseColor("#ffffff"));
					tv.setBackgroundResource(R.drawable.bg_border_pay_flow_disable);
				}
				return tv;
			}
		};
		mFlowLayout.setAdapter(mAdatper4Tag);
		mFlowLayout.setDisabledIndex(disableInde);
		// When disableInde is -1, nothing is preselected and no select listener is attached, so
		// flowSize4Charge keeps its value from onCreate.
		if(disableInde>=0){
			mAdatper4Tag.setSelectedList(0);
			mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener()
			{
				
				@Override
				public void onSelected(Set<Integer> selectPosSet)
				{
					// If the set holds several positions, the amount from the last one iterated is
					// kept.
					for(Integer integer:selectPosSet){
						String kk = mVals[integer];
						String s = kk.replaceAll("M", "");
						flowSize4Charge = Integer.valueOf(s);
					}
					// Deselecting the current tag yields an empty set, and the zero stored here
					// makes onClick ask the user to pick an amount.
					if(selectPosSet.size()==0){
						flowSize4Charge = 0;
					}
				}
			});
		}
		
		final String strF = getString(R.string.item_current_total_sum);
		// The string resource is a format pattern whose placeholder receives the balance as text.
		String strTemp = String.format(strF, new StringBuilder().append(totalFlowNum).toString());
		tvTotalFlow.setText(strTemp);
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.id_btn_charge_paper){//充值到手机
			//只根据所选的流量充值到当前手机号码上
			if(flowSize4Charge==0&&totalFlowNum>=100){
				UIUtils.showToast(this, getClass().getName(), "请选择充值额度");
				return;
			}
			if(totalFlowNum<100){//余额不足100M
				mConfirmDlg = new ConfirmChargeDialog(Activity4Recharge.this, ConfirmChargeDialog.DIALOG_TYPE.CHARGE_NOT_ENOUGH_FLOW,true);
				mConfirmDlg.setCancelable(true);
				mConfirmDlg.show();
			}else{//否则弹出框让用户确定是否充值到手机
				// Not cancelable, so it closes only through its buttons; sure reads
				// flowSize4Charge at that moment and starts the request, cancel does nothing
				// further.
				mSureDlg = new SureToChargeDialog(this, flowSize4Charge);
				mSureDlg.setCancelable(false);
				mSureDlg.setListener(new SureToChargeDialog.onSureBtnClickListener(){
					@Override
					public void OnSureClickListener() {
						goToRechargePhone(flowSize4Charge);
					}
				}, new SureToChargeDialog.onCancelBtnClickListener(){
					@Override
					public void OnCancelClickListener() {
						
					}
				});
				mSureDlg.show();
			}
		}
	}

	private void goToRechargePhone(int flow){
		// Stays on screen until mHandler handles either CHARGE_SUCC or CHARGE_FAIL.
		showLoadingDialog(R.string.dealing);
		DataManager.reChargeMyFlow(this, flow, succListener, errorListener);
	}
	
	/**
	 * 判断当前日期是否是本月的最后一天
	 * @param date
	 * @return
	 */
	public static boolean isLastDayOfMonth(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Adds one to the day of month and relies on the default lenient Calendar to roll over, so
		// the day reads 1 only when the date was the month's last day: the 30th of a 30-day month
		// becomes the 1st, while the 30th of a 31-day month becomes the 31st.
		cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1);
		return (cal.get(Calendar.DATE) == 1);
	}
	
}
