/*
 * Integer IDs 1 to 4 for the resource list types: theme, filter, decoration and music.
 */
package com.obvalin.circles.video.edit;

/**
 * 资源列表的类型ID，集中定义在这里
 * 
 */
public class TableType {
    public static final int TABLE_TYPE_THEME = 1; //主题
    public static final int TABLE_TYPE_FILTER = 2; //滤镜
    public static final int TABLE_TYPE_DECORATE = 3;//动态装饰
    public static final int TABLE_TYPE_MUSIC = 4;//音乐
}
