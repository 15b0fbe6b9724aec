/*
 * Flattened row for a bill list view that reuses BillResponse's third-level item type for its
 * detail list. Unlike most beans here it is not Serializable.
 */
package com.obvalin.onlinehall.http.response.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单查询
 */
public class BillListBean {
    /**
     * Starts as an empty list rather than null.
     */
    public List<BillResponse.BillRec.HistoryBillInfo.BillMaterial.ThirdBillMaterialInfo> thirdBillMaterialInfo = new ArrayList<BillResponse.BillRec.HistoryBillInfo.BillMaterial.ThirdBillMaterialInfo>();
    /**账单月份加账单名称(用于账单查询Listview)**/
    public int type;
    /**账单金额(用于账单查询Listview)**/
    public String totalBill;
    /**账单月份(用于账单查询Listview)**/
    public String inBill;
    /**账单科目 (用于账单查询Listview)**/
    public String billEntries;
    /** 费用（元，保留两位有效小数） **/
    public String billEntriesValue;
}
