/*
 * Shows an incoming-call card as separate overlay windows, one per template element, through the
 * WindowManager. getInstance keeps a single instance bound to the first context. show clears
 * earlier overlays and adjusts the window type and flags when the keyguard is locked. After the
 * template's delay it walks the template JSON, whose keys map to element layouts, and takes each
 * key's value from the call-info JSON, adding a MarqueeTextView for text and an EffectiveShapeView
 * for images. One params object is shared and mutated per element, and the views list records
 * every overlay so that removeAllView can detach them.
 */
package com.chinamobile.callview.view;

import com.chinamobile.precall.view.EffectiveShapeView;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.precall.entity.CallInfoEntity;
import com.chinamobile.precall.entity.ImageFormEntity;
import com.chinamobile.callview.entity.TemplateEntity;
import com.chinamobile.precall.entity.TextFormEntity;
import com.chinamobile.callview.util.BitMapUtils;
import com.chinamobile.precall.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响铃图片加载
 */
public class RingingCallView {
	private static final String TAG="RingingCallView";
	private static RingingCallView callView;
	private Context mContext;
	private WindowManager wm;
	private LinearLayout linearLayout;
	private WindowManager.LayoutParams params;
	private List<View> views=new ArrayList<View>();
	private RingingCallView(Context mContext) {
		this.mContext = mContext;
		initWindowParams();
	}
	
	/**
	 * Synchronized so that racing first calls build one instance; the context passed on any later
	 * call is ignored.
	 */
	public synchronized static RingingCallView getInstance(Context mContext) {
		if (callView == null) {
			callView = new RingingCallView(mContext);
		}
		return callView;
	}
	/**
	 * 初始化悬浮窗参数
	 */
	private void initWindowParams() {
		linearLayout =new LinearLayout(mContext);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(params);
		wm = (WindowManager) mContext.getSystemService("window");
		this.params = new WindowManager.LayoutParams();
		// FLAG_NOT_TOUCH_MODAL lets touches outside an overlay reach the windows behind it.
		this.params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		this.params.type = WindowManager.LayoutParams.TYPE_TOAST;
		this.params.format = PixelFormat.RGBA_8888;
		// With TOP|LEFT gravity, params.x and params.y are pixel offsets from the top-left corner,
		// which is how the template coordinates are applied in show.
		this.params.gravity = Gravity.TOP | Gravity.LEFT;
		this.params.height =LayoutParams.WRAP_CONTENT;
		this.params.width =LayoutParams.WRAP_CONTENT;
	}
	/**添加View到屏幕上
	 * @param views
	 * @param params
	 */
	public void addViewToWm(View views,WindowManager.LayoutParams params){
		// The view is tracked only once it is added, so removeAllView removes only attached views.
		wm.addView(views, params);
		this.views.add(views);
	} 
	
