/*
 * An ImageView that wraps every image it is given in a state list, so pressed or focused states
 * show a semi-transparent copy of the image. setImageBitmap funnels into setImageDrawable, which
 * calls createSLD, which in turn uses createDrawable to paint that copy.
 */
package com.zentezo.yellowpage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.ImageView;

import com.zentezo.yellowpage.main.App;
import com.zentezo.yellowpage.utils.ApplicationUtils;

public class CustomImageView extends ImageView {
    
    public CustomImageView(Context context) {
        super(context);
    }
    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Rasterizes d into a 46dp square. A BitmapDrawable's bitmap is used as it is, while any other
     * drawable is drawn at that size. The result is drawn at the top-left of a fresh 46dp bitmap
     * through p, so larger bitmaps are cropped and smaller ones leave transparent space.
     */
    public Drawable createDrawable(Drawable d, Paint p) {
        
        int width = ApplicationUtils.dip2px(App.getAppContext(),46); 
        int height = ApplicationUtils.dip2px(App.getAppContext(),46);
        Bitmap bitmap;
        if (d instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)d).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, width, height);
            d.draw(new Canvas(bitmap));
        }
        //处理后图片的位图
        Bitmap processedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //用画笔把原图画到新位图上
        Canvas canvas = new Canvas(processedBitmap);
        // Drawing through p applies the paint's alpha to the copy; createSLD passes a paint with
        // alpha 0x90.
        canvas.drawBitmap(bitmap, 0, 0, p);//arg:bitmap,canvasLeft,canvasTop,paint
        Drawable dp = new BitmapDrawable(processedBitmap);
        return dp;
    }

     public StateListDrawable createSLD(Drawable d) {
         StateListDrawable sld=new StateListDrawable();
         Paint p=new Paint();
         p.setColor(0x90FFFFFF);//设置画笔的颜色：半透明白色
         Drawable dp = createDrawable(d, p);
         //按下并处于可用状态时显示createDrawable(drawable, paint);paint为画笔
         sld.addState(new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled}, dp);
         //可用并获得焦点时显示处理后的图片
         sld.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_focused}, dp);
         //默认显示为原图
         sld.addState(new int[]{android.R.attr.state_enabled}, d);
         // StateListDrawable uses the first entry that matches. An enabled, focused view is
         // already caught by the entry above, so this focused-only entry is reached only by
         // disabled views. The wildcard below is the fallback for every other state.
         sld.addState(new int[]{android.R.attr.state_focused}, dp);
         sld.addState(StateSet.WILD_CARD, d);
        return sld;
     }
     @Override
     public void setImageBitmap(Bitmap bm) {
        // Bitmaps are wrapped so that they also pass through setImageDrawable and get the state
        // list.
        Drawable drawable = bm == null ? null : new BitmapDrawable(bm);
        setImageDrawable(drawable);
     }
    
     @Override
     public void setImageDrawable(Drawable d) {
         // Null clears the image rather than building an empty state list.
         super.setImageDrawable(d == null ? null : createSLD(d));
     }

}
