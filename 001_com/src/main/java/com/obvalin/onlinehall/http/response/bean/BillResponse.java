/*
 * Models a bill query reply as a three-level tree. BillRec holds one HistoryBillInfo per month,
 * each month holds BillMaterial entries by subject, and each subject holds ThirdBillMaterialInfo
 * line items. Every list field starts as an empty ArrayList, so walking an absent level loops zero
 * times. Amounts are strings in yuan, so they must be parsed before any sum.
 */
package com.obvalin.onlinehall.http.response.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 账单
 */
public class BillResponse implements Serializable {

    /**
     * Has no initializer, so it is null until set and must be checked before reading
     * historyBillInfo.
     */
    public BillRec billrec;

    /**
     * Non-static inner classes like this need an enclosing instance when built by hand, e.g.
     * response.new BillRec().
     */
    public class BillRec implements Serializable {
        public List<HistoryBillInfo> historyBillInfo = new ArrayList<HistoryBillInfo>();

        public class HistoryBillInfo implements Serializable {
            public List<BillMaterial> billMaterial = new ArrayList<BillMaterial>();
            /**
             * 年月
             */
            public String yearMonth;
            /**
             * 计费开始时间
             */
            public String billCycleStartDate;
            /**
             * 计费结束时间
             */
            public String billCycleEndDate;
            /**
             * 账单总额（红票）（元，保留两位有效小数）
             **/
            public String totalBill;
            /**
             * 账单总额（蓝票）（元，保留两位有效小数）
             **/
            public String inBill;

            public class BillMaterial implements Serializable {
                public List<ThirdBillMaterialInfo> thirdBillMaterialInfo = new ArrayList<ThirdBillMaterialInfo>();
                /**
                 * 账单科目 中文 （例：语音费）
                 */
                public String billEntries;
                /**
                 * 费用（元，保留两位有效小数）
                 **/
                public String billEntriesValue;

                public class ThirdBillMaterialInfo implements Serializable {
                    /**
                     * 三级账单项名称（例：长途费）
                     */
                    public String thirdItemsName;
                    /**
                     * 三级账单项金额
                     */
                    public String thirdItemsValue;
                }

            }
        }
    }
}
