/*
 * Plain data holder for a number's mark, with public mutable fields filled directly by
 * MarkNumberController's response parser and public static values naming mark origins and cache
 * states.
 */
package com.zentezo.strangecallssdk.bean;

import android.graphics.Bitmap;

//标记号码实体
public class MarkNumber {
	
    public static int LOCAL_MARK = 1;
    public static int NET_MARK = 2;
    public static  int USER_MARK = 3;
    //标记后，缓存中的数据的状态
    public static  String MARKED = "marked"; 
    //取消标记后，缓存中的数据的状态
    public static  String UNMARK = "unmark"; 
    public static  String SOURCE_CLIENT = "source_client";
	
    public String number;	//号码
    public String markContent;	//标记内容
    public String markSource;	//标记来源
    /**
     * Filled from the response's "markNum" field; optInt leaves 0 when it is absent.
     */
    public int markTotal;	//标记总数
    public String markStatus;
    
    public String logo;
    public String slogan;
    
    public String aimPhone;
    public String aimToPhone;
    public String aimType;
    public String aimContent;
    
    public String aimContentType;
    public String mark_time;
    
    public int type;
    public Bitmap iconBitmap;
    
}
