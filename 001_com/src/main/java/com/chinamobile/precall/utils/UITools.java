/*
 * Static helpers that build Android views, drawables and bitmaps in code instead of XML, plus a
 * few sizing and device-property utilities. Image loading runs from getBitmapFromAssert through
 * the private scaler big into getDrawable, which picks a nine-patch or plain bitmap drawable by
 * file suffix. getSelectorBg then pairs two such drawables into a pressed/default state list. The
 * class has no fields, so calls share no state.
 */
package com.chinamobile.precall.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.precall.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UITools {
    

    /**
     * fontSize is taken in raw pixels through COMPLEX_UNIT_PX, unlike the EditText and RadioButton
     * builders, whose setTextSize(float) reads the value as scaled pixels.
     */
    public static TextView getTextView(Context context, CharSequence text, float fontSize, int color) {
        TextView tv = new TextView(context);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tv.setText(text);
        return tv;
    }
    

    /**
     * Same as the three-argument overload, but a non-null blackgroundDraw replaces the default
     * background; null keeps the platform default.
     */
    public static TextView getTextView(Context context, CharSequence text, float fontSize, int color, Drawable blackgroundDraw) {
        TextView tv = new TextView(context);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tv.setText(text);
        if(blackgroundDraw != null){
            tv.setBackgroundDrawable(blackgroundDraw);
        }
        return tv;
    }

    
    /**
     * imageDrawable is set as given, while a null background is skipped so the view keeps its
     * default background.
     */
    public static ImageView getImageView(Context context, Drawable imageDrawable, Drawable background) {
        ImageView iv = new ImageView(context);
        iv.setImageDrawable(imageDrawable);
        if (background != null)
            iv.setBackgroundDrawable(background);
        return iv;
    }


    /**
     * Builds a thin separator bar: orientation 0 is LinearLayout.HORIZONTAL, width -1 is
     * MATCH_PARENT, and height is in pixels, filled with the solid backgroundColor.
     */
    public static LinearLayout getLineLL(Context  ctx,int height,int backgroundColor){
        LinearLayout linelayout=UITools.getLinearLayout(ctx, 0, -1, height);
        linelayout.setBackgroundColor(backgroundColor);
        return linelayout;
    }
    
    /**
     * An empty or null hint is skipped rather than set. fontSize is in scaled pixels here, and a
     * null blackground leaves the default EditText background.
     */
    public static EditText getEditText(Context context, CharSequence hint,float fontSize,Drawable blackground) {
        EditText et = new EditText(context);
        if (!TextUtils.isEmpty(hint))
            et.setHint(hint);
        et.setTextSize(fontSize);
        if(blackground!=null){
            et.setBackgroundDrawable(blackground);
        }
        return et;
    }
    
    
    /**
     * Unlike the Drawable overload, the colour is always applied, so the usual EditText underline
     * background is replaced by a flat fill.
     */
    public static EditText getEditText(Context context, CharSequence hint,float fontSize,int color) {
        EditText et = new EditText(context);
        if (!TextUtils.isEmpty(hint))
            et.setHint(hint);
        et.setTextSize(fontSize);
        et.setBackgroundColor(color);
        return et;
    }


    /**
     * setSingleLine keeps long labels on one line instead of wrapping.
     */
    public static Button getButton(Context context, CharSequence text) {
        Button button = new Button(context);
        button.setSingleLine();
        button.setText(text);
        return button;
    }



    public static RadioButton getRadioButton(Context context, CharSequence text, float fontSize) {
        RadioButton rbtn = new RadioButton(context);
        rbtn.setText(text);
        rbtn.setTextSize(fontSize);
        return rbtn;
    }

    /**
     * Row container: full parent width, height wrapping its children, with children centred
     * vertically.
     */
    public static LinearLayout getLinearLayoutH(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return ll;
    }

    /**
     * Column container that fills its parent in both directions, with no gravity set.
     */
    public static LinearLayout getLinearLayoutV(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return ll;
    }

    
    /**
     * width and height accept pixel sizes or the MATCH_PARENT/WRAP_CONTENT constants.
     * LinearLayout.LayoutParams are attached, so a caller can later set a weight on them.
     */
    public static LinearLayout getLinearLayout(Context context,int orientation,int width,int height) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(orientation);
        ll.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return ll;
    }


    public static RelativeLayout getRelativeLayout(Context context,   int width, int height) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        return layout;
    }
    
    
    /**
     * Loads the asset at its natural size, using scale factors of 1.
     */
    public static Drawable getDrawable(Context ctx, String imgPath) {
        return getDrawable(ctx, imgPath, 1, 1);
    }
    
    
    /**
     * The asset is decoded and scaled first, then the ".9.png" suffix decides the type. A
     * nine-patch is built only when the decoded bitmap carries a valid nine-patch chunk, and it
     * uses an empty padding Rect. Otherwise the result stays null. Any other path is wrapped in a
     * BitmapDrawable, even when decoding failed.
     */
    public static Drawable getDrawable(Context ctx, String imgPath, float scaleX, float scaleY) {
        Drawable draw = null;
        Bitmap bitmap = big(getBitmapFromAssert(ctx, imgPath), scaleX, scaleY);
        if (imgPath.endsWith(".9.png")) {
            if (bitmap != null) {
                byte[] buf = bitmap.getNinePatchChunk();
                        boolean result = NinePatch.isNinePatchChunk(buf);
                if (result)
                    draw = new NinePatchDrawable(ctx.getResources(), bitmap, buf, new Rect(), null);
            }
        } else {
            draw = new BitmapDrawable(ctx.getResources(), bitmap);
        }
        return draw;
    }

    
    /**
     * Scales srcBitmap by the two factors with filtering into a new bitmap. For example, a 100x50
     * source with xZoom 2 and yZoom 0.5 gives 200x25. Unlike big, it has no null check, so
     * srcBitmap must be non-null.
     */
    public static Bitmap scalePicture(float xZoom, float yZoom, Bitmap srcBitmap) {
        Matrix matrix = new Matrix();
        int height = srcBitmap.getHeight();
        int width = srcBitmap.getWidth();
        matrix.postScale(xZoom, yZoom);
        Bitmap image = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);
        return image;
    }
    
    
    /**
     * imgPath is relative to the APK assets folder. RGB_565, a 16-bit format without alpha, is
     * passed as the preferred config. An IOException from open is printed, and null is returned.
     */
    public static Bitmap getBitmapFromAssert(Context ctx, String imgPath) {
        AssetManager manager = ctx.getAssets();
        Bitmap bitmap = null;
        try {
            InputStream fis = manager.open(imgPath);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeStream(fis, null, opt);
        } catch (IOException e) {
        	e.printStackTrace();
        }
        return bitmap;
    }
    
    /**
     * StateListDrawable uses the first entry whose states match, so the pressed entry must come
     * before the empty-state entry, which matches every state and acts as the fallback.
     */
    public static Drawable getSelectorBg(Context ctx,String unSelectedPath,String pressedPath){
    	Drawable pressed = getDrawable(ctx, pressedPath);
    	Drawable unSelected = getDrawable(ctx, unSelectedPath);
    	StateListDrawable bg = new StateListDrawable();
    	bg.addState(new int[] { android.R.attr.state_pressed }, pressed);
    	bg.addState(new int[] {}, unSelected);
    	return bg;
    }
    
    
    

    /**
     * Builds a white pill-shaped button background with a 2 px black border. The eight radii are
     * x/y pairs for the four corners, each 45 px. The pressed and focused entries come before the
     * catch-all empty state so they take precedence.
     */
    public static Drawable getButtonRoundDrawable() {
        GradientDrawable unNormall = new GradientDrawable(Orientation.TOP_BOTTOM,new int[]{Color.WHITE,Color.WHITE});
        unNormall.setStroke(2, Color.BLACK);
        unNormall.setShape(GradientDrawable.RECTANGLE);
        unNormall.setCornerRadii(new float[]{45,45,45,45,45,45,45,45});
        
        GradientDrawable normall = new GradientDrawable(Orientation.TOP_BOTTOM,new int[]{Color.WHITE,Color.WHITE});
        normall.setStroke(2, Color.BLACK);
        normall.setShape(GradientDrawable.RECTANGLE);
        normall.setCornerRadii(new float[]{45,45,45,45,45,45,45,45});
        
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[] { android.R.attr.state_pressed }, normall);
        bg.addState(new int[] { android.R.attr.state_focused }, normall);
        bg.addState(new int[] {}, unNormall);
        return bg;
    }
    
    
    /**
     * Vertical spacing is 10 dp converted by truncation, not rounding. At density 2.75 it is 27.5,
     * which becomes 27 px. Scrollbars are hidden in both directions.
     */
    public static GridView getGridView(Context ctx,int numColumns){
        float density = ctx.getResources().getDisplayMetrics().density;
        GridView gridView = new GridView(ctx);
        gridView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gridView.setVerticalSpacing((int) (density * 10));
        gridView.setHorizontalScrollBarEnabled(false);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setNumColumns(numColumns);
        return gridView;
    }
    
    
    /**
     * White list with a vertical scrollbar that never fades, and 5 px of right padding beside the
     * bar.
     */
    public static ListView getListView(Context ctx) {
   	     ListView listView = new ListView(ctx);
   	     listView.setScrollbarFadingEnabled(false);
   	     listView.setBackgroundColor(Color.WHITE);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setVerticalScrollBarEnabled(true);
        listView.setPadding(0, 0, 5, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(params);
         
       
        // Reaches through private View internals by reflection (mScrollCache, then its scrollBar)
        // to swap the vertical thumb drawable for a grey rounded rectangle. Any exception along
        // this chain is printed and swallowed, and the list is returned with its default thumb.
        try {

            Field mScrollCacheField = View.class.getDeclaredField("mScrollCache");
            mScrollCacheField.setAccessible(true);
            Object mScrollCache = mScrollCacheField.get(listView);

            Field scrollBarField = mScrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            Object scrollBar = scrollBarField.get(mScrollCache);

            Method method = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            method.setAccessible(true);

            int cornerRadius = 8;
            int strokeWidth = 1;
            int strokeColor = Color.parseColor("#cccccc");
            int solidColor = Color.parseColor("#cccccc");
            GradientDrawable roundRect = new GradientDrawable();
            roundRect.setColor(solidColor);
            roundRect.setCornerRadius(cornerRadius);
            // Fixes the thumb width at 8 px while keeping the drawable's own intrinsic height.
            roundRect.setSize(8, roundRect.getIntrinsicHeight());
            roundRect.setStroke(strokeWidth, strokeColor);
            roundRect.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            Drawable[] drawables = new Drawable[1];
            drawables[0] = roundRect;

            method.invoke(scrollBar, (Object) drawables);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return listView;
    }
    
    
    /**
     * Scales with filtering like scalePicture, but passes a null input through so getDrawable can
     * handle a failed decode.
     */
    private static Bitmap big(Bitmap bitmap, float scaleW, float scaleH) {
        // a missing or undecodable asset yields no bitmap
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        
        return resizeBmp;
    }
    
    /**
     * Converts dp to pixels and adds 0.5 before the int cast, which rounds non-negative results to
     * the nearest pixel. At density 1.5, 3 dp gives 4.5 + 0.5 = 5, and 10 dp gives 15.5, which
     * becomes 15.
     */
    public static int dip2px(Context context, float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
    }
    
    
    /**
     * The checked entry is added first so that a checked state shows pressed. The second entry is
     * the fallback. ctx is not used.
     */
    public static Drawable getCheckedBg(Context ctx,Drawable pressed,Drawable unSelected){
    	StateListDrawable bg = new StateListDrawable();
    	bg.addState(new int[] { android.R.attr.state_checked }, pressed);
    	bg.addState(new int[] { 0}, unSelected);
    	return bg;
    }
    
	/**
	 * Replaces the standard check mark with draw and clears the padding, so the box occupies only
	 * the drawable's area.
	 */
	public static CheckBox getCheckBox(Context context, Drawable draw) {
		CheckBox cb = new CheckBox(context);
		cb.setButtonDrawable(draw);
		cb.setPadding(0, 0, 0, 0);
		return cb;
	}
	
    
    /**
     * Reads the hidden android.os.SystemProperties.get(String) by reflection, since it is not
     * public API. It returns a vendor build-version string chosen from the ro.build.fingerprint
     * property, or an empty string when nothing matches or any reflective call throws.
     */
    public static String getUIVersion(){
		String buildVersion = "";
    	try { 
			Class<?> classType = Class.forName("android.os.SystemProperties");
			if (classType != null) {
				Method getMethod = classType.getDeclaredMethod("get", new Class<?>[] { String.class});
				String buildFingerPrint = (String) getMethod.invoke(classType, new Object[] { "ro.build.fingerprint"});
				
			    // Each branch lower-cases the fingerprint, tests it for a brand substring and runs
			    // only while buildVersion is still empty. The first branch that yields a non-empty
			    // property wins, and later brands are not consulted.
			    if(!TextUtils.isEmpty(buildFingerPrint)){
			    	if(TextUtils.isEmpty(buildVersion) && (buildFingerPrint.toLowerCase().contains("huawei") || buildFingerPrint.toLowerCase().contains("honor")))
			    		buildVersion = (String) getMethod.invoke(classType, new Object[] { "ro.build.version.emui"}); 
					if(TextUtils.isEmpty(buildVersion) && buildFingerPrint.toLowerCase().contains("xiaomi")){
						String MIUIUIVallue = (String) getMethod.invoke(classType, new Object[] { "ro.miui.ui.version.code"});
						// For this brand, the incremental build property is read only when a
						// vendor version-code property is non-empty. Otherwise the result stays
						// empty and the later brand checks still run.
						if(!TextUtils.isEmpty(MIUIUIVallue) && buildFingerPrint.toLowerCase().contains("xiaomi")){
							buildVersion = (String) getMethod.invoke(classType, new Object[] { "ro.build.version.incremental"});
						}
					}
					if(TextUtils.isEmpty(buildVersion) && buildFingerPrint.toLowerCase().contains("meizu")){
						buildVersion = (String) getMethod.invoke(classType, new Object[] { "ro.build.display.id"});
					}
					if(TextUtils.isEmpty(buildVersion) && buildFingerPrint.toLowerCase().contains("oneplus")){
						buildVersion = (String) getMethod.invoke(classType, new Object[] { "ro.rom.version"});
					}
					if (TextUtils.isEmpty(buildVersion) && buildFingerPrint.toLowerCase().contains("samsung")) {
						buildVersion = (String) getMethod.invoke(classType, new Object[] { "ro.build.display.id" });
					}
					if (TextUtils.isEmpty(buildVersion) && buildFingerPrint.toLowerCase().contains("vivo")) {
						buildVersion = (String) getMethod.invoke(classType, new Object[] { "ro.vivo.os.build.display.id" });
					}
					if (TextUtils.isEmpty(buildVersion) && buildFingerPrint.toLowerCase().contains("coolpad")) {
						buildVersion = (String) getMethod.invoke(classType, new Object[] { "ro.build.display.id" });
					}
					if (TextUtils.isEmpty(buildVersion) && buildFingerPrint.toLowerCase().contains("zte")) {
						buildVersion = (String) getMethod.invoke(classType, new Object[] { "ro.build.MiFavor_version" });
					}
					if (TextUtils.isEmpty(buildVersion) && buildFingerPrint.toLowerCase().contains("oppo")) {
						buildVersion = (String) getMethod.invoke(classType, new Object[] { "ro.rom.different.version" });
					}
    			 }
			}
		} 
    	catch (Exception e) {
    		e.printStackTrace();
		}
    	return buildVersion;
	}
    
    /**
     * Shows layoutResId as a full-screen dialog using the ringback_editor_guide_dialog style.
     * viewIdForClose must exist in that layout, because its click listener is attached without a
     * null check. Clicking it dismisses the dialog.
     */
    public static void guideTipDialogForFirst(final Activity activity,int layoutResId,int viewIdForClose){	
	   final Dialog dialog = new Dialog(activity, R.style.ringback_editor_guide_dialog);
	   View editorGuide = LayoutInflater.from(activity).inflate(layoutResId, null);
	   editorGuide.findViewById(viewIdForClose).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(dialog.isShowing()){
				dialog.dismiss();
			}
		}
	});
	  // The inflated view has no parent, so it is given MATCH_PARENT params before being added as
	  // the dialog content.
	  android.view.ViewGroup.LayoutParams layoutParams = new  android.view.ViewGroup.LayoutParams( android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
	  dialog.addContentView(editorGuide, layoutParams);
	  WindowManager windowManager = activity.getWindowManager();
		Display d = windowManager.getDefaultDisplay();
	    // Window width and height are copied from the default display in pixels and applied before
	    // show, so the dialog opens covering the whole screen.
	    android.view.WindowManager.LayoutParams  p = dialog.getWindow().getAttributes();
		p.width = d.getWidth();
	    p.height = d.getHeight();
		
		dialog.getWindow().setAttributes(p);
	   if(!dialog.isShowing()){
		   dialog.show();
	   }
    }
    
    
}
