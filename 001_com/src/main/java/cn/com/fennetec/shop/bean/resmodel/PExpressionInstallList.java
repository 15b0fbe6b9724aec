/*
 * Gson maps the install-list response JSON onto this Serializable holder. Each field is bound to a
 * JSON key through @SerializedName, so renaming a field keeps the mapping but changing an
 * annotation value breaks it. EmPkgMangerLogic checks code against Actions.SUCCESS and passes
 * records to its handlers.
 */
package cn.com.fennetec.shop.bean.resmodel;

import cn.com.fennetec.shop.bean.ExpressionInfoBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 查询表情包的安装列表
 */
public class PExpressionInstallList implements Serializable {
    @SerializedName("code")
    private int code;
    /**
     * Gson leaves this null when the key is missing, and the install-list request posts it to
     * handlers as it is.
     */
    @SerializedName("records")
    private List<ExpressionInfoBean> records;
    @SerializedName("total")
    private int total;
    @SerializedName("pcrecords")
    private String[] pcrecords;
    @SerializedName("lastmodifytime")
    private String lastmodifytime;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PExpressionInstallList [");
        sb.append("code=").append(code);
        sb.append(", records=").append(records);
        sb.append(", total=").append(total);
        // Arrays.toString prints the elements. Appending the array directly would print only its
        // type and identity hash. A null array prints as "null".
        sb.append(", pcrecords=").append(Arrays.toString(pcrecords));
        sb.append(", lastmodifytime=").append(lastmodifytime);
        sb.append("]");
        return sb.toString();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ExpressionInfoBean> getRecords() {
        return records;
    }

    public void setRecords(List<ExpressionInfoBean> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String[] getPcrecords() {
        return pcrecords;
    }

    public void setPcrecords(String[] pcrecords) {
        this.pcrecords = pcrecords;
    }

    public String getLastmodifytime() {
        return lastmodifytime;
    }

    public void setLastmodifytime(String lastmodifytime) {
        this.lastmodifytime = lastmodifytime;
    }
}