	/**移除所有View
	 */
	public void removeAllView(){
		if (!views.isEmpty()) {
			for(View v:views){
				wm.removeView(v);
			}
			views.clear();
		}
	}
    /**
     * Chooses a raw window type. On API 19 and above it returns one value when the keyguard
     * restricts input and another when it does not; below 19 it returns a fixed third value.
     */
    private int getWindowLayoutParamsType()
    {
    	int types;
       if (Build.VERSION.SDK_INT >= 19) {
          types = ((KeyguardManager)this.mContext.getSystemService("keyguard")).inKeyguardRestrictedInputMode() ? 2010 : 2005;
       }
       else {
          types = 2002;
       }
       return types;
    }
	public void show(final TemplateEntity template, final CallInfoEntity callInfoEntity) {
		// Earlier overlays are removed at once, before the delay, so a second call replaces the
		// previous card rather than stacking on it.
		removeAllView();
		//是否锁屏
		KeyguardManager keyguardManager = (KeyguardManager)this.mContext.getSystemService("keyguard");
		if (keyguardManager.inKeyguardRestrictedInputMode())      {
			//如果锁屏状态下
			this.params.type = getWindowLayoutParamsType();
			// Flags are replaced, not combined, so FLAG_ALT_FOCUSABLE_IM and FLAG_LAYOUT_IN_SCREEN
			// are dropped in the locked case; nothing in this class sets them again for later
			// calls.
			if (keyguardManager.inKeyguardRestrictedInputMode()) {
				this.params.flags = (LayoutParams.FLAG_LOCAL_FOCUS_MODE
						| LayoutParams.FLAG_NOT_TOUCH_MODAL);
			}
		}
		//按模板设置的秒数延时显示
		new Handler().postDelayed(new Runnable() {
			// Runs template.getDelay() seconds later (3 gives 3000 ms) on the Looper of the thread
			// that called show, so that thread must have one.
			@Override
			public void run() {
				try {
					String allValues = callInfoEntity.getTempleJSON();//全部的value
					String alldatas = template.getTempleJSON();//全部的data
					// The template JSON maps each key to a layout object, and the call-info JSON
					// maps the same key to its value. A parse error in either ends the whole pass
					// before any view is added.
					JSONObject jsonObject = new JSONObject(alldatas);
					JSONObject callJson = new JSONObject(allValues);
					Iterator it = jsonObject.keys();
					while (it.hasNext()) {
						String key = it.next().toString();
						JSONObject data = jsonObject.optJSONObject(key);//获取key对应的json data数据
						// Width and height are reset for each key because params is shared and the
						// previous element may have left a fixed size.
						params.height = LayoutParams.WRAP_CONTENT;
						params.width =LayoutParams.WRAP_CONTENT;
						if (data != null) {
							String type = data.optString("type", "");
							JSONObject coordinateObj = data.optJSONObject("coordinate");
							// A missing coordinate object throws a NullPointerException here. The
							// outer handler catches it, which stops all remaining keys, while
							// views already added stay on screen.
							String x = coordinateObj.optString("x", "0");
							String y = coordinateObj.optString("y", "0");
							// Non-integer text such as "12.5" makes Integer.valueOf throw, which
							// likewise ends the loop.
							params.x = Integer.valueOf(x);
							params.y = Integer.valueOf(y);
							int w = Integer.valueOf(data.optString("width", "0"));
							params.width = w;
							// A missing overflow defaults to "1", which setTextMarquee turns into
							// scrolling.
							String overflow = data.optString("overflow", "1");
							if (TextUtils.equals(type, "text")) {
								//文本类型
								JSONObject textData = data.optJSONObject("textInfo");
								TextFormEntity textInfo = new TextFormEntity();
								JsonUtils.toJavaBean(textInfo, textData.toString());
								if (textInfo != null) {
									MarqueeTextView tv = new MarqueeTextView(mContext);
									setTextColor(tv, textInfo);
									//设置字号
									if (!TextUtils.isEmpty(textInfo.getSize())) {
										// Size is taken as raw pixels: "24" gives 24px whatever
										// the screen density.
										tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Integer.valueOf(textInfo.getSize())));
									}
									tv.setWidth(w);
									Log.e(TAG, "key:" + key + "  x: " + x + "  y: " + y+"  宽度" + w);
									tv.setSingleLine(true);
									setTextGravity(tv, textInfo);
									// optString yields an empty string for a key absent from the
									// call-info JSON, so the text is blank but the window is still
									// added.
									String value = callJson.optString(key);
									//字体设置
									if (TextUtils.equals(textInfo.getType(), "sans_serif")) {
										tv.setTypeface(Typeface.SANS_SERIF);
									} else if (TextUtils.equals(textInfo.getType(), "serif")) {
										tv.setTypeface(Typeface.SERIF);
									} else if (TextUtils.equals(textInfo.getType(), "monospace")) {
										tv.setTypeface(Typeface.MONOSPACE);
									} else {
										tv.setTypeface(Typeface.DEFAULT);
									}
									//下划线加粗时候
									if (TextUtils.equals(textInfo.getDecoration(), "bold")) {
										// Paint.setFlags replaces every paint flag, so only the
										// chosen bold or underline flag remains set.
										tv.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
									} else if (TextUtils.equals(textInfo.getDecoration(), "underline")) {
										tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
									}
									//斜体设置
									if(TextUtils.equals(textInfo.getDecoration(), "italic")){
										// Derived from the typeface chosen above, so the font
										// family is kept and only the italic style is added.
										tv.setTypeface(Typeface.create(tv.getTypeface(),Typeface.ITALIC));
										tv.setText(value);
									}else{
										tv.setText(value);
									}
									setTextMarquee(tv, overflow);
									if (!TextUtils.isEmpty(textInfo.getTransparent())) {
										//设置透明度
										float transparent = Float.valueOf(textInfo.getTransparent());
										params.alpha = transparent / 100.0f;
									}
									addViewToWm(tv, params);
								}
							} else if (TextUtils.equals(type, "image")) {
								params.alpha =1f;
								//图片类型
								EffectiveShapeView nsv = new EffectiveShapeView(mContext);
								JSONObject imageData = data.optJSONObject("imageInfo");
								if (imageData != null) {
									ImageFormEntity imageInfo = new ImageFormEntity();
									JsonUtils.toJavaBean(imageInfo, imageData.toString());
									String compareImgString = callJson.optString(key);
									if (!TextUtils.isEmpty(compareImgString)) {
										Bitmap bt = BitMapUtils.stringtoBitmap(compareImgString);
										// "c" maps to changeShapeType(1), "s" to 2 and "t" to (5,
										// 3). Any other code, or an empty value string, keeps the
										// view's default shape and scale type.
										if (TextUtils.equals(imageInfo.getShape(), "c")) {
											nsv.setScaleType(ImageView.ScaleType.CENTER_CROP);
											nsv.changeShapeType(1);
										} else if (TextUtils.equals(imageInfo.getShape(), "s")) {
											nsv.setScaleType(ImageView.ScaleType.CENTER_CROP);
											nsv.changeShapeType(2);
										} else if (TextUtils.equals(imageInfo.getShape(), "t")) {
											nsv.setScaleType(ImageView.ScaleType.CENTER_CROP);
											nsv.changeShapeType(5, 3);
										}
										if (bt != null) {
											nsv.setImageBitmap(bt);
										}
									}
									// A blank width or height leaves 0. These image dimensions
									// overwrite the width taken earlier from the element's own
									// width field.
									int widthDip = 0;
									int heightDip=0;
									String width = imageInfo.getWidth();//宽度
									String height = imageInfo.getHeight();//高度
									if (!TextUtils.isEmpty(width)) {
										widthDip = Integer.valueOf(width);
									}
									if(!TextUtils.isEmpty(height)){
										heightDip = Integer.valueOf(height);
									}
									
									params.width = widthDip;
									params.height = heightDip;
									//添加到屏幕上
									addViewToWm(nsv,params);
								}
							}
						} 
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		},template.getDelay()*1000);
		
	}
	/**设置marquee属性
	 * @param textview
	 * @param overflow
	 */
	private void setTextMarquee(TextView textview,String overflow){
		// "1" scrolls and "2" ends with an ellipsis, while any other value leaves the default.
		// Selection and focus are set in every case because a TextView scrolls a marquee only
		// while it is selected or focused.
		if (textview != null) {
			//设置滚动
			if (TextUtils.equals("1", overflow)) {
				textview.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				
			} else if (TextUtils.equals("2", overflow)) {
				//文字裁剪
				textview.setEllipsize(TextUtils.TruncateAt.END);
				
			}
			textview.setSelected(true);
			textview.setFocusable(true);
			textview.requestFocus();
			textview.setFocusableInTouchMode(true);
        }
	}
	
	
	/**TextView设置水平对齐方式属性
	 * @param textview
	 * @param textFormEntity
	 */
	private void setTextGravity(TextView textview,TextFormEntity textFormEntity){
		// Empty and unrecognised align values both fall back to centre.
		if(TextUtils.isEmpty(textFormEntity.getAlign())){
			//不设置默认为中间
			textview.setGravity(Gravity.CENTER);
		}else if(TextUtils.equals("left", textFormEntity.getAlign())){
			//居左
			textview.setGravity(Gravity.LEFT);
		}else if(TextUtils.equals("right", textFormEntity.getAlign())){
			//居右
			textview.setGravity(Gravity.RIGHT);
		}else{
			//居中显示
			textview.setGravity(Gravity.CENTER);
		}
	}
	
	/**设置textview color属性
	 * @param view
	 * @param textFormEntity
	 */
	private void setTextColor(TextView view,TextFormEntity textFormEntity){
		//设置字体颜色
		if(TextUtils.isEmpty(textFormEntity.getColor())){
			view.setTextColor(Color.parseColor("#000000"));
		}else if (textFormEntity.getColor().contains("#")) {
			view.setTextColor(Color.parseColor(textFormEntity.getColor()));
		} else {
			// A value without '#' gets one prefixed, so "ff0000" becomes "#ff0000". An unparsable
			// colour throws IllegalArgumentException, which show catches, ending the pass.
			view.setTextColor(Color.parseColor("#" + textFormEntity.getColor()));
		}
	}
}
