/*
 * Serializable holder for a result code and a list of ExpressionTabBean tabs, with a toString for
 * logging. It has no @SerializedName, so name-based JSON binding such as Gson's default looks for
 * the keys code and tabs exactly as spelled.
 */
package cn.com.fennetec.shop.bean.resmodel;

import cn.com.fennetec.shop.bean.ExpressionTabBean;

import java.io.Serializable;
import java.util.List;

public class PExpressionTabs implements Serializable{
    private int code;
    private List<ExpressionTabBean> tabs;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PExpressionTabs [");
        sb.append("code=").append(code);
        sb.append(", tabs=").append(tabs);
        sb.append("]");
        return sb.toString();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ExpressionTabBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<ExpressionTabBean> tabs) {
        this.tabs = tabs;
    }
}
