/*
 * Builds the list of payment choices for the current order: an optional change-balance row, one
 * row per quick-pay card passed in the intent, then an optional add-card row. initData uses an
 * intent flag to decide whether the balance row may appear. It then fills payTypeList through
 * initpaytype and only afterwards binds the list to HBMinimumPayTypeListAdapter. Amounts and flags
 * come from the shared STORE_BEAN, mainly hbInitRespBean and the ticket fields.
 */
package com.brinofen.ipos2.hb_activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.adapter.HBMinimumPayTypeListAdapter;
import com.brinofen.ipos2.adapter.vo.MinimumPayTypeVo;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** 更多支付方式页面 */
public class HBChangePaymentActivity extends BaseActivity {
	private Button change_payment_return;// 返回
	private ListView listViewPayType;

	private HBMinimumPayTypeListAdapter listViewPayTypeAdapter;
	private List<MinimumPayTypeVo> payTypeList;

	private ArrayList<KJRecItem> bankInfo; // 当前账户可用的快捷卡信息

	/**
	 * Stays true only when the "1" extra equals "1"; false suppresses the balance row and forces
	 * the add-card row.
	 */
	private boolean isShow = true;// 判断是否显示零钱账户

	/**
	 * One listener tells click sources apart by resolved view id; only the return button is
	 * matched, and it closes the screen.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == Resource.getResourceByName(mIdClass,
					"change_payment_return")) {
				finish();
			}
		}
	};

	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_change_choosepayment"));
		change_payment_return = (Button) findViewById(Resource
				.getResourceByName(mIdClass, "change_payment_return"));

		listViewPayType = (ListView) findViewById(Resource.getResourceByName(
				mIdClass, "listViewPayType"));
	}

	@Override
	protected void addAction() {
		change_payment_return.setOnClickListener(listener);
	}

	@Override
	protected void initData() {

		// 初始化，listView支付帐户列表
		payTypeList = new ArrayList<MinimumPayTypeVo>();

		// Both branches read the same bankInfo extra and differ only in clearing isShow.
		String bankCardFlag = getIntent().getStringExtra("1");
		if ("1".equals(bankCardFlag)) {
			this.bankInfo = (ArrayList<KJRecItem>) getIntent()
					.getSerializableExtra("bankInfo");
			this.initpaytype();
		} else {
			this.bankInfo = (ArrayList<KJRecItem>) getIntent()
					.getSerializableExtra("bankInfo");
			isShow = false;
			this.initpaytype();
		}

		change_payment_return.setVisibility(View.VISIBLE);
		listViewPayTypeAdapter = new HBMinimumPayTypeListAdapter(this,payTypeList);

		listViewPayType.setAdapter(listViewPayTypeAdapter);

	}

	private void initpaytype() {

		// Ordamt and RPAMT must parse as decimal longs, or Long.parseLong throws
		// NumberFormatException. When the order amount does not exceed the balance, the balance
		// row is payable and its amount is the balance alone.
		if (isShow
				&& Long.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean
						.getOrdamt()) <= Long
						.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean
								.getRPAMT())) {// 零钱账户

			MinimumPayTypeVo accountVo = new MinimumPayTypeVo();
			accountVo.setPayType(Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT);
			accountVo.setPayTypeText("零钱余额("
					+ TextUtils.getMoneyAsStr(IPOSApplication.STORE_BEAN.hbInitRespBean
							.getRPAMT()) + "元)");
			accountVo.setPayBankType("");
			accountVo.setPayBankNoLast("");
			accountVo
					.setAmount(Long
							.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean
									.getRPAMT()));
			accountVo.setCanPayFlag(true);

			payTypeList.add(accountVo);

		} else if (isShow
				&& Long.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean
						.getOrdamt()) > Long
						.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean
								.getRPAMT())) {
			MinimumPayTypeVo accountVo = new MinimumPayTypeVo();
			accountVo.setPayType(Global.CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT);
			accountVo.setPayTypeText("零钱余额("
					+ TextUtils.getMoneyAsStr(IPOSApplication.STORE_BEAN.hbInitRespBean
							.getRPAMT()) + "元)");
			accountVo.setPayBankType("");
			accountVo.setPayBankNoLast("");

			if (IPOSApplication.STORE_BEAN.canUseTicketPayFlag
					&& IPOSApplication.STORE_BEAN.ticketCanUse > 0) {
				// 余额加优惠券金额
				accountVo
						.setAmount(Long
								.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean
										.getRPAMT())
								+ IPOSApplication.STORE_BEAN.ticketCanUse);
			} else {
				accountVo
						.setAmount(Long
								.parseLong(IPOSApplication.STORE_BEAN.hbInitRespBean
										.getRPAMT()));
			}

			accountVo.setCanPayFlag(false);

			payTypeList.add(accountVo);
		}

		// 添加已有的快捷卡
		for (KJRecItem item : bankInfo) {
			MinimumPayTypeVo vo = new MinimumPayTypeVo();
			vo.setPayBank(item);
			vo.setPayType(Global.CONSTANTS_MINIMUM_PAYTYPE_BANKCARD);
			String type = "信用卡";
			if (Global.CONSTANTS_BANKCARD_CARDTYPE_DEBIT.equals(item.CRDTYPE)) {
				type = "储蓄卡";
			}
			vo.setPayTypeText(item.BANKNAME);
			vo.setPayBankType(type);
			vo.setPayBankNoLast("(尾号" + item.BNKNOLAST + ")");

			// The available-amount text is set only when ABLAMT is not blank; otherwise the row
			// keeps the value object's default.
			if (StreamsUtils.isStrNotBlank(item.ABLAMT)) {
				vo.setPayCanUseStr(item.ABLAMT);
			}

			// Every card row is created with canPayFlag false, unlike a balance row that covers
			// the order.
			vo.setCanPayFlag(false);
			payTypeList.add(vo);
		}

		// 添加银行卡入口
		if (!isShow || IPOSApplication.STORE_BEAN.supportKJForDebit) {
			MinimumPayTypeVo vo = new MinimumPayTypeVo();
			vo.setPayType(Global.CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD);
			vo.setPayTypeText("+添加银行卡");
			vo.setPayBankType("");
			vo.setPayBankNoLast("");
			payTypeList.add(vo);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
