/*
 * Pairs backFunc with backId. The extra tag object is left null by both constructors.
 */
package com.galratec.module_enterprise.bean;

public class JsCallbackItem {
    public String backFunc;
    public String backId;
    public Object tag;

    public JsCallbackItem() {
    }

    public JsCallbackItem(String backFunc, String backId) {
        this.backFunc = backFunc;
        this.backId = backId;
    }
}
