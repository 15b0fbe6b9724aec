/*
 * Pairs two int values, a name and an icon, both set by the constructor.
 */
package com.galratec.module_message.ui.data;

public class SourceModel {

    public int name;
    public int icon;

    public SourceModel(int name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
