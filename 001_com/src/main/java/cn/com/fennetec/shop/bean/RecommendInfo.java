package cn.com.fennetec.shop.bean;

import java.io.Serializable;
import java.util.List;

/** Answer of pack_recommend.action. */
public class RecommendInfo implements Serializable {
    private int code;
    /**
     * Null, not empty, when the answer holds no list; check it before iterating.
     */
    private List<RecommendInfoBean> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<RecommendInfoBean> getList() {
        return list;
    }

    public void setList(List<RecommendInfoBean> list) {
        this.list = list;
    }
}
