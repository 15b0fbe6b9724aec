/*
 * Shows incoming-call overlays as floating windows through WindowManager, using one shared
 * instance per process. Each public show method may adjust the window parameters, then after a
 * delay removes every overlay already on screen and adds new ones: a fixed contact card for a
 * normal call, a voice-call card, or a set of text and image windows placed from a JSON template.
 * Every added view goes through addViewToWm into the views list, so removeAllView can take all of
 * them off the window manager together. The template path changes the shared params object for
 * each element, and it saves a log line built from floatFlag, resultReason and floatType. Phone
 * location and last-call text are filled in after the card is inflated, and the location lookup
 * runs on a worker thread before its result is posted back to the main looper.
 */
package com.chinamobile.precall.view;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chinamobile.precall.CallShowManager;
import com.chinamobile.callview.view.MarqueeTextView;
import com.chinamobile.precall.R;
import com.chinamobile.precall.RCallInfoShowManager;
import com.chinamobile.precall.common.BuriedPointListener;
import com.chinamobile.precall.entity.Aim;
import com.chinamobile.precall.entity.ImageFormEntity;
import com.chinamobile.precall.entity.InComingCallInfoEntity;
import com.chinamobile.precall.entity.TemplateEntity;
import com.chinamobile.precall.entity.TextFormEntity;
import com.chinamobile.precall.ringbackshow.PhoneLogListener;
import com.chinamobile.precall.utils.BitMapUtils;
import com.chinamobile.precall.utils.CallShowUtils;
import com.chinamobile.precall.utils.ContactManager;
import com.chinamobile.precall.utils.DeviceUtils;
import com.chinamobile.precall.utils.DisplayUtils;
import com.chinamobile.precall.utils.JsonUtils;
import com.chinamobile.precall.utils.LogUtils;
import com.chinamobile.precall.utils.PhoneUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class RingingCallView {

    /**
     * Created lazily by getInstance. It keeps only the application context, so the instance does
     * not hold an Activity reachable.
     */
    private static RingingCallView callView;
    /**
     * Receives the content of each text element drawn by the template path, so after a run it
     * holds the last one drawn. It is written into the saved log line.
     */
    private String floatFlag = "姓名";
    /**
     * addViewToWm sets this to the success value, and no method in this class sets it back. Every
     * later log line therefore reports success once any view has been added.
     */
    private String resultReason = "失败";
    /**
     * Recomputed from the alpha of each template element; image elements always set it to the
     * opaque value. The last value is logged.
     */
    private String floatType = "透明浮层";
    /**
     * Window parameters shared by the template path. Each template element rewrites x, y, width,
     * height and sometimes alpha in place before its window is added.
     */
    private WindowManager.LayoutParams params;
    private WindowManager wm;
    private LinearLayout linearLayout;
    BuriedPointListener buriedPointListener;
    private Context mContext;
    /**
     * Holds every view added through addViewToWm, in the order added. removeAllView removes each
     * from the window manager and then empties the list.
     */
    private List<View> views = new ArrayList<View>();
    private static final String TAG = "RingingCallView";
    // 1：普通来电弹屏，2：语音来电弹屏
    private int mCode = 1;

    /**
     * Private so that instances come only from getInstance. It stores the application context and
     * prepares the default template window parameters once.
     */
    private RingingCallView(Context context) {
        mContext = context.getApplicationContext();
        initWindowParams();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. The context argument
     * is used only on the first call and ignored after that.
     */
    public static synchronized RingingCallView getInstance(
            Context context) {

        if (callView == null) {
            callView = new RingingCallView(context);
        }
        return callView;
    }

    /**
     * 初始化悬浮窗的LayoutParam
     */
    @SuppressWarnings("deprecation")
	private void initWindowParams() {

        Log.d("Precall1.4","initWindowParams");

        // Builds a vertical, centered container that fills its parent. The remaining statements
        // set up wm and the defaults in params.
        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(linParams);

        //wm即WindowManger
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        //params即WindowManger.LayoutParams
        params = new WindowManager.LayoutParams();

        // 设置flag
        int flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // 设置flag
        params.flags = flags;

        // 设置悬浮窗的类型

        PhoneUtils.setWindowFloatType(mContext, params);

        // 设置悬浮窗口长宽数据
        params.format = PixelFormat.RGBA_8888;
        // Default flags let touches pass through to the windows below, and the overlay never takes
        // focus, so the call screen keeps its input. Top-left gravity makes params.x and params.y
        // offsets from the screen's top-left corner. WRAP_CONTENT remains the size until a
        // template element sets its own.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
    }

    /**
     * 将一个视图对象添加的窗口管理器中
     */
    public void addViewToWm(View view, WindowManager.LayoutParams params) {
        // The view is recorded only after addView returns. If addView throws, the view is not
        // tracked and resultReason does not change.
        wm.addView(view, params);
        views.add(view);
        resultReason = "成功";
    }

    /**
     * The close callback fires only when at least one overlay was on screen. Log upload runs on
     * every call, even when nothing was shown.
     */
    public void removeAllView() {
        if (!views.isEmpty()) {
            //关闭弹屏
            buriedPointListener = RCallInfoShowManager.getInstance(mContext).getBuriedPointListener();
            if (buriedPointListener != null) {
                buriedPointListener.onClose("关闭弹屏");
            }
            for (View view : views) {
                wm.removeView(view);
            }
            // The list is cleared after the loop and not inside it, because removing from a list
            // while iterating over it with for-each throws ConcurrentModificationException.
            views.clear();
        }
        LogUtils.upload(mContext);
    }

    /**
     * Holds the most recently inflated card. It is overwritten on each show, and removal goes
     * through the views list rather than this field.
     */
    private View mIncomingShowView;

    /**
     * 展示陌生来电的弹框（普通弹框）
     *
     * @param entity
     */
    public void show(final InComingCallInfoEntity entity) {
        // Used for normal calls. It sets mCode to 1 and reports a stranger call to the listener.
        // On a locked screen it switches params to show-when-locked flags with top-center gravity,
        // then shows the card 500 ms later.
        Log.d("Precall1.4", "showIncoming1");
        mCode = 1;
        buriedPointListener = RCallInfoShowManager.getInstance(mContext).getBuriedPointListener();
        if (buriedPointListener != null) {
            buriedPointListener.onStrangeCall("CS电话");
        }
        KeyguardManager mKeyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        PhoneUtils.setWindowFloatType(mContext, params);
        if (mKeyguardManager.inKeyguardRestrictedInputMode()) {
            params.flags = WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }

        // 延迟500毫秒后清除旧视图并显示弹框
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's Looper, so this method must be called on a
        // thread that has one. The 500 ms delay runs the removal and the new card together on that
        // thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Old overlays come off before the new card is added, so only one popup is on
                // screen at a time.
                removeAllView();
                Aim aim = entity.getAim();
                // The presence of an Aim picks the layout. When getAim returns null the plain card
                // is used; otherwise the card with an advertisement slot is used.
                if (aim == null) {
                    addIncomingShowView(entity);
                } else {
                    addIncomingShowViewWithAim(entity);
                }
            }
        }, 500);
    }

    /**
     * 展示语音通话的来电弹框
     *
     * @param entity
     */
    public void showVoiceIncome(final InComingCallInfoEntity entity) {
        // Same flow as the normal show, but mCode is 2, so addToWindow skips its device-specific
        // offset, and the listener is told this is a voice call.
        Log.d("Precall1.4", "showVoiceIncome");
        mCode = 2;
        buriedPointListener = RCallInfoShowManager.getInstance(mContext).getBuriedPointListener();
        if (buriedPointListener != null) {
            buriedPointListener.onStrangeCall("语音通话");
        }
        KeyguardManager mKeyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        PhoneUtils.setWindowFloatType(mContext, params);
        if (mKeyguardManager.inKeyguardRestrictedInputMode()) {
            params.flags = WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
        // 延迟500毫秒后清除旧视图并显示弹框
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeAllView();
                Aim aim = entity.getAim();
                // The voice card is used whether or not the entity carries an Aim.
                addVoiceIncomeShowView(entity);
            }
        }, 500);
    }

    /**
     * 预呼,展示一个来电的视图
     *
     * @param template
     */
    public void show(final TemplateEntity template, final InComingCallInfoEntity callInfo) {

        // Template-driven display. It ignores the keyguard state and always resets params to the
        // non-touchable, non-focusable flags with top-left gravity before scheduling the build.
        Log.d("Precall1.4", "showIncoming2");

        mCode = 1;

        KeyguardManager mKeyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        mKeyguardManager.inKeyguardRestrictedInputMode();
        PhoneUtils.setWindowFloatType(mContext, params);
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.TOP | Gravity.LEFT;

        // Bound to the main looper, so this overload can be called from any thread while the views
        // are still created on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());

        // Delay is template.getDelay() seconds converted to milliseconds; for example, a delay of
        // 2 posts the build after 2000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    removeAllView();

                    //内容JSON 模板JSON
                    String callInfoStr = callInfo.getTempleJSON();
                    // The two JSON objects share keys. For the same key, the template gives the
                    // layout of one element and the call-info JSON gives its content. For example,
                    // a template entry "k1" of type text is filled with the string stored under
                    // "k1" in callJson.
                    String tStr = template.getTempleJSON();

                    //模板JSON
                    JSONObject templeJson = new JSONObject(tStr);
                    //信息map
                    JSONObject callJson = new JSONObject(callInfoStr);

                    //遍历模板Json 根据控件id在 模板json中取出 控件的信息
                    Iterator<String> templateKeys = templeJson.keys();
                    // Each top-level template key becomes at most one separate overlay window.
                    while (templateKeys.hasNext()) {
                        // This inner try limits a failure to one key. A missing coordinate, a
                        // non-numeric number or a bad colour skips only that element, and windows
                        // already added stay on screen.
                        try {

                            String key = templateKeys.next().toString();
                            JSONObject keyJSONobjec = templeJson.optJSONObject(key);

                            // Reset on each key because an earlier image element set an explicit
                            // height. Without this reset, a text element would inherit that
                            // height.
                            params.height = LayoutParams.WRAP_CONTENT;
                            params.width = LayoutParams.WRAP_CONTENT;

                            if (null != keyJSONobjec) {
                                String type = keyJSONobjec.optString("type", "");

                                // A missing coordinate object leaves jsonObj null, and the next
                                // line then throws, which the inner catch handles by skipping the
                                // element.
                                JSONObject jsonObj = keyJSONobjec.optJSONObject("coordinate");
                                String xStr = jsonObj.optString("x", "0");
                                String yStr = jsonObj.optString("y", "0");


                                // Integer.valueOf accepts only whole numbers, so a value such as
                                // "12.5" throws and the element is skipped. The values are pixel
                                // offsets from the top-left corner.
                                params.x = Integer.valueOf(xStr);
                                params.y = Integer.valueOf(yStr);

                                // Width is both the window width and, for text, the TextView
                                // width. The default "0" gives a window with no width.
                                int width = Integer.valueOf(keyJSONobjec.optString("width", "0"));
                                params.width = width;
                                // "overflow" picks the text overflow mode passed to
                                // setTextMarquee. It defaults to "1", which is marquee scrolling.
                                String animation = keyJSONobjec.optString("overflow", "1");

                                // 添加文字
                                if (TextUtils.equals(type, "text")) {
                                    //拿到文本控件的信息
                                    JSONObject textInfo = keyJSONobjec.optJSONObject("textInfo");
                                    //对应文本控件的Bean
                                    TextFormEntity textFormBean = new TextFormEntity();
                                    // A missing textInfo makes textInfo.toString() throw, and the
                                    // inner catch skips the element.
                                    JsonUtils.toJavaBean(textFormBean, textInfo.toString());
                                    if (textFormBean != null) {
                                        //view
                                        MarqueeTextView textView = new MarqueeTextView(mContext);

                                        //--------------------------------设置文字控件的属性-----------------------------------------

                                        //color
                                        setTextColor(textView, textFormBean);

                                        //size
                                        String size = textFormBean.getSize();
                                        // Size is applied in raw pixels, so "24" draws 24 px text
                                        // whatever the screen density.
                                        if (!TextUtils.isEmpty(size)) {
                                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Integer.valueOf(size));
                                        }

                                        //width
                                        textView.setWidth(width);
                                        Log.e(TAG, "key:" + key + "  x: " + xStr + "  y: " + yStr + "  宽度" + width);
                                        //设置单行
                                        textView.setSingleLine(true);
                                        //gravity
                                        setTextGravity(textView, textFormBean);

                                        //取出控件对应的值
                                        String content = callJson.optString(key);

                                        //--------------------------------设置文字控件的属性-----------------------------------------

                                        //设置字体类型
                                        if (TextUtils.equals(textFormBean.getType(), "sans_serif")) {
                                            textView.setTypeface(Typeface.SANS_SERIF);
                                        } else if (TextUtils.equals(textFormBean.getType(), "serif")) {
                                            textView.setTypeface(Typeface.SERIF);
                                        } else if (TextUtils.equals(textFormBean.getType(), "monospace")) {
                                            textView.setTypeface(Typeface.MONOSPACE);
                                        } else {
                                            textView.setTypeface(Typeface.DEFAULT);
                                        }

                                        //设置字体
                                        if (TextUtils.equals(textFormBean.getDecoration(), "bold")) {// 加粗
                                            // decoration holds only one value, so bold, underline
                                            // and italic cannot be combined. setFlags replaces the
                                            // paint's whole flag set with the single flag given.
                                            textView.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
                                        } else if (TextUtils.equals(textFormBean.getDecoration(), "underline")) {// 下划线
                                            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                        }

                                        //是否为斜体
                                        if (TextUtils.equals(textFormBean.getDecoration(), "italic")) {// 斜体
                                            // Built from the typeface chosen above, so the family
                                            // is kept and italic is added to it.
                                            Typeface tf = Typeface.create(textView.getTypeface(),
                                                    Typeface.ITALIC);
                                            textView.setTypeface(tf);
                                            // Overwritten by every text element, so the logged
                                            // flag reflects the last text drawn.
                                            floatFlag = content;
                                            textView.setText(content);
                                        } else {// 字符串
                                            floatFlag = content;
                                            textView.setText(content);
                                        }

                                        // Every text element is then set selected and focusable,
                                        // which lets a marquee scroll.
                                        setTextMarquee(textView, animation);

                                        // 透明度
                                        if (!TextUtils.isEmpty(textFormBean.getTransparent())) {
                                            // Transparency is a percentage. "80" gives an alpha of
                                            // 0.8 and the transparent type, while "100" gives 1.0
                                            // and the opaque type. A non-numeric value throws and
                                            // skips the element. If the value is absent, alpha
                                            // keeps whatever the previous element left in params.
                                            float alpha = Float.valueOf(textFormBean.getTransparent());
                                            params.alpha = alpha / 100;
                                            if (params.alpha != 1.0f) {
                                                floatType = "透明浮层";
                                            } else {
                                                floatType = "不透明浮层";
                                            }
                                        }
                                        // All template windows are added with the same shared
                                        // params object, which has just been set for this element.
                                        addViewToWm(textView, params);
                                    }
                                    //添加图片
                                } else if (TextUtils.equals(type, "image")) {
                                    // Image elements are always opaque, which also resets the
                                    // alpha that later text elements without a transparency value
                                    // would inherit.
                                    params.alpha = 1.0f;
                                    floatType = "不透明浮层";
                                    EffectiveShapeView imageView = new EffectiveShapeView(mContext);

                                    JSONObject imageInfo = keyJSONobjec.optJSONObject("imageInfo");
                                    if (imageInfo != null) {
                                        //img对应的Bean
                                        ImageFormEntity imageFormBean = new ImageFormEntity();
                                        JsonUtils.toJavaBean(imageFormBean, imageInfo.toString());

                                        // The content under the same key is a Base64 image string.
                                        // When it is empty, the view is still added at the
                                        // configured size, just without a bitmap.
                                        String base64Str = callJson.optString(key);
                                        if (!TextUtils.isEmpty(base64Str)) {
                                            Bitmap bitMap = BitMapUtils.stringtoBitmap(base64Str);

                                            // Shape codes "c", "s" and "t" each set centre-crop
                                            // and a shape on the view. Any other code leaves the
                                            // view's defaults.
                                            if (TextUtils.equals(imageFormBean.getShape(), "c")) {// 圆形
                                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                imageView.changeShapeType(1);
                                            } else if (TextUtils.equals(imageFormBean.getShape(), "s")) {// 正方形
                                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                imageView.changeShapeType(2);
                                            } else if (TextUtils.equals(imageFormBean.getShape(), "t")) {// 原图
                                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                imageView.changeShapeType(5, 3);
                                            }

                                            // A decode that returns null leaves the view empty,
                                            // but it is still added below.
                                            if (null != bitMap) {
                                                imageView.setImageBitmap(bitMap);
                                            }
                                        }

                                        //img的宽度和高度
                                        int imageWidth = 0;
                                        int imageHeight = 0;
                                        String imageWidthStr = imageFormBean.getWidth();
                                        String imageHeightStr = imageFormBean.getHeight();
                                        if (!TextUtils.isEmpty(imageWidthStr)) {
                                            imageWidth = Integer.valueOf(imageWidthStr);
                                        }
                                        if (!TextUtils.isEmpty(imageHeightStr)) {
                                            imageHeight = Integer.valueOf(imageHeightStr);
                                        }

                                        // Missing sizes stay 0, giving a window of zero size. With
                                        // width "120" and height "120", a 120×120 px window is
                                        // placed at x, y.
                                        params.width = imageWidth;
                                        params.height = imageHeight;
                                        addViewToWm(imageView, params);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                } catch (JSONException e) {
                    // Reached when either top-level JSON string fails to parse. No window is
                    // added, but the log line below is still saved.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //保存日志
                String log = LogUtils.getIncomingShow(callInfo.getPhone(), floatFlag, resultReason, floatType);
                // Saved after every run whatever the outcome. If nothing was drawn this time, the
                // fields still carry values from an earlier run or their initial defaults.
                LogUtils.savePreCallData(mContext, log);
            }
        }, template.getDelay() * 1000);
    }

    /**
     * 跑马灯
     *
     * @param animation 跑马灯类型：1表示连续，2表示截断
     */
    private void setTextMarquee(TextView textView, String animation) {

        // A null view is ignored. "1" selects marquee and "2" truncates with an ellipsis at the
        // end, while any other value leaves ellipsizing unchanged. A TextView scrolls a marquee
        // only while it is selected or focused, hence the calls that follow in every case.
        if (textView != null) {
            if (TextUtils.equals("1", animation)) {// 连续
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else if (TextUtils.equals("2", animation)) {// 截断
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
            textView.setSelected(true);
            textView.setFocusable(true);
            textView.requestFocus();
            textView.setFocusableInTouchMode(true);
        }
    }

    /**
     * 文本的重力方向
     *
     * @param textView
     * @param textFormBean
     */
    private void setTextGravity(TextView textView, TextFormEntity textFormBean) {
        // Only "left" and "right" are recognised. An empty or unknown value centres the text.
        if (TextUtils.isEmpty(textFormBean.getAlign())) {
            textView.setGravity(Gravity.CENTER);
        } else if (TextUtils.equals("left", textFormBean.getAlign())) {
            textView.setGravity(Gravity.LEFT);
        } else if (TextUtils.equals("right", textFormBean.getAlign())) {
            textView.setGravity(Gravity.RIGHT);
        } else {
            textView.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 设置文本的颜色
     *
     * @param textView
     * @param textFormBean
     */
    private void setTextColor(TextView textView, TextFormEntity textFormBean) {
        // "#" is added when it is missing, so "ff0000" becomes "#ff0000". Color.parseColor throws
        // IllegalArgumentException on a malformed value, which in the template path skips that
        // element.
        if (TextUtils.isEmpty(textFormBean.getColor())) {
            //默认黑色
            textView.setTextColor(Color.parseColor("#000000"));
        } else {
            if (textFormBean.getColor().contains("#")) {
                textView.setTextColor(Color.parseColor(textFormBean.getColor()));
            } else {
                textView.setTextColor(Color.parseColor("#" + textFormBean.getColor()));
            }
        }
    }


    /**
     * Builds the plain card. Entities that CallShowUtils reports as harassment data get the voice
     * card instead, while mCode keeps the caller's value of 1. The close button calls
     * closeIncomeCallView.
     */
    private void addIncomingShowView(InComingCallInfoEntity entity) {

        boolean isHarassData = CallShowUtils.isHarassData(entity);
        if (isHarassData) {
            addVoiceIncomeShowView(entity);
        } else {
            Log.d("Precall1.4", "addIncomingShowView");
            // Inflated with no parent; its window layout comes from addToWindow.
            mIncomingShowView = View.inflate(mContext,
                    R.layout.precall_incoming_call_show, null);

            //头像
            ImageView avatarIm = (ImageView) mIncomingShowView.findViewById(R.id
                    .precall_incoming_call_im_avatar);
            setAvatarIm(avatarIm, entity);

            //关闭按钮
            View closeIBtn = mIncomingShowView.findViewById(R.id.precall_incoming_call_ibtn_close);
            closeIBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallShowManager.getInstance(mContext).closeIncomeCallView();
                }
            });

            //通讯录名称(mark)
            TextView nameTv = (TextView) mIncomingShowView.findViewById(R.id
                    .precall_incoming_call_tv_name);
            setNameTv(nameTv, entity);

            //手机号(归属地)
            TextView phoneTv = (TextView) mIncomingShowView.findViewById(R.id
                    .precall_incoming_call_tv_phone);
            setPhoneTv(phoneTv, entity);

            //企业名称和职位
            TextView positionTv = (TextView) mIncomingShowView.findViewById(R.id
                    .precall_incoming_call_tv_position);
            setPositionTv(positionTv, entity);

            //最近通话
            TextView lastLogTv = (TextView) mIncomingShowView.findViewById(R.id
                    .precall_incoming_call_tv_last_call);
            setLastCall(lastLogTv, entity);
            addToWindow(mIncomingShowView);
        }

    }

    /**
     * Builds the voice card. Its close button calls closeVoiceIncomeCallView instead of
     * closeIncomeCallView.
     */
    private void addVoiceIncomeShowView(InComingCallInfoEntity entity) {
        Log.d("Precall1.4", "addVoiceIncomeShowView");
        mIncomingShowView = View.inflate(mContext,
                R.layout.precall_voiceincoming_call_show, null);

        //头像
        ImageView avatarIm = (ImageView) mIncomingShowView.findViewById(R.id
                .precall_incoming_call_im_avatar);
        setAvatarIm(avatarIm, entity);

        //关闭按钮
        View closeIBtn = mIncomingShowView.findViewById(R.id.precall_incoming_call_ibtn_close);
        closeIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallShowManager.getInstance(mContext).closeVoiceIncomeCallView();
            }
        });

        //通讯录名称(mark)
        TextView nameTv = (TextView) mIncomingShowView.findViewById(R.id
                .precall_incoming_call_tv_name);
        setNameTv(nameTv, entity);

        //手机号(归属地)
        TextView phoneTv = (TextView) mIncomingShowView.findViewById(R.id
                .precall_incoming_call_tv_phone);
        setPhoneTv(phoneTv, entity);

        //企业名称和职位
        TextView positionTv = (TextView) mIncomingShowView.findViewById(R.id
                .precall_incoming_call_tv_position);
        // For enterprise entities the position line gets the prefix text; for all others it shows
        // the mark string.
        boolean isEnterpriseData = CallShowUtils.isEnterpriseData(entity);
        if (isEnterpriseData) {
            setPositionTv2(positionTv, entity);
        } else {
            CallShowUtils.isHarassData(entity);
            setMark(positionTv, entity);
        }

        //最近通话
        TextView lastLogTv = (TextView) mIncomingShowView.findViewById(R.id
                .precall_incoming_call_tv_last_call);
        setLastCall(lastLogTv, entity);
        addToWindow(mIncomingShowView);
    }

    /**
     * Same layout flow as addIncomingShowView, but with the aim layout and its own view ids, plus
     * an advertisement slot filled from the Aim. Harassment data is still routed to the voice
     * card.
     */
    private void addIncomingShowViewWithAim(InComingCallInfoEntity entity) {

        Log.d("Precall1.4", "addIncomingShowViewWithAim");

        boolean isHarassData = CallShowUtils.isHarassData(entity);
        if (isHarassData) {
            addVoiceIncomeShowView(entity);

        } else {
            mIncomingShowView = View.inflate(mContext,
                    R.layout.precall_incoming_call_show_aim, null);

            //头像
            ImageView avatarIm = (ImageView) mIncomingShowView.findViewById(R.id
                    .precall_incoming_call_aim_im_avatar);
            setAvatarIm(avatarIm, entity);

            //关闭按钮
            View closeIBtn = mIncomingShowView.findViewById(R.id.precall_incoming_call_aim_ibtn_close);
            closeIBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallShowManager.getInstance(mContext).closeIncomeCallView();
                }
            });

            //通讯录名称(mark)
            TextView nameTv = (TextView) mIncomingShowView.findViewById(R.id
                    .precall_incoming_call_aim_tv_name);
            setNameTv(nameTv, entity);

            //手机号(归属地)
            TextView phoneTv = (TextView) mIncomingShowView.findViewById(R.id
                    .precall_incoming_call_aim_tv_phone);
            setPhoneTv(phoneTv, entity);

            //企业名称和职位
            TextView positionTv = (TextView) mIncomingShowView.findViewById(R.id
                    .precall_incoming_call_aim_tv_position);
            setPositionTv(positionTv, entity);

            //最近通话
            TextView lastCallTv = (TextView) mIncomingShowView.findViewById(R.id
                    .precall_incoming_call_aim_tv_last_call);
            setLastCall(lastCallTv, entity);
            Aim aim = entity.getAim();

            //广告位
            if (aim != null) {
                String content = aim.getContent();
                if (!TextUtils.isEmpty(content)) {
                    // An image Aim treats its content as an image URL. Any other Aim shows the
                    // content as text. An empty content leaves both slots untouched.
                    if (aim.isImage()) {
                        ImageView aimIm = (ImageView) mIncomingShowView.findViewById(R.id
                                .precall_incoming_call_aim_im_content);
                        String imageUrl = aim.getContent();
                        // Glide loads the image asynchronously into the view, using the
                        // application context so the request is not tied to an Activity.
                        Glide.with(mContext.getApplicationContext()).load(imageUrl).into(aimIm);
                    } else {
                        TextView aimTv = (TextView) mIncomingShowView.findViewById(R.id
                                .precall_incoming_call_aim_tv_content);
                        aimTv.setText(content);
                    }
                }

            }
            addToWindow(mIncomingShowView);
        }


    }

    /**
     * The avatar comes first from the local contact photo, then from the entity's Base64 icon. If
     * both are missing or fail to decode, the layout's own image stays.
     */
    private void setAvatarIm(ImageView avatarIm, InComingCallInfoEntity entity) {
        //默认加载通讯录联系人头像，其次默认加载平台图片
        InputStream inputStream = ContactManager.
                getLocalContactAvatar(mContext, entity.getPhone());
        if (null != inputStream) {
            Bitmap photo = BitmapFactory.decodeStream(inputStream);
            avatarIm.setImageBitmap(photo);
            // Closed only after decodeStream has read it; a failure to close is just printed.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(entity.getIcon())) {
                Bitmap bitMap = BitMapUtils.stringtoBitmap(entity.getIcon());
                if (null != bitMap) {
                    avatarIm.setImageBitmap(bitMap);
                }
            }
        }
    }

    /**
     * 非广告位形式（联系人显示通讯录名称，非联系人显示mark，否则显示手机号）
     *
     * @param nameTv
     * @param entity
     */
    private void setNameTv(TextView nameTv, InComingCallInfoEntity entity) {
        // Display order is contact name, then mark, then the raw number. Any exception from the
        // contact lookup is treated as "not a contact".
        String contactName = "";
        //是联系人？
        try {
            contactName = ContactManager.getContactNameByTelPhone(mContext, entity.getPhone());
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(contactName)) {//非联系人

            if (!TextUtils.isEmpty(entity.getMark())) {//标记
                nameTv.setText(entity.getMark());
            } else {//手机号
                nameTv.setText(entity.getPhone());
            }
        } else {//是联系人
            nameTv.setText(contactName);
        }
    }

    private void setPhoneTv(final TextView phoneTv, final InComingCallInfoEntity entity) {
        // The location lookup runs on a worker thread. Its result is posted to the main looper
        // because views may be changed only on the UI thread. The text reads as the number
        // followed by the location in parentheses.
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                final String loc = PhoneUtils.getCallNumberAndLoc(mContext, entity.getPhone());
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        phoneTv.setText(entity.getPhone() + "(" + loc + ")");
                    }
                });
            }
        });
    }

    /**
     * Enterprise and position are joined with "-" when both are present. When only one is present
     * it is shown alone, and when neither is present the text is cleared.
     */
    private void setPositionTv(TextView positionTv, InComingCallInfoEntity entity) {
        setTextMarquee(positionTv, "1");

        String enterprise = entity.getEnterprise();
        String position = entity.getPosition();
        boolean isEmptyEnterprise = TextUtils.isEmpty(enterprise);
        boolean isEmptyPosition = TextUtils.isEmpty(position);
        if (!isEmptyEnterprise && !isEmptyPosition) {
            positionTv.setText(enterprise + "-" + position);
        } else if (isEmptyEnterprise && isEmptyPosition) {
            positionTv.setText("");
        } else if (isEmptyEnterprise && !isEmptyPosition) {
            positionTv.setText(position);
        } else {
            positionTv.setText(enterprise);
        }
    }

    /**
     * Same cases as setPositionTv, but every non-empty result carries the prefix text. Both empty
     * still gives an empty string.
     */
    private void setPositionTv2(TextView positionTv, InComingCallInfoEntity entity) {
        setTextMarquee(positionTv, "1");

        String enterprise = entity.getEnterprise();
        String position = entity.getPosition();
        boolean isEmptyEnterprise = TextUtils.isEmpty(enterprise);
        boolean isEmptyPosition = TextUtils.isEmpty(position);
        if (!isEmptyEnterprise && !isEmptyPosition) {
            positionTv.setText("来自 " + enterprise + "-" + position);
        } else if (isEmptyEnterprise && isEmptyPosition) {
            positionTv.setText("");
        } else if (isEmptyEnterprise && !isEmptyPosition) {
            positionTv.setText("来自 " + position);
        } else {
            positionTv.setText("来自 " + enterprise);
        }
    }

    /**
     * Shows the entity's mark on the position line with marquee scrolling.
     */
    private void setMark(TextView positionTv, InComingCallInfoEntity entity) {
        setTextMarquee(positionTv, "1");
        String make = entity.getMark();
        positionTv.setText(make);
    }

    private void setLastCall(final TextView lastCallTv, InComingCallInfoEntity entity) {
        // The last-call text is written whenever PhoneUtils invokes the callback with its result.
        PhoneUtils.setCallLog(entity.getPhone(), mContext, new PhoneLogListener() {
            @Override
            public void last(String result) {
                lastCallTv.setText(result);
            }
        });
    }

    /**
     * Uses its own parameters, not the shared params. Unlike the template flags it leaves out
     * FLAG_NOT_TOUCHABLE, so the card's close button can receive taps, while FLAG_NOT_TOUCH_MODAL
     * still passes touches outside the card to the windows below.
     */
    private void addToWindow(View view) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        PhoneUtils.setWindowFloatType(mContext, layoutParams);
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The card starts just below the status bar, spans the full width, and wraps its content
        // height.
        layoutParams.y = DisplayUtils.getStatusBarHeight(mContext);

        // The extra 29 dp is added only for normal-call cards (mCode 1) and only when both
        // DeviceUtils checks pass.
        if (mCode == 1) {
            if (DeviceUtils.isSamSungDevice()) {
                if (DeviceUtils.displayIsN9508()) {
                    layoutParams.y += DisplayUtils.dip2px(mContext, 29.0f);
                }
            }
        }

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Goes through addViewToWm so the card is tracked and removeAllView can take it down
        // later.
        addViewToWm(view, layoutParams);
    }

}
