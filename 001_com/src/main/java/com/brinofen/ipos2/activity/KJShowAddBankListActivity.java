/*
 * Lets the user choose a bank card to bind for quick payment. initData stores the incoming
 * PayOrderReqBean and sends a bank-list query, and onDone receives the "801210" response.
 * getCardList keeps only the entries whose bind flag is "2", then posts SHOWBANKLIST through the
 * handler, and call builds the list adapter from payBankList and the order bean. The return button
 * and the back key both go through returnForPayment, which either closes the screen or, when the
 * intent's "fromPage" marks entry from the flash or login path, asks the user to confirm quitting
 * first.
 */
package com.brinofen.ipos2.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinofen.ipos2.adapter.AddShowBankListAdapter;
import com.brinofen.ipos2.adapter.vo.AddShowBankListItemVo;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.req.QueryKJBankListReq;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.QueryKJBankListResp;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;

import java.util.ArrayList;

public class KJShowAddBankListActivity extends BaseActivity {

	private LinearLayout change_payment_return;
	private TextView change_payment_title;
	private ListView listViewPayType;
	private ArrayList<AddShowBankListItemVo> payBankList;
	/**
	 * Takes the current value of the shared FIRST_VALUE counter and advances it, so this code
	 * differs from other codes drawn the same way.
	 */
	private final static int SHOWBANKLIST = FIRST_VALUE++;
	private PayOrderReqBean payOrderReqBean;
	private AddShowBankListAdapter addShowBankListAdapter;

	@Override
	protected void findViews() {
		setContentView(

		Resource.getResourceByName(mLayoutClass,
				"activity_showaddbanklist"));

		change_payment_return = (LinearLayout) findViewById(Resource
				.getResourceByName(mIdClass, "change_payment_return"));
		listViewPayType = (ListView) findViewById(Resource.getResourceByName(
				mIdClass, "listViewPayType"));
		change_payment_title = (TextView) findViewById(Resource
				.getResourceByName(mIdClass, "change_payment_title"));

	}

	@Override
	protected void addAction() {
		// 返回
		change_payment_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnForPayment();
			}
		});

	}

	@Override
	protected void initData() {
		change_payment_return.setVisibility(View.VISIBLE);
		change_payment_title.setText("选择银行卡");
		payOrderReqBean = (PayOrderReqBean) getIntent().getSerializableExtra(
				"payOrderReqBean");
		getBankListReq();
	}

	@Override
	public boolean onDone(ResponseBean response) {

		// The progress dialog is dismissed before any branch runs, so it closes on failures as
		// well.
		cancelProgressDialog();

		// When the base class has already handled the response, this returns false and the
		// bank-list branch is skipped.
		if (super.onDone(response)) {
			return false;
		}

		if (response.getRequestKey().equals("801210")) {
			if (response.isOk()) {
				getCardList(((QueryKJBankListResp) response)
						.getKtRecItems());
			} else if (response.getResponseMsg() != null) {
				showMessageDialog(response.getResponseMsg());
			} else {
				showMessageDialog("查询银行卡列表失败");
			}
			return true;
		}

		return true;
	}

	@Override
	public void call(int what, Object[] args) {
		// 显示银行卡列表
		if (what == SHOWBANKLIST) {
			// The order bean is handed to the adapter together with the filtered list, so each row
			// has the order it belongs to.
			addShowBankListAdapter = new AddShowBankListAdapter(
					KJShowAddBankListActivity.this, payBankList, payOrderReqBean);
			listViewPayType.setAdapter(addShowBankListAdapter);
		}
	}

	private void getCardList(ArrayList<KJRecItem> cardList) {
		payBankList = new ArrayList<AddShowBankListItemVo>();
		// Only entries with BINDFLAG "2" become list rows. For example, items flagged "1", "2" and
		// "2" produce a list of two cards.
		for (int i = 0; i < cardList.size(); i++) {
			Global.debug("list.get(i).getCRDTYPE() = "
					+ cardList.get(i).getCRDTYPE());
			if (cardList.get(i).getBINDFLAG().equals("2")) {
				AddShowBankListItemVo vo = null;
				vo = new AddShowBankListItemVo();
				vo.setPayBankName(cardList.get(i).getBANKNAME());
				vo.setPayBankNo(cardList.get(i).getBNKNO());
				vo.setPayCardType(cardList.get(i).getCRDTYPE());
				payBankList.add(vo);
			}
		}
		// The adapter is not built here. call() builds it when the handler delivers SHOWBANKLIST.
		runCallFunctionInHandler(SHOWBANKLIST, null);

	}

	public void getBankListReq() {
		showProgressDialog("获取可绑银行列表中...");
		QueryKJBankListReq req = new QueryKJBankListReq();
		// Query type "2" is the only type this screen sends, and its response arrives in onDone
		// under key "801210".
		req.setQueryType("2");
		addProcess(req);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key follows the same path as the return button, and returning true consumes the
		// event so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnForPayment();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void returnForPayment() {
		// 退出支付
		if (!getIntent().getExtras().containsKey("fromPage")) {
			finish();
			return;
		}
		// Only entry from the flash screen or from "goto_bankList_from_login" leads to the quit
		// prompt. Any other source just closes the screen.
		if (getIntent().getExtras().getString("fromPage")
				.equals(Global.INTENT_GOTOLOGIN_FROMFLASH)
				|| getIntent().getExtras().getString("fromPage")
						.equals("goto_bankList_from_login")) {
			String content = "确认放弃支付，并退出"
					+ getString(Resource.getStringByName(
							getApplicationContext(), "app_name")) + "?";
			// The dialog is shown while this screen stays open, so the quit prompt can be
			// answered before the screen closes.
			new ConfirmDialog(KJShowAddBankListActivity.this, "提示", content,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// On confirmation, result code "2001" is stored in ResultManager
							// before the screen finishes and Global.exit() runs. The cancel
							// listener is null, so cancelling leaves the screen open.
							ResultBean result = new ResultBean("2001");
							ResultManager.getInstance().setResult(result);
							finish();
							Global.exit();
						}
					}, null).show();
		} else {
			finish();
		}
	}

}
