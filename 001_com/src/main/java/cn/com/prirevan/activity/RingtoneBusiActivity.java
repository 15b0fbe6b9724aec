/*
 * Shows the detail screen for the ringtone service and lets the user subscribe to it or
 * unsubscribe from it. initView fills the fee rows with defaults and sets up four sections that
 * fold open and shut. It also reads the per-account preference flag isOpenRingtoneBusi into
 * isOpen, which picks the action button's label and colour. initData sends the 1021 detail query,
 * and every reply comes back through onReceiverNotify, which switches on the task numbers given to
 * the request helpers (1021, 1110, 1111, 1112) and also on 1001. The action button asks for
 * confirmation in a dialog and then calls openRingtone or cancelRingtone. Their results rewrite
 * both isOpen and the stored flag, so the next initView reads the new state.
 */
package cn.com.prirevan.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prirevan.R;
import cn.com.prirevan.logic.BusiRequestSender;
import cn.com.prirevan.logic.BusiOperator;
import cn.com.prirevan.logic.LoginStateManager;
import cn.com.prirevan.logic.UserInfoRequester;
import cn.com.prirevan.logic.observer.ObserverRegistry;
import cn.com.prirevan.bean.req.BusiInfoNotForBusiParam;
import cn.com.prirevan.bean.resp.FlowPackageInfo;
import cn.com.prirevan.bean.resp.RingtoneBusiInfo;

import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.SureOprationDialog;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.List;

/**
 * 彩铃业务
 */
public class RingtoneBusiActivity extends BaseActivity {
	private static final String TAG = "online.RingtoneBusiActivity";
	/**
	 * Mirrors the stored isOpenRingtoneBusi flag. It decides the button text and colour, the
	 * dialog wording, whether the open or the cancel request is sent, and which event id is
	 * reported.
	 */
	private boolean isOpen = false; // 默认未开通
	private TextView activated;
	private TextView busiAction;
	private TextView desc;
	private TextView fee;
	private TextView fee_sort;
	private TextView mPlanGG;
	private TextView mPlanSummary;
	private TextView mPlanDesc;
	private TextView mPlanTariff;
	/**
	 * Read from the launching intent. Only a successful open (1111) reads it, to decide whether to
	 * go on to RingtoneInfoActivity.
	 */
	private boolean isGift = false; // 是否是从赠送页面跳转
	/**
	 * Taken from the launching intent and passed on unchanged to RingtoneInfoActivity after a
	 * gifted open succeeds. It can be null if the extra was not supplied.
	 */
	private String ringtoneId;

	/**
	 * Each LinearLayout header is paired with an arrow ImageView and a body TextView: gg with
	 * mPlanGG, free with mPlanTariff, sum with mPlanSummary, desc with mPlanDesc.
	 */
	private LinearLayout mLlgg;
	private ImageView mImggg;

	private LinearLayout mLlfree;
	private ImageView mImgfree;

	private LinearLayout mLlsum;
	private ImageView mImgsum;

