/*
 * Lists the user's quick-pay cards and routes taps either to the detail screen or to the add-card
 * screen. initData sends the list request and binds an adapter to kjlist. onDone turns each reply
 * into a message code for call. There, success swaps in the returned list, and failures show an
 * error dialog and set a pay callback code. A card unbound on the detail screen comes back as
 * REMOVE_BANKCARDSUCC, which re-sends the list request.
 */
package com.brinofen.ipos2.hb_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.adapter.HBBankCardListAdapter;
import com.brinofen.ipos2.beans.req.HBQueryKJBankListReq;
import com.brinofen.ipos2.beans.resp.HBQueryKJBankListResp;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Resource;

import java.util.ArrayList;

public class HBBankCardListActivity extends BaseActivity {

	private ListView bankcard_list;
	private Button back;
	private MessageDialog erMessageDialog;
	/**
	 * Backs both the adapter and the click positions. Each successful query replaces it rather
	 * than mutating it, and the new list goes to the adapter at the same moment so the two stay in
	 * step.
	 */
	private ArrayList<KJRecItem> kjlist = new ArrayList<KJRecItem>();
	private HBBankCardListAdapter hbBankCardListAdapter;

	/**
	 * Each constant takes the current FIRST_VALUE and post-increments it, giving three consecutive
	 * distinct message codes in declaration order.
	 */
	private static final int NET_ERR = FIRST_VALUE++;
	private static final int QueryBankListSucc = FIRST_VALUE++;
	private static final int QueryBankListFail = FIRST_VALUE++;

	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_bankcard_list"));
		bankcard_list = (ListView) findViewById(Resource.getResourceByName(
				mIdClass, "bankcard_list"));
		back = (Button) findViewById(Resource.getResourceByName(mIdClass,
				"back"));
	}

	@Override
	protected void addAction() {
		bankcard_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// A position equal to the card count is treated as the add-card row after the last
				// card; smaller positions index kjlist directly.
				if (position == kjlist.size()) {
					// 添加银行卡
					goToAddBankCard();
				} else {
					// 查看快捷卡
					gotoBankCardDetail(kjlist.get(position));
				}

			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {

		sendGetKJListReq(); // 发送获取快捷卡列表请求

		// The adapter is first bound to the still-empty kjlist; cards appear when
		// queryBankListSuccessMethod refreshes it.
		hbBankCardListAdapter = new HBBankCardListAdapter(this, kjlist);
		bankcard_list.setAdapter(hbBankCardListAdapter);
	}

	@Override
	public boolean onDone(ResponseBean bean) {

		boolean doDone = false;
		cancelProgressDialog();
		// A true result from the base class is treated here as a network failure.
		if (super.onDone(bean)) {
			runCallFunctionInHandler(NET_ERR, null);
		} else {
			// 快捷卡列表
			if ("801214".equals(bean.getRequestKey())) {
				if (bean.isOk()) {
					runCallFunctionInHandler(QueryBankListSucc,
							new Object[] { bean });
				} else {
					runCallFunctionInHandler(QueryBankListFail,
							new Object[] { bean });
				}
			}
			// The value returned is that of a second super.onDone call, made after the message has
			// been posted.
			doDone = super.onDone(bean);
		}
		return doDone;
	}

	@Override
	public void call(int what, Object[] args) {
		super.call(what, args);
		if (what == NET_ERR) {
			showErDialog("网络连接失败");
			// NET_ERR reports "1002" and a failed list query reports "0001" through
			// setPayCallBackResult.
			setPayCallBackResult("1002");
		} else if (what == QueryBankListSucc) {
			// The response bean itself is cast to HBQueryKJBankListResp, so the 801214 reply has
			// to be of that type.
			HBQueryKJBankListResp resp = (HBQueryKJBankListResp) args[0];
			queryBankListSuccessMethod(resp);
		} else if (what == QueryBankListFail) {
			ResponseBean bean = (ResponseBean) args[0];
			showErDialog("银行参数查询失败");
			setPayCallBackResult("0001");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == BaseActivity.REMOVE_BANKCARDSUCC) { // 如果返回的是快捷卡解绑成功的标志，则需要刷新快捷卡列表
			sendGetKJListReq();

		}
	}

	/** 跳转到添加银行卡页面 */
	private void goToAddBankCard() {
		// Sets the shared isBindCard flag before opening the add screen with SPLAMT "0"; that
		// screen is started without a result, so returning from it does not reload this list.
		IPOSApplication.STORE_BEAN.isBindCard = true;
		// 跳到添加银行卡
		Intent intent = new Intent(HBBankCardListActivity.this,
				HBAddBankCardActivity.class);
		intent.putExtra("SPLAMT", "0");
		startActivity(intent);
	}

	/** 查询银行列表成功 */
	private void queryBankListSuccessMethod(HBQueryKJBankListResp resp) {
		kjlist = resp.getKtRecItems();
		hbBankCardListAdapter.refulshData(kjlist);

	}

	/** 跳转到快捷卡详细信息页面 */
	private void gotoBankCardDetail(KJRecItem bankCard) {
		Intent intent = new Intent(HBBankCardListActivity.this,
				HBBankCardDetailActivity.class);
		Bundle bundle = new Bundle();
		// The key "bankCard" must match the key HBBankCardDetailActivity reads in initData.
		bundle.putSerializable("bankCard", bankCard);
		intent.putExtras(bundle);
		startActivityForResult(intent, BaseActivity.REMOVE_BANKCARD);
	}

	/** 发送获取快捷卡列表请求 */
	private void sendGetKJListReq() {

		HBQueryKJBankListReq reqGetCardList = new HBQueryKJBankListReq();
		// DFTAGRFLG "0" together with a null CRDACTYP asks for every card of every type; the
		// progress dialog shown next is cancelled in onDone.
		reqGetCardList.setDFTAGRFLG("0"); // 0-全部
		reqGetCardList.setCRDACTYP(null);// 所有卡种
		showProgressDialog("正在查询快捷卡");
		addProcess(reqGetCardList);

	}

	private void showErDialog(String str) {
		// A new dialog is built for each error and kept in the field so that its own button
		// listener can dismiss it.
		erMessageDialog = new MessageDialog(HBBankCardListActivity.this, "提示",
				str, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						erMessageDialog.dismiss();
					}
				}, "确认");
		erMessageDialog.show();
	}
}
