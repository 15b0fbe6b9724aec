/*
 * Lets a list adapter ask whether a given number may be selected.
 */
package com.galratec.module_contact.interfaces;

/**
 * 通讯录选择接口
 */
public interface IContactSelect {
    boolean canSelectForAdapter(String num);
}
