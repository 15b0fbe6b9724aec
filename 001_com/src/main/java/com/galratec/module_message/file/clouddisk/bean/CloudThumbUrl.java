/*
 * Wraps one thumbnail URL string for CloudFile's serializable thumbnail list.
 */
package com.galratec.module_message.file.clouddisk.bean;

import java.io.Serializable;

public class CloudThumbUrl implements Serializable {
    public String thumbnailUrl;
}
