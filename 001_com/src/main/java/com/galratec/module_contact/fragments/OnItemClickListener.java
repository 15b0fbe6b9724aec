/*
 * Generic callback that receives a clicked item of type T and its position.
 */
package com.galratec.module_contact.fragments;

public interface OnItemClickListener<T> {
    public void onItemClick(T item, int position);
}
