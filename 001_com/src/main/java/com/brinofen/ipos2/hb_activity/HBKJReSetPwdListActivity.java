/*
 * Lists the stored quick-payment cards from IPOSApplication.STORE_BEAN.bankInfo and opens
 * ResetPwdConditionKJBankActivity for the tapped card, expecting a result under RESET_SUCCESS. A
 * list query is built in sendGetKJListReq and sent with addProcess. Replies arrive in onDone,
 * which forwards them through runCallFunctionInHandler to call. call then refreshes the adapter or
 * shows an error dialog. kjlist is shared by the adapter and the click handler, so both must see
 * the same list.
 */
package com.brinofen.ipos2.hb_activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.activity.ResetPwdConditionKJBankActivity;
import com.brinofen.ipos2.adapter.HBResetPwdKJCardListAdapter;
import com.brinofen.ipos2.beans.req.HBQueryKJBankListReq;
import com.brinofen.ipos2.beans.resp.HBQueryKJBankListResp;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;

import java.util.ArrayList;

public class HBKJReSetPwdListActivity extends BaseActivity{
	private Button back;
	private ListView bankcard_list;
	private HBResetPwdKJCardListAdapter hbResetPwdKJCardListAdapter;
	/**
	 * Item clicks index into this list, so it must be the same list the adapter shows; initData
	 * and the success path both keep that true.
	 */
	private ArrayList<KJRecItem> kjlist = new ArrayList<KJRecItem>();
	
	private MessageDialog erMessageDialog;
	
	//网络错误，查询快捷卡列表成功，查询快捷卡列表失败
	private static final int NET_ERR = FIRST_VALUE++;
	/**
	 * Each code takes the next value of FIRST_VALUE, so the three codes differ.
	 */
	private static final int QueryBankListSucc = FIRST_VALUE++;
	private static final int QueryBankListFail = FIRST_VALUE++;
	
	
	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass, "activity_resetpwd_bankcard_list"));
		
		bankcard_list = (ListView) findViewById(Resource.getResourceByName(mIdClass, "bankcard_list"));
		back = (Button) findViewById(Resource.getResourceByName(mIdClass, "back"));
		
    	
	}

	@Override
	protected void addAction() {
		bankcard_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				gotoResetKJBank(kjlist.get(position));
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

		// Cards come from the application store, not from a network query.
		kjlist = IPOSApplication.STORE_BEAN.bankInfo;
		hbResetPwdKJCardListAdapter = new HBResetPwdKJCardListAdapter(HBKJReSetPwdListActivity.this, kjlist);
		bankcard_list.setAdapter(hbResetPwdKJCardListAdapter);
	}
	
	
	@Override
	public boolean onDone(ResponseBean param) {
		// The progress dialog is closed first for every reply, whatever its outcome.
		cancelProgressDialog();
		// A true result from the base class is treated as a network error; this branch returns
		// false.
		if (super.onDone(param)) {
			runCallFunctionInHandler(NET_ERR, null);
		} else {
			// Only replies with request key "801214" are handled here; others reach only the base
			// class.
			if ("801214".equals(param.getRequestKey())) {
				if (param.isOk())
					runCallFunctionInHandler(QueryBankListSucc,
							new Object[] { param });
				else
					runCallFunctionInHandler(QueryBankListFail,
							new Object[] { param });
			}

			// super.onDone runs a second time for a reply that reached this branch.
			return super.onDone(param);
		}
		return false;
	}
	
	@Override
	public void call(int what, Object[] param) {
		// The base class handles the code first, and the checks below then act on this screen's
		// codes.
		super.call(what, param);
		if (what == NET_ERR) {
			showErDialog("网络连接失败");
			// Records a result code for the failed call: "1002" here for a network error, "0001"
			// for a failed query.
			setPayCallBackResult("1002");
		} else if (what == QueryBankListSucc) {
			Global.debug("===================12312321123");
			// The cast requires the "801214" reply to be an HBQueryKJBankListResp.
			queryBankListSuccessMethod((HBQueryKJBankListResp)param[0]);
		} else if (what == QueryBankListFail) {
			ResponseBean respbean = (ResponseBean) param[0];
			showErDialog("银行参数查询失败");
			setPayCallBackResult("0001");
		}
	}
	
	/**
	 * 查询银行列表成功
	 */
	private void queryBankListSuccessMethod(HBQueryKJBankListResp param){
		// Replacing kjlist and handing it to the adapter keeps click positions in step with the
		// rows shown.
		kjlist = param.getKtRecItems();
		hbResetPwdKJCardListAdapter.refulshData(kjlist);
	}
	
	private void sendGetKJListReq(){
		HBQueryKJBankListReq req = new HBQueryKJBankListReq();
		// Fixed request fields: DFTAGRFLG is "0" and CRDACTYP is null.
		req.setDFTAGRFLG("0");
		req.setCRDACTYP(null);
		showProgressDialog("正在查询快捷卡");
		// The progress dialog stays up until onDone closes it.
		addProcess(req);
	}
	
	
	/**跳转到重置页面*/
	private void gotoResetKJBank(KJRecItem kjitem){
		Intent intent = new Intent(this, ResetPwdConditionKJBankActivity.class);
		// The ID-card extra is always empty; only the card's BNKNOLAST and BANKNAME identify the
		// card.
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_IDCARD,"");
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_CARDNO, kjitem.BNKNOLAST);
		intent.putExtra(Global.INTENT_GOTOCHANGEPWSCONDITION_BNKNAME, kjitem.BANKNAME);
		startActivityForResult(intent, RESET_SUCCESS);
	}
	
	private void showErDialog(String erString){
		// Each call builds a new dialog and keeps it in the field so its button can dismiss it.
		erMessageDialog = new MessageDialog(this,"提示", erString, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				erMessageDialog.dismiss();
			}
		},"确认");
		erMessageDialog.show();
	}

}
