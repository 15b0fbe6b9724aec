/*
 * Shows the bank cards that can be bound for quick payment, split into a debit list and a credit
 * list, with a radio group to switch between them. initData sends a bank-list query through
 * addProcess, and onDone takes the reply for request key 801211. getCardList sorts the returned
 * items into the two lists by card type, then posts SHOWBANKLIST so that call() first fills the
 * list view with the debit list. The order bean from the launching intent is passed to every
 * adapter. When the screen was launched with fromPage equal to Global.INTENT_GOTOLOGIN_FROMFLASH,
 * the return button and the back key show a give-up confirmation instead of closing the screen.
 */
package com.brinofen.ipos2.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.brinofen.ipos2.adapter.ShowBankCardListAdapter;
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

/**
 * 描述：选择银行卡列表
 */
public class KJShowBankCardListActivity extends BaseActivity {
    // 按钮
    private Button change_payment_return;
    // ListView
    private ListView listViewPayType;
    // 适配器
    private ShowBankCardListAdapter addShowBankListAdapter;
    /**
     * Radio group whose checked button decides whether the debit list or the credit list is shown.
     */
    private RadioGroup rg_group;

    /**
     * Views are looked up by resource name, and addAction and initData dereference these fields,
     * so this must run before them.
     */
    protected void findViews() {
        setContentView(Resource.getResourceByName(mLayoutClass, "activity_showbanklist"));
        // 按钮
        change_payment_return = (Button) this
                .findViewById(Resource.getResourceByName(mIdClass, "change_payment_return"));
        listViewPayType = (ListView) findViewById(Resource.getResourceByName(mIdClass, "bankcardlist"));
        rg_group = (RadioGroup) this
                .findViewById(Resource.getResourceByName(mIdClass, "group"));
    }