	private LinearLayout mLldesc;
	private ImageView mImgdesc;
	/**
	 * Divider views, one per section, shown while the section is folded and hidden while it is
	 * open.
	 */
	private View mLinegg;
	private View mLinezf;
	private View mLineOne;
	private View mLineTwo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_ringtone_busi);
		setTitle(R.string.online_details);
		this.busiAction = (TextView) this.findViewById(R.id.action);
		this.fee = (TextView) this.findViewById(R.id.fee);
		this.fee_sort = (TextView) this.findViewById(R.id.fee_sort);
		this.activated = (TextView) this.findViewById(R.id.activated);
		this.desc = (TextView) this.findViewById(R.id.tip);
		String userAccount = LoginStateManager.getInstance().getUserAccount();
		// The preference file is named after the logged-in account, so each account keeps its own
		// open flag. An account that has never written the flag reads false and sees the "open"
		// button.
		SharedPreferences sp = this.getSharedPreferences(userAccount,
				Context.MODE_PRIVATE);
		this.isOpen = sp.getBoolean("isOpenRingtoneBusi", false);
		// Placeholder fee of 5 in the plan-fee format string, shown until a 1021 reply replaces it
		// with getBusiFee().
		this.fee.setText(String.format(getResources().getString(
				R.string.online_ringtonee_plan_fee), 5));
		this.fee_sort
				.setText(String.format(getResources().getString(
						R.string.online_plan_fee_sort), this
						.getString(R.string.fee_sort_monthly)));
		this.activated.setText(String.format(getResources().getString(
				R.string.online_plan_activated), this
				.getString(R.string.activated_immediately)));
		this.desc.setText("注：月末不受理业务申请，敬请谅解");
		// 获取是否为赠送过来的
		this.isGift = this.getIntent().getBooleanExtra("isGift", false);
		// 获取彩铃id
		this.ringtoneId = this.getIntent().getStringExtra("ringtoneId");

		// Green text with the open label when not subscribed, red text with the cancel label when
		// subscribed. The 1112 success branch repeats the green case so the button stays
		// consistent.
		if (!isOpen) {
			this.busiAction.setText(R.string.online_ringtone_busi_open);
			this.busiAction.setTextColor(getResources().getColorStateList(
					R.drawable.online_ringtone_text_color_green));
		} else {
			this.busiAction.setText(R.string.online_ringtone_busi_cancel);
			this.busiAction.setTextColor(getResources().getColorStateList(
					R.drawable.online_ringtone_text_color_red));
		}
		mPlanGG = (TextView) this.findViewById(R.id.tv_gg);
		mPlanTariff = (TextView) this.findViewById(R.id.tv_planTariff);
		mPlanSummary = (TextView) this.findViewById(R.id.tv_planSummary);
		mPlanDesc = (TextView) this.findViewById(R.id.tv_planDesc);
		mLlgg = (LinearLayout) this.findViewById(R.id.ll_gg);
		mImggg = (ImageView) this.findViewById(R.id.iv_gg);

		mLlfree = (LinearLayout) this.findViewById(R.id.ll_free);
		mImgfree = (ImageView) this.findViewById(R.id.iv_zf);

		mLlsum = (LinearLayout) this.findViewById(R.id.ll_summay);
		mImgsum = (ImageView) this.findViewById(R.id.img_sum);

		mLldesc = (LinearLayout) this.findViewById(R.id.ll_desc);
		mImgdesc = (ImageView) this.findViewById(R.id.img_desc);
		mLinegg = this.findViewById(R.id.line_gg);
		mLinezf = this.findViewById(R.id.line_zf);
		mLineOne = this.findViewById(R.id.line_one);
		mLineTwo = this.findViewById(R.id.line_two);
		// Toggles on the body's current visibility. Starting from GONE, one tap shows the text,
		// swaps the arrow to online_down and hides the divider; a second tap restores all three.
		mLlgg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPlanGG.getVisibility() == View.GONE) {
					mPlanGG.setVisibility(View.VISIBLE);
					mImggg.setImageResource(R.drawable.online_down);
					mLinegg.setVisibility(View.GONE);
				} else {
					mPlanGG.setVisibility(View.GONE);
					mImggg.setImageResource(R.drawable.online_right);
					mLinegg.setVisibility(View.VISIBLE);
				}
			}
		});
		mLlfree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPlanTariff.getVisibility() == View.GONE) {
					mPlanTariff.setVisibility(View.VISIBLE);
					mImgfree.setImageResource(R.drawable.online_down);
					mLinezf.setVisibility(View.GONE);
				} else {
					mPlanTariff.setVisibility(View.GONE);
					mImgfree.setImageResource(R.drawable.online_right);
					mLinezf.setVisibility(View.VISIBLE);
				}
			}
		});

		mLlsum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPlanSummary.getVisibility() == View.GONE) {
					mPlanSummary.setVisibility(View.VISIBLE);
					mImgsum.setImageResource(R.drawable.online_down);
					mLineOne.setVisibility(View.GONE);
				} else {
					mPlanSummary.setVisibility(View.GONE);
					mImgsum.setImageResource(R.drawable.online_right);
					mLineOne.setVisibility(View.VISIBLE);
				}
			}
		});

		mLldesc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPlanDesc.getVisibility() == View.GONE) {
					mPlanDesc.setVisibility(View.VISIBLE);
					mImgdesc.setImageResource(R.drawable.online_down);
					mLineTwo.setVisibility(View.GONE);
				} else {
					mPlanDesc.setVisibility(View.GONE);
					mImgdesc.setImageResource(R.drawable.online_right);
					mLineTwo.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	@Override
	protected void regListener() {
		// Checks the network first, so when offline only a toast appears and no event, dialog or
		// request follows.
		this.busiAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断网络是否正常
				if (!AndroidUtil.isNetworkConnected(RingtoneBusiActivity.this)) {
					showToast(getResources().getString(R.string.online_no_net));
					return;
				}
				// Reports a different event id depending on whether the tap is meant to open or to
				// cancel.
				if (!isOpen) {
					YoushuUtil.onEventVersionNewScan(RingtoneBusiActivity.this,
							"bus00000053");
				} else {
					YoushuUtil.onEventVersionNewScan(RingtoneBusiActivity.this,
							"bus00000054");
				}
				String message = isOpen ? getString(R.string.online_ringtone_cancel_tip)
						: getString(R.string.online_ringtone_open_tip);
				String positiveName = isOpen ? getString(R.string.online_ringtone_busi_cancel_btn)
						: getString(R.string.online_ringtone_busi_open_btn);
				DeleteOprationDialog dialog = new DeleteOprationDialog(
						RingtoneBusiActivity.this,
						getString(R.string.online_ringtone_dialog_tip_title),
						message);
				dialog.setPositiveName(positiveName);
				// The positive button sends the request. The loading indicator shown here is
				// dismissed by cancleProgress in the 1111 or 1112 case once the reply arrives.
				dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
					@Override
					public void onClick() {
						showLoadingProgress(getString(R.string.online_loading_message));
						if (!isOpen) {
							// 开通该业务
							openRingtone();
						}// end if
						else {
							// 取消该业务
							cancelRingtone();
							YoushuUtil
									.onEventVersionNewScan(
											RingtoneBusiActivity.this,
											"bus00000055");
						}
					}
				});
				// Dismissing the dialog reports an event only when the service is already open,
				// that is, when a cancel was being offered.
				dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface arg0) {
						if (isOpen) {
							YoushuUtil
									.onEventVersionNewScan(
											RingtoneBusiActivity.this,
											"bus00000054");
						}
					}
				});
				dialog.show();
			}
		});
	}

	@Override
	public void registerObserver() {
		// Subscribes this activity to the five task types handled in onReceiverNotify; a type not
		// registered here never reaches it. onDestroy removes all of them.
		ObserverRegistry.getInstance().register(1110,
				this);
		ObserverRegistry.getInstance().register(
				1021, this);
		ObserverRegistry.getInstance().register(
				1111, this);
		ObserverRegistry.getInstance().register(
				1112, this);
		ObserverRegistry.getInstance().register(
				1001, this);
	}

	@Override
	protected void initData() {
		// Shows the loading indicator before the query. The 1021 case dismisses it whatever the
		// status code.
		this.showLoadingProgress(null);
		// 查询该业务相关信息
		this.getRingtoneBusi();
	}

	@Override
	public void onReceiverNotify(int task_type, int status_code, Object value) {
		LogF.d(TAG, "action=" + task_type + ",code=" + status_code);
		// Each case reads status_code 1 as success. Codes 3, -100 and -10000 are treated as a
		// login failure, and 2, -10, 7 and 8 map to fixed toasts.
		switch (task_type) {
		case 1110:
			/**
			 * 用户彩铃开通信息
			 */
			if (1 == status_code) {
				// 保存本用户的彩铃开通相关信息
				if (value != null) {
					// Saves the price and prompt from the reply along with the open flag. This
					// case changes no views, so isOpen keeps its old value until the next
					// initView.
					RingtoneBusiInfo info = (RingtoneBusiInfo) value;
					String price = info.getPrice();
					String prompt = info.getPrompt();
					String userAccount = LoginStateManager.getInstance()
							.getUserAccount();
					SharedPreferences sp = this.getSharedPreferences(
							userAccount, Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = sp.edit();
					edit.putBoolean("isOpenRingtoneBusi", true);
					// 保存价格
					edit.putString("ringtoneBusiPrice", price);
					edit.putString("ringtoneBusiprompt", prompt);
					edit.commit();
				}
			} else if (3 == status_code || -100 == status_code
					|| -10000 == status_code) {
				// login failure
				if (LoginStateManager.getInstance().getLoginState() != 1) {
					// Resets the login state to 0 and starts login, unless the state is already 1.
					LoginStateManager.getInstance().setLoginState(0);
					login();
				}// end if
			} else if (0 == status_code) {
				// 平台异常
				showToast(this.getString(R.string.online_other_error));
			} else if (2 == status_code) {
				// 无网络
				showToast(this.getString(R.string.online_no_net));
			} else if (-10 == status_code) {
				// 系统异常
				showToast(this.getString(R.string.online_other_error));
			} else if (7 == status_code) {
				// 统一业务平台认证失败
				showToast(this
						.getString(R.string.online_uniform_platform_error));
			} else if (8 == status_code) {
				// 能力平台认证失败
				showToast(this
						.getString(R.string.online_capacity_platform_error));
			}
			break;
		// Uses only the first FlowPackageInfo in the list. For example, a list with one entry
		// fills the fee, fee-type and activation rows from it and opens all four sections with its
		// texts.
		case 1021:
			this.cancleProgress();
			if (1 == status_code) {
				if (value != null) {
					List<FlowPackageInfo> list = (List<FlowPackageInfo>) value;
					if (null != list && list.size() > 0) {
						FlowPackageInfo mDetailInfo = list.get(0);
						// 展示数据
						if (mDetailInfo == null) {
							LogF.d(TAG, "mDetailInfo is null!");
							// This break leaves the whole switch, so the default texts set in
							// initView stay on screen.
							break;
						}
						this.fee.setText(String.format(getResources()
								.getString(
										R.string.online_ringtonee_plan_fee),
								mDetailInfo.getBusiFee()));
						this.fee_sort.setText(String.format(getResources()
								.getString(R.string.online_plan_fee_sort),
								mDetailInfo.getFeeType()));
						this.activated.setText(String.format(getResources()
								.getString(R.string.online_plan_activated),
								getString(R.string.activated_immediately)));
						mPlanGG.setVisibility(View.VISIBLE);
						mImggg.setImageResource(R.drawable.online_down);
						// The gg section always shows the literal text "无" rather than a value
						// from the reply.
						mPlanGG.setText("无");
						mPlanTariff.setVisibility(View.VISIBLE);
						mPlanTariff.setText(mDetailInfo.getAmount());
						mImgfree.setImageResource(R.drawable.online_down);
						mPlanSummary.setVisibility(View.VISIBLE);
						mPlanSummary.setText(mDetailInfo.getSummary());
						mImgsum.setImageResource(R.drawable.online_down);
						mPlanDesc.setVisibility(View.VISIBLE);
						mPlanDesc.setText(mDetailInfo.getDescp());
						mImgdesc.setImageResource(R.drawable.online_down);
					} else {
						// A null list and an empty list both leave the screen as initView set it;
						// only the log line tells them apart.
						if (null == list) {
							LogF.d(TAG, "list is null!");
						} else {
							LogF.d(TAG, "list size is " + list.size());
						}
					}
				}
			} else if (3 == status_code || -100 == status_code
					|| -10000 == status_code) {
				// login failure
				if (LoginStateManager.getInstance().getLoginState() != 1) {
					LoginStateManager.getInstance().setLoginState(0);
					login();
				}// end if
				// Unlike the other cases, a login failure here also tells the user that the query
				// failed.
				showToast(this
						.getString(R.string.online_ringtone_query_busi_fail_tip));
			} else if (2 == status_code) {
				// 无网络
				showToast(this.getString(R.string.online_no_net));
			} else if (-10 == status_code) {
				// 系统异常
				showToast(this.getString(R.string.online_other_error));
			} else if (7 == status_code) {
				// 统一业务平台认证失败
				showToast(this
						.getString(R.string.online_uniform_platform_error));
			} else if (8 == status_code) {
				// 能力平台认证失败
				showToast(this
						.getString(R.string.online_capacity_platform_error));
			} else {
				// Every other code, including 0, gets the generic query-failure toast.
				showToast(this
						.getString(R.string.online_ringtone_query_busi_fail_tip));
			}
			break;
		case 1111:
			/**
			 * 开通该业务
			 */
			this.cancleProgress();
			if (1 == status_code) {
				this.showToast(this.getString(R.string.online_handle_success));
				// When the reply carries no value, the flag and isOpen are left unchanged, yet the
				// success toast and finish() below still run.
				if (value != null) {
					RingtoneBusiInfo info = (RingtoneBusiInfo) value;
					// 保存到本地
					String userAccount = LoginStateManager.getInstance()
							.getUserAccount();
					SharedPreferences sp = this.getSharedPreferences(
							userAccount, Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = sp.edit();
					edit.putBoolean("isOpenRingtoneBusi", true);
					edit.commit();
					// 改变该业务的标志
					this.isOpen = true;
					this.busiAction
							.setText(R.string.online_ringtone_busi_cancel);
				}
				/**
				 * 判断是否是从赠送过来
				 */
				if (this.isGift) {
					// 跳转到订购页面，
					Intent intent = new Intent(this,
							RingtoneInfoActivity.class);
					// Passes the ringtone id along with isGift=true so that the next screen
					// continues the gift flow.
					intent.putExtra("ringtoneId", this.ringtoneId);
					intent.putExtra("isGift", true);
					this.startActivity(intent);
				}
				// Closes the screen after every successful open, whether or not another activity
				// was started.
				this.finish();
			} else if (3 == status_code || -100 == status_code
					|| -10000 == status_code) {
				// login failure
				if (LoginStateManager.getInstance().getLoginState() != 1) {
					LoginStateManager.getInstance().setLoginState(0);
					login();
				}// end if
			} else if (2 == status_code) {
				// 无网络
				showToast(this.getString(R.string.online_no_net));
			} else if (-10 == status_code) {
				// 系统异常
				showToast(this.getString(R.string.online_other_error));
			} else if (7 == status_code) {
				// 统一业务平台认证失败
				showToast(this
						.getString(R.string.online_uniform_platform_error));
			} else if (8 == status_code) {
				// 能力平台认证失败
				showToast(this
						.getString(R.string.online_capacity_platform_error));
			} else {
				// Codes not listed above get a modal dialog instead of a toast. Its confirm button
				// only cancels the dialog.
				String message = this
						.getString(R.string.online_ringtone_open_busi_fail_tip);
				final SureOprationDialog dialog = new SureOprationDialog(this,
						message, null);
				dialog.setOnSureClickListener(new SureOprationDialog.OnOprationItemClickListener() {
					@Override
					public void onClick() {
						dialog.cancel();
					}
				});
				dialog.show();
			}
			break;
		case 1112:
			/**
			 * 取消该业务
			 */
			this.cancleProgress();
			// A successful cancel clears the stored flag and isOpen, and resets the button to its
			// green open state. Unlike the open path, the screen stays open.
			if (1 == status_code) {
				this.showToast(this.getString(R.string.online_unsubscribe_success));
				String userAccount = LoginStateManager.getInstance()
						.getUserAccount();
				SharedPreferences sp = this.getSharedPreferences(userAccount,
						Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putBoolean("isOpenRingtoneBusi", false);
				edit.commit();
				// 改变该业务的标志
				this.isOpen = false;
				this.busiAction.setText(R.string.online_ringtone_busi_open);
				this.busiAction.setTextColor(getResources().getColorStateList(
						R.drawable.online_ringtone_text_color_green));
			} else if (3 == status_code || -100 == status_code
					|| -10000 == status_code) {
				// login failure
				if (LoginStateManager.getInstance().getLoginState() != 1) {
					LoginStateManager.getInstance().setLoginState(0);
					login();
				}// end if
			} else if (2 == status_code) {
				// 无网络
				showToast(this.getString(R.string.online_no_net));
			} else if (-10 == status_code) {
				// 系统异常
				showToast(this.getString(R.string.online_other_error));
			} else if (7 == status_code) {
				// 统一业务平台认证失败
				showToast(this
						.getString(R.string.online_uniform_platform_error));
			} else if (8 == status_code) {
				// 能力平台认证失败
				showToast(this
						.getString(R.string.online_capacity_platform_error));
			} else {
				// Codes not listed above show the unsubscribe-failure dialog, which is dismissed
				// by its confirm button.
				String message = this
						.getString(R.string.online_unsubscribe_failure);
				final SureOprationDialog dialog = new SureOprationDialog(this,
						message, null);
				dialog.setOnSureClickListener(new SureOprationDialog.OnOprationItemClickListener() {
					@Override
					public void onClick() {
						dialog.cancel();
					}
				});
				dialog.show();
			}
			break;
		case 1001:
			// On success, shows the loading indicator again and reissues the same 1021 detail
			// query as initData.
			if (1 == status_code) {
				// 重新查询该业务相关信息
				this.showLoadingProgress(null);
				this.getRingtoneBusi();
			} else if (0 == status_code) {
				// 平台异常
				showToast(this.getString(R.string.online_other_error));
			} else if (2 == status_code) {
				// 无网络
				showToast(this.getString(R.string.online_no_net));
			} else if (-10 == status_code) {
				// 系统异常
				showToast(this.getString(R.string.online_other_error));
			} else if (7 == status_code) {
				// 统一业务平台认证失败
				showToast(this
						.getString(R.string.online_uniform_platform_error));
			} else if (8 == status_code) {
				// 能力平台认证失败
				showToast(this
						.getString(R.string.online_capacity_platform_error));
			} else if (LoginStateManager.getInstance().getLoginState() != 1) {
				// Every code not matched above, including the login-failure codes, starts login
				// again unless the login state is already 1.
				LoginStateManager.getInstance().setLoginState(0);
				login();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 用户开通该业务
	 */
	private void openRingtone() {
		// The reply arrives in onReceiverNotify as task 1111; "openRingtone" names the operation
		// to BusiOperator.
		BusiOperator.getInstance().execute(this,
				1111,
				"openRingtone");
	}

	/**
	 * 用户取消该业务
	 */
	private void cancelRingtone() {
		// The reply arrives as task 1112, which clears the open flag when it succeeds.
		BusiOperator.getInstance().execute(this,
				1112,
				"cancelRingtone");
	}

	/**
	 * 拉取彩铃缴费相关信息
	 */
	private void getRingtoneBusi() {
		// Builds the request with a fixed plan type. The reply comes back as task 1021 carrying a
		// list of FlowPackageInfo.
		BusiInfoNotForBusiParam mParam = new BusiInfoNotForBusiParam();
		mParam.setPlanttype("0501");
		BusiRequestSender.getInstance().send(
				this,
				1021,
				"getBusiInfoNotFor", mParam);
	}

	/**
	 * 拉取用户彩铃相关信息
	 */
	private void getRingtoneUserInfo() {
		// Its reply is task 1110, whose success branch stores the price, the prompt and the open
		// flag.
		UserInfoRequester.getInstance().send(this,
				1110, "getRingtoneUserInfo");
	}

	@Override
	protected void onDestroy() {
		// Unregisters before destruction so that replies arriving later are not delivered to a
		// finished activity.
		ObserverRegistry.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onFinish() {
		// Reports a fixed event id whenever the BaseActivity onFinish hook runs.
		YoushuUtil.onEventVersionNewScan(this,
				"bus00000057");
	}

}
