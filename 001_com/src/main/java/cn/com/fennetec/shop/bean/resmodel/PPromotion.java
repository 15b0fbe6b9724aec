package cn.com.fennetec.shop.bean.resmodel;

import cn.com.fennetec.shop.bean.ExpressionInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response body of the recommendation query. Fields carry no serialized names, so Gson maps them
 * by field name and renaming one changes the expected JSON key.
 */
public class PPromotion implements Serializable{
    private int code;
    private List<ExpressionInfoBean> list;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PPromotion [");
        sb.append("code=").append(code);
        sb.append(", list=").append(list);
        sb.append("]");
        return sb.toString();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ExpressionInfoBean> getList() {
        return list;
    }

    public void setList(List<ExpressionInfoBean> list) {
        this.list = list;
    }
}
