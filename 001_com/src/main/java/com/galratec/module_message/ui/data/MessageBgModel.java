/*
 * Holds a display name and an int drawable value, both fixed through the constructor.
 */
package com.galratec.module_message.ui.data;

public class MessageBgModel {

    public String name;
    public int drawable;

    public MessageBgModel(String name, int drawable) {

        this.name = name;
        this.drawable = drawable;
    }
}
