package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * A list row of the contact screens that holds its own layout: the layout is inflated into the row,
 * then the row sets up its fields (initVar) and looks up its views (initView); bind shows an item
 * at a position (obj is what the adapter hands on, e.g. its dialog), unbind lets it go.
 */
public abstract class BaseItem<T> extends LinearLayout {

    public BaseItem(Context context, int layoutResId) {
        super(context);
        setOrientation(VERTICAL);
        // The layout is attached to this row, so initView finds its views. These run from the
        // constructor, before a subclass's field initializers are assigned.
        LayoutInflater.from(context).inflate(layoutResId, this, true);
        initVar();
        initView();
    }

    protected abstract void initVar();

    protected abstract void initView();

    public abstract void bind(T item, int position, Object obj);

    public abstract void unbind();
}
