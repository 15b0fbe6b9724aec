/*
 * Shows a table of bank limits fetched from the server, with a back button that closes the screen.
 * initData fills the list with a header row of column titles and sends GetYLBankLimitReq. When the
 * reply has key "8020015" and succeeds, onDone posts GET_BANK_LIST_SUCCESS. call() then appends
 * the returned rows after the header and binds the adapter to the ListView. A failed reply shows
 * an error dialog, and the list is never bound.
 */
package com.brinofen.ipos2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.brinofen.ipos2.adapter.YLBankListAdapter;
import com.brinofen.ipos2.adapter.vo.YLBankListItemVo;
import com.brinofen.ipos2.beans.req.GetYLBankLimitReq;
import com.brinofen.ipos2.beans.resp.YLBankLimitRespBean;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Resource;

import java.util.ArrayList;

public class YLBankLimitListActivity extends BaseActivity {
    private ListView bankCardLimitList;
    private ArrayList<YLBankListItemVo> bankList;
    private YLBankListAdapter bankListAdapter;
    private Button back;

    @Override
    protected void findViews() {
        setContentView(Resource.getResourceByName(mLayoutClass, "activity_yl_banklimitlist"));
        bankCardLimitList = (ListView) this.findViewById(Resource.getResourceByName(mIdClass, "bankCardLimitList"));
        back = (Button) findViewById(Resource.getResourceByName(mIdClass, "back"));

    }

    @Override
    protected void addAction() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YLBankLimitListActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        bankList = new ArrayList<>();
        // This first row holds the column titles for bank, supported card types, per-transaction
        // limit and daily limit. It goes into the same list ahead of the server rows, so it acts
        // as the table header.
        YLBankListItemVo vo = new YLBankListItemVo();
        vo.setPayBankName("银行");
        vo.setPayCardType("支持卡种");
        vo.setBankLimit("单笔");
        vo.setBankLimitDay("单日");
        bankList.add(vo);
        bankListAdapter = new YLBankListAdapter(this);
        getYLbankList();
    }

    private void getYLbankList() {
        showProgressDialog("加载中...");
        GetYLBankLimitReq bankReq = new GetYLBankLimitReq();
        addProcess(bankReq);
    }

    @Override
    public boolean onDone(ResponseBean bean) {
        // The progress dialog is dismissed for every reply, before any branch runs.
        cancelProgressDialog();
        // If the base class handles the reply, nothing more happens and false is returned.
        // Otherwise the reply is handled here and the base result is returned, so super.onDone
        // runs twice.
        if (super.onDone(bean)) {

        } else {
            if (bean.getRequestKey().equals("8020015")) {
                // The cast comes before the isOk check, so respBean also supplies the error
                // message on failure.
                YLBankLimitRespBean respBean = (YLBankLimitRespBean) bean;
                if (bean.isOk()) {
                    runCallFunctionInHandler(GET_BANK_LIST_SUCCESS, new Object[]{respBean});
                } else {
                    //加载失败
                    showErrorDialog(respBean.getResponseMsg());
                }
            }

            return super.onDone(bean);
        }

        return false;
    }

    public static final int GET_BANK_LIST_SUCCESS = FIRST_VALUE++;

    @Override
    public void call(int what, Object[] params) {
        super.call(what, params);
        if (what == GET_BANK_LIST_SUCCESS) {
            //银联卡限额
            getCardList((YLBankLimitRespBean) params[0]);
        }
    }

    /**
     * When bean is null, no server rows are added, but the adapter is still bound and shows only
     * the header row.
     */
    private void getCardList(YLBankLimitRespBean bean) {
        if (bean != null) {
            ArrayList<YLBankListItemVo> bankLS = bean.getGateKJBankInfos();
            bankList.addAll(bankLS);
            bankListAdapter.setRecItems(bankList);
        }
        // Runs on both paths, so the adapter always gets bankList before it is attached.
        bankListAdapter.setRecItems(bankList);
        bankCardLimitList.setAdapter(bankListAdapter);
    }
}
