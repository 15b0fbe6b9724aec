package cn.com.fennetec.shop.bean.resmodel;

import cn.com.fennetec.shop.bean.ExpressionBuyRecordBean;
import java.io.Serializable;
import java.util.List;

/** Answer of history.action: the user's bought packs. */
public class PExpressionBuyRecord implements Serializable {
    private int code;
    /**
     * Null when never set; check it before iterating.
     */
    private List<ExpressionBuyRecordBean> records;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ExpressionBuyRecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<ExpressionBuyRecordBean> records) {
        this.records = records;
    }
}
