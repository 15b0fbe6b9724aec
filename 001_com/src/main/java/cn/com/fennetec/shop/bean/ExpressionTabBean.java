package cn.com.fennetec.shop.bean;

import java.io.Serializable;

/** A tab of the shop (tabs.action): its id and name. */
public class ExpressionTabBean implements Serializable {
    /**
     * Serializable, so both fields must stay serializable types; int and String are.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
