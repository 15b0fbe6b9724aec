/*
 * Pairs an arbitrary object with an ImageView; both fields are public.
 */
package cn.com.fennetec.shop.view;

import android.widget.ImageView;

public class ItemInfo {
    public Object obj; 
    public ImageView dragImgView;
}
