/*
 * Base adapter for RecyclerView lists that must also accept a display scale.
 */
package com.galratec.module_contact.fragments;

import android.support.v7.widget.RecyclerView;

public abstract class AbstractRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract void setScale(float scale);
}
