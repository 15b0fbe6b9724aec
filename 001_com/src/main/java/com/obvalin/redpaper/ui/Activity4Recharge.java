/*
 * Lets the user recharge their phone with part of the flow balance passed in the intent. onCreate
 * reads that balance and the support flag, loads the gear labels from UrlParamsUtils and converts
 * them to MB with getGarStall. From these it works out disableInde, the last gear the balance
 * covers. findViewAndListener draws the gears in a TagFlowLayout, greys out those past disableInde
 * and keeps the chosen size in flowSize4Charge. The charge button checks that size, asks for
 * confirmation and calls DataManager.reChargeMyFlow. Both Volley listeners forward to mHandler,
 * which closes the loading dialog and acts on the response code.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.bean.Bean4GearInfo;
import com.obvalin.redpaper.bean.Response4GetTakenList;
import com.obvalin.redpaper.utils.BuryingPointUtil;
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
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class Activity4Recharge extends BaseActivity implements View.OnClickListener {
	// ==========================================变量==========================
	// UI
	/** 目前所剩余总流量流量标志 ***/
	public static final String CURRENT_FLOW_FLAG = "CURRENT_FLOW_FLAG";
	private TextView tvTotalFlow;
	// 显示的用户电话号码
	private TextView tvUserPhone;
	// 选择流量大小 --是一个组合的TextView
	private TagFlowLayout mFlowLayout;
	private TagAdapter mAdatper4Tag;
	private Button tvBtnCharge;
	private SureToChargeDialog mSureDlg;
	private ConfirmChargeDialog mConfirmDlg;
	// 充值档位
	private List<Bean4GearInfo> mGearInfos;
	/********* 总流量 ***/
	private int totalFlowNum;
	// 补充流量大小
	private int flowSize4Charge;

	/*************************** 数量界定标志 ***************************/
	/** 是否支持充值标志 **/
	public static final String SUPPORT_CHARGE_FLAG = "support_charge_flag";
	private final String TAG = "RP_SDK_Activity4Recharge";

	/**
	 * Message types for mHandler: CHARGE_SUCC carries the response JSON in obj, CHARGE_FAIL
	 * carries nothing.
	 */
	private static final int CHARGE_SUCC = 0;
	private static final int CHARGE_FAIL = 1;

	/**
	 * Highest gear index the user may pick. onCreate replaces the default of 6 when charging is
	 * supported, and a value of -1 means no gear is covered by the balance.
	 */
	private int disableInde = 6;// 下标大于该值的档位不可点击

	// =======================================方法===========================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag only the not-supported layout is shown, mGearInfos stays null and
		// findViewAndListener never runs.
		boolean supportCharge = getIntent().getBooleanExtra(SUPPORT_CHARGE_FLAG, false);
		// actionBarTitle and the content frame that setContentView adds into exist only after
		// super.onCreate has run.
		actionBarTitle.setText("流量充值");
		if (supportCharge) {
			setContentView(R.layout.rp_activity_pay_paper);
			mGearInfos = UrlParamsUtils.getmChargeStalls();
			int size = mGearInfos.size();
			int[] sizes = new int[size];
			for (int i = 0; i < size; i++) {
				// Passing false turns 'G' labels into MB ('1G' becomes 1024), so every entry
				// compares directly with totalFlowNum.
				sizes[i] = getGarStall(mGearInfos.get(i).gar, false);
			}

			totalFlowNum = getIntent().getIntExtra(CURRENT_FLOW_FLAG, 0);
			// sizes holds each gear in MB (a "1G" gear counts as 1024), and binarySearch needs it
			// in ascending order, so the gear list must come sorted by that size.
			int position = Arrays.binarySearch(sizes, totalFlowNum);
			// An exact match makes that gear the last allowed one. Otherwise binarySearch returns
			// -(insertion point)-1, and -position-2 is the index just below the insertion point.
			// With sizes {100, 300, 1024} and a balance of 500, position is -3 and disableInde is
			// 1. With a balance of 50, position is -1 and disableInde is -1, which disables every
			// gear.
			if (position >= 0) {
				System.out.println("position is:"+position);
				disableInde = position;
			} else {
				System.out.println("position is:"+(-position - 1));
				disableInde = -position - 2;
			}
			// Must run after disableInde is set, because the adapter and setDisabledIndex both
			// read it.
			findViewAndListener();
			mRequestQueue = UIUtils.getRequestQueue(getApplicationContext());
			// The first gear is treated as the smallest amount that can be charged, both here and
			// in onClick.
			if (size > 0) {
				int garStall = getGarStall(mGearInfos.get(0).gar, false);
				// 当前流量已经大于了最小充值流量，可以充值
				if (totalFlowNum >= garStall) {
					// Preselects the first gear to match setSelectedList(0) in
					// findViewAndListener. Here "G" is converted to MB (×1024), as in the sizes
					// array above.
					flowSize4Charge = garStall;
				} else {
					// 用户没有足够的流量
					mConfirmDlg = new ConfirmChargeDialog(this, ConfirmChargeDialog.DIALOG_TYPE.CHARGE_NOT_ENOUGH_FLOW, false, garStall);
					// Cancelable only closes the dialog; the activity stays open behind it.
					mConfirmDlg.setCancelable(true);
					mConfirmDlg.show();
				}

			}

		} else {
			setContentView(R.layout.rp_activity_user_not_yidong_user_red);
		}

	}

	private void findViewAndListener() {
		mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
		tvBtnCharge = (Button) findViewById(R.id.id_btn_charge_paper);
		tvBtnCharge.setOnClickListener(this);
		// Replaces the listener BaseActivity put on actionBarBack, so its clicks now go to this
		// class's onClick.
		actionBarBack.setOnClickListener(this);
		tvTotalFlow = (TextView) findViewById(R.id.tv_total_flow_sum);
		tvUserPhone = (TextView) findViewById(R.id.tv_user_phone_num);
		tvUserPhone.setText(UrlParamsUtils.getMsisdn());
		mAdatper4Tag = new TagAdapter<Bean4GearInfo>(mGearInfos) {

			@Override
			public View getView(FlowLayout parent, int position, Bean4GearInfo tag) {

				// The view is inflated against mFlowLayout without being attached, so the item
				// layout's own params apply and TagFlowLayout adds the view itself.
				TextView tv = (TextView) LayoutInflater.from(Activity4Recharge.this).inflate(R.layout.rp_item_tag_tv_red,
						mFlowLayout, false);
				tv.setText(tag.gar);
				// Here positions past disableInde only get the disabled look; keeping them from
				// being selected is left to setDisabledIndex.
				if (position > disableInde) {
					tv.setTextColor(Color.parseColor("#ffffff"));
					tv.setBackgroundResource(R.drawable.rp_bg_border_pay_flow_disable);
				}
				return tv;
			}

		};
		mFlowLayout.setAdapter(mAdatper4Tag);
		mFlowLayout.setDisabledIndex(disableInde);
		// When disableInde is negative, nothing is preselected and no listener is set, so
		// flowSize4Charge stays 0.
		if (disableInde >= 0) {
			// 默认第一个选中
			mAdatper4Tag.setSelectedList(0);
			mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
				public void onSelected(Set<Integer> selectPosSet) {
					// flowSize4Charge ends as the size of the last position the set yields. An
					// empty set, meaning the user deselected, resets it to 0, which onClick then
					// rejects.
					for (Integer pos : selectPosSet) {
						flowSize4Charge = getGarStall(mGearInfos.get(pos).gar, false);
					}
					if (selectPosSet.size() == 0) {
						flowSize4Charge = 0;
					}
				}
			});
		}
		// Fills the item_current_total_sum format with the balance as a string.
		String tempTotal = String.format(getString(R.string.item_current_total_sum), totalFlowNum + "");
		tvTotalFlow.setText(tempTotal);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.id_btn_charge_paper) {// 点击充值按钮
			BuryingPointUtil.buryintPoint(this, "RED_RECHARGE_RECHARGE_BUTTON_CLICK");
			// Both checks use the first gear as the minimum. A balance at or above it with nothing
			// picked asks for a choice; a balance below it reopens the not-enough dialog. With an
			// empty gear list both checks are skipped.
			if (mGearInfos.size() > 0) {
				int garStall = getGarStall(mGearInfos.get(0).gar, false);
				if (flowSize4Charge == 0 && totalFlowNum >= garStall) {
					UIUtils.showToast(this, this.getClass().getName(), "请选择充值额度");
					return;
				}
				if (totalFlowNum < garStall) {
					// 用户没有足够的流量
					mConfirmDlg = new ConfirmChargeDialog(this, ConfirmChargeDialog.DIALOG_TYPE.CHARGE_NOT_ENOUGH_FLOW, false, garStall);
					mConfirmDlg.setCancelable(true);
					mConfirmDlg.show();
					return;
				}
			}
			// The dialog can't be cancelled, so the user must press a button. Only the sure button
			// starts the charge, with flowSize4Charge as it stands at that moment.
			mSureDlg = new SureToChargeDialog(Activity4Recharge.this, flowSize4Charge);
			mSureDlg.setCancelable(false);
			mSureDlg.setListener(new SureToChargeDialog.onSureBtnClickListener() {
				@Override
				public void OnSureClickListener() {
					goToRechargePhone(flowSize4Charge);
				}
			}, new SureToChargeDialog.onCancelBtnClickListener() {

				@Override
				public void OnCancelClickListener() {
				}
			});
			mSureDlg.show();

		} else if (id == R.id.iv_actionbar_left_back) {// 点击左侧返回按钮
			BuryingPointUtil.buryintPoint(this, "RED_RECHARGE_EXIT_CLICK");
			finish();
		}
	}

	private void goToRechargePhone(int flowSize) {
		// The loading dialog opens before the request; mHandler closes it on either outcome.
		showLoadingDialog(R.string.dealing);
		DataManager.reChargeMyFlow(this, flowSize, succListener, errorListener);
	}

	/** 拿到的是结果码 **/
	private Response.Listener<JSONObject> succListener = new Response.Listener<JSONObject>() {
		public void onResponse(JSONObject response) {
			LogF.d(TAG, response.toString());
			// Sent as a CHARGE_SUCC message with the JSON in obj, so all result handling happens
			// in mHandler.
			Message msg = Message.obtain();
			msg.what = CHARGE_SUCC;
			msg.obj = response;
			mHandler.sendMessage(msg);
		}
	};

	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		public void onErrorResponse(VolleyError error) {
			LogF.d(TAG, "error ");
			System.out.println("error ");
			// Throwable.toString begins with the error's class name, so the text before the first
			// colon is compared with two Volley class names. A timeout or missing connection gets
			// this toast in addition to the generic one from CHARGE_FAIL.
			String excCause = error.toString().split(":")[0];
			if (excCause.equals("com.android.volley.TimeoutError") || excCause.equals("com.android.volley.NoConnectionError")) {
				UIUtils.showToast(Activity4Recharge.this, Activity4Recharge.this.getClass().getName(), R.string.time_out_msg);
			}
			// Retry bookkeeping in DataManager is cleared on any error before the failure is
			// posted.
			DataManager.clearRetryMap();
			mHandler.sendEmptyMessage(CHARGE_FAIL);
		}
	};

	/**
	 * Created along with the activity on the main thread, so handleMessage runs there.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Dismissing first means every outcome, including the early returns, closes the
			// loading dialog.
			dismissLoadingDialog();
			if (msg.what == CHARGE_SUCC) {
				JSONObject response = (JSONObject) msg.obj;

				if (response == null) {
					UIUtils.showToast(Activity4Recharge.this, Activity4Recharge.this.getClass().getName(), R.string.system_busi_now);
					return;
				}
				// 解析response
				Response4GetTakenList mResponse = new Gson().fromJson(response.toString(), Response4GetTakenList.class);

				if (mResponse == null) {
					UIUtils.showToast(Activity4Recharge.this, Activity4Recharge.this.getClass().getName(), R.string.system_busi_now);
					return;
				}

				// Code 10002 opens a dialog that sets RESULT_OK and finishes only when its sure
				// button is pressed. Code 10000 sets RESULT_OK, shows a toast and finishes at
				// once.
				if (mResponse.code == 10002) {
					// 充值成功
					mConfirmDlg = new ConfirmChargeDialog(Activity4Recharge.this, ConfirmChargeDialog.DIALOG_TYPE.CHARGE_SUCCESS, false, 0);
					mConfirmDlg.setCancelable(true);
					mConfirmDlg.setListener(new ConfirmChargeDialog.onClickSureBtnListener() {
						@Override
						public void OnClickListener() {
							setResult(RESULT_OK);
							finish();
						}
					});
					mConfirmDlg.show();
				} else if (mResponse.code == 10000) {
					setResult(RESULT_OK);
					UIUtils.showToast(mContext, mContext.getClass().getName(), "订单已成功，流量将于24小时内充入您的手机");
					finish();
				} else if (mResponse.code == 40002
						|| mResponse.code == 30007
						|| mResponse.code == 40004
						|| mResponse.code == 40005
						|| mResponse.code == 40007
						|| mResponse.code == 40008
						|| mResponse.code == 40006
						|| mResponse.code == 40014) {
					// For these codes the server message is shown only when
					// DataManager.getRetrySize() returns 0; otherwise nothing is shown.
					LogF.d(TAG, "统一认证相关" + mResponse.toString());
					int retryCount = DataManager.getRetrySize();
					if (retryCount == 0) {
						UIUtils.showToast(mContext, mContext.getClass().getName(), mResponse.message);
					}
				} else {
					UIUtils.showToast(mContext, mContext.getClass().getName(), mResponse.message);
				}

			} else if (msg.what == CHARGE_FAIL) {
				showToast("网络不给力,请重试");
			}
		}
	};

	/**
	 * 判断当前日期是否是本月最后一天
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isLastDayOfMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar is lenient by default, so the day number rolls into the next month. For 31 Jan,
		// 32 is stored as 1 Feb and the method returns true; for 30 Jan the result is 31 and it
		// returns false.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
		if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
			return true;
		}
		return false;
	}

	/**
	 * '500M' gives 500, and '2G' gives 2048, or 2 when all is true. 'M' is checked first, and a
	 * label with neither letter gives 0. If anything other than digits is left after removing the
	 * letter, parseInt throws NumberFormatException.
	 */
	private int getGarStall(String gar, boolean all) {
		int stalls = 0;
		if (gar.contains("M")) {// 有M
			stalls = Integer.parseInt(gar.replaceAll("M", ""));
		} else if (gar.contains("G")) {// 有G
			if (all) {
				stalls = Integer.parseInt(gar.replaceAll("G", ""));
			} else {
				stalls = Integer.parseInt(gar.replaceAll("G", "")) * 1024;
			}
		}
		return stalls;
	}
}
