/*
 * Serializable holder for a place's name and coordinates, kept as text.
 */
package com.cmcc.cmrcs.android.data.schedule;

import java.io.Serializable;

/**
 * 位置实体类
 */
public class LocationEntity implements Serializable {

    public String locationName;//位置名称
    public String longitude;//经度
    public String latitude;//纬度
}