    protected void addAction() {
        // Same fromPage test as onKeyDown, so the on-screen return button and the hardware back
        // key behave alike.
        change_payment_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否位于栈顶
                if (getIntent().getExtras().containsKey("fromPage")
                        && getIntent().getExtras().getString("fromPage").equals(Global.INTENT_GOTOLOGIN_FROMFLASH)) {
                    Global.debug("位于栈顶");
                    showGiveupDialog();
                } else {
                    finish();
                }
            }
        });

        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the button resolved by the name RBDebitCard selects the debit list; any
                // other checked id, including the credit button, shows the credit list.
                if (checkedId == Resource.getResourceByName(mIdClass, "RBDebitCard")) {
                    addShowBankListAdapter = new ShowBankCardListAdapter(KJShowBankCardListActivity.this,
                            payDebitBankList, payOrderReqBean);
                    listViewPayType.setAdapter(addShowBankListAdapter);
                } else {
                    addShowBankListAdapter = new ShowBankCardListAdapter(KJShowBankCardListActivity.this,
                            payCreditBankList, payOrderReqBean);
                    listViewPayType.setAdapter(addShowBankListAdapter);
                }
            }
        });
    }

    //**************数据信息**********************

    //订单
    private PayOrderReqBean payOrderReqBean;
    //可支付类型列表
    private ArrayList<AddShowBankListItemVo> payCreditBankList;
    //可支付类型列表
    private ArrayList<AddShowBankListItemVo> payDebitBankList;

    protected void initData() {
        change_payment_return.setVisibility(View.VISIBLE);
        // The order from the previous screen is kept only to be handed to each adapter built here.
        payOrderReqBean = (PayOrderReqBean) getIntent().getSerializableExtra("payOrderReqBean");
        getBankListReq();
    }

    public void getBankListReq() {
        showProgressDialog("获取可绑银行列表中...");

        QueryKJBankListReq kjReq = new QueryKJBankListReq();
        kjReq.setQueryType("2");
        // The request is queued, and the progress dialog shown above stays up until onDone cancels
        // it.
        addProcess(kjReq);
    }

    private void getCardList(ArrayList<KJRecItem> kjRecItemlist) {
        payDebitBankList = new ArrayList<AddShowBankListItemVo>();
        payCreditBankList = new ArrayList<AddShowBankListItemVo>();

        // Each item goes into exactly one list: card type "0" goes to debit, and any other value,
        // null included, goes to credit. For example, types "0", "1", "0" give two debit entries
        // and one credit entry.
        for (int i = 0; i < kjRecItemlist.size(); i++) {
            Global.debug("list.get(i).getCRDTYPE() = " + kjRecItemlist.get(i).getCRDTYPE());
            if ("0".equals(kjRecItemlist.get(i).getCRDTYPE())) {
                AddShowBankListItemVo vo = new AddShowBankListItemVo();
                vo.setPayBankName(kjRecItemlist.get(i).getBANKNAME());
                vo.setPayBankNo(kjRecItemlist.get(i).getBNKNO());
                vo.setPayCardType(kjRecItemlist.get(i).getCRDTYPE());
                payDebitBankList.add(vo);
            } else {
                AddShowBankListItemVo vo = new AddShowBankListItemVo();
                vo.setPayBankName(kjRecItemlist.get(i).getBANKNAME());
                vo.setPayBankNo(kjRecItemlist.get(i).getBNKNO());
                vo.setPayCardType(kjRecItemlist.get(i).getCRDTYPE());
                payCreditBankList.add(vo);
            }
        }

        Global.debug("payDebitBankList:" + payDebitBankList);
        Global.debug("payCreditBankList:" + payCreditBankList);
        // The adapter is not set here; the update is posted through the handler and carried out in
        // call() under the SHOWBANKLIST code.
        runCallFunctionInHandler(SHOWBANKLIST, null);
    }

    //响应
    private static final int SHOWBANKLIST = FIRST_VALUE++;

    public boolean onDone(ResponseBean resBean) {
        boolean rslt;
        // The progress dialog is dismissed for every response, before it is known whether the base
        // class handles it.
        cancelProgressDialog();
        // Returns false when the base class has already handled the response, and true otherwise,
        // even when the request key is not 801211.
        if (super.onDone(resBean)) {
            //父类已处理
            rslt = false;
        } else {
            rslt = true;
            if (resBean.getRequestKey().equals("801211")) {
                //查询银行卡列表
                if (resBean.isOk()) { //成功
                    // For key 801211 the response is cast to QueryKJBankListResp to read the
                    // returned item list.
                    ArrayList<KJRecItem> kjRecItemlist = ((QueryKJBankListResp) resBean).getKtRecItems();
                    getCardList(kjRecItemlist);
                } else {
                    // The server's message is shown when there is one; otherwise a fixed failure
                    // text is shown.
                    if (resBean.getResponseMsg() != null)
                        showMessageDialog(resBean.getResponseMsg());
                    else
                        showMessageDialog("查询银行卡列表失败");
                }
            }
        }
        return rslt;
    }

    @Override
    public void call(int what, Object[] params) {
        if (what == SHOWBANKLIST) {
            // The first display always uses the debit list, whatever the radio group currently
            // shows.
            addShowBankListAdapter = new ShowBankCardListAdapter(KJShowBankCardListActivity.this, payDebitBankList, payOrderReqBean);
            listViewPayType.setAdapter(addShowBankListAdapter);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key under the fromPage condition is consumed here; every other key goes to
        // the base class.
        boolean retVal = true;
        //判断是否位于栈顶
        if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getExtras().containsKey("fromPage") &&
                getIntent().getExtras().getString("fromPage").equals(Global.INTENT_GOTOLOGIN_FROMFLASH)) {
            Global.debug("位于栈顶");
            showGiveupDialog();
            return true;
        } else {
            retVal = super.onKeyDown(keyCode, event);
        }
        return retVal;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * 放弃确认弹窗
     */
    protected void showGiveupDialog() {
        // The cancel listener is null, so declining only closes the dialog and leaves the screen
        // open.
        new ConfirmDialog(this, getResources().getString(Resource.getResourceByName(mStringClass, "authenticationactivity_prompt"))
                , getResources().getString(Resource.getResourceByName(mStringClass, "authenticationactivity_giveup")), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 2001 is stored before the screen finishes and Global.exit is called.
                ResultManager.getInstance().setResult(new ResultBean("2001"));
                finish();
                Global.exit();
            }
        }, null).show();
    }
}
