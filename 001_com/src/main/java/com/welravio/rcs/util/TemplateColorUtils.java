/*
 * Maps a template colour name to a colour value read from the context's resources.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.text.TextUtils;

import com.welravio.rcs.R;

public class TemplateColorUtils {
    
    /**
     * Each recognised name, from red through darkgray, selects its own template_*_color resource,
     * and the chain stops at the first name that is equal.
     */
    public static int getTemplateColor(Context context, String templateName) {
        
        // Black is the result for a null or empty name and for any name not in the chain. Matching
        // is exact and case-sensitive, so "Red" or "dark red" stays black.
        int color = context.getResources().getColor(R.color.black);
        if(!TextUtils.isEmpty(templateName)) {
            if(templateName.equals("red")) {
                color = context.getResources().getColor(R.color.template_red_color);
                
            }else if(templateName.equals("darkred")) {
                color = context.getResources().getColor(R.color.template_darkred_color);
                
            }else if(templateName.equals("orange")) {
                color = context.getResources().getColor(R.color.template_orange_color);
                
            }else if(templateName.equals("yellow")) {
                color = context.getResources().getColor(R.color.template_yellow_color);
                
            }else if(templateName.equals("green")) {
                color = context.getResources().getColor(R.color.template_green_color);
                
            }else if(templateName.equals("blue")) {
                color = context.getResources().getColor(R.color.template_blue_color);
                
            }else if(templateName.equals("darkblue")) {
                color = context.getResources().getColor(R.color.template_darkblue_color);
                
            }else if(templateName.equals("purple")) {
                color = context.getResources().getColor(R.color.template_purple_color);
                
            }else if(templateName.equals("pink")) {
                color = context.getResources().getColor(R.color.template_pink_color);
                
            }else if(templateName.equals("deeppink")) {
                color = context.getResources().getColor(R.color.template_deeppink_color);
                
            }else if(templateName.equals("gray")) {
                color = context.getResources().getColor(R.color.template_gray_color);
                
            }else if(templateName.equals("darkgray")) {
                color = context.getResources().getColor(R.color.template_darkgray_color);
                
            }
        }
        return color;
    }
}
