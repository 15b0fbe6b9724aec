/*
 * Wraps any item object with an int view type, so one adapter can hold mixed items and choose a
 * layout from the type.
 */
package com.ixvono.common.recycleview.model;

/**
 * 简单的适配器model
 */
public class RecyclerAdapterModel {
    Object model;
    int type = 0;

    /**
     * The type stays at its default 0.
     */
    public RecyclerAdapterModel(Object model) {
        this.model = model;
    }

    public RecyclerAdapterModel(Object model, int type) {
        this.model = model;
        this.type = type;
    }

    public Object getModel() {
        return model;
    }

    public int getType() {
        return type;
    }
}
