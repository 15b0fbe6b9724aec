package cn.com.fennetec.shop.bean.resmodel;

import cn.com.fennetec.shop.bean.ExpressionInfoBean;
import java.io.Serializable;
import java.util.List;

/** Answer of list.action: a page of a tab's packs and the tab's total. */
public class PExpressionList implements Serializable {
    private int code;
    /**
     * total counts the tab's packs over all pages, list only this page; with 40 of 45 loaded, more
     * remain.
     */
    private int total;
    private List<ExpressionInfoBean> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ExpressionInfoBean> getList() {
        return list;
    }

    public void setList(List<ExpressionInfoBean> list) {
        this.list = list;
    }
}
